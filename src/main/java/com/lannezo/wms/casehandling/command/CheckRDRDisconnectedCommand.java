package com.lannezo.wms.casehandling.command;

import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.util.WorkOrderUtils;

/**
 * This command can be used to find out if the RDR of a certain case is disconnected.
 * The latest Inkopplingsärende of the installation is fetched. If it has a 818 (Bortkopplat)
 * timestamp the RDR is considered disconnected.
 * If it hasn't a 818 timestamp the RDR is not disconnected, and the performer unit of the
 * first finished work order of that case (outside work order group 155) is recorded.
 */
public class CheckRDRDisconnectedCommand extends WMSEJBCommandBase
{

	private BaseCaseData baseCaseData;
	private boolean isRDRDisconnected = false;
	private String lastPerformerUnitId = null;
	
	/**
	 * When no case is set, nothing runs and the result stays not disconnected with no performer
	 * unit.
	 */
	@Override
	protected void myExecute() throws ApplicationException
	{
		if(baseCaseData != null)
		{
			//Fetch the latest Inkopplingsarende
			BaseSearchCaseData baseSearchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			baseSearchCaseData.setInstallationId(baseCaseData.getInstallationId());
			// Case types 183, 184 and 237 are sent as one comma-separated list.
			baseSearchCaseData.setCaseTypeId(String.valueOf(183) + "," + String.valueOf(184) + "," + String.valueOf(237));
			baseSearchCaseData.setStatusId("3");
			// Ordering by case id descending makes the first search hit the newest matching case.
			baseSearchCaseData.setOrderBySQL("case_id DESC");
			Collection<BaseSearchCaseData> col = getCaseService().searchCase(baseSearchCaseData);
			if(col != null && !col.isEmpty())
			{
				String s = col.iterator().next().getCaseId();
				BaseCaseData data = getCaseService().getCaseDataAll(s);
				
				// Only a 818 timestamp that carries a date counts; an entry without a date is
				// treated as absent.
				TimestampData timestamp = data.getLatestTimestamp("818");
				if(timestamp != null && timestamp.getTimestampDate() != null)
				{
					//The Inkopplingsarende has a disconnected-timestamp
					//This means the RDR is disconnected for sure.
					isRDRDisconnected = true;
				}
				else
				{
					isRDRDisconnected = false;
					//Fetch the workorders with timestamps for this case
					FocusGetCaseFilter filter = new FocusGetCaseFilter();
					// Starts from an empty fetch profile and switches on only timestamps and work
					// orders, which wasWOFinished needs.
					filter.setGetNone();
					filter.setGetTimestampList(true);
					filter.setGetWorkorders(true);
					
					Collection subCases = getCaseService().getSubCases(data.getCaseId(), filter);
					if(subCases != null && !subCases.isEmpty())
					{

						Iterator iterator = subCases.iterator();
						BaseCaseData subCase;
						while(iterator.hasNext())
						{
							// Case type group 6 marks work orders; the case type id must parse as
							// an integer or this throws.
							subCase = (BaseCaseData)iterator.next();
							//Only workorders that are performed by a performer unit
							if(subCase.getCaseTypeGroupId().equals(String.valueOf(6)) && 
								!WorkOrderUtils.isWorkorderNonPerformer(Integer.parseInt(subCase.getCaseTypeId())))
							{
								if(wasWOFinished(subCase))
								{
									//Record the performer unit unless the workorder belongs to group 155
									WorkOrderGroup workOrderGroup = CaseUtil.getWOGroupByCaseTypeId(subCase.getCaseTypeId());
									// A case type with no work order group is skipped as well as
									// group 155.
									if(workOrderGroup != null && !Long.valueOf(155L).equals(workOrderGroup.getId()))
									{
										lastPerformerUnitId = subCase.getPerformerUnitId();
										// Stops at the first qualifying work order in the order
										// getSubCases returns, so that order decides which
										// performer unit is kept.
										break;
									}
								}
							}
						}
					}		
				}
			}else
			{
				isRDRDisconnected = false;
			}
		}
	}
	
	public BaseCaseData getBaseCaseData()
	{
		return baseCaseData;
	}
	
	public CheckRDRDisconnectedCommand setBaseCaseData(BaseCaseData baseCaseData)
	{
		this.baseCaseData = baseCaseData;
		return this;
	}

	public boolean isRDRDisconnected()
	{
		return isRDRDisconnected;
	}
	
	/**
	 * Null when the RDR is disconnected, or when no finished work order qualified.
	 */
	public String getDisconnectedByPerformerUnitId()
	{
		return lastPerformerUnitId;
	}
	
	/**
	 * Finished means a dated 25 timestamp and none of 444, 470 or 456 carrying a date.
	 */
	private boolean wasWOFinished(BaseCaseData workorder)
	{
		BaseTimestampData closedTS = ((BaseTimestampData)workorder.getLatestTimestamp("25")),
						  notFinishedTS = ((BaseTimestampData)workorder.getLatestTimestamp("444")),
						  recalledTS = ((BaseTimestampData)workorder.getLatestTimestamp("470")),
			              canceledTS = ((BaseTimestampData)workorder.getLatestTimestamp("456"));
		if(isTimestampSet(closedTS) && !isTimestampSet(notFinishedTS) && 
		   !isTimestampSet(recalledTS) && !isTimestampSet(canceledTS))
		{
			return true;
		}								
		return false;
	}
	
	private boolean isTimestampSet(BaseTimestampData ts)
	{
		return ts != null && ts.getTimestampDate() != null;
	}

}
