/*
 * Shows the exam list returned by a remote request, and lets the user pull down to reload it.
 * onCreateView inflates the layout, sets up the swipe layout and a vertical list, then calls
 * callAPI; onRefresh calls callAPI again. The onSucess callback stores the returned items when the
 * status is 1 and then calls populateData, which binds the items or shows the no-result view;
 * onError calls populateData directly. The request and display steps share mListExams, which
 * callAPI clears before each request.
 */
package com.teltetix.study.learning.ui.exams.fragments

import Interfaces.Apicall
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.exams.model.GetExamsListData
import com.norletec.service.adapter.ExamsListAdapter
import com.torletor.ekchat.Interfaces.UniverSelObjct
import kotlinx.android.synthetic.main.fragment_results.view.*

class ExamsFragment : Fragment(), OnResponse<UniverSelObjct>, SwipeRefreshLayout.OnRefreshListener {
    var mExamsListAdapter: ExamsListAdapter? = null
    private var fragmentView: View? = null
    private var layoutManager: LinearLayoutManager? = null
    // Holds only the latest response's items: each successful load replaces the list and never
    // appends to it.
    private var mListExams: ArrayList<GetExamsListData.InfoBean> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_results, container, false)


        /*Swipe Refresh Layout*/
        fragmentView!!.swiperefreshlayout!!.setColorSchemeResources(R.color.purple_500)
        // The fragment itself handles pull-down, so a swipe runs onRefresh and reloads the list.
        fragmentView!!.swiperefreshlayout!!.setOnRefreshListener(this)


        /* RecyclerView */layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        fragmentView!!.rv_listing.layoutManager = layoutManager
        fragmentView!!.rv_listing!!.isNestedScrollingEnabled = false
        fragmentView!!.rv_listing!!.setHasFixedSize(false)

        // Runs only after the views are set up, because callAPI and populateData both dereference
        // fragmentView.
        callAPI()
        return fragmentView
    }

    private fun callAPI() {
        // Clearing first means that after a failed refresh, or a refresh with a status other than
        // 1, the no-result view shows rather than the old list.
        mListExams = ArrayList()
        // The spinner stays on until populateData turns it off.
        fragmentView!!.swiperefreshlayout!!.isRefreshing = true
        Apicall(requireActivity()).get_exams_list(
            this,
            "get_exams_list",
            LocalStorage.getAccessToken(requireActivity()),
            LocalStorage.getUserID(requireActivity()),
            LocalStorage.getInstitudeId(requireActivity()),
            LocalStorage.getClassId(requireActivity()),
            "1"
        )
    }

    override
    fun onSucess(response: UniverSelObjct?) {
        try {
            // Only a response whose method name matches the one sent in callAPI is processed.
            if (response!!.methodname == "get_exams_list") {
                var getExamsListData: GetExamsListData = response.response as GetExamsListData
                // The status must be exactly 1. For any other status mListExams stays as callAPI
                // cleared it, so populateData shows the empty state.
                if (getExamsListData.status != null && getExamsListData.status == 1) {
                    mListExams = getExamsListData.info
                }
                populateData()
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    override fun onError(error: String?) {
        populateData()
    }

    fun populateData() {
        fragmentView!!.swiperefreshlayout!!.isRefreshing = false
        if (mListExams.size > 0) {
            // A new adapter is built on each non-empty load, so addData gets only the current
            // items. For example, a first load of 3 exams and then a refresh returning 5 gives a
            // new adapter holding 5, not 8.
            mExamsListAdapter = ExamsListAdapter(requireActivity())
            fragmentView!!.rv_listing!!.adapter = mExamsListAdapter
            mExamsListAdapter!!.addData(mListExams)
            mExamsListAdapter!!.notifyDataSetChanged()
            // Replays the list's layout animation for the newly bound rows.
            fragmentView?.rv_listing!!.scheduleLayoutAnimation()
            fragmentView!!.rv_listing.visibility = View.VISIBLE
            fragmentView!!.ll_noresult.visibility = View.GONE

        } else {
            fragmentView!!.rv_listing.visibility = View.GONE
            fragmentView!!.ll_noresult.visibility = View.VISIBLE
        }
    }

    override fun onRefresh() {
        callAPI()
    }

}
