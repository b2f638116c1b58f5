/*
 * Shows the signed-in user's avatar, nick, bio, gender and region in a profile layout and lets
 * each one be edited. The constructor fills the views from the DataBus data server. Each edit
 * collects a value from an input dialog, a context menu or an uploaded image, sends it to the
 * server in an AsyncTask, and in onPostExecute dismisses the shared loadingDialog. It then saves
 * the value locally and updates the view only when the server returned a User and the local save
 * succeeded, and afterwards posts CurrentUserModifyedEvent. Password changes differ: nothing is
 * saved locally, and success only shows a toast.
 */
package com.obraren.droid.ui.activity.profile.user;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.event.CurrentUserModifyedEvent;
import com.obraren.droid.model.User;
import com.obraren.droid.support.Utils;
import com.obraren.droid.support.sync.AsyncHelper;
import com.obraren.droid.ui.activity.BaseActivity;
import com.obraren.droid.ui.viewholder.BaseViewHolder;
import com.obraren.droid.ui.widget.LoadingProgressDialog;
import com.obraren.droid.ui.widget.ProfileItemView;

import de.greenrobot.event.EventBus;

public class UserProfileViewHolder extends BaseViewHolder implements BaseActivity.ImageUploadedListener {

    /**
     * This one dialog is shared by every edit below, and each background task dismisses it in
     * onPostExecute, whether the edit succeeded or failed.
     */
    LoadingProgressDialog loadingDialog;

    @Bind(R.id.user_profile_ava_img)
    SimpleDraweeView userProfileAvaImg;
    @Bind(R.id.user_profile_ava_ll)
    LinearLayout userProfileAvaLl;
    @Bind(R.id.user_profile_nick_piv)
    ProfileItemView userProfileNickPiv;
    @Bind(R.id.user_profile_sign_piv)
    ProfileItemView userProfileSignPiv;
    @Bind(R.id.user_profile_pwd_piv)
    ProfileItemView userProfilePwdPiv;
    @Bind(R.id.user_profile_gender_piv)
    ProfileItemView userProfileGenderPiv;
    @Bind(R.id.user_profile_area_piv)
    ProfileItemView userProfileAreaPiv;

    /**
     * Holds the URI form of the locally picked image, set by onImageSelected and displayed once
     * the upload result is saved; it is null until an image is selected.
     */
    String avaPath;

