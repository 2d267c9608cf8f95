/*
 * Reads the app node list from the database on the connection the base class supplies. The caller
 * reads the result from getAppNodes on the executed command.
 */
package com.lannezo.wms.administration.property.commands;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.dao.OraclePropertyDAO;
import com.lannezo.properties.dao.PropertyDAO;
import com.lannezo.wms.command.PropertyConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

public class GetAppNodesCommand extends PropertyConnectionCommandBase  implements Serializable{

	/**
	 * Stays null until myExecute has run.
	 */
	protected Collection appNodes;
	
	public GetAppNodesCommand() {
		super();
	}
	
	@Override
	protected void myExecute(Connection conn) throws ApplicationException {
		PropertyDAO dao = new OraclePropertyDAO();
		appNodes = dao.getAppNodes(conn);
	}
	
	public Collection getAppNodes() {
		return appNodes;
	}
}
