/*
 * Base for the user centre lists: it reads the User from the fragment arguments so subclasses can
 * use mUser when they build their requests.
 */
package com.obraren.droid.feeds.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obraren.droid.common.adapter.BaseRecycleLoadMoreAdapter;
import com.obraren.droid.model.User;
import com.obraren.droid.ui.fragment.RecyclerLoadingBaseFragment;

/**
 * A user centre list about the user passed in the "user" argument.
 */
public abstract class UserBaseFragment<A extends BaseRecycleLoadMoreAdapter<?>> extends RecyclerLoadingBaseFragment<A> {

    protected User mUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws when no arguments were set, so instances must come from a factory that puts
        // "user". mUser stays null when the key is absent.
        mUser = getArguments().getParcelable("user");
    }
}
