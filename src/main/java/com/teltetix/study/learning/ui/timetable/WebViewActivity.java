/*
 * Shows one of several kinds of content, chosen by the action_type extra: a timetable fetched from
 * the server and drawn as a scrollable table, or a web page loaded into the WebView. For the
 * timetable, onCreate sends the request and shows a table holding only the header row. The reply
 * arrives in onSucess, which either rebuilds the table or falls back on the url, starting a PDF
 * download, showing an image or loading a web page. Pinch gestures reach the table through
 * dispatchTouchEvent and the scale detector built in initiateZoomView, and taps on links in the
 * web view pass through myWebClient, which checks connectivity before each navigation.
 */
package com.teltetix.study.learning.ui.timetable;

import Interfaces.Apicall;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.retrofit.OnResponse;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.ui.timetable.adapter.TimetableAdapter;
import com.teltetix.study.learning.ui.timetable.model.TimetableData;
import com.teltetix.study.learning.utils.AppGlobal;
import com.jsibbold.zoomage.ZoomageView;
import com.torletor.ekchat.Interfaces.UniverSelObjct;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import utils.CustomDialogue;

public class WebViewActivity extends AppCompatActivity implements OnResponse<UniverSelObjct> {
    RecyclerView rvTimeTable;
    ZoomageView iv_fullimage;
    HorizontalScrollView hlTimeTable;
    WebView webview;
    /**
     * Page address from the action_url extra; it stays empty in timetable mode, and its extension
     * picks the fallback in onSucess.
     */
    String url = "";
    String title = "";
    TextView txtTitle;
    ArrayList<TimetableData.InfoBean> mBeanTimeTable = new ArrayList<>();
    GestureDetector gestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Running inverse zoom level for the table, kept between 0.1 and 10; the table is drawn at 1 /
     * mScale.
     */
    private float mScale = 1.f;
    /**
     * Mode code from the intent: "1" is the timetable, "3" and "5" are web pages, and anything
     * else, including a missing extra, gets the default web setup.
     */
    String action_type = "";


    @Override
    public void onError(String message) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        rvTimeTable = findViewById(R.id.rvTimeTable);
        hlTimeTable = findViewById(R.id.hlTimeTable);
        txtTitle = findViewById(R.id.txtTitle);
        webview = findViewById(R.id.webview);
        iv_fullimage = findViewById(R.id.iv_fullimage);
        if (getIntent().hasExtra("action_type")) {
            action_type = getIntent().getStringExtra("action_type");
        }

