/*
 * Shows study subjects in a RecyclerView, each row with the subject's name, image, completed/total
 * topic count and a progress bar whose colour depends on the percentage. Callers fill the list
 * with addData and empty it with clearData, and each notifies the adapter of the change. Tapping a
 * card saves the subject name and a review-listing flag through LocalStorage, then opens
 * ListingActivity with the subject's details as extras.
 */
package com.teltetix.studyplanner.ui.syllabus.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.teltetix.study.learning.R
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.classes.ListingActivity
import com.teltetix.study.learning.ui.home.model.HomeListData

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The activity passed in loads colours, writes LocalStorage, starts ListingActivity and scopes
 * Glide image loads.
 */
class SyllabusSubjectsAdapter(var cxt: FragmentActivity?) :
    RecyclerView.Adapter<SyllabusSubjectsAdapter.ViewHolder>() {

    /**
     * Backing list for every row; positions in onBindViewHolder index straight into it.
     */
    var feedData: ArrayList<HomeListData.SubjectsBean>? = ArrayList()

    var onItemClick: ((pos: Int, view: View) -> Unit)? = null

    /**
     * Appends after the current items and notifies only the new range: with 3 rows and 2 new
     * subjects it reports an insert starting at 3 with count 2.
     */
    fun addData(listItems: List<HomeListData.SubjectsBean>) {
        feedData?.let {
            val size = it.size
            it.addAll(listItems)
            notifyItemRangeInserted(size, listItems.size)
        } ?: kotlin.run {
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(0, listItems.size)
        }
    }

    /**
     * Every row is removed, so the whole data set is reported as changed.
     */
    fun clearData() {
        feedData!!.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_subjects, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder) {
            with(feedData!![position]) {
                tv_title.text = name + ""
                // The percentage is truncated to an Int for the bar, the label and the colour
                // band, so 40 shows as "40%".
                progress1.progress = perc.toInt()
                tv_prcent.text = "${perc.toInt()}%"
                tv_completed.text = "Completed : $completed/$total_topic"
                // The bands cover every Int: up to 25 is red (negative values included), 26 to 75
                // is yellow, and above 75 is green.
                when {
                    feedData!![position].perc.toInt() <= 25 -> {
                        progress1.setIndicatorColor(cxt!!.resources.getColor(R.color.red))
                    }
                    feedData!![position].perc.toInt() in 26..75 -> {
                        progress1.setIndicatorColor(cxt!!.resources.getColor(R.color.yellow_eskills))
                    }
                    feedData!![position].perc.toInt() > 75 -> {
                        progress1.setIndicatorColor(cxt!!.resources.getColor(R.color.green))
                    }
                }
                // The listener reads the subject at the position captured when the row was bound.
                card_view.setOnClickListener {
                    LocalStorage.setShowReviewStaffListing(cxt!!, "false")
                    LocalStorage.setSubjectName(cxt!!, feedData!![position].name)
                    val intent = Intent(cxt!!, ListingActivity::class.java)
                    intent.putExtra("view_type", "1")
                    intent.putExtra("modified_date", feedData!![position].modified_date)
                    intent.putExtra("subject_id", feedData!![position].subject_id)
                    intent.putExtra("sub_name", feedData!![position].name)
                    intent.putExtra("completed", feedData!![position].completed)
                    intent.putExtra("total_topic", feedData!![position].total_topic)
                    // The percentage is sent as a string extra, while completed and total_topic
                    // keep their own types.
                    intent.putExtra("percentage", feedData!![position].perc.toString())
                            cxt!!.startActivity(intent)
                }
                // The placeholder shows until the subject image loads.
                Glide.with(cxt!!).load(feedData!![position].image)
                        .placeholder(R.drawable.ic_notfound).into(holder.iv_image)
            }
        }
    }

    override fun getItemCount(): Int {
        return feedData!!.size
    }

    /**
     * Views are looked up once for each inflated item_subjects row and reused on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var card_view: CardView = itemView.findViewById(R.id.card_view)
        var tv_title: TextView = itemView.findViewById(R.id.tv_sub_name)
        var tv_prcent: TextView = itemView.findViewById(R.id.tv_perc)
        var tv_completed: TextView = itemView.findViewById(R.id.tv_completed)
        var progress1: LinearProgressIndicator = itemView.findViewById(R.id.progress1)
        var iv_image: CircleImageView = itemView.findViewById(R.id.cv_sub_img)
    }
}
