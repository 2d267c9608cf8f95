/*
 * Remote home for Sender entities: create makes a new entity from a SenderBeanData holder and
 * findByPrimaryKey looks one up by SenderPK, both returning the remote Sender view. COMP_NAME is a
 * java:comp/env name for lookup from inside a component; JNDI_NAME is the other lookup name.
 */
package se.melritix.kss.ejb.entity.sender.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.sender.SenderBeanData;
import se.melritix.kss.ejb.entity.sender.SenderPK;

/**
 * Home interface for Sender bean. 
 */
public interface SenderHome extends EJBHome {
	public static final String JNDI_NAME = "ejb/entity/sender/Sender";
	public static final String COMP_NAME = "java:comp/env/ejb/SenderBean";
    public Sender findByPrimaryKey(SenderPK key) throws FinderException, RemoteException;
     
    public Sender create(SenderBeanData data) throws CreateException, RemoteException;

}
