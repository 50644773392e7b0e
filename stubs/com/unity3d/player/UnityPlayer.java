/*
 * Stand-in for the Unity engine's player (a host program, not rebuilt here). The engine brings the
 * real one; this one prints each message that the plug-in sends to a GameObject, on one line.
 */
package com.unity3d.player;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
	}

}
