/*
 * Drives a RecyclerView of chat messages from a list it holds by reference, binding each message
 * as a right-hand bubble when its sender id matches the id kept in LocalStorage and as a left-hand
 * bubble otherwise. While the isLoadingAdded flag is set, the last list entry is a placeholder
 * bean drawn with the progress layout instead. The add, remove and clear methods change that list
 * and then send the matching RecyclerView notification, so rows should be changed through them
 * rather than by editing the list directly. Long-pressing either bubble's text copies the message
 * to the clipboard.
 */
package com.teltetix.study.learning.ui.chats.adapters;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.ui.chats.model.SingleChatPageListData;
import com.teltetix.studyplanner.Interfaces.ItemAdapterClick;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    ItemAdapterClick mListner;
    Activity activity;
    SingleChatPageListData.InfoBean dataBean;
    String fileName;
    String category_url;
    /**
     * This is the caller's list itself, not a copy; every add and remove here changes it, and
     * filterList replaces it.
     */
    public List<SingleChatPageListData.InfoBean> chatlist;


    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * When true, getItemViewType treats the last position as the loading footer; addLoadingFooter
     * sets it, and removeLoadingFooter and clear reset it.
     */
    private boolean isLoadingAdded = false;

    private Context context;

    public ChatAdapter(Context context, Activity activity, List<SingleChatPageListData.InfoBean> chatlist, ItemAdapterClick mListner) {
        this.context = context;
        this.activity = activity;
        this.chatlist = chatlist;

        this.mListner = mListner;

    }

    /**
     * Removes index 0 once per original entry, then sends one range notification; for three items
     * it removes three times and reports range (0, 3), while an empty list sends nothing. The
     * loading flag is left as it was.
     */
    public void clearData() {
        int size = this.chatlist.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.chatlist.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Swaps in the given list rather than copying it, so later add and remove calls change
     * filteredList; a full rebind is used because no per-item change is known.
     */
    public void filterList(List<SingleChatPageListData.InfoBean> filteredList) {
        chatlist = filteredList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        // Only the two types from getItemViewType arrive here; any other value would return a null
        // holder.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View view = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(view);
                break;
        }

        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View view = inflater.inflate(R.layout.single_chat_item_layout, parent, false);
        viewHolder = new UserPostVH(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        dataBean = chatlist.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                try {

                    final UserPostVH myHolder = (UserPostVH) holder;

                    // getSender_id() is the receiver of equals, so a null sender id throws into
                    // the catch below and leaves the recycled row showing whatever it last bound.
                    if (chatlist.get(position).getSender_id().equals(LocalStorage.getUserID(context))) {
                        // Both bubbles' visibility is set on every bind because holders are
                        // recycled and may still show the other side from an earlier message.
                        myHolder.right_ly.setVisibility(View.VISIBLE);
                        myHolder.left_ly.setVisibility(View.GONE);
                        myHolder.right_datetime_tv.setText(chatlist.get(position).getCreated_date());
                        myHolder.righttext.setText(chatlist.get(position).getMessage());
                        // A message with empty text hides its whole bubble layout instead of
                        // showing an empty bubble.
                        if (chatlist.get(position).getMessage().isEmpty()) {
                            myHolder.right_ly.setVisibility(View.GONE);
                        } else {
                            myHolder.right_ly.setVisibility(View.VISIBLE);
                        }
                    } else {
                        myHolder.lefttext.setText(chatlist.get(position).getMessage());
                        myHolder.right_ly.setVisibility(View.GONE);
                        myHolder.left_ly.setVisibility(View.VISIBLE);
                        myHolder.left_datetime_tv.setText(chatlist.get(position).getCreated_date());
                        if (chatlist.get(position).getMessage().isEmpty()) {
                            myHolder.left_ly.setVisibility(View.GONE);
                        } else {
                            myHolder.left_ly.setVisibility(View.VISIBLE);
                        }
                    }
                    // The listener reads chatlist at the row's position at the time of the long press,
                    // not the one captured when the row was bound.
                    myHolder.lefttext.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(chatlist.get(myHolder.getAdapterPosition()).getMessage());
                            Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    });
                    myHolder.righttext.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(chatlist.get(myHolder.getAdapterPosition()).getMessage());
                            Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    });

                } catch (Exception e) {
                    // Any failure while binding is only logged, so the row keeps its earlier
                    // content and the list keeps running.
                    e.printStackTrace();
                }
                break;
            case LOADING:

                // The footer row has no data to bind.
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return chatlist == null ? 0 : chatlist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With five entries and the flag set, position 4 is LOADING and positions 0 to 3 are ITEM;
        // with the flag clear, every position is ITEM.
        return (position == chatlist.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(SingleChatPageListData.InfoBean mc) {
        chatlist.add(mc);
        // The notified index is the new last index, for example 3 after appending to three items.
        notifyItemInserted(chatlist.size() - 1);
    }

    public void addAll(List<SingleChatPageListData.InfoBean> mcList) {
        // Each item is appended and notified one at a time rather than as a single range.
        for (SingleChatPageListData.InfoBean mc : mcList) {
            add(mc);
        }
    }

    public void remove(SingleChatPageListData.InfoBean message) {
        // indexOf uses equals, so only the first matching entry is removed; a message not in the
        // list changes nothing.
        int position = chatlist.indexOf(message);
        if (position > -1) {
            chatlist.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first, so that during the removals no remaining last row is treated
        // as the footer.
        isLoadingAdded = false;
        // Each pass removes the entry at index 0, because indexOf finds that same entry first, and
        // sends one removal notification per row.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        // The flag is set before add, so the inserted placeholder, now at the last position, binds
        // as a LOADING row.
        isLoadingAdded = true;
        add(new SingleChatPageListData.InfoBean());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Removes whatever is last in the list, so the footer is expected to still be the final
        // entry; on an empty list the index is -1 and getItem throws.
        int position = chatlist.size() - 1;
        SingleChatPageListData.InfoBean item = getItem(position);

        // A null last entry stays in the list, even though the flag has already been cleared.
        if (item != null) {
            chatlist.remove(position);
            notifyItemRemoved(position);
        }
    }

    public SingleChatPageListData.InfoBean getItem(int position) {
        // Out-of-range positions throw from List.get.
        return chatlist.get(position);
    }

    /**
     * Looks up every child view once per holder, so onBindViewHolder only sets text and
     * visibility.
     */
    protected class UserPostVH extends RecyclerView.ViewHolder {
        ImageView iv_left_img, iv_right_img;

        TextView lefttext;
        TextView righttext;

        TextView left_datetime_tv, right_datetime_tv;
        LinearLayout right_ly;
        LinearLayout left_ly;
        CardView card_left, card_right, card_doc_right, card_doc_left;
        TextView tv_left_doc, tv_right_doc;

        public UserPostVH(View itemView) {
            super(itemView);
            iv_left_img = itemView.findViewById(R.id.iv_left_img);
            iv_right_img = itemView.findViewById(R.id.iv_right_img);
            lefttext = itemView.findViewById(R.id.lefttext);
            left_datetime_tv = itemView.findViewById(R.id.left_datetime_tv);
            righttext = itemView.findViewById(R.id.righttext);
            right_datetime_tv = itemView.findViewById(R.id.right_datetime_tv);
            right_ly = itemView.findViewById(R.id.right_ly);
            left_ly = itemView.findViewById(R.id.left_ly);
            card_left = itemView.findViewById(R.id.card_left);
            card_right = itemView.findViewById(R.id.card_right);
            card_doc_right = itemView.findViewById(R.id.card_doc_right);
            card_doc_left = itemView.findViewById(R.id.card_doc_left);
            tv_left_doc = itemView.findViewById(R.id.tv_left_doc);
            tv_right_doc = itemView.findViewById(R.id.tv_right_doc);


        }
    }

    /**
     * Holder for the progress footer; nothing is bound into it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

}
