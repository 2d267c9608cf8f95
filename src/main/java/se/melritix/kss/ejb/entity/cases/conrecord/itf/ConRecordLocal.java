package se.melritix.kss.ejb.entity.cases.conrecord.itf;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordRowData;

/**
* Local interface for Record.
* 
*/
public interface ConRecordLocal extends EJBLocalObject
{
/**
* Get the inspection date
*
* @return String	Returns the inspection date
*/

public String getInspectionDate();

/**
* Set the inspection date
*
* @param inspectionDate The value to set
* @return void
*/

	public void setInspectionDate(String inspectionDate);

/**
* Get the meter description
*
* @return String Returns the meter description
*/	
	public String getMeterDesc();

/**
* Set the meter description
*
* @param String the value to set
* @return void 
*/

	public void setMeterDesc( String meterDesc );

/**
* Get the hash
*
* @return Hashtable Returns the hash
*/	
	public Hashtable getHash();

/**
* Get the report title
*
* @return String Returns the report title
*/	

	public String getReportTitle();

/**
* Set the report title
*
* @param String the value to set
* @return void 
*/	
	public void setReportTitle( String reportTitle );

/**
* Get the record rows
*
* @return Vector Returns the record rows
*/
	public Vector getRecordRowVec();
	
	/**
	 * Unlike the remote interface, no RemoteException is declared; arguments are passed by
	 * reference, so the caller's ConRecordRowData object itself is handed over rather than a copy.
	 */
	public void changeProtocolRowNr( ConRecordRowData conRecordRowData )
	throws ConstraintException
		 , DAOException;
		
	/**
	 * Fails with ConstraintException or DAOException, the same as the row number change.
	 */
	public void removeRowFromRecord( ConRecordRowData conRecordRowData )
	throws ConstraintException
		 , DAOException;
		 
/**
* Set all the attributes in the Bean
*
* @param crbd The value to set
* @return void
*/	
	public void setData( ConRecordBeanData crbd );
		

/**
* Get all the attributes in the Bean
*
* @return ConRecordBeanData Returns the bean data with all attributes
*/	
	public ConRecordBeanData getData();
	
}
