/*
 * Local counterpart of SenderHome for callers in the same container: the same create and
 * findByPrimaryKey, returning SenderLocal and without RemoteException. Its JNDI and java:comp/env
 * names differ from those of the remote home.
 */
package se.melritix.kss.ejb.entity.sender.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.sender.SenderBeanData;
import se.melritix.kss.ejb.entity.sender.SenderPK;

/**
 * Local home interface for Sender bean. 
 */
public interface SenderHomeLocal extends EJBLocalHome {
	public static final String JNDI_NAME = "ejb/entity/sender/SenderLocal";
	public static final String COMP_NAME = "java:comp/env/ejb/SenderBeanLocal";
    public SenderLocal findByPrimaryKey(SenderPK key) throws FinderException;
     
    public SenderLocal create(SenderBeanData data) throws CreateException;

}
