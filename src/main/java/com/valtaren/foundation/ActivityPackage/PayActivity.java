/*
 * Shows a single DonateFragment in pay_container when the activity is created.
 */
package com.valtaren.foundation.ActivityPackage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valtaren.foundation.FragmentPackage.PaymentPackage.DonateFragment;
import com.valtaren.foundation.R;

/**
 * Hosts DonateFragment, which reads the campaign id from this activity's "CAMID" extra.
 */
public class PayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Runs on every onCreate, including after recreation, so any restored fragment in the
        // container is replaced by a new DonateFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.pay_container, new DonateFragment()).commit();
    }
}
