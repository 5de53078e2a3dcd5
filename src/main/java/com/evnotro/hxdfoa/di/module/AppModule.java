/*
 * Supplies the application object both as BaseApplication and as Context; ApiModule reads base_url
 * from the Context. The module has no default constructor, so it must be passed to the component
 * builder.
 */
package com.evnotro.hxdfoa.di.module;

import android.content.Context;

import com.evnotro.hxdfoa.BaseApplication;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    private final BaseApplication application;

    public AppModule(BaseApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    BaseApplication provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return application;
    }
}
