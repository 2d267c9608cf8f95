/*
 * Declares the in-container view of the customer entity bean, so its methods declare no
 * RemoteException. It mirrors the remote property accessors and the bulk getData and setData
 * through CustomerBeanData, and adds the Verified and WorkplaceNo properties, which the remote
 * Customer view does not expose.
 */
package se.melritix.kss.ejb.entity.customer.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

public interface CustomerLocal extends EJBLocalObject {

    public String getCCenturyCode();
    public String getCContactCentre();
    public String getCCustomerBusinessCode();
    public String getCCustomerId();
    public String getCCustomerStatus();
    public String getCCustomerType();
    public String getCFirstName();
    public String getCLastName();
    public String getCOrgNo();
    /**
     * Verified and WorkplaceNo can be read or set only through this local view, not through the
     * remote one.
     */
    public String getVerified();
    public void setVerified(String verified);
    public String getWorkplaceNo();
    public void setWorkplaceNo(String workplaceNo);
    public String getCSniCode();
    public String getCSniCodeName();

    public void setCCenturyCode(String cCenturyCode);
    public void setCContactCentre(String cContactCentre);
    public void setCCustomerBusinessCode(String cCustomerBusinessCode);
    public void setCCustomerId(String cCustomerId);
    public void setCCustomerStatus(String cCustomerStatus);
    public void setCCustomerType(String cCustomerType);
    public void setCFirstName(String cFirstName);
    public void setCLastName(String cLastName);
    public void setCOrgNo(String cOrgNo);
    public void setCSniCode(String cSniCode);
    public void setCSniCodeName(String cSniCodeName);
    
    
    public CustomerBeanData getData();
    public void setData(CustomerBeanData Data);
}
