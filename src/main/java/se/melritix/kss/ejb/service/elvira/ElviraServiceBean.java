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

public class ElviraServiceBean implements SessionBean {

    public SessionContext objCtxt;

    /**
     * Looks up and creates a new local hourly-measurand service on each call.
     */
    private HourlyMeasurandServiceLocal getHourlyMeasurandService() throws HomeFactoryException, CreateException {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        HourlyMeasurandServiceHomeLocal csHome =
                (HourlyMeasurandServiceHomeLocal) hFact.lookUpLocalHome(HourlyMeasurandServiceHomeLocal.class,
                        "java:comp/env/ejb/HourlyMeasurandServiceBeanLocal");
        return csHome.create();
    }


    /**
     * Opens a connection to "InstallationDB" for this call only. It is always closed in finally,
     * and any failure is rethrown as EJBException.
     */
    public Collection getActor(String role_id) {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class);
            return dao.getActor(role_id, conn);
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
     * Same connection handling as getActor: a connection per call, closed in finally.
     */
    public String getActorName(String actor_id, String role_id) {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class);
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
     * Fills the given bean in place and returns that same object. It reads installation, customer,
     * address, meter and consumption data using connections to "InstallationDB" and "ArendeDB".
     * Any failure not caught locally becomes an EJBException.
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

        String annualConsumptionLL = null;
        String annualConsumption = null;

        EquipMeasurandVO emvoLL = new EquipMeasurandVO();
        MeterReadingVO mrvo = new MeterReadingVO();
        EquipMeasurandVO emvo = new EquipMeasurandVO();

        try {
            hFact = EJBHomeFactory.getFactory();
            connFty = ConnectionFactory.getFactory();
            instConn = connFty.getConnection("InstallationDB");
            caseConn = connFty.getConnection("ArendeDB");
            mdao = (MeasurandDAO) SimpleContainer.getObject(MeasurandDAO.class);
            dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class);

            instData = new InstallationBeanData();
            compCusVO = new CompositeCustomerVO();

            // Rejects the request unless it has a network and at least one of installation id or
            // external id; an empty string counts as missing.
            if ((((data.getInstallationId() == null) || (data.getInstallationId().equals(""))) && ((data.getExtID() == null) || (data.getExtID().equals("")))) || ((data.getNetwork() == null) || (data.getNetwork().equals("")))) {
                throw new Exception("Det saknas anläggningsid eller områdesid.");
            }

            instData.setIInstallationId(data.getInstallationId());
            // Fall back to the external id when no installation id was given
            if (instData.getIInstallationId() == null || instData.getIInstallationId().equals(""))
                instData.setIInstallationId(data.getExtID());

            instData.setINetwork(data.getNetwork());
            iHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
            iBean = iHome.create();
            instData = iBean.getInstallation(instData);


            instCustData.setIcInstallationId(instData.getIInstallationId());
            instCustData.setIcNetwork(instData.getINetwork());

            // The date-bound customer search runs only when a customer is requested and a customer
            // date is given; otherwise the current installation customer is read.
            if (data.getGetCustomer() && (data.getCustomerDate() != null && !data.getCustomerDate().equals(""))) {
                instCustData.setIcStartDate(data.getCustomerDate());
                instCustData = iBean.searchElviraInstallationCustomer(instCustData);
                // Only when the date check passes and the found link is "Aktiv" is the customer id
                // replaced by one taken from a case of type "5" on the same installation and
                // network. An empty or null case result keeps the id from the search.
                if (KSSUtil.compareDate(data.getCustomerDate(), instCustData.getIcStartDate())) {
                    if (instCustData.getIcStatus().equals("Aktiv")) {
                        String custId = dao.getCustIdFromCase(instData.getIInstallationId(), instData.getINetwork(), "5", caseConn);
                        if (custId != null && !custId.equals("")) {
                            instCustData.setIcCustomerId(custId);
                        }
                    }
                }
            } else {
                instCustData = iBean.getInstCustomer(instCustData);
            }


