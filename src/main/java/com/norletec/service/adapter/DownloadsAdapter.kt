/*
 * Shows DownloadsBean items as cards in a RecyclerView. Rows are appended through addData, and
 * each bound row shows the item's title and drawable image. A tap on a card starts
 * TabDownloadActivity from cxt. feedData is the one list that binding and the item count read, so
 * it must stay non-null, and cxt must have a value by the time a card is tapped.
 */
package com.norletec.service.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.downloads.TabDownloadActivity
import com.teltetix.study.learning.ui.downloads.model.DownloadsBean

/**
 * The download categories as a grid of cards; tapping one opens [TabDownloadActivity] with the
 * category id as the String extra "mType" ("0" Syllabus … "3" Other).
 */
class DownloadsAdapter(var cxt: FragmentActivity?) : RecyclerView.Adapter<DownloadsAdapter.ViewHolder>() {

    /**
     * Starts empty. addData, onBindViewHolder and getItemCount all dereference it with !!, so
     * setting it to null makes each of them throw.
     */
    var feedData: ArrayList<DownloadsBean>? = ArrayList()

    fun addData(listItems: ArrayList<DownloadsBean>) {
        // The old size is the first new position. With 4 rows and 3 added, positions 4 to 6 are
        // announced as inserted and the earlier rows are not rebound.
        val sizeBeforeAdd = feedData!!.size
        feedData!!.addAll(listItems)
        notifyItemRangeInserted(sizeBeforeAdd, listItems.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.media_download_category, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The empty-string prefix turns a null title into the text "null" instead of throwing.
        holder.tv_title.text = "" + feedData!![position].strTitle
        holder.iv_image.setImageResource(feedData!![position].intImage)

        // The lambda reads feedData at tap time, using the position captured at bind time, so it
        // opens whatever item sits at that index when the tap happens.
        holder.card_view.setOnClickListener {
            // TabDownloadActivity reads the extra with getStringExtra, so the id goes as text.
            cxt!!.startActivity(
                Intent(cxt!!, TabDownloadActivity::class.java)
                    .putExtra("mType", feedData!![position].intId.toString())
            )
        }
    }

    override fun getItemCount() = feedData!!.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var card_view: CardView = itemView.findViewById(R.id.card_view)
        var iv_image: ImageView = itemView.findViewById(R.id.iv_image)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
    }
}
