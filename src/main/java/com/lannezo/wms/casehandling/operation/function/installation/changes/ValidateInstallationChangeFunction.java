/*
 * Checks that an installation change case may be activated, and rolls back the surrounding
 * transaction on any failure. process first rejects a main case whose effective service number is
 * the dummy value. It then searches the installation's cases that have a latest timestamp 336 set
 * and are not in status 4. Each other installation change case among them that passes the
 * case-date comparison and has a dated activation timestamp is checked next. Any set timestamp
 * from the INSTALLATION_CHANGE group other than 336 on such a case aborts validation with a
 * LogicException naming it.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.data.constants.TimestampConstants;
import com.lannezo.wms.casehandling.data.constants.TimestampConstantsImpl;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.util.KSSUtil;

public class ValidateInstallationChangeFunction extends BaseInstallationChangeFunction implements CaseFunction
{	
	/**
	 * Service number value that checkServiceCable refuses.
	 */
	public static final String DUMMY_SERVICE_NO = "dummy";

	public ValidateInstallationChangeFunction()
	{
	}

	public ValidateInstallationChangeFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
	{
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		try
		{
			// The cast sits inside the try, so a case of another type lands in the generic catch
			// and is reported as a ClientException after rollback.
			InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;
			CaseHandlingServiceLocal caseService = getCaseService();

            // check if the service cable is not a dummy one
			checkServiceCable(caseData);

			BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			caseFilter.setInstallationId(caseData.getInstallationId());
			caseFilter.setCaseStatusNotIn("4");

			TimestampSearchData ts336Filter = TimestampDataFactory.getInstance().getTimestampSearchData(null); // active cases
			ts336Filter.setTimestampId("336");
			ts336Filter.setLatestTimestampMustBeSet(true);
			caseFilter.addTimestampSearchData(ts336Filter);

			Collection result = caseService.searchCase(caseFilter);

			for (Iterator it = result.iterator(); it.hasNext();)
			{
				BaseSearchCaseData caseSearch = (BaseSearchCaseData) it.next();
				BaseCaseData laterBaseCaseData = getCaseService().getCaseDataAll(caseSearch.getCaseId());
				// Each hit is loaded in full to learn its concrete type, and the case being
				// validated is skipped by id.
				if(laterBaseCaseData instanceof InstallationChangeCase && !caseSearch.getCaseId().equals(caseData.getCaseId()))
				{
					// Compare case date and not timestamp 336 date
					if(!KSSUtil.compareDate(caseSearch.getCaseDate(), caseData.getCaseDate()))
						continue;

					InstallationChangeCase laterCase = (InstallationChangeCase) laterBaseCaseData;
					TimestampData activationTimestamp = laterCase.getLatestTimestamp("336"); // activation date

					if(activationTimestamp != null && activationTimestamp.getTimestampDate() != null)
					{
						Collection<String> actvTimestampIds = TimestampConstantsImpl.getTimestampsInInterface(TimestampConstants.INSTALLATION_CHANGE.class);
						actvTimestampIds.remove("336"); // the activation timestamp itself is not checked
						for (String timestampId : actvTimestampIds)
						{
							TimestampData timestamp = laterCase.getLatestTimestamp(timestampId);
							// CaseUtil.isTimestampSet decides what counts as set; the first set
							// timestamp found throws, and the remaining ids and cases are not
							// checked.
							if(CaseUtil.isTimestampSet(timestamp))
							{
								throw new LogicException("Det finns anläggnings- och mätarförändringar aktiverade på ett senare ärende: "
								        + CaseUtil.getCaseTypeName(caseSearch) + " med id: " + caseSearch.getCaseId());
							}
						}
					}
				}
			}
		}
		catch (LogicException le)
		{
			// Validation failures are rethrown unchanged after the rollback, so the caller sees
			// the original message.
			caseServiceHandler.rollbackTransaction();
			throw le;
		}
		catch (ApplicationException e)
		{
			caseServiceHandler.rollbackTransaction();
			throw e;
		}
		catch (Exception e)
		{
			caseServiceHandler.rollbackTransaction();
			// Any other exception, runtime ones included, is wrapped in a ClientException with the
			// cause attached.
			throw new ClientException("Fel uppstod vid validering av anläggnings och mätarförändringar", "", "", "", e);
		}
	}

	/**
	 * Acts only when the main case is a MainConnectionCase with servis info. It takes the new
	 * service number if not blank and the old one otherwise; if that number is the dummy value it
	 * throws a LogicException, and otherwise returns without effect.
	 */
	public void checkServiceCable(InstallationChangeCase caseData) throws ApplicationException
	{
		// Search for parent case
		BaseCaseData mainCase = getCaseDataAll(caseData.getMainCaseId(), caseData);
		if(mainCase instanceof MainConnectionCase)
		{
		    CaseServisInfoData csdata = ((MainConnectionCase) mainCase).getCaseServisInfo();
		    if(csdata != null)
		    {
		        String serviceNo = csdata.getServisNo();
		        if(!StringUtil.isBlank(csdata.getNewServisNo()))
		        {
		            serviceNo = csdata.getNewServisNo();
		        }

		        if(DUMMY_SERVICE_NO.equals(serviceNo))
		        {
		            throw new LogicException("Can't activate delivery site with dummy service");
		        }
		    }
		}
	}
}
