/*
 * Implemented by the snacks tab, which receives its store labels as one string.
 */
package com.quareren.weile.ecmobile.callback;

/** The snacks tab's store labels, set from the school's tab menu. */
public interface SetHomeHintTVCallback {

    void setHomeHintTVState(String homeHintStr);
}
