package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.ArrayList;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/** 
* ProfileMeasurementsDAO Data Access Object (DAO). 
*/
public interface ProfileMeasurementsDAO
{
	
  /** 
  * Markerar profilvärden för export.
  * @exception ParameterException if a ConstraintException exists. 
  * @exception LogicException If there's a logicalerror that hinders the operation 
  */
  public int markProfileValuesForExport(Connection connection, String measurandIdUser, String runId) 
  		throws ParameterException, LogicException, DAOException;

  /**
   * Hämtar de profilvärden som är markerade för export.
   * @param move_in_id
   * @return lista med de profilvärden som ska exporteras
    */
   public ArrayList getBookmarkedProfileValuesElviraMscons(int move_in_id,Connection connection) 
   									throws ParameterException, LogicException, DAOException;  
  
  /**
   * Tar bort exportmarkeringen på profilvärden.
   * @param move_in_id
   */
   public void resetMeasurementsMarkedForExport(Connection connection, int move_in_id) 
   		throws LogicException, DAOException;
   
  /**
   * Tar bort mätrader som är markerade för export.
   * @param move_in_id
   * @param date
   * @param time
    */
   public void deleteMeasurementMarkedForExport(int move_in_id,
   											String date,
   											String time,
   											Connection connection)
  		throws LogicException, DAOException;
   
	/**
	 *  Hämtar mätvärdes-id för en given avläsning
	 * 
	 * @param readingData, avläsningen
	 * @param conn, databasanslutningen
	 * 
	 */
	public String getMeasurandIdLL(
		MeterReadingVO readingData,
		Connection conn
		) throws LogicException, DAOException;   
	
	/*
	 * Kompletterar en MeterReadingVO med nödvändig grunddata
	 */
	public MeterReadingVO getCompleteMeterReading(
					MeterReadingVO readingData,
					Connection conn
		) throws DAOException;  	
	
	/*
	 * Hämtar en SVK-beskrivning 
	 */
	public String getSpecificSVKDesc(MeterReadingVO readingData, Connection conn) throws DAOException; 
	
	
	/**
	 * This returns a MeterReadingVO, whereas getSpecificSVKDesc returns only a String. Whether the
	 * result is the same instance as the argument is left to the implementation.
	 */
	public MeterReadingVO getSVKDesc(MeterReadingVO readingData, Connection conn) throws DAOException;
 
	
	/**
	 * The installation id and date are passed as Strings, so both the date format and the matching
	 * are set by the implementation. The caller supplies the connection and owns its lifecycle.
	 */
	public boolean isZ02FindByInstallationAndDate(
		String inst_id,
		String date,
		Connection conn
		) throws DAOException;
	
	/**
	 * No checked exceptions are declared here. Any database failure must therefore come out as an
	 * unchecked exception or through the boolean result.
	 */
	public boolean checkForZ06FCases(CaseBeanData caseData, Connection connection);

	/**
	 * The caller's connection is used, and no checked exception is declared. Any failure can reach
	 * the caller only as an unchecked exception.
	 */
	public void setCaseTimeStamp(CaseBeanData caseData, String exportTime, String importTime, String state, Connection connection);

	/**
	 * Unlike setCaseTimeStamp, this takes no CaseBeanData. It relies only on the times, state and
	 * connection given, and also declares no checked exceptions.
	 */
	public void createUpdateCaseTimeStampLevByteMsCons(String exportTime, 
											   String importTime, 
											   String state, 
											   Connection connection);
	
   /**
    * Sets the name of the application that uses this DAO. This property is
    * intended to be used when logging access.
    * 
    * @param app -
    *           String
    */
   public void setApplication(String app);

   /**
    * Sets the name of the user of this DAO. This property is intended to be
    * used when logging access.
    * 
    * @param usr -
    *           String
    */
   public void setUser(String usr);
	
  
}
