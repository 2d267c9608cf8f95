/*
 * Converts a case-handling composite into a short message object for the loader framework.
 * loadAdditionalData fills in missing installation info on the composite's case data by reading it
 * from the case named by a related record. convertLoadedData hands the composite to one shared
 * converter and ignores the loaded data. Only the composite's case data is changed, and
 * loadAdditionalData itself always returns null.
 */
package com.norlelor.wms.ext.psl.service.core.loader.impl;

import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.core.converter.FunctionDataCompositeToExtendedShortMessageConverter;
import com.norlelor.wms.ext.psl.service.core.loader.BaseLoader;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;

import java.rmi.RemoteException;

public class ShortMessageLoader extends BaseLoader<Object> {

	private final FunctionDataCompositeToExtendedShortMessageConverter converter = new FunctionDataCompositeToExtendedShortMessageConverter();

	/**
	 * Converts the integration composite to a short message model object.
	 * @param loadedData The loaded data, not used.
	 * @param integrationComposite The integration composite object to convert.
	 * @return The converted short message.
	 */
	@Override
	protected Object convertLoadedData(Object loadedData, FunctionDataComposite integrationComposite) {
		return converter.convert(integrationComposite);
	}

	/**
	 * A remote lookup runs only when the case has no installation info and has at least one
	 * relation. The relation used is whichever one the collection's iterator yields first. A
	 * RemoteException is wrapped in ApplicationException.
	 */
	@Override
	protected Object loadAdditionalData(FunctionDataComposite integrationComposite, ExtendedErrand errand) throws Exception {
		BaseCaseData caseData = integrationComposite.getCaseData();
		//if installationinfo is null, get the first folderdata
		if(caseData.getInstallationInfo() == null) {
			if (caseData.getRelations() != null && !caseData.getRelations().isEmpty()) {
				try {
					CaseTimestampRelationData relation = caseData.getRelations().iterator().next();
					// Starting from the none-filter and switching on only installation info limits
					// what is fetched for the related case to that part.
					FocusGetCaseFilter fsf = FocusGetCaseFilter.getInstanceNone();
					fsf.setGetInstallationInfo(true);
					BaseCaseData folderData = (BaseCaseData)ServiceProvider.getCaseHandlingService().getCaseData(relation.getCaseId2(), fsf);
					// If the related case also lacks installation info, the original case stays
					// unchanged.
					if(folderData.getInstallationInfo() !=null) {
						caseData.setInstallationInfo(folderData.getInstallationInfo());
					}
				} catch (RemoteException e) {
					throw new ApplicationException(e);
				}
			}
		}
		return null;
	}

}
