/*
 * Drives a donation end to end against the seeded API data, from the home campaign list through
 * the campaign details screen to PayActivity and its card dialog. cardDialog does the shared path
 * and stores the pay screen in pay, so every test must call it before reading that field. The
 * tests then check the outcome: raised totals shown on the next visit, a declined-card toast, or
 * field errors that stop the form.
 */
package com.valtaren.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.valtaren.foundation.ActivityPackage.CampaignDetailsActivity;
import com.valtaren.foundation.ActivityPackage.MainActivity;
import com.valtaren.foundation.ActivityPackage.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DonationTest extends AppTestBase {

    private PayActivity pay;

    /** Opens the second campaign open for donation, Winter Coats, from the home list. */
    private CampaignDetailsActivity openCampaign(MainActivity main) throws Exception {
        ListView list = main.findViewById(R.id.lv_campaigns);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("Winter Coats", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        return next(main, CampaignDetailsActivity.class);
    }

    /**
     * Taps the $100 preset and then Send, so the dialog opens with its amount already filled; the
     * card fields are typed and Pay is tapped before the dialog is returned.
     */
    private Dialog cardDialog(String cardNumber, String month, String year, String cvv) throws Exception {
        CampaignDetailsActivity details = openCampaign(startMain());
        details.findViewById(R.id.btn_donate_now).performClick();
        pay = next(details, PayActivity.class);
        pay.findViewById(R.id.btn_hundread).performClick();
        pay.findViewById(R.id.btn_send).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("$100", ((EditText) dialog.findViewById(R.id.et_amount)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_card_number)).setText(cardNumber);
        ((EditText) dialog.findViewById(R.id.et_expires_month)).setText(month);
        ((EditText) dialog.findViewById(R.id.et_expires_year)).setText(year);
        ((EditText) dialog.findViewById(R.id.et_cvv_number)).setText(cvv);
        dialog.findViewById(R.id.btn_pay).performClick();
        return dialog;
    }

    @Test
    public void donationRaisesTheCampaignShownNext() throws Exception {
        cardDialog("4242424242424242", "12", "2099", "123");
        // The pay screen finishing marks a successful donation. Reopening the campaign from the
        // main screen it returns to then shows the figures as the server now holds them.
        waitUntil(pay::isFinishing);
        CampaignDetailsActivity details = openCampaign(next(pay, MainActivity.class));
        // Winter Coats is seeded with 600 raised, 5 donors and a 3000 goal, so the $100 donation
        // gives 600 + 100 = 700 and 5 + 1 = 6, while the goal stays the same.
        assertEquals("$700.00", text(details.getWindow().getDecorView(), R.id.tv_raised));
        assertEquals("6", text(details.getWindow().getDecorView(), R.id.tv_donors));
        assertEquals("$3000.00", text(details.getWindow().getDecorView(), R.id.tv_goal));
    }

    @Test
    public void expiredCardShowsServerMessage() throws Exception {
        // 2001 is earlier than the current year, so the server's card check answers "card has
        // expired". The pay screen must stay open for another try.
        cardDialog("4242424242424242", "12", "2001", "123");
        waitForToast("Card was declined: card has expired");
        assertFalse(pay.isFinishing());
    }

    @Test
    public void emptyCardFieldOrAmountIsStoppedBeforeAnyRequest() throws Exception {
        Dialog dialog = cardDialog("4242424242424242", "12", "2099", "");
        // An empty CVV is refused by the dialog itself, with an error on that field.
        assertEquals("CVV is required", ((EditText) dialog.findViewById(R.id.et_cvv_number)).getError().toString());
        ((EditText) dialog.findViewById(R.id.et_cvv_number)).setText("123");
        ((EditText) dialog.findViewById(R.id.et_amount)).setText("");
        dialog.findViewById(R.id.btn_pay).performClick();
        assertEquals("Enter amount please!", ((EditText) dialog.findViewById(R.id.et_amount)).getError().toString());
        // The same dialog is still the latest one, so neither refused tap opened anything new.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
