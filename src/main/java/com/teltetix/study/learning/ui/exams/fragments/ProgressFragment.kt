/*
 * Shows a student's exam progress screen: a two-column grid of totals, an average percentage in a
 * circular indicator, two horizontal bar charts of per-subject percentages (offline and online)
 * and a table of exam results. Loading runs as a fixed chain. callAPI requests progress, and
 * onSucess stores the progress lists and calls populateData. populateData draws the grid and
 * charts and only then calls callReportApi, whose reply comes back through the same onSucess and
 * fills the results table. Both requests share one callback, told apart by the method name sent
 * with each, and reportSent records which one is outstanding. Pulling to refresh restarts the
 * chain from the progress request.
 */
package com.teltetix.study.learning.ui.exams.fragments

import Interfaces.Apicall
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.ColorTemplate
import com.teltetix.study.learning.R
import com.teltetix.study.learning.customviews.circleprogress.CircularProgressIndicator
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.exams.adapters.ProgressDataAdapter
import com.teltetix.study.learning.ui.exams.model.ProgressData
import com.teltetix.study.learning.ui.results.adapters.ExamReportAdapter
import com.teltetix.study.learning.ui.results.model.ExamReportData
import com.torletor.ekchat.Interfaces.UniverSelObjct
import java.util.Collections

/**
 * Serves as the callback for both requests and as the pull-to-refresh listener, so every reply,
 * failure and refresh gesture lands in this one object.
 */
