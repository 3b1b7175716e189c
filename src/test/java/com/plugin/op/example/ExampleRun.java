// The README's start command runs this: the example game under Robolectric with the stand-ins
// from stubs/. It starts the game, presses back and answers yes, then prints what the ad SDK
// stand-in logged and what reached the engine, in order.
package com.plugin.op.example;

import android.app.AlertDialog;
import android.os.Looper;

import com.bubble_candy.lib.SDKAgent;
import com.plugin.op.engine.ShadowOpMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void playStartBackYes() {
		// setup() runs create, start and resume, so the launch ad and banner are logged before
		// back.
		Robolectric.buildActivity(ExampleGameActivity.class).setup().get().onBackPressed();
		// The exit dialog's work is posted to the main looper and needs idling before and after
		// the click.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// ShadowLog keeps lines in the order written, so filtering two tags keeps their
		// interleaving.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals(SDKAgent.TAG) || item.tag.equals(ShadowOpMain.TAG)) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
	}
}
