/*
 * Shows a list of unit entries as cards, each with a name, a completion percentage, a progress bar
 * coloured by how far along it is, and a completed/total topic count. Items enter through addData,
 * which appends and notifies only the new range, or are dropped all at once by clearData. Binding
 * reads each entry from feedData by position, and tapping a card starts ListingActivity with that
 * entry's identifiers and progress values. The activity held in cxt supplies both the colour
 * resources and the context that starts the next screen.
 */
package com.teltetix.studyplanner.ui.staff.classes.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.progressindicator.LinearProgressIndicator
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.classes.ListingActivity
import com.teltetix.study.learning.ui.classes.model.UnitListData

/**
 * cxt is dereferenced with !! while binding colours and on every card tap, so it must be non-null
 * before the list is shown.
 */
class UnitsItemListAdapter (var cxt: FragmentActivity?) : RecyclerView.Adapter<UnitsItemListAdapter.ViewHolder>() {


    /**
     * Backs the item count and every bind; it starts empty rather than null.
     */
    var feedData : ArrayList<UnitListData.InfoBean>? = ArrayList()

    var onItemClick: ((Int,View) -> Unit)? = null



    /**
     * Appends after the current items so earlier rows keep their positions; with 5 items held and
     * 3 added, rows 5 to 7 are announced as inserted.
     */
    fun addData(listItems: List<UnitListData.InfoBean>) {
        if(feedData!=null) {
            // Read before addAll so it equals the index of the first new item.
            val size = feedData!!.size
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(size, listItems.size)
        }
        else
        {
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(0, listItems.size)
        }
    }

    fun clearData()
    {
        feedData!!.clear()
        // Removes every row at once, so the whole list is refreshed instead of a range.
        notifyDataSetChanged()
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var card_view: CardView
        var tv_title: TextView
        var tv_prcent: TextView
        var progress1: LinearProgressIndicator
        var tv_completed: TextView
        init {

            card_view=itemView.findViewById(R.id.card_view)
            tv_title=itemView.findViewById(R.id.tv_title)
            tv_prcent=itemView.findViewById(R.id.tv_prcent)
            tv_completed=itemView.findViewById(R.id.tv_completed)
            progress1=itemView.findViewById(R.id.progress1)

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitsItemListAdapter.ViewHolder {

        // Not attached to the parent here, because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_adapter, parent, false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: UnitsItemListAdapter.ViewHolder, position: Int) {

        holder.tv_title.setText("" + feedData!!.get(position).name);
        holder.progress1.progress=feedData!!.get(position).perc
        holder.tv_prcent.setText(""+feedData!!.get(position).perc+"%");
        val completed=feedData!!.get(position).completed
        holder.tv_completed.setText("Completed : "+completed+"/"+feedData!!.get(position).total_topic);

        // Progress bar colour by completion percentage
        val perc=feedData!!.get(position).perc
        // Three bands: 0 to 25 is red, 26 to 75 yellow and above 75 green, so a perc of 25 shows
        // red and 76 green.
        if(perc<=25)
        holder.progress1.setIndicatorColor(cxt!!.resources.getColor(R.color.red))
        else if(perc>25 && perc<=75)
            holder.progress1.setIndicatorColor(cxt!!.resources.getColor(R.color.yellow_eskills))
        else if(perc>75)
            holder.progress1.setIndicatorColor(cxt!!.resources.getColor(R.color.green))


        holder.card_view.setOnClickListener(View.OnClickListener {
            val intent = Intent(cxt!!, ListingActivity::class.java)
            // Every extra is read from the tapped entry; view_type and percentage are sent as
            // strings, the rest with their own types.
            intent.putExtra("view_type","3")
            intent.putExtra("modified_date",feedData!!.get(position).modified_date)
            intent.putExtra("class_id",feedData!!.get(position).class_id)
            intent.putExtra("subject_id",feedData!!.get(position).subject_id)
            intent.putExtra("paper_id",feedData!!.get(position).paper_id)
            intent.putExtra("unit_id",feedData!!.get(position).unit_id)
            intent.putExtra("sub_name",feedData!!.get(position).name)
            intent.putExtra("completed",feedData!!.get(position).completed)
            intent.putExtra("total_topic",feedData!!.get(position).total_topic)
            intent.putExtra("percentage",feedData!!.get(position).perc.toString())

            cxt!!.startActivity(intent)
        })

    }


    override fun getItemCount(): Int {
        // Follows feedData directly, so it changes whenever addData or clearData runs.
        return feedData!!.size

    }
}
