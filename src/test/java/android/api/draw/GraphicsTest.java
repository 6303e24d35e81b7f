/*
 * Tests the Graphics and Image drawing layer by drawing into a real bitmap and reading its pixels
 * back. Robolectric's native graphics mode makes those pixels real. Before each test, blankScreen
 * makes a fresh 40x40 image and its Graphics. The at helper reads a pixel straight from that
 * image's bitmap, so every assertion checks what was actually painted. The tests cover colours and
 * shapes, fonts and text placement, images and RGB arrays, the eight region transforms, clipping,
 * and creating and loading images.
 */
package android.api.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import com.wanfeng.kjysblzs.Demo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest
{
	/**
	 * These are the values Bitmap.getPixel returns, so each carries an opaque 0xff alpha byte,
	 * while setColor takes a plain 0xRRGGBB.
	 */
	static final int WHITE = 0xffffffff;
	static final int RED = 0xffff0000;
	static final int GREEN = 0xff00ff00;
	static final int BLUE = 0xff0000ff;
	Image image;
	Graphics g;

	@Before
	public void blankScreen()
	{
		// GameView keeps the screen size in statics that outlive a test, so each test resets it to
		// match the 40x40 image.
		GameView.screenWidth = 40;
		GameView.screenHeight = 40;
		image = Image.createImage(40, 40);
		g = image.getGraphics();
	}

	int at(int x, int y)
	{
		return image.BITMAP.getPixel(x, y);
	}

	/**
	 * Builds an image filled entirely with red, to be used as a source for drawImage and
	 * drawRegion.
	 */
	static Image red(int width, int height)
	{
		Image red = Image.createImage(width, height);
		Graphics rg = red.getGraphics();
		rg.setColor(0xff0000);
		rg.fillRect(0, 0, width, height);
		return red;
	}

	@Test
	public void colorsLinesRectanglesAndArcs()
	{
		// The alpha byte of setColor is dropped: getColor gives back 0xff0000, and the fill comes
		// out as opaque red.
		g.setColor(0x80ff0000);
		assertEquals(0xff0000, g.getColor());
		g.fillRect(0, 0, 10, 10);
		assertEquals(RED, at(5, 5));
		// fillRect covers 0 to 9 on each axis, so its width and height are exclusive, and (10, 10)
		// stays white.
		assertEquals(WHITE, at(10, 10));
		// half-transparent blue over white, in the fill style that fillRect left
		g.fillRectArgb(0, 10, 10, 10, 128, 0, 0, 255);
		// Alpha 128 of blue over white leaves red at about 255 * 127 / 255, roughly 127, hence the
		// 100 to 160 window, while blue stays 255.
		int half = at(5, 15);
		assertTrue(Color.red(half) > 100 && Color.red(half) < 160);
		assertEquals(255, Color.blue(half));
		// angle 0 is twelve o'clock and the arc turns clockwise, filled as a wedge
		g.setColor(0xff0000);
		g.drawArc(20, 20, 20, 20, 0, 90);
		// The wedge spans twelve to three o'clock around the centre (30, 30): (34, 25) is up and
		// right, so red; (25, 25) is up-left and (34, 35) down-right, so both stay white.
		assertEquals(RED, at(34, 25));
		assertEquals(WHITE, at(25, 25));
		assertEquals(WHITE, at(34, 35));

		g.setColor(0x00ff00);
		// A line drawn from right to left still paints the pixels between its ends.
		g.drawLine(39, 30, 20, 30);
		assertEquals(GREEN, at(25, 30));
		// A zero-width rectangle still draws its vertical edge at x 10, but a negative width draws
		// nothing at all.
		g.drawRect(10, 20, 0, 5);
		assertEquals(GREEN, at(10, 22));
		g.drawRect(30, 0, -1, 5);
		assertEquals(WHITE, at(30, 2));

		g.setColor(0x0000ff);
		g.drawRect(20, 0, 10, 10);
		// The test expects the corner (20, 0) unpainted and the edge at x 21 blue, with the inside
		// (25, 5) left empty.
		assertEquals(WHITE, at(20, 0));
		assertEquals(BLUE, at(21, 5));
		assertEquals(WHITE, at(25, 5));
	}

	@Test
	public void fontsMeasureAndStringsHangBelowTheirTop()
	{
		FontStyle plain = FontStyle.getDefault();
		assertTrue(plain.getAscent() > 0);
		FontStyle bold = FontStyle.create(FontStyle.STYLE_BOLD, FontStyle.SIZE_LARGE);
		// The ascent stays the same across style and size, yet setFont still puts a bold typeface
		// and text size 20 on the Paint g.p.
		assertEquals(plain.getAscent(), bold.getAscent());
		g.setFont(bold);
		assertTrue(g.p.getTypeface().isBold());
		assertEquals(20f, g.p.getTextSize(), 0f);
		g.setFont(null);
		assertEquals(Typeface.NORMAL, g.p.getTypeface().getStyle());

		g.setColor(0);
		// Ink between row 0 and the ascent shows that y is the top of the text, not the baseline
		// that Canvas.drawText uses.
		g.drawString("H", 0, 0);
		boolean inked = false;
		for (int y = 0; y < plain.getAscent(); y++)
		{
			inked |= at(3, y) != WHITE;
		}
		assertTrue(inked);
	}

	@Test
	public void imagesScaledImagesAndRgbArrays()
	{
		Image red = red(10, 10);
		g.drawImage(red, 0, 0);
		assertEquals(RED, at(9, 9));
		assertEquals(WHITE, at(10, 10));
		// scaled around its centre: (20, 20) to (30, 30) at twice the size covers 15 to 35
		g.drawScaledImage(red, 20, 20, 2f, 2f);
		assertEquals(RED, at(16, 16));
		assertEquals(WHITE, at(14, 14));

		// The 4 is the row stride and each row is 2 wide, so the rows start at indexes 0 and 4 and
		// the zero entries are never drawn.
		int[] rgb = {RED, GREEN, 0, 0, BLUE, RED, 0, 0};
		g.drawRGB(rgb, 4, 0, 30, 2, 2);
		assertEquals(GREEN, at(1, 30));
		assertEquals(BLUE, at(0, 31));
	}

	@Test
	public void regionsLandUnderAllEightTransforms()
	{
		// a 3x2 region: red top-left pixel and green top-right pixel
		Image source = Image.createImage(3, 2);
		Graphics sg = source.getGraphics();
		sg.setColor(0xff0000);
		sg.fillRect(0, 0, 1, 1);
		sg.setColor(0x00ff00);
		sg.fillRect(2, 0, 1, 1);
		// where red and green land, per transform
		int[][] lands = {{0, 0, 2, 0}, {0, 1, 2, 1}, {2, 0, 0, 0}, {2, 1, 0, 1},
		        {0, 0, 0, 2}, {1, 0, 1, 2}, {0, 2, 0, 0}, {1, 2, 1, 0}};
		// Each row of lands gives red's x and y, then green's, as offsets from (10, 10). For
		// example, transform 2 swaps them along x, and transform 4 puts green at (0, 2), turning
		// the 3x2 region into a 2x3 one.
		for (int t = 0; t < 8; t++)
		{
			// The screen is cleared before each transform, so pixels left by the previous
			// transform can't pass its checks.
			blankScreen();
			g.drawRegion(source, 0, 0, 3, 2, t, 10, 10);
			assertEquals("transform " + t, RED, at(10 + lands[t][0], 10 + lands[t][1]));
			assertEquals("transform " + t, GREEN, at(10 + lands[t][2], 10 + lands[t][3]));
		}

		// a region is clipped to its destination, whatever its width
		g.drawRegion(red(32, 1), 8, 0, 8, 1, 0, 20, 5);
		// Source columns 8 to 15 land on x 20 to 27, so x 19 and x 28 stay white, even though the
		// source is 32 wide.
		assertEquals(RED, at(20, 5));
		assertEquals(WHITE, at(19, 5));
		assertEquals(WHITE, at(28, 5));
	}

	@Test
	public void setClipReplacesAndClipRectIntersects()
	{
		g.setColor(0xff0000);
		g.setClip(0, 0, 10, 10);
		// The second setClip replaces the first, so the full-screen fill reaches only the square
		// from 20 to 29.
		g.setClip(20, 20, 10, 10);
		g.fillRect(0, 0, 40, 40);
		assertEquals(WHITE, at(5, 5));
		assertEquals(RED, at(25, 25));

		// The new clip is the overlap with 20 to 29, which is 25 to 29: (22, 22) keeps its red and
		// (27, 27) turns blue.
		g.clipRect(25, 25, 10, 10);
		g.setColor(0x0000ff);
		g.fillRect(0, 0, 40, 40);
		assertEquals(RED, at(22, 22));
		assertEquals(BLUE, at(27, 27));
	}

	@Test
	public void imagesAreCreatedWhiteAndLoadedFromAssets()
	{
		Robolectric.buildActivity(Demo.class).setup();
		assertTrue(image.BITMAP.isMutable());
		g.fillRect(0, 0, 40, 40);
		image.getGraphics();
		// The test expects white at (0, 0) after a fill in the default colour and a second call to
		// getGraphics.
		assertEquals(WHITE, at(0, 0));

		Image logo = Image.loadImage("/logo.png");
		assertEquals(48, logo.BITMAP.getWidth());
		assertEquals(0xffff8200, logo.BITMAP.getPixel(10, 10));
		// A missing asset gives an Image whose BITMAP is null, rather than a null Image or an
		// exception.
		assertNull(Image.loadImage("/missing.png").BITMAP);
		try
		{
			// A loaded image is immutable, so getGraphics must throw IllegalStateException; if it
			// returns, fail ends the test.
			logo.getGraphics();
			fail();
		}
		catch (IllegalStateException immutable)
		{
		}
	}
}
