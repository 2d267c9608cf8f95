/*
 * Imports work orders in bulk from a legacy .xls spreadsheet. The header row of the first sheet is
 * mapped to bean properties through classpath property files, and each later row becomes one
 * InstallationItemVO. Each valid item then gets a main case, an optional sub case, work order
 * services and timestamps through the case handling service. Row-level ConstraintExceptions and
 * any exception raised while an item is processed are recorded on that item, and the returned
 * report counts them. The column maps and lookup tables are static maps shared by every instance
 * and refilled by each constructor call, and a separate method turns processed items into an .xls
 * report workbook.
 */
package com.norlelor.wms.core.service.workorder.impl;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.workorder.WorkOrderMassImportService;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINLogger;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.cache.CacheItem;
import com.lannezo.util.imports.ExcelHeadMapping;
import com.lannezo.wms.casehandling.cache.CaseTypeCacheLoader;
import com.lannezo.wms.casehandling.cache.SubParentCaseRelationCacheLoader;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.InstServiceInfo;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.data.casetype.SubParentCaseRelation;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHomeLocal;
import com.lannezo.wms.properties.WMSConfig;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;

import se.melritix.kss.ejb.service.imports.InstallationItemReportVO;
import se.melritix.kss.ejb.service.imports.InstallationItemVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Stateless session bean whose methods default to the REQUIRED transaction attribute;
 * processInstallationItem is the one method that overrides this, with REQUIRES_NEW.
 */
@Stateless(name = "ejb3/WorkOrderMassImportService")
@TransactionAttribute(TransactionAttributeType.REQUIRED)

@SuppressWarnings("unchecked")
public class WorkOrderMassImportServiceImpl implements WorkOrderMassImportService {

	/**
	 * Used for every case search, case creation, timestamp update and case reload below.
	 */
	@EJB
	private CaseHandlingService caseHandlingService;
	
	/**
	 * This bean's own business interface, injected by the container. processInstallationItems
	 * calls processInstallationItem through it rather than directly, because REQUIRES_NEW only
	 * takes effect when the call passes through the container's proxy; a plain this-call would
	 * stay in the caller's transaction.
	 */
	@EJB
	private WorkOrderMassImportService workOrderMassImportService;
	
	@EJB(
			  beanName = "PerformerIntegrationServiceBean",
			  name     = "ejb/PerformerIntegrationServiceBeanLocal",
			  beanInterface = PerformerIntegrationServiceHomeLocal.class
			)
	PerformerIntegrationServiceHomeLocal performerIntegrationServiceHome;
	
	private static final XDINLogger log = XDINCommonLogHandler.getLogger(WorkOrderMassImportServiceImpl.class);

    /**
     * Maps a case type id to the timestamp type whose latest timestamp on that case createService
     * stamps with a work order type.
     */
    private static Map<Object, Object> woCreateTimestampOnCase = new HashMap<Object, Object>();
    /**
     * Maps a work order status id to the status text stored on the item for work orders of type
     * 234.
     */
    private static Map<Object, Object> statusMap = new HashMap<Object, Object>();
	/**
	 * This map and the next five hold bean property names as keys and spreadsheet header names as
	 * values. saveValueIntoInstallationItem picks the target object by which map contains the
	 * header as a value, and getKeyFromTheMap turns the header back into the property name.
	 */
	private static Map<Object, Object> caseColumns = new HashMap<Object, Object>();
	private static Map<Object, Object> addressColumns = new HashMap<Object, Object>();
	private static Map<Object, Object> meterAddressColumns = new HashMap<Object, Object>();
	private static Map<Object, Object> caseInstallationInfoDataColumns = new HashMap<Object, Object>();
	private static Map<Object, Object> installationTypeDataColumns = new HashMap<Object, Object>();
	private static Map<Object, Object> instServiceInfoColumns = new HashMap<Object, Object>();
	/**
	 * Maps a bean property name to a ListBoxCacheManager key; objectValidation accepts a value
	 * only if it matches an id in that cached list, and a property with no entry is not checked.
	 */
	private static Map<Object, Object> validationMapping = new HashMap<Object, Object>();
	/**
	 * This map and caseTimeStamps each hold one fixed value set in the constructor. A column
	 * headed SERVICE_TIMESTAMP feeds the item's timestamp list, and one headed CASE_TIMESTAMP
	 * feeds its case timestamp list.
	 */
	private static final Map<Object, Object> timeStamps = new HashMap<Object, Object>();
	private static final Map<Object, Object> caseTimeStamps = new HashMap<Object, Object>();
	/**
	 * Only the values are read: a header listed here turns a missing cell, or empty text, into a
	 * validation error.
	 */
	private static Map<Object, Object> mandatoryFields = new HashMap<Object, Object>();
    
	/**
	 * True when the configured GUI customer equals a fixed name; it enables the integration
	 * message in createService.
	 */
	private boolean isFortum = false;
    
	/**
	 * Reads the whole file into items first and then processes them, so a file-level read error
	 * stops the import before any case is created.
	 */
	@Override
	public InstallationItemReportVO importWorkOrders(File file) throws ApplicationException {
		 return parseWorkOrderServicesPerInstallation(file);
	}
	
