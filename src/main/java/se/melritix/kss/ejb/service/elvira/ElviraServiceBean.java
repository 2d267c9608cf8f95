package se.melritix.kss.ejb.service.elvira;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.elvira.ElviraDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.HourlyMeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.HourlyMeasurandServiceLocal;
import se.melritix.kss.util.KSSUtil;
import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactoryException;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorPK;
import se.melritix.kss.ejb.entity.instactor.itf.InstActorLocal;
import se.melritix.kss.ejb.entity.instactor.itf.InstActorLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import javax.ejb.ObjectNotFoundException;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.elvira.itf.ElviraService;
import se.melritix.kss.ejb.service.elvira.itf.ElviraServiceHome;
import se.melritix.kss.util.ACSCacheManager;
import java.rmi.RemoteException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import java.util.HashMap;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;


/**
 * Session bean that records supplier and balance-responsible changes from Elvira. It updates
 * installation actors, cases and case timestamps in one container transaction. Every public method
 * marks the transaction for rollback on any failure before rethrowing.
 *
 * ElviraServiceBean.java
 *
 * Elviratjänster
 *
 * Business logic for Elvira back-end logic
 *
 * Session bean that wraps ElviraDAO calls and builds batch message beans from installation and
 * case data. Each DAO method opens its own connection and closes it in a finally block.
 *
 * Session bean that fills in missing meter readings for supplier-change and move cases in a date
 * range and network, recording one result per handled case.
 */
public class ElviraServiceBean implements SessionBean {

    //Resources
    public SessionContext objCtxt = null;

    /**
     * Looks up the hourly measurand service's local home under its JNDI name and creates a fresh
     * local bean on every call; nothing is cached between calls. Lookup and create failures leave
     * as the declared checked exceptions, and getTotalLatestAnnualConsumption, the only caller in
     * this class, wraps them in EJBException together with everything else that fails there.
     */
    private HourlyMeasurandServiceLocal getHourlyMeasurandService() throws HomeFactoryException, CreateException {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        HourlyMeasurandServiceHomeLocal csHome =
                (HourlyMeasurandServiceHomeLocal) hFact.lookUpLocalHome(HourlyMeasurandServiceHomeLocal.class,
                        "java:comp/env/ejb/HourlyMeasurandServiceBeanLocal");
        return csHome.create();
    }


