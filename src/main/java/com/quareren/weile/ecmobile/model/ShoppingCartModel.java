/*
 * Only passes its Context on to BaseModel; it adds no requests or state of its own.
 */
package com.quareren.weile.ecmobile.model;

import android.content.Context;

import com.quareren.weile.BeeFramework.model.BaseModel;

/** Model of the cart requests. */
public class ShoppingCartModel extends BaseModel {

    public ShoppingCartModel(Context context) {
        super(context);
    }
}
