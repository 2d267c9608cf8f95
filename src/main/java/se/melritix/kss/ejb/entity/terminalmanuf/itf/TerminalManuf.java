package se.melritix.kss.ejb.entity.terminalmanuf.itf;

import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;

/**
 * Remote view of the TerminalManuf entity. Every call can fail with RemoteException, and getData
 * and setData pass the data object by value.
 */
public interface TerminalManuf extends javax.ejb.EJBObject 
{
   // getTmManufCode "getter" method
   String getTmManufCode() throws java.rmi.RemoteException; 

   // setTmManufCode "setter" method
   void setTmManufCode(String tmManufCode) throws java.rmi.RemoteException; 

   // getTmTypeName "getter" method
   String getTmTypeName() throws java.rmi.RemoteException; 

   // setTmTypeName "setter" method
   void setTmTypeName(String tmTypeName) throws java.rmi.RemoteException; 

   // getData "getter" method
   TerminalManufBeanData getData() throws java.rmi.RemoteException; 

   // setData "setter" method
   void setData(se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData data) 
            throws java.rmi.RemoteException; 

}
