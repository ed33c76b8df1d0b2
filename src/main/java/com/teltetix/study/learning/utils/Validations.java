/*
 * Provides static helpers for a titled "Connecting..." progress dialog, field error marking,
 * centered toasts and hiding the soft keyboard. showProgress stores its dialog in a shared static
 * field that hideProgress later dismisses.
 */
package com.teltetix.study.learning.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.teltetix.study.learning.R;

public class Validations {

    /**
     * Holds only the most recently created dialog; calling showProgress again replaces it.
     */
    static ProgressDialog progressDialog;


    public static void showProgress(Context activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Connecting...");
        progressDialog.setTitle(activity.getString(R.string.app_name));
        progressDialog.show();
    }

    /**
     * If showProgress was never called, the field is null. The resulting NullPointerException is
     * caught and only its stack trace is printed.
     */
    public static void hideProgress(Context activity) {
        try {
            if (progressDialog.isShowing())
                progressDialog.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike setError, this also makes the field focusable before requesting focus, so the error
     * popup can appear on it.
     */
    public static void setErrors(EditText text, String message, Context context) {
        text.setError(message);
        text.setFocusable(true);
        text.requestFocus();
    }

    public static void setError(EditText text, String message) {
        text.setError(message);
        text.requestFocus();
    }

    public static void showCenterToast(Context context, String text) {
        try {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            // Places the toast at the screen center with no x or y offset.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static void hideKeyBoardMethod(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the EditText's window token to pick the window whose keyboard is closed; flag 0
        // hides it unconditionally.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

    }


}
