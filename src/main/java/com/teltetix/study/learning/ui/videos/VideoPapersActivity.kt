/*
 * Loads the class's video list from the server and shows it in a RecyclerView with
 * pull-to-refresh. callApi clears mListPapers, shows the refresh spinner and sends the request.
 * The reply arrives through onSucess or onError, and both end in checkData, which stops the
 * spinner and binds a new adapter to the current list. A swipe calls onRefresh, which repeats the
 * same path.
 */
package com.teltetix.study.learning.ui.videos

import Interfaces.Apicall

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.videos.adapters.VideoPapersAdapter
import com.teltetix.study.learning.ui.videos.model.VideoPapersData
import com.torletor.ekchat.Interfaces.UniverSelObjct

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

class VideoPapersActivity : AppCompatActivity(), OnResponse<UniverSelObjct>,
    SwipeRefreshLayout.OnRefreshListener {
    var mAdapter: VideoPapersAdapter? = null
    var mListPapers: List<VideoPapersData.InfoBean> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_papers)
        findViewById<RecyclerView>(R.id.rvVideoPapers).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        findViewById<TextView>(R.id.tv_heading).text = "Videos"
        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener(this)
        callApi()
    }

    fun callApi(){
        // Clearing first means that a failed request, or a reply without status 1, shows an empty
        // list.
        mListPapers =  ArrayList()
        findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).setRefreshing(true)

        // The request carries the stored access token and the user, class and institute ids; its
        // name "getVideosRestApi" is what onSucess matches on.
        Apicall(this).getVideosRestApi(
            this, "getVideosRestApi",
            LocalStorage.getAccessToken(this), LocalStorage.getUserID(this), LocalStorage.getClassId(this),
            LocalStorage.getInstitudeId(this)
        )
    }
    override fun onResume() {
        super.onResume()

    }
    override fun onSucess(response: UniverSelObjct?) {
        try {
            if (response!!.methodname.equals("getVideosRestApi")) {
                val response: VideoPapersData = response.response as VideoPapersData
                if (response.status != null) {
                    val status = response.status
                    // Only status 1 replaces the list; otherwise the empty list set by callApi
                    // stays.
                    if (status == 1) {
                        mListPapers = response.info!!
                    }
                }
                // Called whatever the status, so the spinner stops once a matching reply has been
                // read.
                checkData();
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Makes a new adapter on every call and gives it the whole list; both onSucess and onError
     * rely on this method to stop the spinner.
     */
    fun checkData(){
        findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).setRefreshing(false)
        mAdapter = VideoPapersAdapter(this)
        findViewById<RecyclerView>(R.id.rvVideoPapers).adapter = mAdapter
        findViewById<RecyclerView>(R.id.rvVideoPapers).setHasFixedSize(false)
        mAdapter!!.addData(mListPapers)
        mAdapter!!.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.rvVideoPapers).scheduleLayoutAnimation()
    }

    override fun onError(error: String) {
        // On failure the spinner stops and the list shown is the one callApi cleared, so it
        // appears empty.
        checkData()
    }

    override fun onRefresh() {
        callApi()
    }
}
