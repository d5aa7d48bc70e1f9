/*
 * Shows the summary of a finished run and lets the user save it as an image. The RunBean travels
 * in the fragment arguments and is read in onCreate. initView then fills the map and the distance,
 * step, speed, time and calorie texts from it. The download button renders the card view into its
 * drawing cache and, one second later, writes that bitmap to the gallery under a name built from
 * the run id.
 */
package com.galronor.number.app.mvp.run.run_success;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galronor.number.app.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.utils.AntiShakeUtils;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.ImageUtils;
import com.galronor.number.app.utils.Utils;

public class RunSuccessFragment extends BaseFragment {
    private RunBean mRunBean;

    private static final String RUN_BEAN = "run_bean";

    /**
     * No-argument constructor the system uses when it recreates the fragment; the run then comes
     * from the arguments saved earlier.
     */
    public RunSuccessFragment() {
    }

    /**
     * The run is kept in the arguments, so a fragment that the system recreates gets it back in
     * onCreate.
     */
    public RunSuccessFragment(RunBean mRunBean) {
        Bundle args = new Bundle();
        args.putParcelable(RUN_BEAN, mRunBean);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mRunBean = getArguments().getParcelable(RUN_BEAN);
    }

    private ImageView mIvMap;
    private TextView mTvAllPath;
    private TextView mTvWalkNumber;
    private TextView mTvSpeed;
    private TextView mTvTime;
    private TextView mTvHot;
    private View mCardView;

    @Override
    protected void initView(View view) {
        mIvMap = view.findViewById(R.id.mIvMap);
        mTvAllPath = view.findViewById(R.id.mTvAllPath);
        mTvWalkNumber = view.findViewById(R.id.mTvWalkNumber);
        mTvSpeed = view.findViewById(R.id.mTvSpeed);
        mTvTime = view.findViewById(R.id.mTvTime);
        mTvHot = view.findViewById(R.id.mTvHot);
        mCardView = view.findViewById(R.id.mCardView);
        view.findViewById(R.id.mIvDown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!AntiShakeUtils.isInvalidClick(v)) {
                    showWaitDialog();
                    // The drawing cache must be enabled and built before getDrawingCache can
                    // return the rendered card; the wait dialog stays up until the save is done.
                    mCardView.setDrawingCacheEnabled(true);
                    mCardView.buildDrawingCache();
                    // The Handler posts to the thread running onClick, so the bitmap is read one
                    // second later on that thread and saved as run_ plus the run id.
                    new Handler().postDelayed(new Runnable() {
                                                  @Override
                                                  public void run() {
                                                      Bitmap bmp = mCardView.getDrawingCache();
                                                      Utils.saveBmp2Gallery(bmp, "run_" + mRunBean.getId(), getActivity());
                                                      hideWaitDialog();

                                                  }
                                              }
                            , 1000);

                }

            }
        });

        // With no run, the views keep their layout defaults. Otherwise Glide loads the map from
        // the run's path, speed gets a km/h suffix and DataUtil.getTime formats the time.
        if (mRunBean != null) {
            ImageUtils.loadImageByGlide(getContext(), mRunBean.getPath(), mIvMap);
            mTvAllPath.setText(String.valueOf(mRunBean.getAllDistance()));
            mTvWalkNumber.setText(String.valueOf(mRunBean.getWalkNumber()));
            mTvSpeed.setText(String.valueOf(mRunBean.getAverageSpeed()) + "km/h");
            mTvTime.setText(DataUtil.getTime(mRunBean.getTime()));
            mTvHot.setText("热量：" + mRunBean.getCalories() + "千卡");

        }

    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_run_success;
    }

    @Override
    protected IBasePresenter getPresenter() {
        // No presenter: the screen only shows the data it was given.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String setCenterTitle() {
        return "运动完成";
    }
}
