/*
 * Each call builds a new WMSBookingHandlerImpl around the given connection, with no caching or
 * pooling.
 */
package com.lannezo.wms.booking.performer.handler;

import com.lannezo.exception.ApplicationException;

import java.sql.Connection;

public class WMSBookingHandlerFactory {
	
	public static WMSBookingHandler getInstance(Connection con)throws ApplicationException{
		return new WMSBookingHandlerImpl(con);
	}

}
