/*
 * Shows the exercise home screen: a flipper of ad titles, a weather label and icon in the toolbar,
 * today's aims, today's time, step count, distance and session count, one ring for today's
 * progress and seven rings for the week. The presenter from getPresenter does the loading.
 * initData asks it for ads, weather, aims and run data, and it answers through the
 * RunContract.View setters. Those setters write to views bound in initView or held by the base
 * class, so they must not run before initView. Update events from the event bus re-request only
 * aims and run data. The start button opens a selection dialog, requests permissions and launches
 * the map screen with the chosen entry.
 */
package com.galronor.number.app.mvp.run;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galronor.number.app.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.HomeAdBean;
import com.galronor.number.app.bean.WeatherBean;
import com.galronor.number.app.event.UpdateEvent;
import com.galronor.number.app.mvp.run.run_map.RunMapActivity;
import com.galronor.number.app.mvp.webview.WebViewPageActivity;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.DeviceUtils;
import com.galronor.number.app.utils.ImageUtils;
import com.galronor.number.app.utils.permissions.OnPermissionCallBack;
import com.galronor.number.app.widget.CircleBarView;
import com.galronor.number.app.widget.dialog.SelectionDialogFragment;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Implements View.OnClickListener only for the start button that initView registers; onClick
 * dispatches on the view id.
 */
public class RunFragment extends BaseFragment<RunContract.Presenter> implements RunContract.View, View.OnClickListener {
    /**
     * Flipper holding one inflated row per ad; it is hidden when there are no ads.
     */
    private ViewFlipper mViewFlipper;
    /**
     * Shows the single aim's text, or the placeholder, when there is at most one aim; it is hidden
     * whenever mViewAims is shown.
     */
    private TextView mTvAimsNo;
    /**
     * Flipper with one row per aim, used only when there are two or more aims.
     */
    private ViewFlipper mViewAims;
    private TextView mTvTime;
    private TextView mTvWalkNumber;
    private TextView mTvAllPath;
    private TextView mTvRunSize;
    /**
     * Ring for today's overall progress, set by setTodayProgress.
     */
    private CircleBarView mCbvAll;
    /**
     * mCb1 to mCb7, mTv1 to mTv7 and mTvProgress1 to mTvProgress7 form seven ring, label and
     * percentage triples, filled in order from indices 0 to 6 of the week list.
     */
    private CircleBarView mCb1;
    private TextView mTv1;
    private TextView mTvProgress1;
    private CircleBarView mCb2;
    private TextView mTv2;
    private TextView mTvProgress2;
    private CircleBarView mCb3;
    private TextView mTv3;
    private TextView mTvProgress3;
    private CircleBarView mCb4;
    private TextView mTv4;
    private TextView mTvProgress4;
    private CircleBarView mCb5;
    private TextView mTv5;
    private TextView mTvProgress5;
    private CircleBarView mCb6;
    private TextView mTv6;
    private TextView mTvProgress6;
    private CircleBarView mCb7;
    private TextView mTv7;
    private TextView mTvProgress7;
    /**
     * Header label showing the aim count; setTodayAims resets it on every call.
     */
    private TextView mTvAimsNumber;

    @Override
    protected RunContract.Presenter getPresenter() {
        // The presenter keeps this fragment as its view, so its results come back through the
        // setters below.
        return new RunPresenter(this);
    }

    @Override
    protected boolean useEventBus() {
        // Enables onEvent to receive UpdateEvent instances.
        return true;
    }

    @Override
    protected String setCenterTitle() {
        return "运动";
    }

    @Override
    protected int setLeftTextColor() {
        return 0;
    }

    @Override
    protected String setLeftText() {
        return "今日运动数据";
    }

    @Override
    protected int setLeftImage() {
        return 0;
    }


    @Override
    protected boolean needAppBarDriver() {
        return true;
    }

    @Override
    protected int appBarDriverColor() {
        return R.color.driver_home_color;
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_run;
    }

    @Override
    protected int getToolBarLayoutId() {
        return R.layout.fragment_home_title;
    }

