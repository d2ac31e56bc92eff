package com.valtaren.foundation.NetworkingPackage;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valtaren.foundation.HelperPackage.Util;
import com.valtaren.foundation.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads an answer the way the fragments' requests share: a JSON body whose "success" flag either
 * hands it to onSuccess or shows the server's "message". The dialog, if any, goes once it answers.
 */
public abstract class JsonCallback implements Callback<String> {
    private final Fragment fragment;
    private final ProgressDialog dialog;

    public JsonCallback(Fragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    protected abstract void onSuccess(JSONObject jsonObject, String body) throws JSONException;

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Nothing to show it in once the screen has been left, e.g. recreated, before the answer
        // came.
        if (fragment.getActivity() == null) {
            return;
        }
        ErrorHandler.getInstance().handleError(response.code(), fragment.getActivity(), dialog);
        Util.dissmisDialog(dialog);
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                if (jsonObject.getBoolean("success")) {
                    onSuccess(jsonObject, response.body());
                } else {
                    Toast.makeText(fragment.getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(fragment.getActivity(), R.string.some_wrong, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.getActivity(), R.string.some_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        ErrorHandler.getInstance().handleTimeOutError(t, fragment.getActivity(), dialog);
    }
}
