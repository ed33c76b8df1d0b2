/*
 * Shows the details of one online exam result. onCreate reads a ResultListData.InfoBean from the
 * "mData" intent extra, fills the header texts from it and requests the full result through
 * Apicall, using the stored access token, the user id and the exam id. The activity is its own
 * OnResponse callback. onSucess stores the answers, students and exam info, then calls
 * setResultData, which counts correct and unanswered answers, fills the score texts and sets four
 * circular progress rings. onError also calls setResultData, so the screen draws with whatever
 * lists are held at that moment.
 */
package com.teltetix.study.learning.ui.results

import Interfaces.Apicall

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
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

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_online_result_details.*

import utils.CustomDialogue

/**
 * Acts as the response listener for its own API request, so the results come back through onSucess
 * or onError.
 */
class OnlineResultDetailActivity : BaseActivity(), OnResponse<UniverSelObjct> {

    var mData: ResultListData.InfoBean? = null
    var title: String = ""
    var mListAnswers: ArrayList<OnlineResultDetailData.InfoBean> = arrayListOf()
    var mListStudents: ArrayList<OnlineResultDetailData.ExamStudentsBean> = arrayListOf()
    private lateinit var layoutManager: LinearLayoutManager

    var mExamInfo: OnlineResultDetailData.ExamInfoBean? = null

