package se.melritix.kss.ejb.entity.terminalmanuf.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;

/**
 * Local view of TerminalManuf with the same accessors as the remote one but no RemoteException.
 * Arguments and results are passed by reference.
 */
public interface TerminalManufLocal
   extends EJBLocalObject 
 {
	// getTmManufCode "getter" method
	String getTmManufCode(); 

	// setTmManufCode "setter" method
	void setTmManufCode(String tmManufCode); 

	// getTmTypeName "getter" method
	String getTmTypeName(); 

	// setTmTypeName "setter" method
	void setTmTypeName(String tmTypeName); 

	// getData "getter" method
	TerminalManufBeanData getData(); 

	// setData "setter" method
	void setData(se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData data);

 }
