/*
 * Runs batches of stored-procedure calls and single-row or ad-hoc queries against an Oracle
 * metering database, using JDBC connections that the caller supplies and keeps ownership of. Each
 * batch method walks a collection of data objects and binds their fields to a fresh callable
 * statement. It executes the statement once per element, copies the OUT error code and message
 * back into that same object, and returns the objects in input order. The create methods can first
 * draw a new measurand id from a database sequence over a second connection. The read methods
 * write one looked-up value back into the passed object, and the two runSql variants turn any
 * query into rows of strings headed by column names; only testMeterReadingVStore opens and
 * releases its own connection.
 */
package se.melritix.kss.ejb.dao.proofofconcept;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.proofofconcept.CreateMeasurementData;
import se.melritix.kss.ejb.service.proofofconcept.CreateMeteringPointData;
import se.melritix.kss.ejb.service.proofofconcept.CreateRegisterData;
import se.melritix.kss.ejb.service.proofofconcept.MeterReadingView;
import se.melritix.kss.ejb.service.proofofconcept.ReadAnnualConsumptionData;
import se.melritix.kss.ejb.service.proofofconcept.ReadMeterReadingInformationData;
import se.melritix.kss.ejb.service.proofofconcept.StopMeasurementData;
import se.melritix.kss.ejb.service.proofofconcept.StopRegisterData;
import se.melritix.kss.ejb.service.proofofconcept.StoreNewInstallationData;

/**
 * This class encapsulates the information needed for 
 * acessing data in the data stores. All database related
 * communication is performed in this class only.
 */

public class OracleProofOfConceptDAO extends BaseDAO implements ProofOfConceptDAO
{

	public OracleProofOfConceptDAO(){}

	public OracleProofOfConceptDAO(String user){ super (user); }

	public OracleProofOfConceptDAO(String application, String user){ super (application, user); }
	//--------------------------------------------
	public void testProofOfConcept(Vector performanceResult, Connection conn)
	throws ParameterException, LogicException, DAOException, DataNotFoundException
	{
	   // Appends one string of the form "METERREADING = value" to performanceResult for every row
	   // found, so the caller's vector is the only output; with no matching rows it is left
	   // unchanged.
	   java.sql.PreparedStatement stmt = null;
	   java.sql.ResultSet rs = null;
	   int i = 0;
	   try {
		   StringBuffer buff = new StringBuffer(150);
		   buff.append("select m.meterreading ");
		   buff.append("from blueberry.ReadMeterReadingInformation m ");
		   buff.append("where m.measurandid = ?");
		   stmt = conn.prepareStatement(buff.toString());
		   // The id is a fixed literal, so every call reads the same rows whatever the caller
		   // passes.
		   stmt.setInt(1,5223421);
		   rs = stmt.executeQuery();
		   while(rs.next())
		   {
			String tmpstr = "METERREADING = " + rs.getString(1);
			performanceResult.add(tmpstr);
		   }
	   } catch (SQLException sqlEx) {
		throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id skulle hämtas från databasen.", sqlEx.getMessage(), getClass().getName() + ".getLatestMeterReading()", "Mätvärdesdatabasen", sqlEx);
	   } finally {
		  // The result set is closed before its statement, and close failures are swallowed so
		  // they cannot replace the DAOException being thrown. The connection is left open because
		  // it belongs to the caller.
		  try { if(rs != null) { rs.close(); } } catch(Exception ignore) {}
		  try { if(stmt != null) { stmt.close(); } } catch(Exception ignore) {}
		}
	}

