/*
 * Remote home interface for the timestamp entity bean: it creates a TimeStamp from a
 * TimeStampBeanData and finds existing ones by criteria or by TimeStampPK.
 */
package se.melritix.kss.ejb.entity.timestamp.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampPK;

public interface TimeStampHome extends EJBHome {
    /**
     * COMP_NAME is looked up inside a component's own java:comp/env naming context, and JNDI_NAME
     * in the global namespace.
     */
    String COMP_NAME = "java:comp/env/ejb/TimeStampBean";
    String JNDI_NAME = "ejb/entity/timestamp/TimeStamp";

    public TimeStamp create(TimeStampBeanData data) throws RemoteException, CreateException;

    /**
     * @exception FinderException
     * @exception RemoteException
     */
    public Collection findByCriteria() throws RemoteException, FinderException;

    /**
     * @exception FinderException
     * @exception RemoteException
     */
    public TimeStamp findByPrimaryKey(TimeStampPK key) throws RemoteException, FinderException;
}