    /**
     * Uses the parent's layout params without attaching the view, so the caller must add itemView
     * itself.
     */
    public static UserProfileViewHolder newInstance(ViewGroup parent) {
        return new UserProfileViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.user_profile_view, parent, false));
    }

    /**
     * Inflating with no parent drops the layout's root params. The context must be an Activity,
     * because the constructor casts it.
     */
    public static UserProfileViewHolder newInstance(Context context) {
        return new UserProfileViewHolder(LayoutInflater.from
                (context).inflate(R.layout.user_profile_view, null));
    }

    /**
     * Casting itemView's context to Activity throws ClassCastException for any other context. The
     * gender item is registered for a context menu so that clickGenderPiv can open it. The first
     * render reads cached values from DataBus and turns the gender into display text with
     * Utils.getGenderString.
     */
    public UserProfileViewHolder(View itemView) {
        super(itemView);
        loadingDialog = new LoadingProgressDialog(itemView.getContext());
        ((Activity) itemView.getContext()).registerForContextMenu(userProfileGenderPiv);
        render(DataBus.genDataServer().getUserAva(), DataBus.genDataServer().getUserNick(),
                DataBus.genDataServer().getUserBio(), Utils.getGenderString(DataBus.genDataServer()
                .getUserGender()), DataBus.genDataServer().getUserRegion());
    }

    /**
     * Pushes the five values into the views without storing them. Gender must already be display
     * text here, whereas editGender converts a boolean.
     */
    public void render(String avaUrl, String nick, String sign, String gender, String area) {

        Utils.showImage(avaUrl, userProfileAvaImg);
        userProfileNickPiv.setDesc(nick);
        userProfileSignPiv.setDesc(sign);
        userProfileGenderPiv.setDesc(gender);
        userProfileAreaPiv.setDesc(area);
    }

    @OnClick(R.id.user_profile_ava_ll)
    public void clickAvaLl() {
    }

    @Override
    public void clear() {
    }

    /**
     * Only records the path as a URI; nothing is uploaded or shown until onImageUploaded runs.
     */
    @Override
    public void onImageSelected(String path) {
        avaPath = Utils.buildPathToUri(path);
    }

    /**
     * Tells subscribers on EventBus's default bus that the cached current user has changed. It is
     * called only after a local save succeeds.
     */
    public void onUserEdited() {
        EventBus.getDefault().post(new CurrentUserModifyedEvent());
    }

    @Override
    public void onImageUploaded(String url) {

        // A null or empty url does nothing.
        if (!TextUtils.isEmpty(url)) {

            AsyncHelper.start(new AsyncTask<Object, Object, User>() {

                @Override
                protected User doInBackground(Object[] objects) {

                    return DataBus.genDataServer().updateUserAva(url);
                }

                @Override
                protected void onPostExecute(User user) {

                    super.onPostExecute(user);
                    loadingDialog.dismiss();

                    if (user != null) {
                        // Saves the server's avatar URL but displays avaPath, the local image, so
                        // onImageSelected must have run before this result arrives or a null path
                        // is shown.
                        if (DataBus.genDataServer().saveUserAva(user.getAvaUrl())) {
                            Utils.showImage(avaPath, userProfileAvaImg);
                            onUserEdited();
                        }
                    }
                }
            });
        }
    }

    /**
     * The dialog checks input with Utils.validateNick before calling onInput. The typed string,
     * not a field of the returned User, is both sent to the server and saved locally.
     */
    @OnClick(R.id.user_profile_nick_piv)
    public void onClickNick() {

        Utils.dialogBuilderForInput(itemView.getContext(), "",
                Application.genString(R.string.nick_input_hint), "", new Utils.IInputCompletedListener() {

                    @Override
                    public boolean validateInput(String input) {

                        return Utils.validateNick(input);
                    }

                    @Override
                    public void onInput(final String input) {

                        // Shown on the UI thread before the task starts; onPostExecute dismisses
                        // it whatever the result.
                        loadingDialog.show();

                        AsyncHelper.start(new AsyncTask<Object, Object, User>() {

                            @Override
                            protected User doInBackground(Object[] params) {

                                return DataBus.genDataServer().updateUserNick(input);
                            }

                            @Override
                            protected void onPostExecute(User user) {

                                super.onPostExecute(user);
                                loadingDialog.dismiss();

                                if (user != null) {

                                    // The view and event change only when both the server call and
                                    // saveUserNick succeed. If the local save fails, the server
                                    // already holds the new nick but the screen keeps showing the
                                    // old one.
                                    if (DataBus.genDataServer().saveUserNick(input)) {
                                        userProfileNickPiv.setDesc(input);
                                        onUserEdited();
                                    }
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Uses the password dialog and Utils.validatePwd. The password is never saved locally or
     * displayed, and no CurrentUserModifyedEvent is posted.
     */
    @OnClick(R.id.user_profile_pwd_piv)
    public void onClickPwd() {

        Utils.dialogForPassword(itemView.getContext(), "",
                Application.genString(R.string.pwd_input_hint), "", new Utils.IInputCompletedListener() {
                    @Override
                    public boolean validateInput(String input) {
                        return Utils.validatePwd(input);
                    }

                    @Override
                    public void onInput(final String input) {

                        loadingDialog.show();

                        AsyncHelper.start(new AsyncTask<Object, Object, User>() {

                            @Override
                            protected User doInBackground(Object[] params) {

                                return DataBus.genDataServer().updateUserPwd(input);
                            }

                            @Override
                            protected void onPostExecute(User user) {

                                super.onPostExecute(user);
                                loadingDialog.dismiss();

                                // A null User shows no message; only a non-null result shows the
                                // update_suc toast.
                                if (user != null) {
                                    Utils.startToast(Application.genString(R.string.update_suc));
                                }
                            }
                        });
                    }
                });
    }

    /**
     * validateInput accepts every string, so the only limits on what reaches onInput are those the
     * dialog itself applies. After that, the flow matches onClickNick but uses updateUserBio and
     * saveUserBio.
     */
    @OnClick(R.id.user_profile_sign_piv)
    public void onClickBio() {

        Utils.dialogBuilderForInput(itemView.getContext(), "", "",
                "", new Utils.IInputCompletedListener() {
                    @Override
                    public boolean validateInput(String input) {
                        return true;
                    }

                    @Override
                    public void onInput(final String input) {

                        loadingDialog.show();

                        AsyncHelper.start(new AsyncTask<Object, Object, User>() {

                            @Override
                            protected User doInBackground(Object[] params) {

                                return DataBus.genDataServer().updateUserBio(input);
                            }

                            @Override
                            protected void onPostExecute(User user) {

                                super.onPostExecute(user);
                                loadingDialog.dismiss();

                                if (user != null) {
                                    if (DataBus.genDataServer().saveUserBio(input)) {
                                        userProfileSignPiv.setDesc(input);
                                        onUserEdited();
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Opens the context menu registered in the constructor. The menu choice is not handled in this
     * class; editGender takes the resulting boolean.
     */
    @OnClick(R.id.user_profile_gender_piv)
    public void clickGenderPiv() {
        userProfileGenderPiv.showContextMenu();
    }

    /**
     * No dialog is shown here; the caller supplies isMale. For example, true is sent with
     * updateUserGender(true), and only after saveUserGender(true) succeeds is the item's text set
     * to Utils.getGenderString(true).
     */
    public void editGender(final boolean isMale) {

        loadingDialog.show();

        AsyncHelper.start(new AsyncTask<Object, Object, User>() {

            @Override
            protected User doInBackground(Object[] params) {

                return DataBus.genDataServer().updateUserGender(isMale);
            }

            @Override
            protected void onPostExecute(User user) {

                super.onPostExecute(user);
                loadingDialog.dismiss();

                if (user != null) {

                    if (DataBus.genDataServer().saveUserGender(isMale)) {
                        userProfileGenderPiv.setDesc(Utils.getGenderString(isMale));
                        onUserEdited();
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as onClickBio, with updateUserRegion and saveUserRegion. The region is
     * free text with no validation.
     */
    @OnClick(R.id.user_profile_area_piv)
    public void onClickRegion() {

        Utils.dialogBuilderForInput(itemView.getContext(), "", "", "",
                new Utils.IInputCompletedListener() {

                    @Override
                    public boolean validateInput(String input) {

                        return true;
                    }

                    @Override
                    public void onInput(final String input) {

                        loadingDialog.show();

                        AsyncHelper.start(new AsyncTask<Object, Object, User>() {
                            @Override
                            protected User doInBackground(Object[] objects) {
                                return DataBus.genDataServer().updateUserRegion(input);
                            }

                            @Override
                            protected void onPostExecute(User user) {

                                super.onPostExecute(user);
                                loadingDialog.dismiss();

                                if (user != null) {
                                    // The typed region, not a value from the returned User, is
                                    // what gets cached and shown.
                                    if (DataBus.genDataServer().saveUserRegion(input)) {
                                        userProfileAreaPiv.setDesc(input);
                                        onUserEdited();
                                    }
                                }
                            }
                        });
                    }
                });
    }
}
