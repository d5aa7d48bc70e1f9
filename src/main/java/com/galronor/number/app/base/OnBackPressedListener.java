/*
 * Lets a fragment consume the back press; returning true skips the activity's default back
 * handling.
 */
package com.galronor.number.app.base;

public interface OnBackPressedListener {

    boolean onBackPressed();

}
