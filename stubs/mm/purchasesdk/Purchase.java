// Stand-in for China Mobile's MM billing SDK, which no registry here serves. A billing service is
// not rebuilt: init reports at once, and every order answers unpaid unless a test's own call to
// answerPaid says otherwise.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int NOT_PAID = 401;

	private static Purchase instance;
	private boolean paid;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** For tests only: makes the following orders answer paid, or unpaid again. */
	public void answerPaid(boolean paid) {
		this.paid = paid;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		listener.onBillingFinish(paid ? ORDER_OK : NOT_PAID, new HashMap());
	}

	public static String getReason(int code) {
		return code == NOT_PAID ? "not paid (stand-in billing)" : "code " + code;
	}
}
