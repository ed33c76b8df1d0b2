/*
 * Shows one exam question and records the user's answer, which callers read through
 * getMySelectedAnswer. newInstance puts a question list in the arguments under "data", but only
 * the list's first element is ever read. onCreateView inflates the layout, then initViews binds
 * the views, registers click targets and configures five WebViews. After that, setDataToViews
 * loads the question, its four HTML options and an optional image, and picks either the
 * four-option panel or a free-text box. Taps on options go through onClick to setSelectedOption,
 * while the text box copies its contents into myAnswer on every edit.
 */
package com.teltetix.study.learning.ui.exams.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.customviews.TestSeriesOptionWebView;
import com.teltetix.study.learning.ui.exams.FullScreenImageActivity;
import com.teltetix.study.learning.ui.exams.model.GetQuestionsListData;

import java.util.ArrayList;

public class ExamQuestionFragment extends Fragment implements View.OnClickListener {


    /**
     * webview renders the question HTML, and the four tv*Options views render the HTML of options
     * 1 to 4.
     */
    public TestSeriesOptionWebView webview, tvFirstOptions, tvSecondOptions, tvThirdOptions, tvFourthOptions;
    public ImageView iv_image;

    public CardView card_input_ans;
    public EditText edEnterAnswer;
    public LinearLayout optionA, optionB, optionC, optionD;
    public LinearLayout ll_multiple_choice_opt;

    public TextView tvQuestionTitle;

    /**
     * Only index 0 is used, and it is replaced from the arguments in onCreateView.
     */
    ArrayList<GetQuestionsListData.InfoBean> mListQuestions = new ArrayList<>();
    /**
     * Stays "" until the user answers; it then holds "option1" to "option4" for multiple choice,
     * or the typed text otherwise.
     */
    String myAnswer = "";

    /**
     * A second set of tap targets; onClick maps mLayoutN to the same option as the matching
     * optionA to optionD.
     */
    public LinearLayout mLayout1, mLayout2, mLayout3, mLayout4;
    public Integer selected_pos;

    /**
     * The list is stored as a Serializable under "data", which is the key onCreateView reads back.
     */
    public static ExamQuestionFragment newInstance(ArrayList<GetQuestionsListData.InfoBean> list) {
        Bundle args = new Bundle();
        args.putSerializable("data", list);
        ExamQuestionFragment fragment = new ExamQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This assigns every view field and must run before setDataToViews, which writes into those
     * views.
     */
    public void initViews(View view) {
        webview = view.findViewById(R.id.webview);
        optionA = view.findViewById(R.id.optionA);
        optionB = view.findViewById(R.id.optionB);
        optionC = view.findViewById(R.id.optionC);
        optionD = view.findViewById(R.id.optionD);
        tvQuestionTitle = view.findViewById(R.id.tv_que);
        tvFirstOptions = view.findViewById(R.id.tvFirstOptions);
        tvSecondOptions = view.findViewById(R.id.tvSecondOptions);
        tvThirdOptions = view.findViewById(R.id.tvThirdOptions);
        tvFourthOptions = view.findViewById(R.id.tvFourthOptions);

        iv_image = view.findViewById(R.id.iv_image);
        card_input_ans = view.findViewById(R.id.card_input_ans);
        edEnterAnswer = view.findViewById(R.id.edEnterAnswer);
        ll_multiple_choice_opt = view.findViewById(R.id.ll_multiple_choice_opt);
        mLayout1 = view.findViewById(R.id.mLayout1);
        mLayout2 = view.findViewById(R.id.mLayout2);
        mLayout3 = view.findViewById(R.id.mLayout3);
        mLayout4 = view.findViewById(R.id.mLayout4);
        // All eight option containers share this fragment's onClick, which maps each id to an
        // option number.
        optionA.setOnClickListener(this);
        optionB.setOnClickListener(this);
        optionC.setOnClickListener(this);
        optionD.setOnClickListener(this);
        mLayout2.setOnClickListener(this);
        mLayout3.setOnClickListener(this);
        mLayout1.setOnClickListener(this);
        mLayout4.setOnClickListener(this);
        initWebView(webview);
        initWebView(tvFirstOptions);
        initWebView(tvSecondOptions);
        initWebView(tvThirdOptions);
        initWebView(tvFourthOptions);

    }

    /**
     * Every WebView gets the same settings: in-view navigation, JavaScript and script-opened
     * windows allowed, media playback without a tap, and zoom controls hidden.
     */
    public void initWebView(TestSeriesOptionWebView webView) {
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDisplayZoomControls(false);
    }

    /**
     * Returns "" if nothing has been chosen or typed yet.
     */
    public String getMySelectedAnswer() {
        return myAnswer;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exm_view, null);
        initViews(view);
        // A missing arguments bundle or a value of the wrong type throws here; the catch then
        // falls back to an empty list, which leaves the layout unfilled instead of failing.
        try {
            mListQuestions = (ArrayList<GetQuestionsListData.InfoBean>) getArguments().getSerializable("data");
            if (mListQuestions == null) mListQuestions = new ArrayList<>();
        } catch (Exception e) {
            mListQuestions = new ArrayList<>();
        }
        // setDataToViews reads element 0, so it runs only when the list has at least one question.
        if (mListQuestions != null && mListQuestions.size() > 0) {
            setDataToViews();
        }
        return view;
    }

