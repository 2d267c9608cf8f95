/*
 * Local home for the same entity. It gives in-process callers create and findByPrimaryKey without
 * RemoteException, and its two names point to the local bean entry under java:comp/env and outside
 * it.
 */
package se.melritix.kss.ejb.entity.clockmanuf.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufPK;

public interface ClockManufHomeLocal extends EJBLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/ClockManufBeanLocal";

    public static final String JNDI_NAME = "ejb/entity/clockmanuf/ClockManufLocal";


    public ClockManufLocal create( ClockManufBeanData dataHolder )
            throws EJBException, CreateException;

    public ClockManufLocal findByPrimaryKey( ClockManufPK primaryKey )
            throws FinderException;

}
