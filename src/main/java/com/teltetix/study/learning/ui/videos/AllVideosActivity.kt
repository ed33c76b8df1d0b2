/*
 * Shows a searchable, pull-to-refresh list of videos for one paper passed in through the intent.
 * onCreate reads the paper from the "data" extra, wires the back button, refresh listener and
 * search box, then calls callApi. callApi clears mListVideos, starts the spinner and sends a
 * request tagged "getAllVideosRestApi". The reply comes back through onSucess or onError, and both
 * end in checkData, which stops the spinner and puts a fresh VideoAdapter holding mListVideos on
 * the list. Typing in the search box passes the text to the current adapter's filter.
 */
package com.teltetix.study.learning.ui.videos

import Interfaces.Apicall
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.notification.model.VideoBean
import com.teltetix.study.learning.ui.videos.adapters.VideoAdapter
import com.teltetix.study.learning.ui.videos.model.VideoListData
import com.teltetix.study.learning.ui.videos.model.VideoPapersData
import com.torletor.ekchat.Interfaces.UniverSelObjct
import de.hdodenhof.circleimageview.CircleImageView

class AllVideosActivity : AppCompatActivity(), OnResponse<UniverSelObjct>,
    SwipeRefreshLayout.OnRefreshListener {
    var mAdapter: VideoAdapter? = null
    /**
     * Paper taken from the "data" extra; its id is sent with each request and its name replaces
     * the heading.
     */
    var mBean: VideoPapersData.InfoBean? = null
    /**
     * Holds the last successful result; it is reset to empty at the start of every request, so a
     * failed or non-1 reply leaves the list empty.
     */
    var mListVideos: List<VideoBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_papers)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvVideoPapers)!!.setLayoutManager(layoutManager)
        findViewById<TextView>(R.id.tv_heading).setText("Videos")
        if (intent.hasExtra("data")) {
            mBean = intent.getSerializableExtra("data") as VideoPapersData.InfoBean
        }
        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)!!.setOnRefreshListener(this)
        // The fixed "Videos" heading set above is overwritten by the paper name when a paper was
        // passed in.
        if (mBean != null) {
            findViewById<TextView>(R.id.tv_heading).setText(mBean!!.paper_name)
        }
        callApi()
        findViewById<CardView>(R.id.cardSearch).setVisibility(View.VISIBLE)
        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                filterData(editable.toString())
            }
        })
    }

    /**
     * Does nothing until the first reply has created an adapter; each later reply replaces the
     * adapter, so text already in the box is not reapplied to the new list.
     */
    fun filterData(str: String) {
        if (mAdapter != null) {
            mAdapter!!.filterData(str)
        }
    }

    fun callApi() {
        mListVideos = ArrayList()
        findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)!!.setRefreshing(true)
        Apicall(this).getAllVideosRestApi(
            this,
            "getAllVideosRestApi",
            LocalStorage.getAccessToken(this),
            LocalStorage.getUserID(this),
            LocalStorage.getClassId(this),
            mBean!!.id,
            LocalStorage.getInstitudeId(this)
        )
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSucess(universelObjcts: UniverSelObjct?) {
        try {
            // Only replies tagged with the method name given in callApi are handled; other tags
            // fall through without stopping the spinner.
            if (universelObjcts!!.methodname == "getAllVideosRestApi") {
                val videoListData = universelObjcts.response as VideoListData
                val status = videoListData.status
                // Status 1 is the only case that fills the list; any other status still reaches
                // checkData, which then shows an empty list.
                if (status != null && status == 1) {
                    mListVideos = videoListData.info
                }
                checkData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkData() {
        findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)!!.setRefreshing(false)
        // A new adapter is built on every reply rather than updating the old one; addData then
        // loads mListVideos and the layout animation replays.
        mAdapter = VideoAdapter(this, 1, "")
        findViewById<RecyclerView>(R.id.rvVideoPapers)!!.setAdapter(mAdapter)
        findViewById<RecyclerView>(R.id.rvVideoPapers)!!.setHasFixedSize(false)
        mAdapter!!.addData(mListVideos)
        mAdapter!!.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.rvVideoPapers)!!.scheduleLayoutAnimation()
    }

    /**
     * Errors end the same way as successes so the spinner stops; mListVideos is still empty here
     * because callApi cleared it.
     */
    override fun onError(error: String?) {
        checkData()
    }

    /**
     * Swiping down re-runs the whole request, which clears the list and later rebuilds the
     * adapter.
     */
    override fun onRefresh() {
        callApi()
    }
}
