/*
 * Runs the sign-up screen reached from LoadingActivity. The privacy policy has to be accepted
 * first: acceptPolicy opens PrivacyPolicyActivity from the recorded intent, taps one of its
 * buttons and passes the result code back. Bad input gives its own toast, and a success stores the
 * sign-in through SPUtil and starts MainActivity. The strength bar under the password changes
 * colour as the text changes.
 */
package com.elnofen.bosiditai.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.RobolectricAppBase;
import com.elnofen.bosiditai.utils.SPUtil;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterJobTest extends RobolectricAppBase {

    /**
     * LoadingActivity's register button records a start, and RegisterActivity is built from that
     * intent.
     */
    private RegisterActivity open() {
        LoadingActivity loading = track(Robolectric.buildActivity(LoadingActivity.class).setup());
        tap(loading.findViewById(R.id.tv_register));
        return track(Robolectric.buildActivity(RegisterActivity.class, shadowOf(loading).getNextStartedActivity()).setup());
    }

    private static void fill(Activity a, String email, String psw, String confirm) {
        ((EditText) a.findViewById(R.id.et_email)).setText(email);
        ((EditText) a.findViewById(R.id.et_psw)).setText(psw);
        ((EditText) a.findViewById(R.id.et_psw_confirm)).setText(confirm);
    }

    /**
     * button is tv_apply or tv_deny. The policy's result code is forwarded with receiveResult,
     * since Robolectric does not pass results between activities built separately.
     */
    private void acceptPolicy(RegisterActivity activity, int button) {
        tap(activity.findViewById(R.id.tv_privacy_policy));
        Intent request = shadowOf(activity).getNextStartedActivity();
        PrivacyPolicyActivity policy = track(Robolectric.buildActivity(PrivacyPolicyActivity.class, request).setup());
        tap(policy.findViewById(button));
        shadowOf(activity).receiveResult(request, shadowOf(policy).getResultCode(), null);
    }

    /** After accepting the policy a valid sign-up stores the sign-in and opens the main screen; the next start signs in by itself. */
    @Test
    public void registerAfterAcceptingPolicyOpensMain() {
        RegisterActivity activity = open();
        acceptPolicy(activity, R.id.tv_apply);
        // The password is padded with spaces, and the stored password keeps them.
        String password = " " + PASSWORD + " ";
        fill(activity, EMAIL, password, password);
        tap(activity.findViewById(R.id.tv_register));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(EMAIL, SPUtil.getString(activity, "email", ""));
        assertEquals(password, SPUtil.getString(activity, "password", ""));
        assertFalse(SPUtil.getString(activity, "uid", "").isEmpty());

        // A fresh LoadingActivity, after 2100 ms of clock, goes to MainActivity by itself.
        LoadingActivity restart = track(Robolectric.buildActivity(LoadingActivity.class).setup());
        idleFor(2100);
        assertEquals(MainActivity.class.getName(), shadowOf(restart).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without the policy accepted (or after Deny) the register button does nothing. */
    @Test
    public void policyMustBeAccepted() {
        RegisterActivity activity = open();
        fill(activity, EMAIL, PASSWORD, PASSWORD);
        tap(activity.findViewById(R.id.tv_register));
        // Neither before any acceptance nor after Deny does the button give a toast, start a
        // screen or store a token.
        acceptPolicy(activity, R.id.tv_deny);
        tap(activity.findViewById(R.id.tv_register));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(lastToast());
        assertTrue(SPUtil.getString(activity, "token", "").isEmpty());
    }

    /** Each bad input gives its error and no account; a taken email gives the cloud's error. */
    @Test
    public void inputErrors() {
        // The email is registered beforehand, so the last sign-up attempt uses an address the
        // cloud already has.
        GizWifiSDK.sharedInstance().registerUser("taken@example.com", PASSWORD, null, GizUserAccountType.GizUserEmail);
        idle();
        RegisterActivity activity = open();
        acceptPolicy(activity, R.id.tv_apply);
        String[][] cases = {
                {"user@example", PASSWORD, PASSWORD, activity.getString(R.string.email_invalid_tip)},
                {EMAIL, "", PASSWORD, activity.getString(R.string.psw_empty_tip)},
                {EMAIL, "abc12", "abc12", activity.getString(R.string.psw_too_short)},
                {EMAIL, PASSWORD, "", activity.getString(R.string.psw_confirm_tip)},
                {EMAIL, PASSWORD, "secret124", activity.getString(R.string.psw_diff)}};
        for (String[] c : cases) {
            // Toasts are reset for each case, so each assertion sees only that case's message.
            ShadowToast.reset();
            fill(activity, c[0], c[1], c[2]);
            tap(activity.findViewById(R.id.tv_register));
            assertEquals(c[3], lastToast());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        fill(activity, "taken@example.com", PASSWORD, PASSWORD);
        tap(activity.findViewById(R.id.tv_register));
        assertTrue(lastToast().contains("USERNAME_UNAVAILABLE"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(SPUtil.getString(activity, "token", "").isEmpty());
    }

    /** The strength bar is hidden when empty and red / blue / green for weak / medium / strong. */
    @Test
    public void strengthBarColours() {
        RegisterActivity activity = open();
        EditText psw = activity.findViewById(R.id.et_psw);
        View bar = activity.findViewById(R.id.strength);
        assertEquals(View.GONE, bar.getVisibility());
        // All four samples are six characters long: abcdef and 123456 give red, abc123 gives blue,
        // and abc12! gives green.
        String[][] cases = {{"abcdef", "#ED1C24"}, {"abc123", "#00A2E8"}, {"abc12!", "#22B14C"}, {"123456", "#ED1C24"}};
        for (String[] c : cases) {
            psw.setText(c[0]);
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertEquals(Color.parseColor(c[1]), ((ColorDrawable) bar.getBackground()).getColor());
        }
        // Clearing the text hides the bar again.
        psw.setText("");
        assertEquals(View.GONE, bar.getVisibility());
    }
}
