package com.wanfeng.kjysblzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.api.midlet.MIDlet;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DemoTest
{
	static Demo launch()
	{
		return Robolectric.buildActivity(Demo.class).setup().get();
	}

	static DemoView view(Demo demo)
	{
		return (DemoView) ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0);
	}

	static boolean logged(String tag, String text)
	{
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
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
		assertTrue(logged("mm onInitFinish", "init OK"));
	}
}