	/**
	 * Runs for every bean instance the container creates and replaces the shared static maps each
	 * time. A mapping file missing from the classpath leaves its map null, because loadProperties
	 * returns null in that case.
	 */
	public WorkOrderMassImportServiceImpl(){
		
		//load the column mappings and lookup tables
		String woCreateTimestampOnCaseFilePath = "com/norlelor/wms/core/service/workorder/impl/woCreateTimestampOnCase.properties";
        woCreateTimestampOnCase = loadProperties(woCreateTimestampOnCaseFilePath);
       
		String statusMapFilePath = "com/norlelor/wms/core/service/workorder/impl/statusMap.properties";
        statusMap = loadProperties(statusMapFilePath);
        
        String caseColumnsFilePath = "com/norlelor/wms/core/service/workorder/impl/caseColumns.properties";
        caseColumns = loadProperties(caseColumnsFilePath);
        
        String addressColumnsFilePath = "com/norlelor/wms/core/service/workorder/impl/addressColumns.properties";
        addressColumns = loadProperties(addressColumnsFilePath);
        
        String meterAddressColumnsFilePath = "com/norlelor/wms/core/service/workorder/impl/meterAddressColumns.properties";
        meterAddressColumns = loadProperties(meterAddressColumnsFilePath);
        
        String caseInstallationInfoDataColumnsFilePath = "com/norlelor/wms/core/service/workorder/impl/caseInstallationInfoDataColumns.properties";
        caseInstallationInfoDataColumns = loadProperties(caseInstallationInfoDataColumnsFilePath);
        
        String installationTypeDataColumnsFilePath = "com/norlelor/wms/core/service/workorder/impl/installationTypeDataColumns.properties";
        installationTypeDataColumns = loadProperties(installationTypeDataColumnsFilePath);
        
        String instServiceInfoColumnsFilePath = "com/norlelor/wms/core/service/workorder/impl/instServiceInfoColumns.properties";
        instServiceInfoColumns = loadProperties(instServiceInfoColumnsFilePath);
        
        String validationMappingFilePath = "com/norlelor/wms/core/service/workorder/impl/validationMapping.properties";
        validationMapping = loadProperties(validationMappingFilePath);
        
        String mandatoryFieldsFilePath = "com/norlelor/wms/core/service/workorder/impl/mandatoryFields.properties";
        mandatoryFields = loadProperties(mandatoryFieldsFilePath);
        
        // The keys are arbitrary; only the values are compared with headers.
        timeStamps.put("timestampList", "SERVICE_TIMESTAMP");
        caseTimeStamps.put("timestampList", "CASE_TIMESTAMP");
        
        isFortum = "FORTUM".equals(WMSConfig.getGUIProperty().getCustomer());
        
	}
	
	/**
	 * 
	 * @param excelFileName
	 * @return InstallationItemReportVO
	 * @throws ParameterException
	 */
	private InstallationItemReportVO parseWorkOrderServicesPerInstallation(File excelFileName) throws ApplicationException {
		// All rows are parsed before any case is touched; an IOException, including a missing
		// file, becomes a ParameterException whose message is passed through Lang.getText.
		log.debug("Trying to open file:" + excelFileName.getAbsolutePath());
		ArrayList<InstallationItemVO> installationItems;
		try {
			// Constructing the FileReader throws FileNotFoundException for a missing file before
			// POI opens the spreadsheet.
			BufferedReader br = new BufferedReader(new FileReader(excelFileName)); 
			log.debug("File found!");
			installationItems = buildItemsFromExcel(excelFileName);
			log.debug("\nTotal of installations found in file :" + installationItems.size()); 
			br.close();
		} catch (IOException e) {
			throw new ParameterException(Lang.getText(e.getMessage()));
		}		
		return processInstallationItems(installationItems);
	}
	
	/**
	 * 
	 * @param installationItems
	 * @return InstallationItemReportVO
	 */
	private InstallationItemReportVO processInstallationItems(List<InstallationItemVO> installationItems) {
		// Receives every item in file order, failed or not, so the report has one row per parsed
		// item.
		List<InstallationItemVO> inputList = new ArrayList<InstallationItemVO>();
		int noOfErrors = 0;
		for (int i = 0; i < installationItems.size(); i++) {
			InstallationItemVO installationItem = installationItems.get(i);
			try {
				// Progress label for the log. The Java literal is a single backslash, so the first
				// of five items logs as 0\5.
				String count = "" + i + "\\" + installationItems.size();
				// Items flagged during parsing are not processed; they are only copied to the
				// report and counted as errors.
				if (!installationItem.getError()) {
					// Resolves the requested type to its main case type. For example, a type with
					// typeOfCase 4 whose parent is type P yields P; the original id is kept as
					// subCaseTypeId for the duplicate check.
					String caseTypeId = getMainCaseSubType(installationItem.getCaseTypeId()); 
					String subCaseTypeId = installationItem.getCaseTypeId(); 
					if (caseTypeId == null) {
						log.debug(count + "\tCASE_" + installationItem.getCaseTypeId() + "_NOT_FOUND\t" + installationItem.getInstallationId());
						throw new Exception("The caseTypeId " + installationItem.getCaseTypeId() +" is wrong");
					} else {
						// From here on the item carries the main case type. createSubCase uses it
						// to find the sub case type, and the report prints it in the case type
						// column. The call that follows goes through the injected interface, so an
						// exception from it marks only this item and the loop continues.
						installationItem.setCaseTypeId(caseTypeId);	
					}
					
					// Create cases and services related to the installation
					workOrderMassImportService.processInstallationItem(installationItem, caseTypeId, subCaseTypeId);
					inputList.add(installationItem);
				} else {
        			inputList.add(installationItem);
        			noOfErrors++;
        		}
			} catch (Exception e) {
				// A null list entry fails at getError with a NullPointerException, so a fresh
				// empty item is created to carry the error into the report.
				if (installationItem == null) {
					installationItem = new InstallationItemVO();
				}
				log.debug("\tERROR:"+installationItem.getInstallationId()+": " + e.getMessage());
				installationItem.setError(true);
				installationItem.setErrorMsg(e.getMessage());
				inputList.add(installationItem);
				noOfErrors++;
			}
		}
		// The total is the size of the parsed list, which equals the number of entries added to
		// inputList, one per loop pass.
		InstallationItemReportVO outputVO = new InstallationItemReportVO();
        outputVO.setErrorNumber(noOfErrors);
        outputVO.setInputs(inputList);
        outputVO.setTotalNumber(installationItems.size());
        return outputVO;
	}
	