    @Override
    protected void initView(View view) {
        mViewFlipper = view.findViewById(R.id.view_flipper);
        mTvAimsNo = view.findViewById(R.id.mTvAimsNo);
        mViewAims = view.findViewById(R.id.view_aims);
        mTvTime = view.findViewById(R.id.mTvTime);
        mTvWalkNumber = view.findViewById(R.id.mTvWalkNumber);
        mTvAllPath = view.findViewById(R.id.mTvAllPath);
        mTvRunSize = view.findViewById(R.id.mTvRunSize);

        mCbvAll = view.findViewById(R.id.mCbvAll);
        /**一周**/
        mCb1 = view.findViewById(R.id.mCb1);
        mTv1 = view.findViewById(R.id.mTv1);
        mTvProgress1 = view.findViewById(R.id.mTvProgress1);
        mCb2 = view.findViewById(R.id.mCb2);
        mTv2 = view.findViewById(R.id.mTv2);
        mTvProgress2 = view.findViewById(R.id.mTvProgress2);
        mCb3 = view.findViewById(R.id.mCb3);
        mTv3 = view.findViewById(R.id.mTv3);
        mTvProgress3 = view.findViewById(R.id.mTvProgress3);
        mCb4 = view.findViewById(R.id.mCb4);
        mTv4 = view.findViewById(R.id.mTv4);
        mTvProgress4 = view.findViewById(R.id.mTvProgress4);
        mCb5 = view.findViewById(R.id.mCb5);
        mTv5 = view.findViewById(R.id.mTv5);
        mTvProgress5 = view.findViewById(R.id.mTvProgress5);
        mCb6 = view.findViewById(R.id.mCb6);
        mTv6 = view.findViewById(R.id.mTv6);
        mTvProgress6 = view.findViewById(R.id.mTvProgress6);
        mCb7 = view.findViewById(R.id.mCb7);
        mTv7 = view.findViewById(R.id.mTv7);
        mTvProgress7 = view.findViewById(R.id.mTvProgress7);

        mTvAimsNumber = view.findViewById(R.id.mTvAimsNumber);
        // Only the start button gets a listener here; setAd gives each ad row its own listener,
        // and aim rows get none.
        view.findViewById(R.id.mTvStartRun).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Ads and weather are requested only here. Aims and run data go through loadData so that
        // onEvent can repeat just those two.
        mPresenter.loadAd();
        // Weather is always requested for this one fixed area code.
        mPresenter.loadWeather("101010100");
        loadData();
    }

    private void loadData() {
        mPresenter.loadTodayAims();
        mPresenter.loadRunData();
    }

    @Override
    public void setAd(List<HomeAdBean> homeAdBeans) {
        // Clearing first stops repeated calls from appending a second set of rows.
        mViewFlipper.removeAllViews();
        if (homeAdBeans == null||homeAdBeans.isEmpty()) {
            mViewFlipper.setVisibility(View.GONE);
        } else {
            mViewFlipper.setVisibility(View.VISIBLE);
            for (int i = 0; i < homeAdBeans.size(); i++) {
                View view = View.inflate(getActivity(), R.layout.view_flipper, null);
                TextView mTvTitle = view.findViewById(R.id.text_advertise);
                mTvTitle.setText(homeAdBeans.get(i).getTitle());
                // Copied into a local because the lambda needs an effectively final index; each
                // row then opens its own ad.
                int position = i;
                view.setOnClickListener(v -> {
                    // A row with an empty URL does nothing on tap. Otherwise the URL is treated as
                    // a path under the app's bundled assets and opened with the ad's title.
                    if (!TextUtils.isEmpty(homeAdBeans.get(position).getUrl())) {
                        WebViewPageActivity.startToWebViewPageActivity(getActivity(), "file:///android_asset/" + homeAdBeans.get(position).getUrl(), homeAdBeans.get(position).getTitle());
                    }
                });
                mViewFlipper.addView(view);
            }
        }
    }