	/**
	 * Each CreateRegisterData gets a fresh measurand id from the sequence and is sent to the
	 * CreateRegister procedure. The returned list holds the same objects, now carrying the new id
	 * and the procedure's error code and message.
	 */
	public Collection testCreateRegister(Collection registers, Connection conn, Connection sequence_conn)
	throws ParameterException, LogicException, DAOException, DataNotFoundException
	{
		ArrayList resultList = new ArrayList();
		CreateRegisterData data = null;
		CallableStatement cstmt = null;
		 Statement stmt =null;
	 java.sql.ResultSet rs = null;
		try {
		   Iterator it = registers.iterator();
		   while( it.hasNext())
		   {
			data = (CreateRegisterData)it.next();
			// Closes the sequence result set and statement left from the previous element before
			// the variables are reused, so only one pair is open at a time; the last pair is
			// closed in finally.
			try { if(rs != null) { rs.close(); } } catch(Exception ignore) {}
			try { if(stmt != null) { stmt.close(); } } catch(Exception ignore) {}
			stmt = sequence_conn.createStatement();
	      // NEXTVAL selected from DUAL yields exactly one new number per execution. It is drawn
	      // over sequence_conn, not over conn, which runs the procedure.
	      rs = stmt.executeQuery("select anladm.MEASURAND_SEQ.NEXTVAL FROM DUAL");
	      if(rs.next())      {
		    data.setMeasurandId(rs.getString(1));
	      }else
	      {
		// An empty sequence result aborts the whole batch; elements already processed are not
		// returned to the caller.
		throw new DAOException("Could not create a new measurandId since a new id could not be retrieved.",
		  "DatabaseError", getClass().getName() + ".testCreateRegister()", "SEQDB.EXAMPLE");
			}
			 cstmt = conn.prepareCall("{ call blueberry.proofofconcept.CreateRegister(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
		
			// Positions 15 and 16 are registered as OUT and also given input values, so they act
			// as IN OUT: the object's current error code and message go in and are replaced by
			// what the procedure returns.
			cstmt.registerOutParameter(15, java.sql.Types.INTEGER);
			cstmt.registerOutParameter(16, java.sql.Types.VARCHAR);
			cstmt.setInt(15, data.getErrorCode());
			cstmt.setString(16, data.getErrorMessage());

			// Only the first three positions carry data; positions 4 to 14 are always sent as
			// typed SQL NULLs.
			cstmt.setString(1, data.getMeasurandId());
			cstmt.setString(2, data.getInstallationId());
			cstmt.setString(3, data.getSvkCode());
			cstmt.setNull(4, java.sql.Types.VARCHAR);
			cstmt.setNull(5, java.sql.Types.VARCHAR);
			cstmt.setNull(6, java.sql.Types.VARCHAR);
			cstmt.setNull(7, java.sql.Types.VARCHAR);
			cstmt.setNull(8, java.sql.Types.DATE);
			cstmt.setNull(9, java.sql.Types.VARCHAR);
			cstmt.setNull(10, java.sql.Types.VARCHAR);
			cstmt.setNull(11, java.sql.Types.VARCHAR);
			cstmt.setNull(12, java.sql.Types.VARCHAR);
			cstmt.setNull(13, java.sql.Types.INTEGER);
			cstmt.setNull(14, java.sql.Types.VARCHAR);
			//execute
			cstmt.execute();

		   // Under JDBC, getInt returns 0 when the OUT value is SQL NULL, so a null error code
		   // reaches the object as 0.
		   data.setErrorCode(cstmt.getInt(15));
		   data.setErrorMessage(cstmt.getString(16));
	           resultList.add(data);
	        }
		   return resultList;
		}catch ( SQLException sqlEx )
		{
		    // Any SQLException ends the batch, and the results gathered so far are discarded.
		    throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id skulle hämtas från databasen.", sqlEx.getMessage(), getClass().getName() + ".testCreateRegisterProcedure()", "Mätvärdesdatabasen", sqlEx);
		}finally
		{
		   try { if(cstmt != null) { cstmt.close(); } } catch(Exception ignore) {}
		   try { if(rs != null) { rs.close(); } } catch(Exception ignore) {}
		   try { if(stmt != null) { stmt.close(); } } catch(Exception ignore) {}
		}
	}
	/**
	 * Unlike testCreateRegister, a sequence value is drawn only for elements whose measurand id is
	 * null or empty. Each element is then passed to G_CREATEMEASUREMENT, with several text fields
	 * parsed to integers and some defaults written back into the object.
	 */
	public Collection testGenerisCreateMeasurment(Collection registers, Connection conn, Connection sequence_conn)
	throws ParameterException, LogicException, DAOException, DataNotFoundException
	{
		ArrayList resultList = new ArrayList();
		CreateMeasurementData data = null;
		CallableStatement cstmt = null;
		 Statement stmt =null;
	 	java.sql.ResultSet rs = null;
		try {
		   Iterator it = registers.iterator();
		   while( it.hasNext())
		   {
			// A collection element of any other type fails here with a ClassCastException, which
			// is not caught.
			data = (CreateMeasurementData)it.next();
			//get a measurandid from oracle if the system has not sent
			//the id 
			if((data.getMeasurandId() == null) || (data.getMeasurandId().equals("")))
			{
				// Same close-before-reuse step as in testCreateRegister, reached only when a new
				// id is needed.
				try { if(rs != null) { rs.close(); } } catch(Exception ignore) {}
				try { if(stmt != null) { stmt.close(); } } catch(Exception ignore) {}
				stmt = sequence_conn.createStatement();
	      				rs = stmt.executeQuery("select anladm.MEASURAND_SEQ.NEXTVAL FROM DUAL");
	      				if(rs.next())      {
		    				data.setMeasurandId(rs.getString(1));
	      				}else {
					throw new DAOException("Could not create a new measurandId since a new id could not be retrieved.", "DatabaseError", getClass().getName() + ".testCreateRegister()", "SEQDB.EXAMPLE");
					}			
			}
			FormatDate formatDate = new FormatDate();
			// The first two placeholders are strings converted by Oracle's to_date with the mask
			// 'YYYY-MM-DD HH24:MI'. The start and end dates must therefore be text in exactly that
			// layout, or the call fails with an SQLException.
			cstmt = conn.prepareCall("{ call WMSIMPORT.G_CREATEMEASUREMENT(to_date(?, 'YYYY-MM-DD HH24:MI'), to_date(?, 'YYYY-MM-DD HH24:MI'),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			
			// Positions 17 and 18 act as IN OUT, sending the object's current error text and
			// number and receiving the procedure's.
			cstmt.registerOutParameter(17, java.sql.Types.VARCHAR);
	        	cstmt.registerOutParameter(18, java.sql.Types.NUMERIC);

	        	cstmt.setString(17, data.getErrorString());
	        	cstmt.setInt(18, data.getError());
		
			//in case no date is set add a date
			if((data.getRegisterStartDate() == null) || (data.getRegisterStartDate().equals("")))
				data.setRegisterStartDate(formatDate.formatDateTime(new Date()));
	
			// An empty start date has already been replaced by the current time from
			// formatDateTime. That default is stored on the object, so the caller sees it in the
			// result.
			cstmt.setString(1, data.getRegisterStartDate());
        		cstmt.setString(2, data.getRegisterEndDate());
        		cstmt.setString(3, data.getInstallationId());
        		cstmt.setString(4, data.getSvkMeasCode());
        		cstmt.setString(5, data.getMeasurandId());
        		// Integer.parseInt throws NumberFormatException for null, empty or non-numeric
        		// text. That is not an SQLException, so it leaves the method uncaught and the
        		// batch stops.
        		cstmt.setInt(6, Integer.parseInt(data.getRegisterRIntervallId()));
        		cstmt.setString(7, data.getMethodId());
        		cstmt.setString(8, data.getInternalUnitID());
			//measurement type
			if((data.getMeasurementType() == null) || (data.getMeasurementType().equals("")))
        			cstmt.setNull(9, java.sql.Types.INTEGER);
			else
				cstmt.setInt(9, Integer.parseInt(data.getMeasurementType()));

        		// The same measurand id is bound at positions 5, 10 and 11.
        		cstmt.setString(10, data.getMeasurandId());
        		cstmt.setString(11, data.getMeasurandId());
        		// An empty or missing meter start value is sent as SQL NULL rather than parsed.
        		if((data.getMeterStartValue() == null) || (data.getMeterStartValue().equals("")))
				cstmt.setNull(12, java.sql.Types.INTEGER);
			else
	       			cstmt.setInt(12, Integer.parseInt(data.getMeterStartValue()));
			cstmt.setString(13, data.getExternalUnitId());
			// The default series id joins the prefix, the measurand id and the meter code; for
			// example, id "1001" and code "E1" give "NHA1001E1". It is stored on the object before
			// binding.
			if((data.getSeriesId() == null) || data.getSeriesId().equals(""))
			{
				//give it a new name what ever it is.
				data.setSeriesId("NHA"+data.getMeasurandId()+data.getSvkMeasCode());
			}
        		cstmt.setString(14, data.getSeriesId());
        		// Register constant and number of digits have no empty check, so both must hold
        		// integer text.
        		cstmt.setInt(15, Integer.parseInt(data.getRegisterConstant()));
        		cstmt.setInt(16, Integer.parseInt(data.getNoOfDigits()));
// Prints each element to standard output just before its call.
System.out.println("data = " + data.toString());
			//execute
			cstmt.execute();

		   // The OUT values are read only after execute, overwriting the error fields that were
		   // sent in.
		   data.setErrorString(cstmt.getString(17));
		   data.setError(cstmt.getInt(18));
	           resultList.add(data);
	        }
		   return resultList;
		}catch ( SQLException sqlEx )
		{
		    throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id skulle hämtas från databasen.", sqlEx.getMessage(), getClass().getName() + ".testCreateRegisterProcedure()", "Mätvärdesdatabasen", sqlEx);
		}finally
		{
		   try { if(cstmt != null) { cstmt.close(); } } catch(Exception ignore) {}
		   try { if(rs != null) { rs.close(); } } catch(Exception ignore) {}
		   try { if(stmt != null) { stmt.close(); } } catch(Exception ignore) {}
		}
	}
	//------------------------------------------------------------------------------------
	public Collection testStopRegister(Collection registers, Connection conn)
	throws ParameterException, LogicException, DAOException, DataNotFoundException
	{
		// Calls StopRegister once per element. All eight data positions are SQL NULLs, so only the
		// error pair carries values from the object.
		ArrayList resultList = new ArrayList();
		StopRegisterData data = null;
		CallableStatement cstmt = null;
		try {
		   Iterator it = registers.iterator();
		   while( it.hasNext())
		   {
			data = (StopRegisterData)it.next();
			cstmt = conn.prepareCall("{ call blueberry.proofofconcept.StopRegister(?,?,?,?,?,?,?,?,?,?)}");
			// Positions 9 and 10 are IN OUT: the object's error code and message are sent and then
			// replaced.
			cstmt.registerOutParameter(9, java.sql.Types.INTEGER);
			cstmt.registerOutParameter(10, java.sql.Types.VARCHAR);
			cstmt.setInt(9, data.getErrorCode());
			cstmt.setString(10, data.getErrorMessage());
			cstmt.setNull(1, java.sql.Types.INTEGER);
			cstmt.setNull(2, java.sql.Types.VARCHAR);
			cstmt.setNull(3, java.sql.Types.DATE);
			cstmt.setNull(4, java.sql.Types.VARCHAR);
			cstmt.setNull(5, java.sql.Types.VARCHAR);
			cstmt.setNull(6, java.sql.Types.VARCHAR);
			cstmt.setNull(7, java.sql.Types.VARCHAR);
			cstmt.setNull(8, java.sql.Types.VARCHAR);
			cstmt.execute();
		   data.setErrorCode(cstmt.getInt(9));
		   data.setErrorMessage(cstmt.getString(10));
		   resultList.add(data);
	        }
		   return resultList;
		}catch ( SQLException sqlEx )
		{
		    throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id skulle hämtas från databasen.", sqlEx.getMessage(), getClass().getName() + ".testStopRegisterProcedure()", "Mätvärdesdatabasen", sqlEx);
		}finally
		{
		   try { if(cstmt != null) { cstmt.close(); } } catch(Exception ignore) {}
		}
	}
	//------------------------------------------------
	public Collection testGenerisStopMeasurement(Collection registers, Connection conn)
	throws ParameterException, LogicException, DAOException, DataNotFoundException
	{
		ArrayList resultList = new ArrayList();
		StopMeasurementData data = null;
		CallableStatement cstmt = null;
		try {
		   Iterator it = registers.iterator();
		   while( it.hasNext())
		   {
			// Each StopMeasurementData is sent to G_STOPMEASUREMENT, with optional numeric fields
			// turned into SQL NULL when empty and the stop date parsed in Java rather than in SQL.
			data = (StopMeasurementData)it.next();
			FormatDate formatDate = new FormatDate();
			cstmt = conn.prepareCall("{ call WMSIMPORT.G_STOPMEASUREMENT(?,?,?,?,?,?,?,?,?,?,?,?)}");
			// Positions 11 and 12 act as IN OUT for the error text and number.
			cstmt.registerOutParameter(11, java.sql.Types.VARCHAR);
        	cstmt.registerOutParameter(12, java.sql.Types.NUMERIC);

        	cstmt.setString(11, data.getErrorString());
        	cstmt.setInt(12, data.getError());
			
			cstmt.setString(1, data.getInstallationId());
        		cstmt.setString(2, data.getSvkMeasCode());
        		cstmt.setString(3, data.getMeasurandId());
        		// An empty stop meter reading becomes NUMERIC NULL; any other value must parse as
        		// an int.
        		if((data.getStopMeterReading() == null) || (data.getStopMeterReading().equals("")))
        			cstmt.setNull(4, java.sql.Types.NUMERIC);
        		else 
				cstmt.setInt(4, Integer.parseInt(data.getStopMeterReading()));
        		// The stop date text is parsed by FormatDate.parseDate and bound as a
        		// java.sql.Date built from the parsed time in milliseconds.
        		cstmt.setDate(5, new java.sql.Date(formatDate.parseDate(data.getStopDate()).getTime()));
        		cstmt.setString(6, data.getMeterReadingTypeId());
			// The ignore-validation flag and the number of laps follow the same rule: empty
			// becomes NULL, otherwise the text is parsed as an int.
			if((data.getIgnorValidation() == null) || (data.getIgnorValidation().equals("")))
				cstmt.setNull(7, java.sql.Types.NUMERIC);
			else 
				cstmt.setInt(7, Integer.parseInt(data.getIgnorValidation()));		
			if((data.getNoOfLaps() == null) || (data.getNoOfLaps().equals("")))
	        		cstmt.setNull(8, java.sql.Types.NUMERIC);
			else 
				cstmt.setInt(8, Integer.parseInt(data.getNoOfLaps()));
        		cstmt.setString(9, data.getReadBy());
        		cstmt.setString(10, data.getRequestingUser());
			//execute
			cstmt.execute();

		   	data.setErrorString(cstmt.getString(11));
		   	data.setError(cstmt.getInt(12));
	           	resultList.add(data);
	        }
		   return resultList;
		}catch ( SQLException sqlEx )
		{
	            // Unlike the other batch methods, a database error does not throw here. The SQL
	            // message is written into the failing element's error string, and the list is
	            // returned with every element processed so far plus the failing one. The failing
	            // element keeps its earlier error number, and any remaining elements are skipped.
	            data.setErrorString(sqlEx.getMessage());
		   resultList.add(data);
		   return resultList;
		}finally
		{
		   try { if(cstmt != null) { cstmt.close(); } } catch(Exception ignore) {}
		}
	}

	//------------------------------------------------
	public Collection testStoreNewInstallation(Collection installations, Connection conn)
	throws ParameterException, LogicException, DAOException, DataNotFoundException
	{
		// Calls StoreNewInstallation once per element. All eight data positions are SQL NULLs, so
		// only the IN OUT error code and message carry object values.
		ArrayList resultList = new ArrayList();
		StoreNewInstallationData data = null;
		CallableStatement cstmt = null;
		String errordesc = "";
		try {
		   Iterator it = installations.iterator();
		   while( it.hasNext())
		   {
			data = (StoreNewInstallationData)it.next();
			cstmt = conn.prepareCall("{ call blueberry.proofofconcept.StoreNewInstallation(?,?,?,?,?,?,?,?,?,?)}");
			cstmt.registerOutParameter(9, java.sql.Types.INTEGER);
			cstmt.registerOutParameter(10, java.sql.Types.VARCHAR);
			cstmt.setInt(9, data.getErrorCode());
			cstmt.setString(10, data.getErrorMessage());
				
			cstmt.setNull(1, java.sql.Types.VARCHAR);
			cstmt.setNull(2, java.sql.Types.VARCHAR);
			cstmt.setNull(3, java.sql.Types.DATE);
			cstmt.setNull(4, java.sql.Types.VARCHAR);
			cstmt.setNull(5, java.sql.Types.VARCHAR);
			cstmt.setNull(6, java.sql.Types.DATE);
			cstmt.setNull(7, java.sql.Types.VARCHAR);
			cstmt.setNull(8, java.sql.Types.VARCHAR);
			cstmt.execute();
		   data.setErrorCode(cstmt.getInt(9));
		   data.setErrorMessage(cstmt.getString(10));
		   resultList.add(data);
	        }
		   return resultList;
		}catch ( SQLException sqlEx )
		{
		    throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id skulle hämtas från databasen.", sqlEx.getMessage(), getClass().getName() + ".testStoreNewInstallation()", "Mätvärdesdatabasen", sqlEx);
		}finally
		{
		   try { if(cstmt != null) { cstmt.close(); } } catch(Exception ignore) {}
		}
	}
	//--------------------------------------------------------------------
	public Collection testGenerisCreateMeteringPoint(Collection installations, Connection conn)
	throws ParameterException, LogicException, DAOException, DataNotFoundException
	{
		// Sends each CreateMeteringPointData to G_CREATEMETERINGPOINT and copies the procedure's
		// error text and number back into it.
		ArrayList resultList = new ArrayList();
		CreateMeteringPointData data = null;
		CallableStatement cstmt = null;

		String errordesc = "";
		try {
		   Iterator it = installations.iterator();
		   while( it.hasNext())
		   {
			data = (CreateMeteringPointData)it.next();
			FormatDate formatDate = new FormatDate();
			// Placeholders 3, 4, 8 and 9 are converted by to_date with the mask 'YYYY-MM-DD
			// HH24:MI', so the network and settlement start and stop times must be text in that
			// layout.
			cstmt = conn.prepareCall("{ call WMSIMPORT.G_CREATEMETERINGPOINT(?,?,to_date(?, 'YYYY-MM-DD HH24:MI'),to_date(?, 'YYYY-MM-DD HH24:MI'),?,?,?,to_date(? , 'YYYY-MM-DD HH24:MI'),to_date(?, 'YYYY-MM-DD HH24:MI'),?,?)}");
			// Positions 10 and 11 act as IN OUT for the error text and number.
			cstmt.registerOutParameter(10, java.sql.Types.VARCHAR);
        		cstmt.registerOutParameter(11, java.sql.Types.NUMERIC);

        		cstmt.setString(10, data.getErrorString());
        		cstmt.setInt(11, data.getError());
				
			cstmt.setString(1, data.getInstallationId());
        		cstmt.setString(2, data.getNetworkArea());
        		cstmt.setString(3, data.getNetworkStartTime());
        		cstmt.setString(4, data.getNetworkStopTime());
        		cstmt.setString(5, data.getEanCodeInstallationId());
        		cstmt.setString(6, data.getSettlementId());
        		// An empty consumption pattern id is sent as NUMERIC NULL; otherwise it must parse
        		// as an int.
        		if((data.getConsumptionPatternId() == null) || (data.getConsumptionPatternId().equals("")))
        			cstmt.setNull(7, java.sql.Types.NUMERIC);
			else
				cstmt.setInt(7, Integer.parseInt(data.getConsumptionPatternId()));
        		cstmt.setString(8, data.getSettlementStartTime());
        		cstmt.setString(9, data.getSettlementStopTime());

			//execute
			cstmt.execute();

		   	data.setErrorString(cstmt.getString(10));
		   	data.setError(cstmt.getInt(11));
		   	resultList.add(data);
	        }
		   return resultList;
		}catch ( SQLException sqlEx )
		{
		    throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id skulle hämtas från databasen.", sqlEx.getMessage(), getClass().getName() + ".testGenerisCreateMeteringPoint()", "Mätvärdesdatabasen", sqlEx);
		}finally
		{
		   try { if(cstmt != null) { cstmt.close(); } } catch(Exception ignore) {}
		}
	}
	//-------------------------------------------------------------------	
	
	public ReadMeterReadingInformationData testMeterReading(ReadMeterReadingInformationData data, Connection conn)
	throws ParameterException, LogicException, DAOException, DataNotFoundException
	{
	   // Looks up rows by measurand id, but only the first column of the first row is used: it is
	   // read as an int and written back as the measurand id. With no rows, the object comes back
	   // unchanged.
	   java.sql.PreparedStatement stmt = null;
	   java.sql.ResultSet rs = null;
	   try {
		   StringBuffer buff = new StringBuffer(150);
		   // Ten columns are selected, with the two dates formatted as 'YYYY-MM-DD' text, though
		   // only the first is read below.
		   buff.append("select m.measurandid, to_char(m.readingdate,'YYYY-MM-DD'), m.meterreadingtypeid, m.is_start_reading, m.meterreasonid, m.meterreading, m.readby, to_char(m.createddate,'YYYY-MM-DD'), m.createdby, m.isvalidated ");
		   buff.append("from blueberry.readmeterreadinginformation m ");
		   buff.append("where m.measurandid = ? ");
		   stmt = conn.prepareStatement(buff.toString());
		   stmt.setString(1, data.getMeasurandId());
		   rs = stmt.executeQuery();
		   String tmp = "";
		   //START READING!!!!
		   if(rs.next())
		   {
			// Reading the column through getInt normalises the id, so stored text "00042" comes
			// back as "42". A SQL NULL comes back as "0".
			data.setMeasurandId("" + rs.getInt(1));

		   }
		return data;
	   } catch (SQLException sqlEx) {
		// The id is placed directly before the following word with no space between them.
		throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id "+data.getMeasurandId()+ "skulle hämtas från databasen.", sqlEx.getMessage(), getClass().getName() + ".testMeterReading()", "Mätvärdesdatabasen", sqlEx);
	   } finally {
		  try { if(rs != null) { rs.close(); } } catch(Exception ignore) {}
		  try { if(stmt != null) { stmt.close(); } } catch(Exception ignore) {}
		}
	}
	
	/**
	 * Unlike the other methods, this one obtains its own connection named "MeterDB" from
	 * ConnectionFactory and passes it to closeSocket when done. It then does the same first-column
	 * lookup as testMeterReading, against matvadm.meter_reading_vw.
	 */
	public ReadMeterReadingInformationData testMeterReadingVStore(ReadMeterReadingInformationData data)
	throws ParameterException, LogicException, DAOException, DataNotFoundException
	{
	   java.sql.PreparedStatement stmt = null;
	   java.sql.ResultSet rs = null;
	   com.lannezo.util.ConnectionFactory connFty = null;
	   java.sql.Connection conn = null;
	   try {
		// The inner try lets both SQLException and ConnectionFactoryException be wrapped in
		// DAOException, while the outer finally still runs for either.
		try {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("MeterDB");

		   StringBuffer buff = new StringBuffer(150);
		   
		   buff.append("select  m.id_measurand from matvadm.meter_reading_vw m ");
		   buff.append("where m.id_measurand = ? ");
		   stmt = conn.prepareStatement(buff.toString());
		   stmt.setString(1, data.getMeasurandId());
		   rs = stmt.executeQuery();
		   String tmp = "";
		   //START READING!!!!
		   if(rs.next())
		   {
			data.setMeasurandId("" + rs.getInt(1));

		   }
		return data;
	   } catch (SQLException sqlEx) {
		throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id "+data.getMeasurandId()+ "skulle hämtas från databasen.", sqlEx.getMessage(), getClass().getName() + ".testMeterReading()", "Mätvärdesdatabasen", sqlEx);
	   } catch (ConnectionFactoryException e) {
	 		throw new DAOException(e);
		}
	   } finally {
		  // closeSocket receives the result set, statement and connection together. Any of them
		  // may still be null if the factory or prepare step failed.
		  closeSocket(rs, stmt, conn);
		}

	}

//g_meterreading_view
	
	public MeterReadingView testGenerisMeterReading(MeterReadingView data, Connection conn)
	throws ParameterException, LogicException, DAOException, DataNotFoundException
	{
	   // Queries g_meterreading_view by STSNAME and replaces the object's STSNAME with the first
	   // column of the first row, read as an int; with no row, it becomes "0".
	   java.sql.PreparedStatement stmt = null;
	   java.sql.ResultSet rs = null;
	   try {
		   StringBuffer buff = new StringBuffer(150);
		   // With select *, "column 1" is whatever the view defines first, so any change to the
		   // view's column order changes the value written back.
		   buff.append("select * ");
		   buff.append("from g_meterreading_view m ");
		   buff.append("where m.STSNAME = ? ");
		   stmt = conn.prepareStatement(buff.toString());
		   stmt.setString(1, data.getStsName());
		   rs = stmt.executeQuery();
		   //START READING!!!!
		   if(rs.next())
		   {
			data.setStsName("" + rs.getInt(1));
		   }else
		   {
			data.setStsName("0");
		   }
		return data;
	   } catch (SQLException sqlEx) {
		throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id "+data.getStsName()+ "skulle hämtas från databasen.", sqlEx.getMessage(), getClass().getName() + ".testGenerisMeterReading()", "Mätvärdesdatabasen", sqlEx);
	   } finally {
		  try { if(rs != null) { rs.close(); } } catch(Exception ignore) {}
		  try { if(stmt != null) { stmt.close(); } } catch(Exception ignore) {}
		}
	}
	/**
	 * Same pattern as testGenerisMeterReading, against readMeterReadingInformation. The measurand
	 * id becomes the first column of the first row as an int, or "0" when nothing matches.
	 */
	public ReadMeterReadingInformationData testGenerisReadMeterReadingInformation(ReadMeterReadingInformationData data, Connection conn)
	throws ParameterException, LogicException, DAOException, DataNotFoundException
	{
	   java.sql.PreparedStatement stmt = null;
	   java.sql.ResultSet rs = null;
	   try {
		   StringBuffer buff = new StringBuffer(150);
		   buff.append("select * ");
		   buff.append("from readMeterReadingInformation m ");
		   buff.append("where m.measurandId = ? ");
		   
		   stmt = conn.prepareStatement(buff.toString());
		   stmt.setString(1, data.getMeasurandId());
		   rs = stmt.executeQuery();
		   //START READING!!!!
		   if(rs.next())
		   {
			data.setMeasurandId("" + rs.getInt(1));
		   }else
		   {
			data.setMeasurandId("0");
		   }
		return data;
	   } catch (SQLException sqlEx) {
		throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id "+data.getMeasurandId()+ "skulle hämtas från databasen.", sqlEx.getMessage(), getClass().getName() + ".testGenerisMeterReading()", "Mätvärdesdatabasen", sqlEx);
	   } finally {
		  try { if(rs != null) { rs.close(); } } catch(Exception ignore) {}
		  try { if(stmt != null) { stmt.close(); } } catch(Exception ignore) {}
		}
	}
	
	/**
	 * Same pattern against readAnnualConsumption: only the first column of the first matching row
	 * is kept, and "0" is written when no row matches.
	 */
	public ReadAnnualConsumptionData testGenerisReadAnnualConsumption(ReadAnnualConsumptionData data, Connection conn)
	throws ParameterException, LogicException, DAOException, DataNotFoundException
	{
	   java.sql.PreparedStatement stmt = null;
	   java.sql.ResultSet rs = null;
	   try {
		   StringBuffer buff = new StringBuffer(150);
		   buff.append("select * ");
		   buff.append("from readAnnualConsumption m ");
		   buff.append("where m.measurandId = ? ");
		   
		   stmt = conn.prepareStatement(buff.toString());
		   stmt.setString(1, data.getMeasurandId());
		   rs = stmt.executeQuery();
		   //START READING!!!!
		   if(rs.next())
		   {
			int i=1;
			data.setMeasurandId("" + rs.getInt(1));
		   }else
		   {
			data.setMeasurandId("0");
		   }
		return data;
	   } catch (SQLException sqlEx) {
		throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id "+data.getMeasurandId()+ "skulle hämtas från databasen.", sqlEx.getMessage(), getClass().getName() + ".testGenerisMeterReading()", "Mätvärdesdatabasen", sqlEx);
	   } finally {
		  try { if(rs != null) { rs.close(); } } catch(Exception ignore) {}
		  try { if(stmt != null) { stmt.close(); } } catch(Exception ignore) {}
		}
	}
	
	/**
	 * Runs caller-supplied SQL text exactly as given, with no parameters bound. The result is a
	 * list whose first entry is the column names, followed by one list of string values per row.
	 * For example, two columns A and B with two rows give [[A,B],[a1,b1],[a2,b2]]; a query with no
	 * rows gives an empty list with no header.
	 */
	public Collection runSql(String sqlStatement, Connection conn)
	throws ParameterException, LogicException, DAOException, DataNotFoundException
	{
	   java.sql.PreparedStatement stmt = null;
	   java.sql.ResultSet rs = null;
	   java.sql.ResultSetMetaData rsmd = null;
	   ArrayList result = new ArrayList();
	   try {
		   stmt = conn.prepareStatement(sqlStatement);		   
		   rs = stmt.executeQuery();
		   if(rs.next())
		   {
			   // Metadata and headers are built only after a first row is known to exist, which is
			   // why an empty result produces no header.
			   rsmd = rs.getMetaData();
			   int numberOfColumns = rsmd.getColumnCount();
			   java.util.ArrayList columnNames = new ArrayList();
			   for (int i = 1; i<=numberOfColumns; i++)
			   {
				   columnNames.add(rsmd.getColumnName(i));
			   }	   
			   result.add(columnNames);
			   // The first row is already positioned by the rs.next() check above, so it is copied
			   // before the loop, which then advances through the rest.
			   ArrayList dataFirst = new ArrayList();
			   for (int i = 1; i<=numberOfColumns; i++)
			   {
				   dataFirst.add(rs.getString(i));
			   }
			   result.add(dataFirst);
			   while(rs.next())
			   {
				   ArrayList data = new ArrayList();
				   for (int i = 1; i<=numberOfColumns; i++)
				   {
					   // Every value is read with getString, so numbers and dates arrive as their
					   // driver text form, and SQL NULL as Java null.
					   data.add(rs.getString(i));
				   }	   
				   result.add(data);
			   }  
		   }  
		 
		return result;
	   } catch (SQLException sqlEx) {
		throw new DAOException("Ett databasfel uppstod när sql statement " + sqlStatement + "skulle skulle köras.", sqlEx.getMessage(), getClass().getName() + ".runSq()", "Mätvärdesdatabasen", sqlEx);
	   } finally {
		  try { if(rs != null) { rs.close(); } } catch(Exception ignore) {}
		  try { if(stmt != null) { stmt.close(); } } catch(Exception ignore) {}
		}
	}
	
	/**
	 * Works like runSql, except that the header leaves out the last column while each data row
	 * still includes it.
	 */
	public Collection generisRunSql(String sqlStatement, Connection conn)
	throws ParameterException, LogicException, DAOException, DataNotFoundException
	{
	   java.sql.PreparedStatement stmt = null;
	   java.sql.ResultSet rs = null;
	   java.sql.ResultSetMetaData rsmd = null;
	   ArrayList result = new ArrayList();
	   try {
		   stmt = conn.prepareStatement(sqlStatement);		   
		   rs = stmt.executeQuery();
		   if(rs.next())
		   {
			   rsmd = rs.getMetaData();
			   int numberOfColumns = rsmd.getColumnCount();
			   java.util.ArrayList columnNames = new ArrayList();
			   //don't get the last column the ID
			   for (int i = 1; i<numberOfColumns; i++)
			   {
				   // For a query with four columns, the header holds three names and every row
				   // holds four values. Header position i matches row position i only for the
				   // first three.
				   columnNames.add(rsmd.getColumnName(i));
			   }	   
			   result.add(columnNames);
			   ArrayList dataFirst = new ArrayList();
			   // The value loops run to numberOfColumns inclusive, so the last column's value is
			   // kept in every row.
			   for (int i = 1; i<=numberOfColumns; i++)
			   {
				   dataFirst.add(rs.getString(i));
			   }
			   result.add(dataFirst);
			   while(rs.next())
			   {
				   ArrayList data = new ArrayList();
				   for (int i = 1; i<=numberOfColumns; i++)
				   {
					   data.add(rs.getString(i));
				   }	   
				   result.add(data);
			   }  
		   }  
		 
		return result;
	   } catch (SQLException sqlEx) {
		// The method name in the error context is the same as in runSql, so the trace does not
		// tell the two methods apart.
		throw new DAOException("Ett databasfel uppstod när sql statement " + sqlStatement + "skulle skulle köras.", sqlEx.getMessage(), getClass().getName() + ".runSq()", "Mätvärdesdatabasen", sqlEx);
	   } finally {
		  try { if(rs != null) { rs.close(); } } catch(Exception ignore) {}
		  try { if(stmt != null) { stmt.close(); } } catch(Exception ignore) {}
		}
	}
}
