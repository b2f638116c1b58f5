/*
 * Reads the logged-in user from AuthUtils once, when the view is built, and fills the name and
 * avatar views from it; a tap on the row goes through ActivityJumper.
 */
package com.obraren.droid.profile.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;
import com.obraren.droid.model.User;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.AuthUtils;
import com.obraren.droid.support.Utils;

/**
 * The logged-in user's avatar and nickname on the profile screen; a tap opens profile editing.
 */
public class UserFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_user, container, false);
        // Read only here, so a change of user shows only once the view is rebuilt; with no user
        // (null) the name and avatar keep the layout's defaults.
        User user = AuthUtils.getLoginUser();
        if (user != null) {
            ((TextView) rootView.findViewById(R.id.profile_user_name_tv)).setText(user.nickname);
            Utils.showImage(user.avatar_url, (SimpleDraweeView) rootView.findViewById(R.id.profile_user_ava_sdv));
        }
        // This listener is set whether or not a user was found.
        rootView.findViewById(R.id.profile_user_ll).setOnClickListener(v -> ActivityJumper.jumpUserProfile(getActivity()));
        return rootView;
    }
}
