/*
 * Covers the signed-in user's own campaigns: the list with status and goal, editing a campaign
 * through the form, creating one, and a server answer that arrives after MainActivity has been
 * recreated. myCampaigns polls until the list holds the expected number of rows, which lets a test
 * wait for the reload after a save. main is set by each test before the helpers use it.
 */
package com.valtaren.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valtaren.foundation.ActivityPackage.MainActivity;
import com.valtaren.foundation.FragmentPackage.HomeFragments.MyCampaignFragment;
import com.valtaren.foundation.LocalStorage.Storage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyCampaignTest extends AppTestBase {

    private MainActivity main;

    private RecyclerView myCampaigns(int rows) throws Exception {
        RecyclerView list = view(main, R.id.rv_campaign_list);
        // Counting rows, not just waiting for an adapter, lets the create test wait until the
        // third campaign is listed.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    @Test
    public void listsOwnCampaignsWithStatusAndEditsOne() throws Exception {
        main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_my_campaign);
        // The user's two seeded campaigns come in id order: Clean Water (approved, goal 5000) and
        // School Books (pending).
        View approved = row(myCampaigns(2), 0), pending = row(myCampaigns(2), 1);
        assertEquals("Approved", text(approved, R.id.tv_status));
        assertEquals("Goal:$5000.00", text(approved, R.id.tv_goal));
        assertEquals("Pending", text(pending, R.id.tv_status));

        // Tapping a row opens the edit form, filled from that campaign.
        approved.performClick();
        assertEquals("Clean Water for Villages", ((EditText) view(main, R.id.et_title)).getText().toString());
        type(R.id.et_title, "Clean Water Now");
        type(R.id.et_goal, "6000");
        main.findViewById(R.id.btn_save).performClick();
        waitForToast("Campaign updated");
        View edited = row(myCampaigns(2), 0);
        assertEquals("Clean Water Now", text(edited, R.id.tv_event_name));
        // The edited campaign keeps its id and so stays at row 0, now with a goal of 6000 shown as
        // $6000.00.
        assertEquals("Goal:$6000.00", text(edited, R.id.tv_goal));
    }

    @Test
    public void createdCampaignIsPendingAndEmptyTitleIsRefused() throws Exception {
        main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_create_campaign);
        // Saving the empty create form is refused on the device, with an error on the title field.
        view(main, R.id.btn_save).performClick();
        assertEquals("Title is required", ((EditText) main.findViewById(R.id.et_title)).getError().toString());

        type(R.id.et_title, "Library Roof");
        type(R.id.et_description, "A new roof for the village library.");
        type(R.id.et_goal, "1200");
        type(R.id.et_start_date, "2030-01-01");
        type(R.id.et_end_date, "2030-02-01");
        main.findViewById(R.id.btn_save).performClick();
        // The server gives a new campaign status 0, shown as Pending, and a higher id than the
        // seeded ones, so it is listed after the user's two.
        View created = row(myCampaigns(3), 2);
        assertEquals("Library Roof", text(created, R.id.tv_event_name));
        assertEquals("Pending", text(created, R.id.tv_status));
    }

    @Test
    public void answerForAScreenRecreatedMeanwhileIsDropped() throws Exception {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The server issued no such token, so every request made with it is answered 401
        // Unauthenticated.
        new Storage(controller.get()).setAccessToken("Bearer stale");
        // The stand-in answers one request at a time, under its own lock: holding it keeps the
        // list's answer back until the screen has been recreated.
        synchronized (server) {
            shadowOf(controller.get()).clickMenuItem(R.id.menu_my_campaign);
            shadowOf(Looper.getMainLooper()).idle();
            // recreate builds a new MainActivity while the old screen's request is still held back
            // by the lock.
            main = controller.recreate().get();
        }
        waitForRequests();
        // After the 401 has been handled, the recreated screen still shows MyCampaignFragment, and
        // no token is stored any more.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MyCampaignFragment);
        assertNull(new Storage(main).getAccessToken());
    }
}
