/*
 * Gives callers one entry point for data, with every store and the API reached through DataBus.
 * Network calls go to the remote API, and local reads and writes go to the user and application
 * stores. Login and registration save a returned user and then post a LoginedEvent. Logout clears
 * the user store and then posts a LogoutEvent, so listeners hear of a change only after storage is
 * updated. Profile getters read the cached current user and fall back to null, -1 or false when
 * nobody is logged in. Favorites and exchange lists live locally, while product data comes from
 * the server.
 */
package com.obraren.droid.data;

import com.obraren.droid.event.LoginedEvent;
import com.obraren.droid.event.LogoutEvent;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.HqExchangeBoardList;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.model.User;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The data layer.
 */
public class DataServer {

    public static final int SEARCH_START_PAGE = 1;

    public DataServer(){

    }

    /**
     * Login judgment.
     *
     * @return boolean
     */
    public boolean isLogin() {
        // Logged in means UserStorage can return a user, either from memory or from storage.
        return DataBus.getInstance().getUserStorage().isLogined();
    }

    /**
     * 通知开关是否开启
     */
    public boolean isPushOpen(){
        return DataBus.genApplicationStorage().isPushOpen();
    }

    /**
     * 通知开关设置
     */
    public void setPushOpenFlag(boolean openPush){
        DataBus.genApplicationStorage().setPushOpenFlag(openPush);
    }


    /**
     * Search product by term.
     *
     * @param term String
     * @return List<ProductDetail>
     */
    public List<ProductDetail> searchProduct(String term, int page) {
        return DataBus.genRemoteServer().searchProduct(term,page);
    }
/**
 * ------------------------------------------User's option-----------------------------------------
 */
    /**
     * 获取登录状态Token
     */
    public String getAccessToken(){
        User currentUser = getCurrentUser();
        // Stays null when no user is stored; the other profile getters below follow the same
        // pattern.
        String access_token = null;
        if(currentUser != null){
            access_token = currentUser.getAccessToken();
        }

        return access_token;
    }

    /**
     * 获取用户里昵称
     */
    public String getUserNick(){
        User currentUser = getCurrentUser();
        String nick = null;
        if(currentUser != null){
            nick = currentUser.getNick();
        }

        return nick;
    }

    /**
     * 获取用户的头像
     */
    public String getUserAva(){
        User currentUser = getCurrentUser();
        String ava_url = null;
        if(currentUser != null){
            ava_url = currentUser.getAvaUrl();
        }

        return ava_url;
    }

    /**
     * 获取用户的签名
     */
    public String getUserBio(){
        User currentUser = getCurrentUser();
        String bio = null;
        if(currentUser != null){
            bio = currentUser.getBio();
        }

        return bio;
    }

    /**
     * 获取用户的地区
     */
    public String getUserRegion(){
        User currentUser = getCurrentUser();
        String region = null;
        if(currentUser != null){
            region = currentUser.getRegion();
        }

        return region;
    }

    /**
     * 获取用户的ID
     */
    public long getUserId(){
        User currentUser = getCurrentUser();
        // -1 is returned when nobody is logged in.
        long id = -1;
        if(currentUser != null){
            id = currentUser.getId();
        }

        return id;
    }

    /**
     * 获取用户性别
     */
    public boolean getUserGender(){
        User currentUser = getCurrentUser();
        // False is returned both when there is no user and when the stored gender is false, so
        // callers cannot tell these cases apart.
        boolean gender = false;
        if(currentUser != null){
            gender = currentUser.getGender();
        }
        return gender;
    }

    /**
     * 保存用户昵称
     */
    public boolean saveUserNick(String nick){
        User currentUser = getCurrentUser();
        // Stays false when nobody is logged in, and then nothing is written.
        boolean ret = false;
        if(currentUser != null){
            // Edits the cached User object in place before writing it, so the in-memory change
            // remains even if the write fails.
            currentUser.setNick(nick);
            ret = DataBus.genUserStorage().saveUser(currentUser);
        }

        return ret;
    }

