/*
 * Shows the team-manager settings screen by inflating fragment_manager_set. It passes false for
 * attachToRoot because the fragment manager adds the returned view to the container itself.
 */
package com.brabenia.dianjing.ui.fragment.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brabenia.dianjing.R;

/**
 * 战队管理员设置界面
 */
public class ManagerSetFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manager_set, container, false);
    }
}
