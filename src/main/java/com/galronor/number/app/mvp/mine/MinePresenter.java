/*
 * Computes the profile totals from local goal and run records, and derives a rank from the goal
 * count plus the last seven days of runs. The goal count and the three week totals are fields
 * shared with dealRank. Each load refreshes its own fields before reranking, while the other
 * fields keep their last values.
 */
package com.galronor.number.app.mvp.mine;

import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.utils.DataUtil;

import java.util.Calendar;
import java.util.List;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {

    /**
     * Kept between calls, so a goals-only or runs-only reload can rerank using the other side's
     * last values.
     */
    private long allAimsNumber = 0, weekAllTime = 0L, weekAllWalk = 0L;
    private double weekAllPath = 0;

    private RunBeanDaoImpl mRunBeanDaoImpl = new RunBeanDaoImpl();
    private AimsBeanDaoImpl mAimsBeanDaoImpl = new AimsBeanDaoImpl();

    public MinePresenter(MineContract.View view) {
        super(view);
    }

    @Override
    public void loadAllData() {
        loadAims();
        loadRunInfo();
        dealRank();
    }

    @Override
    public void loadAimsNumber() {
        loadAims();
        dealRank();
    }

    private void loadAims() {//目标数量
        allAimsNumber = mAimsBeanDaoImpl.findAllCount();
        mRootView.setAllAims(allAimsNumber);
    }

    @Override
    public void loadRunInfo() {
        loadRun();
        dealRank();
    }

    private void loadRun() {
        List<RunBean> list = mRunBeanDaoImpl.getMultiDataFromCache();
        double allPahtNumber = 0;
        long allTime = 0L, allWalk = 0L;
        // The week totals are reset before each pass so repeated loads don't add up.
        weekAllPath = 0;
        weekAllTime = 0L;
        weekAllWalk = 0L;
        for (RunBean bean : list) {
            // Only records that DataUtil.isRun accepts count toward any total.
            if (DataUtil.isRun(bean.getType())) {
                allPahtNumber += bean.getAllDistance();
                allTime += bean.getTime();
                allWalk += bean.getWalkNumber();

                Calendar calendar = Calendar.getInstance();
                // Only year, month and day are set, so the time of day stays at now; Calendar
                // treats the month as zero-based.
                calendar.set(bean.getYear(), bean.getMonth(), bean.getDay());
                long nowTime = Calendar.getInstance().getTimeInMillis();
                long iTime = calendar.getTimeInMillis();
                // 604800000 ms is seven days. A run dated six days back differs by 518400000 ms
                // and counts, while one eight days back does not. A future date gives a negative
                // difference and also counts.
                if (nowTime - iTime <= 604800000) {
                    weekAllTime += bean.getTime();
                    weekAllWalk += bean.getWalkNumber();
                    weekAllPath += bean.getAllDistance();
                }
            }
        }
        mRootView.setAllPath(allPahtNumber);
        mRootView.setAllTime(allTime);
        mRootView.setWalkNumber(allWalk);
    }

    private void dealRank() {
        // The week totals and goal count are combined into a score, which is then mapped to an
        // image resource for setRank.
        int rankResByData = DataUtil.getRankResByData(DataUtil.getFractionByData(weekAllPath, weekAllWalk, weekAllTime, allAimsNumber));
        mRootView.setRank(rankResByData);
    }
}
