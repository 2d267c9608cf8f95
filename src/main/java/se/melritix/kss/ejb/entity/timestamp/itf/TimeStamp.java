/*
 * Declares the remote component interface of an EJB 2.x entity bean for case timestamps, which
 * also carries a case type group, case type, new case status and related collections. Clients get
 * it through TimeStampHome. Every call goes over RMI, so each method declares RemoteException and
 * arguments and results travel as serialized copies. The setTimeStampValue overloads and
 * setTimeStampCaseIdRef take a TimeStampBeanData argument alongside identifiers. TimeStampLocal
 * offers the same operations to callers in the same container.
 */
package se.melritix.kss.ejb.entity.timestamp.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBObject;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;

/**
 * Instances are stubs returned by TimeStampHome.create or findByPrimaryKey. A RemoteException here
 * signals a transport or container failure rather than a business error.
 */
public interface TimeStamp extends EJBObject {

    /**
     * <P>
     * setTimeStampValue
     * 
     * @throws java.rmi.RemoteException
     * @throws javax.ejb.FinderException
     * </p>
     */
    public void setTimeStampValue(String timeStampId, String timeStampValue, String timeStampDate, TimeStampBeanData data)
            throws FinderException, RemoteException;

    
    /**
     * Add timestamp with specified status set
     */
    public void setTimeStampValue(final String caseId, final String caseTypeId, final String timeStampId, final String newCaseStatus, TimeStampBeanData data) throws FinderException,
            RemoteException;
    
    
    /**
     * Same as before but reference a specific case. 
     */
    public void setTimeStampCaseIdRef(final String caseId, final String caseTypeGroupId, final String caseTypeId, final String status, TimeStampBeanData data) throws RemoteException;

    /**
     * <P>
     * setTimeStampValue
     * 
     * @throws java.rmi.RemoteException
     * @throws javax.ejb.FinderException
     * </p>
     */
    public void setTimeStampValue(TimeStampVO timeStampVO) throws FinderException, RemoteException;

    /**
     * The result is serialized to the caller, so changing the returned Vector does not change the
     * bean; send the altered collection back with setTimeStampVec.
     */
    public Vector getTimeStampVec() throws RemoteException;

    public void setTimeStampVec(Vector timeStampVec) throws RemoteException;

    /**
     * The same copy rule as getTimeStampVec applies: only setTimeStampMap makes map changes reach
     * the bean.
     */
    public HashMap getTimeStampMap() throws RemoteException;

    public void setTimeStampMap(HashMap timeStampMap) throws RemoteException;

    public java.lang.String getCaseTypeGroupId() throws java.rmi.RemoteException;

    public void setCaseTypeGroupId(java.lang.String caseTypeGroupId) throws java.rmi.RemoteException;

    public java.lang.String getCaseTypeId() throws java.rmi.RemoteException;

    public void setCaseTypeId(java.lang.String caseTypeId) throws java.rmi.RemoteException;

    public java.lang.String getCaseId() throws java.rmi.RemoteException;

    public void setData(se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData data) throws java.rmi.RemoteException;

    public se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData getData() throws java.rmi.RemoteException;

    /**
     * Besides RemoteException this may fail with the application-level ApplicationException, which
     * callers must handle separately.
     */
    public void createDynamicTimestampsForCase(TimeStampBeanData data, String[] ts) throws ApplicationException, RemoteException;

    public String getNewCaseStatus() throws RemoteException;

    public void setNewCaseStatus(String newCaseStatus) throws RemoteException;

    public boolean isIgnoreControl() throws RemoteException;

    public void setIgnoreControl(boolean ignoreControl) throws RemoteException;

    public boolean isLastTimeStamp(final TimeStampBeanData data) throws RemoteException;
    
    public List getUpdateAllSubCases() throws RemoteException;
    
    public void setUpdateAllSubCases(List updateAllSubCases) throws RemoteException;

}
