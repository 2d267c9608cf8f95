package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.formatter.DecimalFormatter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;

public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {

	public void newStartMeterReading(EquipMeasurandVO emvo, Integer capacityDecimal)
			throws ParameterException, LogicException, DAOException {
		if (emvo == null) {
			Vector<String> messages = new Vector<String>(1);
			messages
					.add("Ingen mätpunkt angavs vid skapande av ny startmätarställning!");
			ParameterException pex = new ParameterException(messages);
			throw pex;
		}
		CallableStatement cstmt = null;
		String procCall = "{ ? = call matvadm.measurand_pkg.Start_meter_F(?,?,?,to_date(?,'YYYY-MM-DD'),?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}";

		// With a capacity value the call gets an eighth bind placeholder, so the number of set
		// parameters must match the chosen call text.
		if (capacityDecimal != null) {
			procCall = "{ ? = call matvadm.measurand_pkg.Start_meter_F(?,?,?,to_date(?,'YYYY-MM-DD'),?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'), ?)}";
		}
		FormatDate formatDate = new FormatDate();

		ConnectionFactory connFty = null;

		Connection conn = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");

			// An empty or null start date skips formatting and is bound as is; a date that
			// FormatDate cannot parse comes back null and is rejected.
			if ((emvo.getStartDate() != null) && (!(emvo.getStartDate().equals("")))) {
				emvo.setStartDate(formatDate.formatDate(emvo.getStartDate()));
				if (emvo.getStartDate() == null) {
					throw new ParameterException(
							"Datumet är felaktigt ifyllt.");
				}
			}

			// Consumption is checked before any call because it is parsed to an int; a non-numeric
			// value still throws NumberFormatException, which is not caught here.
			if (StringUtil.isBlank(emvo.getConsumption())) {
				throw new ParameterException("Årsförbr. är obligatoriskt.");
			}

			cstmt = conn.prepareCall(procCall);

			// Return slot is an INTEGER (java.sql.Types value 4); zero means success and any other
			// value is a package error code.
			cstmt.registerOutParameter(1, 4);

			cstmt.setInt(2, Integer.parseInt(emvo.getMeasurandId()));
			cstmt.setInt(3, Integer.parseInt(emvo.getConsumption()));
			cstmt.setDouble(4, Double.parseDouble(emvo.getStartReading()));
			cstmt.setString(5, emvo.getStartDate());
			cstmt.setString(6, getUser());
			cstmt.setString(7, XDINUtil.getDateTimeAsString());

			if (capacityDecimal != null) {
				cstmt.setInt(8, capacityDecimal);
			}

			cstmt.execute();

			int result = cstmt.getInt(1);

			// On failure the message text is fetched from the output package on the same
			// connection, so it must run before the connection is closed.
			if (result != 0) {
				cstmt.close();
				cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cstmt.registerOutParameter(1, 12);
				cstmt.setString(2, "test");
				cstmt.execute();

				emvo.setErrorMsg(cstmt.getString(1));
				emvo.setErrorCode(String.valueOf(result));
				throw new LogicException(cstmt.getString(1));
			}

		} catch (LogicException le) {
			throw le;
		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod när databasanrop utfördes för att skapa ny startställning.",
					sqlEx.getMessage(),
					this.getClass().getName() + ".newMeasurand()",
					"Mätvärdesdatabasen", sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			// The connection here is opened by this method, so it is released together with the
			// statement.
			closeSocket(cstmt, conn);
		}
	}

	/**
	 * The caller owns the connection, so only the statement is closed here and the connection
	 * stays open for the caller's transaction.
	 */
	public void endMeterReading(MeterReadingVO mrvo, Connection conn)
			throws ParameterException, LogicException, DAOException {
		if (mrvo == null || mrvo.getMeasurandId() == null || mrvo.getMeasurandId().equals("")) {
			Vector<String> messages = new Vector<String>(1);
			messages.add("Ingen mätpunkt angavs för att spara den avslutade mätarställningen på!");
			ParameterException pex = new ParameterException(messages);
			throw pex;
		}
		CallableStatement cstmt = null;
		String procCall = "{ ? = call matvadm.MEASURAND_PKG.STOP_METER_F(?, ?,to_date(?,'YYYY-MM-DD'),?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}";
		FormatDate formatDate = new FormatDate();
		try {

			if ((mrvo.getReadDt() != null) && (!(mrvo.getReadDt().equals("")))) {
				mrvo.setReadDt(formatDate.formatDate(mrvo.getReadDt()));
				if (mrvo.getReadDt() == null) {
					throw new ParameterException("Datumet är felaktigt ifyllt.");
				}
			}
			cstmt = conn.prepareCall(procCall);
			cstmt.registerOutParameter(1, 4);
			cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandId()));
			// The reading may carry decimals; they are removed before parsing, since the procedure
			// takes an integer reading.
			cstmt.setInt(3, Integer.parseInt(DecimalFormatter.removeDecimal(mrvo.getMeterReading())));
			cstmt.setString(4, mrvo.getReadDt());
			cstmt.setString(5, mrvo.getForceMeterReading());
			cstmt.setString(6, getUser());

			// A caller-supplied registration date is used when present, otherwise the current time
			// is passed in the 'YYYY-MM-DD HH24:MI:SS' layout.
			if (StringUtil.isBlank(mrvo.getRegistrationDate())) {
				cstmt.setString(7, XDINUtil.getDateTimeAsString());
			} else {
				cstmt.setString(7, mrvo.getRegistrationDate());
			}

			cstmt.execute();

			int result = cstmt.getInt(1);
			if (result != 0) {
				cstmt.close();
				cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cstmt.registerOutParameter(1, 12);
				cstmt.setString(2, mrvo.getErrorMsg());
				cstmt.execute();
				mrvo.setErrorMsg(cstmt.getString(1));
				throw new LogicException(mrvo.getErrorMsg());
			}
			// When a linked LL measurand is given, the same stop call is repeated for it with its
			// own reading, sharing read date, force flag and registration date with the main
			// measurand.
			if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
				// The previous statement is closed quietly before reuse so a close failure does
				// not stop the second call.
				try {
					if (cstmt != null)
						cstmt.close();
				} catch (Exception e) {
				}
				cstmt = conn.prepareCall(procCall);
				cstmt.registerOutParameter(1, 4);
				cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandIdLL()));
				cstmt.setInt(3, Integer.parseInt(DecimalFormatter.removeDecimal(mrvo.getMeterReadingLL())));
				cstmt.setString(4, mrvo.getReadDt());
				cstmt.setString(5, mrvo.getForceMeterReading());
				cstmt.setString(6, getUser());
				if (StringUtil.isBlank(mrvo.getRegistrationDate())) {
					cstmt.setString(7, XDINUtil.getDateTimeAsString());
				} else {
					cstmt.setString(7, mrvo.getRegistrationDate());
				}

				cstmt.execute();
				result = cstmt.getInt(1);
				if (result != 0) {
					cstmt.close();
					cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
					cstmt.registerOutParameter(1, 12);
					cstmt.setString(2, mrvo.getErrorMsg());
					cstmt.execute();
					mrvo.setErrorMsg(cstmt.getString(1));
					throw new LogicException(this.getClass().getName() + ".endMeterReading:" + mrvo.getErrorMsg());
				}
			}
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när databasanrop för att skapa mätarställning.",
					sqlEx.getMessage(), this.getClass().getName() + ".newMeterReading()", "Mätvärdesdatabasen", sqlEx);
		} finally {
			try {
				if (cstmt != null) {
					cstmt.close();
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Same stop call as the MeterReadingVO overload, but the caller's confirmation can be
	 * collected through the LogicException details instead of only a message.
	 */
	public void endMeterReading(EquipMeasurandVO mrvo, Connection conn)
			throws ParameterException, LogicException, DAOException {
		if (mrvo == null || mrvo.getMeasurandId() == null || mrvo.getMeasurandId().equals("")) {
			Vector<String> messages = new Vector<String>(1);
			messages
					.add("Ingen mätpunkt angavs för att spara den avslutade mätarställningen på!");
			ParameterException pex = new ParameterException(messages);
			throw pex;
		}

		CallableStatement cstmt = null;
		String procCall = "{ ? = call matvadm.MEASURAND_PKG.STOP_METER_F(?, ?,to_date(?,'YYYY-MM-DD'),?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}";

		try {
			FormatDate formatDate = new FormatDate();
			if ((mrvo.getEndDate() != null) && (!(mrvo.getEndDate().equals("")))) {
				mrvo.setEndDate(formatDate.formatDate(mrvo.getEndDate()));
				if (mrvo.getEndDate() == null) {
					throw new ParameterException(
							"Datumet är felaktigt ifyllt.");
				}
			}

			cstmt = conn.prepareCall(procCall);
			cstmt.registerOutParameter(1, 4);

			cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandId()));
			// The end reading is parsed directly, so a value with decimals throws
			// NumberFormatException here.
			cstmt.setInt(3, Integer.parseInt(mrvo.getEndReading()));
			cstmt.setString(4, mrvo.getEndDate());
			cstmt.setString(5, mrvo.getIgnoreValidation());
			cstmt.setString(6, getUser());
			cstmt.setString(7, XDINUtil.getDateTimeAsString());

			cstmt.execute();

			int result = cstmt.getInt(1);

			if (result != 0) {
				cstmt.close();
				Vector<HashMap<String, String>> messages = new Vector<HashMap<String, String>>(1);
				HashMap<String, String> details = new HashMap<String, String>();

				cstmt = conn
						.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cstmt.registerOutParameter(1, 12);
				cstmt.setString(2, "category");
				cstmt.execute();
				details.put("confirmMsg", cstmt.getString(1));

				mrvo.setErrorMsg(cstmt.getString(1));

				cstmt.close();
				cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
				cstmt.registerOutParameter(1, 4);
				cstmt.execute();
				// 1027 asks the user for confirmation; 1146 is not treated as an error
				if (cstmt.getInt(1) == 1027) {
					details.put("confirmCode", String.valueOf(cstmt.getInt(1)));
					messages.addElement(details);
				}
				if (cstmt.getInt(1) != 1146) {
					throw new LogicException(
							"Logiskt fel vid avslut av mätaravläsning: "
									+ mrvo.getErrorMsg(), messages);
				}
			}
		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod när databasanrop utfördes för att avsluta mätarställning.",
					sqlEx.getMessage(),
					this.getClass().getName() + ".newMeterReading()",
					"Mätvärdesdatabasen", sqlEx);
		} finally {
			try {
				if (cstmt != null) {
					cstmt.close();
				}
			} catch (Exception ex) {
			}
		}
	}

	public HashMap getMeasurandConstantAndCapacity(String measurandId)
			throws DAOException, ParameterException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		HashMap retHash = new HashMap();
		ConnectionFactory connFty = null;
		Connection conn = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");

			stmt = conn
					.prepareStatement(" select distinct meter_const, no_of_digits from meter_reading_vw where meter_id = ? ");
			stmt.setString(1, measurandId);

			rs = stmt.executeQuery();

			// Only the first row is used; a null column is stored as an empty string so callers
			// never see null values in the map.
			if (rs.next()) {
				String tmpstr = rs.getString(1);
				retHash.put("constant", (rs.wasNull() ? "" : tmpstr));
				tmpstr = rs.getString(2);
				retHash.put("capacity", (rs.wasNull() ? "" : tmpstr));
			} else {
				// No row for the id is reported as a DAOException rather than an empty map.
				throw new DAOException(
						"Det finns ingen kapacitet och konstant på mätpunken "
								+ measurandId + ".", "Data not found",
						this.getClass().getName()
								+ ".getMeasurandConstantAndCapacity()",
						"Mätvärdesdatabasen");
			}
			return retHash;
		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, stmt, conn);
		}
	}

	public MeterReadingVO getMeasurand(MeterReadingVO meterReadingVO)
			throws DAOException {
		PreparedStatement stmt_mea = null;
		ResultSet rset_mea = null;
		StringBuffer buff_mea = new StringBuffer(800);
		int index = 0, rowIndex;
		ConnectionFactory connFty = null;
		Connection conn = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");

			// get information about measurand
			if (meterReadingVO.getMeasurandId() != null
					&& !meterReadingVO.getMeasurandId().equals("")) {

				buff_mea
						.append(" SELECT m.is_start_reading, m.id_reading_type, r.name, m.meter_reading, m.consumption,");
				buff_mea
						.append(" d.meter_const, d.no_of_digits, to_char(m.read_dt, 'YYYY-MM-DD HH24:MI:SS') mreaddt, m.CREATED_BY, ac.CONSUMPTION, mea.ID_METER_TIME_FRAME ");
				buff_mea
						.append(" FROM matvadm.measurand_vw mea,matvadm.measurand_detail_vw d, matvadm.meter_reason_vw r, matvadm.meter_reading_vw m , matvadm.ANNUAL_CONS_VW ac ");
				buff_mea.append(" WHERE m.id_meter_reason=r.ID_METER_REASON ");
				buff_mea
						.append(" and m.read_dt=(select max(read_dt) from matvadm.meter_reading_vw");
				buff_mea
						.append(" where m.id_measurand=id_measurand)     ");
				buff_mea.append(" and m.id_measurand=d.id_measurand");
				buff_mea.append(" and m.id_measurand=ac.id_measurand");
				buff_mea.append(" and m.id_measurand=mea.id_measurand");
				buff_mea.append(" and ac.FROM_DT = (select max(FROM_DT) from matvadm.ANNUAL_CONS_VW ac2");
				buff_mea
						.append(" where m.id_measurand=ac2.ID_MEASURAND)");
				buff_mea
						.append(" and d.FROM_DT = (select max(from_dt) from matvadm.measurand_detail_vw where id_measurand = mea.id_measurand) ");
				buff_mea.append(" and m.id_measurand = ? ");

				stmt_mea = conn.prepareStatement(buff_mea.toString());
				stmt_mea.setString(1, meterReadingVO.getMeasurandId());

				rset_mea = stmt_mea.executeQuery();

				// use the first row; later rows only when marked as start reading
				rowIndex = 0;
				while (rset_mea.next()) {
					// Row zero always fills the VO; each later row overwrites it only when its
					// first column is exactly "Y", so the last such row wins, and a null first
					// column on a later row throws NullPointerException.
					if (rowIndex == 0 || rset_mea.getString(1).equals("Y")) {
						// Starting at 1 with pre-increment skips column 1 (the start-reading
						// flag), so the setters read columns 2 through 11 in select order.
						index = 1;
						meterReadingVO.setReadingType(rset_mea
								.getString(++index));
						meterReadingVO
								.setMeterReason(rset_mea.getString(++index));
						meterReadingVO.setOldMeterReading(rset_mea
								.getString(++index));
						meterReadingVO.setOldConsumption(rset_mea
								.getString(++index));
						meterReadingVO
								.setConstant(rset_mea.getString(++index));
						meterReadingVO
								.setCapacity(rset_mea.getString(++index));
						meterReadingVO.setOldReadDt(rset_mea
								.getString(++index));
						meterReadingVO.setCreatedBy(rset_mea
								.getString(++index));
						meterReadingVO
								.setAnnualConsumption(rset_mea.getString(++index));
						meterReadingVO.setSVKDesc(rset_mea.getString(++index));
					}
					rowIndex++;
				}

			}

			if (rset_mea != null) {
				rset_mea.close();
			}
			if (stmt_mea != null) {
				stmt_mea.close();
			}
			// A fresh buffer is needed because the first query text may still be in the old one;
			// the earlier result set and statement are closed first so they are not leaked when
			// reassigned.
			buff_mea = new StringBuffer(800);
			if (meterReadingVO.getMeasurandIdLL() != null
					&& !meterReadingVO.getMeasurandIdLL().equals("")) {
				buff_mea
						.append(" SELECT m.meter_reading, m.consumption, ac.CONSUMPTION, mea.ID_METER_TIME_FRAME, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') ");
				buff_mea
						.append(" FROM matvadm.meter_reading_vw m , matvadm.measurand_vw mea, matvadm.ANNUAL_CONS_VW ac");
				buff_mea
						.append(" WHERE m.read_dt=(select max(read_dt) from matvadm.meter_reading_vw ");
				buff_mea
						.append(" where m.id_measurand=id_measurand) ");
				buff_mea
						.append(" and m.ID_MEASURAND = mea.ID_MEASURAND ");
				buff_mea
						.append(" and ac.ID_MEASURAND = mea.ID_MEASURAND ");
				buff_mea
						.append(" and ac.FROM_DT = (select max(FROM_DT) from matvadm.ANNUAL_CONS_VW ac2 ");
				buff_mea
						.append(" where m.id_measurand=ac2.ID_MEASURAND) ");
				buff_mea.append(" and m.id_measurand = ? ");
				stmt_mea = conn.prepareStatement(buff_mea.toString());
				stmt_mea.setString(1, meterReadingVO.getMeasurandIdLL());

				rset_mea = stmt_mea.executeQuery();
				if (rset_mea.next()) {
					// Starting at 0 with pre-increment maps the setters to columns 1 through 5 of
					// the second select in order.
					index = 0;
					meterReadingVO
							.setOldMeterReadingLL(rset_mea.getString(++index));
					// This overwrites the old consumption set by the first query with the value
					// from the linked measurand, so it takes effect only when the LL id is
					// present.
					meterReadingVO.setOldConsumption(rset_mea
							.getString(++index));
					meterReadingVO.setAnnualConsumptionLL(rset_mea.getString(++index));
					meterReadingVO.setSVKDescLL(rset_mea.getString(++index));
					meterReadingVO.setRegistrationDate(rset_mea.getString(++index));
				}
			}
		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod när info om en mätpunkt skulle hämtas.",
					sqlEx.getMessage(), this.getClass().getName()
							+ ".getImportReading()", "ANLDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException(
					"Ett databasfel uppstod när info om en mätpunkt skulle hämtas.",
					e.getMessage(), this.getClass().getName()
							+ ".getImportReading()", "ANLDB", e);
		} finally {
			closeSocket(rset_mea, stmt_mea, conn);
		}
		return meterReadingVO;
	}

}
