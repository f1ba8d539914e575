/*
 * Runs the sign-in screen, reached from LoadingActivity as a user would, against the SDK's account
 * calls. Failed attempts are counted per email in a LoginTimes row kept through greenDAO. A good
 * sign-in removes that row, saves token and email through SPUtil, starts MainActivity and closes
 * both screens.
 */
package com.elnofen.bosiditai.ui;

import android.text.InputType;
import android.widget.EditText;

import com.elnofen.bosiditai.App;
import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.RobolectricAppBase;
import com.elnofen.bosiditai.data.LoginTimes;
import com.elnofen.bosiditai.dbgen.LoginTimesDao;
import com.elnofen.bosiditai.utils.SPUtil;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobTest extends RobolectricAppBase {
    private static final String OTHER = "other@example.com";
    private LoadingActivity loading;
    private LoginActivity activity;

    /**
     * The account is registered first, so EMAIL with PASSWORD is a valid sign-in. LoginActivity is
     * then built from the intent LoadingActivity recorded.
     */
    @Before
    public void openLogin() {
        GizWifiSDK.sharedInstance().registerUser(EMAIL, PASSWORD, null, GizUserAccountType.GizUserEmail);
        idle();
        loading = track(Robolectric.buildActivity(LoadingActivity.class).setup());
        tap(loading.findViewById(R.id.tv_login));
        activity = track(Robolectric.buildActivity(LoginActivity.class, shadowOf(loading).getNextStartedActivity()).setup());
    }

    /**
     * Fills both fields and taps the arrow, which sends the sign-in.
     */
    private void login(String email, String psw) {
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_psw)).setText(psw);
        tap(activity.findViewById(R.id.iv_arrow));
    }

    private static LoginTimesDao dao() {
        return App.getInstance().getDaoSession().getLoginTimesDao();
    }

    /**
     * detachAll drops entities held in the DAO's identity scope, so load reads the current row
     * instead of an object cached by an earlier call.
     */
    private static LoginTimes stored(String email) {
        dao().detachAll();
        return dao().load(email);
    }

    /** A failed sign-in is counted; a good one clears the count, stores the sign-in and opens the main screen. */
    @Test
    public void loginCountsFailureThenOpensMain() {
        login(EMAIL, "wrong123");
        // The cloud's error comes through in the toast, and the count becomes 1.
        assertTrue(lastToast().contains("PASSWORD_ERROR"));
        assertEquals(1, stored(EMAIL).getTimes());
        assertNull(shadowOf(activity).getNextStartedActivity());
        login(EMAIL, PASSWORD);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No row is left after success, so the count is deleted, not just set to zero.
        assertNull(stored(EMAIL));
        assertFalse(SPUtil.getString(activity, "token", "").isEmpty());
        assertEquals(EMAIL, SPUtil.getString(activity, "email", ""));
        assertTrue(activity.isFinishing());
        assertTrue(loading.isFinishing());
    }

    /** Five failures in a day block that email without asking the cloud; other emails count apart. */
    @Test
    public void fiveFailuresBlockForTheDay() {
        for (int i = 1; i <= 5; i++) {
            login(EMAIL, "wrong123");
            assertEquals(i, stored(EMAIL).getTimes());
        }
        // A sixth try, even with the right password, gets the try-tomorrow toast with no count
        // change and no start.
        login(EMAIL, PASSWORD);
        assertEquals(activity.getString(R.string.try_tomorrow), lastToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(5, stored(EMAIL).getTimes());
        // Another email still reaches the cloud, which reports it as unknown, and it counts from 1
        // separately from the blocked one.
        login(OTHER, PASSWORD);
        assertTrue(lastToast().contains("NOT_EXIST"));
        assertEquals(1, stored(OTHER).getTimes());
        assertEquals(5, stored(EMAIL).getTimes());
    }

    /** A count stored for another day neither blocks nor adds up: the next failure restarts it at 1 today. */
    @Test
    public void countRestartsOnANewDay() {
        login(EMAIL, "wrong123");
        LoginTimes times = stored(EMAIL);
        int today = times.getDate();
        times.setTimes(5);
        // today % 28 + 1 differs from today for any positive value: 5 gives 6, 28 gives 1, 31
        // gives 4.
        times.setDate(today % 28 + 1);
        dao().update(times);
        // The stored 5 belongs to another date, so this try is not blocked and the count restarts
        // at 1 with today's date.
        login(EMAIL, "wrong123");
        assertTrue(lastToast().contains("PASSWORD_ERROR"));
        assertEquals(1, stored(EMAIL).getTimes());
        assertEquals(today, stored(EMAIL).getDate());
    }

    /** Bad email, empty or short password give their error and are not counted. */
    @Test
    public void inputChecks() {
        String[][] cases = {{"user@", PASSWORD, activity.getString(R.string.email_invalid_tip)},
                {EMAIL, "", activity.getString(R.string.psw_empty_tip)},
                {EMAIL, "abc12", activity.getString(R.string.psw_too_short)}};
        // None of these cases is counted, so no row exists for EMAIL afterwards.
        for (String[] c : cases) {
            login(c[0], c[1]);
            assertEquals(c[2], lastToast());
        }
        assertNull(stored(EMAIL));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The eye shows the password and hides it again. */
    @Test
    public void eyeTogglesPassword() {
        EditText psw = activity.findViewById(R.id.et_psw);
        // Hidden is the text class with the password variation. Shown is the visible-password
        // variation alone, and the eye's selected state follows.
        int hidden = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        assertEquals(hidden, psw.getInputType());
        tap(activity.findViewById(R.id.iv_eye));
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, psw.getInputType());
        assertTrue(activity.findViewById(R.id.iv_eye).isSelected());
        tap(activity.findViewById(R.id.iv_eye));
        assertEquals(hidden, psw.getInputType());
        assertFalse(activity.findViewById(R.id.iv_eye).isSelected());
    }
}
