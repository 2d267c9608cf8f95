/*
 * Declares the same per-field accessors and ContactBeanData transfer as the remote Contact
 * interface, for callers in the same JVM, so no method declares RemoteException. As in Contact,
 * the external flag has no accessor of its own and travels only inside ContactBeanData.
 */
package se.melritix.kss.ejb.entity.contact.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;

/**
 * This is the local interface for Contact Entity.
 */
public interface ContactLocal extends EJBLocalObject {
    public String getConContactId();

    public void setConContactId(String conContactId);

    public String getConContactType();

    public void setConContactType(String conContactType);

    public String getConOrgNo();

    public void setConOrgNo(String conOrgNo);

    public String getConFirstName();

    public void setConFirstName(String conFirstName);

    public String getConLastName();

    public void setConLastName(String conLastName);

    public String getConCenturyCode();

    public void setConCenturyCode(String conCenturyCode);

    public String getConSniCode();

    public void setConSniCode(String conSniCode);

    public boolean isConOrgValidate();

    public void setConOrgValidate(boolean conOrgValidate);

    public String getConOrgNoFormated();

    public void setConOrgNoFormated(String conOrgNoFormated);

    public boolean isExtranet();

    public void setExtranet(boolean extranet);

    /**
     * Returns every field, external included, as one ContactBeanData.
     */
    public ContactBeanData getData();

    public void setData(ContactBeanData data);
}
