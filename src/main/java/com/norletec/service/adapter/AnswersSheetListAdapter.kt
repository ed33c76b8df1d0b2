/*
 * Shows exam answer details as rows, each with a 1-based question number, the question, the user's
 * answer, the right answer and a right-or-wrong icon. Callers append items through addData, which
 * notifies only the range that was inserted. Rows are read from feedData by adapter position, so
 * row N always shows feedData[N].
 */
package com.norletec.service.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.exams.model.GetExamDetailsData
import java.util.Random

class AnswersSheetListAdapter(var cxt:FragmentActivity?): RecyclerView.Adapter<AnswersSheetListAdapter.ViewHolder>() {

    var onItemClick: ((Int, View) -> Unit)? = null
    /**
     * Starts empty and non-null, and items stay in the order they were added.
     */
    var feedData: ArrayList<GetExamDetailsData.DetailsBean>? = ArrayList()

    fun addData(listItems: List<GetExamDetailsData.DetailsBean>) {
        if(feedData != null){
            // The size before addAll is the position where the new rows begin.
            val size: Int = feedData!!.size
            feedData!!.addAll(listItems)
            val sizeNew: Int = feedData!!.size
            // With 3 existing items and 2 new ones this calls notifyItemRangeInserted(3, 2).
            notifyItemRangeInserted(size, sizeNew - size)
        }else{
            feedData!!.addAll(listItems)
            val sizeNew: Int = feedData!!.size
            notifyItemRangeInserted(0, sizeNew)
        }

    }

    /**
     * Empties the list without calling any notify method, so the caller has to refresh the
     * RecyclerView afterwards or the next bind may read past the end.
     */
    fun clearData(){
        feedData!!.clear()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvQuesNumber: TextView
        var tvYourAnswer: TextView
        var tv_right_answer: TextView
        var tvQuestion: TextView
        var iv_wrong_right: ImageView

        init {
            tvQuesNumber = itemView.findViewById(R.id.tvQuesNumber)
            tvYourAnswer = itemView.findViewById(R.id.tvYourAnswer)
            tv_right_answer = itemView.findViewById(R.id.tv_right_answer)
            tvQuestion = itemView.findViewById(R.id.tvQuestion)
            iv_wrong_right = itemView.findViewById(R.id.iv_wrong_right)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.answers_item_layout, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position 0 shows "Que 1:", position 4 shows "Que 5:".
        holder.tvQuesNumber.text = "Que ${position+1}:"
        // Concatenating with "" turns a null field into the text "null" instead of failing.
        holder.tvYourAnswer.text = ""+feedData!![position].answer
        holder.tv_right_answer.text = ""+feedData!![position].right_answer
        holder.tvQuestion.text = ""+feedData!![position].question
        // Only the exact string "0" marks an answer as wrong. Any other value, null included,
        // shows the right-answer icon.
        if(feedData!![position].is_right_answer == "0") holder.iv_wrong_right.setImageResource(R.drawable.ic_wrong_ans)
        else holder.iv_wrong_right.setImageResource(R.drawable.ic_right_ans)
    }

    override fun getItemCount(): Int {
        return feedData!!.size
    }

    fun getRandomColorCode(): Int {
        val random = Random()
        return Color.argb(
            255,
            random.nextInt(256),
            random.nextInt(256),
            random.nextInt(256)
        )
    }

}
