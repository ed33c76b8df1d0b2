/*
 * Builds the staff home screen. On view creation it wires tiles and icons to one click handler and
 * asks the server for the home list, using the token and ids kept in LocalStorage. The reply comes
 * back through onSucess, which fills the announcement and banner pagers, the subject grid and the
 * birthday wish. It also keeps the subject list, so the syllabus tile can pass it on as JSON.
 * onResume refreshes the name and an hour-based greeting, then re-applies any stored wish. Most
 * clicks start another activity; the menu tile sends a broadcast instead, and the social icons
 * open a link.
 */
package com.teltetix.study.learning.ui.home.fragment

import Interfaces.Apicall

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.demono.AutoScrollViewPager
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.classes.ListingActivity
import com.teltetix.study.learning.ui.downloads.DownloadsActivity
import com.teltetix.study.learning.ui.exams.ExamsActivity
import com.teltetix.study.learning.ui.gallery.GalleryActivity
import com.teltetix.study.learning.ui.home.adapter.AnnouncementsAdapter
import com.teltetix.study.learning.ui.home.adapter.SmallViewPagerAdapter
import com.teltetix.study.learning.ui.home.model.HomeListData
import com.teltetix.study.learning.ui.notification.NotificationList
import com.teltetix.study.learning.ui.results.ResultsActivity
import com.teltetix.study.learning.ui.syllabus.SyllabusActivity
import com.teltetix.study.learning.ui.timetable.WebViewActivity
import com.teltetix.study.learning.ui.videos.VideoPapersActivity
import com.teltetix.study.learning.utils.AppGlobal
import com.teltetix.studyplanner.ui.staff.classes.adapters.HomeSubectsItemListAdapter
import com.teltetix.studyplanner.ui.staff.profile.ProfileActivity
import com.norletec.service.activity.TicketsList
import com.torletor.ekchat.Interfaces.UniverSelObjct

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList
import java.util.Calendar

import me.relex.circleindicator.CircleIndicator

import utils.CustomDialogue

class HomeFragment : Fragment(), View.OnClickListener, OnResponse<UniverSelObjct> {
    /**
     * Set in onCreateView and read by onResume, setSessionMsg, setWishMsg and onSucess, so none of
     * those may run before the view is inflated.
     */
    private lateinit var fragmentView: View
    var homeSubectsItemListAdapter: HomeSubectsItemListAdapter? = null
    var mLayoutManager: LinearLayoutManager? = null
    /**
     * Stays null until a successful reply arrives; after that it holds the server's subjects, or
     * an empty list when the reply flags none.
     */
    var mListSubjects: List<HomeListData.SubjectsBean>? = null
    /**
     * An empty string means no wish. It is kept in the fragment so that setWishMsg, called again
     * from onResume, shows the same wish after the user returns.
     */
    var birthdayWish: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps the soft keyboard hidden while this screen is shown.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        fragmentView = inflater.inflate(R.layout.fragment_staff_home_layout, container, false)
        fragmentView.findViewById<CircleImageView>(R.id.imgFacebook).setOnClickListener(this)
        fragmentView.findViewById<CircleImageView>(R.id.imgInstagram).setOnClickListener(this)
        fragmentView.findViewById<CircleImageView>(R.id.imgYoutube).setOnClickListener(this)
        fragmentView.findViewById<MaterialCardView>(R.id.card_nav_menu).setOnClickListener(this)
        fragmentView.findViewById<LinearLayout>(R.id.ll_subject1).setOnClickListener(this)
        fragmentView.findViewById<LinearLayout>(R.id.ll_subject2).setOnClickListener(this)
        fragmentView.findViewById<LinearLayout>(R.id.ll_subject3).setOnClickListener(this)
        fragmentView.findViewById<LinearLayout>(R.id.card_support).setOnClickListener(this)
        fragmentView.findViewById<LinearLayout>(R.id.card_downloads).setOnClickListener(this)
        fragmentView.findViewById<LinearLayout>(R.id.card_online_exam).setOnClickListener(this)
        fragmentView.findViewById<LinearLayout>(R.id.card_syllabus).setOnClickListener(this)
        fragmentView.findViewById<LinearLayout>(R.id.card_results).setOnClickListener(this)
        fragmentView.findViewById<LinearLayout>(R.id.card_gallery).setOnClickListener(this)
        fragmentView.findViewById<LinearLayout>(R.id.card_timetable).setOnClickListener(this)
        fragmentView.findViewById<LinearLayout>(R.id.card_videos).setOnClickListener(this)
        fragmentView.findViewById<LinearLayout>(R.id.card_all_reviews).setOnClickListener(this)
        fragmentView.findViewById<LinearLayout>(R.id.card_notification).setOnClickListener(this)
        fragmentView.findViewById<RelativeLayout>(R.id.rlprofile).setOnClickListener(this)
        AppGlobal.spannableText(
            requireActivity(),
            requireActivity().resources.getString(R.string.copyright),
            fragmentView.findViewById<TextView>(R.id.txtCopyright)
        )

