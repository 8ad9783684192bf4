/*
 * Robolectric tests for ViewEffectHelper's scale animator, its accessibility announcement and its
 * touch-exploration check, plus one for TextCircularIndicatorView's drawing. The animator test
 * samples the animator by fraction instead of running it. The accessibility test switches the
 * shadow AccessibilityManager's flags. The drawing test reads back the circle that the shadow
 * canvas recorded.
 */
package com.ralvavan.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.LinearInterpolator;

import com.ralvavan.datetime.date.widget.TextCircularIndicatorView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scale pulse, the announcement and the touch-exploration check; the circled text. */
@RunWith(RobolectricTestRunner.class)
public class ViewEffectHelperTest {

    /**
     * Robolectric's application context, shared by every view the tests build.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void scaleAnimatorRunsFourKeyframesIn544Ms() {
        View view = new View(context);
        ObjectAnimator animator = ViewEffectHelper.createScaleAnimator(view, 0.9f, 1.05f);
        assertEquals(544, animator.getDuration());
        // linear timing, so each fraction lands exactly on its keyframe
        animator.setInterpolator(new LinearInterpolator());
        // Each pair is fraction then scale: the view starts at 1, dips to 0.9, overshoots to 1.05
        // and settles back at 1. At 544 ms those keyframes fall at 149.6 ms and 375.36 ms.
        float[][] expected = {{0f, 1f}, {0.275f, 0.9f}, {0.69f, 1.05f}, {1f, 1f}};
        for (float[] point : expected) {
            // setCurrentFraction applies the animated value to the view at once, without starting
            // the animator.
            animator.setCurrentFraction(point[0]);
            assertEquals(point[1], view.getScaleX(), 0.001f);
            assertEquals(point[1], view.getScaleY(), 0.001f);
        }
    }

    @Test
    public void announcementReachesTheViewAndTouchExplorationIsRead() {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The shadow manager is switched on before the announcement is made.
        shadowOf(manager).setEnabled(true);
        final CharSequence[] announced = new CharSequence[1];
        // The subclass records the announced text instead of sending an accessibility event, so
        // the test can read it back.
        View view = new View(context) {
            @Override
            public void announceForAccessibility(CharSequence text) {
                announced[0] = text;
            }
        };
        ViewEffectHelper.announceAccessibility(view, "已选择");
        assertEquals("已选择", announced[0]);
        // A null view must be accepted without throwing; nothing else is checked here.
        ViewEffectHelper.announceAccessibility(null, "ignored");

        // The flag is flipped both ways, which shows the helper reads the manager's current state
        // on each call.
        shadowOf(manager).setTouchExplorationEnabled(true);
        assertTrue(ViewEffectHelper.isTouchExplorationActive(manager));
        shadowOf(manager).setTouchExplorationEnabled(false);
        assertFalse(ViewEffectHelper.isTouchExplorationActive(manager));
    }

    @Test
    public void circledTextDrawsItsCircleInTheSetColour() {
        TextCircularIndicatorView view = new TextCircularIndicatorView(context, null);
        view.setText("12");
        view.setCircleColor(Color.RED);
        // The expected radius of 30 is half of this 60-pixel height.
        view.layout(0, 0, 100, 60);
        Canvas canvas = new Canvas();
        view.draw(canvas);
        // Index 0 is the first circle drawn onto this canvas.
        ShadowCanvas.CirclePaintHistoryEvent circle = shadowOf(canvas).getDrawnCircle(0);
        assertEquals(30f, circle.radius, 0f);
        assertEquals(Color.RED, circle.paint.getColor());
    }
}
