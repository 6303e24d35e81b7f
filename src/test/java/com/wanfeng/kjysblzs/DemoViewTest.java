/*
 * Tests DemoView's drawing in two ways: directly into GameView's static buffer, and through
 * GameView's render loop. runOneFrame uses reflection to put in a fake surface holder that hands
 * out one canvas and throws when that canvas is posted. The loop therefore stops after exactly one
 * frame. This lets the test check zoom about an offset, and check that a frame which fails after
 * locking still gets posted.
 */
package com.wanfeng.kjysblzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.api.draw.GameView;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoViewTest
{
	/**
	 * These are the getPixel values of DemoView's 0x000084 background and of a pixel inside
	 * logo.png.
	 */
	static final int BACKGROUND = 0xff000084;
	static final int LOGO = 0xffff8200;

	@Test
	public void drawFramePaintsBackgroundPictureAndTexts()
	{
		DemoTest.view(DemoTest.launch()).drawFrame();
		Bitmap screen = GameView.buffer;
		assertEquals(DemoView.WIDTH, screen.getWidth());
		assertEquals(BACKGROUND, screen.getPixel(2, 2));
		// The point (40, 40) falls inside the logo, which drawFrame draws at (16, 16).
		assertEquals(LOGO, screen.getPixel(40, 40));
		assertTrue(hasWhite(screen, 24));
		assertTrue(hasWhite(screen, 64));
	}

	/**
	 * Looks for any white pixel in the 20 rows from top, from x 80 to the right edge, which is
	 * where drawFrame writes its two lines.
	 */
	static boolean hasWhite(Bitmap screen, int top)
	{
		for (int y = top; y < top + 20; y++)
		{
			for (int x = 80; x < DemoView.WIDTH; x++)
			{
				if (screen.getPixel(x, y) == 0xffffffff)
				{
					return true;
				}
			}
		}
		return false;
	}

	/** Runs the render loop until it posts a frame; a second lock before that fails the test. */
	static void runOneFrame(DemoView view, Bitmap surface) throws Exception
	{
		// surfaceHolder is a private field of GameView, so it is replaced through reflection.
		Field holder = GameView.class.getDeclaredField("surfaceHolder");
		holder.setAccessible(true);
		holder.set(view, new ShadowSurfaceView.FakeSurfaceHolder()
		{
			boolean locked;

			@Override
			public Canvas lockCanvas()
			{
				// A second lock with no post in between would mean the loop redrew without showing
				// the frame.
				if (locked)
				{
					throw new AssertionError("locked again before posting");
				}
				locked = true;
				return new Canvas(surface);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas)
			{
				throw new AssertionError("posted"); // ends the render loop after one frame
			}
		});
		try
		{
			// run only leaves through the thrown error. The message check turns any other
			// AssertionError, such as a second lock, into a failure.
			view.run();
			fail();
		}
		catch (AssertionError posted)
		{
			assertEquals("posted", posted.getMessage());
		}
	}

	@Test
	public void runZoomKeepsThePointAtTheOffsetFixed() throws Exception
	{
		Bitmap surface = Bitmap.createBitmap(DemoView.WIDTH, DemoView.HEIGHT, Bitmap.Config.ARGB_8888);
		GameView.screenWidth = DemoView.WIDTH;
		GameView.screenHeight = DemoView.HEIGHT;
		// Offset (40, 40) stays fixed: buffer row 70, which is 30 below it, is expected at surface
		// row 130, 90 below it. That makes the vertical zoom 3 with these settings.
		GameView.scaled = true;
		GameView.SCALE_WIDTH_PERCENT = 10;
		GameView.SCALE_HEIGHT_PERCENT = 30;
		GameView.offsetX = 40;
		GameView.offsetY = 40;
		try
		{
			runOneFrame(DemoTest.view(DemoTest.launch()), surface);
		}
		finally
		{
			// scaled is a static, so it is switched off again even if the frame fails, and later
			// tests still draw unscaled.
			GameView.scaled = false;
		}
		assertEquals(LOGO, surface.getPixel(40, 40));
		// buffer row 70, under the picture
		assertEquals(BACKGROUND, surface.getPixel(40, 130));

		// a frame that fails after the lock (no size yet, so scaling throws) still posts
		GameView.screenWidth = 0;
		// This passes only if unlockCanvasAndPost is reached after the failed frame.
		runOneFrame(DemoTest.view(DemoTest.launch()), surface);
	}
}
