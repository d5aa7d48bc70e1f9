// Stands in for the Android-PickerView library (com.contrarywind, not served here): a small working replacement.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;

/** The setters both builders share; B is the concrete builder, so calls chain. */
@SuppressWarnings("unchecked")
public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {
    final PickerOptions options;

    BasePickerBuilder(Context context) {
        options = new PickerOptions(context);
    }

    public B setCancelText(String text) {
        options.textCancel = text;
        return (B) this;
    }

    public B setSubmitText(String text) {
        options.textSubmit = text;
        return (B) this;
    }

    public B setTitleText(String text) {
        options.textTitle = text;
        return (B) this;
    }

    public B setTitleColor(int color) {
        options.colorTitle = color;
        return (B) this;
    }

    public B setCancelColor(int color) {
        options.colorCancel = color;
        return (B) this;
    }

    public B setSubmitColor(int color) {
        options.colorSubmit = color;
        return (B) this;
    }

    public B setSubCalSize(int size) {
        options.textSizeSubCal = size;
        return (B) this;
    }

    public B setTitleSize(int size) {
        options.textSizeTitle = size;
        return (B) this;
    }

    /**
     * Kept but never read, as is line spacing; the library applies both to its wheels.
     */
    public B setContentTextSize(int size) {
        options.textSizeContent = size;
        return (B) this;
    }

    public B setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return (B) this;
    }
}
