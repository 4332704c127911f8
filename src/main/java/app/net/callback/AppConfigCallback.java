/*
 * Turns the app-config response into stored settings. The response's "data" string is decrypted
 * with CipherUtil.KEY into a JSON array of AppConfigDO; the entry whose config_key is "appConfig"
 * carries a JSON object, and each of its keys is saved as a string under "sp_app_config". Errors
 * are only logged or printed.
 */
package app.net.callback;

import app.network.http.ApiCallback;
import app.network.http.HttpRequest;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privevia.biz_base.appconfig.AppConfigDO;
import com.privevia.network.http.HttpException;

import app.util.Logger;
import app.util.ToastUtil;
import app.crypto.des.CipherUtil;

import java.util.List;
import java.util.Map;

public class AppConfigCallback implements ApiCallback
{

    public final CallbackMarker loader;

    public AppConfigCallback(AppRuntimeState appState, CallbackMarker loader)
    {
        this.loader = loader;
    }

    @Override
    public void onResponse(HttpRequest request)
    {

    }

    @Override
    public void onError(HttpException ex)
    {
        Logger.log("loadAppConfig onFail:" + ex.getMessage());
    }

    @Override
    public void onSuccess(Object tagObject, Map headers)
    {
        // The cast sits outside the try, so a tag that is not a JSONObject throws to the caller;
        // everything after it is caught and only printed.
        JSONObject obj = (JSONObject) tagObject;
        try
        {
            String jsonstr = obj.getString("data");
            String decodejson = CipherUtil.decryptHex(jsonstr, CipherUtil.KEY);
            // An empty decryption result skips parsing, so nothing is stored.
            if (!TextUtils.isEmpty(decodejson))
            {
                List<AppConfigDO> appConfigDOS = JSON.parseArray(decodejson, AppConfigDO.class);
                for (AppConfigDO appConfigDO : appConfigDOS)
                {
                    if ("appConfig".equals(appConfigDO.config_key))
                    {
                        JSONObject appConfig = JSON.parseObject(appConfigDO.config_value);
                        for (Map.Entry<String, Object> entry : appConfig.entrySet())
                        {
                            // A null value throws here; the catch then ends the whole save,
                            // leaving keys written before it in place.
                            ToastUtil.saveString("sp_app_config", entry.getKey(), entry.getValue().toString());
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
