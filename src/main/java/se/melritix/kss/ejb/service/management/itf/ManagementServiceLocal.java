/*
 * Declares the local, same-JVM view of a service that maintains reference and tariff records, with
 * one BeanData class per kind of record. Most kinds get a family of operations: delete, a filtered
 * list lookup, and update-or-create, and some also get a new-record call. Because it extends
 * EJBLocalObject, no method declares RemoteException, and every failure reaches the caller as
 * ApplicationException. Lookups return the raw types Collection, Vector or Hashtable, so callers
 * cast each element themselves. Two end-and-create methods take an ending record and a new record
 * of the same type and return a single record.
 */
package se.melritix.kss.ejb.service.management.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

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
 * Methods are grouped by verb and sorted largely alphabetically within each group, so the
 * operations for one record kind are spread across the delete, get, new and updateOrCreate
 * sections. Each method declared here must have a matching implementation in the bean class the
 * container binds to this view, or deployment of that bean fails.
 */
public interface ManagementServiceLocal extends EJBLocalObject {
	/**
	 * Each delete method returns nothing, so the caller learns of a problem only through
	 * ApplicationException. The argument is the only input, so it must carry whatever fields the
	 * implementation uses to pick the record to remove.
	 */
	public void deleteClockManuf(ClockManufBeanData clockManufBeanData)
			throws ApplicationException;

	public void deleteClockManufCode(
			ClockManufCodeBeanData clockManufCodeBeanData)
			throws ApplicationException;

	public void deleteConsmptPatt(ConsmptPattBeanData consmptPattBeanData)
			throws ApplicationException;

	public void deleteCounters(CountersBeanData countersBeanData)
			throws ApplicationException;

	/**
	 * The name says CountryCode, but the parameter type is AddressCountryCodeBeanData. It is the
	 * same type used by getCountryCodeList, newAddressCountryCode and
	 * updateOrCreateAddressCountryCode, so search for both spellings when changing this record
	 * kind.
	 */
	public void deleteCountryCode(
			AddressCountryCodeBeanData addressCountryCodeBeanData)
			throws ApplicationException;

	public void deleteCurrentTransfManuf(
			CurrentTransfManufBeanData currentTransfManufBeanData)
			throws ApplicationException;

	public void deleteCurrentTransfManufCode(
			CurrentTransfManufCodeBeanData currentTransfManufCodeBeanData)
			throws ApplicationException;

	public void deleteFunctionCounter(
			FunctionCounterBeanData functionCounterBeanData)
			throws ApplicationException;

	public void deleteFunctions(FunctionsBeanData functionsBeanData)
			throws ApplicationException;

	public void deleteFuse(FuseBeanData fuseBeanData)
			throws ApplicationException;

	public void deleteInstallationCategoryCode(
			InstallationCategoryCodeBeanData installationCategoryCodeBeanData)
			throws ApplicationException;

	public void deleteInstallationConcessionArea(
			InstallationConcessionAreaBeanData installationConcessionAreaBeanData)
			throws ApplicationException;

	public void deleteInstallationCounty(
			InstallationCountyBeanData installationCountyBeanData)
			throws ApplicationException;

	public void deleteInstallationMunicipality(
			InstallationMunicipalityBeanData installationMunicipalityBeanData)
			throws ApplicationException;

	public void deleteInstallationParish(
			InstallationParishBeanData installationParishBeanData)
			throws ApplicationException;

	public void deleteInstallationReadingMethod(
			InstallationReadingMethodBeanData installationReadingMethodBeanData)
			throws ApplicationException;

	public void deleteInstallationScbCode(
			InstallationScbCodeBeanData installationScbCodeBeanData)
			throws ApplicationException;

	public void deleteMeasurmentCollector(
			MeasurmentCollectorBeanData measurmentCollectorBeanData)
			throws ApplicationException;

	public void deleteMeterCapacity(
			MeterCapacityBeanData meterCapacityBeanData)
			throws ApplicationException;

