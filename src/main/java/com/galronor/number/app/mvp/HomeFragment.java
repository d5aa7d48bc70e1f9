/*
 * Builds the home screen from four child fragments in a view pager and a bottom bar of four tabs.
 * mPage holds the selected page, and selectItem repaints every tab and moves the pager to that
 * page without animation. Tab clicks are debounced and set mPage before calling selectItem.
 * Tapping the analysis tab while it is already showing refreshes it. Permission results reach only
 * the run page.
 */
package com.galronor.number.app.mvp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galronor.number.app.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.base.base_adapter.ViewPagerAdapter;
import com.galronor.number.app.mvp.aims.AimsFragment;
import com.galronor.number.app.mvp.analysis.AnalysisFragment;
import com.galronor.number.app.mvp.mine.MineFragment;
import com.galronor.number.app.mvp.run.RunFragment;
import com.galronor.number.app.utils.AntiShakeUtils;
import com.galronor.number.app.utils.StatusBarUtils;
import com.galronor.number.app.widget.viewpage.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Each constant is both a pager position and an index into listFragment, so it must match the
     * add order in initViewPage.
     */
    public static final int PAGE_RUN = 0;
    public static final int PAGE_ANALYSIS = 1;
    public static final int PAGE_AIMS = 2;
    public static final int PAGE_MINE = 3;

    /**
     * Read before it is reassigned in onClick, which is how a repeat tap on the analysis tab is
     * detected; upStatusBarTextColor also reads it.
     */
    private int mPage = PAGE_RUN;
    private NoScrollViewPager mVpHome;
    private View mLlRun;
    private ImageView mIvRun;
    private TextView mTvRun;
    private View mLlAnalysis;
    private ImageView mIvAnalysis;
    private TextView mTvAnalysis;
    private View mLlAims;
    private ImageView mIvAims;
    private TextView mTvAims;
    private View mLlMine;
    private ImageView mIvMine;
    private TextView mTvMine;
    private List<Fragment> listFragment;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void initView(View view) {
        mVpHome = (NoScrollViewPager) view.findViewById(R.id.vp_home);
        mLlRun = view.findViewById(R.id.ll_run);
        mIvRun = (ImageView) view.findViewById(R.id.iv_run);
        mTvRun = (TextView) view.findViewById(R.id.tv_run);
        mLlAnalysis = view.findViewById(R.id.ll_analysis);
        mIvAnalysis = (ImageView) view.findViewById(R.id.iv_analysis);
        mTvAnalysis = (TextView) view.findViewById(R.id.tv_analysis);
        mLlAims = view.findViewById(R.id.ll_aims);
        mIvAims = (ImageView) view.findViewById(R.id.iv_aims);
        mTvAims = (TextView) view.findViewById(R.id.tv_aims);
        mLlMine = view.findViewById(R.id.ll_mine);
        mIvMine = (ImageView) view.findViewById(R.id.iv_mine);
        mTvMine = (TextView) view.findViewById(R.id.tv_mine);
        // The adapter must be in place before selectItem moves the pager to the first page.
        initViewPage();
        selectItem(PAGE_RUN);
        initListener();
    }

    private void initListener() {
        mLlRun.setOnClickListener(this);
        mLlAnalysis.setOnClickListener(this);
        mLlAims.setOnClickListener(this);
        mLlMine.setOnClickListener(this);
    }

    private void initViewPage() {
        listFragment = new ArrayList<>();
        listFragment.add(new RunFragment());
        listFragment.add(new AnalysisFragment());
        listFragment.add(new AimsFragment());
        listFragment.add(new MineFragment());
        // With four pages, a limit of 4 keeps every page's fragment alive, so switching tabs does
        // not rebuild them.
        mVpHome.setOffscreenPageLimit(4);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.bindData(listFragment);
        mVpHome.setAdapter(viewPagerAdapter);
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // A rejected click returns early, leaving the page and tab colours untouched.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_aims:
                mPage = PAGE_AIMS;

                break;
            case R.id.ll_analysis:
                //再次点击分析页时刷新
                if (mPage == PAGE_ANALYSIS) {
                    if (listFragment.get(PAGE_ANALYSIS) instanceof AnalysisFragment) {
                        ((AnalysisFragment) listFragment.get(PAGE_ANALYSIS)).refresh();
                    }
                }
                mPage = PAGE_ANALYSIS;
                break;
            case R.id.ll_mine:
                mPage = PAGE_MINE;

                break;
            case R.id.ll_run:
                mPage = PAGE_RUN;
                break;
        }
        // An id matching no case leaves mPage as it was, which just repaints the current page.
        selectItem(mPage);
    }

    @Override
    protected boolean setUseStatusView() {
        return false;
    }

    @Override
    protected boolean setStatusbarGrey() {
        return true;
    }

    /**
     * 改变文本和图片颜色
     */
    private void selectItem(int page) {
        // Every tab is painted as either selected or normal on each call, so selecting one page
        // also clears the previous highlight.
        mIvRun.setImageDrawable(getResources().getDrawable(page == PAGE_RUN ? R.mipmap.ico_run_selected : R.mipmap.ico_run));
        mTvRun.setTextColor(getResources().getColor(page == PAGE_RUN ? R.color.main_color : R.color.home_bottom_text_normal));

        mIvAnalysis.setImageDrawable(getResources().getDrawable(page == PAGE_ANALYSIS ? R.mipmap.ico_analysis_selected : R.mipmap.ico_analysis));
        mTvAnalysis.setTextColor(getResources().getColor(page == PAGE_ANALYSIS ? R.color.main_color : R.color.home_bottom_text_normal));

        mIvAims.setImageDrawable(getResources().getDrawable(page == PAGE_AIMS ? R.mipmap.ico_aims_selectd : R.mipmap.ico_aims));
        mTvAims.setTextColor(getResources().getColor(page == PAGE_AIMS ? R.color.main_color : R.color.home_bottom_text_normal));

        mIvMine.setImageDrawable(getResources().getDrawable(page == PAGE_MINE ? R.mipmap.ic_my_selected : R.mipmap.ic_my));
        mTvMine.setTextColor(getResources().getColor(page == PAGE_MINE ? R.color.main_color : R.color.home_bottom_text_normal));
        //切换到对应的页面
        mVpHome.setCurrentItem(page, false);
    }

    /**
     * Lets other code switch tabs; page should be one of the PAGE_ constants, because it is used
     * directly as the pager position.
     */
    public void changePage(int page) {
        mPage = page;
        selectItem(mPage);
    }

    /**
     * The mine page gets a different status bar style call from the other three pages.
     */
    private void upStatusBarTextColor() {
        if (mPage == PAGE_MINE) {
            StatusBarUtils.statusBarLightModeWhile(getActivity());
        } else {
            StatusBarUtils.statusBarLightMode(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The guard covers calls made before initViewPage has filled the list. Only the run page,
        // at index PAGE_RUN, receives the result.
        if (listFragment != null && !listFragment.isEmpty()) {
            listFragment.get(PAGE_RUN).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
