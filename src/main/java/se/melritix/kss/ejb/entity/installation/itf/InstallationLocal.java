/*
 * Local client view of one installation entity: callers in the same JVM read and change each
 * stored attribute through paired get and set methods, most carrying Strings, two carrying ints
 * and the rest booleans. Beyond single fields it offers bulk transfer of all values through an
 * InstallationBeanData holder, two overloads that update an installation's status from an id and
 * two date strings, and three lookups returning Collections. Instances come from
 * InstallationLocalHome rather than from a constructor, as for any EJBLocalObject.
 */
package se.melritix.kss.ejb.entity.installation.itf;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Each setter takes exactly one value and returns nothing, so changing several fields is several
 * calls unless setData is used to pass a whole holder.
 */
public interface InstallationLocal extends EJBLocalObject{
	/**
	 * The installation id has a setter like every other field; nothing in this interface keeps it
	 * fixed once the object exists.
	 */
	public String getIInstallationId();

    public void setIInstallationId(String value);

    /**
     * Typed as a String, so whatever it refers to is held as text, not as an EJB reference; the
     * same holds for getIActivateLocalIFace.
     */
    public String getICustomerLocalIFace();

    public void setICustomerLocalIFace(String value);

    public String getITerminalId();

    public void setITerminalId(String value);

    public String getISubStationId();

    public void setISubStationId(String value);

    public String getIThread();

    public void setIThread(String value);

    public String getIDistrict();

    public void setIDistrict(String value);

    public String getICategoryCode();

    public void setICategoryCode(String value);

    public String getIInstallationType();

    public void setIInstallationType(String value);

    public String getIInstallationSubType();

    public void setIInstallationSubType(String value);

    public String getICalculationMethod();

    public void setICalculationMethod(String value);

    public String getIMeasureMethod();

    public void setIMeasureMethod(String value);

    public String getINetwork();

    public void setINetwork(String value);

    /**
     * Voltage and connected power are Strings, so the type alone enforces no numeric form or unit
     * on them.
     */
    public String getIVoltage();

    public void setIVoltage(String value);

    public String getIConnectedPower();

    public void setIConnectedPower(String value);

    public String getIContractNo();

    public void setIContractNo(String value);

    public String getIReadingMethod();

    public void setIReadingMethod(String value);

    public String getIReadingArea();

    public void setIReadingArea(String value);

    public String getIMunicipality();

    public void setIMunicipality(String value);

    public String getIParish();

    public void setIParish(String value);

    public String getIWorkDistrict();

    public void setIWorkDistrict(String value);

    public String getILetter();

    public void setILetter(String value);

    public String getIStatus();

    public void setIStatus(String value);

    public String getICounty();

    public void setICounty(String value);

    public String getIBlock();

    public void setIBlock(String value);

    public String getIEntrance();

    public void setIEntrance(String value);

    public String getIApartment();

    public void setIApartment(String value);

    public String getIKeyNo();

    public void setIKeyNo(String value);

    public String getIConcessionArea();

    public void setIConcessionArea(String value);

    public String getIMeterboard();

    public void setIMeterboard(String value);

    public String getIMultiMeter();

    public void setIMultiMeter(String value);

    public String getIMeterPlacement();

    public void setIMeterPlacement(String value);

    public String getIMeterStreet();

    public void setIMeterStreet(String value);

    public String getIMeterStreetNo();

    public void setIMeterStreetNo(String value);

    public String getIMeterEntrance();

    public void setIMeterEntrance(String value);

    public String getIMeterLetter();

    public void setIMeterLetter(String value);

    public String getIMeterStairs();

    public void setIMeterStairs(String value);

    public String getIScbCode();

    public void setIScbCode(String value);

    public String getIServisNo();

    public void setIServisNo(String value);

    public String getITechnicalNo();

    public void setITechnicalNo(String value);

    public String getIFuseType();

    public void setIFuseType(String value);

    public String getIFuse();

    public void setIFuse(String value);

    public String getIStairs();

    public void setIStairs(String value);

    public String getIReadingInfo();

    public void setIReadingInfo(String value);

    public String getIReadingPathNo();

    public void setIReadingPathNo(String value);

    public String getIReasonCode();

    public void setIReasonCode(String value);

    public String getIStreet();

    public void setIStreet(String value);

    public String getIStreetNo();

    public void setIStreetNo(String value);

    public String getIPostAddress();

    public void setIPostAddress(String value);

    public String getIPostCode();

    public void setIPostCode(String value);

    /**
     * The sub-station positions are the only int fields; being primitives they have no null, so an
     * unset position cannot be told apart from a stored number by type alone.
     */
    public int getISubStationXPosition();

    public void setISubStationXPosition(int value);

    public int getISubStationYPosition();

    public void setISubStationYPosition(int value);

    public String getIGas();

    public void setIGas(String value);

    public String getIGisServerId();

    public void setIGisServerId(String value);

    public String getISelfReading();

