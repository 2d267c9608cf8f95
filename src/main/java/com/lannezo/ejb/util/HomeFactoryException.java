package com.lannezo.ejb.util;

/**
 * Thrown by EJBHomeFactory when a home or local service cannot be looked up or narrowed.
 */
public class HomeFactoryException extends Exception {

	/**
	 * Keeps the failure as cause, and the message becomes the cause's toString().
	 */
	public HomeFactoryException(Exception e) {
		super(e);
	}
}
