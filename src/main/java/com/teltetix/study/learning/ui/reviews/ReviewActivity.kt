/*
 * Shows a review screen for the staff member whose serialized InfoBean came in the intent. The
 * user scores four criteria on smiley bars and sets an overall rating bar, and the scores are
 * posted through Apicall's add_reviews. onCreate fills the header and presets the bars, and the
 * submit button runs callAddReviewAPI, which collects each bar through getRatingObject into a JSON
 * array. The server reply returns through onSucess or onError, since this activity is the
 * OnResponse callback. totalRating is shared between callAddReviewAPI and getRatingObject and must
 * be zeroed before each batch.
 */
package com.teltetix.study.learning.ui.reviews

import Interfaces.Apicall
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRatingBar
import com.bumptech.glide.Glide
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.MainActivity
import com.teltetix.study.learning.ui.reviews.custimratings.RatingSelectListener
import com.teltetix.study.learning.ui.reviews.custimratings.SmileyRatingBar
import com.teltetix.study.learning.ui.reviews.model.AddReviewData
import com.teltetix.study.learning.utils.AppGlobal
import com.torletor.ekchat.Interfaces.UniverSelObjct
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONArray
import org.json.JSONObject
import utils.CustomDialogue

@Suppress("DEPRECATION")
class ReviewActivity : AppCompatActivity(), RatingSelectListener, OnResponse<UniverSelObjct> {
    /**
     * Holds the average for the current submission and is reset on every submit.
     */
    var avgRating: Float = 0.0f
    var mData: StaffListData.InfoBean? = null
    /**
     * Running sum of the four bar values; getRatingObject adds to it and callAddReviewAPI zeroes
     * it first.
     */
    var totalRating: Int = 0
    var course_id: String = "0"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.review_activitiy)
        if (intent.hasExtra("data")) {
            // The cast is to a nullable type, so a null extra leaves mData null and the fallback
            // branch runs.
            mData = intent.getSerializableExtra("data") as StaffListData.InfoBean?
        }
        // Staff details and bar wiring happen only when the bean has a non-empty name; otherwise
        // the screen shows a generic heading and an empty rating bar.
        if (mData != null && mData!!.name != null && !mData!!.name.isEmpty()) {
            findViewById<TextView>(R.id.tv_heading).text = mData!!.name
            findViewById<TextView>(R.id.tv_fullname).text = mData!!.name
            findViewById<TextView>(R.id.tvpaper).text = mData!!.paper
            Glide.with(this).load(mData!!.image).placeholder(R.drawable.default_img)
                .into(findViewById<CircleImageView>(R.id.cv_staff_img))

            val smiley_rating = findViewById<SmileyRatingBar>(R.id.smiley_rating)
            val smiley_rating1 = findViewById<SmileyRatingBar>(R.id.smiley_rating1)
            val smiley_rating2 = findViewById<SmileyRatingBar>(R.id.smiley_rating2)
            val smiley_rating3 = findViewById<SmileyRatingBar>(R.id.smiley_rating3)
            if (smiley_rating != null) {
                // The activity itself is the listener, so ratingSelected receives picks from all
                // four bars.
                smiley_rating.setRatingSelectListener(this)
            }
            if (smiley_rating1 != null) {
                smiley_rating1.setRatingSelectListener(this)
            }
            if (smiley_rating2 != null) {
                smiley_rating2.setRatingSelectListener(this)
            }
            if (smiley_rating3 != null) {
                smiley_rating3.setRatingSelectListener(this)
            }
            if (smiley_rating3 != null) {
                smiley_rating3.isSelected = true
            }
            if (smiley_rating != null) {
                // Each bar is given Rating.GREAT through ratingClicked here, before any user
                // input.
                smiley_rating.ratingClicked(SmileyRatingBar.Rating.GREAT)
            }
            if (smiley_rating1 != null) {
                smiley_rating1.ratingClicked(SmileyRatingBar.Rating.GREAT)
            }
            if (smiley_rating2 != null) {
                smiley_rating2.ratingClicked(SmileyRatingBar.Rating.GREAT)
            }
            if (smiley_rating3 != null) {
                smiley_rating3.ratingClicked(SmileyRatingBar.Rating.GREAT)
            }
            // Logs the first bar's rating; if that bar is absent, the safe call yields null and
            // the logged text is "null".
            Log.v("current_rating", "".plus(smiley_rating?.rating))
        } else {
            findViewById<TextView>(R.id.tv_heading).text = "Reviews"
            findViewById<AppCompatRatingBar>(R.id.rvRatings).rating = 0.0f
        }
        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<AppCompatButton>(R.id.tvSubmit).setOnClickListener {
            callAddReviewAPI()
        }
        findViewById<ImageView>(R.id.iv_home).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_home).setOnClickListener {
            startActivity(
                Intent(
                    this@ReviewActivity,
                    MainActivity::class.java
                )
            )
            // finishAffinity closes this activity and those below it in the task, after
            // MainActivity has been started.
            finishAffinity()
        }
    }

    /**
     * Only logs the pick; the values sent are read from each bar's rating at submit time.
     */
    override fun ratingSelected(rating: Int) {
        Log.v("rating", "".plus(rating))
    }

    /**
     * Each entry's "rating" is mBar's face value as a string, which also adds to totalRating.
     */
    fun getRatingObject(mBar: SmileyRatingBar, mType: String): JSONObject {
        var mRatingObject = JSONObject()
        mRatingObject.put("type", mType)
        mRatingObject.put("rating", mBar.rating.toString())
        // The sum builds up across calls, so a caller that does not zero totalRating first carries
        // old scores into the next sum.
        totalRating += mBar.rating
        return mRatingObject
    }

    private fun callAddReviewAPI() {
        avgRating = 0.0f
        // Both values start from zero so that repeated submits do not add onto earlier totals.
        totalRating = 0
        var mRatingArray = JSONArray()
        var ratings = ""
        try {
            // The array order is fixed as Discipline, Regularity, Teaching, Supportive, matching
            // the four bar ids in turn.
            mRatingArray.put(getRatingObject(findViewById<SmileyRatingBar>(R.id.smiley_rating), "Discipline"))
            mRatingArray.put(getRatingObject(findViewById<SmileyRatingBar>(R.id.smiley_rating1), "Regularity"))
            mRatingArray.put(getRatingObject(findViewById<SmileyRatingBar>(R.id.smiley_rating2), "Teaching"))
            mRatingArray.put(getRatingObject(findViewById<SmileyRatingBar>(R.id.smiley_rating3), "Supportive"))
            // The division is in floating point because of 4.0f; bars at 5, 4, 3 and 4 give 16 /
            // 4.0f = 4.0.
            avgRating = totalRating / 4.0f
            ratings = mRatingArray.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            // If anything in the block throws, the criteria go out as an empty string rather than
            // a partial array.
            ratings = ""
        }
        // The submitted average is taken from the overall rating bar
        avgRating = findViewById<AppCompatRatingBar>(R.id.ratingBar).rating
        // mData is dereferenced here, so submitting depends on the intent having carried "data".
        // The average is sent with one decimal in the default locale, so 3.5f becomes "3.5".
        Apicall(this@ReviewActivity).add_reviews(
            this,
            "add_reviews",
            LocalStorage.getAccessToken(this),
            LocalStorage.getUserID(this),
            LocalStorage.getInstitudeId(this),
            LocalStorage.getClassId(this),
            mData!!.subject_id,
            mData!!.paper_id,
            mData!!.user_id,
            String.format("%.1f", avgRating),
            ratings
        )
    }

    override fun onSucess(response: UniverSelObjct?) {
        try {
            // Only replies tagged add_reviews are handled; all others are ignored.
            if (response!!.methodname == "add_reviews") {
                val mData = response.response as AddReviewData
                Log.e("addReviewData", "status" + mData.status)
                AppGlobal.showToast(this, mData.msg)
                // Status 1 leaves the screen; any other status shows the server message and stays.
                if (mData.status == 1) {
                    onBackPressed()
                }
            }
        } catch (e: Exception) {
            // A null response or a reply of another type ends up here and is only printed.
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {
        // A null error reaches the dialog as the text "null", since toString on a null reference
        // returns that string.
        CustomDialogue.showcustomblank(this@ReviewActivity, "Alert", error.toString())
    }

}
