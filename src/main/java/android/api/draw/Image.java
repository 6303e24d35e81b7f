package android.api.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.wanfeng.kjysblzs.Demo;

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
		// RGB_565 has no alpha channel. The bitmap starts white.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		bitmap.eraseColor(0xffffffff);
		return new Image(bitmap);
	}

	public static Image loadImage(String name)
	{
		Image img = new Image(null);
		try
		{
			// The first character of name is dropped, so "/a.png" opens asset "a.png". On
			// IOException, BITMAP stays null.
			InputStream in = Demo.instance.getAssets().open(name.substring(1));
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
		// Only mutable bitmaps can be drawn into. Each call also erases the bitmap to white.
		if (!BITMAP.isMutable())
		{
			throw new IllegalStateException();
		}
		BITMAP.eraseColor(0xffffffff);
		Canvas canvas = new Canvas(BITMAP);
		Graphics g = new Graphics(canvas);
		return g;
	}
}
