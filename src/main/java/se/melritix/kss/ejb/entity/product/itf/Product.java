/*
 * Remote component view of a product entity bean that a client obtains from ProductHome. The
 * client reads or writes either the whole record at once through getData and setData, with
 * ProductBeanData as the carrier, or single fields through the per-field accessors. Every method
 * declares RemoteException, so each call is a remote invocation that can fail in transport, and
 * the data object crosses by serialization.
 */
package se.melritix.kss.ejb.entity.product.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.product.ProductBeanData;

public interface Product 
        extends EJBObject 
{
    
    /**
     * Returns all ten field values packed into one ProductBeanData in a single call.
     */
    public ProductBeanData getData() throws RemoteException;
    
    public void setData(ProductBeanData data) throws RemoteException;
    
    /**
     * One getter and setter per ProductBeanData string field; noMoveLetter has no accessor here.
     */
    public String getPrProductId() throws RemoteException;
    
    public void setPrProductId(String prProductId) throws RemoteException;
    
    public String getPrProductCode() throws RemoteException;
    
    public void setPrProductCode(String prProductCode) throws RemoteException;
    
    public String getPrProductNameInternal() throws RemoteException;
    
    public void setPrProductNameInternal(String prProductNameInternal) throws RemoteException;
    
    public String getPrDebitSystemId() throws RemoteException;
    
    public void setPrDebitSystemId(String prDebitSystemId) throws RemoteException;
    
    public String getPrTimeDivisionId() throws RemoteException;
    
    public void setPrTimeDivisionId(String prTimeDivisionId) throws RemoteException;
    
    public String getPrStartDate() throws RemoteException;
    
    public void setPrStartDate(String prStartDate) throws RemoteException;
    
    public String getPrEndDate() throws RemoteException;
    
    public void setPrEndDate(String prEndDate) throws RemoteException;
    
    public String getPrEndDateNewContract() throws RemoteException;
    
    public void setPrEndDateNewContract(String prEndDateNewContract) throws RemoteException;
    
    public String getPrGroupId() throws RemoteException;
    
    public void setPrGroupId(String prGroupId) throws RemoteException;
    
    public String getPrProductNameExternal() throws RemoteException;
    
    public void setPrProductNameExternal(String prProductNameExternal) throws RemoteException;
    
}
