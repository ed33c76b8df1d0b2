/*
 * Supplies reason items to a list or spinner, showing each item's title in one layout for both the
 * closed view and the drop-down entries, which share a single inflate-and-bind helper.
 */
package com.teltetix.study.learning.ui.support.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.ui.support.model.ReasonListData;

import java.util.List;

public class SupportOptionListAdapter extends ArrayAdapter<ReasonListData.InfoBean> {


    public SupportOptionListAdapter(Context context, List<ReasonListData.InfoBean> downData) {
        // The layout resource is 0 because both view methods are overridden and inflate their own
        // layout, so the adapter's default resource is never used.
        super(context, 0, downData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is; only a new one is inflated, unattached, because
            // the parent adds it itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.raw_help_subjects, parent, false);
        }
        TextView txtTitle = convertView.findViewById(R.id.txt_title);
        ReasonListData.InfoBean item = getItem(position);
        if (item != null) {
            txtTitle.setText(item.getTitle());
        }
        return convertView;
    }

}
