/*
 * Renders point-history entries and decides, for each entry, which detail rows appear.
 * onCreateViewHolder inflates custom_history and saves the parent's Context. onBindViewHolder
 * needs that Context to read string resources, so it relies on a holder having been created first,
 * which is the order RecyclerView uses. Each bind first resets visibility and labels and fills the
 * default fields. It then hides or relabels rows for extra-video, activation and earned-point
 * entries, and finally formats the signed points for the Indonesian locale.
 */
package com.jallevel.Mosly.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.R;
import com.jallevel.Mosly.model.HistoryModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    private ArrayList<HistoryModel> mHistoryList;
    /**
     * Null until the first onCreateViewHolder call, which sets it from the parent view.
     */
    private Context context;

    public static class HistoryViewHolder extends RecyclerView.ViewHolder{
        public TextView invoice, desc, time, points, status, tv_redeem, tv_status;


        public HistoryViewHolder(View itemView) {
            super(itemView);
            invoice = itemView.findViewById(R.id.invoice);
            desc = itemView.findViewById(R.id.desc_history);
            time = itemView.findViewById(R.id.time_history);
            points = itemView.findViewById(R.id.points_history);
            status = itemView.findViewById(R.id.status);
            tv_redeem = itemView.findViewById(R.id.tv_redeem);
            tv_status = itemView.findViewById(R.id.tv_status);

        }
    }
    public HistoryAdapter(ArrayList<HistoryModel> historyList){ mHistoryList = historyList;}
    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_history, parent, false);
        HistoryViewHolder historyViewHolder = new HistoryViewHolder(v);
        // Saved here because the constructor receives no Context, and onBindViewHolder reads
        // resources through this field.
        context = parent.getContext();
        return historyViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        HistoryModel currentItem = mHistoryList.get(position);
        // A recycled holder may still wear an earlier entry's hidden rows and labels.
        holder.tv_redeem.setVisibility(View.VISIBLE);
        holder.desc.setVisibility(View.VISIBLE);
        holder.status.setVisibility(View.VISIBLE);
        holder.tv_status.setVisibility(View.VISIBLE);
        holder.tv_redeem.setText(R.string.redeem);
        holder.tv_status.setText(R.string.status);
        holder.invoice.setText(currentItem.getInvoice());
        holder.desc.setText(currentItem.getDescription());
        holder.time.setText(currentItem.getTime());
        holder.status.setText(currentItem.getStatus());

        // These strings are read on every bind. t_date and t_total replace the redeem and status
        // labels for earned-point entries, and extra_s is the marker compared with the invoice.
        String t_date = context.getResources().getString(R.string.invoice_date);
        String t_total = context.getResources().getString(R.string.total_transaction);
        String extra_s = context.getResources().getString(R.string.extra_point_video);

        // The in-ID locale groups thousands with dots. For example, 250000 formats as 250.000.
        Locale localeID = new Locale("in", "ID");

        // An invoice equal to the extra_point_video string hides the description, the status and
        // both labels. Only the invoice, time and points stay visible.
        if (currentItem.getInvoice().equals(extra_s)){
            holder.tv_redeem.setVisibility(View.GONE);
            holder.desc.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.GONE);
        }
        // Entries whose voucher number is "ACTIVATION POINT" get the same reduced row.
        // getVouc_number must be non-null here, or equals throws.
        if (currentItem.getVouc_number().equals("ACTIVATION POINT")){
            holder.tv_redeem.setVisibility(View.GONE);
            holder.desc.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.GONE);
        }
        // Earned-point entries show the voucher number, invoice date and transaction total
        if (!holder.itemView.getContext().getString(R.string.extra_point_video).equals(currentItem.getInvoice())){
            if(!currentItem.getVouc_number().equals("ACTIVATION POINT")){
                // Only entries with info "Dapat Poin" are relabelled. All other entries keep the
                // invoice, description and status bound earlier.
                if (currentItem.getInfo().equals("Dapat Poin")) {
                    holder.invoice.setText(currentItem.getVouc_number());
                    // When the invoice date is empty, the date label and value are hidden instead
                    // of showing a blank line.
                    if (!currentItem.getTgl_faktur().isEmpty()){
                        holder.tv_redeem.setText(t_date);
                        holder.desc.setText(currentItem.getTgl_faktur());
                    }else{
                        holder.tv_redeem.setVisibility(View.GONE);
                        holder.desc.setVisibility(View.GONE);
                    }
                    // total_transaksi must parse as an int, or parseInt throws
                    // NumberFormatException. For example, "250000" is shown as "Rp 250.000".
                    holder.status.setText("Rp " + NumberFormat.getInstance(localeID).format(Integer.parseInt(currentItem.getTotal_transaksi())));
                    holder.tv_status.setText(t_total);
                }
            }
        }

        // The points string must parse as an int. For example, "-1500" is negative and is shown as
        // -1.500 in red, while "300" takes the time view's colours.
        if (Integer.parseInt(currentItem.getPoints()) < 0) {
            holder.points.setText(NumberFormat.getInstance(localeID).format(Integer.parseInt(currentItem.getPoints())));
            holder.points.setTextColor(Color.RED);
        } else {
            // The row's other text keeps the default colour.
            holder.points.setTextColor(holder.time.getTextColors());
        }
        // This runs for every entry, so positive and negative points alike get their grouped text
        // here.
        holder.points.setText(NumberFormat.getInstance(localeID).format(Integer.parseInt(currentItem.getPoints())));



    }

    @Override
    public int getItemCount() {
        return mHistoryList.size();
    }
}