	public void deleteMeterManuf(MeterManufBeanData meterManufBeanData)
			throws ApplicationException;

	public void deleteMeterManufCode(
			MeterManufCodeBeanData meterManufCodeBeanData)
			throws ApplicationException;

	public void deleteNetwork(NetworkBeanData networkBeanData)
			throws ApplicationException;

	public void deleteNetworkConcessionArea(
			NetworkConcessionAreaBeanData networkConcessionAreaBeanData)
			throws ApplicationException;

	public void deletePerformerUnit(PerformerUnitBeanData performerUnitBeanData)
			throws ApplicationException;

	/**
	 * The name says PostCode, but the parameter is AddressPostCodeBeanData, shared with
	 * getAddressPostCodeList, newAddressPostCode and updateOrCreateAddressPostCode.
	 * InstPostCodeBeanData, used by newInstPostCode, is a separate type and is not accepted here.
	 */
	public void deletePostCode(AddressPostCodeBeanData addressPostCodeBeanData)
			throws ApplicationException;

	public void deletePriceList(PriceListBeanData priceListBeanData)
			throws ApplicationException;

	public void deletePriceListConcessionArea(
			PriceListConcessionAreaBeanData priceListConcessionAreaBeanData)
			throws ApplicationException;

	public void deletePriceListElement(
			PriceListElementBeanData priceListElementBeanData)
			throws ApplicationException;

	public void deletePriceListElementPeriod(
			PriceListElementPeriodBeanData priceListElementPeriodBeanData)
			throws ApplicationException;

	public void deletePriceListElementType(
			PriceListElementTypeBeanData priceListElementTypeBeanData)
			throws ApplicationException;

	public void deletePriceListElementUnit(
			PriceListElementUnitBeanData priceListElementUnitBeanData)
			throws ApplicationException;

	public void deletePriceListNames(PriceListNamesBeanData priceListNamesBeanData)
			throws ApplicationException;

	public void deleteSender(SenderBeanData senderBeanData)
			throws ApplicationException;

	/**
	 * Tariff operations use ProductBeanData rather than a tariff-specific class. The same type
	 * flows through getTariff, getTariffList, getInstCustomerTariffList, newTariff and
	 * updateOrCreateTariff, so a field added to ProductBeanData is visible to every one of them.
	 */
	public void deleteTariff(ProductBeanData productBeanData)
			throws ApplicationException;

	/**
	 * Uses the same TariffPriceListBeanData type as getActiveTariffPriceList,
	 * endAndCreateTariffPriceList and updateOrCreateTariffPriceList, so a bean returned by any of
	 * those can be passed straight back here.
	 */
	public void deleteTariffPriceList(
			TariffPriceListBeanData tariffPriceListBeanData)
			throws ApplicationException;

	public void deleteTerminalManuf(TerminalManufBeanData terminalManufBeanData)
			throws ApplicationException;

	public void deleteTerminalManufCode(
			TerminalManufCodeBeanData terminalManufCodeBeanData)
			throws ApplicationException;

	public void deleteVoltage(VoltageBeanData voltageBeanData)
			throws ApplicationException;

	public void deleteVoltageTransfManuf(
			VoltageTransfManufBeanData voltageTransfManufBeanData)
			throws ApplicationException;

	public void deleteVoltageTransfManufCode(
			VoltageTransfManufCodeBeanData voltageTransfManufCodeBeanData)
			throws ApplicationException;

	/**
	 * Both parameters have the same type, so swapping the ending record and the new record still
	 * compiles; only the parameter order tells the implementation which is which. One
	 * TariffAlternativeBeanData comes back, not a pair, so a caller that needs the other record
	 * must fetch it separately.
	 */
	public TariffAlternativeBeanData endAndCreateTariffAlternative(
			TariffAlternativeBeanData endingTariffAlternativeBeanData,
			TariffAlternativeBeanData newTariffAlternativeBeanData)
			throws ApplicationException;