            // An empty customer id means no customer is linked, so the address, name and phone
            // lookups are skipped. compCusVO then stays the empty object created above.
            if (instCustData.getIcCustomerId().length() > 0) {
                csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");
                csBean = csHome.create();
                cusData.setCCustomerId(instCustData.getIcCustomerId());
                compCusVO = csBean.getCustomerAddresses(cusData);

                AddressBeanData address = new AddressBeanData();
                address.setACustomerId(compCusVO.getCustomerBeanData().getCCustomerId());
                address.setAAddressType("HA");
                address = csBean.getMainAddress(address);

                CommunicationBeanData communication = new CommunicationBeanData();
                communication = (CommunicationBeanData) compCusVO.getCommunicationTypes().get("HEM");

                // Streets longer than 35 characters are cut to their first 34. A 40-character
                // street becomes 34 characters, while a 35-character street is kept whole.
                if (address.getAStreet() != null && address.getAStreet().length() > 35) {
                    data.setAdress(address.getAStreet().substring(0, 34));
                } else {
                    data.setAdress(address.getAStreet());
                }
                data.setPostNr(address.getAPostCode());
                data.setOrt(address.getAPostAddress());
                data.setCustomerFromDate(instCustData.getIcStartDate() == null ? "" : instCustData.getIcStartDate());
                data.setCustomerEndDate(instCustData.getIcEndDate() == null ? "" : instCustData.getIcEndDate());
                data.setCustomerStatus(instCustData.getIcStatus());

                // The phone is set only when the customer has a "HEM" communication entry.
                if (communication != null) {
                    data.setTelefon(communication.getCoCommunication());
                }
            }
            // emvo is filled from the DAO only when a latest measurand id exists. Otherwise it
            // stays the blank object, and the meter fields below come out as "".
            mrvo = dao.getLatestMeasurandId(instData.getIInstallationId(), instData.getINetwork(), instConn);
            if (mrvo.getMeasurandId() != null && !mrvo.getMeasurandId().equals("")) {
                emvo.setMeasurandId(mrvo.getMeasurandId());
                emvo = mdao.getMeasurand(emvo);
            }

