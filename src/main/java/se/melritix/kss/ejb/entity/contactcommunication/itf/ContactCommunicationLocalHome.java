/*
 * Declares the local home that creates and finds contact communication entities, mirroring the
 * remote home but returning local references and throwing no RemoteException.
 */
package se.melritix.kss.ejb.entity.contactcommunication.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationPK;

public interface ContactCommunicationLocalHome
    extends javax.ejb.EJBLocalHome
{

    /**
     * Both names end in Local, which keeps them apart from the remote home's names.
     */
    String COMP_NAME = "java:comp/env/ejb/ContactCommunicationBeanLocal";
    String JNDI_NAME = "ejb/entity/contactcommunication/ContactCommunicationLocal";

    ContactCommunicationLocal create(ContactCommunicationBeanData data)
        throws CreateException;

    ContactCommunicationLocal findByDataAndGetFirst(String communicationType, String communication)
        throws  FinderException;

    /**
     * Returns every match as a Collection, whereas findByDataAndGetFirst returns a single local
     * reference.
     */
    Collection findByData(String communicationType, String communication)
        throws  FinderException;

    ContactCommunicationLocal findByPrimaryKey(ContactCommunicationPK primaryKey)
        throws  FinderException;

    ContactCommunicationLocal findContactCommunicationByContactRelation(String contactId, String communicationType, String contactRelationId)
        throws  FinderException;

}
