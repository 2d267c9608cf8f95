/*
 * Gathers the most recently installed meters of the delivery site the case started from. It takes
 * the original (from) side of the case's delivery point change and passes its delivery site ID to
 * the installation meter service. It never returns an empty answer for a missing ID; it throws
 * instead.
 */
package com.norlelor.wms.core.casehandling.function.ch5.gather;

import com.norlelor.utility.model.asset.Meter;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.service.function.BaseGatherCaseFunction;
import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;

import java.util.List;

/**
 * Retrieves the latest installed meters of the delivery site.
 */
public class GatherMeterDataFunction extends BaseGatherCaseFunction<Meter> {

    @Override
    public List<Meter> getGatheredData(ErrandInfo caseData) throws ApplicationException {
        // Uses the original delivery point, not the changed one, so the meters are those installed
        // before the case.
        ErrandServiceDeliveryPoint deliverySite = caseData.getChange(ErrandServiceDeliveryPoint.class).getFrom();

        InstallationMeterServiceInterface installationMeterService =
                ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);

        // Both a missing delivery point and a blank site ID lead to the LogicException below
        // instead of a service call.
        if (deliverySite != null && !StringUtil.isBlank(deliverySite.getDeliverySiteId())) {
            return (List<Meter>) installationMeterService.getLatestInstMeters(deliverySite.getDeliverySiteId());
        }

        throw new LogicException("Unable to gather original meter. Delivery site ID is not set");
    }
}
