/*
 * Second step of password recovery: collects the mailed code and a new password twice, and sends
 * them with the email carried in this fragment's arguments under EMAIL. ForgotPasswordFragment is
 * what sets that argument before opening this screen. On success it shows the server's message and
 * returns to SignInFragment through the host AuthActivity.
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

public class ResetPasswordFragment extends Fragment {
    EditText etCode, etPassword, etConfirmPassword;
    Button btnReset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_password, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must pass validation before any request is made; this method
                // does not compare the password with its confirmation, and both are sent as typed.
                if (Validator.validateInputField(new EditText[]{etCode, etPassword, etConfirmPassword}, getActivity())) {
                    // EMAIL is read at click time from the arguments, not from a field on this
                    // screen, so the user cannot change it here.
                    resetPassword(getArguments().getString("EMAIL"), etCode.getText().toString(), etPassword.getText().toString(), etConfirmPassword.getText().toString());
                }
            }
        });
    }

    /**
     * The mailed code sets the new password; sign-in follows.
     */
    private void resetPassword(String email, String code, String password, String confirmPassword) {
        final ProgressDialog dialog = Util.showDialog(getActivity());
        RetrofitClient.getRetrofit().create(RetrofitInterface.class).resetPassword(email, code, password, confirmPassword).enqueue(new JsonCallback(this, dialog) {
            @Override
            protected void onSuccess(JSONObject jsonObject, String body) throws JSONException {
                // Only the message field of the response is read; a missing one makes getString
                // throw JSONException.
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                ((AuthActivity) getActivity()).fragmentTransition(new SignInFragment());
            }
        });
    }

    private void initViews() {
        View view = getView();
        if (view != null) {
            etCode = view.findViewById(R.id.et_code);
            // Each tag is a label string attached to its field, set before the fields are passed
            // to Validator.
            etCode.setTag("Reset Code");
            etPassword = view.findViewById(R.id.et_password);
            etPassword.setTag("New Password");
            etConfirmPassword = view.findViewById(R.id.et_confirm_password);
            etConfirmPassword.setTag("Confirm Password");
            btnReset = view.findViewById(R.id.btn_reset);
        }
    }
}
