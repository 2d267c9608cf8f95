/*
 * Implements ManagementDAO without consulting any data source: every list or search query returns
 * a newly created empty Vector (or an empty Hashtable for the fuse map), the two "active" lookups
 * return a freshly constructed bean, and the string getters return an empty string. No state is
 * kept, because the setters discard their arguments, so a later getter does not reflect what was
 * set and isCABDAO reports false whatever setCabDAO received. None of the methods reads its
 * arguments or throws the declared DAOException or ConstraintException, so calls need no
 * particular order and any input, null included, yields the same result.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import se.melritix.kss.ejb.dao.management.ManagementDAO;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodeBeanData;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.district.DistrictBeanData;
import se.melritix.kss.ejb.entity.fuse.FuseBeanData;
import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodeBeanData;
import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.installationcounty.InstallationCountyBeanData;
import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodBeanData;
import se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData;
import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorBeanData;
import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.entity.network.NetworkBeanData;
import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.pricelist.PriceListBeanData;
import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.pricelistelement.PriceListElementBeanData;
import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodBeanData;
import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypeBeanData;
import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitBeanData;
import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialBeanData;
import se.melritix.kss.ejb.entity.sender.SenderBeanData;
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativeBeanData;
import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodeBeanData;
import se.melritix.kss.ejb.entity.voltage.VoltageBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;

/**
 * The class declares no fields and relies on the default constructor, so every instance behaves
 * identically and nothing a caller does changes the results of later calls.
 */
public class DummyManagementDAO implements ManagementDAO{
    /**
     * A new Vector is created on each call rather than one shared constant being returned, so a
     * caller that adds to, removes from or sorts the result cannot affect what later calls return.
     * The filter bean mmbd is not read.
     */
    public Collection getMeterManufList(MeterManufBeanData mmbd) throws DAOException {
        return new Vector();
    }

    /**
     * This is the only method here that declares ConstraintException, yet it returns without
     * looking at apcbd, so a caller's handler for that exception is not reached through this
     * class.
     */
    public Collection getAddressPostCodeList(AddressPostCodeBeanData apcbd) throws DAOException, ConstraintException {
        return new Vector();
    }

    /**
     * The country-code filter is ignored; the size of the result is 0 for any argument.
     */
    public Collection getCountryCodeList(AddressCountryCodeBeanData accbd) throws DAOException {
        return new Vector();
    }

    public Collection getTerminalManufList(TerminalManufBeanData tmbd) throws DAOException {
        return new Vector();
    }

    /**
     * The parameterless queries return the same empty result as the filtered ones, so a caller
     * iterating over the result runs zero times.
     */
    public Collection getFunctionsList() throws DAOException {
        return new Vector();
    }

    public Collection getClockFunctionsList() throws DAOException {
        return new Vector();
    }

    /**
     * Both overloads of getFunctionCounterList return an empty Vector, so passing null or an
     * unknown functionName gives the same result as a valid name.
     */
    public Collection getFunctionCounterList(String functionName) throws DAOException {
        return new Vector();
    }

    public Collection getFunctionCounterList() throws DAOException {
        return new Vector();
    }

    public Collection getCounterList() throws DAOException {
        return new Vector();
    }

    public Collection getTrafoMRFunctionsList() throws DAOException {
        return new Vector();
    }

    public Collection getClockManufList(ClockManufBeanData cmbd) throws DAOException {
        return new Vector();
    }

    public Collection getCurrentTransfManufList(CurrentTransfManufBeanData ctmbd) throws DAOException {
        return new Vector();
    }

    public Collection getVoltageTransfManufList(VoltageTransfManufBeanData vtmbd) throws DAOException {
        return new Vector();
    }

    public Collection getSenderList(SenderBeanData sbd) throws DAOException {
        return new Vector();
    }

    public Collection getConsmptPattList(ConsmptPattBeanData cpbd) throws DAOException {
        return new Vector();
    }

    /**
     * The ProductBeanData argument is not inspected, and the result is empty, just as it is for
     * getTariffList(ProductBeanData) below.
     */
    public Collection getInstCustomerTariffList(ProductBeanData ibdData) throws DAOException {
        return new Vector();
    }

