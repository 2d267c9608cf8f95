package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.StringTokenizer;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Looks up the last meter reading around the case date and links it to the case.
 * 
 */
public class CalculateMeterReadingFunction extends WMSBaseCaseFunction implements CaseFunction
{

	/**
	 * Constructor
	 */
	public CalculateMeterReadingFunction()
	{
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param caseServiceHandler
	 *            reference to a Case Service Handler
	 * @param coInfo
	 *            CoInfo object
	 */
	public CalculateMeterReadingFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
	{
		super(caseServiceHandler, coInfo);
	}

	/**
	 * Processes the CaseData.
	 * 
	 * @param caseData reference to the case data
	 * @param initiatedByTimestamp the TimestampData initiating the operation
	 * @throws ApplicationException Application exceptions.
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// Hourly ("Z02") installations and AMM status "10", "9" or "7" get no reading linked at
		// all.
		boolean hourlyInstallation = caseData.getInstallationInfo().getIMeasureMethod().equals("Z02");
		if(	!hourlyInstallation &&
			!caseData.getInstallationInfo().getIAmmStatus().equals("10") &&
			!caseData.getInstallationInfo().getIAmmStatus().equals("9") &&
			!caseData.getInstallationInfo().getIAmmStatus().equals("7") ){
			try{		
				// First try covers ten days either side of the case date, e.g. case date 20 gives
				// days 10 to 30.
				String startDate = KSSUtil.rollDateString(caseData.getCaseDate(), -10);
				String lastDate = KSSUtil.rollDateString(caseData.getCaseDate(), 10);
				
				MeterReadingVO mrvo = getMeasurandService().getLastMeterReadingInInterval(caseData.getInstallationId(), caseData.getNetwork(), startDate, lastDate);
				// A null result or a reading with an empty installation id counts as not found
				// and triggers the wider search.
				if(mrvo == null || mrvo.getInstallationId().equals("")) {
					throw new DataNotFoundException("Det finns inget data för anläggning " + caseData.getInstallationId());
				}
				mrvo.setCreatedByCase(caseData);
				getImportsManager().updateCases(mrvo);
			}
			catch(DataNotFoundException e){
				try{
					//if it's not found within ten days of the case date, widen the interval (optionally given as "daysBefore:daysAfter" parameters)
					String startDate = KSSUtil.rollDateString(caseData.getCaseDate(), -10);
					// Default wider window keeps the start ten days back and extends the end 10000
					// days forward.
					String lastDate = KSSUtil.rollDateString(caseData.getCaseDate(), 10000);

					String params = null;
					if (coInfo != null)
					{
						params = this.coInfo.getParameters();
					}
					if (params != null && !"".equals(params))
					{
						// Parameters must hold two integers separated by ":"; one token or a
						// non-number throws instead of falling back to the defaults.
						StringTokenizer st = new StringTokenizer(params, ":");
						String sTemp = (String) st.nextElement();
						int daysBeforeCaseDate = Integer.parseInt(sTemp);
						sTemp = null;
						sTemp = (String) st.nextElement();
						int daysAfterCaseDate = Integer.parseInt(sTemp);
						// The before value is always treated as days back, so "5:20" and "-5:20"
						// both start five days before the case date.
						startDate = KSSUtil.rollDateString(caseData.getCaseDate(), (daysBeforeCaseDate < 0 ? daysBeforeCaseDate : (-1) * daysBeforeCaseDate));
						lastDate = KSSUtil.rollDateString(caseData.getCaseDate(), daysAfterCaseDate);

					}
					
					MeterReadingVO mrvo = getMeasurandService().getLastMeterReadingInInterval(caseData.getInstallationId(), caseData.getNetwork(), startDate, lastDate);
					if(mrvo == null || mrvo.getInstallationId().equals("")) {
						throw new DataNotFoundException("Det finns inget data för anläggning " + caseData.getInstallationId());
					}
					
					mrvo.setCreatedByCase(caseData);
					getImportsManager().updateCases(mrvo);
				}
				catch(DataNotFoundException de){
					//do nothing
				}
			}
		}
	}
}
