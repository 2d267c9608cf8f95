/*
 * Declares the remote business interface returned by the remote home's create(). It has three
 * operations: search cases from a ChangeHandlerBeanData, re-read a list of cases, and set a new
 * handler on a list of cases. Each operation can fail with ApplicationException or
 * RemoteException.
 */
package com.lannezo.wms.administration.general.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.general.data.ChangeHandlerBeanData;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

public interface GeneralAdministrationService extends EJBObject {
    
   
    public ArrayList searchCasesToChangeHandler(ChangeHandlerBeanData cHBD) throws ApplicationException, RemoteException;

    public ArrayList readCases(ArrayList arende) throws ApplicationException, RemoteException;

    public ArrayList updateHandler(ArrayList arende,String handlerUser) throws ApplicationException, RemoteException;
    
}
