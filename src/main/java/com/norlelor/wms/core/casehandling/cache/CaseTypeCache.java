/*
 * Loads all case types through the local case handling service and keeps them in memory twice:
 * grouped by utility type group and then by case type id, and flat by case type id. Lookups go
 * through checkInit, so the first lookup loads the data, and initObject reloads it. A reload
 * builds new maps and assigns them only at the end. Lookups return copies or blank objects rather
 * than null, and convertMapToSelectItemList turns any such map into selection list entries.
 */
package com.norlelor.wms.core.casehandling.cache;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.web.data.SelectItem;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * This is actually a cache object dedicated to Casehandling
 */
public enum CaseTypeCache {
    INSTANCE;
    
    private ConcurrentMap<Integer, ConcurrentMap<Integer, CaseTypeData>> caseTypesByUtility; //utilityId -> caseTypeId -> caseType
    private ConcurrentMap<Integer, CaseTypeData> caseTypes; //caseTypeId -> caseType
    
    private boolean isInitialized = false;

    public void initObject() {
        reLoadCache();    
    }
    
    /**
     * Fetches the full case type list through the service locator on every reload. Any exception
     * aborts the reload before the fields are assigned, leaving the previous maps in place.
     */
    private synchronized void reLoadCache() {
        ConcurrentMap<Integer, ConcurrentMap<Integer, CaseTypeData>> resultCaseTypesByUtility = new ConcurrentHashMap<>();
        ConcurrentMap<Integer, CaseTypeData> resultCaseTypes = new ConcurrentHashMap<>();
        CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
        Collection<CaseTypeData> caseTypeList = caseHandlingService.getCaseTypeList();
        for(CaseTypeData caseTypeData : caseTypeList){
            // Each case type is filed under its utility type group, and the inner map is created
            // the first time that group appears. For example, types 5 and 7 in group 2 give {2 ->
            // {5, 7}}.
            ConcurrentMap<Integer, CaseTypeData> ctMap = resultCaseTypesByUtility.get(caseTypeData.getUtilityTypeGroup());
            if(ctMap ==null){
                ctMap = new ConcurrentHashMap<>();
                resultCaseTypesByUtility.put(caseTypeData.getUtilityTypeGroup(), ctMap);
            }
            ctMap.put(Integer.valueOf(caseTypeData.getCaseTypeId()), caseTypeData);
            resultCaseTypes.put(Integer.valueOf(caseTypeData.getCaseTypeId()), caseTypeData);
        }
        caseTypes = resultCaseTypes;
        caseTypesByUtility = resultCaseTypesByUtility;
    }
    
    public Map<Integer, CaseTypeData> getCaseTypesForUtility(Integer utilityTypeGroup){
        checkInit();
        Map<Integer, CaseTypeData> ctMap = caseTypesByUtility.get(utilityTypeGroup);
        //Only return a copy
        if(ctMap==null){
            return new ConcurrentHashMap<>();
        }
        // A copy is returned, so callers can add or remove entries without touching the cache.
        return new ConcurrentHashMap<>(ctMap);
    }
    
    /**
     * Keeps only the utility group's case types whose TypeOfCase text parses to caseTypeGroup. For
     * example, group 3 keeps a type whose TypeOfCase is "3". A non-numeric TypeOfCase throws
     * NumberFormatException, and once any type is checked, a null caseTypeGroup throws
     * NullPointerException.
     */
    public Map<Integer, CaseTypeData> getCaseTypesForUtilityAndCaseTypeGroup(Integer utilityTypeGroup, Integer caseTypeGroup){
        checkInit();
        Map<Integer, CaseTypeData> ctMap = caseTypesByUtility.get(utilityTypeGroup);
        if(ctMap==null){
            return new ConcurrentHashMap<>();
        }
        Map<Integer, CaseTypeData> caseTypesInGroup = new ConcurrentHashMap<>(); 
        for(Integer caseType : ctMap.keySet()){
            //This is actually the database field TypeOfCase used for presenting group
            CaseTypeData caseTypeData = ctMap.get(caseType);
            if(caseTypeGroup.equals(Integer.parseInt(caseTypeData.getTypeOfCase()))){
                caseTypesInGroup.put(caseType, caseTypeData);
            }
        }
        return caseTypesInGroup;
    }
    
    public CaseTypeData getCaseTypeById(Integer caseTypeId){
        checkInit();
        CaseTypeData caseType = caseTypes.get(caseTypeId);
        // An unknown id returns a blank CaseTypeData instead of null.
        if(caseType==null){
            return new CaseTypeData();
        }
        return caseType;
    }

    /**
     * Each item uses the case type name as both its name and its text and the case type id as its
     * value. The list follows the map's iteration order, which for the hash maps returned here is
     * not sorted.
     */
    public List<SelectItem> convertMapToSelectItemList(Map<Integer, CaseTypeData> caseTypeMap) {
        List<SelectItem> selectList = new ArrayList<>();
        for(CaseTypeData caseTypeData : caseTypeMap.values()){
            SelectItem item = new SelectItem();
            item.setName(caseTypeData.getName());
            item.setText(caseTypeData.getName());
            item.setValue(caseTypeData.getCaseTypeId());
            selectList.add(item);
        }
        return selectList;
    }
    
    private void checkInit(){
        if(!isInitialized){
            reLoadCache();
            isInitialized = true;
        }
    }
}