    public Collection getVoltageList(VoltageBeanData voltageData) throws DAOException {
        return new Vector();
    }

    /**
     * The reading-method filter is unused, and the parameterless getReadingMethodList further down
     * also returns an empty result.
     */
    public Collection getInstallationReadingMethodList(InstallationReadingMethodBeanData installationReadingMethodData) throws DAOException {
        return new Vector();
    }

    public Collection getSpecialAddressList(PropertyDataSpecialBeanData info) throws DAOException {
        return new Vector();
    }

    public Collection getInstallationScbList(InstallationScbCodeBeanData installationScbData) throws DAOException {
        return new Vector();
    }

    public Collection getInstallationCategoryCodeList(InstallationCategoryCodeBeanData installationCategoryData) throws DAOException {
        return new Vector();
    }

    public Collection getMeterCapacityList(MeterCapacityBeanData meterCapacityData) throws DAOException {
        return new Vector();
    }

    public Collection getInstallationCountyList(InstallationCountyBeanData installationCountyData) throws DAOException {
        return new Vector();
    }

    public Collection getInstallationMunicipalityList(InstallationMunicipalityBeanData installationMunicipalityData) throws DAOException {
        return new Vector();
    }

    public Collection getInstallationParishList(InstallationParishBeanData installationParishData) throws DAOException {
        return new Vector();
    }

    public Collection getNetworkList(NetworkBeanData networkData) throws DAOException {
        return new Vector();
    }

    public Collection getInstallationConcessionAreaList(InstallationConcessionAreaBeanData InstallationConcessionAreaData) throws DAOException {
        return new Vector();
    }

    /**
     * The parameter name starts with a capital letter, as does the one above; neither is
     * referenced, so renaming either one has no effect on behaviour.
     */
    public Collection getMeasurmentCollectorList(MeasurmentCollectorBeanData MeasurmentCollectorData) throws DAOException {
        return new Vector();
    }

    public Collection getNetworkConcessionAreaList(NetworkConcessionAreaBeanData networkConcessionAreaData) throws DAOException {
        return new Vector();
    }

    public Collection getFuseList(FuseBeanData fuseData) throws DAOException {
        return new Vector();
    }

    public Collection getMeterManufCodeList(MeterManufCodeBeanData meterManufCodeData) throws DAOException {
        return new Vector();
    }

    public Collection getCurrentTransfManufCodeList(CurrentTransfManufCodeBeanData currentTransfManufCodeData) throws DAOException {
        return new Vector();
    }

    public Collection getVoltageTransfManufCodeList(VoltageTransfManufCodeBeanData voltageTransfManufCodeData) throws DAOException {
        return new Vector();
    }

    public Collection getTerminalManufCodeList(TerminalManufCodeBeanData terminalManufCodeData) throws DAOException {
        return new Vector();
    }

    public Collection getClockManufCodeList(ClockManufCodeBeanData clockManufCodeData) throws DAOException {
        return new Vector();
    }

    /**
     * A new empty Hashtable is returned, so every lookup on it yields null, which is what
     * Hashtable.get returns for an absent key, and its size is 0.
     */
    public Hashtable getFuseHash() throws DAOException {
        return new Hashtable();
    }

    public Collection getTariffList() throws DAOException {
        return new Vector();
    }

    /**
     * The search criteria in instParishData are ignored, so any search finds nothing, matching
     * getInstallationParishList.
     */
    public Collection searchInstallationParish(InstallationParishBeanData instParishData) throws DAOException {
        return new Vector();
    }

    public Collection getTariffList(ProductBeanData tariffData) throws DAOException {
        return new Vector();
    }

    /**
     * A new bean built by its no-argument constructor is returned instead of null or the argument
     * itself, so callers receive a non-null object whose fields hold only the constructor
     * defaults. The values in tariffPriceListData are not copied into it.
     */
    public TariffPriceListBeanData getActiveTariffPriceList(TariffPriceListBeanData tariffPriceListData) throws DAOException {
        return new TariffPriceListBeanData();
    }

    public Collection getPriceList() throws DAOException {
        return new Vector();
    }

