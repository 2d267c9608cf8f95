/*
 * Overrides the calculation step that the inherited process calls after its hourly and AMM checks
 * and its latest-reading lookup. A reading is created only when none of the configured types ("#"
 * separated, or "ALL") exists on the case date. Hourly installations and matching existing
 * readings instead lead to signing the latest "27" timestamp.
 */
package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Date;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Creates the case date meter reading only if no reading of the configured types ("#" separated, or "ALL")
 * exists on the case date; otherwise timestamp "27" is signed.
 */
public class CheckExistingReadingsAndCalculateMeterReadingOnCaseDateFunction extends CalculateMeterReadingOnCaseDateFunction {

	protected static final String CHECK_READING_TYPES = "CHECK_READING_TYPES";
	protected static final String SAVE_METER_READING_FORCE_TYPE = "SAVE_METERREADING_FORCE_TYPE";
	protected static final String METER_READING_REASON = "METER_READING_REASON";
	
	@Override
	protected void calculateMeterReading( BaseCaseData caseData, MeterReadingVO latestReading) throws ApplicationException {
		Date readDate = KSSUtil.formatStringToDate( latestReading.getReadDt() );
		Date caseDate = KSSUtil.formatStringToDate( caseData.getCaseDate() );
		boolean calculate = true;
		
		String checkReadingTypes = getParameter( CHECK_READING_TYPES );
		// The parameter is checked first, so a blank value fails the operation even for hourly
		// installations, where it would not be used.
		if ( StringUtil.isBlank( checkReadingTypes ) ){
			throw new LogicException(Lang.getText("CHECK_READING_TYPES parameter is mandatory!"));
		}
		
		MeterReadingVO caseDateReading = null;
		// Hourly installations never get a calculated reading and go straight to signing "27".
		if (CaseUtil.isInstallationHourly( caseData )){
			calculate = false;
		}else{
			caseDateReading = new MeterReadingVO();
			caseDateReading.setReadDt( caseData.getCaseDate() );
			caseDateReading.setInstallationId( caseData.getInstallationId() );

			caseDateReading = getMeterReadingService().getMeterReadingsByInstallationAndDate(caseDateReading);
	
			if ( caseDateReading != null ){
				// With "ALL", any reading on the case date blocks creation; otherwise only listed
				// types do, compared ignoring case. Example: "A#b" with an existing reading of
				// type "B" sets calculate to false.
				if ( !"ALL".equals( checkReadingTypes ) ){
					String types[] = checkReadingTypes.split("#");
					for (String type : types) {
						if ( type.equalsIgnoreCase( caseDateReading.getReadingType() ) ){
							calculate = false;
							break;
						}
					}
				}else{
					calculate = false;
				}
			}
		}
				
		// Unlike the parent class, no check that the case date is after the latest read date is
		// made here, so a reading can be created before it.
		if(calculate)
		{
			MeterReadingVO mrvo = new MeterReadingVO();
			mrvo.setCreatedByCase(caseData);
			mrvo.setCreatedByCaseId(caseData.getCaseId()); 
			mrvo.setInstallationId(caseData.getInstallationId());
			mrvo.setNetwork(caseData.getNetwork());
			if(isAMM(caseData))
				mrvo.setMeterReadingDirectlyFromAMM(true);
			mrvo.setIdReadingType("B");
			mrvo.setReadDt( caseData.getCaseDate() );
			
			String forceReadingType = getParameter( SAVE_METER_READING_FORCE_TYPE );
			if ( !StringUtil.isBlank(forceReadingType) ){
				mrvo.setForceMeterReading( forceReadingType );
			}
			
			String readingReason = getParameter( METER_READING_REASON );
			if ( !StringUtil.isBlank(readingReason) ){
				mrvo.setMeterReason( readingReason );
			}
			
			mrvo = getImportsManager().saveMeterReadingWoRollbackAndNoNewTx(mrvo);
	
			// When the case date precedes the latest reading, the new reading is older, so the
			// existing latest reading stays on the case; equal dates keep the new one.
			if ( caseDate.before( readDate ) ){
				caseData.setLatestMeterReading( latestReading );
			}else{
				caseData.setLatestMeterReading( mrvo );
			}
		}else{
			getCaseService().setTimestamp(caseData, caseData.getLatestTimestamp("27"));	
		}
	}
}