    /**
     * Running totals that setResultData adds to while it walks mListAnswers.
     */
    var rightAns: Int = 0
    var UnAttemptedAns: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_result_details)
        tv_heading.setText("Highlights");
        // mData is only set when this extra is present. Without it, the header fields stay
        // unfilled and no request is sent.
        if (intent.hasExtra("mData")){
            tv_heading1.visibility = View.VISIBLE
            mData = intent.getSerializableExtra("mData") as ResultListData.InfoBean
            tv_heading1.setText(mData!!.title)
        }
        iv_back.setOnClickListener { finish() }
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvStudents.layoutManager = layoutManager
        rvStudents.isNestedScrollingEnabled = false
        rvStudents.setHasFixedSize(false)
        if (mData != null) {
            txtTitle.text = mData!!.title
            txtExamDate.text = mData!!.exam_date
            txtTotalmarks.text = mData!!.total_marks
            txtPassingMarks.text = mData!!.passing_marks
            txtDuration.text = "${mData!!.exam_duration} Minute(s)"
            callAPI()
        }
        btnViewAnswerSheet.setOnClickListener {
            // The button does nothing until a successful response has filled mListAnswers.
            if (mListAnswers.size>0){
                startActivity(Intent(this,AnswerSheetActivity::class.java)
                    .putExtra("mData",mListAnswers))
            }
        }
    }


    private fun callAPI() {
        // The method name string passed here comes back as response.methodname, and onSucess
        // checks it before casting the payload.
        Apicall(this).getOnlineExamResultRestApi(
            this,
            "getOnlineExamResultRestApi",
            LocalStorage.getAccessToken(this),LocalStorage.getUserID(this),mData!!.id)
    }

    override fun onSucess(response: UniverSelObjct?) {
        try {
            if (response!!.methodname == "getOnlineExamResultRestApi") {
                val examResult: OnlineResultDetailData = response.getResponse() as OnlineResultDetailData
                val status = examResult.getStatus()
                // Any status other than 1 keeps the lists as they were, which starts out empty,
                // yet setResultData still runs.
                if (status != null && status == 1) {
                   mListAnswers = examResult.answers
                   mListStudents = examResult.students
                   mExamInfo = examResult.examInfo
                }
                setResultData()
            }
        }catch (e :Exception) {
            e.printStackTrace()
        }
    }


    fun setResultData() {
        // With no students the adapter is never set, and cardMarks is hidden.
        if (mListStudents.size>0) {
            val mAdapter = ExamStudentsAdapter(this, mListStudents)
            rvStudents.adapter = mAdapter
        }else{
            cardMarks.visibility = View.GONE
        }
        // Count correct and unanswered questions
        if (mListAnswers.size>0) {
            for (i in mListAnswers.indices) {
                // A null or empty myAnswer counts as unanswered. Any other answer counts as right
                // only when it equals answer exactly. Incorrect is then the remainder: with 10
                // answers, 6 right and 2 blank, 2 are shown as incorrect.
                if (mListAnswers[i].myAnswer != null && !TextUtils.isEmpty(mListAnswers[i].myAnswer)) {
                    if (mListAnswers[i].myAnswer!! == mListAnswers[i].answer) {
                        rightAns += 1
                    }
                } else {
                    UnAttemptedAns += 1
                }
            }
        }

        if (mExamInfo!=null){
            val data = mExamInfo!!
            txtSubject.text = data.subject_name.toString()
            txtTotalQuestions.text = data.total_questions.toString()
            txtCorrectAns.text = rightAns.toString() + " Correct"
            txtWrongAns.text = (mListAnswers.size - (rightAns + UnAttemptedAns)).toString() + " Incorrect"
            txtUnAttempted.text = UnAttemptedAns.toString() + " Unanswered"
            // Correct answers are measured against total_questions, not the answer list size. For
            // example, 6 right out of 8 gives 75.
            txtResultPerc.text =
                Math.round((rightAns.toFloat() / data.total_questions.toInt().toFloat()) * 100)
                    .toString()
            txtTime.text = String.format("%.1f", data.spent_time.toFloat())
            txtRightAnsers.text = data.marks_obtained.toString()
            // An empty marks_obtained shows as "Absent" and fills the marks ring with 0, and an
            // empty position shows as 0.
            val marksObtained = if (data.marks_obtained != null && !data.marks_obtained.isEmpty()) data.marks_obtained else "Absent"
            val position = if (data.position != null && !data.position.isEmpty()) data.position else "0"
            txtObtainedMarks.text = marksObtained
            txtMRank.text = position
            setProgressBar(
                cpScores, data.total_marks.toInt(),
                Math.round(data.marks_obtained.toFloatOrNull() ?: 0f)
            )
            var perc: Float = 0f
            try {
                // The integer division truncates before the conversion to float. For example, 37
                // marks of 60 gives 3700 / 60 = 61. A non-numeric marks_obtained or total_marks
                // throws, and the catch sets the percentage to 0.
                perc = ((data.marks_obtained.toInt() * 100) / data.total_marks.toInt()).toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                perc = 0F
            }
            txtPerc.text = Math.round(perc).toString()
            setProgressBar(cpPerc, 100, Math.round(perc))
            // The time ring uses the exam duration as its maximum and the rounded time spent as
            // its value.
            setProgressBar(
                cpTime, data.exam_duration.toInt(),
                Math.round(data.spent_time.toFloat())
            )
            setProgressBar(
                cpResultPerc,
                100,
                Math.round((rightAns.toFloat() / data.total_questions.toInt().toFloat()) * 100)
            )
        }
    }

    /**
     * Sets the maximum before the current value, with gradient 3 in magenta and animation enabled.
     * For each ring, total is the scale and ptogress the filled amount.
     */
    fun setProgressBar(circularProgress: CircularProgressIndicator, total: Int, ptogress: Int) {
        circularProgress.maxProgress = total
        circularProgress.setGradient(
            3,
            Color.MAGENTA,
        )
        circularProgress.currentProgress = ptogress
        circularProgress.setAnimationEnabled(true)
    }

    /**
     * Draws the screen from the lists already held, then shows the error text in a dialog. A null
     * error is appended to an empty string and so displays as "null".
     */
    override fun onError(error: String?) {
        setResultData()
        CustomDialogue.showcustomblank(this, getString(R.string.app_name), error+"")
    }

    /**
     * Returns its argument unchanged.
     */
    fun checkNullString(str : String) : String {
        return str
    }

}
