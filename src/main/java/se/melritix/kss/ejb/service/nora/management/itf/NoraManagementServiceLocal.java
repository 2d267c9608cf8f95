/*
 * Local component interface with the same thirteen lookup-list methods as NoraManagementService,
 * for callers inside the same container and without RemoteException.
 */
package se.melritix.kss.ejb.service.nora.management.itf;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface NoraManagementServiceLocal extends EJBLocalObject {
	/**
	 * Unlike the remote methods, results are passed by reference rather than serialized, so
	 * callers should treat a returned Collection as shared with the bean.
	 */
	public Collection getAreaCodeList();
	public Collection getAssignerList();	
	public Collection getAttestList();	
	public Collection getBorrowerList();	
	public Collection getCountryCodeList();		
	public Collection getMunicipalityList();			
	public Collection getProductionKeyTypeList();		
	public Collection getProductionLoanTypeList();			
	public Collection getErrorReportPurposeList();					
	public Collection getErrorReportStatusList();							
	public Collection getCreateErrorReportUserList();								
	public Collection getErrorReportSourceList();								
	public Collection getErrorReportTypeList();										
}
