/*
 * Receives purchase SDK callbacks and passes results to AppLifecycle. Only onInitFinish and
 * onBillingFinish do any work. A success code raises the purchase count by one and sets billing
 * status 0; any other code sets status 2 and logs the SDK's reason text.
 */
package com.torrenex;

import game.AppLifecycle;

import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {

	public IAPListener() {
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {

	}
	
	
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d("onBillingFinish", "billing finish, status code = " + code);
		String result = "订购结果：";
		// 商品订购成功
		if (code == 102 || code == 104 || code == 1001)
		{
			result += "订购成功";
            AppLifecycle.setPurchaseCount( AppLifecycle.getPurchaseCount() + 1);
			AppLifecycle.setBillingStatus(0);
		}
		else
		{
			AppLifecycle.setBillingStatus(2);
			result += Purchase.getReason(code);
		}
		Log.v("mm onBillingFinish", result);
        // Called after count and status are updated, so it sees the new values.
        AppLifecycle.onBillingFinished();
	}

	/**
	 *	初始化
	 */
	@Override
	public void onInitFinish(int code) {
		// Logs success whatever code arrives; the code is not checked.
		Log.v("mm onInitFinish", "init OK-----");
		
        AppLifecycle.onBillingInitFinished();
	}

	
	@Override
	public void onQueryFinish(int code, HashMap arg1) {
	}

	@Override
	public void onUnsubscribeFinish(int arg0) {
	}

}
