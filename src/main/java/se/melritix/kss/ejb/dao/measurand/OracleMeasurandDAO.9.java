package se.melritix.kss.ejb.dao.measurand;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;
import se.melritix.kss.ejb.service.measurand.MeasurandVO;

public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {

	/**
	 * Fills the passed VO in place and returns it. This overload obtains and closes its own
	 * "MeterDB" connection. Every failure, including a null VO, comes back wrapped in a
	 * DAOException.
	 */
	public MeterReadingVO searchMeasurand(MeterReadingVO meterReadingVO) throws DAOException{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(800);
		int index = 0;
		ConnectionFactory connFty = null;
		Connection conn = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn 	= connFty.getConnection("MeterDB");

			if (meterReadingVO.getMeasurandId() != null && !meterReadingVO.getMeasurandId().equals("")){
				buff.append(" SELECT m.id_reading_type, r.name, m.meter_reading, m.consumption,");
				buff.append(" d.meter_const, d.no_of_digits, to_char(m.read_dt, 'YYYY-MM-DD HH24:MI:SS') mreaddt, m.ID_METER_REASON, m.CREATED_BY, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') ");
				buff.append(" FROM matvadm.measurand_vw mea,matvadm.measurand_detail_vw d, matvadm.meter_reason_vw r, matvadm.meter_reading_vw m");
				buff.append(" WHERE m.id_meter_reason = r.ID_METER_REASON ");
				// Both sides are cut to whole days, so any reading on that date matches regardless
				// of its time. The bound string has to be exactly YYYY-MM-DD.
				buff.append(" and trunc(m.read_dt) = to_date(?,'YYYY-MM-DD') ");
				buff.append(" and m.id_measurand = d.id_measurand");
				buff.append(" and m.id_measurand = mea.id_measurand");
				buff.append(" and m.id_measurand = ? ");

				stmt = conn.prepareStatement(buff.toString());
				stmt.setString(1, meterReadingVO.getReadDt());
				stmt.setString(2, meterReadingVO.getMeasurandId());

				rset = stmt.executeQuery();

				// Only the first matching row is read; if several readings share the day and
				// measurand, the one returned depends on the database's row order. When nothing
				// matches, the fields passed in are left as they were.
				if (rset.next()){
					index = 0;
					index++;
					meterReadingVO.setReadingType(rset.getString(index));
					index++;
					meterReadingVO.setMeterReason(rset.getString(index));
					index++;
					meterReadingVO.setMeterReading(rset.getString(index));
					index++;
					meterReadingVO.setConsumption(rset.getString(index));
					index++;
					meterReadingVO.setConstant(rset.getString(index));
					index++;
					meterReadingVO.setCapacity(rset.getString(index));
					index++;
					// This overwrites the caller's YYYY-MM-DD read date with the full timestamp
					// text, for example 2020-03-01 00:00:00. The second query below binds
					// getReadDt() again, so it receives this longer value whenever a row was found
					// here.
					meterReadingVO.setReadDt(rset.getString(index));
					index++;
					meterReadingVO.setIdMeterReason(rset.getString(index));
					index++;
					meterReadingVO.setCreatedBy(rset.getString(index));
					index++;
					meterReadingVO.setRegistrationDate(rset.getString(index));
				}
			}
			
			if (rset != null) {
				rset.close();
			}

			if (stmt != null) {
				stmt.close();
			}
						
			// A fresh buffer is needed because the first query's text is still in the old one. The
			// statement and result set were closed just above, but the variables keep the closed
			// objects, so the finally block sees them again if the second query is skipped.
			buff = new StringBuffer(800);

			// The second lookup runs independently of the first. If only measurandIdLL is set,
			// stmt and rset are still null and just the LL reading is filled in.
			if (meterReadingVO.getMeasurandIdLL() != null && !meterReadingVO.getMeasurandIdLL().equals("")){
				buff.append(" SELECT m.meter_reading ");
				buff.append(" FROM matvadm.meter_reading_vw m ");
				buff.append(" WHERE trunc(m.read_dt) = to_date(?,'YYYY-MM-DD') ");
				buff.append(" and m.id_measurand = ? ");

				stmt = conn.prepareStatement(buff.toString());
				stmt.setString(1, meterReadingVO.getReadDt());
				stmt.setString(2, meterReadingVO.getMeasurandIdLL());

				rset = stmt.executeQuery();

				if (rset.next()){
					index = 0;
					index++;
					meterReadingVO.setMeterReadingLL(rset.getString(index));
				}
			}
		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (Exception e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rset , stmt , conn);
		}

		return meterReadingVO;
	}
	
	/**
	 * Returns true when at least one reading exists for the measurand on readDt. readDt is
	 * compared as text against YYYY-MM-DD, so a date in any other form never matches and the
	 * result is false.
	 */
	public boolean meterReadingExcist(String measurandId, String readDt)throws DAOException, ParameterException{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		
		try {
			
			connFty = ConnectionFactory.getFactory();
			conn 	= connFty.getConnection("MeterDB");
			
			// Calling to_char on read_dt compares whole days, but it wraps the column, so the
			// comparison is made row by row on the formatted value.
			stmt = conn.prepareStatement(" select count(*) from matvadm.meter_reading_vw where id_measurand = ? and to_char(read_dt,'YYYY-MM-DD') = ? ");
			
			stmt.setString(1, measurandId);
			stmt.setString(2, readDt);
				
			rs = stmt.executeQuery();
			
			int count = 0; 
		
			if (rs.next()){
				count = rs.getInt(1);
			}
			
			if (count > 0){
				return true;
			}
			else{
				return false;
			}
			
		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs , stmt , conn);
		}
	}
	
	/**
	 *
	 * @param mvo
	 * @param conn
	 * @return HourlyMeasurandVO
	 */
	public HourlyMeasurandVO searchMeasurand(HourlyMeasurandVO mvo, Connection conn)throws DAOException{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(400);
		Vector<String> params = new Vector<>();

		try{
			buff.append("SELECT id_measurand,id_facility,id_net_area,id_utility,utility_name,name,to_char(created,'YYYY-MM-DD'),created_by,calculated ");
			// "1 = 1" lets every optional filter be appended as " and ...". A VO with every field
			// empty therefore returns all measurands.
			buff.append("FROM matvadm.MEASURAND_VW WHERE 1 = 1 ");

			if (mvo.getInstallationId() != null && !mvo.getInstallationId().equals("")){
				buff.append(" and id_facility = ?");
				params.add(mvo.getInstallationId());
			}
			
			if (mvo.getNetwork() != null && !mvo.getNetwork().equals("")){
				buff.append(" and id_net_area = ?");
				params.add(mvo.getNetwork());
			}
			
			if (mvo.getMeasurandId() != null && !mvo.getMeasurandId().equals("")){
				buff.append(" and id_measurand = ?");
				params.add(mvo.getMeasurandId());
			}
			
			if (mvo.getMeasurandName() != null && !mvo.getMeasurandName().equals("")){
				buff.append(" and name = ?");
				params.add(mvo.getMeasurandName());
			}
			
			if (mvo.getCalculated() != null && !mvo.getCalculated().equals("")){
				buff.append(" and calculated = ?");
				params.add(mvo.getCalculated());
			}

			stmt = conn.prepareStatement(buff.toString());

			// JDBC parameters start at 1, while the Vector starts at 0. The parameters were added
			// in the same order as their placeholders, so both must change together. For example,
			// with network and name set, params holds [network, name], bound at 1 and 2.
			for (int p = 0; p < params.size(); p++) {
				stmt.setString(p + 1, params.get(p));
			}

			rset = stmt.executeQuery();

			HourlyMeasurandVO data = null;

			while (rset.next()) {
				int index = 0;

				data = new HourlyMeasurandVO();
				
				String value;

				index++;
				// A null column is stored as "", so callers never see null in these fields.
				data.setMeasurandId((value = rset.getString(index)) == null ? "" : value);

				index++;
				data.setInstallationId((value = rset.getString(index)) == null ? "" : value);

				index++;
				data.setNetwork((value = rset.getString(index)) == null ? "" : value);

				index++;
				data.setIdUtility((value = rset.getString(index)) == null ? "" : value);

				index++;
				data.setUtilityName((value = rset.getString(index)) == null ? "" : value);

				index++;
				data.setMeasurandName((value = rset.getString(index)) == null ? "" : value);

				index++;
				data.setFromDate((value = rset.getString(index)) == null ? "" : value);

				index++;
				data.setCreatedBy((value = rset.getString(index)) == null ? "" : value);

				index++;
				data.setCalculated((value = rset.getString(index)) == null ? "" : value);

				mvo.getMeasurands().add(data);
			}
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter mätpunkterskulle utföras.", sqlEx.getMessage() , this.getClass().getName() + ".searchMeasurand()" , "Anläggingsdatabasen" , sqlEx);
		} finally {
			try {
                    if (rset != null)
						rset.close();
                }
                catch (Exception e) {}
			try {
                    if (stmt != null)
						stmt.close();
                }
                catch (Exception e) {}
		}

		return mvo;
	}

	/**
	 *
	 * @param mvo
	 * @return MeasurandVO
	 */
	public MeasurandVO searchMeasurand(MeasurandVO mvo)throws DAOException{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(400);
		Vector<String> params = new Vector<>();
		ConnectionFactory connFty = null;
		Connection conn = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn 	= connFty.getConnection("MeterDB");
			buff.append("SELECT id_measurand,id_facility,id_net_area,id_utility,utility_name,name,to_char(created,'YYYY-MM-DD'),created_by,calculated ");
			buff.append("FROM matvadm.MEASURAND_VW WHERE 1 = 1 ");

			if (mvo.getInstallationId() != null && !mvo.getInstallationId().equals("")){
				buff.append(" and id_facility = ?");
				params.add(mvo.getInstallationId());
			}

			if (mvo.getNetwork() != null && !mvo.getNetwork().equals("")){
				buff.append(" and id_net_area = ?");
				params.add(mvo.getNetwork());
			}

			if (mvo.getMeasurandId() != null && !mvo.getMeasurandId().equals("")){
				buff.append(" and id_measurand = ?");
				params.add(mvo.getMeasurandId());
			}

			if (mvo.getMeasurandName() != null && !mvo.getMeasurandName().equals("")){
				buff.append(" and name = ?");
				params.add(mvo.getMeasurandName());
			}

			if (mvo.getCalculated() != null && !mvo.getCalculated().equals("")){
				buff.append(" and calculated = ?");
				params.add(mvo.getCalculated());
			}

			stmt = conn.prepareStatement(buff.toString());

			for (int p = 0; p < params.size(); p++) {
				stmt.setString(p + 1, params.get(p));
			}

			rset = stmt.executeQuery();

			MeasurandVO data = null;

			while (rset.next()) {
				int index = 0;

				data = new MeasurandVO();

				String value;

				index++;
				data.setMeasurandId((value = rset.getString(index)) == null ? "" : value);

				index++;
				data.setInstallationId((value = rset.getString(index)) == null ? "" : value);

				index++;
				data.setNetwork((value = rset.getString(index)) == null ? "" : value);

				index++;
				data.setUtilityId((value = rset.getString(index)) == null ? "" : value);

				index++;
				data.setUtilityName((value = rset.getString(index)) == null ? "" : value);

				index++;
				data.setMeasurandName((value = rset.getString(index)) == null ? "" : value);

				index++;
				data.setRecDate((value = rset.getString(index)) == null ? "" : value);

				index++;
				data.setUserId((value = rset.getString(index)) == null ? "" : value);

				index++;
				data.setCalculated((value = rset.getString(index)) == null ? "" : value);

				mvo.getMeasurands().add(data);
			}
		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rset , stmt , conn);
		}

		return mvo;
	}

	/**
	 *
	 * @param mvo
	 * @return MeasurandVO
	 */
	public MeasurandVO getMeasurand(MeasurandVO mvo)throws DAOException{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(400);
		ConnectionFactory connFty = null;
		Connection conn = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn 	= connFty.getConnection("MeterDB");
			buff.append("SELECT id_measurand,id_facility,id_net_area,id_utility,utility_name,name,to_char(created,'YYYY-MM-DD'),created_by,calculated, is_aggr_facility, formula_limit, id_formula_rule ");
			buff.append("FROM matvadm.MEASURAND_VW WHERE id_measurand = ?");

			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, mvo.getMeasurandId());

			rset = stmt.executeQuery();

			if (rset.next()) {

				int index = 0;

				String value;

				index++;
				mvo.setMeasurandId((value = rset.getString(index)) == null ? "" : value);

				index++;
				mvo.setInstallationId((value = rset.getString(index)) == null ? "" : value);

				index++;
				mvo.setNetwork((value = rset.getString(index)) == null ? "" : value);

				index++;
				mvo.setUtilityId((value = rset.getString(index)) == null ? "" : value);

				index++;
				mvo.setUtilityName((value = rset.getString(index)) == null ? "" : value);

				index++;
				mvo.setMeasurandName((value = rset.getString(index)) == null ? "" : value);

				index++;
				mvo.setRecDate((value = rset.getString(index)) == null ? "" : value);

				index++;
				mvo.setUserId((value = rset.getString(index)) == null ? "" : value);

				index++;
				mvo.setCalculated((value = rset.getString(index)) == null ? "" : value);
				
				index++;
				mvo.setAggrFacility((value = rset.getString(index)) == null ? "" : value);
				
				index++;
				mvo.setLimitationValue((value = rset.getString(index)) == null ? "" : value);
				
				index++;
				mvo.setLimitationRule((value = rset.getString(index)) == null ? "" : value);
			}
		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rset , stmt , conn);
		}

		return mvo;
	}
	

	/**
	 * Sets the application name
	 * @param app Name of the application
	 */
	@Override
	public void setApplication(String app) {
		this.Application = app;
	}

	@Override
	public void setUser(String usr) {
		this.User = usr;
	}

	/**
	 * The application name
	 */
	@Override
	public String getApplication() {
		return Application;
	}

	/**
	 * The user id
	 */
	@Override
	public String getUser() {
		return User;
	}
	
	/**
	 * Will load id_utility for the given unit
	 * @param  unitIdInternal String
	 * @return String idUtility
	 */
	public String loadIdUtility(String unitIdInternal)throws DAOException{
		String selectSql = "";
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String retStr = "";
		ConnectionFactory connFty = null;
		Connection conn = null;
		
		try{
			connFty = ConnectionFactory.getFactory();
			conn 	= connFty.getConnection("MeterDB");
			
			selectSql = "SELECT id_utility FROM matvadm.unit_vw WHERE id_unit = ? ";
			stmt = conn.prepareStatement(selectSql);

			stmt.setString(1, unitIdInternal);

			rset = stmt.executeQuery();

			if(rset.next()){
				retStr = rset.getString(1);
			}
		}catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rset , stmt , conn);
		}

		return retStr;
	}
	
	/**
	 * Will return true if any meter reading exists for the measurand
	 * @param  measurandId
	 * @return boolean
	 */
	public boolean isStartReading(String measurandId, Connection conn)throws DAOException{
		String selectSql = "";
		PreparedStatement stmt = null;
		ResultSet rset = null;
		boolean ret = false;
		
		try{
			if (measurandId == null || measurandId.equals("")){
				return false;
			}
			
			selectSql = "SELECT is_start_reading FROM matvadm.meter_reading_vw WHERE id_measurand = ? ";
			stmt = conn.prepareStatement(selectSql);

			stmt.setString(1, measurandId);

			rset = stmt.executeQuery();

			while(rset.next()){
				// A null is_start_reading would throw a NullPointerException here, and that is not
				// caught as a SQLException.
				if (rset.getString(1).equals("Y")){
					
				}
				ret = true;
			}
			
		}catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när en idUtility skulle hämtas.", sqlEx.getMessage() , this.getClass().getName() + ".isStartReading()" , "Mätvärdesdatabasen" , sqlEx);
		} finally {
			try {
                    if (rset != null)
						rset.close();
                }
                catch (Exception e) {}
			try {
                	if (stmt != null)
					stmt.close();
                }
                catch (Exception e) {}
		}

		return ret;
	}
		
	/**
	 * Method to save export period to DB
	 *
	 * @param exportVO
	 * @throws ParameterException
	 * @throws LogicException
	 * @throws DAOException
	 */
	public void createExportMeasurand(ExportMeasurandVO exportVO) throws ParameterException, LogicException, DAOException{
		if (exportVO.getMeasurandId() == null || exportVO.getMeasurandId().equals("")){
			Vector v = new Vector(1);
			v.add("Ingen mätpunkt angavs för att spara debiteringssystem på!");
			ParameterException pex = new ParameterException(v);
			throw pex;
		}
		
		CallableStatement cstmt = null;
		String procCall = "{ ? = call matvadm.Export_Pkg.Insert_F(?, ?, ?, to_date(?,'YYYY-MM-DD'),to_date(?,'YYYY-MM-DD'), ?, ?)}";
		ConnectionFactory connFty = null;
		Connection conn = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn 	= connFty.getConnection("MeterDB");
			
			FormatDate formatDate = new FormatDate();
			
			// An empty or null start date is left as it is and passed on unformatted. Only
			// non-empty input that formatDate rejects (returns null for) is refused.
			if (exportVO.getStartDate() != null && !exportVO.getStartDate().equals("")){
				exportVO.setStartDate(formatDate.formatDate(exportVO.getStartDate()));
				if (exportVO.getStartDate() == null){
					throw new ParameterException("Startdatum är felaktigt ifyllt.");
				}
			}
			
			if (exportVO.getEndDate() != null && !exportVO.getEndDate().equals("")){
				exportVO.setEndDate(formatDate.formatDate(exportVO.getEndDate()));
				if (exportVO.getEndDate() == null){
					throw new ParameterException("Slutdatum är felaktigt ifyllt.");
				}
			}

			// Placeholders 1 and 8 are OUT parameters and 2–7 are IN parameters; their numbering
			// follows procCall. Integer.parseInt throws NumberFormatException on non-numeric ids,
			// and that is not wrapped in a DAOException.
			cstmt = conn.prepareCall(procCall);

			cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
			cstmt.setInt(2, Integer.parseInt(exportVO.getMeasurandId()));
			cstmt.setInt(3, Integer.parseInt(exportVO.getIdExportValuetype()));
			cstmt.setInt(4,	Integer.parseInt(exportVO.getIdExternalSystem()));
			cstmt.setString(5, exportVO.getStartDate());
			cstmt.setString(6, exportVO.getEndDate());
			cstmt.setString(7, getUser());
			cstmt.registerOutParameter(8, java.sql.Types.INTEGER);

			cstmt.execute();

			int exportMeasurandId = cstmt.getInt(8);
			
			int result = cstmt.getInt(1);
			exportVO.setIdExportMeasurand(String.valueOf(exportMeasurandId));
			
			// A nonzero return from Insert_F means a logical error. The first statement is closed
			// before the message is fetched, because cstmt is reused and only the last statement
			// reaches the finally block.
			if (result != 0){
				cstmt.close();
				// Anrop till metod for att hantera diverse fel, logisk och oracle
				cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
				cstmt.setString(2, "category");
				cstmt.execute();
				throw new LogicException("Logiskt fel när debiteringssystem skulle lagras: " + cstmt.getString(1));
			}
		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(cstmt , conn);
		}
	}
}
