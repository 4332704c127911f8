package lib.base.wechat;

/**
 * 微信开放平台的 AppID 和 AppSecret（MyApp 启动时设置）
 */
public class ApiService {
    /**
     * These are static and null until assigned.
     */
    public static String appId;
    public static String appSecret;
}
