/*
 * Declares the persistence operations for command-library records: create, update, lookup by
 * primary key, search by example and removal. Each operation runs on a JDBC connection that the
 * caller supplies. OracleCommandLibraryDAO implements them against a single table.
 */
package com.lannezo.wms.command.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.command.data.CommandLibraryData;

import java.sql.Connection;
import java.util.List;

public interface CommandLibraryDAO {
    public CommandLibraryData createCommandLibrary(CommandLibraryData data, Connection conn) 
        throws DAOException,
               LogicException;

    public CommandLibraryData updateCommandLibrary(CommandLibraryData data, Connection conn) 
        throws DAOException,
               LogicException;
        
    public CommandLibraryData findCommandLibraryByPrimaryKey(String primaryKey, Connection conn) 
        throws ParameterException,
            DAOException,
            DataNotFoundException;
            
    /**
     * The cache loader calls this with a newly created data object; the Oracle version returns an
     * empty list rather than throwing when no row matches.
     */
    public List findCommandLibrarysByData(CommandLibraryData data, Connection conn)
        throws ParameterException,
            DAOException,
            DataNotFoundException;

    public void removeCommandLibrary(CommandLibraryData data, Connection conn)
        throws ParameterException,
           DAOException,
           DataNotFoundException;
}
