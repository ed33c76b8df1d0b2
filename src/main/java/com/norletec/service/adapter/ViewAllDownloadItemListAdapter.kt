/*
 * Shows a list of downloadable documents in a RecyclerView, with each row giving the title, the
 * subject name and the subject image. Tapping a row opens PdfViewerActivity with that document's
 * URL and title. Items arrive through addData, which appends to feedData and reports only the new
 * range. getItemCount and onBindViewHolder read the same list. cxt must be non-null by the time
 * rows are bound or tapped, because the image load and the click both dereference it.
 */
package com.norletec.service.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.downloads.PdfViewerActivity
import com.teltetix.study.learning.ui.downloads.model.ViewAllDownloadListData

import de.hdodenhof.circleimageview.CircleImageView

class ViewAllDownloadItemListAdapter(var cxt: FragmentActivity?) : RecyclerView.Adapter<ViewAllDownloadItemListAdapter.ViewHolder>() {
    var onItemClick: ((Int,View) -> Unit)? = null
    /**
     * Backing list shared by addData, clearData, getItemCount and onBindViewHolder; positions
     * index straight into it.
     */
    var feedData: ArrayList<ViewAllDownloadListData.InfoBean>? = ArrayList()
    fun addData(listItems: List<ViewAllDownloadListData.InfoBean>) {
        if (feedData != null) {
            // Old size is the first new position: with 5 rows and 3 added, rows 5 to 7 are
            // reported inserted, so existing rows are not rebound.
            val size = feedData!!.size
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(size, listItems.size)
        } else {
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(0, feedData!!.size)
        }
    }
    fun clearData() {
        feedData!!.clear()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sub_item_download, parent, false)
        return ViewHolder(view)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Concatenating with an empty string turns the value into a String for the TextView;
        // subject_name gets an explicit null check so it shows as empty text.
        holder.tv_title.text = "" + feedData!![position].title
        if (feedData!![position].subject_name != null) {
            holder.tv_created.text = "" + feedData!![position].subject_name
        } else {
            holder.tv_created.text = ""
        }
        // The listener captures the position at bind time and sends the document URL under
        // "strUrl" and the title under "title".
        holder.card_view.setOnClickListener {
            var intent = Intent(cxt!!,PdfViewerActivity::class.java)
                    .putExtra("strUrl",feedData!![position].document)
                    .putExtra("title",feedData!![position].title);
            cxt!!.startActivity(intent);
        }
        // Glide.with on the activity ties the request to its lifecycle; ic_notfound shows until
        // the subject image loads.
        Glide.with(cxt!!).load(feedData!![position].subject_image).placeholder(R.drawable.ic_notfound).into(holder.cv_sub_img)
    }
    override fun getItemCount(): Int {
        return feedData!!.size
    }
    /**
     * Looks up the four row views once per inflated row, so rebinding reuses them without another
     * findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_created: TextView = itemView.findViewById(R.id.tv_created)
        var cv_sub_img: CircleImageView = itemView.findViewById(R.id.cv_sub_img)
        var card_view: CardView = itemView.findViewById(R.id.card_view)
    }
}
