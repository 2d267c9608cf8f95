/*
 * Declares lookup queries. Most return a raw Collection, two return a Vector, one a Hashtable, and
 * two return a single bean data object. No method takes a Connection, so each implementation
 * obtains its own; the shown OracleCABManagementDAO opens and closes one per call against the
 * customer database. Many queries come in pairs: a no-argument form and a form taking a BeanData
 * argument. ManagementDAOFactory can resolve this interface by type through SimpleContainer.
 */
package se.melritix.kss.ejb.dao.management;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodeBeanData;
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
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativeBeanData;
import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodeBeanData;
import se.melritix.kss.ejb.entity.voltage.VoltageBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;

public interface ManagementDAO extends BaseCustomerAccessDAOItf {

	/**
	 * Takes a MeterManufBeanData argument. Which of its fields narrow the query is up to the
	 * implementation; the two shown implementations filter only on non-empty fields.
	 */
	public Collection getMeterManufList(MeterManufBeanData data) throws DAOException;

	/**
	 * This is the only method here that declares ConstraintException besides DAOException. The
	 * shown implementation matches postcodes by prefix while ignoring spaces, and post addresses
	 * by case-insensitive prefix. It returns every row when both fields are empty.
	 */
	public Collection getAddressPostCodeList(AddressPostCodeBeanData data) throws DAOException, ConstraintException;

	/**
	 * In the shown implementation, a non-empty code must match exactly apart from case, and a
	 * non-empty name matches as a case-insensitive prefix. Rows come back ordered by name.
	 */
	public Collection getCountryCodeList(AddressCountryCodeBeanData data) throws DAOException;

	public Collection getTerminalManufList(TerminalManufBeanData data) throws DAOException;

	/**
	 * This method and the two that follow take no argument, so the caller passes no filter.
	 */
	public Collection getFunctionsList() throws DAOException;

	public Collection getClockFunctionsList() throws DAOException;

	public Collection getTrafoMRFunctionsList() throws DAOException;

	/**
	 * Overloaded: this form takes a functionCode string and the form below takes nothing. Both
	 * return a raw Collection.
	 */
	public Collection getFunctionCounterList(String functionCode) throws DAOException;

	public Collection getFunctionCounterList() throws DAOException;

	public Collection getCounterList() throws DAOException;

	public Collection getClockManufList(ClockManufBeanData data) throws DAOException;

	public Collection getCurrentTransfManufList(CurrentTransfManufBeanData data) throws DAOException;

	public Collection getVoltageTransfManufList(VoltageTransfManufBeanData data) throws DAOException;

	/**
	 * Takes a ProductBeanData, the same argument type as the getTariffList overload further down.
	 */
	public Collection getInstCustomerTariffList(ProductBeanData data) throws DAOException;

	public Collection getVoltageList(VoltageBeanData data) throws DAOException;

	public Collection getInstallationReadingMethodList(InstallationReadingMethodBeanData data) throws DAOException;
	
	public Collection getSpecialAddressList(PropertyDataSpecialBeanData data) throws DAOException;

	public Collection getInstallationScbList(InstallationScbCodeBeanData data) throws DAOException;

	public Collection getInstallationCategoryCodeList(InstallationCategoryCodeBeanData data) throws DAOException;

	public Collection getMeterCapacityList(MeterCapacityBeanData data) throws DAOException;

	public Collection getInstallationCountyList(InstallationCountyBeanData data) throws DAOException;

	public Collection getInstallationMunicipalityList(InstallationMunicipalityBeanData data) throws DAOException;

	public Collection getInstallationParishList(InstallationParishBeanData data) throws DAOException;

	public Collection getNetworkList(NetworkBeanData data) throws DAOException;

	public Collection getInstallationConcessionAreaList(InstallationConcessionAreaBeanData data) throws DAOException;

	public Collection getMeasurmentCollectorList(MeasurmentCollectorBeanData data) throws DAOException;

