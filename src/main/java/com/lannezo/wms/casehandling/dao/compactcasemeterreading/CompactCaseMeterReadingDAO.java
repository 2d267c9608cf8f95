/*
 * Declares the persistence operations for compact case meter readings: create, update, lookup by
 * key, search by example, and deletion of one reading or of all readings of a case. Every method
 * works on a Connection the caller supplies, so opening, committing and closing it stay with the
 * caller.
 */
package com.lannezo.wms.casehandling.dao.compactcasemeterreading;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;

import java.sql.Connection;
import java.util.List;

public interface CompactCaseMeterReadingDAO {
    public CompactCaseMeterReadingData createCompactCaseMeterReading(
            CompactCaseMeterReadingData data, Connection conn)
            throws DAOException, LogicException;

    public CompactCaseMeterReadingData updateCompactCaseMeterReading(
            CompactCaseMeterReadingData data, Connection conn)
            throws DAOException, LogicException;

    /**
     * The key is passed as a String. The Oracle implementation rejects a null or empty key with
     * ParameterException and reports a missing row with DataNotFoundException.
     */
    public CompactCaseMeterReadingData findCompactCaseMeterReadingByPrimaryKey(
            String pk, Connection conn) throws ParameterException, DAOException,
            DataNotFoundException;

    public List<CompactCaseMeterReadingData> findCompactCaseMeterReadingsByData(
        CompactCaseMeterReadingData data, Connection conn)
        throws ParameterException, DAOException, DataNotFoundException;

    public void removeCompactCaseMeterReading(
        CompactCaseMeterReadingData data, Connection conn)
        throws ParameterException, DAOException, DataNotFoundException;

    public void removeCompactCaseMeterInfoForCase(String caseId, Connection conn)
            throws ParameterException, DAOException, DataNotFoundException;
}
