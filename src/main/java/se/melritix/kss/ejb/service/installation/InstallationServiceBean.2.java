package se.melritix.kss.ejb.service.installation;
import com.norlelor.wms.core.util.DatabaseUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.integration.services.DeliverySiteService;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.property.itf.PropertyHomeLocal;
import se.melritix.kss.ejb.entity.property.itf.PropertyLocal;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.property.itf.PropertyService;
import se.melritix.kss.util.KSSUtil;

public class InstallationServiceBean implements SessionBean {
    public SessionContext objCtxt;


    public CompositeInstallationVO updateOrCreateAllInstallation(CompositeInstallationVO objAddMe, String caseTypeId) throws ApplicationException {

        InstallationBeanData instdata = new InstallationBeanData();
        InstCustomerBeanData instcustdata = new InstCustomerBeanData();
        InstTariffBeanData instTariffData = new InstTariffBeanData();

        InstallationLocalHome cHome = null;
        InstallationLocal cBean = null;

        EJBHomeFactory hFact = null;
        Connection conn = null;



        try {
            hFact = EJBHomeFactory.getFactory();
            cHome = (InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            ContractServiceLocal cService = ((ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
            InstallationUtil.scbCodeFixer(objAddMe.getInstallationBeanData());
            conn = getConnection("InstallationDB");

            DateFormat f = DateFormat.getDateInstance( DateFormat.SHORT, new Locale ("sv", "SE"));
            FormatDate fdate = new FormatDate();

            instdata = objAddMe.getInstallationBeanData();
            instcustdata = objAddMe.getInstCustBeanData();
            instTariffData = objAddMe.getInstTariffBeanData();
            int caseTypeIdInt = 0;

            try {
                    // A non-numeric or null caseTypeId leaves the value at 0. The branches below
                    // compare caseTypeId as a string, not as this int.
                    caseTypeIdInt = Integer.parseInt(caseTypeId);
                } catch(Exception e) {}


            // Blank yes/no flags default to "N" before either the update or the create path stores
            // them.
            if (instdata.getIMultiMeter() == null || instdata.getIMultiMeter().equals("")) {
                    instdata.setIMultiMeter("N");
                }
            if (instdata.getIApartment() == null || instdata.getIApartment().equals("")) {
                    instdata.setIApartment("N");
                }
            if (instdata.getIApartmentExemption() == null || instdata.getIApartmentExemption().equals("")) {
                    instdata.setIApartmentExemption("N");
                }
            if (instdata.getIApartmentFuseExemption() == null || instdata.getIApartmentFuseExemption().equals("")) {
                    instdata.setIApartmentFuseExemption("N");
                }

            try {
                // Whether this lookup succeeds picks the branch: a hit means update, and
                // ObjectNotFoundException means create. The checks on the status date depend on
                // that, because only stored installations carry one.
                cBean = (InstallationLocal) cHome.findByPrimaryKey(new InstallationPK(instdata.getIInstallationId(), instdata.getINetwork()));

                // A found installation with no status date is taken as a create request that
                // clashes with an existing installation id and network pair, so it is rejected
                // rather than overwriting that row.
                if (instdata.getIStatusDate() ==null || instdata.getIStatusDate().equals("") ) {
                    throw new ParameterException("Det finns redan en anläggningen med detta anläggningsid och nätområde.");
                }

                instdata = updateOrCreateProperty(instdata);

                if (InstallationStatusLangComparator.compare(instdata.getIStatus(), "Connecting"))
                    instdata.setIAmmStatus("1");

                // The bean is re-read after setData, so the later steps and the returned VO use
                // the values as stored.
                cBean.setData(instdata);
                instdata = cBean.getData();
                //Exceptions thrown below

                if (instcustdata.getIcCustomerId() == null ||  instcustdata.getIcCustomerId().equals("") ) {
                    throw new ParameterException("Du måste ange vilken kund som ska kopplas mot den anläggning.");
                }


                // Case type 174 rewrites the customer link on an existing installation. If no
                // contract is found, the catch below creates a reconnection contract and sets the
                // status to Connecting.
                if (caseTypeId!=null && caseTypeId.equals(String.valueOf(174))) {
                    try {
                        ContractVO contract;

                        if (instcustdata.getIcStartDate() !=null && !instcustdata.getIcStartDate().equals("") ) {

                            ContractVO tempContract =cService.getLatestContract(instcustdata.getIcInstallationId(), instcustdata.getIcNetwork());
                            // An existing latest contract is removed when compareDate holds
                            // between its start date and the installation status date. The
                            // contract for the start date is fetched next.
                            if (KSSUtil.compareDate(tempContract.getStartDate(),instdata.getIStatusDate()))
                                cService.removeContract(tempContract);

                        }
                        else
                            instcustdata.setIcStartDate(f.format(new Date()));

                        contract = cService.getContract(instcustdata.getIcInstallationId(), instcustdata.getIcNetwork(),instcustdata.getIcStartDate());
                        contract.setInstCustomerData(instcustdata);
                        contract = cService.updateContract(contract, "2", false);

                        instcustdata = cService.findInstCustomerByInstallationCurrentCust(instcustdata.getIcInstallationId(), instcustdata.getIcNetwork());

                    } catch (ObjectNotFoundException objex) {
                        ContractVO contract = new ContractVO();
                        if (instcustdata.getIcStartDate() == null || instcustdata.getIcStartDate().equals("") ) {
                            instcustdata.setIcStartDate(f.format(new Date()));
                        }
                        instcustdata.setIcNetwork(instdata.getINetwork());
                        instcustdata.setIcInstallationId(instdata.getIInstallationId());
                        contract.setInstCustomerData(instcustdata);
                        cService.createContractInstallationReconnection(contract, true);
                        instcustdata = cService.findInstCustomerByInstallationCurrentCust(instcustdata.getIcInstallationId(), instcustdata.getIcNetwork());

                        instdata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Connecting"));
                        cBean.setData(instdata);

                    }
                }

                else if (caseTypeId!=null && (caseTypeId.equals(String.valueOf(160)) || caseTypeId.equals(String.valueOf(180)) || caseTypeId.equals(String.valueOf(170)))) {

                    if (instcustdata.getIcStartDate() == null || instcustdata.getIcStartDate().equals("") ) {
                        throw new ParameterException("Det saknas ett anslutningsdatum för denna kund och anläggning.");
                    }
                    else {
                        if (instcustdata.getIcAddressSeq() == null || instcustdata.getIcAddressSeq().equals("") || instcustdata.getIcAddressType() ==null || instcustdata.getIcAddressType().equals("")) {
                            throw new ParameterException("Kunden saknar huvudadress och kan därför inte kopplas mot den nya anläggning.");
                        }
                        try {
                            ContractVO contract = cService.getContract(instcustdata.getIcInstallationId(), instcustdata.getIcNetwork(),instcustdata.getIcStartDate());
                            contract.setInstCustomerData(instcustdata);
                            contract.setProductId(instTariffData.getItTariffId());
                            cService.updateContract(contract, "2", false);


                        } catch (ObjectNotFoundException objex) {
                            throw new ParameterException("Det finns ingen koppling mellan kund och anläggning.");
                        }
                    }

                 }

            } catch (ObjectNotFoundException oe) {

                // In the create branch a status date means the caller was editing a stored
                // installation but changed its id or network, so the lookup missed. Creating a new
                // row here would orphan the old one.
                if (instdata.getIStatusDate() != null && !instdata.getIStatusDate().equals("")) {
                    throw new ParameterException("Du får inte byta anläggningsnr på en befintlig anläggning.");
                }

                if (instcustdata.getIcCustomerId() == null || instcustdata.getIcCustomerId().equals("")) {
                    throw new ParameterException("Du måste ange vilken kund som ska kopplas mot den nya anläggning.");
                }


                // A new installation's status date is today in Swedish short date form. Its
                // presence is what the checks above use to tell a stored installation from a new
                // one.
                instdata.setIStatusDate(f.format(new Date()));

                if (instcustdata.getIcAddressSeq() == null || instcustdata.getIcAddressSeq().equals("") ||
                        instcustdata.getIcAddressType()==null || instcustdata.getIcAddressType().equals("")) {
                    throw new ParameterException("Kunden saknar huvudadress och kan därför inte kopplas mot den nya anläggning.");
                }

                if (instdata.getIServisNo() == null || instdata.getIServisNo().equals("") ) {
                    throw new ParameterException("Servis är obligatorisk vid nyanslutning");
                }

                if (instdata.getIMeterboard() == null || instdata.getIMeterboard().equals("") ) {
                    throw new ParameterException("Mätartavla är obligatorisk vid nyanslutning");
                }

                // Case type 170 marks the installation as temporary. Every other case type clears
                // the flag to "N".
                if (caseTypeId!=null && caseTypeId.equals(String.valueOf(170)))instdata.setITemporary("Y");
                else
                        instdata.setITemporary("N");
                instdata = updateOrCreateProperty(instdata);
                // New installations always start with AMM status "1". Updates set it only when the
                // status compares equal to Connecting.
                instdata.setIAmmStatus("1");


                // A blank installation id gets a generated delivery site id, so the id is known
                // before the row is created and before the contract is linked to it.
                if (StringUtil.isBlank(instdata.getIInstallationId())) {
                    instdata.setIInstallationId(generateDeliverySiteId());
                }

                // The installation row is created before the servis checks and the contract. Any
                // later failure depends on setRollbackOnly in the catch blocks to discard it.
                instdata = (InstallationBeanData) createInstallationWithSetId(instdata);


                if (instdata.getIServisNo() != null && !instdata.getIServisNo().equals("") ) {

                    InstallationBeanData tmpInstData = new InstallationBeanData();
                    tmpInstData.setIServisNo(instdata.getIServisNo());
                    Collection servisList = (Collection) checkNoOfInstallationOnServis(tmpInstData);

                    // Once more than two installations share the same servis, every one of them
                    // that is not Completed gets flagged as an apartment. The list from
                    // checkNoOfInstallationOnServis is taken to include the installation created
                    // just above.
                    if (servisList.size() > 2) {
                        Iterator it = servisList.iterator();
                        while (it.hasNext()) {
                            tmpInstData = (InstallationBeanData) it.next();
                            tmpInstData = (InstallationBeanData) getInstallation(tmpInstData);

                            if (tmpInstData.getIApartment().equals("N") &&
                                !InstallationStatusLangComparator.compare(tmpInstData.getIStatus(), "Completed")) {
                                tmpInstData.setIApartment("Y");
                                updateOrCreateInstallation(tmpInstData);
                            }
                        }
                    }

                    // servisList has already been dereferenced by size() above, so this null check
                    // never guards that earlier call.
                    if (servisList != null)
                    {
                        Iterator it = servisList.iterator();
                        while (it.hasNext())
                        {
                            tmpInstData = (InstallationBeanData) it.next();
                            tmpInstData = (InstallationBeanData) getInstallation (tmpInstData);
                            // The meterboard must be unique among the installations of one servis
                            // that are not Completed. The new installation's own id is skipped,
                            // since it is already stored and would otherwise match itself.
                            // Throwing after the create relies on the rollback in the outer catch
                            // to undo that row.
                            if ((!instdata.getIInstallationId().equals(tmpInstData.getIInstallationId())) &&
                                    instdata.getIMeterboard().equals(tmpInstData.getIMeterboard()) &&
                                    !InstallationStatusLangComparator.compare(tmpInstData.getIStatus(), "Completed"))
                            {
                                    throw new LogicException("Mätartavla på ny anläggning måste vara unik inom servisen. Finns redan på anläggning: " + tmpInstData.getIInstallationId());
                            }
                        }
                    }
                }


                if (instcustdata.getIcStartDate() != null && !instcustdata.getIcStartDate().equals("")) {

                    // formatDate yields null for an unparseable date. The field is reset to an
                    // empty string before throwing so the data object does not carry a null start
                    // date.
                    instcustdata.setIcStartDate(fdate.formatDate(instcustdata.getIcStartDate()));

                    if (instcustdata.getIcStartDate() == null) {
                        instcustdata.setIcStartDate("");
                            throw new ParameterException("Anslutningsdatum har felaktigt datumformat:");
                    }
                } else
                    instcustdata.setIcStartDate(f.format(new Date()));

                instcustdata.setIcNetwork(instdata.getINetwork());
                instcustdata.setIcInstallationId(instdata.getIInstallationId());
                instcustdata.setIcStatus("Inkoppling");

                ContractVO contract = cService.convertToContractVO(instcustdata, instTariffData);

                if (caseTypeId !=null && (caseTypeId.equals("13") || caseTypeId.equals(String.valueOf(180)) || caseTypeId.equals("28"))) ;

                else if (caseTypeId !=null && caseTypeId.equals(String.valueOf(170)));

                cService.createContractNewInstallation(contract, false);

                // getItTariffId must be non-null here, otherwise a NullPointerException lands in
                // the generic catch and becomes an EJBException. An empty id skips the tariff
                // update.
                if (!instTariffData.getItTariffId().equals(""))
                    updateTariffData(cService, instcustdata, instTariffData);

                CustomerServiceLocal custService = ((CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal")).create();
                CustomerBeanData custS = new CustomerBeanData();
                custS.setCCustomerId(instcustdata.getIcCustomerId());
                CompositeCustomerVO cust = custService.getCustomerAddresses(custS);

                // The delivery site is registered only for newly created installations, with the
                // customer's addresses fetched just above.
                DeliverySiteService service = SimpleContainer.getObject(DeliverySiteService.class);
                service.createDeliverySite(instdata, cust);
            }

            return getCompositeInstallationVO(instdata);
        }
        catch (ConstraintException app) {
            objCtxt.setRollbackOnly();
            throw app;
        }
        catch (HomeFactoryException hfe) {
            objCtxt.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".updateOrCreateAllInstallation()", "KSS", hfe);
        }
        catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
               objCtxt.setRollbackOnly();
               throw new EJBException(ce);
        } finally
        {
            // The connection opened at the start is closed on every exit path, including after a
            // rollback.
            DatabaseUtil.closeSocket(conn);
        }
    }


    /**
     * A null contract service makes this a no-op. A missing contract for the start date is
     * rethrown as ApplicationException.
     */
    private void  updateTariffData(ContractServiceLocal cService, InstCustomerBeanData instcustdata, InstTariffBeanData instTariffData) throws ApplicationException {
        try {
                if (cService == null)
                    return;

               ContractVO contract =cService.getContract(instcustdata.getIcInstallationId(), instcustdata.getIcNetwork(),instcustdata.getIcStartDate());
               contract.setInstCustomerData(instcustdata);
               contract.setProductId(instTariffData.getItTariffId());
               contract = cService.updateContract(contract, "", false);

        } catch (ObjectNotFoundException e) {
                throw new ApplicationException (e);
        }
    }



    /**
     * Keeps the installation's property number in step with its block, plot, county and
     * municipality. The returned object may have a new, matched or cleared property number. A null
     * plot or block throws here and is wrapped as an EJBException.
     */
    public InstallationBeanData updateOrCreateProperty(InstallationBeanData installation)
        throws ApplicationException {
        PropertyBeanData property = new PropertyBeanData();

        try {
            property.setPPropertyNo(installation.getIPropertyNo());
            property.setPPlot(installation.getIPlot().trim());
            property.setPBlock(installation.getIBlock().trim());
            property.setPParish(installation.getIParish());
            property.setPCounty(installation.getICounty());
            property.setPMunicipality(installation.getIMunicipality());

            if (isNewInstallation(installation)) { // CREATE
                if (validatePropertyData(property)) {
                    updateOrCreatePropertyBeanData(property, installation); // create a new property
                } else {
                    // A new installation whose property data fails validation keeps no property
                    // number instead of pointing at an unrelated property.
                    installation.setIPropertyNo(""); // clear property no
                }
            } else if (StringUtil.isBlank(installation.getIPropertyNo())) { // UPDATE installation without propertyNo
                if (validatePropertyData(property)) {
                    updateOrCreatePropertyBeanData(property, installation); // create a new property
                }
            } else if (propertyDataChanged(installation)) {  // UPDATE installation with propertyNo

                // Remove the installation's address from its old property
                removeAddressFromOldProperty(installation);

                // When block and plot have been cleared, the installation is detached from any
                // property rather than linked to a new one.
                if (propertyBlockPlotToNull(installation)) {
                    installation.setIPropertyNo(""); // clear property no on Installation
                } else {
                    updateOrCreatePropertyBeanData(property, installation);
                }
            } else if (propertyAddressDataChanged(installation)) { // UPDATE installation with propertyNo

                // Remove the installation's address from its old property
                removeAddressFromOldProperty(installation);

                updateOrCreatePropertyAddressBeanData(installation);
            }

        return installation;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }


    /**
     * An existing property with the same block, plot, municipality and county is reused (the first
     * match wins). A new one is created only when none matches and the network is not STH, TBY or
     * LDG.
     */
    private void  updateOrCreatePropertyBeanData(PropertyBeanData property, InstallationBeanData installation)
        throws ApplicationException {
        //checks if a property already exists with the same Block, Plot, Municipality, County combination.
        // If property doesnt exist then a new one is created

        Connection conn = null;
        try {
            if (validatePropertyData(property)) {
                PropertyService propertyService = ServiceProvider.getPropertyService();
                conn = getConnection("InstallationDB");
                EJBHomeFactory ejbFactory = EJBHomeFactory.getFactory();
                PropertyHomeLocal propertyHome = (PropertyHomeLocal)ejbFactory.lookUpLocalHome(PropertyHomeLocal.class, "java:comp/env/ejb/PropertyBeanLocal");

                PropertyBeanData propertyFilter = new PropertyBeanData();
                propertyFilter.setPBlock(property.getPBlock());
                propertyFilter.setPPlot(property.getPPlot());
                propertyFilter.setPMunicipality(property.getPMunicipality());
                propertyFilter.setPCounty(property.getPCounty());
                List<PropertyBeanData>  properties= propertyService.searchProperty(propertyFilter);

                if (properties.size() == 0) {
                    // With no match on the STH, TBY or LDG networks, or a null network, no
                    // property is created and the property number is left as it was.
                    if (installation.getINetwork()!= null && !installation.getINetwork().equals("STH") && !installation.getINetwork().equals("TBY") && !installation.getINetwork().equals("LDG")) {
                        PropertyLocal propertyBean = (PropertyLocal) propertyHome.create(property);
                        property = propertyBean.getData();
                        installation.setIPropertyNo(property.getPPropertyNo());

                        updateOrCreatePropertyAddressBeanData(installation);

                    }

                } else if (properties.size() > 0) {
                    installation.setIPropertyNo(((PropertyBeanData) properties.get(0)).getPPropertyNo());

                    updateOrCreatePropertyAddressBeanData(installation);
                }
            }

        } catch (HomeFactoryException hfe) {
            throw new ClientException("The system could not access an important resource.", "Application error", this.getClass().getName() + ".updateOrCreatePropertyBeanData()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }


    private void updateOrCreatePropertyAddressBeanData(InstallationBeanData installation)
        throws ApplicationException, RemoteException {
        // create a property address when none matches the installation's address (not for the STH, TBY and LDG networks)
        if (installation.getINetwork()!= null && !installation.getINetwork().equals("STH") && !installation.getINetwork().equals("TBY")  && !installation.getINetwork().equals("LDG")) {
            PropertyService propertyService = ServiceProvider.getPropertyService();

            PropertyAddressBeanData propertyAddressFilter = new PropertyAddressBeanData();
            propertyAddressFilter.setPaStreet(installation.getIStreet());
            propertyAddressFilter.setPaStreetNo(installation.getIStreetNo());
            propertyAddressFilter.setPaLetter(installation.getILetter());
            propertyAddressFilter.setPaCounty(installation.getICounty());
            propertyAddressFilter.setPaMunicipality(installation.getIMunicipality());

            // An address already matching street, number, letter, county and municipality is left
            // as it is, even when it belongs to another property number. The post code and post
            // address are not part of that match.
            if (propertyService.searchPropertyAddress(propertyAddressFilter).size() == 0) {
                PropertyAddressBeanData propertyAddress = new PropertyAddressBeanData();
                propertyAddress.setPaPropertyNo(installation.getIPropertyNo());
                propertyAddress.setPaStreet(installation.getIStreet());
                propertyAddress.setPaStreetNo(installation.getIStreetNo());
                propertyAddress.setPaLetter(installation.getILetter());
                propertyAddress.setPaPostCode(installation.getIPostCode());
                propertyAddress.setPaPostAddress(installation.getIPostAddress());
                propertyAddress.setPaCounty(installation.getICounty());
                propertyAddress.setPaMunicipality(installation.getIMunicipality());

                propertyService.updateOrCreatePropertyAddress(propertyAddress);
            }

        }
    } // <== end updateOrCreatePropertyAddressBeanData




    }
