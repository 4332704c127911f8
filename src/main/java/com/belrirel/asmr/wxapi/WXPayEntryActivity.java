/*
 * Receives the WeChat SDK's payment callback, shows a toast for the outcome, and returns the SDK
 * error code to the caller before closing. Other response types close it without setting a result.
 */
package com.belrirel.asmr.wxapi;

import lib.base.wechat.ApiService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	public IWXAPI wxApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, ApiService.appId, false);
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// In the SDK's error codes 0 is success and -2 is a user cancel; every other code
			// shares the third message.
			switch (resp.errCode) {
				case 0:
					Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
					break;
				case -2:
					Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
					break;
			}
			Intent intent = new Intent();
			intent.putExtra("wx_key_pay_result", resp.errCode);
			// RESULT_OK is set for every payment outcome, so callers must read wx_key_pay_result
			// to tell success from failure or cancel.
			setResult(RESULT_OK, intent);
			finish();
		} else {
			finish();
		}
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

}
