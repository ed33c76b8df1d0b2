/*
 * Shows one level of a staff study hierarchy (subjects, papers, units or chapters) as a list, with
 * a pie chart of per-item progress for every level but chapters. onCreate reads the level and ids
 * from the launching Intent and fills the header. It then starts exactly one Apicall request,
 * passing this activity as the OnResponse callback. onSucess matches the returned methodname
 * against the same string the request was sent with, fills rv_listing with the matching adapter,
 * and for every level but chapters builds arrPieChartVal and the mTotal/mCompleted counters before
 * drawing the pie chart. Failures go to onError, which shows a dialog.
 */
package com.teltetix.study.learning.ui.classes

import Interfaces.Apicall

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.github.mikephil.charting.utils.ColorTemplate
import com.google.gson.Gson
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.MainActivity
import com.teltetix.study.learning.ui.classes.model.ChaptersListData
import com.teltetix.study.learning.ui.classes.model.PapersListData
import com.teltetix.study.learning.ui.classes.model.SubjectListData
import com.teltetix.study.learning.ui.classes.model.UnitListData
import com.teltetix.study.learning.utils.AppGlobal
import com.teltetix.studyplanner.ui.staff.classes.adapters.ChaptersItemListAdapter
import com.teltetix.studyplanner.ui.staff.classes.adapters.PapersItemListAdapter
import com.teltetix.studyplanner.ui.staff.classes.adapters.SubjectsItemListAdapter
import com.teltetix.studyplanner.ui.staff.classes.adapters.UnitsItemListAdapter
import com.teltetix.studyplanner.ui.staff.classes.model.CompltedTypeResponse
import com.teltetix.studyplanner.ui.staff.classes.model.PieChartResponse
import com.teltetix.studyplanner.ui.staff.classes.model.RemainingTypeResponse
import com.torletor.ekchat.Interfaces.UniverSelObjct

import kotlinx.android.synthetic.main.listing_layout.*

import java.util.ArrayList
import java.util.Arrays

import utils.CustomDialogue

/**
 * Receives its own network results through OnResponse, so the request methods and onSucess must
 * agree on the method name strings.
 */
class ListingActivity : AppCompatActivity(), OnResponse<UniverSelObjct> {
    var subjectsItemListAdapter: SubjectsItemListAdapter? = null
    var papersItemListAdapter: PapersItemListAdapter? = null
    var unitsItemListAdapter: UnitsItemListAdapter? = null
    var chaptersItemListAdapter: ChaptersItemListAdapter? = null
    /**
     * Running sums of completed and total topics, added to in onSucess and handed to
     * AppGlobal.setChartCenterText for the pie chart centre. Both start at 0.
     */
    var mCompleted = 0
    var mTotal = 0
    var dataPieSets: ArrayList<IPieDataSet> = ArrayList()
    /**
     * Selects the level shown: "0" subjects, "1" papers, "2" units, "3" chapters. When the Intent
     * carries no view_type, the default "0" loads the subjects list.
     */
    var view_type: String = "0"
    var class_id: String = ""
    var subject_id: String = ""
    var paper_id: String = ""
    var unit_id: String = ""
    var modified_date: String = ""
    val unit_sub_heading: String = ""
    var sub_name: String = ""
    var completed: String = ""
    var total_topic: String = ""
    var percentage: String = ""
    var dataSets: ArrayList<IBarDataSet> = ArrayList<IBarDataSet>()
    /**
     * Stays -1 until setBarWidth computes a width from the number of bar data sets.
     */
    var defaultBarWidth = -1f
    /**
     * Labels looked up by bar index through IndexAxisValueFormatter in setChart, so entry x value
     * 0 takes the first label, 1 the second, and so on.
     */
    var xAxisValues: List<String> = ArrayList(
        Arrays.asList(
            "B.SC - I (A)",
            "B.SC - I (B)",
            "March",
            "April",
            "May",
            "June",
            "July",
            "August",
            "September",
            "October",
            "November",
            "December"
        )
    )

