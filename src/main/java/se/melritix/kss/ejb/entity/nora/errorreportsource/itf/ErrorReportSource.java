package se.melritix.kss.ejb.entity.nora.errorreportsource.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.nora.errorreportsource.ErrorReportSourceBeanData;

/**
 * Remote component view of an error report source. Every call can fail with RemoteException, so
 * setData/getData move all fields in one round trip.
 */
public interface ErrorReportSource extends EJBObject
{
	/**
	* Set all values in this bean at once
	*-------------------------------------------------------------------------*/
	public void setData(ErrorReportSourceBeanData dataHolder)
		throws RemoteException;
	
	/**
	* Get all values in this bean at once
	*-------------------------------------------------------------------------*/
	public ErrorReportSourceBeanData getData()
		throws RemoteException;

	/**
	 * Returns essComment.
	 * @return String
	 */
	public String getEssComment()
		throws RemoteException;


	/**
	 * Sets essComment.
	 * @param essComment The essComment to set
	 */
	public void setEssComment(String essComment)
		throws RemoteException;

	/**
	* Finds all records with the passed in errId
	*-------------------------------------------------------------------------*/
	public Collection ejbFindByErrId(String errId) 
		throws RemoteException;

}
