/*
 * Adds nothing to AppState; its static fields are AppState's own.
 */
package app.net.callback;

import app.core.state.AppState;

public class AppRuntimeState extends AppState
{
}
