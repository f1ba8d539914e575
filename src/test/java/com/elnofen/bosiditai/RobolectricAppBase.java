package com.elnofen.bosiditai;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.elnofen.bosiditai.data.device.DataContainer;
import com.elnofen.bosiditai.utils.Constants;
import com.elnofen.bosiditai.utils.SPUtil;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up for the app's tests: the process-wide singletons (data cache, cloud stand-in,
 * event bus, counters) start empty in every test, and activities started through {@link #track}
 * are destroyed afterwards so none stays registered on the bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricAppBase {
    protected static final String EMAIL = "user@example.com";
    protected static final String PASSWORD = "secret123";

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void resetProcessState() throws Exception {
        setStatic(DataContainer.class, "instance", null);
        setStatic(GizWifiSDK.class, "instance", null);
        ((Map<?, ?>) field(EventBus.class, "subscribers").get(EventBus.getDefault())).clear();
        Constants.MAX_RANGE = 0;
        Constants.MAX_GID = 0;
        // ButterKnife drops clicks until a view it saw clicked has drawn; a test may end before that.
        Field debounce = field(butterknife.internal.DebouncingOnClickListener.class, "enabled");
        debounce.setBoolean(null, true);
        // Windows open in touch mode, as on a phone used by touch.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void destroyActivities() {
        Collections.reverse(controllers);
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        idle();
    }

    /** Keeps the controller so the activity is destroyed after the test. */
    protected <T extends Activity> T track(ActivityController<T> controller) {
        controllers.add(controller);
        return controller.get();
    }

    /** Runs everything due on the main looper now (the cloud stand-in's answers among it). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * An account in the cloud stand-in with the given number of thermostats bound to it, and the
     * sign-in stored as the app stores it after a login. Returns the MACs of the thermostats.
     */
    protected List<String> signedInUserWithThermostats(int count) {
        final String[] session = new String[2];
        final List<String> macs = new ArrayList<>();
        GizWifiSDK sdk = GizWifiSDK.sharedInstance();
        sdk.setListener(new GizWifiSDKListener() {
            @Override
            public void didRegisterUser(GizWifiErrorCode result, String uid, String token) {
                session[0] = uid;
                session[1] = token;
            }

            @Override
            public void didSetDeviceOnboarding(GizWifiErrorCode result, String mac, String did, String productKey) {
                macs.add(mac);
            }
        });
        sdk.registerUser(EMAIL, PASSWORD, null, GizUserAccountType.GizUserEmail);
        idle();
        List<GizWifiGAgentType> types = Collections.singletonList(GizWifiGAgentType.GizGAgentESP);
        for (int i = 0; i < count; i++) {
            sdk.setDeviceOnboardingDeploy("home", "wifi-pass", GizWifiConfigureMode.GizWifiAirLink, "", 60, types, false);
            idle();
            sdk.bindRemoteDevice(session[0], session[1], macs.get(i), "YOUR_PRODUCT_KEY", "YOUR_PRODUCT_SECRET");
            idle();
        }
        sdk.setListener(null);
        android.content.Context app = RuntimeEnvironment.getApplication();
        SPUtil.putString(app, "email", EMAIL);
        SPUtil.putString(app, "password", PASSWORD);
        SPUtil.putString(app, "uid", session[0]);
        SPUtil.putString(app, "token", session[1]);
        return macs;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }
}
