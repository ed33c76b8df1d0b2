/*
 * Shows the details of one exam, identified by the "exam_id" extra and fetched through Apicall.
 * onCreate wires the button and back icon and starts the request. The reply comes back through the
 * OnResponse callbacks that this class implements. onSucess matches the method name "exam_details"
 * and fills six labels from the first info entry, or shows the server message when the status is
 * not 1. onError shows the error text in a dialog, and the button opens ExamDetailActivity with
 * the same exam id.
 */
package com.teltetix.study.learning.ui.exams

import Interfaces.Apicall

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.BaseActivity
import com.teltetix.study.learning.ui.exams.model.GetExamDetailsData
import com.teltetix.study.learning.utils.AppGlobal
import com.torletor.ekchat.Interfaces.UniverSelObjct

import de.hdodenhof.circleimageview.CircleImageView

import utils.CustomDialogue

class ViewAnswerDetails : BaseActivity(), OnResponse<UniverSelObjct> {
    /**
     * Stays an empty string when the extra is absent; the same value is sent in the request and
     * passed on by the button.
     */
    var exam_id = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_answer_details)

        if(getIntent().hasExtra("exam_id")){
            exam_id = getIntent().getStringExtra("exam_id").toString()
        }


        findViewById<Button>(R.id.btnViewAnswerSheet).setOnClickListener(View.OnClickListener {
            startActivity(Intent(this@ViewAnswerDetails, ExamDetailActivity::class.java).
            putExtra("exam_id", exam_id)
            )
        })

        // The reply is handled by onSucess or onError, not by code that follows this call.
        callAPI()

        findViewById<TextView>(R.id.tv_heading).setText("Exam Details")

        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener { finish() })
    }

    private fun callAPI() {
        // Passes this activity as the receiver of the reply, together with the tag "exam_details"
        // that onSucess matches, and the token and user id read from LocalStorage.
        Apicall(this@ViewAnswerDetails).exam_details(
            this@ViewAnswerDetails,
            "exam_details", LocalStorage.getAccessToken(this),
            LocalStorage.getUserID(this), exam_id
        )
    }

    override fun onSucess(response: UniverSelObjct?) {
        try {
            // Replies with any other method name are ignored; a null response throws on the
            // non-null assertion and lands in the catch block below.
            when (response!!.methodname) {
                "exam_details" -> {
                    val mListItem = response.response as GetExamDetailsData
                    // The status is checked for null before it is compared; only status 1 fills
                    // the labels, and only the first info entry is read, so an empty info list
                    // throws and is caught below.
                    if (mListItem.status != null && mListItem.status == 1) {
                        findViewById<TextView>(R.id.tv_title).setText(
                            "Exam Name: " + mListItem.info[0].title
                        )
                        findViewById<TextView>(R.id.tv_desc).setText(
                            "Description: " + mListItem.info[0].description
                        )
                        findViewById<TextView>(R.id.tv_exm_date).setText(
                            "Exam Date: " + mListItem.info[0].exam_date
                        )
                        findViewById<TextView>(R.id.tv_exm_duration).setText(
                            "Exam Duration: " + mListItem.info[0].exam_duration + " minutes"
                        )
                        findViewById<TextView>(R.id.tv_total_marks).setText(
                            "Total Marks: " + mListItem.info[0].total_marks
                        )
                        findViewById<TextView>(R.id.tv_passing_marks).setText(
                            "Passing Marks: " + mListItem.info[0].passing_marks
                        )
                    } else {
                        AppGlobal.showToast(this, mListItem.msg)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {
        // A null error is shown as the text "null", because toString on a nullable value gives
        // that string.
        CustomDialogue.showcustomblank(this, "Alert", error.toString())
    }
}
