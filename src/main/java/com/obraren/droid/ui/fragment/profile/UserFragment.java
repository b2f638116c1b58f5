/*
 * Profile header screen that shows the current user's avatar and nickname. onCreateView inflates
 * the layout and binds the two views and the row click through ButterKnife. Each onStart then
 * calls loadUser, which reads the avatar and nickname off the main thread and passes them to
 * render when done. A null result shows a storage-error toast and logs the user out instead.
 * Tapping the user row opens the profile screen through ActivityJumper.
 */
package com.obraren.droid.ui.fragment.profile;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Utils;
import com.obraren.droid.support.sync.AsyncHelper;

public class UserFragment extends Fragment {
    // Profile User
    @Bind(R.id.profile_user_ava_sdv)
    SimpleDraweeView profileUserAvaSdv;
    @Bind(R.id.profile_user_name_tv)
    TextView profileUserNameTv;

    public UserFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set View
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_profile_user, container, false);
        // Must happen before onStart, since render writes into the bound fields.
        ButterKnife.bind(this, rootView);

        // Return
        return rootView;
    }

    /**
     * Reloads on every start, so returning to the fragment refreshes the name and avatar.
     */
    @Override
    public void onStart() {
        Log.d(getClass().getSimpleName(), "onStart");
        super.onStart();

        // Async Load User
        loadUser();
    }

    public void loadUser() {
        AsyncHelper.start(new AsyncTask<Object, Object, String[]>() {
            @Override
            protected String[] doInBackground(Object[] objects) {
                // Both values are read from DataBus.genDataServer() off the main thread; index 0
                // holds the avatar URL and index 1 the nickname, the order that onPostExecute
                // relies on.
                return new String[]{DataBus.genDataServer().getUserAva(), DataBus.genDataServer()
                        .getUserNick()};
            }

            @Override
            protected void onPostExecute(String[] user) {
                super.onPostExecute(user);
                // A null result is treated as unreadable stored user data: the user is told and
                // logged out rather than shown an empty profile.
                if (user == null) {
                    Utils.startToast(Application.genString(R.string.current_user_storage_error));
                    DataBus.genDataServer().logout();
                } else {
                    // onPostExecute runs on the main thread, so render may touch the views
                    // directly.
                    render(user[0], user[1]);
                }
            }
        });
    }

    /**
     * Sets the nickname text and hands avatar loading for avaUrl into the SimpleDraweeView to
     * Utils.showImage.
     */
    public void render(String avaUrl, String userName) {
        // User
        profileUserNameTv.setText(userName);
        // Load Avatar
        Utils.showImage(avaUrl, profileUserAvaSdv);
    }

    // Click Listener
    @OnClick(R.id.profile_user_ll)
    public void routeToEditUser() {
        ActivityJumper.jumpUserProfile(getActivity());
    }

}
