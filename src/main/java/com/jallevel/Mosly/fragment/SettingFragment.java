/*
 * Builds the settings screen from four vertical lists (account, security, help and other). Each
 * list is filled from a local list of SettingModel entries that pair a shown title with an id
 * string. Every list gets its own SettingAdapter, LinearLayoutManager, divider and
 * RecyclerTouchListener. On a tap, the listener's position indexes back into that same local list,
 * and the entry's id picks which activity to start. A logout button clears the stored user and
 * restarts the flow at BeforeRegisterActivity.
 */
package com.jallevel.Mosly.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.BeforeRegisterActivity;
import com.jallevel.Mosly.ConnectWithActivity;
import com.jallevel.Mosly.NotifOtherActivity;
import com.jallevel.Mosly.PinActivity;
import com.jallevel.Mosly.ProfileActivity;
import com.jallevel.Mosly.R;
import com.jallevel.Mosly.SharedPreferences;
import com.jallevel.Mosly.SurveyActivity;
import com.jallevel.Mosly.adapter.SettingAdapter;
import com.jallevel.Mosly.listener.RecyclerTouchListener;
import com.jallevel.Mosly.model.SettingModel;

import java.util.ArrayList;

/**
 * The adapters and views are kept in fields, but each is built and wired only once, inside
 * onCreateView, so a recreated view gets fresh instances.
 */
public class SettingFragment extends Fragment {
    private RecyclerView recyclerViewacc;
    private RecyclerView recyclerViewsec;
    private RecyclerView recyclerViewhelp;
    private RecyclerView recyclerViewother;

    private RecyclerView.Adapter adapteracc;
    private RecyclerView.Adapter adaptersec;
    private RecyclerView.Adapter adapterhelp;
    private RecyclerView.Adapter adapterother;

    /**
     * This one slot is reassigned for each list. Each RecyclerView needs its own new
     * LinearLayoutManager, because RecyclerView rejects a manager that is already attached to
     * another view. After onCreateView, the field holds only the last list's manager.
     */
    private RecyclerView.LayoutManager layoutManager;
    Button btn_logout;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        View root = inflater.inflate(R.layout.fragment_setting, container, false);
        // The order of additions is both the order shown on screen and the index the tap handler
        // receives. For example, position 0 is Edit Profile with id profile, and position 2 is
        // Connect with Google.
        ArrayList<SettingModel> settingacc = new ArrayList<>();
        settingacc.add(new SettingModel("Edit Profile", "profile"));
        settingacc.add(new SettingModel("Connect with Facebook", "facebook"));
        settingacc.add(new SettingModel("Connect with Google", "google"));

        recyclerViewacc = root.findViewById(R.id.recviewacc);
        // The entries never change after creation, so a fixed size lets RecyclerView skip
        // re-measuring itself when the adapter content changes.
        recyclerViewacc.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        adapteracc = new SettingAdapter(settingacc);

        recyclerViewacc.setLayoutManager(layoutManager);
        recyclerViewacc.setAdapter(adapteracc);
        recyclerViewacc.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The anonymous listener captures the same effectively final list handed to the adapter,
        // so a tapped position always refers to the entry the user sees.
        recyclerViewacc.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerViewacc, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A switch on a String compares with equals, so ids must match exactly, case
                // included. The facebook and google ids have no case here and fall to the default
                // branch, which shows the short Wrong Data toast.
                switch (settingacc.get(position).getId()){
                    case "profile":
                        Intent in = new Intent (getContext(),ProfileActivity.class);
                        startActivity(in);
                        break;
                    default:
                        Toast.makeText(getContext(),"Wrong Data",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The security list has a single entry, so any tap arrives as position 0 and maps to pin.
        ArrayList<SettingModel> settingsec = new ArrayList<>();
        settingsec.add(new SettingModel("Change PIN", "pin"));

        recyclerViewsec = root.findViewById(R.id.recviewsec);
        recyclerViewsec.setHasFixedSize(true);
        // This is a fresh manager for this list, for the same reason as above; reusing the account
        // list's manager would fail when it is attached here.
        layoutManager = new LinearLayoutManager(getContext());
        adaptersec = new SettingAdapter(settingsec);
        recyclerViewsec.setLayoutManager(layoutManager);
        recyclerViewsec.setAdapter(adaptersec);
        recyclerViewsec.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerViewsec.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerViewsec, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                switch (settingsec.get(position).getId()){
                    case "pin":
                        Intent in = new Intent (getContext(), PinActivity.class);
                        startActivity(in);
                        break;
                    default:
                        Toast.makeText(getContext(),"Wrong Data",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        ArrayList<SettingModel> settinghelp = new ArrayList<>();
        settinghelp.add(new SettingModel("FAQ", "faq"));
        settinghelp.add(new SettingModel("Contact Us", "contact"));

        recyclerViewhelp = root.findViewById(R.id.recviewhelp);
        recyclerViewhelp.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        adapterhelp = new SettingAdapter(settinghelp);
        recyclerViewhelp.setLayoutManager(layoutManager);
        recyclerViewhelp.setAdapter(adapterhelp);
        recyclerViewhelp.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerViewhelp.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerViewhelp, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Unlike the other three handlers, this switch has no default branch, so an id
                // without a matching case produces no toast.
                switch (settinghelp.get(position).getId()){
                    case "faq":

                        break;
                    case "contact":

                        break;
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        ArrayList<SettingModel> settingother = new ArrayList<>();
        settingother.add(new SettingModel("Notification", "notif"));
        settingother.add(new SettingModel("Connect With Us", "connect"));
        settingother.add(new SettingModel("Rate Us", "rate"));
        settingother.add(new SettingModel("Survey", "survey"));

        recyclerViewother = root.findViewById(R.id.recviewother);
        recyclerViewother.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        adapterother = new SettingAdapter(settingother);
        recyclerViewother.setLayoutManager(layoutManager);
        recyclerViewother.setAdapter(adapterother);
        recyclerViewother.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerViewother.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerViewother, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Tapping position 0 (notif), 1 (connect) or 3 (survey) starts that activity
                // through an explicit Intent on top of the current one. Any id outside the four
                // cases would show the Wrong Data toast.
                switch (settingother.get(position).getId()){
                    case "notif":
                        Intent i = new Intent(getContext(), NotifOtherActivity.class);
                        startActivity(i);
                    break;
                    case "connect":
                        Intent in = new Intent (getContext(),ConnectWithActivity.class);
                        startActivity(in);
                        break;
                    case "rate":

                        break;
                    case "survey":
                        Intent intent = new Intent(getContext(), SurveyActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        Toast.makeText(getContext(),"Wrong Data",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));



        // bt_logout must exist in fragment_setting; otherwise findViewById returns null and the
        // setOnClickListener call below throws.
        btn_logout = root.findViewById(R.id.bt_logout);
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As the drawer's logout: the user is cleared and no screen stays behind the form.
                SharedPreferences.clearUser(getContext());
                startActivity(new Intent(getContext(), BeforeRegisterActivity.class));
                // This runs after startActivity so that the new screen is already requested before
                // the task's existing activities are finished.
                requireActivity().finishAffinity();
            }
        });
        // The returned root already holds all four configured lists and the wired logout button.
        return root;
    }
}
