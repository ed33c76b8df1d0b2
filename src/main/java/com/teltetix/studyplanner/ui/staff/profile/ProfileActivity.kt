/*
 * Shows the signed-in user's profile from values kept in LocalStorage and from JSON lists kept in
 * the default SharedPreferences. onCreate wires the back button, fills the fields through setUI
 * and then calls getStaffProfileRestAPi. A reply reaches onSucess; if its method name is
 * "getStaffProfileRestAPi" and its status is 1, the user fields and the other_info list are
 * written back to storage and setUI runs again. The screen therefore always reads from storage,
 * never from the reply itself. setChart and setBarWidth build a grouped bar chart from
 * arrCompleted and arrRemaining, and the two methods share dataSets.
 */
package com.teltetix.studyplanner.ui.staff.profile

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.login.model.LoginData
import com.teltetix.studyplanner.ui.staff.classes.model.CompltedTypeResponse
import com.teltetix.studyplanner.ui.staff.classes.model.RemainingTypeResponse
import com.torletor.ekchat.Interfaces.UniverSelObjct
import kotlinx.android.synthetic.main.profile_layout.*
import java.lang.reflect.Type

class ProfileActivity : AppCompatActivity(), OnResponse<UniverSelObjct> {

    /**
     * Entries whose xvalues become the bar heights of the "Completed" set; onSucess clears this
     * list together with arrRemaining.
     */
    private val arrCompleted = ArrayList<CompltedTypeResponse>()
    /**
     * Labels for IndexAxisValueFormatter, so x index i is labelled with element i.
     */
    var xAxisValues = ArrayList<String>()
    private val arrRemaining = ArrayList<RemainingTypeResponse>()
    /**
     * setChart replaces this list on every call, and setBarWidth groups bars only when it holds
     * more than one set.
     */
    var dataSets = ArrayList<IBarDataSet>()

