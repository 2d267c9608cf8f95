/*
 * Local view with the same two raw-List operations as AmmStreamServeService, minus
 * RemoteException.
 */
package com.lannezo.wms.amm.ejb.service.itf;

import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface AmmStreamServeServiceLocal extends EJBLocalObject
{
	public List getAmmWorkorder(String gsrnNr) throws ApplicationException;
	public void handleWorkorder(List workOrders) throws ApplicationException;
}
