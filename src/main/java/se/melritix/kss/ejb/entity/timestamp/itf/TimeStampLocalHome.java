/*
 * Local home interface for the timestamp entity bean, mirroring TimeStampHome for callers in the
 * same container. create and findByPrimaryKey return TimeStampLocal objects and findByCriteria
 * returns a Collection, all without RemoteException.
 */
package se.melritix.kss.ejb.entity.timestamp.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampPK;

public interface TimeStampLocalHome extends EJBLocalHome {
    /**
     * Component-environment and global JNDI names for the local home, distinct from the remote
     * names in TimeStampHome.
     */
    String COMP_NAME = "java:comp/env/ejb/TimeStampBeanLocal";
    String JNDI_NAME = "ejb/entity/timestamp/TimeStampLocal";

    public TimeStampLocal create(TimeStampBeanData data) throws CreateException;

    /**
     * @exception FinderException
     */
    public Collection findByCriteria() throws FinderException;

    /**
     * @exception FinderException
     */
    public TimeStampLocal findByPrimaryKey(TimeStampPK key) throws FinderException;
}
