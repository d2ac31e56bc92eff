/*
 * Registration screen inside AuthActivity: validates name, email, password and confirmation, posts
 * them to the sign-up endpoint and, on success, shows the server's message and switches back to
 * SignInFragment. No token is stored here, so the user still has to sign in after registering. The
 * sign-in link leads to the same screen without making a request.
 */
package com.valtaren.foundation.FragmentPackage.AuthFragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

public class SignUpFragment extends Fragment {
    EditText etName, etEmail, etPassword, etConfirmPassword;
    Button btnSignUp;
    TextView tvSignIn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes out only if all four fields pass validation; this method does
                // not compare the two password fields.
                if (Validator.validateInputField(new EditText[]{etName, etEmail, etPassword, etConfirmPassword}, getActivity())) {
                    signUp(etName.getText().toString(), etEmail.getText().toString(), etPassword.getText().toString(), etConfirmPassword.getText().toString());
                }
            }
        });
        // Swaps to sign-in without a request, through the host AuthActivity's fragmentTransition;
        // the cast requires that host.
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthActivity) getActivity()).fragmentTransition(new SignInFragment());
            }
        });
    }

    /**
     * A new account returns to sign-in; a refusal shows the server's message.
     */
    private void signUp(String name, String email, String password, String confirmPassword) {
        final ProgressDialog dialog = Util.showDialog(getActivity());
        RetrofitClient.getRetrofit().create(RetrofitInterface.class).signUp(name, email, password, confirmPassword).enqueue(new JsonCallback(this, dialog) {
            @Override
            protected void onSuccess(JSONObject jsonObject, String body) throws JSONException {
                // Only message is read from the response; any other data in it is ignored, and a
                // missing message makes getString throw JSONException.
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                ((AuthActivity) getActivity()).fragmentTransition(new SignInFragment());
            }
        });
    }

    private void initViews() {
        View view = getView();
        // If the view is missing, nothing is bound; otherwise each field gets a label string as
        // its tag before validation.
        if (view != null) {
            etName = view.findViewById(R.id.et_name);
            etName.setTag("Name");
            etEmail = view.findViewById(R.id.et_email);
            etEmail.setTag("Email");
            etPassword = view.findViewById(R.id.et_password);
            etPassword.setTag("Password");
            etConfirmPassword = view.findViewById(R.id.et_confirm_password);
            etConfirmPassword.setTag("Confirm Password");
            btnSignUp = view.findViewById(R.id.btn_sign_up);
            tvSignIn = view.findViewById(R.id.tv_sign_in);
        }
    }
}
