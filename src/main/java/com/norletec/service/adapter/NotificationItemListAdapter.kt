/*
 * Displays notifications in a RecyclerView, filling each row's title, description, formatted send
 * date and image from feedData by position. addData appends items and notifies only the new range,
 * while clearData empties the list without notifying. Tapping a row's card starts
 * NotificationDetails, passing the tapped position together with the whole feedData list as
 * extras.
 */
package com.norletec.service.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.notification.model.NotificationListData
import com.teltetix.study.learning.utils.AppGlobal
import com.teltetix.studyplanner.ui.staff.notification.NotificationDetails

class NotificationItemListAdapter(var cxt: FragmentActivity?) :
    RecyclerView.Adapter<NotificationItemListAdapter.ViewHolder>() {
    /**
     * Backing list for all rows; it is also the list sent in full to the details screen.
     */
    var feedData: ArrayList<NotificationListData.InfoBean>? = ArrayList()
    var onItemClick: ((Int, View) -> Unit)? = null
    fun addData(listItems: List<NotificationListData.InfoBean>) {
        if (feedData != null) {
            // The pre-append size is where the new rows start; with 4 existing items and 2 added,
            // positions 4 and 5 are notified.
            val size = feedData!!.size
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(size, listItems.size)
        } else {
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(0, feedData!!.size)
        }
    }

    fun clearData() {
        // Only the list is emptied; RecyclerView is not told of the removal here.
        feedData!!.clear()
    }

    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var shp_img: ShapeableImageView
        var title: TextView
        var descr: TextView
        var action: TextView
        var date_time: TextView
        var card_view: MaterialCardView

        init {
            shp_img = itemView.findViewById(R.id.shp_img)
            title = itemView.findViewById(R.id.title)
            descr = itemView.findViewById(R.id.descr)
            action = itemView.findViewById(R.id.action)
            date_time = itemView.findViewById(R.id.date_time)
            card_view = itemView.findViewById(R.id.card_view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notification, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = "" + feedData!![position].title
        holder.descr.text = "" + feedData!![position].description
        // AppGlobal.convertDateTimeFormat reformats send_date for display, and the "" + prefix
        // turns a null result into text.
        holder.date_time.text = "" + AppGlobal.convertDateTimeFormat(feedData!![position].send_date)
        Glide.with(cxt!!).load(feedData!![position].image)
            .placeholder(R.drawable.default_img)
            .into(holder.shp_img)
        // The extras pair the tapped index with the full list under the keys "position" and
        // "data", so the index refers to an entry in that list.
        holder.card_view.setOnClickListener {
            cxt!!.startActivity(
                Intent(
                    cxt!!, NotificationDetails::class.java
                ).putExtra("position", position).putParcelableArrayListExtra("data", feedData)
            )
        }
    }

    override fun getItemCount(): Int {
        return feedData!!.size
    }
}
