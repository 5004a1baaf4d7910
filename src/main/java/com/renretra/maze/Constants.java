package com.renretra.maze;

/**
 * Services shared by the screens. The billing service exists before any store opens.
 */
public class Constants {
	public static BillingService mBillingService = new BillingService();
}
