package billing;

import android.content.Context;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here: every purchase
 * answers unpaid. Only a test's own call to setPaidForTest makes it answer paid.
 */
public class Billing {

	private static boolean paid = false;

	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	/** 购买该学段的会员，返回是否已支付 */
	public static boolean pay(Context context, String period) {
		return paid;
	}
}
