/*
 * Local home counterpart: create() returns an OrderServiceLocal for callers in the same JVM, with
 * no RemoteException, under its own local lookup names.
 */
package se.melritix.kss.ejb.service.nora.order.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface OrderServiceHomeLocal extends EJBLocalHome
{
    public final static String JNDI_NAME  = "ejb/service/order/OrderServiceLocal";
    public final static String COMP_NAME  = "java:comp/env/ejb/OrderServiceBeanLocal";

    public OrderServiceLocal create() throws CreateException;
}
