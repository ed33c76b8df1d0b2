/*
 * Pages banner images in a ViewPager, one card per banner, with Glide loading each image from the
 * banner's getImage value. instantiateItem inflates a page, attaches it and returns it as the page
 * key. isViewFromObject compares views with that key by identity, and destroyItem detaches it.
 * Both casts require the banner layout's root to be a CardView. The page count is the list's size.
 */
package com.teltetix.study.learning.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.ui.home.model.HomeListData;

import java.util.List;

public class SmallViewPagerAdapter extends PagerAdapter {

    Context context;
    List<HomeListData.BannersBean> arrlist;
    LayoutInflater mLayoutInflater;

    public SmallViewPagerAdapter(Context context, List<HomeListData.BannersBean> arrlist) {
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
        return view == ((CardView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        View itemView = mLayoutInflater.inflate(R.layout.banner_item_layout, container, false);
        ImageView ivBannerimg = itemView.findViewById(R.id.ivBannerimg);
        // Glide loads asynchronously, so the page is attached before the image appears, and the
        // request is tied to the constructor's context.
        Glide.with(context).load(arrlist.get(position).getImage()).into(ivBannerimg);

        container.addView(itemView);
         return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((CardView) object);
    }

}
