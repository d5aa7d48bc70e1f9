/*
 * Records a timed run on a Baidu map. A three-step countdown sets isStart; after that each
 * location fix extends the route with a segment colored by speed and adds its length to allPath,
 * while a Timer refreshes the elapsed time every second. A long press pauses the run, which stops
 * the timer and stops adding distance, and a tap resumes it, joining the gap with a dotted line.
 * Ending recenters the map on the visited bounds, snapshots it after a second and hands a RunBean
 * to the presenter, which saves it and calls jumpSuccess; runs under 100 m are not saved.
 */
package com.galronor.number.app.mvp.run.run_map;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.galronor.number.app.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.bean.MaxMinLatLngBean;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.mvp.run.run_success.RunSuccessActivity;
import com.galronor.number.app.utils.DeviceUtils;
import com.galronor.number.app.utils.MapUtil;
import com.galronor.number.app.utils.Utils;
import com.galronor.number.app.widget.dialog.CommonDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RunMapFragment extends BaseFragment<RunMapContract.Presenter> implements RunMapContract.View {

    /**
     * Zoom used while following the user before the run starts and when the location button is
     * tapped.
     */
    private static final float defaultZoom = 18.5f;
    private String mType;

    /**
     * isStart flips once, when the countdown reaches zero; isStop is true only while the run is
     * paused by a long press.
     */
    private boolean isStart = false;
    private boolean isStop = false;

    private MyLocationListener myListener;
    private LocationClient mLocationClient;
    private LatLng mLatLng;
    private BDLocation mBDLocation;
    private LocationClientOption option;
    private MapStatusUpdate mMapStatusUpdate;
    /**
     * Created once, on the first valid fix, and never recreated, so its step count survives
     * pauses; it supplies heading and step updates.
     */
    private MyOrientationListener myOrientationListener;
    //当前方向
    private int mXDirection;
    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    /**
     * Radius of the latest fix, reused as the accuracy when only the heading changes.
     */
    private float mCurrentAccracy;
    /**
     * End point of the last drawn segment; the next solid or dotted segment starts here, and it is
     * left unchanged while paused.
     */
    private LatLng lastLatLng;
    // 倒计时
    private TextView mTvNumber;
    // 步行次数
    private TextView mTvWalkNumber;
    // 运动时间
    private TextView mTvTime;
    // 当前速度
    private TextView mTvSpeed;
    // 当前路程
    private TextView mTvJl;
    // 停止按钮
    private Button mBtStop;
    // 停止遮罩
    private View mVStop;
    // 长按停止按钮
    private Button mBtLongStop;
    // 底部状态栏
    private View mLlBottom;
    // 本地位置
    private ImageView mIvLocation;
    // 顶部状态栏
    private View mRlTop;
    /**
     * Animator for the current countdown digit; set to null once the countdown ends so onDestroy
     * skips it.
     */
    private ValueAnimator animator;

    // 运动时间
    private long mTime = 0;
    /**
     * Whole seconds run before the latest resume; the timer task adds the seconds since baseTimer
     * to this.
     */
    private long lastStopTime = 0;
    // 最大最小经纬度
    private MaxMinLatLngBean mMaxMinLatLngBean;
    // 结束位置
    private BDLocation endLocation;
    // 开始位置
    private BDLocation startLocation;
    // 总共路程
    private double allPath = 0;
    // 开始时间
    private long startTime;
    private long endTime;
    /**
     * Last step count reported by the orientation listener after the run started; stored in the
     * RunBean.
     */
    private int mAllWalkNumber;

    private static final String RUN_TYPE = "run_type";

    public RunMapFragment() {
    }

    /**
     * The run type is kept in the arguments, so a fragment that the system recreates gets it back
     * in onCreate.
     */
    public RunMapFragment(String type) {
        Bundle args = new Bundle();
        args.putString(RUN_TYPE, type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments().getString(RUN_TYPE);
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_run_map;
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View rootView) {
        mMapView = rootView.findViewById(R.id.mMapView);
        mTvNumber = rootView.findViewById(R.id.mTvNumber);
        mTvWalkNumber = rootView.findViewById(R.id.mTvWalkNumber);
        mTvTime = rootView.findViewById(R.id.mTvTime);
        mTvSpeed = rootView.findViewById(R.id.mTvSpeed);
        mTvJl = rootView.findViewById(R.id.mTvJl);
        mBtStop = rootView.findViewById(R.id.mBtStop);
        mVStop = rootView.findViewById(R.id.mVStop);
        mBtLongStop = rootView.findViewById(R.id.mBtLongStop);
        mLlBottom = rootView.findViewById(R.id.mLlBottom);
        mIvLocation = rootView.findViewById(R.id.mIvLocation);
        mRlTop = rootView.findViewById(R.id.mRlTop);
        initMap();
        initListener(rootView);
        startAnimation();
    }

    /**
     * Countdown digits left; each startAnimation call shows one digit for about 1000 ms, so 3, 2,
     * 1 take about three seconds.
     */
    private int timeIndex = 3;

    /**
     * Animates the digit's text size from 0 to 100 dp over one second. The last frame yields
     * exactly 100, which decrements timeIndex and either starts the next digit by calling this
     * method again or, at zero, hides the digit and calls startRun.
     */
    private void startAnimation() {
        mTvNumber.setText(String.valueOf(timeIndex));
        animator = ValueAnimator.ofFloat(0, 100);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                mTvNumber.setTextSize(DeviceUtils.dp2px(getContext(), f));
                if (f == 100) {
                    timeIndex--;
                    if (timeIndex == 0) {
                        isStart = true;
                        mTvNumber.setVisibility(View.GONE);
                        animator.cancel();
                        animator = null;
                        startRun();
                    } else {
                        startAnimation();
                    }
                }
            }
        });
        animator.start();
    }

    private void initListener(View rootView) {
        mIvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCenterByLocation(mLatLng, defaultZoom);
            }
        });
        // Returning true consumes the long press, so the tap handler below does not also fire and
        // undo the pause.
        mBtLongStop.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isStop) {
                    isStop = true;
                    mBtLongStop.setText("继续");
                    mBtStop.setVisibility(View.VISIBLE);
                    mVStop.setVisibility(View.VISIBLE);
                    if (myOrientationListener != null) {
                        myOrientationListener.stopWalk();
                    }
                    // stopTime saves the elapsed seconds into lastStopTime so the clock resumes
                    // from the same value.
                    stopTime();
                }
                return true;
            }
        });
        mBtLongStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStop) {
                    mBtLongStop.setText("长按暂停");
                    mBtStop.setVisibility(View.GONE);
                    mVStop.setVisibility(View.GONE);
                    if (myOrientationListener != null) {
                        myOrientationListener.startWalk();
                    }
                    startTime();
                    // While paused the location listener does not advance lastLatLng, so the
                    // dotted line runs from where the pause began to the current position; the
                    // next solid segment then starts here.
                    if (mLatLng != null) {
                        if (lastLatLng != null) {
                            drawDottedLine(lastLatLng, mLatLng);
                        }
                        lastLatLng = mLatLng;
                    }
                    // Cleared last so that location updates resume tracking only after the resume
                    // steps are done.
                    isStop = false;
                }
            }
        });
        mBtStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStopHintDialog();
            }
        });
    }

    /**
     * The stop button is visible only while paused. After the user confirms, a route shorter than
     * 100 m (allPath is in metres) leads to shortDialog instead of endRun.
     */
    private void showStopHintDialog() {
        final CommonDialog mDialog = new CommonDialog(getActivity());
        mDialog.setTitle("提示").setMessage("是否需要结束运动？")
                .setMessageColor(R.color.general_for_hint)
                .setPositive("确定").setSingle(false).setBackCancelable(true)
                .setCanceledOutside(true).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                mDialog.dismiss();
                if (allPath < 100) {
                    shortDialog();
                } else {
                    endRun();
                }
            }

            @Override
            public void onNegtiveClick(Dialog dialog) {
                mDialog.dismiss();
            }
        }).show();
    }

    /**
     * Single-button dialog that cannot be dismissed by back or an outside touch; confirming
     * finishes the activity without saving anything.
     */
    private void shortDialog() {
        final CommonDialog mDialog = new CommonDialog(getActivity());
        mDialog.setTitle("提示").setMessage("当前运动路程过短 \n将不会计入有效次数！")
                .setMessageColor(R.color.general_for_hint)
                .setPositive("确定").setSingle(true).setBackCancelable(false)
                .setCanceledOutside(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                mDialog.dismiss();
                getActivity().finish();
            }

            @Override
            public void onNegtiveClick(Dialog dialog) {
                mDialog.dismiss();
            }
        }).show();
    }

    /**
     * If no fix has arrived yet, mLatLng and mBDLocation are null, so no marker is added here; the
     * location listener then sets the start point from the first fix that follows.
     */
    private void startRun() {
        addPosition(mLatLng, R.mipmap.icon_start);
        startLocation = mBDLocation;
        lastLatLng = mLatLng;
        startTime = System.currentTimeMillis();
        if (myOrientationListener != null) {
            myOrientationListener.reStartWalk();
        }
        // lastStopTime is still 0 at this point, so the clock starts at 00:00:00.
        startTime();
    }

    /**
     * Stops location and sensors so no more segments are added, hides the on-screen panels, then
     * fits the map to the bounding box of the tracked points.
     */
    private void endRun() {
        addPosition(mLatLng, R.mipmap.icon_end);
        endLocation = mBDLocation;
        endTime = System.currentTimeMillis();
        stop();
        mLlBottom.setVisibility(View.GONE);
        mIvLocation.setVisibility(View.GONE);
        mRlTop.setVisibility(View.GONE);
        showWaitDialog();
        if (mMaxMinLatLngBean != null) {
            setCenterByLocation(new LatLng(mMaxMinLatLngBean.getCenterLat(), mMaxMinLatLngBean.getCenterLng()), MapUtil.getZoom(mMaxMinLatLngBean.getMaxLat(), mMaxMinLatLngBean.getMinLat(),
                    mMaxMinLatLngBean.getMaxLng(), mMaxMinLatLngBean.getMinLng()));
        }
        // The snapshot is delayed by 1000 ms so the recentering animation has a second to run
        // before the map is captured.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                snapMap();
            }
        }, 1000);
    }

    private Timer timer;
    private TimerTask mTimerTask;
    /**
     * elapsedRealtime at the latest start or resume; it is not affected by changes to the wall
     * clock.
     */
    private long baseTimer;

    /**
     * Creates a new daemon Timer on each call and runs the task immediately, then every 1000 ms.
     * Example: with lastStopTime 125 and 3725 ms since baseTimer, seconds = 3 + 125 = 128, shown
     * as "00:02:08".
     */
    private void startTime() {
        baseTimer = SystemClock.elapsedRealtime();
        timer = new Timer(true);
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                long seconds = SystemClock.elapsedRealtime() - baseTimer;
                seconds = seconds / 1000 + lastStopTime;
                final String hms = new DecimalFormat("00").format(seconds / 3600) + ":"
                        + new DecimalFormat("00").format(seconds % 3600 / 60) + ":"
                        + new DecimalFormat("00").format(seconds % 60);
                // Written on the timer thread and read by stopTime on the main thread.
                mTime = seconds;
                if (getActivity() != null) {
                    // The task runs off the main thread, so the label is updated through
                    // runOnUiThread; the task skips this when the fragment has no activity.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mTvTime != null) {
                                mTvTime.setText(hms);
                            }
                        }
                    });
                }
            }
        };
        timer.scheduleAtFixedRate(mTimerTask, 0, 1000);
    }

    /**
     * Can be called when nothing is running, because both fields are null-checked; onDestroy
     * relies on this.
     */
    private void stopTime() {
        lastStopTime = mTime;
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected boolean setUseStatusView() {
        return false;
    }

    @Override
    protected RunMapContract.Presenter getPresenter() {
        return new RunMapPresenter(this);
    }

    /**
     * Receives fixes about once a second, as set by the scan span in initLocation.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // mMapView is null after onDestroy, so fixes that arrive late are ignored.
            if (bdLocation == null||mMapView == null) {
                return;
            }
            // A fix is dropped only when both latitude and longitude are exactly zero.
            if(bdLocation.getLatitude()!=0 || bdLocation.getLongitude()!=0) {
                mLatLng = new LatLng(bdLocation.getLatitude(),
                        bdLocation.getLongitude());
                mBDLocation = bdLocation;
                //首次定位时实例化指南针（只建一次，计步不被重置）
                if (myOrientationListener == null) {
                    initOrientationListener();
                    myOrientationListener.start();
                }

                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(bdLocation.getDirection())
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                // Updates the blue location marker; this needs setMyLocationEnabled(true) from
                // initMap.
                mBaiduMap.setMyLocationData(data);
                mCurrentAccracy = bdLocation.getRadius();
                // 倒计时结束时还没有定位：以开始后的第一次定位为起点
                if (isStart && startLocation == null) {
                    startLocation = bdLocation;
                    addPosition(mLatLng, R.mipmap.icon_start);
                }
                // Before the run starts the camera follows the user; after that it stays where the
                // user leaves it.
                if (!isStart) {
                    setCenterByLocation(mLatLng, defaultZoom);
                } else if (!isStop) {
                    double segmentDistance = 0;
                    // The first tracked point creates the bounds; each later point goes to all
                    // four setters. endRun reads the center and extremes from this bean.
                    if (mMaxMinLatLngBean == null) {
                        mMaxMinLatLngBean = new MaxMinLatLngBean(mLatLng);
                    } else {
                        mMaxMinLatLngBean.setMaxLat(mLatLng.latitude);
                        mMaxMinLatLngBean.setMinLat(mLatLng.latitude);
                        mMaxMinLatLngBean.setMaxLng(mLatLng.longitude);
                        mMaxMinLatLngBean.setMinLng(mLatLng.longitude);

                    }
                    // Normally already set by startRun; it is null here only when the run started
                    // before the first fix.
                    if (lastLatLng == null) {
                        lastLatLng = mLatLng;
                    } else {
                        double speed = bdLocation.getSpeed();
                        mTvSpeed.setText(new DecimalFormat("0.00").format(speed));
                        double d = MapUtil.getDistance(lastLatLng, mLatLng);
                        // When the map distance is NaN, the segment is estimated from speed as
                        // km/h divided by 3.6 times the time since the last segment. Example: 7.2
                        // km/h over 2000 ms gives 2 m/s × 2 s = 4 m. On the first segment lastTime
                        // is -1, so 0 is added.
                        if (Double.isNaN(d)) {
                            if (lastTime != -1) {
                                segmentDistance = speed / 3.6 * (System.currentTimeMillis() - lastTime) / 1000;
                            }
                        } else {
                            segmentDistance = d;
                        }
                        allPath += segmentDistance;
                        // Shown in km with two decimals, for example 1534 m becomes "1.53".
                        mTvJl.setText(new DecimalFormat("0.00").format(allPath / 1000));
                        lastTime = System.currentTimeMillis();
                        // Speed is scaled to 0..1 with 20 as the cap, then to the 0..90 range
                        // getColor expects. Example: speed 10 gives 0.5, then 45, then rgb(255,
                        // 135, 0).
                        float per = (float) (speed / 20);
                        if (per > 1) {
                            per = 1;
                        } else if (per < 0) {
                            per = 0;
                        }
                        // 每次线段的颜色
                        int color = getColor(per * 90f);
                        // 画不同颜色的线
                        drawLine(lastLatLng, mLatLng, color);
                        lastLatLng = mLatLng;
                    }
                }
            }
        }
    }

    /**
     * Heading updates rebuild the location data using the last fix's position and accuracy;
     * mLatLng is non-null here because the listener is only created after a valid fix. Step counts
     * are ignored until the countdown ends.
     */
    private void initOrientationListener() {
        myOrientationListener = new MyOrientationListener(getContext());
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                mXDirection = (int) x;
                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(mCurrentAccracy)
                        .direction(mXDirection)
                        .latitude(mLatLng.latitude)
                        .longitude(mLatLng.longitude).build();
                mBaiduMap.setMyLocationData(data);
            }

            @Override
            public void onWalkChanged(int number, int state) {
                if (isStart) {
                    mTvWalkNumber.setText(String.valueOf(number));
                    mAllWalkNumber = number;
                }
            }
        });
    }

    /**
     * Hides the map view's child at index 1, turns off the scale, zoom and compass controls, and
     * enables the location layer in NORMAL mode with heading shown. It then configures the
     * location client, registers the listener and starts it.
     */
    private void initMap() {
        // 隐藏地图自带的子控件
        mMapView.getChildAt(1).setVisibility(View.INVISIBLE);
        // 获取百度地图对象
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setIndoorEnable(true);
        // 比例尺
        mMapView.showScaleControl(false);
        // 缩放控件（+-）
        mMapView.showZoomControls(false);
        // 罗盘
        UiSettings settings = mBaiduMap.getUiSettings();
        settings.setCompassEnabled(false);

        mBaiduMap.setMyLocationEnabled(true);

        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

        // 定位相关
        myListener = new MyLocationListener();
        mLocationClient = new LocationClient(getContext());
        initLocation();
        mLocationClient.registerLocationListener(myListener);
        // 开始定位
        mLocationClient.start();
    }

    /**
     * Uses GPS with high accuracy, bd09ll coordinates to match the map, and one fix per 1000 ms,
     * which drives the segment timing in the listener.
     */
    private void initLocation() {
        option = new LocationClientOption();
        // 定位模式：高精度模式
        // 设置是否打开gps进行定位
        // 返回定位结果的时间间隔，单位：毫秒
        // 设置百度经纬度坐标系格式
        // 定位是否需要地址信息，默认为不需要，如果开发者需要获得当前点的地址信息，此处必须为true
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //打开gps
        option.setOpenGps(true);
        //设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setLocationNotify(true);
        option.setCoorType("bd09ll");
        //设置扫描间隔，单位是毫秒 当<1000(1s)时，定时定位无效
        option.setScanSpan(1000);
        // Addresses are needed because saveData reads getAddress().address from the start and end
        // fixes.
        option.setIsNeedAddress(true);
        // 设置是否返回位置语义化信息，可以在BDLocation.getLocationDescribe()中得到数据，ex:"在天安门附近"， 可以用作地址信息的补充
        option.setIsNeedLocationDescribe(true);
        // 设置是否需要返回位置POI信息，可以在BDLocation.getPoiList()中得到数据
        option.setIsNeedLocationPoiList(false);
        // 定位SDK内部是一个service，并放到了独立进程。 设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);

        //可选，设置是否需要过滤gps仿真结果，默认需要，即参数为false
        option.setEnableSimulateGps(false);
        // Options are set before the listener is registered and the client started in initMap.
        mLocationClient.setLocOption(option);
    }


    /**
     * 添加标志点
     *
     * @param p    位置
     * @param icon 图标
     * @return
     */
    private OverlayOptions addPosition(LatLng p, int icon) {
        // Before the first fix p is null, so no marker is added and null is returned.
        if (p == null) {
            return null;
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(icon);
        //在地图上添加Marker，并显示
        OverlayOptions overlayOptions = new MarkerOptions()
                .position(p)
                .icon(bitmap)
                .draggable(true)
                .flat(false)//设置平贴地图，在地图中双指下拉查看效果
                .alpha(1);//设置透明度
        mBaiduMap.addOverlay(overlayOptions);
        return overlayOptions;
    }

    /**
     * Each fix adds its own two-point overlay, which lets every segment carry its own speed color.
     */
    private void drawLine(LatLng start, LatLng end, int color) {
        if (start == null || end == null) {
            return;
        }
        OverlayOptions ooPolyline = new PolylineOptions().width(10)
                .color(color).points(Arrays.asList(start, end));
        mBaiduMap.addOverlay(ooPolyline);
    }

    /**
     * No null check here; the only caller checks both points first.
     */
    private void drawDottedLine(LatLng start, LatLng end) {
        OverlayOptions ooPolyline = new PolylineOptions().width(10)
                .color(getResources().getColor(R.color.driver_color))
                .points(Arrays.asList(start, end))
                .dottedLine(true);
        mBaiduMap.addOverlay(ooPolyline);
    }

    /**
     * 设置中心点与缩放级别
     *
     * @param p 经纬点
     * @param zoomlevel 级别
     */
    private void setCenterByLocation(LatLng p, float zoomlevel) {
        // Animates the camera to the point; nothing happens when there is no fix yet.
        if (p == null) {
            return;
        }
        mMapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(p, zoomlevel);
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /*
     *地图中心点移动定位
     * @param p 经纬点
     * @param zoomlevel 级别
     */
    private void moveToPointCenter(LatLng p, float zoomlevel) {
        if (p == null) {
            return;
        }
        // Unlike setCenterByLocation, this jumps to the new status with setMapStatus and no
        // animation.
        MapStatus mMapStatus = new MapStatus.Builder()
                //要移动的点
                .target(p)
                //缩放级别
                .zoom(zoomlevel)
                .build();
        //定义mMapStatusUpdate对象，以便描述地图状态将要发生的变化
        mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Captures a square as wide as the screen, centered vertically. Example: on a 1080×2340 screen
     * centerY is 1170 and the rect is (0, 630, 1080, 1710). The bitmap is saved under "map" plus
     * the current millis, and its path goes into saveData.
     */
    private void snapMap() {
        int w = DeviceUtils.getScreenWidth();
        int centerY = DeviceUtils.getScreenHeight() / 2;
        Rect rect = new Rect(0, centerY - w / 2, w, centerY + w / 2);
        mBaiduMap.snapshotScope(rect, new BaiduMap.SnapshotReadyCallback() {
            public void onSnapshotReady(Bitmap snapshot) {
                String url = Utils.saveBitmapToLocal("map" + System.currentTimeMillis(), snapshot);
                saveData(url);
            }
        });
    }

    private void saveData(String url) {
        // Both endpoints must be non-null with an address, otherwise this throws. They come from
        // the latest fix when the run starts (or the first fix after it) and ends. Distance is
        // stored in km, rounded to two decimals, e.g. 1234.5 m becomes 1.23, with a '.' in any
        // locale so that it parses back.
        RunBean mRunBean = new RunBean(mType, startLocation.getAddress().address, endLocation.getAddress().address,
                url, startTime, endTime, mTime, mAllWalkNumber, Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(allPath / 1000)));
        // The presenter stores the bean and then calls back hideWaitDialog and jumpSuccess.
        mPresenter.saveData(mRunBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment lifecycle to the MapView, which must receive onResume, onPause and
        // onDestroy.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * Time of the last tracked segment in millis, or -1 before any segment; only the NaN distance
     * fallback uses it.
     */
    private long lastTime = -1;

    //根据当前速度计算点的颜色，速度越快，颜色越红，越快黄色，越慢绿色
    public int getColor(float speed) {
        // Input runs from 0 to 90. Below 30, red rises by 8 per unit while green stays 255, moving
        // from green toward yellow (15 gives rgb(120, 255, 0)). From 30 to 60, green falls by 8
        // per unit toward red. At 60 and above the color is pure red.
        int r = 255;
        int g = 255;
        int b = 0;
        if (speed < 30) {
            r = (int) (8 * speed);
        } else if (speed >= 30 && speed < 60) {
            g = 255 - (int) (8 * (speed - 30));
        } else {
            g = 0;
        }
        return Color.rgb(r, g, b);
    }

    /**
     * Called from both endRun and onDestroy; it turns off the location layer, location client and
     * orientation sensors.
     */
    private void stop() {
        mBaiduMap.setMyLocationEnabled(false);//关闭定位图层( location layer)
        //关闭定位服务
        if (null != mLocationClient) {
            //停止定位sdk( location service)
            mLocationClient.stop();
        }
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
    }

    @Override
    public void onDestroy() {
        // The MapView is destroyed and set to null, which makes later location callbacks return
        // early. The countdown animator and the timer are also cancelled.
        super.onDestroy();
        stop();
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        stopTime();
        timer = null;
    }

    @Override
    public void jumpSuccess(RunBean mRunBean) {
        // The presenter may call this after the fragment has been detached, in which case there is
        // no activity to navigate from.
        if (getActivity() == null) {
            return;
        }
        RunSuccessActivity.goToRunSuccessActivity(getActivity(), mRunBean);
        getActivity().finish();
    }
}
