/*
 * Shows subjects as rows, each with a name and a round image loaded by Glide. Tapping a row's
 * view-all area saves a review flag and the subject name to LocalStorage, then opens
 * ListingActivity with the subject's details as extras. feedData holds the rows, and addData and
 * clearData change it the same way as in the chapters adapter.
 */
package com.teltetix.studyplanner.ui.staff.classes.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.teltetix.study.learning.R
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.classes.ListingActivity
import com.teltetix.study.learning.ui.home.model.HomeListData

import de.hdodenhof.circleimageview.CircleImageView

class HomeSubectsItemListAdapter (
    var cxt: FragmentActivity?,

) : RecyclerView.Adapter<HomeSubectsItemListAdapter.ViewHolder>() {

    var onItemClick: ((position: Int, view: View) -> Unit?)? = null
    var feedData: ArrayList<HomeListData.SubjectsBean>? = ArrayList()

    /**
     * Appends the items and notifies only the inserted range, starting at the old size.
     */
    fun addData(listItems: List<HomeListData.SubjectsBean>) {
        if (feedData != null) {
            val size = feedData!!.size
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(size, listItems.size)
        } else {
            feedData = ArrayList(listItems)
            notifyItemRangeInserted(0, listItems.size)
        }
    }

    fun clearData() {
        feedData!!.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_subjects, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Prefixing with "" turns a null name into the text "null" instead of failing.
        holder.tv_title.text = ""+feedData!![position].name

        // Glide shows the ic_notfound placeholder while the subject image loads.
        Glide.with(cxt!!)
            .load(feedData!![position].image)
            .placeholder(R.drawable.ic_notfound)
            .into(holder.cv_sub_img)

        holder.ll_view_all.setOnClickListener {
            // Both values are saved before the activity starts, alongside the extras below.
            LocalStorage.setShowReviewStaffListing(cxt!!,"false")
            LocalStorage.setSubjectName(cxt!!,feedData!![position].name)
            val intent = Intent(cxt!!, ListingActivity::class.java)
            intent.putExtra("view_type", "1")
            intent.putExtra("modified_date", feedData!![position].modified_date)
            intent.putExtra("subject_id", feedData!![position].subject_id)
            intent.putExtra("sub_name", feedData!![position].name)
            intent.putExtra("completed", feedData!![position].completed)
            intent.putExtra("total_topic", feedData!![position].total_topic)
            // perc is sent as a String, so it must be read back as a string extra, not a number.
            intent.putExtra("percentage", feedData!![position].perc.toString())
            cxt!!.startActivity(intent)

        }


    }

    override fun getItemCount(): Int {
        // Assumes feedData is non-null; a null list throws here.
        return feedData!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ll_view_all: LinearLayout = itemView.findViewById(R.id.ll_view_all)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var cv_sub_img: CircleImageView = itemView.findViewById(R.id.cv_sub_img)

    }

}