	/**
	 * Process the installation item.
	 * 
	 * @param installationItem
	 * @param caseTypeId
	 * @param subCaseTypeId
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void processInstallationItem(InstallationItemVO installationItem, String caseTypeId, String subCaseTypeId) throws Exception {
		
		// Check if the errand or work order of the same date already exist
		checkExistingInstallation(installationItem, subCaseTypeId);
				
		// MainCase create
		BaseCaseData mainCase = createMainCase(caseTypeId, installationItem);
		
		// SubCase create
		BaseCaseData subCase = createSubCase(caseTypeId, mainCase.getCaseId(), installationItem);

		// Work Order Services create from Main or SUB Case
		createService(installationItem, subCase != null ? subCase : mainCase);
		
		// Timestamp set to SUB case or MAIN case if no SUB case
		setTimestampToCase(installationItem, subCase != null ? subCase : mainCase);
		
	}
	
	/**
	 * Rejects the row when the installation already has a case whose status is not in the list 4,3
	 * and which either has the requested type or belongs to one of seven fixed case type groups.
	 * The first such case throws, and processInstallationItems records the message on the item.
	 */
	private void checkExistingInstallation(InstallationItemVO installationItem, String subCaseTypeId) throws Exception {
		
		//Check if there is a active order or errand with same case type
		BaseSearchCaseData filterCase = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		filterCase.setInstallationId(installationItem.getInstallationId());
		filterCase.setCaseStatusNotIn("4,3");
		Collection collectionCases = caseHandlingService.searchCase(filterCase);
		if (collectionCases != null && !collectionCases.isEmpty()) {
			Iterator iter = collectionCases.iterator();
			while (iter.hasNext()) {
				BaseSearchCaseData baseCaseData = (BaseSearchCaseData) iter.next();
				// The same case type not possible
				if (baseCaseData.getCaseTypeId().equals(subCaseTypeId)) {
					// Compared with the originally requested type, not with the resolved main
					// type.
					throw new Exception("Errand type "+ subCaseTypeId +" already exists on installation. Case ID: " + baseCaseData.getCaseId());
					// Work order of the same date will not be allowed
				} else if (baseCaseData.getCaseTypeGroupId().equals(String.valueOf(177))
						|| baseCaseData.getCaseTypeGroupId().equals(String.valueOf(151))
						|| baseCaseData.getCaseTypeGroupId().equals(String.valueOf(152))
						|| baseCaseData.getCaseTypeGroupId().equals(String.valueOf(153))
						|| baseCaseData.getCaseTypeGroupId().equals(String.valueOf(154))
						|| baseCaseData.getCaseTypeGroupId().equals(String.valueOf(192))
						|| baseCaseData.getCaseTypeGroupId().equals(String.valueOf(211))) {
					// This branch fires for any listed group whatever the case type; it tests only
					// the group id.
					throw new Exception("Work order id:" + baseCaseData.getCaseId() + " case_type:"+ subCaseTypeId +" already exists on the same date.");
				}
			}
		}
	}
	
	/**
	 * Builds and persists the main case. The object returned by updateOrCreateCase replaces the
	 * local one, so the generated case id is read from it.
	 */
	private BaseCaseData createMainCase(String caseTypeId, InstallationItemVO installationItem) throws Exception {
		BaseCaseData mainCase = CaseDataFactory.getInstance().getCaseData(caseTypeId);
		mainCase.isMainCase();
		mainCase.setCaseTypeId(caseTypeId);
		mainCase.setCaseReasonId(installationItem.getCaseReason());
		mainCase.setCaseInfo(installationItem.getNote());
		mainCase.setCaseName(installationItem.getHeader());
		mainCase.setProjectName(installationItem.getProjectName());
		mainCase.setProjectNo(installationItem.getProjectNo());
		mainCase.setPerformerUnitId(installationItem.getPerformerUnitId());
		
		// Connection main cases get the work order comment but no installation id or case date
		// here; every other type gets the installation id and a date.
		if (mainCase instanceof MainConnectionCase) {
			((MainConnectionCase) mainCase).setWorkorderInformation(installationItem.getWorkoderComment());
		} else {
			mainCase.setInstallationId(installationItem.getInstallationId());
			if (!StringUtil.isBlank(installationItem.getPerformerUnitId())) {
				mainCase.setPerformerUnitId(installationItem.getPerformerUnitId());
			}
			// A blank date means the current time; otherwise the text is parsed with
			// DateUtil.parseSimpleDate.
			if (StringUtil.isBlank(installationItem.getCaseDate())) {
				mainCase.setCaseDateTime(DateUtil.getNow());
			} else {
				mainCase.setCaseDateTime(DateUtil.parseSimpleDate(installationItem.getCaseDate()));
			}
		}
		
		// Dismantle main cases also keep the raw date text as their preferred dismantle date.
		if (mainCase instanceof DismantleMainCase) {
			if (!StringUtil.isBlank(installationItem.getCaseDate())) {
				((DismantleMainCase) mainCase).setPreferredDismantleDate(installationItem.getCaseDate());
			}
		}
		mainCase = (BaseCaseData) caseHandlingService.updateOrCreateCase(mainCase);
		// At this point the item's case id is the main case id. createSubCase overwrites it when
		// it creates a sub case, so the report then shows the sub case id.
		installationItem.setCaseId(mainCase.getCaseId());
		log.debug("\tCASE_" + mainCase.getCaseTypeId() + "_CREATED\t" + mainCase.getCaseId() + "\t" + installationItem.getInstallationId());
		
		return mainCase;
	}
	
