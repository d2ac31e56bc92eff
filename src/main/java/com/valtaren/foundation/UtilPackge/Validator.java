package com.valtaren.foundation.UtilPackge;

import android.content.Context;
import android.widget.EditText;

import com.valtaren.foundation.R;

public class Validator {

    /**
     * Every field must be filled in. The first empty one is marked with an error naming its tag,
     * e.g. "Old Password is required", and false is returned.
     */
    public static boolean validateInputField(EditText[] fields, Context context) {
        for (EditText field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError(context.getString(R.string.is_required, field.getTag()));
                field.requestFocus();
                return false;
            }
        }
        return true;
    }
}
