package com.lannezo.wms.casehandling.data.caseoperation;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.NamedCacheItem;

import java.io.Serializable;

/**
 * A case operation (CASE_OPERATION): a case function class that case events can run, with its
 * name, description and validation. Cached by its id.
 */
public class CaseOperationData extends KSSSerializer implements Serializable, NamedCacheItem {

    private String caseOperationId = "";
    private String name = "";
    private String description = "";
    private String implementation = "";
    private String validation = "";
    /**
     * Unlike the text fields, which start as "", this one starts as null until it is set.
     */
    private Integer caseHandlingVersion = null;

    public CaseOperationData() {
        super();
    }

    public String getCaseOperationId() {
        return caseOperationId;
    }

    public void setCaseOperationId(String caseOperationId) {
        this.caseOperationId = caseOperationId;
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

    public String getImplementation() {
        return implementation;
    }

    public void setImplementation(String implementation) {
        this.implementation = implementation;
    }

    public String getValidation() {
        return validation;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }

    public Integer getCaseHandlingVersion() {
        return caseHandlingVersion;
    }

    public void setCaseHandlingVersion(Integer caseHandlingVersion) {
        this.caseHandlingVersion = caseHandlingVersion;
    }

    /**
     * The cache key is the case operation id.
     */
    public String getCacheId() {
        // The key is returned as it is. A new instance has the key "" until its id is set, so two
        // such instances share one cache key.
        return caseOperationId;
    }
}