	/**
	 * Has the same two-argument shape as endAndCreateTariffAlternative: the ending price-list
	 * record comes first and the new one second. The compiler cannot catch the arguments being
	 * reversed, because both are TariffPriceListBeanData.
	 */
	public TariffPriceListBeanData endAndCreateTariffPriceList(
			TariffPriceListBeanData endingTariffPriceListBeanData,
			TariffPriceListBeanData newTariffPriceListBeanData)
			throws ApplicationException;

	/**
	 * Returns a single bean rather than a Collection, so the argument works as a selector that
	 * narrows the result to one record. The signature does not say what happens when no record, or
	 * more than one, matches.
	 */
	public TariffAlternativeBeanData getActiveTariffAlternative(
			TariffAlternativeBeanData tariffAlternativeBeanData)
			throws ApplicationException;

	/**
	 * Single-record counterpart of the tariff price list lookups; the argument's fields select the
	 * record, and the result has the same type, so it can be passed on to
	 * endAndCreateTariffPriceList.
	 */
	public TariffPriceListBeanData getActiveTariffPriceList(
			TariffPriceListBeanData tariffPriceListBeanData)
			throws ApplicationException;

	/**
	 * Filtered list lookups take a bean of the record's own type as a template and return a raw
	 * Collection. Callers must cast each element, and nothing in the signature fixes which fields
	 * of the template are matched.
	 */
	public Collection getAddressPostCodeList(
			AddressPostCodeBeanData addressPostCodeBeanData)
			throws ApplicationException;

	/**
	 * No-argument lookups have no filter input, so whatever narrowing they apply is fixed inside
	 * the implementation, and callers cannot change it.
	 */
	public Collection getAvailableNetReportTariffs()
			throws ApplicationException;

	public Collection getClockFunctionsList() throws ApplicationException;

	public Collection getClockManufCodeList(
			ClockManufCodeBeanData clockManufCodeBeanData)
			throws ApplicationException;

	public Collection getClockManufList(ClockManufBeanData clockManufBeanData)
			throws ApplicationException;

	public Collection getConsmptPattList(ConsmptPattBeanData consmptPattBeanData)
			throws ApplicationException;

	/**
	 * Returns a raw Collection even though CountersBeanData is the type used by deleteCounters and
	 * updateOrCreateCounters, so the element type must be confirmed before casting.
	 */
	public Collection getCounterList() throws ApplicationException;

	public Collection getCountryCodeList(
			AddressCountryCodeBeanData addressCountryCodeBeanData)
			throws ApplicationException;

	public Collection getCurrentTransfManufCodeList(
			CurrentTransfManufCodeBeanData currentTransfManufCodeBeanData)
			throws ApplicationException;

	public Collection getCurrentTransfManufList(
			CurrentTransfManufBeanData currentTransfManufBeanData)
			throws ApplicationException;

	public Collection getDistrictList(DistrictBeanData districtBeanData)
			throws ApplicationException;

	/**
	 * Overloaded with a String variant below. A call such as getFunctionCounterList(null) compiles
	 * and resolves to the String version, because it is the only one with a parameter.
	 */
	public Collection getFunctionCounterList() throws ApplicationException;

	/**
	 * Narrows by a plain name string instead of a FunctionCounterBeanData template, unlike most
	 * filtered lookups in this interface.
	 */
	public Collection getFunctionCounterList(String functionCounterName)
			throws ApplicationException;

	public Collection getFunctionsList() throws ApplicationException;

	/**
	 * A second no-argument functions lookup beside getFunctionsList; both return raw Collection,
	 * so the signature cannot show how their elements differ.
	 */
	public Collection getFunctionsListBoxList() throws ApplicationException;

	/**
	 * Hashtable is synchronized and rejects null keys and values, so any entry the implementation
	 * adds must have both a non-null key and a non-null value. Key and value types are undeclared,
	 * so callers cast on each get.
	 */
	public Hashtable getFuseHash() throws ApplicationException;

