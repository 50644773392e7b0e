/*
 * Connects Unity and CommonBaseSdk through JSON text. Outgoing calls build a {"cmd","data"} object
 * and pass its text to CommonBaseSdk.JsonAPI. SDK responses come in through CallBackSDKCommon to
 * callMessage, which picks a Unity method by cmd and calls it on the GameObject named
 * UGameObjectName. initPlugin must run first so the name is set and the callback is registered.
 * Parse or send failures reach Unity as onCallInit with code -1, while the analytics-style event
 * methods drop a JSONException without any callback.
 */
package com.elmerio.gbo;

import com.unity3d.player.UnityPlayer;
import com.ziplinegames.moai.CommonBaseSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginGbo {

	/**
	 * Becomes true only when initPlugin gets a non-blank name. With a null or blank name it stays
	 * false, so the SDK is registered and started again on the next initPlugin call.
	 */
	static boolean isInit = false;

	//关键字
	final static String CallBack_Init = "onCallInit";
	/**
	 * Method names invoked through UnitySendMessage; the receiving Unity script must define
	 * methods with exactly these names.
	 */
	final static String CallBack_LoginOut = "onLoginOutBack";
	final static String CallBack_Version = "onVersionBack";
	final static String CallBack_Login = "onLoginBack";
	final static String CallBack_Pay = "onPayBack";
	final static String CallBack_CDKey = "onCDKeyBack";
	final static String CallBack_DefCall = "onDefCallBack";

	//Unity 的 GameObject 名字
	public static String UGameObjectName = null;

	/**
	 * 发送给client  sendMessage 
	 * 这部份需要重点关注
	 * @param method
	 * @param result
	 */
	public static void sendMessegeToClient(String method, String result) {
		// Uses the name stored by initPlugin; before that call it is null.
		UnityPlayer.UnitySendMessage(UGameObjectName, method, result);
	}

	/**
	 * Starts the object with the code and appends a non-blank result right after it, so the caller
	 * must supply the leading comma and key. With -1 and null it yields {"code":-1}.
	 */
	static String getJsonResult(int code, String result) {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"code\":").append(code);
		if (result != null && !"".equals(result.trim())) {
			sb.append(result);
		}
		sb.append("}");
		return sb.toString();
	}

	public static void initPlugin(String ugamename) {
		if (!isInit) {
			UGameObjectName = ugamename;
			isInit = UGameObjectName != null
					&& !"".equals(UGameObjectName.trim());
			// The callback is registered first, then the SDK is started; both happen on every call
			// while isInit is false.
			CommonBaseSdk.getInit(CallBackSDKCommon.getInstance());
            CommonBaseSdk.initSdk();
		}
	}

	/// <summary>
	/// 消息处理
	/// </summary>
	public static void callMessage(String json) {
		try {
			JSONObject jobj = new JSONObject(json);
			print(jobj);

			// Both keys are required: a missing cmd, or a data value that is missing or not an
			// object, throws and ends in error4CallMessage, even for commands that would fall to
			// the default branch.
			String cmd = jobj.getString("cmd");
			JSONObject data = jobj.getJSONObject("data");

			String dJson = data.toString();
			// Known commands pass only the data object, e.g. {"cmd":"/c/payResult","data":{"x":1}}
			// calls onPayBack with {"x":1}. Any other cmd sends the whole message to
			// onDefCallBack.
			switch (cmd) {
			case "/c/loginResult":
				sendMessegeToClient(CallBack_Login, dJson);
				break;
			case "/c/payResult":
				sendMessegeToClient(CallBack_Pay, dJson);
				break;
			case "/cdk/useCdkey":
				sendMessegeToClient(CallBack_CDKey, dJson);
				break;
			case "/c/channelInfoResult":
				sendMessegeToClient(CallBack_Version, dJson);
				break;
			default:
				sendMessegeToClient(CallBack_DefCall, jobj.toString());
				break;
			}
		} catch (Exception ex) {
			System.out.println("=="+"json=="+json);
			System.err.println(ex);
			// Parse errors are reported through the init callback, not through the callback for
			// the command.
			error4CallMessage();
		}
	}

	static void error4CallMessage() {
		String errJson = getJsonResult(-1, null);
		sendMessegeToClient(CallBack_Init, errJson);
	}

	/**
	 * Any exception, including one thrown by JsonAPI, becomes an onCallInit error sent to Unity.
	 */
	static void request(String cmd, JSONObject data) {
		try {
			JSONObject jobj = new JSONObject();
			jobj.put("cmd", cmd);
			jobj.put("data", data);
			print(jobj);
			// 获取数据
			CommonBaseSdk.JsonAPI(jobj.toString());
		} catch (Exception ex) {
			error4CallMessage();
		}
	}

	/**
	 * Same as the object overload, but data is stored as a JSON string and the message is not
	 * logged.
	 */
	static void request(String cmd, String data) {
		try {
			JSONObject jobj = new JSONObject();
			jobj.put("cmd", cmd);
			jobj.put("data", data);
			// 获取数据
			CommonBaseSdk.JsonAPI(jobj.toString());
		} catch (Exception ex) {
			error4CallMessage();
		}
	}

	/**
	 * Passes JSON built by the caller to the SDK unchanged, with no parsing or logging.
	 */
	public static void requestJson(String json) {
		try {
			CommonBaseSdk.JsonAPI(json);
		} catch (Exception ex) {
			error4CallMessage();
		}
	}

	/**
	 * Logs the full message to standard output, with payment and user fields included.
	 */
	static void print(JSONObject jobj) {
		if (jobj == null) {
			System.out.println("====== obj null =======");
			return;
		}
		System.out.println("====== begin =======");
		System.out.println(jobj.toString());
		System.out.println("====== end =======");
	}

	//=================以下接口====================

	/**
	 * 平台版本号
	 */
	public static void setVesion() {
		// The version goes as the string "2" through the String overload of request.
		String ver = "2";
		request("setVersion", ver);
	}

	public static void openLogin() {
		JSONObject data = new JSONObject();
		// The message carries only the cmd and an empty data object.
		request("/c/openLogin", data);
	}

	public static void openExitGameVI() {
		JSONObject data = new JSONObject();
		request("/c/exitGame", data);
	}

	public static void openMoreGame() {
		JSONObject data = new JSONObject();
		request("/c/openMoreGame", data);
	}

	public static void openPay(String price, String exp, String goodsID,
			String goodsName, String info, String roleId) {
		try {
			JSONObject data = new JSONObject();
			JSONObject payInfo = new JSONObject();
			payInfo.put("orderno", MD5.MD5EncodeByUUIDStimeF16());
			payInfo.put("price", price);
			// Amount is fixed at "1", so total equals price; e.g. price "6" gives total "6".
			payInfo.put("amount", "1");
			payInfo.put("total", price);
			payInfo.put("exp", exp);
			payInfo.put("info", info);
			payInfo.put("number", goodsID);
			payInfo.put("name", goodsName);
			data.put("payInfo", payInfo);

			JSONObject userInfo = new JSONObject();
			userInfo.put("roleId", roleId);
			data.put("userInfo", userInfo);
			request("/c/OpenPay", data);
		} catch (Exception ex) {
			// Failures while building the payment data are reported to Unity, unlike in the event
			// methods below.
			error4CallMessage();
		}
	}

	/**
	 * callMessage routes an incoming message with this same cmd to onCDKeyBack.
	 */
	public static void useCDKey(String userId, String cdkStr) {
		try {
			JSONObject data = new JSONObject();
			data.put("userId", userId);
			data.put("cdkStr", cdkStr);
			request("/cdk/useCdkey", data);
		} catch (JSONException e) {
		}
	}

	/**
	 * The /d/ event methods only report to the SDK; a JSONException while building data drops the
	 * event silently.
	 */
	public static void startPve(String name) {
		try {
			JSONObject data = new JSONObject();
			data.put("levelName", name);
			request("/d/gameLevelStart", data);
		} catch (JSONException e) {
		}
	}

	public static void endPve(String name, boolean isPass) {
		try {
			JSONObject data = new JSONObject();
			data.put("levelName", name);
			// isPass is stored as a JSON boolean, while counts in the other methods stay strings.
			data.put("isPass", isPass);
			request("/d/gameLevelComplete", data);
		} catch (JSONException e) {
		}
	}

	public static void gameCoinAdd(String reason, String coinName, String num,
			String curAll) {
		try {
			JSONObject data = new JSONObject();
			data.put("reason", reason);
			data.put("coinName", coinName);
			// Counts are sent exactly as the strings given, e.g. "10" rather than the number 10.
			data.put("gainNum", num);
			data.put("totalNum", curAll);
			request("/d/gameCoinAdd", data);
		} catch (JSONException e) {
		}
	}

	public static void gameCoinLost(String reason, String coinName,
			String num, String curAll) {
		try {
			JSONObject data = new JSONObject();
			data.put("reason", reason);
			data.put("coinName", coinName);
			// Uses the key lostNum where gameCoinAdd uses gainNum; the other keys match.
			data.put("lostNum", num);
			data.put("totalNum", curAll);
			request("/d/gameCoinLost", data);
		} catch (JSONException e) {
		}
	}

	public static void commonEvent(String eventName) {
		try {
			JSONObject data = new JSONObject();
			data.put("eventName", eventName);
			request("/d/commonEvent", data);
		} catch (JSONException e) {
		}
	}

	public static void itemBuy(String goodsName, String goodsType,
			String buyAmount, String coinName, String lostCoinNum,
			String buyLocation) {
		try {
			JSONObject data = new JSONObject();
			data.put("goodsName", goodsName);
			data.put("goodsType", goodsType);
			data.put("buyAmount", buyAmount);
			data.put("lostCoinNum", lostCoinNum);
			data.put("coinName", coinName);
			data.put("buyLocation", buyLocation);
			request("/d/itemBuy", data);
		} catch (JSONException e) {
		}
	}

	public static void itemConsume(String goodsName, String goodsType,
			String lostAmount, String reason) {
		try {
			JSONObject data = new JSONObject();
			data.put("goodsName", goodsName);
			data.put("goodsType", goodsType);
			// lostAmount is passed through as given, with no check that it is numeric.
			data.put("lostAmount", lostAmount);
			data.put("reason", reason);
			request("/d/itemConsume", data);
		} catch (JSONException e) {
		}
	}

}