    @Override
    public void loadWeatherSuccess(WeatherBean weather) {
        // Read once so the day or night check below uses a single moment.
        Calendar calendar = Calendar.getInstance();
        // An empty description leaves the right text untouched, so any earlier value or hidden
        // state stays.
        if (!TextUtils.isEmpty(weather.getWeather())) {
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setText(weather.getWeather());
        }
        // Resizes the icon to 22 by 15 dp, converted to pixels, before showing it; the cast
        // requires the icon's parent to give it LinearLayout params.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mIbRightImage.getLayoutParams();
        linearParams.height = DeviceUtils.dip2px(getContext(), 15);
        linearParams.width = DeviceUtils.dip2px(getContext(), 22);
        mIbRightImage.setLayoutParams(linearParams);
        mIbRightImage.setVisibility(View.VISIBLE);
        // Hours 6 through 18 inclusive use getImg2 and all other hours use getImg1. At 18:59 the
        // hour is 18, so getImg2 still applies; at 19:00 it switches to getImg1.
        if (calendar.get(Calendar.HOUR_OF_DAY) <= 18 && calendar.get(Calendar.HOUR_OF_DAY) >= 6) {
            ImageUtils.loadImageByGlide(getContext(), "http://www.weather.com.cn/m/i/weatherpic/29x20/" + weather.getImg2(), mIbRightImage);
        } else {
            ImageUtils.loadImageByGlide(getContext(), "http://www.weather.com.cn/m/i/weatherpic/29x20/" + weather.getImg1(), mIbRightImage);
        }
    }

    @Override
    public void setTodayAims(List<AimsBean> aimsBeans) {
        // The flipper and the count label are reset first, so each call fully replaces the
        // previous aims.
        mViewAims.removeAllViews();
        mTvAimsNumber.setText("目标");
        // Zero or one aim uses the plain text view. Null or empty shows the placeholder and leaves
        // the label without a count; exactly one aim shows that aim with a count of 1.
        if (aimsBeans == null || aimsBeans.size() <= 1) {
            mViewAims.setVisibility(View.GONE);
            mTvAimsNo.setVisibility(View.VISIBLE);
            if (aimsBeans != null && aimsBeans.size() == 1) {
                mTvAimsNumber.setText("目标(1)");
                String content = aimsBeans.get(0).getTitle();
                // Run-type aims are rebuilt from the type, the aim value passed through
                // subZeroAndDot, and a unit taken from the condition; other types show their
                // title.
                if (DataUtil.isRun(aimsBeans.get(0).getType())) {
                    content = aimsBeans.get(0).getType() + DataUtil.subZeroAndDot(String.valueOf(aimsBeans.get(0).getAims())) + DataUtil.getDw(aimsBeans.get(0).getCondition());
                }
                mTvAimsNo.setText(content);
            } else {
                mTvAimsNo.setText("暂无");
            }
        } else {
            // With two or more aims the label carries the count, so three aims give 目标(3). Each
            // aim becomes one flipper row, built the same way as in the single case.
            mTvAimsNumber.setText(String.format("目标(%d)", aimsBeans.size()));
            mTvAimsNo.setVisibility(View.GONE);
            mViewAims.setVisibility(View.VISIBLE);
            for (int i = 0; i < aimsBeans.size(); i++) {
                View view = View.inflate(getActivity(), R.layout.view_flipper_aims, null);
                TextView mTvAims = view.findViewById(R.id.mTvAims);
                String content = aimsBeans.get(i).getTitle();
                if (DataUtil.isRun(aimsBeans.get(i).getType())) {
                    content = aimsBeans.get(i).getType() + DataUtil.subZeroAndDot(String.valueOf(aimsBeans.get(i).getAims())) + DataUtil.getDw(aimsBeans.get(i).getCondition());
                }
                mTvAims.setText(content);
                mViewAims.addView(view);
            }
        }
    }

    @Override
    public void setTodayRunTime(long time) {
        mTvTime.setText(DataUtil.getTime(time));
    }

    @Override
    public void setTodayWalkNumber(int number) {
        mTvWalkNumber.setText(String.valueOf(number));
    }

    @Override
    public void setTodayAllPath(double path) {
        mTvAllPath.setText(DataUtil.getMaxTwoZero(path));
    }

    @Override
    public void setRunSize(int size) {
        mTvRunSize.setText("运动次数：" + size);
    }

    @Override
    public void setTodayProgress(float progress) {
        // The ring receives the raw progress and also that progress times 1000 truncated to an
        // int, so 0.4567 gives 456.
        mCbvAll.setProgressNum(progress, (int) (progress * 1000));
    }

