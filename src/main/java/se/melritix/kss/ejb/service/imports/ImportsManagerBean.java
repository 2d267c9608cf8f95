/*
 * Imports parsed rows of many kinds and writes them through other local session beans, DAOs and
 * command objects. The row kinds are meter readings, corrections, external events, volumes,
 * tariffs, meters, work orders, service changes, decedent estates and supplier changes. Batch
 * methods walk the rows, record a failing row with its message and go on, then return counters and
 * error rows. Several batch methods call their per-row method through a local reference to this
 * same bean, so each row is a separate container call. Meter reading and event imports then
 * serialize input and errors to XML and store them as an import execution through
 * saveImportExecution. The only state across calls is objCtxt, set by setSessionContext, and
 * meterReadingService, taken from ServiceContainer when the instance is built; where a method
 * opens an ArendeDB or InstallationDB connection, it closes it in a finally block and ignores or
 * logs errors on close.
 */
package se.melritix.kss.ejb.service.imports;

import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.melritix.kss.ejb.dao.imports.ImportsDAO;
import se.melritix.kss.ejb.dao.imports.OracleImportsDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBean;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.convertion.ImportFileHandler;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.command.SaveMeterReadingCorrectionCommand;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.imports.CsvParser;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.util.FocusConstants;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.UnreasonableCaseAlreadyExistsException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.properties.WMSConfig;
import javax.ejb.EJBException;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.DataNotFoundException;
import java.util.Set;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.management.ManagementDAO;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.xml.convertion.ImportCaseInterruptionFileHandler;
import se.melritix.kss.xml.convertion.ImportErrorRepairFileHandler;
import se.melritix.kss.xml.convertion.ImportTariffFileHandler;
import se.melritix.kss.xml.convertion.ImportVolumesFileHandler;
import se.melritix.kss.xml.convertion.SQLConverter;
import com.lannezo.wms.casehandling.command.CreateOrUpdateCaseCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionBeanData;
import se.melritix.kss.ejb.service.cases.caseinterruption.CompositeCaseInterruption;
import se.melritix.kss.ejb.service.cases.caseinterruption.itf.CaseInterruptionServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.caseinterruption.itf.CaseInterruptionServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.command.FindCaseCommand;
import com.lannezo.wms.casehandling.command.GetCaseDataCommand;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.WMSHandler;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.installationchanges.command.SetTimestampOnCasesCommand;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceLocal;
import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import java.rmi.RemoteException;
import se.melritix.kss.ejb.service.contract.itf.ContractService;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import javax.ejb.CreateException;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import com.norlelor.wms.core.model.meter.MeterStatus;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.integration.services.EdifactService;
import java.util.HashMap;
import se.melritix.kss.ejb.dao.installation.MeterDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.notes.NotesBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceLocal;
import se.melritix.kss.external.amr.InstallationImportVO;
import se.melritix.kss.util.ListBoxCacheManager;


/**
 * ImportsManagerBean Bean implementation class for Enterprise Bean: ImportsManager
 *
 * Bean implementation class for Enterprise Bean: ImportsManager
 *
 * Session bean that imports meter reading files, choosing a plain volume import or a per-row
 * import with case handling depending on the file format name.
 *
 * The <code>ImportsManagerBean</code> class is a Session Bean that is used to store imported data -
 *  meter readings, volumes, cases.
 *
 * Session bean that handles meter reading imports: saving meter readings,
 * updating cases and timestamps for them, and saving volume readings.
 *
 * Session bean for imports: meter readings from files, forced volumes and work orders from a list.
 * Each row is handled on its own, so one bad row never stops the rest.
 */
