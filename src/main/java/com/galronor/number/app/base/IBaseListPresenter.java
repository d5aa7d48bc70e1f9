/*
 * List presenter contract; BaseListFragment calls requestNetData for both refresh and load-more.
 */
package com.galronor.number.app.base;

public interface IBaseListPresenter  extends IBasePresenter{

    void requestNetData(int maxid, int page, boolean loadmore);
}
