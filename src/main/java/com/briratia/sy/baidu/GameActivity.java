/*
 * Connects the game's login and payment requests to BDGameSDK and reports results back. A login
 * started through ucSdkLogin stores the SDK user id in uID, passes it to the game through
 * ePlugin.curOperator, then calls showFly, which registers the account-switch and session
 * listeners before showing the floating window; finish closes that window. onPay reads a JSON
 * message, builds a PayOrderInfo through buildOrderInfo and hands it to BDGameSDK.pay, whose
 * result code is shown as a toast. ePlugin must be assigned before a login or account-switch
 * callback fires, because both call through it.
 */
package com.briratia.sy.baidu;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;

import org.egret.plugin.sdk.CCZUserInfo;
import org.egret.plugin.sdk.EgretSDKPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends BaseActivity {
	
	public String uID;
	public EgretSDKPlugin ePlugin;
	public CCZUserInfo userInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BDGameSDK.getAnnouncementInfo(this);
	}
	
	//登录
	public void ucSdkLogin(){
		login();
	}
	/**
	 * 开启悬浮框，判断用户状态
	 */
	public void showFly(){
		
		setSuspendWindowChangeAccountListener();

		setSessionInvalidListener();

		BDGameSDK.showFloatView(this);
	
	}
	
	/**
	 * Expects msg as JSON with string fields price, extInfo and productName; extInfo becomes the
	 * cooperator order serial. A missing field throws JSONException, which is printed, and no
	 * payment starts.
	 */
	public void onPay(String msg){
		try {
			JSONObject jsonObject = new JSONObject(msg);
			String price = jsonObject.getString("price");
			String requestId = jsonObject.getString("extInfo");
			String shopName = jsonObject.getString("productName");
			pay(requestId,price,shopName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//支付
	private void pay(String oid,String price,String shopName){
		PayOrderInfo payOrderInfo = this.buildOrderInfo(oid,price,shopName);
		
		if (null != payOrderInfo) {
			BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
				public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraInfo) {
					// Result codes other than 0, -30, -31 and -32 leave resultStr empty, so the
					// toast shows no text.
					String resultStr = "";
					switch (resultCode) {
					case 0:
						resultStr = "支付成功:" + resultDesc;
						break;
					case -30:
						resultStr = "取消支付";
						break;
					case -31:
						resultStr = "支付失败：" + resultDesc;
						break;
					case -32:
						resultStr = "订单已经提交，支付结果未知";
						break;
					}
					Toast.makeText(getApplicationContext(), resultStr, Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	
	private PayOrderInfo buildOrderInfo(String oid,String price,String shopName) {
		
		PayOrderInfo payOrderInfo = new PayOrderInfo();
		payOrderInfo.setCooperatorOrderSerial(oid);
		payOrderInfo.setProductName(shopName);
		// price is parsed as a whole number of cents, so "600" charges 6.00, while "6.00" does not
		// parse.
		payOrderInfo.setTotalPriceCent(Long.parseLong(price));// 单位：分
		payOrderInfo.setRatio(1);
		payOrderInfo.setExtInfo("cp");
		
		return payOrderInfo;

}
	
	private void setSuspendWindowChangeAccountListener() {

		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				switch (resultCode) {
					case 0:
						// Code 0 after an account switch from the floating window asks the game
						// side to restart through the plugin.
						ePlugin.curOperator.sendRestart();
						Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
						break;
					case -21:
						Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
						break;
					default:
						break;
				}
			}

		});
	}

	private void setSessionInvalidListener() {
		// 设置session失效广播接收器
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
			}
		});

	}
	
	private void login() {

		BDGameSDK.login(new IResponse<Void>() {
			public void onResponse(int resultCode, String resultDesc, Void extraData) {

				Log.d("login","this resultCode is "+resultCode);
				
				switch (resultCode) {
					
					case 0:
						// On success the uid is cached in uID before it goes to the game; every
						// other code is only logged.
						uID = BDGameSDK.getLoginUid();
						ePlugin.curOperator.jsOnLoginSuccess(uID);
						showFly();
						break;
					default:
						break;
				}

			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		BDGameSDK.closeFloatView(this);
	}
	
}
