/*
 * Local home for NewBookingServiceLocal. Its create() returns an in-container reference and,
 * unlike the remote home, declares no RemoteException.
 */
package com.lannezo.wms.booking.performer.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface NewBookingServiceHomeLocal extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/NewBookingServiceBeanLocal";
    public static final String JNDI_NAME = "ejb/service/booking/NewBookingServiceLocal";

	public NewBookingServiceLocal create() throws CreateException;

}
