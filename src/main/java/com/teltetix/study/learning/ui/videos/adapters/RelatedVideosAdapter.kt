/*
 * Shows a list of VideoBean items in a RecyclerView, binding each row's title and a thumbnail that
 * Glide loads from a URL AppGlobal derives from the item's video URL. Taps are passed to the
 * supplied VideoItemAdapterClick listener with the item's video and its position. Items arrive
 * only through addData, which appends to feedData and notifies the inserted range, while clearData
 * empties feedData.
 */
package com.teltetix.study.learning.ui.videos.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.notification.model.VideoBean
import com.teltetix.study.learning.utils.AppGlobal
import com.teltetix.studyplanner.Interfaces.VideoItemAdapterClick

class RelatedVideosAdapter(
    var cxt: FragmentActivity?,
    var mListner: VideoItemAdapterClick
) : RecyclerView.Adapter<RelatedVideosAdapter.ViewHolder>() {
    var onItemClick: ((Int, View) -> Unit)? = null
    var feedData: ArrayList<VideoBean>? = ArrayList()

    /**
     * The old size is read before appending so the notified range starts at the old end. For
     * example, adding 3 items to a list of 5 notifies positions 5 to 7 instead of rebinding every
     * row.
     */
    fun addData(listItems: List<VideoBean>) {
        val size: Int = feedData!!.size
        if (feedData != null) {
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(size, listItems.size)
        } else {
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(0, listItems.size)
        }
    }

    /**
     * Removes every item from feedData and sends no change notification, so rows already on screen
     * stay until the RecyclerView is told to refresh.
     */
    fun clearData() {
        feedData!!.clear()
    }

    /**
     * Looks up the row's three child views once, when the row is inflated, so each later bind
     * reuses them without calling findViewById again.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var cardMain: LinearLayout
        var txtTitle: TextView
        var img: ImageView

        init {
            cardMain = itemView.findViewById<LinearLayout>(R.id.cardMain)
            txtTitle = itemView.findViewById<TextView>(R.id.txtTitle)
            img = itemView.findViewById<ImageView>(R.id.img)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_related_videos, parent, false)

        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // The title and the thumbnail are bound in separate try blocks, so an exception while
        // setting the title does not stop the thumbnail from loading, and the reverse is also
        // true.
        try {
            val gson = Gson()
            Log.e("mDattaaa", gson.toJson(feedData!![position]))
            holder.txtTitle.text = "" + feedData!![position].title
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {

            // The ic_notfound drawable is shown in the image view while Glide loads the thumbnail.
            Glide.with(cxt!!)
                .load(AppGlobal.getYoutubeThumbnailUrlFromVideoUrl(feedData!![position].video))
                .placeholder(R.drawable.ic_notfound)
                .into(holder.img)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The listener keeps the position given to this bind call and passes that item's video
        // value and the position to mListner.
        holder.cardMain.setOnClickListener { v ->

            mListner.onItemClick(feedData!![position].video, position)

        }

    }

    /**
     * The row count is the size of feedData.
     */
    override fun getItemCount(): Int {
        return feedData!!.size
    }

}
