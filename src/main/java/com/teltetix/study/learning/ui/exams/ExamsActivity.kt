/*
 * Hosts a two-tab screen whose ViewPager shows an exams page and a progress page. initView refills
 * the fragment list and the title list in matching order, then setTabFromList builds a fresh
 * ExamsPagerAdapter from them, and the TabLayout is bound to the pager. onResume repeats this
 * every time the screen comes back, so the pages are recreated and the previously selected tab is
 * restored.
 */
package com.teltetix.study.learning.ui.exams

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.BaseActivity
import com.teltetix.study.learning.ui.exams.adapters.ExamsPagerAdapter
import com.teltetix.study.learning.ui.exams.fragments.ExamsFragment
import com.teltetix.study.learning.ui.exams.fragments.ProgressFragment
import com.teltetix.study.learning.ui.gallery.model.StaticBanner

import de.hdodenhof.circleimageview.CircleImageView

class ExamsActivity : BaseActivity() {
    var mExamsPagerAdapter: ExamsPagerAdapter? = null
    /**
     * Index i here titles fragment i in mListFragments, so both lists must be filled in the same
     * order.
     */
    private val arrStaticTabList: ArrayList<StaticBanner> = ArrayList<StaticBanner>()
    private val mListFragments: ArrayList<Fragment> = ArrayList<Fragment>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_results)
        findViewById<TextView>(R.id.tv_heading).setText(
            "Onine Exams"
        )
        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener(
            View.OnClickListener { onBackPressed() })
        initView()
    }

    fun initView() {
        // Clearing first keeps both lists at exactly two entries when initView runs again from
        // onResume.
        mListFragments.clear()
        mListFragments.add(ExamsFragment())
        mListFragments.add(ProgressFragment())
        arrStaticTabList.clear()
        arrStaticTabList.add(StaticBanner("Exams"))
        arrStaticTabList.add(StaticBanner("Progress"))
        setTabFromList()
        // Binding happens after the adapter is set so that the tabs are built from the new
        // adapter.
        findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.view_pagerr))
    }

    /**
     * onResume also runs right after onCreate, so on first display the pages are built twice.
     */
    protected override fun onResume() {
        super.onResume()
        // The new adapter starts on the first page, so the page shown before is selected again.
        val page = findViewById<ViewPager>(R.id.view_pagerr).currentItem
        initView()
        findViewById<ViewPager>(R.id.view_pagerr).currentItem = page
    }

    private fun setTabFromList() {
        try {
            findViewById<TabLayout>(R.id.mTabLayout).tabGravity = TabLayout.GRAVITY_FILL
            mExamsPagerAdapter = ExamsPagerAdapter(
                supportFragmentManager,
                arrStaticTabList,
                mListFragments
            )
            findViewById<ViewPager>(R.id.view_pagerr).adapter = mExamsPagerAdapter
            findViewById<ViewPager>(R.id.view_pagerr).offscreenPageLimit = 3
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
