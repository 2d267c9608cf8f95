/*
 * Builds billing summaries from work order billing rows and account-string billing rows fetched
 * through the billing DAO. searchWorkOrderBillingData and getDataForExport share one flow.
 * searchDataByExample turns an invoice-status filter into work order status ids, and the DAO
 * returns the matching rows. Each row then gets an invoice status derived from its status id, and
 * the rows are grouped by internal unit and then by municipality, with prices summed at both
 * levels. searchAccountStringWorkOrderBillingData instead parses a price from the tail of each
 * account string and keys the rows by work order id.
 */
package com.norlelor.wms.core.service.internal.additional.impl;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.billing.AccountStringBillingData;
import com.norlelor.wms.core.model.workorder.billing.InternalUnitBillingData;
import com.norlelor.wms.core.model.workorder.billing.MunicipalityBillingData;
import com.norlelor.wms.core.model.workorder.billing.WorkOrderBillingData;
import com.norlelor.wms.core.model.workorder.billing.WorkOrderBillingData.InvoiceStatus;
import com.norlelor.wms.core.service.internal.additional.BillingService;
import com.norlelor.wms.core.service.internal.dao.additional.WorkOrderBillingDataDAO;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import se.melritix.kss.logging.BaseLogHandler;

@Stateless(name = "ejb3/BillingService")
public class BillingServiceImpl implements BillingService{
	
	/**
	 * Name given to an internal unit group whose first row has a blank unit name.
	 */
	private static final String UNDEFINED_INTERNAL_UNIT = "GENERAL";
	
	@EJB
	private WorkOrderBillingDataDAO billingDao;

	@Override
	public Map<String,InternalUnitBillingData> searchWorkOrderBillingData(WorkOrderBillingData example) {
		// Result map keyed by internal unit id. Rows with a null unit id share the null key, which
		// HashMap accepts.
		Map<String, InternalUnitBillingData> dataMap = new HashMap<String, InternalUnitBillingData>();
		Collection<WorkOrderBillingData> searchResult = searchDataByExample(example);
		if (searchResult != null) {
			for (WorkOrderBillingData data : searchResult) {
				// The invoice status is set on the row itself, and that row object is stored in
				// its municipality group, so callers see the derived status.
				populateInvoiceStatus(data);
				
				// The first row of a unit starts the unit total with its own price. Later rows add
				// their price. For example, prices 10.0, null and 5.5 for one unit give a total of
				// 15.5. A null price leaves the total unchanged.
				if (dataMap.get(data.getInternalUnitId()) == null) {
					InternalUnitBillingData billingData = populateInternalUnitData(data);
					
					if(data.getTotalComponentPrice() != null)
					{
						billingData.setTotalPrice(data.getTotalComponentPrice());
					}
					// The row is added to its municipality group whether or not it has a price.
					populateMunicipalityBillingData(data, billingData);
					
					dataMap.put(data.getInternalUnitId(), billingData);// hopefully internal unit id is unique 
				}
				else {
					InternalUnitBillingData billingData = dataMap.get(data.getInternalUnitId());
					populateMunicipalityBillingData(data, billingData);
					
					if(data.getTotalComponentPrice() != null)
					{
						billingData.setTotalPrice(billingData.getTotalPrice() + data.getTotalComponentPrice());	
					}					
				}
			}
		}
		
		return dataMap;
	}

	/**
	 * Finds or creates the group for the row's municipality inside the unit's municipality map,
	 * then adds the row to it.
	 */
	private void populateMunicipalityBillingData(
			WorkOrderBillingData woBillingData,
			InternalUnitBillingData interNalUnitBillingData) {
		MunicipalityBillingData municipalityBillingData = interNalUnitBillingData.getMunicipalityBillings().get(woBillingData.getMunicipality());
		if (municipalityBillingData!= null ) {
			// we already have this municipality for this IU
			addWoBillingData(woBillingData, municipalityBillingData);
		}
		else {
			// new municipality
			municipalityBillingData = new MunicipalityBillingData();
			municipalityBillingData.setMunicipality(woBillingData.getMunicipality());
			interNalUnitBillingData.getMunicipalityBillings().put(woBillingData.getMunicipality(), municipalityBillingData);
			addWoBillingData(woBillingData, municipalityBillingData);
		}
	}

