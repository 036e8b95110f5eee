package com.umeng.update;

/** Stand-in for Umeng's update answer: the newer version and its log. */
public class UpdateResponse {
    /**
     * Umeng's class also has hasUpdate, path and size fields.
     */
    public String version;
    public String updateLog;
}
