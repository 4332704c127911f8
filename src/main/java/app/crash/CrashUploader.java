/*
 * Inherits from AppRuntimeState and declares the empty CrashListener callback interface.
 */
package app.crash;

import app.net.callback.AppRuntimeState;

/**
 * 端操作接口实现
 */

public class CrashUploader extends AppRuntimeState {

    public interface CrashListener {
    }

}
