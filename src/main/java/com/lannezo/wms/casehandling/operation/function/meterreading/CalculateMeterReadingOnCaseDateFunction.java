package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.util.KSSUtil;

/**
 * This case function will calculate and create automatically the meter reading in the system for a given case based on
 * the case date. Hourly ("Z02") and AMM installations are skipped unless the parameters
 * CALC_FOR_HOURLY_INST or CALC_FOR_AMM_INST are set to "true".
 * 
 */
public class CalculateMeterReadingOnCaseDateFunction extends WMSBaseCaseFunction implements CaseFunction
{

	public static final String PARAM_CALC_FOR_HOURLY_INST	= "CALC_FOR_HOURLY_INST";
	public static final String PARAM_CALC_FOR_AMM_INST		= "CALC_FOR_AMM_INST";

	/**
	 * Constructor Default constructor.
	 */
	public CalculateMeterReadingOnCaseDateFunction()
	{
		super();
	}

	/**
	 * Constructor Case function constructor.
	 * 
	 * @param caseServiceHandler
	 *            - reference to a Case Service Handler
	 * @param coInfo
	 *            - CoInfo object
	 */
	public CalculateMeterReadingOnCaseDateFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
	{
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		String calcForHourlyInst = getParameter(PARAM_CALC_FOR_HOURLY_INST);
		String calcForAmmInst = getParameter(PARAM_CALC_FOR_AMM_INST);
		boolean hourlyInstallation = caseData.getInstallationInfo().getIMeasureMethod().equals("Z02");
		boolean isAmmInstallation = AmmUtil.isAmmInstallation(caseData.getInstallationInfo());
		boolean calculateForHourlyInstallation = false;
		boolean calculateForAmmInstallation = false;
		
		// Only a case-insensitive "true" enables the calculation; any other value leaves it off.
		if(StringUtil.isNotBlank(calcForHourlyInst) && "true".equalsIgnoreCase(calcForHourlyInst)){
			calculateForHourlyInstallation = true;
		}
		if(StringUtil.isNotBlank(calcForAmmInst) && "true".equalsIgnoreCase(calcForAmmInst)){
			calculateForAmmInstallation = true;
		}

		if(hourlyInstallation && !calculateForHourlyInstallation)
		{
			return;
		}
		// The hourly and AMM checks are separate, so an hourly AMM installation needs both
		// parameters set to "true" to be processed.
		if(isAmmInstallation && !calculateForAmmInstallation)
		{
			return;
		}

		MeterReadingVO latestMeterReading;
		MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);
		try{
			latestMeterReading = meterReadingService.getLatestMeterReading(
					caseData.getInstallationId(), caseData.getNetwork());
		}catch(DataNotFoundException dnfe){
			// A missing reading is rethrown with a message, since the installation must have at
			// least a start reading.
			throw new DataNotFoundException("The delivery site id: {0} does not have meter reading. Delivery site must have start reading at least.", caseData.getInstallationId());
		}
		// if no reading no calculation
		if(latestMeterReading != null)
		{
			calculateMeterReading(caseData, latestMeterReading);
		}
	}

	/**
	 * Calculates a meter reading on the case data and the last meter reading.
	 * 
	 * @param caseData
	 *            - reference to the workorder data
	 * @param latestReading
	 *            - reference to the latest meter reading
	 * @throws ApplicationException
	 *             - exception when the meter reading has not been calculated
	 */
	protected void calculateMeterReading(BaseCaseData caseData, MeterReadingVO latestReading) throws ApplicationException
	{
		Date readDate = KSSUtil.formatStringToDate(latestReading.getReadDt());
		Date caseDate = KSSUtil.formatStringToDate(caseData.getCaseDate());
		// if the case date is later than the read date
		if(caseDate.after(readDate))
		{
			MeterReadingVO mrvo = new MeterReadingVO();
			mrvo.setCreatedByCase(caseData);
			mrvo.setCreatedByCaseId(caseData.getCaseId()); 
			mrvo.setInstallationId(caseData.getInstallationId());
			mrvo.setNetwork(caseData.getNetwork());
			if(isAMM(caseData))
				mrvo.setMeterReadingDirectlyFromAMM(true);
			// Reading type "B" is stored with the case date and time as read time; the saved
			// result becomes the case's latest reading.
			mrvo.setIdReadingType("B");
			mrvo.setReadDateTime(caseData.getCaseDateTime());

			caseData.setLatestMeterReading(getImportsManager().saveMeterReadingWoRollbackAndNoNewTx(mrvo));
		}
	}
}
