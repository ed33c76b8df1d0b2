/*
 * Builds the result screen for a finished exam from three Intent extras: the exam record, the
 * elapsed time as a string, and the question lists. onCreate reads those extras, then makes one
 * pass over the first element of each inner question list. That pass copies each question into an
 * answer-sheet bean, counts right and unanswered answers, and adds up marks for the right ones.
 * The counts fill the labels and, through setProgressBar, two circular indicators. The collected
 * beans go to AnswerSheetActivity when its button is pressed, and the exam header is filled only
 * when the exam record extra was present.
 */
package com.teltetix.study.learning.ui.exams

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView

import com.teltetix.study.learning.R
import com.teltetix.study.learning.customviews.circleprogress.CircularProgressIndicator
import com.teltetix.study.learning.ui.BaseActivity
import com.teltetix.study.learning.ui.exams.model.GetExamsListData
import com.teltetix.study.learning.ui.exams.model.GetQuestionsListData
import com.teltetix.study.learning.ui.results.AnswerSheetActivity
import com.teltetix.study.learning.ui.results.model.OnlineResultDetailData

import de.hdodenhof.circleimageview.CircleImageView

class ExamResultActivity : BaseActivity() {
    /**
     * Comes from the "mData" extra and stays null when the extra is absent, in which case the
     * header block near the end of onCreate is skipped.
     */
    var mData: GetExamsListData.InfoBean? = null
    /**
     * Is parsed with toFloat for both the time label and the time indicator, so the "time" extra
     * must hold a number.
     */
    var spentTime = "0"
    /**
     * Holds one outer entry per question, and only element 0 of each inner list is read, so every
     * inner list needs at least one element.
     */
    var mListQuestions: ArrayList<ArrayList<GetQuestionsListData.InfoBean>> =
        ArrayList<ArrayList<GetQuestionsListData.InfoBean>>()
    /**
     * Filled by onCreate's loop with one bean per question, in question order; it is read when the
     * button is clicked, after the loop has finished.
     */
    var mListAnswers: ArrayList<OnlineResultDetailData.InfoBean> =
        java.util.ArrayList<OnlineResultDetailData.InfoBean>()
    /**
     * Filled by the single pass in onCreate and only read afterwards; the incorrect count is never
     * stored but is derived as questions minus right minus unanswered.
     */
    var rightAns = 0
    var UnAttemptedAns = 0
    var obtainedMarks = 0
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_result_details)
        findViewById<TextView>(R.id.tv_heading).setText("Highlights")
        if (getIntent().hasExtra("mData")) mData =
            getIntent().getSerializableExtra("mData") as GetExamsListData.InfoBean
        if (getIntent().hasExtra("time")) spentTime = getIntent().getStringExtra("time").toString()
        if (getIntent()
                .hasExtra("questions")
        ) mListQuestions =
            getIntent().getSerializableExtra("questions") as ArrayList<ArrayList<GetQuestionsListData.InfoBean>>
        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener { finish() })
        findViewById<AppCompatButton>(R.id.btnViewAnswerSheet).setOnClickListener(
            View.OnClickListener {
                startActivity(
                    Intent(
                        this@ExamResultActivity,
                        AnswerSheetActivity::class.java
                    ).putExtra("mData", mListAnswers)
                )
            })
        // The marks card is hidden in every case, whatever the results are.
        findViewById<CardView>(R.id.cardMarks).visibility = View.GONE

        // With no questions the whole score block is skipped, so counts, percentage, time and both
        // indicators keep their layout defaults.
        if (mListQuestions.size > 0) {
            for (i in 0..mListQuestions.size - 1) {
                val mBean = OnlineResultDetailData.InfoBean()
                mBean.id = mListQuestions.get(i).get(0).id
                mBean.answer = mListQuestions.get(i).get(0).answer
                mBean.myAnswer = mListQuestions.get(i).get(0).myAnswer
                mBean.marks = mListQuestions.get(i).get(0).marks
                mBean.question = mListQuestions.get(i).get(0).question
                mBean.option_1 = mListQuestions.get(i).get(0).option_1
                mBean.option_2 = mListQuestions.get(i).get(0).option_2
                mBean.option_3 = mListQuestions.get(i).get(0).option_3
                mBean.option_4 = mListQuestions.get(i).get(0).option_4
                // The bean is added before the answer is classified, so the sheet also lists
                // unanswered and wrong questions.
                mListAnswers.add(mBean)

                // A missing or empty answer counts as unanswered
                if (mListQuestions.get(i).get(0).myAnswer != null && mListQuestions.get(i)
                        .get(0).myAnswer.length != 0
                ) {
                    // An answer counts as right only on exact string equality with the key. For
                    // example, three 2-mark questions answered right, wrong and empty give
                    // rightAns 1, UnAttemptedAns 1, obtainedMarks 2 and an incorrect count of 1.
                    if (mListQuestions.get(i).get(0).myAnswer == mListQuestions.get(i).get(0).answer) {
                        rightAns++
                        obtainedMarks =
                            obtainedMarks + mListQuestions.get(i).get(0).marks.toInt()
                    }
                } else {
                    UnAttemptedAns++
                }
            }

            // Divides by all questions, for example 3 right of 5 gives 60, and the result is only
            // logged.
            val mResultPerc =
                Math.round((rightAns.toFloat() / mData!!.total_questions.toFloat()) * 100)
            Log.e("mResultPerc", mResultPerc.toString() + " = " + rightAns + " = " + mData!!.total_questions)
            findViewById<TextView>(R.id.txtCorrectAns).setText(rightAns.toString() + " Correct")
            findViewById<TextView>(R.id.txtWrongAns).setText(
                (mListQuestions.size - (rightAns + UnAttemptedAns)).toString() + " Incorrect"
            )
            findViewById<TextView>(R.id.txtUnAttempted).setText(
                UnAttemptedAns.toString() + " Unanswered"
            )
            // Divides by attempted questions instead: 3 right, 5 total and 1 unanswered give
            // 3/4*100 = 75. If every question is unanswered this is 0/0, which is NaN, and
            // Math.round turns NaN into 0.
            findViewById<TextView>(R.id.txtResultPerc).setText(
                Math.round(
                    rightAns.toFloat() / (mData!!.total_questions - UnAttemptedAns) * 100
                ).toString()
            )
            // Shows one decimal using the default locale, so the separator may be a comma.
            findViewById<TextView>(R.id.txtTime).setText(
                String.format(
                    "%.1f",
                    spentTime.toFloat()
                )
            )
            findViewById<TextView>(R.id.txtRightAnsers).setText(obtainedMarks.toString())
            val cpScores =
                findViewById<CircularProgressIndicator>(R.id.cpScores)
            // The maximum is the attempted count and the progress is the right count, the same
            // ratio as the displayed percentage.
            setProgressBar(
                cpScores,
                mData!!.total_questions - UnAttemptedAns,
                rightAns
            )
            val cpTime = findViewById<CircularProgressIndicator>(R.id.cpTime)
            // The maximum is exam_duration parsed as an Int and the progress is the spent time
            // rounded to the nearest whole number, so "12.6" becomes 13.
            setProgressBar(
                cpTime,
                mData!!.exam_duration.toInt(),
                Math.round(spentTime.toFloat())
            )
        }

        if (mData != null) {
            findViewById<TextView>(R.id.txtTotalQuestions).setText(
                mData!!.total_questions.toString()
            )

            findViewById<TextView>(R.id.txtTitle).setText(mData!!.title)
            findViewById<TextView>(R.id.txtExamDate).setText(mData!!.exam_date)
            findViewById<TextView>(R.id.txtTotalmarks).setText(mData!!.total_marks)
            findViewById<TextView>(R.id.txtPassingMarks).setText(mData!!.passing_marks)
            findViewById<TextView>(R.id.txtDuration).setText(mData!!.exam_duration + " Minute(s)")
        }
    }

    /**
     * The maximum is set before the current progress so that the value is measured against the new
     * maximum; the gradient type 3 and magenta are passed through unchanged.
     */
    fun setProgressBar(
        circularProgress: CircularProgressIndicator,
        total: Int,
        ptogress: Int
    ) {
        circularProgress.setMaxProgress(total)
        circularProgress.setGradient(
            3,
            Color.MAGENTA
        )
        circularProgress.setCurrentProgress(ptogress)
        circularProgress.setAnimationEnabled(true)
    }
}
