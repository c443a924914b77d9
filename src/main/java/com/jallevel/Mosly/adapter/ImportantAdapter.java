/*
 * Shows a list of TermsImportantModel texts, one TextView per row, inflated from custom_important.
 * The adapter keeps the caller's list and reads the item at each position when RecyclerView binds
 * a row.
 */
package com.jallevel.Mosly.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.R;
import com.jallevel.Mosly.model.TermsImportantModel;

import java.util.ArrayList;

public class ImportantAdapter extends RecyclerView.Adapter<ImportantAdapter.ConfirmRedeemViewHolder> {
    /**
     * The caller's list itself. onBindViewHolder fetches items from it by position, and
     * getItemCount returns its size.
     */
    private ArrayList<TermsImportantModel> mConfList;

    public static class ConfirmRedeemViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_important;

        public ConfirmRedeemViewHolder(View itemView) {
            super(itemView);
            // Found once per holder. This is the only view the row binds.
            tv_important = itemView.findViewById(R.id.tv_important);


        }
    }
    public ImportantAdapter(ArrayList<TermsImportantModel> confList){ mConfList = confList;}
    @NonNull
    @Override
    public ConfirmRedeemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_important, parent, false);
        ConfirmRedeemViewHolder confirmRedeemViewHolder = new ConfirmRedeemViewHolder(v);

        return confirmRedeemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ConfirmRedeemViewHolder holder, int position) {
        TermsImportantModel currentItem = mConfList.get(position);
        // Each bind overwrites the text, so a recycled holder shows only the current item.
        holder.tv_important.setText(currentItem.getText());
    }

    @Override
    public int getItemCount() {
        return mConfList.size();
    }
}
