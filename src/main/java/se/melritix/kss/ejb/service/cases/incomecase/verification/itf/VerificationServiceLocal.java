/*
 * Local EJB component interface for the verification service, for callers in the same application.
 * It mirrors VerificationService method for method, with identical parameters and return types but
 * without RemoteException. Callers obtain it through VerificationServiceHomeLocal.create().
 */
package se.melritix.kss.ejb.service.cases.incomecase.verification.itf;

import java.util.Collection;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBeanData;
import se.melritix.kss.ejb.service.cases.incomecase.verification.CompositeVerificationVO;

public interface VerificationServiceLocal extends javax.ejb.EJBLocalObject   {
	public void closeVerification(CaseBeanData cbData) throws com.lannezo.exception.ApplicationException 	;
	public void destroyCase(String caseNumber, String actionType) throws com.lannezo.exception.ApplicationException 	;
	public CaseDocumentBeanData getCaseDocument(String cdId) throws com.lannezo.exception.ApplicationException 	;
	/**
	 * The three list getters take no arguments, so a caller cannot narrow what they return through
	 * this interface.
	 */
	public Collection getVerificationBiconductorAreaList() throws com.lannezo.exception.ApplicationException 	;
	public Collection getVerificationContractorList() throws com.lannezo.exception.ApplicationException 	;
	public Collection getVerificationStatusTypeList() throws com.lannezo.exception.ApplicationException 	;
	public CompositeVerificationVO loadVerification(CompositeVerificationVO compPIVO) throws com.lannezo.exception.ApplicationException 	;
	public CompositeVerificationVO saveVerification(CompositeVerificationVO compPIVO) throws com.lannezo.exception.ApplicationException 	;
	/**
	 * Returns a raw Collection, so callers must cast its elements to whatever type the
	 * implementation places there.
	 */
	public Collection searchVerification(CompositeVerificationVO compPIVO) throws com.lannezo.exception.ApplicationException 	;

}
