/*
 * Loads aims from local storage and works out how far each is done, both for today and for each
 * weekday an aim is set on, then hands the results to the view. Progress comes from run records
 * for the aim's date, read through RunBeanDaoImpl. Deleting marks an aim with a delete time, saves
 * it back and posts an update event.
 */
package com.galronor.number.app.mvp.aims;

import com.galronor.number.app.base.BaseListPresenter;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.WeekSelectBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.event.UpdateEvent;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.DateUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AimsPresenter extends BaseListPresenter<AimsContract.View> implements AimsContract.Presenter{
    private AimsBeanDaoImpl mAimsBeanDaoImpl;
    private RunBeanDaoImpl mRunBeanDaoImpl;
    public AimsPresenter(AimsContract.View rootView) {
        super(rootView);
        mAimsBeanDaoImpl = new AimsBeanDaoImpl();
        mRunBeanDaoImpl = new RunBeanDaoImpl();
    }


    @Override
    public void requestNetData(int maxId, int page, boolean loadMore) {
        // First pass: aims for today; each gets today's progress plus one WeekSelectBean per
        // weekday listed in its weekDay string.
        List<AimsBean> todays = mAimsBeanDaoImpl.findToday();
        for (int i = 0; i < todays.size(); i++) {
            float progress = getFinishProgress(DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDay(), todays.get(i));
            todays.get(i).setProgress(progress);
            // weekDay holds comma-separated weekday numbers; "1, 3, 5" yields 1, 3 and 5 after
            // trimming and picks calendar entries 0, 2 and 4. Each entry must parse as an int from
            // 1 up to the size of DateUtils.getWeekDay(), or parseInt or get throws.
            String[] dayStr = todays.get(i).getWeekDay().split(",");
            List<Calendar> mListCalendar = DateUtils.getWeekDay();
            List<WeekSelectBean> bean = new ArrayList<>();

            for (String str : dayStr) {
                int day = Integer.parseInt(str.trim());
                Calendar calendar = mListCalendar.get(day - 1);
                float progressBean = getFinishProgress(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), todays.get(i));
                bean.add(new WeekSelectBean(day, DataUtil.getWeekForIndex(day), progressBean));
            }
            todays.get(i).setWeekProgress(bean);
        }
        // The header is fed before the full list is loaded.
        mRootView.setTodayList(todays);

        List<AimsBean> aims = mAimsBeanDaoImpl.findAll();
        for (int i = 0; i < aims.size(); i++) {
            // Aims whose weekDay string contains today's weekday number get today's progress; the
            // rest get -1.
            if (aims.get(i).getWeekDay().contains(String.valueOf(DateUtils.getWeekToDay()))) {
                float progress = getFinishProgress(DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDay(), aims.get(i));
                aims.get(i).setProgress(progress);
            } else {
                aims.get(i).setProgress(-1);
            }
            // Week progress is built for every aim, the same way as in the first pass, whether or
            // not today is one of its days.
            String[] dayStr = aims.get(i).getWeekDay().split(",");
            List<Calendar> mListCalendar = DateUtils.getWeekDay();
            List<WeekSelectBean> bean = new ArrayList<>();

            for (String str : dayStr) {
                int day = Integer.parseInt(str.trim());
                Calendar calendar = mListCalendar.get(day - 1);
                float progressBean = getFinishProgress(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), aims.get(i));
                bean.add(new WeekSelectBean(day, DataUtil.getWeekForIndex(day), progressBean));
            }
            aims.get(i).setWeekProgress(bean);
        }
        // The full list is delivered after the today list, and the loadMore flag is passed on
        // unchanged.
        mRootView.onNetSuccess(aims, loadMore);
    }

    /**
     * For run types, the day's records of that type are summed by the aim's condition and divided
     * by the target, capped at 1; a 10000 step target with records of 4000 and 3000 steps gives
     * 0.7, and 12000 steps gives 1.
     */
    private float getFinishProgress(int year, int month, int day, AimsBean aims) {
        float finish = 0;
        if (DataUtil.isRun(aims.getType())) {
            List<RunBean> runBeans = mRunBeanDaoImpl.findByDateAndType(year, month, day, aims.getType());
            // The condition label chooses which record field is summed: walk number, time or all
            // distance; any other label leaves progress at 0.
            if (aims.getCondition().equals("步数")) {
                int number = 0;
                for (int j = 0; j < runBeans.size(); j++) {
                    number += runBeans.get(j).getWalkNumber();
                }
                // A target of zero or less leaves progress at 0 instead of dividing by it.
                if (aims.getAims() > 0) {
                    finish = ((float)number / (float) aims.getAims());
                    if (finish > 1) finish = 1;
                }
            } else if (aims.getCondition().equals("时间")){
                long number = 0;
                for (int j = 0; j < runBeans.size(); j++) {
                    number += runBeans.get(j).getTime();
                }
                if (aims.getAims() > 0) {
                    finish = ((float)number / (float) aims.getAims());
                    if (finish > 1) finish = 1;
                }
            } else if (aims.getCondition().equals("距离")){
                double number = 0;
                for (int j = 0; j < runBeans.size(); j++) {
                    number += runBeans.get(j).getAllDistance();
                }
                if (aims.getAims() > 0) {
                    finish = ((float)number / (float) aims.getAims());
                    if (finish > 1) finish = 1;
                }
            }
        } else {
            // Other types look up records tied to this aim's id on that date; any record gives
            // 100, none gives 0.
            List<RunBean> runBeans = mRunBeanDaoImpl.findByDateAims(year, month, day, aims.getId());
            if (!runBeans.isEmpty()) {
                finish = 100;
            }
        }
        return finish;
    }

    @Override
    public void deleteAims(long id) {
        // Ids of zero or less and ids missing from the cache both get the same not-found message,
        // with no event posted.
        if (id <= 0) {
            mRootView.showMessage("目标不存在");
            return;
        }
        AimsBean bean = mAimsBeanDaoImpl.getSingleDataFromCache(id);
        if (bean == null) {
            mRootView.showMessage("目标不存在");
            return;
        }
        // Deletion is a mark, not a removal: the delete time is set and the bean written back
        // through insertOrReplace.
        bean.setDelete_time(System.currentTimeMillis());
        mAimsBeanDaoImpl.insertOrReplace(bean);
        // This event reaches AimsFragment.onEvent, which reloads both lists; deleteSuccess then
        // shows the confirmation message.
        EventBus.getDefault().post(new UpdateEvent(true, UpdateEvent.AIMS_UPDATE));
        mRootView.deleteSuccess();
    }
}
