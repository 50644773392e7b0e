package com.elmerio.gbo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;

/**
 * Captures what the stand-ins for Unity and the channel SDK print while a test runs.
 */
public class PrintedLines extends ExternalResource {

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream original;

	@Override
	protected void before() {
		original = System.out;
		System.setOut(new PrintStream(printed, true));
	}

	@Override
	protected void after() {
		System.setOut(original);
	}

	/** The printed lines that start with prefix, the prefix cut off. */
	public List<String> starting(String prefix) {
		List<String> found = new ArrayList<>();
		for (String line : printed.toString().split("\n")) {
			if (line.startsWith(prefix))
				found.add(line.substring(prefix.length()));
		}
		return found;
	}

	/** The last message that reached Unity: "gameObject method message". */
	public String lastToUnity() {
		List<String> sent = starting("UnitySendMessage ");
		return sent.isEmpty() ? null : sent.get(sent.size() - 1);
	}

	/** The last request the channel SDK was handed. */
	public JSONObject lastRequest() throws JSONException {
		List<String> requests = starting("CommonBaseSdk.JsonAPI ");
		return new JSONObject(requests.get(requests.size() - 1));
	}

	/** JSON as the project's JSON library writes it. */
	public static String json(String text) throws JSONException {
		return new JSONObject(text).toString();
	}

}
