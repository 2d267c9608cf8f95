package se.melritix.kss.external.valtech.valtechservice;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.properties.WMSConfig;

import java.io.StringWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstMeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchContactDAO;
import se.melritix.kss.ejb.dao.search.SearchContactDAO;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterPK;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterLocal;
import se.melritix.kss.ejb.entity.fuse.FuseBeanData;
import se.melritix.kss.ejb.entity.fuse.FusePK;
import se.melritix.kss.ejb.entity.fuse.itf.FuseLocal;
import se.melritix.kss.ejb.entity.fuse.itf.FuseLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.product.ProductPK;
import se.melritix.kss.ejb.entity.product.itf.ProductHomeLocal;
import se.melritix.kss.ejb.entity.product.itf.ProductLocal;
import se.melritix.kss.ejb.service.cases.EmailBasisVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Bean implementation class for Enterprise Bean: FocusExtranetService
 */
public class FocusExtranetServiceBean implements javax.ejb.SessionBean {

    /**
     *
     * Retrieves annual consumptions if available (should normally exist two
     * sets, one high load and one low load).
     *
     * @param installationId
     * @param network
     * @return
     */
    public List getAnnualConsumptionBasis(String installationId, String network) throws ApplicationException {
        // Looks up annual consumptions for one installation. Table key "1" becomes the high-load
        // entry (counter description set as HL) and key "2" the low-load entry (set as LL), so the
        // returned list holds 0, 1 or 2 items in that order.
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getAnnualConsumptionBasis");
        CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
        InstallationBeanData instData = new InstallationBeanData();
        Hashtable annualConsTable = new Hashtable();
        AnnualConsumptionVO annVO1 = new AnnualConsumptionVO();
        AnnualConsumptionVO annVO2 = new AnnualConsumptionVO();
        ExtranetAnnualConsumptionVO extraAnnVO1 = null, extraAnnVO2 = null;
        List annualList = new ArrayList();
        OracleInstMeasurandDAO instmeas_dao = null;
        Connection inst_conn = null;
        InstMeasurandBeanData instMeasData1 = new InstMeasurandBeanData(),
                              instMeasData2 = new InstMeasurandBeanData();
        try{
            MeterReadingServicesHomeLocal readingHome = getMeterReadingServicesHome();
            MeterReadingServicesLocal readingService = readingHome.create();
            instmeas_dao = new OracleInstMeasurandDAO();
            // One InstallationDB connection serves both measurand searches. The finally block
            // closes it whatever happens, and a failure while closing is ignored.
            inst_conn = getConnection("InstallationDB");

            instData.setIInstallationId(installationId);
            instData.setINetwork(network);

            // Setting up vo for retrieving annual consumptions
            readingConfiguration.setInstBean(instData);
             // Getting the meter reading configuration
            readingConfiguration = readingService.getMeterReadingConfiguration(readingConfiguration);
            // Retrieving the annual consumption VOs
            annualConsTable = readingService.getLatestAnnualConsumptionsFull(readingConfiguration);

            // A missing key "1" only drops that entry; the key "2" lookup still runs on its own.
            if (annualConsTable.get("1") != null) {
                extraAnnVO1 = new ExtranetAnnualConsumptionVO();

                annVO1 = (AnnualConsumptionVO) annualConsTable.get("1");
                extraAnnVO1 = setExtranetAnnualConsumptionVO(annVO1, extraAnnVO1);
                extraAnnVO1.setInstallationId(installationId);
                extraAnnVO1.setNetwork(network);

                // Setting the remaining data fields for the first annual consumption set by using functionCounterDesc to get a name of the measurand (e.g Energi HEL)
                instMeasData1.setImdInstallationId(installationId);
                instMeasData1.setImdNetwork(network);
                instMeasData1.setImdMeasurandId(extraAnnVO1.getMeasurandId());
                Vector instMeasVec1 = (Vector) instmeas_dao.searchActiveInstMeasurands(instMeasData1, inst_conn);
                // An entry is added only when an active inst measurand was found. A consumption
                // with no active measurand is left out of the list entirely, not added with blank
                // meter data.
                if (instMeasVec1 != null && instMeasVec1.size() > 0) {
                    // When several active measurands match, only the first one returned by the DAO
                    // is used for the meter number and function counter.
                    instMeasData1 = (InstMeasurandBeanData) instMeasVec1.elementAt(0);
                    extraAnnVO1.setMeterNo(instMeasData1.getImdMeterNo());
                    // Retrieve the functioncounter to be able to send the comment for the function in External
                    FunctionCounterHomeLocal functionHome1 = null;
                    FunctionCounterLocal functionBean1 = null;
                    functionHome1 = getFunctionCounterHome();
                    // Unlike the tariff and fuse lookups in getCurrentTariffFuse, this finder is
                    // not wrapped. A missing function counter falls to the generic Exception
                    // handler and fails the whole call with "Ohanterat fel", even if the other
                    // entry was already built.
                    functionBean1 = functionHome1.findByPrimaryKey(new FunctionCounterPK(instMeasData1.getImdFunctionId(), instMeasData1.getImdCounterNo()));
                    FunctionCounterBeanData funcData1 = functionBean1.getData();
                    // Entry "1" fills only the HL description and entry "2" only the LL
                    // description, so each list item carries only one of the two fields.
                    extraAnnVO1.setCounterDescHL(funcData1.getFcCounterNoDesc());
                    annualList.add(extraAnnVO1);
                }
            }
            if (annualConsTable.get("2") != null) {
                extraAnnVO2 = new ExtranetAnnualConsumptionVO();

                annVO2 = (AnnualConsumptionVO) annualConsTable.get("2");
                extraAnnVO2 = setExtranetAnnualConsumptionVO(annVO2, extraAnnVO2);
                extraAnnVO2.setInstallationId(installationId);
                extraAnnVO2.setNetwork(network);

                // Setting the remaining data fields for the second annual consumption set by using functionCounterDesc to get a name of the measurand (e.g Energi SEL)
                instMeasData2.setImdInstallationId(installationId);
                instMeasData2.setImdNetwork(network);
                instMeasData2.setImdMeasurandId(extraAnnVO2.getMeasurandId());
                Vector instMeasVec2 = (Vector) instmeas_dao.searchActiveInstMeasurands(instMeasData2, inst_conn);
                if (instMeasVec2 != null && instMeasVec2.size() > 0) {
                    instMeasData2 = (InstMeasurandBeanData) instMeasVec2.elementAt(0);
                    extraAnnVO2.setMeterNo(instMeasData2.getImdMeterNo());
                    // Retrieve the functioncounter to be able to send the comment for the function in External
                    FunctionCounterHomeLocal functionHome2 = null;
                    FunctionCounterLocal functionBean2 = null;
                    functionHome2 = getFunctionCounterHome();
                    functionBean2 = functionHome2.findByPrimaryKey(new FunctionCounterPK(instMeasData2.getImdFunctionId(), instMeasData2.getImdCounterNo()));
                    FunctionCounterBeanData funcData2 = functionBean2.getData();
                    extraAnnVO2.setCounterDescLL(funcData2.getFcCounterNoDesc());
                    annualList.add(extraAnnVO2);
                }
            }

            return annualList;

        } catch (ApplicationException e) {
            throw e;
        } catch (CreateException e) {
            // A CreateException can only come from creating the meter reading service here.
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getInstallationDetails()", "FOCUS", e);
        } catch (EJBException ejbe) {
            // EJB-wrapped failures are turned back into an ApplicationException by
            // ExceptionParser, so callers see the same exception family as for direct application
            // errors.
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage());
        } finally {
            try {
                if (inst_conn != null) {
                    inst_conn.close();
                }
            } catch (Exception eexc) {
            }
        }
    }

    /**
     * Builds the installation's current tariff and fuse for External. A blank tariff id or fuse,
     * or a product or fuse that does not exist, does not fail the call. The product is then left
     * as an empty ProductBeanData, while the fuse stays null, so callers must handle a null fuse.
     */
    public ExtranetCompositeTariffFuseVO getCurrentTariffFuse(String installationId, String network)
    throws ApplicationException{
    BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCurrentTariffFuse");

    //Instancing local objects
    ProductHomeLocal tariffLocal = null;
    ProductLocal tariffBean = null;
    ProductBeanData tariffData = new ProductBeanData();
    FuseLocalHome fuseLocal = null;
    FuseLocal fuseBean = null;
    FuseBeanData fuseData = null;

    InstTariffBeanData instTariffData = new InstTariffBeanData();
    InstallationBeanData instData = new InstallationBeanData();
    ExtranetCompositeTariffFuseVO compTariffFuse = new ExtranetCompositeTariffFuseVO();

       try {
        instTariffData = getInstTariff(installationId, network);
        // Getting the product connected to the installation
        if (instTariffData.getItTariffId() != null && !instTariffData.getItTariffId().equals("")) {
            tariffLocal = getProductHome();
            try {
              // ObjectNotFoundException is swallowed so an unknown tariff id still returns the
              // empty ProductBeanData created above.
              tariffBean = tariffLocal.findByPrimaryKey(new ProductPK(instTariffData.getItTariffId()));
              tariffData = tariffBean.getData();
            } catch (javax.ejb.ObjectNotFoundException oex) {
            }
        }

        // Getting the fuse size connected to the installation
        instData = getInstallation(installationId, network);
        if (instData.getIFuse() != null && !instData.getIFuse().equals("")){
            fuseLocal = getFuseHome();
            try {
                // ObjectNotFoundException is swallowed here too, leaving fuseData null.
                fuseBean = fuseLocal.findByPrimaryKey(new FusePK(instData.getIFuse()));
                fuseData = fuseBean.getData();
            } catch (javax.ejb.ObjectNotFoundException oex){
            }
        }

        // Creating the composite object to send to External
        compTariffFuse.setInstTariffBeanData(instTariffData);
        compTariffFuse.setProductBeanData(tariffData);
        compTariffFuse.setFuseBeanData(fuseData);

        return compTariffFuse;

     } catch (ApplicationException e) {
        throw e;
    } catch (EJBException ejbe) {
        ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
        throw appe;
    } catch (Exception e) {
        throw new ClientException("Ohanterat fel: " + e.getMessage());
    }
}

    /**
     * Creates an InstallationChange-case for tariff change only.
     *
     * @param compVO
     * @return ExtranetCaseVO of the created case.
     * @throws ApplicationException
     */
    public ExtranetCaseVO setNewTariff(ExtranetCompositeTariffFuseVO compVO) throws ApplicationException{
        // Creates an installation change case carrying only the new tariff. Installation id,
        // network and tariff id all come from compVO's InstTariffBeanData, so that object must be
        // set; a null there ends as a ClientException through the generic handler.
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCurrentTariffFuse");

        //Instancing local objects
        InstallationBeanData instData = null;
        InstCustomerBeanData instCustData = null;

        try {
            // Case type 199 is the installation change case
            InstallationChangeCase caseData = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(199));
            // Setting installation Id
            caseData.setInstallationId(compVO.getInstTariffBeanData().getItInstallationId());
            // Setting network
            caseData.setNetwork(compVO.getInstTariffBeanData().getItNetwork());
            // Setting districtId
            instData = getInstallation(compVO.getInstTariffBeanData().getItInstallationId(), compVO.getInstTariffBeanData().getItNetwork());
            // District comes from the stored installation, not from compVO.
            caseData.setDistrictId(instData.getIDistrict());
            // Setting customerId
            instCustData = getContractService().findInstCustomerByInstallationCurrentCust(
                    compVO.getInstTariffBeanData().getItInstallationId(), compVO.getInstTariffBeanData().getItNetwork());
            // The case is tied to the installation's current customer as returned by the contract
            // service.
            caseData.setCustomerId(instCustData.getIcCustomerId());

            // Setting tariff
            CaseInstallationInfoData caseInstData = new CaseInstallationInfoData();
            caseInstData.setTariff(compVO.getInstTariffBeanData().getItTariffId());
            // The tariff is stored under the "NEW" installation info key, meaning the requested
            // state rather than the current one.
            caseData.setCaseInstallationInfo("NEW", caseInstData);

            CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
             /** Create or update the case. **/
            caseHandlingService.updateOrCreateCase(caseData);
            /** Returns vo for the created case*/
            return getCase(caseData.getCaseId());

        } catch (ApplicationException e) {
            throw e;
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage());
        }
    }

    /**
     * Return a list of available products for an installation Id.
     *
     * @param installationId
     *            String for which installation type to get available products
     *            for.
     * @return List containing ListBoxBeanData objects.
     * @throws ApplicationException
     */
    public List getAvailableProducts(String installationId, String network) throws ApplicationException {
        // Returns only ListBoxBeanData items from the product service. Any other element is logged
        // and skipped instead of failing the call; a null collection gives an empty list.
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getAvailableProducts");

        ProductServiceLocal productService = null;
        Collection coll = null;
        List products = new ArrayList();

        try {
            productService = getProductService();
            // The two false flags are passed through to the product service unchanged.
            coll = productService.getAvailableProducts(installationId, network, false, false);

            if (coll != null) {
                Iterator iterator = coll.iterator();
                while (iterator.hasNext()) {
                    Object o = iterator.next();
                    if (o instanceof ListBoxBeanData) {
                        products.add(o);
                    } else {
                        BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", "getAvailableProducts", "Did not add the product since it's not of type ListBoxBeanData: " + o);
                    }
                }
            }

            return products;
        } catch (ApplicationException e) {
            throw e;
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage());
        }
    }

    /**
     * Return a list of candidate installers based on concession area and case
     * type id.
     *
     * @return List of candidate installers
     * @throws ApplicationException
     */
    public List getCandidateInstallers(String concessionArea, String caseTypeId) throws ApplicationException {
        // Needs two connections, InstallationDB and ArendeDB, because the DAO search spans both.
        // Each is closed in its own try in finally, so a failure closing the first still lets the
        // second close.
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCandidateInstallers");

        SearchContactDAO dao = new OracleSearchContactDAO();
        ConnectionFactory connFty = null;
        Connection conn = null;
        Connection conn_case = null;

        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            conn_case = connFty.getConnection("ArendeDB");

            List contactIds = (List) dao.searchCandidateInstallers(concessionArea, caseTypeId, conn, conn_case);

            return contactIds;

        } catch (ApplicationException e) {
            throw e;
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage());
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
            try {
                if (conn_case != null) {
                    conn_case.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     *
     * Sends one e-mail addressed to all selected installers. E-mail contains
     * - Information regarding installation
     * - Information regarding customer
     * - Information for the work to be done
     *
     * @param installerWorkVO
     * @param contactList
     *            containing ExtranetContactVO objects to which the quotation should be sent.
     */
    public void requestInstallerQuotations(ExtranetInstallerWorkVO installerWorkVO, List contactList) throws ApplicationException {
    // Sends a single e-mail with every installer address joined by ",". When no contact has a
    // non-empty address, no mail is sent and no exception is raised.
    BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.requestInstallerQuotations");

    // Local objects
    ExtranetContactVO contactVO = new ExtranetContactVO();
    String emailListInstaller = null;
    int counter = 0;
    SendMailBean sendMail = new SendMailBean();
    CaseDAO dao = null;
    ConnectionFactory connFty = null;
    Connection conn = null;
    EmailBasisVO emailVO = null;
    InstallationBeanData instData = new InstallationBeanData();
    ExtranetCustomerVO custData = new ExtranetCustomerVO();
    StringWriter writer = new StringWriter();

    try {
        dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
        // Getting installation Data
        if (installerWorkVO.getInstallationId() != null && !installerWorkVO.getInstallationId().equals("")
                && installerWorkVO.getNetwork() != null && !installerWorkVO.getNetwork().equals("")) {
                instData = getInstallation(installerWorkVO.getInstallationId(), installerWorkVO.getNetwork());
        }
        // Getting customer data
        if (installerWorkVO.getCustomerId() != null && !installerWorkVO.getCustomerId().equals("")){
            custData = getCustomer(installerWorkVO.getCustomerId());
        }

        // Working in Velocity to get the information into the e-mail
        VelocityContext context = new VelocityContext();

        context.put( "installation" , instData);
        context.put( "customer" , custData );
        context.put( "installerWork" , installerWorkVO );

        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("ArendeDB");

        // Looping installers an creating one list with all e-mail addresses dividable with ","
        if (contactList != null && contactList.size() > 0)
        {
            Iterator i = contactList.iterator();
            while (i.hasNext()){
                // Every element of contactList must be an ExtranetContactVO; any other type fails
                // the whole call with a ClientException.
                contactVO = (ExtranetContactVO)i.next();
                if (contactVO.getCommEmail() != null && !contactVO.getCommEmail().equals("")){
                    counter++;
                    // The counter decides only whether a separator is needed, so contacts without
                    // e-mail leave no empty entries. For example, addresses a, (blank), b give
                    // "a,b".
                    if (counter == 1){
                        emailListInstaller = contactVO.getCommEmail();
                    }
                    else{
                        emailListInstaller += "," + contactVO.getCommEmail();
                    }
                }
            }
            if (emailListInstaller != null && !emailListInstaller.equals("")){
            // Construct and send one e-mail to installers
                emailVO = dao.getEmailBasis( "EXTRANET_INSTALLER",conn);

                // Write the email into the writer...
                try {
                    // Velocity errors are only logged. The mail is still sent, with whatever the
                    // writer holds, which may be empty.
                    Velocity.init();
                    Velocity.evaluate( context, writer, "", emailVO.getText());
                }catch ( Exception e ) {
                    BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, e);
                }
                // The sender address comes from the WMS mail configuration, not from the e-mail
                // basis.
                sendMail.setFromAddress(WMSConfig.getMailProperty().getExtranetFromAddress());
                sendMail.setSubject(emailVO.getSubject());
                sendMail.setText(writer.toString());
                sendMail.setToAddress(emailListInstaller);
                sendMail(sendMail); // send the email
            }
            writer.close();
        }
    } catch (ApplicationException e) {
        throw e;
    } catch (EJBException ejbe) {
        ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
        throw appe;
    } catch (Exception e) {
        throw new ClientException("Ohanterat fel: " + e.getMessage());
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
     * Translates each VM address in the list to be presented for an external user.
     * An address that cannot be translated is returned as it was given.
     *
     * @param naInList
     * list of ExtranetNotificationAddressVO containing the VM-addresses including
     * station, district number and user identification.
     * @return List of ExtranetNotificationAddressVO containing the address fields to be
     * shown by External.
     */
    public List getNotificationAddress(List naInList) throws ApplicationException {
        // Keeps input order and size: each address is either replaced by its translation or, when
        // that is null or throws LogicException, kept as given. Other exceptions are not caught
        // and end the whole call. naInList must not be null.
        List outList = new ArrayList();
        Iterator it = naInList.iterator();
        while (it.hasNext()) {
            ExtranetNotificationAddressVO voIn = (ExtranetNotificationAddressVO) it.next();
            try {
                ExtranetNotificationAddressVO voOut = getNotificationAddress(voIn);
                if (voOut != null) {
                    outList.add(voOut);
                } else {
                    outList.add(voIn);
                }
            } catch (LogicException e) {
                outList.add(voIn);
            }
        }
        return outList;
    }
}
