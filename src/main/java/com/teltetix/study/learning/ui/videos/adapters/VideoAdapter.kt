/*
 * Shows VideoBean items in a RecyclerView using one of two row layouts, chosen by mType, and opens
 * VideoDetailActivity when a row is tapped. feedData is the list on screen and filterlist keeps
 * every item ever added. filterData rebuilds feedData from filterlist with a case-insensitive
 * title match, so calling it with an empty string shows every item again. In list mode (mType 1) a
 * tap sends the tapped item and the whole displayed list as JSON. Otherwise only the tapped item
 * is sent. video_id is sent with every launch under strVideoId.
 */
package com.teltetix.study.learning.ui.videos.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.notification.model.VideoBean
import com.teltetix.study.learning.ui.videos.VideoDetailActivity
import com.teltetix.study.learning.utils.AppGlobal

class VideoAdapter(
    var cxt: FragmentActivity?,
    var mType: Int,
    var video_id: String
) : RecyclerView.Adapter<VideoAdapter.ViewHolder>() {
    var onItemClick: ((Int, View) -> Unit)? = null
    /**
     * The items currently shown, which may be a filtered subset of filterlist.
     */
    var feedData: ArrayList<VideoBean>? = ArrayList()
    /**
     * The full set of added items, which filterData reads from when it rebuilds feedData.
     */
    var filterlist: ArrayList<VideoBean>? = ArrayList()

    /**
     * Appends to both lists. For example, with 4 items shown, adding 2 notifies positions 4 and 5,
     * and filterlist grows by the same 2 items.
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


        filterlist!!.addAll(listItems)
    }

    /**
     * Does nothing while filterlist is empty. Otherwise it puts a new list in feedData, either
     * every item or only those whose lowercased title contains the lowercased query, so "alg"
     * matches "Linear Algebra". It then calls notifyDataSetChanged because positions can shift in
     * any way.
     */
    fun filterData(str: String) {


        if (filterlist != null) {
            if (filterlist!!.size > 0) {

                feedData = ArrayList()

                if (str.isEmpty()) {
                    feedData!!.addAll(filterlist!!)
                } else {
                    for (i in filterlist!!.indices) {
                        if (filterlist!![i].title.lowercase()
                                .contains(str.lowercase())
                        ) {
                            feedData!!.add(filterlist!![i])
                        }

                    }
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Only feedData is emptied. filterlist keeps its items, so a later filterData("") shows all of
     * them again.
     */
    fun clearData() {
        feedData!!.clear()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cardMain: CardView
        var img: ImageView
        var txtTitle: TextView

        init {
            cardMain = itemView.findViewById<CardView>(R.id.cardMain)
            img = itemView.findViewById<ImageView>(R.id.img)
            txtTitle = itemView.findViewById<TextView>(R.id.txtTitle)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {


        // An mType of 0 inflates item_videos and any other value inflates item_video_list. Both
        // layouts need a CardView with the id cardMain, plus img and txtTitle, because ViewHolder
        // looks them up by those ids.
        return if (mType == 0) {

            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_videos, parent, false)

            return ViewHolder(view)
        } else {

            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_video_list, parent, false)

            return ViewHolder(view)

        }


    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        holder.txtTitle.text = "" + feedData!![position].title


        Glide.with(cxt!!)
            .load(AppGlobal.getYoutubeThumbnailUrlFromVideoUrl(feedData!![position].video))
            .placeholder(R.drawable.ic_notfound)
            .into(holder.img)

        holder.cardMain.setOnClickListener(View.OnClickListener {

            // In list mode, "mList" holds the displayed list, which may be filtered, as Gson JSON.
            // "data" holds the VideoBean itself, and putExtra accepts it only if VideoBean is
            // Parcelable or Serializable.
            if (mType == 1) {
                cxt!!.startActivity(
                    Intent(cxt!!, VideoDetailActivity::class.java)
                        .putExtra("data", feedData!![position])
                        .putExtra("mList", Gson().toJson(feedData))
                        .putExtra("strVideoId", video_id)
                )
            } else {

                cxt!!.startActivity(
                    Intent(cxt!!, VideoDetailActivity::class.java)
                        .putExtra("data", feedData!![position])
                        .putExtra("strVideoId", video_id)
                )
            }

        })
    }

    /**
     * The count follows feedData, so it gives the filtered size, not the size of filterlist.
     */
    override fun getItemCount(): Int {
        return feedData!!.size
    }

}
