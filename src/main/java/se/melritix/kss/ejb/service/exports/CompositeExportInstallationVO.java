/*
 * Carries one installation's export data as a plain mutable holder. A caller builds it with the
 * no-argument constructor or the 29-argument constructor, fills the rest through setters, and a
 * consumer reads each value back through the matching getter. Every method only stores or returns
 * a reference, so there is no validation, no derived value and no required call order, and a null
 * passed to any setter comes back from its getter. Most text fields start as empty strings. The
 * wrapper-typed, Date, collection and nested-object fields, and several strings, start as null.
 * The two flag fields hold "Y"/"N" text and start at "N".
 */
package se.melritix.kss.ejb.service.exports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;

/**
 * Java serialization of an instance also writes every object it references, and no field here is
 * transient. So the Vectors, the ArrayList, their elements and the transformer, servis and asset
 * objects must be serializable when set, or writing the whole object fails with
 * NotSerializableException.
 */
public class CompositeExportInstallationVO extends KSSSerializer implements Serializable {
	
	/**
	 * Values meant for localInterfaceActivated. The setter does not compare its argument with
	 * them, so any other string is stored and returned unchanged. A check such as
	 * LOCAL_INTERFACE_ACTIVATED.equals(value) therefore treats that string, like null, as not
	 * activated.
	 */
	public static final String LOCAL_INTERFACE_ACTIVATED = "Y";
	public static final String LOCAL_INTERFACE_DEACTIVATED = "N";
	
	/**
	 * Equal in value to the local-interface constants, so passing the wrong pair when testing
	 * trafoInstallation still compiles and still compares equal. Only the field being read tells
	 * the two flags apart.
	 */
	public static final String TRAFO_INSTALLATION = "Y";
	public static final String NON_TRAFO_INSTALLATION = "N";
	
	/**
	 * Text fields from here on default to "", so a getter on a fresh or partly filled object
	 * returns an empty string rather than null. Callers can then call length() or equals on the
	 * result. The default is lost if a setter or the long constructor is given null.
	 */
	private String workDistrict = "";
    private String installationId = "";
    private String network = "";
    private String district = "";
    private String realDistrict = "";
    /**
     * Exposed as getMSAId/setMSAId, so Java Beans introspection names this property MSAId, because
     * two leading capitals are kept, not msaId. Any mapping that looks properties up by name must
     * use that spelling.
     */
    private String msaId = "";
    private String street = "";
    private String streetNo = "";
    private String postCode = "";
    private String postAddress = "";
    private String box = "";
    private String apartmentNo = "";
    private String meterBoard = "";
    private String fuse = "";
    private String meterPlacement = "";
    private String scbCode = "";
    private String sniCode = "";
    private String selfReading = "";
    private String keyNo = "";
    private String reason = "";
    private String houseType = "";
    private String technicalNo = "";
    private String categoryCode = "";
    private String voltage = "";
    /**
     * sysDate, cancellationDate and regDate are held as text. Nothing here parses them or checks a
     * date format, so ordering or comparing them needs the caller's own parsing.
     */
    private String sysDate = "";
    private String cancellationDate = "";
    private String regDate = "";
    private String readingPathNo = "";
    private String actorName = "";
    /**
     * counterNo and the fields after it are outside the long constructor's parameter list, so they
     * keep "" unless a setter fills them.
     */
    private String counterNo = "";
    private String meterNo = "";
    private String functionId = "";
    private String measureMethodId = "";
    private String measureMethodName = "";
    private String terminalId = "";
    private String installerName = "";
    private String installerPhone = "";
    private String installerCell = "";
    private String entrance = "";
    private String letter = "";
    private String stairs = "";
    private String meterStreet = "";
    private String meterStreetNo = "";
    private String meterEntrance = "";
    private String meterLetter = "";
    private String meterStairs = "";
    
    private String readingInfo = "";
    private String readingInfoProperty = "";
    private String houseTypeDesc = "";
    private String readingMethod = "";
    private String calculationMethodDesc = "";
    private String measureMethodDesc = "";
    private String readingIntervalDesc = "";
    private String meterFactoryId = "";
    private String meterCapacity = "";
    /**
     * Kept as a separate string beside meterCapacity; no code here combines the two or keeps them
     * consistent.
     */
    private String meterCapacityDecimal = "";
    private String meterPhaseNo = "";
    private String meterClass = "";
    private String meterCounters = "";
    private String meterManufName = "";
    private String meterModel = "";
    private String meterAntenna = "";
    private String meterLoadControl = "";
    private String meterRolbas = "";
    
    /**
     * instMeterStartDate starts as "", while meterStartDate further down starts as null. The two
     * have separate accessors and are never copied into one another, so setting one leaves the
     * other unchanged.
     */
    private String instMeterStartDate = "";
    
    private String customerAddressType = "";
    private String customerAddressSeq = "";
    
    private String clockId = "";
    private String servisNo = "";
    private String meterFunctionDesc = "";
    private String clockStartDate = ""; 
    private String clockFunctionDesc = "";
    private String clockFunctionId = "";
    
    private String terminalGroupId = "";
    private String terminalTelephoneNo = "";
    private String terminalTelephoneOwnerName = "";
    private String terminalTransfSubstation = "";
    private String terminalTypeName = "";
    private String terminalManufName = "";
    private String tariffCode = "";
    private String tariffName = "";
   
