/*
 * Client-side delegate that forwards unreasonable-reading case operations to a remote session
 * bean: loading, saving comments, saving a reading, deleting, searching and recalculating a meter
 * reading. init must run first. It initialises the base delegate with the caller, looks up the
 * bean's home by its lookup name and creates the remote object held in servicesObj, which every
 * other method calls. Each method passes its arguments straight through and turns container
 * failures (EJBException) into a ClientException. Remote communication failures are either wrapped
 * the same way or converted by ExceptionParser, depending on the method.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;

import java.util.Collection;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.itf.UnreasonableReadingCasesService;
import se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.itf.UnreasonableReadingCasesServiceHome;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Class UnreasonableReadingCaseServicesDelegate
 */
public class UnreasonableReadingCaseServicesDelegate extends BaseDelegate {
  /**
   * Remote bean created by init. It stays null until init succeeds, so every service method needs
   * a successful init beforehand or it fails with a NullPointerException.
   */
  UnreasonableReadingCasesService servicesObj = null;

  /**
   * Leaves the delegate without a service object; init supplies it.
   */
  public UnreasonableReadingCaseServicesDelegate() {
  }

  /**
   * Initiate the delegate, basically looking up the bean and creating the 'real' bean to use When one of these methods
   * fail, its another problem due to failing bean, not on the delegate code.
   * 
   * @exception com.lannezo.exception.ClientException
   *              general error occured, check errorMessage
   */
  public void init(FortumGenericPrincipal caller) throws ClientException {
    try {
      // Base initialisation with the caller runs before the lookup, so a failure there is reported
      // before any home is looked up.
      super.init(caller);

      UnreasonableReadingCasesServiceHome home = (UnreasonableReadingCasesServiceHome) lookUpHome(
          UnreasonableReadingCasesServiceHome.class, "ejb/service/cases/readingcases/unreasonablereading/UnreasonableReadingCasesService");
      // The field is assigned only when create() returns; if creation throws, servicesObj keeps
      // its earlier value.
      servicesObj = home.create();
    } catch (ClientException e) {
      // Rethrown as is; without this clause the broader catch below would log it and wrap it in a
      // second ClientException.
      throw e;
    } catch (Exception e) {
      // Any other failure is logged under this class name and replaced by a ClientException that
      // carries only the cause's message text.
      BaseLogHandler.error(UnreasonableReadingCaseServicesDelegate.class.getName(), true, e);
      throw new ClientException("Exception in ImportsServicesDelegate, could not look up ImportsService: " + e.getMessage());
    }
  }

  /**
   * @param cdata the case to load
   * @return the loaded reading case
   * @throws ApplicationException
   */
  public CompositeReadingCaseVO loadUnreasonableCase(CaseBeanData cdata) throws ApplicationException {
    try {
      return servicesObj.loadUnreasonableCase(cdata);
    } catch (javax.ejb.EJBException ejbe) {
      // A container failure becomes a ClientException holding a user message, a title, the method
      // location, the literal "KSS" and the original exception as cause.
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e5rsavl\u00e4sningen skulle l\u00e4sas up. ", "Ov\u00e4ntat fel", getClass().getName()
          + ".loadUnreasonableCase()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      // Unlike in the save and destroy methods, a communication failure here is wrapped the same
      // way as a container failure rather than parsed.
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e5rsavl\u00e4sningen skulle l\u00e4sas up. ", "Ov\u00e4ntat fel", getClass().getName()
          + ".loadUnreasonableCase()", "KSS", re);
    }
  }

  public CompositeReadingCaseVO saveCaseCommentsOnly(CaseBeanData caseData, TimeStampBeanData timeStampBean)
      throws ApplicationException {
    try {
      return servicesObj.saveCaseCommentsOnly(caseData, timeStampBean);
    } catch (javax.ejb.EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e5rsavl\u00e4sningen skulle l\u00e4sas up. ", "Ov\u00e4ntat fel", getClass().getName()
          + ".saveCaseCommentsOnly()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      // ExceptionParser builds the ApplicationException thrown to the caller from the remote
      // exception, instead of the fixed message used for container failures.
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  public CompositeReadingCaseVO saveUnreasonableMeterReading(CompositeReadingCaseVO data) throws ApplicationException {
    try {
      return servicesObj.saveUnreasonableMeterReading(data);
    } catch (javax.ejb.EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e5rsavl\u00e4sningen skulle l\u00e4sas up. ", "Ov\u00e4ntat fel", getClass().getName()
          + ".saveUnreasonableMeterReading()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  public CompositeReadingCaseVO destroyCase(CaseBeanData data) throws ApplicationException {
    try {
      // Returns whatever the service gives back for the deleted case; the delegate adds no checks
      // of its own.
      return servicesObj.destroyCase(data);
    } catch (javax.ejb.EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e5rsavl\u00e4sningen skulle l\u00e4sas up. ", "Ov\u00e4ntat fel", getClass().getName()
          + ".destroyControlReadingCase()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      ApplicationException appe = ExceptionParser.parse(re);
      throw appe;
    }
  }

  public Collection searchUnreasonableCases(CompositeSearchCaseVO searchData) throws ApplicationException {
    try {
      // The search result collection is passed through as is; its element type is set by the
      // service, not declared here.
      return servicesObj.searchUnreasonableCases(searchData);
    } catch (javax.ejb.EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e5rsavl\u00e4sningen skulle l\u00e4sas up. ", "Ov\u00e4ntat fel", getClass().getName()
          + ".loadUnreasonableCase()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e5rsavl\u00e4sningen skulle l\u00e4sas up. ", "Ov\u00e4ntat fel", getClass().getName()
          + ".loadUnreasonableCase()", "KSS", re);
    }

  }

  public MeterReadingEstimationVO recalculateMeterReading(MeterReadingCase meterReadingCase, MeterReadingVO calculatedMeterReading)
      throws ApplicationException {
    try {
      // Recalculation sends the case together with an already calculated reading and returns the
      // service's estimation. Both failure kinds get the same recalculation message.
      return servicesObj.recalculateMeterReading(meterReadingCase, calculatedMeterReading);
    } catch (javax.ejb.EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r omber\u00e4kning av m\u00e4tarst\u00e4llning skulle utf\u00f6ras. ", "Ov\u00e4ntat fel",
          getClass().getName() + ".recalculateMeterReading()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r omber\u00e4kning av m\u00e4tarst\u00e4llning skulle utf\u00f6ras. ", "Ov\u00e4ntat fel",
          getClass().getName() + ".recalculateMeterReading()", "KSS", re);
    }
  }

}
