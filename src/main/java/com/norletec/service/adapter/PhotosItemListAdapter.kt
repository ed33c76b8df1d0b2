/*
 * Shows gallery entries in a grid. Each item_grid cell gets the entry's title, and Glide loads its
 * image with a placeholder until it arrives. addData appends to feedData and notifies only the new
 * range; clearData empties the same list. Tapping an image starts ViewMoreActivity with that
 * entry's gallery_id. Every method dereferences feedData and cxt with !!, so both must be non-null
 * while the adapter is in use.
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
import com.teltetix.study.learning.ui.gallery.model.GalleryListData
import com.teltetix.study.learning.ui.gallery.videos.ViewMoreActivity

import java.util.ArrayList

/**
 * Grid adapter for gallery photos; tapping a photo opens [ViewMoreActivity] for its gallery.
 * @param cxt the hosting activity
 */
class PhotosItemListAdapter(var cxt: FragmentActivity?) : RecyclerView.Adapter<PhotosItemListAdapter.ViewHolder>() {

    var feedData: ArrayList<GalleryListData.InfoBean>? = ArrayList()
    var onItemClick: ((Int, View) -> Unit)? = null

    fun addData(listItems: List<GalleryListData.InfoBean>) {
        if (feedData != null) {
            // The size is read before addAll so the notified range starts at the first new index;
            // for example, 10 existing items plus 5 new ones notifies positions 10 to 14.
            val sizeBeforeAdd = feedData!!.size
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(sizeBeforeAdd, listItems.size)
        } else {
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(0, feedData!!.size)
        }
    }

    fun clearData(){
        feedData!!.clear()
    }


    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int): ViewHolder{
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_grid, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Concatenating with "" turns the title into text, so a null title would show as "null"
        // instead of failing.
        holder.tv_title.text = "" + feedData!![position].title
        Glide.with(cxt!!)
            .load(feedData!![position].image)
            .placeholder(R.drawable.ic_notfound)
            .into(holder.iv_photos)

        holder.iv_photos.setOnClickListener {
            // The id is passed under the key "gallery_id", so the receiving activity must look it
            // up by that same string.
            val myIntent = Intent(cxt!!, ViewMoreActivity::class.java)
            cxt!!.startActivity(myIntent.putExtra("gallery_id",feedData!![position].gallery_id))
        }

    }

    /**
     * The count comes straight from feedData, so it changes as soon as the list is added to or
     * cleared.
     */
    override fun getItemCount() = feedData!!.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_photos: ImageView = itemView.findViewById(R.id.iv_photos)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
    }

}
