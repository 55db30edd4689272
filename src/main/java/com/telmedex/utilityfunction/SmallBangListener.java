/*
 * Callback pair for the start and end of an animation.
 */
package com.telmedex.utilityfunction;

public interface SmallBangListener {
    void onAnimationStart();
    void onAnimationEnd();
}
