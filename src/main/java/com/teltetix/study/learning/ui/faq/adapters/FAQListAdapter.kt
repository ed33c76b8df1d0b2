/*
 * Binds a growable list of FAQ entries to expandable cards, each showing a question and an
 * HTML-rendered answer. Callers add rows through addData, which appends to feedData and announces
 * only the inserted range; getItemCount and onBindViewHolder read that same list. Tapping a card
 * toggles its ExpandableLayout, and the layout's expansion callback swaps the arrow icon, so the
 * icon follows the animation state rather than the click.
 */
package com.teltetix.study.learning.ui.faq.adapters

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.faq.model.FAQListData

import java.util.Random

import net.cachapa.expandablelayout.ExpandableLayout

class FAQListAdapter(var cxt: FragmentActivity?) : RecyclerView.Adapter<FAQListAdapter.ViewHolder>() {

    /**
     * Backing list shared by addData, clearData, binding and getItemCount; it starts empty rather
     * than null.
     */
    var feedData: ArrayList<FAQListData.InfoBean>? = ArrayList()
    var count: Int = 0
    var min_qty: Int = 0
    var finalstring: String = ""
    var finalstring1: String = ""
    var onItemClick: ((Int, View) -> Unit)? = null

    fun addData(
        listItems: List<FAQListData.InfoBean>
    ) {
        // The old size is read before appending so the inserted range starts at the first new row,
        // e.g. 5 existing items plus 3 new inserts 3 at position 5.
        if (feedData != null) {
            val size: Int? = feedData?.size
            feedData?.addAll(listItems)
            notifyItemRangeInserted(size!!, listItems.size)
        } else {
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(0, listItems.size)
        }
    }

    /**
     * No change notification is posted here, so the caller refreshes the view after clearing.
     */
    fun clearData() {
        feedData!!.clear()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var txt_question: TextView = itemView.findViewById(R.id.txt_question)
        var txt_answer: TextView = itemView.findViewById(R.id.txt_answer)
        var img_drop_down: ImageView = itemView.findViewById(R.id.img_drop_down)
        var card: CardView = itemView.findViewById(R.id.card)
        var el: ExpandableLayout = itemView.findViewById(R.id.el)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.raw_faq, parent, false)
        return ViewHolder(view)

    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.txt_question.text = "" + feedData!![position].name

        // API 24 and later take a flags argument, and compact mode separates block elements with
        // single line breaks; older releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.txt_answer.text = Html.fromHtml(feedData!![position].description, Html.FROM_HTML_MODE_COMPACT)
        } else {
            holder.txt_answer.text = Html.fromHtml(feedData!![position].description)
        }

        // Only the fully EXPANDED state shows the down arrow; EXPANDING, COLLAPSING and COLLAPSED
        // all show the right arrow, so the icon flips down only once expansion finishes.
        holder.el.setOnExpansionUpdateListener { fraction, state ->
            if (state == ExpandableLayout.State.EXPANDED){
                holder.img_drop_down.setImageResource(R.drawable.ic_faq_down_arrow)
            }else{
                holder.img_drop_down.setImageResource(R.drawable.ic_faq_right_arrow)
            }
        }

        // Listeners are set on every bind, replacing those left from the row a recycled holder
        // showed before.
        holder.card.setOnClickListener{
            if (holder.el.isExpanded){
                holder.el.collapse()
            }else{
                holder.el.expand()
            }
        }

    }

    override fun getItemCount(): Int {
        return feedData!!.size
    }

    /**
     * Alpha is fixed at 255, and nextInt(256) gives 0 to 255 per channel; for example 12, 200, 90
     * packs to 0xFF0CC85A.
     */
    fun getRandomColorCode(): Int {
        val random = Random()
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256))
    }
}
