/*
 * Checks that a string value is one of the entries loaded into a shared cache for a chosen servis
 * attribute: number of cables, cable fuse, cable type, main fuse, system or area. The constructor
 * fills two lookup maps keyed by the public *_TYPE constants. One maps each key to the cache
 * loader class whose list holds the allowed values, and the other maps it to a readable label for
 * error messages. validate scans the list for the configured type for an entry whose identifying
 * field equals the value, and throws a ValidationException naming the value and the label if none
 * matches. Values that NilData reports as nil are accepted without any lookup.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.wms.ext.psl.service.responsehandling.service.Validator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.norlelor.wms.psl.model.nil.NilData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.servishandling.cache.CableAreaCacheLoader;
import com.lannezo.wms.servishandling.cache.CableTypeCacheLoader;
import com.lannezo.wms.servishandling.cache.ServisCableFuseCacheLoader;
import com.lannezo.wms.servishandling.cache.ServisFuseCacheLoader;
import com.lannezo.wms.servishandling.cache.ServisNumberOfCablesCacheLoader;
import com.lannezo.wms.servishandling.cache.SystemCacheLoader;
import com.lannezo.wms.servishandling.data.CableAreaData;
import com.lannezo.wms.servishandling.data.CableTypeData;
import com.lannezo.wms.servishandling.data.NumberOfCablesData;
import com.lannezo.wms.servishandling.data.ServisCableFuseData;
import com.lannezo.wms.servishandling.data.ServisFuseData;
import com.lannezo.wms.servishandling.data.SystemData;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class BaseCacheValidator implements Validator<String> {
    /**
     * Readable labels used only in error messages, reached through valueTypeMapping.
     */
    private static final String SERVIS_NO_OF_CABLES = "servis number of cables";
    private static final String SERVIS_CABLE_TYPE = "servis cable type";
    private static final String SERVIS_CABLE_FUSE = "servis fuse";
    private static final String SERVIS_MAIN_FUSE = "servis main fuse";
    private static final String SERVIS_SYSTEM = "servis system";
    private static final String SERVIS_AREA = "servis area";

    /**
     * Public keys a caller passes to the constructor to choose which cache the value is checked
     * against; the same keys index both maps below.
     */
    public static final String SERVIS_NO_OF_CABLES_TYPE = "SERVIS_NO_OF_CABLES_TYPE";
    public static final String SERVIS_CABLE_TYPE_TYPE = "SERVIS_CABLE_TYPE_TYPE";
    public static final String SERVIS_CABLE_FUSE_TYPE = "SERVIS_CABLE_FUSE_TYPE";
    public static final String SERVIS_MAIN_FUSE_TYPE = "SERVIS_MAIN_FUSE_TYPE";
    public static final String SERVIS_SYSTEM_TYPE = "SERVIS_SYSTEM_TYPE";
    public static final String SERVIS_AREA_TYPE = "SERVIS_AREA_TYPE";

    /**
     * Set once in the constructor and used as the cache key on every validate call.
     */
    private String valueType;
    /**
     * Maps a type key to its readable label. A key missing from this map yields null, and that
     * null is then written into the error message.
     */
    private Map<String, String> valueTypeMapping = new HashMap<String, String>();
    /**
     * Maps a type key to the cache loader class that is handed to Cache.getCacheList.
     */
    private Map<String, Class> cacheMapping = new HashMap<String, Class>();

    /**
     * Both maps are filled before valueType is stored. The given type is not checked against them
     * here, so an unknown key only shows up when validate runs.
     */
    public BaseCacheValidator(String valueType){
        initValueTypeMappings();
        initCacheMappings();
        this.valueType = valueType;
    }

    private void initCacheMappings() {
        cacheMapping.put(SERVIS_NO_OF_CABLES_TYPE, ServisNumberOfCablesCacheLoader.class);
        cacheMapping.put(SERVIS_CABLE_FUSE_TYPE, ServisCableFuseCacheLoader.class);
        cacheMapping.put(SERVIS_CABLE_TYPE_TYPE, CableTypeCacheLoader.class);
        cacheMapping.put(SERVIS_MAIN_FUSE_TYPE, ServisFuseCacheLoader.class);
        cacheMapping.put(SERVIS_SYSTEM_TYPE, SystemCacheLoader.class);
        cacheMapping.put(SERVIS_AREA_TYPE, CableAreaCacheLoader.class);
    }

    private void initValueTypeMappings() {
        valueTypeMapping.put(SERVIS_NO_OF_CABLES_TYPE, SERVIS_NO_OF_CABLES);
        valueTypeMapping.put(SERVIS_CABLE_FUSE_TYPE, SERVIS_CABLE_FUSE);
        valueTypeMapping.put(SERVIS_CABLE_TYPE_TYPE, SERVIS_CABLE_TYPE);
        valueTypeMapping.put(SERVIS_MAIN_FUSE_TYPE, SERVIS_MAIN_FUSE);
        valueTypeMapping.put(SERVIS_SYSTEM_TYPE, SERVIS_SYSTEM);
        valueTypeMapping.put(SERVIS_AREA_TYPE, SERVIS_AREA);
    }

    /**
     * Returns true for a nil element, or for a match in the cache list chosen by cacheId. The
     * field compared depends on the type: the id for number of cables and area, and the name for
     * cable fuse, cable type, main fuse and system. For example, with SERVIS_AREA_TYPE the
     * CableAreaCacheLoader list is scanned for an entry whose getCableAreaId equals elementId.
     */
    protected boolean elementIsInCache(String cacheId, String elementId) throws ApplicationException {
        if (NilData.isNil(elementId)) {
            return true;
        }
        // The raw collection is assigned below to typed collections without a check. Each block
        // therefore assumes that the loader mapped to its key returns elements of that data class.
        Collection cacheList = Cache.getInstance().getCacheList(cacheMapping.get(cacheId));

        // The six keys are distinct, so at most one of these blocks runs its loop, and a match
        // returns at once.
        if (cacheId.equals(SERVIS_NO_OF_CABLES_TYPE)) {
            Collection<NumberOfCablesData> typedCachedList = cacheList;
            for(NumberOfCablesData numberOfCablesData : typedCachedList){
                // equals is called on the cached field, so a cached entry with a null identifier
                // would throw here rather than count as a miss.
                if(numberOfCablesData.getNumberOfCablesId().equals(elementId)){
                    return true;
                }
            }
        }

        if (cacheId.equals(SERVIS_CABLE_FUSE_TYPE)) {
            Collection<ServisCableFuseData> typedCachedList = cacheList;
            for(ServisCableFuseData servisCableFuseData : typedCachedList){
                if(servisCableFuseData.getServisCableFuseName().equals(elementId)){
                    return true;
                }
            }
        }

        if (cacheId.equals(SERVIS_CABLE_TYPE_TYPE)) {
            Collection<CableTypeData> typedCachedList = cacheList;
            for(CableTypeData cableTypeData : typedCachedList){
                if(cableTypeData.getCableTypeName().equals(elementId)){
                    return true;
                }
            }
        }

        if (cacheId.equals(SERVIS_MAIN_FUSE_TYPE)) {
            Collection<ServisFuseData> typedCachedList = cacheList;
            for(ServisFuseData servisFuseData : typedCachedList){
                if(servisFuseData.getServisFuseName().equals(elementId)){
                    return true;
                }
            }
        }

        if (cacheId.equals(SERVIS_SYSTEM_TYPE)) {
            Collection<SystemData> typedCachedList = cacheList;
            for(SystemData systemData : typedCachedList){
                if(systemData.getSystemName().equals(elementId)){
                    return true;
                }
            }
        }

        if (cacheId.equals(SERVIS_AREA_TYPE)) {
            Collection<CableAreaData> typedCachedList = cacheList;
            for(CableAreaData cableAreaData : typedCachedList){
                if(cableAreaData.getCableAreaId().equals(elementId)){
                    return true;
                }
            }
        }

        // Reached when no entry in the chosen list matched.
        return false;
    }

    @Override
    public void validate(String object) throws Exception {
        // Uses the type fixed at construction. For example, a miss with SERVIS_AREA_TYPE produces
        // "X is not valid value for servis area", where X is the rejected value.
        if(!elementIsInCache(valueType, object)){
            throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION, object + " is not valid value for " + valueTypeMapping.get(valueType));
        }
    }
}
