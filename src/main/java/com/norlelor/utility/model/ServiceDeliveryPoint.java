package com.norlelor.utility.model;

import com.norlelor.utility.model.asset.Meter;
import com.norlelor.utility.model.customer.Customer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A delivery site (installation) with its meters.
 */
public class ServiceDeliveryPoint<M extends Meter> extends ChangeItemData {

    /**
     * M ties all meters of one delivery point to a single Meter subtype.
     */
    private static final long serialVersionUID = 1L;

    private String deliverySiteId;
    private String deliverySiteType;
    private String siteType;
    private String subSiteType;
    private String gisServerId;
    private String block;
    private String plot;
    private String section;
    private String propertyNo;
    private String leasehold;
    private String scbCode;
    private String sniCode;
    private String categoryCode;
    private String consessionNo;
    private String district;
    private String workDistrict;
    private String gridArea;
    private String gridOwnerCode;
    private String netStationId;
    private String technicalNo;
    private String keyNo;
    private String thread;
    private String phaseNo;
    private String voltage;
    private String fuseClass;
    private String mainFuseSize;
    private String connectedPower;
    private String overloadProtectionId;
    private String overloadProtectionFuse;
    private String overloadProtectionPhase;
    private String meterBoard;
    private String meterPlacement;
    private String meterStreet;
    private String meterStreetNo;
    private String meterLetter;
    private String meterEntrance;
    private String meterStairs;
    private String readingArea;
    private String readingInfo;
    private String readingInterval;
    /**
     * Raw text, unlike the ReadingMethod enum that Reading uses. No conversion between the two
     * happens here.
     */
    private String readingMethod;
    private String readingPathNo;
    private String houseType;
    private String invoceInfo;
    private String premisesTypeOther;
    private String productCode;
    private String productName;
    private String municipalityCode;
    /**
     * Coordinates are kept as text and are never parsed or checked in this class.
     */
    private String xCoordinate;
    private String yCoordinate;
    private Integer fuse;
    private Integer categoryLevel;
    private Integer premisesTypeId;
    /**
     * Held apart from status. Nothing here keeps siteStatusId and status in step.
     */
    private Integer siteStatusId;
    private Double yearlyConsumption;
    /**
     * Dates are mutable and shared with callers through the getters and setters, so changing one
     * changes this delivery point.
     */
    private Date deliverySiteStartDate;
    private Date connectedPowerDate;
    private Date connectedPowerStartDate;
    private Date statusDate;
    private Boolean officialAddress;
    private Boolean unclearLocation;
    /**
     * Primitive boolean defaults to false and cannot be null, unlike the other flags, which are
     * wrapper Booleans where null means unset.
     */
    private boolean remotelyRead;
    private Boolean selfReading;
    private UtilityType utility;
    private ServiceDeliveryPointStatus status;
    /**
     * May be null. MeasureMethod.getMeasureMethod returns null for a blank or unknown WMS code.
     */
    private MeasureMethod measureMethod;
    /**
     * May be null. SettlementMethod.getSettlementMethod returns null for a blank or unknown code,
     * so NOT_SETTLED needs the code "0".
     */
    private SettlementMethod settlementMethod;
    /**
     * The site address and the invoice address are separate references. Setting one never fills
     * the other.
     */
    private Address address;
    private Address invoiceAddress;
    private ConnectionPoint connectionPoint;
    private Contract contract;
    private Customer customer;
    /**
     * Null until a meter is added or a list is set, so readers must handle null as well as empty.
     */
    private List<M> meters;

    /**
     * Adds a meter to the delivery point; the list is created on first use.
     */
    public void addMeter(M meter) {
        // The list is created here only when no list exists yet, so a list given through setMeters
        // is appended to.
        if (meters == null) {
            meters = new ArrayList<M>();
        }
        // Accepts null and duplicate meters. It only appends and sets nothing on the meter.
        meters.add(meter);
    }

    public String getDeliverySiteId() {
        return deliverySiteId;
    }

    public void setDeliverySiteId(String deliverySiteId) {
        this.deliverySiteId = deliverySiteId;
    }

    public String getDeliverySiteType() {
        return deliverySiteType;
    }

    public void setDeliverySiteType(String deliverySiteType) {
        this.deliverySiteType = deliverySiteType;
    }

    public String getSiteType() {
        return siteType;
    }

    public void setSiteType(String siteType) {
        this.siteType = siteType;
    }

    public String getSubSiteType() {
        return subSiteType;
    }

    public void setSubSiteType(String subSiteType) {
        this.subSiteType = subSiteType;
    }

    public String getGisServerId() {
        return gisServerId;
    }

