/*
 * Presenter contract; BaseFragment calls onStart and onDestroy from its own lifecycle methods of
 * the same names.
 */
package com.galronor.number.app.base;

public interface IBasePresenter {

    boolean isLogin(  );

    void onDestroy();

    void onStart();
}
