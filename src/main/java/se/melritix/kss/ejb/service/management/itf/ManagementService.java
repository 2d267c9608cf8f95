/*
 * Declares the remote contract through which clients list, create, update-or-create and delete
 * many kinds of reference records, each kind carried by its own bean-data class. Because it
 * extends EJBObject, every call goes over RMI. Arguments and results are serialized by value, and
 * every method declares RemoteException alongside the application's ApplicationException. Most
 * kinds follow one shape: a list call takes a bean of that kind and returns a raw Collection, a
 * delete call takes a bean and returns nothing, and new or updateOrCreate calls take a bean and
 * return a bean of the same type. The interface holds no state and fixes no call order, and only a
 * returned bean reflects what the server changed.
 */
package se.melritix.kss.ejb.service.management.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodeBeanData;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.district.DistrictBeanData;
import se.melritix.kss.ejb.entity.document.DocumentVO;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.fuse.FuseBeanData;
import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodeBeanData;
import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.installationcounty.InstallationCountyBeanData;
import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodBeanData;
import se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData;
import se.melritix.kss.ejb.entity.instpostcode.InstPostCodeBeanData;
import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorBeanData;
import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.entity.network.NetworkBeanData;
import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.performerunit.PerformerUnitBeanData;
import se.melritix.kss.ejb.entity.pricelist.PriceListBeanData;
import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.pricelistelement.PriceListElementBeanData;
import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodBeanData;
import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypeBeanData;
import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitBeanData;
import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypeBeanData;
import se.melritix.kss.ejb.entity.productvalidation.ProductValidationBeanData;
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
 * Under the EJB rules for remote component interfaces, each method added here needs a matching
 * implementation on the bean class and must keep RemoteException in its throws clause. All
 * parameter and return types must be serializable for RMI.
 */
public interface ManagementService extends EJBObject
{
	//Adress
	public Collection getCountryCodeList(AddressCountryCodeBeanData addressCountryCode) throws ApplicationException, RemoteException;

	/**
	 * Nothing is returned, so a caller learns that a delete was refused only through
	 * ApplicationException, and learns of a transport failure only through RemoteException.
	 */
	public void deleteCountryCode(AddressCountryCodeBeanData addressCountryCode) throws ApplicationException, RemoteException;

	/**
	 * Takes a whole post-code bean rather than a bare key, so the caller must fill in whichever
	 * fields the server reads before making the call.
	 */
	public void deletePostCode(AddressPostCodeBeanData addressPostCode) throws ApplicationException, RemoteException;

	/**
	 * The argument is serialized to the server, so any field the server fills in appears only on
	 * the returned bean, never on the caller's own object.
	 */
	public AddressCountryCodeBeanData newAddressCountryCode(AddressCountryCodeBeanData addressCountryCode) throws ApplicationException, RemoteException;

	/**
	 * Has the same argument and return type as newAddressCountryCode. Keep the returned bean
	 * rather than the one passed in, because after the remote call they are separate copies.
	 */
	public AddressCountryCodeBeanData updateOrCreateAddressCountryCode(AddressCountryCodeBeanData addressCountryCode) throws ApplicationException, RemoteException;

	/**
	 * Like the other new calls, this returns a fresh copy; reusing the argument afterwards would
	 * miss any server-side changes.
	 */
	public AddressPostCodeBeanData newAddressPostCode(AddressPostCodeBeanData addressPostCode) throws ApplicationException, RemoteException;

	/**
	 * Takes and returns AddressPostCodeBeanData, so the result can be passed straight back into a
	 * later update or delete call.
	 */
	public AddressPostCodeBeanData updateOrCreateAddressPostCode(AddressPostCodeBeanData addressPostCode) throws ApplicationException, RemoteException;

	/**
	 * Returns a raw Collection, so the compiler does not check element types and callers cast each
	 * element themselves.
	 */
	public Collection getAddressPostCodeList(AddressPostCodeBeanData addressPostCode) throws ApplicationException, RemoteException;

	////////////////////////// Consumption Pattern //////////////////////////

	public Collection getConsmptPattList(ConsmptPattBeanData consmptPattBean) throws ApplicationException, RemoteException;

	/**
	 * Returns a bean of the type it was given; a client that ignores the result keeps only its own
	 * pre-call copy.
	 */
	public ConsmptPattBeanData newConsmptPatt(ConsmptPattBeanData consmptPattBeanData) throws ApplicationException, RemoteException;

