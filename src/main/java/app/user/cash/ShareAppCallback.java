/*
 * Fills the ShareAppFragment's fields and views from the UserShareDO returned by the share-data
 * request. Both paths close the loading dialog first; a null result or an error shows a message
 * and leaves the views unchanged.
 */
package app.user.cash;

import app.core.util.FileUtils;
import app.util.ToastUtil;
import app.feedback.net.UserApi;

import com.privevia.user.api.domain.UserShareDO;
import com.privevia.user.share.ShareAppFragment;

/**
 * 分享数据请求的回调
 */
public class ShareAppCallback implements UserApi.UserCallback {

    public final ShareAppFragment fragment;

    public ShareAppCallback(ShareAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        // A null obj passes this cast and is caught by the check below; any other type would throw
        // here, before the loading dialog is closed.
        UserShareDO usdo = (UserShareDO) obj;
        fragment.loadingDialog.dismiss();
        if (usdo == null) {
            ToastUtil.showMessage("系统异常");
            return;
        }

        // 消息处理
        fragment.userShare = usdo;
        fragment.moneyView.setText(new StringBuilder().append("￥ ").append(usdo.getMoney()).toString());
        fragment.cashedMoneyView.setText(new StringBuilder().append("已累计提现 ￥  ").append(usdo.getMoney_cashed()).append(" 元").toString());
        fragment.shareCodeView.setText(usdo.share_code);
        // A stored fraction becomes a percent, for example 0.15 shows as "15.0%" and 0.07 as "7.0%".
        fragment.shareCodePercentView.setText(FileUtils.multiply2(usdo.share_code_percent, 100d) + "%");
        // Values under 1 are shown as a discount, so 0.8 is multiplied by 10 and suffixed with 折;
        // a value of 1 or more shows as an amount in ￥.
        if (usdo.getShare_code_money() < 1) {
            String discount = FileUtils.multiply2(usdo.getShare_code_money(), 10d) + "折";
            fragment.shareCodeMoneyView.setText(discount);
        } else {
            fragment.shareCodeMoneyView.setText(new StringBuilder().append("￥").append(usdo.getShare_code_money()).toString());
        }
        // A null shareList counts as zero shares.
        int shareCount = (usdo.shareList == null) ? 0 : usdo.shareList.size();
        fragment.shareCountView.setText(String.valueOf(shareCount));
        fragment.sharePayCountView.setText(String.valueOf(shareCount));
        // The total adds the cashed amount to the current balance, so 30 cashed and 12.5 held give
        // 42.5.
        fragment.shareMoneyCountView.setText(String.valueOf(usdo.getMoney_cashed() + usdo.getMoney()));
        fragment.listAdapter.setItems(usdo.shareList);
    }

    @Override
    public void onError(int code, String msg) {
        fragment.loadingDialog.dismiss();
        ToastUtil.showMessage(msg);
    }
}
