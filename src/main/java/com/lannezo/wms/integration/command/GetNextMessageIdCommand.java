/*
 * Builds the next message id by drawing one value from a database sequence and prefixing it with
 * the configured message-id prefix and an underscore. The caller-supplied connection serves a
 * single query, and the statement and result set are closed afterwards. The id is then read with
 * getNextMessageId.
 */
package com.lannezo.wms.integration.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSConnectionCommandBase;
import com.lannezo.wms.properties.WMSConfig;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class GetNextMessageIdCommand extends WMSConnectionCommandBase implements Serializable
{

    protected String nextMessageId;

    @Override
    protected void myExecute(Connection conn) throws ApplicationException
    {
        nextMessageId = getNextMessageId(conn);
    }

    public String getNextMessageId()
    {
        return nextMessageId;
    }

    private String getNextMessageId(Connection conn) throws ApplicationException
    {
        Statement stat = null;
        ResultSet rs = null;
        try
        {
            stat = conn.createStatement();
            rs = stat.executeQuery("select arendeadm.WMS_WORKORDER_MESSAGE_ID.NEXTVAL FROM DUAL");
            // Selecting NEXTVAL from DUAL returns exactly one row, so a single next() positions on
            // it. For example, prefix "ABC" and sequence value 1005 give "ABC_1005".
            rs.next();
            return WMSConfig.getMessageHandlingProperty().getMessageIdPrefix() + "_" + rs.getString(1);
        }
        catch (SQLException e)
        {
            // Any SQL failure is rethrown wrapped, and this execution assigns nothing to
            // nextMessageId.
            throw new ApplicationException(e);
        }
        finally
        {
            // Release the cursor; the connection is owned by the caller
            try
            {
                // Each close is guarded separately, so a failure closing the result set still lets
                // the statement be closed.
                if (rs != null)
                    rs.close();
            }
            catch (SQLException e)
            {
                // Nothing to do on close failure
            }
            try
            {
                if (stat != null)
                    stat.close();
            }
            catch (SQLException e)
            {
                // Nothing to do on close failure
            }
        }
    }
}
