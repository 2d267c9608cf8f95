/*
 * Adapts the Oracle timestamp DAO by overriding its hooks. New case timestamp, file and document
 * ids come from SequenceDAO through ServiceLocator instead of through the connection, and the
 * current-time and date-column SQL fragments are replaced.
 */
package com.lannezo.wms.casehandling.dao.timestamp;

import com.norlelor.wms.core.casehandling.service.internal.dao.sequence.SequenceDAO;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class GenericCaseTimestampDAO 
    extends OracleCaseTimestampDAO 
{

    @Override
    protected String caseTimestampIdNextVal( Connection connection) 
    {
        return ServiceLocator.getService(SequenceDAO.class).getCaseTimestampId();
    }

    @Override
    protected String getSysdateSQLString() 
    {
        return "SYSDATE()";
    }

    @Override
    protected Date getDate(Timestamp date) 
    {
        // Copies the millisecond value into a plain Date, dropping sub-millisecond nanos; a null
        // argument throws NullPointerException.
        return new Date(date.getTime());
    }

    @Override
    protected String createSysUpdatedSql() 
    {
        return "ct.SYS_UPDATED";
    }

    @Override
    protected String createTimestampDateSql() 
    {
        return "ct.TIMESTAMP_DATE";
    }

    @Override
    protected String getDate(ResultSet resultSet, int index) throws SQLException 
    {
        // getDate returns null for SQL NULL, which makes getTime throw here; otherwise DateUtil
        // formats the date as text.
        return DateUtil.formatDate(new Date(resultSet.getDate(index).getTime()));
    }

    @Override
    protected String getFileId(Connection connection) 
        throws SQLException 
    {
        return ServiceLocator.getLocalService(SequenceDAO.class).getFileId();
    }

    @Override
    protected String getDocId(Connection connection) 
        throws SQLException 
    {
        return ServiceLocator.getLocalService(SequenceDAO.class).getDocumentId();
    }
}