    /**
     * One entry per listed item as (percent string, name), rebuilt by each onSucess branch and
     * read by loadPieChartData.
     */
    private val arrPieChartVal = ArrayList<PieChartResponse>()
    private val arrCompleted = ArrayList<CompltedTypeResponse>()
    private val arrRemaining = ArrayList<RemainingTypeResponse>()
    private var layoutManager: LinearLayoutManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.listing_layout)


        // Each extra is prefixed with "" to give a non-null String. An extra that is present but
        // null therefore becomes the text "null", not an empty string.
        if (intent.hasExtra("view_type")) {
            view_type = "" + intent.getStringExtra("view_type")
        }
        if (intent.hasExtra("class_id")) {
            class_id = "" + intent.getStringExtra("class_id")
        }
        if (intent.hasExtra("subject_id")) {
            subject_id = "" + intent.getStringExtra("subject_id")
        }
        if (intent.hasExtra("paper_id")) {
            paper_id = "" + intent.getStringExtra("paper_id")
        }
        if (intent.hasExtra("unit_id")) {
            unit_id = "" + intent.getStringExtra("unit_id")

        }
        if (intent.hasExtra("sub_name")) {
            sub_name = "" + intent.getStringExtra("sub_name")
        }
        if (intent.hasExtra("completed")) {
            completed = "" + intent.getStringExtra("completed")
        }
        if (intent.hasExtra("total_topic")) {
            total_topic = "" + intent.getStringExtra("total_topic")
        }
        if (intent.hasExtra("percentage")) {
            percentage = "" + intent.getStringExtra("percentage")
         }
        if (intent.hasExtra("modified_date")) {
            modified_date = "" + intent.getStringExtra("modified_date")
        }
        // Only the sub_name, percentage and modified_date checks below depend on optional extras.
        // Everything else is driven by view_type.
        iv_home.visibility = View.VISIBLE

        // Each branch sets the default heading and starts one list request. A view_type outside
        // "0" to "3" starts no request, so the list stays empty.
        if (view_type.equals("0")) {
            tv_heading.text = "Subjects"
            ll_unit_view.visibility = View.GONE
            tv_subject_name.text = LocalStorage.getSubjectName(this)
            subjectListAPI()
        } else if (view_type.equals("1")) {
            tv_heading.text = "Papers"
            ll_unit_view.visibility = View.GONE
            tv_subject_name.text = sub_name

            papersListAPI()
        } else if (view_type.equals("2")) {
            tv_heading.text = "Units"
            ll_unit_view.visibility = View.VISIBLE
            tv_paper_name.text = sub_name

            tv_subject_name.text = LocalStorage.getSubjectName(this)
            unitListAPI()
            // Saves this unit-level title so the chapters screen ("3") opened from here can show
            // it in brackets after its own title.
            LocalStorage.setUnitSubHeading(this, sub_name)
        } else if (view_type.equals("3")) {
            tv_heading.text = "Chapters"
            ll_unit_view.visibility = View.GONE
            tv_subject_name.text = sub_name
            chapterListAPI()
        }

        // A non-empty sub_name replaces the heading set above. For chapters, with sub_name
        // "Algebra" and a stored unit heading "Paper I", the heading becomes "Algebra (Paper I)".
        if (sub_name.isNotEmpty()) {
            if (view_type.equals("3"))
                tv_heading.text = sub_name + " (" + LocalStorage.getUnitSubHeading(this) + ")"
            else
                tv_heading.text = "" + sub_name

        }
        if (!modified_date.equals("", ignoreCase = true)) {
            tv_heading1.visibility = View.VISIBLE
            tv_heading1.text = "last updated : " + modified_date
        } else
            tv_heading1.visibility = View.GONE

        // Progress figures are shown only when a percentage extra was passed. percentage must be
        // an integer string: toInt throws NumberFormatException for values such as "45.5", and
        // that exception is not caught in onCreate.
        if (percentage != "") {
            card_view_info.visibility = View.GONE
            tv_completed.text = completed + "/" + total_topic
            tv_prcent.text = percentage + "%"

            subject_progress.progress = percentage.toInt()
            // Colour bands: 0 to 25 red, 26 to 75 yellow, above 75 green. For example, 25 is red,
            // 26 is yellow and 76 is green.
            if (percentage.toInt() <= 25) {
                subject_progress.setIndicatorColor(resources.getColor(R.color.red))
            } else if (percentage.toInt() > 25 && percentage.toInt() <= 75) {
                subject_progress.setIndicatorColor(resources.getColor(R.color.yellow_eskills))
            } else if (percentage.toInt() > 75) {
                subject_progress.setIndicatorColor(resources.getColor(R.color.green))

            }
        }

        iv_back.setOnClickListener {
            finish()
        }
        // Starts MainActivity on top of the current stack without finishing this screen or setting
        // Intent flags.
        iv_home.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    MainActivity::class.java

                )
            )
        }
    }

    /**
     * Subjects are scoped only by the class id held in LocalStorage. No Intent id is sent.
     */
    private fun subjectListAPI() {
        Apicall(this@ListingActivity).staff_subjects_list(
            this@ListingActivity,
            "staff_subjects_list",
            LocalStorage.getAccessToken(this@ListingActivity),
            LocalStorage.getUserID(this@ListingActivity),
            LocalStorage.getInstitudeId(this@ListingActivity),
            LocalStorage.getClassId(this@ListingActivity)
        )
    }

    private fun papersListAPI() {
        // Any stored value other than exactly "false" sends "1", so an unset or unexpected value
        // also requests the review flag.
        val showReview = if (LocalStorage.getShowReviewStaffListing(this).equals("false")) "0" else "1"
        Apicall(this@ListingActivity).staff_papers_list(
            this@ListingActivity,
            "staff_papers_list",
            LocalStorage.getAccessToken(this@ListingActivity),
            LocalStorage.getUserID(this@ListingActivity),
            LocalStorage.getInstitudeId(this@ListingActivity),
            LocalStorage.getClassId(this@ListingActivity),
            showReview,
            subject_id


        )
    }

    /**
     * Units need both subject_id and paper_id from the Intent. If either extra was missing, an
     * empty string is sent.
     */
    private fun unitListAPI() {
        Apicall(this@ListingActivity).staff_units_list(
            this@ListingActivity,
            "staff_units_list",
            LocalStorage.getAccessToken(this@ListingActivity),
            LocalStorage.getUserID(this@ListingActivity),
            LocalStorage.getInstitudeId(this@ListingActivity),
            LocalStorage.getClassId(this@ListingActivity),
            subject_id,
            paper_id

        )
    }

    /**
     * Sends subject_id, paper_id and unit_id, so the chapters screen must be launched with all
     * three to narrow the query.
     */
    fun chapterListAPI() {

        Apicall(this@ListingActivity).staff_cheapters_list(
            this@ListingActivity,
            "staff_cheapters_list",
            LocalStorage.getAccessToken(this@ListingActivity),
            LocalStorage.getUserID(this@ListingActivity),
            LocalStorage.getInstitudeId(this@ListingActivity),
            LocalStorage.getClassId(this@ListingActivity),
            subject_id,
            paper_id,
            unit_id

        )
    }

    /**
     * Every branch casts response.response to the model for its method name. A null response, a
     * wrong type or a non-numeric count throws inside the try and is only printed. Any UI steps
     * already done in that branch remain on screen.
     */
    override fun onSucess(response: UniverSelObjct?) {
        try {
            when (response!!.methodname) {
                "staff_units_list" -> {
                    val unitListData = response.response as UnitListData
                    Log.e("unitListData", "status" + unitListData.status)

                    // Each response builds a new layout manager and adapter, so data from an
                    // earlier response is not carried over into the list.
                    layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                    rv_listing.setLayoutManager(layoutManager)
                    unitsItemListAdapter = UnitsItemListAdapter(this)
                    rv_listing.setAdapter(unitsItemListAdapter)
                    rv_listing.setNestedScrollingEnabled(false)
                    rv_listing.setHasFixedSize(false)
                    unitsItemListAdapter!!.addData(unitListData.info)
                    unitsItemListAdapter!!.notifyDataSetChanged()
                    rv_listing.scheduleLayoutAnimation()
                    arrCompleted.clear()
                    arrRemaining.clear()
                    arrPieChartVal.clear()
                    // Builds one pie entry per unit and adds each unit's topic counts to the
                    // running sums. total_topic and completed must be integer strings, or toInt
                    // throws and the chart is not drawn.
                    for (i in unitListData.info.indices) {
                        arrPieChartVal.add(
                            PieChartResponse(
                                "" + unitListData.info.get(
                                    i
                                ).perc, unitListData.info.get(i).name
                            )
                        )
                        mTotal += unitListData.info.get(i).total_topic.toInt()
                        mCompleted += unitListData.info.get(i).completed.toInt()
                    }
                    Log.e("NewArray", "comp.size " + arrCompleted.size)
                    Log.e("NewArray", "rem.size " + arrRemaining.size)
                    // setupPieChart styles the chart before loadPieChartData gives it data. The
                    // same order is kept in the subjects and papers branches.
                    setupPieChart()
                    loadPieChartData(arrPieChartVal)
                }
                "staff_subjects_list" -> {
                    val subjectListData = response.response as SubjectListData


                    layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                    rv_listing.setLayoutManager(layoutManager)
                    subjectsItemListAdapter = SubjectsItemListAdapter(this)
                    rv_listing.setAdapter(subjectsItemListAdapter)
                    rv_listing.setNestedScrollingEnabled(false)
                    rv_listing.setHasFixedSize(false)
                    subjectsItemListAdapter!!.addData(subjectListData.info)
                    subjectsItemListAdapter!!.notifyDataSetChanged()
                    rv_listing.scheduleLayoutAnimation()
                    arrCompleted.clear()
                    arrRemaining.clear()
                    arrPieChartVal.clear()
                    for (i in subjectListData.info.indices) {
                        arrPieChartVal.add(
                            PieChartResponse(
                                "" + subjectListData.info.get(
                                    i
                                ).perc, subjectListData.info.get(i).name
                            )
                        )
                        mTotal += subjectListData.info.get(i).total_topic.toInt()
                        mCompleted += subjectListData.info.get(i).completed.toInt()

                    }

                    setupPieChart()
                    setupPieChart()
                    loadPieChartData(arrPieChartVal)
                }
                "staff_cheapters_list" -> {
                    val chaptersListData = response.response as ChaptersListData
                    Log.e("chaptersListData", "status" + chaptersListData.status)

                    // Chapters show no chart: the chart container is hidden and no pie data is
                    // built.
                    ll_chart_view.visibility = View.GONE

                    layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                    rv_listing.setLayoutManager(layoutManager)
                    chaptersItemListAdapter = ChaptersItemListAdapter(this)
                    rv_listing.setAdapter(chaptersItemListAdapter)
                    rv_listing.setNestedScrollingEnabled(false)
                    rv_listing.setHasFixedSize(false)
                    chaptersItemListAdapter!!.addData(chaptersListData.info)
                    chaptersItemListAdapter!!.notifyDataSetChanged()
                    rv_listing.scheduleLayoutAnimation()

                }
                "staff_papers_list" -> {
                    val papersListData = response.response as PapersListData

                    layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                    rv_listing.setLayoutManager(layoutManager)
                    papersItemListAdapter = PapersItemListAdapter(this)
                    rv_listing.setAdapter(papersItemListAdapter)
                    rv_listing.setNestedScrollingEnabled(false)
                    rv_listing.setHasFixedSize(false)
                    papersItemListAdapter!!.addData(papersListData.info)
                    papersItemListAdapter!!.notifyDataSetChanged()
                    rv_listing.scheduleLayoutAnimation()

                    arrCompleted.clear()
                    arrRemaining.clear()
                    arrPieChartVal.clear()
                    // Same index range as indices. It is empty when info has no items, and the
                    // chart is then drawn with no slices.
                    for (i in 0..papersListData.info.size - 1) {
                        arrPieChartVal.add(
                            PieChartResponse(
                                "" + papersListData.info.get(
                                    i
                                ).perc, papersListData.info.get(i).name
                            )
                        )
                        mTotal += papersListData.info.get(i).total_topic.toInt()
                        mCompleted += papersListData.info.get(i).completed.toInt()
                    }

                    setupPieChart()
                    loadPieChartData(arrPieChartVal)
                }
            }
        } catch (e: Exception) {
            // All response failures end here with only a stack trace and no message to the user.
            e.printStackTrace();
        }
    }

    /**
     * Any?.toString on a null error gives "null", so the dialog still opens with that text.
     */
    override fun onError(error: String?) {
        CustomDialogue.showcustomblank(this@ListingActivity, "Alert", error.toString())
    }

    /**
     * Builds a two-set grouped bar chart from arrCompleted and arrRemaining. totalProducts is only
     * forwarded to setBarWidth.
     */
    private fun setChart(totalProducts: Int) {
        val list: ArrayList<BarEntry> = ArrayList()
        for (i in arrCompleted.indices) {
            val input = arrCompleted[i].xvalues.toFloat()
            list.add(BarEntry(i.toFloat(), input))

        }
        val list2: ArrayList<BarEntry> = ArrayList()
        for (i in arrRemaining.indices) {
            val input = arrRemaining[i].yvalues.toFloat()
            // Remaining bars start at x = 1 while completed bars start at 0. groupBars in
            // setBarWidth later sets the x positions of both sets again.
            list2.add(BarEntry((i + 1).toFloat(), input))
        }

        // Replaced on each call so that setBarWidth counts only the two sets built here.
        dataSets = ArrayList()
        val completed_type = BarDataSet(list, "Completed")
        completed_type.color = Color.rgb(65, 168, 121)
        completed_type.valueTextColor = Color.rgb(55, 70, 73)
        completed_type.setValueTextSize(10f)

        val remaining_type = BarDataSet(list2, "Remaining")
        remaining_type.setColors(Color.rgb(241, 107, 72))
        remaining_type.valueTextColor = Color.rgb(55, 70, 73)
        remaining_type.setValueTextSize(10f)

        // create a data object with the data sets
        dataSets.add(completed_type)
        dataSets.add(remaining_type)
        val data = BarData(dataSets)

        barchart!!.data = data
        barchart!!.getAxisLeft().setAxisMinimum(0f)
        barchart!!.getDescription().setEnabled(false)
        barchart!!.getAxisRight().setAxisMinimum(0f)
        barchart!!.setDrawBarShadow(false)
        barchart!!.setDrawValueAboveBar(true)
        // MPAndroidChart draws value labels only while fewer than this many entries are visible.
        barchart!!.setMaxVisibleValueCount(10)
        barchart!!.setPinchZoom(false)
        barchart!!.setDrawGridBackground(false)

        val l: Legend = barchart!!.getLegend()
        l.isWordWrapEnabled = true
        l.textSize = 13f
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        l.form = Legend.LegendForm.CIRCLE
        val xAxis: XAxis = barchart!!.getXAxis()
        xAxis.setGranularity(1f)
        xAxis.setCenterAxisLabels(true)
        xAxis.setDrawGridLines(false)
        xAxis.labelRotationAngle = -45f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Overridden in setBarWidth whenever there is more than one data set.
        xAxis.axisMaximum = 2f
        barchart!!.getXAxis().setValueFormatter(IndexAxisValueFormatter(xAxisValues))

        val leftAxis: YAxis = barchart!!.getAxisLeft()
        leftAxis.removeAllLimitLines()
        leftAxis.setTypeface(Typeface.DEFAULT)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis.setTextColor(Color.BLACK)
        leftAxis.setDrawGridLines(false)
        barchart!!.getAxisRight().setEnabled(false)

        // Must run after barchart.data is set, because it reads getBarData to compute the group
        // width.
        setBarWidth(data, totalProducts)

        barchart!!.invalidate()
    }

    /**
     * Grouping needs at least two data sets. With one set or none, nothing here changes.
     */
    private fun setBarWidth(data: BarData, totalProducts: Int) {
        if (dataSets.size > 1) {
            // Sizes bars so a group fills one x unit with 0.3 group space and 0.02 bar space. With
            // 2 sets: (1 - 0.3) / 2 - 0.02 = 0.33.
            defaultBarWidth = (1 - 0.3f) / dataSets.size - 0.02f
            if (defaultBarWidth >= 0f) data.barWidth = defaultBarWidth else Toast.makeText(
                this,
                "Default Barwdith $defaultBarWidth",
                Toast.LENGTH_SHORT
            ).show()
            barchart!!.getXAxis().axisMinimum = 0f
            // getGroupWidth is sets × (barWidth + barSpace) + groupSpace. With 2 sets that is 2 ×
            // (0.33 + 0.02) + 0.3 = 1.0, so the axis spans 0 to 2.
            barchart!!.getXAxis().axisMaximum =
                0 + barchart!!.getBarData().getGroupWidth(0.3f, 0.02f) * 2

            barchart!!.getXAxis().setCenterAxisLabels(true)
            // Moves every bar so group i starts at 0 + i × groupWidth. Uses the same spacing
            // values as the width calculation above.
            barchart!!.groupBars(0f, 0.3f, 0.02f)
            barchart!!.invalidate()
        }
    }

    /**
     * Sets only appearance and legend layout. No data is set here, so it can be called before
     * loadPieChartData.
     */
    private fun setupPieChart() {
        piechart.setDrawHoleEnabled(true)
        // With percent values on, each slice's label is its share of the sum of all entries, not
        // the raw perc value. Inputs 50 and 30 show as 62.5% and 37.5%.
        piechart.setUsePercentValues(true)
        piechart.setDrawEntryLabels(false)
        piechart.setEntryLabelTextSize(12f)
        piechart.setEntryLabelColor(Color.BLACK)
        piechart.setCenterText("")


        piechart.setCenterTextSize(20f)
        piechart.getDescription().setEnabled(false)
        piechart.setExtraOffsets(20f, 0f, 20f, 0f)
        piechart.setDragDecelerationFrictionCoef(0.95f)
        piechart.setDrawRoundedSlices(false)
        val l: Legend = piechart.getLegend()
        l.verticalAlignment= Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment= Legend.LegendHorizontalAlignment.LEFT
        l.orientation= Legend.LegendOrientation.VERTICAL
        l.setDrawInside(false)
        l.setEnabled(true)
        l.setYOffset(10f)
    }
    /**
     * Turns (percent, name) pairs into slices in list order and draws them with an animation. Each
     * percent must parse as a Float, or NumberFormatException reaches onSucess's catch before the
     * chart is updated.
     */
    private fun loadPieChartData(pieValues: List<PieChartResponse>) {
        val entries: ArrayList<PieEntry> = ArrayList()
        Log.e("mPerc", Gson().toJson(pieValues))
        // NOTE: The order of the entries when being added to the entries array determines their position around the center of
        // the chart.
        for (i in pieValues.indices) {
            entries.add(PieEntry(pieValues.get(i).percent.toFloat(), pieValues.get(i).name))
        }


        // Material colours first, then Vordiplom colours. The data set reuses this list in order
        // when there are more slices than colours.
        val colors: ArrayList<Int> = ArrayList()
        for (c in ColorTemplate.MATERIAL_COLORS) colors.add(c)
        for (c in ColorTemplate.VORDIPLOM_COLORS) colors.add(c)


        dataPieSets = ArrayList()

        val dataSet = PieDataSet(entries, "")
        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f
        // Centre text comes from the running mTotal and mCompleted built in onSucess, not from the
        // pie entries.
        AppGlobal.setChartCenterText(this, mTotal, mCompleted, piechart)


        dataSet.setColors(colors)
        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.valueLinePart1Length = 0.2f
        dataSet.valueLinePart2Length = 0.4f
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataPieSets.add(dataSet)

        val data = PieData(dataSet)
        // The formatter is given the chart so it appends "%" to values when percent mode is on.
        data.setValueFormatter(PercentFormatter(piechart))
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.BLACK)
        piechart.setData(data)


        piechart.invalidate()
        // Animates the slices in over 1400 ms. The data was already set above, so the animation
        // shows the new values.
        piechart.animateY(
            1400,
            Easing.EaseInOutQuad
        )
    }

}
