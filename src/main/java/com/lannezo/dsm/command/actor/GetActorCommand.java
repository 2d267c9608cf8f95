/*
 * Runs through the command base, creating an OracleInstActorDAO on each execution and storing its
 * getActors result in the actors field, which getActors returns; before execution that field is
 * null.
 */
package com.lannezo.dsm.command.actor;

import com.lannezo.dsm.dao.installation.OracleInstActorDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;
import java.util.Collection;

/**
 * Retrieves all actors.
 */
public class GetActorCommand extends WMSEJBCommandBase implements Serializable {
	Collection actors;	

	/* (non-Javadoc)
	 * @see com.lannezo.wms.command.WMSEJBCommandBase#myExecute()
	 */
	protected void myExecute() throws ApplicationException {
		OracleInstActorDAO dao = new OracleInstActorDAO();
		actors = dao.getActors();	 
	}

	public Collection getActors() {
		return actors;
	}
}
