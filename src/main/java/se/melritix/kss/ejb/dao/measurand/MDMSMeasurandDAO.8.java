package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.booking.performer.util.TimerUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class MDMSMeasurandDAO extends OracleMeasurandDAO implements MeasurandDAO {
	
	class MeasurandInfo {
		String meterId = null;
		String counterNo = null;
		String instId = null;
	}

	@Override
	public boolean isAsyncronusAnnualConsumption() {
		return true;
	}

	@Override
	public AnnualConsumptionVO getLatestAnnualConsumptionFull(String measurandId)
		throws DAOException, LogicException, ParameterException, DataNotFoundException{

		PreparedStatement stmt = null;
		ResultSet rs = null;

		if (measurandId==null || measurandId.equals("")) {
			Vector v = new Vector(1);
			v.add("Ingen mätpunkt angavs för att hämta årsförbrukning!");
			ParameterException pex = new ParameterException(v);
			throw pex;
		}

		ConnectionFactory connFty = null;
		Connection conn = null;
	    try {
			MeasurandInfo info = getMeasurandInfo(measurandId) ;		
					
	    	// Parameters 1-3 and 4-6 carry the same three values, so the outer row is pinned to
	    	// the latest exported read date of that same facility, meter and counter. Facility and
	    	// meter are compared upper-cased, while the bound values are passed as they are.
	    	String selectSQL = "SELECT m.meter_id, " +
					"m.counter_no, " +
					"m.meter_read_dt, " +
					"m.annual_cons, " +
					"m.id_utility " +
					"FROM METER_READING_VW m " +
					"WHERE upper(m.id_facility) = ? " +	 // 1
					" AND upper(m.meter_id) = ? " +		 // 2
					" AND m.counter_no = ? " +			 // 3
					" AND m.is_exported = 'Y' " +
					" AND m.METER_READ_DT = " + // tar senaste avl.
   				    " (SELECT max(m2.METER_READ_DT) " +
				    " FROM METER_READING_VW m2" +
                    " WHERE upper(m2.id_facility) = ? " +  // 4
                    " AND upper(m2.meter_id) = ? " +	   // 5
				    " AND m2.is_exported = 'Y' " +

                    " AND m2.counter_no = ?)" 			   // 6
                    ;

			connFty = ConnectionFactory.getFactory();
    	    conn = connFty.getConnection("MDMSMeterDB");
    	    stmt = conn.prepareStatement( selectSQL );
			stmt.setString(1, info.instId);
			stmt.setString(2, info.meterId);
			stmt.setString(3, info.counterNo);
			stmt.setString(4, info.instId);
			stmt.setString(5, info.meterId);
			stmt.setString(6, info.counterNo);
			TimerUtil.getInstance().startTimer("getLatestAnnualConsumptionFull");
	    	rs = stmt.executeQuery();
			TimerUtil.getInstance().endTimer("getLatestAnnualConsumptionFull");
			if (rs.next()) {
				AnnualConsumptionVO latestConsumption = new AnnualConsumptionVO();
				// The id is rebuilt from the split parts, so it may differ from the measurandId
				// passed in.
				latestConsumption.setMeasurandId(getMeasurandId(info.instId, info.meterId, info.counterNo));
				String tmpstr = rs.getString(3);
				latestConsumption.setFromDate((rs.wasNull() ? "" : tmpstr));
				String idUtility = rs.getString("id_utility");
				// Rows whose id_utility is kVArh or VArh always report consumption "0", whatever
				// annual_cons holds.
				if ("kVArh".equalsIgnoreCase(idUtility) || "VArh".equalsIgnoreCase(idUtility)) {
					latestConsumption.setConsumption("0");
				} else {
					tmpstr = rs.getString(4);
					// Only the part before the first dot is kept, e.g. "12345.67" becomes "12345";
					// a null annual_cons gives "".
					latestConsumption.setConsumption((rs.wasNull() ? "" : tmpstr.split("\\.")[0]));
				}
			
				return latestConsumption;
			} else {
				// With no exported reading, counter "2" yields consumption "0" under the caller's
				// own measurand id, while any other counter raises DataNotFoundException.
				if (info.counterNo.equals("2")) { 
					// No reading, OK then there is no consumption for reactiv -> 0
					AnnualConsumptionVO latestConsumption = new AnnualConsumptionVO();
					latestConsumption.setMeasurandId(measurandId);
					latestConsumption.setConsumption("0");
					return latestConsumption;
				} else {
					throw new DataNotFoundException("MeterNo:" + info.meterId + " CounterNo:" + info.counterNo);
				}			
			}
		
		} catch (SQLException sqlEx) {
 	    	throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
    	} finally {
	    	// The result set, statement and connection are closed in finally on every path,
	    	// including the early returns and throws above.
	    	closeSocket(rs, stmt, conn);
    	}
	}

	@Override
	public long getTotalLatestAnnualConsumption(String installationId, String networkId) throws DAOException {
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;

		
	    ConnectionFactory connFty = null;
	    Connection conn = null;
	    try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");
			// The installation id is bound as given against upper(id_facility), so a lower-case id
			// finds no rows.
			String sql = " SELECT m.id_facility, m.id_net_area, m.measurand_id" +
					" FROM METER_reading_vw m" +
					" WHERE upper(m.id_facility) = ? " +
					" AND m.id_net_area = ? " +  
					"  AND m.is_exported = 'Y' ";
	    	pstmt = conn.prepareStatement( sql );
			pstmt.setString(1, installationId);
			pstmt.setString(2, networkId);		
			rs = pstmt.executeQuery();

			long totalConsumption = 0;
			while (rs.next()) {
				// Each row opens its own connection through getLatestAnnualConsumptionFull while
				// this connection stays open, and one measurand without data fails the whole total
				// with DAOException.
				AnnualConsumptionVO acvo = getLatestAnnualConsumptionFull(rs.getString(3));
				// Measurands whose consumption is "" are skipped; a non-numeric consumption would
				// throw NumberFormatException out of this method.
				if (acvo!=null && !acvo.getConsumption().equals("")) {
					totalConsumption += Long.parseLong(acvo.getConsumption());
				}			
			}
			return totalConsumption;
	    } catch (SQLException sqlEx) {
	    	throw new DAOException(sqlEx);
	    } catch (DataNotFoundException dnfEx) {
	    	throw new DAOException(dnfEx);
        } catch (LogicException lEx) {
            throw new DAOException(lEx);
	    } catch (ParameterException pEx) {
	    	throw new DAOException(pEx);
	    } catch (ConnectionFactoryException e) {
    		throw new DAOException(e);
	    } finally {
	        closeSocket(rs, pstmt, conn);
	    }
	}
	
	@Override
	public void recalculateMeterReading(String measurandId, String date) throws DAOException, ConstraintException {
        throw new LogicException("Not supported in MDMS version");		
	}
	
	@Override
	public MeterReadingVO  getLatestStartMeterReading(String measurandId)
		throws ParameterException, LogicException, DAOException, DataNotFoundException{

       
        PreparedStatement stmt = null;
	    ResultSet rs = null;
	    MeterReadingVO mrvo = null;

	    ConnectionFactory connFty = null;
	    Connection conn = null;
	    try {
                connFty = ConnectionFactory.getFactory();
                conn = connFty.getConnection("MDMSMeterDB");
                // The subquery takes the latest start-reading date per measurand_id, but the outer
                // filter is on meter and counter only, so several rows can match.
                String selectSQL = " SELECT m.measurand_id, m.meter_read_dt AS read_date," +
                        " m.id_reading_type," +
                        " m.id_meter_reason," +
                        " m.meter_reading," +
                        " m.annual_cons," +
                        " m.is_start_reading" +
                        " FROM METER_reading_vw m" +
                        " WHERE upper(m.meter_id) = ? and m.counter_no = ? and m.is_exported = 'Y' " +
                        " AND m.is_start_reading = 'Y'" +
                        " AND m.meter_read_dt = (SELECT MAX(meter_read_dt)" +
                        " FROM METER_reading_vw" +
                        " WHERE is_exported = 'Y' AND measurand_id = m.measurand_id" +
                        " AND is_start_reading = 'Y') " ;
               
	    		stmt = conn.prepareStatement( selectSQL );
                MeasurandInfo info = getMeasurandInfo(measurandId);
                stmt.setString(1,info.meterId);
                stmt.setString(2,info.counterNo);
                rs = stmt.executeQuery();
                // Only the last row read is returned; with no rows the result is null.
                while (rs.next()) {
					mrvo = new MeterReadingVO();
					String tmpstr = null;
					tmpstr = rs.getString(1);
					mrvo.setMeasurandId((rs.wasNull() ? "" : tmpstr));

                    tmpstr = rs.getString(2);
					mrvo.setReadDt((rs.wasNull() ? "" : tmpstr));
                    tmpstr = rs.getString(3);
					// A null reading type is reported as "A".
					mrvo.setIdReadingType((rs.wasNull() ? "A" : tmpstr));
                    tmpstr = rs.getString(4);
					mrvo.setIdMeterReason((rs.wasNull() ? "" : tmpstr));
					tmpstr = rs.getString(5);
                    mrvo.setMeterReading((rs.wasNull() ? "" : tmpstr));
                    tmpstr = rs.getString(6);
                    mrvo.setConsumption((rs.wasNull() ? "" : tmpstr));
					tmpstr = rs.getString(7);
					// Column 7 is is_start_reading, which is stored as the read-by value.
					mrvo.setReadBy((rs.wasNull() ? "" : tmpstr));
				}
				return mrvo;
	    } catch (SQLException sqlEx) {
	    	throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id " + measurandId +
                                                                                "skulle hämtas från databasen.",
	    			sqlEx.getMessage(), getClass().getName() + ".getLatestMeterReading()", "Mätvärdesdatabasen", sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
	    } finally {
	    	closeSocket(rs, stmt, conn);
	    }
	}

	@Override
	public String getMeasurandCounterCodeByEndDate(String installationId, String measurandId, String date, Connection conn) throws DAOException {
        return getMeasurandCounterCode(installationId, measurandId, date, "END_DATE", conn);
    }

	public String getMeasurandCounterCode(String installationId, String measurandId, String date, String dateType, Connection conn) throws DAOException {
		return "";
	}
	
	@Override
	public String getMeasurandCounterCodeByStartDate(String InstallationId, String measurandId, String date, Connection conn) throws DAOException {
		return "";
	}

	@Override
	public String getMeasurandCounterCodeByDate(String InstallationId, String measurandId, String date, Connection conn) throws DAOException {
        return "";
    }

	@Override
	public String getActiveMeasurandCounterCode(String InstallationId, String measurandId, Connection conn) throws DAOException {
		return "";
	}

	/**
	 * All failures are logged and swallowed, so a database error reads as "not reactive".
	 */
	@Override
	public boolean isReaktivMeasurand(String measurandId) throws DAOException {
		PreparedStatement pstmt = null;
	    ResultSet rset = null;
		StringBuffer buff = new StringBuffer();
		
	    boolean isReaktiv = false;

	    ConnectionFactory connFty = null;
	    Connection conn = null;
	    try {
	    	connFty = ConnectionFactory.getFactory();
	    	conn = connFty.getConnection("InstallationDB");	
	    	buff.append("select F.MEASURAND_UNIT ");
			buff.append("  from ANLADM.INFO_INST_MEASURAND i, anladm.info_function_counter f ");
			buff.append(" where F.COUNTERNO = I.COUNTERNO ");
			buff.append("   and F.FUNCTION_ID = I.FUNCTION_ID ");
			// Any unit containing VAR in any case, for example kVArh, marks the measurand as
			// reactive.
			buff.append("   and UPPER(F.MEASURAND_UNIT) like '%VAR%' ");
			buff.append("   and i.INSTALLATION_ID = ? ");
			buff.append("   and i.METERNO = ? ");
			buff.append("   and i.COUNTERNO = ? ");
			pstmt = conn.prepareStatement(buff.toString());
			MeasurandInfo info = getMeasurandInfo(measurandId);

			// With no MeasurandInfo the query is never run and the method returns false.
			if (info != null) {
				pstmt.setString(1, info.instId);
				pstmt.setString(2,info.meterId);
				pstmt.setString(3,info.counterNo);
			
				rset = pstmt.executeQuery();
				if(rset.next()) isReaktiv = true;
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", true,
					"[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", true, e);			
	    } finally {
	    	closeSocket(rset, pstmt, conn);
	    }
	    return isReaktiv;
	}

    @Override
    public void savePreCalculatedMeterReading(MeterReadingVO changedReading) throws DAOException, LogicException {
        throw new LogicException("Not supported in MDMS version");
     }

	@Override
	public AnnualConsumptionVO getAnnualConsumptionByDate(String measurandId,  String fromDate) throws DAOException, DataNotFoundException, ParameterException {
        // Errors are collected so that every problem with both arguments is reported in a single
        // ParameterException.
        Vector errvec = new Vector(2);
        if (measurandId==null || measurandId.equals(""))
            errvec.add("Ingen mätpunkt angavs för att hämta årsförbrukning!");
        // The date format is only tried when fromDate is null or empty, so a non-empty but
        // malformed date reaches the query unchecked.
        if (fromDate==null || fromDate.equals("")) {
            errvec.add("Inget fråndatum angavs för att hämta årsförbrukning!");
        try {
            KSSUtil.formatStringToDate(fromDate);
        } catch (ParameterException pe) {
		      errvec.add("Fråndatumet " + fromDate+ " är inget datum.");
        }
        }

        if (!errvec.isEmpty()) {
        	throw new ParameterException(errvec);
        }




        PreparedStatement stmt = null;
        ResultSet rs = null;
        String selectSQL2 = " SELECT mr.annual_cons, " +
                "        mr.meter_read_dt as read_dt " +
                "  FROM METER_reading_vw mr " +

                "  WHERE upper(mr.id_facility) = ? " +   // 1
                "    AND upper(mr.meter_id) = ? " +      // 2
                "    AND mr.counter_no = ? " +           // 3
                "    AND mr.meter_read_dt <= ? " +        // 4
				"    AND mr.is_exported = 'Y' "+
                "  ORDER BY mr.meter_read_dt desc ";

        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSMeterDB");
            stmt = conn.prepareStatement( selectSQL2 );
            MeasurandInfo info = getMeasurandInfo(measurandId);
            stmt.setString(1,info.instId);
            stmt.setString(2,info.meterId);
            stmt.setString(3,info.counterNo);

			stmt.setString(4, fromDate);
			rs = stmt.executeQuery();
            // Rows are ordered newest first, so the first row is the latest reading on or before
            // fromDate.
            if (rs.next()) {
				String tmpstr = rs.getString(1);
                String maxfromdate = rs.getString(2);
				AnnualConsumptionVO consumption = new AnnualConsumptionVO();

				// A null annual_cons is reported as "0" here, unlike the other methods, which give
				// "".
				consumption.setConsumption(tmpstr == null ? "0" : tmpstr);
                consumption.setMeasurandId(measurandId);
                consumption.setFromDate(maxfromdate);
				return consumption;
            } else {
                DataNotFoundException dnfex = new DataNotFoundException(
                "Det finns ingen årsförbrukning för mätpunkten med id " + measurandId + " på datumet " + fromDate + ".",
                "Nyckelfel", getClass().getName() + ".getAnnualConsumptionForMeasurandIdAndDate()",
                "Mätvärdesdatabasen", new Object[0]);
                throw dnfex;
			}
		} catch (SQLException sqlEx) {
 	    	throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
    	} finally {
	    	closeSocket(rs, stmt, conn);
    	}
	}

	@Override
	public void savePreCalculatedAnnualConsumption(MeterReadingVO changedReading) throws DAOException, LogicException {
        throw new LogicException("Not supported in MDMS version");
     }

	@Override
	public void calculateAnnualConsumption(CompositeExportMeasurandVO measurandVO) throws DAOException, ConstraintException {
		throw new LogicException("Not supported in MDMS version");
	}

	/**
	 * Populate the input CompositeExportMeasurandVO with the following
	 * information: prevMeterReadingDate, prevType, prevMeterReading,
	 * consumption, constant, capacity
	 */
	@Override
	public CompositeExportMeasurandVO populateMeasurandInfo(CompositeExportMeasurandVO measurand) throws DAOException {
		String selectSQL = " SELECT m.meter_read_dt," +
		  				   		   " m.id_reading_type," +
		                           " m.meter_reading," +
                                   " m.annual_cons," +
		                           " m.meter_const," +
                                   " m.no_of_digits," +
                                   " m.id_meter_time_frame" +
								   " FROM METER_reading_vw m" +

						 " WHERE  (m.meter_read_dt=(SELECT MAX(meter_read_dt) "+
						 				"FROM METER_reading_vw WHERE m.measurand_id=measurand_id AND is_exported = 'Y' AND id_reading_type IN ('A','S','?') ) OR m.meter_read_dt IS NULL)"+
						 " AND upper(m.meter_id) = ? and m.counter_no = ?" +
						 " AND m.is_exported = 'Y' ";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection( "MDMSMeterDB" );
			// The column counter follows the SELECT order; inserting a column shifts every setter
			// below.
			int i = 0; // used for counting column numbers

			pstmt = conn.prepareStatement( selectSQL );
			pstmt.clearParameters();
			MeasurandInfo info = getMeasurandInfo(measurand.getMeasurandId());
			
			pstmt.setString(1, info.meterId);
			pstmt.setString(2,info.counterNo);
		
			rs = pstmt.executeQuery();

			if ( rs.next() ) {
				measurand.setPrevMeterReadingDate( rs.getString( ++i ) );
				measurand.setPrevType( rs.getString( ++i ) );
				measurand.setPrevMeterReading( rs.getString( ++i ) );
				measurand.setConsumption( rs.getString( ++i ) );
				measurand.setConstant( rs.getString( ++i ) );
				// no_of_digits is stored as capacity, and id_meter_time_frame is fetched but never
				// read.
				measurand.setCapacity( rs.getString( ++i ) );
			} else {
				// A missing measurand is raised as SQLException so that it is logged and wrapped
				// in DAOException by the catch below.
				throw new SQLException( getClass().getName()
				+ ".populateMeasurandInfo - Could not found measurand for measurandid "
				+ measurand.getMeasurandId() );
			}
		} catch ( SQLException e ) {
			BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", false, e);
			throw new DAOException( e );
		} catch ( ConnectionFactoryException e ) {
		BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", false, e);
		throw new DAOException( e );
		} finally {
			closeSocket( rs, pstmt, conn );
		}
		// The same object passed in is filled in and returned.
		return measurand;
	}

	public static void main(String[] args) {		
	    try {
			MeasurandDAO dao = new MDMSMeasurandDAO();	
			AnnualConsumptionVO aVO = dao.getAnnualConsumptionForMeasurandIdAndDate("5225930","2000-01-01");
			System.out.println("Truduu: " + aVO.getConsumption());
	    } catch (Exception e) {
			BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", false, e);			
	    } 
	}
	
	public Connection getConnection() {
	 	Connection  matConn = null;
	 	
		BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", true, "Begin...");  
		try {
				Class.forName("oracle.jdbc.driver.OracleDriver");
				matConn = DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.10:1521:DEVMEA", "MDMS", "<db-password>");
		} catch (ClassNotFoundException e) {
		    e.printStackTrace();
		} catch (SQLException e) {
		  e.printStackTrace();
		}
		
		return matConn;
	}

    private boolean insideInterval(String valueS, String minS, String maxS) {
       // A missing or blank value or bound counts as inside the interval; non-numeric text makes
       // Integer.parseInt throw NumberFormatException.
       if (valueS==null || valueS.trim().equals("") ||
           minS==null || minS.trim().equals("") ||
           maxS==null || maxS.trim().equals("")) {
           return true;
       }
       // Bounds and value are parsed as int, so values beyond the int range throw.
       int value = Integer.parseInt(valueS);
       int min = Integer.parseInt(minS);
       int max = Integer.parseInt(maxS);
       // When max is greater than min the accepted range is the closed interval min..max, e.g. min
       // 80, max 120 accepts 80 through 120 and rejects 121.
       if (max>min) { // t.ex. 80 - 120
           if (value>=min && value<=max) {
               // ok
           } else {
               return false;
           }
       } else { // t.ex.  60 - 40
           if (value>=min || value<=max) {
           } else {
               return false;
           }
       }
       return true;
    }
 
}