	/**
	 * Creates a sub case only when the relation cache yields a sub type that differs from the main
	 * type. Otherwise it returns null, and the caller uses the main case for services and
	 * timestamps.
	 */
	private BaseCaseData createSubCase(String mainCaseTypeId, String mainCaseId, InstallationItemVO installationItem) throws Exception {
		BaseCaseData subCase = null;
		
		// The item's case type has already been replaced by the main case type, so this looks up
		// sub types of the main type.
		String subCaseId = getSubCaseTypeId(installationItem.getCaseTypeId());
		if (subCaseId != null && !mainCaseTypeId.equals(subCaseId)) {
			subCase = CaseDataFactory.getInstance().getCaseData(subCaseId);
			subCase.setCaseTypeId(subCaseId);
			subCase.setInstallationId(installationItem.getInstallationId());
			subCase.setMainCaseId(mainCaseId);
			subCase.setCaseReasonId(installationItem.getCaseReason());
			if (StringUtil.isBlank(installationItem.getCaseDate())) {
				subCase.setCaseDateTime(DateUtil.getNow());
			} else {
				subCase.setCaseDateTime(DateUtil.parseSimpleDate(installationItem.getCaseDate()));
			}
			subCase.setCaseInfo(installationItem.getNote());
			subCase.setCaseName(installationItem.getHeader());
			subCase.setProjectName(installationItem.getProjectName());
			subCase.setProjectNo(installationItem.getProjectNo());
			if (!StringUtil.isBlank(installationItem.getPerformerUnitId())) {
				subCase.setPerformerUnitId(installationItem.getPerformerUnitId());
			}
			// Installation change cases are persisted inside populateInstallationInfoData together
			// with the changed installation data; every other type is persisted directly.
			if (subCase instanceof InstallationChangeCase) {
				subCase = populateInstallationInfoData((InstallationChangeCase) subCase, installationItem);
			} else {
				subCase = (BaseCaseData) caseHandlingService.updateOrCreateCase(subCase);
			}
			log.debug("\tCASE_" + subCase.getCaseTypeId() + "_CREATED\t" + subCase.getCaseId() + "\t" + installationItem.getInstallationId());
			installationItem.setCaseId(subCase.getCaseId());
		}
		
		return subCase;
	}
	
	/**
	 * For each service type on the item, stamps the case with a timestamp carrying that work order
	 * type, reloads the case and looks for the matching work order among its work orders. A null
	 * case does nothing.
	 */
	private void createService(InstallationItemVO installationItem, BaseCaseData mainOrSubCase) throws Exception {
		if(mainOrSubCase != null){
			FocusGetCaseFilter focusSimpleFilter = new FocusGetCaseFilter();
			// The reload filter asks only for the timestamp list and the work orders, which is all
			// that this loop and setTimestampToService read.
			focusSimpleFilter.setGetNone();
			focusSimpleFilter.setGetTimestampList(true);
			focusSimpleFilter.setGetWorkorders(true);
			boolean caseTimestampUsed = false;
			for (String serviceTypeId : installationItem.getServices()) {
				// The timestamp type comes from woCreateTimestampOnCase, keyed by the case type id
				// of the main or sub case.
				BaseTimestampData ts = (BaseTimestampData) mainOrSubCase.getTimestampList().getLatestTimestampOfType((String) woCreateTimestampOnCase.get(mainOrSubCase.getCaseTypeId()));
				if (ts == null) {
					// Fallback: use the row's first case timestamp instead. The list is
					// cleared after the loop, so setTimestampToCase does not apply it a second time. If neither
					// timestamp exists, the service is skipped without any error.
					if (installationItem.getCaseTimestampList().size() > 0) {
						ts = (BaseTimestampData) mainOrSubCase.getTimestampList().getLatestTimestampOfType(installationItem.getCaseTimestampList().get(0));
						if (ts != null) {
							caseTimestampUsed = true;
						} else {
							continue;
						}
					} else {
						continue;
					}
				}
				
				ts.setPerformerUnitId(installationItem.getPerformerUnitId());
				// Long.valueOf throws NumberFormatException for a non-numeric service type, which
				// propagates and fails the whole item.
				ts.setWorkOrderTypeId(Long.valueOf(serviceTypeId));
				caseHandlingService.setTimestamp(mainOrSubCase, ts);
				log.debug("\tWORKORDER_CREATED\t" + mainOrSubCase.getCaseId() + "\t" + " SERVICE:" + serviceTypeId);
				// The reloaded case replaces mainOrSubCase, so later service types see the
				// timestamps and work orders as they are after this update.
				mainOrSubCase = (BaseCaseData) caseHandlingService.getCaseData(mainOrSubCase.getCaseId(), focusSimpleFilter);
				Collection<BaseCaseData> workOderCol = mainOrSubCase.getWorkorderList();
				boolean found = false;
				// A work order matches when its case type id equals the service type id; each
				// match is recorded on the item and gets the service timestamp. A work order of
				// type 234 instead stores its id and status text on the item, and statusMap gives
				// null for an unknown status.
				for (BaseCaseData workOrder : workOderCol) {
					if (workOrder.getCaseTypeId().equals(serviceTypeId)) {
						log.debug("\tWORKORDER_FOUND " + "\tWO_ID:" + workOrder.getCaseId() + "\tSERVICE_TYPE:" + workOrder.getCaseTypeId());
						installationItem.addWorkoderService(workOrder.getCaseTypeId(), workOrder.getCaseId());
						found = true;
						setTimestampToService(workOrder, installationItem, focusSimpleFilter);
						
						// send integration message
						if (isFortum && 212 == Integer.parseInt(mainOrSubCase.getCaseTypeId())) {
							// Sent only when the customer flag is set and the main or sub case has
							// type 212.
							sendWorkOrder(workOrder);
						}
						
					} else if(workOrder.getCaseTypeId().equals(String.valueOf(234))) {
						installationItem.setWo234caseId(workOrder.getCaseId());
						installationItem.setWo234status((String) statusMap.get(workOrder.getStatusId()));
					}
				}
				if(!found) {
					log.debug("WORKORDER_NOT_FOUND " + serviceTypeId);
				}
			}
			// Clearing after the loop rather than at first use lets every service type reuse the
			// same fallback timestamp.
			if (caseTimestampUsed) {
				installationItem.getCaseTimestampList().clear();
			}
		}
	}
	
