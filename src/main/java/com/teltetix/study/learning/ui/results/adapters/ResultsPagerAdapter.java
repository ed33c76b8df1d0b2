/*
 * Feeds two kinds of result pages to a pager. Position 0 gets a ResultsFragment with status "1",
 * and every later position gets an OfflineProgressFragment with status "0". Page titles come from
 * each StaticBanner's getImg_url value, and the page count comes from the size of that same list.
 * Only the visible page is moved to the resumed state.
 */
package com.teltetix.study.learning.ui.results.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teltetix.study.learning.ui.gallery.model.StaticBanner;
import com.teltetix.study.learning.ui.results.fragment.OfflineProgressFragment;
import com.teltetix.study.learning.ui.results.fragment.ResultsFragment;

import java.util.ArrayList;

public class ResultsPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<StaticBanner> mListTitles;
    String status;
    public ResultsPagerAdapter(FragmentManager fm, ArrayList<StaticBanner> mListTitles) {
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.status = status;
        this.mListTitles = mListTitles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list must have an entry for each page, since its size is also the page count.
        return mListTitles.get(position).getImg_url();
    }

    @Override
    public Fragment getItem(int position) {
       // A new fragment is built on every call, because the state adapter may destroy off-screen
       // pages and ask for them again.
       Fragment fragment=null;
       Bundle bundle = new Bundle();
        if (position == 0) {
            fragment = new ResultsFragment();
            bundle.putString("status","1");
        } else {
            fragment = new OfflineProgressFragment();
            bundle.putString("status","0");
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mListTitles.size();
    }
}
