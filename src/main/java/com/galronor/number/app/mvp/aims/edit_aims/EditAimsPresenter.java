/*
 * Saves an edited goal for the edit screen. saveAims writes it to the local store, puts the
 * returned id on the goal, posts an AIMS_UPDATE event on the default EventBus, then shows a
 * message and closes the activity.
 */
package com.galronor.number.app.mvp.aims.edit_aims;

import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.event.UpdateEvent;

import de.greenrobot.event.EventBus;

public class EditAimsPresenter extends BasePresenter<EditAimsContract.View> implements EditAimsContract.Presenter {

    private AimsBeanDaoImpl mAimsBeanDaoImpl;

    public EditAimsPresenter(EditAimsContract.View rootView) {
        super(rootView);
        mAimsBeanDaoImpl = new AimsBeanDaoImpl();
    }

    @Override
    public void saveAims(AimsBean aimsBean) {
        mRootView.showWaitDialog();
        // The returned row id is written back so the bean matches the stored record.
        long id = mAimsBeanDaoImpl.insertOrReplace(aimsBean);
        aimsBean.setId(id);
        EventBus.getDefault().post(new UpdateEvent(true, UpdateEvent.AIMS_UPDATE));
        mRootView.hideWaitDialog();
        mRootView.showMessage("添加成功");
        mRootView.getViewActivity().finish();
    }
}
