/*
 * Fetches online exam results for the status named in the fragment arguments and shows them in a
 * list, with this fragment as the Apicall callback. onCreateView inflates the layout, stores the
 * status in type and sends the first request, and each pull-to-refresh sends the same request
 * again. onSucess and onError both stop the refresh spinner, then show either the recycler list or
 * the no-result panel. Both depend on fragmentView, which is set only in onCreateView.
 */
package com.teltetix.study.learning.ui.results.fragment

import Interfaces.Apicall
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.results.model.ResultListData
import com.norletec.service.adapter.ResultsAdapter
import com.torletor.ekchat.Interfaces.UniverSelObjct
import kotlinx.android.synthetic.main.fragment_results.view.*

class ResultsFragment : Fragment(), OnResponse<UniverSelObjct> {

    private var fragmentView: View? = null
    var resultsAdapter: ResultsAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    // Holds "0" until onCreateView replaces it with the "status" argument. It is then sent with
    // every request and passed to the adapter.
    var type: String = "0"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_results, container, false)
        // requireArguments throws if the fragment has no arguments bundle. A missing "status" key
        // becomes the text "null", because toString is called on a null String.
        type = requireArguments().getString("status").toString()

       callAPI(type)

        fragmentView!!.swiperefreshlayout.setColorSchemeResources(R.color.purple_500)
        // A refresh reuses the type read at creation, so the filter cannot change without
        // recreating the fragment.
        fragmentView!!.swiperefreshlayout.setOnRefreshListener {
            try {
               callAPI(type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return fragmentView
    }

    // userId, instituteId and classId are asserted non-null, so a missing stored value throws
    // before any request is sent. The "getOnlineExamsRestApi" tag comes back as methodname, and
    // onSucess matches on it.
    private fun callAPI(type: String) {
        var apiCall = Apicall(requireActivity())
        var callBack: OnResponse<UniverSelObjct> = this
        var accessToken = LocalStorage.getAccessToken(requireActivity())
        var userId = LocalStorage.getUserID(requireActivity())
        var instituteId = LocalStorage.getInstitudeId(requireActivity())
        var classId = LocalStorage.getClassId(requireActivity())
        apiCall.getOnlineExamsRestApi(
            callBack,
            "getOnlineExamsRestApi",
            accessToken,
            userId!!,
            instituteId!!,
            classId!!,
            type
        )
    }

    override fun onSucess(response: UniverSelObjct?) {
        try {
            // A response with any other methodname is ignored, and the spinner keeps running.
            if ("getOnlineExamsRestApi" == response!!.methodname) {
                val resultListData = response.response as ResultListData
                Log.e("downlistdata", "status" + resultListData.status.toString())
                // Only status 1 fills the list. Every other status shows the no-result panel.
                when (resultListData.status) {
                    1 -> {
                        if (fragmentView!!.swiperefreshlayout.isRefreshing) {
                            fragmentView!!.swiperefreshlayout.isRefreshing = false
                        }
                        fragmentView!!.rv_listing.visibility = View.VISIBLE
                        fragmentView!!.ll_noresult.visibility = View.GONE
                        // A new layout manager and adapter are built on each success, so a refresh
                        // replaces the list instead of adding to the old adapter's items.
                        layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                        fragmentView!!.rv_listing.layoutManager = layoutManager
                        resultsAdapter = ResultsAdapter(requireActivity(),type)
                        fragmentView!!.rv_listing.adapter = resultsAdapter
                        fragmentView!!.rv_listing.isNestedScrollingEnabled = false
                        fragmentView!!.rv_listing.setHasFixedSize(false)
                        resultsAdapter!!.addData(resultListData.info)
                        resultsAdapter!!.notifyDataSetChanged()
                        fragmentView!!.rv_listing.scheduleLayoutAnimation()
                    }
                    else -> {
                        if (fragmentView!!.swiperefreshlayout.isRefreshing) {
                            fragmentView!!.swiperefreshlayout.isRefreshing = false
                        }
                        fragmentView!!.rv_listing.visibility = View.GONE
                        fragmentView!!.ll_noresult.visibility = View.VISIBLE
                    }
                }
            }
        } catch (e: Exception) {
            // This catches a null response or a payload that is not ResultListData, and falls back
            // to the same empty state as onError.
            e.printStackTrace()
            if (fragmentView!!.swiperefreshlayout.isRefreshing) {
                fragmentView!!.swiperefreshlayout.isRefreshing = false
            }
            fragmentView!!.rv_listing.visibility = View.GONE
            fragmentView!!.ll_noresult.visibility = View.VISIBLE
        }
    }

    // The error text is not used. Any failure just stops the spinner and shows the no-result
    // panel.
    override fun onError(error: String?) {
        if (fragmentView!!.swiperefreshlayout.isRefreshing) {
            fragmentView!!.swiperefreshlayout.isRefreshing = false
        }
        fragmentView!!.rv_listing.visibility = View.GONE
        fragmentView!!.ll_noresult.visibility = View.VISIBLE
    }
}
