/*
 * Binds a RunBean into a history row. The shared DataUtil and DateUtils helpers format the type
 * icon, the start timestamp, the distance in kilometres and the duration in seconds.
 */
package com.galronor.number.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.galronor.number.app.R;
import com.galronor.number.app.base.base_adapter.CommonAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.DateUtils;

import java.util.List;

/**
 * One row per run: type icon and name, start time, distance and duration.
 */
public class HistoryRunAdapter extends CommonAdapter<RunBean> {

    public HistoryRunAdapter(Context context, int layoutId, List<RunBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RunBean item, int position) {
        ImageView mIvType = holder.getConvertView().findViewById(R.id.mIvType);
        mIvType.setImageResource(DataUtil.getCircleResByType(item.getType()));
        holder.setText(R.id.mTvType, item.getType());
        // startTime is epoch milliseconds, as set when the run was built.
        holder.setText(R.id.mTvStartTime, DateUtils.getDateStringByLong(item.getStartTime()));
        // allDistance is stored in kilometres, so the unit is added here as a plain suffix.
        holder.setText(R.id.mTvDistance, DataUtil.getMaxTwoZero(item.getAllDistance()) + "公里");
        // time holds the run's duration in seconds, and DataUtil formats it for display.
        holder.setText(R.id.mTvTime, DataUtil.getTimeNo(item.getTime()));
    }
}
