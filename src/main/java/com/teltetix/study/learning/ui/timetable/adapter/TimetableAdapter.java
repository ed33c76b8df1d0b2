/*
 * Binds a list of timetable entries to table rows in a RecyclerView. The first entry becomes a
 * column-header row with header cell backgrounds, and each later entry becomes a data row. Both
 * kinds of row hide the class and lecture columns and show paper, time and staff name. The list is
 * kept by reference, so changes the caller makes to it appear once rows are rebound.
 */
package com.teltetix.study.learning.ui.timetable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.ui.timetable.model.TimetableData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimetableAdapter extends RecyclerView.Adapter<TimetableAdapter.MyViewHolder> {
    /**
     * The same list object the caller passed in; position 0 must hold the header entry.
     */
    public List<TimetableData.InfoBean> courseModalArrayList;
    Context mContext;

    public static ArrayList<Integer> mCheckBoxes = new ArrayList<>();
    public List<String> arraylist;
    Date currentDate = null;
    String strPlayersIds = "";

    public TimetableAdapter(Context mContext, List<TimetableData.InfoBean> courseModalArrayList) {
        this.courseModalArrayList = courseModalArrayList;
        this.mContext = mContext;
    }

    // below method is use to inflate the layout for our item of recycler view.
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated unattached, because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timetable, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Header rows show the start-time field alone, with no end time appended.
     */
    public void setHeaderData(TimetableData.InfoBean mBean, MyViewHolder holder) {
        holder.txtClass.setVisibility(View.GONE);
        holder.txtLecture.setVisibility(View.GONE);
        holder.txtClass.setBackgroundResource(R.drawable.table_header_cell_bg);
        holder.txtLecture.setBackgroundResource(R.drawable.table_header_cell_bg);
        holder.txtPaper.setBackgroundResource(R.drawable.table_header_cell_bg);
        holder.txtTime.setBackgroundResource(R.drawable.table_header_cell_bg);
        holder.txtSubject.setBackgroundResource(R.drawable.table_header_cell_bg);
        holder.txtLecture.setText(mBean.getLecture_num());
        holder.txtPaper.setText(mBean.getPaper_name());
        holder.txtTime.setText(mBean.getStart_time());
        holder.txtSubject.setText(mBean.getStaff_name());
    }

    /**
     * Sets every background as well as the text, since a recycled holder may last have been used
     * for the header row.
     */
    public void setContentDate(TimetableData.InfoBean mBean, MyViewHolder holder) {
        holder.txtClass.setVisibility(View.GONE);
        holder.txtLecture.setVisibility(View.GONE);
        holder.txtClass.setBackgroundResource(R.drawable.table_content_cell_bg);
        holder.txtLecture.setBackgroundResource(R.drawable.table_content_cell_bg);
        holder.txtPaper.setBackgroundResource(R.drawable.table_content_cell_bg);
        holder.txtTime.setBackgroundResource(R.drawable.table_content_cell_bg);
        holder.txtSubject.setBackgroundResource(R.drawable.table_content_cell_bg);
        holder.txtLecture.setText(mBean.getLecture_num());
        holder.txtPaper.setText(mBean.getPaper_name());

        // Data rows join start and end, so "09:00" and "10:00" show as "09:00 - 10:00".
        holder.txtTime.setText(mBean.getStart_time() + " - " + mBean.getEnd_time());
        holder.txtSubject.setText(mBean.getStaff_name());
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // the first row is the table header
        final TimetableData.InfoBean mBean = courseModalArrayList.get(position);
        // The header is chosen by position alone, so whatever entry sits at index 0 is styled as
        // the header.
        if (position == 0) {
            setHeaderData(mBean, holder);
        } else {
            setContentDate(mBean, holder);
        }

    }

    @Override
    public int getItemCount() {
        // below line is use to return the size of our list.
        return courseModalArrayList.size();
    }

    /**
     * Holds the five cells of one row, so binding avoids repeated view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtLecture, txtTime, txtSubject;
        public TextView txtClass, txtPaper;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtLecture = itemView.findViewById(R.id.txtLecture);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtClass = itemView.findViewById(R.id.txtClass);
            txtSubject = itemView.findViewById(R.id.txtSubject);
            txtPaper = itemView.findViewById(R.id.txtPaper);
        }
    }
}
