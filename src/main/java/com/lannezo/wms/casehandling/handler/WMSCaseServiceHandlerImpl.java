/*
 * Extends the generic case service handler with the case-type specific work done when cases are
 * created, read, updated, converted and removed. Reads go through _getCaseData. It upgrades a case
 * read with base data only to its typed class, lets the base handler load the shared parts, then
 * adds installation, customer, contract, relation and type-specific data as the case filter asks.
 * Writes go through the _doBefore and _doAfter hooks around create and update. These save side
 * tables through the database handler, push dates and performers down to sub cases and enqueue
 * case events. The inherited dbHandler is cast to WMSCaseDatabaseHandler wherever case-specific
 * tables are touched, and the session context backs rollback and new-transaction timestamp
 * creation.
 */
package com.lannezo.wms.casehandling.handler;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.model.meterreading.WorkOrderMeterReadingVO;
import com.norlelor.wms.core.service.InstallationServiceDH;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.WOPerformerRuleMasterInterface;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.dao.CaseDatabaseHandler;
import com.lannezo.casehandling.data.ExtendedCaseData;
import com.lannezo.casehandling.data.GetCaseFilter;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.handler.BaseCaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.cache.NamedCacheItem;
import com.lannezo.wms.casehandling.cache.CaseDistrictHandlerGroupCacheLoader;
import com.lannezo.wms.casehandling.cache.CaseTypeCacheLoader;
import com.lannezo.wms.casehandling.cache.CaseTypeRelationCache;
import com.lannezo.wms.casehandling.command.CreateTimestampCommand;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.ConvertToWMSGetCaseFilter;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData;
import com.lannezo.wms.casehandling.data.caseinspectioninfo.CaseInspectionInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstnotification.CaseInstNotificationData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.ActivationCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.data.cases.DeprecatedMeterReadingCase;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.data.cases.ServisCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.cases.newcase.SendMailNewCaseFunction;
import com.lannezo.wms.casehandling.operation.function.cases.oldcase.ConvertToWMSCaseFunction;
import com.lannezo.wms.casehandling.operation.function.cases.oldcase.ConvertedCasesStack;
import com.lannezo.wms.casehandling.operation.function.installation.changes.HandleCaseInstallationFunction;
import com.lannezo.wms.casehandling.operation.function.installation.changes.HandleCaseMeterFunction;
import com.lannezo.wms.casehandling.operation.function.installation.changes.MoveInstallationDataToCaseFunction;
import com.lannezo.wms.casehandling.operation.function.movemanagement.AddOldCustomerInfoToActivationFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.WMSCaseTimestampComparator;
import com.lannezo.wms.customercontactcase.ejb.service.itf.CustomerContactCaseServiceHomeLocal;
import com.lannezo.wms.customercontactcase.ejb.service.itf.CustomerContactCaseServiceLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceHomeLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceLocal;
import com.lannezo.wms.integration.command.EdielEnqueueWMSEventCommand;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionContext;

import org.apache.log4j.Logger;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.product.CompositeCaseOneTimeProduct;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * This class holds Focus specific methods for the case handling.
 *
 * Module: Case Handling
 *
 */


public class WMSCaseServiceHandlerImpl extends BaseCaseServiceHandler<BaseCaseData> implements WMSCaseServiceHandler {

	/** Session context. */
	protected SessionContext sessCtx;

	/**
	 * Constructor
	 *
	 * @param dbHandler The case database handler
	 * @param user The user signature
	 * @param system The calling system
	 * @param sessCtx The session context
	 */
	public WMSCaseServiceHandlerImpl(CaseDatabaseHandler dbHandler, String user, String system, SessionContext sessCtx){
		// Hands the database handler, user and system to the base handler. The session context is
		// kept for rollbackTransaction, isRolledBack and the CreateTimestampCommand that
		// updateTimestampInDB runs in a new transaction.
		super(dbHandler, user, system);
		this.sessCtx = sessCtx;
	}

