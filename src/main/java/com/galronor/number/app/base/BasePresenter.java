/*
 * Keeps the view passed to the constructor in mRootView for subclasses. isLogin always returns
 * true, and onStart and onDestroy do nothing.
 */
package com.galronor.number.app.base;

public abstract class BasePresenter<V extends BaseView> implements IBasePresenter {

    protected V mRootView;

    public BasePresenter(V mRootView) {
        this.mRootView = mRootView;
    }

    @Override
    public boolean isLogin() {
        return true;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {


    }
}
