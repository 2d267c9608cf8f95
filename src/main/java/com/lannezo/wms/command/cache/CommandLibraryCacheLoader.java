/*
 * Refills a cache of command-library entries by reading them from the database through the Oracle
 * DAO on the connection passed in, returning the found records as the collection.
 */
package com.lannezo.wms.command.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;
import com.lannezo.wms.command.dao.CommandLibraryDAO;
import com.lannezo.wms.command.dao.OracleCommandLibraryDAO;
import com.lannezo.wms.command.data.CommandLibraryData;

import java.sql.Connection;
import java.util.Collection;

public class CommandLibraryCacheLoader extends WMSCacheLoader
{

    public CommandLibraryCacheLoader()
    {
    }

    public Collection reloadInContainer(Connection conn, String user, String application)
        throws ApplicationException
    {
        CommandLibraryDAO dao = new OracleCommandLibraryDAO();
        // A freshly created data object serves as the search criteria, so the returned list is
        // whatever the search matches for its default field values.
        CommandLibraryData data =  new CommandLibraryData();
        return dao.findCommandLibrarysByData(data, conn);
    }
}
