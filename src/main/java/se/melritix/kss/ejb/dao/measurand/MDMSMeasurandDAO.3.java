package se.melritix.kss.ejb.dao.measurand;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.integration.mdms.webservice.MdmsServiceWrapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;

/**
 * Measurand DAO that reads meter data from the MDMSMeterDB views and saves annual consumption
 * through the MDMS web service wrapper.
 */
public class MDMSMeasurandDAO extends OracleMeasurandDAO implements MeasurandDAO {

	 /**
	  * Meter id, counter number and installation id resolved from a measurand id by
	  * getMeasurandInfo; all three are used to build the query keys below.
	  */
	 class MeasurandInfo {
		 String meterId = null;
		 String counterNo = null;
		 String instId = null;
	 }
	
	/** Hämtar senaste exporterade startmätarställning för mätpunkten */
	@Override
	public MeterReadingVO getStartMeterReading(String measurandId) throws DAOException {
		Connection conn = null;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		MeterReadingVO readingVO=new MeterReadingVO();
		try{
		
			ConnectionFactory connFty=ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");
			MeasurandInfo info = getMeasurandInfo(measurandId);
			
			// The subquery picks the latest date of an exported start reading for this measurand
			// and counter. The outer filters repeat both flags so only that row is taken.
			String selectSQL = new StringBuilder()
			.append("SELECT")
			.append(" mr.is_start_reading, mr.meter_read_dt AS reading, mr.id_reading_type, mr.meter_reading, mr.id_meter_reason, mr.METER_CONST, mr.annual_cons,")
			.append(" mr.no_of_digits, mr.ID_METER_TIME_FRAME, mr.measurand_id")
			.append(" FROM")
			.append(" METER_reading_vw mr")
			.append(" WHERE")
			.append(" upper(mr.meter_id) = ? ")
			.append(" AND mr.counter_no = ?")
			.append(" AND mr.meter_read_dt = (SELECT MAX(meter_read_dt) FROM METER_reading_vw WHERE measurand_id = ?")
			.append(" AND counter_no = ? AND is_start_reading = 'Y' AND is_exported = 'Y' )")
			.append("AND mr.is_start_reading = 'Y'")
			.append("AND mr.is_exported = 'Y'")
			.toString();
			
			stmt = conn.prepareStatement(selectSQL);
			stmt.setString(1, info.meterId);
			stmt.setString(2, info.counterNo);
			stmt.setString(3, measurandId);
			stmt.setString(4, info.counterNo);
			rs=stmt.executeQuery();
	 
			// Only the first row is read. With no match the caller gets an empty MeterReadingVO
			// whose fields were never set.
			if(rs.next()){
				String tmpstr;
				tmpstr=rs.getString(1);
				// Every column is read with wasNull checked straight after getString, so SQL NULL
				// becomes "" rather than null.
				readingVO.setReadDt(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(2);
				readingVO.setReadingType(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(3);
				readingVO.setMeterReading(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(4);
				readingVO.setConsumption(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(5);
				readingVO.setMeterReason(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(6);
				readingVO.setConstant(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(7);
				readingVO.setAnnualConsumption(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(8);
				readingVO.setCapacity(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(9);
				readingVO.setSVKDesc(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(10);
				readingVO.setMeasurandId(rs.wasNull()?"":tmpstr);
			}
		
		} catch(SQLException sqlEx) {
			throw new DAOException(sqlEx);
        } catch(ConnectionFactoryException e) {
                throw new DAOException(e);
		} finally{
			// closeSocket runs in finally, so result set, statement and connection are closed on
			// both the normal and the exception path.
			closeSocket(rs, stmt, conn);
		}

		return readingVO;
	}
	
	@Override
	public String getLatestAnnualConsumption(String measurandId) throws DAOException, LogicException, ParameterException, DataNotFoundException {
		// Delegates to getLatestAnnualConsumptionFull and returns only its consumption value.
		return getLatestAnnualConsumptionFull(measurandId).getConsumption();
	}

    @Override
    public void insertAnnualConsumptionForMeasurand(String measurandId, String fromDate, String annualConsumption) throws DAOException, ConstraintException, ParameterException {
    	// Insert and update are the same operation here. Both send a save of the annual
    	// consumption to MDMS.
    	updateAnnualConsumptionForMeasurand(measurandId, fromDate, annualConsumption);
    }

	@Override
	public MeterReadingVO getOldMeterReadings(MeterReadingVO mrvo) throws DAOException {
		MeterReadingVO readingVO=new MeterReadingVO();
		PreparedStatement stmt=null;
		ResultSet rs=null;
		Connection conn=null;
		try{
			ConnectionFactory connFty=ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");

			String selectSQL =
			" SELECT m2.annual_cons, m2.meter_reading, m2.meter_const, m2.id_meter_reason, "
			+" m2.meter_reading_prev, m2.meter_read_dt_prev, m2.id_meter_time_frame, "
			+" m2.meter_const, m2.no_of_digits, m2.id_reading_type"
			+" FROM METER_READING_WITH_PREV_VW m2"
			+" WHERE upper(m2.id_facility) = ? "
			+" and upper(m2.meter_id) = ?"
			+" and m2.is_exported = 'Y'  "
			+" AND m2.id_meter_reason = 4 "
			+" AND m2.METER_READ_DT = ?"
			+" AND m2.meter_read_dt="
			+"(SELECT MAX(meter_read_dt)"
			+" FROM METER_READING_WITH_PREV_VW "
			+" WHERE upper(id_facility) = ?"
			+" and ? = upper(meter_id)"
			+" AND "
			+" meter_read_dt < ? "
			+" AND is_exported = 'Y' ";

			stmt = conn.prepareStatement(selectSQL);
			
			stmt.setString(1, mrvo.getInstallationId());
			stmt.setString(2, mrvo.getMeterNo());
			stmt.setString(3, mrvo.getReadDt());

			stmt.setString(4, mrvo.getInstallationId());
			stmt.setString(5, mrvo.getMeterNo());
			stmt.setString(6, mrvo.getReadDt());

			rs=stmt.executeQuery();
	 
			if(rs.next()){
				String tmpstr;
				tmpstr=rs.getString(1);
				mrvo.setAnnualConsumption(rs.wasNull()?"0":tmpstr);
				
				tmpstr=rs.getString(2);
				mrvo.setMeterReading(rs.wasNull()?"0":tmpstr);
				
				tmpstr=rs.getString(3);
				mrvo.setConsumption(rs.wasNull()?"0":tmpstr);
				
				tmpstr=rs.getString(4);
				mrvo.setIdMeterReason(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(5);
				mrvo.setOldMeterReading(rs.wasNull()?"0":tmpstr);
				
				tmpstr=rs.getString(6);
				mrvo.setOldReadDt(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(7);
				mrvo.setSVKDesc(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(8);
				mrvo.setConstant(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(9);
				mrvo.setCapacity(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(10);
				mrvo.setReadingType(rs.wasNull()?"":tmpstr);
			}
		
		} catch(SQLException sqlEx) {
			throw new DAOException(sqlEx);
        } catch(ConnectionFactoryException e) {
                throw new DAOException(e);
		} finally{
			closeSocket(rs, stmt, conn);
		}
		return readingVO;
	}
	
    @Override
    public void updateAnnualConsumptionForMeasurand(String measurandId, String fromDate, String annualConsumption) throws DAOException, ConstraintException, ParameterException {
    	
		MdmsServiceWrapper mdmsServiceWrapper = getMdmsASyncServiceWrapper();
		try
		{
			MeasurandInfo info = getMeasurandInfo(measurandId);
			MeterReadingVO mrvo = new MeterReadingVO();
			mrvo.setMeterNo(info.meterId);
			mrvo.setCounterNo(info.counterNo);
			mrvo.setAnnualConsumption(annualConsumption);
			mrvo.setInstallationId(info.instId);
			// The network is fixed to "UMA" for every save sent from this DAO.
			mrvo.setNetwork("UMA");
			mrvo.setReadDt(fromDate);
			// handleServiceResponse is applied to the save result before the method returns.
			handleServiceResponse(mdmsServiceWrapper.saveAnnualConsuption(mrvo));
		}
		catch(Exception e)
		{
			// Every failure, including one from getMeasurandInfo or from the response handling,
			// leaves this method as a DAOException.
			throw new DAOException(e);    	
        }

    }

    @Override
    public void updateMeasurand(se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO emvo) throws ParameterException, LogicException, DAOException {
    	//Anrop till MDMS WS saknas, metoden gör ingenting
    }

    @Override
    public void updateMeasurandToHourly(se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO emvo) throws ParameterException, LogicException, DAOException {
    	//Anrop till MDMS WS saknas
    	throw new LogicException("Not supported in MDMS version");
    }

	/**
	 * Looks up the measurand by its start reading first, and falls back to a second query when no
	 * exported start reading exists.
	 */
	@Override
	public EquipMeasurandVO getMeasurand(String measurandId) throws ParameterException, LogicException, DAOException, DataNotFoundException {
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		EquipMeasurandVO emvo=new EquipMeasurandVO();
		String tmpstr;
		Connection conn=null;
		
		try{
		
			ConnectionFactory connFty=ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");
			MeasurandInfo info = getMeasurandInfo(measurandId);
    		
    		String selectSQL =
    		"   SELECT measurand_id," 
    		+"id_facility," 
    		+"         id_net_area," 
    		+"id_meter_time_frame," 
    		+"annual_cons," 
    		+"meter_reading," 
    		+"meter_read_dt"
    		+"  FROM METER_reading_with_prev_vw"
    		+" where upper(meter_id) = ? "
    		+" AND counter_no = ? "
    		+" and is_start_reading='Y' "
    		+" and is_exported = 'Y' ";
    		
    		pstmt = conn.prepareStatement(selectSQL);
    		pstmt.setString(1,info.meterId);
    		pstmt.setString(2,info.counterNo);
    		rs=pstmt.executeQuery();
	
    		if(rs.next()){
				tmpstr=rs.getString(1);
				emvo.setMeasurandId(rs.wasNull()?"":tmpstr);

				tmpstr=rs.getString(2);
				emvo.setInstallationId(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(3);
				emvo.setNetwork(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(4);
				emvo.setSvkCode(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(5);
				emvo.setConsumption(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(6);
				emvo.setStartReading(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(7);
				emvo.setStartDate(rs.wasNull()?"":tmpstr);
			}else{
				// The first statement and result set are closed here because both variables are
				// reassigned below. The finally block only sees the last ones.
				rs.close();
				pstmt.close();
				String hourlySQL =
				" SELECT measurand_id, "
				+" id_facility, "
				+" id_net_area, "
				+" id_meter_time_frame, "
				+" meter_const, no_of_digits,"
				+" id_utility"
				+" FROM METER_reading_vw"
				+" WHERE upper(meter_id) = ?"
				+"    AND is_exported = 'Y' ";
				
				pstmt = conn.prepareStatement(hourlySQL);
	    		pstmt.setString(1,measurandId);
	    		rs=pstmt.executeQuery();
	    		
	    		// No row from either query means the measurand is unknown, reported as
	    		// DataNotFoundException.
	    		if(!rs.next()){
	    		  throw new DataNotFoundException("Det finns ingen mätpunkt med id "+measurandId+".","Nyckelfel",this.getClass().getName()+".getMeasurand()","Mätvärdesdatabasen",new Object[0]);	
	    		}
				tmpstr=rs.getString(1);
				emvo.setMeasurandId(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(2);
				emvo.setInstallationId(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(3);
				emvo.setNetwork(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(4);
				emvo.setSvkCode(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(5);
				emvo.setCapacity(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(6);
				emvo.setConstant(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(7);
				emvo.setIdUtility(rs.wasNull()?"":tmpstr);
			}
		
		} catch(SQLException sqlEx) {
			throw new DAOException(sqlEx);
        } catch(ConnectionFactoryException e) {
                throw new DAOException(e);
		} finally{
			closeSocket(rs, pstmt,conn);
		}
		return emvo;
	}
	
	@Override
	public boolean isReadAfterDate(String installationId, String network, String readAfterDate, String createDateToExclude,String[] readingTypesToExclude) throws ParameterException, LogicException, DAOException, DataNotFoundException {
		
		PreparedStatement stmt=null;
		ResultSet rs=null;
		MeterReadingVO readingVO=new MeterReadingVO();
		
		// Stays false unless the count query returns a non-zero count.
		boolean isReadAfterDate=false;
		
		Connection conn = null;
        try{
                ConnectionFactory connFty = ConnectionFactory.getFactory();
                conn = connFty.getConnection("MDMSMeterDB");
			
			StringBuffer buff = new StringBuffer(200);
		buff.append(" select count(*) ");
		buff.append(" from METER_reading_vw mr where");
		buff.append(" upper(mr.id_facility) = ? ");
		buff.append(" and mr.id_net_area = ? ");
		buff.append(" and mr.meter_read_dt >= ? ");
		buff.append(" and mr.is_exported = 'Y' ");
		
		// With a null array no exclusion clause is added. An empty array yields "not in () ".
		if(readingTypesToExclude != null){
			buff.append(" and mr.ID_READING_TYPE not in (");
			for(int i=0; i<readingTypesToExclude.length; i++){
				// Enkla citattecken dubbleras så att värdet stannar inom SQL-strängen
				String s = readingTypesToExclude[i] == null ? null : readingTypesToExclude[i].replace("'", "''");
				buff.append("'").append(s).append("'");
				if(i!=readingTypesToExclude.length-1){
					buff.append(",");
				}
			}
			buff.append(") ");
		}
		
		buff.append(" order by  mr.meter_read_dt desc ");

        stmt = conn.prepareStatement(buff.toString());

			stmt.setString(1,installationId);
			stmt.setString(2,network);
			stmt.setString(3,readAfterDate);
			if(createDateToExclude!= null && ! createDateToExclude.equals("")){
				stmt.setString(4,createDateToExclude);
			}

			rs=stmt.executeQuery();
	 
			// count(*) always returns exactly one row. Any count above zero means at least one
			// exported reading on or after readAfterDate.
			if(rs.next()){
				int nr = rs.getInt(1);
				if(nr!=0){
					isReadAfterDate=true;
				}
			}
			
		
		} catch(SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id "+installationId+ "skulle hämtas från databasen.",sqlEx.getMessage(),this.getClass().getName()+".getMeterReadingsByInstallation()","Mätvärdesdatabasen",sqlEx);
		} catch(ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally{
			closeSocket(rs, stmt, conn);
		}

		return isReadAfterDate;
	}
	
	/**
	 * Hämtar installationId, network, idUtility, svkCode, constant, capacity
	 */
	@Override
	public EquipMeasurandVO getMeasurand(EquipMeasurandVO emvo) throws DAOException {
		PreparedStatement stmt=null;
		ResultSet rs=null;
		Connection conn=null;
		try{	
			ConnectionFactory connFty=ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");
			
			// tar bort "-RADERAD" ur id_facility
			String sql = 
			"SELECT meter_id, " 
			  + " counter_no, "
			  + " replace(id_facility,'-RADERAD') id_facility, "
			  + " id_net_area, " +
			  		" id_utility, " 
			  + " id_meter_time_frame, "
			  + "meter_const, "
			  + " no_of_digits"
			  + "  FROM meter_reading_vw "
			  + " where upper(meter_id) = ? "
			  + " and counter_no = ? "
			  + " and upper(id_facility) like ? "
			  + " and is_exported = 'Y' "
			  + " and METER_READ_DT = (select max(METER_READ_DT) "
			  + " from meter_reading_vw m2 "
			  + " where upper(m2.meter_id) = ? "
			  + " and m2.counter_no = ? "
			  + " and m2.is_exported = 'Y' "
			  + " and upper(m2.id_facility) like ? "
			  +" ) ";

			// The stored measurand id on emvo is only used to resolve meter, counter and
			// installation. The other fields of emvo are overwritten from the row.
			MeasurandInfo info = getMeasurandInfo(emvo.getMeasurandId());
	    
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, info.meterId);
			stmt.setString(2, info.counterNo);
			// The trailing "%" makes this a prefix match, so an installation id "123" also matches
			// a stored "123-RADERAD". The select then strips that suffix.
			stmt.setString(3, info.instId + "%");
			stmt.setString(4, info.meterId);
			stmt.setString(5, info.counterNo);
			stmt.setString(6, info.instId + "%");
		
			rs=stmt.executeQuery();
	 
			String tmpstr;
			int i=0;
			if(rs.next()){
				tmpstr=rs.getString("id_facility");
				emvo.setInstallationId(rs.wasNull()?"":tmpstr);

				tmpstr=rs.getString("id_net_area");
				emvo.setNetwork(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString("id_utility");
				emvo.setIdUtility(rs.wasNull()?"":tmpstr);
			
				tmpstr=rs.getString("id_meter_time_frame");
				emvo.setSvkCode(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString("meter_const");
				emvo.setConstant(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString("no_of_digits");
				// no_of_digits is passed to handleCapacityDigits unchanged, including when it is
				// null, instead of going through the wasNull mapping.
				emvo.setCapacity(handleCapacityDigits(tmpstr));
			}
	
			
		} catch(SQLException sqlEx) {
			throw new DAOException(sqlEx);
			} catch(ConnectionFactoryException e) {
				throw new DAOException(e);
		} finally{
			closeSocket(rs, stmt, conn);
		}

		return emvo;
	}
	
	@Override
	public HashMap getMeasurandConstantAndCapacity(String measurandId) throws DAOException, ParameterException {
		PreparedStatement stmt=null;
		ResultSet rs=null;
		HashMap retHash=new HashMap();
		Connection conn=null;
		ConnectionFactory connFty=null;

        try {
			// The measurand is resolved before a connection is taken, so a failing lookup never
			// opens one.
			MeasurandInfo info = getMeasurandInfo(measurandId);
                connFty =  ConnectionFactory.getFactory();
                conn = connFty.getConnection("MDMSMeterDB");
	
    		    stmt=conn.prepareStatement(" select meter_const, no_of_digits from METER_reading_vw where upper(meter_id) = ? and counter_no = ? and is_exported = 'Y' ");
    		    stmt.setString(1,info.meterId);
			stmt.setString(2, info.counterNo);
    		    rs=stmt.executeQuery();
    
    		    // Only the first matching row is used. The map always holds both keys "constant"
    		    // and "capacity" when the method returns.
    		    if(rs.next()){
    		    	String tmpstr = rs.getString(1);
    		    	retHash.put("constant",rs.wasNull()?"":tmpstr);
    
    		    	tmpstr = rs.getString(2);
    		    	retHash.put("capacity",rs.wasNull()?"":tmpstr);
    		    } else{
    		    	// A missing row here is a DAOException, not a DataNotFoundException as in
    		    	// getMeasurand.
    		    	throw new DAOException("Det finns ingen kapacitet och konstant på mätpunken "+ measurandId +".","Data not found", this.getClass().getName()+".getMeasurandConstantAndCapacity()","Mätvärdesdatabasen");
    		    }
		
		} catch(SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id "+measurandId+ "skulle hämtas från databasen.",sqlEx.getMessage(),this.getClass().getName()+".getMeasurandConstantAndCapacity()","Mätvärdesdatabasen",sqlEx);
        } catch (ConnectionFactoryException e) {
                throw new DAOException(e);
		} finally{
			closeSocket(rs, stmt,conn);
		}

		return retHash;
	}

}
