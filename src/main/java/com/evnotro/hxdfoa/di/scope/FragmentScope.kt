/*
 * Declares a javax.inject scope annotation kept at runtime, named for fragments.
 */
package com.evnotro.hxdfoa.di.scope

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
