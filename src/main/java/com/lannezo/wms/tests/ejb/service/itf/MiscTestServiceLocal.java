/*
 * Local view of the MiscTestService bean; readCache has no RemoteException in its throws clause.
 */
package com.lannezo.wms.tests.ejb.service.itf;

import com.lannezo.exception.ApplicationException;

import javax.ejb.EJBLocalObject;

public interface MiscTestServiceLocal extends EJBLocalObject{
	public void readCache(long old) throws ApplicationException;

}
