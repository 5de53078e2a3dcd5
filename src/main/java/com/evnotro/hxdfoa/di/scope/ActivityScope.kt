package com.evnotro.hxdfoa.di.scope

import javax.inject.Scope

/**
 * 描　　述：注解
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
