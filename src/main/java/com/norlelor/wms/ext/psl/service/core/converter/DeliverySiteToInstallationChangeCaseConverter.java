/*
 * Builds an installation-change case from an extended errand. It asks the case data factory for a
 * case object keyed by the errand type id and rejects the errand unless that object is an
 * InstallationChangeCase. It then fills in the installation id, network, case date and reason.
 * Converting back to an errand is not supported and throws.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

public class DeliverySiteToInstallationChangeCaseConverter extends ConverterBase< ExtendedErrand, InstallationChangeCase> {
	

	@Override
	public InstallationChangeCase convert( ExtendedErrand source) throws ApplicationException {
		 // The factory is keyed by the numeric errand type id turned into a string, so type id 5
		 // is looked up as "5".
		 Object caseData = CaseDataFactory.getInstance().getCaseData( String.valueOf( source.getErrandTypeId()));
		if ( !( caseData instanceof InstallationChangeCase)){
			throw new ParameterException("Wrong errand type id: [" +source.getErrandTypeId() + "] for installation changes!");
		}
		InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseData;

		 
		 // Installation id and network are copied only when the original delivery-point data
		 // exists and has a non-blank delivery site id; otherwise both keep whatever the factory
		 // object already held.
		 if(source.getOriginalData(ElectricityServiceDeliveryPoint.class) != null && !StringUtil.isBlank( source.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId())){
			 installationChangeCase.setInstallationId(source.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
			 installationChangeCase.setNetwork(source.getOriginalData(ElectricityServiceDeliveryPoint.class).getGridArea());
		 }
		 
		 // Every converted case gets a date: the errand date when present, otherwise the current
		 // time from DateUtil.
		 if( source.getErrandDate() != null){
			 installationChangeCase.setCaseDateTime( source.getErrandDate());
		 }else{
			 installationChangeCase.setCaseDateTime( DateUtil.getNow());
		 }
		 
		 // A null reason leaves the case reason unset; otherwise its string form is used.
		 if( source.getReason() != null){
			 installationChangeCase.setCaseReasonId(String.valueOf(source.getReason()));
		 }

		 return installationChangeCase;
	}

	@Override
	public ExtendedErrand convertBack(InstallationChangeCase source) throws ApplicationException {
		throw new UnsupportedOperationException();
	}	

	
	
}
