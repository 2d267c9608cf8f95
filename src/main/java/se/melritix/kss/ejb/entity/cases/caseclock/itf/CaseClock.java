/*
 * Remote component interface of the case clock entity, exposing six string properties that can be
 * read and written singly or as one CaseClockBeanData holder. Every method throws RemoteException
 * because each call may cross the network to the container.
 */
package se.melritix.kss.ejb.entity.cases.caseclock.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;

public interface CaseClock extends EJBObject {

	/**
	 * Each accessor is its own remote call, so reading all six properties separately costs six
	 * round trips.
	 */
	String getCaseId() 
		throws RemoteException;
	
	void setCaseId(String value) 
		throws RemoteException;

	String getFunctionId() 
		throws RemoteException;
	
	void setFunctionId(String value) 
		throws RemoteException;

	String getClockId() 
		throws RemoteException;
	
	void setClockId(String value) 
		throws RemoteException;

	String getEndClock() 
		throws RemoteException;
	
	void setEndClock(String value) 
		throws RemoteException;

	String getStartDate() 
		throws RemoteException;
	
	void setStartDate(String value) 
		throws RemoteException;

	String getNewClockId() 
		throws RemoteException;
	
	void setNewClockId(String value) 
		throws RemoteException;

   /**
   * 
   * @return CaseClockBeanData 
   * @throws java.rmi.RemoteException
   */
  public CaseClockBeanData getData() throws java.rmi.RemoteException;

  /**
   * 
   * @param data 
   */
  public void setData(CaseClockBeanData data) throws java.rmi.RemoteException;


}
