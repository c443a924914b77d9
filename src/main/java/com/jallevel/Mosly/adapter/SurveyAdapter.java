/*
 * Lists survey questions with their numbers, each row from custom_survey filled with the
 * SurveyModel's number and question text. Binding only sets text, so rows hold no state between
 * binds.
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
import com.jallevel.Mosly.model.SurveyModel;

import java.util.ArrayList;

public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.SurveyViewHolder> {

    /**
     * Shared with the caller, not copied; its size is the row count, and each index maps to the
     * row at that position.
     */
    private final ArrayList<SurveyModel> mSurvey;

    public static class SurveyViewHolder extends RecyclerView.ViewHolder {
        public TextView number;
        public TextView question;

        public SurveyViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.num_survey);
            question = itemView.findViewById(R.id.survey_question);
        }
    }

    public SurveyAdapter(ArrayList<SurveyModel> vouchers){
        mSurvey = vouchers;
    }

    @Override
    public SurveyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.custom_survey, parent, false);
        SurveyViewHolder pvh = new SurveyViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(@NonNull final SurveyViewHolder holder, int position) {
        final SurveyModel currentTerms = mSurvey.get(position);

        // Both fields are reset on every bind, which keeps a recycled row from showing the last
        // question's number.
        holder.number.setText(currentTerms.getNumber());
        holder.question.setText(currentTerms.getQuestion());
    }

    @Override
    public int getItemCount() {
        return mSurvey.size();
    }
}
