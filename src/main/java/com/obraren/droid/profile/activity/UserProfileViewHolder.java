/*
 * Shows the logged-in user's profile in rows and lets each row edit one field. A tap, forwarded by
 * the binder, opens an input dialog or the gender context menu. An accepted value is sent with
 * ProfileRequest.updateUser on an IO thread, and the reply is handled on the main thread, where
 * the loading dialog shared by all edits is closed. A non-null reply is written to the local user
 * store; if that save succeeds, the value is shown in the row and announced as a
 * CurrentUserModifyedEvent. Errors go to the shared onFailure handler, and password edits only
 * show a toast.
 */
package com.obraren.droid.profile.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;
import com.obraren.droid.event.CurrentUserModifyedEvent;
import com.obraren.droid.model.User;
import com.obraren.droid.profile.api.ProfileRequest;
import com.obraren.droid.profile.event.ImageUploadedListener;
import com.obraren.droid.profile.utils.ProfileUtils;
import com.obraren.droid.support.AppUtils;
import com.obraren.droid.support.AuthUtils;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.viewholder.BaseViewHolder;
import com.obraren.droid.ui.widget.LoadingProgressDialog;
import com.obraren.droid.ui.widget.ProfileItemView;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserProfileViewHolder extends BaseViewHolder implements ImageUploadedListener {

    /**
     * Set by the ViewBinder's bind. The constructor uses userProfileGenderPiv and the other rows
     * right after super returns, so they must already be set by then.
     */
    @Bind(R.id.user_profile_ava_img) SimpleDraweeView userProfileAvaImg;
    @Bind(R.id.user_profile_ava_ll) LinearLayout userProfileAvaLl;
    @Bind(R.id.user_profile_nick_piv) ProfileItemView userProfileNickPiv;
    @Bind(R.id.user_profile_sign_piv) ProfileItemView userProfileSignPiv;
    @Bind(R.id.user_profile_pwd_piv) ProfileItemView userProfilePwdPiv;
    @Bind(R.id.user_profile_gender_piv) ProfileItemView userProfileGenderPiv;
    @Bind(R.id.user_profile_area_piv) ProfileItemView userProfileAreaPiv;
    /**
     * Holds the uri string built from the last selected image path; it stays null until
     * onImageSelected runs.
     */
    String avatarPath;
    /**
     * A single dialog shared by every edit: each request shows it, and both the success callback
     * and onFailure dismiss it.
     */
    LoadingProgressDialog loadingDialog;
    // A failed edit closes the loading dialog and says so; without it the error would crash the screen.
    private final Action1<Throwable> onFailure = e -> {
        // loadingDialog is read when the lambda runs, not when this field is initialised. Field
        // initialisation happens before the constructor assigns the dialog, so reading it late is
        // what lets the lambda see it.
        loadingDialog.dismiss();
        Utils.startToast(R.string.server_error_hint);
    };

    /**
     * Inflates against parent so the root's layout params are resolved from it. attachToRoot is
     * false, so adding the view is left to the caller.
     */
    public static UserProfileViewHolder newInstance(ViewGroup parent) {
        return new UserProfileViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_profile_view, parent, false));
    }

    /**
     * With a null root the layout's root params are not applied. The context must be an Activity,
     * because the constructor casts it to one.
     */
    public static UserProfileViewHolder newInstance(Context context) {
        return new UserProfileViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.user_profile_view, null));
    }

    public UserProfileViewHolder(View itemView) {
        super(itemView);
        loadingDialog = new LoadingProgressDialog(itemView.getContext());
        // the gender is picked from the hosting activity's context menu
        ((Activity) itemView.getContext()).registerForContextMenu(userProfileGenderPiv);
        // Fills the rows right away, so a new holder shows the stored user without another call.
        renderCurrentUser();
    }

    /**
     * Reads the logged-in user on every call. When there is none, the rows keep whatever text they
     * already had. Gender is turned into display text by Utils.getGenderString; the other fields
     * are shown as stored.
     */
    public void renderCurrentUser() {
        User user = AuthUtils.getLoginUser();
        if (user != null) {
            Utils.showImage(user.avatar_url, userProfileAvaImg);
            userProfileNickPiv.setDesc(user.nickname);
            userProfileSignPiv.setDesc(user.bio);
            userProfileGenderPiv.setDesc(Utils.getGenderString(user.gender));
            userProfileAreaPiv.setDesc(user.region);
        }
    }

    @OnClick(R.id.user_profile_ava_ll)
    public void onClickAvatar() {

    }
    
    @Override
    public void clear() {

    }

    @Override
    public void onImageSelected(String path) {
        avatarPath = Utils.buildPathToUri(path);
    }

    public void onUserEdited() {
        // Called only after both the server update and the local save succeed, so subscribers see
        // a stored user that has already changed.
        EventBus.getDefault().post(new CurrentUserModifyedEvent());
    }

    @Override
    public void onImageUploaded(String url) {
        if (!TextUtils.isEmpty(url)) {

        }
    }

    @OnClick(R.id.user_profile_nick_piv)
    public void onClickNickname() {
        Utils.dialogBuilderForInput(itemView.getContext(),
                "",
                AppUtils.genString(R.string.nick_input_hint),
                "",
                new Utils.IInputCompletedListener() {
                    @Override
                    public boolean validateInput(String nickname) {
                        return Utils.validateNick(nickname);
                    }

                    @Override
                    public void onInput(String nickname) {
                        loadingDialog.show();
                        // The request runs on an IO thread and its result is delivered on the main
                        // thread. This matters because the callback touches the dialog and the row
                        // view.
                        ProfileRequest.getDefault().updateUser("nickname", nickname)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(user -> {
                                    // Dismissed before the checks, so the dialog closes even when
                                    // the reply is null or the local save fails. In those cases
                                    // the row and the event are left unchanged, and no message is
                                    // shown.
                                    loadingDialog.dismiss();
                                    if (user != null) {
                                        // The server is updated first, then the local store, and
                                        // the row changes only if both succeed. For example, a
                                        // non-null reply followed by a failed saveLocalUser still
                                        // leaves the old nickname on screen.
                                        if (ProfileUtils.saveLocalUser("nickname", nickname)) {
                                            userProfileNickPiv.setDesc(nickname);
                                            onUserEdited();
                                        }
                                    }
                                }, onFailure);
                    }
                });
    }

    @OnClick(R.id.user_profile_pwd_piv)
    public void onClickPassword() {
        Utils.dialogForPassword(itemView.getContext(),
                "",
                AppUtils.genString(R.string.pwd_input_hint),
                "",
                new Utils.IInputCompletedListener() {
                    @Override
                    public boolean validateInput(String password) {
                        return Utils.validatePwd(password);
                    }

                    @Override
                    public void onInput(String password) {
                        loadingDialog.show();
                        ProfileRequest.getDefault().updateUser("password", password)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(user -> {
                                    loadingDialog.dismiss();
                                    // The password is only sent to the server. It is not saved
                                    // locally or shown in a row, and success is reported by a
                                    // toast.
                                    if (user != null) {
                                        Utils.startToast(AppUtils.genString(R.string.update_suc));
                                    }
                                }, onFailure);
                    }
                });
    }

    @OnClick(R.id.user_profile_sign_piv)
    public void onClickBio() {
        Utils.dialogBuilderForInput(itemView.getContext(),
                "",
                "",
                "",
                new Utils.IInputCompletedListener() {
                    @Override
                    public boolean validateInput(String bio) {
                        // Every bio passes, including an empty one, since no check is made.
                        return true;
                    }

                    @Override
                    public void onInput(String bio) {
                        loadingDialog.show();
                        ProfileRequest.getDefault().updateUser("bio", bio)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(user -> {
                                    loadingDialog.dismiss();
                                    if (user != null) {
                                        // Same order as the nickname edit: the reply must be
                                        // non-null and the local save must succeed before the row
                                        // and event change.
                                        if (ProfileUtils.saveLocalUser("bio", bio)) {
                                            userProfileSignPiv.setDesc(bio);
                                            onUserEdited();
                                        }
                                    }
                                }, onFailure);
                    }
                });
    }

    @OnClick(R.id.user_profile_gender_piv)
    public void clickGenderPiv() {
        // The menu items come from the hosting activity, because the constructor registered this
        // row for its context menu.
        userProfileGenderPiv.showContextMenu();
    }

    /**
     * Takes gender as a boolean. The same value goes to the server, to the local store and,
     * through Utils.getGenderString, to the row text. It follows the same show, request, dismiss,
     * save order as the text edits.
     */
    public void editGender(final boolean gender) {
        loadingDialog.show();
        ProfileRequest.getDefault().updateUser("gender", gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    loadingDialog.dismiss();
                    if (user != null) {
                        if (ProfileUtils.saveLocalUser("gender", gender)) {
                            userProfileGenderPiv.setDesc(Utils.getGenderString(gender));
                            onUserEdited();
                        }
                    }
                }, onFailure);
    }

    @OnClick(R.id.user_profile_area_piv)
    public void onClickRegion() {
        Utils.dialogBuilderForInput(itemView.getContext(),
                "",
                "",
                "",
                new Utils.IInputCompletedListener() {
                    @Override
                    public boolean validateInput(String region) {
                        // Like the bio, any region text passes here, empty included.
                        return true;
                    }

                    @Override
                    public void onInput(String region) {
                        loadingDialog.show();
                        ProfileRequest.getDefault().updateUser("region", region)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(user -> {
                                    loadingDialog.dismiss();
                                    if (user != null) {
                                        // The row text and the event change only after a non-null
                                        // reply and a successful local save of the region.
                                        if (ProfileUtils.saveLocalUser("region", region)) {
                                            userProfileAreaPiv.setDesc(region);
                                            onUserEdited();
                                        }
                                    }
                                }, onFailure);
                    }
                });
    }
}
