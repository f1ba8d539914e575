/*
 * Settings page whose logout button clears the stored token, uid and password, opens LoginActivity
 * and ends the host activity.
 */
package com.elnofen.bosiditai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.utils.SPUtil;

public class SettingFragment extends Fragment {

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // The freshly inflated view is the search root, because the fragment's own view is not
        // available until onCreateView returns.
        ButterKnife.bind(this, view);
        return view;
    }

    void logout() {
        //清除登录信息
        SPUtil.putString(getActivity(), "token", "");
        SPUtil.putString(getActivity(), "uid", "");
        SPUtil.putString(getActivity(), "password", "");
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }
}
