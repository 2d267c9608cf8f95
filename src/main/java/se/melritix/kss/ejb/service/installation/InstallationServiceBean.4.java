package se.melritix.kss.ejb.service.installation;

import com.norlelor.wms.core.model.installation.InstallationMiscParameter;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.internal.additional.installation.InstallationMiscParameterService;
import com.norlelor.wms.core.service.internal.dao.verification.VerificationDAO;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DatabaseUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.installation.OracleInstallationDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.address.AddressPK;
import se.melritix.kss.ejb.entity.address.itf.AddressLocal;
import se.melritix.kss.ejb.entity.address.itf.AddressLocalHome;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.servis.ServisPK;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocal;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocalHome;
import se.melritix.kss.ejb.entity.verification.VerificationBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.HourlyMeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.HourlyMeasurandServiceLocal;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;
import se.melritix.kss.ejb.service.notes.itf.NotesServiceLocal;
import se.melritix.kss.ejb.service.notificationaddress.NotificationAddressVO;
import se.melritix.kss.ejb.service.notificationaddress.itf.NotificationAddressServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class InstallationServiceBean implements SessionBean {

    public SessionContext objCtxt;

    /**
     * Builds the composite view of one installation from many sources: customer, address, key
     * numbers, verification, tariff, meter, consumption, servis, notes, fuse class and services.
     * Connections to "NoraDB" and "InstallationDB" are opened here and closed in the finally block
     * on every path.
     */
    public CompositeInstallationVO getCompositeInstallationVO(InstallationBeanData objAddMe) throws ApplicationException {
        EJBHomeFactory hFact = null;
        AddressLocalHome aHome = null;
        AddressLocal aBean = null;

        InstTariffBeanData insttariffdata = new InstTariffBeanData();
        ProductBeanData tariffdata = new ProductBeanData();
        InstCustomerBeanData instcustbean = new InstCustomerBeanData();
        CustomerBeanData cusData = new CustomerBeanData();
        MeterReadingVO mvo = new MeterReadingVO();
        InstMeterBeanData instMeterData = new InstMeterBeanData();

        CompositeInstallationVO compvo = new CompositeInstallationVO();
        compvo.setInstallationBeanData(objAddMe);
        AddressBeanData addressdata = new AddressBeanData();

        MeterReadingServicesHomeLocal mHome = null;
        MeterReadingServicesLocal mBean = null;
        InstMeterHomeLocal instMeterHome = null;
        InstMeterLocal instMeterBean = null;
        ServisLocalHome servisHome = null;
        ServisLocal servisBean = null;
        EquipmentServiceHomeLocal eqHome = null;
        EquipmentServiceLocal eqBean = null;
        HourlyMeasurandServiceHomeLocal hmHome = null;
        HourlyMeasurandServiceLocal hmBean = null;
        CompositeMeterReadingVO compMeterRead = null;

        double annValTot = 0;
        Collection metervec = new Vector();
        Connection conn = null;
        Connection inst_conn = null;
        ConnectionFactory connFty = null;
        EquipMeasurandVO equipVO = null;
        double maxPower = 0;
        String maxPowerDate = "";
        Vector instMeterVec = new Vector();
        SearchInstallationDAO dao = new OracleSearchInstallationDAO();

        try {
            CaseServiceLocal caseService = this.getCaseService();

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");
            inst_conn = connFty.getConnection("InstallationDB");
            hFact = EJBHomeFactory.getFactory();

            instcustbean.setIcInstallationId(objAddMe.getIInstallationId());
            instcustbean.setIcNetwork(objAddMe.getINetwork());
            instcustbean = this.getInstCustomer(instcustbean);

            // Customer and address are loaded only when the installation has a customer id. The
            // address also needs both a sequence and a type, because together with the customer id
            // they form its key.
            if (instcustbean.getIcCustomerId() != null && (!instcustbean.getIcCustomerId().equals(""))) {
                cusData.setCCustomerId(instcustbean.getIcCustomerId());
                cusData = caseService.getCustomer(cusData);
                if (instcustbean.getIcAddressSeq() != null &&
                        (!instcustbean.getIcAddressSeq().equals("")) &&
                        instcustbean.getIcAddressType() != null &&
                        (!instcustbean.getIcAddressType().equals(""))) {
                    aHome = (AddressLocalHome)hFact.lookUpLocalHome(
                            AddressLocalHome.class, "java:comp/env/ejb/AddressBeanLocal");
                    try {
                        aBean = aHome.findByPrimaryKey(new AddressPK(instcustbean.getIcCustomerId(),
                                instcustbean.getIcAddressType(), instcustbean.getIcAddressSeq()));
                        // If the address row is not found, the empty AddressBeanData created above
                        // is kept.
                        addressdata = aBean.getData();
                    }catch (javax.ejb.ObjectNotFoundException eo1){
                    }
                }
            }
            // Set readable key info
            if (WMSConfig.getNoraProperty().getEnableLookup().equals("Y") && objAddMe.getINetwork()!=null && objAddMe.getIPropertyNo()!=null && !objAddMe.getIPropertyNo().equals("") && WMSConfig.getNoraProperty().getEnabledNetworks().contains(objAddMe.getINetwork())) {
                objAddMe.setNoraInstallation(true);
                String keyNo = "";
                java.util.Vector keys = (java.util.Vector) dao.getKeyNumberForInstallation(objAddMe,conn);
                for(int i=0; i<keys.size();i++) {
                    // Joins all key numbers with ";" in the order the DAO returns them. For
                    // example, ["12", "7", "30"] gives "12;7;30". With no keys, the key number is
                    // set to "".
                    if (keys.size()==1 || (keys.size() > 1 && i==0)) {
                        keyNo = (String)keys.elementAt(i);
                    } else {
                        keyNo = keyNo + ";" + (String)keys.elementAt(i);
                    }
                }
                objAddMe.setIKeyNo(keyNo);
            }

            VerificationDAO verificationDAO = this.getVerificationDAO();
            VerificationBeanData lastVerificationData = verificationDAO.getLastVerificationForInstallation(objAddMe.getIInstallationId(), objAddMe.getINetwork());
            // Verification date and status stay unset when the installation has never been
            // verified.
            if (lastVerificationData != null) {
                compvo.setVerificationDate(lastVerificationData.getVerVerificationDate());
                compvo.setVerificationStatus(lastVerificationData.getVerStatus());
            }

            insttariffdata.setItInstallationId(objAddMe.getIInstallationId());
            insttariffdata.setItNetwork(objAddMe.getINetwork());
            insttariffdata = this.getInstTariff(insttariffdata);

            try {
                // The parsed value is only a numeric check on the tariff id. A non-numeric id, or
                // one with no product, yields an empty ProductBeanData, so the debit system test
                // below fails.
                int tariffid = Integer.parseInt(insttariffdata.getItTariffId());

                try {
                    tariffdata = this.getProduct(insttariffdata.getItTariffId());
                } catch(ObjectNotFoundException eo1){
                    tariffdata = new ProductBeanData();
                }
            }catch(NumberFormatException nef){
                tariffdata = new ProductBeanData();
            }

            // A grid price area, valid for the current date, is only looked up when CAB is the
            // active invoice system.
            if(CABControllerFactory.cabIsActiveInvoiceSystem()) {
                compvo.setGridPriceArea(this.getGridPriceAreaForInstallation(objAddMe.getIInstallationId(), objAddMe.getINetwork(), KSSUtil.getCurrentDateAsString()));
            }

            InstallationMeterService installationMeterService = ServiceContainer.get(InstallationMeterService.class);
            CompositeMeter compositeMeter = installationMeterService.getLatestInstMeter(objAddMe.getIInstallationId(), objAddMe.getINetwork());
            // When there is no latest meter, the empty meter data is kept and the meter list stays
            // empty.
            if (compositeMeter != null && compositeMeter.getInstMeterBeanData() != null) {
                instMeterData = compositeMeter.getInstMeterBeanData();
                instMeterVec.add(compositeMeter.getInstMeterBeanData());
            }
            mHome = (MeterReadingServicesHomeLocal)hFact.lookUpLocalHome(
                    MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal");
            mBean = mHome.create();

            eqHome = (EquipmentServiceHomeLocal)hFact.lookUpLocalHome(
                    EquipmentServiceHomeLocal.class, "java:comp/env/ejb/EquipmentServicesBeanLocal");
            eqBean = eqHome.create();

            // Calculating totalannualconsumption for installation
            try{
                // The meter-reading total is calculated only when the installation is explicitly
                // marked as not multi-meter ("N"). A null or any other value leaves the total at
                // 0.
                if(objAddMe.getIMultiMeter() != null && objAddMe.getIMultiMeter().equals("N")){
                    try {
                        compMeterRead = new CompositeMeterReadingVO();
                        compMeterRead.setInstBean(objAddMe);
                        compMeterRead = mBean.getMeterReadingConfiguration(compMeterRead);
                    } catch(DataNotFoundException dnf) {
                        // With no reading configuration, an empty composite is used, so the annual
                        // table is null and the total stays 0.
                        compMeterRead = new CompositeMeterReadingVO();
                    }

                    java.util.Hashtable annualCons = compMeterRead.getFcAnnualConsumptionTable();
                    if(annualCons != null && annualCons.size() > 0) {
                        java.util.Set allEntrySet = annualCons.keySet();
                        java.util.Iterator allEntries = allEntrySet.iterator();
                        while(allEntries.hasNext()) {
                            String counterNo = (String)allEntries.next();
                            FunctionCounterVO relatedCounter = (FunctionCounterVO) compMeterRead.getFunctionCounters().get(counterNo);
                            if(relatedCounter != null
                                    && relatedCounter.getFunctionCounterBean() != null
                                    && !"kVar".equalsIgnoreCase(relatedCounter.getFunctionCounterBean().getFcMeasurandUnit())) {
                                String annVal = (String)annualCons.get(counterNo);
                                if(!StringUtil.isBlank(annVal)) {
                                    annValTot = annValTot+Double.parseDouble(annVal);
                                }
                            }
                        }
                    }
                }
            }catch(ConstraintException ce){}

            // Maximum power and annual consumption from hourly measurands when the debit system id is "0"
            if(tariffdata != null && "0".equals(tariffdata.getPrDebitSystemId())) {
                hmHome = (HourlyMeasurandServiceHomeLocal)hFact.lookUpLocalHome(HourlyMeasurandServiceHomeLocal.class, "java:comp/env/ejb/HourlyMeasurandServiceBeanLocal");
                hmBean = hmHome.create();
                Collection hmcol = hmBean.getHourlyMeasurandsForInstallation(objAddMe.getIInstallationId(), objAddMe.getINetwork());
                HourlyMeasurandVO hmVO = null;
                double tmpPower = 0;
                // The total from the meter-reading configuration is discarded here. When the debit
                // system id is "0", annual consumption comes only from the hourly measurands
                // summed below.
                annValTot = 0;
                CompositeInstallationVO tmpCivo = null;

                if (hmcol != null && hmcol.size() > 0) {
                    Iterator iterator = hmcol.iterator();
                    while(iterator.hasNext()) {
                        hmVO = (HourlyMeasurandVO)iterator.next();
                        // Only open measurands count: no stop date, a non-empty conversion id and
                        // the unit "kWh/h". Other measurands add neither max power nor
                        // consumption.
                        if ((hmVO.getStopDate() == null || hmVO.getStopDate().equals("")) && hmVO.getConvIdOut() != null && !hmVO.getConvIdOut().equals("") && hmVO.getIdUnitInternal() != null && hmVO.getIdUnitInternal().equals("kWh/h")) {
                            tmpCivo = new CompositeInstallationVO();
                            eqBean.getMaxPower(hmVO.getMeasurandId(), KSSUtil.getCurrentDateAsString(),tmpCivo);
                            // A max power value that is not numeric is not caught here. The
                            // NumberFormatException reaches the outer catch and is rethrown as an
                            // EJBException, which aborts the whole composite.
                            tmpPower = Double.parseDouble(tmpCivo.getMaxPower());
                            // The highest value across the measurands wins, and its date is kept
                            // with it. If no measurand exceeds 0, max power stays 0 and the date
                            // stays "".
                            if(maxPower<tmpPower){
                                maxPower = tmpPower;
                                maxPowerDate = tmpCivo.getMaxPowerDate();
                            }
                            try{
                                // A missing or non-numeric annual consumption for one measurand is
                                // skipped, so the total only covers measurands with a numeric
                                // value.
                                annValTot += Double.parseDouble(getLatestAnnualConsumption(hmVO.getMeasurandId()));
                            }catch(NumberFormatException e) {}
                        }
                    }
                }
            }

            ServisBeanData servisData = null;

            // Servis data is looked up only when both the servis number and the GIS server id are
            // non-empty. Otherwise, and when no row matches, an empty ServisBeanData is used, so
            // the composite never holds null here.
            if((objAddMe.getIServisNo() != null) && (!objAddMe.getIServisNo().equals(""))&&
                    (objAddMe.getIGisServerId() != null)&&(!objAddMe.getIGisServerId().equals(""))){
                servisHome = (ServisLocalHome)hFact.lookUpLocalHome(
                        ServisLocalHome.class, "java:comp/env/ejb/ServisBeanLocal");
                try{
                    servisBean = servisHome.findByPrimaryKey(new ServisPK(objAddMe.getIServisNo(), objAddMe.getIGisServerId()));
                    servisData = servisBean.getData();
                }catch (javax.ejb.ObjectNotFoundException eo1){
                    servisData = new ServisBeanData();
                }
            }else{
                servisData = new ServisBeanData();
            }

            NotesServiceLocal notesService = this.getNotesService();
            CompositeNotesVO compNotes = new CompositeNotesVO();
            compNotes.setInstallationBeanData(objAddMe);
            compNotes.setInstallationId(objAddMe.getIInstallationId());
            compNotes.setNetwork(objAddMe.getINetwork());
            compNotes = notesService.getNotes(compNotes);

            NotificationAddressServiceLocal naService = this.getNotificationAddressService();
            NotificationAddressVO notAddressVO = naService.getNotificationAddress(objAddMe.getIInstallationId(), objAddMe.getINetwork());

            InstFuseClassBeanData instFuseClass = this.getFuseClassService().getLatestInstFuseClass(objAddMe.getIInstallationId(),objAddMe.getINetwork()) ;
            // Only an explicit "N" marks the fuse class invalid. Otherwise the composite keeps its
            // own default.
            if(instFuseClass != null && "N".equals(instFuseClass.getIfcValidFuseClass())) {
                compvo.setValidFuseClass(false);
            }
            if(instFuseClass != null) {
                compvo.setFuseClassId(instFuseClass.getIfcFuseClassId());
            }

            // AMM
            Collection servicesCol = this.getAvailableServicesForInstallation(objAddMe);
            compvo.setAvailableServices(servicesCol);
            Collection activeServices = this.getActiveAmmServicesForInstallation(objAddMe);
            compvo.setActiveAmmServices(activeServices);

            InstallationMiscParameterService miscParamService = ServiceLocator.getLocalService(InstallationMiscParameterService.class);
            Map<InstallationMiscParameter.ParameterType,InstallationMiscParameter> miscParameters = miscParamService
                    .findByInstallationId(objAddMe.getIInstallationId());
            compvo.setInstallationMiscParameters(miscParameters);

            compvo.setInstMeterBeanData(instMeterData);
            compvo.setInstMeterCol(instMeterVec);
            compvo.setInstCustBeanData(instcustbean);
            compvo.setCustomerBeanData(cusData);
            // The meter reading and meter collection are the empty objects created at the start.
            // Nothing in this method fills them.
            compvo.setMeterReadingVO(mvo);
            compvo.setAddressBeanData(addressdata);
            compvo.setMeterCol(metervec);
            compvo.setInstTariffBeanData(insttariffdata);
            compvo.setProductBeanData(tariffdata);
            compvo.setTotalAnnualConsumption(String.valueOf(annValTot));
            compvo.setMaxPower(String.valueOf(maxPower));
            compvo.setMaxPowerDate(maxPowerDate);
            compvo.setServisBeanData(servisData);
            compvo.setCompositeNotesVO(compNotes);
            compvo.setNotificationAddressVO(notAddressVO);
            compvo.setCompositeMeter(compositeMeter);
            return compvo;

        }
        catch(javax.ejb.ObjectNotFoundException oe)
        {
            // Logged only, not rethrown. Control falls through to the final return, so the caller
            // receives a composite filled only up to the failing step.
            BaseLogHandler.error(this.getClass(), "Unable to load Installation composite", oe);
        }
        catch(ApplicationException app)
        {
            // Application exceptions, including client exceptions from called services, reach the
            // caller unchanged.
            throw app;
        }
        catch(ConnectionFactoryException cfe)
        {
            throw new ClientException(
                    "Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".searchInstMeters()",
                    "Anl\u00e4ggningsdatabasen",
                    cfe);
        }

        catch (HomeFactoryException hfe)
        {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".updateOrCreateAllInstallation()",
                    "KSS", hfe);
        }
        catch(EJBException ejbe)
        {
            // EJB exceptions from the called beans are turned back into the application exception
            // they carry.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce)
        {
            // Any other checked or runtime failure is wrapped so the container treats it as a
            // system exception.
            throw new EJBException(ce);
        }
        finally{
            DatabaseUtil.closeSocket(conn);
            DatabaseUtil.closeSocket(inst_conn);
        }
        return compvo;
    }

    /**
     * Loads a single installation by installation id and network. EJB failures from the load are
     * converted to an ApplicationException.
     */
    public InstallationBeanData getInstallation(InstallationBeanData objAddMe) throws ApplicationException {
        EJBHomeFactory hFact = null;
        InstallationLocalHome cHome = null;
        InstallationLocal cBean = null;

        try
        {
            return findInstallationByPrimaryKey(
                    new InstallationPK( objAddMe.getIInstallationId(), objAddMe.getINetwork()));
        }
        catch(EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce)
        {
            throw new EJBException(ce);
        }
    }

    /**
     * With a non-empty network, the lookup uses the full key. With an empty network, it is
     * delegated to the single-argument lookup by installation id.
     */
    public InstallationBeanData getInstallation(String installationId, String network) throws ApplicationException {
        InstallationBeanData ibd = new InstallationBeanData();
        ibd.setIInstallationId(installationId);

        if (!KSSUtil.isEmpty(network)) {
            ibd.setINetwork(network);
            return getInstallation(ibd);
        }
        return getInstallation(installationId);
    }

    /**
     * Reads the installation row through the DAO on its own "InstallationDB" connection. The
     * connection is closed in the finally block. Every failure is reported as an EJBException.
     */
    private InstallationBeanData findInstallationByPrimaryKey(InstallationPK key) {
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleInstallationDAO dao = new OracleInstallationDAO();
        InstallationPK objKey = null;
        InstallationBeanData data = null;
        try
        {
            // The DAO is tagged with the calling user's name and the application name "Focus".
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            data = new InstallationBeanData();
            // set pk for the data object so it can be used in
            // searches in the database
            data.setIInstallationId(key.getIInstallationId());
            data.setINetwork(key.getINetwork());

            // The DAO fills the data object in place, so the returned object is the one keyed just
            // above.
            dao.loadInstallation(data, conn);
        }
        catch(ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
                    "Databas\u00e5tkomst",
                    this.getClass().getName() + ".ejbLoad()",
                    "Anl\u00e4ggningsdatabasen eller KSS", cfe);
            // Only the text of the client exception is passed on, not the exception object itself.
            throw new EJBException(ce.toString());
        }
        catch(DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (Exception e){
            throw new EJBException(e);
        }
        finally{
            DatabaseUtil.closeSocket(conn);
        }
        return data;
    }
}
