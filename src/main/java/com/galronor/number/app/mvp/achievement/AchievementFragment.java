/*
 * Shows the achievement statistics on screen. initView binds every widget from the given view, and
 * initData asks the presenter to load, which calls back into the setters below. Each setter adds a
 * unit to one figure, with numbers going through DataUtil.getMaxTwoZero, and shows a null or empty
 * date as 暂无记录 (no record yet).
 */
package com.galronor.number.app.mvp.achievement;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galronor.number.app.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.utils.DataUtil;

public class AchievementFragment extends BaseFragment<AchievementContract.Presenter>
        implements AchievementContract.View {

    /**
     * Values and dates come in pairs: each record has a value view and a matching date view, and
     * one setter fills both.
     */
    private TextView mTvDayNumber, mTvStartTime,
            mTvWalkNumber, mTvPathNumber,
            mTvMaxWalkPath, mTvMaxWalkTime,
            mTvWalkMax, mTvWalkMaxTime,
            mTvRunMaxPath, mTvRunMaxPathTime,
            mTvMaxRunSpeed, mTvMaxRunSpeedTime,
            mTvMaxCyclingPath, mTvMaxCyclingPathTime,
            mTvMaxCyclingSpeed, mTvMaxCyclingSpeedTime,
            mTvRank, mTvRankPf,
            mTvHot;

    private ImageView mIvRank;

    private View mParent;

    /**
     * Must run before any setter, since every setter writes to these fields; if the view lacks one
     * of these ids, that field stays null and its setter fails.
     */
    @Override
    protected void initView(View view) {
        mTvDayNumber = view.findViewById(R.id.mTvDayNumber);
        mTvStartTime = view.findViewById(R.id.mTvStartTime);
        mTvWalkNumber = view.findViewById(R.id.mTvWalkNumber);
        mTvPathNumber = view.findViewById(R.id.mTvPathNumber);
        mTvMaxWalkPath = view.findViewById(R.id.mTvMaxWalkPath);
        mTvMaxWalkTime = view.findViewById(R.id.mTvMaxWalkTime);
        mTvWalkMax = view.findViewById(R.id.mTvWalkMax);
        mTvWalkMaxTime = view.findViewById(R.id.mTvWalkMaxTime);
        mTvRunMaxPath = view.findViewById(R.id.mTvRunMaxPath);
        mTvRunMaxPathTime = view.findViewById(R.id.mTvRunMaxPathTime);
        mTvMaxRunSpeed = view.findViewById(R.id.mTvMaxRunSpeed);
        mTvMaxRunSpeedTime = view.findViewById(R.id.mTvMaxRunSpeedTime);
        mTvMaxCyclingPath = view.findViewById(R.id.mTvMaxCyclingPath);
        mTvMaxCyclingPathTime = view.findViewById(R.id.mTvMaxCyclingPathTime);
        mTvMaxCyclingSpeed = view.findViewById(R.id.mTvMaxCyclingSpeed);
        mTvMaxCyclingSpeedTime = view.findViewById(R.id.mTvMaxCyclingSpeedTime);
        mTvRank = view.findViewById(R.id.mTvRank);
        mTvRankPf = view.findViewById(R.id.mTvRankPf);
        mIvRank = view.findViewById(R.id.mIvRank);
        mTvHot = view.findViewById(R.id.mTvHot);
        mParent = view.findViewById(R.id.mParent);
    }

    /**
     * loadAllData calls every setter of this fragment before it returns, so the widgets from
     * initView must already be bound.
     */
    @Override
    protected void initData() {
        mPresenter.loadAllData();
    }

    /**
     * Each call builds a new AchievementPresenter, which creates its own DAO objects in its
     * constructor.
     */
    @Override
    protected AchievementContract.Presenter getPresenter() {
        return new AchievementPresenter(this);
    }


    /**
     * Shows the rank badge and label, and the score with the text 成就评分 … 分, meaning achievement
     * score … points.
     */
    @Override
    public void setRank(int rankResource, String rankStr, double fraction) {
        mIvRank.setImageResource(rankResource);
        mTvRank.setText(rankStr);
        mTvRankPf.setText("成就评分: " + DataUtil.getMaxTwoZero(fraction) + "分");
    }

    @Override
    public void setAllDay(long allDay, String lastTime) {
        String time = allDay + " 天";
        mTvDayNumber.setText(time);
        // A null or empty date means there are no sessions and shows 暂无记录; otherwise the text
        // reads 从 <date> 开始运动, started exercising from that date.
        time = TextUtils.isEmpty(lastTime) ? "暂无记录" : "从 "+lastTime+" 开始运动";
        mTvStartTime.setText(time);
    }

    @Override
    public void setAllPath(double allPath) {
        // The total distance is labelled 公里 (kilometres).
        String path = DataUtil.getMaxTwoZero(allPath) + " 公里";
        mTvPathNumber.setText(path);
    }

    @Override
    public void setWalkNumber(long walkNumber) {
        mTvWalkNumber.setText(walkNumber + " 步");
    }

    @Override
    public void setWalkMaxPath(double maxPath, String lastTime) {
        mTvMaxWalkPath.setText(DataUtil.getMaxTwoZero(maxPath) + " 公里");
        // The presenter sends a null date when there is no 徒步 session, so this date view falls
        // back to 暂无记录.
        mTvMaxWalkTime.setText(TextUtils.isEmpty(lastTime) ? "暂无记录" : lastTime);
    }

    @Override
    public void setWalkMax(long maxWalk, String lastTime) {
        mTvWalkMax.setText(maxWalk + " 步");
        mTvWalkMaxTime.setText(TextUtils.isEmpty(lastTime) ? "暂无记录" : lastTime);
    }

    @Override
    public void setRunMaxPath(double maxPath, String lastTime) {
        mTvRunMaxPath.setText(DataUtil.getMaxTwoZero(maxPath) + " 公里");
        mTvRunMaxPathTime.setText(TextUtils.isEmpty(lastTime) ? "暂无记录" : lastTime);
    }

    @Override
    public void setRunMaxSpeed(double maxSpeed, String lastTime) {
        // Speeds are labelled km/h and formatted by the same DataUtil.getMaxTwoZero used for
        // distances.
        String speed = DataUtil.getMaxTwoZero(maxSpeed) + " km/h";
        mTvMaxRunSpeed.setText(speed);
        mTvMaxRunSpeedTime.setText(TextUtils.isEmpty(lastTime) ? "暂无记录" : lastTime);
    }

    @Override
    public void setClyingMaxPath(double maxPath, String lastTime) {
        mTvMaxCyclingPath.setText(DataUtil.getMaxTwoZero(maxPath) + " 公里");
        mTvMaxCyclingPathTime.setText(TextUtils.isEmpty(lastTime) ? "暂无记录" : lastTime);
    }

    @Override
    public void setClyingMaxSpeed(double maxSpeed, String lastTime) {
        String speed = DataUtil.getMaxTwoZero(maxSpeed) + " km/h";
        mTvMaxCyclingSpeed.setText(speed);
        mTvMaxCyclingSpeedTime.setText(TextUtils.isEmpty(lastTime) ? "暂无记录" : lastTime);
    }

    @Override
    public void setHot(long hot) {
        // The calorie total from the presenter is labelled 千卡 (kilocalories).
        mTvHot.setText(hot + " 千卡");
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_achievement;
    }

    @Override
    protected String setCenterTitle() {
        // The title text 我的成就 means "my achievements".
        return "我的成就";
    }
}
