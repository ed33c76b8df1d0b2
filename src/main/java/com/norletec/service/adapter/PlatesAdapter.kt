/*
 * Shows one numbered plate per group of questions. Each plate is labelled with its 1-based
 * position and coloured by the status of its group's first question. The groups come in through
 * the constructor and are used as given, so any change to them must be followed by the caller's
 * own notify calls. Taps are handled in the view holder, which forwards the plate's current
 * adapter position to mListener.
 */
package com.norletec.service.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.exams.listeners.OnQuestionClickListener
import com.teltetix.study.learning.ui.exams.model.GetQuestionsListData

import java.util.ArrayList

/**
 * Adapter for the numbered question plates, coloured by each question's status.
 * @param cxt the hosting activity
 * @param feedData questions grouped per plate
 * @param mListener notified with the position of a tapped plate
 */
class PlatesAdapter(
    var cxt: FragmentActivity?,
    var feedData: ArrayList<ArrayList<GetQuestionsListData.InfoBean>>?,
    var mListener: OnQuestionClickListener
)  : RecyclerView.Adapter<PlatesAdapter.ViewHolder>() {

    var onItemClick: ((Int, View) -> Unit)? = null


    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int): ViewHolder{
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_plates,parent,false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Position 0 shows "1" and position 4 shows "5".
        holder.plate.text = "${position+1}"

         // Only the first question of a group sets the colour: status 0 gives white, 1 gives green
         // and 2 gives yellow. Any other status sets no colour, so a recycled plate keeps its
         // previous background. Every group needs at least one question, or the [0] lookup throws.
         if(feedData!![position][0].status == 0){
            holder.plate.setBackgroundColor(cxt!!.resources.getColor(R.color.white))
        }else if (feedData!![position][0].status == 1){
             holder.plate.setBackgroundColor(cxt!!.resources.getColor(R.color.green))
        }else if (feedData!![position][0].status == 2){
             holder.plate.setBackgroundColor(cxt!!.resources.getColor(R.color.yellow_eskills))
         }

    }



    override fun getItemCount() =feedData!!.size

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var plate: TextView = itemView.findViewById(R.id.plate)

        init {
            // The listener is registered once per holder here rather than on every bind.
            plate.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // adapterPosition is read at click time, so it reflects the plate's current place; it
            // is NO_POSITION (-1) while a layout update is pending.
            mListener.onQuestionClick(adapterPosition)
        }
    }
}
