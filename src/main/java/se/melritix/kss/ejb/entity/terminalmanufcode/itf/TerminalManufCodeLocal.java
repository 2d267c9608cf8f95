/*
 * Local view of the terminal manufacturer code entity, with the same field and whole-record
 * accessors as the remote interface but no RemoteException on any method.
 */
package se.melritix.kss.ejb.entity.terminalmanufcode.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodeBeanData;

public interface TerminalManufCodeLocal extends EJBLocalObject
{
	public abstract String getTmcManufCode() 
	;

	public abstract void setTmcManufCode(String tmcManufCode) 
		;
	
	public abstract String getTmcManufName() 
		;

	public abstract void setTmcManufName(String tmcManufName) 
		;

	public abstract TerminalManufCodeBeanData getData()
		;
	
	public abstract void setData(TerminalManufCodeBeanData dataHolder) 
		;
}
