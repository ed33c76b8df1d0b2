/*
 * Runs a timed exam screen: it asks the server for the questions of the exam_id taken from the
 * intent, and on reply builds one numbered tab, one ExamQuestionFragment and one single-question
 * list per page, then starts the countdown after a loader delay. Answers move from each page's
 * fragment into its question bean whenever the user changes page, taps a button or submits.
 * mListQuestions and mListFragments are parallel lists indexed by page, and every save or submit
 * path reads index 0 of a page's list. Submission sends all answers plus minutes spent, and both
 * server replies come back through onSucess, routed by method name. The back key is swallowed, so
 * the exam can only end by submit, finish, abort or timeout.
 */
package com.teltetix.study.learning.ui.exams

import Interfaces.Apicall

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.ankushgrover.hourglass.Hourglass
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.teltetix.study.learning.R
import com.teltetix.study.learning.customviews.CustomPager
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.BaseActivity
import com.teltetix.study.learning.ui.exams.adapters.StartExamTabsPagerAdapter
import com.teltetix.study.learning.ui.exams.fragments.ExamQuestionFragment
import com.teltetix.study.learning.ui.exams.listeners.OnQuestionClickListener
import com.teltetix.study.learning.ui.exams.model.GetExamsListData
import com.teltetix.study.learning.ui.exams.model.GetQuestionsListData
import com.teltetix.study.learning.ui.exams.model.SaveIds
import com.teltetix.study.learning.ui.exams.model.SubmitExamData
import com.teltetix.study.learning.ui.results.OnlineResultDetailActivity
import com.teltetix.study.learning.ui.results.model.ResultListData
import com.teltetix.study.learning.utils.AppGlobal
import com.norletec.service.adapter.PlatesAdapter
import com.torletor.ekchat.Interfaces.UniverSelObjct

import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CustomDialogue

/**
 * Acts as the response callback for both API calls and as the click listener for the question grid
 * sheet.
 */
class StartExamActivity : BaseActivity(), OnResponse<UniverSelObjct>, OnQuestionClickListener {