	public Collection getFuseList(FuseBeanData fuseBeanData)
			throws ApplicationException;

	/**
	 * Returns Vector instead of Collection, so callers can use indexed access such as get(0)
	 * without copying. Elements are still untyped.
	 */
	public Vector getGridPriceAreaList() throws ApplicationException;

	/**
	 * Paired with saveHelpDocument: both exchange the help document through a String, and this one
	 * takes no argument, so which document it reports is decided by the implementation.
	 */
	public String getHelpDocumentId() throws ApplicationException;

	public Collection getImportTypeList() throws ApplicationException;

	/**
	 * Takes the same ProductBeanData used by the tariff methods, but returns a raw Collection
	 * rather than a single bean, so one template can match many records.
	 */
	public Collection getInstCustomerTariffList(
			ProductBeanData productBeanData) throws ApplicationException;

	public Collection getInstallationCategoryCodeList(
			InstallationCategoryCodeBeanData installationCategoryCodeBeanData)
			throws ApplicationException;

	public Collection getInstallationConcessionAreaList(
			InstallationConcessionAreaBeanData installationConcessionAreaBeanData)
			throws ApplicationException;

	public Collection getInstallationCountyList(
			InstallationCountyBeanData installationCountyBeanData)
			throws ApplicationException;

	public Collection getInstallationMunicipalityList(
			InstallationMunicipalityBeanData installationMunicipalityBeanData)
			throws ApplicationException;

	public Collection getInstallationParishList(
			InstallationParishBeanData installationParishBeanData)
			throws ApplicationException;

	public Collection getInstallationReadingMethodList(
			InstallationReadingMethodBeanData installationReadingMethodBeanData)
			throws ApplicationException;

	/**
	 * The name ends in ScbList while the parameter is InstallationScbCodeBeanData; the matching
	 * update and delete methods use the ScbCode spelling.
	 */
	public Collection getInstallationScbList(
			InstallationScbCodeBeanData installationScbCodeBeanData)
			throws ApplicationException;

	public Collection getMeasurmentCollectorList(
			MeasurmentCollectorBeanData measurmentCollectorBeanData)
			throws ApplicationException;

	public Collection getMeterCapacityList(
			MeterCapacityBeanData meterCapacityBeanData)
			throws ApplicationException;

	public Collection getMeterManufCodeList(
			MeterManufCodeBeanData meterManufCodeBeanData)
			throws ApplicationException;

	public Collection getMeterManufList(MeterManufBeanData meterManufBeanData)
			throws ApplicationException;

	public Collection getNetworkConcessionAreaList(
			NetworkConcessionAreaBeanData networkConcessionAreaBeanData)
			throws ApplicationException;

	public Collection getNetworkList(NetworkBeanData networkBeanData)
			throws ApplicationException;

	public Collection getPerformerUnitList(
			PerformerUnitBeanData performerUnitBeanData)
			throws ApplicationException;

	/**
	 * Filtered overload of getPriceList(). The getPriceListBean method below takes the same
	 * parameter type but returns one PriceListBeanData instead of a Collection.
	 */
	public Collection getPriceList(PriceListBeanData priceListBeanData)
			throws ApplicationException;

	/**
	 * Unfiltered overload; it shares its name with the filtered one, so choosing between them
	 * depends only on whether an argument is passed.
	 */
	public Collection getPriceList() throws ApplicationException;

	/**
	 * Single-record lookup on PriceListBeanData; use it when one bean is wanted instead of
	 * unwrapping the Collection from getPriceList.
	 */
	public PriceListBeanData getPriceListBean(PriceListBeanData priceListBeanData) throws ApplicationException;

	public Collection getPriceListConcessionArea(
			PriceListConcessionAreaBeanData priceListConcessionAreaBeanData)
			throws ApplicationException;

	public Collection getPriceListCounters() throws ApplicationException;

