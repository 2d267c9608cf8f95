package se.melritix.kss.ejb.service.cases.customercase;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodePK;
import se.melritix.kss.ejb.entity.addresspostcode.itf.AddressPostCodeLocal;
import se.melritix.kss.ejb.entity.addresspostcode.itf.AddressPostCodeLocalHome;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressPK;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.itf.TemporaryCustomerAddressLocal;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.itf.TemporaryCustomerAddressLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Session bean handling customer cases.
 */
public class CustomerCaseServiceBean implements SessionBean {

  /**
   * The Bean session context.
   */
  public SessionContext objCtxt;

  /**
   * Validates the post code of a temporary customer address and stores it,
   * creating the address if it does not exist yet.
   */
  public TemporaryCustomerAddressBeanData storeOrCreateTemporaryCustomerAddress(TemporaryCustomerAddressBeanData obj)
  		throws ApplicationException {

    EJBHomeFactory hFact = null;
    TemporaryCustomerAddressLocalHome cHome = null;
    TemporaryCustomerAddressLocal cBean = null;
    AddressPostCodeLocalHome pHome = null;
    AddressPostCodeLocal pLocal = null;
    AddressPostCodeBeanData pBean = null;

    try {
      hFact = EJBHomeFactory.getFactory();

      // "U" and the empty string skip the post code lookup, so such addresses are stored without a
      // post address check.
      if (!obj.getAPostCode().equals("U") && !obj.getAPostCode().equals("")) {
        pHome = (AddressPostCodeLocalHome)hFact.lookUpLocalHome(AddressPostCodeLocalHome.class, "java:comp/env/ejb/AddressPostCodeBeanLocal");
        try {
          pLocal = pHome.findByPrimaryKey(new AddressPostCodePK(obj.getAPostCode()));
          pBean = pLocal.getData();
          // The post code and post address are overwritten with the values held by the post code
          // entity, so the stored address always matches the register for a looked-up code.
          obj.setAPostCode(pBean.getApcPostCode());
          obj.setAPostAddress(pBean.getApcPostAddress());

          // A post code row whose address reads "OGILTIGT POSTNUMMER" counts as missing and ends
          // in the same LogicException as an unknown code.
          if (obj.getAPostAddress().equalsIgnoreCase("OGILTIGT POSTNUMMER")) {
            throw new ObjectNotFoundException();
          }
        }
        catch (ObjectNotFoundException oe) {
          // Both an unknown post code and one marked as invalid reach the caller as this
          // LogicException, and nothing is stored.
          throw new LogicException("Postnr är ogiltigt!");
        }
      }

      cHome = (TemporaryCustomerAddressLocalHome)hFact.lookUpLocalHome(TemporaryCustomerAddressLocalHome.class, "java:comp/env/ejb/TemporaryCustomerAddressBeanLocal");

      try {
        // The temporary address is keyed by case id and customer id together, so one case holds at
        // most one temporary address per customer.
        cBean = cHome.findByPrimaryKey(new TemporaryCustomerAddressPK(obj.getACaseId(),obj.getACustomerId()));
        cBean.setData(obj);

        return cBean.getData();
      }
      catch (ObjectNotFoundException oe) {
        // When no address exists for the key yet, the same data is used to create it, so the
        // method both updates and inserts.
        cBean = cHome.create(obj);
        return cBean.getData();
      }
    }
    catch (HomeFactoryException hfe) {
      // A failed home lookup is a container-level fault and is wrapped rather than parsed into an
      // ApplicationException.
      throw new EJBException(hfe);
    }
    catch (EJBException ejbe) {
      // EJBExceptions from the entity layer are turned back into ApplicationExceptions by
      // ExceptionParser, so callers see checked application errors.
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      // Every other failure, the LogicException for a bad post code included, is logged and then
      // wrapped in an EJBException.
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }


  /**
   * Removes the temporary address for the case and customer in the given data.
   */
  public void removeTemporaryCustomerAddress(TemporaryCustomerAddressBeanData obj)
      throws ApplicationException {

    EJBHomeFactory hFact = null;
    TemporaryCustomerAddressLocalHome cHome = null;
    TemporaryCustomerAddressLocal cBean = null;

    try {
      hFact = EJBHomeFactory.getFactory();
      cHome = (TemporaryCustomerAddressLocalHome)hFact.lookUpLocalHome(TemporaryCustomerAddressLocalHome.class, "java:comp/env/ejb/TemporaryCustomerAddressBeanLocal");
      cBean = cHome.findByPrimaryKey(new TemporaryCustomerAddressPK(obj.getACaseId(), obj.getACustomerId()));
      cBean.remove();
    }
    catch (ObjectNotFoundException oe) {
      // Removing an address that is already gone is reported to the caller as a LogicException,
      // not ignored.
      throw new LogicException("Tillfällig adress är redan borttagen.");
    }
    catch (HomeFactoryException hfe) {
      throw new EJBException(hfe);
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      // LogicException is also caught here, so only an ObjectNotFoundException keeps its own
      // message.
      throw new EJBException(ce);
    }
  }


  /**
   * Looks up the customer by organisation number and copies the customer and
   * its "HA" address into the case.
   */
  private CompositeCustomerCaseVO getCustomerByOrgNo(CompositeCustomerCaseVO ccvo)
      throws ApplicationException {

    CompositeCustomerVO cvo = null;

    try {
      CustomerServiceLocal customerService = this.getCustomerService();
      // The customer service looks the customer up from the customer data held in the case VO.
      cvo = customerService.getCustomerByOrgNo(ccvo.getCustomerBeanData());

      ccvo.getCaseBeanData().setCCustomerId(cvo.getCustomerBeanData().getCCustomerId());
      ccvo.setCustomerBeanData(cvo.getCustomerBeanData());
      // Only the address of type "HA" is copied into the case; its sequence and type are then
      // written onto the case data.
      ccvo.setAddressBeanData(cvo.getCustomerAddressByTypeName("HA"));
      // This needs the customer to have an "HA" address, since the address data is read straight
      // back.
      ccvo.getCaseBeanData().setAAddressSeq(ccvo.getAddressBeanData().getAAddressSeq());
      ccvo.getCaseBeanData().setAAddressType(ccvo.getAddressBeanData().getAAddressType());

      return ccvo;
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce) {
      // ConstraintException and BackendException are logged and rethrown unchanged so the caller
      // can tell them apart.
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "ConstraintException " + ce.getClass().getName());
      throw ce;
    }
    catch (BackendException be) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "BackendException " + be.getClass().getName());
      throw be;
    }
    catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }


  /**
   * Finds the active move-out and move-in cases and puts them into the given
   * composite value objects.
   */
  private void checkMoveManagement(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn)
      throws ApplicationException {

    CompositeCaseVO cvo = null;
    CaseBeanData cb = null;

    try {
      CaseServiceLocal caseService = this.getCaseService();
      cvo = new CompositeCaseVO();

      // The lookup runs only when the move-out case has an installation but no case id yet; an
      // empty string means not set.
      if (!ccvoAv.getCaseBeanData().getIInstallationId().equals("") && ccvoAv.getCaseBeanData().getCaseId().equals("")) {
        if ((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvoAv.getCaseBeanData())) != null) {
          ccvoAv.getCaseBeanData().setCaseId(cb.getCaseId());
        }

        // When the first lookup found no move-out case, the same query is run again and any hit
        // becomes the move-in case id.
        if (ccvoAv.getCaseBeanData().getCaseId().equals("")) {
          if ((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvoAv.getCaseBeanData())) != null) {
            ccvoIn.getCaseBeanData().setCaseId(cb.getCaseId());
          }
        }
      }

      // Without a case id on either side there is nothing to load and both VOs stay as they were.
      if (!ccvoAv.getCaseBeanData().getCaseId().equals("") || !ccvoIn.getCaseBeanData().getCaseId().equals("")) {
        if (!ccvoAv.getCaseBeanData().getCaseId().equals("")) {
          // The composite case is loaded only from the move-out case id; otherwise the empty
          // CompositeCaseVO made above is used.
          cvo = caseService.getCompositeCaseVO(ccvoAv.getCaseBeanData());
        }

        // Case types "4" and "181" are treated as move-out and "5" and "182" as move-in, both here
        // and in the loop below.
        if (cvo.getCaseBeanData() != null && (cvo.getCaseBeanData().getCaseTypeId().equals("4") || cvo.getCaseBeanData().getCaseTypeId().equals(String.valueOf(181)))) {
          TimeStampBeanData tsbd = new TimeStampBeanData();
          tsbd.setCaseId(cvo.getCaseBeanData().getCaseId());
          tsbd.setCaseTypeId(cvo.getCaseBeanData().getCaseTypeId());

          ccvoAv.setCaseBeanData(cvo.getCaseBeanData());
          // Only a move-out case gets its time stamps loaded into the VO; a move-in case gets its
          // case data only.
          ccvoAv.setTimestamp(caseService.getTimeStamp(tsbd));
        }
        else if (cvo.getCaseBeanData() != null && (cvo.getCaseBeanData().getCaseTypeId().equals("5") || cvo.getCaseBeanData().getCaseTypeId().equals(String.valueOf(182)))) {
          ccvoIn.setCaseBeanData(cvo.getCaseBeanData());
        }

        // Related cases in the composite case are sorted by the same type rule; a later match
        // replaces an earlier one.
        if (cvo.getCaseBeanVector().size() > 0) {
          for (int i=0; i < cvo.getCaseBeanVector().size(); i++) {
            cb = (CaseBeanData)cvo.getCaseBeanVector().elementAt(i);

            if (cb.getCaseTypeId().equals("4") || cb.getCaseTypeId().equals(String.valueOf(181))) {
              ccvoAv.setCaseBeanData(cb);
            }
            else if (cb.getCaseTypeId().equals("5") || cb.getCaseTypeId().equals(String.valueOf(182))) {
              ccvoIn.setCaseBeanData(cb);
            }
          }
        }
      }
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "ConstraintException " + ce.getClass().getName());
      throw ce;
    }
    catch (BackendException be) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "BackendException " + be.getClass().getName());
      throw be;
    }
    catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }


  /**
   * For hour-metered installations with a set parent time stamp, moves the
   * owner to the installation and copies the move-out date to the move-in case.
   */
  private void checkIfCloseHourInflyttning(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn)
      throws ApplicationException {

    // idata and instTariffData are replaced by the VO's installation and the service result, so
    // these first objects act only as holders.
    InstallationBeanData idata = new InstallationBeanData();
    TimeStampVO vo = null;
    InstTariffBeanData instTariffData = new InstTariffBeanData();
    ProductBeanData tariffData = new ProductBeanData();

    EJBHomeFactory hFact = null;
    InstallationServiceHomeLocal installationHome = null;
    InstallationServiceLocal installationBean = null;

    try {
      hFact = EJBHomeFactory.getFactory();

      installationHome = (InstallationServiceHomeLocal)hFact.
      		lookUpLocalHome(InstallationServiceHomeLocal.class,
          "java:comp/env/ejb/InstallationServiceBeanLocal");

      installationBean = installationHome.create();
      CaseServiceLocal caseService = this.getCaseService();
      TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();
      idata = ccvoAv.getInstallationBeanData();
      instTariffData.setItInstallationId(idata.getIInstallationId());
      instTariffData.setItNetwork(idata.getINetwork());

      // The tariff is found from the installation id and network of the move-out case's
      // installation.
      instTariffData = installationBean.getInstTariff(instTariffData);

      // No tariff id, null or empty, means the whole check is skipped.
      if (instTariffData.getItTariffId() != null && !instTariffData.getItTariffId().equals("")) {
        hFact = EJBHomeFactory.getFactory();

        ProductServiceLocal pService = ((ProductServiceHomeLocal)hFact.
        		lookUpLocalHome(ProductServiceHomeLocal.class,
            "java:comp/env/ejb/ProductServiceBeanLocal")).create();
        try {
          tariffData = pService.getProduct(instTariffData.getItTariffId());
          TimeStampBeanData tsbd = new TimeStampBeanData();
          // Time stamps are read from the parent case with case type fixed to "4", whatever type
          // the parent really has.
          tsbd.setCaseId(ccvoAv.getCaseBeanData().getParentCaseId());
          tsbd.setCaseTypeId("4");
          tsbd = caseService.getTimeStamp(tsbd);

          if (tsbd.getTimeStampMap() != null && tsbd.getTimeStampMap().size() > 0) {
            // The parent's time stamp "237" must carry a date for the move-in to be handled below.
            vo = (TimeStampVO)tsbd.getTimeStampMap().get("237");
          }

          // Only products whose debit system id is "0" qualify; this is the hour-metered case
          // named in the method comment.
          if (tariffData.getPrDebitSystemId() != null && tariffData.getPrDebitSystemId().equals("0") && vo != null && (vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals(""))) {
            this.moveOwnerToInstallation(ccvoIn.getCaseBeanData());

            if (tsbdAv.getTimeStampMap() != null && tsbdAv.getTimeStampMap().size() > 0) {
              // The move-out case's "108" date is copied into time stamp "27" of the move-in case,
              // signed by the caller.
              vo = (TimeStampVO)tsbdAv.getTimeStampMap().get("108");

              if (vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("")) {
                tsbd = new TimeStampBeanData();
                tsbd.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
                tsbd.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
                // The move-in case's time stamps are read fresh so the value is set on its current
                // state.
                tsbd = caseService.getTimeStamp(tsbd);
                // The signature is the caller principal from the session context, so this needs a
                // caller with a principal.
                caseService.setTimeStampValue("27", objCtxt.getCallerPrincipal().getName(), vo.getTimeStampDate(), tsbd);
              }
            }
          }
        }
        catch (ObjectNotFoundException oex) {
          // No product for the tariff: nothing to do
          ;
        }
      }
    }
    catch (HomeFactoryException hfe) {
      throw new EJBException(hfe);
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "ConstraintException " + ce.getClass().getName());
      throw ce;
    }
    catch (BackendException be) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "BackendException " + be.getClass().getName());
      throw be;
    }
    catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }


  /**
   * Runs the same tariff and parent time stamp checks as checkIfCloseHourInflyttning, then reads
   * time stamp "101" of the move-out case.
   */
  private void checkHourInstallationSetWorkOrderTimeStamp(CompositeCustomerCaseVO ccvoAv)
      throws ApplicationException {

    InstallationBeanData idata = new InstallationBeanData();
    TimeStampVO vo = null;
    InstTariffBeanData instTariffData = new InstTariffBeanData();
    ProductBeanData tariffData = new ProductBeanData();

    EJBHomeFactory hFact = null;
    InstallationServiceHomeLocal installationHome = null;
    InstallationServiceLocal installationBean = null;

    try {
      hFact = EJBHomeFactory.getFactory();

      installationHome = (InstallationServiceHomeLocal)hFact.
      		lookUpLocalHome(InstallationServiceHomeLocal.class,
          "java:comp/env/ejb/InstallationServiceBeanLocal");

      installationBean = installationHome.create();
      CaseServiceLocal caseService = this.getCaseService();
      TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();
      idata = ccvoAv.getInstallationBeanData();
      instTariffData.setItInstallationId(idata.getIInstallationId());
      instTariffData.setItNetwork(idata.getINetwork());

      instTariffData = installationBean.getInstTariff(instTariffData);

      if (instTariffData.getItTariffId() != null && !instTariffData.getItTariffId().equals("")) {
        hFact = EJBHomeFactory.getFactory();

        ProductServiceLocal pService = ((ProductServiceHomeLocal)hFact.
        		lookUpLocalHome(ProductServiceHomeLocal.class,
            "java:comp/env/ejb/ProductServiceBeanLocal")).create();
        try {
          tariffData = pService.getProduct(instTariffData.getItTariffId());
          TimeStampBeanData tsbd = new TimeStampBeanData();
          tsbd.setCaseId(ccvoAv.getCaseBeanData().getParentCaseId());
          tsbd.setCaseTypeId("4");
          tsbd = caseService.getTimeStamp(tsbd);

          if (tsbd.getTimeStampMap() != null && tsbd.getTimeStampMap().size() > 0) {
            vo = (TimeStampVO)tsbd.getTimeStampMap().get("237");
          }

          if (tariffData.getPrDebitSystemId() != null && tariffData.getPrDebitSystemId().equals("0") && vo != null && (vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals(""))) {
            if (tsbdAv.getTimeStampMap() != null && tsbdAv.getTimeStampMap().size() > 0) {
              // Time stamp "101" is read from the move-out case; when it has no date, only a date
              // format is built and nothing is written.
              vo = (TimeStampVO)tsbdAv.getTimeStampMap().get("101");

              if (vo.getTimeStampDate() == null || vo.getTimeStampDate().equals("")) {
                DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
              }
            }
          }
        }
        catch (ObjectNotFoundException oex) {
          // No product for the tariff: nothing to do
          ;
        }
      }
    }
    catch (HomeFactoryException hfe) {
      throw new EJBException(hfe);
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "ConstraintException " + ce.getClass().getName());
      throw ce;
    }
    catch (BackendException be) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "BackendException " + be.getClass().getName());
      throw be;
    }
    catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }


  /**
   * Sets the "21" time stamp to today's date if it has not been set yet,
   * signed by the external signature or else by the caller.
   */
  private void setSearchCustomerTimeStamp(CompositeCustomerCaseVO ccvoAv)
      throws ApplicationException {

    TimeStampVO vo = null;

    try {
      CaseServiceLocal caseService = this.getCaseService();
      String externalSignature = ccvoAv.getCaseBeanData().getExternalSignature();

      TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();

      // A missing or empty time stamp map, or no "21" entry, leaves the case as it is.
      if (tsbdAv.getTimeStampMap() != null && tsbdAv.getTimeStampMap().size() > 0) {
        vo = (TimeStampVO)tsbdAv.getTimeStampMap().get("21");

        if (vo != null && (vo.getTimeStampDate() == null || vo.getTimeStampDate().equals(""))) {
          // The date is today, written in the short Swedish date format of the sv_SE locale.
          DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));

          // A non-empty external signature takes priority over the caller principal as the signer.
          if (externalSignature != null && !externalSignature.equals("")) {
            caseService.setTimeStampValue("21", externalSignature, f.format(new Date()), tsbdAv);
          }
          else {
            caseService.setTimeStampValue("21", objCtxt.getCallerPrincipal().getName(), f.format(new Date()), tsbdAv);
          }

          TimeStampBeanData tsbd = new TimeStampBeanData();
          tsbd.setCaseId(ccvoAv.getCaseBeanData().getCaseId());
          tsbd.setCaseTypeId(ccvoAv.getCaseBeanData().getCaseTypeId());
          tsbd = caseService.getTimeStamp(tsbd);
          // The changed time stamps are saved with the external signature, which may be null or
          // empty when the caller signed.
          caseService.updateTimeStamp(tsbdAv, externalSignature);
        }
      }
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "ConstraintException " + ce.getClass().getName());
      throw ce;
    }
    catch (BackendException be) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "BackendException " + be.getClass().getName());
      throw be;
    }
    catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }

}
