package app.user.info;

/**
 * 用户信息同步结果的回调目标
 *
 *      - 用户数据更新成功时回调
 *      - 登录过期时，重新登录
 *
 */
public interface InfoCallbackTarget {

    /**
     * 成功时，回调到UI端
     */
    void onUpdateSuccess();

    /**
     * 当登录过期时，重新登录
     */
    void resetToLogin(String error);

}
