package com.elmerio.gbo;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: plays the Unity engine's part and no more. It launches the game's activity, names the
 * GameObject and makes the calls that a game's scripts make; the printed lines show each request
 * and each answer that reaches the GameObject. Run it with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	@Test
	public void playTheGame() {
		ActivityController<GboActivity> game = Robolectric.buildActivity(GboActivity.class).setup();
		PluginGbo.initPlugin("GameManager");
		PluginGbo.setVesion();
		PluginGbo.openLogin();
		PluginGbo.openPay("6", "60 gold", "1001", "Gold", "a bag of gold", "role-1");
		PluginGbo.useCDKey("user-1", "GIFT-2026");
		PluginGbo.startPve("level-1");
		PluginGbo.endPve("level-1", true);
		PluginGbo.openMoreGame();
		game.pause().newIntent(new Intent()).resume();
		PluginGbo.openExitGameVI();
		System.out.println("GboActivity finishing: " + game.get().isFinishing());
		game.pause().stop().destroy();
	}

}
