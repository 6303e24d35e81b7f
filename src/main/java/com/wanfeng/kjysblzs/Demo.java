package com.wanfeng.kjysblzs;

import android.api.midlet.MIDlet;
import android.api.storage.SaveFile;
import android.view.KeyEvent;

import com.torrenex.IAPListener;

import game.AppLifecycle;

import mm.purchasesdk.Purchase;

/**
 * The launcher activity. It keeps the purchase count in record 1 of the save file and orders the
 * one item through the billing SDK.
 */
public class Demo extends MIDlet
{
	static final String PAYCODE = "000000000001";
	static final String SAVE_NAME = "save";
	private final IAPListener listener = new IAPListener();
	private DemoView view;
	private SaveFile saveFile;

	@Override
	public void initGame()
	{
		// onCreate and every onResume call this; only the first call builds the game.
		if (view != null)
		{
			return;
		}
		setupGame();
		view = new DemoView(this);
		setContentView(view);
	}

	@Override
	public void setupGame()
	{
		saveFile = SaveFile.open(SAVE_NAME);
		if (saveFile.getSaveNum() > 0)
		{
			AppLifecycle.setPurchaseCount(Integer.parseInt(new String(saveFile.readData())));
		}
		Purchase.getInstance().init(this, listener);
	}

	@Override
	public void pauseGame()
	{
		byte[] data = Integer.toString(AppLifecycle.getPurchaseCount()).getBytes();
		// The first save adds record 1; later ones overwrite it.
		if (saveFile.getSaveNum() == 0)
		{
			saveFile.append(data, data.length);
		}
		else
		{
			saveFile.writeSlot(1, data, data.length);
		}
	}

	@Override
	public boolean handleKeyPress(int keyCode)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
		{
			order();
		}
		return true;
	}

	void order()
	{
		Purchase.getInstance().order(this, PAYCODE, listener);
	}
}
