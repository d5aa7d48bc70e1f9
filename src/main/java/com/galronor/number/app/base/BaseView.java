/*
 * Operations a presenter calls on its screen: wait dialog, host activity and messages.
 */
package com.galronor.number.app.base;

import android.app.Activity;

public interface BaseView {
    void showWaitDialog();

    void hideWaitDialog();

    Activity getViewActivity();

    void showMessage(String msg);

    void showMessage(int msg);
}
