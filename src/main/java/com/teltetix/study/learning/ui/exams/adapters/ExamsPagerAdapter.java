/*
 * Pages through a fixed list of fragments that the caller builds, naming each tab from the
 * matching StaticBanner's img_url. The page count comes from the fragment list, so the title list
 * needs at least as many entries or getPageTitle throws IndexOutOfBoundsException.
 */
package com.teltetix.study.learning.ui.exams.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teltetix.study.learning.ui.gallery.model.StaticBanner;

import java.util.ArrayList;

public class ExamsPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<StaticBanner> mListTitles;
    ArrayList<Fragment> mListFragments;

    public ExamsPagerAdapter(FragmentManager fm, ArrayList<StaticBanner> titles, ArrayList<Fragment> data) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mListTitles = titles;
        this.mListFragments = data;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mListTitles.get(position).getImg_url();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating a new fragment.
        return mListFragments.get(position);
    }

    @Override
    public int getCount() {
        return mListFragments.size();
    }
}