	public Collection getPriceListElement(
			PriceListElementBeanData priceListElementBeanData)
			throws ApplicationException;

	/**
	 * The price list element period, type and unit lookups, and getPriceListNames, each come as a
	 * pair: a no-argument version and a version taking a template of the record's own type, both
	 * returning raw Collection.
	 */
	public Collection getPriceListElementPeriod() throws ApplicationException;

	public Collection getPriceListElementPeriod(
			PriceListElementPeriodBeanData priceListElementPeriodBeanData)
			throws ApplicationException;

	public Collection getPriceListElementType() throws ApplicationException;

	public Collection getPriceListElementType(
			PriceListElementTypeBeanData priceListElementTypeBeanData)
			throws ApplicationException;

	public Collection getPriceListElementUnit() throws ApplicationException;

	public Collection getPriceListElementUnit(
			PriceListElementUnitBeanData priceListElementUnitBeanData)
			throws ApplicationException;

	/**
	 * These no-argument price list lookups have no matching BeanData type declared in this
	 * interface, so their element types can only be learned from the implementation.
	 */
	public Collection getPriceListFixedChargeType() throws ApplicationException;

	public Collection getPriceListNames() throws ApplicationException;

	public Collection getPriceListNames(PriceListNamesBeanData priceListNamesBeanData)
			throws ApplicationException;

	public Collection getPriceListParentType() throws ApplicationException;

	/**
	 * Takes an array of group names and returns a Vector. How a null array, an empty array or a
	 * duplicated name is handled is left to the implementation.
	 */
	public Vector getProductGroups(String[] productGroupNames)
			throws ApplicationException;

	public Collection getReadingMethodList() throws ApplicationException;

	public Collection getSenderList(SenderBeanData senderBeanData)
			throws ApplicationException;

	public Collection getSpecialAddressList(
			PropertyDataSpecialBeanData propertyDataSpecialBeanData)
			throws ApplicationException;

	/**
	 * Returns a single ProductBeanData selected by the argument, whereas
	 * getTariffList(ProductBeanData) with the same parameter type returns a Collection.
	 */
	public ProductBeanData getTariff(ProductBeanData productBeanData)
			throws ApplicationException;

	/**
	 * Overloaded below with a ProductBeanData filter; the no-argument form applies no
	 * caller-supplied narrowing.
	 */
	public Collection getTariffList() throws ApplicationException;

	public Collection getTariffList(ProductBeanData productBeanData)
			throws ApplicationException;

	public Collection getTerminalManufCodeList(
			TerminalManufCodeBeanData terminalManufCodeBeanData)
			throws ApplicationException;

	public Collection getTerminalManufList(
			TerminalManufBeanData terminalManufBeanData)
			throws ApplicationException;

	/**
	 * Returns a single TerminalManufBeanData, so the argument must carry the values that identify
	 * one manufacturer type; getTerminalManufList returns every match instead.
	 */
	public TerminalManufBeanData getTerminalManufTypeByCodeAndName(
			TerminalManufBeanData terminalManufBeanData)
			throws ApplicationException;

	public Collection getTrafoMRFunctionsList() throws ApplicationException;

	public Collection getVoltageList(VoltageBeanData voltageBeanData)
			throws ApplicationException;

	public Collection getVoltageTransfManufCodeList(
			VoltageTransfManufCodeBeanData voltageTransfManufCodeBeanData)
			throws ApplicationException;

	public Collection getVoltageTransfManufList(
			VoltageTransfManufBeanData voltageTransfManufBeanData)
			throws ApplicationException;

	/**
	 * Create methods return the bean type they receive, so the caller should keep the returned
	 * object as the record's state after the call.
	 */
	public AddressCountryCodeBeanData newAddressCountryCode(
			AddressCountryCodeBeanData addressCountryCodeBeanData)
			throws ApplicationException;

	public AddressPostCodeBeanData newAddressPostCode(
			AddressPostCodeBeanData addressPostCodeBeanData)
			throws ApplicationException;

