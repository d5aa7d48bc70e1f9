/*
 * Lists what the profile page shows: total time, distance, steps, goal count and a rank image. It
 * also names the three loads that feed them, which cover everything, goals only, or run totals
 * only.
 */
package com.galronor.number.app.mvp.mine;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;

public interface MineContract {

    interface View extends BaseView {

        void setAllTime(long allTime);

        void setAllPath(double allPath);

        void setWalkNumber(long walkNumber);

        void setAllAims(long allAims);

        void setRank(int res);
    }

    interface Presenter extends IBasePresenter {

        void loadAllData();

        void loadAimsNumber();

        void loadRunInfo();

    }

}
