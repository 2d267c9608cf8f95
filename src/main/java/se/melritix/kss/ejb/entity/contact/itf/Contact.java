/*
 * Declares the remote client view of a contact entity: per-field getters and setters, plus
 * whole-record transfer through ContactBeanData, with every method able to throw RemoteException.
 * The external flag has no accessor here and is reachable only inside the ContactBeanData passed
 * through getData and setData.
 */
package se.melritix.kss.ejb.entity.contact.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;

/**
 * This is the remote interface for Contact Entity.
 */
public interface Contact extends EJBObject {
    public String getConContactId() throws RemoteException;

    public void setConContactId(String conContactId) throws RemoteException;

    public String getConContactType() throws RemoteException;

    public void setConContactType(String conContactType) throws RemoteException;

    public String getConOrgNo() throws RemoteException;

    public void setConOrgNo(String conOrgNo) throws RemoteException;

    public String getConFirstName() throws RemoteException;

    public void setConFirstName(String conFirstName) throws RemoteException;

    public String getConLastName() throws RemoteException;

    public void setConLastName(String conLastName) throws RemoteException;

    public String getConCenturyCode() throws RemoteException;

    public void setConCenturyCode(String conCenturyCode) throws RemoteException;

    public String getConSniCode() throws RemoteException;

    public void setConSniCode(String conSniCode) throws RemoteException;

    public boolean isConOrgValidate() throws RemoteException;

    public void setConOrgValidate(boolean conOrgValidate) throws RemoteException;

    public String getConOrgNoFormated() throws RemoteException;

    public void setConOrgNoFormated(String conOrgNoFormated) throws RemoteException;

    public boolean isExtranet() throws RemoteException;

    public void setExtranet(boolean extranet) throws RemoteException;

    /**
     * Returns all fields in one serializable ContactBeanData, so a remote caller reads them in a
     * single call rather than one call per getter.
     */
    public ContactBeanData getData() throws RemoteException;

    /**
     * Sends every field in one ContactBeanData instead of one remote call per setter.
     */
    public void setData(ContactBeanData data) throws RemoteException;
}
