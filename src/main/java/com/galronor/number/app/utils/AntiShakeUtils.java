package com.galronor.number.app.utils;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Drops repeated taps: a tap on the same view within INTERVAL ms of its last accepted tap is invalid.
 */
public class AntiShakeUtils {
    private static final long INTERVAL = 1000;
    /**
     * Weak keys, so a remembered view can still be garbage collected.
     */
    private static final Map<View, Long> LAST_CLICK = new WeakHashMap<>();

    public static boolean isInvalidClick(View target) {
        long now = System.currentTimeMillis();
        Long last = LAST_CLICK.get(target);
        // A rejected tap does not reset the time. Taps at 0, 600 and 1200 ms: only the 600 one is
        // dropped.
        if (last != null && now - last < INTERVAL) {
            return true;
        }
        LAST_CLICK.put(target, now);
        return false;
    }
}
