/*
 * Builds an installation's meter equipment as of a case date. It collects the installation's
 * meters, fills in a latest annual consumption for any counter that lacks one, and copies current
 * and voltage transformer data from a meter-equipment lookup onto each meter. Services are fetched
 * on each call from ServiceContainer or ServiceLocator, and the class keeps no state between
 * calls.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.additional.InstallationEquipmentService;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.integration.MeterEquipmentServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.dsm.data.installation.CompositeEquipmentVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;

import static com.norlelor.wms.core.util.StringUtil.isBlank;

public class InstallationEquipmentServiceExternal implements InstallationEquipmentService {
  @Override
  public CompositeEquipmentVO getInstallationEquipment(String installationId, String network, String caseDate) throws ApplicationException {

    InstallationMeterService instMeterService = ServiceContainer.get(InstallationMeterService.class);

    CompositeEquipmentVO result = new CompositeEquipmentVO();
    result.setMeters(new ArrayList<CompositeMeter>());
    List<CompositeMeter> instMeters = instMeterService.getInstMeters(installationId, null, caseDate);
    if (instMeters != null) {
      for (CompositeMeter instMeter : instMeters) {
        // The meter is added before it is enriched. Because the list holds the same object, the
        // consumption and transformer changes made below still show in the result.
        result.getMeters().add(instMeter);
        if (instMeter.getCounterMap() != null) {
          for (CompositeCounter counter : instMeter.getCounterMap().values()) {
            // Consumption is looked up only when the counter has none or a blank value. The lookup
            // is keyed by counter code as time frame, plus the installation, meter and counter
            // numbers.
            if (counter.getMeasurandBean().getLatestAnnualConsumption() == null ||
              isBlank(counter.getMeasurandBean().getLatestAnnualConsumption().getConsumption())) {
              AnnualConsumptionService annualConsumptionService = ServiceContainer.get(AnnualConsumptionService.class);
              MeterReadingVO meterReadingVO = new MeterReadingVO();
              meterReadingVO.setMeterTimeFrame(counter.getCountersBean().getCouCounterCode());
              meterReadingVO.setInstallationId(counter.getInstMeasurandBean().getImdInstallationId());
              meterReadingVO.setMeterNo(counter.getInstMeasurandBean().getImdMeterNo());
              meterReadingVO.setCounterNo(counter.getInstMeasurandBean().getImdCounterNo());

              String consumption = annualConsumptionService.getLatestAnnualConsumption(meterReadingVO);
              // A blank lookup result leaves the counter as it was.
              if (!isBlank(consumption)) {
                AnnualConsumptionVO consumptionVO = new AnnualConsumptionVO();
                consumptionVO.setConsumption(consumption);
                counter.getMeasurandBean().setLatestAnnualConsumption(consumptionVO);
              }
            }
          }
        }

        // When the equipment lookup returns null, the meter keeps whatever transformer data it
        // already had.
        CompositeMeter meterEquipment = getEquipmentForMeter(instMeter.getMeterBeanData().getMMeterNo(), installationId, caseDate);
        if (meterEquipment!=null) {
          instMeter.setCompositeCurrentTransf(meterEquipment.getCompositeCurrentTransf());
          instMeter.setCompositeVoltageTransf(meterEquipment.getCompositeVoltageTransf());
        }
      }
    }
    return result;
  }

  @Override
  public CompositeMeter getEquipmentForMeter(String meterNo, String installationId, String caseDate) throws ApplicationException {
    // Delegates to the local meter-equipment service, which is resolved on every call.
    MeterEquipmentServiceInterface installationEquipmentService = ServiceLocator.getLocalService(MeterEquipmentServiceInterface.class);
    return installationEquipmentService.getEquipmentForMeter(meterNo, installationId, caseDate);
  }

  /**
   * Hands the installation change case to the local meter-equipment service to connect its meter
   * equipment.
   */
  public void connectMeterEquipment(InstallationChangeCase instCaseData) throws ApplicationException {
    MeterEquipmentServiceInterface installationEquipmentService = ServiceLocator.getLocalService(MeterEquipmentServiceInterface.class);
    installationEquipmentService.connectMeterEquipment(instCaseData);
  }
}
