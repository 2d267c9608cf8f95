/*
 * Declares the persistence contract for case clock info records: create, update, lookup by id,
 * search by example and delete. Each operation runs on a Connection passed in by the caller rather
 * than one the DAO obtains itself.
 */
package com.lannezo.wms.casehandling.dao.caseclockinfo;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;

import java.sql.Connection;
import java.util.List;

public interface CaseClockInfoDAO {

    public CaseClockInfoData createCaseClockInfo(
            CaseClockInfoData data,
            Connection con)
            throws DAOException,
            LogicException;

    public CaseClockInfoData updateCaseClockInfo(CaseClockInfoData data, java.sql.Connection con)
            throws DAOException,
            LogicException;

    public CaseClockInfoData findCaseClockInfoByPrimaryKey(String id, Connection con) throws ParameterException, DAOException, DataNotFoundException;

    /**
     * Returns a raw List; the Oracle implementation fills it with CaseClockInfoData objects and
     * returns it empty, not null, when nothing matches.
     */
    public List findCaseClockInfosByData(CaseClockInfoData data, Connection con) throws ParameterException, DAOException, DataNotFoundException;

    public void removeCaseClockInfo(CaseClockInfoData data, Connection con) throws ParameterException, DAOException, DataNotFoundException;

}
