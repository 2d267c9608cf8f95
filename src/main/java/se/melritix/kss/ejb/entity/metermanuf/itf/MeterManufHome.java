/*
 * Remote home of the MeterManuf entity that clients use to create an entity from a
 * MeterManufBeanData or find one by MeterManufPK, each returning the remote view.
 */
package se.melritix.kss.ejb.entity.metermanuf.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufPK;

public interface MeterManufHome extends EJBHome {

    /**
     * COMP_NAME is the component-environment reference, and JNDI_NAME is the global lookup name.
     */
    public static final String COMP_NAME="java:comp/env/ejb/MeterManufBean";
    public static final String JNDI_NAME="ejb/entity/metermanuf/MeterManuf";

    public MeterManuf create(MeterManufBeanData data)
        throws
            EJBException,
            RemoteException,
            CreateException;

    public MeterManuf findByPrimaryKey(MeterManufPK key)
        throws RemoteException, FinderException;

}
