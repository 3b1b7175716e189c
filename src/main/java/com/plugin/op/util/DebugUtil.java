package com.plugin.op.util;

import android.util.Log;

import com.plugin.op.Const;

/**
 * Callers still build the message string even when Const.DEBUG is off.
 */
public class DebugUtil {

	/** Logs an error line while Const.DEBUG is set. */
	public static void e(String tag, String msg) {
		if (Const.DEBUG) {
			Log.e(tag, msg);
		}
	}
}
