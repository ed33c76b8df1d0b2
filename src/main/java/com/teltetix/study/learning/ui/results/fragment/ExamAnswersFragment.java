/*
 * Shows one answered multiple-choice question for review. The question and its four options are
 * rendered as HTML in web views, the option backgrounds mark the user's choice and the right
 * answer, and a status line says correct, incorrect or unanswered. The question bean arrives as a
 * serialized argument under "mData", put there by newInstance or by the pager adapter.
 * onCreateView binds and configures the views, reads the argument, and fills the views only if the
 * argument is present.
 */
package com.teltetix.study.learning.ui.results.fragment;

import android.os.Bundle;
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

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.customviews.TestSeriesOptionWebView;
import com.teltetix.study.learning.ui.results.model.OnlineResultDetailData;

public class ExamAnswersFragment extends Fragment implements View.OnClickListener {
    public CardView cardStatus;
    public TextView txtStatus;
    public TestSeriesOptionWebView webview,tvFirstOptions,tvSecondOptions,tvThirdOptions,tvFourthOptions;
    public LinearLayout optionA, optionB, optionC, optionD;
    public TextView tvQuestionTitle;
    public ImageView iv_image;
    public CardView card_input_ans;
    public LinearLayout ll_multiple_choice_opt;
    public EditText edEnterAnswer;
    OnlineResultDetailData.InfoBean mData;
    /**
     * The bean is stored in the arguments bundle, so it survives the fragment being recreated by
     * its manager.
     */
    public static ExamAnswersFragment newInstance(OnlineResultDetailData.InfoBean dto) {
        Bundle args = new Bundle();
        args.putSerializable("mData", dto);
        ExamAnswersFragment fragment = new ExamAnswersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Must run before setDataToViews, which uses every field bound here.
     */
    public void initViews(View view) {
        txtStatus = view.findViewById(R.id.txtStatus);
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
        cardStatus = view.findViewById(R.id.cardStatus);
        card_input_ans = view.findViewById(R.id.card_input_ans);
        edEnterAnswer = view.findViewById(R.id.edEnterAnswer);
        ll_multiple_choice_opt = view.findViewById(R.id.ll_multiple_choice_opt);

        initWebView(webview);
        initWebView(tvFirstOptions);
        initWebView(tvSecondOptions);
        initWebView(tvThirdOptions);
        initWebView(tvFourthOptions);
    }

    /**
     * Each of the five web views gets the same settings: JavaScript on, media autoplay without a
     * user gesture, and zoom buttons hidden. The plain WebViewClient keeps link loads inside the
     * view.
     */
    public void initWebView(TestSeriesOptionWebView webview) {
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webview.setWebChromeClient(new WebChromeClient());
        webview.getSettings().setDisplayZoomControls(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout params from the XML are not applied.
        View view = inflater.inflate(R.layout.exm_view, null);
        initViews(view);

        // getArguments returns null when no bundle was set, and the resulting exception is caught,
        // leaving mData null and the views as inflated.
        try {
            mData = (OnlineResultDetailData.InfoBean) getArguments().getSerializable("mData");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mData != null) {
            setDataToViews();
        }
        return view;
    }

    /**
     * Both arguments must be non-null, because equalsIgnoreCase is called on them. Values other
     * than option1 to option4, including the empty string, mark nothing.
     */
    public void setSelectedOption(String selectedOption, String rigtOption) {
        optionA.setBackgroundResource(R.drawable.unselected_option);
        optionB.setBackgroundResource(R.drawable.unselected_option);
        optionC.setBackgroundResource(R.drawable.unselected_option);
        optionD.setBackgroundResource(R.drawable.unselected_option);

        if (selectedOption.equalsIgnoreCase("option1")) {
            optionA.setBackgroundResource(R.drawable.selected_wrong_option);
        } else if (selectedOption.equalsIgnoreCase("option2")) {
            optionB.setBackgroundResource(R.drawable.selected_wrong_option);
        } else if (selectedOption.equalsIgnoreCase("option3")) {
            optionC.setBackgroundResource(R.drawable.selected_wrong_option);
        } else if (selectedOption.equalsIgnoreCase("option4")) {
            optionD.setBackgroundResource(R.drawable.selected_wrong_option);
        }
        // The right answer is applied after the wrong mark, so it overrides it. "option2" with
        // "option2" colors B as right, while "option1" with "option3" colors A as wrong and C as
        // right.
        if (rigtOption.equalsIgnoreCase("option1")) {
            optionA.setBackgroundResource(R.drawable.selected_right);
        } else if (rigtOption.equalsIgnoreCase("option2")) {
            optionB.setBackgroundResource(R.drawable.selected_right);
        } else if (rigtOption.equalsIgnoreCase("option3")) {
            optionC.setBackgroundResource(R.drawable.selected_right);
        } else if (rigtOption.equalsIgnoreCase("option4")) {
            optionD.setBackgroundResource(R.drawable.selected_right);
        }
    }

    public void setDataToViews() {
        // The title is a fixed string resource and is the same on every question page.
        tvQuestionTitle.setText((""+getResources().getString(R.string.que_title)));

        // A null base URL means relative links or images in the HTML have nothing to resolve
        // against.
        webview.loadDataWithBaseURL(null, mData.getQuestion(), "text/html", "UTF-8", null);
        tvFirstOptions.loadDataWithBaseURL(null, mData.getOption_1(), "text/html", "UTF-8", null);
        tvSecondOptions.loadDataWithBaseURL(null, mData.getOption_2(), "text/html", "UTF-8", null);
        tvThirdOptions.loadDataWithBaseURL(null, mData.getOption_3(), "text/html", "UTF-8", null);
        tvFourthOptions.loadDataWithBaseURL(null, mData.getOption_4(), "text/html", "UTF-8", null);
        // Every review page uses the multiple-choice layout: the image and the typed-answer card
        // are hidden whatever the question holds.
        iv_image.setVisibility(View.GONE);
        cardStatus.setVisibility(View.VISIBLE);
        ll_multiple_choice_opt.setVisibility(View.VISIBLE);
        card_input_ans.setVisibility(View.GONE);
       // Null answers become empty strings so setSelectedOption can compare them without a null
       // check.
       setSelectedOption(mData.getMyAnswer()!=null ? mData.getMyAnswer():"",mData.getAnswer()!=null ? mData.getAnswer():"");

        // An empty answer counts as unanswered. A null correct answer makes equalsIgnoreCase
        // return false, so any given answer is then reported as incorrect.
        if(mData.getMyAnswer()!=null && !mData.getMyAnswer().isEmpty()) {
            if (mData.getMyAnswer().equalsIgnoreCase(mData.getAnswer())) {
                txtStatus.setTextColor(getActivity().getResources().getColor(R.color.green));
                txtStatus.setText("Your answer is correct.");
            } else {
                txtStatus.setTextColor(getActivity().getResources().getColor(R.color.red));
                txtStatus.setText("Your answer is incorrect.");
            }
        }
        else{
            txtStatus.setTextColor(getActivity().getResources().getColor(R.color.black));
            txtStatus.setText("Your didn't answer this question.");

        }
    }

}
