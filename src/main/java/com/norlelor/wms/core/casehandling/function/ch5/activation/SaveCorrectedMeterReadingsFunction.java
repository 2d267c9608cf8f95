/*
 * Writes corrected meter readings from a case's pending reading changes back through the meter
 * reading service. process walks each change item in the case's change list for
 * ErrandMeterReadingInfo and picks which side of the change to save. It takes the new reading when
 * it exists and has a value, and otherwise the original reading, but only if that one is marked
 * case-only. saveCorrectedMeterReading then skips readings whose reason is END_READING and passes
 * the rest, as their underlying data, to the service together with the case.
 */
package com.norlelor.wms.core.casehandling.function.ch5.activation;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeSet;
import com.norlelor.utility.model.ReadingReason;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.service.integration.MeterReadingServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;

public class SaveCorrectedMeterReadingsFunction extends BaseCaseFunction {

  @Override
  public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
    // The service is looked up once per call and shared by every save in the loop.
    MeterReadingServiceInterface meterReadingService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
    // get list of changes in readings
    ChangeSet<ChangeItem<ErrandMeterReadingInfo>> listOfReadingChanges = caseData.getChangeList(ErrandMeterReadingInfo.class);
    if (listOfReadingChanges != null && !listOfReadingChanges.isEmpty()) {
      for (ChangeItem<ErrandMeterReadingInfo> readingChange : listOfReadingChanges) {
        ErrandMeterReadingInfo originalReading = readingChange.getFrom();
        ErrandMeterReadingInfo changedReading = readingChange.getTo();
        if (changedReading != null && changedReading.getReadingValue() != null) {
          saveCorrectedMeterReading(caseData, meterReadingService, changedReading);
        } else {
          if (originalReading.isCaseOnlyReading()) {
            saveCorrectedMeterReading(caseData, meterReadingService, originalReading);
          }
        }
      }
    }
  }

  private void saveCorrectedMeterReading(ErrandInfo caseData, MeterReadingServiceInterface meterReadingService, ErrandMeterReadingInfo originalReading)
      throws ApplicationException {
    // END_READING readings are never saved here, whichever side of the change they came from.
    if (!ReadingReason.END_READING.equals(originalReading.getReadingReason())) {
      meterReadingService.saveCorrectedMeterReading(caseData, originalReading.getData());
    }
  }
}
