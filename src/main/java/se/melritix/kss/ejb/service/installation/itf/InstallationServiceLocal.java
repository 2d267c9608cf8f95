/*
 * Declares the local business view of an EJB 2.x enterprise bean that works on installation data:
 * searches and loads installation, customer, actor, meter and measurand data beans, creates or
 * updates them, and hands out many reference lists. Because it extends EJBLocalObject, clients in
 * the same JVM call it through a local home, and the EJB rules give local calls pass-by-reference
 * arguments, so a bean passed in is the caller's own object. Nearly every call takes or returns
 * one of the imported data beans or composite value objects. Most list and search results are raw
 * Collection or Vector types, so callers must cast each element to the type the implementation
 * puts in.
 */
package se.melritix.kss.ejb.service.installation.itf;

import com.lannezo.dsm.data.installation.CompositeSimpleInstallationVO;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;

import java.sql.Date;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.gridpricearea.GridPriceAreaBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.history.CompositeChangeHistoryVO;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;

/**
 * This is the business interface for InstallationService enterprise bean.
 */
public interface InstallationServiceLocal extends javax.ejb.EJBLocalObject {
    /**
     * Takes two plain Strings named method and parameters instead of a data bean and returns
     * nothing, so the only way a caller learns of a failure is an ApplicationException.
     */
    void removeInstallation(String method, String parameters) throws com.lannezo.exception.ApplicationException;

    /**
     * This search and the three after it all take an InstallationBeanData as the criteria, but
     * they return either Vector or Collection, so code that switches between them must change its
     * declared result type as well.
     */
    Vector searchServisInstallation(InstallationBeanData installation)
            throws com.lannezo.exception.ApplicationException;

    Collection searchInstallationById(InstallationBeanData installation)
            throws com.lannezo.exception.ApplicationException;

    Vector getInstallationByInstallationId(InstallationBeanData installation)
            throws ApplicationException;

    Vector getAllInstallation(InstallationBeanData installation)
            throws ApplicationException;

    Collection searchProperty(InstallationBeanData installation)
            throws com.lannezo.exception.ApplicationException;

    /**
     * The list's element type is not declared, and the method returns nothing, so any change it
     * makes to the entries is visible to the caller only through the shared references of a local
     * call.
     */
    void changeServis(Vector servisList) throws ApplicationException;

    /**
     * Like the other update-or-create methods here, it returns a data bean instead of void, so
     * callers can read the saved state from the result.
     */
    ServisBeanData updateOrCreateServis(ServisBeanData servisData) throws ApplicationException;

    /**
     * This lookup and the other argument-free lists with no throws clause cannot raise
     * ApplicationException, so a failure inside them can reach the caller only as an unchecked
     * exception.
     */
    Collection getInstallationConcAreaList();

    Collection getInstallationNetworkConcAreaList();

    Collection getNetworkConcessionAreaList();

    Collection getInstallationWorkDistrictList();

    Collection getVoltageTransfManufCodeList();

    /**
     * Unlike the lookups just above, this one declares ApplicationException, so callers must catch
     * or declare it even though neighbouring list getters need no handler.
     */
    Collection getVoltageTransfPrimaryVoltageList()
            throws ApplicationException;

    Collection getVoltageTransfSecondaryMeterVoltageList()
            throws ApplicationException;

    Collection getVoltageTransfClassList() throws ApplicationException;

    Collection getVoltageTransfOwnerList() throws ApplicationException;

    Collection getVoltageTransfManufNormList()
            throws ApplicationException;

    Collection getVoltageTransfShortCircuitCurrentList()
            throws ApplicationException;

    Collection getVoltageTransfStatusList() throws ApplicationException;

    Collection getOperationCentralList();

    Collection getTerminalManufCodeList();

    Collection getTerminalInputEnergyTypeList() throws ApplicationException;

    Collection getTerminalInputInputFunctionList() throws ApplicationException;

    Collection getMeasurmentCollectorList();

    Collection getMeterProgVoltageList() throws ApplicationException;

    Collection getMeterProgCurrentList() throws ApplicationException;

    Collection getMeterStatusList() throws ApplicationException;

    Collection getMeterCounterUnitList() throws ApplicationException;

    Collection getCountersMeasureUnitList();

    Collection getCountersEnergyTypeList();

    Collection getCountersCounterCodeList();

    Collection getThreadList();

    Collection getPhaseNoList();

    Collection getCountryCodeList();

    Collection getInstallationGridPriceAreaList();

    Collection getInstallationDistrictList();

    Collection getInstallationReadingAreaList();

    Collection getInstallationSubTypeListFull();

    Collection getTerminalStatusList() throws ApplicationException;