	/**
	 * Goes through ServiceProvider's local performer integration service; an ApplicationException
	 * here fails the current item.
	 */
	private void sendWorkOrder(BaseCaseData workOrder) throws ApplicationException {
		ServiceProvider.getPerformerIntegrationServiceLocal().sendWorkorder(workOrder);
	}
	
	/**
	 * Return the main case sub type; for case types of type "4" the parent case type is used
	 * @param caseTypeId
	 * @return main case sub type
	 */
	private String getMainCaseSubType(String caseTypeId) throws Exception {
		// Recurses up the parent chain while typeOfCase is 4, and returns null when a type on the
		// chain is missing from the cache. Example: C (4) with parent B (4) with parent A (not 4)
		// returns A.
		CaseTypeData caseTypeData = (CaseTypeData) Cache.getInstance().getCachedItem(CaseTypeCacheLoader.class, caseTypeId);
		if (caseTypeData == null) {
			return null;
		} else if (caseTypeData.getTypeOfCase().equals("4")) {
			return getMainCaseSubType(caseTypeData.getParentCaseTypeId());
		} else {
			return caseTypeId;
		}
	}
	
	private String getSubCaseTypeId(String mainCaseTypeId) throws Exception {
		// Returns the first id from the relation's sub case type collection, so with several sub
		// types the result follows that collection's iteration order. It returns null when there
		// is no relation or the collection is empty.
		CacheItem ci = Cache.getInstance().getCachedItem(SubParentCaseRelationCacheLoader.class, mainCaseTypeId);
		if (ci != null && ci instanceof SubParentCaseRelation) {
			SubParentCaseRelation subParentCaseRelation = (SubParentCaseRelation) ci;
			Iterator subCaseTypeIds = subParentCaseRelation.getSubCaseTypeIds().iterator();
			if (subCaseTypeIds.hasNext()) {
				String caseTypeId = (String) subCaseTypeIds.next();
				return caseTypeId;
			}
		}
		return null;
	}
	
	private void setTimestampToService(BaseCaseData workOrder, InstallationItemVO installationItem, FocusGetCaseFilter focusSimpleFilter) throws RemoteException, ApplicationException {
		// Only the first entry of the service timestamp list is applied.
		if (installationItem.getTimestampList().size() > 0) {
			// The work order is reloaded by id with the same filter so that its own timestamp list
			// is available for the lookup.
			workOrder = (BaseCaseData) caseHandlingService.getCaseData(workOrder.getCaseId(), focusSimpleFilter);
			BaseTimestampData ts = (BaseTimestampData) workOrder.getTimestampList().getLatestTimestampOfType(installationItem.getTimestampList().get(0));
			if (ts != null) {
				caseHandlingService.setTimestamp(workOrder, ts);
			}
		}
	}
	
	private void setTimestampToCase(InstallationItemVO installationItem, BaseCaseData caseData) throws RemoteException, ApplicationException {
		// Applies each listed case timestamp type whose latest timestamp exists on the case. The
		// list is empty here when createService has already used its first entry as a fallback.
		if (installationItem.getCaseTimestampList().size() > 0) {
			for(String timeStamp :  installationItem.getCaseTimestampList()) {
				BaseTimestampData ts = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(timeStamp);
				if (ts != null) {
					caseHandlingService.setTimestamp(caseData, ts);
				}
			}
		}
	}
	
	/**
	 * 
	 * @param subCase
	 * @param installationItem
	 * @return
	 */
	private InstallationChangeCase populateInstallationInfoData(InstallationChangeCase subCase, InstallationItemVO installationItem) throws RemoteException, ApplicationException {
		// Fills the item's own CaseInstallationInfoData object in place with the separately parsed
		// postcode, addresses, installation type and service info, then attaches it as the CHANGED
		// installation info before persisting.
		CaseInstallationInfoData caseInstDataChanged = installationItem.getInstallationInfoData();
		caseInstDataChanged.setPostcode(installationItem.getPostcode());
		caseInstDataChanged.setInstallationAddress(installationItem.getAddressInfo());
		caseInstDataChanged.setMeterAddress(installationItem.getMeterAddressInfo());
		caseInstDataChanged.setInstallationType(installationItem.getInstallationTypeData());
		caseInstDataChanged.setInstServiceInfo(installationItem.getInstServiceInfo());
		subCase.setCaseInstallationInfo("CHANGED", caseInstDataChanged);
		return (InstallationChangeCase) caseHandlingService.updateOrCreateCase(subCase);
	}
	
