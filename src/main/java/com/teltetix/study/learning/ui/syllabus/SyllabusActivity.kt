/*
 * Shows a list of subjects received as JSON in the "mData" intent extra, together with a pie chart
 * with one slice per subject. onCreate parses the extra with Gson and hands the list to the
 * adapter. It then sums each subject's topic counts into mTotal and mCompleted and builds one
 * PieChartResponse per subject. After that, setupPieChart configures the chart and
 * loadPieChartData fills it, passing the sums to AppGlobal.setChartCenterText. The back button
 * closes the screen and the home button starts MainActivity; onSucess and onError are the
 * OnResponse callbacks.
 */
package com.teltetix.study.learning.ui.syllabus

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.github.mikephil.charting.utils.ColorTemplate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.ui.MainActivity
import com.teltetix.study.learning.ui.home.model.HomeListData
import com.teltetix.study.learning.utils.AppGlobal
import com.teltetix.studyplanner.ui.staff.classes.model.PieChartResponse
import com.teltetix.studyplanner.ui.syllabus.adapter.SyllabusSubjectsAdapter
import com.torletor.ekchat.Interfaces.UniverSelObjct

import kotlinx.android.synthetic.main.activity_syllabus.*

import java.lang.reflect.Type

import utils.CustomDialogue

class SyllabusActivity : AppCompatActivity(), OnResponse<UniverSelObjct> {
    private lateinit var layoutManager: LinearLayoutManager
    var subjectsAdapter: SyllabusSubjectsAdapter? = null
    var dataPieSets = ArrayList<IPieDataSet>()
    var sub_name: String = ""
    var completed: String = ""
    var total_topic: String = ""
    var percentage: String = ""

    var mListSubjects: List<HomeListData.SubjectsBean> = emptyList()


    var dataSets = ArrayList<IBarDataSet>()
    var xAxisValues: List<String> =
        ArrayList(
            listOf(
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
    private val arrPieChartVal = ArrayList<PieChartResponse>()

    /**
     * These start at zero and grow only in onCreate's loop. loadPieChartData reads them, so the
     * loop has to finish before it is called.
     */
    var mTotal: Int=0
    var mCompleted: Int=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_syllabus)

        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_subjects.setLayoutManager(layoutManager)
        rv_subjects.setItemAnimator(DefaultItemAnimator())


        // Without this extra, mListSubjects stays empty and the whole adapter and chart block
        // below is skipped. Only the header and buttons get set up.
        if (intent.hasExtra("mData")) {
            val mData = intent.getStringExtra("mData")
            val listType: Type =
                object : TypeToken<List<HomeListData.SubjectsBean>?>() {}.getType()
            mListSubjects = Gson().fromJson(mData, listType)
        }


        arrPieChartVal.clear()

        if (mListSubjects.size > 0) {
            subjectsAdapter = SyllabusSubjectsAdapter(this)
            rv_subjects!!.adapter = subjectsAdapter
            rv_subjects.setNestedScrollingEnabled(false);
            rv_subjects.setHasFixedSize(false);

            subjectsAdapter!!.addData(mListSubjects)
            subjectsAdapter!!.notifyDataSetChanged()
            rv_subjects.scheduleLayoutAnimation()



            for (i in 0 until mListSubjects.size) {

                 // The counts accumulate across subjects. For example, total_topic "10" and "6"
                 // with completed "4" and "3" give mTotal 16 and mCompleted 7.
                 mTotal = mTotal  + mListSubjects[i].total_topic.toInt()
                 mCompleted = mCompleted + mListSubjects[i].completed.toInt()


            // perc is stored as a string here and turned back into a float in loadPieChartData, so
            // each subject becomes exactly one slice.
            var per=  mListSubjects[i].perc.toString()
                var title= mListSubjects[i].name
                arrPieChartVal.add(PieChartResponse(per,title ))

            }

            // The chart is configured first so that the data loaded next is drawn with these
            // settings.
            setupPieChart();
            loadPieChartData(arrPieChartVal)
        }

        iv_home.visibility = View.VISIBLE
        tv_heading.text = "Syllabus"

        iv_back.setOnClickListener({ view: View? -> finish() })
        iv_home.setOnClickListener({
            val mainIntent = Intent(this, MainActivity::class.java)
            startActivity(mainIntent)
        })

    }


    /**
     * Only the method name is read. Any exception, including the one thrown by !! on a null
     * response, is printed and not rethrown.
     */
    override fun onSucess(response: UniverSelObjct?) {
        try {
            response!!.getMethodname()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null error is shown as the text "null", because toString() is called on the nullable
     * value.
     */
    override fun onError(error: String?) {
        CustomDialogue.showcustomblank(this, "Alert", error.toString())
    }


    //-----------------------PieChart -----------------------------------------
    private fun setupPieChart() {
        piechart.setDrawHoleEnabled(true)
        // Slices are shown as each entry's share of the sum of all entries, not as the raw perc.
        // For example, subjects at 50 and 25 appear as 66.7% and 33.3%.
        piechart.setUsePercentValues(true)
        // Slice labels are hidden, so subject names appear only in the legend configured below.
        piechart.setDrawEntryLabels(false)
        piechart.setEntryLabelTextSize(12f)
        piechart.setEntryLabelColor(Color.BLACK)
        piechart.setCenterText("")
        piechart.setCenterTextSize(20f)
        piechart.getDescription().setEnabled(false)
        val l: Legend = piechart.getLegend()
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setDrawInside(false)
        l.isEnabled=true
        piechart.setExtraOffsets(20f, 0f, 20f, 0f)

        piechart.setDragDecelerationFrictionCoef(0.95f)

        piechart.setDrawRoundedSlices(false)
        l.yOffset = 10f
    }

    private fun loadPieChartData(pieValues: List<PieChartResponse>) {

        val dataEntries: MutableList<PieEntry> = ArrayList()
        // Each response gives one PieEntry, with its percent as the slice value and its name as
        // the legend label.
        for (i in 0..pieValues.size - 1) {
            dataEntries.add(PieEntry(pieValues.get(i).percent.toFloat(), pieValues.get(i).name))
        }

        val colors: MutableList<Int> = ArrayList()
        // The Material palette comes first, then the Vordiplom palette. If there are more subjects
        // than colors, the data set reuses colors in a cycle.
        for (c in ColorTemplate.MATERIAL_COLORS) colors.add(c)
        for (c in ColorTemplate.VORDIPLOM_COLORS) colors.add(c)

        // Replaced on every call, so it holds only the data set built here.
        dataPieSets = ArrayList()
        val dataSet = PieDataSet(dataEntries, "")
        dataSet.sliceSpace=3f
        dataSet.selectionShift=5f
        AppGlobal.setChartCenterText(
            this,
            mTotal,mCompleted,
            piechart
        )
        dataSet.colors = colors
        dataSet.valueLinePart1OffsetPercentage=80f
        dataSet.valueLinePart1Length=0.2f
        dataSet.valueLinePart2Length=0.4f
        // Values are drawn outside their slices, joined by the two-part lines sized just above.
        dataSet.yValuePosition=PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataPieSets.add(dataSet)
        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter(piechart))
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.BLACK)
        // After the data is set, invalidate redraws the chart and animateY runs a 1400 ms reveal.
        piechart.setData(data)
        piechart.invalidate()
        piechart.animateY(1400, Easing.EaseInOutQuad);
    }

}