        // The request goes out each time the view is created. Its reply arrives later through
        // onSucess or onError, because this fragment is passed as the OnResponse, so the view is
        // returned empty and filled in afterwards.
        homeListAPI()
        return fragmentView
    }

    private fun homeListAPI() {
        // The tag "staff_home_list" travels with the call and is checked again in onSucess to
        // route the reply. The remaining arguments are the access token, user id, institute id and
        // class id, read from LocalStorage at call time.
        Apicall(requireActivity()).staff_home_list(
            this,
            "staff_home_list",
            LocalStorage.getAccessToken(requireActivity()),
            LocalStorage.getUserID(requireActivity()),
            LocalStorage.getInstitudeId(requireActivity()),
            LocalStorage.getClassId(requireActivity()),
        )
    }

    /**
     * Dispatches on the id of the tapped view; an id with no branch falls through and nothing
     * happens.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.card_all_reviews -> {
                // Stores the flag as the string "true" before ListingActivity starts, then passes
                // view_type "0" and the stored class id as string extras.
                LocalStorage.setShowReviewStaffListing(requireActivity(), "true")
                val listingActivity =
                    Intent(requireActivity(), ListingActivity::class.java)
                listingActivity.putExtra(
                    "view_type",
                    "0"
                )
                listingActivity.putExtra(
                    "class_id",
                    LocalStorage.getClassId(requireActivity())
                )
                requireActivity().startActivity(listingActivity)
            }
            R.id.card_nav_menu -> {
                // Does not open the menu itself. It broadcasts this action with open set to
                // "true", and a receiver listening for that action is left to open the side menu.
                val intent = Intent("start.fragment.action.opensidemenu")
                intent.putExtra("open", "true")
                requireActivity().sendBroadcast(intent)
            }
            R.id.card_support -> {
                startActivity(Intent(requireActivity(), TicketsList::class.java))
            }
            R.id.card_notification -> {
                startActivity(Intent(requireActivity(), NotificationList::class.java))
            }
            R.id.card_results -> {
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        ResultsActivity::class.java
                    )
                )
            }
            R.id.card_timetable -> {
                // WebViewActivity receives action_type "1" to choose what it loads.
                startActivity(
                    Intent(requireActivity(), WebViewActivity::class.java)
                        .putExtra("action_type", "1")
                )
            }
            R.id.card_downloads -> {
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        DownloadsActivity::class.java
                    )
                )
            }
            R.id.imgFacebook -> {
                callSocialAction(1)
            }
            R.id.imgInstagram -> {
                callSocialAction(2)
            }
            R.id.imgYoutube -> {
                callSocialAction(3)
            }
            R.id.card_gallery -> {
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        GalleryActivity::class.java
                    )
                )
            }
            R.id.card_online_exam -> {
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        ExamsActivity::class.java
                    )
                )
            }
            R.id.card_videos -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        VideoPapersActivity::class.java
                    )
                )
            }
            R.id.card_syllabus -> {
                var intent = Intent(
                    requireActivity(),
                    SyllabusActivity::class.java
                )
                // The "mData" extra is added only once a reply has filled the list with at least
                // one subject. Before the first reply, or when the list is empty, SyllabusActivity
                // starts with no extra.
                if (mListSubjects != null) {
                    if (mListSubjects!!.size > 0) {
                        intent.putExtra("mData", Gson().toJson(mListSubjects))
                    }
                }
                requireActivity().startActivity(intent)
            }
            R.id.rlprofile -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        ProfileActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * mType 1, 2 or 3 chooses a profile URL and the package of that network's app. Any other value
     * leaves both empty, so the intent built below has an empty URI.
     */
    fun callSocialAction(mType: Int) {
        var url = ""
        var pkg = ""
        if (mType == 1) {
            url = "https://www.facebook.com/SampleInstitute/"
            pkg = "com.facebook.katana"
        } else if (mType == 2) {
            url = "http://instagram.com/_u/sample_institute"
            pkg = "com.instagram.android"
        } else if (mType == 3) {
            url = "https://youtube.com/channel/SAMPLE_CHANNEL_ID"
            pkg = "com.google.android.youtube"
        }
        // First tries the network's own app by pinning the package. If that app is not installed,
        // startActivity throws, and the catch resends the same URL without a package so any
        // handler, such as a browser, can open it. For example, mType 2 on a phone without that
        // app goes through the catch branch.
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage(pkg)
            requireActivity().startActivity(intent)
        } catch (e: Exception) {
            requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * Runs on every return to the screen, so the name and greeting follow the current LocalStorage
     * values and the clock, not only the state at creation.
     */
    override fun onResume() {
        super.onResume()
        // Logs the stored photo value at error level under the tag "MImage_data".
        Log.e("MImage_data", LocalStorage.getPhoto(requireActivity()))
        fragmentView.findViewById<TextView>(R.id.tvTitle).setText(
            LocalStorage.getFirstName(requireActivity()) +
                    " " + LocalStorage.getLastName(requireActivity())
        )
        setSessionMsg()
    }

    private fun setSessionMsg() {
        val calendar = Calendar.getInstance()
        // HOUR_OF_DAY runs from 0 to 23 in the device's default time zone.
        val timeOfDay: Int = calendar.get(Calendar.HOUR_OF_DAY)

        // The ranges 0–11, 12–15, 16–20 and 21–23 cover all 24 hours with no overlap. At 15:59 the
        // hour is 15, which gives "Good Afternoon!"; at 16:00 the hour is 16, which gives "Good
        // Evening!".
        if (timeOfDay >= 0 && timeOfDay < 12) {
            fragmentView.findViewById<TextView>(R.id.subtitle).setText("Good Morning!")
        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            fragmentView.findViewById<TextView>(R.id.subtitle).setText("Good Afternoon!")
        } else if (timeOfDay >= 16 && timeOfDay < 21) {
            fragmentView.findViewById<TextView>(R.id.subtitle).setText("Good Evening!")
        } else if (timeOfDay >= 21 && timeOfDay < 24) {
            fragmentView.findViewById<TextView>(R.id.subtitle).setText("Good Night!")
        }
        // Called after the greeting is set, so a wish can hide the subtitle that was just written.
        setWishMsg()
    }

    fun setWishMsg(){
        // Hides the wish first, so an empty wish leaves it hidden. A non-empty wish is shown in
        // white and the greeting subtitle is hidden; this method never makes the subtitle visible
        // again.
        fragmentView.findViewById<TextView>(R.id.birthdayWish).setVisibility(View.GONE)
        if (birthdayWish.isNotEmpty()) {
            fragmentView.findViewById<TextView>(R.id.birthdayWish).setTextColor(requireActivity().resources.getColor(R.color.white))
            fragmentView.findViewById<TextView>(R.id.birthdayWish).setText(birthdayWish)
            fragmentView.findViewById<TextView>(R.id.birthdayWish).setVisibility(View.VISIBLE)
            fragmentView.findViewById<TextView>(R.id.subtitle).setVisibility(View.GONE)
        }
    }

    override fun onSucess(response: UniverSelObjct?) {
        try {
            // A null response makes the !! throw, and the catch at the end of this method only
            // prints it. Replies tagged with another method name are ignored.
            if (response!!.methodname == "staff_home_list") {
                // The cast assumes this tag always carries a HomeListData; any other type throws
                // ClassCastException, which the catch below also swallows.
                val mData: HomeListData = response.response as HomeListData
                // Only a status of exactly 1 counts as success; a null or any other status shows
                // the server's msg in an error dialog.
                if (mData.status != null && mData.status == 1) {
                    birthdayWish = mData.birthday_wish.toString()
                    setWishMsg()

                    //Showing Announcements
                    if (mData.isAnnouncements > 0) {
                        fragmentView.findViewById<TextView>(R.id.tv_annonc_title).setVisibility(
                                View.VISIBLE)
                        val adapter = AnnouncementsAdapter(requireActivity(), mData.announcements)
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.pagerAnnouncements).setAdapter(adapter)
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.pagerAnnouncements).setClipToPadding(false)
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.pagerAnnouncements).pageMargin = 5
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.pagerAnnouncements).setPadding(20,10,20,10)
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.pagerAnnouncements).currentItem = 0
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.pagerAnnouncements).startAutoScroll()
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.pagerAnnouncements).setCycle(true)
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.pagerAnnouncements).startAutoScroll()
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.pagerAnnouncements).setVisibility(View.VISIBLE)
                    } else {
                        fragmentView.findViewById<TextView>(R.id.tv_annonc_title).setVisibility(View.GONE)
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.pagerAnnouncements).setVisibility(View.GONE)
                    }

                    //Showing Banners
                    if (mData.isBanners > 0) {
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.view_pager).setVisibility(
                                View.VISIBLE)
                        fragmentView.findViewById<CircleIndicator>(R.id.indicator).setVisibility(
                                View.VISIBLE)
                        val adapter = SmallViewPagerAdapter(requireActivity(), mData.banners)
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.view_pager).setAdapter(adapter)
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.view_pager).setClipToPadding(false)
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.view_pager).pageMargin = 5
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.view_pager).setPadding(20,10,20,10)
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.view_pager).currentItem = 0
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.view_pager).startAutoScroll()
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.view_pager).setCycle(true)
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.view_pager).startAutoScroll()
                        fragmentView.findViewById<CircleIndicator>(R.id.indicator).setViewPager(
                                fragmentView.findViewById<AutoScrollViewPager>(R.id.view_pager)
                        )
                    } else {
                        fragmentView.findViewById<AutoScrollViewPager>(R.id.view_pager).setVisibility(
                                View.GONE)
                        fragmentView.findViewById<CircleIndicator>(R.id.indicator).setVisibility(
                                View.GONE)
                    }

                    //Showing Subjects
                    if (mData.isSubjects != null && mData.isSubjects == 1) {
                        mListSubjects = mData.subjects
                    } else {
                        mListSubjects = ArrayList()
                    }
                    mLayoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                    val recyclerView =
                        requireView().findViewById<RecyclerView>(R.id.rv_subjects)
                    // Lays out subjects three per row; 7 subjects, for example, fill rows of 3, 3
                    // and 1.
                    recyclerView.setLayoutManager(GridLayoutManager(requireActivity(), 3))
                    recyclerView.setItemAnimator(DefaultItemAnimator())
                    // A new adapter is created on every successful reply, so a later reply
                    // replaces the grid rather than appending to the old one.
                    homeSubectsItemListAdapter = HomeSubectsItemListAdapter(requireActivity())
                    recyclerView.setAdapter(homeSubectsItemListAdapter)
                    // With nested scrolling off, the grid moves with the surrounding page instead
                    // of scrolling on its own.
                    recyclerView.setNestedScrollingEnabled(false)
                    recyclerView.setHasFixedSize(false)
                    val subjectsList: List<HomeListData.SubjectsBean> = mData.subjects
                    // The grid is filled from mData.subjects. notifyDataSetChanged redraws it, and
                    // scheduleLayoutAnimation replays the layout animation on the new items.
                    homeSubectsItemListAdapter!!.addData(subjectsList)
                    homeSubectsItemListAdapter!!.notifyDataSetChanged()
                    recyclerView.scheduleLayoutAnimation()
                } else {
                    CustomDialogue.showErrorDialoge(requireActivity(), "Alert", mData.msg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null error is shown as the text "null", because toString is called on the nullable value.
     * A reply that comes after the fragment has left its activity has no screen to alert on.
     */
    override fun onError(error: String?) {
        if (activity != null) {
            CustomDialogue.showcustomblank(requireActivity(), "Alert", error.toString())
        }
    }
}
