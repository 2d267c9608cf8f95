/*
 * Remote home for OrderService that holds its JNDI and component-environment lookup names;
 * create() returns a remote OrderService reference.
 */
package se.melritix.kss.ejb.service.nora.order.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface OrderServiceHome extends EJBHome
{
    public final static String JNDI_NAME  = "ejb/service/order/OrderService";
    public final static String COMP_NAME  = "java:comp/env/ejb/OrderServiceBean";

    public OrderService create() throws CreateException,RemoteException;
}
