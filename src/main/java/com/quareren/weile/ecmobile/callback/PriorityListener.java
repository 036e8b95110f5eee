/*
 * refreshPriorityUI receives the picked item's id and text; refreshBG switches the background
 * state on or off.
 */
package com.quareren.weile.ecmobile.callback;

/** Hears the item picked in a ChooseItemsDialog. */
public interface PriorityListener {

    void refreshPriorityUI(int itemsID, String data);

    void refreshBG(boolean on);
}
