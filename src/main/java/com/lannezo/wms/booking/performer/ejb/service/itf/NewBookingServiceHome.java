/*
 * Remote home for NewBookingService: look it up by either name below, then call create() to get a
 * NewBookingService stub.
 */
package com.lannezo.wms.booking.performer.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface NewBookingServiceHome extends EJBHome {
    public static final String COMP_NAME = "java:comp/env/ejb/NewBookingServiceBean";
    public static final String JNDI_NAME = "ejb/service/booking/NewBookingService";

	public NewBookingService create() throws CreateException, RemoteException;

}
