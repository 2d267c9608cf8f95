package com.lannezo.wms.administration.casedistricthandling.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The handling groups, with their handlers, of a case type in a district, as administered
 * in the case district handling administration.
 */
public class CaseDistrictHandlingAdministrationComposite extends KSSSerializer implements Serializable {

    /**
     * Ids start as "", so getters return null only after a setter was given null.
     */
    private String caseTypeId = "";
    private String caseTypeGroupId = "";
    private String regionId = "";
    private String districtId = "";

    public CaseDistrictHandlingAdministrationComposite() {
        super();
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getCaseTypeGroupId() {
        return caseTypeGroupId;
    }

    public void setCaseTypeGroupId(String caseTypeGroupId) {
        this.caseTypeGroupId = caseTypeGroupId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    /**
     * Groups are kept in the order added; the same group can be added twice and nothing rejects
     * null.
     */
    private List caseDistrictHandlingGroups = new ArrayList();

    public void addCaseDistrictHandlingGroupVO(CaseDistrictHandlingGroupVO caseDistrictHandlingGroupVO) {
        caseDistrictHandlingGroups.add(caseDistrictHandlingGroupVO);
    }

    /**
     * Iterates the handling groups in the order they were added.
     */
    public Iterator getCaseDistrictHandlingGroupVOs() {
        // The iterator is over the held list itself: its remove() takes the group out of the
        // composite, and adding a group while iterating makes the next next() call throw
        // ConcurrentModificationException.
        return caseDistrictHandlingGroups.iterator();
    }
}
