/*
 * Carries one record of a mass meter installation change import as a serializable bean. It groups
 * the case identity, the meter, end readings, and start readings with register data for the HL and
 * LL sets. It also holds technical installation data, two addresses, reading and clock details,
 * and an error message with a work-order status. Every field is a String except
 * workOrderNotFinished, which is a boolean that defaults to false. Setters store values as given,
 * without parsing or checks, so numeric-looking values such as readings stay as text.
 */
package se.melritix.kss.external.amr;

import java.io.Serializable;

public class MassMeterInstallationChangeImportVO implements Serializable {

    /**
     * These fields identify the case and the meter it concerns; caseDate is kept as an unparsed
     * string.
     */
    private String caseId;
    private String caseDate;
    private String caseTypeId;
    private String installationId;
    private String network;
    private String meterNo;

    /**
     * Each end reading is paired with its own type field, for both HL and LL.
     */
    private String endReadingHL;
    private String endReadingTypeHL;
    private String endReadingLL;
    private String endReadingTypeLL;

    /**
     * The HL group has eight fields, and the LL group below repeats them with the LL suffix, so
     * any change to one group usually needs the same change in the other.
     */
    private String startReadingHL;
    private String consumptionHL;
    private String consmptPattHL;
    private String debitConstantHL;
    private String measurandNameHL;
    private String readingTypeHL;
    private String measureUnitHL;
    private String measurandUnitHL;

    private String startReadingLL;
    private String consumptionLL;
    private String consmptPattLL;
    private String debitConstantLL;
    private String measurandNameLL;
    private String readingTypeLL;
    private String measureUnitLL;
    private String measurandUnitLL;

    /**
     * Installation data; fuseClass has its accessors at the end of the class rather than next to
     * fuse.
     */
    private String fuse;
    private String fuseClass;
    private String calculationMethod;
    private String meterBoard;
    private String measureMethod;
    private String readingInterval;

    /**
     * This is the address of the meter's location, with five parts and no apartment number.
     */
    private String meterStreet;
    private String meterStreetNo;
    private String meterLetter;
    private String meterStairs;
    private String meterEntrance;

    /**
     * A second address with six parts, which matches the fields of AddressInfo's six-argument
     * constructor.
     */
    private String street;
    private String streetNo;
    private String letter;
    private String stairs;
    private String entrance;
    private String apartmentNo;

    private String selfReading;

    private String phaseNo;
    private String readingMethod;
    private String thread;
    private String meterPlacement;

    private String clockId;
    private String clockFunctionId;

    /**
     * Holds a text error message for this record; it stays null unless a caller sets it.
     */
    private String errorMessage;

    /**
     * This flag and its reason field are independent: setting one does not change the other.
     */
    private boolean workOrderNotFinished;
    private String workOrderNotFinishedReason;

