/*
 * Shows three fixed intro images in a ViewPager and, on the Get Started button, hands off to
 * AuthActivity.
 */
package com.valtaren.foundation.ActivityPackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valtaren.foundation.AdapterPackage.SplashPagerAdapter;
import com.valtaren.foundation.R;

import java.util.Arrays;

/**
 * The launcher: intro pages, then sign-in.
 */
public class SplashActivity extends AppCompatActivity {
    ViewPager viewPager;
    Button btnGetStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViews();
        // The list order sets the page order: splash_one first, then splash_two, then
        // splash_three.
        viewPager.setAdapter(new SplashPagerAdapter(Arrays.asList(R.drawable.splash_one, R.drawable.splash_two, R.drawable.splash_three), this));
        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, AuthActivity.class));
                // finish drops the splash from the back stack, so Back from the auth screens does
                // not return to the intro pages.
                finish();
            }
        });
    }

    /**
     * Must run after setContentView, because findViewById searches the layout set there.
     */
    private void initViews() {
        viewPager = findViewById(R.id.view_pager);
        btnGetStarted = findViewById(R.id.btn_get_started);
    }
}
