// Stand-in for Google Play in-app billing (a billing service, not rebuilt here): every purchase
// request answers unpaid. It buys and credits nothing, and keeps the product ids it was asked for.
package com.renretra.maze;

import java.util.ArrayList;
import java.util.List;

public class BillingService {
	private final List<String> requestedProducts = new ArrayList<String>();

	/**
	 * Returns false: the purchase is not made.
	 */
	public boolean requestPurchase(String productId, String developerPayload) {
		requestedProducts.add(productId);
		return false;
	}

	public List<String> getRequestedProducts() {
		return requestedProducts;
	}
}
