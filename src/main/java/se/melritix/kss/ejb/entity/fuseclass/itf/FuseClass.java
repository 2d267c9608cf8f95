/*
 * Remote EJB view of one fuse class, where every call may fail with RemoteException. getData and
 * setData move all values at once as a FuseClassBeanData, while the single getters and setters
 * reach one string field each. The id and the code have getters but no setters in this interface,
 * unlike the other seven fields.
 */
package se.melritix.kss.ejb.entity.fuseclass.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;

/**
 *FuseClassBean remote interface
 *
 */
public interface FuseClass extends EJBObject {

	FuseClassBeanData getData() throws RemoteException;
	void setData(FuseClassBeanData pData) throws RemoteException;
	
	String getFclFuseClassId() throws java.rmi.RemoteException; 
	String getFclFuseClassCode() throws java.rmi.RemoteException; 
	void setFclFuseClassName(String value) throws java.rmi.RemoteException; 	
	String getFclFuseClassName() throws java.rmi.RemoteException; 
	void setFclPhaseNo(String value)  throws java.rmi.RemoteException; 	
	String getFclPhaseNo()  throws java.rmi.RemoteException; 
	void setFclMinFuse(String value)  throws java.rmi.RemoteException; 	
	String getFclMinFuse() throws java.rmi.RemoteException; 
	void setFclMaxFuse(String value) throws java.rmi.RemoteException; 	
	String getFclMaxFuse() throws java.rmi.RemoteException; 
	void setFclStartDate(String value) throws java.rmi.RemoteException; 	
	String getFclStartDate() throws java.rmi.RemoteException; 
	void setFclEndDate(String value) throws java.rmi.RemoteException; 	
	String getFclEndDate()throws java.rmi.RemoteException; 
	void setFclEndDateNewContract(String value) throws java.rmi.RemoteException; 
	String getFclEndDateNewContract() throws java.rmi.RemoteException; 
}