    /**
     * All four backgrounds are reset first so at most one looks selected. Matching ignores case
     * and myAnswer gets the lowercase form, so "OPTION2" stores "option2" and highlights optionB.
     * Any other value, including "", leaves nothing highlighted and myAnswer unchanged.
     */
    public void setSelectedOption(String value) {
        optionA.setBackgroundResource(R.drawable.unselected_option);
        optionB.setBackgroundResource(R.drawable.unselected_option);
        optionC.setBackgroundResource(R.drawable.unselected_option);
        optionD.setBackgroundResource(R.drawable.unselected_option);
        if (value.equalsIgnoreCase("option1")) {
            myAnswer = "option1";
            optionA.setBackgroundResource(R.drawable.selected_option);
        } else if (value.equalsIgnoreCase("option2")) {
            myAnswer = "option2";
            optionB.setBackgroundResource(R.drawable.selected_option);
        } else if (value.equalsIgnoreCase("option3")) {
            myAnswer = "option3";
            optionC.setBackgroundResource(R.drawable.selected_option);
        } else if (value.equalsIgnoreCase("option4")) {
            myAnswer = "option4";
            optionD.setBackgroundResource(R.drawable.selected_option);
        }
    }

    public void setDataToViews() {
        tvQuestionTitle.setText("" + getResources().getString(R.string.que_title));
        webview.loadDataWithBaseURL(null, mListQuestions.get(0).getQuestion(), "text/html", "UTF-8", null);

        tvFirstOptions.loadDataWithBaseURL(null, mListQuestions.get(0).getOption_1(), "text/html", "UTF-8", null);
        tvSecondOptions.loadDataWithBaseURL(null, mListQuestions.get(0).getOption_2(), "text/html", "UTF-8", null);
        tvThirdOptions.loadDataWithBaseURL(null, mListQuestions.get(0).getOption_3(), "text/html", "UTF-8", null);
        tvFourthOptions.loadDataWithBaseURL(null, mListQuestions.get(0).getOption_4(), "text/html", "UTF-8", null);
        // An empty image path hides the ImageView; otherwise Glide loads the path into it.
        if (mListQuestions.get(0).getImage().isEmpty()) {
            iv_image.setVisibility(View.GONE);
        } else {
            iv_image.setVisibility(View.VISIBLE);
            Glide.with(requireActivity()).load(mListQuestions.get(0).getImage()).into(iv_image);
        }
        // Type "0" shows the four-option panel; any other value shows the free-text answer card
        // instead.
        if (mListQuestions.get(0).getType().equals("0")) {//0=mcqs
            ll_multiple_choice_opt.setVisibility(View.VISIBLE);
            card_input_ans.setVisibility(View.GONE);
            String ans = "";
            // A saved answer on the question restores the highlight; a null answer becomes "",
            // which highlights nothing.
            if (mListQuestions.get(0).getMyAnswer() != null) {
                ans = mListQuestions.get(0).getMyAnswer();
            }
            setSelectedOption(ans);
        } else {
            card_input_ans.setVisibility(View.VISIBLE);
            ll_multiple_choice_opt.setVisibility(View.GONE);

            // Only afterTextChanged does work: after each edit it copies the whole field text into
            // myAnswer, so clearing the field sets myAnswer to "".
            edEnterAnswer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    myAnswer = edEnterAnswer.getText().toString();
                }
            });
        }
        // The listener is set for every question, so the empty check keeps a tap from opening the
        // full-screen viewer without an image path.
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mListQuestions.get(0).getImage().isEmpty()) {
                    Intent in = new Intent(requireActivity(), FullScreenImageActivity.class);
                    in.putExtra("img_path", mListQuestions.get(0).getImage());
                    requireActivity().startActivity(in);
                }
            }
        });

    }

    /**
     * mLayoutN and the matching option container both select option N. Any other view id clears
     * all highlights but leaves myAnswer as it was, because setSelectedOption("") matches no
     * branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLayout1:
            case R.id.optionA:
                setSelectedOption("option1");
                break;
            case R.id.mLayout2:
            case R.id.optionB:
                setSelectedOption("option2");
                break;

            case R.id.mLayout3:
            case R.id.optionC:
                setSelectedOption("option3");
                break;
            case R.id.mLayout4:
            case R.id.optionD:
                setSelectedOption("option4");
                break;
            default:
                setSelectedOption("");
                break;
        }
    }
}
