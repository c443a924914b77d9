/*
 * Renders FAQ entries, each as a question TextView above its answer. The holder finds both views
 * once. onBindViewHolder copies the two strings from the FaqModel at that position into them,
 * reading straight from the list given to the constructor.
 */
package com.jallevel.Mosly.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.R;
import com.jallevel.Mosly.model.FaqModel;

import java.util.ArrayList;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {
    private ArrayList<FaqModel> mFaqList;

    public static class FaqViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views come from custom_faq and are filled together on every bind.
         */
        public TextView question, answer;

        public FaqViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.faq_question);
            answer = itemView.findViewById(R.id.faq_answer);
        }
    }
    public FaqAdapter(ArrayList<FaqModel> faqList) {
        // Kept by reference. getItemCount reports this list's current size.
        mFaqList = faqList;
    }
    @NonNull
    @Override
    public FaqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_faq, parent, false);
        FaqViewHolder faqViewHolder = new FaqViewHolder(v);
        return faqViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FaqViewHolder holder, int position) {
        FaqModel currentItem = mFaqList.get(position);
        holder.question.setText(currentItem.getQuestion());
        // Both texts are set on every bind, so a recycled row never keeps an earlier entry's
        // answer.
        holder.answer.setText(currentItem.getAnswer());
    }

    @Override
    public int getItemCount() {
        return mFaqList.size();
    }
}
