/*
 * Reads run records by their stored Year, Month and Day columns, always ordered by descending id
 * so the latest inserts come first. The variants add a filter by type, by target id, or by the
 * three listed activity type strings. The two paged variants take limit and offset. findTodayRun
 * takes today's fields from DateUtils, so stored dates must follow the same month convention
 * DateUtils returns.
 */
package com.galronor.number.app.bean.db.local;

import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.RunBeanDao;
import com.galronor.number.app.bean.db.base.CommonCacheImpl;
import com.galronor.number.app.utils.DateUtils;

import java.util.List;

public class RunBeanDaoImpl extends CommonCacheImpl<RunBean, RunBeanDao> {
    @Override
    protected RunBeanDao getDao() {
        return getWDaoSession().getRunBeanDao();
    }

    /**
     * Today's records, as findByDate resolves them with DateUtils' year, month and day.
     */
    public List<RunBean> findTodayRun() {
        return findByDate(
                DateUtils.getYear(),
                DateUtils.getMonth(),
                DateUtils.getDay()
        );
    }

    public List<RunBean> findByDate(int year, int month, int day) {
        return getDao().queryBuilder()
                .where(
                        RunBeanDao.Properties.Year.eq(year),
                        RunBeanDao.Properties.Month.eq(month),
                        RunBeanDao.Properties.Day.eq(day)
                )
                .orderDesc(RunBeanDao.Properties.Id)
                .list();
    }

    /**
     * The date conditions are ANDed with the OR group of three types, so a record must match the
     * date and one type. With limit 20 and offset 40 it returns the third page of 20.
     */
    public List<RunBean> findByDateRun(int year, int month, int day, int limit, int offset) {
        return getDao().queryBuilder()
                .where(
                        RunBeanDao.Properties.Year.eq(year),
                        RunBeanDao.Properties.Month.eq(month),
                        RunBeanDao.Properties.Day.eq(day)
                )
                .whereOr(
                        RunBeanDao.Properties.Type.eq("徒步"),
                        RunBeanDao.Properties.Type.eq("跑步"),
                        RunBeanDao.Properties.Type.eq("骑行")
                )
                .orderDesc(RunBeanDao.Properties.Id)
                .limit(limit)
                .offset(offset)
                .list();
    }

    /**
     * Exact type match, so any single type string can be requested, not just the three fixed ones.
     */
    public List<RunBean> findByDateAndType(int year, int month, int day, String type) {
        return getDao().queryBuilder()
                .where(
                        RunBeanDao.Properties.Year.eq(year),
                        RunBeanDao.Properties.Month.eq(month),
                        RunBeanDao.Properties.Day.eq(day),
                        RunBeanDao.Properties.Type.eq(type)
                )
                .orderDesc(RunBeanDao.Properties.Id)
                .list();

    }

    /**
     * Narrows a day's records to those tied to one target through AimsId.
     */
    public List<RunBean> findByDateAims(int year, int month, int day, long aimsId) {
        return getDao().queryBuilder()
                .where(
                        RunBeanDao.Properties.Year.eq(year),
                        RunBeanDao.Properties.Month.eq(month),
                        RunBeanDao.Properties.Day.eq(day),
                        RunBeanDao.Properties.AimsId.eq(aimsId)
                )
                .orderDesc(RunBeanDao.Properties.Id)
                .list();

    }

    /**
     * Pages through records of the three fixed types across all dates, newest id first.
     */
    public List<RunBean> findAllRunData(int limit, int offset) {
        return getDao().queryBuilder()
                .whereOr(
                        RunBeanDao.Properties.Type.eq("徒步"),
                        RunBeanDao.Properties.Type.eq("跑步"),
                        RunBeanDao.Properties.Type.eq("骑行")
                )
                .orderDesc(RunBeanDao.Properties.Id)
                .limit(limit)
                .offset(offset)
                .list();
    }
}