    Collection getCurrentTransfManufNormList()
            throws ApplicationException;

    Collection getCurrentTransfOwnerList() throws ApplicationException;

    Collection getCurrentTransfPrimaryCurrentList()
            throws ApplicationException;

    Collection getCurrentTransfSecondaryCurrentList()
            throws ApplicationException;

    Collection getCurrentTransfClassList() throws ApplicationException;

    Collection getCurrentTransfLabelLoadList();

    Collection getCurrentTransfStatusList() throws ApplicationException;

    Collection getAmmStatusList();

    Collection getAntennaList() throws ApplicationException;

    Collection getCableTypeList() throws ApplicationException;

    Collection getCategoryCodeList();

    Collection getClockManufCodeList();

    /**
     * The public modifier here, and on later methods, changes nothing, because every method of an
     * interface is implicitly public.
     */
    public Collection getClockStatusList() throws ApplicationException;

    Collection getCountyList();

    Collection getCurrentTransfManufCodeList();

    Collection getCurrentTransfDesignVoltageList()
            throws ApplicationException;

    Collection getCurrentTransfShortCircuitCurrentList()
            throws ApplicationException;

    Collection getFuseList() throws ApplicationException;

    Collection getFuseListAll() throws ApplicationException;

    Collection getFuseTypeList();

    Collection getInstCategoryLevelList();

    Collection getInstallerTypeList();

    Collection getOwnerList() throws ApplicationException;

    Collection getMeterCapacityList() throws ApplicationException;

    Collection getInstallationStatusList()
            throws ApplicationException;

    Collection getMeterConstantList() throws ApplicationException;

    Collection getMeterImpulseOutputTypeList()
            throws ApplicationException;

    /**
     * Has the same parameter and return types as getInstallationByInstallationId, so nothing in
     * the types stops a caller from calling one in place of the other.
     */
    Vector getInstallationByInstallationIdOld(InstallationBeanData installation) throws ApplicationException;

    InstCustomerBeanData loadActiveInstCustomerForDate(InstCustomerBeanData customerBeanData)
            throws ApplicationException;

    /**
     * Overloaded by getInstallation(String, String), which takes an id and a date both as text, so
     * the date format is a contract of the implementation and is not checked by the compiler.
     */
    InstallationBeanData getInstallation(InstallationBeanData installation) throws ApplicationException;

    InstallationBeanData updateOrCreateProperty(InstallationBeanData editForm) throws ApplicationException;

    Collection getMeterManufCodeList() throws ApplicationException;

    Collection getMeterManufMeterSortList() throws ApplicationException;

    Collection getMeterManufTypeList() throws ApplicationException;

    Collection getMeterLabelVoltageList() throws ApplicationException;

    Collection getMeterLoadList() throws ApplicationException;

    Collection getMeterPlacementList();

    Collection getMeterProviderList();

    Collection getVoltageTransfLabelLoadMeterList() throws ApplicationException;

    Collection getVoltageTransfLabelLoadRelayList() throws ApplicationException;

    Collection getVoltageTransfSecondaryRelayVoltageList()
            throws ApplicationException;

    Collection getVoltageTransfDesignVoltageList()
            throws ApplicationException;

    Collection getTerminalPhoneSubscrOwnerList()
            throws ApplicationException;

    InstCustomerBeanData getInstCustomer(InstCustomerBeanData installation) throws ApplicationException;

    /**
     * The one-argument form leaves the choice of active-only filtering to the implementation,
     * while the overload below lets the caller set it with onlyActive.
     */
    Vector searchInstCustomer(InstallationBeanData installation) throws ApplicationException;

    Vector searchInstCustomer(InstallationBeanData installation, boolean onlyActive) throws ApplicationException;

    InstCustomerBeanData searchElegansInstallationCustomer(InstCustomerBeanData customerData) throws ApplicationException;

    InstCustomerBeanData searchElviraInstallationCustomer(InstCustomerBeanData customerData) throws ApplicationException;

    MeterReadingVO getMeterReading(InstallationBeanData value) throws ApplicationException;

    /**
     * The two getMeterInfo overloads are chosen at compile time by the static type of the
     * argument, so a bare null literal would be ambiguous and would not compile without a cast.
     */
    MeterReadingVO getMeterInfo(MeterReadingVO meterData) throws ApplicationException;

    MeterReadingVO getMeterInfo(InstMeasurandBeanData instMeasurand) throws ApplicationException;

    Collection searchInstMeasurand(InstMeasurandBeanData instMeasurand) throws ApplicationException;

    InstallationBeanData getInstallation(String installationId, String date) throws ApplicationException;

