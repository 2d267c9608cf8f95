package se.melritix.kss.ejb.service.cases.customercase;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Session bean that loads customer, address and installation data for a case and saves a move
 * (move-out and move-in) as linked cases.
 */
public class CustomerCaseServiceBean implements SessionBean {

    public SessionContext objCtxt;

    /**
     * Fills the composite for a case from its customer id. When the case has no customer id the
     * composite is returned unchanged. The address type decides the path: with a type the stored
     * address is fetched directly, otherwise the customer's "HA" address is taken and written back
     * to the case.
     */
    public CompositeCustomerCaseVO loadNewCustomer(CompositeCustomerCaseVO ccvo) throws ApplicationException {

        CompositeCustomerVO cvo = null;

        try {

            CaseServiceLocal caseService = getCaseService();

            // Everything below, including the installation lookup, runs only when the case names a
            // customer.
            if (ccvo.getCaseBeanData().getCCustomerId() != null && !ccvo.getCaseBeanData().getCCustomerId().equals("")) {
                if (ccvo.getCaseBeanData().getAAddressType() != null && !ccvo.getCaseBeanData().getAAddressType().equals("")) {
                    ccvo.getCustomerBeanData().setCCustomerId(ccvo.getCaseBeanData().getCCustomerId());
                    ccvo.setCustomerBeanData(caseService.getCustomer(ccvo.getCustomerBeanData()));
                    ccvo.getAddressBeanData().setACustomerId(ccvo.getCaseBeanData().getCCustomerId());
                    ccvo.getAddressBeanData().setAAddressType(ccvo.getCaseBeanData().getAAddressType());
                    ccvo.getAddressBeanData().setAAddressSeq(ccvo.getCaseBeanData().getAAddressSeq());
                    try {
                        ccvo.setAddressBeanData(caseService.getAddress(ccvo.getAddressBeanData()));
                    } catch (Exception e) {
                        CustomerServiceLocal customerService = getCustomerService();
                        cvo = customerService.getCustomerAddresses(ccvo.getCustomerBeanData());
                        ccvo.getCaseBeanData().setCCustomerId(cvo.getCustomerBeanData().getCCustomerId());
                        ccvo.setCustomerBeanData(cvo.getCustomerBeanData());
                        ccvo.setAddressBeanData(cvo.getCustomerAddressByTypeName("HA"));
                        ccvo.getCaseBeanData().setAAddressSeq(ccvo.getAddressBeanData().getAAddressSeq());
                        ccvo.getCaseBeanData().setAAddressType(ccvo.getAddressBeanData().getAAddressType());
                    }
                } else {
                    CustomerServiceLocal customerService = getCustomerService();
                    // A customer id already on the customer bean is preferred. Otherwise the
                    // case's customer id is copied over before the addresses are fetched.
                    if (ccvo.getCustomerBeanData().getCCustomerId() != null && !ccvo.getCustomerBeanData().getCCustomerId().equals("")) {
                        cvo = customerService.getCustomerAddresses(ccvo.getCustomerBeanData());
                        ccvo.getCaseBeanData().setCCustomerId(cvo.getCustomerBeanData().getCCustomerId());
                        ccvo.setCustomerBeanData(cvo.getCustomerBeanData());
                        ccvo.setAddressBeanData(cvo.getCustomerAddressByTypeName("HA"));
                        ccvo.getCaseBeanData().setAAddressSeq(ccvo.getAddressBeanData().getAAddressSeq());
                        ccvo.getCaseBeanData().setAAddressType(ccvo.getAddressBeanData().getAAddressType());
                    } else {
                        ccvo.getCustomerBeanData().setCCustomerId(ccvo.getCaseBeanData().getCCustomerId());
                        cvo = customerService.getCustomerAddresses(ccvo.getCustomerBeanData());
                        ccvo.setCustomerBeanData(cvo.getCustomerBeanData());
                        ccvo.setAddressBeanData(cvo.getCustomerAddressByTypeName("HA"));
                        ccvo.getCaseBeanData().setAAddressSeq(ccvo.getAddressBeanData().getAAddressSeq());
                        ccvo.getCaseBeanData().setAAddressType(ccvo.getAddressBeanData().getAAddressType());
                    }
                }

                if (ccvo.getCaseBeanData().getIInstallationId() != null && !ccvo.getCaseBeanData().getIInstallationId().equals("")) {
                    ccvo.getInstCustomerBeanData().setIcInstallationId(ccvo.getCaseBeanData().getIInstallationId());
                    ccvo.getInstCustomerBeanData().setIcNetwork(ccvo.getCaseBeanData().getINetwork());
                }

                if (ccvo.getCaseBeanData().getCCustomerId() != null && !ccvo.getCaseBeanData().getCCustomerId().equals("")) {
                    ccvo.getInstCustomerBeanData().setIcCustomerId(ccvo.getCaseBeanData().getCCustomerId());
                }

                // Both ids must already be set on the installation-customer bean. Otherwise the
                // lookup runs by customer id alone and the found installation id is copied onto
                // the case. These getters are dereferenced without a null check, so they must not
                // be null here.
                if (!ccvo.getInstCustomerBeanData().getIcInstallationId().equals("") && !ccvo.getInstCustomerBeanData().getIcCustomerId().equals("")) {
                    try {
                        ccvo.setInstCustomerBeanData(caseService.loadInstCustomerWithCustomerId(ccvo.getInstCustomerBeanData()));
                    } catch (LogicException ce) {
                        ccvo.getInstCustomerBeanData().setIcStatus("");
                    }
                } else if (!ccvo.getCaseBeanData().getCCustomerId().equals("")) {
                    ccvo.getInstCustomerBeanData().setIcCustomerId(ccvo.getCaseBeanData().getCCustomerId());
                    try {
                        ccvo.setInstCustomerBeanData(caseService.loadInstCustomerWithCustomerId(ccvo.getInstCustomerBeanData()));
                        ccvo.getCaseBeanData().setIInstallationId(ccvo.getInstCustomerBeanData().getIcInstallationId());
                    } catch (LogicException ce) {
                        ccvo.getInstCustomerBeanData().setIcStatus("");
                    }
                }

            }

            return ccvo;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {

            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
                    "ConstraintException " + ce.getClass().getName());
            throw ce;
        } catch (BackendException be) {

            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
                    "BackendException " + be.getClass().getName());
            throw be;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false, this.getClass()
                    .getName()
                    + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Saves a move: the move-out case (ccvoAv) first, then the move-in case (ccvoIn) when it has a
     * date and a customer. Cases referenced from the move-out timestamps are then closed with
     * status "3".
     */
    public void saveMoveManagementWithoutRollback(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn)
            throws ApplicationException {

        try {

            String externalSignature = ccvoAv.getCaseBeanData().getExternalSignature();

            // Swedish short date format. It is used as the value of the closing timestamp "25"
            // when a case is closed in the first pass.
            DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));

            CaseServiceLocal caseService = getCaseService();

            // The work order and timestamps are updated only for an existing move-out case with a
            // timestamp map.
            if (ccvoAv.getCaseBeanData().getCaseId() != null && !ccvoAv.getCaseBeanData().getCaseId().equals("") && ccvoAv.getTimestamp().getTimeStampMap() != null) {
                createOrUpdateWorkOrder(ccvoAv);
                ccvoAv.setTimestamp(caseService.updateTimeStamp(ccvoAv.getTimestamp()));
            }

            caseService = getCaseService();

            // Builds a case-info text with the new customer's name and home and work phones. "-"
            // is used where a communication type is missing. It is stored on the move-out case
            // before that case is saved.
            if (ccvoIn.getCaseBeanData().getCCustomerId() != null && !ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
                StringBuffer cinfo = new StringBuffer();
                cinfo.append("Ny kund: " + ccvoIn.getCustomerBeanData().getCFirstName() + " " + ccvoIn.getCustomerBeanData().getCLastName());
                CustomerServiceLocal customerService = getCustomerService();
                CompositeCustomerVO cvo = customerService.getCustomerAddresses(ccvoIn.getCustomerBeanData());

                HashMap commTypes = cvo.getCommunicationTypes();
                CommunicationBeanData cbd = (CommunicationBeanData) commTypes.get("HEM");
                if (cbd != null) {
                    cinfo.append("  Telefon hem: " + cbd.getCoCommunication());
                } else {
                    cinfo.append("  Telefon hem: -");
                }
                cbd = (CommunicationBeanData) commTypes.get("ARBETE");
                if (cbd != null) {
                    cinfo.append("  Telefon arbete: " + cbd.getCoCommunication());
                } else {
                    cinfo.append("  Telefon arbete: -");
                }
                ccvoAv.getCaseBeanData().setCaseInfo(cinfo.toString());
            }

            // The move-out case is saved before the referenced cases are examined, so their
            // timestamps reflect the saved state.
            saveAvflyttning(ccvoAv);

            TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();

            // Entries "76" and "21" are read from the map without a null check, so a non-empty map
            // must contain both.
            if (tsbdAv.getTimeStampMap() != null && tsbdAv.getTimeStampMap().size() > 0) {
                TimeStampVO vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("76");
                // A type "8" case referenced by "21" is closed here only if "76" also references a
                // case and the "8" case is in status "1" or "2". The timestamp uses today's date.
                if (vo.getCaseIdRef() != null && !vo.getCaseIdRef().equals("")) {
                    vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("21");
                    if (vo.getCaseIdRef() != null && !vo.getCaseIdRef().equals("")) {
                        CaseBeanData cb = new CaseBeanData();
                        cb.setCaseId(vo.getCaseIdRef());
                        cb.setCaseTypeId("8");

                        cb = caseService.getCase(cb);
                        if (cb.getStatusId() != null
                                && (cb.getStatusId().equals("1") || cb.getStatusId().equals("2"))) {
                            TimeStampBeanData tsbd = new TimeStampBeanData();
                            tsbd.setCaseId(cb.getCaseId());
                            tsbd.setCaseTypeId(cb.getCaseTypeId());
                            // A non-empty external signature is used as the timestamp signer.
                            // Otherwise the calling principal's name is used. The same rule
                            // applies to every "25" timestamp below.
                            if (externalSignature != null && !externalSignature.equals("")) {
                                caseService.setTimeStampValue("25", externalSignature, f.format(new Date()), tsbd);
                            } else {
                                caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(), f.format(new Date()), tsbd);
                            }
                            cb.setStatusId("3");
                            cb.setStatusName("Avslutat");
                            caseService.updateOrCreateCase(cb);
                        }
                    }
                }
            }

