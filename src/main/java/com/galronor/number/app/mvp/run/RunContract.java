/*
 * Pairs the run screen's presenter with its view. The presenter has four load methods that each
 * ask for one kind of data. The view receives the results through its setters: weather, ads,
 * today's aims, today's totals, and the day and week progress values.
 */
package com.galronor.number.app.mvp.run;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.HomeAdBean;
import com.galronor.number.app.bean.WeatherBean;

import java.util.List;

public interface RunContract {

    interface Presenter extends IBasePresenter {
        //加载天气
        void loadWeather(String areaCode);

        //加載廣告
        void loadAd();

        //加载今日目标
        void loadTodayAims();

        //加载运动数据
        void loadRunData();
    }

    /**
     * RunFragment implements this, and reads setWeekProgress as one value per weekday ring, from 0
     * to 1.
     */
    interface View extends BaseView {
        //加载今日目标
        void setTodayAims(List<AimsBean> aimsBeans);

        //顯示跳動圖片
        void setAd(List<HomeAdBean> homeAdBeans);

        //加载今日运动时间
        void setTodayRunTime(long time);

        //加载行走次数
        void setTodayWalkNumber(int number);

        //加载路程
        void setTodayAllPath(double path);

        //运动次数
        void setRunSize(int size);

        //加载天气
        void loadWeatherSuccess(WeatherBean weather);

        //加载进度数据
        void setTodayProgress(float progress);

        //设置周的进度
        void setWeekProgress(List<Float> list);
    }

}
