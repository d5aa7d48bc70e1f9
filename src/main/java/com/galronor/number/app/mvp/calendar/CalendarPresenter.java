/*
 * Loads one page of the chosen day's runs from the local store on the calling thread, using the
 * view's date and limit plus maxId, and passes loadMore through to onNetSuccess unchanged.
 */
package com.galronor.number.app.mvp.calendar;

import com.galronor.number.app.base.BaseListPresenter;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;

import java.util.List;

public class CalendarPresenter extends BaseListPresenter<CalendarContract.View> implements CalendarContract.Presenter {

    private RunBeanDaoImpl mRunBeanDaoImpl;

    public CalendarPresenter(CalendarContract.View rootView) {
        super(rootView);
        mRunBeanDaoImpl = new RunBeanDaoImpl();
    }

    @Override
    public void requestNetData(int maxId, int page, boolean loadMore) {
        List<RunBean> runBeans = mRunBeanDaoImpl.findByDateRun(mRootView.getYear(), mRootView.getMonth(), mRootView.getDay(), mRootView.getLimit(), maxId);
        mRootView.onNetSuccess(runBeans, loadMore);
    }
}