            // Installations with calculation method "Z31" read meter readings and annual
            // consumption per measurand, including the optional LL measurand. All other methods
            // sum over hourly measurands instead.
            if (instData.getICalculationMethod() != null && instData.getICalculationMethod().equals("Z31")) {
                if (mrvo.getMeasurandId() != null && !mrvo.getMeasurandId().equals("")) {

                    emvo.getStartMeterReading().setMeasurandId(emvo.getMeasurandId());
                    // A failed reading lookup is ignored, so the reading fields fall back to ""
                    // below.
                    try {
                        mdao.getLatestMeterReading(emvo.getStartMeterReading());
                    } catch (Exception e) {
                    }

                    // A failed lookup gives an empty annual consumption rather than failing the
                    // whole load.
                    try {
                        annualConsumption = mdao.getLatestAnnualConsumption(emvo.getMeasurandId());
                    } catch (Exception e) {
                        annualConsumption = "";
                    }

                    // The LL values are loaded only when a second measurand id exists. Otherwise
                    // emvoLL stays blank and the second meter fields become "".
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
                annualConsumption = getTotalLatestAnnualConsumption(instData);
            }

            String errorText = null;
            if (compCusVO.getCustomerBeanData() != null) {
                data.setFirstName(compCusVO.getCustomerBeanData().getCFirstName() == null ? "" : compCusVO.getCustomerBeanData().getCFirstName());
                data.setLastName(compCusVO.getCustomerBeanData().getCLastName() == null ? "" : compCusVO.getCustomerBeanData().getCLastName());
                data.setPersonNr(compCusVO.getCustomerBeanData().getCOrgNo() == null ? "" : compCusVO.getCustomerBeanData().getCOrgNo());
                data.setIdnr(compCusVO.getCustomerBeanData().getCCustomerId() == null ? "" : compCusVO.getCustomerBeanData().getCCustomerId());
                data.setCustType(compCusVO.getCustomerBeanData().getCCustomerType());
            } else {
                errorText += " Kunddata saknas";
            }
            if (cusData != null) {
                data.setCustNr(cusData.getCCustomerId() == null ? "" : cusData.getCCustomerId());
            } else {
                errorText += " Kundid sakans";
            }
            if (instData != null) {
                data.setAnlAdress(instData.getIStreet() + " " + instData.getIStreetNo() + " " + instData.getILetter() == null ? "" : instData.getIStreet() + " " + instData.getIStreetNo() + " " + instData.getILetter());
                data.setAnlPostNr(instData.getIPostCode() == null ? "" : instData.getIPostCode());
                data.setAnlOrt(instData.getIPostAddress() == null ? "" : instData.getIPostAddress());
                data.setNetwork(instData.getINetwork() == null ? "" : instData.getINetwork());
                data.setCalcMethod(instData.getICalculationMethod() == null ? "" : instData.getICalculationMethod());
                data.setReadMethod(instData.getIMeasureMethod() == null ? "" : instData.getIMeasureMethod());
                data.setStatus(instData.getIStatus() == null ? "" : instData.getIStatus());
                data.setAnlStatus(instData.getIStatus() == null ? "" : instData.getIStatus());
                data.setAnlStartDate(instData.getIStatusDate() == null ? "" : instData.getIStatusDate());
                data.setStartDate(instData.getIStatusDate() == null ? "" : instData.getIStatusDate());
                data.setInstallationId(instData.getIInstallationId() == null ? "" : instData.getIInstallationId());
            } else {
                errorText += " anläggnings data sakans";
            }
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

            // For read method "Z02", a missing or empty series id is shown as "Saknas". For other
            // methods it is shown as "".
            if (data.getReadMethod() != null && data.getReadMethod().equals("Z02")) {
                data.setSerieID1(emvo.getConvIdIn() == null ? "Saknas" : emvo.getConvIdIn());
                if (data.getSerieID1().equals("")) {
                    data.setSerieID1("Saknas");
                }
            } else {
                data.setSerieID1(emvo.getConvIdIn() == null ? "" : emvo.getConvIdIn());
            }


            return data;
        } catch (Exception ce) {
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
     * Sums the latest annual consumption of every hourly measurand whose utility name starts with
     * "Aktiv". Each value is rounded to 0 decimals by formatDouble before adding, and the total is
     * truncated to an int. For example, 1200 and 350 give "1550". A null list gives "0".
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
                    // matches needs the whole name to fit, so "Aktiv.*" accepts exactly the names
                    // that begin with "Aktiv".
                    if (hmvo.getUtilityName().matches("Aktiv.*")) {
                        annualConsumption += Double.parseDouble(KSSUtil.formatDouble(hourMeasurLocal.getLatestAnnualConsumption(hmvo.getMeasurandId()), 0));
                    }
                }
            }

            return String.valueOf((int) annualConsumption);
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }



    /**
     * Loads customer fields by the customer number already set in data. Each field is set in its
     * own try, so a failure on one leaves only that field as "".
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

            cusData.setCCustomerId(data.getCustNr());
            compCusVO = csBean.getCustomerAddresses(cusData);

            AddressBeanData address = new AddressBeanData();
            // Uses the id returned by the customer service rather than the requested number when
            // looking up the "HA" main address.
            address.setACustomerId(compCusVO.getCustomerBeanData().getCCustomerId());
            address.setAAddressType("HA");
            address = csBean.getMainAddress(address);

            CommunicationBeanData communication = new CommunicationBeanData();
            communication = (CommunicationBeanData) compCusVO.getCommunicationTypes().get("HEM");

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
     * Loads by installation first, then takes the customer number from the case and reloads the
     * customer fields. The case customer's name, address and phone overwrite those found through
     * the installation.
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
            // An unknown case id makes the finder throw, which is rethrown as EJBException.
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
     * Uses only the first installation found for the external id. If none is found, or no id is
     * given, the fields are copied from an empty InstallationBeanData.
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

            if ((data.getExtID() != null) && (!data.getExtID().equals(""))) {
                instData.setIInstallationId(data.getExtID());
                instVec = iBean.getInstallationByInstallationId(instData);
                if (instVec != null && instVec.size() > 0)
                    instData = (InstallationBeanData) instVec.elementAt(0);
            } else {
                instData = new InstallationBeanData();
            }

            data.setExtID(instData.getIInstallationId());
            data.setNetwork(instData.getINetwork());
            data.setInstallationID(instData.getIInstallationId());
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
     * Returns one address bean per installation matching the external id. Without an external id
     * the result is an empty Vector.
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
                for (int i = 0; i < instVec.size(); i++) {
                    eab = new ElviraAddressBean();
                    eab.setExtID(((InstallationBeanData) instVec.elementAt(i)).getIInstallationId());
                    eab.setNetwork(((InstallationBeanData) instVec.elementAt(i)).getINetwork());
                    eab.setInstallationID(((InstallationBeanData) instVec.elementAt(i)).getIInstallationId());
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

}
