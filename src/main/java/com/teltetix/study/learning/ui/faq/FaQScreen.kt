/*
 * Opens an FAQ screen that fetches the FAQ entries for the stored user and lists them vertically.
 * onCreate sets the layout, makes the back icon finish the activity, and sends the faq_list
 * request with this activity as the callback. When the status is 1, onSucess builds the list's
 * layout manager and adapter and fills them; otherwise it shows the server message in a toast.
 * onError shows the error text in a custom dialogue.
 */
package com.teltetix.study.learning.ui.faq

import Interfaces.Apicall
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.BaseActivity
import com.teltetix.study.learning.ui.faq.adapters.FAQListAdapter
import com.teltetix.study.learning.ui.faq.model.FAQListData
import com.torletor.ekchat.Interfaces.UniverSelObjct
import utils.CustomDialogue

class FaQScreen : BaseActivity(), OnResponse<UniverSelObjct> {

    var faqListAdapter: FAQListAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.faq_layout)

        // This must be assigned before the request below, because onSucess dereferences
        // recyclerView when the response arrives.
        recyclerView = findViewById(R.id.recyclerView)
        findViewById<ImageView>(R.id.ivback).setOnClickListener { finish() }


        // The request goes out once for each creation of the activity, and the result comes back
        // through onSucess or onError on this class.
        Apicall(this@FaQScreen).faq_list(
            this@FaQScreen,
            "faq_list",
            LocalStorage.getAccessToken(this@FaQScreen),
            LocalStorage.getUserID(this@FaQScreen)
        )
    }

    override fun onSucess(response: UniverSelObjct?) {
        try {
            // Only a response tagged faq_list is handled.
            if (response!!.methodname == "faq_list") {
                var mFAQListData: FAQListData = response.response as FAQListData
                if (mFAQListData.status != null && mFAQListData.status == 1) {
                    // The list gets its layout manager and adapter only here. If the status is not
                    // 1, the list stays unbound and only the toast appears.
                    layoutManager = LinearLayoutManager(this@FaQScreen, RecyclerView.VERTICAL, false);
                    recyclerView!!.layoutManager = layoutManager
                    faqListAdapter = FAQListAdapter(this@FaQScreen)
                    recyclerView!!.adapter = faqListAdapter
                    recyclerView!!.isNestedScrollingEnabled = false
                    recyclerView!!.setHasFixedSize(false)
                    faqListAdapter!!.addData(mFAQListData.info)
                    faqListAdapter!!.notifyDataSetChanged()

                } else {
                    // The empty-string prefix turns a null msg into the text "null" instead of
                    // throwing.
                    Toast.makeText(this@FaQScreen, "" + mFAQListData.msg, Toast.LENGTH_SHORT).show()

                }
            }
        } catch (e: Exception) {
            // Any exception, including a failed cast of the response, is printed and then ignored.
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {
        // A null error is shown as the text "null", since toString is called on a nullable String.
        CustomDialogue.showcustomblank(this@FaQScreen, "PaxMinutes", error.toString())
    }
}
