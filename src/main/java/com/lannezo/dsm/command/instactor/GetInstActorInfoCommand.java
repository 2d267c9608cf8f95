package com.lannezo.dsm.command.instactor;

import com.lannezo.dsm.dao.installation.InstActorDAO;
import com.lannezo.dsm.dao.installation.OracleInstActorDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;
import java.sql.Connection;

/**
 * Retrieves InstActor-information
 * 
 *
 * Usage example:<p>
 *
 * <code>
 *		GetInstActorInfoCommand command = new GetInstActorInfoCommand().setInstActorID(instActorID_1);
 *		command.setInstActorRoleID(instActorRoleID_1);
 *      command.execute();
 *
 *      String emailAddress = command.getIstActorEmailAddress();
 *	</code>
 */
public class GetInstActorInfoCommand extends WMSEJBCommandBase implements Serializable{
	protected String instActorID;
	/**
	 * Used when setInstActorRoleID is never called.
	 */
	protected String instActorRoleID = "3";	// default is 3.
	protected String instActorEmailAddress;
	protected String instActorName;
    /**
     * This internal method is called by the superclass within the central call
     * to its final execute method. This makes it possible for the superclass to
     * perform error handling and logging.
     * @throws ApplicationException
     */
	public void myExecute() throws ApplicationException {

		Connection conn = null;
		try	{
			
			// The connection is opened by the "InstallationDB" name and shared by both DAO calls
			// below.
			conn =  ConnectionFactory.getFactory().getConnection("InstallationDB");
			
			InstActorDAO iaDao = new OracleInstActorDAO(); 
			instActorEmailAddress = iaDao.getInstActorEmailAddress(instActorID, instActorRoleID, conn);
			instActorName = iaDao.getInstActorName(instActorID, instActorRoleID, conn);

		} catch(Exception e) {
			// Every failure, including one from a DAO call, is rethrown as a ClientException that
			// wraps the cause.
			throw new ClientException("unknown exception", "", "", this.getClass().getName(), e);
		} finally {
			// Runs on both success and failure. conn may still be null here if getConnection
			// failed.
			ConnectionFactory.closeConnection(conn);
		}
	}
	/**
	 * Specifies the <code>InstActor</code> object in the <code>InstActor</code> relation for which to retrieve data.
	 * @param instActorID the primary key (actor_id_net) identifying the <code>InstActor</code> object.
	 * @return this command.
	 */
	public GetInstActorInfoCommand setInstActorID(String instActorID) {
		// Returns this, so the setters can be chained as in the class example.
		this.instActorID = instActorID;
		return this;
	}
	/**
	 * Specifies the role id (role_id_net) of the <code>InstActor</code> in the <code>InstActor</code> relation for which to retrieve data.
	 * @param instActorRoleID the role id (default is 3).
	 * @return this command.
	 */
	public GetInstActorInfoCommand setInstActorRoleID(String instActorRoleID) {
		this.instActorRoleID = instActorRoleID;
		return this;
	}
	/**
	 * Returns the Email-address for the <code>InstActor</code> in the <code>InstActor</code> relation for which to retrieve data.
	 * Please note: The <code>execute</code> method must be invoked prior to invoking this method.
	 * @return an <code>Email-address</code>.
	 */
	public String getIstActorEmailAddress() {
		// Null until execute has run successfully.
		return instActorEmailAddress;
	}
	/**
	 * Returns the name for the <code>InstActor</code> in the <code>InstActor</code> relation for which to retrieve data.
	 * Please note: The <code>execute</code> method must be invoked prior to invoking this method.
	 * @return an <code>Name</code>.
	 */
	public String getIstActorName() {
		return instActorName;
	}

}
