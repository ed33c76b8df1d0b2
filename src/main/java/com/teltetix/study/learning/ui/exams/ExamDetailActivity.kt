/*
 * Loads the details of one exam and lists them, with this activity as the callback for the Apicall
 * request. onCreate reads the "exam_id" extra, sets the heading and back button, then sends the
 * "exam_details" request. onSucess handles only replies with that method name: a status other than
 * 1 hides the list, and any other reply fills a new AnswersSheetListAdapter with the returned
 * details. onError shows the message in an alert dialog.
 */
package com.teltetix.study.learning.ui.exams

import Interfaces.Apicall

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.BaseActivity
import com.teltetix.study.learning.ui.exams.model.GetExamDetailsData
import com.norletec.service.adapter.AnswersSheetListAdapter
import com.torletor.ekchat.Interfaces.UniverSelObjct

import de.hdodenhof.circleimageview.CircleImageView

import utils.CustomDialogue

class ExamDetailActivity : BaseActivity(), OnResponse<UniverSelObjct> {
    private var layoutManager: LinearLayoutManager? = null
    var answersSheetListAdapter: AnswersSheetListAdapter? = null
    var exam_id: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.staff_listing_layout)
        if (intent.hasExtra("exam_id")){
            // Without the extra, exam_id stays empty. An extra that is present but null becomes
            // the text "null".
            exam_id= intent.getStringExtra("exam_id").toString()
        }
        findViewById<TextView>(R.id.tv_heading).setText("Exam Details")

        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        callAPI()

    }

    private fun callAPI() {

        // Token and user id are read with !!, so a missing stored value throws before any request
        // is sent.
        Apicall(this).exam_details(
            this,
            "exam_details",
            LocalStorage.getAccessToken(this)!!,
            LocalStorage.getUserID(this)!!,
             exam_id
        )
    }

    override fun onSucess(response: UniverSelObjct?) {
        try {
            if (response!!.methodname.equals("exam_details")) {
                val myResponse = response.response as GetExamDetailsData
                // A null status or any value other than 1 only hides the list; this screen shows
                // no separate empty-state view.
                if (myResponse.status == null || myResponse.status != 1) {
                    findViewById<RecyclerView>(R.id.rv_listing).visibility =
                        View.GONE

                } else {
                    findViewById<RecyclerView>(R.id.rv_listing).visibility =
                        View.VISIBLE
                    layoutManager = LinearLayoutManager(
                        this,
                        LinearLayoutManager.VERTICAL,
                        false
                    )

                    findViewById<RecyclerView>(R.id.rv_listing)
                        .setLayoutManager(layoutManager)

                    // A new adapter is built for each successful reply, so it holds only this
                    // reply's details.
                    answersSheetListAdapter = AnswersSheetListAdapter(this)
                    findViewById<RecyclerView>(R.id.rv_listing)
                        .setAdapter(answersSheetListAdapter)

                    findViewById<RecyclerView>(R.id.rv_listing)
                        .setNestedScrollingEnabled(false);
                    findViewById<RecyclerView>(R.id.rv_listing)
                        .setHasFixedSize(false)



                        answersSheetListAdapter!!.addData(myResponse.details)
                        answersSheetListAdapter!!.notifyDataSetChanged()

                    findViewById<RecyclerView>(R.id.rv_listing)
                        .scheduleLayoutAnimation()

                }
            }
        } catch (e: Exception) {
            // A null response or a reply that is not GetExamDetailsData lands here and is only
            // printed.
            e.printStackTrace()
        }

    }

    override fun onError(error: String?) {
        // toString turns a null error into the text "null" in the dialog.
        CustomDialogue.showcustomblank(this, "Alert", error.toString())
    }


}
