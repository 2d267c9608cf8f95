package com.lannezo.dsm.data.ammservice;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.CacheItem;

import java.io.Serializable;

/**
 * An AMM service of the service library (anladm.INFO_AMM_SERVICE_LIBRARY). Cached by its service id;
 * generalService "1" marks a service that every installation can have.
 */
public class AmmServiceLibraryData extends KSSSerializer implements Serializable, CacheItem {

    /**
     * Fields start as empty strings, not null.
     */
    private String ammServiceId = "";
    private String name = "";
    private String description = "";
    private String providerId = "";
    private String externalId = "";
    /**
     * Held as text: a general service is the value "1", so compare strings, not a boolean.
     */
    private String generalService = "";

    public AmmServiceLibraryData() {
        super();
    }

    public String getAmmServiceId() {
        return ammServiceId;
    }

    public void setAmmServiceId(String ammServiceId) {
        this.ammServiceId = ammServiceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getGeneralService() {
        return generalService;
    }

    public void setGeneralService(String generalService) {
        this.generalService = generalService;
    }

    /**
     * The cache key is the AMM service id.
     */
    public String getCacheId() {
        // The key follows setAmmServiceId, so the id should stay unchanged while the item is in a
        // cache.
        return ammServiceId;
    }
}
