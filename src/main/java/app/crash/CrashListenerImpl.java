/*
 * Empty CrashUploader.CrashListener; the handler passed in is not kept.
 */
package app.crash;

public class CrashListenerImpl implements CrashUploader.CrashListener {

    public CrashListenerImpl(CrashHandler crashHandler) {
    }
}
