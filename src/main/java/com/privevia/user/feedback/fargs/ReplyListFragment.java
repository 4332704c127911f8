package com.privevia.user.feedback.fargs;

import context.AppContextHolder;
import app.util.ToastUtil;
import app.widget.LoadingDialog;
import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.user.util.UserHelper;
import app.feedback.net.FeedbackListCallback;
import app.feedback.net.FeedbackListTypeRef;
import app.feedback.net.UserApi;
import app.feedback.ui.ReplyListAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.adapter.RecyclerAdapter;
import com.privevia.user.api.domain.FeedbackDo;
import com.belrirel.asmr.R;

import java.util.List;

/**
 * 客服回复列表，为RecyclerView容器
 */
public class ReplyListFragment extends Fragment {
	public RecyclerView recyclerView;
    public RecyclerAdapter<FeedbackDo> adapter;
    public ImageView emptyImage;

    public void initData() {
        if(!UserHelper.isLoggedIn()) {
            ToastUtil.toastLong("请先登录！");
            return ;
        }

        // loading
        final LoadingDialog progress = new LoadingDialog(getContext());
        progress.setMessage("");
        progress.show();
        UserApi userApi = new UserApi();
        int user_id = UserHelper.getLoginUser().id;
        UserApi.UserCallback callback = new UserApi.UserCallback() {

            @Override
            public void onSuccess(Object obj) {
                // 关闭Loading
                progress.dismiss();
                // 填充RecyclerView
                List<FeedbackDo> list = (List<FeedbackDo>)obj;
                adapter.items.clear();
                if (null == list || 0 == list.size()) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.items.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                if(adapter.getItemCount()>0) emptyImage.setVisibility(View.GONE);
                else emptyImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int code, String msg) {
                progress.dismiss();
                ToastUtil.toast(msg);
                emptyImage.setVisibility(View.VISIBLE);
            }
        };
        String url = "http://api.example/user" + "/featchUserAllFeedback";
        HttpRequest request = HttpRequest.create(url);
        request.addParam("user_id", String.valueOf(user_id));
        String appPackage = ToastUtil.getPackageName(AppContextHolder.context);
        request.addParam("app_package", appPackage);
        request.prepare();
        FeedbackListTypeRef typeRef = new FeedbackListTypeRef(userApi);
        FeedbackListCallback listCallback = new FeedbackListCallback(userApi, callback);
        ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(userApi, listCallback);
        request.resultType = typeRef;
        ApiResult result = request.execute(callbackAdapter);
    }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_reply_list, container, false);
		recyclerView = view.findViewById(R.id.recycler);
		emptyImage = view.findViewById(R.id.im_empty);
		ReplyListAdapter adapter = new ReplyListAdapter(this);
		recyclerView.setAdapter(adapter);
		this.adapter = adapter;
		initData();
		return view;
	}
}
