package game;

import android.util.Log;

/**
 * What the activity and the billing listener report: the purchase count, the last order's billing
 * status (-1 before any order, 0 bought, 2 failed) and the lifecycle notifications, which are logged.
 */
public final class AppLifecycle
{
	private static int purchaseCount = 0;
	private static int billingStatus = -1;

	public static int getPurchaseCount()
	{
		return purchaseCount;
	}

	public static void setPurchaseCount(int count)
	{
		purchaseCount = count;
	}

	public static int getBillingStatus()
	{
		return billingStatus;
	}

	public static void setBillingStatus(int status)
	{
		billingStatus = status;
	}

	public static void onActivityCreated()
	{
		Log.i("AppLifecycle", "onActivityCreated");
	}

	public static void onActivityResumed()
	{
		Log.i("AppLifecycle", "onActivityResumed");
	}

	public static void onActivityDestroyed()
	{
		Log.i("AppLifecycle", "onActivityDestroyed");
	}

	public static void onBillingInitFinished()
	{
		Log.i("AppLifecycle", "onBillingInitFinished");
	}

	public static void onBillingFinished()
	{
		Log.i("AppLifecycle", "onBillingFinished, status " + billingStatus + ", count " + purchaseCount);
	}
}
