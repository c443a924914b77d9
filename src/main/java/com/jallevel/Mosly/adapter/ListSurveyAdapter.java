/*
 * Lists surveys as rows with a title and a time, inflated from custom_list_survey. Each bind
 * copies both strings from the ListSurveyModel at that position, read from the caller's list.
 */
package com.jallevel.Mosly.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.R;
import com.jallevel.Mosly.model.ListSurveyModel;

import java.util.ArrayList;

public class ListSurveyAdapter extends RecyclerView.Adapter<ListSurveyAdapter.ListSurveyViewHolder> {
    /**
     * Held by reference. Its size is the item count reported to the RecyclerView.
     */
    private ArrayList<ListSurveyModel> mSurveyList;

    public static class ListSurveyViewHolder extends RecyclerView.ViewHolder{
        public TextView title, time;

        public ListSurveyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_list_survey);
            // Both views are looked up once when the holder is built and are reused across binds.
            time = itemView.findViewById(R.id.time_list_survey);

        }
    }
    public ListSurveyAdapter(ArrayList<ListSurveyModel> surveyList){ mSurveyList = surveyList;}
    @NonNull
    @Override
    public ListSurveyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_list_survey, parent, false);
        ListSurveyViewHolder listSurveyViewHolder = new ListSurveyViewHolder(v);

        return listSurveyViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListSurveyViewHolder holder, int position) {
        ListSurveyModel currentItem = mSurveyList.get(position);
        holder.title.setText(currentItem.getTitle());
        // Title and time are both rewritten on every bind, so recycled rows never mix entries.
        holder.time.setText(currentItem.getTime());
    }

    @Override
    public int getItemCount() {
        return mSurveyList.size();
    }
}
