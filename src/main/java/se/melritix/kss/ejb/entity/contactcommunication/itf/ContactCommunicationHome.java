/*
 * Declares the remote home that creates contact communication entities from a
 * ContactCommunicationBeanData. It also looks them up by primary key, by type and communication
 * value, or by contact and relation.
 */
package se.melritix.kss.ejb.entity.contactcommunication.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationPK;

public interface ContactCommunicationHome
    extends javax.ejb.EJBHome
{

    /**
     * COMP_NAME is the lookup name inside a component's java:comp/env environment, while JNDI_NAME
     * is the global name the home is bound under.
     */
    String COMP_NAME = "java:comp/env/ejb/ContactCommunicationBean";
    String JNDI_NAME = "ejb/entity/contactcommunication/ContactCommunication";

    ContactCommunication create(ContactCommunicationBeanData data)
        throws  CreateException,
                java.rmi.RemoteException;

    ContactCommunication findByDataAndGetFirst(String communicationType, String communication)
        throws  FinderException,
                java.rmi.RemoteException;

    /**
     * Returns a Collection of remote references, whereas findByDataAndGetFirst returns a single
     * one.
     */
    Collection findByData(String communicationType, String communication)
        throws  FinderException,
                java.rmi.RemoteException;

    ContactCommunication findByPrimaryKey(ContactCommunicationPK primaryKey)
        throws  FinderException,
                java.rmi.RemoteException;

    ContactCommunication findContactCommunicationByContactRelation(String contactId, String communicationType, String contactRelationId)
        throws  FinderException,
                java.rmi.RemoteException;

}