	/**
	 * A void remote delete: an error shows up only as one of the two declared exceptions.
	 */
	public void deleteConsmptPatt(ConsmptPattBeanData consmptPattBeanData) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned bean, since the server works on a serialized copy of the one passed in.
	 */
	public ConsmptPattBeanData updateOrCreateConsmptPatt(ConsmptPattBeanData consmptPattbeanData) throws ApplicationException, RemoteException;

	///////////////////////// District /////////////////////////////////////

	public DistrictBeanData updateOrCreateDistrict(DistrictBeanData district) throws ApplicationException, RemoteException;

	/**
	 * Districts expose only this list call and updateOrCreateDistrict; no new or delete call is
	 * declared for them here.
	 */
	public Collection getDistrictList(DistrictBeanData ldistrict) throws ApplicationException, RemoteException;

	////////////////////// Installation Category Code ////////////////////////////////

	public Collection getInstallationCategoryCodeList(InstallationCategoryCodeBeanData installationCategoryCode) throws ApplicationException, RemoteException;

	/**
	 * Void delete taking the full category-code bean; an error arrives only as an exception.
	 */
	public void deleteInstallationCategoryCode(InstallationCategoryCodeBeanData installationCategoryCode) throws ApplicationException, RemoteException;

	/**
	 * No separate new call is declared for category codes, so this is the only create-style call
	 * for this type.
	 */
	public InstallationCategoryCodeBeanData updateOrCreateInstallationCategoryCode(InstallationCategoryCodeBeanData installationCategoryCode) throws ApplicationException, RemoteException;

	///////////////////////////// HelpDocument ///////////////////////////////////////////

	public String saveHelpDocument(DocumentVO parameters) throws ApplicationException, RemoteException;

	/**
	 * Takes no argument and returns a String, so any value it yields is produced entirely on the
	 * server side; saveHelpDocument also returns a String.
	 */
	public String getHelpDocumentId() throws ApplicationException, RemoteException;

	///////////////////////////// Installation Concession Area ///////////////////////////

	public Collection getInstallationConcessionAreaList(InstallationConcessionAreaBeanData installationConcessionArea) throws ApplicationException, RemoteException;

	/**
	 * Void delete for concession areas; this group also has no new call, only list, delete and
	 * updateOrCreate.
	 */
	public void deleteInstallationConcessionArea(InstallationConcessionAreaBeanData installationConcessionArea) throws ApplicationException, RemoteException;

	/**
	 * The returned bean is the server's copy and is the one to keep.
	 */
	public InstallationConcessionAreaBeanData updateOrCreateInstallationConcessionArea(InstallationConcessionAreaBeanData installationConcessionArea) throws ApplicationException, RemoteException;

	//////////////////////// Installation County //////////////////////////////////////////

	public Collection getInstallationCountyList(InstallationCountyBeanData installationCounty) throws ApplicationException, RemoteException;

	/**
	 * Same delete shape as the other installation lookups: takes the bean and returns nothing.
	 */
	public void deleteInstallationCounty(InstallationCountyBeanData installationCounty) throws ApplicationException, RemoteException;

	/**
	 * Returns InstallationCountyBeanData; without a new call, this is the only create-style entry
	 * point for counties.
	 */
	public InstallationCountyBeanData updateOrCreateInstallationCounty(InstallationCountyBeanData installationCounty) throws ApplicationException, RemoteException;

	///////////////////////// Installation Municipality ///////////////////////////////////////

	public Collection getInstallationMunicipalityList(InstallationMunicipalityBeanData installationMunicipality) throws ApplicationException, RemoteException;

	/**
	 * Void delete for municipalities, taking the whole bean.
	 */
	public void deleteInstallationMunicipality(InstallationMunicipalityBeanData installationMunicipality) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned bean; the argument is a separate, serialized copy.
	 */
	public InstallationMunicipalityBeanData updateOrCreateInstallationMunicipality(InstallationMunicipalityBeanData installationMunicipality) throws ApplicationException, RemoteException;

	//////////////////////////// Installation Parish /////////////////////////////////////////

	public Collection getInstallationParishList(InstallationParishBeanData installationParish) throws ApplicationException, RemoteException;

	/**
	 * Void delete for parishes.
	 */
	public void deleteInstallationParish(InstallationParishBeanData installationParish) throws ApplicationException, RemoteException;

	/**
	 * Only create-style call for parishes; the result replaces the caller's copy.
	 */
	public InstallationParishBeanData updateOrCreateInstallationParish(InstallationParishBeanData installationParish) throws ApplicationException, RemoteException;

	/////////////////////////// Installation Reading Method ///////////////////////////////////

	public InstallationReadingMethodBeanData newInstallationReadingMethod(InstallationReadingMethodBeanData installationReadingMethod) throws ApplicationException, RemoteException;

