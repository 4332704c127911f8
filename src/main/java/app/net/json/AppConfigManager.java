package app.net.json;

/**
 * 远程配置（appConfigEncrypt）请求的 json api：作为请求的运行状态与 json 回调的宿主
 */
public class AppConfigManager extends JsonApiBase {
}