	/**
	 * 
	 * @param map
	 * @param searchValue
	 * @return Key object
	 */
	private String getKeyFromTheMap(Map<Object, Object> map, String searchValue) {
		// Reverse lookup that returns the key of the first entry whose value equals the header.
		// Properties iteration order is unspecified, so if two keys share a header either may be
		// returned. An empty header or no match gives null, and populateObjectData then writes
		// nothing.
		for (Map.Entry entry : map.entrySet()) {
			if(!searchValue.isEmpty()) {
				if (searchValue.equals(entry.getValue())) {
					return (String)entry.getKey();
				}
			}
		}
		return null;
	}
	
	/**
	 * Processes the imported excel file and creates InstallationItemVO
	 * @param installationsFile
	 * @return List of InstallationItemVO
	 * @throws ApplicationException
	 */
	private ArrayList<InstallationItemVO> buildItemsFromExcel(File installationsFile) throws ApplicationException {

		// Only ConstraintException is caught per row; that row is kept with its error flag, and
		// parsing continues with the next row.
		ArrayList<InstallationItemVO> excelItems = new ArrayList<InstallationItemVO>();
		try{
			// HSSF reads only the binary .xls format; the first sheet is used, and row 0 must be
			// the header row.
			POIFSFileSystem fileSystem = new POIFSFileSystem(new FileInputStream(installationsFile));
			HSSFWorkbook workbook = new HSSFWorkbook(fileSystem);
			HSSFSheet sheet = workbook.getSheetAt(0);
			// getLastRowNum is zero-based, so numRows counts every row, including the header.
			int numRows = sheet.getLastRowNum() + 1;
			log.debug("Number of lines in the Excel " + numRows );
			HSSFRow  headerRow  = sheet.getRow(0);
			if(headerRow == null)
				throw new ConstraintException("The file is empty.");
			// getLastCellNum is one past the last cell index, so the array has one slot per header
			// column; an absent header cell stays null until it is mapped.
			String[] headers    = new String[headerRow.getLastCellNum()];
			for(int i=0; i<headers.length; i++)
			{
				if(headerRow.getCell(i) != null)
					headers[i] = headerRow.getCell(i).getStringCellValue();
				
				// Maps the display header to the attribute name that the column maps hold as
				// values.
				headers[i] = ExcelHeadMapping.getAttributeName(headers[i]);
			}
			
			// Skip empty rows at the end of the sheet
			for (int row=sheet.getLastRowNum(); row>0; row--) {
				HSSFRow valueRow = sheet.getRow(row);
				// Example: with last row index 10 and rows 9 and 10 blank, numRows goes from 11 to
				// 9, so data rows 1 to 8 are read. The walk stops at the first non-empty row and
				// never removes row 0.
				if (valueRow == null || isRowEmpty(sheet.getRow(row))) {
					numRows--;
				} else {
					break;
				}
			}

			for (int row=1; row < numRows; row++)
			{
				// Missing rows inside the range produce no item, so they do not appear in the
				// report.
				HSSFRow valueRow = sheet.getRow(row);
				if (valueRow != null)
				{
					// Create a new empty item
					InstallationItemVO installationItem = new InstallationItemVO();
					// Cells are read in header order; the first ConstraintException leaves the
					// rest of the row unread.
					try
					{
						for (int cell = 0; cell < headers.length; cell++)
						{
							String fieldName = headers[cell];
							saveValueIntoInstallationItem(valueRow.getCell(cell), fieldName, installationItem);
						}
					} catch (ConstraintException ce) {
						installationItem.setError(true);
						installationItem.setErrorMsg(ce.getMessage());
					}
					excelItems.add(installationItem);
				}
			}
			return excelItems;
		}
		catch(IOException io){
			log.debug(io);
			throw new ParameterException(Lang.getText(io.getMessage()));
		} catch (IntrospectionException ie){
			throw new ParameterException(ie.getMessage());
		}
	}

