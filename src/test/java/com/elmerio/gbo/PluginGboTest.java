/*
 * Drives PluginGbo's static calls as a game's scripts would, and checks two printed traces: the
 * JSON handed to CommonBaseSdk.JsonAPI and the messages sent to the named GameObject through
 * UnityPlayer. CommonBaseSdk answers through the callback it keeps, so one test can check a
 * request and its reply. Each test starts from initPlugin with GameManager, so replies have a
 * GameObject to reach.
 */
package com.elmerio.gbo;

import static com.elmerio.gbo.PrintedLines.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginGboTest {

	@Rule
	public PrintedLines printed = new PrintedLines();

	@Before
	public void initPlugin() {
		// isInit is static and survives between tests, so it is cleared before each test's
		// initPlugin.
		PluginGbo.isInit = false;
		PluginGbo.initPlugin("GameManager");
	}

	@Test
	public void initPluginStaysOpenUntilAGameObjectIsNamed() throws Exception {
		// Cleared again so the four calls start open: blank and null names still set the SDK up
		// but keep it open, and Enemy, after Player, does neither.
		PluginGbo.isInit = false;
		PluginGbo.initPlugin(" ");
		PluginGbo.initPlugin(null);
		PluginGbo.initPlugin("Player");
		PluginGbo.initPlugin("Enemy");
		// One setup came from initPlugin() above, two from the blank names, one from "Player".
		assertEquals(4, printed.starting("CommonBaseSdk.initSdk").size());

		PluginGbo.openLogin();
		// The login reply reaches Player, so the first real name is kept.
		assertTrue(printed.lastToUnity().startsWith("Player onLoginBack "));
	}

	@Test
	public void callMessageRoutesEachAnswer() throws Exception {
		// Each row pairs a reply fed to callMessage with the method and data the GameObject should
		// get; single quotes become double quotes below. The last three rows (not JSON, no cmd,
		// data not an object) all fall back to onCallInit with code -1.
		String[][] answers = {
				{ "{'cmd':'/c/loginResult','data':{'code':0}}", "onLoginBack {'code':0}" },
				{ "{'cmd':'/c/payResult','data':{'code':1}}", "onPayBack {'code':1}" },
				{ "{'cmd':'/cdk/useCdkey','data':{'code':2}}", "onCDKeyBack {'code':2}" },
				{ "{'cmd':'/c/channelInfoResult','data':{'version':'3'}}", "onVersionBack {'version':'3'}" },
				{ "{'cmd':'/c/other','data':{'code':4}}", "onDefCallBack {'cmd':'/c/other','data':{'code':4}}" },
				{ "not json", "onCallInit {'code':-1}" },
				{ "{'data':{'code':5}}", "onCallInit {'code':-1}" },
				{ "{'cmd':'/c/loginResult','data':'6'}", "onCallInit {'code':-1}" } };
		for (String[] answer : answers) {
			PluginGbo.callMessage(answer[0].replace('\'', '"'));
			String[] expected = answer[1].replace('\'', '"').split(" ", 2);
			// split(" ", 2) cuts only at the first space, keeping the data whole; json() reprints
			// it as the JSON library would, so key order and spacing match. The raw reply names a
			// failing row.
			assertEquals(answer[0], "GameManager " + expected[0] + " " + json(expected[1]),
					printed.lastToUnity());
		}
	}

	@Test
	public void setVesionAnswersOnVersionBack() throws Exception {
		// CommonBaseSdk answers setVersion with the request's data string as the version, so the 2
		// is what setVesion sends.
		PluginGbo.setVesion();
		assertEquals("GameManager onVersionBack " + json("{\"version\":\"2\"}"), printed.lastToUnity());
	}

	@Test
	public void openLoginAnswersOnLoginBack() throws Exception {
		PluginGbo.openLogin();
		assertEquals("/c/openLogin", printed.lastRequest().getString("cmd"));
		// The login answer's code -1 is passed on unchanged.
		assertEquals("GameManager onLoginBack " + json("{\"code\":-1}"), printed.lastToUnity());
	}

	@Test
	public void openPaySendsANewOrderAndAnswersUnpaid() throws Exception {
		PluginGbo.openPay("6", "60", "1001", "Gold", "a bag", "role-1");
		JSONObject request = printed.lastRequest();
		JSONObject payInfo = request.getJSONObject("data").getJSONObject("payInfo");
		String orderno = payInfo.getString("orderno");
		assertEquals("/c/OpenPay", request.getString("cmd"));
		// 16 lowercase hex characters, the shape MD5EncodeByUUIDStimeF16 returns.
		assertTrue(orderno, orderno.matches("[0-9a-f]{16}"));
		// Amount is expected as 1 and total as 6, matching the price of 6.
		assertEquals(Arrays.asList("6", "1", "6", "60", "1001", "Gold", "a bag"),
				Arrays.asList(payInfo.getString("price"), payInfo.getString("amount"),
						payInfo.getString("total"), payInfo.getString("exp"), payInfo.getString("number"),
						payInfo.getString("name"), payInfo.getString("info")));
		assertEquals("role-1", request.getJSONObject("data").getJSONObject("userInfo").getString("roleId"));
		// The reply echoes the order number of the request.
		assertEquals("GameManager onPayBack " + json("{\"code\":-1,\"orderno\":\"" + orderno + "\"}"),
				printed.lastToUnity());

		// Identical arguments must still yield a new order number, because a fresh random UUID is
		// hashed each time.
		PluginGbo.openPay("6", "60", "1001", "Gold", "a bag", "role-1");
		assertNotEquals(orderno, printed.lastRequest().getJSONObject("data").getJSONObject("payInfo")
				.getString("orderno"));
	}

	@Test
	public void useCDKeyAnswersOnCDKeyBack() throws Exception {
		PluginGbo.useCDKey("user-1", "GIFT-1");
		assertEquals("GameManager onCDKeyBack " + json("{\"code\":-1,\"cdkStr\":\"GIFT-1\"}"),
				printed.lastToUnity());
	}

	@Test
	public void openExitGameVIFinishesTheGame() {
		// Clearing the flag lets creation reach CommonBaseSdk.onCreate, which keeps the activity
		// that /c/exitGame finishes.
		GboActivity.isInit = false;
		GboActivity game = Robolectric.buildActivity(GboActivity.class).setup().get();
		PluginGbo.openExitGameVI();
		assertTrue(game.isFinishing());
	}

	@Test
	public void openMoreGameAnswersOnDefCallBack() throws Exception {
		PluginGbo.openMoreGame();
		assertEquals("GameManager onDefCallBack " + json("{\"cmd\":\"/c/openMoreGame\",\"data\":{\"code\":-1}}"),
				printed.lastToUnity());
	}

	@Test
	public void gameEventsSendTheirCommandsWithTheirFields() throws Exception {
		PluginGbo.startPve("level-1");
		PluginGbo.endPve("level-1", true);
		PluginGbo.gameCoinAdd("quest", "gold", "5", "15");
		PluginGbo.gameCoinLost("shop", "gold", "3", "12");
		PluginGbo.commonEvent("tutorial");
		PluginGbo.itemBuy("sword", "weapon", "1", "gold", "10", "shop");
		PluginGbo.itemConsume("potion", "drink", "2", "battle");
		// Expected in call order; itemBuy's fourth and fifth arguments land in coinName and
		// lostCoinNum.
		String[] expected = {
				"{'cmd':'/d/gameLevelStart','data':{'levelName':'level-1'}}",
				"{'cmd':'/d/gameLevelComplete','data':{'levelName':'level-1','isPass':true}}",
				"{'cmd':'/d/gameCoinAdd','data':{'reason':'quest','coinName':'gold','gainNum':'5','totalNum':'15'}}",
				"{'cmd':'/d/gameCoinLost','data':{'reason':'shop','coinName':'gold','lostNum':'3','totalNum':'12'}}",
				"{'cmd':'/d/commonEvent','data':{'eventName':'tutorial'}}",
				"{'cmd':'/d/itemBuy','data':{'goodsName':'sword','goodsType':'weapon','buyAmount':'1',"
						+ "'lostCoinNum':'10','coinName':'gold','buyLocation':'shop'}}",
				"{'cmd':'/d/itemConsume','data':{'goodsName':'potion','goodsType':'drink','lostAmount':'2','reason':'battle'}}" };
		for (int i = 0; i < expected.length; i++)
			expected[i] = json(expected[i].replace('\'', '"'));
		assertEquals(Arrays.asList(expected), printed.starting("CommonBaseSdk.JsonAPI "));
		// CommonBaseSdk answers no /d/ command, so nothing reaches Unity.
		assertEquals(null, printed.lastToUnity());
	}

	@Test
	public void requestJsonHandsTheJsonOnUnchanged() {
		// The spaced text is expected verbatim, so requestJson passes it on as given.
		String json = "{ \"cmd\" : \"/cdk/useCdkey\", \"data\" : { \"cdkStr\" : \"GIFT-2\" } }";
		PluginGbo.requestJson(json);
		assertEquals(Arrays.asList(json), printed.starting("CommonBaseSdk.JsonAPI "));
		assertTrue(printed.lastToUnity().startsWith("GameManager onCDKeyBack "));

		// With no cmd, JsonAPI throws, and the plug-in reports onCallInit with code -1.
		PluginGbo.requestJson("{\"data\":{}}");
		assertEquals("GameManager onCallInit {\"code\":-1}", printed.lastToUnity());
	}

}
