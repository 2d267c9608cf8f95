/*
 * Local counterpart of TerminalOutput: it has the same whole-object and per-field accessors
 * without RemoteException and is usable only from within the same JVM.
 */
package se.melritix.kss.ejb.entity.terminaloutput.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputBeanData;

public interface TerminalOutputLocal extends EJBLocalObject {

	public TerminalOutputBeanData getData();
	
	public void setData(TerminalOutputBeanData data);
	

	public String getToOutputCode();

	public void setToOutputCode(String key);

	public String getToStartDate();

	public void setToStartDate(String key);

	public String getToEndDate();

	public void setToEndDate(String key);
}
