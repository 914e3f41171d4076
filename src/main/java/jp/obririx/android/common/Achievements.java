/*
 * Stub achievements API: unlock, increment and display calls have empty bodies, and
 * getCurrentPoint always returns -1.
 */
package jp.obririx.android.common;

import android.app.Activity;

public final class Achievements
{
	static final String LOG_TAG = "Achievements";

	public static void unlock(String id)
	{
	}

	public static void increment(String id, int increment)
	{
	}

	public static int getCurrentPoint(String id)
	{
		return -1;
	}

	public static void displayAcquiredAchievement(Activity activity)
	{
	}
}
