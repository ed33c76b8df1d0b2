/*
 * Shows the introduction for one exam in a translucent full-window dialog before the exam starts.
 * The constructor stores the caller's context and the exam. onCreate fills the title, duration and
 * question count, and renders the exam's HTML description in a WebView. onClick either closes the
 * dialog or starts StartExamActivity with the exam attached, and dismisses the dialog in both
 * cases.
 */
package com.teltetix.study.learning.ui.exams.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.ui.exams.StartExamActivity;
import com.teltetix.study.learning.ui.exams.model.GetExamsListData;

public class InstructionsDialog extends Dialog implements View.OnClickListener {
    Resources res;
    Context ctx;
    GetExamsListData.InfoBean mData = null;
    public InstructionsDialog(Context context,  GetExamsListData.InfoBean data) {
        // The translucent no-title theme gives a see-through window with no title bar, so only the
        // inflated layout is visible over the calling screen.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        ctx = context;
        mData = data;
        res = ctx.getResources();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        // Horizontal centring is applied to the window attributes before the content is set.
        wmlp.gravity = Gravity.CENTER_HORIZONTAL;
        this.getWindow().setAttributes(wmlp);
        setTitle(null);
        setOnCancelListener(null);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.exam_instructions_layout, null);
        setContentView(view);
        setCancelable(true);
        ImageView imgBack = view.findViewById(R.id.imgBack);
        Button btnStartExam = view.findViewById(R.id.btnStartExam);
        btnStartExam.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        WebView webview = view.findViewById(R.id.webview);
        TextView tvTestTitle = view.findViewById(R.id.tvTestTitle);
        TextView txtTotalTime = view.findViewById(R.id.txtTotalTime);
        TextView txtTotalQuestions = view.findViewById(R.id.txtTotalQuestions);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webview.setWebChromeClient(new WebChromeClient());
        webview.getSettings().setDisplayZoomControls(false);
        // A transparent page background lets the description blend into the layout behind the
        // WebView.
        webview.setBackgroundColor(Color.TRANSPARENT);
        if(mData!=null){
            // Concatenating with an empty string turns each getter result into a String, so
            // setText never treats a number as a resource id.
            tvTestTitle.setText(mData.getTitle() + "");
            txtTotalTime.setText(mData.getExam_duration() + "");
            txtTotalQuestions.setText(mData.getTotal_questions() + "");

            // The description is an HTML string rendered with no base URL, so only absolute links
            // and resources inside it can resolve.
            webview.loadDataWithBaseURL(null, mData.getDescription(), "text/html", "UTF-8", null);
        }else{
            // With no exam there is nothing to show, so the dialog closes at once.
            dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                dismiss();
                break;
            case R.id.btnStartExam:
                // The full exam goes under "data", and its id and duration are also sent as
                // separate extras for the started activity.
                ctx.startActivity(new Intent(ctx, StartExamActivity.class)
                        .putExtra("data",mData)
                        .putExtra("exam_id",mData.getId())
                        .putExtra("exam_duration",mData.getExam_duration()));
                // Dismissing after the launch means the dialog is gone when the user comes back
                // from the exam screen.
                dismiss();
                break;
        }

    }
}
