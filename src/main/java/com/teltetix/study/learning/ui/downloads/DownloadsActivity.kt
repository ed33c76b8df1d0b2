/*
 * Shows a two-column grid of four fixed download categories, each a DownloadsBean with an id from
 * 0 to 3, an icon and a label, and hands them to a DownloadsAdapter; the back button closes the
 * screen.
 */
package com.teltetix.study.learning.ui.downloads

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.BaseActivity
import com.teltetix.study.learning.ui.downloads.model.DownloadsBean
import com.norletec.service.adapter.DownloadsAdapter

import de.hdodenhof.circleimageview.CircleImageView

class DownloadsActivity : BaseActivity() {

    private val mListDownloads: ArrayList<DownloadsBean> = arrayListOf()
    var homeMenuAdapter: DownloadsAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downloads)
        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // The ids 0 to 3 and their labels follow the same order as the mType cases that
        // TabDownloadActivity checks to pick its heading.
        mListDownloads.add(DownloadsBean(0, R.drawable.ic_syllabus, "Syllabus"))
        mListDownloads.add(DownloadsBean(1, R.drawable.old_papers, "5 Year papers"))
        mListDownloads.add(DownloadsBean(2, R.drawable.notes, "Notes"))
        mListDownloads.add(DownloadsBean(3, R.drawable.notes, "Other"))

        homeMenuAdapter = DownloadsAdapter(this)
        findViewById<RecyclerView>(R.id.rvList).layoutManager = GridLayoutManager(this@DownloadsActivity, 2)
        findViewById<RecyclerView>(R.id.rvList).adapter = homeMenuAdapter
        homeMenuAdapter!!.addData(mListDownloads)
    }
}