	public Collection getNetworkConcessionAreaList(NetworkConcessionAreaBeanData data) throws DAOException;

	public Collection getFuseList(FuseBeanData data) throws DAOException;

	public Collection getMeterManufCodeList(MeterManufCodeBeanData data) throws DAOException;

	public Collection getCurrentTransfManufCodeList(CurrentTransfManufCodeBeanData data) throws DAOException;

	public Collection getVoltageTransfManufCodeList(VoltageTransfManufCodeBeanData data) throws DAOException;

	public Collection getTerminalManufCodeList(TerminalManufCodeBeanData data) throws DAOException;

	public Collection getClockManufCodeList(ClockManufCodeBeanData data) throws DAOException;

	/**
	 * Returns a Hashtable and takes no argument, unlike getFuseList, which takes a FuseBeanData
	 * and returns a Collection. Its key and value types are not declared.
	 */
	public Hashtable getFuseHash() throws DAOException;

	/**
	 * Overloaded with getTariffList(ProductBeanData) below. Both forms return a raw Collection and
	 * declare only DAOException.
	 */
	public Collection getTariffList() throws DAOException;

	public Collection searchInstallationParish(InstallationParishBeanData data) throws DAOException;

	public Collection getTariffList(ProductBeanData data) throws DAOException;

	/**
	 * Returns one TariffPriceListBeanData rather than a collection, and takes a bean of the same
	 * type as argument.
	 */
	public TariffPriceListBeanData getActiveTariffPriceList(TariffPriceListBeanData data) throws DAOException;

	/**
	 * getPriceList, getPriceListNames, getPriceListElementType, getPriceListElementUnit and
	 * getPriceListElementPeriod each come in a no-argument form and a form taking the matching
	 * BeanData type.
	 */
	public Collection getPriceList() throws DAOException;

	public Collection getPriceList(PriceListBeanData data) throws DAOException;

	public Collection getPriceListFixedChargeType() throws DAOException;

	public Collection getPriceListNames() throws DAOException;

	public Collection getPriceListParentType() throws DAOException;

	public Collection getPriceListCounters() throws DAOException;

	public Collection getPriceListElement(PriceListElementBeanData data) throws DAOException;

	public Collection getPriceListElementType() throws DAOException;

	public Collection getPriceListElementUnit() throws DAOException;

	public Collection getPriceListElementPeriod() throws DAOException;

	public Collection getPriceListElementType(PriceListElementTypeBeanData data) throws DAOException;

	public Collection getPriceListElementPeriod(PriceListElementPeriodBeanData data) throws DAOException;

	public Collection getPriceListElementUnit(PriceListElementUnitBeanData data) throws DAOException;

	public Collection getPriceListNames(PriceListNamesBeanData data) throws DAOException;

	public Collection getPriceListConcessionArea(PriceListConcessionAreaBeanData data) throws DAOException;

	/**
	 * Like getActiveTariffPriceList, it returns one bean of its argument's type instead of a
	 * collection.
	 */
	public TariffAlternativeBeanData getActiveTariffAlternative(TariffAlternativeBeanData data) throws DAOException;

	public Collection getDistrictList(DistrictBeanData data) throws DAOException;

	/**
	 * Unlike the bean-filtered methods, it takes a plain String array and returns a Vector.
	 */
	public Vector getProductGroupList(String[] productGroupIds) throws DAOException;

	public Collection getReadingMethodList() throws DAOException;
	
	public Collection getFunctionsListBoxList() throws DAOException;
	
	/**
	 * One of only two methods here that return a Vector; the other is getProductGroupList.
	 */
	public Vector getGridPriceAreaList() throws DAOException;
	
	/**
	 * Metod för att hämta upp giltiga importtyper för leverantörsbyte
	 * 
	 * @return Returnerar en lista med all data för importtyper för leverantörsbyte.
	 * 
	 * @throws DAOException
	 */
	public Collection getImportTypeList() throws DAOException;
}
