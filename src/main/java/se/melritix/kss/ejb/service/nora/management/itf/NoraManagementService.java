/*
 * Remote component interface of the Nora management session bean, obtained through
 * NoraManagementServiceHome.create(); each of its thirteen methods returns one lookup list as a
 * raw Collection whose element type is not fixed here.
 */
package se.melritix.kss.ejb.service.nora.management.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface NoraManagementService extends EJBObject {
	/**
	 * Every method declares RemoteException because calls cross RMI; return values are serialized
	 * to the caller, so changing a returned Collection does not change the bean's own data.
	 */
	public Collection getAreaCodeList() throws RemoteException;
	public Collection getAssignerList() throws RemoteException;	
	public Collection getAttestList() throws RemoteException;	
	public Collection getBorrowerList() throws RemoteException;	
	public Collection getCountryCodeList() throws RemoteException;		
	public Collection getMunicipalityList() throws RemoteException;			
	public Collection getProductionKeyTypeList() throws RemoteException;		
	public Collection getProductionLoanTypeList() throws RemoteException;			
	public Collection getErrorReportPurposeList() throws RemoteException;					
	public Collection getErrorReportStatusList() throws RemoteException;							
	public Collection getCreateErrorReportUserList() throws RemoteException;								
	public Collection getErrorReportSourceList() throws RemoteException;								
	public Collection getErrorReportTypeList() throws RemoteException;										
}
