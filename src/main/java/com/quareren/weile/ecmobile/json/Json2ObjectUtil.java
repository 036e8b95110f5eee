/*
 * Turns a list into a JSON array through JsonUtil's shared Gson, whose keys are the field names.
 */
package com.quareren.weile.ecmobile.json;

import java.util.List;

/** Writes a list of flat entities as a JSON array whose keys are their field names. */
public class Json2ObjectUtil {

    public static String simpleListToJsonStr(List<?> list, List<Class> classes) throws Exception {
        return JsonUtil.toJson(list);
    }
}
