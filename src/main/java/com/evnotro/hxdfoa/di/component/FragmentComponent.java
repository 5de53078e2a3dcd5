/*
 * Fragment-scoped component built on AppComponent. inject fills @Inject fields of BaseImplFragment
 * and its superclasses, not those declared in its subclasses.
 */
package com.evnotro.hxdfoa.di.component;

import com.evnotro.hxdfoa.BaseImplFragment;
import com.evnotro.hxdfoa.di.scope.FragmentScope;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class)
public interface FragmentComponent {

    void inject(BaseImplFragment fragment);
}
