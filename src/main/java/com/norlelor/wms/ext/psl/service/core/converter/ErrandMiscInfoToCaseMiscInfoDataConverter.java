/*
 * Converts errand miscellaneous data to case misc-info data and back, either one item at a time or
 * as collections. The type id is a Long on the errand side and its decimal string on the case
 * side, while the value is copied unchanged. convertList keys its result map by that type string,
 * and convertBackMap turns the map values back into a list.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.ErrandMiscData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrandMiscInfoToCaseMiscInfoDataConverter extends ConverterBase<ErrandMiscData, CaseMiscInfoData> {


	@Override
	public CaseMiscInfoData convert( ErrandMiscData source) throws ApplicationException {
		// A null source yields null rather than an empty object.
		if( source == null){
			return null;
		}
		CaseMiscInfoData caseMiscInfoData = new CaseMiscInfoData();
		
		// A null type id leaves the case misc-info type unset.
		if( source.getTypeId() != null){
			caseMiscInfoData.setCaseMiscInfoType( source.getTypeId().toString());
		}
		caseMiscInfoData.setValue( source.getValue());
		return caseMiscInfoData;
	}

	@Override
	public ErrandMiscData convertBack( CaseMiscInfoData source) throws ApplicationException {
		if(source == null){
			return null;
		}
		ErrandMiscData errandMiscInfo = new ErrandMiscData();
		try{
			// A null or non-numeric type makes parseLong throw NumberFormatException, which is
			// swallowed, so the errand type id stays unset and the value is still copied.
			errandMiscInfo.setTypeId( Long.parseLong(source.getCaseMiscInfoType()));
		}catch( NumberFormatException e){
			// If not set, dont set.
		}
		errandMiscInfo.setValue( source.getValue());
		return errandMiscInfo;
	}
	
	public Map< String, CaseMiscInfoData> convertList( Collection< ErrandMiscData> source, String caseId) throws ApplicationException{
		if( source == null){
			return null;
		}
		HashMap< String, CaseMiscInfoData> caseMiscInfoDataMap = new HashMap<String, CaseMiscInfoData>();
		for (ErrandMiscData errandMiscInfo : source) {
			// Items without a type id are dropped because the type string is the map key; two
			// items with the same type id leave only the later one in the map.
			if( errandMiscInfo.getTypeId() != null){
				CaseMiscInfoData caseMiscInfoData = convert( errandMiscInfo);
				caseMiscInfoData.setCaseId(caseId);
				caseMiscInfoDataMap.put( caseMiscInfoData.getCaseMiscInfoType(), caseMiscInfoData);
			}
		}
		
		return caseMiscInfoDataMap;
	}
	
	public List< ErrandMiscData> convertBackMap( Map< String, CaseMiscInfoData> source) throws ApplicationException{
		if( source == null){
			return null;
		}
		ArrayList<ErrandMiscData> errandMiscInfos = new ArrayList<ErrandMiscData>();
		// The list order follows the map's key iteration order, and null map values are skipped.
		for (String key : source.keySet()) {
			CaseMiscInfoData caseMiscInfoData = source.get(key);
			if( caseMiscInfoData != null){
				errandMiscInfos.add( convertBack( caseMiscInfoData));
			}
		}
		
		return errandMiscInfos;
	}

}
