package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;

/**
 * This function will delete the latest meter reading of the case's installation.
 * The transaction is rolled back if the deletion fails.
 */
public class DeleteLatestMeterreadingFunction extends WMSBaseCaseFunction implements CaseFunction
{

	/**
	 * Constructor
	 */
	public DeleteLatestMeterreadingFunction()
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
	public DeleteLatestMeterreadingFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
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
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		try
		{			
			MeterReadingServicesLocal meterReadingService = getMeterReadingService();
			// The return value is unused.
			getCaseService();
			
			CompositeMeterReadingVO composite = new CompositeMeterReadingVO(); 
			// The empty object is replaced at once by the service result for this installation and
			// network.
			composite = meterReadingService.getCompositeMeterReadingVO(caseData.getInstallationId(), caseData.getNetwork());

			meterReadingService.deleteLatestReading(composite);
		}
		catch (ApplicationException ae)
		{
			// Only ApplicationException rolls back; it is rethrown so the caller still sees the
			// failure.
			caseServiceHandler.rollbackTransaction();
			throw ae;
		}

	}
	

}
