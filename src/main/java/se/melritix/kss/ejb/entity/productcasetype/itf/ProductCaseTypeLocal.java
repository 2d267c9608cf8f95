/*
 * Same-JVM view of the product case type entity, with the same field accessors and bulk data
 * holder pair as the remote interface. None of its methods throw RemoteException, because calls do
 * not cross a remote boundary.
 */
package se.melritix.kss.ejb.entity.productcasetype.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypeBeanData;

public interface ProductCaseTypeLocal extends EJBLocalObject {

    String getPctProductCaseTypeId();

    void setPctProductCaseTypeId(String pctProductCaseTypeId);

    String getPctCaseTypeId();

    void setPctCaseTypeId(String pctCaseTypeId);

    String getPctProductId();

    void setPctProductId(String pctProductId);

    String getPctStartDate();

    void setPctStartDate(String pctStartDate);

    String getPctEndDate();

    void setPctEndDate(String pctEndDate);

    void setData(ProductCaseTypeBeanData dataHolder);

    ProductCaseTypeBeanData getData();
}
