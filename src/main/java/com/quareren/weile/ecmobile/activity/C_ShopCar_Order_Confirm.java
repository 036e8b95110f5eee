package com.quareren.weile.ecmobile.activity;

import com.quareren.weile.BeeFramework.activity.BaseActivity;

public class C_ShopCar_Order_Confirm extends BaseActivity {
}
