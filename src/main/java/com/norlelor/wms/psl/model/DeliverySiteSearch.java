package com.norlelor.wms.psl.model;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.ConnectionPoint;
import java.io.Serializable;

/**
 * Search criteria for delivery sites.
 */
public class DeliverySiteSearch  implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deliverySiteId;
    private String block;
    private String plot;
    private String propertyNo;
    private String municipalityCode;
    private Boolean blockFlag;
    private Boolean plotFlag;
    private Boolean municipalityFlag;
    private Boolean streetFlag;
    private Integer maxReturn;
    private Address address;
    private ConnectionPoint connectionPoint;
    private com.norlelor.utility.model.customer.Customer customer;

    public String getDeliverySiteId() {
        return deliverySiteId;
    }

    public void setDeliverySiteId(String deliverySiteId) {
        this.deliverySiteId = deliverySiteId;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getPropertyNo() {
        return propertyNo;
    }

    public void setPropertyNo(String propertyNo) {
        this.propertyNo = propertyNo;
    }

    public String getMunicipalityCode() {
        return municipalityCode;
    }

    public void setMunicipalityCode(String municipalityCode) {
        this.municipalityCode = municipalityCode;
    }

    public Boolean getBlockFlag() {
        return blockFlag;
    }

    public void setBlockFlag(Boolean blockFlag) {
        this.blockFlag = blockFlag;
    }

    public Boolean getPlotFlag() {
        return plotFlag;
    }

    public void setPlotFlag(Boolean plotFlag) {
        this.plotFlag = plotFlag;
    }

    public Boolean getMunicipalityFlag() {
        return municipalityFlag;
    }

    public void setMunicipalityFlag(Boolean municipalityFlag) {
        this.municipalityFlag = municipalityFlag;
    }

    public Boolean getStreetFlag() {
        return streetFlag;
    }

    public void setStreetFlag(Boolean streetFlag) {
        this.streetFlag = streetFlag;
    }

    public Integer getMaxReturn() {
        return maxReturn;
    }

    public void setMaxReturn(Integer maxReturn) {
        this.maxReturn = maxReturn;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public ConnectionPoint getConnectionPoint() {
        return connectionPoint;
    }

    public void setConnectionPoint(ConnectionPoint connectionPoint) {
        this.connectionPoint = connectionPoint;
    }

    public com.norlelor.utility.model.customer.Customer getCustomer() {
        return customer;
    }

    public void setCustomer(com.norlelor.utility.model.customer.Customer customer) {
        this.customer = customer;
    }

}
