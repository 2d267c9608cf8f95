/*
 * Flattens one component and one of its prices into text fields: component code, name, validity
 * range and entity, the work order group, and the price's performer, district, validity range and
 * amount. Every field is a String, so no date or number parsing, formatting or range checks happen
 * here. Through EntityBase it is Serializable. The class only stores and returns values; any
 * conversion to or from the typed component and price models is done by its callers.
 */
package com.norlelor.wms.core.model.additional.component;

import com.norlelor.wms.core.model.EntityBase;

public class ComponentExport extends EntityBase {

    private String componentCode;
    private String componentName;
    /**
     * Validity bounds are text; nothing checks that from precedes to.
     */
    private String componentValidFrom;
    private String componentValidTo;
    private String componentEntity;
    private String workorderGroup;
    private String pricePerformer;
    /**
     * Performer and district are names or codes as text, not the Long ids used by CaseComponent.
     */
    private String priceDistrict;
    /**
     * Price validity is separate from the component's own validity range.
     */
    private String priceValidFrom;
    private String priceValidTo;
    /**
     * The amount is kept as text, so any numeric check or conversion is up to the caller.
     */
    private String price;

    public String getComponentCode() {
        return componentCode;
    }

    public void setComponentCode(String componentCode) {
        this.componentCode = componentCode;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getComponentValidFrom() {
        return componentValidFrom;
    }

    public void setComponentValidFrom(String componentValidFrom) {
        this.componentValidFrom = componentValidFrom;
    }

    public String getComponentValidTo() {
        return componentValidTo;
    }

    public void setComponentValidTo(String componentValidTo) {
        this.componentValidTo = componentValidTo;
    }

    public String getComponentEntity() {
        return componentEntity;
    }

    public void setComponentEntity(String componentEntity) {
        this.componentEntity = componentEntity;
    }

    public String getWorkorderGroup() {
        return workorderGroup;
    }

    public void setWorkorderGroup(String workorderGroup) {
        this.workorderGroup = workorderGroup;
    }

    public String getPricePerformer() {
        return pricePerformer;
    }

    public void setPricePerformer(String pricePerformer) {
        this.pricePerformer = pricePerformer;
    }

    public String getPriceDistrict() {
        return priceDistrict;
    }

    public void setPriceDistrict(String priceDistrict) {
        this.priceDistrict = priceDistrict;
    }

    public String getPriceValidFrom() {
        return priceValidFrom;
    }

    public void setPriceValidFrom(String priceValidFrom) {
        this.priceValidFrom = priceValidFrom;
    }

    public String getPriceValidTo() {
        return priceValidTo;
    }

    public void setPriceValidTo(String priceValidTo) {
        this.priceValidTo = priceValidTo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
