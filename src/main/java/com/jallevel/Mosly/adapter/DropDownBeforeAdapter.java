/*
 * Shows DropDownBeforeModel items as one-line text rows, each showing the value from
 * getNamadistributor. It inflates the same custom_dropdownbefore layout and item_dropdown view
 * that BranchCodeAdapter uses. The caller's list is kept and read on each bind.
 */
package com.jallevel.Mosly.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.R;
import com.jallevel.Mosly.model.DropDownBeforeModel;

import java.util.ArrayList;

public class DropDownBeforeAdapter extends RecyclerView.Adapter<DropDownBeforeAdapter.DropDownBeforeViewHolder> {
    /**
     * The caller's list itself. getItemCount and onBindViewHolder read it directly, so its size
     * must not change without notifying the adapter.
     */
    private ArrayList<DropDownBeforeModel> mDropDownBeforeList;

    public static class DropDownBeforeViewHolder extends RecyclerView.ViewHolder{
        public TextView itemdrop;

        public DropDownBeforeViewHolder(View itemView) {
            super(itemView);
            // The row's only text view. It is found once when the holder is built and reused on
            // every bind.
            itemdrop = itemView.findViewById(R.id.item_dropdown);
        }
    }
    public DropDownBeforeAdapter(ArrayList<DropDownBeforeModel> dropdownbeforeList){mDropDownBeforeList = dropdownbeforeList;}
    @NonNull
    @Override
    public DropDownBeforeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_dropdownbefore, parent,false);
        DropDownBeforeViewHolder dropDownBeforeViewHolder = new DropDownBeforeViewHolder(v);
        return dropDownBeforeViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DropDownBeforeViewHolder holder, int position) {
        DropDownBeforeModel currentItem = mDropDownBeforeList.get(position);
        // The row shows just this one value. The same row layout can therefore serve both this
        // list and the branch list.
        holder.itemdrop.setText(currentItem.getNamadistributor());
    }

    @Override
    public int getItemCount() {
        return mDropDownBeforeList.size();
    }
}
