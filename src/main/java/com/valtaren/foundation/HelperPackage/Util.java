package com.valtaren.foundation.HelperPackage;

import android.app.ProgressDialog;
import android.content.Context;

import com.valtaren.foundation.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Util {

    /**
     * Shows a progress dialog that the caller dismisses with dissmisDialog when its request ends.
     */
    public static ProgressDialog showDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.please_wait));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void dissmisDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * True when a "yyyy-MM-dd" date is a day before today; an unreadable date counts as not before.
     */
    public static boolean isEventDateLessThanToday(String date) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).before(today.getTime());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * A "yyyy-MM-dd" date to its short day name, e.g. "Mon"; an unreadable date is returned as it is.
     */
    public static String getDayName(String date) {
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            return new SimpleDateFormat("EEE").format(day);
        } catch (ParseException e) {
            return date;
        }
    }
}