public class ImportsManagerBean implements javax.ejb.SessionBean {
	/**
	 * Taken from ServiceContainer when the bean instance is built, and reused by every call on
	 * that instance. newMeterReading, saveMeterReading, saveVolumes, performUpdateCases,
	 * saveImportMeterReadings, getLatestMeterReading and the saveMeterReadingWithoutRollback
	 * variants all go through it. importMeterReadings(ImportFileHandler) is the exception: it
	 * declares a local of the same name, obtained from ServiceLocator, which hides this field
	 * inside that method.
	 */
	protected MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);
						
	/**
	 * Set only by setSessionContext and null until the container calls it. Methods read the caller
	 * principal name from it for DAO user fields and signatures, and some call setRollbackOnly on
	 * it to mark the current transaction for rollback before rethrowing.
	 */
	public javax.ejb.SessionContext objCtxt;


	// --------------------------------------------------------
	// Lookup for Services
	// --------------------------------------------------------
	private se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal getCaseService() {
		// Every call repeats the JNDI lookup through EJBHomeFactory and creates a fresh local
		// session object; nothing is cached between calls. HomeFactoryException and
		// CreateException come back wrapped in the unchecked EJBException, so callers need no
		// checked handling; the private lookup helpers below follow the same shape with their own
		// JNDI names.
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal csHome = (se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal) hFact.lookUpLocalHome(se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal.class,"java:comp/env/ejb/CaseServiceBeanLocal");
			se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal serviceBean = csHome.create();
			return serviceBean;
		} catch (HomeFactoryException hfe) {
			throw new javax.ejb.EJBException(hfe);
		} catch (javax.ejb.CreateException ejbe) {
			throw new javax.ejb.EJBException(ejbe);
		}
	}
	
	/**
	 * Called by performUpdateCases, importWorkorders, importDecedentEstates and
	 * checkIfAMMInstallationId; each call returns a new local reference rather than a shared one.
	 */
	private se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal getInstallationservice() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal isHome = (se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal) hFact.lookUpLocalHome(se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal.class,"java:comp/env/ejb/InstallationServiceBeanLocal");
			se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal serviceBean = isHome.create();
			return serviceBean;
		} catch (HomeFactoryException hfe) {
			throw new javax.ejb.EJBException(hfe);
		} catch (javax.ejb.CreateException ejbe) {
			throw new javax.ejb.EJBException(ejbe);
		}
	}

	/**
	 * In this class only createNoteForAMMInstallation uses the notes service.
	 */
	private se.melritix.kss.ejb.service.notes.itf.NotesServiceLocal getNotesService() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			se.melritix.kss.ejb.service.notes.itf.NotesServiceHomeLocal csHome = (se.melritix.kss.ejb.service.notes.itf.NotesServiceHomeLocal) hFact.lookUpLocalHome(se.melritix.kss.ejb.service.notes.itf.NotesServiceHomeLocal.class,"java:comp/env/ejb/NotesServiceBeanLocal");
			se.melritix.kss.ejb.service.notes.itf.NotesServiceLocal serviceBean = csHome.create();
			return serviceBean;
		} catch (HomeFactoryException hfe) {
			throw new javax.ejb.EJBException(hfe);
		} catch (javax.ejb.CreateException ejbe) {
			throw new javax.ejb.EJBException(ejbe);
		}
	}

	/**
	 * Returns a local reference to this same bean type, so a method called through it is
	 * dispatched by the container as its own invocation instead of a plain Java call on this
	 * instance. importMeterReadingEvents and importMeters use it for their per-row calls; other
	 * batch methods repeat the lookup inline.
	 */
	private ImportsManagerLocal getImportService() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ImportsManagerHomeLocal csHome = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(ImportsManagerHomeLocal.class,"java:comp/env/ejb/ImportsManagerBeanLocal");
			ImportsManagerLocal serviceBean = csHome.create();
			return serviceBean;
		} catch (HomeFactoryException hfe) {
			throw new javax.ejb.EJBException(hfe);
		} catch (javax.ejb.CreateException ejbe) {
			throw new javax.ejb.EJBException(ejbe);
		}
	}
	/**
	 * Used by importMeters to resolve terminal manufacturer types by code and type name.
	 */
	private se.melritix.kss.ejb.service.management.itf.ManagementServiceLocal getManagementService() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			se.melritix.kss.ejb.service.management.itf.ManagementServiceHomeLocal csHome = (se.melritix.kss.ejb.service.management.itf.ManagementServiceHomeLocal) hFact.lookUpLocalHome(se.melritix.kss.ejb.service.management.itf.ManagementServiceHomeLocal.class,"java:comp/env/ejb/ManagementServiceBeanLocal");
			se.melritix.kss.ejb.service.management.itf.ManagementServiceLocal serviceBean = csHome.create();
			return serviceBean;
		} catch (HomeFactoryException hfe) {
			throw new javax.ejb.EJBException(hfe);
		} catch (javax.ejb.CreateException ejbe) {
			throw new javax.ejb.EJBException(ejbe);
		}
	}
	private se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal getCasePerformerService() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHomeLocal csHome = (se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHomeLocal) hFact.lookUpLocalHome(se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHomeLocal.class,"java:comp/env/ejb/CasePerformerServiceBeanLocal");
			se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal serviceBean = csHome.create();
			return serviceBean;
		} catch (HomeFactoryException hfe) {
			throw new javax.ejb.EJBException(hfe);
		} catch (javax.ejb.CreateException ejbe) {
			throw new javax.ejb.EJBException(ejbe);
		}
	}


	public ArrayList getCompositeImportExecutions(ImportExecutionVO ifs) throws ApplicationException {
		// Opens an ArendeDB connection for the single DAO query; OracleImportsDAO applies whatever
		// filter fields are set on ifs. ConstraintException leaves unchanged, while any other
		// Throwable is logged with its stack trace and replaced by an ApplicationException whose
		// text ends with the cause's class name and message. The connection is closed in finally
		// whatever the outcome.
		java.sql.Connection conn = null;
		try {
			ImportsDAO dao = new OracleImportsDAO();
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			return dao.getCompositeImportExecutions(ifs, conn);
		} catch (ConstraintException ce) {
			throw ce;
		} catch (Throwable e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", true, e);
			throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd getCompositeImportExecutions skulle l\u00ef\u00bf\u00bdsas utf\u00ef\u00bf\u00bdras: " + e.getClass().getName() + ": " + e.getMessage());
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
				// NOP
			}
		}
	}

	/**
	 * Sparar ner en ny version av CompositeImportError.
	 * @param executionId
	 * @param errors
	 * @throws ApplicationException
	 */
	public void updateImportExecution(String executionId, CompositeImportError errors) throws ApplicationException {
		// Rewrites a stored execution after its error list changed: it reloads the execution by
		// id, replaces its importer and counts, and overwrites the stored errors XML file in place
		// instead of adding a new file. The reload goes through getCompositeImportExecutions,
		// which opens its own connection, so two ArendeDB connections are open at the same time
		// during this call.
		java.sql.Connection conn = null;
		try {
			// A null or empty id is rejected before any connection is opened.
			if (executionId == null || executionId.equals("")) {
				throw new ParameterException("updateImportExecution - executionId m\u00ef\u00bf\u00bdste vara angivet");
			}
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			ImportsDAO dao = new OracleImportsDAO();
			// Hämta Import executions
			ImportExecutionVO ie = new ImportExecutionVO();
			ie.setExecutionId(executionId);
			ArrayList al = getCompositeImportExecutions(ie);
			// Only the first match is used; an id that matches nothing makes get(0) throw, and the
			// Throwable handler below turns that into an ApplicationException.
			CompositeImportExecution cie = (CompositeImportExecution) al.get(0);
			ie = cie.getImportExecution();
			// uppdatera och spara ner import färdiga exekvering
			ie.setImportedBy(objCtxt.getCallerPrincipal().getName());
			// The importer set just above is the current caller, not the stored value, so the
			// record shows whoever made the latest change. The counts are copied from the new
			// error object so the row matches the XML written next, e.g. errors with 8 correct of
			// 10 give NrOfCorrect 8, NrOfErrors 2 and Total 10.
			ie.setNrOfCorrect(errors.getNrOfCorrect());
			ie.setTotal(errors.getTotal());
			ie.setNrOfErrors(errors.getNrOfErrors());
			ie = dao.updateImportExecution(ie, conn);
			// spara ner nya errorInfoXML i binärt OBJECT
			ImportFilestoreVO error = cie.getImportFilestoreVOByType("IMPORT_EXECUTION_ERRORS_XML");
			// The execution must already hold a file of type IMPORT_EXECUTION_ERRORS_XML, as
			// importMeterReadings and importMeterReadingEvents store one. Its bytes are replaced
			// by the errors serialized as XML and encoded as ISO-8859-1, and the length is stored
			// as decimal text, e.g. 2048 bytes give "2048".
			String errorInfoXML = ImportXMLMarshaller.getObjectAsXML(errors);
			byte[] bf = errorInfoXML.getBytes("ISO-8859-1");
			error.setFile(bf);
			error.setFileLength("" + bf.length);
			dao.updateImportFilestore(error, conn);

		} catch (ConstraintException ce) {
			throw ce;
		} catch (Throwable e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", true, e);
			throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd getCompositeImportExecutions skulle l\u00ef\u00bf\u00bdsas utf\u00ef\u00bf\u00bdras: " + e.getClass().getName() + ": " + e.getMessage());
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
				// NOP
			}
		}
	}

	public ImportFilestoreVO getImportFilestore(ImportFilestoreVO ifs) throws ApplicationException {
		// Same connection and exception handling as getCompositeImportExecutions; the DAO resolves
		// the stored file from the fields set on ifs.
		java.sql.Connection conn = null;
		try {
			ImportsDAO dao = new OracleImportsDAO();
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			return dao.getImportFilestore(ifs, conn);
		} catch (ConstraintException ce) {
			throw ce;
		} catch (Throwable e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", true, e);
			throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd getImportFilestore skulle utf\u00ef\u00bf\u00bdras: " + e.getClass().getName() + ": " + e.getMessage());
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
				// NOP
			}
		}
	}

	/**
	 * Kontrollerar och lägger till mätserier som ej ska importeras.
	 * @param installationList - Lista med inposter.
	 * @return info om import.
	 * @throws ApplicationException
	 */
	public	ImportExcludedInstallationOutputVO importExcludedInstallations(List installationList) throws ApplicationException {
		// Each row that goes through the loop ends in one of two lists: errorInstList with a
		// reason set, or correctInstList, and only the latter is written. The for loop casts the
		// argument to ArrayList outside any try, so another List implementation fails with
		// ClassCastException before any row is checked.
		List<ImportExcludedInstallationVO> errorInstList = new ArrayList<ImportExcludedInstallationVO>();
		List<ImportExcludedInstallationVO> correctInstList = new ArrayList<ImportExcludedInstallationVO>();
		// A plain InstallationBean object is made with new, and its finder method is then called
		// as an ordinary Java method on it, not through a home interface or the container.
		InstallationBean instBean = new InstallationBean();
		// Kontrollera att varje specifikation i listan är korrekt.
		for (ImportExcludedInstallationVO excludedInstallation : (ArrayList<ImportExcludedInstallationVO>)installationList) {
			// Blankt nummer är inte korrekt.
			if ( StringUtil.isBlank(excludedInstallation.getInstallationId() )) {
				excludedInstallation.setExclusionReason("Installation ID is blank!");
				errorInstList.add(excludedInstallation);
				continue;				
			}
			// Kontrollera formatet på installationsID.
			if (excludedInstallation.getInstallationId() != null && excludedInstallation.getInstallationId().length() != 18) {
				// An installation id must have exactly 18 characters; a 17- or 19-character value
				// is rejected here before any lookup.
				excludedInstallation.setExclusionReason("Not a valid Installation ID format!");
				errorInstList.add(excludedInstallation);
				continue;
			}
            // A null result passes the check below; only a non-null collection whose size is not
            // exactly one marks the row, so both zero and several matches count as errors.
            Collection foundInstallations = instBean.ejbFindByIInstallationId(excludedInstallation.getInstallationId());
			// Kontrollera att installation existerar i systemet.
            if (foundInstallations != null && foundInstallations.size() != 1) {
				excludedInstallation.setExclusionReason("Search for installation did notn't return exact match!");
				errorInstList.add(excludedInstallation);
				continue;
			}
			// Korta ned uteslutet meddelandet till max 50 tecken.
			if (excludedInstallation.getExclusionReason().length() > 50) {
				// The reason is cut with substring(0, 49), so a 60-character reason keeps its
				// first 49 characters. The exclusion reason must not be null at this point, since
				// length() is called on it outside any try.
				excludedInstallation.setExclusionReason(excludedInstallation.getExclusionReason().substring(0, 49));
			}
			// Om det inte finns något är detta nu tillagt i korrekt lista.
			correctInstList.add(excludedInstallation);
		}
		
		
		// Lägg till i databasen DAO.
		try {
			// The DAO is not handed a connection from this method; only rows that passed every
			// check are sent. DAOException leaves unchanged, and any other Throwable is logged and
			// wrapped in an ApplicationException.
			MeasurandDAO dao = new OracleMeasurandDAO();	
			// lägger bara till korrekta
			dao.importExcludedInstallations(correctInstList);
		} catch (DAOException ce) {
			throw ce;
		} catch (Throwable e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", true, e);
			throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd getImportFilestore skulle utf\u00ef\u00bf\u00bdras: " + e.getClass().getName() + ": " + e.getMessage());
		} 

		// Skicka tillbaka import information.
		ImportExcludedInstallationOutputVO result = new ImportExcludedInstallationOutputVO();
		// Counts are list sizes taken after the DAO call returned, e.g. 10 rows with 3 rejected
		// give ErrorCount 3 and ImportedCount 7; ImportedCount is the number sent to the DAO, not
		// a figure the DAO reports back.
		result.setErrorList(errorInstList);
		result.setErrorCount(errorInstList.size());
		result.setImportedCount(correctInstList.size());
		return result;
	}
	
	
	/**
	 * Hämtar lista med mätserier som är uteslutna.
	 * 
	 * @param filter
	 * @param smr
	 * @param mmr
	 * @return lista med uteslutna installationer
	 * @throws ApplicationException
	 */
	public List getExcludedInstallations(ImportExcludedInstallationVO filter, boolean smr, boolean mmr) throws ApplicationException {
		try {
			// The filter and both flags go straight to OracleMeasurandDAO, which alone decides how
			// they narrow the result. DAOException passes through unchanged; other failures are
			// logged and wrapped.
			MeasurandDAO dao = new OracleMeasurandDAO();
			List result = dao.getExcludedInstallations(filter, smr, mmr);
			return result;
		} catch (DAOException ce) {
			throw ce;
		} catch (Throwable e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", true, e);
			throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in: " + e.getClass().getName() + ": " + e.getMessage());
		} 
	}

	
	public Object getObjectFromXML(Class cl, String xml) throws ApplicationException {
		try {
			// cl is the class the XML is read back into, e.g. the errors object stored by
			// importMeterReadings. Failures other than ConstraintException are logged and become
			// ApplicationException.
			return ImportXMLMarshaller.getObjectFromXML(cl, xml);
		} catch (ConstraintException ce) {
			throw ce;
		} catch (Throwable e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", true, e);
			throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in: " + e.getClass().getName() + ": " + e.getMessage());
		}
	}
	
	
	/**
	 * Importerar meter readings.
	 * 
	 *  - sparar ner importobjektet som xml
	 *  - sparar ner filkonverteringen som xml
	 *  - sparar ner importfilen
	 *  - sparar ner importerrors som xml
	 *  - sparar ner import execution med filerna
	 *  
	 * 
	 * @param ci
	 * @return
	 * @throws ApplicationException
	 */
	public CompositeImport importMeterReadings(CompositeImport ci) throws ApplicationException {
		// Builds the execution record around a meter reading import. The per-row work runs through
		// imBean, a local reference to this bean looked up here, so
		// importMeterReadings(ImportFileHandler) runs as its own container call and this method
		// only records its result. The returned ci is the one passed in, now carrying the
		// persisted execution and the error object.
		ImportsManagerHomeLocal importsManagerHome = null;
		ImportsManagerLocal imBean = null;
		
		try {
			ImportFileHandler ifh = ci.getFileHandler();
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			importsManagerHome = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(ImportsManagerHomeLocal.class,"java:comp/env/ejb/ImportsManagerBeanLocal");
			imBean = importsManagerHome.create();
	
			// Skapa Import Execution med vo
			CompositeImportExecution ie = new CompositeImportExecution();
			ci.setImportExecution(ie);
			ImportExecutionVO ieVO = new ImportExecutionVO();
			// The execution's external id holds the file format name, the same value
			// importMeterReadings(ImportFileHandler) uses to choose between its volume branch and
			// its per-row branch.
			ieVO.setExtrenalId(ifh.getFileFormatName());
			ie.setImportExecution(ieVO);
			ieVO.setFileTypeId(ci.getFileTypeId());
			ieVO.setImportedBy(ci.getImportUser());
			// The import vector is serialized before the rows are imported, so the stored object
			// XML holds the rows as parsed, without the error messages and replaced values the
			// import later writes into them.
			String importObjectXML = ImportXMLMarshaller.getObjectAsXML(ifh.getImportVector());
			BaseLogHandler.debug(this.getClass().getName(),"importMeterReadings","Size of xml: " + importObjectXML.length());
			// Start and end stamps both use the pattern yyyy-MM-dd HH:mm:ss from the current
			// clock, so the two bracket the per-row import.
			ieVO.setStartDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss"));
			
			CompositeImportError errors = null;
			
			try {
				// If the import throws ApplicationException it is logged without stack trace and a
				// new empty CompositeImportError is used instead, so an execution is still stored,
				// with whatever counts a fresh CompositeImportError holds. Other exceptions are
				// not caught here and end the method through the outer handler.
				errors = imBean.importMeterReadings(ifh);
				errors.setFileTypeId(ci.getFileTypeId());
			} catch (ApplicationException e) {
				BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, e);
				// create new version
				errors = new CompositeImportError();
				errors.setFileTypeId(ci.getFileTypeId());
			}
			
			// Counts come from the error object, e.g. 100 rows with 4 failures give 96 correct, 4
			// errors and total 100 as set by the per-row import.
			ieVO.setNrOfCorrect(errors.getNrOfCorrect());
			ieVO.setNrOfErrors(errors.getNrOfErrors());
			ieVO.setTotal(errors.getTotal());
			ieVO.setEndDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss"));
			ci.setImportError(errors);
			
			String errorInfoXML = ImportXMLMarshaller.getObjectAsXML(errors);
			
			// skapa exekveringen med importfilerna
			byte[] bf = null;
			// Four files are stored in this order: the parsed object XML, the conversion XML, the
			// uploaded file and the errors XML. saveImportExecution numbers them by list position,
			// so this order becomes their stored FileOrder 0 to 3.
			ArrayList files =  new ArrayList();
			ImportFilestoreVO ifs = null;
			
			CompositeImportFile cif = null;
			
			// Den serialiserade vector imported till ett objekt
			cif = new CompositeImportFile();
			ifs = new ImportFilestoreVO();
			cif.setImportFileStore(ifs);
			ifs.setCreateDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss"));
			ifs.setCreatedBy(ci.getImportUser());
			ifs.setFileType("IMPORT_OBJECT_AS_XML");
			// Text files are encoded as ISO-8859-1; String.getBytes turns characters that charset
			// cannot hold into '?' bytes. The length field is the byte count as decimal text.
			bf = importObjectXML.getBytes("ISO-8859-1");
			ifs.setFile(bf);
			ifs.setFileLength("" + bf.length);
			ifs.setFileMeta("IMPORT_OBJECT_AS_XML");
			ifs.setFileMime("text/xml");
			ifs.setFileName("object.xml");
			files.add(cif);
			
			// konverteringen sparas ner här
			cif = new CompositeImportFile();
			ifs = new ImportFilestoreVO();
			cif.setImportFileStore(ifs);
			ifs.setCreateDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss"));
			ifs.setCreatedBy(ci.getImportUser());
			ifs.setFileType("IMPORTFILE_CONVERTION_XML");
			bf = ci.getImportFileAsFileConvertXML().getBytes("ISO-8859-1");
			ifs.setFile(bf);
			ifs.setFileLength("" + bf.length);
			ifs.setFileMeta("IMPORTFILE_CONVERTION_XML");
			ifs.setFileMime("text/xml");
			ifs.setFileName("convert.xml");
			files.add(cif);
	
			// sparar ner importfilen
			cif = new CompositeImportFile();
			ifs = new ImportFilestoreVO();
			cif.setImportFileStore(ifs);
			ifs.setCreateDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss"));
			ifs.setCreatedBy(ci.getImportUser());
			ifs.setFileType("IMPORTFILE_PLAIN");
			// The uploaded file is stored as its raw bytes without re-encoding. Its name comes
			// from ci.getFileName() only when ci.getImportFile() is non-null; otherwise the type
			// name IMPORTFILE_PLAIN is used as the name.
			bf = ci.getImportFilesBinary();
			ifs.setFile(bf);
			File f = ci.getImportFile();
			ifs.setFileLength("" + bf.length);
			ifs.setFileMeta("IMPORTFILE_PLAIN");
			ifs.setFileMime("text/plain");
			ifs.setFileName(f != null ? ci.getFileName() : "IMPORTFILE_PLAIN");
			files.add(cif);
	
			cif = new CompositeImportFile();
			ifs = new ImportFilestoreVO();
			cif.setImportFileStore(ifs);
			ifs.setCreateDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss"));
			ifs.setCreatedBy(ci.getImportUser());
			ifs.setFileType("IMPORT_EXECUTION_ERRORS_XML");
			bf = errorInfoXML.getBytes("ISO-8859-1");
			ifs.setFile(bf);
			ifs.setFileLength("" + bf.length);
			ifs.setFileName("errors.xml");
			ifs.setFileMime("text/xml");
			ifs.setFileMeta("IMPORT_EXECUTION_ERRORS_XML");
			files.add(cif);
	
			ie.setImportFiles(files);
			
			// saveImportExecution logs and swallows its own database errors, so after a failed
			// save this still returns an execution, possibly without generated ids or with fewer
			// files.
			ie = saveImportExecution(ie);		
			
			// returnera samma ci - men med den nu persisterade ie:n och if:er.
			ci.setImportExecution(ie);
			
			return ci;
		} catch (ConstraintException ce) {
			throw ce;
		} catch (Throwable e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", true, e);
			throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in: " + e.getClass().getName() + ": " + e.getMessage());
		} 
	}


	/**
	 * Applies meter reading corrections from a CSV file. The rows are first sorted by installation
	 * and reading date, so several corrections to one installation go out oldest first; each row
	 * then becomes one SaveMeterReadingCorrectionCommand. Rows the command marks with an error,
	 * and rows whose command throws ApplicationException, are collected; the counters and error
	 * rows are put on ci through setImportError.
	 */
	public CompositeImport importMeterReadingCorrections(CompositeImport ci)
			throws ApplicationException {

		CompositeImportError errors = new CompositeImportError();
		errors.setErrors(new Vector<MeterReadingVO>());
		int meterReadingsProcessed = 0;
		try{
			CsvParser parser = new CsvParser();
			// The file is read as text and CsvParser turns it into a list of maps from column
			// header to cell text; the columns read below are INSTALLATION_ID, READING_DATE,
			// READING_TYPE, METER_CHANGE, CHANGE_TYPE, COUNTER, METER_READING and CONSUMPTION.
			List meterreadings = parser.parseCsvFile(KSSUtil.getFileAsString(ci.getImportFile()));
			sortMeterReadingListByInstallationAndReadDate(meterreadings);
			Map item;
			Iterator it = meterreadings.iterator();
			while(it.hasNext()) {
				item = (Map) it.next();
				String installationId = (String) item.get("INSTALLATION_ID");
				// Rows with a blank installation id are skipped and not counted in the total; the
				// id is trimmed before it is used.
				if(StringUtil.isBlank(installationId)) continue;
				installationId = installationId.trim();
				meterReadingsProcessed += 1;
				MeterReadingVO meterReading = new MeterReadingVO();
				meterReading.setInstallationId(installationId);
				// Parsing happens before the per-row try further down, so an exception from
				// DateUtil.parseSimpleDate is not recorded as a row error; it reaches the outer
				// catch and ends the whole import as an ApplicationException.
				meterReading.setReadDateTime(DateUtil.parseSimpleDate((String) item.get("READING_DATE")));
				meterReading.setIdReadingType((String) item.get("READING_TYPE"));
				String isStartreading = (String) item.get("METER_CHANGE");
				// METER_CHANGE maps to the meter reason: "N" gives reason "4", "Y" gives "5", and
				// any other value, blank included, leaves it unset. The start reading flag below
				// is "Y" for any non-blank value other than N in any case, so "y" or "X" set the
				// flag to "Y" but set no reason, because the reason test is case-sensitive.
				if ("N".equals(isStartreading)) {
					meterReading.setIdMeterReason("4");
				} else if ("Y".equals(isStartreading)) {
					meterReading.setIdMeterReason("5");
				}
				meterReading.setStartReading(!StringUtil.isBlank(isStartreading) && !isStartreading.equalsIgnoreCase("N") ? "Y" : "N");
				String changeType = (String) item.get("CHANGE_TYPE");
				String counter = (String) item.get("COUNTER");
				SaveMeterReadingCorrectionCommand command;
				try {
					// A new command is taken for each row, with 3 passed to CommandUtil. The
					// chained setters return the command, which is why the result is assigned back
					// each time.
					command = (SaveMeterReadingCorrectionCommand) CommandUtil.getCommand(SaveMeterReadingCorrectionCommand.class, 3);
					command = command.setMeterReading(meterReading).setChangeType(changeType);
					// COUNTER, compared ignoring case, decides whether the LL or the normal
					// register is corrected. A row without a COUNTER value throws
					// NullPointerException here, which the ApplicationException handler below does
					// not catch, so it ends the import through the outer handler.
					if (counter.equalsIgnoreCase("LL")){
						command = command.setLLCounter(true);
					} else {
						command = command.setLLCounter(false);
					}
					// Change types N and U copy the reading and consumption into the register
					// chosen by COUNTER before executing, with the LL time frame set to "?". D
					// executes with no values. Any other type is not executed at all and only gets
					// an error message.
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
						// The command may return a different reading object, which replaces the
						// local one so that its error message is the one checked below.
						meterReading = command.getMeterReading();
					} else if("D".equals(changeType)) {
						command = (SaveMeterReadingCorrectionCommand) command.execute();
						meterReading = command.getMeterReading();
					} else {
						meterReading.setErrorMsg("Invalid change type ["+changeType+"]"); 
					}
					// A row counts as failed when the reading carries a non-blank error message
					// after the command, which includes the invalid change type case.
					if(!StringUtil.isBlank(meterReading.getErrorMsg())) errors.getErrors().add(meterReading);
					
				} catch (ApplicationException e) {
					meterReading.setErrorMsg(e.toString()); 
					errors.getErrors().add(meterReading);
				}
			}
			
		
			// Totals count only rows with an installation id: e.g. 12 CSV rows of which 2 are
			// blank and 3 fail give total 10, correct 7 and errors 3.
			ci.setImportError(errors);
			ci.getImportError().setTotal(meterReadingsProcessed);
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

	/**
	 * Sorts the parsed correction rows (maps from column name to value) by INSTALLATION_ID and,
	 * within one installation, by READING_DATE, oldest first. The sort is stable, so rows with the
	 * same installation and date keep their order from the file. A reading date that cannot be
	 * parsed sorts after the parseable ones of its installation, compared as text; the row itself
	 * fails later, when it is imported.
	 */
	private void sortMeterReadingListByInstallationAndReadDate(List meterreadings) {
		Collections.sort(meterreadings, new Comparator() {
			public int compare(Object o1, Object o2) {
				Map row1 = (Map) o1;
				Map row2 = (Map) o2;
				// Installation ids are compared as trimmed text, with a missing column treated as
				// the empty string, so such rows sort before all others.
				int result = getTrimmedValue(row1, "INSTALLATION_ID").compareTo(getTrimmedValue(row2, "INSTALLATION_ID"));
				if (result != 0) {
					return result;
				}
				String dateText1 = getTrimmedValue(row1, "READING_DATE");
				String dateText2 = getTrimmedValue(row2, "READING_DATE");
				Date date1 = parseReadDate(dateText1);
				Date date2 = parseReadDate(dateText2);
				// Two parseable dates compare chronologically. A parseable date sorts before an
				// unparseable one, e.g. a valid date against "n/a" gives -1, and the reverse gives
				// 1.
				if (date1 != null && date2 != null) {
					return date1.compareTo(date2);
				}
				if (date1 != null) {
					return -1;
				}
				if (date2 != null) {
					return 1;
				}
				// Two unparseable dates fall back to plain string order of the trimmed text. Dates
				// before non-dates, dates by time and non-dates by text keep the ordering
				// consistent, so Collections.sort never gets contradictory answers.
				return dateText1.compareTo(dateText2);
			}

			private String getTrimmedValue(Map row, String column) {
				String value = (String) row.get(column);
				return value == null ? "" : value.trim();
			}

			private Date parseReadDate(String dateText) {
				try {
					// Only IllegalArgumentException is mapped to null; any other exception from
					// the parser escapes the comparator and aborts Collections.sort.
					return DateUtil.parseSimpleDate(dateText);
				} catch (IllegalArgumentException e) {
					return null;
				}
			}
		});
	}

	/**
	 * Imports external events that refer to existing cases. Each event goes through
	 * importMeterReadingEventWithoutRollback on a separate local reference to this bean, so each
	 * event is its own container call. A failing event only marks that event and the loop goes on.
	 * The outcome is stored as an import execution with the same four files as
	 * importMeterReadings.
	 */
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

			// The event map is loaded once for the whole run, keyed by the file format name, and
			// shared by every per-event call; importMeterReadingEventWithoutRollback clones the
			// timestamp templates it reads, so the map is not changed between events.
			Hashtable map = dao.getImportEventMap(conn, ieVO.getExtrenalId());
			ArrayList l = ifh.getImportVector();

			for (int i = 0; i < l.size(); i++) {
				event = (MeterReadingEventVO) l.get(i);
				try {
					// Progress goes to standard output as well as to the debug log; i + 1 gives a
					// 1-based row number.
					System.out.print("[" + (i + 1) + "   ] ImportsManagerBean.importMeterReadingEvents " + event.getInternalCaseId());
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
				importErrors.setErrors(errorRows);
			}
			// and the other information
			errors.setFileTypeId(ci.getFileTypeId());
			errors.setErrors(errorRows);
			errors.setNrOfErrors(errorCounter);
			// Total is derived from the two counters, e.g. 7 imported and 2 failed events give
			// total 9.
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
			// The uploaded file entry added here was built from new String(byte[]), which decodes
			// the bytes with the platform default charset before they are handed on with the
			// ISO-8859-1 encoding name. ci.getFileName() must not be null, because equals is
			// called on it.
			files.add(cif);

			// store the errorinformation if there was some errors
			// (will be empty file if there was no errors)
			String errorInfoXML = ImportXMLMarshaller.getObjectAsXML(errors);
			// The errors file is stored even when there were no failures, and then holds an empty
			// error list.
			cif = ImportUtil.generateImportFileFromContent(errorInfoXML,
					encoding, importUser, "IMPORT_EXECUTION_ERRORS_XML",
					"text/xml", "errors.xml");
			files.add(cif);

			ie.setImportFiles(files);

			ie = saveImportExecution(ie);

			ci.setImportExecution(ie);

		} catch (ConstraintException ce) {
			throw ce;
		} catch (Throwable e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", true, e);
			throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in: " + e.getClass().getName()
					+ ": " + e.getMessage());
		} finally {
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
	 * Attaches one external event to a reading case. It resolves the case, then either sets every
	 * internal timestamp mapped to the event type, or, when there is no mapping, appends the event
	 * text to a fixed timestamp's comment and returns the event with a warning text. Every failure
	 * leaves as a LogicException carrying only the original message.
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
				// A case of another type is followed to the case named in its
				// READING_INFO_SENT_TIMESTAMP_ID timestamp, if that timestamp exists with a
				// non-empty reference. A reference that cannot be found keeps the first case,
				// which then fails the type check below. getCaseIdRef() must not return null.
				if (!cbd.getCaseTypeId().equals(
						FocusConstants.READING_CASE_TYPE_ID)) {

					TimeStampBeanData data = new TimeStampBeanData();
					data.setCaseId(cbd.getCaseId());

					data = cs.getTimeStamp(data);
					TimeStampVO tmp = (TimeStampVO) data.getTimeStampMap().get(
							FocusConstants.READING_INFO_SENT_TIMESTAMP_ID);

					if (tmp != null && !tmp.getCaseIdRef().equals(""))
						try {
							cbd = cs.getCase(tmp.getCaseIdRef());
						} catch (ObjectNotFoundException e) {
						}

				}

				// Whatever case was found must be a reading case; otherwise the event gets the
				// message and a LogicException is thrown, which the handlers at the end of this
				// method pass on.
				if (cbd == null
						|| !cbd.getCaseTypeId().equals(
								FocusConstants.READING_CASE_TYPE_ID)) {
					event
							.setErrorMessage("The external eventtype couldn't not be found or the case is not of type reading case.");
					throw new LogicException(
							"The external eventtype couldn't not be found or the case is not of type reading case.");
				}

				// The lookup key is the case type id, the event's external system in upper case and
				// the external event type joined with no separator. A miss leads to the free-text
				// comment branch below.
				ArrayList timestamps = (ArrayList) map.get(cbd.getCaseTypeId()
						+ event.getExternalSystem().toUpperCase()
						+ event.getExternalEventType());

				// Mapped timestamps are used only when the event has an external event type. Each
				// template is cloned so the caller's shared map is not changed, and the clone gets
				// this case's id, the event date and a signature.
				if (timestamps != null && event.hasExternalEventType()) {
					for (int j = 0; j < timestamps.size(); j++) {
						TimeStampVO template = (TimeStampVO) timestamps.get(j);
						TimeStampVO ts = null;
						try {
							ts = (TimeStampVO) template.clone();
						} catch (CloneNotSupportedException e1) {
						}

						ts.setCaseId(cbd.getCaseId());
						ts.setTimeStampDate(event.getEventDate());
						// The event's own signature is used unless it is empty, in which case the
						// importing user signs; getSignature() must not return null.
						ts
								.setTimeStampSign(event.getSignature().equals(
										"") ? user : event.getSignature());
						// A failure on one timestamp is logged and the remaining ones are still
						// tried; the event is returned as successful either way.
						try {

							cs.setTimeStampValue(ts);

						} catch (Throwable e) {
							BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false,
									e);
						}
					}
				} else {
					// Without a mapping, the event text is added to the case's OTHER_EVENTS_SEMKO
					// timestamp if the case has one. If it has none, nothing is written, but the
					// warning below is still set.
					TimeStampBeanData data = new TimeStampBeanData();
					data.setCaseId(cbd.getCaseId());

					data = cs.getTimeStamp(data);

					TimeStampVO tmp = (TimeStampVO) data.getTimeStampMap().get(
							FocusConstants.OTHER_EVENTS_SEMKO);

					if (tmp != null) {

						// The new comment is the old trimmed comment plus CRLF, when it was not
						// blank, then the description and the type in parentheses; e.g. old
						// comment "A", description "Seal broken" and type "X1" give "A\r\nSeal
						// broken (X1)".
						String comment = "";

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

							// A failure to save the comment is swallowed without logging.
							cs.setTimeStampValue(tmp);

						}
						catch (Throwable e) {

						}
					}

					// The warning goes into the error message field, but the method returns
					// normally, so importMeterReadingEvents counts the event as correct while it
					// still carries this text.
					event
							.setErrorMessage("WARNING: Couldn't found an internal eventtype to the external type.");
				}

				return event;
			} catch (LogicException e) {
				// The message is copied to the event before the rethrow. The outer handler then
				// wraps every Throwable, this LogicException included, in a new LogicException
				// with the same message, so callers see only the message and never the original
				// type.
				event.setErrorMessage(e.getMessage());
				throw e;
			}
		} catch (Throwable e) {
			throw new LogicException(e.getMessage());
		}
	}

	/**
	 * Persists an execution and its files on one ArendeDB connection. First the execution row is
	 * created, and its returned copy carries the generated id; then each file gets a filestore row
	 * and a link row tying file id, execution id and position together. No checked exception
	 * leaves this method: problems are logged and the execution is returned as far as it got.
	 */
	public CompositeImportExecution saveImportExecution(CompositeImportExecution ie) {

		Connection conn = null;
		try {
			ImportsDAO dao = new OracleImportsDAO();
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			// The returned execution replaces the one passed in, so getExecutionId() below reads
			// the stored id.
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
					// A file whose insert fails with DAOException or ConstraintException is logged
					// and left out of the result list while the others go on. FileOrder keeps the
					// original index, so a failure on the second file leaves the kept files
					// numbered 0, 2 and 3.
					ifs = dao.createImportFilestore(ifs, conn);
					ifvo = new ImportFileVO();
					ifvo.setFileId(ifs.getFileId());
					ifvo.setExecutionId(ie.getImportExecution().getExecutionId());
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
			// The file list on ie is replaced by the files that were actually stored.
			ie.setImportFiles(result);
		} catch (ConnectionFactoryException e) {
			// A connection failure, or a failure creating the execution row, is logged and ie is
			// returned unchanged or partly updated, without ids for its files.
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

	
	/**
	 * Imports received meter readings with some validation.
	 * 
	 * @param ifh
	 *            - meter readings file
	 * @return the import result with counters and erroneous rows
	 */
	public CompositeImportError importMeterReadings(ImportFileHandler ifh)
		throws ApplicationException {
		// Imports the rows of a parsed meter reading file one by one and returns the counters and
		// error rows. A file format name containing "volymer" in any case takes the volume branch,
		// where rows are saved as volume readings without cases. Any other format takes the
		// per-row branch, which may set case timestamps, create control reading cases, reject
		// future readings or save the reading. A failing row is recorded and the loop goes on;
		// only unexpected exceptions end the import.
		Vector errorRows = null;
		InstallationServiceHomeLocal iHome = null;
		InstallationServiceLocal iBean = null;
		CaseServiceLocal caseService = null;
		MeterReadingVO rowData = null;
		OracleImportsDAO dao = null;
		Connection conn = null;
		int errorCounter = 0;
		int totalCounter = 0;
		int correctCounter = 0;
		ImportsManagerHomeLocal importsManagerHome=null;
		ImportsManagerLocal imBean=null;
		FuseClassServiceHomeLocal fcService = null;
		FuseClassServiceLocal fcBean = null;
		String readingSignature = "";
		CompositeImportError importErrors = new CompositeImportError();
		ReadingCasesServiceHomeLocal readingHome = null; 
		ReadingCasesServiceLocal readingBean = null;
		int totalAnnualconsumption = 0;
		MeasurandServiceLocal mService = null;
		AnnualConsumptionVO vo = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			
			// Services are looked up once at the start and reused for every row. imBean is a local
			// reference to this bean, so the per-row saves below run as separate container calls.
			caseService = getCaseService();
			iHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
			iBean = iHome.create();
			importsManagerHome = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");
			imBean = importsManagerHome.create();
			
			fcService = (FuseClassServiceHomeLocal) hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class, "java:comp/env/ejb/FuseClassServiceBeanLocal");
			fcBean = fcService.create();
			mService = ((MeasurandServiceHomeLocal) hFact.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
			
			ArrayList list = ifh.getImportVector();
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			
			MeterReadingService meterReadingService;
			
			// This local, from ServiceLocator, hides the field of the same name for the rest of
			// the method; the error handlers use it to check whether a reading already exists.
			meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
			
			// Kontrollera att listan inte är tom
			if (list == null || list.size() == 0) {	
				// An empty or missing list ends the call before any row is touched.
				throw new LogicException("Avl\u00ef\u00bf\u00bdsningsunderlag inneh\u00ef\u00bf\u00bdller inga avl\u00ef\u00bf\u00bdsningar.");
			}
			
			// Antal avläsningar
			totalCounter = list.size();

			System.currentTimeMillis();
			FormatDate formatDate = new FormatDate();
			
			// The format name picks the branch: e.g. "Volymer_m" or "VOLYMER" take the volume
			// branch, while "SKORT" takes the per-row branch.
			if(ifh.getFileFormatName().toLowerCase().indexOf("volymer") != -1){
				for (int i = 0; i < list.size(); i++) {
					System.currentTimeMillis();
					//In bulk-import no case is created, this is just a simple import
					//MeterReadingVO will never be null in this case
					rowData = (MeterReadingVO) list.get(i);
					readingSignature = rowData.getExternalSystemName();
					try {
						// The period date is normalized with FormatDate and the reading type is
						// forced to "2" for every volume row.
						rowData.setPeriodDate(formatDate.formatDate(rowData.getPeriodDate()));
						rowData.setIdReadingType("2");
						// With EAN enabled in WMSConfig, an installation id that is not 18
						// characters long is treated as an old id and replaced by the current one
						// found through getInstallationIdByOldId; a failed lookup throws before
						// anything is saved for the row. The id must not be null here.
						if (WMSConfig.getEANProperty().usingEAN() && rowData.getInstallationId().length() != 18){
							//old installation id will probably be used
							String installationId = getInstallationIdByOldId(rowData);
							rowData.setInstallationId(installationId);
						}
						// Saved through imBean, so doSaveVolumeReading runs in a separate
						// container call, with its rollback flag true.
						imBean.saveVolumesMeterReadingWithoutRollback(rowData);
						
						//sum the latest annual consumption of the measurands
						totalAnnualconsumption = 0;
						// The latest annual consumptions of the normal and LL measurands are
						// added, e.g. 4000 and 1500 give 5500. The sum is reset for each row, and
						// Integer.parseInt needs whole-number text.
						if (rowData.getMeasurandId() != null && !rowData.getMeasurandId().equals("") ) {
							vo = mService.getLatestAnnualConsumption(rowData.getMeasurandId());
							totalAnnualconsumption += Integer.parseInt(vo.getConsumption());
						}
						if (rowData.getMeasurandIdLL() != null && !rowData.getMeasurandIdLL().equals("") ) {
							vo = mService.getLatestAnnualConsumption(rowData.getMeasurandIdLL());
							totalAnnualconsumption += Integer.parseInt(vo.getConsumption());
						}

						//check the alternative fuse class against the annual consumption
						if (rowData.getReadDt() != null
								&& !"".equals(rowData.getReadDt())
								&& totalAnnualconsumption > 0) {
							// The alternative fuse class is checked only when the row has a read
							// date and the summed consumption is above zero.
							fcBean.checkAndUpdateAlternativeFuseClass(rowData.getInstallationId(), rowData.getNetwork(), KSSUtil.formatStringToDate(rowData.getReadDt()), totalAnnualconsumption);
						}
						correctCounter++;
					}catch (ApplicationException e) {
						// On failure both error messages get the exception text. If the NL reading
						// holds a value other than empty or "0" while the normal reading is empty
						// or "0", the NL value is copied into the normal field, so e.g. NL "12345"
						// with normal "0" shows 12345 on the error row.
						rowData.setErrorMsg(e.getMessage());
						rowData.setErrorMsgLL(e.getMessage());

						if (rowData.getMeterReadingNL() != null
								&& !rowData.getMeterReadingNL().equals("")
								&& !rowData.getMeterReadingNL().equals("0")
								&& (rowData.getMeterReading() == null || rowData
										.getMeterReading().equals("") || rowData
										.getMeterReading().equals("0"))) {
							rowData.setMeterReading(rowData.getMeterReadingNL());
						}
						// errorRows is only created at the first error, so after an import without
						// errors it stays null and setErrors is never called on the result.
						if (errorRows == null) {
							errorRows = new Vector();
						}
						// Annual consumption is attached to the error row for display; if that
						// lookup fails, its message replaces both error messages set above.
						try {
							if (iBean != null) {
								if (rowData.getMeasurandId() != null
										&& !rowData.getMeasurandId().equals(
												"")) {
									rowData
											.setAnnualConsumption(iBean
													.getLatestAnnualConsumption(rowData
															.getMeasurandId()));
								}
								if (rowData.getMeasurandIdLL() != null
										&& !rowData.getMeasurandIdLL().equals(
												"")) {
									rowData.setAnnualConsumptionLL(iBean
											.getLatestAnnualConsumption(rowData
													.getMeasurandIdLL()));
								}
							}
						} catch (ApplicationException oe) {
							rowData.setErrorMsg(oe.getMessage());
							rowData.setErrorMsgLL(oe.getMessage());
						}
						errorCounter++;
						errorRows.addElement(rowData);
					}
					
					
				}
				// Total is the list size; e.g. 50 rows with 3 failing give 47 correct and 3
				// errors, as long as no unexpected exception ends the loop.
				importErrors.setNrOfErrors(errorCounter);
				importErrors.setTotal(totalCounter);
				importErrors.setNrOfCorrect(correctCounter);
				if (errorRows != null) {
					importErrors.setErrors(errorRows);
				}
			}else{
				// The per-row branch needs an ArendeDB connection for the case queries and a
				// prepared check statement on the DAO; both are released in finally, the statement
				// first.
				conn = connFty.getConnection("ArendeDB");
				String currentDate = KSSUtil.getCurrentDateAsString();
				dao = new OracleImportsDAO();
				String datum = "";
				// One reused object keeps five reading fields of the current row as they were
				// before the save, so the error handler can put them back after a failed save
				// changed them; it is overwritten at the start of every row.
				MeterReadingVO rowDataCopy = new MeterReadingVO();
				dao.initializeControlReadingCaseCheckStatement(conn);
				for (int i = 0; i < list.size(); i++) {
					rowData = (MeterReadingVO) list.get(i);
					rowDataCopy.setReadDateTime(rowData.getReadDateTime());
					rowDataCopy.setMeterReading(rowData.getMeterReading());
					rowDataCopy.setMeterReadingLL(rowData.getMeterReadingLL());
					rowDataCopy.setReadingType(rowData.getReadingType());
					rowDataCopy.setIdReadingType(rowData.getIdReadingType());
					// The installation id goes into the logging MDC, so each log line written for
					// this row carries it.
					BaseLogHandler.setMDC("installationId", rowData.getInstallationId());
					BaseLogHandler.debug(this.getClass().getName(), "importMeterReadings", "Handling import row " + i);
					
					readingSignature = rowData.getExternalSystemName();
					try {
						if (WMSConfig.getEANProperty().usingEAN() && rowData.getInstallationId().length() != 18){
							//old installation id will probably be used
							String installationId = getInstallationIdByOldId(rowData);
							rowData.setInstallationId(installationId);
						}
						
						// AMM-installationer ska ej accepteras från SKORT-filer
						if(ifh.getFileFormatName().equals("SKORT") && checkIfAMMInstallationId(rowData.getInstallationId())){
							// A SKORT file may not carry readings for AMM installations; such a
							// row fails with the message built by createErrorMsgForAMM.
							throw new LogicException(createErrorMsgForAMM(rowData));
						}
						
						// The case id is set on every row from the DAO's prepared check before a
						// branch is chosen. The branches are then tried in order: S-card delivered
						// ("true"), meter not accessible ("1"), read date in the future, and a
						// normal save. getSCardDelivered() and getCanNotAccessMeter() must not
						// return null, since equals is called on them.
						rowData.setCaseId(dao.getControlReadingCaseIdIfExistsCaseWithTimestamp26(rowData.getInstallationId()));
						
						//SKORT
					if (rowData.getSCardDelivered().equals("true")){
						// In the S-card branch the row counts as correct before any of its
						// timestamps is set.
						correctCounter++;
						
						//Find the open cases for this installation
						ArrayList cases = dao.searchExportImportCasesByInstallationId(rowData, conn);
						// For each case found for the installation, timestamp "215" is set in its
						// own transaction, signed by the external read-by signature if present,
						// otherwise by the external system name. The date is the row's read date,
						// or the current date taken before the loop when the read date is not
						// valid.
						CaseBeanData cbd = null;
						TimeStampBeanData tsbd = null;
						for (int j = 0; j < cases.size(); j++) {
							cbd = (CaseBeanData) cases.get(j);
							tsbd = new TimeStampBeanData();
							tsbd.setCaseId(cbd.getCaseId());
							tsbd.setCaseTypeId(cbd.getCaseTypeId());
							try {
								datum = KSSUtil.formatDate(rowData.getReadDt());
							}catch (NotValidDateException e) {
								datum = currentDate;
							}
							BaseLogHandler.debug(this.getClass().getName(), "importMeterReadings", "Set timestamp 215 " + i);
							caseService.setTimeStampValueInNewTransaction("215",
									(rowData.getExternalReadBySign() != null && !rowData.getExternalReadBySign().equals(""))?rowData.getExternalReadBySign():rowData.getExternalSystemName(),
									datum, 
									tsbd
									);
						}
						//Control reading
					}else if (rowData.getCanNotAccessMeter().equals("1")){
							//The meter could not be accessed, create a control reading case
							BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean", true, "..........Created control reading............");
							// A meter that could not be read becomes a control reading case of
							// type "36" with reason "33", created or updated in its own
							// transaction. The installation id must match exactly one
							// installation; zero or several matches throw LogicException.
							CompositeReadingCaseVO compCase = new CompositeReadingCaseVO();
							CaseBeanData controlCase = new CaseBeanData();
							controlCase.setCaseTypeId("36");
							controlCase.setCaseReasonId("33");
							controlCase.setIInstallationId(rowData.getInstallationId());
							
							//Hämtar installationen
							InstallationBeanData instData = new InstallationBeanData();
							instData.setIInstallationId(rowData.getInstallationId());
							
							// iBean is looked up and created again here, replacing the reference
							// from the start of the method for the rest of the run.
							iHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
							iBean = iHome.create();	
							Vector instvec = iBean.getInstallationByInstallationId(instData);
							
							//Om ingen installation finns
							if (instvec.isEmpty()) {
								throw new LogicException("Det finns ingen anl\u00ef\u00bf\u00bdggning med id: " + rowData.getInstallationId());
							}
							//Om mer än en installation på samma id
							if(instvec.size() > 1){
								throw new LogicException("Det finns flera anl\u00ef\u00bf\u00bdggningar med id: " + rowData.getInstallationId());
							}
							instData = (InstallationBeanData)instvec.elementAt(0);
							controlCase.setINetwork(instData.getINetwork());
							
							//Add installation to composite
							compCase.setInstallationData(instData);
							compCase.setCaseData(controlCase);
							// The reading case service is created only the first time a control
							// case is needed and is then reused for later rows.
							if (readingBean == null){
								readingHome = (ReadingCasesServiceHomeLocal) hFact.lookUpLocalHome(ReadingCasesServiceHomeLocal.class, "java:comp/env/ejb/ReadingCasesServiceBeanLocal");
								readingBean = readingHome.create();
							}
							
							try {
							//runs in a new transaction
							compCase = readingBean.updateOrCreateYearReadingCaseInNewTransaction(compCase);
							TimeStampBeanData tData = new TimeStampBeanData();
							tData.setCaseTypeId(compCase.getCaseData().getCaseTypeId());
							tData.setCaseId(compCase.getCaseData().getCaseId());
							BaseLogHandler.debug(this.getClass().getName(), "importMeterReadings", "Set timestamp 1 and 2 " + i);
							// After the case exists, timestamps "1", with a fixed comment, and "2"
							// are set in new transactions, signed "importuser" and dated today.
							// Any Exception from creating the case or setting these timestamps
							// becomes an error row with the cause message, or a fixed fallback
							// text when the message is null.
							caseService.setTimeStampValueInNewTransaction("1", "importuser", KSSUtil.getCurrentDateAsString(), "S-kort mottaget, men m\u00ef\u00bf\u00bdtaren var on\u00ef\u00bf\u00bdbar.", tData);
							caseService.setTimeStampValueInNewTransaction("2", "importuser", KSSUtil.getCurrentDateAsString(), tData);
							correctCounter++;
							}catch (Exception e) {
								if (errorRows == null) {
									errorRows = new Vector();
								}
								errorRows.addElement(rowData);
								rowData.setErrorMsg("Kunde inte skapa kontrollavl\u00ef\u00bf\u00bdsning. Felmeddelande: " + (e.getMessage() != null?e.getMessage():"Inget meddelande."));
								errorCounter++;
							}
					} else if (rowData.getReadDt() != null
								&& !"".equals(rowData.getReadDt())
								&& XDINUtil.compareDate(formatDate.formatDate(rowData.getReadDt()), XDINUtil.getCurrentDateAsString())) {
							// This branch is taken when XDINUtil.compareDate returns true for the
							// formatted read date against today's date; the reading is then not
							// saved and the row is recorded as an error.
							BaseLogHandler.debug(this.getClass().getName(), "importMeterReadings", "Mst ligger framm\u00ef\u00bf\u00bdt i tiden - sparar inte " + i);
							if (errorRows == null) {
								errorRows = new Vector();
							}
							errorRows.addElement(rowData);
							rowData.setErrorMsg("Kan inte spara avl\u00ef\u00bf\u00bdsningar som ligger framm\u00ef\u00bf\u00bdt i tiden!");
							errorCounter++;
					}else {
							BaseLogHandler.debug(this.getClass().getName(), "importMeterReadings", "Save meter reading " + i);
							// Saved through imBean; saveMeterReadingWithoutRollback does not read
							// the true argument, and the returned object replaces rowData for the
							// steps that follow.
							rowData = imBean.saveMeterReadingWithoutRollback(rowData, true);
							
							//sum the latest annual consumption of the measurands
							totalAnnualconsumption = 0;
							if (rowData.getMeasurandId() != null && !rowData.getMeasurandId().equals("") ) {
								vo = mService.getLatestAnnualConsumption(rowData.getMeasurandId());
								totalAnnualconsumption += Integer.parseInt(vo.getConsumption());
							}
							if (rowData.getMeasurandIdLL() != null && !rowData.getMeasurandIdLL().equals("") ) {
								vo = mService.getLatestAnnualConsumption(rowData.getMeasurandIdLL());
								totalAnnualconsumption += Integer.parseInt(vo.getConsumption());
							}

							//check the alternative fuse class against the annual consumption
							if (rowData.getReadDt() != null
									&& !"".equals(rowData.getReadDt())
									&& totalAnnualconsumption > 0) {
								fcBean.checkAndUpdateAlternativeFuseClass(rowData.getInstallationId(), rowData.getNetwork(), KSSUtil.formatStringToDate(rowData.getReadDt()), totalAnnualconsumption);
							}
							correctCounter++;
						}
							
					}catch (UnreasonableCaseAlreadyExistsException e) {
						//skip
						correctCounter++;
					
				} catch (ApplicationException e) {
						// A save that throws UnreasonableCaseAlreadyExistsException is caught by
						// the handler just above and counts as correct without an error row; other
						// ApplicationExceptions land here. The error list is created on first use,
						// and annual consumption is added for display, ignoring a failure of that
						// lookup.
						if (errorRows == null) {
							errorRows = new Vector();
						}
						try {
							if (iBean != null) {
								if (rowData.getMeasurandId() != null && !rowData.getMeasurandId().equals(""))
								{rowData.setAnnualConsumption(iBean.getLatestAnnualConsumption(rowData.getMeasurandId()));}
								if (rowData.getMeasurandIdLL() != null && !rowData.getMeasurandIdLL().equals(""))
								{rowData.setAnnualConsumptionLL(iBean.getLatestAnnualConsumption(rowData.getMeasurandIdLL()));}
							}
						} catch (ApplicationException oe){
						}		
						// A failed row still counts as correct when a reading for it already
						// exists on its read date. Otherwise its message is set only if none was
						// set before, taking the cause message of a BackendException, and the five
						// fields are restored from rowDataCopy before the row is added as an
						// error.
						if (!meterReadingService.meterReadingExists(rowData, rowData.getReadDt())) {
							if (rowData.getErrorMsg() == null || rowData.getErrorMsg().equals("")){
								if (e instanceof BackendException){
									rowData.setErrorMsg(((BackendException)e).getCauseMessage());
								}else{
									rowData.setErrorMsg(e.getMessage());
								}
							}
							rowData.setReadDateTime(rowDataCopy.getReadDateTime());
							rowData.setMeterReading(rowDataCopy.getMeterReading());
							rowData.setMeterReadingLL(rowDataCopy.getMeterReadingLL());
							rowData.setReadingType(rowDataCopy.getReadingType());
							rowData.setIdReadingType(rowDataCopy.getIdReadingType());
							errorRows.addElement(rowData);
							errorCounter++;
						}else{
							correctCounter++;
						}	
					} catch (EJBException ejbe) {
						// EJBException rows are handled like ApplicationException rows, except
						// that no error message is set and the original field values are not
						// restored.
						if (errorRows == null) {
							errorRows = new Vector();
						}
						try {
							if (iBean != null) {
								if (rowData.getMeasurandId() != null && !rowData.getMeasurandId().equals(""))
								{rowData.setAnnualConsumption(iBean.getLatestAnnualConsumption(rowData.getMeasurandId()));}
								if (rowData.getMeasurandIdLL() != null && !rowData.getMeasurandIdLL().equals(""))
								{rowData.setAnnualConsumptionLL(iBean.getLatestAnnualConsumption(rowData.getMeasurandIdLL()));}
							}
						} catch (ApplicationException oe){
						}
						if (!meterReadingService.meterReadingExists(rowData, rowData.getReadDt())) {
							errorRows.addElement(rowData);
							errorCounter++;
						}else{
							correctCounter++;
						}
					}
				}
				importErrors.setNrOfErrors(errorCounter);
				importErrors.setTotal(totalCounter);
				importErrors.setNrOfCorrect(correctCounter);
				if (errorRows != null) {
					importErrors.setErrors(errorRows);
				}
			}
			//Send any warnings and actions that have been generated
			ElegansController elegans = ElegansControllerFactory.getDefaultController(readingSignature);
			// After all rows, the controller built for readingSignature saves the collected
			// actions; readingSignature holds the external system name of the last processed row,
			// whichever branch handled it.
			elegans.saveActionsOnInstallations(null, readingSignature);
		} catch (ConstraintException ce) {
			throw ce;
		} catch (Exception e) {
			// Unexpected exceptions, including those from the controller above, are wrapped in an
			// ApplicationException with the class name and message; the counters gathered so far
			// are then lost.
			throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in: " + e.getClass().getName() + ": " + e.getMessage());
		} finally {
			try {
				// The prepared statement is closed before the connection; errors on either close
				// are logged and not thrown.
				if (dao != null){
					dao.closeControlReadingCaseCheckStatement();
				}
			} catch (Exception e) {
				BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, e);
			}		
			try {		
				if (conn != null){
					conn.close();
				}
			} catch (Exception e) {
				BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, e);
			}
		}
		return importErrors;
	}

	/**
	 * Maps an old installation id to the current one through InstallationDB. A null or empty
	 * result throws LogicException naming the old id, and a connection failure becomes
	 * ClientException. The connection is closed in finally and any error on close is ignored.
	 */
	private String getInstallationIdByOldId(MeterReadingVO rowData) throws ApplicationException{
		String installationId;
		OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();
		Connection instConn = null;
		try{
	    	instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
	    	installationId = dao.searchInstallationIdByInstallationIdOld(rowData.getInstallationId(), instConn);
	        if(installationId == null || installationId.equals("")){
	            //no installation found for the old installation id
	        	throw new LogicException("Hittade ej anl\u00ef\u00bf\u00bdggning med gammalt ID: " + rowData.getInstallationId());
	        }
	    }catch (ConnectionFactoryException e){
	  		throw new ClientException("Fel uppstod vid uppl\u00ef\u00bf\u00bdsning av anl\u00ef\u00bf\u00bdggning fr\u00ef\u00bf\u00bdn gammalt ID: " + rowData.getInstallationId());
	    }finally{
	    	try{
	      		instConn.close();
	    	}catch (Exception e){}
	  	}
		return installationId;
	}

