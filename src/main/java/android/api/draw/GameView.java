/*
 * A SurfaceView that runs a render loop and forwards input. When the surface is created it records
 * the view size and starts a single render thread. Each pass locks the surface canvas, calls the
 * subclass's drawFrame, then draws the static buffer bitmap onto the canvas, scaled and offset
 * when scaled is set, and posts it. Touch events go to the abstract handleTouch and key events to
 * MIDlet.instance; sensor and surface-change callbacks do nothing.
 */
package android.api.draw;

import android.api.midlet.MIDlet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class GameView extends SurfaceView implements SensorEventListener, SurfaceHolder.Callback, Runnable
{
	/**
	 * Set from the view size in surfaceCreated; they size the buffer bitmap drawn each frame.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static Bitmap buffer = null;
	public static int offsetX = 0;
	public static int offsetY = 0;
	// 缩放比例，以十分之一为单位（10 即 100%）
	public static int SCALE_WIDTH_PERCENT = 10;
	public static int SCALE_HEIGHT_PERCENT = 10;
	public static boolean scaled = false;
	Graphics graphics = null;
	private Canvas canvas;
	/**
	 * Created with this view as its Runnable and started at most once, from surfaceCreated.
	 */
	private Thread renderThread = new Thread(this);
	private SurfaceHolder surfaceHolder = getHolder();
	private Paint paint;

	public GameView(Context context)
	{
		super(context);
		surfaceHolder.addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		setLongClickable(true);
		paint.setColor(Color.RED);
		setKeepScreenOn(true);
		setFocusable(true);
	}

	protected abstract void drawFrame();

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Takes focus so key presses reach onKeyDown, and makes this view the MIDlet's content.
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		MIDlet.instance.setContentView(this);
	}

	protected abstract boolean handleTouch(MotionEvent event);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A long-clickable view would take DPAD_CENTER and ENTER as a press; keys go to the MIDlet.
		return MIDlet.instance.onKeyDown(keyCode, event);
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		handleTouch(event);
		// Returns true whatever handleTouch reports, so the view keeps receiving the rest of each
		// gesture.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		MIDlet.instance.setContentView(this);
	}

	@Override
	public void run()
	{
		// Runs forever; an exception outside the frame block is printed and the loop goes on.
		while (true)
		{
			try
			{
				long startTime = System.currentTimeMillis();
				try
				{
					// graphics is built once, from the first locked canvas. Any exception in this
					// block silently skips the rest of the frame; a locked canvas is still posted.
					canvas = surfaceHolder.lockCanvas();
					if (graphics == null)
					{
						graphics = new Graphics(canvas);
					}
					drawFrame();
					// With scaled set, a percent of 12 draws at 120% size. For offsetX 100, x
					// becomes 100 - 120 = -20, keeping the point at offsetX fixed; the same holds
					// for offsetY with SCALE_HEIGHT_PERCENT.
					canvas.drawBitmap(Bitmap.createScaledBitmap(
					        buffer,
					        scaled ? screenWidth * SCALE_WIDTH_PERCENT / 10 : screenWidth,
					        scaled ? screenHeight * SCALE_HEIGHT_PERCENT / 10 : screenHeight,
					        true), scaled ? offsetX - offsetX * SCALE_WIDTH_PERCENT / 10 : 0, scaled ? offsetY - offsetY * SCALE_HEIGHT_PERCENT / 10 : 0, paint);
				}
				catch (Exception e)
				{
				}
				finally
				{
					if (canvas != null)
					{
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
				// Yields until 60 ms have passed since startTime, holding the loop near 16 frames
				// a second; a zero or negative elapsed ends the wait at once.
				long elapsed;
				do
				{
					Thread.yield();
					elapsed = System.currentTimeMillis() - startTime;
				}
				while ((elapsed < 60) && (elapsed > 0));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		screenHeight = getHeight();
		screenWidth = getWidth();
		// Thread.start throws if called twice, so a surface created again does not restart the
		// loop.
		if (renderThread.getState() == Thread.State.NEW)
		{
			renderThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}
}