    @Override
    public void setWeekProgress(List<Float> list) {

        // An empty list leaves the week rings untouched. A non-empty list must hold at least seven
        // values, because indices 0 to 6 are read.
        if (list.isEmpty()) {
            return;
        }

        // Entries are progress from 0 to 1, shown as percentages: 0.1234 shows as "12.3%", and any
        // value above zero switches that day's label and text to the main colour.
        mCb1.setProgressNum(list.get(0), 0);
        mTv1.setTextColor(list.get(0) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
        mTvProgress1.setTextColor(list.get(0) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
        mTvProgress1.setText(String.format("%s%%", new DecimalFormat("0.0").format(list.get(0) * 100)));

        mCb2.setProgressNum(list.get(1), 0);
        mTv2.setTextColor(list.get(1) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
        mTvProgress2.setTextColor(list.get(1) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
        mTvProgress2.setText(String.format("%s%%", new DecimalFormat("0.0").format(list.get(1) * 100)));

        mCb3.setProgressNum(list.get(2), 0);
        mTv3.setTextColor(list.get(2) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
        mTvProgress3.setTextColor(list.get(2) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
        mTvProgress3.setText(String.format("%s%%", new DecimalFormat("0.0").format(list.get(2) * 100)));

        mCb4.setProgressNum(list.get(3), 0);
        mTv4.setTextColor(list.get(3) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
        mTvProgress4.setTextColor(list.get(3) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
        mTvProgress4.setText(String.format("%s%%", new DecimalFormat("0.0").format(list.get(3) * 100)));

        mCb5.setProgressNum(list.get(4), 0);
        mTv5.setTextColor(list.get(4) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
        mTvProgress5.setTextColor(list.get(4) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
        mTvProgress5.setText(String.format("%s%%", new DecimalFormat("0.0").format(list.get(4) * 100)));

        mCb6.setProgressNum(list.get(5), 0);
        mTv6.setTextColor(list.get(5) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
        mTvProgress6.setTextColor(list.get(5) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
        mTvProgress6.setText(String.format("%s%%", new DecimalFormat("0.0").format(list.get(5) * 100)));

        mCb7.setProgressNum(list.get(6), 0);
        mTv7.setTextColor(list.get(6) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
        mTvProgress7.setTextColor(list.get(6) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
        mTvProgress7.setText(String.format("%s%%", new DecimalFormat("0.0").format(list.get(6) * 100)));
    }

    @Override
    public void onClick(View v) {
        // Only the start button is handled; a click from any other view falls through the switch
        // with no effect.
        switch (v.getId()) {
            case R.id.mTvStartRun:
                showFSSelect();
                break;
        }
    }

    private void showFSSelect() {
        // The dialog's menu entries come from this array, and the text of the chosen entry is what
        // gets passed to the map screen.
        String[] runTypes = getResources().getStringArray(R.array.walk_awaly);
        String[] allNeedPermissions;
        // The permission set depends on the API level. Below KITKAT_WATCH only fine and coarse
        // location are requested, and from KITKAT_WATCH body sensors is added. From Q the list is
        // replaced to also include activity recognition, so an API 29 device requests four
        // permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            allNeedPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BODY_SENSORS};
        } else {
            allNeedPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            allNeedPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.BODY_SENSORS};
        }
        // This copy is needed because allNeedPermissions is reassigned, and the lambda can capture
        // only effectively final locals.
        String[] finalAllNeedPermissions = allNeedPermissions;
        new SelectionDialogFragment().setTitle("运动方式")
                .setMenusWithMenuSelectedListener(runTypes, (position, dialog) -> {
                    // Permissions are requested each time a menu entry is picked, not when the
                    // start button is tapped.
                    requestPermission(finalAllNeedPermissions, new OnPermissionCallBack() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // A partial grant is treated like a denial: the map opens only when
                            // every requested permission is granted.
                            if (isAll) {
                                RunMapActivity.goToRunMapActivity(getActivity(), runTypes[position]);
                            } else {
                                showMessage("获取权限失败");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, List<String> never) {
                            showMessage("获取权限失败");
                        }
                    });
                })
                .show(getFragmentManager(), "selection_fs");
    }


    /**
     * Received via the event bus, which useEventBus enables; only RUN_UPDATE and AIMS_UPDATE trigger a refresh.
     */
    public void onEvent(UpdateEvent updateEvent) {
        // Other event types are ignored, and ads and weather are not reloaded here.
        if (updateEvent.type == UpdateEvent.RUN_UPDATE || updateEvent.type == UpdateEvent.AIMS_UPDATE) {
            loadData();
        }
    }


}
