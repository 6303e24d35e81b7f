/*
 * Describes a font as face, style and size bytes and turns it into settings on an Android Paint. A
 * static block prebuilds eight typefaces, indexed by a monospace bit and the bold/italic bits, and
 * records which bits each typeface cannot render, so applyTo can fake them. Each instance measures
 * its ascent and line height once, on the shared PAINT.
 */
package android.api.draw;

import android.graphics.Paint;
import android.graphics.Typeface;

public final class FontStyle
{
	private static FontStyle DEFAULT_FONT;

	public static int FACE_SYSTEM = 0;
	public static int FACE_MONOSPACE = 32;
	public static int FACE_PROPORTIONAL = 64;
	public static int FONT_INPUT_TEXT = 1;
	public static int FONT_STATIC_TEXT = 0;
	public static int SIZE_MEDIUM = 0;
	public static int SIZE_SMALL = 8;
	public static int SIZE_LARGE = 16;
	public static int STYLE_PLAIN = 0;
	public static int STYLE_BOLD = 1;
	public static int STYLE_ITALIC = 2;
	public static int STYLE_UNDERLINED = 4;
	private byte face;
	private byte style;
	private byte size;
	private byte height;
	private byte ascent;
	static Paint PAINT;
	private static byte[] FAKE_STYLES;
	private static Typeface[] TYPEFACES;
	private static float[] TEXT_SIZES;

	static
	{
		TEXT_SIZES = new float[]
		{
		    20, 20, 20
		};
		TYPEFACES = new Typeface[8];
		FAKE_STYLES = new byte[8];
		String family = null;
		// In index i, bit 2 picks monospace and bits 0-1 are the Typeface style (0 normal, 1 bold,
		// 2 italic, 3 bold italic); indices 0-3 keep the default family because family is still
		// null.
		for (int i = 0; i < 8; i++)
		{
			if ((i & 4) != 0)
			{
				family = "monospace";
			}
			TYPEFACES[i] = Typeface.create(family, i & 3);
			// style bits the typeface cannot render itself and that must be faked on the paint
			FAKE_STYLES[i] = (byte) (i & 3 & ~TYPEFACES[i].getStyle());
		}
		PAINT = new Paint();
		PAINT.setAntiAlias(true);
		DEFAULT_FONT = new FontStyle(0, 0, 0);
	}

	private FontStyle(int face, int style, int size)
	{
		this.face = (byte) face;
		this.style = (byte) style;
		this.size = (byte) size;
		// PAINT is shared and applyTo changes it, so measuring holds its lock; Paint.ascent is
		// negative, so ascent -18.6 and descent 4.9 give height 24 and a stored ascent of 19.
		synchronized (PAINT)
		{
			Paint paint = applyTo(PAINT);
			int ascent = Math.round(paint.ascent());
			this.height = (byte) (Math.round(paint.descent()) - ascent);
			this.ascent = (byte) (-ascent);
		}
	}

	public static FontStyle create(int style, int size)
	{
		// DEFAULT_FONT is returned only when FACE_PROPORTIONAL equals FACE_SYSTEM (64 and 0 here,
		// both mutable) and style and size are 0; otherwise each call measures a new instance.
		if (FACE_PROPORTIONAL == FACE_SYSTEM
		        && style == 0
		        && size == 0)
		{
			return DEFAULT_FONT;
		}
		return new FontStyle(FACE_PROPORTIONAL, style, size);
	}

	public static FontStyle getDefault()
	{
		return DEFAULT_FONT;
	}

	public final int getAscent()
	{
		return this.ascent;
	}

	final Paint applyTo(Paint paint)
	{
		// the monospace face bit (32) becomes bit 2 of the typeface index
		int typefaceIndex = ((this.face & FACE_MONOSPACE) >> 3) | (this.style & 3);
		byte fakeStyle = FAKE_STYLES[typefaceIndex];
		paint.setTypeface(TYPEFACES[typefaceIndex]);
		// size >> 3 maps SIZE_MEDIUM 0, SIZE_SMALL 8 and SIZE_LARGE 16 to indices 0, 1 and 2.
		paint.setTextSize(TEXT_SIZES[(this.size >> 3)]);
		paint.setFakeBoldText((fakeStyle & STYLE_BOLD) != 0);
		paint.setTextSkewX(((fakeStyle & STYLE_ITALIC) == 0) ? 0 : 0.25f);
		return paint;
	}
}
