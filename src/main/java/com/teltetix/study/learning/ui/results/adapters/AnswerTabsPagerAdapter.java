/*
 * Hands prebuilt answer-review fragments to a tabbed pager, one per question, with tabs numbered
 * from 1. getItem gives the fragment at a position that position's question bean under "mData",
 * which ExamAnswersFragment reads back in onCreateView. The fragment list sets the page count, so
 * the answer list must be at least as long and in the same order. getTabView builds a custom tab
 * label whose color reflects an answer status.
 */
package com.teltetix.study.learning.ui.results.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.ui.results.fragment.ExamAnswersFragment;
import com.teltetix.study.learning.ui.results.model.OnlineResultDetailData;

import java.util.ArrayList;

public class AnswerTabsPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<ExamAnswersFragment> mListFragments;
    int mNumOfTabs;
    Context ctx;
    ArrayList<OnlineResultDetailData.InfoBean> arrAnswerList;
    public AnswerTabsPagerAdapter(Context ctx, FragmentManager fm, ArrayList<ExamAnswersFragment> mListFragments, ArrayList<OnlineResultDetailData.InfoBean> arrAnswerList) {
        super(fm);
        this.ctx=ctx;
        this.arrAnswerList=arrAnswerList;
        this.mListFragments = mListFragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
            // Titles are one-based: position 0 shows "1".
            return ""+(position+1);
    }

    @Override
    public Fragment getItem(int position) {

        // Fragments come from the supplied list instead of being created here, so each position
        // reuses the instance the caller built.
        ExamAnswersFragment fragment = mListFragments.get(position);
        Bundle args = new Bundle();
        args.putSerializable("mData",arrAnswerList.get(position));
        fragment.setArguments(args);
        return fragment;
    }
    public View getTabView(int position,int tabStatus) {
        // No parent is passed, so the tab layout's root keeps no layout params from a container.
        View view = LayoutInflater.from(ctx).inflate(R.layout.custom_tab, null);
        TextView tv_name = view.findViewById(R.id.tab);
        tv_name.setText(""+(position+1));
        // Status 1 colors the number green, 2 red and any other value purple_500; for example,
        // position 0 with status 2 gives a red "1".
        if (tabStatus == 1) {
            tv_name.setTextColor(ctx.getResources().getColor(R.color.green));
        } else if (tabStatus == 2) {
            tv_name.setTextColor(ctx.getResources().getColor(R.color.red));
        } else {
            tv_name.setTextColor(ctx.getResources().getColor(R.color.purple_500));
        }
        return view;
    }

    @Override
    public int getCount() {
        return mListFragments.size();
    }
}
