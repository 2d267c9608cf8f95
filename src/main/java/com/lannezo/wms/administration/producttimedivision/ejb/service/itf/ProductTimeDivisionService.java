/*
 * Remote EJB component interface for creating, updating, finding and removing product time
 * division records, plus a separate create and remove pair for what the method names call the Func
 * variant. Every method takes a ProductTimeDivisionData and can throw ApplicationException or
 * RemoteException.
 */
package com.lannezo.wms.administration.producttimedivision.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.producttimedivision.data.ProductTimeDivisionData;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface ProductTimeDivisionService extends EJBObject {

	/**
	 * Returns a raw List, so callers cast each element themselves.
	 */
	public List findProductTimeDivisionsByData(
			ProductTimeDivisionData data ) throws ApplicationException, RemoteException;
	
	public ProductTimeDivisionData updateProductTimeDivisionData(
			ProductTimeDivisionData data ) throws ApplicationException, RemoteException;
	
	public ProductTimeDivisionData createProductTimeDivisionData(
			ProductTimeDivisionData data ) throws ApplicationException, RemoteException;
	
	public void removeProductTimeDivision(
			ProductTimeDivisionData data )	throws ApplicationException, RemoteException;
	
	public ProductTimeDivisionData createProductTimeDivisionFuncData(
			ProductTimeDivisionData data ) throws ApplicationException, RemoteException;

	public void removeProductTimeDivisionFunc(
			ProductTimeDivisionData data ) throws ApplicationException, RemoteException;
	
}
