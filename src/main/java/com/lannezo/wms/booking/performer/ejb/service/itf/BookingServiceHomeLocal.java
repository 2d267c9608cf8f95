/*
 * Local home for BookingServiceLocal, reachable only inside the same container. Its create()
 * declares no RemoteException and returns a local reference rather than a stub.
 */
package com.lannezo.wms.booking.performer.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface BookingServiceHomeLocal extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/BookingServiceBeanLocal";
    public static final String JNDI_NAME = "ejb/service/booking/BookingServiceLocal";

    public BookingServiceLocal create() throws CreateException;
}
