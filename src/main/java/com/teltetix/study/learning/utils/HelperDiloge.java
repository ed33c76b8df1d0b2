/*
 * Shows and hides a single app-wide loading dialog for an Activity. Both show methods build the
 * dialog and store it in one static field, and hideProgressDialog dismisses whatever that field
 * holds. A second show replaces the stored reference, so only the most recent dialog can be hidden
 * here.
 */
package com.teltetix.study.learning.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

import com.teltetix.study.learning.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class HelperDiloge {

    private static ProgressDialog progressDialog = null;

    /**
     * Shows a dialog that the user cannot cancel (last argument false). The context must be an
     * Activity, or the cast throws; nothing is shown while that Activity is finishing.
     */
    public static void showProgressDialog(final Context context) {
        if (!((Activity) context).isFinishing()) {
            final WeakReference<Context> mContext = new WeakReference<Context>(context);
            progressDialog  = ProgressDialog.show(context, null, null,false,false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A transparent window background lets the custom layout appear without the
                // standard dialog frame. This throws if the dialog has no window.
                Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.setContentView(R.layout.progress_bar);
        }
    }

    public static void showCancelableProgressDialog(final Context context) {
        if (!((Activity) context).isFinishing()) {
            final WeakReference<Context> mContext = new WeakReference<Context>(context);
            // Same as showProgressDialog, except the final true lets the user cancel the dialog.
            progressDialog  = ProgressDialog.show(context, null, null,false,true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.setContentView(R.layout.progress_bar);
        }
    }

    /**
     * Does nothing if no dialog was ever shown or it is already gone.
     */
    public static void hideProgressDialog(Context context) {
        try {
            if (null != progressDialog) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        } catch (Exception e) {
            printLog(e.getMessage());
        }
    }

    /**
     * The body is empty, so messages passed here are discarded.
     */
    public static void printLog(String msg) {
    }

}
