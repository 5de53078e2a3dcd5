/*
 * Activity-scoped component built on AppComponent. inject fills @Inject fields declared on
 * BaseImplActivity and its superclasses, not those declared in its subclasses.
 */
package com.evnotro.hxdfoa.di.component;

import com.evnotro.hxdfoa.BaseImplActivity;
import com.evnotro.hxdfoa.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface ActivityComponent {

    void inject(BaseImplActivity activity);
}
