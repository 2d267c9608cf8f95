/*
 * Local business interface for callers in the same JVM. It declares the same three operations as
 * the remote interface, throwing only ApplicationException because local calls raise no
 * RemoteException.
 */
package com.lannezo.wms.administration.general.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.general.data.ChangeHandlerBeanData;

import java.util.ArrayList;

import javax.ejb.EJBLocalObject;

public interface GeneralAdministrationServiceLocal extends EJBLocalObject {
	
    
	
    public ArrayList searchCasesToChangeHandler(ChangeHandlerBeanData cHBD) throws ApplicationException;
	
    public ArrayList readCases(ArrayList arende) throws ApplicationException;

    public ArrayList updateHandler(ArrayList arende,String handlerUser) throws ApplicationException;
	
	
}
