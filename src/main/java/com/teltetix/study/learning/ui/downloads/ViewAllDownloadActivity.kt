/*
 * Lists every download under one download id. onCreate reads download_id and title from the
 * intent, sets the heading, and calls callAPI, which asks Apicall for "view_all_download_list"
 * with the stored access token and user id. The activity is its own OnResponse callback, so the
 * result comes back in onSucess. On status 1 it fills a vertical RecyclerView; otherwise it shows
 * the no-result panel with the server message. onError shows an alert dialog.
 */
package com.teltetix.study.learning.ui.downloads

import Interfaces.Apicall

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.BaseActivity
import com.teltetix.study.learning.ui.downloads.adapters.CustomSpinnerAdapter
import com.teltetix.study.learning.ui.downloads.model.FilterTypeResponse
import com.teltetix.study.learning.ui.downloads.model.ViewAllDownloadListData
import com.norletec.service.adapter.ViewAllDownloadItemListAdapter
import com.torletor.ekchat.Interfaces.UniverSelObjct

import de.hdodenhof.circleimageview.CircleImageView

import utils.CustomDialogue

class ViewAllDownloadActivity : BaseActivity(), OnResponse<UniverSelObjct> {
    private val arrayList = ArrayList<FilterTypeResponse>()
    private var layoutManager: LinearLayoutManager? = null
    var view_type = "0"
    var download_id = ""
    var title = ""

    var adapter: CustomSpinnerAdapter? = null

    var downloadItemListAdapter: ViewAllDownloadItemListAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.viewall_download_listing_layout)
        findViewById<TextView>(R.id.tv_heading).setText("View All Downloads");
        // getStringExtra(...).toString() turns a null value into the text "null", so download_id
        // is never null but can hold that string.
        if (intent.hasExtra("download_id")) {
            download_id = intent.getStringExtra("download_id").toString()
        }
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title").toString()
            findViewById<TextView>(R.id.tv_heading).setText(title);
        }

        callAPI()
        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    /**
     * download_id is the only value that changes between calls, so onCreate must read it from the
     * intent before callAPI runs.
     */
    private fun callAPI() {

        Apicall(this).view_all_download_list(
            this,
            "view_all_download_list",
            LocalStorage.getAccessToken(this),
            LocalStorage.getUserID(this),
            download_id
        )
    }

    override fun onSucess(response: UniverSelObjct?) {

        try {
            // The method name routes the reply, and any other name is ignored. A null response
            // makes the !! throw, and the catch below only prints that exception.
            if (response!!.methodname.equals("view_all_download_list")) {
                val mFetchResponse = response.response as ViewAllDownloadListData
                if (mFetchResponse.status == 1) {
                    findViewById<LinearLayout>(R.id.ll_noresult).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_listing).visibility = View.VISIBLE

                    // A new layout manager and adapter are created on each successful reply, so a
                    // repeated call replaces the list instead of appending to it.
                    layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                    findViewById<RecyclerView>(R.id.rv_listing).layoutManager = layoutManager
                    downloadItemListAdapter = ViewAllDownloadItemListAdapter(this)
                    findViewById<RecyclerView>(R.id.rv_listing).adapter = downloadItemListAdapter
                    findViewById<RecyclerView>(R.id.rv_listing).isNestedScrollingEnabled = false
                    findViewById<RecyclerView>(R.id.rv_listing).setHasFixedSize(false)
                    downloadItemListAdapter!!.addData(mFetchResponse.info)
                    downloadItemListAdapter!!.notifyDataSetChanged()
                    findViewById<RecyclerView>(R.id.rv_listing).scheduleLayoutAnimation()


                } else {
                    // A missing status is treated like a failed request
                    findViewById<LinearLayout>(R.id.ll_noresult).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_listing).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_no_result).setText(mFetchResponse.msg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null error is shown as the text "null", because toString is called on the nullable value.
     */
    override fun onError(error: String?) {
        CustomDialogue.showcustomblank(
            this,
            "Alert",
            error.toString()
        )
    }
}
