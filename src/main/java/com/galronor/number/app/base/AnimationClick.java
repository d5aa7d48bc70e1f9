/*
 * Lets a fragment ask its host activity to set the transition animation.
 */
package com.galronor.number.app.base;

public interface AnimationClick {
    void animation();
    void animationSet(int in, int out);
}
