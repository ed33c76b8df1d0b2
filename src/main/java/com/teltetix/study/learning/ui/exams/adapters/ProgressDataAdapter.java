/*
 * Shows one row per ProgressData.ProgressBean: the bean's key as the label, its value as text and
 * a circular progress indicator. Binding sets both texts, then configures the indicator with the
 * bean's total as the maximum and the parsed value as the current progress.
 */
package com.teltetix.study.learning.ui.exams.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.customviews.circleprogress.CircularProgressIndicator;
import com.teltetix.study.learning.ui.exams.model.ProgressData;

import java.util.List;

/**
 * Uses the raw Adapter type, so onBindViewHolder must cast each holder. onCreateViewHolder only
 * ever creates CategoryBeanHolder, so the cast always holds.
 */
public class ProgressDataAdapter extends RecyclerView.Adapter {
    public List<ProgressData.ProgressBean> list;
    public Context context;


    public ProgressDataAdapter(Context context, List<ProgressData.ProgressBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CategoryBeanHolder(LayoutInflater.from(context).inflate(R.layout.item_user_progress, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ProgressData.ProgressBean progressBean = list.get(i);
        CategoryBeanHolder holder = (CategoryBeanHolder) viewHolder;
        holder.txtValue.setText(progressBean.getValue());
        holder.txtTitle.setText(progressBean.getKey());
        // getValue() must be a decimal integer string. "7" gives progress 7, while "7.5" or ""
        // makes Integer.parseInt throw NumberFormatException and the bind fails.
        setProgressBar(holder.circularProgress, progressBean.getTotal(), Integer.parseInt(progressBean.getValue()));
        // Stores the bound index on the holder, and it is replaced on every bind.
        holder.position = i;
    }


    /**
     * The maximum is applied before the current value. For example, a total of 20 and value "5"
     * pass maxProgress 20 and currentProgress 5.
     */
    public void setProgressBar(CircularProgressIndicator progressIndicator, int maxProgress, int currentProgress) {
        progressIndicator.setMaxProgress(maxProgress);
        progressIndicator.setGradient(3, Color.parseColor("#ff00ff"));
        progressIndicator.setCurrentProgress(currentProgress);
        progressIndicator.setAnimationEnabled(true);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the title, value and progress views of one row, plus the index it was last bound to.
     */
    class CategoryBeanHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mView;
        TextView txtTitle, txtValue;
        int position;
        CircularProgressIndicator circularProgress;

        public CategoryBeanHolder(View iv) {
            super(iv);
            mView = iv;
            txtTitle = mView.findViewById(R.id.txtTitle);
            txtValue = mView.findViewById(R.id.txtValue);
            circularProgress = mView.findViewById(R.id.circular_progress);

        }

        @Override
        public void onClick(View v) {
        }
    }
}
