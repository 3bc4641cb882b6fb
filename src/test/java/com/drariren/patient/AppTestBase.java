package com.drariren.patient;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drariren.patient.manager.AppPreferenceManager;
import com.drariren.patient.manager.LocationManager;
import com.drariren.patient.manager.OperaManager;
import com.drariren.patient.model.LoginBean;
import com.drariren.server.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lib.config.UrlConfig;
import com.lib.net.HttpTask;
import com.lib.net.NetworkClient;
import com.lib.other.UserUtil;
import com.lib.utils.SPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.rong.imlib.LocalImService;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the stand-in backend, started once per JVM on a free port of this machine and
 * named to the app by the system property "patient.server" before the app's classes read it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startBackend() {
        synchronized (System.class) {
            if (server == null) {
                server = StubServer.start(0);
                System.setProperty("patient.server", server.url());
            }
        }
    }

    /** Each test meets the backend as its seed data has it, on the port the app was pointed at. */
    @Before
    public void freshBackend() {
        String url = server.url();
        server.stop();
        server = StubServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
    }

    /**
     * A new application starts for each test: singletons of the last one go, as they would with its process, and so
     * do the calls it still has on the way, whose answers would otherwise reach the next test's main looper.
     */
    @After
    public void resetSingletons() throws Exception {
        appClient().dispatcher().cancelAll();
        Object[][] fields = {{UserUtil.class, "sInstance"}, {AppPreferenceManager.class, "sQDPreferenceManager"},
                {OperaManager.class, "instance"}, {LocationManager.class, "uniqueInstance"},
                {EventBus.class, "defaultInstance"}};
        for (Object[] f : fields) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        LocalImService.reset();
    }

    /** Runs the main looper until the condition holds (network answers arrive from OkHttp's threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app's calls have all been answered and the answers handled on the main looper. */
    protected static void waitForAnswers() {
        Dispatcher calls = appClient().dispatcher();
        waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
    }

    /** The OkHttp client behind HttpTask, through which the app makes all its backend calls. */
    private static OkHttpClient appClient() {
        try {
            Method task = HttpTask.class.getDeclaredMethod("getClient");
            Field client = NetworkClient.class.getDeclaredField("mClient");
            task.setAccessible(true);
            client.setAccessible(true);
            return (OkHttpClient) client.get(task.invoke(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a view that answers clicks, a second after the last so CommonUtil.onClick lets it through. */
    protected static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        idle();
    }

    /** The texts of the visible TextViews under a view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static String post(String path, String json, String token) {
        Request.Builder request = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("Authorization", token);
        }
        try {
            return new OkHttpClient().newCall(request.build()).execute().body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a user in through the backend by SMS code and hands the session to the app as its login screens do. */
    protected static LoginBean login(String mobile) {
        SPManager.sPutBoolean("SP_APP_AGREE", true);
        post(UrlConfig.SMS_SEND, "{\"mobile\":\"" + mobile + "\"}", null);
        String body = post(UrlConfig.LOGIN, "{\"loginType\":\"1\",\"mobile\":\"" + mobile + "\",\"code\":\""
                + server.smsCodeFor(mobile) + "\"}", null);
        JsonObject data = new Gson().fromJson(body, JsonObject.class).getAsJsonObject("data");
        LoginBean bean = new Gson().fromJson(data, LoginBean.class);
        MyApplication.getApplication().loginSucc(bean);
        return bean;
    }

    /** A content provider for a test to answer queries from; it holds nothing else. */
    public abstract static class QueryOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
