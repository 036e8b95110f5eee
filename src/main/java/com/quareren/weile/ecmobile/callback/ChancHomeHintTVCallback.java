/*
 * The single method through which the host passes the menu text on; each implementer decides what
 * to show.
 */
package com.quareren.weile.ecmobile.callback;

/** The host passes the school's tab menu on to the snacks tab. */
public interface ChancHomeHintTVCallback {

    void refreshHomeHintTVState(String hintTvStr);
}
