/*
 * Shows nominal options as rows with a title, a point value and a ConstraintLayout background.
 * onCreateViewHolder inflates custom_nominal. onBindViewHolder copies both strings from the
 * NominalModel at that position and attaches a click listener to the row's background.
 */
package com.jallevel.Mosly.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.R;
import com.jallevel.Mosly.model.NominalModel;

import java.util.ArrayList;

public class NominalAdapter extends RecyclerView.Adapter<NominalAdapter.NominalViewHolder> {
    /**
     * The caller's list, kept as given and read by position on every bind.
     */
    private ArrayList<NominalModel> mNominalList;

    public static class NominalViewHolder extends RecyclerView.ViewHolder{
        public TextView title, point;
        /**
         * The row's container that receives the click listener. It is package-private, unlike the
         * two public text views.
         */
        ConstraintLayout background;
        public NominalViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            point = itemView.findViewById(R.id.tv_point);
            // All three views are found once per holder and reused when the row is recycled.
            background = itemView.findViewById(R.id.background);
        }
    }
    public NominalAdapter(ArrayList<NominalModel> nominalList){ mNominalList = nominalList;}
    @NonNull
    @Override
    public NominalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_nominal, parent, false);
        NominalViewHolder nominalViewHolder = new NominalViewHolder(v);
        return nominalViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NominalViewHolder holder, int position) {
        NominalModel currentItem = mNominalList.get(position);
        holder.title.setText(currentItem.getTitle());
        // Title and point are both rewritten on each bind, so a recycled row shows only the
        // current option.
        holder.point.setText(currentItem.getPoint());

        // Each bind sets a new listener on the background, replacing the one from the holder's
        // previous item.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports the current size of the caller's list.
        return mNominalList.size();
    }
}
