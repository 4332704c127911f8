package app.net.json;

import app.net.callback.AppRuntimeState;

/**
 * json 形式的api接口请求实现
 */

public class JsonApiBase extends AppRuntimeState {
}
