/*
 * Shows a user's profile: a small avatar, tabs backed by a view pager, and a follow toggle in the
 * menu when a logged-in viewer looks at someone else. The User arrives as a Parcelable extra under
 * EXTRA_USER, which startActivity sets. Once the menu is built, loadFollowState asks the server
 * whether the viewer already follows that user. It records the answer in userfollowedByCurrentUser
 * and in the item title. Each tap on the toggle reads that flag to choose followUser or
 * unFollowUser, whose success callbacks flip the flag and title so the next tap does the opposite.
 */
package com.obraren.droid.feeds.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.feeds.adapter.UserCenterTabsAdapter;
import com.obraren.droid.feeds.api.FeedsRequest;
import com.obraren.droid.feeds.api.response.FriendshipResponse;
import com.obraren.droid.feeds.api.response.FriendshipsListResponse;
import com.obraren.droid.model.User;
import com.obraren.droid.support.AuthUtils;
import com.obraren.droid.utils.CollectionUtils;
import com.obraren.droid.utils.ImgLoader;
import com.obraren.droid.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCenterActivity extends BaseSwipeActivity implements View.OnClickListener,
        AppBarLayout.OnOffsetChangedListener {

    public static final String EXTRA_USER = "user";

    @Bind(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.avatar)
    ImageView mAvatar;
    @Bind(R.id.header_content)
    View mHeaderContent;
    @Bind(R.id.avatar_small)
    CircleImageView mAvatarSmall;
    @Bind(R.id.tabs)
    TabLayout mTabLayout;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * The profile being shown. It must be in the intent, because onCreate reads its nickname right
     * away.
     */
    private User mUser;
    /**
     * This stays null when nobody is logged in, so the follow toggle is never made visible.
     */
    private User mCurrentUser;
    /**
     * True once the server reports that the viewer follows mUser. It starts false and changes only
     * in the network callbacks below.
     */
    private boolean userfollowedByCurrentUser = false;

    public static void startActivity(Context context, User user) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra(EXTRA_USER, user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feeds_usercenter_activity);
        ButterKnife.bind(this);
        mAvatarSmall.setOnClickListener(this);

        mUser = getIntent().getParcelableExtra(EXTRA_USER);
        if (AuthUtils.isUserLoggedIn()) {
            mCurrentUser = AuthUtils.getLoginUser();
        }

        initView();
        initToolBar(mUser.nickname);
        setUpViewPager();
    }

    private void setUpViewPager() {
        // If the activity is already finishing, no adapter or tab fragments are created.
        if (!isFinishing()) {
            mViewPager.setAdapter(new UserCenterTabsAdapter(getContext(), getSupportFragmentManager(), mUser));
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    private void initView() {
        loadAvatar();
    }

    private void loadAvatar() {
        String avatarUrl = "https://xavatar.imedao.com/community/201511/1450283033626-1450283055379.jpg!100x100.png";
        ImgLoader.INSTANCE.displayImage(avatarUrl, mAvatarSmall);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_follow, menu);
        // The toggle applies only when someone is logged in and the profile belongs to a different
        // account. Because equals is called on mUser.id, that id must not be null.
        if (mCurrentUser != null && !mUser.id.equals(mCurrentUser.id)) {
            MenuItem menuItem = menu.findItem(R.id.action_nodes_follow_toggle).setVisible(true);
            // The title is filled in asynchronously, so the menu first shows whatever title the
            // menu resource gives the item.
            loadFollowState(menuItem);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void loadFollowState(final MenuItem menuItem) {
        // The query runs on the IO scheduler, and its result is delivered on the main thread,
        // where the menu item and the flag can be changed.
        FeedsRequest.getDefault()
                .searchFriendship(mUser.id, AuthUtils.getLoginUser().id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendshipsListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed lookup is ignored, so the flag and the title stay as they were.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(FriendshipsListResponse response) {
                        // An empty friendship list means the viewer does not follow mUser. Any
                        // entry at all counts as following.
                        if (CollectionUtils.isEmpty(response.friendships)) {
                            menuItem.setTitle(R.string.action_follow);
                            userfollowedByCurrentUser = false;
                        } else {
                            menuItem.setTitle(R.string.action_unfollow);
                            userfollowedByCurrentUser = true;
                        }

                    }
                });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case R.id.action_nodes_follow_toggle:
                // Until loadFollowState answers, the flag is still false, so an early tap sends a
                // follow request.
                if (userfollowedByCurrentUser) {
                    unFollowUser(item);
                } else {
                    followUser(item);
                }
                // Returning true marks the selection as handled, so it is not passed on to the
                // superclass.
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The offset listener is added in onResume and removed in onPause, so it receives app bar
        // offsets only while the activity is in the foreground.
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }

    /**
     * On success the flag becomes true and the title switches to unfollow, so the next tap calls
     * unFollowUser. On failure only a toast is shown, and the state stays as it was.
     */
    private void followUser(final MenuItem item) {
        FeedsRequest.getDefault()
                .postFollow(mUser.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendshipResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(getContext(), R.string.msg_net_error);
                    }

                    @Override
                    public void onNext(FriendshipResponse friendshipResponse) {
                        userfollowedByCurrentUser = true;
                        item.setTitle(R.string.action_unfollow);
                        ToastUtils.showShort(getContext(), R.string.msg_follow_success);
                    }
                });
    }

    /**
     * Mirrors followUser. A successful delete sets the flag to false and restores the follow
     * title, while an error only shows the network error toast.
     */
    private void unFollowUser(final MenuItem item) {
        FeedsRequest.getDefault()
                .deleteFollow(mUser.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendshipResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(getContext(), R.string.msg_net_error);
                    }

                    @Override
                    public void onNext(FriendshipResponse friendshipResponse) {
                        userfollowedByCurrentUser = false;
                        item.setTitle(R.string.action_follow);
                        ToastUtils.showShort(getContext(), R.string.msg_unfollow_success);
                    }
                });
    }
}
