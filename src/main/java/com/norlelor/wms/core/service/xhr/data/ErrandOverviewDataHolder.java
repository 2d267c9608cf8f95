package com.norlelor.wms.core.service.xhr.data;

import com.norlelor.wms.core.model.PersistentEntityBase;

import java.util.Date;

/**
 * One row of the errand overview (WMS_ERRAND_OVERVIEW): an errand, or a work order together with
 * its parent errand, with the dates of the timestamps shown in the overview. The int fields are
 * 0/1 flags of the overview lists.
 */
public class ErrandOverviewDataHolder extends PersistentEntityBase {

    /**
     * Fixed at 1, so serialized rows stay readable across builds. Change it when a field change
     * breaks the serialized form.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id is held apart from errandId and workOrderId; nothing here derives one from another.
     */
    private Long id;
    private Long errandId;
    private Long parentErrandId;
    private Long workOrderId;
    private String errandType;
    private String parentErrandType;
    private String errandTypeGroup;
    private String errandStatus;
    private String reason;
    private String concessionArea;
    private String district;
    private String performerUnit;
    private String serviceDeliveryPointId;
    private String serviceDeliveryPointAddress;
    private String zipCode;
    private String connectionPointId;
    private String servisFuse;
    private String meterFuse;
    private String meterPlacement;
    private String meterNo;
    private String readingInterval;
    private String projectNo;
    private String caseName;
    private String statusReason;
    private String administratorErrand;
    private String administratorGroup;
    private String administratorWorkOrder;
    private String woPerformerName;
    private String workOrderType;
    private String workOrderStatus;
    /**
     * The type and status ids are Integer, so an unset id stays null, while the int flags below
     * read 0.
     */
    private Integer errandTypeId;
    private Integer parentErrandTypeId;
    private Integer errandTypeGroupId;
    private Integer errandStatusId;
    private Integer workOrderTypeId;
    private Integer workOrderStatusId;
    /**
     * The Date fields are stored and returned as the very objects callers pass in and get back, so
     * changing a returned Date changes this row.
     */
    private Date errandDate;
    private Date errandCreated;
    private Date errandReceived;
    private Date readyToAdministrate;
    private Date administrationStarted;
    private Date administrationDone;
    private Date meterActivated;
    private Date meterNotOperational;
    private Date invoicePaid;
    private Date answerToCustomer;
    private Date readyForInspection;
    private Date inspectionOK;
    private Date workOrderErrandDate;
    private Date workOrderErrandReceived;
    private Date workOrderCreated;
    private Date workOrderNotPerformed;
    private Date workOrderClosed;
    private Date lastLoad;
    /**
     * The flags read 0 when never set, and the setters take any int, not only 0 and 1.
     */
    private int connectionErrandAdministrator;
    private int connectionErrandWO;
    private int salesErrand;
    private int revenueErrand;
    private int customerContactErrand;
    private int woOverviewPerformer;
    private int servisWOWithInspectionWO;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getErrandId() {
        return errandId;
    }

    public void setErrandId(Long errandId) {
        this.errandId = errandId;
    }

    public Long getParentErrandId() {
        return parentErrandId;
    }

    public void setParentErrandId(Long parentErrandId) {
        this.parentErrandId = parentErrandId;
    }

    public Long getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(Long workOrderId) {
        this.workOrderId = workOrderId;
    }

    public String getErrandType() {
        return errandType;
    }

    public void setErrandType(String errandType) {
        this.errandType = errandType;
    }

    public String getParentErrandType() {
        return parentErrandType;
    }

    public void setParentErrandType(String parentErrandType) {
        this.parentErrandType = parentErrandType;
    }

    public String getErrandTypeGroup() {
        return errandTypeGroup;
    }

    public void setErrandTypeGroup(String errandTypeGroup) {
        this.errandTypeGroup = errandTypeGroup;
    }

    public String getErrandStatus() {
        return errandStatus;
    }

