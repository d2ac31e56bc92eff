/*
 * Shows the card payment layout, the same one DonateFragment loads into its payment dialog, as a
 * plain fragment with no behaviour of its own.
 */
package com.valtaren.foundation.FragmentPackage.PaymentPackage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valtaren.foundation.R;

public class PaymentFragment extends Fragment {

    public PaymentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment, container, false);
    }
}
