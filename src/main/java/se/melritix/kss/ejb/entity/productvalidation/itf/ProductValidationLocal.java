/*
 * Local client view of the same entity for callers in the same JVM. It has the whole-record and
 * per-field methods of the remote interface, but none declares RemoteException.
 */
package se.melritix.kss.ejb.entity.productvalidation.itf;

import se.melritix.kss.ejb.entity.productvalidation.ProductValidationBeanData;

public interface ProductValidationLocal extends javax.ejb.EJBLocalObject {

	/**
	 * Returns all twelve fields together in one data object.
	 */
	public ProductValidationBeanData getData();
	public String getPvApartment ();
	public String getPvApartmentFuseExemption ();
	public String getPvEndDate ();
	public String getPvEndDateNewContract ();
	public String getPvFuseClassId ();
	public String getPvGridPriceAreaId ();
	public String getPvSniCode ();
	public String getPvPermanent ();
	public String getPvProductId ();
	public String getPvProductValidationId();
	public String getPvStartDate ();
	public String getPvTemporary ();

	/**
	 * Replaces the fields from one data object in a single call.
	 */
	public void setData(ProductValidationBeanData aData);
	public void setPvApartment (String  aPvApartment  );
	public void setPvApartmentFuseExemption (String  aPvApartmentFuseExemption  );
	public void setPvEndDate (String  aPvEndDate  );
	public void setPvEndDateNewContract (String  aPvEndDateNewContract  );
	public void setPvFuseClassId (String  aPvFuseClassId  );
	public void setPvGridPriceAreaId (String  aPvGridPriceAreaId  );
	public void setPvSniCode (String  aPvSniCode  );
	public void setPvPermanent (String  aPvPermanent  );
	public void setPvProductId (String  aPvProductId  );
	public void setPvProductValidationId(String aPvProductValidationId);
	public void setPvStartDate (String  aPvStartDate  );
	public void setPvTemporary (String  aPvTemporary  );
}
