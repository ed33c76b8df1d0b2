// Stand-in for material-dialogs 0.9.x's MaterialDialog (its published build is android.support code that does not
// load beside AndroidX). Only what utils/CustomDialogue calls: Builder(context).customView(layout, wrapInScrollView).show().
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

public class MaterialDialog extends Dialog {

    MaterialDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int layoutRes;
        private boolean wrapInScrollView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.layoutRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public MaterialDialog show() {
            // Here the dialog is a plain Dialog holding only the inflated layout, without the
            // library's own frame around the custom view.
            MaterialDialog dialog = new MaterialDialog(context);
            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            if (wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(view);
                view = scroll;
            }
            dialog.setContentView(view);
            dialog.show();
            return dialog;
        }
    }
}
