/*
 * Holds the package list that AppStoreChecker scans, a delay value and a static instance slot.
 */
package app.market;

/**
 * 应用商店相关配置
 */
public class AppStoreConfig {

	public static AppStoreConfig instance;

	/** 待检测是否安装的应用包名清单 */
	public String[] packageNames = {
			"com.privevia.xunjituoke",
			"com.fingerplay.cloud_keyuan",
			"com.blulion.hand_keyuan",
			"com.blulion.keyuanbao",
			"com.blulion.yijiantuoke"
	};
	
	public int delayMillis = 5000;

}