    /**
     * Returns the actor collection the DAO reads for a role id over a fresh InstallationDB
     * connection. The connection is borrowed only for this call and handed to the DAO as a
     * parameter, so the DAO does not own it; closing it here in finally is what releases it
     * whether the query returns normally or throws.
     */
    public Collection getActor(String role_id) {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            // The DAO instance comes from SimpleContainer on each call instead of from a field, so
            // the bean keeps no DAO state between business methods and passivation has nothing to
            // save.
            dao = SimpleContainer.getObject(ElviraDAO.class);
            return dao.getActor(role_id, conn);
        } catch (Exception ce) {
            // Every failure, a missing connection factory as much as a failing query, becomes an
            // EJBException; as a RuntimeException it needs no throws clause and reaches the caller
            // unchecked, which lets this method keep a plain signature.
            throw new EJBException(ce);
        } finally {
            try {
                // Close failures are swallowed on purpose so they cannot replace the value already
                // returned or the exception already thrown from the try block.
                if (conn != null) conn.close();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Same borrow, delegate and close pattern as getActor, here resolving the display name of one
     * actor from its actor id together with its role id, again over InstallationDB.
     */
    public String getActorName(String actor_id, String role_id) {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            dao = SimpleContainer.getObject(ElviraDAO.class);
            return dao.getActorName(actor_id, role_id, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception e) {
            }

        }
    }


    /**
     * Fills the caller's bean with installation, customer, meter and annual-consumption data and
     * returns that same instance. The steps run in a fixed order: check the keys, resolve the
     * installation through the installation service, choose a customer relation, load the
     * customer's address and phone, then the latest measurand with its readings, and finally copy
     * everything with nulls turned into empty strings. Every step after the installation lookup
     * uses the id and network returned by the installation service, not the raw values from the
     * request.
     */
    public ElviraCustomerBean loadCustomer(ElviraCustomerBean data) {
        CustomerServiceHomeLocal csHome = null;
        CustomerServiceLocal csBean = null;
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;
        InstallationBeanData instData = null;
        CustomerBeanData cusData = new CustomerBeanData();
        InstCustomerBeanData instCustData = new InstCustomerBeanData();
        CompositeCustomerVO compCusVO = null;
        ElviraCustomerBean returnCustomer = new ElviraCustomerBean();

        EJBHomeFactory hFact = null;
        ImportsManagerLocal importsMgr = null;
        ImportsManagerHomeLocal importsHome = null;
        MeasurandDAO mdao = null;
        ElviraDAO dao = null;
        ConnectionFactory connFty = null;
        Connection instConn = null;
        Connection caseConn = null;

        // Null means no value was found for that measurand; the final copy turns both into empty
        // strings, so callers never see null year consumption fields.
        String annualConsumptionLL = null;
        String annualConsumption = null;

        // emvoLL starts as an empty value object and is only replaced when a second (LL) measurand
        // exists, so the fields ending in 2 that are copied at the end hold its defaults for
        // installations with a single measurand.
        EquipMeasurandVO emvoLL = new EquipMeasurandVO();
        MeterReadingVO mrvo = new MeterReadingVO();
        EquipMeasurandVO emvo = new EquipMeasurandVO();

        try {
            hFact = EJBHomeFactory.getFactory();
            connFty = ConnectionFactory.getFactory();
            // Two connections are held for the whole method: InstallationDB for the measurand
            // lookups and ArendeDB for reading a customer id from case data. Each is closed in its
            // own try block in finally, so a failure while closing one does not keep the other
            // open.
            instConn = connFty.getConnection("InstallationDB");
            caseConn = connFty.getConnection("ArendeDB");
            mdao = SimpleContainer.getObject(MeasurandDAO.class);
            dao = SimpleContainer.getObject(ElviraDAO.class);

            instData = new InstallationBeanData();
            compCusVO = new CompositeCustomerVO();

            // The request must carry a network plus at least one of installation id or external
            // id. Example: installation id empty, external id set and network set passes; an empty
            // network fails whatever ids are given. The plain Exception thrown here is wrapped in
            // EJBException by the handler at the end, so the message reaches the caller only as
            // its cause.
            if ((((data.getInstallationId() == null) || (data.getInstallationId().equals(""))) && ((data.getExtID() == null) || (data.getExtID().equals("")))) || ((data.getNetwork() == null) || (data.getNetwork().equals("")))) {
                throw new Exception("Det saknas anläggningsid eller områdesid.");
            }

            instData.setIInstallationId(data.getInstallationId());
            // Fall back to the external id when no installation id was given
            if (instData.getIInstallationId() == null || instData.getIInstallationId().equals(""))
                instData.setIInstallationId(data.getExtID());

            instData.setINetwork(data.getNetwork());
            // The installation service is looked up and created per call. getInstallation replaces
            // instData entirely, so from here on id, network, address, status and methods are
            // those of the stored installation rather than the request.
            iHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
            iBean = iHome.create();
            instData = iBean.getInstallation(instData);


            // The customer-relation query is keyed by the resolved installation id and network,
            // which may differ from what the caller sent when only an external id was given.
            instCustData.setIcInstallationId(instData.getIInstallationId());
            instCustData.setIcNetwork(instData.getINetwork());

            // Two ways to pick the customer: when the caller set getCustomer and gave a non-empty
            // customer date, the relation starting at that date is searched; otherwise the
            // service's current installation customer is taken. loadZ04ABatchLogic,
            // loadZ05BatchLogic and loadZ05CBatchLogic take the first way by setting both fields
            // before calling.
            if (data.getGetCustomer() && (data.getCustomerDate() != null && !data.getCustomerDate().equals(""))) {
                instCustData.setIcStartDate(data.getCustomerDate());
                instCustData = iBean.searchElviraInstallationCustomer(instCustData);
                // Only when KSSUtil.compareDate accepts the requested date against the found
                // relation's start date, and that relation's status is Aktiv, is the customer id
                // replaced by the one the DAO reads from case data for case type 5; a null or
                // empty id from the DAO leaves the relation's own customer id in place.
                if (KSSUtil.compareDate(data.getCustomerDate(), instCustData.getIcStartDate())) {
                    if (instCustData.getIcStatus().equals("Aktiv")) {
                        String custId = dao.getCustIdFromCase(instData.getIInstallationId(), instData.getINetwork(), "5", caseConn);
                        if (custId != null && !custId.equals("")) {
                            instCustData.setIcCustomerId(custId);
                        }
                    }
                }
            } else {
                // Without a requested date the installation service decides which relation counts
                // as current; its result replaces instCustData wholesale.
                instCustData = iBean.getInstCustomer(instCustData);
            }


            // Customer details are loaded only when the chosen relation carries a non-empty
            // customer id; the id must not be null, as length() is called on it directly. Without
            // a customer the address, postal and phone fields keep whatever the bean already held,
            // which matters for the batch loaders that reuse one bean across many cases.
            if (instCustData.getIcCustomerId().length() > 0) {
                csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");
                csBean = csHome.create();
                cusData.setCCustomerId(instCustData.getIcCustomerId());
                // getCustomerAddresses returns a composite of the customer record, its addresses
                // and its communication entries keyed by type code; later steps read all three
                // parts from it.
                compCusVO = csBean.getCustomerAddresses(cusData);

                AddressBeanData address = new AddressBeanData();
                address.setACustomerId(compCusVO.getCustomerBeanData().getCCustomerId());
                // The main address is requested with address type HA for the customer id taken
                // from the composite; the object returned by getMainAddress replaces the request
                // object and is the one read below.
                address.setAAddressType("HA");
                address = csBean.getMainAddress(address);

                CommunicationBeanData communication = new CommunicationBeanData();
                // The HEM entry may be absent from the communication map, which leaves
                // communication null; the phone is then left untouched by the guarded copy further
                // down.
                communication = compCusVO.getCommunicationTypes().get("HEM");

                // Streets longer than 35 characters are cut with substring(0, 34), which keeps 34
                // characters: a 40-character street becomes its first 34 characters, while a
                // street of exactly 35 is kept whole. A null street takes the else branch and is
                // stored as null.
                if (address.getAStreet() != null && address.getAStreet().length() > 35) {
                    data.setAdress(address.getAStreet().substring(0, 34));
                } else {
                    data.setAdress(address.getAStreet());
                }
                data.setPostNr(address.getAPostCode());
                data.setOrt(address.getAPostAddress());
                // The relation's dates default to empty strings, while the relation status is
                // copied as it comes and may remain null.
                data.setCustomerFromDate(instCustData.getIcStartDate() == null ? "" : instCustData.getIcStartDate());
                data.setCustomerEndDate(instCustData.getIcEndDate() == null ? "" : instCustData.getIcEndDate());
                data.setCustomerStatus(instCustData.getIcStatus());

                if (communication != null) {
                    data.setTelefon(communication.getCoCommunication());
                }
            }
            // The latest measurand of the installation supplies the primary measurand id, an
            // optional second (LL) measurand id and the meter number copied at the end; the lookup
            // runs over InstallationDB.
            mrvo = dao.getLatestMeasurandId(instData.getIInstallationId(), instData.getINetwork(), instConn);
            // Equipment data is only fetched for a non-empty measurand id; otherwise emvo stays
            // the empty object created above and the meter fields copied at the end come from its
            // defaults, with null turned into an empty string.
            if (mrvo.getMeasurandId() != null && !mrvo.getMeasurandId().equals("")) {
                emvo.setMeasurandId(mrvo.getMeasurandId());
                emvo = mdao.getMeasurand(emvo);
            }

            // Calculation method Z31 reads the latest start meter reading and the latest annual
            // consumption per measurand, including the LL measurand when one exists. Every other
            // calculation method, including a null one, sums annual consumption over the
            // installation's hourly measurands instead, and then no start meter reading is fetched
            // at all.
            if (instData.getICalculationMethod() != null && instData.getICalculationMethod().equals("Z31")) {
                if (mrvo.getMeasurandId() != null && !mrvo.getMeasurandId().equals("")) {

                    // The measurand id is copied into the start reading object before
                    // getLatestMeterReading runs; the call's return value is not kept, so any
                    // result reaches this method only through that passed object.
                    emvo.getStartMeterReading().setMeasurandId(emvo.getMeasurandId());
                    // A failing reading lookup is ignored and leaves the start reading as it was,
                    // so one missing reading does not abort the whole customer load.
                    try {
                        mdao.getLatestMeterReading(emvo.getStartMeterReading());
                    } catch (Exception e) {
                    }

                    // A failed annual consumption lookup yields an empty string instead of an
                    // error, again keeping the load going.
                    try {
                        annualConsumption = mdao.getLatestAnnualConsumption(emvo.getMeasurandId());
                    } catch (Exception e) {
                        annualConsumption = "";
                    }

                    // The LL measurand is loaded and read the same way, tolerating a missing
                    // reading or consumption in the same manner; without an LL id emvoLL stays
                    // empty.
                    if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                        emvoLL.setMeasurandId(mrvo.getMeasurandIdLL());
                        emvoLL = mdao.getMeasurand(emvoLL);
                        emvoLL.getStartMeterReading().setMeasurandId(emvoLL.getMeasurandId());
                        try {
                            mdao.getLatestMeterReading(emvoLL.getStartMeterReading());
                        } catch (Exception e) {
                        }
                        try {
                            annualConsumptionLL = mdao.getLatestAnnualConsumption(mrvo.getMeasurandIdLL());
                        } catch (Exception e) {
                            annualConsumptionLL = "";
                        }
                    }
                }
            } else {
                // Non-Z31 installations get the summed consumption from
                // getTotalLatestAnnualConsumption; unlike the guarded Z31 reads, a failure there
                // aborts the whole load as an EJBException.
                annualConsumption = getTotalLatestAnnualConsumption(instData);
            }

            String errorText = null;
            // Personal fields come from the customer record with nulls mapped to empty strings;
            // the customer type is copied without mapping and may stay null.
            if (compCusVO.getCustomerBeanData() != null) {
                data.setFirstName(compCusVO.getCustomerBeanData().getCFirstName() == null ? "" : compCusVO.getCustomerBeanData().getCFirstName());
                data.setLastName(compCusVO.getCustomerBeanData().getCLastName() == null ? "" : compCusVO.getCustomerBeanData().getCLastName());
                data.setPersonNr(compCusVO.getCustomerBeanData().getCOrgNo() == null ? "" : compCusVO.getCustomerBeanData().getCOrgNo());
                data.setIdnr(compCusVO.getCustomerBeanData().getCCustomerId() == null ? "" : compCusVO.getCustomerBeanData().getCCustomerId());
                data.setCustType(compCusVO.getCustomerBeanData().getCCustomerType());
            } else {
                errorText += " Kunddata saknas";
            }
            // CustNr is the id placed into cusData before the address lookup, or an empty string
            // when no customer id was found and it remained null.
            if (cusData != null) {
                data.setCustNr(cusData.getCCustomerId() == null ? "" : cusData.getCCustomerId());
            } else {
                errorText += " Kundid sakans";
            }
            if (instData != null) {
                data.setAnlAdress(instData.getIStreet() + " " + instData.getIStreetNo() + " " + instData.getILetter() == null ? "" : instData.getIStreet() + " " + instData.getIStreetNo() + " " + instData.getILetter());
                data.setAnlPostNr(instData.getIPostCode() == null ? "" : instData.getIPostCode());
                data.setAnlOrt(instData.getIPostAddress() == null ? "" : instData.getIPostAddress());
                // Network and installation id written back are those of the stored installation,
                // so a caller that sent only an external id gets the resolved installation id in
                // the bean.
                data.setNetwork(instData.getINetwork() == null ? "" : instData.getINetwork());
                data.setCalcMethod(instData.getICalculationMethod() == null ? "" : instData.getICalculationMethod());
                data.setReadMethod(instData.getIMeasureMethod() == null ? "" : instData.getIMeasureMethod());
                data.setStatus(instData.getIStatus() == null ? "" : instData.getIStatus());
                // Status and status date are each written to two fields; the start date is among
                // them, so callers that need a case date there, such as loadZ10BatchLogic and
                // loadZ06FBatchLogic, set it again after this call.
                data.setAnlStatus(instData.getIStatus() == null ? "" : instData.getIStatus());
                data.setAnlStartDate(instData.getIStatusDate() == null ? "" : instData.getIStatusDate());
                data.setStartDate(instData.getIStatusDate() == null ? "" : instData.getIStatusDate());
                data.setInstallationId(instData.getIInstallationId() == null ? "" : instData.getIInstallationId());
            } else {
                errorText += " anläggnings data sakans";
            }
            // Fields ending in 1 describe the primary measurand (meter number from the
            // latest-measurand lookup, reading, reading type and equipment data from emvo); fields
            // ending in 2 come from the LL measurand and are empty-derived when there is none.
            data.setMeterNr1(mrvo.getMeterNo() == null ? "" : mrvo.getMeterNo());
            data.setReadingDate(emvo.getStartMeterReading().getReadDt() == null ? "" : emvo.getStartMeterReading().getReadDt());
            data.setMeterRead1(emvo.getStartMeterReading().getMeterReading() == null ? "" : emvo.getStartMeterReading().getMeterReading());
            data.setReadType(emvo.getStartMeterReading().getReadingType() == null ? "" : emvo.getStartMeterReading().getReadingType());
            data.setCountType1(emvo.getSvkCode() == null ? "" : emvo.getSvkCode());
            data.setMeterConst1(emvo.getConstant() == null ? "" : emvo.getConstant());
            data.setMeterCapac1(emvo.getCapacity() == null ? "" : emvo.getCapacity());
            data.setMeterRead2(emvoLL.getStartMeterReading().getMeterReading() == null ? "" : emvoLL.getStartMeterReading().getMeterReading());
            data.setCountType2(emvoLL.getSvkCode() == null ? "" : emvoLL.getSvkCode());
            data.setMeterConst2(emvoLL.getConstant() == null ? "" : emvoLL.getConstant());
            data.setMeterCapac2(emvoLL.getCapacity() == null ? "" : emvoLL.getCapacity());
            data.setYearCons1(annualConsumption == null ? "" : annualConsumption);
            data.setYearCons2(annualConsumptionLL == null ? "" : annualConsumptionLL);

            // For read method Z02 a missing series id is reported as Saknas, both when it is null
            // and when it is empty; for other read methods it is copied with null mapped to an
            // empty string and an empty value kept as is.
            if (data.getReadMethod() != null && data.getReadMethod().equals("Z02")) {
                data.setSerieID1(emvo.getConvIdIn() == null ? "Saknas" : emvo.getConvIdIn());
                if (data.getSerieID1().equals("")) {
                    data.setSerieID1("Saknas");
                }
            } else {
                data.setSerieID1(emvo.getConvIdIn() == null ? "" : emvo.getConvIdIn());
            }


            // The returned object is the caller's bean, updated in place; callers may use either
            // reference.
            return data;
        } catch (Exception ce) {
            // Validation errors, service failures and lookup failures all leave as EJBException;
            // the finally block still closes both connections.
            throw new EJBException(ce);
        } finally {
            try {
                if (caseConn != null) {
                    caseConn.close();
                }
            } catch (Exception e) {
            }
            try {
                if (instConn != null) {
                    instConn.close();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Adds up the latest annual consumption of the installation's hourly measurands whose utility
     * name starts with Aktiv and returns the total as a whole-number string. Each value is
     * formatted by KSSUtil.formatDouble with zero decimals and parsed back before it is added; the
     * sum is then cast to int, which drops any fraction. A null list, or one without a matching
     * measurand, gives "0".
     */
    public String getTotalLatestAnnualConsumption(InstallationBeanData instData) {
        try {
            List measurList;
            HourlyMeasurandVO hmvo = null;
            double annualConsumption = 0;
            HourlyMeasurandServiceLocal hourMeasurLocal = getHourlyMeasurandService();

            measurList = (List) hourMeasurLocal.getHourlyMeasurandsForInstallation(instData.getIInstallationId(), instData.getINetwork());
            if (measurList != null) {
                for (int i = 0; i < measurList.size(); i++) {
                    hmvo = (HourlyMeasurandVO) measurList.get(i);
                    // matches() must cover the whole name, so the pattern Aktiv.* selects names
                    // that begin with Aktiv, case-sensitively; a name such as Reaktiv does not
                    // match and is left out of the sum.
                    if (hmvo.getUtilityName().matches("Aktiv.*")) {
                        annualConsumption += Double.parseDouble(KSSUtil.formatDouble(hourMeasurLocal.getLatestAnnualConsumption(hmvo.getMeasurandId()), 0));
                    }
                }
            }

            // Example: two matching measurands whose formatted values parse to 1200.0 and 800.0
            // add up to 2000.0, returned as the string 2000.
            return String.valueOf((int) annualConsumption);
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }



    /**
     * Overwrites the customer part of the bean (names, personal number, address, postal fields and
     * phone) from the customer whose id is already in custNr, and returns the same bean. The
     * service lookups and the two address reads must succeed or the call fails with EJBException;
     * after that each field copy has its own try, so a failing copy blanks only that one field and
     * the rest are still filled.
     */
    public ElviraCustomerBean loadCustomerWithCustId(ElviraCustomerBean data) {
        CustomerServiceHomeLocal csHome = null;
        CustomerServiceLocal csBean = null;
        CustomerBeanData cusData = new CustomerBeanData();
        CompositeCustomerVO compCusVO = null;
        EJBHomeFactory hFact = null;

        try {
            hFact = EJBHomeFactory.getFactory();
            compCusVO = new CompositeCustomerVO();
            csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");
            csBean = csHome.create();

            // The customer is chosen solely by custNr; callers such as loadCustomerFromCaseId and
            // loadZ05BatchLogic set it from case data just before calling.
            cusData.setCCustomerId(data.getCustNr());
            compCusVO = csBean.getCustomerAddresses(cusData);

            AddressBeanData address = new AddressBeanData();
            // This read of the customer record sits outside the per-field guards, so a missing
            // record stops the whole method rather than just blanking the names.
            address.setACustomerId(compCusVO.getCustomerBeanData().getCCustomerId());
            address.setAAddressType("HA");
            address = csBean.getMainAddress(address);

            CommunicationBeanData communication = new CommunicationBeanData();
            communication = compCusVO.getCommunicationTypes().get("HEM");

            try {
                data.setFirstName(compCusVO.getCustomerBeanData().getCFirstName());
            } catch (Exception ce) {
                data.setFirstName("");
            }
            try {
                data.setLastName(compCusVO.getCustomerBeanData().getCLastName());
            } catch (Exception ce) {
                data.setLastName("");
            }
            try {
                data.setPersonNr(compCusVO.getCustomerBeanData().getCOrgNo());
            } catch (Exception ce) {
                data.setPersonNr("");
            }
            try {
                // Same 34-character cut as in loadCustomer for streets longer than 35 characters,
                // so both loaders store addresses of equal maximum length.
                if (address.getAStreet() != null && address.getAStreet().length() > 35) {
                    data.setAdress(address.getAStreet().substring(0, 34));
                } else {
                    data.setAdress(address.getAStreet());
                }
            } catch (Exception ce) {
                data.setAdress("");
            }
            try {
                data.setPostNr(address.getAPostCode());
            } catch (Exception ce) {
                data.setPostNr("");
            }
            try {
                data.setOrt(address.getAPostAddress());
            } catch (Exception ce) {
                data.setOrt("");
            }
            // A missing HEM communication entry leaves communication null; the call below then
            // fails and the phone becomes an empty string instead of an error.
            try {
                data.setTelefon(communication.getCoCommunication());
            } catch (Exception ce) {
                data.setTelefon("");
            }
            return data;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
        }
    }


    /**
     * Combines both loaders for a known case: loadCustomer first fills installation, meter and
     * customer data, then the case entity found by primary key supplies its customer id and
     * loadCustomerWithCustId overwrites the customer fields with that customer. The order matters:
     * reversed, loadCustomer would replace the case's customer with the installation's own. A case
     * id that matches no entity makes the finder throw, which leaves as EJBException.
     */
    public ElviraCustomerBean loadCustomerFromCaseId(ElviraCustomerBean data, String caseId) {
        EJBHomeFactory hFact = null;
        CaseLocalHome ccHome = null;
        CaseLocal ccBean = null;
        CaseBeanData cbd = null;

        try {
            data = loadCustomer(data);
            hFact = EJBHomeFactory.getFactory();
            ccHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            // The case entity is addressed directly by its primary key; only its customer id is
            // used from it.
            ccBean = ccHome.findByPrimaryKey(new CasePK(caseId));
            cbd = ccBean.getData();
            data.setCustNr(cbd.getCCustomerId());
            data = loadCustomerWithCustId(data);

            return data;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {

        }
    }


    /**
     * Resolves address data for the installation named by the bean's external id and returns the
     * same bean with id, network and address filled in. Several installations can share that id
     * across networks; only the first one returned by the service is used.
     */
    public ElviraAddressBean loadAddress(ElviraAddressBean data) {
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;
        InstallationBeanData instData = null;
        Vector instVec = null;

        EJBHomeFactory hFact = null;
        try {
            hFact = EJBHomeFactory.getFactory();
            instData = new InstallationBeanData();
            iHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
            iBean = iHome.create();

            // Without an external id the bean is filled from a fresh, empty installation object,
            // so every copied field takes that object's defaults.
            if ((data.getExtID() != null) && (!data.getExtID().equals(""))) {
                instData.setIInstallationId(data.getExtID());
                instVec = iBean.getInstallationByInstallationId(instData);
                // When nothing is found instData keeps only the id set above, so the external id
                // is echoed back while network and address come from otherwise unset fields.
                if (instVec != null && instVec.size() > 0)
                    instData = (InstallationBeanData) instVec.elementAt(0);
            } else {
                instData = new InstallationBeanData();
            }

            data.setExtID(instData.getIInstallationId());
            data.setNetwork(instData.getINetwork());
            data.setInstallationID(instData.getIInstallationId());
            // Unlike loadAddressVector, the address here joins street and street number with a
            // single space.
            data.setAdress(instData.getIStreet() + " " + instData.getIStreetNo());
            data.setPostNr(instData.getIPostCode());
            data.setOrt(instData.getIPostAddress());
            return data;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
        }
    }

    /**
     * Lists one address bean per installation sharing the given external id, so an id present in
     * several networks yields several entries. Without an external id the result is an empty
     * vector, never null.
     */
    public Vector loadAddressVector(ElviraAddressBean data) {
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;
        InstallationBeanData instData = null;
        EJBHomeFactory hFact = null;
        Vector instVec = null;
        Vector instVecRet = new Vector();
        ElviraAddressBean eab = null;

        try {
            hFact = EJBHomeFactory.getFactory();
            instData = new InstallationBeanData();
            iHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
            iBean = iHome.create();
            if ((data.getExtID() != null) && (!data.getExtID().equals(""))) {
                instData.setIInstallationId(data.getExtID());
                instVec = iBean.getInstallationByInstallationId(instData);
                // Each entry copies id, network, street and postal fields from one installation;
                // the external id and installation id fields receive the same value.
                for (int i = 0; i < instVec.size(); i++) {
                    eab = new ElviraAddressBean();
                    eab.setExtID(((InstallationBeanData) instVec.elementAt(i)).getIInstallationId());
                    eab.setNetwork(((InstallationBeanData) instVec.elementAt(i)).getINetwork());
                    eab.setInstallationID(((InstallationBeanData) instVec.elementAt(i)).getIInstallationId());
                    // Only the street goes into the address here, without the street number that
                    // loadAddress appends.
                    eab.setAdress(((InstallationBeanData) instVec.elementAt(i)).getIStreet());
                    eab.setPostNr(((InstallationBeanData) instVec.elementAt(i)).getIPostCode());
                    eab.setOrt(((InstallationBeanData) instVec.elementAt(i)).getIPostAddress());
                    instVecRet.addElement(eab);
                }
            }
            return instVecRet;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
        }
    }

	/**
	 * Fills the bean with the actors currently on record for the installation: supplier and
	 * balance-responsible ids and names, the period's start and end, a fixed net owner and empty
	 * agent fields. The external id takes priority and the installation id is only the fallback,
	 * the reverse of loadCustomer. A failure to reach InstallationDB becomes a ClientException
	 * with a user-facing message; any other failure becomes EJBException.
	 */
	public ElviraCustomerBean loadActiveSuppliers(ElviraCustomerBean data)
		throws ApplicationException {
		OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
		InstallationBeanData instData = null;
		Connection inst_conn = null;
		ConnectionFactory connFty = null;
		CompositeHistoryVO compVO = new CompositeHistoryVO();
		try {
			connFty = ConnectionFactory.getFactory();
			inst_conn = connFty.getConnection("InstallationDB");

			instData = new InstallationBeanData();

			// An empty external id counts as absent, so the installation id is used instead.
			if (data.getExtID() != null && !data.getExtID().equals("")) {
				instData.setIInstallationId(data.getExtID());
			}
			if (instData.getIInstallationId() == null
				|| instData.getIInstallationId().equals("")) {
				instData.setIInstallationId(data.getInstallationId());
			}

			instData.setINetwork(data.getNetwork());

			// Without any id the query is skipped and the empty CompositeHistoryVO created above
			// supplies every copied field.
			if (instData.getIInstallationId() != null
				&& !instData.getIInstallationId().equals("")) {
				compVO = instDao.getActor(instData, inst_conn);
			}

			data.setElSuppID(compVO.getActorIdDel());
			data.setElSuppName(compVO.getActorDelName());
			data.setBalResponsID(compVO.getActorIdBal());
			data.setBalResponsName(compVO.getActorBalName());
			// The bean's start date is overwritten with the period's start, so callers that reuse
			// the bean must set the date they need again before the next supplier lookup; a null
			// end date becomes an empty string.
			data.setStartDate(compVO.getStartDate());
			data.setEndDate(compVO.getEndDate() == null ? "" : compVO.getEndDate());
			// Net owner id and name are fixed literals rather than values from the actor query,
			// and the agent id and name are always cleared.
			data.setNetOwnerID("14900");
			data.setNetOwnerName("Fortum Distribution");
			data.setOmbudID("");
			data.setOmbudName("");

		} catch (ConnectionFactoryException cfe) {
			// The ClientException carries message, context, the failing method's name and the
			// subsystem, and wraps the connection failure as its cause.
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas",
				this.getClass().getName() + ".loadActiveSuppliers()",
				"Anläggningsdatabasen",
				cfe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (inst_conn != null) {
					inst_conn.close();
				}
			} catch (Exception ignore) {
			}
		}
		return data;
	}

	/**
	 * Like loadActiveSuppliers, but passes the bean's start date to getRecentActor as reference
	 * date. Callers set that start date first and, when the supplier id comes back empty, fall
	 * back to loadActiveSuppliers; that empty-id test is how every caller detects that nothing was
	 * found.
	 */
	public ElviraCustomerBean loadRecentSuppliers(ElviraCustomerBean data)
		throws ApplicationException {
		OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
		InstallationBeanData instData = null;
		Connection inst_conn = null;
		ConnectionFactory connFty = null;
		CompositeHistoryVO compVO = new CompositeHistoryVO();
		try {
			connFty = ConnectionFactory.getFactory();
			inst_conn = connFty.getConnection("InstallationDB");

			instData = new InstallationBeanData();

			if (data.getExtID() != null && !data.getExtID().equals("")) {
				instData.setIInstallationId(data.getExtID());
			}
			if (instData.getIInstallationId() == null
				|| instData.getIInstallationId().equals("")) {
				instData.setIInstallationId(data.getInstallationId());
			}

			instData.setINetwork(data.getNetwork());
			// The caller's start date becomes the status date the DAO searches around; it is read
			// here before being overwritten below by the found period's start.
			instData.setIStatusDate(data.getStartDate());

			if (instData.getIInstallationId() != null
				&& !instData.getIInstallationId().equals("")) {
				compVO = instDao.getRecentActor(instData, inst_conn);
			}

			data.setElSuppID(compVO.getActorIdDel());
			data.setElSuppName(compVO.getActorDelName());
			data.setBalResponsID(compVO.getActorIdBal());
			data.setBalResponsName(compVO.getActorBalName());
			data.setStartDate(compVO.getStartDate());
			data.setEndDate(compVO.getEndDate() == null ? "" : compVO.getEndDate());
			data.setNetOwnerID("14900");
			data.setNetOwnerName("Fortum Distribution");
			data.setOmbudID("");
			data.setOmbudName("");

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas",
				this.getClass().getName() + ".loadRecentSuppliers()",
				"Anläggningsdatabasen",
				cfe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (inst_conn != null) {
					inst_conn.close();
				}
			} catch (Exception ignore) {
			}
		}
		return data;
	}

	/**
	 * Same flow, asking getPreviusActor for the period before the reference date;
	 * loadLevByteMsconsBatchLogic uses it to find the supplier an end message goes to, and
	 * createSupplyChangeCaseZ05C to find a period to reopen.
	 */
	public ElviraCustomerBean loadPreviusSuppliers(ElviraCustomerBean data)
		throws ApplicationException {
		OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
		InstallationBeanData instData = null;
		Connection inst_conn = null;
		ConnectionFactory connFty = null;
		CompositeHistoryVO compVO = new CompositeHistoryVO();
		try {
			connFty = ConnectionFactory.getFactory();
			inst_conn = connFty.getConnection("InstallationDB");

			instData = new InstallationBeanData();

			if (data.getExtID() != null && !data.getExtID().equals("")) {
				instData.setIInstallationId(data.getExtID());
			}
			if (instData.getIInstallationId() == null
				|| instData.getIInstallationId().equals("")) {
				instData.setIInstallationId(data.getInstallationId());
			}

			instData.setINetwork(data.getNetwork());
			// The reference date is the bean's start date as set by the caller; the found period's
			// start replaces it below.
			instData.setIStatusDate(data.getStartDate());

			if (instData.getIInstallationId() != null
				&& !instData.getIInstallationId().equals("")) {
				compVO = instDao.getPreviusActor(instData, inst_conn);
			}

			data.setElSuppID(compVO.getActorIdDel());
			data.setElSuppName(compVO.getActorDelName());
			data.setBalResponsID(compVO.getActorIdBal());
			data.setBalResponsName(compVO.getActorBalName());
			data.setStartDate(compVO.getStartDate());
			data.setEndDate(compVO.getEndDate() == null ? "" : compVO.getEndDate());
			data.setNetOwnerID("14900");
			data.setNetOwnerName("Fortum Distribution");
			data.setOmbudID("");
			data.setOmbudName("");

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas",
				this.getClass().getName() + ".loadPreviusSuppliers()",
				"Anläggningsdatabasen",
				cfe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (inst_conn != null) {
					inst_conn.close();
				}
			} catch (Exception ignore) {
			}
		}
		return data;
	}

	/**
	 * Same flow again with getFutureActor for the period after the reference date; the fixed net
	 * owner and cleared agent fields are applied here as well.
	 */
	public ElviraCustomerBean loadFutureSuppliers(ElviraCustomerBean data)
		throws ApplicationException {
		OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
		InstallationBeanData instData = null;
		Connection inst_conn = null;
		ConnectionFactory connFty = null;
		CompositeHistoryVO compVO = new CompositeHistoryVO();
		try {
			connFty = ConnectionFactory.getFactory();
			inst_conn = connFty.getConnection("InstallationDB");

			instData = new InstallationBeanData();

			if (data.getExtID() != null && !data.getExtID().equals("")) {
				instData.setIInstallationId(data.getExtID());
			}
			if (instData.getIInstallationId() == null
				|| instData.getIInstallationId().equals("")) {
				instData.setIInstallationId(data.getInstallationId());
			}

			instData.setINetwork(data.getNetwork());
			instData.setIStatusDate(data.getStartDate());

			if (instData.getIInstallationId() != null
				&& !instData.getIInstallationId().equals("")) {
				compVO = instDao.getFutureActor(instData, inst_conn);
			}

			data.setElSuppID(compVO.getActorIdDel());
			data.setElSuppName(compVO.getActorDelName());
			data.setBalResponsID(compVO.getActorIdBal());
			data.setBalResponsName(compVO.getActorBalName());
			data.setStartDate(compVO.getStartDate());
			data.setEndDate(compVO.getEndDate() == null ? "" : compVO.getEndDate());
			data.setNetOwnerID("14900");
			data.setNetOwnerName("Fortum Distribution");
			data.setOmbudID("");
			data.setOmbudName("");

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas",
				this.getClass().getName() + ".loadFutureSuppliers()",
				"Anläggningsdatabasen",
				cfe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (inst_conn != null) {
					inst_conn.close();
				}
			} catch (Exception ignore) {
			}
		}
		return data;
	}

	/**
	 * Returns the DAO's network list; an InstallationDB connection is opened before the call and
	 * closed in finally whatever happens.
	 */
	public Collection getInstallationNetworkList() {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = SimpleContainer.getObject(ElviraDAO.class);
			return dao.getInstallationNetworkList();
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Undoes a recorded actor change: the actor period starting at startDate is removed, and
	 * depending on the case type and message type the period that is then current is reopened, the
	 * external contract service told, and the supply-change case destroyed. All steps share the
	 * caller's transaction; a failing step marks it rollback-only, so the removal is not kept when
	 * a later step fails.
	 */
	public void deleteInstActors(
		String installationId,
		String network,
		String startDate,
		String messageType)
		throws ApplicationException {
		String caseType = null;

		String removedIaActorIdDel = null;
		EJBHomeFactory hFact = null;
		InstActorLocalHome icHome = null;
		InstActorLocal icBean = null;
		InstActorBeanData iabd = null;
		InstallationBeanData instData = null;
		Connection inst_conn = null;
		ConnectionFactory connFty = null;
		CompositeHistoryVO compVO = new CompositeHistoryVO();
		OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();

		try {
			// Logs installation, network and start date with a timestamp before anything is
			// changed, so failed attempts still show up in the debug log.
			BaseLogHandler.debug(
				"se.melritix.kss.ejb.service.elvira.ElviraServiceBean",
				true,
				"["
					+ KSSUtil.getDateTimeAsString()
					+ "] ElviraServiceBean.deleteInstActors - "
					+ installationId
					+ ":"
					+ network
					+ ":"
					+ startDate);

			hFact = EJBHomeFactory.getFactory();

			icHome =
				(InstActorLocalHome) hFact.lookUpLocalHome(
					InstActorLocalHome.class,
					"java:comp/env/ejb/InstActorBeanLocal");

			// The period to remove is addressed by installation, network and its own start date; a
			// missing period makes the finder throw, which ends up as EJBException after the
			// rollback mark.
			InstActorPK newKey =
				new InstActorPK(installationId, network, startDate);
			icBean = icHome.findByPrimaryKey(newKey);
			iabd = icBean.getData();

			// The removed period's supplier id is kept for the external regret call further down.
			removedIaActorIdDel = iabd.getIaActorIdDel();

			// Removing first is what lets getActor below return the period preceding the removed
			// one as the current actors.
			icBean.remove();

			connFty = ConnectionFactory.getFactory();
			inst_conn = connFty.getConnection("InstallationDB");

			instData = new InstallationBeanData();
			instData.setIInstallationId(installationId);
			instData.setINetwork(network);

			if (instData.getIInstallationId() != null
				&& !instData.getIInstallationId().equals("")) {
				// With an empty installation id no query runs and the start date used below comes
				// from the empty CompositeHistoryVO.
				compVO = instDao.getActor(instData, inst_conn);
			}

			iabd = new InstActorBeanData();
			iabd.setIaInstallationId(installationId);
			iabd.setIaNetwork(network);
			iabd.setIaStartDate(compVO.getStartDate());

			// case type ids are passed as a quoted SQL list
			caseType =
				this.getCaseType(
					installationId,
					network,
					"",
					"4','7','13','17','28",
					startDate,
					"20");
			// The earlier period is reopened only when the case type found is neither 13 nor 28
			// and the message type is not Z04A; otherwise nothing beyond the removal happens and
			// the method ends.
			if (!caseType.equals("13")
				&& !caseType.equals("28")
				&& !messageType.equals("Z04A"))  {

				icHome =
					(InstActorLocalHome) hFact.lookUpLocalHome(
						InstActorLocalHome.class,
						"java:comp/env/ejb/InstActorBeanLocal");
				// The now-current period is found by the start date getActor just returned.
				icBean =
					icHome.findByPrimaryKey(
						new InstActorPK(
							iabd.getIaInstallationId(),
							iabd.getIaNetwork(),
							iabd.getIaStartDate()));

				iabd = icBean.getData();
				// An empty end date leaves that period open-ended again, undoing the end date
				// createInstActors set on it when the removed period was added.
				iabd.setIaEndDate("");
				icBean.setData(iabd);
				iabd.getIaActorIdDel();

				// External suppliers are only involved when CAB is the active invoice system and
				// the removed supplier id is set and not 40910; that same id is excluded from
				// every external-supplier call in this class.
				if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
					if (removedIaActorIdDel != null
						&& !removedIaActorIdDel.equals("40910")) {
						ContractServiceInterface contractServiceExt =
							ServiceLocator.getLocalService(
								ContractServiceInterface.class);
						// The regret call carries installation, network, the removed supplier and
						// the removed period's start date; the null arguments are passed exactly
						// as written.
						contractServiceExt.regretChangeExternalSuppliers(
							installationId,
							network,
							removedIaActorIdDel,
							null,
							startDate,
							null);
					}
				}

				// Message type Z09 keeps the case; every other message type looks for the
				// supply-change case and destroys it.
				if (!messageType.equals("Z09")) {
					CaseServiceLocal caseService = getCaseService();
					CaseBeanData searchData = new CaseBeanData();
					searchData.setIInstallationId(installationId);
					searchData.setINetwork(network);
					// Case type 123 at the removed start date is the type that
					// createSupplyChangeCase, createSupplyChangeCaseZ21 and
					// createSupplyChangeCaseNoActorChange create, so the search finds the case
					// those methods made for this change.
					searchData.setCaseTypeId("123");
					searchData.setCaseDate(startDate);
					Collection foundCases = caseService.searchCase(searchData);
					// No matching case is a LogicException, which the first handler passes on
					// unchanged after marking the transaction, so the removal above is undone too.
					if (foundCases.isEmpty()) {
						throw new LogicException(
							"Hittar inget levbytesärende att avsluta på datum "
								+ startDate);
					}
					// When several cases match, only the first one the search returns is
					// destroyed; the others stay.
					CaseBeanData foundCase =
						(CaseBeanData) foundCases.iterator().next();
					foundCase = caseService.destroyCase(foundCase);

				}

			}
		} catch (LogicException lex) {
			// The three handlers differ only in what they throw: LogicException as is,
			// EJBException converted to an ApplicationException by ExceptionParser, anything else
			// wrapped in EJBException; each marks the transaction rollback-only first.
			objCtxt.setRollbackOnly();
			throw lex;
		} catch (EJBException ejbe) {
			objCtxt.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			objCtxt.setRollbackOnly();
			throw new EJBException(ce);
		} finally {
			try {
				// The InstallationDB connection, opened only after the removal, is closed on every
				// path.
				if (inst_conn != null) {
					inst_conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Closes the installation's current actor period at endDate. It first reads the active actors
	 * through loadActiveSuppliers to reject an end date that KSSUtil.compareDate does not accept
	 * against the period start, then loads that period by its start date and stores the end date.
	 * It does not mark the transaction itself; callers such as createSupplyChangeCaseZ05 do that.
	 */
	public void setInstActorsEndDate(
		String installationId,
		String network,
		String endDate)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		InstActorLocalHome icHome = null;
		InstActorLocal icBean = null;
		InstActorBeanData iabd = null;
		OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
		InstallationBeanData instData = null;
		Connection inst_conn = null;
		ConnectionFactory connFty = null;
		CompositeHistoryVO compVO = new CompositeHistoryVO();
		ElviraCustomerBean ecBean = null;

		try {

			ecBean = new ElviraCustomerBean();
			// Only the installation id is set, which loadActiveSuppliers accepts as its fallback
			// when no external id is present.
			ecBean.setInstallationId(installationId);
			ecBean.setNetwork(network);
			ecBean = this.loadActiveSuppliers(ecBean);

			if (!KSSUtil.compareDate(endDate, ecBean.getStartDate())) {
				// This ClientException is caught by the generic handler below and leaves wrapped
				// in EJBException; createSupplyChangeCaseZ05 turns it back into an
				// ApplicationException through ExceptionParser.
				ApplicationException appe =
					new ClientException(
						"Slutdatum för aktör är mindre än startdatum!");
				throw appe;
			}

			hFact = EJBHomeFactory.getFactory();

			connFty = ConnectionFactory.getFactory();
			inst_conn = connFty.getConnection("InstallationDB");

			instData = new InstallationBeanData();

			if (installationId != null && !installationId.equals("")) {
				instData.setIInstallationId(installationId);
			}

			instData.setINetwork(network);

			// The period is read again here rather than taken from ecBean; both come from getActor
			// for the same installation and network, so they name the same period.
			compVO = instDao.getActor(instData, inst_conn);

			iabd = new InstActorBeanData();
			iabd.setIaInstallationId(installationId);
			iabd.setIaNetwork(network);
			iabd.setIaStartDate(compVO.getStartDate());

			icHome =
				(InstActorLocalHome) hFact.lookUpLocalHome(
					InstActorLocalHome.class,
					"java:comp/env/ejb/InstActorBeanLocal");
			// The period key combines installation, network and the current period's start date; a
			// missing period makes the finder throw and the call fails.
			icBean =
				icHome.findByPrimaryKey(
					new InstActorPK(
						iabd.getIaInstallationId(),
						iabd.getIaNetwork(),
						iabd.getIaStartDate()));

			iabd = icBean.getData();
			iabd.setIaEndDate(endDate);
			// Logs the value object just before storing it, so the end date being written shows up
			// in the debug log.
			BaseLogHandler.debug(
				"se.melritix.kss.ejb.service.elvira.ElviraServiceBean",
				true,
				"["
					+ KSSUtil.getDateTimeAsString()
					+ "] ElviraServiceBean.setInstActorsEndDate: före setData"
					+ iabd);
			// setData writes the changed end date back to the entity; nothing else of the period
			// is changed.
			icBean.setData(iabd);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (inst_conn != null) {
					inst_conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Records a supply-change case without touching actor periods: creates or updates a case of
	 * type 123 with status 1 for the installation, puts the new actors into the case info and sets
	 * two time stamps. Unlike createSupplyChangeCase, time stamp 1 gets the case date instead of
	 * today.
	 */
	public void createSupplyChangeCaseNoActorChange(
		String installationId,
		String network,
		String startDate,
		String changeReason,
		String netOwnerId,
		String elOwnerId,
		String balOwnerId)
		throws ApplicationException {
		try {
			CaseBeanData cbd = new CaseBeanData();
			cbd.setCaseTypeId("123");
			cbd.setCaseDate(startDate);
			cbd.setIInstallationId(installationId);
			cbd.setINetwork(network);
			// Unknown or null change reasons map to an empty case reason id through
			// changeReasonToCaseReasonID.
			cbd.setCaseReasonId(changeReasonToCaseReasonID(changeReason));
			cbd.setStatusId("1");
			cbd.setUserName("Elvira");

			// Example info: balance owner 111, supplier 222 and date D give "Balansansvarig:111
			// Elleverantör:222 Aktörsbytesdatum:D".
			cbd.setCaseInfo(
				"Balansansvarig:"
					+ balOwnerId
					+ " Elleverantör:"
					+ elOwnerId
					+ " Aktörsbytesdatum:"
					+ startDate);
			CaseServiceLocal caseService = getCaseService();
			// updateOrCreateCase returns the stored case; its id and type key the time stamps
			// below, so they must be read from the returned object, not from the one built here.
			cbd = caseService.updateOrCreateCase(cbd);

			TimeStampBeanData tsd = new TimeStampBeanData();
			tsd.setCaseId(cbd.getCaseId());
			tsd.setCaseTypeId(cbd.getCaseTypeId());

			// Time stamps are set through the case service under the case's user name; stamp 1
			// gets the case date and stamp 86 today's date in yyyy-MM-dd.
			caseService.setTimeStampValue(
				"1",
				cbd.getUserName(),
				cbd.getCaseDate(),
				tsd);
			caseService.setTimeStampValue(
				"86",
				cbd.getUserName(),
				KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"),
				tsd);

		} catch (EJBException ejbe) {
			// EJBExceptions are parsed into an ApplicationException, ApplicationExceptions pass
			// through unchanged and anything else is wrapped; each path first marks the
			// transaction rollback-only.
			objCtxt.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ApplicationException ae) {
			objCtxt.setRollbackOnly();
			throw ae;
		} catch (Exception ce) {
			objCtxt.setRollbackOnly();
			throw new EJBException(ce);
		}

	}

	/**
	 * Full supply change: createInstActors closes the current actor period and opens the new one,
	 * then the existing supply-change case for the installation is updated, or a new one created,
	 * with status 2 and five time stamps dated today, and installations with measure method Z02
	 * also get a work order. Everything runs in the caller's transaction, so a failing work order
	 * also undoes the actor change.
	 */
	public void createSupplyChangeCase(
		String custNr,
		String installationId,
		String network,
		String startDate,
		String prevEndDate,
		String changeReason,
		String netOwnerId,
		String elOwnerId,
		String balOwnerId)
		throws ApplicationException {
		try {
			// Actors are changed before the case is touched; createInstActors validates the dates
			// and throws, so an invalid change leaves no case behind.
			this.createInstActors(
				installationId,
				network,
				startDate,
				prevEndDate,
				netOwnerId,
				elOwnerId,
				balOwnerId);

			CaseBeanData cbd = new CaseBeanData();
			cbd.setCaseTypeId("123");
			cbd.setCaseDate(startDate);
			cbd.setIInstallationId(installationId);
			cbd.setINetwork(network);
			cbd.setCaseReasonId(changeReasonToCaseReasonID(changeReason));
			cbd.setCCustomerId(custNr);

			// getLevBytesExist looks for an existing supply-change case matching these fields;
			// whatever date its result holds is replaced by the start date on the next line.
			cbd = this.getLevBytesExist(cbd);
			cbd.setCaseDate(startDate);

			CaseServiceLocal caseService = getCaseService();
			// A found case id means the stored case is loaded in full before it is updated;
			// without one, the object from the lookup is saved as a new case.
			if (!(cbd.getCaseId() == null || cbd.getCaseId().equals(""))) {
				cbd = caseService.getCase(cbd);
			}

			// Status 2 and the fixed user name are applied whether the case was found or is new.
			cbd.setStatusId("2");
			cbd.setUserName("Elvira");

			cbd.setCaseInfo(
				"Balansansvarig:"
					+ balOwnerId
					+ " Elleverantör:"
					+ elOwnerId
					+ " Aktörsbytesdatum:"
					+ startDate);
			cbd = caseService.updateOrCreateCase(cbd);

			TimeStampBeanData tsd = new TimeStampBeanData();
			tsd.setCaseId(cbd.getCaseId());
			tsd.setCaseTypeId(cbd.getCaseTypeId());

			// Stamps 1, 2, 86, 74 and 77 all get today's date in yyyy-MM-dd, keyed by the saved
			// case's id and type.
			caseService.setTimeStampValue(
				"1",
				cbd.getUserName(),
				KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"),
				tsd);
			caseService.setTimeStampValue(
				"2",
				cbd.getUserName(),
				KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"),
				tsd);
			caseService.setTimeStampValue(
				"86",
				cbd.getUserName(),
				KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"),
				tsd);
			caseService.setTimeStampValue(
				"74",
				cbd.getUserName(),
				KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"),
				tsd);
			caseService.setTimeStampValue(
				"77",
				cbd.getUserName(),
				KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"),
				tsd);

			// The installation entity is read by id and network to decide on the work order; a
			// missing installation aborts the whole change.
			InstallationLocal iLocal = null;
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationLocalHome iHome =
				(InstallationLocalHome) hFact.lookUpLocalHome(
					InstallationLocalHome.class,
					"java:comp/env/ejb/InstallationBeanLocal");
			iLocal =
				iHome.findByPrimaryKey(
					new InstallationPK(
						cbd.getIInstallationId(),
						cbd.getINetwork()));
			// createWorkOrder reloads the case and needs a performer unit for its district and
			// case type; without one it fails and the transaction is marked for rollback here.
			if (iLocal.getIMeasureMethod().equals("Z02")) {
				this.createWorkOrder(cbd);
			}

		} catch (EJBException ejbe) {
			objCtxt.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ApplicationException ae) {
			objCtxt.setRollbackOnly();
			throw ae;
		} catch (Exception ce) {
			objCtxt.setRollbackOnly();
			throw new EJBException(ce);
		}

	}
	
    /**
     * Variant of createSupplyChangeCase: the same actor change and case update, but time stamp 74
     * is not set and stamp 77 is written a second time through the DAO, found by installation,
     * network and start date.
     */
    public void createSupplyChangeCaseZ21(String custNr,
                                          String installationId,
                                          String network,
                                          String startDate, String prevEndDate, String changeReason,
                                          String netOwnerId,
                                          String elOwnerId,
                                          String balOwnerId) throws ApplicationException {
        try {
            //check InstActors
            createInstActors(installationId, network, startDate, prevEndDate, netOwnerId, elOwnerId, balOwnerId);
            
            CaseBeanData cbd = new CaseBeanData();
            cbd.setCaseTypeId("123");
            cbd.setCaseDate(startDate);
            cbd.setIInstallationId(installationId);
            cbd.setINetwork(network);
            cbd.setCaseReasonId(changeReasonToCaseReasonID(changeReason));
            cbd.setCCustomerId(custNr);
            // Same lookup of an existing supply-change case as in createSupplyChangeCase, followed
            // by resetting the case date to the start date.
            cbd = getLevBytesExist(cbd);
            cbd.setCaseDate(startDate);
            CaseServiceLocal caseService = getCaseService();
            // Only a found case id triggers the full reload through getCase; otherwise the
            // lookup's result is saved as new.
            if (cbd.getCaseId() != null  && !cbd.getCaseId().equals("")) {
                cbd = caseService.getCase(cbd);
            }
            cbd.setStatusId("2");
            cbd.setUserName("Elvira");
            cbd.setCaseInfo("Balansansvarig:"+balOwnerId+" Elleverantör:"+elOwnerId+ " Aktörsbytesdatum:" + startDate);
            cbd = caseService.updateOrCreateCase(cbd);
            
            TimeStampBeanData tsd = new TimeStampBeanData();
            tsd.setCaseId(cbd.getCaseId());
            tsd.setCaseTypeId(cbd.getCaseTypeId());
            // Stamps 1, 2, 86 and 77 are set with today's date through the case service, in that
            // order.
            caseService.setTimeStampValue("1", cbd.getUserName(), KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"), tsd);
            caseService.setTimeStampValue("2", cbd.getUserName(), KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"), tsd);
            caseService.setTimeStampValue("86", cbd.getUserName(), KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"), tsd);
            caseService.setTimeStampValue("77", cbd.getUserName(), KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"), tsd);
            // This second write of stamp 77 goes through ElviraDAO on its own ArendeDB connection
            // and finds the case by installation, network and start date instead of by case id.
            createUpdateCaseTimeStamp(installationId, network, startDate, "77");
            // ta ut installationen självan...
            InstallationLocal iLocal = null;
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationLocalHome iHome =(InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(cbd.getIInstallationId(), cbd.getINetwork()));

            //kolla om MätMetod=Z02
            if (iLocal.getIMeasureMethod().equals("Z02")) {
                createWorkOrder(cbd);
            }
        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }

    }
	
    /**
     * Runs the whole createSupplyChangeCase and then two DAO time stamps: the move case stamp at
     * the day before focusMoveDate, and stamp 77 for the start date. The nested call marks
     * rollback on its own failure; its ApplicationException is rethrown here by the second
     * handler.
     */
    public void createSupplyChangeCaseZ23(String custNr,
                                          String installationId,
                                          String network,
                                          String startDate, String prevEndDate, String focusMoveDate,
                                          String changeReason, 
                                          String netOwnerId,
                                          String elOwnerId,
                                          String balOwnerId) throws ApplicationException {
        try {
            createSupplyChangeCase(custNr, installationId, network, startDate, prevEndDate, changeReason,
                                   netOwnerId, elOwnerId, balOwnerId);

            // rollDateString with -1 moves the focus move date one day back before it is used to
            // find the move case.
            createUpdateCaseTimeStampMoveCase(installationId, network, KSSUtil.rollDateString(focusMoveDate, -1));
            createUpdateCaseTimeStamp(installationId, network, startDate, "77");
        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }

    }
    
    /**
     * Records a balance-responsible change: createInstActors changes the actor period from
     * validDate, then a case of type 140 is created with status 2 for measure method Z02 and 3
     * otherwise, stamped 1 and 2 with today's date, followed by either a work order (Z02) or stamp
     * 25. Unlike the supply-change methods, no existing case is looked up first.
     */
    public void createBalansChangeCase(String custNr, 
                                       String installationId,
                                       String network,
                                       String validDate, String prevEndDate, String changeReason,
                                       String netOwnerId,
                                       String elOwnerId, 
                                       String balOwnerId) throws ApplicationException {
        try {
            //check InstActors
            createInstActors(installationId, network, validDate, prevEndDate, netOwnerId, elOwnerId, balOwnerId);
            
            //ta ut installationen
            InstallationLocal iLocal = null;
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationLocalHome iHome =(InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            // The installation is read before the case is built, because its measure method
            // decides both the status and the final step.
            iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));

            //skapa ärande
            CaseBeanData cbd = new CaseBeanData();
            CaseServiceLocal caseService = getCaseService();
            cbd.setCaseTypeId("140");
            cbd.setCaseDate(validDate);
            cbd.setIInstallationId(installationId);
            cbd.setINetwork(network);
            cbd.setCaseReasonId(changeReasonToCaseReasonID(changeReason));
            cbd.setCCustomerId(custNr);
            // The same measure-method test is repeated below to choose between work order and
            // stamp 25, so both decisions always agree.
            if (iLocal.getIMeasureMethod().equals("Z02")) {
                cbd.setStatusId("2");
            } else {
                cbd.setStatusId("3");
            }
            cbd.setUserName("Elvira");
            cbd.setCaseInfo("Balansansvarig:"+balOwnerId+" Elleverantör:"+elOwnerId+" Balansbytesdatum:"+validDate);
            cbd = caseService.updateOrCreateCase(cbd);
            //skapa tidpunkter
            TimeStampBeanData tsd = new TimeStampBeanData();
            tsd.setCaseId(cbd.getCaseId());
            tsd.setCaseTypeId(cbd.getCaseTypeId());
            caseService.setTimeStampValue("1", cbd.getUserName(), KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"), tsd);
            caseService.setTimeStampValue("2", cbd.getUserName(), KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"), tsd);
                
            //om MätMetod=Z02    
            if (iLocal.getIMeasureMethod().equals("Z02")) {
                createWorkOrder(cbd);
            } else {
                caseService.setTimeStampValue("25", cbd.getUserName(), KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"), tsd);
            }
        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }

    }
	
    /**
     * Changes the actor period of an installation: ends the current period at prevEndDate when the
     * case situation calls for it, then creates a new period from startDate with net owner,
     * supplier and balance-responsible actors, and tells the external contract service about a new
     * external supplier. Date checks rely on KSSUtil.compareDate. Failures mark the transaction
     * rollback-only; ClientException and LogicException thrown inside reach the generic handler
     * and leave wrapped in EJBException, which the case-creating callers parse back.
     */
    public void createInstActors(String installationId, 
                                 String network, 
                                 String startDate,
                                 String prevEndDate,
                                 String netOwnerId,
                                 String elOwnerId, 
                                 String balOwnerId) throws ApplicationException {
            
        EJBHomeFactory hFact = null;
        InstActorLocalHome icHome = null;
        InstActorLocal icBean = null;
        InstActorBeanData iabd = null;

            
        OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
        InstallationBeanData instData = null;
        Connection inst_conn = null;
        ConnectionFactory connFty = null;
        CompositeHistoryVO compVO = new CompositeHistoryVO();
        String prevElOwnerId = null;
        try {
            hFact = EJBHomeFactory.getFactory();
            //Hämta aktuella parter
            connFty = ConnectionFactory.getFactory();
            inst_conn = connFty.getConnection("InstallationDB");
            instData = new InstallationBeanData();
            if (installationId != null && !installationId.equals("")) {
                instData.setIInstallationId(installationId);
            }
            instData.setINetwork(network);
            // getActor returns the current period; its start date is the key of the period that
            // may be ended below.
            compVO = instDao.getActor(instData, inst_conn);

            iabd = new InstActorBeanData();
            iabd.setIaInstallationId(installationId);
            iabd.setIaNetwork(network);
            iabd.setIaStartDate(compVO.getStartDate());

            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"] createInstActors: startDate:"+startDate);
            // The case type found among reasons 4, 7, 13, 17 and 28 at startDate decides whether
            // the current period is ended before the new one is added.
            String caseType = getCaseType(installationId, network, "", "4','7','13','17','28", startDate ,"");
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"] createInstActors: CaseType:"+caseType);
            // A null case type, or 7, 13, 17 or 28, skips ending the current period, and the new
            // period is created alongside it.
            if (caseType != null && (!caseType.equals("7") && !caseType.equals("13") && !caseType.equals("17") && !caseType.equals("28"))) {
                // avsluta nuvarande aktörer
                try {

                    // A non-empty prevEndDate that KSSUtil.compareDate rejects against the current
                    // period's start stops the change; an empty or null prevEndDate skips this
                    // check and is stored as the end date unchanged.
                    if (prevEndDate != null && !prevEndDate.equals("")  && (!KSSUtil.compareDate(prevEndDate, compVO.getStartDate()))) {
                        ApplicationException appe = new ClientException(" Startdatum för aktör är större än slutdatum (avsluta föregående aktör)!");
                        throw appe;
                    }
                    icHome = (InstActorLocalHome)hFact.lookUpLocalHome(InstActorLocalHome.class,
                                                                       "java:comp/env/ejb/InstActorBeanLocal");
                    // The current period is found by its start date; if it does not exist, the
                    // ObjectNotFoundException handler below turns that into a LogicException.
                    icBean = icHome.findByPrimaryKey(new InstActorPK(iabd.getIaInstallationId(), 
                                                                     iabd.getIaNetwork(), 
                                                                     iabd.getIaStartDate()));
                    iabd = icBean.getData();
                    prevElOwnerId = iabd.getIaActorIdDel();
                    // The current period's end date becomes prevEndDate, which may be empty or
                    // null as received.
                    iabd.setIaEndDate(prevEndDate);
                    icBean.setData(iabd);
                } catch (ObjectNotFoundException e) {
                    BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"] createInstActors: Aktörer saknas. Kan ej avsluta:"+iabd);
                    throw new LogicException(" Kan inte avsluta aktörerna!");
                }
                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"]ElviraServiceBean.createInstActors - startDate>prevEndDate?:"+startDate+" > "+prevEndDate);
                // Second check: KSSUtil.compareDate must accept the new start date against
                // prevEndDate, otherwise a ClientException is thrown and the end date just stored
                // is undone with the rest of the transaction.
                if (!KSSUtil.compareDate(startDate, prevEndDate)) {
                    ApplicationException appe = new ClientException(" Slutdatum för aktör är större än startdatum (skapa ny aktör)!");
                    throw appe;
                }
            }
            // The new period is always created, whether or not the old one was ended.
            try {
                icHome = (InstActorLocalHome)hFact.lookUpLocalHome(InstActorLocalHome.class, "java:comp/env/ejb/InstActorBeanLocal");
                iabd = new InstActorBeanData();
                iabd.setIaInstallationId(installationId);
                iabd.setIaNetwork(network);
                iabd.setIaStartDate(startDate);
                iabd.setIaActorIdNet(netOwnerId);
                // Each actor carries a fixed role id: 1 for the net owner, 3 for the supplier and
                // 2 for the balance-responsible party; deleteInstActors and setInstActorsEndDate
                // later address the period only by installation, network and start date.
                iabd.setIaRoleIdNet("1");
                iabd.setIaActorIdDel(elOwnerId);
                iabd.setIaRoleIdDel("3");
                iabd.setIaActorIdBal(balOwnerId);
                iabd.setIaRoleIdBal("2");
                // A CreateException from create is rethrown here and then wrapped in EJBException
                // by the outer generic handler.
                icBean = icHome.create(iabd);
                
                // Same rule as deleteInstActors: the contract service is only called when CAB is
                // the active invoice system and the supplier id is set and not 40910.
                boolean isNewExternal = 
                (CABControllerFactory.cabIsActiveInvoiceSystem() && (elOwnerId != null) && !elOwnerId.equals("40910"));
                if (isNewExternal) {
                    ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
                    contractServiceExt.changeExternalSuppliers(installationId, network, elOwnerId, null, startDate, null, balOwnerId);
                }
            } catch (CreateException ce) {
                throw ce;
            }
        } catch (HomeFactoryException hfe) {
            // A failed home lookup becomes a ClientException with a user-facing message, naming
            // createInstActors as client method.
            objCtxt.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                      "Applikationsfel",
                                      this.getClass().getName() + ".createInstActors()",
                                      "KSS",
                                      hfe);
        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        } finally {
            // The InstallationDB connection is closed on every path, close errors ignored.
            try {
                if (inst_conn != null)
                    inst_conn.close();
            } catch (Exception se) {
            }
        }
    }
        
    /**
     * Looks up the case service home and creates a new local bean on every call; lookup and create
     * failures become EJBException, so callers need no checked handling.
     */
    private CaseServiceLocal getCaseService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseServiceHomeLocal csHome = (CaseServiceHomeLocal)hFact.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal");
            CaseServiceLocal caseService = csHome.create();
            return caseService;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }
        
    /**
     * Supply change for message Z04A: changes the actor period, finds the case whose type is found
     * among reasons 5, 7, 13, 17 and 28 at the start date, and creates a work order only when the
     * installation has measure method Z02 and that case type is 5.
     */
    public void createSupplyChangeCaseZ04A(String installationId, 
                                            String network, 
                                            String startDate,
                                            String prevEndDate,
                                            String netOwnerId, 
                                            String elOwnerId,
                                            String balOwnerId,
                                            String timeStampID) throws ApplicationException {
        try {
            createInstActors(installationId, network, startDate, prevEndDate, netOwnerId, elOwnerId,
                             balOwnerId);    
            CaseBeanData cbd = new CaseBeanData();
            // The case-type search uses the reason list 5, 7, 13, 17, 28, unlike createInstActors,
            // which looks at 4, 7, 13, 17, 28.
            String caseType = getCaseType(installationId, network, "", "5','7','13','17','28", startDate,"");
            cbd.setCaseTypeId(caseType);
            cbd.setCaseDate(startDate);
            cbd.setIInstallationId(installationId);
            cbd.setINetwork(network);
            CaseServiceLocal caseService = getCaseService();
            // The case is fetched by installation, case type and date and then passed to
            // createWorkOrder when the conditions below hold.
            cbd = caseService.getCaseByInstallationAndCasetypeAndDate(cbd);
            cbd.setUserName("Elvira");
            // ta ut installationen
            InstallationLocal iLocal = null;
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationLocalHome iHome =(InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(cbd.getIInstallationId(), cbd.getINetwork()));
            // kolla om MätMetod=Z02
            if (iLocal.getIMeasureMethod() != null && iLocal.getIMeasureMethod().equals("Z02") && caseType != null && caseType.equals("5")) {
                createWorkOrder(cbd);
            }
        } catch (EJBException ejbe) {
            // Both failure paths log the exception before marking the transaction rollback-only
            // and rethrowing.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"] EjbException: "+ejbe.getMessage());
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"] Caught Appex "+ae.getClass().getName()+": "+ae.getMessage());
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }
    }

    public void createSupplyChangeCaseNoZ04ASend(String installationId, 
                                                 String network, 
                                                 String startDate,
                                                 String netOwnerId, 
                                                 String elOwnerId,
                                                 String balOwnerId,
                                                 String timeStampID) throws ApplicationException {
        CaseBeanData cbd = new CaseBeanData();
        try {
            cbd.setIInstallationId(installationId);
            cbd.setINetwork(network);
            cbd.setCaseDate(startDate);
            // The Z04A case for installation, network and start date is looked up before the time
            // stamp, so a failing lookup stops the call before any stamp is written.
            cbd = getZ04ACase(cbd);
                
                
            // The time stamp given by the caller is written through the DAO, found by
            // installation, network and start date.
            createUpdateCaseTimeStamp(installationId,network,startDate,timeStampID);
                
        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }
    }

    /**
     * Ends a supply: checkIfActorIsOkToEnd must approve the end date, setInstActorsEndDate closes
     * the current period, an external supplier is told of the end when CAB is active, the Z05 time
     * stamp is written, and the case of the type found for end reasons 4 and 14 is fetched; case
     * type 4 with measure method Z02 also gets a work order.
     */
    public void createSupplyChangeCaseZ05(String installationId, 
                                          String network, 
                                          String endDate,
                                          String netOwnerId, 
                                          String elOwnerId, 
                                          String balOwnerId,
                                          String timeStampID) throws ApplicationException {
        OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
        InstallationBeanData instData = null;
        Connection inst_conn = null;
        ConnectionFactory connFty = null;
        CompositeHistoryVO compVO = new CompositeHistoryVO();
        try {
            // Sätt Installationens/kundens leverans-parter att sluta gälla
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"] ElviraServiceBean.createSupplyChangeCaseZ05 checkifActorAlreadyEnded");
            // The DAO decides whether the current actor may end at endDate; a refusal is a
            // ClientException saying the actor is already ended or the date is wrong.
            if (!checkIfActorIsOkToEnd(installationId, network, endDate)) {
                ApplicationException appe = new ClientException("Aktören redan avslutad/Datumet är inte korrekt!");
                throw appe;
            }
            setInstActorsEndDate(installationId, network, endDate);
                
            // Same external-supplier rule as createInstActors, here applied to the supplier passed
            // in.
            boolean isNewExternal = 
                (CABControllerFactory.cabIsActiveInvoiceSystem() && (elOwnerId != null) && !elOwnerId.equals("40910"));
            if (isNewExternal) {
                //Hämta aktuella parter
                connFty = ConnectionFactory.getFactory();
                inst_conn = connFty.getConnection("InstallationDB");
                instData = new InstallationBeanData();
                instData.setIInstallationId(installationId);
                instData.setINetwork(network);
                try {
                    // The current period's start is read after setInstActorsEndDate and sent
                    // together with the end date to the contract service.
                    compVO = instDao.getActor(instData, inst_conn);
                    ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
                    contractServiceExt.endExternalSupplier(installationId,network, elOwnerId, null, compVO.getStartDate(), endDate, balOwnerId);
                } finally {
                    // This connection is only opened in the external branch and is closed right
                    // here through ConnectionFactory.closeConnection, even if the contract call
                    // fails.
                    ConnectionFactory.closeConnection(inst_conn);
                }
            }
                
            // Sätt timeStamp
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"] ElviraServiceBean.createSupplyChangeCaseZ05 createUpdateCaseTimeStampZ05");
            createUpdateCaseTimeStampZ05(installationId,network,timeStampID);
                
            //hämta ärendet
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"] ElviraServiceBean.createSupplyChangeCaseZ05 Hämta CaseBeanData");
            CaseBeanData cbd = new CaseBeanData();
            // Case types are searched with type filter 2, 3 and reasons 4, 14 at the end date; a
            // null, empty or 0 result means no case and is reported as a ClientException.
            String caseType = getCaseType(installationId, network, "2','3", "4','14", endDate,"");
            if (caseType == null || caseType.equals("") || caseType.equals("0")) {
                ApplicationException appe = new ClientException("Hittar inget ärende att sätta tidsläget på");
                throw appe;                
            }
            cbd.setCaseTypeId(caseType);
            cbd.setCaseDate(endDate);
            cbd.setIInstallationId(installationId);
            cbd.setINetwork(network);
            CaseServiceLocal serviceBean = getCaseService();
            // The case is then fetched by installation, that case type and the end date.
            cbd = serviceBean.getCaseByInstallationAndCasetypeAndDate(cbd);
            cbd.setUserName("Elvira");
            // ta ut installationen
            InstallationLocal iLocal = null;
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationLocalHome iHome =(InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(cbd.getIInstallationId(), cbd.getINetwork()));
            // kolla om MätMetod=Z02
            if (iLocal.getIMeasureMethod() != null && iLocal.getIMeasureMethod().equals("Z02")  && caseType != null && caseType.equals("4")) {
                createWorkOrder(cbd);
            }
                
        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }
    }


    //Clears the end date of the current supplier relation and updates the time stamp.
    public void createSupplyChangeCaseZ05C(String installationId, String network,
                                           String endDate, String netOwnerId,
                                           String elOwnerId,
                                           String balOwnerId, String timeStampID)
            throws ApplicationException {

        EJBHomeFactory hFact = null;
        InstActorLocalHome icHome = null;
        InstActorLocal icBean = null;
        InstActorBeanData iabd = null;

        try {

            ElviraCustomerBean data = new ElviraCustomerBean();
            data.setExtID(installationId);
            data.setNetwork(network);


            // loadActiveSuppliers finds the current period by the external id set just above.
            data = loadActiveSuppliers(data);
            // Without a current period the end date becomes the reference date and
            // loadPreviusSuppliers finds the period before it, so an already closed period can be
            // reopened.
            if (data.getStartDate() == null || data.getStartDate().equals("")) {
                data.setStartDate(endDate);
                data = loadPreviusSuppliers(data);
            }


            hFact = EJBHomeFactory.getFactory();
            iabd = new InstActorBeanData();
            iabd.setIaInstallationId(installationId);
            iabd.setIaNetwork(network);
            iabd.setIaStartDate(data.getStartDate());
            icHome = (InstActorLocalHome)
                     hFact.lookUpLocalHome(InstActorLocalHome.class,
                                           "java:comp/env/ejb/InstActorBeanLocal");
            // The period to reopen is addressed by the start date found above; a missing period
            // makes the finder throw and the transaction is marked for rollback.
            icBean =
                    icHome.findByPrimaryKey(new InstActorPK(iabd.getIaInstallationId(),
                                                            iabd.getIaNetwork(),
                                                            iabd.getIaStartDate()));
            iabd = icBean.getData();
            iabd.setIaEndDate("");
            icBean.setData(iabd);

            //Update/create time stamp
            createUpdateCaseTimeStampZ05C(installationId, network, endDate);


        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }

    }

    //Start Extra Batch Logic 2
    //Update/create the case time stamp.
    public void createSupplyChangeCaseExtraBatch2(String installationId,
                                                  String network,
                                                  String endDate,
                                                  String netOwnerId,
                                                  String elOwnerId,
                                                  String balOwnerId,
                                                  String timeStampID) throws ApplicationException {

        // All work is in createUpdateCaseTimeStamp; only installation, network, end date and time
        // stamp id reach it, and its EJBException is parsed into an ApplicationException after the
        // rollback mark.
        try {

            //Update/create time stamp
            createUpdateCaseTimeStamp(installationId, network, endDate, timeStampID);

        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }
    }

    //Update/create the case time stamp.
    public void createSupplyChangeCaseZ10(String installationId,
                                          String network,
                                          String validDate,
                                          String netOwnerId,
                                          String elOwnerId,
                                          String balOwnerId,
                                          String timeStampID) throws ApplicationException {

        // Same delegation as createSupplyChangeCaseExtraBatch2, with the valid date used as the
        // case date of the stamp.
        try {

            //Update/create time stamp					
            createUpdateCaseTimeStamp(installationId, network, validDate, timeStampID);

        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }

    }


    //Start Ext log

    //Generic method for creating and updating timestamp
    public void createUpdateCaseTimeStamp(String installationId,
                                          String network,
                                          String date,
                                          String timeStampID) throws ApplicationException {

        //Resources
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {

            // The case service is looked up and its bean discarded, so an unreachable service
            // aborts the call before any database work.
            getCaseService();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            // The case is identified by installation, network and case date; the DAO decides
            // whether the stamp is created or updated.
            CaseBeanData cbd = new CaseBeanData();
            cbd.setIInstallationId(installationId);
            cbd.setINetwork(network);
            cbd.setCaseDate(date);

            dao.createUpdateCaseTimeStamp(cbd, timeStampID, conn);

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            //Clean up resources
            try {
                if ( conn != null ) conn.close();
            } catch (Exception e) {}
        }
    }

    public void createUpdateCaseTimeStamp(String caseID, String timeStampID, String comment) throws ApplicationException {

        //Resources
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {

            // Same discarded case-service lookup as in the date-based overload, run before the
            // connection is opened.
            getCaseService();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            CaseBeanData cbd = new CaseBeanData();
            // Only the case id is set; setSysDateOnCaseTimeStamp receives it with the stamp id and
            // comment on its own ArendeDB connection.
            cbd.setCaseId(caseID);

            dao.setSysDateOnCaseTimeStamp(cbd, timeStampID, comment, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            //Clean up resources
            try {
                if ( conn != null ) conn.close();
            } catch (Exception e) {}
        }

    }


    //Update/create the Z05 case time stamp.
    public void createUpdateCaseTimeStampZ05(String installationId, String network, String timeStampID) throws ApplicationException {

        //Resources
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {

            // Same discarded case-service lookup as in createUpdateCaseTimeStamp.
            getCaseService();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            // No date is set: the Z05 stamp is resolved from installation and network alone.
            CaseBeanData cbd = new CaseBeanData();
            cbd.setIInstallationId(installationId);
            cbd.setINetwork(network);

            dao.createUpdateCaseTimeStampZ05(cbd, timeStampID, conn);

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            //Clean up resources
            try {
                if ( conn != null ) conn.close();
            } catch (Exception e) {}
        }

    }

    //Update/create the Z05C case time stamp.
    public void createUpdateCaseTimeStampZ05C(String installationId, String network, String moveDate) throws ApplicationException {

        //Resources
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {

            // No case-service lookup runs here; the DAO receives installation, network and move
            // date directly.
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);


            dao.createUpdateCaseTimeStampZ05C(installationId, network, moveDate, conn);

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            //Clean up resources
            try {
                if ( conn != null ) conn.close();
            } catch (Exception e) {}
        }

    }

    //Update/create the move case time stamp.
    public void createUpdateCaseTimeStampMoveCase(String installationId, String network, String moveDate) throws ApplicationException {

        //Resources
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {

            // createSupplyChangeCaseZ23 calls this with the day before the focus move date.
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            dao.createUpdateCaseTimeStampMoveCase(installationId, network, moveDate, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            //Clean up resources
            try {
                if ( conn != null ) conn.close();
            } catch (Exception e) {}
        }

    }
    //End Ext log logic


    private ImportsManagerHomeLocal getImportsManagerHome() throws ClientException {

        // The imports manager home is looked up by JNDI name; a lookup failure becomes a
        // ClientException carrying a user-facing message and the subsystem name.
        try {
            //Get imports manager EJB.
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ImportsManagerHomeLocal importsMgrHome =
                    (ImportsManagerHomeLocal)hfty.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");

            return importsMgrHome;
        } catch (HomeFactoryException hfe) {
            // Throw error.
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.", // Message.
                                      "Applikationsfel", // Context.
                                      this.getClass().getName() +
                                      ".getEquipmentServiceHome()", // Client method.
                                      "KSS", // Subsystem.
                                      hfe); // Trigger exception.
        }

    }

    //Start Ext mscons logic
    public Z0Bean loadMsconsBatchLogic(Z0Bean z0BeanData) {

        // Builds one MSCONS bean per case the DAO lists for the receive date and appends it to
        // z0BeanData, which is returned. Case types 4 and 181 use the measurand and reading
        // closest before the case date; every other type uses those at the case date. The second
        // meter fields come from the LL measurand when one exists.
        Vector newVec = new Vector();
        // One customer bean serves every case; each iteration overwrites the installation id,
        // network, start date and supplier fields it uses.
        ElviraCustomerBean data = new ElviraCustomerBean();
        MeterReadingVO mrvo = null;
        MeterReadingVO mrvoLL = null;

        //Resources
        ConnectionFactory connFty = null;
        Connection instConn = null;
        ElviraDAO dao = null;

        // These three values remember the last processed meter number, case date and case type for
        // the duplicate check below.
        String meterno = "";
        String caseDate = "";
        String annualConsumption = "";
        String annualConsumptionLL = "";
        String oldCaseTypeId = "";


        try {
            connFty = ConnectionFactory.getFactory();
            instConn = connFty.getConnection("InstallationDB");

            dao = SimpleContainer.getObject(ElviraDAO.class);
            MeasurandDAO mdao = SimpleContainer.getObject(MeasurandDAO.class);

            //Load cases to send to Elvira as MSCONS
            newVec = (Vector)dao.getMSCONSMeterReadings(z0BeanData.getRecieveDate());
            for (int i = 0; i < (newVec.size()); i++) {

                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                        "[" + KSSUtil.getDateTimeAsString() + "] loadMsconsBatchLogic Nr:[" +
                        i + " of " + newVec.size() + "]");
                try {
                    mrvo = new MeterReadingVO();
                    mrvoLL = new MeterReadingVO();
                    CaseBeanData cbd = new CaseBeanData();
                    cbd = (CaseBeanData)newVec.elementAt(i);

                    data.setInstallationId(cbd.getIInstallationId());
                    data.setNetwork(cbd.getINetwork());


                    // Case types 4 and 181 take the closest-before branch; all other case types
                    // read at the case date.
                    if (!cbd.getCaseTypeId().equals("4") &&
                            !cbd.getCaseTypeId().equals(String.valueOf(181))) {

                        mrvo.setInstallationId(cbd.getIInstallationId());
                        mrvo.setNetwork(cbd.getINetwork());
                        mrvo.setFromDt(cbd.getCaseDate());

                        // getMeasurandId resolves the measurand ids and meter number for the
                        // installation from the case date on the InstallationDB connection.
                        mrvo = dao.getMeasurandId(mrvo, instConn);

                        //Skip duplicates of the previous meter, date and case type
                        if (meterno.equals(mrvo.getMeterNo()) && caseDate.equals(cbd.getCaseDate()) &&
                                cbd.getCaseTypeId().equals(oldCaseTypeId))
                            continue;
                        else {
                            // Only the previous case is remembered, so duplicates are skipped only
                            // when adjacent: cases (M1, D, type 5), (M1, D, 5), (M1, D, 2) keep
                            // the first and third.
                            oldCaseTypeId = cbd.getCaseTypeId();
                            meterno = mrvo.getMeterNo();
                            caseDate = cbd.getCaseDate();
                        }

                        mrvo.setReadDt(cbd.getCaseDate());

                        // The object returned by getCompleteMeterReading is the source of every
                        // primary reading field copied below.
                        mrvo = mdao.getCompleteMeterReading(mrvo);

                        // The LL reading is fetched for the same date only when a second measurand
                        // id exists; otherwise mrvoLL stays the empty value object created for
                        // this case.
                        if (mrvo.getMeasurandIdLL() != null &&
                                !mrvo.getMeasurandIdLL().equals("")) {
                            mrvoLL.setMeasurandId(mrvo.getMeasurandIdLL());
                            mrvoLL.setReadDt(cbd.getCaseDate());
                            mrvoLL = mdao.getCompleteMeterReading(mrvoLL);
                        }

                    } else {

                        // The closest-before lookups choose the measurand and complete reading
                        // nearest before the case date; the exact rule is the DAO's.
                        mrvo =
dao.getClosestBeforeMeasurandId(cbd.getIInstallationId(), cbd.getINetwork(), cbd.getCaseDate(), instConn);

                        // The same adjacent-duplicate test applies in this branch.
                        if (meterno.equals(mrvo.getMeterNo()) && caseDate.equals(cbd.getCaseDate()) &&
                                cbd.getCaseTypeId().equals(oldCaseTypeId))
                            continue;
                        else {
                            oldCaseTypeId = cbd.getCaseTypeId();
                            meterno = mrvo.getMeterNo();
                            caseDate = cbd.getCaseDate();
                        }
                        mrvo.setReadDt(cbd.getCaseDate());
                        mrvo = mdao.getClosestBeforeCompleteMeterReading(mrvo);

                        if (mrvo.getMeasurandIdLL() != null &&
                                !mrvo.getMeasurandIdLL().equals("")) {
                            mrvoLL.setMeasurandId(mrvo.getMeasurandIdLL());
                            mrvoLL.setReadDt(cbd.getCaseDate());
                            mrvoLL =
mdao.getClosestBeforeCompleteMeterReading(mrvoLL);
                        }

                    }

                    // Suppliers are looked up at the reading's date, recent first and active as
                    // fallback on an empty supplier id.
                    data.setStartDate(mrvo.getReadDt());

                    data = loadRecentSuppliers(data);
                    if (data.getElSuppID().equals(""))
                        data = loadActiveSuppliers(data);

                    MsconsBean Z0BeanTmp = null;

                    Z0BeanTmp = new MsconsBean();
                    try {
                        // Sender and net owner are the fixed net owner from the supplier loaders;
                        // receiver and supplier are the supplier found for the reading date.
                        Z0BeanTmp.setSenderID(data.getNetOwnerID());
                        Z0BeanTmp.setNetOwnerID(data.getNetOwnerID());
                        Z0BeanTmp.setRecieverID(data.getElSuppID());
                        Z0BeanTmp.setElSuppID(data.getElSuppID());
                        Z0BeanTmp.setExtID(cbd.getIInstallationId());
                        Z0BeanTmp.setNetwork(cbd.getINetwork());

                        Z0BeanTmp.setIssueRef(cbd.getIInstallationId());
                        Z0BeanTmp.setProdCode1("");
                        Z0BeanTmp.setBalResponsID(data.getBalResponsID());
                        Z0BeanTmp.setMessageText("msCons Batch");
                        Z0BeanTmp.setSign("Elvira");

                        Z0BeanTmp.setMeterNr1(mrvo.getMeterNo() == null ? ""
                                                                         : mrvo.getMeterNo());
                        Z0BeanTmp.setReasonReading(mrvo.getIdMeterReason() ==
                                                   null ? ""
                                                        :
                                                        mrvo.getIdMeterReason());

                        //Elvira Kode B
                        if (mrvo.getReadingType().equals("B") ||
                                mrvo.getReadingType().equals("E")) {
                            Z0BeanTmp.setActReadMethod("B");
                        } else {
                            Z0BeanTmp.setActReadMethod("A");
                        }
                        //Elvira Kode B
                        if (mrvo.getOldReadingType().equals("B") ||
                                mrvo.getOldReadingType().equals("E")) {
                            Z0BeanTmp.setPrevReadMethod("B");
                        } else {
                            Z0BeanTmp.setPrevReadMethod("A");
                        }

                        //Elvira Kode B
                        if (mrvoLL.getReadingType().equals("B") ||
                                mrvoLL.getReadingType().equals("E")) {
                            Z0BeanTmp.setActReadMethod2("B");
                        } else {
                            Z0BeanTmp.setActReadMethod2("A");
                        }
                        //Elvira Kode B
                        if (mrvoLL.getOldReadingType().equals("B") ||
                                mrvoLL.getOldReadingType().equals("E")) {
                            Z0BeanTmp.setPrevReadMethod2("B");
                        } else {
                            Z0BeanTmp.setPrevReadMethod2("A");
                        }

                        Z0BeanTmp.setConstant1(mrvo.getConstant() == null ? ""
                                                                           :
                                               mrvo.getConstant());
                        Z0BeanTmp.setConstant2(mrvoLL.getConstant() ==
                                               null ? "" :
                                               mrvoLL.getConstant());

                        Z0BeanTmp.setNumber1(mrvo.getCapacity() == null ? ""
                                                                         : mrvo.getCapacity());
                        Z0BeanTmp.setNumber2(mrvoLL.getCapacity() ==
                                             null ? "" :
                                             mrvoLL.getCapacity());

                        Z0BeanTmp.setCountType1(mrvo.getSVKDesc() == null ? ""
                                                                                  :
                                                mrvo.getSVKDesc());
                        Z0BeanTmp.setCountType2(mrvoLL.getSVKDesc() == null ?
                                                "" : mrvoLL.getSVKDesc());

                        Z0BeanTmp.setYearCons1(mrvo.getAnnualConsumption() ==
                                               null ? ""
                                                    :
                                               mrvo.getAnnualConsumption());
                        Z0BeanTmp.setYearCons2(mrvoLL.getAnnualConsumption() ==
                                               null ? ""
                                                    :
                                               mrvoLL.getAnnualConsumption());


                        Z0BeanTmp.setActReadingDate(mrvo.getReadDt() ==
                                                    null ? ""
                                                         : mrvo.getReadDt());
                        Z0BeanTmp.setPrevReadingDate(mrvo.getOldReadDt() ==
                                                     null ? ""
                                                          :
                                                          mrvo.getOldReadDt());
                        Z0BeanTmp.setActReadingDate2(mrvoLL.getReadDt() ==
                                                     null ? ""
                                                          : mrvoLL.getReadDt());
                        Z0BeanTmp.setPrevReadingDate2(mrvoLL.getOldReadDt() ==
                                                      null ? ""
                                                           :
                                                           mrvoLL.getOldReadDt());


                        // A missing previous reading date is replaced by the current reading date.
                        if (Z0BeanTmp.getPrevReadingDate().equals(""))
                            Z0BeanTmp.setPrevReadingDate(mrvo.getReadDt() ==
                                                         null ? ""
                                                              :
                                                              mrvo.getReadDt());

                        Z0BeanTmp.setActMeterReading(mrvo.getMeterReading() ==
                                                     null ? ""
                                                          :
                                                          mrvo.getMeterReading());
                        // A null previous reading falls back to the current one, and so does a
                        // previous reading of "0": previous "0" with current "5234" sends 5234 for
                        // both.
                        Z0BeanTmp.setPrevMeterReading(mrvo.getOldMeterReading() ==
                                                      null ?
                                                      mrvo.getMeterReading() :
                                                      mrvo.getOldMeterReading());

                        if (Z0BeanTmp.getPrevMeterReading().equals("0"))
                            Z0BeanTmp.setPrevMeterReading(mrvo.getMeterReading());


                        Z0BeanTmp.setActMeterReading2(mrvoLL.getMeterReading() ==
                                                      null ? ""
                                                           :
                                                           mrvoLL.getMeterReading());
                        Z0BeanTmp.setPrevMeterReading2(mrvoLL.getOldMeterReading() ==
                                                       null ?
                                                       mrvoLL.getMeterReading() :
                                                       mrvoLL.getOldMeterReading());
                        if (Z0BeanTmp.getPrevMeterReading2().equals("0"))
                            Z0BeanTmp.setPrevMeterReading2(mrvoLL.getMeterReading());


                        // Missing period consumption is sent as "0", not as an empty string.
                        Z0BeanTmp.setPeriodCons(mrvo.getConsumption() ==
                                                null ? "0"
                                                     : mrvo.getConsumption());
                        Z0BeanTmp.setPeriodCons2(mrvoLL.getConsumption() ==
                                                 null ? "0"
                                                      :
                                                      mrvoLL.getConsumption());

                        //Get measurement read method
                        EquipMeasurandVO emvo = new EquipMeasurandVO();
                        // The read method comes from the equipment data of the primary measurand.
                        emvo.setMeasurandId(mrvo.getMeasurandId());
                        emvo = mdao.getMeasurand(emvo);
                        Z0BeanTmp.setReadMethod(emvo.getMeasureMethod() ==
                                                null ? "" :
                                                emvo.getMeasureMethod());

                        z0BeanData.setBeanVectorElement(Z0BeanTmp);

                    } catch (Exception ce) {
                        //Keep the partly filled record
                        z0BeanData.setBeanVectorElement(Z0BeanTmp);

                    }
                } catch (Exception ce) {
                    // Failures before the bean exists, such as a failed reading lookup, skip the
                    // case and are only logged.
                    BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                            "[" + KSSUtil.getDateTimeAsString() +
                            "] exception i loadMsconsBatchLogic loop ");
                }
            }

            return z0BeanData;
        } catch (Exception ce) {
            // Only a failure outside the loop, such as getting the connection or the case list,
            // aborts the batch.
            throw new EJBException(ce);
        } finally {
            //Clean up resources
            try {
                if ( instConn != null ) instConn.close();

            } catch (Exception e) {}
        }

    }


	/*
	 * Builds the start and end MSCONS messages for the supplier changes found in the period
	 * and adds them to the bean vector of z0BeanData.
	 */
	public Z0Bean loadLevByteMsconsBatchLogic(Z0Bean z0BeanData,String calculate){
      // For supplier-change cases in the given period and network, builds a start MSCONS bean for
      // the supplier at the case date and, when the supplier before the case date differs, an end
      // bean for that earlier supplier. With calculate set to "1" and a measure method other than
      // Z02, a missing reading is first calculated and saved as reading type B dated the day
      // before the case date.
      Vector newVec = new Vector();
      ElviraCustomerBean data = new ElviraCustomerBean();
      MeterReadingVO mrvo = null;
      MeterReadingVO mrvoLL = null;
      ConnectionFactory connFty = null;
      Connection instConn = null;
      ElviraDAO dao = null;
      MeasurandDAO mdao = null;
      String activeElSupplier = "";

      ImportsManagerHomeLocal importsManagerHome = null;
      ImportsManagerLocal imBean = null;

      String annualConsumption = "";
      String annualConsumptionLL = "";
     try {
    	
    	  EJBHomeFactory hFact = EJBHomeFactory.getFactory();
    	  connFty = ConnectionFactory.getFactory();
          instConn = connFty.getConnection("InstallationDB");
          dao = SimpleContainer.getObject(ElviraDAO.class);
          mdao = SimpleContainer.getObject(MeasurandDAO.class);
        
        BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] ElviraServiceBean.loadLevByteMsconsBatchLogic : " + z0BeanData.getContractStart() + " - " + z0BeanData.getRecieveDate() + " : " + z0BeanData.getNetwork());
        
        // The period runs from the bean's contract start to its receive date, restricted to the
        // bean's network.
        newVec = getLevByteMsconsCases(z0BeanData.getContractStart(), z0BeanData.getRecieveDate(),z0BeanData.getNetwork());
        for(int i=0;i<newVec.size();i++){
        	  BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] loadLevByteMsconsBatchLogic Nr:["+i+" of " + newVec.size() + "]");
        	try {
        		CaseBeanData cbd = new CaseBeanData();
                mrvo = new MeterReadingVO();
                MsconsBean Z0BeanTmp = null;
                cbd = (CaseBeanData)newVec.elementAt(i);        
	              data.setInstallationId(cbd.getIInstallationId());
	              data.setNetwork(cbd.getINetwork());
	              mrvo.setInstallationId(cbd.getIInstallationId());
	              mrvo.setNetwork(cbd.getINetwork());
	              
	              mrvo.setFromDt(cbd.getCaseDate());
	            	  mrvo = dao.getMeasurandId(mrvo, instConn);
	            
	              mrvo.setReadDt(cbd.getCaseDate());
	              
	              // Here the complete reading comes from ElviraDAO, whereas loadMsconsBatchLogic
	              // takes it from MeasurandDAO.
	              mrvo = dao.getCompleteMeterReading(mrvo);
	              
	              EquipMeasurandVO emvo = new EquipMeasurandVO();
	              emvo.setMeasurandId(mrvo.getMeasurandId());
	              emvo = mdao.getMeasurand(emvo);
	              
	              // Installations with measure method Z02 never get a calculated reading;
	              // calculate must be non-null, since equals is called on it.
	              if(!emvo.getMeasureMethod().equals("Z02") && calculate.equals("1")){
	              	if(mrvo.getMeterReading() == null || mrvo.getMeterReading().equals("")){
	                  //beräknad (B)
	                  try {
	                    	importsManagerHome = (ImportsManagerHomeLocal)hFact.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");
	                      imBean = importsManagerHome.create();
	                      MeterReadingVO meterVO = new MeterReadingVO();
	                      meterVO.setInstallationId(cbd.getIInstallationId());
	                      meterVO.setNetwork(cbd.getINetwork());
	                      meterVO.setMeasurandId(mrvo.getMeasurandId());
	                      // The calculated reading is dated one day before the case date and saved
	                      // through the imports manager's saveMeterReadingWithoutRollback; the
	                      // reading is then fetched again.
	                      meterVO.setReadDt(KSSUtil.rollDateString(cbd.getCaseDate(),-1));
	                      
	                      meterVO.setIdReadingType("B");
	                      meterVO.setReadingType("B");
	                      meterVO.setCreatedBy("Elvira");
	                      imBean.saveMeterReadingWithoutRollback(meterVO);
	                      
	                      mrvo = dao.getCompleteMeterReading(mrvo);
	                      	
	                  }
	                  catch(Exception e){
	                  	// A failed calculation is only logged, and the case continues with the
	                  	// reading it already had.
	                  	BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] Kunde inte beräkna för:"+cbd.getIInstallationId() + ":" + cbd.getINetwork() + ":" + cbd.getCaseDate());
	                  }
	              
	          	  }
	              }
	              // Without a reading at the case date no bean is built for the case, only a debug
	              // log entry.
	              if(mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")){
	            	  //compleate mrvoLL is needed
	            	  mrvoLL = new MeterReadingVO();
	            	  // mrvoLL is renewed for each case, so LL values never carry over from the
	            	  // previous case.
	            	  if(mrvo.getMeasurandIdLL() !=null && !mrvo.getMeasurandIdLL().equals("")){	            		
	            		  mrvoLL.setMeasurandId(mrvo.getMeasurandIdLL());
	            		  mrvoLL.setReadDt(cbd.getCaseDate());
	            		  mrvoLL = dao.getCompleteMeterReading(mrvoLL);
	            	  }
	            	  // Suppliers are looked up at the case date; the supplier found is remembered
	            	  // to compare with the previous one.
	            	  data.setStartDate(cbd.getCaseDate());
	                  data = loadRecentSuppliers(data);
	                  if(data.getElSuppID().equals("")) data = loadActiveSuppliers(data);
	                  activeElSupplier = data.getElSuppID();
	                  
	                  Z0BeanTmp = new MsconsBean();
	                  try {
	        	              Z0BeanTmp.setChangeReason(cbd.getCaseReasonId());
	        	              Z0BeanTmp.setSenderID(data.getNetOwnerID());
	        	              Z0BeanTmp.setNetOwnerID(data.getNetOwnerID());
	        	              Z0BeanTmp.setRecieverID(data.getElSuppID());
	        	              Z0BeanTmp.setElSuppID(data.getElSuppID());
	        	              Z0BeanTmp.setExtID(cbd.getIInstallationId());
	        	              Z0BeanTmp.setNetwork(cbd.getINetwork());
	        	              Z0BeanTmp.setIssueRef(cbd.getIInstallationId());
	        	              Z0BeanTmp.setProdCode1("");
	        	              Z0BeanTmp.setBalResponsID(data.getBalResponsID());
	        	              Z0BeanTmp.setMessageText("start mscons LevBytesBatch");
	        	              Z0BeanTmp.setSign("Elvira");
	        	              
	        	              Z0BeanTmp.setMeterNr1(mrvo.getMeterNo()==null?"":mrvo.getMeterNo());
	        	                  
	        	              // The reason for reading is always "2" in these batch beans.
	        	              Z0BeanTmp.setReasonReading("2");
	        	              
	        	              //läsmetoder
	        	              if(mrvo.getReadingType().equals("B") || mrvo.getReadingType().equals("E"))
	        	            	  Z0BeanTmp.setActReadMethod("B");
	        	              else Z0BeanTmp.setActReadMethod("A");
	        	              
	        	              if(mrvo.getOldReadingType().equals("B") || mrvo.getOldReadingType().equals("E"))
	        	            	  Z0BeanTmp.setPrevReadMethod("B");
	        	              else Z0BeanTmp.setPrevReadMethod("A");
	        	              
	        	              if(mrvoLL.getReadingType().equals("B") || mrvoLL.getReadingType().equals("E"))
	        	            	  Z0BeanTmp.setActReadMethod2("B");
	        	              else Z0BeanTmp.setActReadMethod2("A");
	        	              
	        	              if(mrvoLL.getOldReadingType().equals("B") || mrvoLL.getOldReadingType().equals("E"))
	        	            	  Z0BeanTmp.setPrevReadMethod2("B");
	        	              else Z0BeanTmp.setPrevReadMethod2("A");
	        	              	        	              
	        	              Z0BeanTmp.setConstant1(mrvo.getConstant()==null?"":mrvo.getConstant());
	        	              Z0BeanTmp.setConstant2(mrvoLL.getConstant()==null?"":mrvoLL.getConstant());
	        	              
	        	              Z0BeanTmp.setNumber1(mrvo.getCapacity()==null?"":mrvo.getCapacity());
	        	              Z0BeanTmp.setNumber2(mrvoLL.getCapacity()==null?"":mrvoLL.getCapacity());
	        	              
	        	              Z0BeanTmp.setCountType1(mrvo.getSVKDesc()==null?"":mrvo.getSVKDesc());
	        	              Z0BeanTmp.setCountType2(mrvoLL.getSVKDesc()==null?"":mrvoLL.getSVKDesc());
	        	              
	        	              Z0BeanTmp.setYearCons1(mrvo.getAnnualConsumption()==null?"":mrvo.getAnnualConsumption());
	        	              Z0BeanTmp.setYearCons2(mrvoLL.getAnnualConsumption()==null?"":mrvoLL.getAnnualConsumption());
	        	              
	        	              Z0BeanTmp.setActReadingDate(mrvo.getReadDt()==null?"":mrvo.getReadDt());
	        	              Z0BeanTmp.setPrevReadingDate(mrvo.getOldReadDt()==null?"":mrvo.getOldReadDt());
	        	              Z0BeanTmp.setActReadingDate2(mrvoLL.getReadDt()==null?"":mrvoLL.getReadDt());
	        	              Z0BeanTmp.setPrevReadingDate2(mrvoLL.getOldReadDt()==null?"":mrvoLL.getOldReadDt());
	        	              if(Z0BeanTmp.getPrevReadingDate().equals("")) Z0BeanTmp.setPrevReadingDate(mrvo.getReadDt()==null?"":mrvo.getReadDt());
	        	              
	        	              Z0BeanTmp.setActMeterReading(mrvo.getMeterReading()==null?"":mrvo.getMeterReading());
	        	              Z0BeanTmp.setPrevMeterReading(mrvo.getOldMeterReading()==null?mrvo.getMeterReading():mrvo.getOldMeterReading());
	        	              if(Z0BeanTmp.getPrevMeterReading().equals("0")) Z0BeanTmp.setPrevMeterReading(mrvo.getMeterReading());
	        	              Z0BeanTmp.setActMeterReading2(mrvoLL.getMeterReading()==null?"":mrvoLL.getMeterReading());
	        	              Z0BeanTmp.setPrevMeterReading2(mrvoLL.getOldMeterReading()==null?mrvoLL.getMeterReading():mrvoLL.getOldMeterReading());
	        	              if(Z0BeanTmp.getPrevMeterReading2().equals("0")) Z0BeanTmp.setPrevMeterReading2(mrvoLL.getMeterReading());
	        	              
	        	              Z0BeanTmp.setPeriodCons(mrvo.getConsumption()==null?"0":mrvo.getConsumption());
	        	              Z0BeanTmp.setPeriodCons2(mrvoLL.getConsumption()==null?"0":mrvoLL.getConsumption());

	        	              Z0BeanTmp.setReadMethod(emvo.getMeasureMethod()==null?"":emvo.getMeasureMethod());

	        	              z0BeanData.setBeanVectorElement(Z0BeanTmp);
	                  } catch (Exception ce)
	                  {
	                       z0BeanData.setBeanVectorElement(Z0BeanTmp);
	                  }  
	                  //gammal leverantör
	                  mrvo.setReadDt(KSSUtil.rollDateString(cbd.getCaseDate(),-1));
	                  mrvo = dao.getCompleteMeterReading(mrvo);
	                  mrvoLL = new MeterReadingVO();
	            	  if(mrvo.getMeasurandIdLL() !=null && !mrvo.getMeasurandIdLL().equals("")){	            		
	            		  mrvoLL.setMeasurandId(mrvo.getMeasurandIdLL());
	            		  mrvoLL.setReadDt(KSSUtil.rollDateString(cbd.getCaseDate(),-1));
	            		  mrvoLL = dao.getCompleteMeterReading(mrvoLL);
	            	  }
	                  // The start date is set again because loadRecentSuppliers replaced it with
	                  // the period start; loadPreviusSuppliers needs the case date as reference.
	                  data.setStartDate(cbd.getCaseDate());
	                  data = loadPreviusSuppliers(data);
	                  // Example: current supplier A and previous supplier B give a start bean for
	                  // A and an end bean for B; A in both periods gives only the start bean.
	                  if(!data.getElSuppID().equals(activeElSupplier)){
	                	  MsconsBean Z0BeanTmpPrev = null;
	                	  Z0BeanTmpPrev = new MsconsBean();
	                	  try {
		        	              Z0BeanTmpPrev.setChangeReason(cbd.getCaseReasonId());
		        	              Z0BeanTmpPrev.setSenderID(data.getNetOwnerID());
		        	              Z0BeanTmpPrev.setNetOwnerID(data.getNetOwnerID());
		        	              Z0BeanTmpPrev.setRecieverID(data.getElSuppID());
		        	              Z0BeanTmpPrev.setElSuppID(data.getElSuppID());
		        	              Z0BeanTmpPrev.setExtID(cbd.getIInstallationId());
		        	              Z0BeanTmpPrev.setNetwork(cbd.getINetwork());
		        	              Z0BeanTmpPrev.setIssueRef(cbd.getIInstallationId());
		        	              Z0BeanTmpPrev.setProdCode1("");
		        	              Z0BeanTmpPrev.setBalResponsID(data.getBalResponsID());
		        	              Z0BeanTmpPrev.setMessageText("slut mscons LevBytesBatch");
		        	              // The end flag marks this bean as the closing message to the
		        	              // previous supplier.
		        	              Z0BeanTmpPrev.setEndMsCons(true);
		        	              Z0BeanTmpPrev.setSign("Elvira");
		        	              
		        	              Z0BeanTmpPrev.setMeterNr1(mrvo.getMeterNo()==null?"":mrvo.getMeterNo());
		        	              
		        	              Z0BeanTmpPrev.setReasonReading("2");
		        	              
		        	              //läsmetoder
		        	              if(mrvo.getReadingType().equals("B") || mrvo.getReadingType().equals("E"))
		        	            	  Z0BeanTmpPrev.setActReadMethod("B");
		        	              else Z0BeanTmpPrev.setActReadMethod("A");
		        	              
		        	              if(mrvo.getOldReadingType().equals("B") || mrvo.getOldReadingType().equals("E"))
		        	            	  Z0BeanTmpPrev.setPrevReadMethod("B");
		        	              else Z0BeanTmpPrev.setPrevReadMethod("A");
		        	              
		        	              if(mrvoLL.getReadingType().equals("B") || mrvoLL.getReadingType().equals("E"))
		        	            	  Z0BeanTmpPrev.setActReadMethod2("B");
		        	              else Z0BeanTmpPrev.setActReadMethod2("A");
		        	              
		        	              if(mrvoLL.getOldReadingType().equals("B") || mrvoLL.getOldReadingType().equals("E"))
		        	            	  Z0BeanTmpPrev.setPrevReadMethod2("B");
		        	              else Z0BeanTmpPrev.setPrevReadMethod2("A");
		        	              
		        	              
		        	              
		        	              Z0BeanTmpPrev.setConstant1(mrvo.getConstant()==null?"":mrvo.getConstant());
		        	              Z0BeanTmpPrev.setConstant2(mrvoLL.getConstant()==null?"":mrvoLL.getConstant());
		        	              
		        	              Z0BeanTmpPrev.setNumber1(mrvo.getCapacity()==null?"":mrvo.getCapacity());
		        	              Z0BeanTmpPrev.setNumber2(mrvoLL.getCapacity()==null?"":mrvoLL.getCapacity());
		        	              
		        	              Z0BeanTmpPrev.setCountType1(mrvo.getSVKDesc()==null?"":mrvo.getSVKDesc());
		        	              Z0BeanTmpPrev.setCountType2(mrvoLL.getSVKDesc()==null?"":mrvoLL.getSVKDesc());
		        	              
		        	              Z0BeanTmpPrev.setYearCons1(mrvo.getAnnualConsumption()==null?"":mrvo.getAnnualConsumption());
		        	              Z0BeanTmpPrev.setYearCons2(mrvoLL.getAnnualConsumption()==null?"":mrvoLL.getAnnualConsumption());
		        	              
		        	              Z0BeanTmpPrev.setActReadingDate(mrvo.getReadDt()==null?"":mrvo.getReadDt());
		        	              Z0BeanTmpPrev.setPrevReadingDate(mrvo.getOldReadDt()==null?"":mrvo.getOldReadDt());
		        	              Z0BeanTmpPrev.setActReadingDate2(mrvoLL.getReadDt()==null?"":mrvoLL.getReadDt());
		        	              Z0BeanTmpPrev.setPrevReadingDate2(mrvoLL.getOldReadDt()==null?"":mrvoLL.getOldReadDt());
		        	              if(Z0BeanTmpPrev.getPrevReadingDate().equals("")) Z0BeanTmpPrev.setPrevReadingDate(mrvo.getReadDt()==null?"":mrvo.getReadDt());
		        	              
		        	              Z0BeanTmpPrev.setActMeterReading(mrvo.getMeterReading()==null?"":mrvo.getMeterReading());
		        	              Z0BeanTmpPrev.setPrevMeterReading(mrvo.getOldMeterReading()==null?mrvo.getMeterReading():mrvo.getOldMeterReading());
		        	              if(Z0BeanTmpPrev.getPrevMeterReading().equals("0")) Z0BeanTmpPrev.setPrevMeterReading(mrvo.getMeterReading());
		        	              Z0BeanTmpPrev.setActMeterReading2(mrvoLL.getMeterReading()==null?"":mrvoLL.getMeterReading());
		        	              Z0BeanTmpPrev.setPrevMeterReading2(mrvoLL.getOldMeterReading()==null?mrvoLL.getMeterReading():mrvoLL.getOldMeterReading());
		        	              if(Z0BeanTmpPrev.getPrevMeterReading2().equals("0")) Z0BeanTmpPrev.setPrevMeterReading2(mrvoLL.getMeterReading());
		        	              
		        	              Z0BeanTmpPrev.setPeriodCons(mrvo.getConsumption()==null?"0":mrvo.getConsumption());
		        	              Z0BeanTmpPrev.setPeriodCons2(mrvoLL.getConsumption()==null?"0":mrvoLL.getConsumption());

		        	              // The read method still comes from the equipment data loaded for
		        	              // the case date.
		        	              Z0BeanTmpPrev.setReadMethod(emvo.getMeasureMethod()==null?"":emvo.getMeasureMethod());

		        	              z0BeanData.setBeanVectorElement(Z0BeanTmpPrev);

		                  } catch (Exception ce)
		                  {
		                       z0BeanData.setBeanVectorElement(Z0BeanTmpPrev);
		                  }  
	                  }
	              }else{
	            	  BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] ElviraServiceBean.loadLevByteMsconsBatchLogic - no meter reding for suppl.change");
	            }
        	} catch(Exception ce){
        		BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] exception i loadLevByteMsconsBatchLogic loop ");
        	}
            
        }
        return z0BeanData;
      }
      catch(Exception ce){ throw new EJBException(ce); }
      finally {
          try {
                  if(instConn!=null){instConn.close();}
          }
          catch(Exception e){}
      }
    }

    /**
     * Like loadLevByteMsconsBatchLogic for move cases, but only one bean per case: an end message
     * to the supplier found at the case date. A calculated reading is saved dated on the case date
     * itself, not the day before.
     */
    public Z0Bean loadMoveMsconsBatchLogic(Z0Bean z0BeanData,String calculate)   {
        Vector newVec = new Vector();
        ElviraCustomerBean data = new ElviraCustomerBean();
        MeterReadingVO mrvo = null;
        MeterReadingVO mrvoLL = null;
        ConnectionFactory connFty = null;
        Connection instConn = null;
        ElviraDAO dao = null;
        MeasurandDAO mdao = null;
        String activeElSupplier = "";
        ImportsManagerHomeLocal importsManagerHome = null;
        ImportsManagerLocal imBean = null;

        String annualConsumption = "";
        String annualConsumptionLL = "";


        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            connFty = ConnectionFactory.getFactory();
            instConn = connFty.getConnection("InstallationDB");

			dao = SimpleContainer.getObject(ElviraDAO.class);
			mdao = SimpleContainer.getObject(MeasurandDAO.class);

            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                                 "[" +
                                 KSSUtil.getDateTimeAsString() +
                                 "] ElviraServiceBean.loadMoveMsconsBatchLogic : " +
                                 z0BeanData.getContractStart() + " - " + z0BeanData.getRecieveDate());

            newVec = getMoveMsconsCases(z0BeanData.getContractStart(), z0BeanData.getRecieveDate(), z0BeanData.getNetwork());
            for (int i = 0; i < newVec.size(); i++ ) {
                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                                     "[" +
                                     KSSUtil.getDateTimeAsString() +
                                     "] loadMoveMsconsBatchLogic Nr:[" + i + " of " +
                                     newVec.size() + "]");
                                     
				try{

					CaseBeanData cbd = new CaseBeanData();
					mrvo = new MeterReadingVO();
					cbd = (CaseBeanData)newVec.elementAt(i);

					data.setInstallationId(cbd.getIInstallationId());
					data.setNetwork(cbd.getINetwork());

					mrvo.setInstallationId(cbd.getIInstallationId());
					mrvo.setNetwork(cbd.getINetwork());
					mrvo.setFromDt(cbd.getCaseDate());

					mrvo = dao.getMeasurandId(mrvo, instConn);
					
					mrvo.setReadDt(cbd.getCaseDate());

					mrvo = dao.getCompleteMeterReading(mrvo);


					EquipMeasurandVO emvo = new EquipMeasurandVO();
					emvo.setMeasurandId(mrvo.getMeasurandId());
					emvo = mdao.getMeasurand(emvo);

					if(!emvo.getMeasureMethod().equals("Z02") && calculate.equals("1")) 
					{
						if (mrvo.getMeterReading() == null || mrvo.getMeterReading().equals("")) 
						{
							try
							{
								importsManagerHome = (ImportsManagerHomeLocal)hFact.lookUpLocalHome(
								ImportsManagerHomeLocal.class,
								"java:comp/env/ejb/ImportsManagerBeanLocal");
								imBean = importsManagerHome.create();
								
								MeterReadingVO meterVO = new MeterReadingVO();

								meterVO.setInstallationId(cbd.getIInstallationId());
								meterVO.setNetwork(cbd.getINetwork());
								meterVO.setMeasurandId(mrvo.getMeasurandId());
								// The calculated reading carries the case date itself.
								meterVO.setReadDt(cbd.getCaseDate());
								meterVO.setIdReadingType("B");
								meterVO.setReadingType("B");
								meterVO.setCreatedBy("Elvira");

								imBean.saveMeterReadingWithoutRollback(meterVO);
								mrvo = dao.getCompleteMeterReading(mrvo);
								
							}catch(Exception e)
							{
								BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
								                 "[" +
								                 KSSUtil.getDateTimeAsString() +
								                 "] Kunde inte beräkna för:"+cbd.getIInstallationId()+":"+cbd.getINetwork()+":"+cbd.getCaseDate());
							}
						}
					}

					// Without a reading at the case date the case produces no bean and no log
					// entry.
					if (mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {

						mrvoLL = new MeterReadingVO();
						if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
							mrvoLL.setMeasurandId(mrvo.getMeasurandIdLL());
							mrvoLL.setReadDt(cbd.getCaseDate());
							mrvoLL = dao.getCompleteMeterReading(mrvoLL);
						}
						
						data.setStartDate(cbd.getCaseDate());
						data = loadRecentSuppliers(data);
						if (data.getElSuppID().equals(""))
							data = loadActiveSuppliers(data);
						activeElSupplier = data.getElSuppID();
						
						MsconsBean Z0BeanTmp = null;
						Z0BeanTmp = new MsconsBean();
						
						try	{
							Z0BeanTmp.setSenderID(data.getNetOwnerID());
							Z0BeanTmp.setNetOwnerID(data.getNetOwnerID());
							Z0BeanTmp.setRecieverID(data.getElSuppID());
							Z0BeanTmp.setElSuppID(data.getElSuppID());
							Z0BeanTmp.setExtID(cbd.getIInstallationId());
							Z0BeanTmp.setNetwork(cbd.getINetwork());
							Z0BeanTmp.setIssueRef(cbd.getIInstallationId());

							Z0BeanTmp.setProdCode1("");

							Z0BeanTmp.setBalResponsID(data.getBalResponsID());
							// Marked as an end message even though it goes to the supplier found
							// at the case date.
							Z0BeanTmp.setMessageText("slut mscons flytt LevBytesBatch");
							Z0BeanTmp.setEndMsCons(true);
							Z0BeanTmp.setSign("Elvira");

							Z0BeanTmp.setMeterNr1(mrvo.getMeterNo() == null ? "" : mrvo.getMeterNo());
							Z0BeanTmp.setReasonReading("2");
							if (mrvo.getReadingType().equals("B") || mrvo.getReadingType().equals("E"))
								Z0BeanTmp.setActReadMethod("B");
							else
								Z0BeanTmp.setActReadMethod("A");

							if (mrvo.getOldReadingType().equals("B") || mrvo.getOldReadingType().equals("E"))
								Z0BeanTmp.setPrevReadMethod("B");
							else
								Z0BeanTmp.setPrevReadMethod("A");

							if (mrvoLL.getReadingType().equals("B") || mrvoLL.getReadingType().equals("E"))
								Z0BeanTmp.setActReadMethod2("B");
							else
								Z0BeanTmp.setActReadMethod2("A");

							if (mrvoLL.getOldReadingType().equals("B") || mrvoLL.getOldReadingType().equals("E"))
								Z0BeanTmp.setPrevReadMethod2("B");
							else
								Z0BeanTmp.setPrevReadMethod2("A");

							Z0BeanTmp.setConstant1(mrvo.getConstant() == null ? "" : mrvo.getConstant());
							Z0BeanTmp.setConstant2(mrvoLL.getConstant() == null ? "" : mrvoLL.getConstant());
							Z0BeanTmp.setNumber1(mrvo.getCapacity() == null ? "" : mrvo.getCapacity());
							Z0BeanTmp.setNumber2(mrvoLL.getCapacity() == null ? "" : mrvoLL.getCapacity());
							Z0BeanTmp.setCountType1(mrvo.getSVKDesc() == null ? "" : mrvo.getSVKDesc());
							Z0BeanTmp.setCountType2(mrvoLL.getSVKDesc() == null ? "" : mrvoLL.getSVKDesc());
							Z0BeanTmp.setYearCons1(mrvo.getAnnualConsumption() == null ? "" : mrvo.getAnnualConsumption());
							Z0BeanTmp.setYearCons2(mrvoLL.getAnnualConsumption() == null ? "" : mrvoLL.getAnnualConsumption());
							Z0BeanTmp.setActReadingDate(mrvo.getReadDt() == null ? "" : mrvo.getReadDt());
							Z0BeanTmp.setPrevReadingDate(mrvo.getOldReadDt() == null ? "" : mrvo.getOldReadDt());
							Z0BeanTmp.setActReadingDate2(mrvoLL.getReadDt() == null ? "" : mrvoLL.getReadDt());
							Z0BeanTmp.setPrevReadingDate2(mrvoLL.getOldReadDt() == null ? "" : mrvoLL.getOldReadDt());
							if (Z0BeanTmp.getPrevReadingDate().equals(""))
								Z0BeanTmp.setPrevReadingDate(mrvo.getReadDt() == null ? "" : mrvo.getReadDt());

							Z0BeanTmp.setActMeterReading(mrvo.getMeterReading() == null ? "" : mrvo.getMeterReading());

							Z0BeanTmp.setPrevMeterReading(mrvo.getOldMeterReading() == null ? mrvo.getMeterReading() : mrvo.getOldMeterReading());
							if (Z0BeanTmp.getPrevMeterReading().equals("0"))
								Z0BeanTmp.setPrevMeterReading(mrvo.getMeterReading());

							Z0BeanTmp.setActMeterReading2(mrvoLL.getMeterReading() == null ? "" : mrvoLL.getMeterReading());
							Z0BeanTmp.setPrevMeterReading2(mrvoLL.getOldMeterReading() == null ? mrvoLL.getMeterReading() : mrvoLL.getOldMeterReading());
							if (Z0BeanTmp.getPrevMeterReading2().equals("0"))
								Z0BeanTmp.setPrevMeterReading2(mrvoLL.getMeterReading());


							Z0BeanTmp.setPeriodCons(mrvo.getConsumption() == null ? "0" : mrvo.getConsumption());
							Z0BeanTmp.setPeriodCons2(mrvoLL.getConsumption() == null ? "0" : mrvoLL.getConsumption());

							Z0BeanTmp.setReadMethod(emvo.getMeasureMethod() == null ? "" : emvo.getMeasureMethod());
							
							z0BeanData.setBeanVectorElement(Z0BeanTmp);
						}
						catch(Exception ce) {
							z0BeanData.setBeanVectorElement(Z0BeanTmp);
						}
					}
				}
				catch(Exception ce) {
					BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
					                         "[" +
					                         KSSUtil.getDateTimeAsString() +
					                         "] exception i loadMoveMsconsBatchLogic loop ");
				}
            }

            return z0BeanData;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (instConn != null)
                    instConn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Builds a Z10 bean per case from getZ10Cases: customer and new-meter data come from
     * loadCustomer, suppliers from the case date, the old meter number from loadOldZ10Data. A
     * fresh customer bean is made for each case, so no values carry over between cases.
     */
    public Z0Bean loadZ10BatchLogic(Z0Bean z0BeanData)   {
        Vector newVec = new Vector();
        MeterReadingVO mrvo = null;


        try {


            newVec = getZ10Cases();

            for (int i = 0; i < newVec.size(); i++ ) {
                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                                     "[" +
                                     KSSUtil.getDateTimeAsString() +
                                     "] loadZ10BatchLogic Nr:[" + i + " of " +
                                     newVec.size() + "]");
				try{

					CaseBeanData cbd = new CaseBeanData();

					ElviraCustomerBean data = new ElviraCustomerBean();


					cbd = (CaseBeanData)newVec.elementAt(i);

					data.setInstallationId(cbd.getIInstallationId());
					data.setNetwork(cbd.getINetwork());
					data.setStartDate(cbd.getCaseDate());


					data = loadCustomer(data);

					// loadCustomer put the installation status date into the start date, so the
					// case date is set again before the supplier lookup.
					data.setStartDate(cbd.getCaseDate());
					data = loadRecentSuppliers(data);
					if (data.getElSuppID().equals(""))
						data = loadActiveSuppliers(data);

					mrvo = new MeterReadingVO();
					try {
						// A failure here leaves mrvo as the empty object created just above, so
						// the old meter number becomes empty while the case is still sent.
						mrvo = loadOldZ10Data(cbd.getIInstallationId(),cbd.getINetwork(),cbd.getCaseDate());
					}
					catch(Exception e) {
						BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
						                         "[" +
						                         KSSUtil.getDateTimeAsString() +
						                         "] exception i loadOldZ10Data ");
					}

					Z10Bean Z0BeanTmp = null;
					Z0BeanTmp = new Z10Bean();

					try	{

						Z0BeanTmp.setSenderID(data.getNetOwnerID() == null ? "" : data.getNetOwnerID());
						Z0BeanTmp.setNetOwnerID(data.getNetOwnerID() == null ? "" : data.getNetOwnerID());
						Z0BeanTmp.setRecieverID(data.getElSuppID() == null ? "" : data.getElSuppID());
						Z0BeanTmp.setElSuppID(data.getElSuppID() == null ? "" : data.getElSuppID());
						Z0BeanTmp.setExtID(data.getInstallationId() == null ? "" : data.getInstallationId());
						Z0BeanTmp.setNetwork(data.getNetwork() == null ? "" : data.getNetwork());
						Z0BeanTmp.setIssueRef(data.getInstallationId() == null ? "" : data.getInstallationId());
						Z0BeanTmp.setAnlAdress(data.getAnlAdress() == null ? "" : data.getAnlAdress());
						Z0BeanTmp.setAnlPostNr(data.getAnlPostNr() == null ? "" : data.getAnlPostNr());
						Z0BeanTmp.setAnlOrt(data.getAnlOrt() == null ? "" : data.getAnlOrt());
						Z0BeanTmp.setAnlCountryCode("");
						Z0BeanTmp.setValidDate(cbd.getCaseDate() == null ? "" : cbd.getCaseDate());

						Z0BeanTmp.setReadMethod(data.getReadMethod() == null ? "" : data.getReadMethod());
						Z0BeanTmp.setCountMethod(data.getCalcMethod() == null ? "" : data.getCalcMethod());
						
						
						Z0BeanTmp.setCustNr(data.getCustNr() == null ? "" : data.getCustNr());
						Z0BeanTmp.setCustType("");
						Z0BeanTmp.setCustName(data.getFirstName() + " " + data.getLastName());
						Z0BeanTmp.setCustAdress(data.getAdress() == null ? "" : data.getAdress());
						Z0BeanTmp.setCustPostNr(data.getPostNr() == null ? "" : data.getPostNr());
						Z0BeanTmp.setCustOrt(data.getOrt() == null ? "" : data.getOrt());
						Z0BeanTmp.setCustCountryCode("");
						Z0BeanTmp.setCustPhone(data.getTelefon() == null ? "" : data.getTelefon());
						Z0BeanTmp.setCustFax("");
						Z0BeanTmp.setCustEmail("");
						Z0BeanTmp.setBalResponsID(data.getBalResponsID() == null ? "" : data.getBalResponsID());
						Z0BeanTmp.setMessageText("Z10M Batch " + cbd.getCaseTypeName());
						Z0BeanTmp.setSign("Elvira");


						Z0BeanTmp.setNewMeterNr1(data.getMeterNr1() == null ? "" : data.getMeterNr1());
						Z0BeanTmp.setSerieID1(data.getSerieID1() == null ? "" : data.getSerieID1());
						Z0BeanTmp.setNewConstant1(data.getMeterConst1() == null ? "" : data.getMeterConst1());
						Z0BeanTmp.setNewConstant2(data.getMeterConst2() == null ? "" : data.getMeterConst2());
						Z0BeanTmp.setNewNumber1(data.getMeterCapac1() == null ? "" : data.getMeterCapac1());
						Z0BeanTmp.setNewNumber2(data.getMeterCapac2() == null ? "" : data.getMeterCapac2());
						Z0BeanTmp.setNewCountType1(data.getCountType1() == null ? "" : data.getCountType1());
						Z0BeanTmp.setNewCountType2(data.getCountType2() == null ? "" : data.getCountType2());
						Z0BeanTmp.setYearCons1(data.getYearCons1() == null ? "" : data.getYearCons1());
						Z0BeanTmp.setYearCons2(data.getYearCons2() == null ? "" : data.getYearCons2());

						Z0BeanTmp.setOldMeterNr1(mrvo.getMeterNo() == null ? "" : mrvo.getMeterNo());
						// Old constants and numbers are always empty; only the old meter number is
						// filled.
						Z0BeanTmp.setOldConstant1("");
						Z0BeanTmp.setOldConstant2("");
						Z0BeanTmp.setOldNumber1("");
						Z0BeanTmp.setOldNumber2("");

						z0BeanData.setBeanVectorElement(Z0BeanTmp);
					}
					catch(Exception ce) {
						z0BeanData.setBeanVectorElement(Z0BeanTmp);
					}
				}
				catch(Exception ce) {
					BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
					                         "[" +
					                         KSSUtil.getDateTimeAsString() +
					                         "] exception i loadZ10BatchLogic loop ");
				}
            }

            return z0BeanData;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
    }