	/**
	 * Set the value fetched from the spread sheet cell into the installation item object field
	 * @param cell The Excel file cell
	 * @param header The header
	 * @param installationItem The work order instance to be filled with data
	 * @throws IntrospectionException
	 */
	private void saveValueIntoInstallationItem(HSSFCell cell, String header, InstallationItemVO installationItem) throws IntrospectionException, ConstraintException
	{
		// A missing cell is checked against the mandatory list before the header is checked, so an
		// absent cell under a null header is not reported as a header problem.
		if (installationItem == null)
			throw new ParameterException(Lang.getText("Wo Item not initialized!"));
		
		if (cell == null){
			if(mandatoryFields.containsValue(header)) {
				throw new ParameterException("Validation error on field '" + header + "'. The value is empty!");
			} else {
				return;
			}
		}	
			
		if (header == null || header.equals(""))
			throw new ParameterException(Lang.getText("No header names found in the file"));

		// The header is dispatched to the first map below whose values contain it. SERVICE_TYPE is
		// matched ignoring case and all other headers exactly. Each SERVICE_TYPE column adds one
		// service, so a row can carry several.
		if ( header.equalsIgnoreCase("SERVICE_TYPE") ) {

			String value = getNumericAsString(cell);
			installationItem.addNewService(value);
	
		} else if (caseColumns.containsValue(header)) {
			// Item-level fields are written straight onto the item; the following branches write
			// into the item's nested address, installation info, meter address, installation type
			// and service info objects.
			populateObjectData(InstallationItemVO.class, installationItem, caseColumns, header, cell, mandatoryFields.containsValue(header));
			
		} else if (addressColumns.containsValue(header)) {
			populateObjectData(AddressInfo.class, installationItem.getAddressInfo(), addressColumns, header, cell, mandatoryFields.containsValue(header));
			
		} else if (caseInstallationInfoDataColumns.containsValue(header)) {
			populateObjectData(CaseInstallationInfoData.class, installationItem.getInstallationInfoData(), caseInstallationInfoDataColumns, header, cell,  mandatoryFields.containsValue(header));
			
		} else if(meterAddressColumns.containsValue(header)) {
			populateObjectData(AddressInfo.class, installationItem.getMeterAddressInfo(), meterAddressColumns, header, cell,  mandatoryFields.containsValue(header));
			
		} else if (installationTypeDataColumns.containsValue(header)) {
			populateObjectData(InstallationTypeData.class, installationItem.getInstallationTypeData(), installationTypeDataColumns, header, cell,  mandatoryFields.containsValue(header));
			
		} else if (instServiceInfoColumns.containsValue(header)) {
			populateObjectData(InstServiceInfo.class, installationItem.getInstServiceInfo(), instServiceInfoColumns, header, cell,  mandatoryFields.containsValue(header));
			
		} else if (timeStamps.containsValue(header)) {
			// Numeric cells are stored as whole-number text, for example 12.0 becomes 12.
			installationItem.getTimestampList().add(getNumericAsString(cell));
			
		} else if (caseTimeStamps.containsValue(header)) {
			installationItem.getCaseTimestampList().add(getNumericAsString(cell));
		} else {	
			// An unknown header fails every row that has a cell in that column; rows without a
			// cell there return early above.
			throw new ParameterException("Check file format of the excel, the column name '" + header + "' is not valid");
		}

	}
		
