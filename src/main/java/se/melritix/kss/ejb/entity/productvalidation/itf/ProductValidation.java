/*
 * Remote client view of the product validation entity, as returned by create and findByPrimaryKey
 * on the remote home. It offers the whole record at once through getData and setData, using the
 * data holder class, plus a getter and setter for each of the twelve fields. Every method declares
 * RemoteException because each call goes through the remote interface.
 */
package se.melritix.kss.ejb.entity.productvalidation.itf;

import se.melritix.kss.ejb.entity.productvalidation.ProductValidationBeanData;

public interface ProductValidation extends javax.ejb.EJBObject {

	/**
	 * Returns all twelve fields in one data object, so one remote call replaces twelve getter
	 * calls.
	 */
	public ProductValidationBeanData getData()
		throws java.rmi.RemoteException;
	public String getPvApartment () 
		throws java.rmi.RemoteException;
	public String getPvApartmentFuseExemption ()  
		throws java.rmi.RemoteException;
	public String getPvEndDate ()  
		throws java.rmi.RemoteException;
	public String getPvEndDateNewContract ()  
			throws java.rmi.RemoteException;
	public String getPvFuseClassId ()  
		throws java.rmi.RemoteException;
	public String getPvGridPriceAreaId ()  
		throws java.rmi.RemoteException;
	public String getPvSniCode ()  
		throws java.rmi.RemoteException;
	public String getPvPermanent ()  
		throws java.rmi.RemoteException;
	public String getPvProductId ()  
		throws java.rmi.RemoteException;
	public String getPvProductValidationId()  
		throws java.rmi.RemoteException;
	public String getPvStartDate ()  
		throws java.rmi.RemoteException;
	public String getPvTemporary ()  
		throws java.rmi.RemoteException;

	/**
	 * Writes every field from one data object in a single remote call.
	 */
	public void setData(ProductValidationBeanData aData)  
		throws java.rmi.RemoteException;
	public void setPvApartment (String  aPvApartment  ) 
		throws java.rmi.RemoteException;
	public void setPvApartmentFuseExemption (String  aPvApartmentFuseExemption  ) 
		throws java.rmi.RemoteException;
	public void setPvEndDate (String  aPvEndDate  ) 
		throws java.rmi.RemoteException;
	public void setPvEndDateNewContract (String  aPvEndDateNewContract  ) 
		throws java.rmi.RemoteException;
	public void setPvFuseClassId (String  aPvFuseClassId  ) 
		throws java.rmi.RemoteException;
	public void setPvGridPriceAreaId (String  aPvGridPriceAreaId  ) 
		throws java.rmi.RemoteException;
	public void setPvSniCode (String  aPvSniCode  ) 
		throws java.rmi.RemoteException;
	public void setPvPermanent (String  aPvPermanent  ) 
		throws java.rmi.RemoteException;
	public void setPvProductId (String  aPvProductId  ) 
		throws java.rmi.RemoteException;
	public void setPvProductValidationId(String aPvProductValidationId)
		throws java.rmi.RemoteException;
	public void setPvStartDate (String  aPvStartDate  ) 
		throws java.rmi.RemoteException;
	public void setPvTemporary (String  aPvTemporary  ) 
		throws java.rmi.RemoteException;
}
