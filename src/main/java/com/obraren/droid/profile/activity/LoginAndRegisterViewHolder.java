/*
 * Hosts the combined register and login screen. It holds a two-page ViewPager (register at
 * position 0, login at position 1), a SlidingTabLayout bound to that pager, and an exit image that
 * finishes the host Activity. init runs inside the constructor, so the bound fields must already
 * be set by super(itemView). The adapter builds page holders lazily and keeps them in subviews by
 * position. switchToRegister and switchToLogin select a page by the same indexes.
 */
package com.obraren.droid.profile.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.support.AppUtils;
import com.obraren.droid.ui.viewholder.BaseViewHolder;

import java.util.HashMap;

public class LoginAndRegisterViewHolder extends BaseViewHolder {

    @Bind(R.id.login_register_exit_img)
    ImageView imgExit;

    @Bind(R.id.login_register_stl)
    SlidingTabLayout stlLoginRegister;

    @Bind(R.id.login_register_vp)
    ViewPager vpLoginRegister;

    /**
     * Page holders keyed by pager position. destroyItem reads them back to clear the holder and
     * detach its view.
     */
    private HashMap<Integer, BaseViewHolder> subviews = new HashMap<>();

    private LoginAndRegisterViewHolder(View itemView) {
        super(itemView);
        init();
    }

    public static LoginAndRegisterViewHolder newInstance(ViewGroup parent) {
        return new LoginAndRegisterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.login_and_register_view, parent, false));
    }

    /**
     * Inflates with no parent, so the layout params on the root element of the XML are not
     * applied.
     */
    public static LoginAndRegisterViewHolder newInstance(Context context) {
        return new LoginAndRegisterViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.login_and_register_view, null));
    }

    @Override
    public void clear() {

    }

    /**
     * Assumes the holder's context is an Activity; any other context makes this cast throw.
     */
    @OnClick(R.id.login_register_exit_img)
    public void exit() {
        ((Activity) itemView.getContext()).finish();
    }

    private void init() {
        vpLoginRegister.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Fixed at two pages, so positions 0 and 1 line up with the two tab titles taken
                // from register_logins.
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new holder is created each time a page is instantiated, and it replaces any
                // earlier entry at that position.
                switch (position) {
                    case 0:
                        subviews.put(position, RegisterViewHolder.newInstance(container));
                        break;
                    case 1:
                        subviews.put(position, LoginViewHolder.newInstance(container));
                        break;
                }
                View result = subviews.get(position).itemView;
                container.addView(result);
                return result;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (subviews.get(position) != null) {
                    subviews.get(position).clear();
                    container.removeView(subviews.get(position).itemView);
                }
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
            }
        });

        // 两个标签平分页面宽度
        stlLoginRegister.setTabWidth(AppUtils.pixel2dp(AppUtils.getPageWidthPix() / 2));
        // setViewPager links the tabs to the pager, so selecting a tab changes the page and
        // swiping changes the tab.
        stlLoginRegister.setViewPager(vpLoginRegister, Application.getInstance().getResources().getStringArray(R.array.register_logins));
    }

    public void switchToLogin() {
        // Index 1 is the login page, as built in instantiateItem.
        stlLoginRegister.setCurrentTab(1);
    }

    public void switchToRegister() {
        // Index 0 is the register page.
        stlLoginRegister.setCurrentTab(0);
    }
}
