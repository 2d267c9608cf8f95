/*
 * Copies corrected readings from a case onto the case recorded as its parent and saves the parent.
 * For each reading change whose original reading is case-only, every reading on the parent is
 * offered the new reading, or the original when the change has no new value. updateReadingIfCan
 * applies that value only to matching readings. The parent is persisted once, with a note naming
 * this case appended to its errand information, and only if at least one reading changed.
 */
package com.norlelor.wms.core.casehandling.function.ch5.errand;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeSet;
import com.norlelor.utility.model.ReadingReason;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.ManipulationType;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;

import java.util.List;

public class ChangeCaseReadingOnCaseFunction extends BaseCaseFunction {

  @Override
  public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
    // A case that is its own parent has no other case to update, so nothing is loaded or saved.
    if (caseData.getId().equals(caseData.getParentId())) {
      return;
    }
    ErrandInfo relatedCase = CaseHandlingServiceLocator.getService().getErrand(caseData.getParentId());
    List<ErrandMeterReadingInfo> relatedReadingList = relatedCase.getAddDataList(ErrandMeterReadingInfo.class);
    // get list of changes in readings
    ChangeSet<ChangeItem<ErrandMeterReadingInfo>> listOfReadingChanges = caseData.getChangeList(ErrandMeterReadingInfo.class);
    boolean readingChanged = false;
    if (listOfReadingChanges != null && !listOfReadingChanges.isEmpty()) {
      for (ChangeItem<ErrandMeterReadingInfo> readingChange : listOfReadingChanges) {
        ErrandMeterReadingInfo originalReading = readingChange.getFrom();
        ErrandMeterReadingInfo changedReading = readingChange.getTo();
        if (originalReading.isCaseOnlyReading()) {
          for (ErrandMeterReadingInfo readingToChange : relatedReadingList) {
            if (changedReading != null && changedReading.getReadingValue() != null) {
              readingChanged = updateReadingIfCan(readingToChange, changedReading, readingChanged);
            } else {
              readingChanged = updateReadingIfCan(readingToChange, originalReading, readingChanged);
            }
          }
        }
      }
    }
    if (readingChanged) {
      relatedCase.setErrandInformation(relatedCase.getErrandInformation() + "-- End reading changed by Incorrect reading errand " + caseData.getId() + ".");
      CaseHandlingServiceLocator.getService().persistErrand(relatedCase);
    }
  }

  private boolean updateReadingIfCan(ErrandMeterReadingInfo readingToChange, ErrandMeterReadingInfo reading, boolean updated) {
    // A parent reading matches when it is not a start reading, has the ADD manipulation type and
    // has the same register counter number as the source reading.
    if (!readingToChange.getReadingReason().equals(ReadingReason.START_READING) && (ManipulationType.Type.ADD.equals(readingToChange.getManipulationType())) &&
        (readingToChange.getRegister().getCounterNumber().equals(reading.getRegister().getCounterNumber()))) {
      readingToChange.setReadingValue(reading.getReadingValue());
      updated = true;
    }
    // The flag is only raised, never cleared, so once any reading matches, process still sees true
    // after later non-matches.
    return updated;
  }
}
