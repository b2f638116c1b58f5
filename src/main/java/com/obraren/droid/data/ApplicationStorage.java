/*
 * Persists app-wide settings as JSON values under fixed keys in one named local store: favorite
 * products, the tabled and all exchange lists, the captcha cooldown seconds and the push switch.
 * Every accessor goes through getStorageImp, which creates the store on first use. Reads return
 * null for absent keys, so each getter supplies its own default. Favorites are also cached in
 * memory after the first read, and add or remove change that cached list before writing the whole
 * list back.
 */
package com.obraren.droid.data;

import com.google.gson.reflect.TypeToken;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.support.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApplicationStorage {

    public static final String TAG = "ApplicationStorage";
    public static final String NAME = "application_storage";
    public static final String FAV_PRODUCT_KEY = TAG + "." + "FAV_PRODUCT_KEY";
    public static final String TABLED_MARKETS_KEY = TAG + "." + "TABLED_MARKETS_KEY";
    public static final String ALL_MARKETS_KEY = TAG + "." + "ALL_MARKETS_KEY";
    public static final String CAPTCHA_CODES_COLD_DOWN_KEY = TAG + "." + "CAPTCHA_CODES_COLD_DOWN_KEY";
    public static final String PUSH_OPEN_KEY = TAG + "." + "PUSH_OPEN_KEY";

    /**
     * Created lazily by getStorageImp; read it only through that method.
     */
    ILocalStorage<Object> localStorage;
    /**
     * In-memory copy of the stored favorites, filled once by getFavProducts and shared by all
     * later callers.
     */
    private volatile List<ProductDetail> favProducts;

    private ILocalStorage<Object> getStorageImp() {
        if(localStorage == null) {
            // Locks on Application.class, the same monitor UserStorage uses when it creates its
            // own store.
            synchronized (Application.class) {
                if(localStorage == null) {
                    localStorage = DataBus.buildSingleStorage(NAME);
                }
            }
        }

        return localStorage;
    }

    public List<ProductDetail> getFavProducts() {
        if(favProducts == null) {
            synchronized (ApplicationStorage.class) {
                if(favProducts == null) {
                    // Runs once per instance; an absent key yields null, which is replaced by an
                    // empty list so callers never get null.
                    List<ProductDetail> products = getStorageImp().read(FAV_PRODUCT_KEY, new TypeToken<List<ProductDetail>>(){});
                    if(products == null) {
                        products = new ArrayList<ProductDetail>();
                    }

                    // The wrapper makes single add, remove and contains calls thread-safe, but
                    // iterating still needs the caller to hold the list's lock.
                    favProducts = Collections.synchronizedList(products);
                }
            }
        }

        return favProducts;
    }

    public boolean addFavProduct(ProductDetail productDetail) {
        List<ProductDetail> result = getFavProducts();
        // Membership uses ProductDetail's equals; a duplicate is not added, and only a toast is
        // shown.
        if(result.contains(productDetail)){
            Utils.startToast(Application.getInstance().getString(R.string.two_string_already_liked,
                    productDetail.getExchangeShortTitle(),productDetail.getName()));
        } else {
            result.add(productDetail);
        }

        // Saves in both branches, so a duplicate still rewrites the unchanged list, and the return
        // value is the commit result.
        return  getStorageImp().saveKey(FAV_PRODUCT_KEY, result);
    }

    public boolean removeFavProduct(ProductDetail productDetail) {
        List<ProductDetail> result = getFavProducts();
        // Removing a product that is not in the list changes nothing, but the list is still saved.
        result.remove(productDetail);
        return getStorageImp().saveKey(FAV_PRODUCT_KEY, result);
    }

    public List<HqExchange> getTabledExchanges() {
        List<HqExchange> result = getStorageImp().read(TABLED_MARKETS_KEY, new TypeToken<List<HqExchange>>(){});
        if(result == null) {
            result = new ArrayList<HqExchange>();
        }
        // The default holds only HqExchange.getWhole() and is not saved, so isTabledExchangeInited
        // stays false until saveTabledExchanges runs.
        if(result.isEmpty()) {
            result.add(HqExchange.getWhole());//Default.
        }
        return result;
    }

    public boolean isTabledExchangeInited() {
        List<HqExchange> result = getStorageImp().read(TABLED_MARKETS_KEY, new TypeToken<List<HqExchange>>(){});
        // Reads the raw stored value, unlike getTabledExchanges, so the in-memory default does not
        // count as initialized.
        return result != null && !result.isEmpty();
    }

    public boolean saveTabledExchanges(List<HqExchange> markets) {
        return getStorageImp().saveKey(TABLED_MARKETS_KEY, markets);
    }

    public boolean saveAllExchanges(List<HqExchange> exchanges) {
        return getStorageImp().saveKey(ALL_MARKETS_KEY, exchanges);
    }

    public List<HqExchange> getAllExchanges() {
        List<HqExchange> result = getStorageImp().read(ALL_MARKETS_KEY, new TypeToken<List<HqExchange>>(){});
        if(result == null) {
            result = new ArrayList<HqExchange>();
        }
        return result;
    }

    public boolean saveCaptchaCodesColdDownSeconds(int seconds) {
        return getStorageImp().saveKey(CAPTCHA_CODES_COLD_DOWN_KEY, seconds);
    }

    public int getCaptchaCodesColdDownSeconds() {
        Integer result = getStorageImp().read(CAPTCHA_CODES_COLD_DOWN_KEY, new TypeToken<Integer>(){});
        // An absent key means no cooldown, which gives 0.
        if(result == null) {
            result = 0;
        }
        return result;
    }

    /**
     * 是否开启了通知，默认关闭
     */
    public boolean isPushOpen() {
        Boolean result = getStorageImp().read(PUSH_OPEN_KEY, new TypeToken<Boolean>(){});
        if(result == null){
            result = false;
        }
        return result;
    }

    /**
     * 设置通知开关
     * @param openPush true 开启，false 关闭
     */
    public boolean setPushOpenFlag(boolean openPush) {
        return getStorageImp().saveKey(PUSH_OPEN_KEY, openPush);
    }
}
