/*
 * Forwards grid price area searches, creates and removes, for both areas and their concession-area
 * records, from the client to a remote EJB service. init must run before any other call: it
 * initialises the base delegate with the principal, looks up the service home by JNDI name and
 * creates the service stored in the field. Each forwarding method converts an EJBException into a
 * ClientException. It hands a RemoteException to ExceptionParser.parse and throws what that
 * returns.
 */
package com.lannezo.wms.administration.gridpricearea.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.administration.gridpricearea.data.GridPriceAreaData;
import com.lannezo.wms.administration.gridpricearea.ejb.service.itf.GridPriceAreaService;
import com.lannezo.wms.administration.gridpricearea.ejb.service.itf.GridPriceAreaServiceHome;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

public class GridPriceAreaDelegate extends BaseDelegate {

	public GridPriceAreaDelegate() {
	}
	/**
	 * Set only by init and shared by every forwarding method.
	 */
	GridPriceAreaService service=null;
	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			super.init(principal);
			
			GridPriceAreaServiceHome serviceHome = (GridPriceAreaServiceHome)lookUpHome(GridPriceAreaServiceHome.class,
					"ejb/service/gridpricearea/GridPriceAreaService");
			service = serviceHome.create();
		} catch (ClientException e) {
			e.printStackTrace(System.out);
			throw e;
		} catch (Exception e) {
			e.printStackTrace(System.out);
			throw new ClientException("Exception in GridPriceAreaDelegate, could not look up GridPriceAreaDelegateService: " + e.getMessage());
		}
	}

	public List findGridPriceAreaByData(GridPriceAreaData data) throws ApplicationException {
		try {
			// The service's list is returned unchanged, with no filtering or copying here.
			List l = service.findGridPriceAreasByData(data);
			return l;
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a search for ProductTimeDivisionInfos was made",
					"Unexpected Error",
					getClass().getName() + "findProductTimeDivisionByData()", " ",
					ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}
	
	public GridPriceAreaData createGridPriceAreaData(GridPriceAreaData data) throws ApplicationException {
		try {
			// Because the service is remote, the argument travels by value. Changes the service
			// makes reach the caller only through the returned bean, so callers should use the
			// return value.
			return service.createGridPriceAreaData(data);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a MaterialInfo was about to be created",
					"Unexpected Error", getClass().getName()
							+ "createMaterialInfo()", " ", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}
	
	public void removeGridPriceAreaData(GridPriceAreaData data) throws ApplicationException {
		try {
			// Nothing is returned, so the caller learns of a failed removal only through the
			// thrown exception.
			service.removeGridPriceAreaData(data);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a MaterialInfo was about to be removed",
					"Unexpected Error", getClass().getName()
							+ "removeMaterialInfo()", " ", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}
	
	public void removeConcGridPriceAreaData(GridPriceAreaData data) throws ApplicationException {
		try {
			service.removeConcGridPriceAreaData(data);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a MaterialInfo was about to be removed",
					"Unexpected Error", getClass().getName()
							+ "removeMaterialInfo()", " ", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}
	
	public GridPriceAreaData createConcGridPriceArea(GridPriceAreaData data) throws ApplicationException {
		try {
			// Calls createConcGridPriceAreaData, which is a separate service operation from the
			// plain area create.
			return service.createConcGridPriceAreaData(data);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a MaterialInfo was about to be created",
				"Unexpected Error", getClass().getName()
						+ "createMaterialInfo()", " ", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}
}
