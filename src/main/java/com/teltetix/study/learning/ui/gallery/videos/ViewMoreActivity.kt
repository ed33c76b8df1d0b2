/*
 * Shows one gallery's items as swipeable pages. It sends gallery_id from the intent with the
 * request, and a reply with status 1 puts an ImageAdapter over the reply's info list into the
 * ViewPager. Other statuses and failed requests show alert dialogs.
 */
package com.teltetix.study.learning.ui.gallery.videos

import Interfaces.Apicall
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.BaseActivity
import com.teltetix.study.learning.ui.gallery.fragments.ItemDetailsMediaFragment
import com.teltetix.study.learning.ui.gallery.model.ViewMoreListData
import com.torletor.ekchat.Interfaces.UniverSelObjct
import de.hdodenhof.circleimageview.CircleImageView
import utils.CustomDialogue

@Suppress("DEPRECATION")
class ViewMoreActivity :BaseActivity(),OnResponse<UniverSelObjct>{
    /**
     * Stays empty unless the intent carries a gallery_id extra.
     */
    var gallery_id:String = ""
    /**
     * Sent as the last request argument, and no code here changes it from its empty initial value.
     */
    var view_type:String = ""
     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         setContentView(R.layout.view_more_layout)

         if (intent.hasExtra("gallery_id"))
             // If the extra is present but null, toString turns it into the text "null".
             gallery_id  = intent.getStringExtra("gallery_id").toString()


         findViewById<CircleImageView>(R.id.iv_back).setOnClickListener {
             finish()
         }
        val apicall = Apicall(this)

        apicall.view_more_gallery_list(
            this, "view_more_gallery_list",
            LocalStorage.getAccessToken(this),
            LocalStorage.getUserID(this),
            gallery_id,
            view_type
        )

    }


    override fun onSucess(response: UniverSelObjct?) {
        try {

            // A null response, null data or a failing cast ends in the catch, which only prints
            // the trace.
            when (response!!.methodname) {
                "view_more_gallery_list" -> {
                    val viewMoreListData = response.response as ViewMoreListData?
                    if (viewMoreListData!!.status != null && viewMoreListData!!.status == 1) {

                        val fragmentManager = supportFragmentManager
                        val adapter =
                            ImageAdapter(
                                fragmentManager,
                                viewMoreListData!!.info
                            )
                        findViewById<ViewPager>(R.id.pager).adapter = adapter

                } else {
                        CustomDialogue.showErrorDialoge(this,"Alert",viewMoreListData.msg)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }


    }

    override fun onError(error: String?) {
        CustomDialogue.showcustomblank(this, "Alert", error.toString())
    }

    /**
     * A null fm throws at fm!!; pages are created on demand and off-screen ones may be destroyed,
     * with their state saved.
     */
    class ImageAdapter(fm: FragmentManager?, var mListFragments: List<ViewMoreListData.InfoBean> ) : FragmentStatePagerAdapter(fm!!) {
        override fun getItem(i: Int): Fragment {
            val bundle = Bundle()
            val mediaFragment = ItemDetailsMediaFragment()
            // Each page gets its item under "mBean" in its arguments, so a recreated fragment
            // still has its item.
            bundle.putSerializable("mBean", mListFragments[i])
            mediaFragment.arguments = bundle
            return mediaFragment
        }

        override fun getCount(): Int {
            return mListFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Generate title based on item position
            return when (position) {
                0 -> "Business info"
                1 -> "Media"
                else -> "Reviews"
            }
        }
    }
}
