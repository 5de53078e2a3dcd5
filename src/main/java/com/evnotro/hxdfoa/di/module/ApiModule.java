/*
 * Builds the network chain once per app component. The context's base_url string feeds a single
 * Retrofit with a Gson converter and an RxJava2 call adapter. That Retrofit creates the AppService
 * implementation, and RetrofitHelper wraps the service.
 */
package com.evnotro.hxdfoa.di.module;

import android.content.Context;

import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.retrofit.AppService;
import com.evnotro.hxdfoa.retrofit.RetrofitHelper;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class ApiModule {

    @Provides
    @Singleton
    Retrofit provideRetrofit(Context context) {
        // Retrofit rejects a base URL that lacks a trailing slash, so base_url must end in '/'.
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    AppService provideAppService(Retrofit retrofit) {
        return retrofit.create(AppService.class);
    }

    @Provides
    @Singleton
    RetrofitHelper provideRetrofitHelper(AppService appService) {
        return new RetrofitHelper(appService);
    }
}
