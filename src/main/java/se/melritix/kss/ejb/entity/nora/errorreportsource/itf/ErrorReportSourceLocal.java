package se.melritix.kss.ejb.entity.nora.errorreportsource.itf;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.nora.errorreportsource.ErrorReportSourceBeanData;

/**
 * Local view with the same operations as ErrorReportSource but no RemoteException. Local calls
 * pass arguments by reference, so a data holder given to setData is not copied by the call.
 */
public interface ErrorReportSourceLocal extends EJBLocalObject
{
		/**
	* Set all values in this bean at once
	*-------------------------------------------------------------------------*/
	public void setData(ErrorReportSourceBeanData dataHolder);
	
	/**
	* Get all values in this bean at once
	*-------------------------------------------------------------------------*/
	public ErrorReportSourceBeanData getData();

	/**
	 * Returns essComment.
	 * @return String
	 */
	public String getEssComment();


	/**
	 * Sets essComment.
	 * @param essComment The essComment to set
	 */
	public void setEssComment(String essComment);

	/**
	* Finds all records with the passed in errId
	*-------------------------------------------------------------------------*/
	public Collection ejbFindByErrId(String errId);

}
