package se.melritix.kss.ejb.dao.measurand;

import com.norlelor.wms.core.util.ReadingUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.formatter.DecimalFormatter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.volume.VolumeReadingHistoryEntryVO;

/**
 * Reads, inserts and deletes volume readings on the MeterDB connection. Each method opens its own
 * connection and releases it in finally through closeSocket.
 */
public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {

	/**
	 * Reads all volume readings for a measurand from the given date (and up to
	 * the optional to-date), newest first. For each reading, the case type, case id
	 * and case type id of a matching case on the installation and network are
	 * looked up through the case connection.
	 * 
	 * @return Vector of VolumeReadingHistoryEntryVO
	 * @exception DAOException
	 */
	public Vector getAllVolumeReadings(	String measurandId, 
										String installationId, 
										String network, 
										String fromDate, 
										String toDate,
										Connection case_conn ) throws DAOException {	
		
		PreparedStatement 	stmt	= null;
		ResultSet 	rs 				= null;
		Vector volumeReadings 		= new Vector();;
		
		PreparedStatement pstmt 	= null;
		ResultSet rs2				= null;		
		
		
		ConnectionFactory connFty 	= null;
		Connection conn				= null;
		
		try	{
						
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
			
			StringBuffer selectSQL = new StringBuffer(	"SELECT TO_CHAR(vr.from_dt,'YYYY-MM-DD') reading, rs.name, vr.value, " +
						 								"to_char(vr.created, 'YYYY-MM-DD') regdatum, vr.id_period_size, md.conv_id_in, vr.created_by " +
														 "FROM matvadm.raw_value_vw vr, "					+
														 "matvadm.measurand_detail_vw md, "					+
														 "matvadm.raw_value_status_vw rs " 					+
														 "WHERE vr.id_measurand = ? AND " 	+ 
														 "md.id_measurand = vr.id_measurand AND " 			+
														 "rs.id_rv_status = vr.id_rv_status "					+
														 " AND vr.from_dt >= TO_DATE(?,'YYYY-MM-DD')");
			
			if (toDate != null && !toDate.equalsIgnoreCase("")) 
				selectSQL.append(" AND vr.from_dt <= TO_DATE(?,'YYYY-MM-DD')");
							
			// The measurand detail row used is the one in force on the reading date. It must have
			// the latest md.from_dt that is not after vr.from_dt, so each reading joins exactly
			// one detail row even when the measurand's details have changed over time.
			selectSQL.append("AND md.from_dt <= vr.from_dt "
							+"AND NOT EXISTS (SELECT 'x' "
							+"FROM matvadm.measurand_detail_vw md2 "
							+"WHERE md2.id_measurand = vr.id_measurand "
							+"AND md2.from_dt >"
							+"md.from_dt "
							+"AND md2.from_dt <= vr.from_dt)");
			
			selectSQL.append("ORDER BY vr.from_dt DESC ");
			
			// Cases of type 8 and cases with status 4 are left out of the match.
			String caseInfoMeterReasonSql = 
				" select ct.name casetypename, cinfo.case_id, cinfo.case_type_id " +
					" from arendeadm.case_type ct, " +
					"arendeadm.case_info cinfo " +
					" where " +
					"cinfo.installation_id = ? " +
					"and cinfo.network = ? " +
					"and cinfo.case_date = TO_DATE(?,'YYYY-MM-DD') " +
					"and ct.CASE_TYPE_ID = cinfo.CASE_TYPE_ID " +
					"and NOT cinfo.CASE_TYPE_ID = 8 " +
					"AND NOT cinfo.STATUS_ID = 4";							
				
			
			stmt = conn.prepareStatement(selectSQL.toString());
			stmt.setString(1, measurandId);
			stmt.setString(2, fromDate);
			// Parameter 3 exists only when the to-date clause was appended above, so both places
			// must use the same null/empty test or the bind index will not match the SQL.
			if (toDate != null && !toDate.equalsIgnoreCase(""))
				stmt.setString(3, toDate);
						
			rs = stmt.executeQuery();
		
			VolumeReadingHistoryEntryVO readingVO;
												
			while (rs.next()) {
				readingVO = new VolumeReadingHistoryEntryVO();
				String tmpstr;
				
				tmpstr = rs.getString(1);
				// Null columns are stored as "" so callers never receive null strings. Column 5
				// (period size) is read by the query but not copied.
				readingVO.setFromDate(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				readingVO.setRvStatusId(rs.wasNull() ? "" : tmpstr);
				
				tmpstr = rs.getString(3);
				readingVO.setConsumption(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(4);
				readingVO.setCreatedDate(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(6);
				readingVO.setSerieId(rs.wasNull() ? "" : tmpstr); 								
				tmpstr = rs.getString(7); // User who added record
				readingVO.setCreatedBy(rs.wasNull() ? "" : tmpstr);
				
				// The case lookup is prepared once, on the caller's case_conn, and reused for
				// every reading with cleared parameters. case_conn is not handed to closeSocket,
				// so the caller keeps ownership of that connection.
				if (pstmt == null)				
					pstmt = case_conn.prepareStatement(caseInfoMeterReasonSql);
				else
					pstmt.clearParameters();
				
				pstmt.setString(1, installationId);
				pstmt.setString(2, network);
				// Cases are matched on the reading's own date string (YYYY-MM-DD). A reading whose
				// date was null becomes "" here and is bound as an empty date.
				pstmt.setString(3, readingVO.getFromDate()); 
								
				
				rs2 = pstmt.executeQuery();
				// Only the first matching case is used. When one exists, its case type name
				// replaces the raw value status name set earlier in RvStatusId.
				if (rs2.next()) {
					tmpstr = rs2.getString(1); // Arendetypens namn
					readingVO.setRvStatusId(rs2.wasNull() ? "" : tmpstr);
					tmpstr = rs2.getString(2); // Case id
					readingVO.setReadingCaseId(rs2.wasNull() ? "" : tmpstr);
					tmpstr = rs2.getString(3); // Arendetyp
					readingVO.setReadingCaseTypeId(rs2.wasNull() ? "" : tmpstr);
				}
				// rs2 is closed on every pass because a new result set is opened for each reading.
				rs2.close();
								
				volumeReadings.add(readingVO);				
			}				
			return volumeReadings;
		} catch(SQLException sqlEx) {
			throw new DAOException(	"Ett databasfel uppstod när mätarställningarna för mätpunkten med id "  +
									measurandId + " skulle hämtas från databasen.", 
									sqlEx.getMessage(), 
									getClass().getName() + ".getAllVolumeReadings()", 
									"Mätvärdesdatabasen", 
									sqlEx );
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally{
			closeSocket(rs, rs2, stmt,pstmt, conn);
		}	
	}

	
	/**
	 * Gets a new MeterReading and stores it in the database. 
	 *  
	 * @param handle to the entity to store
	 * @throws ParameterException, DAOException, LogicException 
	 */
	public void newVolumeReading(MeterReadingVO mrvo)
		throws ParameterException, LogicException, DAOException {
		
		if ( 	(mrvo == null) 				|| 
				(mrvo.getMeasurandId()== null) 	|| 
				(mrvo.getMeasurandId().equals("")) ) {
			Vector v = new Vector(1);
			v.add("Ingen mätpunkt angavs för att spara den nya mätarställningen på!");
			ParameterException pex = new ParameterException(v);
			throw pex;						
		}
		
		/* The reading may only contain digits */
		try {
			// Only the parse outcome matters. After removeDecimal the reading must fit in an int,
			// so an empty value, letters or a number above 2147483647 are rejected here before any
			// connection is opened.
			Integer.parseInt(DecimalFormatter.removeDecimal(mrvo.getMeterReading()));			
		} catch (NumberFormatException nex) {
			throw new ParameterException("Volymen får enbart innehålla siffror.");
		}
		
		CallableStatement cstmt   = null;
		String procCall = "{ ? = call matvadm.Raw_Value_Pkg.Insert_F(?, ?, to_date(?,'YYYY-MM-DD'),?,?,to_date(?, 'YYYY-MM-DD'),?)}";				
		
		FormatDate formatDate				= new FormatDate();		
		
		
		ConnectionFactory connFty 	= null;
		Connection conn				= null;
		
		try {	
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
			
			int result;	
			
			boolean constraintFlag = false;
						
			if ((mrvo.getReadDt() != null) && !(mrvo.getReadDt().equals(""))) {
				mrvo.setReadDt(formatDate.formatDate(mrvo.getReadDt()));
				// formatDate signals an unparseable date by returning null. An empty or null date
				// is passed through unformatted.
				if (mrvo.getReadDt() == null) {
					throw new ParameterException("Datumet för volymen är felaktigt ifyllt.");
				}
			}								
			if ((mrvo.getFromDt() != null) && !(mrvo.getFromDt().equals(""))) {
				mrvo.setFromDt(formatDate.formatDate(mrvo.getFromDt()));
				if (mrvo.getFromDt() == null) {
					throw new ParameterException("Datumet för volymen är felaktigt ifyllt.");
				}
			}					
							
			/* Inledande del
			 * Behandling av mätarställning till mätvärdeshanteraren, dvs
			 * primära mätaren
			 */
			
			cstmt = conn.prepareCall(procCall);										
				
			cstmt.registerOutParameter(1, Types.INTEGER);
			// measurandId is parsed again here. It was only checked for null or empty above, so a
			// non-numeric id throws NumberFormatException at this point.
			cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandId()));	
			cstmt.setString(3,mrvo.getMeterReason());
			cstmt.setString(4,mrvo.getFromDt());	
			cstmt.setString(5,mrvo.getIdReadingType());
									
			cstmt.setInt(6,ReadingUtil.readingIntValue(mrvo.getMeterReading()));
										
			cstmt.setString(7,mrvo.getReadDt());
			/* log the user in the table or the system*/
			if ((mrvo.getExternalReadBySign() != null) && !(mrvo.getExternalReadBySign().equalsIgnoreCase(""))) {
				cstmt.setString(8,mrvo.getExternalReadBySign());
			} else {
				cstmt.setString(8,getUser());
			}			
					
			cstmt.execute();
			
			result = cstmt.getInt(1);
			
			// A non-zero return from Insert_F is an error code. Its text is fetched through
			// GetMsg_F and stored on the VO, but the exception is held back with constraintFlag so
			// that the second counter is still attempted.
			if (result != 0) { // we have an error message
				cstmt.close();
				cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cstmt.registerOutParameter(1, Types.VARCHAR);
				cstmt.setString(2,mrvo.getErrorMsg());
				cstmt.execute();
				mrvo.setErrorMsg(cstmt.getString(1));
				
				constraintFlag = true;
			}			
			
			/* Lägg till ev andra räkneverket eller ej */
			if ((mrvo.getMeasurandIdLL() != null) && (!mrvo.getMeasurandIdLL().equals(""))){
				
				try {
					if (cstmt != null) cstmt.close();
				} catch (Exception ignore) { }
				
				cstmt = conn.prepareCall(procCall);
								
				cstmt.registerOutParameter(1, Types.INTEGER);
				cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandIdLL()));		
				cstmt.setString(3,mrvo.getMeterReason());	
				cstmt.setString(4,mrvo.getFromDt());												
				cstmt.setString(5,mrvo.getIdReadingType());	
										
				cstmt.setInt(6,ReadingUtil.readingIntValue(mrvo.getMeterReadingLL()));	
				cstmt.setString(7,mrvo.getReadDt());
				
				// The second counter is signed with the external system name, while the first used
				// the external reader sign. Both fall back to the current user.
				if ((mrvo.getExternalSystemName() != null) && !(mrvo.getExternalSystemName().equalsIgnoreCase(""))) {
					cstmt.setString(8,mrvo.getExternalSystemName());
				} else {
					cstmt.setString(8,getUser());
				}
							
				cstmt.execute();
				
				result = cstmt.getInt(1);
				
				if (result != 0) { // we have an error message
					cstmt.close();
					cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
					cstmt.registerOutParameter(1, Types.VARCHAR);
					cstmt.setString(2,mrvo.getErrorMsgLL());
					cstmt.execute();
					mrvo.setErrorMsgLL(cstmt.getString(1));
					
					/* Check which constraint caused error to be reported */					
					if (constraintFlag) {
						throw new LogicException(	"Räkneverk 1: " + mrvo.getErrorMsg() +
													" Räkneverk 2: " + mrvo.getErrorMsgLL());
					} else {
						throw new LogicException("Räkneverk 2: " + mrvo.getErrorMsgLL());
					}
								
				} else {
					// The second insert succeeded, so only a deferred failure of the first counter
					// is reported.
					if (constraintFlag) {
						throw new LogicException("Räkneverk 1: " + mrvo.getErrorMsg());
					}
				}				
					
			} else { // no secondary measurand
				if (constraintFlag)
					throw new LogicException("Räkneverk 1: " + mrvo.getErrorMsg());
			}
			
					
		} catch (LogicException le) {			
			// LogicException is rethrown as is so that it reaches the caller unwrapped rather than
			// as a DAOException.
			throw le;
		} catch(SQLException sqlEx) {
			throw new DAOException(sqlEx);		
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {			
			closeSocket(cstmt, conn);
		}
	}
	
	

	/**
	 * Reactivates the measurand corresponding with the primary key
	 * 
	 * @param  measurandId
	 * @exception DAOException
	 * @exception LogicException
	 * @exception ParameterException
	 */
	public void restartMeasurand(String measurandId) throws DAOException, LogicException, ParameterException {
		
		CallableStatement cstmt   	= null;											
		String procCall = "{ ? = call MATVADM.MEASURAND_PKG.Start_Stopped_Meter_F( ? ) }";
		
		int intMeasurandId;
		
		try{
			// The id is validated before a connection is taken, so a bad id never touches the
			// database.
			intMeasurandId = Integer.parseInt(measurandId);
		} catch (NumberFormatException	e ){
			throw new ParameterException("Mätpunktsid " + measurandId + " måste vara ett giltigt heltal." );
		}
		
		ConnectionFactory connFty 	= null;
		Connection conn				= null;
		
		try{					
					
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
					
			cstmt = conn.prepareCall(procCall);
			cstmt.registerOutParameter(1, Types.INTEGER);
			cstmt.setInt(2, intMeasurandId);
			
			cstmt.execute();
			
			int result = cstmt.getInt(1);			
			// Any non-zero return is treated as failure, and GetMsg_F supplies the text that
			// becomes the LogicException message.
			if (result != 0) { // This is an error message
				cstmt.close();
				cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cstmt.registerOutParameter(1, Types.VARCHAR);
				cstmt.setString(2,"");
				cstmt.execute();
			
				throw new LogicException(cstmt.getString(1));
			}
		} catch(SQLException sqlEx) {
			throw new DAOException(	"Ett databasfel uppstod när mätpunkten med id '" + measurandId + "' skulle återaktiveras.", 
									sqlEx.getMessage(), 
									getClass().getName() + ".restartMeasurand()", 
									"Mätvärdesdatabasen", 
									sqlEx );
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}finally{
			closeSocket(cstmt, conn);
		}
	}
						

	/** Delete the last row in the rawvalue table  
	* 
	* @param measurandId
	* @throws LogicException
	* @throws ParameterException
	* @throws DAOException
	*/
	public void deleteLatestVolumeReading(String measurandId)
	throws ParameterException, DAOException, LogicException {
		
		PreparedStatement stmt 			= null;	
		ResultSet latestRS 				= null;
		CallableStatement cstmt   		= null;
		
		// This selects the row or rows at the measurand's latest from_dt. If several rows share
		// that date, only the first one returned is deleted.
		String selectLatestSQL	= " select to_char(vr.from_dt, 'YYYY-MM-DD') latest_read_date, " +
												"vr.id_period_size " +
												" from matvadm.raw_value_vw vr " +
												"WHERE vr.ID_MEASURAND = ? AND"+
												" vr.from_dt = (SELECT max(from_dt) FROM matvadm.raw_value_vw " +
												"WHERE ID_MEASURAND = ?)";										
		 
		String procCall = "{ ? = call matvadm.Raw_Value_Pkg.Delete_F(?,?,to_date(?,'YYYY-MM-DD'))}";		
		
		ConnectionFactory connFty 	= null;
		Connection conn				= null;
		
		try{	
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
								
			stmt = conn.prepareStatement(selectLatestSQL);
			stmt.setString(1, measurandId);
			stmt.setString(2, measurandId);
			latestRS = stmt.executeQuery();
						
			// No readings at all is reported as a LogicException rather than a database error.
			if (!latestRS.next())
			{	
				Vector v = new Vector(1);
				v.add("Det finns inga avläsningar för mätpunkten med id "+measurandId+".");
				throw new LogicException(v);
			}			
						
			String tmpStr;
			
			tmpStr = latestRS.getString(1);
			String readDate = latestRS.wasNull() ? "" : tmpStr;
			tmpStr = latestRS.getString(2);
			String readType = latestRS.wasNull() ? "" : tmpStr;						
			
			cstmt = conn.prepareCall(procCall);
												
			cstmt.registerOutParameter(1, Types.INTEGER);
			cstmt.setInt(2, Integer.parseInt(measurandId));	
			// The period size from the selected row is passed as the reading type that Delete_F
			// expects, together with the reading's date.
			cstmt.setString(3, readType);
			cstmt.setString(4, readDate);					
									
			cstmt.execute();			
			
			int result = cstmt.getInt(1);			
			// A non-zero result from Delete_F is turned into a LogicException carrying the
			// GetMsg_F text.
			if (result != 0) { // This is an error message
				cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cstmt.registerOutParameter(1, Types.VARCHAR);
				cstmt.setString(2,"");
				cstmt.execute();
				
				throw new LogicException(cstmt.getString(1));
			}
				
		} catch(SQLException sqlEx) {
			throw new DAOException(	"Ett databasfel uppstod när den senaste mätarställningen skulle tas bort.", 
									sqlEx.getMessage(), 
									getClass().getName() + ".deleteLatestVolumeReading()", 
									"Mätvärdesdatabasen", 
									sqlEx );		
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally{
			closeSocket(latestRS, stmt, cstmt, conn);
		}				
	}	
		
	
	
	/** Get latest readingdate for a measurand
	* 
	* @param measurandId
	* @throws LogicException
	* @throws ParameterException
	* @throws DAOException
	*/
	public String getLatestVolumeReadingdate(String measurandId)
	throws ParameterException, DAOException, LogicException {
		
		PreparedStatement stmt 			= null;	
		ResultSet latestRS 				= null;		
		
		// This uses the same latest-reading query as deleteLatestVolumeReading, but only the date
		// is returned. It is "" when the date column is null.
		String selectLatestSQL	= " select to_char(vr.from_dt, 'YYYY-MM-DD') latest_read_date, " +
												"vr.id_period_size " +
												" from matvadm.raw_value_vw vr " +
												"WHERE vr.ID_MEASURAND = ? AND"+
												" vr.from_dt = (SELECT max(from_dt) FROM matvadm.raw_value_vw " +
												"WHERE ID_MEASURAND = ?)";										
		 		
		ConnectionFactory connFty 	= null;
		Connection conn				= null;
		
		try{	
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
								
			stmt = conn.prepareStatement(selectLatestSQL);
			stmt.setString(1, measurandId);
			stmt.setString(2, measurandId);
			latestRS = stmt.executeQuery();
						
			// An empty result throws LogicException, so a returned value always comes from an
			// existing reading.
			if (!latestRS.next())
			{	
				Vector v = new Vector(1);
				v.add("Det finns inga avläsningar för mätpunkten med id "+measurandId+".");
				throw new LogicException(v);
			}			
						
			String tmpStr;
			
			tmpStr = latestRS.getString(1);
			String readDate = latestRS.wasNull() ? "" : tmpStr;
			tmpStr = latestRS.getString(2);
			String readType = latestRS.wasNull() ? "" : tmpStr;
			
			return readDate; 
				
		} catch(SQLException sqlEx) {
			throw new DAOException(	"Ett databasfel uppstod när den senaste mätarställningen skulle tas bort.", 
									sqlEx.getMessage(), 
									getClass().getName() + ".deleteLatestVolumeReading()", 
									"Mätvärdesdatabasen", 
									sqlEx );		
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally{
			closeSocket(latestRS, stmt, conn);
		}				
	}	
		

	
	/**
	 * Gets the latest meter reading
	 * 
	 * @param MeterReadingVO mrvo
	 * @return void
	 * @throws ParameterException, DAOException, LogicException
	 */
	public void getLatestVolumeReading(MeterReadingVO mrvo)
		throws ParameterException, LogicException,
		DAOException, DataNotFoundException {
		
		
		PreparedStatement stmt 			= null;
		ResultSet rs					= null;		
		
		ConnectionFactory connFty 	= null;
		Connection conn				= null;
				
		try{			
					
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
			
			StringBuffer	buff 	= new StringBuffer(150);
			
			buff.append("select ID_MEASURAND, to_char(FROM_DT,'YYYY-MM-DD'), VALUE, to_char(CREATED,'YYYY-MM-DD'), CREATED_BY ");
			/* Should probably get name colums for status and reading period as well */
			buff.append("from matvadm.RAW_VALUE_VW ");
			buff.append("where ID_MEASURAND = ? ");
			// The measurand id is bound twice, once for the outer filter and once for the
			// max(from_dt) subquery.
			buff.append("and from_dt = (select max(rv.from_dt)from matvadm.RAW_VALUE_VW rv where rv.id_measurand = ? ) ");
			
			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1,mrvo.getMeasurandId());
			stmt.setString(2,mrvo.getMeasurandId());
			
			rs = stmt.executeQuery();
									
			// When the measurand has no readings, mrvo is left unchanged and no exception is
			// raised.
			if (rs.next()){
				String tmpstr;
				
				/* not so beautiful hack to get correctly formatted date */
				tmpstr = rs.getString(2);
				// The read date is taken from FROM_DT, formatted as YYYY-MM-DD, rather than from a
				// separate read-date column.
				mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
							
				tmpstr = rs.getString(3);
				mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);
				// Column 5 (CREATED_BY) is stored as the reader. Columns 1 and 4 are selected but
				// not copied.
				tmpstr = rs.getString(5);
				mrvo.setReadBy(rs.wasNull() ? "" : tmpstr);
			}
			
		} catch(SQLException sqlEx) {
			throw new DAOException(	"Ett databasfel uppstod när datan för mätpunkten med id "  +
									mrvo.getMeasurandId() + "skulle hämtas från databasen.", 
									sqlEx.getMessage(), 
									getClass().getName() + ".getLatestVolumeReading()", 
									"Mätvärdesdatabasen", 
									sqlEx );
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally{				
			closeSocket(rs, stmt, conn);
		}
	}

}