/**
 * Delegates to the DAO with a fresh InstallationDB connection, closed in finally; the old meter
 * data is looked up for the installation at the given date.
 */
public MeterReadingVO loadOldZ10Data(String installationId, String network,
                                            String date) {
        ConnectionFactory connFty = null;
        Connection instConn = null;
        ElviraDAO dao = null;

        try {

            connFty = ConnectionFactory.getFactory();
            instConn = connFty.getConnection("InstallationDB");
			dao = SimpleContainer.getObject(ElviraDAO.class);
			return dao.loadOldZ10Data(installationId, network, date, instConn);								 
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (instConn != null)
                    instConn.close();
            } catch (Exception e) {
            }

        }
    }
    
/**
 * Reads the Z10 case list over ArendeDB and closes the connection afterwards.
 */
public Vector getZ10Cases() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;


        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
			dao = SimpleContainer.getObject(ElviraDAO.class);

            return dao.getZ10Cases(conn);
            
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }

        }
    }


  /*==========================Z04 Med Batchkörningar==================*/
  public Z0Bean loadZ04ABatchLogic(Z0Bean z0BeanData){
      // Builds a Z04 bean per Z04A case. Customer data is loaded through this service's own remote
      // interface, with the customer taken at the case date, and the net owner, supplier and
      // balance-responsible ids are fixed literals rather than looked up.
      final String methodName = "loadZ04ABatchLogic";

      try {

        /*beans som används*/
        Vector newVec = new Vector();
        ElviraCustomerBean data = new ElviraCustomerBean();
        ElviraServiceHome esbHome = null;
        ElviraService esb = null;

        try {
          EJBHomeFactory hFact = EJBHomeFactory.getFactory();
          // lookUpHome resolves the remote home by name, so each loadCustomer below is a separate
          // remote business call through the container.
          esbHome =
            (ElviraServiceHome)hFact.lookUpHome(
              ElviraServiceHome.class,
              "ejb/service/elvira/ElviraService");

          //skapar remote-interfacet via home-interfacet
          esb = esbHome.create();
          /*hämtar lista med cases som ska processas*/
          newVec = getZ04ACases();
          /*loopar genom listan*/
          for (int i = 0; i < newVec.size(); i++) {
            try {
              /*deklarerar z04Bean*/
              Z04Bean Z0BeanTmp = null;
              Z0BeanTmp = new Z04Bean();
              /*cbd är casebeandata*/
              CaseBeanData cbd = new CaseBeanData();

              /*plockar ut en casebeandata*/
              cbd = (CaseBeanData) newVec.elementAt(i);
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                                   "[" + KSSUtil.getDateTimeAsString() + "] " + methodName +
                                   " Nr:[" + i + " of " + newVec.size() + "]");
              /*fyller elvirabeandatan med data från casebeandatan - viktig att identifiera anläggningen*/
              data.setInstallationId(cbd.getIInstallationId());
              data.setNetwork(cbd.getINetwork());
              /*hämtar alla tillgängliga kunddata */
              data.setGetCustomer(true);
              data.setCustomerDate(cbd.getCaseDate());
              data = esb.loadCustomer(data);

              //Hårdkodning av NetOwnerID,ElOwnerID,BalOwnerID
              String netOwnerId="14900";
              String elOwnerId="40910";
              String balOwnerId="40900";

              /*fyller z0beandatan med kunddata*/
              try {
                Z0BeanTmp.setCaseID(cbd.getCaseId());
                Z0BeanTmp.setStatus(data.getAnlStatus());
                data.setNetOwnerID(netOwnerId);//hårdkodning
                Z0BeanTmp.setSenderID(data.getNetOwnerID());
                Z0BeanTmp.setNetOwnerID(data.getNetOwnerID());
                data.setElSuppID(elOwnerId);//hårdkodning
                Z0BeanTmp.setRecieverID(data.getElSuppID());
                Z0BeanTmp.setElSuppID(data.getElSuppID());
                data.setBalResponsID(balOwnerId);//hårdkodning
                Z0BeanTmp.setBalResponsID(data.getBalResponsID());
                Z0BeanTmp.setRefMessageID("");
                Z0BeanTmp.setExtID(data.getInstallationId());
                Z0BeanTmp.setNetwork(data.getNetwork());
                Z0BeanTmp.setAnlAdress(data.getAnlAdress());
                Z0BeanTmp.setAnlPostNr(data.getAnlPostNr());
                Z0BeanTmp.setAnlOrt(data.getAnlOrt());
                Z0BeanTmp.setAnlCountryCode("");
                Z0BeanTmp.setContractStart(cbd.getCaseDate());
                Z0BeanTmp.setReadMethod(data.getReadMethod());
                data.setChangeReason("Z26");
                Z0BeanTmp.setChangeReason(data.getChangeReason());
                Z0BeanTmp.setCountMethod(data.getCalcMethod());
                Z0BeanTmp.setIssueRef(data.getInstallationId());
                // The customer number field here receives PersonNr, which loadCustomer filled from
                // the customer's organisation number field.
                Z0BeanTmp.setCustNr(data.getPersonNr());
                Z0BeanTmp.setCustType(data.getCustType());
                Z0BeanTmp.setCustName(data.getFirstName() + " " + data.getLastName());
                Z0BeanTmp.setCustAdress(data.getAdress());
                Z0BeanTmp.setCustPostNr(data.getPostNr());
                Z0BeanTmp.setCustOrt(data.getOrt());
                Z0BeanTmp.setCustCountryCode("");
                Z0BeanTmp.setCustPhone(data.getTelefon());
                Z0BeanTmp.setCustFax("");
                Z0BeanTmp.setCustEmail("");
                Z0BeanTmp.setMessageText("Z04A Batch " + cbd.getCaseTypeName());
                Z0BeanTmp.setSign("Elvira");
                Z0BeanTmp.setMeterNr1(data.getMeterNr1());
                Z0BeanTmp.setSerieID1(data.getSerieID1());
                Z0BeanTmp.setProdCode1("");
                Z0BeanTmp.setConstant1(data.getMeterConst1());
                Z0BeanTmp.setConstant2(data.getMeterConst2());
                Z0BeanTmp.setNumber1(data.getMeterCapac1());
                Z0BeanTmp.setNumber2(data.getMeterCapac2());
                Z0BeanTmp.setCountType1(data.getCountType1());
                Z0BeanTmp.setCountType2(data.getCountType2());
                Z0BeanTmp.setYearCons1(data.getYearCons1());
                Z0BeanTmp.setYearCons2(data.getYearCons2());
                //lägger till Bean-objektet i resultatet
                z0BeanData.setBeanVectorElement(Z0BeanTmp);

              } catch (Exception ce) {
                z0BeanData.setBeanVectorElement(Z0BeanTmp);
              }
            }
            catch (Exception ce) {
              // The log line names installation, network and case id joined by asterisks.
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,
                                   "[" + KSSUtil.getDateTimeAsString() + "] exception i " +
                                   methodName + " loop" +
                                   ((CaseBeanData) newVec.elementAt(i)).getIInstallationId() + "*" +
                                   ((CaseBeanData) newVec.elementAt(i)).getINetwork() + "*" +
                                   ((CaseBeanData) newVec.elementAt(i)).getCaseId());
            }
          }
          return z0BeanData;
        } catch (Exception ce) {
          throw new javax.ejb.EJBException(ce);
        }

      } catch (Throwable e) {
        throw e;
      }

  }


  //Ladda ärenden för Z04ABeställning
  public Vector getZ04ACases(){

        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {
          connFty = ConnectionFactory.getFactory();
          // Lists the Z04A cases to process over ArendeDB; loadZ04ABatchLogic is its caller here.
          conn = connFty.getConnection("ArendeDB");
          dao = SimpleContainer.getObject(ElviraDAO.class);

          /*loggar in via connectionpool, anropar DAO och ber om lista på z04aärenden*/
          return dao.getZ04ACases(conn);

        } catch (Exception ce) {
          /*
            Vid exception, ställ om exception till EJBException.
            OBS: En EJBException är en RuntimeException vilket innebär
            att det är upp till anroparen om han/hon vill fånga
            EJB-anropets undantag eller ej.
          */
          throw new javax.ejb.EJBException(ce);
        } finally{
          try {
            if (conn != null) conn.close();
          } catch (Exception e) {
          }
        }
  }

  public CaseBeanData getZ04ACase(CaseBeanData cbd){

        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {
          // Fetches the Z04A case matching the given case data; createSupplyChangeCaseNoZ04ASend
          // uses it before writing its stamp.
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("ArendeDB");
          dao = SimpleContainer.getObject(ElviraDAO.class);

          /*loggar in via connectionpool, anropar DAO och ber om z04a-ärendet*/
          return dao.getZ04ACase(cbd, conn);
        } catch (Exception ce) {
          /*
            Vid exception, ställ om exception till EJBException.
            OBS: En EJBException är en RuntimeException vilket innebär
            att det är upp till anroparen om han/hon vill fånga
            EJB-anropets undantag eller ej.
          */
          throw new javax.ejb.EJBException(ce);
        } finally{
          try {
            if (conn != null) conn.close();
          } catch (Exception e) {
          }
        }

  }

  /*==========================Z04ANoZ04ASend Batch==================*/
  public Z0Bean loadZ04ANoZ04ASendBatchLogic(Z0Bean z0BeanData){
      // Builds Z04 beans for Z04 cases without a sent Z04A. Customer data comes from the local
      // loadCustomer without setting getCustomer or a customer date, and the customer number field
      // gets the customer id, unlike loadZ04ABatchLogic.
      final String methodName = "loadZ04ANoZ04ASendBatchLogic";

      try {

        /*beans som används*/
        Vector newVec = new Vector();
        ElviraCustomerBean data = new ElviraCustomerBean();

        try {
          /*hämtar lista med cases som ska processas*/
          newVec = getZ04CasesNoZ04ASend();
          /*loopar genom listan*/
          for (int i = 0; i < newVec.size(); i++) {
            try {
              /*cbd är casebeandata*/
              CaseBeanData cbd = new CaseBeanData();
              /*plockar ut en casebeandata*/
              cbd = (CaseBeanData) newVec.elementAt(i);
              /*fyller elvirabeandatan med data från casebeandatan - viktig att identifiera anläggningen*/
              data.setInstallationId(cbd.getIInstallationId());
              data.setNetwork(cbd.getINetwork());
              /*hämtar alla tillgängliga kunddata */
              data = loadCustomer(data);

              String netOwnerId="14900";//hårdkodning
              String elOwnerId="40910";//hårdkodning
              String balOwnerId="40900";//hårdkodning

              Z04Bean Z0BeanTmp = null;
              Z0BeanTmp = new Z04Bean();
              //Fyll i Z0Data
              try {
                // Net owner, supplier and balance-responsible ids are fixed literals, as in
                // loadZ04ABatchLogic.
                data.setNetOwnerID(netOwnerId);
                Z0BeanTmp.setSenderID(data.getNetOwnerID());
                Z0BeanTmp.setNetOwnerID(data.getNetOwnerID());
                data.setElSuppID(elOwnerId);
                Z0BeanTmp.setRecieverID(data.getElSuppID());
                Z0BeanTmp.setElSuppID(data.getElSuppID());
                Z0BeanTmp.setRefMessageID("");
                Z0BeanTmp.setExtID(data.getInstallationId());
                Z0BeanTmp.setNetwork(data.getNetwork());
                Z0BeanTmp.setAnlAdress(data.getAnlAdress());
                Z0BeanTmp.setAnlPostNr(data.getAnlPostNr());
                Z0BeanTmp.setAnlOrt(data.getAnlOrt());
                Z0BeanTmp.setAnlCountryCode("");
                //för ärendetyp 4 och 181 flyttas avtalsstart en dag framåt
                if(cbd.getCaseTypeId().equals("4")||cbd.getCaseTypeId().equals(String.valueOf(181)))
                  Z0BeanTmp.setContractStart(KSSUtil.rollDateString(cbd.getCaseDate(), 1));
                else
                  Z0BeanTmp.setContractStart(cbd.getCaseDate());
                Z0BeanTmp.setReadMethod(data.getReadMethod());
                data.setChangeReason("Z26");
                Z0BeanTmp.setChangeReason(data.getChangeReason());
                Z0BeanTmp.setCountMethod(data.getCalcMethod());
                Z0BeanTmp.setIssueRef(data.getInstallationId());
                Z0BeanTmp.setCustNr(data.getCustNr());
                Z0BeanTmp.setCustType("");
                Z0BeanTmp.setCustName(data.getFirstName() + " " + data.getLastName());
                Z0BeanTmp.setCustAdress(data.getAdress());
                Z0BeanTmp.setCustPostNr(data.getPostNr());
                Z0BeanTmp.setCustOrt(data.getOrt());
                Z0BeanTmp.setCustCountryCode("");
                Z0BeanTmp.setCustPhone(data.getTelefon());
                Z0BeanTmp.setCustFax("");
                Z0BeanTmp.setCustEmail("");
                data.setBalResponsID(balOwnerId);
                Z0BeanTmp.setBalResponsID(data.getBalResponsID());
                Z0BeanTmp.setMessageText("NoZ04ASend Batch " + cbd.getCaseTypeName());
                Z0BeanTmp.setSign("Elvira");
                Z0BeanTmp.setMeterNr1(data.getMeterNr1());
                Z0BeanTmp.setSerieID1(data.getSerieID1());
                Z0BeanTmp.setProdCode1("");
                Z0BeanTmp.setConstant1(data.getMeterConst1());
                Z0BeanTmp.setConstant2(data.getMeterConst2());
                Z0BeanTmp.setNumber1(data.getMeterCapac1());
                Z0BeanTmp.setNumber2(data.getMeterCapac2());
                Z0BeanTmp.setCountType1(data.getCountType1());
                Z0BeanTmp.setCountType2(data.getCountType2());
                Z0BeanTmp.setYearCons1(data.getYearCons1());
                Z0BeanTmp.setYearCons2(data.getYearCons2());
                //lägger till Bean-objektet i resultatet
                z0BeanData.setBeanVectorElement(Z0BeanTmp);
              } catch (Exception ce) {
                z0BeanData.setBeanVectorElement(Z0BeanTmp);
              }
            }
            catch (Exception ce) {
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,
                              "[" + KSSUtil.getDateTimeAsString() + "] exception i " +
                              methodName + " loop"+((CaseBeanData)newVec.elementAt(i)).getCaseId());
            }
          }
          return z0BeanData;
        } catch (Exception ce) {
          throw new javax.ejb.EJBException(ce);
        }

      } catch (Throwable e) {
        throw e;
      }
  }

  /**
   * Lists Z04 cases that have no Z04A sent, over ArendeDB.
   */
  public Vector getZ04CasesNoZ04ASend(){

        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("ArendeDB");
          dao = SimpleContainer.getObject(ElviraDAO.class);
          /*loggar in via connectionpool, anropar DAO och ber om lista på z04-ärenden utan skickad z04a*/
          return dao.getZ04CasesNoZ04ASend(conn);

        } catch (Exception ce) {
          /*
            Vid exception, ställ om exception till EJBException.
            OBS: En EJBException är en RuntimeException vilket innebär
            att det är upp till anroparen om han/hon vill fånga
            EJB-anropets undantag eller ej.
          */
          throw new javax.ejb.EJBException(ce);
        } finally{
          try {
            if (conn != null) conn.close();
          } catch (Exception e) {
          }
        }
  }

  /*==========================Z05 Med Batchkörningar==================*/
  public Z0Bean loadZ05BatchLogic(Z0Bean z0BeanData){
      // Builds a Z05 bean per Z05 case: installation and meter data from loadCustomer at the case
      // date, customer fields overwritten from the case's own customer id by
      // loadCustomerWithCustId, and suppliers at the case date with active fallback. The case id
      // is the reference message id and the change reason is Z23.
      final String methodName = "loadZ05BatchLogic";

      try {

        /*beans som används*/
        Vector newVec = new Vector();
        ElviraCustomerBean data = new ElviraCustomerBean();

        try {
          /*hämtar lista med cases som ska processas*/
          newVec = getZ05Cases();
          BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                               "[" + KSSUtil.getDateTimeAsString() + "] " + methodName +
                               " load Storlek:" + newVec.size());
          /*loopar genom listan*/
          for (int i = 0; i < newVec.size(); i++) {
            try {
              /*cbd är casebeandata*/
              CaseBeanData cbd = new CaseBeanData();
              /*plockar ut en casebeandata*/
              cbd = (CaseBeanData) newVec.elementAt(i);
              /*fyller elvirabeandatan med data från casebeandatan - viktig att identifiera anläggningen*/
              data.setInstallationId(cbd.getIInstallationId());
              data.setNetwork(cbd.getINetwork());
              /*hämtar alla tillgängliga kunddata */
              data.setGetCustomer(true);
              data.setCustomerDate(cbd.getCaseDate());
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                                   "[" + KSSUtil.getDateTimeAsString() + "] " + methodName +
                                   " load Cust start Nr[" + i + " of " + newVec.size() + "]");
              data = loadCustomer(data);
              //Ladda leverantörer
              data.setCustNr(cbd.getCCustomerId());
              data = loadCustomerWithCustId(data);
              // The case date is restored as start date because loadCustomer overwrote it.
              data.setStartDate(cbd.getCaseDate());
              data = loadRecentSuppliers(data);
              if (data.getElSuppID().equals("")) {
                data = loadActiveSuppliers(data);
              }

              Z05Bean Z0BeanTmp = null;
              Z0BeanTmp = new Z05Bean();

              //Fyll i Z0Data
              try {
                Z0BeanTmp.setSenderID(data.getNetOwnerID());
                Z0BeanTmp.setNetOwnerID(data.getNetOwnerID());
                Z0BeanTmp.setRecieverID(data.getElSuppID());
                Z0BeanTmp.setElSuppID(data.getElSuppID());
                Z0BeanTmp.setRefMessageID(cbd.getCaseId());
                Z0BeanTmp.setExtID(data.getInstallationId());
                Z0BeanTmp.setNetwork(data.getNetwork());
                Z0BeanTmp.setAnlAdress(data.getAnlAdress());
                Z0BeanTmp.setAnlPostNr(data.getAnlPostNr());
                Z0BeanTmp.setAnlOrt(data.getAnlOrt());
                Z0BeanTmp.setAnlCountryCode("");
                Z0BeanTmp.setContractEnd(cbd.getCaseDate());
                Z0BeanTmp.setReadMethod(data.getReadMethod());
                data.setChangeReason("Z23");
                Z0BeanTmp.setChangeReason(data.getChangeReason());
                Z0BeanTmp.setMeterNr1(data.getMeterNr1());
                Z0BeanTmp.setIssueRef(data.getInstallationId());
                Z0BeanTmp.setCustNr(data.getCustNr());
                Z0BeanTmp.setCustType("");
                Z0BeanTmp.setCustName(data.getFirstName() + " " + data.getLastName());
                Z0BeanTmp.setCustAdress(data.getAdress());
                Z0BeanTmp.setCustPostNr(data.getPostNr());
                Z0BeanTmp.setCustOrt(data.getOrt());
                Z0BeanTmp.setCustCountryCode("");
                Z0BeanTmp.setCustPhone(data.getTelefon());
                Z0BeanTmp.setCustFax("");
                Z0BeanTmp.setCustEmail("");
                Z0BeanTmp.setBalResponsID(data.getBalResponsID());
                Z0BeanTmp.setMessageText("Z05 Batch. " + cbd.getCaseTypeName());
                Z0BeanTmp.setSign("Elvira");
                //lägger till Bean-objektet i resultatet
                z0BeanData.setBeanVectorElement(Z0BeanTmp);
              } catch (Exception ce) {
                z0BeanData.setBeanVectorElement(Z0BeanTmp);
              }
            }
            catch (Exception ce) {
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,
                                   "[" + KSSUtil.getDateTimeAsString() + "] exception i " +
                                   methodName + " loop" +
                                   ((CaseBeanData) newVec.elementAt(i)).getCaseId());
            }
          }
          return z0BeanData;
        } catch (Exception ce) {
          throw new javax.ejb.EJBException(ce);
        }

      } catch (Throwable e) {
        throw e;
      }
  }

  //Ladda Z05Cases

  public Vector getZ05Cases(){

        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {
          // Lists the Z05 cases over ArendeDB.
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("ArendeDB");
          dao = SimpleContainer.getObject(ElviraDAO.class);

          return dao.getZ05Cases(conn);

        } catch (Exception ce) {
          /*
            Vid exception, ställ om exception till EJBException.
            OBS: En EJBException är en RuntimeException vilket innebär
            att det är upp till anroparen om han/hon vill fånga
            EJB-anropets undantag eller ej.
          */
          throw new javax.ejb.EJBException(ce);
        } finally{
          try {
            if (conn != null) conn.close();
          } catch (Exception e) {
          }
        }
  }

  /*==========================Z05C Med Batchkörningar==================*/
  public Z0Bean loadZ05CBatchLogic(Z0Bean z0BeanData){
      // Same assembly as loadZ05BatchLogic for Z05C cases, except the reference message id is
      // empty, the change reason is Z24 and no read method is set.
      final String methodName = "loadZ05CBatchLogic";

      try {

        /*beans som används*/
        Vector newVec = new Vector();
        ElviraCustomerBean data = new ElviraCustomerBean();

        try {
          /*hämtar lista med cases som ska processas*/
          newVec = getZ05CCases();
          /*loopar genom listan*/
          for (int i = 0; i < newVec.size(); i++) {
            try {
              /*cbd är casebeandata*/
              CaseBeanData cbd = new CaseBeanData();
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                                   "[" + KSSUtil.getDateTimeAsString() + "] " + methodName +
                                   " Nr:[" + i + " of " + newVec.size() + "]");
              /*plockar ut en casebeandata*/
              cbd = (CaseBeanData) newVec.elementAt(i);
              /*fyller elvirabeandatan med data från casebeandatan - viktig att identifiera anläggningen*/
              data.setInstallationId(cbd.getIInstallationId());
              data.setNetwork(cbd.getINetwork());
              /*hämtar alla tillgängliga kunddata */
              data.setGetCustomer(true);
              data.setCustomerDate(cbd.getCaseDate());
              data = loadCustomer(data);
              //Ladda leverantörer
              data.setCustNr(cbd.getCCustomerId());
              data = loadCustomerWithCustId(data);
              data.setStartDate(cbd.getCaseDate());
              data = loadRecentSuppliers(data);
              if (data.getElSuppID().equals("")) {
                data = loadActiveSuppliers(data);
              }

              Z05Bean Z0BeanTmp = null;
              Z0BeanTmp = new Z05Bean();

              //Fyll i Z0Data
              try {
                Z0BeanTmp.setSenderID(data.getNetOwnerID());
                Z0BeanTmp.setNetOwnerID(data.getNetOwnerID());
                Z0BeanTmp.setRecieverID(data.getElSuppID());
                Z0BeanTmp.setElSuppID(data.getElSuppID());
                Z0BeanTmp.setRefMessageID("");
                Z0BeanTmp.setExtID(data.getInstallationId());
                Z0BeanTmp.setNetwork(data.getNetwork());
                Z0BeanTmp.setAnlAdress(data.getAnlAdress());
                Z0BeanTmp.setAnlPostNr(data.getAnlPostNr());
                Z0BeanTmp.setAnlOrt(data.getAnlOrt());
                Z0BeanTmp.setAnlCountryCode("");
                Z0BeanTmp.setContractEnd(cbd.getCaseDate());
                data.setChangeReason("Z24");
                Z0BeanTmp.setChangeReason(data.getChangeReason());
                Z0BeanTmp.setMeterNr1(data.getMeterNr1());
                Z0BeanTmp.setIssueRef(data.getInstallationId());
                Z0BeanTmp.setCustNr(data.getCustNr());
                Z0BeanTmp.setCustType("");
                Z0BeanTmp.setCustName(data.getFirstName() + " " + data.getLastName());
                Z0BeanTmp.setCustAdress(data.getAdress());
                Z0BeanTmp.setCustPostNr(data.getPostNr());
                Z0BeanTmp.setCustOrt(data.getOrt());
                Z0BeanTmp.setCustCountryCode("");
                Z0BeanTmp.setCustPhone(data.getTelefon());
                Z0BeanTmp.setCustFax("");
                Z0BeanTmp.setCustEmail("");
                Z0BeanTmp.setBalResponsID(data.getBalResponsID());
                Z0BeanTmp.setMessageText("Z05CBatch " + cbd.getCaseTypeName());
                Z0BeanTmp.setSign("Elvira");
                //lägger till Bean-objektet i resultatet
                z0BeanData.setBeanVectorElement(Z0BeanTmp);
              } catch (Exception ce) {
                z0BeanData.setBeanVectorElement(Z0BeanTmp);
              }
            }
            catch (Exception ce) {
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,
                           "[" + KSSUtil.getDateTimeAsString() + "] exception i " +
                           methodName + " loop"+((CaseBeanData)newVec.elementAt(i)).getCaseId());
            }
          }
          return z0BeanData;
        } catch (Exception ce) {
          throw new javax.ejb.EJBException(ce);
        }

      } catch (Throwable e) {
        throw e;
      }
  }

  public Vector getZ05CCases(){

        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {
          connFty = ConnectionFactory.getFactory();
          // Lists the Z05C cases over ArendeDB.
          conn = connFty.getConnection("ArendeDB");
          dao = SimpleContainer.getObject(ElviraDAO.class);

          return dao.getZ05CCases(conn);

        } catch (Exception ce) {
          /*
            Vid exception, ställ om exception till EJBException.
            OBS: En EJBException är en RuntimeException vilket innebär
            att det är upp till anroparen om han/hon vill fånga
            EJB-anropets undantag eller ej.
          */
          throw new javax.ejb.EJBException(ce);
        } finally{
          try {
            if (conn != null) conn.close();
          } catch (Exception e) {
          }
        }
  }


 /**
  * Builds a Z05 message for each case returned by getExtraBatch2Cases
  * and adds it to z0BeanData.
  * 
  * @param z0BeanData
  * @return Z0Bean
  */
 public Z0Bean loadExtraBatch2Logic(Z0Bean z0BeanData){
		 // Builds a Z05 bean per case from getExtraBatch2Cases using loadCustomer and then the
		 // active suppliers. Unlike the other loaders, a bean is appended only when every setter
		 // succeeded; a failing case is only logged.
		 Z05Bean Z0BeanTmp;   
		 Vector newVec = new Vector();
		 ElviraCustomerBean data = new ElviraCustomerBean();
		  try {
			  newVec = getExtraBatch2Cases(); 
			   for (int i = 0; i< newVec.size(); i++){
				     try{
					  CaseBeanData cbd = new CaseBeanData();
					  cbd = (CaseBeanData) newVec.elementAt(i);
					  data.setInstallationId(cbd.getIInstallationId()); 
					  data.setNetwork(cbd.getINetwork());
					  data = loadCustomer(data);
					  data = loadActiveSuppliers(data); 
					  Z0BeanTmp = null;
					  Z0BeanTmp = new Z05Bean();
					  Z0BeanTmp.setSenderID(data.getNetOwnerID());
					  Z0BeanTmp.setNetOwnerID(data.getNetOwnerID());
					  Z0BeanTmp.setRecieverID(data.getElSuppID());
					  Z0BeanTmp.setElSuppID(data.getElSuppID());
					  Z0BeanTmp.setRefMessageID("");
					  Z0BeanTmp.setExtID(data.getInstallationId());
					  Z0BeanTmp.setNetwork(data.getNetwork());
					  Z0BeanTmp.setAnlAdress(data.getAnlAdress());
					  Z0BeanTmp.setAnlPostNr(data.getAnlPostNr());
					  Z0BeanTmp.setAnlOrt(data.getAnlOrt());
					  Z0BeanTmp.setAnlCountryCode("");
					  Z0BeanTmp.setContractEnd(cbd.getCaseDate());
					  data.setChangeReason("Z23");
					  Z0BeanTmp.setChangeReason(data.getChangeReason());
					  Z0BeanTmp.setMeterNr1(data.getMeterNr1());
					  Z0BeanTmp.setIssueRef(data.getInstallationId());
					  Z0BeanTmp.setCustNr(data.getCustNr());
					  Z0BeanTmp.setCustType("");
					  Z0BeanTmp.setCustName(data.getFirstName() + " " +  data.getLastName());
					  Z0BeanTmp.setCustAdress(data.getAdress());
					  Z0BeanTmp.setCustPostNr(data.getPostNr());
					  Z0BeanTmp.setCustOrt(data.getOrt());
					  Z0BeanTmp.setCustCountryCode(""); 
					  Z0BeanTmp.setCustPhone(data.getTelefon());
					  Z0BeanTmp.setCustFax("");
					  Z0BeanTmp.setCustEmail("");
					  Z0BeanTmp.setBalResponsID(data.getBalResponsID());
					  Z0BeanTmp.setMessageText("ExtraBatch2");
					  Z0BeanTmp.setSign("Elvira");
					  z0BeanData.setBeanVectorElement(Z0BeanTmp);
				} catch (Exception ce){
					BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] exception i loadExtraBatch2Logic loop" + ((CaseBeanData) newVec.elementAt(i)).getCaseId()); 	
				}
			  }//end for     
			  return z0BeanData;
 		}catch (Exception ce){
			throw new EJBException(ce);
		}
	}
	  
	/** 
	 * Get cases to send out to suppliers via extra batch.
	 * Currently no cases are loaded; returns null.
	 * 
	 * @return Vector
	 */
  public Vector getExtraBatch2Cases (){ 
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		 
		try { 
			return null; 			  

		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}
	/**
	 * Load case date of a move case
	 * 
	 * @param extID
	 * @param network
	 * @param date
	 * @return String
	 */
	public String getMoveMentCaseDate(String extID, String network, String date) {
		// Returns the move case date the DAO finds for installation, network and date over
		// ArendeDB.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = SimpleContainer.getObject(ElviraDAO.class); 
			  
			return dao.getMoveMentCaseDate(extID, network,date,conn);
		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}
	
	/**
	 * Load case date if existing within MoveOut Cases
	 * 
	 * @param extID
	 * @param network
	 * @return String
	 */
	public String getOutMoveMentCaseDate(String extID, String network) {
		// Same lookup without a date, restricted to move-out cases by the DAO.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = SimpleContainer.getObject(ElviraDAO.class); 
			  
			return dao.getOutMoveMentCaseDate(extID, network,conn);
		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}

	/**
	 * Load values for a MSCONS message in 4 steps.
	 * 
	 * @param z0BeanData
	 * @return MsconsBean 
	 */
	public MsconsBean loadMsconsValues(MsconsBean z0BeanData) {

		// Fills one MSCONS bean for the installation named by its external id: latest measurand,
		// latest reading, complete reading with LL, and suppliers at the reading date. A failure
		// from the complete-reading step on is logged, and the bean is returned with whatever was
		// set so far.
		Vector newVec = new Vector();
		ElviraCustomerBean data = new ElviraCustomerBean();
		MeterReadingVO mrvo = null;	
		MeterReadingVO mrvoLL = null;
		ConnectionFactory connFty = null;
		 
		Connection instConn = null; 
		
		ElviraDAO dao = null; 
		MeasurandDAO mdao =null;
		String annualConsumption = "";
		String annualConsumptionLL = "";
				 
		try {
			connFty = ConnectionFactory.getFactory();
			 
			instConn = connFty.getConnection("InstallationDB");
			  
			dao = SimpleContainer.getObject(ElviraDAO.class);
			mdao = SimpleContainer.getObject(MeasurandDAO.class);
			
			// step 1
			data.setInstallationId(z0BeanData.getExtID());
			data.setNetwork(z0BeanData.getNetwork());
			mrvo = dao.getLatestMeasurandId(z0BeanData.getExtID(), z0BeanData.getNetwork(),instConn);

			// step 2 
			try {
			  // The return value of getLatestMeterReading is not assigned, so it can only affect
			  // mrvo through the object passed in; failures are logged and the next step still
			  // runs.
			  mdao.getLatestMeterReading(mrvo); 
			} catch (Exception ce){
				BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] Exception in loadMsconsValues getLatestMeterReading " ); 
			}
			
			 
			// step 3
			try {
				mrvo = dao.getCompleteMeterReading(mrvo);
				mrvoLL = new MeterReadingVO();
				if(mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")){
					mrvoLL = new MeterReadingVO();
					mrvoLL.setMeasurandId(mrvo.getMeasurandIdLL());
					mrvoLL.setReadDt(mrvo.getReadDt());
					mrvoLL = dao.getCompleteMeterReading(mrvoLL); 
				} 
			  

			// step 4
			data.setStartDate(mrvo.getReadDt()); 
			// Suppliers are found at the reading date, recent first, active on an empty supplier
			// id.
			data = loadRecentSuppliers(data);
			if(data.getElSuppID().equals("")){
			       data = loadActiveSuppliers(data);
			}
			
			z0BeanData.setSenderID(data.getNetOwnerID());
			z0BeanData.setNetOwnerID(data.getNetOwnerID());
			z0BeanData.setRecieverID(data.getElSuppID());
			z0BeanData.setElSuppID(data.getElSuppID());
			z0BeanData.setExtID(z0BeanData.getExtID());
			z0BeanData.setNetwork(z0BeanData.getNetwork());
			z0BeanData.setProdCode1("");
			z0BeanData.setBalResponsID(data.getBalResponsID());
			// Message text and sign stay empty here, unlike the batch beans.
			z0BeanData.setMessageText("");
			z0BeanData.setSign("");
			z0BeanData.setMeterNr1((mrvo.getMeterNo() == null ? "" : mrvo.getMeterNo()));
			z0BeanData.setReasonReading((mrvo.getIdMeterReason() == null ? "" : mrvo.getIdMeterReason()));
			
			if(mrvo.getReadingType().equals("B") || mrvo.getReadingType().equals("E"))
				z0BeanData.setActReadMethod("B");
			else
				z0BeanData.setActReadMethod("A");
			 
			if(mrvo.getOldReadingType().equals("B") || mrvo.getOldReadingType().equals("E"))
				z0BeanData.setPrevReadMethod("B");
			else
				z0BeanData.setPrevReadMethod("A");
			

			if(mrvoLL.getReadingType().equals("B") || mrvoLL.getReadingType().equals("E"))
				z0BeanData.setActReadMethod2("B");
			else
				z0BeanData.setActReadMethod2("A");
			 
			if(mrvoLL.getOldReadingType().equals("B") || mrvoLL.getOldReadingType().equals("E"))
				z0BeanData.setPrevReadMethod2("B");
			else
				z0BeanData.setPrevReadMethod2("A");

			z0BeanData.setConstant1((mrvo.getConstant() == null ? "" : mrvo.getConstant()));
			z0BeanData.setConstant2((mrvoLL.getConstant() == null ? "" : mrvoLL.getConstant()));
			z0BeanData.setNumber1((mrvo.getCapacity() == null ? "" : mrvo.getCapacity()));
			z0BeanData.setNumber2((mrvoLL.getCapacity() == null ? "" : mrvoLL.getCapacity()));
			z0BeanData.setCountType1((mrvo.getSVKDesc() == null ? "" : mrvo.getSVKDesc()));
			z0BeanData.setCountType2((mrvoLL.getSVKDesc() == null ? "" : mrvoLL.getSVKDesc()));
			z0BeanData.setYearCons1((mrvo.getAnnualConsumption() == null ? "" : mrvo.getAnnualConsumption()));
			z0BeanData.setYearCons2((mrvoLL.getAnnualConsumption() == null ? "" : mrvoLL.getAnnualConsumption()));
			
			z0BeanData.setActReadingDate((mrvo.getReadDt() == null ? "" : mrvo.getReadDt()));
			z0BeanData.setPrevReadingDate((mrvo.getOldReadDt() == null ? "" : mrvo.getOldReadDt()));
			z0BeanData.setActReadingDate2((mrvoLL.getReadDt() == null ? "" : mrvoLL.getReadDt()));
			z0BeanData.setPrevReadingDate2((mrvoLL.getOldReadDt() == null ? "" : mrvoLL.getOldReadDt()));
			
			if(z0BeanData.getPrevReadingDate().equals(""))
				z0BeanData.setPrevReadingDate((mrvo.getReadDt() == null ? "" : mrvo.getReadDt()));
			
			z0BeanData.setActMeterReading((mrvo.getMeterReading() == null ? "" : mrvo.getMeterReading()));
			z0BeanData.setPrevMeterReading((mrvo.getOldMeterReading() == null ? mrvo.getMeterReading() : mrvo.getOldMeterReading()));
			
			if(z0BeanData.getPrevMeterReading().equals("0"))
				z0BeanData.setPrevMeterReading(mrvo.getMeterReading());
			
			z0BeanData.setActMeterReading2((mrvoLL.getMeterReading() == null ? "" : mrvoLL.getMeterReading()));
			z0BeanData.setPrevMeterReading2((mrvoLL.getOldMeterReading() == null ? mrvoLL.getMeterReading() : mrvoLL.getOldMeterReading()));

			if(z0BeanData.getPrevMeterReading2().equals("0"))
				z0BeanData.setPrevMeterReading2(mrvoLL.getMeterReading());

			z0BeanData.setPeriodCons((mrvo.getConsumption() == null ? "0" : mrvo.getConsumption()));
			z0BeanData.setPeriodCons2((mrvoLL.getConsumption() == null ? "0" : mrvoLL.getConsumption()));
			
			EquipMeasurandVO emvo =new EquipMeasurandVO();
			emvo.setMeasurandId(mrvo.getMeasurandId());
			emvo = mdao.getMeasurand(emvo);
			z0BeanData.setReadMethod((emvo.getMeasureMethod()== null ? "" : emvo.getMeasureMethod()));
			  
			} catch (Exception ce){
				BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] Exception in loadMsconsValues getCompleteMeterReading " ); 
			}

			return z0BeanData;
 		}catch (Exception ce){
			throw new EJBException(ce);
		}
		 finally { 
			try{if (instConn != null){instConn.close();}}catch(Exception e){}
		}

	}
	/** 
	 * Get lev-byte cases for MSCONS messages.
	 * 
	 * @param levStartDate
	 * @param readingDate
	 * @param network
	 * @return Vector
	 */
