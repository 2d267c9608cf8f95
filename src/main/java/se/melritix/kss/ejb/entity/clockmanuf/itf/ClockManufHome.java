/*
 * Remote home for the manufacturer entity. create builds an entity from a data holder, and
 * findByPrimaryKey looks one up by its key. COMP_NAME is the lookup name inside the component's
 * java:comp/env context, while JNDI_NAME is a plain name without that prefix.
 */
package se.melritix.kss.ejb.entity.clockmanuf.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufPK;

public interface ClockManufHome extends EJBHome {

    public static final String COMP_NAME = "java:comp/env/ejb/ClockManufBean";

    public static final String JNDI_NAME = "ejb/entity/clockmanuf/ClockManuf";


    public ClockManuf create( ClockManufBeanData dataHolder )
            throws EJBException, RemoteException, CreateException;

    public ClockManuf findByPrimaryKey( ClockManufPK primaryKey )
            throws RemoteException, FinderException;

}
