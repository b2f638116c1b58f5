/*
 * Shows the profile head for a visitor who is not logged in, with two buttons that open the login
 * and register screens through ActivityJumper from the host activity.
 */
package com.obraren.droid.profile.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.droid.R;
import com.obraren.droid.support.ActivityJumper;

/**
 * The profile screen's head while nobody is logged in: login and register buttons.
 */
public class GuestFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_profile_guest, container, false);
        rootView.findViewById(R.id.profile_guest_login_tv).setOnClickListener(v -> ActivityJumper.jumpLogin(getActivity()));
        rootView.findViewById(R.id.profile_guest_register_tv).setOnClickListener(v -> ActivityJumper.jumpRegister(getActivity()));
        return rootView;
    }
}