            if (ccvoIn.getCaseBeanData().getCaseDate() != null && !ccvoIn.getCaseBeanData().getCaseDate().equals("")
                    && ccvoIn.getCaseBeanData().getCCustomerId() != null
                    && !ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
                // The move-in case inherits the move-out case as its parent, along with its
                // installation and network. This must happen before saveInflyttning so the saved
                // case carries them.
                ccvoIn.getCaseBeanData().setParentCaseId(ccvoAv.getCaseBeanData().getCaseId());
                ccvoIn.getCaseBeanData().setIInstallationId(ccvoAv.getCaseBeanData().getIInstallationId());
                ccvoIn.getCaseBeanData().setINetwork(ccvoAv.getCaseBeanData().getINetwork());

                ccvoIn.setInstallationBeanData(ccvoAv.getInstallationBeanData());

                saveInflyttning(ccvoIn);

                // The timestamps are re-read after saveInflyttning. Here referenced cases are
                // closed with the date stored on the referencing timestamp instead of today, and
                // without checking the current status.
                tsbdAv = ccvoAv.getTimestamp();
                if (tsbdAv.getTimeStampMap() != null && tsbdAv.getTimeStampMap().size() > 0) {
                    TimeStampVO vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("21");
                    if (vo.getCaseIdRef() != null && !vo.getCaseIdRef().equals("")) {
                        CaseBeanData cb = new CaseBeanData();
                        cb.setCaseId(vo.getCaseIdRef());
                        cb.setCaseTypeId("8");
                        cb.setExternalSignature(externalSignature);
                        cb = caseService.getCase(cb);

                        TimeStampBeanData tsbd = new TimeStampBeanData();
                        tsbd.setCaseId(cb.getCaseId());
                        tsbd.setCaseTypeId(cb.getCaseTypeId());
                        if (externalSignature != null && !externalSignature.equals("")) {
                            caseService.setTimeStampValue("25", externalSignature, vo.getTimeStampDate(), tsbd);
                        } else {
                            caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(),
                                    vo.getTimeStampDate(), tsbd);
                        }
                        cb.setStatusId("3");
                        cb.setStatusName("Avslutat");
                        caseService.updateOrCreateCase(cb);
                    }

                    vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("76");
                    if (vo.getCaseIdRef() != null && !vo.getCaseIdRef().equals("")) {
                        CaseBeanData cb = new CaseBeanData();
                        cb.setCaseId(vo.getCaseIdRef());
                        cb.setCaseTypeId("15");

                        cb = caseService.getCase(cb);

                        TimeStampBeanData tsbd = new TimeStampBeanData();
                        tsbd.setCaseId(cb.getCaseId());
                        tsbd.setCaseTypeId(cb.getCaseTypeId());

                        // Work order case types: finish the work order and its notification
                        if (tsbd.getCaseTypeId().equals("15") || tsbd.getCaseTypeId().equals(String.valueOf(11 + 173))) {
                            // Finishing the work order and its notification happens before the
                            // closing timestamp is set.
                            finishWorkorder(tsbd);
                            finishNotification(tsbd);
                        }

                        if (externalSignature != null && !externalSignature.equals("")) {
                            caseService.setTimeStampValue("25", externalSignature, vo.getTimeStampDate(), tsbd);
                        } else {
                            caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(),
                                    vo.getTimeStampDate(), tsbd);
                        }
                        cb.setStatusId("3");
                        cb.setStatusName("Avslutat");
                        caseService.updateOrCreateCase(cb);
                    }

                    // Runs only on the move-in branch, after both referenced cases are handled.
                    checkIfCloseHourInflyttning(ccvoAv, ccvoIn);
                }
            } else {
                // With no move-in to save, only the search-customer timestamp is set on the
                // move-out case.
                setSearchCustomerTimeStamp(ccvoAv);
            }
            // Runs on both branches as the last step.
            checkHourInstallationSetWorkOrderTimeStamp(ccvoAv);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
                    "ConstraintException in CustomerCaseService.saveMoveManagement " + this.getClass().getName()
                            + ": " + ce.getMessage());

            throw ce;
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",
                    "saveMoveManagementWithoutRollback", e);
            throw new EJBException(e);
        }

    }

}
