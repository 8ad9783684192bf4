/*
 * Helpers the Robolectric tests share: they start the replacement server, pump the main looper
 * until a condition holds, register users over HTTP, lay out lists and tap rows, fire
 * pull-to-refresh listeners, and grant location permissions. Tests start the server before
 * anything that uses the network. Replies that the app posts back to the main thread only run
 * while await idles the looper, so assertions on them go through await.
 */
package com.tordadex.jjing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tordadex.net.HttpUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.function.BooleanSupplier;

import replacement.server.ReplacementServer;

/**
 * What the tests share: the replacement server, waiting for replies, and granting location.
 */
public final class TestSupport {

    /**
     * Only static helpers, so no instances are made.
     */
    private TestSupport() {
    }

    public static void startServer() throws Exception {
        ReplacementServer.ensureStarted();
    }

    /**
     * Same call as startServer, but the checked IOException is rethrown unchecked so callers need
     * not declare Exception.
     */
    public static void startServerQuietly() {
        try {
            ReplacementServer.ensureStarted();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void await(BooleanSupplier condition) {
        // The deadline is wall-clock time. Each pass idles the main looper first, so posted
        // callbacks run before the condition is checked. The 20 ms sleep leaves background threads
        // time to finish, so a condition met on the third pass returns after about 40 ms. An
        // interrupt restores the flag and returns without failing.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Reached only once the 10 s deadline has passed without the condition holding.
        fail("condition not met in 10 s");
    }

    /**
     * Registers a user at the replacement server, as the register screen would.
     */
    public static void register(String userName, String password) {
        try {
            // The JSON body is built by plain concatenation with no escaping, so names and
            // passwords must not contain quotes or backslashes.
            HttpURLConnection connection = (HttpURLConnection) new URL(HttpUtils.BASE_URL + "user/register").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("{\"userName\":\"" + userName + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            // Opening the response stream sends the request. An error status makes
            // HttpURLConnection throw IOException, which surfaces here as UncheckedIOException.
            connection.getInputStream().close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Taps the row at the position.
     */
    public static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /**
     * The row at the position, once the list is laid out on a phone-sized screen.
     */
    public static View row(RecyclerView list, int position) {
        // RecyclerView creates view holders only during layout. It is laid out at 1080x4000 px,
        // and findViewHolderForAdapterPosition gives null for a row outside that area, so the
        // position must fit on this screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Calls the layout's refresh or load-more listener, as a pull on the list would.
     */
    public static void pull(SmartRefreshLayout layout, boolean refresh) {
        try {
            // Reads the library's private listener fields by name. If no listener was set, the
            // value is null and the call throws NullPointerException. A renamed field ends as
            // IllegalStateException.
            Field field = SmartRefreshLayout.class.getDeclaredField(refresh ? "mRefreshListener" : "mLoadMoreListener");
            field.setAccessible(true);
            if (refresh) {
                ((OnRefreshListener) field.get(layout)).onRefresh(layout);
            } else {
                ((OnLoadMoreListener) field.get(layout)).onLoadMore(layout);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void grantLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants fine and coarse location through Robolectric's application shadow, so permission
        // checks in the screens pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
