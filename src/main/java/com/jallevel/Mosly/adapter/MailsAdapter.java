/*
 * Shows mail entries with a title, a time, a description and an image loaded by Picasso.
 * onBindViewHolder fills the three texts from the MailsModel at the given position, then starts
 * the image load into img_mails. The list passed to the constructor is read on each bind.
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
import com.jallevel.Mosly.model.MailsModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MailsAdapter extends RecyclerView.Adapter<MailsAdapter.MailsViewHolder> {
    /**
     * The caller's list, kept as given. getItemCount and onBindViewHolder both read it.
     */
    private ArrayList<MailsModel> mMails;
    public static class MailsViewHolder extends RecyclerView.ViewHolder {
        public TextView title,time,desc;
        public ImageView img;
        public MailsViewHolder(View itemView){
            super(itemView);
            title = itemView.findViewById(R.id.title_mails);
            time = itemView.findViewById(R.id.time_mails);
            desc = itemView.findViewById(R.id.desc_mails);
            // Looked up once per holder, so only text and image updates happen during binding.
            img = itemView.findViewById(R.id.img_mails);


        }

    }
    public MailsAdapter(ArrayList<MailsModel> mails){
        mMails = mails;
    }
    @NonNull
    @Override
    public MailsAdapter.MailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_mails, parent, false);
        MailsViewHolder mailsViewHolder = new MailsViewHolder(v);
        return mailsViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MailsAdapter.MailsViewHolder holder, int position) {
        MailsModel currentItem = mMails.get(position);
        holder.title.setText(currentItem.getTitle_mails());
        holder.time.setText(currentItem.getTime_mails());
        // All three texts are set on every bind before the image load begins, so they appear even
        // while the image is loading.
        holder.desc.setText(currentItem.getDesc_mails());
        // getImg_mails is passed to Picasso.load as the image location. Both callback methods are
        // empty, so success or failure changes no other view in the row.
        Picasso.get().load(currentItem.getImg_mails()).into(holder.img, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {

            }
        });

    }
    @Override
    public int getItemCount() {
        // Reports the current size of the caller's list.
        return mMails.size();
    }


}
