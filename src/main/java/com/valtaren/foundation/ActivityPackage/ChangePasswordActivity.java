/*
 * Lets a signed-in user change the password by sending the old, new and confirm values with the
 * stored access token. The button handler first passes all three fields to
 * Validator.validateInputField, then requires the new and confirm text to be equal before calling
 * changePassword; a mismatch only shows a toast. changePassword shows a progress dialog, enqueues
 * the Retrofit call, parses the string body as JSON and toasts the server's message, finishing the
 * activity on success. Each branch that ends a response dismisses the dialog itself, and network
 * failures go to ErrorHandler together with that dialog.
 */
package com.valtaren.foundation.ActivityPackage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valtaren.foundation.HelperPackage.Util;
import com.valtaren.foundation.LocalStorage.Storage;
import com.valtaren.foundation.NetworkingPackage.ErrorHandler;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;
import com.valtaren.foundation.R;
import com.valtaren.foundation.UtilPackge.Validator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {
    ImageButton btnBack;
    Button btnChange;
    EditText etdNewPassword, edtConfirmPassword, edtOldPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initViews();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.validateInputField(new EditText[]{etdNewPassword, edtConfirmPassword, edtOldPassword}, ChangePasswordActivity.this)) {
                    // The comparison is exact string equality, so a trailing space or a case
                    // difference counts as a mismatch.
                    if (etdNewPassword.getText().toString().equals(edtConfirmPassword.getText().toString()))
                        changePassword(edtOldPassword.getText().toString(), etdNewPassword.getText().toString(), edtConfirmPassword.getText().toString());
                    else
                        Toast.makeText(ChangePasswordActivity.this, "Password confirmation does not match!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * confirmPassword is sent alongside newPassword even though the caller has already checked
     * that they are equal.
     */
    private void changePassword(String oldPassword,String newPassword,String confirmPassword) {
        Storage storage = new Storage(this);
        final ProgressDialog dialog = Util.showDialog(this);
        RetrofitInterface retrofitInterface = RetrofitClient.getRetrofit().create(RetrofitInterface.class);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure back on the main thread, where the toasts and finish() below
        // run.
        retrofitInterface.changePassword(storage.getAccessToken(), oldPassword, newPassword, confirmPassword).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // ErrorHandler receives every response code, successful or not, together with the
                // dialog, before the body is looked at.
                ErrorHandler.getInstance().handleError(response.code(), ChangePasswordActivity.this, dialog);
                if (response.isSuccessful()) {
                    JSONObject jres = null;
                    try {
                        jres = new JSONObject(response.body());
                        // The outcome may come under either "success" or "status"; both are
                        // handled alike, true finishes the activity and false keeps the form open
                        // with the message. A body with neither key matches no branch, so nothing
                        // is shown.
                        if (jres.has("success")) {
                            if (jres.getBoolean("success")) {
                                Util.dissmisDialog(dialog);
                                Toast.makeText(ChangePasswordActivity.this, jres.getString("message"), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Util.dissmisDialog(dialog);
                                Toast.makeText(ChangePasswordActivity.this, jres.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } else if (jres.has("status")) {
                            if (jres.getBoolean("status")) {
                                Util.dissmisDialog(dialog);
                                Toast.makeText(ChangePasswordActivity.this, jres.getString("message"), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Util.dissmisDialog(dialog);
                                Toast.makeText(ChangePasswordActivity.this, jres.getString("message"), Toast.LENGTH_SHORT).show();

                            }
                        }


                    } catch (JSONException e) {
                        // Reached when the body is not a JSON object, when the chosen key does not
                        // hold a boolean, or when "message" is missing, for example a plain-text
                        // reply.
                        e.printStackTrace();
                        Util.dissmisDialog(dialog);
                        Toast.makeText(ChangePasswordActivity.this, R.string.some_wrong, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Any non-2xx code ends here with a generic no-data toast, after ErrorHandler
                    // has already been given that code.
                    Util.dissmisDialog(dialog);
                    Toast.makeText(ChangePasswordActivity.this, R.string.no_data_found, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ErrorHandler.getInstance().handleTimeOutError(t, ChangePasswordActivity.this, dialog);
            }
        });
    }

    private void initViews() {
        btnBack = findViewById(R.id.btn_back);

        etdNewPassword = findViewById(R.id.edt_new_password);
        etdNewPassword.setTag("New Password");

        edtOldPassword = findViewById(R.id.edt_old_password);
        edtOldPassword.setTag("Old Password");

        edtConfirmPassword = findViewById(R.id.edt_confirm_password);
        edtConfirmPassword.setTag("Confirm Password");

        btnChange = findViewById(R.id.btn_change_password);
    }
}
