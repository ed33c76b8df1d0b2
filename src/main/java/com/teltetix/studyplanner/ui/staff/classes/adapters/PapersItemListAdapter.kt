/*
 * Shows a list of papers with their completion progress, using one of two card layouts chosen by
 * the review-staff flag that `LocalStorage` stores as text. When the flag is "false", tapping a
 * card opens `ListingActivity` with that paper's identifiers as extras. Otherwise the cards work
 * as an accordion: each paper's `status` marks the single expanded row, which shows its staff in a
 * nested `StaffItemListAdapter`. `addData` appends papers and copies each paper's identifiers onto
 * its staff entries before notifying the list.
 */
package com.teltetix.studyplanner.ui.staff.classes.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.teltetix.study.learning.R
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.classes.ListingActivity
import com.teltetix.study.learning.ui.classes.model.PapersListData
import com.teltetix.study.learning.ui.reviews.StaffListData
import com.teltetix.studyplanner.Interfaces.ItemAdapterClick
import com.norletec.service.adapter.StaffItemListAdapter

/**
 * Implements `ItemAdapterClick` so it can be handed to each nested staff adapter as its listener;
 * its `onItemClick(status)` callback does nothing here.
 */
class PapersItemListAdapter(cxt: FragmentActivity?) : RecyclerView.Adapter<PapersItemListAdapter.ViewHolder>(),
    ItemAdapterClick {
    var onItemClick: ((position: Int, view: View) -> Unit)? = null
    var cxt: FragmentActivity? = cxt
    /**
     * Rows in display order; every method dereferences this with `!!`, so it must stay non-null.
     */
    var feedData: ArrayList<PapersListData.InfoBean>? = ArrayList<PapersListData.InfoBean>()

    /**
     * One holder type serves both layouts, so both layouts must contain every id looked up below
     * or the non-null property initialisers fail.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var rvStaffs: RecyclerView = itemView.findViewById(R.id.rvStaffs)
        var card_view: CardView = itemView.findViewById(R.id.card_view)
        var imgArrow: ImageView = itemView.findViewById(R.id.imgArrow)
        var tvStaffs: TextView = itemView.findViewById(R.id.tvStaffs)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_prcent: TextView = itemView.findViewById(R.id.tv_prcent)
        var tv_completed: TextView = itemView.findViewById(R.id.tv_completed)
        var progress1: LinearProgressIndicator = itemView.findViewById(R.id.progress1)
        var iv_image: ImageView = itemView.findViewById(R.id.iv_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View
        // Only the exact text "false" picks the plain layout; any other value inflates the
        // paper-classes layout, and `viewType` is ignored.
        if (LocalStorage.getShowReviewStaffListing(cxt!!).equals("false")) {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_adapter, parent, false)
        } else {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_paper_classes_adapter, parent, false)
        }
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tv_title.setText("" + feedData!![position].name)
        holder.progress1.setProgress(feedData!![position].perc)
        holder.tv_prcent.setText("" + feedData!![position].perc.toString() + "%")
        holder.tv_completed.setText("Completed : " + feedData!![position].completed + "/" + feedData!![position].total_topic)
        // Bar colour comes from the percentage: 0–25 is red, 26–75 is yellow and above 75 is
        // green, so 60 gives yellow and 76 gives green.
        if (feedData!![position].perc <= 25) {
            holder.progress1.setIndicatorColor(cxt!!.resources.getColor(R.color.red))
        } else if (feedData!![position].perc > 25 && feedData!![position].perc <= 75) {
            holder.progress1.setIndicatorColor(cxt!!.resources.getColor(R.color.yellow_eskills))
        } else if (feedData!![position].perc > 75) {
            holder.progress1.setIndicatorColor(cxt!!.resources.getColor(R.color.green))
        }
        // Builds a comma-separated staff line; for staff named A and B the text becomes "A, B",
        // and a paper with no staff hides the line.
        if(feedData!![position].staffs!=null&&feedData!![position].staffs.size>0) {
            holder.tvStaffs.visibility = View.VISIBLE
            var names="";
            for (item_pos in 0 until feedData!![position].staffs.size) {
                if(names.length==0)
                    names= feedData!![position].staffs[item_pos].getName()
                else
                    names +=", "+ feedData!![position].staffs[item_pos].getName();
            }

            holder.tvStaffs.text= names
        } else {
            holder.tvStaffs.visibility = View.GONE
        }
        // In staff-listing mode the joined names are replaced by the expandable nested list, whose
        // visibility and arrow follow `status` (0 means collapsed).
        if (LocalStorage.getShowReviewStaffListing(cxt!!).equals("true")) {
            holder.tvStaffs.visibility = View.GONE
            if (feedData!![position].status == 0) {
                holder.rvStaffs.visibility = View.GONE
                holder.imgArrow.setImageResource(R.drawable.arrow_right)
            } else {
                holder.rvStaffs.visibility = View.VISIBLE
                holder.imgArrow.setImageResource(R.drawable.arrow_down)
            }
            if(feedData!![position].staffs!=null&&feedData!![position].staffs.size>0) {
                val layoutManager: RecyclerView.LayoutManager =
                    LinearLayoutManager(cxt, RecyclerView.VERTICAL, false)

                holder.rvStaffs.setLayoutManager(layoutManager)
                // A fresh nested adapter is built on every bind with this adapter as its click
                // listener, so staff rows always reflect the current paper.
                val staffAdapter = StaffItemListAdapter(
                    cxt,
                    this
                )
                holder.rvStaffs.setAdapter(staffAdapter)
                holder.rvStaffs.isNestedScrollingEnabled = false
                holder.rvStaffs.setHasFixedSize(false)
                staffAdapter.addData(
                    feedData!![position].staffs
                )
                staffAdapter.notifyDataSetChanged()
                holder.rvStaffs.scheduleLayoutAnimation()
            }
        }
        // The click handler reads the flag again when the card is tapped, so it decides between
        // opening a screen and toggling at that moment.
        holder.card_view.setOnClickListener(View.OnClickListener {
            if (LocalStorage.getShowReviewStaffListing(cxt!!).equals("false")) {
                var intent = Intent(cxt!!, ListingActivity::class.java)
                intent.putExtra("view_type", "2")
                intent.putExtra("modified_date", feedData!![position].modified_date)
                intent.putExtra("class_id", feedData!![position].class_id)
                intent.putExtra("subject_id", feedData!![position].subject_id)
                intent.putExtra("paper_id", feedData!![position].paper_id)
                intent.putExtra("sub_name", feedData!![position].name)
                intent.putExtra("completed", feedData!![position].completed)
                intent.putExtra("total_topic", feedData!![position].total_topic)
                // The percentage is sent as a string, while `completed` and `total_topic` keep
                // their own types.
                intent.putExtra("percentage", feedData!![position].perc.toString())

                cxt!!.startActivity(intent)
            } else {
                // Expand the tapped paper and collapse all others, or collapse everything if it was open
                if (feedData!![position].status == 0) {
                    var i = 0
                    // With three papers all at 0, tapping index 1 sets the statuses to 0, 1, 0;
                    // tapping it again runs the `else` branch and sets 0, 0, 0.
                    for (item_pos in 0 until feedData!!.size) {
                        if (i == position) {
                            feedData!![i].status = 1
                        } else {
                            feedData!![i].status = 0
                        }
                        i++
                    }
                } else {
                    var i = 0
                    for (item_pos in 0 until feedData!!.size) {
                        feedData!![i].status = 0
                        i++
                    }
                }
                // A full refresh is used because the tap changes other rows' `status` as well as
                // the tapped one.
                notifyDataSetChanged()
            }
        })
        // Glide shows the not-found placeholder until the paper image has loaded.
        Glide.with(cxt!!).load(feedData!![position].image)
            .placeholder(R.drawable.ic_notfound)
            .into(holder.iv_image)
    }

    override fun getItemCount(): Int {
        // Throws if `feedData` has been set to null.
        return feedData!!.size
    }


    override fun onItemClick(status: String) {
    }

    fun addData(listItems: List<PapersListData.InfoBean>) {
        // The old size is captured before appending, so the insert notice starts at the first new
        // row.
        val size = feedData?.size ?: 0
        // On a non-null list this appends the new papers after the existing rows.
        feedData?.addAll(listItems) ?: feedData!!.addAll(listItems)
        val sizeNew = feedData!!.size
        // Copy each paper's identifiers onto its staff entries
        var i=0;
        // Walks the whole list, not only the new rows, so earlier papers are stamped again; every
        // paper's `staffs` must be non-null here, unlike in binding, which checks for null.
        for (item_pos in 0 until feedData!!.size) {
            var k=0;
            for (item_pos_new in 0 until feedData!![i].staffs.size) {
                feedData!![i].staffs[k].subject_id = feedData!![i].subject_id
                feedData!![i].staffs[k].paper_id = feedData!![i].paper_id
                feedData!![i].staffs[k].class_id = feedData!![i].class_id
                feedData!![i].staffs[k].paper = feedData!![i].name
                k++;
            }
            i++;
        }
        // With 4 existing rows and 3 added, this notifies an insert of 3 rows starting at index 4.
        notifyItemRangeInserted(size, sizeNew - size)
    }
    /**
     * Empties the rows and redraws everything; the list object itself is kept, so later `addData`
     * calls still append to it.
     */
    fun clearData() {
        feedData!!.clear()
        notifyDataSetChanged()
    }
}
