/*
 * Feeds a RecyclerView with chat messages, drawing the user's own messages with the sent layout
 * and all others with the received layout. getItemViewType tags each position as 1 or 2,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder casts back to it, so all
 * three must agree on those numbers. Taps on a sent message's status button go through the holder
 * to the listener given at construction, and setData swaps the whole list.
 */
package az.connect.myconnect.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import az.connect.myconnect.R;
import az.connect.myconnect.db.ChatMessage;
import az.connect.myconnect.utils.DateUtils;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {

    public final OnItemClickListener itemClickListener;

    /**
     * Held as the list passed in, with no copy; positions index straight into it and setData
     * replaces it.
     */
    public List<ChatMessage> messages;


    public MessageListAdapter(Context appContext, List<ChatMessage> messages, OnItemClickListener itemClickListener) {
        this.messages = messages;
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ChatMessage message);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Own messages get type 1 and all others type 2, the same two numbers onCreateViewHolder
        // and onBindViewHolder switch on.
        if (messages.get(position).isMyMessage()) {
            return 1;
        } else {
            return 2;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ChatMessage message = messages.get(position);
        // RecyclerView only reuses a holder for a position of the same view type, so switching on
        // the holder's own type keeps each cast below matching its class.
        switch (holder.getItemViewType()) {
            case 1:
                SentMessageViewHolder sentMessageViewHolder = (SentMessageViewHolder) holder;
                sentMessageViewHolder.messageBody.setText(message.getMessage());

                // Both branches set the icon and the enabled flag, so a recycled row never keeps
                // the previous message's status.
                if (message.getSended()) {
                    sentMessageViewHolder.sentFlag.setBackgroundResource(R.drawable.ic_done_all_grey_24dp);
                    sentMessageViewHolder.sentFlag.setEnabled(false);
                } else {
                    sentMessageViewHolder.sentFlag.setEnabled(true);
                    sentMessageViewHolder.sentFlag.setBackgroundResource(R.drawable.ic_autorenew_black_24dp);
                }

                // Read overrides sent: with getSended false and getReaded true the button ends
                // black and disabled rather than on the renew icon.
                if (message.getReaded()) {
                    sentMessageViewHolder.sentFlag.setBackgroundResource(R.drawable.ic_done_all_black_24dp);
                    sentMessageViewHolder.sentFlag.setEnabled(false);
                }

                sentMessageViewHolder.messageTime.setText(DateUtils.formatDateTime(message.getDate()));
                // Set on every bind so the lambda carries this row's message; a disabled button
                // takes no taps, so only messages neither sent nor read reach the listener.
                sentMessageViewHolder.sentFlag.setOnClickListener(v -> sentMessageViewHolder.onSentMessageClick(message, v));
                break;
            case 2:
                ReceivedMessageViewHolder receivedMessageViewHolder = (ReceivedMessageViewHolder) holder;
                receivedMessageViewHolder.messageBody.setText(message.getMessage());
                receivedMessageViewHolder.messageTime.setText(DateUtils.formatDateTime(message.getDate()));
                receivedMessageViewHolder.messageName.setText(message.getSender());
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_sent, parent, false);
            return new SentMessageViewHolder(view);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_received, parent, false);
            return new ReceivedMessageViewHolder(view);
        }
        return null;
    }


    /**
     * notifyDataSetChanged rebinds every visible row from the new list, with no per-item
     * animations.
     */
    public void setData(List<ChatMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public class SentMessageViewHolder extends RecyclerView.ViewHolder {

        public ImageButton sentFlag;
        public TextView messageBody, messageTime;

        public SentMessageViewHolder(View itemView) {
            super(itemView);
            sentFlag = itemView.findViewById(R.id.sentFlag);
            messageBody = itemView.findViewById(R.id.text_message_body);
            messageTime = itemView.findViewById(R.id.text_message_time);
        }


        /**
         * Reaches the enclosing adapter's listener, which needs the holder to be an inner class;
         * the view v is not passed on.
         */
        public void onSentMessageClick(ChatMessage message, View v) {
            MessageListAdapter.this.itemClickListener.onItemClick(message);
        }
    }

    public class ReceivedMessageViewHolder extends RecyclerView.ViewHolder {

        public TextView messageBody, messageTime,messageName;

        public ReceivedMessageViewHolder(View itemView) {
            super(itemView);
            messageBody = itemView.findViewById(R.id.text_message_body);
            messageTime = itemView.findViewById(R.id.text_message_time);
            messageName = itemView.findViewById(R.id.text_message_name);
        }

    }


}