        if (action_type.equalsIgnoreCase("1")) {
            title = "Timetable";
            // The stored access token and the user, institute and class ids go with the request,
            // and the reply comes back to this activity's onSucess under the method name
            // "timetable".
            new Apicall(this).getTimetable(this, "timetable", LocalStorage.getAccessToken(this), LocalStorage.getUserID(this),
                    LocalStorage.getInstitudeId(this), LocalStorage.getClassId(this));
            rvTimeTable.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Shows the table straight away with just the header row, since mBeanTimeTable is
            // still empty here; onSucess replaces the table when data arrives.
            loadAdapterData();
            initiateZoomView();

        } else if (action_type.equalsIgnoreCase("3")) {
            title = getResources().getString(R.string.app_name);
            url = getIntent().getStringExtra("action_url");
            Log.e("urlurl", url);
            intialization();
            listners();
        } else if (action_type.equalsIgnoreCase("5")) {
            title = getResources().getString(R.string.app_name);
            url = getIntent().getStringExtra("action_url");
            Log.e("urlurl", url);
            // Unlike the "3" branch, this path sets no other web settings and skips the
            // connectivity check, and it enables JavaScript only after loadUrl has been called.
            webview.setWebViewClient(new myWebClient());
            webview.getSettings().setAllowFileAccess(false);
            webview.loadUrl(url);
            webview.setVisibility(View.VISIBLE);
            iv_fullimage.setVisibility(View.GONE);
            webview.getSettings().setJavaScriptEnabled(true);
        } else {
            intialization();
            listners();
        }
        txtTitle.setText("" + title);

    }


    /**
     * Only timetable mode calls this, so in the other modes both detectors stay null.
     */
    public void initiateZoomView() {

        gestureDetector = new GestureDetector(this, new WebViewActivity.GestureListener());

        // get updates from the ScaleGestureDetector
        mScaleGestureDetector = new ScaleGestureDetector(this,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {


                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {

                        // getScaleFactor is above 1 when the fingers spread, so spreading lowers
                        // mScale and, through the 1 / mScale below, enlarges the table: a factor
                        // of 1.1 takes mScale from 1.0 to 0.9 and the table from 1.0x to about
                        // 1.11x.
                        float scaleFactor = 1 - detector.getScaleFactor();
                        float prevScale = mScale;
                        mScale += scaleFactor;

                        // The clamp keeps the drawn size between 0.1x (mScale 10) and 10x (mScale
                        // 0.1) and keeps the division below away from zero.
                        if (mScale > 10.f) {
                            mScale = 10.f;
                        } else if (mScale < 0.1f) {
                            mScale = 0.1f;
                        }

                        ScaleAnimation scaleAnimation = new ScaleAnimation(1f / prevScale, 1f /
                                mScale, 1f
                                / prevScale, 1f / mScale, detector.getFocusX(), detector.getFocusY());
                        // Zero duration with fill-after applies the new scale at once and keeps it
                        // after the animation ends, so each step starts from the previous size,
                        // centred on the pinch focus.
                        scaleAnimation.setDuration(0);
                        scaleAnimation.setFillAfter(true);
                        rvTimeTable.startAnimation(scaleAnimation);

                        return true;
                    }
                });

    }

    /**
     * Must run after mBeanTimeTable points at the list to show, because the header is inserted
     * into that same list object, which the adapter holds. Each call adds one header, so calling
     * it twice on one list would show two.
     */
    public void loadAdapterData() {
        hlTimeTable.setVisibility(View.VISIBLE);
        webview.setVisibility(View.GONE);
        iv_fullimage.setVisibility(View.GONE);
        TimetableAdapter mAdepter = new TimetableAdapter(this, mBeanTimeTable);
        rvTimeTable.setAdapter(mAdepter);
        TimetableData.InfoBean mBean = new TimetableData.InfoBean("", "Time", "",
                "", "", "", "Lecture", "Staff Name", "Paper", "Class", "");
        mBeanTimeTable.add(0, mBean);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true from onDown keeps the detector tracking the rest of the gesture, which
         * double-tap detection needs.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }


    }

    public void listners() {

        // The page loads only when there is an active, connected network; otherwise nothing is
        // loaded and a toast is shown.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            webview.loadUrl(url);
        } else {
            AppGlobal.showToast(this, "We think your internet connection is lost.");
        }


    }

    public void intialization() {
        WebSettings webSettings = webview.getSettings();
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);

        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setAllowContentAccess(true);
        webview.getSettings().setAllowFileAccess(false);

        // Clearing the history and the cache, disk files included because of true, keeps earlier
        // pages and cached resources out of this load.
        webview.clearHistory();
        webview.clearCache(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);

        // Routes every navigation from this page through myWebClient's connectivity and scheme
        // checks.
        webview.setWebViewClient(new myWebClient());

    }

    public class myWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                if (urlNewString.startsWith("http:") || urlNewString.startsWith("https:")) {
                    // Zoom controls are switched on only once the user follows a web link, not for
                    // the first page.
                    view.getSettings().setBuiltInZoomControls(true);
                    view.getSettings().setSupportZoom(true);
                    view.loadUrl(urlNewString);
                    return true;
                } else {
                    // non-web schemes are handed to other apps, when one is installed
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

            } else {
                AppGlobal.showToast(WebViewActivity.this, "We think your internet connection is lost.");
                return true;
            }


        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Dismisses the progress dialog managed by AppGlobal each time a page finishes
            // loading.
            AppGlobal.hideProgressDialog(WebViewActivity.this);
            super.onPageFinished(view, url);
        }
    }

    public class myWebClient1 extends WebChromeClient {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }



    @Override
    public void onSucess(UniverSelObjct object) {
        // Replies for any other method name are ignored.
        if (object.getMethodname().equalsIgnoreCase("timetable")) {
            TimetableData mBean = (TimetableData) object.getResponse();
            // Status 1 marks success; any other status shows the server's message in an error
            // dialog.
            if (mBean.getStatus() == 1) {
                // The new empty list is at once replaced by the list from the response, and
                // loadAdapterData then puts the header into that response list.
                mBeanTimeTable = new ArrayList<>();
                mBeanTimeTable = mBean.getInfo();
                if (mBeanTimeTable.size() > 0) {
                    loadAdapterData();
                } else {
                    // An empty timetable falls back on the url. Matching is by substring on the
                    // lowercased address, so "Notes.PDF?dl=1" takes the PDF branch and "Scan.JPG"
                    // takes the image branch.
                    if (url.toLowerCase().contains(".pdf")) {
                        webview.setVisibility(View.GONE);
                        iv_fullimage.setVisibility(View.GONE);
                        new RetrivePDFfromUrl().execute(url);
                    } else
                        if (url.toLowerCase().contains(".png") || url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg")) {
                            iv_fullimage.setVisibility(View.VISIBLE);
                            webview.setVisibility(View.GONE);
                            Glide.with(this).load(url).apply(new RequestOptions())
                                    .into(iv_fullimage);
                        } else {
                            intialization();
                            listners();
                        }
                }
            } else {
                new CustomDialogue().showErrorDialog(this, getString(R.string.app_name), mBean.getMsg().toString());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The activity's views receive every event through super first; the return value then
        // comes from the gesture detector, not from them.
        super.dispatchTouchEvent(ev);
        try {
            // Any exception thrown while feeding the detectors is caught, and the method then
            // returns false.
            mScaleGestureDetector.onTouchEvent(ev);
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(ev);
                return gestureDetector.onTouchEvent(ev);
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Opens a URL on a background thread and hands back a buffered stream of the response body.
     */
    class RetrivePDFfromUrl extends AsyncTask<String, Void, InputStream> {
        @Override
        protected InputStream doInBackground(String... strings) {
            // input stream to read the PDF data from the URL
            InputStream inputStream = null;
            try {

                HttpURLConnection urlConnection = (HttpsURLConnection) new URL(strings[0]).openConnection();
                // Only an HTTP 200 reply yields a stream; any other status, or an IOException,
                // gives null.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // response is success.
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());


                }

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
        }
    }

}
