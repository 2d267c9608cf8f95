/*
 * Declares data access for a case's timestamp rows and the documents attached to them: create,
 * update, find, remove, reorder and bulk-create rows, plus document create, update, remove and
 * lookup. Every data method runs on a Connection passed in by the caller instead of opening its
 * own, so commit, rollback and closing stay with the caller. setUser and setApplication hold state
 * on the implementing object rather than passing it with each call.
 */
package com.lannezo.wms.casehandling.dao.timestamp;

import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.TimestampDocumentData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;

import java.sql.Connection;
import java.util.List;

public interface CaseTimestampDAO {

    CaseTimestampData createCaseTimestamp(CaseTimestampData data, Connection conn) throws DAOException, LogicException;

    CaseTimestampData updateCaseTimestamp(CaseTimestampData data, Connection conn) throws DAOException, LogicException;

    /**
     * Looks up one row by a three-part key of user id, case timestamp id and row number, all
     * passed as strings.
     */
    CaseTimestampData findCaseTimestampByPrimaryKey(String userId, String timestampCaseId, String timestampRowNumber, Connection conn)
        throws ParameterException, DAOException, DataNotFoundException;

    /**
     * Returns a raw List, so callers cast each element themselves.
     */
    List findCaseTimestampByData(CaseTimestampData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;


    void removeCaseTimestamp(CaseTimestampData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

    List<CaseTimestampData> getCaseTimestampConnections(String caseId, Connection conn) throws DAOException;

    TimestampDocumentData createCaseTimestampDocument(TimestampDocumentData data, Connection conn) throws DAOException, ParameterException;

    TimestampDocumentData updateCaseTimestampDocument(TimestampDocumentData data, Connection conn) throws DAOException, ParameterException;

    TimestampDocumentData removeCaseTimestampDocument(TimestampDocumentData data, Connection conn) throws DAOException, ParameterException;

    List<CaseTimestampDocumentData> getCaseTimestampDocumentInfo(String caseId, Connection conn) throws DAOException;

    DocumentData getDocument(String documentId, Connection conn) throws DAOException, ConstraintException;

    void updateCaseTimestampSortOrder(List list, Connection conn) throws DAOException, LogicException;

    /**
     * Overload of the caseId form that takes a TimestampList and returns a raw List instead of a
     * typed one.
     */
    List getCaseTimestampDocumentInfo(TimestampList list, Connection conn) throws DAOException;

    void createCaseTimestampList(List list, Connection conn) throws DAOException, LogicException;

    void deleteAllTimestampsOnCase(String caseId, Connection connection) throws ApplicationException;

    void setUser(String user);

    void setApplication(String app);
}
