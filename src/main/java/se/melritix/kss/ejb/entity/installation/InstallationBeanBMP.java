/*
 * Wraps the installation entity's inherited field accessors with change tracking and a cached
 * bulk-transfer snapshot for bean-managed persistence. Each setter delegates to the superclass,
 * raises the xdirty flag and drops the cached InstallationBeanData, so getData rebuilds the
 * snapshot only after something has changed. setData copies a whole snapshot back through those
 * setters, then either persists it through ejbStore or, when reached through setDataInternal, only
 * clears the flag. ejbStore writes through the superclass only while xdirty is set. ejbLoad and
 * ejbPassivate reset the flag or the cache so the in-memory state and the snapshot stay in step
 * with the store.
 */
package se.melritix.kss.ejb.entity.installation;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Every field setter here follows the same three steps, and a new field setter added here needs
 * all three: delegate to super, call makeXDirty so the next ejbStore writes, and null dataHolder
 * so getData cannot return a snapshot built before the change.
 */
public class InstallationBeanBMP extends InstallationBean implements EntityBean {

    /**
     * Getters are pure pass-throughs to the inherited value; they touch neither xdirty nor the
     * cached snapshot, so reading a field never causes a store.
     */
    public String getIInstallationId() {
        return super.getIInstallationId();
    }

    /**
     * For example, setIInstallationId("A1") hands "A1" to the superclass, sets xdirty to true and
     * discards the cached snapshot; the next getData builds a fresh InstallationBeanData holding
     * "A1", and the next ejbStore calls super.ejbStore. setData never calls this setter, so the id
     * only changes through a direct call.
     */
    public void setIInstallationId(String val) {
        super.setIInstallationId(val);
        // No comparison with the old value is made, so any setter call, even one passing the value
        // already held, makes the next ejbStore write.
        makeXDirty();
        // Without this reset, getData would keep returning the snapshot taken before the change.
        dataHolder = null;
    }

    public String getIInstallationIdOld() {
        return super.getIInstallationIdOld();
    }

