/*
 * Wraps a Bitmap for drawing through Graphics: createImage gives a white RGB_565 bitmap, and
 * loadImage decodes one from the app's assets.
 */
package android.api.draw;

import android.api.midlet.MIDlet;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;

public final class Image
{
	public Bitmap BITMAP;

	private Image(Bitmap bitmap)
	{
		this.BITMAP = bitmap;
	}

	public static Image createImage(int width, int height)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		bitmap.eraseColor(Color.WHITE);
		return new Image(bitmap);
	}

	public static Image loadImage(String name)
	{
		Image img = new Image(null);
		try
		{
			// The first character of name is dropped, so "/a.png" opens asset "a.png"; if opening
			// fails the image keeps a null bitmap.
			InputStream in = MIDlet.instance.getAssets().open(name.substring(1));
			img.BITMAP = BitmapFactory.decodeStream(in);
			in.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return img;
	}

	public final Graphics getGraphics()
	{
		// Only mutable bitmaps qualify, and each call wipes the bitmap to white first.
		if (!BITMAP.isMutable())
		{
			throw new IllegalStateException();
		}
		BITMAP.eraseColor(Color.WHITE);
		return new Graphics(new Canvas(BITMAP));
	}
}
