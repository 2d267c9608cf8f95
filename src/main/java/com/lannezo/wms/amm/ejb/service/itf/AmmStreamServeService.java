/*
 * Remote view of a second AMM service with two raw-List operations, one taking a GSRN number, both
 * also throwing RemoteException.
 */
package com.lannezo.wms.amm.ejb.service.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface AmmStreamServeService extends EJBObject
{
	public abstract List getAmmWorkorder(String gsrnNr) throws ApplicationException, RemoteException;
	public abstract void handleWorkorder(List workOrders) throws ApplicationException, RemoteException;
}