	public ClockManufBeanData newClockManuf(ClockManufBeanData clockManufBeanData)
			throws ApplicationException;

	public ConsmptPattBeanData newConsmptPatt(ConsmptPattBeanData consmptPattBeanData)
			throws ApplicationException;

	public CurrentTransfManufBeanData newCurrentTransfManuf(
			CurrentTransfManufBeanData currentTransfManufBeanData)
			throws ApplicationException;

	public FunctionCounterBeanData newFunctionCounter(
			FunctionCounterBeanData functionCounterBeanData)
			throws ApplicationException;

	public FunctionsBeanData newFunctions(FunctionsBeanData functionsBeanData)
			throws ApplicationException;

	public FuseBeanData newFuse(FuseBeanData fuseBeanData)
			throws ApplicationException;

	/**
	 * Returns void, unlike every other new method here, so the caller gets no resulting bean back.
	 * InstPostCodeBeanData appears in no other method of this interface.
	 */
	public void newInstPostCode(InstPostCodeBeanData instPostCodeBeanData)
			throws ApplicationException;

	public InstallationReadingMethodBeanData newInstallationReadingMethod(
			InstallationReadingMethodBeanData installationReadingMethodBeanData)
			throws ApplicationException;

	public MeterManufBeanData newMeterManuf(MeterManufBeanData meterManufBeanData)
			throws ApplicationException;

	public SenderBeanData newSender(SenderBeanData senderBeanData)
			throws ApplicationException;

	/**
	 * PropertyDataSpecialBeanData is shared with getSpecialAddressList,
	 * updateOrCreateSpecialAddress and verifyBlockPlot, so a bean from any of these can be fed
	 * into the others.
	 */
	public PropertyDataSpecialBeanData newSpecialAddress(
			PropertyDataSpecialBeanData propertyDataSpecialBeanData)
			throws ApplicationException;

	/**
	 * Creates through ProductBeanData like the other tariff methods; updateOrCreateTariff accepts
	 * the same type when the caller does not know whether the record already exists.
	 */
	public ProductBeanData newTariff(ProductBeanData productBeanData)
			throws ApplicationException;

	public TerminalManufBeanData newTerminalManuf(
			TerminalManufBeanData terminalManufBeanData)
			throws ApplicationException;

	public VoltageBeanData newVoltage(VoltageBeanData voltageBeanData)
			throws ApplicationException;

	public VoltageTransfManufBeanData newVoltageTransfManuf(
			VoltageTransfManufBeanData voltageTransfManufBeanData)
			throws ApplicationException;

	/**
	 * Removes by a plain name string, whereas updateOrCreateProductCaseType takes and returns a
	 * full bean, so the caller only needs the name here, not a loaded bean.
	 */
	public void removeProductCaseType(String productCaseTypeName) throws ApplicationException;

	/**
	 * Like removeProductCaseType, this identifies the record by name string only; its counterpart
	 * updateOrCreateProductValidation works on ProductValidationBeanData.
	 */
	public void removeProductValidation(String productValidationName) throws ApplicationException;

	/**
	 * Returns a String, the same type that getHelpDocumentId returns, so the two can be compared
	 * by the caller.
	 */
	public String saveHelpDocument(DocumentVO documentVO) throws ApplicationException;

	/**
	 * Each update-or-create method takes and returns the same BeanData type, so one call serves
	 * both insert and update. The implementation decides which one happens from the argument's
	 * contents.
	 */
	public AddressCountryCodeBeanData updateOrCreateAddressCountryCode(
			AddressCountryCodeBeanData addressCountryCodeBeanData)
			throws ApplicationException;

	public AddressPostCodeBeanData updateOrCreateAddressPostCode(
			AddressPostCodeBeanData addressPostCodeBeanData)
			throws ApplicationException;

