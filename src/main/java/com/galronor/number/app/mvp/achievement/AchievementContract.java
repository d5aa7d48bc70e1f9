/*
 * Declares both halves of the achievement screen: a view with one setter per statistic, and a
 * presenter whose loadAllData computes every figure and pushes it through those setters, sending a
 * null date when a record is missing.
 */
package com.galronor.number.app.mvp.achievement;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;

public interface AchievementContract {
    interface View extends BaseView {
        /**
         * rankResource is an image resource id for the rank badge, and fraction is the achievement
         * score that the rank was derived from.
         */
        void setRank(int rankResource, String rankStr, double fraction);

        void setAllDay(long allDay, String lastTime);

        void setAllPath(double allPath);

        void setWalkNumber(long walkNumber);

        void setWalkMaxPath(double maxPath, String lastTime);

        void setWalkMax(long maxWalk, String lastTime);

        void setRunMaxPath(double maxPath, String lastTime);

        void setRunMaxSpeed(double maxSpeed, String lastTime);

        void setClyingMaxPath(double maxPath, String lastTime);

        void setClyingMaxSpeed(double maxSpeed, String lastTime);

        void setHot(long hot);
    }

    interface Presenter extends IBasePresenter {
        void loadAllData();
    }
}
