/*
 * Mutable value object that carries a user Vector together with region, district, case type, case
 * type group and performer unit ids, a directly-to-performer value and a max order. The performer
 * service's group lookup takes it and returns it, and its bulk user addition takes it as the
 * target group. No setter validates or copies its argument.
 */
package se.melritix.kss.ejb.service.performer;

import com.lannezo.util.KSSSerializer;

import java.util.Vector;

/**
 * Composite class for performer group
 */

public class CompositePerformerGroupVO extends KSSSerializer {

    /**
     * Starts as null, unlike the String fields, so it must be set before it is iterated; the
     * setter keeps the caller's own Vector, so later changes through either reference are shared.
     */
    protected Vector userVec = null;
    /**
     * The String fields start as empty text, so their getters return "" rather than null until
     * they are set.
     */
    protected String regionId = "";
    protected String districtId = "";
    protected String caseTypeId = "";
    protected String caseTypeGroupId = "";
    protected String performerUnitId = "";
    protected String directlyToPerformer = "";
    protected String maxOrder = "";

    public CompositePerformerGroupVO() {
        super();
    }

    public Vector getUserVec() {
        return this.userVec;
    }

    public void setUserVec(Vector v) {
        this.userVec = v;
    }

    public String getRegionId() {
        return this.regionId;
    }

    public void setRegionId(String id) {
        this.regionId = id;
    }

    public String getDistrictId() {
        return this.districtId;
    }

    public void setDistrictId(String id) {
        this.districtId = id;
    }

    public String getCaseTypeId() {
        return this.caseTypeId;
    }

    public void setCaseTypeId(String id) {
        this.caseTypeId = id;
    }

    public String getCaseTypeGroupId() {
        return this.caseTypeGroupId;
    }

    public void setCaseTypeGroupId(String id) {
        this.caseTypeGroupId = id;
    }

    public String getMaxOrder() {
        return this.maxOrder;
    }

    public void setMaxOrder(String maxOrder) {
        this.maxOrder = maxOrder;
    }

    public String getPerformerUnitId() {
        return this.performerUnitId;
    }

    public void setPerformerUnitId(String string) {
        this.performerUnitId = string;
    }

    public String getDirectlyToPerformer() {
        return this.directlyToPerformer;
    }

    public void setDirectlyToPerformer(String string) {
        this.directlyToPerformer = string;
    }

}
