/*
 * Shows a plain list of setting labels: each SettingModel becomes one row inflated from
 * setting_row, whose single TextView receives the model's text.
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
import com.jallevel.Mosly.model.SettingModel;

import java.util.ArrayList;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingViewHolder> {

    /**
     * This is the caller's list, read live, so after changing it the caller must notify the
     * adapter or the count and the rows drift apart.
     */
    private final ArrayList<SettingModel> mSettingList;

    public static class SettingViewHolder extends RecyclerView.ViewHolder {
        public TextView settingText;

        public SettingViewHolder(View itemView) {
            super(itemView);
            settingText = itemView.findViewById(R.id.setting_text);
        }
    }

    public SettingAdapter(ArrayList<SettingModel> vouchers){
        mSettingList = vouchers;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Inflating from the parent's context styles the row with the hosting screen's theme;
        // attachToRoot is false because RecyclerView attaches rows itself.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.setting_row, parent, false);
        SettingViewHolder pvh = new SettingViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(@NonNull final SettingViewHolder holder, int position) {
        final SettingModel currentSetting = mSettingList.get(position);

        holder.settingText.setText(currentSetting.getSetting_text());
    }

    @Override
    public int getItemCount() {
        return mSettingList.size();
    }
}
