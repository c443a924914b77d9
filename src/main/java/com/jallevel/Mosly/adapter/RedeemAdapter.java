/*
 * Lists redeemable rewards, each row showing a title, a point cost and an image that Picasso loads
 * from the RedeemModel. Binding formats the point string as a grouped number and shows the row's
 * spinner. It then starts the image load, whose success callback hides the spinner again.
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
import com.jallevel.Mosly.model.RedeemModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.RedeemViewHolder> {

    private final ArrayList<RedeemModel> mRedeemList;

    public static class RedeemViewHolder extends RecyclerView.ViewHolder {
        public TextView redeemTitle;
        public ImageView redeemImg;
        public TextView redeemPoints;
        public ProgressBar progressprod;

        public RedeemViewHolder(View itemView) {
            super(itemView);
            redeemTitle = itemView.findViewById(R.id.title_redeem);
            redeemImg = itemView.findViewById(R.id.img_redeem);
            redeemPoints = itemView.findViewById(R.id.points_redeem);
            progressprod = itemView.findViewById(R.id.progressprod);
        }
    }

    /**
     * Keeps the caller's list itself; row count and contents follow it after the adapter is
     * notified.
     */
    public RedeemAdapter(ArrayList<RedeemModel> vouchers){
        mRedeemList = vouchers;
    }

    @Override
    public RedeemViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.custom_redeem, parent, false);
        RedeemViewHolder pvh = new RedeemViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(@NonNull final RedeemViewHolder holder, int position) {
        final RedeemModel currentRedeem = mRedeemList.get(position);

        // The points arrive as a string, are parsed to an int and regrouped with Indonesian digit
        // grouping, so "12500" shows as "12.500". A non-numeric or empty string, or one beyond int
        // range, throws NumberFormatException and stops the bind.
        String getPoint = NumberFormat.getInstance(new Locale("in", "ID")).format(Integer.parseInt(currentRedeem.getPoints_redeem()));

        holder.redeemTitle.setText(currentRedeem.getTitle_redeem());
        holder.redeemPoints.setText(getPoint);

        // The spinner shows on every bind and is hidden only when the image loads. On error it
        // stays visible because onError is empty.
        holder.progressprod.setVisibility(View.VISIBLE);
        // Calling into() on a recycled ImageView replaces any request still pending for it, so a
        // late image from an earlier row does not land here.
        Picasso.get().load(currentRedeem.getImg_redeem()).into(holder.redeemImg, new Callback() {
            @Override
            public void onSuccess() {
                holder.progressprod.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRedeemList.size();
    }
}
