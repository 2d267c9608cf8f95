/*
 * Local home for callers in the same JVM, with the same create and findByPrimaryKey as
 * MeterManufHome, returning MeterManufLocal and without RemoteException.
 */
package se.melritix.kss.ejb.entity.metermanuf.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufPK;

public interface MeterManufHomeLocal extends EJBLocalHome {

    /**
     * These names carry a Local suffix, so they stay distinct from the remote home's names.
     */
    public static final String COMP_NAME="java:comp/env/ejb/MeterManufBeanLocal";
    public static final String JNDI_NAME="ejb/entity/metermanuf/MeterManufLocal";

    public MeterManufLocal create(MeterManufBeanData data)
        throws
            EJBException,
            CreateException;

    public MeterManufLocal findByPrimaryKey(MeterManufPK key)
        throws FinderException;

}