    /**
     * Pairs of question id and answer filled by the next and finish buttons; next keeps one pair
     * per question by removing the old one first.
     */
    private val arrSaveIds: ArrayList<SaveIds> = ArrayList()
    var exam_id: String = ""
    var mDataExamDetail: GetExamsListData.InfoBean? = null
    private var jsonObject: JSONObject? = null
    private var jsonArray: JSONArray? = null
    var hourglass: Hourglass? = null
    /**
     * Compared as the string "false" or "true"; every manual submit path sets it to "true" first,
     * so a later timeout does not submit a second time.
     */
    var ifTimeFinish: String = "false"
    /**
     * Incremented once per timer tick (one per second), so it counts seconds while the timer runs;
     * pauses and the loader delay are not counted.
     */
    var spentTime: Int = 0
    /**
     * Duration in whole minutes as a string; startTimer parses it with toInt, so it must be
     * present and numeric by then.
     */
    var exam_duration: String? = null
    /**
     * Minutes spent as a float string, the same value the submit call sends.
     */
    var finalTime: String = ""
    var tabItems = ArrayList<String>()
    var mListFragments = ArrayList<ExamQuestionFragment>()
    /**
     * One inner list per page; each holds a single question, read at index 0.
     */
    var mListQuestions = ArrayList<ArrayList<GetQuestionsListData.InfoBean>>()
    var getQuestionsListData: GetQuestionsListData? = null
    var curr_page = 0
    var pauseBSheetDialogue: BottomSheetDialog? = null
    var showSubmitBSheetDialogue: BottomSheetDialog? = null
    var questionsSheet: BottomSheetDialog? = null
    var startExamTabsPagerAdapter: StartExamTabsPagerAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.start_exam_activity)
        // All three extras are optional here, but exam_duration is needed once the timer starts
        // and data is needed when a submit succeeds.
        if (intent.hasExtra("exam_id")) {
            exam_id = intent.getStringExtra("exam_id").toString()
        }
        if (intent.hasExtra("data")) {
            mDataExamDetail = intent.getSerializableExtra("data") as GetExamsListData.InfoBean
        }
        if (intent.hasExtra("exam_duration")) {
            exam_duration = intent.getStringExtra("exam_duration").toString()
        }
        // The question list is requested now and is empty until onSucess handles the
        // "questions_list" reply, which fills the lists and pages.
        arrSaveIds.clear()
        getQuestionListAPI()
        findViewById<CustomPager>(R.id.view_pager).disableScroll(true)
        findViewById<CustomPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Adjusts buttons for the selected page. With 5 questions, page 0 hides previous, and
            // page 4 shows finish while hiding submit and next.
            override fun onPageSelected(position: Int) {
                curr_page = position
                if (curr_page == 0) {
                    findViewById<TextView>(R.id.tv_previous).visibility = View.GONE
                } else
                    findViewById<TextView>(R.id.tv_previous).visibility = View.VISIBLE
                if (mListQuestions.size - 1 == curr_page) {
                    findViewById<TextView>(R.id.tv_finish_exam).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_submit_exam).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_next).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_finish_exam).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_submit_exam).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_next).visibility = View.VISIBLE
                }
            }
        })
        // Selecting a tab moves the pager; unselecting saves the page being left, using the tab's
        // own position rather than the pager's current item.
        findViewById<TabLayout>(R.id.mTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                findViewById<CustomPager?>(R.id.view_pager).currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                checkAndSaveData(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(findViewById<CustomPager>(R.id.view_pager))
        // Saves the visible page first so its answer is included if the user confirms in the
        // sheet.
        findViewById<TextView>(R.id.tv_submit_exam).setOnClickListener {
            checkAndSaveData()
            submitExamBSheet()
        }
        findViewById<LinearLayout>(R.id.ll_pause_exam).setOnClickListener {
            pauseExamBSheet()
        }

        // The previous button is hidden on page 0, so this only steps back from page 1 or later.
        findViewById<TextView>(R.id.tv_previous).setOnClickListener {

            findViewById<CustomPager>(R.id.view_pager).setCurrentItem(getItem(-1), true)
        }

        // Shown only on the last page. It copies the answer without updating status, records the
        // pair, blocks a timeout resubmit, and sends the exam at once; the advance by one has no
        // page to go to.
        findViewById<TextView>(R.id.tv_finish_exam).setOnClickListener {
            val currentItem = findViewById<CustomPager>(R.id.view_pager).currentItem
            if (mListFragments != null && mListFragments.size > currentItem) {
                mListQuestions[currentItem][0].myAnswer = mListFragments[currentItem].mySelectedAnswer
            } else {
                mListQuestions[currentItem][0].myAnswer = ""
            }
            findViewById<CustomPager>(R.id.view_pager).setCurrentItem(getItem(+1), true)
            arrSaveIds.add(SaveIds(mListQuestions[currentItem][0].id, mListQuestions[currentItem][0].myAnswer))
            ifTimeFinish = "true"
            submitExamAPI()
        }
        // currentItem is read before the pager moves, so the pair recorded is for the page being
        // left. If arrSaveIds holds (q3, "A") and q3 now has "B", the old pair is removed and (q3,
        // "B") appended.
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            val currentItem = findViewById<CustomPager>(R.id.view_pager).currentItem
            checkAndSaveData()
            findViewById<CustomPager>(R.id.view_pager).setCurrentItem(getItem(+1), true)
            if (arrSaveIds.size > 0) {
                for (i in 0 until arrSaveIds.size) {
                    if (arrSaveIds[i].que_id == mListQuestions[currentItem][0].id) {
                        arrSaveIds.removeAt(i)
                        break
                    }
                }
            }
            arrSaveIds.add(SaveIds(mListQuestions[currentItem][0].id, mListQuestions[currentItem][0].myAnswer))
        }
        // A second page listener saves the current answer on every scroll callback. The pager already
        // points at the new page then; the page being left is saved by onTabUnselected above.
        findViewById<CustomPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                checkAndSaveData()
            }

            override fun onPageSelected(position: Int) {

            }

        })
        // Opens the grid of question numbers; a tap there comes back through onQuestionClick.
        findViewById<ImageView>(R.id.imgViewQuestions).setOnClickListener {
            questionBottomSheet()
        }
    }

    /**
     * Copies a page's fragment selection (by default the current page's) into its question. Status
     * is 1 when the answer is non-empty and 2 when it is null or empty. If the page has no fragment,
     * the status is 1 with an empty answer.
     */
    private fun checkAndSaveData(currentItem: Int = findViewById<CustomPager>(R.id.view_pager).currentItem) {
        // The default index is read when the call is made. mListQuestions must already hold an
        // entry for the index.
        if (mListFragments != null && mListFragments.size > currentItem) {
            mListQuestions[currentItem][0].myAnswer = mListFragments[currentItem].mySelectedAnswer
            if (mListFragments[currentItem].mySelectedAnswer != null) {
                if (mListFragments[currentItem].mySelectedAnswer!!.isNotEmpty()) {
                    mListQuestions[currentItem][0].status = 1
                } else {
                    mListQuestions[currentItem][0].status = 2
                }
            } else {
                mListQuestions[currentItem][0].status = 2
            }
        } else {
            mListQuestions[currentItem][0].status = 1
            mListQuestions[currentItem][0].myAnswer = ""
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Returns the current page plus an offset; on page 3, getItem(-1) gives 2 and getItem(+1)
     * gives 4.
     */
    private fun getItem(i: Int): Int {
        return findViewById<CustomPager>(R.id.view_pager).currentItem + i
    }

    fun handleLoader() {
        // After 6000 ms the loader is hidden and the countdown starts, unless the screen is gone by
        // then. Time spent on the loader is not counted.
        Handler().postDelayed({
            if (isDestroyed) return@postDelayed
            startTimer()
            findViewById<LinearLayout>(R.id.loaderLayout).visibility = View.GONE
        }, 6000)
    }

    /**
     * Saves the visible page, then builds a JSON array with one object per page holding
     * question_id and answer, using an empty string for a null answer. Minutes spent are spentTime
     * divided by 60, so 150 ticks send "2.5". The reply arrives in onSucess under "submit_exam".
     */
    private fun submitExamAPI() {
        checkAndSaveData()
        try {
            jsonArray = JSONArray()
            for (i in 0 until mListQuestions.size) {
                jsonObject = JSONObject()
                try {
                    var que_ans = ""
                    if (mListQuestions[i][0].myAnswer != null) {
                        que_ans = mListQuestions[i][0].myAnswer!!
                    }
                    jsonObject!!.put("question_id", mListQuestions[i][0].id)
                    jsonObject!!.put("answer", que_ans)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The object is added even if a put failed, so the array always has one entry per
                // page.
                jsonArray!!.put(jsonObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finalTime = (spentTime.toFloat() / 60f).toString()

        Apicall(this).submit_exam(this, "submit_exam", LocalStorage.getAccessToken(this), LocalStorage.getUserID(this), exam_id, (spentTime.toFloat() / 60f).toString(), jsonArray.toString())
    }

    private fun stopExam() {
        hourglass?.stopTimer()
    }

    private fun resumeExam() {
        hourglass?.resumeTimer()
    }

    private fun pauseExam() {
        hourglass?.pauseTimer()
    }

    /**
     * Converts minutes to milliseconds with one tick per second: "30" gives 30 × 60 × 1000 =
     * 1,800,000 ms. A null or non-numeric duration throws here.
     */
    private fun startTimer() {
        hourglass = object : Hourglass((exam_duration!!.toInt() * 60 * 1000).toLong(), 1000) {

            override fun onTimerTick(timeRemaining: Long) {
                spentTime++

                val time: String = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(timeRemaining),
                        TimeUnit.MILLISECONDS.toMinutes(timeRemaining) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeRemaining)),
                        TimeUnit.MILLISECONDS.toSeconds(timeRemaining) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeRemaining)))

                val txtCountDownTime: TextView = findViewById(R.id.tvTimeRemaining)
                txtCountDownTime.text = time

            }

            override fun onTimerFinish() {
                // Submits on timeout only if no manual submit has already set the flag.
                if (ifTimeFinish == "false") {
                    ifTimeFinish = "true"
                    submitExamAPI()
                }
            }
        }
        hourglass!!.startTimer()
    }

    /**
     * Only logs; the countdown is not paused here, so it keeps running while the screen is in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        if (hourglass != null) {
            Log.e("countDownTimer", "stopTimer")
        }
    }

    /**
     * Stops the countdown when the screen is destroyed, if it was ever started.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (hourglass != null) {
            Log.e("countDownTimer", "onDestroy")
            stopExam()
        }
    }

    /**
     * Builds a new sheet on each call and keeps it in a field so a successful submit can dismiss
     * it from onSucess.
     */
    private fun submitExamBSheet() {
        try {
            showSubmitBSheetDialogue = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
            val view = layoutInflater.inflate(R.layout.bottomsheet_submit_exam_layout, null)
            showSubmitBSheetDialogue!!.setContentView(view)
            val ll_submit_exam: LinearLayout = view.findViewById(R.id.ll_submit_exam)
            val ll_cancel: LinearLayout = view.findViewById(R.id.ll_cancel)
            val tv_warning_msg: TextView = view.findViewById(R.id.tv_warning_msg)
            tv_warning_msg.text = getString(R.string.hey_title) + LocalStorage.getFirstName(this) +" "+ getString(R.string.are_you_sure_end)
            ll_submit_exam.setOnClickListener {
                ifTimeFinish = "true"
                showSubmitBSheetDialogue!!.dismiss()
                submitExamAPI()
            }
            ll_cancel.setOnClickListener {
                showSubmitBSheetDialogue!!.dismiss()
            }
            showSubmitBSheetDialogue!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reached from the pause sheet. Confirming submits, then closes both sheets; closing the pause
     * sheet resumes the countdown through its dismiss listener until a successful reply stops it.
     */
    private fun abortExamBSheet() {
        try {
            val bottomSheetDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
            val view = layoutInflater.inflate(R.layout.bottomsheet_abort_exam_layout, null)
            bottomSheetDialog.setContentView(view)
            val ll_abort_exam: LinearLayout = view.findViewById(R.id.ll_abort_exam)
            val ll_cancel_opt: LinearLayout = view.findViewById(R.id.ll_cancel_opt)
            val tv_warning_msg: TextView = view.findViewById(R.id.tv_warning_msg)
            tv_warning_msg.text = getString(R.string.hey_title) + LocalStorage.getFirstName(this) +" "+ getString(R.string.are_you_sure_end)
            ll_abort_exam.setOnClickListener {
                ifTimeFinish = "true"
                submitExamAPI()
                pauseBSheetDialogue!!.dismiss()
                bottomSheetDialog.dismiss()
            }
            ll_cancel_opt.setOnClickListener {
                bottomSheetDialog.dismiss()
            }
            bottomSheetDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each call builds a new pause sheet; the help row has no action.
     */
    private fun pauseExamBSheet() {
        try {
            pauseBSheetDialogue = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
            val view = layoutInflater.inflate(R.layout.bottomsheet_pause_exam_layout, null)
            pauseBSheetDialogue!!.setContentView(view)
            val ll_resume_exam: LinearLayout = view.findViewById(R.id.ll_resume_exam)
            val ll_help: LinearLayout = view.findViewById(R.id.ll_help)
            val ll_abort_exam: LinearLayout = view.findViewById(R.id.ll_abort_exam)
            ll_resume_exam.setOnClickListener {
                pauseBSheetDialogue!!.dismiss()
            }
            ll_help.setOnClickListener {

            }
            ll_abort_exam.setOnClickListener {
                abortExamBSheet()
            }
            // The countdown stands still while the sheet is up, and goes on however it is closed.
            pauseBSheetDialogue!!.setOnDismissListener { resumeExam() }
            pauseExam()
            pauseBSheetDialogue!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lays out the questions in a grid of five columns. This activity is passed as the click
     * listener, so a tap returns to onQuestionClick with a page position.
     */
    private fun questionBottomSheet() {
        try {
            questionsSheet = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
            val view = layoutInflater.inflate(R.layout.bottomsheet_plates, null)
            questionsSheet!!.setContentView(view)
            // The view is looked up on the dialog after its content is set; a missing view throws
            // and is caught below, so no sheet is shown.
            val rv_questions: RecyclerView = questionsSheet!!.findViewById<RecyclerView>(R.id.rvQuestions)!!
            rv_questions.layoutManager = GridLayoutManager(this, 5)
            rv_questions.setHasFixedSize(true)
            rv_questions.isNestedScrollingEnabled = false
            rv_questions.adapter = PlatesAdapter(this, mListQuestions, this)
            questionsSheet!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning true consumes the back key, so it never reaches the default handling; other keys
     * pass through.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }


    /**
     * Adds a tab and records its title. The adapter is still null while the first reply is
     * processed, so no refresh happens then.
     */
    private fun addTab(title: String) {
        findViewById<TabLayout>(R.id.mTabLayout).addTab(findViewById<TabLayout>(R.id.mTabLayout).newTab()
                .setText(title))
        addTabPage(title)
    }

    fun addTabPage(title: String) {
        tabItems.add(title)
        if (startExamTabsPagerAdapter != null) {
            startExamTabsPagerAdapter!!.notifyDataSetChanged()
        }
    }


    /**
     * Uses exam_id, so it must run after onCreate has read the intent extras.
     */
    private fun getQuestionListAPI() {
        Apicall(this).questions_list(this, "questions_list", LocalStorage.getAccessToken(this), LocalStorage.getUserID(this), exam_id)
    }

    /**
     * Routes each reply by its method name. Any exception, including a failed cast or null field,
     * is caught and printed, leaving the screen as it was.
     */
    override fun onSucess(response: UniverSelObjct?) {
        try {

            when (response!!.methodname) {
                "submit_exam" -> {
                    // On status 1 the countdown stops, the submit sheet closes, and the result
                    // screen opens with a copy of the exam details; this screen then finishes. On
                    // any other status a toast is shown and the exam goes on, but the timeout will
                    // not resubmit because the flag is already "true".
                    val submitExamData = response.response as SubmitExamData
                    if (submitExamData.status == 1) {
                        AppGlobal.showToast(this, submitExamData.msg)
                        stopExam()

                        if (showSubmitBSheetDialogue != null) {
                            showSubmitBSheetDialogue!!.dismiss()
                        }
                        var mData: ResultListData.InfoBean = ResultListData.InfoBean()
                        // Requires the "data" extra. Without it this throws, the catch below
                        // handles it, and no result screen opens.
                        mData.id = mDataExamDetail!!.id
                        mData.title = mDataExamDetail!!.title
                        mData.description = mDataExamDetail!!.description
                        mData.exam_date = mDataExamDetail!!.exam_date
                        mData.exam_duration = mDataExamDetail!!.exam_duration
                        mData.total_marks = mDataExamDetail!!.total_marks
                        mData.passing_marks = mDataExamDetail!!.passing_marks
                        mData.subject_name = mDataExamDetail!!.subject_name
                        startActivity(Intent(this@StartExamActivity, OnlineResultDetailActivity::class.java).putExtra("mData", mData))
                        this@StartExamActivity.finish()
                    } else {
                        AppGlobal.showToast(this, submitExamData.msg)
                    }
                }
                "questions_list" -> {
                    getQuestionsListData = response.response as GetQuestionsListData
                    Log.e("getExamsListData", "status" + getQuestionsListData!!.status)
                    // Pages are built only for status 1; otherwise the loader stays and the timer
                    // never starts.
                    if (getQuestionsListData!!.status == 1) {
                        findViewById<ImageView>(R.id.imgViewQuestions).visibility = View.VISIBLE
                        // Tabs are labelled from 1, so question index 0 shows as "1".
                        for (i in 0 until getQuestionsListData!!.info.size) {
                            addTab((i + 1).toString())
                        }
                        // Each pass wraps one question in a new list and adds one fragment, so
                        // both lists end up the same length as info.
                        var question = ArrayList<GetQuestionsListData.InfoBean>()
                        for (i in 0 until (getQuestionsListData!!.info.size)) {
                            question.add(getQuestionsListData!!.info.get(i))
                            if (question.size > 1) {
                                mListQuestions.add(question)
                                question = ArrayList<GetQuestionsListData.InfoBean>()
                            }
                            mListQuestions.add(question)
                            question = ArrayList<GetQuestionsListData.InfoBean>()
                            mListFragments.add(ExamQuestionFragment())
                        }

                        findViewById<TabLayout>(R.id.mTabLayout).tabGravity = TabLayout.GRAVITY_FILL
                        // The adapter gets the tab count and both lists, so page i shows fragment
                        // i with question list i.
                        startExamTabsPagerAdapter = StartExamTabsPagerAdapter(supportFragmentManager,
                                findViewById<TabLayout>(R.id.mTabLayout).tabCount, mListFragments, mListQuestions)
                        findViewById<CustomPager>(R.id.view_pager).adapter = startExamTabsPagerAdapter
                        // Keeps every page within the pager's offscreen limit, so no question
                        // fragment is dropped while the user moves between pages.
                        findViewById<CustomPager>(R.id.view_pager).offscreenPageLimit = mListQuestions.size
                        // Starts the loader delay only after pages exist, so the timer begins once
                        // the questions are in place.
                        handleLoader()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the error text in a dialog; a null message appears as "null".
     */
    override fun onError(error: String?) {
        CustomDialogue.showcustomblank(this, "Alert", error.toString())
    }

    /**
     * Jumps straight to the tapped page, without the tab or button saving steps, then closes the
     * grid sheet.
     */
    override fun onQuestionClick(questionPosition: Int) {

        findViewById<CustomPager>(R.id.view_pager).setCurrentItem(questionPosition)
        if (questionsSheet!! != null) {
            questionsSheet!!.dismiss()
        }
    }

    /**
     * Left empty so the back action does not close the exam screen.
     */
    override fun onBackPressed() {

    }
}
