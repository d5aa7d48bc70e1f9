/*
 * Supplies fixed in-memory preset goals for each category type and sends the chosen group back to
 * the view. Each AimsBean carries a category name, a title, a condition label and a target number.
 * The tag icon in DefaultAimsFragment is chosen from that condition label. Nothing is fetched, so
 * loadData answers at once on the calling thread.
 */
package com.galronor.number.app.mvp.aims.default_aims;

import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.AimsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultAimsPresenter extends BasePresenter<DefaultAimsContract.View> implements DefaultAimsContract.Presenter {

    /**
     * Arrays.asList gives fixed-size lists, and loadData copies from them instead of handing them
     * out directly.
     */
    private List<AimsBean> walks = Arrays.asList(
            new AimsBean("徒步","每日徒步5千步","步数",5000),
            new AimsBean("徒步","每日徒步8千步","步数",8000),
            new AimsBean("徒步","每日徒步1万步","步数",10000),
            new AimsBean("徒步","每日徒步2万步","步数",20000)
    );

    private List<AimsBean> runs = Arrays.asList(
            new AimsBean("跑步","每日跑步1公里","距离",1),
            new AimsBean("跑步","每日跑步3公里","距离",3),
            new AimsBean("跑步","每日跑步5公里","距离",5),
            new AimsBean("跑步","每日跑步8公里","距离",8),
            new AimsBean("跑步","每日跑步30分钟","时间",1800)
    );

    private List<AimsBean> cycling = Arrays.asList(
            new AimsBean("骑行","每日骑行3公里","距离",3),
            new AimsBean("骑行","每日骑行5公里","距离",5),
            new AimsBean("骑行","每日骑行8公里","距离",8),
            new AimsBean("骑行","每日骑行10公里","距离",10),
            new AimsBean("骑行","每日骑行15公里","距离",15)
    );

    private List<AimsBean> fitness = Arrays.asList(
            new AimsBean("健身运动","每日俯卧撑50个","个",50),
            new AimsBean("健身运动","每日俯卧撑100个","个",100),
            new AimsBean("健身运动","每日引体向上10个","个",10),
            new AimsBean("健身运动","每日30分钟有氧锻炼","时间",1800),
            new AimsBean("健身运动","每日高抬腿50个","个",50),
            new AimsBean("健身运动","每日30分钟无氧锻炼","时间",1800)
    );

    private List<AimsBean> foods = Arrays.asList(
            new AimsBean("健康饮食","每日8杯水","杯",8),
            new AimsBean("健康饮食","每日摄入一次蔬菜","次",1),
            new AimsBean("健康饮食","每日一个苹果","个",1)
    );

    /**
     * The view passed in is the one that later receives loadSuccess.
     */
    public DefaultAimsPresenter(DefaultAimsContract.View rootView) {
        super(rootView);
    }

    @Override
    public void loadData(String type) {
        // A new list is built on each call, but the AimsBean instances in it are the same ones
        // held here, so every load returns the same bean objects.
        List<AimsBean> list = new ArrayList<>();
        // A null type throws a NullPointerException here, because Java cannot switch on a null
        // String.
        switch (type) {
            case DefaultAimsFragment.TYPE_WALK:
                list.addAll(walks);
                break;
            case DefaultAimsFragment.TYPE_RUN:
                list.addAll(runs);
                break;
            case DefaultAimsFragment.TYPE_CYCLING:
                list.addAll(cycling);
                break;
            case DefaultAimsFragment.TYPE_FITNESS:
                list.addAll(fitness);
                break;
            case DefaultAimsFragment.TYPE_FOOD:
                list.addAll(foods);
                break;
        }
        // A type that matches no case still reaches the view, as an empty list, which clears the
        // screen's list.
        mRootView.loadSuccess(list);
    }
}
