/*
 * Tests Demo as a whole running activity. launch creates and resumes it, view takes DemoView out
 * of the content frame, and screen draws one frame and returns the two texts drawn last. press and
 * touch send input, and logged searches the captured Log output. AppLifecycle and the Purchase
 * object outlive each test, so the state they hold is reset before and after every test.
 */
package com.wanfeng.kjysblzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.api.midlet.MIDlet;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import game.AppLifecycle;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DemoTest
{
	static Demo launch()
	{
		// setup runs create, start and resume, which is where Demo builds its view and starts
		// billing.
		return Robolectric.buildActivity(Demo.class).setup().get();
	}

	static DemoView view(Demo demo)
	{
		// DemoView is the only child that Demo gives to setContentView, so it sits at index 0 of
		// the content frame.
		return (DemoView) ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0);
	}

	static boolean logged(String tag, String text)
	{
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
	}

	/** Draws a frame and gives the texts on the screen, in order. */
	static String screen(Demo demo)
	{
		DemoView view = view(demo);
		view.drawFrame();
		// The shadow canvas records every string drawn; the last two are the count line and then
		// the status line, because drawFrame draws them in that order.
		ShadowCanvas canvas = shadowOf(view.g.canvas);
		int n = canvas.getTextHistoryCount();
		return canvas.getDrawnTextEvent(n - 2).text + " / " + canvas.getDrawnTextEvent(n - 1).text;
	}

	static void press(Demo demo, int keyCode)
	{
		// Only ACTION_DOWN is sent; the test expects Demo's key handling to act on it.
		demo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	static void touch(Demo demo, int action)
	{
		long now = SystemClock.uptimeMillis();
		// The touch lands at (10, 10) with the given action; DemoView places an order only on
		// ACTION_UP.
		view(demo).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	@Before
	public void noOrderYet()
	{
		// Count 0 and status -1 are the state the screen shows as "No order yet".
		AppLifecycle.setPurchaseCount(0);
		AppLifecycle.setBillingStatus(-1);
	}

	@After
	public void unpaid()
	{
		// Purchase is a single shared object, so a paid answer would otherwise carry over into
		// later tests.
		Purchase.getInstance().answerPaid(false);
	}

	@Test
	public void launchShowsTheGameFullScreenAndStartsBilling()
	{
		Demo demo = launch();
		assertSame(demo, MIDlet.instance);
		assertTrue(view(demo) instanceof DemoView);
		assertTrue(demo.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		int flags = demo.getWindow().getAttributes().flags;
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertTrue(logged("AppLifecycle", "onActivityCreated"));
		assertTrue(logged("AppLifecycle", "onActivityResumed"));
		// This log entry, under the listener's tag, shows that the billing init answered during
		// setupGame.
		assertTrue(logged("mm onInitFinish", "init OK"));
		assertEquals("Purchases: 0 / No order yet", screen(demo));
	}

	@Test
	public void unpaidTouchOrderFailsAndKeepsTheCount()
	{
		AppLifecycle.setPurchaseCount(3);
		Demo demo = launch();
		// ACTION_DOWN leaves the status at -1. ACTION_UP orders, and the unpaid answer sets status
		// 2 and leaves the count at 3.
		touch(demo, MotionEvent.ACTION_DOWN);
		assertEquals(-1, AppLifecycle.getBillingStatus());
		touch(demo, MotionEvent.ACTION_UP);
		assertEquals(2, AppLifecycle.getBillingStatus());
		assertEquals(3, AppLifecycle.getPurchaseCount());
		assertTrue(logged("mm onBillingFinish", Purchase.getReason(Purchase.NOT_PAID)));
		assertEquals("Purchases: 3 / Order failed", screen(demo));
	}

	@Test
	public void paidKeyOrdersRaiseTheCount()
	{
		Demo demo = launch();
		Purchase.getInstance().answerPaid(true);
		// DPAD_CENTER and ENTER each place one order and KEYCODE_A places none, so two paid orders
		// raise the count from 0 to 2.
		press(demo, KeyEvent.KEYCODE_DPAD_CENTER);
		press(demo, KeyEvent.KEYCODE_ENTER);
		press(demo, KeyEvent.KEYCODE_A);
		assertEquals(0, AppLifecycle.getBillingStatus());
		assertEquals("Purchases: 2 / Bought", screen(demo));
	}

	@Test
	public void backKeyFinishes()
	{
		Demo demo = launch();
		press(demo, KeyEvent.KEYCODE_BACK);
		assertTrue(demo.isFinishing());
	}

	@Test
	public void pauseSavesTheCountForTheNextLaunch()
	{
		AppLifecycle.setPurchaseCount(5);
		// The first pause appends "5" as record 1. The next launch's setupGame reads it back over
		// the 0 set in between.
		Robolectric.buildActivity(Demo.class).setup().pause();
		AppLifecycle.setPurchaseCount(0);
		ActivityController<Demo> second = Robolectric.buildActivity(Demo.class).setup();
		assertEquals("Purchases: 5 / No order yet", screen(second.get()));
		// a later save overwrites record 1
		AppLifecycle.setPurchaseCount(17);
		// This pause writes record 1 in place, so the launch after it reads 17.
		second.pause();
		AppLifecycle.setPurchaseCount(0);
		assertEquals("Purchases: 17 / No order yet", screen(launch()));
	}

	@Test
	public void openUriDialsTelAndViewsTheRest()
	{
		Demo demo = launch();
		// A tel: link is expected to start ACTION_DIAL with the same Uri, and any other link
		// ACTION_VIEW.
		demo.openUri("tel:10086");
		Intent dial = shadowOf(demo).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:10086"), dial.getData());
		demo.openUri("http://localhost/");
		assertEquals(Intent.ACTION_VIEW, shadowOf(demo).getNextStartedActivity().getAction());
	}

	@Test
	public void rotationReachesTheSameDemo()
	{
		ActivityController<Demo> controller = Robolectric.buildActivity(Demo.class).setup();
		Demo demo = controller.get();
		RuntimeEnvironment.setQualifiers("+land");
		// The controller keeps the same Demo through the configuration change, and the change is
		// logged under the tag "Himi".
		controller.configurationChange();
		assertSame(demo, controller.get());
		assertTrue(logged("Himi", "ORIENTATION_LANDSCAPE"));
	}
}
