/*
 * Hosts the authentication screens as fragments swapped inside one container, starting on sign-in.
 * fragmentTransition is the single path for switching: it records the new fragment in
 * currentFragment and replaces the container's content with a fade. onBackPressed reads
 * currentFragment to choose between returning to sign-in and leaving the activity, so
 * currentFragment must match what the container shows, including after recreation.
 */
package com.valtaren.foundation.ActivityPackage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valtaren.foundation.FragmentPackage.AuthFragment.ForgotPasswordFragment;
import com.valtaren.foundation.FragmentPackage.AuthFragment.ResetPasswordFragment;
import com.valtaren.foundation.FragmentPackage.AuthFragment.SignInFragment;
import com.valtaren.foundation.FragmentPackage.AuthFragment.SignUpFragment;
import com.valtaren.foundation.R;

public class AuthActivity extends AppCompatActivity {
    Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        // A recreated activity gets the screen that was showing back from the fragment manager.
        if (savedInstanceState == null) {
            fragmentTransition(new SignInFragment());
        } else {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.auth_container);
        }
    }

    public void fragmentTransition(Fragment fragment) {
        currentFragment = fragment;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.auth_container, fragment);
        // commitAllowingStateLoss commits even after the activity state has been saved, where
        // commit() would throw; a switch made then may not be restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
       // Forgot and reset password go back to sign-in instead of leaving, sign-in and sign-up let
       // the default Back finish the activity, and any other fragment type makes Back do nothing.
       if (currentFragment instanceof  ResetPasswordFragment || currentFragment instanceof  ForgotPasswordFragment) {
            fragmentTransition(new SignInFragment());
        } else if (currentFragment instanceof SignUpFragment || currentFragment instanceof SignInFragment) {
            super.onBackPressed();
        }
    }
}
