/*
 * Reads subject and paper ids from the launching intent, asks the server for a staff listing
 * scoped to them and to stored user, institute and class values, and shows the result in a
 * vertical RecyclerView. Both network calls pass this activity as the callback, and onSucess tells
 * the replies apart by method name: "staff_listing" fills the list and "add_reviews" shows the
 * returned message. An item click opens a review dialog for the clicked id. The rating lives in an
 * activity field shared by the dialog's bar listener, the publish check and the review call.
 */
package com.teltetix.study.learning.ui.reviews

import Interfaces.Apicall

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.MainActivity
import com.teltetix.study.learning.ui.reviews.model.AddReviewData
import com.teltetix.study.learning.utils.AppGlobal
import com.teltetix.studyplanner.Interfaces.ItemAdapterClick
import com.norletec.service.adapter.StaffItemListAdapter
import com.torletor.ekchat.Interfaces.UniverSelObjct

import de.hdodenhof.circleimageview.CircleImageView

import utils.CustomDialogue

class StaffListingActivity : AppCompatActivity(), OnResponse<UniverSelObjct>, ItemAdapterClick {
    var staffItemListAdapter: StaffItemListAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Stays empty when the intent lacks the extra, and is sent to both calls as it stands.
     */
    var subject_id: String = ""
    var paper_id: String = ""
    var view_type: String = "0"
    var class_id: String = ""
    /**
     * Written by the review dialog and read when the review is published; it keeps the last
     * dialog's value until a new dialog resets it.
     */
    var rating: Float = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.staff_listing_layout)
        if (intent.hasExtra("subject_id")) {
            // Kotlin turns a null extra into the text "null" here, so a present but null extra is
            // sent as that word.
            subject_id = intent.getStringExtra("subject_id").toString()
        }
        if (intent.hasExtra("paper_id")) {
            paper_id = intent.getStringExtra("paper_id").toString()
        }

        findViewById<ImageView>(R.id.iv_home).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_heading).text = "Staff"
        staffListAPI()

        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_home).setOnClickListener { startActivity(Intent(this, MainActivity::class.java)) }
    }

    private fun staffListAPI() {
        Apicall(this).staff_listing(
            this,
            "staff_listing",
            LocalStorage.getAccessToken(this),
            LocalStorage.getUserID(this),
            LocalStorage.getInstitudeId(this),
            LocalStorage.getClassId(this),
            subject_id,
            paper_id
        )
    }


    /**
     * Each branch casts the generic payload to the type that the matching request produces.
     */
    override fun onSucess(response: UniverSelObjct?) {
        try {

            // A null response throws here and ends in the catch below, leaving the screen
            // unchanged.
            if (response!!.methodname == "add_reviews") {

                var response = response.getResponse() as AddReviewData
                AppGlobal.showToast(this, response.msg)
            } else if (response.methodname == "staff_listing") {
                var response: StaffListData =
                    response.getResponse() as StaffListData


                // Each listing reply builds a fresh layout manager and adapter, so a repeated
                // reply replaces the list instead of appending to it.
                layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                findViewById<RecyclerView>(R.id.rv_listing)!!.setLayoutManager(layoutManager)

                staffItemListAdapter = StaffItemListAdapter(this, this)
                findViewById<RecyclerView>(R.id.rv_listing)!!.adapter = staffItemListAdapter
                findViewById<RecyclerView>(R.id.rv_listing)!!.isNestedScrollingEnabled = false
                findViewById<RecyclerView>(R.id.rv_listing)!!.setHasFixedSize(false)


                staffItemListAdapter!!.addData(response.getInfo())
                staffItemListAdapter!!.notifyDataSetChanged()

                // Replays the list's layout animation on the next layout pass, so the new rows
                // animate in.
                findViewById<RecyclerView>(R.id.rv_listing)!!.scheduleLayoutAnimation()

            }
        } catch (e: Exception) {
            // A failed cast or a null value in the reply is only printed, with no message to the
            // user.
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {
        // A null error is shown as the text "null".
        CustomDialogue.showcustomblank(this, "Alert", error.toString())
    }

    /**
     * The string from the adapter's click is used as the staff id for the review.
     */
    override fun onItemClick(status: String) {
        customAddReviewDialog(status)
    }


    fun customAddReviewDialog(staff_id: String) {
        val alertDialog: Dialog = Dialog(this, R.style.Theme_Dialog)
        alertDialog.setContentView(R.layout.custom_popup_addreview_layout)

        // A transparent background with full-screen size lets the popup layout draw the whole
        // window itself.
        alertDialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.getWindow()!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        alertDialog.setCancelable(true)
        alertDialog.setCanceledOnTouchOutside(true)

        val edReview = alertDialog.findViewById(R.id.ed_review) as EditText
        val tvPublished = alertDialog.findViewById(R.id.tv_published) as TextView
        val tvCancel = alertDialog.findViewById(R.id.tv_cancel) as TextView
        val rad_rating = alertDialog.findViewById(R.id.rad_rating) as RatingBar


        // Keeps the bar's value in the activity field that the publish check reads and the review
        // call sends, starting from this dialog's own bar.
        rating = rad_rating.rating
        rad_rating!!.setOnRatingBarChangeListener { ratingBar, v, b ->
            rating = ratingBar.rating
        }


        tvPublished.setOnClickListener {

            // Strips leading and trailing spaces and control characters
            val strReview: String = edReview.text.toString().trim { it <= ' ' }
            // After trimming, a review made only of spaces has length zero and is rejected.
            if (strReview.length <= 0) {
                Toast.makeText(this, "Please enter review", Toast.LENGTH_SHORT).show()
            } else if (rating==0.0f) {
                Toast.makeText(this, "Rating is required", Toast.LENGTH_SHORT).show()
            } else {
                // The reply arrives later in onSucess as "add_reviews" and shows its message, and
                // failures go to onError.
                callAddReviewAPI(staff_id, strReview)
                alertDialog.dismiss()
            }
        }


        tvCancel.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * The rating goes out as Float text, for example 4f becomes "4.0" and 3.5f becomes "3.5".
     */
    private fun callAddReviewAPI(staff_id: String, strReview: String) {
        Apicall(this).add_reviews(
            this,
            "add_reviews",
            LocalStorage.getAccessToken(this),
            LocalStorage.getUserID(this),
            LocalStorage.getInstitudeId(this),
            LocalStorage.getClassId(this),
            subject_id,
            paper_id,
            staff_id,
            rating.toString(),
            strReview
        )
    }


}