    public String getCaseId(){
        return caseId;
    }
    public void setCaseId(String caseId){
        this.caseId = caseId;
    }
    public String getCaseDate(){
        return caseDate;
    }
    public void setCaseDate(String caseDate){
        this.caseDate = caseDate;
    }
    public String getInstallationId(){
        return installationId;
    }
    public void setInstallationId(String installationId){
        this.installationId = installationId;
    }
    public String getNetwork(){
        return network;
    }
    public void setNetwork(String network){
        this.network = network;
    }
    public String getMeterNo(){
        return meterNo;
    }
    public void setMeterNo(String meterNo){
        this.meterNo = meterNo;
    }
    /**
     * Readings are returned exactly as stored, so callers must parse them themselves and handle
     * null or empty values.
     */
    public String getEndReadingHL(){
        return endReadingHL;
    }
    public void setEndReadingHL(String endReadingHL){
        this.endReadingHL = endReadingHL;
    }
    public String getEndReadingTypeHL(){
        return endReadingTypeHL;
    }
    public void setEndReadingTypeHL(String endReadingTypeHL){
        this.endReadingTypeHL = endReadingTypeHL;
    }
    public String getEndReadingLL(){
        return endReadingLL;
    }
    public void setEndReadingLL(String endReadingLL){
        this.endReadingLL = endReadingLL;
    }
    public String getEndReadingTypeLL(){
        return endReadingTypeLL;
    }
    public void setEndReadingTypeLL(String endReadingTypeLL){
        this.endReadingTypeLL = endReadingTypeLL;
    }
    public String getStartReadingHL(){
        return startReadingHL;
    }
    public void setStartReadingHL(String startReadingHL){
        this.startReadingHL = startReadingHL;
    }
    public String getConsumptionHL(){
        return consumptionHL;
    }
    public void setConsumptionHL(String consumptionHL){
        this.consumptionHL = consumptionHL;
    }
    public String getConsmptPattHL(){
        return consmptPattHL;
    }
    public void setConsmptPattHL(String consmptPattHL){
        this.consmptPattHL = consmptPattHL;
    }
    public String getDebitConstantHL(){
        return debitConstantHL;
    }
    public void setDebitConstantHL(String debitConstantHL){
        this.debitConstantHL = debitConstantHL;
    }
    public String getMeasurandNameHL(){
        return measurandNameHL;
    }
    public void setMeasurandNameHL(String measurandNameHL){
        this.measurandNameHL = measurandNameHL;
    }
    public String getReadingTypeHL(){
        return readingTypeHL;
    }
    public void setReadingTypeHL(String readingTypeHL){
        this.readingTypeHL = readingTypeHL;
    }
    public String getMeasureUnitHL(){
        return measureUnitHL;
    }
    public void setMeasureUnitHL(String measureUnitHL){
        this.measureUnitHL = measureUnitHL;
    }
    public String getMeasurandUnitHL(){
        return measurandUnitHL;
    }
    public void setMeasurandUnitHL(String measurandUnitHL){
        this.measurandUnitHL = measurandUnitHL;
    }
    public String getStartReadingLL(){
        return startReadingLL;
    }
    public void setStartReadingLL(String startReadingLL){
        this.startReadingLL = startReadingLL;
    }
    public String getConsumptionLL(){
        return consumptionLL;
    }
    public void setConsumptionLL(String consumptionLL){
        this.consumptionLL = consumptionLL;
    }
    public String getConsmptPattLL(){
        return consmptPattLL;
    }
    public void setConsmptPattLL(String consmptPattLL){
        this.consmptPattLL = consmptPattLL;
    }
    public String getDebitConstantLL(){
        return debitConstantLL;
    }
    public void setDebitConstantLL(String debitConstantLL){
        this.debitConstantLL = debitConstantLL;
    }
    public String getMeasurandNameLL(){
        return measurandNameLL;
    }
    public void setMeasurandNameLL(String measurandNameLL){
        this.measurandNameLL = measurandNameLL;
    }
    public String getReadingTypeLL(){
        return readingTypeLL;
    }
    public void setReadingTypeLL(String readingTypeLL){
        this.readingTypeLL = readingTypeLL;
    }
    public String getMeasureUnitLL(){
        return measureUnitLL;
    }
    public void setMeasureUnitLL(String measureUnitLL){
        this.measureUnitLL = measureUnitLL;
    }
    public String getMeasurandUnitLL(){
        return measurandUnitLL;
    }
    public void setMeasurandUnitLL(String measurandUnitLL){
        this.measurandUnitLL = measurandUnitLL;
    }
    public String getFuse(){
        return fuse;
    }
    public void setFuse(String fuse){
        this.fuse = fuse;
    }
    public String getCalculationMethod(){
        return calculationMethod;
    }
    public void setCalculationMethod(String calculationMethod){
        this.calculationMethod = calculationMethod;
    }
    public String getMeterBoard(){
        return meterBoard;
    }
    public void setMeterBoard(String meterBoard){
        this.meterBoard = meterBoard;
    }
    public String getMeasureMethod(){
        return measureMethod;
    }
    public void setMeasureMethod(String measureMethod){
        this.measureMethod = measureMethod;
    }
    public String getReadingInterval(){
        return readingInterval;
    }
    public void setReadingInterval(String readingInterval){
        this.readingInterval = readingInterval;
    }
    /**
     * The meter* accessors read and write the meter-location address, separately from the street
     * accessors further down.
     */
    public String getMeterStreet(){
        return meterStreet;
    }
    public void setMeterStreet(String meterStreet){
        this.meterStreet = meterStreet;
    }
    public String getMeterStreetNo(){
        return meterStreetNo;
    }
    public void setMeterStreetNo(String meterStreetNo){
        this.meterStreetNo = meterStreetNo;
    }
    public String getMeterLetter(){
        return meterLetter;
    }
    public void setMeterLetter(String meterLetter){
        this.meterLetter = meterLetter;
    }
    public String getMeterStairs(){
        return meterStairs;
    }
    public void setMeterStairs(String meterStairs){
        this.meterStairs = meterStairs;
    }
    public String getMeterEntrance(){
        return meterEntrance;
    }
    public void setMeterEntrance(String meterEntrance){
        this.meterEntrance = meterEntrance;
    }
    public String getStreet(){
        return street;
    }
    public void setStreet(String street){
        this.street = street;
    }
    public String getStreetNo(){
        return streetNo;
    }
    public void setStreetNo(String streetNo){
        this.streetNo = streetNo;
    }
    public String getLetter(){
        return letter;
    }
    public void setLetter(String letter){
        this.letter = letter;
    }
    public String getStairs(){
        return stairs;
    }
    public void setStairs(String stairs){
        this.stairs = stairs;
    }
    public String getEntrance(){
        return entrance;
    }
    public void setEntrance(String entrance){
        this.entrance = entrance;
    }
    public String getApartmentNo(){
        return apartmentNo;
    }
    public void setApartmentNo(String apartmentNo){
        this.apartmentNo = apartmentNo;
    }
    public String getSelfReading(){
        return selfReading;
    }
    public void setSelfReading(String selfReading){
        this.selfReading = selfReading;
    }
    public String getPhaseNo(){
        return phaseNo;
    }
    public void setPhaseNo(String phaseNo){
        this.phaseNo = phaseNo;
    }
    public String getReadingMethod(){
        return readingMethod;
    }
    public void setReadingMethod(String readingMethod){
        this.readingMethod = readingMethod;
    }
    public String getThread(){
        return thread;
    }
    public void setThread(String thread){
        this.thread = thread;
    }
    public String getMeterPlacement(){
        return meterPlacement;
    }
    public void setMeterPlacement(String meterPlacement){
        this.meterPlacement = meterPlacement;
    }
    public String getClockId(){
        return clockId;
    }
    public void setClockId(String clockId){
        this.clockId = clockId;
    }
    public String getClockFunctionId(){
        return clockFunctionId;
    }
    public void setClockFunctionId(String clockFunctionId){
        this.clockFunctionId = clockFunctionId;
    }
    /**
     * caseTypeId's accessors are placed here, apart from the other case fields near the top.
     */
    public String getCaseTypeId(){
        return caseTypeId;
    }
    public void setCaseTypeId(String caseTypeId){
        this.caseTypeId = caseTypeId;
    }
    public String getErrorMessage(){
        return errorMessage;
    }
    public void setErrorMessage(String errorMessage){
        this.errorMessage = errorMessage;
    }
    /**
     * Uses the JavaBeans "is" prefix because the field is a boolean, so bean tools see a property
     * named workOrderNotFinished.
     */
    public boolean isWorkOrderNotFinished(){
        return workOrderNotFinished;
    }
    public void setWorkOrderNotFinished(boolean workOrderNotFinished){
        this.workOrderNotFinished = workOrderNotFinished;
    }
    public String getWorkOrderNotFinishedReason(){
        return workOrderNotFinishedReason;
    }
    public void setWorkOrderNotFinishedReason(String workOrderNotFinishedReason){
        this.workOrderNotFinishedReason = workOrderNotFinishedReason;
    }
    /**
     * These accessors belong to the fuseClass field declared next to fuse.
     */
    public String getFuseClass(){
        return fuseClass;
    }
    public void setFuseClass(String fuseClass){
        this.fuseClass = fuseClass;
    }
}
