/*
 * Checks where the splash screen goes next. With a stored sign-in it signs in by itself after two
 * seconds and opens the main screen, or opens the login screen when the cloud refuses the stored
 * password. Without a stored sign-in it waits for the Login and Register buttons. next() turns the
 * next started intent into its class name, or null when nothing was started.
 */
package com.elnofen.bosiditai.ui;

import android.content.Context;
import android.content.Intent;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.RobolectricAppBase;
import com.elnofen.bosiditai.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartJobTest extends RobolectricAppBase {

    private LoadingActivity start() {
        return track(Robolectric.buildActivity(LoadingActivity.class).setup());
    }

    private static String next(LoadingActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity takes the intent off Robolectric's list, so a second call sees
        // only a later start. That is what lets the Register check follow the Login one.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** With a stored sign-in the splash signs in by itself after 2 s and opens the main screen. */
    @Test
    public void savedSignInOpensMainAfterTwoSeconds() {
        signedInUserWithThermostats(0);
        LoadingActivity activity = start();
        // 1900 ms and then 200 ms more bracket the 2 s delay: nothing has started by 1.9 s, and
        // the main screen has started by 2.1 s.
        idleFor(1900);
        assertNull(next(activity));
        idleFor(200);
        assertEquals(MainActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
        assertFalse(SPUtil.getString(activity, "token", "").isEmpty());
    }

    /** Without a stored sign-in nothing happens by itself; Login and Register open their screens. */
    @Test
    public void buttonsOpenLoginAndRegister() {
        LoadingActivity activity = start();
        // 3 s is well past the sign-in delay, so null here means nothing was scheduled.
        idleFor(3000);
        assertNull(next(activity));
        tap(activity.findViewById(R.id.tv_login));
        assertEquals(LoginActivity.class.getName(), next(activity));
        tap(activity.findViewById(R.id.tv_register));
        assertEquals(RegisterActivity.class.getName(), next(activity));
        assertFalse(activity.isFinishing());
    }

    /** A stored sign-in the cloud refuses (password changed) opens the login screen. */
    @Test
    public void failedAutoSignInOpensLogin() {
        signedInUserWithThermostats(0);
        Context app = RuntimeEnvironment.getApplication();
        // Only the stored password changes, so the account still exists but the automatic sign-in
        // is refused.
        SPUtil.putString(app, "password", "changed99");
        LoadingActivity activity = start();
        idleFor(2100);
        assertEquals(LoginActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }
}
