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
import com.lannezo.exception.DataNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;
import com.lannezo.exception.ApplicationException;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;
import se.melritix.kss.ejb.service.measurand.MeasurandVO;
import java.util.Collection;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import java.sql.Statement;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import com.norlelor.wms.core.util.ReadingUtil;
import se.melritix.kss.ejb.service.installation.volume.VolumeReadingHistoryEntryVO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.installation.meterreading.RemovedMeterReadingVO;
import java.util.Iterator;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.imports.ImportExcludedInstallationVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingShortHistoryEntryVO;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.entity.sender.SenderBeanData;
import com.lannezo.wms.integration.data.ConsumptionPrognosisData;
import java.math.BigDecimal;


/**
 * KSS - Measurand Dao (Oracle implementation).
 *
 * DAO implementation.
 * Implements interface {@link se.melritix.kss.ejb.dao.measurand.MeasurandDAO MeasurandDAO}.
 *
 * Oracle-backed measurand access against the "MeterDB" connection. Every method takes its own
 * connection and releases the statement and connection in finally.
 *
 * Oracle DAO implementation for all measurand-data.
 *
 * Reads, inserts and deletes volume readings on the MeterDB connection. Each method opens its own
 * connection and releases it in finally through closeSocket.
 *
 * Oracle measurand data access class. Reads meter readings and runs the meter reading
 * delete procedures against the meter database.
 *
 * Queries and calculates meter readings, and looks up meter time frames, against the meter database.
 *
 * Reads meter readings and measurand details from the MeterDB connection. Each method fills in and
 * returns the MeterReadingVO it was given. Dates go to SQL as 'YYYY-MM-DD' strings and come back
 * as 'YYYY-MM-DD HH24:MI:SS' strings.
 *
 * Data access for measurands and meter readings. Methods that take a Connection use it and leave
 * it open for the caller; methods without one open "MeterDB" themselves and close it in finally.
 * @see se.melritix.kss.ejb.dao.measurand.MeasurandDAO
 * @see se.melritix.kss.ejb.dao.BaseDAO
 */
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


    /**
     * Method to save a meter reading. Before it the details is set into
     * variables depending on input form data.
     *
     * @param mrvo - the MeterReadingVO
     * @throws ParameterException, LogicException, DAOException if any errors
     * occurs during the method call
     */
    public void saveMeterReading(MeterReadingVO mrvo, Integer capacityDecimal)
            throws ParameterException, LogicException, DAOException, UnreasonableMeterReadingException, Exception {
        if (mrvo != null && mrvo.getMeasurandId() != null && !mrvo.getMeasurandId().equals("")) {
            try {
                // Strips the decimal part and parses the rest as an int. Any
                // NumberFormatException, including one from a value longer than an int can hold,
                // is reported as "digits only".
                Integer.parseInt(DecimalFormatter.removeDecimal(mrvo.getMeterReading())); // check that the meter reading only contains digits.
            } catch (NumberFormatException nex) {
                throw new ParameterException("Mätarställningen får enbart innehålla siffror.");
            }

            if (mrvo.getExternalSystemName() != null && !mrvo.getExternalSystemName().equalsIgnoreCase("")) {
                // Sets the session user to the external system name. Later getUser() calls in this
                // method, such as the fallbacks for parameters 10 and 11, then return that name.
                setUser(mrvo.getExternalSystemName());
            }

            FormatDate formatDate = new FormatDate();

            if (mrvo.getReadDt() != null && !mrvo.getReadDt().equals("")) {
                // formatDate returns null for an unparseable date, so the check below turns bad
                // input into a ParameterException before any database work.
                mrvo.setReadDt(formatDate.formatDate(mrvo.getReadDt()));
                if (mrvo.getReadDt() == null) {
                    throw new ParameterException("Datumet för mätarställningen är felaktigt ifyllt.");
                }
            }

            int result = 0;
            CallableStatement cstmt = null;
            ConnectionFactory connFty = null;
            Connection dbConn = null;
            String insertProc = "{ ? = call matvadm.Meter_Reading_Client_Pkg.Insert_F(?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}";
            String newInsertProc = "{ ? =call matvadm.Meter_Reading_Client_Pkg.Insert_F(?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'), ?)}";
            try {
                connFty = ConnectionFactory.getFactory();
                dbConn = connFty.getConnection("MeterDB");

                // When capacityDecimal is given, the 13-parameter variant of Insert_F is used.
                // Parameter 13 is bound only in that case, so the SQL string and the binding must
                // stay in step.
                String procCall = insertProc;
                if (capacityDecimal != null) {
                    procCall = newInsertProc;
                }
                cstmt = dbConn.prepareCall(procCall);

                cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
                cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandId()));
                cstmt.setString(3, DateUtil.formatDateTime(mrvo.getReadDateTime()));
                // An empty reading type is sent as "A".
                if (mrvo.getIdReadingType().equals("")) {
                    cstmt.setString(4, "A");
                } else {
                    cstmt.setString(4, mrvo.getIdReadingType());
                }
                cstmt.setString(5, mrvo.getIdMeterReason());
                // The full reading, decimals included, is sent as a double. Only the integer check
                // above strips decimals.
                cstmt.setDouble(6, Double.parseDouble(mrvo.getMeterReading()));
                cstmt.setNull(7, java.sql.Types.INTEGER);
                cstmt.setString(8, mrvo.getIgnoreValidation());
                if (mrvo.getNumberOfLaps() != null && !mrvo.getNumberOfLaps().equalsIgnoreCase("")) {
                    int numberOfLaps = Integer.parseInt(mrvo.getNumberOfLaps());
                    cstmt.setInt(9, numberOfLaps);
                } else {
                    cstmt.setNull(9, java.sql.Types.INTEGER);
                }

                if (mrvo.getExternalSystemName() != null && !mrvo.getExternalSystemName().equalsIgnoreCase("")) {
                    cstmt.setString(10, mrvo.getExternalSystemName());
                } else {
                    cstmt.setString(10, getUser());
                }
                if (mrvo.getExternalReadBySign() != null && !mrvo.getExternalReadBySign().equalsIgnoreCase("")) {
                    cstmt.setString(11, mrvo.getExternalReadBySign());
                } else {
                    cstmt.setString(11, getUser());
                }
                // A blank registration date falls back to the current time from XDINUtil. That
                // string must match the 'YYYY-MM-DD HH24:MI:SS' mask in to_date.
                if (StringUtil.isBlank(mrvo.getRegistrationDate())) {
                    cstmt.setString(12, XDINUtil.getDateTimeAsString());
                } else {
                    cstmt.setString(12, mrvo.getRegistrationDate());
                }
                if (capacityDecimal != null) {
                    cstmt.setInt(13, capacityDecimal.intValue());
                }
                cstmt.execute();

                result = cstmt.getInt(1);
                // Insert_F returns 0 on success. Any other value means the message text and number
                // are fetched from Output_Pkg on the same connection, stored on mrvo, and raised
                // as a LogicException.
                if (result != 0) {
                    // The statement is closed before being reassigned, so the finally block only
                    // has to close the last one.
                    cstmt.close();
                    cstmt = dbConn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                    cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                    // The current errorMsg of mrvo is passed to GetMsg_F, and its result replaces
                    // that errorMsg.
                    cstmt.setString(2, mrvo.getErrorMsg());
                    cstmt.execute();
                    mrvo.setErrorMsg(cstmt.getString(1));
                    cstmt.close();
                    cstmt = dbConn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                    cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
                    cstmt.execute();
                    mrvo.setErrorCode(String.valueOf(cstmt.getInt(1)));
                    throw new LogicException(mrvo.getErrorMsg());
                }

            } catch (SQLException sqlEx) {
                throw new DAOException("Ett databasfel uppstod när databasanrop för att skapa mätarställning.",
                        sqlEx.getMessage(), this.getClass().getName() + ".saveMeterReading()",
                        "Mätvärdesdatabasen", sqlEx);
            } catch (ConnectionFactoryException e) {
                throw new DAOException(e);
            } finally {
                // Runs on every path, including the LogicException and ParameterException throws,
                // so the connection is always handed back.
                closeSocket(cstmt, dbConn);
            }
        } else {
            // Reached when mrvo is null or has no measurand id. No database call is made.
            Vector v = new Vector(1);
            v.add("Ingen mätpunkt angavs för att spara den nya mätarställningen på!");
            ParameterException pex = new ParameterException(v);
            throw pex;
        }
    }

    /**
     * Method to calculate in between.
     *
     * @param mrvo - the MeterReadingVO
     * @throws LogicException, DAOException if any errors
     * occurs during the method call
     */
    @Override
    public MeterReadingEstimationVO calculateInBetween(MeterReadingVO mrvo) throws LogicException, DAOException {
        // Builds the estimate for the main measurand and, when an LL measurand id is present, for
        // that one too. Each calculation opens and closes its own connection.
        MeterReadingEstimationVO readingEstimateVO = new MeterReadingEstimationVO();
        readingEstimateVO.setMeasurandId(mrvo.getMeasurandId());
        readingEstimateVO.setReadDate(mrvo.getReadDt());
        readingEstimateVO.setMeterReasonId(mrvo.getIdMeterReason());

        // The signature is the external system name when set, otherwise the session user.
        String signature = getMeterReadingSystemSignature(mrvo);
        try {
            readingEstimateVO.setMeterReadingHL(getMeterReadingCalculationInBetween(mrvo.getMeasurandId(),
                    mrvo.getIdMeterReason(),
                    mrvo.getReadDt(),
                    mrvo.getSaveFlag(),
                    signature));
            // The LL value is left unset when no LL measurand id is given. An error on the main
            // calculation stops the method before the LL one runs.
            if (!StringUtil.isBlank(mrvo.getMeasurandIdLL())) {
                readingEstimateVO.setMeterReadingLL(getMeterReadingCalculationInBetween(mrvo.getMeasurandIdLL(),
                        mrvo.getIdMeterReason(),
                        mrvo.getReadDt(),
                        mrvo.getSaveFlag(),
                        signature));
            }
        } catch (SQLException sqlEx) {
            // Only SQLException is wrapped here. LogicException and DAOException from the helper
            // pass through unchanged.
            throw new DAOException("MeasurandId: " + mrvo.getMeasurandId(), sqlEx.getMessage(),
                    this.getClass().getName() + ".calculateInBetween()", "MEA", sqlEx);
        }
        return readingEstimateVO;
    }

    private String getMeterReadingSystemSignature(MeterReadingVO mrvo) {
        if (mrvo.getExternalSystemName() != null && !mrvo.getExternalSystemName().equalsIgnoreCase("")) {
            return mrvo.getExternalSystemName();
        }
        return getUser();
    }

    /**
     * Returns the reading that calculate_in_between_f writes to out-parameter 8. A non-zero
     * function result is turned into a LogicException carrying the message from
     * Output_Pkg.GetMsg_F.
     */
    private String getMeterReadingCalculationInBetween(String measurandId,
                                                       String meterReasonId,
                                                       String meterReadDate,
                                                       String meterSaveflag,
                                                       String signature) throws SQLException, LogicException, DAOException {
        CallableStatement cstmtcheck = null;
        // The read date must be 'YYYY-MM-DD' and the time in parameter 7 must be 'YYYY-MM-DD
        // HH24:MI:SS' to match the to_date masks.
        String procCallCheck = "{ ? = call matvadm.Meter_Reading_Client_Pkg.calculate_in_between_f(?,to_date(?,'YYYY-MM-DD'),?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?)}";
        ConnectionFactory connFty = null;
        Connection dbConn = null;
        int result;
        try {
            {
                connFty = ConnectionFactory.getFactory();
                dbConn = connFty.getConnection("MeterDB");
                cstmtcheck = dbConn.prepareCall(procCallCheck);
                cstmtcheck.registerOutParameter(1, java.sql.Types.INTEGER);
                cstmtcheck.registerOutParameter(8, java.sql.Types.INTEGER);
                // measurandId and meterReasonId must be numeric strings. Otherwise
                // Integer.parseInt throws NumberFormatException, which is not caught here.
                cstmtcheck.setInt(2, Integer.parseInt(measurandId));
                cstmtcheck.setString(3, meterReadDate);
                cstmtcheck.setInt(4, Integer.parseInt(meterReasonId));
                cstmtcheck.setString(5, signature);
                cstmtcheck.setString(6, meterSaveflag);
                cstmtcheck.setString(7, XDINUtil.getDateTimeAsString());
                cstmtcheck.execute();
                result = cstmtcheck.getInt(1);
                // The out-parameter is read before the result check. It is only returned when the
                // result is 0.
                String meterreading = cstmtcheck.getString(8);
                if (result != 0) {
                    // The first statement is closed before the variable is reused. The finally
                    // block only sees the message statement.
                    closeSocket(cstmtcheck);
                    cstmtcheck = dbConn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                    cstmtcheck.registerOutParameter(1, java.sql.Types.VARCHAR);
                    // GetMsg_F is called with an empty string here, unlike the other methods,
                    // which pass the current errorMsg.
                    cstmtcheck.setString(2, "");
                    cstmtcheck.execute();
                    throw new LogicException(cstmtcheck.getString(1));
                }
                return meterreading;
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmtcheck, dbConn);
        }
    }

    /**
     * Method to calculate before last reading
     */
    public void calculateBeforeLast(MeterReadingVO mrvo, String fromDate) throws ParameterException,
            LogicException,
            DAOException {
        // Both a measurand id and a from date are required. Each missing value gives its own
        // ParameterException.
        if (mrvo != null && mrvo.getMeasurandId() != null && !mrvo.getMeasurandId().equals("")) {
            if (fromDate != null && !fromDate.equals("")) {
                CallableStatement cstmt = null;
                String procCall = "{ ? = call matvadm.Meter_Reading_Pkg.Calculate_Before_Last_F(?,to_date(?,'YYYY-MM-DD'),?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}";

                FormatDate formatDate = new FormatDate();
                int result;
                ConnectionFactory connFty = null;
                Connection conn = null;
                try {
                    connFty = ConnectionFactory.getFactory();
                    conn = connFty.getConnection("MeterDB");

                    // The date is formatted after the connection is opened. A null from formatDate
                    // throws a ParameterException, and the finally block still closes the
                    // connection.
                    fromDate = formatDate.formatDate(fromDate);

                    if (fromDate == null) {
                        throw new ParameterException("Datumet för att beräkna mätarställningen är felaktigt ifyllt.");
                    }

                    cstmt = conn.prepareCall(procCall);

                    cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
                    cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandId()));
                    cstmt.setString(3, fromDate);
                    // The fixed value 2 is passed as the third argument of Calculate_Before_Last_F
                    // for both the main and the LL measurand.
                    cstmt.setInt(4, 2);
                    cstmt.setString(5, getUser());
                    if (StringUtil.isBlank(mrvo.getRegistrationDate())) {
                        cstmt.setString(6, XDINUtil.getDateTimeAsString());
                    } else {
                        cstmt.setString(6, mrvo.getRegistrationDate());
                    }
                    cstmt.execute();

                    result = cstmt.getInt(1);
                    // A failure on the main measurand throws before the LL measurand is processed.
                    if (result != 0) {
                        cstmt.close();
                        cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                        cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                        cstmt.setString(2, mrvo.getErrorMsg());
                        cstmt.execute();
                        mrvo.setErrorMsg(cstmt.getString(1));
                        throw new LogicException(mrvo.getErrorMsg());
                    }

                    // The LL measurand gets the same call with the same date, user and
                    // registration date as the main one.
                    if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                        try {
                            if (cstmt != null) {
                                cstmt.close();
                            }
                        } catch (Exception ignore) {
                        }

                        // Same call string as procCall above.
                        cstmt = conn.prepareCall("{ ? = call matvadm.Meter_Reading_Pkg.Calculate_Before_Last_F(?,to_date(?,'YYYY-MM-DD'),?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}");

                        cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
                        cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandIdLL()));
                        cstmt.setString(3, fromDate);
                        cstmt.setInt(4, 2);
                        cstmt.setString(5, getUser());
                        if (StringUtil.isBlank(mrvo.getRegistrationDate())) {
                            cstmt.setString(6, XDINUtil.getDateTimeAsString());
                        } else {
                            cstmt.setString(6, mrvo.getRegistrationDate());
                        }
                        cstmt.execute();

                        result = cstmt.getInt(1);
                        if (result != 0) {
                            cstmt.close();
                            cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                            cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                            cstmt.setString(2, mrvo.getErrorMsg());
                            cstmt.execute();
                            mrvo.setErrorMsg(cstmt.getString(1));
                            throw new LogicException(mrvo.getErrorMsg());
                        }
                    }
                } catch (SQLException sqlEx) {
                    throw new DAOException(sqlEx);
                } catch (ConnectionFactoryException e) {
                    throw new DAOException(e);
                } finally {
                    closeSocket(cstmt, conn);
                }
            } else {
                Vector v = new Vector(1);
                v.add("Inget datum angivet att beräkna mätarställning på!");
                ParameterException pex = new ParameterException(v);
                throw pex;
            }
        } else {
            Vector v = new Vector(1);
            v.add("Ingen mätpunkt angavs för att spara den nya mätarställningen på!");
            ParameterException pex = new ParameterException(v);
            throw pex;
        }
    }

    /**
     * Method to copy the meter reading at readDt
     */
    public void copyMeterReading(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException {
        if (mrvo != null && mrvo.getMeasurandId() != null && !mrvo.getMeasurandId().equals("")) {
            CallableStatement cstmt = null;
            // Copy_Meter_Reading_F takes the date as 'YYYY-MM-DD'. The formatted readDt must have
            // that shape.
            String procCall = "{?=call matvadm.Meter_Reading_Client_Pkg.Copy_Meter_Reading_F(?,to_date(?,'YYYY-MM-DD'),?,?,?)}";
            String fromDate = null;
            int result = 0;
            ConnectionFactory connFty = null;
            Connection conn = null;
            try {
                connFty = ConnectionFactory.getFactory();
                conn = connFty.getConnection("MeterDB");

                FormatDate formatDate = new FormatDate();
                fromDate = formatDate.formatDate(mrvo.getReadDt());

                if (fromDate == null) {
                    throw new ParameterException("Datumet för att beräkna mätarställningen är felaktigt ifyllt.");
                }

                cstmt = conn.prepareCall(procCall);

                cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
                cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandId()));
                cstmt.setString(3, fromDate);
                // The fixed value 1 is passed as the third argument, and the session user fills
                // both of the last two parameters.
                cstmt.setInt(4, 1);
                cstmt.setString(5, getUser());
                cstmt.setString(6, getUser());
                cstmt.execute();

                result = cstmt.getInt(1);
                if (result != 0) {
                    cstmt.close();
                    cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                    cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                    cstmt.setString(2, mrvo.getErrorMsg());
                    cstmt.execute();
                    mrvo.setErrorMsg(cstmt.getString(1));
                    throw new LogicException(mrvo.getErrorMsg());
                }

                // The LL copy runs only after the main copy returned 0.
                if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                    try {
                        if (cstmt != null) {
                            cstmt.close();
                        }
                    } catch (Exception ignore) {
                    }

                    cstmt = conn.prepareCall("{?=call matvadm.Meter_Reading_Client_Pkg.Copy_Meter_Reading_F(?,to_date(?,'YYYY-MM-DD'),?,?,?)}");

                    cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
                    cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandIdLL()));
                    cstmt.setString(3, fromDate);
                    cstmt.setInt(4, 1);
                    cstmt.setString(5, getUser());
                    cstmt.setString(6, getUser());
                    cstmt.execute();

                    result = cstmt.getInt(1);

                    if (result != 0) {
                        cstmt.close();
                        cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                        cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                        cstmt.setString(2, mrvo.getErrorMsg());
                        cstmt.execute();
                        mrvo.setErrorMsg(cstmt.getString(1));
                        throw new LogicException(mrvo.getErrorMsg());
                    }
                }
            } catch (SQLException sqlEx) {
                throw new DAOException(sqlEx);
            } catch (ConnectionFactoryException e) {
                throw new DAOException(e);
            } finally {
                // closeSocket closes the statement and connection. The explicit close that follows
                // catches and ignores any exception.
                closeSocket(cstmt, conn);
                try {
                    if (cstmt != null) {
                        cstmt.close();
                    }
                } catch (Exception ignore) {
                }
            }
        } else {
            Vector v = new Vector(1);
            v.add("Ingen mätpunkt angavs för att spara den nya mätarställningen på!");
            ParameterException pex = new ParameterException(v);
            throw pex;
        }
    }

    /**
     * Method to get a specific meter reading.
     *
     * @param mrvo - the MeterReadingVO that contains a specific meter reading
     * @throws ParameterException, LogicException, DAOException upon errors in
     * the method call
     */
    public MeterReadingVO getMeterReading(MeterReadingVO mrvo) throws ParameterException,
            LogicException,
            DAOException,
            DataNotFoundException {
        // Fills mrvo with the reading for its measurand on the given day, and the LL values when
        // an LL measurand id is present. If no row matches, mrvo is returned with its fields as
        // they were.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        PreparedStatement stmt2 = null;
        ResultSet rs2 = null;
        int i = 0;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            StringBuffer buff = new StringBuffer(150);

            buff.append("select m.IS_START_READING,to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, m.meter_reading, m.consumption, m.read_by, mr.name, rt.name,to_char(m.REGISTRATION_DATE, 'YYYY-MM-DD HH24:MI:SS') ");
            buff.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt ");
            buff.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append("and m.ID_MEASURAND = ? ");
            // Matches the whole day of readDt, so several readings on the same day can be
            // returned.
            buff.append("and trunc(m.READ_DT) = ? ");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, mrvo.getMeasurandId());
            stmt.setString(2, mrvo.getReadDt());
            rs = stmt.executeQuery();
            // The first row is always taken. A later row overwrites it when its IS_START_READING
            // equals the requested start reading, which defaults to "Y". With several matching
            // rows, the last one wins.
            while (rs.next()) {
                // If there are several readings for a day, prefer the one with the requested start reading type
                if (i == 0 || rs.getString(1).equals((StringUtil.isBlank(mrvo.getStartReading()) ? "Y" : mrvo.getStartReading()))) {
                    String tmpstr = rs.getString(2);
                    // readDt is replaced with the full date and time of the chosen row.
                    mrvo.setReadDt((rs.wasNull() ? "" : tmpstr));
                    tmpstr = rs.getString(3);
                    mrvo.setIdReadingType((rs.wasNull() ? "" : tmpstr));
                    // The reading type is set to the id as well. The joined reading type name
                    // (column 9) is not read.
                    mrvo.setReadingType((rs.wasNull() ? "" : tmpstr));
                    tmpstr = rs.getString(4);
                    mrvo.setIdMeterReason((rs.wasNull() ? "" : tmpstr));
                    tmpstr = rs.getString(5);
                    mrvo.setMeterReading((rs.wasNull() ? "" : tmpstr));
                    tmpstr = rs.getString(6);
                    mrvo.setConsumption((rs.wasNull() ? "" : tmpstr));
                    tmpstr = rs.getString(7);
                    mrvo.setReadBy((rs.wasNull() ? "" : tmpstr));
                    tmpstr = rs.getString(8);
                    mrvo.setMeterReason((rs.wasNull() ? "" : tmpstr));
                    tmpstr = rs.getString(10);
                    mrvo.setRegistrationDate((rs.wasNull() ? "" : tmpstr));
                }
                i++;
            }
            // read meterReadingLL fromDb
            if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                // Reuses the same SQL for the LL measurand with the same row choice rule, but
                // takes only the reading, consumption and registration date.
                stmt2 = conn.prepareStatement(buff.toString());
                stmt2.setString(1, mrvo.getMeasurandIdLL());
                stmt2.setString(2, mrvo.getReadDt());
                rs2 = stmt2.executeQuery();
                i = 0;
                while (rs2.next()) {
                    // If there are several readings for a day, prefer the one
                    // with the requested start reading type
                    if (i == 0 || rs2.getString(1).equals((StringUtil.isBlank(mrvo.getStartReading()) ? "Y" : mrvo.getStartReading()))) {
                        String tmpstr = rs2.getString(5);
                        mrvo.setMeterReadingLL((rs2.wasNull() ? "" : tmpstr));
                        tmpstr = rs2.getString(6);
                        mrvo.setConsumptionLL(rs2.wasNull() ? "" : tmpstr);
                        tmpstr = rs2.getString(10);
                        mrvo.setRegistrationDateLL(rs2.wasNull() ? "" : tmpstr);
                    }
                    i++;
                }
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Both result sets, both statements and the connection are closed together, whether or
            // not the LL query ran.
            closeSocket(rs, rs2, stmt, stmt2, conn);
        }

        return mrvo;
    }


  /*-----------------------------------------------------------------------------------
  | Method to get the meter reading for a measurand and the related lowlevel measurand
  ------------------------------------------------------------------------------------*/
  @Override
  public MeterReadingVO getLatestMeterReading(MeterReadingVO mrvo) throws ParameterException,LogicException,DAOException,DataNotFoundException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    PreparedStatement stmt2 = null;
    ResultSet rs2 = null;

    int i = 0;
    ConnectionFactory connFty = null;
    Connection conn = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("MeterDB");
      
      StringBuffer buff = new StringBuffer(150);
      buff.append("select m.IS_START_READING,to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, m.meter_reading, m.consumption, m.read_by, mr.name, rt.name,md.METER_CONST,md.NO_OF_DIGITS, to_char(m.REGISTRATION_DATE, 'YYYY-MM-DD HH24:MI:SS') ");
      buff.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt, matvadm.MEASURAND_DETAIL_VW md ");
      buff.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
      buff.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
      buff.append("and md.ID_MEASURAND = m.ID_MEASURAND ");
      // The same measurand id is bound to all three placeholders. The detail subquery picks the
      // constant and digit count from the most recent FROM_DT day, and the reading subquery
      // restricts rows to the most recent read day. Both compare at day precision, so several rows
      // can match.
      buff.append("and TRUNC(md.FROM_DT, 'DDD') = TRUNC((select max(from_dt) from matvadm.MEASURAND_DETAIL_VW where id_measurand = ? ), 'DDD') ");
      buff.append("and m.ID_MEASURAND = ? ");
      buff.append("and TRUNC(m.read_dt, 'DDD') = TRUNC((select max(read_dt) from matvadm.meter_reading_vw where id_measurand = ? ), 'DDD') ");
      // The SQL is kept in buff so the lowlevel lookup below can reuse the identical query with a
      // different id.
      stmt = conn.prepareStatement(buff.toString());
      stmt.setString(1,mrvo.getMeasurandId());
      stmt.setString(2,mrvo.getMeasurandId());
      stmt.setString(3,mrvo.getMeasurandId());
      
      rs = stmt.executeQuery();
      while (rs.next())
      {
        	// Rows come only from the latest reading day and the latest measurand detail day. The
        	// first row is always taken, and any later row flagged IS_START_READING = 'Y'
        	// overwrites it, so the last start reading of that day wins over an ordinary one.
        	if(i == 0 || rs.getString(1).equals("Y"))
        	{
	          String tmpstr = rs.getString(2);
	          mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
	          tmpstr = rs.getString(3);
	          mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(4);
	          mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(5);
	          mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(6);
	          mrvo.setConsumption(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(7);
	          mrvo.setReadBy(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(8);
	          mrvo.setMeterReason(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(9);
	          mrvo.setReadingType(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(10);
	          mrvo.setConstant(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(11);
	          mrvo.setCapacity(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(12);
	          mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr );
	          
	          i++;
        	}
      }
      // No row for the measurand at all is reported as missing data. The lowlevel lookup is only
      // tried once the main reading exists.
      if (i == 0)
        throw new DataNotFoundException("Det finns inget data för mätpunkten " + mrvo.getMeasurandId() + ".",
                                  "Data not found",
                                  getClass().getName() + ".getLatestMeterReading()",
                                  "Mätvärdesdatabasen",
                                  new Object[0]);
      else if(mrvo.getMeasurandIdLL()!=null && !(mrvo.getMeasurandIdLL().equals("")))
      {
      	
      	// This runs the same query for the lowlevel measurand but copies only the reading, the
      	// consumption and the registration date, into the LL fields. The other fields of mrvo keep
      	// the values taken from the main measurand.
      	stmt2 = conn.prepareStatement(buff.toString());
      	stmt2.setString(1,mrvo.getMeasurandIdLL());
      	stmt2.setString(2,mrvo.getMeasurandIdLL());
      	stmt2.setString(3,mrvo.getMeasurandIdLL());
      	
      	rs2 = stmt2.executeQuery();
      	// The counter is reset so that the first lowlevel row is taken and later start readings
      	// override it, the same rule as above. No lowlevel row leaves the LL fields untouched and
      	// raises no error.
      	i=0;
      	
      	while(rs2.next())
      	{
      		if(i == 0 || rs2.getString(1).equals("Y"))
        	{
      			
      			String tmpstr = rs2.getString(5);
	            mrvo.setMeterReadingLL(rs2.wasNull() ? "" : tmpstr );
		        tmpstr = rs2.getString(6);
		        mrvo.setConsumptionLL(rs2.wasNull() ? "" : tmpstr );
		        tmpstr = rs2.getString(12);
		        mrvo.setRegistrationDateLL(rs2.wasNull() ? "" : tmpstr );
		        
      		}
      			
      		i++;
      	}
      }  
    	}
    catch (SQLException sqlEx)
    {
      throw new DAOException(sqlEx);
    } catch (ConnectionFactoryException e) {
      throw new DAOException(e);
    } finally {
      // Both result sets and statements are closed together with the connection, including the
      // ones that stayed null when no lowlevel id was given.
      closeSocket(rs,rs2,stmt,stmt2,conn);
    }
    return mrvo;
  }
  

  /*----------------------------------------------------------------------
  | Method to get the last meter reading for an installation and network
   -----------------------------------------------------------------------*/
  @Override
  public MeterReadingVO getLastMeterReadingInInterval(String installationId, String network, String fromDate, String toDate, Connection instConn)
    throws ParameterException, LogicException, DAOException, DataNotFoundException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    ConnectionFactory connFty = null;
    Connection conn = null;

    try {
      try {

        /* Factory. */
        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("MeterDB");

        /* Get the measurand ID of the first counter and, if there is one, of the second counter. */
        StringBuffer sql = new StringBuffer();
        sql.append("select measurand_id, counterno from anladm.info_inst_measurand iim ");
        sql.append("where ");
        sql.append("end_date is null ");
        sql.append("and installation_id=? and network=? ");
        sql.append("order by counterno ");
        // Measurand ids are looked up through the caller's instConn, while readings come from the
        // MeterDB connection opened here. Only conn is passed to closeSocket, so instConn stays
        // open for the caller.
        stmt = instConn.prepareStatement(sql.toString());
        stmt.setString(1, installationId);
        stmt.setString(2, network);
        rs = stmt.executeQuery();
        if(!rs.next())
        {
          throw new DataNotFoundException("Det finns inga mätpunkter för anläggning: " + installationId + ".",
                  "Data not found",
                  getClass().getName() + ".getMeterReading()",
                  "Anläggningsdatabasen",
                  new Object[0]);
        }
        // Active rows are ordered by counterno. The first becomes the high-level measurand, the
        // second, if present, the lowlevel one, and any further counters are ignored.
        String measurandIdHL = rs.getString("measurand_id");
        String measurandIdLL = null;
        if(rs.next())
        {
          measurandIdLL = rs.getString("measurand_id");
        }
        rs.close();
        stmt.close();

        sql = new StringBuffer();
        sql.append("select m.IS_START_READING," +
                "to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), " +
                "m.id_reading_type, " +
                "m.id_meter_reason, " +
                "m.meter_reading, " +
                "m.consumption, " +
                "m.read_by, " +
                "mr.name, " +
                "rt.name, " +
                "m.id_measurand, " +
                "m.created_by, " +
                "to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') as registration_date ");
        sql.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt ");
        sql.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
        sql.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
        // The opening parenthesis is always closed in one of the two branches below. With a
        // lowlevel counter both ids match, otherwise only the high-level one.
        sql.append("and (m.ID_MEASURAND = ? ");
        if(measurandIdLL != null)
        {
          sql.append("or m.ID_MEASURAND = ?) ");
        }
        else
        {
          sql.append(") ");
        }
        // Descending read_dt puts the newest reading in the interval first, and only that row and
        // possibly the next one are read.
        sql.append("and trunc(m.read_dt) between ? and ? order by m.read_dt desc");

        stmt = conn.prepareStatement(sql.toString());
        // The placeholder index depends on whether the lowlevel id was bound. For example it is
        // 1..3 without a lowlevel counter and 1..4 with one, so fromDate and toDate always land on
        // the last two.
        int index = 1;
        stmt.setString(index++, measurandIdHL);
        if(measurandIdLL != null)
        {
          stmt.setString(index++, measurandIdLL);
        }
        stmt.setString(index++,fromDate);
        stmt.setString(index++,toDate);
        rs = stmt.executeQuery();
        String readDate = null;
          if(!rs.next())
        {
          throw new DataNotFoundException("Det finns inget data för anläggning " + installationId + ".",
                  "Data not found",
                  getClass().getName() + ".getMeterReading()",
                  "Anläggningsdatabasen",
                  new Object[0]);
        }
      MeterReadingVO mrvo = new MeterReadingVO();
      mrvo.setInstallationId(installationId);
      mrvo.setNetwork(network);

      // Column 10 tells which counter the first row belongs to. Its reading goes to either the
      // high-level or the LL fields. Consumption, reason, type, creator and registration date
      // always come from this first row.
      String measurandId = rs.getString(10);
      String tmpstr = rs.getString(2);
      readDate = tmpstr;
      mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
      tmpstr = rs.getString(3);
      mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
      tmpstr = rs.getString(4);
      mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
      tmpstr = rs.getString(5);
      if(measurandId.equals(measurandIdHL))
      {
        mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);
        mrvo.setMeasurandId(measurandId);
      }
      else if(measurandId.equals(measurandIdLL))
      {
        mrvo.setMeterReadingLL(rs.wasNull() ? "" : tmpstr);
        mrvo.setMeasurandIdLL(measurandId);
      }
      tmpstr = rs.getString(6);
      mrvo.setConsumption(rs.wasNull() ? "" : tmpstr);
      tmpstr = rs.getString(7);
      mrvo.setReadBy(rs.wasNull() ? "" : tmpstr);
      tmpstr = rs.getString(8);
      mrvo.setMeterReason(rs.wasNull() ? "" : tmpstr);
      tmpstr = rs.getString(9);
      mrvo.setReadingType(rs.wasNull() ? "" : tmpstr);
      mrvo.setCreatedBy(rs.getString("created_by"));
      mrvo.setRegistrationDate(rs.getString("registration_date"));

      // A second row is merged only when a lowlevel counter exists and its formatted read time
      // equals the first row's to the second. This way one visit registering both counters fills
      // both readings. A row from another time is ignored.
      if(measurandIdLL != null && rs.next() && rs.getString(2).equals(readDate))
      {
        measurandId = rs.getString(10);
        tmpstr = rs.getString(5);
        if(measurandId.equals(measurandIdHL))
        {
          mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);
          mrvo.setMeasurandId(measurandId);
        }
        else if(measurandId.equals(measurandIdLL))
        {
          mrvo.setMeterReadingLL(rs.wasNull() ? "" : tmpstr);
          mrvo.setMeasurandIdLL(measurandId);
        }
      }

      return mrvo;
      }
      catch (SQLException sqlEx)
      {
        throw new DAOException("Ett databasfel uppstod när datan för anläggning med id " + installationId + "skulle hämtas från databasen.",
                sqlEx.getMessage(),
                getClass().getName() + ".getMeterReading()",
                "Anläggningsdatabasen",
                sqlEx);
      } catch (ConnectionFactoryException e) {
        throw new DAOException(e);
      }
    } finally {
      // This finally wraps both catch blocks, so the MeterDB resources are released also when a
      // DataNotFoundException or DAOException is thrown.
      closeSocket(rs,stmt,conn);
    }
  }
  /*----------------------------------------------------------------------
  | Method to get the meter reading for a measurand by date
   -----------------------------------------------------------------------*/
  @Override
  public MeterReadingVO getMeterReading(String measurandId, String date) throws ParameterException,LogicException,DAOException,DataNotFoundException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    int i = 0;
    // The method returns null, not an exception, when the measurand has no reading on the given
    // date.
    MeterReadingVO mrvo = null;
    ConnectionFactory connFty = null;
    Connection conn = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("MeterDB");
      
      StringBuffer buff = new StringBuffer(150);
      buff.append("select m.IS_START_READING,to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, m.meter_reading, m.consumption, ");
      buff.append("m.read_by, mr.name, rt.name, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') ");
      buff.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt ");
      buff.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
      buff.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
      buff.append("and m.ID_MEASURAND = ? ");
      // trunc drops the time part, so any reading on that calendar day matches the date string.
      buff.append("and trunc(m.read_dt) = ? ");
      stmt = conn.prepareStatement(buff.toString());
      stmt.setString(1,measurandId);
      stmt.setString(2,date);
      rs = stmt.executeQuery();
      // Only the first matching row is read. Any further readings on the same date are ignored.
      if (rs.next())
      {
    	  mrvo = new MeterReadingVO();
    	  if(i == 0 || rs.getString(1).equals("Y"))
        {
          	String tmpstr = rs.getString(2);
          	mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
          	tmpstr = rs.getString(3);
          	mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr );
          	tmpstr = rs.getString(4);
          	mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr );
          	tmpstr = rs.getString(5);
          	mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr );
          	tmpstr = rs.getString(6);
          	mrvo.setConsumption(rs.wasNull() ? "" : tmpstr );
          	tmpstr = rs.getString(7);
          	mrvo.setReadBy(rs.wasNull() ? "" : tmpstr );
          	tmpstr = rs.getString(8);
          	mrvo.setMeterReason(rs.wasNull() ? "" : tmpstr );
          	tmpstr = rs.getString(9);
          	mrvo.setReadingType(rs.wasNull() ? "" : tmpstr );
          	tmpstr = rs.getString(10);
          	mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr );
       
          	i++;
        }
      }
    	}
    catch (SQLException sqlEx)
    {
    	throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id " + measurandId + "skulle hämtas från databasen.",
                sqlEx.getMessage(),
                getClass().getName() + ".getMeterReading()",
                "Mätvärdesdatabasen",
                sqlEx);
    } catch (ConnectionFactoryException e) {
      throw new DAOException(e);
    } finally {
      closeSocket(rs,stmt,conn);
    }
    return mrvo;
  }

  /*-----------------------------------------------------------------------------------
  | Method to delete the latest meter reading of a measurand ( from matvadm.meter_reading_vw )
  ------------------------------------------------------------------------------------*/
    @Override
  public void deleteLatestMeterReading(String measurandId) throws ParameterException, DAOException, LogicException
  {
      PreparedStatement stmt = null;
      ResultSet latestRS = null;
      CallableStatement cstmt = null;

    // The measurand id is bound to both placeholders. Only rows with the exact latest read_dt are
    // selected, and only the first of them is used.
    String selectLatestSQL = new StringBuilder().append(" select to_char(mr.read_dt, 'YYYY-MM-DD') latest_read_date, mr.id_reading_type, mr.is_start_reading from matvadm.meter_reading_vw mr WHERE mr.ID_MEASURAND = ")
        .append("?").append(" AND").append(" mr.read_dt = (SELECT max(read_dt) FROM matvadm.meter_reading_vw WHERE ID_MEASURAND = ")
        .append("?").append(")").toString();

    String procCall = "{ ? = call matvadm.Meter_Reading_Client_Pkg.Delete_F(?,to_date(?,'YYYY-MM-DD'),?,?,?)}";
      ConnectionFactory connFty = null;
      Connection conn = null;

      try {
          // get meter connection
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("MeterDB");
          // get last reading
          stmt = conn.prepareStatement(selectLatestSQL);
          stmt.setString(1, measurandId);
          stmt.setString(2, measurandId);
          latestRS = stmt.executeQuery();
          // check if exists
          boolean hasNext = latestRS.next();
          // no reading found: report it
          if (!hasNext)
          {
              Vector v = new Vector(1);
              v.add("Det finns inga avläsningar för mätpunkten med id " + measurandId + ".");
              throw new LogicException(v);
          }
          String tmpStr = latestRS.getString(1);
          // The YYYY-MM-DD format of readDate matches the to_date mask in procCall, so the
          // procedure receives the read day without its time part.
          String readDate = latestRS.wasNull() ? "" : tmpStr;
          tmpStr = latestRS.getString(2);
          String readType = latestRS.wasNull() ? "" : tmpStr;
          tmpStr = latestRS.getString(3);
          String isStartReading = latestRS.wasNull() ? "" : tmpStr;

          // check is startreading
          if (isStartReading != null && isStartReading.equalsIgnoreCase("Y"))
          {
              Vector isStartReadingErr = new Vector(1);
              isStartReadingErr.add(new StringBuilder().append("Avläsningen på datumet ").append(readDate)
                       .append(" är en startavläsning.\\n").append("Det går ej att ta bort en startavläsning.\\n").toString());
              throw new LogicException(isStartReadingErr);
          }

          cstmt = conn.prepareCall(procCall);

          // out parameter
          cstmt.registerOutParameter(1, Types.INTEGER);
          // in parameters
          cstmt.setInt(2, Integer.parseInt(measurandId));
          cstmt.setString(3, readDate);
          cstmt.setString(4, readType);
          cstmt.setString(5, isStartReading);
          cstmt.setString(6, getUser());

          cstmt.execute();

          int result = cstmt.getInt(1);
          // A non-zero result means the procedure refused the delete. The reason is then fetched
          // from Output_Pkg on the same connection and thrown as a LogicException.
          if (result != 0)
          {
              final String msgCall = "{? = call matvadm.Output_Pkg.GetMsg_F(?)}";

              // pick up error message
              cstmt = conn.prepareCall(msgCall);
              cstmt.registerOutParameter(1, Types.VARCHAR);
              cstmt.setString(2, "");
              cstmt.execute();
              throw new LogicException(cstmt.getString(1));
          }
      }
      catch (SQLException sqlEx)
      {
          throw new DAOException(sqlEx);
      }
      catch (ConnectionFactoryException e)
      {
          throw new DAOException(e);
      }
      finally
      {
          closeSocket(latestRS, stmt, cstmt, conn);
      }

  }

		
	
	/** Method to get all meter readings.
	 */
	public Vector getAllMeterReadings(String measurandId, String installationID, String network, String fromDate, String measToDate, Connection caseConn) throws DAOException {
		PreparedStatement stmt = null;

		PreparedStatement pstmt = null;
		PreparedStatement invoiceTsPstmt = null;
		PreparedStatement deActivatePstmt = null;
		
		ResultSet rs		 = null;
		ResultSet rs2		 = null;
		ResultSet invoiceTsRs = null;
		ResultSet deActivateRs = null;
		
		Vector meterReadings = new Vector();
		
		ConnectionFactory connFty = null;

		Connection meterConn = null;
		
		try {
			connFty		  = ConnectionFactory.getFactory();
			meterConn = connFty.getConnection("MeterDB");

			String selectSQL;
			
			// Takes the measurand detail valid on the reading's day: the latest from_dt not after
			// trunc(read_dt), since NOT EXISTS rules out any later row that still starts on or
			// before that day. Annual consumption follows the same rule. Rows come newest first,
			// and at equal times the start reading comes first.
			selectSQL = " SELECT TO_CHAR(mr.read_dt,'YYYY-MM-DD HH24:MI:SS') reading," +
							" mr.id_reading_type, mr.meter_reading, mr.consumption," + 
				   		"        mr.id_meter_reason, md.METER_CONST, TO_CHAR(mr.created,'YYYY-MM-DD HH24:MI:SS') createdDate, mr.read_by, mr.created_by, mr.is_start_reading," +
				   		"        (SELECT consumption" +
				   		"        FROM matvadm.annual_cons_vw" +
				   		" \t   WHERE id_measurand = mr.id_measurand" +
				   		" \t     AND from_dt=(SELECT max(from_dt)" +
				   		" \t\t                FROM matvadm.annual_cons_vw" +
				   		" \t\t\t\t\t   WHERE id_measurand = mr.id_measurand" + 
				   		"                          AND from_dt <= trunc(mr.read_dt))" +
				   		"       ) annual_consumption, md.NO_OF_DIGITS capacity, mr.elegans_status, mr.FORCED" +
				   		"    FROM matvadm.meter_reading_vw mr," +
				   		" \t   matvadm.measurand_detail_vw md" +
				   		"  WHERE mr.id_measurand = ? " +
				   		" and trunc(mr.read_dt) >= " + "TO_DATE(?,'YYYY-MM-DD')" + " AND " + 
				   		"       md.id_measurand = mr.id_measurand " +
				   		"       AND " +
				   		"       md.from_dt <= trunc(mr.read_dt) " +
				   		"       AND" +
				   		"       NOT EXISTS (SELECT 'x'" +
				   		"                   FROM matvadm.measurand_detail_vw md2" +
				   		"                   WHERE md2.id_measurand = mr.id_measurand" +
				   		"                         AND" +
				   		"                         md2.from_dt >md.from_dt" +
				   		"                         AND" +
				   		"                         md2.from_dt <= trunc(mr.read_dt))      " +
					" ORDER BY mr.read_dt DESC, mr.is_start_reading DESC";

			stmt = meterConn.prepareStatement(selectSQL);
			stmt.setString(1, measurandId);
			stmt.setString(2, fromDate);
			rs = stmt.executeQuery();

			// Only the first row is read, so when several cases match, the lowest case_type_id
			// wins. Parameters are installation, network and the reading day as YYYY-MM-DD.
			String caseInfoMeterReasonSql = 
					" select ct.name casetypename, cinfo.case_id, cinfo.case_type_id "+
					" from arendeadm.case_type ct, arendeadm.case_info cinfo "+
					" where cinfo.installation_id = ? AND cinfo.network = ?" +
					" AND trunc(cinfo.case_date) = " + "TO_DATE(?,'YYYY-MM-DD')" +
					" AND ct.CASE_TYPE_ID = cinfo.CASE_TYPE_ID AND cinfo.CASE_TYPE_ID NOT IN (8,121,189,190)" +
					" AND cinfo.CASE_TYPE_ID NOT IN (select case_type_id from arendeadm.case_type where type_of_case = 6) " +
					" AND ((cinfo.CASE_TYPE_ID IN (123,181,182,184) AND NOT cinfo.STATUS_ID=4)" +
					"        OR cinfo.STATUS_ID = 3 ) and NOT (cinfo.CASE_TYPE_ID = 123 and (cinfo.case_reason_id = 23  OR cinfo.case_reason_id = 25))" +
					" and NOT (cinfo.CASE_TYPE_ID = 36 and cinfo.case_reason_id = 35) " +
					" order by cinfo.case_type_id ";

			String invoicePayedTstampSql = " select case_id from "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where"+
			" timestamp_id = 111 and timestamp_sign is null"+
			" and case_id = ?";

			String nodeactivateSql = " select case_id from "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where"+
			" timestamp_id = 42 and timestamp_sign is null"+
			" and case_id = ?";

			String tmpstr;
			Date readDate, createdDate;

			MeterReadingHistoryEntryVO readingVO, newerReading = null;

			while (rs.next()) {
				readingVO = new MeterReadingHistoryEntryVO();

				tmpstr = rs.getString(1);
				readDate = com.norlelor.wms.core.util.StringUtil.isBlank(tmpstr) ? null : DateUtil.parseSimpleDate(tmpstr);
				readingVO.setReadDateTime(readDate);
				tmpstr = rs.getString(2);
				readingVO.setReadingType(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(3);
				readingVO.setMeterReading(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(4);
				readingVO.setConsumption(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(5);
				readingVO.setMeterReason(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(6);
				readingVO.setConstant(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(7);
				createdDate = com.norlelor.wms.core.util.StringUtil.isBlank(tmpstr) ? null : DateUtil.parseSimpleDate(tmpstr);
				readingVO.setCreatedDateTime(createdDate);
				tmpstr = rs.getString(8);
				readingVO.setReadBy(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(9);
				readingVO.setCreatedBy(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(10);
				readingVO.setStartReading(rs.wasNull() ? "" : tmpstr);				
				tmpstr = rs.getString(11);
				readingVO.setAnnualConsumption(rs.wasNull() ? "" : tmpstr);				
				tmpstr = rs.getString(12);
				readingVO.setCapacity(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(13);
				readingVO.setElegansTransferStatus(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(14);
				readingVO.setForced(rs.wasNull() ? "" : tmpstr);				
				
				// Prepared once on caseConn on first use and reused for every reading row;
				// clearParameters drops the previous row's values.
				if (pstmt == null)
					pstmt = caseConn.prepareStatement(caseInfoMeterReasonSql);
				else
					pstmt.clearParameters();

				pstmt.setString(1, installationID );
				pstmt.setString(2, network );
				pstmt.setString(3, readingVO.getReadDate());
				rs2 = pstmt.executeQuery();

				// With no matching case, the case name, id and type are never set on this entry.
				if (rs2.next()){
					tmpstr = rs2.getString(1);
					readingVO.setCaseInfoNameReason(rs2.wasNull() ? "" : tmpstr);
					tmpstr = rs2.getString(2);
					readingVO.setReadingCaseId(rs2.wasNull() ? "" : tmpstr);
					tmpstr = rs2.getString(3);
					readingVO.setReadingCaseTypeId(rs2.wasNull() ? "" : tmpstr);

					// If this is a invoice
					if (readingVO.getReadingCaseTypeId().equalsIgnoreCase("6")){
						// Check the invoice timestamp (index 111);
						// if it is not signed, clear the case link
						if (invoiceTsPstmt == null)
							invoiceTsPstmt = caseConn.prepareStatement(invoicePayedTstampSql);
						else
							invoiceTsPstmt.clearParameters();

						// The case id must parse as an integer here. An empty id from a null
						// column makes parseInt throw NumberFormatException, which none of the
						// catch blocks below handle.
						invoiceTsPstmt.setInt(1, Integer.parseInt(readingVO.getReadingCaseId()));
						invoiceTsRs = invoiceTsPstmt.executeQuery();

						// A row means timestamp 111 exists but has no sign, so the case link is
						// cleared.
						if (invoiceTsRs.next()) {
							readingVO.setCaseInfoNameReason("");
							readingVO.setReadingCaseId("");
							readingVO.setReadingCaseTypeId("");
						}

						invoiceTsRs.close();
					} else if (readingVO.getReadingCaseTypeId().equalsIgnoreCase("15")){
						if (deActivatePstmt == null)
							deActivatePstmt = caseConn.prepareStatement(nodeactivateSql);
						else
							deActivatePstmt.clearParameters();

						deActivatePstmt.setInt(1, Integer.parseInt(readingVO.getReadingCaseId()));
						deActivateRs = deActivatePstmt.executeQuery();

						if (deActivateRs.next()) {
							// Timestamp 42 not signed: clear the case link
							readingVO.setCaseInfoNameReason("");
							readingVO.setReadingCaseId("");
							readingVO.setReadingCaseTypeId("");
						}

						deActivateRs.close();
					}

				}
				// Set after the case lookup. The caller's measurandId is stored, not a value read
				// from the row.
				readingVO.setMeasurandId(measurandId);
				rs2.close();

				// A newer reading with meter reason 4 takes the meter constant
				// and capacity of the reading before it.
				if ((newerReading != null) && newerReading.getMeterReason().equalsIgnoreCase("4")) {
					newerReading.setConstant(readingVO.getConstant());
					newerReading.setCapacity(readingVO.getCapacity());				
				}
				// Keep this row so the next, older row can feed it if this row has meter reason 4.
				newerReading = readingVO;
				
				// Whether the entry is added to meterReadings is decided inside this call, using
				// the from and to dates.
				hideMeterReadingsBelongingToDifferentMeter(fromDate, measToDate, readingVO, meterReadings);
			}
		} catch(SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när mätarställningarna för mätpunkten med id " +
							measurandId + " skulle hämtas från databasen.", sqlEx.getMessage(), 
							getClass().getName() + ".getAllMeterReadings()", "Mätvärdesdatabasen", sqlEx);
		} catch (ParameterException e) {
			// Thrown when a date string fails to parse through DateUtil.
			throw new DAOException("Ett paremeterfel uppstod när mätarställningarna för mätpunkten med id " +
					measurandId + " skulle hämtas från databasen.", e.getMessage(), 
					getClass().getName() + ".getAllMeterReadings()", "FOCUS", e);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			// Runs on both success and failure and releases the listed statements, result sets and
			// meterConn. caseConn belongs to the caller and is not closed here.
			closeSocket(rs, rs2, invoiceTsRs, deActivateRs, stmt, pstmt, invoiceTsPstmt, deActivatePstmt, meterConn);
		}
		return (meterReadings);
	}
	
	/** Method to get complete meter reading from DB.
	 */
	public MeterReadingVO getCompleteMeterReading(MeterReadingVO mrvo)
			throws DAOException {
		PreparedStatement stmt = null;
		PreparedStatement stmt2 = null;
		
		ResultSet rs		 = null;
		ResultSet rs2		 = null;
		
		ConnectionFactory connFty = null;
		Connection conn = null;
		String tmpstr;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
			
			String selectSQL = " select m.meter_reading, m.meter_cons, m.Id_meter_reason, m.meter_reading_prev, " +
											" to_char(m.meter_read_dt_prev,'YYYY-MM-DD HH24:MI:SS'), m.id_meter_time_frame, "+
											" md.meter_const, md.no_of_digits, "+ 
											" m.id_reading_type, " +
											" m.ID_READING_TYPE_PREV, " +
											" to_char(m.METER_READ_DT,'YYYY-MM-DD HH24:MI:SS'), " +
											" is_start_reading, " +
											" to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') as registration_date"+
											" from matvadm.measurand_detail_vw md, matvadm.METER_READING_WITH_PREV_VW m " +
											" where md.ID_MEASURAND = ? "+
											" and m.ID_MEASURAND = md.ID_MEASURAND "+ 
											" and md.FROM_DT = (Select max(FROM_DT) from "+
											" matvadm.measurand_detail_vw "+
											" where m.id_measurand = id_measurand "+
											" and FROM_DT <= to_date(?,'YYYY-MM-DD')) "+
											" and m.METER_READ_DT = (Select max(METER_READ_DT) from matvadm.METER_READING_WITH_PREV_VW "+		
											" where m.id_measurand = id_measurand "+
											" and to_date(METER_READ_DT,'YYYY-MM-DD')<=to_date(?,'YYYY-MM-DD')) ";
			
			// Appends a fourth placeholder. The test at the bind below must match this one, or the
			// parameter count will not fit the SQL.
			if (!StringUtil.isBlank(mrvo.getStartReading()))
				selectSQL = selectSQL + " and is_start_reading = ? ";

			// Sorts on the third column, id_meter_reason, highest first.
			selectSQL = selectSQL + " order by 3 desc ";
			stmt = conn.prepareStatement(selectSQL);
			
			// The measurand id must be numeric, or parseInt throws before the query runs. Both
			// date parameters take the same YYYY-MM-DD read date.
			stmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));			
			stmt.setString(2, mrvo.getReadDt());
			stmt.setString(3, mrvo.getReadDt());
			if (!StringUtil.isBlank(mrvo.getStartReading()))
				stmt.setString(4, mrvo.getStartReading());
			
			rs = stmt.executeQuery();

			List<MeterReadingVO> foundReadings = new ArrayList<MeterReadingVO>();
			while (rs.next()){
				MeterReadingVO result = new MeterReadingVO();

				tmpstr = rs.getString(1); 
				// A null reading, consumption or previous reading becomes "0". Other null columns
				// become "".
				result.setMeterReading(rs.wasNull() ? "0" : tmpstr);    
				tmpstr = rs.getString(2); 
				result.setConsumption(rs.wasNull() ? "0" : tmpstr);    
				tmpstr = rs.getString(3); 
				result.setIdMeterReason(rs.wasNull() ? "" : tmpstr);    
				tmpstr = rs.getString(4); 
				result.setOldMeterReading(rs.wasNull() ? "0" : tmpstr);    
				tmpstr = rs.getString(5); 
				result.setOldReadDt(rs.wasNull() ? "" : tmpstr);    
				tmpstr = rs.getString(6); 
				result.setSVKDesc(rs.wasNull() ? "" : tmpstr);    
				tmpstr = rs.getString(7); 
				result.setConstant(rs.wasNull() ? "" : tmpstr);    
				tmpstr = rs.getString(8); 
				result.setCapacity(rs.wasNull() ? "" : tmpstr);    
				tmpstr = rs.getString(9); 
				result.setReadingType(rs.wasNull() ? "" : tmpstr);    
	         // Reading type and id reading type get the same column 9 value.
	         result.setIdReadingType(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(10); 
				result.setOldReadingType(rs.wasNull() ? "" : tmpstr);    
				tmpstr = rs.getString(11); 
				result.setReadDt(rs.wasNull() ? "" : tmpstr);
				// Read by column label, so the aliases in the SQL must stay unchanged.
				result.setStartReading(NVL(rs.getString("is_start_reading")));
				result.setRegistrationDate(NVL(rs.getString("registration_date")));	
				
				foundReadings.add(result);			
			}
			
			// With no rows, mrvo keeps its incoming values except for annual consumption below.
			if (foundReadings.size() != 0){
				
				MeterReadingVO result = foundReadings.get(0);
				// With several rows and a reading given by the caller, the row with an equal
				// reading string is used; if more than one matches, the last one wins. Otherwise
				// the first row in reason order is used.
				if (foundReadings.size() > 1 && !StringUtil.isBlank(mrvo.getMeterReading()))
				{
					for (MeterReadingVO reading : foundReadings){
						if (mrvo.getMeterReading().equals(reading.getMeterReading()))
							result = reading;
					}
				}

				mrvo.setMeterReading(result.getMeterReading());
				mrvo.setConsumption(result.getConsumption());
				mrvo.setIdMeterReason(result.getIdMeterReason());
				mrvo.setOldMeterReading(result.getOldMeterReading());
				mrvo.setOldReadDt(result.getOldReadDt());
				mrvo.setSVKDesc(result.getSVKDesc());
				mrvo.setConstant(result.getConstant());
				mrvo.setCapacity(result.getCapacity());
				mrvo.setReadingType(result.getReadingType());   
				mrvo.setIdReadingType(result.getIdReadingType());
				mrvo.setOldReadingType(result.getOldReadingType());
				mrvo.setReadDateTime(result.getReadDateTime());
				mrvo.setStartReading(result.getStartReading());
				mrvo.setRegistrationDate(result.getRegistrationDate());
			}
			
			// Takes the annual consumption with the latest FROM_DT for the measurand, whatever the
			// read date.
			String selectSQL2 =
				" select ac.consumption " + 
				"    FROM matvadm.annual_cons_vw ac " +
				"   WHERE (     ( ac.id_measurand = ? )" +
				" \tAND( ac.FROM_DT = (SELECT max(FROM_DT) " +
				" \t\t FROM matvadm.annual_cons_vw where id_measurand =  ac.id_measurand " +
				" ))    )";        	

			stmt2 = conn.prepareStatement(selectSQL2);
			stmt2.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
			rs2 = stmt2.executeQuery();

			// With no annual consumption row, mrvo keeps its current value. Only a null value
			// becomes "0".
			if (rs2.next()){
				tmpstr = rs2.getString(1); 
				mrvo.setAnnualConsumption(rs2.wasNull() ? "0" : tmpstr);    
			}
		} catch(SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, rs2, stmt, stmt2, conn);
		}

		return mrvo;
	}
	
/**
 * Same purpose for the Elegans flow. It matches readings on the whole read day, not the latest
 * reading up to that day.
 */
public MeterReadingVO getCompleteMeterReadingForElegans(MeterReadingVO mrvo)
		throws DAOException {
	PreparedStatement stmt = null;
	PreparedStatement detailstmt = null;
	PreparedStatement stmt2 = null;

	ResultSet rs = null;
	ResultSet detailrs = null;
	ResultSet rs2 = null;

	ConnectionFactory connFty = null;
	Connection conn = null;
	String tmpstr;
	try {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("MeterDB");

		// trunc matches any reading time on the given day. Only the first row returned is used.
		String selectSQL =
				"  SELECT meter_reading, meter_cons, id_meter_reason, meter_reading_prev,"
						+ "         to_char(meter_read_dt_prev, 'YYYY-MM-DD HH24:MI:SS'), id_meter_time_frame,         id_reading_type, id_reading_type_prev,"
						+ "          is_start_reading    FROM matvadm.meter_reading_prev_elegans_vw"
						+ "   where ID_MEASURAND = ?"
						+ "     and trunc(METER_READ_DT) = to_date(?, 'YYYY-MM-DD')";

		String selectDetailsSql =
				" select md.meter_const, md.no_of_digits "+
				" from matvadm.measurand_detail_vw md"+
				" where md.ID_MEASURAND = ?"+
				" and md.FROM_DT = (Select max(md2.FROM_DT) "+
				" from  matvadm.measurand_detail_vw md2 where  md.id_measurand = md2.id_measurand and md2.FROM_DT <= to_date(?, 'YYYY-MM-DD') )";

		stmt = conn.prepareStatement(selectSQL);

		stmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
		stmt.setString(2, mrvo.getReadDt());

		rs = stmt.executeQuery();

		rs = stmt.executeQuery();
		// With no reading that day, mrvo is left unchanged, and constant and capacity are not
		// looked up either.
		if (rs.next()) {
			tmpstr = rs.getString(1);
			mrvo.setMeterReading(rs.wasNull() ? "0" : tmpstr);    
			tmpstr = rs.getString(2);
			mrvo.setConsumption(rs.wasNull() ? "0" : tmpstr);    
			tmpstr = rs.getString(3);
			mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);    
			tmpstr = rs.getString(4); 
			mrvo.setOldMeterReading(rs.wasNull() ? "0" : tmpstr);    
			tmpstr = rs.getString(5);
			mrvo.setOldReadDt(rs.wasNull() ? "" : tmpstr);    
			tmpstr = rs.getString(6); 
			mrvo.setSVKDesc(rs.wasNull() ? "" : tmpstr);    
			tmpstr = rs.getString(7); 
			mrvo.setReadingType(rs.wasNull() ? "" : tmpstr);    
			// Both reading type fields get the column 7 value.
			mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(8); 
			mrvo.setOldReadingType(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(9);
			mrvo.setStartReading(rs.wasNull() ? "" : tmpstr);

			// Detail lookup is separate and uses the detail version valid on the read date: the
			// greatest FROM_DT not after it.
			detailstmt = conn.prepareStatement(selectDetailsSql);
			detailstmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
			detailstmt.setString(2, mrvo.getReadDt());
			
			detailrs = detailstmt.executeQuery();
			if (detailrs.next()){
				tmpstr = detailrs.getString(1);
				mrvo.setConstant(detailrs.wasNull() ? "" : tmpstr);
				tmpstr = detailrs.getString(2);
				mrvo.setCapacity(detailrs.wasNull() ? "" : tmpstr);
			}
		}

		String selectSQL2 =
			" select ac.consumption " + 
			"    FROM matvadm.annual_cons_vw ac " +
			"   WHERE (     ( ac.id_measurand = ? )" +
			" \tAND( ac.FROM_DT = (SELECT max(FROM_DT) " +
			" \t\t FROM matvadm.annual_cons_vw where id_measurand =  ac.id_measurand and FROM_DT<to_date(?,'YYYY-MM-DD')+1 " +
			" ))    )";  

		stmt2 = conn.prepareStatement(selectSQL2);
		stmt2.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));   
		stmt2.setString(2, mrvo.getReadDt());
		rs2 = stmt2.executeQuery();
		
		if (rs2.next()){
			tmpstr = rs2.getString(1); 
			mrvo.setAnnualConsumption(rs2.wasNull() ? "0" : tmpstr);    
		}
	} catch (SQLException sqlEx) {
		throw new DAOException(sqlEx);
	} catch (Exception Ex) {
		throw new DAOException(Ex);
	} finally {
		closeSocket(rs, rs2, detailrs, stmt, stmt2, detailstmt, conn);
	}

	return mrvo;
}


    /**
     * @param mrvo
     * @param elegansStatus
     * @throws ApplicationException
     * @throws DAOException
     * @see se.melritix.kss.ejb.dao.measurand.MeasurandDAO#setElegansMeterReadingStatus(se.melritix.kss.ejb.service.imports.MeterReadingVO, java.lang.String)
     */
    public void setElegansMeterReadingStatus(
            se.melritix.kss.ejb.service.imports.MeterReadingVO mrvo, String elegansStatus)
    throws ApplicationException, DAOException
    {
        // Satter elegans status pa matvardesraden i FOCUS
        CallableStatement cstmt = null;

        ConnectionFactory connFty = null;
        Connection conn = null;

        try
        {
            // Get Connection Factory
            connFty = ConnectionFactory.getFactory();

            // Establish database connection
            conn = connFty.getConnection( "MeterDB" );


            String procCall = "{ ? = call matvadm.meter_reading_pkg.Set_Elegans_Status_F(?, to_date(?,'YYYY-MM-DD'), ?, ?, ? )}";
            cstmt = conn.prepareCall( "{ ? = call matvadm.meter_reading_pkg.Set_Elegans_Status_F(?, to_date(?,'YYYY-MM-DD'), ?, ?, ? )}" );

            cstmt.registerOutParameter( 1, java.sql.Types.INTEGER );
            // If the measurand ID is not numeric, the NumberFormatException ends up as an
            // ApplicationException through the catch at 150, not as a DAOException.
            cstmt.setInt( 2, Integer.parseInt( mrvo.getMeasurandId() ) );

            cstmt.setString( 3, mrvo.getReadDt() );

            // An empty reading type ID is filled from the reading type, and this writes back into
            // the caller's mrvo. The second call at 104 therefore sends the same filled value. If
            // getIdReadingType() returns null, this throws a NullPointerException, which the catch
            // at 150 turns into an ApplicationException.
            if ( mrvo.getIdReadingType().equalsIgnoreCase( "" ) )
            {
                mrvo.setIdReadingType( mrvo.getReadingType() );
            }

            cstmt.setString( 4, mrvo.getIdReadingType() );
            // An empty start-reading flag is sent to the procedure as "N".
            cstmt.setString( 5, mrvo.getStartReading().equalsIgnoreCase( "" ) ? "N" : mrvo.getStartReading() );
            cstmt.setString( 6, elegansStatus );

            cstmt.execute();

            int result = cstmt.getInt( 1 );

            // Any nonzero return code means the procedure refused the update. The reason text is
            // then fetched from the output package on the same connection and thrown as a
            // LogicException.
            if ( result != 0 )
            {
                cstmt.close();

                cstmt = conn.prepareCall( "{? = call matvadm.Output_Pkg.GetMsg_F(?)}" );
                cstmt.registerOutParameter( 1, java.sql.Types.VARCHAR );
                cstmt.setString( 2, "test" );
                cstmt.execute();

                String failMsg = cstmt.getString( 1 );
                throw new LogicException( failMsg );
            }
            else
            {
                cstmt.close();

                // The second update, for the LL measurand, runs only if the main update returned 0
                // and an LL ID is present. If this second call fails, the first update is not
                // undone anywhere in this method.
                if ( mrvo.getMeasurandIdLL() != null
                     && !mrvo.getMeasurandIdLL().equalsIgnoreCase( "" ) )
                {
                    // Uppdatera LL-matvardet
                    cstmt = conn
                    .prepareCall( "{ ? = call matvadm.meter_reading_pkg.Set_Elegans_Status_F(?, to_date(?,'YYYY-MM-DD'), ?, ?, ? )}" );

                    cstmt.registerOutParameter( 1, java.sql.Types.INTEGER );
                    cstmt.setInt( 2, Integer.parseInt( mrvo.getMeasurandIdLL() ) );
                    cstmt.setString( 3, mrvo.getReadDt() );
                    cstmt.setString( 4, mrvo.getIdReadingType() );
                    cstmt.setString( 5,
                            mrvo.getStartReading().equalsIgnoreCase( "" ) ? "N"
                                    : mrvo.getStartReading() );
                    cstmt.setString( 6, elegansStatus );

                    cstmt.execute();

                    int resultLL = cstmt.getInt( 1 );

                    if ( resultLL != 0 )
                    {
                        cstmt.close();

                        cstmt = conn.prepareCall( "{? = call matvadm.Output_Pkg.GetMsg_F(?)}" );
                        cstmt.registerOutParameter( 1, java.sql.Types.VARCHAR );
                        cstmt.setString( 2, "test" );
                        cstmt.execute();

                        String failMsg = cstmt.getString( 1 );
                        throw new LogicException( failMsg );
                    }
                }

            }
        }
        catch ( SQLException sqlEx )
        {
            // Only SQL errors are logged here. Logic and other failures are passed on without a
            // log entry.
            BaseLogHandler.error(
                    OracleMeasurandDAO.class.getName(),
                    false,
                    sqlEx );
            throw new DAOException(
                    "Ett databasfel uppstod när ställningen för mätpunkt "
                    + mrvo.getMeasurandId() + " skulle få uppdaterad status mot Elegans i FOCUS.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".setElegansMeterReadingStatus()",
                    "Mätvärdesdatabasen",
                    sqlEx );
        }
        catch ( LogicException le )
        {
            // The LogicException is rethrown unchanged, so the catch-all below does not wrap it
            // into an ApplicationException.
            throw le;
        }
        catch ( Exception e )
        {
            throw new ApplicationException( e.getMessage() );
        }
        finally
        {
            // This closes only the statement that is current at that point. The statements
            // replaced earlier were closed explicitly before prepareCall was called again.
            closeSocket( cstmt, conn );
        }
    }


    /**
     * Method getCompleteVolume.
     *
     * @param mrvo
     * @return MeterReadingVO
     * @throws DAOException
     * @see se.melritix.kss.ejb.dao.measurand.MeasurandDAO#getCompleteVolume(MeterReadingVO)
     */
    public MeterReadingVO getCompleteVolume(MeterReadingVO mrvo) throws DAOException
    {
        PreparedStatement stmt = null;
        ResultSet	      rs   = null;

        ConnectionFactory connFty = null;
        Connection conn = null;

        try
        {
            // Get Connection Factory
            connFty = ConnectionFactory.getFactory();
            // Establish database connection
            conn = connFty.getConnection( "MeterDB" );

            String tmpstr;
            // Column 1 and column 2 both read vr.VALUE, so the meter reading and the consumption
            // get the same value. Column 3 is the constant 1, and columns 9 and 10 are the
            // constant 'A'. vr is the raw value whose date, formatted as YYYY-MM-DD, equals the
            // read date. vr2 is the latest raw value before vr and supplies the old reading and
            // the old date. md is the latest detail row.
            String selectSQL
            = " select vr.VALUE, vr.VALUE, 1, vr2.value,  to_char(vr2.FROM_DT,'YYYY-MM-DD'), m.id_meter_time_frame,"
              + "  md.meter_const, md.no_of_digits, 'A','A' "
              + " from matvadm.measurand_detail_vw md,matvadm.measurand_vw m, matvadm.raw_value_vw vr, matvadm.raw_value_vw vr2"
              + "   where md.ID_MEASURAND = ? "
              + " and m.ID_MEASURAND = md.ID_MEASURAND "
              + " and md.FROM_DT = (Select max(FROM_DT) from "
              + " matvadm.measurand_detail_vw where "
              + " m.id_measurand = id_measurand)"
              + " and (m.STOP_DT is null or m.STOP_DT = (Select max(STOP_DT) from "
              + " matvadm.measurand_vw where "
              + " m.id_measurand = id_measurand and STOP_DT<=vr.FROM_DT))  "
              + "  and vr.ID_MEASURAND=md.ID_MEASURAND and to_char(vr.FROM_DT,'YYYY-MM-DD') = ?"
              + " and vr2.ID_MEASURAND=vr.ID_MEASURAND and vr2.FROM_DT = ("
              + "Select max(FROM_DT) from "
              + " matvadm.raw_value_vw where "
              + " m.id_measurand = id_measurand and FROM_DT < vr.FROM_DT)";

              stmt = conn.prepareStatement( selectSQL );

              stmt.setInt( 1,
                      Integer.parseInt( mrvo.getMeasurandId() ) );

              stmt.setString( 2, mrvo.getReadDt() );

              rs = stmt.executeQuery();

              // If no row matches, mrvo is returned with these fields left as they were.
              if ( rs.next() )
              {
                  tmpstr = rs.getString( 1 );
                  mrvo.setMeterReading(
                          rs.wasNull() ? "0" : tmpstr );
                  tmpstr = rs.getString( 2 );
                  mrvo.setConsumption(
                          rs.wasNull() ? "0" : tmpstr );
                  tmpstr = rs.getString( 3 );
                  mrvo.setIdMeterReason(
                          rs.wasNull() ? "" : tmpstr );
                  tmpstr = rs.getString( 4 );
                  mrvo.setOldMeterReading(
                          rs.wasNull() ? "0" : tmpstr );
                  tmpstr = rs.getString( 5 );
                  mrvo.setOldReadDt(
                          rs.wasNull() ? "" : tmpstr );
                  tmpstr = rs.getString( 6 );
                  mrvo.setSVKDesc(
                          rs.wasNull() ? "" : tmpstr );
                  tmpstr = rs.getString( 7 );
                  mrvo.setConstant(
                          rs.wasNull() ? "" : tmpstr );
                  tmpstr = rs.getString( 8 );
                  mrvo.setCapacity(
                          rs.wasNull() ? "" : tmpstr );
                  tmpstr = rs.getString( 9 );
                  mrvo.setReadingType(
                          rs.wasNull() ? "" : tmpstr );
                  // This reuses the wasNull result from column 9, so the ID reading type always
                  // equals the reading type just set.
                  mrvo.setIdReadingType(
                          rs.wasNull() ? "" : tmpstr );
                  tmpstr = rs.getString( 10 );
                  mrvo.setOldReadingType(
                          rs.wasNull() ? "" : tmpstr );
              }

              // The first result set and statement are closed here because both variables are
              // reused for the second query. Only that second pair is closed in finally.
              try
              {
                  if ( rs != null ) rs.close();
              }
              catch ( Exception ignore )
              {
              }
              try
              {
                  if ( stmt != null ) stmt.close();
              }
              catch ( Exception ignore )
              {
              }


              // This takes the newest annual consumption whatever its date, not the one valid on
              // the read date.
              String selectSQL2
              = " select ac.consumption"
                + "     FROM matvadm.annual_cons_vw ac"
                + "    WHERE (     ( ac.id_measurand = ? ) "
                + "\tAND( ac.FROM_DT = (SELECT max(FROM_DT)  "
                + "\t\t FROM matvadm.annual_cons_vw where id_measurand =  ac.id_measurand "
                + " ))"
                + "    )";

              stmt = conn
              .prepareStatement( selectSQL2 );

              stmt.setInt( 1,
                      Integer.parseInt( mrvo.getMeasurandId() ) );

              rs = stmt.executeQuery();

              if ( rs.next() )
              {
                  tmpstr = rs.getString( 1 );

                  // If no annual consumption row exists, the annual consumption in mrvo keeps its
                  // previous value.
                  mrvo.setAnnualConsumption(
                          rs.wasNull() ? "0" : tmpstr );
              }

              return mrvo;
        }
        catch ( SQLException sqlEx )
        {

            throw new DAOException(
                    "Ett databasfel uppstod när uppställning för mätpunkten med id "
                    + mrvo.getMeasurandId() + " skulle hämtas från databasen.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getCompleteVolume()",
                    "Mätvärdesdatabasen", sqlEx );
        }
        catch ( ConnectionFactoryException e )
        {
            // A NumberFormatException from parseInt is not caught and propagates to the caller
            // unwrapped.
            throw new DAOException( e );
        }
        finally
        {
            closeSocket( rs, stmt, conn );
        }
    }

    /**
     * Finds the latest start meter reading of the measurand in the database.
     * @param measurandId
     * @return MeterReadingVO
     * @throws DAOException
     */
    public MeterReadingVO getStartMeterReading( String measurandId ) throws DAOException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The query selects the measurand's latest reading marked as a start reading. It picks the
        // detail row in force at that time, meaning the newest from_dt not after the read date. It
        // also picks the annual consumption valid on the day of the reading. The read date keeps
        // its time of day (HH24:MI:SS).
        String selectSQL = " SELECT TO_CHAR(mr.read_dt,'YYYY-MM-DD HH24:MI:SS') reading, "
                           + "mr.id_reading_type, mr.meter_reading, mr.consumption, "
                           + "       mr.id_meter_reason, md.METER_CONST, "
                           + "      (SELECT consumption "
                           + "\t\tFROM matvadm.annual_cons_vw "
                           + "\t\tWHERE id_measurand = mr.id_measurand "
                           + "      \tAND from_dt = (select max(from_dt) "
                           + "\t   \t\tFROM matvadm.annual_cons_vw "
                           + "\t   \t\tWHERE id_measurand = mr.id_measurand and "
                           + "\t   \t\tfrom_dt <= trunc(mr.read_dt)) "
                           + "\t\t) annual_consumption, "
                           + "md.no_of_digits, m.ID_METER_TIME_FRAME, m.id_measurand, to_char(mr.registration_date, 'YYYY-MM-DD HH24:MI:SS') "
              + " FROM matvadm.meter_reading_vw mr, matvadm.measurand_detail_vw md, matvadm.measurand_vw m "
              + " WHERE mr.id_measurand = ?"
              + " "
              + "  AND mr.id_measurand = md.id_measurand"
              + "  and mr.read_dt = (select max(read_dt) from matvadm.meter_reading_vw where id_measurand = ? and is_start_reading = 'Y')"
              + "  AND md.id_measurand = mr.id_measurand "
              + "  and mr.is_start_reading = 'Y'"
              + "  AND md.from_dt <= mr.read_dt "
              + "  AND NOT EXISTS (SELECT 'x'"
              + "                   FROM matvadm.measurand_detail_vw md2"
              + "                   WHERE md2.id_measurand = mr.id_measurand"
              + "                         AND"
              + "                         md2.from_dt >md.from_dt"
              + "                         AND"
              + "                         md2.from_dt <= trunc(mr.read_dt))"
              + " and mr.id_measurand = m.id_measurand";
        String tmpstr;
        MeterReadingVO readingVO = new MeterReadingVO();

        ConnectionFactory connFty = null;
        Connection conn = null;

        try
        {
            // Get Connection Factory
            connFty = ConnectionFactory.getFactory();

            // Establish database connection
            conn = connFty.getConnection( "MeterDB" );
            stmt = conn.prepareStatement( selectSQL );
            // The same ID is bound as a string to both placeholders, the outer filter and the
            // max(read_dt) subquery.
            stmt.setString( 1, measurandId );
            stmt.setString( 2, measurandId );
            rs = stmt.executeQuery();
            // If there is no start reading, an empty VO is returned rather than an exception being
            // thrown. Callers have to detect the unset fields.
            if (rs.next())
            {
                tmpstr = rs.getString( 1 );
                readingVO.setReadDt(
                        rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 2 );
                readingVO.setReadingType( 
                        rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 3 );
                readingVO.setMeterReading(
                        rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 4 );
                readingVO.setConsumption(
                        rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 5 );
                readingVO.setMeterReason( 
                        rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 6 );
                readingVO.setConstant(
                        rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 7 );
                readingVO.setAnnualConsumption(
                        rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 8 );
                readingVO.setCapacity(
                		rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 9 );
                readingVO.setSVKDesc(
                		rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 10 );
                readingVO.setMeasurandId(
                		rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 11 );
                readingVO.setRegistrationDate(rs.wasNull() ? "" : tmpstr);

            }
            return readingVO;
        }
        catch ( SQLException sqlEx )
        {
            throw new DAOException(
                    "Ett databasfel uppstod när uppställning för mätpunkten med id "
                    + measurandId + " skulle hämtas från databasen.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getStartMeterReading()",
                    "Mätvärdesdatabasen", sqlEx );
        }
        catch ( ConnectionFactoryException e )
        {
            throw new DAOException( e );
        }
        finally
        {
            closeSocket( rs, stmt, conn );
        }

    }

    /**
     * 
     * 
     * @param measurandId
     * @return
     * @throws DAOException
     * @throws LogicException
     * @throws ParameterException
     * @throws DataNotFoundException
     */
    public String getLatestAnnualConsumption( String measurandId ) throws DAOException,
    LogicException,
    ParameterException,
    DataNotFoundException
    {
        // This passes on the ParameterException and DataNotFoundException from the full lookup, so
        // it never returns for a missing row.
        AnnualConsumptionVO latestConsumption =
            getLatestAnnualConsumptionFull( measurandId );
        return
        latestConsumption.getConsumption();

    }

    /**
     * Fetches the latest annual consumption of the measurand from the meter database.
     * @param measurandId
     * @return
     * @throws DAOException
     * @throws LogicException
     * @throws ParameterException
     * @throws DataNotFoundException
     */
    public AnnualConsumptionVO getLatestAnnualConsumptionFull( String measurandId ) throws DAOException,
    LogicException,
    ParameterException,
    DataNotFoundException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Check in parameters.
        if ( measurandId == null || measurandId.equals( "" ) )
        {
            // A null or empty ID is rejected before any connection is opened.
            Vector<String> v = new Vector( 1 );
            v.add( "Ingen mätpunkt angavs för att hämta årsförbrukning!" );
            ParameterException pex = new ParameterException( v );
            throw pex;
        }

        // The ID is bound twice, to the outer filter and to the max(FROM_DT) subquery, so both
        // must get the same value.
        String selectSQL
        = " select ac.id_measurand, TO_CHAR(ac.FROM_DT,'YYYY-MM-DD'), "
          + " ac.consumption, TO_CHAR(ac.created,'YYYY-MM-DD'), ac.created_by"
          + "     FROM matvadm.annual_cons_vw ac"
          + "    WHERE (     (ac.id_measurand = ?)"
          + " \tAND( ac.FROM_DT = (SELECT max(FROM_DT) "
          + " \t\t FROM matvadm.annual_cons_vw where id_measurand = ? ))"
          + "    )";

          ConnectionFactory connFty = null;
          Connection conn = null;

          try
          {
              connFty = ConnectionFactory.getFactory();

              conn = connFty.getConnection( "MeterDB" );

              stmt = conn.prepareStatement( selectSQL );
              stmt.setString( 1, measurandId );
              stmt.setString( 2, measurandId );
              rs = stmt.executeQuery();
              // Only the first row is used. If several rows share the latest FROM_DT, the one
              // returned depends on database order.
              if ( rs.next() )
              {
                  AnnualConsumptionVO latestConsumption
                  = new AnnualConsumptionVO();

                  String tmpstr = rs.getString( 1 );
                  latestConsumption.setMeasurandId(
                          rs.wasNull() ? "" : tmpstr );
                  tmpstr = rs.getString( 2 );
                  latestConsumption.setFromDate(
                          rs.wasNull() ? "" : tmpstr );
                  tmpstr = rs.getString( 3 );
                  latestConsumption.setConsumption(
                          rs.wasNull() ? "" : tmpstr );

                  tmpstr = rs.getString( 4 );
                  latestConsumption.setCreatedDate(
                          rs.wasNull() ? "" : tmpstr );

                  tmpstr = rs.getString( 5 );
                  latestConsumption.setCreatedBy(
                          rs.wasNull() ? "" : tmpstr );

                  return
                  latestConsumption;
              }
              else
              {
                  // An absence of rows is reported as DataNotFoundException, not as null.
                  throw new DataNotFoundException(
                          "Det finns ingen årsförbrukning för mätpunkten med id "
                          + measurandId + ".",
                          "Nyckelfel",
                          getClass().getName() + ".getLatestAnnualConsumption()",
                          "Mätvärdesdatabasen" );
              }

          }
          catch ( SQLException sqlEx )
          {
              // Unlike the other methods, this wraps the SQL error without a descriptive message.
              DAOException dex = new DAOException( sqlEx );
              throw dex;
          }
          catch ( ConnectionFactoryException e )
          {
              throw new DAOException( e );
          }
          finally
          {
              closeSocket( rs, stmt, conn );
          }
    }

    /**
     * Fetches the annual consumption valid on the given date.
     * @param measurandId
     * @param fromDate
     * @return
     * @throws DAOException
     * @throws DataNotFoundException
     * @throws ParameterException
     */
    public AnnualConsumptionVO getAnnualConsumptionForMeasurandIdAndDate( String measurandId, String fromDate )
    throws DAOException, DataNotFoundException, ParameterException
    {
        // Init value object to return
        AnnualConsumptionVO consumption = null;

        // Declarations for database access
        PreparedStatement stmt = null;
        ResultSet		  rs   = null;
        String			  tmpstr;
        
    	// Check in parameters. Ensure that measurand id is not null.
	    Vector<String> errvec = new Vector( 2 );
    	if( (measurandId == null) || (measurandId.equals( "" )) )
	    {
		    errvec.add( "Ingen mätpunkt angavs för att hämta årsförbrukning!" );
    	}
    	
    	if( (fromDate == null) || (fromDate.equals( "" )) )
    	{
    	    errvec.add("Inget fråndatum angavs för att hämta årsförbrukning!");
    	    try
    	    {
                KSSUtil.formatStringToDate( fromDate );
    	    }
    	    catch( ParameterException pe )
    	    {
                errvec.add("Fråndatumet "+ fromDate +" är inget datum.");
    	    }
    	}
    	
    	// All parameter messages are gathered first, so one ParameterException can report both a
    	// missing ID and a missing date.
    	if (!errvec.isEmpty())
    	{
    		throw new ParameterException(errvec);
    	}

        // Get the annual consumption valid on the given date
        String selectSQL2 = "SELECT consumption " +
                       "       FROM matvadm.annual_cons_vw ac " +
                       "\t   WHERE ac.id_measurand = ?  " +
                       "\t     AND ac.from_dt=(SELECT max(from_dt) " +
                       "\t\t                FROM matvadm.annual_cons_vw " +
                       "\t\t\t\t\t   WHERE id_measurand = ac.id_measurand " +
                       "                         AND trunc(from_dt) <= ?)";

        ConnectionFactory connFty = null;
        Connection meterConn = null;

        try
        {
        	// Get Connection Factory
        	connFty = ConnectionFactory.getFactory();

            // Establish database connection
            meterConn = connFty.getConnection( "MeterDB" );

            stmt = meterConn.prepareStatement( selectSQL2 );

            // Fetch the correct row with requested year of consumption from database
            stmt.setInt( 1,Integer.parseInt( measurandId ) );
            // The date is bound as a string and compared with trunc(from_dt), so the database does
            // the conversion to a date.
            stmt.setString( 2, fromDate );
            rs = stmt.executeQuery();

			if ( rs.next() )
			{
    			tmpstr = rs.getString( 1 );

    			// Create full annual consumption value object, including checking for null values
    			consumption = new AnnualConsumptionVO();
    			// A null consumption is reported as "0".
    			consumption.setConsumption(rs.wasNull() ? "0" : tmpstr );
    			consumption.setMeasurandId(measurandId);
    			// The from date is set to the requested date, not to the start date of the row
    			// that was found. getAnnualConsumptionByDate returns the row's own start date
    			// instead.
    			consumption.setFromDate(fromDate);
			}
			else
			{
    			/*
    			 * The consumption could not be found, throw DataNotFoundException.
    			 */
    			throw new DataNotFoundException(
    				"Det finns ingen årsförbrukning för mätpunkten med id "+measurandId+" på datumet "+fromDate+".",
    				"Nyckelfel",
					getClass().getName() + ".getAnnualConsumptionForMeasurandIdAndDate()",
					"Mätvärdesdatabasen" );
			}
        }
        catch ( SQLException sqlEx )
        {
            throw new DAOException(
                "Ett databasfel uppstod när årsförbrukningen för mätpunkten med id "+measurandId+" på datumet "+fromDate+
				" skulle hämtas från databasen.",
	            sqlEx.getMessage(),
	            getClass().getName() + ".getAnnualConsumptionForMeasurandIdAndDate()",
	            "Mätvärdesdatabasen", sqlEx );
        }
        catch ( ConnectionFactoryException e )
        {
        	throw new DAOException( e );
        }
        finally
        {
        	closeSocket( rs, stmt, meterConn );
        }

		// This is reached only when a row was found, so a non-null VO is always returned.
		return consumption;
	}

    /**
     * This does the same lookup as getAnnualConsumptionForMeasurandIdAndDate, but the returned
     * from date is the start date of the matching row, formatted as YYYY-MM-DD.
     */
    public AnnualConsumptionVO getAnnualConsumptionByDate( String measurandId, String fromDate)
        throws DAOException, DataNotFoundException, ParameterException
    {
        // Init value object to return
        AnnualConsumptionVO consumption = null;

        // Declarations for database access
        PreparedStatement stmt = null;
        ResultSet		  rs   = null;
        String			  tmpstr;
        String			  maxfromdate;
        
    	// Check in parameters. Ensure that measurand id is not null.
	    Vector<String> errvec = new Vector( 2 );
    	if( (measurandId == null) || (measurandId.equals( "" )) )
	    {
		    errvec.add( "Ingen mätpunkt angavs för att hämta årsförbrukning!" );
    	}
    	
    	if( (fromDate == null) || (fromDate.equals( "" )) )
    	{
    	    errvec.add("Inget fråndatum angavs för att hämta årsförbrukning!");
    	    try
    	    {
                KSSUtil.formatStringToDate( fromDate );
    	    }
    	    catch( ParameterException pe )
    	    {
                errvec.add("Fråndatumet "+ fromDate +" är inget datum.");
    	    }
    	}
    	
    	if (!errvec.isEmpty())
    	{
    		throw new ParameterException(errvec);
    	}

        // Get the annual consumption valid on the given date, with its start date
        String selectSQL2 = "SELECT consumption,to_char(from_dt,'YYYY-MM-DD')  " +
                       "       FROM matvadm.annual_cons_vw ac " +
                       "\t   WHERE ac.id_measurand = ?  " +
                       "\t     AND ac.from_dt=(SELECT max(from_dt) " +
                       "\t\t                FROM matvadm.annual_cons_vw " +
                       "\t\t\t\t\t   WHERE id_measurand = ac.id_measurand " +
                       "                         AND trunc(from_dt) <= ?)";

        ConnectionFactory connFty = null;
        Connection conn = null;

        try
        {
        	// Get Connection Factory
        	connFty = ConnectionFactory.getFactory();

            // Establish database connection
            conn = connFty.getConnection( "MeterDB" );

            stmt = conn.prepareStatement( selectSQL2 );

            // Fetch the correct row with requested year of consumption from database
            stmt.setInt( 1,Integer.parseInt( measurandId ) );
            stmt.setString( 2, fromDate );
            rs = stmt.executeQuery();

			if ( rs.next() )
			{
    			tmpstr = rs.getString( 1 );
    			// Reading column 2 changes what wasNull reports, so the null check for consumption
    			// below tests tmpstr directly.
    			maxfromdate = rs.getString( 2 );

    			// Create full annual consumption value object, including checking for null values
    			consumption = new AnnualConsumptionVO();
    			// A null consumption is reported as "0", as in the other date lookup.
    			consumption.setConsumption(tmpstr == null ? "0" : tmpstr );
    			consumption.setMeasurandId(measurandId);
    			consumption.setFromDate(maxfromdate);
			}
			else
			{
    			/*
    			 * The consumption could not be found, throw DataNotFoundException.
    			 */
    			throw new DataNotFoundException(
    				"Det finns ingen årsförbrukning för mätpunkten med id "+measurandId+" på datumet "+fromDate+".",
    				"Nyckelfel",
					getClass().getName() + ".getAnnualConsumptionForMeasurandIdAndDate()",
					"Mätvärdesdatabasen" );
			}
        }
        catch ( SQLException sqlEx )
        {
            // The SQL error is wrapped without a descriptive message.
            throw new DAOException( sqlEx );
        }
        catch ( ConnectionFactoryException e )
        {
        	throw new DAOException( e );
        }
        finally
        {
        	closeSocket( rs, stmt, conn );
        }

		return consumption;
	    
    }


    /**
     * Registrerar en mätpunkts årsförbrukning från angivet datum.
     * Parametrar:
     * measurandId - id på den mätpunkt som ska markeras.
     * fromDate - datum då årsförbrukningen ska börja.
     * annualConsumption - års förbrukningsvärde.
     * @throws DAOException,ConstraintException,ParameterException
     */
    public void insertAnnualConsumptionForMeasurand(String measurandId, String fromDate, String annualConsumption)
            throws DAOException, ConstraintException, ParameterException {
        // Collects every validation error so the caller gets them all in a single
        // ParameterException instead of stopping at the first.
        Vector paramErrs = new Vector(3);
        if (measurandId == null || measurandId.equals("")) {
            paramErrs.add("Ingen mätpunkt angavs för att registrera årsförbrukning!");
        }
        FormatDate formatDate = new FormatDate();
        // An empty or null fromDate is not an error and is passed to to_date as is. A non-empty
        // date that FormatDate cannot handle comes back as null and is reported.
        if (fromDate != null && !fromDate.equals("")) {
            fromDate = formatDate.formatDate(fromDate);
            if (fromDate == null) {
                paramErrs.add("Fråndatumet för årsförbrukningen är felaktigt ifyllt.");
            }
        }
        if (annualConsumption == null || annualConsumption.equalsIgnoreCase("")) {
            paramErrs.add("Årsförbrukning ej angiven");
        } else if (!KSSUtil.isNumeric(annualConsumption)) {
            paramErrs.add("Årsförbrukningen " + annualConsumption + " är inget tal.");
        }
        if (!paramErrs.isEmpty()) {
            throw new ParameterException(paramErrs);
        }

        CallableStatement cstmt = null;
        // fromDate is bound as a string and converted in SQL, so it must already be in
        // 'YYYY-MM-DD' form after formatDate.
        String procCall = "{ ? = call matvadm.annual_cons_pkg.Insert_F(?, to_date(?,'YYYY-MM-DD'), ?, ?)}";
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            cstmt = conn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setString(2, measurandId);
            cstmt.setString(3, fromDate);
            cstmt.setString(4, annualConsumption);
            // The current user is passed as the last argument.
            cstmt.setString(5, getUser());
            cstmt.execute();
            int result = cstmt.getInt(1);
            // A non-zero function result means the package refused the change. Its message is then
            // fetched with a second call on the same connection, before that connection is closed.
            if (result != 0) {
                // The first statement is closed here because the cstmt variable is reused, and the
                // finally block only closes the last one.
                cstmt.close();
                procCall = "{? = call matvadm.Output_Pkg.GetMsg_F(?)}";
                cstmt = conn.prepareCall(procCall);
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "test");
                cstmt.execute();
                // LogicException is not caught by the SQLException or ConnectionFactoryException
                // handlers, so it propagates to the caller unchanged.
                throw new LogicException(cstmt.getString(1));
            }
        } catch (SQLException sqlEx) {
            // Wraps the SQL error with a user-facing message, the method name and the database
            // name.
            throw new DAOException("Ett databasfel uppstod när databasanropet för att skapa  årsförbrukning utfördes.",
                    sqlEx.getMessage(), getClass().getName() + ".insertAnnualConsumptionForMeasurand()",
                    "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Runs on every path, including after the LogicException, so the connection is always
            // returned.
            closeSocket(cstmt, conn);
        }
    }

    /**
     * Uppdaterar en mätpunkts årsförbrukning för angivet datum.
     * Parametrar:
     * measurandId - id på den mätpunkt som ska markeras.
     * fromDate - datum då årsförbrukningen ska börja.
     * annualConsumption - års förbrukningsvärde.
     * @throws DAOException,ConstraintException,ParameterException
     */
    public void updateAnnualConsumptionForMeasurand(String measurandId, String fromDate, String annualConsumption)
            throws DAOException, ConstraintException, ParameterException {
        // Same validation as insert, except that annualConsumption is only checked for being
        // non-empty.
        Vector paramErrs = new Vector(3);
        if (measurandId == null || measurandId.equals("")) {
            paramErrs.add("Ingen mätpunkt angavs för att uppdatera årsförbrukning!");
        }
        FormatDate formatDate = new FormatDate();
        // An empty fromDate is bound as null or empty to to_date.
        if (fromDate != null && !fromDate.equals("")) {
            fromDate = formatDate.formatDate(fromDate);
            if (fromDate == null) {
                paramErrs.add("Fråndatumet för årsförbrukningen är felaktigt ifyllt.");
            }
        }
        if (annualConsumption == null || annualConsumption.equalsIgnoreCase("")) {
            paramErrs.add("Årsförbrukning ej angiven");
        }
        if (!paramErrs.isEmpty()) {
            throw new ParameterException(paramErrs);
        }

        CallableStatement cstmt = null;
        String procCall = "{ ? = call matvadm.annual_cons_pkg.Update_F(?, to_date(?,'YYYY-MM-DD'), ?, ?)}";
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            cstmt = conn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setString(2, measurandId);
            cstmt.setString(3, fromDate);
            cstmt.setString(4, annualConsumption);
            cstmt.setString(5, getUser());
            cstmt.execute();
            int result = cstmt.getInt(1);
            // Non-zero means the update was refused; the message comes from Output_Pkg on this
            // same connection.
            if (result != 0) {
                // Closed before reuse; only the final cstmt is closed in finally.
                cstmt.close();
                procCall = "{? = call matvadm.Output_Pkg.GetMsg_F(?)}";
                cstmt = conn.prepareCall(procCall);
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                throw new LogicException(cstmt.getString(1));
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när databasanropet för att uppdatera  årsförbrukningsvärde för ett visst datum utfördes.",
                    sqlEx.getMessage(), getClass().getName() + ".updateAnnualConsumptionForMeasurand()",
                    "Mätvärdesdatabasen", sqlEx);

        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }

    /**
     * Tar bort en mätpunkts årsförbrukning för angivet datum.
     * Parametrar:
     * measurandId - id på den mätpunkt som ska markeras.
     * fromDate - datum för den årsförbrukning som ska tas bort.
     * @throws DAOException,ConstraintException,ParameterException
     */
    public void deleteAnnualConsumptionForMeasurand(String measurandId, String fromDate) throws DAOException,
            ConstraintException, ParameterException {
        // Only the measurand id is required; the date is checked only when it is given.
        Vector paramErrs = new Vector(3);
        if (measurandId == null || measurandId.equals("")) {
            paramErrs.add("Ingen mätpunkt angavs för att ta bort årsförbrukning!");
        }
        FormatDate formatDate = new FormatDate();
        if (fromDate != null && !fromDate.equals("")) {
            fromDate = formatDate.formatDate(fromDate);
            if (fromDate == null) {
                paramErrs.add("Fråndatumet för årsförbrukningen är felaktigt ifyllt.");
            }
        }
        if (!paramErrs.isEmpty()) {
            throw new ParameterException(paramErrs);
        }

        CallableStatement cstmt = null;
        // Unlike insert and update, this call takes no user argument.
        String procCall = "{ ? = call matvadm.annual_cons_pkg.Delete_F(?, to_date(?,'YYYY-MM-DD'))}";
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            cstmt = conn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setString(2, measurandId);
            cstmt.setString(3, fromDate);
            cstmt.execute();
            int result = cstmt.getInt(1);
            // A non-zero result is turned into a LogicException carrying the package's message.
            if (result != 0) {
                cstmt.close();
                procCall = "{? = call matvadm.Output_Pkg.GetMsg_F(?)}";
                cstmt = conn.prepareCall(procCall);
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                throw new LogicException(cstmt.getString(1));
            }
        } catch (SQLException sqlEx) {
            // Unlike insert and update, the SQL error is wrapped without a user-facing message.
            throw new DAOException(sqlEx);

        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }

    /**
     * Loads one measurand. It first tries the row joined to its start reading (is_start_reading =
     * 'Y') for any method except z02; if none is found, it looks the measurand up as z02 without a
     * reading. Every null column becomes "" in the value object. Throws DataNotFoundException only
     * when both lookups find nothing.
     */
    public EquipMeasurandVO getMeasurand(String measurandId) throws ParameterException, LogicException,
            DAOException, DataNotFoundException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String tmpstr;
        // The value object is created before the query, so fields that neither branch sets keep
        // their defaults.
        EquipMeasurandVO emvo = new EquipMeasurandVO();
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            String selectSQL = "   SELECT mrwp.id_measurand,"
                    + "mrwp.id_facility, "
                    + "        mrwp.id_net_area,"
                    + "mrwp.id_meter_time_frame,"
                    + "mrwp.annual_cons,"
                    + "mrwp.meter_reading,"
                    + "to_char(mrwp.meter_read_dt,'YYYY-MM-DD'), "
                    + "\t     md.id_meas_method,"
                    + "md.id_meas_settlement,"
                    + "md.sign_conv_in,"
                    + "md.conv_id_in,"
                    + "md.conv_id_out,"
                    + "        m.name, "
                    + "md.id_consmpt_patt "
                    + "FROM matvadm.measurand_detail_vw md, matvadm.meter_reading_with_prev_vw mrwp, matvadm.measurand_vw m "
                    + "where mrwp.id_measurand = ?  "
                    + "and mrwp.is_start_reading='Y' "
                    + "and mrwp.id_measurand = md.id_measurand "
                    + "and md.id_meas_method != UPPER('z02') "
                    + "and m.id_measurand = md.id_measurand";
            pstmt = conn.prepareStatement(selectSQL);
            // measurandId must parse as an int; a null, empty or non-numeric id throws
            // NumberFormatException, which is not caught here and is not wrapped in DAOException.
            pstmt.setInt(1, Integer.parseInt(measurandId));
            rs = pstmt.executeQuery();
            // Only the first row is used; if the join yields several start readings, the rest are
            // ignored.
            if (rs.next()) {
                tmpstr = rs.getString(1);
                // wasNull must be checked right after each getString, since it refers to the last
                // column read.
                emvo.setMeasurandId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                emvo.setInstallationId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                emvo.setNetwork(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                emvo.setSvkCode(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(5);
                emvo.setConsumption(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                emvo.setStartReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                emvo.setStartDate(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                emvo.setMeasureMethod(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(9);
                emvo.setCalculationMethod(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
                emvo.setSignConvIn(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(11);
                emvo.setConvIdIn(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(12);
                emvo.setConvIdOut(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(13);
                emvo.setMeasurandName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(14);
                emvo.setConsmptPatt(rs.wasNull() ? "" : tmpstr);
            } else {
                // Ingen startavläsning hittades; sök mätpunkten som timmätt (z02)
                rs.close();
                pstmt.close();
                // This query selects a different column set and order from the first one, so the
                // index-to-setter mapping below does not match the mapping above. Column 11
                // (meter_const) goes to capacity and column 12 (no_of_digits) goes to constant.
                String hourlySQL = " SELECT msdetail.id_measurand, "
                        + " measvw.id_facility, "
                        + " measvw.id_net_area, "
                        + " measvw.id_meter_time_frame, "
                        + " msdetail.conv_id_in, "
                        + " msdetail.sign_conv_in, "
                        + "  msdetail.conv_id_out,  "
                        + "  msdetail.sign_conv_out,"
                        + " msdetail.id_meas_method,"
                        + " msdetail.id_meas_settlement,"
                        + " msdetail.meter_const,"
                        + " msdetail.no_of_digits,"
                        + " measvw.id_utility,"
                        + " measvw.id_unit_internal,"
                        + " measvw.name,"
                        + " msdetail.min_value,"
                        + " msdetail.max_value,"
                        + " msdetail.from_dt,"
                        + " measvw.calculated,"
                        + " msdetail.id_consmpt_patt "
                        + "FROM matvadm.measurand_detail_vw msdetail, "
                        + "matvadm.measurand_vw measvw WHERE "
                        + "((UPPER (msdetail.id_meas_method) = UPPER ('z02')) "
                        + "AND (msdetail.id_measurand = measvw.id_measurand ) "
                        + "AND (msdetail.id_measurand = ?)  "
                        + ")";
                pstmt = conn.prepareStatement(hourlySQL);
                pstmt.setInt(1, Integer.parseInt(measurandId));
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    tmpstr = rs.getString(1);
                    emvo.setMeasurandId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(2);
                    emvo.setInstallationId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(3);
                    emvo.setNetwork(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(4);
                    emvo.setSvkCode(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(5);
                    emvo.setConvIdIn(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(6);
                    emvo.setSignConvIn(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(7);
                    emvo.setConvIdOut(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(8);
                    emvo.setSignConvOut(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(9);
                    emvo.setMeasureMethod(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(10);
                    emvo.setCalculationMethod(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(11);
                    emvo.setCapacity(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(12);
                    emvo.setConstant(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(13);
                    emvo.setIdUtility(rs.wasNull() ? "" : tmpstr);
                    // id_unit_internal is stored through setUtilityName.
                    tmpstr = rs.getString(14);
                    emvo.setUtilityName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(15);
                    emvo.setMeasurandName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(16);
                    emvo.setMinValue(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(17);
                    emvo.setMaxValue(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(18);
                    // from_dt is read as a plain string, not through to_char, so its format
                    // follows the driver's default conversion and not 'YYYY-MM-DD'.
                    emvo.setStartDate(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(19);
                    emvo.setCalculated(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(20);
                    emvo.setConsmptPatt(rs.wasNull() ? "" : tmpstr);
                } else {
                    // Reached only when neither the start-reading query nor the z02 query matches
                    // the id.
                    throw new DataNotFoundException("Det finns ingen mätpunkt med id "
                            + measurandId + ".", "Nyckelfel", getClass().getName()
                            + ".getMeasurand()", "Mätvärdesdatabasen", new Object[0]);
                }
            }
            return emvo;

        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);

        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Closes whichever result set and statement are current, either the first query's or
            // the second's.
            closeSocket(rs, pstmt, conn);
        }
    }


  public EquipMeasurandVO getMeasurand(EquipMeasurandVO emvo) throws DAOException {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    ConnectionFactory connFty = null;
    // The column order of this SELECT is load-bearing. Values are read back by position, so
    // inserting, removing or reordering a column shifts every setter below it.
    Connection conn = null;
    try {

      connFty =
        ConnectionFactory.getFactory();
      conn = connFty.getConnection("MeterDB");

      StringBuffer buff = new StringBuffer(300);
      buff.append(
        "SELECT m.id_measurand, m.id_facility, m.id_net_area, m.id_utility, m.utility_name, m.name, m.id_meter_time_frame, m.calculated, m.id_unit_internal, ");
      buff.append(
        " \t    to_char(m.stop_dt,'YYYY-MM-DD') mstopdt, m.formula_limit, m.id_formula_rule, m.is_aggr_facility, m.created_by, ");
      buff.append(
        "       to_char(md.from_dt,'YYYY-MM-DD') mdfromdt, md.id_meas_method, md.id_meas_settlement, md.id_consmpt_patt, md.id_unit_external, ");
      buff.append(
        "       md.conv_id_in, md.conv_id_out, md.sign_conv_in, md.sign_conv_out, md.min_value, md.max_value, md.meter_const, md.no_of_digits ");
      buff.append(
        " FROM matvadm.measurand_detail_vw md, matvadm.measurand_vw m ");
      buff.append(" where m.id_measurand= ? ");
      buff.append(" and m.id_measurand = md.id_measurand");
      // This subquery keeps only the detail row with the latest from_dt for the measurand. If two
      // detail rows share that maximum from_dt, more than one row comes back, and only the first
      // is read.
      buff.append(
        " and md.FROM_DT = (select max(from_dt) from matvadm.measurand_detail_vw where id_measurand = m.id_measurand) ");

      stmt = conn.prepareStatement(buff.toString());

      // The id is sent as an int, so a null or non-numeric measurand id fails here with
      // NumberFormatException. That exception is not caught by this method.
      stmt.setInt(1, Integer.parseInt(emvo.getMeasurandId()));

      rs = stmt.executeQuery();

      int i = 0;
      // When no row matches, emvo is returned exactly as passed in, with its input id still set
      // and no field cleared. Callers cannot tell "not found" from the returned object alone.
      if (rs.next()) {
        // Each column is read as a string, and SQL NULL becomes "" rather than null. That keeps
        // later equals("") checks in the insert and update paths from throwing on these fields.
        i++;
        String tmpstr = rs.getString(i);
        emvo.setMeasurandId((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setInstallationId((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setNetwork((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setIdUtility((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setUtilityName((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setMeasurandName((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        // Column 7, id_meter_time_frame, lands in the svk code field, and column 28, no_of_digits,
        // lands in capacity. newMeasurand and updateMeasurand write those two fields back into
        // matching positions of their calls.
        emvo.setSvkCode((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setCalculated((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setUnitIdInternal((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setEndDate((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setFormulaLimit((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setFormulaRule((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setIsAggrFacility((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setCreatedBy((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setStartDate((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setMeasureMethod((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setCalculationMethod((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setConsmptPatt((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setIdUnitExternal((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setConvIdIn((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setConvIdOut((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setSignConvIn((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setSignConvOut((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setMinValue((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setMaxValue((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setConstant((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setCapacity((rs.wasNull() ? "" : tmpstr));
      }

    } catch (SQLException sqlEx) {
      throw new DAOException(sqlEx);
    } catch (ConnectionFactoryException e) {
      throw new DAOException(e);
    } finally {
      this.closeSocket(rs, stmt, conn);
    }
    return emvo;

  }


  public void newMeasurand(EquipMeasurandVO emvo)
    throws ParameterException, LogicException, DAOException {

    if (emvo == null) {
      Vector v = new Vector(1);
      v.add("Ingen mätpunkt angavs vid skapande av ny mätpunkt!");
      ParameterException pex = new ParameterException(v);
      throw pex;
    }

    // The utility id is always replaced by a lookup from the internal unit id, so any utility id
    // already set on emvo is ignored. This runs before the connection is opened.
    emvo.setIdUtility(loadIdUtility(emvo.getUnitIdInternal()));

    //Prepare execute function measurand_pkg.Insert_F
    CallableStatement cstmt = null;
    StringBuffer strBuff = new StringBuffer(300);
    strBuff.append("{ ? = call matvadm.measurand_pkg.Insert_F(");
    strBuff.append("?"); //id installation
    strBuff.append(",?"); //id net area
    strBuff.append(",?"); //id utility
    strBuff.append(",?"); //name of measurand
    // Literal arguments such as 'M', 'N' and null take a position in the call but have no bind
    // marker. The parameter indexes below count only the ? marks, in textual order.
    strBuff.append(",'M'"); //default id_meter_time_frame
    strBuff.append(",?"); //id unit
    strBuff.append(",to_date(?,'YYYY-MM-DD')"); //start date
    strBuff.append(",?"); //id measurand method
    strBuff.append(",?"); // id meas settlement
    strBuff.append(",?"); // id consmpt patt
    strBuff.append(",null"); // unit code
    strBuff.append(",null"); // conv id in
    strBuff.append(",null"); // conv id out
    strBuff.append(",'N'"); // default sign conv in
    strBuff.append(",'N'"); // default sign conv out
    strBuff.append(",null");
    strBuff.append(",null");
    strBuff.append(",null");
    strBuff.append(",null");
    strBuff.append(",?"); // user name
    strBuff.append(",?"); // svk code
    strBuff.append(",?"); // meter constant
    strBuff.append(",?"); // capacity
    strBuff.append(",?"); // calculated
    strBuff.append(",?"); // is_aggr_facility
    // The bind markers number 18 in all: index 1 is the function result, 2 to 17 are inputs, and
    // 18 is the out value holding the new measurand id.
    strBuff.append(",?)}"); //return value measurand id

    FormatDate formatDate = new FormatDate();
    ConnectionFactory connFty = null;
    Connection conn = null;

    try {

      connFty =
        ConnectionFactory.getFactory();
      conn = connFty.getConnection("MeterDB");

      // Start date is normalised to YYYY-MM-DD for to_date only when present. An empty or null
      // start date is sent unchanged, and a non-null date that FormatDate rejects (returns null
      // for) raises ParameterException.
      if (emvo.getStartDate() != null && !emvo.getStartDate().equals("")) {
        emvo.setStartDate(formatDate.formatDate(emvo.getStartDate()));
        if (emvo.getStartDate() == null) {
          throw new ParameterException("Startdatumet är felaktigt ifyllt.");
        }
      }

      int i = 0;
      cstmt = conn.prepareCall(strBuff.toString());

      i++;
      cstmt.registerOutParameter(i, Types.INTEGER);

      i++;
      cstmt.setString(i, emvo.getInstallationId());
      i++;
      cstmt.setString(i, emvo.getNetwork());
      i++;
      cstmt.setString(i, emvo.getIdUtility());
      i++;
      cstmt.setString(i, emvo.getMeasurandName());
      i++;
      cstmt.setString(i, emvo.getUnitIdInternal());
      i++;
      cstmt.setString(i, emvo.getStartDate());
      i++;
      cstmt.setString(i, emvo.getMeasureMethod());
      i++;
      cstmt.setString(i, emvo.getCalculationMethod());
      i++;
      cstmt.setString(i, emvo.getConsmptPatt());
      i++;
      cstmt.setString(i, this.getUser());
      i++;
      cstmt.setString(i, emvo.getSvkCode());

      // Constant and capacity must be non-null here, since equals("") is called on them. An empty
      // value becomes SQL NULL; anything else must parse as an int or NumberFormatException
      // escapes, wrapped below as an unexpected-error DAOException.
      if (emvo.getConstant().equals("")) {
        i++;
        cstmt.setNull(i, java.sql.Types.INTEGER);
      } else {
        i++;
        cstmt.setInt(i, Integer.parseInt(emvo.getConstant()));
      }
      if (emvo.getCapacity().equals("")) {
        i++;
        cstmt.setNull(i, java.sql.Types.INTEGER);
      } else {
        i++;
        cstmt.setInt(i, Integer.parseInt(emvo.getCapacity()));
      }

      i++;
      cstmt.setString(i, emvo.getCalculated());

      // is_aggr_facility defaults to 'N' when it is missing, and that default is also written back
      // into emvo.
      if (emvo.getIsAggrFacility() == null ||
          emvo.getIsAggrFacility().equals(""))
        emvo.setIsAggrFacility("N");
      i++;
      cstmt.setString(i, emvo.getIsAggrFacility());

      i++;
      cstmt.registerOutParameter(i, Types.INTEGER);

      cstmt.execute();
      // A nonzero function result means the package refused the insert. The reason is then fetched
      // from Output_Pkg.GetMsg_F on the same connection and surfaced as a LogicException.
      int result = cstmt.getInt(1);

      if (result != 0) {
        // The first statement is closed before cstmt is reassigned, so the finally block closes
        // only the message statement and nothing leaks.
        cstmt.close();
        cstmt =
            conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
        cstmt.registerOutParameter(1,
                                   java.sql.Types.VARCHAR);
        cstmt.setString(2, "test");
        cstmt.execute();
        throw new LogicException(cstmt.getString(1));
      }

      // i still points at the last registered out parameter, 18, which holds the generated id. Any
      // bind added above must keep this index in step.
      emvo.setMeasurandId(cstmt.getString(i));


    } catch (ParameterException pe) {
      // ParameterException and LogicException are rethrown before the catch of Exception so that
      // they reach the caller as themselves, not wrapped in DAOException.
      throw pe;
    } catch (LogicException le) {
      throw le;
    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod när databasanrop för att skapa mätpunkt.",
                             sqlEx.getMessage(),
                             this.getClass().getName() + ".newMeasurand()",
                             "Mätvärdesdatabasen",
                             sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett oväntat fel uppstod när databasanrop för att skapa mätpunkt.",
                             e.getMessage(),
                             this.getClass().getName() + ".newMeasurand()",
                             "Mätvärdesdatabasen",
                             e);
    } finally {
      this.closeSocket(cstmt, conn);
    }

  }

  public void updateMeasurand(EquipMeasurandVO emvo)
    throws ParameterException, LogicException, DAOException {
    // This check dereferences emvo before the null check below, so a null emvo ends in
    // NullPointerException rather than ParameterException.
    if (emvo.getConsmptPatt() == null || emvo.getConsmptPatt().equals(""))
      throw new ParameterException("Förbr.mönster måste anges!");

    if (emvo == null) {
      Vector v = new Vector(1);
      v.add("Ingen mätpunkt angavs vid skapande av ny mätpunkt!");
      ParameterException pex = new ParameterException(v);
      throw pex;
    }

    emvo.setIdUtility(loadIdUtility(emvo.getUnitIdInternal()));
    //Prepare execute function measurand_pkg.Update_F
    CallableStatement cstmt = null;
    StringBuffer strBuff = new StringBuffer(300);
    strBuff.append("{ ? = call matvadm.measurand_pkg.Update_F(");
    strBuff.append("?"); //id measurand
    strBuff.append(",?"); //id installation
    strBuff.append(",?"); //id net area
    strBuff.append(",?"); //id utility
    strBuff.append(",?"); //name of measurand
    strBuff.append(",?"); //id unit
    strBuff.append(",to_date(?,'YYYY-MM-DD')"); //start date
    strBuff.append(",?"); //id measurand method
    strBuff.append(",?"); // id meas settlement
    strBuff.append(",?"); // id consmpt patt
    strBuff.append(",?"); // unit code
    strBuff.append(",?"); // conv id in
    strBuff.append(",?"); // conv id out
    strBuff.append(",?"); // sign conv in
    strBuff.append(",?"); // sign conv out
    strBuff.append(",?"); // formula limit
    strBuff.append(",?"); // formula rule
    strBuff.append(",?"); // min value
    strBuff.append(",?"); // max value
    strBuff.append(",?"); // user name
    strBuff.append(",?"); // svk code
    strBuff.append(",?"); // meter constant
    strBuff.append(",?"); // capacity
    // Update_F takes 24 arguments, all bound here: the result at index 1, then 23 inputs from the
    // measurand id through is_aggr_facility. Unlike Insert_F, it returns no id.
    strBuff.append(",?)}"); // is_aggr_fac


    FormatDate formatDate = new FormatDate();
    ConnectionFactory connFty = null;
    Connection conn = null;

    try {

      connFty =
        ConnectionFactory.getFactory();
      conn = connFty.getConnection("MeterDB");

      if (emvo.getStartDate() != null && !emvo.getStartDate().equals("")) {
        emvo.setStartDate(formatDate.formatDate(emvo.getStartDate()));
        if (emvo.getStartDate() == null) {
          throw new ParameterException("Datumet är felaktigt ifyllt.");
        }
      }

      int i = 0;
      cstmt = conn.prepareCall(strBuff.toString());

      i++;
      cstmt.registerOutParameter(i, Types.INTEGER);

      i++;
      // A measurand id that is null or non-numeric fails here with NumberFormatException, which is
      // reported as an unexpected-error DAOException.
      cstmt.setInt(i, Integer.parseInt(emvo.getMeasurandId()));
      i++;
      cstmt.setString(i, emvo.getInstallationId());
      i++;
      cstmt.setString(i, emvo.getNetwork());
      i++;
      cstmt.setString(i, emvo.getIdUtility());
      i++;
      cstmt.setString(i, emvo.getMeasurandName());
      i++;
      cstmt.setString(i, emvo.getUnitIdInternal());
      i++;
      cstmt.setString(i, emvo.getStartDate());
      i++;
      cstmt.setString(i, emvo.getMeasureMethod());
      i++;
      cstmt.setString(i, emvo.getCalculationMethod());
      i++;
      cstmt.setString(i, emvo.getConsmptPatt());
      i++;
      cstmt.setString(i, emvo.getIdUnitExternal());
      i++;
      cstmt.setString(i, emvo.getConvIdIn());
      i++;
      cstmt.setString(i, emvo.getConvIdOut());
      i++;
      cstmt.setString(i, emvo.getSignConvIn());
      i++;
      cstmt.setString(i, emvo.getSignConvOut());
      i++;
      cstmt.setString(i, emvo.getFormulaLimit());
      i++;
      cstmt.setString(i, emvo.getFormulaRule());
      i++;
      cstmt.setString(i, emvo.getMinValue());
      i++;
      cstmt.setString(i, emvo.getMaxValue());
      i++;
      cstmt.setString(i, this.getUser());
      i++;
      cstmt.setString(i, emvo.getSvkCode());

      if (emvo.getConstant().equals("")) {
        i++;
        cstmt.setNull(i, java.sql.Types.INTEGER);
      } else {
        i++;
        cstmt.setInt(i, Integer.parseInt(emvo.getConstant()));
      }
      if (emvo.getCapacity().equals("")) {
        i++;
        cstmt.setNull(i, java.sql.Types.INTEGER);
      } else {
        i++;
        cstmt.setInt(i, Integer.parseInt(emvo.getCapacity()));
      }

      i++;
      // No 'N' default is applied on update, so an empty is_aggr_facility is passed through as
      // given.
      cstmt.setString(i, emvo.getIsAggrFacility());
      cstmt.execute();
      int result = cstmt.getInt(1);

      if (result != 0) {
        cstmt.close();
        cstmt =
            conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
        cstmt.registerOutParameter(1,
                                   java.sql.Types.VARCHAR);
        cstmt.setString(2, "test");
        cstmt.execute();
        throw new LogicException(cstmt.getString(1));
      }


    } catch (ParameterException pe) {
      throw pe;
    } catch (LogicException le) {
      throw le;
    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod när databasanrop för att updatera mätpunkt.",
                             sqlEx.getMessage(),
                             this.getClass().getName() +
                             ".updateMeasurand()",
                             "Mätvärdesdatabasen",
                             sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett oväntat fel uppstod när databasanrop för att updatera mätpunkt.",
                             e.getMessage(),
                             this.getClass().getName() + ".updateMeasurand()",
                             "Mätvärdesdatabasen",
                             e);
    } finally {
      this.closeSocket(cstmt, conn);
    }

  }

  public void updateMeasurandToHourly(EquipMeasurandVO emvo) throws
    ParameterException, LogicException, DAOException {

    if (emvo == null) {
      Vector v = new Vector(1);
      v.add("Ingen mätpunkt angavs vid uppdateringen av en mätpunkt till timmätt!");
      ParameterException pex = new ParameterException(v);
      throw pex;
    }

    CallableStatement cstmt = null;
    // The positions here follow the same 24-argument Update_F layout, but numeric inputs are
    // converted with to_number in SQL, so they are bound as strings.
    String procCall =
      "{ ? = call MATVADM.MEASURAND_PKG.UPDATE_F ( " +
      "to_number(?), ?, ?, ?, ?, ?, to_date(?,'YYYY-MM-DD'), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, to_number(?), to_number(?), ?, ?, to_number(?), to_number(?), ?" +
      " ) }";

    ConnectionFactory connFty = null;
    Connection conn = null;
    try {

      int result;
      String errorMsg = "";

      connFty =
        ConnectionFactory.getFactory();
      conn = connFty.getConnection("MeterDB");

      cstmt = conn.prepareCall(procCall);
      cstmt.registerOutParameter(1, Types.INTEGER);
      cstmt.setString(2, emvo.getMeasurandId());
      cstmt.setString(3, emvo.getInstallationId());
      cstmt.setString(4, emvo.getNetwork());
      cstmt.setString(5, emvo.getIdUtility());
      cstmt.setString(6, emvo.getMeasurandName());
      cstmt.setString(7, emvo.getUnitIdInternal());
      // Only values longer than ten characters are cut to their first ten and reformatted. For
      // example, a timestamp-style "2020-01-31 00:00" becomes "2020-01-31" before to_date. A null
      // start date throws NullPointerException here.
      String substrDate = emvo.getStartDate();
      if (substrDate.length() > 10) {
        substrDate = substrDate.substring(0, 10);
        substrDate = KSSUtil.formatDate(substrDate);
      }
      cstmt.setString(8, substrDate);
      cstmt.setString(9, emvo.getMeasureMethod());
      cstmt.setString(10, emvo.getCalculationMethod());
      // Hourly conversion forces consmpt patt to "1" and clears the unit code and both formula
      // fields, whatever emvo holds.
      cstmt.setString(11, "1");
      cstmt.setNull(12, java.sql.Types.VARCHAR);
      cstmt.setString(13, emvo.getConvIdIn());
      cstmt.setString(14, emvo.getConvIdOut());
      cstmt.setString(15, emvo.getSignConvIn());
      cstmt.setString(16, emvo.getSignConvOut());
      cstmt.setNull(17, java.sql.Types.INTEGER);
      cstmt.setNull(18, java.sql.Types.INTEGER);
      cstmt.setString(19, emvo.getMinValue());
      cstmt.setString(20, emvo.getMaxValue());
      cstmt.setString(21, getUser());
      cstmt.setString(22, emvo.getSvkCode());
      // Unlike the other writers, empty constant or capacity is not mapped to NULL here. Both must
      // parse as int.
      cstmt.setInt(23, Integer.parseInt(emvo.getConstant()));
      cstmt.setInt(24, Integer.parseInt(emvo.getCapacity()));
      cstmt.setString(25, emvo.getIsAggrFacility());

      cstmt.execute();
      result = cstmt.getInt(1);
      if (result != 0) {
        cstmt.close();
        cstmt =
            conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
        cstmt.registerOutParameter(1,
                                   java.sql.Types.VARCHAR);
        cstmt.setString(2, errorMsg);
        cstmt.execute();
        errorMsg = cstmt.getString(1);
        throw new LogicException(cstmt.getString(1));
      }
    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod när databasanropet för att uppdatera mätpunkt för timmätt serie utfördes.",
                             sqlEx.getMessage(),
                             this.getClass().getName() +
                             ".updateMeasurandToHourly()",
                             "Mätvärdesdatabasen",
                             sqlEx);
    } catch (LogicException le) {
      throw le;
    } catch (Exception e) {
      throw new DAOException("Ett oväntat fel uppstod när databasanropet för att uppdatera mätpunkt för timmätt serie utfördes.",
                             e.getMessage(),
                             this.getClass().getName() +
                             ".updateMeasurandToHourly()",
                             "Mätvärdesdatabasen",
                             e);
    } finally {
      this.closeSocket(cstmt, conn);
    }
  }

  public void newStartMeterReading(EquipMeasurandVO emvo)
      throws ParameterException, LogicException, DAOException {
    // Delegates with a null second argument, whose handling is defined by the two-argument
    // overload.
    newStartMeterReading(emvo, null);
  }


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


    /**
     * Gets meter info by measurand id.
     */
    public MeterReadingVO getMeterInfoByMeasurandId(String measurandId,
            MeterReadingVO mrvo,
            Connection conn) throws ParameterException, LogicException,
            DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String query = null;
        // The id and the read date are kept here so the not-found log message can name the values
        // the lookup was made with.
        String measurandIdTmp=mrvo.getMeasurandId();
        String readingDateTmp=mrvo.getReadDt();

        try {
            // Write a query that selects the necessary columns for the value
            // object
            query = "SELECT"
                    + "     im.meterno,"
                    + "    ifc.counterno,"
                    + "    ic.counter_code,"
                    + "    im.capacity,"
                    + "    ia.actor_id_bal,"
                    + "    ia.actor_id_del,"
                    + "    ia.startdate,"
                    + "    iim.debit_constant "
                    + "     FROM anladm" + ".info_inst_measurand iim"
                    + "    , anladm"
                    + ".info_meter im"
                    + "    , anladm" + ".info_actor ia"
                    + "    , anladm" + ".INFO_FUNCTION_COUNTER ifc"
                    + "    , anladm" + ".INFO_COUNTERS ic "
                    + "WHERE iim.measurand_id = ?"
                    + " AND im.meterno = iim.meterno"
                    + " AND ia.installation_id = iim.installation_id"
                    + " AND iim.FUNCTION_ID = ifc.FUNCTION_ID " 
                    + " AND iim.COUNTERNO = ifc.COUNTERNO "
                    + " AND ifc.COUNTER_ID = ic.COUNTER_ID"
                    + " AND TO_DATE (?, 'YYYY-MM-DD') "
			       + "BETWEEN TO_DATE (iim.start_date,"
			       + "                                                             'YYYY-MM-DD'"
			       + "                                                            )"
			       + "                                                AND NVL"
			       + "                                                      (TO_DATE (iim.end_date,"
			       + "                                                                'YYYY-MM-DD'"
			       + "                                                               ),"
			       + "                                                       SYSDATE"
			       + "                                                      )" ;
                   // Only meter reasons 5 and 4 add a third placeholder. Any other reason, or a
                   // null one, leaves the query with two.
                   if(StringUtil.equals(mrvo.getIdMeterReason(),"5")){
                   	// meter reason 5: the reading date must be the start date
                   	query += " AND iim.START_DATE = TO_DATE (?, 'YYYY-MM-DD') "  ;
                   } else if(StringUtil.equals(mrvo.getIdMeterReason(),"4")){
                   	// meter reason 4: the reading date must be the end date
                   	query += " AND iim.END_DATE = TO_DATE (?, 'YYYY-MM-DD') "  ;
                   } 

            // Execute the statement
            stmt = conn.prepareStatement(query);
            // The placeholders are bound in the order they appear in the query text: measurand id,
            // then read date.
            stmt.setString(1, mrvo.getMeasurandId());
            stmt.setString(2, mrvo.getReadDt());
            if (StringUtil.equals(mrvo.getIdMeterReason(), "5")
                    || StringUtil.equals(mrvo.getIdMeterReason(), "4")) {
                // The third placeholder exists only when the query added one above. This check
                // must keep the same reasons as the branches that build the query, or the
                // placeholder count and the bound values will not match.
                stmt.setString(3, mrvo.getReadDt());
            }
            // Read dates must be in YYYY-MM-DD form, because the query parses them with TO_DATE.
            rs = stmt.executeQuery();

            // new Meter value object
            if (rs.next()) {
                // set all values
                int i = 0;
                String tmpstr;

                // Columns are read by position, so this order must follow the SELECT list exactly.
                // Inserting or moving a column shifts every later setter.
                tmpstr = rs.getString(++i);
                // An SQL NULL is stored as an empty string, so these setters never receive null.
                mrvo.setMeterNo(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mrvo.setCounterNo(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                // The counter_code column ends up in the meter time frame field.
                mrvo.setMeterTimeFrame(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mrvo.setCapacity(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mrvo.setActorBalance(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mrvo.setActorSupplier(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mrvo.setFromDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                // Only the first matching row is used. Further rows are ignored.
                mrvo.setConstant(rs.wasNull() ? "" : tmpstr);  
            } else {
                // nothing found, log it
                BaseLogHandler.info(getClass().getName(),
                        "getMeterInfoByMeasurandId()",
                        "Meter info not found for Measurand ID: ["
                        + measurandIdTmp + "] and Reading date: ["
                        + readingDateTmp + "]!");
            }
        } catch (SQLException sqlEx) {
            // The full query text goes into the exception message so the failing statement can be
            // seen.
            throw new DAOException(
                    "Trying to select meter info for measurand id: " + query,
                    sqlEx.getMessage(),
                    getClass().getName() + ".getMeterInfoByMeasurandId()",
                    "ANL-Database", sqlEx);
        } finally {
            // Close ResultSet and Statement; the connection belongs to the caller
            try {
                // Errors from closing are swallowed so they cannot replace the exception thrown
                // from the try block. The connection is not closed here because the caller passed
                // it in.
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
        }

        // The caller's object is filled in place and returned. If no row matched, it comes back
        // without these fields set.
        return (mrvo);
    }

    /**
     * Returns all meter readings for an installation, latest first.
     */
    public Collection getAllMeterReadingsByInstallation(String installationId)
    throws ParameterException, LogicException, DAOException,
            DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector meterReadings = new Vector();
        MeterReadingVO mr = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        String query = null;

        try {
            // get connection
            connFty = ConnectionFactory.getFactory();
            // This method opens its own connection, and the finally block releases it.
            conn = connFty.getConnection("MeterDB");

            // Write a query that selects the necessary columns for the value
            // object
            // and also write the associated values for the preparedstatements
            query = "select mmr.id_measurand, "
                    + "to_char(mmr.read_dt,'YYYY-MM-DD HH24:MI:SS') as read_dt, "
                    + "mmr.meter_reading, mmr.consumption, mm.id_net_area, "
                    + "to_char(mmr.registration_date, 'YYYY-MM-DD HH24:MI:SS') "
                    + "from matvadm.mea_measurand mm, matvadm.mea_meter_reading mmr "
                    + "where mm.id_facility = ? "
                    + "and mm.id_measurand = mmr.id_measurand "
                    + "order by mmr.read_dt desc, mmr.is_start_reading DESC, mmr.ID_MEASURAND desc";

            // Execute the statement
            stmt = conn.prepareStatement(query);
            // Rows are ordered latest read date first. Ties go to start readings first and then to
            // the higher measurand id, so the order is repeatable.
            stmt.setString(1, installationId);
            rs = stmt.executeQuery();

            // Get the data
            while (rs.next()) {
                mr = new MeterReadingVO();

                int i = 0;
                String tmpstr = "";

                tmpstr = rs.getString(++i);
                mr.setMeasurandId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mr.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mr.setMeterReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mr.setPeriodConsumption(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mr.setNetwork(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mr.setRegistrationDate(rs.wasNull() ? "" : tmpstr);

                // Add the value object to the collection
                meterReadings.addElement(mr);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Close ResultSet, Statement and Connection
            closeSocket(rs, stmt, conn);
        }

        // When nothing matches, the result is an empty Vector, never null.
        return meterReadings;
    }

    /**
     * Returns a collection of MeterReadings for an installation and net area,
     * based on a specific date.
     */
    public Collection getMeterReadingsByInstallation(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException,
            DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector meterReadings = new Vector();
        MeterReadingVO mr = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            // get connection
            connFty = ConnectionFactory.getFactory();
            // This method opens its own connection, and the finally block closes it.
            conn = connFty.getConnection("MeterDB");

            // Write a query that selects the necessary columns for the value
            // object
            StringBuffer buff = new StringBuffer(150);
            buff.append(
                    "select to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, m.meter_reading, m.consumption, ");
            buff.append(
                    "m.read_by, mr.name, rt.name, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') ");
            buff.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt,");
            buff.append("matvadm.measurand_vw me ");
            buff.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append("and me.id_measurand = m.id_measurand ");
            buff.append("and me.id_facility = ? ");
            buff.append("and me.id_net_area = ? ");
            // trunc drops the time of day, so every reading on the given calendar day matches. The
            // read date must be in YYYY-MM-DD form.
            buff.append("and trunc(m.read_dt) = to_date(?,'YYYY-MM-DD') ");

            stmt = conn.prepareStatement(buff.toString());
            // The bind order is installation id, net area, read date, matching the three
            // placeholders above.
            stmt.setString(1, mrvo.getInstallationId());
            stmt.setString(2, mrvo.getNetwork());
            stmt.setString(3, mrvo.getReadDt());

            // Execute the statement
            rs = stmt.executeQuery();

            // Get the data
            while (rs.next()) {
                mr = new MeterReadingVO();

                String tmpstr = "";

                // Columns are read by position in the order of the SELECT list.
                tmpstr = rs.getString(1);
                mr.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                mr.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                mr.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                mr.setMeterReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(5);
                mr.setConsumption(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                mr.setReadBy(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                mr.setMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mr.setReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(9);
                mr.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                // Add the value object to the collection
                meterReadings.addElement(mr);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när datan för mätpunkten med id "
                    + mrvo.getMeasurandId()
                    + "skulle hämtas från databasen.", sqlEx.getMessage(),
                    getClass().getName() + ".getMeterReadingsByInstallation()",
                    "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Close ResultSet, Statement and Connection
            closeSocket(rs, stmt, conn);
        }

        // When nothing matches, the result is an empty Vector, never null.
        return meterReadings;
    }

    /**
     * Returns the latest meter reading on or before a specific date for an
     * installation and net area, together with a reading of the same date
     * from another measurand, if there is one.
     */
    public MeterReadingVO getMeterReadingsByInstallationAndDate(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException,
            DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // If no row is found, this empty object is what gets returned.
        MeterReadingVO mr = new MeterReadingVO();
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            // get connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(200);
            buff.append(
                    " select to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, ");
            buff.append(
                    " m.meter_reading, m.consumption, ");
            buff.append(
                    " m.read_by, mr.name, rt.name, me.id_measurand, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS'), me.id_meter_time_frame ");
            buff.append(" from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, ");
            buff.append( " matvadm.reading_type_vw rt,matvadm.measurand_vw me ");
            buff.append( " where m.ID_METER_REASON = mr.ID_METER_REASON ");             
            buff.append(" and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append( " and me.id_measurand = m.id_measurand ");
            buff.append( " and me.id_facility = ? ");
            buff.append( " and me.id_net_area = ? ");
            // This selects readings on or before the given date. With the descending order, the
            // first row is the latest one.
            buff.append( " and trunc(m.read_dt) <= to_date(?,'YYYY-MM-DD') ");
            buff.append(" order by  m.read_dt desc ");
            
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, mrvo.getInstallationId());
            stmt.setString(2, mrvo.getNetwork());
            stmt.setString(3, mrvo.getReadDt());
            
            // Execute the statement
            rs = stmt.executeQuery();
            
            // the first row holds the latest reading
            String measurandIdRow1= null;
            // Only the first row fills the main fields. All later rows are only looked at for the
            // second measurand.
            if (rs.next()) {
                mr = new MeterReadingVO();

                String tmpstr = "";

                tmpstr = rs.getString(1);
                mr.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                mr.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                mr.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                mr.setMeterReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(5);
                mr.setConsumption(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                mr.setReadBy(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                mr.setMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mr.setReadingType(rs.wasNull() ? "" : tmpstr);
                // The measurand id is read without a null check. If it is null, the
                // second-measurand values below are never filled.
                measurandIdRow1= rs.getString(9);
                tmpstr = rs.getString(10);
                mr.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                 // The meter time frame column is stored as the counter number.
                 tmpstr = rs.getString(11);
                mr.setCounterNo(rs.wasNull() ? "" : tmpstr);
                
                
            }

            // look for a row with the same read date from another measurand
            while (rs.next()) {
                
                String dateRow2 = null;
                String measurandIdRow2 =null;
                String tmpstr = "";
                dateRow2 = rs.getString(1);
                measurandIdRow2= rs.getString(9);
                // The comparison uses the full date and time string, so only a reading from the
                // very same second counts as the same date. If the first step found no row, the
                // read date is unset and the loop cannot match.
                if(dateRow2!=null && dateRow2.equals(mr.getReadDt())){
                    // A row from the same measurand as the first row is skipped, so the LL fields
                    // only ever hold another measurand's values.
                    if(measurandIdRow1 != null && measurandIdRow2 != null && !measurandIdRow1.equals( measurandIdRow2)){
                        tmpstr = rs.getString(4);
                        mr.setMeterReadingLL(rs.wasNull() ? "" : tmpstr);
                        tmpstr = rs.getString(5);
                        mr.setConsumptionLL(rs.wasNull() ? "" : tmpstr);
                        tmpstr = rs.getString(10);
                        mr.setRegistrationDateLL(rs.wasNull() ? "" : tmpstr);
                        tmpstr = rs.getString(11);
                        mr.setCounterNoLL(rs.wasNull() ? "" : tmpstr);
                        // Only the first matching row is used.
                        break;
                    }
                }
                
            }
          
            
            
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Close ResultSet, Statement and Connection
            closeSocket(rs, stmt, conn);
        }

        return mr;
    }
    /**
     * Checks whether there are readings on or after the given date.
     */
    public boolean isReadAfterDate(String installationId,
            String network,
            String readAfterDate,
            String createDateToExclude,
            String[] readingTypesToExclude) throws ParameterException, LogicException, DAOException,
            DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        MeterReadingVO mr = new MeterReadingVO();
        boolean isReadAfterDate = false;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            // get connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(200);
            // count(*) always returns exactly one row, so the result depends only on its value.
            buff.append(" select count(*) ");
            buff.append(" from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, ");
            buff.append(" matvadm.reading_type_vw rt, matvadm.measurand_vw me ");
            buff.append(" where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append(" and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append(" and me.id_measurand = m.id_measurand ");
            buff.append(" and me.id_facility = ? ");
            buff.append(" and me.id_net_area = ? ");
            // The read date must be in YYYY-MM-DD form for to_date.
            buff.append(" and m.trunc(m.read_dt) >= to_date(?,'YYYY-MM-DD') ");
            // skip readings created on the given date
            if (createDateToExclude != null && (!createDateToExclude.equals(""))) {
                // This optional placeholder comes right after the three fixed ones. The binding
                // below checks the same condition so the two stay in step.
                buff.append(" and to_char(m.created,'YYYY-MM-DD') != ?");
            }

            // skip the given reading types
            if (readingTypesToExclude != null) {
                // One placeholder is added per excluded type, separated by commas. For example,
                // two types give "not in (?,?) ".
                buff.append(" and m.ID_READING_TYPE not in (");
                for (int i = 0; i < readingTypesToExclude.length; i++) {
                    buff.append("?");
                    if (i != readingTypesToExclude.length - 1) {
                        buff.append(",");
                    }
                }
                buff.append(") ");
            }

            buff.append(" order by  m.read_dt desc ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, installationId);
            stmt.setString(2, network);
            stmt.setString(3, readAfterDate);
            // Binding continues after the three fixed placeholders, in the same order the clauses
            // were appended. For example, with a create date and two types, the date takes index 4
            // and the types take 5 and 6.
            int paramIndex = 4;
            if (createDateToExclude != null && (!createDateToExclude.equals(""))) {
                stmt.setString(paramIndex++, createDateToExclude);
            }
            if (readingTypesToExclude != null) {
                for (int i = 0; i < readingTypesToExclude.length; i++) {
                    stmt.setString(paramIndex++, String.valueOf(readingTypesToExclude[i]));
                }
            }

            // Execute the statement
            rs = stmt.executeQuery();


            // Returning from inside the try block still runs the finally block, so the connection
            // is closed.
            if (rs.next()) {
                int nr = rs.getInt(1);
                if (nr == 0) {
                    return false;
                }
                return true;

            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id "
                    + installationId
                    + "skulle hämtas från databasen.", sqlEx.getMessage(),
                    getClass().getName() + ".getMeterReadingsByInstallation()",
                    "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Close ResultSet, Statement and Connection
            closeSocket(rs, stmt, conn);
        }

        // This is reached only if the count query returned no row.
        return isReadAfterDate;
    }

    /**
     * Returns true if the latest measuring method for the installation and
     * net area is 'Z02', or if it is 'Z01' and there is a reading on the
     * given date; otherwise false.
     */
    public boolean checkMeterReadingByInstallationAndDate(String installationId,
            String netArea,
            String readDt) throws ParameterException, LogicException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean exist = false;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            // get connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            // Write a query that selects the necessary columns for the value
            // object
            StringBuffer buff = new StringBuffer(150);
            // This reads the measuring method. Only the newest entry, by FROM_DT, is used.
            buff.append("select md.ID_MEAS_METHOD ");
            buff.append("from  ");
            buff.append("matvadm.MEASURAND_DETAIL_VW md, ");
            buff.append("matvadm.measurand_vw me ");
            buff.append("where  ");
            buff.append("md.id_measurand = me.id_measurand ");
            buff.append("and me.id_facility = ? ");
            buff.append("and me.id_net_area = ? ");
            buff.append(" order by md.FROM_DT DESC");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, installationId);
            stmt.setString(2, netArea);

            // Execute the statement
            rs = stmt.executeQuery();

            String method = null;
            if (rs.next()) {
                method = rs.getString(1);
            }

            // The first result set and statement are closed here because the variables are reused
            // for the second query. The finally block closes only whatever they refer to last.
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

            // Z02 counts as present without looking at any readings.
            if (method != null && method.equals("Z02")) {
                exist = true;
            }
            else if (method != null && method.equals("Z01")) {
                StringBuffer buff2 = new StringBuffer(150);
                buff2.append("select m.METER_READING ");
                buff2.append("from matvadm.meter_reading_vw m, ");
                buff2.append("matvadm.measurand_vw me ");
                buff2.append("where ");
                buff2.append("me.id_facility = ? ");
                buff2.append("and me.id_net_area = ? ");
                buff2.append("and me.id_measurand = m.id_measurand ");
                // The read date is compared as YYYY-MM-DD text, so the time of day is ignored.
                buff2.append("and to_char(m.read_dt,'YYYY-MM-DD') = ?");

                stmt = conn.prepareStatement(buff2.toString());
                stmt.setString(1, installationId);
                stmt.setString(2, netArea);
                stmt.setString(3, readDt);
                // Execute the statement
                rs = stmt.executeQuery();

                if (rs.next()) {
                    exist = true;
                }
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när datan för anläggningen med id "
                    + installationId
                    + "skulle hämtas från databasen.", sqlEx.getMessage(),
                    getClass().getName() + ".getMeterReadingsByInstallation()",
                    "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Close ResultSet, Statement and Connection
            closeSocket(rs, stmt, conn);
        }

        // The result is false when no method is found, when the method is neither Z02 nor Z01, or
        // when a Z01 installation has no reading on that day.
        return exist;
    }


 /**
   * Finds out the maximum power that has occurred during a measuring period for a measure point.
   * @param measurandId The id for the measure point that you're interested in.
   * @param readDate The date that you are looking at (date as 'YYYY-MM-DD').
   * @param civo The object that gets the maximum power and its date.
   * @return The given object with maximum power and maximum power date set.
   */
  public CompositeInstallationVO getMaxPower(String measurandId, String readDate, CompositeInstallationVO civo) 
        throws ParameterException, DAOException, LogicException {
    ResultSet latestRS = null;
    CallableStatement cstmt = null;
    String procCall = "{ ? = call matvadm.Calc_Hour_Value_Pkg.Get_Max_Power_F(?,to_date(?,'YYYY-MM-DD'),?,?)}";
    ConnectionFactory connFty = null;
    Connection conn  = null;
    try {
        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("MeterDB");
      cstmt = conn.prepareCall(procCall);
      cstmt.registerOutParameter(1,Types.INTEGER);
      cstmt.registerOutParameter(4,Types.INTEGER);  
            cstmt.registerOutParameter(5,Types.TIMESTAMP);
      // measurandId must be a whole number; a non-numeric value throws NumberFormatException,
      // which none of the catch blocks here handle.
      cstmt.setInt(2,Integer.parseInt(measurandId));
      cstmt.setString(3,readDate);
      cstmt.execute();
      int result = cstmt.getInt(1);
      // A nonzero return from the stored function means a logical failure; the explanatory text is
      // then fetched from Output_Pkg on the same connection and thrown as a LogicException instead
      // of reading the out parameters.
      if(result!=0) {
        // The first statement is closed before cstmt is reassigned, otherwise it would never reach
        // closeSocket in the finally block.
        cstmt.close();
        cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
        cstmt.registerOutParameter(1,Types.VARCHAR);
        cstmt.setString(2,"");
        cstmt.execute();
        throw new LogicException(cstmt.getString(1));

      }
      // Out parameter 4 is registered as INTEGER but read as a string, so the max power reaches
      // the VO as its text form.
      civo.setMaxPower(cstmt.getString(4));
           // A missing max power timestamp is stored as an empty string rather than null.
           if (cstmt.getTimestamp(5) != null) {
              civo.setMaxPowerDate(KSSUtil.getOracleDateTimeAsString(cstmt.getTimestamp(5)));
           } else {
              civo.setMaxPowerDate("");
            }
    } catch (SQLException sqlEx) {
        // Only SQLException and ConnectionFactoryException are wrapped; the LogicException thrown
        // above passes through unchanged.
        throw new DAOException("Ett databasfel uppstod när maxeffekt skulle hämtas.",sqlEx.getMessage(), getClass().getName()
            +".getMaxPower()","Mätvärdesdatabasen",sqlEx);
    } catch (ConnectionFactoryException e) {
        throw new DAOException(e);
    } finally {
        closeSocket(latestRS,cstmt,conn);
    }
    return civo;
  }
/**
   * Returns the measurand units, ordered by unit order.
   * @return
   * Collection list of the different units
   * @throws DAOException will be thrown if something went wrong with the SQL-Query!
   */
  public Collection getMeasurandUnitList() throws DAOException {

    Statement stmt = null;
    ResultSet results = null;
    ConnectionFactory connFty = null;
    Connection conn  = null;
    try
    {
      connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
      stmt = conn.createStatement();
      String query = " select id_unit, name, id_utility from matvadm.unit_vw order by unit_order ASC";
      results = stmt.executeQuery(query);

      // The initial capacity is only a sizing hint; the list grows with the number of rows and is
      // empty when the view has none.
      Vector list = new Vector(24);

      while (results.next())
      {
        ListBoxBeanData unit = new ListBoxBeanData();
        unit.setId(results.getString(1));
        unit.setName(results.getString(2));
        unit.setDescription(results.getString(3));
        list.addElement(unit);
      }
      return list;
    } catch (Exception ce) {
            throw new DAOException("Ett databasfel uppstod när listan över enheter skulle hämtas från mätvärdesdatabasen.", ce.getMessage(),
                getClass().getName()+".getMeasurandUnitList()","Mätvärdesdatabasen",ce);
    } finally {
        closeSocket(results,stmt,conn);
    }
  }
  /**
   * Ta bort mätpunktnummer och dess export id:n
   * @param exportVO            Mätpunkts id
   * @exception ParameterException, LogicException, DAOException
   */
 public void deleteExportMeasurand(ExportMeasurandVO exportVO) throws ParameterException, LogicException, DAOException {
    // The guard checks the measurand id, but the stored function is called with
    // getIdExportMeasurand, which must also parse as an integer.
    if(exportVO.getMeasurandId() == null || exportVO.getMeasurandId().equals("")) {
        Vector v = new Vector(1);
        v.add ("Ingen mätpunkt angavs när export skulle raderas!");
        ParameterException pex = new ParameterException(v);
        throw pex;
    }
    CallableStatement cstmt = null;
    String procCall = "{ ? = call matvadm.export_pkg.delete_F(?)}";
    ConnectionFactory connFty = null;
    Connection conn  = null;
    try {
        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("MeterDB");
      cstmt = conn.prepareCall("{ ? = call matvadm.export_pkg.delete_F(?)}");
                
        cstmt.registerOutParameter(1,Types.INTEGER);
                
        // A missing or non-numeric export id throws NumberFormatException, which escapes without
        // being wrapped as a DAOException.
        cstmt.setInt(2,Integer.parseInt(exportVO.getIdExportMeasurand()));
       
        cstmt.execute();
        int result = cstmt.getInt(1);

        if(result!=0) {
             cstmt.close();
             cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
             cstmt.registerOutParameter(1,Types.VARCHAR);
             cstmt.setString(2,"test"); //category
             cstmt.execute();
             throw new LogicException(cstmt.getString(1));
        }
    } catch (LogicException le) {
        throw le;
    } catch(SQLException sqlEx) {
        throw new DAOException("Ett databasfel uppstod när databasanrop för att radera export rad.",
            sqlEx.getMessage(), this.getClass().getName()+".deleteExportMeasurand()",
            "Mätvärdesdatabasen",sqlEx);
    } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
             closeSocket(cstmt,conn);
        }
    }
    
 
     /**
   * Uppdatera id/id:n
   * @param exportVO Mätpunkts id
   * @exception ParameterException, LogicException, DAOException
   */
  public void updateExportMeasurand(ExportMeasurandVO exportVO) throws ParameterException, LogicException, DAOException {
    if(exportVO.getMeasurandId() == null || exportVO.getMeasurandId().equals("")) {
        Vector v = new Vector(1);
        v.add("Ingen mätpunkt angavs för att spara debiteringssystem på!");
        ParameterException pex = new ParameterException(v);
        throw pex;
    } else {

      CallableStatement cstmt = null;
      String procCall = "{ ? = call matvadm.Export_Pkg.Update_F(?, ?, to_date(?,'YYYY-MM-DD'))}";
      ConnectionFactory connFty = null;
      Connection conn = null;
      try {
          connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
          FormatDate formatDate = new FormatDate();
          // A non-empty end date is normalised through FormatDate before use; a null result means
          // it could not be parsed and is reported as a ParameterException.
          if (exportVO.getEndDate() != null && !exportVO.getEndDate().equals("")) {
              exportVO.setEndDate(formatDate.formatDate(exportVO.getEndDate()));
              if (exportVO.getEndDate() == null) {
                  throw new ParameterException("Slutdatum är felaktigt ifyllt.");
              }
          }  
        cstmt = conn.prepareCall("{ ? = call matvadm.Export_Pkg.Update_F(?, ?, to_date(?,'YYYY-MM-DD'))}");
        cstmt.registerOutParameter(1, Types.INTEGER);

        cstmt.setInt(2, Integer.parseInt(exportVO.getIdExportMeasurand()));
        // Both the export id and the external system id must parse as integers; otherwise
        // NumberFormatException escapes unwrapped.
        cstmt.setInt(3, Integer.parseInt(exportVO.getIdExternalSystem()));
        // An empty end date is sent as SQL NULL, which clears the stop date instead of passing an
        // empty string to to_date.
        if (exportVO.getEndDate() != null && !exportVO.getEndDate().equalsIgnoreCase("")) {
            cstmt.setString(4, exportVO.getEndDate());
        } else {
            cstmt.setNull(4, Types.DATE);
        }
     
        cstmt.execute();
        int result = cstmt.getInt(1);
        if(result!=0) {
          cstmt.close();
          cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
          cstmt.registerOutParameter(1,Types.VARCHAR);
          cstmt.setString(2,"category");
          cstmt.execute();
          throw new LogicException("Logiskt fel när debiteringssystem skulle updateras: "+cstmt.getString(1));

        }
       
      } catch (LogicException le) {
          throw le;
      } catch (SQLException sqlEx) {
          throw new DAOException(sqlEx);
      } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
          closeSocket(cstmt,conn);
      }
    }
  }

    
      /**
       * Fills the given VO from the row matching its export id; if no row matches, the VO is
       * returned unchanged and no exception is thrown.
       */
      public ExportMeasurandVO getExportMeasurand(ExportMeasurandVO emvo) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            buff.append("select em.id_export_measurand, em.id_measurand, em.id_export_valuetype, em.id_external_system, em.start_dt, em.stop_dt from matvadm.EXPORT_MEASURAND_VW em WHERE id_export_measurand = ?");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, emvo.getIdExportMeasurand());
            rset = stmt.executeQuery();

            // Columns are read in select-list order through the pre-incremented index, so the
            // setter order must match the column order in the query.
            if (rset.next()) {
                int i = 0;
                emvo.setIdExportMeasurand(rset.getString(++i));
                emvo.setMeasurandId(rset.getString(++i));
                emvo.setIdExportValuetype(rset.getString(++i));
                emvo.setIdExternalSystem(rset.getString(++i));
                emvo.setStartDate(rset.getString(++i));
                emvo.setEndDate(rset.getString(++i));
            }
        } catch (SQLException sqlEx) {
                throw new DAOException("Ett databasfel uppstod när enextn mätpunkt skulle hämtas.",sqlEx.getMessage()
                                        , getClass().getName() + ".getExportMeasurand", "Mätvärdesdatabasen",sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rset,stmt,conn);
        }
        return emvo;
      }   

  /**
   * Unlike the id lookup, this variant throws DataNotFoundException when no export row matches all
   * three keys; only the first match is used if several exist.
   */
  public ExportMeasurandVO getExportMeasurand(String measuandId, String exportValuetypeId, String externalSystemId) throws DAOException, DataNotFoundException {
    PreparedStatement stmt = null;
    ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        ExportMeasurandVO emvo = new ExportMeasurandVO();
        ConnectionFactory connFty = null;
        Connection conn = null;
    try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            buff.append("select em.id_export_measurand, em.id_measurand, em.id_export_valuetype, em.id_external_system, em.start_dt, em.stop_dt from matvadm.EXPORT_MEASURAND_VW em WHERE em.id_measurand = ? and em.id_export_valuetype = ? and em.id_external_system = ?");
        stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, measuandId);
            stmt.setString(2, exportValuetypeId);
            stmt.setString(3, externalSystemId);
            rset = stmt.executeQuery();

            if (rset.next()) {
                int i = 0;
                emvo.setIdExportMeasurand(rset.getString(++i));
                emvo.setMeasurandId(rset.getString(++i));
                emvo.setIdExportValuetype(rset.getString(++i));
                emvo.setIdExternalSystem(rset.getString(++i));
                emvo.setStartDate(rset.getString(++i));
                emvo.setEndDate(rset.getString(++i));
            } else {
                throw new DataNotFoundException("Det finns ingen exportmätpunkt för de angivna kriterierna. (Mätpunkt: "+measuandId+", exporttyp: "+exportValuetypeId+", externt system: "+externalSystemId+").");
            }
    } catch (SQLException sqlEx) {
        throw new DAOException(sqlEx);
    } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rset,stmt,conn);
    }
        return emvo;
  }   
   
  /**
   * Gets the latest export id's which has not been terminated if it has been provided.
   * @param emvo
   * @param active
   * @return
   * @throws DAOException will be thrown if something went wrong with the SQL-Query!
   */
  public ExportMeasurandVO getLatestExportMeasurand(ExportMeasurandVO emvo, boolean active) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            buff.append("select em.id_export_measurand, em.id_measurand, em.id_export_valuetype, em.id_external_system, em.start_dt, em.stop_dt from matvadm.EXPORT_MEASURAND_VW em WHERE id_measurand = ?");
            // With active set, only rows without a stop date are considered. The query has no
            // ORDER BY, so "latest" is simply the first row the view returns.
            if(active) {
                buff.append(" and em.stop_dt is null");
            }
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, emvo.getMeasurandId());
            rset = stmt.executeQuery();

            // With no matching row the passed VO comes back untouched, so callers cannot tell a
            // miss from a hit by the return value alone.
            if (rset.next()) {
                int i = 0;
                emvo.setIdExportMeasurand(rset.getString(++i));
                emvo.setMeasurandId(rset.getString(++i));
                emvo.setIdExportValuetype(rset.getString(++i));
                emvo.setIdExternalSystem(rset.getString(++i));
                emvo.setStartDate(rset.getString(++i));
                emvo.setEndDate(rset.getString(++i));
            }
        } catch (SQLException sqlEx) {
                throw new DAOException("Ett databasfel uppstod när enextn mätpunkt skulle hämtas.",sqlEx.getMessage()
                                        , getClass().getName() + ".getExportMeasurand", "Mätvärdesdatabasen",sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rset,stmt,conn);
        }
        return emvo;
      }
  
  /**
   * Corrects the meter reading by calling the function Meter_Reading_Client_Pkg.CORRECTION_UPDATE_F(..).
   *
   * @param reading object which keeps information about the corrected values
   * that should be used in the correction update.
   */
  public void correctMeterReading(MeterReadingVO reading) throws DAOException, LogicException, ParameterException {
      // The current reading type is passed as the type before the change, so this overload
      // corrects without changing the reading type.
      correctMeterReading(reading, reading.getReadingType());
  }
  
    /**
     * Corrects the meter reading by calling the function Meter_Reading_Client_Pkg.CORRECTION_UPDATE_F(..).
     * 
     * @param reading  to use in the correction update as input values.
     * @param reagingTypeBeforeChange The reading type before the change.
     * @throws DAOException
     * @throws LogicException
     * @throws ParameterException
     */
    public void correctMeterReading(MeterReadingVO reading,String reagingTypeBeforeChange) 
                        throws DAOException, LogicException, ParameterException {
      
     
        CallableStatement cstmt = null;     
        int intMeasurand = 0;
        int intReading = 0;
		// Both numeric fields are checked before any throw, so one ParameterException reports
		// every invalid input together.
		Vector paramErrs = new Vector(2);

     try
     {
         if (reading.getMeasurandId() != null && !reading.getMeasurandId().equalsIgnoreCase("")) {
                intMeasurand =  Integer.parseInt(reading.getMeasurandId());
            } else {
                paramErrs.add("Mätpunktsid angavs ej vid anrop till funktionen för rätta mätarställning");
            }
        } catch (NumberFormatException e) {
            paramErrs.add("Det angivna mätpunktsid '" + reading.getMeasurandId() + "' är inte ett heltal.");            
        }

        try {
            if (reading.getMeterReading() != null && !reading.getMeterReading().equalsIgnoreCase("")) {
                intReading = Integer.parseInt(reading.getMeterReading());
            } else {
                paramErrs.add("Ingen mätarställning angavs vid anrop till funktionen för rätta mätarställning");
            }
        } catch (NumberFormatException e) {
            paramErrs.add("Den angivna mätarställningen '" + reading.getMeterReading() + "' är inte ett heltal.");
        }
        // Validation finishes before a connection is taken, so bad input never opens a database
        // connection.
        if (paramErrs.isEmpty()==false) {
            throw new ParameterException(paramErrs);
        }


                   String procCall = "{ ? = call matvadm.Meter_Reading_Client_Pkg.CORRECTION_UPDATE_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,?,?,?,?,?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}";

        ConnectionFactory connFty = null;
        Connection conn  = null;
        try
        {
           
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("MeterDB");

          cstmt = conn.prepareCall("{ ? = call matvadm.Meter_Reading_Client_Pkg.CORRECTION_UPDATE_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,?,?,?,?,?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}");

         cstmt.registerOutParameter(1,Types.INTEGER);
    
         cstmt.setInt(2,intMeasurand);
         cstmt.setString(3,reading.getReadDt());
         cstmt.setString(4,reading.getReadingType()); 
         cstmt.setString(5,reagingTypeBeforeChange);
            // Any non-empty start reading other than "Y" in any case is sent as "N"; only an empty
            // or null value becomes SQL NULL.
            if(reading.getStartReading()!=null && !reading.getStartReading().equalsIgnoreCase("") ) {
                cstmt.setString(6,reading.getStartReading().equalsIgnoreCase("Y") ? "Y" : "N");
            } else {
                cstmt.setNull(6,Types.VARCHAR);
            }

            // Reason "4" maps to 4 for parameter 7 and every other reason to 6; getMeterReason
            // must not be null, and it must be numeric for parameter 8.
            if(!reading.getMeterReason().equals("4")) {
                cstmt.setInt(7,6);
            } else {
                cstmt.setInt(7,4);
            }

           cstmt.setInt(8,Integer.parseInt(reading.getMeterReason()));
           cstmt.setInt(9,intReading);

            // Consumption and the number of laps are optional; empty values go as SQL NULL, but
            // non-numeric text throws NumberFormatException unwrapped.
            if(reading.getConsumption()!=null && !reading.getConsumption().equalsIgnoreCase("") ) {
                cstmt.setInt(10,Integer.parseInt(reading.getConsumption()));
            } else {
                cstmt.setNull(10,Types.INTEGER);                
            }
            
            cstmt.setString(11,reading.getIgnoreValidation());

            if(reading.getNumberOfLaps()!=null && !reading.getNumberOfLaps().equalsIgnoreCase("") ) {
                int oldNumberOfLapsInt = Integer.parseInt(reading.getNumberOfLaps());
                cstmt.setInt(12, oldNumberOfLapsInt);
            } else {
                cstmt.setNull(12, Types.INTEGER);                
            }

            //Name of the system that calls this correction
            if(reading.getExternalSystemName()!=null && !reading.getExternalSystemName().equalsIgnoreCase("") ) {
             cstmt.setString(13, reading.getExternalSystemName());
            } else {
                cstmt.setString(13, getUser());
            }

            //The user that has done this correction
            if(reading.getExternalReadBySign()!=null && !reading.getExternalReadBySign().equalsIgnoreCase("") ) {
                cstmt.setString(14, reading.getExternalReadBySign()); 
            } else {
                cstmt.setString(14, getUser());
            }
            
            // A blank registration date is replaced by the current date and time, which must match
            // the 'YYYY-MM-DD HH24:MI:SS' mask used in the call.
            if(StringUtil.isBlank(reading.getRegistrationDate())) {
              cstmt.setString(15,XDINUtil.getDateTimeAsString());  
            } else {
              cstmt.setString(15, reading.getRegistrationDate());  
            }
            
            cstmt.execute();
            int result = cstmt.getInt(1);

           if(result!=0) {
             cstmt.close();
             cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
             cstmt.registerOutParameter(1,Types.VARCHAR);
             cstmt.setString(2,"");
             cstmt.execute();
             String errorMsg = cstmt.getString(1);
             cstmt.close();
             
             // Felmeddelande 1027 kräver bekräftelse
            cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}"); 
            cstmt.registerOutParameter(1,Types.INTEGER);
            cstmt.execute();
            
            // Error number 1027 is the only failure that becomes a QueryForceCaseException
            // carrying the code under "confirmCode", so the caller can ask the user to confirm and
            // retry; every other nonzero result ends as a plain LogicException.
            if(cstmt.getInt(1) == 1027) {
                HashMap h = new HashMap();
                Vector v = new Vector(1);
                h.put("confirmCode", String.valueOf(cstmt.getInt(1)));
                v.addElement(h);
  
                throw new QueryForceCaseException(errorMsg, v, 4);
            } else {
                 throw new LogicException(errorMsg);               
            }            
           }                       
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när mätarställningen skulle ändras.",
            sqlEx.getMessage(), getClass().getName() + ".correctMeterReading()",
            "Mätvärdesdatabasen",sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {

         closeSocket(cstmt,conn);
        }     
  }   

  /**
   * Stoppar en aktuell mätare med angivna parametrar
   * @param measurandId Mätpunkts id
   * @param endReading Mätarställning i slutet av perioden
   * @param endDate Slutdatum för mätarens aktualitet
   * @param ignoreValidation Läs avstämningtillåtelse flagga
   * @param counterNo Mätarnummer
   * @param readingTypeId Mätarställningstyp id
   * @param numberOfLaps Antal varv
   * @exception ParameterException
   *            LogicException
   *            DAOException
   */
  public void stopMeasurand(String measurandId, String endReading, String endDate, String ignoreValidation, String counterNo, String readingTypeId, String numberOfLaps) throws ParameterException, LogicException, DAOException {
      // Delegates with a null final argument to the overload that takes one more parameter.
      stopMeasurand(measurandId, endReading, endDate, ignoreValidation, counterNo, readingTypeId, numberOfLaps, null);
  }

    /**
     * Stops a measurand at the given end reading and date through a stored function. Missing id or
     * reading is reported together in a single ParameterException before any connection is opened.
     */
    public void  stopMeasurand ( String measurandId,
                                  String endReading,
                                  String endDate,
                                  String ignoreValidation,
                                  String counterNo, String readingTypeId,
                                  String numberOfLaps, Integer capacityDecimal)
      throws ParameterException, LogicException, DAOException {
        //Behandla inparametrar
        Vector v = new Vector(1);
        if (measurandId == null || measurandId.equals(""))
            v.add("Ingen m\u00e4tpunkt angavs n\u00e4r m\u00e4tpunkt skulle avslutas!");
        
        if (endReading == null || endReading.equals(""))
            v.add("Ingen st\u00e4llning angavs n\u00e4r m\u00e4tpunkt skulle avslutas!");
        if (v.size()>0)
          throw new ParameterException(v);
        //Skapa anropsstatement
        CallableStatement cstmt = null;
        // Positional binding depends on this text: the return code is index 1, the six plain
        // arguments are 2 to 8 (the end date string is 4), and the second to_date takes the
        // current time at index 9. Both dates must arrive as 'YYYY-MM-DD HH24:MI:SS', e.g.
        // "2020-01-31 00:00:00", or Oracle rejects the call.
        String procCall = "{ ? = call matvadm.measurand_pkg.Stop_Meter_F(?,?,to_date(?,'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}";
        
        // The capacity decimal is passed only when given, so a null value selects the
        // nine-argument form and index 10 is never bound; the two branches further down must stay
        // in step with this choice.
        if (capacityDecimal != null)
              procCall = "{ ? = call matvadm.measurand_pkg.Stop_Meter_F(?,?,to_date(?,'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'), ?)}";     
        
        ConnectionFactory connFty  = null;
        Connection conn  = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            cstmt = conn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            // Integer.parseInt and Double.parseDouble throw NumberFormatException on non-numeric
            // input, and nothing here catches it, so it propagates unwrapped. Only null and empty
            // values are rejected above.
            cstmt.setInt(2, Integer.parseInt(measurandId));
            cstmt.setDouble(3, Double.parseDouble(endReading));
            cstmt.setString(4, endDate);
            cstmt.setString(5, ignoreValidation);
            cstmt.setString(6, getUser());
	        cstmt.setString(7, readingTypeId);
            if (numberOfLaps != null && !numberOfLaps.equalsIgnoreCase("")){
                int numberOfLapsInt = (Integer.parseInt(numberOfLaps));
                cstmt.setInt(8, numberOfLapsInt);
            }else
                cstmt.setNull(8, Types.INTEGER);
	
    	    cstmt.setString(9,com.lannezo.util.XDINUtil.getDateTimeAsString());
	    
            if (capacityDecimal != null){
    	      cstmt.setInt(10, capacityDecimal.intValue());
            }
    	
            cstmt.execute();
            int result = cstmt.getInt(1);
            // A non-zero return code means the procedure refused the stop; the reason is read back
            // afterwards from the message package on the same connection, so the connection must
            // not be released before then.
            if (result != 0) {
                cstmt.close();
                Vector errorVect = new Vector(1);
                HashMap h = new HashMap();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "test");
                cstmt.execute();
                // The confirm message puts the counter number on its own line ahead of the
                // database text; the backslash is escaped, so the result holds a literal "\n"
                // sequence rather than a newline.
                h.put("confirmMsg", "R\u00e4kneverk nr " + counterNo + "\\n" +  cstmt.getString(1));
                String errorMsg = cstmt.getString(1);
                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1, Types.INTEGER);
                cstmt.execute();
                // Message number 1027 asks the caller to confirm and retry, so the message goes
                // back inside a QueryForceCaseException with the confirm code. Number 1146 is
                // accepted and the method returns normally as if the stop succeeded; any other
                // number becomes a LogicException.
                if (cstmt.getInt(1) == 1027){
                    h.put("confirmCode", String.valueOf(cstmt.getInt(1)));
                    v.addElement(h);
                    
                    throw new QueryForceCaseException(errorMsg, v, 4);
                }else if (cstmt.getInt(1) != 1146) {
                    throw new LogicException("Logiskt fel vid avslut av m\u00e4tpunkt: " + errorMsg, errorVect);
                }

            }
        } catch (LogicException le) {
            throw le;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när databasanrop för att avsluta en mätpunkt."
                                                , sqlEx.getMessage()
                                                , getClass().getName()+".stopMeasurand()"
                                                , "Mätvärdesdatabasen"
                                                , sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }
    
    public void  deleteMeasurand (String measurandId)
    throws DAOException, LogicException, ParameterException {
        CallableStatement cstmt = null;
        int intMeasurandId;
        String procCall = "{ ? = call MATVADM.MEASURAND_PKG.DELETE_F( ? ) }";
        try {
            // The id is parsed before a connection is taken, so an invalid id never costs a
            // database round trip.
            intMeasurandId = Integer.parseInt(measurandId);
        } catch (NumberFormatException e) {
            throw new ParameterException("Mätpunktsid " + measurandId +
                                         " måste vara ett giltigt heltal.");
        }
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            cstmt = conn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setInt(2, intMeasurandId);
            cstmt.execute();
            int result = cstmt.getInt(1);
            // Any non-zero result is turned into a LogicException carrying the text from GetMsg_F.
            // Unlike stopMeasurand, the message number is never inspected here.
            if (result != 0) {
                cstmt.close();
                cstmt =
                    conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                throw new LogicException(cstmt.getString(1));
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }    


    /**
     * Finds a measurand only when it has a start reading marked 'Y'. A measurand with no start
     * reading counts as missing and raises DataNotFoundException.
     */
    public void findMeasurandByPK(String measurandId)
		  throws DAOException, ConstraintException, DataNotFoundException {
		  PreparedStatement pst = null;
		  ResultSet rset = null;
        ConnectionFactory connFty  = null;
        Connection conn  = null;	  
    	 try {
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("MeterDB");
          StringBuffer sql = new StringBuffer();
          sql.append("SELECT m.ID_MEASURAND FROM MATVADM.MEASURAND_VW m, matvadm.meter_reading_vw mr ");
          sql.append("WHERE mr.id_measurand = m.id_measurand and mr.is_start_reading='Y' ");
          sql.append("AND m.ID_MEASURAND = ? ");	
          
          pst = conn.prepareStatement(sql.toString());			
		      pst.setString(1, measurandId);
          rset = pst.executeQuery();
          if (!rset.next())
		        throw new DataNotFoundException("Mätpunkten saknas");
		  } catch (DataNotFoundException e) {
          throw e;
      } catch (Exception e) {
        throw new DAOException("Error while trying to find MeasurandByPK", String.valueOf(999), 
                               String.valueOf(999),
                               "DATABASE_NAME: OracleMeasuradnDAO.findMeasurandByPK: - Exception", e);
		  } finally {
				closeSocket(rset, pst, conn);
		  }
    }
    
    /**
     * Succeeds only when an export row exists for this exact combination of measurand, value type
     * and external system; otherwise it throws DataNotFoundException.
     */
    public void findExportMeasurandByPK(String measurandId, String exportValuetypeId, String externalSystemId)
		  throws DAOException, ConstraintException, DataNotFoundException {
		  PreparedStatement pst = null;
		  ResultSet rset = null;
        ConnectionFactory connFty  = null;
        Connection conn  = null;	  
    	 try {
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("MeterDB");
          pst = conn.prepareStatement("SELECT ID_EXPORT_MEASURAND FROM MATVADM.EXPORT_MEASURAND_VW WHERE ID_MEASURAND = ? and id_export_valuetype = ? and id_external_system = ? ");
		    pst.setString(1, measurandId);
        pst.setString(2, exportValuetypeId);
        pst.setString(3, externalSystemId);
        rset = pst.executeQuery();
        if (!rset.next())
		      throw new DataNotFoundException("Export saknas");
		  } catch (DataNotFoundException e) {
          throw e;
      } catch (Exception e) {
        throw new DAOException("Error while trying to find ExportMeasurandByPK", String.valueOf(999), 
                               String.valueOf(999),
                               "DATABASE_NAME: OracleMeasuradnDAO.findExportMeasurandByPK: - Exception", e);
		  } finally {
				closeSocket(rset, pst, conn);
		  }
    }

    /**
     * Fills the given value object from the first reading on the installation's read day, matching
     * on the date part only. If no row is found, the object comes back unchanged and no exception
     * is thrown. SQL nulls are stored as empty strings.
     */
    public MeterReadingVO getStartMeterReadingByInstallationId (MeterReadingVO mrvo)
    throws ParameterException, LogicException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            StringBuffer buff = new StringBuffer(150);
            buff.append("select mrv.id_measurand, to_char(mrv.read_dt, 'YYYY-MM-DD HH24:MI:SS'), ") ;
            buff.append("mrv.id_reading_type, mrv.meter_reading, to_char(mrv.registration_date, 'YYYY-MM-DD HH24:MI:SS') ");
            buff.append("from matvadm.meter_reading_VW mrv, matvadm.MEASURAND_VW mv ");
            buff.append("where mv.id_facility = ? ");
            buff.append("AND mrv.id_measurand = mv.id_measurand ");
            // trunc drops the time from read_dt, so the value passed in must be a 'YYYY-MM-DD'
            // date, e.g. "2020-01-31", with no time part.
            buff.append("and trunc(mrv.read_dt) = to_date(?,'YYYY-MM-DD') ");
	    	
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, mrvo.getInstallationId());
            stmt.setString(2, mrvo.getReadDt());
            rs = stmt.executeQuery();
            if (rs.next()) {
                String tmpstr = rs.getString(1);
                mrvo.setMeasurandId (rs.wasNull()?"":tmpstr);
                tmpstr = rs.getString(2);
                mrvo.setReadDt (rs.wasNull()?"":tmpstr);
                tmpstr = rs.getString(3);
                mrvo.setIdReadingType (rs.wasNull()?"":tmpstr);
                tmpstr = rs.getString(4);
                mrvo.setMeterReading (rs.wasNull()?"":tmpstr);
                tmpstr = rs.getString(5);
                mrvo.setRegistrationDate (rs.wasNull()?"":tmpstr);
            }
      
        } catch (SQLException sqlEx) {
            throw new DAOException(
                                   "Ett databasfel uppstod när datan för mätpunkten med id " +
                                   mrvo.getMeasurandId() + "skulle hämtas från databasen."
                                   , sqlEx.getMessage()
                                   , getClass().getName()+".getMeterReadingsByInstallation()"
                                   , "Mätvärdesdatabasen"
                                   , sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
        return mrvo;
    }
    
    public void meterChange(String measurandId, String counterCode,
                            String oldMeterReading, String newMeterReading,
                            String meterContant, String capacity,
                            String createDate, String ignoreValidation, String readingTypeId,
                            String oldNumberOfLaps,
                            Date startDate, Date stopDate,
                            Integer capacityDecimalOldMeter, Integer capacityDecimalNewMeter) 
      throws ConstraintException, DAOException {
        CallableStatement cstmt = null;
        String procCall =  "{ ? = call matvadm.measurand_pkg.Meter_Change_F(?,?,?,?,?,?,to_date(?,'YYYY-MM-DD HH24:MI:SS'), to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?)}";
        Vector errorvect = new Vector(); 
        FormatDate formatDate = new FormatDate();
        
        ConnectionFactory connFty  = null;
        Connection conn  = null;
        String createDate_old = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            // Without explicit dates, the single create date is normalized and set to midnight,
            // and it serves as both the old meter's stop time and the new meter's start time. With
            // explicit dates, each one is formatted on its own, and a missing one stays as given
            // or as null.
            if (startDate == null && stopDate == null){
    
                if (!StringUtil.isBlank(createDate)) {
                    createDate = formatDate.formatDate(createDate);
                    if (createDate == null) {
                        errorvect.add( "Datumet är felaktigt ifyllt." );
                    }else {
                        createDate = createDate.concat( " 00:00:00" );
                        createDate_old = createDate;
                    }
                }
            }else {
                   if (startDate != null) 
                     createDate = XDINUtil.formatDateToDateTime(startDate);
                   if (stopDate != null)
                     createDate_old = XDINUtil.formatDateToDateTime(stopDate);
            }
            if (measurandId == null || measurandId.equals("")) {
                errorvect.add("Mätpunktsid saknas.");
            }
            if (oldMeterReading == null || oldMeterReading.equals("")) {
                errorvect.add("Den gamla mätarens avslutningsställning saknas.");
            }
            if (newMeterReading == null || newMeterReading.equals("")) {
                errorvect.add("Den nya mätarens startställning saknas.");
            }
            if (meterContant == null || meterContant.equals("")) {
                errorvect.add("Debiteringskonstant saknas.");
            }
            if (capacity == null || capacity.equals("")) {
                errorvect.add("Kapacitet saknas");
            }
            if (readingTypeId == null || readingTypeId.equals("")) {
                errorvect.add("Avläsningstyp saknas");
            }
            // A blank ignoreValidation defaults to "N" instead of being reported as an error.
            if (ignoreValidation == null || ignoreValidation.equals("")) {
                ignoreValidation = "N";
            }
            // All missing-field errors, together with a bad date, are gathered and thrown at once.
            // This happens after a connection has been opened, and the finally block releases it.
            if (errorvect.size() > 0)
                throw new ParameterException(errorvect);
            
            cstmt = conn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setInt(2, Integer.parseInt(measurandId));
            cstmt.setString(3, counterCode);
            cstmt.setDouble(4, Double.parseDouble(oldMeterReading));
            cstmt.setDouble(5, Double.parseDouble(newMeterReading));
            cstmt.setInt(6, Integer.parseInt(meterContant));
            cstmt.setInt(7, Integer.parseInt(capacity));
            cstmt.setString(8, createDate_old);
            cstmt.setString(9, createDate);
            cstmt.setString(10, getUser());
            cstmt.setString(11, getUser());
            cstmt.setString(12, ignoreValidation);
            cstmt.setString(13, readingTypeId);
            if ( oldNumberOfLaps != null && !oldNumberOfLaps.equalsIgnoreCase("") ){
                int oldNumberOfLapsInt = (Integer.parseInt(oldNumberOfLaps));
                cstmt.setInt(14, oldNumberOfLapsInt);
            }else
                cstmt.setNull(14, Types.INTEGER);
            cstmt.setString(15,com.lannezo.util.XDINUtil.getDateTimeAsString());
            // Both decimal counts are unboxed without a null check, so a null value here causes a
            // NullPointerException that is not caught as a database error.
            cstmt.setInt(16, capacityDecimalOldMeter.intValue());
            cstmt.setInt(17, capacityDecimalNewMeter.intValue());
            
            cstmt.execute();
            int result = cstmt.getInt(1);
            if (result != 0) {
                String errorCategory = "";
                Vector v = new Vector(1);
                HashMap h = new HashMap();
                String errorMsg = "";

    
                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, errorMsg);
                cstmt.execute();
                // A null or empty message from the database is replaced with a generic text, so
                // the confirm message is never blank.
                errorMsg = cstmt.getString(1) !=null?cstmt.getString(1):"";
                if (errorMsg.equals(""))
                    errorMsg = "Ett fel har uppstått. Felmeddelande saknas";
                h.put("confirmMsg", errorMsg);
                
                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1, Types.INTEGER);
                cstmt.execute();
                // Same outcome rules as in stopMeasurand: 1027 asks for confirmation, 1146 is
                // accepted as success, and any other number becomes a LogicException.
                if (cstmt.getInt(1) == 1027){
                    h.put("confirmCode", String.valueOf(cstmt.getInt(1)));
                    v.addElement(h);
                    
                    throw new QueryForceCaseException(errorMsg, v, 4);
                }else if (cstmt.getInt(1) != 1146) {
                    throw new LogicException(errorMsg, v);
                }
            }
        } catch (ConstraintException le) {
            throw le;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                                   "Ett databasfel uppstod när databasanrop för att återanvända mätpunkt."
                                   , sqlEx.getMessage()
                                   , getClass().getName()+".meterChange()"
                                   , "Mätvärdesdatabasen"
                                   , sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }
    
    
    public void undoMeterChange (String measurandId)
    throws ConstraintException, DAOException {
        CallableStatement cstmt = null;
        String procCall = "{ ? = call matvadm.measurand_pkg.Undo_Meter_Change_F(?)}";

        ConnectionFactory connFty  = null;
        Connection conn  = null;
        
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            // The id is checked only after a connection has been opened; the finally block still
            // closes it when the check throws.
            if (measurandId == null || measurandId.equals(""))
                throw new ParameterException("Mätpunktsid saknas.");
        
            cstmt = conn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setInt(2, Integer.parseInt(measurandId));
        
            cstmt.execute();
            int result = cstmt.getInt(1);
            if (result != 0) {
                String errorMsg = "";
                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "test");
                cstmt.execute();
                errorMsg = cstmt.getString(1);
                cstmt.close();
                // The message number is fetched but never read; every non-zero result ends in a
                // LogicException.
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1, Types.INTEGER);
                cstmt.execute();
                throw new LogicException(errorMsg);
            }
        } catch (ConstraintException le) {
            throw le;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                                   "Ett databasfel uppstod när databasanrop för att ånfra återanvända mätpunkt."
                                   , sqlEx.getMessage()
                                   , getClass().getName()+".undoMeterChange()"
                                   , "Mätvärdesdatabasen"
                                   , sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }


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


    /**
     * Hämtar en avläsning med tillhörande information.
     */
    public MeterReadingVO getOldMeterReadings(MeterReadingVO mrvo) throws DAOException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            // The read date is compared as 'YYYY-MM-DD' text, so any time of day on that date
            // matches. The measurand detail row used is the one whose FROM_DT is the latest
            // strictly before that date. A detail that starts on the read date itself is therefore
            // not used.
            String selectSQL = " select m.ANNUAL_CONS, m.meter_reading, m.meter_cons, m.Id_meter_reason, m.meter_reading_prev, "
                    + " to_char(m.meter_read_dt_prev,'YYYY-MM-DD HH24:MI:SS'), m.id_meter_time_frame, "
                    + " md.meter_const, md.no_of_digits, m.ID_READING_TYPE, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') "
                    + " from matvadm.measurand_detail_vw md, matvadm.METER_READING_WITH_PREV_VW m "
                    + " where "
                    + " md.ID_MEASURAND = ? "
                    + " and m.ID_MEASURAND = md.ID_MEASURAND "
                    + " and m.ID_METER_REASON=4 "
                    + " and to_char(m.METER_READ_DT,'YYYY-MM-DD') = ? "
                    + " and to_char(md.FROM_DT,'YYYY-MM-DD')=(select to_char(max(from_dt),'YYYY-MM-DD') "
                    + " from matvadm.measurand_detail_vw md where  ?=ID_MEASURAND and  from_dt<to_date(?, 'YYYY-MM-DD'))";

            stmt = conn.prepareStatement(selectSQL);
            // Parameters 1 and 3 both carry the measurand id, and 2 and 4 both carry the read
            // date, because the subquery repeats both filters. A non-numeric id throws
            // NumberFormatException before any query runs, and that exception is not wrapped in
            // DAOException.
            stmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
            stmt.setString(2, mrvo.getReadDt());
            stmt.setInt(3, Integer.parseInt(mrvo.getMeasurandId()));
            stmt.setString(4, mrvo.getReadDt());

            rs = stmt.executeQuery();
            // Only the first row is read; any further matches are ignored.
            if (rs.next()) {
                String tmpstr = rs.getString(1);
                // A null in a numeric column becomes "0", and a null in a descriptive or date
                // column becomes "". wasNull must be checked right after each getString, because
                // it refers only to the last column read.
                mrvo.setAnnualConsumption((rs.wasNull() ? "0" : tmpstr));
                tmpstr = rs.getString(2);
                mrvo.setMeterReading((rs.wasNull() ? "0" : tmpstr));
                tmpstr = rs.getString(3);
                mrvo.setConsumption((rs.wasNull() ? "0" : tmpstr));
                tmpstr = rs.getString(4);
                mrvo.setIdMeterReason((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(5);
                mrvo.setOldMeterReading((rs.wasNull() ? "0" : tmpstr));
                tmpstr = rs.getString(6);
                mrvo.setOldReadDt((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(7);
                // Column 7 is id_meter_time_frame but is stored through setSVKDesc. Column 9,
                // no_of_digits, is stored through setCapacity.
                mrvo.setSVKDesc((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(8);
                mrvo.setConstant((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(9);
                mrvo.setCapacity((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(10);
                mrvo.setReadingType((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(11);
                mrvo.setRegistrationDate((rs.wasNull() ? "" : tmpstr));
            }
            return mrvo;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när uppställning för mätpunkten med id "
                    + mrvo.getMeasurandId()
                    + " skulle hämtas från databasen.", sqlEx.getMessage(), this
                    .getClass().getName()
                    + ".getCompleteMeterVO()", "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Closes the result set, statement and connection whether the method returns or
            // throws.
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Hämtar en avläsning med tillhörande information.
     */
    public MeterReadingVO getClosestBeforeCompleteMeterReading(
            MeterReadingVO mrvo) throws DAOException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            // trunc() drops the time, so a reading made late on the given day still counts as on
            // or before it. The subquery picks the latest full timestamp, so only one reading time
            // qualifies.
            String selectSQL = " select m.meter_reading, m.meter_cons, m.Id_meter_reason, m.meter_reading_prev, "
                    + " to_char(m.meter_read_dt_prev,'YYYY-MM-DD HH24:MI:SS'), m.id_meter_time_frame, "
                    + " md.meter_const, md.no_of_digits, m.id_reading_type, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') "
                    + " from matvadm.measurand_detail_vw md, matvadm.METER_READING_WITH_PREV_VW m "
                    + " where md.ID_MEASURAND = ? "
                    + " and m.ID_MEASURAND = md.ID_MEASURAND "
                    + " and trunc(m.METER_READ_DT) <= to_date(?, 'YYYY-MM-DD') "
                    + " and m.METER_READ_DT = "
                    + "(select max(METER_READ_DT) "
                    + "from matvadm.METER_READING_WITH_PREV_VW m2 "
                    + "  where trunc(m2.METER_READ_DT) <=  to_date(?, 'YYYY-MM-DD')  "
                    + " and m2.ID_MEASURAND = m.ID_MEASURAND ) ";

            stmt = conn.prepareStatement(selectSQL);
            // The date is bound twice: once for the outer filter and once for the max subquery.
            stmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
            stmt.setString(2, mrvo.getReadDt());
            stmt.setString(3, mrvo.getReadDt());

            rs = stmt.executeQuery();
            if (rs.next()) {
                String tmpstr = rs.getString(1);
                mrvo.setMeterReading((rs.wasNull() ? "0" : tmpstr));
                tmpstr = rs.getString(2);
                mrvo.setConsumption((rs.wasNull() ? "0" : tmpstr));
                tmpstr = rs.getString(3);
                mrvo.setIdMeterReason((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(4);
                mrvo.setOldMeterReading((rs.wasNull() ? "0" : tmpstr));
                tmpstr = rs.getString(5);
                mrvo.setOldReadDt((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(6);
                mrvo.setSVKDesc((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(7);
                mrvo.setConstant((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(8);
                mrvo.setCapacity((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(9);
                mrvo.setReadingType((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(10);
                mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
            }

            // Now for annual consumption
            try {
                // The first result set and statement are closed here because their variables are
                // reused for the second query. The finally block closes only the objects those
                // variables hold at that point.
                if (rs != null) rs.close();
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) stmt.close();
            } catch (Exception ignore) {
            }

            // Annual consumption comes from the row with the latest FROM_DT for the measurand,
            // regardless of the read date. If no row exists, the annual consumption field is left
            // untouched.
            String selectSQL2 = " select ac.consumption "
                    + "    FROM matvadm.annual_cons_vw ac "
                    + "   WHERE (     ( ac.id_measurand = ? ) "
                    + "\tAND( ac.FROM_DT = (SELECT max(FROM_DT) "
                    + " \t\t FROM matvadm.annual_cons_vw where id_measurand =  ac.id_measurand "
                    + " ))"
                    + "    )";
            stmt = conn.prepareStatement(selectSQL2);
            stmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
            rs = stmt.executeQuery();
            if (rs.next()) {
                String tmpstr = rs.getString(1);
                // A null consumption is stored as "0".
                mrvo.setAnnualConsumption(rs.wasNull() ? "0" : tmpstr);
            }
            return mrvo;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Deletar en avläsning för specificerad mätpunkt och datum.
     */
    public void deleteMeterReading(String measurandId, String readDt,
                                   String idReadingType, String isStartReading) throws ParameterException,
            DAOException, LogicException {

        CallableStatement cstmt = null;
        String errorMsg = null;
        String procCall = "{ ? = call matvadm.Meter_Reading_Client_Pkg.Delete_F(?,to_date(?,'YYYY-MM-DD'),?,?,?)}";
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            // The id is parsed to int before the call, so a non-numeric id throws
            // NumberFormatException.
            cstmt = conn
                    .prepareCall("{ ? = call matvadm.Meter_Reading_Client_Pkg.Delete_F(?,to_date(?,'YYYY-MM-DD'),?,?,?)}");

            cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
            cstmt.setInt(2, Integer.parseInt(measurandId));
            cstmt.setString(3, readDt);
            cstmt.setString(4, idReadingType);
            cstmt.setString(5, isStartReading);
            // getUser() is passed as the last argument so the database call receives the acting
            // user.
            cstmt.setString(6, getUser());

            cstmt.execute();
            int result = cstmt.getInt(1);

            //Vid fel hämtas felmeddelandet med GetMsg_F (anropas med en tom
            //sträng som parameter) och kastas som LogicException.
            if (result != 0) {
                // Each statement is closed before the variable is reassigned, so only the last one
                // is left for the finally block.
                cstmt.close();
                //Hämta meddelandet med funktionen GetMsg_F
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                // GetMsg_F is called with an empty string, as the comment above states.
                cstmt.setString(2, "");
                cstmt.execute();
                errorMsg = cstmt.getString(1);

                cstmt.close();
                cstmt = conn
                        .prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1, java.sql.Types.INTEGER);

                // GetMsgNum_F is executed after the message is read, but its result is not read.
                cstmt.execute();

                throw new LogicException(errorMsg);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }

    /**
     * Deletar en avläsning för specificerad mätpunkt och datum.
     */
    public void deleteMeterReadingForced(String measurandId, String readDt,
                                         String idReadingType, String isStartReading) throws ParameterException,
            DAOException, LogicException {

        CallableStatement cstmt = null;
        String errorMsg = null;
        String procCall = "{ ? = call matvadm.Meter_Reading_Client_Pkg.Force_Delete_F(?,to_date(?,'YYYY-MM-DD'),?,?,?)}";
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            cstmt = conn
                    .prepareCall("{ ? = call matvadm.Meter_Reading_Client_Pkg.Force_Delete_F(?,to_date(?,'YYYY-MM-DD'),?,?,?)}");

            cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
            // The id is parsed to int, so a non-numeric id throws NumberFormatException here too.
            cstmt.setInt(2, Integer.parseInt(measurandId));
            cstmt.setString(3, readDt);
            cstmt.setString(4, idReadingType);
            cstmt.setString(5, isStartReading);
            cstmt.setString(6, getUser());

            cstmt.execute();
            int result = cstmt.getInt(1);

            //Vid fel hämtas felmeddelandet med GetMsg_F (anropas med en tom
            //sträng som parameter) och kastas som LogicException.
            if (result != 0) {
                cstmt.close();
                //Hämta meddelandet med funktionen GetMsg_F
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                errorMsg = cstmt.getString(1);

                cstmt.close();
                cstmt = conn
                        .prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1, java.sql.Types.INTEGER);

                cstmt.execute();

                throw new LogicException(errorMsg);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }

    /**
     * Deletar en volymavläsning för specificerad mätpunkt, periodstorlek och datum.
     */
    public void deleteVolumeReading(String measurandId, String idPeriodSize,
                                    String readDt) throws ParameterException, DAOException,
            LogicException {

        CallableStatement cstmt = null;
        String errorMsg = null;
        String procCall = "{ ? = call matvadm.raw_value_Pkg.Delete_F(?,?,to_date(?,'YYYY-MM-DD'))}";
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            cstmt = conn
                    .prepareCall("{ ? = call matvadm.raw_value_Pkg.Delete_F(?,?,to_date(?,'YYYY-MM-DD'))}");

            cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
            // Unlike the meter reading deletes, the id is bound as a string and is not parsed
            // here.
            cstmt.setString(2, measurandId);
            cstmt.setString(3, idPeriodSize);
            cstmt.setString(4, readDt);

            cstmt.execute();
            int result = cstmt.getInt(1);

            //Vid fel hämtas felmeddelandet med GetMsg_F (anropas med en tom
            //sträng som parameter) och kastas som LogicException.
            if (result != 0) {
                cstmt.close();
                //Hämta meddelandet med funktionen GetMsg_F
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                errorMsg = cstmt.getString(1);

                cstmt.close();
                cstmt = conn
                        .prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1, java.sql.Types.INTEGER);

                cstmt.execute();

                throw new LogicException(errorMsg);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när den mätarställningen skulle tas bort.", sqlEx.getMessage(),
                    this.getClass().getName() + ".deleteVolumeReading()",
                    "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }

    /**
     * Hämtar den senaste mätarställningen av typen start för en specifik mätpunkt.
     *
     * @param measurandId Mätpunktens id
     */
    public MeterReadingVO getLatestStartMeterReading(String measurandId) throws ParameterException, LogicException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        MeterReadingVO mrvo = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            StringBuffer buff = new StringBuffer(150);
            buff.append("select m.ID_MEASURAND, to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS') read_date, m.id_reading_type, m.id_meter_reason, "
                    + "m.meter_reading, m.consumption, m.read_by, mr.name, rt.name, m.IS_START_READING, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') ");
            buff.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt ");
            buff.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append("and m.ID_MEASURAND = ? ");
            buff.append("and m.is_start_reading = 'Y' ");
            // If two start readings share the latest read_dt, both rows match. The loop then keeps
            // the last row returned.
            buff.append("and m.read_dt = (select max(read_dt) from matvadm.meter_reading_vw where id_measurand = m.ID_MEASURAND and is_start_reading = 'Y') ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, measurandId);

            rs = stmt.executeQuery();
            while (rs.next()) {
                // A new object is created for every row, so the method returns the last row's
                // values.
                mrvo = new MeterReadingVO();
                String tmpstr = rs.getString(1);
                mrvo.setMeasurandId((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(2);
                mrvo.setReadDt((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(3);
                mrvo.setIdReadingType((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(4);
                mrvo.setIdMeterReason((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(5);
                mrvo.setMeterReading((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(6);
                mrvo.setConsumption((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(7);
                mrvo.setReadBy((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(8);
                mrvo.setMeterReason((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(9);
                mrvo.setReadingType((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(10);
                mrvo.setStartReading((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(11);
                mrvo.setRegistrationDate((rs.wasNull() ? "" : tmpstr));
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id " +
                    measurandId + " skulle hämtas från databasen.", sqlEx.getMessage(),
                    this.getClass().getName() + ".getLatestMeterReading()",
                    "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // The object is returned after the finally block has released the resources, and it is
            // null if no row was read.
            closeSocket(rs, stmt, conn);
        }
        return mrvo;
    }

    /**
     * Hämtar en mätarställning av typen start på ett givet datum.
     *
     * @param measurandId Mätpunktens id
     * @param date        Datumet
     */
    public MeterReadingVO getStartMeterReadingOnDate(String measurandId, String date) throws ParameterException, LogicException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        MeterReadingVO mrvo = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            StringBuffer buff = new StringBuffer(150);
            buff.append("select m.ID_MEASURAND, to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS') read_date, m.id_reading_type, m.id_meter_reason, "
                    + "m.meter_reading, m.consumption, m.read_by, mr.name, rt.name, m.IS_START_READING ");
            buff.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt ");
            buff.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append("and m.is_start_reading = 'Y' ");
            buff.append("and m.ID_MEASURAND = ? ");
            // The string is compared against a date value, so Oracle converts it using the
            // session's default date format. The value in date must be written in that format to
            // match.
            buff.append("and trunc(m.read_dt) = ? ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, measurandId);
            stmt.setString(2, date);
            rs = stmt.executeQuery();
            while (rs.next()) {
                mrvo = new MeterReadingVO();
                String tmpstr = rs.getString(1);
                mrvo.setMeasurandId((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(2);
                mrvo.setReadDt((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(3);
                mrvo.setIdReadingType((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(4);
                mrvo.setIdMeterReason((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(5);
                mrvo.setMeterReading((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(6);
                mrvo.setConsumption((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(7);
                mrvo.setReadBy((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(8);
                mrvo.setMeterReason((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(9);
                mrvo.setReadingType((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(10);
                mrvo.setStartReading((rs.wasNull() ? "" : tmpstr));
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id " +
                    measurandId + " skulle hämtas från databasen.", sqlEx.getMessage(),
                    this.getClass().getName() + ".getLatestMeterReading()",
                    "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
        // The method returns null when no start reading exists on that date.
        return mrvo;
    }



    /**
     * Hittar meter reading baserat p\u00e5 signatur.
     */
    public Collection searchImportedMeterReadingsOnSign(String sign) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Collection coll = new Vector();
        CaseBeanData cb = null;
        ConnectionFactory connFty = null;
        Connection meterConn = null;
        String tmpstr = null;

        try {
            connFty = ConnectionFactory.getFactory();
            meterConn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(150);

            // DISTINCT gives one row per facility and net area, however many readings that signer
            // made on it.
            buff.append("SELECT DISTINCT M.ID_FACILITY, M.ID_NET_AREA ");
            buff.append(" FROM MATVADM.MEASURAND_VW M, MATVADM.METER_READING_VW MR ");
            buff.append(" WHERE MR.READ_BY=? AND ");
            // Only readings created within the last 24 hours by the given signer and with
            // ELEGANS_STATUS 'N' are included.
            buff.append(" MR.CREATED>SYSDATE-1 ");
            buff.append(" AND MR.ELEGANS_STATUS='N' ");
            buff.append(" AND MR.ID_MEASURAND=M.ID_MEASURAND ");

            stmt = meterConn.prepareStatement(buff.toString());
            stmt.setString(1, sign);

            rs = stmt.executeQuery();
            while (rs.next()) {
                cb = new CaseBeanData();
                tmpstr = rs.getString(1);
                // A NULL column becomes an empty string, so callers never see null in these
                // fields.
                cb.setIInstallationId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                cb.setINetwork(rs.wasNull() ? "" : tmpstr);
                coll.add(cb);
            }
        } catch (java.sql.SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod n\u00e4r datan f\u00f6r signaturen " + sign +
                            "skulle h\u00e4mtas fr\u00e5n databasen.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getLatestMeterReading()",
                    "M\u00e4tv\u00e4rdesdatabasen",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, meterConn);
        }
        return coll;
    }


    /**
     * Hittar measuredValues och measurand baserat p\u00e5 anl\u00e4ggningid.
     */
    public Collection searchAllReadingsAndConsumption(String installation_id, String readdt) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        PreparedStatement stmt2 = null;
        ResultSet rs2 = null;

        Collection coll = new Vector();
        MeterReadingVO mrvo = null;
        StringBuffer measurands = new StringBuffer(150);
        ConnectionFactory connFty = null;
        Connection meterConn = null;
        String tmpstr = null;

        try {
            connFty = ConnectionFactory.getFactory();
            meterConn = connFty.getConnection("MeterDB");

            // The list starts with 0 so it is never empty: with no measurands found the IN clause
            // becomes "(0)" and matches nothing, instead of being invalid SQL "()".
            measurands.append("(0");
            StringBuffer buff = new StringBuffer(150);
            buff.append("select m.ID_MEASURAND ");
            buff.append("from ");
            buff.append("matvadm.MEASURAND_VW m ");
            buff.append("where m.ID_FACILITY=? ");
            // Measurands stopped on or after the day before readdt still count, so a meter stopped
            // on the reading day is included; readdt must be in YYYY-MM-DD form.
            buff.append("and (stop_dt is null or stop_dt> to_date(?,'YYYY-MM-DD')-1) ");

            stmt = meterConn.prepareStatement(buff.toString());
            stmt.setString(1, installation_id);
            stmt.setString(2, readdt);

            rs = stmt.executeQuery();
            while (rs.next()) {
                tmpstr = rs.getString(1);
                // Measurand ids are concatenated into the second query rather than bound, so this
                // relies on ID_MEASURAND values coming back from the first query as plain numbers.
                measurands.append("," + tmpstr);
            }
            measurands.append(")");

            StringBuffer buff2 = new StringBuffer(150);

            // DISTINCT on date-time and reading type merges identical readings reported by several
            // measurands of the same facility.
            buff2.append("select distinct to_char(r.read_dt, 'YYYY-MM-DD HH24:MI:SS'), r.READING_TYPE ");
            buff2.append("from ");
            buff2.append("matvadm.READING_AND_ANNUAL_CONS_VW r ");
            buff2.append("where ");
            // With ids 12 and 15 found, this clause reads "r.ID_MEASURAND in (0,12,15)".
            buff2.append("r.ID_MEASURAND in " + measurands.toString() + " ");
            // The comparison with readdt minus one day includes readings from the whole of readdt
            // onward, whatever their time of day.
            buff2.append("and trunc(r.READ_DT)>to_date(?,'YYYY-MM-DD')-1 ");
            buff2.append("order by r.READ_DT desc ");

            stmt2 = meterConn.prepareStatement(buff2.toString());
            stmt2.setString(1, readdt);

            rs2 = stmt2.executeQuery();
            while (rs2.next()) {
                mrvo = new MeterReadingVO();
                mrvo.setInstallationId(installation_id);
                tmpstr = rs2.getString(1);
                mrvo.setReadDt(rs2.wasNull() ? "" : tmpstr);
                tmpstr = rs2.getString(2);
                mrvo.setReadingType(rs2.wasNull() ? "" : tmpstr);
                coll.add(mrvo);
            }
        } catch (java.sql.SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod n\u00e4r datan f\u00f6r anl\u00e4ggningen  skulle h\u00e4mtas fr\u00e5n databasen.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".searchAllReadingsAndConsumption",
                    "M\u00e4tv\u00e4rdesdatabasen",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, rs2, stmt, stmt2, meterConn);
        }
        return coll;
    }


    public Collection getMeterReadings(String measurandId, String startDt)
            throws ParameterException, LogicException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Collection coll = new Vector();
        MeterReadingVO mrvo = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        String tmpstr = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(150);

            buff.append("select m.ID_MEASURAND, m.IS_START_READING,to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), ");
            buff.append("m.id_reading_type, m.id_meter_reason, m.meter_reading, m.consumption, m.read_by, mr.name, rt.name, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') ");
            buff.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt ");
            buff.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append("and m.ID_MEASURAND = ? ");
            // The start date is bound as a string and compared to a truncated date, so its format
            // depends on the session's implicit date conversion.
            buff.append("and trunc(m.read_dt) >= ?  ");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, measurandId);
            stmt.setString(2, startDt);

            rs = stmt.executeQuery();

            // column 2 is IS_START_READING, so the remaining columns start at index 3
            while (rs.next()) {
                mrvo = new MeterReadingVO();
                tmpstr = rs.getString(1);
                mrvo.setMeasurandId(rs.wasNull() ? "" : tmpstr);
                // Column 2 (IS_START_READING) is selected but never read, so every later column
                // index is one higher than its field order.
                tmpstr = rs.getString(3);
                mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(5);
                mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                mrvo.setConsumption(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mrvo.setReadBy(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(9);
                mrvo.setMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
                mrvo.setReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(11);
                mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                coll.add(mrvo);
            }
        } catch (java.sql.SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod n\u00e4r datan f\u00f6r m\u00e4tpunkten med id " +
                            measurandId + "skulle h\u00e4mtas fr\u00e5n databasen.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getLatestMeterReading()",
                    "M\u00e4tv\u00e4rdesdatabasen",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
        return coll;
    }

    public Collection getMeterReadings(String measurandId, int numOfReadings)
            throws ParameterException, LogicException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Collection coll = new Vector();
        MeterReadingVO mrvo = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        String tmpstr = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(150);

            buff.append("select m.ID_MEASURAND, to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), ");
            buff.append("m.id_reading_type, m.id_meter_reason, m.meter_reading, m.consumption, m.read_by, mr.name, rt.id_reading_type,to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') ");
            buff.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt ");
            buff.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append("and m.ID_MEASURAND = ? ");
            buff.append("order by m.read_dt desc ");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, measurandId);

            // Limits the rows to the newest numOfReadings because of the descending read_dt order;
            // zero means no limit.
            stmt.setMaxRows(numOfReadings);

            rs = stmt.executeQuery();

            while (rs.next()) {
                mrvo = new MeterReadingVO();

                tmpstr = rs.getString(1);
                mrvo.setMeasurandId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(5);
                mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                mrvo.setConsumption(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                mrvo.setReadBy(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mrvo.setMeterReason(rs.wasNull() ? "" : tmpstr);
                // Column 9 is rt.id_reading_type and overwrites the value set from column 3 with
                // the same id; the reading type name is not set by this overload.
                tmpstr = rs.getString(9);
                mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
                mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                coll.add(mrvo);
            }
            // Reset so the row limit does not carry over if the statement is reused.
            stmt.setMaxRows(0);
        } catch (java.sql.SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod n\u00e4r datan f\u00f6r m\u00e4tpunkten med id " +
                            measurandId + "skulle h\u00e4mtas fr\u00e5n databasen.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getMeterReadings()",
                    "M\u00e4tv\u00e4rdesdatabasen",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }

        return coll;
    }

    public MeterReadingEstimationVO calculateMeterReading(MeterReadingVO mrvo)
            throws LogicException, DAOException, Exception {

        int result = 0;
        CallableStatement cstmt = null;
        MeterReadingEstimationVO readingEstimateVO = new MeterReadingEstimationVO();
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            // Output parameters 8 to 12 return the calculated reading and its min/max and valid
            // min/max bounds; the read date at 3 is day-only, while the registration date at 7
            // carries the time.
            String procCallCheck = "{ ? = call matvadm.Meter_Reading_Client_Pkg.Calculate_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?)}";

            cstmt = conn.prepareCall(procCallCheck);
            cstmt.registerOutParameter(1, Types.INTEGER);

            cstmt.registerOutParameter(8, Types.INTEGER);
            cstmt.registerOutParameter(9, Types.INTEGER);
            cstmt.registerOutParameter(10, Types.INTEGER);
            cstmt.registerOutParameter(11, Types.INTEGER);
            cstmt.registerOutParameter(12, Types.INTEGER);

            // Integer.parseInt throws NumberFormatException for a null or non-numeric id; it is
            // not caught here and reaches the caller as it is.
            cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandId()));
            cstmt.setString(3, mrvo.getReadDt());
            cstmt.setInt(4, Integer.parseInt(mrvo.getIdMeterReason()));

            // The reading is signed by the external signer when one is given, otherwise by the
            // current user.
            if (mrvo.getExternalReadBySign() == null || mrvo.getExternalReadBySign().equalsIgnoreCase("")) {
                cstmt.setString(5, getUser());
            } else {
                cstmt.setString(5, mrvo.getExternalReadBySign());
            }
            cstmt.setString(6, mrvo.getSaveFlag());
            // A blank registration date defaults to the current date and time as formatted by
            // XDINUtil.
            if (StringUtil.isBlank(mrvo.getRegistrationDate())) {
                cstmt.setString(7, XDINUtil.getDateTimeAsString());
            } else {
                cstmt.setString(7, mrvo.getRegistrationDate());
            }
            cstmt.execute();
            result = cstmt.getInt(1);

            // The HL results are copied before the result code is checked, but if the call fails
            // the estimate is not returned, because a LogicException is thrown instead.
            readingEstimateVO.setMeterReadingHL(cstmt.getString(8));
            readingEstimateVO.setReadingMinValueHL(cstmt.getString(9));
            readingEstimateVO.setReadingMaxValueHL(cstmt.getString(10));
            readingEstimateVO.setReadingMinValidValueHL(cstmt.getString(11));
            readingEstimateVO.setReadingMaxValidValueHL(cstmt.getString(12));

            // A non-zero result means the calculation failed; the message is then looked up from
            // the package and thrown as a LogicException.
            if (result != 0) {

                // The first statement is closed before cstmt is reassigned, since the finally
                // block only closes the last statement held in cstmt.
                cstmt.close();

                String procCallError = "{? = call matvadm.Output_Pkg.GetMsg_F(?)}";
                cstmt = conn.prepareCall(procCallError);
                cstmt.registerOutParameter(1, Types.VARCHAR);

                cstmt.setString(2, mrvo.getErrorMsg());
                cstmt.execute();
                mrvo.setErrorMsg(cstmt.getString(1));
                throw new LogicException(mrvo.getErrorMsg());
            }

            // Closed before the optional second call reassigns cstmt; if there is no LL measurand,
            // the finally block closes it again, which is a no-op for JDBC statements.
            try {
                if (cstmt != null)
                    cstmt.close();
            } catch (Exception ignore) {
            }

            // The second measurand (LL) is calculated with the same date, reason, signer and
            // registration date as the first, and only when its id is non-empty.
            if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {

                cstmt = conn.prepareCall(procCallCheck);
                cstmt.registerOutParameter(1, Types.INTEGER);

                cstmt.registerOutParameter(8, Types.INTEGER);
                cstmt.registerOutParameter(9, Types.INTEGER);
                cstmt.registerOutParameter(10, Types.INTEGER);
                cstmt.registerOutParameter(11, Types.INTEGER);
                cstmt.registerOutParameter(12, Types.INTEGER);

                cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandIdLL()));
                cstmt.setString(3, mrvo.getReadDt());
                cstmt.setInt(4, Integer.parseInt(mrvo.getIdMeterReason()));

                if (mrvo.getExternalReadBySign() == null || mrvo.getExternalReadBySign().equalsIgnoreCase("")) {
                    cstmt.setString(5, getUser());
                } else {
                    cstmt.setString(5, mrvo.getExternalReadBySign());
                }

                cstmt.setString(6, mrvo.getSaveFlag());
                if (StringUtil.isBlank(mrvo.getRegistrationDate())) {
                    cstmt.setString(7, XDINUtil.getDateTimeAsString());
                } else {
                    cstmt.setString(7, mrvo.getRegistrationDate());
                }
                cstmt.execute();

                result = cstmt.getInt(1);
                readingEstimateVO.setMeterReadingLL(cstmt.getString(8));
                readingEstimateVO.setReadingMinValueLL(cstmt.getString(9));
                readingEstimateVO.setReadingMaxValueLL(cstmt.getString(10));
                readingEstimateVO.setReadingMinValidValueLL(cstmt.getString(11));
                readingEstimateVO.setReadingMaxValidValueLL(cstmt.getString(12));

                // An LL failure throws after the HL call has already executed, so any effect the
                // save flag had on the first call is not undone here.
                if (result != 0) {

                    cstmt.close();

                    String procCallError = "{? = call matvadm.Output_Pkg.GetMsg_F(?)}";
                    cstmt = conn.prepareCall(procCallError);
                    cstmt.registerOutParameter(1, Types.VARCHAR);
                    cstmt.setString(2, mrvo.getErrorMsg());

                    cstmt.execute();
                    mrvo.setErrorMsg(cstmt.getString(1));
                    throw new LogicException(mrvo.getErrorMsg());
                }

            }

        } catch (java.sql.SQLException sqlEx) {
            // A NumberFormatException from the id parsing is not an SQLException and passes
            // through this catch unwrapped.
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }

        return readingEstimateVO;
    }


    /**
     * Fills the time frame fields with ids rather than names; the caller owns the connection.
     */
    public void getMeterTimeFrameId(MeterReadingVO mrvo, Connection conn)
            throws ParameterException, LogicException, DAOException, DataNotFoundException {
        getMeterTimeFrame(mrvo, false, conn);
    }

    /**
     * Fills the time frame fields with names; the caller owns the connection.
     */
    public void getMeterTimeFrame(MeterReadingVO mrvo, Connection conn)
            throws ParameterException, LogicException, DAOException, DataNotFoundException {
        getMeterTimeFrame(mrvo, true, conn);
    }

    /**
     * H\u00e4mtar m\u00e4tperioden f\u00f6r m\u00e4tpunkten, som namn eller som id.
     */
    public void getMeterTimeFrame(MeterReadingVO mrvo, boolean getName, Connection conn)
            throws ParameterException, LogicException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        PreparedStatement stmt2 = null;
        ResultSet rs2 = null;
        int i = 0;

        try {
            StringBuffer buff = new StringBuffer(150);

            buff.append("select mtf.name, mtf.ID_METER_TIME_FRAME  ");
            buff.append("from matvadm.MEASURAND_VW mv, matvadm.METER_TIME_FRAME_VW mtf ");
            buff.append("where mv.ID_MEASURAND = ? ");
            buff.append("and mv.ID_METER_TIME_FRAME = mtf.ID_METER_TIME_FRAME ");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, mrvo.getMeasurandId());

            rs = stmt.executeQuery();
            String tmpstr = null;
            if (rs.next()) {
                // wasNull applies to whichever column was read last, so it matches the chosen name
                // or id column.
                tmpstr = getName ? rs.getString(1) : rs.getString(2);
                mrvo.setMeterTimeFrame(rs.wasNull() ? "" : tmpstr);
            }

            if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                // The same SQL is reused for the LL measurand, with its own statement so the first
                // result set stays valid until the finally block.
                stmt2 = conn.prepareStatement(buff.toString());
                stmt2.setString(1, mrvo.getMeasurandIdLL());

                rs2 = stmt2.executeQuery();
                if (rs2.next()) {
                    tmpstr = getName ? rs2.getString(1) : rs2.getString(2);
                    mrvo.setMeterTimeFrameLL(rs2.wasNull() ? "" : tmpstr);
                }
            }

        } catch (java.sql.SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod n\u00e4r datan f\u00f6r m\u00e4tpunkten med id " +
                            mrvo.getMeasurandId() + "skulle h\u00e4mtas fr\u00e5n databasen.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getLatestMeterReading()",
                    "M\u00e4tv\u00e4rdesdatabasen",
                    sqlEx);
        } finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }

            try {
                if (rs2 != null)
                    rs2.close();
            } catch (Exception ignore) {
            }
            try {
                if (stmt2 != null)
                    stmt2.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Kontrollerar om det finns en registrerad volym f\u00f6r f\u00f6reg\u00e5ende period.
     */
    public void checkVolymeReadingForPreviousPeriod(MeterReadingVO mrvo)
            throws ParameterException, LogicException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(150);

            // Looks for a monthly raw value whose from date falls between one month before the
            // period date and the day before it.
            buff.append("select * from matvadm.RAW_VALUE_VW ");
            buff.append("where 1=1 ");
            buff.append("and id_measurand = ? ");
            buff.append("and id_period_size = 'M' ");
            // For period date 2024-03-01 the range is from_dt between 2024-02-01 and 2024-02-29.
            buff.append("and from_dt >= ADD_MONTHS(to_date(?, 'YYYY-MM-DD'), -1) ");
            buff.append("and from_dt <= to_date(?, 'YYYY-MM-DD')-1 ");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, mrvo.getMeasurandId());
            stmt.setString(2, mrvo.getPeriodDate());
            stmt.setString(3, mrvo.getPeriodDate());

            rs = stmt.executeQuery();

            // Having no row is treated as a business error, not as missing data, so it is thrown
            // as LogicException.
            if (!rs.next()) {
                throw new LogicException(
                        "Det finns ingen registrerad volym f\u00f6r f\u00f6reg\u00e5ende period (measurand_id = " +
                                mrvo.getMeasurandId() + ")");
            }
        } catch (java.sql.SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }


    /**
     * Hämtar alla mätarställningar mellan 2 angivna datum.
     *
     * @param installationId
     * @param network
     * @param firstDate
     * @param lastDate
     * @return
     * @throws DAOException
     */
    public Collection getReadingsBetweenDatesForElegansTransfer(String installationId, String network, String firstDate, String lastDate) throws DAOException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        MeterReadingVO mrivo = null;
        Collection row = new ArrayList(5);

        String selectSql = " select to_char(mrv.READ_DT,'YYYY-MM-DD HH24:MI:SS')"
                + " from matvadm.meter_reading_vw mrv, matvadm.measurand_vw meav"
                + " where meav.ID_FACILITY = ?"
                + " and meav.ID_NET_AREA = ? "
                + " and trunc(mrv.READ_DT) > to_date(?, 'YYYY-MM-DD')"
                + " and trunc(mrv.READ_DT) < to_date(?, 'YYYY-MM-DD')"
                + " and meav.id_measurand = mrv.ID_MEASURAND"
                + " order by mrv.READ_DT ASC";

        ConnectionFactory connFty = null;
        Connection meterConn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            meterConn = connFty.getConnection("MeterDB");
            // meav may hold several measurands for the facility, and each matching reading becomes
            // its own value object, ordered oldest first.
            pst = meterConn.prepareStatement(selectSql);
            pst.setString(1, installationId);
            pst.setString(2, network);
            pst.setString(3, firstDate);
            pst.setString(4, lastDate);
            rset = pst.executeQuery();
            String tmpstr;

            while (rset.next()) {
                mrivo = new MeterReadingVO();
                tmpstr = rset.getString(1);
                // A null read date becomes an empty string. Installation and network are copied
                // from the arguments because the query selects only the date.
                mrivo.setReadDt(rset.wasNull() ? "" : tmpstr);
                mrivo.setInstallationId(installationId);
                mrivo.setNetwork(network);
                row.add(mrivo);
            }

            return row;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när mst mellan datum skulle hittas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getReadingsBetweenDatesForElegansTransfer()",
                    "Mätvärdesdatabasen",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // The finally block releases the result set, statement and connection on every path,
            // including when an exception is thrown.
            closeSocket(rset, pst, meterConn);
        }
    }

    /**
     * Hämtar en mätarställning utifrån mätpunktens id och datum. Datumet har formatet YYYY-MM-DD. Startavläsningar tas
     * inte med.
     *
     * @param measurandId
     * @param measurandIdLL
     * @param readDate
     * @return
     * @throws DataNotFoundException
     * @throws DAOException
     */
    public MeterReadingVO getLatestStopMeterReading(String measurandId, String measurandIdLL, String readDate) throws DataNotFoundException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        PreparedStatement stmt2 = null;
        ResultSet rs2 = null;
        String selectSql2 = null;

        MeterReadingVO mrvo = new MeterReadingVO();
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            String selectSql = "select to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, m.meter_reading, "
                    + "m.consumption, m.read_by, mr.name, rt.name, "
                    + "m.is_start_reading, md.METER_CONST, md.NO_OF_DIGITS, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') "
                    + "from matvadm.meter_reading_vw m, matvadm.MEASURAND_DETAIL_VW md, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt "
                    + "where m.ID_METER_REASON = mr.ID_METER_REASON "
                    + "and m.ID_READING_TYPE = rt.ID_READING_TYPE "
                    + "and m.ID_MEASURAND = ? "
                    + "and trunc(m.read_dt) = to_date(?,'YYYY-MM-DD') "
                    + "and upper(m.IS_START_READING) != 'Y' "
                    + "and m.ID_MEASURAND=md.ID_MEASURAND "
                    + "and md.FROM_DT=(select max(FROM_DT) "
                    + "from  matvadm.MEASURAND_DETAIL_VW "
                    + "where md.ID_MEASURAND=ID_MEASURAND "
                    + "and from_dt<to_date(?,'YYYY-MM-DD')) ";

            stmt = conn.prepareStatement(selectSql);
            // A non-numeric measurand id throws NumberFormatException, which is not caught by
            // either handler and so is not wrapped in DAOException.
            stmt.setInt(1, Integer.parseInt(measurandId));
            stmt.setString(2, readDate);
            stmt.setString(3, readDate);
            rs = stmt.executeQuery();

            // Only the first matching row is used. The query has no ORDER BY, so when several
            // non-start readings share the date, which one is returned is not fixed.
            if (rs.next()) {
                String tmpstr = rs.getString(1);
                mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(5);
                mrvo.setConsumption(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                mrvo.setReadBy(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                mrvo.setMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mrvo.setReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(9);
                mrvo.setStartReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
                mrvo.setConstant(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(11);
                mrvo.setCapacity(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(12);
                mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);

                mrvo.setMeasurandId(measurandId);

                // The LL reading is fetched only when an LL measurand id is given. If that query
                // finds no row, the LL fields keep the value object's defaults.
                if (!(measurandIdLL == null || measurandIdLL.equals(""))) {

                    selectSql2 = "select to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, m.meter_reading, "
                            + "m.consumption, m.read_by, mr.name, rt.name, "
                            + "m.is_start_reading, md.METER_CONST, md.NO_OF_DIGITS, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') "
                            + "from matvadm.meter_reading_vw m, matvadm.MEASURAND_DETAIL_VW md, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt "
                            + "where m.ID_METER_REASON = mr.ID_METER_REASON "
                            + "and m.ID_READING_TYPE = rt.ID_READING_TYPE "
                            + "and m.ID_MEASURAND = ? "
                            + "and trunc(m.read_dt) = to_date(?,'YYYY-MM-DD') "
                            + "and upper(m.IS_START_READING) != 'Y' "
                            + "and m.ID_MEASURAND=md.ID_MEASURAND "
                            + "and md.FROM_DT=(select max(FROM_DT) "
                            + "from  matvadm.MEASURAND_DETAIL_VW "
                            + "where md.ID_MEASURAND=ID_MEASURAND "
                            + "and from_dt<to_date(?,'YYYY-MM-DD')) ";

                    // The same connection is reused for the LL query, and closeSocket in the
                    // finally block closes both statements and both result sets.
                    stmt2 = conn.prepareStatement(selectSql2);
                    // Unlike the main id, the LL id is bound as a string, so it is not checked as
                    // a number here.
                    stmt2.setString(1, measurandIdLL);
                    stmt2.setString(2, readDate);
                    stmt2.setString(3, readDate);
                    rs2 = stmt2.executeQuery();
                    // Only meter reading, consumption and registration date (columns 4, 5 and 12)
                    // are copied for LL. The other columns are selected but ignored.
                    if (rs2.next()) {
                        String tmpstr1 = rs2.getString(4);
                        mrvo.setMeterReadingLL(rs2.wasNull() ? "" : tmpstr1);
                        tmpstr1 = rs2.getString(5);
                        mrvo.setConsumptionLL(rs2.wasNull() ? "" : tmpstr1);
                        tmpstr1 = rs2.getString(12);
                        mrvo.setRegistrationDateLL(rs2.wasNull() ? "" : tmpstr1);
                    }
                }

            } else {
                throw new DataNotFoundException("Det finns ingen avläsning för mätpunkten " + measurandId + ".", "Data not found", getClass().getName()
                        + ".getStopMeterReading()", "Mätvärdesdatabasen");
            }

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id " + measurandId + "skulle hämtas från databasen.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getStopMeterReading()",
                    "Mätvärdesdatabasen",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, rs2, stmt, stmt2, conn);
        }

        return mrvo;
    }

    /**
     * Hämtar en primärnyckel från tabellen ANNUAL_CONS_VW
     *
     * @param measurandId
     * @param fromDate
     * @throws DAOException
     * @throws ConstraintException
     * @throws DataNotFoundException
     */
    public void findAnnualConsumptionByPK(String measurandId, String fromDate) throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            pst = conn.prepareStatement("SELECT ID_MEASURAND FROM MATVADM.ANNUAL_CONS_VW WHERE ID_MEASURAND = ? " + "and TRUNC(from_dt) = TRUNC(TO_DATE(?, 'YYYY-MM-DD'))");
            pst.setString(1, measurandId);
            pst.setString(2, fromDate);
            rset = pst.executeQuery();

            // This method returns nothing. Finding any row is success, and finding none throws
            // DataNotFoundException.
            if (!rset.next()) {
                throw new DataNotFoundException("Årsförbrukning saknas");
            }

        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to find AnnualConsumptionByPK", String.valueOf(999), String.valueOf(999),
                    "DATABASE_NAME: OracleMeasuradnDAO.findAnnualConsumptionByPK: - Exception", e);
        } finally {
            closeSocket(rset, pst, conn);
        }
    }

    /**
     * Hämtar alla borttagna mätarställningar av en installation.
     *
     * @param installationId
     * @return
     * @throws DAOException
     */
    public List getRemovedMeterReadingsForInstallation(String installationId) throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List removedMRList = new ArrayList();
        RemovedMeterReadingVO vo;

        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ");
            sql.append("read_dt, ");
            sql.append("id_reading_type, ");
            sql.append("hist_created, ");
            sql.append("hist_created_by, ");
            sql.append("consumption, ");
            sql.append("meter_reading, ");
            sql.append("mrh.created mcreated, ");
            sql.append("mrh.created_by mcreated_by, ");
            sql.append("elegans_status, ");
            sql.append("mrh.id_measurand mid_measurand ");
            sql.append("FROM ");
            sql.append("matvadm.meter_reading_h_vw mrh ");
            sql.append("inner join ");
            sql.append("matvadm.measurand_vw m ");
            sql.append("on m.id_measurand=mrh.id_measurand ");
            sql.append("where ");
            // id_facility is not qualified with an alias, so it must exist in only one of the
            // joined views for the query to parse.
            sql.append("id_facility=? ");
            sql.append("order by read_dt desc");
            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, installationId);
            rs = pstmt.executeQuery();

            // Rows come newest first by read date. getLong returns 0 for a null meter reading or
            // consumption, so a missing value cannot be told apart from zero.
            while (rs.next()) {
                vo = new RemovedMeterReadingVO();
                vo.setMeasurandId(rs.getString("mid_measurand"));
                vo.setCreatedBy(rs.getString("mcreated_by"));
                vo.setCreatedDt(rs.getTimestamp("mcreated"));
                vo.setElegansStatus(rs.getString("elegans_status"));
                vo.setHistCreatedDate(rs.getTimestamp("hist_created"));
                vo.setHistCreatedBy(rs.getString("hist_created_by"));
                vo.setIdReadingType(rs.getString("id_reading_type"));
                vo.setInstallationId(installationId);
                vo.setMeterReading(rs.getLong("meter_reading"));
                vo.setReadDt(rs.getTimestamp("read_dt"));
                vo.setConsumption(rs.getLong("consumption"));

                removedMRList.add(vo);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när borttagna mätarställningar för installation med id " + installationId
                    + " skulle hämtas från databasen.", sqlEx.getMessage(), getClass().getName() + ".getRemovedMeterReadingsForInstallation()", "Mätvärdesdatabasen",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, pstmt, conn);
        }

        return removedMRList;
    }

    /**
     * Kontrollerar om mätpunkten har en avläsning mellan två angivna datum.
     *
     * @param measurandId
     * @param fromDate
     * @param toDate
     * @return
     * @throws DAOException
     */
    public boolean isMeasurandReadInTimeSpan(String measurandId, String fromDate, String toDate) throws DAOException {
        // Only reading types 'A', 'S' and 'Å' count. The subquery picks the latest such reading in
        // the span, and the outer query returns rows at that exact timestamp.
        String selectSql = " select ID_READING_TYPE, METER_READING, to_char(read_dt,'YYYY-MM-DD HH24:MI:SS') "
                + "from  matvadm.meter_reading_vw where  id_measurand = ? and  "
                + "(id_reading_type = 'A' or id_reading_type = 'S' or id_reading_type = 'Å') "
                + " and READ_DT = (select max(read_dt) from  matvadm.meter_reading_vw where  "
                + "\t \t\t    id_measurand = ? and \t\t\t\t"
                + "(id_reading_type = 'A' or id_reading_type = 'S' or id_reading_type = 'Å')"
                + "                and trunc(read_dt) <= to_date(?,'YYYY-MM-DD') "
                + "                and trunc(read_dt) >= to_date(?,'YYYY-MM-DD') )";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            stmt = conn.prepareStatement(selectSql);
            // The same id is bound to both the outer query and the subquery. A non-numeric id
            // throws NumberFormatException, which the generic handler wraps.
            stmt.setInt(1, Integer.parseInt(measurandId));
            stmt.setInt(2, Integer.parseInt(measurandId));
            // The bind order is reversed against the parameter list: parameter 3 is the upper
            // bound (toDate) and parameter 4 the lower bound (fromDate). Both bounds are inclusive
            // at day level.
            stmt.setString(3, toDate);
            stmt.setString(4, fromDate);
            rs = stmt.executeQuery();

            // Any returned row means a reading exists in the span. The selected columns are never
            // read.
            if (rs.next()) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            throw new DAOException("Ett tekniskt fel uppstod när avläsning som beräknad avl beräknats på skulle hämtas. ", e.getMessage(), getClass().getName()
                    + ".isMeasurandReadInTimeSpan()", "MATDB", e);
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".isMeasurandReadInTimeSpan", e.getClass().getName(), e.getMessage(),
                    "MATDB", e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Hämtar den totala årsförbrukningen för alla mätpunkter av en installation.
     *
     * @param installationId
     * @param networkId
     * @return
     * @throws DAOException
     */
    public long getTotalLatestAnnualConsumption(String installationId, String networkId) throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ");
            sql.append("m.id_facility, ");
            sql.append("m.id_net_area, ");
            sql.append("m.id_measurand ");
            sql.append("from ");
            sql.append("matvadm.measurand_vw m  ");
            sql.append("where ");
            sql.append("m.id_facility = ?  ");
            sql.append("and m.id_net_area = ?  ");
            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, installationId);
            pstmt.setString(2, networkId);
            rs = pstmt.executeQuery();

            AnnualConsumptionVO acvo;
            long totalConsumption = 0;

            while (rs.next()) {

                // Every measurand of the installation in the given network is looked up
                // separately. For example, consumptions "1200" and "800" give a total of 2000.
                acvo = getLatestAnnualConsumptionFull(rs.getString(3));

                // A null result or an empty consumption is skipped and adds nothing. A non-numeric
                // consumption throws NumberFormatException, which is not among the caught types.
                if (acvo != null && !acvo.getConsumption().equals("")) {
                    totalConsumption += Long.parseLong(acvo.getConsumption());
                }

            }
            return totalConsumption;

        } catch (SQLException sqlEx) {
            // All checked failures, including the ones from the per-measurand lookup, are wrapped
            // so callers only see DAOException.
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

    public static void main(String args[]) {

        Connection matConn = null;
        Connection anlConn = null;

        try {

            MeterReadingVO mrvo = new MeterReadingVO();

            mrvo.setMeasurandId("6398829");

        } catch (Exception e) {
            BaseLogHandler.error(OracleMeasurandDAO.class.getName(), false, e);
        } finally {
            try {
                // Both connections are still null here, so close throws and the empty catch
                // discards it.
                matConn.close();
            } catch (Exception e) {
            }
            try {
                anlConn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hämtar värde mätpunktsid vid datum
     */
    public MeterReadingVO getMeasurandId(MeterReadingVO mrvo, Connection conn) throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String tmp_str = null;

        try {
            buff.append(" select counterno, measurand_id, meterno ");
            buff.append(" from anladm.info_inst_measurand imd ");
            buff.append(" where imd.INSTALLATION_ID = ? ");
            buff.append(" and imd.NETWORK = ? ");
            // start_date and end_date are stored as 'YYYY-MM-DD' text and converted for
            // comparison. A null end_date means the row is still open-ended. The from date is
            // bound three times, at positions 3, 4 and 5.
            buff.append(" and to_date(imd.start_date,'YYYY-MM-DD') <= to_date(?,'YYYY-MM-DD') ");
            buff.append(" and (to_date(imd.end_date,'YYYY-MM-DD') >= to_date(?,'YYYY-MM-DD') ");
            buff.append(" or imd.end_date is null) ");
            // Only rows with the latest start date on or before the from date are kept, so a newer
            // assignment replaces an older one.
            buff.append(" and imd.start_date  = (select max(start_date) from anladm.info_inst_measurand ");
            buff.append(" where to_date(start_date,'YYYY-MM-DD') <=  to_date(?,'YYYY-MM-DD') ");
            buff.append(" and INSTALLATION_ID = ? ");
            buff.append(" and imd.NETWORK = ?) ");

            pstmt = conn.prepareStatement(buff.toString());
            pstmt.setString(1, mrvo.getInstallationId());
            pstmt.setString(2, mrvo.getNetwork());
            pstmt.setString(3, mrvo.getFromDt());
            pstmt.setString(4, mrvo.getFromDt());
            pstmt.setString(5, mrvo.getFromDt());
            pstmt.setString(6, mrvo.getInstallationId());
            pstmt.setString(7, mrvo.getNetwork());

            rset = pstmt.executeQuery();
            while (rset.next()) {

                tmp_str = rset.getString(1);

                // A counter number of "1" marks the main measurand and fills the measurand id and
                // meter number. Every other counter number is taken as the LL measurand. If
                // several rows match, the last row read wins for each field. A null counter number
                // throws here and ends up in the catch below.
                if (tmp_str.equals("1")) {
                    tmp_str = rset.getString(2);
                    mrvo.setMeasurandId(rset.wasNull() ? "" : tmp_str);
                    tmp_str = rset.getString(3);
                    mrvo.setMeterNo(rset.wasNull() ? "" : tmp_str);
                } else {
                    tmp_str = rset.getString(2);
                    mrvo.setMeasurandIdLL(rset.wasNull() ? "" : tmp_str);
                }
            }
        } catch (Exception e) {
            BaseLogHandler.debug(getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler.error(getClass().getName(), true, e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }
        return mrvo;
    }


    /**
     * Metod som hämtar data för närmast föregående mätarställning av en viss avläsningstyp.
     *
     * @param mrvo  mätarställning som innehåller mätpunkt och datum
     * @param meterReadingType avläsningstyp som mätarställningen ska ha
     * @returns MeterReadingVO mätarställning med inhämtad data
     * @throws DAOException om fel skulle uppstå i samband med databashanteringen
     */
    public MeterReadingVO getLatestMeterReadingBeforeDateAndByReadingType(MeterReadingVO mrvo, String meterReadingType) throws DAOException {

        PreparedStatement pstmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            buff.append(" SELECT mrvw.METER_READING, ");
            buff.append(" to_char(mrvw.READ_DT, 'YYYY-MM-DD HH24:MI:SS'), mrvw.ID_READING_TYPE, to_char(mrvw.registration_date, 'YYYY-MM-DD HH24:MI:SS') ");
            buff.append(" FROM matvadm.meter_reading_vw mrvw ");
            buff.append(" WHERE mrvw.ID_MEASURAND = ? ");
            // The strict less-than on the truncated read date leaves out every reading from the
            // from-date itself. Only readings from earlier days can match.
            buff.append(" AND   trunc(mrvw.READ_DT) < to_date(?, 'YYYY-MM-DD') ");
            buff.append(" AND   mrvw.ID_READING_TYPE = ? ");
            buff.append(" ORDER BY mrvw.READ_DT desc");

            pstmt = conn.prepareStatement(buff.toString());
            // Integer.parseInt throws NumberFormatException for an empty or non-numeric measurand
            // id. The catch below swallows it, so the caller gets mrvo back unchanged.
            pstmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
            pstmt.setString(2, mrvo.getFromDt());
            pstmt.setString(3, meterReadingType);

            rset = pstmt.executeQuery();

            // Only the first row is used. Because of the descending order, that row is the most
            // recent reading before the date. When no row matches, the old-reading fields keep
            // whatever values they already had.
            if (rset.next()) {
                String tmpstr = rset.getString(1);
                // A null reading becomes "0", while null dates and types become "". Code that
                // reads these fields relies on that convention.
                mrvo.setOldMeterReading(rset.wasNull() ? "0" : tmpstr);
                tmpstr = rset.getString(2);
                mrvo.setOldReadDt(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(3);
                mrvo.setOldReadingType(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(4);
                mrvo.setRegistrationDate(rset.wasNull() ? "" : tmpstr);
            }
        } catch (Exception e) {
            // Every exception, including a failed connection, is only logged here and never
            // rethrown, so the declared DAOException is not thrown by this method.
            BaseLogHandler.debug(getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler.error(getClass().getName(), true, e);
        } finally {
            closeSocket(rset, pstmt, conn);
        }
        return mrvo;
    }

    /**
     * Metod som hämtar följande data:
     * mätarställning, datum, förbrukning, uttagsperiod, mätarkonstant
     * och mätarens reglerkapacitet.
     *
     * @param mrvo mätarställning som innehåller mätpunkt och datum
     * @returns mätarställning med inhämtad data
     * @throws DAOException om fel skulle uppstå i samband med databashanteringen
     */

    public MeterReadingVO getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(MeterReadingVO mrvo) throws DAOException {
        PreparedStatement pstmt = null;
        PreparedStatement pstmt2 = null;
        PreparedStatement pstmt3 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        ResultSet rs3 = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            //  mätarställning, datum, förbrukning, uttagsperiod, mätarkonstant och mätarens reglerkapacitet.

            StringBuffer selectSQL = new StringBuffer();
            selectSQL.append(" select m.meter_reading, m.meter_cons, m.id_meter_reason, m.meter_reading_prev, ");
            selectSQL.append(" to_char(m.meter_read_dt_prev,'YYYY-MM-DD HH24:MI:SS'), m.id_meter_time_frame, ");
            selectSQL.append(" md.meter_const, md.no_of_digits, m.id_reading_type, m.ID_READING_TYPE_PREV, to_char(m.METER_READ_DT,'YYYY-MM-DD HH24:MI:SS'), to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS'), ");
            selectSQL.append(" m.id_facility ");
            selectSQL.append(" from matvadm.measurand_detail_vw md, matvadm.METER_READING_WITH_PREV_VW m ");
            selectSQL.append(" where md.ID_MEASURAND = ? ");
            selectSQL.append(" and m.ID_MEASURAND = md.ID_MEASURAND ");
            // For meter reason "5", a measurand detail starting on the read date itself also
            // counts. For every other reason, the detail must start before that date.
            if (StringUtil.equals(mrvo.getIdMeterReason(), "5")) {
                selectSQL.append(" and md.FROM_DT <= to_date(?,'YYYY-MM-DD') ");
            } else {
                selectSQL.append(" and md.FROM_DT < to_date(?,'YYYY-MM-DD') ");
            }
            // This picks the readings on the latest read day up to and including the given date.
            // It compares whole days, so all readings on that day match, not just the single
            // latest one.
            selectSQL.append(" and trunc(m.METER_READ_DT) = (Select trunc(max(METER_READ_DT)) from matvadm.METER_READING_WITH_PREV_VW  where m.id_measurand = id_measurand ");
            selectSQL.append(" and to_date(METER_READ_DT,'YYYY-MM-DD')<=to_date(?,'YYYY-MM-DD')) ");
            selectSQL.append(" and id_meter_reason = ? ");

            // The first row is the newest measurand detail, and on ties the highest meter reason
            // wins. Only that first row is read.
            selectSQL.append(" ORDER BY md.from_dt DESC, m.id_meter_reason DESC ");
            pstmt = conn.prepareStatement(selectSQL.toString());
            int i = 1;
            // The bind order has to follow the placeholders: measurand id, FROM_DT date, read-date
            // limit, meter reason. The read date is bound twice.
            pstmt.setInt(i++, Integer.parseInt(mrvo.getMeasurandId()));
            pstmt.setString(i++, mrvo.getReadDt());
            pstmt.setString(i++, mrvo.getReadDt());
            pstmt.setString(i++, mrvo.getIdMeterReason());

            rs = pstmt.executeQuery();

            if (rs.next()) {
                String tmpstr = rs.getString(1);
                mrvo.setMeterReading(rs.wasNull() ? "0" : tmpstr);
                tmpstr = rs.getString(2);
                mrvo.setConsumption(rs.wasNull() ? "0" : tmpstr);
                tmpstr = rs.getString(3);
                // This overwrites the reason and the read date on mrvo with the values from the
                // database row. Later steps, such as the low-load query below, bind these new
                // values and not the ones the caller passed in.
                mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                mrvo.setOldMeterReading(rs.wasNull() ? "0" : tmpstr);
                tmpstr = rs.getString(5);
                mrvo.setOldReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                mrvo.setSVKDesc(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                mrvo.setConstant(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mrvo.setCapacity(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(9);
                mrvo.setReadingType(rs.wasNull() ? "" : tmpstr);
                // Column 9 feeds both the reading type and the reading-type id. wasNull still
                // refers to column 9 here, because no other column has been read since.
                mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
                mrvo.setOldReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(11);
                mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(12);
                mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(13);
                mrvo.setInstallationId(rs.wasNull() ? "" : tmpstr);
            }
            // Check if low load measurand exist
            if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                pstmt3 = conn.prepareStatement(selectSQL.toString());
                i = 1;
                pstmt3.setInt(i++, Integer.parseInt(mrvo.getMeasurandIdLL()));
                pstmt3.setString(i++, mrvo.getReadDt());
                pstmt3.setString(i++, mrvo.getReadDt());
                pstmt3.setString(i++, mrvo.getIdMeterReason());

                rs3 = pstmt3.executeQuery();

                if (rs3.next()) {
                    String tmpstr = rs3.getString(1);
                    mrvo.setMeterReadingLL(rs3.wasNull() ? "" : tmpstr);
                    tmpstr = rs3.getString(2);
                    mrvo.setConsumptionLL(rs3.wasNull() ? "" : tmpstr);
                    // Column 12 is the registration date, at the same position as in the main
                    // query.
                    tmpstr = rs3.getString(12);
                    mrvo.setRegistrationDateLL(rs3.wasNull() ? "" : tmpstr);
                }
            }

            StringBuffer selectSQL2 = new StringBuffer();
            selectSQL2.append(" select ac.consumption ");
            selectSQL2.append(" FROM matvadm.annual_cons_vw ac");
            selectSQL2.append(" WHERE ac.id_measurand = ? ");
            selectSQL2.append(" AND ac.FROM_DT = (SELECT max(FROM_DT) ");
            selectSQL2.append(" FROM matvadm.annual_cons_vw ");
            selectSQL2.append(" where id_measurand =  ac.id_measurand )");
            pstmt2 = conn.prepareStatement(selectSQL2.toString());
            // The annual consumption is taken from the newest FROM_DT row for the measurand, with
            // no date limit in this method.
            pstmt2.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
            rs2 = pstmt2.executeQuery();
            if (rs2.next()) {
                String tmpstr = rs2.getString(1);
                mrvo.setAnnualConsumption(rs2.wasNull() ? "0" : tmpstr);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när uppställning för mätpunkten med id " +
                    mrvo.getMeasurandId() + " skulle hämtas från databasen.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getCompleteMeterVO()",
                    "Mätvärdesdatabasen",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {

            // Passing null for the connection closes only the low-load result set and statement.
            // The shared connection is closed once, on the next line.
            closeSocket(rs3, pstmt3, null);
            closeSocket(rs, rs2, pstmt, pstmt2, conn);

        }

        return mrvo;
    }

    /**
     * Metod som hämtar följande data:
     * mätarställning, datum, förbrukning, uttagsperiod, mätarkonstant
     * och mätarens reglerkapacitet för ett specifikt datum.
     *
     * @param mrvo mätarställning som innehåller mätpunkt och datum
     * @returns mätarställning med inhämtad data
     * @throws DAOException om fel skulle uppstå i samband med databashanteringen
     */

    public MeterReadingVO getCompleteMeterReadingForSpecificDate(MeterReadingVO mrvo) throws DAOException {
        PreparedStatement pstmt = null;
        PreparedStatement detailstmt = null;
        PreparedStatement pstmt2 = null;
        PreparedStatement pstmt3 = null;
        ResultSet rs = null;
        ResultSet detailrs = null;
        ResultSet rs2 = null;
        ResultSet rs3 = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            // The filters on reason and reading are appended only when those values are non-empty.
            // The bind indexes below must match whichever combination was appended.
            String selectSQL = "SELECT meter_reading, "
                    + "meter_cons, "
                    + "id_meter_reason, "
                    + "meter_reading_prev, "
                    + "to_char(meter_read_dt_prev, 'YYYY-MM-DD HH24:MI:SS'), "
                    + "id_meter_time_frame, "
                    + "id_reading_type, "
                    + "id_reading_type_prev, "
                    + " is_start_reading, "
                    + "to_char(registration_date, 'YYYY-MM-DD HH24:MI:SS') "
                    + " FROM matvadm.meter_reading_with_prev_vw "
                    + "where ID_MEASURAND = ? "
                    + " and trunc(METER_READ_DT) = to_date(?, 'YYYY-MM-DD')";

            if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("")) {
                selectSQL = selectSQL + " and id_meter_reason = ? ";
            }
            if (mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {
                selectSQL = selectSQL + " and meter_reading = ? ";
            }

            pstmt = conn.prepareStatement(selectSQL);
            pstmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
            pstmt.setString(2, mrvo.getReadDt());
            // With only a reason or only a reading, that value goes to index 3. With both, the
            // reason goes to 3 and the reading to 4, matching the order in which they were
            // appended.
            if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("")) {

                if (mrvo.getMeterReading() == null || mrvo.getMeterReading().equals("")) {
                    pstmt.setString(3, mrvo.getIdMeterReason());
                }
            }
            if (mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {
                if (mrvo.getIdMeterReason() == null || mrvo.getIdMeterReason().equals("")) {
                    pstmt.setString(3, mrvo.getMeterReading());
                }
            }
            if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("") && mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {
                pstmt.setString(3, mrvo.getIdMeterReason());
                pstmt.setString(4, mrvo.getMeterReading());
            }

            rs = pstmt.executeQuery();

            // Every follow-up query runs only when a reading exists for that exact day. Otherwise
            // mrvo comes back without any detail or annual-consumption data.
            if (rs.next()) {
                String tmpstr = rs.getString(1);
                mrvo.setMeterReading(rs.wasNull() ? "0" : tmpstr);
                tmpstr = rs.getString(2);
                mrvo.setConsumption(rs.wasNull() ? "0" : tmpstr);
                tmpstr = rs.getString(3);
                mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                mrvo.setOldMeterReading(rs.wasNull() ? "0" : tmpstr);
                tmpstr = rs.getString(5);
                mrvo.setOldReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                mrvo.setSVKDesc(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                mrvo.setReadingType(rs.wasNull() ? "" : tmpstr);
                // This reuses column 7's wasNull for the id, the same way the other method does.
                mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mrvo.setOldReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(9);
                mrvo.setStartReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
                mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                // Get from measurand detail
                String selectDetailsSql = " select md.meter_const, md.no_of_digits  " +
                        "from matvadm.measurand_detail_vw md " +
                        "where md.ID_MEASURAND = ? " +
                        "and md.FROM_DT = (Select max(md2.FROM_DT)  from  matvadm.measurand_detail_vw md2 " +
                        "where  md.id_measurand = md2.id_measurand";

                // The reason checked here is the one just read from the database row. Reason "4"
                // takes the newest detail that started strictly before the read date. Every other
                // case, including an empty reason, also accepts a detail that starts on the read
                // date.
                if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("")) {
                    if (mrvo.getIdMeterReason().equals("4")) {
                        selectDetailsSql = selectDetailsSql + " and md2.FROM_DT < to_date(?, 'YYYY-MM-DD') )";
                    } else {
                        selectDetailsSql = selectDetailsSql + " and md2.FROM_DT <= to_date(?, 'YYYY-MM-DD') )";
                    }
                } else {
                    selectDetailsSql = selectDetailsSql + " and md2.FROM_DT <= to_date(?, 'YYYY-MM-DD') )";
                }
                detailstmt = conn.prepareStatement(selectDetailsSql);
                detailstmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
                detailstmt.setString(2, mrvo.getReadDt());
                detailrs = detailstmt.executeQuery();
                if (detailrs.next()) {
                    tmpstr = detailrs.getString(1);
                    mrvo.setConstant(detailrs.wasNull() ? "" : tmpstr);
                    tmpstr = detailrs.getString(2);
                    mrvo.setCapacity(detailrs.wasNull() ? "" : tmpstr);
                }
                // The main statement is closed here. The finally block closes it again through
                // closeSocket.
                pstmt.close();
                rs.close();
                //Get annual consumption
                String selectSQL2 = " select ac.consumption " +
                        " FROM matvadm.annual_cons_vw ac" +
                        " WHERE ac.id_measurand = ? " +
                        " AND   ac.FROM_DT = (SELECT max(FROM_DT) " +
                        " FROM matvadm.annual_cons_vw " +
                        " where id_measurand =  ac.id_measurand " +
                        " and FROM_DT < to_date(?,'YYYY-MM-DD')+1 " +
                        " )";

                pstmt2 = conn.prepareStatement(selectSQL2);
                pstmt2.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
                pstmt2.setString(2, mrvo.getReadDt());
                rs2 = pstmt2.executeQuery();
                if (rs2.next()) {
                    tmpstr = rs2.getString(1);
                    mrvo.setAnnualConsumption(rs2.wasNull() ? "0" : tmpstr);
                }

                // For reading type B, take the previous reading from the latest earlier reading of another type
                if (mrvo.getIdReadingType() != null && !mrvo.getIdReadingType().equals("") && mrvo.getIdReadingType().equals("B")) {
                    String selectNextReadingNotCalcSQL = "select mrvw.METER_READING, "
                            + " to_char(mrvw.READ_DT, 'YYYY-MM-DD HH24:MI:SS'), mrvw.ID_READING_TYPE, to_char(mrvw.registration_date, 'YYYY-MM-DD HH24:MI:SS') "
                            + " FROM matvadm.meter_reading_vw mrvw "
                            + " where mrvw.ID_MEASURAND = ? "
                            + " and   trunc(mrvw.READ_DT) < to_date(?, 'YYYY-MM-DD') "
                            + " and   mrvw.ID_READING_TYPE != 'B' "
                            + " order by mrvw.READ_DT desc";

                    pstmt3 = conn.prepareStatement(selectNextReadingNotCalcSQL);
                    pstmt3.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
                    pstmt3.setString(2, mrvo.getReadDt());
                    rs3 = pstmt3.executeQuery();

                    if (rs3.next()) {
                        tmpstr = rs3.getString(1);
                        mrvo.setOldMeterReading(rs3.wasNull() ? "0" : tmpstr);
                        tmpstr = rs3.getString(2);
                        mrvo.setOldReadDt(rs3.wasNull() ? "" : tmpstr);
                        tmpstr = rs3.getString(3);
                        mrvo.setOldReadingType(rs3.wasNull() ? "" : tmpstr);
                        tmpstr = rs3.getString(4);
                        mrvo.setRegistrationDate(rs3.wasNull() ? "" : tmpstr);
                    }


                }

            }



        } catch (SQLException sqlEx) {
            BaseLogHandler.debug(getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] exception:" + sqlEx.getMessage());
            throw new DAOException("Ett databasfel uppstod när ställning för mätpunkten med id " +
                    mrvo.getMeasurandId() + " skulle hämtas från databasen.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getCompleteMeterVO()",
                    "Mätvärdesdatabasen",
                    sqlEx);
        } catch (Exception Ex) {
            BaseLogHandler.debug(getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] exception:" + Ex.getMessage());
            throw new DAOException("Ett databasfel uppstod när ställning för mätpunkten med id " +
                    mrvo.getMeasurandId() + " skulle hämtas från databasen.",
                    Ex.getMessage(),
                    getClass().getName() + ".getCompleteMeterVO()",
                    "Mätvärdesdatabasen",
                    Ex);
        } finally {

            closeSocket(rs, detailrs, rs2, rs3, pstmt, detailstmt, pstmt2, pstmt3, conn);
        }
        return mrvo;
    }

    /*
    * Recalculates the meter reading of a measurand from the given date through a stored procedure.
    */
    public void recalculateMeterReading(String measurandId, String date)
            throws DAOException, ConstraintException {

        Statement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        CallableStatement cstmt = null;
        FormatDate formatDate = new FormatDate();
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            // The date is normalised before it is bound. A null result means the format was
            // rejected, and the ParameterException is then wrapped as a DAOException by the
            // generic catch.
            date = formatDate.formatDate(date);

            if (date == null) {
                throw new ParameterException("Datumet för att beräkna om mätarställningen är felaktigt ifyllt.");
            }

            String procCallCheck = "{ ? = call matvadm.Meter_Reading_Client_Pkg.ReCalculateMeterReading_F(?,to_date(?,'YYYY-MM-DD'),?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}";

            cstmt = conn.prepareCall("{ ? = call matvadm.Meter_Reading_Client_Pkg.ReCalculateMeterReading_F(?,to_date(?,'YYYY-MM-DD'),?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}");

            // The function returns an integer status, and 0 means success. The last argument is
            // the current time as a 'YYYY-MM-DD HH24:MI:SS' string.
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setInt(2, Integer.parseInt(measurandId));
            cstmt.setString(3, date);
            cstmt.setString(4, getUser());
            cstmt.setString(5, XDINUtil.getDateTimeAsString());

            cstmt.execute();

            int result = cstmt.getInt(1);

            // On a non-zero status, the message text is fetched with GetMsg_F on the same
            // connection and thrown as a LogicException. The generic catch then turns it into a
            // DAOException, so ConstraintException is never thrown from here.
            if (result != 0) {
                // The first callable statement is closed before the variable is reused, because
                // the finally block closes only the last statement assigned to it.
                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                throw new LogicException(cstmt.getString(1));

            }

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när man försökte beräkna om en avläsning!",
                    sqlEx.getMessage(),
                    getClass().getName() + ".reCalculateMeterReading()",
                    "Mätvärdesdatabasen",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när man försökte beräkna om en avläsning!",
                    e.getMessage(),
                    getClass().getName() + ".reCalculateMeterReading()",
                    "Mätvärdesdatabasen",
                    e);
        } finally {
            closeSocket(cstmt, conn);
        }


    }


    /**
     * Counts the readings created by 'CBUS/AMR', excluding reading type 'B'. Blank or null filters
     * are left out of the query, so with all three blank it counts every such reading. The count
     * is returned as a string, and "0" if no row comes back.
     */
    public String searchNumOfMeterReading(String installationId,
                                          String startDtFrom, String startDtTo, Connection conn) throws ParameterException, LogicException, DAOException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String result = "0";
        try {
            StringBuffer buff = new StringBuffer(150);
            Vector params = new Vector();
            buff.append("select count(*) ");
            buff.append("from matvadm.meter_reading_vw mr, matvadm.measurand_vw m ");
            buff.append("where m.id_measurand = mr.id_measurand ");
            buff.append("and mr.created_by = 'CBUS/AMR' ");
            buff.append("and mr.id_reading_type != 'B' ");

            if (installationId != null && !installationId.equals("")) {
                buff.append("and m.id_facility = ? ");
                params.addElement(installationId);
            }
            if (startDtFrom != null && !startDtFrom.equals("")) {
                // The dates are bound as strings and compared with mr.created, so their conversion
                // depends on the database session's date format.
                buff.append("and mr.created >= ? ");
                params.addElement(startDtFrom);
            }
            if (startDtTo != null && !startDtTo.equals("")) {
                buff.append("and mr.created <= ? ");
                params.addElement(startDtTo);
            }
            stmt = conn.prepareStatement(buff.toString());
            // Parameters are bound in the order the clauses were appended, which keeps each
            // placeholder paired with its value.
            for (int i = 0; i < params.size(); i++) {
                stmt.setString(i + 1, (String) params.elementAt(i));
            }
            rs = stmt.executeQuery();
            if (rs.next()) {
                result = rs.getString(1);
            }

        } catch (java.sql.SQLException sqlEx) {
            throw new com.lannezo.exception.DAOException(
                "Ett databasfel uppstod n\u00e4r antal sparade m\u00e4tarst\u00e4llningar skulle r\u00e4knas skulle h\u00e4mtas fr\u00e5n databasen.",
                sqlEx.getMessage(),
                this.getClass().getName() + ".searchNumOfMeterReading()",
                "M\u00e4tv\u00e4rdesdatabasen",
                sqlEx);

        } finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception ignore) {
            }

            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }
        }

        return result;

    }

    /**
     * Returns the measurand of the most recent START_DATE for the meter and counter pair, or null.
     * Errors are logged and also give null.
     */
    @Override
    public String getLatestMeasurandIdForCounter(String meterNo, String counterNo, Connection conn) {

        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String result = null;

        try {
            buff.append(" SELECT measurand_id ");
            buff.append(" FROM anladm.info_inst_measurand ");
            buff.append(" WHERE meterno = ? ");
            buff.append(" AND counterno = ? ");
            buff.append(" ORDER BY start_date DESC");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, meterNo);
            stmt.setString(2, counterNo);
            rset = stmt.executeQuery();

            if (rset.next()) {
                result = rset.getString(1);
            }

        } catch (Exception e) {
            BaseLogHandler
                .debug("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO.getLatestMeasurandIdForCounter",
                    true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler
                .error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO.getLatestMeasurandIdForCounter",
                    true, e);

        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }

            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }
        }

        return result;
    }

    /**
     * Finds another measurand of the same installation with the same START_DATE, which is the LL
     * partner of the given one. If several exist, an arbitrary one is returned, since the query
     * has no ordering. Errors are logged and give null.
     */
    @Override
    public String getMeasurandIdLLByMeasurandIdHL(String measurandId, Connection conn) throws DAOException {

        PreparedStatement pstmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String measurandIdLL = null;

        try {
            buff.append(" SELECT iim2.MEASURAND_ID ");
            buff.append(" FROM anladm.INFO_INST_MEASURAND iim1, anladm.INFO_INST_MEASURAND iim2 ");
            buff.append(" WHERE iim1.INSTALLATION_ID = iim2.INSTALLATION_ID ");
            buff.append(" AND   iim1.START_DATE =  iim2.START_DATE ");
            buff.append(" AND   iim1.MEASURAND_ID != iim2.MEASURAND_ID ");
            buff.append(" AND   iim1.MEASURAND_ID = ? ");

            pstmt = conn.prepareStatement(buff.toString());
            pstmt.setInt(1, Integer.parseInt(measurandId));
            rset = pstmt.executeQuery();

            if (rset.next()) {
                measurandIdLL = rset.getString(1);
            }

        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", true,
                "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", true, e);

        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }

            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception ignore) {
            }
        }

        return measurandIdLL;
    }

    @Override
    public String getMeasurandCounterCodeByEndDate(String installationId,
                                                   String measurandId,
                                                   String date, Connection conn) throws DAOException {

        return getMeasurandCounterCode(installationId, measurandId, date, "END_DATE", conn);

    }

    @Override
    public String getMeasurandCounterCodeByStartDate(String installationId,
                                                     String measurandId,
                                                     String date, Connection conn) throws DAOException {
        return getMeasurandCounterCode(installationId, measurandId, date, "START_DATE", conn);

    }

    @Override
    public String getMeasurandCounterCodeByDate(String installationId, String measurandId,
                                                String date, Connection conn) throws DAOException {

        return getMeasurandCounterCode(installationId, measurandId, date, "READ_DATE", conn);

    }

    @Override
    public String getActiveMeasurandCounterCode(String installationId, String measurandId, Connection conn) throws DAOException {

        return getMeasurandCounterCode(installationId, measurandId, null, null, conn);

    }

    /**
     * Shared lookup behind the four counter-code getters. dateType picks the date filter:
     * "START_DATE", "END_DATE", "READ_DATE", or null for the row with no END_DATE. It returns the
     * counter code of the latest START_DATE match, or null when nothing matches. Every exception,
     * including a non-numeric measurandId, is logged and swallowed, so a failure also returns
     * null.
     */
    private String getMeasurandCounterCode(String installationId, String measurandId,
                                           String date, String dateType, Connection conn) throws DAOException {

        PreparedStatement pstmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String counterCode = null;

        try {
            buff.append("SELECT ic.COUNTER_CODE ");
            buff.append(" FROM anladm.INFO_INST_MEASURAND iim, anladm.INFO_FUNCTION_COUNTER ifc, anladm.INFO_COUNTERS ic ");
            buff.append(" WHERE iim.FUNCTION_ID = ifc.FUNCTION_ID ");
            buff.append(" AND   iim.COUNTERNO = ifc.COUNTERNO ");
            buff.append(" AND   ifc.COUNTER_ID = ic.COUNTER_ID ");
            buff.append(" AND   iim.INSTALLATION_ID = ? ");
            buff.append(" AND   iim.MEASURAND_ID = ? ");

            if (StringUtil.equals(dateType, "START_DATE")) {
                buff.append(" AND   iim.START_DATE = ? ");
            } else if (StringUtil.equals(dateType, "END_DATE")) {
                buff.append(" AND   iim.END_DATE = ? ");
            } else if (StringUtil.equals(dateType, "READ_DATE")) {
                // READ_DATE joins the two bounds with OR, so a row matches when either bound lies
                // on the right side of the date. Rows are not required to span it, and the ORDER
                // BY picks the newest start among the matches.
                buff.append(" AND (iim.END_DATE >= ? OR iim.START_DATE <= ?) ");
            } else {
                // No date given: only the currently active measurand
                buff.append(" AND   iim.END_DATE is null ");
            }
            buff.append(" ORDER BY iim.START_DATE DESC ");

            pstmt = conn.prepareStatement(buff.toString());
            pstmt.setString(1, installationId);
            // measurandId must parse as an int. A NumberFormatException is caught below and turns
            // into a null result rather than an error.
            pstmt.setInt(2, Integer.parseInt(measurandId));

            if (StringUtil.equals(dateType, "START_DATE") || StringUtil.equals(dateType, "END_DATE")) {
                pstmt.setString(3, date);
            } else if (StringUtil.equals(dateType, "READ_DATE")) {
                // The READ_DATE clause has two placeholders, so the same date is bound twice at
                // positions 3 and 4. With no dateType, only positions 1 and 2 are bound.
                pstmt.setString(3, date);
                pstmt.setString(4, date);
            }

            rset = pstmt.executeQuery();

            if (rset.next()) {
                counterCode = rset.getString(1);
            }

        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", true,
                "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", true, e);

        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }

            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception ignore) {
            }
        }

        return counterCode;
    }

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
            conn = connFty.getConnection("MeterDB");

            buff.append(" SELECT ID_UTILITY ");
            buff.append(" FROM matvadm.MEA_MEASURAND ");
            buff.append(" WHERE ID_UTILITY like '%VAr%' ");
            buff.append("   AND ID_MEASURAND = ? ");

            pstmt = conn.prepareStatement(buff.toString());
            pstmt.setInt(1, Integer.parseInt(measurandId));
            rset = pstmt.executeQuery();

            if (rset.next()) {
                isReaktiv = true;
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

    /**
     * Saves one reading through save_meter_reading_force_f on its own MeterDB connection. It
     * throws LogicException when consumption is missing for a forced save, or when the procedure
     * returns a nonzero code. Non-numeric ids or readings throw NumberFormatException, which is
     * not wrapped.
     */
    @Override
    public void savePreCalculatedMeterReading(MeterReadingVO changedReading) throws DAOException, LogicException {

        CallableStatement cstmt = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            String procCall =
                "{ ? = call matvadm.Meter_Reading_Client_Pkg.save_meter_reading_force_f(?,to_date(?,'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?)}";

            cstmt = conn.prepareCall(procCall);

            cstmt.registerOutParameter(1, Types.INTEGER);
            // A non-blank LL time frame switches both the measurand id and the reading value to
            // their LL variants. The consumption choice further down follows the same switch.
            if (!StringUtil.isBlank(changedReading.getMeterTimeFrameLL())) {
                cstmt.setInt(2, Integer.parseInt(changedReading.getMeasurandIdLL()));
                cstmt.setLong(6, Long.parseLong(changedReading.getMeterReadingLL()));
            } else {
                cstmt.setInt(2, Integer.parseInt(changedReading.getMeasurandId()));
                cstmt.setLong(6, Long.parseLong(changedReading.getMeterReading()));
            }

            cstmt.setString(3, DateUtil.formatDateTime(changedReading.getReadDateTime()));
            cstmt.setString(4, changedReading.getIdReadingType());
            cstmt.setString(5, changedReading.getIdMeterReason());

            cstmt.setString(7, changedReading.getStartReading() != null &&
                changedReading.getStartReading().equalsIgnoreCase("Y") ?
                "Y" : "N");


            String systemSignature = getMeterReadingSystemSignature(changedReading);
            cstmt.setString(8, systemSignature);

            String readBySignature = getMeterReadingReadBySignature(changedReading);

            cstmt.setString(9, readBySignature);

            boolean forceConsumption = changedReading.getDoForce() != null &&
                "Y".equalsIgnoreCase(changedReading.getDoForce());

            // Save mode: 1 = reading directly from AMM, 2 = forced consumption, 0 = normal
            cstmt.setInt(10, changedReading.isMeterReadingDirectlyFromAMM() ? 1 :
                forceConsumption ? 2 :
                    0);

            // A blank registration date falls back to the current time. It is passed as a string
            // into to_date with pattern 'YYYY-MM-DD HH24:MI:SS', so a supplied value must match
            // that pattern.
            if (StringUtil.isBlank(changedReading.getRegistrationDate())) {
                cstmt.setString(11, XDINUtil.getDateTimeAsString());
            } else {
                cstmt.setString(11, changedReading.getRegistrationDate());
            }

            // Consumption falls back in the order LL, then plain. When neither is given, a forced
            // save that does not come from AMM is refused, and every other case sends "0".
            if (!StringUtil.isBlank(changedReading.getMeterTimeFrameLL()) &&
                changedReading.getConsumptionLL() != null &&
                !"".equals(changedReading.getConsumptionLL())) {
                cstmt.setString(12, changedReading.getConsumptionLL());
            } else if (changedReading.getConsumption() != null &&
                !"".equals(changedReading.getConsumption())) {
                cstmt.setString(12, changedReading.getConsumption());
            } else {
                if (!changedReading.isMeterReadingDirectlyFromAMM() &&
                    forceConsumption) {
                    throw new LogicException("Could not perform update, consumption was not provided.");
                } else {
                    cstmt.setString(12, "0");
                }
            }

            cstmt.execute();

            // The function returns 0 on success. Any other value means the procedure rejected the
            // save, and the reason is fetched from Output_Pkg on the same connection.
            int result = cstmt.getInt(1);

            if (result != 0) {

                // The first statement is closed before cstmt is reassigned, because finally only
                // closes whatever cstmt refers to at the end.
                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                String message = cstmt.getString(1);

                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1, Types.INTEGER);
                cstmt.execute();
                String number = cstmt.getString(1);

                // The LogicException is not caught by the SQLException or
                // ConnectionFactoryException handlers, so it reaches the caller, and finally still
                // closes the statement and connection.
                throw new LogicException("Nr:" + number + " message:" + message);
            }

        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }

    /**
     * An external read-by signature takes priority, and only a null or empty one falls back to the
     * current user.
     */
    private String getMeterReadingReadBySignature(MeterReadingVO reading) {
        String result;
        if (reading.getExternalReadBySign() != null &&
            !reading.getExternalReadBySign().equalsIgnoreCase("")) {
            result = reading.getExternalReadBySign();
        } else {
            result = getUser();
        }
        return result;
    }

    /**
     * Saves the annual consumption for a read date through Save_annual_cons_force_F. It uses the
     * same LL switch and the same nonzero-code message lookup as savePreCalculatedMeterReading.
     * getReadDt must match 'YYYY-MM-DD'.
     */
    public void savePreCalculatedAnnualConsumption(MeterReadingVO changedReading) throws DAOException, LogicException {

        CallableStatement cstmt = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            String procCall =
                "{ ? = call matvadm.ANNUAL_CONS_PKG.Save_annual_cons_force_F(?,to_date(?,'YYYY-MM-DD'),?,?)}";

            cstmt = conn.prepareCall(procCall);

            cstmt.registerOutParameter(1, Types.INTEGER);
            if (!StringUtil.isBlank(changedReading.getMeterTimeFrameLL())) {
                cstmt.setInt(2, Integer.parseInt(changedReading.getMeasurandIdLL()));
                cstmt.setString(4, changedReading.getAnnualConsumptionLL());
            } else {
                cstmt.setInt(2, Integer.parseInt(changedReading.getMeasurandId()));
                cstmt.setString(4, changedReading.getAnnualConsumption());
            }

            cstmt.setString(3, changedReading.getReadDt());
            cstmt.setString(5, getUser());

            cstmt.execute();

            int result = cstmt.getInt(1);

            if (result != 0) {

                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                String message = cstmt.getString(1);


                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1, Types.INTEGER);
                cstmt.execute();
                String number = cstmt.getString(1);

                throw new LogicException("Nr:" + number + " message:" + message);
            }

        } catch (SQLException sqlEx) {
            // The method name in this message is savePreCalculatedMeterReading, so a logged error
            // from here points at that method instead.
            throw new com.lannezo.exception.DAOException(
                    "Exception",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".savePreCalculatedMeterReading()",
                    "MEA",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }

    public Vector getReadingTypeList() throws com.lannezo.exception.DAOException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet results = null;
        try {
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("MeterDB");
            stmt = conn.createStatement();
            String query =
                "select ID_READING_TYPE, NAME from matvadm.READING_TYPE_VW where NOT ID_READING_TYPE='\u00c5'";
            results = stmt.executeQuery(query);
            Vector statusList = new Vector();
            while (results.next()) {
                ListBoxBeanData statusType = new ListBoxBeanData();
                statusType.setId(results.getString(1));
                statusType.setName(results.getString(2));
                statusList.addElement(statusType);
            }
            return statusList;

        } catch (ConnectionFactoryException ce) {
            throw new com.lannezo.exception.DAOException(ce);
        } catch (java.sql.SQLException e) {
            throw new com.lannezo.exception.DAOException(e);
        } finally {
            closeSocket(results, stmt, conn);
        }
    }

    public Collection getMeterReasonList() throws com.lannezo.exception.DAOException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet results = null;
        try {
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("MeterDB");
            stmt = conn.createStatement();
            String query = "select ID_METER_REASON, NAME from matvadm.METER_REASON_VW ";
            results = stmt.executeQuery(query);
            Vector statusList = new Vector();
            while (results.next()) {
                ListBoxBeanData statusType = new ListBoxBeanData();
                statusType.setId(results.getString(1));
                statusType.setName(results.getString(2));
                statusList.addElement(statusType);
            }
            return statusList;

        } catch (ConnectionFactoryException ce) {
            throw new com.lannezo.exception.DAOException(ce);
        } catch (java.sql.SQLException e) {
            throw new com.lannezo.exception.DAOException(e);
        } finally {
            closeSocket(results, stmt, conn);
        }
    }

    /**
     * Maps a meter reason id to the id in the conversion table, or null when there is no mapping.
     * meterReasonId must be numeric; otherwise NumberFormatException escapes unwrapped.
     */
    public String getMeterReasonConv(String meterReasonId) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet results = null;
        String wmsMeterReasonId = null;
        try {
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("MeterDB");
            String query =
                "select ID_METER_REASON from matvadm.MEA_METER_REASON_CAB_CONV where ID_METER_REASON_CAB = ?";
            stmt = conn.prepareStatement(query);
            stmt.setInt(1, Integer.parseInt(meterReasonId));
            results = stmt.executeQuery();
            if (results.next()) {
                wmsMeterReasonId = results.getString(1);
            }

        } catch (ConnectionFactoryException ce) {
            throw new DAOException(ce);
        } catch (java.sql.SQLException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(results, stmt, conn);
        }
        return wmsMeterReasonId;
    }

    public Collection getMethodList() throws com.lannezo.exception.DAOException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet results = null;
        try {
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("MeterDB");
            stmt = conn.createStatement();
            String query = " SELECT meas_method_vw.id_meas_method, meas_method_vw.NAME "
                + "  FROM matvadm.meas_method_vw";
            results = stmt.executeQuery(query);
            Vector statusList = new Vector();
            while (results.next()) {
                ListBoxBeanData statusType = new ListBoxBeanData();
                statusType.setId(results.getString(1));
                statusType.setName(results.getString(2));
                statusList.addElement(statusType);
            }
            return statusList;

        } catch (ConnectionFactoryException ce) {
            throw new com.lannezo.exception.DAOException(ce);
        } catch (java.sql.SQLException e) {
            throw new com.lannezo.exception.DAOException(e);
        } finally {
            closeSocket(results, stmt, conn);
        }
    }


	/**
	 * Get all Settletypes
	 * @return a list with settletypes.
	 * @throws DAOException
	 */
	public Collection getSettleList()
		throws DAOException
	{

		Connection conn = null;
		java.sql.Statement stmt = null;
		ResultSet results = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("MeterDB");
			stmt = conn.createStatement();
			// Each row becomes a ListBoxBeanData with id and name as strings; an empty view gives
			// an empty Vector.
			String query =
				" SELECT meas_settlement_vw.id_meas_settlement, meas_settlement_vw.NAME "
					+ "  FROM matvadm.meas_settlement_vw";
			results = stmt.executeQuery(query);
			java.util.Vector statusList = new java.util.Vector();
			while (results.next()) {
				com.lannezo.util.ListBoxBeanData statusType =
					new com.lannezo.util.ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(2));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (java.sql.SQLException e) {
			throw new DAOException(e);
		} finally {
			// Closes result set, statement and connection whether the query succeeded or failed.
			closeSocket(results, stmt, conn);
		}
	}
    
	/**
	 *  Get consumptionpatterns
	 */
	public Collection getConsPatternList()
		throws DAOException
	{

		Connection conn = null;
		java.sql.Statement stmt = null;
		ResultSet results = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("MeterDB");
			stmt = conn.createStatement();
			String query =
				" SELECT id_consmpt_patt, name " + " FROM matvadm.consmpt_patt_vw ";
			results = stmt.executeQuery(query);
			java.util.Vector statusList = new java.util.Vector();
			while (results.next()) {
				com.lannezo.util.ListBoxBeanData statusType =
					new com.lannezo.util.ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(2));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (java.sql.SQLException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(results, stmt, conn);
		}
	}

    
	/**
	 *  Get utilities
	 */
	public Collection getUtilityList()
		throws DAOException
	{

		Connection conn = null;
		java.sql.Statement stmt = null;
		ResultSet results = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("MeterDB");
			stmt = conn.createStatement();
			String query =
				" SELECT id_utility, name " + " FROM matvadm.utility_vw ";
			results = stmt.executeQuery(query);
			java.util.Vector list = new java.util.Vector();
			while (results.next()) {
				com.lannezo.util.ListBoxBeanData type =
					new com.lannezo.util.ListBoxBeanData();
				type.setId(results.getString(1));
				type.setName(results.getString(2));
				list.addElement(type);
			}
			return list;
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (java.sql.SQLException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(results, stmt, conn);
		}
	}

	/**
	 *  Get file statuses
	 */
	public Collection getFileStatusList() throws DAOException {

		Connection conn = null;
		java.sql.Statement stmt = null;
		ResultSet results = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("MeterDB");
			stmt = conn.createStatement();
			String query =
				" SELECT id_file_status, name, shortname "
					+ " FROM matvadm.file_status_vw ";
			results = stmt.executeQuery(query);
			java.util.Vector list = new java.util.Vector();
			while (results.next()) {
				com.lannezo.util.ListBoxBeanData fileStatus =
					new com.lannezo.util.ListBoxBeanData();
				fileStatus.setId(results.getString(1));
				// Here the name column goes into the description and the short name into the name.
				fileStatus.setDescription(results.getString(2));
				fileStatus.setName(results.getString(3));
				list.addElement(fileStatus);
			}
			return list;
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (java.sql.SQLException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(results, stmt, conn);
		}
	}

	/**
	 *  Get file detail statuses
	 */
	public Collection getFileDetailStatusList() throws DAOException {

		Connection conn = null;
		java.sql.Statement stmt = null;
		ResultSet results = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("MeterDB");
			stmt = conn.createStatement();
			String query =
				" SELECT id_file_detail_status, name, shortname "
					+ " FROM matvadm.file_detail_status_vw ";
			results = stmt.executeQuery(query);
			java.util.Vector list = new java.util.Vector();
			while (results.next()) {
				com.lannezo.util.ListBoxBeanData fileStatus =
					new com.lannezo.util.ListBoxBeanData();
				fileStatus.setId(results.getString(1));
				fileStatus.setDescription(results.getString(2));
				fileStatus.setName(results.getString(3));
				list.addElement(fileStatus);
			}
			return list;
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (java.sql.SQLException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(results, stmt, conn);
		}
	}
	
	/** 
	 * Get senders
	 */
	public Collection getSenderList() throws DAOException {

		Connection conn = null;
		java.sql.Statement stmt = null;
		ResultSet results = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("MeterDB");
			stmt = conn.createStatement();
			String query =
				" SELECT id_sender, name "
					+ " FROM matvadm.sender_vw ";
			results = stmt.executeQuery(query);
			java.util.Vector list = new java.util.Vector();
			while (results.next()) {
				com.lannezo.util.ListBoxBeanData sender =
					new com.lannezo.util.ListBoxBeanData();
				sender.setId(results.getString(1));
				sender.setName(results.getString(2));
				list.addElement(sender);
			}
			return list;
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (java.sql.SQLException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(results, stmt, conn);
		}
	}

	/**
	 *	Calculate annual consumption.
	 *@param measurandVO composite vo with data
	 */
	public void calculateAnnualConsumption(CompositeExportMeasurandVO measurandVO)
		throws DAOException, ConstraintException {

		String calculatedCall = "{ ? = call " +
			"matvadm.Meter_Reading_Client_Pkg.Calculate_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?)" +
			"}";

		String calculatedErrorCall ="{? = call " + "matvadm.Output_Pkg.GetMsg_F(?)}";

		Connection conn = null;
		CallableStatement cstmt = null;
		CallableStatement errorStmt = null;

		ConnectionFactory connFty = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}

		try {
			errorStmt = conn.prepareCall(calculatedErrorCall);
			cstmt = conn.prepareCall(calculatedCall);
			cstmt.clearParameters();
			// Index 1 is the function's integer return code and indexes 8 to 12 are integer out
			// parameters; only 8, 9 and 10 are read back, as calc reading, min and max. All six
			// must be registered before execute.
			cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
			cstmt.registerOutParameter(8,java.sql.Types.INTEGER);
			cstmt.registerOutParameter(9,java.sql.Types.INTEGER);
			cstmt.registerOutParameter(10,java.sql.Types.INTEGER);
			cstmt.registerOutParameter(11,java.sql.Types.INTEGER);
			cstmt.registerOutParameter(12,java.sql.Types.INTEGER);

			// Integer.parseInt throws NumberFormatException on a null, empty or non-numeric
			// measurand id; that is caught by the generic Exception handler below and rethrown as
			// a DAOException, not an SQLException.
			cstmt.setInt(2, Integer.parseInt(measurandVO.getMeasurandId()));
			// The calc date must be a 'YYYY-MM-DD' string to match the to_date mask in the call.
			cstmt.setString(3,measurandVO.getCalcDate());
			cstmt.setInt(4, 1);
			cstmt.setString(5,"xdin");
			cstmt.setString(6,"N");
			// The timestamp string must match the 'YYYY-MM-DD HH24:MI:SS' mask in the call text,
			// or to_date fails with an SQLException.
			cstmt.setString(7, XDINUtil.getDateTimeAsString());
			cstmt.execute();
			int result = cstmt.getInt(1);

			// A non-zero return from Calculate_F means the calculation failed; the message is then
			// fetched from Output_Pkg.GetMsg_F on the same connection, before it is closed, and
			// reported in a LogicException.
			if (result != 0) {

				String errorMsg = "";
						errorStmt.clearParameters();
		      	      	errorStmt.registerOutParameter(1, java.sql.Types.VARCHAR);
						errorStmt.registerOutParameter(2, java.sql.Types.VARCHAR);
						errorStmt.execute();
						errorMsg = errorStmt.getString(1);

				throw new LogicException(
					"Fel uppstod då årsförbrukning skulle beräknas för mätpunkt=, " +
						measurandVO.getMeasurandId() +
						", felmeddelande=" +
						errorMsg);
			}

			measurandVO.setCalcReading(cstmt.getString(8));
			measurandVO.setCalcMinReading(cstmt.getString(9));
			measurandVO.setCalcMaxReading(cstmt.getString(10));

		} catch (LogicException le) {
			throw le;
		} catch (java.sql.SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när databasanrop gjordes för att beräkna årsförbrukning.",
				sqlEx.getMessage(),
				getClass().getName() + ".calculateAnnualConsumption()",
				"Mätvärdesdatabasen",
				sqlEx);

		} catch (Exception e) {
			throw new DAOException(
				"Ett oväntat fel uppstod när databasanrop gjordes för att beräkna årsförbrukning.",
				e.getMessage(),
				getClass().getName() + ".calculateAnnualConsumption()",
				"Mätvärdesdatabasen",
				e);
		} finally {
			// Closes both callable statements and the connection, whichever of them were opened.
			closeSocket(errorStmt, cstmt, conn);
		}		
	}
	
	/**
	 *	Import the excluded installations.
	 *@param installations list of excluded installations
	 */
	public void importExcludedInstallations(List installations)
		throws DAOException {

		PreparedStatement pstmt = null;
		Connection conn = null;
		ConnectionFactory connFty = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}
		
		//delete all rows from db
		String deleteRows = "DELETE FROM MATVADM. EXCLUDE_INTERPOLATION";

		//insert new rows into the db
		String insertRow = "";
		
		// The table is emptied and then refilled from the given list, so after a full run it holds
		// exactly the imported rows; an empty list leaves the table empty.
		try {
			pstmt = conn.prepareStatement(deleteRows);
			pstmt.executeUpdate();
			insertRow = "INSERT INTO MATVADM.EXCLUDE_INTERPOLATION (INSTALLATION_ID, EXCLUSION_REASON) VALUES (?,?)";
		} catch (java.sql.SQLException sqlEx) {
			throw new DAOException("Failed to delete data from table EXCLUDE_INTERPOLATION " + sqlEx.getMessage());
		}
		
		// The statement from the delete step is replaced here without being closed; only the
		// insert statement is closed in finally. If an insert fails after the delete, the outcome
		// depends on the connection's commit mode, since no commit or rollback is issued here.
		try {
			pstmt = conn.prepareStatement(insertRow);
			// Each element must be an ImportExcludedInstallationVO or the cast throws
			// ClassCastException, which is not caught here. Duplicate installation ids are
			// inserted as given, subject to any table constraint.
			for (Iterator i = installations.iterator(); i.hasNext();) {
				ImportExcludedInstallationVO installation = (ImportExcludedInstallationVO) i.next();
				pstmt.clearParameters();
				pstmt.setString(1, installation.getInstallationId());
				pstmt.setString(2, installation.getExclusionReason());
				pstmt.executeUpdate();
			}
		} catch (java.sql.SQLException sqlEx) {
			throw new DAOException("Failed to delete data from table EXCLUDE_INTERPOLATION " + sqlEx.getMessage());
		} finally {
			closeSocket(pstmt, conn);
		}
	}
	

	/**
	 *	Gets the list of imported excluded installations.
	 *@param installationFilter filter with installation id and exclusion reason
	 */
	public List getExcludedInstallations(
		ImportExcludedInstallationVO installationFilter, boolean smr, boolean mmr)
		throws DAOException {

		StringBuffer searchSql = new StringBuffer();
		PreparedStatement pstmt = null;
		Connection conn = null;
		ConnectionFactory connFty = null;
		ResultSet rs = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}
		
		// "WHERE 1 = 1" lets every optional filter be appended with a leading AND.
		searchSql.append("SELECT INSTALLATION_ID, EXCLUSION_REASON FROM MATVADM.EXCLUDE_INTERPOLATION WHERE 1 = 1 ");
		
		if (!StringUtil.isBlank(installationFilter.getInstallationId()))
			searchSql.append("AND INSTALLATION_ID = ? ");
		
		if (!StringUtil.isBlank(installationFilter.getExclusionReason()))
			searchSql.append("AND UPPER(EXCLUSION_REASON) = UPPER(?) ");
		
		// The smr and mmr flags only narrow the result. When both are false, rows are not filtered
		// on either exclusion column.
		if (smr)
			searchSql.append("AND EXCLUDED_FROM_SMR = 'Y' ");
		
		if (mmr)
			searchSql.append("AND EXCLUDED_FROM_MMR = 'Y' ");
		
		// Parameters are bound in the same order and under the same blank checks as the clauses
		// above. Adding a filter means changing both places together, or the placeholder indexes
		// shift.
		try {
			pstmt = conn.prepareStatement(searchSql.toString());
			pstmt.clearParameters();
			int i = 1;
			if (!StringUtil.isBlank(installationFilter.getInstallationId()))
				pstmt.setString(i++, installationFilter.getInstallationId());
			
			if (!StringUtil.isBlank(installationFilter.getExclusionReason()))
				pstmt.setString(i++, installationFilter.getExclusionReason());
			rs = pstmt.executeQuery();
			List result = new ArrayList();
			while (rs.next()) {
				ImportExcludedInstallationVO record = new ImportExcludedInstallationVO();
				record.setInstallationId(rs.getString(1));
				record.setExclusionReason(rs.getString(2));
				result.add(record);
			}
			return result;
		} catch (java.sql.SQLException sqlEx) {
			throw new DAOException("Failed to search data from table EXCLUDE_INTERPOLATION " + sqlEx.getMessage());
		} finally {
			closeSocket(rs, pstmt, conn);
		}
	}
	
	
	/**
	 * Get the latest annual consumption of a given measurand.
	 * @param measurand vo.
	 */
	public void populateLatestAnnualConsumptions(CompositeExportMeasurandVO measurand)
		throws Exception {
	
		// The id is bound twice: once for the outer filter and once for the max(FROM_DT) subquery.
		String annualConsumption =
			" select to_char(ac.FROM_DT,'YYYY-MM-DD'),  ac.consumption \n"
			+"    FROM matvadm.annual_cons_vw ac \n"
			+"    WHERE ( \n"
			+"     (ac.id_measurand = ?) \n"
			+" \tAND( ac.FROM_DT = (SELECT max(FROM_DT) \n"
			+" \t\t FROM matvadm.annual_cons_vw where id_measurand = ? )) \n"
			+"    )";

		PreparedStatement pstmt = null;
		Connection conn = null;
		ConnectionFactory connFty = null;
		ResultSet rs = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}

		try {
			// A null measurand or an empty id is rejected before any query runs. A null id is not
			// caught by this check and throws NullPointerException instead.
			if (measurand == null
				|| measurand.getMeasurandId().equals(""))
				throw new LogicException(
					"Fel uppstod då föregående förbrukning skulle hämtas för mätpunkt="
						+ (measurand == null ? null : measurand.getMeasurandId()));
			
			pstmt = conn.prepareStatement(annualConsumption);
			pstmt.clearParameters();
			pstmt.setString(1, measurand.getMeasurandId());
			pstmt.setString(2, measurand.getMeasurandId());
			rs = pstmt.executeQuery();

			// The view may hold several rows with the latest FROM_DT; only the first is used. When
			// none exist, the VO fields are left unchanged.
			if (rs.next()) {
				measurand.setAnnualConsumptionDate(rs.getString(1));
				measurand.setAnnualConsumption(rs.getString(2));
			}
									
		} catch (java.sql.SQLException sqlEx) {
			throw new DAOException(
				"Fel uppstod då föregående förbrukning skulle hämtas för mätpunkt="
					+ measurand.getMeasurandId()
					+ " "
					+ sqlEx.getMessage());
		} finally {
			closeSocket(rs, pstmt, conn);
		}
	} // populateLatestAnnualConsumptions


	/**
	 * Get data about the latest meter reading for a given measurand.
	 * @param measurand vo.
	 */
	public CompositeExportMeasurandVO populateMeasurandInfo(CompositeExportMeasurandVO measurand)
		throws DAOException {
	

		StringBuffer sql = new StringBuffer();
		

		sql.append( " SELECT  \n");
		
		sql.append( " to_char(m.read_dt,'YYYY-MM-DD'), m.id_reading_type, \n");
		sql.append( " r.NAME, \n");
		sql.append( " m.meter_reading, m.consumption, \n");
		sql.append( " to_char(m.created,'YYYY-MM-DD'), \n");
		sql.append( " m.created_by, \n");
		sql.append( " d.meter_const,  \n");
		sql.append( " d.no_of_digits, mea.id_meter_time_frame \n");		
		sql.append( " FROM matvadm.measurand_vw mea,matvadm.measurand_detail_vw d, matvadm.meter_reason_vw r, \n");
		sql.append( " matvadm.meter_reading_vw m \n");
		
 	    sql.append( " WHERE 1=1 \n");
		// (+) is Oracle's outer-join syntax. Measurand detail is returned even with no reason or
		// no meter reading; then read_dt is null, and the "or m.read_dt is null" branch keeps that
		// row.
		sql.append( " and m.id_meter_reason = r.ID_METER_REASON(+)  \n");
		sql.append( " and ( \n"); 
		sql.append( " m.read_dt=( \n");
		sql.append( "\tselect max(read_dt) from matvadm.meter_reading_vw \n");
		// Only readings of type 'A', 'S' or 'Å' decide the latest read date; other reading types
		// are ignored when picking the row.
		sql.append( "\twhere m.id_measurand=id_measurand and id_reading_type in ('A','S','Å') \n");
	    sql.append( " ) \n");
	    sql.append( " or \n");
	    sql.append( " m.read_dt is null \n");
	    sql.append( " ) \n");
		sql.append( " and m.id_measurand(+) = d.id_measurand \n");
		sql.append( " and d.id_measurand = mea.id_measurand \n"); 
		sql.append( " and d.id_measurand=? \n");
		
		Connection conn = null;
		ConnectionFactory connFty = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Columns are read by incrementing position, so setter order must follow the SELECT list.
		// id_meter_time_frame, the tenth column, is selected but never read.
		int i = 0;


		try {
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.clearParameters();

			pstmt.setString(1, measurand.getMeasurandId());
			rs = pstmt.executeQuery();
			// No row means the measurand id has no detail row. This is reported as an SQLException
			// so it is logged and wrapped like other database errors.
			if (!rs.next())
				throw new java.sql.SQLException(
					getClass().getName()
						+ ".populateMeasurandInfo - Could not found measurand for measurandid "
						+ measurand.getMeasurandId());

			measurand.setPrevMeterReadingDate(rs.getString(++i));
			measurand.setPrevType(rs.getString(++i));
			measurand.setPrevReason(rs.getString(++i));
			measurand.setPrevMeterReading(rs.getString(++i));
			
			
			measurand.setConsumption(rs.getString(++i));
			
			measurand.setCreated(rs.getString(++i));
			measurand.setCreatedBy(rs.getString(++i));
			
			measurand.setConstant(rs.getString(++i));
			measurand.setCapacity(rs.getString(++i));
			
		} catch (java.sql.SQLException e) {
			BaseLogHandler.error(
				"se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO",
				false,
				e);
			throw new DAOException(e);
		} finally {
			closeSocket(rs, pstmt, conn);
		}

	
		return measurand;
	} // populateMeasurandInfo

	/**
	 * hämtar senaste max fem avlästa mätarställningar.
	 * @param measurand composite vo.
	 */
	public java.util.Vector populateMeasurandInfoWithReadings(CompositeExportMeasurandVO measurand)
		throws DAOException {
	

		StringBuffer sql = new StringBuffer();
		
		sql.append( " SELECT TO_CHAR(mr.read_dt,'YYYY-MM-DD') reading, mr.id_reading_type, mr.meter_reading, mr.consumption,\n");
		sql.append( "        mr.id_meter_reason, md.METER_CONST, TO_CHAR(mr.created,'YYYY-MM-DD') createdDate, mr.read_by, mr.created_by, mr.is_start_reading, \n");
		sql.append( "       (SELECT consumption\n");
		sql.append( "        FROM matvadm.annual_cons_vw\n");
		sql.append( " \t   WHERE id_measurand = mr.id_measurand\n");
		sql.append( " \t     AND from_dt=(SELECT max(from_dt)\n");
		sql.append( " \t\t                FROM matvadm.annual_cons_vw\n");
		sql.append( " \t\t\t\t\t   WHERE id_measurand = mr.id_measurand\n");
		sql.append( "                          AND from_dt <= mr.read_dt)\n");
		sql.append( "       ) annual_consumption, md.NO_OF_DIGITS capacity, mr.elegans_status, mr.FORCED \n");
		sql.append( "   FROM matvadm.meter_reading_vw mr,\n");
		sql.append( " \t   matvadm.measurand_detail_vw md\n");
		sql.append( "  WHERE mr.id_measurand = ?\n");
		sql.append( " AND md.id_measurand = mr.id_measurand \n");
		// Picks the measurand_detail row in force on the reading day: the latest from_dt not after
		// trunc(read_dt). The NOT EXISTS excludes any later qualifying row.
		sql.append( " AND md.from_dt <= trunc(mr.read_dt) \n");
		sql.append( " AND NOT EXISTS (SELECT 'x'\n");
		sql.append( "                   FROM matvadm.measurand_detail_vw md2\n");
		sql.append( "                   WHERE md2.id_measurand = mr.id_measurand\n");
		sql.append( "                         AND\n");
		sql.append( "                         md2.from_dt >md.from_dt\n");
		sql.append( "                         AND\n");
		sql.append( "                         md2.from_dt <= trunc(mr.read_dt))  \n");
		// Newest first; on the same date a start reading, sorted by is_start_reading DESC, comes
		// before the others.
		sql.append( " ORDER BY mr.read_dt DESC, mr.is_start_reading DESC\n");

		
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ConnectionFactory connFty = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}
		
		ResultSet rs = null;
		int i = 0;
		// At most five entries are returned, the newest readings, because of the counter in the
		// loop; with no readings the vector is empty. Only date and meter reading are copied, with
		// null mapped to "".
		java.util.Vector result = new java.util.Vector(5);

		try {
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.clearParameters();

			pstmt.setString(1, measurand.getMeasurandId());
			rs = pstmt.executeQuery();
			String tmpstr = "";
			int antal = 0;
			// antal is checked before rs.next() so that a sixth row is never fetched.
			while (antal < 5 && rs.next()) {
				antal++;
				MeterReadingShortHistoryEntryVO readingVO = new MeterReadingShortHistoryEntryVO();
				
				tmpstr = rs.getString(1);
				readingVO.setReadDate(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(3);

				readingVO.setMeterReading(rs.wasNull() ? "" : tmpstr);
				result.add(readingVO);
			}
		} catch (java.sql.SQLException e) {
			BaseLogHandler.error(
				"se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO",
				false,
				e);
			throw new DAOException(e);
		} finally {
			closeSocket(rs, pstmt, conn);
		}

		return result;
	}


    public Collection getSenderList(SenderBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);
        try {
            // Placeholders are added only for the filters in use, so the bind index below must be
            // advanced in the same order the clauses are appended.
            boolean hasIdSender = param.getIdSender() != null && !param.getIdSender().equals("");
            boolean hasName = param.getName() != null && !param.getName().equals("");
            buff.append(" SELECT ID_SENDER, NAME FROM matvadm.sender_vw ");
            // Constant true condition lets every optional filter start with " and " regardless of
            // which ones are present.
            buff.append(" where 1=1 ");
            if (hasIdSender)
                buff.append(" and ID_SENDER = ?");
            if (hasName)
                buff.append(" and upper(NAME) like upper(? || '%')");
            buff.append(" ORDER BY NAME ");

            conn = ConnectionFactory.getFactory().getConnection("MeterDB");

            stmt = conn.prepareStatement(buff.toString());
            // The index starts at 0 and is pre-incremented, so the first filter present binds to
            // placeholder 1 whether or not the id filter came before it.
            int idx = 0;
            if (hasIdSender)
                stmt.setString(++idx, param.getIdSender());
            if (hasName)
                stmt.setString(++idx, param.getName());
            rs = stmt.executeQuery();

            Vector senderList = new Vector();
            SenderBeanData ctmbd;
            while (rs.next()) {
                ctmbd = new SenderBeanData();
                ctmbd.setIdSender(rs.getString(1));
                // Rows keep the view's order, case-insensitive prefix match on name: a name filter
                // of "ab" matches "Abc" and "ABD". Empty strings are treated like null, so an
                // empty filter returns every sender.
                ctmbd.setName(rs.getString(2));

                senderList.add(ctmbd);
            }
            return senderList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    public Collection getConsmptPattList(ConsmptPattBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);
        try {
            boolean hasIdConsmptPatt = param.getIdConsmptPatt() != null && !param.getIdConsmptPatt().equals("");
            boolean hasName = param.getName() != null && !param.getName().equals("");
            // Twelve month columns follow id and name, so month N is read from column N + 2, e.g.
            // month12 from column 14.
            buff.append(" SELECT id_consmpt_patt, name, month1, month2, month3, month4, month5, month6, month7, month8, month9, month10, month11, month12 ");
            buff.append(" FROM matvadm.consmpt_patt_vw where 1=1 ");
            if (hasIdConsmptPatt)
                buff.append(" and id_consmpt_patt = ?");
            if (hasName)
                buff.append(" and upper(name) like upper(? || '%')");
            buff.append(" ORDER BY name ");

            conn = ConnectionFactory.getFactory().getConnection("MeterDB");
            stmt = conn.prepareStatement(buff.toString());
            int idx = 0;
            if (hasIdConsmptPatt)
                stmt.setString(++idx, param.getIdConsmptPatt());
            if (hasName)
                stmt.setString(++idx, param.getName());
            rs = stmt.executeQuery();

            Vector consmptPattList = new Vector();
            ConsmptPattBeanData ctmbd;
            while (rs.next()) {
                ctmbd = new ConsmptPattBeanData();
                ctmbd.setIdConsmptPatt(rs.getString(1));
                ctmbd.setName(rs.getString(2));
                ctmbd.setMonth1(rs.getString(3));
                ctmbd.setMonth2(rs.getString(4));
                ctmbd.setMonth3(rs.getString(5));
                ctmbd.setMonth4(rs.getString(6));
                ctmbd.setMonth5(rs.getString(7));
                ctmbd.setMonth6(rs.getString(8));
                ctmbd.setMonth7(rs.getString(9));
                ctmbd.setMonth8(rs.getString(10));
                ctmbd.setMonth9(rs.getString(11));
                ctmbd.setMonth10(rs.getString(12));
                ctmbd.setMonth11(rs.getString(13));
                ctmbd.setMonth12(rs.getString(14));

                consmptPattList.add(ctmbd);
            }
            return consmptPattList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    public EquipMeasurandVO getInactiveMeasurandByInstallationId(String installationId, String endDate) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        // An empty value object is returned when no row matches, so callers get a non-null result
        // whose fields are unset rather than null.
        EquipMeasurandVO emvo = new EquipMeasurandVO();

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(300);
            buff.append("SELECT m.id_measurand, m.id_facility, m.id_net_area, m.id_utility, m.utility_name, m.name, m.id_meter_time_frame, m.calculated, m.id_unit_internal, ");
            buff.append(" \t    to_char(m.stop_dt,'YYYY-MM-DD') mstopdt, m.formula_limit, m.id_formula_rule, m.is_aggr_facility, m.created_by, ");
            buff.append("       to_char(md.from_dt,'YYYY-MM-DD') mdfromdt, md.id_meas_method, md.id_meas_settlement, md.id_consmpt_patt, md.id_unit_external, ");
            buff.append("       md.conv_id_in, md.conv_id_out, md.sign_conv_in, md.sign_conv_out, md.min_value, md.max_value, md.meter_const, md.no_of_digits ");
            buff.append(" FROM matvadm.measurand_detail_vw md, matvadm.measurand_vw m ");
            buff.append(" where m.id_facility= ? ");
            buff.append(" and m.id_measurand = md.id_measurand");
            // Picks the detail row with the latest from date strictly before the given end date,
            // across all measurands of the facility. The end date is bound as text and parsed with
            // YYYY-MM-DD, so it must already be in that form.
            buff.append(" and md.FROM_DT = (select max(from_dt) from matvadm.measurand_detail_vw where from_dt < TO_DATE(?,'YYYY-MM-DD')  and id_measurand in (select id_measurand from matvadm.mea_measurand where id_facility = m.id_facility)) ");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, installationId);
            stmt.setString(2, endDate);
            rs = stmt.executeQuery();

            int i = 0;
            // Only the first row is read even if several measurands share that latest from date;
            // the order between them is not fixed by the query.
            if (rs.next()) {
                i = i + 1;
                String tmpstr = rs.getString(i);
                // Every column is read as a string and SQL NULL becomes "", so callers never see
                // null in these fields. The column order must match the select list exactly, since
                // the index is only counted up.
                emvo.setMeasurandId(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setInstallationId(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setNetwork(rs.wasNull() ? "" : tmpstr);

                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setIdUtility(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setUtilityName(rs.wasNull() ? "" : tmpstr);

                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setMeasurandName(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setSvkCode(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setCalculated(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setUnitIdInternal(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setEndDate(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setFormulaLimit(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setFormulaRule(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setIsAggrFacility(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setCreatedBy(rs.wasNull() ? "" : tmpstr);

                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setStartDate(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setMeasureMethod(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setCalculationMethod(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setConsmptPatt(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setIdUnitExternal(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setConvIdIn(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setConvIdOut(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setSignConvIn(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setSignConvOut(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setMinValue(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setMaxValue(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setConstant(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setCapacity(rs.wasNull() ? "" : tmpstr);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
        return emvo;
    }

    /**
     * Asynchronous search is not used in OracleDAO.
     */
    public boolean isAsyncronusAnnualConsumption() {
        // Callers use this to choose between synchronous and asynchronous annual consumption
        // lookup; this implementation always reports synchronous.
        return false;
    }

    public Collection getMeterReadingsByInstallation(String installationId, Date startDate, Date endDate, boolean includeMeterChangeReadings) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        MeterReadingVO mr = new MeterReadingVO();
        MeterReadingVO prevMr = new MeterReadingVO();
        ConnectionFactory connFty = null;
        Connection conn = null;

        List installListVec = new ArrayList();
        Vector readingVec = new Vector();

        String startDateStr = "";
        String endDateStr = "";

        int i = 0;

        try {
            BaseLogHandler.debug(
                    this.getClass(),
                    "installationId = " + installationId
                            + " startDate = " + (startDate == null ? "null"
                            : XDINUtil.getDateAsString(startDate))
                            + " endDate = "
                            + (endDate == null ? "null" : XDINUtil.getDateAsString(endDate))
                            + " include = " + includeMeterChangeReadings);

            // A blank installation id returns null, not an empty collection, so callers must
            // handle both.
            if (StringUtil.isBlank(installationId))
                return null;

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(200);
            buff.append(" select  me.id_measurand, to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), to_char(m.registration_date,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, ");
            buff.append(" m.meter_reading, m.consumption, ");
            buff.append(" m.read_by, mr.name, rt.name ");
            buff.append(" from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, ");
            buff.append(" matvadm.reading_type_vw rt,matvadm.measurand_vw me ");
            buff.append(" where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append(" and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append(" and me.id_measurand = m.id_measurand ");
            buff.append(" and me.id_facility = ? ");

            // Start and end date filters are independent; either may be null to leave that side
            // open. trunc on the read date makes both bounds inclusive for the whole day.
            if (startDate != null) {
                buff.append(" and trunc(m.read_dt) >= to_date(?,'YYYY-MM-DD') ");
            }
            if (endDate != null) {
                buff.append(" and trunc(m.read_dt) <= to_date(?,'YYYY-MM-DD') ");
            }
            // Newest readings come first; the duplicate and cut-off logic below depends on this
            // descending order.
            buff.append(" order by  m.read_dt desc,  m.id_meter_reason desc, me.ID_METER_TIME_FRAME desc ");

            stmt = conn.prepareStatement(buff.toString());
            i = i + 1;
            stmt.setString(i, installationId);
            if (startDate != null) {
                i = i + 1;
                stmt.setDate(i, XDINUtil.dateToSQLDate(startDate));
                startDateStr = KSSUtil.getDateAsString(startDate);
            }
            if (endDate != null) {
                i = i + 1;
                stmt.setDate(i, XDINUtil.dateToSQLDate(endDate));
                endDateStr = KSSUtil.getDateAsString(endDate);
            }
            rs = stmt.executeQuery();
            String measurandId = null;
            String measurandIdLL = null;
            String noMoreReadingsForMeasurnad1 = null;
            String noMoreReadingsForMeasurnad2 = null;
            // Column index is reset per row so each reading reads columns 1 to 10 in select-list
            // order.
            int j = 0;
            while (rs.next()) {
                j = 0;
                mr = new MeterReadingVO();

                j = j + 1;
                String tmpstr = rs.getString(j);
                mr.setMeasurandId(tmpstr);

                // Once a measurand has a reason 5 reading, every older reading for it is skipped.
                // At most two such measurands are tracked; a third would overwrite the second.
                if (!StringUtil.isBlank(noMoreReadingsForMeasurnad1) && noMoreReadingsForMeasurnad1.equals(mr.getMeasurandId()) ||
                        (!StringUtil.isBlank(noMoreReadingsForMeasurnad2) && noMoreReadingsForMeasurnad2.equals(mr.getMeasurandId()))
                ) {
                    continue;
                }
                j = j + 1;
                tmpstr = rs.getString(j);
                mr.setReadDateTime(rs.wasNull() ? null : DateUtil.parseDate(tmpstr, "yyyy-MM-dd HH:mm:ss"));
                j = j + 1;
                tmpstr = rs.getString(j);
                mr.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                j = j + 1;
                tmpstr = rs.getString(j);
                // A missing reading type is stored as "A" rather than "", unlike the other fields.
                mr.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
                j = j + 1;
                tmpstr = rs.getString(j);
                mr.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                j = j + 1;
                tmpstr = rs.getString(j);
                mr.setMeterReading(rs.wasNull() ? "" : tmpstr);
                j = j + 1;
                tmpstr = rs.getString(j);
                mr.setConsumption(rs.wasNull() ? "" : tmpstr);
                j = j + 1;
                tmpstr = rs.getString(j);
                mr.setReadBy(rs.wasNull() ? "" : tmpstr);
                j = j + 1;
                tmpstr = rs.getString(j);
                mr.setMeterReason(rs.wasNull() ? "" : tmpstr);
                j = j + 1;
                tmpstr = rs.getString(j);
                mr.setReadingType(rs.wasNull() ? "" : tmpstr);

                // Without meter-change readings, a reason 4 reading on the start date is dropped;
                // the previous reading is cleared so it is not merged with the next row.
                if (!includeMeterChangeReadings && !StringUtil.isBlank(startDateStr)) {
                    if (mr.getReadDt().equals(startDateStr) && "4".equals(mr.getIdMeterReason())) {
                        prevMr = new MeterReadingVO();
                        continue;
                    }
                }
                // Likewise a reason 5 reading on the end date is dropped when meter-change
                // readings are excluded. This check runs before the reason 5 cut-off below, so a
                // dropped reading does not mark its measurand as finished.
                if (!includeMeterChangeReadings && !StringUtil.isBlank(endDateStr)) {
                    if (mr.getReadDt().equals(endDateStr) && "5".equals(mr.getIdMeterReason())) {
                        prevMr = new MeterReadingVO();
                        continue;
                    }
                }

                // Records the measurand whose later history ends here, filling the first slot
                // before the second.
                if ("5".equals(mr.getIdMeterReason())) {
                    if (StringUtil.isBlank(noMoreReadingsForMeasurnad1))
                        noMoreReadingsForMeasurnad1 = mr.getMeasurandId();
                    else
                        noMoreReadingsForMeasurnad2 = mr.getMeasurandId();
                }

                // The first kept reading fixes the main measurand; rows for other measurands are
                // kept only if they are merged as a second register or belong to the recorded
                // second measurand.
                if (StringUtil.isBlank(measurandId))
                    measurandId = mr.getMeasurandId();

                // A reading of another measurand at the same time and with the same reason as the
                // previous one is folded into the previous entry. The previous values move to the
                // LL fields and this row's values take their place. Example: main reading 100 then
                // a second register reading 40 at the same time gives MeterReadingLL 100 and
                // MeterReading 40 on one entry.
                if (!mr.getMeasurandId().equals(prevMr.getMeasurandId())
                        && mr.getReadDt().equals(prevMr.getReadDt())
                        && mr.getMeterReason().equals(prevMr.getMeterReason())) {
                    // The previous kept entry is the last element of the list, so it is changed in
                    // place and no new entry is added.
                    prevMr = (MeterReadingVO) readingVec.get(readingVec.size() - 1);
                    prevMr.setMeterReadingLL(prevMr.getMeterReading());
                    prevMr.setConsumptionLL(prevMr.getConsumption());
                    prevMr.setMeterReading(mr.getMeterReading());
                    prevMr.setConsumption(mr.getConsumption());
                    prevMr.setRegistrationDateLL(mr.getRegistrationDate());
                    if (StringUtil.isBlank(measurandIdLL)) {
                        measurandIdLL = mr.getMeasurandId();
                    }
                    // Clearing the previous reading stops a third row at the same time from
                    // merging into the same entry again.
                    prevMr = new MeterReadingVO();
                    continue;
                } else {
                    // Readings of any measurand other than the main one or the recorded second one
                    // are dropped.
                    if (StringUtil.isBlank(measurandId)
                            || mr.getMeasurandId().equals(measurandId)
                            || (!StringUtil.isBlank(measurandIdLL) && mr.getMeasurandId().equals(measurandIdLL))) {
                        // ok
                    } else {
                        continue;
                    }
                }

                readingVec.add(mr);
                prevMr = mr;
            }
        } catch (SQLException sqlEx) {
            // Every failure is logged before being wrapped, so the cause is kept even if the
            // caller drops the exception.
            BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", false, sqlEx);
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", false, e);
            throw new DAOException(e);
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", false, e);
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
        return readingVec;
    }


    @Override
    public Collection<MeterReadingVO> getMeterReadingsByInstallationWithCorrectionMeterReason(String installationId,
                                                                                              Date startDate, Date endDate, boolean includeMeterChangeReadings) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        MeterReadingVO mr = new MeterReadingVO();
        MeterReadingVO prevMr = new MeterReadingVO();

        ConnectionFactory connFty = null;
        Connection conn = null;

        ArrayList readingArray = new ArrayList();
        String fromDateStr = "";
        String toDateStr = "";
        int i = 0;


        try {

            BaseLogHandler.debug(this.getClass(), "installationId = " + installationId
                    + " startDate = " + (startDate == null ? "null" : XDINUtil.getDateAsString(startDate))
                    + " endDate = " + (endDate == null ? "null" : XDINUtil.getDateAsString(endDate))
                    + " include = " + includeMeterChangeReadings
            );


            if (StringUtil.isBlank(installationId))
                return null;

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(200);
            buff.append(" select  me.id_measurand, to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), to_char(m.registration_date,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, ");
            buff.append(" m.meter_reading, m.consumption, ");
            buff.append(" m.read_by, mr.name, rt.name ");
            buff.append(" from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, ");
            buff.append(" matvadm.reading_type_vw rt,matvadm.measurand_vw me ");
            buff.append(" where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append(" and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append(" and me.id_measurand = m.id_measurand ");
            buff.append(" and me.id_facility = ? ");
            if (startDate != null) {
                buff.append(" and trunc(m.read_dt) >= to_date(?,'YYYY-MM-DD') ");
            }
            if (endDate != null) {
                buff.append(" and trunc(m.read_dt) <= to_date(?,'YYYY-MM-DD') ");
            }
            buff.append(" order by  m.read_dt desc,  m.id_meter_reason desc, me.ID_METER_TIME_FRAME desc ");

            stmt = conn.prepareStatement(buff.toString());

            // Parameter indexes follow the optional clauses: 1 is always the installation id, then
            // start date only if given, then end date; the binding conditions must stay identical
            // to the ones that appended the placeholders.
            i++;
            stmt.setString(i, installationId);
            if (startDate != null) {
                i++;
                stmt.setDate(i, XDINUtil.dateToSQLDate(startDate));
                fromDateStr = KSSUtil.getDateAsString(startDate);
            }
            if (endDate != null) {
                i++;
                stmt.setDate(i, XDINUtil.dateToSQLDate(endDate));
                toDateStr = KSSUtil.getDateAsString(endDate);
            }

            rs = stmt.executeQuery();

            // Readings arrive newest first and are filtered in that order, so the first row
            // decides which measuring point is kept; changing the ORDER BY changes which readings
            // survive.
            String _checkmeasurandID = null;    // Holds the measuring point that should be filtered
            String _checkmeasurandIDForLL = null;
            String _dontFetchMoreForMeasurnad1 = null;
            String _dontFetchMoreForMeasurnad2 = null;

            while (rs.next()) {
                int j = 0;
                mr = new MeterReadingVO();

                j++;
                String tmpstr = rs.getString(j);
                mr.setMeasurandId(tmpstr);

                // Once a reading with reason 5 has been seen for a measuring point, every later
                // (older) row for it is dropped before any other column is read.
                if ((!StringUtil.isBlank(_dontFetchMoreForMeasurnad1) && _dontFetchMoreForMeasurnad1.equals(mr.getMeasurandId()))
                        || (!StringUtil.isBlank(_dontFetchMoreForMeasurnad2) && _dontFetchMoreForMeasurnad2.equals(mr.getMeasurandId()))) {
                    continue;
                }

                j++;
                tmpstr = rs.getString(j);
                mr.setReadDt(rs.wasNull() ? "" : tmpstr);
                j++;
                tmpstr = rs.getString(j);
                mr.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                j++;
                tmpstr = rs.getString(j);
                mr.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
                j++;
                tmpstr = rs.getString(j);
                mr.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                j++;
                tmpstr = rs.getString(j);
                mr.setMeterReading(rs.wasNull() ? "" : tmpstr);
                j++;
                tmpstr = rs.getString(j);
                mr.setConsumption(rs.wasNull() ? "" : tmpstr);
                j++;
                tmpstr = rs.getString(j);
                mr.setReadBy(rs.wasNull() ? "" : tmpstr);
                j++;
                tmpstr = rs.getString(j);
                mr.setMeterReason(rs.wasNull() ? "" : tmpstr);
                j++;
                tmpstr = rs.getString(j);
                mr.setReadingType(rs.wasNull() ? "" : tmpstr);

                // Skip meter change readings (reason 4 on the start date, reason 5 on the end date)
                // unless includeMeterChangeReadings is set
                if (!includeMeterChangeReadings && !StringUtil.isBlank(fromDateStr) && mr.getReadDt().equals(fromDateStr) && "4".equals(mr.getIdMeterReason())) {
                    // Resetting prevMr keeps a skipped meter change reading from being paired as
                    // the low light partner of the next row.
                    prevMr = new MeterReadingVO();
                    continue;
                } else if (!includeMeterChangeReadings && !StringUtil.isBlank(toDateStr) && mr.getReadDt().equals(toDateStr) && "5".equals(mr.getIdMeterReason())) {
                    prevMr = new MeterReadingVO();
                    continue;
                }

                // A reading with reason 5 ends the period for its measuring point; further readings
                // for that measuring point are skipped (at most two measuring points are tracked).
                if ("5".equals(mr.getIdMeterReason())) {
                    if (StringUtil.isBlank(_dontFetchMoreForMeasurnad1)) {
                        _dontFetchMoreForMeasurnad1 = mr.getMeasurandId();
                    }
                    else {
                        _dontFetchMoreForMeasurnad2 = mr.getMeasurandId();
                    }
                }

                // The first reading found gives the measuring point id whose readings are kept.
                if (StringUtil.isBlank(_checkmeasurandID)) {
                    _checkmeasurandID = mr.getMeasurandId();
                }

                // A reading on another measuring point at the same time, with the same reason or reason 6,
                // is the low light (LL) reading of the previous reading.
                if (!mr.getMeasurandId().equals(prevMr.getMeasurandId()) && mr.getReadDt().equals(prevMr.getReadDt())
                        && (mr.getMeterReason().equals(prevMr.getMeterReason()) || mr.getMeterReason().equals("6") || prevMr.getMeterReason().equals("6"))) {

                    // prevMr is only non-empty after a row was added, so the list has at least one
                    // element here; the low light values are merged into that last added reading
                    // rather than added as a row of their own.
                    prevMr = (MeterReadingVO) readingArray.get(readingArray.size() - 1);
                    prevMr.setMeterReadingLL(mr.getMeterReading());
                    prevMr.setConsumptionLL(mr.getConsumption());
                    prevMr.setRegistrationDateLL(mr.getRegistrationDate());
                    prevMr.setMeasurandIdLL(mr.getMeasurandId());

                    // The first low light measuring point is accepted as well.
                    if (StringUtil.isBlank(_checkmeasurandIDForLL)) {
                        _checkmeasurandIDForLL = mr.getMeasurandId();
                    }
                    // Clearing prevMr stops a third row at the same time from being merged into
                    // the same reading again.
                    prevMr = new MeterReadingVO();

                } else if (StringUtil.isBlank(_checkmeasurandID) || mr.getMeasurandId().equals(_checkmeasurandID)
                        || (!StringUtil.isBlank(_checkmeasurandIDForLL) && mr.getMeasurandId().equals(_checkmeasurandIDForLL))) {
                    // Add the mr
                    readingArray.add(mr);
                    prevMr = mr;

                }

            }
        } catch (SQLException sqlEx) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", false, sqlEx);
            throw new DAOException(sqlEx);

        } catch (ConnectionFactoryException e) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", false, e);
            throw new DAOException(e);
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", false, e);
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }

        // Null is returned for a blank installation id, but an empty list when nothing matches.
        return readingArray;

    }

    @Override
    public ConsumptionPrognosisData getConsumptionPrognosis(String installationId, Date startDate) throws ConnectionFactoryException, SQLException {
        throw new RuntimeException("The method getConsumptionPrognosis(String installationId, Date startDate) is not implemented in OracleMeasurandDAO");

    }

    @Override
    public void doInterpolation(String batchType, Date mmrDoBatchForDate, Integer smrDayOffset, String truncFlag, String saveFlag)
            throws DAOException, LogicException {

        int result = 0;
        String errMsg = "";
        CallableStatement cstmt = null;
        ConnectionFactory connFty = null;
        Connection connARENDEDB = null;
        Connection connMETERDB = null;

        try {
            connFty = ConnectionFactory.getFactory();
            connARENDEDB = connFty.getConnection("ArendeDB");
            connMETERDB = connFty.getConnection("MeterDB");

            // Batch type is case sensitive; any value other than MMR or SMR, null included, ends
            // in a DAOException before any procedure runs.
            if ("MMR".equals(batchType)) {
                // The exclusion table is rebuilt on its own connections before the MMR
                // interpolation reads it, so this must stay ahead of doInterpolationMMR.
                prepareExcludedCorrectionCaseInstallationsForMMRBatchJob();
                result = doInterpolationMMR(connMETERDB, mmrDoBatchForDate, truncFlag, saveFlag);

            } else if ("SMR".equals(batchType)) {
                // The SMR steps depend on each other in this order: the search fills
                // arendeadm.smr_tmp1, the transport copies it into MeterDB, and the interpolation
                // then works on that copy. The search return value is not checked.
                doSMRSearch(connARENDEDB, smrDayOffset);
                doTransportSMRData(connARENDEDB, connMETERDB);
                result = doInterpolationSMR(connMETERDB, saveFlag);
            } else
                throw new DAOException("Wrong type of batch type: " + batchType + " Only SMR and MMR are allowed values");

            // A non-zero return from either interpolation procedure is turned into a
            // LogicException carrying the message that the database package reports.
            if (result != 0) {   // Now fetch the error message from the database.
                cstmt = connMETERDB.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, errMsg);
                cstmt.execute();
                errMsg = cstmt.getString(1);

                cstmt.close();
                throw new LogicException(errMsg);
            }

        } catch (SQLException sqlEx) {
            // Message text is in Swedish, like the other user-facing messages of the application.
            throw new DAOException("Ett databasfel uppstod när databasanrop för att skapa mätarställning.", sqlEx.getMessage(), this.getClass().getName() + ".doInterpolation()", "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException cfe) {
            throw new DAOException(cfe);
        } catch (ParameterException pe) {
            throw new DAOException(pe);
        } finally {
            closeSocket(cstmt);
            closeSocket(connMETERDB);
            closeSocket(connARENDEDB);
        }
    }

    @Override
    public long getCountMMRInterpolatedValues() throws DAOException, LogicException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        long result = 0;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            StringBuffer sql = new StringBuffer();
            sql.append("select count(*) from matvadm.inst_interpolation_vw iip where iip.batch_type = 'MMR'");
            pst = conn.prepareStatement(sql.toString());
            rset = pst.executeQuery();
            // count(*) gives exactly one row, so the loop stores a single value.
            while (rset.next()) {
                result = rset.getLong(1);
            }

        } catch (Exception e) {
            throw new DAOException("Error while trying to get count of interpolated MMR values", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleMeasuradnDAO.getCountMMRInterpolatedValues: - Exception", e);
        } finally {
            closeSocket(rset, pst, conn);
        }

        return result;
    }

    /**
     * Rows are read from ArendeDB and written one by one into MeterDB because the two live on
     * separate connections; no transaction handling is done here, so a failure part way leaves the
     * table emptied or partly filled.
     */
    public void prepareExcludedCorrectionCaseInstallationsForMMRBatchJob() throws DAOException, SQLException, ParameterException {


        Vector dbVector = new Vector();
        PreparedStatement pstmtLoad = null;
        PreparedStatement pstmtTruncate = null;
        PreparedStatement pstmtSave = null;
        ResultSet rs = null;
        Connection conARENDEDB = null;
        Connection conMATDB = null;

        try {

            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conARENDEDB = connFty.getConnection("ArendeDB");
            conMATDB = connFty.getConnection("MeterDB");
            // Existing rows are deleted first so the table only holds the current set of open
            // correction cases.
            pstmtTruncate = conMATDB.prepareStatement("delete from matvadm.mmr_excld");
            pstmtTruncate.execute();

            //--------------------------- Corrected Caseses -------------------------------
            pstmtLoad = conARENDEDB.prepareStatement("select distinct installation_id, case_date from arendeadm.case_info " +
                    "where case_type_id in ('215', '218') " +
                    "and status_id not in (3,4) " +
                    "and case_date > to_date('2009-06-01', 'yyyy-mm-dd')");

            pstmtSave = conMATDB.prepareStatement("insert into matvadm.mmr_excld (facility_id, case_date) values (?,?)");

            rs = pstmtLoad.executeQuery();
            while (rs.next()) {
                pstmtSave.setString(1, rs.getString(1));
                pstmtSave.setDate(2, rs.getDate(2));
                pstmtSave.execute();
            }

        } catch (ConnectionFactoryException cfe) {
            throw new DAOException(cfe);
        } finally {
            closeSocket(rs);
            closeSocket(pstmtLoad);
            closeSocket(pstmtTruncate);
            closeSocket(pstmtSave);
            ConnectionFactory.closeConnection(conARENDEDB);
            ConnectionFactory.closeConnection(conMATDB);
        }
    }

    @Override
    public Collection loadInstallationsForInterpolation(String batchType, int startIndex, int endIndex)
            throws DAOException, LogicException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        Vector results = new Vector();
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            StringBuffer sql = new StringBuffer();
            sql.append("select ");
            sql.append("iip.installation_id, ");
            sql.append("iip.id_net_area, ");
            sql.append("iip.id_meter_time_frame, ");
            sql.append("iip.id_measurand, ");
            sql.append("iip.read_dt, ");
            sql.append("iip.interpolated_value, ");
            sql.append("iip.case_id, ");
            sql.append("iip.status, ");
            sql.append("iip.error_message ");
            sql.append("from matvadm.inst_interpolation_vw iip where iip.batch_type = ? ");
            // The sequence range is only applied for MMR; for other batch types startIndex and
            // endIndex are ignored and every row of that type is returned.
            if ("MMR".equals(batchType))
                sql.append("and iip.seq_no >= " + startIndex + " and iip.seq_no <= " + endIndex + " ");
            sql.append("order by iip.id_measurand, iip.read_dt ");

            pst = conn.prepareStatement(sql.toString());
            pst.setString(1, batchType);
            rset = pst.executeQuery();
            while (rset.next()) {
                MeterReadingVO mrvo = new MeterReadingVO();
                int i = 1;
                mrvo.setInstallationId(rset.getString(i++));
                mrvo.setNetwork(rset.getString(i++));
                mrvo.setMeterTimeFrame(rset.getString(i++));
                // id_measurand is read as a number; a null value here throws and the whole load
                // fails with the DAOException below.
                mrvo.setMeasurandId(rset.getBigDecimal(i++).toString());
                // getDate returns a java.sql.Date, so any time of day in read_dt is not carried
                // over.
                mrvo.setReadDt(DateUtil.formatDateTime(rset.getDate(i++)));
                BigDecimal readValue = rset.getBigDecimal(i++);
                if (readValue != null)
                    mrvo.setMeterReading(readValue.toString());
                else
                    mrvo.setMeterReading("");
                mrvo.setCaseId(rset.getString(i++));
                mrvo.setErrorCode(rset.getString(i++));
                // Status 0 means success; any other status, null included, gets the error message
                // column prefixed.
                if("0".equals(mrvo.getErrorCode())) {
                    mrvo.setErrorMsg("");
                } else {
                    // i now points at the ninth column, error_message, because the status column
                    // was the last one read with i++.
                    mrvo.setErrorMsg("Interpolation failed: " + rset.getString(i));
                }
                results.add(mrvo);
            }
        } catch (Exception e) {
            throw new DAOException("Error while trying to find interpolated values", String.valueOf(999),
                    String.valueOf(999), "DATABASE_NAME: OracleMeasuradnDAO.loadInstallations4Interpolation: - Exception", e);
        } finally {
            closeSocket(rset, pst, conn);
        }

        return results;
    }

    /**
     * Adds the reading to meterReadings unless it refers to another meter (meter change on the
     * period's edges) or lies after toDate.
     *
     * @throws ParameterException
     */
    private void hideMeterReadingsBelongingToDifferentMeter(String fromDate, String toDate,
                                                            MeterReadingHistoryEntryVO readingVO, Vector meterReadings) throws ParameterException {

        // The empty branch drops a reason 4 reading on fromDate, and a reason 5 reading on toDate
        // unless both dates are the same day, so one day periods keep their end reading.
        if ((readingVO.getReadDate().equalsIgnoreCase(fromDate) && readingVO.getMeterReason().equalsIgnoreCase("4"))
                || (readingVO.getReadDate().equalsIgnoreCase(toDate) && !fromDate.equalsIgnoreCase(toDate) && readingVO
                .getMeterReason().equalsIgnoreCase("5"))) {
        } else if (StringUtil.isBlank(toDate)) {
            meterReadings.add(readingVO);
        } else if (!KSSUtil.formatStringToDate(readingVO.getReadDate()).after(KSSUtil.formatStringToDate(toDate))) {
            meterReadings.add(readingVO);
        }

    }

    private int doInterpolationMMR(Connection conn, Date checkDate, String truncFlag, String saveFlag) throws SQLException, ParameterException {
        CallableStatement cstmt = null;

        try {
            // Return value is a status code; zero means success and anything else is looked up
            // with Output_Pkg.GetMsg_F by the caller.
            cstmt = conn.prepareCall("{ ? = call matvadm.interpolation_pkg.create_mmr(?,?,?)}");
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setDate(2, XDINUtil.dateToSQLDate(checkDate));
            cstmt.setString(3, truncFlag);
            cstmt.setString(4, saveFlag);
            cstmt.execute();
            return cstmt.getInt(1);
        } finally {
            closeSocket(cstmt);
        }
    }

    private int doInterpolationSMR(Connection conn, String saveFlag) throws SQLException {
        CallableStatement cstmt = null;

        try {
            cstmt = conn.prepareCall("{ ? = call matvadm.interpolation_pkg.create_smr(?)}");
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setString(2, saveFlag);
            cstmt.execute();
            return cstmt.getInt(1);
        } finally {
            closeSocket(cstmt);
        }
    }

    // Transport data from ArendeDB to MATVADM
    private void doTransportSMRData(Connection connARENDEDM, Connection conMETERDB) throws SQLException {

        Vector dbVector = new Vector();
        PreparedStatement pstmtLoad = null;
        PreparedStatement pstmtTruncate = null;
        PreparedStatement pstmtSave = null;
        ResultSet rs = null;

        try {
            pstmtLoad = connARENDEDM.prepareStatement("select case_date, case_id, case_type_id, customer_id, installation_id from arendeadm.smr_tmp1");
            // The target table is emptied first so each run only copies the current search result.
            pstmtTruncate = conMETERDB.prepareStatement("delete from matvadm.smr_tmp1");
            pstmtTruncate.execute();

            pstmtSave = conMETERDB.prepareStatement("insert into matvadm.smr_tmp1 (case_date, case_id, case_type_id, customer_id, installation_id) values (?,?,?,?,?)");

            rs = pstmtLoad.executeQuery();
            while (rs.next()) {
                int i = 1;
                // date, bigdecimal, bigdecimal, varchar, varchar
                pstmtSave.setDate(i, rs.getDate(i++));
                pstmtSave.setBigDecimal(i, rs.getBigDecimal(i++));
                pstmtSave.setBigDecimal(i, rs.getBigDecimal(i++));
                pstmtSave.setString(i, rs.getString(i++));
                pstmtSave.setString(i, rs.getString(i++));

                pstmtSave.execute();
            }

        } finally {
            closeSocket(rs);
            closeSocket(pstmtLoad);
            closeSocket(pstmtTruncate);
            closeSocket(pstmtSave);
        }


    }


    // Search for SMRs in ARENDEDB
    private int doSMRSearch(Connection conn, Integer smrDayOffset) throws SQLException {
        CallableStatement cstmt = null;

        try {
            cstmt = conn.prepareCall("{ ? = call arendeadm.smr_search(?)}");
            cstmt.registerOutParameter(1, Types.INTEGER);
            // A null day offset throws a NullPointerException here.
            cstmt.setInt(2, smrDayOffset.intValue());
            cstmt.execute();
            return cstmt.getInt(1);
        } finally {
            closeSocket(cstmt);
        }
    }
}
