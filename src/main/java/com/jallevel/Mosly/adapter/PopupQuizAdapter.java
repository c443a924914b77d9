/*
 * Shows multiple-choice questions, each row a question with four radio options taken from a
 * QuisModel. Picks are recorded in the public answer map, keyed "soal" plus the 1-based row number
 * and holding the chosen option's text. After every pick the whole map is written to
 * PowerPreference's default file under "answer". On binding, a row first restores the stored pick
 * for its question by matching option text, then installs a listener that records new picks, so
 * the map is both the source and the sink of selection state.
 */
package com.jallevel.Mosly.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.R;
import com.jallevel.Mosly.model.QuisModel;
import com.preference.PowerPreference;

import java.util.ArrayList;
import java.util.HashMap;

public class PopupQuizAdapter extends RecyclerView.Adapter<PopupQuizAdapter.PopupQuizViewHolder> {

    private final ArrayList<QuisModel> mQuisList;

    /**
     * Starts empty for each adapter and is only filled by the listener below; position 0 maps to
     * key "soal1" and position 2 to "soal3".
     */
    public HashMap<String, String> answer = new HashMap<>();

    public static class PopupQuizViewHolder extends RecyclerView.ViewHolder {
        public TextView question;
        RadioButton choice1, choice2, choice3, choice4;
        RadioGroup rg;

        public PopupQuizViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            choice1 = itemView.findViewById(R.id.choiceA);
            choice2 = itemView.findViewById(R.id.choiceB);
            choice3 = itemView.findViewById(R.id.choiceC);
            choice4 = itemView.findViewById(R.id.choiceD);
            rg = itemView.findViewById(R.id.radiogroup);
        }
    }

    public PopupQuizAdapter(ArrayList<QuisModel> vouchers){
        mQuisList = vouchers;
    }

    @Override
    public PopupQuizViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.custom_question, parent, false);
        PopupQuizViewHolder pvh = new PopupQuizViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(@NonNull final PopupQuizViewHolder holder, int position) {
        final QuisModel currentQuis = mQuisList.get(position);

        holder.question.setText(currentQuis.getQuestion());
        holder.choice1.setText(currentQuis.getOption1());
        holder.choice2.setText(currentQuis.getOption2());
        holder.choice3.setText(currentQuis.getOption3());
        holder.choice4.setText(currentQuis.getOption4());

        // A recycled holder shows this question's own stored choice, or none, before its new
        // listener is set.
        holder.rg.setOnCheckedChangeListener(null);
        // Nulling the listener first matters because the old listener captured the previous row's
        // position, so check() below would otherwise store this text under another question's key.
        holder.rg.clearCheck();
        // Matches by text, so if two options read the same, both get checked in turn and the
        // RadioGroup keeps the later one. With no stored answer, get returns null, equals is false
        // and nothing is checked.
        for (RadioButton choice : new RadioButton[]{holder.choice1, holder.choice2, holder.choice3, holder.choice4}) {
            if (choice.getText().toString().equals(answer.get("soal" + (position + 1)))) {
                holder.rg.check(choice.getId());
            }
        }

        holder.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case stores the picked button's text, not its letter or id; at position 4
                // with choice B, the map gets "soal5" mapped to choice2's text.
                switch (checkedId) {
                    case R.id.choiceA:
                        answer.put("soal" + (position + 1), holder.choice1.getText().toString());
                        // The full map is written on every change, so the saved copy matches the
                        // in-memory one after the latest pick.
                        PowerPreference.getDefaultFile().putMap("answer", answer);
                        Log.d("TAG", "Soal " + (position + 1) + " Choice A = " + answer.get("soal" + (position + 1)));
                        break;
                    case R.id.choiceB:
                        answer.put("soal" + (position + 1), holder.choice2.getText().toString());
                        PowerPreference.getDefaultFile().putMap("answer", answer);
                        Log.d("TAG", "Soal " + (position + 1) + " Choice B = " + answer.get("soal" + (position + 1)));
                        break;
                    case R.id.choiceC:
                        answer.put("soal" + (position + 1), holder.choice3.getText().toString());
                        PowerPreference.getDefaultFile().putMap("answer", answer);
                        Log.d("TAG", "Soal " + (position + 1) + " Choice C = " + answer.get("soal" + (position + 1)));
                        break;
                    case R.id.choiceD:
                        answer.put("soal" + (position + 1), holder.choice4.getText().toString());
                        PowerPreference.getDefaultFile().putMap("answer", answer);
                        Log.d("TAG", "Soal " + (position + 1) + " Choice D = " + answer.get("soal" + (position + 1)));
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mQuisList.size();
    }
}
