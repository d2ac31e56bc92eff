/*
 * Exercises the events screen reached from the main menu: event details, the interested and going
 * toggles, editing one of the user's own upcoming events, and how list rows behave when they are
 * changed or rebound. openEvent and clickAndWait both poll a text on the details screen instead of
 * sleeping, because the counts only change once the server's answers have been applied. main is
 * set by each test before the helpers read it.
 */
package com.valtaren.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.valtaren.foundation.ActivityPackage.EventDetailsActivity;
import com.valtaren.foundation.ActivityPackage.MainActivity;
import com.valtaren.foundation.AdapterPackage.EventListRecyclerAdapter;
import com.valtaren.foundation.ModelPackage.Event.EventList;

import org.junit.Test;

import java.time.Duration;

public class EventTest extends AppTestBase {

    private MainActivity main;

    /** Opens the event at the list position; the seeded list is Charity Run (own, in a week), Food Bank Day (another user's), Spring Gala (own, past). */
    private EventDetailsActivity openEvent(int position) throws Exception {
        RecyclerView list = view(main, R.id.rv_event_list);
        waitUntil(() -> list.getAdapter() != null);
        row(list, position).performClick();
        EventDetailsActivity details = next(main, EventDetailsActivity.class);
        // Waiting for a non-empty going count keeps the asserts that follow from reading the
        // screen before the event's details are shown.
        waitUntil(() -> text(details.getWindow().getDecorView(), R.id.tv_going_count).length() > 0);
        return details;
    }

    private static void clickAndWait(EventDetailsActivity details, int button, int count, String expected) throws Exception {
        details.findViewById(button).performClick();
        // Polls until the count label shows the expected text, so the tap's request and the
        // refresh that follows it have both finished.
        waitUntil(() -> expected.equals(text(details.getWindow().getDecorView(), count)));
    }

    @Test
    public void interestedAndGoingToggleCountsAndTint() throws Exception {
        main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_events);
        EventDetailsActivity details = openEvent(1);
        View screen = details.getWindow().getDecorView();
        assertEquals("Food Bank Day", text(screen, R.id.tv_event_title));
        // Food Bank Day is seeded with its creator already interested and going, so each count
        // starts at 1. The edit button is hidden because the event belongs to another user.
        assertEquals("1 Person Going", text(screen, R.id.tv_going_count));
        assertEquals(View.GONE, details.findViewById(R.id.btn_edit).getVisibility());

        // Each tap toggles the user's mark: the first adds it (1 → 2) and a second removes it (2 →
        // 1). The tint is primary while marked and grey once the mark is removed.
        clickAndWait(details, R.id.btn_going, R.id.tv_going_count, "2 Person Going");
        assertEquals(details.getColor(R.color.colorPrimary), ((ImageButton) details.findViewById(R.id.btn_going)).getImageTintList().getDefaultColor());
        clickAndWait(details, R.id.btn_interested, R.id.tv_interested_count, "2 Person Interested");
        clickAndWait(details, R.id.btn_interested, R.id.tv_interested_count, "1 Person Interested");
        assertEquals(details.getColor(R.color.color_grey), ((ImageButton) details.findViewById(R.id.btn_interested)).getImageTintList().getDefaultColor());
    }

    @Test
    public void ownFutureEventIsEditedFromDetails() throws Exception {
        main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_events);
        // Spring Gala, at position 2, is the user's own event but already past, so it offers no
        // edit button. Charity Run, at position 0, is own and upcoming.
        assertEquals(View.GONE, openEvent(2).findViewById(R.id.btn_edit).getVisibility());
        EventDetailsActivity details = openEvent(0);
        details.findViewById(R.id.btn_edit).performClick();

        // Edit returns to MainActivity with the event form filled from the chosen event.
        main = next(details, MainActivity.class);
        EditText title = view(main, R.id.et_title);
        assertEquals("Charity Run", title.getText().toString());
        title.setText("Charity Run 10K");
        main.findViewById(R.id.btn_save).performClick();
        waitForToast("Event updated");
        RecyclerView list = view(main, R.id.rv_event_list);
        waitUntil(() -> list.getAdapter() != null);
        // The server keeps the edited event under the same id, so the reloaded list still has it
        // first, now with the new title.
        assertEquals("Charity Run 10K", text(row(list, 0), R.id.tv_event_name));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void reboundRowsOpenAndShowOnlyTheirOwnEvent() throws Exception {
        main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_events);
        RecyclerView list = view(main, R.id.rv_event_list);
        waitUntil(() -> list.getAdapter() != null);
        View first = row(list, 0);
        // A tap between a change of the list and its next layout has no position to open.
        list.getAdapter().notifyDataSetChanged();
        // No layout pass runs between the change and the click, so the row still has no position
        // when it is tapped.
        first.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // A row still loading one event's picture is bound to an event without one.
        String picture = "android.resource://" + main.getPackageName() + "/drawable/no_image";
        // Gson parses the JSON into the app's EventList model: Gala has the picture and Run has
        // none.
        RecyclerView.Adapter adapter = new EventListRecyclerAdapter(new Gson().fromJson(
                "{\"event_list\":[{\"title\":\"Gala\",\"image\":\"" + picture + "\"},{\"title\":\"Run\"}]}", EventList.class).getEventList(), main);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        // Binding the same holder to position 1 straight after position 0 recycles the row while
        // Gala's picture may still be on its way.
        adapter.bindViewHolder(holder, 1);
        ImageView image = holder.itemView.findViewById(R.id.iv_event_image);
        // Keeps whatever Run's binding put in the image view, so it can be compared once the
        // picture has certainly finished loading.
        Drawable placeholder = image.getDrawable();
        ImageView loaded = new ImageView(main);
        // A second load of the same picture into a separate view is the signal that loading has
        // finished. The main looper is advanced 100 ms per poll so Picasso can deliver the result.
        Picasso.get().load(picture).into(loaded);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return loaded.getDrawable() != null;
        });
        // The rebound row must still show what Run's binding left, never Gala's late picture.
        assertSame(placeholder, image.getDrawable());
    }
}
