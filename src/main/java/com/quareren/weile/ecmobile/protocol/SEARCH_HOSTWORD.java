/*
 * Holds one search hot word as an int id and a name, in private fields with plain getters and
 * setters and no JSON mapping.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

/**
 * 搜索热词
 */

@Table(name = "CHECK_ORDER_DATA")
public class SEARCH_HOSTWORD extends Model {

    private int hw_ID;
    private String hw_Name;

    public int getHw_ID() {
        return hw_ID;
    }

    public void setHw_ID(int hw_ID) {
        this.hw_ID = hw_ID;
    }

    public String getHw_Name() {
        return hw_Name;
    }

    public void setHw_Name(String hw_Name) {
        this.hw_Name = hw_Name;
    }
}