	/**
	 * Takes a filter bean, whereas getReadingMethodList further down takes no argument at all; the
	 * two are separate remote methods with separate implementations.
	 */
	public Collection getInstallationReadingMethodList(InstallationReadingMethodBeanData installationReadingMethod) throws ApplicationException, RemoteException;

	/**
	 * Void delete for reading methods.
	 */
	public void deleteInstallationReadingMethod(InstallationReadingMethodBeanData installationReadingMethod) throws ApplicationException, RemoteException;

	/**
	 * Reading methods have both newInstallationReadingMethod and this call, and both return the
	 * same bean type.
	 */
	public InstallationReadingMethodBeanData updateOrCreateInstallationReadingMethod(InstallationReadingMethodBeanData installationReadingMethod) throws ApplicationException, RemoteException;

	///////////////////////////// Installation SCB Code ////////////////////////////////////////

	public Collection getInstallationScbList(InstallationScbCodeBeanData installationScbCode) throws ApplicationException, RemoteException;

	/**
	 * Pairs with getInstallationScbList, whose name drops the word Code while taking
	 * InstallationScbCodeBeanData.
	 */
	public void deleteInstallationScbCode(InstallationScbCodeBeanData installationScbCode) throws ApplicationException, RemoteException;

	/**
	 * Returns InstallationScbCodeBeanData; there is no separate new call for this type.
	 */
	public InstallationScbCodeBeanData updateOrCreateInstallationScbCode(InstallationScbCodeBeanData installationScbCode) throws ApplicationException, RemoteException;

	/////////////////////////////// Network ////////////////////////////////////////////////

	public Collection getNetworkList(NetworkBeanData network) throws ApplicationException, RemoteException;

	/**
	 * Void delete for networks.
	 */
	public void deleteNetwork(NetworkBeanData network) throws ApplicationException, RemoteException;

	/**
	 * Only create-style call declared for networks.
	 */
	public NetworkBeanData updateOrCreateNetwork(NetworkBeanData network) throws ApplicationException, RemoteException;

	///////////////////////////// Network Concession Area //////////////////////////////////////////////////

	public Collection getNetworkConcessionAreaList(NetworkConcessionAreaBeanData networkConcessionArea) throws ApplicationException, RemoteException;

	/**
	 * Void delete for network concession areas.
	 */
	public void deleteNetworkConcessionArea(NetworkConcessionAreaBeanData networkConcessionArea) throws ApplicationException, RemoteException;

	/**
	 * Returns the server's copy of the concession area bean.
	 */
	public NetworkConcessionAreaBeanData updateOrCreateNetworkConcessionArea(NetworkConcessionAreaBeanData networkConcessionArea) throws ApplicationException, RemoteException;
	//////////////////////////////// Special Address //////////////////////////////////////////////////////

	public PropertyDataSpecialBeanData newSpecialAddress(PropertyDataSpecialBeanData propertyDataSpecial) throws ApplicationException, RemoteException;

	/**
	 * Returns a bean of the argument's type, so any outcome of the check reaches the caller only
	 * through that returned copy or an ApplicationException.
	 */
	public PropertyDataSpecialBeanData verifyBlockPlot(PropertyDataSpecialBeanData propertyDataSpecial) throws ApplicationException, RemoteException;

	/**
	 * Raw Collection of special-address results, filtered by the bean passed in.
	 */
	public Collection getSpecialAddressList(PropertyDataSpecialBeanData propertyDataSpecial) throws ApplicationException, RemoteException;

	/**
	 * No delete is declared for special addresses, only new, verify, list and this call.
	 */
	public PropertyDataSpecialBeanData updateOrCreateSpecialAddress(PropertyDataSpecialBeanData propertyDataSpecial) throws ApplicationException, RemoteException;

	////////////////////////////////////////// Term  ///////////////////////////////////////////////////////////////////

	public Collection getVoltageList(VoltageBeanData voltage) throws ApplicationException, RemoteException;

	/**
	 * Void delete for voltages.
	 */
	public void deleteVoltage(VoltageBeanData voltage) throws ApplicationException, RemoteException;

	/**
	 * Voltages have both a new call and updateOrCreateVoltage.
	 */
	public VoltageBeanData newVoltage(VoltageBeanData voltage) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned bean, not the argument.
	 */
	public VoltageBeanData updateOrCreateVoltage(VoltageBeanData voltage) throws ApplicationException, RemoteException;

