/*
 * Turns case search results into ExtendedErrand objects; the forward direction throws. Search
 * fields are parsed or copied directly, with blank ids becoming null. The full case is then
 * fetched from the case handling service by case id so that one misc-info entry can supply the
 * external errand id. Each conversion looks up the service home and creates a new service bean.
 * The errand also gets an empty Installer and the installation id in its delivery-point data.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Installer;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.melritix.kss.logging.BaseLogHandler;

public class ErrandToBaseSearchCaseDataConverter extends ConverterBase< ExtendedErrand, BaseSearchCaseData> {

	private static BaseLogHandler logger = BaseLogHandler.getInstance( ErrandToBaseSearchCaseDataConverter.class);

	@Override
	public BaseSearchCaseData convert( ExtendedErrand errand) throws ApplicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public ExtendedErrand convertBack( BaseSearchCaseData source) throws ApplicationException {
		ExtendedErrand errand = new ExtendedErrand();
		
		// Each blank id maps to null instead of being parsed, so "" becomes null while "42"
		// becomes 42L.
		errand.setId( StringUtil.isBlank( source.getCaseId())?null:Long.parseLong(source.getCaseId()));
		errand.setErrandTypeId( StringUtil.isBlank( source.getCaseTypeId())?null:Integer.parseInt(source.getCaseTypeId()));
		errand.setParentId( StringUtil.isBlank( source.getMainCaseId())?null:Long.parseLong(source.getMainCaseId()));
		errand.setErrandDate( source.getCaseDateTime() == null?null:source.getCaseDateTime());
		errand.setErrandInformation( source.getCaseInfo());
		errand.setStatus( source.getStatus());
		errand.setPerformerUnitId( StringUtil.isBlank( source.getPerformerUnitId())?null:Long.valueOf( source.getPerformerUnitId()));
		errand.setReason( source.getCaseReasonId());
		errand.setDistrictId( StringUtil.isBlank( source.getDistrictId())?null:Integer.valueOf( source.getDistrictId()));


		// Get ExtErrandId (ServiceOrderId/DisconnectOrderId) from MiscInfoData
		CaseHandlingService caseHandlingServiceBean = getCaseHandlingService();
		try {
			BaseCaseData data = (BaseCaseData) caseHandlingServiceBean.getCaseData( source.getCaseId(), FocusGetCaseFilter.getInstanceNone());
			final Map caseMiscInfoMap = data.getCaseMiscInfoMap();
			if( caseMiscInfoMap != null){
				CaseMiscInfoData caseMiscInfoData = (CaseMiscInfoData) caseMiscInfoMap.get( "39");
				if( caseMiscInfoData != null){

					String value = caseMiscInfoData.getValue();
					// The external errand id is set only when the entry exists and its value is
					// non-blank; otherwise it stays unset.
					if(!StringUtil.isBlank( value)) {
						errand.setExternalErrandId(caseMiscInfoData.getValue());	
					}

				}
			}

		}catch (RemoteException e) {
			// After logging, conversion goes on and the errand is returned without an external
			// errand id.
			logger.error(e);
		}
		
		// Every returned errand carries a new, empty Installer.
		Installer installer = new Installer();
		
		errand.setInstaller(installer);
		
		// The installation id is written into the errand's own delivery-point data, blank or not.
		ElectricityServiceDeliveryPoint deliverySite = errand.getOriginalData( ElectricityServiceDeliveryPoint.class);
		deliverySite.setDeliverySiteId( source.getInstallationId());
		return errand;
	}	
	
	/**
	 * The result list is created here and passed to the base-class helper together with the search
	 * list, which fills it.
	 */
	public List<ExtendedErrand> convertBackCollectionList(List< BaseSearchCaseData> baseSearchCaseList) throws ApplicationException {
		List<ExtendedErrand> errandList = new ArrayList<ExtendedErrand>();	
		super.convertBackCollection( errandList,baseSearchCaseList);
		return errandList;
	}
	
	private CaseHandlingService getCaseHandlingService() throws ApplicationException{
		try{
			EJBHomeFactory homeFactory = EJBHomeFactory.getFactory();
			// Looks up the home under the fixed name and creates a new bean on every call; any
			// exception, including a failed lookup or cast, is wrapped in ClientException with the
			// original cause kept.
			CaseHandlingServiceHome home = (CaseHandlingServiceHome) homeFactory.lookUpHome( CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
			return home.create();		
		}catch( Exception e){
			throw new ClientException( "Fel när CaseHandlingServiceLocal skulle hämtas", "", "", "", e);
		}
	}
}
