/*
 * Loads a student's offline progress and exam reports from two network requests and shows them as
 * a grid of totals, an average-percent ring, a horizontal bar chart of online subject percentages
 * and an exam table. Both the first load in onCreateView and a swipe refresh go through callAPI.
 * The reply lands in onSucess, or in onError on failure, which fills the progress lists and calls
 * populateData. populateData draws the progress views and ends by sending the report request,
 * whose reply fills the exam table. The two replies are told apart by the method-name string sent
 * with each request, and reportSent records which request is outstanding.
 */
package com.teltetix.study.learning.ui.results.fragment

import Interfaces.Apicall
import android.graphics.Color
import android.os.Bundle
import android.util.Log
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
import com.google.gson.Gson
import com.teltetix.study.learning.customviews.circleprogress.CircularProgressIndicator
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.exams.adapters.ProgressDataAdapter
import com.teltetix.study.learning.ui.exams.model.ProgressData
import com.teltetix.study.learning.ui.results.adapters.ExamReportAdapter
import com.teltetix.study.learning.ui.results.model.ExamReportData
import com.torletor.ekchat.Interfaces.UniverSelObjct

class OfflineProgressFragment : Fragment(), OnResponse<UniverSelObjct?>,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Two-column grid used by rvTotals, so progress tiles are laid out two per row.
     */
    private var layoutManager: GridLayoutManager? = null

    var mProgressDataAdapter: ProgressDataAdapter? = null
    /**
     * Extra rows added to each chart's height and label count beyond the number of entries.
     */
    var mCount = 1
    private var fragmentView: View? = null
    /**
     * Tiles shown in rvTotals; callAPI empties it, so only a status-1 progress reply fills it
     * again.
     */
    private var mListProgress = ArrayList<ProgressData.ProgressBean>()
    private var mListOffline = ArrayList<ProgressData.SubjectProgressBean>()
    /**
     * Drives the online bar chart (mChart2) and, with mListProgress, whether the no-result panel
     * shows.
     */
    private var mListOnline = ArrayList<ProgressData.SubjectProgressBean>()
    /**
     * Rows of the exam table; after a non-empty reply, index 0 holds the column-title row.
     */
    var mListReport = ArrayList<ExamReportData.InfoBean>()
    /**
     * Chooses the first column title of the exam table: "Subject" when true, "Paper" when false.
     */
    var isSubject = true
    // True once the report request is the last one sent, so a failure is known to be the report's.
    private var reportSent = false
    /**
     * Parallel lists for mChart1: the same index in each list describes the same bar.
     */
    var mListXValues = ArrayList<String>()
    var mListYLabels = ArrayList<String>()
    var mListYValues = ArrayList<Float>()
    /**
     * Parallel lists for mChart2, built by populateData from mListOnline; the same index describes
     * the same bar.
     */
    var mListXValues2 = ArrayList<String>()
    var mListYLabels2 = ArrayList<String>()
    var mListYValues2 = ArrayList<Float>()

    /**
     * fragmentView is assigned before callAPI runs, because callAPI looks up the refresh spinner
     * through it.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        fragmentView = inflater.inflate(com.teltetix.study.learning.R.layout.fragment_offline_progress, container, false)
        val mRefresh = fragmentView!!.findViewById<SwipeRefreshLayout>(com.teltetix.study.learning.R.id.mRefresh)
        mRefresh!!.setColorSchemeResources(com.teltetix.study.learning.R.color.purple_500)
        mRefresh.setOnRefreshListener(this)
        layoutManager = GridLayoutManager(requireActivity(), 2)
        fragmentView!!.findViewById<RecyclerView>(com.teltetix.study.learning.R.id.rvTotals)!!.layoutManager = layoutManager
        // rvTotals does not take part in nested scrolling, so an enclosing scrolling parent
        // handles the scroll.
        fragmentView!!.findViewById<RecyclerView>(com.teltetix.study.learning.R.id.rvTotals)!!.setNestedScrollingEnabled(false);
        fragmentView!!.findViewById<RecyclerView>(com.teltetix.study.learning.R.id.rvTotals)!!.setHasFixedSize(false);
        fragmentView!!.findViewById<RecyclerView>(com.teltetix.study.learning.R.id.rvExams)!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)

        // Starts the progress request at once; the report request follows from populateData.
        callAPI()

        return fragmentView
    }

    /**
     * Clears the report rows and marks reportSent before sending, so onError then ignores a
     * failure instead of drawing progress again.
     */
    private fun callReportApi() {
        mListReport.clear()
        reportSent = true
        // The cast only changes the generic type, so it succeeds at runtime. The
        // "getExamReportRestApi" string comes back as the reply's method name and selects the
        // report branch in onSucess.
        Apicall(requireActivity()).getExamReportRestApi(this as OnResponse<UniverSelObjct>, "getExamReportRestApi", LocalStorage.getAccessToken(requireActivity()), LocalStorage.getUserID(requireActivity()), LocalStorage.getInstitudeId(requireActivity()), LocalStorage.getClassId(requireActivity()), "2")
    }

    /**
     * Resets progress state and shows the spinner before requesting, so a reply without status 1
     * leaves the tile grid empty.
     */
    private fun callAPI() {
        mListProgress = ArrayList()
        reportSent = false
        fragmentView!!.findViewById<SwipeRefreshLayout>(com.teltetix.study.learning.R.id.mRefresh)!!.isRefreshing = true
        // The "getOfflineProgressRestApi" string must match the branch in onSucess, or the reply
        // is ignored.
        Apicall(requireActivity()).getOfflineProgressRestApi(this as OnResponse<UniverSelObjct>, "getOfflineProgressRestApi", LocalStorage.getAccessToken(requireActivity()), LocalStorage.getUserID(requireActivity()), LocalStorage.getInstitudeId(requireActivity()), LocalStorage.getClassId(requireActivity()))
    }

    /**
     * Any exception here is printed and swallowed, leaving the screen as far as it got: a null
     * response, a failed cast or a missing progress list. In the progress branch, an exception
     * before populateData also means no report request is sent.
     */
    override fun onSucess(response: UniverSelObjct?) {
        try {
            val methodName = response!!.getMethodname()

            if (methodName == "getOfflineProgressRestApi") {

                fragmentView!!.findViewById<SwipeRefreshLayout>(com.teltetix.study.learning.R.id.mRefresh)!!.isRefreshing = false
                val mProgressData: ProgressData = response.getResponse() as ProgressData
                Log.e("mProgressData", Gson().toJson(mProgressData) + "")
                // Only status 1 replaces the lists. Otherwise mListProgress stays empty because
                // callAPI reset it, but mListOffline and mListOnline keep the previous reply's values.
                if (mProgressData.status != null && mProgressData.status == 1) {

                    // progress must be present when status is 1; a null throws, and the catch
                    // below skips populateData.
                    mListProgress = mProgressData.progress!!
                    mListOffline = mProgressData.offlineProgress as ArrayList<ProgressData.SubjectProgressBean>
                    mListOnline = mProgressData.onlineProgress as ArrayList<ProgressData.SubjectProgressBean>
                    fragmentView!!.findViewById<TextView>(com.teltetix.study.learning.R.id.txtValue)!!.text = mProgressData.avg_perc.toString()
                    // Only a positive average updates the ring, so a zero average leaves the ring
                    // as it was.
                    if (mProgressData.avg_perc > 0) {

                        // toInt drops the fraction: an average of 72.8 shows 72 out of a maximum
                        // of 100.
                        setProgressBar(fragmentView!!.findViewById<CircularProgressIndicator>(  com.teltetix.study.learning.R.id.circular_progress)
                                , 100, mProgressData.avg_perc.toInt())
                    }
                }
                // Runs for any status, so the spinner stops and the report request still goes out.
                populateData()
            } else if (methodName == "getExamReportRestApi") {

                val mResponse: ExamReportData = response.getResponse() as ExamReportData
                // If the status is not 1, mListReport stays as callReportApi cleared it, so the
                // table is hidden below.
                if (mResponse.status != null && mResponse.status == 1) {

                    mListReport = mResponse.info as java.util.ArrayList<ExamReportData.InfoBean>;
                    isSubject = mResponse.subject;
                }
                if (mListReport != null && mListReport.size > 0) {
                    var header = ""
                    if (!isSubject)
                        header = "Paper"
                    else
                        header = "Subject"
                    // The title row goes in at index 0, so three exams give four rows, the first
                    // reading "Subject" or "Paper", then "Date", "Max. Marks", "Marks" and "Rank".
                    mListReport.add(0, ExamReportData.InfoBean("", header, "Date", "Max. Marks", "Marks", "Rank"))

                    fragmentView!!.findViewById<RecyclerView>(com.teltetix.study.learning.R.id.rvExams)!!.adapter = ExamReportAdapter(requireActivity(), mListReport)

                    // view is the fragment's view returned by onCreateView. It is null before that
                    // return or after the view is destroyed, and the catch below absorbs the
                    // exception.
                    view!!.findViewById<LinearLayout>(com.teltetix.study.learning.R.id.hlExamReport)!!.setVisibility(View.VISIBLE);
                } else {
                    view!!.findViewById<LinearLayout>(com.teltetix.study.learning.R.id.hlExamReport)!!.setVisibility(View.GONE);
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * With total 100 and ptogress 72, the ring shows 72 of 100, animated.
     */
    fun setProgressBar(circularProgress: CircularProgressIndicator, total: Int, ptogress: Int) {

        circularProgress.setMaxProgress(total)
        circularProgress.setGradient(3, Color.MAGENTA)
        circularProgress.setCurrentProgress((ptogress))
        circularProgress.setAnimationEnabled(true)

    }

    /**
     * Stops the spinner, shows or hides the tile grid, the no-result panel and the online chart
     * from the current lists, then sends the report request. Both onSucess and onError (before any
     * report request) call it.
     */
    fun populateData() {


        fragmentView!!.findViewById<SwipeRefreshLayout>(com.teltetix.study.learning.R.id.mRefresh)!!.isRefreshing = false

        if (mListProgress != null && mListProgress.size > 0) {
            mProgressDataAdapter = ProgressDataAdapter(requireActivity(), mListProgress)
            fragmentView!!.findViewById<RecyclerView>(com.teltetix.study.learning.R.id.rvTotals)!!.adapter = mProgressDataAdapter
            // Replays the RecyclerView's layout animation on its next layout, so the new tiles
            // animate in.
            fragmentView!!.findViewById<RecyclerView>(com.teltetix.study.learning.R.id.rvTotals)!!.scheduleLayoutAnimation()


            fragmentView!!.findViewById<RecyclerView>(com.teltetix.study.learning.R.id.rvTotals)!!.visibility = View.VISIBLE
        } else
            fragmentView!!.findViewById<RecyclerView>(com.teltetix.study.learning.R.id.rvTotals)!!.visibility = View.GONE
        // The panel is hidden first and shown only when both mListOnline and mListProgress are
        // empty. With online entries and no tiles it stays hidden.
        fragmentView!!.findViewById<LinearLayout>(com.teltetix.study.learning.R.id.ll_noresult)!!.visibility = View.GONE;
        Log.e("mList1", "" + mListOnline.size + "  =  " + mListProgress.size)
        if (mListOnline.size < 1) {
            if (mListProgress.size < 1)
                fragmentView!!.findViewById<LinearLayout>(com.teltetix.study.learning.R.id.ll_noresult)!!.visibility = View.VISIBLE;
            else
                fragmentView!!.findViewById<LinearLayout>(com.teltetix.study.learning.R.id.ll_noresult)!!.visibility = View.GONE;
        }
        if (mListOnline.size > 0) {
            mListXValues2 = ArrayList()
            mListYValues2 = ArrayList()
            mListYLabels2 = ArrayList()
            // Each chart list starts with a blank entry of value 0. Online subjects A and B give
            // labels ["", A, B] and values [0, a, b] before setSkillGraph2 reverses them.
            mListXValues2.add("")
            mListYValues2.add(0f)
            mListYLabels2.add("")
            for (i in 0 until mListOnline.size) {
                mListXValues2.add(mListOnline[i].name)
                val splitlabel = mListOnline[i].name.length

                // perc goes through its text to become a Float, so any numeric type works here.
                mListYValues2.add(mListOnline[i].perc.toString().toFloat())
                // toInt on the text needs a whole-number form such as "45". Text like "45.5"
                // throws, and the catch in onSucess then skips the rest, including the report
                // request.
                mListYLabels2.add(mListOnline[i].perc.toString().toInt().toString())
            }

            setSkillGraph2()

            fragmentView!!.findViewById<LinearLayout>(com.teltetix.study.learning.R.id.llOnlineProgress)!!.visibility = View.VISIBLE;
        } else {
            fragmentView!!.findViewById<LinearLayout>(com.teltetix.study.learning.R.id.llOnlineProgress)!!.visibility = View.GONE;
        }
        // Placed last, so the report request follows every progress result that reaches this
        // method.
        callReportApi();
    }

    /**
     * After a failed progress request this path also runs populateData, so the spinner stops and
     * the report request still goes out. A failed report request is not sent again, and nothing is
     * drawn once the fragment has left its screen.
     */
    override fun onError(error: String?) {
        Log.e("errorerror", "" + error)
        if (isAdded && !reportSent) populateData()
    }

    /**
     * A swipe repeats the whole chain: the progress request, then populateData, then the report
     * request.
     */
    override fun onRefresh() {
        callAPI()
    }




    /**
     * Configures mChart1 from mListXValues and mListYValues, then fills it through setGraphData.
     * The reversal is done in place, so calling this twice without refilling the lists restores
     * their original order.
     */
    fun setSkillGraph() {

        mListYValues.reverse()
        mListYLabels.reverse()
        mListXValues.reverse()

        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart1)!!.setDrawBarShadow(false);
        val mHorizontalBarChart = fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart1)
        val layoutParams: ViewGroup.LayoutParams? = mHorizontalBarChart!!.getLayoutParams();
        // Height is in pixels: four labels with mCount 1 give (4 + 1) * 80 = 400.
        layoutParams!!.height = (mListXValues.size + mCount) * 80;
        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart1)!!.setLayoutParams(layoutParams);


        val description = Description()
        description.text = ""
        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart1)!!.setDescription(description);
        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart1)!!.setPinchZoom(false);
        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart1)!!.setDrawValueAboveBar(true);
        val mXAxis = fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart1)!!.getXAxis();
        mXAxis.setDrawGridLines(false);
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setEnabled(true)
        mXAxis.textSize = 8f
        mXAxis.spaceMax = 0.2f
        mXAxis.setLabelCount((mListXValues.size + mCount));
        // Bar i is labelled with mListXValues[i]; an index outside the array gets an empty label.
        mXAxis.valueFormatter = IndexAxisValueFormatter(mListXValues.toTypedArray());

        val mYAxis = fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart1)!!.getAxisLeft();
        // Axis runs 0 to 110 in steps of 10, so a 100% bar leaves 10 units of space past its end.
        mYAxis.setAxisMaximum(110f);
        mYAxis.setAxisMinimum(0f);
        mYAxis.setEnabled(false)
        mYAxis.position = YAxis.YAxisLabelPosition.INSIDE_CHART

        val mAxisRight = fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart1)!!.getAxisRight();
        mAxisRight.setDrawGridLines(false);
        mAxisRight.setDrawAxisLine(true);
        mAxisRight.setEnabled(true)
        mYAxis.setGranularity(10f);
        setGraphData()

        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart1)!!.animateY(2500);
    }

    /**
     * Builds one BarEntry per value at x = i, in the order the lists have after the reversal in
     * setSkillGraph.
     */
    fun setGraphData() {

        val values =   ArrayList<BarEntry>();
        for (i in mListYValues.indices) {
            values.add(BarEntry(i.toFloat(), mListYValues[i]));
        }
        val set1 = BarDataSet(values, "DataSet 1");

        set1.setDrawValues(true);

        val mColorList = ArrayList<Int>();
        // Bars take these colors in turn and repeat from the start once the list runs out.
        for (i in ColorTemplate.MATERIAL_COLORS.indices) {
            mColorList.add(ColorTemplate.MATERIAL_COLORS[i]);
        }
        for (i in ColorTemplate.VORDIPLOM_COLORS.indices) {
            mColorList.add(ColorTemplate.VORDIPLOM_COLORS[i]);
        }
        set1.setColors(mColorList)
        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart1)!!.setDrawBarShadow(true);
        // With bar shadows on, a faint grey band (alpha 40) is drawn behind each bar.
        set1.setBarShadowColor(Color.argb(40, 150, 150, 150));
        val dataSets = ArrayList<IBarDataSet>();
        dataSets.add(set1);
        val data = BarData(dataSets);
        // PercentFormatter adds a percent sign to each value as given, so values must already be
        // percentages and not fractions.
        data.setValueFormatter( PercentFormatter());
        // Each bar fills 0.7 of its slot, leaving a 0.3 gap between neighbours.
        data.setBarWidth(0.7f);
        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart1)!!.data = data;

        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart1)!!.legend.isEnabled = false;

        // Scaling and touch are off, so the chart cannot be zoomed or dragged.
        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart1)!!.isScaleEnabled = false;
        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart1)!!.setTouchEnabled(false);

        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart1)!!.invalidate();

    }

    /**
     * Same setup as setSkillGraph, but for mChart2 and the second set of lists, with the value
     * axis capped at 100 instead of 110 and no granularity set.
     */
    fun setSkillGraph2() {

        // After the reversal, ["", A, B] becomes [B, A, ""]: B gets x 0, A gets x 1 and the blank
        // entry, with value 0, gets x 2.
        mListYValues2.reverse()
        mListYLabels2.reverse()
        mListXValues2.reverse()

        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart2)!!.setDrawBarShadow(false)
        val mHorizontalBarChart = fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart2)
        val layoutParams: ViewGroup.LayoutParams? = mHorizontalBarChart!!.getLayoutParams();
        // Two online subjects give three labels with the blank entry, so the height is (3 + 1) *
        // 80 = 320 pixels.
        layoutParams!!.height = (mListXValues2.size + mCount) * 80;
        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart2)!!.setLayoutParams(layoutParams);


        val description = Description()
        description.text = ""
        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart2)!!.setDescription(description);
        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart2)!!.setPinchZoom(false);
        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart2)!!.setDrawValueAboveBar(true);
        val mXAxis = fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart2)!!.getXAxis();
        mXAxis.setDrawGridLines(false);
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setEnabled(true)
        mXAxis.textSize = 8f
        mXAxis.spaceMax = 0.2f
        mXAxis.setLabelCount((mListXValues2.size + mCount));
        mXAxis.valueFormatter = IndexAxisValueFormatter(mListXValues2.toTypedArray());

        val mYAxis = fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart2)!!.getAxisLeft();
        mYAxis.setAxisMaximum(100f);
        mYAxis.setAxisMinimum(0f);
        mYAxis.setEnabled(false)
        mYAxis.position = YAxis.YAxisLabelPosition.INSIDE_CHART


        val mAxisRight = fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart2)!!.getAxisRight();
        mAxisRight.setDrawGridLines(false);
        mAxisRight.setDrawAxisLine(true);
        mAxisRight.setEnabled(true)
        setGraphData2()

        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart2)!!.animateY(2500);
    }

    /**
     * Same data build as setGraphData, reading mListYValues2 in its reversed order and drawing on
     * mChart2.
     */
    fun setGraphData2() {

        val values = ArrayList<BarEntry>();
        for (i in mListYValues2.indices) {
            values.add(BarEntry(i.toFloat(), mListYValues2[i]));
        }
        val set1 = BarDataSet(values, "DataSet 1");

        set1.setDrawValues(true);

        val mColorList = ArrayList<Int>();
        for (i in ColorTemplate.MATERIAL_COLORS.indices) {
            mColorList.add(ColorTemplate.MATERIAL_COLORS[i]);
        }
        for (i in ColorTemplate.VORDIPLOM_COLORS.indices) {
            mColorList.add(ColorTemplate.VORDIPLOM_COLORS[i]);
        }
        set1.setColors(mColorList)
        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart2)!!.setDrawBarShadow(true);
        set1.setBarShadowColor(Color.argb(40, 150, 150, 150))
        val dataSets = ArrayList<IBarDataSet>();
        dataSets.add(set1);
        val data = BarData(dataSets);
        data.setValueFormatter(PercentFormatter());
        data.setBarWidth(0.7f);
        // Setting the data replaces whatever the chart showed from an earlier refresh; invalidate
        // below redraws it.
        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart2)!!.setData(data);

        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart2)!!.getLegend().isEnabled = false;

        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart2)!!.isScaleEnabled = false;
        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart2)!!.setTouchEnabled(false);

        fragmentView!!.findViewById<HorizontalBarChart>(com.teltetix.study.learning.R.id.mChart2)!!.invalidate();

    }
}
