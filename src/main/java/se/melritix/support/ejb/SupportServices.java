/*
 * Declares the remote business interface of the support services session bean, which clients
 * obtain through SupportServicesHome.create(). Its operations cover searching, reading, saving,
 * adding and removing support cases, sending case mails, reading lookup lists and reading or
 * saving case documents. Every method can fail with RemoteException because the call may cross the
 * network. Cases travel as SupportBeanData values, and the two document-saving variants return a
 * SupportCompositeVO.
 */
package se.melritix.support.ejb;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface SupportServices extends EJBObject 
{
    /**
     * Returns a ValueListHandler rather than a list, so callers read the results through that
     * handler. A bad criteria object can surface as ParameterException.
     */
    public com.lannezo.util.ValueListHandler findSupportCases(se.melritix.support.dao.SupportCriteria criteria) throws java.rmi.RemoteException, com.lannezo.exception.ApplicationException, com.lannezo.exception.ParameterException;

    /**
     * The case id is passed as a String here, although SupportLocal exposes it as an Integer.
     */
    public se.melritix.support.ejb.SupportBeanData findSupportCase(java.lang.String supportId) 
                throws java.rmi.RemoteException, com.lannezo.exception.LogicException;

    public se.melritix.support.ejb.SupportBeanData saveSupportCase(se.melritix.support.ejb.SupportBeanData data) 
                throws java.rmi.RemoteException, com.lannezo.exception.LogicException;

    public se.melritix.support.ejb.SupportBeanData addSupportCase(se.melritix.support.ejb.SupportBeanData data) 
                throws java.rmi.RemoteException, com.lannezo.exception.ApplicationException;

    public se.melritix.support.ejb.SupportBeanData sendDescriptionMailFromUser(se.melritix.support.ejb.SupportBeanData data) 
                throws java.rmi.RemoteException, com.lannezo.exception.ApplicationException;

    /**
     * listVector is a raw Vector, so the compiler does not check its element type; callers must
     * pass what the implementation expects.
     */
    public void sendMailToLists(se.melritix.support.ejb.SupportBeanData data, Vector listVector) 
                throws java.rmi.RemoteException, com.lannezo.exception.ApplicationException;

    public se.melritix.support.ejb.SupportBeanData sendHelpdeskResponseMail(se.melritix.support.ejb.SupportBeanData data) 
                throws java.rmi.RemoteException, com.lannezo.exception.ApplicationException;

    public void forwardToManagement(se.melritix.support.ejb.SupportBeanData data) 
                throws java.rmi.RemoteException, com.lannezo.exception.ApplicationException;

    public se.melritix.support.ejb.SupportBeanData sendManagementResponseMail(se.melritix.support.ejb.SupportBeanData data) 
                throws java.rmi.RemoteException, com.lannezo.exception.ApplicationException;

    public void removeSupportCase(se.melritix.support.ejb.SupportBeanData data) 
                throws java.rmi.RemoteException, com.lannezo.exception.LogicException;

	/**
	 * The four lookup getters return raw Vectors and share the same exception contract.
	 */
	public Vector getAdminList() throws java.rmi.RemoteException, com.lannezo.exception.ApplicationException;
    public Vector getCategoryList() throws java.rmi.RemoteException, com.lannezo.exception.ApplicationException;
    public Vector getVersionList() throws java.rmi.RemoteException, com.lannezo.exception.ApplicationException;
    public Vector getApplicationList() throws java.rmi.RemoteException, com.lannezo.exception.ApplicationException;

    public int deleteMeterReadingSupportIssuesForInstallation(java.lang.String installationId)
                                                       throws java.rmi.RemoteException, com.lannezo.exception.ApplicationException;

    public String getSupportSuperUser(java.lang.String loginName) throws java.rmi.RemoteException, com.lannezo.exception.ApplicationException;

    public SupportCompositeVO addSupportCaseWithDocument(SupportBeanData data, SupportDocumentVO document)
                throws java.rmi.RemoteException, com.lannezo.exception.ApplicationException;

	/**
	 * Unlike the methods above, these last three lack the public modifier, which changes nothing
	 * because interface methods are implicitly public. The two document reads declare DAOException
	 * and ConstraintException instead of ApplicationException.
	 */
	SupportCompositeVO saveSupportCaseWithDocument(SupportBeanData data, SupportDocumentVO document)
			throws  ApplicationException, RemoteException;
	SupportDocumentVO getSupportDocumentInfoOnly(String docId)
			throws DAOException, ConstraintException, RemoteException;
	SupportDocumentVO getSupportDocumentWithBytes(String docId)
			throws DAOException, ConstraintException, RemoteException;

}
