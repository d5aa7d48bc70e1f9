// Stands in for the Android-PickerView library (com.contrarywind, not served here): a small working replacement.
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/** One wheel over the items given to setPicker, opening on the selected index. */
public class OptionsPickerView extends BasePickerView {
    private final NumberPicker picker;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        picker = new NumberPicker(options.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        content.addView(picker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setPicker(List<?> items) {
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
        picker.setValue(options.option1);
    }

    @Override
    protected void returnData(View v) {
        if (options.optionsSelectListener != null) {
            // There is a single wheel here, so options2 and options3 are always 0, unlike the
            // library, which can show up to three linked wheels.
            options.optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0, v);
        }
    }
}