	/**
	 * Returns a raw Collection filtered by a FuseBeanData, whereas getFuseHash returns a Hashtable
	 * and takes no filter.
	 */
	public Collection getFuseList(FuseBeanData fuseBeanData) throws ApplicationException, RemoteException;

	/**
	 * Void delete for fuses.
	 */
	public void deleteFuse(FuseBeanData fuse) throws ApplicationException, RemoteException;

	/**
	 * Returns a fresh FuseBeanData copy from the server.
	 */
	public FuseBeanData newFuse(FuseBeanData fuse) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned bean after the call.
	 */
	public FuseBeanData updateOrCreateFuse(FuseBeanData fuse) throws ApplicationException, RemoteException;

	/**
	 * Takes no filter, unlike most list calls here, so the result is whatever the server chooses
	 * to return in full.
	 */
	public Collection getCounterList() throws ApplicationException, RemoteException;

	/**
	 * Counters have no new call; this is their only create-style entry.
	 */
	public CountersBeanData updateOrCreateCounters(CountersBeanData counters) throws ApplicationException, RemoteException;

	/**
	 * Another no-argument list call returning a raw Collection, kept separate from getCounterList.
	 */
	public Collection getPriceListCounters() throws ApplicationException, RemoteException;

	/**
	 * Void delete for counters.
	 */
	public void deleteCounters(CountersBeanData counters) throws ApplicationException, RemoteException;

	/**
	 * No-argument list call; like getTrafoMRFunctionsList, getFunctionsList and
	 * getFunctionsListBoxList, it takes no filter and returns a raw Collection.
	 */
	public Collection getClockFunctionsList() throws ApplicationException, RemoteException;

	/**
	 * A separate remote method from getClockFunctionsList, with no filter parameter.
	 */
	public Collection getTrafoMRFunctionsList() throws ApplicationException, RemoteException;

	/**
	 * Unfiltered list; the caller casts the elements.
	 */
	public Collection getFunctionsList() throws ApplicationException, RemoteException;

	/**
	 * Returns a fresh FunctionsBeanData copy.
	 */
	public FunctionsBeanData newFunctions(FunctionsBeanData functions) throws ApplicationException, RemoteException;

	/**
	 * The returned bean replaces the caller's copy.
	 */
	public FunctionsBeanData updateOrCreateFunctions(FunctionsBeanData functions) throws ApplicationException, RemoteException;

	/**
	 * A fourth no-argument list call over functions, separate from getFunctionsList.
	 */
	public Collection getFunctionsListBoxList() throws ApplicationException, RemoteException;

	/**
	 * Void delete for functions.
	 */
	public void deleteFunctions(FunctionsBeanData functions) throws ApplicationException, RemoteException;

	/**
	 * Raw Collection filtered by a MeterCapacityBeanData.
	 */
	public Collection getMeterCapacityList(MeterCapacityBeanData meterCapacity) throws ApplicationException, RemoteException;

	/**
	 * Void delete for meter capacities.
	 */
	public void deleteMeterCapacity(MeterCapacityBeanData meterCapacity) throws ApplicationException, RemoteException;

	/**
	 * No new call exists for meter capacity, so this is its only create-style call.
	 */
	public MeterCapacityBeanData updateOrCreateMeterCapacity(MeterCapacityBeanData meterCapacity) throws ApplicationException, RemoteException;

	/**
	 * Clock manufacturers use two bean types, a code bean and a manufacturer bean, each with its
	 * own list, update and delete calls.
	 */
	public Collection getClockManufCodeList(ClockManufCodeBeanData clockManufCode) throws ApplicationException, RemoteException;

