/*
 * Application-wide singleton component built from AppModule and ApiModule. Components that depend
 * on it can reach only what it exposes, which here is RetrofitHelper.
 */
package com.evnotro.hxdfoa.di.component;

import com.evnotro.hxdfoa.di.module.ApiModule;
import com.evnotro.hxdfoa.di.module.AppModule;
import com.evnotro.hxdfoa.retrofit.RetrofitHelper;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {AppModule.class, ApiModule.class})
public interface AppComponent {

    RetrofitHelper retrofitHelper();
}
