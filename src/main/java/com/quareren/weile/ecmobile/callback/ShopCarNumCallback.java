/*
 * Three ways to refresh the badge: with a count directly, or from the cart stored for a school and
 * user, with a dormID for the third kind.
 */
package com.quareren.weile.ecmobile.callback;

/** The host's cart badge, refreshed from the stored carts. */
public interface ShopCarNumCallback {

    void refreshNumberState(int typeId, int num);

    void refreshNumberState(int typeId, int schoolID, int userID);

    void refreshNumberState(int typeId, int schoolID, int userID, int dormID);
}
