/*
 * Edits four profile values, sex, birth date, height and widget, and shows each one as the
 * right-hand text of a row button. Each value is kept as a display string in SPUtil under its own
 * key. initData reads the saved strings, builds the height and widget option lists, and maps the
 * saved values back to picker positions. It also seeds the birth calendar, then fills the rows. A
 * row click opens a selector that starts at the current position or date. Confirming a choice
 * stores the new string, updates the row and moves the in-memory index or calendar, so the next
 * picker opens there.
 */
package com.galronor.number.app.mvp.finish;

import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galronor.number.app.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.utils.AntiShakeUtils;
import com.galronor.number.app.utils.DateUtils;
import com.galronor.number.app.utils.SPUtil;
import com.galronor.number.app.widget.QLImageTitleButton;
import com.galronor.number.app.widget.dialog.SelectionDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FinishUserInfoFragment extends BaseFragment implements View.OnClickListener {


    private QLImageTitleButton mBtSex;
    private String mBirth;
    private QLImageTitleButton mBtBirth;
    private QLImageTitleButton mBtHeight;
    private QLImageTitleButton mBtWidget;
    private String mSex;
    private String mHeight;
    private String mWidget;
    /**
     * Start date for the birth picker. It holds today unless initData parsed a saved birth string,
     * and it moves to each confirmed date.
     */
    private Calendar calendar;
    private static final String SEX = "sex";
    private static final String BIRTH = "birth";
    private static final String HEIGHT = "height";
    public static final String WIDGET = "widget";
    /**
     * Position in heightList; the default of 120 selects "170cm" (50 + 120) until a saved value or
     * a pick replaces it.
     */
    private int heightIndex = 120;
    /**
     * The default of 40 selects "50公斤" (10 + 40) in widgetList.
     */
    private int widgetIndex = 40;
    /**
     * Entries carry their unit suffix, so a stored value maps back to an index through indexOf
     * only as the same full label.
     */
    private   List<String> heightList= new ArrayList<>();
    private  List<String> widgetList= new ArrayList<>();


    @Override
    protected void initView(View view) {
        mBtSex = view.findViewById(R.id.mBtSex);
        mBtBirth = view.findViewById(R.id.mBtBirth);
        mBtHeight = view.findViewById(R.id.mBtHeight);
        mBtWidget = view.findViewById(R.id.mBtWidget);
        initListener();
    }

    private void initListener() {

        mBtSex.setOnClickListener(this);
        mBtBirth.setOnClickListener(this);
        mBtHeight.setOnClickListener(this);
        mBtWidget.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        calendar = Calendar.getInstance();

        // Each read falls back to null when nothing was saved, which leaves the default indices,
        // the current-date calendar and blank row text.
        mSex = SPUtil.getInstance().getString(SEX, null);
        mBirth = SPUtil.getInstance().getString(BIRTH, null);
        mHeight = SPUtil.getInstance().getString(HEIGHT, null);
        mWidget = SPUtil.getInstance().getString(WIDGET, null);
        // These must follow the reads above, because the list builders look up mHeight and mWidget
        // to set the starting indices.
        initHeightList();
        initWidgetList();
        if (mBirth != null) {
            Date date = DateUtils.getDateByString(mBirth);
            calendar.setTime(date);
        }

        // Runs last and writes into the row buttons, so initView must already have bound them.
        initText();
    }

    private void initWidgetList() {
        // Clearing first stops a repeated initData from appending a second copy; the loop yields
        // 241 entries, where index = value - 10.
        widgetList.clear();
        for (int i = 10; i <= 250; i++) {
            widgetList.add(i + "公斤");
        }
        if (mWidget != null) {
            widgetIndex =widgetList.indexOf(mWidget);
        }
    }

    private void initHeightList() {
        heightList.clear();
        // Builds 201 entries from "50cm" at index 0 to "250cm" at index 200, so index = height -
        // 50.
        for (int i = 50; i <= 250; i++) {
            heightList.add(i + "cm");
        }
        if (mHeight != null) {
            heightIndex =heightList.indexOf(mHeight);
        }
    }

    private void initText() {
        // Null and empty values both show as blank text.
        mBtSex.getTvRight().setText(TextUtils.isEmpty(mSex) ? "" : mSex);
        mBtBirth.getTvRight().setText(TextUtils.isEmpty(mBirth) ? "" : mBirth);
        mBtHeight.getTvRight().setText(TextUtils.isEmpty(mHeight) ? "" : mHeight);
        mBtWidget.getTvRight().setText( TextUtils.isEmpty(mWidget) ? "" : mWidget);

    }

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected String setCenterTitle() {
        return "个人信息";
    }

    @Override
    public void onClick(View view) {
        // Ignores the click when AntiShakeUtils.isInvalidClick reports it invalid; otherwise the
        // view id picks which selector to open.
        if (AntiShakeUtils.isInvalidClick(view)) return;
        switch (view.getId()) {
            case R.id.mBtBirth:
                showTimeSelect();
                break;
            case R.id.mBtHeight:
                showHeightSelect();
                break;
            case R.id.mBtSex:
                showSex();
                break;
            case R.id.mBtWidget:
                showWidgetSelect();
                break;
        }
    }

    public void showTimeSelect() {
        // Confirming a date moves calendar to it, so the next opening starts there. It also saves
        // the DateUtils-formatted string under BIRTH, the same form that initData parses back.
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                calendar.setTime(date);
                String birth = DateUtils.getDateString(date);
                SPUtil.getInstance().putString(BIRTH, birth);
                mBtBirth.getTvRight().setText(birth);
            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getResources().getString(R.string.text_cancel))//取消按钮文字
                .setSubmitText(getResources().getString(R.string.text_sure))//确认按钮文字
                .setTitleText("出生日期")
                .setTitleColor(getResources().getColor(R.color.title_color))//标题文字颜色
                .setCancelColor(getResources().getColor(R.color.main_color))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.main_color))//确定按钮文字颜色
                .setSubCalSize(15)
                .setTitleSize(15)
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(16)
                .setItemVisibleCount(11)
                .setRangDate(null, Calendar.getInstance())
                .setDate(calendar)
                .setLabel(getResources().getString(R.string.text_year), getResources().getString(R.string.text_month), getResources().getString(R.string.text_date), getResources().getString(R.string.text_hour), getResources().getString(R.string.text_minute), getResources().getString(R.string.text_second)).build();
        // Built fresh on each click with only year, month and day columns, the current moment as
        // the latest selectable date, and calendar as the starting value.
        pvTime.show();
    }

    private void showHeightSelect() {

        // Each open builds a new picker preselected at heightIndex, so it shows the saved or
        // last-chosen height, or "170cm" when neither exists.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                heightIndex = options1;

                // options1 indexes heightList directly because the picker is given only that list;
                // the full label is saved, so index 0 stores "50cm".
                String height = heightList.get(options1);
                SPUtil.getInstance().putString(HEIGHT, height);
                mBtHeight.getTvRight().setText(height);
            }
        })
                .setCancelText(context.getResources().getString(R.string.text_cancel))//取消按钮文字
                .setSubmitText(context.getResources().getString(R.string.text_sure))//确认按钮文字
                .setTitleText("身高")
                .setTitleColor(context.getResources().getColor(R.color.title_color))//标题文字颜色
                .setCancelColor(context.getResources().getColor(R.color.main_color))//取消按钮文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.main_color))//确定按钮文字颜色
                .setSubCalSize(15)
                .setTitleSize(15)
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(16)
                .isCenterLabel(true)
                .isRestoreItem(true)
                .setSelectOptions(heightIndex)
                .build();
        // The option list is attached after build, and the picker is shown only once it has data.
        pvOptions.setPicker(heightList);
        pvOptions.show();
    }

    private void showWidgetSelect() {
        // Works like the height picker but over widgetList, starting at widgetIndex and saving
        // under WIDGET.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                widgetIndex =options1;
                // Index 0 stores "10公斤"; initData later looks up this label, not the number.
                String widget = widgetList.get(options1);
                SPUtil.getInstance().putString(WIDGET, widget);
                mBtWidget.getTvRight().setText(widget);
            }
        })
                .setCancelText(context.getResources().getString(R.string.text_cancel))//取消按钮文字
                .setSubmitText(context.getResources().getString(R.string.text_sure))//确认按钮文字
                .setTitleText("体重")
                .setTitleColor(context.getResources().getColor(R.color.title_color))//标题文字颜色
                .setCancelColor(context.getResources().getColor(R.color.main_color))//取消按钮文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.main_color))//确定按钮文字颜色
                .setSubCalSize(15)
                .setTitleSize(15)
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(16)
                .isCenterLabel(true)
                .isRestoreItem(true)
                .setSelectOptions(widgetIndex)
                .build();
        pvOptions.setPicker(widgetList);
        pvOptions.show();
    }


    private void showSex() {

        // Options come from the sex_list resource. The chosen string itself is saved under SEX and
        // shown as is, so this row keeps no index.
        final String[] list = getResources().getStringArray(R.array.sex_list);
        SelectionDialogFragment sexSelect = new SelectionDialogFragment();
        sexSelect.setTitle("性别").setMenusWithMenuSelectedListener(list, (position, dialogFragment) -> {
            String sex = list[position];
            SPUtil.getInstance().putString(SEX, sex);
            mBtSex.getTvRight().setText(sex);
        }).show(getFragmentManager(), "selection_sex");
    }


    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_user_info;
    }


}
