/*
 * Runs a group of DAO calls on one connection taken from a data source. Subclasses implement
 * runDAOCalls, and callers use runQuery. That method opens the connection, passes it in, and
 * always closes it afterwards. Checked DAO, lookup, parameter, logic and SQL exceptions are
 * rethrown unchecked.
 */
package com.norlelor.wms.core.service.internal.dao.util;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public abstract class ManualConnectionHandler<T> {
 private DataSource dataSource;

 public ManualConnectionHandler(DataSource dataSource){
     this.dataSource = dataSource;
 }

 /**
  * Each call opens a fresh connection, so any transaction state does not carry over between calls.
  */
 public T runQuery(){
     try {
         Connection conn = dataSource.getConnection();
         try {
             return runDAOCalls(conn);
         } catch (DAOException e) {
             throw new RuntimeException(e);
         } catch (DataNotFoundException e) {
             throw new RuntimeException(e);
         } catch (ParameterException e) {
            throw new RuntimeException(e);
         } catch (LogicException e) {
             throw new RuntimeException(e);
         }finally{
             // Runs on success and on every exception, so the connection is closed even when
             // runDAOCalls fails.
             ConnectionFactory.closeConnection(conn);
         }
     } catch (SQLException e) {
         throw new RuntimeException(e);
     }
 }

 protected abstract T runDAOCalls(Connection connection) throws DAOException, LogicException, ParameterException, DataNotFoundException;

}
