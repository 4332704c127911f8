package com.privevia.user.feedback;

import context.AppContextHolder;
import app.util.ToastUtil;
import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.user.util.UserHelper;
import app.feedback.net.IntegerCallback;
import app.feedback.net.IntegerTypeRef;
import app.feedback.net.ObjectResultForwarder;
import app.feedback.net.FeedbackStatusTypeRef;
import app.feedback.net.UserApi;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.privevia.base.R;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.adapter.MyFragmentPagerAdapter;
import com.privevia.user.feedback.fargs.FeedbackFragment;
import com.privevia.user.feedback.fargs.ReplyListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈Activity，包含FeedbackFragment、ReplyListFragment
 */
public class FeedbackActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    public static final int defaultTab = 0;

    public TextView feedbackTab;
    public TextView replyTab;
    public ViewPager viewPager;
    public List<Fragment> fragments;
    public View redDot;

    // 隐藏软键盘
    public void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    public final void selectTab(TextView tab) {
        // 清除所有选中状态
        feedbackTab.setTextColor(ContextCompat.getColor(this, R.color.black));
        replyTab.setTextColor(ContextCompat.getColor(this, R.color.black));
        // 隐藏键盘
        if (tab == replyTab) {
            HideKeyboard(replyTab);
            ReplyListFragment replyListFragment = (ReplyListFragment)fragments.get(1);
            replyListFragment.initData();
            //清除未读消息数（未登录时没有）
            if (UserHelper.isLoggedIn()) {
                UserApi userApi = new UserApi();
                int user_id = UserHelper.getLoginUser().id;
                UserApi.UserCallback callback = new UserApi.UserCallback() {

                    @Override
                    public void onSuccess(Object obj) {
                        redDot.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.toast(msg);
                    }
                };
                String url = "http://api.example/user" + "/updateFeedbackStatus";
                HttpRequest request = HttpRequest.create(url);
                request.addParam("user_id", String.valueOf(user_id));
                String appPackage = ToastUtil.getPackageName(AppContextHolder.context);
                request.addParam("app_package", appPackage);
                request.prepare();
                FeedbackStatusTypeRef typeRef = new FeedbackStatusTypeRef(userApi);
                ObjectResultForwarder forwarder = new ObjectResultForwarder(userApi, callback);
                ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(userApi, forwarder);
                request.resultType = typeRef;
                ApiResult result = request.execute(callbackAdapter);
            }
        }
        tab.setTextColor(Color.parseColor("#ff0b69ff"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrirel.asmr.R.layout.activity_feedback);
        ToastUtil.initStatusBar(this);
        // 返回按钮监听
        findViewById(com.belrirel.asmr.R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackActivity.this.finish();
            }
        });
        // 意见反馈Tab
        feedbackTab = findViewById(com.belrirel.asmr.R.id.tv_feedback);
        feedbackTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(feedbackTab);
                viewPager.setCurrentItem(0);
            }
        });
        // 客服回复Tab
        replyTab = findViewById(com.belrirel.asmr.R.id.tv_reply);
        replyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(replyTab);
                viewPager.setCurrentItem(1);
            }
        });
        redDot = findViewById(com.belrirel.asmr.R.id.v_red_dot);

        viewPager = findViewById(com.belrirel.asmr.R.id.viewPager);
        fragments = new ArrayList<>();
        fragments.add(new FeedbackFragment());
        fragments.add(new ReplyListFragment());
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // 设置默认选中Tab
        selectTab(feedbackTab);
        //判断是否有未读回复
        checkUnReadNum(redDot);
    }


    @Override
    public void onPageSelected(int index) {
        if (0 == index) {
            selectTab(feedbackTab);
        } else {
            selectTab(replyTab);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public static void checkUnReadNum(View redDotV) {
        if(!UserHelper.isLoggedIn()) return;
        UserApi userApi = new UserApi();
        int user_id = UserHelper.getLoginUser().id;
        UserApi.UserCallback callback = new UserApi.UserCallback() {

            @Override
            public void onSuccess(Object obj) {
                int count = (int)obj;
                if(count > 0) redDotV.setVisibility(View.VISIBLE);
                else redDotV.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.toast(msg);
            }
        };
        String url = "http://api.example/user" + "/featchUserUnreadFeedback";
        HttpRequest request = HttpRequest.create(url);
        request.addParam("user_id", String.valueOf(user_id));
        String appPackage = ToastUtil.getPackageName(AppContextHolder.context);
        request.addParam("app_package", appPackage);
        request.prepare();
        IntegerTypeRef typeRef = new IntegerTypeRef(userApi);
        IntegerCallback integerCallback = new IntegerCallback(userApi, callback);
        ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(userApi, integerCallback);
        request.resultType = typeRef;
        ApiResult result = request.execute(callbackAdapter);
    }
}
