/*
 * Client-side delegate that forwards verification work for income cases to a remote session bean.
 * This covers loading, saving, searching, closing and deleting verifications, fetching a case
 * document and fetching three reference lists. init must be called first: it initialises the base
 * delegate with the caller, looks up the bean's home and stores the created remote object in
 * verificationService, which each other method calls. Every method turns EJBException and
 * RemoteException into a ClientException with a fixed message per operation, keeping the original
 * exception as cause. Any other exception the service throws reaches the caller unchanged.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.util.Collection;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBeanData;
import se.melritix.kss.ejb.service.cases.incomecase.verification.CompositeVerificationVO;
import se.melritix.kss.ejb.service.cases.incomecase.verification.itf.VerificationService;
import se.melritix.kss.ejb.service.cases.incomecase.verification.itf.VerificationServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Class VerificationServicesDelegate
 */
public class VerificationServicesDelegate extends BaseDelegate {
  /**
   * Remote bean set by init; it is null until then, so every service method requires a successful
   * init first.
   */
  VerificationService verificationService = null;

  /**
   * Leaves the delegate without a service object; init supplies it.
   */
  public VerificationServicesDelegate() {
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
      // Base initialisation with the caller runs first, so a failure there is reported before any
      // lookup is attempted.
      super.init(caller);
      VerificationServiceHome home = (VerificationServiceHome) lookUpHome(VerificationServiceHome.class,
          "ejb/service/cases/incomecase/verification/VerificationService");
      // The field is set only when create() returns; a failed create leaves it unchanged.
      verificationService = home.create();
    } catch (ClientException e) {
      // Rethrown unchanged; without this clause the broader catch below would log it and wrap it
      // in a second ClientException.
      throw e;
    } catch (Exception e) {
      // Other failures, such as a naming or creation error, are logged under this class name. They
      // are then replaced by a ClientException that carries only the cause's message, with the
      // cause itself not attached.
      BaseLogHandler.error(VerificationServicesDelegate.class.getName(), true, e);
      throw new ClientException("Exception in VerificationServicesDelegate, could not look up VerificationService: " + e.getMessage());
    }
  }

  /**
   * @param verificationVO
   * @return se.melritix.kss.ejb.service.cases.incomecase.verification.CompositeVerificationVO
   * @throws com.lannezo.exception.ApplicationException
   */
  public CompositeVerificationVO loadVerification(CompositeVerificationVO verificationVO) throws ApplicationException {
    try {
      // The value object passed in serves as the request, and the loaded one is returned. The
      // delegate adds no null check, so a null argument is handled, or not, by the service.
      return verificationService.loadVerification(verificationVO);
    } catch (javax.ejb.EJBException ejbe) {
      // Container errors and communication errors get different user messages but the same title,
      // location format, "KSS" literal and cause handling. This pattern repeats in every method
      // below.
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en verifiering skulle h\u00e4mtas.", "Ov\u00e4ntat fel",
          getClass().getName() + "loadVerification()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r en verifiering skulle h\u00e4mtas.", "Ov\u00e4ntat fel",
          getClass().getName() + "loadVerification()", "KSS", re);
    }
  }

  /**
   * @param verificationVO
   * @return se.melritix.kss.ejb.service.cases.incomecase.verification.CompositeVerificationVO
   * @throws com.lannezo.exception.ApplicationException
   */
  public CompositeVerificationVO saveVerification(CompositeVerificationVO verificationVO) throws ApplicationException {
    try {
      // Saves through the service and returns the value object the service gives back.
      return verificationService.saveVerification(verificationVO);
    } catch (javax.ejb.EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en verifieringe skulle sparas.", "Ov\u00e4ntat fel", getClass().getName()
          + "saveVerification()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r en verifiering skulle sparas.", "Ov\u00e4ntat fel", getClass().getName()
          + "saveVerification()", "KSS", re);
    }
  }

  /**
   * @param caseId
   * @param verificationId
   * @throws com.lannezo.exception.ApplicationException
   */
  public void destroyCase(String caseId, String verificationId) throws ApplicationException {
    try {
      // The verification to delete is identified by two ids, the case id and the verification id.
      // Nothing is returned, so success shows only as the absence of an exception.
      verificationService.destroyCase(caseId, verificationId);
    } catch (javax.ejb.EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r ett verifiering skulle raderas.", "Ov\u00e4ntat fel", getClass().getName()
          + "destroyCase()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r ett verifiering skulle raderas.", "Ov\u00e4ntat fel", getClass().getName()
          + "destroyCase()", "KSS", re);
    }
  }

  /**
   * @param docId
   * @return se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBeanData
   * @throws com.lannezo.exception.ApplicationException
   */
  public CaseDocumentBeanData getCaseDocument(String docId) throws ApplicationException {
    try {
      // Fetches a case document by its id through the verification service rather than a separate
      // document service.
      return verificationService.getCaseDocument(docId);
    } catch (javax.ejb.EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r ett dokument skulle h\u00e4mtas.", "Ov\u00e4ntat fel", getClass().getName()
          + "getCaseDocument()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r ett dokument skulle h\u00e4mtas.", "Ov\u00e4ntat fel", getClass().getName()
          + "getCaseDocument()", "KSS", re);
    }
  }

  /**
   * @param verificationVO
   * @return java.util.Collection
   * @throws com.lannezo.exception.ApplicationException
   */
  public Collection searchVerification(CompositeVerificationVO verificationVO) throws ApplicationException {
    try {
      // Here the value object acts as search criteria. The returned collection comes straight from
      // the service, and its element type is not declared here.
      return verificationService.searchVerification(verificationVO);
    } catch (javax.ejb.EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r verifieringar skulle h\u00e4mtas.", "Ov\u00e4ntat fel", getClass().getName()
          + "searchVerification()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r verifieringar skulle h\u00e4mtas.", "Ov\u00e4ntat fel", getClass().getName()
          + "searchVerification()", "KSS", re);
    }
  }

  /**
   * @param cdata
   * @throws com.lannezo.exception.ApplicationException
   */
  public void closeVerification(CaseBeanData cdata) throws ApplicationException {
    try {
      // Closing takes the case data rather than a verification value object. Like destroyCase, it
      // returns nothing and reports failure only through exceptions.
      verificationService.closeVerification(cdata);
    } catch (javax.ejb.EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r ett verifiering skulle avslutas.", "Ov\u00e4ntat fel", getClass().getName()
          + "closeVerification()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r ett verifiering skulle avslutas.", "Ov\u00e4ntat fel", getClass().getName()
          + "closeVerification()", "KSS", re);
    }
  }

  /**
   * @return java.util.Collection
   * @throws com.lannezo.exception.ApplicationException
   */
  public Collection getVerificationStatusTypeList() throws ApplicationException {
    try {
      // The three list getters take no arguments and differ only in which service list they fetch
      // and the text of their error messages.
      return verificationService.getVerificationStatusTypeList();
    } catch (javax.ejb.EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver verifieringsstatus skulle h\u00e4mtas.", "Ov\u00e4ntat fel",
          getClass().getName() + "getVerificationStatusTypeList()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver verifieringsstatus skulle h\u00e4mtas.", "Ov\u00e4ntat fel",
          getClass().getName() + "getVerificationStatusTypeList()", "KSS", re);
    }
  }

  /**
   * @return java.util.Collection
   * @throws com.lannezo.exception.ApplicationException
   */
  public Collection getVerificationContractorList() throws ApplicationException {
    try {
      // Same wrapping as the status list, with its own message for the contractor list.
      return verificationService.getVerificationContractorList();
    } catch (javax.ejb.EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver verifieringsentrepren\u00f6rer skulle h\u00e4mtas.", "Ov\u00e4ntat fel",
          getClass().getName() + "getVerificationContractorList()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver verifieringsentrepren\u00f6rer skulle h\u00e4mtas.", "Ov\u00e4ntat fel",
          getClass().getName() + "getVerificationContractorList()", "KSS", re);
    }
  }

  /**
   * @return java.util.Collection
   * @throws com.lannezo.exception.ApplicationException
   */
  public Collection getVerificationBiconductorAreaList() throws ApplicationException {
    try {
      // Same wrapping again; the service's collection is returned unchanged.
      return verificationService.getVerificationBiconductorAreaList();
    } catch (javax.ejb.EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r listan \u00f6ver biledare area skulle h\u00e4mtas.", "Ov\u00e4ntat fel",
          getClass().getName() + "getVerificationBiconductorAreaList()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r listan \u00f6ver biledare area skulle h\u00e4mtas.", "Ov\u00e4ntat fel",
          getClass().getName() + "getVerificationBiconductorAreaList()", "KSS", re);
    }
  }
}
