/*
 * Builds the JSON request bodies for the server's actions, with one static method per action. Each
 * method returns an org.json JSONObject whose "action" key names the server routine and whose
 * other keys carry that routine's arguments. No method here sends anything: each one only builds
 * the object and logs URL followed by the request text through LogUtils. Two construction styles
 * are mixed. Builders that call put send ints and doubles as JSON numbers, while builders that
 * assemble a literal string put every int inside quotes, so those ints reach the server as JSON
 * strings. On JSONException some builders return null and others return the object built so far,
 * so callers must handle both a null result and a partial one.
 */
package com.quareren.weile.ecmobile.app;

import android.text.TextUtils;

import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state: every member is a static constant or a stateless factory method, so calls
 * need no order and can come from any thread.
 */
public class ApiInterface {

    //真实环境请求接口
    //固定字段 ?version=v10&vars=
    public static final String TRUE_SERVER_PRODUCTION = "http://203.0.113.10:8002";
    /**
     * Each builder logs this prefix followed by the request's JSON text, which makes the log line
     * read like a full request address with the JSON after vars=.
     */
    public static final String URL = "http://203.0.113.10:8002/api/api.service.php?version=v10&vars=";
    //获取城市列表
    public static JSONObject getCityList_service(String cityName){
        // A null cityName makes put remove the key, so the request then carries only the action.
        // The keys are literals and the values are Strings, so put has nothing to reject. The
        // catch is therefore not expected to run, and a non-null object comes back.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetCityList_service");
            reg_json.put("cityName",cityName);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reg_json ;
    }
    //获取所有拥有的学校
    public static JSONObject getAllSchoolList_service() {
        // Carries only the action name, because this server call takes no arguments.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetAllSchoolList_service");
            LogUtils.e("所有学校-Http请求:",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reg_json ;
    }

    //搜索学校
    public static JSONObject getSchoolList_service(double CurrentX, double CurrentY,String CityName,String SchoolName) {
        // CurrentX and CurrentY go through put(String, double), which throws JSONException for a
        // NaN or infinite coordinate. The catch then returns the object holding only the keys
        // added before the failing put, for example just the action.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetSchoolList_service");
            reg_json.put("CurrentX",CurrentX);
            reg_json.put("CurrentY",CurrentY);
            reg_json.put("CityName",CityName);
            reg_json.put("SchoolName",SchoolName);
            LogUtils.e("Http请求:",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reg_json ;
    }

    public static JSONObject user_register_service(String userPhone, String userPassword, int userType, int SchoolID) {
        // Unlike the city and school builders, a JSONException here makes the method return null
        // instead of a partial object, so callers must check for null before using the result.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "user_register_service");
            reg_json.put("userPhone", userPhone);
            reg_json.put("userPassword", userPassword);
            // A userType of 0 or below leaves the key out of the request entirely. SchoolID on the
            // next line is always sent, even when it is 0.
            if (userType > 0) {
                reg_json.put("userType", userType);
            }
            reg_json.put("SchoolID", SchoolID);
            // 密码不写入日志
            LogUtils.e("Http请求：",URL+reg_json.optString("action"));

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    public static JSONObject sz_UpdateUserInfo_service( int UserID,  int SchoolID, int DormitoryID,int BuildID, String ContactMe, String Photo, String WxAccount, String Name){
        // All eight fields are always written. A null String among ContactMe, Photo, WxAccount or
        // Name removes that key rather than sending an empty value, and the numeric IDs are sent
        // even when they are 0.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "sz_UpdateUserInfo_service");
            reg_json.put("UserID",UserID);
            reg_json.put("SchoolID",SchoolID);
            reg_json.put("DormitoryID",DormitoryID);
            reg_json.put("BuildID",BuildID);
            reg_json.put("ContactMe",ContactMe);
            reg_json.put("Photo",Photo);
            reg_json.put("WxAccount",WxAccount);
            reg_json.put("Name",Name);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    public static JSONObject user_login_service(String userPhone, String userPassword,String DriverID) {
        // DriverID travels beside the credentials, and a null DriverID drops that key. The result
        // is null only if one of the puts throws.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "user_login_service");
            reg_json.put("userPhone", userPhone);
            reg_json.put("userPassword", userPassword);
            reg_json.put("DriverID", DriverID);
            // 密码不写入日志
            LogUtils.e("Http请求：",URL+reg_json.optString("action"));

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    public static JSONObject third_user_login_get(String snsAccount_usid, String snsAccount_userName, String phone,
                                                  String DriverID) {
        // Returns null on JSONException, like the other put-based login builders.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "third_user_login_get");
            reg_json.put("snsAccount_usid", snsAccount_usid);
            reg_json.put("snsAccount_userName", snsAccount_userName);
            // phone is added only when StringUtils.isEmpty reports false for it. A request without
            // a usable phone therefore omits the key instead of sending an empty value.
            if (!StringUtils.isEmpty(phone)) {
                reg_json.put("phone", phone);
            }
            reg_json.put("DriverID", DriverID);
            LogUtils.e("第三方登录请求Http：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }
    public static JSONObject user_GetPwd_service(String userPhone, String userPassword) {
        // The request is built as literal JSON text rather than with put. JSONObject.quote escapes
        // each value and wraps it in double quotes, so a password that contains a quote or a
        // backslash still yields valid JSON. JsonUtil then parses that text back into an object.
        String json_str = "{\"action\":\"user_GetPwd_service\",\"userPhone\":"+JSONObject.quote(userPhone)+",\"userPassword\":"+JSONObject.quote(userPassword)+"}";
        // Starts as null, so if the parse fails the method returns null.
        JSONObject reg_json = null;
        try {
            reg_json = JsonUtil.toJSONObject(json_str);
            // 密码不写入日志
            LogUtils.e("Http请求：",URL+reg_json.optString("action"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reg_json ;
    }

    public static JSONObject getUserInfo_service(int UserID) {
        // The int is concatenated inside quotes, so a UserID of 17 is sent as the JSON string
        // "17", not as the number 17 that put would produce.
        String json_str = "{\"action\":\"GetUserInfo_service\",\"UserID\":\""+UserID+"\"}";
        JSONObject reg_json = null;
        try {
            reg_json = JsonUtil.toJSONObject(json_str);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reg_json ;
    }
    //头条信息列表
    public static JSONObject getInfoTypeList_service(int infoType) {
        // Unlike its neighbours, this builder logs nothing. On failure its catch returns the
        // object as built so far rather than null.
        JSONObject json = new JSONObject();
        try {
            json.put("action", "GetInfoTypeList_service");
            json.put("infoType",infoType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    //头像上传
    public static JSONObject image_save_set() {
        // The object holds only the action key; nothing of the image itself is placed in it.
        JSONObject json = new JSONObject();
        try {
            json.put("action", "image_save_set");
            LogUtils.e("上传头像Http请求：",URL+json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject getProductTypeList_service(int SchoolID) {
        // SchoolID is sent as a JSON number even when it is 0. On failure the partial object is
        // returned rather than null.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetProductTypeList_service");
            reg_json.put("SchoolID", SchoolID);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reg_json ;
    }

    public static JSONObject getProductList_service(int pageNum, int pageSize, int strWhere, String strOrderBy,
                                                    int strDataType, int strRefID,int UserID) {
        // Always sends the paging values, strDataType and strRefID. strWhere, strOrderBy and
        // UserID are each optional, following the tests below.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetProductList_service");
            reg_json.put("pageNum", pageNum);
            reg_json.put("pageSize", pageSize);
            // A non-zero strWhere is taken as a product type ID and turned into a filter
            // expression: 5 becomes the string "ProductTypeID=5". A value of 0 means no filter,
            // and the key is omitted.
            if (strWhere != 0) {
                reg_json.put("strWhere", "ProductTypeID="+strWhere);
            }
            // TextUtils.isEmpty is true for both null and "", so either one leaves strOrderBy out.
            if (!TextUtils.isEmpty(strOrderBy)) {
                reg_json.put("strOrderBy", strOrderBy);
            }
            reg_json.put("strDataType", strDataType);
            reg_json.put("strRefID", strRefID);
            // UserID is sent only when it is positive, so passing 0 or a negative value omits the
            // key.
            if(UserID>0){
                reg_json.put("UserID",UserID);
            }
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }
    //商品列表（自定义筛选条件）
    public static JSONObject getOnlyProductList_service(int pageNum, int pageSize, String strWhere, String strOrderBy,
                                                    int strDataType, int strRefID,int UserID) {
        // Uses the same action as getProductList_service, but strWhere is passed through verbatim.
        // The caller must therefore write the whole filter text itself, for example
        // "ProductTypeID=5", and a null or empty strWhere leaves the key out.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetProductList_service");
            reg_json.put("pageNum", pageNum);
            reg_json.put("pageSize", pageSize);
            if (!TextUtils.isEmpty(strWhere)) {
                reg_json.put("strWhere", strWhere);
            }
            if (!TextUtils.isEmpty(strOrderBy)) {
                reg_json.put("strOrderBy", strOrderBy);
            }
            reg_json.put("strDataType", strDataType);
            reg_json.put("strRefID", strRefID);
            if(UserID>0){
                reg_json.put("UserID",UserID);
            }
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }


    public static JSONObject getShopCar_service( int UserID, int strOrderBy,
                                                 int RefID) {
        // All three ints are wrapped in quotes, so they reach the server as strings: a RefID of 0
        // becomes "0". This builder logs nothing, unlike the address builders below.
        String json_str = "{\"action\":\"GetShopCar_service\",\"UserID\":\""+UserID+"\",\"strOrderBy\":\""+strOrderBy+"\",\"RefID\":\""+RefID+"\"}";
        // Stays null if parsing fails, and that null is then returned.
        JSONObject reg_json = null;
        try {
            reg_json = JsonUtil.toJSONObject(json_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reg_json ;
    }
    public static JSONObject updateShopCar_service( int UserID, int strOrderBy,
                                                 int RefID,int ProductID,int ProductAmount) {
        // Five ints are inserted as quoted strings. Because only ints are spliced into the text,
        // it is always well-formed JSON and the parse is not expected to fail.
        String json_str = "{\"action\":\"UpdateShopCar_service\",\"UserID\":\""+UserID+"\",\"strOrderBy\":\""+strOrderBy+"\",\"RefID\":\""+RefID+"\",\"ProductID\":\""+ProductID+"\",\"ProductAmount\":\""+ProductAmount+"\"}";
        JSONObject reg_json = null;
        try {
            reg_json = JsonUtil.toJSONObject(json_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reg_json ;
    }
    public static JSONObject addShAddresList_service( int AddressID, int UserID,
                                                      int SchoolID,int DormitoryID,int BuildID,String RoomNumber,String Phone,int IfDefault,String Receiver) {
        // Mixes both styles in one literal. The ints are inserted as quoted strings, while
        // RoomNumber, Phone and Receiver go through JSONObject.quote. That escaping means a quote
        // inside a receiver's name cannot break the text before JsonUtil parses it.
        String json_str = "{\"action\":\"AddShAddresList_service\",\"AddressID\":\""+AddressID+"\",\"UserID\":\""+UserID+"\",\"SchoolID\":\""+SchoolID+"\",\"DormitoryID\":\""+DormitoryID+"\","+
                "\"BuildID\":\""+BuildID+"\",\"RoomNumber\":"+JSONObject.quote(RoomNumber)+",\"Phone\":"+JSONObject.quote(Phone)+",\"IfDefault\":\""+IfDefault+"\",\"Receiver\":"+JSONObject.quote(Receiver)+"}";
        // Left null so that a failed parse returns null to the caller.
        JSONObject reg_json = null;
        try {
            reg_json = JsonUtil.toJSONObject(json_str);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reg_json ;
    }
    public static JSONObject setDefaultShAddres_service( int UserID, int AddressID) {
        // Both IDs go out as JSON strings, for example "3", because they are concatenated inside
        // quotes.
        String json_str = "{\"action\":\"SetDefaultShAddres_service\",\"UserID\":\""+UserID+"\",\"AddressID\":\""+AddressID+"\"}";
        JSONObject reg_json = null;
        try {
            reg_json = JsonUtil.toJSONObject(json_str);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reg_json ;
    }
    public static JSONObject getShAddresList_service( int UserID, int SchoolID,int IfDefault) {
        // UserID, SchoolID and IfDefault are all sent as quoted strings. Even a value of 0 appears
        // as "0" rather than being left out.
        String json_str = "{\"action\":\"GetShAddresList_service\",\"UserID\":\""+UserID+"\",\"SchoolID\":\""+SchoolID+"\",\"IfDefault\":\""+IfDefault+"\"}";
        JSONObject reg_json = null;
        try {
            reg_json = JsonUtil.toJSONObject(json_str);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reg_json ;
    }
    public static JSONObject delShAddres_service( int AddressID) {
        // Only the address ID is carried, as a quoted string.
        String json_str = "{\"action\":\"DelShAddres_service\",\"AddressID\":\""+AddressID+"\"}";
        JSONObject reg_json = null;
        try {
            reg_json = JsonUtil.toJSONObject(json_str);
            LogUtils.e("http",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reg_json ;
    }
    /**
     * 根据学校ID获取学校宿舍
     * @param SchoolID
     * */
    public static JSONObject getDormitoryList_service( int SchoolID) {
        // Sends the school ID as a string. The result is null only if JsonUtil fails to parse the
        // text.
        String json_str = "{\"action\":\"GetDormitoryList_service\",\"SchoolID\":\""+SchoolID+"\"}";
        JSONObject reg_json = null;
        try {
            reg_json = JsonUtil.toJSONObject(json_str);
            LogUtils.e("http",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reg_json ;
    }
    /**
     * 根据宿舍ID获取宿舍楼层
     * @param DormitoryID
     * */
    public static JSONObject getBuildListByDormitory_service( int DormitoryID) {
        // Same construction as the school-based lookups, keyed by DormitoryID instead.
        String json_str = "{\"action\":\"GetBuildListByDormitory_service\",\"DormitoryID\":\""+DormitoryID+"\"}";
        JSONObject reg_json = null;
        try {
            reg_json = JsonUtil.toJSONObject(json_str);
            LogUtils.e("http",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reg_json ;
    }
    /**
     * 根据学校ID获取学校楼栋
     * @param SchoolID
     * */
    public static JSONObject getBuildListBySchool_service( int SchoolID) {
        // Uses the school ID as the key, like getDormitoryList_service, but requests a different
        // action.
        String json_str = "{\"action\":\"GetBuildListBySchool_service\",\"SchoolID\":\""+SchoolID+"\"}";
        JSONObject reg_json = null;
        try {
            reg_json = JsonUtil.toJSONObject(json_str);
            LogUtils.e("http",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reg_json ;
    }

    public static JSONObject addBlder_service( int UserID,  String UserName, String UserPhone) {
        // Built with put, so UserID is a JSON number. A null UserName or UserPhone drops that key,
        // and a JSONException returns null.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "AddBlder_service");
            reg_json.put("UserID",UserID);
            reg_json.put("UserName",UserName);
            reg_json.put("UserPhone",UserPhone);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }
    public static JSONObject ifHaveBlder_service( int UserID) {
        // Carries only the action and the user ID, with the ID as a number.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "IfHaveBlder_service");
            reg_json.put("UserID",UserID);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }
    public static JSONObject addComments_service( int CommentsID,  int UserID,int ProductID,int OrderID,String Remark,float Level) {
        // CommentsID and ProductID are omitted when they are 0, while UserID and OrderID are
        // always sent.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "AddComments_service");
            if(CommentsID!=0){
                reg_json.put("CommentsID",CommentsID);
            }
            reg_json.put("UserID",UserID);
            if(ProductID!=0){
                reg_json.put("ProductID",ProductID);
            }
            reg_json.put("OrderID",OrderID);
            reg_json.put("Remark",Remark);
            // Level is a float widened to double by put, so 4.3f goes out as 4.300000190734863. A
            // NaN or infinite Level makes put throw, and the method then returns null.
            reg_json.put("Level",Level);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }
    public static JSONObject getCommentsList_service( int  pageNum, int  pageSize,int ProductID) {
        // Each of pageNum, pageSize and ProductID is added only when it is non-zero. A call with
        // (0, 0, 0) therefore sends just the action.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetCommentsList_service");
            if(pageNum!=0){
                reg_json.put("pageNum",pageNum);
            }
            if(pageSize!=0){
                reg_json.put("pageSize",pageSize);
            }
            if(ProductID!=0){
                reg_json.put("ProductID",ProductID);
            }
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

//    @UserID int,@ShopCarType int,@RefID int,@ProductID int,@ProductAmount int
    public static JSONObject setShopCar_service(
            int UserID,
            int ShopCarType,
            int RefID,
            int ProductID,
            int ProductAmount) {
        // Every field is always included, zero or not. setShopCar_prods_service sends the same
        // keys under a different action, with String values.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "SetShopCar_service");
            reg_json.put("UserID",UserID);
            reg_json.put("ShopCarType",ShopCarType);
            reg_json.put("RefID",RefID);
            reg_json.put("ProductID",ProductID);
            reg_json.put("ProductAmount",ProductAmount);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }
    public static JSONObject setShopCar_prods_service(
            int UserID,
            int ShopCarType,
            int RefID,
            String ProductID,
            String ProductAmount) {
        // ProductID and ProductAmount are Strings here and are sent as JSON strings unchanged.
        // This method neither splits nor checks them, so their format is between the caller and
        // the server.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "SetShopCar_prods_service");
            reg_json.put("UserID",UserID);
            reg_json.put("ShopCarType",ShopCarType);
            reg_json.put("RefID",RefID);
            reg_json.put("ProductID",ProductID);
            reg_json.put("ProductAmount",ProductAmount);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }
    public static JSONObject setOrder_service(
            int ShopCarID,
            String ProductIDs,
            int UserID,
            String SendTime,
            String PayType,
            String Remark,
            double SendMoney,
            int TotalAmount,
            double OldTotalMoney,
            double NowTotalMoney,
            double UsedAccountMoney,
            int OrderType,
            int RefID,
            int AddressID,
            int MyRedPagID,
            int LeCardID,
            int SchoolID) {
        // Most fields are always sent. UsedAccountMoney, MyRedPagID and LeCardID follow their own
        // inclusion rules below.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "SetOrder_service");
            reg_json.put("ShopCarID",ShopCarID);
            reg_json.put("ProductIDs",ProductIDs);
            reg_json.put("UserID",UserID);
            reg_json.put("SendTime",SendTime);
            reg_json.put("PayType",PayType);
            reg_json.put("Remark",Remark);
            // The money fields use put(String, double), which throws JSONException for NaN or
            // infinity. The catch then returns null, so one bad amount discards the whole order
            // request.
            reg_json.put("SendMoney",SendMoney);
            reg_json.put("TotalAmount",TotalAmount);
            reg_json.put("OldTotalMoney",OldTotalMoney);
            reg_json.put("NowTotalMoney",NowTotalMoney);
            // UsedAccountMoney is sent only when it is greater than 0, so an amount of 0 or a
            // negative amount omits the key.
            if(UsedAccountMoney>0) {
                reg_json.put("UsedAccountMoney", UsedAccountMoney);
            }
            reg_json.put("OrderType",OrderType);
            reg_json.put("RefID",RefID);
            reg_json.put("AddressID",AddressID);
            // MyRedPagID and LeCardID are dropped only when exactly 0. Non-zero values are sent,
            // including negative ones.
            if(MyRedPagID!=0) {
                reg_json.put("MyRedPagID",MyRedPagID);
            }
            if(LeCardID!=0) {
                reg_json.put("LeCardID",LeCardID);
            }
            reg_json.put("SchoolID",SchoolID);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    public static JSONObject getOrderList_service( int pageNum, int pageSize,int strDataType,int strRefID,int UserID){
        // The paging values, strDataType, strRefID and UserID are all sent unconditionally as JSON
        // numbers.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetOrderList_service");
            reg_json.put("pageNum",pageNum);
            reg_json.put("pageSize",pageSize);
            // A second put on the same key replaces the earlier value, so pageSize still appears
            // once in the request.
            reg_json.put("pageSize",pageSize);
            reg_json.put("strDataType",strDataType);
            reg_json.put("strRefID",strRefID);
            reg_json.put("UserID",UserID);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    //{"action":"UpdateOrderStatus_service","OrderID":"0","Status":"待付款","strDataType","strRefID"}
    public static JSONObject updateOrderStatus_service( int pageNum, int pageSize,int OrderID,String Status,int strDataType,int strRefID,int UserID){
        // OrderID, strRefID, UserID and the paging values are always written. Status and
        // strDataType depend on the tests below.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "UpdateOrderStatus_service");
            reg_json.put("OrderID",OrderID);
            // Status is sent only when it is non-null and non-empty. Passing "" leaves the key
            // out, so the request then carries no status change.
            if(!TextUtils.isEmpty(Status)&&!Status.equals("")) {
                reg_json.put("Status", Status);
            }
            // A strDataType of 0 omits the key, while strRefID on the next line is always sent,
            // even when it is 0.
            if(strDataType!=0) {
                reg_json.put("strDataType", strDataType);
            }
            reg_json.put("strRefID",strRefID);
            reg_json.put("UserID",UserID);
            reg_json.put("pageNum",pageNum);
            reg_json.put("pageSize",pageSize);

            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    public static JSONObject get_code (String mobile, int type){
        // mobile and type are both always written. A null mobile removes that key, and a type of 0
        // is still sent.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "get_code");
            reg_json.put("mobile",mobile);
            reg_json.put("type",type);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    public static JSONObject getHuodong_service(int SchoolID){
        // Carries the action and SchoolID only. Returns null if put throws.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetHuodong_service");
            reg_json.put("SchoolID",SchoolID);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    //{"action":"GetMyRedPag_service","UserID":"","SchoolID":""}
    public static JSONObject getMyRedPag_service(int UserID,int SchoolID){
        // UserID and SchoolID are always sent, including 0.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetMyRedPag_service");
            reg_json.put("UserID",UserID);
            reg_json.put("SchoolID",SchoolID);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }



    public static JSONObject getMyLeCard_service(int UserID,int SchoolID,int refType){
        // UserID and SchoolID are always sent. refType is optional, following the test below.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetMyLeCard_service");
            reg_json.put("UserID",UserID);
            reg_json.put("SchoolID",SchoolID);
            // refType is dropped only when it is exactly 0, so a negative value is still sent.
            // getMyLeCardOrder_service below instead requires it to be positive.
            if(refType!=0) {
                reg_json.put("refType",refType);
            }
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    //{"action":"AddMyLeCard_service","UserID":"","SchoolID":"","LeCardID":"","AddressID":"","refType":"","Remark":"","Amount":""}
    public static JSONObject addMyLeCard_service(int MyLeCardID,int AddressID,int LeCardID,int UserID,int SchoolID,int Amount,String Remark,int refType){
        // UserID, SchoolID and Amount are always written, and an Amount of 0 is still sent.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "AddMyLeCard_service");
            reg_json.put("UserID",UserID);
            reg_json.put("SchoolID",SchoolID);
            // MyLeCardID, AddressID and LeCardID are each sent only when positive, so 0 or a
            // negative value leaves that key out.
            if(MyLeCardID>0) {
                reg_json.put("MyLeCardID", MyLeCardID);
            }
            if(AddressID>0) {
                reg_json.put("AddressID",AddressID);
            }
            if(LeCardID>0) {
                reg_json.put("LeCardID",LeCardID);
            }
            reg_json.put("Amount",Amount);
            // Remark is included only when it is non-null and non-empty. refType below follows the
            // same positive-only rule as the IDs.
            if(!TextUtils.isEmpty(Remark)&&!"".equals(Remark)) {
                reg_json.put("Remark",Remark);
            }
            if(refType>0) {
                reg_json.put("refType",refType);
            }
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    public static JSONObject getMyLeCardOrder_service(int UserID,int SchoolID,int refType){
        // refType is sent only when it is greater than 0, unlike getMyLeCard_service, which also
        // sends negative values.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetMyLeCardOrder_service");
            reg_json.put("UserID",UserID);
            reg_json.put("SchoolID",SchoolID);
            if(refType>0) {
                reg_json.put("refType",refType);
            }
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }
    //{"action":"UpdateLeCardStatus_service","SchoolID":0,"UserID":10,"refType":0,"MyLeCardID":0,"Status":"冻结"}
    public static JSONObject updateLeCardStatus_service(int UserID,int SchoolID,int refType,int MyLeCardID,String Status){
        // refType and MyLeCardID are always sent here, even when they are 0. A null Status removes
        // the key.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "UpdateLeCardStatus_service");
            reg_json.put("SchoolID",SchoolID);
            reg_json.put("UserID",UserID);
            reg_json.put("refType",refType);
            reg_json.put("MyLeCardID",MyLeCardID);
            reg_json.put("Status",Status);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    public static JSONObject getOrderLeCard_service(int SchoolID,double OrderMoney){
        // OrderMoney is a primitive double, so a NaN or infinite amount makes put throw and the
        // method return null.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetOrderLeCard_service");
            reg_json.put("SchoolID",SchoolID);
            reg_json.put("OrderMoney",OrderMoney);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    public static JSONObject getLunboImgList_service(int SchoolID,double GgSalerType){
        // GgSalerType is a double here, so a NaN or infinite value makes put throw and the method
        // return null.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetLunboImgList_service");
            reg_json.put("SchoolID",SchoolID);
            reg_json.put("GgSalerType",GgSalerType);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    public static JSONObject getLunboImgDetails_service(int GuangGaoBarID){
        // Carries the action and one ID only.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetLunboImgDetails_service");
            reg_json.put("GuangGaoBarID",GuangGaoBarID);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    //{"action":"AddMyRedPag_service","RedPagID":0,"UserID":10,"SchoolID":3}
    public static JSONObject addMyRedPag_service(int RedPagID,int UserID,int SchoolID){
        // RedPagID is always sent, even when it is 0, alongside the user and school IDs.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "AddMyRedPag_service");
            reg_json.put("RedPagID",RedPagID);
            reg_json.put("UserID",UserID);
            reg_json.put("SchoolID",SchoolID);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    //{"action":"GetOrderedPag_service","UserID":10,"SchoolID":3,"OrderMoney":0}
    public static JSONObject getOrderedPag_service(int UserID,int SchoolID,Double OrderMoney){
        // OrderMoney is a boxed Double, so put resolves to put(String, Object). A null amount
        // therefore removes the key instead of throwing, while NaN or infinity still throws and
        // the method returns null.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetOrderedPag_service");
            reg_json.put("UserID",UserID);
            reg_json.put("SchoolID",SchoolID);
            reg_json.put("OrderMoney",OrderMoney);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    //{"action":"GetOrderYouHui_service","SchoolID":3,"OrderMoney":0}
    public static JSONObject getOrderYouHui_service(int SchoolID,Double OrderMoney){
        // Uses the same boxed-Double handling as getOrderedPag_service, so a null OrderMoney
        // leaves the key out.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetOrderYouHui_service");
            reg_json.put("SchoolID",SchoolID);
            reg_json.put("OrderMoney",OrderMoney);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    //{"action":"addMyMoney_service","UserID":10,"PayCode":"","Amount":0,"MoneyType":""}
    public static JSONObject addMyMoney_service(int UserID,String PayCode,Double Amount,String MoneyType){
        // Amount is boxed, so a null Amount omits the key. PayCode and MoneyType are sent as
        // given, and a null one drops its key.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "addMyMoney_service");
            reg_json.put("UserID",UserID);
            reg_json.put("PayCode",PayCode);
            reg_json.put("Amount",Amount);
            reg_json.put("MoneyType",MoneyType);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    //{"action":"GetMyMoneyTotal_service","UserID":10}
    public static JSONObject getMyMoneyTotal_service(int UserID){
        // Carries only the action and UserID.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetMyMoneyTotal_service");
            reg_json.put("UserID",UserID);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    //{"action":"getMoneyInYouHuiInfo_service"}
    public static JSONObject getMoneyInYouHuiInfo_service(){
        // Takes no arguments, so only the action is sent.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "getMoneyInYouHuiInfo_service");
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }


    //{"action":"getHotSearchWord_service","SchoolID":1}
    public static JSONObject getHotSearchWord_service( int SchoolID) {
        // Sends SchoolID as a JSON number, including 0.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "getHotSearchWord_service");
            reg_json.put("SchoolID",SchoolID);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }
    //{"action":"InitOrderPage_service","SchoolID":1,"UserID":17,"OrderMoney":0}
    public static JSONObject initOrderPage_service( int SchoolID,int UserID,Double OrderMoney) {
        // OrderMoney is a boxed Double, so a null value removes the key while SchoolID and UserID
        // are still sent.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "InitOrderPage_service");
            reg_json.put("SchoolID",SchoolID);
            reg_json.put("UserID",UserID);
            reg_json.put("OrderMoney",OrderMoney);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }
    //{"action":"getIfOpen_service","SchoolID":1,"SalerType":3}
    public static JSONObject getIfOpen_service( int SchoolID,int SalerType) {
        // Both ints are always sent as JSON numbers.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "getIfOpen_service");
            reg_json.put("SchoolID",SchoolID);
            reg_json.put("SalerType",SalerType);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    public static JSONObject getNav_service(int SchoolID){
        // Carries the action and SchoolID only, returning null if put throws.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "GetNav_service");
            reg_json.put("SchoolID",SchoolID);
            LogUtils.e("Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }

    public static JSONObject updateOrderLeCard_service(int OrderID,int LeCardID){
        // Pairs one order with one LeCardID, and both are always sent, even when they are 0.
        JSONObject reg_json = new JSONObject();
        try {
            reg_json.put("action", "UpdateOrderLeCard_service");
            reg_json.put("OrderID",OrderID);
            reg_json.put("LeCardID",LeCardID);
            LogUtils.e("订单送乐卡和红包Http请求：",URL+reg_json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            reg_json = null;
        }
        return reg_json ;
    }
}