    /**
     * Both getPriceList overloads return an empty Vector; the PriceListBeanData filter makes no
     * difference to the result.
     */
    public Collection getPriceList(PriceListBeanData priceList) throws DAOException {
        return new Vector();
    }

    public Collection getPriceListFixedChargeType() throws DAOException {
        return new Vector();
    }

    public Collection getPriceListNames() throws DAOException {
        return new Vector();
    }

    public Collection getPriceListParentType() throws DAOException {
        return new Vector();
    }

    public Collection getPriceListCounters() throws DAOException {
        return new Vector();
    }

    public Collection getPriceListElement(PriceListElementBeanData priceListElementData) throws DAOException {
        return new Vector();
    }

    public Collection getPriceListElementType() throws DAOException {
        return new Vector();
    }

    public Collection getPriceListElementUnit() throws DAOException {
        return new Vector();
    }

    public Collection getPriceListElementPeriod() throws DAOException {
        return new Vector();
    }

    /**
     * The overloads that take a filter bean for element type, period and unit return the same
     * empty result as their parameterless counterparts above.
     */
    public Collection getPriceListElementType(PriceListElementTypeBeanData priceListElementTypeData) throws DAOException {
        return new Vector();
    }

    public Collection getPriceListElementPeriod(PriceListElementPeriodBeanData priceListElementPeriodData) throws DAOException {
        return new Vector();
    }

    public Collection getPriceListElementUnit(PriceListElementUnitBeanData priceListElementUnitData) throws DAOException {
        return new Vector();
    }

    public Collection getPriceListNames(PriceListNamesBeanData priceListNamesData) throws DAOException {
        return new Vector();
    }

    public Collection getPriceListConcessionArea(PriceListConcessionAreaBeanData priceListConcessionAreaData) throws DAOException {
        return new Vector();
    }

    /**
     * Like getActiveTariffPriceList, this returns a fresh default-constructed bean and never null,
     * so a caller checking for null to detect "no active alternative" will always see a non-null
     * object here.
     */
    public TariffAlternativeBeanData getActiveTariffAlternative(TariffAlternativeBeanData tariffAlternativeData) throws DAOException {
        return new TariffAlternativeBeanData();
    }

    public Collection getDistrictList(DistrictBeanData districtData) throws DAOException {
        return new Vector();
    }

    /**
     * The return type is Vector rather than Collection. choosenProductGroups is not read, so an
     * empty or null array gives the same empty Vector.
     */
    public Vector getProductGroupList(String[] choosenProductGroups) throws DAOException {
        return new Vector();
    }

    public Collection getReadingMethodList() throws DAOException {
        return new Vector();
    }

    public Collection getFunctionsListBoxList() throws DAOException {
        return new Vector();
    }

    /**
     * This also returns a Vector type, and it is empty.
     */
    public Vector getGridPriceAreaList() throws DAOException {
        return new Vector();
    }

    public Collection getImportTypeList() throws DAOException {
        return new Vector();
    }

    /**
     * This returns "" even after setCustomerDBName has been called, because that setter stores
     * nothing.
     */
    public String getCustomerDBName() {
        return "";
    }

    /**
     * This reports false even after setCabDAO(true), so code that branches on isCABDAO takes its
     * non-CAB path with this class.
     */
    public boolean isCABDAO() {
        return false;
    }

    /**
     * The result is the empty string regardless of any prior configuration calls.
     */
    public String getCABViewUser() {
        return "";
    }

    /**
     * The argument is discarded. No field exists to hold it, so it cannot be read back through
     * getCustomerDBName.
     */
    public void setCustomerDBName(String dbName) {
    }

    /**
     * The flag is dropped, which leaves isCABDAO fixed at false.
     */
    public void setCabDAO(boolean cabDAO) {
    }

    /**
     * The value is discarded, so getApplication returns "" afterwards.
     */
    public void setApplication(String value) {
    }

    /**
     * The value is discarded, so getUser returns "" afterwards.
     */
    public void setUser(String value) {
    }

    /**
     * The result is the empty string whatever setApplication was given.
     */
    public String getApplication() {
        return "";
    }

    /**
     * The result is the empty string whatever setUser was given.
     */
    public String getUser() {
        return "";
    }
}
