/*
 * Shows a tabbed, swipeable answer sheet for the questions passed in the "mData" intent extra.
 * onCreate marks each answer as unanswered, correct or wrong. It then creates one
 * ExamAnswersFragment per question and hands the fragments and answers to AnswerTabsPagerAdapter.
 * Each tab's view is then replaced with one the adapter builds for that mark. The pager, the tabs
 * and the previous/next buttons all move the same current page, and curr_page tracks it so the
 * buttons can be hidden at either end.
 */
package com.teltetix.study.learning.ui.results

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.teltetix.study.learning.R
import com.teltetix.study.learning.customviews.CustomPager
import com.teltetix.study.learning.ui.BaseActivity
import com.teltetix.study.learning.ui.results.adapters.AnswerTabsPagerAdapter
import com.teltetix.study.learning.ui.results.fragment.ExamAnswersFragment
import com.teltetix.study.learning.ui.results.model.OnlineResultDetailData
import de.hdodenhof.circleimageview.CircleImageView

class AnswerSheetActivity : BaseActivity() {
    /**
     * Stays empty when the extra is missing, and then no tabs or pages are built.
     */
    var mListAnswers: ArrayList<OnlineResultDetailData.InfoBean  >  = ArrayList <OnlineResultDetailData.InfoBean  >()
     var mListTabs: ArrayList<Int> = ArrayList()
     var mListFragments: ArrayList<ExamAnswersFragment> = ArrayList()
    var mAnswerTabsPagerAdapter: AnswerTabsPagerAdapter? = null

    /**
     * Changes only in onPageSelected, so it reads 0 until the first page change.
     */
    var curr_page = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.answer_sheet_activity)
        if (intent.hasExtra("mData")) {
            mListAnswers = intent.getSerializableExtra("mData") as ArrayList<OnlineResultDetailData.InfoBean>

        }
        findViewById<TextView>(R.id.tv_heading).text="Answer sheet"

        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        if (mListAnswers.size > 0) {
            for (i in 0 until mListAnswers.size) {
                // 0 = not answered, 1 = correct, 2 = wrong
                var mTypeTabView: Int = 0
                // A null myAnswer keeps the default 0, the same as an empty one. Otherwise the
                // match is exact string equality, so myAnswer "B" against answer "B" gives 1, and
                // "C" against "B" gives 2.
                if (mListAnswers[i].myAnswer != null) {
                    if (!mListAnswers[i].myAnswer!!.isEmpty()) {
                        if (mListAnswers[i].myAnswer == mListAnswers[i].answer) {

                            mTypeTabView = 1
                        } else {
                            mTypeTabView = 2
                        }
                    } else {
                        mTypeTabView = 0
                    }


                }

                mListTabs.add(mTypeTabView)
                mListFragments.add(ExamAnswersFragment())

            }
            findViewById<TabLayout>(R.id.mTabLayout).tabGravity = TabLayout.GRAVITY_FILL

            mAnswerTabsPagerAdapter =
                AnswerTabsPagerAdapter(this, supportFragmentManager, mListFragments, mListAnswers)
            findViewById<CustomPager>(R.id.view_pager).adapter = mAnswerTabsPagerAdapter
            // Keeps every page alive, so swiping back never rebuilds a fragment; with 40
            // questions, all 40 stay in memory.
            findViewById<CustomPager>(R.id.view_pager).offscreenPageLimit = mListAnswers.size
            // This creates one tab per adapter page, and addTab below depends on those tabs when
            // it calls getTabAt.
            findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(findViewById<CustomPager>(R.id.view_pager))

            for (i in 0 until mListTabs.size) {
                addTab(i, mListTabs.get(i))
            }
        }


        findViewById<CustomPager>(R.id.view_pager).disableScroll(false)
        findViewById<CustomPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                curr_page = position
                // ViewPager does not call onPageSelected for the first page it shows, so until the
                // first change the buttons keep the visibility set in the layout.
                if (curr_page == 0) {
                    findViewById<TextView>(R.id.tv_previous).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_previous).visibility = View.VISIBLE
                }

                if (mListAnswers.size - 1 == curr_page) {
                    findViewById<TextView>(R.id.tv_next).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_next).visibility = View.VISIBLE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        findViewById<TabLayout>(R.id.mTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Moves the pager to match a tapped tab, so both views show the same question.
                findViewById<CustomPager>(R.id.view_pager).currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })


        findViewById<TextView>(R.id.tv_previous).setOnClickListener{
            // getItem adds the offset to the current page, so on page 3 of 5 previous goes to 2
            // and next goes to 4. Because the buttons are hidden at the ends, the target normally
            // stays within range.
            findViewById<CustomPager>(R.id.view_pager).setCurrentItem(getItem(-1), true)

        }
        findViewById<TextView>(R.id.tv_next).setOnClickListener{
            findViewById<CustomPager>(R.id.view_pager).setCurrentItem(getItem(1), true)

        }

    }

    private fun getItem(i: Int): Int {
        return findViewById<CustomPager>(R.id.view_pager).getCurrentItem() + i
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Sets the adapter-built view for mType on the tab at mTabPosition. It must run after
     * mAnswerTabsPagerAdapter is set and the tabs exist. If no tab has that index, getTabAt
     * returns null and the !! throws.
     */
    private fun addTab(mTabPosition: Int,  mType: Int ) {
        val tabView: View = mAnswerTabsPagerAdapter!!.getTabView(mTabPosition, mType)
        findViewById<TabLayout>(R.id.mTabLayout).newTab().customView = tabView
        findViewById<TabLayout>(R.id.mTabLayout).getTabAt(mTabPosition)!!.customView = tabView
    }
}
