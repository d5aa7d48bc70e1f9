/*
 * Builds the profile page. It loads totals and a rank image through the presenter on the first
 * data load, and reloads part of them when an UpdateEvent reports changed runs or goals. The
 * cache-size hint is refreshed on every resume, and each menu tap is sent to its screen, a bundled
 * web page, a cache clear or a timed update message.
 */
package com.galronor.number.app.mvp.mine;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galronor.number.app.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.event.UpdateEvent;
import com.galronor.number.app.mvp.about_us.AboutUsActivity;
import com.galronor.number.app.mvp.achievement.AchievementActivity;
import com.galronor.number.app.mvp.feedback.FeedBackActivity;
import com.galronor.number.app.mvp.finish.FinishUserInfoActivity;
import com.galronor.number.app.mvp.hostory_path.HistoryPathActivity;
import com.galronor.number.app.mvp.webview.WebViewPageActivity;
import com.galronor.number.app.utils.AntiShakeUtils;
import com.galronor.number.app.utils.CacheManager;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.widget.QLImageTitleButton;

public class MineFragment extends BaseFragment<MineContract.Presenter> implements MineContract.View, View.OnClickListener {

    private TextView mTvAllPath;
    private TextView mTvAllTime;
    private TextView mTvAllAims;
    private TextView mTvAllWalk;
    private ImageView mIvRank;

    private QLImageTitleButton mBtCLear;

    @Override
    protected String setCenterTitle() {
        return "我的";
    }

    @Override
    protected boolean needAppBarDriver() {
        return true;
    }

    @Override
    protected int setLeftTextColor() {
        return 0;
    }

    @Override
    protected int setLeftImage() {
        return 0;
    }

    @Override
    protected String setLeftText() {
        return "";
    }

    @Override
    protected int getToolBarLayoutId() {
        return R.layout.fragment_home_title;
    }

    @Override
    protected int appBarDriverColor() {
        return R.color.driver_home_color;
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected MineContract.Presenter getPresenter() {
        return new MinePresenter(this);
    }

    /**
     * Returning true is what lets onEvent below receive UpdateEvent posts from the base fragment's
     * event-bus setup.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Run changes reload the run totals and goal changes reload the goal count, and both presenter
     * calls then recompute the rank. Events that arrive while the presenter is null are dropped.
     */
    public void onEvent(UpdateEvent event) {
        if (mPresenter != null) {
            if (event.type == UpdateEvent.RUN_UPDATE) {//更新运动数据（时间、次数、路程。。。）
                mPresenter.loadRunInfo();
            } else if (event.type == UpdateEvent.AIMS_UPDATE) {//更新目标时
                mPresenter.loadAimsNumber();
            }
        }
    }

    @Override
    protected void initView(View view) {
        mTvAllPath = view.findViewById(R.id.mTvAllPath);
        mTvAllWalk = view.findViewById(R.id.mTvAllWalk);
        mTvAllTime = view.findViewById(R.id.mTvAllTime);
        mTvAllAims = view.findViewById(R.id.mTvAllAims);
        mIvRank = view.findViewById(R.id.mIvRank);
        mBtCLear = view.findViewById(R.id.mBtCLear);

        // Called after mBtCLear is found, since initListener uses that field directly.
        initListener(view);
    }

    private void initListener(View rootView) {
        rootView.findViewById(R.id.mBtRunList).setOnClickListener(this);
        rootView.findViewById(R.id.mBtMyInfo).setOnClickListener(this);
        rootView.findViewById(R.id.mBtMyRank).setOnClickListener(this);
        rootView.findViewById(R.id.mBtFeedBack).setOnClickListener(this);
        rootView.findViewById(R.id.mBtAboutUs).setOnClickListener(this);
        rootView.findViewById(R.id.mBtUseAgree).setOnClickListener(this);
        rootView.findViewById(R.id.mBtYS).setOnClickListener(this);
        mBtCLear.setOnClickListener(this);
        rootView.findViewById(R.id.mBtUpdate).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The first load fetches goals, runs and rank together; later partial reloads come through
        // onEvent.
        mPresenter.loadAllData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume, so the size is current whenever the page comes back to the
        // foreground.
        initClearText();
    }

    private void initClearText() {
        // Any failure while measuring is only logged, and the previous hint stays.
        try {
            String totalCacheSize = CacheManager.getInstance().getTotalCacheSize();
            mBtCLear.getTvRight().setHint(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setAllTime(long allTime) {
        // Converts the total from seconds to hours; e.g. 5400 gives 1.5 before formatting.
        mTvAllTime.setText(DataUtil.getMaxTwoZero(allTime / 3600.0));
    }

    @Override
    public void setAllPath(double allPath) {
        mTvAllPath.setText(DataUtil.getMaxTwoZero(allPath) + "公里");
    }

    @Override
    public void setWalkNumber(long walkNumber) {
        mTvAllWalk.setText(DataUtil.getDataByNumber(walkNumber));
    }

    @Override
    public void setAllAims(long allAims) {
        mTvAllAims.setText(String.valueOf(allAims));
    }

    @Override
    public void setRank(int res) {
        // A non-positive resource id is ignored and the current image stays.
        if (res <= 0) {
            return;
        }
        if (mIvRank != null) {
            mIvRank.setImageResource(res);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that AntiShakeUtils judges invalid, such as rapid repeats, are ignored.
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.mBtRunList://轨迹
                startActivity(new Intent(getActivity(), HistoryPathActivity.class));
                break;
            case R.id.mBtMyInfo://个人信息
                startActivity(new Intent(getActivity(), FinishUserInfoActivity.class));
                break;
            case R.id.mBtMyRank://我的等级
                startActivity(new Intent(getActivity(), AchievementActivity.class));
                break;
            case R.id.mBtAboutUs://关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.mBtFeedBack://意见反馈
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.mBtYS://隐私政策
                WebViewPageActivity.startToWebViewPageActivity(getActivity(), "file:///android_asset/service_xy.html", "隐私政策");
                break;
            case R.id.mBtUseAgree://用户协议
                WebViewPageActivity.startToWebViewPageActivity(getActivity(), "file:///android_asset/user_agree.html", "用户协议");
                break;
            case R.id.mBtCLear:
                // Clears the cache, then re-reads the size so the hint updates at once.
                CacheManager.getInstance().clearAllCache();
                initClearText();
                showMessage("缓存已清除~");
                break;
            case R.id.mBtUpdate://检查更新
                // Shows the wait dialog, then after 1000 ms reports 已是最新版本 and hides it; nothing
                // is fetched.
                showWaitDialog();
                // new Handler() binds to the calling thread's looper, here the main thread, so the
                // delayed callback may touch views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMessage("已是最新版本~");
                        hideWaitDialog();
                    }
                }, 1000);
                break;
        }
    }
}
