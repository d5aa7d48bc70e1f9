/*
 * Shows each goal as one list row, filled in convert from an AimsBean. The row has an icon inside
 * a progress ring, a title, a target line, a text for today's state, and a strip of weekday cells.
 * The ring and the text both read the same progress value, and the cells are rebuilt from the
 * bean's week list on every bind. Rows are recycled, so every view is reset here instead of being
 * left as a previous goal set it.
 */
package com.galronor.number.app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galronor.number.app.R;
import com.galronor.number.app.base.base_adapter.CommonAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.WeekSelectBean;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.DeviceUtils;
import com.galronor.number.app.widget.CircleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 目标列表: type icon in a ring showing today's progress, title, target, and one cell per scheduled
 * weekday with that day's progress. Run types give progress as 0..1, others 100 once done; -1 means
 * the goal is not scheduled today.
 */
public class AimsAdapter extends CommonAdapter<AimsBean> {

    public AimsAdapter(Context context, int layoutId, List<AimsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AimsBean item, int position) {
        // These three views are looked up directly on the row, not through the holder's cache.
        ImageView mIvType = holder.getConvertView().findViewById(R.id.mIvType);
        CircleBarView mCbProgress = holder.getConvertView().findViewById(R.id.mCbProgress);
        LinearLayout mLlWeek = holder.getConvertView().findViewById(R.id.mLlWeek);

        // 0 (unknown type) clears the icon.
        mIvType.setImageResource(DataUtil.getCircleResByType(item.getType()));
        holder.setText(R.id.mTvTitle, item.getTitle());
        // A null condition becomes "" so that the concatenation below never prints "null".
        String condition = item.getCondition() == null ? "" : item.getCondition();
        // Only run types put the condition in front of the number. Trimming the whole string
        // afterwards drops the stray spaces left when a piece comes back empty.
        String aims = (DataUtil.isRun(item.getType()) ? condition + " " : "")
                + DataUtil.getMaxTwoZero(item.getAims()) + " " + DataUtil.getDw(condition);
        // With no type the row shows only the target, without the " · " separator.
        holder.setText(R.id.mTvAims, (item.getType() == null ? "" : item.getType() + " · ") + aims.trim());

        float progress = item.getProgress();
        TextView mTvProgress = holder.getTextView(R.id.mTvProgress);
        // A negative progress marks a day with no check-in. The ring is emptied so a recycled row
        // doesn't keep another goal's fill.
        if (progress < 0) {
            mTvProgress.setText("今日无需打卡");
            mTvProgress.setTextColor(mContext.getResources().getColor(R.color.text_9));
            mCbProgress.setProgressNum(0, 0);
        } else {
            // 1 or more shows the done text. Anything lower is rounded to a percentage, e.g. 0.456
            // → Math.round(45.6) = 46 → "46%".
            mTvProgress.setText(progress >= 1 ? "已完成" : getPercent(progress));
            mTvProgress.setTextColor(mContext.getResources().getColor(R.color.main_color));
            // The value is clamped because non-run goals report 100 once done, and the ring would
            // otherwise be given 100 instead of 1.
            mCbProgress.setProgressNum(Math.min(progress, 1), 0);
        }

        // The cells must be cleared first, or a recycled row would pile new cells onto the old
        // ones. This happens before the null check so that an empty week leaves no stale cells
        // behind.
        mLlWeek.removeAllViews();
        if (item.getWeekProgress() == null) return;
        // The list is copied so that sorting leaves the bean's own list in its original order.
        List<WeekSelectBean> week = new ArrayList<>(item.getWeekProgress());
        // Subtraction works as a comparator here because the indexes are small (1 to 7) and cannot
        // overflow.
        Collections.sort(week, (a, b) -> a.getIndex() - b.getIndex());
        for (WeekSelectBean bean : week) {
            float p = bean.getProgress();
            TextView tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(10);
            // A cell shows at most 100%, so a non-run day that reports 100 reads "100%".
            tv.setText(bean.getWeek() + "\n" + getPercent(Math.min(p, 1)));
            if (p >= 1) {
                tv.setBackgroundResource(R.drawable.shape_main_5);
                tv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                // The background has three states: full, partial above 0, and gray for 0 or less.
                tv.setBackgroundResource(p > 0 ? R.drawable.bg_week_part : R.drawable.shape_gray_5);
                tv.setTextColor(mContext.getResources().getColor(R.color.title_color));
            }
            // Padding, width and margin are given in dp and converted to pixels for the device.
            int pad = DeviceUtils.dip2px(mContext, 3);
            tv.setPadding(0, pad, 0, pad);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtils.dip2px(mContext, 32), LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = DeviceUtils.dip2px(mContext, 4);
            mLlWeek.addView(tv, lp);
        }
    }

    private static String getPercent(float progress) {
        // Rounds half up on the float, e.g. 0.005 → 0.5 → 1, which gives "1%".
        return Math.round(progress * 100) + "%";
    }
}