class ProgressFragment : Fragment(), OnResponse<UniverSelObjct>,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Root view assigned in onCreateView. Every view lookup goes through it, so no method here may
     * run before onCreateView has assigned it.
     */
    private lateinit var fragmentView: View
    private var layoutManager: GridLayoutManager? = null
    var mProgressDataAdapter: ProgressDataAdapter? = null
    /**
     * Extra rows added to each chart's entry count, both when sizing the chart's height and when
     * setting its label count.
     */
    var mCount = 1
    /**
     * Totals for the grid. callAPI replaces it with an empty list on each load, so it stays empty
     * unless a progress reply with status 1 fills it.
     */
    private var mListProgress = ArrayList<ProgressData.ProgressBean>()
    /**
     * Per-subject percentages for the first chart. Unlike mListProgress, this list and mListOnline
     * are not cleared when a load starts.
     */
    private var mListOffline = ArrayList<ProgressData.SubjectProgressBean>()
    private var mListOnline = ArrayList<ProgressData.SubjectProgressBean>()

    /**
     * Chooses "Subject" or "Paper" as the first header of the results table; taken from a report
     * reply with status 1.
     */
    var isSubject = true
    /**
     * True once the report request is the last one sent, so a failure is known to be the report's.
     */
    private var reportSent = false
    /**
     * Rows of the results table. After a successful reply it holds the reply's list with a header
     * row inserted at index 0.
     */
    var mListReport = ArrayList<ExamReportData.InfoBean>()

    /**
     * Inputs for the first chart, rebuilt by populateData and reversed in place by setSkillGraph,
     * so a given index refers to the same subject in all three lists.
     */
    var mListXValues = ArrayList<String>()
    var mListYLabels = ArrayList<String>()
    var mListYValues= ArrayList<Float>()
    /**
     * Inputs for the second chart, kept index-aligned the same way by populateData and
     * setSkillGraph2.
     */
    var mListXValues2 = ArrayList<String>()
    var mListYLabels2 = ArrayList<String>()
    var mListYValues2= ArrayList<Float>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        fragmentView = inflater.inflate(R.layout.fragment_progress, container, false)

        fragmentView.findViewById<SwipeRefreshLayout>(R.id.mRefresh).setColorSchemeResources(
            R.color.purple_500
        )
        fragmentView.findViewById<SwipeRefreshLayout>(R.id.mRefresh).setOnRefreshListener(this)

        // Totals are laid out two per row.
        layoutManager = GridLayoutManager(requireActivity(), 2)
        fragmentView.findViewById<RecyclerView>(R.id.rvTotals).setLayoutManager(layoutManager)
        fragmentView.findViewById<RecyclerView>(R.id.rvTotals).isNestedScrollingEnabled = false
        fragmentView.findViewById<RecyclerView>(R.id.rvTotals).setHasFixedSize(false)

        // Results table lists one row per exam, below a header row.
        fragmentView.findViewById<RecyclerView>(R.id.rvExams)
            .setLayoutManager(LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false))

        // Loading starts each time the view is created, so a recreated view fetches fresh data.
        callAPI()
        return fragmentView
    }

    private fun callAPI() {
        // A fresh empty list means a failed progress request ends up with the grid hidden and the
        // no-result message shown, not the previous totals.
        mListProgress = ArrayList<ProgressData.ProgressBean>()
        // Cleared here so that a failure arriving before the report is sent is treated as the
        // progress request's failure in onError.
        reportSent = false
        // The spinner started here is stopped in the progress branch of onSucess and again in
        // populateData.
        fragmentView.findViewById<SwipeRefreshLayout>(R.id.mRefresh).isRefreshing = true
        val apicall = Apicall(requireActivity())
        // The tag passed here comes back as methodname and selects the branch in onSucess.
        apicall.getExamsProgressRestApi(
            this, "getExamsProgressRestApi",
            LocalStorage.getAccessToken(requireActivity()),
            LocalStorage.getUserID(requireActivity()),
            LocalStorage.getInstitudeId(requireActivity()),
            LocalStorage.getClassId(requireActivity())
        )
    }

    /**
     * Reached only from populateData, so the report is requested only after a progress reply or a
     * handled progress failure.
     */
    private fun callReportApi() {
        mListReport.clear()
        reportSent = true
        val apicall = Apicall(requireActivity())
        apicall.getExamReportRestApi(
            this, "getExamReportRestApi",
            LocalStorage.getAccessToken(requireActivity()),
            LocalStorage.getUserID(requireActivity()),
            LocalStorage.getInstitudeId(requireActivity()),
            LocalStorage.getClassId(requireActivity()),
            "1"
        )
    }

    /**
     * Dispatches on the reply's method name; replies with any other name are ignored. Any
     * exception inside, including a null reply or one thrown from populateData, is printed and
     * swallowed, and the steps after it are skipped. Those steps include drawing later views and
     * sending the report request.
     */
    override fun onSucess(response: UniverSelObjct?) {
        try {
            response!!.let {
                when (it.methodname) {
                    "getExamsProgressRestApi" -> {
                        fragmentView.findViewById<SwipeRefreshLayout>(R.id.mRefresh).isRefreshing =
                            false

                        val respProgress: ProgressData = it.response as ProgressData

                        // The lists and the average are replaced only when status is 1. Otherwise
                        // populateData still runs, with an empty mListProgress and chart lists
                        // left from earlier loads.
                        if (respProgress.status != null && respProgress.status ==1 ) {
                            mListProgress = respProgress.progress as ArrayList<ProgressData.ProgressBean>
                            mListOffline = respProgress.offlineProgress as java.util.ArrayList<ProgressData.SubjectProgressBean>
                            mListOnline = respProgress.onlineProgress as java.util.ArrayList<ProgressData.SubjectProgressBean>

                            requireView().findViewById<TextView>(R.id.txtValue).text =
                                respProgress.getAvg_perc().toString()
                            // An average of 0 or below leaves the indicator as last drawn, while
                            // the text still shows the value. Example: an average of 72.5 shows
                            // "72.5" and fills the indicator to 72 of 100.
                            if (respProgress.getAvg_perc() > 0) setProgressBar(
                                fragmentView.findViewById<CircularProgressIndicator>(R.id.circular_progress),
                                100,
                                respProgress.getAvg_perc().toInt()
                            )
                        }

                        // Runs whatever the status, so the report request is still made after a
                        // non-success progress reply.
                        populateData()
                    }

                    "getExamReportRestApi" -> {
                        val respExamsReport: ExamReportData = it.response as ExamReportData
                        // When status is not 1, mListReport stays as the empty list left by
                        // callReportApi, so the table is hidden.
                        if (respExamsReport.status != null && respExamsReport.status == 1 ) {
                            mListReport = respExamsReport.info as java.util.ArrayList<ExamReportData.InfoBean>

                            isSubject = respExamsReport.getSubject()
                        }
                        if (mListReport.size > 0) {
                            val subj = if (isSubject) "Subject" else "Paper"

                            val ilHeader =
                                ExamReportData.InfoBean("", subj, "Date", "Max. Marks", "Marks", "Rank")
                            // The header becomes row 0, and the table is shown only when at least
                            // one real row exists. Example: 3 exam rows give the adapter 4 items.
                            mListReport.add(0, ilHeader)

                            val mReportAdapter =
                                ExamReportAdapter(
                                    requireActivity(),
                                    mListReport
                                )
                            fragmentView.findViewById<RecyclerView>(R.id.rvExams).adapter = mReportAdapter
                            requireView().findViewById<LinearLayout>(R.id.hlExamReport).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.hlExamReport).visibility =
                                View.GONE
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the indicator's range to 0..total. Callers pass 100, so ptogress reads as a percentage.
     * The gradient is reapplied on every call.
     */
    fun setProgressBar(
        circularProgress: CircularProgressIndicator,
        total: Int,
        ptogress: Int
    ) {
        circularProgress.setMaxProgress(total)
        circularProgress.setGradient(3, Color.MAGENTA)
        circularProgress.setCurrentProgress(ptogress)
        circularProgress.setAnimationEnabled(true)
    }

    /**
     * Draws the grid, the no-result message and both charts from the lists currently held, then
     * requests the report. It stops the spinner itself because onError can call it directly.
     */
    fun populateData() {
        fragmentView.findViewById<SwipeRefreshLayout>(R.id.mRefresh).isRefreshing = false

        if (mListProgress.size > 0) {
            mProgressDataAdapter =
                ProgressDataAdapter(
                    requireActivity() , mListProgress
                )
            fragmentView.findViewById<RecyclerView>(R.id.rvTotals).adapter = mProgressDataAdapter
            fragmentView.findViewById<RecyclerView>(R.id.rvTotals).scheduleLayoutAnimation()
            fragmentView.findViewById<RecyclerView>(R.id.rvTotals).visibility = View.VISIBLE
        } else
            fragmentView.findViewById<RecyclerView>(R.id.rvTotals).visibility = View.GONE

        // Hidden first, then shown only when there are no totals, so it is visible exactly when
        // the grid is hidden.
        fragmentView.findViewById<LinearLayout>(R.id.ll_noresult).visibility = View.GONE
        if (mListProgress.size < 1) fragmentView.findViewById<LinearLayout>(R.id.ll_noresult).visibility =
            View.VISIBLE

        if (mListOffline.size > 0) {
            mListXValues = ArrayList()
            mListYValues = ArrayList()
            mListYLabels = ArrayList()

            // A leading blank entry with value 0 ends up last after setSkillGraph reverses the
            // lists. Example: names A and B with 60 and 80 give X ["", A, B], which becomes [B, A,
            // ""] with values [80, 60, 0].
            mListXValues.add("")
            mListYValues.add(0f)
            mListYLabels.add("")

            for (i in 0..mListOffline.size - 1) {
                val name = mListOffline.get(i).getName()
                // fails on a missing name before it reaches the labels
                mListOffline.get(i).getName().length

                mListXValues.add(name)
                // The percentage is read through its text form. The label line needs that text to
                // be a whole number; otherwise the exception is caught in onSucess and the rest of
                // the drawing and the report request are skipped.
                mListYValues.add(mListOffline.get(i).getPerc().toString().toFloat())
                mListYLabels.add(mListOffline.get(i).getPerc().toString().toInt().toString())
            }

            // Must follow the loop, since it reverses the lists just built. Running it twice on
            // the same lists would restore the original order.
            setSkillGraph()

            fragmentView.findViewById<LinearLayout>(R.id.llOfflineProgress).visibility = View.VISIBLE
        } else {
            fragmentView.findViewById<LinearLayout>(R.id.llOfflineProgress).visibility = View.GONE
        }

        if (mListOnline.size > 0) {
            mListXValues2 = ArrayList()
            mListYValues2 = ArrayList()
            mListYLabels2 = ArrayList()

            // Same leading blank entry as the first chart, placed last once setSkillGraph2
            // reverses the lists.
            mListXValues2.add("")
            mListYValues2.add(0f)
            mListYLabels2.add("")

            for (i in 0..mListOnline.size - 1) {
                val name = mListOnline.get(i).getName()
                // fails on a missing name before it reaches the labels
                mListOnline.get(i).getName().length

                mListXValues2.add(name)
                // Parsed the same way as the offline values, with the same whole-number
                // requirement for the label.
                mListYValues2.add(mListOnline.get(i).getPerc().toString().toFloat())
                mListYLabels2.add(mListOnline.get(i).getPerc().toString().toInt().toString())
            }

            setSkillGraph2()

            fragmentView.findViewById<LinearLayout>(R.id.llOnlineProgress).visibility = View.VISIBLE
        } else {
            fragmentView.findViewById<LinearLayout>(R.id.llOnlineProgress).visibility = View.GONE
        }

        // The report is requested after both charts are handled, even when every list is empty.
        callReportApi()
    }

    override fun onError(error: String?) {
        // After a failed progress request, redraws from whatever lists are currently held and still
        // goes on to request the report. A failed report request is not sent again, and nothing is
        // drawn once the fragment has left its screen.
        if (isAdded && !reportSent) populateData()
    }

    /**
     * Restarts the whole chain: the grid is cleared at the start, and the charts and table are
     * redrawn as the replies arrive.
     */
    override fun onRefresh() {
        callAPI()
    }

    /**
     * Reverses the three first-chart lists in place, sizes and configures the chart, then hands
     * off to setGraphData to attach the bars.
     */
    fun setSkillGraph() {
        Collections.reverse(mListYValues)
        Collections.reverse(mListYLabels)
        Collections.reverse(mListXValues)


        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart1).setDrawBarShadow(false)
        val params = fragmentView.findViewById<HorizontalBarChart>(R.id.mChart1).layoutParams
        // 80 pixels per row. Example: 2 subjects give 3 entries with the blank, plus mCount 1, so
        // 4 × 80 = 320.
        params.height = (mListXValues.size + mCount) * 80


        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart1).setLayoutParams(params)


        val description = Description()
        description.text = ""

        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart1).setDescription(description)
        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart1).setPinchZoom(false)
        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart1).setDrawValueAboveBar(true)


        // change the position of the y-labels
        val xaxis =
            fragmentView.findViewById<HorizontalBarChart>(R.id.mChart1).xAxis
        xaxis.setDrawGridLines(false)
        xaxis.position = XAxis.XAxisPosition.BOTTOM
        xaxis.isEnabled = true
        xaxis.textSize = 8f
        xaxis.spaceMax = 0.2f
        // One label slot per entry plus mCount. Labels are looked up by index in mListXValues,
        // which matches the x values given to BarEntry in setGraphData.
        xaxis.labelCount = mListXValues.size + mCount
        xaxis.valueFormatter = IndexAxisValueFormatter(mListXValues.toTypedArray())

        val leftAxis =
            fragmentView.findViewById<HorizontalBarChart>(R.id.mChart1).axisLeft
        // With the value axis running to 110, a 100% bar stops short of the chart's edge.
        leftAxis.axisMaximum = 110f
        leftAxis.axisMinimum = 0f
        leftAxis.isEnabled = false
        leftAxis.position = YAxis.YAxisLabelPosition.INSIDE_CHART

        val rightAxis =
            fragmentView.findViewById<HorizontalBarChart>(R.id.mChart1).axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(true)
        rightAxis.isEnabled = true
        leftAxis.granularity = 10f

        // Data is attached after the axes are configured and before the animation, so the
        // animation plays on the new bars.
        setGraphData()

        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart1).animateY(2500)

    }

    /**
     * Builds one bar per value at x equal to its index, so bar i gets label mListXValues[i]. The
     * blank entry becomes a zero-length bar with an empty label. Values are shown as percentage
     * text, and touch and scaling are turned off.
     */
    fun setGraphData() {
        val yVals = java.util.ArrayList<BarEntry>()
        for (i in mListYValues.indices) {
            val value = mListYValues[i]
            yVals.add(BarEntry(i.toFloat(), value))
        }
        val set1 = BarDataSet(yVals, "DataSet 1")

        set1.setDrawValues(true)

        val colors = java.util.ArrayList<Int>()

        for (c in ColorTemplate.MATERIAL_COLORS) colors.add(c)
        for (c in ColorTemplate.VORDIPLOM_COLORS) colors.add(c)

        // Colors cycle by bar index through the Material palette and then the Vordiplom palette,
        // so a subject's color depends on its position, not its name.
        set1.colors = colors
        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart1).setDrawBarShadow(true)

        set1.barShadowColor = Color.argb(40, 150, 150, 150)

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1) // add the datasets

        // create a data object with the datasets
        val data = BarData(dataSets)
        data.setValueFormatter(PercentFormatter());
        // Each bar takes 0.7 of the one-unit step between indices, leaving a gap between bars.
        data.barWidth = 0.7f

        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart1).setData(data)
        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart1).legend.isEnabled = false
        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart1).setScaleEnabled(false)
        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart1).setTouchEnabled(false)

        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart1).invalidate() // refresh

    }

    /**
     * Does the same work as setSkillGraph for the online lists and mChart2. It differs in two
     * ways: 100 pixels per row, and a value axis capped at 100.
     */
    fun setSkillGraph2() {
        Collections.reverse(mListYValues2)
        Collections.reverse(mListYLabels2)
        Collections.reverse(mListXValues2)


        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart2).setDrawBarShadow(false)

        val params = fragmentView.findViewById<HorizontalBarChart>(R.id.mChart2).layoutParams
        // Example: 3 subjects give 4 entries with the blank, plus mCount 1, so 5 × 100 = 500
        // pixels.
        params.height = (mListXValues2.size + mCount) * 100


        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart2).setLayoutParams(params)

        val description = Description()
        description.text = ""
        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart2).setDescription(description)
        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart2).setPinchZoom(false)
        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart2).setDrawValueAboveBar(true)

        // change the position of the y-labels
        val xaxis =
            fragmentView.findViewById<HorizontalBarChart>(R.id.mChart2).xAxis
        xaxis.setDrawGridLines(false)
        xaxis.position = XAxis.XAxisPosition.BOTTOM
        xaxis.isEnabled = true
        xaxis.textSize = 8f
        xaxis.spaceMax = 0.2f
        xaxis.labelCount = mListXValues2.size + mCount
        xaxis.valueFormatter = IndexAxisValueFormatter(mListXValues2.toTypedArray())


        val leftAxis =
            fragmentView.findViewById<HorizontalBarChart>(R.id.mChart2).axisLeft
        // Unlike the first chart's 110, a full 100% bar here reaches the edge of the axis.
        leftAxis.axisMaximum = 100f
        leftAxis.axisMinimum = 0f
        leftAxis.isEnabled = false
        leftAxis.position = YAxis.YAxisLabelPosition.INSIDE_CHART


        val rightAxis =
            fragmentView.findViewById<HorizontalBarChart>(R.id.mChart2).axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(true)
        rightAxis.isEnabled = true

        setGraphData2()

        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart2).animateY(2500)


    }

    /**
     * Mirrors setGraphData for the second chart, pairing bars and labels by index with
     * mListXValues2.
     */
    fun setGraphData2() {
        val yVals = java.util.ArrayList<BarEntry>()
        for (i in mListYValues2.indices) {
            val value = mListYValues2[i]
            yVals.add(BarEntry(i.toFloat(), value))
        }
        val set1 = BarDataSet(yVals, "DataSet 1")

        set1.setDrawValues(true)

        val colors = java.util.ArrayList<Int>()

        for (c in ColorTemplate.MATERIAL_COLORS) colors.add(c)
        for (c in ColorTemplate.VORDIPLOM_COLORS) colors.add(c)

        set1.colors = colors
        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart2).setDrawBarShadow(true)

        set1.barShadowColor = Color.argb(40, 150, 150, 150)

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1) // add the datasets

        // create a data object with the datasets
        val data = BarData(dataSets)
        data.setValueFormatter(PercentFormatter());
        data.barWidth = 0.7f

        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart2).setData(data)
        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart2).legend.isEnabled = false
        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart2).setScaleEnabled(false)
        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart2).setTouchEnabled(false)

        fragmentView.findViewById<HorizontalBarChart>(R.id.mChart2).invalidate() // refresh

    }
}
