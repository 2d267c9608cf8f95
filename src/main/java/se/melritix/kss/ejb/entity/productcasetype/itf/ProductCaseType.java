/*
 * Remote client view of a product case type entity: one getter and setter per string field (its
 * own id, case type id, product id, start and end date) plus a bulk pair that moves all values at
 * once through a ProductCaseTypeBeanData holder. Every method can fail with RemoteException
 * because each call crosses the remote EJB boundary.
 */
package se.melritix.kss.ejb.entity.productcasetype.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypeBeanData;

public interface ProductCaseType extends EJBObject {

    String getPctProductCaseTypeId() throws RemoteException;

    void setPctProductCaseTypeId(String pctProductCaseTypeId) throws RemoteException;

    String getPctCaseTypeId() throws RemoteException;

    void setPctCaseTypeId(String pctCaseTypeId) throws RemoteException;

    String getPctProductId() throws RemoteException;

    void setPctProductId(String pctProductId) throws RemoteException;

    /**
     * Start and end dates travel as plain strings; this interface enforces no date type or format.
     */
    String getPctStartDate() throws RemoteException;

    void setPctStartDate(String pctStartDate) throws RemoteException;

    String getPctEndDate() throws RemoteException;

    void setPctEndDate(String pctEndDate) throws RemoteException;

    void setData(ProductCaseTypeBeanData dataHolder) throws RemoteException;

    ProductCaseTypeBeanData getData() throws RemoteException;
}
