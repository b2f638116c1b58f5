/*
 * Lets the user edit their profile through UserProfileViewHolder, whose view becomes this screen's
 * whole content, and feeds a male or female choice from a context menu back into that holder.
 */
package com.obraren.droid.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.obraren.droid.R;
import com.obraren.droid.ui.activity.BaseActivity;

/**
 * Hosts UserProfileViewHolder; its gender row opens this screen's context menu.
 */
public class EditUserActivity extends BaseActivity {

    /**
     * Item ids of the two context-menu entries; onContextItemSelected tells them apart by id
     * alone.
     */
    private static final int MENU_MALE = 1;
    private static final int MENU_FEMALE = 2;

    private UserProfileViewHolder mViewHolder;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditUserActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder must exist before setContentView, since its itemView is the entire content,
        // and before any context-menu callback uses mViewHolder.
        mViewHolder = UserProfileViewHolder.newInstance(this);
        setContentView(mViewHolder.itemView);
        configForToolbar();
        getSupportActionBar().setTitle(R.string.edit_user_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0, MENU_MALE, 0, R.string.male);
        menu.add(0, MENU_FEMALE, 1, R.string.female);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Any item whose id is not MENU_MALE counts as female, so MENU_FEMALE gives
        // editGender(false); returning true marks every context item as handled here.
        mViewHolder.editGender(item.getItemId() == MENU_MALE);
        return true;
    }
}
