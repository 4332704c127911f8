/*
 * Referral and withdrawal screen. Once its view exists it checks for a logged-in user, binds views
 * and listeners, shows a loading dialog and requests the user's share summary with id, phone and
 * app package. The reply goes through UserShareResultType, UserShareResultForwarder and
 * ApiCallbackAdapter to a ShareAppCallback holding this fragment. The withdraw button opens
 * CashRequestDialog with the saved Alipay account and name when the balance is positive, and the
 * share button opens SharePosterActivity with the summary. ListAdapter renders each referral
 * record.
 */
package com.privevia.user.share;

import context.AppContextHolder;
import app.util.ToastUtil;
import app.widget.LoadingDialog;
import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.user.util.UserHelper;
import app.feedback.net.UserApi;
import app.feedback.net.UserShareResultForwarder;
import app.feedback.net.UserShareResultType;
import app.user.cash.CashRequestDialog;
import app.contact.ServiceContactListener;
import app.user.cash.ShareAppCallback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.api.domain.UserShareDO;
import com.privevia.user.api.domain.UserShareListDO;
import com.belrirel.asmr.R;

/**
 * 申请提现的Fragment
 */
public class ShareAppFragment extends Fragment implements View.OnClickListener {

    public View rootView;

    public View customerServiceView;
    public TextView moneyView;
    public Button requestCashButton;
    public Button shareButton;

    public TextView cashedMoneyView;
    public TextView shareCodeView;
    public TextView shareCodeMoneyView;
    public TextView shareCodePercentView;

    public TextView shareCountView;
    public TextView sharePayCountView;
    public TextView shareMoneyCountView;

    public RecyclerView shareListView;
    public ListAdapter listAdapter;

    /**
     * Not assigned in this class's code; onClick treats null as nothing to withdraw, while the
     * share branch passes it on as it is.
     */
    public UserShareDO userShare;
    public UserDO user;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_request_cash) {
            // For example, a balance of 0 shows the toast and opens no dialog.
            if (userShare == null || userShare.money <= 0) {
                ToastUtil.showToast("没有提现金额，请推广后再来吧");
                return;
            }
            CashRequestDialog cashRequestDialog = new CashRequestDialog(getContext());
            // Prefills the dialog with the withdrawal account and name the summary holds.
            cashRequestDialog.initialAccount = userShare.cash_alipay_account;
            cashRequestDialog.initialName = userShare.cash_alipay_name;
            cashRequestDialog.show();
        } else if (v.getId() == R.id.btn_share) {
            Context context = getContext();
            Intent intent = new Intent(context, SharePosterActivity.class);
            // Passing the object as an extra requires UserShareDO to be Serializable or Parcelable
            // for this call to compile.
            intent.putExtra("EXTRA_USERSHAREDO", userShare);
            context.startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_share_app, container, false);
        return rootView;
    }


    public LoadingDialog loadingDialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        user = UserHelper.getLoginUser();
        // Returning here leaves every listener unset and sends no request, so the buttons do
        // nothing without a logged-in user.
        if (user == null) {
            ToastUtil.showMessage("请先登录！");
            return;
        }

        customerServiceView = rootView.findViewById(R.id.iv_kefu);
        // The listener is given the static customerServicePhone.
        customerServiceView.setOnClickListener(new ServiceContactListener(getActivity(), customerServicePhone));

        moneyView = rootView.findViewById(R.id.tv_money);

        requestCashButton = rootView.findViewById(R.id.btn_request_cash);
        requestCashButton.setOnClickListener(this);

        shareButton = rootView.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);

        cashedMoneyView = rootView.findViewById(R.id.tv_money_cashed_text);

        shareCodeView = rootView.findViewById(R.id.tv_share_code);

        shareCodeMoneyView = rootView.findViewById(R.id.tv_share_code_money);

        shareCodePercentView = rootView.findViewById(R.id.tv_share_code_percent);

        shareCountView = rootView.findViewById(R.id.tv_share_count);

        sharePayCountView = rootView.findViewById(R.id.tv_share_pay_count);

        shareMoneyCountView = rootView.findViewById(R.id.tv_share_money_count);

        shareListView = rootView.findViewById(R.id.recyclerview_sharelist);
        listAdapter = new ListAdapter(getContext());
        shareListView.setAdapter(listAdapter);

        // Kept in a field rather than a local, so the dialog stays reachable after this method
        // returns while the request runs.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setMessage("");
        loadingDialog.show();
        String uid = String.valueOf(user.getId());
        String phone = String.valueOf(user.getPhone());
        UserApi userApi = new UserApi();
        ShareAppCallback shareAppCallback = new ShareAppCallback(this);
        HttpRequest httpRequest = HttpRequest.create("http://api.example/user" + "/fetchUserShare");
        httpRequest.addParam("user_id", uid);
        httpRequest.addParam("user_phone", phone);
        httpRequest.addParam("app_package", ToastUtil.getPackageName(AppContextHolder.context));
        httpRequest.prepare();
        UserShareResultType resultType = new UserShareResultType(userApi);
        UserShareResultForwarder resultForwarder = new UserShareResultForwarder(userApi, shareAppCallback);
        ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(userApi, resultForwarder);
        // Set before execute so the response is read as this result type and not a default one.
        httpRequest.resultType = resultType;
        // The response is handled through callbackAdapter, which forwards it to shareAppCallback.
        ApiResult result = httpRequest.execute(callbackAdapter);
    }

    /**
     * Binds each UserShareListDO from the base adapter's items to item_share_list_layout.
     */
    public class ListAdapter extends ListBaseAdapter<UserShareListDO> {
        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_share_list_layout;
        }

        @Override
        public void convert(SuperViewHolder holder, int position) {
            UserShareListDO userShareListDO = items.get(position);

            TextView phoneView = holder.findView(R.id.tv_phone);
            // An empty or null phone falls back to the numeric user id, e.g. 1024 shows as "1024".
            if (!TextUtils.isEmpty(userShareListDO.user_phone)) {
                phoneView.setText(userShareListDO.user_phone);
            } else {
                phoneView.setText(String.valueOf(userShareListDO.user_id));
            }

            TextView timeView = holder.findView(R.id.tv_create_time);
            timeView.setText(userShareListDO.create_time);

            TextView realMoneyView = holder.findView(R.id.tv_real_pay_money);
            realMoneyView.setText(String.valueOf(userShareListDO.pay_money));

            TextView shareMoneyView = holder.findView(R.id.tv_gen_share_money);
            shareMoneyView.setText(String.valueOf(userShareListDO.gen_share_money));

            TextView cashView = holder.findView(R.id.tv_cashed);
            // 0 shows grey "未提现" and 1 shows green "已提现"; any other value sets nothing, so a
            // recycled row keeps the text and color of the row it showed before.
            if (userShareListDO.getCashed() == 0) {
                cashView.setText("未提现");
                cashView.setTextColor(Color.parseColor("#D2D9D5"));
            } else if (userShareListDO.getCashed() == 1) {
                cashView.setText("已提现");
                cashView.setTextColor(Color.parseColor("#00C94F"));
            }
        }
    }

    /**
     * Static and passed to ServiceContactListener when the customer service view is wired.
     */
    public static String customerServicePhone = "12345678900";
}
