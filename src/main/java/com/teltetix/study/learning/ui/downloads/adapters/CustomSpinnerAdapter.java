/*
 * Fills a spinner with FilterTypeResponse entries and draws both the closed selection and each
 * drop-down row through one shared inflater, so the two look the same. Each row shows the item's
 * title in the custom_filter_spinner layout.
 */
package com.teltetix.study.learning.ui.downloads.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.ui.downloads.model.FilterTypeResponse;

import java.util.List;

public class CustomSpinnerAdapter extends ArrayAdapter<FilterTypeResponse> {

    public CustomSpinnerAdapter(final Context context,
                                List<FilterTypeResponse> values) {
        // Resource id 0 is passed because the built-in ArrayAdapter row views are never used: both
        // view methods are overridden to inflate the custom layout.
        super(context, 0, values);
    }

    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(final int position, final View convertView,
                                final ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(final int position, View convertView,
                          final ViewGroup parent) {
        // A recycled row is reused as it is, and only a missing one is inflated, so scrolling a
        // long list does not create a view per item.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.custom_filter_spinner, parent, false);
        }

        TextView txtTitle = convertView
                .findViewById(R.id.spinner_country);

        FilterTypeResponse filterItem = getItem(position);
        // A null item skips setText, so a recycled row keeps whatever title it showed before.
        if (null != filterItem) {
            txtTitle.setText(filterItem.getTitle());
        }

        return convertView;
    }
}
