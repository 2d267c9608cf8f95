/*
 * Forwards case-handler administration calls from the web tier to a remote EJB service. init must
 * run first: it initialises the base delegate with the caller's principal, looks up the service
 * home by JNDI name and creates the service, which every later call uses. Each forwarding method
 * turns an EJBException into a ClientException naming the operation. It passes a RemoteException
 * to ExceptionParser.parse and throws what that returns.
 */
package com.lannezo.wms.administration.general.web.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.administration.general.data.ChangeHandlerBeanData;
import com.lannezo.wms.administration.general.ejb.service.GeneralAdministrationService;
import com.lannezo.wms.administration.general.ejb.service.GeneralAdministrationServiceHome;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBException;

public class GeneralAdministrationDelegate extends BaseDelegate {

	/**
	 * Set only by init, and stays null if init was never called or did not complete.
	 */
	GeneralAdministrationService service=null;
	
	public GeneralAdministrationDelegate() {
		
	}

	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			super.init(principal);
			
			GeneralAdministrationServiceHome serviceHome = (GeneralAdministrationServiceHome)lookUpHome(GeneralAdministrationServiceHome.class,
					"ejb/service/general/GeneralAdministrationService");
			service = serviceHome.create();
		} catch (ClientException e) {
            e.printStackTrace(System.out);
			throw e;
		} catch (Exception e) {
            e.printStackTrace(System.out);
        	throw new ClientException("Exception in GeneralAdministrationDelegate, could not look up GeneralAdministrationDelegate: " + e.getMessage());
		}
	}

	public ArrayList searchCasesToChangeHandler(ChangeHandlerBeanData data) throws ApplicationException {
		try {
			return service.searchCasesToChangeHandler(data);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when " +
					"searching cases", "Unexpected Error", getClass()
					.getName()
					+ "searchCasesToChangeHandler()", "WMS", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	public ArrayList changeHandler(ChangeHandlerBeanData data, ArrayList cases) throws ApplicationException {
		try {
			// Only the new handler user is taken from data, and the cases to update come from the
			// cases argument. The list the service returns is passed back unchanged.
			return service.updateHandler(cases,data.getNewHandlerUser());
		} catch (EJBException ejbe) {
			throw new ClientException( "An unexpected error occurred when " +
					"a GeneralAdministrationDelegate was about to be updated",
					"Unexpected Error", getClass().getName()
							+ "changeHandler()", "WMS", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}	
	
	public ArrayList readCases(ArrayList cases) throws ApplicationException{
		try {
			return service.readCases(cases);
		} catch (EJBException ejbe) {
			throw new ClientException( "An unexpected error occurred when " +
					"a GeneralAdministrationDelegate was about to be read cases",
					"Unexpected Error", getClass().getName()+ "changeHandler()", "WMS", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}
	
}
