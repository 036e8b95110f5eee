package com.quareren.weile.ecmobile.activity;

import com.quareren.weile.BeeFramework.activity.BaseActivity;

public class D5_User_OrderList extends BaseActivity {
}
