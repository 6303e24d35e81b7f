/*
 * Offers an int-coordinate drawing API over one Canvas and one Paint, p, shared by all calls, so
 * colour, font and style set by one call carry into later ones. Images are placed through the
 * static TRANSFORM matrix, shared by every instance and rebuilt per call. The clip is kept in
 * fields and on one canvas save level, so drawRegion can clip to its target and restore the
 * caller's clip.
 */
package android.api.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Stack;

public final class Graphics
{
	public Paint p;
	public Canvas canvas;
	public static Stack STATES = new Stack();
	private int translateX;
	private int translateY;
	private int clipX;
	private int clipY;
	private int clipWidth;
	private int clipHeight;
	private int color;
	private char[] charBuffer;
	private RectF arcRect;
	private Path path;
	private FontStyle font;
	final int TRANS_NONE = 0;
	final int TRANS_MIRROR_ROT180 = 1;
	final int TRANS_MIRROR = 2;
	final int TRANS_ROT180 = 3;
	final int TRANS_MIRROR_ROT270 = 4;
	final int TRANS_ROT90 = 5;
	final int TRANS_ROT270 = 6;
	final int TRANS_MIRROR_ROT90 = 7;

	static Matrix TRANSFORM = new Matrix();

	public Graphics(Canvas canvas)
	{
		this.canvas = canvas;
		this.clipWidth = canvas.getWidth();
		this.clipHeight = canvas.getHeight();
		this.p = new Paint();
		this.p.setStrokeWidth(1.0F);
		this.p.setStrokeCap(Paint.Cap.SQUARE);
		this.font = FontStyle.getDefault();
		this.charBuffer = new char[1];
		this.arcRect = new RectF();
		this.path = new Path();
	}

	/**
	 * Style 0 fills without anti-aliasing, 1 strokes without it, 2 fills with it.
	 */
	private Paint preparePaint(int style)
	{
		this.p.setAntiAlias((style == 2));
		this.p.setStyle((style == 1) ? Paint.Style.STROKE : Paint.Style.FILL);
		return this.p;
	}

	public final int getColor()
	{
		return this.color;
	}

	public final void setColor(int rgb)
	{
		// Alpha bits are dropped and the paint made opaque: 0x12345678 stores 0x345678 and paints
		// 0xFF345678.
		this.color = (rgb & 0xFFFFFF);
		this.p.setColor(0xFF000000 | this.color);
	}

	public final void drawLine(int x1, int y1, int x2, int y2)
	{
		Paint paint = preparePaint(1);
		int topY;
		int topX;
		int bottomY;
		int bottomX;
		if (y1 <= y2)
		{
			topY = y1;
			topX = x1;
			bottomY = y2;
			bottomX = x2;
		}
		else
		{
			topY = y2;
			topX = x2;
			bottomY = y1;
			bottomX = x1;
		}
		// Endpoints are ordered top first, and the half pixel puts the 1-pixel stroke on pixel
		// centres: (5,9)-(2,1) draws from (2.5,1.5) to (5.5,9.5).
		canvas.drawLine(topX + 0.5f, topY + 0.5f, bottomX + 0.5f, bottomY + 0.5f, paint);
	}

