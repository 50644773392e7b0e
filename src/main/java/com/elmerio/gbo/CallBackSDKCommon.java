/*
 * Keeps one lazily created instance that the SDK calls with JSON responses; each response is
 * forwarded to PluginGbo.callMessage, and the method always returns null.
 */
package com.elmerio.gbo;

import com.ziplinegames.moai.CommonSdk;

public class CallBackSDKCommon implements CommonSdk {

	static CallBackSDKCommon _self;

	private CallBackSDKCommon() {
	}

	public static CallBackSDKCommon getInstance() {
		if (_self == null)
			_self = new CallBackSDKCommon();
		return _self;
	}

	@Override
	public String response(String strJson) {
		PluginGbo.callMessage(strJson);
		return null;
	}

}
