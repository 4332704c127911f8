/*
 * Type token for parsing JSON into a JSONObject; ignores its api argument.
 */
package app.net.json;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

public class JsonObjectType extends TypeReference<JSONObject> {

    public JsonObjectType(JsonApiBase api) {
    }
}