	public final void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle)
	{
		this.p.setAlpha(255);
		RectF rectF = new RectF(x, y, x + width, y + height);
		// Canvas.drawArc measures clockwise from 3 o'clock, so startAngle 90 is passed as 0;
		// useCenter true draws a wedge in the paint's current style.
		this.canvas.drawArc(rectF, startAngle - 90, arcAngle, true, this.p);
	}

	public final void fillRectArgb(int x, int y, int width, int height, int alpha, int red, int green, int blue)
	{
		// setARGB changes the paint but not the color field, so getColor keeps the last setColor
		// value while later draws use this colour until setColor runs again.
		this.p.setARGB(alpha, red, green, blue);
		this.canvas.drawRect(x, y, x + width, y + height, this.p);
	}

	public final void setFont(FontStyle font)
	{
		if (font == null)
		{
			font = FontStyle.getDefault();
		}
		this.font = font;
		font.applyTo(this.p);
	}

	public final void drawImage(Image image, int x, int y)
	{
		p.setAlpha(255);
		this.canvas.drawBitmap(image.BITMAP, x, y, this.p);
	}

	public final void drawScaledImage(Image image, int x, int y, float scaleX, float scaleY)
	{
		// Scales about the image centre: a 100-wide image at scaleX 2 shifts by 50*(1-2) = -50,
		// keeping its centre at x+50. Halves use int division, so width 101 gives 50.
		float halfWidth = image.BITMAP.getWidth() / 2;
		float halfHeight = image.BITMAP.getHeight() / 2;
		TRANSFORM.reset();
		TRANSFORM.setScale(scaleX, scaleY);
		TRANSFORM.postTranslate(halfWidth * (1 - scaleX) + x, halfHeight * (1 - scaleY) + y);
		this.canvas.drawBitmap(image.BITMAP, TRANSFORM, this.p);
	}

	public final void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int destX, int destY)
	{
		int i = srcX;
		int j = srcY;
		int k = width;
		int l = height;
		switch (transform)
		{
			case TRANS_NONE:
				TRANSFORM.reset();
				break;
			case TRANS_MIRROR_ROT180:
				TRANSFORM.setScale(-1.0F, 1.0F);
				TRANSFORM.postRotate(180.0F);
				TRANSFORM.postTranslate(0.0F, image.BITMAP.getHeight());
				j = image.BITMAP.getHeight() - (srcY + height);
				break;
			case TRANS_MIRROR:
				i = image.BITMAP.getWidth() - (srcX + width);
				TRANSFORM.setScale(-1.0F, 1.0F);
				TRANSFORM.postTranslate(image.BITMAP.getWidth(), 0.0F);
				break;
			case TRANS_ROT180:
				TRANSFORM.setRotate(180.0F);
				TRANSFORM.postTranslate(image.BITMAP.getWidth(), image.BITMAP.getHeight());
				i = image.BITMAP.getWidth() - (srcX + width);
				j = image.BITMAP.getHeight() - (srcY + height);
				break;
			case TRANS_MIRROR_ROT270:
				TRANSFORM.setScale(-1.0F, 1.0F);
				TRANSFORM.postRotate(270.0F);
				// swap source x and y
				i ^= j;
				j ^= i;
				i ^= j;
				k = height;
				l = width;
				break;
			case TRANS_ROT90:
				TRANSFORM.setRotate(90.0F);
				TRANSFORM.postTranslate(image.BITMAP.getHeight(), 0.0F);
				i ^= j;
				j ^= i;
				i ^= j;
				i = image.BITMAP.getHeight() - (i + height);
				k = height;
				l = width;
				break;
			case TRANS_ROT270:
				TRANSFORM.setRotate(270.0F);
				TRANSFORM.postTranslate(0.0F, image.BITMAP.getWidth());
				j ^= i;
				i ^= j;
				j ^= i;
				j = image.BITMAP.getWidth() - (j + width);
				k = height;
				l = width;
				break;
			case TRANS_MIRROR_ROT90:
				TRANSFORM.setScale(-1.0F, 1.0F);
				TRANSFORM.postRotate(90.0F);
				TRANSFORM.postTranslate(image.BITMAP.getHeight(), image.BITMAP.getWidth());
				j = image.BITMAP.getWidth() - (srcX + width);
				i = image.BITMAP.getHeight() - (srcY + height);
				k = height;
				l = width;
		}
		// i and j are the source corner after the transform, so this moves it to destX, destY.
		// TRANS_MIRROR on a 100-wide bitmap with srcX 10, width 20 gives i 70, where 10..30
		// landed.
		TRANSFORM.postTranslate(destX - i, destY - j);
		// Only the destination rectangle is drawn; the caller's clip is put back afterwards.
		int callerClipX = clipX;
		int callerClipY = clipY;
		int callerClipWidth = clipWidth;
		int callerClipHeight = clipHeight;
		setClip(destX, destY, k, l);
		this.p.setAlpha(255);
		this.canvas.drawBitmap(image.BITMAP, TRANSFORM, this.p);
		setClip(callerClipX, callerClipY, callerClipWidth, callerClipHeight);
	}

	public final void drawString(String text, int x, int y)
	{
		if (this.font == null)
		{
			this.font = FontStyle.getDefault();
		}
		// y is the text's top; adding the ascent gives the baseline drawText needs, so y 10 with
		// ascent 19 draws at 29.
		y += font.getAscent();
		canvas.drawText(text, x, y, p);
		p.setTextAlign(Paint.Align.LEFT);
	}

	public final void drawRGB(int[] rgbData, int scanlength, int x, int y, int width, int height)
	{
		// A new bitmap is built per call; rows are read scanlength ints apart from index 0 of
		// rgbData.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(rgbData, 0, scanlength, 0, 0, width, height);
		this.canvas.drawBitmap(bitmap, x, y, p);
	}

	public final void drawRect(int x, int y, int width, int height)
	{
		// (width | height) is negative when either is, so nothing is drawn then; a zero side
		// becomes a line, otherwise the outline runs from x+1, y+1 to x+width-1, y+height-1.
		if ((width | height) < 0)
		{
			return;
		}
		if (width == 0)
		{
			drawLine(x, y, x, y + height);
		}
		else
		{
			if (height == 0)
			{
				drawLine(x, y, x + width, y);
			}
			else
			{
				this.canvas.drawRect(x + 1, y + 1, x + width - 1, y + height - 1, preparePaint(1));
			}
		}
	}

	public final void fillRect(int x, int y, int width, int height)
	{
		canvas.drawRect(x, y, x + width, y + height, preparePaint(0));
	}

	public final void setClip(int x, int y, int width, int height)
	{
		if ((width | height) < 0)
		{
			height = 0;
			width = 0;
		}
		try
		{
			// Undoing the previous setClip's save before saving again makes clips replace, not
			// intersect; the translation comes after clipping, so the clip is untranslated.
			if (canvas.getSaveCount() > 1)
			{
				canvas.restore();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
		canvas.translate(translateX, translateY);
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
	}

	public final void clipRect(int x, int y, int width, int height)
	{
		if ((width | height) < 0)
		{
			height = 0;
			width = 0;
		}
		// Intersects the current canvas clip without saving or updating the clip fields.
		canvas.clipRect(x, y, x + width, y + height);
	}
}
