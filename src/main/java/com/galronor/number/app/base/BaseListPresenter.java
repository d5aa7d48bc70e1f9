/*
 * Pairs BasePresenter with IBaseListPresenter; subclasses implement requestNetData.
 */
package com.galronor.number.app.base;

public abstract class BaseListPresenter<V extends BaseListView> extends BasePresenter<V> implements IBaseListPresenter {

    public BaseListPresenter(V view) {
        super(view);
    }

}