    private String invoiceInfo = "";
    private String status = "";
    private String readingArea = "";
    private String propertyNo = "";
    /**
     * Current, future and new provider details are independent fields. Setting a future provider
     * does not clear or move the current one, and nothing checks that an id, name, start date and
     * description describe the same provider.
     */
    private String currentProviderDesc = "";
    private String currentProviderId = "";
    private String currentProviderName = "";
    private String currentProviderStartDate = "";
    private String futureProviderId = "";
    private String futureProviderName = "";
    private String futureProviderStartDate = "";
    private String futureProviderDesc = "";
    /**
     * Same four-part pattern for the balans roles, current and future, again with no link between
     * the parts or between current and future.
     */
    private String currentBalansId = "";
    private String currentBalansName = "";
    private String currentBalansStartDate = "";
    private String currentBalansDesc = "";
    private String futureBalansId = "";
    private String futureBalansName = "";
    private String futureBalansStartDate = "";
    private String futureBalansDesc = "";
    private String newProviderName = "";
    private String newProviderStartDate = "";
    
    /**
     * Raw Vectors that start as null rather than empty, with no declared element type. Their
     * getters hand back the stored object itself, so a caller must null-check before iterating,
     * and adding to the returned Vector changes this object's contents.
     */
    private Vector  terminalInputs   = null; 
    private Vector  terminalOutputs  = null;
    
    /**
     * Single transformer records, null until set. They are distinct from the text field
     * currentTransfs below, which no method derives from this object.
     */
    private CurrentTransfBeanData  currentTransf     = null; 
    private VoltageTransfBeanData   voltageTransf     = null; 
    
    private Vector  measurandData   = null;
    
    /**
     * Backs getKeyInfos/setKeyInfos, so the bean property is keyInfos; no accessor is named after
     * this field.
     */
    private ArrayList list = null;
    
    /**
     * Separate from meterPlacement; neither accessor pair reads or writes the other field.
     */
    private String specialMeterplacement = "";
   
    /**
     * Reached only through setScbCodeDesc/getScbCodeDesc, so the property is scbCodeDesc even
     * though the field name differs. It is independent of scbCode.
     */
    private String scb_desc ="";
    private String measurmentCollectorName ="";
    private String concessionArea ="";
    private String verificationDate ="";
   
    private String categoryLevel ="";
    private String operationCentral ="";
    /**
     * Coordinates are held as text with no numeric check. getXPosition and getYPosition give the
     * bean properties XPosition and YPosition because of the two leading capitals.
     */
    private String xPosition  ="";
    private String yPosition  ="";
    private String categoryCodeDesc  ="";
    private String instCustStatus = "";   
    
    /**
     * The iEan parts are stored separately, and nothing here builds a combined identifier from
     * them or checks their lengths. Their accessors capitalise the leading i, as in getIEanLabel,
     * so bean properties are named IEanLabel and so on.
     */
    private String iEanCountryCode ="";
    private String iEanIndustryCode ="";
    private String iEanCompanyCode ="";
    private String iEanInstallationId ="";
    private String iEanLabel ="";
    
    private String houseTypeId ="";
    private String houseTypeOther ="";
    private String phaseNo ="";
    /**
     * installationIdOld sits beside installationId with no link; changing one never updates the
     * other.
     */
    private String installationIdOld ="";
    private String overloadPhase ="";
    private String overloadFuse ="";
    private String municipality = "";
    private String municipalityCode = "";
    private String connectedPower = "";
    /**
     * Starts as the deactivated value, so an object never passed through
     * setLocalInterfaceActivated reports "N".
     */
    private String localInterfaceActivated = LOCAL_INTERFACE_DEACTIVATED;	   
    /**
     * Starts as the non-trafo value "N" for the same reason.
     */
    private String trafoInstallation = NON_TRAFO_INSTALLATION;
	/**
	 * Text form kept apart from the currentTransf object above; setting one leaves the other as it
	 * was.
	 */
	private String currentTransfs = "";
	/**
	 * No initializer, so servis is null until setServis is called.
	 */
	private ServisBeanData servis;
	
	
	/**
	 * Unlike the text fields above, netstationId and most strings after it have no initializer and
	 * so start as null. The exceptions are calculationMethod, flowMeterIds and
	 * temperatureSensorIds, which start as "", so readers of the others need a null check.
	 */
	private String netstationId;
	private String  calculationMethod = "";	
	
	private String customerCentralId;
	/**
	 * Wrapper types start as null. Unboxing the getter's result into an int, for example int d =
	 * getFlowMeterDimension(), throws NullPointerException while the value is unset.
	 */
	private Integer flowMeterDimension;
	private Integer flowMeterLength;
	/**
	 * A mutable Date held by reference: the setter stores the caller's object and the getter
	 * returns it. Changing that Date later also changes what this object reports.
	 */
	private Date connectedPowerStartDate;
	private String description;
	
	/**
	 * Nested asset records for a temperature sensor and a flow meter, null until set. The text
	 * fields temperatureSensorIds and flowMeterIds are kept separately and are not derived from
	 * these.
	 */
	private CompositeExportAssetVO temperatureSensor = null;
	private CompositeExportAssetVO flowMeter = null;

	private String communicationBoard1 = null;
	private String communicationBoard2 = null;
	
	private String contact1;
	private String contact2;
	private String contact3;

	private String meterStartDate;
	
	private String flowMeterIds = "";
	private String temperatureSensorIds = "";
	/**
	 * Null until set; as with the Integer fields, auto-unboxing the getter's result to double
	 * throws NullPointerException while unset.
	 */
	private Double yearlyConsumption;



