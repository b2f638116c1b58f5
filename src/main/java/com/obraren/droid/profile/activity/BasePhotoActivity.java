package com.obraren.droid.profile.activity;

import android.app.Activity;

/**
 * 拍照 & 选择照片
 */
public class BasePhotoActivity extends Activity {
}
