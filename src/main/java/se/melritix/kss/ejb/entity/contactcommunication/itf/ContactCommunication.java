/*
 * Declares the remote view of the contact communication entity. Clients call these methods through
 * RemoteException-throwing stubs to read or change single fields, or to move all fields at once as
 * a ContactCommunicationBeanData through getData and setData.
 */
package se.melritix.kss.ejb.entity.contactcommunication.itf;

import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationPK;

public interface ContactCommunication
    extends javax.ejb.EJBObject
{

    String getCcContactId()
        throws java.rmi.RemoteException;

    String getCcCommunicationType()
        throws java.rmi.RemoteException;

    String getCcCommunication()
        throws java.rmi.RemoteException;

    String getCcCommunicationId()
        throws java.rmi.RemoteException;

    String getCcContactRelationId()
        throws java.rmi.RemoteException;

    /**
     * These are the only methods here that carry ccUseToContact, since no separate getter or
     * setter for it is declared.
     */
    ContactCommunicationBeanData getData()
        throws java.rmi.RemoteException;

    void setData(ContactCommunicationBeanData data)
        throws java.rmi.RemoteException;

    void setCcContactId(String ccContactId)
        throws java.rmi.RemoteException;

    void setCcCommunicationType(String ccCommunicationType)
        throws java.rmi.RemoteException;

    void setCcCommunication(String ccCommunication)
        throws java.rmi.RemoteException;

    void setCcCommunicationId(String ccCommunicationId)
        throws java.rmi.RemoteException;

    void setCcContactRelationId(String ccContactRelationId)
        throws java.rmi.RemoteException;

    /**
     * Declared on the component interface, these return a primary key rather than an entity
     * reference, unlike the home finders with similar names.
     */
    ContactCommunicationPK ejbFindByDataAndGetFirst(String communicationType, String communication)
        throws  FinderException,
                java.rmi.RemoteException;

    ContactCommunicationPK ejbFindContactCommunicationByContactRelation(String contactId, String communicationType, String contactRelationId)
        throws  FinderException,
                java.rmi.RemoteException;

}
