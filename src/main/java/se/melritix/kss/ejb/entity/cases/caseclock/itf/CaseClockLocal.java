/*
 * Local component interface of the case clock entity, with the same six string properties and
 * data-holder access as the remote view but no RemoteException, so callers must run in the same
 * JVM as the bean.
 */
package se.melritix.kss.ejb.entity.cases.caseclock.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;

public interface CaseClockLocal extends EJBLocalObject {

	String getCaseId();
	
	void setCaseId(String value);

	String getFunctionId();
	
	void setFunctionId(String value);

	String getClockId();
	
	void setClockId(String value);

	String getEndClock();
	
	void setEndClock(String value);

	String getStartDate();
	
	void setStartDate(String value);

	String getNewClockId();
	
	void setNewClockId(String value);



   /**
   *
   * @return CaseClockBeanData
    */
  public CaseClockBeanData getData() ;
	
	
	/**
	 *
	 * @param data
	 */
	public void setData(CaseClockBeanData data);

}
