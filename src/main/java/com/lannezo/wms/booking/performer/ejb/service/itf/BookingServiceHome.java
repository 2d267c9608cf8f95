/*
 * Remote home for BookingService: a client looks this home up by one of the two names below and
 * calls create() to obtain a BookingService stub.
 */
package com.lannezo.wms.booking.performer.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface BookingServiceHome extends EJBHome {
    public static final String COMP_NAME = "java:comp/env/ejb/BookingServiceBean";
    public static final String JNDI_NAME = "ejb/service/booking/BookingService";

  public BookingService create() throws CreateException, RemoteException;

}
