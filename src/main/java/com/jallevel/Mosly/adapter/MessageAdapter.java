/*
 * Chat adapter that shows text and image messages in four layouts, putting the current user's
 * messages on the right. getItemViewType compares each message's sender with
 * SharedPreferences.getKEY_id_user and its type with "text" to choose a type constant.
 * onCreateViewHolder inflates the layout for that constant, and onBindViewHolder fills it
 * according to the message type. Image messages are loaded through Picasso, and tapping one opens
 * ExpandedImageActivity.
 */
package com.jallevel.Mosly.adapter;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.ExpandedImageActivity;
import com.jallevel.Mosly.R;
import com.jallevel.Mosly.SharedPreferences;
import com.jallevel.Mosly.model.Chat;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    /**
     * getItemViewType returns these codes and onCreateViewHolder branches on them. The only
     * requirement is that the four values are distinct.
     */
    public static final int MSG_TYPE_LEFT = 0;
    public static final int MSG_TYPE_RIGHT = 1;
    public static final int IMG_TYPE_RIGHT = 3;
    public static final int IMG_TYPE_LEFT = 2;

    /**
     * Used to inflate every layout and to read the user id in getItemViewType.
     */
    private final Context mContext;
    private final List<Chat> mChat;
    int shortAnimationDuration;
    Animator currentAnimator;


    /**
     * One holder class serves all four layouts, and each field is looked up in whichever layout
     * the holder was inflated from.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout container;
        public TextView show_msg;
        public TextView time;
        public ImageView img_send;
        public ImageView expanded_image;
        ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            show_msg = itemView.findViewById(R.id.show_message);
            time = itemView.findViewById(R.id.time);
            img_send = itemView.findViewById(R.id.img_send);
            progressBar = itemView.findViewById(R.id.progressBar);
            expanded_image = itemView.findViewById(R.id.expanded_image);

        }
    }

    public MessageAdapter(Context mContext, List<Chat> mChat) {
        this.mChat = mChat;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than 1, 2 or 3, including MSG_TYPE_LEFT (0), gets the left text
        // layout.
        if (viewType == MSG_TYPE_RIGHT) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.chat_item_right, parent, false);
            MessageAdapter.ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        } else if(viewType == IMG_TYPE_RIGHT){
            View v = LayoutInflater.from(mContext).inflate(R.layout.img_item_right, parent, false);
            MessageAdapter.ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }else if(viewType == IMG_TYPE_LEFT){
            View v = LayoutInflater.from(mContext).inflate(R.layout.img_item_left, parent, false);
            MessageAdapter.ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }else{
            View v = LayoutInflater.from(mContext).inflate(R.layout.chat_item_left, parent, false);
            MessageAdapter.ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageAdapter.ViewHolder holder, int position) {
        Chat chat = mChat.get(position);

        // The type "text" fills the message and time. The type "img" takes the image branch, and
        // any other type binds nothing.
        if (chat.getType().equals("text")){
            holder.show_msg.setText(chat.getMessage());
            holder.time.setText(chat.getTime());
        }else if(chat.getType().equals("img")){
            holder.time.setText(chat.getTime());
            // The listener captures this chat, so a tap opens ExpandedImageActivity with the
            // message string under the extra key "linkimg".
            holder.img_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), ExpandedImageActivity.class);
                    intent.putExtra("linkimg", chat.getMessage());
                    view.getContext().startActivity(intent);
                }
            });
            // For images, the message string is what Picasso loads. On success the progress bar
            // hides and the time and image become visible. On error nothing changes, so the bar
            // stays and the time stays as it was.
            Picasso.get().load(chat.getMessage()).into(holder.img_send, new Callback() {
                @Override
                public void onSuccess() {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.time.setVisibility(View.VISIBLE);
                    holder.img_send.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return mChat.size();
    }

    // Messages sent by the logged-in user go on the right, others on the left
    @Override
    public int getItemViewType(int position){
        // getSender must be non-null. A match with the stored user id places the message on the
        // right.
        if (mChat.get(position).getSender().equals(SharedPreferences.getKEY_id_user(mContext))) {
            // Every type other than "text" maps to an image type. For example, an "img" message
            // from the current user gives IMG_TYPE_RIGHT (3), and one from someone else gives
            // IMG_TYPE_LEFT (2).
            if (mChat.get(position).getType().equals("text")){
                return MSG_TYPE_RIGHT;
            }else {
                return IMG_TYPE_RIGHT;
            }
        }else{
            if (mChat.get(position).getType().equals("text")){
                return MSG_TYPE_LEFT;
            }else{
                return IMG_TYPE_LEFT;
            }
        }
    }
}
