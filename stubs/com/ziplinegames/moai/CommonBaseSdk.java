/*
 * Stand-in for the channel SDK (login, billing, CD keys and analytics are services not rebuilt
 * here). The SDK's jar brings the real one. This one prints each call and each request, and answers
 * through the kept callback: it holds no accounts and no keys, and a payment is never made.
 */
package com.ziplinegames.moai;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonBaseSdk {

	static Activity activity;
	static CommonSdk callback;

	public static void onCreate(Activity gameActivity) {
		activity = gameActivity;
		print("onCreate " + gameActivity);
	}

	public static void onPause() {
		print("onPause");
	}

	public static void onResume() {
		print("onResume");
	}

	public static void onNewIntent(Intent intent) {
		print("onNewIntent");
	}

	public static void onStop() {
		print("onStop");
	}

	public static void onDestroy() {
		print("onDestroy");
	}

	public static void getInit(CommonSdk sdkCallback) {
		callback = sdkCallback;
	}

	public static void initSdk() {
		print("initSdk");
	}

	/**
	 * Throws when the request is no JSON object with a cmd.
	 */
	public static void JsonAPI(String json) throws JSONException {
		print("JsonAPI " + json);
		JSONObject request = new JSONObject(json);
		String cmd = request.getString("cmd");
		JSONObject data = request.optJSONObject("data");
		switch (cmd) {
		case "setVersion":
			answer("/c/channelInfoResult", new JSONObject().put("version", request.optString("data")));
			break;
		case "/c/openLogin":
			answer("/c/loginResult", unanswered());
			break;
		case "/c/OpenPay":
			answer("/c/payResult", unanswered().put("orderno", data.getJSONObject("payInfo").getString("orderno")));
			break;
		case "/cdk/useCdkey":
			answer(cmd, unanswered().put("cdkStr", data.getString("cdkStr")));
			break;
		case "/c/openMoreGame":
			answer(cmd, unanswered());
			break;
		case "/c/exitGame":
			if (activity != null)
				activity.finish();
			break;
		default:
			break;
		}
	}

	static JSONObject unanswered() throws JSONException {
		return new JSONObject().put("code", -1);
	}

	static void answer(String cmd, JSONObject data) throws JSONException {
		if (callback != null)
			callback.response(new JSONObject().put("cmd", cmd).put("data", data).toString());
	}

	static void print(String line) {
		System.out.println("CommonBaseSdk." + line);
	}

}
