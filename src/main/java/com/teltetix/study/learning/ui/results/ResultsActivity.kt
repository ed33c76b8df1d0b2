/*
 * Opens the results screen, which has two tabs, "Exams" and "Progress", in a ViewPager. The tab
 * titles are held in a list of StaticBanner, and a ResultsPagerAdapter built from that list is set
 * on the pager. A TabLayout is then bound to the pager, so that the tabs and the pages stay in
 * step.
 */
package com.teltetix.study.learning.ui.results

import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.BaseActivity
import com.teltetix.study.learning.ui.gallery.model.StaticBanner
import com.teltetix.study.learning.ui.results.adapters.ResultsPagerAdapter
import de.hdodenhof.circleimageview.CircleImageView

class ResultsActivity : BaseActivity() {


/**
 * This list is the only source of pages for the adapter, and its order sets the tab order.
 */
private val arrStaticTabList = ArrayList<StaticBanner>()
    var resultsPagerAdapter: ResultsPagerAdapter? = null
    var curr_page: Int = 0

    var tabItems: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_results)
        findViewById<TextView>(R.id.tv_heading).text = "Results"
        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Clearing first keeps exactly the two entries added below.
        arrStaticTabList.clear()
        arrStaticTabList.add(
            StaticBanner(
                "Exams"
            )
        )
        arrStaticTabList.add(
            StaticBanner(
                "Progress"
            )
        )
        // The status argument is not read, and the pager is bound to the tabs again just after
        // this call.
        setTabFromList("0")
        val tl = findViewById<TabLayout>(R.id.mTabLayout)
        val vp = findViewById<ViewPager>(R.id.view_pagerr)
        tl.setupWithViewPager(vp)
    }

    /**
     * Sets the adapter first and then binds the TabLayout, so that the tabs are built from an
     * adapter that is already set.
     */
    private fun setTabFromList(status: String) {
        setTabFromList()
        val tl = findViewById<TabLayout>(R.id.mTabLayout)
        val vp = findViewById<ViewPager>(R.id.view_pagerr)
        tl.setupWithViewPager(vp)
    }

    private fun setTabFromList() {
        try {
            // If anything in this block throws, the exception is printed and the pager may be left
            // without an adapter.
            this.findViewById<TabLayout>(R.id.mTabLayout)!!.tabGravity = TabLayout.GRAVITY_FILL
            resultsPagerAdapter =
                ResultsPagerAdapter(supportFragmentManager, arrStaticTabList)
            findViewById<ViewPager>(R.id.view_pagerr).adapter = resultsPagerAdapter
            // The limit is above the page count, so both tab pages stay in memory while the user
            // switches between them.
            findViewById<ViewPager>(R.id.view_pagerr).offscreenPageLimit = 3
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