	/**
	 * Lists manufacturer beans, as opposed to the code beans listed by getClockManufCodeList.
	 */
	public Collection getClockManufList(ClockManufBeanData clockManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * Only create-style call for the code type; newClockManuf covers the manufacturer type alone.
	 */
	public ClockManufCodeBeanData updateOrCreateClockManufCode(ClockManufCodeBeanData clockManufCode) throws ApplicationException, RemoteException;

	/**
	 * Returns the server's copy of the manufacturer bean.
	 */
	public ClockManufBeanData updateOrCreateClockManuf(ClockManufBeanData clockManuf) throws ApplicationException, RemoteException;

	/**
	 * Void delete for the code type.
	 */
	public void deleteClockManufCode(ClockManufCodeBeanData clockManufCode) throws ApplicationException, RemoteException;

	/**
	 * Void delete for the manufacturer type.
	 */
	public void deleteClockManuf(ClockManufBeanData clockManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * A new call exists only for the manufacturer type, not for the code type.
	 */
	public ClockManufBeanData newClockManuf(ClockManufBeanData clockManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * Current-transformer manufacturers mirror the clock-manufacturer set: a code bean and a
	 * manufacturer bean.
	 */
	public Collection getCurrentTransfManufCodeList(CurrentTransfManufCodeBeanData currentTransfManufCode) throws ApplicationException, RemoteException;

	/**
	 * Lists manufacturer beans.
	 */
	public Collection getCurrentTransfManufList(CurrentTransfManufBeanData currentTransfManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * Only create-style call for the code type.
	 */
	public CurrentTransfManufCodeBeanData updateOrCreateCurrentTransfManufCode(CurrentTransfManufCodeBeanData currentTransfManufCode) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned bean.
	 */
	public CurrentTransfManufBeanData updateOrCreateCurrentTransfManuf(CurrentTransfManufBeanData currentTransfManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * Void delete for the code type.
	 */
	public void deleteCurrentTransfManufCode(CurrentTransfManufCodeBeanData currentTransfManufCode) throws ApplicationException, RemoteException;

	/**
	 * Void delete for the manufacturer type.
	 */
	public void deleteCurrentTransfManuf(CurrentTransfManufBeanData currentTransfManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * Returns a fresh manufacturer bean.
	 */
	public CurrentTransfManufBeanData newCurrentTransfManuf(CurrentTransfManufBeanData currentTransfManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * Voltage-transformer manufacturers repeat the same two-type layout.
	 */
	public Collection getVoltageTransfManufCodeList(VoltageTransfManufCodeBeanData voltageTransfManufCode) throws ApplicationException, RemoteException;

	/**
	 * Lists manufacturer beans.
	 */
	public Collection getVoltageTransfManufList(VoltageTransfManufBeanData voltageTransfManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * Only create-style call for the code type.
	 */
	public VoltageTransfManufCodeBeanData updateOrCreateVoltageTransfManufCode(VoltageTransfManufCodeBeanData voltageTransfManufCode) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned bean.
	 */
	public VoltageTransfManufBeanData updateOrCreateVoltageTransfManuf(VoltageTransfManufBeanData voltageTransfManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * Void delete for the code type.
	 */
	public void deleteVoltageTransfManufCode(VoltageTransfManufCodeBeanData voltageTransfManufCode) throws ApplicationException, RemoteException;

	/**
	 * Void delete for the manufacturer type.
	 */
	public void deleteVoltageTransfManuf(VoltageTransfManufBeanData voltageTransfManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * New call for the manufacturer type only.
	 */
	public VoltageTransfManufBeanData newVoltageTransfManuf(VoltageTransfManufBeanData voltageTransfManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * Meter manufacturers follow the same code-and-manufacturer layout.
	 */
	public void deleteMeterManufCode(MeterManufCodeBeanData meterManufCode) throws ApplicationException, RemoteException;

	/**
	 * Void delete for the manufacturer type.
	 */
	public void deleteMeterManuf(MeterManufBeanData meterManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * Only create-style call for the code type.
	 */
	public MeterManufCodeBeanData updateOrCreateMeterManufCode(MeterManufCodeBeanData meterManufCode) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned bean.
	 */
	public MeterManufBeanData updateOrCreateMeterManuf(MeterManufBeanData meterManuf) throws ApplicationException, RemoteException;

	/**
	 * Lists code beans.
	 */
	public Collection getMeterManufCodeList(MeterManufCodeBeanData meterManufCode) throws ApplicationException, RemoteException;

	/**
	 * Lists manufacturer beans.
	 */
	public Collection getMeterManufList(MeterManufBeanData meterManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * Returns a fresh manufacturer bean.
	 */
	public MeterManufBeanData newMeterManuf(MeterManufBeanData meterManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * Terminal manufacturers use the same two types.
	 */
	public void deleteTerminalManufCode(TerminalManufCodeBeanData terminalManufCode) throws ApplicationException, RemoteException;

	/**
	 * Void delete for the manufacturer type.
	 */
	public void deleteTerminalManuf(TerminalManufBeanData terminalManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * Lists code beans.
	 */
	public Collection getTerminalManufCodeList(TerminalManufCodeBeanData terminalManufCode) throws ApplicationException, RemoteException;

	/**
	 * Lists manufacturer beans.
	 */
	public Collection getTerminalManufList(TerminalManufBeanData terminalManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * Only create-style call for the code type.
	 */
	public TerminalManufCodeBeanData updateOrCreateTerminalManufCode(TerminalManufCodeBeanData terminalManufCode) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned bean.
	 */
	public TerminalManufBeanData updateOrCreateTerminalManuf(TerminalManufBeanData terminalManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * Unlike the list calls, this returns a single TerminalManufBeanData rather than a Collection.
	 */
	public TerminalManufBeanData getTerminalManufTypeByCodeAndName(TerminalManufBeanData terminalManufBeanData) throws ApplicationException, RemoteException;

	/**
	 * Returns a fresh terminal manufacturer bean.
	 */
	public TerminalManufBeanData newTerminalManuf(TerminalManufBeanData terminalManufBeanData) throws ApplicationException, RemoteException;

	/////////////////////////////////////// Tariff /////////////////////////////////////////////////////////////////

	public Collection getTariffList(ProductBeanData tariffBeanData) throws ApplicationException, RemoteException;

	/**
	 * Overloads the filtered getTariffList. Overloads are chosen at compile time, so
	 * getTariffList(null) resolves to the ProductBeanData version, not this one.
	 */
	public Collection getTariffList() throws ApplicationException, RemoteException;

	/**
	 * Gets the specific tariff.
	 */
	public ProductBeanData getTariff(ProductBeanData tariffBeanData) throws ApplicationException, RemoteException;

	/**
	 * Tariffs are carried as ProductBeanData; this delete returns nothing.
	 */
	public void deleteTariff(ProductBeanData tariffBeanData) throws ApplicationException, RemoteException;

	/**
	 * Returns a fresh ProductBeanData copy.
	 */
	public ProductBeanData newTariff(ProductBeanData tariffBeanData) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned bean.
	 */
	public ProductBeanData updateOrCreateTariff(ProductBeanData tariffBeanData) throws ApplicationException, RemoteException;

	/**
	 * Keyed by a plain String instead of a bean, and returns a Collection rather than one
	 * ProductCaseTypeBeanData.
	 */
	public Collection viewProductCaseType(String id) throws ApplicationException, RemoteException;

	/**
	 * Takes a bean, while the matching remove call takes only a String.
	 */
	public ProductCaseTypeBeanData updateOrCreateProductCaseType(ProductCaseTypeBeanData productCaseType) throws ApplicationException, RemoteException;

	/**
	 * Void remove keyed by a String.
	 */
	public void removeProductCaseType(String id) throws ApplicationException, RemoteException;

	/**
	 * The same bean-in, String-remove pattern as the product case types.
	 */
	public ProductValidationBeanData updateOrCreateProductValidation(ProductValidationBeanData productValidation) throws ApplicationException, RemoteException;

	/**
	 * Void remove keyed by a String.
	 */
	public void removeProductValidation(String id) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned TariffPriceListBeanData.
	 */
	public TariffPriceListBeanData updateOrCreateTariffPriceList(TariffPriceListBeanData tariffPriceList) throws ApplicationException, RemoteException;

	/**
	 * Void delete taking the full bean.
	 */
	public void deleteTariffPriceList(TariffPriceListBeanData tariffPriceList) throws ApplicationException, RemoteException;

	/**
	 * Both parameters have the same type, so swapping the ended and new beans still compiles;
	 * argument order is the only thing that tells them apart.
	 */
	public TariffPriceListBeanData endAndCreateTariffPriceList(TariffPriceListBeanData endedTPLBD, TariffPriceListBeanData newTPLBD) throws ApplicationException, RemoteException;

	/**
	 * Returns one bean, not a Collection, built from the bean passed in.
	 */
	public TariffPriceListBeanData getActiveTariffPriceList(TariffPriceListBeanData tariffPriceList) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned TariffAlternativeBeanData.
	 */
	public TariffAlternativeBeanData updateOrCreateAlternativeTariff(TariffAlternativeBeanData altTar) throws ApplicationException, RemoteException;

	/**
	 * Same two-parameter shape as endAndCreateTariffPriceList; both arguments are
	 * TariffAlternativeBeanData, so their order must be kept by hand.
	 */
	public TariffAlternativeBeanData endAndCreateTariffAlternative(TariffAlternativeBeanData endedTPLBD, TariffAlternativeBeanData newTPLBD) throws ApplicationException, RemoteException;

	/**
	 * Takes and returns a TariffAlternativeBeanData; the parameter name does not match its type.
	 */
	public TariffAlternativeBeanData getActiveTariffAlternative(TariffAlternativeBeanData tariffPriceList) throws ApplicationException, RemoteException;

	/**
	 * No-argument list call returning a raw Collection.
	 */
	public Collection getAvailableNetReportTariffs() throws ApplicationException, RemoteException;

	// PriceList

	public Collection getPriceListNames() throws ApplicationException, RemoteException;

	/**
	 * Overloads the no-argument getPriceListNames; passing null selects this version.
	 */
	public Collection getPriceListNames(PriceListNamesBeanData priceListName) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned bean.
	 */
	public PriceListNamesBeanData updateOrCreatePriceListNames(PriceListNamesBeanData priceListNames) throws ApplicationException, RemoteException;

	/**
	 * Void delete for price list names.
	 */
	public void deletePriceListNames(PriceListNamesBeanData priceListName) throws ApplicationException, RemoteException;

	/**
	 * Returns a Collection even though the name is singular.
	 */
	public Collection getPriceListElement(PriceListElementBeanData priceListElement) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned element bean.
	 */
	public PriceListElementBeanData updateOrCreatePriceListElement(PriceListElementBeanData priceListElement) throws ApplicationException, RemoteException;

	/**
	 * Void delete for price list elements.
	 */
	public void deletePriceListElement(PriceListElementBeanData priceListElement) throws ApplicationException, RemoteException;

	/**
	 * Takes a ProductBeanData as its filter, like the tariff calls.
	 */
	public Collection getInstCustomerTariffList(ProductBeanData productBeanData) throws ApplicationException, RemoteException;

	/**
	 * No-argument list call.
	 */
	public Collection getPriceListParentType() throws ApplicationException, RemoteException;

	/**
	 * No-argument list call.
	 */
	public Collection getPriceListFixedChargeType() throws ApplicationException, RemoteException;

	/**
	 * Overloaded by the filtered getPriceList; null selects the filtered version.
	 */
	public Collection getPriceList() throws ApplicationException, RemoteException;

	/**
	 * Filtered list returning a raw Collection.
	 */
	public Collection getPriceList(PriceListBeanData priceListBeanData) throws ApplicationException, RemoteException;

	/**
	 * Returns a single PriceListBeanData instead of a Collection.
	 */
	public PriceListBeanData getPriceListBean(PriceListBeanData priceListBeanData) throws ApplicationException, RemoteException;

	/**
	 * Overloaded by a no-argument version further down.
	 */
	public Collection getPriceListElementType(PriceListElementTypeBeanData priceListElementTypeBeanData) throws ApplicationException, RemoteException;

	/**
	 * Void delete for element types.
	 */
	public void deletePriceListElementType(PriceListElementTypeBeanData priceListElementTypeBeanData) throws ApplicationException, RemoteException;

	/**
	 * Overloaded by a no-argument version further down.
	 */
	public Collection getPriceListElementUnit(PriceListElementUnitBeanData priceListElementUnitBeanData) throws ApplicationException, RemoteException;

	/**
	 * Void delete for element units.
	 */
	public void deletePriceListElementUnit(PriceListElementUnitBeanData priceListElementUnitBeanData) throws ApplicationException, RemoteException;

	/**
	 * Overloaded by a no-argument version further down.
	 */
	public Collection getPriceListElementPeriod(PriceListElementPeriodBeanData priceListElementPeriodBeanData) throws ApplicationException, RemoteException;

	/**
	 * Void delete for element periods.
	 */
	public void deletePriceListElementPeriod(PriceListElementPeriodBeanData priceListElementPeriodBeanData) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned price list bean.
	 */
	public PriceListBeanData updateOrCreatePriceList(PriceListBeanData priceListBeanData) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned element-type bean.
	 */
	public PriceListElementTypeBeanData updateOrCreatePriceListElementType(PriceListElementTypeBeanData priceListElementTypeBeanData) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned element-unit bean.
	 */
	public PriceListElementUnitBeanData updateOrCreatePriceListElementUnit(PriceListElementUnitBeanData priceListElementUnitBeanData) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned element-period bean.
	 */
	public PriceListElementPeriodBeanData updateOrCreatePriceListElementPeriod(PriceListElementPeriodBeanData priceListElementPeriodBeanData) throws ApplicationException, RemoteException;

	/**
	 * Void delete for price lists.
	 */
	public void deletePriceList(PriceListBeanData priceListBeanData) throws ApplicationException, RemoteException;

	/**
	 * No-argument overload of the filtered period list.
	 */
	public Collection getPriceListElementPeriod() throws ApplicationException, RemoteException;

	/**
	 * No-argument overload of the filtered unit list.
	 */
	public Collection getPriceListElementUnit() throws ApplicationException, RemoteException;

	/**
	 * No-argument overload of the filtered type list.
	 */
	public Collection getPriceListElementType() throws ApplicationException, RemoteException;

	/**
	 * Raw Collection filtered by a SenderBeanData.
	 */
	public Collection getSenderList(SenderBeanData senderBeanData) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned sender bean.
	 */
	public SenderBeanData updateOrCreateSender(SenderBeanData senderBeanData) throws ApplicationException, RemoteException;

	/**
	 * Void delete for senders.
	 */
	public void deleteSender(SenderBeanData senderBeanData) throws ApplicationException, RemoteException;

	/**
	 * Senders have both new and updateOrCreate calls.
	 */
	public SenderBeanData newSender(SenderBeanData senderBeanData) throws ApplicationException, RemoteException;

	/**
	 * No-argument list call.
	 */
	public Collection getImportTypeList() throws ApplicationException, RemoteException;

	/**
	 * Raw Collection filtered by a PerformerUnitBeanData.
	 */
	public Collection getPerformerUnitList(PerformerUnitBeanData performerUnitBeanData) throws ApplicationException, RemoteException;

	/**
	 * Void delete for performer units.
	 */
	public void deletePerformerUnit(PerformerUnitBeanData performerUnitBeanData) throws ApplicationException, RemoteException;

	/**
	 * Only create-style call for performer units.
	 */
	public PerformerUnitBeanData updateOrCreatePerformerUnit(PerformerUnitBeanData performerUnitBeanData) throws ApplicationException, RemoteException;

	/**
	 * Returns a Collection even though the name is singular.
	 */
	public Collection getPriceListConcessionArea(PriceListConcessionAreaBeanData priceListConcessionAreaBeanData) throws ApplicationException, RemoteException;

	/**
	 * Void delete for price list concession areas.
	 */
	public void deletePriceListConcessionArea(PriceListConcessionAreaBeanData priceListConcessionAreaBeanData) throws ApplicationException, RemoteException;

	/**
	 * Keep the returned bean.
	 */
	public PriceListConcessionAreaBeanData updateOrCreatePriceListConcessionArea(PriceListConcessionAreaBeanData priceListConcessionArea) throws ApplicationException, RemoteException;

	/**
	 * Returns a raw Vector rather than a Collection, so callers can index into it but still cast
	 * each element.
	 */
	public Vector getGridPriceAreaList() throws ApplicationException, RemoteException;

	/**
	 * The array is serialized to the server, so changes the server makes to it never reach the
	 * caller; the signature does not exclude a null array.
	 */
	public Vector getProductGroups(String[] skip) throws ApplicationException, RemoteException;

	/**
	 * Returns a fresh FunctionCounterBeanData copy.
	 */
	public FunctionCounterBeanData newFunctionCounter(FunctionCounterBeanData functionCounter)
			throws ApplicationException, RemoteException;

	/**
	 * Keep the returned bean.
	 */
	public FunctionCounterBeanData updateOrCreateFunctionCounter(FunctionCounterBeanData functionCounter)
			throws ApplicationException, RemoteException;

	/**
	 * Void delete for function counters.
	 */
	public void deleteFunctionCounter(FunctionCounterBeanData functionCounter)
			throws ApplicationException, RemoteException;

	/**
	 * Overloaded by the String version below; a null literal argument resolves to that one.
	 */
	public Collection getFunctionCounterList()
			throws ApplicationException, RemoteException;

	/**
	 * Filters by a plain String instead of a bean.
	 */
	public Collection getFunctionCounterList(String searchPatt)
			throws ApplicationException, RemoteException;

	/**
	 * A Hashtable rejects null keys and values, so the returned table holds no null entries.
	 */
	public Hashtable getFuseHash()
			throws ApplicationException, RemoteException;

	/**
	 * No-argument list call, separate from getInstallationReadingMethodList.
	 */
	public Collection getReadingMethodList()
			throws ApplicationException, RemoteException;

	/**
	 * Unlike the other new calls, this returns void, so the caller gets no copy of anything the
	 * server sets on the bean.
	 */
	public void newInstPostCode(InstPostCodeBeanData instPostCode)
			throws ApplicationException, RemoteException;

	/**
	 * Raw Collection filtered by a MeasurmentCollectorBeanData.
	 */
	public Collection getMeasurmentCollectorList(MeasurmentCollectorBeanData meascol)
			throws ApplicationException, RemoteException;

	/**
	 * Void delete for measurement collectors.
	 */
	public void deleteMeasurmentCollector(MeasurmentCollectorBeanData meascol)
			throws ApplicationException, RemoteException;

	/**
	 * Keep the returned bean.
	 */
	public MeasurmentCollectorBeanData updateOrCreateMeasurmentCollector(MeasurmentCollectorBeanData meascol)
			throws ApplicationException, RemoteException;
}
