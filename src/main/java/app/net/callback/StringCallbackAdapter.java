/*
 * Forwards HTTP outcomes to a StringResultCallback: errors pass only the exception message, and
 * successes cast the tag object to String. onResponse does nothing, and the appState argument is
 * not stored.
 */
package app.net.callback;

import app.network.http.ApiCallback;
import app.network.http.HttpRequest;

import com.privevia.network.http.HttpException;

import java.util.Map;

public class StringCallbackAdapter implements ApiCallback
{
    public final StringResultCallback callback;

    public StringCallbackAdapter(AppRuntimeState appState, StringResultCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpRequest request)
    {

    }

    @Override
    public void onError(HttpException ex)
    {
        callback.onError( ex.getMessage());
    }

    @Override
    public void onSuccess(Object tagObject, Map headers)
    {
        String string = (String) tagObject;
        callback.onSuccess(string);
    }
}
