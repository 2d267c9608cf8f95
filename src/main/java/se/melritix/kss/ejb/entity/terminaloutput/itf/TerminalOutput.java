/*
 * Remote component interface of an EJB 2.x entity: clients read or replace a TerminalOutput's
 * fields either all at once through TerminalOutputBeanData or one string at a time.
 */
package se.melritix.kss.ejb.entity.terminaloutput.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputBeanData;

public interface TerminalOutput extends EJBObject {

	/**
	 * Every method here is a remote call. getData returns all fields in one call, where the three
	 * single getters would take three.
	 */
	public TerminalOutputBeanData getData() throws RemoteException;
	
	public void setData(TerminalOutputBeanData data) throws RemoteException;
	
	public String getToOutputCode() throws RemoteException;

	public void setToOutputCode(String key) throws RemoteException;

	public String getToStartDate() throws RemoteException;

	public void setToStartDate(String key) throws RemoteException;
	
	public String getToEndDate() throws RemoteException;

	public void setToEndDate(String key) throws RemoteException;
}
