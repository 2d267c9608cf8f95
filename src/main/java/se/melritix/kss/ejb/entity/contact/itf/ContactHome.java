/*
 * Declares the remote factory and finders for contact entities: create from a ContactBeanData,
 * plus lookups by primary key, by data and by organisation number, all able to throw
 * RemoteException.
 */
package se.melritix.kss.ejb.entity.contact.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contact.ContactPK;

/**
 * This is the home interface for Contact Entity.
 */
public interface ContactHome extends EJBHome {
    /**
     * Interface constants are implicitly public static final. COMP_NAME is the
     * component-environment lookup name and JNDI_NAME is the global binding name.
     */
    public String COMP_NAME = "java:comp/env/ejb/ContactBean";
    public String JNDI_NAME = "ejb/entity/contact/Contact";

    public Contact create(ContactBeanData data)
                   throws RemoteException, CreateException;

    public Contact findByPrimaryKey(ContactPK key)
                            throws RemoteException, FinderException;

    public Contact findByData(ContactBeanData data)
                       throws RemoteException, FinderException;

    public Collection findByOrgNo(String pOrgNo)
                           throws RemoteException, FinderException;
}
