/*
 * Declares the local component interface of the timestamp entity bean, with the same operations as
 * the remote TimeStamp interface. Callers run in the same container, so no method declares
 * RemoteException and arguments pass without RMI serialization. Instances come from
 * TimeStampLocalHome.
 */
package se.melritix.kss.ejb.entity.timestamp.itf;

import com.lannezo.exception.ApplicationException;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;

/**
 * Usable only from code in the same container; a local reference cannot be handed to a remote
 * client as an argument or result.
 */
public interface TimeStampLocal extends EJBLocalObject {

    /**
     * <P>
     * setTimeStampValue
     * 
     * @throws javax.ejb.FinderException
     * </p>
     */
    public void setTimeStampValue(String timeStampId, String timeStampValue, String timeStampDate, TimeStampBeanData data)
            throws FinderException;

    
    /**
     * Add timestamp with specified status set
     */
    public void setTimeStampValue(final String caseId, final String caseTypeId, final String timeStampId, final String newCaseStatus, TimeStampBeanData data) throws FinderException;
    
    
    /**
     * Same as before but reference a specific case.
     */
    public void setTimeStampCaseIdRef(final String caseId, final String caseTypeGroupId, final String caseTypeId, final String status, TimeStampBeanData data);

    /**
     * <P>
     * setTimeStampValue
     * 
     * @throws javax.ejb.FinderException
     * </p>
     */
    public void setTimeStampValue(TimeStampVO timeStampVO) throws FinderException;

    /**
     * Local calls involve no serialization, so the container does not copy the returned Vector on
     * its way to the caller, unlike the remote getTimeStampVec.
     */
    public Vector getTimeStampVec();

    public void setTimeStampVec(Vector timeStampVec);

    /**
     * The HashMap result likewise reaches the caller without a container-made copy.
     */
    public HashMap getTimeStampMap();

    public void setTimeStampMap(HashMap timeStampMap);

    public java.lang.String getCaseTypeGroupId();

    public void setCaseTypeGroupId(java.lang.String caseTypeGroupId);

    public java.lang.String getCaseTypeId();

    public void setCaseTypeId(java.lang.String caseTypeId);

    public java.lang.String getCaseId();

    public void setData(se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData data);

    public se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData getData();

    /**
     * ApplicationException is the only checked exception declared here, since local calls have no
     * RemoteException.
     */
    public void createDynamicTimestampsForCase(TimeStampBeanData data, String[] ts) throws ApplicationException;

    public String getNewCaseStatus();

    public void setNewCaseStatus(String newCaseStatus);

    public boolean isIgnoreControl();

    public void setIgnoreControl(boolean ignoreControl);

    public boolean isLastTimeStamp(final TimeStampBeanData data);
    
    public List getUpdateAllSubCases();
    
    public void setUpdateAllSubCases(List updateAllSubCases);

}
