package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Measurand data access against the MDMS meter database ("MDMSMeterDB"). Only readings with
 * is_exported = 'Y' are read, deletes do nothing, and in-between calculation is not supported.
 */
public class MDMSMeasurandDAO extends OracleMeasurandDAO implements MeasurandDAO {
	
	/**
	 * Key parts of a measurand id: meter, counter number and installation (facility).
	 */
	class MeasurandInfo {
		String meterId = null;
		String counterNo = null;
		String instId = null;
	}

	@Override
	public MeterReadingVO getCompleteMeterReadingForElegans(MeterReadingVO mrvo) throws DAOException {
	  PreparedStatement stmt = null;
	  PreparedStatement detailstmt = null;
	  PreparedStatement stmt2 = null;
	  ResultSet rs = null;
	  ResultSet detailrs = null;
      ResultSet rs2 = null;
	  ConnectionFactory connFty = null;
	  Connection conn = null;
	  
	  try {
	      connFty = ConnectionFactory.getFactory();
	      conn =  connFty.getConnection("MDMSMeterDB");
	      
	      //SQL statements
	      String selectSQL = " SELECT m.meter_reading, m.annual_cons, m.id_meter_reason, m.meter_reading_prev," +
	 										" m.meter_read_dt_prev, m.id_meter_time_frame, m.id_reading_type, m.id_reading_type_prev," +
                      "  m.is_start_reading" +                      
	 										" FROM METER_reading_with_prev_vw m WHERE upper(m.meter_id) = ? and m.counter_no = ?" +
	 										" AND m.meter_read_dt = ?" +
	 										" AND m.is_exported = 'Y' "; 
	       
        // Constant and number of digits come from the latest exported reading on or before the
        // read date. This reading need not be the one matched by selectSQL.
        String selectDetailsSql = " SELECT md.meter_const, md.no_of_digits FROM METER_reading_vw md" +
                        " WHERE upper(md.meter_id) = ? and md.counter_no = ?" +
                        " AND md.meter_read_dt = (SELECT MAX(meter_read_dt) FROM METER_reading_vw " +
                        " WHERE upper(meter_id) = upper(md.meter_id) and is_exported = 'Y' and counter_no = md.counter_no" +
                        " AND meter_read_dt <= ?) AND md.is_exported = 'Y' "; 
        
	    stmt = conn.prepareStatement(selectSQL); 
      // Meter number, counter number and read date must match exactly one exported reading; only
      // the first row is used.
      stmt.setString(1,mrvo.getMeterNo());
	    stmt.setString(2,mrvo.getCounterNo());
	    stmt.setString(3, mrvo.getReadDt());
      
	    rs = stmt.executeQuery();

		  rs = stmt.executeQuery();
		  if(rs.next())
		  {
		  	// Null numeric fields become "0" and null text fields become "". Callers never get
		  	// null from these setters.
		  	String tmpstr = rs.getString(1);
		  	mrvo.setMeterReading(rs.wasNull()? "0" : tmpstr);
        	
		  	tmpstr = rs.getString(2);
		  	mrvo.setConsumption(rs.wasNull()? "0" : tmpstr);
        	 
		  	tmpstr = rs.getString(3);
		  	mrvo.setIdMeterReason(rs.wasNull()? "" : tmpstr);
        	 
		  	tmpstr = rs.getString(4);
		    mrvo.setOldMeterReading(rs.wasNull()? "0" : tmpstr);
        	
		    tmpstr = rs.getString(5);
		  	mrvo.setOldReadDt(rs.wasNull()? "" : tmpstr);
       	 
		  	tmpstr = rs.getString(6);
		  	mrvo.setSVKDesc(rs.wasNull()? "" : tmpstr);
       		
       		tmpstr = rs.getString(7);
        	mrvo.setReadingType(rs.wasNull()? "" : tmpstr);
        	// wasNull() still refers to column 7, so a null reading type gives "" as reading type
        	// but "A" as id reading type.
        	mrvo.setIdReadingType( rs.wasNull() ? "A" : tmpstr );
        	
        	tmpstr = rs.getString(8);
        	mrvo.setOldReadingType(rs.wasNull() ? "" : tmpstr );

        	tmpstr = rs.getString(9);
        	mrvo.setStartReading(rs.wasNull() ? "" : tmpstr );
        
        	
          // The details query runs only when the main reading exists. Otherwise constant and
          // capacity stay as passed in.
          detailstmt = conn.prepareStatement(selectDetailsSql); 
          detailstmt.setString(1,mrvo.getMeterNo());
          detailstmt.setString(2,mrvo.getCounterNo());
          detailstmt.setString(3, mrvo.getReadDt());
          detailrs = detailstmt.executeQuery();
          if (detailrs.next()) {
              tmpstr = detailrs.getString(1);
                mrvo.setConstant(detailrs.wasNull()? "" : tmpstr);
             
                tmpstr = detailrs.getString(2);
                mrvo.setCapacity(detailrs.wasNull()? "" : tmpstr);
          }
		  }		
		  
		  return mrvo;
	  
	  } catch (SQLException sqlEx)  {			
			// Catch DB Error and throw non-recoverable DB error.
			throw new DAOException(sqlEx);     	
	  } catch (ConnectionFactoryException e) {
			throw new DAOException(e);
      } finally {
			closeSocket(rs, rs2, stmt, stmt2, conn);
      } 
		
	  
	}

