/*
 * Stand-in for the channel SDK's callback type (login, billing, CD keys and analytics are services
 * not rebuilt here). The SDK's jar brings the real one.
 */
package com.ziplinegames.moai;

public interface CommonSdk {

	String response(String json);

}
