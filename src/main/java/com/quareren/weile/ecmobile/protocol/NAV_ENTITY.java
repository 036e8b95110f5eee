/*
 * Holds display settings for a left tab, a right tab and four navigation entries, all as private
 * strings. Each string has its own getter and setter, with no checks or conversion. Entries 1 to 4
 * share one shape: a name, two image strings and a show flag, all kept as text. A caller that
 * wants a boolean or a number must parse the value itself. No field carries a column annotation
 * and the class has no JSON methods, so filling it and reading it back are left to callers through
 * the accessors.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

@Table(name = "ADDRESS")
public class NAV_ENTITY extends Model {

    /**
     * The left and right tabs each have a name and a time, both stored as strings; nothing checks
     * their format, so a getter returns exactly the text its setter last received.
     */
    private String TabLeftName;
    private String TabLeftTime;
    private String TabRightName;
    private String TabRightTime;
    /**
     * Each numbered entry is an independent group of four strings: a label, an image string, a
     * second image string under the Imging name, and a show flag; changing one entry never touches
     * another.
     */
    private String Nav1Name;
    private String Nav1Img;
    private String Nav1Imging;
    private String Nav1IfShow;
    private String Nav2Name;
    private String Nav2Img;
    private String Nav2Imging;
    private String Nav2IfShow;
    private String Nav3Name;
    private String Nav3Img;
    private String Nav3Imging;
    private String Nav3IfShow;
    private String Nav4Name;
    private String Nav4Img;
    private String Nav4Imging;
    private String Nav4IfShow;
    /**
     * Every accessor below reads or writes one field directly and accepts null; a getter called
     * before its setter returns null, because the fields have no initial values.
     */
    public String getTabLeftName() {
        return TabLeftName;
    }

    public void setTabLeftName(String tabLeftName) {
        TabLeftName = tabLeftName;
    }

    public String getTabLeftTime() {
        return TabLeftTime;
    }

    public void setTabLeftTime(String tabLeftTime) {
        TabLeftTime = tabLeftTime;
    }

    public String getTabRightName() {
        return TabRightName;
    }

    public void setTabRightName(String tabRightName) {
        TabRightName = tabRightName;
    }

    public String getTabRightTime() {
        return TabRightTime;
    }

    public void setTabRightTime(String tabRightTime) {
        TabRightTime = tabRightTime;
    }

    public String getNav1Name() {
        return Nav1Name;
    }

    public void setNav1Name(String nav1Name) {
        Nav1Name = nav1Name;
    }

    public String getNav1Img() {
        return Nav1Img;
    }

    public void setNav1Img(String nav1Img) {
        Nav1Img = nav1Img;
    }

    public String getNav1Imging() {
        return Nav1Imging;
    }

    public void setNav1Imging(String nav1Imging) {
        Nav1Imging = nav1Imging;
    }

    public String getNav1IfShow() {
        return Nav1IfShow;
    }

    public void setNav1IfShow(String nav1IfShow) {
        Nav1IfShow = nav1IfShow;
    }

    public String getNav2Name() {
        return Nav2Name;
    }

    public void setNav2Name(String nav2Name) {
        Nav2Name = nav2Name;
    }

    public String getNav2Img() {
        return Nav2Img;
    }

    public void setNav2Img(String nav2Img) {
        Nav2Img = nav2Img;
    }

    public String getNav2Imging() {
        return Nav2Imging;
    }

    public void setNav2Imging(String nav2Imging) {
        Nav2Imging = nav2Imging;
    }

    public String getNav2IfShow() {
        return Nav2IfShow;
    }

    public void setNav2IfShow(String nav2IfShow) {
        Nav2IfShow = nav2IfShow;
    }

    public String getNav3Name() {
        return Nav3Name;
    }

    public void setNav3Name(String nav3Name) {
        Nav3Name = nav3Name;
    }

    public String getNav3Img() {
        return Nav3Img;
    }

    public void setNav3Img(String nav3Img) {
        Nav3Img = nav3Img;
    }

    public String getNav3Imging() {
        return Nav3Imging;
    }

    public void setNav3Imging(String nav3Imging) {
        Nav3Imging = nav3Imging;
    }

    public String getNav3IfShow() {
        return Nav3IfShow;
    }

    public void setNav3IfShow(String nav3IfShow) {
        Nav3IfShow = nav3IfShow;
    }

    public String getNav4Name() {
        return Nav4Name;
    }

    public void setNav4Name(String nav4Name) {
        Nav4Name = nav4Name;
    }

    public String getNav4Img() {
        return Nav4Img;
    }

    public void setNav4Img(String nav4Img) {
        Nav4Img = nav4Img;
    }

    public String getNav4Imging() {
        return Nav4Imging;
    }

    public void setNav4Imging(String nav4Imging) {
        Nav4Imging = nav4Imging;
    }

    public String getNav4IfShow() {
        return Nav4IfShow;
    }

    public void setNav4IfShow(String nav4IfShow) {
        Nav4IfShow = nav4IfShow;
    }
}
