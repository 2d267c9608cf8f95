package com.norlelor.utility.model;

import java.util.Date;

/**
 * The servis (service connection) a delivery point is fed from.
 */
public class ConnectionPoint extends ChangeItemData {

    private static final long serialVersionUID = 1L;

    /**
     * These values are held as text exactly as received. Nothing is parsed or range-checked, so
     * any text is accepted.
     */
    private String connectionPointNumber;
    private String connectionPoint;
    private String street;
    private String technicalNumber;
    private String technicalNumber2;
    private String cableArea;
    private String cableFuse;
    private String cableType;
    private String fuse;
    private String servisSystem;
    private String voltage;
    private String phase;
    /**
     * The coordinates are text too, so comparing or sorting them goes by characters, not by value:
     * "10" sorts before "9".
     */
    private String xCoordinate;
    private String yCoordinate;
    private String gccImp;
    private String gcImp;
    private String scImp;
    private String maxSCC;
    /**
     * Only these three are numeric, and null means not set. Unboxing them into int or double
     * throws NullPointerException when they are null.
     */
    private Integer connectionPointType;
    private Integer noOfCables;
    private Double totalLength;
    /**
     * Dates are stored and returned by reference, so changing a returned Date changes this object.
     */
    private Date gccImpDate;
    private Date gcImpDate;
    private Date scImpDate;
    private Date maxSCCDate;

    public String getConnectionPointNumber() {
        return connectionPointNumber;
    }

    public void setConnectionPointNumber(String connectionPointNumber) {
        this.connectionPointNumber = connectionPointNumber;
    }

    public String getConnectionPoint() {
        return connectionPoint;
    }

    public void setConnectionPoint(String connectionPoint) {
        this.connectionPoint = connectionPoint;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getTechnicalNumber() {
        return technicalNumber;
    }

    public void setTechnicalNumber(String technicalNumber) {
        this.technicalNumber = technicalNumber;
    }

    public String getTechnicalNumber2() {
        return technicalNumber2;
    }

    public void setTechnicalNumber2(String technicalNumber2) {
        this.technicalNumber2 = technicalNumber2;
    }

    public String getCableArea() {
        return cableArea;
    }

    public void setCableArea(String cableArea) {
        this.cableArea = cableArea;
    }

    public String getCableFuse() {
        return cableFuse;
    }

    public void setCableFuse(String cableFuse) {
        this.cableFuse = cableFuse;
    }

    public String getCableType() {
        return cableType;
    }

    public void setCableType(String cableType) {
        this.cableType = cableType;
    }

    public String getFuse() {
        return fuse;
    }

    public void setFuse(String fuse) {
        this.fuse = fuse;
    }

    public String getServisSystem() {
        return servisSystem;
    }

    public void setServisSystem(String servisSystem) {
        this.servisSystem = servisSystem;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    /**
     * With this spelling, JavaBeans introspection names the property XCoordinate, not xCoordinate,
     * because its first two letters are capitals. A mapper that goes by property names must use
     * that name; the same holds for YCoordinate.
     */
    public String getXCoordinate() {
        return xCoordinate;
    }

    public void setXCoordinate(String xCoordinate) {
        this.xCoordinate = xCoordinate;
    }

    public String getYCoordinate() {
        return yCoordinate;
    }

    public void setYCoordinate(String yCoordinate) {
        this.yCoordinate = yCoordinate;
    }

    public String getGccImp() {
        return gccImp;
    }

    public void setGccImp(String gccImp) {
        this.gccImp = gccImp;
    }

    public String getGcImp() {
        return gcImp;
    }

    public void setGcImp(String gcImp) {
        this.gcImp = gcImp;
    }

    public String getScImp() {
        return scImp;
    }

    public void setScImp(String scImp) {
        this.scImp = scImp;
    }

    public String getMaxSCC() {
        return maxSCC;
    }

    public void setMaxSCC(String maxSCC) {
        this.maxSCC = maxSCC;
    }

    public Integer getConnectionPointType() {
        return connectionPointType;
    }

    public void setConnectionPointType(Integer connectionPointType) {
        this.connectionPointType = connectionPointType;
    }

    public Integer getNoOfCables() {
        return noOfCables;
    }

    public void setNoOfCables(Integer noOfCables) {
        this.noOfCables = noOfCables;
    }

    public Double getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(Double totalLength) {
        this.totalLength = totalLength;
    }

    public Date getGccImpDate() {
        return gccImpDate;
    }

    public void setGccImpDate(Date gccImpDate) {
        this.gccImpDate = gccImpDate;
    }

    public Date getGcImpDate() {
        return gcImpDate;
    }

    public void setGcImpDate(Date gcImpDate) {
        this.gcImpDate = gcImpDate;
    }

    public Date getScImpDate() {
        return scImpDate;
    }

    public void setScImpDate(Date scImpDate) {
        this.scImpDate = scImpDate;
    }

    public Date getMaxSCCDate() {
        return maxSCCDate;
    }

    public void setMaxSCCDate(Date maxSCCDate) {
        this.maxSCCDate = maxSCCDate;
    }

}