	/**
	 * The word order is AlternativeTariff here, while the other tariff alternative methods say
	 * TariffAlternative; all of them share TariffAlternativeBeanData.
	 */
	public TariffAlternativeBeanData updateOrCreateAlternativeTariff(
			TariffAlternativeBeanData tariffAlternativeBeanData)
			throws ApplicationException;

	public ClockManufBeanData updateOrCreateClockManuf(
			ClockManufBeanData clockManufBeanData)
			throws ApplicationException;

	public ClockManufCodeBeanData updateOrCreateClockManufCode(
			ClockManufCodeBeanData clockManufCodeBeanData)
			throws ApplicationException;

	public ConsmptPattBeanData updateOrCreateConsmptPatt(
			ConsmptPattBeanData consmptPattBeanData)
			throws ApplicationException;

	public CountersBeanData updateOrCreateCounters(CountersBeanData countersBeanData)
			throws ApplicationException;

	public CurrentTransfManufBeanData updateOrCreateCurrentTransfManuf(
			CurrentTransfManufBeanData currentTransfManufBeanData)
			throws ApplicationException;

	public CurrentTransfManufCodeBeanData updateOrCreateCurrentTransfManufCode(
			CurrentTransfManufCodeBeanData currentTransfManufCodeBeanData)
			throws ApplicationException;

	public DistrictBeanData updateOrCreateDistrict(DistrictBeanData districtBeanData)
			throws ApplicationException;

	public FunctionCounterBeanData updateOrCreateFunctionCounter(
			FunctionCounterBeanData functionCounterBeanData)
			throws ApplicationException;

	public FunctionsBeanData updateOrCreateFunctions(FunctionsBeanData functionsBeanData)
			throws ApplicationException;

	public FuseBeanData updateOrCreateFuse(FuseBeanData fuseBeanData)
			throws ApplicationException;

	public InstallationCategoryCodeBeanData updateOrCreateInstallationCategoryCode(
			InstallationCategoryCodeBeanData installationCategoryCodeBeanData)
			throws ApplicationException;

	public InstallationConcessionAreaBeanData updateOrCreateInstallationConcessionArea(
			InstallationConcessionAreaBeanData installationConcessionAreaBeanData)
			throws ApplicationException;

	public InstallationCountyBeanData updateOrCreateInstallationCounty(
			InstallationCountyBeanData installationCountyBeanData)
			throws ApplicationException;

	public InstallationMunicipalityBeanData updateOrCreateInstallationMunicipality(
			InstallationMunicipalityBeanData installationMunicipalityBeanData)
			throws ApplicationException;

	public InstallationParishBeanData updateOrCreateInstallationParish(
			InstallationParishBeanData installationParishBeanData)
			throws ApplicationException;

	public InstallationReadingMethodBeanData updateOrCreateInstallationReadingMethod(
			InstallationReadingMethodBeanData installationReadingMethodBeanData)
			throws ApplicationException;

	public InstallationScbCodeBeanData updateOrCreateInstallationScbCode(
			InstallationScbCodeBeanData installationScbCodeBeanData)
			throws ApplicationException;

	public MeasurmentCollectorBeanData updateOrCreateMeasurmentCollector(
			MeasurmentCollectorBeanData measurmentCollectorBeanData)
			throws ApplicationException;

	public MeterCapacityBeanData updateOrCreateMeterCapacity(
			MeterCapacityBeanData meterCapacityBeanData)
			throws ApplicationException;

	public MeterManufBeanData updateOrCreateMeterManuf(MeterManufBeanData meterManufBeanData)
			throws ApplicationException;

	public MeterManufCodeBeanData updateOrCreateMeterManufCode(
			MeterManufCodeBeanData meterManufCodeBeanData)
			throws ApplicationException;

	public NetworkBeanData updateOrCreateNetwork(NetworkBeanData networkBeanData)
			throws ApplicationException;

	public NetworkConcessionAreaBeanData updateOrCreateNetworkConcessionArea(
			NetworkConcessionAreaBeanData networkConcessionAreaBeanData)
			throws ApplicationException;

