/*
 * Drives the password-reset screen the way a user reaches it. open() starts the login screen, taps
 * its reset link and builds the reset activity from the intent that tap started. confirm() types
 * an address and taps confirm. Each test then reads the last toast, whether the activity is
 * finishing, and whether the latest dialog, the loading one, is still showing.
 */
package com.elnofen.bosiditai.ui;

import android.app.Dialog;
import android.widget.EditText;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.RobolectricAppBase;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetPswJobTest extends RobolectricAppBase {

    private ResetPswActivity open() {
        LoginActivity login = track(Robolectric.buildActivity(LoginActivity.class).setup());
        tap(login.findViewById(R.id.tv_reset_psw));
        // Building from the intent the tap started, rather than a fresh one, carries over whatever
        // the login screen put on it.
        return track(Robolectric.buildActivity(ResetPswActivity.class, shadowOf(login).getNextStartedActivity()).setup());
    }

    private static void confirm(ResetPswActivity activity, String email) {
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        tap(activity.findViewById(R.id.tv_confirm));
    }

    /** A known email gets the reset mail: toast, loading closed, screen closed. */
    @Test
    public void resetMailSentAndScreenCloses() {
        // idle() lets the registration complete before the screen exists, so the address is known
        // when the reset asks the cloud about it.
        GizWifiSDK.sharedInstance().registerUser(EMAIL, PASSWORD, null, GizUserAccountType.GizUserEmail);
        idle();
        ResetPswActivity activity = open();
        // The padded address must still succeed, so surrounding spaces must not make an address
        // invalid.
        confirm(activity, " " + EMAIL + " ");
        assertEquals(activity.getString(R.string.email_send), lastToast());
        assertTrue(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A bad email is refused before asking the cloud; an unknown one gives the cloud's error and stays. */
    @Test
    public void badAndUnknownEmail() {
        ResetPswActivity activity = open();
        confirm(activity, "user@example");
        assertEquals(activity.getString(R.string.email_invalid_tip), lastToast());
        assertTrue(activity.findViewById(R.id.et_email).isFocused());
        Dialog loading = ShadowDialog.getLatestDialog();
        // For a refused address the loading dialog may never have been created, so null also
        // counts as not shown.
        assertTrue(loading == null || !loading.isShowing());
        confirm(activity, "nobody@example.com");
        assertTrue(lastToast().contains("NOT_EXIST"));
        assertFalse(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
