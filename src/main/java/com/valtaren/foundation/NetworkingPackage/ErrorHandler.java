package com.valtaren.foundation.NetworkingPackage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valtaren.foundation.ActivityPackage.AuthActivity;
import com.valtaren.foundation.HelperPackage.Util;
import com.valtaren.foundation.LocalStorage.Storage;
import com.valtaren.foundation.R;

import java.net.SocketTimeoutException;

/**
 * Handles what every request can meet: an access token the server no longer accepts, and a
 * request that never got an answer.
 */
public class ErrorHandler {
    private static final int UNAUTHORIZED = 401;
    private static ErrorHandler instance;

    public static ErrorHandler getInstance() {
        if (instance == null) {
            instance = new ErrorHandler();
        }
        return instance;
    }

    /**
     * Sees every status code. A 401 forgets the stored token and opens sign-in; every other code
     * is left to the caller.
     */
    public void handleError(int code, Context context, ProgressDialog dialog) {
        if (code == UNAUTHORIZED && context != null) {
            Util.dissmisDialog(dialog);
            new Storage(context).setAccessToken(null);
            Intent intent = new Intent(context, AuthActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    public void handleTimeOutError(Throwable t, Context context, ProgressDialog dialog) {
        Util.dissmisDialog(dialog);
        if (context != null) {
            Toast.makeText(context, t instanceof SocketTimeoutException ? R.string.connection_timeout : R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
