package com.umeng.update;

/** Stand-in for Umeng's update listener; status 0 means a newer version is there. */
public interface UmengUpdateListener {
    void onUpdateReturned(int statusCode, UpdateResponse updateResponse);
}
