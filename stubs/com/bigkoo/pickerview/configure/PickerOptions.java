// Stands in for the Android-PickerView library (com.contrarywind, not served here): a small working replacement.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** The values the builders are given, read by the views. */
public class PickerOptions {
    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public String textCancel = "Cancel";
    public String textSubmit = "OK";
    public String textTitle = "";
    public int colorTitle = Color.BLACK;
    public int colorCancel = Color.BLUE;
    public int colorSubmit = Color.BLUE;
    public int textSizeSubCal = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public float lineSpacingMultiplier = 1.6f;
    public int itemsVisibleCount = 9;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels;
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;
    public boolean centerLabel;
    public boolean restoreItem;
    public int option1;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