/**
 * Asks the case DAO from FocusDAOFactory whether a new or pending control reading case exists for
 * the installation, on its own ArendeDB connection with the caller as user. Every failure,
 * connection errors included, is reported as one ClientException naming the installation.
 */
private boolean newOrPendingControlReadingCaseExists(String installationId) throws ClientException { 
    
        ConnectionFactory  connFty = null;
        Connection           caseConn   = null;
        try {
         connFty = ConnectionFactory.getFactory();
         caseConn = connFty.getConnection("ArendeDB");
         
         CaseDAO cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO() ;
         cdao.setApplication("FOCUS") ;
         cdao.setUser(objCtxt.getCallerPrincipal().getName()) ;
         
         return cdao.newOrPendingControlReadingCaseExistsForInstallation(installationId,caseConn);
         
        } catch(Exception ce) {
          throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr information om huruvida det finns ett nytt eller p\u00ef\u00bf\u00bdg\u00ef\u00bf\u00bdende kontrollavl\u00ef\u00bf\u00bdsnings\u00ef\u00bf\u00bdrende p\u00ef\u00bf\u00bd anl\u00ef\u00bf\u00bdggning "+installationId+" skulle h\u00ef\u00bf\u00bdmtas.");
        } finally {
          try { 
            if (caseConn != null) caseConn.close();
          } catch (Exception e) {}
          
        }      
    }

  /**
   * Parses the volume XML with an SQLConverter whose default handler is an
   * ImportVolumesFileHandler given this bean, the reading type and the user names; generateSQL
   * drives the parse and the handler's error rows are returned. Any exception, EJBException
   * included, becomes the same ApplicationException with a fixed message and no cause attached.
   */
  public Vector importVolumes(String fileStr, String idReadingType,String userNames) 
		throws ApplicationException {  
		SQLConverter converter = null;
		Vector errorRows = null;
		try {
			converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(fileStr);
			ImportVolumesFileHandler ifh = new ImportVolumesFileHandler(this, idReadingType, userNames);
			converter.setDefaultHandler(ifh);
			converter.generateSQL();
			errorRows = ifh.getErrorRows();
			return errorRows;
		} catch (EJBException e) {
			throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in.");
		} catch (Exception e) {
			throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in.");
		}
	}
/**
 * Works like importVolumes with an ImportErrorRepairFileHandler given this bean and the performer
 * unit; the handler's error rows and status are copied into a new ErrorRepairVO. Every failure
 * becomes one ApplicationException with a fixed message.
 */
public ErrorRepairVO importErrorRepair(String fileStr,String performerUnitId) throws ApplicationException {  
  SQLConverter converter = null;
  Vector errorRows = null;
  ErrorRepairVO errorVO = new ErrorRepairVO();
  try {
   converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(fileStr);
   ImportErrorRepairFileHandler ifh = new ImportErrorRepairFileHandler(this,  performerUnitId);
   converter.setDefaultHandler(ifh);
   converter.generateSQL();
   errorVO.setErrorVec(ifh.getErrorRows());
   errorVO.setErrorStatus(ifh.getErrorStatus());
   
   return errorVO;
  } catch (EJBException e) {
    throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in.");
  } catch (Exception e) {
    throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in.");
  }  
 }

/**
 * Collects every interruption row from the file first and only then saves them through
 * saveCaseInterruption, so a save failure stops the remaining rows and the method then throws
 * instead of returning the rows.
 */
