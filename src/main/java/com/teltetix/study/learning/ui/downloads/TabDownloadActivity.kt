/*
 * Opens a download page whose heading and single StaticBanner entry come from the mType intent
 * extra. onCreate reads mType, fills arrStaticTabList through populateList, then builds a
 * DownloadTabsPagerAdapter from that list and mType and attaches it to the CustomPager. The
 * TabLayout is hidden and disableScroll(true) is called on the pager, while the list holds just
 * one entry.
 */
package com.teltetix.study.learning.ui.downloads

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.teltetix.study.learning.R
import com.teltetix.study.learning.customviews.CustomPager
import com.teltetix.study.learning.ui.BaseActivity
import com.teltetix.study.learning.ui.downloads.adapters.DownloadTabsPagerAdapter
import com.teltetix.study.learning.ui.gallery.model.StaticBanner

import de.hdodenhof.circleimageview.CircleImageView

class TabDownloadActivity : BaseActivity() {


    var curr_page = 0
    var downloadTabsPagerAdapter: DownloadTabsPagerAdapter? = null
    var tabItems = ArrayList<String>()
    var mType = "0"
    private val arrStaticTabList = ArrayList<StaticBanner>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tab_download_layout)
        if (intent.hasExtra("mType")) {
            mType = intent.getStringExtra("mType") as String
            Log.e("mPos1",mType)
        }
        Log.e("mPos2",mType)

        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Clearing first means the list holds exactly one StaticBanner once one of the branches
        // below has run.
        arrStaticTabList.clear()
        findViewById<TabLayout>(R.id.mTabLayout).visibility = View.GONE

        findViewById<CustomPager>(R.id.view_pager).disableScroll(true)

        // mType is compared ignoring case: "2" gives the heading Notes, and a missing extra keeps
        // the default "0", which gives Syllabus. Any value outside 0 to 3 also falls back to
        // Syllabus.
        if(mType.equals("0",true)){
            populateList("Syllabus")
        }
        else if(mType.equals("1",true)){
            populateList("5 years papers")
        }else if(mType.equals("2",true)){
            populateList("Notes")
        }else if(mType.equals("3",true)){
            populateList("Other")
        }else{
            populateList("Syllabus")
        }
        setTabFromList("0")
        findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(findViewById<CustomPager>(R.id.view_pager))

    }

    fun populateList(mVal:String){
        arrStaticTabList.add(StaticBanner(mVal))
        findViewById<TextView>(R.id.tv_heading).text = mVal
    }

    /**
     * The status argument is not read. This overload builds the adapter and then links the hidden
     * TabLayout to the pager.
     */
    private fun setTabFromList(status: String) {
        setTabFromList()

        findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(findViewById<CustomPager>(R.id.view_pager))

    }

    private fun setTabFromList() {


        // Any exception while building or attaching the adapter is only printed, and onCreate
        // carries on.
        try {
            findViewById<TabLayout>(R.id.mTabLayout).tabGravity = TabLayout.GRAVITY_FILL


            downloadTabsPagerAdapter =
                DownloadTabsPagerAdapter(supportFragmentManager, arrStaticTabList,mType)

            findViewById<CustomPager>(R.id.view_pager).adapter = downloadTabsPagerAdapter

            findViewById<CustomPager>(R.id.view_pager).offscreenPageLimit = 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
