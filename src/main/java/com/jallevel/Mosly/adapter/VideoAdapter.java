/*
 * Lists videos as rows of a title and a thumbnail, built from custom_video and the VideoModel at
 * each position. Binding sets the title straight away and starts a Picasso load of the thumbnail
 * link, whose success callback hides the row's progress bar.
 */
package com.jallevel.Mosly.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.R;
import com.jallevel.Mosly.model.VideoModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    /**
     * This is the caller's list, held by reference; rows follow it once the adapter is notified of
     * changes.
     */
    private final ArrayList<VideoModel> mVideo;

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView title_video;
        public ImageView img_video;
        public ProgressBar progressvideo;

        public VideoViewHolder(View itemView) {
            super(itemView);
            title_video = itemView.findViewById(R.id.title_video);
            img_video = itemView.findViewById(R.id.img_video);
            progressvideo = itemView.findViewById(R.id.progressvideo);
        }
    }

    public VideoAdapter(ArrayList<VideoModel> vouchers){
        mVideo = vouchers;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.custom_video, parent, false);
        VideoViewHolder pvh = new VideoViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoViewHolder holder, int position) {
        final VideoModel currentVideo = mVideo.get(position);

        holder.title_video.setText(currentVideo.getVideo_title());

        // The load is asynchronous, so the title shows before the image; calling into() again on a
        // recycled ImageView replaces the earlier pending request for it.
        Picasso.get().load(currentVideo.getLink_img()).into(holder.img_video, new Callback() {
            @Override
            public void onSuccess() {
                // Runs on the main thread once the image is placed; the callback captures the
                // holder, so it affects whichever row that holder shows at that moment.
                holder.progressvideo.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVideo.size();
    }
}
