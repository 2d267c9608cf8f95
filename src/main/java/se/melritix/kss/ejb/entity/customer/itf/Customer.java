/*
 * Declares the remote client view of the customer entity bean: eleven string properties, each with
 * a getter and a setter, plus getData and setData, which move all values at once in a
 * CustomerBeanData holder. Every method declares RemoteException because calls go through the EJB
 * remote layer, so callers must handle that failure on each single property access.
 */
package se.melritix.kss.ejb.entity.customer.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

public interface Customer extends EJBObject {

    public String getCCenturyCode() throws RemoteException;
    public String getCContactCentre() throws RemoteException;
    public String getCCustomerBusinessCode() throws RemoteException;
    public String getCCustomerId() throws RemoteException;
    public String getCCustomerStatus() throws RemoteException;
    public String getCCustomerType() throws RemoteException;
    public String getCFirstName() throws RemoteException;
    public String getCLastName() throws RemoteException;
    public String getCOrgNo() throws RemoteException;
    public String getCSniCode() throws RemoteException;
    public String getCSniCodeName() throws RemoteException;
    
    public void setCCenturyCode(String cCenturyCode) throws RemoteException;
    public void setCContactCentre(String cContactCentre) throws RemoteException;
    public void setCCustomerBusinessCode(String cCustomerBusinessCode) throws RemoteException;
    public void setCCustomerId(String cCustomerId) throws RemoteException;
    public void setCCustomerStatus(String cCustomerStatus) throws RemoteException;
    public void setCCustomerType(String cCustomerType) throws RemoteException;
    public void setCFirstName(String cFirstName) throws RemoteException;
    public void setCLastName(String cLastName) throws RemoteException;
    public void setCOrgNo(String cOrgNo) throws RemoteException;
    public void setCSniCode(String cSniCode) throws RemoteException;
    public void setCSniCodeName(String cSniCodeName) throws RemoteException;
    
    
    /**
     * Reading or writing the whole holder takes one remote call instead of one call per property.
     */
    public CustomerBeanData getData() throws RemoteException;
    public void setData(CustomerBeanData Data) throws RemoteException;
}
