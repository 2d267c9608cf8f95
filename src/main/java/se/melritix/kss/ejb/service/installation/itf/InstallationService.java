/*
 * Declares the remote EJB interface for installation data. Clients get an instance from
 * InstallationServiceHome.create(), and each call crosses RMI, so every method declares
 * RemoteException. The methods fall into update-or-create operations on installations, meters,
 * measurands, servis, customers and statuses; searches and date-based lookups; and many
 * parameterless getters that return code lists. Most methods take a bean-data or VO object as
 * input and hand back another one. Because remote arguments are passed by value, callers should
 * read results from the returned object, not from the argument they sent.
 */
package se.melritix.kss.ejb.service.installation.itf;

import com.lannezo.dsm.data.installation.CompositeSimpleInstallationVO;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.sql.Date;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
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
 * Extending EJBObject makes this the remote view of the bean. The container supplies the
 * implementation, so clients never construct it and must go through the home's create() to get a
 * reference.
 */
public interface InstallationService
  extends EJBObject
{
  /**
   * The result comes back as a separate InstMeterBeanData. Any change made on the server while
   * updating or creating is visible to the caller only through this return value, so callers
   * should replace their local copy with it.
   */
  public InstMeterBeanData updateOrCreateInstMeter(InstMeterBeanData data)
      throws ApplicationException, RemoteException;

  /**
   * Follows the same update-or-create contract as updateOrCreateInstMeter: the argument goes out
   * by value and the stored state comes back as the return value.
   */
  public InstMeasurandBeanData
  updateOrCreateInstMeasurand(InstMeasurandBeanData data)
      throws ApplicationException, RemoteException;

  /**
   * The measurand bean serves as the search input, and the result is a raw Collection. The element
   * type is not declared, so casts of the elements are unchecked at compile time and fail only at
   * runtime with ClassCastException.
   */
  public Collection searchInstMeasurand(InstMeasurandBeanData data)
      throws ApplicationException, RemoteException;

  /**
   * This method and searchElviraInstallationCustomer share the same parameter and return type and
   * differ only by name, so calling the wrong one still compiles.
   */
  public InstCustomerBeanData
  searchElegansInstallationCustomer(InstCustomerBeanData customer)
      throws ApplicationException, RemoteException;

  public InstCustomerBeanData loadActiveInstCustomerForDate(InstCustomerBeanData customer)
      throws ApplicationException, RemoteException;

  public InstCustomerBeanData
  searchElviraInstallationCustomer(InstCustomerBeanData customer)
      throws ApplicationException, RemoteException;

  /**
   * Takes and returns InstallationBeanData. The caller should use the returned bean, because the
   * argument is not updated across the remote boundary.
   */
  public InstallationBeanData
  verifyBlockPlot(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  public InstallationBeanData
  updateOrCreateProperty(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  public Collection
  searchProperty(InstallationBeanData deliveryAddress)
      throws ApplicationException, RemoteException;

  /**
   * The date is a String here, whereas the findXxxByDate methods below take java.sql.Date. The
   * caller must therefore format the date as text that the implementation can parse.
   */
  public boolean
  isHouryMeasuredOnDate(String installationId,
                               String atDate)
      throws ApplicationException, RemoteException;

  /**
   * Both the cab code and the date are plain Strings after installationId, so swapping two
   * arguments compiles without warning.
   */
  public boolean
  isCABInstallationOnDate(String installationId, String cab,
                               String atDate)
      throws ApplicationException, RemoteException;

  /**
   * takes one param: actor object
   * returns an actor object (information about the previous actor for this installation)
   */
  public InstActorBeanData
  getPreviousInstActor(InstActorBeanData actor)
      throws ApplicationException, RemoteException;

  /**
   * getLatestActor and findActorByData each return a single InstActorBeanData. findActorsByData
   * takes the same input type but returns a Collection.
   */
  public InstActorBeanData
  getLatestActor(InstActorBeanData actor)
      throws ApplicationException, RemoteException;

  public InstActorBeanData
  findActorByData(InstActorBeanData actor)
      throws ApplicationException, RemoteException;

  /**
   * Returns a raw Collection, so elements need unchecked casts, presumably to InstActorBeanData,
   * which the signature does not enforce.
   */
  public Collection
  findActorsByData(InstActorBeanData actor)
      throws ApplicationException, RemoteException;

  /**
   * This method and the three lookups after it take java.sql.Date, a subclass of java.util.Date. A
   * caller holding a java.util.Date must convert it first, for example with new
   * java.sql.Date(d.getTime()).
   */
  public String findCustStatusByDate(String installationId, Date date)
      throws ApplicationException, RemoteException;

  public String findFuseSizeByDate(String installationId, Date date)
      throws ApplicationException, RemoteException;

  public String findSettlementTypeByDate(String installationId, Date date)
      throws ApplicationException, RemoteException;

  public String findTariffByDate(String installationId, Date date)
      throws ApplicationException, RemoteException;

  /**
   * Starts the run of parameterless code-list getters. Each returns a raw Collection whose element
   * type the interface does not declare.
   */
  public Collection
  getCableTypeList()
      throws ApplicationException, RemoteException;

  public Collection
  getCurrentTransfClassList()
      throws ApplicationException, RemoteException;

  public Collection
  getCurrentTransfDesignVoltageList()
      throws ApplicationException, RemoteException;

  /**
   * Declares only RemoteException, unlike most neighbouring getters, so callers need no
   * ApplicationException handler here. The same holds for every getter below whose throws clause
   * lists RemoteException alone.
   */
  public Collection
  getCurrentTransfLabelLoadList()
      throws RemoteException;

  public Collection getCurrentTransfOwnerList()
      throws ApplicationException, RemoteException;

//manufacturer
  public Collection
  getCurrentTransfManufCodeList()
      throws RemoteException;

  public Collection
  getCurrentTransfManufNormList()
      throws ApplicationException, RemoteException;

  public Collection
  getCurrentTransfPrimaryCurrentList()
      throws ApplicationException, RemoteException;

  public Collection
  getCurrentTransfSecondaryCurrentList()
      throws ApplicationException, RemoteException;

  public Collection getCurrentTransfShortCircuitCurrentList()
      throws ApplicationException, RemoteException;

  public Collection
  getCurrentTransfStatusList()
      throws ApplicationException, RemoteException;

// counters
  public Collection
  getCountersCounterCodeList()
      throws RemoteException;

  public Collection
  getCountersEnergyTypeList()
      throws RemoteException;

  public Collection
  getCountersMeasureUnitList()
      throws RemoteException;

  /**
   * getFuseList and getFuseListAll have identical signatures. Only the name tells the caller which
   * list the call returns.
   */
  public Collection
  getFuseList()
      throws ApplicationException, RemoteException;

  public Collection
  getFuseListAll()
      throws ApplicationException, RemoteException;

  public Collection
  getFuseTypeList()
      throws RemoteException;

  public Collection
  getInstallationStatusList()
      throws ApplicationException, RemoteException;

  public Collection
  getInstMeasDebitConstantList()
      throws RemoteException;

  public Collection
  getMeterCapacityList()
      throws ApplicationException, RemoteException;

  public Collection
  getMeterConstantList()
      throws ApplicationException, RemoteException;

  public Collection
  getMeterCounterUnitList()
      throws ApplicationException, RemoteException;

  public Collection
  getMeterImpulseOutputTypeList()
      throws ApplicationException, RemoteException;

  public Collection
  getMeterLabelVoltageList()
      throws ApplicationException, RemoteException;

  public Collection
  getMeterLoadList()
      throws ApplicationException, RemoteException;

  public Collection
  getInstCategoryLevelList()
      throws RemoteException;

//manufacturer
  public Collection
  getMeterManufCodeList()
      throws ApplicationException, RemoteException;

//meter sort
  public Collection
  getMeterManufMeterSortList()
      throws ApplicationException, RemoteException;

//meter type
  public Collection
  getMeterManufTypeList()
      throws ApplicationException, RemoteException;

// meter placement
  public Collection
  getMeterPlacementList()
      throws RemoteException;

  public Collection
  getMeterProgCurrentList()
      throws ApplicationException, RemoteException;

  public Collection
  getMeterProgVoltageList()
      throws ApplicationException, RemoteException;

  public Collection
  getMeterStatusList()
      throws ApplicationException, RemoteException;

  public Collection
  getNetworkConcessionAreaList()
      throws RemoteException;

  public Collection
  getPhaseNoList()
      throws RemoteException;

  public Collection getOwnerList()
      throws ApplicationException, RemoteException;

  public Collection
  getThreadList()
      throws RemoteException;

  public Collection getTerminalInputEnergyTypeList()
      throws ApplicationException, RemoteException;

  public Collection
  getTerminalInputInputFunctionList()
      throws ApplicationException, RemoteException;

//manufacturer
  public Collection
  getTerminalManufCodeList()
      throws RemoteException;

  public Collection
  getTerminalPhoneSubscrOwnerList()
      throws ApplicationException, RemoteException;

  public Collection
  getTerminalStatusList()
      throws ApplicationException, RemoteException;

  public Collection
  getVoltageTransfClassList()
      throws ApplicationException, RemoteException;

  public Collection
  getVoltageTransfDesignVoltageList()
      throws ApplicationException, RemoteException;

  public Collection
  getVoltageTransfLabelLoadMeterList()
      throws ApplicationException, RemoteException;

  public Collection
  getVoltageTransfLabelLoadRelayList()
      throws ApplicationException, RemoteException;

//manufacturer
  public Collection
  getVoltageTransfManufCodeList()
      throws RemoteException;

  public Collection
  getVoltageTransfManufNormList()
      throws ApplicationException, RemoteException;

  public Collection
  getVoltageTransfOwnerList()
      throws ApplicationException, RemoteException;

  public Collection
  getVoltageTransfPrimaryVoltageList()
      throws ApplicationException, RemoteException;

  public Collection
  getVoltageTransfSecondaryMeterVoltageList()
      throws ApplicationException, RemoteException;

  public Collection
  getVoltageTransfSecondaryRelayVoltageList()
      throws ApplicationException, RemoteException;

  public Collection
  getVoltageTransfShortCircuitCurrentList()
      throws ApplicationException, RemoteException;

  public Collection
  getVoltageTransfStatusList()
      throws ApplicationException, RemoteException;

  public Collection
  getClockStatusList()
      throws ApplicationException, RemoteException;

  public Collection
  getClockManufCodeList()
      throws RemoteException;

  public Collection
  getMeterTypeList()
      throws RemoteException;

  public Collection
  getInstallationReadingAreaList()
      throws RemoteException;

  public Collection
  getInstallationReadingIntervalList()
      throws ApplicationException, RemoteException;

  /**
   * Named with a Full suffix, yet no shorter sub-type list getter appears in this interface.
   */
  public Collection
  getInstallationSubTypeListFull()
      throws RemoteException;

  public Collection
  getMeterProviderList()
      throws RemoteException;

  public Collection
  getInstallationNetworkList()
      throws ApplicationException, RemoteException;

  public Collection
  getInstallationNetworkConcAreaList()
      throws RemoteException;

  /**
   * Takes a bare customerId String, not a bean, and returns a raw Collection.
   */
  public Collection
  findInstallationsForServiceCustomer(String customerId)
      throws ApplicationException, RemoteException;

  public Collection
  getInstallationWorkDistrictList()
      throws RemoteException;

  public Collection
  getInstallationGridPriceAreaList()
      throws RemoteException;

  public Collection
  getInstallationConcAreaList()
      throws RemoteException;

  public Collection
  getInstallationDistrictList()
      throws RemoteException;

  public Collection
  getOperationCentralList()
      throws RemoteException;

  /**
   * Takes AddressBeanData and returns a Collection, while getInvoiceAddress below takes
   * InstCustomerBeanData and returns a single AddressBeanData.
   */
  public Collection
  getInvoiceAdresses(AddressBeanData data)
      throws ApplicationException, RemoteException;

  public InstTariffBeanData
  getInstTariff(InstTariffBeanData data)
      throws ApplicationException, RemoteException;

  /**
   * Takes six positional Strings followed by a boolean. All six share one type, so the compiler
   * cannot catch a misordered argument. onlyActive is the only flag, and the method declares only
   * RemoteException.
   */
  public Collection
  getAvailableTariff(String concession, String distribution, String productCode, String settlementType, 
  String voltageLevel, String fuseSize, boolean onlyActive)
      throws RemoteException;

  public Collection
  getAntennaList()
      throws ApplicationException, RemoteException;

  public InstCustomerBeanData getInstCustomer(InstCustomerBeanData data)
      throws ApplicationException, RemoteException;

  public AddressBeanData
  getInvoiceAddress(InstCustomerBeanData data)
      throws ApplicationException, RemoteException;

  public MeterReadingVO
  getLatestMeterReading(MeterReadingVO data)
      throws ApplicationException, RemoteException;

  /**
   * Declares plain Exception, so callers must catch or rethrow Exception itself. A catch of
   * Exception also catches RemoteException, which makes RemoteException redundant in this clause
   * for the compiler.
   */
  public MeterReadingVO
  getLatestInstMeasurandInfo(MeterReadingVO data)
      throws Exception, RemoteException;

  public MeterReadingVO
  getLatestInActiveInstMeasurandInfo(InstMeasurandBeanData data)
      throws ApplicationException, RemoteException;

  /**
   * This overload and the next one share a name. Java picks between them at compile time by the
   * static type of the argument, not by the object's runtime class.
   */
  public MeterReadingVO
  getMeterInfo(MeterReadingVO data)
      throws ApplicationException, RemoteException;

  public MeterReadingVO
  getMeterInfo(InstMeasurandBeanData data)
      throws ApplicationException, RemoteException;

  public void saveSpecialAddress(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  /**
   * addNewInstallation and createInstallationWithSetId both take and return InstallationBeanData.
   * Only the name marks which one the caller means.
   */
  public InstallationBeanData addNewInstallation(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  public InstallationBeanData createInstallationWithSetId(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  /**
   * Works on the whole CompositeInstallationVO and records the acting user passed as the second
   * argument.
   */
  public CompositeInstallationVO updateOrCreateAllInstallation(CompositeInstallationVO data, String user)
      throws ApplicationException, RemoteException;

  /**
   * The one-argument overload has no user parameter. The two-argument overload at the next
   * declaration adds a user String.
   */
  public InstallationBeanData updateOrCreateInstallation(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  public InstallationBeanData updateOrCreateInstallation(InstallationBeanData data, String user)
      throws ApplicationException, RemoteException;

  public CompositeChangeHistoryVO
  searchInstallationChangesHistoryForEdiel(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  public InstallationBeanData getInstallation(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  /**
   * Both keys are Strings, gridPriceAreaCode first and networkCode second. Swapping them compiles
   * without error.
   */
  public InstallationBeanData getInstallation(String gridPriceAreaCode, String networkCode)
        throws ApplicationException, RemoteException;

  /**
   * Returns a raw Vector, which is synchronized and untyped. The Old variant below has the
   * identical signature.
   */
  public Vector
  getInstallationByInstallationId(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  public Vector
  getInstallationByInstallationIdOld(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  public Vector
  searchInstallations(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  /**
   * Returns a single installation id String, not a bean.
   */
  public String
  searchInstallationIdByEanCode(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  public Vector searchInstCustomer(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  /**
   * Same as the one-argument overload, plus a boolean flag whose effect the signature does not
   * state.
   */
  public Vector searchInstCustomer(InstallationBeanData data, boolean flag)
      throws ApplicationException, RemoteException;

  public Vector
  searchServisInstallation(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  public Collection
  searchInstallationById(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  public InstallationBeanData verifyAddress(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  public Vector getAllInstallation(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  public Vector searchInstMeters(InstMeterBeanData data)
      throws ApplicationException, RemoteException;

  /**
   * The parameter is named index, but it is an InstallationBeanData.
   */
  public CompositeInstallationVO getCompositeInstallationVO(InstallationBeanData index)
      throws ApplicationException, RemoteException;

  public CompositeInstallationVO
  changeInvoiceAddress(InstCustomerBeanData data)
      throws ApplicationException, RemoteException;

  /**
   * Spelled getPrevoiusActor as it stands. It returns a CompositeHistoryVO, unlike
   * getPreviousInstActor, which returns an InstActorBeanData.
   */
  public CompositeHistoryVO
  getPrevoiusActor(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  public InstallationBeanData
  getDistrictByInstallation(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  public MeterReadingVO getMeterReading(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  /**
   * Takes two String ids, installationId first and customerId second, and returns nothing.
   * Failures reach the caller only as exceptions.
   */
  public void removeInstallation(String installationId, String customerId)
      throws ApplicationException, RemoteException;

  public Collection getInstallerTypeList()
      throws RemoteException;

  /**
   * getLatestAnnualConsumptionFull returns the whole AnnualConsumptionVO.
   * getLatestAnnualConsumption, declared next, returns a String for the same installationId.
   */
  public AnnualConsumptionVO getLatestAnnualConsumptionFull(String installationId)
      throws ApplicationException, RemoteException;

  public String getLatestAnnualConsumption(String installationId)
      throws ApplicationException, RemoteException;

  /**
   * Declares HomeFactoryException, CreateException and ObjectNotFoundException besides
   * ApplicationException, so each checked exception must be handled or propagated by the caller.
   */
  public ProductBeanData getProduct(String productCode)
      throws HomeFactoryException, CreateException, ObjectNotFoundException, ApplicationException, RemoteException;

  /**
   * Takes four positional Strings and returns void. Argument order is installationId,
   * gridPriceAreaCode, concession, actor.
   */
  public void transferInstallationDataToCAB(String installationId, String gridPriceAreaCode, String concession,
      String actor)
      throws ApplicationException, RemoteException;

  /**
   * Takes seven positional Strings, including modifyFlag passed as a String, so ordering errors
   * compile silently.
   */
  public void transferExternalActorChangeToCAB(String installationId, String modifyFlag, String userId,
      String actorLastName, String actorFirstName, String address, String city)
      throws ApplicationException, RemoteException;

  /**
   * saveInstallationType takes a CompositeSimpleInstallationVO, while changeInstallationType takes
   * an InstallationBeanData. Both return a CompositeSimpleInstallationVO.
   */
  public CompositeSimpleInstallationVO
  saveInstallationType(CompositeSimpleInstallationVO data)
      throws ApplicationException, RemoteException;

  public CompositeSimpleInstallationVO
  changeInstallationType(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  /**
   * Takes no input, returns a String id, and declares only RemoteException.
   */
  public String generateDeliverySiteId()
      throws RemoteException;

  public void createInstService(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  public Collection getAvailableServicesForInstallation(InstallationBeanData installationData)
      throws ApplicationException, RemoteException;

  /**
   * Takes a raw Vector, so the compiler does not check the element type. Nothing is returned.
   */
  public void changeServis(Vector servis)
      throws ApplicationException, RemoteException;

  public ServisBeanData updateOrCreateServis(ServisBeanData data)
      throws ApplicationException, RemoteException;

  public ServisBeanData getServisData(String servisId, String networkCode)
      throws ApplicationException, RemoteException;

  /**
   * Despite the NoOf in its name, it returns a Collection, not a number, and declares only
   * RemoteException.
   */
  public Collection checkNoOfInstallationOnServis(InstallationBeanData data)
      throws RemoteException;

  public Collection getActiveAmmServicesForInstallation(InstallationBeanData data)
      throws ApplicationException, RemoteException;

  /**
   * Takes a boxed Integer, so an int argument autoboxes. updateInstallationAMMStatus, by contrast,
   * takes its status as a String.
   */
  public String getAmmStatusDesc(Integer statusCode)
      throws RemoteException;

  public Collection getAmmStatusList()
      throws RemoteException;

  /**
   * This lookup and getGridPriceAreaForInstallation declare ObjectNotFoundException instead of
   * ApplicationException, so a missing match reaches the caller as that checked exception.
   */
  public String getGridPriceAreaForConcession(String concAreaCode, String
                                            gridPriceAreaCode)
      throws ObjectNotFoundException, RemoteException;

  public GridPriceAreaBeanData getGridPriceAreaForInstallation(String concAreaCode, String gpaCode,
                            String installationId)
      throws ObjectNotFoundException, RemoteException;

  public String importServisFromMapSystem()
      throws ApplicationException, RemoteException;

  public String findConcessionArea(String gridPriceAreaCode)
      throws ApplicationException, RemoteException;

  public CaseInstallationBeanData getCaseInstallationData(CaseBeanData cms)
      throws ApplicationException, RemoteException;

  public Collection getProductionTypeList()
      throws RemoteException;


  public Collection getSniList()
      throws RemoteException;

  public Collection getScbList()
      throws RemoteException;

  public Collection getProductionSubTypeList()
      throws RemoteException;

  public Collection getCountryCodeList()
        throws RemoteException;

  public Collection getCategoryCodeList()
        throws RemoteException;

  /**
   * getConcAreaList, getMunicipalityList and getParishList filter by parent String codes, and
   * getParishList needs both a county and a municipality parent. The other list getters take no
   * filter.
   */
  public Collection getConcAreaList(String parentNode)
        throws RemoteException;

  public Collection getCountyList()
        throws RemoteException;

  public Collection getMunicipalityList(String parentNode)
        throws RemoteException;

  public Collection getMeasurmentCollectorList()
        throws RemoteException;

  public Collection getParishList(String parentCounty, String parentMunicipality)
        throws RemoteException;

  public void updateInstallationAMMStatus(String installationId, String ammStatusString)
        throws ApplicationException, RemoteException;

  /**
   * The boolean store parameter is present only in this overload. The single-argument overload
   * below has no such flag.
   */
  public InstallationBeanData updateInstallationStatus(InstallationBeanData installationData, boolean store)
        throws ApplicationException, RemoteException;

  public InstallationBeanData updateInstallationStatus(InstallationBeanData data)
        throws ApplicationException, RemoteException;

  /**
   * This is the only getter with a generic return type, so its elements need no cast, unlike the
   * raw Collections elsewhere in this interface.
   */
  public Collection<CountersBeanData> getCountersList() throws RemoteException;

}
