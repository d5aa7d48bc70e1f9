/*
 * Presenter for the run screen: it gives the view a fixed list of article entries, fetches weather
 * for a city id over HTTP, and reads today's aims and run records from the two DAOs. loadRunData
 * totals today's run-type records, then computes a completion ratio for today and for each day
 * returned by DateUtils.getWeekDay, using getFinishProgress. That method weighs run and non-run
 * aims against the records for one date. Every result goes back through the view's setters, and
 * the weather arrives later on the Volley response callback.
 */
package com.galronor.number.app.mvp.run;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.HomeAdBean;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.WeatherBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.DateUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class RunPresenter extends BasePresenter<RunContract.View>
        implements RunContract.Presenter {
    /**
     * Fixed entries that loadAd hands to the view; the first has no page (null), and each of the
     * others names a local HTML page.
     */
    List<HomeAdBean> list = Arrays.asList(
            new HomeAdBean("运动里程过少将不计入有效次数！", null),
            new HomeAdBean("做好这三点，让肥胖彻底远离你！", "zx_1.html"),
            new HomeAdBean("减肥千万别只跑步，当心越跑越胖！", "zx_2.html"),
            new HomeAdBean("超火的4分钟tabata训练！", "zx_3.html"),
            new HomeAdBean("胖子减肥瘦下来皮肤会松弛吗?",  "zx_4.html"),
            new HomeAdBean("5个非常帮的腹肌训练动作？", "zx_5.html")
    );

    private AimsBeanDaoImpl mAimsBeanDaoImpl=new AimsBeanDaoImpl();

    private RunBeanDaoImpl mRunBeanDaoImpl =new RunBeanDaoImpl();

    public RunPresenter(RunContract.View rootView) {
        super(rootView);
    }

    @Override
    public void loadAd() {
        mRootView.setAd(list);
    }

    @Override
    public void loadWeather(final String id) {
        Log.i("天气", id);
        RequestQueue requestQueue = Volley.newRequestQueue(mRootView.getViewActivity());// 创建一个请求队列
        //用StringRequest发送http请求
        StringRequest stringRequest = new StringRequest(Request.Method.GET,//请求方式
                "http://www.weather.com.cn/data/cityinfo/" + id + ".html",//url
                response -> {// 获得json数据
                    try {
                        // StringRequest decodes the body with the charset from the response
                        // headers, or ISO-8859-1 when none is given; encoding back with ISO-8859-1
                        // recovers the raw bytes, so they can be read again as UTF-8.
                        byte bytes[] = response.getBytes(StandardCharsets.ISO_8859_1);
                        String responseUtf8 = new String(bytes, StandardCharsets.UTF_8);//按ISO-8859-1取回字节后以UTF-8重新解码
                        Log.i("天气", responseUtf8);
                        JSONObject responseJson = new JSONObject(responseUtf8);
                        // Without a weatherinfo object the view is never called; a malformed body
                        // lands in the catch below and is only printed.
                        if(responseJson.has("weatherinfo")) { // 检查该json对象是否有该数据段
                            JSONObject jsonObject = responseJson.getJSONObject("weatherinfo");//数据键名为weatherinfo的那个数据段
                            WeatherBean weatherBean = new WeatherBean(jsonObject);
                            mRootView.loadWeatherSuccess(weatherBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {//请求失败时调用
                    // A failed request is only logged, so the view receives no callback for it.
                    Log.i("天气", "失败");
                });
        stringRequest.setTag("get");
        // The queue serves this one request: its dispatcher threads stop once it has finished.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);// 将请求添加到队列中
    }

    @Override
    public void loadTodayAims() {
        List<AimsBean> list=mAimsBeanDaoImpl.findToday();
        mRootView.setTodayAims(list);
    }

    @Override
    public void loadRunData() {
        List<RunBean> list= mRunBeanDaoImpl.findTodayRun();
        //今日里程
        double dAllDistance=0;
        long lAllTime=0;
        int iAllWalkNumber=0;
        int iCount=0;
        // Only records that DataUtil.isRun accepts count toward the totals and iCount; other
        // records are skipped here.
        for(int i=0;i<list.size();i++){
            if(DataUtil.isRun(list.get(i).getType())){//类型为跑步
                dAllDistance+=list.get(i).getAllDistance();
                lAllTime+=list.get(i).getTime();
                iAllWalkNumber+=list.get(i).getWalkNumber();
                iCount++;
            }
        }
        mRootView.setTodayRunTime(lAllTime);
        mRootView.setTodayWalkNumber(iAllWalkNumber);
        mRootView.setTodayAllPath(dAllDistance);
        mRootView.setRunSize(iCount);

        // Today's ratio, at most 1, comes from the same date-based lookup used for each day of the
        // week below.
        float todayProgress=getFinishProgress(DateUtils.getYear(),DateUtils.getMonth(),DateUtils.getDay());
        mRootView.setTodayProgress(todayProgress);


        List<Calendar> weekDays =DateUtils.getWeekDay();

        List<Float> weekProgress=new ArrayList<>();
        for(int i=0;i<weekDays.size();i++){
            Calendar calendar=weekDays.get(i);
            weekProgress.add(getFinishProgress(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)));
        }
        mRootView.setWeekProgress(weekProgress);

    }

    /**
     * Returns the share of the date's aims that were met, capped at 1. Each run condition with a
     * positive target adds done/target scaled by the run-aim share, and these terms are averaged.
     * Non-run aims add (non-run aims/all aims)*(non-run records/non-run aims). Example: 4 aims, 3
     * run (5 distance, 10000 steps) and 1 other; records give 2.5 distance, 5000 steps and 1
     * non-run record; (0.375+0.375)/2 + 0.25 = 0.625.
     */
    private float getFinishProgress(int year,int month,int day){
        List<AimsBean> listAims=mAimsBeanDaoImpl.findByDate(year,month,day);
        List<RunBean> listRun =mRunBeanDaoImpl.findByDate(year,month,day);
        float finishProgress = 0;
        if (!listAims.isEmpty()) {

            //设置每日目标
            int dayAimStep = 0;//每日目标步数
            long dayAimTime = 0;//每日目标时间
            double dayAimDistance = 0;//每日目标里程
            int otherType=0;//不属于跑步类型的目标数
            for (int i = 0; i < listAims.size(); i++) {
                String type = listAims.get(i).getType();
                if (DataUtil.isRun(type)) {//如果类型属于跑步
                    // A run aim whose condition matches none of the three strings adds to no
                    // target.
                    if (listAims.get(i).getCondition().equals("步数")) {//计算总步数
                        dayAimStep += listAims.get(i).getAims();
                    } else if (listAims.get(i).getCondition().equals("时间")) {//计算总时间
                        dayAimTime += listAims.get(i).getAims();
                    } else if (listAims.get(i).getCondition().equals("距离")) {//计算总距离
                        dayAimDistance += listAims.get(i).getAims();
                    }
                }else{
                    otherType++;
                }
            }

            //设置实际完成
            int finishStep = 0;//实际走的步数
            long finishTime = 0;//实际所用时间
            double finishDistance = 0;//实际跑的公里数
            int finishCount=0;//不属于跑步类型的记录数
            for (int i = 0; i < listRun.size(); i++) {
                String type = listRun.get(i).getType();
                if (DataUtil.isRun(type)) {//如果类型属于跑步
                    finishDistance += listRun.get(i).getAllDistance();
                    finishStep += listRun.get(i).getWalkNumber();
                    finishTime += listRun.get(i).getTime();
                }else{
                    finishCount++;
                }
            }

            //计算完成进度
            //先计算非跑步类目标的完成比例
            float finishAimsScale=0;//完成目标比例
            // Guarded because otherType is the divisor; when every aim is run-type the non-run
            // share stays 0.
            if(otherType!=0)
            finishAimsScale=((float)otherType/listAims.size())*((float)finishCount/otherType);
            //计算跑步类目标的完成进度
            int aimsCount=0;//目标个数
            // Share of aims that are run-type; listAims is non-empty in this branch, so the
            // divisor is never zero.
            float aimRun=(float)(listAims.size()-otherType)/listAims.size();
            if (dayAimDistance > 0) {
                aimsCount++;
                finishProgress += aimRun*(finishDistance / dayAimDistance);
            }
            if (dayAimStep > 0) {
                aimsCount++;
                finishProgress += aimRun*( (float)finishStep/ (float)dayAimStep);
            }

            if (dayAimTime > 0) {
                aimsCount++;
                finishProgress += aimRun*((float)finishTime/ (float)dayAimTime);
            }
            // aimsCount is 0 when no run aim has a positive target, which leaves finishProgress at
            // 0 before the non-run share is added.
            if(aimsCount!=0){
                finishProgress=finishProgress/aimsCount;
            }
            //加上非跑步类目标的进度
            finishProgress+=finishAimsScale;

        } else if (!listRun.isEmpty()) {//有运动数据
            finishProgress = 100;
        }
        //如果超出最大值就规范
        if (finishProgress > 1) {
            Log.w("progress错误",""+finishProgress);
            finishProgress = 1;
        }
        return finishProgress;
    }
}
