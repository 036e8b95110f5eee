package com.quareren.weile.ecmobile.activity;

import com.quareren.weile.BeeFramework.activity.BaseActivity;

public class Weile_LoginActivity extends BaseActivity {
}
