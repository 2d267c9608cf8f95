/*
 * Remote EJB component interface for verification cases. CompositeVerificationVO is both passed to
 * and returned from load and save, and searchVerification takes one and returns a Collection whose
 * element type the signature leaves open. Three no-argument methods return Collections,
 * getCaseDocument fetches one document by an id string, and cases are closed by CaseBeanData or
 * destroyed by case number and action type.
 */
package se.melritix.kss.ejb.service.cases.incomecase.verification.itf;

import java.util.Collection;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBeanData;
import se.melritix.kss.ejb.service.cases.incomecase.verification.CompositeVerificationVO;

public interface VerificationService extends javax.ejb.EJBObject   {
	public void closeVerification(CaseBeanData cbData) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException 	;
	/**
	 * Unlike closeVerification, identifies the case by its number string rather than by
	 * CaseBeanData.
	 */
	public void destroyCase(String caseNumber, String actionType) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException 	;
	public CaseDocumentBeanData getCaseDocument(String cdId) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException 	;
	public Collection getVerificationBiconductorAreaList() throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException 	;
	public Collection getVerificationContractorList() throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException 	;
	public Collection getVerificationStatusTypeList() throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException 	;
	public CompositeVerificationVO loadVerification(CompositeVerificationVO compPIVO) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException 	;
	public CompositeVerificationVO saveVerification(CompositeVerificationVO compPIVO) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException 	;
	public Collection searchVerification(CompositeVerificationVO compPIVO) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException 	;
}
