/*
 * Saves a finished run to local storage and copies the returned id into the bean. It then posts a
 * run-update event on the default EventBus, hides the view's wait dialog and asks the view to open
 * the result screen.
 */
package com.galronor.number.app.mvp.run.run_map;

import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.event.UpdateEvent;

import de.greenrobot.event.EventBus;

public class RunMapPresenter extends BasePresenter<RunMapContract.View> implements RunMapContract.Presenter{
    public RunMapPresenter(RunMapContract.View rootView) {
        super(rootView);
    }

    private RunBeanDaoImpl mRunBeanDaoImpl = new RunBeanDaoImpl();

    @Override
    public void saveData(RunBean mData) {
        mData.setId(mRunBeanDaoImpl.saveSingleData(mData));
        EventBus.getDefault().post(new UpdateEvent(true, UpdateEvent.RUN_UPDATE));
        mRootView.hideWaitDialog();
        mRootView.jumpSuccess(mData);
    }
}
