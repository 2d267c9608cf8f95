/*
 * Deletes stored B-type readings of the case's installation that are dated before the case date,
 * as a cleanup step for a meter-reading case. Readings come from the meter reading service.
 * Candidates are collected first and only then deleted one by one through
 * SaveMeterReadingCorrectionCommand with change type D. The LIMIT_DATE parameter bounds how far
 * back the deletion reaches, with a built-in default when the parameter is absent.
 */
package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.command.SaveMeterReadingCorrectionCommand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;

public class RemoveOldCalculatedReadingsFunction extends WMSBaseCaseFunction implements CaseFunction
{
	public RemoveOldCalculatedReadingsFunction()
	{
		super();
	}

	public RemoveOldCalculatedReadingsFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
	{
		super(caseServiceHandler, coInfo);
	}

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		if (!(caseData instanceof MeterReadingCase))
		{
			throw new ParameterException("Ärende "+caseData.getCaseId()+" är inte ett avläsningsärende.");
		}
		MeterReadingCase meterReadingData = (MeterReadingCase)caseData;
		List meterReadingCurrentList = meterReadingData.getMeterReadingsCurrent();
		MeterReadingServicesLocal meterReadingService = this.getMeterReadingService();
		List<MeterReadingVO> readingsToDelete = new ArrayList();
		String limitDateParam = getParameter("LIMIT_DATE");
		// Readings dated on or before this limit are never deleted. The parameter is parsed with
		// the same simple-date parser as the reading dates.
		Date limitDate = limitDateParam!=null?DateUtil.parseSimpleDate(limitDateParam):DateUtil.parseSimpleDate("2009-06-01");

		Date caseDate = DateUtil.parseSimpleDate(caseData.getCaseDate());
		// If the case has no current readings, nothing is collected and the method returns without
		// deleting anything.
		if (!meterReadingCurrentList.isEmpty())
		{
			Vector<MeterReadingVO> allMeterReadings = (Vector)meterReadingService.getAllMeterReadingsByInstallation(caseData.getInstallationId());
			for (MeterReadingVO meterReading : allMeterReadings)
			{
				Date readDT = DateUtil.parseSimpleDate(meterReading.getReadDt());
				// Readings on or after the case date are skipped; older ones are removed until the first one that must stay
				if (!readDT.after(caseDate) && !readDT.equals(caseDate))
				{
					// A reading qualifies only if it is type B, lies strictly after the limit date
					// and has a reason other than 5. The first older reading that fails any of
					// these tests ends the scan.
					if (readDT.before(caseDate) && meterReading.getReadingType().equals("B") && readDT.after(limitDate)&& !meterReading.getMeterReason().equals("5"))
					{
						//to set idInstallation
						meterReading.setInstallationId(caseData.getInstallationId());
						readingsToDelete.add(meterReading);
						continue;
					}
					break;
				}
			}//next reading
		}

		Vector constraints=null;
		String errorMsg="";
		for (MeterReadingVO deletedReading : readingsToDelete)
		{
			// When the case's getForcedType(4) returns 2, validation is bypassed by setting flag S
			// on each reading before it is deleted.
			if(caseData.getForcedType(4) == 2) {
				deletedReading.setIgnoreValidation("S");
			}
			// A deletion refused with QueryForceCaseException does not stop the loop. Its
			// constraints and a message line are accumulated so every candidate is tried. Any
			// other exception propagates at once, and the later readings are left undeleted.
			try
			{
				SaveMeterReadingCorrectionCommand command= (SaveMeterReadingCorrectionCommand) CommandUtil.getCommand(SaveMeterReadingCorrectionCommand.class);
				command.setChangeType("D")
					.setMeterReading(deletedReading);
				// Readings on counter number 2 are deleted as the LL counter.
				if(deletedReading.getCounterNo().equals("2")){
					command.setLLCounter(true);
				}
				command.execute();

			}
			catch(QueryForceCaseException qe){
				if(constraints==null){
					constraints=new Vector();
				}

				constraints.addAll(qe.getConstraints());
				errorMsg+="Cannot delete reading on measurand:"+deletedReading.getMeasurandId()+" reading: "+deletedReading.getMeterReading()+". "+qe.getMessage()+"\\n";
			}
		} //next reading

		// A single QueryForceCaseException carries all collected constraints and messages. It is
		// raised with the same 4 that is passed to getForcedType above.
		if (constraints!=null)
		{
			throw new QueryForceCaseException(errorMsg,constraints,4);
		}
	}

}
