/*
 * Stand-in for org.apache.log4j.jdbcplus.JDBCPoolConnectionHandler of the log4j JDBCAppender
 * add-on ("jdbcplus"), which no package registry serves; not the vendor's code. The appender asks
 * an implementation of this interface for pooled connections to write log rows with.
 */
package org.apache.log4j.jdbcplus;

import java.sql.Connection;

public interface JDBCPoolConnectionHandler {

    /** A connection from the pool. */
    Connection getConnection() throws Exception;

    /** A connection from the pool for the given database and user. */
    Connection getConnection(String url, String username, String password) throws Exception;

    /** Gives a connection back to the pool. */
    void freeConnection(Connection connection) throws Exception;
}
