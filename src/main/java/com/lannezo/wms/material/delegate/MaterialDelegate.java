/*
 * Client-side wrapper around the remote material service. init must run first: it looks up the
 * home interface under a fixed JNDI name and creates the service stub that every other method
 * calls through. Each create, update, find and remove passes its argument to the matching service
 * method and returns that method's result. A container EJBException is turned into a
 * ClientException that carries a message and a method label. A RemoteException is handed to
 * ExceptionParser.parse, so callers get the exception type that parse produces instead of the
 * transport one.
 */
package com.lannezo.wms.material.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.material.data.MaterialData;
import com.lannezo.wms.material.ejb.service.itf.MaterialService;
import com.lannezo.wms.material.ejb.service.itf.MaterialServiceHome;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

public class MaterialDelegate extends BaseDelegate {
	/**
	 * Stays null until init succeeds, so calling any other method first throws
	 * NullPointerException, which none of the catch clauses handle.
	 */
	MaterialService service = null;

	public void init(FortumGenericPrincipal p) throws ClientException {
		try {
			super.init(p);
			MaterialServiceHome serviceHome =
				(MaterialServiceHome) lookUpHome(
					MaterialServiceHome.class,
					"ejb/service/material/MaterialService");
			service = serviceHome.create();
		} catch (ClientException cie) {
			// A ClientException from super.init or the lookup is logged and rethrown unchanged.
			// Because this clause comes before the generic one, it is not wrapped a second time.
			cie.printStackTrace(System.out);
			throw cie;
		} catch (Exception ex) {
			// Any other failure, for example home.create() failing, is logged and wrapped into a
			// new ClientException that keeps only the original message text.
			ex.printStackTrace(System.out);
			throw new ClientException(
				"Exception in MaterialInfoDelegate, could not look up MaterialInfoDelegateService: "
					+ ex.getMessage());
		}
	}
	
	public MaterialData createMaterial(MaterialData material)
	throws ApplicationException {
	try {
		return service.createMaterial(material);
	} catch (EJBException ejbe) {
		throw new ClientException("An unexpected error occurred when a MaterialInfo was about to be created",
			"Unexpected Error",
			getClass().getName() + "createMaterialInfo()",
			" ",
			ejbe);
	} catch (RemoteException re) {
		throw ExceptionParser.parse(re);
	}
}


public MaterialData updateMaterial(MaterialData material)
	throws ApplicationException {
	try {
		return service.updateMaterial(material);
	} catch (EJBException ejbe) {
		throw new ClientException("An unexpected error occurred when a MaterialInfo was about to be updated",
			"Unexpected Error",
			getClass().getName() + "updateMaterialInfo()",
			" ",
			ejbe);
	} catch (RemoteException re) {
		throw ExceptionParser.parse(re);
	}
}

/**
 * The searched key is written into the error message, so a failed lookup can be traced back to the
 * value asked for.
 */
public MaterialData findMaterialInfoByPrimaryKey(String pk) throws ApplicationException {
	try {
		MaterialData mdata = service.findMaterialByPrimaryKey(pk);
		return mdata;
	} catch (EJBException ejbe) {
		throw new ClientException("An unexpected error occurred when a search for the MaterialInfo with primary key '"
				+ pk + "' was made",
			"Unexpected Error",
			getClass().getName() + "findMaterialInfoByPrimaryKey()",
			"FocusRegisterHantering",
			ejbe);
	} catch (RemoteException re) {
		throw ExceptionParser.parse(re);
	}
}



/**
 * Returns the service's untyped list for the fields set in the template, with no filtering or
 * conversion done here.
 */
public List findMaterialByData(MaterialData data) throws ApplicationException {
	try {
		return service.findMaterialsByData(data);
	} catch (EJBException ejbe) {
		throw new ClientException("An unexpected error occurred when a search for MaterialInfos was m   ade",
			"Unexpected Error",
			getClass().getName() + "findMaterialInfoByData()",
			" ",
			ejbe);
	} catch (RemoteException re) {
		throw ExceptionParser.parse(re);
	}
}



/**
 * Returns nothing on success. The service refuses the removal while case rows still refer to the
 * material, and that refusal reaches the caller as an exception.
 */
public void removeMaterial(MaterialData material)
	throws ApplicationException {
	try {
		service.removeMaterial(material);
	} catch (EJBException ejbe) {
		throw new ClientException("An unexpected error occurred when a MaterialInfo was about to be removed",
			"Unexpected Error",
			getClass().getName() + "removeMaterialInfo()",
			" ",
			ejbe);
	} catch (RemoteException re) {
		throw ExceptionParser.parse(re);
	}
}




}
