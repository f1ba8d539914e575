/*
 * Tests account deletion from the login screen against a mock HTTPS server on loopback port 443.
 * Setup makes a certificate for the API host name, writes it to a PKCS12 trust store file and
 * points the javax.net.ssl trust-store properties at that file, saving the earlier values so
 * stopHttpsServer can restore or clear them. It then signs a user in, keeps the token and blanks
 * the stored password, token and uid, so the deletion has to sign in again. deleteWith fills the
 * login form and confirms the dialog, and answered waits for the request and then drains the main
 * looper so the response handling runs.
 */
package com.elnofen.bosiditai.ui;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.elnofen.bosiditai.App;
import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.RobolectricAppBase;
import com.elnofen.bosiditai.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeleteAccountJobTest extends RobolectricAppBase {
    /**
     * These three keys name the trust store file, its type and its password, and are set and
     * restored as a set.
     */
    private static final String[] TRUST_KEYS = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword"};
    /**
     * Holds the value each property had before setup, null for a property that was unset.
     */
    private final Map<String, String> savedProperties = new HashMap<>();
    private Context app;
    private MockWebServer server;
    private String token;

    @Before
    public void startHttpsServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The host name is put in the subject alternative names so a client that addresses that
        // host accepts the certificate.
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("api.gizwits.com").build();
        server = new MockWebServer();
        // The second argument false means the server does not act as a tunnel proxy.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
        server.start(InetAddress.getByName("127.0.0.1"), 443);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        // The store trusts only this one certificate.
        trust.setCertificateEntry("api", cert.certificate());
        // The file goes in the directory named by the buildDirectory property, or in "target" when
        // that property is unset.
        File file = new File(System.getProperty("buildDirectory", "target"), "api-trust.p12");
        try (OutputStream out = new FileOutputStream(file)) {
            trust.store(out, "changeit".toCharArray());
        }
        String[] values = {file.getPath(), "PKCS12", "changeit"};
        for (int i = 0; i < TRUST_KEYS.length; i++) {
            // System.setProperty returns the previous value (null if there was none), which is
            // what gets saved.
            savedProperties.put(TRUST_KEYS[i], System.setProperty(TRUST_KEYS[i], values[i]));
        }
        signedInUserWithThermostats(0);
        token = SPUtil.getString(app, "token", "");
        for (String key : new String[]{"password", "token", "uid"}) SPUtil.putString(app, key, "");
    }

    @After
    public void stopHttpsServer() throws Exception {
        server.shutdown();
        for (String key : TRUST_KEYS) {
            // A saved null is cleared rather than set back, because System.setProperty rejects a
            // null value.
            if (savedProperties.get(key) == null) System.clearProperty(key);
            else System.setProperty(key, savedProperties.get(key));
        }
    }

    private static void deleteWith(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.et_email)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.et_psw)).setText(password);
        tap(login.findViewById(R.id.tv_delete_account));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
    }

    private RecordedRequest answered() throws InterruptedException {
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no request", request);
        ((ShadowPausedLooper) Shadow.extract(Looper.getMainLooper())).poll(10000);
        idle();
        return request;
    }

    // Confirmed deletion signs in, sends DELETE app/users with the new token; 204 clears the sign-in and opens the splash.
    @Test
    public void deletedAccountClearsSignInAndOpensSplash() throws Exception {
        // The 204 answers the DELETE. No other request is answered, so the sign-in it needs is not
        // made to this server.
        server.enqueue(new MockResponse().setResponseCode(204));
        LoginActivity login = track(Robolectric.buildActivity(LoginActivity.class).setup());
        deleteWith(login, PASSWORD);
        RecordedRequest request = answered();
        assertEquals("DELETE", request.getMethod());
        assertEquals("/app/users", request.getPath());
        assertEquals("YOUR_GIZWITS_APP_ID", request.getHeader("X-Gizwits-Application-Id"));
        // The DELETE carries the token the new sign-in produced, which matches the one kept in
        // setup.
        assertEquals(token, request.getHeader("X-Gizwits-User-token"));
        // The default "?" shows that each key is still stored as an empty string and not simply
        // missing.
        for (String key : new String[]{"email", "password", "token", "uid"}) assertEquals("", SPUtil.getString(app, key, "?"));
        assertEquals(LoadingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    // A wrong password sends nothing and is not counted as a failed login; a refusal shows its code and keeps the sign-in.
    @Test
    public void refusedDeletionShowsCodeAndKeepsSignIn() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401));
        LoginActivity login = track(Robolectric.buildActivity(LoginActivity.class).setup());
        deleteWith(login, "wrong-pass");
        // After the wrong password, the login-times table has no row for EMAIL.
        assertNull(App.getInstance().getDaoSession().getLoginTimesDao().load(EMAIL));
        deleteWith(login, PASSWORD);
        assertEquals(token, answered().getHeader("X-Gizwits-User-token"));
        // Exactly one request reached the server, so the wrong password sent nothing.
        assertEquals(1, server.getRequestCount());
        // The toast is the failure text with the HTTP code, 401, appended.
        assertEquals(app.getString(R.string.logout_fai) + 401, lastToast());
        assertEquals(token, SPUtil.getString(app, "token", ""));
        assertEquals(PASSWORD, SPUtil.getString(app, "password", ""));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