	@Override
	public void validateNegativeConsumption(MeterReadingEstimationVO estimationVO, MeterReadingVO latestMrvo){
		// Each register is handled on its own, HL first and then LL, and only when the latest
		// reading is non-empty. When insideInterval accepts the latest reading, it becomes the new
		// lower bound. An estimate below the previous reading would mean negative consumption.
		if( latestMrvo.getMeterReading() != null && !latestMrvo.getMeterReading().equals("")){
			// The valid bounds and the plain bounds are raised separately, so one can change
			// without the other.
			if(insideInterval(latestMrvo.getMeterReading(), estimationVO.getReadingMinValidValueHL(), estimationVO.getReadingMaxValidValueHL())){
				estimationVO.setReadingMinValidValueHL(latestMrvo.getMeterReading());
			}
			if(insideInterval(latestMrvo.getMeterReading(), estimationVO.getReadingMinValueHL(), estimationVO.getReadingMaxValueHL())){
				estimationVO.setReadingMinValueHL(latestMrvo.getMeterReading());
			}
		}
		if( latestMrvo.getMeterReadingLL() != null && !latestMrvo.getMeterReadingLL().equals("")){
			if(insideInterval(latestMrvo.getMeterReadingLL(), estimationVO.getReadingMinValidValueLL(), estimationVO.getReadingMaxValidValueLL())){
				estimationVO.setReadingMinValidValueLL(latestMrvo.getMeterReadingLL());
			}
			if(insideInterval(latestMrvo.getMeterReadingLL(), estimationVO.getReadingMinValueLL(), estimationVO.getReadingMaxValueLL())){
				estimationVO.setReadingMinValueLL(latestMrvo.getMeterReadingLL());
			}
		}
	}

