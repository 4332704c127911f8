/*
 * Per-request state holder that adds no members to AppRuntimeState.
 */
package app.api.callback;

import app.net.callback.AppRuntimeState;

public class RequestContext extends AppRuntimeState {

}
