/*
 * First step of password recovery: validates the email field, sends it to the forgot-password
 * endpoint and, on success, moves to ResetPasswordFragment with that email in its arguments. Views
 * are bound in onActivityCreated, after onCreateView has inflated the layout. Every screen change
 * goes through the host AuthActivity's fragmentTransition.
 */
package com.valtaren.foundation.FragmentPackage.AuthFragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valtaren.foundation.ActivityPackage.AuthActivity;
import com.valtaren.foundation.HelperPackage.Util;
import com.valtaren.foundation.NetworkingPackage.JsonCallback;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;
import com.valtaren.foundation.R;
import com.valtaren.foundation.UtilPackge.Validator;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordFragment extends Fragment {
    EditText etEmail;
    Button btnSendCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the layout inflated in onCreateView, which has already run by this
        // callback.
        initViews();
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when the validator accepts the email field; otherwise
                // nothing is sent.
                if (Validator.validateInputField(new EditText[]{etEmail}, getActivity())) {
                    forgotPassword(etEmail.getText().toString());
                }
            }
        });
    }

    /**
     * The server mails a reset code; reset-password then takes it with the same email under "EMAIL".
     */
    private void forgotPassword(final String email) {
        // The dialog is created before the request starts and passed, with this fragment, to
        // JsonCallback, which receives the response.
        final ProgressDialog dialog = Util.showDialog(getActivity());
        RetrofitClient.getRetrofit().create(RetrofitInterface.class).forgotPassword(email).enqueue(new JsonCallback(this, dialog) {
            @Override
            protected void onSuccess(JSONObject jsonObject, String body) throws JSONException {
                // Only the message field of the response is read here, and getString throws
                // JSONException if it is missing.
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                Bundle bundle = new Bundle();
                // email is final so the anonymous callback can capture it; it is the string that
                // was sent, not one read back from the response.
                bundle.putString("EMAIL", email);
                ResetPasswordFragment fragment = new ResetPasswordFragment();
                fragment.setArguments(bundle);
                ((AuthActivity) getActivity()).fragmentTransition(fragment);
            }
        });
    }

    private void initViews() {
        View view = getView();
        if (view != null) {
            etEmail = view.findViewById(R.id.et_email);
            // The tag is a label string attached to the field before the field is handed to
            // Validator.
            etEmail.setTag("Email");
            btnSendCode = view.findViewById(R.id.btn_send_code);
        }
    }
}
