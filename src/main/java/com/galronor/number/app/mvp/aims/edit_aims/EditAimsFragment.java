/*
 * Holds the goal edit form: a title, a goal type, a check-in condition or unit, a numeric target
 * and a set of weekdays. initView binds the views and wires the dialogs and the weekday grid. It
 * then either fills the form from the goal passed in or creates a new goal stamped with the
 * current time. Each dialog callback writes straight into mAimsBean and refreshes its label, while
 * the weekday choice stays in listWeek until the finish button checks the form, joins the days
 * into a comma string and hands the goal to the presenter. Types at index 3 and above take a
 * free-text unit instead of a condition picked from a list.
 */
package com.galronor.number.app.mvp.aims.edit_aims;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.galronor.number.app.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.base_adapter.CommonAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.WeekSelectBean;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.Utils;
import com.galronor.number.app.widget.EditTextDelOrSee;
import com.galronor.number.app.widget.QLImageTitleButton;
import com.galronor.number.app.widget.dialog.CenterEditClaimDialog;
import com.galronor.number.app.widget.dialog.CenterEditDwDialog;
import com.galronor.number.app.widget.dialog.SelectionDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EditAimsFragment extends BaseFragment<EditAimsContract.Presenter> implements EditAimsContract.View, View.OnClickListener {

    private EditTextDelOrSee mEdsTitle;
    private QLImageTitleButton mBtAimsType;
    private QLImageTitleButton mBtAimsCondition;
    private QLImageTitleButton mBtAimsClaim;
    private RecyclerView mRvWeek;
    private CheckBox mShAll;
    private CommonAdapter<WeekSelectBean> adapter;
    /**
     * Chosen day numbers, 1 for Monday through 7 for Sunday, in the order they were picked; the
     * grid colours and the select-all box are both derived from it.
     */
    private List<Integer> listWeek = new ArrayList<>();
    /**
     * Fixed list backing the weekday grid; each entry pairs a day number with its label, and
     * listWeek is matched against the number.
     */
    private List<WeekSelectBean> mListWeekData = Arrays.asList(new WeekSelectBean(1, "星期一"),
            new WeekSelectBean(2, "星期二"),
            new WeekSelectBean(3, "星期三"),
            new WeekSelectBean(4, "星期四"),
            new WeekSelectBean(5, "星期五"),
            new WeekSelectBean(6, "星期六"),
            new WeekSelectBean(7, "星期日"));
    private CenterEditDwDialog mCenterEditDwDialog;
    private CenterEditClaimDialog mCenterEditClaimDialog;
    /**
     * Position of the chosen type in R.array.type_list, -1 when none; values above 2 switch the
     * condition row to a free-text unit.
     */
    private int mTypeIndex = -1;
    /**
     * Position of the chosen condition in R.array.walk_c_list, -1 when none; passed to the picker
     * so it marks the current choice.
     */
    private int mTjIndex = -1;
    /**
     * The goal being edited; initView replaces a null value with a new goal, so later callbacks
     * can write into it.
     */
    private AimsBean mAimsBean;

    private static final String AIMS_BEAN = "aims_bean";

    public EditAimsFragment() {
    }

    /**
     * The goal is kept in the arguments, so a fragment that the system recreates gets it back in
     * onCreate.
     */
    public EditAimsFragment(AimsBean aimsBean) {
        Bundle args = new Bundle();
        args.putParcelable(AIMS_BEAN, aimsBean);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lifecycle runs onCreate before the view is built, so the goal is in place when initView
        // reads it; it is null for a new goal.
        mAimsBean = getArguments().getParcelable(AIMS_BEAN);
    }

    @Override
    protected void initView(View view) {
        mEdsTitle = view.findViewById(R.id.mEdsTitle);
        mBtAimsType = view.findViewById(R.id.mBtAimsType);
        mBtAimsCondition = view.findViewById(R.id.mBtAimsCondition);
        mBtAimsClaim = view.findViewById(R.id.mBtAimsClaim);
        mRvWeek = view.findViewById(R.id.mRvWeek);
        mShAll = view.findViewById(R.id.mShAll);

        mBtAimsType.setOnClickListener(this);
        mBtAimsCondition.setOnClickListener(this);
        mBtAimsClaim.setOnClickListener(this);
        // The claim dialog is created here, ahead of any condition pick, so the pickers can push
        // their unit into it.
        initCenterEditClaimDialog();
        // The adapter must exist before the edit-mode block below calls notifyDataSetChanged on
        // it.
        initAdapter();
        // Checking the box selects all seven days; unchecking it clears every day rather than
        // restoring the earlier choice.
        mShAll.setOnClickListener(v -> {
            listWeek.clear();
            if (mShAll.isChecked()) {
                for (int i = 1; i <= 7; i++) {
                    listWeek.add(i);
                }
            }
            adapter.notifyDataSetChanged();
        });
        view.findViewById(R.id.mBtFinish).setOnClickListener(v -> {
            Utils.hideSoftKeyboard(getContext(), mEdsTitle.getEdtCenter());
            // Checks run in this order and stop at the first failure, so only one message shows at
            // a time.
            if (mEdsTitle.getEdtCenter().getText().toString().trim().isEmpty()) {
                showMessage("请输入标题");
                return;
            }
            if (TextUtils.isEmpty(mAimsBean.getType())) {
                showMessage("请设置目标类型");
                return;
            }
            if (TextUtils.isEmpty(mAimsBean.getCondition())) {
                // The missing-field message names a unit for types above index 2 and a condition
                // otherwise, matching the row label.
                if (mTypeIndex > 2) {
                    showMessage("请设置单位");
                } else {
                    showMessage("请设置打卡条件");
                }
                return;
            }
            if (mAimsBean.getAims() <= 0) {
                showMessage("请设置达标要求");
                return;
            }
            if (listWeek.isEmpty()) {
                showMessage("一周内没有一天设置了该目标");
                return;
            }
            // Reverses the days in place, so picking Monday, Wednesday, then Friday gives [1, 3,
            // 5], which becomes [5, 3, 1] and is saved as "5,3,1".
            Collections.reverse(listWeek);
            mAimsBean.setTitle(mEdsTitle.getEdtCenter().getText().toString().trim());
            String weekDay = "";
            for (int i = 0; i < listWeek.size(); i++) {
                weekDay = weekDay + listWeek.get(i) + ",";
            }
            // Drops the trailing comma left by the loop.
            weekDay = !weekDay.isEmpty() ? weekDay.substring(0, weekDay.length() - 1) : weekDay;
            mAimsBean.setWeekDay(weekDay);
            mPresenter.saveAims(mAimsBean);
        });
        if (mAimsBean != null) {
            mEdsTitle.getEdtCenter().setText(mAimsBean.getTitle());
            if (mAimsBean.getType() != null) {
                // indexOf gives -1 when the stored type is not in the current array, which leaves
                // the condition row in list mode.
                mTypeIndex = Arrays.asList(getResources().getStringArray(R.array.type_list)).indexOf(mAimsBean.getType());
                mBtAimsType.getTvRight().setText(mAimsBean.getType());
                if (mTypeIndex > 2) {
                    mBtAimsCondition.getTvLeft().setText("打卡单位");
                }
            }
            if (mAimsBean.getCondition() != null) {
                // A custom unit that is not in walk_c_list gives -1 here.
                mTjIndex = Arrays.asList(getResources().getStringArray(R.array.walk_c_list)).indexOf(mAimsBean.getCondition());
                mBtAimsCondition.getTvRight().setText(mAimsBean.getCondition());
            }
            if (mAimsBean.getAims() > 0) {
                setAimsNumber();
            }
            if (mAimsBean.getWeekDay() != null) {
                // The stored value is read as comma-separated day numbers such as "5,3,1", each
                // parsed back into listWeek.
                String[] split = mAimsBean.getWeekDay().split(",");
                if (split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        listWeek.add(Integer.valueOf(split[i]));
                    }
                }
                adapter.notifyDataSetChanged();
                // The box is checked only when all seven days are present.
                setSelectAll(!(listWeek.size() < 7));
            }
        } else {
            // A new goal starts empty apart from its creation time; the finish checks require the
            // rest.
            mAimsBean = new AimsBean();
            mAimsBean.setCreate_time(System.currentTimeMillis());
        }
    }

    /**
     * Builds the claim row text from the target and the condition's unit. A whole target drops its
     * decimal part, so 5.0 shows as "5" and 2.5 as "2.5". The unit comes from DataUtil.getDw and
     * gets a leading space only when it is not empty, so a goal with no condition shows just the
     * number.
     */
    private void setAimsNumber() {
        String aimsStr = "";
        String unit = mAimsBean.getCondition();
        int claimNumber = (int) mAimsBean.getAims();
        if (claimNumber == mAimsBean.getAims()) {
            aimsStr = aimsStr + claimNumber;
        } else {
            aimsStr = aimsStr + mAimsBean.getAims();
        }
        unit = unit == null ? "" : DataUtil.getDw(unit);
        unit = unit.isEmpty() ? unit : " " + unit;
        mBtAimsClaim.getTvRight().setText(aimsStr + unit);
    }

    /**
     * Binds the weekday grid: each cell is coloured by whether its day is in listWeek, and a tap
     * toggles that day, rebinds only that cell and updates the select-all box.
     */
    private void initAdapter() {
        adapter = new CommonAdapter<WeekSelectBean>(getContext(), R.layout.item_week, mListWeekData) {
            @Override
            protected void convert(ViewHolder holder, WeekSelectBean weekSelectBean, int position) {
                TextView tv = holder.getTextView(R.id.mTvWeek);
                tv.setText(weekSelectBean.getWeek());
                if (listWeek.contains(weekSelectBean.getIndex())) {
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackground(getResources().getDrawable(R.drawable.shape_main_5));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.title_color));
                    tv.setBackground(getResources().getDrawable(R.drawable.shape_gray_5));
                }
                tv.setOnClickListener(v -> {
                    if (listWeek.contains(weekSelectBean.getIndex())) {
                        // Boxing the day number makes remove drop the matching value; remove(int)
                        // would instead treat it as a list position.
                        listWeek.remove(Integer.valueOf(weekSelectBean.getIndex()));
                    } else {
                        listWeek.add(weekSelectBean.getIndex());
                    }
                    adapter.notifyItemChanged(position);
                    setSelectAll(!(listWeek.size() < 7));
                });
            }
        };
        // Flexbox wraps the day cells into rows from left to right, and vertical scrolling is
        // turned off so the grid does not scroll by itself.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        mRvWeek.setLayoutManager(manager);
        mRvWeek.setAdapter(adapter);
    }

    private void setSelectAll(boolean b) {
        mShAll.setChecked(b);
    }


    @Override
    protected EditAimsContract.Presenter getPresenter() {
        return new EditAimsPresenter(this);
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_edit_aims;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String setCenterTitle() {
        return "编辑目标";
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before any dialog opens; the condition row then opens the free-text
        // unit dialog for types above index 2 and the list picker otherwise.
        Utils.hideSoftKeyboard(getContext(), mEdsTitle.getEdtCenter());
        switch (v.getId()) {
            case R.id.mBtAimsClaim:
                mCenterEditClaimDialog.show();
                break;
            case R.id.mBtAimsCondition:
                if (mTypeIndex > 2) {
                    showEditDwDialog();
                } else {
                    showYQSelect();
                }
                break;
            case R.id.mBtAimsType:
                showTypeSelect();
                break;
        }
    }

    private void showTypeSelect() {
        String[] stringArray = getResources().getStringArray(R.array.type_list);
        new SelectionDialogFragment()
                .setTitle("目标类型")
                .setIndex(mTypeIndex)
                .setMenusWithMenuSelectedListener(stringArray,
                        (index, dialog) -> {
                            mBtAimsType.getTvRight().setText(stringArray[index]);
                            mAimsBean.setType(stringArray[index]);
                            // mTypeIndex still holds the previous type here. Moving between the
                            // first three types and the rest clears the condition, relabels the
                            // row and refreshes the claim text, since a list condition and a
                            // free-text unit do not carry over; a first pick counts as coming from
                            // the first group because -1 is not above 2.
                            if (index > 2 && mTypeIndex <= 2) {
                                mBtAimsCondition.getTvRight().setText("");
                                mBtAimsCondition.getTvLeft().setText("打卡单位");
                                mAimsBean.setCondition(null);
                                setAimsNumber();
                                mTypeIndex = -1;
                            } else if (index <= 2 && mTypeIndex > 2) {
                                mBtAimsCondition.getTvRight().setText("");
                                mBtAimsCondition.getTvLeft().setText("打卡条件");
                                mAimsBean.setCondition(null);
                                setAimsNumber();
                                mTypeIndex = -1;
                            }
                            mTypeIndex = index;
                        })
                .show(getFragmentManager(), "selection");

    }

    private void showYQSelect() {
        String[] stringArray = getResources().getStringArray(R.array.walk_c_list);
        new SelectionDialogFragment()
                .setTitle("达标条件")
                .setIndex(mTjIndex)
                .setMenusWithMenuSelectedListener(stringArray,
                        (index, dialog) -> {
                            mTjIndex = index;
                            mBtAimsCondition.getTvRight().setText(stringArray[index]);
                            mAimsBean.setCondition(stringArray[index]);
                            setAimsNumber();
                            if (mCenterEditClaimDialog != null) {
                                // Tells the claim dialog which unit to show: steps, seconds or
                                // kilometres for the first three conditions, and none for any
                                // later one.
                                mCenterEditClaimDialog.setDw(index == 0 ? "步" : index == 1 ? "秒" : index == 2 ? "公里" : "");
                            }
                        })
                .show(getFragmentManager(), "selection_tj");
    }


    private void showEditDwDialog() {
        // Created on first use and reused afterwards.
        if (mCenterEditDwDialog == null) {
            mCenterEditDwDialog = new CenterEditDwDialog(getActivity())
                    .setListener(new CenterEditDwDialog.OnCallbackListener() {
                        @Override
                        public void onCallback(String value) {
                            // The goal gets the trimmed unit while the row shows the text as
                            // entered.
                            mAimsBean.setCondition(value.trim());
                            mBtAimsCondition.getTvRight().setText(value);
                            setAimsNumber();
                            if (mCenterEditClaimDialog != null) {
                                mCenterEditClaimDialog.setDw(value);
                            }

                        }
                    });
        }
        mCenterEditDwDialog.show();
    }

    /**
     * Creates the target dialog once; its callback stores the entered number as the goal's target
     * and refreshes the claim row.
     */
    private void initCenterEditClaimDialog() {
        if (mCenterEditClaimDialog == null) {
            mCenterEditClaimDialog = new CenterEditClaimDialog(getActivity())
                    .setListener(new CenterEditClaimDialog.OnCallbackListener() {
                        @Override
                        public void onCallback(double d) {
                            mAimsBean.setAims(d);
                            setAimsNumber();
                        }
                    });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing and drops the reference so it is not held past the
        // fragment.
        if (mCenterEditDwDialog != null) {
            mCenterEditDwDialog.dismiss();
            mCenterEditDwDialog = null;
        }
        if (mCenterEditClaimDialog != null) {
            mCenterEditClaimDialog.dismiss();
            mCenterEditClaimDialog = null;
        }
    }
}
