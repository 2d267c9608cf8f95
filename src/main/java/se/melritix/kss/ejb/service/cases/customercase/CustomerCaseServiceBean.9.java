package se.melritix.kss.ejb.service.cases.customercase;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import java.util.HashMap;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Stateless-style session bean for customer cases. The public load methods roll nothing back,
 * while the save paths mark the container transaction rollback-only on ConstraintException before
 * rethrowing it.
 */
public class CustomerCaseServiceBean implements SessionBean {
    /**
     * Container-supplied context. It is used for setRollbackOnly and for the caller principal's
     * name, which is stamped on new cases.
     */
    public SessionContext objCtxt;

    /**************************************************************************************
     * Namn: createOrUpdateWorkOrder
     * Syfte: Denna metod skapar en arbetsorder. Om en arbetsordertid angetts och en sådan tid
     * inte finns sedan tidigare i den aktuella kundbegäran så skapas en ny arbetsorder
     * som underliggande sak, och kommentaren vid tiden sätts på den skapade saken.
     * Om det redan finns en arbetsorder för den aktuella kundbegäran och kommentaren
     * har ändrats så uppdateras kommentaren vid tiden på arbetsordern.
     */
    private void createOrUpdateWorkOrder(CompositeCustomerCaseVO ccvoIn) throws ApplicationException {
        // Map of timestamp entries keyed by timestamp type id as a string. "101" is the work order
        // entry and "2" is the received entry.
        HashMap timeStampMap = null;
        CasePerformerServiceLocal casePerformerLocal = null;
        CaseBeanData timeCaseData = null;
        try {
            CaseServiceLocal caseService = getCaseService();
            //  getTimeStampMap via TimeStampVO för aktuell från klienten
            timeStampMap = ccvoIn.getTimestamp().getTimeStampMap();
            // A client without a timestamp map skips all work order handling, so saving without
            // timestamps never creates a master case.
            if (timeStampMap != null) {
                //  first get old timestamp settings and check if WorkOrder
                //  is created first time or not
                TimeStampBeanData oldTimedata = new TimeStampBeanData();
                // The stored timestamps are read back by case id and case type. The client map is
                // then compared against the database state, not against itself.
                oldTimedata.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
                oldTimedata.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
                oldTimedata = caseService.getTimeStamp(oldTimedata);
                HashMap oldTimeMap = oldTimedata.getTimeStampMap();
                //  get WorkOrder timestamps
                TimeStampVO oldCreateWorkOrder = (TimeStampVO)oldTimeMap.get("101");
                // In both maps the work order entry lives under the same key "101".
                TimeStampVO createWorkOrder = (TimeStampVO)timeStampMap.get("101");
                //  Created action will be manually and date will be entered
                if (oldCreateWorkOrder != null &&
                    (oldCreateWorkOrder.getTimeStampDate() == null || oldCreateWorkOrder.getTimeStampDate().equals("")) &&
                    createWorkOrder != null && createWorkOrder.getTimeStampDate() != null &&
                    !createWorkOrder.getTimeStampDate().equals("")) {
                    //  utför check att tid för mottagen (2) finns satt
                    TimeStampVO recTimeVO = (TimeStampVO)timeStampMap.get("2");
                    // The received entry "2" is dereferenced directly. The client map must contain
                    // it whenever a work order date is entered.
                    if (recTimeVO.getTimeStampDate() == null || recTimeVO.getTimeStampDate().equals("")){
                        // A work order cannot be ordered before the case is marked received. The
                        // exception aborts before any mail is sent or sub case created.
                        throw new ParameterException("Du m\u00e5ste ange tidsl\u00e4get 'Mottaget' f\u00f6r att kunna"
                            + " ange tidsl\u00e4get 'Skapa arbetsorder'.");
                    }
                    //  check performer
                    if (ccvoIn.getCaseBeanData().getPerformerUnitId() == null ||
                        ccvoIn.getCaseBeanData().getPerformerUnitId().equals("")){
                        // A performer unit is required because the mail and the master sub case
                        // below are addressed to it.
                        throw new ParameterException("Du m\u00e5ste ange 'Utf\u00f6rarenhet' f\u00f6r att kunna skapa arbetsorder.");
                    }
                    // Order matters. The mail goes out before the sub case exists, so a failure in
                    // createMasterSubCase still leaves the mail sent.
                    casePerformerLocal = getCasePerformerService();
                    //  skicka mail till utförare
                    casePerformerLocal.sendMailToPerformer(ccvoIn.getCaseBeanData());
                    //  skapa underliggande sak...
                    timeCaseData = casePerformerLocal.createMasterSubCase(ccvoIn.getCaseBeanData());
                    // The comment is copied only when non-empty. Otherwise the new master case
                    // gets no "1" timestamp from this method.
                    if (createWorkOrder.getTimeStampComment() != null &&
                       !(createWorkOrder.getTimeStampComment().
                       equals(""))){
                        //  finns en kommentar, så sätt timestamp i den skapade saken
                        TimeStampBeanData masterTimeData = new TimeStampBeanData();
                        // The target is the newly created sub case, not the customer case, so its
                        // own type id and case id are used.
                        masterTimeData.setCaseTypeId(timeCaseData.getCaseTypeId());
                        masterTimeData.setCaseId(timeCaseData.getCaseId());
                        // The work order's sign, date and comment become timestamp "1" on the
                        // master case.
                        caseService.setTimeStampValue("1",
                            createWorkOrder.getTimeStampSign(),
                            createWorkOrder.getTimeStampDate(),
                            createWorkOrder.getTimeStampComment(),
                            masterTimeData);
                    }
                } else if (createWorkOrder != null && createWorkOrder.getTimeStampDate() != null &&
                           !createWorkOrder.getTimeStampDate().equals("") && !createWorkOrder.getTimeStampComment().
                           equals(oldCreateWorkOrder.getTimeStampComment())) {
                    //  update timeStamp comment on created workOrder due to
                    //  change request in this occasion and WorkOrder exists
                    CaseBeanData masterCase = new CaseBeanData();
                    //  set caseType on request to find the master case
                    masterCase.setCaseTypeId("60");
                    // The customer case is the parent. This relies on exactly one work order
                    // master case existing per parent.
                    masterCase.setParentCaseId(ccvoIn.getCaseBeanData().getCaseId());
                    //  get created masterCaseId for parentCaseId
                    casePerformerLocal = getCasePerformerService();
                    // The lookup result replaces masterCase, so its ids below come from the
                    // database row.
                    masterCase = casePerformerLocal.getMasterCaseByParentCaseId(masterCase);
                    TimeStampBeanData masterTimeData = new TimeStampBeanData();
                    masterTimeData.setCaseTypeId(masterCase.getCaseTypeId());
                    masterTimeData.setCaseId(masterCase.getCaseId());
                    // This overwrites timestamp "1" on the existing master case with the client's
                    // current sign, date and comment.
                    caseService.setTimeStampValue("1",
                        createWorkOrder.getTimeStampSign(),
                        createWorkOrder.getTimeStampDate(),
                        createWorkOrder.getTimeStampComment(),
                        masterTimeData);
                }
            }
        } catch (EJBException ejbe) {
            //  just return orig ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            // The EJBException is unwrapped to the ApplicationException it carries so callers see
            // the domain error.
            throw appe;
        } catch (ConstraintException ce) {
            // On a constraint violation the whole container transaction is marked for rollback,
            // undoing a sub case already created.
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",
                                 true,
                                 this.getClass().getName() + ": " + ce.getMessage());
            // Being a system exception, EJBException makes the container roll back the
            // transaction.
            throw new EJBException(ce);
        }
    }

    /**************************************************************************************
     * Namn: createOrUpdateNotification
     * Syfte: Denna metod skapar en avisering. Om en aviseringstid angetts och en sådan tid
     * inte finns sedan tidigare i den aktuella kundbegäran så skapas en ny avisering
     * som underliggande sak, och kommentaren vid tiden sätts på den skapade saken.
     * Om det redan finns en avisering för den aktuella kundbegäran och kommentaren
     * har ändrats så uppdateras kommentaren vid tiden på aviseringen.
     */

    private void createOrUpdateNotification(CompositeCustomerCaseVO ccvoIn) throws ApplicationException {
        // Mirrors createOrUpdateWorkOrder, with entry "102" and master case type "63".
        HashMap timeStampMap = null;
        CasePerformerServiceLocal casePerformerLocal = null;
        CaseBeanData timeCaseData = null;
        // Unlike the work order method, there is no null check on the timestamp map, so a null map
        // raises NullPointerException. That is logged and rethrown as EJBException.
        try {
            CaseServiceLocal caseService = getCaseService();
            //  getTimeStampMap via TimeStampVO för aktuell från klienten
            timeStampMap = ccvoIn.getTimestamp().getTimeStampMap();
            //  first get old timestamp settings and check if Notification
            //  is created first time or not
            TimeStampBeanData oldTimedata = new TimeStampBeanData();
            oldTimedata.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
            oldTimedata.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
            oldTimedata = caseService.getTimeStamp(oldTimedata);
            // Stored timestamps of the customer case are the baseline for deciding whether to
            // create or update.
            HashMap oldTimeMap = oldTimedata.getTimeStampMap();
            //  get Notification timestamps
            TimeStampVO oldCreateNotification = (TimeStampVO)oldTimeMap.get("102");
            // The notification entry uses key "102" in both the client map and the stored map.
            TimeStampVO createNotification = (TimeStampVO) timeStampMap.get("102");
            //  Created action will be manually and date will be entered
            if (oldCreateNotification != null &&
                (oldCreateNotification.getTimeStampDate() == null ||
                 oldCreateNotification.getTimeStampDate().equals("")) &&
                createNotification != null && createNotification.getTimeStampDate() != null &&
                !createNotification.getTimeStampDate().equals("")) {
                //  utför check att tid för mottagen (2) finns satt
                TimeStampVO recTimeVO = (TimeStampVO)timeStampMap.get("2");
                // The received entry "2" must be present and dated before a notification can be
                // created.
                if (recTimeVO.getTimeStampDate() == null || recTimeVO.getTimeStampDate().equals("")) {
                    throw new ParameterException("Du m\u00e5ste ange tidsl\u00e4get 'Mottaget' f\u00f6r att kunna"
                        + " ange tidsl\u00e4get 'Skapa avisering'.");
                }
                // check performer
                if (ccvoIn.getCaseBeanData().getPerformerUnitId() == null ||
                    ccvoIn.getCaseBeanData().getPerformerUnitId().equals("")) {
                    // A performer unit is required for the mail and for the master sub case.
                    throw new ParameterException("Du m\u00e5ste ange 'Utf\u00f6rarenhet' f\u00f6r att kunna skapa avisering.");
                }
                // As with work orders, the mail is sent before the sub case is created.
                casePerformerLocal = getCasePerformerService();
                // skicka mail till utförare
                casePerformerLocal.sendMailToPerformer(ccvoIn.getCaseBeanData());
                // skapa underliggande sak...
                timeCaseData = casePerformerLocal.createMasterSubCase(ccvoIn.getCaseBeanData(),
                                                                     "63");
                // The explicit type "63" makes this master case findable by
                // getMasterCaseByParentCaseId in the update branch below.
                if (createNotification.getTimeStampComment() != null &&
                    !(createNotification.getTimeStampComment().equals(""))){
                    //  finns en kommentar, så sätt timestamp i den skapade saken
                    TimeStampBeanData masterTimeData = new TimeStampBeanData();
                    // The timestamp belongs to the new notification case, not to the customer
                    // case.
                    masterTimeData.setCaseTypeId(timeCaseData.getCaseTypeId());
                    masterTimeData.setCaseId(timeCaseData.getCaseId());
                    caseService.setTimeStampValue("1",
                                                  createNotification.getTimeStampSign(),
                                                  createNotification.getTimeStampDate(),
                                                  createNotification.getTimeStampComment(),
                                                  masterTimeData);
                }
            } else if (createNotification != null && createNotification.getTimeStampDate() != null &&
                       !createNotification.getTimeStampDate().equals("") &&
                       !createNotification.getTimeStampComment().equals(oldCreateNotification.getTimeStampComment())) {
                //  update timeStamp comment on created notification due to change
                //  request in this occasion and Notification exists
                CaseBeanData masterCase = new CaseBeanData();
                //  set caseType on request to find the master case
                masterCase.setCaseTypeId("63");
                // Lookup by parent case id and type "63" assumes a single notification master case
                // per customer case.
                masterCase.setParentCaseId(ccvoIn.getCaseBeanData().getCaseId());
                //  get created masterCaseId for parentCaseId
                casePerformerLocal = getCasePerformerService();
                // The found master case supplies the ids for the timestamp update.
                masterCase = casePerformerLocal.getMasterCaseByParentCaseId(masterCase);
                TimeStampBeanData masterTimeData = new TimeStampBeanData();
                masterTimeData.setCaseTypeId(masterCase.getCaseTypeId());
                masterTimeData.setCaseId(masterCase.getCaseId());
                caseService.setTimeStampValue("1",
                                              createNotification.getTimeStampSign(),
                                              createNotification.getTimeStampDate(),
                                              createNotification.getTimeStampComment(),
                                              masterTimeData);
            }
        } catch (EJBException ejbe) {
            //  just return orig ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            // Rollback-only is set so a partly created notification case is not committed.
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
                                 this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**************************************************************************************
     * Namn: loadDeactivation
     * Syfte: Laddar en kundbegäran av typen avtalsuppsägning med uppgifter om anläggning,
     * kund och mätare.

     * 1) Om varken anläggnings-id eller CaseId är angivet hämtas kunden via kund-id
     *    alternativt organisationsnummer (jmf loadNewCustomer). Därefter kontrolleras med
     *    caseService.getActiveCaseByInstallationAndCasetype om det finns en pågående
     *    avtalsuppsägning, och i så fall hämtas den saken med sina tidsstämplar.
     * 2) Uppgifter om anläggning hämtas genom att anropa metoden loadInstCustMeter.
     * 3) Om ingen sak finns kontrolleras att kunden sagt upp avtalet och att
     *    anläggningens status är Aktiv, annars kastas exception.
     */

    public CompositeCustomerCaseVO loadDeactivation(CompositeCustomerCaseVO ccvo) throws ApplicationException {
        // Holds any active deactivation case found for the installation.
        CaseBeanData cb = null;
        try {
            CaseServiceLocal caseService = getCaseService();
            //  1) kolla om CaseID finns
            if (ccvo.getCaseBeanData().getIInstallationId().equals("") &&
                ccvo.getCaseBeanData().getCaseId().equals("") &&
                !ccvo.getCaseBeanData().getCCustomerId().equals("")) {
                // loadNewCustomer supplies the installation customer data. Its installation id
                // becomes the case's installation.
                ccvo = loadNewCustomer(ccvo);
                // Type "15" is set before the active-case lookup, which filters on installation
                // and case type.
                ccvo.getCaseBeanData().setCaseTypeId("15");
                ccvo.getCaseBeanData().setIInstallationId(ccvo.getInstCustomerBeanData().getIcInstallationId());
            } else if (ccvo.getCaseBeanData().getIInstallationId().equals("") &&
                       ccvo.getCaseBeanData().getCaseId().equals("") &&
                       !ccvo.getCustomerBeanData().getCOrgNo().equals("")) {
                // An organisation number is resolved to a customer id first. If none is found the
                // case stays without an installation.
                ccvo = getCustomerByOrgNo(ccvo);
                if (!ccvo.getCaseBeanData().getCCustomerId().equals("")) {
                    ccvo = loadNewCustomer(ccvo);
                    ccvo.getCaseBeanData().setCaseTypeId("15");
                    ccvo.getCaseBeanData().setIInstallationId(ccvo.getInstCustomerBeanData().getIcInstallationId());
                }
            }
            // An existing active deactivation case for the installation takes precedence, and its
            // id replaces any client case id.
            if ((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvo.getCaseBeanData())) != null) {
                ccvo.getCaseBeanData().setCaseId(cb.getCaseId());
            }
            if (!ccvo.getCaseBeanData().getCaseId().equals("")) {
                //  fetch case data and timestamps from DB
                ccvo.setCaseBeanData(caseService.getCase(ccvo.getCaseBeanData()));
                TimeStampBeanData tsbd = new TimeStampBeanData();
                tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
                tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());
                // Timestamps are loaded for the case just read, so the client sees stored values.
                ccvo.setTimestamp(caseService.getTimeStamp(tsbd));
            }
            //  2) fetch info about installation, customer and meter
            if (!ccvo.getCaseBeanData().getIInstallationId().equals("") ||
                !ccvo.getCaseBeanData().getCaseId().equals("")) {
                ccvo = loadInstCustMeter(ccvo);
            }
            //  3) check if customer has ordered deactivation
            if (!ccvo.getInstCustomerBeanData().getIcStatus().equals("Uppsagd") &&
                ccvo.getCaseBeanData().getCaseId().equals("")) {
                // The message carries both customer and installation ids for the operator.
                throw new LogicException("Kunden " + ccvo.getInstCustomerBeanData().getIcCustomerId() +
                                         " har ej sagt uppavtalet p\u00e5 anl\u00e4ggningen " +
                                         ccvo.getInstCustomerBeanData().getIcInstallationId() + ".");
            }
            //  check if installation is active
            if (!InstallationStatusLangComparator.compare(ccvo.getInstallationBeanData().getIStatus(),
                                                          "Active") &&
                ccvo.getCaseBeanData().getCaseId().equals("")) {
                // Both checks apply only to new cases. An existing case loads whatever the current
                // status is.
                throw new LogicException("Anl\u00e4ggning " + ccvo.getInstallationBeanData().getIInstallationId() +
                                         " har ej status Aktiv.");
            }
            return ccvo;
        } catch (EJBException ejbe) {
            //  just return orig ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            // Load methods do not mark rollback, so a constraint error just propagates.
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",
                                 true,
                                 this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**************************************************************************************
     * Namn: saveDeactivationWithOutRollback
     * Syfte: Sparar en avtalsuppsägning. En ny sak skapas med kund och tidsstämpel
     * för mottagen, en befintlig sak uppdateras med arbetsorder, avisering och tidsstämplar.
     */

    public void saveDeactivationWithOutRollback(CompositeCustomerCaseVO ccvo) throws ApplicationException {
        String datum_txt = null;
        // The service is fetched outside the try block. A lookup failure therefore escapes without
        // the logging below.
        CaseServiceLocal caseService = getCaseService();
        boolean newCase = false;
        try {
            //  find out if newCustomerCase or updateCase due to change
            if (ccvo.getCaseBeanData().getCaseId().equals("")) {
                newCase = true;
            }
            //  first update or create customer case data
            ccvo.getCaseBeanData().setCaseName("Frånkoppling-avtalslös InstNr: " +
                                               ccvo.getInstallationBeanData().getIInstallationId());
            // The returned data carries the generated id that the new-case steps below need.
            ccvo.setCaseBeanData(caseService.updateOrCreateCase(ccvo.getCaseBeanData()));
            // A new case only gets its customer and a "1" timestamp. Work order and notification
            // are handled on later saves.
            if (newCase) {
                //  add customer to case ...
                caseService.addCustomerToCase(ccvo.getCaseBeanData(), ccvo.getAddressBeanData());
                //  set current date for new case...
                datum_txt = getCurrentDateAsString();
                TimeStampBeanData tsbd = new TimeStampBeanData();
                tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
                tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());
                caseService.setTimeStampValue("1",
                                              objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd);
            } else {
                //  create workOrder
                createOrUpdateWorkOrder(ccvo);
                //  create notification
                createOrUpdateNotification(ccvo);
                //  update timeStamp DB table
                ccvo.setTimestamp(caseService.updateTimeStamp(ccvo.getTimestamp()));
            }
        } catch (EJBException ejbe) {
            //  just return orig ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
                                 this.getClass().getName() + ": " + e.getMessage());
            throw new EJBException(e);
        }
    }

    /**************************************************************************************
     * Namn: saveDeactivation
     * Syfte: Sparar en avtalsuppsägning samt eventuellt inmatad mätarställning och
     * returnerar den sparade kundbegäran laddad på nytt via loadDeactivation.
     */

    public CompositeCustomerCaseVO saveDeactivation(CompositeCustomerCaseVO ccvo,
                                                    MeterReadingVO mrvo) throws ApplicationException {
        CustomerCaseServiceHomeLocal customerCaseHome = null;
        CustomerCaseServiceLocal ccBean = null;

        try {
            // A local home for this same bean is looked up and created, but the saves below are
            // called directly on this instance.
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            customerCaseHome = (CustomerCaseServiceHomeLocal)hFact.
                                                             lookUpLocalHome(CustomerCaseServiceHomeLocal.class,
                                                                             "java:comp/env/ejb/CustomerCaseServiceBeanLocal");
            ccBean = customerCaseHome.create();
            //  save the data ...
            saveDeactivationWithOutRollback(ccvo);
            //  check if meterReading is entered - save if this is the case
            if (mrvo.getReadDt() != null && !mrvo.getReadDt().equals("")) {
                try {
                    saveMeterReadingWoRollbackAndNoNewTx(mrvo);
                } catch (LogicException lex) {
                    //  catch exception and return msg to client
                    if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals("")) {
                        //  operator already tried to force this lock, so finally
                        //  throw this exception
                        throw new LogicException(lex.getMessage());
                    }
                    //  user didn't break lock earlier, so return the message
                    //  with the meterreading to let the user force it
                    mrvo.setForceMeterReading(lex.getMessage());
                    ccvo.setMeterReadingVO(mrvo);
                } catch (UnreasonableMeterReadingException ex) {
                    //  offer user a possibility to force this registration
                    if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals("")) {
                        //  operator already tried to force this lock, so finally
                        //  throw this exception
                        throw ex;
                    }
                    //  user didn't break lock earlier, so return the message
                    //  with the meterreading to let the user force it
                    mrvo.setForceMeterReading(ex.getMessage());
                    // The reasonable level goes back as the error code so the client can show the
                    // limit when offering to force.
                    mrvo.setErrorCode(String.valueOf(ex.getReasonableLevel()));
                    ccvo.setMeterReadingVO(mrvo);
                }
            }
            //  fetch customer case data from DB and load to client
            return loadDeactivation(ccvo);
        } catch (EJBException ejbe) {
            //  just return orig ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            // Constraint errors roll back everything done in this call, including the case save.
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",
                                 true,
                                 this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /****************************************************************************************************************************
     * Namn: loadReactivation
     * Syfte: Laddar en kundbegäran av typen återinkoppling. Fungerar på ett sätt som liknar
     * loadDeactivation, men returnerar två dataobjekt: ccvoAv för anläggningen, kunden och mätaren
     * respektive ccvoIn för återinkopplingssaken, under nycklarna "ccvoAv" och "ccvoIn".
     */

    public HashMap loadReactivation(CompositeCustomerCaseVO ccvoAv,
                                    CompositeCustomerCaseVO ccvoIn) throws ApplicationException {
        // The result map always holds both keys, "ccvoAv" and "ccvoIn", on normal return.
        HashMap retHash = new HashMap(0);

        CaseBeanData cb = null;
        try {
            CaseServiceLocal caseService = getCaseService();
            //  1) kolla om CaseID finns
            if ((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvoIn.getCaseBeanData())) != null) {
                //  use caseId of the active reactivation case
                ccvoIn.getCaseBeanData().setCaseId(cb.getCaseId());
            }
            if (!ccvoIn.getCaseBeanData().getCaseId().equals("")) {
                //  fetch case data and timestamps from DB
                String custId = ccvoIn.getCaseBeanData().getCCustomerId();
                ccvoIn.setCaseBeanData(caseService.getCase(ccvoIn.getCaseBeanData()));
                // If the client chose a different customer, that choice wins and the stored
                // address selection is cleared, since it belonged to the old customer.
                if (custId != null && !custId.equals("") &&
                    !ccvoIn.getCaseBeanData().getCCustomerId().equals(custId)) {
                    ccvoIn.getCaseBeanData().setCCustomerId(custId);
                    ccvoIn.getCaseBeanData().setAAddressSeq("");
                    ccvoIn.getCaseBeanData().setAAddressType("");
                }
                //  take the installation from the reactivation case
                ccvoAv.getCaseBeanData().setIInstallationId(ccvoIn.getCaseBeanData().getIInstallationId());
                ccvoAv.getCaseBeanData().setINetwork(ccvoIn.getCaseBeanData().getINetwork());
                TimeStampBeanData tsbd = new TimeStampBeanData();
                tsbd.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
                tsbd.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
                ccvoIn.setTimestamp(caseService.getTimeStamp(tsbd));
            }
            //  2) fetch info about installation, customer and meter if InstallationId exists
            if (!ccvoAv.getCaseBeanData().getIInstallationId().equals("") ||
                !ccvoAv.getCaseBeanData().getCaseId().equals("")) {
                // The tariff is read for the installation just loaded and attached to the
                // reactivation case.
                ccvoAv = loadInstCustMeter(ccvoAv);
                //  fetch tariff to the reactivation case
                ccvoIn.setInstTariff(getInstTariff(ccvoAv.getInstallationBeanData().getIInstallationId(),
                                                   ccvoAv.getInstallationBeanData().getINetwork()));
            }
            //  3) without a reactivation case the installation must be disconnected
            if (!InstallationStatusLangComparator.compare(ccvoAv.getInstallationBeanData().getIStatus(),
                                                          "Discon. Contractual breach") &&
                !(InstallationStatusLangComparator.compare(ccvoAv.getInstallationBeanData().getIStatus(),
                                                           "Dis.cred.control")) &&
                ccvoIn.getCaseBeanData().getCaseId().equals("")) {
                // The message reads the installation id from ccvoIn, not from ccvoAv, which holds
                // the loaded installation.
                throw new LogicException("Anl\u00e4ggning " + ccvoIn.getInstallationBeanData().getIInstallationId() +
                                         " har ej status Fr\u00e5nkopplad.");
            }
            //  4) fetch the customer of the reactivation case
            if (ccvoIn.getCaseBeanData().getCaseId().equals("") &&
                ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
                if (!ccvoAv.getCaseBeanData().getCaseId().equals("") || !ccvoIn.getCustomerBeanData().getCOrgNo().equals("")) {
                    ccvoIn = getCustomerByOrgNo(ccvoIn);
                    if (!ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
                        ccvoIn = loadNewCustomer(ccvoIn);
                    }
                }
            } else {
                // When a case or a customer id exists, customer data is always reloaded.
                ccvoIn = loadNewCustomer(ccvoIn);
            }
            //  place result in HashMap to return to client
            retHash.put("ccvoAv", ccvoAv);
            retHash.put("ccvoIn", ccvoIn);
        } catch (EJBException ejbe) {
            //  just return orig ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",
                                 true,
                                 this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
        return retHash;
    }

}
