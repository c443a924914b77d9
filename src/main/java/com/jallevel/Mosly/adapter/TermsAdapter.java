/*
 * Lists terms text, one TextView row per TermsImportantModel inflated from custom_terms. The
 * adapter keeps the caller's list and reads it by position on each bind.
 */
package com.jallevel.Mosly.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.R;
import com.jallevel.Mosly.model.TermsImportantModel;

import java.util.ArrayList;

public class TermsAdapter extends RecyclerView.Adapter<TermsAdapter.TermsViewHolder> {

    /**
     * Not copied; an empty list shows nothing and a null one makes getItemCount throw
     * NullPointerException.
     */
    private final ArrayList<TermsImportantModel> mTermsList;

    public static class TermsViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_terms;

        public TermsViewHolder(View itemView) {
            super(itemView);
            tv_terms = itemView.findViewById(R.id.tv_terms);
        }
    }

    public TermsAdapter(ArrayList<TermsImportantModel> vouchers){
        mTermsList = vouchers;
    }

    @Override
    public TermsViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Using the parent's context inflates the row with the screen's theme; the row is not
        // attached here because RecyclerView does that.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.custom_terms, parent, false);
        TermsViewHolder pvh = new TermsViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(@NonNull final TermsViewHolder holder, int position) {
        final TermsImportantModel currentTerms = mTermsList.get(position);

        // Set on every bind, so a recycled row shows its current entry's text.
        holder.tv_terms.setText(currentTerms.getText());
    }

    @Override
    public int getItemCount() {
        return mTermsList.size();
    }
}
