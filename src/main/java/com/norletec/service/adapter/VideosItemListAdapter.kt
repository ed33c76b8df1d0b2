/*
 * Shows GalleryListData.InfoBean albums in item_grid cells, each with a title and an image loaded
 * with Glide. Rows are appended through addData and read back by position from feedData. A tap on
 * an image starts VideoPlayActivity with no extras, so every album opens the same screen.
 */
package com.norletec.service.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.gallery.VideoPlayActivity
import com.teltetix.study.learning.ui.gallery.model.GalleryListData

import java.util.ArrayList

/**
 * Grid adapter for the gallery's video albums; tapping an album's image opens [VideoPlayActivity].
 * @param cxt the hosting activity
 */
class VideosItemListAdapter(var cxt: FragmentActivity?) : RecyclerView.Adapter<VideosItemListAdapter.ViewHolder>() {

    /**
     * Starts empty. addData, binding and getItemCount all use !!, so setting it to null makes each
     * of them throw.
     */
    var feedData: ArrayList<GalleryListData.InfoBean>? = ArrayList()

    fun addData(listItems: List<GalleryListData.InfoBean>) {
        // The old size marks where the new rows begin, so only the appended range is announced and
        // existing cells are not rebound.
        val sizeBeforeAdd = feedData!!.size
        feedData!!.addAll(listItems)
        notifyItemRangeInserted(sizeBeforeAdd, listItems.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_grid, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The empty-string prefix shows a null title as the text "null".
        holder.tv_title.text = "" + feedData!![position].title
        // Glide is given cxt!!, so binding a row already throws when the adapter has no activity,
        // not only tapping.
        Glide.with(cxt!!)
            .load(feedData!![position].image)
            .placeholder(R.drawable.ic_notfound)
            .into(holder.iv_photos)

        // Only the image takes the tap; the title view has no listener.
        holder.iv_photos.setOnClickListener {
            // VideoPlayActivity takes no extras: it loads its videos itself.
            cxt!!.startActivity(Intent(cxt!!, VideoPlayActivity::class.java))
        }
    }

    override fun getItemCount() = feedData!!.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_photos: ImageView = itemView.findViewById(R.id.iv_photos)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
    }
}
