/*
 * Looks up one run by id in the local store and reports either the bean or a failure message to
 * the view. The lookup is synchronous.
 */
package com.galronor.number.app.mvp.hostory_path.detail;

import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;

public class HistoryPathDetailPresenter extends BasePresenter<HistoryPathDetailContract.View> implements HistoryPathDetailContract.Presenter {

    private RunBeanDaoImpl mRunBeanDaoImpl=new RunBeanDaoImpl();

    public HistoryPathDetailPresenter(HistoryPathDetailContract.View view) {
        super(view);
    }

    @Override
    public void loadData(long id) {
        RunBean bean = mRunBeanDaoImpl.getSingleDataFromCache(id);
        // An id with no stored run comes back null here, so loadSuccess is only ever called with a
        // non-null bean.
        if (bean == null) {
            mRootView.showMessage("加载失败");
        }else {
            mRootView.loadSuccess(bean);
        }
    }
}
