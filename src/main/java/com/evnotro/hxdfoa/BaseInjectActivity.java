/*
 * Base activity whose presenter comes from injection. Right after the superclass's onCreate,
 * subclasses run initInject and then initPresenter. getActivityComponent builds a new component on
 * the application's shared app component each time it is called.
 */
package com.evnotro.hxdfoa;

import android.os.Bundle;

import com.evnotro.hxdfoa.di.component.ActivityComponent;
import com.evnotro.hxdfoa.di.component.DaggerActivityComponent;
import com.evnotro.hxdfoa.mvp.BaseContract;

import javax.inject.Inject;

/**
 * 注入Presenter的Activity基类
 */
public abstract class BaseInjectActivity<T extends BaseContract.BasePresenter> extends BaseActivity {

    @Inject
    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInject();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // mPresenter stays null if injection never happened, and this check keeps onDestroy from
        // failing in that case.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract void initInject();

    protected abstract void initPresenter();

    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder()
                .appComponent(BaseApplication.getInstance().appComponent)
                .build();
    }
}