    InstallationBeanData getDistrictByInstallation(InstallationBeanData addressData) throws ApplicationException;

    Collection getInstallationReadingIntervalList() throws ApplicationException;

    InstTariffBeanData getInstTariff(InstTariffBeanData tariff) throws ApplicationException;

    Collection getInstallationNetworkList() throws ApplicationException;

    Collection getInstMeasDebitConstantList();

    ServisBeanData getServisData(String servisName, String date) throws ApplicationException;

    InstallationBeanData verifyBlockPlot(InstallationBeanData installationVO) throws ApplicationException;

    InstallationBeanData verifyAddress(InstallationBeanData installationVO) throws ApplicationException;

    /**
     * Both parameters are Strings named string and string1, so the compiler cannot catch a swapped
     * order and callers must match the implementation's order.
     */
    void updateInstallationAMMStatus(String string, String string1) throws ApplicationException;

    CaseInstallationBeanData getCaseInstallationData(CaseBeanData caseBeanData) throws ApplicationException;

    MeterReadingVO getLatestInActiveInstMeasurandInfo(InstMeasurandBeanData beanData) throws ApplicationException;

    /**
     * All four arguments, including the date, are Strings, and the method returns nothing, so
     * failures come back only as ApplicationException.
     */
    public void transferInstallationDataToCAB(String groupId, String id, String cabId, String date) throws ApplicationException;

    InstActorBeanData getLatestActor(InstActorBeanData actorData) throws ApplicationException;

    /**
     * Takes java.sql.Date, not java.util.Date, so a caller holding a java.util.Date must convert
     * it first, for example new java.sql.Date(utilDate.getTime()).
     */
    String findFuseSizeByDate(String installationId, Date date)
            throws ApplicationException;

    String findTariffByDate(String installationId, Date date)
            throws ApplicationException;

    /**
     * The argument is a boxed Integer and there is no throws clause, so an int passed here is
     * autoboxed, and null is also a legal argument.
     */
    String getAmmStatusDesc(Integer ammStatus);

    CompositeChangeHistoryVO searchInstallationChangesHistoryForEdiel(InstallationBeanData instData) throws ApplicationException;

    String searchInstallationIdByEanCode(InstallationBeanData instData) throws ApplicationException;

    /**
     * Returns the value as a String, while the next method returns the full AnnualConsumptionVO
     * for the same installation id.
     */
    String getLatestAnnualConsumption(String installationId) throws ApplicationException;

    AnnualConsumptionVO getLatestAnnualConsumptionFull(String installationId) throws ApplicationException;


    public String findSettlementTypeByDate(String installationId, Date date) throws ApplicationException;


    public String findCustStatusByDate(String installationId, Date date) throws ApplicationException;

    /**
     * Seven String parameters in a row, including the two dates datFrom and datTo, so the compiler
     * cannot catch a swapped pair.
     */
    void transferExternalActorChangeToCAB(String currentActorId, String customerId, String installationId, String customerName, String personalNumber, String datFrom, String datTo) throws ApplicationException;

    public Collection getConcAreaList(String countyId);

    public Collection getMeterTypeList();

    /**
     * The second argument is a String named calledFromQuaevo, not a boolean, so its accepted
     * values are set by the implementation.
     */
    CompositeInstallationVO updateOrCreateAllInstallation(CompositeInstallationVO compInstData, String calledFromQuaevo) throws ApplicationException;

    public Collection findInstallationsForServiceCustomer(String custId) throws ApplicationException;

    public Collection getMunicipalityList(String countyId);

    public Collection getParishList(String countyId, String municipalityId);

    public Collection getScbList();

    public Collection getSniList();

    public String findConcessionArea(String installationId) throws ApplicationException;

    Collection checkNoOfInstallationOnServis(InstallationBeanData installationVO);

    CompositeInstallationVO getCompositeInstallationVO(InstallationBeanData instData) throws ApplicationException;

    Vector searchInstMeters(InstMeterBeanData instMeterData) throws ApplicationException;

    InstMeterBeanData updateOrCreateInstMeter(InstMeterBeanData instMeterData) throws ApplicationException;

    /**
     * Returns a CompositeSimpleInstallationVO from the com.lannezo.dsm package rather than one of
     * this package's own value objects, so callers need that library on their classpath.
     */
    CompositeSimpleInstallationVO changeInstallationType(InstallationBeanData insDatayas) throws ApplicationException;

    void createInstService(InstallationBeanData instData) throws ApplicationException;

    Vector searchInstallations(InstallationBeanData instData) throws ApplicationException;