    public void setGisServerId(String gisServerId) {
        this.gisServerId = gisServerId;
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

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getPropertyNo() {
        return propertyNo;
    }

    public void setPropertyNo(String propertyNo) {
        this.propertyNo = propertyNo;
    }

    public String getLeasehold() {
        return leasehold;
    }

    public void setLeasehold(String leasehold) {
        this.leasehold = leasehold;
    }

    public String getScbCode() {
        return scbCode;
    }

    public void setScbCode(String scbCode) {
        this.scbCode = scbCode;
    }

    public String getSniCode() {
        return sniCode;
    }

    public void setSniCode(String sniCode) {
        this.sniCode = sniCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getConsessionNo() {
        return consessionNo;
    }

    public void setConsessionNo(String consessionNo) {
        this.consessionNo = consessionNo;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getWorkDistrict() {
        return workDistrict;
    }

    public void setWorkDistrict(String workDistrict) {
        this.workDistrict = workDistrict;
    }

    public String getGridArea() {
        return gridArea;
    }

    public void setGridArea(String gridArea) {
        this.gridArea = gridArea;
    }

    public String getGridOwnerCode() {
        return gridOwnerCode;
    }

    public void setGridOwnerCode(String gridOwnerCode) {
        this.gridOwnerCode = gridOwnerCode;
    }

    public String getNetStationId() {
        return netStationId;
    }

    public void setNetStationId(String netStationId) {
        this.netStationId = netStationId;
    }

    public String getTechnicalNo() {
        return technicalNo;
    }

    public void setTechnicalNo(String technicalNo) {
        this.technicalNo = technicalNo;
    }

    public String getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(String keyNo) {
        this.keyNo = keyNo;
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public String getPhaseNo() {
        return phaseNo;
    }

    public void setPhaseNo(String phaseNo) {
        this.phaseNo = phaseNo;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public String getFuseClass() {
        return fuseClass;
    }

    public void setFuseClass(String fuseClass) {
        this.fuseClass = fuseClass;
    }

    public String getMainFuseSize() {
        return mainFuseSize;
    }

    public void setMainFuseSize(String mainFuseSize) {
        this.mainFuseSize = mainFuseSize;
    }

    public String getConnectedPower() {
        return connectedPower;
    }

    public void setConnectedPower(String connectedPower) {
        this.connectedPower = connectedPower;
    }

    public String getOverloadProtectionId() {
        return overloadProtectionId;
    }

    public void setOverloadProtectionId(String overloadProtectionId) {
        this.overloadProtectionId = overloadProtectionId;
    }

    public String getOverloadProtectionFuse() {
        return overloadProtectionFuse;
    }

    public void setOverloadProtectionFuse(String overloadProtectionFuse) {
        this.overloadProtectionFuse = overloadProtectionFuse;
    }

    public String getOverloadProtectionPhase() {
        return overloadProtectionPhase;
    }

    public void setOverloadProtectionPhase(String overloadProtectionPhase) {
        this.overloadProtectionPhase = overloadProtectionPhase;
    }

    public String getMeterBoard() {
        return meterBoard;
    }

    public void setMeterBoard(String meterBoard) {
        this.meterBoard = meterBoard;
    }

    public String getMeterPlacement() {
        return meterPlacement;
    }

    public void setMeterPlacement(String meterPlacement) {
        this.meterPlacement = meterPlacement;
    }

    public String getMeterStreet() {
        return meterStreet;
    }

    public void setMeterStreet(String meterStreet) {
        this.meterStreet = meterStreet;
    }

    public String getMeterStreetNo() {
        return meterStreetNo;
    }

    public void setMeterStreetNo(String meterStreetNo) {
        this.meterStreetNo = meterStreetNo;
    }

    public String getMeterLetter() {
        return meterLetter;
    }

    public void setMeterLetter(String meterLetter) {
        this.meterLetter = meterLetter;
    }

    public String getMeterEntrance() {
        return meterEntrance;
    }

    public void setMeterEntrance(String meterEntrance) {
        this.meterEntrance = meterEntrance;
    }

    public String getMeterStairs() {
        return meterStairs;
    }

    public void setMeterStairs(String meterStairs) {
        this.meterStairs = meterStairs;
    }

    public String getReadingArea() {
        return readingArea;
    }

    public void setReadingArea(String readingArea) {
        this.readingArea = readingArea;
    }

    public String getReadingInfo() {
        return readingInfo;
    }

    public void setReadingInfo(String readingInfo) {
        this.readingInfo = readingInfo;
    }

    public String getReadingInterval() {
        return readingInterval;
    }

    public void setReadingInterval(String readingInterval) {
        this.readingInterval = readingInterval;
    }

    public String getReadingMethod() {
        return readingMethod;
    }

    public void setReadingMethod(String readingMethod) {
        this.readingMethod = readingMethod;
    }

    public String getReadingPathNo() {
        return readingPathNo;
    }

    public void setReadingPathNo(String readingPathNo) {
        this.readingPathNo = readingPathNo;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getInvoceInfo() {
        return invoceInfo;
    }

    public void setInvoceInfo(String invoceInfo) {
        this.invoceInfo = invoceInfo;
    }

    public String getPremisesTypeOther() {
        return premisesTypeOther;
    }

    public void setPremisesTypeOther(String premisesTypeOther) {
        this.premisesTypeOther = premisesTypeOther;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMunicipalityCode() {
        return municipalityCode;
    }

    public void setMunicipalityCode(String municipalityCode) {
        this.municipalityCode = municipalityCode;
    }

    /**
     * Two upper-case letters at the start keep the bean property name as "XCoordinate" under
     * standard JavaBeans naming, not "xCoordinate". Mapping by name must use that form.
     */
    public String getXCoordinate() {
        return xCoordinate;
    }

    public void setXCoordinate(String xCoordinate) {
        this.xCoordinate = xCoordinate;
    }

    /**
     * As with the x coordinate, the bean property name is "YCoordinate".
     */
    public String getYCoordinate() {
        return yCoordinate;
    }

    public void setYCoordinate(String yCoordinate) {
        this.yCoordinate = yCoordinate;
    }

    public Integer getFuse() {
        return fuse;
    }

    public void setFuse(Integer fuse) {
        this.fuse = fuse;
    }

    public Integer getCategoryLevel() {
        return categoryLevel;
    }

    public void setCategoryLevel(Integer categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public Integer getPremisesTypeId() {
        return premisesTypeId;
    }

    public void setPremisesTypeId(Integer premisesTypeId) {
        this.premisesTypeId = premisesTypeId;
    }

    public Integer getSiteStatusId() {
        return siteStatusId;
    }

    public void setSiteStatusId(Integer siteStatusId) {
        this.siteStatusId = siteStatusId;
    }

    public Double getYearlyConsumption() {
        return yearlyConsumption;
    }

    public void setYearlyConsumption(Double yearlyConsumption) {
        this.yearlyConsumption = yearlyConsumption;
    }

    public Date getDeliverySiteStartDate() {
        return deliverySiteStartDate;
    }

    public void setDeliverySiteStartDate(Date deliverySiteStartDate) {
        this.deliverySiteStartDate = deliverySiteStartDate;
    }

    public Date getConnectedPowerDate() {
        return connectedPowerDate;
    }

    public void setConnectedPowerDate(Date connectedPowerDate) {
        this.connectedPowerDate = connectedPowerDate;
    }

    public Date getConnectedPowerStartDate() {
        return connectedPowerStartDate;
    }

    public void setConnectedPowerStartDate(Date connectedPowerStartDate) {
        this.connectedPowerStartDate = connectedPowerStartDate;
    }

    public Date getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(Date statusDate) {
        this.statusDate = statusDate;
    }

    /**
     * Wrapper Boolean, so null means unset and unboxing it throws NullPointerException.
     */
    public Boolean getOfficialAddress() {
        return officialAddress;
    }

    public void setOfficialAddress(Boolean officialAddress) {
        this.officialAddress = officialAddress;
    }

    public Boolean getUnclearLocation() {
        return unclearLocation;
    }

    public void setUnclearLocation(Boolean unclearLocation) {
        this.unclearLocation = unclearLocation;
    }

    /**
     * Uses the get prefix on a primitive boolean, which JavaBeans introspection also accepts as
     * the read method.
     */
    public boolean getRemotelyRead() {
        return remotelyRead;
    }

    public void setRemotelyRead(boolean remotelyRead) {
        this.remotelyRead = remotelyRead;
    }

    /**
     * Both getters return the same field. Standard JavaBeans introspection accepts the is prefix
     * only for primitive boolean, so bean tools read this property through getSelfReading.
     */
    public Boolean isSelfReading() {
        return selfReading;
    }

    public Boolean getSelfReading() {
        return selfReading;
    }

    public void setSelfReading(Boolean selfReading) {
        this.selfReading = selfReading;
    }

    public UtilityType getUtility() {
        return utility;
    }

    public void setUtility(UtilityType utility) {
        this.utility = utility;
    }

    /**
     * May be null when no status is set.
     */
    public ServiceDeliveryPointStatus getStatus() {
        return status;
    }

    public void setStatus(ServiceDeliveryPointStatus status) {
        this.status = status;
    }

    public MeasureMethod getMeasureMethod() {
        return measureMethod;
    }

    public void setMeasureMethod(MeasureMethod measureMethod) {
        this.measureMethod = measureMethod;
    }

    public SettlementMethod getSettlementMethod() {
        return settlementMethod;
    }

    public void setSettlementMethod(SettlementMethod settlementMethod) {
        this.settlementMethod = settlementMethod;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Address getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(Address invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    public ConnectionPoint getConnectionPoint() {
        return connectionPoint;
    }

    public void setConnectionPoint(ConnectionPoint connectionPoint) {
        this.connectionPoint = connectionPoint;
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * Returns the live list, not a copy, or null when no meter has been added.
     */
    public List<M> getMeters() {
        return meters;
    }

    /**
     * Stored without a copy. addMeter appends to it later, so it must be modifiable.
     */
    public void setMeters(List<M> meters) {
        this.meters = meters;
    }

}