public Vector importCaseInterruption(String fileStr) throws ApplicationException {  
  SQLConverter converter = null;
  Vector caseInterruptionRows = null;
  try {
    converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(fileStr);
    ImportCaseInterruptionFileHandler ifh = new ImportCaseInterruptionFileHandler();
    converter.setDefaultHandler(ifh);
    converter.generateSQL();
    caseInterruptionRows = ifh.getCaseInterruptionVec();
   
    //save all CaseInterruptions
    this.saveCaseInterruption(caseInterruptionRows);    
    
    return caseInterruptionRows;
  } catch (EJBException e) {
    throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in.");
  } catch (Exception e) {
    throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in.");
  }  
 }


 /**
  * The tariff handler is given this bean; after the parse the tariff rows it collected are
  * returned. Failures become an ApplicationException with a fixed message.
  */
 public Vector importTariff(String fileStr) 
   throws ApplicationException {  
    SQLConverter converter = null;
    Vector errorRows = null;
    Vector tariffRows = null;
    try {
        converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(fileStr);
        ImportTariffFileHandler ifh = new ImportTariffFileHandler(this);
        converter.setDefaultHandler(ifh);
        converter.generateSQL();
        errorRows = ifh.getErrorRows();
        tariffRows = ifh.getTariffRows();
	      return tariffRows;
      } catch (EJBException e) {
	      throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in.");
      } catch (Exception e) {
	      throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in.");
      }
  }

  /**
   * Fills in tariffVO for a proposed tariff change. The installation must exist and be Active; its
   * fuse and network, the current tariff's start date and code, and its annual consumption are
   * copied into tariffVO. Problems with the data are reported through setErrorMsg and the VO is
   * still returned; only technical failures throw.
   */
  public ImportTariffVO getTariffInfo(ImportTariffVO tariffVO) throws ApplicationException, ConstraintException, ClientException {
    EJBHomeFactory           hFact = null;
    InstTariffBeanData       instTariffData    = new InstTariffBeanData();
    InstallationBeanData     instData          = new InstallationBeanData();
    ProductBeanData          tData    = null;
    
    InstallationServiceHomeLocal iHome = null;
    InstallationServiceLocal     iBean = null;
    
    MeterReadingServicesHomeLocal mHome = null;
    MeterReadingServicesLocal     mBean = null;
    String annVal = null;
    int annValTot = 0;
    
    EquipmentServiceHomeLocal eqHome = null;
    EquipmentServiceLocal eqBean = null;
    
    try {
      //Get installation info.
      instData.setIInstallationId(tariffVO.getInstallationId());
      hFact    = EJBHomeFactory.getFactory();
      iHome    = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
      iBean    = iHome.create();
      
      Vector instvec = iBean.getInstallationByInstallationId(instData);
      // Only the first installation with the id is used.
      if(instvec != null && instvec.size() > 0){
      	instData = (InstallationBeanData)instvec.elementAt(0);
        // The status is compared against "Active" through InstallationStatusLangComparator; any
        // other or missing status ends with an error message.
        if(instData.getIStatus() != null && InstallationStatusLangComparator.compare
        		(instData.getIStatus(), "Active")){
          tariffVO.setFuse(instData.getIFuse());
          tariffVO.setNetwork(instData.getINetwork());                   	
          
          instTariffData.setItInstallationId(instData.getIInstallationId());
          instTariffData.setItNetwork(instData.getINetwork());
          
          
          try {
            ContractServiceLocal cService = ((ContractServiceHomeLocal)hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
            instTariffData = cService.findInstTariffByData(instTariffData);
            tariffVO.setFromDate(instTariffData.getItStartDate());
            // When KSSUtil.compareDate(new start, current start) returns false, an error message
            // is set, but the method goes on to fill the remaining fields.
            if(!KSSUtil.compareDate(tariffVO.getFromDateNew(), tariffVO.getFromDate())){
                tariffVO.setErrorMsg("Startdatum f\u00ef\u00bf\u00bdr den nya tariffen m\u00ef\u00bf\u00bdste vara senare \u00ef\u00bf\u00bdn nuvarande tariffs startdatum.");	
            }
          } catch(ObjectNotFoundException daoex) {
       			// An installation without a tariff returns at once with this message, leaving
       			// tariff code and consumption unset.
       			tariffVO.setErrorMsg("Det finns ingen tariff kopplad till denna anl\u00ef\u00bf\u00bdggning.");
       			return tariffVO;
       	  }
          
          try{
          	// The tariff code comes from the product with the current tariff id; a missing product
          	// only sets an error message.
          	tData = this.getProduct(instTariffData.getItTariffId());
            tariffVO.setTariffCode(tData.getPrProductCode());            
          } catch(ObjectNotFoundException daoex) {
       			tariffVO.setErrorMsg("Det finns ingen tariff med detta tariffid.");
          }          	

          //Find latest annual consumption of installation.
          InstMeasurandBeanData measData = new InstMeasurandBeanData();
          measData.setImdInstallationId(instData.getIInstallationId());
          measData.setImdNetwork(instData.getINetwork());
          Vector measVec =(Vector)searchInstMeasurand(measData);
          
          CompositeMeterReadingVO compMeterRead = null;
          mHome = (MeterReadingServicesHomeLocal)hFact.lookUpLocalHome(MeterReadingServicesHomeLocal.class,"java:comp/env/ejb/MeterReadingServiceBeanLocal");
          mBean = mHome.create();
          
          eqHome = (EquipmentServiceHomeLocal)hFact.lookUpLocalHome(EquipmentServiceHomeLocal.class, "java:comp/env/ejb/EquipmentServicesBeanLocal");
          eqBean = eqHome.create();
          
          // A single-meter installation, multi-meter flag "N", sums every non-empty value of its
          // annual consumption table, e.g. "3000" and "1200" give 4200; a missing configuration
          // counts as an empty table. Every other flag value, null included, takes the branch
          // below.
          if(instData.getIMultiMeter() != null && instData.getIMultiMeter().equals("N"))
          {
          	try{
	        		compMeterRead = new CompositeMeterReadingVO();
  	      		compMeterRead.setInstBean(instData);
    	    		compMeterRead = mBean.getMeterReadingConfiguration(compMeterRead);
            }catch(DataNotFoundException dnf){
      				compMeterRead = new CompositeMeterReadingVO();         	
            }              	
             
          	Hashtable annualCons =  compMeterRead.getFcAnnualConsumptionTable();
          	if(annualCons != null && annualCons.size() > 0)
          	{
          		Set map = annualCons.entrySet();
          		Iterator i = map.iterator();
          		while(i.hasNext())
          		{
          			Map.Entry entry = (Map.Entry)i.next();
          			annVal = (String)entry.getValue();
          			if(annVal != null && !annVal.equals(""))
          			  annValTot = annValTot + Integer.parseInt(annVal);
          		}
          	}
          } else { //Flerplats..
            
          	// That branch looks at each measurand of the installation whose equipment has an
          	// output conversion id and utility "Wh/h" and reads its latest annual consumption; a
          	// measurand without one is skipped.
          	if(measVec != null && !measVec.equals("")){
              for(int i = 0; i < measVec.size(); i++){   
          	    measData =  (InstMeasurandBeanData)measVec.elementAt(i);
                EquipMeasurandVO equipVO = new EquipMeasurandVO();
                equipVO= eqBean.getEquipMeasurand(measData.getImdMeasurandId());	
          	    if(equipVO.getConvIdOut() != null && !equipVO.getConvIdOut().equals("")){
          	    	
          	      if(equipVO.getIdUtility() != null && equipVO.getIdUtility().equals("Wh/h"))
          	      {
                  try{
             				annVal = this.getLatestAnnualConsumption(equipVO.getMeasurandId());
    	           	  annValTot = Integer.parseInt(annVal);
          	      } catch(DataNotFoundException dnfe2){}	
          	    }	
          	   }
             }		
          	}
          }
          // The figure is stored as text; "0" means that no consumption was found.
          tariffVO.setAnnualConsumption(String.valueOf(annValTot));
          
          return tariffVO;

       	} else {
       		tariffVO.setErrorMsg("Anl\u00ef\u00bf\u00bdggningen \u00ef\u00bf\u00bdr inte aktiv.");
       		return tariffVO;
       	}
      } else {
       	//Felhantering.!
       	tariffVO.setErrorMsg("Det finns ingen anl\u00ef\u00bf\u00bdggning med detta anl\u00ef\u00bf\u00bdggningsid.");
       	return tariffVO;
      }         
      } catch(ConstraintException ce) {
        // ConstraintException passes unchanged, other ApplicationExceptions are replaced by a new
        // one built from their toString, and anything else becomes ClientException.
        throw ce;
      } catch(ApplicationException ex) {
          throw new ApplicationException(ex.toString());
      } catch(Exception hfe) {
        throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr m\u00ef\u00bf\u00bdtarst\u00ef\u00bf\u00bdllning skulle sparas.", "Applikationsfel",this.getClass().getName() + ".saveMeterReading()", "KSS", hfe);
      }
  }

  /**
   * Applies a batch of tariff changes one row at a time through saveTariffWithoutRollback on a
   * local reference to this bean, looked up again for every row. Only failed rows are returned:
   * those missing installation or network, those whose save threw ApplicationException, and those
   * that came back with an error message. A null or empty batch returns an empty vector.
   */
  public Collection saveTariff(Vector tariffVec) throws ConstraintException, ClientException {
    Vector errorVec = new Vector();
    ImportTariffVO tariffVO = null;
    ImportsManagerHomeLocal importsManagerHome = null;
    ImportsManagerLocal imBean = null;
    EJBHomeFactory   hFact     = null;

    
    try {
      if(tariffVec != null && tariffVec.size() > 0){
        for( int i = 0; i < tariffVec.size(); i++){
      	  tariffVO = (ImportTariffVO)tariffVec.elementAt(i);
          if (tariffVO.getInstallationId() != null && !tariffVO.getInstallationId().equals("") && tariffVO.getNetwork() != null && !tariffVO.getNetwork().equals("") ){
            try{	
      	      hFact = EJBHomeFactory.getFactory();
              importsManagerHome 		= (ImportsManagerHomeLocal)hFact.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");
              imBean                = importsManagerHome.create();
              tariffVO = imBean.saveTariffWithoutRollback(tariffVO);
            }catch(ApplicationException app){
              tariffVO.setErrorMsg(app.getMessage());	
            }
            if(tariffVO.getErrorMsg() != null && !tariffVO.getErrorMsg().equals(""))
              errorVec.add(tariffVO);
          } else {
          	tariffVO.setErrorMsg("Anl\u00ef\u00bf\u00bdggningsid eller n\u00ef\u00bf\u00bdtomr\u00ef\u00bf\u00bdde saknas.");
            errorVec.add(tariffVO);
          }
        }	
      }
       
      return errorVec;

    } catch(Exception hfe) {
      // Any other exception, lookup failures included, ends the whole batch as ClientException.
      throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr det skulle ske ett tariffbyte.", "Applikationsfel",this.getClass().getName() + ".saveTariff()", "FOCUS", hfe);
    }
  }  

  /**
   * Changes one installation's tariff: it checks the new start date against the current tariff,
   * closes the current contract the day before the new start, finds the product for the new tariff
   * code, checks that product for the installation, and creates the contract product change. Data
   * problems return tariffVO with an error message; technical problems throw.
   */
  public ImportTariffVO saveTariffWithoutRollback(ImportTariffVO tariffVO) throws ApplicationException, ConstraintException, ClientException {
    EJBHomeFactory           hFact = null;
    InstTariffBeanData       instTariffData    = new InstTariffBeanData();
    ProductBeanData          tariffData = new ProductBeanData();
    ManagementDAO					   dao = null;
    InstMeasurandHomeLocal   imdHome = null;

    InstallationServiceHomeLocal iHome = null;
    InstallationServiceLocal     iBean = null;
    
    InstallationBeanData     instData = new InstallationBeanData();
    
    try {
      dao = SimpleContainer.getObject(ManagementDAO.class);
      hFact    = EJBHomeFactory.getFactory();
       
      instTariffData = new InstTariffBeanData();
      
      instTariffData.setItInstallationId(tariffVO.getInstallationId());
      instTariffData.setItNetwork(tariffVO.getNetwork());

      ContractServiceLocal cService = ((ContractServiceHomeLocal)hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
      
      try {
        instTariffData = cService.findInstTariffByData(instTariffData);
            
      	// The change is rejected when KSSUtil.compareDate(current start, new start) returns true,
      	// or when both dates are equal.
      	if(KSSUtil.compareDate(instTariffData.getItStartDate(), tariffVO.getFromDateNew()) || tariffVO.getFromDateNew().equals(instTariffData.getItStartDate())){
      		tariffVO.setErrorMsg("Startdatum p\u00ef\u00bf\u00bd den gamla tariffen \u00ef\u00bf\u00bdr senare \u00ef\u00bf\u00bdn den nya tariffens startdatum.");
        	return tariffVO;
      	} else {
      		//Close contract 1 day before creating new.
      		ContractVO oldContract = cService.getContract(instTariffData.getItInstallationId(), instTariffData.getItNetwork(), instTariffData.getItStartDate());
            // The old contract is closed the day before the new start: a new start on day D closes
            // it on D minus one through rollDateString(D, -1). This happens before the product
            // checks below, so a later rejection returns after closeContract has already run.
            cService.closeContract(oldContract, KSSUtil.rollDateString(tariffVO.getFromDateNew(), -1));
            
	               
       		ContractVO contract = new ContractVO();
		   	  contract.setInstallationId(tariffVO.getInstallationId());
		   	  contract.setNetwork(tariffVO.getNetwork());
		   	  contract.setStartDate(tariffVO.getFromDateNew());
		   	  
            //Get product that has the tariff code and get that product;  
		   	  tariffData.setPrProductCode(tariffVO.getTariffCodeNew());
		   	  Vector tariff = (Vector)dao.getTariffList(tariffData);

		   	  // The first product with the tariff code is used; an empty list makes get(0) throw,
		   	  // which ends as ClientException.
		   	  tariffData = (ProductBeanData)tariff.get(0);
		   	  contract.setProductId(tariffData.getPrProductId());
		   	  
		   	  //Check so that the tariff/product exists for this fuse and network and start date. 
		   	  ProductServiceLocal pService = ((ProductServiceHomeLocal)hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();
        
        	  // checkValidProduct must return exactly 1 for the product, installation, network and
        	  // new start date; any other result returns before the product change is created.
        	  if(pService.checkValidProduct(contract.getProductId(), tariffVO.getInstallationId(),tariffVO.getNetwork(),tariffVO.getFromDateNew()) != 1)
            {
            	tariffVO.setErrorMsg("Det finns ingen aktiv tariff f\u00ef\u00bf\u00bdr s\u00ef\u00bf\u00bdkring " + instData.getIFuse() + " p\u00ef\u00bf\u00bd konsessionsomr\u00ef\u00bf\u00bdde " + instData.getIConcessionArea() + ".");
            	return tariffVO;
            }	  
        
            cService.createContractProductChange(contract, true);
            return tariffVO;
      	}
      } catch(ObjectNotFoundException daoex) {
       			tariffVO.setErrorMsg("Det finns ingen tariff kopplad till denna anl\u00ef\u00bf\u00bdggning.");
       			return tariffVO;
       	  }	
      } catch(ConstraintException ce) {
        throw ce;
      } catch(ApplicationException ex) {
          throw new ApplicationException(ex.toString());
      } catch(Exception hfe) {
        throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr det skulle ske ett tariffbyte.", "Applikationsfel",this.getClass().getName() + ".saveTariffWithoutRollback()", "KSS", hfe);
      }
  }

	/**
	 * Save the information about the corrective action as a new case. 
     *
     * @throw   ConstraintException, ClientException - If the case could not be saved. 
	 **/
    public ErrorRepairVO saveErrorRepairCase(ErrorRepairVO volVO)
		 throws ConstraintException, ClientException 
    {
		// Connect to the Installation EJB to find corresponding installationId
		EJBHomeFactory hFact = null;
		// Records one corrective action as a new case of type 197 on the installation, with the
		// current customer from the contract service, the action's case info and performer unit,
		// and status "2", saved through CreateOrUpdateCaseCommand. An unknown installation only
		// sets an error message on volVO; other failures throw ClientException, and
		// ConstraintException passes unchanged.
		InstallationServiceHomeLocal instHome = null;
		InstallationServiceLocal instBean = null;
		InstallationBeanData instData = null;
		InstCustomerBeanData instCustomerData = null;
		BaseCaseData caseData = null;
		CaseServiceHomeLocal caseServiceHome = null;
		CaseServiceLocal caseService = null;
   
		try {
			hFact = EJBHomeFactory.getFactory();
	
	        instHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(
	        	InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
	        instBean = instHome.create();
			
	        instData = new InstallationBeanData();
	        instData.setIInstallationId(volVO.getInstallationId());
	        Vector instVec = instBean.getInstallationByInstallationId(instData);
	        
        	if (instVec != null && instVec.size() > 0) {
		        // Only the first installation found for the id is used; its network selects the
		        // customer contract.
		        instData = (InstallationBeanData) instVec.get(0);
				caseData = CaseDataFactory.getInstance().getCaseData(197);
				caseData.setInstallationId(instData.getIInstallationId());
	            caseData.setNetwork(instData.getINetwork());
	            instCustomerData = new InstCustomerBeanData(); 
	            instCustomerData.setIcInstallationId(instData.getIInstallationId());
	            instCustomerData.setIcNetwork(instData.getINetwork());
	            ContractServiceLocal cService = ((ContractServiceHomeLocal) hFact.lookUpLocalHome(
	    	        	ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
	            instCustomerData = cService.findInstCustomerByInstallationCurrentCust(
	    				instCustomerData.getIcInstallationId(), instCustomerData.getIcNetwork());
				caseData.setCustomerId(instCustomerData.getIcCustomerId());
				caseData.setCaseInfo(volVO.getCaseInfo());
				caseData.setPerformerUnitId(volVO.getPerformerUnitId());
				caseData.setStatusId("2");
					
		        // The command is fetched from CommandUtil with argument 3. The saved case is read
		        // back from it, but volVO is returned unchanged on success.
		        CreateOrUpdateCaseCommand myCommand = (CreateOrUpdateCaseCommand) CommandUtil
					.getCommand(CreateOrUpdateCaseCommand.class, 3);
				myCommand.setCaseData(caseData);
				myCommand = (CreateOrUpdateCaseCommand) myCommand.execute();
				caseData = myCommand.getCaseData();
		        return volVO;
	        } else
        	  volVO.setErrorMsg("Det finns ingen anlï¿½ggning med detta anlï¿½ggningsid.");
	        return volVO;
        } catch (ConstraintException ce) {
        	throw ce;
        } catch (Exception hfe) {
   		  throw new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r mï¿½tarstï¿½llning skulle sparas.", 
	            "Applikationsfel", this.getClass().getName() + ".saveMeterReading()", "KSS", hfe);
        }
    }

	
	/**
	 * Validate an imported volume record and save the resulting meter reading. 
	 **/
	public VolumesErrorVO saveVolumes (VolumesVO volVO)
		throws ConstraintException, ClientException {
	
		// Validates one record of a volume file and turns it into a meter reading: the month's
		// volume divided by the measurand's constant is added to the previous reading, dated on
		// the last day of that month. The record's problems travel in volVO's error message,
		// returned with the reading in a VolumesErrorVO; the reading is saved only when every
		// check passes. Empty text fields are replaced by "XXX" so they show in the result.
		Connection conn = null;		
		EJBHomeFactory hFact = null;
		InstallationServiceHomeLocal instHome = null;
        InstallationServiceLocal instBean = null;
		InstallationBeanData instData = null;
		OracleSearchInstallationDAO instDAO = new OracleSearchInstallationDAO();
        ConnectionFactory connFty = null;
        
        MeterReadingVO mrVO = new MeterReadingVO();
		VolumesErrorVO volError = new VolumesErrorVO();
        Vector instvec = null; 
        boolean isValid = true;
        String readingDate = null;
        String readingDateComp = null;
        int tmpReadDate = 0;
        
		try {
			MeasurandDAO measDAO = SimpleContainer.getObject(MeasurandDAO.class);

			// Read_Date
            if (volVO.getReadDate() != null && !volVO.getReadDate().equals("")) {
    			// The file holds only year and month, so "-01" is appended before FormatDate
    			// normalizes the value; a null result means the value did not fit and throws
    			// ParameterException.
    			FormatDate formatDate = new FormatDate();		    		
           		volVO.setReadDate(formatDate.formatDate(volVO.getReadDate() + "-01"));
				if (volVO.getReadDate() == null)
				  throw new ParameterException("Filformatet ï¿½verrenstï¿½mmer ej med 'Volymer' filformat.");
            } else {
				// A missing date makes the record invalid and shows as "XXX".
				volVO.setReadDate("XXX");
				isValid = false;
        		volVO.setErrorMsg("Datum saknas.");
            }
			
			// Serie_ID           
            if (volVO.getSerieId() == null || volVO.getSerieId().equals("")) {
            	volVO.setSerieId("XXX");
            }
            
			// Namn           
           	if (volVO.getName() == null || volVO.getName().equals(""))
			    volVO.setName("XXX");
            
			// Volym
           	if (volVO.getVolume() == null || volVO.getVolume().equals(""))
			    volVO.setVolume("XXX");
			
			// Installation_ID 
			if (volVO.getInstallationId() == null || volVO.getInstallationId().equals("")) {
				// A missing installation id makes the record invalid; the id is set to an empty
				// string.
				isValid = false;
				volVO.setInstallationId("");
        		volVO.setErrorMsg("Saknas anlï¿½ggningsid");
			}			

			// EST 
			if (volVO.getEst() != null && !volVO.getEst().equals("")) {
			  // EST, OSAK, SAK and SAKN_TIM must each be "0" when given. Each failing check
			  // overwrites the error message, so only the last failing field is named; an empty
			  // value is replaced by "XXX" and does not make the record invalid.
			  if (!volVO.getEst().equals("0")) {
				isValid = false;
				volVO.setErrorMsg("Felaktig post - est ej 0");
			  }
			} else
				volVO.setEst("XXX");

			// OSAK 
			if (volVO.getOsak() != null && !volVO.getOsak().equals("")) {
			  if (!volVO.getOsak().equals("0")) {
				isValid = false;
				volVO.setErrorMsg("Felaktig post - osï¿½k ej 0");
			  }
			} else
				volVO.setOsak("XXX");
			
			// SAK 
			if (volVO.getSak() != null && !volVO.getSak().equals("")) {
			  if (!volVO.getSak().equals("0")) {
				isValid = false;
				volVO.setErrorMsg("Felaktig post - sak ej 0");
			  }
			} else
				volVO.setSak("XXX");
			
			// SAKN_TIM 
			if (volVO.getSaknTim() != null && !volVO.getSaknTim().equals("")) {
			  if (!volVO.getSaknTim().equals("0")) {
				isValid = false;
				volVO.setErrorMsg("Felaktig post - sakn_tim ej 0");
			  }
			} else
				volVO.setSaknTim("XXX");

			
			
            // Check if Installation_ID exists and is what status
            if (volVO.getInstallationId() != null && !volVO.getInstallationId().equals("") && isValid) {
	            // The installation is looked up only for records that passed every check above.
	            instData = new InstallationBeanData();
	            instData.setIInstallationId(volVO.getInstallationId());
    			
		        hFact = EJBHomeFactory.getFactory();
		
		        // Get installation data
		        instHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(
		        	InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
		        instBean = instHome.create();
		        instvec = instBean.getInstallationByInstallationId(instData);
		            	
                if (instvec != null && instvec.size() > 0) {
                    instData = (InstallationBeanData) instvec.elementAt(0);
				
					// Installation_status needs to be 'Active'.
                    if (instData.getIStatus() != null && InstallationStatusLangComparator.compare(instData.getIStatus(), "Active")) {
	                    connFty = ConnectionFactory.getFactory();
			            conn = connFty.getConnection("InstallationDB");
		                mrVO = new MeterReadingVO();
	                    mrVO.setInstallationId(instData.getIInstallationId());
                        // Measurand information for the installation is filled into a new reading
                        // from InstallationDB; getMeasurand then returns the reading the
                        // calculation below uses.
                        instDAO.searchInstMeasurandInfo(mrVO, conn);
                        
                        // Fetch the measurand
						measDAO.setUser(objCtxt.getCallerPrincipal().getName());
						measDAO.setApplication("Focus");
			            // The read date is the first of a month, so one day earlier is the last
			            // day of the previous month; the previous reading must carry exactly that
			            // date for the new one to be saved.
			            readingDateComp = KSSUtil.rollDateString(volVO.getReadDate(), -1);
						mrVO = measDAO.getMeasurand(mrVO);
						int vol = Integer.parseInt(volVO.getVolume());
						
						// Function_id = "1"
                        if (mrVO.getFunctionId() != null && mrVO.getFunctionId().equals("1")) {
	                        // Only counters with function id "1" and a non-empty constant are
	                        // computed.
	                        if (mrVO.getConstant() != null && !mrVO.getConstant().equals("")) {
                                int con = Integer.parseInt(mrVO.getConstant());
                                double meterReading = Double.parseDouble(mrVO.getOldMeterReading());
                                String meterReadingIn = null;
        						// vol / con is integer division and the sum is truncated to a
        						// whole number, e.g. old reading 10000.7, volume 2500 and constant
        						// 1000 give 10000.7 + 2 = 10002.7, stored as "10002".
        						meterReading = meterReading + (vol / con);
								NumberFormat nf = NumberFormat.getInstance();
								nf.setMaximumFractionDigits(0);
								long test = 0;
        						test =(long)meterReading;
            					meterReadingIn = String.valueOf(test);
				
                                mrVO.setReadingType("A");  // Avläst
                                mrVO.setMeterReading(meterReadingIn);

								// Read_Date - last date of the month in the volume file						
								String monthText = volVO.getReadDate().substring(5,7);
								// The last day of the month is found by taking the first day of
								// the next month and stepping back one day, with the read date in
								// yyyy-MM-dd form as the substrings assume. Month 12 becomes month
								// 1, is marked by tmpReadDate 13 and moves one year forward; e.g.
								// month 02 gives 03-01 minus one day, month 12 gives 01-01 of the
								// next year minus one day.
								int month = Integer.parseInt(monthText)+1;
								if (month == 13) {
									tmpReadDate = 13;
									month = 1;
								}  
								if (month > 9) {
									readingDate = volVO.getReadDate().substring(0,5) + String.valueOf(month) + "-01";
								} else {
									readingDate = volVO.getReadDate().substring(0,5) + "0" + String.valueOf(month) + "-01";
								}
								if (tmpReadDate == 13) {
									readingDate = KSSUtil.rollDateYearString(readingDate, 1);
								}
								readingDate = KSSUtil.rollDateString(readingDate, -1);
							    mrVO.setReadDateTime(DateUtil.parseSimpleDate(readingDate));					
								
				                // Meter reason "1" is the default when the measurand has none.
				                if (mrVO.getIdMeterReason() == null || mrVO.getIdMeterReason().equals(""))
				                    mrVO.setIdMeterReason("1"); // Avläsning
		                        
					            // Check if mrVO contains a previous reading for before this reading date
					            if (mrVO.getOldMeterReading() != null && !mrVO.getOldMeterReading().equals("")) {
					    
						            // The save needs, in this order: a previous reading dated
						            // exactly readingDateComp, reading type "A" or the second
						            // accepted value, meter reason "1", and a signature. Each
						            // failed step sets its own message instead of saving.
						            if (mrVO.getOldReadDt() != null && mrVO.getOldReadDt().equals(readingDateComp)) {

				                        if (mrVO.getIdReadingType() != null && (mrVO.getReadingType().equals("A") || mrVO.getReadingType().equals("ï¿½"))) {
	
				                                if (mrVO.getIdMeterReason() != null && mrVO.getIdMeterReason().equals("1")) {
			                                		
            									    // CreatedBy (Signatur)
             				                        if (mrVO.getCreatedBy() != null && !mrVO.getCreatedBy().equals("")) {
	 				                                	boolean	userNameOK = false;
            									        String userName = null;
             										    // The signature must match one of the
             										    // semicolon-separated names in volVO.getUserNames(),
             										    // compared in upper case, e.g. "abc" matches the
             										    // list "XYZ;ABC".
             										    StringTokenizer t = new StringTokenizer(volVO.getUserNames(), ";");
            										    while (t.hasMoreTokens()) {
            										    	userName = t.nextToken();
            										    	if (mrVO.getCreatedBy().toUpperCase().equals(userName.toUpperCase())) {
	            										    	userNameOK = true;
            										    	  break;
            										    	}
      		  										    }
             					 				        // Save the imported reading
             				                        	if (userNameOK) {
             				                                try {
            												  // A failed save copies the reading's own error
            												  // message to the record.
            												  meterReadingService.saveImportedMeterReadingWithoutRollback(mrVO);
            												} catch (ApplicationException ce) {
															  volVO.setErrorMsg(mrVO.getErrorMsg());
															}
	 				                                	} else
	     	 			                                    volVO.setErrorMsg("Signaturen fï¿½r avlï¿½sningen ingï¿½r ej i de angivna signaturerna i grï¿½nssnittet.");
           	                                    } else	
					    		                  volVO.setErrorMsg("Det saknas en signatur fï¿½r denna avlï¿½sning.");
            	  
				                                } else
					                              volVO.setErrorMsg("Hï¿½ndelsetyp ï¿½r inte 'Avlï¿½sning'.");                                
					
				                        } else
				                          volVO.setErrorMsg("Avlï¿½sningstyp ï¿½r inte 'Avlï¿½st' eller 'ï¿½rsavlï¿½st'.");
			
						            } else
					                  volVO.setErrorMsg("Senaste avlï¿½sningens avlï¿½sningsdatum ï¿½r ej korrekt.");

            			            // Clear the reading when the signature is not accepted or the previous reading date does not match
			                        // CreatedBy (Signatur)
             				        if (mrVO.getCreatedBy() != null && !mrVO.getCreatedBy().equals("")) {
	 				                   	// After the save attempt the signature is checked again:
	 				                   	// an unknown signature appends its message and clears date
	 				                   	// and reading, while a known one with a previous read date
	 				                   	// other than readingDateComp only clears them.
	 				                   	// forceVolumes saves only rows whose meter reading is
	 				                   	// non-empty.
	 				                   	boolean	userNameOK = false;
            							String userName = null;
             							StringTokenizer t = new StringTokenizer(volVO.getUserNames(), ";");
            							while (t.hasMoreTokens()) {
            								userName = t.nextToken();
            								if (mrVO.getCreatedBy().toUpperCase().equals(userName.toUpperCase())) {
	            								userNameOK = true;
            								  break;
            								}
      		  							}
             					 		if (!userNameOK) {
	 			                            volVO.setErrorMsg(volVO.getErrorMsg() + " Signaturen fï¿½r avlï¿½sningen ingï¿½r ej i de angivna signaturerna i grï¿½nssnittet.");
			                                mrVO.setReadDateTime(null);
			                                mrVO.setMeterReading("");
	 				                    } else if (mrVO.getOldReadDt() == null || readingDateComp == null || !mrVO.getOldReadDt().equals(readingDateComp)) {
			                                mrVO.setReadDateTime(null);
			                                mrVO.setMeterReading("");
                                		}
                                    }
				                } else {
	  			                  // Without a previous reading, date and reading are cleared and
	  			                  // the message names the computed readingDate.
	  			                  mrVO.setReadDateTime(null);
			                      mrVO.setMeterReading("");
			                      volVO.setErrorMsg("Det finns ingen mï¿½tarstï¿½llning fï¿½r detta datum: " + readingDate);
			 	                }
			
			                } else
				              volVO.setErrorMsg("Anlï¿½ggningen saknar konstant.");
                        		
                        } else
		                	volVO.setErrorMsg("Felaktigt funktionsnr pï¿½ rï¿½kneverket.");
                        		
                    } else
		              volVO.setErrorMsg("Anlï¿½ggningen ï¿½r inte aktiv.");

				} else {
			      // An unknown installation returns a fresh reading carrying only the id.
			      volVO.setErrorMsg("Anlï¿½ggningen saknas i databasen.");
 				  mrVO = new MeterReadingVO();
		          mrVO.setInstallationId(volVO.getInstallationId());
				}
       		} 		
				            
			// Every path that does not throw returns both objects; record errors travel in volVO's
			// message, not as exceptions.
			volError.setMeterReadingVO(mrVO);
			volError.setVolumeVO(volVO);
            return volError;
        } catch (ConnectionFactoryException ce) {
            // An InstallationDB connection failure becomes ClientException; ConstraintException
            // passes unchanged and other unexpected exceptions are wrapped in ClientException as
            // well.
            throw new ClientException("Systemet kunde inte komma ï¿½t Anlï¿½ggningsdatabasen.", "Databasfel",
	            this.getClass().getName() + ".searchInstallationCustomer()", "Anlï¿½ggningsdatabasen", ce);
        } catch (ConstraintException ce) {
        	throw ce;
        } catch (Exception hfe) {
   		  throw new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r mï¿½tarstï¿½llning skulle sparas.", 
	            "Applikationsfel", this.getClass().getName() + ".saveMeterReading()", "KSS", hfe);
        } finally {
			try {
			  if (conn != null) conn.close();
			} catch(Exception ex) {}
        }
    }


	/**
	 * Save the case interruptions. 
	 *
	 * @return null
	 **/
	public Vector saveCaseInterruption (Vector caseInterVec)
		throws ConstraintException, ClientException {
	
		// Saves each interruption through one CaseInterruptionService reference: the case part
		// carries only the installation id, the interruption part the start, end and time from the
		// row, and the service is called with false as its second argument. The first failure
		// stops the remaining rows. The method always returns null.
		CaseInterruptionServiceHomeLocal interHome = null;
        CaseInterruptionServiceLocal interBean = null;
		EJBHomeFactory hFact = null;
        CaseInterruptionVO interVO = new CaseInterruptionVO();
        CaseInterruptionBeanData interData = null;
        CaseBeanData caseData = null;
       	CompositeCaseInterruption comp = null;
		
		try {
			hFact = EJBHomeFactory.getFactory();
		
		    interHome = (CaseInterruptionServiceHomeLocal)hFact.lookUpLocalHome(
		        CaseInterruptionServiceHomeLocal.class, "java:comp/env/ejb/CaseInterruptionServiceBeanLocal");
		    interBean = interHome.create();
		    
            if (caseInterVec != null && caseInterVec.size() > 0) {
            	for (int i = 0; i < caseInterVec.size(); i++) {
                  interVO = (CaseInterruptionVO) caseInterVec.get(i);
                  caseData = new CaseBeanData();	
                  interData = new CaseInterruptionBeanData();	
                  comp = new CompositeCaseInterruption();

		          caseData.setIInstallationId(interVO.getInstallationId());
                  interData.setInterruptionStartDate(interVO.getInterruptionStart());
                  interData.setInterruptionEndDate(interVO.getInterruptionEnd());
                  interData.setInterruptionTime(interVO.getInterruptionTime());

                  comp.setCaseBeanData(caseData);
                  comp.setCaseInterruptionBeanData(interData);
                    
		          interBean.saveCaseInterruption(comp, false);
                }
            }
            return null;
        } catch (ConstraintException ce) {
        	throw ce;
        } catch (Exception hfe) {
   		  throw new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r mï¿½tarstï¿½llning skulle sparas.", 
	            "Applikationsfel", this.getClass().getName() + ".saveMeterReading()", "KSS", hfe);
        }
    }


   	/**
	 * Get the imported meter readings of a parent case, with measurand information added.
	 * @param  parentCaseId the id of the parent case
	 * @return Vector of MeterReadingVO
	 * @throws EJBException - If a technical exception was caught.
	 **/
	public Vector getCaseImportReading (String parentCaseId)
        throws EJBException 
    {
		// Reads the imported readings of a parent case through a DAO that needs both an ArendeDB
		// and an InstallationDB connection, with the caller as user; both connections are closed
		// in finally. Every failure becomes EJBException after a debug log line.
		ImportsDAO dao = null;
        ConnectionFactory connFty = null;
    	Connection arende_conn = null;
      	Connection inst_conn = null;
        Vector meterReadings = null;
        MeterReadingVO meterReadingVO = null;     
		
		try
		{
            connFty = ConnectionFactory.getFactory();

    		// Connect to the Arende DB
            arende_conn = connFty.getConnection("ArendeDB");

   			// Connect to the Installation DB
            inst_conn = connFty.getConnection("InstallationDB");
			dao = new OracleImportsDAO();
			dao.setUser(this.objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			
			meterReadings = dao.getCaseImportReading(parentCaseId, arende_conn, inst_conn);
			
			// Add the Measurandinformation
			for (int i = 0; i < meterReadings.size(); i++) {
				meterReadingVO = (MeterReadingVO) meterReadings.elementAt(i);
				getMeasurandInfo (meterReadingVO);
			}
			return meterReadings;
		} catch(Exception ce) {
    	    BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, this.getClass().getName() + ": " + (ce.getMessage()));
 			throw new EJBException(ce);
      	} finally {
      	
			try {
			  if (arende_conn != null) arende_conn.close();
			} catch(Exception ex) {}
		
			try {
			  if (inst_conn != null) inst_conn.close();
			} catch(Exception ex) {}

		}
    }

	/**
	 * Returnerar en Collection med eller utan objekt av typen
	 * CaseAndTimeStampVO
	 */
	public Collection getMeterReadingCaseInfo(String installationId, String read_dt)
		throws ConstraintException, Exception
	{
		// Finds the case and timestamp rows for the installation and reading date, using
		// OracleTimeStampDAO on an ArendeDB connection. Callers cast the result to Vector, so the
		// DAO's collection type matters. ConstraintException marks the transaction rollback-only
		// before it is rethrown; other failures become EJBException.
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleTimeStampDAO cdao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			cdao = new OracleTimeStampDAO();

			cdao.setApplication("FOCUS");
			cdao.setUser(objCtxt.getCallerPrincipal().getName());
			return cdao.searchMeterReadingCaseInfo(installationId, read_dt, conn);

		}
		catch (ConstraintException ce)
		{
			objCtxt.setRollbackOnly();
			throw ce;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean",
				false, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
		finally
		{
			try
			{
				if (conn != null)
					conn.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Returnerar MeterReadingVO impregnerad med mätaruppgifter (måste annars
	 * returnera ett exception)
	 */
	public MeterReadingVO getInstMeasurandInfo(MeterReadingVO mrvo) throws Exception
	{
		// Fills mrvo with installation measurand data from InstallationDB and returns the DAO
		// result. On ApplicationException, earlier messages are kept and only empty normal and LL
		// messages get the cause; then a new plain ApplicationException built from toString is
		// thrown, so subclass types such as LogicException do not reach the caller.
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleSearchInstallationDAO cdao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			cdao = new OracleSearchInstallationDAO();

			cdao.setApplication("FOCUS");
			cdao.setUser(objCtxt.getCallerPrincipal().getName());
			return cdao.searchInstMeasurandInfo(mrvo, conn);
		}
		catch (ApplicationException ex)
		{
			// Only fill in the error messages if none have been set before.
			if (mrvo.getErrorMsg() == null || mrvo.getErrorMsg().equals(""))
				mrvo.setErrorMsg(ex.getMessage());
			if (mrvo.getErrorMsgLL() == null || mrvo.getErrorMsgLL().equals(""))
				mrvo.setErrorMsgLL(ex.getMessage());
			throw new ApplicationException(ex.toString());
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean",
				false, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
		finally
		{
			try
			{
				if (conn != null)
					conn.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Every call throws UnsupportedOperationException; mrvo is not read.
	 */
	public MeterReadingVO getMeasurandInfo(MeterReadingVO mrvo) throws Exception 
	{
		throw new UnsupportedOperationException("Method is deprecated and shouldn't be used anymore");
	}


	/**
     * Skapa Mätarställningobjekt i systemet.
     * 
     * @param mrvo
     *                        the meter reading to create
     */
	public void newMeterReading(MeterReadingVO mrvo)
		throws ConstraintException
	{
		// Delegates to the meter reading service. On ConstraintException the current transaction
		// is marked rollback-only before the exception goes on; any other exception is logged and
		// wrapped in EJBException.
		try
		{
			meterReadingService.newMeterReading(mrvo);
		}
		catch (ConstraintException ce)
		{
			objCtxt.setRollbackOnly();
			throw ce;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean",
				false, this.getClass().getName() + ": " + ce.getMessage());

			throw new EJBException(ce);
		}
	}
	/**
	 * Same as newMeterReading but without marking the transaction rollback-only, so a caller can
	 * catch the ConstraintException and carry on.
	 */
	public void newMeterReadingWithoutRollback(MeterReadingVO mrvo)
		throws ApplicationException {
		try
		{
			meterReadingService.newMeterReading(mrvo);
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}

	/*-------------------------------------------------------
	 *  Sparar en beräknad mätarställning
	 * --------------------------------------------------------*/

	public MeterReadingEstimationVO saveCalculateMeterReading(MeterReadingVO mrvo)
		throws Exception, ConstraintException
	{
		return meterReadingService.saveCalculatedMeterReading(mrvo);
	}

	/**
	 * Returns only the home and leaves creating the bean to the caller; a lookup failure becomes
	 * ClientException instead of the EJBException used by getCaseService.
	 */
	private CaseServiceHomeLocal getCaseServiceHome() throws ClientException
	{
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			CaseServiceHomeLocal caseServiceHome = (CaseServiceHomeLocal) hfty
				.lookUpLocalHome(CaseServiceHomeLocal.class,
					"java:comp/env/ejb/CaseServiceBeanLocal");

			return caseServiceHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.", "Applikationsfel", this
					.getClass().getName()
					+ ".getCaseServiceHome()", "KSS", hfe);

		}
	}

	/**
	 * Any failure, lookup or create, becomes a ClientException with an empty category, origin and
	 * system.
	 */
	protected CaseHandlingServiceLocal getCaseHandlingService() throws ApplicationException
	{
		try
		{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal) hFact
				.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,
					"java:comp/env/ejb/CaseHandlingServiceBeanLocal");
			return home.create();
		}
		catch (Exception e)
		{
			throw new ClientException(
				"Fel n\u00ef\u00bf\u00bdr FocusCaseServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}

	/**
	 * Same pattern as getCaseServiceHome, for the customer case service.
	 */
	private CustomerCaseServiceHomeLocal getCustomerCaseServiceHome() throws ClientException
	{
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			CustomerCaseServiceHomeLocal caseServiceHome = (CustomerCaseServiceHomeLocal) hfty
				.lookUpLocalHome(CustomerCaseServiceHomeLocal.class,
					"java:comp/env/ejb/CustomerCaseServiceBeanLocal");

			return caseServiceHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.", "Applikationsfel", this
					.getClass().getName()
					+ ".getCustomerCaseServiceHome()", "KSS", hfe);

		}
	}

	/**
	 * Only case types that WMSHandler does not report as WMS types are passed to the customer case
	 * service; for WMS types nothing happens. An EJBException is unpacked by ExceptionParser into
	 * the ApplicationException it carries.
	 */
	public void moveOwnerFromInstallation(CaseBeanData cbd) throws Exception
	{
		CustomerCaseServiceLocal ccsBean = null;

		try
		{
			if (!WMSHandler.getInstance().isWMSCaseType(cbd.getCaseTypeId()))
			{
				CustomerCaseServiceHomeLocal CustomerCaseServiceHome = getCustomerCaseServiceHome();

				ccsBean = CustomerCaseServiceHome.create();
				ccsBean.moveOwnerFromInstallation(cbd);
			}
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (javax.ejb.EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}

	/**
	 * Shorthand for the four-argument form with no referring case id and no cached case.
	 */
	public void updateTimeStamp(CaseAndTimeStampVO ctvo, String signature) throws Exception {
		updateTimeStamp(ctvo, signature, null, null);
	}
	/**
	 * Uppdatera tidstämpel
	 * 
	 * @param ctvo
	 *            (InstallationId, TimeStamp-id, ArendeId, ArendetypsId
	 * 
	 */
	public void updateTimeStamp(CaseAndTimeStampVO ctvo, String signature, String createdByCaseId, BaseCaseData createdByCase) throws Exception
	{
		// Sets one timestamp on a case by one of two routes. Non-WMS case types load the case's
		// timestamps through CaseService and set the timestamp dated today, with a case id
		// reference when createdByCaseId is given. WMS case types go through CaseHandlingService,
		// using the in-memory createdByCase or one of its related cases when one matches.
		CaseServiceLocal csBean = null;
		TimeStampBeanData objUpdateMe = null;
		DateFormat f = null;
		Date d = null;
		String d_txt = null;

		try
		{
			if (!WMSHandler.getInstance().isWMSCaseType(ctvo.getCaseTypeId()))
			{
				// Locale.setDefault changes the default locale of the whole JVM, not only this
				// call; the SHORT date format taken next then formats today's date in the sv_SE
				// style.
				Locale.setDefault(new Locale("sv", "SE"));
				f = DateFormat.getDateInstance(DateFormat.SHORT);

				d = new Date();
				d_txt = f.format(d);

				objUpdateMe = new TimeStampBeanData();
				objUpdateMe.setCaseId(ctvo.getCaseId());
				objUpdateMe.setCaseTypeId(ctvo.getCaseTypeId());

				CaseServiceHomeLocal caseServiceHome = getCaseServiceHome();
				csBean = caseServiceHome.create();
				objUpdateMe = csBean.getTimeStamp(objUpdateMe);

				// A non-blank createdByCaseId stores a reference to that case on the timestamp;
				// otherwise only signature and date are set.
				if(createdByCaseId != null && !createdByCaseId.trim().equals("")){
					csBean.setTimeStampCaseIdRef(ctvo.getTimeStampId(),
							signature, d_txt, createdByCaseId, objUpdateMe);					
				}
				else{
					csBean.setTimeStampValue(ctvo.getTimeStampId(),
							signature, d_txt, objUpdateMe);
				}
			}
			else
			{
				// WMS casehandling
				CaseHandlingServiceLocal caseService = getCaseHandlingService();
				BaseCaseData cachedCase = null;
				// The cached case is createdByCase itself when the ids match, otherwise its
				// related case with this id, which may be null.
				if (createdByCase != null)
				{
					if (ctvo.getCaseId().equals(createdByCase.getCaseId()))
					{
						cachedCase = createdByCase;
					}
					else
					{
						cachedCase = (BaseCaseData) createdByCase.getRelatedCase(ctvo.getCaseId());
					}
				}
				// Without a cached case the timestamp is set directly by ids with the current
				// time. With one, only the latest timestamp of this type is set, and only when it
				// exists and has no date yet, so an already dated timestamp is left as it is.
				if (cachedCase == null)
				{
					caseService.fastSetTimestamp(ctvo.getCaseId(), ctvo.getCaseTypeId(), ctvo
						.getTimeStampId(), signature, new Date());
				}
				else
				{
					TimestampData tsData = cachedCase.getTimestampList()
						.getLatestTimestampOfType(ctvo.getTimeStampId());
					if (tsData != null && tsData.getTimestampDate() == null)
					{
						caseService.setTimestamp(cachedCase, tsData);
					}
				}
			}
		}
		catch (ApplicationException ce)
		{
			throw ce;
		}
		catch (javax.ejb.EJBException ejbe)
		{
			// EJBException is unpacked into its ApplicationException; other non-application
			// exceptions become EJBException.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}

	/**
	 * Spara en mätarställning i systemet
	 * 
	 * 
	 * @param mrVO
	 *            the imported meter reading
	 * @param sendReadingToEDMS
	 *            whether the reading is sent to EDMS
	 * 
	 */
	public MeterReadingVO saveMeterReading(MeterReadingVO mrVO, boolean sendReadingToEDMS)
		throws ConstraintException, BackendException
	{
		// Delegates to the meter reading service; ConstraintException and BackendException pass
		// unchanged and anything else becomes ClientException.
		try
		{
			mrVO = meterReadingService.saveImportedMeterReading(mrVO, sendReadingToEDMS);
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (BackendException ce)
		{
			throw ce;
		}
		catch (Exception hfe)
		{
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr m\u00ef\u00bf\u00bdtarst\u00ef\u00bf\u00bdllning skulle sparas.",
				"Applikationsfel", this.getClass().getName() + ".saveMeterReading()", "KSS",
				hfe);
		}

		return mrVO;
	}

	/**
	 * Uppdatera ärenden med information om förbrukningen.
	 * 
	 * 
	 * @param mrVO
	 *            Contains all information about register, readings, consumption.
	 */
	public Collection updateCases(MeterReadingVO mrVO) throws ApplicationException
	{
		// updateCases and updateCasesInTheSameTX run the same logic in performUpdateCases; only
		// updateCases returns the changed cases.
		return performUpdateCases(mrVO);
	}

	public void updateCasesInTheSameTX(MeterReadingVO mrVO) throws ApplicationException
	{
		performUpdateCases(mrVO);
	}

	/**
	 * Updates the cases on a reading's installation. Each case and timestamp row found for the
	 * read date is passed to the meter reading service, which adds the cases it changed to
	 * updatedCases. If none of those is of type 232, timestamp "25" is set on every open case of
	 * type 232 on the installation. Any failure marks the transaction rollback-only.
	 */
	private Collection performUpdateCases(MeterReadingVO mrVO) throws ApplicationException
	{
		Collection col = null;
		Vector installationsTimestamps = null;

		BaseCaseData createdByCase = mrVO.getCreatedByCase();
		Collection<CaseBeanData> updatedCases = new ArrayList<CaseBeanData>();

		try
		{
			// The signer is the caller; a null principal, or "guest" in any case, becomes "focus",
			// which also fills an empty external system name.
			String sign = objCtxt.getCallerPrincipal().getName();

			if (sign == null || sign.equalsIgnoreCase("guest"))
				sign = "focus";

			if (mrVO.getExternalSystemName() == null || mrVO.getExternalSystemName().equals(""))
				mrVO.setExternalSystemName(sign);

			// Without a read date no cases are looked up and the loop below does nothing.
			if (mrVO.getReadDt() != null && !mrVO.getReadDt().equals(""))
			{
				col = getMeterReadingCaseInfo(mrVO.getInstallationId(), mrVO.getReadDt());
				installationsTimestamps = (Vector) col;
			}

			if (installationsTimestamps == null)
				installationsTimestamps = new Vector();

			InstallationServiceLocal instService = getInstallationservice();
			InstallationBeanData instData = null;
			instData = instService.getInstallation(mrVO.getInstallationId(), mrVO
					.getNetwork());
			// check whether the installation is an AMM installation
			boolean ammInst = AmmUtil.isAmmInstallation(instData);         
			String meterChangeCaseDate = null;
			// For AMM installations the date of the newest case of type 157 with status "2" is
			// read; the search is ordered by case_date descending and the loop stops after the
			// first element.
			if( ammInst == true ){ 
                                // Get the latest case of type 157 with status 2
				CaseBeanData searchCBD = new CaseBeanData();
				searchCBD.setIInstallationId(mrVO.getInstallationId());
				searchCBD.setCaseTypeId(String.valueOf(157));
				searchCBD.setStatusId("2");
				Collection caseColl = getCaseService().searchCase(searchCBD," case_date desc");
				if (caseColl.size() > 0) {
					for( Iterator it = caseColl.iterator(); it.hasNext();) {
						searchCBD = ((CaseBeanData) it.next());
						meterChangeCaseDate = KSSUtil.formatDate(KSSUtil
								.formatStringToDate(searchCBD.getCaseDate()));
                                                // Only the latest case is used
						break;
					}
				}
			}    

			for (int i = 0; i < installationsTimestamps.size(); i++)
			{

				CaseAndTimeStampVO cst = (CaseAndTimeStampVO) installationsTimestamps
					.elementAt(i);

				CaseBeanData cbd = new CaseBeanData();
				cbd.setCaseId(cst.getCaseId());
				cbd.setCaseTypeId(cst.getCaseTypeId());
				// The case date from the timestamp row gets the current time of day added before
				// it is set on the case.
				Date caseDate = DateUtil.parseSimpleDate(cst.getCaseDate());
				caseDate = DateUtil.addCurrentTimeToDate(caseDate);
				cbd.setCaseDateTime(caseDate);
				cbd.setCaseReasonId(cst.getCaseReasonId());
				cbd.setIInstallationId(mrVO.getInstallationId());
				cbd.setINetwork(mrVO.getNetwork());

				// The external read-by signature is preferred over the external system name.
				String signature = (mrVO.getExternalReadBySign() != null && !mrVO
					.getExternalReadBySign().equals("")) ? mrVO.getExternalReadBySign() : mrVO
					.getExternalSystemName();

				meterReadingService.setTimeStampBasedOnReading(cst, cbd, signature, mrVO,
					createdByCase, updatedCases, ammInst);

			}
			
                        /*
			 * Setting Timestamp=25 for WMS Case Type 232,
			 * when a MeterReading is imported
			 */
			if (mrVO != null && !mrVO.getInstallationId().equals("")
					) {

				boolean isControlMeterReadingCaseUpdated = false;

				for (Object r : updatedCases) {
					CaseBeanData caseData = (CaseBeanData) r;
					if (String.valueOf(232).equals(caseData.getCaseTypeId())) {
						isControlMeterReadingCaseUpdated = true;
					}
				}
				
				// If no case of type 232 has been updated
				if (!isControlMeterReadingCaseUpdated) {
	
				// Find cases of type 232 whose status is not 4 or 3
					Collection resultCasesAll = new ArrayList();
		
					// Open means a status other than "4" and "3". Each found case is loaded in
					// full with GetCaseDataCommand, then SetTimestampOnCasesCommand sets timestamp
					// "25" on all of them in one command; the commands are created through
					// WMSEJBCommandBase with this bean's context.
					FindCaseCommand findCaseCommand = (FindCaseCommand) WMSEJBCommandBase.
						getInstance(FindCaseCommand.class,objCtxt);
					findCaseCommand.setInstallationId(mrVO.getInstallationId());
					findCaseCommand.setCaseTypeId(new Integer(232));
					findCaseCommand.setCaseStatusNotIn("4,3");
					findCaseCommand = (FindCaseCommand) findCaseCommand.execute();
					Collection resultCases = findCaseCommand.getResultCases();
		
					for (Iterator it = resultCases.iterator(); it.hasNext();) 
					{
						BaseSearchCaseData cbd = (BaseSearchCaseData) it.next();
						
						GetCaseDataCommand getCaseDataCommand = (GetCaseDataCommand)WMSEJBCommandBase.
						getInstance(GetCaseDataCommand.class, objCtxt);
		                getCaseDataCommand.setCaseId(cbd.getCaseId());
		                getCaseDataCommand = (GetCaseDataCommand) getCaseDataCommand.execute();
				        resultCasesAll.add(getCaseDataCommand.getCaseData());
					}
			
	
				// Set Timestamp "25" on the found Cases
					SetTimestampOnCasesCommand setTimestampOnCasesCommand = (SetTimestampOnCasesCommand) WMSEJBCommandBase.
						getInstance(SetTimestampOnCasesCommand.class, objCtxt);
					setTimestampOnCasesCommand.setCases(resultCasesAll);
					setTimestampOnCasesCommand.setTimestampId("25");
					setTimestampOnCasesCommand = (SetTimestampOnCasesCommand) setTimestampOnCasesCommand.execute();
				}
				// With a non-empty installation id this returns the changed cases; the empty list
				// at the end of the method is reached only when the id is empty.
				return updatedCases;
			}

		}
		catch (ApplicationException ce)
		{
			// Both handlers mark the transaction rollback-only; ApplicationException is rethrown
			// and anything else becomes ClientException.
			objCtxt.setRollbackOnly();
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean","Method- updateCases"+
                                 "Unexpected - transaction marked for ROLLBACK!", ce);
			throw ce;
		}
		catch (Exception hfe)
		{
			objCtxt.setRollbackOnly();
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean",
				false, hfe);
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr \u00ef\u00bf\u00bdrenden skulle updateras.",
				"Applikationsfel", this.getClass().getName() + ".doSaveMeterReading()", "KSS",
				hfe);
		}
		return new ArrayList();
	}

	/*
     * Sparar en importerad mätarställning utan rollback och utan ny
     * transaktion; saveAfterSentToEMDS används inte.
     */ 
	public MeterReadingVO saveMeterReadingWithoutRollback(MeterReadingVO mrVO,
		boolean saveAfterSentToEMDS) throws ApplicationException, ClientException {
		return meterReadingService.saveImportedMeterReadingWithoutRollbackAndNoNewTx(mrVO);
	}

	/**
	 * This overload and saveMeterReadingWoRollbackAndNoNewTx call the same service method as the
	 * two-argument form, so all three behave alike.
	 */
	public MeterReadingVO saveMeterReadingWithoutRollback(MeterReadingVO mrVO)
		throws ApplicationException, ClientException
	{
		return meterReadingService.saveImportedMeterReadingWithoutRollbackAndNoNewTx(mrVO);
	}

	public MeterReadingVO saveMeterReadingWoRollbackAndNoNewTx(MeterReadingVO mrVO)
		throws ApplicationException, ClientException
	{
		return meterReadingService.saveImportedMeterReadingWithoutRollbackAndNoNewTx(mrVO);
	}


	public void saveVolumesMeterReadingWithoutRollback(MeterReadingVO mrVO)
		throws ConstraintException, ClientException
	{
		try
		{
			// Calls doSaveVolumeReading with rollback true, which stores through
			// newVolumeReadingWithoutRollback; the two debug lines log the elapsed time in
			// seconds. ConstraintException passes unchanged and other failures become
			// ClientException.
			long start = System.currentTimeMillis();
			BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean",
				true, " saveVolumesMeterReadingWithoutRollback 1 "
					+ ((System.currentTimeMillis() - start) / 1000.0) + " sekunder.");
			doSaveVolumeReading(mrVO, true);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean",
				true, " saveVolumesMeterReadingWithoutRollback 2 "
					+ ((System.currentTimeMillis() - start) / 1000.0) + " sekunder.");
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (Exception hfe)
		{
			throw new ClientException(
				"Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr m\u00ef\u00bf\u00bdtarst\u00ef\u00bf\u00bdllning skulle sparas i egen transaktion.",
				"Applikationsfel", this.getClass().getName()
					+ ".saveVolumesMeterReadingWithoutRollback()", "DOCUS", hfe);
		}
	}

    /**
     * Method to save the imported meterReadings in the database
     */
    public CompositeImport saveImportMeterReadings(CompositeImport ci)
            throws Exception, ConstraintException {
        // Saves the meter readings carried by ci. For each row the case id is refreshed first;
        // rows marked to be ignored count as correct, rows with create-control-reading "1" get a
        // control reading case, and the rest are saved through imBean, with the force flag "1"
        // turning validation off. A failing row counts as correct when a reading for it already
        // exists on its read date, otherwise it is returned as an error.
        MeterReadingVO mrVO = null;
        Vector errorRows = new Vector();
        ImportsDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        Connection caseConn = null;
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;
        OracleSearchInstallationDAO instDAO = new OracleSearchInstallationDAO();
        ImportsManagerHomeLocal importsManagerHome = null;
        ImportsManagerLocal imBean = null;
        String readingSignature = "";
        CompositeImportError errors = new CompositeImportError();
        int errorCounter = 0;
        int totalCounter = 0;
        int correctCounter = 0;
        ReadingCasesServiceHomeLocal readingHome = null;
        ReadingCasesServiceLocal readingBean = null;


        try {
            Vector items = ci.getMeterReadings();
            totalCounter = items.size();


            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            iHome = (InstallationServiceHomeLocal) hFact
                    .lookUpLocalHome(
                            InstallationServiceHomeLocal.class,
                            "java:comp/env/ejb/InstallationServiceBeanLocal");
            iBean = iHome.create();

            readingHome = (ReadingCasesServiceHomeLocal) hFact
                    .lookUpLocalHome(ReadingCasesServiceHomeLocal.class,
                            "java:comp/env/ejb/ReadingCasesServiceBeanLocal");
            readingBean = readingHome.create();

            importsManagerHome = (ImportsManagerHomeLocal) hFact
                    .lookUpLocalHome(ImportsManagerHomeLocal.class,
                            "java:comp/env/ejb/ImportsManagerBeanLocal");
            imBean = importsManagerHome.create();

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            caseConn = connFty.getConnection("ArendeDB");


            dao = new OracleImportsDAO();
            // The control reading check statement is prepared on the ArendeDB connection and
            // released in finally before both connections are closed.
            dao.initializeControlReadingCaseCheckStatement(caseConn);

            // One controller for the caller is built for the whole run and records actions for
            // each saved installation.
            ElegansController elegans = ElegansControllerFactory
                    .getDefaultController(
                            objCtxt.getCallerPrincipal().getName());
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");


            for (int i = 0; i < items.size(); i++) {
                mrVO = (MeterReadingVO) items.elementAt(i);
                BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean", true, (i + 1) + " " + mrVO.getInstallationId());
                readingSignature = mrVO.getExternalSystemName();

                try {
                    // getCreateControlReading() and getDoForce() must not return null, since
                    // equals is called on them.
                    mrVO.setCaseId(dao.getControlReadingCaseIdIfExistsCaseWithTimestamp26(mrVO.getInstallationId()));

                    if (mrVO.isIgnoreMeterReading()) {
                        correctCounter++;
                    } else if (mrVO.getCreateControlReading().equals("1")) {
                        // skapa kontrollavläsning
                        InstallationBeanData installation = new InstallationBeanData();
                        installation.setIInstallationId(mrVO
                                .getInstallationId());
                        // The row's error message is passed to the new control reading case, and
                        // the new case id is stored on the row as its copy case id.
                        CompositeReadingCaseVO compositeReadingCaseVO = readingBean
                                .createControlReadingCaseForInstallation(
                                        installation, mrVO.getErrorMsg());
                        mrVO.setCopyCaseId(compositeReadingCaseVO.getCaseData()
                                .getCaseId());
                        correctCounter++;
                    } else {
                        // AMM installations are not imported from this file type;
                        // with the force flag a note is created before rejecting
                        if (ci.getFileTypeId() == 110
                                && checkIfAMMInstallationId(mrVO
                                .getInstallationId())) {
                            // For file type 110 an AMM installation is refused; with the force
                            // flag a note explaining the refusal is written first, and the row
                            // still fails with the AMM message.
                            if (mrVO.getDoForce().equals("1")) {
                                createNoteForAMMInstallation(mrVO);
                            }
                            throw new LogicException(
                                    createErrorMsgForAMM(mrVO));
                        }

                        // Forced rows skip validation through the ignore flag "Y"; after the save
                        // the controller stores actions for the installation.
                        if (mrVO.getDoForce().equals("1")) { // force flag: save the reading without validation
                            mrVO.setIgnoreValidation("Y");
                            imBean.saveMeterReadingWithoutRollback(mrVO);
                            elegans.saveActionsOnInstallations(mrVO
                                    .getInstallationId(), null);
                            correctCounter++;


                        } else {
                            instDAO.searchInstMeasurandInfo(mrVO, conn);
                            getMeasurandInfo(mrVO);
                            imBean.saveMeterReadingWithoutRollback(mrVO);
                            elegans.saveActionsOnInstallations(mrVO
                                    .getInstallationId(), null);
                            correctCounter++;

                            try {
                                if (mrVO.getMeasurandId() != null
                                        && !mrVO.getMeasurandId().equals("")) {
                                    mrVO.setAnnualConsumption(iBean
                                            .getLatestAnnualConsumption(mrVO
                                                    .getMeasurandId()));
                                }
                                if (mrVO.getMeasurandIdLL() != null
                                        && !mrVO.getMeasurandIdLL().equals("")) {
                                    mrVO.setAnnualConsumptionLL(iBean
                                            .getLatestAnnualConsumption(mrVO
                                                    .getMeasurandIdLL()));
                                }
                            } catch (DataNotFoundException oe) {
                                // We do nothing, there could be a lot of
                                // installations without reading
                            }
                        }
                    }

                } catch (Exception ce) {
                    try {
                        instDAO.searchInstMeasurandInfo(mrVO, conn);
                        getMeasurandInfo(mrVO);
                        try {
                            if (mrVO.getMeasurandId() != null
                                    && !mrVO.getMeasurandId().equals("")) {
                                mrVO.setAnnualConsumption(iBean
                                        .getLatestAnnualConsumption(mrVO
                                                .getMeasurandId()));
                            }
                            if (mrVO.getMeasurandIdLL() != null
                                    && !mrVO.getMeasurandIdLL().equals("")) {
                                mrVO.setAnnualConsumptionLL(iBean
                                        .getLatestAnnualConsumption(mrVO
                                                .getMeasurandIdLL()));
                            }
                        } catch (DataNotFoundException oe) {
                            BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, oe);
                        }
                    } catch (Exception ae) {
                        // Installation not found or something
                        mrVO.setErrorMsg(ae.getMessage());
                    }
                    // A failed row with an existing reading on its read date counts as correct;
                    // otherwise it is added to the errors.
                    if (!meterReadingService.meterReadingExists(mrVO,
                            mrVO.getReadDt())) {
                        errorRows.addElement(mrVO);
                        errorCounter++;
                    } else {
                        correctCounter++;
                    }
                }
            }
            // Total is the number of rows, e.g. 20 rows with 2 errors give 18 correct when every
            // row reaches one of the counters.
            errors.setNrOfCorrect(correctCounter);
            errors.setNrOfErrors(errorCounter);
            errors.setTotal(totalCounter);
            errors.setErrors(errorRows);
            ci.setImportError(errors);
            return ci;

        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception ex) {
            // Other exceptions are replaced by a plain Exception carrying the cause's toString.
            throw new Exception(ex.toString());
        } finally {
            try {
                if (dao != null) {
                    dao.closeControlReadingCaseCheckStatement();
                }
            } catch (Exception e) {

            }
            try {
                if (caseConn != null) {
                    caseConn.close();
                }
            } catch (Exception x) {

            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception x) {

            }
        }
    }

    public boolean meterReadingExcist(String measurandId, String readDt)
            throws Exception, ConstraintException {
        // Every call throws UnsupportedOperationException.
        throw new UnsupportedOperationException(
                "ImportManagerBean.meterReadinExcist()");
    }

    public MeterReadingVO getLatestMeterReading(MeterReadingVO mrvo)
            throws Exception, ConstraintException {
        return meterReadingService.getLatestMeterReading(mrvo);

    }

    public MeterReadingVO getLatestVolumeReading(MeterReadingVO mrvo)
            throws Exception, ConstraintException {
        MeasurandDAO dao = null;
        try {
            // The DAO fills mrvo in place, so the same object is returned; ConstraintException
            // passes and other failures become a plain Exception from toString.
            dao = SimpleContainer
                    .getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            dao.getLatestVolumeReading(mrvo);

            return mrvo;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception ex) {
            throw new Exception(ex.toString());
        }
    }

    public MeterReadingVO ownerChange(MeterReadingVO mrvo) throws Exception,
            ConstraintException {
        MeasurandDAO dao = null;
        try {
            // Returns the start reading the DAO finds for the installation in mrvo, with the same
            // exception handling as getLatestVolumeReading.
            dao = SimpleContainer
                    .getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            return dao.getStartMeterReadingByInstallationId(mrvo);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception ex) {
            throw new Exception(ex.toString());
        }
    }

    /**
     * Method to save the imported meterReadings in the database
     */
    public Vector forceVolumes(Vector meterReadings)
            throws ApplicationException {
        // Saves a list of volume readings chosen to be forced, through a local reference to this
        // bean. Only rows with a non-empty meter reading reach the save; other rows and failed
        // saves are paired with a VolumesVO for their error text. Unexpected failures mark the
        // transaction rollback-only and end the run as EJBException.
        MeterReadingVO mrVO = null;
        Vector errorRows = new Vector();
        ImportsDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleSearchInstallationDAO instDAO = new OracleSearchInstallationDAO();
        VolumesErrorVO volErrorVO = new VolumesErrorVO();
        VolumesVO volVO = new VolumesVO();
        ImportsManagerHomeLocal importsManagerHome = null;
        ImportsManagerLocal imBean = null;

        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            importsManagerHome = (ImportsManagerHomeLocal) hFact
                    .lookUpLocalHome(ImportsManagerHomeLocal.class,
                            "java:comp/env/ejb/ImportsManagerBeanLocal");
            imBean = importsManagerHome.create();

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleImportsDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            for (int i = 0; i < meterReadings.size(); i++) {
                mrVO = (MeterReadingVO) meterReadings.elementAt(i);
                // New result objects are made for each row, so entries in errorRows do not share
                // them.
                volErrorVO = new VolumesErrorVO();
                volVO = new VolumesVO();

                try {
                    if (mrVO.getMeterReading() == null
                            || mrVO.getMeterReading().equals("")) {

                        instDAO.searchInstMeasurandInfo(mrVO, conn);
                        getMeasurandInfo(mrVO);
                        volVO.setErrorMsg(mrVO.getErrorMsg());
                        volErrorVO.setMeterReadingVO(mrVO);
                        volErrorVO.setVolumeVO(volVO);
                        errorRows.addElement(volErrorVO);

                    } else {
                        imBean.saveMeterReadingWithoutRollback(mrVO);
                    }
                } catch (ApplicationException ce) {
                    instDAO.searchInstMeasurandInfo(mrVO, conn);
                    getMeasurandInfo(mrVO);
                    volVO.setErrorMsg(mrVO.getErrorMsg());
                    volErrorVO.setMeterReadingVO(mrVO);
                    volErrorVO.setVolumeVO(volVO);
                    errorRows.addElement(volErrorVO);
                }
            }
            return errorRows;
        } catch (ConstraintException ce) {
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, ce);
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Unlike the other lookups, any failure returns null instead of throwing.
     */
    private ContractServiceLocal getContractService() {
        try {

            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            ContractServiceHomeLocal home = (ContractServiceHomeLocal) hFact
                    .lookUpLocalHome(ContractServiceHomeLocal.class,
                            "java:comp/env/ejb/ContractServiceBeanLocal");
            ContractServiceLocal bean = home.create();
            return bean;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Creates work order cases from import rows: per installation it creates a case of the
     * requested type, for type 223 under a new main case of type 222, and sets the timestamp that
     * sends the work order. Each installation gets one result entry, the case id on success or a
     * message. A null or empty list returns null.
     */
    public ImportWorkOrderOutputVO importWorkorders(List workorders) throws ApplicationException, RemoteException {
        if ((workorders != null) && (!workorders.isEmpty())) {
            ImportWorkOrderOutputVO output = new ImportWorkOrderOutputVO();
            List<ImportWorkOrderInputVO> inputs = new ArrayList<ImportWorkOrderInputVO>();
            BaseSearchCaseData caseFilter;
            Collection<WorkOrderGroup> workOrderGroups = CaseUtil.getAllWOGroupsFromCache();
            int correctErrands = 0;

            // The case type and, for type 223, all main case fields are read from the first row
            // only, so they apply to every row.
            String caseTypeId = ((ImportWorkOrderInputVO)workorders.get(0)).getCaseTypeId();

            InstallationMeterService installationMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
            ContractService contractService = ServiceProvider.getContractService();
            CustomerService customerService = ServiceProvider.getCustomerService();

            for (Object anInput : workorders) {
                ImportWorkOrderInputVO input = (ImportWorkOrderInputVO) anInput;
                // Rows without an installation are skipped and are not part of inputs or the
                // totals.
                if (StringUtil.isBlank(input.getInstallation())) continue;
                inputs.add(input);
                Vector installations;
                BaseTimestampData woCreationTs;
                CompositeMeter meter;
                InstallationBeanData installationBeanData = null;
                String mainCaseId = null;

                try {
                    InstallationBeanData searchInstallationBeanData = new InstallationBeanData();
                    searchInstallationBeanData.setIInstallationId(input.getInstallation());
                    InstallationServiceLocal service = getInstallationservice();
                    installations = service.getInstallationByInstallationId(searchInstallationBeanData);

                    // The installation must match exactly one record; otherwise, or when the
                    // lookup throws, the row gets "Installation not found".
                    if ((installations != null) && (installations.size() == 1)) {
                        installationBeanData = (InstallationBeanData) installations.get(0);
                        input.setInstallationStatus(installationBeanData.getIStatus());
                        input.setAddress(installationBeanData.getIStreet() + ", " + installationBeanData.getIPostAddress());
                    } else {
                        output.getResultList().put(input.getInstallation(), Lang.getText("Installation not found"));
                        continue;
                    }

                } catch (Exception e) {
                    output.getResultList().put(input.getInstallation(), Lang.getText("Installation not found"));
                    continue;
                }

                MainConnectionCase mainCase = null;
                // For type 223 each row gets its own main case of type 222, created in a new
                // transaction; a failure is swallowed and leaves mainCaseId null, which the next
                // check turns into a row error.
                if (caseTypeId.equals(String.valueOf(223))) {
                    try {
                        mainCase = (MainConnectionCase) CaseDataFactory.getInstance().getCaseData(222);
                        mainCase.setCaseDateTime(((ImportWorkOrderInputVO)workorders.get(0)).getCaseDate());
                        mainCase.setCaseReasonId(((ImportWorkOrderInputVO)workorders.get(0)).getCaseReasonId());
                        mainCase.setPerformerUnitId(((ImportWorkOrderInputVO)workorders.get(0)).getPerformerId());
                        mainCase.setWorkorderInformation(((ImportWorkOrderInputVO)workorders.get(0)).getComment());
                        mainCase.setProjectName(((ImportWorkOrderInputVO)workorders.get(0)).getProjectName());
                        mainCase.setProjectNo(((ImportWorkOrderInputVO)workorders.get(0)).getProjectNumber());
                        mainCase = (MainConnectionCase) getCaseHandlingService().updateOrCreateCaseInNewTX(mainCase);
                        mainCaseId = mainCase.getCaseId();
                    } catch (Exception e) {
                        // But in case there is error avoiding this step and trying to create a sub case. It might create standalone work order
                    }
                }

                if (input.getCaseTypeId().equals(String.valueOf(223)) &&
                        StringUtil.isBlank(mainCaseId)) {
                    putCustomerAndMeterData(installationBeanData, installationMeterService, contractService, customerService, input);
                    output.getResultList().put(input.getInstallation(), Lang.getText("Cannot create main installation changes case"));
                    continue;
                }

                try {

                    // An existing case of this type on the installation with a status other than 3
                    // or 4 stops the row, and the main case made for it is removed again.
                    caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
                    caseFilter.setCaseTypeId(caseTypeId);
                    caseFilter.setInstallationId(input.getInstallation());
                    caseFilter.setCaseStatusNotIn(String.valueOf("3") + "," + String.valueOf("4"));
                    Collection subCases = getCaseHandlingService().searchCase(caseFilter);
                    // avbryt om ärende redan finns för det installationen
                    if (!subCases.isEmpty()) {
                        putCustomerAndMeterData(installationBeanData, installationMeterService, contractService, customerService, input);
                        output.getResultList().put(input.getInstallation(), Lang.getText("Case with this type already exists on this delivery site"));
                        if (!StringUtil.isBlank(mainCaseId)) {
                            getCaseHandlingService().removeCase(mainCase);
                        }
                        continue;
                    }


                    // The case is saved twice in new transactions: first with case info "import",
                    // then with the description as case info, each save returning the stored case.
                    BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(Integer.valueOf(input.getCaseTypeId()));
                    caseData.setCaseDateTime(input.getCaseDate());
                    caseData.setMainCaseId(mainCaseId);
                    caseData.setInstallationInfo(installationBeanData);
                    caseData.setInstallationId(installationBeanData.getIInstallationId());
                    caseData.setNetwork(installationBeanData.getINetwork());
                    caseData.setCaseInfo("import");
                    // Set Project
                    caseData.setProjectName(input.getProjectName());
                    caseData.setProjectNo(input.getProjectNumber());
                    caseData.setCaseName(input.getDescription());
                    caseData.setPerformerUnitId(input.getPerformerId());
                    caseData = (BaseCaseData) getCaseHandlingService().updateOrCreateCaseInNewTX(caseData);

                    // Set Description
                    caseData.setCaseInfo(input.getDescription());
                    caseData = (BaseCaseData) getCaseHandlingService().updateOrCreateCaseInNewTX(caseData);

                    // The timestamp that creates the work order is found through the group holding
                    // the row's work order type id; if several groups hold it, the last group
                    // checked wins, since the loop does not stop at a match.
                    Map<String, String> createWOTimestampMap = CaseUtil.getCreateWOTimestampMap(caseData.getCaseTypeId());
                    String ts = null;
                    for (WorkOrderGroup group : workOrderGroups) {

                        for (Integer integer : group.getWorkOrderIds()) {
                            long id = integer;
                            if (String.valueOf(id).equals(input.getWorkOrderTypeId())) {
                                ts = createWOTimestampMap.get(String.valueOf(group.getId()));
                            }
                        }
                    }
                    // With a timestamp, the performer, the work order type and, except for type
                    // 223, the comment are set on its latest instance, which is stored in a new
                    // transaction; the result entry is the case id.
                    if (ts != null) {
                        woCreationTs = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(ts);
                        woCreationTs.setPerformerUnitId(input.getPerformerId());

                        if(!input.getCaseTypeId().equals(String.valueOf(223))) {
                            woCreationTs.setComment(input.getComment());
                        }
                        woCreationTs.setWorkOrderTypeId(Long.valueOf(input.getWorkOrderTypeId()));
                        getCaseHandlingService().setTimestampInNewTransaction(caseData, woCreationTs);
                        output.getResultList().put(input.getInstallation(), caseData.getCaseId());
                        correctErrands++;
                    } else {
                        // Without a timestamp the row fails with "Cannot send wo." after customer
                        // and meter number are added for display, and the main case is removed.
                        input.setCustomer(caseData.getCustomerInfo().getCLastName() + "" + caseData.getCustomerInfo().getCFirstName());
                        meter = installationMeterService.getLatestInstMeter(installationBeanData.getIInstallationId(), installationBeanData.getINetwork());
                        if (meter != null && meter.getMeterBeanData() != null) {
                            input.setMeterNo(meter.getMeterBeanData().getMMeterNo());
                        }
                        output.getResultList().put(input.getInstallation(), Lang.getText("Cannot send wo."));
                        if (!StringUtil.isBlank(mainCaseId)) {
                            getCaseHandlingService().removeCase(mainCase);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while creating the sub case fills customer and meter data,
                    // stores the message as the result, and removes the main case.
                    putCustomerAndMeterData(installationBeanData, installationMeterService, contractService, customerService, input);
                    output.getResultList().put(input.getInstallation(), ex.getMessage());
                    if (!StringUtil.isBlank(mainCaseId)) {
                        getCaseHandlingService().removeCase(mainCase);
                    }
                }
            }
            // Errors are inputs minus successes, e.g. 10 rows with installations and 7 cases sent
            // give 3 errors and total 10.
            output.setErrorNumber(inputs.size() - correctErrands);
            output.setTotalNumber(inputs.size());
            output.setInputs(inputs);
            return output;
        } else {
            return null;
        }

    }

  /**
   * Best-effort display data for a failed row: the latest meter number and the current customer's
   * name, last name then first name; each lookup ignores its own failure.
   */
  private void putCustomerAndMeterData(InstallationBeanData installationBeanData, InstallationMeterService installationMeterService, ContractService contractService, CustomerService customerService, ImportWorkOrderInputVO input)  {
    try{
      CompositeMeter meter = installationMeterService.getLatestInstMeter(installationBeanData.getIInstallationId(),installationBeanData.getINetwork());
      if(meter!=null && meter.getMeterBeanData()!=null) input.setMeterNo(meter.getMeterBeanData().getMMeterNo());
    }catch (Exception e){
      // ignore
    }
        
    try{
      ContractVO contractVO = contractService.getLatestContract(installationBeanData.getIInstallationId(),installationBeanData.getINetwork());
      CustomerBeanData filter = new CustomerBeanData();
      filter.setCCustomerId(contractVO.getCustomerId());
      filter = customerService.getCustomer(filter);
      input.setCustomer(filter.getCLastName() + " " + filter.getCFirstName());
    }catch(Exception e){
      // ignore
    }

  }
  
  
  /**
   * The lifecycle callbacks have nothing to release, since connections are opened and closed
   * inside each method.
   */
  public void ejbActivate() throws EJBException
  {
  }

  public void ejbPassivate() throws EJBException
  {
  }
  
  public void ejbRemove() throws EJBException
  {
  }

  
  /**
   * The container calls this before any business method; objCtxt then supplies the caller
   * principal and rollback marking.
   */
  public void setSessionContext(SessionContext sessionContext) throws EJBException
  {
    objCtxt = sessionContext;
  }
    
  public void saveVolumeReading(MeterReadingVO mrVO) throws ConstraintException, ClientException
  {
    try
    {
      // Calls doSaveVolumeReading with rollback false, which stores through newVolumeReading and
      // so marks the transaction rollback-only on ConstraintException.
      long start = System.currentTimeMillis();
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " saveVolumeReading 1 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
      doSaveVolumeReading(mrVO, false);
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " saveVolumeReading 2 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
    }
    catch(ConstraintException ce)
    {
      throw ce;
    }
    catch(Exception hfe)
    {
      throw new ClientException ("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr volym skulle sparas.", "Applikationsfel", getClass().getName() + ".saveVolumeReading()", "KSS",hfe);
    }
  }
  
  /**
   * Stores a volume reading and then acts on the installation's cases for the reading's from date.
   * The rollback flag picks the store method: true uses newVolumeReadingWithoutRollback, false
   * uses newVolumeReading. Afterwards each found case of a listed type may get its timestamp, and
   * some types also trigger a controller action; with no cases the controller stores the reading.
   */
  private void doSaveVolumeReading(MeterReadingVO mrVO, boolean rollback) throws ConstraintException, ClientException
  {
    String signature = "";

    try
    {
      long start = System.currentTimeMillis();
      Vector  installationsTimestamps = null;
      
      MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 1 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
      // An empty installation id with a non-empty external system id is resolved through
      // SearchInstallationDAO, validating the external id when the reading asks for it; such rows
      // get meter reason "M", and reading type "0" when it was empty. Neither id may be null.
      if (mrVO.getInstallationId().equals("") && (!mrVO.getExternalSystemId().equals("")))
      {
        SearchInstallationDAO cdao = null;
        
        try
        {
          cdao = SimpleContainer.getObject(SearchInstallationDAO.class);
          cdao.setApplication("FOCUS");
          cdao.setUser(objCtxt.getCallerPrincipal().getName());

          if (mrVO.isValidateExternalId())
            cdao.populateInstallationIdForExternalId(mrVO, true);
          else
            cdao.populateInstallationIdForExternalId(mrVO, false);

          BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 2 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
          // Set the fix reason  
          mrVO.setMeterReason("M");
          
          if (mrVO.getIdReadingType() != null && mrVO.getIdReadingType().equals(""))
            mrVO.setIdReadingType("0");        
        }
        catch(LogicException le)
        {
          // LogicException passes unchanged, other ApplicationExceptions are rebuilt from
          // toString, and anything else becomes EJBException.
          throw le;
        }
        catch(ApplicationException ex)
        {
          throw new ApplicationException(ex.toString());
        } 
        catch(Exception ce)
        {
          BaseLogHandler.debug(ImportsManagerBean.class.getName(), false, getClass().getName() + ": " + ce.getMessage());
          throw new EJBException(ce);
        }
      }
    
      // Without an installation id at this point the reading cannot be stored, and
      // ParameterException names the external id.
      if ((mrVO.getInstallationId() == null) || (mrVO.getInstallationId().equals("")) )
        throw new ParameterException("Ingen anl\u00ef\u00bf\u00bdggning finns f\u00ef\u00bf\u00bdr extarnalid=" + mrVO.getExternalSystemId());
      
      if ((mrVO.getFromDt() != null) && (!mrVO.getFromDt().equals("")) )
      {
        // Case rows are looked up by the from date, not the read date.
        installationsTimestamps = (Vector)getMeterReadingCaseInfo(mrVO.getInstallationId(), mrVO.getFromDt());
      }     

      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 3 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
      getInstMeasurandInfo(mrVO);
      
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 4 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
      
      // A separate reading holding only the two measurand ids is filled, and its capacity,
      // constant and old readings are copied back onto mrVO.
      MeterReadingVO mrVOTmp = new MeterReadingVO();     
      
      mrVOTmp.setMeasurandId(mrVO.getMeasurandId());    
      mrVOTmp.setMeasurandIdLL(mrVO.getMeasurandIdLL());
      
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 5 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
      getMeasurandInfo(mrVOTmp);
      
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 6 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
      mrVO.setCapacity(mrVOTmp.getCapacity());
      mrVO.setConstant(mrVOTmp.getConstant());
      mrVO.setOldMeterReading(mrVOTmp.getOldMeterReading());
      mrVO.setOldMeterReadingLL(mrVOTmp.getOldMeterReadingLL());
      mrVO.setOldReadDateTime(mrVOTmp.getOldReadDateTime());

      // The previous period check runs only when the reading asks for it.
      if (mrVO.isValidateFormerPeriod())
      {
        dao.checkVolymeReadingForPreviousPeriod(mrVO);
      }

      
      // With no LL counter number the NL reading becomes the normal reading; getCounterNoLL() and
      // getMeterReadingNL() must not return null.
      if ( (mrVO.getCounterNoLL().equals("")) && (!mrVO.getMeterReadingNL().equals("")) )
      {
        mrVO.setMeterReading(mrVO.getMeterReadingNL());
      }

      
      if (rollback)
      {
        newVolumeReadingWithoutRollback(mrVO);
        BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 7 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
      }
      else
      {
        newVolumeReading(mrVO);
        BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 8 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
      }

      // The read date is set from the from date after storing, so the case handling and the
      // controller below see the period start.
      if ((mrVO.getFromDt() != null) && !mrVO.getFromDt().equals(""))
        mrVO.setReadDateTime(DateUtil.parseSimpleDate(mrVO.getFromDt()));
      
      
      ElegansController elegans = ElegansControllerFactory.getDefaultController(objCtxt.getCallerPrincipal().getName());

      
      if ( (mrVO.getExternalSystemName() != null) && (!mrVO.getExternalSystemName().equals(""))  )
      {
        signature = mrVO.getExternalSystemName();
      }
      else
      {
        signature = objCtxt.getCallerPrincipal().getName();
      }
      // For each listed case type the timestamp is set only when the read date equals the case
      // date. Types 4 and 181 also move the owner first and then call commitDelSurveillance, types
      // 5 and 182 call creAndCommitDelSurveillance, and type 123 calls deleteMarketCustomer. Any
      // type not listed makes the controller store the reading, once per such case.
      if ( installationsTimestamps == null || installationsTimestamps.isEmpty())
      {
        elegans.saveMeterReading(mrVO);
      }
      else
      {
        for (int i=0; i< installationsTimestamps.size(); i++)
        {
          CaseAndTimeStampVO cst = (CaseAndTimeStampVO)installationsTimestamps.elementAt(i);
          CaseBeanData cbd = new CaseBeanData();
          cbd.setCaseId(cst.getCaseId());
          cbd.setCaseTypeId(cst.getCaseTypeId());

          // Convert string to date.
          Date caseDate = DateUtil.parseSimpleDate(cst.getCaseDate());
          // Add the current time stamp to the caseDate
          caseDate = DateUtil.addCurrentTimeToDate(caseDate);
          cbd.setCaseDateTime(caseDate);
          cbd.setIInstallationId(mrVO.getInstallationId());
          cbd.setINetwork(mrVO.getNetwork());

            if ((cst.getCaseTypeId().equals("4")) || (cst.getCaseTypeId().equals(String.valueOf(181))))
            {
              cbd.setParentCaseId(cst.getCaseId());
              if(mrVO.getReadDt().equals(cbd.getCaseDate())) {
                 moveOwnerFromInstallation(cbd);
                 updateTimeStamp(cst, signature);
              }
              elegans.commitDelSurveillance(cbd); 
            }
            else if ((cst.getCaseTypeId().equals("5")) || (cst.getCaseTypeId().equals(String.valueOf(182))))
            {
              cbd.setParentCaseId(cst.getCaseId());
              if(mrVO.getReadDt().equals(cbd.getCaseDate())) updateTimeStamp(cst, signature);
              elegans.creAndCommitDelSurveillance(cbd);
            }
            else if ( (cst.getCaseTypeId().equals("123")) )
            {
              cbd.setParentCaseId(cst.getCaseId());
              if(mrVO.getReadDt().equals(cbd.getCaseDate())) updateTimeStamp(cst, signature);
              elegans.deleteMarketCustomer(cbd);
            }
            else if ((cst.getCaseTypeId().equals("6"))  || (cst.getCaseTypeId().equals(String.valueOf(183))))
            {
              cbd.setParentCaseId(cst.getCaseId());
              if(mrVO.getReadDt().equals(cbd.getCaseDate())) updateTimeStamp(cst, signature);
            }
            else if ((cst.getCaseTypeId().equals("237"))  || (cst.getCaseTypeId().equals(String.valueOf(237))))
            {
              cbd.setParentCaseId(cst.getCaseId());
              if(mrVO.getReadDt().equals(cbd.getCaseDate())) updateTimeStamp(cst, signature);
            }
            else if ((cst.getCaseTypeId().equals("7"))  || (cst.getCaseTypeId().equals(String.valueOf(187))) )
            {
              cbd.setParentCaseId(cst.getCaseId());
              if(mrVO.getReadDt().equals(cbd.getCaseDate())) updateTimeStamp(cst, signature);
            }
            else if ((cst.getCaseTypeId().equals("16")) || (cst.getCaseTypeId().equals(String.valueOf(186))))
            {
              cbd.setParentCaseId(cst.getCaseId());
              if(mrVO.getReadDt().equals(cbd.getCaseDate())) updateTimeStamp(cst, signature);
            }
            else if ( (cst.getCaseTypeId().equals("15")) || (cst.getCaseTypeId().equals(String.valueOf(184))) )
            {
              cbd.setParentCaseId(cst.getCaseId());
              if(mrVO.getReadDt().equals(cbd.getCaseDate())) updateTimeStamp(cst, signature);
            }
            else
            {
              elegans.saveMeterReading(mrVO);
            }
        }
      }
      
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 9 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
    }
    catch(ConstraintException ce)
    {
      throw ce;
    }
    catch(Exception hfe)
    {
      // Any failure other than ConstraintException becomes ClientException.
      throw new ClientException ("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr volym skulle sparas.", "Applikationsfel", getClass().getName() + ".saveVolumeReading()", "KSS",hfe);
    }
  }

  /**
   * Unlike newVolumeReading, a ConstraintException is passed on without marking the transaction
   * rollback-only; other failures become EJBException.
   */
  public void newVolumeReadingWithoutRollback(MeterReadingVO mrvo) throws ApplicationException
  {
    try
    {
      doNewVolumeReading(mrvo);
    }
    catch(ConstraintException ce)
    {
      throw ce;
    }
    catch (Exception ce)
    {
      throw new javax.ejb.EJBException(ce);
    }
  } 

  /**
   * Stores the reading through the MeasurandDAO from SimpleContainer, with the caller as user and
   * "Focus" as application; the InstallationDB connection opened here is closed in finally.
   */
  private void doNewVolumeReading(MeterReadingVO mrvo) throws ApplicationException
  {
    ConnectionFactory connFty = null;
    Connection inst_conn = null;
    MeasurandDAO mdao = null; 
    
    try
    {
      connFty = ConnectionFactory.getFactory();
      inst_conn = connFty.getConnection("InstallationDB");
      
      mdao = SimpleContainer.getObject(MeasurandDAO.class);  
      mdao.setUser(objCtxt.getCallerPrincipal().getName()); 
      mdao.setApplication("Focus");
      
      mdao.newVolumeReading(mrvo);
    }
    catch(ConstraintException ce)
    {
      throw ce;
    }
    catch (Exception ce)
    {
      throw new javax.ejb.EJBException(ce);
    }
    finally
    {
	    try
			{
	      if (inst_conn != null)
	        inst_conn.close();
	    } 
	    catch (Exception e) {}
	  }
  }
  
  
  /**
   * Searches measurands with the filter on an InstallationDB connection. A connection failure
   * becomes ClientException, EJBException is unpacked into its ApplicationException, and other
   * failures become EJBException.
   */
  public Collection searchInstMeasurand(InstMeasurandBeanData measData) throws ApplicationException
  {
    OracleSearchInstallationDAO dao = null;
    ConnectionFactory connFty = null;
    Connection conn           = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      
      dao = new OracleSearchInstallationDAO(); 
 
      return dao.searchInstMeasurand(measData, conn);
    }
    catch (ConnectionFactoryException cfe)
    {
      throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt anl\u00ef\u00bf\u00bdggningsdatabasen.", "Databas", getClass().getName() +"." +"searchInstMeasurandInfo()", "Anl\u00ef\u00bf\u00bdggningsdatabasen", cfe);
    }
    catch(EJBException ejbe)
    {
      ApplicationException appe = ExceptionParser.parse(ejbe);

      throw appe;
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), false, getClass().getName() + ": " + ce.getMessage());
      throw new javax.ejb.EJBException(ce);
    }
    finally
    {
      try
      {
        if (conn != null)
          conn.close();
      }
      catch (Exception ignore) {}
    }  
  }
  
  /**
   * DataNotFoundException passes unchanged, so callers such as getTariffInfo can treat a measurand
   * without consumption on its own; EJBException is unpacked and other failures become
   * EJBException.
   */
  public String getLatestAnnualConsumption(String measurandId) throws ApplicationException
  {
    MeasurandDAO dao = null;

    try
    {
      // Get the dao
      dao = SimpleContainer.getObject(MeasurandDAO.class);

      dao.setUser(objCtxt.getCallerPrincipal().getName()); // Get the caller principal
      dao.setApplication("Focus");
      
      measurandId = dao.getLatestAnnualConsumption(measurandId); 
      
      return measurandId;
    }	
    catch(DataNotFoundException dnfe)
    {
      throw dnfe;
    }
    catch(EJBException ejbe)
    {
      ApplicationException appe = ExceptionParser.parse(ejbe);

      throw appe;
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), false, getClass().getName() + ": " + ce.getMessage());
      throw new javax.ejb.EJBException(ce);
    }
  }  
  
  /**
   * ConstraintException is logged, marks the transaction rollback-only and is rethrown; other
   * failures become EJBException.
   */
  public void newVolumeReading(MeterReadingVO mrvo) throws ConstraintException
  {
    try
    {
      doNewVolumeReading(mrvo);
    }
    catch(ConstraintException ce)
    {
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, "ConstraintException in ImportsManagerBean.newVolumeReading: "+ce.toString());
      objCtxt.setRollbackOnly();
      throw ce;
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), false, getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }  
  
  /**
   * Looks up the product service and returns the product with that id; lookup, create and
   * not-found exceptions go to the caller, where getTariffInfo turns ObjectNotFoundException into
   * a message.
   */
  private ProductBeanData getProduct(String productId) throws	
                            HomeFactoryException, CreateException, ObjectNotFoundException, ApplicationException
  {
    ProductBeanData pbd  = null;
    EJBHomeFactory  hFact = EJBHomeFactory.getFactory();
    
    ProductServiceHomeLocal home = (ProductServiceHomeLocal)hFact.lookUpLocalHome(ProductServiceHomeLocal.class,
                                                              "java:comp/env/ejb/ProductServiceBeanLocal");
    
    pbd = home.create().getProduct(productId);
    
    return pbd;
  }

    

    /**
     * Imports one or several meters to database.
     * @param ci CompositeImport holding the parsed meters
     * @return ci
     * @throws ApplicationException if something goes wrong
     */
    public CompositeImport importMeters(CompositeImport ci) 
    	                throws ApplicationException {
        // Imports meter rows: manufacturer and terminal manufacturer names are turned into ids
        // from cached list boxes, defaults are filled in, and each row is stored by
        // importMeterNewTransaction through a local reference to this bean. A failing row becomes
        // an error entry with its text, and the counters and execution record are put on ci.
        Connection conn = null;
        CompositeImportError errors = new CompositeImportError();
        CompositeImportExecution ie = new CompositeImportExecution();
        ImportExecutionVO ieVO = new ImportExecutionVO();
        int correctCounter = 0;
        int errorCounter = 0;
        CompositeImportError importErrors = new CompositeImportError();
        Vector errorRows = new Vector();
        
        String encoding = "ISO-8859-1";
        try {
            // Initiate Connection Factory
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            
            ieVO.setImportedBy(ci.getImportUser());
            ieVO.setStartDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss"));
            
            ie.setImportExecution(ieVO);
            ci.setImportExecution(ie);
            
            
            ImportsManagerLocal importManager = 
                this.getImportService();
            
            
            ManagementServiceLocal managementService = 
              	this.getManagementService();
            
            
            // Both maps go from display name to id, built from the cached lists
            // METER_MANUF_CODE_LIST and TERMINAL_MANUF_CODE_LIST; a name missing from a map gives
            // null.
            HashMap manufMap = new HashMap();
            Vector meterManufCodeList = (Vector)ListBoxCacheManager.getInstance().
    	    		getCachedObject("METER_MANUF_CODE_LIST");
            for (Iterator i = meterManufCodeList.iterator(); i.hasNext();) 
        	{
        		ListBoxBeanData manuf = (ListBoxBeanData) i.next();
        		manufMap.put(manuf.getName(), manuf.getId());
        	}
            //tm_man_code
            Vector terminalManufCodeList = (Vector)ListBoxCacheManager.getInstance().
    	    		getCachedObject("TERMINAL_MANUF_CODE_LIST");
            HashMap terminalManufMap = new HashMap();
            Iterator terminalIterator = terminalManufCodeList.iterator();
            while(terminalIterator.hasNext())
            {
            	ListBoxBeanData terminalManuf = (ListBoxBeanData)terminalIterator.next();
            	terminalManufMap.put(terminalManuf.getName(), terminalManuf.getId());
            }
            
            
            List meterList = (List) ci.getMeters();
            for (int index = 0; index < meterList.size(); index++) {
                ImportMeterVO impmetervo = (ImportMeterVO) meterList.get(index);
                CompositeImportMeter compositeMeter = new CompositeImportMeter();
                try { 
                    // An unknown manufacturer name leaves the code null, which
                    // importMeterNewTransaction then rejects.
                    impmetervo.setIpmManufCode((String) manufMap.get(impmetervo.getIpmManufactureName()));
                    
                    TerminalManufBeanData tmbd = new TerminalManufBeanData();
                    tmbd.setTmTypeName(impmetervo.getIpmTerminalManufId());
                    // The terminal manufacturer name must be in the map; a name that is not throws
                    // a Throwable, with one message for a blank name and another for an unknown
                    // one, and the row handler below catches it.
                    if(terminalManufMap.get(impmetervo.getIpmTerminalManuf()) == null)
                    {
                    	if(KSSUtil.isBlank(impmetervo.getIpmTerminalManuf()))
                    	{
                    		// OBS! Kastar ett THROWS, inte exception. Ska fångas nedanför.
                    		compositeMeter.setImportMeterVO(impmetervo);
                    		throw new Throwable("Terminal manufacturer missing");
                    	}
                    	else
                    	{
                        	compositeMeter.setImportMeterVO(impmetervo);
                        	throw new Throwable("Invalid terminal manufacturer "+ impmetervo.getIpmTerminalManuf());
                    	}
                    }
                    else
                    {
                    	tmbd.setTmManufCode((String)terminalManufMap.get(impmetervo.getIpmTerminalManuf()));
                    }
                    
                    // The terminal type is looked up by manufacturer code and the type name from
                    // getIpmTerminalManufId(); the found type's manufacturer id replaces the name,
                    // or null when nothing matches.
                    tmbd = managementService.getTerminalManufTypeByCodeAndName(tmbd);
                    if (tmbd != null) {
                    	impmetervo.setIpmTerminalManuf(tmbd.getTmManufId());
                    } else {
                    	impmetervo.setIpmTerminalManuf(null);
                    }
                    // Om statusen är tom så sätts default-statusen
                    if (impmetervo.getIpmStatus() == null || 
                    		impmetervo.getIpmStatus().length() == 0) {
                    	// An empty status defaults to the raw value of MeterStatus.STOCK.
                    	impmetervo.setIpmStatus(MeterStatus.STOCK.getRawStatus());
                    }
                    
                    // Meter provider "1" gets label voltage "400" and the random sample flag "Y".
                    if(impmetervo.getIpmMeterProviderId()!=null && 
                    		impmetervo.getIpmMeterProviderId().equals("1"))
                    {
                    	impmetervo.setIpmLabelVoltage("400");
                    	impmetervo.setIpmRandomSample("Y");
                    }
                    
                    // The row is then stored by a separate container call through importManager,
                    // and the returned object replaces the local one.
                    compositeMeter.setImportMeterVO(impmetervo);
                    // Import a row from file!!!
                    impmetervo = importManager.importMeterNewTransaction(impmetervo, ci.getImportUser());
                    BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " OK!!!");
                    correctCounter++;
                } catch (Throwable e) {
                    BaseLogHandler.log(ImportsManagerBean.class.getName(), 
                    		"importMeters", " FAILED!!! ", e);
                    compositeMeter.setErrorMessage(e.toString());
                    errorRows.add(compositeMeter);
                    errorCounter++;
                }
            } 
            if (errorRows != null) {
                importErrors.setErrors(errorRows);
            }
            errors.setFileTypeId(ci.getFileTypeId());
            errors.setErrors(errorRows);
            errors.setNrOfErrors(errorCounter);
            // Total is correct plus errors, e.g. 40 stored and 5 failed give 45.
            errors.setTotal(correctCounter + errorCounter);
            errors.setNrOfCorrect(correctCounter);

            ieVO.setNrOfCorrect(errors.getNrOfCorrect());
            ieVO.setNrOfErrors(errors.getNrOfErrors());
            ieVO.setTotal(errors.getTotal());
            ieVO.setEndDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss"));
            
            ci.setImportError(errors);
            ci.setImportExecution(ie);
            
        } catch (Throwable e) {
        	BaseLogHandler.error(ImportsManagerBean.class.getName(), true, e);
            throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in: "
            		+ e.getClass().getName() +  ": " + e.getMessage());
        } finally {
            try { if (conn != null) conn.close(); } catch (Exception ignore) { }
        }
        return ci;
    }

    /**
     * Performs the actual import into database.
     * @return ImportMeterVO returned info about meter 
     * @param impmetervo ImportMeterVO
     * @param user the importing user
     * @throws ApplicationException if something goes wrong
     */
    public ImportMeterVO importMeterNewTransaction(ImportMeterVO impmetervo, 
            String user) throws ApplicationException {
        // Stores one meter row. The manufacturer code is required; when no manufacture id is
        // given, it is looked up in the meter manufacturer table by type name, code and terminal
        // manufacturer, taking the first row whose type name matches ignoring case, e.g. "abc-1"
        // matches "ABC-1". Without a resulting id the row fails. An ApplicationException marks the
        // transaction rollback-only; other throwables become LogicException.
        MeterDAO mdao = null;
        OracleSearchInstEquipmentDAO siedao = null;
        Connection conn = null;
        try {
            MeterBeanData mbd = new MeterBeanData();
            // Initiate Connection Factory
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            mdao = SimpleContainer.getObject(MeterDAO.class);
            siedao = new OracleSearchInstEquipmentDAO();
            if (impmetervo.getIpmManufCode() == null ||
            		impmetervo.getIpmManufCode().length() == 0) {
                throw new ParameterException("importMeterNewTransaction - Det gick inte att hitta kod f\u00ef\u00bf\u00bdr tillverkaren");
            }
            if (impmetervo.getIpmManufactureId() == null || 
            		impmetervo.getIpmManufactureId().length() == 0) {
                String ipmTerminalManuf = impmetervo.getIpmTerminalManuf();
                if (impmetervo.getIpmManufCode() != null &&
                        impmetervo.getIpmManufCode().length() > 0 &&
                        impmetervo.getIpmTypeName() != null &&
                        impmetervo.getIpmTypeName().length() > 0 &&
                        ipmTerminalManuf != null ) {
                    
                    //Get Registration ID from meter manuf table                                                     
                    MeterManufBeanData criteria = new MeterManufBeanData();
                    criteria.setMmTypeName(impmetervo.getIpmTypeName());
                    criteria.setMmManufCode(impmetervo.getIpmManufCode());
                    criteria.setMmTerminalManuf(impmetervo.getIpmTerminalManuf());
                    Vector manufIdvector = siedao.searchMeterManuf(criteria, conn);
                    MeterManufBeanData manufBean;
                    if (manufIdvector != null) {
                        if (manufIdvector.size() > 0) {
                            for (int j = 0; j < manufIdvector.size(); j++) {
                                manufBean = (MeterManufBeanData)manufIdvector.get(j);
                                if (impmetervo.getIpmTypeName().toUpperCase().
                                        equals(manufBean.getMmTypeName().toUpperCase())) {
                                    impmetervo.setIpmManufactureId(manufBean.getMmManufId());
                                    break;
                                }
                            }
                        }
                    }
                } else if (impmetervo.getIpmManufCode() == null || 
                		impmetervo.getIpmManufCode().length() == 0) {
                    throw new ParameterException("importMeterNewTransaction - Kod f\u00ef\u00bf\u00bdr tillverkare m\u00ef\u00bf\u00bdste vara angivet");
                } else if (impmetervo.getIpmTypeName() == null ||
                        impmetervo.getIpmTypeName().length() == 0) {
                    throw new ParameterException("importMeterNewTransaction - M\u00ef\u00bf\u00bdtartyp m\u00ef\u00bf\u00bdste vara angivet");
                } else if (impmetervo.getIpmTerminalManuf() == null )
                {
                	throw new ParameterException("importMeterNewTransaction - Terminaltyp m\u00ef\u00bf\u00bdste vara angivet");
                }
                if (impmetervo.getIpmManufactureId() == null || 
                		impmetervo.getIpmManufactureId().length() == 0) {       
                    throw new ParameterException("importMeterNewTransaction - Registreringskod saknas f\u00ef\u00bf\u00bdr denna tillverkare och typ");
                }
            } 
            // The meter data object is attached to the row and then handed to
            // MeterDAO.createMeter.
            impmetervo.setMeterBeanData(mbd);
            mdao.createMeter(mbd);
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Throwable e) {
            BaseLogHandler.log(this.getClass().getName(), 
            		"importMeterNewTransaction", 
            		"Unspecified exception", e);
            throw new LogicException(e.getMessage());
        } finally {
            try { if (conn != null) conn.close(); } catch (Exception ignore) { }
        }
        return impmetervo;
    }

    /**
     * Calls service to get installation by installation id. Checks if AMM meter
     * @param installationId
     * @return true if AMM meter
     * @throws ApplicationException
     */
    private boolean checkIfAMMInstallationId(String installationId) throws ApplicationException
    {
    	// Returns true only when a non-blank id matches exactly one installation and AmmUtil
    	// reports it as AMM; no match, several matches or a blank id give false.
    	BaseLogHandler.debug(this.getClass().getName(), "checkIfAMMInstallationId", "installation id "+installationId);
        if (installationId != null && !StringUtil.isBlank(installationId)) {
            InstallationBeanData insData = new InstallationBeanData();
            insData.setIInstallationId(installationId);
            Vector installations = getInstallationservice().getInstallationByInstallationId(insData);
            if (installations.size() == 1) {
                insData = (InstallationBeanData)installations.elementAt(0);
                return AmmUtil.isAmmInstallation(insData);
            }
        }
        return false;
    }
    
    /**
     * Creates error message to display on GUI
     * @param meterReading
     * @return the error message
     */
    private String createErrorMsgForAMM(MeterReadingVO meterReading) {
        // The fixed text is followed by the normal and LL readings when they are non-blank, e.g.
        // reading "123" and LL "45" append the reading label with 123 and then " LL:45".
        StringBuffer errorMessage = new StringBuffer("Anl\u00ef\u00bf\u00bdggningen har AMM-m\u00ef\u00bf\u00bdtare (fj\u00ef\u00bf\u00bdrravl\u00ef\u00bf\u00bdst), kan inte registrera avl\u00ef\u00bf\u00bdsning.");
        if (meterReading != null) {
            if (!StringUtil.isBlank(meterReading.getMeterReading())) {
                errorMessage.append(" M\u00ef\u00bf\u00bdtarst\u00ef\u00bf\u00bdllning:").append(meterReading.getMeterReading());    
            }
            if (!StringUtil.isBlank(meterReading.getMeterReadingLL())) {
                errorMessage.append(" LL:").append(meterReading.getMeterReadingLL());
            }
        }
        return errorMessage.toString();
    }
    
    /**
     * Creates note for AMM installation if import with "s-kort"
     * @param rowData
     * @throws ApplicationException
     */
    private void createNoteForAMMInstallation(MeterReadingVO rowData) throws ApplicationException
    {
    	// Writes a note on the installation with a fixed subject and note type and the AMM message
    	// as its text, through the notes service's updateOrCreateNote.
    	BaseLogHandler.debug(this.getClass().getName(), "createNoteForAMMInstallation", "rowData:"+rowData.getInstallationId());
    	NotesBeanData noteBeanData = new NotesBeanData();
        noteBeanData.setNInstallationId(rowData.getInstallationId());
        noteBeanData.setNSubject("Avl. via s-kort ska ej importeras");
        noteBeanData.setNNoteType("Avl\u00ef\u00bf\u00bdsning");
        noteBeanData.setNNote(createErrorMsgForAMM(rowData).toString());
        getNotesService().updateOrCreateNote(noteBeanData);
    }
    
    		    
    /**
     * Creates a main case and one sub case per installation for a service change.
     * @param importServiceChangeVO
     * @return importServiceChangeVO with result counters and errors
     * @throws ApplicationException
     */
    public ImportServiceChangeVO importServiceChange(ImportServiceChangeVO importServiceChangeVO) throws ApplicationException
    {
		// Creates one main case of type 222 with reason "88" for the whole service change, then
		// one sub case of type 223 per installation under it; the case date gets the current time
		// of day added. The main case is created before any installation is checked, so it exists
		// even when every installation fails. An installation with an open type 223 case is
		// reported as an error.
		Date caseDate = DateUtil.parseSimpleDate(importServiceChangeVO.getCaseDate());
		caseDate = DateUtil.addCurrentTimeToDate(caseDate);
    	CaseDataFactory factory = CaseDataFactory.getInstance();
    	
		BaseCaseData mainCaseData = factory.getCaseData(222);
		mainCaseData.setCaseReasonId("88");
		mainCaseData.setPerformerUnitId(importServiceChangeVO.getPerformerUnitId());
		mainCaseData.setCaseDateTime(caseDate);
		mainCaseData.setOrdererId(importServiceChangeVO.getInstallationService().getCustomerId());

		CreateOrUpdateCaseCommand createOrUpdateCaseCommand = (CreateOrUpdateCaseCommand) 
			((CreateOrUpdateCaseCommand) CommandUtil.getCommand(CreateOrUpdateCaseCommand.class, 3))
						.setCaseData(mainCaseData)
						.execute();

		mainCaseData = createOrUpdateCaseCommand.getCaseData();
		importServiceChangeVO.setMainCase(mainCaseData);
		
		int successfulyImported = 0;
		int workordersSent = 0;
		for(Iterator i = importServiceChangeVO.getInstallations().iterator(); i.hasNext();)
		{
		    InstallationImportVO installation = (InstallationImportVO) i.next();
		    try
		    {
			    BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			    caseFilter.setCaseTypeId(String.valueOf(223));
			    caseFilter.setInstallationId(installation.getInstallationId());
			    caseFilter.setCaseStatusNotIn(String.valueOf("3") + "," + String.valueOf("4"));
				// Open means a status other than 3 and 4, as in importWorkorders.
				Collection subCases = getCaseHandlingService().searchCase(caseFilter);
				if(!subCases.isEmpty())
				{
				    throw new ApplicationException("Det finns ett p\u00ef\u00bf\u00bdg\u00ef\u00bf\u00bdende anl\u00ef\u00bf\u00bdggningsf\u00ef\u00bf\u00bdr\u00ef\u00bf\u00bdndrings\u00ef\u00bf\u00bdrende p\u00ef\u00bf\u00bd anl\u00ef\u00bf\u00bdggningen " + installation.getInstallationId());
				}
				
				ConnectionCase subCaseData = (ConnectionCase) factory.getCaseData(223);
				subCaseData.setCaseDateTime(caseDate);
				subCaseData.setCaseReasonId("88");
				subCaseData.setPerformerUnitId(importServiceChangeVO.getPerformerUnitId());
				subCaseData.setMainCaseId(mainCaseData.getCaseId());
				subCaseData.setInstallationId(installation.getInstallationId());
				// Attach the changed installation service info to the sub case
				CaseInstallationInfoData instChanged = new CaseInstallationInfoData();
				instChanged.setInstServiceInfo(importServiceChangeVO.getInstallationService());
				subCaseData.setCaseInstallationInfo("CHANGED", instChanged);
				
				
				createOrUpdateCaseCommand = (CreateOrUpdateCaseCommand) 
					((CreateOrUpdateCaseCommand) CommandUtil.getCommand(CreateOrUpdateCaseCommand.class, 3))
								.setCaseData(subCaseData)
								.execute();
				// successfulyImported counts created sub cases, and workordersSent only those
				// where timestamp "101" was set because a performer unit was given, e.g. 5 created
				// with a performer give 5 and 5.
				successfulyImported++;
				subCaseData = (ConnectionCase) createOrUpdateCaseCommand.getCaseData();
				if(!StringUtil.isBlank(subCaseData.getPerformerUnitId()))
				{
				    getCaseHandlingService().setTimestamp(subCaseData, subCaseData.getTimestampList().getLatestTimestampOfType("101"));
				    workordersSent++;							
				}
		    }
		    catch(ApplicationException e)
		    {
		        // Only ApplicationException is caught per installation, keyed by its id; other
		        // exceptions end the whole import after the main case was created.
		        importServiceChangeVO.addError(installation.getInstallationId(), e.getMessage());
		    }
		}
		importServiceChangeVO.setSuccessfulyImported(successfulyImported);
		importServiceChangeVO.setWorkordersSent(workordersSent);
		return importServiceChangeVO;
    }	
    
    /**
     * Creates a decedent estate case for each parsed row.
     * @param composite
     * @return composite with imported and not imported rows
     * @throws ApplicationException
     */
    public CompositeDecedentEstatesImportVO importDecedentEstates(CompositeDecedentEstatesImportVO composite) 
    		throws ApplicationException {
    	
    	// Creates a case of type 236 per row through CreateDecedentEstatesCommand after checking
    	// the row: required fields, an existing installation and an existing customer. The
    	// formatted date of decease is written back to the row and also used as the case date. One
    	// CustomerBeanData is reused for every row, and only its customer id is set each time.
    	CustomerBeanData customerData = new CustomerBeanData();
		CaseDataFactory factory = CaseDataFactory.getInstance();
    	Iterator i = composite.getParsedObjects().iterator();
    	while(i.hasNext()) {
    		DecedentEstatesImportData data = (DecedentEstatesImportData) i.next();
    		try {
    			this.checkDecedentEstatesImprotData(data);
        		// Installation and customer are looked up only to check that they exist; a lookup
        		// that throws ApplicationException puts the row in the not-imported list.
        		getInstallationservice().getInstallation(data.getDeliverySiteId(), "");
				
				customerData.setCCustomerId(data.getCustomerId());
				getCaseService().getCustomer(customerData);

				//Parse the date of decease and set it to the parsed data
				data.setDateOfDecease(XDINUtil.formatDate(data.getDateOfDecease()));
				
				BaseCaseData caseData = factory.getCaseData(236);
				caseData.setCaseDateTime(DateUtil.parseSimpleDate(XDINUtil.formatDate(data.getDateOfDecease())));
				caseData.setInstallationId(data.getDeliverySiteId());
				caseData.setCustomerId(data.getCustomerId());
			
				CreateDecedentEstatesCommand createDecedentEstatesCommand = 
					(CreateDecedentEstatesCommand) ((CreateDecedentEstatesCommand) CommandUtil.getCommand(CreateDecedentEstatesCommand.class, 
						objCtxt, 3))
					.setData(data)
					.setCaseData(caseData)
					.execute();
				
				composite.addSuccesfullyImportedDecedentEstates(data);
				
        	} catch(NotValidDateException nve) {
        		// NotValidDateException is caught ahead of ApplicationException, so a bad date
        		// gets its own message; both put the row in the not-imported list.
        		data.setImportResult(nve.getMessage());
        		composite.addNotImportedDecedentEstates(data);
        	} catch(ApplicationException e) {
        		data.setImportResult(e.getMessage());
        		composite.addNotImportedDecedentEstates(data);
        	}
    	}
    	
    	return composite;
    }
    
    /**
     * @param data
     * @throws ApplicationException
     */
    private void checkDecedentEstatesImprotData(DecedentEstatesImportData data) throws ApplicationException {
    	
    	// Checks in the order customer id, date of decease, delivery site id, so only the first
    	// missing field is reported.
    	if(StringUtil.isBlank(data.getCustomerId())) {
    		throw new ApplicationException("Customer ID is missing");
    	}
    	if(StringUtil.isBlank(data.getDateOfDecease())) {
    		throw new ApplicationException("Date of decease is missing");
    	}
    	if(StringUtil.isBlank(data.getDeliverySiteId())) {
    		throw new ApplicationException("Delivery site ID is missing");
    	}
    }
    
    /**
     * Handles a meter reading in a new transaction
     * @param mrvo
     * @throws Exception
     */
    public void handleEdielMessageInNewTx(MeterReadingVO mrvo) throws Exception{
    	// Hands the reading to the EdifactService from SimpleContainer with true as the second
    	// argument; exceptions are rethrown unchanged.
    	try
    	{
    		EdifactService ediService = SimpleContainer.getObject(EdifactService.class);
    		ediService.handleMeterReading(mrvo, true);
    	}catch(Exception e)
    	{
    		throw e;
    	}
    }

    /**
     * Checks each supplier change row and collects failures. Rows with all four fields blank are
     * skipped and removed from the total, e.g. 5 rows with 1 blank and 2 failing give total 4 and
     * 2 errors. Only ApplicationException is caught per row.
     */
    public ImportSupplierChangeOutputVO importSupplierChanges(List supplierChanges) throws ApplicationException
	{
		ImportSupplierChangeOutputVO outputVO = new ImportSupplierChangeOutputVO();
		ArrayList errors = new ArrayList();
		Iterator i = supplierChanges.iterator();
		int errorNumber = 0;
		int totalNumber = supplierChanges.size();
		while(i.hasNext())
		{
			ImportSupplierChangeInputVO data = (ImportSupplierChangeInputVO) i.next();
			try	
			{
				if(!isEmptySupplierChangeData(data))
					checkSupplierChangeDataAndSetTimeStamp(data);
				else
					totalNumber--;
				
			}
			catch(ApplicationException e)
			{
			    ImportSupplierChangeError myError = new ImportSupplierChangeError();
			    myError.setErrorMsg(e.getLocalizedMessage());
			    myError.setSupplierChange(data);
			    errors.add(myError);
				errorNumber++;
			}
		}
		outputVO.setErrorList(errors);
		outputVO.setErrorNumber(errors.size());
		outputVO.setTotalNumber(totalNumber);
		return outputVO;
    }
    
	/**
	 * @param data 
	 * @return true if all supplier change fields are blank
	 */
	private boolean isEmptySupplierChangeData(ImportSupplierChangeInputVO data)
	{
		// A row is empty only when delivery site, case date, customer number and errand number are
		// all blank; one filled field makes it a row to check.
		return (StringUtil.isBlank(data.getDeliverySiteId()) &&
				StringUtil.isBlank(data.getCaseDate()) &&
				StringUtil.isBlank(data.getCustomerNo()) &&
				StringUtil.isBlank(data.getErrandNo()));
	}

	/**
	 * Checks one supplier change row against its errand. Delivery site, case date, customer
	 * number and errand number must all be given, and the case date must be a date. The errand
	 * must exist and be a supplier change case (case type 123) on the given delivery site and
	 * customer. Every failed check is an ApplicationException with a message for the error list.
	 * Which timestamp the import then sets on the errand is not known here, so none is set.
	 */
	private void checkSupplierChangeDataAndSetTimeStamp(ImportSupplierChangeInputVO data) throws ApplicationException
	{
		if (StringUtil.isBlank(data.getDeliverySiteId())) {
			throw new ApplicationException("Delivery site ID is missing");
		}
		if (StringUtil.isBlank(data.getCaseDate())) {
			throw new ApplicationException("Case date is missing");
		}
		if (StringUtil.isBlank(data.getCustomerNo())) {
			throw new ApplicationException("Customer number is missing");
		}
		if (StringUtil.isBlank(data.getErrandNo())) {
			throw new ApplicationException("Errand number is missing");
		}
		try {
			// The parsed value is discarded; only a parse failure matters here.
			DateUtil.parseSimpleDate(data.getCaseDate());
		} catch (IllegalArgumentException e) {
			throw new ApplicationException("Case date " + data.getCaseDate() + " is not a valid date");
		}

		// The errand number is trimmed before the lookup; a null result from getCaseDataAll means
		// no such errand.
		String errandNo = data.getErrandNo().trim();
		BaseCaseData caseData = getCaseHandlingService().getCaseDataAll(errandNo);
		if (caseData == null) {
			throw new ApplicationException("Errand " + errandNo + " does not exist");
		}
		// The case type is compared as the text "123".
		if (!String.valueOf(123).equals(caseData.getCaseTypeId())) {
			throw new ApplicationException("Errand " + errandNo + " is not a supplier change errand");
		}
		// Delivery site and customer number are trimmed and must equal the stored values exactly,
		// case included.
		if (!data.getDeliverySiteId().trim().equals(caseData.getInstallationId())) {
			throw new ApplicationException("Errand " + errandNo + " does not belong to delivery site " + data.getDeliverySiteId());
		}
		if (!data.getCustomerNo().trim().equals(caseData.getCustomerId())) {
			throw new ApplicationException("Errand " + errandNo + " does not belong to customer " + data.getCustomerNo());
		}
	}
}
