/*
 * Opens the change-password screen from MainActivity's menu after signing in as the seeded user,
 * then submits the old, new and confirmation fields. One test checks success by signing in with
 * the new password and confirming the old one is refused. Another checks a server refusal toast. A
 * third checks that a mismatched confirmation is caught on the device.
 */
package com.valtaren.foundation;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.valtaren.foundation.ActivityPackage.ChangePasswordActivity;
import com.valtaren.foundation.ActivityPackage.MainActivity;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ChangePasswordTest extends AppTestBase {

    private ChangePasswordActivity screen;

    /**
     * startMain signs in and waits for the home list, so the menu click lands on a loaded screen.
     * next asserts the menu started ChangePasswordActivity.
     */
    private void change(String oldPassword, String newPassword, String confirmPassword) throws Exception {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_change_password);
        screen = next(main, ChangePasswordActivity.class);
        ((EditText) screen.findViewById(R.id.edt_old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.edt_new_password)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.edt_confirm_password)).setText(confirmPassword);
        screen.findViewById(R.id.btn_change_password).performClick();
    }

    @Test
    public void changedPasswordSignsInAndOldOneNoLonger() throws Exception {
        change("secret123", "newer-pass", "newer-pass");
        // The screen finishing is the sign that the server accepted the change.
        waitUntil(screen::isFinishing);
        signIn("donor@valtaren.org", "newer-pass");
        // Sent synchronously and straight through the API client. The old password must now get
        // "success" false.
        String old = RetrofitClient.getRetrofit().create(RetrofitInterface.class).signIn("donor@valtaren.org", "secret123").execute().body();
        assertFalse(new JSONObject(old).getBoolean("success"));
    }

    @Test
    public void wrongOldPasswordShowsServerMessageAndStays() throws Exception {
        change("not-mine", "newer-pass", "newer-pass");
        waitForToast("Old password is incorrect");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void differentConfirmationIsStoppedBeforeAnyRequest() throws Exception {
        change("secret123", "newer-pass", "other-pass");
        waitForToast("Password confirmation does not match!");
        // After the mismatch toast, the latest dialog must not be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
