/*
 * Declares the local, same-JVM business interface of the support services bean, obtained through
 * SupportServicesHomeLocal.create(). It offers the same operations as the remote SupportServices
 * interface, but with imported short type names and without RemoteException, so each throws clause
 * lists only the application exceptions.
 */
package se.melritix.support.ejb;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ValueListHandler;

import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.support.dao.SupportCriteria;

public interface SupportServicesLocal extends EJBLocalObject {
	public ValueListHandler findSupportCases(SupportCriteria criteria)
			throws ApplicationException, ParameterException;

	/**
	 * Takes the case id as a String, matching the remote findSupportCase.
	 */
	public SupportBeanData findSupportCase(String caseId) throws LogicException;

	public SupportBeanData saveSupportCase(SupportBeanData caseData)throws LogicException;

	public SupportBeanData addSupportCase(SupportBeanData caseData)
			throws ApplicationException;

	public SupportBeanData sendDescriptionMailFromUser(SupportBeanData caseData)
			throws ApplicationException;

	/**
	 * listVector is raw, as in the remote interface, so its element type is unchecked.
	 */
	public void sendMailToLists(SupportBeanData supportBeanData,
			Vector listVector) throws ApplicationException;

	public SupportBeanData sendHelpdeskResponseMail(SupportBeanData caseData)
			throws ApplicationException;

	public void forwardToManagement(SupportBeanData supportBeanData)
			throws ApplicationException;

	public SupportBeanData sendManagementResponseMail(SupportBeanData caseData)
			throws ApplicationException;

	public void removeSupportCase(SupportBeanData caseData) throws LogicException;

	public Vector getAdminList() throws ApplicationException;

	public Vector getCategoryList() throws ApplicationException;

	public Vector getVersionList() throws ApplicationException;

	public Vector getApplicationList() throws ApplicationException;

	/**
	 * This declaration and the next three omit public, which has no effect because interface
	 * methods are implicitly public.
	 */
	int deleteMeterReadingSupportIssuesForInstallation(
			String installationId) throws ApplicationException;

	String getSupportSuperUser(String loginName) throws ApplicationException;

	SupportCompositeVO addSupportCaseWithDocument(SupportBeanData supportData,	SupportDocumentVO documentData) throws ApplicationException;

	SupportCompositeVO saveSupportCaseWithDocument(SupportBeanData supportData, SupportDocumentVO documentData) throws ApplicationException;

	/**
	 * Both document reads declare DAOException and ConstraintException rather than
	 * ApplicationException.
	 */
	public SupportDocumentVO getSupportDocumentInfoOnly(String docId) throws DAOException, ConstraintException;

	public SupportDocumentVO getSupportDocumentWithBytes(String docId) throws DAOException, ConstraintException;
}
