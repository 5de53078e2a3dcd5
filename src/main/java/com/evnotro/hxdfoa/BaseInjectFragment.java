/*
 * Base fragment that works like the injected-presenter activity. initInject and then initPresenter
 * run after the superclass's onCreate, and onDestroy detaches the presenter. getFragmentComponent
 * builds a new component on the shared app component on every call. The progress dialog, toasts
 * and token checks are forwarded to the host activity.
 */
package com.evnotro.hxdfoa;

import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.Fragment;

import com.evnotro.hxdfoa.di.component.DaggerFragmentComponent;
import com.evnotro.hxdfoa.di.component.FragmentComponent;
import com.evnotro.hxdfoa.mvp.BaseContract;

import javax.inject.Inject;

/**
 * 注入Presenter的Fragment基类，加载框、提示等交给宿主BaseActivity
 */
public abstract class BaseInjectFragment<T extends BaseContract.BasePresenter> extends Fragment {

    @Inject
    protected T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInject();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract void initInject();

    protected abstract void initPresenter();

    public abstract int getLayoutId();

    protected FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder()
                .appComponent(BaseApplication.getInstance().appComponent)
                .build();
    }

    private BaseActivity getBaseActivity() {
        // The cast requires the fragment to be attached to a BaseActivity; while it is detached,
        // getActivity gives null and every forwarding method below throws.
        return (BaseActivity) getActivity();
    }

    public void showProgressDialog() {
        getBaseActivity().showProgressDialog();
    }

    public void dismissProgressDialog() {
        getBaseActivity().dismissProgressDialog();
    }

    public void showLToastGravity(String msg) {
        getBaseActivity().showToast(msg, Gravity.CENTER);
    }

    protected boolean isTokenExist() {
        return getBaseActivity().isTokenExist();
    }
}
