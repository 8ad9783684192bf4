package com.ralvavan.datetime;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

/**
 * useful helper functions for common effects.
 */
public class ViewEffectHelper {

    /**
     * custom scale up/down animation
     * @param view the view to scale
     * @param scale0 initial target scale
     * @param scale1 secondary target scale
     */
    public static ObjectAnimator createScaleAnimator(View view, float scale0, float scale1) {
        // Scale starts and ends at 1, so the view returns to normal size. With the 544 ms
        // duration, scale0 is reached at about 150 ms (0.275 × 544) and scale1 at about 375 ms
        // (0.69 × 544).
        Keyframe k0 = Keyframe.ofFloat(0, 1);
        Keyframe k1 = Keyframe.ofFloat(0.275f, scale0);
        Keyframe k2 = Keyframe.ofFloat(0.69f, scale1);
        Keyframe k3 = Keyframe.ofFloat(1.0f, 1);

        // The same keyframes drive X and Y, so the view scales evenly.
        final PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe("scaleX", k0, k1, k2, k3);
        final PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe("scaleY", k0, k1, k2, k3);
        ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY);
        pulseAnimator.setDuration(544);
        return pulseAnimator;
    }

    /**
     * Start an accessibility announcement
     * @param source View that originates the event (ignored for API < 16)
     * @param text Text of the event
     */
    @SuppressLint("NewApi")
    public static void announceAccessibility(View source, CharSequence text) {
        // announceForAccessibility needs API 16. A null source or null text makes this a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && source != null && text != null) {
            source.announceForAccessibility(text);
        }

    }

    /**
     * @param manager the accessibility manager
     * @return is any touch exploration active
     */
    public static boolean isTouchExplorationActive(AccessibilityManager manager) {
        // Below API 14 this returns false without touching manager. On newer versions a null
        // manager throws.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && manager.isTouchExplorationEnabled();
    }
}