    public void setISelfReading(String value);

    public String getIPlot();

    public void setIPlot(String value);

    public String getIPhaseNo();

    public void setIPhaseNo(String value);

    public String getIReadingInterval();

    public void setIReadingInterval(String value);

    public String getIReadingMonth();

    public void setIReadingMonth(String value);

    public String getIApartmentExemption();

    public void setIApartmentExemption(String value);

    public String getIApartmentNo();

    public void setIApartmentNo(String value);

    public String getICategoryLevel();

    public void setICategoryLevel(String value);

    public String getIPropertyNo();

    public void setIPropertyNo(String value);

    public String getIActivateLocalIFace();

    public void setIActivateLocalIFace(String value);

    /**
     * Takes the installation id as an explicit parameter alongside the end and open dates, all as
     * Strings whose format the signature does not fix.
     */
    public void updateInstallationStatus(String installationId, String endDate, String openDate);
    /**
     * Same parameters plus a selectForUpdate flag, for callers that need to choose that flag
     * explicitly.
     */
    public void updateInstallationStatus(String installationId, String endDate, String openDate, boolean selectForUpdate);

    public String getITemporary();

    public void setITemporary(String value);

    public String getIHouseType();

    public void setIHouseType(String value);

    public String getIEanCountryCode();

    public void setIEanCountryCode(String value);

    public String getIEanCompanyCode();

    public void setIEanCompanyCode(String value);

    public String getIEanIndustryCode();

    public void setIEanIndustryCode(String value);

    public String getIEanInstallationId();

    public void setIEanInstallationId(String value);

    public String getIEanLabel();

    public void setIEanLabel(String value);

    public String getISniCode();

    public void setISniCode(String value);

    public String getIHouseTypeOther();

    public void setIHouseTypeOther(String value);

    /**
     * Boolean accessors use mixed prefixes: isOfficialAddress and isUnclearLocation read with is,
     * while getIExtranet and the flags near the end read with get, so callers must use each name
     * exactly as declared.
     */
    public boolean isOfficialAddress();

    public void setOfficialAddress(boolean value);

    public String getIInvoicePeriod();

    public void setIInvoicePeriod(String value);

    /**
     * This date, the status date and the invoice and connected-power dates are all Strings, so
     * ordering and validity are not checked by the type.
     */
    public String getIActiveDate();

    public void setIActiveDate(String value);

    public String getIInvoiceInfo();

    public void setIInvoiceInfo(String value);

    public boolean getIExtranet();

    public void setIExtranet(boolean value);

    public String getIInvoiceFee();

    public void setIInvoiceFee(String value);

    public String getIStatusDate();

    public void setIStatusDate(String value);

    public String getIApartmentFuseExemption();

    public void setIApartmentFuseExemption(String value);

    public String getIAmmStatus();

    public void setIAmmStatus(String value);

    public String getIPropertySpecialId();

    public void setIPropertySpecialId(String value);

    public String getIPropertyOwnerLastName();

    public void setIPropertyOwnerLastName(String value);

    public String getIExcludedUpdateCaseId();

    public void setIExcludedUpdateCaseId(String value);

    /**
     * getData and setData carry every field at once through an InstallationBeanData holder, as an
     * alternative to the single-field accessors.
     */
    public InstallationBeanData getData();

    public void setData(InstallationBeanData value);

    /**
     * Kept apart from getIInstallationId, so an object can hold both a current and an old id at
     * once.
     */
    public String getIInstallationIdOld();

    public void setIInstallationIdOld(String installationIdOld);

    /**
     * Named like the home's findByData, findByIInstallationId and findByIInstallationIdOld but
     * declared here as methods on an already obtained object; each returns a raw Collection whose
     * element type is not declared, and unlike the home finders none declares FinderException.
     */
    public Collection ejbFindByData(InstallationBeanData data);
    
    public Collection ejbFindByIInstallationId(String iInstallationId);

    public Collection ejbFindByIInstallationIdOld(String iInstallationIdOld);

    public String getIInvoiceFromDate();

    public void setIInvoiceFromDate(String iInvoiceFromDate);

    public String getIInvoiceToDate();

    public void setIInvoiceToDate(String iInvoiceToDate);

    public String getIConnectedPowerStartDate();

    public void setIConnectedPowerStartDate(String iConnectedPowerStartDate);

    /**
     * Primitive boolean flags, so each is true or false with no unset state.
     */
    public boolean getIChangeInitiatedFromCAB();
    
    public void setIChangeInitiatedFromCAB(boolean iChangeInitiatedFromCAB);

    public boolean getIDontSendToCAB();
    
    public void setIDontSendToCAB(boolean iDontSendToCAB);
    
    public boolean getIIgnoreEdielCallOnUpdate();
    
    public void setIIgnoreEdielCallOnUpdate(boolean iIgnoreEdielCallOnUpdate);
    
    public boolean isUnclearLocation();
    
    public void setUnclearLocation(boolean unclearLocation);
}
