package com.obraren.droid.profile.activity;

import android.app.Activity;

/**
 * 确定选用图片
 */
public class ConfirmImageActivity extends Activity {
}
