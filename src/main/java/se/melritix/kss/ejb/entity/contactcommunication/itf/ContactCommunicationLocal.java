/*
 * Declares the local view of the contact communication entity. It has the same reads, writes and
 * finder-style methods as the remote interface, but is called within the same JVM and throws no
 * RemoteException.
 */
package se.melritix.kss.ejb.entity.contactcommunication.itf;

import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationPK;

public interface ContactCommunicationLocal
    extends javax.ejb.EJBLocalObject
{

    String getCcContactId();

    String getCcCommunicationType();

    String getCcCommunication();

    String getCcCommunicationId();

    String getCcContactRelationId();

    /**
     * As in the remote view, ccUseToContact can be reached only through getData and setData.
     */
    ContactCommunicationBeanData getData();

    void setData(ContactCommunicationBeanData data);

    void setCcContactId(String ccContactId);

    void setCcCommunicationType(String ccCommunicationType);

    void setCcCommunication(String ccCommunication);

    void setCcCommunicationId(String ccCommunicationId);

    void setCcContactRelationId(String ccContactRelationId);

    /**
     * Returns a primary key, not a local reference.
     */
    ContactCommunicationPK ejbFindByDataAndGetFirst(String communicationType, String communication)
        throws  FinderException;

    ContactCommunicationPK ejbFindContactCommunicationByContactRelation(String contactId, String communicationType, String contactRelationId)
        throws  FinderException;

}
