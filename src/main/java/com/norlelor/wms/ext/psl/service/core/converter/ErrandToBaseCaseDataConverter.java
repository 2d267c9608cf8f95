/*
 * Turns a case-handling BaseCaseData back into an ExtendedErrand; the forward direction throws.
 * String ids on the case are parsed to Long or Integer, optional ones only when non-blank, while
 * the case id and case type id are always parsed. The installation id and, when present, the
 * customer go into the errand's original delivery-point data, with the customer converted by the
 * held customer converter. Last, an errand type name is chosen from the case type id.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.ExtendedErrand.ErrandTypeNameEnum;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

public class ErrandToBaseCaseDataConverter extends ConverterBase< BaseCaseInfo, BaseCaseData> {
	
	/**
	 * Created once in the constructor and reused by every convertBack call to convert the case's
	 * customer info.
	 */
	private CustomerToCustomerBeanDataConverter customerConverterConverter;
	
	public ErrandToBaseCaseDataConverter(){
		customerConverterConverter = new CustomerToCustomerBeanDataConverter();
	}
	
	@Override
	public BaseCaseData convert( BaseCaseInfo source) throws ApplicationException {
		throw new UnsupportedOperationException( "Operation not implemented");
	}


	@Override
	public ExtendedErrand convertBack( BaseCaseData sourceCase) throws ApplicationException {

		ExtendedErrand errand = new ExtendedErrand();
		
		// The case id is parsed without a blank check, so it must be a decimal number; "123"
		// becomes 123L.
		errand.setId( Long.valueOf(sourceCase.getCaseId()));
		
		if( sourceCase.getCaseDateTime() != null){
			errand.setErrandDate( sourceCase.getCaseDateTime());
		}
		if( !StringUtil.isBlank( sourceCase.getPerformerUnitId())){
			errand.setPerformerUnitId( Long.valueOf( sourceCase.getPerformerUnitId()));
		}
		errand.setErrandTypeId( Integer.valueOf( sourceCase.getCaseTypeId()));
		if( !StringUtil.isBlank( sourceCase.getMainCaseId())){
			errand.setParentId( Long.valueOf( sourceCase.getMainCaseId()));
		}
		errand.setErrandInformation( sourceCase.getCaseInfo());
		// Status may be set twice: when both the status id and the status are non-blank, the later
		// status replaces the id, so status id "3" with status "Done" leaves "Done".
		if( !StringUtil.isBlank( sourceCase.getStatusId())){
			errand.setStatus( sourceCase.getStatusId());
		}
		if( !StringUtil.isBlank( sourceCase.getRegionId())){
			errand.setRegionId( Integer.valueOf( sourceCase.getRegionId()));
		}
		if( !StringUtil.isBlank( sourceCase.getDistrictId())){
			errand.setDistrictId( Integer.valueOf( sourceCase.getDistrictId()));
		}
		if( !StringUtil.isBlank( sourceCase.getCaseReasonId())){
			errand.setReason( sourceCase.getCaseReasonId());
		}
		if( !StringUtil.isBlank( sourceCase.getExtWorkOrderRefNumber())){
			errand.setExternalErrandId( sourceCase.getExtWorkOrderRefNumber());
		}
		if( !StringUtil.isBlank( sourceCase.getStatus())){
			errand.setStatus( sourceCase.getStatus());
		}
		
		// The installation id is copied even when it is blank or null.
		errand.getOriginalData( ElectricityServiceDeliveryPoint.class).setDeliverySiteId( sourceCase.getInstallationId());
		if( sourceCase.getCustomerInfo() != null){
			errand.getOriginalData( ElectricityServiceDeliveryPoint.class).setCustomer( customerConverterConverter.convertBack(sourceCase.getCustomerInfo()));
		}
		
		// Case types 160 and 170 are new installations, 162 is a termination
		String caseType = sourceCase.getCaseTypeId();
		// Any case type other than the three listed falls back to the change-installation name;
		// for example, "161" gives CHANGE_INSTALLATION's name.
		String errandTypeName = ErrandTypeNameEnum.CHANGE_INSTALLATION.getName();
		if( caseType.equals( Integer.toString( 160)) || caseType.equals( Integer.toString( 170))){
			errandTypeName = ErrandTypeNameEnum.NEW_INSTALLATION.getName();
		}else if( caseType.equals( Integer.toString( 162))){
			errandTypeName = ErrandTypeNameEnum.TERMINATE_INSTALLATION.getName();
		}
		errand.setErrandTypeName( errandTypeName);
		
		return errand;
	}
}
