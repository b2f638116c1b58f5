/*
 * Shows a register form and a login form as two pages of a ViewPager, with a SlidingTabLayout as
 * the tab strip and an image that finishes the hosting Activity. The constructor calls init(),
 * which installs an adapter that creates each page's holder when the pager asks for it and keeps
 * it in mViews by position. When the pager drops a page, the adapter calls clear() on its holder
 * and removes its view. switchToLogin and switchToRegister select tab 1 or tab 0.
 */
package com.obraren.droid.ui.activity.login;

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
import com.obraren.droid.ui.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public class LoginAndRegisterViewHolder extends BaseViewHolder {

    @Bind(R.id.login_register_exit_img)
    ImageView loginRegisterExitImg;

    @Bind(R.id.login_register_stl)
    SlidingTabLayout loginRegisterStl;

    @Bind(R.id.login_register_vp)
    ViewPager loginRegisterVp;


    /**
     * Page holders keyed by pager position. An entry is replaced each time its page is created
     * again, and it stays in the map after destroyItem removes its view.
     */
    Map<Integer, BaseViewHolder> mViews = new HashMap<>();

    public static LoginAndRegisterViewHolder newInstance(ViewGroup parent){
        return new LoginAndRegisterViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.login_and_register_view,parent,false
                ));
    }

    public static LoginAndRegisterViewHolder newInstance(Context context){
        // Inflating with a null root means layout params from the XML root are not applied.
        return new LoginAndRegisterViewHolder(LayoutInflater.from(context).inflate(
                R.layout.login_and_register_view,null
        ));
    }


    /**
     * init() dereferences the bound fields, so the views must already be bound when it runs here.
     */
    public LoginAndRegisterViewHolder(View itemView) {
        super(itemView);
        init();
    }

    /**
     * The cast assumes the view was inflated with an Activity context; any other context makes it
     * throw.
     */
    @OnClick(R.id.login_register_exit_img)
    public void exit(){
        ((Activity) itemView.getContext()).finish();
    }



    public void init(){
        loginRegisterVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own root view, so an identity check is enough to match a
                // view to its page.
                return view==object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if(mViews.get(position)!=null){
                    mViews.get(position).clear();
                    container.removeView(mViews.get(position).itemView);
                }
            }


            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // page 0 is the register form, page 1 the login form
                switch (position){
                    case 0:
                        mViews.put(0, RegisterViewHolder.newInstance(container));
                        break;
                    case 1:
                        mViews.put(1, LoginViewHolder.newInstance(container));
                        break;
                }
                // A position outside 0..1 puts nothing in the map and would throw here, but
                // getCount returns 2, so the pager only asks for 0 and 1.
                View result=mViews.get(position).itemView;
                container.addView(result);
                return result;
            }
        });

        // Each tab gets half the page width in pixels, passed through pixel2dp; for example, a
        // 1080 px page gives 540.
        loginRegisterStl.setTabWidth(Application.pixel2dp(Application.getInstance().getPageWidthPix()/2));

        // Tab titles come from the register_logins array in pager order, so index 0 titles the
        // register page.
        loginRegisterStl.setViewPager(loginRegisterVp,Application.getInstance().getResources().getStringArray(R.array.register_logins));
    }

    public void switchToLogin(){
        loginRegisterStl.setCurrentTab(1);
    }

    public void switchToRegister(){
        loginRegisterStl.setCurrentTab(0);
    }

    @Override
    public void clear() {
    }
}
