/*
 * Shows the figures of one stored run. The run id travels in the fragment arguments, initData asks
 * the presenter for that run, and loadSuccess fills the views found in initView: map image,
 * distance, duration, speed, pace, steps per minute, centimetres per step, steps, calories, and
 * start and end address and time.
 */
package com.galronor.number.app.mvp.hostory_path.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galronor.number.app.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.DateUtils;
import com.galronor.number.app.utils.ImageUtils;

import java.text.DecimalFormat;

public class HistoryPathDetailFragment extends BaseFragment<HistoryPathDetailContract.Presenter> implements HistoryPathDetailContract.View {

    private ImageView mIvMap;
    private TextView mTvAllPath;
    private TextView mTvTime;
    private TextView mTvSpeed,mTvBP,mTvBF;
    private TextView mTvAvaSpeed;
    private TextView mTvWalkNumber,mTvEndTime,mTvEndAddress;
    private TextView mTvStartAddress, mTvStartTime,mTvHot;

    private long mId;

    /**
     * Must match the key used by the long constructor and onCreate; it has the same text as the
     * activity's key but is a separate constant.
     */
    private static final String RUN_ID = "run_id";

    /**
     * A public no-argument constructor lets the system recreate the fragment; the arguments then
     * come back from saved state.
     */
    public HistoryPathDetailFragment() {
    }

    /**
     * The run id is kept in the arguments, so a fragment that the system recreates gets it back in
     * onCreate.
     */
    public HistoryPathDetailFragment(long id) {
        Bundle args = new Bundle();
        args.putLong(RUN_ID, id);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to have been set, as the long constructor does; a missing key reads
        // as 0.
        this.mId = getArguments().getLong(RUN_ID);
    }

    @Override
    protected void initView(View view) {
        mIvMap=view.findViewById(R.id.mIvMap);
        mTvAllPath=view.findViewById(R.id.mTvAllPath);
        mTvTime=view.findViewById(R.id.mTvTime);
        mTvSpeed=view.findViewById(R.id.mTvSpeed);
        mTvWalkNumber=view.findViewById(R.id.mTvWalkNumber);
        mTvStartAddress=view.findViewById(R.id.mTvStartAddress);
        mTvStartTime=view.findViewById(R.id.mTvStartTime);
        mTvEndAddress=view.findViewById(R.id.mTvEndAddress);
        mTvEndTime=view.findViewById(R.id.mTvEndTime);
        mTvHot=view.findViewById(R.id.mTvHot);
        mTvAvaSpeed=view.findViewById(R.id.mTvAvaSpeed);
        mTvBP=view.findViewById(R.id.mTvBP);
        mTvBF=view.findViewById(R.id.mTvBF);
    }

    @Override
    protected void initData() {
        // Relies on mId having been read in onCreate.
        mPresenter.loadData(mId);
    }

    @Override
    protected HistoryPathDetailContract.Presenter getPresenter() {
        return new HistoryPathDetailPresenter(this);
    }

    @Override
    public void loadSuccess(RunBean bean) {
        // The map image is loaded from the run's stored local path.
        ImageUtils.loadPhotoLocalityImageByGlideNoDefault(getContext(),bean.getPath(),mIvMap);
        mTvAllPath.setText(DataUtil.getMaxTwoZero(bean.getAllDistance()));
        long time = bean.getTime();
        // Treats time as seconds and splits it into hh:mm:ss, each part padded to two digits; e.g.
        // 3725 gives 01:02:05.
        String s = new DecimalFormat("00").format(time / 3600) + ":" + new DecimalFormat("00")
                .format(time % 3600 / 60) + ":" + new DecimalFormat("00")
                .format(time % 60);
        mTvTime.setText(s);
        mTvSpeed.setText(DataUtil.getMaxTwoZero(bean.getAverageSpeed())+"km/h");
        mTvWalkNumber.setText(String.valueOf(bean.getWalkNumber()));
        String addressStart = bean.getStartAddress();
        // Keeps only the text after the first 市; if there is none, indexOf returns -1 and the
        // whole address is kept. A null or empty address shows 未知.
        mTvStartAddress.setText(TextUtils.isEmpty(addressStart)?"未知":addressStart.substring(addressStart.indexOf("市")+1));
        mTvStartTime.setText(DateUtils.getDateStringByLong(bean.getStartTime()));
        String addressEnd = bean.getEndAddress();
        // Same trimming as the start address, with the condition written the other way round.
        mTvEndAddress.setText(!TextUtils.isEmpty(addressEnd)?addressEnd.substring(addressEnd.indexOf("市")+1):"未知");
        mTvEndTime.setText(DateUtils.getDateStringByLong(bean.getEndTime()));
        mTvHot.setText(String.valueOf(bean.getCalories()));
        // A zero or negative distance or duration shows 0, which also keeps the pace division
        // below from dividing by zero.
        if (bean.getAllDistance()<=0||bean.getTime()<=0) {
            mTvAvaSpeed.setText("0");
        }else {
            //配速，分'秒"
            double f=bean.getTime()/60.0/bean.getAllDistance();
            // f is minutes per km, and its fractional part times 60 gives the seconds; both are
            // truncated. E.g. 1950 s over 5 km gives f = 6.5, shown as 6'30".
            double s1=(f-(int)f)*60;
            String ss=""+(int)f+"'"+(int)s1+"\"";
            mTvAvaSpeed.setText(ss);
        }
        // Steps per minute, truncated; e.g. 3000 steps in 1200 s gives 3000 / 20 = 150.
        if (bean.getTime()>0){
            mTvBP.setText(String.valueOf((int)(bean.getWalkNumber()/(bean.getTime()/60.0))));
        }else {
            mTvBP.setText("0");
        }
        // Guarded on the step count because it is the divisor; e.g. 5 km over 6250 steps gives
        // 500000 / 6250 = 80.
        if (bean.getWalkNumber()>0){
            // Centimetres per step (distance is in km), truncated to an int.
            mTvBF.setText(String.valueOf((int)(bean.getAllDistance()*100000/bean.getWalkNumber())));
        }else {
            mTvBF.setText("0");
        }

    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_history_path_detail;
    }

    @Override
    protected String setCenterTitle() {
        return "运动详情";
    }
}
