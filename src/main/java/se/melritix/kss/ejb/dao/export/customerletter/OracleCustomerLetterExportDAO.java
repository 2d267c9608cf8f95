/*
 * Selects customer-letter cases from the case database and turns each one into an export post.
 * Installation, meter, measurand, reading and customer data are looked up for each case in
 * separate Oracle databases, and the class also stores and looks up the generated letter files.
 * getCustomerLetterExport picks a path from the letter format id: format 1 runs the plain path,
 * and formats 2 and 3 run the meter-reading path. Both paths build a case query, walk its rows one
 * at a time and run the per-row lookups on statements prepared once per export. Each row becomes a
 * CompositeExportReadingVO that goes either to the accepted list or, with an error message, to the
 * error posts, and the counts, query text and sorted list end up on one CompositeExportVO. The
 * history methods insert, fetch and search rows of a customer letter history table that holds the
 * file as binary data.
 */
package se.melritix.kss.ejb.dao.export.customerletter;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.dao.cases.OracleCaseDAO;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.properties.WMSConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.ejb.dao.export.OracleBaseExportDAO;
import se.melritix.kss.ejb.dao.export.OracleExportDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeterVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Oracle DAO for customer letter exports and the customer letter history.
 */
public class OracleCustomerLetterExportDAO extends OracleBaseExportDAO implements
		CustomerLetterExportDAO {

	public OracleCustomerLetterExportDAO() {
		super();
	}

	/**
	 * @param user
	 */
	public OracleCustomerLetterExportDAO(String user) {
		super(user);
	}

	/**
	 * @param application
	 * @param user
	 */
	public OracleCustomerLetterExportDAO(String application, String user) {
		super(application, user);
	}

	/**
	 * Entry point for one export run. The installation, customer and case connections belong to
	 * the caller and are only borrowed. The meter connection is opened and closed here, so each
	 * call gets its own.
	 */
	public CompositeExportVO getCustomerLetterExport(
			ExportMeterReadingVO exportVO, Connection inst_conn,
			Connection cust_conn, Connection arende_conn) throws DAOException,
			ParameterException {
		// The format id must be non-null, because the String comparisons below call equals on it
		// and would throw a NullPointerException before any query runs.
		String selectedCustomerLetterFormatId = exportVO
				.getCustomerLetterFormatId();

		Connection conn_meter = null;

		try {

			ConnectionFactory connFty = ConnectionFactory.getFactory();

			// Taken from the connection factory under the "MeterDB" name. A
			// ConnectionFactoryException from here surfaces as a DAOException.
			conn_meter = connFty.getConnection("MeterDB");

			// "1" selects the plain letter export. "2" and "3" share the meter-reading path, which
			// later narrows the case selection by case reason for each of the two formats.
			if (selectedCustomerLetterFormatId.equals("1")) {
				return performPlainCustomerLetterExport(cust_conn, conn_meter,
						exportVO, arende_conn, inst_conn);
			} else if (selectedCustomerLetterFormatId.equals("2")
					|| selectedCustomerLetterFormatId.equals("3")) {
				return performMeterReadingCustomerLetterExport(cust_conn,
						conn_meter, exportVO, arende_conn, inst_conn);
			} else {
				// Thrown inside the try, but only ConnectionFactoryException is caught below, so
				// this ParameterException reaches the caller unwrapped. The finally block still
				// closes the meter connection.
				throw new ParameterException("Inget kundbrevsformat valt!");
			}

		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			// Runs on success and on every exception, so the meter connection opened above never
			// outlives this call. The three caller connections are left open.
			closeSocket(conn_meter);
		}
	}

	/**
	 * Build customer/meter/measurand information for m\u00e4tarst\u00e4llningsbrev cases.
	 *
	 * @param cust_conn
	 * @param meter_conn
	 * @param exportVO
	 * @param arende_conn
	 * @param inst_conn
	 * @return Result object avl
	 * @throws DAOException
	 */
	private CompositeExportVO performMeterReadingCustomerLetterExport(
			Connection cust_conn, Connection meter_conn,
			ExportMeterReadingVO exportVO, Connection arende_conn,
			Connection inst_conn) throws DAOException {

		// Runs the meter-reading letter export in four steps: prepare the shared statements,
		// select the cases, let getMeterReadingCustomerLetterExportResults fill the result row by
		// row, then sort. Every failure, including a ParameterException from the case selection,
		// reaches the caller as a DAOException.
		PreparedStatement pstmt_annual = null, pstmt_cust = null, pstmt_adr = null, instInfoStmt = null;
		java.sql.PreparedStatement stmt2 = null;

		ResultSet installationRs = null;
		java.sql.PreparedStatement stmt_cus = null;
		java.sql.ResultSet rset_cus = null;
		java.sql.PreparedStatement stmt_mea = null;
		java.sql.ResultSet rset_mea = null;
		java.sql.PreparedStatement stmt_arende = null;
		java.sql.ResultSet rset_arende = null;

		// Collects the accepted posts. getMeterReadingCustomerLetterExportResults appends to it
		// and stores it on the result, and sortResults later reorders it in place.
		Vector exportReadingVec = new Vector(40);
		CallableStatement calculateConsumption = null;
		CallableStatement errorCalculateConsumption = null;

		PreparedStatement pstmtLevByte = null;

		String user = getUser();
		// Collects the posts that carry an error message. They are stored on the result next to
		// the accepted ones rather than dropped.
		ArrayList errorPosts = new ArrayList(10);
		CompositeExportVO result = new CompositeExportVO();

		try {
			// The export date is stamped before any query runs, so it is set even when the later
			// steps fail.
			result.setExportDate(KSSUtil.getCurrentDateAsString());

			// Address and communication statements on the customer connection. They are prepared
			// once and reused for every case row through loadCustomerWithAddress.
			pstmt_cust = cust_conn
					.prepareStatement(OracleExportDAO.getAddressSQL());
			pstmt_adr = cust_conn.prepareStatement(OracleExportDAO
					.getCommunicationSQL());

			calculateConsumption = meter_conn
					.prepareCall("{ ? = call matvadm.Meter_Reading_Client_Pkg.Calculate_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?)}");

			errorCalculateConsumption = meter_conn
					.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");

			pstmt_annual = meter_conn
					.prepareStatement(" select to_char(ac.FROM_DT,'YYYY-MM-DD'),  ac.consumption"
							+ "     FROM matvadm.annual_cons_vw ac"
							+ "    WHERE ("
							+ "     (ac.id_measurand = ?) "
							+ "\tAND( ac.FROM_DT = (SELECT max(FROM_DT) "
							+ " \t\t FROM matvadm.annual_cons_vw where id_measurand = ? ))"
							+ "    )");

			stmt_mea = prepareMeasurandAndReadingStatement(user, meter_conn);

			// Builds the case query from the export criteria and also records its SQL text on the
			// result. A bad format id or missing or invalid dates make it throw a
			// ParameterException, which the generic catch below turns into a DAOException.
			stmt_arende = prepareMeterReadingLetterCaseSelectionStatement(
					exportVO, user, result, arende_conn, stmt_arende);
			rset_arende = stmt_arende.executeQuery();

			// Parameterised by installation id and network and executed again for each case row.
			// It is closed in the finally block.
			instInfoStmt = prepareMeterReadingLetterInstallationStatement(inst_conn);

			// Does the per-row work and writes the accepted posts, error posts and counts onto the
			// result.
			getMeterReadingCustomerLetterExportResults(rset_arende,
					instInfoStmt, installationRs, errorPosts, pstmt_cust,
					pstmt_adr, exportReadingVec, result,
					exportVO.getCustomerLetterFormatId(), inst_conn,
					meter_conn, arende_conn);

			// Sorting happens only after every row has been processed, so the sort key covers the
			// whole accepted list.
			sortResults(exportVO, result);

			if (rset_arende != null) {
				rset_arende.close();
			}
			if (stmt2 != null) {
				stmt2.close();
			}
			if (stmt_mea != null) {
				stmt_mea.close();
			}
			if (rset_cus != null) {
				rset_cus.close();
			}
			if (stmt_cus != null) {
				stmt_cus.close();
			}
			if (rset_mea != null) {
				rset_mea.close();
			}
			if (stmt_mea != null) {
				stmt_mea.close();
			}
			if (rset_arende != null) {
				rset_arende.close();
			}
			if (stmt_arende != null) {
				stmt_arende.close();
			}

			BaseLogHandler
					.debug(
							"se.melritix.kss.ejb.dao.export.customerletter.OracleCustomerLetterExportDAO",
							true,
							"-------------------------------SLUT--------------------------------------");

		} catch (SQLException sqlEx) {
			// SQL failures are wrapped with the class and method name and the "ANLDB" tag, and the
			// driver message is kept as detail.
			throw new DAOException(
					"Ett databasfel uppstod n\u00e4r m\u00e4tarst\u00e4llningsbrevsurval skulle utf\u00f6ras.", sqlEx
							.getMessage(), getClass().getName()
							+ ".performMeterReadingCustomerLetterExport()",
					"ANLDB", sqlEx);
		} catch (Exception e) {
			// Catches everything else, including the ParameterException from the case selection
			// and any exception thrown by the per-row method, with the same message and tag.
			throw new DAOException(
					"Ett databasfel uppstod n\u00e4r m\u00e4tarst\u00e4llningsbrevsurval skulle utf\u00f6ras.", e
							.getMessage(), getClass().getName()
							+ ".performMeterReadingCustomerLetterExport()",
					"ANLDB", e);
		} finally {
			// Each close sits in its own try with an empty catch, so one failing close cannot stop
			// the remaining statements from being closed.
			try {
				if (instInfoStmt != null) {
					instInfoStmt.close();
				}
			} catch (Exception e) {
			}

			try {
				if (pstmt_annual != null) {
					pstmt_annual.close();
				}
			} catch (Exception e) {
			}

			try {
				if (pstmt_adr != null) {
					pstmt_adr.close();
				}
			} catch (Exception e) {
			}

			try {
				if (pstmt_cust != null) {
					pstmt_cust.close();
				}
			} catch (Exception e) {
			}

			try {
				if (installationRs != null) {
					installationRs.close();
				}
			} catch (Exception e) {
			}

			try {
				if (rset_cus != null) {
					rset_cus.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_cus != null) {
					stmt_cus.close();
				}
			} catch (Exception e) {
			}

			try {
				if (rset_arende != null) {
					rset_arende.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_arende != null) {
					stmt_arende.close();
				}
			} catch (Exception e) {
			}

			try {
				if (rset_mea != null) {
					rset_mea.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_mea != null) {
					stmt_mea.close();
				}
			} catch (Exception e) {
			}

			try {
				if (pstmtLevByte != null) {
					pstmtLevByte.close();
				}
			} catch (Exception e) {
			}
		}

		// Reached only when no exception was thrown. The result then holds the export date, query
		// text, accepted posts, error posts and counts.
		return result;
	}

	/**
	 * @param rset_arende
	 * @param instInfoStmt
	 * @param installationRs
	 * @param errorPosts
	 * @param pstmt_cust
	 * @param pstmt_adr
	 * @param exportReadingVec
	 * @param result
	 * @param letterFormatId
	 * @param instConn
	 * @param meterConn
	 * @param caseConn
	 * @throws Exception
	 */
	private void getMeterReadingCustomerLetterExportResults(ResultSet rset_arende,
			PreparedStatement instInfoStmt, ResultSet installationRs,
			ArrayList errorPosts, PreparedStatement pstmt_cust,
			PreparedStatement pstmt_adr, Vector exportReadingVec,
			CompositeExportVO result, String letterFormatId,
			Connection instConn,
			Connection meterConn,
			Connection caseConn)
			throws Exception {
		int totalt = 0;
		int correct = 0;
		int fault = 0;
		int MAX_ANTAL_AVLASNINGAR = -1;
		Vector exportMeasurandVec = new Vector();
		boolean errorPost = false;

		// One iteration per selected case. errorPost is reset at the top, so an error only marks
		// the current case, and a case with several problems keeps only the last message set on
		// it.
		while (rset_arende.next()) {
			// reset error post condition here ...
			errorPost = false;

			int i = 0;

			totalt++;

			CompositeExportReadingVO ereading = new CompositeExportReadingVO();

			// Clears the installation id and network bound for the previous case before the new
			// ones are set.
			instInfoStmt.clearParameters();

			// Columns 4 and 5 of the case query are installation id and network. Both are needed
			// to find the installation.
			String instId = rset_arende.getString(4);
			String network = rset_arende.getString(5);

			// A null or empty id or network skips the installation query. installationRs is then
			// not executed for this row, and the else branch records the case as an error.
			if (instId != null
					&& network != null
					&& !instId.equals("")
					&& !network.equals("")) {

				instInfoStmt.setString(1, instId);
				instInfoStmt.setString(2, network);

				try {

					// A failing installation query does not end the export. The case is marked as
					// an error post and the loop goes on with the next case.
					installationRs = instInfoStmt.executeQuery();

				} catch (Exception e) {
					errorPost = true;
					ereading
							.setErrorMsg("Ett fel uppstod d\u00e5 anl\u00e4ggningsinformation f\u00f6r anl\u00e4ggning " + instId
									+ " skulle h\u00e4mtas.");
				}
			} else {
				errorPost = true;
				ereading
						.setErrorMsg("\u00c4rendet " + rset_arende.getString(1)
								+ " saknar anl\u00e4ggningsinformation. Id: " + instId
								+ " ,omr\u00e5de: " + network);
			}

			// Columns 1 to 3 and 6 are case id, parent case id, case type and case type name.
			// Column 3 is also stored as the parent case type, because the case query only selects
			// cases that are their own parent.
			ereading.setCaseId(rset_arende.getString(1));
			ereading.setParentCaseId(rset_arende.getString(2));
			ereading.setCaseTypeId(rset_arende.getString(3));
			ereading.setParentCaseTypeId(rset_arende.getString(3));
			ereading.setCaseTypeName(rset_arende.getString(6));
			// A blank case date falls back to the current date. Otherwise the string is parsed,
			// and a parse failure escapes this method and ends the whole export as a DAOException.
			String tmpCaseDate = rset_arende.getString(8);
			Date caseDate =
					StringUtil.isBlank(tmpCaseDate) ?
					KSSUtil.getCurrentDate() : DateUtil.parseSimpleDate(tmpCaseDate);

			ereading.setCaseDateTime(caseDate);

			// errorPost is tested first, so installationRs.next() is never called when the
			// installation query was skipped or failed. If the query found no row, the else branch
			// reports the installation as missing.
			if (!errorPost && installationRs.next()) {

				// totalt is already incremented here, so a progress line is logged at the 100th,
				// 200th and later cases.
				if (totalt % 100 == 0) {
					BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.customerletter.OracleCustomerLetterExportDAO", true,
							"[DAO] OracleExportDAO.getMeterReadingCustomerLetterExportResults, " +
							getUser() + "total = " + totalt);
				}

				try {
					CompositeExportInstallationVO instvo = new CompositeExportInstallationVO();
					ereading.setCompositeExportInstallationVO(instvo);

					instvo.setInstallationId(rset_arende.getString(4));
					instvo.setNetwork(rset_arende.getString(5));
					instvo.setStreet(installationRs.getString(1));
					instvo.setStreetNo(installationRs.getString(2));
					instvo.setLetter(installationRs.getString(3));
					// The installation query returns street, street number, letter, status and
					// meter number in that order, and columns 1 to 4 are read by position here.
					instvo.setStatus(installationRs.getString(4));

					// An installation whose status does not match "Active" under the comparator is
					// marked as an error. The rest of the data is still collected so that the
					// error post shows it.
					if (!InstallationStatusLangComparator.compare(
							instvo.getStatus(),
							"Active")) {
						errorPost = true;
						ereading.setErrorMsg("Anl\u00e4ggningen \u00e4r inte aktiv!");
					}

					CompositeExportMeterVO metvo = new CompositeExportMeterVO();
					// Read by column name rather than by position, so reordering the select list
					// does not change which value lands here.
					metvo.setMeterNo(installationRs.getString("METERNO"));

					ereading.setCompositeExportMeterVO(metvo);
					// start try getCustomerId

					CompositeExportCustomerVO custvo = new CompositeExportCustomerVO();

					String caseCustomerId = "";

					// Looks for other cases on the same installation to decide which customer the
					// letter goes to.
					OracleCaseDAO caseDAO = new OracleCaseDAO();
					BaseSearchCaseData searchData = CaseDataFactory
							.getInstance().getCaseSearchCaseData(null);

					searchData.setInstallationId(instId);

					// Cases with status 4 or 3 are excluded from the search through the not-in
					// filter.
					String caseStatuses = "4,3";

					searchData.setCaseStatusNotIn(caseStatuses);
					// Only case types 174, 187 and 182 are searched, passed as one comma-separated
					// string.
					searchData.setCaseTypeId(Integer
							.toString(174)
							+ ","
							+ Integer.toString(187)
							+ ","
							+ Integer.toString(182));

					Collection caseList = caseDAO.searchCase(searchData, null,
							caseConn);

					//Find customer id depending on case date (choose as of case, getCaseDate()).
					Iterator caseIt = caseList.iterator();

					// Only the first case returned is used. If the search returns nothing, the
					// customer id comes from column 9 of the letter case row.
					if (caseIt.hasNext()) {
						BaseSearchCaseData searchCase = (BaseSearchCaseData) caseIt
								.next();

						// When XDINUtil reports DATE_COMPARE_AFTER for the found case's date
						// against the letter case date, that case's customer is used. Otherwise
						// the letter case's own customer column is used, passed through
						// KSSUtil.NVL.
						if (XDINUtil.compareBeforeAfterDate(
								searchCase.getCaseDate(), ereading.getCaseDate()) == XDINUtil.DATE_COMPARE_AFTER) {
							caseCustomerId = searchCase.getCustomerId();
						} else {
							caseCustomerId = KSSUtil.NVL(rset_arende
									.getString(9));
						}
					} else {
						caseCustomerId = KSSUtil.NVL(rset_arende.getString(9));
					}

					// The id is set on the customer VO before the emptiness check below, so an
					// error post with a missing customer still carries what was found.
					custvo.setCustomerId(caseCustomerId);

					// end tryGetCustomer

					// load customer info with address
					if (caseCustomerId == null || caseCustomerId.equals("")) {
						errorPost = true;
						ereading.setErrorMsg("\u00c4rende " + ereading.getCaseId()
								+ " saknar kundid. M\u00e5ste vara satt.");
					} else {

						try {

				            // Loads the customer with address and communication data through the
				            // two shared customer statements. Any failure becomes an error post
				            // that includes the exception message, and processing of the case
				            // continues.
				            ereading.setCompositeExportCustomerVO(loadCustomerWithAddress(pstmt_cust, pstmt_adr, custvo));

							// A post code of "U", compared without regard to case, is treated as a
							// foreign address and marks the case as an error.
							if (ereading.getCompositeExportCustomerVO()
									.getPostCode().equalsIgnoreCase("U")) {
								errorPost = true;
								ereading.setErrorMsg("Kunden " + caseCustomerId
										+ " har en utlandsadress.");
							}

						} catch (Exception e) {
							errorPost = true;
							ereading.setErrorMsg("Fel uppstod n\u00e4r kunden ("
									+ caseCustomerId + ") p\u00e5 \u00e4rendet skulle h\u00e4mtas."
									+ " Felmeddelande: " + e.getMessage());
						}

					} // end getCustminfo

					// getMeasurand and reading for installation (same for LL)
					exportMeasurandVec = new Vector(2);

					// Measurand data is looked up for the installation and network, using the case
					// date as the read date, and the meter reading is completed through
					// MeasurandDAO.
					OracleSearchInstallationDAO searchInstDAO =
						new OracleSearchInstallationDAO();
					MeterReadingVO meterReadingInfo = new MeterReadingVO();

					meterReadingInfo.setInstallationId(instvo.getInstallationId());
					meterReadingInfo.setNetwork(instvo.getNetwork());
					meterReadingInfo.setReadDt(ereading.getCaseDate());
					searchInstDAO.searchInstMeasurandInfo(
							meterReadingInfo,
							instConn);

					// MeasurandDAO is obtained from SimpleContainer once per case and given this
					// DAO's user before it is called.
					MeasurandDAO measDao = SimpleContainer.getObject(MeasurandDAO.class);
					measDao.setUser(getUser());

					//get meter reading for NL eller HL
					meterReadingInfo = measDao.getCompleteMeterReading(meterReadingInfo);

					// The main measurand of the installation. An optional second measurand, the LL
					// id, is handled the same way further down.
					CompositeExportMeasurandVO measurandNLHL =
						new CompositeExportMeasurandVO();
					measurandNLHL.setCounterno(meterReadingInfo.getCounterNo());
					measurandNLHL.setMeasurandId(meterReadingInfo.getMeasurandId());
					measurandNLHL.setMeterReading(meterReadingInfo.getMeterReading());
					measurandNLHL.setMeterReadingDate(meterReadingInfo.getReadDt());
					measurandNLHL.setConsumption(meterReadingInfo.getConsumption());
					measurandNLHL.setMeterReadingType(meterReadingInfo.getReadingType());

					// Reading types "B" and "E" take their previous values from the latest reading
					// of the three types listed in getMeterReadingForCalculatedReading. Every
					// other type takes them from the latest such reading strictly before its own
					// date.
					if (measurandNLHL.getMeterReadingType().equalsIgnoreCase("B") ||
							measurandNLHL.getMeterReadingType().equalsIgnoreCase("E")) {
							try {
								MeterReadingVO calculationBasisReading =
									getMeterReadingForCalculatedReading(
											measurandNLHL.getMeasurandId(),
											measurandNLHL.getMeterReadingDate(),
											meterConn);
								measurandNLHL.setPrevMeterReading(calculationBasisReading.getMeterReading());
								measurandNLHL.setPrevMeterReadingDate(calculationBasisReading.getReadDt());
								measurandNLHL.setPrevType(calculationBasisReading.getIdReadingType());
							} catch (DataNotFoundException ignore) {

							}
					} else {
						//get previous readingType
						try {
							MeterReadingVO calculationBasisReading =
								getPreviousReadMeterReading(
										measurandNLHL.getMeasurandId(),
										measurandNLHL.getMeterReadingDate(),
										meterConn);
							measurandNLHL.setPrevMeterReading(calculationBasisReading.getMeterReading());
							measurandNLHL.setPrevMeterReadingDate(calculationBasisReading.getReadDt());
							measurandNLHL.setPrevType(calculationBasisReading.getIdReadingType());

						} catch (DataNotFoundException ignore) {
							//no previous reading to use
						}
					}

					MeterReadingVO metData = new MeterReadingVO();

					// Only format "2" computes consumption over a period. That period runs between
					// the case date and the previous reading date, whichever of the two comes
					// first.
					if (letterFormatId.equals("2")) {
						// get consumption for the calc basis period

						// get chronologically sorted dates for case date and
						// chosen meter reading dates.

						Date caseDateConsNLHL = KSSUtil.formatStringToDate(ereading
								.getCaseDate());
						Date readingDateConsNLHL = KSSUtil.formatStringToDate(measurandNLHL
								.getPrevMeterReadingDate());
						// The two dates are ordered before use. If the previous reading is on day
						// D1 and the case on a later day D2, the span becomes D1 to D2, and the
						// result is the same when the dates are swapped.
						Date firstDateNLHL = caseDateConsNLHL
								.before(readingDateConsNLHL) ? caseDateConsNLHL
								: readingDateConsNLHL;
						Date lastDateNLHL = caseDateConsNLHL
								.after(readingDateConsNLHL) ? caseDateConsNLHL
								: readingDateConsNLHL;

						measurandNLHL.setConsumptionSpanStart(KSSUtil
								.getDateAsString(firstDateNLHL));
						measurandNLHL.setConsumptionSpanEnd(KSSUtil
								.getDateAsString(lastDateNLHL));

						// get consumption
						String consumption = getConsumptionForMeasurand(
								measurandNLHL.getMeasurandId(), measurandNLHL
										.getConsumptionSpanStart(),
								measurandNLHL.getConsumptionSpanEnd(), meterConn);

						// The summed consumption is stored as text exactly as the database
						// returned it.
						measurandNLHL
								.setConsumptionSpanConsumption(consumption);

						// -1 is the fallback. A null sum, which the query returns when no readings
						// fall in the span, or text that is not an integer fails parseInt and
						// keeps -1, so such cases are also reported here as negative consumption.
						int testConsumption = -1;

						try {
							testConsumption = Integer.parseInt(consumption);
						} catch (NumberFormatException e) {
							//intentionally left empty
						}

						if (testConsumption < 0) {
							errorPost = true;
							ereading.setErrorMsg("F\u00f6rbrukningen mellan levbytet och fg avl\u00e4sning \u00e4r negativ ("
									+ consumption + ")!");
						}
					}

					// The measurand is added even when the consumption check failed, so the error
					// post still shows its values.
					exportMeasurandVec.add(measurandNLHL);

					// The LL measurand is optional and is processed only when its id is non-empty.
					// It gets the same previous-reading and format "2" consumption handling as the
					// main measurand, with the read date-time copied from it.
					if (meterReadingInfo.getMeasurandIdLL() != null &&
						!meterReadingInfo.getMeasurandIdLL().equals("")) {

						MeterReadingVO mrLL = new MeterReadingVO();
						mrLL.setMeasurandId(meterReadingInfo.getMeasurandIdLL());
						mrLL.setReadDateTime(meterReadingInfo.getReadDateTime());
						mrLL = measDao.getCompleteMeterReading(mrLL);

						CompositeExportMeasurandVO measurandLL =
							new CompositeExportMeasurandVO();
						measurandLL.setCounterno(mrLL.getCounterNo());
						measurandLL.setMeasurandId(mrLL.getMeasurandId());
						measurandLL.setMeterReading(mrLL.getMeterReading());
						measurandLL.setMeterReadingDate(mrLL.getReadDt());
						measurandLL.setConsumption(mrLL.getConsumption());
						measurandLL.setMeterReadingType(mrLL.getReadingType());

						if (measurandLL.getMeterReadingType().equalsIgnoreCase("B") ||
								measurandLL.getMeterReadingType().equalsIgnoreCase("E")) {
							try {
								MeterReadingVO calculationBasisReading =
									getMeterReadingForCalculatedReading(
											measurandLL.getMeasurandId(),
											measurandLL.getMeterReadingDate(),
											meterConn);
								measurandLL.setPrevMeterReading(calculationBasisReading.getMeterReading());
								measurandLL.setPrevMeterReadingDate(calculationBasisReading.getReadDt());
								measurandLL.setPrevType(calculationBasisReading.getIdReadingType());
							} catch (DataNotFoundException ignore) {

							}
						} else {
							//get previous readingType
							try {
								MeterReadingVO calculationBasisReading =
									getPreviousReadMeterReading(
											measurandLL.getMeasurandId(),
											measurandLL.getMeterReadingDate(),
											meterConn);
								measurandLL.setPrevMeterReading(calculationBasisReading.getMeterReading());
								measurandLL.setPrevMeterReadingDate(calculationBasisReading.getReadDt());
								measurandLL.setPrevType(calculationBasisReading.getIdReadingType());

							} catch (DataNotFoundException ignore) {
								//no previous reading to use
							}
						}

						if (letterFormatId.equals("2")) {
							// get consumption for the calc basis period

							// get chronologically sorted dates for case date and
							// chosen meter reading dates.

							Date caseDateConsLL = KSSUtil.formatStringToDate(ereading
									.getCaseDate());
							Date readingDateConsLL = KSSUtil.formatStringToDate(measurandLL
									.getPrevMeterReadingDate());
							Date firstDateLL = caseDateConsLL
									.before(readingDateConsLL) ? caseDateConsLL
									: readingDateConsLL;
							Date lastDateLL = caseDateConsLL
									.after(readingDateConsLL) ? caseDateConsLL
									: readingDateConsLL;

							measurandLL.setConsumptionSpanStart(KSSUtil
									.getDateAsString(firstDateLL));
							measurandLL.setConsumptionSpanEnd(KSSUtil
									.getDateAsString(lastDateLL));

							// get consumption
							String consumption = getConsumptionForMeasurand(
									measurandLL.getMeasurandId(),
									measurandLL.getConsumptionSpanStart(),
									measurandLL.getConsumptionSpanEnd(),
									meterConn);

							measurandLL
									.setConsumptionSpanConsumption(consumption);

							int testConsumption = -1;

							try {
								testConsumption = Integer.parseInt(consumption);
							} catch (NumberFormatException e) {
								//intentionally left empty
							}

							if (testConsumption < 0) {
								errorPost = true;
								ereading.setErrorMsg("F\u00f6rbrukningen mellan levbytet och fg avl\u00e4sning \u00e4r negativ ("
										+ consumption + ")!");
							}
						}

						exportMeasurandVec.add(measurandLL);
					}


					// The actors are looked up twice on the installation: once at the case date
					// for the future provider and balance names, and once at the date rolled by -1
					// for the current ones.
					InstallationBeanData instBean = new InstallationBeanData();
					instBean.setIInstallationId(instvo.getInstallationId());
					instBean.setINetwork(instvo.getNetwork());
					instBean.setIStatusDate(ereading.getCaseDate());
					// getRecentActor at the case date supplies the future delivery and balance
					// actor names.
					CompositeHistoryVO actorAfter = searchInstDAO.getRecentActor(instBean,
							instConn);
					instvo.setFutureProviderDesc(actorAfter.getActorDelName());
					instvo.setFutureBalansDesc(actorAfter.getActorBalName());

					// Moving the status date back by one step makes the second lookup return the
					// actors in force just before the case date.
					instBean.setIStatusDate(KSSUtil.rollDateString(ereading
							.getCaseDate(), -1));

					CompositeHistoryVO actorBefore = searchInstDAO.getRecentActor(instBean,
							instConn);

					instvo.setCurrentProviderDesc(actorBefore.getActorDelName());
					instvo.setCurrentBalansDesc(actorBefore.getActorBalName());

					// add measurands + LL to measurandvec for single reading
					// set measurand vec to message
					ereading.setExportMeasurandVec(exportMeasurandVec);

					// Only cases that passed every check go into the accepted list. Failed cases
					// reach errorPosts below instead.
					if (!errorPost) {
						exportReadingVec.add(ereading);
					}

				} catch (Exception e) {
					errorPost = true;
					ereading.setErrorMsg("Ett fel uppstod f\u00f6r \u00e4rendet/anl\u00e4ggningen."
							+ " Felmeddelande: " + e.getMessage());
				}

			} else {
				// no installation information found
				errorPost = true;

				// An installation VO holding just the id is attached so that the error post still
				// shows which installation was searched for.
				CompositeExportInstallationVO instvo = new CompositeExportInstallationVO();
				ereading.setCompositeExportInstallationVO(instvo);
				instvo.setInstallationId(instId);
				// The message names the conditions the installation query filters on, meter method
				// Z01 and manual reading, even though the query used on this path does not test
				// them itself.
				ereading.setErrorMsg("Ingen anl finns med id " + instId + "("
						+ network
						+ "), som har m\u00e4tmetod Z01 och \u00e4r manuellt avl\u00e4st.");
			}

			// Each failed case is added exactly once here, no matter how many checks failed,
			// because errorPost is a single flag per iteration.
			if (errorPost) {
				errorPosts.add(ereading);
				fault++;
			}

			// if MAX_ANTAL_AVLASNINGAR specified, get out!
			if (MAX_ANTAL_AVLASNINGAR == exportReadingVec.size()) {
				break;
			}
		}

		// Counts are derived from the two lists rather than the loop counters. For example, 7
		// accepted and 3 failed cases give correct "7", fault "3" and total "10".
		result.setExportReadingVec(exportReadingVec);
		result.setErrorPosts(errorPosts);
		result.setCorrect((exportReadingVec != null) ? "" + exportReadingVec.size() : "0");
		result.setFault(String.valueOf(errorPosts.size()));
		result.setTotalt("" + (exportReadingVec.size() + errorPosts.size()));
	}

	/**
	 * Build customer/meter/measurand information for compulsory kundbrev cases.
	 *
	 * @param cust_conn
	 * @param meter_conn
	 * @param exportVO
	 * @param arende_conn
	 * @param inst_conn
	 * @return Result object avl
	 * @throws DAOException
	 */
	private CompositeExportVO performPlainCustomerLetterExport(
			Connection cust_conn, Connection meter_conn,
			ExportMeterReadingVO exportVO, Connection arende_conn,
			Connection inst_conn) throws DAOException {

		// Runs the plain letter export in the same shape as the meter-reading one. It differs in
		// its case query, its installation query with the full export columns, and a row method
		// that also computes annual consumption.
		PreparedStatement pstmt_annual = null, pstmt_cust = null, pstmt_adr = null, instInfoStmt = null;
		java.sql.PreparedStatement stmt2 = null;

		ResultSet installationRs = null;
		java.sql.PreparedStatement stmt_cus = null;
		java.sql.ResultSet rset_cus = null;
		java.sql.PreparedStatement stmt_mea = null;
		java.sql.ResultSet rset_mea = null;
		java.sql.PreparedStatement stmt_arende = null;
		java.sql.ResultSet rset_arende = null;

		Vector exportReadingVec = new Vector(40);
		CallableStatement calculateConsumption = null;
		CallableStatement errorCalculateConsumption = null;

		PreparedStatement pstmtLevByte = null;

		String user = getUser();
		ArrayList errorPosts = new ArrayList(10);
		CompositeExportVO result = new CompositeExportVO();

		try {
			result.setExportDate(KSSUtil.getCurrentDateAsString());

			pstmt_cust = cust_conn
					.prepareStatement(OracleExportDAO.getAddressSQL());
			pstmt_adr = cust_conn.prepareStatement(OracleExportDAO
					.getCommunicationSQL());

			calculateConsumption = meter_conn
					.prepareCall("{ ? = call matvadm.Meter_Reading_Client_Pkg.Calculate_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?)}");

			errorCalculateConsumption = meter_conn
					.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");

			pstmt_annual = meter_conn
					.prepareStatement(" select to_char(ac.FROM_DT,'YYYY-MM-DD'),  ac.consumption"
							+ "     FROM matvadm.annual_cons_vw ac"
							+ "    WHERE ("
							+ "     (ac.id_measurand = ?) "
							+ "\tAND( ac.FROM_DT = (SELECT max(FROM_DT) "
							+ " \t\t FROM matvadm.annual_cons_vw where id_measurand = ? ))"
							+ "    )");

			stmt_mea = prepareMeasurandAndReadingStatement(user, meter_conn);

			// Selects the plain letter cases and records the SQL text on the result. Invalid dates
			// here only drop the date filter and do not raise an error.
			stmt_arende = preparePlainLetterCaseSelectionStatement(exportVO,
					user, result, arende_conn, stmt_arende);
			rset_arende = stmt_arende.executeQuery();

			// Prepared scroll-insensitive and read-only. An installation returns one row per
			// counter, and the row method reads a second row when there is one.
			instInfoStmt = prepareInstallationStatement(user, inst_conn);

			// Hands over every shared statement: the measurand statement and the consumption
			// callables for each counter, the annual statement for the second counter, and the two
			// customer statements.
			getPlainCustomerExportResults(rset_arende, instInfoStmt,
					installationRs, stmt_mea, calculateConsumption,
					errorCalculateConsumption, errorPosts, pstmt_cust,
					pstmt_adr, pstmt_annual, exportReadingVec, rset_mea,
					result);

			// Sorting applies only to the accepted list, after all rows are done.
			sortResults(exportVO, result);

			if (rset_arende != null) {
				rset_arende.close();
			}
			if (stmt2 != null) {
				stmt2.close();
			}
			if (stmt_mea != null) {
				stmt_mea.close();
			}
			if (rset_cus != null) {
				rset_cus.close();
			}
			if (stmt_cus != null) {
				stmt_cus.close();
			}
			if (rset_mea != null) {
				rset_mea.close();
			}
			if (stmt_mea != null) {
				stmt_mea.close();
			}
			if (rset_arende != null) {
				rset_arende.close();
			}
			if (stmt_arende != null) {
				stmt_arende.close();
			}

			BaseLogHandler
					.debug(
							"se.melritix.kss.ejb.dao.export.customerletter.OracleCustomerLetterExportDAO",
							true,
							"-------------------------------SLUT--------------------------------------");

		} catch (SQLException sqlEx) {
			// SQL errors are wrapped as a DAOException tagged "ANLDB". Since any exception from
			// the row method is also wrapped below, a single propagating failure aborts the whole
			// plain export.
			throw new DAOException(
					"Ett databasfel uppstod n\u00e4r kundbrevsurval skulle utf\u00f6ras.",
					sqlEx.getMessage(), getClass().getName()
							+ ".performPlainCustomerLetterExport()", "ANLDB",
					sqlEx);
		} catch (Exception e) {
			throw new DAOException(
					"Ett databasfel uppstod n\u00e4r kundbrevsurval skulle utf\u00f6ras.", e
							.getMessage(), getClass().getName()
							+ ".performPlainCustomerLetterExport()", "ANLDB", e);
		} finally {
			// Each statement is closed in its own guarded block, so one failing close does not
			// leave the others open.
			try {
				if (instInfoStmt != null) {
					instInfoStmt.close();
				}
			} catch (Exception e) {
			}

			try {
				if (pstmt_annual != null) {
					pstmt_annual.close();
				}
			} catch (Exception e) {
			}

			try {
				if (pstmt_adr != null) {
					pstmt_adr.close();
				}
			} catch (Exception e) {
			}

			try {
				if (pstmt_cust != null) {
					pstmt_cust.close();
				}
			} catch (Exception e) {
			}

			try {
				if (installationRs != null) {
					installationRs.close();
				}
			} catch (Exception e) {
			}

			try {
				if (rset_cus != null) {
					rset_cus.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_cus != null) {
					stmt_cus.close();
				}
			} catch (Exception e) {
			}

			try {
				if (rset_arende != null) {
					rset_arende.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_arende != null) {
					stmt_arende.close();
				}
			} catch (Exception e) {
			}

			try {
				if (rset_mea != null) {
					rset_mea.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_mea != null) {
					stmt_mea.close();
				}
			} catch (Exception e) {
			}

			try {
				if (pstmtLevByte != null) {
					pstmtLevByte.close();
				}
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * Walks the plain letter case rows. For each row it runs the installation query, maps its
	 * first row column by column, attaches the measurand and annual consumption of up to two
	 * counters, and loads the customer. Rows without a matching installation are skipped and never
	 * counted. The others end up in exportReadingVec or, with a message, in errorPosts, and the
	 * counts land on the result.
	 */
	private void getPlainCustomerExportResults(ResultSet rset_arende,
			PreparedStatement instInfoStmt, ResultSet installationRs,
			PreparedStatement stmt_mea,
			CallableStatement calculateConsumption,
			CallableStatement errorCalculateConsumption,
			ArrayList errorPosts,
			PreparedStatement pstmt_cust,
			PreparedStatement pstmt_adr,
			PreparedStatement pstmt_annual,
			Vector exportReadingVec,
			ResultSet rset_mea,
			CompositeExportVO result) throws Exception {
		int totalt = 0;
		int correct = 0;
		int fault = 0;
		int antal_avlasningar = -1;

		boolean hit = false, errorPost = false;
		CompositeExportMeterVO metvo = null;
		CompositeExportMeasurandVO measurand = null;
		String tmpCode = "";
		int nr_of_counters = 0;
		boolean inflytt = false;

		while (rset_arende.next()) {
			// reset error post condition here ...
			errorPost = false;

			int i = 0;

			hit = false;

			instInfoStmt.clearParameters();

			// Columns 4 and 5 of the case row, installation id and network, are bound without any
			// null check. A missing value simply finds no installation row.
			instInfoStmt.setString(1, rset_arende.getString(4));
			instInfoStmt.setString(2, rset_arende.getString(5));
			// Executed again for every case and closed at the end of the same iteration.
			installationRs = instInfoStmt.executeQuery();

			// A case whose installation does not satisfy the installation query's filters is
			// skipped silently. It appears neither in the results nor among the error posts.
			hit = installationRs.next();

			if (hit) {

				// totalt is incremented only after this check, so progress is logged before the
				// 1st, 101st, 201st and later matched cases.
				if (totalt % 100 == 0) {
					BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.customerletter.OracleCustomerLetterExportDAO", true,
							"[DAO] OracleExportDAO.performPlainCustomerLetterExport, total = " + totalt);
				}

				totalt++;
				CompositeExportReadingVO ereading = new CompositeExportReadingVO();
				metvo = new CompositeExportMeterVO();
				CompositeExportInstallationVO instvo = new CompositeExportInstallationVO();
				CompositeExportCustomerVO custvo = new CompositeExportCustomerVO();
				measurand = new CompositeExportMeasurandVO();
				Vector exportMeasurandVec = new Vector(2);

				// Case columns 1 to 3 and 6 to 8 fill id, parent id, type, type name, info and
				// date. Column 10 carries the parent case's type from the joined parent row.
				ereading.setCaseId(rset_arende.getString(1));
				ereading.setParentCaseId(rset_arende.getString(2));
				ereading.setCaseTypeId(rset_arende.getString(3));

				ereading.setCaseTypeName(rset_arende.getString(6));
				ereading.setCaseInfo(rset_arende.getString(7));

				// A blank case date falls back to the current date. Otherwise it is parsed, and a
				// parse failure ends the export.
				String tmp = rset_arende.getString(8);
				Date caseDate =
					StringUtil.isBlank(tmp) ?
					KSSUtil.getCurrentDate() : DateUtil.parseSimpleDate(tmp);
				ereading.setCaseDateTime(caseDate);
				// Column 9 is the case's customer id, kept as the new customer id on the post.
				ereading.setNewCustomerId(rset_arende.getString(9));
				ereading.setParentCaseTypeId(rset_arende.getString(10));

				// i walks the installation query's select list in order, from 1 to 45. Adding,
				// removing or moving a column there shifts every later read here.
				i++;
				metvo.setFactorId(installationRs.getString(i));
				i++;
				metvo.setManufId(installationRs.getString(i));
				i++;
				metvo.setManufCode(installationRs.getString(i));
				i++;
				metvo.setMeterNo(installationRs.getString(i));
				i++;
				metvo.setNextRevYear(installationRs.getString(i));
				i++;
				metvo.setVerDate(installationRs.getString(i));

				ereading.setCompositeExportMeterVO(metvo);
				ereading.setCompositeExportInstallationVO(instvo);

				i++;
				instvo.setApartmentNo(installationRs.getString(i));
				i++;
				instvo.setCategoryCode(installationRs.getString(i));
				i++;
				instvo.setFuse(installationRs.getString(i));
				i++;
				instvo.setHouseType(installationRs.getString(i));
				i++;
				instvo.setInstallationId(installationRs.getString(i));
				i++;
				instvo.setKeyNo(installationRs.getString(i));
				i++;
				instvo.setMeterBoard(installationRs.getString(i));
				i++;
				instvo.setNetwork(installationRs.getString(i));
				i++;
				// Column 15 is the post code.
				tmpCode = installationRs.getString(i);

				// A 6-character code loses its 4th character. For example "123 45" becomes "123" +
				// "45" = "12345". Codes of any other length, and null, are stored as they are or
				// left unset.
				if (tmpCode != null) {
					instvo
							.setPostCode((tmpCode.length() == 6) ? tmpCode
									.substring(0, 3) + tmpCode.substring(4, 6)
									: tmpCode);
				}

				i++;
				String meterPlacement = installationRs.getString(i);

				instvo.setMeterPlacement(meterPlacement);

				// A placement text containing "schakt", "grop" or "tunnel", ignoring case, flags
				// the meter placement as special with "Y". Null or any other text gives "N".
				if (meterPlacement != null
						&& (meterPlacement.toLowerCase().indexOf("schakt") != -1
								|| meterPlacement.toLowerCase().indexOf("grop") != -1 || meterPlacement
								.toLowerCase().indexOf("tunnel") != -1)) {
					instvo.setSpecialMeterplacement("Y");
				} else {
					instvo.setSpecialMeterplacement("N");
				}

				i++;
				instvo.setScbCode(installationRs.getString(i));
				i++;
				instvo.setSniCode(installationRs.getString(i));
				i++;
				instvo.setSelfReading(installationRs.getString(i));
				i++;
				instvo.setStreet(installationRs.getString(i));
				i++;
				instvo.setTechnicalNo(installationRs.getString(i));
				i++;
				instvo.setVoltage(installationRs.getString(i));
				i++;

				// set customerId
				String customerId = installationRs.getString(i);

				if (inflytt) {
					customerId = ereading.getNewCustomerId();
				}

				// The customer comes from the installation row's customer_id column, at position
				// 23 in the select list.
				custvo.setCustomerId(customerId);

				i++;
				// Column 24 is the measurand of this first counter row.
				String measurandid = installationRs.getString(i);

				i++;
				instvo.setSysDate(installationRs.getString(i));
				i++;
				instvo.setReadingPathNo(installationRs.getString(i));
				i++;
				instvo.setTariffName(installationRs.getString(i));
				i++;
				instvo.setTariffCode(installationRs.getString(i));
				i++;
				instvo.setReadingInfo(installationRs.getString(i));

				i++;
				instvo.setCounterNo(installationRs.getString(i));

				i++;
				instvo.setDistrict(installationRs.getString(i));

				i++;
				instvo.setMeterStreet(installationRs.getString(i));

				i++;
				instvo.setMeterStreetNo(installationRs.getString(i));

				i++;
				instvo.setMeterLetter(installationRs.getString(i));

				i++;
				instvo.setMeterStairs(installationRs.getString(i));

				i++;
				instvo.setStreetNo(installationRs.getString(i));

				i++;
				instvo.setLetter(installationRs.getString(i));

				i++;
				instvo.setStairs(installationRs.getString(i));

				i++;
				instvo.setEntrance(installationRs.getString(i));

				i++;
				instvo.setPostAddress(installationRs.getString(i));

				i++;
				instvo.setStatus(installationRs.getString(i));

				i++;
				instvo.setHouseTypeDesc(installationRs.getString(i));

				i++;
				instvo.setReadingArea(installationRs.getString(i));

				i++;
				instvo.setPropertyNo(installationRs.getString(i));

				i++;
				instvo.setScbCodeDesc(installationRs.getString(i));

				// The counter count is incremented before the lookup, so it includes counters
				// whose lookup later failed.
				try {
					nr_of_counters++;
					// getMeasurandInfo uses the shared measurand statement, which returns the
					// latest reading for the id or the measurand with no reading. The case date is
					// then set as the calculation date before annual consumption is computed.
					measurand = getMeasurandInfo(stmt_mea, measurandid);

					measurand.setCalcDate(ereading.getCaseDate());
					// The counter number is read by name from the current installation row, which
					// is the first row at this point.
					measurand.setCounterno(installationRs.getString("counterno"));
					calculateAnnualConsumption(measurand, calculateConsumption,
							errorCalculateConsumption);

					exportMeasurandVec.addElement(measurand);
				} catch (Exception e) {
					ereading.setErrorMsg("Fel uppstod n\u00e4r m\u00e4tpunktsinformation h\u00e4mtades, measurandid="
							+ measurandid
							+ ", eller n\u00e4r f\u00f6rbrukning skulle ber\u00e4knas."
							+ e.getMessage());
					// The contains check keeps a case from being added twice when both counters or
					// the customer lookup fail.
					if (!errorPosts.contains(ereading))
						errorPosts.add(ereading);
					errorPost = true;
				}

				ereading.setCompositeExportInstallationVO(instvo);
				// Only DataNotFoundException from the customer load is handled here. Any other
				// exception leaves this method, and performPlainCustomerLetterExport turns it into
				// a DAOException that ends the whole export.
				try {

					if (inflytt) {

						try {
				            ereading.setCompositeExportCustomerVO(loadCustomerWithAddress(pstmt_cust, pstmt_adr, custvo));

							if (ereading.getCompositeExportCustomerVO()
									.getPostCode().equalsIgnoreCase("U")) {
								if (!errorPosts.contains(ereading))
									errorPosts.add(ereading);

								errorPost = true;
								ereading
										.setErrorMsg("Kunden har en utlandsadress.");

							}

						} catch (Exception e) {
						}

					} else {

				        // Loads the customer with address and communication data through the
				        // shared customer statements.
				        ereading.setCompositeExportCustomerVO(loadCustomerWithAddress(pstmt_cust, pstmt_adr, custvo));

						// A post code of "U" marks a foreign address. The case becomes an error
						// post but keeps its loaded customer data.
						if (ereading.getCompositeExportCustomerVO()
								.getPostCode().equalsIgnoreCase("U")) {
							if (!errorPosts.contains(ereading))
								errorPosts.add(ereading);

							errorPost = true;

							ereading.setErrorMsg("Kunden har en utlandsadress.");

						}

					}

					if (inflytt) {

						CompositeExportCustomerVO oldCustomer = new CompositeExportCustomerVO();
						oldCustomer.setCustomerId(ereading.getOldCustomerId());

						try {

							// test if customerId is good if not do not fetch
							// customer
							if (oldCustomer.getCustomerId() != null
									&& !oldCustomer.getCustomerId().equals("")) {
								ereading.setOldCustomer(loadCustomerWithAddress(pstmt_cust, pstmt_adr,
										oldCustomer));
							}

						} catch (Exception e) {
						}

					}

				} catch (DataNotFoundException dnfe) {
					ereading.setErrorMsg("Fel uppstod n\u00e4r kund med kundnr="
							+ custvo.getCustomerId() + " skulle h\u00e4mtas.");

					if (!errorPosts.contains(ereading))
						errorPosts.add(ereading);

					errorPost = true;

					// On a missing customer, the post carries the bare customer VO so that the
					// error still shows the id that was looked up.
					ereading.setCompositeExportCustomerVO(custvo);
				}

				// A second installation row means a second counter. Its measurand id and counter
				// number are read by name from that row.
				if (installationRs.next()) {
					measurandid = installationRs.getString("measurand_id");

					try {
						nr_of_counters++;
						measurand = getMeasurandInfo(stmt_mea, measurandid);
						measurand.setCounterno(installationRs
								.getString("counterno"));
						measurand.setCalcDate(ereading.getCaseDate());

						calculateAnnualConsumption(measurand,
								calculateConsumption, errorCalculateConsumption);

						// Only the second counter also gets the latest annual consumption from the
						// annual view. The first counter gets only the calculated annual
						// consumption.
						getLatestAnnualConsumption(measurand, pstmt_annual);

						exportMeasurandVec.addElement(measurand);

					} catch (Exception e) {
						ereading
								.setErrorMsg("Fel uppstod n\u00e4r m\u00e4tpunktsinformation h\u00e4mtades, measurandid="
										+ measurandid
										+ ", eller n\u00e4r f\u00f6rbrukning skulle ber\u00e4knas."
										+ e.getMessage());

						if (!errorPosts.contains(ereading))
							errorPosts.add(ereading);

						errorPost = true;
					}
				}

				// correct and fault count matched cases only, so their sum is the number of cases
				// that had an installation row.
				if (!errorPost) {
					correct++;
				} else {
					fault++;
				}

				ereading.setExportMeasurandVec(exportMeasurandVec);

				// Only cases with no error reach the accepted list.
				if (!errorPost)
				{
					exportReadingVec.add(ereading);
				}

			} // end if hit

			if (rset_mea != null) {
				rset_mea.close();
			}
			// The installation result is closed before the next case re-executes the statement.
			if (installationRs != null) {
				installationRs.close();
			}

			if (antal_avlasningar == exportReadingVec.size())
				break;
		}

		// For example, 5 cases where 2 have a second counter give "7" counters, and a case that
		// failed on its first counter still counts.
		result.setNrOfCounters("" + nr_of_counters);

		result.setTotalt("" + (correct + fault));
		result.setExportReadingVec(exportReadingVec);
		result.setCorrect((exportReadingVec != null) ? "" + exportReadingVec.size() : "0");
		result.setFault(String.valueOf(fault));
		result.setErrorPosts(errorPosts);

		if (result.getExportReadingVec() != null) {
			result.setTotalt("" + (correct + fault));
		} else {
			result.setTotalt("0");
		}
	}

	/**
	 * Sort results according to user decisions
	 *
	 * @param exportVO
	 * @param result
	 */
	private void sortResults(ExportMeterReadingVO exportVO,
			CompositeExportVO result) {

		// Requires a non-null sort key. An empty key, an empty list or an unknown key leaves the
		// order as it was, and every known key sorts the accepted list in place with its
		// comparator from CompositeExportVO.
		if ((!exportVO.getSortBy().equals(""))
				&& ((result.getExportReadingVec() != null) && (result.getExportReadingVec().size() != 0))) {

			if (exportVO.getSortBy().equals("readingPathNo")) {
				Collections.sort(result.getExportReadingVec(),
						CompositeExportVO.getComparatorForReadingPathNo());
			} else if (exportVO.getSortBy().equals("installationId")) {
				Collections.sort(result.getExportReadingVec(),
						CompositeExportVO.getComparatorForInstallationId());
			} else if (exportVO.getSortBy().equals("readingArea")) {
				Collections.sort(result.getExportReadingVec(),
						CompositeExportVO.getComparatorForReadingArea());
			} else if (exportVO.getSortBy().equals("district")) {
				Collections.sort(result.getExportReadingVec(),
						CompositeExportVO.getComparatorForDistrikt());
			} else if (exportVO.getSortBy().equals("technicalNo")) {
				Collections.sort(result.getExportReadingVec(),
						CompositeExportVO.getComparatorForTechnicalNo());
			}
		}
	}

	/**
	 * @param exportVO
	 * @param user
	 * @param result
	 * @param arende_conn
	 * @param stmt_arende
	 * @return
	 * @throws SQLException
	 */
	private PreparedStatement preparePlainLetterCaseSelectionStatement(
			ExportMeterReadingVO exportVO, String user,
			CompositeExportVO result, Connection arende_conn,
			PreparedStatement stmt_arende) throws SQLException {

		// Builds the plain letter case query. It selects cases of type 182 with status 3 and an
		// installation, whose parent case carries a signed timestamp 77 with comment 'Z26'.
		StringBuffer buff_arende = new StringBuffer(800);
		// The second column set reads the parent case through pc so that its case type comes out
		// as column 10. The timestamp view name comes from the case-handling configuration and is
		// used twice, as cts1 and cts2.
		buff_arende
				.append("select C.CASE_ID, C.PARENT_CASE_ID, C.CASE_TYPE_ID, c.INSTALLATION_ID, c.NETWORK , ct.NAME, c.CASE_INFO, to_char(c.case_date,'YYYY-MM-DD HH24:MI:SS'), c.customer_id, pc.case_type_id parent_case_type_id ")
				.append("  from arendeadm.CASE_INFO c, ")
				.append(" arendeadm.CASE_INFO pc, arendeadm.CASE_TYPE ct, ")
				.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()).append(" cts1,")
				.append(" ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()).append(" cts2")
				.append(" where c.case_type_id = 182")
				.append(" and c.case_type_id = ct.case_type_id")
				.append(" and c.installation_id is not null")
				.append(" and c.status_id = 3")
				.append(" and c.parent_case_id = pc.case_id")
				.append(" and (c.parent_case_id = cts1.CASE_ID ")
				.append(" and cts1.TIMESTAMP_ID = 77 ")
				.append(" and cts1.TIMESTAMP_SIGN is not null ")
				.append(" and cts1.TIMESTAMP_COMMENT = 'Z26' )");

		// The date filter is added only when both bounds pass the date check. A
		// NotValidDateException while formatting is ignored, so the export still runs.
		if (KSSUtil.isDate(exportVO.getSelectionFrom1())
				&& KSSUtil.isDate(exportVO.getSelectionTo1())) {

			try {
				buff_arende
						.append(" and c.case_date >= to_date('"
								+ KSSUtil.formatDate(exportVO
										.getSelectionFrom1())
								+ "','YYYY-MM-DD')");
				buff_arende
						.append(" and c.case_date <= to_date('"
								+ KSSUtil.formatDate(exportVO.getSelectionTo1())
								+ "','YYYY-MM-DD')");
			} catch (NotValidDateException ignore) {
			}

		}

		// notWithdrawn "1" keeps cases whose parent has an unsigned timestamp 232, and any other
		// value keeps those where it is signed. The cts2 join exists only through this clause, so
		// one branch is always appended.
		if (exportVO.getNotWithdrawn().equals("1")) {
			buff_arende
					.append(" and (c.parent_case_id = cts2.CASE_ID and cts2.TIMESTAMP_ID = 232")
					.append(" and cts2.TIMESTAMP_SIGN is null)");
		} else {
			buff_arende
					.append(" and (c.parent_case_id = cts2.CASE_ID and cts2.TIMESTAMP_ID = 232")
					.append(" and cts2.TIMESTAMP_SIGN is NOT null)");
		}

		// The complete SQL text is logged at debug level, prefixed with the user.
		BaseLogHandler
				.debug("se.melritix.kss.ejb.dao.export.customerletter.OracleCustomerLetterExportDAO", true,
						user
								+ "getCaseExportReading - buff_arende.toString() \n"
								+ buff_arende.toString() + "\n");
		// The SQL text is kept on the result so that callers can show which selection produced the
		// export.
		result.setCase_timestamp_search(buff_arende.toString());
		stmt_arende = arende_conn.prepareStatement(buff_arende.toString());
		return stmt_arende;
	}

	/**
	 * @param exportVO
	 * @param user
	 * @param result
	 * @param arende_conn
	 * @param stmt_arende
	 * @return
	 * @throws SQLException
	 * @throws ParameterException
	 */
	private PreparedStatement prepareMeterReadingLetterCaseSelectionStatement(
			ExportMeterReadingVO exportVO, String user,
			CompositeExportVO result, Connection arende_conn,
			PreparedStatement stmt_arende) throws SQLException,
			ParameterException {
		// Builds the meter-reading letter case query: top-level cases of type 123 with status 2 or
		// 3 that have an installation.
		StringBuffer buff_arende = new StringBuffer(800);

		buff_arende
				.append(" select C.CASE_ID, C.PARENT_CASE_ID, C.CASE_TYPE_ID, c.INSTALLATION_ID, c.NETWORK , ct.NAME, c.CASE_INFO, to_char(c.case_date,'YYYY-MM-DD HH24:MI:SS'), c.customer_id")
				.append(" from arendeadm.CASE_INFO c, ")
				.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()).append(" cts2,")
				.append(" arendeadm.CASE_TYPE ct")
				.append(" where")
				.append(" c.case_type_id = ct.case_type_id")
				.append(" and c.installation_id is not null")
				.append(" and c.parent_case_id = c.case_id")
				.append(" and (c.status_id = 3 or c.status_id = 2)")
				.append(" and c.case_type_id = 123");

		// Format "2" keeps case reason 24 and format "3" keeps reasons 23 or 25. Any other id gets
		// a ParameterException, so this method cannot build a query for format "1".
		if (exportVO.getCustomerLetterFormatId().equals("2")) {
			buff_arende.append(" and c.case_reason_id = 24 ");
		} else if (exportVO.getCustomerLetterFormatId().equals("3")) {
			buff_arende.append(" and (c.case_reason_id = 23 or c.case_reason_id = 25) ");
		} else {
			throw new ParameterException("Ej giltigt kundbrevsformat f\u00f6r urvalet f\u00f6r m\u00e4tarst\u00e4llningsbrev!");
		}

		// Unlike the plain query, both dates are required here. A missing or unformattable date
		// raises a ParameterException instead of widening the selection.
		if (KSSUtil.isDate(exportVO.getSelectionFrom1())
				&& KSSUtil.isDate(exportVO.getSelectionTo1())) {

			try {
				buff_arende
						.append(" and c.case_date >= to_date('"
								+ KSSUtil.formatDate(exportVO
										.getSelectionFrom1())
								+ "','YYYY-MM-DD')");
				buff_arende
						.append(" and c.case_date <= to_date('"
								+ KSSUtil.formatDate(exportVO.getSelectionTo1())
								+ "','YYYY-MM-DD')");
			} catch (NotValidDateException ignore) {
				// Replaces the NotValidDateException with a ParameterException so that the caller
				// reports a parameter problem.
				throw new ParameterException(
						"Start- och slutdatum f\u00f6r uttaget av m\u00e4tarst\u00e4llningsbrev m\u00e5ste vara riktiga datum.");
			}

		} else {
			throw new ParameterException(
					"Start- och slutdatum f\u00f6r uttaget av m\u00e4tarst\u00e4llningsbrev m\u00e5ste finnas.");
		}

		// notWithdrawn "1" keeps cases with an unsigned timestamp 239, and any other value keeps
		// those with a signed one. The cts2 join is always added through one of the two branches.
		if (exportVO.getNotWithdrawn().equals("1")) {
			buff_arende
					.append(" and (c.parent_case_id = cts2.CASE_ID and cts2.TIMESTAMP_ID = 239")
					.append(" and cts2.TIMESTAMP_SIGN is null)");
		} else {
			buff_arende
					.append(" and (c.parent_case_id = cts2.CASE_ID and cts2.TIMESTAMP_ID = 239")
					.append(" and cts2.TIMESTAMP_SIGN is NOT null)");
		}

		// The SQL text is stored on the result before the statement is prepared.
		result.setCase_timestamp_search(buff_arende.toString());
		stmt_arende = arende_conn.prepareStatement(buff_arende.toString());
		return stmt_arende;
	}

	/**
	 * @param user
	 * @param inst_conn
	 * @return
	 * @throws SQLException
	 */
	private PreparedStatement prepareInstallationStatement(String user,
			Connection inst_conn) throws SQLException {

		// The installation query for the plain path reads 45 columns in a fixed order that
		// getPlainCustomerExportResults reads by position. It is bound with installation id and
		// network.
		StringBuffer installationSqlBuf = new StringBuffer(800);
		installationSqlBuf.append(" SELECT avl_export.factory_id, avl_export.manuf_id, avl_export.manuf_code,");
		installationSqlBuf.append("        avl_export.meterno, avl_export.next_rev_year,");
		installationSqlBuf.append("        avl_export.ver_date, avl_export.apartmentno,");
		installationSqlBuf.append("        avl_export.category_code, avl_export.fuse, avl_export.house_type_desc,");
		installationSqlBuf.append("        avl_export.installation_id, avl_export.key_no, avl_export.meter_board,");
		installationSqlBuf.append("        avl_export.network, avl_export.postcode, avl_export.meter_placement,");
		installationSqlBuf.append("        avl_export.scb_code, avl_export.sni_code, avl_export.self_reading,");
		installationSqlBuf.append("        avl_export.street, avl_export.technical_no, avl_export.voltage,");
		installationSqlBuf.append("        avl_export.customer_id,");
		// The reading info column is the installation's reading info concatenated with the
		// property's information text.
		installationSqlBuf.append("        avl_export.measurand_id, to_char(sysdate,'YYYY-MM-DD'), avl_export.reading_path_no, avl_export.tariff_name, avl_export.tariff_code, avl_export.READING_INFO || ip.information, avl_export.counterno,  ");
		installationSqlBuf.append("        avl_export.work_district, avl_export.METER_STREET, avl_export.METER_STREETNO, avl_export.METER_LETTER, avl_export.METER_STAIRS, avl_export.streetno, avl_export.letter, avl_export.stairs, avl_export.entrance, avl_export.postaddress,");
		installationSqlBuf.append("        avl_export.status, avl_export.house_type_desc, avl_export.reading_area, avl_export.propertyno, avl_export.scb_desc ");
		installationSqlBuf.append("   FROM anladm.avl_export avl_export, anladm.info_property ip ");
		installationSqlBuf.append("   WHERE 1=1");
		installationSqlBuf.append(" and avl_export.installation_id = ? ");
		installationSqlBuf.append(" and avl_export.network = ? ");
		// Only installations with measure method 'Z01' and reading method 1 are returned, so cases
		// on other installations are skipped by the row loop.
		installationSqlBuf.append(" and avl_export.measure_method = 'Z01' and avl_export.reading_method = 1 ");
		// The (+) outer join keeps installations that have no matching property row.
		installationSqlBuf.append(" and avl_export.propertyno = ip.propertyno(+) ");
		BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.customerletter.OracleCustomerLetterExportDAO", true,
				user
						+ "getCaseExportReading - installationSqlBuf.toString() \n "
						+ installationSqlBuf.toString() + "\n");

		// Scrollable so that the row loop can move to a second counter row after reading the first
		// one.
		PreparedStatement stmt1 = inst_conn.prepareStatement(
				installationSqlBuf.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
		return stmt1;
	}

	/**
	 * @param inst_conn
	 * @return
	 * @throws SQLException
	 */
	private PreparedStatement prepareMeterReadingLetterInstallationStatement(
			Connection inst_conn) throws SQLException {
		// Returns street, street number, letter, status and meter number for the installation's
		// current first counter, meaning a measurand with no end date and counter number 1. This
		// yields at most one row per installation if that pairing is unique.
		String selectSql = "select STREET, STREETNO, LETTER, STATUS, METERNO  "
				+ "from anladm.info_installation i, anladm.info_inst_measurand im "
				+ "where  i.installation_KEY = im.installation_KEY  and im.end_date is null  and im.counterno = 1 "
				+ "and i.installation_id = ?  and i.network = ? ";

		// Scroll-insensitive and read-only, and executed again for every case row by the
		// meter-reading path.
		PreparedStatement stmt1 = inst_conn.prepareStatement(selectSql,
				ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
		return stmt1;
	}

	/**
	 * @param user
	 * @param meter_conn
	 * @return
	 * @throws SQLException
	 */
	private PreparedStatement prepareMeasurandAndReadingStatement(String user,
			Connection meter_conn) throws SQLException {
		// Builds the measurand statement that getMeasurandInfo executes with one measurand id. It
		// returns reading date, type, reason name, reading, consumption, creator data, meter
		// constant, number of digits and time frame.
		PreparedStatement stmt_mea;
		StringBuffer buff_mea = new StringBuffer(800);
		buff_mea.append(" SELECT  ");
		buff_mea.append(" to_char(m.read_dt,'YYYY-MM-DD'), m.id_reading_type, ");
		buff_mea.append(" r.NAME, ");
		buff_mea.append(" m.meter_reading, m.consumption, ");
		buff_mea.append(" to_char(m.created,'YYYY-MM-DD'), ");
		buff_mea.append(" m.created_by, ");

		// meter constant of the measurand
		buff_mea.append(" d.meter_const,  ");

		// number of digits in the meter
		buff_mea.append(" d.no_of_digits, mea.id_meter_time_frame ");

		buff_mea.append(" FROM matvadm.measurand_vw mea,matvadm.measurand_detail_vw d, matvadm.meter_reason_vw r, matvadm.meter_reading_vw m ");
		buff_mea.append(" WHERE 1=1 ");
		// The (+) on the reason id keeps readings that have no meter reason.
		buff_mea.append(" and m.id_meter_reason = r.ID_METER_REASON(+)  ");
		buff_mea.append(" and ( ");
		// Only the reading with the latest read date for the measurand is kept. The "read_dt is
		// null" alternative keeps measurands that have no reading at all, which the outer join
		// yields.
		buff_mea.append(" m.read_dt=( ");
		buff_mea
				.append("\tselect max(read_dt) from matvadm.meter_reading_vw ");
		buff_mea.append("\twhere m.id_measurand=id_measurand ");
		buff_mea.append(" ) ");
		buff_mea.append(" or ");
		buff_mea.append(" m.read_dt is null ");
		buff_mea.append(" ) ");

		// The (+) makes the reading side optional, so a measurand with details but no readings
		// still returns one row with empty reading columns.
		buff_mea.append(" and m.id_measurand(+) = d.id_measurand ");
		buff_mea.append(" and d.id_measurand = mea.id_measurand ");

		// The only bind parameter is the measurand id.
		buff_mea.append(" and d.id_measurand=? ");

		stmt_mea = meter_conn.prepareStatement(buff_mea.toString());
		return stmt_mea;
	}

	/**
	 * @see CustomerLetterExportDAO#createCustomerLetterHistory(AvlHistoryBeanVO,
	 *      java.sql.Connection)
	 */
	public AvlHistoryBeanVO createCustomerLetterHistory(AvlHistoryBeanVO history,
			Connection conn) throws DAOException, ConstraintException {
		PreparedStatement pst = null;
		ResultSet rs = null;

		// Defaults to 1 and is overwritten by the sequence value, which is then used both as the
		// file id on the history VO and as the inserted key.
		int seq = 1;

		try {
			// Takes the next value of the customer letter id sequence from dual. The query returns
			// one row, so the loop sets seq once.
			Statement seqStmt = conn.createStatement();
			ResultSet rset =
				seqStmt.executeQuery("select ARENDEADM.CUSTOMER_LETTER_ID_SEQ.NEXTVAL from dual ");
			while (rset.next()) {
				seq = rset.getInt(1);
			}
			// The history VO is updated before the insert, so the caller gets back the id under
			// which the file was stored.
			history.setFile_id("" + seq);
			rset.close();
			seqStmt.close();

			// CREATE_DATE is set from the database's sysdate, not from the VO.
			pst =
				conn.prepareStatement(
					"insert into arendeadm.CUSTOMER_LETTER_HISTORY(FILE_ID, "
							+ "CREATE_DATE, SIGN, FILE_NAME, "
							+ "FILE_MIME, FILE_META, AVL_FILE, "
							+ "FILE_SIZE) "
							+ " values(?,sysdate,?,?,?,?,?,?)");

			pst.setInt(1, seq);
			pst.setString(2, history.getSign());
			pst.setString(3, history.getFile_name());
			pst.setString(4, history.getFile_mime());
			pst.setString(5, history.getFile_meta());


			// The file bytes are streamed into the binary column with their exact length. A null
			// file array throws here and comes back as a DAOException from the generic catch.
			ByteArrayInputStream avlFileStream =
				new ByteArrayInputStream(history.getAvl_file());
			pst.setBinaryStream(6, avlFileStream, history.getAvl_file().length);

			// FILE_SIZE stores the byte count of the file, the same length passed to the stream.
			pst.setInt(7, history.getAvl_file().length);
			pst.executeUpdate();

			return history;
		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass()
					.getName()
					+ ".createCustomerLetterHistory()", "ARENDEDB", e);
		} catch (Exception e) {
			// Non-SQL failures are wrapped with empty detail fields and a database-name text
			// naming this method.
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createCustomerLetterHistory",
					String.valueOf(""),
					String.valueOf(""),
					"DATABASE_NAME: " + getClass().getName()
							+ ".createCustomerLetterHistory: - Exception", e);
		} finally {
			// Close resources
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * @see CustomerLetterExportDAO#getCustomerLetterHistory(AvlHistoryBeanVO,
	 *      java.sql.Connection)
	 */
	public AvlHistoryBeanVO getCustomerLetterHistory(
			AvlHistoryBeanVO history, Connection conn)
			throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Blob file = null;

		try {
			StringBuffer criteria = new StringBuffer(100);
			criteria.append(" select avl_file, file_id, to_char(create_date, 'YYYY-MM-DD HH24:MI:ss'), "
						+ "sign, file_meta, file_name, file_mime, file_size ");
			criteria.append(" from arendeadm.CUSTOMER_LETTER_HISTORY");
			criteria.append(" where 1=1");
			criteria.append(" and file_id = ?");

			stmt = conn.prepareStatement(criteria.toString());
			// The file id must be numeric text. Anything else throws a NumberFormatException,
			// which the generic catch turns into a DAOException.
			stmt.setInt(1, Integer.parseInt(history.getFile_id()));

			rs = stmt.executeQuery();

			InputStream in = null;
			ByteArrayOutputStream out = null;
			// A 512 KB buffer. Files of any size are copied in chunks of at most this many bytes.
			byte[] buffer = new byte[512 * 1024];
			int read = -1;

			if (rs.next()) {

				// The binary column is read in full before any other column, because a JDBC result
				// stream has to be consumed before later column values are fetched.
				out = new ByteArrayOutputStream(512 * 1024); // 512kb
				in = rs.getBinaryStream(1);

				// read returns -1 at the end of the stream. For example, a 1.2 MB file arrives as
				// at most 512 KB chunks, each written to the output stream.
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					out.flush();
				}

				in.close();

				// The whole file is kept in memory as one byte array on the history VO.
				history.setAvl_file(out.toByteArray());

				history.setFile_id(rs.getString(2));
				history.setCreate_date(rs.getString(3));
				history.setSign(rs.getString(4));
				history.setFile_meta(rs.getString(5));
				history.setFile_name(rs.getString(6));
				history.setFile_mime(rs.getString(7));
				history.setFile_size(rs.getString(8));

				in.close();
				out.close();

			} else {
				// A file id with no matching row throws a LogicException, which the generic catch
				// below wraps into a DAOException.
				throw new LogicException("Finns igen file med file_id= "
						+ history.getFile_id());
			}

			return history;
		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass()
					.getName()
					+ ".getCustomerLetterHistory()", "ARENDEDB", e);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".getCustomerLetterHistory",
					String.valueOf(""),
					String.valueOf(""),
					"DATABASE_NAME: " + getClass().getName()
							+ ".getCustomerLetterHistory: - Exception", e);
		} finally {
			// Close resources
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * @see CustomerLetterExportDAO#searchCustomerLetterHistory(AvlHistoryBeanVO,
	 *      java.sql.Connection)
	 */
	public ArrayList searchCustomerLetterHistory(AvlHistoryBeanVO history, Connection conn)
			throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {

			// A sign is required. An empty sign throws a LogicException, which the generic catch
			// wraps into a DAOException, and a null sign throws a NullPointerException that is
			// wrapped the same way.
			if (history.getSign().equals("")) {
				throw new LogicException(
						"Signatur \u00e4r obligatoriskt f\u00e4lt.");
			}
			StringBuffer criteria = new StringBuffer(100);
			criteria.append(" select file_id, to_char(create_date, 'YYYY-MM-DD HH24:MI:ss'), "
							+ "sign, file_meta, file_name, file_mime, file_size");
			criteria.append(" from arendeadm.CUSTOMER_LETTER_HISTORY");
			criteria.append(" where 1=1");

			// The sign filter is bound as parameter 1. Because of the check above, the query
			// always filters by sign.
			if (!history.getSign().equals("")) {
				criteria.append(" and sign = ?");
			}

			// 90 days back in time
			criteria.append(" and create_date >= sysdate-90");
			// Newest files come first, so the row limit below keeps the most recent ones within
			// the last 90 days.
			criteria.append(" order by create_date desc");

			stmt = conn.prepareStatement(criteria.toString());

			if (!history.getSign().equals("")) {
				stmt.setString(1, history.getSign());
			}

			rs = stmt.executeQuery();
			AvlHistoryBeanVO tmp = null;

			ArrayList result = new ArrayList(30);
			int nr = 0;

			// At most 100 rows are turned into VOs, and the file data itself is not loaded here.
			while (rs.next()) {

				nr++;

				tmp = new AvlHistoryBeanVO();
				tmp.setFile_id(rs.getString(1));
				tmp.setCreate_date(rs.getString(2));
				tmp.setSign(rs.getString(3));
				tmp.setFile_meta(rs.getString(4));
				tmp.setFile_name(rs.getString(5));
				tmp.setFile_mime(rs.getString(6));
				tmp.setFile_size(rs.getString(7));
				result.add(tmp);

				// sorted by date desc make sure not too many results picked!
				if (nr == 100) {
					break;
				}
			}

			return result;
		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass()
					.getName()
					+ ".searchCustomerLetterHistory()", "ARENDEDB", e);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
					+ ".searchCustomerLetterHistory",
					String.valueOf(""), String.valueOf(""),
					"DATABASE_NAME: " + getClass().getName()
							+ ".searchCustomerLetterHistory: - Exception", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Get the latest actual reading that a calculated reading is based on.
	 *
	 * @param measurandId
	 * @param readDate
	 * @param meterConn
	 * @return
	 * @throws DataNotFoundException
	 * @throws DAOException
	 */
	public MeterReadingVO getMeterReadingForCalculatedReading(
			String measurandId, String readDate, Connection meterConn)
			throws DataNotFoundException, DAOException {

		// Selects the latest reading of the three listed reading types for the measurand,
		// regardless of date. The readDate argument is not bound in this query.
		String selectSql = " select ID_READING_TYPE, METER_READING, to_char(read_dt,'YYYY-MM-DD')"
			+ " from  matvadm.meter_reading_vw"
			+ " where  id_measurand = ?"
			+ " and  (id_reading_type = 'A' or id_reading_type = 'S' or id_reading_type = '\u00c5') "
			+ " and READ_DT = (select max(read_dt) from  matvadm.meter_reading_vw"
			+ " where  "
			+ "\t \t\t    id_measurand = ?"
			+ " and "
			+ "\t\t\t\t(id_reading_type = 'A' or id_reading_type = 'S' or id_reading_type = '\u00c5'))";

		PreparedStatement stmt = null;
		ResultSet rs = null;

		MeterReadingVO reading = null;
		try {

			stmt = meterConn.prepareStatement(selectSql);
			// The measurand id is parsed as an int and bound twice, once for the outer query and
			// once for the max subquery. Non-numeric text ends in a DAOException.
			stmt.setInt(1, Integer.parseInt(measurandId));
			stmt.setInt(2, Integer.parseInt(measurandId));

			rs = stmt.executeQuery();

			// found something?
			if (rs.next()) {
				reading = new MeterReadingVO();

				reading.setReadingType(rs.getString(1));
				reading.setIdReadingType(rs.getString(1));
				reading.setMeterReading(rs.getString(2));
				reading.setReadDt(rs.getString(3));
				return reading;

			} else {
				throw new DataNotFoundException("Hittade ingen avl\u00e4sning.");
			}

		} catch (DataNotFoundException e) {
			// DataNotFoundException is rethrown unchanged so that callers can tell "no reading"
			// apart from a technical error, which the meter-reading export relies on to skip the
			// previous values.
			throw e;
		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod n\u00e4r avl\u00e4sning som ber\u00e4knad avl ber\u00e4knats p\u00e5 skulle h\u00e4mtas. ",
					e.getMessage(), getClass().getName()
							+ ".getMeterReadingForCalculatedReading()", "MATDB", e);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".getMeterReadingForCalculatedReading",
					e.getClass().getName(), e.getMessage(), "MATDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Get the latest actual reading before the given read date.
	 *
	 * @param measurandId
	 * @param readDate
	 * @param meterConn
	 * @return
	 * @throws DataNotFoundException
	 * @throws DAOException
	 */
	public MeterReadingVO getPreviousReadMeterReading(
			String measurandId, String readDate, Connection meterConn)
			throws DataNotFoundException, DAOException {

		// Like the calculated-reading lookup, but only readings strictly before readDate count. A
		// reading on readDate itself is ignored.
		String selectSql = " select ID_READING_TYPE, METER_READING, to_char(read_dt,'YYYY-MM-DD')"
			+ " from  matvadm.meter_reading_vw"
			+ " where  id_measurand = ?"
			+ " and  (id_reading_type = 'A' or id_reading_type = 'S' or id_reading_type = '\u00c5') "
			+ " and READ_DT = (select max(read_dt) from  matvadm.meter_reading_vw"
			+ " where  "
			+ "\t \t\t    id_measurand = ?"
			+ " and "
			+ "\t\t\t\t(id_reading_type = 'A' or id_reading_type = 'S' or id_reading_type = '\u00c5')"
			+ "                and read_dt < to_date(?,'YYYY-MM-DD') )";

		PreparedStatement stmt = null;
		ResultSet rs = null;

		MeterReadingVO reading = null;
		try {

			stmt = meterConn.prepareStatement(selectSql);
			stmt.setInt(1, Integer.parseInt(measurandId));
			stmt.setInt(2, Integer.parseInt(measurandId));
			// readDate must be in YYYY-MM-DD form to match the to_date format in the query.
			stmt.setString(3, readDate);

			rs = stmt.executeQuery();

			// found something?
			if (rs.next()) {
				reading = new MeterReadingVO();

				reading.setReadingType(rs.getString(1));
				reading.setIdReadingType(rs.getString(1));
				reading.setMeterReading(rs.getString(2));
				reading.setReadDt(rs.getString(3));
				return reading;

			} else {
				throw new DataNotFoundException("Hittade ingen avl\u00e4sning.");
			}

		} catch (DataNotFoundException e) {
			// Passed on unchanged so that the caller's DataNotFoundException catch can treat a
			// missing previous reading as a normal case.
			throw e;
		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod n\u00e4r avl\u00e4sning som ber\u00e4knad avl ber\u00e4knats p\u00e5 skulle h\u00e4mtas. ",
					e.getMessage(), getClass().getName()
							+ ".getMeterReadingForCalculatedReading()", "MATDB", e);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".getMeterReadingForCalculatedReading",
					e.getClass().getName(), e.getMessage(), "MATDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Get measurand constant and capacity values
	 *
	 * @param measurandId
	 * @param readDate
	 * @param meterConn
	 * @return
	 * @throws DataNotFoundException
	 * @throws DAOException
	 */
	public MeterReadingVO getMeasurandConstantAndCapacity(
			String measurandId, String readDate, Connection meterConn)
			throws DataNotFoundException, DAOException {

		// Picks the detail row whose from date is the latest one on or before readDate, giving the
		// meter constant and the number of digits valid at that date.
		String selectSql = " select METER_CONST, NO_OF_DIGITS"
				+ " from  matvadm.measurand_with_detail_vw md"
				+ " where md.id_measurand = ?"
				+ "  and md.from_dt = (select max(from_dt) from matvadm.measurand_with_detail_vw"
				+ "                where from_dt <= to_date(?,'YYYY-MM-DD') and id_measurand = md.id_measurand )";

		PreparedStatement stmt = null;
		ResultSet rs = null;

		MeterReadingVO reading = null;
		try {

			stmt = meterConn.prepareStatement(selectSql);
			// The measurand id is bound as an int and readDate as YYYY-MM-DD text.
			stmt.setInt(1, Integer.parseInt(measurandId));
			stmt.setString(2, readDate);

			rs = stmt.executeQuery();

			// found something?
			if (rs.next()) {
				reading = new MeterReadingVO();
				reading.setConstant(rs.getString(1));
				reading.setCapacity(rs.getString(2));

				return reading;

			} else {
				// There is no separate catch for this exception, so a missing row reaches the
				// caller wrapped in a DAOException by the generic catch.
				throw new DataNotFoundException("Hittade ingen data.");
			}

		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod n\u00e4r konstant och kapacitet skulle h\u00e4mtas. ",
					e.getMessage(), getClass().getName() + ".getMeterReadingForCalculatedReading()",
					"MATDB", e);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".getMeterReadingForCalculatedReading",
					e.getClass().getName(), e.getMessage(), "MATDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Get consumption for supplied period.
	 *
	 * @param measurandId
	 * @param largerThanDate
	 * @param lessOrEqualDate
	 * @param meterConn
	 * @return
	 * @throws DAOException
	 */
	public String getConsumptionForMeasurand(String measurandId,
			String largerThanDate, String lessOrEqualDate, Connection meterConn)
			throws DAOException {
		// Sums consumption for readings after the first date and up to and including the second
		// date. For example, a span D1 to D2 includes a reading on D2 but not one on D1.
		String selectSql = " select sum(CONSUMPTION) from matvadm.meter_reading_vw where read_dt > to_date(?,'YYYY-MM-DD') and read_dt <= to_date(?,'YYYY-MM-DD') and id_measurand = ? ";

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {

			stmt = meterConn.prepareStatement(selectSql);
			stmt.setString(1, largerThanDate);
			stmt.setString(2, lessOrEqualDate);
			// The measurand id must parse as an int. Otherwise the generic catch produces a
			// DAOException.
			stmt.setInt(3, Integer.parseInt(measurandId));

			rs = stmt.executeQuery();

			// found something?
			if (rs.next()) {
				// A SUM query always returns exactly one row, so this branch is always taken. With
				// no readings in the span, the value is null.
				return rs.getString(1);
			} else {
				throw new DataNotFoundException("Hittade ingen data.");
			}

		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod n\u00e4r f\u00f6rbrukning skulle r\u00e4knas ut. ",
					e.getMessage(), getClass().getName() + ".getConsumptionForMeasurand()", "MATDB", e);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".getConsumptionForMeasurand",
					e.getClass().getName(), e.getMessage(), "MATDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Stand-alone run of one export. It opens its own connections to the customer, installation,
	 * meter and case databases with DriverManager and logs the total.
	 */
	public static void main(String[] args) {
		Connection inst_conn = null, meter_conn = null, cust_conn = null, case_conn = null;

		try {
			// Registers the Oracle thin driver by class name before DriverManager is asked for
			// connections.
			DriverManager.registerDriver((Driver) Class
					.forName("oracle.jdbc.driver.OracleDriver")
					.newInstance());

			cust_conn = DriverManager
					.getConnection(
							"jdbc:oracle:thin:@custdb.example:1521:dialog",
							"customer_user", "<password>");
			//TODO: move to properties.
			inst_conn = DriverManager.getConnection(
					"jdbc:oracle:thin:@testdb.example:1521:TANL",
					"installation_user", "<password>");

			meter_conn = DriverManager.getConnection(
					"jdbc:oracle:thin:@testdb.example:1521:TMAT",
					"meter_user", "<password>");

			case_conn = DriverManager.getConnection(
					"jdbc:oracle:thin:@testdb.example:1521:TARENDE",
					"case_user", "<password>");

			// The DAO is taken from SimpleContainer through its interface rather than constructed
			// directly.
			CustomerLetterExportDAO dao = SimpleContainer.getObject(CustomerLetterExportDAO.class);
			ExportMeterReadingVO exportVO = new ExportMeterReadingVO();

			// Keeps cases whose withdrawal timestamp is unsigned and sorts the result by
			// installation id.
			exportVO.setNotWithdrawn("1");

			exportVO.setSortBy("installationId");

			// The installation, customer and case connections are passed in. The export itself
			// opens its meter connection from the connection factory, separate from the meter
			// connection opened here.
			CompositeExportVO result = dao.getCustomerLetterExport(exportVO, inst_conn,
					cust_conn, case_conn);

			BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.customerletter.OracleCustomerLetterExportDAO", true, "result = "
					+ result.getTotalt());

		} catch (SQLException e) {
			BaseLogHandler.error("se.melritix.kss.ejb.dao.export.customerletter.OracleCustomerLetterExportDAO", true, e);
		} catch (Exception e) {
			BaseLogHandler.error("se.melritix.kss.ejb.dao.export.customerletter.OracleCustomerLetterExportDAO", true, e);
		} finally {

			// All four connections are closed separately, each ignoring its own close failure, so
			// one failing close does not leave the others open.
			if (inst_conn != null) {
				try {
					inst_conn.close();
				} catch (Exception ignore) {
				}
			}

			if (meter_conn != null) {
				try {
					meter_conn.close();
				} catch (Exception ignore) {
				}
			}

			if (cust_conn != null) {
				try {
					cust_conn.close();
				} catch (Exception ignore) {
				}
			}

			if (case_conn != null) {
				try {
					case_conn.close();
				} catch (Exception ignore) {
				}
			}

		}
	}

}
