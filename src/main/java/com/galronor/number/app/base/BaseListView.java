/*
 * Callbacks for a list presenter: deliver a page or a failure, report the page size, and start a
 * refresh.
 */
package com.galronor.number.app.base;

import java.util.List;

public interface BaseListView<B> extends BaseView {

    void onNetSuccess(List<B> data, boolean loadMore);

    void onNetFailing(boolean loadMore);

    int getLimit();
    /**
     * 开刷新
     */
    void startRefresh();
}