	private void addWoBillingData(WorkOrderBillingData woBillingData,
			MunicipalityBillingData municipalityBillingData) {
		if(woBillingData.getTotalComponentPrice() != null)
		{
			// The municipality total grows only by non-null prices, but the row is listed even
			// when its price is null.
			municipalityBillingData.setTotalPrice(municipalityBillingData.getTotalPrice() + woBillingData.getTotalComponentPrice());
		}		
		municipalityBillingData.getWorkOrderBillingData().add(woBillingData);
	}

	/**
	 * get the billings for work orders for this invoice status, grouped by internal unit;
	 * prices of work orders in the same IU are added
	 */
	public Map<String,InternalUnitBillingData> getDataForExport(WorkOrderBillingData example) {		
		// Repeats the steps of searchWorkOrderBillingData line for line, so a change to the
		// grouping or summing rules has to be made in both.
		Collection<WorkOrderBillingData> searchResult = searchDataByExample(example);
		Map<String, InternalUnitBillingData> dataMap = new HashMap<String, InternalUnitBillingData>();
		if (searchResult != null) {
			for (WorkOrderBillingData data : searchResult) {
				populateInvoiceStatus(data);				
				if (dataMap.get(data.getInternalUnitId()) == null) {
					InternalUnitBillingData billingData = populateInternalUnitData(data);
					
					if(data.getTotalComponentPrice() != null)
					{
						billingData.setTotalPrice(data.getTotalComponentPrice());
					}
					populateMunicipalityBillingData(data, billingData);						
					dataMap.put(data.getInternalUnitId(), billingData);// hopefully internal unit id is unique 
				}
				else {
					InternalUnitBillingData billingData = dataMap.get(data.getInternalUnitId());
					populateMunicipalityBillingData(data, billingData);
					
					if(data.getTotalComponentPrice() != null)
					{
						billingData.setTotalPrice(billingData.getTotalPrice() + data.getTotalComponentPrice());	
					}					
				}
			}
		}
		
		return dataMap;
	}
	

	private InternalUnitBillingData populateInternalUnitData(
			WorkOrderBillingData data) {
		InternalUnitBillingData billingData = new InternalUnitBillingData();
		billingData.setInternalUnitId(data.getInternalUnitId());
		// Only the first row of each unit sets the group name; later rows with other names do not
		// change it.
		if(!StringUtil.isBlank(data.getInternalUnitName())) {
			billingData.setInternalUnitName(data.getInternalUnitName());
		} else {
			//Set name to default if not provisioned for the internal unit.
			billingData.setInternalUnitName(UNDEFINED_INTERNAL_UNIT);
		}			
		return billingData;
	}

