/*
 * Unity activity that passes its lifecycle events on to CommonBaseSdk. onCreate starts the SDK
 * once per process using a static flag. Pause, resume, stop and new-intent each call the matching
 * SDK hook after the superclass. Destroy calls the SDK before the superclass.
 */
package com.elmerio.gbo;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;
import com.ziplinegames.moai.CommonBaseSdk;

public class GboActivity extends UnityPlayerActivity {

	/**
	 * Static, so it stays true when the activity is recreated in the same process; nothing resets
	 * it, not even onDestroy.
	 */
	static boolean isInit = false;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		// SDK 只在进程中初始化一次
		if (!isInit) {
			isInit = true;
			CommonBaseSdk.onCreate(this);
		}
	}

	@Override
	protected void onDestroy() {
		CommonBaseSdk.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CommonBaseSdk.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonBaseSdk.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CommonBaseSdk.onNewIntent(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		CommonBaseSdk.onStop();
	}

}
