/*
 * Lists downloads by title and creation date, and opens ViewAllDownloadActivity when a row is
 * tapped. Items are appended through addData and read by position from feedData during binding.
 * Each row's click handler passes that row's id as the "download_id" extra and its title as the
 * "title" extra, so the next screen gets both from its Intent.
 */
package com.norletec.service.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.downloads.ViewAllDownloadActivity
import com.teltetix.study.learning.ui.downloads.model.DownloadListData

class DownloadItemListAdapter(var cxt:FragmentActivity?): RecyclerView.Adapter<DownloadItemListAdapter.ViewHolder>() {

    var onItemClick: ((Int, View) -> Unit)? = null
    /**
     * Starts empty and non-null, and row N always shows feedData[N].
     */
    var feedData: ArrayList<DownloadListData.InfoBean>? = ArrayList()

    /**
     * New items go after the existing ones; with 4 existing and 3 new this calls
     * notifyItemRangeInserted(4, 3).
     */
    fun addData(listItems: List<DownloadListData.InfoBean>) {
        if(feedData != null){
            val size: Int = feedData!!.size
            feedData!!.addAll(listItems)
            val sizeNew: Int = feedData!!.size
            notifyItemRangeInserted(size, sizeNew - size)
        }else{
            feedData!!.addAll(listItems)
            val sizeNew: Int = feedData!!.size
            notifyItemRangeInserted(0, sizeNew)
        }

    }

    /**
     * Clears the items without notifying the adapter, so the caller has to refresh the
     * RecyclerView after calling this.
     */
    fun clearData(){
        feedData!!.clear()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rl_viewall: RelativeLayout
        var tv_title: TextView
        var tv_created: TextView

        init {
            rl_viewall = itemView.findViewById(R.id.rl_viewall)
            tv_title = itemView.findViewById(R.id.tv_title)
            tv_created = itemView.findViewById(R.id.tv_created)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_download, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null title or created_date is shown as the text "null" because it is joined to "".
        holder.tv_title.text = ""+feedData!![position].title
        holder.tv_created.text = ""+feedData!![position].created_date

        // A new listener is set on every bind and replaces the one a recycled holder had. The
        // lambda keeps the position it was bound with and reads feedData at that index when
        // tapped.
        holder.rl_viewall.setOnClickListener {

            // Uses cxt, the FragmentActivity given to the constructor, both as the Intent's
            // context and to start the activity.
            cxt!!.startActivity(Intent(cxt!!, ViewAllDownloadActivity::class.java).putExtra("download_id",feedData!![position].id).putExtra("title",feedData!![position].title))
        }
    }

    override fun getItemCount(): Int {
        return feedData!!.size
    }

}
