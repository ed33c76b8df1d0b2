/*
 * Shows one notification from a list handed over by the launching screen: the position and data
 * extras choose the entry, whose title, description and formatted send date fill the layout. The
 * entry's image string is sorted by a case-insensitive search for common image extensions. Image
 * links are loaded into iv_img with Glide, while any other non-empty value shows a download row
 * that opens the link in an external viewer. A non-empty action link shows a view-more label that
 * opens the same way, and the back icon finishes the activity.
 */
package com.teltetix.studyplanner.ui.staff.notification

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.notification.model.NotificationListData
import com.teltetix.study.learning.utils.AppGlobal
import kotlinx.android.synthetic.main.noti_details_layout.*
import java.util.Locale

class NotificationDetails : AppCompatActivity() {
    /**
     * Index into feedData; it stays 0 when no position extra is given.
     */
    var position: Int = 0

    /**
     * Replaced by the data extra when one is present; every read below needs an entry at position
     * with non-null image and action.
     */
    var feedData: ArrayList<NotificationListData.InfoBean>? = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.noti_details_layout)
        if (intent.hasExtra("position")) {
            position = intent.getIntExtra("position", 0)
        }
        if (intent.hasExtra("data")) {
            feedData = intent.getParcelableArrayListExtra("data")
        }

        tv_title.text=feedData!!.get(position).title
        descr.text=feedData!!.get(position).description
        date_time.text= AppGlobal.convertDateTimeFormat(feedData!!.get(position).send_date)

        // The test uses contains rather than endsWith, so the extension can appear anywhere. For
        // example "a.PNG?x=1" lowercases to "a.png?x=1", counts as an image, and the download row
        // is hidden.
        var extension:String=feedData!!.get(position).image!!.toLowerCase(Locale.ROOT)
        if (extension.contains(".png")  || extension.contains(".jpg") ||extension.contains(".jpeg")  ||extension.contains(".webp") || extension.contains(".gif")) {

            llDownload.visibility = View.GONE

        }
        else
        {
            // For a value that is not an image, an empty string hides the row; anything else makes
            // the row hand the raw string to ACTION_VIEW.
            if(feedData!!.get(position).image!!.isEmpty())
            {
                llDownload.visibility = View.GONE

            }
           else {
                llDownload.visibility = View.VISIBLE
                llDownload.setOnClickListener(View.OnClickListener {
                    var url: String = feedData!!.get(position).image!!
                    val uri = Uri.parse(url)

                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                })
            }
        }



        // The same extension test now decides whether iv_img is shown.
        extension = feedData!!.get(position).image!!.toLowerCase(Locale.ROOT)
        if (extension.contains(".png")  || extension.contains(".jpg") ||extension.contains(".jpeg")  ||extension.contains(".webp") || extension.contains(".gif")) {

            iv_img.visibility = View.VISIBLE
            Glide.with(this).load(feedData!!.get(position).image)
                .placeholder(R.drawable.default_img)
                .into(iv_img)

        }
        else
        {
            iv_img.visibility = View.GONE
        }
        Glide.with(this).load(feedData!!.get(position).image)
            .placeholder(R.drawable.default_img)
            .into(iv_img)

        // With no braces, the else covers only the next line; the heading and the click listener
        // are set in every case.
        if (feedData!!.get(position).action!!.isEmpty()){
            tv_view_more.visibility=View.GONE
        }
        else

        tv_view_more.visibility=View.VISIBLE
        tv_heading.setText("Notification Details")
        tv_view_more.setOnClickListener(View.OnClickListener {
           var url:String =  feedData!!.get(position).action!!
            val uri = Uri.parse(url)

            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)

        })


        iv_back.setOnClickListener(View.OnClickListener {
            finish()

        })
    }
}
