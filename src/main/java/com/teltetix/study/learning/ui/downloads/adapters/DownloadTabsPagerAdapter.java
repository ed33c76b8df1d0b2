/*
 * Builds the download tabs: one page per StaticBanner, with the tab titled by that banner's
 * img_url value and the page itself a new ListFragment. Every page receives the same "status"
 * argument, so pages differ only by their title.
 */
package com.teltetix.study.learning.ui.downloads.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teltetix.study.learning.ui.downloads.fragment.ListFragment;
import com.teltetix.study.learning.ui.gallery.model.StaticBanner;

import java.util.ArrayList;

public class DownloadTabsPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<StaticBanner> mListTitles;
    String status;
    String mType = "0";

    public DownloadTabsPagerAdapter(FragmentManager fm, ArrayList<StaticBanner> data, String type) {
        // With this behavior only the visible page is resumed, while its neighbours stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The constructor always overwrites the "0" default, even when type is null.
        this.mType = type;
        this.mListTitles = data;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mListTitles.get(position).getImg_url();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on each call. The page index is not passed to it.
        ListFragment listFragment = new ListFragment();
        Bundle args = new Bundle();
        args.putString("status", mType);
        listFragment.setArguments(args);
        return listFragment;
    }

    @Override
    public int getCount() {
        return mListTitles.size();
    }
}
