/*
 * Walks the app from its launcher entry to the main screen, one screen at a time. The launcher
 * intent comes from the package manager, and each activity class is loaded by the name in its
 * intent, so the start screen is not hard-coded. If a FirstDialog is showing, its agree button is
 * clicked. The walk then waits for the splash to finish, builds the activity it started, and waits
 * until the main list has items. show lays out the visible window at phone size, draws it into a
 * bitmap, and writes it out as a PNG.
 */
package com.tordadex.jjing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tordadex.jjing.dialog.FirstDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start: with the replacement server up, launches the manifest's launcher activity
 * as a phone's launcher would, agrees to the privacy dialog, and follows the app to the main
 * screen, printing each screen and saving a screenshot of it under target/. Not a test of its own:
 * run it with -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        TestSupport.startServer();
        // The launch intent is the one the manifest's launcher filter resolves to.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // This may be null, or some other dialog, when no consent dialog appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The capture is taken before agreeing, so the dialog appears in the screenshot.
        show(welcome, dialog);
        if (dialog instanceof FirstDialog) {
            dialog.findViewById(R.id.btnAgree).performClick();
        }
        // The splash works asynchronously, so the next intent is read only once the splash is
        // finishing.
        TestSupport.await(welcome::isFinishing);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Waits until the main list's adapter reports items, meaning its data has loaded, before
        // capturing.
        TestSupport.await(() -> ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.recyclerviewVista)).getAdapter().getItemCount() > 0);
        show(main, null);
    }

    private static void show(Activity activity, Dialog dialog) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("On screen: " + activity.getClass().getName()
                + (dialog != null && dialog.isShowing() ? " with " + dialog.getClass().getSimpleName() : ""));
        // A dialog has its own window, so its decor view is captured in place of the activity's.
        View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView().getRootView();
        // Measured with EXACTLY at 1080 pixels wide, and 1200 tall when a dialog was passed or
        // 2160 otherwise.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dialog != null ? 1200 : 2160, View.MeasureSpec.EXACTLY));
        // Without layout the root keeps a zero size, and the bitmap below could not be created.
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // Under the NATIVE graphics mode declared on the class, drawing produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. Each file is named after the activity, so
        // a new run overwrites it.
        File file = new File("target/screenshot-" + name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