public Vector getLevByteMsconsCases (String levStartDate, String readingDate, String network){ 
		// Lists supplier-change cases between the start and reading dates for a network;
		// loadLevByteMsconsBatchLogic and calculateMeterReadingsSupplChangeCases use it.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		 
		try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = SimpleContainer.getObject(ElviraDAO.class); 
			return dao.getLevByteMsconsCases(levStartDate, readingDate, network, conn);
		  

		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}

	/** 
	 * Get move cases for MSCONS messages.
	 * 
	 * @param levBytesDate
	 * @param readingDate
	 * @param network
	 * @return Vector
	 */
public Vector getMoveMsconsCases (String levBytesDate, String readingDate, String network){ 
		// Lists move cases for the same kind of period; loadMoveMsconsBatchLogic and
		// calculateMeterReadingsMoveCases use it.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		 
		try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = SimpleContainer.getObject(ElviraDAO.class); 
			return dao.getMoveMsconsCases(levBytesDate, readingDate, network, conn);
		  

		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}
	  
	/** 
	 * Creates an updatecase to mark that msg has been sent out
	 * Those are cases regarding meter readings in levbyte situations...
	 * 
	 * 
	 * @param installationId
	 * @param network
	 * @param readingDate
	 * @exception ApplicationException 
	 */
	public void createUpdateCaseTimeStampLevByteMsCons(String installationId, String network, String readingDate) throws ApplicationException {

		// Failures become EJBException without a rollback mark of its own, unlike the
		// case-creating methods.
		ConnectionFactory connFty = null;
		
		Connection conn = null; 
		ElviraDAO dao = null;
		  
		try { 
			 
			connFty = ConnectionFactory.getFactory();
			 
			conn = connFty.getConnection("ArendeDB");
		 
			dao = SimpleContainer.getObject(ElviraDAO.class); 
			
			dao.createUpdateCaseTimeStampLevByteMsCons(installationId, network, readingDate, conn);
		
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}

	}
	
	/**
	 * 
	 * Load values from the Z lookup table
	 * 
	 * @param id
	 * @return Collection
	 */
	public Collection loadFromZLookup(String id) {
		// The lookup values are read over ArendeDB for the given id.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = SimpleContainer.getObject(ElviraDAO.class); 
			return dao.loadFromZLookup(id,conn);
		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}
	
	/**
	 * Check batchRunner table if only batchRunner for batchName exist 
	 * @param batchName
	 * @return boolean
	 */
	public boolean isOnlyBatchRunner(String batchName) {
		// Batch-runner bookkeeping is kept in ArendeDB like the case data.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = SimpleContainer.getObject(ElviraDAO.class); 
			return dao.isOnlyBatchRunner(batchName,conn);
		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}
	
	/**
	 * Check whether the batch has not run today
	 * @param batchName
	 * @return boolean
	 */
	public boolean batchHasNotRunToday(String batchName) {
		// The DAO decides from ArendeDB whether the named batch has run today.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = SimpleContainer.getObject(ElviraDAO.class); 
			return dao.batchHasNotRunToday(batchName,conn);
		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	} 

		
    /**  
     * 
     * Checks privileges for user
     * returning a boolean
     * 
     * @param userName
     * @param serviceName
     * @param operation
     * @return boolean
     */
    public boolean checkPrivilegesForUser(String userName,String serviceName,int operation) {
		 // The ACS cache singleton answers the privilege check.
		 try{			
				ACSCacheManager acsCacheManager = ACSCacheManager.getInstance();
				return acsCacheManager.checkPrivilegesForUser(userName, serviceName, operation) ;
		}
		catch(Exception ce){
				throw new EJBException(ce);
			
		}
		
		catch(Throwable t){
		    // Throwables that are not Exceptions become an EJBException without the original
		    // attached.
		    throw new EJBException();
		}
	}
    
	
	/**
	 * Load onlybatchrunner for batch
	 * @param batchName
	 * @return String
	 */
	public String getOnlyBatchRunner(String batchName) {
		// Returns the DAO's batch-runner value for the named batch.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = SimpleContainer.getObject(ElviraDAO.class); 
			return dao.getOnlyBatchRunner(batchName,conn); 
		}catch (Exception ce){ 
			throw new EJBException(ce);
		}  
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}  
  
	/**
	 * Set onlybatchrunner for batch
	 * @param batchName
	 * @param userId
	 * @exception ApplicationException
	 */
	public void setOnlyBatchRunner(String batchName, String userId) throws ApplicationException {
		
		// Records the user as batch runner through the DAO on ArendeDB.
		ConnectionFactory connFty = null;
		Connection conn = null; 
		ElviraDAO dao = null;
			 
			try { 
			 
				connFty = ConnectionFactory.getFactory();
			 
				conn = connFty.getConnection("ArendeDB");
			 
				dao = SimpleContainer.getObject(ElviraDAO.class); 
				
				dao.setOnlyBatchRunner(batchName, userId, conn);
			
			} catch (Exception ce) {
				
				throw new EJBException(ce);
			}
			
			finally {
				try{if (conn != null){conn.close();}}catch(Exception e){}
			}
	}
	
	/**
	 * Set onlybatchrunner for batch with an info text
	 * @param batchName
	 * @param infoText
	 * @param userId
	 * @exception ApplicationException
	 */
	public void setOnlyBatchRunner(String batchName, String infoText, String userId) throws ApplicationException {
		
		// This overload calls setOnlyBatchRunnerWithText and behaves exactly like the method of
		// that name.
		ConnectionFactory connFty = null;
		Connection conn = null; 
		ElviraDAO dao = null;
			 
			try { 
			 
				connFty = ConnectionFactory.getFactory();
			 
				conn = connFty.getConnection("ArendeDB");
			 
				dao = SimpleContainer.getObject(ElviraDAO.class); 
				
				dao.setOnlyBatchRunnerWithText(batchName, infoText, userId, conn);
			
			} catch (Exception ce) {
				
				throw new EJBException(ce);
			}
			
			finally {
				try{if (conn != null){conn.close();}}catch(Exception e){}
			}
	}
	
	/**
	 * Set onlybatchrunner for batch with an info text
	 * @param batchName
	 * @param infoText
	 * @param userId
	 * @exception ApplicationException
	 */
	public void setOnlyBatchRunnerWithText(String batchName, String infoText, String userId) throws ApplicationException {
		
		// Stores the batch runner together with an info text.
		ConnectionFactory connFty = null;
		Connection conn = null; 
		ElviraDAO dao = null;
			 
			try { 
			 
				connFty = ConnectionFactory.getFactory();
			 
				conn = connFty.getConnection("ArendeDB");
			 
				dao = SimpleContainer.getObject(ElviraDAO.class); 
				
				dao.setOnlyBatchRunnerWithText(batchName, infoText, userId, conn);
			
			} catch (Exception ce) {
				
				throw new EJBException(ce);
			}
			
			finally {
				try{if (conn != null){conn.close();}}catch(Exception e){}
			}
	}
	
	
	/**
	 * Mark the batch runner for batch as done
	 * @param batchName
	 * @param userId
	 * @exception ApplicationException
	 */
	public void setDoneBatchRunner(String batchName, String userId) throws ApplicationException {
		
		// Marks the batch runner as done through the DAO on ArendeDB.
		ConnectionFactory connFty = null;
		Connection conn = null; 
		ElviraDAO dao = null;
			 
			try { 
			 
				connFty = ConnectionFactory.getFactory();
			 
				conn = connFty.getConnection("ArendeDB");
			 
				dao = SimpleContainer.getObject(ElviraDAO.class); 
				
				dao.setDoneBatchRunner(batchName, userId, conn);
			
			} catch (Exception ce) {
				
				throw new EJBException(ce);
			}
			
			finally {
				try{if (conn != null){conn.close();}}catch(Exception e){}
			}
	}

	
	
	/** 
	 * Returns a boolean if earlier move case exist
	 * 
	 * @param InstallationId
	 * @param Network
	 * @param StartDate
	 * @return boolean
	 */
	public boolean earlierMoveCaseExist(String InstallationId, String Network,String StartDate){ 
		// The DAO answers from ArendeDB whether an earlier move case exists.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		
		try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = SimpleContainer.getObject(ElviraDAO.class);  
			return dao.earlierMoveCaseExist(InstallationId, Network,StartDate,conn);
		   

		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}
	
	/** 
	 * Check if any levbytecases exists for case
	 * 
	 * @param cbd
	 * @return CaseBeanData
	 */
	public CaseBeanData getLevBytesExist(CaseBeanData cbd){ 
		// Used by createSupplyChangeCase and createSupplyChangeCaseZ21 to find an existing
		// supply-change case; callers use the returned object.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		
		try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = SimpleContainer.getObject(ElviraDAO.class);  
			return dao.getLevBytesExist(cbd,conn);
		   

		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}

      /**
       * Builds a Z09 bean for every installation the DAO lists for the old supplier and
       * balance-responsible actors at dateFrom in the network. The DAO's beans themselves are
       * completed and appended: net owner and receiver fixed, sender the old supplier, supplier
       * the new one unless empty, balance-responsible the new one, and dateFrom as both end and
       * valid date.
       */
      public Z0Bean loadChangeBalanceBatchLogic(String network, String dateFrom, String changeReason, String oldLevActor, String oldBalActor, String newLevActor, String newBalActor,Z0Bean z0BeanData) {

        Vector newVec = new Vector();
        ElviraCustomerBean data = new ElviraCustomerBean();

        try{
            newVec = getActorInstallations(network, dateFrom, oldLevActor, oldBalActor); //Load installations for actor

            for(int i = 0; i < newVec.size(); i++)
            {
                try{
                  Z09Bean Z0BeanTmp = null;
                  Z0BeanTmp = new Z09Bean();
                  Z0BeanTmp = (Z09Bean) newVec.elementAt(i);

                  data.setInstallationId(Z0BeanTmp.getExtID());
                  data.setNetwork(Z0BeanTmp.getNetwork());
                  data = loadCustomer(data);

                  Z0BeanTmp.setNetOwnerID("14900");
                  Z0BeanTmp.setRecieverID("14900");
                  Z0BeanTmp.setSenderID(oldLevActor);


                  // An empty newLevActor keeps the old supplier.
                  if(!newLevActor.equals("")){
                   Z0BeanTmp.setElSuppID(newLevActor);
                  } else {
                    Z0BeanTmp.setElSuppID(oldLevActor);
                  }
                  Z0BeanTmp.setBalResponsID(newBalActor);

                  Z0BeanTmp.setExtID(data.getInstallationId());
                  Z0BeanTmp.setNetwork(data.getNetwork());
                  Z0BeanTmp.setAnlAdress(data.getAnlAdress());
                  Z0BeanTmp.setAnlPostNr(data.getAnlPostNr());
                  Z0BeanTmp.setAnlOrt(data.getAnlOrt());
                  Z0BeanTmp.setAnlCountryCode("");
                  Z0BeanTmp.setContractEnd(dateFrom);
                  Z0BeanTmp.setValidDate(dateFrom);
                  Z0BeanTmp.setIssueRef(data.getInstallationId());
                  Z0BeanTmp.setChangeReason(changeReason);
                  Z0BeanTmp.setReadMethod(data.getReadMethod());
                  Z0BeanTmp.setCountMethod(data.getCalcMethod());
                  Z0BeanTmp.setCustNr(data.getCustNr());
                  Z0BeanTmp.setCustType("");
                  Z0BeanTmp.setCustName(data.getFirstName() + " " + data.getLastName());
                  Z0BeanTmp.setCustAdress(data.getAdress());
                  Z0BeanTmp.setCustPostNr(data.getPostNr());
                  Z0BeanTmp.setCustOrt(data.getOrt());
                  Z0BeanTmp.setCustCountryCode("");
                  Z0BeanTmp.setCustPhone(data.getTelefon());
                  Z0BeanTmp.setCustFax("");
                  Z0BeanTmp.setCustEmail("");
                  Z0BeanTmp.setMessageText("Automatgenererad");
                  Z0BeanTmp.setSign("Elvira");
                  Z0BeanTmp.setYearCons1(data.getYearCons1());

                  z0BeanData.setBeanVectorElement(Z0BeanTmp);
                }catch(Exception ce){
                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",
                    true, "[" + KSSUtil.getDateTimeAsString() + "] exception i loadChangeBalanceBatchLogic loop");
                }

            }
        }catch(Exception ce){
            throw new EJBException(ce);
        }

        return z0BeanData;
      }

    /**
     * Lists the installations of the given actors at the start date over InstallationDB.
     */
    public Vector getActorInstallations(String network, String startDate, String actLevActor, String actBalActor){
          ConnectionFactory connFty = null;
          Connection conn = null;
          ElviraDAO dao = null;

          try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);
            return dao.getActorInstallations(network, startDate, actLevActor, actBalActor, conn);

          }
          catch (Exception ce) {
            throw new EJBException(ce);
          }
          finally {
            try {
              if (conn!=null) conn.close();
            }
            catch (Exception e) {}
          }
        }

    /**
     * The DAO decides over InstallationDB whether the actor may end at eDate.
     */
    public boolean checkIfActorIsOkToEnd(String extID, String network, String eDate){
          ConnectionFactory connFty = null;
          Connection conn = null;
          ElviraDAO dao = null;

          try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            return dao.checkIfActorIsOkToEnd(extID, network, eDate, conn);

          }
          catch (Exception ce) {
            throw new EJBException(ce);
          }
          finally {
            try {
              if (conn!=null) conn.close();
            }
            catch (Exception e) {}
          }
    }

  /**
   * Lifecycle callbacks do nothing: every method opens and closes its own connections, so nothing
   * is held between calls.
   */
  public void ejbActivate() throws EJBException, RemoteException {
  }

  public void ejbPassivate() throws EJBException, RemoteException {
  }

  public void ejbRemove() throws EJBException, RemoteException {
  }

  /**
   * Stores the container's context in objCtxt; every setRollbackOnly call in this class goes
   * through it, so the container must call this first.
   */
  public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
    objCtxt = sessionContext;
  }

  /**
   * Returns the case type the DAO finds for an installation; type and reason are quoted SQL lists
   * such as 4','7','13, and validBefore is passed on as given.
   */
  public String getCaseType(String extID, String network, String type, String reason, String date, String validBefore){
       ConnectionFactory connFty = null;
       Connection conn = null;
       ElviraDAO dao = null;

       try {
         connFty = ConnectionFactory.getFactory();
         conn = connFty.getConnection("ArendeDB");
         dao = SimpleContainer.getObject(ElviraDAO.class);

         return dao.getCaseType(extID, network, type, reason, date, validBefore, conn);

       }
       catch (Exception ce) {
         throw new EJBException(ce);
       }
       finally {
         try {
           if (conn!=null) conn.close();
         }
         catch (Exception e) {}
       }
    }

   /**
    * Same query as getCaseType, returning the whole case instead of its type.
    */
   public CaseBeanData getCaseTypeReturnCase(String extID, String network, String type, String reason, String date, String validBefore){
       ConnectionFactory connFty = null;
       Connection conn = null;
       ElviraDAO dao = null;

       try {
         connFty = ConnectionFactory.getFactory();
         conn = connFty.getConnection("ArendeDB");
         dao = SimpleContainer.getObject(ElviraDAO.class);

         return dao.getCaseTypeReturnCase(extID, network, type, reason, date, validBefore, conn);

       }
       catch (Exception ce) {
         throw new EJBException(ce);
       }
       finally {
         try {
           if (conn!=null) conn.close();
         }
         catch (Exception e) {}
       }
    }

    public void setCaseTimeStamp(String extID, String network, String date, String user, String caseID, String tSID, String text) throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {
            // The case service is looked up and discarded before the DAO runs.
            getCaseService(); //get EJB

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            // The case is identified by installation, network and date, with the user name and an
            // empty case info.
            CaseBeanData cbd = new CaseBeanData();
            cbd.setIInstallationId(extID);
            cbd.setINetwork(network);
            cbd.setCaseDate(date);
            cbd.setUserName(user);
            cbd.setCaseInfo("");


            dao.setCaseTimeStamp(cbd, caseID, tSID, text, conn);
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
        finally {
          try {
            if (conn!=null) conn.close();
          }
          catch (Exception e) {}
        }

    }

     /**
      * Maps a message change reason to a case reason id: Z21 to 23, Z22 to 24, Z23 to 25, Z24 to
      * 26, Z26 to 27 and Z27 to 28. Null or any other code, Z25 included, gives an empty string.
      * createUpdateLevBytesCaseType holds the same table.
      */
     public String changeReasonToCaseReasonID(String changeReason) {
        String caseReasonId = "";

        try{

              try{
                if(changeReason != null && changeReason.equals("Z21")){caseReasonId = "23";}
                else if(changeReason != null && changeReason.equals("Z22")){caseReasonId = "24";}
                else if(changeReason != null && changeReason.equals("Z23")){caseReasonId = "25";}
                else if(changeReason != null && changeReason.equals("Z24")){caseReasonId = "26";}
                else if(changeReason != null && changeReason.equals("Z26")){caseReasonId = "27";}
                else if(changeReason != null && changeReason.equals("Z27")){caseReasonId = "28";}
              }
             //Snappar växelhandel och om det är tomt
              catch(Exception ce){
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",
                           true, "[" + KSSUtil.getDateTimeAsString() + "] Exception:");
              }

         return caseReasonId;
        } catch (Throwable e) {
          throw e;
        }

      }

    /**
     * Builds a minimal Z03 bean per case found for the date: installation, network, case date as
     * contract start and the case id as reference message id.
     */
    public Z0Bean getLevBytesCaseTypesForChanges(Z0Bean z0BeanData, String date) {
        Vector newVec = new Vector();
        ElviraCustomerBean data = new ElviraCustomerBean();

        try{
            newVec = getLevBytesCaseTypesForChangesCases(date);

            for(int i = 0; i < newVec.size(); i++)
            {
                  try{
                   CaseBeanData cbd = new CaseBeanData();
                   cbd = (CaseBeanData)newVec.elementAt(i);

                   Z03Bean Z0BeanTmp = null;
                   Z0BeanTmp = new Z03Bean();
                   try{
                     Z0BeanTmp.setExtID(cbd.getIInstallationId());
                     Z0BeanTmp.setNetwork(cbd.getINetwork());
                     Z0BeanTmp.setContractStart(cbd.getCaseDate());
                     Z0BeanTmp.setRefMessageID(cbd.getCaseId());

                     z0BeanData.setBeanVectorElement(Z0BeanTmp);
                   }
                   catch(Exception ce){
                           z0BeanData.setBeanVectorElement(Z0BeanTmp);
                   }

                }
                catch(Exception ce){
                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",
                    true, "[" + KSSUtil.getDateTimeAsString() + "] exception i getLevBytesCaseTypesForChanges loop"+((CaseBeanData)newVec.elementAt(i)).getCaseId());
                }
           }
        }catch(Exception ce){
           throw new EJBException(ce);
        }


     return z0BeanData;
    }


     public Vector getLevBytesCaseTypesForChangesCases(String date){
          ConnectionFactory connFty = null;
          Connection conn = null;
          ElviraDAO dao = null;

          try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            // Lists the cases for the date over ArendeDB.
            return dao.getLevBytesCaseTypesForChangesCases(date, conn);

          }
          catch (Exception ce) {
            throw new EJBException(ce);
          }
          finally {
            try {
              if (conn!=null) conn.close();
            }
            catch (Exception e) {}
          }
        }

    public void updateLevBytesCaseType(String caseID, String reason) throws ApplicationException {

       CaseBeanData cbd = new CaseBeanData();

       try {
         cbd.setCaseId(caseID);

         // Delegates to createUpdateLevBytesCaseType and turns its EJBException into an
         // ApplicationException after marking the transaction rollback-only.
         createUpdateLevBytesCaseType(caseID, reason);

       } catch (EJBException ejbe) {
         objCtxt.setRollbackOnly();
         ApplicationException appe = ExceptionParser.parse(ejbe);
         throw appe;
       } catch (ApplicationException ae) {
         objCtxt.setRollbackOnly();
         throw ae;
       } catch (Exception ce) {
         objCtxt.setRollbackOnly();
         throw new EJBException(ce);
       }
    }

    /**
     * Sets the case reason of a case from a change reason using the same table as
     * changeReasonToCaseReasonID; any other code stores an empty reason. The reason must not be
     * null here, since equals is called on it directly.
     */
    public void createUpdateLevBytesCaseType(String caseID, String reason) throws ApplicationException {
       ConnectionFactory connFty = null;
       Connection conn = null;
       ElviraDAO dao = null;

       try {
         getCaseService(); //get EJB

         connFty = ConnectionFactory.getFactory();
         conn = connFty.getConnection("ArendeDB");
         dao = SimpleContainer.getObject(ElviraDAO.class);

         CaseBeanData cbd = new CaseBeanData();
         cbd.setCaseId(caseID);
         if(reason.equals("Z21")){cbd.setCaseReasonId("23");}
         else if(reason.equals("Z22")){cbd.setCaseReasonId("24");}
         else if(reason.equals("Z23")){cbd.setCaseReasonId("25");}
         else if(reason.equals("Z24")){cbd.setCaseReasonId("26");}
         else if(reason.equals("Z26")){cbd.setCaseReasonId("27");}
         else if(reason.equals("Z27")){cbd.setCaseReasonId("28");}
         else {cbd.setCaseReasonId("");}


         dao.createUpdateLevBytesCaseType(cbd, conn);
       }
       catch (Exception ce) {
         throw new EJBException(ce);
       }
       finally {
         try {
           if (conn!=null) conn.close();
         }
         catch (Exception e) {}
       }
    }

    public String getActiveCase(String extID, String network, String type, String date, String validBefore){
       ConnectionFactory connFty = null;
       Connection conn = null;
       ElviraDAO dao = null;

       try {
         connFty = ConnectionFactory.getFactory();
         conn = connFty.getConnection("ArendeDB");
         dao = SimpleContainer.getObject(ElviraDAO.class);

         // Returns the DAO's active case for installation, network, type and date.
         return dao.getActiveCase(extID, network, type, date, validBefore, conn);

       }
       catch (Exception ce) {
         throw new EJBException(ce);
       }
       finally {
         try {
           if (conn!=null) conn.close();
         }
         catch (Exception e) {}
       }
    }

    public String getFutureCase(String extID, String network, String type, String reason){
       ConnectionFactory connFty = null;
       Connection conn = null;
       ElviraDAO dao = null;

       try {
         connFty = ConnectionFactory.getFactory();
         conn = connFty.getConnection("ArendeDB");
         dao = SimpleContainer.getObject(ElviraDAO.class);

         // Returns the DAO's future case for installation, network, type and reason.
         return dao.getFutureCase(extID, network, type, reason, conn);

       }
       catch (Exception ce) {
         throw new EJBException(ce);
       }
       finally {
         try {
           if (conn!=null) conn.close();
         }
         catch (Exception e) {}
       }
    }


    /**
     * Builds a Z06 bean with change reason E64 per Z06F case: installation and meter data from
     * loadCustomer, suppliers at the case date, null values sent as empty strings.
     */
    public Z0Bean loadZ06FBatchLogic(Z0Bean z0BeanData) {
        Vector newVec = new Vector();
        ElviraCustomerBean data = new ElviraCustomerBean();

        try{
            newVec = getZ06FCases();

            for(int i = 0; i < newVec.size(); i++)
            {
                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",
                    true, "[" + KSSUtil.getDateTimeAsString() + "] loadZ06FBatchLogic Nr:["+i+" of "+newVec.size()+"]");

                  try{

                  //Kollar om anläggningen går att ladda och lägger sedan ihop alla beans som behövs
                  CaseBeanData cbd = new CaseBeanData();

                  cbd = (CaseBeanData)newVec.elementAt(i);

                  data.setInstallationId(cbd.getIInstallationId());
                  data.setNetwork(cbd.getINetwork());

                  data = loadCustomer(data);
                  // The case date replaces the status date loadCustomer wrote into the start date.
                  data.setStartDate(cbd.getCaseDate());
                  data = loadRecentSuppliers(data);

                  if(data.getElSuppID().equals("")){data = loadActiveSuppliers(data); }

                   Z06Bean Z0BeanTmp = null;
                   Z0BeanTmp = new Z06Bean();
                  try{

                  Z0BeanTmp.setSenderID(data.getNetOwnerID()==null?"":data.getNetOwnerID());
                  Z0BeanTmp.setNetOwnerID(data.getNetOwnerID()==null?"":data.getNetOwnerID());
                  Z0BeanTmp.setRecieverID(data.getElSuppID()==null?"":data.getElSuppID());
                  Z0BeanTmp.setElSuppID(data.getElSuppID()==null?"":data.getElSuppID());
                  Z0BeanTmp.setExtID(data.getInstallationId()==null?"":data.getInstallationId());
                  Z0BeanTmp.setNetwork(data.getNetwork()==null?"":data.getNetwork());
                  Z0BeanTmp.setIssueRef(data.getInstallationId()==null?"":data.getInstallationId());
                  Z0BeanTmp.setAnlAdress(data.getAnlAdress()==null?"":data.getAnlAdress());
                  Z0BeanTmp.setAnlPostNr(data.getAnlPostNr()==null?"":data.getAnlPostNr());
                  Z0BeanTmp.setAnlOrt(data.getAnlOrt()==null?"":data.getAnlOrt());
                  Z0BeanTmp.setAnlCountryCode("");
                  Z0BeanTmp.setValidDate(cbd.getCaseDate()==null?"":cbd.getCaseDate());
                  Z0BeanTmp.setReadMethod(data.getReadMethod()==null?"":data.getReadMethod());
                  Z0BeanTmp.setCountMethod(data.getCalcMethod()==null?"":data.getCalcMethod());
                  Z0BeanTmp.setCustNr(data.getCustNr()==null?"":data.getCustNr());
                  Z0BeanTmp.setCustType("");
                  Z0BeanTmp.setCustName(data.getFirstName() + " " + data.getLastName());
                  Z0BeanTmp.setCustAdress(data.getAdress()==null?"":data.getAdress());
                  Z0BeanTmp.setCustPostNr(data.getPostNr()==null?"":data.getPostNr());
                  Z0BeanTmp.setCustOrt(data.getOrt()==null?"":data.getOrt());
                  Z0BeanTmp.setCustCountryCode("");
                  Z0BeanTmp.setCustPhone(data.getTelefon()==null?"":data.getTelefon());
                  Z0BeanTmp.setCustFax("");
                  Z0BeanTmp.setCustEmail("");
                  Z0BeanTmp.setBalResponsID(data.getBalResponsID()==null?"":data.getBalResponsID());
                  Z0BeanTmp.setMessageText("Z06F Batch " + cbd.getCaseTypeName());
                  Z0BeanTmp.setSign("Elvira");
                  Z0BeanTmp.setNewMeterNr1(data.getMeterNr1()==null?"":data.getMeterNr1());
                  Z0BeanTmp.setSerieID1(data.getSerieID1()==null?"":data.getSerieID1());
                  Z0BeanTmp.setConstant1(data.getMeterConst1()==null?"":data.getMeterConst1());
                  Z0BeanTmp.setConstant2(data.getMeterConst2()==null?"":data.getMeterConst2());
                  Z0BeanTmp.setNumber1(data.getMeterCapac1()==null?"":data.getMeterCapac1());
                  Z0BeanTmp.setNumber2(data.getMeterCapac2()==null?"":data.getMeterCapac2());
                  Z0BeanTmp.setCountType1(data.getCountType1()==null?"":data.getCountType1());
                  Z0BeanTmp.setCountType2(data.getCountType2()==null?"":data.getCountType2());
                  Z0BeanTmp.setYearCons1(data.getYearCons1()==null?"":data.getYearCons1());
                  Z0BeanTmp.setYearCons2(data.getYearCons2()==null?"":data.getYearCons2());
                  Z0BeanTmp.setChangeReason("E64");

                   z0BeanData.setBeanVectorElement(Z0BeanTmp);

                   }catch(Exception ce){
                   z0BeanData.setBeanVectorElement(Z0BeanTmp);
                   }
                }catch(Exception ce){
                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",
                    true, "[" + KSSUtil.getDateTimeAsString() + "] exception i loadZ06FBatchLogic loop ");
                }
            }
        }catch(Exception ce){
           throw new EJBException(ce);
        }


     return z0BeanData;
    }

    /**
     * Collects the annual consumption changes valid at the given date and adds a Z06G batch entry
     * for each of them to the given bean.
	 *
     * @param z0BeanData bean holding the valid date and receiving the batch entries
     * @return the same Z0Bean with the batch entries added.
     */
    public Z0Bean loadZ06GBatchLogic(Z0Bean z0BeanData) {
        Vector newVec = new Vector();
        ElviraCustomerBean data = new ElviraCustomerBean();
        ElviraDAO dao = null;
        try {
            dao = SimpleContainer.getObject(ElviraDAO.class);

            // The DAO returns the changes for the bean's valid date; no connection is opened in
            // this method.
            newVec = dao.getAnnualConsChanges(z0BeanData.getValidDate());
            for (int i = 0; i < newVec.size(); i++) {
                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] loadZ06GBatchLogic Nr:[" + i + " of " + newVec.size() + "]");
                try {
                    CaseBeanData cbd = new CaseBeanData();
                    cbd = (CaseBeanData) newVec.elementAt(i);
                    data.setInstallationId(cbd.getIInstallationId());
                    data.setNetwork(cbd.getINetwork());
                    data.setStartDate(cbd.getCaseDate());
                    data = loadCustomer(data);
                    data = loadRecentSuppliers(data);
                    if (data.getElSuppID().equals("")) {
                        data = loadActiveSuppliers(data);
                    }
                    data = loadActiveSuppliers(data);
                    Z06Bean Z0BeanTmp = null;
                    Z0BeanTmp = new Z06Bean();
                    try {
                        Z0BeanTmp.setSenderID((data.getNetOwnerID() != null ? data.getNetOwnerID() : ""));
                        Z0BeanTmp.setNetOwnerID( (data.getNetOwnerID() != null ? data.getNetOwnerID() : ""));
                        Z0BeanTmp.setRecieverID( (data.getElSuppID() != null ? data.getElSuppID() : ""));
                        Z0BeanTmp.setElSuppID((data.getElSuppID() != null ? data.getElSuppID() : ""));
                        Z0BeanTmp.setExtID( (data.getInstallationId() != null ? data.getInstallationId() : ""));
                        Z0BeanTmp.setNetwork( (data.getNetwork() != null ? data.getNetwork() : ""));
                        Z0BeanTmp.setIssueRef( (data.getInstallationId() != null ? data.getInstallationId() : ""));
                        Z0BeanTmp.setAnlAdress( (data.getAnlAdress() != null ? data.getAnlAdress() : ""));
                        Z0BeanTmp.setAnlPostNr( (data.getAnlPostNr() != null ? data.getAnlPostNr() : ""));
                        Z0BeanTmp.setAnlOrt( (data.getAnlOrt() != null ? data.getAnlOrt() : ""));
                        Z0BeanTmp.setAnlCountryCode("");
                        Z0BeanTmp.setValidDate( (cbd.getCaseDate() != null ? cbd.getCaseDate():""));
                        Z0BeanTmp.setReadMethod( (data.getReadMethod() != null ? data.getReadMethod():""));
                        Z0BeanTmp.setCountMethod( (data.getCalcMethod() != null ? data.getCalcMethod():""));
                        Z0BeanTmp.setCustNr( (data.getCustNr() != null ? data.getCustNr():""));
                        Z0BeanTmp.setCustType("");
                        Z0BeanTmp.setCustName((data.getFirstName()+" "+data.getLastName()));
                        Z0BeanTmp.setCustAdress( (data.getAdress() != null ? data.getAdress():""));
                        Z0BeanTmp.setCustPostNr( (data.getPostNr() != null ? data.getPostNr():""));
                        Z0BeanTmp.setCustOrt( (data.getOrt() != null ? data.getOrt():""));
                        Z0BeanTmp.setCustCountryCode("");
                        Z0BeanTmp.setCustPhone( (data.getTelefon() != null ? data.getTelefon():""));
                        Z0BeanTmp.setCustFax("");
                        Z0BeanTmp.setCustEmail("");
                        Z0BeanTmp.setBalResponsID( (data.getBalResponsID() != null ? data.getBalResponsID():""));
                        Z0BeanTmp.setMessageText("Z06G Batch "+ cbd.getCaseTypeName());
                        Z0BeanTmp.setSign("Elvira");
                        Z0BeanTmp.setNewMeterNr1( (data.getMeterNr1() != null ? data.getMeterNr1():""));
                        Z0BeanTmp.setSerieID1( (data.getSerieID1() != null ? data.getSerieID1():""));
                        Z0BeanTmp.setConstant1((data.getMeterConst1() != null ? data.getMeterConst1():""));
                        Z0BeanTmp.setConstant2( (data.getMeterConst2() != null ? data.getMeterConst2():""));
                        Z0BeanTmp.setNumber1( (data.getMeterCapac1() != null ? data.getMeterCapac1():""));
                        Z0BeanTmp.setNumber2( (data.getMeterCapac2() != null ? data.getMeterCapac2():""));
                        Z0BeanTmp.setCountType1((data.getCountType1() != null ? data.getCountType1():""));
                        Z0BeanTmp.setNewCountType2( (data.getCountType2() != null ? data.getCountType2():""));
                        Z0BeanTmp.setYearCons1( (data.getYearCons1() != null ? data.getYearCons1():""));
                        Z0BeanTmp.setYearCons2( (data.getYearCons2() != null ? data.getYearCons2():""));
                        Z0BeanTmp.setChangeReason("E32");
                        // Z06G beans additionally carry the installation status from loadCustomer.
                        Z0BeanTmp.setAnlStatus(data.getAnlStatus());
                        z0BeanData.setBeanVectorElement(Z0BeanTmp);
                    } catch (Exception ce) {
                    	z0BeanData.setBeanVectorElement(Z0BeanTmp);
                    }
                } catch (Exception ce) {
                    BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] exception i loadZ06GBatchLogic loop ");
                }
            }
            return z0BeanData;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Returns the Z06F cases.
     *
     * @return Vector containing CaseBeanData objects
     */
    public Vector getZ06FCases() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            // Lists the Z06F cases over ArendeDB.
            return dao.getZ06FCases(conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            }catch(Exception e) {
            }
        }
    }

    /**
     * Checks whether a Z06F case already exists for the given case data.
     *
     * @param cbd the case data to check
     * @return boolean as returned by the DAO.
     */
    public boolean checkForZ06FCases(CaseBeanData cbd) {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            // The DAO decides over ArendeDB whether a Z06F case exists for the case data.
            return dao.checkForZ06FCases(cbd, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            }catch(Exception e) {
            }
        }
    }

    /**
     * Destroys the active case matching the given installation, network, case date and case type.
     */
	public void deleteCase(String installationId, String network, String startDate, String statusId, String caseTypeId) throws ApplicationException {
		try {
			try {
				CaseServiceLocal caseService = getCaseService();
				CaseBeanData cbd = new CaseBeanData();
				cbd.setIInstallationId(installationId);
				cbd.setINetwork(network);
				cbd.setCaseDate(startDate);
				cbd.setStatusId(statusId);
				cbd.setCaseTypeId(caseTypeId);
				// The active case is found by installation, network, case date, status and case
				// type; any failure is logged with the ids and rethrown as EJBException, without a
				// rollback mark of its own.
				cbd = caseService.getActiveCaseByInstallationAndCasetypeAndCaseDate(cbd);
				// Remove the case
				cbd = caseService.destroyCase(cbd);
				return;
			} catch (Exception ce) {
				BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] Exception destroyCase:" + installationId + ":" + network+":"+ startDate);
                throw new EJBException(ce);
			}
		} catch (Throwable e) {
			throw e;
		}
	}


    /**
     * Goes through the Z02 cases in the contract interval of the given bean, creates a work order
     * for every installation with measure method Z02 and adds a status entry per installation.
     *
     * @param z0BeanData bean holding the interval and receiving the status entries
     * @return the same Z0Bean with the status entries added.
     */
    public Z0Bean z02SthlmBatch(Z0Bean z0BeanData) {
        Vector newVec = new Vector();
        ConnectionFactory connFty = null;
        InstallationLocal iLocal = null;
        CaseBeanData cbd = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            connFty = ConnectionFactory.getFactory();
            InstallationLocalHome iHome = (InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] ElviraServiceBean.loadZ02SthlmBatchLogic : "+z0BeanData.getContractStart());

            newVec = getZ02SthmlCases(z0BeanData.getContractStart(), z0BeanData.getContractEnd());
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] ElviraServiceBean.z02SthlmBatch "+newVec.size());

            for (int i = 0; i < newVec.size(); i++) {
            	// Lookup the Installation and create the workorder before it is batched
                cbd = (CaseBeanData)newVec.elementAt(i);
                // The installation lookup sits outside the per-case guards, so one missing
                // installation ends the whole batch with EJBException; a failing work order only
                // skips that case.
                iLocal = iHome.findByPrimaryKey(new InstallationPK(cbd.getIInstallationId(), cbd.getINetwork()));
                try {
                    Z0Bean Z0BeanTmp = null;
                    Z0BeanTmp = new Z0Bean();
                    // Only installations with measure method Z02 get a work order
                    if (iLocal.getIMeasureMethod().equals("Z02")) {
                    	createWorkOrder(cbd);
                    }
                    try {

                        Z0BeanTmp.setExtID(iLocal.getIInstallationId());
                        Z0BeanTmp.setNetwork(iLocal.getINetwork());
                        // The entry's status holds the measure method itself, with one status text
                        // for Z02 and another for everything else.
                        Z0BeanTmp.setStatus(iLocal.getIMeasureMethod());
                        if (iLocal.getIMeasureMethod().equals("Z02")) {
                            Z0BeanTmp.setStatusText("TIMMÄTT, satt till avslutad");
                        } else {
                            Z0BeanTmp.setStatusText("Schablon, inget gjort.");
                        }
                        z0BeanData.setBeanVectorElement(Z0BeanTmp);

                    } catch (Exception ce) {
                    	z0BeanData.setBeanVectorElement(Z0BeanTmp);
                    }
                } catch (Exception ce) {
                    BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] exception i loadLevByteMsconsBatchLogic loop ");
                }
            }
            return z0BeanData;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Prepares a case for a work order: reloads it, sets the performer unit for its district and
     * case type, saves it, loads its time stamps and hands both to createOrUpdateWorkOrder. Any
     * failure leaves as EJBException.
     */
    public void createWorkOrder(CaseBeanData cbd) throws ApplicationException {
    	try {
    		CaseServiceLocal serviceBean = getCaseService();
    		// Lookup the case.
    		cbd = serviceBean.getCase(cbd);
    		cbd.setPerformerUnitId(getPerformerUnit(cbd.getDistrictId(),cbd.getCaseTypeId()));
    		cbd = serviceBean.updateOrCreateCase(cbd);

    		if (cbd.getCaseTypeId() != null && cbd.getCaseReasonId() != null) {
                    // For case type 123 with case reason 24 (from change reason Z22) the case date
                    // is moved 15 days back. This happens after the save above, so that save does
                    // not include it; the shifted object is passed on to the performer mail and
                    // sub-case creation.
                    if (cbd.getCaseTypeId().equals("123") && cbd.getCaseReasonId().equals("24")) {
                        cbd.setCaseDate( KSSUtil.rollDateString(cbd.getCaseDate(), -15));
                    }
                }
    		TimeStampBeanData tsbd = new TimeStampBeanData();
    		tsbd.setCaseId(cbd.getCaseId());
    		tsbd.setCaseTypeId(cbd.getCaseTypeId());
    		// getTimeStamp returns the case's time stamps with the map createOrUpdateWorkOrder
    		// reads.
    		tsbd = serviceBean.getTimeStamp(tsbd);


    		createOrUpdateWorkOrder(tsbd,cbd);
    	}
    	catch(Exception ce) {
    		throw new EJBException(ce);
    	}
    }

    /**
     * Creates the work order for a case: time stamp 2 must be set (case types 5 and 182 get it set
     * to today instead), a performer unit must be present, then stamp 101 is set, the performer is
     * mailed, a master sub-case is created and stamp 1 is set on it.
     */
    private void createOrUpdateWorkOrder(TimeStampBeanData tsbd, CaseBeanData cbd) throws ApplicationException {
    	TimeStampVO recTimeVO;
        HashMap timeStampMap = null;
        CasePerformerServiceLocal casePerformerLocal = null;
        CaseBeanData timeCaseData = null;

        try {
        	CaseServiceLocal caseService = getCaseService();
            timeStampMap = tsbd.getTimeStampMap();
            recTimeVO = (TimeStampVO) timeStampMap.get("2");
            // A missing or empty stamp 2 is an error except for case types 5 and 182, where it is
            // filled with today's date under the fixed user.
            if (recTimeVO.getTimeStampDate() == null || recTimeVO.getTimeStampDate().equals("")) {
                if (cbd.getCaseTypeId() == null || (!cbd.getCaseTypeId().equals("5") && !cbd.getCaseTypeId().equals(String.valueOf(182)))) {
                    throw new ParameterException("Du måste ange tidsläget 'Mottaget' för att kunna ange tidsläget 'Skapa arbetsorder'.");
                } else {
                	caseService.setTimeStampValue("2", "Elvira", KSSUtil.getCurrentDateAsString(), tsbd);
                }
            }

            if (cbd.getPerformerUnitId() == null || cbd.getPerformerUnitId().equals("")) {
                throw new ParameterException("Du måste ange 'Utförarenhet' för att kunna skapa arbetsorder.");
            }

            caseService.setTimeStampValue("101", "Elvira", KSSUtil.getCurrentDateAsString(), tsbd);
            casePerformerLocal = getCasePerformerService();
            casePerformerLocal.sendMailToPerformer(cbd);
            // The sub-case returned by the performer service gets its own stamp 1, keyed by its id
            // and type.
            timeCaseData = casePerformerLocal.createMasterSubCase(cbd);

            TimeStampBeanData masterTimeData = new TimeStampBeanData();
            masterTimeData.setCaseTypeId(timeCaseData.getCaseTypeId());
            masterTimeData.setCaseId(timeCaseData.getCaseId());
            caseService.setTimeStampValue("1", "Elvira", KSSUtil.getCurrentDateAsString(), masterTimeData);

        } catch (EJBException ejbe) {
            // EJBExceptions become ApplicationExceptions without a rollback mark here;
            // ConstraintExceptions mark the transaction first; anything else is logged and
            // wrapped.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Creates a new case performer bean per call; lookup and create failures become EJBException.
     */
    private CasePerformerServiceLocal getCasePerformerService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CasePerformerServiceHomeLocal csHome = (CasePerformerServiceHomeLocal) hFact.lookUpLocalHome(CasePerformerServiceHomeLocal.class, "java:comp/env/ejb/CasePerformerServiceBeanLocal");
            CasePerformerServiceLocal serviceBean = csHome.create();

            return serviceBean;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    public String getPerformerUnit(String district, String caseTypeId) {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            // The performer unit id for a district and case type comes from the DAO;
            // createWorkOrder stores it on the case.
            return dao.getPerformerUnit(district, caseTypeId, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            }catch(Exception e) {
            }
        }
    }

    public Vector getZ02SthmlCases(String startIntervall, String endIntervall) {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);
            // Lists the Z02 cases for the interval over ArendeDB.
            return dao.getZ02SthmlCases(startIntervall, endIntervall, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            }catch(Exception e) {
            }
            }
    }


  /**
   * For each supplier-change case in the period with a measure method other than Z02, reports
   * whether a reading existed at the case date, or calculates one of reading type B dated the day
   * before and saves it. Each handled case appends one result bean with OK or ERROR; Z02 cases
   * produce no entry.
   */
  public Z0Bean calculateMeterReadingsSupplChangeCases(Z0Bean z0BeanData) {
    Vector newVec = new Vector();
    ElviraCustomerBean data = new ElviraCustomerBean();
    se.melritix.kss.ejb.service.imports.MeterReadingVO mrvo = null;
    ConnectionFactory connFty = null;
    java.sql.Connection instConn = null;
    se.melritix.kss.ejb.dao.elvira.ElviraDAO dao = null;
    se.melritix.kss.ejb.dao.measurand.MeasurandDAO mdao = null;
    String activeElSupplier = "";
    ImportsManagerHomeLocal importsManagerHome = null;
    ImportsManagerLocal imBean = null;
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      connFty = ConnectionFactory.getFactory();
      instConn = connFty.getConnection("InstallationDB");
      dao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.elvira.ElviraDAO.class);
      mdao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.MeasurandDAO.class);

      BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" +KSSUtil.getDateTimeAsString() + "] ElviraServiceBean.calculateMeterReadingsSupplChangeCases : " + z0BeanData.getContractStart() + " - " + z0BeanData.getRecieveDate() + " : " + z0BeanData.getNetwork());

      newVec = getLevByteMsconsCases(z0BeanData.getContractStart(),z0BeanData.getRecieveDate(),z0BeanData.getNetwork());

      for(int i = 0; i < newVec.size(); i++) {
        try {
        se.melritix.kss.ejb.entity.cases.CaseBeanData cbd = new se.melritix.kss.ejb.entity.cases.CaseBeanData();
        mrvo = new se.melritix.kss.ejb.service.imports.MeterReadingVO();

        cbd = (se.melritix.kss.ejb.entity.cases.CaseBeanData) newVec.elementAt(i);
        data.setInstallationId(cbd.getIInstallationId());
        data.setNetwork(cbd.getINetwork());

        mrvo.setInstallationId(cbd.getIInstallationId());
        mrvo.setNetwork(cbd.getINetwork());
        mrvo.setFromDt(cbd.getCaseDate());

        mrvo = dao.getMeasurandId(mrvo,instConn);
        mrvo.setReadDt(cbd.getCaseDate());
        mrvo = dao.getCompleteMeterReading(mrvo);

        se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO emvo = new se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO();
        emvo.setMeasurandId(mrvo.getMeasurandId());
        emvo = mdao.getMeasurand(emvo);
        // Only non-Z02 measurands are handled; Z02 cases are passed over without a result.
        if(!emvo.getMeasureMethod().equals("Z02")) {

        Z0Bean Z0BeanTmp = null;
          Z0BeanTmp = new Z0Bean();

          // An existing reading at the case date is reported as OK and left unchanged.
          if(mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" + KSSUtil.getDateTimeAsString() + "] Avläsning fanns redan, inte beräknad nu för:" + cbd.getIInstallationId() + ":" + cbd.getINetwork() + ":" + cbd.getCaseDate());

            Z0BeanTmp.setExtID(cbd.getIInstallationId());
            Z0BeanTmp.setNetwork(cbd.getINetwork());
            Z0BeanTmp.setValidDate(cbd.getCaseDate());
            Z0BeanTmp.setStatus("OK");
            Z0BeanTmp.setStatusText("Avläsning fanns redan, inte beräknad nu.");
          } else {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" + KSSUtil.getDateTimeAsString() + "] Avläsning saknas, beräkna nu för:" + cbd.getIInstallationId() + ":" + cbd.getINetwork() + ":" + cbd.getCaseDate());

            try {
              importsManagerHome = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");
              imBean = importsManagerHome.create();
              se.melritix.kss.ejb.service.imports.MeterReadingVO meterVO = new se.melritix.kss.ejb.service.imports.MeterReadingVO();

              meterVO.setInstallationId(cbd.getIInstallationId());
              meterVO.setNetwork(cbd.getINetwork());
              meterVO.setMeasurandId(mrvo.getMeasurandId());
              // Example: a case on day D saves a type B reading dated D minus one day, through
              // rollDateString with -1.
              meterVO.setReadDt(KSSUtil.rollDateString(cbd.getCaseDate(),-1));
              meterVO.setIdReadingType("B");
              meterVO.setReadingType("B");
              meterVO.setCreatedBy("Elvira");
              imBean.saveMeterReadingWithoutRollback(meterVO);
              mrvo = dao.getCompleteMeterReading(mrvo);

              Z0BeanTmp.setExtID(cbd.getIInstallationId());
              Z0BeanTmp.setNetwork(cbd.getINetwork());
              Z0BeanTmp.setValidDate(cbd.getCaseDate());
              Z0BeanTmp.setStatus("OK");
              Z0BeanTmp.setStatusText("Beräkningen av levbytet gick bra.");
              // The result carries the saved reading's date and the meter reading held by the
              // value object after the save.
              Z0BeanTmp.setManageDate(meterVO.getReadDt());
              Z0BeanTmp.setMessageText(meterVO.getMeterReading());
            } catch (Exception e) {
              // A failed calculation is logged and reported as ERROR, and the loop goes on.
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" + KSSUtil.getDateTimeAsString() + "] Kunde inte beräkna levbytet för:" + cbd.getIInstallationId() + ":" + cbd.getINetwork() + ":" + cbd.getCaseDate());
              Z0BeanTmp.setExtID(cbd.getIInstallationId());
              Z0BeanTmp.setNetwork(cbd.getINetwork());
              Z0BeanTmp.setValidDate(cbd.getCaseDate());
              Z0BeanTmp.setStatus("ERROR");
              Z0BeanTmp.setStatusText("Beräkningen av levbytet misslyckades!");
            }
          }
          z0BeanData.setBeanVectorElement(Z0BeanTmp);
        }
        } catch (Exception ce) {
          boolean doprint = false;
          if(doprint) {
          BaseLogHandler.error("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",false,ce);
          }
          // Failures outside the calculation, such as the measurand lookup, skip the case without
          // a result bean.
          BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" + KSSUtil.getDateTimeAsString() + "] exception i calculateMeterReadingsSupplChangeCases loop ");
        }
      }
    return z0BeanData;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (instConn != null) instConn.close();
      } catch (Exception e) {}
    }
  }

  /**
   * Same procedure for move cases from getMoveMsconsCases, with move-case status texts; the
   * calculated reading is again dated the day before the case date.
   */
  public Z0Bean calculateMeterReadingsMoveCases(Z0Bean z0BeanData) {
    Vector newVec = new Vector();
    ElviraCustomerBean data = new ElviraCustomerBean();
    se.melritix.kss.ejb.service.imports.MeterReadingVO mrvo = null;
    ConnectionFactory connFty = null;
    java.sql.Connection instConn = null;
    se.melritix.kss.ejb.dao.elvira.ElviraDAO dao = null;
    se.melritix.kss.ejb.dao.measurand.MeasurandDAO mdao = null;
    String activeElSupplier = "";
    ImportsManagerHomeLocal importsManagerHome = null;
    ImportsManagerLocal imBean = null;
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      connFty = ConnectionFactory.getFactory();
      instConn = connFty.getConnection("InstallationDB");
      dao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.elvira.ElviraDAO.class);
      mdao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.MeasurandDAO.class);

      BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" +KSSUtil.getDateTimeAsString() + "] ElviraServiceBean.calculateMeterReadingsMoveCases : " + z0BeanData.getContractStart() + " - " + z0BeanData.getRecieveDate() + " : " + z0BeanData.getNetwork());

      newVec = getMoveMsconsCases(z0BeanData.getContractStart(),z0BeanData.getRecieveDate(),z0BeanData.getNetwork());

      for(int i = 0; i < newVec.size(); i++) {
        try {
        se.melritix.kss.ejb.entity.cases.CaseBeanData cbd = new se.melritix.kss.ejb.entity.cases.CaseBeanData();
        mrvo = new se.melritix.kss.ejb.service.imports.MeterReadingVO();

        cbd = (se.melritix.kss.ejb.entity.cases.CaseBeanData) newVec.elementAt(i);
        data.setInstallationId(cbd.getIInstallationId());
        data.setNetwork(cbd.getINetwork());

        mrvo.setInstallationId(cbd.getIInstallationId());
        mrvo.setNetwork(cbd.getINetwork());
        mrvo.setFromDt(cbd.getCaseDate());

        mrvo = dao.getMeasurandId(mrvo,instConn);
        mrvo.setReadDt(cbd.getCaseDate());
        mrvo = dao.getCompleteMeterReading(mrvo);

        se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO emvo = new se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO();
        emvo.setMeasurandId(mrvo.getMeasurandId());
        emvo = mdao.getMeasurand(emvo);
        if(!emvo.getMeasureMethod().equals("Z02")) {

        Z0Bean Z0BeanTmp = null;
          Z0BeanTmp = new Z0Bean();

          if(mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" + KSSUtil.getDateTimeAsString() + "] Avläsning fanns redan, inte beräknad nu för:" + cbd.getIInstallationId() + ":" + cbd.getINetwork() + ":" + cbd.getCaseDate());

            Z0BeanTmp.setExtID(cbd.getIInstallationId());
            Z0BeanTmp.setNetwork(cbd.getINetwork());
            Z0BeanTmp.setValidDate(cbd.getCaseDate());
            Z0BeanTmp.setStatus("OK");
            Z0BeanTmp.setStatusText("Avläsning fanns redan, inte beräknad nu.");
          } else {
            try {
              importsManagerHome = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");
              imBean = importsManagerHome.create();
              se.melritix.kss.ejb.service.imports.MeterReadingVO meterVO = new se.melritix.kss.ejb.service.imports.MeterReadingVO();

              meterVO.setInstallationId(cbd.getIInstallationId());
              meterVO.setNetwork(cbd.getINetwork());
              meterVO.setMeasurandId(mrvo.getMeasurandId());
              meterVO.setReadDt(KSSUtil.rollDateString(cbd.getCaseDate(),-1));
              meterVO.setIdReadingType("B");
              meterVO.setReadingType("B");
              meterVO.setCreatedBy("Elvira");
              imBean.saveMeterReadingWithoutRollback(meterVO);
              mrvo = dao.getCompleteMeterReading(mrvo);

              Z0BeanTmp.setExtID(cbd.getIInstallationId());
              Z0BeanTmp.setNetwork(cbd.getINetwork());
              Z0BeanTmp.setValidDate(cbd.getCaseDate());
              Z0BeanTmp.setStatus("OK");
              Z0BeanTmp.setStatusText("Beräkningen av flyttärendet gick bra.");
              Z0BeanTmp.setManageDate(meterVO.getReadDt());
              Z0BeanTmp.setMessageText(meterVO.getMeterReading());
            } catch (Exception e) {
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" + KSSUtil.getDateTimeAsString() + "] Kunde inte beräkna flyttärendet för:" + cbd.getIInstallationId() + ":" + cbd.getINetwork() + ":" + cbd.getCaseDate());
              Z0BeanTmp.setExtID(cbd.getIInstallationId());
              Z0BeanTmp.setNetwork(cbd.getINetwork());
              Z0BeanTmp.setValidDate(cbd.getCaseDate());
              Z0BeanTmp.setStatus("ERROR");
              Z0BeanTmp.setStatusText("Beräkningen av flyttärendet misslyckades!");
            }
          }
          // One result per handled case is appended, whether OK or ERROR.
          z0BeanData.setBeanVectorElement(Z0BeanTmp);
        }
        } catch (Exception ce) {
          BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" + KSSUtil.getDateTimeAsString() + "] exception i calculateMeterReadingsMoveCases loop ");
        }
      }
    return z0BeanData;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (instConn != null) instConn.close();
      } catch (Exception e) {}
    }
  }
}