    /**
     * Leaves every field at its declared default, so a new instance reports "" for most text, null
     * for objects and wrappers, and "N" for both flags.
     */
    public CompositeExportInstallationVO()    {
    }


    /**
     * All 29 parameters are Strings, so swapping two arguments still compiles. The order differs
     * from the field order: actorName comes before regDate, and the iEan parts run country,
     * industry, company, installation id, label. Fields not listed, such as district, postAddress
     * or counterNo, keep their defaults.
     */
    public CompositeExportInstallationVO( String installationId, String network,
        String street, String streetNo, String postCode, String box, String apartmentNo, String meterBoard, String fuse,
        String meterPlacement, String scbCode, String sniCode, String selfReading, String keyNo, String reason, String houseType,
        String technicalNo, String categoryCode, String voltage, String sysDate, String cancellationDate, String readingPathNo,
        String actorName, String regDate, String iEanCountryCode, String iEanIndustryCode, String iEanCompanyCode, String iEanInstallationId, 
        String iEanLabel ) {


        // Each argument is stored as given, so passing null replaces the empty-string default with
        // null for that field.
        this.installationId = installationId;
        this.network = network;
        this.street = street;
        this.streetNo = streetNo;
        this.postCode = postCode;
        this.box = box;
        this.apartmentNo = apartmentNo;
        this.meterBoard = meterBoard;
        this.fuse = fuse;
        this.meterPlacement = meterPlacement;
        this.scbCode = scbCode;
        this.sniCode = sniCode;
        this.selfReading = selfReading;
        this.keyNo = keyNo;
        this.reason = reason;
        this.houseType = houseType;
        this.technicalNo = technicalNo;
        this.categoryCode = categoryCode;
        this.voltage = voltage;
        this.sysDate = sysDate;
        this.cancellationDate = cancellationDate;
        this.readingPathNo = readingPathNo;
        this.actorName = actorName;
        this.regDate = regDate;
        // The iEan fields are assigned in a different order from the parameters, but each goes to
        // its own field, so the order has no effect.
        this.iEanCompanyCode = iEanCompanyCode;
        this.iEanCountryCode = iEanCountryCode;
        this.iEanIndustryCode = iEanIndustryCode;
        this.iEanInstallationId = iEanInstallationId;
        this.iEanLabel = iEanLabel;
    }

    
    public String getDistrict() {
        return district;
    }
    
    /**
     * The long constructor does not take district, so this setter is the only place it gets a
     * value; realDistrict is a separate field.
     */
    public void setDistrict(String District) {
        this.district = District;
    }
    
    public String getRealDistrict() {
        return realDistrict;
    }
    
    public void setRealDistrict(String RealDistrict) {
        this.realDistrict = RealDistrict;
    }
    
    public String getMSAId() {
        return msaId;
    }
    
    public void setMSAId(String MSAId){
        this.msaId = MSAId;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String InstallationId) {
        this.installationId = InstallationId;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String Network) {
        this.network = Network;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String Street) {
        this.street = Street;
    }

    public String getPostCode() {
        return postCode;
    }

    /**
     * counterNo and meterNo are separate fields with their own accessors; neither setter touches
     * the other.
     */
    public String getCounterNo() {
        return counterNo;
    }
    public void setCounterNo(String counterno) {
        this.counterNo = counterno;
    }

    public void setPostCode(String PostCode) {
        this.postCode = PostCode;
    }

    public String getPostAddress() {
        return postAddress;
    }

    public void setPostAddress(String PostAddress) {
        this.postAddress = PostAddress;
    }

    public String getBox() {
        return box;
    }

    public void setBox(String Box) {
        this.box = Box;
    }

    public String getApartmentNo() {
        return apartmentNo;
    }

    public void setApartmentNo(String ApartmentNo) {
        this.apartmentNo = ApartmentNo;
    }

    public String getMeterBoard() {
        return meterBoard;
    }

    public void setMeterBoard(String MeterBoard) {
        this.meterBoard = MeterBoard;
    }

    public String getFuse() {
        return fuse;
    }

    public void setFuse(String Fuse) {
        this.fuse = Fuse;
    }


    public String getMeterPlacement() {
        return meterPlacement;
    }

    public void setMeterPlacement(String MeterPlacement) {
        this.meterPlacement = MeterPlacement;
    }

    public String getScbCode() {
        return scbCode;
    }

    public void setScbCode(String ScbCode) {
        this.scbCode = ScbCode;
    }

    public String getSniCode() {
        return sniCode;
    }

    public void setSniCode(String SniCode) {
        this.sniCode = SniCode;
    }

    public String getSelfReading() {
        return selfReading;
    }

    public void setSelfReading(String SelfReading) {
        this.selfReading = SelfReading;
    }

    public String getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(String KeyNo) {
        this.keyNo = KeyNo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String Reason) {
        this.reason = Reason;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String HouseType) {
        this.houseType = HouseType;
    }

    public String getTechnicalNo() {
        return technicalNo;
    }

