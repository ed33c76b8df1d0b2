/*
 * Pages a list of announcements in a ViewPager, one inflated card per entry that shows only the
 * entry's title. The pager calls instantiateItem to build and attach a page and keeps the returned
 * view as that page's key. isViewFromObject and destroyItem both cast that key to CardView, so the
 * layout's root must be a CardView. The page count always follows the list's size.
 */
package com.teltetix.study.learning.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.ui.home.model.HomeListData;

import java.util.List;

public class AnnouncementsAdapter extends PagerAdapter {

    Context context;
    List<HomeListData.AnnouncementsBean> arrlist;
    LayoutInflater mLayoutInflater;

    public AnnouncementsAdapter(Context context, List<HomeListData.AnnouncementsBean> arrlist) {
        this.context = context;
        this.arrlist = arrlist;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the page view itself, so an identity check is enough to match them.
        return view == ((CardView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // attachToRoot is false, so inflate returns the item's own root, which is added to the
        // container explicitly below.
        View itemView = mLayoutInflater.inflate(R.layout.announcements_layout, container, false);

        TextView tvTitle = itemView.findViewById(R.id.tvTitle);
        tvTitle.setText(arrlist.get(position).getTitle());

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((CardView) object);
    }

}
