package app.net.callback;

/**
 * 加载监听器接口，仅用作类型标记
 */
public interface CallbackMarker
{
}
