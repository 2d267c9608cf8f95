package se.melritix.kss.ejb.service.imports;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.command.CommandUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.command.CreateOrUpdateCaseCommand;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.integration.services.EdifactService;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.installation.MeterDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.notes.NotesBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceLocal;
import se.melritix.kss.external.amr.InstallationImportVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

public class ImportsManagerBean implements SessionBean {
    
	/**
	 * SessionContext
	 */
	public SessionContext objCtxt;

    

    /**
     * Imports one or several meters to database.
     * @param ci CompositeImport holding the parsed meters
     * @return ci
     * @throws ApplicationException if something goes wrong
     */
    public CompositeImport importMeters(CompositeImport ci) 
    	                throws ApplicationException {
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
                    // The manufacturer code is looked up by display name in the cached list. An
                    // unknown name gives null, and importMeterNewTransaction then rejects the row
                    // with a ParameterException.
                    impmetervo.setIpmManufCode((String) manufMap.get(impmetervo.getIpmManufactureName()));
                    
                    TerminalManufBeanData tmbd = new TerminalManufBeanData();
                    tmbd.setTmTypeName(impmetervo.getIpmTerminalManufId());
                    // A terminal manufacturer name that is not in the cached list fails the row
                    // here, before any lookup or insert is attempted. A blank name and an unknown
                    // name are reported with different messages.
                    if(terminalManufMap.get(impmetervo.getIpmTerminalManuf()) == null)
                    {
                    	if(KSSUtil.isBlank(impmetervo.getIpmTerminalManuf()))
                    	{
                    		// OBS! Kastar ett THROWS, inte exception. Ska fångas nedanför.
                    		compositeMeter.setImportMeterVO(impmetervo);
                    		// Thrown as a Throwable rather than an Exception so that the per-row
                    		// catch below, which catches Throwable, records this row as an error
                    		// and carries on with the next meter.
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
                    
                    // If no terminal type matches both the code and the name, the terminal
                    // manufacturer is cleared to null. This makes the registration-ID lookup in
                    // importMeterNewTransaction fail for this row.
                    tmbd = managementService.getTerminalManufTypeByCodeAndName(tmbd);
                    if (tmbd != null) {
                    	impmetervo.setIpmTerminalManuf(tmbd.getTmManufId());
                    } else {
                    	impmetervo.setIpmTerminalManuf(null);
                    }
                    // Om statusen är tom så sätts default-statusen
                    if (impmetervo.getIpmStatus() == null || 
                    		impmetervo.getIpmStatus().length() == 0) {
                    	impmetervo.setIpmStatus(MeterStatus.STOCK.getRawStatus());
                    }
                    
                    // Meters with provider id "1" always get label voltage "400" and random sample
                    // "Y", overwriting any values read from the file.
                    if(impmetervo.getIpmMeterProviderId()!=null && 
                    		impmetervo.getIpmMeterProviderId().equals("1"))
                    {
                    	impmetervo.setIpmLabelVoltage("400");
                    	impmetervo.setIpmRandomSample("Y");
                    }
                    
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
            // errorRows is created at the start of the method and never reassigned, so this check
            // always passes.
            if (errorRows != null) {
                importErrors.setErrors(errorRows);
            }
            errors.setFileTypeId(ci.getFileTypeId());
            errors.setErrors(errorRows);
            errors.setNrOfErrors(errorCounter);
            // The total covers only rows that reached the loop. For example, 8 correct rows and 2
            // failed rows give a total of 10.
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
            // The connection is only closed here and is never used in this method. Errors from
            // close are ignored so they cannot hide the real outcome.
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
        MeterDAO mdao = null;
        OracleSearchInstEquipmentDAO siedao = null;
        Connection conn = null;
        try {
            MeterBeanData mbd = new MeterBeanData();
            // Initiate Connection Factory
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            mdao = (MeterDAO) SimpleContainer.getObject(MeterDAO.class);
            siedao = new OracleSearchInstEquipmentDAO();
            // A manufacturer code is required before anything else is checked. importMeters sets
            // it from the manufacturer name, and an unknown name leaves it null.
            if (impmetervo.getIpmManufCode() == null ||
            		impmetervo.getIpmManufCode().length() == 0) {
                throw new ParameterException("importMeterNewTransaction - Det gick inte att hitta kod f\u00ef\u00bf\u00bdr tillverkaren");
            }
            // The registration ID is resolved only when it was not supplied. The lookup needs a
            // manufacturer code, a type name and a non-null terminal manufacturer.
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
                                // The search result may hold more than one type. The first entry
                                // whose type name matches case-insensitively is used.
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
                // Even with all the criteria present, the search may find no matching type. In
                // that case the row is rejected here.
                if (impmetervo.getIpmManufactureId() == null || 
                		impmetervo.getIpmManufactureId().length() == 0) {       
                    throw new ParameterException("importMeterNewTransaction - Registreringskod saknas f\u00ef\u00bf\u00bdr denna tillverkare och typ");
                }
            } 
            impmetervo.setMeterBeanData(mbd);
            mdao.createMeter(mbd);
        } catch (ApplicationException ae) {
            // Validation and DAO errors mark the container transaction for rollback so no partial
            // meter is committed. Other Throwables are logged and rethrown as LogicException.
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
    	BaseLogHandler.debug(this.getClass().getName(), "checkIfAMMInstallationId", "installation id "+installationId);
        // A blank id, no installation found, or more than one match all count as "not AMM".
        if (installationId != null && !StringUtil.isBlank(installationId)) {
            InstallationBeanData insData = new InstallationBeanData();
            insData.setIInstallationId(installationId);
            Vector installations = getInstallationservice().getInstallationByInstallationId(insData);
            // Only an unambiguous single hit is checked with AmmUtil.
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
    	BaseLogHandler.debug(this.getClass().getName(), "createNoteForAMMInstallation", "rowData:"+rowData.getInstallationId());
    	NotesBeanData noteBeanData = new NotesBeanData();
        noteBeanData.setNInstallationId(rowData.getInstallationId());
        noteBeanData.setNSubject("Avl. via s-kort ska ej importeras");
        noteBeanData.setNNoteType("Avl\u00ef\u00bf\u00bdsning");
        // The note text is the same AMM error message shown on the GUI, including any meter
        // reading and LL values.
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
		// The date from the file is combined with the current time of day, and this value is used
		// for the main case and every sub case.
		Date caseDate = DateUtil.parseSimpleDate(importServiceChangeVO.getCaseDate());
		caseDate = DateUtil.addCurrentTimeToDate(caseDate);
    	CaseDataFactory factory = CaseDataFactory.getInstance();
    	
		// The main case is created once, before the loop. It is kept even if every installation
		// then fails, and each sub case links to it by its case id.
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
			    // Any open sub case of type 223 on the installation, meaning one with a status
			    // other than 3 or 4, blocks creating another one. The installation is then
			    // reported as an error.
			    caseFilter.setCaseStatusNotIn(String.valueOf("3") + "," + String.valueOf("4"));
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
				// This is counted as soon as the sub case is created, before the timestamp step. A
				// failure in that step still adds an error entry for the installation, even though
				// the case already exists.
				successfulyImported++;
				subCaseData = (ConnectionCase) createOrUpdateCaseCommand.getCaseData();
				// A work order is only counted when the created sub case has a performer unit. The
				// latest timestamp of type "101" is set on the case to mark that the work order
				// was sent.
				if(!StringUtil.isBlank(subCaseData.getPerformerUnitId()))
				{
				    getCaseHandlingService().setTimestamp(subCaseData, subCaseData.getTimestampList().getLatestTimestampOfType("101"));
				    workordersSent++;							
				}
		    }
		    catch(ApplicationException e)
		    {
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
    	
    	// One CustomerBeanData instance is reused for every row. Only the customer id is
    	// overwritten before each lookup.
    	CustomerBeanData customerData = new CustomerBeanData();
		CaseDataFactory factory = CaseDataFactory.getInstance();
    	Iterator i = composite.getParsedObjects().iterator();
    	while(i.hasNext()) {
    		DecedentEstatesImportData data = (DecedentEstatesImportData) i.next();
    		try {
    			// Required fields are checked first. The installation and customer lookups that
    			// follow are expected to throw ApplicationException when the record is not found,
    			// which makes the row not imported.
    			this.checkDecedentEstatesImprotData(data);
        		getInstallationservice().getInstallation(data.getDeliverySiteId(), "");
				
				customerData.setCCustomerId(data.getCustomerId());
				getCaseService().getCustomer(customerData);

				//Parse the date of decease and set it to the parsed data
				data.setDateOfDecease(XDINUtil.formatDate(data.getDateOfDecease()));
				
				BaseCaseData caseData = factory.getCaseData(236);
				// The case date is the date of decease. An unparseable date fails this row through
				// NotValidDateException and does not stop the others.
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
    	try
    	{
    		// The EdifactService is looked up from the container on every call. Any exception is
    		// passed back to the caller unchanged.
    		EdifactService ediService = (EdifactService)SimpleContainer.getObject(EdifactService.class);
    		ediService.handleMeterReading(mrvo, true);
    	}catch(Exception e)
    	{
    		throw e;
    	}
    }

    /**
     * Rows with all four fields blank are skipped and removed from the total. The other rows are
     * checked, and their errors are collected rather than thrown.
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
		// The error count reported is the size of the error list, not errorNumber. Both values are
		// always equal here.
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
		return (StringUtil.isBlank(data.getDeliverySiteId()) &&
				StringUtil.isBlank(data.getCaseDate()) &&
				StringUtil.isBlank(data.getCustomerNo()) &&
				StringUtil.isBlank(data.getErrandNo()));
	}
}
