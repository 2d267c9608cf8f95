/*
 * Remote home of the service entity: create builds a new entity from a filled AcsServiceBeanData,
 * findByPrimaryKey looks one up by its AcsServicePK, and the two constants give the names under
 * which this home is looked up.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsservice.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServiceBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServicePK;

public interface AcsServiceHome extends EJBHome {
    AcsService create(AcsServiceBeanData pData) throws CreateException, RemoteException;

    AcsService findByPrimaryKey(AcsServicePK pKey) throws FinderException, RemoteException;


    // consts to build names
    public static final String JNDI_NAME = "ejb/entity/acsadmin/acsservice/AcsServiceBean";
    public static final String COMP_NAME = "java:comp/env/ejb/AcsServiceBean";
}
