/*
 * Defines the analysis screen's view and presenter pair: the presenter computes chart series and
 * averages, then pushes them to the view through these four setters.
 */
package com.galronor.number.app.mvp.analysis;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;

import java.util.List;

public interface AnalysisContract {
    interface View extends BaseView {
        void setAllData(List<String> xString, List<List<Double>> y);

        void setWalkAver(int aver);

        void setTimeAver(int aver);

        void setDistanceAver(double aver);


    }

    interface Presenter extends IBasePresenter {
        void loadData(boolean isShow);
    }
}
