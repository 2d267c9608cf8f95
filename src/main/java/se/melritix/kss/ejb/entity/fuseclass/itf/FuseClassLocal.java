/*
 * In-process view of a fuse class with the same methods as the remote FuseClass but without
 * RemoteException; values go in and out as strings, one field at a time or all together through
 * getData and setData.
 */
package se.melritix.kss.ejb.entity.fuseclass.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;

/**
 * FuseClassBean Local interface
 *
 */
public interface FuseClassLocal extends EJBLocalObject {

	FuseClassBeanData getData();
	void setData(FuseClassBeanData pData);
	
	String getFclFuseClassId(); 
	String getFclFuseClassCode(); 
	void setFclFuseClassName(String value); 	
	String getFclFuseClassName(); 
	void setFclPhaseNo(String value); 	
	String getFclPhaseNo(); 
	void setFclMinFuse(String value); 	
	String getFclMinFuse(); 
	void setFclMaxFuse(String value); 	
	String getFclMaxFuse(); 
	void setFclStartDate(String value); 	
	String getFclStartDate(); 
	void setFclEndDate(String value); 	
	String getFclEndDate(); 
	void setFclEndDateNewContract(String value); 
	String getFclEndDateNewContract(); 
}
