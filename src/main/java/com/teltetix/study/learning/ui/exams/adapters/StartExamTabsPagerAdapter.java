/*
 * Pages through groups of exam questions, with one prebuilt ExamQuestionFragment per tab and each
 * tab titled by its 1-based number. Each time a page is requested, that page's question list is
 * attached to its fragment under the "data" key.
 */
package com.teltetix.study.learning.ui.exams.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teltetix.study.learning.ui.exams.fragments.ExamQuestionFragment;
import com.teltetix.study.learning.ui.exams.model.GetQuestionsListData;

import java.util.ArrayList;

public class StartExamTabsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The page count is this number rather than a list size, so both lists need at least this many
     * entries.
     */
    int mNumOfTabs;
    ArrayList<ArrayList<GetQuestionsListData.InfoBean>> arrQuestionList;
    ArrayList<ExamQuestionFragment> mListFragments;

    public StartExamTabsPagerAdapter(FragmentManager fm, int numOfTabs, ArrayList<ExamQuestionFragment> data, ArrayList<ArrayList<GetQuestionsListData.InfoBean>> arrQuestionList) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.arrQuestionList = arrQuestionList;
        this.mListFragments = data;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 shows "1", and position 4 shows "5".
        return "" + (position + 1);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = mListFragments.get(position);
        Bundle args = new Bundle();
        // Replaces the fragment's arguments with a bundle that holds only this page's questions.
        args.putSerializable("data", arrQuestionList.get(position));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
