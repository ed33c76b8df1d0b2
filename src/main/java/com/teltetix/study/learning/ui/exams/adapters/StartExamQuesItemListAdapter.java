/*
 * Shows exam questions from GetQuestionsListData.InfoBean in a RecyclerView, one
 * question_item_layout card per entry. The holder looks up each child view once. Binding then
 * fills the question and its four options, loads an optional picture with Glide, and shows either
 * the multiple-choice block or the typed-answer card depending on the question type. Tapping a
 * picture opens it in FullScreenImageActivity. The list is kept by reference, so the caller must
 * notify the adapter after changing it.
 */
package com.teltetix.study.learning.ui.exams.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.ui.exams.FullScreenImageActivity;
import com.teltetix.study.learning.ui.exams.model.GetQuestionsListData;

import java.util.List;

public class StartExamQuesItemListAdapter extends RecyclerView.Adapter<StartExamQuesItemListAdapter.MyViewHolder> {
    /**
     * Read on every bind and every click. Its size is the item count, and it must not be null.
     */
    private List<GetQuestionsListData.InfoBean> arrItemList;
    /**
     * Supplies the title string resource, acts as the Glide context and starts the full-screen
     * image screen.
     */
    private Activity activity;

    /**
     * Caches the children of one question card so that binding does not repeat the view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvQuestionTitle, tvFirstOptions, tvSecondOptions, tvThirdOptions, tvFourthOptions;
        public ImageView iv_image;
        public CardView card_input_ans;
        public EditText edEnterAnswer;
        public LinearLayout ll_multiple_choice_opt;
        public MaterialCardView card_opt_one, card_opt_two, card_opt_three, card_opt_forth;

        public MyViewHolder(View view) {
            super(view);
            tvQuestionTitle = view.findViewById(R.id.tv_que);
            tvFirstOptions = view.findViewById(R.id.tvFirstOptions);
            tvSecondOptions = view.findViewById(R.id.tvSecondOptions);
            tvThirdOptions = view.findViewById(R.id.tvThirdOptions);
            tvFourthOptions = view.findViewById(R.id.tvFourthOptions);
            iv_image = view.findViewById(R.id.iv_image);
            card_input_ans = view.findViewById(R.id.card_input_ans);
            edEnterAnswer = view.findViewById(R.id.edEnterAnswer);
            ll_multiple_choice_opt = view.findViewById(R.id.ll_multiple_choice_opt);
            card_opt_one = view.findViewById(R.id.card_opt_one);
            card_opt_two = view.findViewById(R.id.card_opt_two);
            card_opt_three = view.findViewById(R.id.card_opt_three);
            card_opt_forth = view.findViewById(R.id.card_opt_forth);
        }
    }

    public StartExamQuesItemListAdapter(Activity activity, List<GetQuestionsListData.InfoBean> arrItemList) {
        this.arrItemList = arrItemList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.question_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The resource string and the question text are joined with nothing between them, so any
        // spacing must come from the que_title string itself.
        holder.tvQuestionTitle.setText(activity.getResources().getString(R.string.que_title) + arrItemList.get(position).getQuestion());
        holder.tvFirstOptions.setText(arrItemList.get(position).getOption_1());
        holder.tvSecondOptions.setText(arrItemList.get(position).getOption_2());
        holder.tvThirdOptions.setText(arrItemList.get(position).getOption_3());
        holder.tvFourthOptions.setText(arrItemList.get(position).getOption_4());

        // getImage() must not be null. An empty string hides the picture, and any other value is
        // handed to Glide as the source to load.
        if (arrItemList.get(position).getImage().isEmpty()) {
            holder.iv_image.setVisibility(View.GONE);
        } else {
            holder.iv_image.setVisibility(View.VISIBLE);
            Glide.with(activity).load(arrItemList.get(position).getImage()).into(holder.iv_image);
        }

        // Type "0" shows the option cards and hides the answer box. Any other value, including "1"
        // or "", shows the typed-answer card instead. getType() must not be null. Both branches
        // set both views, so a reused holder never shows both blocks.
        if (arrItemList.get(position).getType().equals("0")) {
            holder.ll_multiple_choice_opt.setVisibility(View.VISIBLE);
            holder.card_input_ans.setVisibility(View.GONE);
        } else {
            holder.card_input_ans.setVisibility(View.VISIBLE);
            holder.ll_multiple_choice_opt.setVisibility(View.GONE);
        }

        // The click looks up the list again at the bound index, so it uses whatever entry sits
        // there when tapped. The picture source is passed under the "img_path" extra.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!arrItemList.get(position).getImage().isEmpty()) {
                    Intent intent = new Intent(activity, FullScreenImageActivity.class);
                    intent.putExtra("img_path", arrItemList.get(position).getImage());
                    activity.startActivity(intent);
                }
            }
        });

        holder.card_opt_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.card_opt_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.card_opt_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.card_opt_forth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The count is the list size, so an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return arrItemList.size();
    }


    /**
     * The id is simply the index, so it follows the position rather than the question.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Each position is reported as its own view type. RecyclerView therefore hands a recycled
     * holder back only to the same position, and two rows never share one card.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