    public void setErrandStatus(String errandStatus) {
        this.errandStatus = errandStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getConcessionArea() {
        return concessionArea;
    }

    public void setConcessionArea(String concessionArea) {
        this.concessionArea = concessionArea;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPerformerUnit() {
        return performerUnit;
    }

    public void setPerformerUnit(String performerUnit) {
        this.performerUnit = performerUnit;
    }

    public String getServiceDeliveryPointId() {
        return serviceDeliveryPointId;
    }

    public void setServiceDeliveryPointId(String serviceDeliveryPointId) {
        this.serviceDeliveryPointId = serviceDeliveryPointId;
    }

    public String getServiceDeliveryPointAddress() {
        return serviceDeliveryPointAddress;
    }

    public void setServiceDeliveryPointAddress(String serviceDeliveryPointAddress) {
        this.serviceDeliveryPointAddress = serviceDeliveryPointAddress;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getConnectionPointId() {
        return connectionPointId;
    }

    public void setConnectionPointId(String connectionPointId) {
        this.connectionPointId = connectionPointId;
    }

    public String getServisFuse() {
        return servisFuse;
    }

    public void setServisFuse(String servisFuse) {
        this.servisFuse = servisFuse;
    }

    public String getMeterFuse() {
        return meterFuse;
    }

    public void setMeterFuse(String meterFuse) {
        this.meterFuse = meterFuse;
    }

    public String getMeterPlacement() {
        return meterPlacement;
    }

    public void setMeterPlacement(String meterPlacement) {
        this.meterPlacement = meterPlacement;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getReadingInterval() {
        return readingInterval;
    }

    public void setReadingInterval(String readingInterval) {
        this.readingInterval = readingInterval;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public String getAdministratorErrand() {
        return administratorErrand;
    }

    public void setAdministratorErrand(String administratorErrand) {
        this.administratorErrand = administratorErrand;
    }

    public String getAdministratorGroup() {
        return administratorGroup;
    }

    public void setAdministratorGroup(String administratorGroup) {
        this.administratorGroup = administratorGroup;
    }

    public String getAdministratorWorkOrder() {
        return administratorWorkOrder;
    }

    public void setAdministratorWorkOrder(String administratorWorkOrder) {
        this.administratorWorkOrder = administratorWorkOrder;
    }

    public String getWoPerformerName() {
        return woPerformerName;
    }

    public void setWoPerformerName(String woPerformerName) {
        this.woPerformerName = woPerformerName;
    }

    public String getWorkOrderType() {
        return workOrderType;
    }

    public void setWorkOrderType(String workOrderType) {
        this.workOrderType = workOrderType;
    }

    public String getWorkOrderStatus() {
        return workOrderStatus;
    }

    public void setWorkOrderStatus(String workOrderStatus) {
        this.workOrderStatus = workOrderStatus;
    }

    public Integer getErrandTypeId() {
        return errandTypeId;
    }

    public void setErrandTypeId(Integer errandTypeId) {
        this.errandTypeId = errandTypeId;
    }

    public Integer getParentErrandTypeId() {
        return parentErrandTypeId;
    }

    public void setParentErrandTypeId(Integer parentErrandTypeId) {
        this.parentErrandTypeId = parentErrandTypeId;
    }

    public Integer getErrandTypeGroupId() {
        return errandTypeGroupId;
    }

    public void setErrandTypeGroupId(Integer errandTypeGroupId) {
        this.errandTypeGroupId = errandTypeGroupId;
    }

    public Integer getErrandStatusId() {
        return errandStatusId;
    }

    public void setErrandStatusId(Integer errandStatusId) {
        this.errandStatusId = errandStatusId;
    }

    public Integer getWorkOrderTypeId() {
        return workOrderTypeId;
    }

    public void setWorkOrderTypeId(Integer workOrderTypeId) {
        this.workOrderTypeId = workOrderTypeId;
    }

    public Integer getWorkOrderStatusId() {
        return workOrderStatusId;
    }

    public void setWorkOrderStatusId(Integer workOrderStatusId) {
        this.workOrderStatusId = workOrderStatusId;
    }

    public Date getErrandDate() {
        return errandDate;
    }

    public void setErrandDate(Date errandDate) {
        this.errandDate = errandDate;
    }

    public Date getErrandCreated() {
        return errandCreated;
    }

    public void setErrandCreated(Date errandCreated) {
        this.errandCreated = errandCreated;
    }

    public Date getErrandReceived() {
        return errandReceived;
    }

    public void setErrandReceived(Date errandReceived) {
        this.errandReceived = errandReceived;
    }

    public Date getReadyToAdministrate() {
        return readyToAdministrate;
    }

    public void setReadyToAdministrate(Date readyToAdministrate) {
        this.readyToAdministrate = readyToAdministrate;
    }

    public Date getAdministrationStarted() {
        return administrationStarted;
    }

    public void setAdministrationStarted(Date administrationStarted) {
        this.administrationStarted = administrationStarted;
    }

    public Date getAdministrationDone() {
        return administrationDone;
    }

    public void setAdministrationDone(Date administrationDone) {
        this.administrationDone = administrationDone;
    }

    public Date getMeterActivated() {
        return meterActivated;
    }

    public void setMeterActivated(Date meterActivated) {
        this.meterActivated = meterActivated;
    }

    public Date getMeterNotOperational() {
        return meterNotOperational;
    }

    public void setMeterNotOperational(Date meterNotOperational) {
        this.meterNotOperational = meterNotOperational;
    }

    public Date getInvoicePaid() {
        return invoicePaid;
    }

    public void setInvoicePaid(Date invoicePaid) {
        this.invoicePaid = invoicePaid;
    }

    public Date getAnswerToCustomer() {
        return answerToCustomer;
    }

    public void setAnswerToCustomer(Date answerToCustomer) {
        this.answerToCustomer = answerToCustomer;
    }

    public Date getReadyForInspection() {
        return readyForInspection;
    }

    public void setReadyForInspection(Date readyForInspection) {
        this.readyForInspection = readyForInspection;
    }

    public Date getInspectionOK() {
        return inspectionOK;
    }

    public void setInspectionOK(Date inspectionOK) {
        this.inspectionOK = inspectionOK;
    }

    public Date getWorkOrderErrandDate() {
        return workOrderErrandDate;
    }

    public void setWorkOrderErrandDate(Date workOrderErrandDate) {
        this.workOrderErrandDate = workOrderErrandDate;
    }

    public Date getWorkOrderErrandReceived() {
        return workOrderErrandReceived;
    }

    public void setWorkOrderErrandReceived(Date workOrderErrandReceived) {
        this.workOrderErrandReceived = workOrderErrandReceived;
    }

    public Date getWorkOrderCreated() {
        return workOrderCreated;
    }

    public void setWorkOrderCreated(Date workOrderCreated) {
        this.workOrderCreated = workOrderCreated;
    }

    public Date getWorkOrderNotPerformed() {
        return workOrderNotPerformed;
    }

    public void setWorkOrderNotPerformed(Date workOrderNotPerformed) {
        this.workOrderNotPerformed = workOrderNotPerformed;
    }

    public Date getWorkOrderClosed() {
        return workOrderClosed;
    }

    public void setWorkOrderClosed(Date workOrderClosed) {
        this.workOrderClosed = workOrderClosed;
    }

    public Date getLastLoad() {
        return lastLoad;
    }

    public void setLastLoad(Date lastLoad) {
        this.lastLoad = lastLoad;
    }

    public int getConnectionErrandAdministrator() {
        return connectionErrandAdministrator;
    }

    public void setConnectionErrandAdministrator(int connectionErrandAdministrator) {
        this.connectionErrandAdministrator = connectionErrandAdministrator;
    }

    public int getConnectionErrandWO() {
        return connectionErrandWO;
    }

    public void setConnectionErrandWO(int connectionErrandWO) {
        this.connectionErrandWO = connectionErrandWO;
    }

    public int getSalesErrand() {
        return salesErrand;
    }

    public void setSalesErrand(int salesErrand) {
        this.salesErrand = salesErrand;
    }

    public int getRevenueErrand() {
        return revenueErrand;
    }

    public void setRevenueErrand(int revenueErrand) {
        this.revenueErrand = revenueErrand;
    }

    public int getCustomerContactErrand() {
        return customerContactErrand;
    }

    public void setCustomerContactErrand(int customerContactErrand) {
        this.customerContactErrand = customerContactErrand;
    }

    public int getWoOverviewPerformer() {
        return woOverviewPerformer;
    }

    public void setWoOverviewPerformer(int woOverviewPerformer) {
        this.woOverviewPerformer = woOverviewPerformer;
    }

    public int getServisWOWithInspectionWO() {
        return servisWOWithInspectionWO;
    }

    public void setServisWOWithInspectionWO(int servisWOWithInspectionWO) {
        this.servisWOWithInspectionWO = servisWOWithInspectionWO;
    }
}
