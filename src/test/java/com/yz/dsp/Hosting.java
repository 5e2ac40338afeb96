package com.yz.dsp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.image.UserSettings;
import app.net.ApiManager;
import backend.BackendStub;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.FastClickUtils;

/**
 * Runs the app under Robolectric against the backend stand-in on a free port of this machine:
 * the setting {@link ApiManager#SERVER_PROPERTY} points every request there. Drives the main
 * looper while requests run on their threads, launches activities as the host does, and ends
 * every activity it started when closed.
 */
public final class Hosting implements AutoCloseable {

    public final BackendStub backend = new BackendStub();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    private Hosting() {
        int port = backend.start(0);
        System.setProperty(ApiManager.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        // static state outlives a test, while each test starts a new app and clock
        UserSettings.cachedUrl = "";
        try {
            Field lastClick = FastClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, Long.MIN_VALUE / 2);
            // ButterKnife's listeners stay off when a test ended before their re-enabling post ran
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Hosting start() {
        return new Hosting();
    }

    /** Registers a guest on the stand-in and stores it as the app's user; returns its token. */
    public String signIn() throws Exception {
        Request request = new Request.Builder().url(backend.baseUrl() + "api/user/register")
                .post(new FormBody.Builder().add("deviceCode", "test-device").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject data = JsonParser.parseString(response.body().string())
                    .getAsJsonObject().getAsJsonObject("data");
            UserSettings.setUrl(backend.baseUrl());
            UserSettings.setUid(data.get("id").getAsLong());
            UserSettings.setToken(data.get("token").getAsString());
            return data.get("token").getAsString();
        }
    }

    public <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    /** The controller of an activity this object launched. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> ActivityController<T> controllerOf(T activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                return (ActivityController<T>) controller;
            }
        }
        throw new IllegalArgumentException("not launched here: " + activity);
    }

    /** The next activity started by the app within the time, or null. */
    public Intent nextStarted(long timeoutMillis) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, timeoutMillis);
        return found[0];
    }

    /** Waits for the next activity the app starts and launches it, as the host would. */
    public Activity follow(long timeoutMillis) throws ClassNotFoundException {
        Intent intent = nextStarted(timeoutMillis);
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return launch(type, intent);
    }

    /**
     * Runs the main looper, with its clock moving along with real time, until the condition
     * holds or the time is up; requests meanwhile run on their own threads.
     */
    public boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    @Override
    public void close() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        backend.stop();
        System.clearProperty(ApiManager.SERVER_PROPERTY);
    }
}
