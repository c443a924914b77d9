/*
 * Shows a list of BranchCodeModel items in a RecyclerView as one-line text rows, each showing the
 * branch name. The constructor keeps the caller's list, so onBindViewHolder always reads that
 * list's current contents. onCreateViewHolder inflates the custom_dropdownbefore row, and
 * onBindViewHolder fills its single TextView for the given position.
 */
package com.jallevel.Mosly.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.R;
import com.jallevel.Mosly.model.BranchCodeModel;

import java.util.ArrayList;

public class BranchCodeAdapter extends RecyclerView.Adapter<BranchCodeAdapter.BranchCodeViewHolder> {
    /**
     * Kept by reference and not copied, so the caller's later edits appear once the RecyclerView
     * is notified of them.
     */
    private ArrayList<BranchCodeModel> mBranchCodeList;

    public static class BranchCodeViewHolder extends RecyclerView.ViewHolder{
        public TextView itemdrop;

        public BranchCodeViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so repeated binds of a recycled row skip findViewById.
            itemdrop = itemView.findViewById(R.id.item_dropdown);
        }
    }
    public BranchCodeAdapter(ArrayList<BranchCodeModel> branchcodeList){mBranchCodeList = branchcodeList;}
    @NonNull
    @Override
    public BranchCodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_dropdownbefore, parent,false);
        BranchCodeViewHolder dropDownBeforeViewHolder = new BranchCodeViewHolder(v);
        return dropDownBeforeViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BranchCodeViewHolder holder, int position) {
        BranchCodeModel currentItem = mBranchCodeList.get(position);
        // Only the branch name reaches the row. Any other fields of the model are not displayed
        // here.
        holder.itemdrop.setText(currentItem.getBranchname());
    }

    @Override
    public int getItemCount() {
        return mBranchCodeList.size();
    }
}
