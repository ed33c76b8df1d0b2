/*
 * Shows the downloads for one status, taken from the "status" argument and the class id kept in
 * LocalStorage, and the fragment itself is the callback for the Apicall request. onCreateView
 * inflates the layout, shows the loader only for type "0", sends the first request and wires
 * swipe-to-refresh to send the same request again. onSucess handles only "download_list" replies:
 * it either shows the no-result panel or fills a new adapter with the returned items. For type "0"
 * with at least one item, it then opens the first download and closes the host activity.
 */
package com.teltetix.study.learning.ui.downloads.fragment

import Interfaces.Apicall

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.downloads.ViewAllDownloadActivity
import com.teltetix.study.learning.ui.downloads.model.DownloadListData
import com.norletec.service.adapter.DownloadItemListAdapter
import com.torletor.ekchat.Interfaces.UniverSelObjct

import utils.CustomDialogue

class ListFragment : Fragment(), OnResponse<UniverSelObjct> {

    /**
     * Kept so the asynchronous callbacks can find views; onSucess and onError dereference it with
     * !!, so they depend on onCreateView having run first.
     */
    private var fragmentView: View? = null
    private var layoutManager: LinearLayoutManager? = null
    var downloadItemListAdapter: DownloadItemListAdapter? = null
    /**
     * Status string for this page; "0" turns on the loader and the open-first-download behaviour
     * in onSucess.
     */
    var mType: String = "0"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        fragmentView = inflater.inflate(R.layout.download_pager_rcyview, container, false)
        // requireArguments throws if no arguments were set; a missing "status" key becomes the
        // text "null" through toString rather than null.
        mType = requireArguments().getString("status").toString()

        // The loader starts hidden and is shown only for type "0". For example, status "0" makes
        // it visible and status "1" leaves it gone.
        fragmentView!!.findViewById<LinearLayout>(R.id.llLoader).visibility = View.GONE
        if (mType.equals("0", ignoreCase = true)) {
            fragmentView!!.findViewById<LinearLayout>(R.id.llLoader).visibility = View.VISIBLE
        }

        var status = requireArguments().getString("status").toString()
        var class_id = LocalStorage.getClassId(requireActivity())
        callAPI(status, class_id)

        fragmentView!!.findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout)
            .setColorSchemeResources(R.color.purple_500)
        fragmentView!!.findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout)
            .setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
                // The refresh reads the arguments and class id again. requireArguments or
                // requireActivity throw once the fragment is detached, and the catch only prints
                // that.
                try {
                    var status = requireArguments().getString("status").toString()
                    var class_id = LocalStorage.getClassId(requireActivity())
                    callAPI(status, class_id)
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            })
        return fragmentView
    }

    /**
     * Token, user id and institute id are read with !!, so a missing stored value throws here.
     * onSucess accepts only replies whose methodname is "download_list".
     */
    private fun callAPI(type: String, class_id: String) {
        var apicall = Apicall(requireActivity())
        apicall.download_list(
            this,
            "download_list",
            LocalStorage.getAccessToken(requireActivity())!!,
            LocalStorage.getUserID(requireActivity())!!,
            LocalStorage.getInstitudeId(requireActivity())!!,
            class_id,
            type
        )
    }


    override fun onSucess(response: UniverSelObjct?) {
        try {
            // A null response throws at response!!, and the outer catch only prints it.
            if (response!!.methodname.equals("download_list")) {
                val myResponse = response.response as DownloadListData
                fragmentView!!.findViewById<LinearLayout>(R.id.llLoader).visibility = View.GONE
                // Both a null status and any value other than 1 count as no result. For example,
                // status 0 hides the list and shows the no-result panel.
                if (myResponse.status == null || myResponse.status != 1) {
                    // Stops the spinner when the reply answers a swipe refresh, so the indicator
                    // does not keep turning.
                    if (fragmentView!!.findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).isRefreshing()) {
                        fragmentView!!.findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout)
                            .setRefreshing(false)
                    }


                    fragmentView!!.findViewById<RecyclerView>(R.id.rv_listing).visibility =
                        View.GONE

                    fragmentView!!.findViewById<LinearLayout>(R.id.ll_noresult).visibility =
                        View.VISIBLE
                } else {
                    if (fragmentView!!.findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).isRefreshing()) {
                        fragmentView!!.findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout)
                            .setRefreshing(false)
                    }

                    fragmentView!!.findViewById<RecyclerView>(R.id.rv_listing).visibility =
                        View.VISIBLE
                    fragmentView!!.findViewById<LinearLayout>(R.id.ll_noresult).visibility =
                        View.GONE
                    // A new layout manager and adapter are built on every successful reply, so a
                    // refresh replaces the list instead of adding to the old adapter's rows.
                    layoutManager = LinearLayoutManager(
                        requireActivity(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )

                    fragmentView!!.findViewById<RecyclerView>(R.id.rv_listing)
                        .setLayoutManager(layoutManager)

                    downloadItemListAdapter =
                        DownloadItemListAdapter(requireActivity())
                    fragmentView!!.findViewById<RecyclerView>(R.id.rv_listing)
                        .setAdapter(downloadItemListAdapter)

                    fragmentView!!.findViewById<RecyclerView>(R.id.rv_listing)
                        .setNestedScrollingEnabled(false);
                    fragmentView!!.findViewById<RecyclerView>(R.id.rv_listing)
                        .setHasFixedSize(false)


                        // The adapter is new at this point, so it holds only this reply's items;
                        // notifyDataSetChanged then redraws them.
                        downloadItemListAdapter!!.addData(myResponse.info)
                        downloadItemListAdapter!!.notifyDataSetChanged()
                    fragmentView!!.findViewById<RecyclerView>(R.id.rv_listing)
                        .scheduleLayoutAnimation()
                    // Type "0" opens the first download directly and closes this screen
                    if (mType.equals("0", ignoreCase = true)) {
                        // If type "0" returns an empty list, the screen stays on the empty list
                        // and nothing is opened.
                        if (myResponse.info.size > 0) {

                            requireActivity().startActivity(
                                Intent(
                                    requireActivity(),
                                    ViewAllDownloadActivity::class.java
                                )
                                    .putExtra("download_id", myResponse.info.get(0).id)
                                    .putExtra("title", myResponse.info.get(0).title)
                            )
                            // Finishing after startActivity removes the host from the back stack,
                            // so going back from the download view does not return here.
                            requireActivity().finish()
                        }
                    }

                }
            }
        } catch (e: Exception) {
            // A reply that is not DownloadListData fails the cast above and ends up here, where it
            // is only printed.
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {
        // Any failed request clears both the loader and the refresh spinner before the alert is
        // shown.
        fragmentView!!.findViewById<LinearLayout>(R.id.llLoader).visibility = View.GONE
        fragmentView!!.findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).setRefreshing(false)
        // A reply that comes after the fragment has left its activity has no screen to alert on.
        if (activity != null) {
            CustomDialogue.showcustomblank(requireActivity(), "Alert", error.toString())
        }
    }



}