	public Collection<WorkOrderBillingData> searchDataByExample(
			WorkOrderBillingData example) {
		// A null example is rejected with BusinessLogicException rather than treated as "search
		// everything".
		if (example != null) {
			if (example.getWoInvoiceStatus() != null) {
				// Overwrites the woStatus of the caller's example. For instance, CERTIFIED becomes
				// "16" and ONGOING becomes the comma-separated ongoing ids. Without an invoice
				// status, any woStatus already on the example is kept.
				example.setWoStatus(getWorkOrderStatuses(example.getWoInvoiceStatus()));
			}
			return billingDao.searchWorkOrderBillingData(example);
		}
		else {
			throw new BusinessLogicException("Cannot search for work orders, no search criteria given!");
		}
	}
	
	
	/**
	 * Inverse of getWorkOrderStatuses: id 3 maps to INVOICED, 15 to NOT_CERTIFIED and 16 to
	 * CERTIFIED, and any id in the ongoing set maps to ONGOING. Other ids, and a null id, leave
	 * the row's invoice status untouched. String.valueOf lets the id be compared whatever its
	 * numeric type.
	 */
	private void populateInvoiceStatus(WorkOrderBillingData data) {
		if (data.getWoStatusId() == null) {
			return;
		}
		if ("3".equals(String.valueOf(data.getWoStatusId()))) {
			data.setWoInvoiceStatus(InvoiceStatus.INVOICED);
		}
		else if ("15".equals(String.valueOf(data.getWoStatusId()))) {
			data.setWoInvoiceStatus(InvoiceStatus.NOT_CERTIFIED);
		}
		else if ("16".equals(String.valueOf(data.getWoStatusId()))) {
			data.setWoInvoiceStatus(InvoiceStatus.CERTIFIED);
		}
		else {
			// The ongoing id list is fetched and copied into a set again for each row that reaches
			// this branch.
			Set<String> ongoingStatuses = new HashSet<String>(CaseUtil.getAllOngoingStatusIds()); 
			if (ongoingStatuses.contains(String.valueOf(data.getWoStatusId()))) {
				data.setWoInvoiceStatus(InvoiceStatus.ONGOING);
			}
		}
	}
	
	/**
	 * Maps an invoice status to the work order status ids used as search filter.
	 */
	private String getWorkOrderStatuses(InvoiceStatus woInvoiceStatus) {
		// Produces the woStatus filter text that searchDataByExample stores on the example.
		if (woInvoiceStatus.equals(InvoiceStatus.ONGOING)) {
			return CaseUtil.getAllOngoingStatusIdsCommaSeparated();
		}
		if (woInvoiceStatus.equals(InvoiceStatus.NOT_CERTIFIED)) {
			return "15";
		}
		if (woInvoiceStatus.equals(InvoiceStatus.CERTIFIED)) {
			return "16";
		}
		if (woInvoiceStatus.equals(InvoiceStatus.INVOICED)) {
			return "3";
		}
		return "";
	}
	
	public Collection<AccountStringBillingData> searchAccountDataByExample(
			AccountStringBillingData example) {
		// Like searchDataByExample, a null example is rejected instead of fetching all account
		// string data.
		if(example!=null)
		{
			return billingDao.fetchAccountStringBillingData(example);
		}	
		else
		{
			throw new BusinessLogicException("Cannot search for account string, no search criteria given!");
		}			
	}
	
	/*
    * Synchronous method to search for overall account string examples.
    *
    * @param example - example of AccountStringBillingData
    * @return - map containing AccountStringBillingData as values and WorkOrderId-s (map as a key)
    *
    */
	@Override
	public Map<String, AccountStringBillingData> searchAccountStringWorkOrderBillingData(
			AccountStringBillingData example) {
		BaseLogHandler.debug(getClass().getName(), "searchAccountStringWorkOrderBillingData", "start");		
		Map<String, AccountStringBillingData> dataMap = new HashMap<String, AccountStringBillingData>();
		Collection<AccountStringBillingData> searchResult = searchAccountDataByExample(example);
		if (searchResult != null) {
			for (AccountStringBillingData data : searchResult) {
				try {
				
					String accountString = data.getAccountString();
					// The price is the text after the last dot, with a comma turned into a decimal
					// point. For example, a string ending in ".125,50" yields 125.5. With no dot,
					// lastIndexOf returns -1, so the whole string is parsed.
					String price = accountString.substring(accountString.lastIndexOf(".") + 1);
					price = price.replace(",",".");
					data.setTotalComponentPrice(Double.parseDouble(price));

				} catch (Exception e) {
					// Any failure, such as a null account string or a non-numeric tail, leaves the
					// row with a null price instead of aborting the whole search.
					data.setTotalComponentPrice(null);
				}
				// Rows sharing a work order id overwrite each other, so only the last one for each
				// id is kept.
				dataMap.put(Long.toString(data.getWorkOrderId()), data);
			}
		}
		BaseLogHandler.debug(getClass().getName(), "searchAccountStringWorkOrderBillingData", "end");
		return dataMap;
	}
}
