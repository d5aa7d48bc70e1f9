/*
 * Looks up stored targets through the target dao from the shared session. Rows with a delete time
 * set are excluded from every query here. findByDate keeps targets whose weekday text contains the
 * day's weekday number and that were created by the end of that day, newest first. findToday
 * passes the current calendar fields to findByDate.
 */
package com.galronor.number.app.bean.db.local;

import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.db.AimsBeanDao;
import com.galronor.number.app.bean.db.base.CommonCacheImpl;
import com.galronor.number.app.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

public class AimsBeanDaoImpl extends CommonCacheImpl<AimsBean, AimsBeanDao> {

    @Override
    protected AimsBeanDao getDao() {
        return getWDaoSession().getAimsBeanDao();
    }

    /**
     * Reads the zero-based month, which is what Calendar.set in findByDate expects.
     */
    public List<AimsBean> findToday() {
        return findByDate(
                Calendar.getInstance().get(Calendar.YEAR)
                , Calendar.getInstance().get(Calendar.MONTH)
                , Calendar.getInstance().get(Calendar.DATE)
        );
    }

    /**
     * Returns all live targets, newest created first, so soft-deleted rows never appear.
     */
    public List<AimsBean> findAll() {
        return getDao().queryBuilder()
                .where(AimsBeanDao.Properties.Delete_time.isNull())
                .orderDesc(AimsBeanDao.Properties.Create_time)
                .list();
    }

    /**
     * Counts the same rows findAll would return, without loading them.
     */
    public long findAllCount() {
        return getDao().queryBuilder()
                .where(AimsBeanDao.Properties.Delete_time.isNull())
                .count();
    }

    public List<AimsBean> findByDate(int year, int month, int day) {
        /**
         * 当日最后时间点
         */
        Calendar calendar = Calendar.getInstance();
        // Pins the cutoff to the given day's last millisecond, so any target created that day
        // counts for it.
        calendar.set(year, month, day, 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        // The weekday number comes from the pinned calendar, so its encoding is whatever DateUtils
        // produces for that date.
        int weekToDay = DateUtils.getWeekToDayByCalendar(calendar);
        // The like pattern is a substring match on WeekDay, so a weekToDay of 3 matches a stored
        // value such as "1,3,5".
        return getDao().queryBuilder().where(
                AimsBeanDao.Properties.WeekDay.like("%" + weekToDay + "%")
                , AimsBeanDao.Properties.Create_time.le(
                        calendar.getTimeInMillis() //某一天最后的时间点之前的都算
                )
                , AimsBeanDao.Properties.Delete_time.isNull()
        )
                .orderDesc(AimsBeanDao.Properties.Create_time)
                .list();
    }
}