	/**
	 * Checks if field value is correct
	 * @param fieldValue
	 * @param cacheString
	 * @return
	 */
	private boolean objectValidation(Object fieldValue, String cacheString) {
		
		// A property without a validation entry passes unchecked.
		if (cacheString == null || cacheString.isEmpty()) {
			return true;
		}
		
		// The value is accepted only if it equals the id of some entry in the cached list,
		// compared with equals, so a String value can only match String ids.
		List<ListBoxBeanData> list = (List<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject(cacheString);
		for (ListBoxBeanData data: list) {
			if (data.getId().equals(fieldValue)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 
	 * @param clazz
	 * @param objectToFill
	 * @param mapping
	 * @param header
	 * @param cell
	 * @param testNotEmpty
	 * @throws ParameterException
	 * @throws IntrospectionException
	 */
	private void populateObjectData(final Class clazz, final Object objectToFill,  final Map<Object, Object> mapping, final String header, final HSSFCell cell, final Boolean testNotEmpty) throws ParameterException, IntrospectionException {
		// Finds the property for the header by reverse lookup and matches it to a bean property
		// name ignoring case. Only String and Date properties are written, and when no property
		// matches the cell is ignored.
		String attribute = getKeyFromTheMap(mapping, header);
		BeanInfo pojoInfo = Introspector.getBeanInfo(clazz);
		for (PropertyDescriptor propertyDescriptor : pojoInfo.getPropertyDescriptors()) {
			if (propertyDescriptor.getName().equalsIgnoreCase(attribute)) {
				Method writeMethod = propertyDescriptor.getWriteMethod();
				Class propertyType = propertyDescriptor.getPropertyType();
				try {
					if (propertyType.equals(String.class)) {
						String value = null;
						// Numeric cells become their whole-number text, string cells their text
						// and blank cells leave the value null; any other cell type is read as a
						// date and converted with toString.
						if (HSSFCell.CELL_TYPE_NUMERIC == cell.getCellType())
						{
							value = getNumericAsString(cell);
						} else if(HSSFCell.CELL_TYPE_STRING == cell.getCellType()) {
							value = cell.getStringCellValue();
						} else if(HSSFCell.CELL_TYPE_BLANK == cell.getCellType()) {
							// Do nothing
 						} else {
							value = cell.getDateCellValue().toString();
						}
						// A null value is an error only on a mandatory field. A non-mandatory
						// blank cell writes nothing, while empty text on a non-mandatory field
						// still goes through validation and is written.
						if (value == null || ("".equals(value) && testNotEmpty)) {
							if(testNotEmpty) {
								throw new ParameterException("Validation error on field '" + header + "'. The value is empty!");
							}		
						} else {
							// Check the correctness of the field value
							if(!objectValidation(value, (String) validationMapping.get(attribute))) {
								// The surrounding catch intercepts this and rethrows it with the
								// processing-field prefix, so the item's message carries both
								// texts.
								throw new ParameterException("Validation error on field '" + header + "' value '" + value + "' is not valid");
							}
							//use reflection to set the values
							writeMethod.invoke(objectToFill , new Object[]{value});
						}
					} else if(propertyType.equals(Date.class)){
						writeMethod.invoke(objectToFill , new Object[]{cell.getStringCellValue()});		
					}
				} catch (Exception e) {
					// Also wraps reflection and cell-reading errors, such as a cell type that
					// cannot be read as a date.
					throw new ParameterException("Error in processing field '" + header + "'! \n" + e.getMessage());	
				}
				// Stops after the first property whose name matches.
				break;
			}
		}
	}

	/**
	 * Convert the numeric field to string
	 * @param cell The numeric cell
	 * @return
	 */
	private String getNumericAsString(HSSFCell cell)
	{
		// longValue truncates toward zero, so 12345.0 gives 12345 and 12.7 gives 12. Non-numeric
		// cells return their string value, which is empty for a blank cell.
		if (HSSFCell.CELL_TYPE_NUMERIC == cell.getCellType())
			return String.valueOf(Double.valueOf(cell.getNumericCellValue()).longValue());
		else
			return cell.getStringCellValue();
	}
	
	/**
	 * Create XLS report based on outcome of work order services mass import
	 * @param reportList
	 * @param output
	 * @param headerNames
	 * @param title
	 * @return HSSFWorkbook
	 */
	public HSSFWorkbook createMassImportWorkOrdersExcelReport(List<InstallationItemVO> reportList, InstallationItemReportVO output, Collection headerNames, String title){
		
		// Writes one header row from headerNames, then one row per item with eleven fixed columns;
		// headerNames must follow the same order for the labels to line up. Any exception is
		// logged and null is returned.
		int rowIdx = 0;
		int colIdx = 0;
		
		try{

			HSSFWorkbook workbook = new HSSFWorkbook();

			//Produce headers
			HSSFCellStyle styleHeader= workbook.createCellStyle();
			styleHeader.setFillForegroundColor( (short) 29 );
			styleHeader.setFillPattern( HSSFCellStyle.SOLID_FOREGROUND );

			//Bold white text for the headers
			HSSFFont fontHeader = workbook.createFont();
			fontHeader.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			fontHeader.setFontHeight((short) 150);
			fontHeader.setColor((short) 9);
			styleHeader.setFont(fontHeader);

			//For failed records
			HSSFCellStyle styleHeaderFailed = workbook.createCellStyle();
			styleHeaderFailed.setFillForegroundColor( (short) 22 );
			styleHeaderFailed.setFillPattern( HSSFCellStyle.SOLID_FOREGROUND );

			//Bold white text for the headers
			HSSFFont fontHeaderFailed = workbook.createFont();
			fontHeaderFailed.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			fontHeaderFailed.setFontHeight((short) 150);
			fontHeaderFailed.setColor((short) 9);
			styleHeaderFailed.setFont(fontHeaderFailed);

			//Create sheet
			HSSFSheet sheet = workbook.createSheet(title);


			//Create header row
			HSSFRow row = sheet.createRow(rowIdx++);
			
			// A cell is created ahead of each header, so n header names leave one extra empty cell
			// at the end of the header row.
			HSSFCell cell = row.createCell(colIdx++);

			for(Object headerName : headerNames){
				cell.setCellValue((String)headerName);
				cell.setCellStyle(styleHeader);
				cell = row.createCell(colIdx++);
			}
			
			for(InstallationItemVO input : reportList) {
				String caseId = input.getCaseId();
				boolean isErrandOk = !input.getError();
				
				row = sheet.createRow(rowIdx++);
				colIdx = 0;
				
				// The case id appears only for items without an error; when a sub case was
				// created, it is the sub case id.
				row.createCell(colIdx++).setCellValue((isErrandOk ? caseId : ""));
				row.createCell(colIdx++).setCellValue((input.getInstallationId()));
				row.createCell(colIdx++).setCellValue((input.getCaseTypeId()));
				row.createCell(colIdx++).setCellValue((input.getCaseReason()));
				row.createCell(colIdx++).setCellValue((input.getCaseDate()));
				row.createCell(colIdx++).setCellValue(((input.getServices() != null && input.getServices().size() > 0) ? input.getServices().toString() : ""));
				row.createCell(colIdx++).setCellValue((input.getPerformerUnitId()));
				row.createCell(colIdx++).setCellValue((input.getWorkoderComment()));
				row.createCell(colIdx++).setCellValue((input.getNote()));
				// OK or ERROR, taken from the item's error flag.
				row.createCell(colIdx++).setCellValue((isErrandOk ? "OK" : "ERROR"));
				row.createCell(colIdx++).setCellValue((input.getErrorMsg()));
			}
			
			return workbook;
		}
		catch(Exception e){
			BaseLogHandler.error("com.lannezo.servlet.actions.reports.ReportUtil.createWorkOrdersExcelReport", false, e);
			return null;
		}
	}
    
	/**
	 * Loads a properties file through the context class loader. It returns null when the resource
	 * is not found, and after an IOException it returns whatever was loaded before the failure.
	 */
	private Properties loadProperties(String file) {
    	Properties prop = null;
    	InputStream resource;
        try {
            resource = Thread.currentThread().getContextClassLoader().getResourceAsStream(file);
            if (resource != null) {
            	prop = new Properties();
            	prop.load(resource);
            }
        } catch (IOException e) {
            BaseLogHandler.error("WorkOrderMassImportServiceImpl", false, e);
        }
        return prop;
    }
	
    /**
     * Only physically present cells are visited, so a row with no cells counts as empty; a cell
     * holding empty text is not of blank type and makes the row non-empty.
     */
    private boolean isRowEmpty(HSSFRow row) {
        for (Iterator<Cell> it = row.cellIterator(); it.hasNext(); ) {
				Cell cell = it.next();
				if (cell != null && cell.getCellType() != HSSFCell.CELL_TYPE_BLANK) {
					return false;
				} else {
					continue;
				}
        }
        return true;
	}

}
