package se.melritix.kss.ejb.service.imports;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.UnreasonableCaseAlreadyExistsException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.dao.imports.OracleImportsDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.convertion.ImportFileHandler;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

/**
 * Session bean that imports meter reading files, choosing a plain volume import or a per-row
 * import with case handling depending on the file format name.
 */
public class ImportsManagerBean implements SessionBean {

	protected MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);

	
	/**
	 * Imports received meter readings with some validation.
	 * 
	 * @param ifh
	 *            - meter readings file
	 * @return the import result with counters and erroneous rows
	 */
	public CompositeImportError importMeterReadings(ImportFileHandler ifh)
		throws ApplicationException {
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
			
			meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
			
			// Kontrollera att listan inte är tom
			if (list == null || list.size() == 0) {	
				throw new LogicException("Avl\u00ef\u00bf\u00bdsningsunderlag inneh\u00ef\u00bf\u00bdller inga avl\u00ef\u00bf\u00bdsningar.");
			}
			
			// Antal avläsningar
			totalCounter = list.size();

			System.currentTimeMillis();
			FormatDate formatDate = new FormatDate();
			
			// The branch is chosen by the file format name. Any name containing "volymer",
			// ignoring case, takes the bulk volume path, which creates no cases.
			if(ifh.getFileFormatName().toLowerCase().indexOf("volymer") != -1){
				for (int i = 0; i < list.size(); i++) {
					System.currentTimeMillis();
					//In bulk-import no case is created, this is just a simple import
					//MeterReadingVO will never be null in this case
					rowData = (MeterReadingVO) list.get(i);
					readingSignature = rowData.getExternalSystemName();
					try {
						rowData.setPeriodDate(formatDate.formatDate(rowData.getPeriodDate()));
						rowData.setIdReadingType("2");
						// With EAN enabled, any id that is not 18 characters long is treated as an
						// old installation id and mapped to the current one. If no mapping is
						// found, a LogicException makes the row an error.
						if (WMSConfig.getEANProperty().usingEAN() && rowData.getInstallationId().length() != 18){
							//old installation id will probably be used
							String installationId = getInstallationIdByOldId(rowData);
							rowData.setInstallationId(installationId);
						}
						imBean.saveVolumesMeterReadingWithoutRollback(rowData);
						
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
					}catch (ApplicationException e) {
						rowData.setErrorMsg(e.getMessage());
						rowData.setErrorMsgLL(e.getMessage());

						// When the main reading is empty or "0" but an NL reading exists, the NL
						// value is shown as the meter reading in the error list.
						if (rowData.getMeterReadingNL() != null
								&& !rowData.getMeterReadingNL().equals("")
								&& !rowData.getMeterReadingNL().equals("0")
								&& (rowData.getMeterReading() == null || rowData
										.getMeterReading().equals("") || rowData
										.getMeterReading().equals("0"))) {
							rowData.setMeterReading(rowData.getMeterReadingNL());
						}
						if (errorRows == null) {
							errorRows = new Vector();
						}
						// Annual consumption is attached to error rows for display. If that lookup
						// fails here, its message replaces the original error message.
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
				// The total is the number of rows in the file, whatever their outcome.
				importErrors.setNrOfErrors(errorCounter);
				importErrors.setTotal(totalCounter);
				importErrors.setNrOfCorrect(correctCounter);
				if (errorRows != null) {
					importErrors.setErrors(errorRows);
				}
			}else{
				// The connection and prepared check statement exist only in this branch; they are
				// released in the finally block.
				conn = connFty.getConnection("ArendeDB");
				String currentDate = KSSUtil.getCurrentDateAsString();
				dao = new OracleImportsDAO();
				String datum = "";
				// A single copy object is reused for every row and overwritten at the top of each
				// iteration. It only holds the current row's original values.
				MeterReadingVO rowDataCopy = new MeterReadingVO();
				dao.initializeControlReadingCaseCheckStatement(conn);
				for (int i = 0; i < list.size(); i++) {
					rowData = (MeterReadingVO) list.get(i);
					rowDataCopy.setReadDateTime(rowData.getReadDateTime());
					rowDataCopy.setMeterReading(rowData.getMeterReading());
					rowDataCopy.setMeterReadingLL(rowData.getMeterReadingLL());
					rowDataCopy.setReadingType(rowData.getReadingType());
					rowDataCopy.setIdReadingType(rowData.getIdReadingType());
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
							throw new LogicException(createErrorMsgForAMM(rowData));
						}
						
						// The case id is set before the branches below, so every branch, including
						// the save, sees it.
						rowData.setCaseId(dao.getControlReadingCaseIdIfExistsCaseWithTimestamp26(rowData.getInstallationId()));
						
						//SKORT
					if (rowData.getSCardDelivered().equals("true")){
						correctCounter++;
						
						//Find the open cases for this installation
						ArrayList cases = dao.searchExportImportCasesByInstallationId(rowData, conn);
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
							CompositeReadingCaseVO compCase = new CompositeReadingCaseVO();
							CaseBeanData controlCase = new CaseBeanData();
							controlCase.setCaseTypeId("36");
							controlCase.setCaseReasonId("33");
							controlCase.setIInstallationId(rowData.getInstallationId());
							
							//Hämtar installationen
							InstallationBeanData instData = new InstallationBeanData();
							instData.setIInstallationId(rowData.getInstallationId());
							
							iHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
							iBean = (InstallationServiceLocal) iHome.create();	
							Vector instvec = (Vector) iBean.getInstallationByInstallationId(instData);
							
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
							// The reading cases bean is looked up only once, on the first control
							// reading, and reused for later rows.
							if (readingBean == null){
								readingHome = (ReadingCasesServiceHomeLocal) hFact.lookUpLocalHome(ReadingCasesServiceHomeLocal.class, "java:comp/env/ejb/ReadingCasesServiceBeanLocal");
								readingBean = readingHome.create();
							}
							
							// Any failure while creating the control case or its timestamps is
							// recorded on the row and does not stop the import. The case and
							// timestamps run in their own transactions.
							try {
							//runs in a new transaction
							compCase = readingBean.updateOrCreateYearReadingCaseInNewTransaction(compCase);
							TimeStampBeanData tData = new TimeStampBeanData();
							tData.setCaseTypeId(compCase.getCaseData().getCaseTypeId());
							tData.setCaseId(compCase.getCaseData().getCaseId());
							BaseLogHandler.debug(this.getClass().getName(), "importMeterReadings", "Set timestamp 1 and 2 " + i);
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
							BaseLogHandler.debug(this.getClass().getName(), "importMeterReadings", "Mst ligger framm\u00ef\u00bf\u00bdt i tiden - sparar inte " + i);
							if (errorRows == null) {
								errorRows = new Vector();
							}
							errorRows.addElement(rowData);
							rowData.setErrorMsg("Kan inte spara avl\u00ef\u00bf\u00bdsningar som ligger framm\u00ef\u00bf\u00bdt i tiden!");
							errorCounter++;
					}else {
							BaseLogHandler.debug(this.getClass().getName(), "importMeterReadings", "Save meter reading " + i);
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
						// An ApplicationException does not always make the row an error. If the
						// reading is stored anyway, for example by an earlier import, the row is
						// counted as correct and is left out of the error list.
						if (!meterReadingService.meterReadingExists(rowData, rowData.getReadDt())) {
							if (rowData.getErrorMsg() == null || rowData.getErrorMsg().equals("")){
								if (e instanceof BackendException){
									rowData.setErrorMsg(((BackendException)e).getCauseMessage());
								}else{
									rowData.setErrorMsg(e.getMessage());
								}
							}
							// The save step may have changed these fields on rowData, so the
							// values captured before processing are put back. The error list then
							// shows the reading as it was received.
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
			elegans.saveActionsOnInstallations(null, readingSignature);
		} catch (ConstraintException ce) {
			throw ce;
		} catch (Exception e) {
			throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in: " + e.getClass().getName() + ": " + e.getMessage());
		} finally {
			// The check statement is closed before its connection. Failures are only logged, so
			// they never hide the method's own result or exception.
			try {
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
	 * Maps an old installation id to the current one using a separate connection. A missing match
	 * throws LogicException, and a connection failure throws ClientException.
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
	      		// If getting the connection failed, instConn is null; the resulting exception is
	      		// swallowed here.
	      		instConn.close();
	    	}catch (Exception e){}
	  	}
		return installationId;
	}

	
}