	@Override
	public MeterReadingVO getClosestBeforeCompleteMeterReading(MeterReadingVO mrvo) throws DAOException {
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  ConnectionFactory connFty = null;
	  Connection conn = null;
	  
	  try {
	      connFty = ConnectionFactory.getFactory();
	      conn =  connFty.getConnection("MDMSMeterDB");
	      
	      //SQL statements
	      String selectSQL = " SELECT m.meter_reading, m.annual_cons, m.id_meter_reason, m.meter_reading_prev," +
	 										" m.meter_read_dt_prev, m.id_meter_time_frame, m.meter_const, m.no_of_digits," +
	 										" m.id_reading_type FROM METER_reading_with_prev_vw m WHERE upper(m.id_facility) = ? and upper(m.meter_id) = ? " +
	 										" and m.counter_no = ? " +
	 										" AND m.meter_read_dt <= ? AND m.is_exported = 'Y' " + 
	 										" AND m.meter_read_dt = (SELECT MAX(meter_read_dt) FROM METER_reading_with_prev_vw" +
	 										" WHERE meter_read_dt <= ? AND upper(meter_id) = upper(m.meter_id) AND upper(id_facility) = upper(m.id_facility) and counter_no = m.counter_no and is_exported = 'Y' )";


	    stmt = conn.prepareStatement(selectSQL); 
	    // Columns are compared through upper(), so installation and meter ids only match when
	    // passed in upper case.
	    stmt.setString(1,mrvo.getInstallationId());
	    stmt.setString(2,mrvo.getMeterNo());
      stmt.setString(3,mrvo.getCounterNo());
      stmt.setString(4, mrvo.getReadDt());
	    // The read date is bound twice: once for the outer filter and once for the MAX subquery.
	    stmt.setString(5, mrvo.getReadDt());
	    
	    rs = stmt.executeQuery();
	    
		  // Only the first row is read, so one matching reading is expected per key and date.
		  if(rs.next())
		  {
		  	String tmpstr = rs.getString(1);
		  	mrvo.setMeterReading(rs.wasNull()? "0" : tmpstr);
		  	tmpstr = rs.getString(2);
		  	mrvo.setConsumption(rs.wasNull()? "0" : tmpstr);
		  	tmpstr = rs.getString(3);
		  	mrvo.setIdMeterReason(rs.wasNull()? "" : tmpstr);
		  	tmpstr = rs.getString(4);
		    mrvo.setOldMeterReading(rs.wasNull()? "0" : tmpstr);
		    tmpstr = rs.getString(5);
		  	mrvo.setOldReadDt(rs.wasNull()? "" : tmpstr);
		  	tmpstr = rs.getString(6);
		  	mrvo.setSVKDesc(rs.wasNull()? "" : tmpstr);
		  	tmpstr = rs.getString(7);
		  	mrvo.setConstant(rs.wasNull()? "" : tmpstr);
		  	tmpstr = rs.getString(8);
		  	mrvo.setCapacity(rs.wasNull()? "" : tmpstr);
        tmpstr = rs.getString(9);
        mrvo.setReadingType(rs.wasNull()? "" : tmpstr);
		  }
		  // The first result set and statement are closed here because the variables are reused
		  // for the second query. The finally block closes only what they hold last.
		  try {
			if (rs != null) {
			    rs.close();
			}
		  } catch (Exception ignore) {
		  }
		  try {
			if (stmt != null) {
			    stmt.close();
			}
		  } catch (Exception ignore) {
		  }
		  
          // Annual consumption is taken from the latest exported reading overall, not bounded by
          // the read date used above.
          String selectSQL2 = " SELECT ac.annual_cons FROM METER_reading_vw ac" +
	 			" WHERE (( upper(ac.meter_id) = ? and ac.counter_no = ? and ac.is_exported = 'Y' ) AND" + 
	 			"(ac.meter_read_dt = (SELECT MAX(meter_read_dt) FROM METER_reading_vw" +
	 			" WHERE upper(meter_id) = upper(ac.meter_id) and counter_no = ac.counter_no" +
	 			" and is_exported = 'Y'))) ";
		  
		  stmt = conn.prepareStatement(selectSQL2); 
		  stmt.setString(1,mrvo.getMeterNo());
		  stmt.setString(2,mrvo.getCounterNo());
		  
		  rs = stmt.executeQuery();
		  if(rs.next())
		  {
		  	String tmpstr = rs.getString(1);
	    	mrvo.setAnnualConsumption(rs.wasNull()? "0" :tmpstr);
		  }
	      
		  return mrvo;
	  } catch (SQLException sqlEx)  {			
			// Catch DB Error and throw non-recoverable DB error.
			throw new DAOException(sqlEx);     	
	  } catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, stmt, conn);
		} 
	 
	}

	//We do not delete data in MDMS
	@Override
	public void deleteMeterReading(String measurandId, String readDt, String readingType,
			String isStartReading) throws ParameterException, DAOException, LogicException {
	}

	@Override
	public void deleteMeterReadingForced(String measurandId, String readDt, String readingType,
			String isStartReading) throws ParameterException, DAOException, LogicException {
	}

	@Override
	public Collection getMeterReadings(String measurandId, String startDt)
			throws ParameterException, LogicException, DAOException, DataNotFoundException {
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  // With no matching rows, an empty collection is returned.
	  Collection coll = new Vector();
	  MeterReadingVO mrvo = null;
	  ConnectionFactory connFty = null;
	  Connection conn = null;
	  
	  try {
		  String tmpstr;
	      connFty = ConnectionFactory.getFactory();
	      conn =  connFty.getConnection("MDMSMeterDB");

	      StringBuffer buff = new StringBuffer(150);
	      buff.append("select meter_id, counter_no, meter_read_dt, ");
	      buff.append("id_reading_type, id_meter_reason, meter_reading ");
	      buff.append("from METER_reading_vw ");
	      buff.append("where upper(id_facility) = ? ");
	      buff.append("and upper(meter_id) = ? ");
	      buff.append("and counter_no = ?  ");
	      buff.append("and meter_read_dt >= ?  ");
	      buff.append("and is_exported = 'Y' ");

	      // The measurand id is split into installation, meter and counter number to match the
	      // view's key columns.
	      MeasurandInfo info = getMeasurandInfo(measurandId);

	      stmt = conn.prepareStatement(buff.toString());
	      // The ids are compared against upper() of the columns, so they only match in upper case.
	      stmt.setString(1, info.instId);
	      stmt.setString(2,info.meterId);
	      stmt.setString(3,info.counterNo);
	      stmt.setString(4, startDt);

	      rs = stmt.executeQuery();

	      while (rs.next()) {
	        mrvo = new MeterReadingVO();
	        // The measurand id is rebuilt from its parts rather than copied from the argument.
	        mrvo.setMeasurandId(getMeasurandId(info.instId,info.meterId,info.counterNo));
        	
	        tmpstr = rs.getString(3);
	        mrvo.setReadDt(rs.wasNull() ? "" : tmpstr );
	        tmpstr = rs.getString(4);
	        mrvo.setIdReadingType( rs.wasNull() ? "A" : tmpstr );
	        tmpstr = rs.getString(5);
	        mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
	        tmpstr = rs.getString(6);
        	mrvo.setMeterReading(rs.wasNull()? "" : tmpstr); 
        	 
	        coll.add(mrvo);
	      }
	      
	      
	  } catch (SQLException sqlEx)  {			
	    	throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id " 
	    			+ (mrvo != null ? mrvo.getMeasurandId() : measurandId)
			        + "skulle hämtas från databasen.",
			        sqlEx.getMessage(),
					getClass().getName() + ".getLatestMeterReading()",
			        "Mätvärdesdatabasen", sqlEx);    	
	  } catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, stmt, conn);
		}

		return coll;	
	}

	@Override
	public Collection getMeterReadings(String measurandId, int numOfReadings)
			throws ParameterException, LogicException, DAOException, DataNotFoundException {
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  Collection coll = new Vector();
	  MeterReadingVO mrvo = null;
	  ConnectionFactory connFty = null;
	  Connection conn = null;
	  
	  try {
		  String tmpstr;
	      connFty = ConnectionFactory.getFactory();
	      conn =  connFty.getConnection("MDMSMeterDB");

	      StringBuffer buff = new StringBuffer(150);
	      buff.append("select meter_id, counter_no, meter_read_dt as read_dt, ");
	      buff.append("id_reading_type, id_meter_reason, meter_reading, id_reading_type ");
	      buff.append("from METER_reading_vw ");
	      buff.append("where upper(id_facility) = ? ");
	      buff.append("and upper(meter_id) = ? ");
	      buff.append("and counter_no = ?  ");
	      buff.append("and is_exported = 'Y'  ");
	      buff.append("order by read_dt desc ");
	      
	      MeasurandInfo info = getMeasurandInfo(measurandId);

	      stmt = conn.prepareStatement(buff.toString());
	      stmt.setString(1, info.instId);
	      stmt.setString(2,info.meterId);
	      stmt.setString(3,info.counterNo);
	      // The rows are ordered by read date descending, so this cap keeps only the newest
	      // numOfReadings readings. For example, 3 gives the three latest exported readings.
	      stmt.setMaxRows(numOfReadings);

	      rs = stmt.executeQuery();

	      while (rs.next()) {
	        mrvo = new MeterReadingVO();
	        mrvo.setMeasurandId(getMeasurandId(info.instId,info.meterId,info.counterNo));
        	
	        tmpstr = rs.getString(3);
	        mrvo.setReadDt(rs.wasNull() ? "" : tmpstr );
	        tmpstr = rs.getString(4);
	        mrvo.setIdReadingType( rs.wasNull() ? "A" : tmpstr );
	        tmpstr = rs.getString(5);
	        mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
	        tmpstr = rs.getString(6);
        	mrvo.setMeterReading(rs.wasNull()? "" : tmpstr); 
        	tmpstr = rs.getString(7);
        	// Column 7 is id_reading_type again, so this sets the same value that column 4 already
        	// set.
        	mrvo.setIdReadingType( rs.wasNull() ? "A" : tmpstr );
        	 
	        coll.add(mrvo);
	      }
	      
	      // Zero means no row limit. This resets the cap set above.
	      stmt.setMaxRows(0);
	      
	  } catch (SQLException sqlEx)  {			
	    	throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id " 
	    			+ (mrvo != null ? mrvo.getMeasurandId() : measurandId)
			        + "skulle hämtas från databasen.",
			        sqlEx.getMessage(),
					getClass().getName() + ".getMeterReadings()",
			        "Mätvärdesdatabasen", sqlEx);    	
	  } catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, stmt, conn);
		}

		return coll;
	}
	
	/** Only readings of type B are handed to the estimation service; the empty estimation is always returned. */
	@Override
	public MeterReadingEstimationVO calculateMeterReading(MeterReadingVO mrvo)
	throws Exception
  {
    // getIdReadingType() must not be null here, or equals throws.
    if(mrvo.getIdReadingType().equals("B")){
      // Only readings of type B are handed to the asynchronous MDMS service wrapper. Any result
      // arrives outside this call.
      getMdmsASyncServiceWrapper().calculateMeterReading(mrvo);
    }

    // The empty estimation is always returned, whatever the reading type.
    return READING_ESTIMATION_EMTPY;
  }

    @Override
    public MeterReadingEstimationVO calculateInBetween(MeterReadingVO mrvo) throws LogicException, DAOException {
        // Callers must treat in-between calculation as unavailable for MDMS.
        throw new LogicException("Not supported in MDMS version");
    }
}