	public PerformerUnitBeanData updateOrCreatePerformerUnit(
			PerformerUnitBeanData performerUnitBeanData)
			throws ApplicationException;

	public PriceListBeanData updateOrCreatePriceList(PriceListBeanData priceListBeanData)
			throws ApplicationException;

	public PriceListConcessionAreaBeanData updateOrCreatePriceListConcessionArea(
			PriceListConcessionAreaBeanData priceListConcessionAreaBeanData)
			throws ApplicationException;

	public PriceListElementBeanData updateOrCreatePriceListElement(
			PriceListElementBeanData priceListElementBeanData)
			throws ApplicationException;

	public PriceListElementPeriodBeanData updateOrCreatePriceListElementPeriod(
			PriceListElementPeriodBeanData priceListElementPeriodBeanData)
			throws ApplicationException;

	public PriceListElementTypeBeanData updateOrCreatePriceListElementType(
			PriceListElementTypeBeanData priceListElementTypeBeanData)
			throws ApplicationException;

	public PriceListElementUnitBeanData updateOrCreatePriceListElementUnit(
			PriceListElementUnitBeanData priceListElementUnitBeanData)
			throws ApplicationException;

	public PriceListNamesBeanData updateOrCreatePriceListNames(
			PriceListNamesBeanData priceListNamesBeanData)
			throws ApplicationException;

	/**
	 * The case type record is written through a bean, but removeProductCaseType and
	 * viewProductCaseType address it by name string only.
	 */
	public ProductCaseTypeBeanData updateOrCreateProductCaseType(
			ProductCaseTypeBeanData productCaseTypeBeanData)
			throws ApplicationException;

	public ProductValidationBeanData updateOrCreateProductValidation(ProductValidationBeanData productValidationBeanData)
			throws ApplicationException;

	public SenderBeanData updateOrCreateSender(SenderBeanData senderBeanData)
			throws ApplicationException;

	public PropertyDataSpecialBeanData updateOrCreateSpecialAddress(
			PropertyDataSpecialBeanData propertyDataSpecialBeanData)
			throws ApplicationException;

	/**
	 * Takes and returns ProductBeanData, the type behind all the tariff methods, so both tariff
	 * data and product data pass through this one path.
	 */
	public ProductBeanData updateOrCreateTariff(ProductBeanData productBeanData)
			throws ApplicationException;

	public TariffPriceListBeanData updateOrCreateTariffPriceList(
			TariffPriceListBeanData tariffPriceListBeanData)
			throws ApplicationException;

	public TerminalManufBeanData updateOrCreateTerminalManuf(TerminalManufBeanData terminalManufBeanData) throws ApplicationException;

	public TerminalManufCodeBeanData updateOrCreateTerminalManufCode(TerminalManufCodeBeanData terminalManufCodeBeanData) throws ApplicationException;

	public VoltageBeanData updateOrCreateVoltage(VoltageBeanData voltageBeanData)
			throws ApplicationException;

	public VoltageTransfManufBeanData updateOrCreateVoltageTransfManuf(
			VoltageTransfManufBeanData voltageTransfManufBeanData)
			throws ApplicationException;

	public VoltageTransfManufCodeBeanData updateOrCreateVoltageTransfManufCode(
			VoltageTransfManufCodeBeanData voltageTransfManufCodeBeanData)
			throws ApplicationException;

	/**
	 * Returns a PropertyDataSpecialBeanData rather than a boolean, so the verification result
	 * comes back inside the bean, and failures come back as ApplicationException.
	 */
	public PropertyDataSpecialBeanData verifyBlockPlot(PropertyDataSpecialBeanData propertyDataSpecialBeanData)
			throws ApplicationException;

	/**
	 * Looks up by name string like removeProductCaseType, but returns a raw Collection, so one
	 * name may yield several elements.
	 */
	public Collection viewProductCaseType(String productCaseTypeName)  throws ApplicationException ;

}
