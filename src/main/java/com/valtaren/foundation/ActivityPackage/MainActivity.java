/*
 * Hosts the signed-in screens in one container, R.id.main_container, and swaps them through
 * fragmentTransition. onCreate picks the first screen only on a fresh start: the event editor when
 * the intent's FLAG extra is 100, home otherwise. The options menu sends each item either to a new
 * fragment through the same method or to a separate activity. CreateCampaign and EditEventFragment
 * cast their host to MainActivity to call fragmentTransition, so they depend on being hosted here.
 */
package com.valtaren.foundation.ActivityPackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valtaren.foundation.FragmentPackage.FaqFragment;
import com.valtaren.foundation.FragmentPackage.HomeFragments.CreateCampaign;
import com.valtaren.foundation.FragmentPackage.HomeFragments.EditEventFragment;
import com.valtaren.foundation.FragmentPackage.HomeFragments.EventListFragment;
import com.valtaren.foundation.FragmentPackage.HomeFragments.HomeBaseFragment;
import com.valtaren.foundation.FragmentPackage.HomeFragments.MyCampaignFragment;
import com.valtaren.foundation.FragmentPackage.WithdrawPackage.WithdrawRequestFragment;
import com.valtaren.foundation.R;

/**
 * The signed-in screen: one fragment container, home first, and a menu of the other screens.
 * FLAG 100 with an EventDetails under DATA opens the event editor instead.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A recreated activity gets the screen that was showing back from the fragment manager.
        if (savedInstanceState != null) {
            return;
        }
        // FLAG defaults to 0 when absent, so an intent without it takes the home branch. The DATA
        // extra is copied unchanged into the fragment's arguments, where EditEventFragment reads
        // it back as EventDetails.
        if (getIntent().getIntExtra("FLAG", 0) == 100) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("DATA", getIntent().getSerializableExtra("DATA"));
            EditEventFragment fragment = new EditEventFragment();
            fragment.setArguments(bundle);
            fragmentTransition(fragment);
        } else {
            fragmentTransition(new HomeBaseFragment());
        }
    }

    /**
     * Replaces whatever fragment is in main_container, with a fade, and never adds to the back
     * stack, so Back leaves the activity instead of returning to the previous screen.
     * commitAllowingStateLoss lets the call run even after the activity's state has been saved,
     * such as from a late network callback, at the cost that such a change may not be restored if
     * the activity is recreated.
     */
    public void fragmentTransition(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.main_container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each fragment item builds a fresh instance, so picking the current screen again reloads
        // it. Dashboard and change-password open as activities on top of this one, and unknown ids
        // go to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_home:
                fragmentTransition(new HomeBaseFragment());
                return true;
            case R.id.menu_my_campaign:
                fragmentTransition(new MyCampaignFragment());
                return true;
            case R.id.menu_create_campaign:
                fragmentTransition(new CreateCampaign());
                return true;
            case R.id.menu_events:
                fragmentTransition(new EventListFragment());
                return true;
            case R.id.menu_withdraw:
                fragmentTransition(new WithdrawRequestFragment());
                return true;
            case R.id.menu_faq:
                fragmentTransition(new FaqFragment());
                return true;
            case R.id.menu_dashboard:
                startActivity(new Intent(this, DashboradActivity.class));
                return true;
            case R.id.menu_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
