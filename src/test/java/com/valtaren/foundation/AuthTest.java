/*
 * Drives the sign-in screens end to end against the local API server started for each test. Each
 * test types into fields, clicks buttons, then polls for the outcome: the fragment shown in
 * auth_container, a toast, or the activity finishing. The forgot-and-reset path reads the reset
 * code from the messages the server logs through ApiServer.LOG. Other tests cover recreation,
 * sign-up, and a token the server rejects.
 */
package com.valtaren.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.valtaren.foundation.ActivityPackage.AuthActivity;
import com.valtaren.foundation.ActivityPackage.DashboradActivity;
import com.valtaren.foundation.ActivityPackage.MainActivity;
import com.valtaren.foundation.ActivityPackage.SplashActivity;
import com.valtaren.foundation.FragmentPackage.AuthFragment.ForgotPasswordFragment;
import com.valtaren.foundation.FragmentPackage.AuthFragment.ResetPasswordFragment;
import com.valtaren.foundation.FragmentPackage.AuthFragment.SignInFragment;
import com.valtaren.foundation.LocalStorage.Storage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apiserver.ApiServer;

public class AuthTest extends AppTestBase {

    /**
     * Set by startAuth, or by the recreation test, which replaces it with the rebuilt instance.
     * type and shown read their views from it.
     */
    private AuthActivity auth;

    private void startAuth() {
        // Reaching AuthActivity through the splash button covers the launcher path. next then
        // asserts the started intent targets AuthActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_get_started).performClick();
        auth = next(splash, AuthActivity.class);
    }

    private void type(int id, String text) {
        ((EditText) auth.findViewById(id)).setText(text);
    }

    /**
     * Fragment transactions are asynchronous, so callers poll this through waitUntil instead of
     * reading it right after a click.
     */
    private Fragment shown() {
        return auth.getSupportFragmentManager().findFragmentById(R.id.auth_container);
    }

    private void signInWith(String password) {
        type(R.id.et_email, "donor@valtaren.org");
        type(R.id.et_password, password);
        auth.findViewById(R.id.btn_sign_in).performClick();
    }

    @Test
    public void signInFromLauncherOpensMainWithStoredToken() throws Exception {
        startAuth();
        signInWith("secret123");
        // Finishing AuthActivity is the sign of a successful sign-in. next then asserts that
        // MainActivity was the activity it started.
        waitUntil(auth::isFinishing);
        next(auth, MainActivity.class);
        assertTrue(new Storage(auth).getAccessToken().startsWith("Bearer "));
    }

    @Test
    public void emptyEmailIsRefusedAndWrongPasswordShowsServerMessage() throws Exception {
        startAuth();
        // Clicking with every field empty sends no request. Validator marks the first empty field,
        // here the email, with its tag-based error.
        auth.findViewById(R.id.btn_sign_in).performClick();
        assertEquals("Email is required", ((EditText) auth.findViewById(R.id.et_email)).getError().toString());
        signInWith("wrong");
        waitForToast("Invalid email or password");
        assertFalse(auth.isFinishing());
        assertTrue(shown() instanceof SignInFragment);
    }

    @Test
    public void forgotThenResetSetsPasswordThatSignsIn() throws Exception {
        StringBuilder mail = new StringBuilder();
        // A java.util.logging handler collects the server's log messages, which is where the
        // emailed reset code appears.
        Handler handler = new Handler() {
            public void publish(LogRecord record) { mail.append(record.getMessage()); }
            public void flush() {}
            public void close() {}
        };
        ApiServer.LOG.addHandler(handler);
        startAuth();
        auth.findViewById(R.id.tv_forgot_password).performClick();
        waitUntil(() -> auth.findViewById(R.id.btn_send_code) != null);
        type(R.id.et_email, "donor@valtaren.org");
        auth.findViewById(R.id.btn_send_code).performClick();
        waitUntil(() -> shown() instanceof ResetPasswordFragment);
        // Removed once the reset screen shows, so the collected messages come from the send-code
        // request.
        ApiServer.LOG.removeHandler(handler);
        // The first run of six digits in the collected messages is taken as the reset code.
        Matcher code = Pattern.compile("(\\d{6})").matcher(mail);
        assertTrue(code.find());

        // A wrong code ("12") goes first. The server's refusal toast appears and the reset screen
        // stays, so only the code field is retyped.
        type(R.id.et_code, "12");
        type(R.id.et_password, "fresh-pass");
        type(R.id.et_confirm_password, "fresh-pass");
        auth.findViewById(R.id.btn_reset).performClick();
        waitForToast("Invalid reset code");
        type(R.id.et_code, code.group(1));
        auth.findViewById(R.id.btn_reset).performClick();
        waitUntil(() -> shown() instanceof SignInFragment);

        // After the reset, the old password is refused and the new one signs in.
        signInWith("secret123");
        waitForToast("Invalid email or password");
        signInWith("fresh-pass");
        waitUntil(auth::isFinishing);
    }

    @Test
    public void forgotScreenOutlivesRecreationAndBackReturnsToSignIn() throws Exception {
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class).setup();
        auth = controller.get();
        auth.findViewById(R.id.tv_forgot_password).performClick();
        waitUntil(() -> auth.findViewById(R.id.btn_send_code) != null);
        type(R.id.et_email, "donor@valtaren.org");
        // recreate destroys and rebuilds the activity. The fragment and the typed email must come
        // back from saved state, because nothing retypes them.
        auth = controller.recreate().get();
        // Runs work posted during restoration before the container is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof ForgotPasswordFragment);
        assertEquals("donor@valtaren.org", ((EditText) auth.findViewById(R.id.et_email)).getText().toString());
        // Back pops the fragment back stack to sign-in instead of closing the activity.
        auth.onBackPressed();
        waitUntil(() -> shown() instanceof SignInFragment);
        assertFalse(auth.isFinishing());
    }

    @Test
    public void signUpReturnsToSignInAndRefusesTakenEmail() throws Exception {
        startAuth();
        auth.findViewById(R.id.tv_sign_up).performClick();
        waitUntil(() -> auth.findViewById(R.id.btn_sign_up) != null);
        type(R.id.et_name, "Lee Park");
        type(R.id.et_email, "donor@valtaren.org");
        type(R.id.et_password, "pass-1234");
        type(R.id.et_confirm_password, "pass-1234");
        auth.findViewById(R.id.btn_sign_up).performClick();
        // The seeded user's email is refused, and the form keeps the other fields, so only the
        // email is changed.
        waitForToast("The email has already been taken");
        type(R.id.et_email, "lee@valtaren.org");
        auth.findViewById(R.id.btn_sign_up).performClick();
        // A successful sign-up shows a new sign-in form, so the credentials are typed again there.
        waitUntil(() -> shown() instanceof SignInFragment);
        type(R.id.et_email, "lee@valtaren.org");
        type(R.id.et_password, "pass-1234");
        auth.findViewById(R.id.btn_sign_in).performClick();
        waitUntil(auth::isFinishing);
    }

    @Test
    public void rejectedTokenIsForgottenAndSignInOpens() throws Exception {
        // The server does not know this token, so the dashboard's request gets a 401. ErrorHandler
        // then clears the token and starts AuthActivity.
        new Storage(RuntimeEnvironment.getApplication()).setAccessToken("Bearer stale");
        Activity dashboard = Robolectric.buildActivity(DashboradActivity.class).setup().get();
        // Waits on storage because ErrorHandler clears the token before it starts the sign-in
        // activity.
        waitUntil(() -> new Storage(dashboard).getAccessToken() == null);
        next(dashboard, AuthActivity.class);
    }
}
