/*
 * Shows the result of a single exam: the exam passed in the launching intent fills the header, and
 * the exam's student list, obtained marks, rank and percentage come from an "offline_exams" API
 * call. onCreate reads the intent and calls callAPI, which runs only when an exam was passed. The
 * reply arrives in onSucess, which stores the students and exam info in fields and then calls
 * setResultData to fill the list, the text views and two circular indicators. Failures from the
 * call arrive in onError as a dialog.
 */
package com.teltetix.study.learning.ui.results

import Interfaces.Apicall
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltetix.study.learning.R
import com.teltetix.study.learning.customviews.circleprogress.CircularProgressIndicator
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.BaseActivity
import com.teltetix.study.learning.ui.results.model.OnlineResultDetailData
import com.teltetix.study.learning.ui.results.model.ResultListData
import com.norletec.service.adapter.ExamStudentsAdapter
import com.torletor.ekchat.Interfaces.UniverSelObjct
import de.hdodenhof.circleimageview.CircleImageView
import utils.CustomDialogue

class ResultDetailActivity : BaseActivity(), OnResponse<UniverSelObjct> {

    var title: String = ""
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Exam chosen on the previous screen, read from the "mData" extra; it stays null when the
     * extra is absent, and then no API call is made.
     */
    var mData: ResultListData.InfoBean? = null
    /**
     * Filled only by a successful "offline_exams" reply; setResultData reads it for marks, rank
     * and total marks.
     */
    var mExamInfo: OnlineResultDetailData.ExamInfoBean? = null
    var mListStudents: ArrayList<OnlineResultDetailData.ExamStudentsBean> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result_details)
        findViewById<TextView>(R.id.tv_heading).text = "Results"
        // The second heading is shown only when an exam was passed, and it holds that exam's
        // title.
        if (intent.hasExtra("mData")) {
            findViewById<TextView>(R.id.tv_heading1).visibility = View.VISIBLE
            mData = intent.getSerializableExtra("mData") as ResultListData.InfoBean
            findViewById<TextView>(R.id.tv_heading1).text = mData!!.title
        }
        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener { finish() }
        layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvStudents).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvStudents).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rvStudents).setHasFixedSize(false)
        // Without an exam there is no id to request with, so the summary fields stay empty and
        // nothing is loaded.
        if (mData != null) {
            findViewById<TextView>(R.id.txtTitle).text = mData!!.title
            findViewById<TextView>(R.id.txtExamDate).text = mData!!.exam_date
            findViewById<TextView>(R.id.txtTotalmarks).text = mData!!.total_marks
            findViewById<TextView>(R.id.txtPassingMarks).text = mData!!.passing_marks
            findViewById<TextView>(R.id.txtDuration).text = mData!!.subject_name

            callAPI()
        }

    }

    /**
     * Sends the access token, user id and exam id, and passes this activity as the listener, so
     * the reply comes back to onSucess or onError.
     */
    private fun callAPI() {
        Apicall(this).offline_exams(
            this,
            "offline_exams",
            LocalStorage.getAccessToken(this),
            LocalStorage.getUserID(this),
            mData!!.id
        )
    }

    /**
     * Only replies tagged "offline_exams" with status 1 are used; any exception thrown here or
     * inside setResultData is caught and printed, which leaves the screen partly filled.
     */
    override fun onSucess(response: UniverSelObjct?) {
        try {
            if (response!!.methodname == "offline_exams") {
                val data: OnlineResultDetailData = response.response as OnlineResultDetailData
                if (data.status != null && data.status == 1) {
                    mListStudents = data.students
                    mExamInfo = data.examInfo
                    setResultData()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called once per successful reply, after mListStudents and mExamInfo have been set.
     */
    fun setResultData() {
        if (mListStudents.size > 0) {
            val adapter = ExamStudentsAdapter(this, mListStudents)
            findViewById<RecyclerView>(R.id.rvStudents).adapter = adapter
        } else {
            // With no students, the marks card is hidden instead of showing an empty list.
            findViewById<CardView>(R.id.cardMarks).visibility = View.GONE
        }
        // A missing or empty mark shows as "Absent" and a missing rank as "0".
        var marks: String? = "Absent"
        var position: String? = "0"
        if (mExamInfo != null) {
            marks = mExamInfo!!.marks_obtained
            if (marks == null || marks.isEmpty()) {
                marks = "Absent"
            }
            position = mExamInfo!!.position
            if (position == null || position.isEmpty()) {
                position = "0"
            }
        }

        findViewById<TextView>(R.id.tvObtainedMarks).text = marks
        findViewById<TextView>(R.id.tvRank).text = position

        // "Absent" counts as 0 obtained marks, so the indicators below always get a number; for
        // example, "Absent" out of "50" shows 0 and 0%.
        if (marks!!.equals("Absent", ignoreCase = true)) {
            findViewById<TextView>(R.id.txtObtainedMarks1).text = "0"
        } else {
            findViewById<TextView>(R.id.txtObtainedMarks1).text = marks
        }
        // This reads mExamInfo and total_marks with non-null assertions and parses total_marks as
        // an Int, so a reply without exam info or with a non-integer total throws, and the
        // exception is caught in onSucess.
        findViewById<TextView>(R.id.txtTotalMarks1).text = mExamInfo!!.total_marks
        setProgressBar(
            findViewById(
                R.id.cpScores1
            ), mExamInfo!!.total_marks!!.toInt(), java.lang.Math.round(findViewById<TextView>(R.id.txtObtainedMarks1).text.toString().toFloat())
        )

        // The percentage is obtained over total times 100; for example, 45 out of 60 gives 75. If
        // parsing fails, the percentage stays 0.
        var perc = 0f
        try {
            perc = findViewById<TextView>(R.id.txtObtainedMarks1).text.toString()
                .toFloat() / (mExamInfo!!.total_marks!!.toInt()) * 100
        } catch (e: Exception) {
            e.printStackTrace()
        }

        findViewById<TextView>(R.id.txtPerc).text = java.lang.Math.round(perc).toString() + ""

        setProgressBar(
            findViewById(
                R.id.cpPerc
            ), 100, java.lang.Math.round(perc)
        )
    }

    /**
     * Shows the error text in a dialog titled with the app name; a null error appears as the text
     * "null".
     */
    override fun onError(error: String?) {
        CustomDialogue.showcustomblank(
            this,
            getString(R.string.app_name), error.toString()
        )
    }

    /**
     * Sets the indicator's maximum, its gradient and its current value, and turns on animation.
     * ptogress is the value shown against total.
     */
    fun setProgressBar(
        circularProgress: CircularProgressIndicator,
        total: Int,
        ptogress: Int
    ) {
        circularProgress.maxProgress = total
        circularProgress.setGradient(3, Color.MAGENTA)
        circularProgress.currentProgress = ptogress
        circularProgress.isAnimationEnabled = true
    }
}
