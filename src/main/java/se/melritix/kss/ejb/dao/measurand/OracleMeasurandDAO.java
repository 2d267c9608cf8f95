package se.melritix.kss.ejb.dao.measurand;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableCalculatedMeterReadingException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.formatter.DecimalFormatter;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {

	public OracleMeasurandDAO() {
	};

	public OracleMeasurandDAO(String user) {
		super(user);
	}

	public OracleMeasurandDAO(String application, String user) {
		super(application, user);
	}

	public void newMeterReading(MeterReadingVO mrvo, Connection anlConn) throws ConstraintException, LogicException, UnreasonableMeterReadingException, DAOException, Exception {
		newMeterReading(mrvo, null, anlConn);
	}

	public void newMeterReading(MeterReadingVO mrvo, Integer capacityDecimal, Connection anlConn) throws ConstraintException, LogicException, UnreasonableMeterReadingException, DAOException, Exception {
		if (mrvo != null && mrvo.getMeasurandId() != null && !mrvo.getMeasurandId().equals("")) {

			// check to see that meter reading string does not contain any
			// characters.
			try {
				// The reading must parse as an int once its decimal part is removed. Values beyond
				// the int range are rejected here as well.
				Integer.parseInt(DecimalFormatter.removeDecimal(mrvo.getMeterReading()));
			}
			catch (NumberFormatException nex) {
				throw new ParameterException("Mätarställningen får enbart innehålla siffror.");
			}

			if (mrvo.getExternalSystemName() != null && !mrvo.getExternalSystemName().equalsIgnoreCase(""))
				setUser(mrvo.getExternalSystemName());

			FormatDate formatDate = new FormatDate();

			// The read date is reformatted in place on the caller's object. A null result means
			// the date could not be parsed.
			if (mrvo.getReadDt() != null && !mrvo.getReadDt().equals("")) {
				// Format the read date..
				mrvo.setReadDt(formatDate.formatDate(mrvo.getReadDt()));
				// Check to see if formatting result to null (invalid:datum).
				if (mrvo.getReadDt() == null) {
					throw new ParameterException("Datumet för mätarställningen är felaktigt ifyllt.");
				}
			}

			int result = 0;
			CallableStatement cstmt = null;
			Vector errorVect = new Vector(1);
			ConnectionFactory connFty = null;

			Connection conn = null; // for DB Socket

			try {
				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("MeterDB");

				try {
					// First perform validation
					validateMeterReading(mrvo, anlConn);
				}
				catch (UnreasonableMeterReadingException umre) {
					throw umre;
				}

				String procCall = "{ ? = call matvadm.Meter_Reading_Client_Pkg.Insert_F(?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}";

				// The 13-parameter form is used only when capacityDecimal is given. Parameter 13
				// is bound under the same condition, so the two must stay in step.
				if (capacityDecimal != null) {
					procCall = "{ ? =call matvadm.Meter_Reading_Client_Pkg.Insert_F(?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'), ?)}";
				}

				// Boolean to check if an error has ocurred and that a break of
				// the statement is neccessary
				boolean constraintFlag = false;

				cstmt = conn.prepareCall(procCall);
				cstmt.registerOutParameter(1, Types.INTEGER);
				cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandId()));
				cstmt.setString(3, DateUtil.formatDateTime(mrvo.getReadDateTime()));
				// A one-character reading type fills in a blank id reading type. The value is
				// written back to the caller's object and reused for the low load insert.
				if (mrvo.getIdReadingType().equals("") && mrvo.getReadingType() != null && mrvo.getReadingType().length() == 1)
					mrvo.setIdReadingType(mrvo.getReadingType());
				if (mrvo.getIdReadingType().equals("")) {
					// Default: A
					cstmt.setString(4, "A");
				}
				else {
					cstmt.setString(4, mrvo.getIdReadingType());
				}
				cstmt.setString(5, mrvo.getIdMeterReason());
				cstmt.setDouble(6, Double.parseDouble(mrvo.getMeterReading()));

				cstmt.setNull(7, Types.INTEGER);

				cstmt.setString(8, mrvo.getIgnoreValidation());
				if (mrvo.getNumberOfLaps() != null && !mrvo.getNumberOfLaps().equalsIgnoreCase("")) {
					int numberOfLaps = Integer.parseInt(mrvo.getNumberOfLaps());
					cstmt.setInt(9, numberOfLaps);
				}
				else {
					cstmt.setNull(9, Types.INTEGER);
				}

				if (mrvo.getExternalSystemName() != null && !mrvo.getExternalSystemName().equalsIgnoreCase(""))
					cstmt.setString(10, mrvo.getExternalSystemName());
				else
					cstmt.setString(10, getUser());

				if (mrvo.getExternalReadBySign() != null && !mrvo.getExternalReadBySign().equalsIgnoreCase(""))
					cstmt.setString(11, mrvo.getExternalReadBySign());
				else
					cstmt.setString(11, getUser());

				if (StringUtil.isBlank(mrvo.getRegistrationDate())) {
					// Is set from XDINUtil as DateTime.
					cstmt.setString(12, XDINUtil.getDateTimeAsString());
				}
				else {
					cstmt.setString(12, mrvo.getRegistrationDate());
				}

				if (capacityDecimal != null) {
					cstmt.setInt(13, capacityDecimal.intValue());
				}

				cstmt.execute();

				result = cstmt.getInt(1);

				// no insert.
				if (result != 0) {
					// close cursor.
					cstmt.close();
					cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
					cstmt.registerOutParameter(1, Types.VARCHAR);
					cstmt.setString(2, mrvo.getErrorMsg());
					cstmt.execute();
					mrvo.setErrorMsg(cstmt.getString(1));

					cstmt.close();
					// get errormsgid
					cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
					cstmt.registerOutParameter(1, Types.INTEGER);
					cstmt.execute();
					mrvo.setErrorCode(String.valueOf(cstmt.getInt(1)));
					// create error

					HashMap h = new HashMap();
					h.put("confirmMsg", mrvo.getErrorMsg());
					// This reads the message number a second time from the same statement, so it
					// matches the error code set just above.
					h.put("confirmCode", String.valueOf(cstmt.getInt(1)));
					errorVect.addElement(h);
					constraintFlag = true;
				}

				// Low load counter exists?
				if (!StringUtil.isBlank(mrvo.getMeasurandIdLL())) {
					try {
						if (cstmt != null)
							cstmt.close();
					}
					catch (Exception ignore) {
					}

					cstmt = conn.prepareCall(procCall);
					cstmt.registerOutParameter(1, Types.INTEGER);
					cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandIdLL()));
					cstmt.setString(3, DateUtil.formatDateTime(mrvo.getReadDateTime()));
					if (mrvo.getIdReadingType().equals("")) {
						// Default: A
						cstmt.setString(4, "A");
					}
					else {
						cstmt.setString(4, mrvo.getIdReadingType());
					}
					cstmt.setString(5, mrvo.getIdMeterReason());
					cstmt.setDouble(6, Double.parseDouble(mrvo.getMeterReadingLL()));
					cstmt.setNull(7, Types.INTEGER);
					cstmt.setString(8, mrvo.getIgnoreValidation());

					if (StringUtil.isBlank(mrvo.getNumberOfLapsLL())) {
						cstmt.setNull(9, Types.INTEGER);
					}
					else {
						cstmt.setInt(9, Integer.parseInt(mrvo.getNumberOfLapsLL()));
					}
					if (!StringUtil.isBlank(mrvo.getExternalSystemName())) {
						cstmt.setString(10, mrvo.getExternalSystemName());
					}
					else {
						cstmt.setString(10, getUser());
					}

					if (!StringUtil.isBlank(mrvo.getExternalReadBySign())) {
						cstmt.setString(11, mrvo.getExternalReadBySign());
					}
					else {
						cstmt.setString(11, getUser());
					}

					if (StringUtil.isBlank(mrvo.getRegistrationDate())) {
						// Is set from XDINUtil as DateTime.
						cstmt.setString(12, XDINUtil.getDateTimeAsString());
					}
					else {
						cstmt.setString(12, mrvo.getRegistrationDate());
					}

					if (capacityDecimal != null) {
						cstmt.setInt(13, capacityDecimal.intValue());
					}

					cstmt.execute();
					result = cstmt.getInt(1);

					// no insert.
					if (result != 0) {
						// close cursor.
						cstmt.close();
						cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
						cstmt.registerOutParameter(1, Types.VARCHAR);
						cstmt.setString(2, mrvo.getErrorMsgLL());
						cstmt.execute();
						mrvo.setErrorMsgLL(cstmt.getString(1));

						cstmt.close();
						// get errormsgid
						cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
						cstmt.registerOutParameter(1, Types.INTEGER);
						cstmt.execute();
						mrvo.setErrorCode(String.valueOf(cstmt.getInt(1)));
						// create error
						HashMap h = new HashMap();
						h.put("confirmMsg", mrvo.getErrorMsgLL());
						h.put("confirmCode", String.valueOf(cstmt.getInt(1)));
						errorVect.addElement(h);
						// When both counters fail, one LogicException carries both messages and
						// both entries in errorVect.
						if (constraintFlag) {
							throw new LogicException("Counter 1: " + mrvo.getErrorMsg() + " Counter 2: " + mrvo.getErrorMsgLL(), errorVect);
						}

						throw new LogicException("Counter 2: " + mrvo.getErrorMsgLL(), errorVect);
					}
					else {
						// If only the high load counter failed, the error is raised after the low
						// load counter has already been inserted.
						if (constraintFlag) {
							throw new LogicException("Counter 1: " + mrvo.getErrorMsg(), errorVect);
						}
					}
				}
				else {
					// constaint error occured.
					if (constraintFlag) {
						throw new LogicException("Counter 1: " + mrvo.getErrorMsg(), errorVect);
					}
				}
			}
			catch (LogicException le) {
				// allow this to pass through.
				throw le;
			}
			catch (SQLException sqlEx) {
				throw new DAOException("Database error occured when saving new meter reading.", sqlEx.getMessage(), getClass().getName() + ".newMeterReading()", "Meter DB", sqlEx);

			}
			catch (ConnectionFactoryException e) {
				throw new DAOException(e);
			}
			finally {
				// The statement and connection are closed on every path, including validation
				// errors.
				closeSocket(cstmt, conn);
			}
		}
		else {
			Vector v = new Vector(1);
			v.add("Ingen mätpunkt angavs för att spara den nya mätarställningen på!");
			ParameterException pex = new ParameterException(v);
			throw pex;
		}
	}

	/**
	 * This raises each lower bound to the latest reading, but only when the latest reading already
	 * lies within that interval. That stops a new reading below the previous one, which would mean
	 * negative consumption. High and low load counters are handled independently, and a blank
	 * latest reading leaves its bounds unchanged.
	 */
	public void validateNegativeConsumption(MeterReadingEstimationVO estimationVO, MeterReadingVO latestMrvo) {
		if (latestMrvo.getMeterReading() != null && !latestMrvo.getMeterReading().equals("")) {
			if (insideInterval(latestMrvo.getMeterReading(), estimationVO.getReadingMinValidValueHL(), estimationVO.getReadingMaxValidValueHL())) {
				estimationVO.setReadingMinValidValueHL(latestMrvo.getMeterReading());
			}
			if (insideInterval(latestMrvo.getMeterReading(), estimationVO.getReadingMinValueHL(), estimationVO.getReadingMaxValueHL())) {
				estimationVO.setReadingMinValueHL(latestMrvo.getMeterReading());
			}
		}

		if (latestMrvo.getMeterReadingLL() != null && !latestMrvo.getMeterReadingLL().equals("")) {
			if (insideInterval(latestMrvo.getMeterReadingLL(), estimationVO.getReadingMinValidValueLL(), estimationVO.getReadingMaxValidValueLL())) {
				estimationVO.setReadingMinValidValueLL(latestMrvo.getMeterReadingLL());
			}
			if (insideInterval(latestMrvo.getMeterReadingLL(), estimationVO.getReadingMinValueLL(), estimationVO.getReadingMaxValueLL())) {
				estimationVO.setReadingMinValueLL(latestMrvo.getMeterReadingLL());
			}
		}
	}

	/**
	 * Validation runs only when getIgnoreValidation is non-null. "S" skips every check, "Y" checks
	 * only the hard bounds, and any other value checks the hard bounds and then the reasonable
	 * bounds. Hard-bound failures report level 1 and reasonable-bound failures level 2 in the
	 * exception.
	 */
	public void validateMeterReading(MeterReadingVO mrvo, Connection anlConn) throws DAOException, LogicException, UnreasonableMeterReadingException {
		if (mrvo.getIgnoreValidation() != null) {
			boolean latestIsCalculated = false;
			boolean createRecalculationCase = WMSConfig.getInstallationProperty().getRecalculationMethod().equals("ERRAND");
			String saveFlag = mrvo.getSaveFlag();
			// The save flag is forced to "N" during estimation and restored afterwards, including
			// when estimation fails. Changing this order would leave the caller's flag altered.
			mrvo.setSaveFlag("N");
			MeterReadingEstimationVO estimationVO = null;
			try {
				estimationVO = calculateMeterReading(mrvo);

				MeterReadingVO criteria = new MeterReadingVO();
				criteria.setMeasurandId(mrvo.getMeasurandId());
				criteria.setMeasurandIdLL(mrvo.getMeasurandIdLL());
				MeterReadingVO oldMrvo = getLatestMeterReading(criteria);
				// A latest reading of type "B" on a different date marks the previous reading as
				// calculated. Only that case can turn a rejection into
				// UnreasonableCalculatedMeterReadingException.
				if (oldMrvo.getIdReadingType().equals("B") && !mrvo.getReadDt().equals(oldMrvo.getReadDt()))
					latestIsCalculated = true;

				// The lower bounds are only raised to the latest reading when the new reading has
				// a different date. A reading on the same date may replace the latest one and must
				// not be checked against it.
				if (!mrvo.getReadDt().equals(oldMrvo.getReadDt()))
					validateNegativeConsumption(estimationVO, oldMrvo);
			}
			catch (Exception e) {
				BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", false, e);
				estimationVO = new MeterReadingEstimationVO();
			}
			mrvo.setSaveFlag(saveFlag);
			String errorMsg = "";
			int reasonableLevelHL = -1;
			int reasonableLevelLL = -1;
			// The hard-bound check throws before the reasonable-bound check. A reading outside
			// both therefore reports only the hard-bound message.
			if (!mrvo.getIgnoreValidation().equals("Y") && !mrvo.getIgnoreValidation().equals("S")) {
				// validate HL
				if (!insideInterval(mrvo.getMeterReading(), estimationVO.getReadingMinValueHL(), estimationVO.getReadingMaxValueHL())) {
					errorMsg = getMeasurandDescription(mrvo.getMeasurandId(), "1", anlConn) + ": Ogiltig mätarställning! Giltigt intervall: " + estimationVO.getReadingMinValueHL() + " - "
							+ estimationVO.getReadingMaxValueHL();
					reasonableLevelHL = 1;
				}

				// validate LL
				if (!insideInterval(mrvo.getMeterReadingLL(), estimationVO.getReadingMinValueLL(), estimationVO.getReadingMaxValueLL())) {
					if (!errorMsg.equals(""))
						errorMsg = errorMsg + ", ";
					errorMsg = errorMsg + getMeasurandDescription(mrvo.getMeasurandIdLL(), "2", anlConn) + ": Ogiltig mätarställning! Giltigt intervall: " + estimationVO.getReadingMinValueLL() + " - "
							+ estimationVO.getReadingMaxValueLL();
					reasonableLevelLL = 1;
				}

				if (errorMsg != null && !errorMsg.equals("")) {
					if (latestIsCalculated && createRecalculationCase) {
						throw new UnreasonableCalculatedMeterReadingException("P.g.a. tidigare beräknade mätarställningar kan denna mätarställning ge negativ förbrukning. " + errorMsg, 1, reasonableLevelHL,
								reasonableLevelLL);
					}
					else
						throw new UnreasonableMeterReadingException(errorMsg, 1, reasonableLevelHL, reasonableLevelLL);
				}

				// validate reasonable HL
				if (!insideInterval(mrvo.getMeterReading(), estimationVO.getReadingMinValidValueHL(), estimationVO.getReadingMaxValidValueHL())) {
					errorMsg = getMeasurandDescription(mrvo.getMeasurandId(), "1", anlConn) + ": Orimligt angiven mätarställning! Rimligt intervall: " + estimationVO.getReadingMinValidValueHL() + " - "
							+ estimationVO.getReadingMaxValidValueHL();
					reasonableLevelHL = 2;
				}

				// validate reasonable LL
				if (!insideInterval(mrvo.getMeterReadingLL(), estimationVO.getReadingMinValidValueLL(), estimationVO.getReadingMaxValidValueLL())) {
					if (!errorMsg.equals(""))
						errorMsg = errorMsg + ", ";
					errorMsg = errorMsg + getMeasurandDescription(mrvo.getMeasurandIdLL(), "2", anlConn) + ": Orimligt angiven mätarställning! Rimligt intervall: "
							+ estimationVO.getReadingMinValidValueLL() + " - " + estimationVO.getReadingMaxValidValueLL();
					reasonableLevelLL = 2;
				}

				if (errorMsg != null && !errorMsg.equals("")) {
					if (latestIsCalculated && createRecalculationCase) {
						throw new UnreasonableCalculatedMeterReadingException("P.g.a. tidigare beräknade mätarställningar kan denna mätarställning ge negativ förbrukning. " + errorMsg, 1, reasonableLevelHL,
								reasonableLevelLL);
					}
					else
						throw new UnreasonableMeterReadingException(errorMsg, 2, reasonableLevelHL, reasonableLevelLL);
				}
			} // != 'Y'
			else if (!mrvo.getIgnoreValidation().equals("S")) {
				// validate HL
				if (!insideInterval(mrvo.getMeterReading(), estimationVO.getReadingMinValueHL(), estimationVO.getReadingMaxValueHL())) {
					errorMsg = getMeasurandDescription(mrvo.getMeasurandId(), "1", anlConn) + ": Ogiltig mätarställning! Giltigt intervall: " + estimationVO.getReadingMinValueHL() + " - "
							+ estimationVO.getReadingMaxValueHL();
					reasonableLevelHL = 1;
				}

				// validate LL
				if (!insideInterval(mrvo.getMeterReadingLL(), estimationVO.getReadingMinValueLL(), estimationVO.getReadingMaxValueLL())) {
					// This branch joins the messages with a space, not the ", " used in the
					// full-validation branch. If only LL fails, the message begins with a space.
					errorMsg = errorMsg + " " + getMeasurandDescription(mrvo.getMeasurandIdLL(), "2", anlConn) + ": Ogiltig mätarställning! Giltigt intervall: " + estimationVO.getReadingMinValueLL() + " - "
							+ estimationVO.getReadingMaxValueLL();
					reasonableLevelLL = 1;
				}

				if (errorMsg != null && !errorMsg.equals("")) {
					if (latestIsCalculated && createRecalculationCase) {
						throw new UnreasonableCalculatedMeterReadingException("P.g.a. tidigare beräknade mätarställningar kan denna mätarställning ge negativ förbrukning. " + errorMsg, 1, reasonableLevelHL,
								reasonableLevelLL);
					}
					else
						throw new UnreasonableMeterReadingException(errorMsg, 1, reasonableLevelHL, reasonableLevelLL);
				}
			}// else, no validation
		}
	}

	/**
	 * This returns the counter's description from the instance tables. If no row exists it falls
	 * back to "Räkneverk " followed by counterNo. Any failure becomes a DAOException.
	 */
	public String getMeasurandDescription(String measurandId, String counterNo, Connection anlConn) throws DAOException {
		PreparedStatement stat = null;
		ResultSet rs = null;
		try {
			StringBuffer sql = new StringBuffer("select counterno_desc from anladm.info_function_counter fc ");
			sql.append("inner join anladm.info_inst_measurand im  ");
			sql.append("on fc.function_id=im.function_id and fc.counterno=im.counterno  ");
			sql.append("where measurand_id=? ");
			stat = anlConn.prepareStatement(sql.toString());
			stat.setString(1, measurandId);
			rs = stat.executeQuery();
			if (rs.next()) {
				return rs.getString(1);
			}
			else
				return "Räkneverk " + counterNo;
		}
		catch (Exception e) {
			throw new DAOException("Fel uppstod när beskrivning för räkneverk: " + measurandId + " skulle hämtas", "", "", "", e);
		}
		finally {
			// rs or stat may still be null if preparing or executing failed, so each close is
			// guarded on its own.
			try {
				rs.close();
			}
			catch (Exception e) {
			}
			try {
				stat.close();
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * Determines if valueS is inside interval between minS and maxS
	 */
	private boolean insideInterval(String valueS, String minS, String maxS) {
		// If the value or either bound is null or blank, there is no bound to check against and
		// the value counts as inside.
		if (valueS != null && !valueS.trim().equals("") && minS != null && !minS.trim().equals("") && maxS != null && !maxS.trim().equals("")) {
			int value = Integer.parseInt(DecimalFormatter.removeDecimal(valueS));
			int min = Integer.parseInt(DecimalFormatter.removeDecimal(minS));
			int max = Integer.parseInt(DecimalFormatter.removeDecimal(maxS));
			if (max > min)
				return (value >= min && value <= max);
			else
				return (value >= min || value <= max);
		}
		else
			return true;
	}

	/**
	 * Saves the meter reading without a capacity decimal.
	 */
	public void saveMeterReading(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException, UnreasonableMeterReadingException, Exception {
		saveMeterReading(mrvo, null);
	}
}
