/*
 * Shows a list of banner images in a RecyclerView, one row per PopupBannerModel in the list handed
 * to the constructor. Each row is inflated from custom_img_popup. Binding starts a Picasso
 * download of the model's image link into the row's ImageView and hides the row's progress bar
 * once the image arrives. The caller's list itself sets the row count and order.
 */
package com.jallevel.Mosly.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.R;
import com.jallevel.Mosly.model.PopupBannerModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PopupBannerAdapter extends RecyclerView.Adapter<PopupBannerAdapter.PopupBannerViewHolder> {

    /**
     * This is the same list object the caller passed in, and getItemCount and onBindViewHolder
     * read it live, so the caller must notify the adapter after changing it.
     */
    private final ArrayList<PopupBannerModel> mPopupBannerList;

    public static class PopupBannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public ProgressBar progressprod;

        public PopupBannerViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_popup_banner);
            progressprod = itemView.findViewById(R.id.progressprod);
        }
    }

    public PopupBannerAdapter(ArrayList<PopupBannerModel> vouchers){
        mPopupBannerList = vouchers;
    }

    @Override
    public PopupBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        View v = inflater.inflate(R.layout.custom_img_popup, parent, false);
        PopupBannerViewHolder pvh = new PopupBannerViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(@NonNull final PopupBannerViewHolder holder, int position) {
        final PopupBannerModel currentPopupBanner = mPopupBannerList.get(position);

        // Calling into() on a recycled ImageView replaces any request still pending for it, so an
        // earlier row's image does not land here late.
        Picasso.get().load(currentPopupBanner.getLinkimg()).into(holder.img, new Callback() {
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
        return mPopupBannerList.size();
    }
}
