package com.plugin.op.util;

public class UMengUtil {

	/** Share texts: %s stands for the app name and %u for the store link. */
	public static String sShareTitle = "%s";
	/**
	 * %u is no Formatter conversion, so String.format would throw on this text.
	 */
	public static String sShareText = "I'm playing %s. Get it here: %u";
}
