/*
 * Turns calls on a remote management service bean into plain client-side method calls. init has to
 * run first: it sets up the base delegate with the user's principal, looks the home interface up
 * under a fixed JNDI name and stores the remote object it creates in servicesObj. Each remaining
 * method passes its arguments unchanged to one call on that object and returns the result,
 * covering lookup lists, create-or-update saves and deletes. Their own work is exception
 * translation: EJBException and RemoteException are turned into a ClientException or into the
 * exception ExceptionParser builds. Which of the two a method uses depends on the method, not on a
 * shared rule.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBException;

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
import se.melritix.kss.ejb.service.management.itf.ManagementService;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceHome;

/**
 * An instance is usable only after one successful init call; after that, every method below reuses
 * the same remote reference held in servicesObj.
 */
public class ManagementServicesDelegate extends BaseDelegate {

  /**
   * Remote service object created by init. It is null until init succeeds, so a call made before
   * that throws a NullPointerException. None of the catch blocks below intercept it, because they
   * catch only EJBException and RemoteException. The field is package-private, so other classes in
   * this package can read or replace it.
   */
  ManagementService servicesObj;

  /**
   * Does no lookup. The instance cannot serve calls until init has been given a principal.
   */
  public ManagementServicesDelegate() {
    super();
  }

  /**
   * Must be called before any other method on the delegate. Example: if the lookup of the service
   * name fails with a naming error whose message is M, the caller receives a ClientException whose
   * text is the fixed prefix followed by M. The naming exception itself is not attached.
   */
  public void init(FortumGenericPrincipal userPrincipal) throws ClientException {
    try {
      // The base class is initialised with the principal before its inherited lookUpHome is used,
      // so the lookup runs only after that setup has finished.
      super.init(userPrincipal);
      // The object lookUpHome returns is cast to the home interface. The string is the name the
      // service must be bound under; any other binding name makes this step throw, and the generic
      // catch below then handles it.
      ManagementServiceHome h = (ManagementServiceHome)lookUpHome(ManagementServiceHome.class, "ejb/service/management/ManagementService");
      // create() on the home yields the remote object that every later call goes through. Any
      // exception it raises falls to one of the catches below, and servicesObj then keeps its
      // previous value.
      servicesObj = h.create();
    }
    catch (ClientException e) {
      // A ClientException, for example one raised by the base init, is passed on untouched. This
      // catch has to stay above the catch for Exception, because Java rejects a catch for a
      // subtype placed after one for its supertype.
      throw e;
    }
    catch (Exception e) {
      // Any other exception, checked or unchecked, is reduced to its message text in a new
      // ClientException. If getMessage() returns null, string concatenation makes the text end in
      // the word null.
      throw new ClientException("Exception in ManagementServicesDelegate, could not look up ManagementService: " + e.getMessage());
    }
  }

  /**
   * Returns the collection the remote search yields for the given search bean, without copying,
   * filtering or checking it. A null search bean or a null result passes straight through.
   */
  public Collection getDistrictList(DistrictBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getDistrictList(searchData);
    }
    catch (EJBException ejbe) {
      // A container failure becomes a ClientException built from a message, the Oväntat fel title,
      // a location label, the code KSS and the original EJBException. The label here reads
      // getFuseList(), the same label getFuseList uses, so the label alone does not tell these two
      // methods apart in logs.
      throw new ClientException("Ett oväntat fel uppstod när alla säkringar skulle hämtas", "Oväntat fel",  getClass().getName() + "getFuseList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      // A RemoteException is also wrapped with a fixed message, under the Kommunikationsfel title.
      // List reads like this one do not pass it through ExceptionParser, unlike the saves and
      // deletes further down.
      throw new ClientException("Ett datakommunikationsfel uppstod när alla säkringar   skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getFuseList()", "KSS", re);
    }
  }

