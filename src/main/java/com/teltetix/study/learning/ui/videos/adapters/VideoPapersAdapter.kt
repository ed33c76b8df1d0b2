/*
 * Shows a list of papers where each row has the paper name, its image loaded through Glide, a
 * "View All(n)" link and a nested horizontal list of that paper's videos. Rows come from feedData,
 * which addData grows. Each bind builds a fresh VideoAdapter for the row and seeds it with the
 * paper's id and videos. Tapping the link starts AllVideosActivity with the whole paper item as
 * the "data" extra.
 */
package com.teltetix.study.learning.ui.videos.adapters

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.videos.AllVideosActivity
import com.teltetix.study.learning.ui.videos.model.VideoPapersData
import de.hdodenhof.circleimageview.CircleImageView

class VideoPapersAdapter(var cxt: FragmentActivity?) :
    RecyclerView.Adapter<VideoPapersAdapter.ViewHolder>() {
    /**
     * Backing list for every row; getItemCount and onBindViewHolder index it directly with !!, so
     * it must stay non-null.
     */
    var feedData: ArrayList<VideoPapersData.InfoBean>? = ArrayList()
    var onItemClick: ((Int, View) -> Unit)? = null

    /**
     * Appends after the existing rows, so earlier positions keep their items; the inserted range
     * starts at the old size.
     */
    fun addData(listItems: List<VideoPapersData.InfoBean>) {
        if (feedData != null) {
            val size = feedData!!.size
            feedData!!.addAll(listItems)
            val sizeNew = feedData!!.size
            notifyItemRangeInserted(size, sizeNew - size)
        } else {
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(0, listItems.size)
        }
    }

    fun clearData() {
        feedData!!.clear()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_image: CircleImageView = itemView.findViewById(R.id.iv_image)
        var txtViewAll: TextView = itemView.findViewById(R.id.txtViewAll)
        var txtPaperName: TextView = itemView.findViewById(R.id.txtPaperName)
        var rvVideos: RecyclerView = itemView.findViewById(R.id.rvVideos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_video_papers, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item: VideoPapersData.InfoBean = feedData!![position]
        holder.txtPaperName.text = "" + item.paper_name
        // For example, a total_videos of 12 shows "View All(12)".
        holder.txtViewAll.text = "View All(" + item.total_videos + ")"

        // The whole InfoBean goes into the intent, so it has to be Parcelable or Serializable for
        // putExtra to accept it.
        holder.txtViewAll.setOnClickListener({
            cxt!!.startActivity(
                Intent(cxt!!, AllVideosActivity::class.java).putExtra("data", feedData!![position])
            )
        })

        // The splash logo stays in place until the paper image loads, and the request is tied to
        // the activity's lifecycle.
        Glide.with(cxt!!).load(item.paper_image)
            .placeholder(R.drawable.splash_logo_new).into(
            holder.iv_image
        )
        holder.rvVideos.layoutManager = LinearLayoutManager(cxt, LinearLayoutManager.HORIZONTAL, false)
        // A new nested adapter is made on every bind, so a recycled row never keeps the previous
        // paper's videos.
        val mAdapter = VideoAdapter(
            cxt,
            0, feedData!![position].id
        )
        holder.rvVideos.adapter = mAdapter
        holder.rvVideos.setHasFixedSize(false)
        mAdapter.addData(feedData!![position].videos)
        mAdapter.notifyDataSetChanged()

        // run an animation after the list gets filled
        holder.rvVideos.scheduleLayoutAnimation()
    }

    override fun getItemCount(): Int {
        return feedData!!.size
    }
}
