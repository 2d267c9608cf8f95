/*
 * Declares how remote clients create and look up ContactPrefComm entities. create takes a full
 * data holder. findByData uses a data holder as a query and returns a Collection of matches.
 * findByPrimaryKey returns one entity for a ContactPrefCommPK.
 */
package se.melritix.kss.ejb.entity.contactprefcomm.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.contactprefcomm.ContactPrefCommBeanData;
import se.melritix.kss.ejb.entity.contactprefcomm.ContactPrefCommPK;

/**
 * Home interface for ContactPrefComm.
 */
public interface ContactPrefCommHome
   extends EJBHome
{
    /**
     * Name used for lookup through the component's java:comp/env environment, while JNDI_NAME is
     * the global binding.
     */
    public static final String COMP_NAME="java:comp/env/ejb/ContactPrefCommBean";
    public static final String JNDI_NAME = "ejb/entity/contactprefcomm/ContactPrefComm";

    ContactPrefComm create(ContactPrefCommBeanData dataHolder)
            throws RemoteException, CreateException;
    
    Collection findByData(ContactPrefCommBeanData key)
            throws RemoteException, FinderException;
    
    ContactPrefComm findByPrimaryKey(ContactPrefCommPK key)
            throws RemoteException, FinderException;
}
