package com.quareren.weile.ecmobile.activity;

import com.quareren.weile.BeeFramework.activity.BaseActivity;

public class D0_PepaidUpAcitivty extends BaseActivity {
}
