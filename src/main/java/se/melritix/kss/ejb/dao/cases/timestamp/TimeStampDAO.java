/*
 * Declares the persistence contract for case timestamps. It covers creating, loading, updating and
 * deleting a timestamp, setting timestamp values on cases, and several read queries by case, case
 * type, code or period. All database methods take a caller-supplied Connection. Only setUser and
 * getUser do not, so an implementing instance keeps a user value between calls, and any caller
 * sharing that instance also shares the value.
 */
package se.melritix.kss.ejb.dao.cases.timestamp;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampPK;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;

public interface TimeStampDAO
{

    public void createTimeStamp(TimeStampBeanData timeStampBeanData, Connection con) throws DAOException, ConstraintException;

    /**
     * This overload adds an array of remarks to the plain create.
     */
    public void createTimeStamp(TimeStampBeanData timeStampBeanData, String remark[], Connection con) throws DAOException, ConstraintException;

    public void updateTimeStamp(TimeStampBeanData timeStampBeanData, Connection con) throws DAOException, ParameterException;

    public void loadTimeStamp(TimeStampBeanData timeStampBeanData, Connection con) throws DAOException;

    public void deleteTimeStamp(TimeStampBeanData timeStampBeanData, Connection con) throws DAOException;

    /**
     * Unlike the finders in the other DAOs here, this one reports presence as a boolean instead of
     * declaring DataNotFoundException.
     */
    public boolean findByPK(TimeStampPK timeStampPK, Connection con) throws DAOException;

    public Collection searchMeterReadingCaseInfo(String fromYM, String toYM, Connection con) throws ParameterException, DAOException;

    /**
     * This is the first of three setTimeStampValue overloads. This one takes case id, case type
     * and value; the next adds a remark; the third takes a whole TimeStampVO.
     */
    public void setTimeStampValue(String caseId, String caseType, String value, TimeStampBeanData timeStampBeanData, Connection con) throws DAOException, ConstraintException;

    /**
     * setUser and getUser are the only methods without a Connection, so the user is state held on
     * the DAO instance.
     */
    public void setUser(String user);

    public String getUser();

    public void setTimeStampCaseIdRef(String caseId, String caseType, String srcCase, String srcCaseType, TimeStampBeanData timeStampBeanData, Connection con) throws DAOException, ConstraintException;

    public void setTimeStampValue(String caseId, String caseType, String value, String remark, TimeStampBeanData timeStampBeanData, Connection con) throws DAOException, ConstraintException;

    public void setTimeStampValue(TimeStampVO timeStampVO, Connection con) throws DAOException, ConstraintException;

    public String getTimeStampName(String tsCode, Connection con) throws ParameterException, DAOException;

    public Collection getBasicTimeStampForSuperviseCase(TimeStampBeanData timeStampBeanData, Connection con) throws ParameterException, DAOException;

    public TimeStampVO getLatestSetTimestamp(String caseId, Connection con) throws ParameterException, DAOException;

    public List getTimeStampOrder(String caseId, Connection con) throws ParameterException, DAOException;

    public Collection getTimeStampsForCaseType(String fromYMD, Connection con) throws ParameterException, DAOException;

    /**
     * The lookup here takes a name plus an array of timestamp codes, and it declares only
     * DAOException.
     */
    public Collection getTimeStamps(String name, String tsArr[], Connection con) throws DAOException;

    public void setTimeStampValueMRP(TimeStampVO timeStampVO, Connection con) throws DAOException, ConstraintException;
}
