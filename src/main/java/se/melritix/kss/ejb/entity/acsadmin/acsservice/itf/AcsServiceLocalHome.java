/*
 * Local counterpart of AcsServiceHome for callers in the same container: the same create and
 * findByPrimaryKey, returning AcsServiceLocal and throwing no RemoteException, with its own pair
 * of lookup names ending in BeanLocal.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsservice.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServiceBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServicePK;

public interface AcsServiceLocalHome extends EJBLocalHome {

    AcsServiceLocal create(AcsServiceBeanData pData) throws CreateException;

    AcsServiceLocal findByPrimaryKey(AcsServicePK pKey) throws FinderException;


    // consts to build names
    public static final String JNDI_NAME = "ejb/entity/acsadmin/acsservice/AcsServiceBeanLocal";
    public static final String COMP_NAME = "java:comp/env/ejb/AcsServiceBeanLocal";
}