    public void setTechnicalNo(String TechnicalNo) {
        this.technicalNo = TechnicalNo;
    }


    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String CategoryCode) {
        this.categoryCode = CategoryCode;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String Voltage) {
        this.voltage = Voltage;
    }

    public String getSysDate() {
        return sysDate;
    }

    public void setSysDate(String SysDate) {
        this.sysDate = SysDate;
    }

    public String getCancellationDate() {
        return cancellationDate;
    }

    public void setCancellationDate(String CancellationDate) {
        this.cancellationDate = CancellationDate;
    }

    public String getReadingPathNo() {
        return readingPathNo;
    }

    public void setReadingPathNo(String ReadingPathNo) {
        this.readingPathNo = ReadingPathNo;
    }


    public String getActorName() {
        return actorName;
    }

    public void setActorName(String ActorName) {
        this.actorName = ActorName;
    }


    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String RegDate) {
        this.regDate = RegDate;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String MeterNo) {
        this.meterNo = MeterNo;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String FunctionId) {
        this.functionId = FunctionId;
    }
    
    /**
     * Returns the stored Vector itself, or null if none was set. Changes made through it are
     * visible to every holder of this object.
     */
    public Vector  getTerminalInputs () {
            return terminalInputs  ;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later changes the caller makes to that
     * Vector show up here too.
     */
    public void setTerminalInputs (Vector terminalInputs) {
            this.terminalInputs = terminalInputs ;
    }

    public Vector  getTerminalOutputs () {
            return terminalOutputs  ;
    }

    public void setTerminalOutputs (Vector terminalOutputs) {
            this.terminalOutputs = terminalOutputs ;
    }  
 
    /**
     * Returns null until setCurrentTransf is called; the text field currentTransfs is not
     * consulted.
     */
    public CurrentTransfBeanData  getCurrentTransf() {
            return currentTransf  ;
    }

    public void setCurrentTransf(CurrentTransfBeanData currentTransf ) {
            this.currentTransf = currentTransf;
    }

    public VoltageTransfBeanData  getVoltageTransf () {
            return voltageTransf  ;
    }

    public void setVoltageTransf (VoltageTransfBeanData voltageTransf) {
            this.voltageTransf = voltageTransf ;
    }    

    /**
     * Same sharing as the terminal Vectors: null until set, and the returned Vector is the stored
     * one.
     */
    public Vector  getMeasurandData () {
            return measurandData  ;
    }

    public void setMeasurandData (Vector measurandData) {
            this.measurandData = measurandData ;
    }  

    public String getMeasureMethodId() {
            return measureMethodId;
    }

    public void setMeasureMethodId(String measureMethodId ) {
            this.measureMethodId = measureMethodId;
    }

    public String getMeasureMethodName() {
            return measureMethodName;
    }

    public void setMeasureMethodName(String measureMethodName ) {
            this.measureMethodName = measureMethodName;
    }
     public String getTerminalId() {
            return terminalId;
    }

    public void setTerminalId(String terminalId ) {
            this.terminalId = terminalId;
    }
   
    public String getInstallerName() {
            return installerName;
    }
    
    public void setInstallerName(String installerName ) {
            this.installerName = installerName;
    }

    public String getInstallerPhone() {
            return installerPhone;
    }
    
    public void setInstallerPhone(String installerPhone ) {
            this.installerPhone = installerPhone;
    }
    
    public String getStreetNo() {
            return streetNo;
    }
    
    public void setStreetNo(String streetNo ) {
            this.streetNo = streetNo;
    }
    
    public String getEntrance() {
            return entrance;
    }

    public void setEntrance(String entrance ) {
            this.entrance = entrance;
    }
    
    public String getLetter() {
            return letter;
    }

    public void setLetter(String letter ) {
            this.letter = letter;
    }   

    public String getStairs() {
            return stairs;
    }

    public void setStairs(String stairs ) {
            this.stairs = stairs;
    }   

     public String getMeterStreet() {
            return meterStreet;
    }

    public void setMeterStreet(String meterStreet ) {
            this.meterStreet = meterStreet;
    }   
    
    public String getMeterStreetNo() {
            return meterStreetNo;
    }

    public void setMeterStreetNo(String meterStreetNo ) {
            this.meterStreetNo = meterStreetNo;
    }   

    public String getMeterEntrance() {
            return meterEntrance;
    }

    public void setMeterEntrance(String meterEntrance ) {
            this.meterEntrance = meterEntrance;
    }   

    public String getMeterLetter() {
            return meterLetter;
    }

    public void setMeterLetter(String meterLetter ) {
            this.meterLetter = meterLetter;
    }   

    public String getMeterStairs() {
            return meterStairs;
    }

    public void setMeterStairs(String meterStairs ) {
            this.meterStairs = meterStairs;
    }   
    
    public String getReadingInfo() {
            return readingInfo;
    }

    public void setReadingInfo(String readingInfo ) {
            this.readingInfo = readingInfo;
    }
    
    public String getHouseTypeDesc() {
            return houseTypeDesc;
    }

    public void setHouseTypeDesc (String houseTypeDesc ) {
            this.houseTypeDesc = houseTypeDesc;
    }   

    public String getReadingMethod() {
            return readingMethod;
    }

    public void setReadingMethod(String readingMethod ) {
            this.readingMethod = readingMethod;
    }

   public String getCalculationMethodDesc() {
            return calculationMethodDesc;
    }

    public void setCalculationMethodDesc(String calculationMethodDesc ) {
            this.calculationMethodDesc = calculationMethodDesc;
    }

    public String getMeasureMethodDesc() {
            return measureMethodDesc;
    }

    public void setMeasureMethodDesc(String measureMethodDesc ) {
            this.measureMethodDesc = measureMethodDesc;
    }

    public String getReadingIntervalDesc() {
            return readingIntervalDesc;
    }

    public void setReadingIntervalDesc(String readingIntervalDesc ) {
            this.readingIntervalDesc = readingIntervalDesc;
    }

     public String getMeterFactoryId() {
            return meterFactoryId;
    }

    public void setMeterFactoryId(String meterFactoryId ) {
            this.meterFactoryId = meterFactoryId;
    }

    public String getMeterCapacity() {
            return meterCapacity;
    }

    public void setMeterCapacity(String meterCapacity ) {
            this.meterCapacity = meterCapacity;
    }


    public String getMeterCapacityDecimal() {
            return meterCapacityDecimal;
    }

    public void setMeterCapacityDecimal(String meterCapacityDecimal ) {
            this.meterCapacityDecimal = meterCapacityDecimal;
    }

     public String getMeterPhaseNo() {
            return meterPhaseNo;
    }

    public void setMeterPhaseNo(String meterPhaseNo ) {
            this.meterPhaseNo = meterPhaseNo;
    }


    public String getMeterClass() {
            return meterClass;
    }

    public void setMeterClass(String meterClass ) {
            this.meterClass = meterClass;
    }

    public String getMeterCounters() {
            return meterCounters;
    }

    public void setMeterCounters(String meterCounters ) {
            this.meterCounters = meterCounters;
    }

    public String getMeterManufName() {
            return meterManufName;
    }

    public void setMeterManufName(String meterManufName ) {
            this.meterManufName = meterManufName;
    }

    public String getMeterRolbas() {
            return meterRolbas;
    }

    public void setMeterRolbas(String meterRolbas ) {
            this.meterRolbas = meterRolbas;
    }
    
    public String getMeterLoadControl() {
            return meterLoadControl;
    }

    public void setMeterLoadControl(String meterLoadControl ) {
            this.meterLoadControl = meterLoadControl;
    }

    public String getMeterAntenna() {
            return meterAntenna;
    }

    public void setMeterAntenna(String meterAntenna ) {
            this.meterAntenna = meterAntenna;
    }

    public String getInstMeterStartDate() {
            return instMeterStartDate;
    }

    public void setInstMeterStartDate(String instMeterStartDate ) {
            this.instMeterStartDate = instMeterStartDate;
    }

    public String getCustomerAddressType() {
            return customerAddressType;
    }

    public void setCustomerAddressType(String customerAddressType ) {
            this.customerAddressType = customerAddressType;
    }
     public String getCustomerAddressSeq() {
            return customerAddressSeq;
    }

    public void setCustomerAddressSeq(String customerAddressSeq ) {
            this.customerAddressSeq = customerAddressSeq;
    }
    
    public String getClockId() {
            return clockId;
    }

    public void setClockId(String clockId ) {
            this.clockId = clockId;
    }

    public String getServisNo() {
            return servisNo;
    }

    public void setServisNo(String servisNo ) {
            this.servisNo = servisNo;
    }

    public String getMeterFunctionDesc() {
            return meterFunctionDesc;
    }

    /**
     * Writes meterFunctionDesc only. The clock has its own clockFunctionDesc, and functionId is
     * left untouched.
     */
    public void setMeterFunctionDesc(String functionDesc ) {
            this.meterFunctionDesc = functionDesc;
    }
    
    public String getClockStartDate() {
            return clockStartDate;
    }

    public void setClockStartDate(String clockStartDate ) {
            this.clockStartDate = clockStartDate;
    }
   
     public String getTerminalGroupId() {
            return terminalGroupId;
    }

    public void setTerminalGroupId(String terminalGroupId ) {
            this.terminalGroupId = terminalGroupId;
    }

    public String getTerminalTelephoneNo() {
            return terminalTelephoneNo;
    }

    public void setTerminalTelephoneNo(String terminalTelephoneNo ) {
            this.terminalTelephoneNo = terminalTelephoneNo;
    }

    public String getTerminalTelephoneOwnerName() {
            return terminalTelephoneOwnerName;
    }

    public void setTerminalTelephoneOwnerName (String terminalTelephoneOwnerName) {
            this.terminalTelephoneOwnerName = terminalTelephoneOwnerName;
    }

    public String getTerminalTransfSubstation() {
            return terminalTransfSubstation;
    }

    public void setTerminalTransfSubstation(String terminalTransfSubstation ) {
            this.terminalTransfSubstation = terminalTransfSubstation;
    }

     public String getTerminalTypeName() {
            return terminalTypeName;
    }

    public void setTerminalTypeName(String terminalTypeName ) {
            this.terminalTypeName = terminalTypeName;
    }

    public String getTerminalManufName() {
            return terminalManufName;
    }

    public void setTerminalManufName(String terminalManufName ) {
            this.terminalManufName = terminalManufName;
    }

    public String getTariffCode() {
            return tariffCode;
    }

    public void setTariffCode(String tariffCode ) {
            this.tariffCode = tariffCode;
    }

     public String getTariffName() {
            return tariffName;
    }

    public void setTariffName(String tariffName ) {
            this.tariffName = tariffName;
    }

    
    public String getClockFunctionDesc() {
        return clockFunctionDesc;
    }
    
    public void setClockFunctionDesc(String clockFunctionDesc) {
        this.clockFunctionDesc = clockFunctionDesc;
    }
    
    public String getClockFunctionId() {
        return clockFunctionId;
    }
    
    public void setClockFunctionId(String clockFunctionId) {
        this.clockFunctionId = clockFunctionId;
    }
    
     public String getInvoiceInfo() {
        return invoiceInfo;
    }
    public void setInvoiceInfo(String invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }   
    
     public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getReadingArea() {
        return readingArea;
    }
    
    public void setReadingArea(String readingArea) {
        this.readingArea = readingArea;
    }    

    public String getWorkDistrict() {
        return workDistrict;
    }

    public void setWorkDistrict(String workDistrict) {
        this.workDistrict = workDistrict;
    }
    
    public String getCurrentProviderDesc() {	
	return this.currentProviderDesc;
    }

    public void setCurrentProviderDesc(String currentProviderDesc) {
	this.currentProviderDesc = currentProviderDesc;
    }
    
    public String getFutureProviderDesc() {	
	return this.futureProviderDesc;
    }

    public void setFutureProviderDesc(String futureProviderDesc) {
	this.futureProviderDesc = futureProviderDesc;
    }

    public String getCurrentBalansDesc() {	
	return this.currentBalansDesc;
    }

    public void setCurrentBalansDesc(String currentBalansDesc) {
	this.currentBalansDesc = currentBalansDesc;
    }
    
    public String getFutureBalansDesc() {	
	return this.futureBalansDesc;
    }

    public void setFutureBalansDesc(String futureBalansDesc) {
	this.futureBalansDesc = futureBalansDesc;
    }
    
    public String getPropertyNo() {	
	return this.propertyNo;
    }

    public void setPropertyNo(String propertyNo) {
	this.propertyNo = propertyNo;
    }
    
    public String getNewProviderName() {	
	return this.newProviderName;
    }

    public void setNewProviderName(String newProviderName) {
	this.newProviderName = newProviderName;
    }
    
    public String getNewProviderStartDate() {	
	return this.newProviderStartDate;
    }

    public void setNewProviderStartDate(String newProviderStartDate) {
	this.newProviderStartDate = newProviderStartDate;
    }
    
    /**
     * Stores the reference in the field list. getKeyInfos returns that same ArrayList, or null if
     * it was never set.
     */
    public void setKeyInfos(ArrayList list) {
        this.list = list;
    }
    public ArrayList getKeyInfos() {
        return list;
    }
    
    public void setSpecialMeterplacement(String specialMeterplacement) {
        this.specialMeterplacement =specialMeterplacement;
    }
    
    public String getSpecialMeterplacement() {
        return specialMeterplacement;
    }
    
    //setScbCodeDesc,getScbCodeDesc()
    public void setScbCodeDesc(String scb_desc ) {
            // Writes scb_desc; scbCode is a separate field with its own setter.
            this.scb_desc = scb_desc;
    }
    public String getScbCodeDesc() {
            return scb_desc;
    }
   
    
    public String getMeasurmentCollectorName() {
        return measurmentCollectorName;
    }
    
    public void setMeasurmentCollectorName(String measurmentCollectorName) {
        this.measurmentCollectorName =measurmentCollectorName;
    }

    public String getConcessionArea() {
        return concessionArea;
    }
    
    public void setConcessionArea(String concessionArea) {
        this.concessionArea =concessionArea;
    }
    
    public String getVerificationDate() {
        return verificationDate;
    }
    
    public void setVerificationDate(String verificationDate) {
        this.verificationDate =verificationDate;
    }
    //categoryLevel
    public String getCategoryLevel() {
        return categoryLevel;
    }
    
    public void setCategoryLevel(String categoryLevel) {
        this.categoryLevel =categoryLevel;
    }

    public String getOperationCentral() {
        return operationCentral;
    }
    
    public void setOperationCentral(String operationCentral) {
        this.operationCentral =operationCentral;
    }
    
    public String getXPosition() {
        return xPosition;
    }
    
    public void setXPosition(String xPosition) {
        this.xPosition =xPosition;
    }
    
    public String getYPosition() {
        return yPosition;
    }
    
    public void setYPosition(String yPosition) {
        this.yPosition =yPosition;
    }
    
      public void setCategoryCodeDesc(String categoryCodeDesc) {
		this.categoryCodeDesc = categoryCodeDesc;
    }
    public String getCategoryCodeDesc() {
		return categoryCodeDesc;
    }
    
    // currentProviderId
    public String getCurrentProviderId() {	
	// currentProviderId pairs with currentProviderName and currentProviderStartDate by name only;
	// each setter changes just its own field.
	return this.currentProviderId;
    }

    public void setCurrentProviderId(String currentProviderId) {
	this.currentProviderId = currentProviderId;
    }
	
	   
    public String getCurrentProviderName() {	
	return this.currentProviderName;
    }

    public void setCurrentProviderName(String currentProviderName) {
	this.currentProviderName = currentProviderName;
    }

    public String getCurrentProviderStartDate() {	
	return this.currentProviderStartDate;
    }

    public void setCurrentProviderStartDate(String currentProviderStartDate) {
	this.currentProviderStartDate = currentProviderStartDate;
    }

    public String getFutureProviderId() {	
	return this.futureProviderId;
    }

    public void setFutureProviderId(String futureProviderId) {
	this.futureProviderId = futureProviderId;
    }
    public String getFutureProviderName() {	
	return this.futureProviderName;
    }

    public void setFutureProviderName(String futureProviderName) {
	this.futureProviderName = futureProviderName;
    } 
    
     public String getFutureProviderStartDate() {	
	return this.futureProviderStartDate;
    }

    public void setFutureProviderStartDate(String futureProviderStartDate) {
	this.futureProviderStartDate = futureProviderStartDate;
    }

 
   public String getCurrentBalansId() {	
	return this.currentBalansId;
    }

    public void setCurrentBalansId(String currentBalansId) {
	this.currentBalansId = currentBalansId;
    }        
    
    public String getCurrentBalansName() {	
	return this.currentBalansName;
    }

    public void setCurrentBalansName(String currentBalansName) {
	this.currentBalansName = currentBalansName;
    }    
     public String getCurrentBalansStartDate() {	
	return this.currentBalansStartDate;
    }

    public void setCurrentBalansStartDate(String currentBalansStartDate) {
	this.currentBalansStartDate = currentBalansStartDate;
    }
    
    public String getFutureBalansId() {	
	return this.futureBalansId;
    }

    public void setFutureBalansId(String futureBalansId) {
	this.futureBalansId = futureBalansId;
    }   
    
    public String getFutureBalansName() {	
	return this.futureBalansName;
    }

    public void setFutureBalansName(String futureBalansName) {
	this.futureBalansName = futureBalansName;
    }    
    
    public String getFutureBalansStartDate() {	
	return this.futureBalansStartDate;
    }

    public void setFutureBalansStartDate(String futureBalansStartDate) {
	this.futureBalansStartDate = futureBalansStartDate;
    }
    
    public String getInstCustStatus() {	
	return this.instCustStatus;
    }

    public void setInstCustStatus(String instCustStatus) {
	this.instCustStatus = instCustStatus;
    }
    
       
    public String getIEanCompanyCode() {
        return iEanCompanyCode;
    }

    public void setIEanCompanyCode(String iEanCompanyCode) {
        this.iEanCompanyCode = iEanCompanyCode;
    }
    
    public String getIEanCountryCode() {
        return iEanCountryCode;
    }

    public void setIEanCountryCode(String iEanCountryCode) {
        this.iEanCountryCode = iEanCountryCode;
    }

    public String getIEanIndustryCode() {
        return iEanIndustryCode;
    }

    public void setIEanIndustryCode(String iEanIndustryCode) {
        this.iEanIndustryCode = iEanIndustryCode;
    }

    public String getIEanInstallationId() {
        return iEanInstallationId;
    }

    public void setIEanInstallationId(String iEanInstallationId) {
        this.iEanInstallationId = iEanInstallationId;
    }

    public String getIEanLabel() {
        return iEanLabel;
    }

    public void setIEanLabel(String iEanLabel) {
        this.iEanLabel = iEanLabel;
    }

    public String getHouseTypeId() {
	return houseTypeId;
    }
    
    public void setHouseTypeId(String houseTypeId) {
	this.houseTypeId = houseTypeId;
    }
    
    public String getHouseTypeOther() {
	return houseTypeOther;
    }
    
    public void setHouseTypeOther(String houseTypeOther) {
	this.houseTypeOther = houseTypeOther;
    }
    
     public String getPhaseNo() {
	return phaseNo;
    }
    
    public void setPhaseNo(String phaseNo) {
	this.phaseNo = phaseNo;
    }
    //setInstallationIdOld,getInstallationIdOld()
    public void setInstallationIdOld(String installationIdOld ) {
            // installationIdOld is not part of the long constructor, so this setter is its only
            // source.
            this.installationIdOld = installationIdOld;
    }
    public String getInstallationIdOld() {
            return installationIdOld;
    }

     public String getReadingInfoProperty() {
            return readingInfoProperty;
    }

    public void setReadingInfoProperty(String readingInfoProperty) {
            this.readingInfoProperty = readingInfoProperty;
    }
    
    /**
     * @return the currentTransfs
     */
    public String getCurrentTransfs() {
        return currentTransfs;
    }
    
    /**
     * @param currentTransfs the currentTransfs to set
     */
    public void setCurrentTransfs(String currentTransfs) {
        this.currentTransfs = currentTransfs;
    }
    
    
    public String getOverloadPhase() {
        return overloadPhase;
    }
    public void setOverloadPhase(String overloadPhase) {
        this.overloadPhase = overloadPhase;
    }
    
    public String getOverloadFuse() {
        return overloadFuse;
    }
    
    
    public void setOverloadFuse(String overloadFuse) {
        this.overloadFuse = overloadFuse;
    }

    /**
     * @return the servis
     */
    public ServisBeanData getServis() {
        // Null until setServis is called; returns the stored object itself.
        return servis;
    }

    /**
     * @param servis the servis to set
     */
    public void setServis(ServisBeanData servis) {
        this.servis = servis;
    }

    /**
     * @return the installerCell
     */
    public String getInstallerCell() {
        return installerCell;
    }

    /**
     * @param installerCell the installerCell to set
     */
    public void setInstallerCell(String installerCell) {
        this.installerCell = installerCell;
    } 
    
    public String getNetstationId() {
        return netstationId;
    }


    public void setNetstationId(String netstationId) {
        this.netstationId = netstationId;
    }
    
    
    public String getMeterModel() {
      
        return meterModel;
    }

    
    public void setMeterModel(String meterModel) {
        this.meterModel = meterModel;
    }
    
    
    public String getMunicipality() {
        return municipality;
    }

    
    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }
    
    
    public String getMunicipalityCode() {
        return municipalityCode;
    }

    
    public void setMunicipalityCode(String municipalityCode) {
        this.municipalityCode = municipalityCode;
    }

    
    public String getConnectedPower() {
        return connectedPower;
    }

    
    public void setConnectedPower(String connectedPower) {
        this.connectedPower = connectedPower;
    }


	/**
	 * @return "Y" or "N", see LOCAL_INTERFACE_ACTIVATED / LOCAL_INTERFACE_DEACTIVATED
	 */
	public String getLocalInterfaceActivated() {
		return localInterfaceActivated;
	}

	/**
	 * @param localInterfaceActivated the localInterfaceActivated to set
	 */
	public void setLocalInterfaceActivated(String localInterfaceActivated) {
		// Stores the value without checking it against the two constants. A value such as "y" or
		// null is kept and later compares unequal to both.
		this.localInterfaceActivated = localInterfaceActivated;
	}

	/**
	 * @return "Y" or "N", see TRAFO_INSTALLATION / NON_TRAFO_INSTALLATION
	 */
	public String getTrafoInstallation() {
		return trafoInstallation;
	}

	/**
	 * @param trafoInstallation the trafoInstallation to set
	 */
	public void setTrafoInstallation(String trafoInstallation) {
		// As with the local-interface setter, any string, including null, is stored unchecked.
		this.trafoInstallation = trafoInstallation;
	}


    /**
     * @return the calculationMethod
     */
    public String getCalculationMethod() {
        // calculationMethod and calculationMethodDesc are separate fields; setting one never fills
        // the other.
        return calculationMethod;
    }


    /**
     * @param calculationMethod the calculationMethod to set
     */
    public void setCalculationMethod(String calculationMethod) {
        this.calculationMethod = calculationMethod;
    }


	/**
	 * customerCentralId has no initializer, so before this call getCustomerCentralId returns null.
	 */
	public void setCustomerCentralId(String customerCentralId) {
		this.customerCentralId = customerCentralId;		
	}


	/**
	 * Accepts null, which clears any earlier value, and getFlowMeterDimension then returns null.
	 */
	public void setFlowMeterDimension(Integer flowMeterDim) {
		this.flowMeterDimension = flowMeterDim;		
	}


	public void setFlowMeterLength(Integer flowMeterLen) {
		this.flowMeterLength = flowMeterLen;		
	}

	/**
	 * Stores the Date object itself; a caller that keeps changing its own instance changes this
	 * value too unless it passes a copy.
	 */
	public void setConnectedPowerStartDate(Date connectedPowerStartDate) {
		this.connectedPowerStartDate = connectedPowerStartDate;		
	}

	public void setDescription(String description) {
		this.description = description;		
	}

	public String getCustomerCentralId() {
		return customerCentralId;
	}


	public Integer getFlowMeterDimension() {
		return flowMeterDimension;
	}


	public Integer getFlowMeterLength() {
		return flowMeterLength;
	}


	/**
	 * Returns the stored Date, or null. A caller that changes it changes this object's value as
	 * well.
	 */
	public Date getConnectedPowerStartDate() {
		return connectedPowerStartDate;
	}


	public String getDescription() {
		return description;
	}

	/**
	 * Null until set, so check before unboxing.
	 */
	public Double getYearlyConsumption() {
		return yearlyConsumption;
	}

	public void setYearlyConsumption(Double yearlyConsumption) {
		this.yearlyConsumption = yearlyConsumption;
	}

	/**
	 * Returns the nested asset record or null; temperatureSensorIds is not updated from it.
	 */
	public CompositeExportAssetVO getTemperatureSensor() {
		return temperatureSensor;
	}

	public void setTemperatureSensor(CompositeExportAssetVO temperatureSensor) {
		this.temperatureSensor = temperatureSensor;
	}

	public CompositeExportAssetVO getFlowMeter() {
		return flowMeter;
	}

	public void setFlowMeter(CompositeExportAssetVO flowMeter) {
		this.flowMeter = flowMeter;
	}


	/**
	 * Both communication board fields are explicitly initialised to null, so these getters return
	 * null, not "", until set.
	 */
	public String getCommunicationBoard1() {
		return communicationBoard1;
	}


	public void setCommunicationBoard1(String communicationBoard1) {
		this.communicationBoard1 = communicationBoard1;
	}


	public String getCommunicationBoard2() {
		return communicationBoard2;
	}


	public void setCommunicationBoard2(String communicationBoard2) {
		this.communicationBoard2 = communicationBoard2;
	}


	/**
	 * contact1 to contact3 have no initializer and return null until their setters run.
	 */
	public String getContact1() {
		return contact1;
	}


	public void setContact1(String contact1) {
		this.contact1 = contact1;
	}


	public String getContact2() {
		return contact2;
	}


	public void setContact2(String contact2) {
		this.contact2 = contact2;
	}


	public String getContact3() {
		return contact3;
	}


	public void setContact3(String contact3) {
		this.contact3 = contact3;
	}

	/**
	 * Starts as "", unlike temperatureSensor, which starts as null; the two are set independently.
	 */
	public String getTemperatureSensorIds() {
		return temperatureSensorIds;
	}

	public void setTemperatureSensorIds(String temperatureSensorIds) {
		this.temperatureSensorIds = temperatureSensorIds;
	}

	/**
	 * Starts as "", while flowMeter starts as null; neither setter updates the other.
	 */
	public String getFlowMeterIds() {
		return flowMeterIds;
	}

	public void setFlowMeterIds(String flowMeterIds) {
		this.flowMeterIds = flowMeterIds;
	}

	/**
	 * Returns null until set, while getInstMeterStartDate returns "" for a fresh object.
	 */
	public String getMeterStartDate() {
		return meterStartDate;
	}

	public void setMeterStartDate(String meterStartDate) {
		this.meterStartDate = meterStartDate;
	}

}
