/*
 * Exercises the withdrawal screen for the user's one approved campaign, Clean Water, whose
 * withdrawable balance is seeded at 1500. The tests cover the fee preview while an amount is
 * typed, an amount that is too large, a submitted withdrawal lowering the next balance, and the
 * checks made before Confirm sends anything. openWithdraw lets the screen's first preview requests
 * finish, so a typed amount is always answered last.
 */
package com.valtaren.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.valtaren.foundation.ActivityPackage.MainActivity;
import com.valtaren.foundation.FragmentPackage.HomeFragments.HomeBaseFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class WithdrawTest extends AppTestBase {

    private MainActivity main;

    private View openWithdraw(String total) throws Exception {
        shadowOf(main).clickMenuItem(R.id.menu_withdraw);
        View screen = view(main, R.id.tv_total_balance).getRootView();
        // The total is polled because it appears only once the server's answer has been shown.
        waitUntil(() -> total.equals(text(screen, R.id.tv_total_balance)));
        // The campaign list and the spinner's first selection each ask for a preview without an
        // amount; both are answered before an amount is typed, so neither clears its figures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForRequests();
        return screen;
    }

    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    @Test
    public void previewFollowsTheAmountAndRefusesTooMuch() throws Exception {
        main = startMain();
        View screen = openWithdraw("$1500.00");
        type(R.id.et_payout_amount, "200");
        // The fee is 5% of 200 = 10.00, so 200 − 10 = 190.00 is received and 1500 − 200 = 1300.00
        // remains.
        waitUntil(() -> text(screen, R.id.et_remaining_balance).equals("$1300.00"));
        assertEquals("$10.00", text(screen, R.id.et_withdraw_fees));
        assertEquals("$190.00", text(screen, R.id.et_receive_amount));

        type(R.id.et_payout_amount, "2000");
        // 2000 is above the 1500 balance, so the server refuses it, and the fee field is left
        // empty.
        waitForToast("Amount exceeds the available balance");
        assertEquals("", text(screen, R.id.et_withdraw_fees));
    }

    @Test
    public void withdrawalLowersTheNextBalance() throws Exception {
        main = startMain();
        openWithdraw("$1500.00");
        type(R.id.et_payout_amount, "100");
        type(R.id.et_withdraw_mail, "dana@example.org");
        main.findViewById(R.id.btn_confirm).performClick();
        waitForToast("Withdrawal request submitted");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeBaseFragment);
        // The server took 100 off the withdrawable balance, so reopening the screen shows 1500 −
        // 100 = 1400.
        openWithdraw("$1400.00");
    }

    @Test
    public void confirmWithoutEmailOrANumberSendsNothing() throws Exception {
        main = startMain();
        openWithdraw("$1500.00");
        type(R.id.et_payout_amount, "100");
        main.findViewById(R.id.btn_confirm).performClick();
        // A missing payout email is caught with a toast, and no dialog is left showing.
        assertEquals("Enter payout email please!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A lone minus sign is not a number, so the amount check stops it even with an email
        // filled in.
        type(R.id.et_payout_amount, "-");
        type(R.id.et_withdraw_mail, "dana@example.org");
        main.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Enter amount please!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
