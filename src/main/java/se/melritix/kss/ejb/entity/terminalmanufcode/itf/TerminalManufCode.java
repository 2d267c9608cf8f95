/*
 * Remote client view of one terminal manufacturer code entity. Its code and name can be read or
 * changed one field at a time, or all together through a TerminalManufCodeBeanData holder, and any
 * call may throw RemoteException.
 */
package se.melritix.kss.ejb.entity.terminalmanufcode.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodeBeanData;

public interface TerminalManufCode extends EJBObject
{
	public abstract String getTmcManufCode() 
		throws RemoteException;

	public abstract void setTmcManufCode(String tmcManufCode) 
		throws RemoteException;
	
	public abstract String getTmcManufName() 
		throws RemoteException;

	public abstract void setTmcManufName(String tmcManufName) 
		throws RemoteException;

	public abstract TerminalManufCodeBeanData getData()
		throws RemoteException;
	
	public abstract void setData(TerminalManufCodeBeanData dataHolder) 
		throws RemoteException;
}