    /**
     * 保存用户头像路径
     */
    public boolean saveUserAva(String ava_url ){
        User currentUser = getCurrentUser();
        boolean ret = false;
        if(currentUser != null){
            currentUser.setAvaUrl(ava_url);
            ret = DataBus.genUserStorage().saveUser(currentUser);
        }

        return ret;
    }

    /**
     * 保存用户签名
     */
    public boolean saveUserBio(String bio){
        User currentUser = getCurrentUser();
        boolean ret = false;
        if(currentUser != null){
            currentUser.setBio(bio);
            ret = DataBus.genUserStorage().saveUser(currentUser);
        }

        return ret;
    }

    /**
     * 保存用户性别
     */
    public boolean saveUserGender(boolean isMale){
        User currentUser = getCurrentUser();
        boolean ret = false;
        if(currentUser != null){
            currentUser.setGender(isMale);
            ret = DataBus.genUserStorage().saveUser(currentUser);
        }

        return ret;
    }

    /**
     * 保存用户地区
     */
    public boolean saveUserRegion(String region){
        User currentUser = getCurrentUser();
        boolean ret = false;
        if(currentUser != null){
            currentUser.setRegion(region);
            ret = DataBus.genUserStorage().saveUser(currentUser);
        }

        return ret;
    }


    /**
     * Returns UserStorage's cached user, loading it from storage when not yet cached; null when
     * none is stored.
     */
    private User getCurrentUser(){
        return  DataBus.getInstance().getUserStorage().getUser();
    }


/**
 * ------------------------------------------PutRequest-----------------------------------------
 */
    /**
     * logout
     */
    public void logout() {
        // Storage is cleared before the event is posted, so listeners already see a logged-out
        // state.
        DataBus.getInstance().getUserStorage().cleanUser();
        EventBus.getDefault().post(new LogoutEvent());
    }


/**
 * ------------------------------------------PopRequest-----------------------------------------
 */
    /**
     * Request captcha codes.
     *
     * @param mobile String
     * @return boolean
     */
    public boolean getCaptchaCodes(String mobile) {
        return DataBus.genRemoteServer().getCaptchaCodes(mobile);
    }

    /**
     * 检查验证码
     */
    public boolean validateCaptchaCode(String mobile, String captchaCode){
        return DataBus.genRemoteServer().validateCaptchCode(mobile, captchaCode);
    }


    /**
     * Register new user.
     *
     * @param mobile String
     * @param password String
     * @param nickname String
     * @return User
     */
    public User register(String mobile, String password, String nickname,String avatar_url,String bio, boolean gender, String region) {
        // A null user from the server is returned as is, with no local change and no event.
        User user = DataBus.genRemoteServer().register(mobile, password, nickname, avatar_url, bio, gender, region);
        if (user != null) {
            onLogined(user);
        }

        return user;
    }

    /**
     * Login into account by mobile number
     */
    public User login(String mobile, String password) {
        User user = DataBus.genRemoteServer().login(mobile, password);
        if (user != null) {
            onLogined(user);
        }

        return user;
    }

    /**
     * The event is posted even if saving the user fails, since the save result is ignored.
     */
    public void onLogined(User user){
        DataBus.genUserStorage().saveUser(user);
        EventBus.getDefault().post(new LoginedEvent());
    }

/**
 * ------------------------------------------Exchange-----------------------------------------
 */
    public HqExchangeBoardList getHqExchangeBoardList(String exchangeCode){
        return DataBus.genRemoteServer().getHqExchangeBoardList(exchangeCode);
    }

    public List<ProductDetail> getFavProducts(){
        List<ProductDetail> favProducts = DataBus.genApplicationStorage().getFavProducts();

        // Sends the locally kept favorites to the server and returns whatever list it sends back.
        return DataBus.genRemoteServer().getProducts(favProducts);
    }