    /**
     * setData copies this field first, so from that first call on xdirty is already true for the
     * rest of the copy.
     */
    public void setIInstallationIdOld(String val) {
        super.setIInstallationIdOld(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getINetwork() {
        return super.getINetwork();
    }

    /**
     * Like the id, the network value is included by getData, but setData does not copy it back;
     * changing it needs a direct call to this setter.
     */
    public void setINetwork(String val) {
        super.setINetwork(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIStatus() {
        return super.getIStatus();
    }

    /**
     * The same three steps as every other setter; the order between marking dirty and clearing the
     * cache does not matter, as neither step reads the other's state.
     */
    public void setIStatus(String val) {
        super.setIStatus(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIStreet() {
        return super.getIStreet();
    }

    public void setIStreet(String val) {
        super.setIStreet(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIStreetNo() {
        return super.getIStreetNo();
    }

    public void setIStreetNo(String val) {
        super.setIStreetNo(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getILetter() {
        return super.getILetter();
    }

    public void setILetter(String val) {
        super.setILetter(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIStairs() {
        return super.getIStairs();
    }

    public void setIStairs(String val) {
        super.setIStairs(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIEntrance() {
        return super.getIEntrance();
    }

    public void setIEntrance(String val) {
        super.setIEntrance(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIApartmentNo() {
        return super.getIApartmentNo();
    }

    public void setIApartmentNo(String val) {
        super.setIApartmentNo(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIObjectNo() {
        return super.getIObjectNo();
    }

    public void setIObjectNo(String val) {
        super.setIObjectNo(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIPostCode() {
        return super.getIPostCode();
    }

    public void setIPostCode(String val) {
        super.setIPostCode(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIBlock() {
        return super.getIBlock();
    }

    public void setIBlock(String val) {
        super.setIBlock(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getICounty() {
        return super.getICounty();
    }

    public void setICounty(String val) {
        super.setICounty(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIMunicipality() {
        return super.getIMunicipality();
    }

    public void setIMunicipality(String val) {
        super.setIMunicipality(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIParish() {
        return super.getIParish();
    }

    public void setIParish(String val) {
        super.setIParish(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIPropertyNo() {
        return super.getIPropertyNo();
    }

    public void setIPropertyNo(String val) {
        super.setIPropertyNo(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIPlot() {
        return super.getIPlot();
    }

    public void setIPlot(String val) {
        super.setIPlot(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIServisNo() {
        return super.getIServisNo();
    }

    public void setIServisNo(String val) {
        super.setIServisNo(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIMeterboard() {
        return super.getIMeterboard();
    }

    public void setIMeterboard(String val) {
        super.setIMeterboard(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIFuse() {
        return super.getIFuse();
    }

    public void setIFuse(String val) {
        super.setIFuse(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIFuseType() {
        return super.getIFuseType();
    }

    public void setIFuseType(String val) {
        super.setIFuseType(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getITerminalId() {
        return super.getITerminalId();
    }

    public void setITerminalId(String val) {
        super.setITerminalId(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIPostAddress() {
        return super.getIPostAddress();
    }

    public void setIPostAddress(String val) {
        super.setIPostAddress(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIReadingPathNo() {
        return super.getIReadingPathNo();
    }

    public void setIReadingPathNo(String val) {
        super.setIReadingPathNo(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIMultiMeter() {
        return super.getIMultiMeter();
    }

    public void setIMultiMeter(String val) {
        super.setIMultiMeter(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIDistrict() {
        return super.getIDistrict();
    }

    public void setIDistrict(String val) {
        super.setIDistrict(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIMeterPlacement() {
        return super.getIMeterPlacement();
    }

    public void setIMeterPlacement(String val) {
        super.setIMeterPlacement(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIActiveDate() {
        return super.getIActiveDate();
    }

    /**
     * Dates such as the active date are plain Strings in this class and are handed to the
     * superclass unparsed, so no format is checked here.
     */
    public void setIActiveDate(String val) {
        super.setIActiveDate(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIStatusDate() {
        return super.getIStatusDate();
    }

    public void setIStatusDate(String val) {
        super.setIStatusDate(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIReadingInterval() {
        return super.getIReadingInterval();
    }

    public void setIReadingInterval(String val) {
        super.setIReadingInterval(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIReadingMethod() {
        return super.getIReadingMethod();
    }

    public void setIReadingMethod(String val) {
        super.setIReadingMethod(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getICalculationMethod() {
        return super.getICalculationMethod();
    }

    public void setICalculationMethod(String val) {
        super.setICalculationMethod(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIReasonCode() {
        return super.getIReasonCode();
    }

    public void setIReasonCode(String val) {
        super.setIReasonCode(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIMeasureMethod() {
        return super.getIMeasureMethod();
    }

    public void setIMeasureMethod(String val) {
        super.setIMeasureMethod(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIThread() {
        return super.getIThread();
    }

    public void setIThread(String val) {
        super.setIThread(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIInvoiceInfo() {
        return super.getIInvoiceInfo();
    }

    public void setIInvoiceInfo(String val) {
        super.setIInvoiceInfo(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIHouseType() {
        return super.getIHouseType();
    }

    public void setIHouseType(String val) {
        super.setIHouseType(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getITechnicalNo() {
        return super.getITechnicalNo();
    }

    public void setITechnicalNo(String val) {
        super.setITechnicalNo(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIScbCode() {
        return super.getIScbCode();
    }

    public void setIScbCode(String val) {
        super.setIScbCode(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getISniCode() {
        return super.getISniCode();
    }

    public void setISniCode(String val) {
        super.setISniCode(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getICategoryCode() {
        return super.getICategoryCode();
    }

    public void setICategoryCode(String val) {
        super.setICategoryCode(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getISelfReading() {
        return super.getISelfReading();
    }

    public void setISelfReading(String val) {
        super.setISelfReading(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIKeyNo() {
        return super.getIKeyNo();
    }

    public void setIKeyNo(String val) {
        super.setIKeyNo(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIVoltage() {
        return super.getIVoltage();
    }

    public void setIVoltage(String val) {
        super.setIVoltage(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIContractNo() {
        return super.getIContractNo();
    }

    public void setIContractNo(String val) {
        super.setIContractNo(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIPropertySpecialId() {
        return super.getIPropertySpecialId();
    }

    public void setIPropertySpecialId(String val) {
        super.setIPropertySpecialId(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIPropertyOwnerLastName() {
        return super.getIPropertyOwnerLastName();
    }

    public void setIPropertyOwnerLastName(String val) {
        super.setIPropertyOwnerLastName(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIReadingInfo() {
        return super.getIReadingInfo();
    }

    public void setIReadingInfo(String val) {
        super.setIReadingInfo(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIPhaseNo() {
        return super.getIPhaseNo();
    }

    public void setIPhaseNo(String val) {
        super.setIPhaseNo(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIMeterEntrance() {
        return super.getIMeterEntrance();
    }

    public void setIMeterEntrance(String val) {
        super.setIMeterEntrance(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIMeterStairs() {
        return super.getIMeterStairs();
    }

    public void setIMeterStairs(String val) {
        super.setIMeterStairs(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIMeterLetter() {
        return super.getIMeterLetter();
    }

    public void setIMeterLetter(String val) {
        super.setIMeterLetter(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIMeterStreetNo() {
        return super.getIMeterStreetNo();
    }

    public void setIMeterStreetNo(String val) {
        super.setIMeterStreetNo(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIMeterStreet() {
        return super.getIMeterStreet();
    }

    public void setIMeterStreet(String val) {
        super.setIMeterStreet(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIConcessionArea() {
        return super.getIConcessionArea();
    }

    public void setIConcessionArea(String val) {
        super.setIConcessionArea(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIHouseTypeOther() {
        return super.getIHouseTypeOther();
    }

    public void setIHouseTypeOther(String val) {
        super.setIHouseTypeOther(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getITemporary() {
        return super.getITemporary();
    }

    public void setITemporary(String val) {
        super.setITemporary(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIConnectedPower() {
        return super.getIConnectedPower();
    }

    public void setIConnectedPower(String val) {
        super.setIConnectedPower(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIConnectedPowerStartDate() {
        return super.getIConnectedPowerStartDate();
    }

    public void setIConnectedPowerStartDate(String val) {
        super.setIConnectedPowerStartDate(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIReadingArea() {
        return super.getIReadingArea();
    }

    public void setIReadingArea(String val) {
        super.setIReadingArea(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIWorkDistrict() {
        return super.getIWorkDistrict();
    }

    public void setIWorkDistrict(String val) {
        super.setIWorkDistrict(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIGisServerId() {
        return super.getIGisServerId();
    }

    public void setIGisServerId(String val) {
        super.setIGisServerId(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getICategoryLevel() {
        return super.getICategoryLevel();
    }

    public void setICategoryLevel(String val) {
        super.setICategoryLevel(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIGas() {
        return super.getIGas();
    }

    public void setIGas(String val) {
        super.setIGas(val);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Boolean flags here mostly use the get prefix, while officialAddress, unclearLocation and
     * noraInstallation further down use the is prefix; getData and setData call whichever form
     * each field has.
     */
    public boolean getIChangeInitiatedFromCAB() {
        return super.getIChangeInitiatedFromCAB();
    }

    /**
     * Boolean and int setters take primitives, so unlike the String setters they can never receive
     * null.
     */
    public void setIChangeInitiatedFromCAB(boolean val) {
        super.setIChangeInitiatedFromCAB(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIApartment() {
        return super.getIApartment();
    }

    public void setIApartment(String val) {
        super.setIApartment(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIApartmentExemption() {
        return super.getIApartmentExemption();
    }

    public void setIApartmentExemption(String val) {
        super.setIApartmentExemption(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIApartmentFuseExemption() {
        return super.getIApartmentFuseExemption();
    }

    public void setIApartmentFuseExemption(String val) {
        super.setIApartmentFuseExemption(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIReadingMonth() {
        return super.getIReadingMonth();
    }

    public void setIReadingMonth(String val) {
        super.setIReadingMonth(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIEanCountryCode() {
        return super.getIEanCountryCode();
    }

    public void setIEanCountryCode(String val) {
        super.setIEanCountryCode(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIEanIndustryCode() {
        return super.getIEanIndustryCode();
    }

    public void setIEanIndustryCode(String val) {
        super.setIEanIndustryCode(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIEanCompanyCode() {
        return super.getIEanCompanyCode();
    }

    public void setIEanCompanyCode(String val) {
        super.setIEanCompanyCode(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIEanInstallationId() {
        return super.getIEanInstallationId();
    }

    public void setIEanInstallationId(String val) {
        super.setIEanInstallationId(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIEanLabel() {
        return super.getIEanLabel();
    }

    public void setIEanLabel(String val) {
        super.setIEanLabel(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIAmmStatus() {
        return super.getIAmmStatus();
    }

    public void setIAmmStatus(String val) {
        super.setIAmmStatus(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIExcludedUpdateCaseId() {
        return super.getIExcludedUpdateCaseId();
    }

    public void setIExcludedUpdateCaseId(String val) {
        super.setIExcludedUpdateCaseId(val);
        makeXDirty();
        dataHolder = null;
    }

    public boolean getIIgnoreEdielCallOnUpdate() {
        return super.getIIgnoreEdielCallOnUpdate();
    }

    public void setIIgnoreEdielCallOnUpdate(boolean val) {
        super.setIIgnoreEdielCallOnUpdate(val);
        makeXDirty();
        dataHolder = null;
    }

    public boolean getIDontSendToCAB() {
        return super.getIDontSendToCAB();
    }

    public void setIDontSendToCAB(boolean val) {
        super.setIDontSendToCAB(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getISubStationId() {
        return super.getISubStationId();
    }

    public void setISubStationId(String val) {
        super.setISubStationId(val);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * The substation positions are primitive ints, so they cannot be null in either the bean or
     * the snapshot.
     */
    public int getISubStationXPosition() {
        return super.getISubStationXPosition();
    }

    public void setISubStationXPosition(int val) {
        super.setISubStationXPosition(val);
        makeXDirty();
        dataHolder = null;
    }

    public int getISubStationYPosition() {
        return super.getISubStationYPosition();
    }

    public void setISubStationYPosition(int val) {
        super.setISubStationYPosition(val);
        makeXDirty();
        dataHolder = null;
    }

    public boolean getIExtranet() {
        return super.getIExtranet();
    }

    public void setIExtranet(boolean val) {
        super.setIExtranet(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIActivateLocalIFace() {
        return super.getIActivateLocalIFace();
    }

    public void setIActivateLocalIFace(String val) {
        super.setIActivateLocalIFace(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getICustomerLocalIFace() {
        return super.getICustomerLocalIFace();
    }

    public void setICustomerLocalIFace(String val) {
        super.setICustomerLocalIFace(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIInvoiceFromDate() {
        return super.getIInvoiceFromDate();
    }

    public void setIInvoiceFromDate(String val) {
        super.setIInvoiceFromDate(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIInvoiceToDate() {
        return super.getIInvoiceToDate();
    }

    public void setIInvoiceToDate(String val) {
        super.setIInvoiceToDate(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIInvoicePeriod() {
        return super.getIInvoicePeriod();
    }

    public void setIInvoicePeriod(String val) {
        super.setIInvoicePeriod(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIInvoiceFee() {
        return super.getIInvoiceFee();
    }

    /**
     * The fee is a String like the invoice dates and period, passed through without conversion.
     */
    public void setIInvoiceFee(String val) {
        super.setIInvoiceFee(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIInstallationType() {
        return super.getIInstallationType();
    }

    public void setIInstallationType(String val) {
        super.setIInstallationType(val);
        makeXDirty();
        dataHolder = null;
    }

    public String getIInstallationSubType() {
        return super.getIInstallationSubType();
    }

    public void setIInstallationSubType(String val) {
        super.setIInstallationSubType(val);
        makeXDirty();
        dataHolder = null;
    }

    public boolean isOfficialAddress() {
        return super.isOfficialAddress();
    }

    /**
     * Follows the same dirty-and-invalidate steps as the get-style setters; only the naming
     * differs.
     */
    public void setOfficialAddress(boolean officialAddress) {
        super.setOfficialAddress(officialAddress);
        makeXDirty();
        dataHolder = null;
    }

    public boolean isUnclearLocation() {
        return super.isUnclearLocation();
    }

    public void setUnclearLocation(boolean unclearLocation) {
        super.setUnclearLocation(unclearLocation);
        makeXDirty();
        dataHolder = null;
    }

    public boolean isNoraInstallation() {
        return super.isNoraInstallation();
    }

    /**
     * setData copies this flag between the overload protection fields and the leasehold field,
     * through this override.
     */
    public void setNoraInstallation(boolean noraInstallation) {
        super.setNoraInstallation(noraInstallation);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public void setHeatedMeterPlacement(String val) {
        super.setHeatedMeterPlacement(val);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Reports whether any tracked setter has run since the last makeXClean; ejbStore relies on it
     * to decide whether to write.
     */
    public boolean isXModified() {
        return xdirty;
    }

    /**
     * Only raises the flag and leaves the snapshot alone, which is why every setter also nulls
     * dataHolder itself.
     */
    protected void makeXDirty() {
        xdirty = true;
    }

    /**
     * Called after a store, after a load, and by setData when storing is turned off; afterwards
     * isXModified returns false until the next tracked setter call.
     */
    protected void makeXClean() {
        xdirty = false;
    }

    /**
     * Starts false, so a freshly created instance reports no changes until a setter runs.
     */
    private boolean xdirty;
    /**
     * Starts true; setDataInternal is the only code here that sets it false, and it sets true
     * again after its setData call returns.
     */
    private boolean doStore = true;
    /**
     * Fixed serialization version for this class.
     */
    static final long serialVersionUID = -3865656677503977399L;
    /**
     * Lazily built snapshot returned by getData; null means it must be rebuilt from the current
     * field values. Every setter, setData, ejbLoad and ejbPassivate clear it.
     */
    private InstallationBeanData dataHolder;

    /**
     * Copies the fields of the given snapshot into this bean through its own setters, so each
     * copied field marks the bean dirty and clears the cache; the installation id and network are
     * left unchanged. A null argument fails on the first getter call, and that exception, like any
     * other, is wrapped in EJBException, which is unchecked, so callers need not declare it.
     */
    public void setData(InstallationBeanData dataHolder) {
        try {
            // The parameter shadows the field, so the getters here read from the argument, and
            // only this.dataHolder refers to the cached snapshot.
            setIInstallationIdOld(dataHolder.getIInstallationIdOld());
            setIStatus(dataHolder.getIStatus());
            setIStreet(dataHolder.getIStreet());
            setIStreetNo(dataHolder.getIStreetNo());
            setILetter(dataHolder.getILetter());
            setIStairs(dataHolder.getIStairs());
            setIEntrance(dataHolder.getIEntrance());
            setIApartmentNo(dataHolder.getIApartmentNo());
            setIObjectNo(dataHolder.getIObjectNo());
            setIPostCode(dataHolder.getIPostCode());
            setIBlock(dataHolder.getIBlock());
            setICounty(dataHolder.getICounty());
            setIMunicipality(dataHolder.getIMunicipality());
            setIParish(dataHolder.getIParish());
            setIPropertyNo(dataHolder.getIPropertyNo());
            setIPlot(dataHolder.getIPlot());
            setIServisNo(dataHolder.getIServisNo());
            setIMeterboard(dataHolder.getIMeterboard());
            setIFuse(dataHolder.getIFuse());
            setIFuseType(dataHolder.getIFuseType());
            setITerminalId(dataHolder.getITerminalId());
            setIPostAddress(dataHolder.getIPostAddress());
            setIReadingPathNo(dataHolder.getIReadingPathNo());
            setIMultiMeter(dataHolder.getIMultiMeter());
            setIDistrict(dataHolder.getIDistrict());
            setIMeterPlacement(dataHolder.getIMeterPlacement());
            setIActiveDate(dataHolder.getIActiveDate());
            setIStatusDate(dataHolder.getIStatusDate());
            setIReadingInterval(dataHolder.getIReadingInterval());
            setIReadingMethod(dataHolder.getIReadingMethod());
            setICalculationMethod(dataHolder.getICalculationMethod());
            setIReasonCode(dataHolder.getIReasonCode());
            setIMeasureMethod(dataHolder.getIMeasureMethod());
            setIThread(dataHolder.getIThread());
            setIInvoiceInfo(dataHolder.getIInvoiceInfo());
            setIHouseType(dataHolder.getIHouseType());
            setITechnicalNo(dataHolder.getITechnicalNo());
            setIScbCode(dataHolder.getIScbCode());
            setISniCode(dataHolder.getISniCode());
            setICategoryCode(dataHolder.getICategoryCode());
            setISelfReading(dataHolder.getISelfReading());
            setIKeyNo(dataHolder.getIKeyNo());
            setIVoltage(dataHolder.getIVoltage());
            setIContractNo(dataHolder.getIContractNo());
            setIPropertySpecialId(dataHolder.getIPropertySpecialId());
            setIPropertyOwnerLastName(dataHolder.getIPropertyOwnerLastName());
            setIReadingInfo(dataHolder.getIReadingInfo());
            setIPhaseNo(dataHolder.getIPhaseNo());
            setIMeterEntrance(dataHolder.getIMeterEntrance());
            setIMeterStairs(dataHolder.getIMeterStairs());
            setIMeterLetter(dataHolder.getIMeterLetter());
            setIMeterStreetNo(dataHolder.getIMeterStreetNo());
            setIMeterStreet(dataHolder.getIMeterStreet());
            setIConcessionArea(dataHolder.getIConcessionArea());
            setIHouseTypeOther(dataHolder.getIHouseTypeOther());
            setITemporary(dataHolder.getITemporary());
            setIConnectedPower(dataHolder.getIConnectedPower());
            setIConnectedPowerStartDate(dataHolder.getIConnectedPowerStartDate());
            setIReadingArea(dataHolder.getIReadingArea());
            setIWorkDistrict(dataHolder.getIWorkDistrict());
            setIGisServerId(dataHolder.getIGisServerId());
            setICategoryLevel(dataHolder.getICategoryLevel());
            setIGas(dataHolder.getIGas());
            // Boolean and int values are copied through primitive getters and setters, so no null
            // unboxing can occur on these lines.
            setIChangeInitiatedFromCAB(dataHolder.getIChangeInitiatedFromCAB());
            setIApartment(dataHolder.getIApartment());
            setIApartmentExemption(dataHolder.getIApartmentExemption());
            setIApartmentFuseExemption(dataHolder.getIApartmentFuseExemption());
            setIReadingMonth(dataHolder.getIReadingMonth());
            setIEanCountryCode(dataHolder.getIEanCountryCode());
            setIEanIndustryCode(dataHolder.getIEanIndustryCode());
            setIEanCompanyCode(dataHolder.getIEanCompanyCode());
            setIEanInstallationId(dataHolder.getIEanInstallationId());
            setIEanLabel(dataHolder.getIEanLabel());
            setIAmmStatus(dataHolder.getIAmmStatus());
            setIExcludedUpdateCaseId(dataHolder.getIExcludedUpdateCaseId());
            setIIgnoreEdielCallOnUpdate(dataHolder.getIIgnoreEdielCallOnUpdate());
            setIDontSendToCAB(dataHolder.getIDontSendToCAB());
            setISubStationId(dataHolder.getISubStationId());
            setISubStationXPosition(dataHolder.getISubStationXPosition());
            setISubStationYPosition(dataHolder.getISubStationYPosition());
            setIExtranet(dataHolder.getIExtranet());
            setIActivateLocalIFace(dataHolder.getIActivateLocalIFace());
            setICustomerLocalIFace(dataHolder.getICustomerLocalIFace());
            setIInvoiceFromDate(dataHolder.getIInvoiceFromDate());
            setIInvoiceToDate(dataHolder.getIInvoiceToDate());
            setIInvoicePeriod(dataHolder.getIInvoicePeriod());
            setIInvoiceFee(dataHolder.getIInvoiceFee());
            setIInstallationType(dataHolder.getIInstallationType());
            setIInstallationSubType(dataHolder.getIInstallationSubType());
            // The snapshot exposes these flags with is-prefixed getters, matching the bean's own
            // naming.
            setOfficialAddress(dataHolder.isOfficialAddress());
            setUnclearLocation(dataHolder.isUnclearLocation());
            // setOverloadProtectionId, setOverloadProtectionFuse, setOverloadProtectionPhase,
            // setILeasehold and setISection are not overridden in this class, so they resolve to
            // the inherited setters; the bean is still dirty at this point because earlier setters
            // in this method already set xdirty.
            setOverloadProtectionId(dataHolder.getOverloadProtectionId());
            setOverloadProtectionFuse(dataHolder.getOverloadProtectionFuse());
            setOverloadProtectionPhase(dataHolder.getOverloadProtectionPhase());
            setNoraInstallation(dataHolder.isNoraInstallation());
            setILeasehold(dataHolder.getILeasehold());
            setISection(dataHolder.getISection());
            // The last field copied; this call goes through the override above, so it too clears
            // the cache.
            setHeatedMeterPlacement(dataHolder.getHeatedMeterPlacement());
            // Leaves the cache empty so the next getData builds a new snapshot from the copied
            // values; this. targets the field rather than the shadowing parameter.
            this.dataHolder = null;
        } catch (Exception e) {
            // A failure part way through leaves the fields copied so far in place, and the setters
            // already run have marked the bean dirty.
            throw new EJBException(e);
        }
        try {
            // With doStore true the copy is persisted at once: ejbStore sees xdirty true, calls
            // super.ejbStore and clears the flag. With doStore false only makeXClean runs, so the
            // copied values count as already matching the store, and a later ejbStore skips the
            // write unless another setter runs first.
            if (this.doStore) {
                this.ejbStore();
            } else
                this.makeXClean();
        } catch (Exception re) {
            // Store failures are wrapped the same way as copy failures.
            throw new EJBException(re);
        }
    }

    /**
     * Loads a snapshot into the bean without writing it: setData runs with doStore lowered, so it
     * ends with makeXClean instead of ejbStore.
     */
    protected void setDataInternal(InstallationBeanData dataHolder) {
        // Must come before setData, since setData reads doStore only at its end, to choose between
        // storing and cleaning.
        this.doStore = false;
        this.setData(dataHolder);
        // Restores the default so later direct setData calls store again.
        this.doStore = true;
    }

    /**
     * Returns a snapshot of all fields, building it only when none is cached. Repeated calls with
     * no setter, load or passivation between them return the same instance, so changes a caller
     * makes to it are seen by later callers until the cache is cleared. Unlike setData, it
     * includes the installation id and network.
     */
    public InstallationBeanData getData() {
        if (dataHolder == null) {
            try {
                // Filled through this class's getters, each of which returns the inherited value
                // unchanged.
                dataHolder = new InstallationBeanData();
                // The copy order follows setData's, with the id here and the network just below
                // added.
                dataHolder.setIInstallationId(getIInstallationId());
                dataHolder.setIInstallationIdOld(getIInstallationIdOld());
                dataHolder.setINetwork(getINetwork());
                dataHolder.setIStatus(getIStatus());
                dataHolder.setIStreet(getIStreet());
                dataHolder.setIStreetNo(getIStreetNo());
                dataHolder.setILetter(getILetter());
                dataHolder.setIStairs(getIStairs());
                dataHolder.setIEntrance(getIEntrance());
                dataHolder.setIApartmentNo(getIApartmentNo());
                dataHolder.setIObjectNo(getIObjectNo());
                dataHolder.setIPostCode(getIPostCode());
                dataHolder.setIBlock(getIBlock());
                dataHolder.setICounty(getICounty());
                dataHolder.setIMunicipality(getIMunicipality());
                dataHolder.setIParish(getIParish());
                dataHolder.setIPropertyNo(getIPropertyNo());
                dataHolder.setIPlot(getIPlot());
                dataHolder.setIServisNo(getIServisNo());
                dataHolder.setIMeterboard(getIMeterboard());
                dataHolder.setIFuse(getIFuse());
                dataHolder.setIFuseType(getIFuseType());
                dataHolder.setITerminalId(getITerminalId());
                dataHolder.setIPostAddress(getIPostAddress());
                dataHolder.setIReadingPathNo(getIReadingPathNo());
                dataHolder.setIMultiMeter(getIMultiMeter());
                dataHolder.setIDistrict(getIDistrict());
                dataHolder.setIMeterPlacement(getIMeterPlacement());
                dataHolder.setIActiveDate(getIActiveDate());
                dataHolder.setIStatusDate(getIStatusDate());
                dataHolder.setIReadingInterval(getIReadingInterval());
                dataHolder.setIReadingMethod(getIReadingMethod());
                dataHolder.setICalculationMethod(getICalculationMethod());
                dataHolder.setIReasonCode(getIReasonCode());
                dataHolder.setIMeasureMethod(getIMeasureMethod());
                dataHolder.setIThread(getIThread());
                dataHolder.setIInvoiceInfo(getIInvoiceInfo());
                dataHolder.setIHouseType(getIHouseType());
                dataHolder.setITechnicalNo(getITechnicalNo());
                dataHolder.setIScbCode(getIScbCode());
                dataHolder.setISniCode(getISniCode());
                dataHolder.setICategoryCode(getICategoryCode());
                dataHolder.setISelfReading(getISelfReading());
                dataHolder.setIKeyNo(getIKeyNo());
                dataHolder.setIVoltage(getIVoltage());
                dataHolder.setIContractNo(getIContractNo());
                dataHolder.setIPropertySpecialId(getIPropertySpecialId());
                dataHolder.setIPropertyOwnerLastName(getIPropertyOwnerLastName());
                dataHolder.setIReadingInfo(getIReadingInfo());
                dataHolder.setIPhaseNo(getIPhaseNo());
                dataHolder.setIMeterEntrance(getIMeterEntrance());
                dataHolder.setIMeterStairs(getIMeterStairs());
                dataHolder.setIMeterLetter(getIMeterLetter());
                dataHolder.setIMeterStreetNo(getIMeterStreetNo());
                dataHolder.setIMeterStreet(getIMeterStreet());
                dataHolder.setIConcessionArea(getIConcessionArea());
                dataHolder.setIHouseTypeOther(getIHouseTypeOther());
                dataHolder.setITemporary(getITemporary());
                dataHolder.setIConnectedPower(getIConnectedPower());
                dataHolder.setIConnectedPowerStartDate(getIConnectedPowerStartDate());
                dataHolder.setIReadingArea(getIReadingArea());
                dataHolder.setIWorkDistrict(getIWorkDistrict());
                dataHolder.setIGisServerId(getIGisServerId());
                dataHolder.setICategoryLevel(getICategoryLevel());
                dataHolder.setIGas(getIGas());
                // This boolean is read through its get-prefixed getter, like the other get-style
                // flags.
                dataHolder.setIChangeInitiatedFromCAB(getIChangeInitiatedFromCAB());
                dataHolder.setIApartment(getIApartment());
                dataHolder.setIApartmentExemption(getIApartmentExemption());
                dataHolder.setIApartmentFuseExemption(getIApartmentFuseExemption());
                dataHolder.setIReadingMonth(getIReadingMonth());
                dataHolder.setIEanCountryCode(getIEanCountryCode());
                dataHolder.setIEanIndustryCode(getIEanIndustryCode());
                dataHolder.setIEanCompanyCode(getIEanCompanyCode());
                dataHolder.setIEanInstallationId(getIEanInstallationId());
                dataHolder.setIEanLabel(getIEanLabel());
                dataHolder.setIAmmStatus(getIAmmStatus());
                dataHolder.setIExcludedUpdateCaseId(getIExcludedUpdateCaseId());
                dataHolder.setIIgnoreEdielCallOnUpdate(getIIgnoreEdielCallOnUpdate());
                dataHolder.setIDontSendToCAB(getIDontSendToCAB());
                dataHolder.setISubStationId(getISubStationId());
                dataHolder.setISubStationXPosition(getISubStationXPosition());
                dataHolder.setISubStationYPosition(getISubStationYPosition());
                dataHolder.setIExtranet(getIExtranet());
                dataHolder.setIActivateLocalIFace(getIActivateLocalIFace());
                dataHolder.setICustomerLocalIFace(getICustomerLocalIFace());
                dataHolder.setIInvoiceFromDate(getIInvoiceFromDate());
                dataHolder.setIInvoiceToDate(getIInvoiceToDate());
                dataHolder.setIInvoicePeriod(getIInvoicePeriod());
                dataHolder.setIInvoiceFee(getIInvoiceFee());
                dataHolder.setIInstallationType(getIInstallationType());
                dataHolder.setIInstallationSubType(getIInstallationSubType());
                // The is-prefixed flags map onto the snapshot's matching setters.
                dataHolder.setOfficialAddress(isOfficialAddress());
                dataHolder.setUnclearLocation(isUnclearLocation());
                // These overload protection values, and leasehold and section below, are read with
                // the inherited getters, since none are redeclared here.
                dataHolder.setOverloadProtectionId(getOverloadProtectionId());
                dataHolder.setOverloadProtectionFuse(getOverloadProtectionFuse());
                dataHolder.setOverloadProtectionPhase(getOverloadProtectionPhase());
                dataHolder.setNoraInstallation(isNoraInstallation());
                dataHolder.setILeasehold(getILeasehold());
                dataHolder.setISection(getISection());
                // Read with the inherited getter; only the setter is overridden in this class.
                dataHolder.setHeatedMeterPlacement(getHeatedMeterPlacement());
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }
        // Returns the cached instance itself, not a copy.
        return dataHolder;
    }

    /**
     * Reloads state through the superclass, then marks it clean and drops the snapshot: values
     * just read from the store need no write, and an earlier snapshot may no longer match them.
     */
    public void ejbLoad() throws javax.ejb.EJBException {
        super.ejbLoad();
        // Cleaning after super.ejbLoad, not before, means the loaded values count as unmodified
        // however the superclass fills them.
        this.makeXClean();
        dataHolder = null;
    }

    /**
     * Skips the superclass write when nothing changed since the last clean; two ejbStore calls
     * with no setter between them write at most once.
     */
    public void ejbStore() throws javax.ejb.EJBException {
        if (this.isXModified()) {
            super.ejbStore();
        }
        // Clears the flag on both paths so each batch of changes is written once; if
        // super.ejbStore throws, this line is not reached and the flag stays set.
        this.makeXClean();
    }

    /**
     * Pure delegation; the cache needs no reset here, because passivation already cleared it.
     */
    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        // The passivated instance holds no snapshot, so getData rebuilds one from the field values
        // after activation.
        dataHolder = null;
    }

    /**
     * Context handling is left entirely to the superclass; neither flag nor cache depends on it.
     */
    public void setEntityContext(EntityContext context) throws EJBException {
        super.setEntityContext(context);
    }

    /**
     * Delegates only; xdirty and the cache keep whatever values they had.
     */
    public void unsetEntityContext() throws EJBException {
        super.unsetEntityContext();
    }

    /**
     * Removal is left entirely to the superclass; the dirty flag and the cache are not reset here.
     */
    public void ejbRemove() throws EJBException, RemoveException {
        super.ejbRemove();
    }
}
