package com.norlelor.util;

import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;

import org.apache.log4j.jdbcplus.JDBCPoolConnectionHandler;

public class JDBCPoolConnector implements JDBCPoolConnectionHandler
{
	/**
	 * Pool name used for every connection; setName replaces it.
	 */
	private String mName = "ArendeDB";

	public JDBCPoolConnector()
	{
	}

	/**
	 * get a connection from the connection pool.
	 *
	 * @return connection
	 * @exception Exception
	 *                exception
	 */
	@Override
	public Connection getConnection() throws Exception
	{
		return ConnectionFactory.getFactory().getConnection(mName);
	}

	/**
	 * get a connection from the connection pool.
	 *
	 * @return connection
	 * @exception Exception
	 *                exception
	 */
	@Override
	public Connection getConnection(String _url, String _username, String _password) throws Exception
	{
		// The URL, user name and password are ignored; the named pool decides the connection.
		return ConnectionFactory.getFactory().getConnection(mName);
	}

	/**
	 * close (return) a connection to the connection pool.
	 *
	 * @param con
	 *            connection
	 * @exception Exception
	 *                exception
	 */
	@Override
	public void freeConnection(Connection con) throws Exception
	{
		// A null connection is skipped, and errors on close are swallowed so freeing never throws.
		if (con != null)
			try
			{
				con.close();
			} catch (Exception e)
			{

			}
	}

	public void setName(String name)
	{
		mName = name;
	}

}
