/*
 * Renders an exam report as a table in a RecyclerView, one row of six text cells per list entry.
 * onBindViewHolder treats position 0 as the header row and styles it with header backgrounds and
 * white text. Every later position becomes a data row with content backgrounds, black text and a
 * computed percentage. Both styling paths set every cell's background, color and text, which
 * matters because a recycled holder may still carry the other row style.
 */
package com.teltetix.study.learning.ui.results.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.ui.results.model.ExamReportData;

import java.util.List;

public class ExamReportAdapter extends RecyclerView.Adapter<ExamReportAdapter.MyViewHolder>  {
    /**
     * Read directly by onBindViewHolder and getItemCount, and the first entry is consumed as the
     * header row.
     */
    public List<ExamReportData.InfoBean> courseModalArrayList;
    Context mContext;
    /**
     * Caches the six cell views once per inflated row, so binding does no lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDate,txtMM,txtOM,txtRank,txtSubject,txtPerc;
        public MyViewHolder(View view) {
            super(view);
            txtDate = view.findViewById(R.id.txtDate);
            txtSubject = view.findViewById(R.id.txtSubject);
            txtMM = view.findViewById(R.id.txtMM);
            txtOM = view.findViewById(R.id.txtOM);
            txtPerc = view.findViewById(R.id.txtPerc);
            txtRank = view.findViewById(R.id.txtRank);
        }
    }

    public ExamReportAdapter(Context mContext, List<ExamReportData.InfoBean> courseModalArrayList) {
        this.courseModalArrayList = courseModalArrayList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_report, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * The header style, and the column names the header row carries. The percentage column shows
     * "%".
     */
    public void setHeaderData(ExamReportData.InfoBean mData,MyViewHolder holder ){
        // All six backgrounds and colors are reset here because the holder may previously have
        // shown a data row.
        holder.txtDate.setBackgroundResource(R.drawable.table_header_cell_bg);
        holder.txtPerc.setBackgroundResource(R.drawable.table_header_cell_bg);
        holder.txtMM.setBackgroundResource(R.drawable.table_header_cell_bg);
        holder.txtSubject.setBackgroundResource(R.drawable.table_header_cell_bg);
        holder.txtOM.setBackgroundResource(R.drawable.table_header_cell_bg);
        holder.txtRank.setBackgroundResource(R.drawable.table_header_cell_bg);
        holder.txtRank.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.txtPerc.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.txtMM.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.txtSubject.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.txtOM.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.txtDate.setTextColor(mContext.getResources().getColor(R.color.white));
        // Column captions come from the first entry's own fields; only the percentage caption is
        // fixed.
        holder.txtSubject.setText(mData.getName());
        holder.txtDate.setText(mData.getExam_date());
        holder.txtMM.setText(mData.getTotal_marks());
        holder.txtOM.setText(mData.getMarks_obtained());
        holder.txtRank.setText(mData.getRank());
        holder.txtPerc.setText("%");
    }
    /**
     * Percentage is obtained times 100, divided by total, truncated toward zero. For example, 45
     * of 60 gives "75" and 2 of 3 gives "66".
     */
    public void setContentDate(ExamReportData.InfoBean mData,MyViewHolder holder ){

        // Restores content styling in case this holder was last used for the header row.
        holder.txtDate.setBackgroundResource(R.drawable.table_content_cell_bg);
        holder.txtPerc.setBackgroundResource(R.drawable.table_content_cell_bg);
        holder.txtMM.setBackgroundResource(R.drawable.table_content_cell_bg);
        holder.txtSubject.setBackgroundResource(R.drawable.table_content_cell_bg);
        holder.txtOM.setBackgroundResource(R.drawable.table_content_cell_bg);
        holder.txtRank.setBackgroundResource(R.drawable.table_content_cell_bg);
        holder.txtRank.setTextColor(mContext.getResources().getColor(R.color.black));
        holder.txtPerc.setTextColor(mContext.getResources().getColor(R.color.black));
        holder.txtMM.setTextColor(mContext.getResources().getColor(R.color.black));
        holder.txtSubject.setTextColor(mContext.getResources().getColor(R.color.black));
        holder.txtOM.setTextColor(mContext.getResources().getColor(R.color.black));
        holder.txtDate.setTextColor(mContext.getResources().getColor(R.color.black));
        // The value stays "0" if either mark is null, the total is zero or less, the obtained mark
        // is negative, or a value fails to parse, since the NumberFormatException is caught below.
        String percentage = "0";
        try{
            if(mData.getTotal_marks()!=null &&
                    mData.getMarks_obtained()!=null){
                // Requiring a positive total keeps the division below from producing infinity or
                // NaN.
                if(Double.parseDouble(mData.getTotal_marks())>0 && Double.parseDouble(mData.getMarks_obtained())>=0){
                    // The obtained mark is not capped at the total, so 70 of 50 gives "140".
                    percentage = ""+(int)(Double.parseDouble(mData.getMarks_obtained())*100/Double.parseDouble(mData.getTotal_marks()));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The mark cells show the raw strings, so they keep any formatting the data has, while the
        // percentage is recomputed.
        holder.txtPerc.setText(percentage);
        holder.txtDate.setText(mData.getExam_date());
        holder.txtMM.setText(mData.getTotal_marks());
        holder.txtOM.setText(mData.getMarks_obtained());
        holder.txtSubject.setText(mData.getName());
        holder.txtRank.setText(mData.getRank());
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ExamReportData.InfoBean mData = courseModalArrayList.get(position);
        // Position alone chooses the style, so whichever entry is first in the list becomes the
        // header.
        if(position == 0){
            setHeaderData(mData,holder);
        }else{
            setContentDate(mData,holder);
        }

    }

    @Override
    public int getItemCount() {
        // The header entry is counted, so a list of one entry shows only the header row.
        return courseModalArrayList.size();
    }

}
