/*
 * Collects added, non-start readings from the original side of a case's meter changes and files
 * them on an incorrect reading errand for the same delivery site and date. A search first looks
 * for such an errand, outside the excluded statuses, already tied to this case. If one is found,
 * its readings are updated through ErrandMeterReadingService; otherwise a new errand is created
 * and linked to this case by a relation recorded on the initiating timestamp. Missing meter
 * changes or an empty reading list end the call with LogicException.
 */
package com.norlelor.wms.core.casehandling.function.ch5.errand;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeSet;
import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.ReadingReason;
import com.norlelor.utility.model.ReadingType;
import com.norlelor.utility.model.Register;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.ManipulationType;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.config.CaseTimestampRelationData;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.norlelor.wms.casehandling.service.CaseHandlingRelationService;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.additional.ErrandMeterReadingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;

import java.util.ArrayList;
import java.util.Collection;

public class CreateIncorrectReadingCaseFunction extends BaseCaseFunction {

  private CaseHandlingRelationService caseHandlingRelationService;

  public CaseHandlingRelationService getCaseHandlingRelationService() {
    // A service given through the setter is kept; only a null field triggers the lookup.
    if (caseHandlingRelationService == null) {
      caseHandlingRelationService = CaseHandlingServiceLocator.getService(CaseHandlingRelationService.class);
    }
    return caseHandlingRelationService;
  }

  public void setCaseHandlingRelationService(CaseHandlingRelationService caseHandlingRelationService) {
    this.caseHandlingRelationService = caseHandlingRelationService;
  }

  @Override
  public void process(ErrandInfo errandInfo, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
    ChangeSet<ChangeItem<ErrandMeter>> meterChangeList = errandInfo.getChangeList(ErrandMeter.class);
    // Starts empty so the first original meter with a service delivery point supplies the site id;
    // later meters do not overwrite it.
    String deliverySiteId = "";
    ArrayList<Reading> readingsToCorrect = new ArrayList<Reading>();
    if (meterChangeList != null && !meterChangeList.isEmpty()) {
      for (ChangeItem<ErrandMeter> errandMeterChangeItem : meterChangeList) {
        ErrandMeter originalMeter = errandMeterChangeItem.getFrom();
        // Only the from side of each change is read, and meters without registers contribute
        // nothing.
        if (originalMeter != null && originalMeter.getRegisters() != null) {
          if (StringUtil.isBlank(deliverySiteId) && originalMeter.getServiceDeliveryPoint() != null) {
            deliverySiteId = originalMeter.getServiceDeliveryPoint().getDeliverySiteId();
          }
          for (Register registerInfo : originalMeter.getRegisters()) {
            if (registerInfo.getMeterValues() != null) {
              for (Reading meterReading : registerInfo.getMeterValues()) {
                // The instanceof check lets getManipulationType be called only on
                // ErrandMeterReadingInfo; other Reading kinds are skipped, as are start readings
                // and readings not marked ADD.
                if (meterReading instanceof ErrandMeterReadingInfo && ManipulationType.Type.ADD.equals(((ErrandMeterReadingInfo) meterReading).getManipulationType())
                    && !ReadingReason.START_READING.equals(meterReading.getReadingReason())) {
                  // make sure that we always will have reading type
                  if (meterReading.getReadingType() == null) {
                    meterReading.setReadingType(ReadingType.Measured);
                  }
                  // The reading object itself is added, so the reading type default set above
                  // travels with it to the service.
                  readingsToCorrect.add(meterReading);
                }
              }
            }
          }
        }
      }
      if (!readingsToCorrect.isEmpty()) {
        ErrandMeterReadingService errandMeterReadingService = ServiceLocator.getLocalService(ErrandMeterReadingService.class);
        // 10003 is the incorrect reading errand type
        String existingErrandId = getErrandIdForDelSiteAndDate(DateUtil.formatDate(errandInfo.getErrandDate()), deliverySiteId, String.valueOf(10003),
            errandInfo.getId());
        // A blank result means the search found no matching errand for this site, date and parent,
        // so a new one is made.
        if (StringUtil.isBlank(existingErrandId)) {
          ErrandInfo incorrectReadingErrandData = errandMeterReadingService.createIncorrectReadingErrand(readingsToCorrect, errandInfo.getId());
          // create case relation with parent
          CaseTimestampRelationData ctrData = new CaseTimestampRelationData();
          // Case 1 is this case and case 2 the new incorrect reading errand, each paired with its
          // own errand type.
          ctrData.setCaseId1(errandInfo.getId());
          ctrData.setCaseId2(incorrectReadingErrandData.getId());
          ctrData.setCreatedOnCaseTimestamp(initiatedByTimestamp.getId());
          ctrData.setRelationType(CaseTimestampRelationData.RelationType.AMM_CORRECTION_ERRAND);
          ctrData.setCaseTypeId1(errandInfo.getErrandTypeId());
          ctrData.setCaseTypeId2(incorrectReadingErrandData.getErrandTypeId());
          getCaseHandlingRelationService().createCaseTimestampRelation(ctrData, errandInfo, (TimestampInfo) initiatedByTimestamp);
        } else {
          // The existing errand is loaded by parsing its id to a Long, so the search must return
          // numeric case ids.
          errandMeterReadingService.updateIncorrectReadingErrand(readingsToCorrect, CaseHandlingServiceLocator.getService().getErrand(Long.valueOf(existingErrandId)));
        }
      } else {
        throw new LogicException("Unable to create Incorrect meter reading errand - no readings to correct were found!");
      }
    } else {
      throw new LogicException("Unable to create Incorrect meter reading errand - original meter not found!");
    }
  }

  /**
   * Searches for an errand matching the date, site, type and main case, excluding the listed case
   * statuses, and returns the first hit's case id or null when none matches.
   */
  private String getErrandIdForDelSiteAndDate(String errandDate, String deliverySiteId, String errandType, Long parentCaseId) throws ApplicationException {
    CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
    BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(errandType);
    filter.setCaseTypeId(errandType);
    filter.setInstallationId(deliverySiteId);
    filter.setCaseDateTime(DateUtil.parseSimpleDate(errandDate));
    filter.setCaseStatusNotIn("4,3");
    filter.setMainCaseId(String.valueOf(parentCaseId));
    Collection<BaseSearchCaseData> collection = caseHandlingService.searchCase(filter);
    if (collection == null || collection.isEmpty()) {
      return null;
    }
    return collection.iterator().next().getCaseId();
  }
}
