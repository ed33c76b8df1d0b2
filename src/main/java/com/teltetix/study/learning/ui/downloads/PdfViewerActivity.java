/*
 * Displays a file named by the strUrl intent extra, with an optional title extra shown in the
 * header. A URL containing a common image extension is loaded by Glide into the zoomable image
 * view, and the PDF view and download button are hidden. Any other URL is fetched on a background
 * thread by the RetrivePDFfromUrl task and fed to PDFView as a stream. The progress dialog is
 * shown before that fetch starts and is closed by PDFView's load or error callback.
 */
package com.teltetix.study.learning.ui.downloads;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.teltetix.study.learning.R;
import com.jsibbold.zoomage.ZoomageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PdfViewerActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    PDFView pdfView;
    ProgressDialog mDialog;
    TextView txtTitle;
    String strUrl = "";
    String title = "";
    ImageView imgDownload;
    ZoomageView iv_fullimage;

    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Hands the same URL to whichever app handles ACTION_VIEW for it.
     */
    public void onDownload(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        mDialog = new ProgressDialog(this);
        txtTitle = findViewById(R.id.txtTitle);
        mDialog.setTitle(getString(R.string.app_name));
        mDialog.setMessage("loading...");
        pdfView = findViewById(R.id.pdfView);
        imgDownload = findViewById(R.id.imgDownload);
        iv_fullimage = findViewById(R.id.iv_fullimage);
        if (getIntent().hasExtra("strUrl")) {
            strUrl = getIntent().getStringExtra("strUrl");
        }
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
            txtTitle.setText(title);
        }
        // The extension test is a case-insensitive substring match anywhere in the URL, so a path
        // ending in Photo.JPG takes the image branch, and so does one with .png before a query
        // string.
        if (strUrl.toLowerCase().contains(".png") || strUrl.toLowerCase().contains(".jpg")
                || strUrl.toLowerCase().contains(".webp") || strUrl.toLowerCase().contains(".jpeg")) {
            iv_fullimage.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
            imgDownload.setVisibility(View.GONE);

            Glide.with(PdfViewerActivity.this)
                    .load(strUrl)
                    .apply(new RequestOptions())

                    .into(iv_fullimage);

        } else {
            iv_fullimage.setVisibility(View.GONE);
            imgDownload.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.VISIBLE);
            // The task is created here and run once, using the dialog set up earlier in this
            // method.
            new RetrivePDFfromUrl().execute(strUrl);

        }
    }

    @Override
    public void onRefresh() {

    }

    class RetrivePDFfromUrl extends AsyncTask<String, Void, InputStream> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background fetch, so the dialog is visible for the
            // whole download.
            mDialog.show();
        }


        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Only an HTTP 200 response yields a stream; any other status leaves inputStream
                // null.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // The stream is returned still open and is read by PDFView after onPostExecute
                    // hands it over.
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Network errors and malformed URLs, both IOExceptions, also end as a null stream.
                return null;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // The dialog is dismissed from the load-complete callback, or from the error callback when
            // there is no stream or no document in it.
            pdfView.fromStream(inputStream)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            mDialog.dismiss();
                        }
                    })
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            mDialog.dismiss();
                        }
                    }).load();
        }
    }
}
