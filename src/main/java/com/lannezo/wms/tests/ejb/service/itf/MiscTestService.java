/*
 * Remote client view of a session bean exposing a single readCache operation that takes a long.
 */
package com.lannezo.wms.tests.ejb.service.itf;

import com.lannezo.exception.ApplicationException;

import javax.ejb.EJBObject;

public interface MiscTestService extends EJBObject{
	public void readCache(long old) throws ApplicationException,java.rmi.RemoteException;

}
