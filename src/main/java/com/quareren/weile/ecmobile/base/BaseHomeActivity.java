package com.quareren.weile.ecmobile.base;

import com.quareren.weile.BeeFramework.activity.BaseActivity;

/** A screen that may start the app, with the same message hub as BaseActivity. */
public class BaseHomeActivity extends BaseActivity {
}
