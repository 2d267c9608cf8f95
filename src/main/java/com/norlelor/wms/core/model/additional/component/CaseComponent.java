/*
 * Holds one component line on a case: component identity, price id, performer, district, price,
 * quantity, change date, sign and a WorkOrderChange status. loadDataFromComponent copies identity
 * fields from a Component. getChangeStatus compares this old line with a new one for the same
 * component and case, and classifies it as REMOVED, UNCHANGED or CHANGED.
 * createWorkOrderChangeObject wraps this line in a WorkOrderChange carrying its own status.
 */
package com.norlelor.wms.core.model.additional.component;

import com.norlelor.wms.core.model.PersistentEntityBase;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import com.lannezo.exception.ApplicationException;

import java.util.Date;

public class CaseComponent extends PersistentEntityBase {

    private Long id;
    private String caseID;
    private Long componentPriceID;
    private Long componentID;
    private String componentCode;
    private String componentName;
    private String entity;
    private Long performerID;
    private Long districtID;
    private Double price;
    private Double quantity;
    private Date changeDate;
    private String sign;
    private WorkOrderChange.Status status;
    @Override
    public Long getId() {
        return id;
    }
    @Override
    public void setId(Long id) {
        this.id = id;
    }
    public String getCaseID() {
        return caseID;
    }
    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }
    public Double getQuantity() {
        return quantity;
    }
    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }
    public Date getChangeDate() {
        return changeDate;
    }
    public void setChangeDate(Date changeDate) {
        this.changeDate = changeDate;
    }
    public String getSign() {
        return sign;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }
    public Double getPrice() {
        return price;
    }
    public void setPrice(Double price) {
        this.price = price;
    }
    public Long getComponentPriceID() {
        return componentPriceID;
    }
    public void setComponentPriceID(Long componentPriceID) {
        this.componentPriceID = componentPriceID;
    }
    public Long getComponentID() {
        return componentID;
    }
    public void setComponentID(Long componentID) {
        this.componentID = componentID;
    }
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
    public String getEntity() {
        return entity;
    }
    public void setEntity(String entity) {
        this.entity = entity;
    }
    public Long getPerformerID() {
        return performerID;
    }
    public void setPerformerID(Long performerID) {
        this.performerID = performerID;
    }

    public Long getDistrictID() {
        return districtID;
    }
    public void setDistrictID(Long districtID) {
        this.districtID = districtID;
    }
    /**
     * Copies only id, code, name and entity; price, quantity, performer, district and status are
     * left as they were. comp must not be null.
     */
    public void loadDataFromComponent(Component comp){
        this.componentID = comp.getId();
        this.componentCode = comp.getCode();
        this.componentName = comp.getName();
        this.entity = comp.getEntity();
    }

    public WorkOrderChange.Status getStatus() {
        return status;
    }
    public void setStatus(WorkOrderChange.Status status) {
        this.status = status;
    }

    /**
     * Precondition: this componentID and caseID are non-null and equal the new value's, else
     * ApplicationException. REMOVED is returned first, when this.quantity (which must be non-null)
     * differs and the new quantity is 0.0, or when the new status is REMOVED and this one is not;
     * e.g. old 3.0, new 0.0 gives REMOVED. If the quantity test fails, the new status must be
     * non-null.
     */
    public WorkOrderChange.Status getChangeStatus(CaseComponent newValue) throws ApplicationException {
        if(this.getComponentID().equals(newValue.getComponentID()) && this.getCaseID().equals(newValue.getCaseID())){
            if((this.quantity.equals(newValue.getQuantity()) == false && newValue.getQuantity().equals(0d) == true) || (newValue.getStatus().equals(WorkOrderChange.Status.REMOVED) == true && this.getStatus().equals(WorkOrderChange.Status.REMOVED) == false))
                return WorkOrderChange.Status.REMOVED;
            else if(this.componentCode.equals(newValue.getComponentCode())
                    && this.componentName.equals(newValue.getComponentName())
                    && this.componentCode.equals(newValue.getComponentCode())
                    && this.districtID.equals(newValue.getDistrictID())
                    && this.performerID.equals(newValue.getPerformerID())
                    && ((this.price == null && newValue.getPrice() == null) || (this.price != null && this.price.equals(newValue.getPrice())))
                    && this.entity.equals(newValue.getEntity())
                    && ((this.quantity == null && newValue.getQuantity() == null) || (this.quantity != null && this.quantity.equals(newValue.getQuantity())))
                    )
                return WorkOrderChange.Status.UNCHANGED;
            else
                return WorkOrderChange.Status.CHANGED;
        }else{
            // Raised when the two lines are for different components or cases.
            throw new ApplicationException("Component IDs do not match.");
        }
    }

    /**
     * Only status and newValue are set on the change object.
     */
    public WorkOrderChange createWorkOrderChangeObject() {
        WorkOrderChange temp = new WorkOrderChange();
        temp.setStatus(this.getStatus());
        temp.setNewValue(this);
        return temp;
    }
}
