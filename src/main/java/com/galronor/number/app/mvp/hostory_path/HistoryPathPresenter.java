/*
 * Serves history pages from the local run store instead of a network. Each request queries runs
 * with the view's page limit and the given maxId, then hands the result straight to the view.
 */
package com.galronor.number.app.mvp.hostory_path;

import com.galronor.number.app.base.BaseListPresenter;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;

import java.util.List;

public class HistoryPathPresenter extends BaseListPresenter<HistoryPathContract.View> implements HistoryPathContract.Presenter {

    private RunBeanDaoImpl mRunBeanDaoImpl = new RunBeanDaoImpl();
    public HistoryPathPresenter(HistoryPathContract.View view) {
        super(view);
    }

    @Override
    public void requestNetData(int maxId, int page, boolean loadMore) {
        // The query runs synchronously on the calling thread, and loadMore is passed unchanged to
        // onNetSuccess.
        List<RunBean> list = mRunBeanDaoImpl.findAllRunData(mRootView.getLimit(), maxId);
        mRootView.onNetSuccess(list, loadMore);
    }
}
