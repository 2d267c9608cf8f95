package se.melritix.kss.ejb.entity.cases.conrecord.itf;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordRowData;

/**
* Remote interface for Record.
* 
*/
public interface ConRecord extends EJBObject
{
	/**
	* Get the inspection date
	*
	* @return String	Returns the inspection date
	*/
	
public String getInspectionDate() throws RemoteException;

/**
* Set the inspection date
*
* @param inspectionDate The value to set
* @return void
*/
	
	public void setInspectionDate( String inspectionDate ) 
	throws RemoteException;

/**
* Get the meter description
*
* @return String Returns the meter description
*/	
	public String getMeterDesc() throws RemoteException;

/**
* Set the meter description
*
* @param String the value to set
* @return void 
*/

	public void setMeterDesc( String meterDesc ) 
	throws RemoteException;

/**
* Get the hash
*
* @return Hashtable Returns the hash
*/	
	public Hashtable getHash() 
	throws RemoteException;

/**
* Get the report title
*
* @return String Returns the report title
*/	
	
	public String getReportTitle() 
	throws RemoteException;

/**
* Set the report title
*
* @param String the value to set
* @return void 
*/	
	public void setReportTitle( String reportTitle ) 
	throws RemoteException;

/**
* Get the record rows
*
* @return Vector Returns the record rows
*/
	public Vector getRecordRowVec() 
	throws RemoteException;
	
	/**
	 * Declared to throw ConstraintException and DAOException on top of RemoteException, so callers
	 * must handle a rejected change or a data access failure for the given row.
	 */
	public void changeProtocolRowNr( ConRecordRowData conRecordRowData )
	throws ConstraintException
	, DAOException 
	, RemoteException; 
	
	/**
	 * Can fail with the same checked exceptions as the row number change above.
	 */
	public void removeRowFromRecord( ConRecordRowData conRecordRowData )
	throws ConstraintException
	, DAOException 
	, RemoteException; 
	
	
/**
* Set all the attributes in the Bean
*
* @param crbd The value to set
* @return void
*/	
	public void setData( ConRecordBeanData crbd ) 
	throws RemoteException;

/**
* Get all the attributes in the Bean
*
* @return ConRecordBeanData Returns the bean data with all attributes
*/	
	public ConRecordBeanData getData() 
	throws RemoteException;
	
}
