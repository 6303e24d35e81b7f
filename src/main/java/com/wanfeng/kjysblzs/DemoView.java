package com.wanfeng.kjysblzs;

import android.api.draw.GameView;
import android.api.draw.Graphics;
import android.api.draw.Image;
import android.view.MotionEvent;

import game.AppLifecycle;

/**
 * The game's screen: the purchase count and the last order's result, drawn at a fixed logical
 * size into GameView.buffer. A tap orders the item.
 */
public class DemoView extends GameView
{
	static final int WIDTH = 240;
	static final int HEIGHT = 160;
	private final Demo demo;
	Graphics g;
	private Image logo;

	public DemoView(Demo demo)
	{
		super(demo);
		this.demo = demo;
	}

	@Override
	protected void drawFrame()
	{
		if (g == null)
		{
			Image screen = Image.createImage(WIDTH, HEIGHT);
			buffer = screen.BITMAP;
			g = screen.getGraphics();
			logo = Image.loadImage("/logo.png");
		}
		g.setColor(0x000084);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.drawImage(logo, 16, 16);
		g.setColor(0xffffff);
		g.drawString("Purchases: " + AppLifecycle.getPurchaseCount(), 80, 24);
		int status = AppLifecycle.getBillingStatus();
		g.drawString(status == 0 ? "Bought" : status == 2 ? "Order failed" : "No order yet", 80, 64);
	}

	@Override
	protected boolean handleTouch(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			demo.order();
		}
		return true;
	}
}
