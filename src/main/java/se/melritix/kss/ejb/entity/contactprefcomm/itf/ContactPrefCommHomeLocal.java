/*
 * Local counterpart of the remote home, for callers in the same container. It has the same create,
 * findByData and findByPrimaryKey operations, but they return ContactPrefCommLocal references and
 * declare only the EJB checked exceptions, without RemoteException.
 */
package se.melritix.kss.ejb.entity.contactprefcomm.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.contactprefcomm.ContactPrefCommBeanData;
import se.melritix.kss.ejb.entity.contactprefcomm.ContactPrefCommPK;

/**
 * Local home interface for ContactPrefCommLocal.
 */
public interface ContactPrefCommHomeLocal
   extends EJBLocalHome
{

    /**
     * Both names end in Local, which keeps them apart from the remote home's bindings.
     */
    public static final String JNDI_NAME = "ejb/entity/contactprefcomm/ContactPrefCommLocal";
    public static final String COMP_NAME = "java:comp/env/ejb/ContactPrefCommBeanLocal";

    ContactPrefCommLocal create(ContactPrefCommBeanData dataHolder)
            throws CreateException;
    
    Collection findByData(ContactPrefCommBeanData key)
            throws FinderException;
    
    ContactPrefCommLocal findByPrimaryKey(ContactPrefCommPK key)
            throws FinderException;
}