	/**{@inheritDoc}*/
	protected void _updateCase(BaseCaseData caseData) throws ApplicationException {
		// The base handler saves the case first, so the update event below is only reached when
		// that save did not throw.
		super._updateCase(caseData);

		// The event command comes from CommandUtil with the arguments 0 and 1. Here it carries
		// event code "2"; _doAfterCreateCase sends "1" on creation and _removeCaseData sends "8"
		// on removal.
		EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand)CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class,
				0, 1);
    	command.setCaseEvent(caseData, "2");
		command.execute();
	}

	/**
	 * Passes straight to the base implementation; convertCase calls it to save the converted case.
	 */
	public BaseCaseData _updateOrCreateCase(BaseCaseData caseData) throws ApplicationException {
		return super._updateOrCreateCase(caseData);
	}

	/**{@inheritDoc}*/
	public void _deleteTimestamp(BaseCaseData caseData, TimestampData timestampData) throws ApplicationException {
		// Deletes the timestamp row through the database handler only; no operations or events are
		// run here.
		dbHandler.deleteTimestamp(caseData, timestampData);
	}

	/**
	 * Saves the case's misc-info map on its own, outside the full update path.
	 */
	public void updateOrCreateCaseMiscInfo(BaseCaseData inCaseData) throws ApplicationException {
		BaseCaseData caseData = inCaseData;

		// Cast dbHandler
		WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler)dbHandler;

		// Needs a map that is neither null nor empty and a case id that is neither null nor empty;
		// otherwise the call does nothing, because there is no case row to attach the rows to.
		if(caseData.getCaseMiscInfoMap() != null && caseData.getCaseMiscInfoMap().size() != 0
			&& caseData.getCaseId() != null && !caseData.getCaseId().equals(""))
		{
			// The map returned by the handler replaces the case's map.
			caseData.setCaseMiscInfoMap( fdbHandler.updateCaseMiscInfoMap(caseData) );
		}
	}


	/**{@inheritDoc}*/
	public void _doAfterUpdateCase(BaseCaseData caseData) throws ApplicationException {
		// Runs after the case row has been updated: it writes each case type's side tables and
		// pushes changes down to related cases. The type checks are separate if statements, not an
		// else chain, so a case that matches several types runs every matching block in the order
		// written.
		BaseCaseData fData = caseData;
		WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler)dbHandler;

		//Creates casemiscinfo
		if(fData.getCaseMiscInfoMap() != null && fData.getCaseMiscInfoMap().size() != 0)
		{
			// Only a non-empty map is needed here; the case id check in updateOrCreateCaseMiscInfo
			// is not repeated.
			fData.setCaseMiscInfoMap(fdbHandler.updateCaseMiscInfoMap(fData) );
		}

		//get Installation Info if missing
		if(fData.getInstallationInfo() == null
			&& fData.getInstallationId() != null && !fData.getInstallationId().equals(""))
		{
			// Installation info is loaded only when it is missing and an installation id is set.
			// populateInstallationInfo then picks the composite or the plain form from the case
			// type.
			populateInstallationInfo(fData, getInstallationService().getInstallation( fData.getInstallationId(), fData.getNetwork() ) );
		}

    	// Sub cases are saved only when the main case asks for it through doUpdateSubCases and
    	// actually holds a sub case list.
    	if (caseData instanceof MainCase && ((MainCase)caseData).doUpdateSubCases()
        		&& ((MainCase)caseData).getSubCases() != null)
    	{
    		MainCase mainCase = (MainCase)caseData;
    		Iterator it = mainCase.getSubCases().iterator();
    		CaseHandlingServiceLocal caseService = getCaseService();
    		while (it.hasNext())
    		{
    			BaseCaseData subCase = (BaseCaseData)it.next();
    			// Each sub case gets this case as both its main case and its created-by case, and
    			// gets it as a related case, before it is saved through the case service. If the
    			// save creates the sub case, _doBeforeCreateCasePopulate can then take the parent
    			// from getRelatedCase instead of reading it from the database.
    			subCase.setMainCaseId(mainCase.getCaseId());
    			subCase.setCreatedByCaseId(mainCase.getCaseId());
    			subCase.addRelatedCase(mainCase);
    			caseService.updateOrCreateCase(subCase);
    		}
    	}

        if (caseData instanceof ContractCase) {
        	ContractCase contractCase = (ContractCase)caseData;

        	CaseContractInfoData contractData = contractCase.getCaseContract();
        	// A contract info without an id is new: it gets this case's id and is created. One
        	// with an id is updated, and a null contract info is left alone.
        	if (contractData != null && (contractData.getCaseContractInfoId() == null || contractData.getCaseContractInfoId().equals(""))) {
        		contractData.setCaseId(caseData.getCaseId());
        		fdbHandler.createCaseContractInfo(contractData);
        	}
        	else if (contractData != null && contractData.getCaseContractInfoId() != null && !contractData.getCaseContractInfoId().equals("")) {
        		fdbHandler.updateCaseContractInfo(contractData);
            }

            // One-time products are saved only when the invoice-system check reports active;
            // setCaseOneTimeProductComposite uses the same check when reading them.
            if(CABControllerFactory.cabIsActiveInvoiceSystem())
            {
	            getProductService().createOrUpdateCaseOneTimeProducts(contractCase.getCaseOneTimeProductComposite());
            }
        }

        // Installation and meter changes are saved only for active installation change cases whose
        // read filter asked for installation changes. A case with a null read filter skips this
        // block, and the cast assumes the read filter is a FocusGetCaseFilter.
        if(caseData.isActiveInstallationChangeCase() && caseData._getReadByFilter() != null && ((FocusGetCaseFilter)caseData._getReadByFilter()).doGetInstallationChanges())
        {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;

            // A plain InstallationBeanData is first wrapped by populateInstallationInfo, so the
            // change functions below see the composite form with the latest contract and fuse
            // class.
            if (icCase.getInstallationInfo() != null && !(icCase.getInstallationInfo() instanceof CompositeInstallationVO))
            {
            	populateInstallationInfo(icCase, icCase.getInstallationInfo());
            }

            if (caseData.getInstallationInfo() != null)
            {
                // Installation data is handled before meter data; both functions are called with
                // null as their second argument.
                new HandleCaseInstallationFunction(this, null).process(caseData, null);
                new HandleCaseMeterFunction(this, null).process(caseData, null);
            }
        }

        if (caseData instanceof ConnectionCase) {
        	ConnectionCase connCase = (ConnectionCase)caseData;
        	// The new customer is reloaded when an id is set and the loaded info is either absent
        	// or belongs to another customer id. A failed lookup is only logged, so the old info
        	// stays. When the id is blank, any loaded info is cleared so it does not outlive the
        	// removed id.
        	if (connCase.getNewCustomerId() != null && !connCase.getNewCustomerId().equals("") &&
        		(connCase.getNewCustomerInfo() == null || !connCase.getNewCustomerInfo().getCCustomerId().equals(connCase.getNewCustomerId()))) {
        		CustomerBeanData filter = new CustomerBeanData();
        		filter.setCCustomerId(connCase.getNewCustomerId());
        		try {
        			connCase.setNewCustomerInfo(findCustomerForCase(filter));
    			} catch (Exception e) {
    				BaseLogHandler.log(this.getClass().getName(), "_getCaseData", "Could not load customer", e);
    			}
    		}
    		else if ((connCase.getNewCustomerId() == null || connCase.getNewCustomerId().equals("")) && connCase.getNewCustomerInfo() != null) {
    			connCase.setNewCustomerInfo(null);
    		}
        }

        if (caseData instanceof DismantleMainCase)
        {
        	DismantleMainCase dismantleMainCase = (DismantleMainCase)caseData;
        	// The case date is the parsed dismantle date when that is set, otherwise the parsed
        	// preferred dismantle date.
        	Date dateToSet = StringUtil.isBlank(dismantleMainCase.getDismantleDate()) ? DateUtil.parseSimpleDate(dismantleMainCase.getPreferredDismantleDate()) : DateUtil.parseSimpleDate(dismantleMainCase.getDismantleDate());
        	BaseLogHandler.debug(this.getClass().getName(), "updateCaseDate","Update caseDate on case: "+dismantleMainCase.getCaseId()+", oldValue: "+dismantleMainCase.getCaseDateTime() +" , new value: "+dateToSet);
        	dismantleMainCase.setCaseDateTime(dateToSet);
        	// Sub cases are read with installation info, their own sub cases, work orders and
        	// timestamp lists, since each of these is used below.
        	FocusGetCaseFilter filter = new FocusGetCaseFilter();
        	filter.setGetNone();
        	filter.setGetInstallationInfo(true);
        	filter.setGetSubCases(true);
        	filter.setGetWorkorders(true);
        	filter.setGetTimestampList(true);

        	Collection subcases = getCaseService().getSubCases(dismantleMainCase.getCaseId(),filter);
        	Iterator it = subcases.iterator();
        	while(it.hasNext()){
        		BaseCaseData subCase = (BaseCaseData)it.next();
        		subCase.setMainCaseId(dismantleMainCase.getCaseId());
    			subCase.setCreatedByCaseId(dismantleMainCase.getCaseId());
        		// The latest set timestamp of type 336 decides whether the sub case date may still
        		// move.
        		BaseTimestampData tsActivation = (BaseTimestampData)subCase.getTimestampList().getLatestSetTimestampOfType("336");

        		// The date moves only for a sub case whose status is not "3" (the value
        		// STATUS_CLOSED returns) and whose type-336 timestamp is missing or has no date.
        		// The new value is the dismantle date with the current time of day added.
        		if(!subCase.getStatus().equals("3") && (tsActivation == null || (tsActivation != null && tsActivation.getTimestampDate() == null))){
        			BaseLogHandler.debug(this.getClass().getName(), "updateCaseDate","Update caseDate on case: "+dismantleMainCase.getCaseId()+", oldValue: "+dismantleMainCase.getCaseDateTime() +" , new value: "+dateToSet);
        			subCase.setCaseDateTime(DateUtil.addCurrentTimeToDate(dateToSet));
        		}

        		// Set the performer on the subcase
        		Collection workorders = getCaseService().getSubCases(subCase.getCaseId(), filter );
        		// A sub case whose type is not 152 and whose work-order group is not 152 gets the
        		// meter performer, but only when it has no work orders. A sub case of type or
        		// work-order group 152 gets the servis performer only when its performer is blank.
        		// For example, a type-152 sub case that already has a performer keeps it.
        		if(!String.valueOf(152).equals(subCase.getCaseTypeId()) && !CaseUtil.getWorkorderGroupByCaseType(subCase.getCaseTypeId()).equals(String.valueOf(152)))
        		{
        			if(null!= workorders && workorders.isEmpty())
        				subCase.setPerformerUnitId(dismantleMainCase.getPerformerMeter());
        		}else if(StringUtil.isBlank(subCase.getPerformerUnitId()))
        			subCase.setPerformerUnitId(dismantleMainCase.getPerformerServis());

        		// The sub case is saved here and saved again after the type-482 change below; its
        		// work orders are saved in between.
        		getCaseService().updateOrCreateCase(subCase);
        		subCase.addRelatedCase(dismantleMainCase);
        		Iterator itWO = workorders.iterator();
        		while(itWO.hasNext()){
        			BaseCaseData wo = (BaseCaseData)itWO.next();
        			// Only work orders in status "7" or "1" take the new date; all others keep
        			// theirs.
        			if("7".equals(wo.getStatus()) ||
        				"1".equals(wo.getStatus()) ){
        				wo.setCaseDateTime(dateToSet);
        				getCaseService().updateOrCreateCase(wo);
        			}
        		}

        		// A type-482 timestamp with neither a signature nor a date gets a schedule date:
        		// the preferred dismantle date rolled by -5 through XDINUtil.rollDateString, then
        		// parsed with the pattern yyyy-MM-dd. Timestamps that are signed or dated are left
        		// as they are.
        		BaseTimestampData tsScheduleEDMS = (BaseTimestampData)subCase.getLatestTimestamp("482");
        		//Set the scheduled date in cases without any signature on scheduled for sending nor sending itself.
        		if(tsScheduleEDMS != null && StringUtil.isBlank(tsScheduleEDMS.getTimestampSignature()) && tsScheduleEDMS.getTimestampDate() == null)
        			tsScheduleEDMS.setScheduleDate(XDINUtil.formatStringToDateByPattern(XDINUtil.rollDateString(dismantleMainCase.getPreferredDismantleDate(), -5), "yyyy-MM-dd"));

        		getCaseService().updateOrCreateCase(subCase);
        	}
        }

        if (caseData instanceof MainConnectionCase) {
        	MainConnectionCase mainConnCase = (MainConnectionCase)caseData;
        	CaseServisInfoData servisData = mainConnCase.getCaseServisInfo();

    		// Sub cases are read with their timestamps only. A sub case with a blank performer
    		// gets the servis performer for type 152 and the meter performer otherwise, and only
    		// those sub cases are saved.
    		FocusGetCaseFilter filter = new FocusGetCaseFilter();
        	filter.setGetNone();
        	filter.setGetTimestampList(true);

        	Collection subcases = getCaseService().getSubCases(mainConnCase.getCaseId(), filter);
        	Iterator it = subcases.iterator();
        	while(it.hasNext()){
        		BaseCaseData subCase = (BaseCaseData)it.next();
        		if(StringUtil.isBlank(subCase.getPerformerUnitId())){
        			if (String.valueOf(152).equals(subCase.getCaseTypeId()))
        				subCase.setPerformerUnitId(mainConnCase.getPerformerServis());
        			else
        				subCase.setPerformerUnitId(mainConnCase.getPerformerMeter());
        			getCaseService().updateOrCreateCase(subCase);
        		}
        	}

        	// Servis info without an id is created under this case, otherwise it is updated. The
        	// inspection and notification blocks below follow the same create-or-update rule.
        	if(servisData != null &&
        			(servisData.getCaseServisInfoId() == null || servisData.getCaseServisInfoId().equals(""))){
        		servisData.setCaseId(caseData.getCaseId());
        		fdbHandler.createCaseServisInfo(servisData);
        	}else if (servisData != null) {
        		fdbHandler.updateCaseServisInfo(servisData);
        	}

        	// The orderer is reloaded when it is missing but an orderer id is set, or when its
        	// customer id differs from the orderer id. A DataNotFoundException keeps the old
        	// orderer. When the id is blank, an existing orderer is replaced by an empty
        	// CompositeCustomerVO.
        	if ((mainConnCase.getOrderer() == null && mainConnCase.getOrdererId() != null && !mainConnCase.getOrdererId().equals("")) ||
            		(mainConnCase.getOrderer() != null && mainConnCase.getOrdererId() != null &&
            			!mainConnCase.getOrdererId().equals(mainConnCase.getOrderer().getCustomerBeanData().getCCustomerId()))) {
            	CustomerBeanData ordererFilter = new CustomerBeanData();
            	ordererFilter.setCCustomerId(mainConnCase.getOrdererId());
            	try
            	{
            		((MainConnectionCase)caseData).setOrderer(getCustomerService().getCustomerAddresses(ordererFilter));
            	}
            	catch (DataNotFoundException e)
            	{
            	}
            }
            else if ((mainConnCase.getOrdererId() == null || mainConnCase.getOrdererId().equals("")) && mainConnCase.getOrderer() != null)
            {
            	CustomerBeanData ordererFilter = new CustomerBeanData();
            	((MainConnectionCase)caseData).setOrderer(new CompositeCustomerVO());
            }

            CaseInspectionInfoData inspectionData = mainConnCase.getCaseInspectionInfo();

            if(inspectionData != null &&
            		(inspectionData.getCaseInspectionInfoId() == null || inspectionData.getCaseInspectionInfoId().equals(""))){
            	inspectionData.setCaseId(caseData.getCaseId());
            	fdbHandler.createCaseInspectionInfo(inspectionData);
            } else if (inspectionData != null) {
            	fdbHandler.updateCaseInspectionInfo(inspectionData);
            }

            CaseInstNotificationData instNotificationData = mainConnCase.getCaseInstNotificationData();

            if(instNotificationData != null &&
            		(instNotificationData.getCaseInstNotificationId() == null || instNotificationData.getCaseInstNotificationId().equals(""))){
            	instNotificationData.setCaseId(caseData.getCaseId());
            	fdbHandler.createCaseInstNotification(instNotificationData);
            } else if (instNotificationData != null) {
            	fdbHandler.updateCaseInstNotification(instNotificationData);
            }
        }

        if(caseData instanceof DeprecatedMeterReadingCase)
        {
        	// Each deprecated reading row is tied to this case with function id "1" and counter
        	// number "1".
        	DeprecatedMeterReadingCase meterCaseData = (DeprecatedMeterReadingCase)caseData;
        	Iterator readingIterator = meterCaseData.getMeterReadingList().iterator();
        	while(readingIterator.hasNext())
        	{
        		CaseMeterReadingInfoData data = (CaseMeterReadingInfoData)readingIterator.next();

        		data.setCaseId(caseData.getCaseId());
        		data.setFunctionId("1");
        		data.setCounterno("1");

        		// A row with a meter number is updated. A row without one is created under the
        		// placeholder meter number "TEMP_" followed by its start date.
        		if(data.getMeterno() != null && !data.getMeterno().equals(""))
        		{
        			BaseLogHandler.debug(this.getClass().getName(),"_doAfterUpdateCase","Updating meter reading info: "+data.getStartDate()+" : "+data.getMeterReading());
        			fdbHandler.updateOldCaseMeterReading(data);
        		}
        		else
        		{
        			data.setMeterno("TEMP_"+data.getStartDate());
        			BaseLogHandler.debug(this.getClass().getName(),"_doAfterUpdateCase","Creating meter reading info: "+data.getStartDate()+" : "+data.getMeterReading());
        			fdbHandler.createOldCaseMeterReading(data);
        		}
        	}
        }

        if(caseData instanceof MoveoutCase) {

        	MoveoutCase moveout = (MoveoutCase)caseData;
        	// A move-in case with a customer id is linked to this case in both directions, given
        	// this case as its main case and saved, and the copy returned by the case service
        	// replaces it. Without a customer id, the move-in case is dropped from the move-out
        	// case.
        	if(moveout.getMoveinCase() != null && moveout.getMoveinCase().getCustomerId() != null && !moveout.getMoveinCase().getCustomerId().equals("")) {
        		CaseHandlingServiceLocal caseService = getCaseService();
        		moveout.addRelatedCase(moveout.getMoveinCase());
    			moveout.getMoveinCase().addRelatedCase(moveout);
    			moveout.getMoveinCase().setMainCaseId(moveout.getCaseId());
    			moveout.setMoveinCase( (ContractCase)caseService.updateOrCreateCase(moveout.getMoveinCase()) );
        	}
        	else {
        		moveout.setMoveinCase(null);
        	}
        }

        if(caseData instanceof MeterReadingCase) {
        	// Saves the meter list of the compact reading case through the database handler.
        	fdbHandler.updateCompactCaseMeterList((MeterReadingCase)caseData);
        }

        //new meterreading
        if(fData.getNewMeterReading() != null && (
        		(!StringUtil.isBlank(fData.getNewMeterReading().getMeterReading()) && StringUtil.isBlank(fData.getNewMeterReading().getMeterReadingLL()) ) ||
        		(!StringUtil.isBlank(fData.getNewMeterReading().getMeterReading()) && !StringUtil.isBlank(fData.getNewMeterReading().getMeterReadingLL()))  ))
        {
        	// The reading is stamped with the creating case, that case's id, its installation id
        	// and its network before it is saved.
        	fData.getNewMeterReading().setCreatedByCase(fData);
        	fData.getNewMeterReading().setCreatedByCaseId(fData.getCaseId());
        	fData.getNewMeterReading().setInstallationId(fData.getInstallationId());
        	fData.getNewMeterReading().setNetwork(fData.getNetwork());

        	try
        	{
	        	MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);
	        	boolean isWorkOrderReading = false;
	        	// Work-order readings are flagged to the save call through this boolean.
	        	if (fData.getNewMeterReading() instanceof WorkOrderMeterReadingVO) {
	        		isWorkOrderReading = true;
	        	}

	        	//save the new reading without rollback, so that a failing reading will not also roll back the timestamp on the case
	        	MeterReadingVO createdMRVO = meterReadingService.saveImportedMeterReadingWithoutRollbackAndNoNewTx(fData.getNewMeterReading(),
	        			isWorkOrderReading);

	        	// if the reading is created and valid, set it as the latest reading
	        	if (createdMRVO != null && (createdMRVO.getResultingUnreasonableCaseId() == null || createdMRVO.getResultingUnreasonableCaseId().equals(""))) {
	        		// A reading counts as valid when it came back and produced no
	        		// unreasonable-reading case id; only then does it become the case's latest
	        		// reading.
	        		fData.setLatestMeterReading(createdMRVO);
	        	}
	            // The reading type is copied only when a latest reading is present. If the new
	            // reading was rejected and no earlier reading is loaded, nothing is copied.
	            if (fData.getLatestMeterReading() != null) {
	            	fData.getLatestMeterReading().setIdReadingType(fData.getNewMeterReading().getIdReadingType());
	            	// The reading type name is looked up in the READING_TYPE_LIST list-box cache
	            	// under the new reading's type id.
	            	fData.getLatestMeterReading().setReadingType(((ListBoxBeanData) ListBoxCacheManager.getInstance().getCachedObjectAsHash("READING_TYPE_LIST").get(fData.getNewMeterReading().getIdReadingType())).getName());
	            }
        	}
        	//unless the reading is forced, save the error message on the case without throwing an exception,
        	// so that the timestamps set on the case are not rolled back
        	catch (LogicException lex )
        	{
        		// A forced reading turns the error into a thrown exception: each String argument
        		// is first translated through Lang.getText, then the exception is rebuilt with the
        		// same message. An unforced reading only keeps the message on itself, so the
        		// update goes on.
        		if (fData.getNewMeterReading().getForceMeterReading() != null && !fData.getNewMeterReading().getForceMeterReading().equals(""))
        		{
            		//translate any parameters
                	Object[] args = lex.getArgs();
                	if (args != null)
                	{
                		for (int arg=0; arg<args.length; arg++)
                		{
                			if (args[arg] instanceof String)
                			{
                				args[arg] = Lang.getText((String)args[arg]);
                			}
                		}
                	}
        			throw new LogicException(lex.getMessage(), args);
        		}
        		fData.getNewMeterReading().setErrorMsg(lex.getMessage());
        	}
        	catch (UnreasonableMeterReadingException ex )
        	{
        		// Same rule as for LogicException: a forced reading rethrows. Otherwise the
        		// message is stored and the reasonable level becomes the error code as text, so
        		// level 2 is stored as "2".
        		if (fData.getNewMeterReading().getForceMeterReading() != null && !fData.getNewMeterReading().getForceMeterReading().equals(""))
        		{
        			throw ex ;
        		}
        		fData.getNewMeterReading().setErrorMsg(ex.getMessage());
        		fData.getNewMeterReading().setErrorCode(String.valueOf(ex.getReasonableLevel()));
        	}
        }

        BaseLogHandler.debug( this.getClass().getName(), "updateCaseData", "Update caseData finished");
	}

	/**
	 * Hook called after the case type specific timestamps have been handled.
	 *
	 * @param inCaseData
	 * @throws ApplicationException
	 */
	public void _doAfterHandleCaseTypeTimestamps(BaseCaseData inCaseData) throws ApplicationException {}

	/**
	 * Hook called after the case has been updated and the operations registered to be run
	 * after the update have been executed.
	 *
	 * @param inCaseData - The case data
	 * @throws ApplicationException
	 */
	public void _doAfterUpdateCaseOperations(BaseCaseData inCaseData) throws ApplicationException {
		// Runs after the update operations: it clears a saved reading and fills in a missing
		// handling group.
		BaseCaseData caseData = inCaseData;

		// Reset the new meter reading once it has been saved without errors
		if (caseData.getNewMeterReading() != null &&
				caseData.getNewMeterReading().getReadDt() != null &&
				!caseData.getNewMeterReading().getReadDt().equals("") &&
				(
					caseData.getNewMeterReading().getErrorMsg() == null ||
					caseData.getNewMeterReading().getErrorMsg().equals("")
				) &&
				(
					caseData.getNewMeterReading().getErrorMsgLL() == null ||
					caseData.getNewMeterReading().getErrorMsgLL().equals("")
				))
		{
			// A reading with a read date and no message in either error field is replaced by an
			// empty MeterReadingVO. A reading that carries an error stays on the case with its
			// message.
			caseData.setNewMeterReading(new MeterReadingVO());
		}

		// Assign handling group from DB if not set
		if(caseData.getDistrictId() != null && !caseData.getDistrictId().equals("") &&
			(caseData.getHandlingGroupId() == null || caseData.getHandlingGroupId().equals("")))
		{
			// assignHandlingGroup throws a ParameterException when no group is configured for the
			// case's type and district.
			assignHandlingGroup(caseData);
		}
	}

	/**
	 * Hook called when a case is closed.
	 *
	 * @param caseData The case data
	 * @throws ApplicationException
	 */
	protected void _closeCase(BaseCaseData caseData) throws ApplicationException {}

	/**
	 * Hook called when a case is cancelled.
	 *
	 * @param caseData The case data
	 * @throws ApplicationException
	 */
	protected void _cancelCase(BaseCaseData caseData) throws ApplicationException {
	}

	/**{@inheritDoc}*/
	public BaseCaseData _getCaseData(BaseCaseData inCaseData, GetCaseFilter caseFilter) throws ApplicationException {

		// A case read with its base data only (WMSCaseDatabaseHandlerImpl.getBaseCaseData) gets the class of its case type.
		BaseCaseData typedCase = inCaseData == null || StringUtil.isBlank(inCaseData.getCaseTypeId()) ? null : _getEmptyCaseData(inCaseData.getCaseTypeId());
		// The factory's class for the case type replaces the object read only when it is a strict
		// subclass of that object's class. The base data is then copied into it, so the
		// type-specific blocks below apply. For example, a plain BaseCaseData whose type maps to
		// MoveoutCase becomes a MoveoutCase, while a case that is already typed is kept.
		if (typedCase != null && typedCase.getClass() != inCaseData.getClass() && inCaseData.getClass().isInstance(typedCase)) {
			typedCase.setBaseCaseData(inCaseData);
			inCaseData = typedCase;
		}
		// The base implementation loads the shared case parts first; every step below adds to its
		// result.
		inCaseData = super._getCaseData(inCaseData, caseFilter);

		FocusGetCaseFilter fCaseFilter = (FocusGetCaseFilter)caseFilter;
		WMSCaseDatabaseHandler fDBHandler = (WMSCaseDatabaseHandler)dbHandler;

		// A null filter falls back to a new default filter, whose defaults decide what is loaded.
		if(fCaseFilter == null )
			fCaseFilter = new FocusGetCaseFilter();

		//not a base case data
		if (! (inCaseData instanceof BaseCaseData) )
			return inCaseData;

		BaseCaseData caseData = inCaseData;

		// Conversion of old cases is only active for some customers
		String convertActive = System.getProperty("convert_old_fortum_cases_to_wms");

		// Old-case conversion runs only when the system property is "1" and the configured GUI
		// customer is one of the two values named here.
		if(!"FORTUM".equals(WMSConfig.getGUIProperty().getCustomer()) && !"UMEA".equals(WMSConfig.getGUIProperty().getCustomer()))
			convertActive = null;

		// Only saved cases without a created-by case id are candidates, because a created-by id is
		// what the check after conversion reads as proof that the case was converted.
		if(convertActive != null && convertActive.equals("1") && caseData.getCaseId() != null && !caseData.getCaseId().equals("") &&
			(caseData.getCreatedByCaseId() == null || caseData.getCreatedByCaseId().equals("")))
		{

			// The conversion type defaults to 1, and a ConvertToWMSGetCaseFilter supplies its own.
			// Type 0 skips conversion, 1 runs it in a new transaction through the case service,
			// and any other value runs it in the current one.
			int currentConvertType = 1;
			if (caseFilter instanceof ConvertToWMSGetCaseFilter)
			{
				ConvertToWMSGetCaseFilter convertFilter = (ConvertToWMSGetCaseFilter) caseFilter;
				currentConvertType = convertFilter.getConversionFunctionType();
			}


			// ConvertedCasesStack marks cases already under conversion; such a case is read
			// normally instead of being converted again.
			if (currentConvertType != 0 &&
				!ConvertedCasesStack.checkCaseUnderConversion(caseData.getCaseId()))
			{
				// Convert and change case Data ( Map to Relation objects )
				ConvertToWMSCaseFunction convertFunction = (ConvertToWMSCaseFunction) getCaseService().getCaseFunction(ConvertToWMSCaseFunction.class);

				BaseLogHandler.debug( this.getClass().getName(), "_getCaseData", "convert_old_fortum_cases_to_wms" + " Start");

				if(currentConvertType == 1)
				{
					getCaseService().runOperationInNewTransaction(caseData, convertFunction);
				}
				else
				{
					convertFunction.process(inCaseData, null);
				}

				// verify is is converted
				if(caseData.getCreatedByCaseId() != null && !caseData.getCreatedByCaseId().equals(""))
				{

					caseData = getCaseService().getCaseDataAll(caseData.getCaseId());
					BaseLogHandler.debug( this.getClass().getName(), "_getCaseData", "convert_old_fortum_cases_to_wms" + " Finish");

					return caseData;
				}
			}
		}

		if (caseData.getCaseId() != null && !caseData.getCaseId().equals("")) {
			// Misc info is read for every saved case, whatever the filter asks for.
			caseData.setCaseMiscInfoMap(fDBHandler.getCaseMiscInfoMap(caseData));
		}

		if(caseData.getInstallationId() != null && !caseData.getInstallationId().equals("") &&
				fCaseFilter.doGetInstallationInfo())
		{
			InstallationBeanData filter = new InstallationBeanData();
			filter.setIInstallationId(caseData.getInstallationId());


			// With a network, the installation is read directly. Without one, case types flagged
			// by CaseUtil.isCaseHandling5CaseType search district heating installations by id and
			// accept exactly one match only. All other types search by id, throw a LogicException
			// when nothing is found, and take the first hit.
			if(caseData.getNetwork() != null && !caseData.getNetwork().equals("")) {
				populateInstallationInfo(caseData, getInstallationService().getInstallation( caseData.getInstallationId(), caseData.getNetwork() ) );
			}
			else if(CaseUtil.isCaseHandling5CaseType(caseData.getCaseTypeId()))
			{
				Vector<InstallationBeanData> installationVec = null;
				InstallationBeanData obj = new InstallationBeanData();
				obj.setIInstallationId(caseData.getInstallationId());
				obj.setiUtilityType(UtilityType.DISTRICT_HEATING);
				installationVec = ServiceLocator.getLocalService(InstallationServiceDH.class).getInstallationByInstallationId(obj);
				if(installationVec != null && installationVec.size() == 1)
					populateInstallationInfo(caseData,installationVec.elementAt(0));
			}
			else
			{
				InstallationServiceLocal iService = getInstallationService();
				List list = getInstallationService().searchInstallations(filter);

				if(list == null || list.size() == 0)
				{
					throw new LogicException("Anläggning med ID: " + caseData.getInstallationId() + " finns ej");
				}

				InstallationBeanData foundInstallation = (InstallationBeanData)list.get(0);
				populateInstallationInfo(caseData, iService.getInstallation( foundInstallation.getIInstallationId(), foundInstallation.getINetwork() ));
			}

			// A district heating lookup without exactly one match leaves installation info null,
			// and the network is then left as it is.
			if (caseData.getInstallationInfo() != null)
				caseData.setNetwork(caseData.getInstallationInfo().getINetwork());

			// For a new case with no customer, the customer of the latest contract is copied when
			// that contract has no end date. A composite installation already carries the
			// contract; otherwise the contract service is asked, and a missing contract is
			// ignored.
			if((caseData.getCaseId() == null || caseData.getCaseId().equals("")) &&
				(caseData.getCustomerId() == null || caseData.getCustomerId().equals(""))) {
				ContractVO latestContract = null;
				if(caseData.getInstallationInfo() instanceof CompositeInstallationVO) {
					latestContract = ((CompositeInstallationVO)caseData.getInstallationInfo()).getLatestContract();
				}
				else {
					try {
						latestContract = getContractService().getLatestContract(caseData.getInstallationId(), caseData.getNetwork());
					}
					catch (ObjectNotFoundException e) {
					}
				}
				if(latestContract != null && (latestContract.getEndDate() == null || latestContract.getEndDate().equals(""))) {
					caseData.setCustomerId(latestContract.getCustomerId());
				}
			}
		}

		// Customer info is loaded only when it is missing and wanted by the filter, and only for
		// connection, active installation change, contract, customer contact or meter reading
		// cases. Failures are logged and the read continues.
		if(caseData.getCustomerId() != null && !caseData.getCustomerId().equals("") &&
			caseData.getCustomerInfo() == null && fCaseFilter.doGetCustomerInfo() &&
			( caseData instanceof ConnectionCase ||
			  caseData.isActiveInstallationChangeCase() || caseData instanceof ContractCase || caseData instanceof CustomerContactCase || caseData instanceof MeterReadingCase)) {
    		CustomerBeanData filter = new CustomerBeanData();
    		filter.setCCustomerId(caseData.getCustomerId());
    		try {
    			// The customer is read in a new transaction
    			caseData.setCustomerInfo(findCustomerForCase(filter));
			} catch (Exception e) {
				BaseLogHandler.log(this.getClass().getName(), "_getCaseData", "Could not load customer", e);
			}
		}

		setLatestInstallationMeterReading(caseData, fCaseFilter);

		if(fCaseFilter.doGetWorkorders() &&
			caseData.getCaseId() != null && !caseData.getCaseId().equals(""))
		{
			// Work orders are the sub cases reached through relation type "2".
			caseData.setWorkorderList(fDBHandler.getSubCasesByRelation( caseData.getCaseId(), "2") );
		}

		if(fCaseFilter.doGetRelations() && caseData.getCaseId() != null && !caseData.getCaseId().equals("")) {
			caseData.setRelations( fDBHandler.getSubRelationsForCase(caseData,true) );
			// Cases of case type group 6 also take their created-by case and created-on timestamp
			// from their timestamp relations.
			if(!StringUtil.isBlank(caseData.getCaseTypeGroupId()) && String.valueOf(6).equals(caseData.getCaseTypeGroupId()))
			{
				populateCreatedOnCaseTimestamp(caseData, fDBHandler);
			}
		}

		// A case created through relation "3" also gets appended to its relations the type-3
		// timestamp relations in which it is the second case.
		if(fCaseFilter.doGetRelations() && caseData.getCaseId() != null &&
				!caseData.getCaseId().equals("") && "3".equals(caseData.getCreatedRelation()))
		{
			CaseTimestampRelationData filter = new CaseTimestampRelationData();
			filter.setCaseId2(caseData.getCaseId());
			filter.setCaseRelationTypeId("3");
			caseData.getRelations().addAll(fDBHandler.getCaseTimestampRelations(filter));
		}

		// When its id is set, the new customer of a connection case is reloaded on every read.
		// _doAfterUpdateCase, by contrast, reloads it only after comparing ids.
		if (caseData instanceof ConnectionCase && fCaseFilter.doGetCustomerInfo()) {
        	ConnectionCase connCase = (ConnectionCase) caseData;
        	if (connCase.getNewCustomerId() != null && !connCase.getNewCustomerId().equals("")) {
        		CustomerBeanData filter = new CustomerBeanData();
        		filter.setCCustomerId(connCase.getNewCustomerId());
        		try {
        			connCase.setNewCustomerInfo(findCustomerForCase(filter));
    			} catch (Exception e) {
    				BaseLogHandler.log(this.getClass().getName(), "_getCaseData", "Could not load customer", e);
    			}
        	}
        }

		// Installation changes are read only for active installation change cases with an
		// installation id, and only when the filter asks for them.
		if(caseData.isActiveInstallationChangeCase() && fCaseFilter.doGetInstallationChanges() &&
			caseData.getInstallationId() != null && !caseData.getInstallationId().equals(""))
		{
			//latest meter reading
			getLatestMeterReading(caseData, fCaseFilter);

		}


		if(caseData instanceof MainConnectionCase) {
			MainConnectionCase mainConnectionCase = (MainConnectionCase)caseData;

			// Inspection and notification info are read only for saved cases; a missing row leaves
			// the field as it was.
			if(caseData.getCaseId() != null && !caseData.getCaseId().equals("")){
				try {
					((MainConnectionCase)caseData).setCaseInspectionInfo( fDBHandler.getCaseInspectionInfo( (MainConnectionCase)caseData ) );
				}catch (DataNotFoundException e) {
				}

				try {
					((MainConnectionCase)caseData).setCaseInstNotificationData( fDBHandler.getCaseInstNotification( (MainConnectionCase)caseData ) );
				}catch (DataNotFoundException e) {
				}
			}

			// The installer and contact firm are resolved from the installer number. The contact
			// firm is the firm whose id equals the case's contact company id, and with several
			// matches the last one wins. Without a company id or firms, the firm on the composite
			// is used. A failed lookup leaves an empty CompositeInstallerVO that supplies the
			// values.
			if(caseData.getInstallerNr() != null &&
					!caseData.getInstallerNr().equals("")) {

				InstallerBeanData installerFilter = new InstallerBeanData();
				installerFilter.setInContactId(caseData.getInstallerNr());


				try {
					((MainConnectionCase)caseData).setInstaller( getConnectionCaseService().getInstaller(installerFilter) );
				} catch(DataNotFoundException e) {
				} catch(LogicException le) {
				}

				CompositeInstallerVO compInstallerVO = new CompositeInstallerVO();
				ContactBeanData contactData = new ContactBeanData();

				try {
					compInstallerVO = getCustomerService().getInstallerAddresses(installerFilter, contactData);
				} catch(DataNotFoundException e) {
				} catch(LogicException le) {
				}

				if(!StringUtil.isBlank(mainConnectionCase.getContactCompanyId()) &&
						compInstallerVO.getFirms() != null && !compInstallerVO.getFirms().isEmpty()){
						Vector<ContactBeanData> firms = (Vector<ContactBeanData>)compInstallerVO.getFirms();
						for (ContactBeanData contactBeanData : firms) {
							if(contactBeanData.getConContactId().equals(mainConnectionCase.getContactCompanyId()))
								mainConnectionCase.setContactFirm(contactBeanData);
						}
				}else
					mainConnectionCase.setContactFirm(compInstallerVO.getContactFirmBeanData());

				mainConnectionCase.setContactInstaller(compInstallerVO.getContactInstallerBeanData());

			}

			if(caseData.getOrdererId() != null && !caseData.getOrdererId().equals("")) {
				CustomerBeanData ordererFilter = new CustomerBeanData();
				ordererFilter.setCCustomerId(caseData.getOrdererId());

				try
				{
					((MainConnectionCase)caseData).setOrderer(getCustomerService().getCustomerAddresses(ordererFilter));
				}
				catch (DataNotFoundException e)
				{
				} catch(LogicException le) {
				}
			}

			// A firm contact id replaces the contact firm and installer found above with those
			// returned for that firm and the installer number.
			if(mainConnectionCase.getFirmContactId() != null && !mainConnectionCase.getFirmContactId().equals("")) {
				CompositeInstallerVO compInstallerVO = new CompositeInstallerVO();
				InstallerBeanData installerData = new InstallerBeanData();
				ContactBeanData contactData = new ContactBeanData();
				installerData.setInContactId(caseData.getInstallerNr());

				if(mainConnectionCase.getFirmContactId() != null && !mainConnectionCase.getFirmContactId().equals("")){
					contactData.setConContactId(mainConnectionCase.getFirmContactId());
				}

				try {
					compInstallerVO = getCustomerService().getInstallerAddresses(installerData, contactData);
				} catch(DataNotFoundException e) {
				} catch(LogicException le) {
				}

				mainConnectionCase.setContactFirm(compInstallerVO.getContactFirmBeanData());
				mainConnectionCase.setContactInstaller(compInstallerVO.getContactInstallerBeanData());

			}
		}

		if(caseData instanceof ServisCase &&
			caseData.getCaseId() != null && !caseData.getCaseId().equals(""))
		{
			try {
				((ServisCase)caseData).setCaseServisInfo(  fDBHandler.getCaseServisInfo( (ServisCase)caseData ));
			}catch (DataNotFoundException e) {
			}
		}

		if(caseData instanceof ContractCase) {
			ContractCase contractCase = (ContractCase)caseData;

			// For a saved move-out case, the contract info is read. If no move-in case is
			// attached, relations are loaded when absent. Every relation of type "5" then supplies
			// a move-in case, read with the same filter and linked both ways; with several such
			// relations the last one stays.
			if (caseData instanceof MoveoutCase && contractCase.getCaseId() != null && !contractCase.getCaseId().equals("")) {

				try {
					contractCase.setCaseContract(fDBHandler.getCaseContractInfo( (ContractCase)caseData ));
				}catch (DataNotFoundException e) {
				}

				MoveoutCase moveout = (MoveoutCase)caseData;
				if(moveout.getMoveinCase() == null) {
					Collection relations = moveout.getRelations();
					if (relations == null) {
						relations = fDBHandler.getSubRelationsForCase(caseData,false);
						caseData.setRelations(relations);
					}
					Iterator it = relations.iterator();
					while(it.hasNext()) {
						CaseTimestampRelationData ctrData = (CaseTimestampRelationData)it.next();
						if(ctrData.getCaseRelationTypeId().equals("5")) {
							moveout.setMoveinCase( (ContractCase)getCaseService().getCaseData(ctrData.getCaseId2(), (FocusGetCaseFilter)caseFilter) );
							moveout.addRelatedCase(moveout.getMoveinCase());
							moveout.getMoveinCase().addRelatedCase(moveout);
						}
					}
				}
			}

			if (caseData.getInstallationId() != null && !caseData.getInstallationId().equals("")) {
				// The latest installation actor is read only for case types not flagged by
				// CaseUtil.isCaseHandling5CaseType.
				if(!CaseUtil.isCaseHandling5CaseType(caseData.getCaseTypeId()))
				{
					InstActorBeanData instActor = new InstActorBeanData();
					instActor.setIaInstallationId(caseData.getInstallationId());
					instActor.setIaNetwork(caseData.getNetwork());

					InstallationServiceLocal iService = getInstallationService();
					setInstActorInfo(contractCase, iService, instActor);
				}
			}

        	if (caseData.getCustomerId() != null && !caseData.getCustomerId().equals("")) {
        		AddressBeanData addressInfo = new AddressBeanData();
        		addressInfo.setACustomerId(caseData.getCustomerId());
        		// The customer's main address of address type "HA" is read; a missing address is
        		// ignored.
        		addressInfo.setAAddressType("HA");
        		try {
        			contractCase.setCustomerAddressInfo(getCustomerService().getMainAddress(addressInfo));
 				} catch(DataNotFoundException e) {
 				} catch(LogicException le) {
 				}
        	}

        	if (contractCase.getCaseId() != null && !contractCase.getCaseId().equals("")) {
        		setCaseOneTimeProductComposite(contractCase);
        	}

        	// Activation cases also get the previous customer's data added through
        	// AddOldCustomerInfoToActivationFunction.
        	if (contractCase instanceof ActivationCase) {
        		AddOldCustomerInfoToActivationFunction func = new AddOldCustomerInfoToActivationFunction(this, null);
        		func.process(caseData, null);
        	}
		}

        // Deprecated reading cases read their old reading list. Compact reading cases read their
        // meter list only once they are saved.
        if(caseData instanceof DeprecatedMeterReadingCase)
        {
        	DeprecatedMeterReadingCase meterCaseDate = (DeprecatedMeterReadingCase)caseData;
        	meterCaseDate.setMeterReadingList( fDBHandler.getOldCaseMeterReadingList(caseData) );
        }

        // Added for compact meter reading case
        if(caseData instanceof MeterReadingCase && caseData.getCaseId() != null && !caseData.getCaseId().equals("") )
        {
        	((MeterReadingCase)caseData).setMeterReadingList(fDBHandler.getCompactCaseMeterList((MeterReadingCase)caseData));
        }

		if (caseData instanceof CustomerContactCase)
		{
			CustomerContactCase custContactCase = (CustomerContactCase)caseData;

			// Customer addresses need loaded customer info, and reparation data needs a saved
			// case; a missing row leaves each field unset.
			if(custContactCase.getCustomerId() != null && !custContactCase.getCustomerId().equals("") && custContactCase.getCustomerInfo() != null )
			{
				try {
					custContactCase.setCompositeCustomer(getCustomerService().getCustomerAddresses(custContactCase.getCustomerInfo()));
				} catch(DataNotFoundException e) {
				} catch(LogicException le) {
				}
			}

			if(custContactCase.getCaseId() != null && !custContactCase.getCaseId().equals("")){
				try {
					custContactCase.setReparationData( fDBHandler.getCaseReparation( (CustomerContactCase)caseData));
				}catch (DataNotFoundException e) {
				}
			}
		}

	    // The performer list is filled for full reads and timestamp reads, but not while the case
	    // is being converted.
	    if((fCaseFilter.doGetAll() || fCaseFilter.doGetTimestampList()) && !ConvertedCasesStack.checkCaseUnderConversion(caseData.getCaseId())){
	    	setPerformerList(caseData);
	    }

		return caseData;

	}

	/**
	 * Scans the timestamp relations in which this case is the second case. The first one whose
	 * created-on timestamp is not the empty string supplies its first case id as the created-by
	 * case, along with the timestamp. The filter variable is reused as the loop element.
	 */
	private void populateCreatedOnCaseTimestamp(BaseCaseData caseData, WMSCaseDatabaseHandler fDBHandler) throws ApplicationException {
		CaseTimestampRelationData filter = new CaseTimestampRelationData();
		filter.setCaseId2(caseData.getCaseId());
		List list = fDBHandler.getCaseTimestampRelations(filter);
		if(!list.isEmpty()){
			Iterator it = list.iterator();
			while(it.hasNext()){
				filter = (CaseTimestampRelationData)it.next();
				if(!"".equals(filter.getCreatedOnCaseTimestamp())){
					caseData.setCreatedByCaseId(filter.getCaseId1());
					caseData.setCreatedOnCaseTimestamp(filter.getCreatedOnCaseTimestamp());
					break;
				}
			}
		}
	}

	/**
	 * Passes the case to the performer rule service with two null arguments and true; a blank case
	 * type skips the call.
	 */
	protected void setPerformerList(BaseCaseData caseData) throws ApplicationException {

		if (!KSSUtil.isBlank(caseData.getCaseTypeId()))
		{
	    	WOPerformerRuleMasterInterface woPerformerRuleMasterInterface = ServiceLocator.getLocalService(WOPerformerRuleMasterInterface.class);
	    	woPerformerRuleMasterInterface.getPerformerUnitsList(caseData, null, null, true);

		}
	}

	/**
	 * Reads the installation's latest meter reading when the case has an installation id and the
	 * filter asks for it.
	 */
	protected void setLatestInstallationMeterReading(BaseCaseData caseData, FocusGetCaseFilter fCaseFilter) throws ApplicationException {
		if(caseData.getInstallationId() != null && !caseData.getInstallationId().equals("") &&
				fCaseFilter.doGetLatestMeterReading())
		{
			caseData.setLatestMeterReading( getMeterReadingService().getLatestMeterReadingWOEntityCalls(caseData.getInstallationId(), caseData.getNetwork()) );
		}
	}

	/**
	* Gets the latest meter reading posted to the installation and moves the installation data from the
	* installation to the case data, or reads the installation changes stored on an existing case.
	*
	* @param caseData
	* @param fCaseFilter
	* @throws ApplicationException
	*/
	protected void getLatestMeterReading(BaseCaseData caseData, FocusGetCaseFilter fCaseFilter) throws ApplicationException {

		// A reading already loaded, for example by setLatestInstallationMeterReading earlier in
		// _getCaseData, is kept.
		if(caseData.getLatestMeterReading() == null)
		{
			caseData.setLatestMeterReading(getMeterReadingService().getLatestMeterReadingWOEntityCalls(caseData.getInstallationId(), caseData.getNetwork()));
		}

		// A new case with a case date copies the current installation data onto itself, while a
		// saved case reads the changes stored on it; both paths need the filter to ask for
		// installation info. The casts assume an installation change case, which _getCaseData
		// checks before calling.
		if(StringUtil.isBlank(caseData.getCaseId()) && !StringUtil.isBlank(caseData.getCaseDate()) && fCaseFilter.doGetInstallationInfo()) {
			new MoveInstallationDataToCaseFunction(this,null).process(caseData, null);
		}
		else if(fCaseFilter.doGetInstallationInfo() && !StringUtil.isBlank(caseData.getCaseId())) {
			populateInstallationChanges((InstallationChangeCase)caseData);
		}

		//Copy present installation info to the activated case
		if(fCaseFilter.doGetPresentInstallationInfo() && ((InstallationChangeCase)caseData).isActivated()) {
			MoveInstallationDataToCaseFunction func = new MoveInstallationDataToCaseFunction(this, null);
			func.moveInstallationDataToCase((InstallationChangeCase)caseData, "PRESENT");
		}
	}

	/**
	 * Sorts each kind of stored change row into ORIGINAL, NEW and CHANGED. A row whose
	 * before-change flag is "1" is an original. Any other row is CHANGED when an original with the
	 * same key exists, and NEW otherwise.
	 */
	protected void populateInstallationChanges(InstallationChangeCase caseData) throws ApplicationException {
		WMSCaseDatabaseHandler fDBHandler = (WMSCaseDatabaseHandler)dbHandler;

		List ciList = fDBHandler.getCaseInstallationList(caseData);
		Iterator it = ciList.iterator();

		while (it.hasNext())
		{
			CaseInstallationInfoData ciData = (CaseInstallationInfoData)it.next();
			if (ciData.getBeforeChange().equals("1"))
			{
				caseData.setCaseInstallationInfo("ORIGINAL", ciData);
			}
			else
			{
				caseData.setCaseInstallationInfo("CHANGED", ciData);
			}
		}

		List list = fDBHandler.getCaseMeterList(caseData);
		it = list.iterator();

		// Meters are sorted in a single pass, so an original row must come before its changed row.
		// Rows A(1), A(0), B(0) give ORIGINAL A, CHANGED A and NEW B, but with A(0) before A(1)
		// the changed A lands under NEW.
		HashMap existing = new HashMap();
		while (it.hasNext())
		{
			CaseMeterInfoData data = (CaseMeterInfoData)it.next();
			if (data.getBeforeChange().equals("1"))
			{
				caseData.getCaseMeterList("ORIGINAL").add(data);
				existing.put(data.getMeterno(), "true");
			}
			else
			{
				if (existing.get(data.getMeterno()) == null)
				{
					caseData.getCaseMeterList("NEW").add(data);
				}
				else
				{
					caseData.getCaseMeterList("CHANGED").add(data);
				}
			}
		}

		//Add counters
		List<CaseCounterInfoData> counterList = fDBHandler.getCaseCounterList(caseData);
		// Counters are keyed by getUniqueCounterKey, which combines meter, code, number and
		// function, and follow the same single-pass rule as meters.
		Set<String> existingKeys = new HashSet<String>();

		for (CaseCounterInfoData data : counterList)
		{
			if (data.getBeforeChange().equals("1"))
			{
				caseData.getCaseCounterList("ORIGINAL").add(data);
				existingKeys.add(getUniqueCounterKey(data));
			}
			else if (!existingKeys.contains(getUniqueCounterKey(data)))
			{
				caseData.getCaseCounterList("NEW").add(data);
			}
			else
			{
				caseData.getCaseCounterList("CHANGED").add(data);
			}
		}

		list = fDBHandler.getCaseClockList(caseData);
		it = list.iterator();

		// Clocks follow the single-pass meter rule, keyed by clock id.
		existing = new HashMap();
		while (it.hasNext())
		{
			CaseClockInfoData data = (CaseClockInfoData)it.next();
			if (data.getBeforeChange().equals("1"))
			{
				caseData.setCaseClockInfo("ORIGINAL", data);
				existing.put(data.getClockId(), "true");
			}
			else
			{
				if (existing.get(data.getClockId()) == null)
				{
					caseData.setCaseClockInfo("NEW", data);
				}
				else
				{
					caseData.setCaseClockInfo("CHANGED", data);
				}
			}
		}

		// Current transformers take two passes: all originals are collected first, so row order
		// does not matter.
		list = fDBHandler.getCaseCurrentTransfList(caseData);
		it = list.iterator();
		existing = new HashMap();
		while (it.hasNext())
		{
			CaseCurrentTransfInfoData data = (CaseCurrentTransfInfoData)it.next();
			if (data.getBeforeChange().equals("1"))
			{
				caseData.getCaseCurrentTransfInfoList("ORIGINAL").add(data);
				existing.put(data.getCurrentTransfId(), "true");
			}
		}

		it = list.iterator();
		while (it.hasNext())
		{
			CaseCurrentTransfInfoData data = (CaseCurrentTransfInfoData)it.next();
			if (!data.getBeforeChange().equals("1"))
			{
				if (existing.get(data.getCurrentTransfId()) == null)
				{
					caseData.getCaseCurrentTransfInfoList("NEW").add(data);
				}
				else
				{
					caseData.getCaseCurrentTransfInfoList("CHANGED").add(data);
				}
			}
		}

		list = fDBHandler.getCaseVoltageTransfList(caseData);
		it = list.iterator();
		existing = new HashMap();
		while (it.hasNext())
		{
			CaseVoltageTransfInfoData data = (CaseVoltageTransfInfoData)it.next();
			if (data.getBeforeChange().equals("1"))
			{
				caseData.getCaseVoltageTransfInfoList("ORIGINAL").add(data);
				existing.put(data.getVoltageTransfId(), "true");
			}
		}
		// Like the current-transformer loop, this second pass skips rows flagged "1", so original
		// rows are not also added to "CHANGED".
		it = list.iterator();
		while (it.hasNext())
		{
			CaseVoltageTransfInfoData data = (CaseVoltageTransfInfoData)it.next();
			// Original ids are always in the map, so original rows never land under NEW; a changed
			// row is NEW only when no original shares its id.
			if (existing.get(data.getVoltageTransfId()) == null)
			{
				caseData.getCaseVoltageTransfInfoList("NEW").add(data);
			}
			else if (!data.getBeforeChange().equals("1"))
			{
				caseData.getCaseVoltageTransfInfoList("CHANGED").add(data);
			}
		}

		// Meter reading rows are copied across without any sorting.
		list = fDBHandler.getCaseMeterReadingList(caseData);
		it = list.iterator();

		while (it.hasNext())
		{
			CaseMeterReadingInfoData data = (CaseMeterReadingInfoData)it.next();
			caseData.getCaseMeterReadingList().add(data);
		}

	}

	/**
	 * Separator placed between the parts of a counter key.
	 */
	private static String KEY_DELIMITER = "#";

	/**
	 * Joins meter number, counter code, counter number and function id with "#", giving for
	 * example M1#A#2#1; a null part is appended as the text null.
	 */
	private String getUniqueCounterKey(CaseCounterInfoData data)
	{
		StringBuilder builder = new StringBuilder();
		builder.append(data.getMeterNo());
		builder.append(KEY_DELIMITER);
		builder.append(data.getCounterCode());
		builder.append(KEY_DELIMITER);
		builder.append(data.getCounterNo());
		builder.append(KEY_DELIMITER);
		builder.append(data.getFunctionId());
		return builder.toString();
	}

	/**
	 * Active installation change, contract and customer contact cases get a
	 * CompositeInstallationVO holding the latest contract, when one exists, and the latest fuse
	 * class. Other cases store the bean as given. In both cases the case's network is taken from
	 * the installation.
	 */
	public void populateInstallationInfo(BaseCaseData caseData, InstallationBeanData ibd) throws ApplicationException{
		if(caseData.isActiveInstallationChangeCase() || caseData instanceof ContractCase || caseData instanceof CustomerContactCase) {
			CompositeInstallationVO compInst = new CompositeInstallationVO(ibd);
    		try {
    			compInst.setLatestContract(getContractService().getLatestContract(ibd.getIInstallationId(), ibd.getINetwork()));
			}
			catch (ObjectNotFoundException e) {
			}

    		compInst.setInstFuseClassData(getFuseClassService().getLatestInstFuseClass(ibd.getIInstallationId(), ibd.getINetwork()));

    		caseData.setNetwork(compInst.getINetwork());
    		caseData.setInstallationInfo(compInst);
		}
		else {
			caseData.setNetwork(ibd.getINetwork());
			caseData.setInstallationInfo(ibd);
		}
	}

	/**
	 * Casts to BaseCaseData, so the argument must be one.
	 */
	public String getCaseTypeName(SimpleCaseData caseData) {
		return CaseUtil.getCaseTypeName((BaseCaseData)caseData);
	}

	/**
	 *
	 * Method that creates (in the database) all timestamps defined in the properties as available
	 * for the specified case, or returns an empty list if timestamps are only to be created when needed.
	 *
	 * @param caseData Case data attached to these timestamps.
	 * @return TimestampList The created timestamps
	 * @throws ApplicationException
	 */
	public TimestampList createTimestampsOnNewCase(BaseCaseData caseData) throws ApplicationException
	{
		// When configuration says timestamps are created only when needed, nothing is written and
		// an empty list, ordered by the case-type comparator, is returned.
		if(WMSConfig.getCaseHandlingProperty().doOnlyCreateTimestampsWhenNeeded()) {
			TimestampList list = new TimestampList(new WMSCaseTimestampComparator(caseData.getCaseTypeId(), new CaseConfigHandler()));
			list.setTimestampList(new ArrayList());
			return list;
		}

		return getCaseHandler().createTimestampsForNewCase(caseData);
	}

	/*
	 *
	 *	Utility methods
	 *
	 */

	private WMSCaseDatabaseHandler getCaseHandler()
	{
		return (WMSCaseDatabaseHandler)this.dbHandler;
	}

	/**
	 * Fixed timestamp and status codes exposed as methods; "3" from STATUS_CLOSED is the status
	 * _doAfterUpdateCase compares sub cases against.
	 */
	public String TIMESTAMP_CLOSED() { return "25"; }
	public String TIMESTAMP_RECEIVED() { return "2"; }
	public String TIMESTAMP_CANCEL() { return "456"; }
	public String TIMESTAMP_ROLLBACK() { return "457"; }
	public String STATUS_NEW() { return "1"; }
	public String STATUS_ONGOING() { return "2"; }
	public String STATUS_CANCELLED() { return "4"; }
	public String STATUS_CLOSED() { return "3"; }
	public String STATUS_FORWARDED() { return "5"; }
	public String STATUS_ONHOLD() { return "6"; }

	/**
	 * After the base handling, a received case of case type group 6 gets the timestamp signer as
	 * performer user and responsible role "4". Any other case gets the signer as handler user and
	 * role "2".
	 */
	@Override
	protected void _caseReceived(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		BaseCaseData caseData = inCaseData;
		super._caseReceived(caseData, initiatedByTimestamp);
		if (caseData.getCaseTypeGroupId().equals(String.valueOf(6)))
		{
			caseData.setPerformerUserId(initiatedByTimestamp.getTimestampSignature());
			CaseResponsibleHandler.setCaseResponsibleId(caseData, "4",this);
		}
		else
		{
			caseData.setHandlerUserId(initiatedByTimestamp.getTimestampSignature());
			CaseResponsibleHandler.setCaseResponsibleId(caseData, "2",this);
		}
	}

	/**
	 * Errors on a timestamp are queued through CaseHandlingService.enqueueTimestampError rather
	 * than rethrown here.
	 */
	public void _handleErrorOnTimestamp(BaseCaseData caseData, TimestampData initiatedByTimestamp, Exception exception)
			throws ApplicationException {
		CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
		caseHandlingService.enqueueTimestampError(caseData, initiatedByTimestamp, exception);
	}

    /**
     * The new id is fetched first because the main and created-by ids default to it: a case with
     * no main case becomes its own main case and its own creator.
     */
    protected void _doBeforeCreateCase(BaseCaseData inCaseData) throws ApplicationException {
    	BaseCaseData caseData = inCaseData;

    	// Get case Id
    	caseData.setCaseId(((WMSCaseDatabaseHandler)dbHandler).getNewCaseId());

    	if (StringUtil.isBlank(caseData.getMainCaseId()))
    	{
    		caseData.setMainCaseId(caseData.getCaseId());
    	}

    	if (StringUtil.isBlank(caseData.getCreatedByCaseId()))
    	{
    		caseData.setCreatedByCaseId(caseData.getCaseId());
    	}

    	_doBeforeCreateCasePopulate(caseData, true);
    }

    /**
     * Fills in the case type group, main case type, inherited fields, responsibility and handling
     * group. runCreateCaseInner is false when convertCase reuses this for an existing case, which
     * skips the fuse class note.
     */
    private void _doBeforeCreateCasePopulate(BaseCaseData caseData, boolean runCreateCaseInner) throws ApplicationException {
        // Set the CaseTypeGroup on the case
        Map ctgMap = (Map) ListBoxCacheManager.getInstance().getCachedObject("CASE_TYPE_CASE_TYPE_GROUP");
        // The group comes from the CASE_TYPE_CASE_TYPE_GROUP cache, keyed by case type id.
        caseData.setCaseTypeGroupId((String) ctgMap.get(caseData.getCaseTypeId()));

        // Creating a case of type 106 is refused with a ParameterException.
        if(caseData.getCaseTypeId() != null && caseData.getCaseTypeId().equals("106"))
        	throw new ParameterException("Inga ärenden av typen Övriga frågor får skapas.");

        String parentCaseTypeGroupId = "";

        String caseTypeGroupId;

        Map caseGroupMap = (Map) ListBoxCacheManager.getInstance().getCachedObject("CASE_TYPE_CASE_TYPE_GROUP");
        caseTypeGroupId = (String) caseGroupMap.get(caseData.getCaseTypeId());

        BaseCaseData parentCase = null;

        // Populate new case with information from main case
        if(caseData.getMainCaseId() != null && !caseData.getMainCaseId().equals("") && !caseData.getCaseId().equals(caseData.getMainCaseId())) {
        	try {
            	parentCase =	(BaseCaseData) caseData.getRelatedCase(caseData.getMainCaseId());
            }
            catch(Exception e){
            }

        	if (parentCase == null)
        		parentCase = getDbHandler().getBaseCaseData(caseData.getMainCaseId());
        	parentCaseTypeGroupId = (String) caseGroupMap.get(parentCase.getCaseTypeId());

        	caseData.setMainCaseTypeId(parentCase.getCaseTypeId());

        	// Performer, installation id and network are inherited from the parent only where the
        	// sub case leaves them blank.
        	if(caseData.getPerformerUnitId() == null || caseData.getPerformerUnitId().equals("")) {
        		caseData.setPerformerUnitId(parentCase.getPerformerUnitId());
        	}
        	if(caseData.getInstallationId() == null || caseData.getInstallationId().equals("")) {
        		caseData.setInstallationId(parentCase.getInstallationId());
        	}
        	if(caseData.getNetwork() == null || caseData.getNetwork().equals("")) {
        		caseData.setNetwork(parentCase.getNetwork());
        	}
        }
        else {
        	// A case that is its own main case records its own type as the main case type.
        	caseData.setMainCaseTypeId(caseData.getCaseTypeId());
        }

        // Group 6 cases get responsible role "3" and no handling group. Other cases get role "1"
        // and, when a district is set, a handling group.
        if (caseData.getCaseTypeGroupId().equals(String.valueOf(6)))
        {
        	CaseResponsibleHandler.setCaseResponsibleId(caseData,"3", this);
        }
        else
        {
        	CaseResponsibleHandler.setCaseResponsibleId(caseData,"1", this);
        	if (caseData.getDistrictId() != null &&
        			!caseData.getDistrictId().equals("")) {
        		assignHandlingGroup(caseData);
        	}
        }

    	if (runCreateCaseInner)
    	{
    		_doBeforeCreateCaseInner(parentCaseTypeGroupId, caseTypeGroupId, caseData);
    	}
    }

    /**
     * Assign handler group
     *
     * @param caseData
     * @throws ApplicationException
     */
	protected void assignHandlingGroup(BaseCaseData caseData) throws ApplicationException {

		// Handling groups come from the CaseDistrictHandlerGroupCacheLoader cache, keyed by case
		// type and district; group 6 cases are skipped entirely.
		if(!caseData.getCaseTypeGroupId().equals(String.valueOf(6)))
		{
			CaseDistrictHandlingGrpData cdhFilter = new CaseDistrictHandlingGrpData();
			cdhFilter.setCaseTypeId(caseData.getCaseTypeId());
			cdhFilter.setDistrictId(caseData.getDistrictId());

			Collection handlingGroupList = (Collection)Cache.getInstance().getCachedItem(CaseDistrictHandlerGroupCacheLoader.class, cdhFilter.getCacheId());

			// When nothing matches, a sub case retries with its main case type. If that finds
			// nothing as well, or the case is a main case, a ParameterException names the case,
			// its type and its district.
			if ((handlingGroupList == null || handlingGroupList.size() == 0))
			{
				// If it fails, try again using the case type of the main case if this is a subcase
				if(caseData.getMainCaseTypeId() != null && !caseData.getMainCaseTypeId().equals(""))
				{
					if(!caseData.getCaseTypeId().equals(caseData.getMainCaseTypeId()))
					{
						cdhFilter.setCaseTypeId(caseData.getMainCaseTypeId());
						handlingGroupList = (Collection) Cache.getInstance().getCachedItem(CaseDistrictHandlerGroupCacheLoader.class, cdhFilter.getCacheId() );
					}
				}

				if(handlingGroupList == null || handlingGroupList.size() == 0)
				{
					throw new ParameterException("Case id "+caseData.getCaseId()+": Administrator (handler) group is not configured for case type "+caseData.getCaseTypeId()+" "+CaseUtil.getCaseTypeName(caseData)+" and district "+CaseUtil.getDistrictName(caseData.getDistrictId())+"!");
				}
			}

			// The first configured group is taken. It is set on the object and also written
			// straight to the handling_group_id column.
			CaseDistrictHandlingGrpData handlingGroup = ((CaseDistrictHandlingGrpData)handlingGroupList.iterator().next());
			caseData.setHandlingGroupId(handlingGroup.getHandlingGroupId());
    		updateCaseFieldInDB(caseData.getCaseId(), "handling_group_id", handlingGroup.getHandlingGroupId());
		}
	}

	/**
	 * @param contractCase
	 * @throws ApplicationException
	 */
	protected void setCaseOneTimeProductComposite(ContractCase contractCase) throws ApplicationException {
		// With the invoice system active, the one-time products come from the product service;
		// otherwise an empty composite keeps the field non-null.
		if(CABControllerFactory.cabIsActiveInvoiceSystem())
		{
			contractCase.setCaseOneTimeProductComposite(getProductService().getCaseOneTimeProducts(DataObjectConverter.getCaseBeanData(contractCase)));
		}
		else
		{
			contractCase.setCaseOneTimeProductComposite(new CompositeCaseOneTimeProduct());
		}
	}

	/**
	 * @param contractCase
	 * @param iService
	 * @param instActor
	 * @throws ApplicationException
	 */
	protected void setInstActorInfo(ContractCase contractCase, InstallationServiceLocal iService, InstActorBeanData instActor) throws ApplicationException {
		// Stores the latest actor for the installation and network set on the filter.
		contractCase.setInstActorInfo( iService.getLatestActor( instActor ) );
	}


	protected void _doBeforeCreateCaseInner(String parentCaseTypeGroupId, String caseTypeGroupId, BaseCaseData caseData) throws ApplicationException {

		// Add a note to the case info when the installation has an invalid fuse class
        if( ("1".equals(parentCaseTypeGroupId) && "4".equals(caseTypeGroupId)) || "1".equals(caseTypeGroupId) ||
        	("5".equals(parentCaseTypeGroupId) && "4".equals(caseTypeGroupId)) || "5".equals(caseTypeGroupId)
        ) {
        	if(caseData.getInstallationId() != null && !caseData.getInstallationId().equals("") &&
        			caseData.getNetwork() != null && !caseData.getNetwork().equals("")) {
        		InstFuseClassBeanData ifcData = getFuseClassService().getLatestInstFuseClass(caseData.getInstallationId(), caseData.getNetwork());

        		// A fuse class flagged "N", in any letter case, appends a fixed warning to the
        		// case info, after a blank line when the info already holds text.
        		if ("N".equalsIgnoreCase(ifcData.getIfcValidFuseClass())) {
        			StringBuffer infoText = new StringBuffer();
        			if (caseData.getCaseInfo() != null && !caseData.getCaseInfo().trim().equals("")) {
        				infoText.append("\n\n");
        			}
        			infoText.append("Anläggningen har ogiltig säkringsklass.\nOm möjlighet finns, se över fastal och säkringsklass på anläggningen.");
        			caseData.setCaseInfo(caseData.getCaseInfo() + infoText);
        		}
        	}
        }

	}

    protected void _doAfterCreateCase(BaseCaseData inCaseData) throws ApplicationException {
        try {
            // Runs once the new case row exists. Application exceptions pass through, and any
            // other exception is wrapped in a ClientException.
            BaseCaseData caseData = inCaseData;

        	// Handle new installation change case
	        if (caseData.isActiveInstallationChangeCase())
	        {
	        	// An active installation change case must have an installation id. Its
	        	// installation info is loaded or wrapped, and then the current installation data
	        	// is copied onto the case.
	        	if (caseData.getInstallationId() == null || caseData.getInstallationId().equals(""))
	        	{
	        		throw new ParameterException("AnläggningsID är obligatoriskt");
	        	}

	        	InstallationChangeCase icCase = (InstallationChangeCase) caseData;

	        	if(icCase.getInstallationInfo() == null && !StringUtil.isBlank(icCase.getInstallationId())) {

	        		populateInstallationInfo(icCase, getInstallationService().getInstallation( icCase.getInstallationId(), icCase.getNetwork() ));
				}
				else if (icCase.getInstallationInfo() != null && !(icCase.getInstallationInfo() instanceof CompositeInstallationVO)) {

					populateInstallationInfo(icCase, icCase.getInstallationInfo());
	        	}

                MoveInstallationDataToCaseFunction func = new MoveInstallationDataToCaseFunction(this, null);
                func.process(caseData, null);
	        }

	        // Same customer loading rule as in _getCaseData, but without customer contact and
	        // meter reading cases.
	        if(caseData.getCustomerId() != null && !caseData.getCustomerId().equals("") && caseData.getCustomerInfo() == null
	        	&& (caseData instanceof ConnectionCase || caseData.isActiveInstallationChangeCase() || caseData instanceof ContractCase)) {
	        	CustomerBeanData filter = new CustomerBeanData();
	        	filter.setCCustomerId(caseData.getCustomerId());
	        	try {
	        		// The customer is read in a new transaction
	    			caseData.setCustomerInfo(findCustomerForCase(filter));
				} catch (Exception e) {
					BaseLogHandler.log(this.getClass().getName(), "_getCaseData", "Could not load customer", e);
				}
	        }

	        // Set default one-time product settings for contracs and create composite object
	        if (caseData instanceof ContractCase)
	        {
	        	// Contract cases get their one-time products set up and saved.
	        	_updateAfterCreateContractCase(caseData);
	        }

	        // A sub case is linked to its main case with relation type "1";
	        // _createCaseTimestampRelation fills in the close and cancel defaults.
	        if(!caseData.getCaseId().equals(caseData.getMainCaseId())) {
	        	CaseTimestampRelationData ctrData = new CaseTimestampRelationData();
	        	ctrData.setCaseId1(caseData.getMainCaseId());
	        	ctrData.setCaseId2(caseData.getCaseId());
	        	ctrData.setCreatedOnCaseTimestamp(null);
	        	ctrData.setCaseRelationTypeId("1");
	        	ctrData.setCaseTypeId1(caseData.getMainCaseTypeId());
	        	ctrData.setCaseTypeId2(caseData.getCaseTypeId());
	        	_createCaseTimestampRelation(ctrData, caseData, null);
	        }

	        // A handling group is assigned here if creation left it empty.
	        if(caseData.getDistrictId() != null && !caseData.getDistrictId().equals("") && (caseData.getHandlingGroupId() == null || caseData.getHandlingGroupId().equals(""))){
	    		assignHandlingGroup(caseData);
	    	}

	        // Send email/SMS to customer...
            if(caseData.doSendSMSorMailAtCreation())
            {
            	// Mail or SMS is sent only when the case asks for it at creation.
            	SendMailNewCaseFunction sndMailFunc = (SendMailNewCaseFunction) getCaseService().getCaseFunction(SendMailNewCaseFunction.class);
            	sndMailFunc.process(inCaseData, null);
            }

        	// The creation event, code "1", is enqueued last, so it is only reached when every
        	// earlier step succeeded.
        	EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand)CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class, 0, 1);
	    	command.setCaseEvent(caseData, "1");
			command.execute();

        } catch(ApplicationException e) {
        	throw e;
        } catch (Exception e) {
        	throw new ClientException("Ett tekniskt fel uppstod vid skapande av ärende", "", "", "", e);
		}
    }

	/**{@inheritDoc}*/
	protected CustomerBeanData findCustomerForCase(CustomerBeanData filter) throws ApplicationException
	{
		// Reads the customer through getCustomerInNewTransaction; the callers in this handler
		// catch any exception and only log it.
		return getCustomerService().getCustomerInNewTransaction(filter);
	}

	/**
	 * Sets the one-time products on a newly created contract case.
	 *
	 * @param caseData
	 * @throws ApplicationException
	 */
	protected void _updateAfterCreateContractCase(BaseCaseData caseData) throws ApplicationException {
		// Reads the default one-time products for the case and disables the FD_Flyttavgift product
		// unless the case debits the move-in fee. It then stores the composite on the case and
		// saves it.
		ContractCase contractCase = ((ContractCase)caseData);
		ProductServiceLocal pService = getProductService();
		CompositeCaseOneTimeProduct compCOTP = pService.getCaseOneTimeProducts(DataObjectConverter.getCaseBeanData(contractCase));
		if(!contractCase.isDebitMoveInFee()) {
			pService.disableOneTimeProductForCase(compCOTP, "FD_Flyttavgift");
		}

		// Set the one-time product composite and save case one-time products.
		contractCase.setCaseOneTimeProductComposite(compCOTP);
		getProductService().createOrUpdateCaseOneTimeProducts(contractCase.getCaseOneTimeProductComposite());
	}

    /**
     * Fills in missing close and cancel actions on a relation before saving it. Defaults come from
     * the case type relation cache. Without a cache entry, a fixed table by relation type applies,
     * and type "1" under group 6 uses "3" for all four. For example, type "3" with empty fields
     * gets close1 "2", close2 "3", cancel1 "1", cancel2 "2".
     */
    public com.lannezo.casehandling.data.CaseTimestampRelationData _createCaseTimestampRelation(com.lannezo.casehandling.data.CaseTimestampRelationData ctrData, BaseCaseData inSubCase, TimestampData createdOnTimestamp) throws ApplicationException {
    	BaseCaseData subCase = inSubCase;
    	CaseTimestampRelationData fCtrData = (CaseTimestampRelationData) ctrData;
        String defaultOnClose1 = null;
        String defaultOnClose2 = null;
        String defaultOnCancel1 = null;
        String defaultOnCancel2 = null;

        CaseTypeRelationBeanData ctrDataFromCache = CaseTypeRelationCache.getInstance(dbHandler).getCaseTypeRelation((CaseTimestampRelationData)ctrData, createdOnTimestamp);

        if(ctrDataFromCache != null) {
        	defaultOnClose1  = ctrDataFromCache.getOnClose1();
        	defaultOnClose2  = ctrDataFromCache.getOnClose2();
        	defaultOnCancel1 = ctrDataFromCache.getOnCancel1();
        	defaultOnCancel2 = ctrDataFromCache.getOnCancel2();
        }
        else if(fCtrData.getCaseRelationTypeId().equals("1") && subCase.getCaseTypeGroupId().equals(String.valueOf(6))) {
        	defaultOnClose1 = "3";
        	defaultOnClose2 = "3";
        	defaultOnCancel1 = "3";
        	defaultOnCancel2 = "3";
        }
        else if(fCtrData.getCaseRelationTypeId().equals("1")) {
        	defaultOnClose1 = "2";
        	defaultOnClose2 = "1";
        	defaultOnCancel1 = "1";
        	defaultOnCancel2 = "1";
        }
        else if(fCtrData.getCaseRelationTypeId().equals("3")) {
        	defaultOnClose1 = "2";
        	defaultOnClose2 = "3";
        	defaultOnCancel1 = "1";
        	defaultOnCancel2 = "2";
        }
        else if(fCtrData.getCaseRelationTypeId().equals("4")) {
        	defaultOnClose1 = "3";
        	defaultOnClose2 = "3";
        	defaultOnCancel1 = "3";
        	defaultOnCancel2 = "2";
        }
        else if(fCtrData.getCaseRelationTypeId().equals("2")) {
        	defaultOnClose1 = "2";
        	defaultOnClose2 = "3";
        	defaultOnCancel1 = "2";
        	defaultOnCancel2 = "2";
        }
        else if(fCtrData.getCaseRelationTypeId().equals("7")) {
        	defaultOnClose1 = "3";
        	defaultOnClose2 = "3";
        	defaultOnCancel1 = "1";
        	defaultOnCancel2 = "3";
        }

        // The sub case's created-on timestamp, when set, overrides the one on the relation.
        if(subCase.getCreatedOnCaseTimestamp() != null && !subCase.getCreatedOnCaseTimestamp().equals("")) {
        	fCtrData.setCreatedOnCaseTimestamp(subCase.getCreatedOnCaseTimestamp());
        }

        // Values already set on the relation win. For a relation type missing from the table,
        // empty fields are set to null.
        if (fCtrData.getOnCancel1() == null || fCtrData.getOnCancel1().equals(""))
        {
        	fCtrData.setOnCancel1(defaultOnCancel1);
        }
        if (fCtrData.getOnCancel2() == null || fCtrData.getOnCancel2().equals(""))
        {
        	fCtrData.setOnCancel2(defaultOnCancel2);
        }
        if (fCtrData.getOnClose1() == null || fCtrData.getOnClose1().equals(""))
        {
        	fCtrData.setOnClose1(defaultOnClose1);
        }
        if (fCtrData.getOnClose2() == null || fCtrData.getOnClose2().equals(""))
        {
        	fCtrData.setOnClose2(defaultOnClose2);
        }

        return dbHandler.createCaseTimestampRelation(ctrData);
    }

	/**{@inheritDoc}*/
	public String TIMESTAMP_CREATED() {
		return "1";
	}

	/**
	 * Adds the timestamps that the case configuration and template define but the case lacks,
	 * saving them to the database only when saveInDB is true.
	 */
	public void createMissingTimestamps(BaseCaseData inCaseData, boolean saveInDB) throws ApplicationException
	{
		new CaseConfigHandler((CaseDatabaseHandler) this.getDbHandler()).appendCaseConfigAndTemplateTimestamps(inCaseData, saveInDB);
	}

	/**
	 * True when the template contains the timestamp, as the negation of checkNotExistsInTemplate.
	 */
	public boolean checkTimestampExistsInTemplate(String caseTypeId, String timestampId) throws ApplicationException
	{
		return !new CaseConfigHandler().checkNotExistsInTemplate(caseTypeId, timestampId);
	}

	public TimestampData updateTimestampInDB(Logger logger, TimestampData timestampData, BaseCaseData caseData, boolean createInNewTx) throws ApplicationException
	{
		logger.debug("Updating timestamp: " + timestampData + " on case: " + caseData);

		// A timestamp id that is null, empty or starts with "-1" is treated as not yet stored, so
		// a row is created before the update.
		if(timestampData.getCaseTimestampId() == null || timestampData.getCaseTimestampId().equals("") ||
				timestampData.getCaseTimestampId().startsWith("-1")) {
			((ExtendedCaseData)caseData).getTimestampList().removeTimestamp(timestampData);

			TimestampData tmp = null;
			// The unsaved instance is removed from the list first and the created one added in its
			// place, so the list never holds both. With createInNewTx, CreateTimestampCommand runs
			// through the default command manager with the session context; otherwise the
			// timestamp is created in the current transaction.
			if (createInNewTx) {
				CreateTimestampCommand command =
		            (CreateTimestampCommand) CreateTimestampCommand.getInstance(CreateTimestampCommand.class,
		                    3, sessCtx);

				command.setCaseData(caseData);
				command.setCaseServiceHandler(this);
				command.setTimestampToCreate(timestampData);
				CommandManagerProvider.getDefaultCommandManager().executeCommand(command);
				tmp = command.getTimestampToCreate();
			}
			else {
				tmp = _createNewTimestamp(caseData, timestampData);
			}


			((ExtendedCaseData)caseData).getTimestampList().addTimestamp(tmp);

			// The new ids are copied back onto the caller's object, which updateTimestamp then
			// writes.
			timestampData.setCaseTimestampId(tmp.getCaseTimestampId());
			timestampData.setParentCaseTimestampId(tmp.getParentCaseTimestampId());
		}

		dbHandler.updateTimestamp(caseData.getCaseTypeId(),timestampData);
		return timestampData;
	}

	/**
	 * Variant for callers that hold only the timestamp. An unsaved timestamp has its case read
	 * with timestamps only and is created in the current transaction, then updated under the given
	 * case type.
	 */
	public TimestampData updateTimestampInDB(Logger logger, TimestampData timestampData, String caseTypeId) throws ApplicationException
	{
		logger.debug("Updating timestamp: " + timestampData + " on case: " + timestampData.getCaseId());


		if(timestampData.getCaseTimestampId() == null || timestampData.getCaseTimestampId().equals("") ||
				timestampData.getCaseTimestampId().startsWith("-1"))
		{
			BaseCaseData tmpCase = dbHandler.getBaseCaseData(timestampData.getCaseId());
			GetCaseFilter filter = getEmptyCaseFilter();
			filter.setGetNone();
			filter.setGetTimestampList(true);
			ExtendedCaseData caseData = (ExtendedCaseData) _getCaseData(tmpCase, filter);

			TimestampData tmp = _createNewTimestamp(caseData, timestampData);

			timestampData.setCaseTimestampId(tmp.getCaseTimestampId());
			timestampData.setParentCaseTimestampId(tmp.getParentCaseTimestampId());
		}


		dbHandler.updateTimestamp(caseTypeId, timestampData);
		return timestampData;
	}

	public void _removeCaseData(BaseCaseData caseData) throws ApplicationException {
		// Removes a case together with its sub cases and side rows; a blank case id throws a
		// LogicException.
		if(caseData.getCaseId() != null && !caseData.getCaseId().equals("")) {
			WMSCaseDatabaseHandler fDBHandler = (WMSCaseDatabaseHandler)dbHandler;
			BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			filter.setMainCaseId(caseData.getCaseId());
			// Every case with this main case id, except the case itself, is removed first. Search
			// results with a created-on timestamp are removed as they are; the others are read in
			// full first.
			Iterator it = searchCase(filter, null).iterator();
			while(it.hasNext()) {
				BaseSearchCaseData searchData = (BaseSearchCaseData)it.next();
				if(!searchData.getCaseId().equals(caseData.getCaseId())) {
					//without a created-on timestamp - get the full object from db before removing it
					if(!StringUtil.isBlank(searchData.getCreatedOnCaseTimestamp())) {
						_removeCase(searchData);
					}
					else {
						BaseCaseData bCaseData = getCaseService().getCaseDataAll(searchData.getCaseId());
						_removeCase(bCaseData);
					}
				}
			}


			// Relations in both directions, timestamps and every case-specific info table are
			// deleted in this order; the timestamp table name comes from configuration.
			List removeSQLList = new ArrayList();
			removeSQLList.add("delete from arendeadm.case_timestamp_relation where case_id1=?");
			removeSQLList.add("delete from arendeadm.case_timestamp_relation where case_id2=?");
			removeSQLList.add("delete from "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id=?");
			removeSQLList.add("delete from arendeadm.wms_case_amm_info where case_id=?");
			removeSQLList.add("delete from arendeadm.wms_case_clock_info where case_id=?");
			removeSQLList.add("delete from arendeadm.wms_case_counter_info where case_id=?");
			removeSQLList.add("delete from arendeadm.wms_case_current_transf_info where case_id=?");
			removeSQLList.add("delete from arendeadm.wms_case_inspection_info where case_id=?");
			removeSQLList.add("delete from arendeadm.wms_case_installation_info where case_id=?");
			removeSQLList.add("delete from arendeadm.wms_case_meter_info where case_id=?");
			removeSQLList.add("delete from arendeadm.wms_case_meter_reading_info where case_id=?");
			removeSQLList.add("delete from arendeadm.wms_case_misc_info where case_id=?");
			removeSQLList.add("delete from arendeadm.wms_case_servis_info where case_id=?");
			removeSQLList.add("delete from arendeadm.wms_case_voltage_transf_info where case_id=?");
			removeSQLList.add("delete from arendeadm.wms_case_inst_notification where case_id=?");
			removeSQLList.add("delete from arendeadm.WMS_CASE_CONTRACT_INFO where case_id=?");
			((WMSCaseDatabaseHandler)dbHandler).deleteCaseData(caseData, removeSQLList);

        	EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand)CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class,
							0, 1);
		    // The removal event, code "8", is sent after the delete.
		    command.setCaseEvent(caseData, "8");
			command.execute();

		}
		else {
			throw new LogicException("ÄrendeID saknas, kan ej ta bort ärende");
		}
	}

	/**{@inheritDoc}*/
	public GetCaseFilter getEmptyCaseFilter() {
		// This is the filter type that _getCaseData casts its filter to.
		return new FocusGetCaseFilter();
	}

	/**{@inheritDoc}*/
	public Collection <BaseSearchCaseData> searchCase(SimpleCaseData caseData, String searchType) throws ApplicationException {
		 return ((WMSCaseDatabaseHandler)dbHandler).searchCase((BaseSearchCaseData) caseData, searchType);
	}

	/**{@inheritDoc}*/
	public int countCasesBySearch(SimpleCaseData caseData, String searchType) throws ApplicationException {
		return ((WMSCaseDatabaseHandler)dbHandler).countCasesBySearch( (BaseSearchCaseData) caseData, searchType);
	}

	/**{@inheritDoc}*/
	public void updateCaseFieldInDB(String caseId, String dbFieldName, String value) throws ApplicationException {
		((WMSCaseDatabaseHandler)dbHandler).updateCaseFieldInDB(caseId, dbFieldName, value);
	}

	/**{@inheritDoc}*/
	public Map getCaseMiscInfoMap(BaseCaseData caseData) throws ApplicationException {
		return ((WMSCaseDatabaseHandler)dbHandler).getCaseMiscInfoMap(caseData);
	}

	public void setHeaderForTimestamp(TimestampData timestampData) throws ApplicationException
	{
		timestampData.setHeader(CaseUtil.getTimestampHeader(timestampData));
	}

	public BaseCaseData _getEmptyCaseData(String caseTypeId)
	{
		// Returns the factory's class for a case type; _getCaseData uses it to upgrade cases read
		// with base data only.
		return CaseDataFactory.getInstance().getCaseData(caseTypeId);
	}

	/**{@inheritDoc}*/
	public void rollbackTransaction() throws ApplicationException
	{
		// Marks the container transaction for rollback; isRolledBack reports that same flag.
		this.sessCtx.setRollbackOnly();
	}

	public boolean isRolledBack() throws ApplicationException
	{
		return sessCtx.getRollbackOnly();
	}

	/**{@inheritDoc}*/
	public void _runOperationsInNewTx(BaseCaseData caseData, TimestampData initiatedByTimestamp, Collection operationList) throws ApplicationException {
		// Work that must run in a new transaction is handed to the case service bean, as in the
		// two methods below.
		getCaseService().runOperationsInNewTransaction(caseData, operationList, initiatedByTimestamp);
	}

	public void _updateTimestampInNewTx(BaseCaseData caseData, TimestampData timestampData, boolean fromGUI) throws ApplicationException {
		getCaseService().updateTimestampInNewTX(caseData, timestampData);
	}

	public void _runOperationInNewTx(BaseCaseData caseData, TimestampData initiatedByTimestamp, CaseOperation operation) throws ApplicationException
	{
		getCaseService().runOperationInNewTransaction(caseData, operation, initiatedByTimestamp);
	}

	public BaseCaseData convertCase(SimpleCaseData inCaseData, String newCaseTypeId) throws ApplicationException
	{
		CaseHandlingServiceLocal caseService = getCaseService();
		BaseCaseData caseData = (BaseCaseData)inCaseData;

		// The first timestamp of type "1", which TIMESTAMP_CREATED returns, is saved before
		// conversion; its comment later prefixes the conversion note.
		TimestampData tsData = caseData.getTimestampList().getFirstTimestampOfType("1");
		caseService.updateTimestamp(inCaseData, tsData);
		// The comment is built before setCaseTypeId, so it can still name the old type.
		StringBuffer comment = createComment(inCaseData, caseData, newCaseTypeId);
		caseData.setCaseTypeId(newCaseTypeId);
		caseData.setCaseReasonId("");

		//backup the original timestamps and reset timestamp list so that old operations will not be run and so that _createNewTimestamp (causing the ScheduledTimestamp
		//operations to be run) will be able to find the original timestamps scheduled for (for example moveDate on moveout).
		TimestampList originalTsList = caseData.getTimestampList();
		TimestampList tsList = new TimestampList();
		tsList.setTimestampList(new ArrayList());
		caseData.setTimestampList(tsList);
		// Creation setup runs without the fuse class note, and then the after-create hook adds the
		// relation, handling group, mail and event as for a new case.
		_doBeforeCreateCasePopulate(caseData, false);
		_doAfterCreateCase(caseData);

		// Missing timestamps are added in memory only.
		createMissingTimestamps(caseData, false);

		//restore the original comments on the timestamps
		for (BaseTimestampData oldTimestamp : originalTsList.<BaseTimestampData>getList())
		{
			// Comments are carried over by timestamp id onto the latest new timestamp with that
			// id; ids the new type lacks lose their comment.
			BaseTimestampData newTimestamp = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfType(oldTimestamp.getTimestampId());
			if (newTimestamp != null)
			{
				newTimestamp.setComment(oldTimestamp.getComment());
				newTimestamp.setCommentId(oldTimestamp.getCommentId());
			}
		}

		// Operations run in the order used for a new case: _newCase, then _updateOrCreateCase,
		// then those of the created timestamp "1", after which the case is saved.
		_runOperations(caseData, null, dbHandler.getCaseOperationsForMethod(caseData, "_newCase"));
		_runOperations(caseData, null, dbHandler.getCaseOperationsForMethod(caseData, "_updateOrCreateCase"));

		TimestampData createTs = TimestampDataFactory.getInstance().getTimestampData(null);
		createTs.setTimestampId("1");
		_runOperations(caseData, null, dbHandler.getCaseOperationsForTimestamp(caseData, createTs));

		_updateOrCreateCase(caseData);

		String oldComment = tsData.getComment();
		// A hidden timestamp of type 783, driven only by business logic, records the conversion
		// with the old comment plus the conversion text, and is then set to the current time.
		BaseTimestampData convertCaseTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
		convertCaseTimestamp.setTimestampId("783");
		convertCaseTimestamp.setCaseId(caseData.getCaseId());
		convertCaseTimestamp.setHidden(true);
	    convertCaseTimestamp.setEnabledBusinessLogic(true);
	    convertCaseTimestamp.setEnabledClearTimestamp(false);
	    convertCaseTimestamp.setEnabledGUI(false);
	    convertCaseTimestamp.setEnabledSignatureChange(false);
	    convertCaseTimestamp.setComment(oldComment + " " + comment.toString());
		_createNewTimestamp( caseData, convertCaseTimestamp );
		caseData = (BaseCaseData) caseService.setTimestamp(caseData, "783", new Date());
		return caseData;
	}

	/**
	 * Builds " Converted from casetype <old name> (<old id>) to <new name> (<new id>).", passing
	 * each text through Lang.getText. For example, ids 10 and 20 end in "(10) to <name> (20).".
	 * The names come from the case type cache.
	 */
	private StringBuffer createComment(SimpleCaseData inCaseData, BaseCaseData caseData,
			String newCaseType) throws ApplicationException
	{
		// convertCase calls this before it changes the type, so the case still holds the old
		// type here.
		String oldCaseTypeId = caseData.getCaseTypeId();
		String oldCaseTypeName = ((NamedCacheItem) Cache.getInstance().getCachedItem(CaseTypeCacheLoader.class,oldCaseTypeId)).getName();
		String newCaseTypeName = ((NamedCacheItem) Cache.getInstance().getCachedItem(CaseTypeCacheLoader.class,newCaseType)).getName();

		StringBuffer comment = new StringBuffer(" ");
		comment.append(Lang.getText("Converted from casetype"));
		comment.append(" ");
		comment.append(Lang.getText(oldCaseTypeName));
		comment.append(" ("+ oldCaseTypeId + ") ");
		comment.append(Lang.getText("to"));
		comment.append(" "+ Lang.getText(newCaseTypeName));
		comment.append(" (" + newCaseType + ").");
		return comment;
	}

	/**
	 * Help method to retrieve InstallationService
	 *
	 * @return InstallationService
	 */
	public InstallationServiceLocal getInstallationService() throws ApplicationException
    {
		// Each call looks up the local home by its JNDI name and creates a new bean reference, and
		// any failure becomes a ClientException. The service getters below follow the same
		// pattern.
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationServiceHomeLocal instHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
				"java:comp/env/ejb/InstallationServiceBeanLocal");
			return (instHome).create();
		}
    	catch(Exception e) {
    		throw new ClientException("Fel när InstallationService skulle hämtas", "", "", "", e);
    	}
    }

	/**
	 * Help method to retrieve ImportsManager
	 *
	 * @return ImportsManagerLocal
	 */
	public ImportsManagerLocal getImportsManager() throws ApplicationException
	{
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ImportsManagerHomeLocal imHome = (ImportsManagerHomeLocal)hFact.lookUpLocalHome(ImportsManagerHomeLocal.class,
				"java:comp/env/ejb/ImportsManagerBeanLocal");
			return (imHome).create();
		}
    	catch(Exception e) {
    		throw new ClientException("Fel när ImportsManagerLocal skulle hämtas", "", "", "", e);
    	}
	}

	/**
	 * Help method to retrieve CustomerService
	 *
	 * @return CustomerService
	 */
	public CustomerServiceLocal getCustomerService() throws ApplicationException
    {
    	try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CustomerServiceHomeLocal custsHome = (CustomerServiceHomeLocal)hFact.lookUpLocalHome( CustomerServiceHomeLocal.class,
			   "java:comp/env/ejb/CustomerServiceBeanLocal");
			return (custsHome).create();
    	}catch(Exception e){
    		throw new ClientException("Fel när CustomerService skulle hämtas", "", "", "", e);
		}
    }

	/**
	 * Help method to retrieve FuseClassServiceLocal
	 *
	 * @return FuseClassServiceLocal
	 */
	public FuseClassServiceLocal getFuseClassService() throws ApplicationException
	{
    	try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			FuseClassServiceHomeLocal fcsHome = (FuseClassServiceHomeLocal)hFact.lookUpLocalHome( FuseClassServiceHomeLocal.class,
			   "java:comp/env/ejb/FuseClassServiceBeanLocal");
			return (fcsHome).create();
    	}catch(Exception e){
    		throw new ClientException("Fel när FuseClassServiceLocal skulle hämtas", "", "", "", e);
		}
	}

	/**
	 * Help method to retrieve MeterReadingService
	 *
	 * @return MeterReadingServicesLocal
	 */
	public MeterReadingServicesLocal getMeterReadingService() throws ApplicationException
	{
    	try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			MeterReadingServicesHomeLocal mRSHome = (MeterReadingServicesHomeLocal)hFact.lookUpLocalHome( MeterReadingServicesHomeLocal.class,
			   "java:comp/env/ejb/MeterReadingServiceBeanLocal");
			return (mRSHome).create();
    	}catch(Exception e){
    		throw new ClientException("Fel när MeterReadingServicesLocal skulle hämtas", "", "", "", e);
		}
	}

	/**
	 * Help method to retrieve ContractService
	 *
	 * @return ContractServiceLocal
	 */
	public ContractServiceLocal getContractService() throws ApplicationException
	{
    	try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ContractServiceHomeLocal cSHome = (ContractServiceHomeLocal)hFact.lookUpLocalHome( ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
			return (cSHome).create();
    	}catch(Exception e){
    		throw new ClientException("Fel när ContractServiceLocal skulle hämtas", "", "", "", e);
		}
	}

	/**
	 * Help method to retrieve CaseHandlingService
	 *
	 * @return CaseHandlingService
	 */
	protected CaseHandlingServiceLocal getCaseService() throws ApplicationException
    {
        try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceHomeLocal csHome = (CaseHandlingServiceHomeLocal)hFact.lookUpLocalHome( CaseHandlingServiceHomeLocal.class,
			   "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
			return (csHome).create();
        }catch(Exception e){
            throw new ClientException("Fel när FocusCaseServiceLocal skulle hämtas", "", "", "", e);
        }
    }

	/**
	 * Help method to retrieve ConnectionCaseService
	 *
	 * @return ConnectionCaseServiceLocal
	 */
	protected ConnectionCaseServiceLocal getConnectionCaseService() throws ApplicationException
	{
    	try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ConnectionCaseServiceHomeLocal ccsHome = (ConnectionCaseServiceHomeLocal)hFact.lookUpLocalHome( ConnectionCaseServiceHomeLocal.class, "java:comp/env/ejb/ConnectionCaseServiceBeanLocal");

			return (ccsHome).create();
    	}catch(Exception e){
    		throw new ClientException("Fel när ConnectionCaseServiceLocal skulle hämtas", "", "", "", e);
		}
	}

	/**
     * Help method to retrieve ProductService
     *
     * @return ProductService
     */
	protected ProductServiceLocal getProductService()
	{
		// Here, lookup and create failures surface as an unchecked EJBException, so the method
		// declares no checked exception.
		try
		{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			return ((ProductServiceHomeLocal)hFact.lookUpLocalHome(ProductServiceHomeLocal.class,
				"java:comp/env/ejb/ProductServiceBeanLocal")).create();
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
		catch (CreateException ejbe)
		{
			throw new EJBException(ejbe);
		}

	}

	public CustomerContactCaseServiceLocal getCustomerContactCaseServiceLocal() throws ApplicationException
	{
		// Same JNDI lookup pattern, for the customer contact case service.
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CustomerContactCaseServiceHomeLocal cccServiceHome = (CustomerContactCaseServiceHomeLocal)hFact.lookUpLocalHome( CustomerContactCaseServiceHomeLocal.class,
				"java:comp/env/ejb/CustomerContactCaseServiceBeanLocal");
			return (cccServiceHome).create();
    	}catch(Exception e){
    		throw new ClientException("Fel när InstallationService skulle hämtas", "", "", "", e);
		}
	}
}
