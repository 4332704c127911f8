/*
 * Callback marker with no behavior; the api argument is not kept.
 */
package app.net.json;

import app.net.callback.CallbackMarker;

public class JsonCallbackAdapter implements CallbackMarker {

    public JsonCallbackAdapter(JsonApiBase api) {
    }
}
