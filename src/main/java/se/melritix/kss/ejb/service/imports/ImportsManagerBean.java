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

/**
 * ImportsManagerBean Bean implementation class for Enterprise Bean: ImportsManager
 */
public class ImportsManagerBean implements javax.ejb.SessionBean {
	
	/**
	 * The service is resolved once, when the bean instance is created, not on each call.
	 */
	protected MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);	
						
	public javax.ejb.SessionContext objCtxt;


	// --------------------------------------------------------
	// Lookup for Services
	// --------------------------------------------------------
	private se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal getCaseService() {
		// Each call looks up the local home and creates a new session bean reference. Lookup and
		// create failures are rethrown as unchecked EJBExceptions.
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
		java.sql.Connection conn = null;
		try {
			ImportsDAO dao = new OracleImportsDAO();
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			// A new connection to ArendeDB is taken for each call and closed in the finally block.
			// Errors raised while closing are ignored so that they cannot hide the result or the
			// original exception.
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
		java.sql.Connection conn = null;
		try {
			// The check runs inside the try, so the ParameterException reaches the caller directly
			// only if it is a ConstraintException. Otherwise it is logged and wrapped like other
			// failures.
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
			// Only the first match is used. An empty result throws IndexOutOfBoundsException,
			// which the Throwable catch turns into an ApplicationException.
			CompositeImportExecution cie = (CompositeImportExecution) al.get(0);
			ie = cie.getImportExecution();
			// uppdatera och spara ner import färdiga exekvering
			ie.setImportedBy(objCtxt.getCallerPrincipal().getName());
			ie.setNrOfCorrect(errors.getNrOfCorrect());
			ie.setTotal(errors.getTotal());
			ie.setNrOfErrors(errors.getNrOfErrors());
			ie = dao.updateImportExecution(ie, conn);
			// spara ner nya errorInfoXML i binärt OBJECT
			ImportFilestoreVO error = cie.getImportFilestoreVOByType("IMPORT_EXECUTION_ERRORS_XML");
			String errorInfoXML = ImportXMLMarshaller.getObjectAsXML(errors);
			// The XML is stored as ISO-8859-1 bytes, the same charset importMeterReadings uses, so
			// readers must decode with that charset. The length is recorded as the byte count, not
			// the character count.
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
		List<ImportExcludedInstallationVO> errorInstList = new ArrayList<ImportExcludedInstallationVO>();
		List<ImportExcludedInstallationVO> correctInstList = new ArrayList<ImportExcludedInstallationVO>();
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
				excludedInstallation.setExclusionReason("Not a valid Installation ID format!");
				errorInstList.add(excludedInstallation);
				continue;
			}
            Collection foundInstallations = instBean.ejbFindByIInstallationId(excludedInstallation.getInstallationId());
			// Kontrollera att installation existerar i systemet.
            if (foundInstallations != null && foundInstallations.size() != 1) {
				excludedInstallation.setExclusionReason("Search for installation did notn't return exact match!");
				errorInstList.add(excludedInstallation);
				continue;
			}
			// Korta ned uteslutet meddelandet till max 50 tecken.
			if (excludedInstallation.getExclusionReason().length() > 50) {
				excludedInstallation.setExclusionReason(excludedInstallation.getExclusionReason().substring(0, 49));
			}
			// Om det inte finns något är detta nu tillagt i korrekt lista.
			correctInstList.add(excludedInstallation);
		}
		
		
		// Lägg till i databasen DAO.
		try {
			MeasurandDAO dao = new OracleMeasurandDAO();	
			// lägger bara till korrekta
			dao.importExcludedInstallations(correctInstList);
		} catch (DAOException ce) {
			// DAOException is rethrown unchanged so that its specific type reaches the caller. All
			// other throwables are logged and wrapped.
			throw ce;
		} catch (Throwable e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", true, e);
			throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd getImportFilestore skulle utf\u00ef\u00bf\u00bdras: " + e.getClass().getName() + ": " + e.getMessage());
		} 

		// Skicka tillbaka import information.
		ImportExcludedInstallationOutputVO result = new ImportExcludedInstallationOutputVO();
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
			ieVO.setExtrenalId(ifh.getFileFormatName());
			ie.setImportExecution(ieVO);
			ieVO.setFileTypeId(ci.getFileTypeId());
			ieVO.setImportedBy(ci.getImportUser());
			// The import vector is marshalled before the import runs, so the stored object.xml
			// reflects the input as received.
			String importObjectXML = ImportXMLMarshaller.getObjectAsXML(ifh.getImportVector());
			BaseLogHandler.debug(this.getClass().getName(),"importMeterReadings","Size of xml: " + importObjectXML.length());
			ieVO.setStartDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss"));
			
			CompositeImportError errors = null;
			
			// A failed inner import does not stop the execution from being saved. The errors are
			// replaced by an empty CompositeImportError, so the counts come from that empty object
			// and the files are still stored.
			try {
				// The call goes through the local EJB reference rather than this, so that the
				// container handles the inner call, including any transaction attributes
				// configured for it.
				errors = imBean.importMeterReadings(ifh);
				errors.setFileTypeId(ci.getFileTypeId());
			} catch (ApplicationException e) {
				BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, e);
				// create new version
				errors = new CompositeImportError();
				errors.setFileTypeId(ci.getFileTypeId());
			}
			
			ieVO.setNrOfCorrect(errors.getNrOfCorrect());
			ieVO.setNrOfErrors(errors.getNrOfErrors());
			ieVO.setTotal(errors.getTotal());
			ieVO.setEndDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss"));
			ci.setImportError(errors);
			
			// The errors are marshalled after the counts are copied, so errors.xml and the
			// execution row carry the same numbers.
			String errorInfoXML = ImportXMLMarshaller.getObjectAsXML(errors);
			
			// skapa exekveringen med importfilerna
			byte[] bf = null;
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
			// The plain file is stored as raw bytes without charset conversion. If
			// getImportFilesBinary returns null, bf.length throws and the whole import fails as an
			// ApplicationException.
			bf = ci.getImportFilesBinary();
			ifs.setFile(bf);
			File f = ci.getImportFile();
			ifs.setFileLength("" + bf.length);
			ifs.setFileMeta("IMPORTFILE_PLAIN");
			ifs.setFileMime("text/plain");
			// When no File object is present, the type name is used as the file name so that the
			// stored row still has one.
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
	
			// The four files are added in a fixed order: object, conversion, plain file, errors.
			// The type strings, not the positions, identify them later, for example through
			// getImportFilestoreVOByType.
			ie.setImportFiles(files);
			
			// The execution is persisted together with its files, and the returned instance
			// replaces the unsaved one on ci.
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

}