  /**
   * Sends the bean to the remote create-or-update call and returns the bean the service hands
   * back. Callers should keep that returned object rather than their argument.
   */
  public DistrictBeanData updateOrCreateDistrict(DistrictBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateDistrict(aData);
    }
    catch (EJBException ejbe) {
      // The location label is built as getClass().getName() plus a method text. The runtime class
      // name is used, so a subclass instance reports its own class name. Here the text reads
      // saveFuse().
      throw new ClientException("Ett oväntat fel uppstod när en säkring skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "saveFuse()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      // A RemoteException is given to ExceptionParser.parse, and the exception the parser returns
      // is thrown. The caller therefore sees what the parser derives from the remote failure, not
      // a fixed message.
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Search for fuse beans matching the given search bean. The result collection comes back exactly
   * as the service returns it.
   */
  public Collection getFuseList(FuseBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getFuseList(searchData);
    }
    catch (EJBException ejbe) {
      // Without a separator between class name and method text, the label for a class named
      // ManagementServicesDelegate comes out as ...ManagementServicesDelegategetFuseList().
      // Searches over logged labels must use that joined form.
      throw new ClientException("Ett oväntat fel uppstod när alla säkringar skulle hämtas", "Oväntat fel",  getClass().getName() + "getFuseList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      // Read failures from the remote layer are wrapped with a fixed message, under the
      // Kommunikationsfel title, and keep the RemoteException as cause.
      throw new ClientException("Ett datakommunikationsfel uppstod när alla säkringar   skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getFuseList()", "KSS", re);
    }
  }

  /**
   * The public name differs from the remote call: saveFuse forwards to updateOrCreateFuse, so one
   * entry point serves both new and existing fuse beans.
   */
  public FuseBeanData saveFuse(FuseBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateFuse(aData);
    }
    catch (EJBException ejbe) {
      // Container failures during the save become a ClientException carrying the EJBException; the
      // label text is saveFuse().
      throw new ClientException("Ett oväntat fel uppstod när en säkring skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "saveFuse()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      // Remote failures of the save go through ExceptionParser, the same path used by the other
      // save and delete methods that keep a fixed message only for EJBException.
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Returns nothing. A call that completes without an exception is the only signal of success the
   * caller gets.
   */
  public void deleteFuse(FuseBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteFuse(aData);
    }
    catch (EJBException ejbe) {
      // Container failures during the delete are wrapped in a ClientException labelled
      // deleteFuse().
      throw new ClientException("Ett oväntat fel uppstod när en säkring skulle raderas", "Oväntat fel", getClass().getName() + "deleteFuse()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      // Remote failures of the delete are translated by ExceptionParser instead of a fixed
      // message.
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Reads meter manufacturer beans that match the search bean.
   */
  public Collection getMeterManufList(MeterManufBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getMeterManufList(searchData);
    }
    catch (EJBException ejbe) {
      // From here on several labels include a leading dot, for example .saveMeterManuf(). Their
      // logged labels therefore read Class.method(), while the fuse and district labels join the
      // two parts with no dot.
      throw new ClientException("Ett oväntat fel uppstod när listan över mätarfabrikat skulle hämtas", "Oväntat fel", getClass().getName() + "getMeterManufactureList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      // The label text getMeterManufactureList() is longer than this method's name, so a log
      // search on the method name alone will not match it.
      throw new ClientException("Ett datakommunikationsfel uppstod listan över mätarfabrikat skulle hämtas", "Kommunikationsfel", getClass().getName() + "getMeterManufactureList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateMeterManuf and returns the bean the service sends back.
   */
  public MeterManufBeanData saveMeterManuf(MeterManufBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateMeterManuf(aData);
    }
    catch (EJBException ejbe) {
      // Container failure during the meter manufacturer save, reported with the .saveMeterManuf()
      // label.
      throw new ClientException("Ett oväntat fel uppstod när ett mätarfabrikat skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + ".saveMeterManuf()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Deletes through the remote deleteMeterManuf call. EJBException is wrapped, and RemoteException
   * goes through ExceptionParser.
   */
  public void deleteMeterManuf(MeterManufBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteMeterManuf(aData);
    }
    catch (EJBException ejbe) {
      // Container failure during the delete, reported with the .deleteMeterManuf() label.
      throw new ClientException("Ett oväntat fel uppstod när ett mätarfabrikat skulle raderas", "Oväntat fel", getClass().getName() + ".deleteMeterManuf()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Reads post code beans matching the search bean. Many of the later list methods reuse this
   * method's exact message and the getAddressPostCodeList() label.
   */
  public Collection getAddressPostCodeList(AddressPostCodeBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getAddressPostCodeList(searchData);
    }
    catch (EJBException ejbe) {
      // This message and label pair appears in several later list methods, so a log entry with
      // this label may come from any of them and not only from this method.
      throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateAddressPostCode and returns the bean the service hands back.
   */
  public AddressPostCodeBeanData saveAddressPostCode(AddressPostCodeBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateAddressPostCode(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när ett postnummer skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "saveAddressPostCode()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      // Remote save failures become whatever exception ExceptionParser.parse returns.
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Public and remote names match here: deletePostCode forwards to deletePostCode, with the usual
   * split between wrapped EJBException and parsed RemoteException.
   */
  public void deletePostCode(AddressPostCodeBeanData aData) throws ApplicationException {
    try {
      servicesObj.deletePostCode(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när ett postnummer skulle raderas", "Oväntat fel", getClass().getName() + "deletePostCode()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Reads country code beans matching the search bean and returns the service's collection as is.
   */
  public Collection getCountryCodeList(AddressCountryCodeBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getCountryCodeList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla länder skulle hämtas", "Oväntat fel", getClass().getName() + "getCountryCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla länder  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getCountryCodeList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateAddressCountryCode and returns the saved bean.
   */
  public AddressCountryCodeBeanData saveAddressCountryCode(AddressCountryCodeBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateAddressCountryCode(aData);
    }
    catch (EJBException ejbe) {
      // The message text is the same one saveAddressPostCode uses; only the
      // saveAddressCountryCode() label distinguishes the two in a log.
      throw new ClientException("Ett oväntat fel uppstod när ett postnummer skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "saveAddressCountryCode()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Removes a country code through the remote deleteCountryCode. Remote failures are parsed, and
   * container failures are wrapped with a fixed message.
   */
  public void deleteCountryCode(AddressCountryCodeBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteCountryCode(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en landskod skulle raderas", "Oväntat fel", getClass().getName() + "deleteCountryCode()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Reads terminal manufacturer beans matching the search bean.
   */
  public Collection getTerminalManufList(TerminalManufBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getTerminalManufList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla terminalfabrikat skulle hämtas", "Oväntat fel", getClass().getName() + "getTerminalManufList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla terminalfabrikat   skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getTerminalManufList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateTerminalManuf and returns the service's bean.
   */
  public TerminalManufBeanData saveTerminalManuf(TerminalManufBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateTerminalManuf(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när ett terminalfabrikat skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "saveTerminalManuf()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of a terminal manufacturer, following the same two-path error handling as the
   * other deletes above.
   */
  public void deleteTerminalManuf(TerminalManufBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteTerminalManuf(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när ett terminalfabrikat skulle raderas", "Oväntat fel", getClass().getName() + "deleteTerminalManuf()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Reads voltage transformer manufacturer beans matching the search bean.
   */
  public Collection getVoltageTransfManufList(VoltageTransfManufBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getVoltageTransfManufList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla spänningsfabrikat skulle hämtas", "Oväntat fel", getClass().getName() + "getVoltageTransfManufList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla spänningsfabrikat   skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getVoltageTransfManufList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateVoltageTransfManuf and returns the bean the service returns.
   */
  public VoltageTransfManufBeanData saveVoltageTransfManuf(VoltageTransfManufBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateVoltageTransfManuf(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när ett spänningsfabrikat skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "saveVoltageTransfManuf()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of a voltage transformer manufacturer. Container failure becomes a
   * ClientException, and remote failure is parsed.
   */
  public void deleteVoltageTransfManuf(VoltageTransfManufBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteVoltageTransfManuf(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när ett spänningsfabrikat skulle raderas", "Oväntat fel", getClass().getName() + "deleteVoltageTransfManuf()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Takes no search bean; the whole filtering, if any, happens in the remote getFunctionsList.
   */
  public Collection getFunctionsList() throws ApplicationException {
    try {
      return servicesObj.getFunctionsList();
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla Funktioner skulle hämtas", "Oväntat fel", getClass().getName() + ".getFunctionsList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla Funktioner skulle hämtas", "Kommunikationsfel", getClass().getName() + ".getFunctionsList()", "KSS", re);
    }
  }

  /**
   * Separate remote call from getFunctionsList, but its error handling is an exact copy of it.
   */
  public Collection getFunctionsListBoxList() throws ApplicationException {
    try {
      return servicesObj.getFunctionsListBoxList();
    }
    catch (EJBException ejbe) {
      // Because the label here is .getFunctionsList(), failures from this method and from
      // getFunctionsList look identical in a log.
      throw new ClientException("Ett oväntat fel uppstod när alla Funktioner skulle hämtas", "Oväntat fel", getClass().getName() + ".getFunctionsList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla Funktioner skulle hämtas", "Kommunikationsfel", getClass().getName() + ".getFunctionsList()", "KSS", re);
    }
  }

  /**
   * No-argument read through the remote getClockFunctionsList, with both failure kinds wrapped in
   * ClientException.
   */
  public Collection getClockFunctionsList() throws ApplicationException {
    try {
      return servicesObj.getClockFunctionsList();
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla ur funktioner skulle hämtas", "Oväntat fel", getClass().getName() + ".getClockFunctionsList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla ur funktioner skulle hämtas", "Kommunikationsfel", getClass().getName() + ".getClockFunctionsList()", "KSS", re);
    }
  }

  /**
   * No-argument read through the remote getTrafoMRFunctionsList.
   */
  public Collection getTrafoMRFunctionsList() throws ApplicationException {
    try {
      return servicesObj.getTrafoMRFunctionsList();
    }
    catch (EJBException ejbe) {
      // This method reuses getClockFunctionsList's message text, and only its label text differs.
      throw new ClientException("Ett oväntat fel uppstod när alla ur funktioner skulle hämtas", "Oväntat fel", getClass().getName() + ".getTrafoMRFunctionsList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla ur funktioner skulle hämtas", "Kommunikationsfel", getClass().getName() + ".getTrafoMRFunctionsList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateFunctions and returns the service's bean.
   */
  public FunctionsBeanData saveFunctions(FunctionsBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateFunctions(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en Funktion skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "saveFunctions()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of a functions bean, with container failures wrapped and remote failures parsed.
   */
  public void deleteFunctions(FunctionsBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteFunctions(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en Funktion skulle raderas", "Oväntat fel", getClass().getName() + "deleteFunctions()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Forwards to updateOrCreateCounters and returns the bean the service returns. The delegate has
   * no matching list method taking a CountersBeanData; getCounterList below takes no arguments.
   */
  public CountersBeanData saveCounters(CountersBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateCounters(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när ett Räkneverk skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "saveCounters()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of a counters bean, with the same two-path error handling as the other deletes.
   */
  public void deleteCounters(CountersBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteCounters(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när ett Räkneverk skulle raderas", "Oväntat fel", getClass().getName() + "deleteCounters()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * No-argument overload. The service decides the contents, while the overload below narrows the
   * read by a function id.
   */
  public Collection getFunctionCounterList() throws ApplicationException {
    try {
      return servicesObj.getFunctionCounterList();
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla funktionsräkneverk skulle hämtas", "Oväntat fel", getClass().getName() + ".getFunctionCounterList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla funktionsräkneverk skulle hämtas", "Kommunikationsfel", getClass().getName() + ".getFunctionCounterList()", "KSS", re);
    }
  }

  /**
   * No-argument read through the remote getCounterList, with both failure kinds wrapped in
   * ClientException.
   */
  public Collection getCounterList() throws ApplicationException {
    try {
      return servicesObj.getCounterList();
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla räkneverk skulle hämtas", "Oväntat fel", getClass().getName() + ".getCounterList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla räkneverk skulle hämtas", "Kommunikationsfel", getClass().getName() + ".getCounterList()", "KSS", re);
    }
  }

  /**
   * Overload taking a function id string that is passed unchanged to the matching remote overload.
   * Both overloads share the same messages and label, so logs do not show which one failed.
   */
  public Collection getFunctionCounterList(String functionId) throws ApplicationException {
    try {
      return servicesObj.getFunctionCounterList(functionId);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla funktionsräkneverk skulle hämtas", "Oväntat fel", getClass().getName() + ".getFunctionCounterList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla funktionsräkneverk skulle hämtas", "Kommunikationsfel", getClass().getName() + ".getFunctionCounterList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateFunctionCounter and returns the saved bean.
   */
  public FunctionCounterBeanData saveFunctionCounter(FunctionCounterBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateFunctionCounter(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när ett funktionsräkneverk skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + ".saveFunctionCounter()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of a function counter bean, with container failures wrapped and remote failures
   * parsed.
   */
  public void deleteFunctionCounter(FunctionCounterBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteFunctionCounter(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när ett funktionsräkneverk skulle raderas", "Oväntat fel", getClass().getName() + ".deleteFunctionCounter()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Reads clock manufacturer beans matching the search bean.
   */
  public Collection getClockManufList(ClockManufBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getClockManufList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla urfabrikat skulle hämtas", "Oväntat fel", getClass().getName() + ".getClockManufList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla urfabrikat skulle hämtas", "Kommunikationsfel", getClass().getName() + ".getClockManufList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateClockManuf and returns the service's bean.
   */
  public ClockManufBeanData saveClockManuf(ClockManufBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateClockManuf(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när ett urfabrikat skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + ".saveClockManuf()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of a clock manufacturer.
   */
  public void deleteClockManuf(ClockManufBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteClockManuf(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när ett urfabrikat skulle raderas", "Oväntat fel", getClass().getName() + ".deleteClockManuf()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Reads current transformer manufacturer beans matching the search bean.
   */
  public Collection getCurrentTransfManufList(CurrentTransfManufBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getCurrentTransfManufList(searchData);
    }
    catch (EJBException ejbe) {
      // The message text matches the clock manufacturer list's text, and only the
      // .getCurrentTransfManufList() label separates the two.
      throw new ClientException("Ett oväntat fel uppstod när alla urfabrikat skulle hämtas", "Oväntat fel", getClass().getName() + ".getCurrentTransfManufList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla urfabrikat skulle hämtas", "Kommunikationsfel", getClass().getName() + ".getCurrentTransfManufList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateCurrentTransfManuf and returns the bean the service returns.
   */
  public CurrentTransfManufBeanData saveCurrentTransfManuf(CurrentTransfManufBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateCurrentTransfManuf(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när ett urfabrikat skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + ".saveCurrentTransfManuf()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of a current transformer manufacturer, with the same two-path error handling as
   * the other deletes.
   */
  public void deleteCurrentTransfManuf(CurrentTransfManufBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteCurrentTransfManuf(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när ett urfabrikat skulle raderas", "Oväntat fel", getClass().getName() + ".deleteCurrentTransfManuf()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Reads consumption pattern beans matching the search bean.
   */
  public Collection getConsmptPattList(ConsmptPattBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getConsmptPattList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla årsförbruknings profiler skulle hämtas", "Oväntat fel", getClass().getName() + ".getConsmptPattList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla årsförbrukningsprofiler skulle hämtas", "Kommunikationsfel", getClass().getName() + ".getConsmptPattList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateConsmptPatt and returns the service's bean.
   */
  public ConsmptPattBeanData saveConsmptPatt(ConsmptPattBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateConsmptPatt(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när ett årsförbrukningsprofiler skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + ".saveConsmptPatt()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of a consumption pattern bean.
   */
  public void deleteConsmptPatt(ConsmptPattBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteConsmptPatt(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en årsförbrukningsprofil skulle raderas", "Oväntat fel", getClass().getName() + ".deleteConsmptPatt()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Reads sender beans matching the search bean.
   */
  public Collection getSenderList(SenderBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getSenderList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla tim aktörer skulle hämtas", "Oväntat fel", getClass().getName() + ".getSenderList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla tim aktörer skulle hämtas", "Kommunikationsfel", getClass().getName() + ".getSenderList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateSender and returns the saved bean.
   */
  public SenderBeanData saveSender(SenderBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateSender(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en tim aktör skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + ".saveSender()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of a sender bean. Container failures are wrapped, and remote failures are
   * parsed.
   */
  public void deleteSender(SenderBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteSender(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en tim aktör skulle raderas", "Oväntat fel", getClass().getName() + ".deleteSender()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Takes a ProductBeanData as search input and returns the collection from the remote
   * getInstCustomerTariffList.
   */
  public Collection getInstCustomerTariffList(ProductBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getInstCustomerTariffList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "getInstCustomerTariffList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla tariffer   skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getInstCustomerTariffList()", "KSS", re);
    }
  }

  /**
   * No-argument overload of getTariffList. Failures from it carry the getInstCustomerTariffList()
   * label, so log labels do not reveal which of these tariff reads failed.
   */
  public Collection getTariffList() throws ApplicationException {
    try {
      return servicesObj.getTariffList();
    }
    catch (EJBException ejbe) {
      // Same message and label as getInstCustomerTariffList, with the EJBException kept as cause.
      throw new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "getInstCustomerTariffList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla tariffer   skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getInstCustomerTariffList()", "KSS", re);
    }
  }

  /**
   * No-argument read through the remote getAvailableNetReportTariffs, with its own label text.
   */
  public Collection getAvailableNetReportTariffs() throws ApplicationException {
    try {
      return servicesObj.getAvailableNetReportTariffs();
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "getAvailableNetReportTariffs()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla tariffer   skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAvailableNetReportTariffs()", "KSS", re);
    }
  }

  /**
   * Overload taking a ProductBeanData search bean, forwarded unchanged to the remote overload with
   * the same argument type.
   */
  public Collection getTariffList(ProductBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getTariffList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "getInstCustomerTariffList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla tariffer   skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getInstCustomerTariffList()", "KSS", re);
    }
  }

  /**
   * No-argument overload. The overload below passes a PriceListBeanData search bean to the service
   * instead.
   */
  public Collection getPriceList() throws ApplicationException {
    try {
      return servicesObj.getPriceList();
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "getPriceList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla tariffer   skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getPriceList()", "KSS", re);
    }
  }

  /**
   * Search overload returning a collection. getPriceListBean below takes the same argument type
   * but returns a single bean.
   */
  public Collection getPriceList(PriceListBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getPriceList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "getPriceList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla tariffer   skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getPriceList()", "KSS", re);
    }
  }

  /**
   * Returns one PriceListBeanData rather than a collection; a null from the service is returned as
   * null.
   */
  public PriceListBeanData getPriceListBean(PriceListBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getPriceListBean(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "getPriceList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla tariffer   skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getPriceList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreatePriceList and returns the saved bean. Unlike the saves above, it
   * does not replace a container failure with a fixed message.
   */
  public PriceListBeanData savePriceList(PriceListBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreatePriceList(aData);
    }
    catch (EJBException ejbe) {
            // EJBException goes through ExceptionParser.parse, the same as RemoteException below,
            // so the caller receives the parser's exception for both failure kinds. Storing it in
            // a local first changes nothing.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
    }
    catch (RemoteException re) {
      // Remote failures are parsed in the same way as container failures in this method.
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Forwards to updateOrCreatePriceListElementPeriod. Both failure kinds are translated by
   * ExceptionParser.
   */
  public PriceListElementPeriodBeanData savePriceListElementPeriod(PriceListElementPeriodBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreatePriceListElementPeriod(aData);
    }
    catch (EJBException ejbe) {
      // The parser's result is held in a local and thrown, which behaves exactly like throwing the
      // call's result directly.
      ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }
  /**
   * Forwards to updateOrCreatePriceListElementUnit. Here a container failure is wrapped in
   * ClientException with a fixed message, while a remote failure is parsed.
   */
  public PriceListElementUnitBeanData savePriceListElementUnit(PriceListElementUnitBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreatePriceListElementUnit(aData);
    }
    catch (EJBException ejbe) {
      // The message text is the one the tariff reads use; the savePriceListElementUnit() label is
      // what identifies this method.
      throw new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "savePriceListElementUnit()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Forwards to updateOrCreatePriceListElementType, wrapping EJBException in a ClientException and
   * parsing RemoteException.
   */
  public PriceListElementTypeBeanData savePriceListElementType(PriceListElementTypeBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreatePriceListElementType(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "savePriceListElementType()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Forwards to updateOrCreatePriceListNames and returns the bean the service returns.
   */
  public PriceListNamesBeanData savePriceListNames(PriceListNamesBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreatePriceListNames(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "savePriceListNames()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Forwards to updateOrCreatePriceListConcessionArea and returns the service's bean.
   */
  public PriceListConcessionAreaBeanData savePriceListConcessionArea(PriceListConcessionAreaBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreatePriceListConcessionArea(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "savePriceListConcessionArea()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Forwards to updateOrCreatePriceListElement, with the same fixed-message container handling as
   * the element unit and type saves.
   */
  public PriceListElementBeanData savePriceListElement(PriceListElementBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreatePriceListElement(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "savePriceListElement()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of a price list element. Both EJBException and RemoteException go through
   * ExceptionParser, and no fixed message is used.
   */
  public void deletePriceListElement(PriceListElementBeanData aData) throws ApplicationException {
    try {
      servicesObj.deletePriceListElement(aData);
    }
    catch (EJBException ejbe) {
            // Container failure during the element delete, translated by the parser rather than
            // wrapped.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of an element period, with both failure kinds parsed.
   */
  public void deletePriceListElementPeriod(PriceListElementPeriodBeanData aData) throws ApplicationException {
    try {
      servicesObj.deletePriceListElementPeriod(aData);
    }
    catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of a price list names bean, with both failure kinds parsed.
   */
  public void deletePriceListNames(PriceListNamesBeanData aData) throws ApplicationException {
    try {
      servicesObj.deletePriceListNames(aData);
    }
    catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of an element unit bean. Unlike its save, a container failure here is parsed,
   * not wrapped.
   */
  public void deletePriceListElementUnit(PriceListElementUnitBeanData aData) throws ApplicationException {
    try {
      servicesObj.deletePriceListElementUnit(aData);
    }
    catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }
  /**
   * Remote delete of an element type bean, with both failure kinds parsed.
   */
  public void deletePriceListElementType(PriceListElementTypeBeanData aData) throws ApplicationException {
    try {
      servicesObj.deletePriceListElementType(aData);
    }
    catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of a price list bean. Any ordering against deleting its elements, periods or
   * names is left to the caller and the service, since this method just forwards.
   */
  public void deletePriceList(PriceListBeanData aData) throws ApplicationException {
    try {
      servicesObj.deletePriceList(aData);
    }
    catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of a price list concession area bean, with both failure kinds parsed.
   */
  public void deletePriceListConcessionArea(PriceListConcessionAreaBeanData aData) throws ApplicationException {
    try {
      servicesObj.deletePriceListConcessionArea(aData);
    }
    catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Returns a single TariffPriceListBeanData picked by the service for the search bean; a null
   * from the service is returned unchanged.
   */
  public TariffPriceListBeanData getActiveTariffPriceList(TariffPriceListBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getActiveTariffPriceList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "getActiveTariffPriceList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla tariffer   skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getActiveTariffPriceList()", "KSS", re);
    }
  }

  /**
   * Returns a single TariffAlternativeBeanData picked by the service for the search bean.
   */
  public TariffAlternativeBeanData getActiveTariffAlternative(TariffAlternativeBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getActiveTariffAlternative(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "getActiveTariffAlternative()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla tariffer   skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getActiveTariffAlternative()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateTariff with a ProductBeanData and returns the service's result.
   */
  public ProductBeanData saveTariff(ProductBeanData data) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateTariff(data);
    }
    catch (EJBException ejbe) {
      // The label reads saveInstCustomerTariff(), which is not this method's name; searching logs
      // for saveTariff will not find these entries.
      throw new ClientException("Ett oväntat fel uppstod när en tariff skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "saveInstCustomerTariff()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Passes two beans to the remote call in the order given. Swapping them changes which bean the
   * service receives first, and nothing here checks either argument.
   */
  public TariffPriceListBeanData endAndCreateTariffPriceList(TariffPriceListBeanData data1, TariffPriceListBeanData data2) throws ApplicationException {
    try {
      // One remote call carries both beans, so any combined handling of the two is done by the
      // service rather than by two calls from here.
      return servicesObj.endAndCreateTariffPriceList(data1, data2);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en tariff skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "saveInstCustomerTariff()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Two-bean call for tariff alternatives, forwarded in argument order. Container failures are
   * wrapped, and remote failures are parsed.
   */
  public TariffAlternativeBeanData endAndCreateTariffAlternative(TariffAlternativeBeanData data1, TariffAlternativeBeanData data2) throws ApplicationException {
    try {
      return servicesObj.endAndCreateTariffAlternative(data1, data2);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en tariff skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "endAndCreateTariffAlternative()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * A read that fails like a save: EJBException gets the create-or-update message and the
   * saveInstCustomerTariff() label, while RemoteException is parsed.
   */
  public ProductBeanData getTariff(ProductBeanData data) throws ApplicationException {
    try {
      return servicesObj.getTariff(data);
    }
    catch (EJBException ejbe) {
      // The same message and label as saveTariff, so a log entry with this label may come from
      // either method.
      throw new ClientException("Ett oväntat fel uppstod när en tariff skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "saveInstCustomerTariff()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of a tariff. The label text is deleteInstCustomerTariff().
   */
  public void deleteTariff(ProductBeanData data) throws ApplicationException {
    try {
      servicesObj.deleteTariff(data);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en tariff skulle raderas", "Oväntat fel", getClass().getName() + "deleteInstCustomerTariff()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Reads voltage beans matching the search bean.
   */
  public Collection getVoltageList(VoltageBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getVoltageList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla spänningar skulle hämtas", "Oväntat fel", getClass().getName() + "getVoltageList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla spänningar   skulle hämtas", "Kommunikationsfel", getClass().getName() + "getVoltageList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateVoltage and returns the saved bean.
   */
  public VoltageBeanData saveVoltage(VoltageBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateVoltage(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en spänning skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "saveVoltage()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Remote delete of a voltage bean. Container failures are wrapped with a fixed message.
   */
  public void deleteVoltage(VoltageBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteVoltage(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en spänning skulle raderas", "Oväntat fel", getClass().getName() + "deleteVoltage()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            // The parsed exception is stored in a local and thrown, with the same effect as
            // throwing parse's result directly.
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * The public name lacks the List suffix, but the remote call is getInstallationReadingMethodList
   * with the search bean.
   */
  public Collection getInstallationReadingMethod(InstallationReadingMethodBeanData searchData) throws ApplicationException {
    try {
      // Forwards the search bean unchanged; the result collection is returned as the service built
      // it.
      return servicesObj.getInstallationReadingMethodList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla avläsningsmetoder  skulle hämtas", "Oväntat fel", getClass().getName() + "getInstallationReadingMethodList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla avläsningsmetoder   skulle hämtas", "Kommunikationsfel", getClass().getName() + "getInstallationReadingMethod()", "KSS", re);
    }
  }

  /**
   * No-argument counterpart that calls the remote getReadingMethodList. Its messages and labels
   * copy the method above, so logs show the same labels for both.
   */
  public Collection getReadingMethodList() throws ApplicationException {
    try {
      return servicesObj.getReadingMethodList();
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla avläsningsmetoder  skulle hämtas", "Oväntat fel", getClass().getName() + "getInstallationReadingMethodList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla avläsningsmetoder   skulle hämtas", "Kommunikationsfel", getClass().getName() + "getInstallationReadingMethod()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateInstallationReadingMethod and returns the bean the service returns.
   */
  public InstallationReadingMethodBeanData saveInstallationReadingMethod(InstallationReadingMethodBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateInstallationReadingMethod(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "saveInstallationReadingMethod()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Remote delete of an installation reading method, with container failures wrapped and remote
   * failures parsed.
   */
  public void deleteInstallationReadingMethod(InstallationReadingMethodBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteInstallationReadingMethod(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteInstallationReadingMethod()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Reads special address beans matching the search bean.
   */
  public Collection getSpecialAddressList(PropertyDataSpecialBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getSpecialAddressList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när specialadresser  skulle hämtas", "Oväntat fel", getClass().getName() + "getSpecialAddressList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när specialadresser skulle hämtas", "Kommunikationsfel", getClass().getName() + "getSpecialAddressList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateSpecialAddress and returns the saved bean.
   */
  public PropertyDataSpecialBeanData saveSpecialAddress(PropertyDataSpecialBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateSpecialAddress(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en specialadress skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "saveSpecialAddress()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Sends the bean to the remote verifyBlockPlot and returns the bean the service sends back; any
   * result of the check is carried in that returned bean or in a thrown exception.
   */
  public PropertyDataSpecialBeanData verifyBlockPlot(PropertyDataSpecialBeanData aData) throws ApplicationException {
    try {
      return servicesObj.verifyBlockPlot(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en specialadress skulle verifieras ", "Oväntat fel", getClass().getName() + "verifyBlockPlot()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Reads installation SCB code beans. Failures reuse the post code list message and label.
   */
  public Collection getInstallationScbList(InstallationScbCodeBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getInstallationScbList(searchData);
    }
    catch (EJBException ejbe) {
      // This read reports failures under the getAddressPostCodeList() label, one of the many
      // methods that share it.
      throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateInstallationScbCode and returns the service's bean.
   */
  public InstallationScbCodeBeanData updateOrCreateInstallationScbCode(InstallationScbCodeBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateInstallationScbCode(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateInstallationScbCode()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Remote delete of an installation SCB code bean.
   */
  public void deleteInstallationScbCode(InstallationScbCodeBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteInstallationScbCode(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteInstallationScbCode()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Reads installation category code beans matching the search bean, with failures reported under
   * the post code list label.
   */
  public Collection getInstallationCategoryCodeList(InstallationCategoryCodeBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getInstallationCategoryCodeList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateInstallationCategoryCode and returns the saved bean.
   */
  public InstallationCategoryCodeBeanData updateOrCreateInstallationCategoryCode(InstallationCategoryCodeBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateInstallationCategoryCode(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateInstallationCategoryCode()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Remote delete of an installation category code bean. Container failures are wrapped, and
   * remote failures are parsed.
   */
  public void deleteInstallationCategoryCode(InstallationCategoryCodeBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteInstallationCategoryCode(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteInstallationCategoryCode()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Reads meter capacity beans matching the search bean.
   */
  public Collection getMeterCapacityList(MeterCapacityBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getMeterCapacityList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateMeterCapacity and returns the service's bean.
   */
  public MeterCapacityBeanData updateOrCreateMeterCapacity(MeterCapacityBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateMeterCapacity(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateMeterCapacity()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Remote delete of a meter capacity bean.
   */
  public void deleteMeterCapacity(MeterCapacityBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteMeterCapacity(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteMeterCapacity()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Reads installation county beans matching the search bean.
   */
  public Collection getInstallationCountyList(InstallationCountyBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getInstallationCountyList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateInstallationCounty and returns the saved bean.
   */
  public InstallationCountyBeanData updateOrCreateInstallationCounty(InstallationCountyBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateInstallationCounty(aData);
    }
    catch (EJBException ejbe) {
      // The label reads updateOrCreateMeterCapacity(), so failures here are logged under the meter
      // capacity save's label.
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateMeterCapacity()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Remote delete of an installation county bean. Container failures are wrapped, and remote
   * failures are parsed.
   */
  public void deleteInstallationCounty(InstallationCountyBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteInstallationCounty(aData);
    }
    catch (EJBException ejbe) {
      // The label reads deleteMeterCapacity(), the same as the meter capacity delete above.
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteMeterCapacity()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Reads installation municipality beans matching the search bean.
   */
  public Collection getInstallationMunicipalityList(InstallationMunicipalityBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getInstallationMunicipalityList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateInstallationMunicipality and returns the bean the service returns.
   */
  public InstallationMunicipalityBeanData updateOrCreateInstallationMunicipality(InstallationMunicipalityBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateInstallationMunicipality(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateInstallationMunicipality()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Forwards a TariffAlternativeBeanData to updateOrCreateAlternativeTariff. This single-bean save
   * sits apart from the two-bean endAndCreateTariffAlternative above.
   */
  public TariffAlternativeBeanData updateOrCreateAlternativeTariff(TariffAlternativeBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateAlternativeTariff(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateAlternativeTariff()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Remote delete of an installation municipality bean.
   */
  public void deleteInstallationMunicipality(InstallationMunicipalityBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteInstallationMunicipality(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteInstallationMunicipality()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Reads installation parish beans matching the search bean.
   */
  public Collection getInstallationParishList(InstallationParishBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getInstallationParishList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateInstallationParish and returns the saved bean.
   */
  public InstallationParishBeanData updateOrCreateInstallationParish(InstallationParishBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateInstallationParish(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateInstallationParish()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Remote delete of an installation parish bean. Container failures are wrapped, and remote
   * failures are parsed.
   */
  public void deleteInstallationParish(InstallationParishBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteInstallationParish(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteInstallationParish()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Reads meter manufacturer code beans, as opposed to getMeterManufList which reads manufacturer
   * beans.
   */
  public Collection getMeterManufCodeList(MeterManufCodeBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getMeterManufCodeList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateMeterManufCode and returns the service's bean.
   */
  public MeterManufCodeBeanData updateOrCreateMeterManufCode(MeterManufCodeBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateMeterManufCode(aData);
    }
    catch (EJBException ejbe) {
      // The label is updateOrCreateInstallationParish(). The manufacturer code saves and deletes
      // below reuse the parish labels, so those labels appear for several different methods.
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateInstallationParish()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Remote delete of a meter manufacturer code bean, logged under the deleteInstallationParish()
   * label on container failure.
   */
  public void deleteMeterManufCode(MeterManufCodeBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteMeterManufCode(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteInstallationParish()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Reads current transformer manufacturer code beans matching the search bean.
   */
  public Collection getCurrentTransfManufCodeList(CurrentTransfManufCodeBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getCurrentTransfManufCodeList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateCurrentTransfManufCode and returns the saved bean.
   */
  public CurrentTransfManufCodeBeanData updateOrCreateCurrentTransfManufCode(CurrentTransfManufCodeBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateCurrentTransfManufCode(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateInstallationParish()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Remote delete of a current transformer manufacturer code bean.
   */
  public void deleteCurrentTransfManufCode(CurrentTransfManufCodeBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteCurrentTransfManufCode(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteInstallationParish()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Reads voltage transformer manufacturer code beans matching the search bean.
   */
  public Collection getVoltageTransfManufCodeList(VoltageTransfManufCodeBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getVoltageTransfManufCodeList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateVoltageTransfManufCode and returns the bean the service returns.
   */
  public VoltageTransfManufCodeBeanData updateOrCreateVoltageTransfManufCode(VoltageTransfManufCodeBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateVoltageTransfManufCode(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateInstallationParish()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Remote delete of a voltage transformer manufacturer code bean. Container failures are wrapped,
   * and remote failures are parsed.
   */
  public void deleteVoltageTransfManufCode(VoltageTransfManufCodeBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteVoltageTransfManufCode(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteInstallationParish()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Reads terminal manufacturer code beans matching the search bean.
   */
  public Collection getTerminalManufCodeList(TerminalManufCodeBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getTerminalManufCodeList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateTerminalManufCode and returns the service's bean.
   */
  public TerminalManufCodeBeanData updateOrCreateTerminalManufCode(TerminalManufCodeBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateTerminalManufCode(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateInstallationParish()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Remote delete of a terminal manufacturer code bean.
   */
  public void deleteTerminalManufCode(TerminalManufCodeBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteTerminalManufCode(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteInstallationParish()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Reads clock manufacturer code beans matching the search bean.
   */
  public Collection getClockManufCodeList(ClockManufCodeBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getClockManufCodeList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateClockManufCode and returns the saved bean.
   */
  public ClockManufCodeBeanData updateOrCreateClockManufCode(ClockManufCodeBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateClockManufCode(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateInstallationParish()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Remote delete of a clock manufacturer code bean, the last of the manufacturer code methods
   * sharing the parish labels.
   */
  public void deleteClockManufCode(ClockManufCodeBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteClockManufCode(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteInstallationParish()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Reads network beans matching the search bean.
   */
  public Collection getNetworkList(NetworkBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getNetworkList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateNetwork and returns the service's bean. The label here names this
   * method.
   */
  public NetworkBeanData updateOrCreateNetwork(NetworkBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateNetwork(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateNetwork()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Remote delete of a network bean. Container failures are wrapped, and remote failures are
   * parsed.
   */
  public void deleteNetwork(NetworkBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteNetwork(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteNetwork()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Single-bean create-or-update of a tariff price list, separate from the two-bean
   * endAndCreateTariffPriceList.
   */
  public TariffPriceListBeanData updateOrCreateTariffPriceList(TariffPriceListBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateTariffPriceList(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateTariffPriceList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Remote delete of a tariff price list bean.
   */
  public void deleteTariffPriceList(TariffPriceListBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteTariffPriceList(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteTariffPriceList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Reads installation concession area beans matching the search bean.
   */
  public Collection getInstallationConcessionAreaList(InstallationConcessionAreaBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getInstallationConcessionAreaList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
    }
  }

  /**
   * Forwards to updateOrCreateInstallationConcessionArea and returns the bean the service returns.
   */
  public InstallationConcessionAreaBeanData updateOrCreateInstallationConcessionArea(InstallationConcessionAreaBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateInstallationConcessionArea(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateInstallationConcessionArea()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Remote delete of an installation concession area bean.
   */
  public void deleteInstallationConcessionArea(InstallationConcessionAreaBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteInstallationConcessionArea(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteInstallationConcessionArea()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Reads network concession area beans matching the search bean.
   */
  public Collection getNetworkConcessionAreaList(NetworkConcessionAreaBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getNetworkConcessionAreaList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
    }
  }
  /**
   * Forwards to updateOrCreateNetworkConcessionArea and returns the saved bean.
   */
  public NetworkConcessionAreaBeanData updateOrCreateNetworkConcessionArea(NetworkConcessionAreaBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateNetworkConcessionArea(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateNetworkConcessionArea()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Remote delete of a network concession area bean. Container failures are wrapped, and remote
   * failures are parsed.
   */
  public void deleteNetworkConcessionArea(NetworkConcessionAreaBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteNetworkConcessionArea(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteNetworkConcessionArea()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

  /**
   * Reads measurement collector beans matching the search bean.
   */
  public Collection getMeasurmentCollectorList(MeasurmentCollectorBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getMeasurmentCollectorList(searchData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
    }
  }
  /**
   * Forwards to updateOrCreateMeasurmentCollector and returns the service's bean.
   */
  public MeasurmentCollectorBeanData updateOrCreateMeasurmentCollector(MeasurmentCollectorBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateMeasurmentCollector(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreateMeasurmentCollector()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  /**
   * Remote delete of a measurement collector bean.
   */
  public void deleteMeasurmentCollector(MeasurmentCollectorBeanData aData) throws ApplicationException {
    try {
      servicesObj.deleteMeasurmentCollector(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en avläsningsmetod skulle raderas", "Oväntat fel", getClass().getName() + "deleteMeasurmentCollector()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            // Here parse's result is thrown directly, which behaves the same as the local-variable
            // form used by the neighbouring deletes.
            throw ExceptionParser.parse(re);
    }
  }

  /**
   * Reads performer unit beans matching the search bean.
   */
  public Collection getPerformerUnitList(PerformerUnitBeanData searchData) throws ApplicationException {
    try {
      return servicesObj.getPerformerUnitList(searchData);
    }
    catch (EJBException ejbe) {
      // This method passes FOCUS rather than KSS as the fourth ClientException argument, so its
      // failures carry a different code from the rest of the delegate.
      throw new ClientException("Ett oväntat fel uppstod när listan över utförarenheter skulle hämtas. skulle hämtas", "Oväntat fel",  getClass().getName() + "getPerformerUnitList()", "FOCUS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när listan över utförarenheter skulle hämtas.skulle hämtas", "Kommunikationsfel", getClass().getName() + "getPerformerUnitList()", "FOCUS", re);
    }
  }

   /**
    * Forwards to updateOrCreatePerformerUnit and returns the saved bean, with KSS as the code on
    * container failure.
    */
   public PerformerUnitBeanData updateOrCreatePerformerUnit(PerformerUnitBeanData aData) throws ApplicationException {
    try {
      return servicesObj.updateOrCreatePerformerUnit(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en utförarenhet skulle skapas eller uppdateras", "Oväntat fel", getClass().getName() + "updateOrCreatePerformerUnit()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }


  /**
   * Remote delete of a performer unit bean. Container failures are wrapped, and remote failures
   * are parsed.
   */
  public void deletePerformerUnit(PerformerUnitBeanData aData) throws ApplicationException {
    try {
      servicesObj.deletePerformerUnit(aData);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när en utförarenhet skulle raderas", "Oväntat fel", getClass().getName() + "deletePerformerUnit()", "KSS", ejbe);
    }
    catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
    }
  }

//******************************************************************************
//*****************************‘PRICE_LIST_*’*********************************
//******************************************************************************

    public Collection getPriceListFixedChargeType() throws ApplicationException {
        // No-argument read of fixed charge types through the remote getPriceListFixedChargeType.
        // The price-list lookups in this section wrap both failure kinds in ClientException.
        try {
          return servicesObj.getPriceListFixedChargeType();
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
        }
      }

      /**
       * No-argument overload. The overload below passes a names search bean instead.
       */
      public Collection getPriceListNames() throws ApplicationException {
        try {
          return servicesObj.getPriceListNames();
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
        }
      }

      /**
       * Overload with a PriceListNamesBeanData search bean, forwarded unchanged.
       */
      public Collection getPriceListNames(PriceListNamesBeanData arg) throws ApplicationException {
        try {
          return servicesObj.getPriceListNames(arg);
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
        }
      }

      /**
       * Returns a collection for the given concession area bean; this read and
       * savePriceListConcessionArea share the bean type but not the error handling.
       */
      public Collection getPriceListConcessionArea(PriceListConcessionAreaBeanData arg) throws ApplicationException {
        try {
          return servicesObj.getPriceListConcessionArea(arg);
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
        }
      }

      /**
       * No-argument read through the remote getPriceListCounters. Several following price-list
       * reads reuse its getPriceListCounters() label.
       */
      public Collection getPriceListCounters() throws ApplicationException {
        try {
          return servicesObj.getPriceListCounters();
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getPriceListCounters()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getPriceListCounters()", "KSS", re);
        }
      }

      /**
       * No-argument overload for element types, logged under the getPriceListCounters() label.
       */
      public Collection getPriceListElementType() throws ApplicationException {
        try {
          return servicesObj.getPriceListElementType();
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getPriceListCounters()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getPriceListCounters()", "KSS", re);
        }
      }

      /**
       * No-argument overload for element units. It shares its label with the counters read, while
       * the overload below has its own label.
       */
      public Collection getPriceListElementUnit() throws ApplicationException {
        try {
          return servicesObj.getPriceListElementUnit();
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getPriceListCounters()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getPriceListCounters()", "KSS", re);
        }
      }

      /**
       * Overload with an element unit search bean and its own getPriceListElementUnit() label.
       */
      public Collection getPriceListElementUnit(PriceListElementUnitBeanData arg) throws ApplicationException {
        try {
          return servicesObj.getPriceListElementUnit(arg);
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getPriceListElementUnit()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getPriceListElementUnit()", "KSS", re);
        }
      }

      /**
       * No-argument overload for element periods, logged under the getPriceListCounters() label.
       */
      public Collection getPriceListElementPeriod() throws ApplicationException {
        try {
          return servicesObj.getPriceListElementPeriod();
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getPriceListCounters()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getPriceListCounters()", "KSS", re);
        }
      }

      /**
       * Overload with an element period search bean. It also uses the counters label, so the two
       * period reads look the same in logs.
       */
      public Collection getPriceListElementPeriod(PriceListElementPeriodBeanData arg) throws ApplicationException {
        try {
          return servicesObj.getPriceListElementPeriod(arg);
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getPriceListCounters()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getPriceListCounters()", "KSS", re);
        }
      }

      /**
       * Overload with an element type search bean, forwarded unchanged to the remote overload.
       */
      public Collection getPriceListElementType(PriceListElementTypeBeanData arg) throws ApplicationException {
        try {
          return servicesObj.getPriceListElementType(arg);
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getPriceListCounters()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getPriceListCounters()", "KSS", re);
        }
      }

      /**
       * Reads price list elements for the given element bean, with messages and a label of its
       * own.
       */
      public Collection getPriceListElement(PriceListElementBeanData arg) throws ApplicationException {
        try {
          return servicesObj.getPriceListElement(arg);
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod när alla element skulle hämtas", "Oväntat fel", getClass().getName() + "getPriceListElement()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett datakommunikationsfel uppstod när alla element skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getPriceListElement()", "KSS", re);
        }
      }

      /**
       * No-argument read through the remote getPriceListParentType.
       */
      public Collection getPriceListParentType() throws ApplicationException {
        try {
          return servicesObj.getPriceListParentType();
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
        }
      }

      /**
       * Passes the document object to the remote saveHelpDocument and returns the String it gives
       * back. Failures are wrapped like a read, with the post code list label.
       */
      public String saveHelpDocument(DocumentVO arg) throws ApplicationException {
        try {
          return servicesObj.saveHelpDocument(arg);
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
        }
      }

      /**
       * Returns the String the remote getHelpDocumentId produces, without checking it for null or
       * emptiness.
       */
      public String getHelpDocumentId() throws ApplicationException {
        try {
          return servicesObj.getHelpDocumentId();
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod när alla postnummer skulle hämtas", "Oväntat fel", getClass().getName() + "getAddressPostCodeList()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett datakommunikationsfel uppstod när alla postnummer  skulle hämtas", "Kommunikationsfel",  getClass().getName() + "getAddressPostCodeList()", "KSS", re);
        }
      }

      /**
       * Passes the String array unchanged and returns the service's Vector; a null or empty array
       * is left to the service to handle.
       */
      public Vector getProductGroups(String[] arg) throws ApplicationException {
        try {
          return servicesObj.getProductGroups(arg);
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod", "Oväntat fel", getClass().getName() + "getProductGroups()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett oväntat fel uppstod", "Oväntat fel", getClass().getName() + "getProductGroups()", "KSS", re);
        }
      }

      /**
       * No-argument read returning the service's Vector. Both failure kinds get the same short
       * message and the Oväntat fel title.
       */
      public Vector getGridPriceAreaList() throws ApplicationException {
        try {
          return servicesObj.getGridPriceAreaList();
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod", "Oväntat fel", getClass().getName() + "getGridPriceAreaList()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett oväntat fel uppstod", "Oväntat fel", getClass().getName() + "getGridPriceAreaList()", "KSS", re);
        }
      }

    /**
     * Forwards the bean to updateOrCreateProductValidation and returns the service's bean. Unlike
     * the earlier saves, a remote failure is not given to ExceptionParser.
     */
    public ProductValidationBeanData updateOrCreateProductValidation(
            ProductValidationBeanData pvData) throws ApplicationException {
        try {
          return servicesObj.updateOrCreateProductValidation(pvData);
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod", "Oväntat fel", getClass().getName() + "updateOrCreateProductValidation()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          // A RemoteException gets the same Oväntat fel title as a container failure, with no
          // Kommunikationsfel distinction.
          throw new ClientException("Ett oväntat fel uppstod", "Oväntat fel", getClass().getName() + "updateOrCreateProductValidation()", "KSS", re);
        }
    }

    /**
     * Removes by id string rather than by bean, passing the id unchanged to the remote
     * removeProductValidation.
     */
    public void removeProductValidation(String productValidationId) throws ApplicationException {
      try {
          servicesObj.removeProductValidation(productValidationId);
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod", "Oväntat fel", getClass().getName() + "removeProductValidation()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett oväntat fel uppstod", "Oväntat fel", getClass().getName() + "removeProductValidation()", "KSS", re);
        }

    }

    /**
     * Forwards to updateOrCreateProductCaseType and returns the saved bean, with both failure
     * kinds wrapped in ClientException.
     */
    public ProductCaseTypeBeanData updateOrCreateProductCaseType(ProductCaseTypeBeanData pctData) throws ApplicationException {
            try {
          return servicesObj.updateOrCreateProductCaseType(pctData);
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod", "Oväntat fel", getClass().getName() + "updateOrCreateProductCaseType()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett oväntat fel uppstod", "Oväntat fel", getClass().getName() + "updateOrCreateProductCaseType()", "KSS", re);
        }
    }

    /**
     * Removes a product case type by id string. Errors from either layer are wrapped with the
     * short fixed message.
     */
    public void removeProductCaseType(String productCaseTypeId) throws ApplicationException {
    try {
          servicesObj.removeProductCaseType(productCaseTypeId);
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod", "Oväntat fel", getClass().getName() + "removeProductCaseType()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett oväntat fel uppstod", "Oväntat fel", getClass().getName() + "removeProductCaseType()", "KSS", re);
        }
    }

    /**
     * Reads the case types for a product id and returns the service's collection unchanged.
     */
    public Collection viewProductCaseType(String productId) throws ApplicationException {
        try {
              return servicesObj.viewProductCaseType(productId);
            }
            catch (EJBException ejbe) {
              throw new ClientException("Ett oväntat fel uppstod", "Oväntat fel", getClass().getName() + "viewProductCaseType()", "KSS", ejbe);
            }
            catch (RemoteException re) {
              throw new ClientException("Ett oväntat fel uppstod", "Oväntat fel", getClass().getName() + "viewProductCaseType()", "KSS", re);
            }
    }

    /**
     * No-argument read through the remote getImportTypeList. It reuses the counter list message
     * text, and only its label names this method.
     */
    public Collection getImportTypeList() throws ApplicationException {
        try {
          return servicesObj.getImportTypeList();
        }
        catch (EJBException ejbe) {
          throw new ClientException("Ett oväntat fel uppstod när alla räkneverk skulle hämtas", "Oväntat fel", getClass().getName() + ".getImportTypeList()", "KSS", ejbe);
        }
        catch (RemoteException re) {
          throw new ClientException("Ett datakommunikationsfel uppstod när alla räkneverk skulle hämtas", "Kommunikationsfel", getClass().getName() + ".getImportTypeList()", "KSS", re);
        }
      }
}
