/*
 * A LogicException subtype whose constructor only passes its message on.
 */
package se.melritix.kss.ejb.service.product;

import com.lannezo.exception.LogicException;

public class PriceOnProductNotFoundException extends LogicException {
	public PriceOnProductNotFoundException (String msg) {
		super(msg);
	}
}
