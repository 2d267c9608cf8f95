/*
 * Fills a meter-reading case with the readings that applied before an installation change, then
 * saves it. process loads the case that created this one and links the two with a timestamp
 * relation. It then chooses readings by which timestamps are set on that creating case. With 202
 * or 459 set, the creating case's own reading goes ahead of the installation's readings. With 204
 * or 222 set, the leading readings are dropped through removeNewReadings. Otherwise only the first
 * installation reading is copied. Every copied reading becomes a CompactCaseMeterReadingData
 * marked as before change, and the compact list and the case are then written back in that order.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.norlelor.wms.core.model.converter.meterreading.InstallationChangeCaseToMeterReadingVOConverter;
import com.norlelor.wms.core.model.converter.meterreading.MeterReadingHistoryEntryVOToMeterReadingVO;
import com.norlelor.wms.core.model.meterreading.MeterReadingReason;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;

public class InitiateAmmCorrectionFunction extends WMSBaseCaseFunction {
	
	/**
	 * Compared with the history entry's reading type in populateHistoryMeterReadings, together
	 * with READING_TYPE_ESTIMATED.
	 */
	protected static String READING_TYPE_CALCULATED = "B";  // Beräknat avläsningsvärde
	protected static String READING_TYPE_ESTIMATED = "E";  // Uppskattat avläsningsvärde
		
	/**
	 * Turns the creating installation change case into a MeterReadingVO; getCaseMeterReadings
	 * calls it with "ORIGINAL".
	 */
	private InstallationChangeCaseToMeterReadingVOConverter converter = new InstallationChangeCaseToMeterReadingVOConverter();
	/**
	 * Used in convert to turn service MeterReadingVO objects into MeterReadingHistoryEntryVO.
	 */
	private MeterReadingHistoryEntryVOToMeterReadingVO historyEntryToMeterReadingConverter = new MeterReadingHistoryEntryVOToMeterReadingVO();

	
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// The creating case drives both the relation below and the choice of branch.
		BaseCaseData createdByCase = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
		createCaseTimestampRelation(createdByCase, caseData, initiatedByTimestamp);
		// caseData must be a MeterReadingCase, or this cast throws ClassCastException.
		MeterReadingCase meterReadingCase = (MeterReadingCase)caseData;
		Collection meterReadings = new Vector();
		
		if(isMeterChanged(createdByCase)) {
			// Added first so populateHistoryMeterReadings sees the case's own reading, marked as
			// an end reading, ahead of the installation history.
			meterReadings.addAll(getCaseMeterReadings(createdByCase));
			meterReadings.addAll(getAllMeterReadingsByInstallation(createdByCase));
			populateHistoryMeterReadings(meterReadingCase, meterReadings);
		} else if(isFunctionChanged(createdByCase) || isCapacityChanged(createdByCase)) {
			meterReadings.addAll(getAllMeterReadingsByInstallation(createdByCase));
			// Removes entries from the same Vector in place before they are copied.
			removeNewReadings(meterReadings);
			populateHistoryMeterReadings(meterReadingCase, meterReadings);
		} else {
			meterReadings.addAll(getAllMeterReadingsByInstallation(createdByCase));
			// Only the first element is copied, so the result depends on the order the service
			// returns.
			fillLastCaseMeterReading(meterReadingCase, meterReadings);
		}
		
		// The compact meter list is stored before the case itself is updated or created.
		getDatabaseHandler().updateCompactCaseMeterList(meterReadingCase);
		getCaseService().updateOrCreateCase(meterReadingCase);
	}

	/**
	 * Returns an empty collection when the converter yields null; otherwise returns one reading
	 * whose reason is forced to END_READING, which populateHistoryMeterReadings always copies.
	 */
	private Collection getCaseMeterReadings(BaseCaseData createdByCase) throws ApplicationException {
		Collection meterReadings = new Vector();
		InstallationChangeCase installationChangeCase = (InstallationChangeCase) createdByCase;
		MeterReadingVO caseMeterReading = converter.convertTo(installationChangeCase,"ORIGINAL");
		if (caseMeterReading != null) {
			caseMeterReading.setMeterReadingReason(MeterReadingReason.END_READING);
			meterReadings.add(caseMeterReading);
		}
		return meterReadings;
	}
	
	private Collection getAllMeterReadingsByInstallation(BaseCaseData createdByCase) throws ApplicationException {
		return getMeterReadingService().getAllMeterReadingsByInstallation(createdByCase.getInstallationId());
	}

	
	/**
	 * Case 1 is the creating case and case 2 is the case being processed; the relation is typed
	 * "7" and is recorded on the initiating timestamp.
	 */
	private void createCaseTimestampRelation(BaseCaseData createdByCase, BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		CaseTimestampRelationData caseTimestampRelation = new CaseTimestampRelationData();
		caseTimestampRelation.setCaseId1(createdByCase.getCaseId());
		caseTimestampRelation.setCaseTypeId1(createdByCase.getCaseTypeId());
		caseTimestampRelation.setCaseId2(caseData.getCaseId());
		caseTimestampRelation.setCaseTypeId2(caseData.getCaseTypeId());
		caseTimestampRelation.setCaseRelationTypeId("7");
		caseTimestampRelation.setCreatedOnCaseTimestamp(initiatedByTimestamp.getCaseTimestampId());		
		caseServiceHandler._createCaseTimestampRelation(caseTimestampRelation, caseData, initiatedByTimestamp);
	}

	// Copies end readings and the calculated or estimated readings around them to the case,
	// stopping at the first reading of any other type.
	private void populateHistoryMeterReadings(MeterReadingCase meterReadingCase, Collection meterReadings) throws ApplicationException {
		// index stays 0 while leading readings are not end readings and counts up once an end
		// reading is met. Example: [E-type, END, B-type] copies all three, stopping at index 2;
		// [END, END, END, END, END] stops after four.
		int index =  0;
		Iterator iterator = convert(meterReadings).iterator();
		while (iterator.hasNext()) {
			index++;
		    MeterReadingHistoryEntryVO meterReading = (MeterReadingHistoryEntryVO)iterator.next();
		    if (!MeterReadingReason.END_READING.getReasonId().equals(meterReading.getMeterReason())) {
		    	// Undoes the increment, so any run of non-end readings before the first end
		    	// reading is copied without counting toward the limits.
		    	if ((index == 1)) {
		    		index--;
		    	}
		    }
		    if (MeterReadingReason.END_READING.getReasonId().equals(meterReading.getMeterReason())) {
			    fillCaseMeterReading(meterReadingCase, meterReading);		    	
		    } else if (READING_TYPE_CALCULATED.equals(meterReading.getReadingType()) || READING_TYPE_ESTIMATED.equals(meterReading.getReadingType()))	{
			    fillCaseMeterReading(meterReadingCase, meterReading);
			    // A calculated or estimated reading right after the first end reading ends the
			    // copy.
			    if ((index == 2)){
			    	break;
			    }
			}  else {
				break;
			}
		    // Four counted readings are the upper limit.
		    if ((index == 4)){
		    	break;
		    }
		}
	}

	/**
	 * Builds a new list. History entries pass through as they are, and MeterReadingVO objects are
	 * converted back. Null or empty input gives an empty list, and any other element type throws
	 * ApplicationException naming its class.
	 */
	private List<MeterReadingHistoryEntryVO> convert(Collection meterReadings) throws ApplicationException {
		
		List<MeterReadingHistoryEntryVO> meterReadingHistories = new ArrayList<MeterReadingHistoryEntryVO>();
		if (meterReadings == null || meterReadings.isEmpty()) return meterReadingHistories;
		
		Iterator iter = meterReadings.iterator();
		MeterReadingHistoryEntryVO meterReadingHistoryEntryVO;
		while (iter.hasNext()) {
			Object obj = iter.next();
			if (obj instanceof MeterReadingHistoryEntryVO) {
				meterReadingHistoryEntryVO = (MeterReadingHistoryEntryVO)obj;
			} 
			else if (obj instanceof MeterReadingVO) {
				meterReadingHistoryEntryVO = historyEntryToMeterReadingConverter.convertBack((MeterReadingVO)obj);
			} else {
				throw new ApplicationException("Object [" + obj.getClass().getName() + "] not supported.");
			}
			meterReadingHistories.add(meterReadingHistoryEntryVO);
		}
		return meterReadingHistories;
	}
	
	/**
	 * A null timestamp list means no meter change; otherwise timestamp 202 or 459 being set counts
	 * as one.
	 */
	private boolean isMeterChanged(BaseCaseData createdByCase) {
		if(createdByCase.getTimestampList()!=null){
			if (CaseUtil.isTimestampSet("202", createdByCase) || 
					CaseUtil.isTimestampSet("459",createdByCase)){
				return true;
			}
		}
		return false;
	}
	
	private boolean isFunctionChanged(BaseCaseData createdByCase) {
		return CaseUtil.isTimestampSet("204", createdByCase);
	}
	
	private boolean isCapacityChanged(BaseCaseData createdByCase) {
		return CaseUtil.isTimestampSet("222", createdByCase);
	}
	
	/**
	 * Empty input copies nothing; otherwise the first element must be a MeterReadingVO.
	 */
	private void fillLastCaseMeterReading(MeterReadingCase meterReadingCase, Collection meterReadings) {
		if (!meterReadings.isEmpty()) {
			MeterReadingVO meterReading = (MeterReadingVO)meterReadings.iterator().next();
			fillCaseMeterReading(meterReadingCase, meterReading);
		}
	}
	
	/**
	 * The two overloads map differently named getters of each value type onto the same eight
	 * fields.
	 */
	private void fillCaseMeterReading(MeterReadingCase meterReadingCase , MeterReadingVO meterReadingVO) {
		fillCaseMeterReading(meterReadingCase, meterReadingVO.getMeasurandId(), meterReadingVO.getMeterReading(), meterReadingVO.getIdReadingType(), meterReadingVO.getReadDt(), meterReadingVO.getIdMeterReason(), meterReadingVO.getMeterNo(), meterReadingVO.getCounterNo());
	}
	
	private void fillCaseMeterReading(MeterReadingCase meterReadingCase , MeterReadingHistoryEntryVO meterReadingHistoryEntryVO) {
		fillCaseMeterReading(meterReadingCase, meterReadingHistoryEntryVO.getMeasurandId(), meterReadingHistoryEntryVO.getMeterReading(), meterReadingHistoryEntryVO.getReadingType(), meterReadingHistoryEntryVO.getReadDate(), meterReadingHistoryEntryVO.getMeterReason(), meterReadingHistoryEntryVO.getMeterNo(), meterReadingHistoryEntryVO.getCounterNo());
	}

	/**
	 * Appends to the case's existing list, so earlier entries are kept; every row gets
	 * beforeChange "1".
	 */
	private void fillCaseMeterReading(MeterReadingCase meterReadingCase, String measurandId, String meterReading, String readingType, String readDate, String meterReason, String meterNo, String counterNo) {
		CompactCaseMeterReadingData caseMeterReadingData = new CompactCaseMeterReadingData();
		caseMeterReadingData.setCaseId(meterReadingCase.getCaseId());

		caseMeterReadingData.setMeasurandId(measurandId);
		caseMeterReadingData.setMeterReading(meterReading);
		caseMeterReadingData.setReadingType(readingType);

		caseMeterReadingData.setReadingDate(readDate);
		caseMeterReadingData.setMeterReason(meterReason);
		caseMeterReadingData.setMeterId(meterNo);
		caseMeterReadingData.setCounterNo(counterNo);
		caseMeterReadingData.setBeforeChange("1");
		meterReadingCase.getMeterReadingList().add(caseMeterReadingData);
	}
	
	/**
	 * Walks from the front, collecting readings until the first end reading, or until the first
	 * non-start reading after a start reading, then removes them. Example: [X, START, Y, END]
	 * removes X and START, leaving [Y, END]. A list starting with an end reading is unchanged, and
	 * one with neither reason is emptied.
	 */
	private void removeNewReadings(Collection<MeterReadingVO> allReadings) {
		if (allReadings == null || allReadings.isEmpty()) return;
		
		Collection<MeterReadingVO> readingsToRemove = new ArrayList<MeterReadingVO>();
		boolean foundStartReading = false;
		for (MeterReadingVO mrvo : allReadings) {
			if( MeterReadingReason.END_READING.getReasonId().equals(mrvo.getIdMeterReason())) {
				break;
			}
			if( MeterReadingReason.START_READING.getReasonId().equals(mrvo.getIdMeterReason())) {
				foundStartReading = true;
			}
			else if ( foundStartReading ) {
				break;
			}
			readingsToRemove.add(mrvo);
		}
		allReadings.removeAll(readingsToRemove);
	}
}
