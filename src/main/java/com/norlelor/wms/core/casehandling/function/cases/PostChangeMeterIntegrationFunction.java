package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Posts meter changes on an installation change case to the meter integration, choosing between an
 * add-meter post and a change-meter post.
 */
public class PostChangeMeterIntegrationFunction extends WMSBaseCaseFunction {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        InstallationMeterServiceInterface instMeterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);

        // Any other case type is ignored without error, so nothing is posted for it.
        if (caseData instanceof InstallationChangeCase) {
            InstallationChangeCase data = (InstallationChangeCase) caseData;

            /*  We have to be able to distinguish if it's 'Change Meter' or 'Add Meter'.

                If the ORIGINAL meter-info collection is empty while there is meter-information
                in the NEW collection, this means that we have only setup a new meter on the installation. */
            if(data.getCaseMeterList("ORIGINAL").size() == 0 && data.getCaseMeterList("NEW").size() > 0) {
                // An empty ORIGINAL list with a non-empty NEW list is the only shape treated as
                // adding meters; every other combination, including both lists empty, goes to the
                // change post.
                instMeterService.postAddMeters(data);
            }
            else {
                instMeterService.postChangeMeters(data);
            }
        }
    }

}
