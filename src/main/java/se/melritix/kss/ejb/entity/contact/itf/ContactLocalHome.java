/*
 * Declares the local factory and finders matching ContactHome. They return ContactLocal references
 * and throw only CreateException or FinderException.
 */
package se.melritix.kss.ejb.entity.contact.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contact.ContactPK;

/**
 * This is the local home interface for Contact Entity.
 */
public interface ContactLocalHome extends EJBLocalHome {
    /**
     * These names differ from ContactHome's by the Local suffix, so the remote and local views can
     * be bound side by side.
     */
    public String COMP_NAME = "java:comp/env/ejb/ContactBeanLocal";
    public String JNDI_NAME = "ejb/entity/contact/ContactLocal";

    public ContactLocal create(ContactBeanData data) throws CreateException;

    public ContactLocal findByPrimaryKey(ContactPK key) throws FinderException;

    public ContactLocal findByData(ContactBeanData data) throws FinderException;

    public Collection findByOrgNo(String pOrgNo) throws FinderException;
}
