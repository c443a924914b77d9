/*
 * Shows notifications as rows with a time, a title and a description, inflated from custom_notif.
 * The holder also finds img_notif. onBindViewHolder fills only the three texts from the NotifModel
 * at that position, reading from the list given to the constructor.
 */
package com.jallevel.Mosly.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.R;
import com.jallevel.Mosly.model.NotifModel;

import java.util.ArrayList;

public class NotifAdapter extends RecyclerView.Adapter<NotifAdapter.NotifViewHolder> {
    /**
     * The caller's list, used as given without a copy.
     */
    private ArrayList<NotifModel> mNotif;

    public static class NotifViewHolder extends RecyclerView.ViewHolder{
        public TextView time, desc, title;
        /**
         * Found once in the row layout along with the three text views.
         */
        public ImageView img;


        public NotifViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time_notif);
            desc = itemView.findViewById(R.id.desc_notif);
            title = itemView.findViewById(R.id.title_notif);
            img = itemView.findViewById(R.id.img_notif);


        }
    }
    public NotifAdapter(ArrayList<NotifModel> notif){ mNotif = notif;}
    @NonNull
    @Override
    public NotifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_notif, parent, false);
        NotifViewHolder notifViewHolder = new NotifViewHolder(v);
        return notifViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NotifViewHolder holder, int position) {
        NotifModel currentItem = mNotif.get(position);
        // All three texts are set on every bind, so a recycled row carries no text from its
        // previous notification.
        holder.time.setText(currentItem.getTime_notif());
        holder.title.setText(currentItem.getTitle_notif());
        holder.desc.setText(currentItem.getDesc_notif());
    }

    @Override
    public int getItemCount() {
        // The size of the caller's list is the row count.
        return mNotif.size();
    }
}
