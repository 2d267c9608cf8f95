package se.melritix.kss.ejb.service.imports;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.command.SaveMeterReadingCorrectionCommand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.imports.CsvParser;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.dao.imports.ImportsDAO;
import se.melritix.kss.ejb.dao.imports.OracleImportsDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.FocusConstants;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.convertion.ImportFileHandler;

/**
 * Bean implementation class for Enterprise Bean: ImportsManager
 */
public class ImportsManagerBean
		implements
			SessionBean {

	public CompositeImport importMeterReadingCorrections(CompositeImport ci)
			throws ApplicationException {

		CompositeImportError errors = new CompositeImportError();
		errors.setErrors(new Vector<MeterReadingVO>());
		int meterReadingsProcessed = 0;
		try{
			CsvParser parser = new CsvParser();
			List meterreadings = parser.parseCsvFile(KSSUtil.getFileAsString(ci.getImportFile()));
			// Sorting by installation and read date makes corrections for one installation run in
			// date order.
			sortMeterReadingListByInstallationAndReadDate(meterreadings);
			Map item;
			Iterator it = meterreadings.iterator();
			while(it.hasNext()) {
				item = (Map) it.next();
				String installationId = (String) item.get("INSTALLATION_ID");
				// Rows with a blank installation id are skipped and not counted in the total.
				if(StringUtil.isBlank(installationId)) continue;
				installationId = installationId.trim();
				meterReadingsProcessed += 1;
				MeterReadingVO meterReading = new MeterReadingVO();
				meterReading.setInstallationId(installationId);
				meterReading.setReadDateTime(DateUtil.parseSimpleDate((String) item.get("READING_DATE")));
				meterReading.setIdReadingType((String) item.get("READING_TYPE"));
				String isStartreading = (String) item.get("METER_CHANGE");
				// Any other value, or a blank one, leaves the meter reason unset.
				if ("N".equals(isStartreading)) {
					meterReading.setIdMeterReason("4");
				} else if ("Y".equals(isStartreading)) {
					meterReading.setIdMeterReason("5");
				}
				// Any non-blank value other than N, in any case, marks a start reading. For
				// example, "y" or "X" give "Y" here, while only exact "Y" sets the reason above.
				meterReading.setStartReading(!StringUtil.isBlank(isStartreading) && !isStartreading.equalsIgnoreCase("N") ? "Y" : "N");
				String changeType = (String) item.get("CHANGE_TYPE");
				String counter = (String) item.get("COUNTER");
				SaveMeterReadingCorrectionCommand command;
				try {
					command = (SaveMeterReadingCorrectionCommand) CommandUtil.getCommand(SaveMeterReadingCorrectionCommand.class, 3);
					command = command.setMeterReading(meterReading).setChangeType(changeType);
					// A missing COUNTER column throws here. The ApplicationException catch below
					// does not catch that, so the outer catch aborts the whole import.
					if (counter.equalsIgnoreCase("LL")){
						command = command.setLLCounter(true);
					} else {
						command = command.setLLCounter(false);
					}
					// N and U carry a reading and consumption, written to the LL fields when the
					// counter is LL. D executes with no values, and any other type is recorded as
					// an error without running the command.
					if("N".equals(changeType) || "U".equals(changeType)) {
						if(counter.equalsIgnoreCase("LL")) {
							meterReading.setMeterTimeFrameLL("?");
							meterReading.setMeterReadingLL((String) item.get("METER_READING"));
							meterReading.setConsumptionLL((String) item.get("CONSUMPTION"));
						} else {
							meterReading.setMeterReading((String) item.get("METER_READING"));
							meterReading.setConsumption((String) item.get("CONSUMPTION"));							
						}
						command = (SaveMeterReadingCorrectionCommand) command.execute();
						// The executed command returns the reading. Its error message decides
						// whether the row is counted as an error.
						meterReading = command.getMeterReading();
					} else if("D".equals(changeType)) {
						command = (SaveMeterReadingCorrectionCommand) command.execute();
						meterReading = command.getMeterReading();
					} else {
						meterReading.setErrorMsg("Invalid change type ["+changeType+"]"); 
					}
					if(!StringUtil.isBlank(meterReading.getErrorMsg())) errors.getErrors().add(meterReading);
					
				} catch (ApplicationException e) {
					meterReading.setErrorMsg(e.toString()); 
					errors.getErrors().add(meterReading);
				}
			}
			
		
			ci.setImportError(errors);
			ci.getImportError().setTotal(meterReadingsProcessed);
			// Correct equals processed minus errors. For example, 10 counted rows with 3 errors
			// give 7 correct.
			ci.getImportError().setNrOfCorrect(meterReadingsProcessed - errors.getErrors().size());
			ci.getImportError().setNrOfErrors(errors.getErrors().size());

			CompositeImportExecution ie = new CompositeImportExecution();
			ImportExecutionVO ieVO = new ImportExecutionVO();
			
			ieVO.setFileTypeId(ci.getFileTypeId());
			ieVO.setImportedBy(ci.getImportUser());
			ieVO.setEndDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss"));
			ie.setImportExecution(ieVO);
		} catch (Exception e) {
			throw new ApplicationException(e);		
		}
		return ci;
		
	}
	public CompositeImport importMeterReadingEvents(CompositeImport ci)
			throws ApplicationException {

		OracleImportsDAO dao = new OracleImportsDAO();

		Connection conn = null;
		CompositeImportError errors = new CompositeImportError();

		CompositeImportFile cif = null;

		ArrayList files = new ArrayList();

		CompositeImportExecution ie = new CompositeImportExecution();
		ImportExecutionVO ieVO = new ImportExecutionVO();

		int correctCounter = 0;
		int errorCounter = 0;
		CompositeImportError importErrors = new CompositeImportError();
		Vector errorRows = new Vector();

		String importUser = ci.getImportUser();
		String encoding = "ISO-8859-1";

		try {

			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			ImportFileHandler ifh = ci.getFileHandler();

			ieVO.setExtrenalId(ifh.getFileFormatName());
			ieVO.setFileTypeId(ci.getFileTypeId());
			ieVO.setImportedBy(ci.getImportUser());
			ieVO.setStartDate(KSSUtil
					.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss"));

			ie.setImportExecution(ieVO);
			ci.setImportExecution(ie);

			MeterReadingEventVO event = null;
			CaseBeanData cbd = null;

			ImportsManagerLocal importManager = this.getImportService();
			CaseServiceLocal cs = this.getCaseService();

			// The event map is loaded once for the file's format name and shared by every event.
			Hashtable map = dao.getImportEventMap(conn, ieVO.getExtrenalId());
			ArrayList l = ifh.getImportVector();

			for (int i = 0; i < l.size(); i++) {
				event = (MeterReadingEventVO) l.get(i);
				try {
					System.out.print("[" + (i + 1) + "   ] ImportsManagerBean.importMeterReadingEvents " + event.getInternalCaseId());
					// Each event is imported through the bean's own service interface rather than
					// by a direct call, and any Throwable is caught per row, so one failing event
					// is recorded in errorRows and the loop carries on with the next one.
					event = importManager
							.importMeterReadingEventWithoutRollback(event, map,
									ci.getImportUser());
					BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean", true, " OK!!!");
					correctCounter++;
				} catch (Throwable e) {
					BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean", true, " FAILED!!! " + e.getMessage());
					event.setErrorMessage(e.getMessage());
					errorRows.add(event);
					errorCounter++;
				}
			}

			// Fill the errors vector
			if (errorRows != null) {
				// errorRows is never null here, so this always runs.
				importErrors.setErrors(errorRows);
			}
			// and the other information
			errors.setFileTypeId(ci.getFileTypeId());
			errors.setErrors(errorRows);
			errors.setNrOfErrors(errorCounter);
			// The total counts every row in the import vector, successful or failed.
			errors.setTotal(correctCounter + errorCounter);
			errors.setNrOfCorrect(correctCounter);

			ieVO.setNrOfCorrect(errors.getNrOfCorrect());
			ieVO.setNrOfErrors(errors.getNrOfErrors());
			ieVO.setTotal(errors.getTotal());
			ieVO.setEndDate(KSSUtil
					.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss"));
			// set error information to the composite import
			ci.setImportError(errors);

			// Store the import file, import object, and error information
			// store the imported object information
			String importObjectXML = ImportXMLMarshaller
					.getObjectAsXML(ifh.getImportVector());
			// Four files are stored in this order: the object XML, the conversion XML, the plain
			// upload and the errors XML. saveImportExecution numbers them 0 to 3 in that order.
			cif = ImportUtil.generateImportFileFromContent(importObjectXML,
					encoding, importUser, "IMPORT_OBJECT_AS_XML", "text/xml",
					"object.xml");
			files.add(cif);

			// store the import file in import representative XML format
			cif = ImportUtil.generateImportFileFromContent(ci
					.getImportFileAsFileConvertXML(), encoding, importUser,
					"IMPORTFILE_CONVERTION_XML", "text/xml", "convert.xml");
			files.add(cif);

			// store the uploaded import file
			cif = ImportUtil.generateImportFileFromContent(new String(ci
					.getImportFilesBinary()), encoding, importUser,
					"IMPORTFILE_PLAIN", "text/plain",
					((!ci.getFileName().equals("")) ? ci.getFileName()
							: "IMPORTFILE_PLAIN"));
			files.add(cif);

			// store the errorinformation if there was some errors
			// (will be empty file if there was no errors)
			String errorInfoXML = ImportXMLMarshaller.getObjectAsXML(errors);
			cif = ImportUtil.generateImportFileFromContent(errorInfoXML,
					encoding, importUser, "IMPORT_EXECUTION_ERRORS_XML",
					"text/xml", "errors.xml");
			files.add(cif);

			ie.setImportFiles(files);

			ie = saveImportExecution(ie);

			ci.setImportExecution(ie);

		} catch (ConstraintException ce) {
			// Constraint violations are passed on unchanged. Everything else is logged and wrapped
			// with the exception class and message.
			throw ce;
		} catch (Throwable e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", true, e);
			throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in: " + e.getClass().getName()
					+ ": " + e.getMessage());
		} finally {
			// The connection only serves the event-map lookup. saveImportExecution opens its own.
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
				// Ignore
			}
		}

		return ci;
	}

	/**
	 * Imports one event against its case. When the case is not a reading case, the referenced case
	 * from the reading-info-sent timestamp is used instead. If no reading case is found, a
	 * LogicException is thrown after the message has been written onto the event.
	 */
	public MeterReadingEventVO importMeterReadingEventWithoutRollback(
			MeterReadingEventVO event, Hashtable map, String user)
			throws ApplicationException {
		CaseBeanData cbd = new CaseBeanData();
		ImportExecutionVO ieVO = new ImportExecutionVO();
		try {
			CaseServiceLocal cs = this.getCaseService();
			try {
				cbd = cs.getCase(event.getInternalCaseId());
				if (!cbd.getCaseTypeId().equals(
						FocusConstants.READING_CASE_TYPE_ID)) {

					TimeStampBeanData data = new TimeStampBeanData();
					data.setCaseId(cbd.getCaseId());

					data = cs.getTimeStamp(data);
					TimeStampVO tmp = (TimeStampVO) data.getTimeStampMap().get(
							FocusConstants.READING_INFO_SENT_TIMESTAMP_ID);

					// A blank or missing reference keeps the original case, and a referenced case
					// that no longer exists is ignored, so the reading-case check below rejects
					// it.
					if (tmp != null && !tmp.getCaseIdRef().equals(""))
						try {
							cbd = cs.getCase(tmp.getCaseIdRef());
						} catch (ObjectNotFoundException e) {
						}

				}

				if (cbd == null
						|| !cbd.getCaseTypeId().equals(
								FocusConstants.READING_CASE_TYPE_ID)) {
					event
							.setErrorMessage("The external eventtype couldn't not be found or the case is not of type reading case.");
					throw new LogicException(
							"The external eventtype couldn't not be found or the case is not of type reading case.");
				}

				// The lookup key is the case type id, the external id in upper case and the
				// external event type joined with no separator. A miss leads to the free-text
				// comment branch below.
				ArrayList timestamps = (ArrayList) map.get(cbd.getCaseTypeId()
						+ ieVO.getExtrenalId().toUpperCase()
						+ event.getExternalEventType());

				if (timestamps != null && event.hasExternalEventType()) {
					for (int j = 0; j < timestamps.size(); j++) {
						TimeStampVO template = (TimeStampVO) timestamps.get(j);
						TimeStampVO ts = null;
						try {
							// Each template is cloned so that setting the case id, date and
							// signature never changes the shared entries in the map, which is
							// reused for every event in the file.
							ts = (TimeStampVO) template.clone();
						} catch (CloneNotSupportedException e1) {
						}

						ts.setCaseId(cbd.getCaseId());
						ts.setTimeStampDate(event.getEventDate());
						ts
								.setTimeStampSign(event.getSignature().equals(
										"") ? user : event.getSignature());
						try {

							// A failure on one timestamp is only logged, so the remaining
							// timestamps for the same event are still set.
							cs.setTimeStampValue(ts);

						} catch (Throwable e) {
							BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false,
									e);
						}
					}
				} else {
					TimeStampBeanData data = new TimeStampBeanData();
					data.setCaseId(cbd.getCaseId());

					data = cs.getTimeStamp(data);

					TimeStampVO tmp = (TimeStampVO) data.getTimeStampMap().get(
							FocusConstants.OTHER_EVENTS_SEMKO);

					if (tmp != null) {

						String comment = "";

						// Appends to the existing comment on its own CRLF line. For example, "old"
						// plus event "Desc" with type "X7" gives "old\r\nDesc (X7)". A blank old
						// comment gives just "Desc (X7)".
						comment += tmp.getTimeStampComment().trim()
								.equals("") ? "" : tmp.getTimeStampComment()
								.trim()
								+ "\r\n";

						comment += event.getExternalEventDesc() + " " + "("
								+ event.getExternalEventType() + ")";

						tmp.setTimeStampComment(comment);

						tmp.setTimeStampDate(event.getEventDate());

						tmp
								.setTimeStampSign(event.getSignature().equals(
										"") ? user : event.getSignature());

						tmp.setCaseId(cbd.getCaseId());

						try {

							cs.setTimeStampValue(tmp);

						}
						catch (Throwable e) {

						}
					}

					// Set even when the comment was saved. An unmapped event type counts as a
					// success in the caller, but it carries this warning text.
					event
							.setErrorMessage("WARNING: Couldn't found an internal eventtype to the external type.");
				}

				return event;
			} catch (LogicException e) {
				event.setErrorMessage(e.getMessage());
				throw e;
			}
		} catch (Throwable e) {
			// Every failure, including a rethrown LogicException, leaves as a LogicException that
			// holds only the message.
			throw new LogicException(e.getMessage());
		}
	}

	/**
	 * Writes the execution row and then one filestore row and one file row per attached file, all
	 * on a single connection. A file that fails is logged and left out of the returned list.
	 * Connection and DAO failures are logged, not thrown, so callers get ie back either way.
	 */
	public CompositeImportExecution saveImportExecution(CompositeImportExecution ie) {

		Connection conn = null;
		try {
			ImportsDAO dao = new OracleImportsDAO();
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			ImportExecutionVO ievo = dao.createImportExecution(ie
					.getImportExecution(), conn);

			ie.setImportExecution(ievo);

			ArrayList files = ie.getImportFiles();
			CompositeImportFile cif = null;
			ImportFilestoreVO ifs = null;
			ImportFileVO ifvo = null;

			ArrayList result = new ArrayList(files.size());
			for (int i = 0; i < files.size(); i++) {
				cif = (CompositeImportFile) files.get(i);
				ifs = cif.getImportFileStore();
				try {
					ifs = dao.createImportFilestore(ifs, conn);
					ifvo = new ImportFileVO();
					ifvo.setFileId(ifs.getFileId());
					ifvo.setExecutionId(ie.getImportExecution().getExecutionId());
					// The file order is the zero-based position in the input list, so the order in
					// which the caller adds files is what gets stored.
					ifvo.setFileOrder(String.valueOf(i));
					cif.setImportFile(ifvo);

					dao.createImportFile(ifvo, conn);

					result.add(cif);
				} catch (DAOException e) {
					BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, e);
				} catch (ConstraintException e) {
					BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, e);
				}
			}
			ie.setImportFiles(result);
		} catch (ConnectionFactoryException e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, e);
		} catch (DAOException e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, e);
		} catch (ConstraintException e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
				// Ignore
			}
		}

		return ie;
	}

}