	/**
	 * Overloaded by a one-argument updateInstallationStatus further down, and here the extra
	 * boolean onlyIfStatus is passed explicitly.
	 */
	public InstallationBeanData updateInstallationStatus(InstallationBeanData instData,
			boolean onlyIfStatus) throws ApplicationException;

	public String importServisFromMapSystem() throws ApplicationException;

	public CompositeInstallationVO changeInvoiceAddress(
			InstCustomerBeanData instCustomerData) throws ApplicationException;

	public AddressBeanData getInvoiceAddress(InstCustomerBeanData instCustomerData) throws ApplicationException;

	public Collection getInvoiceAdresses(AddressBeanData addressData) throws ApplicationException;

	/**
	 * Declares the EJB creation and finder exceptions alongside ApplicationException, so callers
	 * must handle each of them that is checked; ObjectNotFoundException is a subclass of
	 * FinderException.
	 */
	public ProductBeanData getProduct(String provideInstId) throws HomeFactoryException, CreateException, ObjectNotFoundException, ApplicationException;

	public CompositeHistoryVO getPrevoiusActor(InstallationBeanData instData) throws ApplicationException;

	public InstActorBeanData getPreviousInstActor(InstActorBeanData instActorData) throws ApplicationException;

	public boolean isCABInstallationOnDate(String instId, String date, String fieldName) throws ApplicationException;

	public boolean isHouryMeasuredOnDate(String installationId, String date) throws ApplicationException;

	public Collection getProductionTypeList();

	public Collection getProductionSubTypeList();

    /**
     * Takes seven arguments, six of them Strings including two dates, plus a boolean, and has no
     * throws clause, so failures can surface only as unchecked exceptions.
     */
    Collection getAvailableTariff(String agreementId, String effectiveDate, String refTpirId, String priceAreaId, String instId, String processDate, boolean loadTillGependTariffs);

    public Collection getAvailableServicesForInstallation(InstallationBeanData dataBean) throws ApplicationException;

    public Collection getActiveAmmServicesForInstallation(InstallationBeanData dataBean) throws ApplicationException;

    public void saveSpecialAddress(InstallationBeanData installation) throws ApplicationException;

    /**
     * Takes no input and declares no checked exception, so it can be called from any context
     * without a try block.
     */
    public String generateDeliverySiteId();

    public CompositeSimpleInstallationVO saveInstallationType(CompositeSimpleInstallationVO installationChange) throws ApplicationException;

    /**
     * Signals a lookup miss with ObjectNotFoundException instead of ApplicationException, so
     * callers need a separate catch for it, as with getGridPriceAreaForInstallation.
     */
    public String getGridPriceAreaForConcession(String concessionId, String date) throws ObjectNotFoundException;

    public InstallationBeanData updateInstallationStatus(InstallationBeanData installationBeanData) throws ApplicationException;

	/**
	 * Overloaded with a one-argument form below, and here the second parameter carries an
	 * installation id as a String.
	 */
	public InstallationBeanData updateOrCreateInstallation(
			InstallationBeanData editForm, String instalaltionId) throws ApplicationException;

	public InstallationBeanData updateOrCreateInstallation(
			InstallationBeanData editForm) throws ApplicationException;

	/**
	 * This method and createInstallationWithSetId take and return the same bean type, so which one
	 * to call is decided by the implementation's contract, not by the signature.
	 */
	public InstallationBeanData addNewInstallation(
			InstallationBeanData installationBeanData)throws ApplicationException;

	public InstallationBeanData createInstallationWithSetId(
			InstallationBeanData installation) throws ApplicationException;

	public InstActorBeanData findActorByData(InstActorBeanData actorBeanData) throws ApplicationException;

	/**
	 * Takes the effective date and the process date as separate Strings in that order, and reports
	 * a missing row with ObjectNotFoundException.
	 */
	public GridPriceAreaBeanData getGridPriceAreaForInstallation(
			String installationId, String effectiveDate, String processDateStr) throws ObjectNotFoundException;

	public Collection findActorsByData(InstActorBeanData beanData) throws ApplicationException;

	/**
	 * Declares plain Exception, the broadest checked type, so callers must catch or rethrow
	 * Exception itself.
	 */
	public MeterReadingVO getLatestInstMeasurandInfo(
			MeterReadingVO instMeaHistVO) throws Exception;

	public InstMeasurandBeanData updateOrCreateInstMeasurand(
			InstMeasurandBeanData editForm) throws ApplicationException;

	public MeterReadingVO getLatestMeterReading(MeterReadingVO meterData) throws ApplicationException;

	/**
	 * The only method here with a generic return type, so its elements can be used as
	 * CountersBeanData without a cast.
	 */
	public Collection<CountersBeanData> getCountersList();


}