    /**
     * -1 means no width has been computed yet; setBarWidth applies the width only when it is not
     * negative.
     */
    var defaultBarWidth = -1f


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_layout)


        iv_back.setOnClickListener {
            finish()
        }

        tv_heading.text = "Profile"

        // setUI runs before the request so that stored values appear at once.
        setUI()
        getStaffProfileRestAPi()


    }

    private fun setUI() {


        tv_fullname.text = LocalStorage.getFirstName(this)

        tv_email.text = LocalStorage.getEmail(this)

        // The stored number is shown after a fixed +91- prefix.
        tv_phone.text = "+91-${LocalStorage.getPhone(this)}"

        tv_dob.text = "${LocalStorage.getDOB(this)}"

        Glide.with(this).load(LocalStorage.getPhoto(this))
            .placeholder(R.drawable.default_img).into(cv_profile_img)



        // Each call re-reads and re-parses the stored JSON. An absent key, a null element or an
        // empty list throws here, and that exception is not caught.
        tv_institute_name.text = getClassInfoArrayList("other_info")!!.get(0)!!.institute_name
        tv_class_name.text = getClassInfoArrayList("class_info")!!.get(0)!!.class_name
        tv_class_id.text = getClassInfoArrayList("class_info")!!.get(0)!!.class_id



        // getArrayList parses "other_info" again for each of these six fields.
        tv_father_name.text = getArrayList("other_info")!!.get(0)!!.father_name
        tv_mother_name.text = getArrayList("other_info")!!.get(0)!!.mother_name


        tv_address.text = getArrayList("other_info")!!.get(0)!!.address
        tv_state.text = getArrayList("other_info")!!.get(0)!!.state_name
        tv_city.text = getArrayList("other_info")!!.get(0)!!.city_name
        tv_pincode.text = getArrayList("other_info")!!.get(0)!!.pincode


    }

    /**
     * The TypeToken carries the generic list type past erasure so Gson builds OtherInfoBean
     * objects. If the key is absent, getString returns null and the !! throws.
     */
    fun getArrayList(key: String): ArrayList<LoginData.InfoBean.OtherInfoBean?>? {
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val gson = Gson()
        val json: String = prefs.getString(key, null)!!
        val type: Type =
            object : TypeToken<ArrayList<LoginData.InfoBean.OtherInfoBean?>?>() {}.getType()
        return gson.fromJson(json, type)
    }

    fun getClassInfoArrayList(key: String): ArrayList<LoginData.InfoBean.ClassInfoBean?>? {
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val gson = Gson()
        val json: String = prefs.getString(key, null)!!
        val type: Type =
            object : TypeToken<ArrayList<LoginData.InfoBean.ClassInfoBean?>?>() {}.getType()
        return gson.fromJson(json, type)
    }

    override fun onSucess(body: UniverSelObjct?) {
        try {
            // A null body throws at the !!; the catch below only prints the stack trace.
            if (body!!.methodname.equals("getStaffProfileRestAPi")) {
                val response = body.getResponse() as LoginData

                // The null check comes first, so a reply without a status is ignored.
                if (response.status != null && response.status == 1) {
                    arrRemaining.clear()
                    arrCompleted.clear()


                    LocalStorage.setFirstName(this, response.info.firstname)
                    LocalStorage.setLastName(this, response.info.lastname)
                    LocalStorage.setEmail(this, response.info.email)
                    LocalStorage.setPhone(this, response.info.phone)
                    LocalStorage.setPhoto(this, response.info.image)
                    LocalStorage.setDOB(this, response.info.dob)
                    LocalStorage.setUserName(this, response.info.username)

                    // Only other_info is rewritten, so setUI keeps showing the class_info stored
                    // earlier.
                    saveArrayList(
                        response.info.other_info as ArrayList<LoginData.InfoBean.OtherInfoBean>,
                        "other_info"
                    );


                    setUI()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Errors are ignored, and the screen keeps the values it read from storage.
     */
    override fun onError(error: String) {}

    fun saveArrayList(list: ArrayList<LoginData.InfoBean.OtherInfoBean>?, key: String) {
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = prefs.edit()
        val gson = Gson()
        val json = gson.toJson(list)
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the setUI call that follows reads the new JSON.
        editor.putString(key, json)
        editor.apply()
    }

    /**
     * Builds two bar sets, one per list, in that order. The size parameter is passed straight on
     * to setBarWidth.
     */
    private fun setChart(size: Int) {
        val values1: ArrayList<BarEntry> = ArrayList()
        for (i in arrCompleted.indices) {
            val valuey = arrCompleted.get(i).xvalues.toFloat()
            values1.add(BarEntry(i.toFloat(), valuey))
        }
        val values2: ArrayList<BarEntry> = ArrayList()
        for (i in arrRemaining.indices) {
            // This set's x values start at 1 while the first set starts at 0, e.g. two entries
            // each give x 0,1 and x 1,2.
            val x = i + 1
            val valuey = arrRemaining.get(i).yvalues.toFloat()
            values2.add(BarEntry(x.toFloat(), valuey))
        }
        dataSets = ArrayList()
        // a data set represent a group of entries
        val set1: BarDataSet = BarDataSet(values1, "Completed")
        set1.setColor(Color.rgb(65, 168, 121))
        set1.valueTextColor = Color.rgb(55, 70, 73)
        set1.valueTextSize = 10f
        val set2: BarDataSet = BarDataSet(values2, "Total Topics")
        set2.setColors(Color.rgb(241, 107, 72))
        set2.valueTextColor = Color.rgb(55, 70, 73)
        set2.valueTextSize = 10f
        dataSets.add(set1)
        dataSets.add(set2)
        val data: BarData = BarData(dataSets)
        barchart.setData(data)
        // Both y axes start at zero, so the bar heights are measured from the baseline.
        barchart.getAxisLeft().setAxisMinimum(0f)
        barchart.getDescription().setEnabled(false)
        barchart.getAxisRight().setAxisMinimum(0f) // this replaces setStartAtZero(true)
        barchart.setDrawBarShadow(false)
        barchart.setDrawValueAboveBar(true)
        barchart.setMaxVisibleValueCount(10)
        barchart.setPinchZoom(false)
        barchart.setDrawGridBackground(false)
        val legend = barchart.getLegend()
        legend.setWordWrapEnabled(true)
        legend.setTextSize(13f)
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        legend.setDrawInside(false)
        legend.setForm(Legend.LegendForm.CIRCLE)

        val xAxis = barchart.getXAxis()
        xAxis.setGranularity(1f)
        xAxis.setCenterAxisLabels(true)
        xAxis.setDrawGridLines(false)
        xAxis.setLabelRotationAngle(-45f)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        // When there are two data sets, setBarWidth replaces this maximum with the computed group
        // width times two.
        xAxis.setAxisMaximum(2f)
        barchart.getXAxis().setValueFormatter(IndexAxisValueFormatter(xAxisValues))
        val leftAxis = barchart.getAxisLeft()


        leftAxis.removeAllLimitLines() // reset all limit lines to avoid overlapping lines
        leftAxis.setTypeface(Typeface.DEFAULT)
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        leftAxis.textColor = Color.BLACK
        leftAxis.setDrawGridLines(false)
        barchart.getAxisRight().setEnabled(false)
        setBarWidth(data, size)
        barchart.invalidate()
    }

    /**
     * Worked example for two sets: groupSpace is 0.7, so barSpace is 0.7/2 - 0.02 = 0.33. Each
     * group is then 2 × (0.33 + 0.02) + 0.3 = 1.0 wide.
     */
    private fun setBarWidth(barData: BarData, size: Int) {
        if (dataSets.size > 1) { // the maximum value is the sum of the width of multiple data sets
            // less than 1, this means that the value is related to the number of data sets
            val groupSpace = 1 - 0.3f
            val barSpace = groupSpace / dataSets.size - 0.02f //数量相关


            defaultBarWidth = barSpace
            // The check matters only when there are many sets, e.g. 36 sets give 0.7/36 - 0.02,
            // which is below zero, so the library's default width stays.
            if (defaultBarWidth >= 0) {
                barData.barWidth = defaultBarWidth
            }
            barchart.getXAxis().setAxisMinimum(0f)
            // Sizes the axis for exactly two groups; with the numbers above, the x axis runs from
            // 0 to 2.
            barchart.getXAxis().setAxisMaximum(0 + barchart.getBarData().getGroupWidth(0.3f, 0.02f) * 2)
            barchart.getXAxis().setCenterAxisLabels(true)
            // Places the groups side by side from x 0 with the same spacing used to compute the
            // axis maximum, so the groups exactly fill the axis.
            barchart.groupBars(0f, 0.3f, 0.02f)
            barchart.invalidate()
        }
    }

    private fun getStaffProfileRestAPi() {

    }



}
