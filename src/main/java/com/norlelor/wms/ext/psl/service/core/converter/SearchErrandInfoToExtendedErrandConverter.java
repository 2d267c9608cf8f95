/*
 * Builds an ExtendedErrand from a SearchErrandInfo and back. Both directions copy the identifiers,
 * errand type, installer, status and the attached ElectricityServiceDeliveryPoint original data.
 * The forward direction also copies the reason, date and timestamps, and adds display names for
 * reason and status from ListBoxCacheManager caches. The reverse direction drops the reason, date,
 * names and timestamps.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.SearchErrandInfo;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.lannezo.exception.ApplicationException;

import se.melritix.kss.util.ListBoxCacheManager;

public class SearchErrandInfoToExtendedErrandConverter extends ConverterBase<SearchErrandInfo, ExtendedErrand> {
	public SearchErrandInfoToExtendedErrandConverter() {
	}

	public ExtendedErrand convert(SearchErrandInfo source) throws ApplicationException
	{
		ExtendedErrand extendedErrand = new ExtendedErrand();

		extendedErrand.setId(source.getId());
		extendedErrand.setParentId(source.getParentId());
		extendedErrand.setErrandTypeId(source.getErrandTypeId());
		extendedErrand.setReason(source.getReason());
		// The reason name is looked up in the "CASE_REASON_LIST" cache only when the reason is not
		// blank. Otherwise reasonName stays unset.
		if(!StringUtil.isBlank(source.getReason()))
		{
			extendedErrand.setReasonName(ListBoxCacheManager.getInstance().getSelectedNameFromCachList("CASE_REASON_LIST", source.getReason()));
		}
		extendedErrand.setErrandDate(source.getErrandDate());
		extendedErrand.setStatus(source.getStatus());
		// Same rule for status, using the "CASE_STATUS_LIST" cache.
		if(!StringUtil.isBlank(source.getStatus()))
		{
			extendedErrand.setStatusName(ListBoxCacheManager.getInstance().getSelectedNameFromCachList("CASE_STATUS_LIST", source.getStatus()));
		}
		// Appends the source's delivery point original data to the new errand's list for that
		// class.
		extendedErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).add(source.getOriginalData(ElectricityServiceDeliveryPoint.class));

		extendedErrand.setInstaller(source.getInstaller());
		extendedErrand.getTimestampList().addAll(source.getTimestampList());

		return extendedErrand;
	}

	public SearchErrandInfo convertBack(ExtendedErrand source) throws ApplicationException
	{
		SearchErrandInfo searchErrandInfo = new SearchErrandInfo();

		searchErrandInfo.setId(source.getId());
		searchErrandInfo.setParentId(source.getParentId());
		searchErrandInfo.setErrandTypeId(source.getErrandTypeId());		
		searchErrandInfo.setInstaller(source.getInstaller());
		searchErrandInfo.setStatus(source.getStatus());
		// Carries the delivery point original data back in the same way, by appending to the new
		// object's list.
		searchErrandInfo.getOriginalDataList(ElectricityServiceDeliveryPoint.class).add(source.getOriginalData(ElectricityServiceDeliveryPoint.class));
		return searchErrandInfo;
	}

}
