/*
 * Analytics hooks whose onCreate and testLogEvent bodies are empty, so calls do nothing.
 */
package jp.obririx.android.common;

import android.app.Activity;

public class Analytics
{
	private static final String LOG_TAG = "PesApplication";
	private static final String LOG_PREFIX = "Analytics / ";

	public static void onCreate(Activity activity)
	{
	}

	public static void testLogEvent()
	{
	}
}
