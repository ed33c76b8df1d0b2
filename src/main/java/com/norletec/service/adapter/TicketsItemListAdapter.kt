/*
 * Fills support ticket rows from GetSupportTicketListData.InfoBean items appended through addData.
 * Each bound raw_ticket_item row shows the ticket number, title, status text, message and a
 * reformatted creation date, and a tap starts ChatActivity for that ticket. feedData is non-null
 * here, so only cxt can be missing, and it is read only when a row is tapped.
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

import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.support.model.GetSupportTicketListData
import com.teltetix.study.learning.utils.AppGlobal
import com.teltetix.studyplanner.ui.staff.chats.ChatActivity

/**
 * Adapter for the support ticket rows of TicketsList. Tapping a row opens the ticket's chat
 * (ChatActivity) with its id under "ticket_id". cxt must be non-null when a row is tapped.
 */
class TicketsItemListAdapter(var cxt: FragmentActivity?) :
    RecyclerView.Adapter<TicketsItemListAdapter.ViewHolder>() {
    /**
     * Holds every row shown. Nothing here removes or reorders rows; addData only appends to it.
     */
    var feedData: ArrayList<GetSupportTicketListData.InfoBean> = ArrayList()

    /**
     * Appends after the current rows.
     */
    fun addData(listItems: List<GetSupportTicketListData.InfoBean>) {
        // The old size is the first inserted position. With 10 rows and a page of 5, positions 10
        // to 14 are announced, and rows 0 to 9 are left as bound.
        val size = feedData.size
        feedData.addAll(listItems)
        notifyItemRangeInserted(size, listItems.size)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var card_view: CardView = itemView.findViewById(R.id.card_view)
        var tv_ticket_no: TextView = itemView.findViewById(R.id.tv_ticket_no)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_status: TextView = itemView.findViewById(R.id.tv_status)
        var tv_msg: TextView = itemView.findViewById(R.id.tv_msg)
        var tv_date: TextView = itemView.findViewById(R.id.tv_date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.raw_ticket_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = feedData[position]
        // Concatenation shows a null field as the text "null" instead of throwing.
        holder.tv_ticket_no.text = "#" + item.ticket_id
        holder.tv_title.text = "" + item.title
        holder.tv_status.text = "" + item.status_text
        holder.tv_msg.text = "" + item.msg
        // The text goes to AppGlobal.convertDateTimeFormat as it is, so a null created_date
        // arrives there as "null".
        holder.tv_date.text = AppGlobal.convertDateTimeFormat("" + item.created_date)
        // The listener captures this bound item, not the position, so a later tap opens the ticket
        // that was on screen when the row was bound.
        holder.card_view.setOnClickListener {
            cxt!!.startActivity(Intent(cxt!!, ChatActivity::class.java).putExtra("ticket_id", item.ticket_id))
        }
    }

    override fun getItemCount(): Int {
        return feedData.size
    }
}
