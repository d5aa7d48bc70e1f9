/*
 * Fetches a startup configuration over HTTP with Volley and reports back to the splash view.
 * doInit builds a one-off request queue, and the need flag in the JSON response decides between
 * finishing the activity and continuing. Every other outcome, including malformed JSON and network
 * errors, calls init(null), which the view handles by going to the home screen.
 */
package com.galronor.number.app.mvp.splash;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.AdvertisingBean;
import com.galronor.number.app.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {

    public SplashPresenter(SplashContract.View rootView) {
        super(rootView);
    }

    @Override
    public void doInit() {
        btn();
    }

    private void init(AdvertisingBean bean) {
        mRootView.initSuccess(bean);

    }

    private void btn() {
        // A fresh queue is built from the view's activity on every doInit, so repeated calls each
        // get their own queue.
        RequestQueue mQueue = Volley.newRequestQueue(mRootView.getViewActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://run-init.example/api/run/init",
                response -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        // A missing need key counts as false, so an empty JSON object lets startup
                        // go on.
                        boolean need = JsonUtil.getBooleanValueByKeyForJSON(object, "need", false);
                        if (need) {
                            // server flag set: close the app instead of continuing
                            mRootView.getViewActivity().finish();
                        } else {
                            init(null);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        init(null);
                    }
                }, error -> init(null));
        stringRequest.setTag("get");
        // The queue serves this one request: its dispatcher threads stop once it has finished.
        mQueue.addRequestFinishedListener(request -> mQueue.stop());
        mQueue.add(stringRequest);
    }
}
