/*
 * Supplies the redeem tab's view by inflating a fixed layout, with no state or logic.
 */
package com.jallevel.Mosly.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jallevel.Mosly.R;

/**
 * Redeem tab of the home screen.
 */
public class ListRedeemFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_list_redeem, container, false);
    }
}