    public boolean revertFavProduct(ProductDetail productDetail) {
        boolean result = false;

        boolean isMine = isMine(productDetail);
        if(isMine) {
            // Negated so that true means the product is now a favorite: a removal that saves
            // returns false, and an add that saves returns true.
            result = !removeFavProduct(productDetail);
        } else {
            result = addFavProduct(productDetail);
        }

        return result;
    }

    public boolean addFavProduct(ProductDetail productDetail){
        return DataBus.genApplicationStorage().addFavProduct(productDetail);
    }

    public boolean removeFavProduct(ProductDetail productDetail){
        return DataBus.genApplicationStorage().removeFavProduct(productDetail);
    }

    public boolean isMine(ProductDetail productDetail) {
        return DataBus.genApplicationStorage().getFavProducts().contains(productDetail);
    }

    public void saveAllExchanges(List<HqExchange> exchangeList){
        // Appends the whole-market entry to the caller's own list before saving, so the list must
        // be mutable and the caller sees the added item.
        exchangeList.add(HqExchange.getWhole());
        DataBus.genApplicationStorage().saveAllExchanges(exchangeList);
    }

    public List<HqExchange> getAllExchanges(){
        return DataBus.genApplicationStorage().getAllExchanges();
    }

    public void saveTabledExchanges(List<HqExchange> exchangeList){
        DataBus.genApplicationStorage().saveTabledExchanges(exchangeList);
    }

    public boolean isTabledExchangeInited(){
        return DataBus.genApplicationStorage().isTabledExchangeInited();
    }

    public List<HqExchange> getTabledExchanges(){
        // Returns a list holding only the whole-market entry when nothing has been saved yet.
        return DataBus.genApplicationStorage().getTabledExchanges();
    }

/**
 * ------------------------------------------Other-----------------------------------------
 */
    public void saveRegisterValidatePostTime(int second) {
        DataBus.genApplicationStorage().saveCaptchaCodesColdDownSeconds(second);
    }

    public int readRegisterVdalidatePostTime(int nullDefaut) {
        // The stored value comes back as 0 when nothing was saved.
        Integer postTime = DataBus.genApplicationStorage().getCaptchaCodesColdDownSeconds();
        if(postTime == null){
            nullDefaut = 0;
        }else {
            // Returns the smaller of the stored seconds and the argument: stored 45 with 60 gives
            // 45, stored 90 with 60 gives 60, and nothing stored gives 0.
            if(postTime <= nullDefaut){
                nullDefaut = postTime;
            }
        }
        return nullDefaut;
    }

    public String upload(String filePath) {
        return DataBus.genRemoteServer().upload(filePath);
    }

    /**
     * 更新用户昵称
     */
    public User updateUserNick(String value) {
        // The User returned by this and the other update calls is not written to UserStorage here.
        return DataBus.genRemoteServer().updateUserNick(value);
    }

    /**
     * 更新用户密码
     */
    public User updateUserPwd(String pwd) {
        return DataBus.genRemoteServer().updateUserPwd(pwd);
    }

    /**
     * 更新用户头像
     */
    public User updateUserAva(String key) {
        return DataBus.genRemoteServer().updateUserAva(key);
    }

    /**
     * 更新用户简介
     */
    public User updateUserBio(String value) {
        return DataBus.genRemoteServer().updateUserBio(value);
    }

    public User updateUserGender(Boolean value) {
        return DataBus.genRemoteServer().updateUserGender(value);
    }

    public User updateUserRegion(String value) {
        return DataBus.genRemoteServer().updateUserRegion(value);
    }

    /**
     * 获取产品详细内容
     */
    public ProductDetail getProduct(String product_code, String trade_exchange_code) {
        // Fetches from the remote API on each call; nothing is cached here.
        return DataBus.genRemoteServer().getProduct(product_code, trade_exchange_code);
    }

}
