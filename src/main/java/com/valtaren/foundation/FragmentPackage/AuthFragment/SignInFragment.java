/*
 * Sign-in screen inside AuthActivity: validates email and password, calls the sign-in endpoint and
 * saves the returned token through Storage. Two text links swap this fragment for SignUpFragment
 * or ForgotPasswordFragment through the host's fragmentTransition. Later screens such as
 * FaqFragment and EventListFragment read the stored token back with getAccessToken and send it
 * with each request.
 */
package com.valtaren.foundation.FragmentPackage.AuthFragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valtaren.foundation.ActivityPackage.AuthActivity;
import com.valtaren.foundation.ActivityPackage.MainActivity;
import com.valtaren.foundation.HelperPackage.Util;
import com.valtaren.foundation.LocalStorage.Storage;
import com.valtaren.foundation.NetworkingPackage.JsonCallback;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;
import com.valtaren.foundation.R;
import com.valtaren.foundation.UtilPackge.Validator;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInFragment extends Fragment {
    EditText etEmail, etPassword;
    Button btnSignIn;
    TextView tvSignUp, tvForgotPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must pass the validator; an invalid entry sends nothing.
                if (Validator.validateInputField(new EditText[]{etEmail, etPassword}, getActivity())) {
                    signIn(etEmail.getText().toString(), etPassword.getText().toString());
                }
            }
        });
        // The cast requires this fragment to be hosted by AuthActivity, whose fragmentTransition
        // swaps the screen.
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthActivity) getActivity()).fragmentTransition(new SignUpFragment());
            }
        });
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthActivity) getActivity()).fragmentTransition(new ForgotPasswordFragment());
            }
        });
    }

    /**
     * A success stores the access token and opens MainActivity in place of this screen.
     */
    private void signIn(String email, String password) {
        final ProgressDialog dialog = Util.showDialog(getActivity());
        RetrofitClient.getRetrofit().create(RetrofitInterface.class).signIn(email, password).enqueue(new JsonCallback(this, dialog) {
            @Override
            protected void onSuccess(JSONObject jsonObject, String body) throws JSONException {
                // The prefix is stored with the token, so callers pass getAccessToken() to the API
                // methods as is; for an access_token of abc the stored string is Bearer abc. A
                // missing access_token makes getString throw JSONException before anything is
                // stored or started.
                new Storage(getActivity()).setAccessToken("Bearer " + jsonObject.getString("access_token"));
                startActivity(new Intent(getActivity(), MainActivity.class));
                // Finishing the auth activity keeps Back in MainActivity from returning to the
                // sign-in screen.
                getActivity().finish();
            }
        });
    }

    private void initViews() {
        View view = getView();
        if (view != null) {
            etEmail = view.findViewById(R.id.et_email);
            etEmail.setTag("Email");
            etPassword = view.findViewById(R.id.et_password);
            etPassword.setTag("Password");
            btnSignIn = view.findViewById(R.id.btn_sign_in);
            tvSignUp = view.findViewById(R.id.tv_sign_up);
            tvForgotPassword = view.findViewById(R.id.tv_forgot_password);
        }
    }
}
