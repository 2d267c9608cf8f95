/*
 * Local component view of the product entity, matching Product method for method but without
 * RemoteException, for callers that obtain it through ProductHomeLocal. Under the EJB local-view
 * contract, arguments and results pass by reference, so a ProductBeanData given to setData or
 * received from getData is not serialized on the way.
 */
package se.melritix.kss.ejb.entity.product.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.product.ProductBeanData;

public interface ProductLocal 
        extends EJBLocalObject
{
    
    public ProductBeanData getData();
    
    public void setData(ProductBeanData data);
    
    /**
     * One getter and setter per ProductBeanData string field; noMoveLetter has no accessor here.
     */
    public String getPrProductId();
    
    public void setPrProductId(String prProductId);
    
    public String getPrProductCode();
    
    public void setPrProductCode(String prProductCode);
    
    public String getPrProductNameInternal();
    
    public void setPrProductNameInternal(String prProductNameInternal);
    
    public String getPrDebitSystemId();
    
    public void setPrDebitSystemId(String prDebitSystemId);
    
    public String getPrTimeDivisionId();
    
    public void setPrTimeDivisionId(String prTimeDivisionId);
    
    public String getPrStartDate();
    
    public void setPrStartDate(String prStartDate);
    
    public String getPrEndDate();
    
    public void setPrEndDate(String prEndDate);
    
    public String getPrEndDateNewContract();
    
    public void setPrEndDateNewContract(String prEndDateNewContract);
    
    public String getPrGroupId();
    
    public void setPrGroupId(String prGroupId);
    
    public String getPrProductNameExternal();
    
    public void setPrProductNameExternal(String prProductNameExternal);
    
}
