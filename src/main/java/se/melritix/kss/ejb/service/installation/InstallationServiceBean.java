/*
 * Acts as the session facade for installations (delivery sites). It creates, updates, removes and
 * reads installations together with their property, contract customer, tariff, meter, servis and
 * AMM data, and it feeds many selection lists from the installation database. Writes go through
 * the installation, meter, servis and address entity beans, or through DAOs on JDBC connections.
 * Contract, customer, notes, fuse class and product work is handed to other local session beans,
 * which are looked up through EJBHomeFactory on every use. The session context stored by
 * setSessionContext is the only instance state: it supplies the caller name given to DAOs, the
 * context for AMM commands and the rollback mark. Property bookkeeping compares incoming data with
 * the stored installation, so updateOrCreateProperty must run before new installation data is
 * saved.
 */
package se.melritix.kss.ejb.service.installation;
import com.norlelor.wms.core.util.DatabaseUtil;
import com.lannezo.dsm.dao.ammservice.AmmAvailableServiceDAO;
import com.lannezo.dsm.dao.ammservice.OracleAmmAvailableServiceDAO;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.history.OracleSearchHistoryDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.itf.InstCalcMethodLocal;
import se.melritix.kss.ejb.entity.instcalcmethod.itf.InstCalcMethodLocalHome;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.history.CompositeChangeHistoryVO;
import se.melritix.kss.ejb.service.notes.itf.NotesServiceHomeLocal;
import se.melritix.kss.ejb.service.notes.itf.NotesServiceLocal;
import se.melritix.kss.ejb.service.notificationaddress.itf.NotificationAddressServiceHomeLocal;
import se.melritix.kss.ejb.service.notificationaddress.itf.NotificationAddressServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.integration.services.DeliverySiteService;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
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
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import com.norlelor.wms.core.model.installation.InstallationMiscParameter;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.internal.additional.installation.InstallationMiscParameterService;
import com.norlelor.wms.core.service.internal.dao.verification.VerificationDAO;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.properties.WMSConfig;
import java.util.Map;
import se.melritix.kss.ejb.dao.installation.OracleInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.address.AddressPK;
import se.melritix.kss.ejb.entity.address.itf.AddressLocal;
import se.melritix.kss.ejb.entity.address.itf.AddressLocalHome;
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
import se.melritix.kss.ejb.service.notificationaddress.NotificationAddressVO;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import com.norlelor.wms.core.service.additional.EquipmentStorageService;
import com.lannezo.util.ListBoxBeanData;
import java.sql.ResultSet;
import java.sql.Statement;
import se.melritix.kss.ejb.dao.search.OracleSearchInstCustDAO;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.contract.InstCustomerPK;
import se.melritix.kss.ejb.dao.customer.AddressCountryCodeDAOFactory;
import se.melritix.kss.ejb.dao.customer.AddressCountryCodeDAOItf;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.dao.installation.OraclePropertyDataDAO;
import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialBeanData;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceHomeLocal;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceLocal;
import se.melritix.kss.ejb.dao.installation.OracleCountersDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO;
import se.melritix.kss.ejb.dao.search.SearchInstEquipmentDAO;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.dao.installation.OracleServisDAO;
import se.melritix.kss.ejb.dao.installation.OracleTariffDAO;
import se.melritix.kss.ejb.entity.gridpricearea.GridPriceAreaBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishPK;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocal;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocalHome;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import com.norlelor.wms.core.service.additional.InstallationService;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.dao.installation.InstallationTypeDAO;
import com.lannezo.dsm.dao.installation.OracleInstallationTypeDAO;
import com.lannezo.dsm.data.installation.CompositeSimpleInstallationVO;
import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.command.ammservice.GetAmmServicesForInstallationCommand;
import com.lannezo.wms.amm.command.ammservice.GetAvailableAmmServicesForInstallationCommand;
import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.search.BaseSearchInstCustDAO;
import se.melritix.kss.ejb.service.history.CompositeCalcMeasureHistoryVO;
import se.melritix.kss.ejb.service.history.itf.HistoryServiceHomeLocal;
import se.melritix.kss.ejb.service.history.itf.HistoryServiceLocal;


/**
 * Bean implementation class for Enterprise Bean: InstallationService
 *
 * Stateless-style session facade over the installation database, the installation and meter entity
 * beans, and the CAB integration services. Each database method opens its own "InstallationDB"
 * connection and closes it before returning, so no connection outlives a call.
 *
 *  Session bean implementing the Installation Service.
 *
 * Session bean that serves lookup lists for voltage transformers, current transformers and meters.
 * Each method reads one table in the anladm schema of the InstallationDB source and returns one
 * ListBoxBeanData per row. No method takes arguments or keeps state between calls.
 *
 * The methods here load selection lists and counter data from the installation database,
 * either with direct queries or through the search and counter data access objects.
 */
public class InstallationServiceBean implements SessionBean
{

    /**
     * Session context handed in by the container through setSessionContext and null until then.
     * The DAO helpers read the caller principal from it, the AMM commands are built with it, and
     * the rollback calls use it, so none of those paths work before the container has set it.
     */
    public SessionContext objCtxt = null;

    /**
     * Looks up the local case service home under its java:comp/env name and creates a new session
     * object on every call. A failed lookup or create is wrapped in EJBException, so callers deal
     * with no checked exception. getCompositeInstallationVO uses the service to load the customer
     * of the current contract.
     */
    private CaseServiceLocal getCaseService()
    {
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseServiceHomeLocal csHome = (CaseServiceHomeLocal)hFact.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal");
            CaseServiceLocal caseService = csHome.create();
            return caseService;
        }
        catch (HomeFactoryException hfe) { throw new EJBException(hfe); }
        catch (CreateException ejbe)    { throw new EJBException(ejbe); }
    }

    /**
     * Same lookup-and-create pattern as getCaseService, here for the notes service.
     * getCompositeInstallationVO uses it to attach the installation's notes to the composite view.
     */
    private NotesServiceLocal getNotesService()
    {
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            NotesServiceHomeLocal csHome = (NotesServiceHomeLocal)hFact.lookUpLocalHome(NotesServiceHomeLocal.class, "java:comp/env/ejb/NotesServiceBeanLocal");
            NotesServiceLocal notesService = csHome.create();
            return notesService;
        }
        catch (HomeFactoryException hfe) { throw new EJBException(hfe); }
        catch (CreateException ejbe)    { throw new EJBException(ejbe); }
    }

    /**
     * Creates a fuse class service on each call. getCompositeInstallationVO uses it to read the
     * latest fuse class of an installation and that fuse class's validity flag.
     */
    private FuseClassServiceLocal getFuseClassService()
    {
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((FuseClassServiceHomeLocal)hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class,
                              "java:comp/env/ejb/FuseClassServiceBeanLocal")).create();
        }
        catch (HomeFactoryException hfe) { throw new EJBException(hfe); }
        catch (CreateException ejbe)    { throw new EJBException(ejbe); }
    }

    /**
     * Creates a notification address service on each call. The composite view asks it for the
     * notification address of the installation, by installation id and network.
     */
    private NotificationAddressServiceLocal getNotificationAddressService()
    {
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            NotificationAddressServiceHomeLocal naHome = (NotificationAddressServiceHomeLocal)hFact.lookUpLocalHome(NotificationAddressServiceHomeLocal.class,
                                "java:comp/env/ejb/NotificationAddressServiceBeanLocal");
            NotificationAddressServiceLocal service = naHome.create();
            return service;
        }
        catch (HomeFactoryException hfe) { throw new EJBException(hfe); }
        catch (CreateException ejbe)    { throw new EJBException(ejbe); }
    }

    /**
     * Creates the installation entity from the given data and returns the data read back from the
     * new entity, so any values the entity fills in during create are included. A failed home
     * lookup becomes a ClientException and an EJB failure is parsed into an ApplicationException.
     * Any other exception, a CreateException among them, is wrapped in an EJBException.
     */
    public InstallationBeanData addNewInstallation(InstallationBeanData installationDataToAdd) throws ApplicationException
    {
        InstallationLocalHome cHome = null;
        InstallationLocal cBean = null;
        try
        {
            EJBHomeFactory homeFty = EJBHomeFactory.getFactory();

            cHome = (InstallationLocalHome)homeFty.lookUpLocalHome(InstallationLocalHome.class,
                                                           "java:comp/env/ejb/InstallationBeanLocal");

            // updateOrCreateInstallation only reaches this create after findByPrimaryKey has
            // reported the id and network as missing. This method itself does not check first.
            cBean = cHome.create(installationDataToAdd);

            InstallationBeanData result = cBean.getData();
            return result;
        }
        catch (HomeFactoryException hfe) {
            throw new ClientException(
                "Systemet kunde inte komma åt en viktig resurs."
                , "Applikationsfel"
                , this.getClass().getName()+".addNewInstallation()"
                , "KSS"
                , hfe
            );
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        { throw new EJBException(ce); }
    }

    /**
     * Deletes an installation in three steps. First its AMM available services are removed through
     * a DAO on its own InstallationDB connection, then its inst_calc_method row if it has one,
     * then the installation entity. The entity is found before anything else, so an unknown id and
     * network fails before any deletion. That finder's ObjectNotFoundException lands in the
     * generic catch and becomes an EJBException.
     */
    public void removeInstallation(String installationId, String network) throws ApplicationException
    {
        InstallationLocalHome instHome = null;
        EJBHomeFactory hFact = null;
        InstallationLocal instBean = null;
        Connection conn = null;

        try
        {
            hFact = EJBHomeFactory.getFactory();
            instHome = (InstallationLocalHome)hFact.lookUpLocalHome(InstallationLocalHome.class,"java:comp/env/ejb/InstallationBeanLocal");
            instBean = instHome
                    .findByPrimaryKey(new InstallationPK(installationId, network));

            AmmAvailableServiceDAO ammAvailableServiceDAO = getAmmAvailableServiceDAO();
            conn = getConnection("InstallationDB");
            final InstallationBeanData installationBeanData = instBean.getData();
            // The services to remove are the ones the AMM command reports as available for the
            // installation id; they are not read from the DAO. Each one is removed with the caller
            // name set by getAmmAvailableServiceDAO.
            Collection allActiveServices = getAvailableServicesForInstallation(installationBeanData);
            for (Iterator it = allActiveServices.iterator(); it.hasNext(); )
            {
                AmmAvailableServiceData service = (AmmAvailableServiceData) it.next();
                ammAvailableServiceDAO.removeAmmAvailableService(service, conn);
            }

            // Remove the calculation method of the installation, if there is one
            InstCalcMethodBeanData instCalcMethodBeanData = new InstCalcMethodBeanData();
            instCalcMethodBeanData.setIcmInstallationId(instBean.getIInstallationId());
            instCalcMethodBeanData.setIcmNetwork(instBean.getINetwork());
            hFact = EJBHomeFactory.getFactory();
            InstCalcMethodLocalHome iHome = (InstCalcMethodLocalHome) hFact.lookUpLocalHome(InstCalcMethodLocalHome.class , "java:comp/env/ejb/InstCalcMethodBeanLocal");
            try
            {
                // findByData searches with only installation id and network set on the template. A
                // missing row raises FinderException, which is only logged, so an installation
                // without a calculation method can still be removed.
                InstCalcMethodLocal instCalcMethodLocal = iHome.findByData(instCalcMethodBeanData);
                instCalcMethodLocal.remove();
            }
            catch (FinderException e)
            {
                BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, "No inst_calc_method found when removing delivery site " + installationBeanData.getIInstallationId());
            }

            // The installation entity goes last, after its AMM services and calculation method. A
            // failure in either of those earlier steps throws before this line, so the
            // installation entity is not removed.
            instBean.remove();
        }
        catch (HomeFactoryException hfe) {
            throw new ClientException(
                "Systemet kunde inte komma åt en viktig resurs."
                , "Applikationsfel"
                , this.getClass().getName()+".removeInstallation()"
                , "FOCUS"
                , hfe
            );
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        { throw new EJBException(ce); }
        finally
        {
            // Runs on success and on failure, and releases the connection used by the AMM DAO.
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Builds a new AMM DAO on each call, set with the caller principal's name and the fixed
     * application name "Focus". It needs objCtxt, so it only works after the container has called
     * setSessionContext.
     */
    private AmmAvailableServiceDAO getAmmAvailableServiceDAO()
    {
        AmmAvailableServiceDAO ammAvailableServiceDAO = new OracleAmmAvailableServiceDAO();
        ammAvailableServiceDAO.setUser(objCtxt.getCallerPrincipal().getName());
        ammAvailableServiceDAO.setApplication("Focus");
        return ammAvailableServiceDAO;
    }

    /**
     * Convenience overload: it passes on the excluded-update case id that the data already
     * carries, and the two-argument version writes that same value back onto the data before
     * saving.
     */
    public InstallationBeanData updateOrCreateInstallation(InstallationBeanData objAddMe) throws ApplicationException
    {
        return updateOrCreateInstallation(objAddMe, objAddMe.getIExcludedUpdateCaseId());
    }

    /**
     * Saves an installation: the stored entity is updated when the id and network already exist,
     * and created otherwise. Property and property-address bookkeeping runs first and outside the
     * try, because it compares the incoming data with the installation as still stored; after
     * setData those comparisons would find nothing changed. Errors from that step therefore
     * propagate as thrown, without the rollback mark that an EJBException gets below.
     */
    public InstallationBeanData updateOrCreateInstallation(InstallationBeanData objAddMe, String excludeUpdateCaseId) throws ApplicationException
    {
        EJBHomeFactory hFact = null;
        InstallationLocalHome cHome = null;
        InstallationLocal cBean = null;

        updateOrCreateProperty(objAddMe);

        try
        {
            hFact = EJBHomeFactory.getFactory();

            cHome = (InstallationLocalHome) hFact.lookUpLocalHome(
                InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

            try
            {
                // Look for an existing installation.
                cBean = cHome
                    .findByPrimaryKey(new InstallationPK(objAddMe.getIInstallationId(), objAddMe.getINetwork()));
                // The excluded case id is put on the data just before setData, so the entity has
                // it during this update. What the entity does with it lies inside the entity bean.
                objAddMe.setIExcludedUpdateCaseId(excludeUpdateCaseId);
                cBean.setData(objAddMe);
                // Return the new data from cBean
                return cBean.getData();
            }
            catch (ObjectNotFoundException oe)
            {
                // When the primary key is not found, the data is created as a new entity instead,
                // so this method also serves as create. addNewInstallation does not repeat the
                // property handling already done above.
                return addNewInstallation(objAddMe);
            }
        }
        catch (ApplicationException app)
        { throw app; }
        catch (HomeFactoryException hfe)
        {
            throw new ClientException(
                "Systemet kunde inte komma åt en viktig resurs."
                , "Applikationsfel"
                , this.getClass().getName()+".updateOrCreateInstallation()"
                , "KSS"
                , hfe
            );
        }
        catch (EJBException ejbe)
        {
            // An EJB failure during find or setData marks the transaction rollback-only before it
            // is turned into an ApplicationException, so the partial update is not committed.
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        { throw new EJBException(ce); }
    }

    /**
     * Looks up installations by id and network when a network is given, and by id alone otherwise.
     * When exactly one installation results, the returned vector holds a single
     * CompositeInstallationVO with all related data. With zero or several results it holds the
     * plain InstallationBeanData objects, so callers must check the element type. Example: an id
     * found in two networks returns two InstallationBeanData elements, while the same id with a
     * network returns one composite.
     */
    public Vector getAllInstallation(InstallationBeanData objAddMe) throws ApplicationException
    {
        CompositeInstallationVO compvo = new CompositeInstallationVO();
        Vector instvec = new Vector();
        Vector compvec = new Vector();

        try
        {
            // An empty network string counts as no network, so "" and null both lead to the
            // id-only search.
            if(objAddMe.getINetwork() != null && !objAddMe.getINetwork().equals(""))
            {
                objAddMe = getInstallation (objAddMe);
                instvec.add(objAddMe);
            }
            else
            {
                // This may be an empty vector when nothing matches; that case skips the composite
                // step and returns the empty vector as it is.
                instvec = getInstallationByInstallationId(objAddMe);
            }

            if (instvec!=null && instvec.size() == 1)
            {
                objAddMe = (InstallationBeanData)instvec.elementAt(0);
                compvo = getCompositeInstallationVO(objAddMe);
                compvec.add(compvo);
                return compvec;
            }
            return instvec;
        }
        catch (ApplicationException app)
        { throw app; }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }

        catch (Exception ce)
        { throw new EJBException(ce); }
    }

    /**
     * Opens an InstallationDB connection, lets the history DAO search the Ediel-related changes
     * for the installation, and closes the connection. There is only a generic catch, so every
     * failure, including an ApplicationException from the DAO or a connection failure, leaves as
     * an EJBException.
     */
    public CompositeChangeHistoryVO searchInstallationChangesHistoryForEdiel(InstallationBeanData objAddMe)  throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleSearchHistoryDAO dao = null;

        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchHistoryDAO();
            return dao.searchInstallationChangesHistoryForEdiel(objAddMe,conn);
        }
        catch (Exception ce)
        { throw new EJBException(ce); }
        finally
        {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Returns the data of every installation with the given id, across all networks, in the
     * finder's order. An empty or null finder result gives an empty vector. The one-element branch
     * and the many-element branch fill the vector the same way.
     */
    public Vector getInstallationByInstallationId(InstallationBeanData idata) throws ApplicationException
    {
        EJBHomeFactory hFact = null;
        InstallationLocalHome instHome = null;
        InstallationLocal refInstallation = null;
        Collection refinst = null;
        Vector instvec = new Vector();
	    try
        {
            hFact = EJBHomeFactory.getFactory();
            instHome = (InstallationLocalHome)hFact.lookUpLocalHome(InstallationLocalHome.class,
            "java:comp/env/ejb/InstallationBeanLocal");
            refinst = (instHome).findByIInstallationId(idata.getIInstallationId());
            if (refinst != null && refinst.size() == 1)
            {
                refInstallation = (InstallationLocal)refinst.iterator().next();
                instvec.addElement(refInstallation.getData());
            }
            else if (refinst != null && refinst.size() > 1)
            {
	            Iterator institerate = refinst.iterator();
	            while (institerate.hasNext())
	            {				
		            refInstallation = (InstallationLocal)institerate.next();
	                instvec.addElement(refInstallation.getData());
	            }
            }

            return instvec;
        }
        catch (ObjectNotFoundException onfe) {
            // The error text names the network only when the template's network is not the empty
            // string.
            String errorMsg = "Kunde inte hitta anläggningen med id = " + idata.getIInstallationId();
            if (!idata.getINetwork().equals(""))
            {
                errorMsg = errorMsg + " och nätområde = " + idata.getINetwork();
            }
            throw new LogicException(errorMsg);
        }
        catch (HomeFactoryException hfe) {
            throw new ClientException(
                "Systemet kunde inte komma åt en viktig resurs."
                , "Applikationsfel"
                , this.getClass().getName()+".getInstallation()"
                , "KSS"
                , hfe
            );
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        { throw new EJBException(ce); }
    }

    /**
     * Same as getInstallationByInstallationId, but it matches on the old installation id field
     * through findByIInstallationIdOld, so only the template's old id steers the search.
     */
    public Vector getInstallationByInstallationIdOld(InstallationBeanData idata) throws ApplicationException
    {
        EJBHomeFactory hFact = null;
        InstallationLocalHome instHome = null;
        InstallationLocal refInstallation = null;
        Collection refinst = null;
        Vector instvec = new Vector();
	    try
        {
            hFact = EJBHomeFactory.getFactory();
            instHome = (InstallationLocalHome)hFact.lookUpLocalHome(InstallationLocalHome.class,
            "java:comp/env/ejb/InstallationBeanLocal");
            refinst = (instHome).findByIInstallationIdOld(idata.getIInstallationIdOld());
            if (refinst != null && refinst.size() == 1)
            {
                refInstallation = (InstallationLocal)refinst.iterator().next();
                instvec.addElement(refInstallation.getData());
            }
            else if (refinst != null && refinst.size() > 1)
            {
	            Iterator institerate = refinst.iterator();
	            while (institerate.hasNext())
	            {				
		            refInstallation = (InstallationLocal)institerate.next();
	                instvec.addElement(refInstallation.getData());
	            }
            }

            return instvec;
        }
        catch (ObjectNotFoundException onfe) {
            String errorMsg = "Kunde inte hitta anläggningen med id = " + idata.getIInstallationId();
            if (!idata.getINetwork().equals(""))
            {
                errorMsg = errorMsg + " och nätområde = " + idata.getINetwork();
            }
            throw new LogicException(errorMsg);
        }
        catch (HomeFactoryException hfe) {
            throw new ClientException(
                "Systemet kunde inte komma åt en viktig resurs."
                , "Applikationsfel"
                , this.getClass().getName()+".getInstallation()"
                , "KSS"
                , hfe
            );
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        { throw new EJBException(ce); }
    }


    /**
     * Saves an installation together with its contract customer and tariff, and returns the
     * reloaded composite view. An existing installation with the same id and network is updated,
     * and for case types 174, 160, 170 and 180 its contract is adjusted. A missing one is created
     * as a new connection, with a contract, property data, servis checks and a delivery site in
     * the integration service. Any Exception escaping the main try marks the transaction
     * rollback-only before it is rethrown or wrapped.
     */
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
            // scbCodeFixer works on the same installation object that instdata picks up a few
            // lines below, so whatever it changes there is what gets saved.
            InstallationUtil.scbCodeFixer(objAddMe.getInstallationBeanData());
            conn = getConnection("InstallationDB");

            // Swedish short date format. Every "today" date this method writes uses it, for
            // example the status date of a new installation and a default contract start date.
            DateFormat f = DateFormat.getDateInstance( DateFormat.SHORT, new Locale ("sv", "SE"));
            FormatDate fdate = new FormatDate();

            instdata = objAddMe.getInstallationBeanData();
            instcustdata = objAddMe.getInstCustBeanData();
            instTariffData = objAddMe.getInstTariffBeanData();
            int caseTypeIdInt = 0;

            try {
                    caseTypeIdInt = Integer.parseInt(caseTypeId);
                } catch(Exception e) {}


            // Blank yes/no flags default to "N" before any save, so neither the update path nor
            // the create path stores a null or empty value for multi-meter, apartment, apartment
            // exemption or apartment fuse exemption.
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
                // Finding the key means the caller is working on an existing installation.
                // ObjectNotFoundException jumps to the new-connection branch further down.
                cBean = cHome.findByPrimaryKey(new InstallationPK(instdata.getIInstallationId(), instdata.getINetwork()));

                // The update path requires a status date in the incoming data. A blank one is
                // taken as an attempt to create an installation whose id and network already
                // exist, and it is rejected.
                if (instdata.getIStatusDate() ==null || instdata.getIStatusDate().equals("") ) {
                    throw new ParameterException("Det finns redan en anläggningen med detta anläggningsid och nätområde.");
                }

                // Property handling runs before setData because it compares against the stored
                // row. It may also clear or replace the property number on instdata before that
                // number is saved.
                instdata = updateOrCreateProperty(instdata);

                // An installation whose status compares as "Connecting" in the configured language
                // gets AMM status "1" before it is saved.
                if (InstallationStatusLangComparator.compare(instdata.getIStatus(), "Connecting"))
                    instdata.setIAmmStatus("1");

                // Saving and then reading back keeps instdata in step with what the entity stored,
                // for the checks and contract code that follow.
                cBean.setData(instdata);
                instdata = cBean.getData();
                //Exceptions thrown below

                if (instcustdata.getIcCustomerId() == null ||  instcustdata.getIcCustomerId().equals("") ) {
                    // The customer check comes after the installation has been saved. The
                    // exception still reaches one of the catch blocks, and every one of them marks
                    // the transaction rollback-only, so that save is not committed either.
                    throw new ParameterException("Du måste ange vilken kund som ska kopplas mot den anläggning.");
                }


                // Case type 174: the contract is written for the given or current start date, and
                // a reconnection contract is created when the lookups find nothing.
                if (caseTypeId!=null && caseTypeId.equals(String.valueOf(174))) {
                    try {
                        ContractVO contract;

                        // With an explicit start date, the latest contract is loaded and removed
                        // when KSSUtil.compareDate returns true for its start date against the
                        // installation's status date.
                        if (instcustdata.getIcStartDate() !=null && !instcustdata.getIcStartDate().equals("") ) {

                            ContractVO tempContract =cService.getLatestContract(instcustdata.getIcInstallationId(), instcustdata.getIcNetwork());
                            if (KSSUtil.compareDate(tempContract.getStartDate(),instdata.getIStatusDate()))
                                cService.removeContract(tempContract);

                        }
                        else
                            instcustdata.setIcStartDate(f.format(new Date()));

                        // getContract looks up the contract starting exactly on the chosen start
                        // date. The customer data is attached and saved with the arguments "2" and
                        // false, and then the current customer row is reloaded so that
                        // instcustdata reflects what was stored.
                        contract = cService.getContract(instcustdata.getIcInstallationId(), instcustdata.getIcNetwork(),instcustdata.getIcStartDate());
                        contract.setInstCustomerData(instcustdata);
                        contract = cService.updateContract(contract, "2", false);

                        instcustdata = cService.findInstCustomerByInstallationCurrentCust(instcustdata.getIcInstallationId(), instcustdata.getIcNetwork());

                    } catch (ObjectNotFoundException objex) {
                        // Reached when any contract lookup above finds nothing. A new reconnection
                        // contract is built from the customer data, with today as the fallback
                        // start date, and the installation's status is set to "Connecting" in the
                        // configured language and saved again.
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

                    // Case types 160, 170 and 180 on an existing installation need a start date
                    // and a customer address. The contract starting on that date then gets the
                    // customer data and the tariff's product id.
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
                            // Here a missing contract is reported as an input error, while the 174
                            // branch creates a contract in the same situation.
                            throw new ParameterException("Det finns ingen koppling mellan kund och anläggning.");
                        }
                    }

                 }

            } catch (ObjectNotFoundException oe) {

                // New-installation branch. A status date in the incoming data means the caller
                // edited an existing installation, and since no row matched, its id or network
                // must have been changed. The method rejects that.
                if (instdata.getIStatusDate() != null && !instdata.getIStatusDate().equals("")) {
                    throw new ParameterException("Du får inte byta anläggningsnr på en befintlig anläggning.");
                }

                if (instcustdata.getIcCustomerId() == null || instcustdata.getIcCustomerId().equals("")) {
                    throw new ParameterException("Du måste ange vilken kund som ska kopplas mot den nya anläggning.");
                }


                // The status date of a new installation is set to today. The incoming one was
                // checked blank just above.
                instdata.setIStatusDate(f.format(new Date()));

                if (instcustdata.getIcAddressSeq() == null || instcustdata.getIcAddressSeq().equals("") ||
                        instcustdata.getIcAddressType()==null || instcustdata.getIcAddressType().equals("")) {
                    throw new ParameterException("Kunden saknar huvudadress och kan därför inte kopplas mot den nya anläggning.");
                }

                // Servis number and meter board are both required only when an installation is
                // created; the update path does not check them.
                if (instdata.getIServisNo() == null || instdata.getIServisNo().equals("") ) {
                    throw new ParameterException("Servis är obligatorisk vid nyanslutning");
                }

                if (instdata.getIMeterboard() == null || instdata.getIMeterboard().equals("") ) {
                    throw new ParameterException("Mätartavla är obligatorisk vid nyanslutning");
                }

                // Case type 170 marks the installation as temporary ("Y"). Every other case type,
                // null included, stores "N".
                if (caseTypeId!=null && caseTypeId.equals(String.valueOf(170)))instdata.setITemporary("Y");
                else
                        instdata.setITemporary("N");
                // For a new installation, updateOrCreateProperty links or creates a property when
                // block, plot, parish, county and municipality are all present, and otherwise
                // clears the property number.
                instdata = updateOrCreateProperty(instdata);
                // A new installation starts with AMM status "1", the same value the update branch
                // sets for a Connecting installation.
                instdata.setIAmmStatus("1");


                // A blank id is replaced by one generated by the InstallationService before
                // creation, so the installation row, the contract and the delivery site below all
                // use this id.
                if (StringUtil.isBlank(instdata.getIInstallationId())) {
                    instdata.setIInstallationId(generateDeliverySiteId());
                }

                // The installation is created through the DAO instead of the entity home, using
                // the id now set. The helper reloads the row, so instdata also carries the columns
                // filled by the database.
                instdata = createInstallationWithSetId(instdata);


                // The servis checks run after creation, so a search by servis number also finds
                // the new installation itself.
                if (instdata.getIServisNo() != null && !instdata.getIServisNo().equals("") ) {

                    InstallationBeanData tmpInstData = new InstallationBeanData();
                    tmpInstData.setIServisNo(instdata.getIServisNo());
                    // The search template carries only the servis number; the returned elements
                    // are re-read one by one with getInstallation.
                    Collection servisList = checkNoOfInstallationOnServis(tmpInstData);

                    // With more than two installations on the servis, for example three counting
                    // the new one, each installation still flagged as non-apartment and not
                    // Completed is switched to apartment "Y" and saved through
                    // updateOrCreateInstallation.
                    if (servisList.size() > 2) {
                        Iterator it = servisList.iterator();
                        while (it.hasNext()) {
                            tmpInstData = (InstallationBeanData) it.next();
                            tmpInstData = getInstallation(tmpInstData);

                            if (tmpInstData.getIApartment().equals("N") &&
                                !InstallationStatusLangComparator.compare(tmpInstData.getIStatus(), "Completed")) {
                                tmpInstData.setIApartment("Y");
                                updateOrCreateInstallation(tmpInstData);
                            }
                        }
                    }

                    // Meter boards must be unique within a servis. Another installation on it that
                    // is not Completed and has the same meter board aborts the creation with a
                    // LogicException. The new meter board was checked non-blank above, so the
                    // equals call has a value to compare.
                    if (servisList != null)
                    {
                        Iterator it = servisList.iterator();
                        while (it.hasNext())
                        {
                            tmpInstData = (InstallationBeanData) it.next();
                            tmpInstData = getInstallation (tmpInstData);
                            if ((!instdata.getIInstallationId().equals(tmpInstData.getIInstallationId())) &&
                                    instdata.getIMeterboard().equals(tmpInstData.getIMeterboard()) &&
                                    !InstallationStatusLangComparator.compare(tmpInstData.getIStatus(), "Completed"))
                            {
                                    throw new LogicException("Mätartavla på ny anläggning måste vara unik inom servisen. Finns redan på anläggning: " + tmpInstData.getIInstallationId());
                            }
                        }
                    }
                }


                // A supplied start date is normalised by FormatDate.formatDate. A null result
                // means it could not be parsed; the field is reset to "" and an error is raised.
                // Without a start date, today is used.
                if (instcustdata.getIcStartDate() != null && !instcustdata.getIcStartDate().equals("")) {

                    instcustdata.setIcStartDate(fdate.formatDate(instcustdata.getIcStartDate()));

                    if (instcustdata.getIcStartDate() == null) {
                        instcustdata.setIcStartDate("");
                            throw new ParameterException("Anslutningsdatum har felaktigt datumformat:");
                    }
                } else
                    instcustdata.setIcStartDate(f.format(new Date()));

                // The customer row is tied to the new installation's network and id and given the
                // status "Inkoppling" before the contract is built from it.
                instcustdata.setIcNetwork(instdata.getINetwork());
                instcustdata.setIcInstallationId(instdata.getIInstallationId());
                instcustdata.setIcStatus("Inkoppling");

                // convertToContractVO combines the customer row and the tariff data into the
                // contract that createContractNewInstallation stores.
                ContractVO contract = cService.convertToContractVO(instcustdata, instTariffData);

                if (caseTypeId !=null && (caseTypeId.equals("13") || caseTypeId.equals(String.valueOf(180)) || caseTypeId.equals("28"))) ;

                else if (caseTypeId !=null && caseTypeId.equals(String.valueOf(170)));

                // The contract for the new installation is created with false as its flag. The
                // tariff is applied afterwards in a separate update.
                cService.createContractNewInstallation(contract, false);

                // Only the empty string skips the tariff update. updateTariffData finds the
                // contract by the start date set above.
                if (!instTariffData.getItTariffId().equals(""))
                    updateTariffData(cService, instcustdata, instTariffData);

                // The customer's addresses are loaded so that the integration service can create
                // the delivery site from both the installation and the customer.
                CustomerServiceLocal custService = ((CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal")).create();
                CustomerBeanData custS = new CustomerBeanData();
                custS.setCCustomerId(instcustdata.getIcCustomerId());
                CompositeCustomerVO cust = custService.getCustomerAddresses(custS);

                // The DeliverySiteService comes from SimpleContainer and is called last, after the
                // local installation and contract exist.
                DeliverySiteService service = SimpleContainer.getObject(DeliverySiteService.class);
                service.createDeliverySite(instdata, cust);
            }

            // Both branches end here. The composite is rebuilt from the saved installation, so the
            // caller sees the stored values, not its own input.
            return getCompositeInstallationVO(instdata);
        }
        catch (ConstraintException app) {
            // A ConstraintException keeps its type for the caller and is only marked for rollback
            // first.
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
            DatabaseUtil.closeSocket(conn);
        }
    }


    /**
     * Writes the chosen tariff as the product id of the contract that starts on the customer row's
     * start date, saving with an empty mode string and false. A null service does nothing. A
     * missing contract becomes an ApplicationException that wraps the finder error.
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
     * Keeps the property register in step with an installation's block, plot, parish, county,
     * municipality and street address. It picks one of four cases: a new installation, an existing
     * one without a property number, an existing one whose property fields changed, or an existing
     * one whose address fields changed. It may set or clear the property number and returns the
     * same object. Plot and block are trimmed, so a null in either throws, and the generic catch
     * turns that into an EJBException.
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

            // New installation: a property is linked or created only when all five property fields
            // are filled; otherwise the property number is cleared, so no number is stored without
            // complete property data.
            if (isNewInstallation(installation)) { // CREATE
                if (validatePropertyData(property)) {
                    updateOrCreatePropertyBeanData(property, installation); // create a new property
                } else {
                    installation.setIPropertyNo(""); // clear property no
                }
            } else if (StringUtil.isBlank(installation.getIPropertyNo())) { // UPDATE installation without propertyNo
                // Existing installation that has no property number yet: a property is linked or
                // created once the five fields are complete, and nothing changes otherwise.
                if (validatePropertyData(property)) {
                    updateOrCreatePropertyBeanData(property, installation); // create a new property
                }
            } else if (propertyDataChanged(installation)) {  // UPDATE installation with propertyNo

                // Remove the installation's address from its old property
                removeAddressFromOldProperty(installation);

                // Block or plot was cleared (a stored value is present and the new one is blank).
                // The installation then loses its property number instead of being linked to
                // another property. Example: stored block "A" and new block "" make this true.
                if (propertyBlockPlotToNull(installation)) {
                    installation.setIPropertyNo(""); // clear property no on Installation
                } else {
                    // Otherwise the changed property fields are matched against existing
                    // properties, or a new property is created, and the installation's property
                    // number is replaced.
                    updateOrCreatePropertyBeanData(property, installation);
                }
            } else if (propertyAddressDataChanged(installation)) { // UPDATE installation with propertyNo

                // Remove the installation's address from its old property
                removeAddressFromOldProperty(installation);

                // Only the address moved. The old address was detached above, and the new one is
                // added to the property if no matching property address exists yet.
                updateOrCreatePropertyAddressBeanData(installation);
            }

        // The caller gets back the same installation object, possibly with a changed or empty
        // property number, and must save it itself.
        return installation;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }


    /**
     * Does nothing unless validatePropertyData accepts the property. A match uses the first found
     * property's number. With no match, a property is created except for network null, STH, TBY or
     * LDG, and in that case the installation keeps the property number it had. When a property
     * number is set here, the installation's address is then registered on that property.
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
                // Parish is not set on the filter; only block, plot, municipality and county are.
                List<PropertyBeanData>  properties= propertyService.searchProperty(propertyFilter);

                if (properties.size() == 0) {
                    if (installation.getINetwork()!= null && !installation.getINetwork().equals("STH") && !installation.getINetwork().equals("TBY") && !installation.getINetwork().equals("LDG")) {
                        PropertyLocal propertyBean = propertyHome.create(property);
                        property = propertyBean.getData();
                        installation.setIPropertyNo(property.getPPropertyNo());

                        updateOrCreatePropertyAddressBeanData(installation);

                    }

                } else if (properties.size() > 0) {
                    // Several properties may match; the first one in the service's result order
                    // supplies the number.
                    installation.setIPropertyNo(properties.get(0).getPPropertyNo());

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


    /**
     * Post code and post address are copied onto a newly created property address but are not part
     * of the search, so an existing address that differs only in those fields counts as a match.
     * The property number is taken from the installation, so callers set it before this runs, as
     * updateOrCreatePropertyBeanData does.
     */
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


    /**
     * Detaches the installation's previous street address from its previous property when no other
     * installation there shares that address. The previous values come from the stored
     * installation, so this must run before the changed data is saved. A null network, networks
     * STH, TBY and LDG, and incoming data without a property number are left untouched.
     */
    private void removeAddressFromOldProperty(InstallationBeanData installation) throws ApplicationException {
    	if (installation.getINetwork() != null
    			&& (!installation.getINetwork().equals("STH") && !installation.getINetwork().equals("TBY") && !installation.getINetwork().equals("LDG"))) {
    		
    		OracleSearchInstallationDAO searchInstDAO = new OracleSearchInstallationDAO();
    		
    		Connection conn = null;
    		try {
    			//kolla om fastigheten finns i property service, om den gör det:
    			//kolla om den har samma fastighet som den anläggning som nu inte slutts. Ledningsnät STH, TBY, LDG undantas
    			//anläggningen -> om den finns flera med samma postadress -> lämna kvar 
    			//om den inte finns, eller man inte har hittat en anläggning som lämnats kvar ta bort adressen från den gamla fastigheten
    			if (!StringUtil.isBlank(installation.getIPropertyNo())) {
    				conn = getConnection("InstallationDB");
    				PropertyService propertyService = ServiceProvider.getPropertyService();
    				
    				InstallationPK instKey = new InstallationPK();
    				instKey.setIInstallationId(installation.getIInstallationId());
    				instKey.setINetwork(installation.getINetwork());
    				// The row is reloaded by primary key because the incoming object already holds
    				// the new values, while the stored row still has the old address and property
    				// number.
    				InstallationBeanData originalInstallation = findInstallationByPrimaryKey(instKey);
    				
    				PropertyAddressBeanData propertyAddress = new PropertyAddressBeanData();
    				propertyAddress.setPaPropertyNo(originalInstallation.getIPropertyNo());
    				propertyAddress.setPaStreet(originalInstallation.getIStreet());
    				propertyAddress.setPaStreetNo(originalInstallation.getIStreetNo());
    				propertyAddress.setPaLetter(originalInstallation.getILetter());
    				propertyAddress.setPaCounty(originalInstallation.getICounty());
    				propertyAddress.setPaMunicipality(originalInstallation.getIMunicipality());
    				
    				// The old address is looked up on the old property. When nothing is found
    				// there is nothing to detach.
    				List<PropertyAddressBeanData> foundPropertyAddress = propertyService.searchPropertyAddress(propertyAddress);
    				
    				if (foundPropertyAddress.size() > 0) {
    					//Om man har 0 så borde den ha tagits bort
    					propertyAddress = foundPropertyAddress.get(0);
    					
    					// All installations on the old property, whatever their status, are
    					// compared field by field with the found address. Street and post address
    					// are upper-cased on the installation side only, so they match only when
    					// the property address holds them in upper case.
    					List<InstallationBeanData> foundInstallations = searchInstDAO.getInstallationsByPropertyNoWithoutStatusCheck(originalInstallation.getIPropertyNo(), conn);
    					
    					//räkna anläggningarna på fastigheten som har samma adress
    					int delSiteSameAddress = 0;
    					for (InstallationBeanData inst : foundInstallations) {
    						if (inst != null) {
    							if (fieldCompare(propertyAddress.getPaStreet(), inst.getIStreet() == null ? null : inst.getIStreet().toUpperCase())
    									&& fieldCompare(propertyAddress.getPaStreetNo(), inst.getIStreetNo()) &&
    									fieldCompare(propertyAddress.getPaLetter(), inst.getILetter()) &&
    									fieldCompare(propertyAddress.getPaPostCode(), inst.getIPostCode()) &&
    									fieldCompare(propertyAddress.getPaPostAddress(), inst.getIPostAddress() == null ? null : inst.getIPostAddress().toUpperCase())) {
    								delSiteSameAddress++;
    							}
    						}
    					}
    					
    					// The installation being changed is counted itself while its stored
    					// address still matches, so a count below 2 means no other installation
    					// uses the address. Example: a count of 1 deletes the address; a count of
    					// 2 keeps it for the other installation.
    					if (delSiteSameAddress < 2) {
    						propertyService.deletePropertyAddress(propertyAddress.getPaPropertyNo(), propertyAddress.getPaAddressSeq());
    					}
    				}
    			}
    		} catch(EJBException ejbe) {
    			ApplicationException appe = ExceptionParser.parse(ejbe);
    			throw appe;
    			
    		} catch(Exception ce) {
    			throw new EJBException(ce);
    		} finally {
    			DatabaseUtil.closeSocket(conn);
    		}
    	}
    }
    

    /**
     * Checks if this is a new installation or already exists
     * @param installationBeanData
     * @return isNew
     */
    private boolean isNewInstallation(InstallationBeanData installationBeanData) {
        // A blank id means the installation has never been saved.
        if (StringUtil.isBlank(installationBeanData.getIInstallationId())) {
            
            return true;
        }
        
        InstallationPK instKey = new InstallationPK();
        instKey.setIInstallationId(installationBeanData.getIInstallationId());
        instKey.setINetwork(installationBeanData.getINetwork());
        
        try {
        	// findInstallationByPrimaryKey returns a filled object when loading succeeds and
        	// throws EJBException when it fails. In practice, a failed load is therefore what
        	// marks an installation as new here.
        	InstallationBeanData originalInstallation = findInstallationByPrimaryKey(instKey);
            if (originalInstallation != null) {
                return false;
            } else {
                return true;
            }
        } catch(Exception e) {
            return true;
        }
        
    }

    /**
     * True when county, block, plot, municipality or heated meter placement differs from the
     * stored installation according to fieldCompare. Parish is checked by
     * propertyAddressDataChanged instead.
     */
    private boolean propertyDataChanged(InstallationBeanData changedInstallation) {
        InstallationPK instKey = new InstallationPK();
        instKey.setIInstallationId(changedInstallation.getIInstallationId());
        instKey.setINetwork(changedInstallation.getINetwork());
        
        InstallationBeanData originalInstallation = findInstallationByPrimaryKey(instKey);
        
        return !(fieldCompare(originalInstallation.getICounty(), changedInstallation.getICounty()) &&
        		fieldCompare(originalInstallation.getIBlock(), changedInstallation.getIBlock()) &&
        		fieldCompare(originalInstallation.getIPlot(), changedInstallation.getIPlot()) &&
        		fieldCompare(originalInstallation.getIMunicipality(), changedInstallation.getIMunicipality()) &&
        		fieldCompare(originalInstallation.getHeatedMeterPlacement(), changedInstallation.getHeatedMeterPlacement()));        
    }
    
    /**
     * True when block or plot goes from a value to blank, for example stored plot "12" and new
     * plot "". A change from blank to a value, or from one value to another, gives false.
     */
    private boolean propertyBlockPlotToNull(InstallationBeanData changedInstallation) {
        InstallationPK instKey = new InstallationPK();
        instKey.setIInstallationId(changedInstallation.getIInstallationId());
        instKey.setINetwork(changedInstallation.getINetwork());
        
        InstallationBeanData originalInstallation = findInstallationByPrimaryKey(instKey);
        
        return ((!StringUtil.isBlank(originalInstallation.getIBlock()) && StringUtil.isBlank(changedInstallation.getIBlock()))
        		|| (!StringUtil.isBlank(originalInstallation.getIPlot()) && StringUtil.isBlank(changedInstallation.getIPlot())));
    }
    
    
    /**
     * True when street, street number, letter, post code or parish differs from the stored
     * installation. Post address is not compared here.
     */
    private boolean propertyAddressDataChanged(InstallationBeanData changedInstallation) {
        InstallationPK instKey = new InstallationPK();
        instKey.setIInstallationId(changedInstallation.getIInstallationId());
        instKey.setINetwork(changedInstallation.getINetwork());
        
        InstallationBeanData originalInstallation = findInstallationByPrimaryKey(instKey);
        
        return !(fieldCompare(originalInstallation.getIStreet(), changedInstallation.getIStreet()) &&
        		fieldCompare(originalInstallation.getIStreetNo(), changedInstallation.getIStreetNo()) &&
        		fieldCompare(originalInstallation.getILetter(), changedInstallation.getILetter()) &&
        		fieldCompare(originalInstallation.getIPostCode(), changedInstallation.getIPostCode()) &&
        		fieldCompare(originalInstallation.getIParish(), changedInstallation.getIParish()));        
    }    
    

    /**
     * Null-tolerant equality in which blank on both sides counts as equal. Results: ("", null)
     * gives true, ("A", "A") gives true, ("A", "a") gives false because the comparison is
     * case-sensitive, and (null, "B") gives false.
     */
    private boolean fieldCompare(String original, String changed) {
        if (StringUtil.isBlank(original) && StringUtil.isBlank(changed)) {
            return true;
        } else if (!StringUtil.isBlank(original) ) {
            return original.equals(changed);
        } else {
            return false;
        }
    }

    /**
     * Assembles the full view of one installation. It gathers the current contract customer with
     * its customer and address, key numbers, last verification, tariff and product, grid price
     * area, latest meter, annual consumption, maximum power, servis, notes, notification address,
     * fuse class, AMM services and misc parameters. Each part comes from a separate service,
     * entity or DAO call. The given installation data is stored as is, apart from the key number
     * and the Nora flag. Missing parts mostly appear as empty objects rather than null.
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
            // Two connections are opened: NoraDB for the key number lookup, and InstallationDB.
            // Both are closed in the finally block.
            conn = connFty.getConnection("NoraDB");
            inst_conn = connFty.getConnection("InstallationDB");
            hFact = EJBHomeFactory.getFactory();

            instcustbean.setIcInstallationId(objAddMe.getIInstallationId());
            instcustbean.setIcNetwork(objAddMe.getINetwork());
            // getInstCustomer returns an empty bean when the installation has no contract
            // customer, and the customer block below then skips all lookups.
            instcustbean = this.getInstCustomer(instcustbean);

            if (instcustbean.getIcCustomerId() != null && (!instcustbean.getIcCustomerId().equals(""))) {
                cusData.setCCustomerId(instcustbean.getIcCustomerId());
                cusData = caseService.getCustomer(cusData);
                // The invoice address is read only when both address sequence and address type are
                // set. A missing address entity leaves the empty AddressBeanData in place.
                if (instcustbean.getIcAddressSeq() != null &&
                        (!instcustbean.getIcAddressSeq().equals("")) &&
                        instcustbean.getIcAddressType() != null &&
                        (!instcustbean.getIcAddressType().equals(""))) {
                    aHome = (AddressLocalHome)hFact.lookUpLocalHome(
                            AddressLocalHome.class, "java:comp/env/ejb/AddressBeanLocal");
                    try {
                        aBean = aHome.findByPrimaryKey(new AddressPK(instcustbean.getIcCustomerId(),
                                instcustbean.getIcAddressType(), instcustbean.getIcAddressSeq()));
                        addressdata = aBean.getData();
                    }catch (javax.ejb.ObjectNotFoundException eo1){
                    }
                }
            }
            // Set readable key info
            if (WMSConfig.getNoraProperty().getEnableLookup().equals("Y") && objAddMe.getINetwork()!=null && objAddMe.getIPropertyNo()!=null && !objAddMe.getIPropertyNo().equals("") && WMSConfig.getNoraProperty().getEnabledNetworks().contains(objAddMe.getINetwork())) {
                // Key numbers are read only when the Nora lookup is enabled, the installation has
                // a network and a property number, and its network is in the enabled list. The
                // installation is flagged as a Nora installation even when no keys are found.
                objAddMe.setNoraInstallation(true);
                String keyNo = "";
                java.util.Vector keys = (java.util.Vector) dao.getKeyNumberForInstallation(objAddMe,conn);
                // Keys are joined with ";" in the order returned. Example: ["K1","K2","K3"] gives
                // "K1;K2;K3", a single key gives just that key, and no keys leave keyNo as "".
                for(int i=0; i<keys.size();i++) {
                    if (keys.size()==1 || (keys.size() > 1 && i==0)) {
                        keyNo = (String)keys.elementAt(i);
                    } else {
                        keyNo = keyNo + ";" + (String)keys.elementAt(i);
                    }
                }
                objAddMe.setIKeyNo(keyNo);
            }

            VerificationDAO verificationDAO = this.getVerificationDAO();
            // Only the latest verification is used. With none, the verification date and status
            // stay unset on the composite.
            VerificationBeanData lastVerificationData = verificationDAO.getLastVerificationForInstallation(objAddMe.getIInstallationId(), objAddMe.getINetwork());
            if (lastVerificationData != null) {
                compvo.setVerificationDate(lastVerificationData.getVerVerificationDate());
                compvo.setVerificationStatus(lastVerificationData.getVerStatus());
            }

            insttariffdata.setItInstallationId(objAddMe.getIInstallationId());
            insttariffdata.setItNetwork(objAddMe.getINetwork());
            insttariffdata = this.getInstTariff(insttariffdata);

            try {
                // parseInt only checks that the tariff id is numeric. A missing or non-numeric id
                // such as "" throws NumberFormatException and an empty product is used, as it is
                // when no product with that id exists.
                int tariffid = Integer.parseInt(insttariffdata.getItTariffId());

                try {
                    tariffdata = this.getProduct(insttariffdata.getItTariffId());
                } catch(ObjectNotFoundException eo1){
                    tariffdata = new ProductBeanData();
                }
            }catch(NumberFormatException nef){
                tariffdata = new ProductBeanData();
            }

            // The grid price area is read only when CAB is the active invoice system, and then for
            // today's date.
            if(CABControllerFactory.cabIsActiveInvoiceSystem()) {
                compvo.setGridPriceArea(this.getGridPriceAreaForInstallation(objAddMe.getIInstallationId(), objAddMe.getINetwork(), KSSUtil.getCurrentDateAsString()));
            }

            InstallationMeterService installationMeterService = ServiceContainer.get(InstallationMeterService.class);
            // Only the latest installation meter is shown, so instMeterVec holds at most that one
            // meter.
            CompositeMeter compositeMeter = installationMeterService.getLatestInstMeter(objAddMe.getIInstallationId(), objAddMe.getINetwork());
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
                // Annual consumption from meter readings is summed only for installations
                // explicitly marked single-meter ("N"). A missing configuration gives an empty
                // reading VO and leaves the total at 0.
                if(objAddMe.getIMultiMeter() != null && objAddMe.getIMultiMeter().equals("N")){
                    try {
                        compMeterRead = new CompositeMeterReadingVO();
                        compMeterRead.setInstBean(objAddMe);
                        compMeterRead = mBean.getMeterReadingConfiguration(compMeterRead);
                    } catch(DataNotFoundException dnf) {
                        compMeterRead = new CompositeMeterReadingVO();
                    }

                    java.util.Hashtable annualCons = compMeterRead.getFcAnnualConsumptionTable();
                    if(annualCons != null && annualCons.size() > 0) {
                        java.util.Set allEntrySet = annualCons.keySet();
                        java.util.Iterator allEntries = allEntrySet.iterator();
                        while(allEntries.hasNext()) {
                            String counterNo = (String)allEntries.next();
                            // Counters with unit kVar (in any case) are left out, and so are
                            // counters without function counter data. Example: counter 1 at "4500"
                            // kWh and counter 2 at "1200" kVar give a total of 4500.0.
                            FunctionCounterVO relatedCounter = compMeterRead.getFunctionCounters().get(counterNo);
                            if(relatedCounter != null
                                    && relatedCounter.getFunctionCounterBean() != null
                                    && !"kVar".equalsIgnoreCase(relatedCounter.getFunctionCounterBean().getFcMeasurandUnit())) {
                                String annVal = (String)annualCons.get(counterNo);
                                // Blank values are skipped. A non-numeric value throws
                                // NumberFormatException; this inner try only catches
                                // ConstraintException, so the error ends in the generic catch as
                                // an EJBException.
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
                // For a product whose debit system id is "0", the meter-reading total computed
                // above is dropped: the total restarts at 0 and is rebuilt from the hourly
                // measurands.
                hmHome = (HourlyMeasurandServiceHomeLocal)hFact.lookUpLocalHome(HourlyMeasurandServiceHomeLocal.class, "java:comp/env/ejb/HourlyMeasurandServiceBeanLocal");
                hmBean = hmHome.create();
                Collection hmcol = hmBean.getHourlyMeasurandsForInstallation(objAddMe.getIInstallationId(), objAddMe.getINetwork());
                HourlyMeasurandVO hmVO = null;
                double tmpPower = 0;
                annValTot = 0;
                CompositeInstallationVO tmpCivo = null;

                if (hmcol != null && hmcol.size() > 0) {
                    Iterator iterator = hmcol.iterator();
                    while(iterator.hasNext()) {
                        hmVO = (HourlyMeasurandVO)iterator.next();
                        // Only open measurands count: no stop date, an output conversion id, and
                        // an internal unit of exactly "kWh/h".
                        if ((hmVO.getStopDate() == null || hmVO.getStopDate().equals("")) && hmVO.getConvIdOut() != null && !hmVO.getConvIdOut().equals("") && hmVO.getIdUnitInternal() != null && hmVO.getIdUnitInternal().equals("kWh/h")) {
                            tmpCivo = new CompositeInstallationVO();
                            // getMaxPower fills a scratch composite with the measurand's peak up
                            // to today. The highest peak wins and its date is kept. Example: peaks
                            // 12.5 and 18.0 give maxPower 18.0 with the second date, and with
                            // equal peaks the first one stays.
                            eqBean.getMaxPower(hmVO.getMeasurandId(), KSSUtil.getCurrentDateAsString(),tmpCivo);
                            tmpPower = Double.parseDouble(tmpCivo.getMaxPower());
                            if(maxPower<tmpPower){
                                maxPower = tmpPower;
                                maxPowerDate = tmpCivo.getMaxPowerDate();
                            }
                            try{
                                // A measurand without annual consumption, or with a non-numeric
                                // value, adds nothing instead of failing the whole view.
                                annValTot += Double.parseDouble(getLatestAnnualConsumption(hmVO.getMeasurandId()));
                            }catch(NumberFormatException e) {
                            }catch(DataNotFoundException e) {}
                        }
                    }
                }
            }

            ServisBeanData servisData = null;

            // The servis entity is keyed by servis number and GIS server id, so both must be
            // present. Otherwise, or when no such servis exists, an empty servis is shown.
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
            // A fuse class flagged "N" marks the composite as having an invalid fuse class. A
            // missing fuse class leaves both the validity flag and the fuse class id untouched.
            if(instFuseClass != null && "N".equals(instFuseClass.getIfcValidFuseClass())) {
                compvo.setValidFuseClass(false);
            }
            if(instFuseClass != null) {
                compvo.setFuseClassId(instFuseClass.getIfcFuseClassId());
            }

            // AMM
            Collection servicesCol = this.getAvailableServicesForInstallation(objAddMe);
            compvo.setAvailableServices(servicesCol);
            // Available services and active services come from two different AMM commands, and
            // both commands are keyed on installation id alone, without network.
            Collection activeServices = this.getActiveAmmServicesForInstallation(objAddMe);
            compvo.setActiveAmmServices(activeServices);

            // Misc parameters are looked up by installation id only and stored as a map keyed by
            // parameter type.
            InstallationMiscParameterService miscParamService = ServiceLocator.getLocalService(InstallationMiscParameterService.class);
            Map<InstallationMiscParameter.ParameterType,InstallationMiscParameter> miscParameters = miscParamService
                    .findByInstallationId(objAddMe.getIInstallationId());
            compvo.setInstallationMiscParameters(miscParameters);

            compvo.setInstMeterBeanData(instMeterData);
            compvo.setInstMeterCol(instMeterVec);
            compvo.setInstCustBeanData(instcustbean);
            compvo.setCustomerBeanData(cusData);
            compvo.setMeterReadingVO(mvo);
            compvo.setAddressBeanData(addressdata);
            compvo.setMeterCol(metervec);
            compvo.setInstTariffBeanData(insttariffdata);
            compvo.setProductBeanData(tariffdata);
            // Totals are stored as text through String.valueOf, so 4500 becomes "4500.0" and an
            // untouched maximum power becomes "0.0".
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
            // A finder miss anywhere above is only logged, and the method then returns the
            // composite as far as it had been filled.
            BaseLogHandler.error(this.getClass(), "Unable to load Installation composite", oe);
        }
        catch(ApplicationException app)
        {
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
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce)
        {
            throw new EJBException(ce);
        }
        finally{
            DatabaseUtil.closeSocket(conn);
            DatabaseUtil.closeSocket(inst_conn);
        }
        return compvo;
    }

    /**
     * Reads the installation by id and network straight through the DAO, not through the entity
     * bean. Any DAO failure arrives as an EJBException and is parsed into an ApplicationException.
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
     * With a network, the lookup is by primary key. With an empty network, as judged by
     * KSSUtil.isEmpty, it uses the id-only lookup, which demands exactly one match.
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
     * Loads one installation row into a new bean that carries only id and network, on its own
     * InstallationDB connection, with the caller name and "Focus" set on the DAO. Every failure
     * becomes an unchecked EJBException, so the comparison helpers that call it need not declare a
     * checked exception.
     */
    private InstallationBeanData findInstallationByPrimaryKey(InstallationPK key) {
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleInstallationDAO dao = new OracleInstallationDAO();
        InstallationPK objKey = null;
        InstallationBeanData data = null;
        try
        {
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            data = new InstallationBeanData();
            // set pk for the data object so it can be used in
            // searches in the database
            data.setIInstallationId(key.getIInstallationId());
            data.setINetwork(key.getINetwork());

            dao.loadInstallation(data, conn);
        }
        catch(ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
                    "Databas\u00e5tkomst",
                    this.getClass().getName() + ".ejbLoad()",
                    "Anl\u00e4ggningsdatabasen eller KSS", cfe);
            // The ClientException is reduced to its text inside the EJBException and is not kept
            // as the cause.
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

    /**
     * Get an installation from local interface
     *
     * @param installationId
     * @return InstallationBeanData
     */
    public InstallationBeanData getInstallation(String installationId)
            throws ApplicationException {
        InstallationLocal iLocal = null;
        InstallationLocalHome instHome = null;
        Collection installations = null;

        try {
            instHome = (InstallationLocalHome) EJBHomeFactory.getFactory().lookUpLocalHome(InstallationLocalHome.class,
                    "java:comp/env/ejb/InstallationBeanLocal");
            installations = instHome.findByIInstallationId(installationId);
            // Zero matches and several matches are both rejected, so this lookup only succeeds
            // when the id is unique across networks. Both cases reach the ParameterException catch
            // and leave as a plain ApplicationException with the same message.
            if (installations == null || installations.size() == 0) {
                throw new ParameterException("Det finns ej några anläggningar med ID: " + installationId);
            } else {
                if (installations.size() > 1) {
                    throw new ParameterException("Det finns mer än 1 anläggning med ID: " + installationId);
                }
            }
            iLocal = (InstallationLocal) installations.iterator().next();
            return iLocal.getData();
        } catch (ObjectNotFoundException onfe) {
            String errorMsg = "Kunde inte hitta anläggningen med id = " + installationId;
            throw new LogicException(errorMsg);
        } catch (HomeFactoryException hfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getInstallation()",
                    "KSS",
                    hfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ParameterException pe) {
            throw new ApplicationException(pe.getMessage());
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Update an installation in CAB with new status and status date
     *
     * @param installationId
     * @param network
     * @param statusDate
     * @param technicalStatus
     */
    public void transferInstallationDataToCAB(String installationId, String network, String statusDate, String technicalStatus)
            throws ApplicationException {

        // Loads the installation and overrides the status date and technical status on the loaded
        // copy when they are non-empty. Only that copy is sent to the external delivery site
        // service; the local installation row is not written here.
        InstallationBeanData ibd = new InstallationBeanData();
        ibd.setIInstallationId(installationId);
        ibd.setINetwork(network);
        ibd = getInstallation(ibd);
        if (statusDate != null && !statusDate.equals(""))
            ibd.setIStatusDate(statusDate);
        if (technicalStatus != null && !technicalStatus.equals(""))
            ibd.setIStatus(technicalStatus);

        //Update CAB with new information
        DeliverySiteServiceInterface delSiteServiceExt;
        delSiteServiceExt = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
        try {
            delSiteServiceExt.updateInstallation(ibd);
        } catch (ApplicationException e) {
            throw e;
        }

    }

    /**
     * Transfer a change of external supplier for an installation to CAB
     *
     * @param installationId
     * @param network
     * @param supplierEdielNo
     * @param supplierOrgNo
     * @param supplierFromDate
     * @param supplierToDate
     * @param balanceEdielNo
     */
    public void transferExternalActorChangeToCAB(String installationId,
                                                 String network,
                                                 String supplierEdielNo,
                                                 String supplierOrgNo,
                                                 String supplierFromDate,
                                                 String supplierToDate,
                                                 String balanceEdielNo)
            throws ApplicationException {

        InstallationBeanData ibd = new InstallationBeanData();
        ibd.setIInstallationId(installationId);
        ibd.setINetwork(network);
        // The installation is loaded first, so an unknown id and network fails here before CAB is
        // contacted.
        ibd = getInstallation(ibd);

        //Update CAB with new information
        ContractServiceInterface contractServiceExt;
        contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
        try {
            contractServiceExt.changeExternalSuppliers(installationId, network,
                    supplierEdielNo,
                    null,
                    supplierFromDate, supplierToDate, balanceEdielNo);
        } catch (ApplicationException e) {
            throw e;
        }

    }


    /**
     * Fills a reading VO in two steps. getMeterInfo sets the meter and counter data for the
     * installation, and only when it found a counter number is the latest reading added.
     * DataNotFoundException and other ApplicationExceptions pass through unchanged; everything
     * else is parsed into an ApplicationException.
     */
    public MeterReadingVO getMeterReading(InstallationBeanData instdata) throws ApplicationException {
        MeterReadingVO mvo = null;

        try {
            mvo = new MeterReadingVO();
            mvo.setInstallationId(instdata.getIInstallationId());
            mvo.setNetwork(instdata.getINetwork());

            mvo = getMeterInfo(mvo);

            // Only look up the latest reading when a meter number was found
            if (!StringUtil.isBlank(mvo.getCounterNo())) {
                mvo = this.getLatestMeterReading(mvo);
            }
            return mvo;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        }  catch (ApplicationException app) {
            throw app;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            ApplicationException appe = ExceptionParser.parse(e);
            throw appe;
        }
    }


    public MeterReadingVO getMeterInfo(MeterReadingVO mvo) throws ApplicationException {
        OracleSearchInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // The DAO fills the given VO in place, keyed on its installation id and network, and
            // the same object is returned.
            dao.searchInstMeasurandInfo(mvo, conn);
            return mvo;
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".searchInstMeasurandInfo()",
                    "Anläggningsdatabasen",
                    cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (LogicException lex) {
            throw lex;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }


    public MeterReadingVO getMeterInfo(InstMeasurandBeanData mvo) throws ApplicationException {
        OracleSearchInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // Unlike the other overload, this one returns the VO that the DAO builds from the
            // measurand data; the argument is only used as search input.
            return dao.searchInstMeasurandInfo(mvo, conn);

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".searchInstMeasurandInfo()",
                    "Anläggningsdatabasen",
                    cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (LogicException lex) {
            throw lex;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Returns the latest inactive metering point for an installation according
     * to the specified search criteria.
     *
     * @param mvo
     * @return
     * @throws ApplicationException
     */
    public MeterReadingVO getLatestInActiveInstMeasurandInfo(InstMeasurandBeanData mvo)
            throws ApplicationException {
        OracleSearchInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // Same connection and error handling as getMeterInfo. The DAO picks the latest
            // inactive metering point that matches the template.
            return dao.searchLatestInActiveInstMeasurandInfo(mvo, conn);

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".searchInstMeasurandInfo()",
                    "Anläggningsdatabasen",
                    cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (LogicException lex) {
            throw lex;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Returns the instmeasurands matching the filtering criteria
     * specified in the dml parameter.
     *
     * @param dml template with the filter criteria
     * @return a collection with instmeasurand objects
     * @throws ApplicationException
     */
    public Collection searchInstMeasurand(InstMeasurandBeanData dml) throws ApplicationException {
        OracleSearchInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // Returns whatever collection the DAO builds. Here a LogicException has no catch of
            // its own and is wrapped like any other exception.
            return dao.searchInstMeasurand(dml, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".searchInstMeasurandInfo()",
                    "Anläggningsdatabasen",
                    cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Retrieves a the latest annual consumption for a specific measurand.
     *
     * @param measurandId
     * @return the annual consumption for the latest date
     */
    public String getLatestAnnualConsumption(String measurandId) throws ApplicationException {
        MeasurandDAO dao = null;
        try {
            // MeasurandDAO comes from SimpleContainer and is set with the caller name.
            // DataNotFoundException is rethrown unchanged, and getCompositeInstallationVO catches
            // it to skip measurands without consumption.
            dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            // The parameter variable is reused to hold the result, so the returned string is the
            // annual consumption value, not the measurand id.
            measurandId = dao.getLatestAnnualConsumption(measurandId);
            return measurandId;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        }  catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Returns the latest actor matching the given actor data.
     *
     * @throws ApplicationException
     */
    public InstActorBeanData getLatestActor(InstActorBeanData instActorData) throws ApplicationException {
        SearchInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // The DAO returns the latest actor row that matches the template, and that row
            // replaces the argument as the return value.
            instActorData = dao.getLatestInstActor(instActorData, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".getLatestMeterReading()",
                    "Anläggningsdatabasen",
                    cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
        return instActorData;
    }

    /**
     * Returns the previous actor matching the given actor data.
     *
     * @param instActorData
     * @return
     * @throws ApplicationException
     */
    public InstActorBeanData getPreviousInstActor(InstActorBeanData instActorData) throws ApplicationException {
        SearchInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // The previous actor is chosen by the DAO from the same kind of template as
            // getLatestActor.
            instActorData = dao.getPreviousInstActor(instActorData, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".getPreviousActor()",
                    "Anläggningsdatabasen",
                    cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
        return instActorData;
    }

    public Collection findActorsByData(InstActorBeanData instActorData) throws ApplicationException {
        SearchInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // Returns every actor matching the template. findActorByData builds on this list.
            return dao.findActorsByData(instActorData, conn);

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".findActorsByData()",
                    "Anläggningsdatabasen",
                    cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + "findActorsByData()" + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public InstActorBeanData findActorByData(InstActorBeanData instActorData) throws ApplicationException {
        Collection resultList = findActorsByData(instActorData);
        // Returns the first actor in the DAO's order, or null when the search is empty.
        for (Iterator it = resultList.iterator(); it.hasNext();) {
            return (InstActorBeanData) (it.next());
        }
        return null;
    }

    public CompositeHistoryVO getPrevoiusActor(InstallationBeanData installationBeanData) throws ApplicationException {
        SearchInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // The DAO builds the history VO for the previous actor from the installation's data.
            return dao.getPreviusActor(installationBeanData, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".getLatestMeterReading()",
                    "Anläggningsdatabasen",
                    cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public AnnualConsumptionVO getLatestAnnualConsumptionFull(String measurandId) throws ApplicationException {
        MeasurandDAO dao = null;
        try {
            dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            // Same DAO setup as getLatestAnnualConsumption, but it returns the full
            // AnnualConsumptionVO instead of the bare value.
            return dao.getLatestAnnualConsumptionFull(measurandId);
        }
        catch (DataNotFoundException dnfe) {
            throw dnfe;
        }
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    public MeterReadingVO getLatestMeterReading(MeterReadingVO mvo) throws ApplicationException {
        MeasurandDAO dao = null;
        try {
            dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            // The DAO writes the latest reading into mvo, which is then returned.
            dao.getLatestMeterReading(mvo);
            return mvo;
        }
        catch (DataNotFoundException dnfe) {
            throw dnfe;
        }
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Create or update an installation meter in local datasource
     *
     * @param objAddMe
     * @return InstMeterBeanData
     */
    public InstMeterBeanData updateOrCreateInstMeter(InstMeterBeanData objAddMe)
            throws ApplicationException {
        EJBHomeFactory hFact = null;
        InstMeterHomeLocal imHome = null;
        InstMeterLocal imBean = null;
        try {
            hFact = EJBHomeFactory.getFactory();
            imHome = (InstMeterHomeLocal) hFact.lookUpLocalHome(InstMeterHomeLocal.class,
                    "java:comp/env/ejb/InstMeterBeanLocal");
            try {
                // The key is installation id, network, meter number and start date, so a new start
                // date for the same meter creates a new row instead of updating the old one.
                imBean = imHome.findByPrimaryKey(new InstMeterPK(objAddMe.getImInstallationId(), objAddMe.getImNetwork(), objAddMe.getImMeterNo(), objAddMe.getImStartDate()));
                // setData is skipped when the stored data already equals the input according to
                // InstMeterBeanData.equals, so an unchanged meter is not written again.
                if (!imBean.getData().equals(objAddMe)) {
                    imBean.setData(objAddMe);
                }
                return imBean.getData();
            } catch (ObjectNotFoundException oe) {
                // No row with this key exists, so one is created from the input, and the data read
                // back from the new entity is returned.
                imBean = imHome.create(objAddMe);
                return imBean.getData();

            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".updateOrCreateInstMeter()",
                    "KSS",
                    hfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }


	public InstMeasurandBeanData updateOrCreateInstMeasurand(
		InstMeasurandBeanData objAddMe)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		InstMeasurandHomeLocal imHome = null;
		InstMeasurandLocal imBean = null;
		InstMeasurandPK key = null;

		try {
			hFact = EJBHomeFactory.getFactory();
			imHome =
				(InstMeasurandHomeLocal) hFact.lookUpLocalHome(
					InstMeasurandHomeLocal.class,
					"java:comp/env/ejb/InstMeasurandBeanLocal");

			try {
				// Six-part key: installation id, network, meter start date, meter number, function
				// id and counter number. Any difference in these turns the call into a create.
				key = new InstMeasurandPK();
				key.setImdInstallationId(objAddMe.getImdInstallationId());
				key.setImdNetwork(objAddMe.getImdNetwork());
				key.setImdMeterStartDate(objAddMe.getImdMeterStartDate());
				key.setImdMeterNo(objAddMe.getImdMeterNo());
				key.setImdFunctionId(objAddMe.getImdFunctionId());
				key.setImdCounterNo(objAddMe.getImdCounterNo());

				imBean = imHome.findByPrimaryKey(key);
				if (!imBean.getData().equals(objAddMe)) {
					imBean.setData(objAddMe);
				}

				return imBean.getData();
			} catch (ObjectNotFoundException oe) {
				imBean = imHome.create(objAddMe);
				return imBean.getData();
			}
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				getClass().getName()
					+ ".updateOrCreateInstMeasurand()",
				"KSS",
				hfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	public InstCustomerBeanData getInstCustomer(InstCustomerBeanData obj)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		ContractServiceHomeLocal cHome = null;
		ContractServiceLocal cService = null;

		InstCustomerBeanData instcustdata = null;
		try {
			hFact = EJBHomeFactory.getFactory();

			cHome =
				(ContractServiceHomeLocal) hFact.lookUpLocalHome(
					ContractServiceHomeLocal.class,
					"java:comp/env/ejb/ContractServiceBeanLocal");

			cService = cHome.create();

			// Without a start date, the contract customer is found through the data template. With
			// one, it is found by the exact key of installation id, network and start date.
			if (obj.getIcStartDate() == null || obj.getIcStartDate().equals(""))
				return cService.findInstCustomerByData(obj);
			else
				return cService.findInstCustomerByPrimaryKey(new InstCustomerPK(obj.getIcInstallationId(), obj.getIcNetwork(), obj.getIcStartDate()));
		} catch (ObjectNotFoundException oe) {
			//No instcustomer found for the installation
			instcustdata = new InstCustomerBeanData();
			// No customer for the installation is not an error. An empty bean is returned, and
			// callers use its empty customer id to skip customer work.
			return instcustdata;

		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				getClass().getName() + ".getInstCustomer()",
				"KSS",
				hfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	public InstTariffBeanData getInstTariff(InstTariffBeanData obj)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		ContractServiceHomeLocal cHome = null;
		ContractServiceLocal cService = null;

		try {
			hFact = EJBHomeFactory.getFactory();

			cHome =
				(ContractServiceHomeLocal) hFact.lookUpLocalHome(
					ContractServiceHomeLocal.class,
					"java:comp/env/ejb/ContractServiceBeanLocal");

			cService = cHome.create();

			return cService.findInstTariffByData(obj);
		} catch (ObjectNotFoundException oe) {
			// An empty tariff bean stands in for a missing tariff, so getCompositeInstallationVO
			// still has a tariff object to read.
			return new InstTariffBeanData();
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				getClass().getName() + ".getInstTariff()",
				"KSS",
				hfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	public java.util.Collection getInvoiceAdresses(AddressBeanData obj)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		CustomerServiceHomeLocal cusHome = null;
		CustomerServiceLocal cusBean = null;

		try {
			hFact = EJBHomeFactory.getFactory();
			cusHome =
				(CustomerServiceHomeLocal) hFact.lookUpLocalHome(
					CustomerServiceHomeLocal.class,
					"java:comp/env/ejb/CustomerServiceBeanLocal");
			//create CustomerService
			cusBean = cusHome.create();

			// The address search is handed to the customer service. A ConstraintException from it
			// keeps its type; other EJB failures are parsed.
			return cusBean.searchAddresses(obj);
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				getClass().getName() + ".getInvoiceAdresses()",
				"KSS",
				hfe);
		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Points the contract that starts on the given date at another of the customer's addresses,
	 * then rebuilds the installation's composite view. The customer row is reloaded by primary key
	 * after the update, and the installation is then read by that row's installation id and
	 * network.
	 */
	public CompositeInstallationVO changeInvoiceAddress(
		InstCustomerBeanData objAddMe)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		InstallationBeanData instdata = new InstallationBeanData();

		try {
			hFact = EJBHomeFactory.getFactory();

			ContractServiceHomeLocal cHome =
				(ContractServiceHomeLocal) hFact.lookUpLocalHome(
					ContractServiceHomeLocal.class,
					"java:comp/env/ejb/ContractServiceBeanLocal");
			ContractServiceLocal cService = cHome.create();
			ContractVO contract = cService.getContract(objAddMe.getIcInstallationId(),
																objAddMe.getIcNetwork(),
																objAddMe.getIcStartDate());
			cService.updateInvoiceAddress(contract,
													objAddMe.getIcAddressSeq(),
													objAddMe.getIcAddressType());
			objAddMe =
				cService.findInstCustomerByPrimaryKey(
					new InstCustomerPK(objAddMe.getIcInstallationId(),objAddMe.getIcNetwork(),objAddMe.getIcStartDate()));
			instdata.setIInstallationId(objAddMe.getIcInstallationId());
			instdata.setINetwork(objAddMe.getIcNetwork());

			instdata = getInstallation(instdata);
			return getCompositeInstallationVO(instdata);

		} catch (ApplicationException app) {
			throw app;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ObjectNotFoundException oe) {
			// A missing contract or customer row means the customer is not linked to the
			// installation.
			throw new LogicException(
				"Det finns ingen koppling mellan kund och anläggning.");
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	public java.util.Vector searchInstCustomer(InstallationBeanData obj)
		throws ApplicationException {
		return searchInstCustomer(obj, true);
	}

	/**
	 * Returns the contract customers of the installations matching the template, each completed
	 * with its customer and address entities. Rows without a customer id are dropped. With
	 * throwException false, a row whose customer or address cannot be loaded is skipped; with
	 * true, the first such failure ends the whole search as an EJBException.
	 */
	public java.util.Vector searchInstCustomer(InstallationBeanData obj, boolean throwException)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		//customer
		CustomerLocalHome cHome = null;
		CustomerLocal cBean = null;
		//address
		AddressLocalHome aHome = null;
		AddressLocal aBean = null;

		Vector instcustomers = new Vector();
		Vector instcustomersResult = new Vector();

		SearchInstallationDAO dao = new OracleSearchInstallationDAO();
		Connection conn = null;
		CustomerBeanData cusdata = new CustomerBeanData();

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");

			hFact = EJBHomeFactory.getFactory();
			cHome =
				(CustomerLocalHome) hFact.lookUpLocalHome(
					CustomerLocalHome.class,
					"java:comp/env/ejb/CustomerBeanLocal");
			aHome =
				(AddressLocalHome) hFact.lookUpLocalHome(
					AddressLocalHome.class,
					"java:comp/env/ejb/AddressBeanLocal");

			// The DAO is called with an empty customer template and true, and it returns
			// CompositeInstCustomerVO rows.
			instcustomers =
				(Vector) dao.searchInstCustomers(obj, cusdata, true, conn);
			

			for (int i = 0; i < instcustomers.size(); i++) {
				try {
					CompositeInstCustomerVO vo = ((CompositeInstCustomerVO) instcustomers.elementAt(i));
					String customerId =  vo.getInstCustomerBeanData().getIcCustomerId();
					String addresSeq = vo.getInstCustomerBeanData().getIcAddressSeq();
					String addressType = vo.getInstCustomerBeanData().getIcAddressType();
	
					if (customerId != null && customerId.length() > 0) {
						// The address key comes from the customer row's address type and sequence.
						// A missing address fails the row just as a missing customer does.
						cBean = cHome.findByPrimaryKey(new CustomerPK(customerId));
						aBean = aHome.findByPrimaryKey(
							new AddressPK(
								customerId, addressType, addresSeq));
						((CompositeInstCustomerVO) instcustomers.elementAt(i)).setCustomerBeanData(cBean.getData());
						((CompositeInstCustomerVO) instcustomers.elementAt(i)).setAddressBeanData(aBean.getData());
						instcustomersResult.add(instcustomers.elementAt(i));
					}
				} catch (Exception e) {
					//Entries that cannot be loaded are skipped unless throwException is set
					if(throwException)
						throw e;
				}
			}
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas",
				getClass().getName() + ".searchInstCustomer()",
				"Anläggningsdatabasen",
				cfe);
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				getClass().getName() + ".searchInstCustomer()",
				"KSS",
				hfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
		return instcustomersResult;
	}

	public java.util.Collection getInstallationNetworkList()
		throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		// Networks ordered by description. The id is the network code, and both name and
		// description hold the description text.
		String query =
			" SELECT network, network_desc FROM anladm.LIST_NETWORK ORDER BY network_desc ASC";

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			results = stmt.executeQuery(query);

			Vector networkList = new Vector(20);
			while (results.next()) {
				ListBoxBeanData network = new ListBoxBeanData();
				network.setId(results.getString(1));
				network.setName(results.getString(2));
				network.setDescription(results.getString(2));
				networkList.addElement(network);
			}

			return networkList;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas",
				getClass().getName() + ".searchInstCustomer()",
				"Anläggningsdatabasen",
				cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}

	public java.util.Collection getOwnerList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		// Voltage transformer owners ordered by name. The id is the owner id and the name is the
		// owner name; the description is left unset.
		String query =
			" SELECT owner_id, owner_name FROM anladm.LIST_VOLTAGE_TRANSF_OWNER ORDER BY owner_name ASC";
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			results = stmt.executeQuery(query);

			Vector ownerList = new Vector(20);
			while (results.next()) {
				ListBoxBeanData owner = new ListBoxBeanData();
				owner.setId(results.getString(1));
				owner.setName(results.getString(2));
				ownerList.addElement(owner);
			}
			return ownerList;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas",
				getClass().getName() + ".getOwnerList()",
				"Anläggningsdatabasen",
				cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}

	public Collection getInstallationStatusList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();

			// No ORDER BY, so rows come in database order. Id and name both hold the status code,
			// and the description holds its text.
			String query =
				"SELECT status, status_desc FROM anladm.LIST_INSTALLATION_STATUS";

			results = stmt.executeQuery(query);

			Vector statusList = new Vector(2);
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusType.setDescription(results.getString(2));
				statusList.addElement(statusType);
			}

			return statusList;

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas",
				getClass().getName() + ".searchInstCustomer()",
				"Anläggningsdatabasen",
				cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	public InstCustomerBeanData searchElviraInstallationCustomer(InstCustomerBeanData ibd) throws ApplicationException {
		  ConnectionFactory connFty = null;
		  Connection conn = null;
		  OracleSearchInstCustDAO dao = null;
		  
		  try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstCustDAO();
			
			// Hands the Elvira customer search to OracleSearchInstCustDAO. Every failure becomes
			// an EJBException, with no ApplicationException kept apart.
			return dao.searchElviraInstallationCustomer(ibd,conn);
		  } catch(Exception ce) {
			throw new EJBException(ce);
		  } finally {
			DatabaseUtil.closeSocket(conn);
		  }
	}
	
	public InstCustomerBeanData loadActiveInstCustomerForDate(InstCustomerBeanData ibd) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleSearchInstCustDAO dao = null;
	  
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstCustDAO();
		
			// Loads the contract customer active on the date carried by the template.
			return dao.loadActiveInstCustomerForDate(ibd,conn);
		} catch(Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

	
	public InstCustomerBeanData searchElegansInstallationCustomer(InstCustomerBeanData ibd) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleSearchInstCustDAO dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstCustDAO();
			
			// Same handling as the Elvira search, through the DAO's Elegans variant.
			return dao.searchElegansInstallationCustomer(ibd,conn);
		} catch(Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}
	
	public Collection getFuseList() throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchInstallationDAO dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstallationDAO();
			
			// The fuse list comes from the search DAO. getFuseListAll differs only in the DAO
			// method it calls.
			return dao.getFuseList(conn);
		} catch(Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}
	
	
	public Collection getFuseListAll() throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchInstallationDAO dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstallationDAO();
			
			return dao.getFuseListAll(conn);
		} catch(Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}
	
	public Collection getCableTypeList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
		
			// Each cable type fills both id and name. There is no description and no ORDER BY.
			String query = "select cabletype from anladm.INFO_SERVIS_CABLETYPE ";
			results = stmt.executeQuery(query);
		
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
		
			return statusList;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas",getClass().getName() + ".searchInstCustomer()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	 public Collection getCurrentTransfStatusList() throws ApplicationException {
		 EquipmentStorageService equipmentStorageService = ServiceContainer.get(EquipmentStorageService.class);
		 
		 // Served by EquipmentStorageService from ServiceContainer, without a database connection
		 // in this bean.
		 return equipmentStorageService.getCurrentTransfStatusList();
	 }

	
	
	/**
	* Gets the current transformer owner list from the info_current_transf_owner table and returns it in a collection (ListBoxBeanData).
	*
	* @exception  ApplicationException  Various exceptions <br>
	*                                   <br>
	*                                   ClientException <b>message:</b> Systemet kunde inte komma åt anläggningsdatabasen.<br>
	*                                   <b>reason:</b> Kunde inte lyckas koppla upp mot Anläggningsdatabasen för att slå upp info_current_transf_owner.<br>
	*                                   <br>
	*/
	public Collection getCurrentTransfOwnerList() throws ApplicationException {
		Connection	conn = null;
		Statement	stmt = null;
		ResultSet	results = null;
		 
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();

			String query = "select owner_id, owner_name from anladm.info_current_transf_owner ";
						
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
						
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				// The id holds the owner id, while name and description both hold the owner name.
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(2));
				statusType.setDescription(results.getString(2));
				statusList.addElement(statusType);	 
			}
			return (statusList);
	
		} catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", this.getClass().getName()+".getCurrentTransfOwnerList()", "Anläggningsdatabasen",cfe);

		} catch(EJBException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;

		} catch(Exception ce) {
			throw new EJBException(ce);

		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
	
		}
	}


	/**
	* Gets the transformer voltage status list from the equipment storage service.
	*
	* @exception  ApplicationException 
	*/
	public Collection getVoltageTransfStatusList() throws ApplicationException {
		EquipmentStorageService equipmentStorageService = ServiceContainer.get(EquipmentStorageService.class);
		// Delegated to EquipmentStorageService, like the current transformer status list.
		return equipmentStorageService.getVoltageTransfStatusList();
	}

	/**
	* Gets the current terminal status list from the list_terminal_status table
	* and returns it in a collection (ListBoxBeanData).
	*
	* @exception  ApplicationException  Various exceptions <br>
	*                                   <br>
	*                                   ClientException <b>message:</b> Systemet kunde inte komma åt anläggningsdatabasen.<br>
	*                                   <b>reason:</b> Kunde inte lyckas koppla upp mot Anläggningsdatabasen för att slå upp list_terminal_status.<br>
	*                                   <br>
	*/
	public Collection getTerminalStatusList() throws ApplicationException {	 
		Connection	conn = null;
		Statement	stmt = null;
		ResultSet	results = null;
		 
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			 
			// Id and name hold the terminal status code, and the description holds its text; the
			// row order is whatever the database returns.
			String query = "SELECT status, status_desc FROM anladm.LIST_TERMINAL_STATUS";
						
			results = stmt.executeQuery(query);
			Vector statusList = new Vector(2);
						
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusType.setDescription(results.getString(2));
				statusList.addElement(statusType);	 
			}
			return statusList;
	
		} catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", this.getClass().getName()+".getTerminalStatusList()", "Anläggningsdatabasen",cfe);
	
		} catch(EJBException e){
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(Exception ce) {
			throw new EJBException(ce);
	
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
	
		}
	}


	/**
	* Gets the current meter status list from the db and returns it as a 
	* collection (ListBoxBeanData).
	*
	* @exception  ApplicationException  Various exceptions <br>
	*                                   <br>
	*                                   ClientException <b>message:</b> Systemet kunde inte komma åt anläggningsdatabasen.<br>
	*                                   <b>reason:</b> Kunde inte lyckas koppla upp mot Anläggningsdatabasen för att slå upp mätarstatus.<br>
	*                                   <br>
	*                                   EJBException <b>message:</b>Client or Server failure <br>
	*                                   <b>reason:</b> Anger att något allvarligt fel har uppstått i klient eller i server. <br>
	*/
	public Collection getMeterStatusList() throws ApplicationException {
	 
		Connection	conn = null;
		Statement	stmt = null;
		ResultSet	results = null;
		 
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			 
			// Boolean.valueOf yields true only for the text "true" in any case, so the table
			// function is always called with the literal 'true' or 'false'.
			String isUsingTranslatedTable = Boolean.valueOf(WMSConfig.getLanguageProperty().getIsUsingTranslatedTables()).toString();
			String query = "select * from table(anladm.get_meter_status('" + isUsingTranslatedTable + "'))";
						
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
						
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				// Column 1 of the table function fills id and name, and column 2 fills the
				// description.
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusType.setDescription(results.getString(2));
				statusList.addElement(statusType);	 
			}
			return(statusList);
	
		} catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", this.getClass().getName()+".getMeterStatusList()", "Anläggningsdatabasen",cfe);
	
		} catch(EJBException e){
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		
		} catch(Exception ce){
			throw new EJBException(ce);
	
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}

	/**
	* Gets the current clock status list from the list_clock_status table and 
	* returns it in a collection (ListBoxBeanData).
	*
	* @exception  ApplicationException  Various exceptions <br>
	*                                   <br>
	*                                   ClientException <b>message:</b> Systemet kunde inte komma åt anläggningsdatabasen.<br>
	*                                   <b>reason:</b> Kunde inte lyckas koppla upp mot Anläggningsdatabasen för att slå upp clockstatus.<br>
	*                                   <br>
	*/
	public Collection getClockStatusList() throws ApplicationException {
	 
		Connection	conn = null;
		Statement	stmt = null;
		ResultSet	results = null;
		 
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			 
			// Same column mapping as the terminal status list, read from LIST_CLOCK_STATUS.
			String query = "SELECT status, status_desc FROM anladm.LIST_CLOCK_STATUS";
						
			results = stmt.executeQuery(query);
			Vector statusList = new Vector(2);
						
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusType.setDescription(results.getString(2));
				statusList.addElement(statusType);	 
			}
			return statusList;
	
		} catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", this.getClass().getName()+".getClockStatusList()", "Anläggningsdatabasen",cfe);
	
		} catch(EJBException e){
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		
		} catch(Exception ce){
			throw new EJBException(ce);
	
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
	
		}
	 }

	/**
	* @exception javax.ejb.EJBException - Anger att något allvarligt fel har uppstått i klient eller i server.
	* @exception java.rmi.RemoteException 
	*/
	public void ejbActivate() throws EJBException, RemoteException {}
	
	/**
	* @exception javax.ejb.EJBException - Anger att något allvarligt fel har uppstått i klient eller i server.
	* @exception java.rmi.RemoteException 
	*/
	public void ejbPassivate() throws EJBException, RemoteException {}
	
	/**
	* @exception javax.ejb.EJBException - Anger att något allvarligt fel har uppstått i klient eller i server.
	* @exception java.rmi.RemoteException 
	*/
	public void ejbRemove() throws EJBException, RemoteException {}

	/**
	* @exception javax.ejb.EJBException - Anger att något allvarligt fel har uppstått i klient eller i server.
	* @exception java.rmi.RemoteException 
	*/
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		// Stores the context for later calls. Nothing else is prepared here, because every method
		// looks up its homes and opens its connections itself.
		objCtxt = sessionContext;
	}


	/**
	* läser in alla installationer till det sökta servis_nr, sedan för
	* varje installation dess instmeters och för dessa mätarna.
	* 
	* En vector med compositeinstmetervos returneras.
	*
	* @param obj InstallationBeanData som innehåller data där endast en
	*        servisnr är ifyllt, resten är blankt eller noll.
	* @exception ApplicationException with ClientException ordinarily.
	*      
	*/
	public Vector searchServisInstallation(InstallationBeanData obj) throws ApplicationException {
		EJBHomeFactory		hFact = null;
		Vector				retVect = new Vector();
		Vector				installations = null;
		Vector				instmeters = new Vector();
		Connection			conn = null;
		MeterLocalHome		mHome = null;
		MeterLocal			mBean = null;
		CompositeInstMeterVO		vo = null;
		InstMeterBeanData			imbd = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");

			hFact = EJBHomeFactory.getFactory();
			// The meter home is looked up once and reused for every meter in the loops.
			mHome = (MeterLocalHome)hFact.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");

			/*  1. hämta alla installationer som tillhör sökt servisnummer. */
			installations = searchInstallations(obj);

			// One composite VO per installation found for the servis. Installations without
			// instmeters are still included, with installation data only.
			for (int i = 0; i < installations.size(); i++) {
				vo = new CompositeInstMeterVO();
				vo.setInstallationBeanData((InstallationBeanData)(installations.elementAt(i)));
				imbd = new InstMeterBeanData();
				imbd.setImInstallationId(vo.getInstallationBeanData().getIInstallationId());
				imbd.setImNetwork(vo.getInstallationBeanData().getINetwork()); 

				/* sedan installationens instmeters */
				instmeters = searchInstMeters(imbd);

				/*  sedan för dessa instmeters, hämta mätarna  */
				for (int j = 0; j < instmeters.size(); j++) {
					// Each pass overwrites the VO's instmeter and meter, so the VO ends up holding
					// the last instmeter in the search result and, when that one has a meter
					// number, its meter.
					vo.setInstMeterBeanData((InstMeterBeanData) (instmeters.elementAt(j)));
					
					if (((InstMeterBeanData)(instmeters.elementAt(j))).getImMeterNo() != null) {
						// A meter number without a meter row raises ObjectNotFoundException, which
						// ends the whole search in the generic catch as an EJBException.
						mBean = mHome.findByPrimaryKey(new MeterPK(((InstMeterBeanData)(instmeters.elementAt(j))).getImMeterNo()));
						vo.setMeterBeanData(mBean.getData());
					}
				}
				retVect.addElement(vo);
			}

		} catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", this.getClass().getName()+".searchServisInstallation()", "Anläggningsdatabasen",cfe);

		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName()+".searchServisInstallation()", "KSS", hfe);

		} catch(EJBException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;

		} catch(Exception ce) {
			throw new EJBException(ce);

		} finally {
			DatabaseUtil.closeSocket(conn);
		}
		return retVect;
	}

	/**
	* läser in alla installationer till det sökta servis_nr.
	* 
	* @param obj InstallationBeanData som innehåller data där endast en
	*        servisnr är ifyllt, resten är blankt eller noll.
	* @exception ApplicationException with ClientException ordinarily.
	*      
	*/
	public Vector searchInstallations(InstallationBeanData obj) throws ApplicationException {
		Vector		installations = null;
		SearchInstallationDAO dao = new OracleSearchInstallationDAO();
		Connection	conn = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			
			// The DAO result is cast to Vector, so the DAO must return one; the servis searches
			// above rely on indexed access.
			installations = (Vector)dao.searchInstallations(obj, conn);

		} catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", this.getClass().getName()+".searchInstallations()", "Anläggningsdatabasen",cfe);

		} catch(EJBException e){
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;

		} catch(Exception ce){
			throw new EJBException(ce);

		} finally {
			DatabaseUtil.closeSocket(conn);

		}
		return installations;
	}

	/**
	* läser in alla instmeters som matchar sökdatat.
	* 
	* @param obj InstMeterBeanData med sökdatat.
	* @exception ApplicationException with ClientException ordinarily.
	*      
	*/
	public Vector searchInstMeters(InstMeterBeanData obj) throws ApplicationException {
		Vector		instmeters = null;
		SearchInstallationDAO dao = new OracleSearchInstallationDAO();
		Connection	conn = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			
			// Returns the instmeters matching the template; searchServisInstallation sets only
			// installation id and network on it.
			instmeters = (Vector)dao.searchInstMeters(obj, conn);

		} catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", this.getClass().getName()+".searchInstMeters()", "Anläggningsdatabasen",cfe);

		} catch(EJBException e){
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;

		} catch(Exception ce){
			throw new EJBException(ce);

		} finally {
			DatabaseUtil.closeSocket(conn);

		}
		return instmeters;
	}

	/**
	* Sätter servisnumret på varje installation i vectorn.
	*/
	public void changeServis(Vector installations) throws ApplicationException {
		EJBHomeFactory		hFact = null;
		InstallationLocalHome	iHome = null;
		InstallationLocal			iBean = null;
	
		try {
			hFact = EJBHomeFactory.getFactory();
			iHome = (InstallationLocalHome)hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

			for (int i = 0; i < installations.size(); i++) {
				InstallationBeanData idata = (InstallationBeanData)installations.elementAt(i);
				// Each installation is found by id and network, and only its servis number is
				// written. An unknown id and network ends the loop with an EJBException.
				iBean = iHome.findByPrimaryKey(new InstallationPK(idata.getIInstallationId(), idata.getINetwork()));
				iBean.setIServisNo(idata.getIServisNo());
			}
	
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName()+".changeServis()", "KSS", hfe);

		} catch(EJBException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;

		} catch(Exception ce) {
			throw new EJBException(ce);

		}
	}


	/**
	 * Returnerar installationdata för cabinstallationsärendena
	 * @param data aktuellt ärende
	 */
	public CaseInstallationBeanData getCaseInstallationData(CaseBeanData data) throws ApplicationException{
		EJBHomeFactory		hFact = null;
		CaseInstallationLocalHome	iHome = null;
		CaseInstallationLocal			iBean = null;
		CaseInstallationBeanData	caseData = null;

		try {
			hFact = EJBHomeFactory.getFactory();
			iHome = (CaseInstallationLocalHome)hFact.lookUpLocalHome(CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal");
			
			try{
				// The case installation is keyed by case id alone. A missing one gives an empty
				// bean instead of an error.
				iBean = iHome.findByPrimaryKey(new CaseInstallationPK(data.getCaseId()));
				caseData = iBean.getData();
			} catch (ObjectNotFoundException objex){
				caseData = new CaseInstallationBeanData();
			}

		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName()+".changeServis()", "KSS", hfe);

		} catch(EJBException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;

		} catch(Exception ce) {
			throw new EJBException(ce);

		}
		return caseData;
	}
	
	/**
	 * Changes the status of an installation, also updating it in CAB.
	 *
	 * @param updateThis updateInstallationStatus is used for updating the installation
	 */
	public InstallationBeanData updateInstallationStatus(InstallationBeanData updateThis) throws ApplicationException {
		// The one-argument form always passes true, so the status change is also sent to CAB.
		return updateInstallationStatus(updateThis,true);
	}
	
	/**
	 * Changes the status of an installation.
	 * The status update itself is performed by updateInstallationStatus() of the bean.
	 *
	 * @param updateThis updateInstallationStatus is used for updating the installation
	 * @param updateInCAB whether the status is also updated in CAB
	 * @return the updated installation data
	 */
	public InstallationBeanData updateInstallationStatus(InstallationBeanData updateThis, boolean updateInCAB) throws ApplicationException {
		EJBHomeFactory hFact = null;
		InstallationLocalHome instHome = null;
		InstallationLocal instBean = null;

		try {
			hFact = EJBHomeFactory.getFactory();
			instHome = (InstallationLocalHome)hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

			instBean = instHome.findByPrimaryKey(new InstallationPK(updateThis.getIInstallationId(), updateThis.getINetwork()));
			// The active date is filled from the new status date only when the stored active date
			// is the empty string (not null) and the stored status compares as "Connecting". This
			// happens before the status itself changes.
			if (instBean.getIActiveDate() != null && instBean.getIActiveDate().equals("") && instBean.getIStatus() != null && InstallationStatusLangComparator.compare(instBean.getIStatus(), "Connecting")) {
				instBean.setIActiveDate(updateThis.getIStatusDate());
			}
			// The status, reason code, status date and CAB flag are handled by the entity's
			// updateInstallationStatus. Afterwards this method returns the entity's data.
			instBean.updateInstallationStatus(updateThis.getIStatus(), updateThis.getIReasonCode(), updateThis.getIStatusDate(), updateInCAB);

			return instBean.getData();

		} catch (ObjectNotFoundException fouex){
			ApplicationException appdfe = ExceptionParser.parse(fouex);
			throw appdfe;

		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName()+".updateInstallationStatus()", "KSS", hfe);

		} catch(EJBException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;

		} catch(Exception ce) {
			throw new EJBException(ce.toString());

		}
	}
	
	
	/**
	 * Returns a collection of country codes.
	 */		
	public Collection getCountryCodeList(){
		Connection conn = null;

		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			
			// The country code DAO comes from a named factory, and the connection is opened on the
			// database that this DAO names, not on InstallationDB.
			AddressCountryCodeDAOItf dao = 
					(AddressCountryCodeDAOItf) AddressCountryCodeDAOFactory
							  .getInstance("ADDRESS_COUNTRY_CODE_DAO_FACTORY").getDAO();
							  
			conn = connFty.getConnection(dao.getCustomerDBName());

			return dao.getCountryCodeList(conn);

		} catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false, this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

	/**
	*
	* @param data intervall för att skilja mellan ett urval av kommuner
	*/
	public Collection getMunicipalityList(String data){
		ConnectionFactory connFty = null;
		Connection	conn = null;
		OracleSearchInstallationDAO dao = null;

		try {
		 	connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstallationDAO();

			// The range string is passed unchanged to the DAO, which applies it to the
			// municipality list.
			return dao.getMunicipalityList(data, conn);

		} catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false, this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

	public Collection getCountyList() {
		ConnectionFactory connFty = null;
		Connection	conn = null;
		OracleSearchInstallationDAO dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstallationDAO();

			// County list from the search DAO. Like the other DAO lists here, it logs and wraps
			// every failure.
			return dao.getCountyList(conn);

		}catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false, this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

	public Collection getParishList(String county, String municipality) {
		ConnectionFactory connFty = null;
		Connection	conn = null;
		OracleSearchInstallationDAO dao = null;

		try{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstallationDAO();

			// Parishes are filtered by county and municipality inside the DAO.
			return dao.getParishList(county, municipality, conn);

		}catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false, this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

	public Collection getThreadList() {
		ConnectionFactory connFty = null;
		Connection	conn = null;
		OracleSearchInstallationDAO dao = null;

		try	{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstallationDAO();

			// Thread list from the search DAO, read on a connection closed in finally.
			return dao.getThreadList(conn);
		
		} catch(Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false, this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

	public Collection getScbList() {
		ConnectionFactory connFty = null;
		Connection	conn = null;
		OracleSearchInstallationDAO dao = null;

		try	{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstallationDAO();
			
			// SCB list from the search DAO, with the same connection and error handling.
			return dao.getScbList(conn);

		}catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false, this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

	public Collection getSniList() {
		ConnectionFactory connFty = null;
		Connection	conn = null;
		OracleSearchInstallationDAO dao = null;

		try	{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstallationDAO();
		
			// SNI list from the search DAO, with the same connection and error handling.
			return dao.getSniList(conn);

		}catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false, this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

	/**
	 * Gets Servis bean data. This is done with a primary key (servis number, gis server id).
	 *
	 * @param sServisNo				the servisnumber
	 * @param sGisServerId   		the gis server id
	 * @return                 		ServisBeanData
	 */
	public ServisBeanData getServisData(String sServisNo,String sGisServerId)
	throws ApplicationException {
		EJBHomeFactory hFact = null;
		ServisLocalHome servisHome = null;
		ServisLocal servis = null;
		try {
			hFact = EJBHomeFactory.getFactory();
			servisHome = (ServisLocalHome) hFact.lookUpLocalHome(ServisLocalHome.class, "java:comp/env/ejb/ServisBeanLocal");
			// Servis rows are keyed by servis number and GIS server id together.
			servis = servisHome.findByPrimaryKey(new ServisPK(sServisNo,sGisServerId));
			return servis.getData();
		} catch (HomeFactoryException hfe) {
		    throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",getClass().getName() + ".getServisData()","KSS",hfe);
		} catch (ObjectNotFoundException onfe) {
			// This exception is not severe
			Vector errvec = new Vector(1);
			// A missing servis is reported as a ParameterException carrying one message, not as an
			// EJB error.
			errvec.add("Det finns ingen servis med det angivna servisnumret.");
			throw new ParameterException(errvec);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
         throw new EJBException(ce);
		}
	}


	/**
	 * Updates the Servis bean data if it exists, otherwise creates it.
	 *
	 * @param servisData			ServisBeanData
	 * @return                  	ServisBeanData
	 */
	public ServisBeanData updateOrCreateServis(ServisBeanData servisData)
	throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ServisLocalHome servisHome = (ServisLocalHome) hFact.lookUpLocalHome(ServisLocalHome.class, "java:comp/env/ejb/ServisBeanLocal");
			try {
				// When found, the whole servis data replaces the stored values. When missing, a
				// new row is created from the same data.
				ServisLocal servisBean = servisHome.findByPrimaryKey(new ServisPK(servisData.getSServisNo(),servisData.getSGisServerId()));
				servisBean.setData(servisData);
				return servisBean.getData();
			} catch (ObjectNotFoundException e) {
				return servisHome.create(servisData).getData();
			}
		} catch (HomeFactoryException hfe) {
		    throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",getClass().getName() + ".updateOrCreateServis()","KSS",hfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
         throw new EJBException(ce);
		}
	}

    /**
     * Searches for property objects from the Installation database
     *
     * @param instData          InstallationBeanData
     * @return Collection of found property objects
     */
    public Collection searchProperty(InstallationBeanData instData)
            throws ApplicationException {

        ConnectionFactory connFty = null;
        Connection conn = null;
        SearchInstallationDAO dao = null;

        try {
            // Get connection to the datebase
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection(
                    "InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // The property search runs through the search DAO. A DAOException keeps its type,
            // while other failures are logged and wrapped.
            return dao.searchProperty(instData, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Applikationsfel",
                    getClass().getName() + ".searchProperty()",
                    "Anläggningsdatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

	/**
	 * Verification of an specified address against anl database
	 *
	 * @param instData          InstallationBeanData
	 * @return InstallationBeanData
	 */
	public InstallationBeanData verifyAddress(InstallationBeanData instData) throws ApplicationException {
		ConnectionFactory connFty = null;
		java.sql.Connection conn = null;
        OraclePropertyDataDAO dao  = null;
		try {
			// Get connection to the datebase
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OraclePropertyDataDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
			// getPropertyData writes its findings into instData, which is returned; its second
			// argument is passed as an empty string. A ConstraintException keeps its type.
			dao.getPropertyData(instData,"",conn);
			return instData;
		} catch (ConstraintException ce) {
			throw ce;
		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.","Applikationsfel",getClass().getName() + ".searchProperty()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false, getClass().getName()+": "+ce.getMessage());
		    throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);	
		}
	}
	
	/**
	 * Verification of block/plot against anl data
	 *
	 * @param instData          InstallationBeanData
	 * @return InstallationBeanData
	 */
	public InstallationBeanData verifyBlockPlot(InstallationBeanData instData) throws ApplicationException {
		ConnectionFactory connFty = null;
		java.sql.Connection conn = null;
        OraclePropertyDataDAO dao  = null;
		try {
			// Get connection to the datebase
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OraclePropertyDataDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
			// A ConstraintException from the block/plot check is raised again as a
			// ParameterException with the same message.
			dao.checkBlockPlot(instData,conn);
			return instData;
		} catch (ConstraintException ce) {
			throw new ParameterException(ce.getMessage());
		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.","Applikationsfel",getClass().getName() + ".searchProperty()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

	
   /**
    * Saves a specified special address through the management service.
    *
    * @param idata contains all relevant address information
    */
	public void saveSpecialAddress(InstallationBeanData idata) throws ApplicationException {
		ManagementServiceHomeLocal mHome = null;
		ManagementServiceLocal mBean = null;
		EJBHomeFactory hFact = null;
		PropertyDataSpecialBeanData pds = null;
		try {
			hFact = EJBHomeFactory.getFactory();
			pds = new PropertyDataSpecialBeanData();
			// Eleven address and property fields are copied from the installation. The copy
			// returned by the management service is not passed back to the caller.
			pds.setPdsNetwork(idata.getINetwork());
			pds.setPdsStreet(idata.getIStreet());
			pds.setPdsStreetNo(idata.getIStreetNo());
			pds.setPdsBlock(idata.getIBlock());
			pds.setPdsCounty(idata.getICounty());
			pds.setPdsLetter(idata.getILetter());
			pds.setPdsMunicipality(idata.getIMunicipality());
			pds.setPdsParish(idata.getIParish());
			pds.setPdsPlot(idata.getIPlot());
			pds.setPdsPostAddress(idata.getIPostAddress());
			pds.setPdsPostCode(idata.getIPostCode());
			mHome = (ManagementServiceHomeLocal) hFact.lookUpLocalHome(ManagementServiceHomeLocal.class, "java:comp/env/ejb/ManagementServiceBeanLocal");
			mBean = mHome.create();
			pds = mBean.updateOrCreateSpecialAddress(pds);
		} catch (HomeFactoryException hfe) {
		    throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",getClass().getName() + ".saveSpecialAddress()","KSS",hfe);
		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		}
	}

	/**
	 * Returns the invoice address defined by customer id, address type and address sequence (a LogicException is thrown if it does not exist)
	 *
	 * @param objAddMe    Must contain the customer id, address type and address sequence
	 * @return AddressBeanData
	 */
	public AddressBeanData getInvoiceAddress(InstCustomerBeanData objAddMe) throws ApplicationException {
		EJBHomeFactory hFact = null;
		AddressLocalHome cHome = null;
		AddressLocal cBean = null;
		try {
			hFact = EJBHomeFactory.getFactory();
			cHome = (AddressLocalHome) hFact.lookUpLocalHome(AddressLocalHome.class, "java:comp/env/ejb/AddressBeanLocal");
			// The address key is customer id, address type and address sequence, all taken from
			// the contract customer row.
			cBean = cHome.findByPrimaryKey(new AddressPK(objAddMe.getIcCustomerId(),objAddMe.getIcAddressType(),objAddMe.getIcAddressSeq()));
			return cBean.getData();
		} catch (ObjectNotFoundException fouex) {
			throw new LogicException("Kunde inte hitta fakturaadressen för kund med kundid = "+objAddMe.getIcCustomerId());
		} catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",getClass().getName() + ".getInvoiceAddress()","KSS",hfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		}
	}
	/**
	 * Returns a collection of the ListBoxBeanData elements containing the metering point meter different constants and its corresponding id.
     *
     *  @return Collection of ListBoxBeanData for all meterConstants
	 */
	public Collection getMeterConstantList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			// No ORDER BY. Each meter constant fills both id and name, and the description stays
			// unset.
			String query = "select meter_constant from anladm.list_meter_constant ";
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", getClass().getName() + ".getMeterConstantList()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	/**
	 * Returns a collection of the ListBoxBeanData elements containing the metering point meter different impulse output type and its corresponding id.
     *
     *  @return Collection of ListBoxBeanData for all meterImpulseOutputType
	 */
	public Collection getMeterImpulseOutputTypeList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			// Impulse output types map one column onto id and name, in database order.
			String query = "select impulse_output_type from anladm.list_meter_impulse_output_type ";
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", getClass().getName() + ".getMeterImpulseOutputTypeList()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	/**
	 * Returns a collection of the ListBoxBeanData elements containing the metering point meter different label voltages  and its corresponding id.
     *
     *  @return Collection of ListBoxBeanData for all meterLabelVoltage
	 */
	public Collection getMeterLabelVoltageList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			// Label voltages from one column, used as both id and name.
			String query = "select label_voltage from anladm.list_meter_label_voltage ";
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", getClass().getName() + ".getMeterLabelVoltageList()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	/**
	 * Returns a collection of the ListBoxBeanData elements containing the metering point meter different loads and its corresponding id.
     *
     *  @return Collection of ListBoxBeanData for all meterLoad
	 */
	public Collection getMeterLoadList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			// Meter loads from one column, used as both id and name; the row order is not fixed by
			// the query.
			String query = "select load from anladm.list_meter_load ";
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", getClass().getName() + ".getMeterLoadList()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	/**
	 * Returns a collection of the ListBoxBeanData elements containing the metering point meter different programmed currents and its corresponding id.
     *
     *  @return Collection of ListBoxBeanData for all meterProgCurrent
	 */
	public Collection getMeterProgCurrentList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			// Programmed currents from one column, used as both id and name.
			String query = "select prog_current from anladm.list_meter_prog_current ";
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", getClass().getName() + ".getMeterProgCurrentList()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	/**
	 * Returns a collection of the ListBoxBeanData elements containing the metering point meter different programmed voltages and its corresponding id.
     *
     *  @return Collection of ListBoxBeanData for all meterProgVoltage
	 */
	public Collection getMeterProgVoltageList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			// Programmed voltages from one column, used as both id and name.
			String query = "select prog_voltage from anladm.list_meter_prog_voltage ";
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", getClass().getName() + ".getMeterProgVoltageList()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	/**
	 * Returns a collection of the ListBoxBeanData elements containing the metering point voltage transformer different design voltages and its corresponding id.
     *
     *  @return Collection of ListBoxBeanData for all voltageTransfDesignVoltage
	 */
	public Collection getVoltageTransfDesignVoltageList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			// Voltage transformer design voltages from one column, used as both id and name.
			String query = "select design_voltage from anladm.list_voltage_transf_design_v ";
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", getClass().getName() + ".getVoltageTransfDesignVoltageList()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	/**
	 * Returns a collection of the ListBoxBeanData elements containing the metering point voltage transformer different load on labels of meter and its corresponding id.
     *
     *  @return Collection of ListBoxBeanData for all voltageTransfLabelLoadMeter
	 */
	public Collection getVoltageTransfLabelLoadMeterList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			// Voltage transformer meter label loads, with the column value as both id and name.
			String query = "select label_load_meter from anladm.list_voltage_transf_l_load_m ";
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", getClass().getName() + ".getVoltageTransfLabelLoadMeterList()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}


  public Collection getVoltageTransfLabelLoadRelayList() throws ApplicationException { 
    Connection conn = null;
    Statement  stmt = null;
    ResultSet  results = null; 
    
    try {
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();

      // Voltage transformer relay label loads, with the column value as both id and name.
      String query = "select label_load_relay from anladm.list_voltage_transf_l_load_r ";
      
      results = stmt.executeQuery(query);

      Vector statusList = new Vector();
      
      while(results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);        
      }

      return statusList;      
    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                                "Databas", this.getClass().getName() + ".getVoltageTransfLabelLoadRelayList()", "Anläggningsdatabasen", cfe);
    }
    
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    
    catch(Exception ce ) {
      throw new EJBException(ce);
    }
    
    finally { 
      DatabaseUtil.closeSocket(conn, stmt, results); 
    }
  
  } // end of method 

  public Collection getVoltageTransfManufNormList() throws ApplicationException { 
    Connection conn = null;
    Statement  stmt = null;
    ResultSet  results = null; 
    
    try {
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();

      // Voltage transformer manufacturing norms, with the column value as both id and name.
      String query = "select manuf_norm from anladm.list_voltage_transf_manuf_norm ";

      results = stmt.executeQuery(query);

      Vector statusList = new Vector();
      
      while(results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);        
      }

      return statusList;      
    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                                "Databas", this.getClass().getName() + ".getVoltageTransfManufNormList()", "Anläggningsdatabasen", cfe);
    }
    
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    
    catch(Exception ce) {
      throw new EJBException(ce);
    }
    
    finally { 
      DatabaseUtil.closeSocket(conn, stmt, results); 
    }
  
  } // end of method 

  public Collection getVoltageTransfClassList() throws ApplicationException { 
    Connection conn = null;
    Statement  stmt = null;
    ResultSet  results = null; 
    
    try {
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();

      // Voltage transformer classes, with the column value as both id and name.
      String query = "select class from anladm.list_voltage_transf_class ";
      
      results = stmt.executeQuery(query);

      Vector statusList = new Vector();
      
      while(results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);        
      }

      return statusList;      
    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                                "Databas", this.getClass().getName() + ".getVoltageTransfClassList()", "Anläggningsdatabasen", cfe);
    }
    
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    
    catch(Exception ce) {
      throw new EJBException(ce);
    }
    
    finally { 
      DatabaseUtil.closeSocket(conn, stmt, results); 
    }
  
  } // end of method 

  public Collection getVoltageTransfOwnerList() throws ApplicationException { 
    Connection conn = null;
    Statement  stmt = null;
    ResultSet  results = null; 
    
    try {
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();

      // Unlike getOwnerList this query has no ORDER BY and also fills the description with the
      // owner name; the id is the owner id.
      String query = "select owner_id, owner_name from anladm.list_voltage_transf_owner ";
      
      results = stmt.executeQuery(query);

      Vector statusList = new Vector();
      
      while(results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(2));
        statusType.setDescription(results.getString(2));
        statusList.addElement(statusType);        
      }

      return statusList;      
    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                                "Databas", this.getClass().getName() + ".getVoltageTransfOwnerList()", "Anläggningsdatabasen", cfe);
    }
    
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    
    catch(Exception ce) {
      throw new EJBException(ce);
    }
    
    finally { 
      DatabaseUtil.closeSocket(conn, stmt, results); 
    }
  
  } // end of method 

  public Collection getVoltageTransfPrimaryVoltageList() throws ApplicationException { 
    Connection conn = null;
    Statement  stmt = null;
    ResultSet  results = null; 
    
    try {
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();

      // Voltage transformer primary voltages, with the column value as both id and name.
      String query = "select primary_voltage from anladm.list_voltage_transf_primary_v ";
      
      results = stmt.executeQuery(query);

      Vector statusList = new Vector();
      
      while(results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);        
      }

      return statusList;      
    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                                "Databas", this.getClass().getName() + ".getVoltageTransfPrimaryVoltageList()", "Anläggningsdatabasen", cfe);
    }
    
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    
    catch(Exception ce) {
      throw new EJBException(ce);
    }
    
    finally { 
      DatabaseUtil.closeSocket(conn, stmt, results); 
    }
  
  } // end of method 

  public Collection getVoltageTransfShortCircuitCurrentList() throws ApplicationException { 
    Connection conn = null;
    Statement  stmt = null;
    ResultSet  results = null; 
    
    try {
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();

      // Voltage transformer short-circuit currents, with the column value as both id and name.
      String query = "select short_circuit_current from anladm.list_voltage_transf_sc_current ";
      
      results = stmt.executeQuery(query);

      Vector statusList = new Vector();
      
      while(results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);        
      }

      return statusList;      
    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                                "Databas", this.getClass().getName() + ".getVoltageTransfShortCircuitCurrentList()", "Anläggningsdatabasen", cfe);
    }
    
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    
    catch(Exception ce) {
      throw new EJBException(ce);
    }
    
    finally { 
      DatabaseUtil.closeSocket(conn, stmt, results); 
    }
  
  } // end of method 

  public Collection getVoltageTransfSecondaryMeterVoltageList() throws ApplicationException { 
    Connection conn = null;
    Statement  stmt = null;
    ResultSet  results = null; 
    
    try {
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();

      // Voltage transformer secondary meter voltages, with the column value as both id and name.
      String query = "select secondary_meter_voltage from anladm.list_voltage_transf_sec_m_v ";
      
      results = stmt.executeQuery(query);

      Vector statusList = new Vector();
      
      while(results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);        
      }

      return statusList;      
    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                                "Databas", this.getClass().getName() + ".getVoltageTransfSecondaryMeterVoltageList()", "Anläggningsdatabasen", cfe);
    }
    
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    
    catch(Exception ce) {
      throw new EJBException(ce);
    }
    
    finally { 
      DatabaseUtil.closeSocket(conn, stmt, results); 
    }
  
  } // end of method 

  public Collection getVoltageTransfSecondaryRelayVoltageList() throws ApplicationException { 
    Connection conn = null;
    Statement  stmt = null;
    ResultSet  results = null; 
    
    try {
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();

      // Voltage transformer secondary relay voltages, with the column value as both id and name.
      String query = "select secondary_relay_voltage from anladm.list_voltage_transf_sec_r_v ";
      
      results = stmt.executeQuery(query);

      Vector statusList = new Vector();
      
      while(results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);        
      }

      return statusList;      
    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                                "Databas", this.getClass().getName() + ".getVoltageTransfSecondaryRelayVoltageList()", "Anläggningsdatabasen", cfe);
    }
    
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    
    catch(Exception ce) {
      throw new EJBException(ce);
    }
    
    finally { 
      DatabaseUtil.closeSocket(conn, stmt, results); 
    }
  
  } // end of method 

  public Collection getMeterCapacityList() throws ApplicationException { 
  Connection conn = null;
  Statement  stmt = null;
  ResultSet  results = null; 
  
  try {
    ConnectionFactory cfty = ConnectionFactory.getFactory();
    
    conn = cfty.getConnection("InstallationDB");
    stmt = conn.createStatement();

    // Example: capacity "5" with capacity_decimal "2" gives id "5¤2", name "5" and description
    // "2". Splitting the id on ¤ gives back both columns.
    String query = "select capacity, capacity_decimal from anladm.list_meter_capacity ";
    
    results = stmt.executeQuery(query);

    Vector statusList = new Vector();
    
    while(results.next()) {
      ListBoxBeanData statusType = new ListBoxBeanData();
      // id holds capacity and capacity_decimal joined by '¤'
      statusType.setId(results.getString(1) + "¤" + results.getString(2));
      statusType.setName(results.getString(1));
      statusType.setDescription(results.getString(2));
      statusList.addElement(statusType);        
    }

    return statusList;      
  }
  catch (ConnectionFactoryException cfe) {
    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                              "Databas", this.getClass().getName() + ".getMeterCapacityList()", "Anläggningsdatabasen", cfe);
  }
  
  catch (EJBException ejbe) {
    ApplicationException appe = ExceptionParser.parse(ejbe);
    throw appe;
  }
  
  catch(Exception ce) {
    throw new EJBException(ce);
  }
  
  finally { 
    DatabaseUtil.closeSocket(conn, stmt, results); 
  }

} // end of method 

  public Collection getMeterCounterUnitList() throws ApplicationException { 
  Connection conn = null;
  Statement  stmt = null;
  ResultSet  results = null; 
  
  try {
    ConnectionFactory cfty = ConnectionFactory.getFactory();
    
    conn = cfty.getConnection("InstallationDB");
    stmt = conn.createStatement();

    // Meter counter units, with the column value as both id and name.
    String query = "select counter_unit from anladm.list_meter_counter_unit ";
    
    results = stmt.executeQuery(query);

    Vector statusList = new Vector();
    
    while(results.next()) {
      ListBoxBeanData statusType = new ListBoxBeanData();
      statusType.setId(results.getString(1));
      statusType.setName(results.getString(1));
      statusList.addElement(statusType);        
    }

    return statusList;      
  }
  catch (ConnectionFactoryException cfe) {
    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                              "Databas", this.getClass().getName() + ".getMeterCounterUnitList()", "Anläggningsdatabasen", cfe);
  }
  
  catch (EJBException ejbe) {
    ApplicationException appe = ExceptionParser.parse(ejbe);
    throw appe;
  }
  
  catch(Exception ce) {
    throw new EJBException(ce);
  }
  
  finally { 
    DatabaseUtil.closeSocket(conn, stmt, results); 
  }

} // end of method 
  
  public Collection getCurrentTransfDesignVoltageList() throws ApplicationException { 
  Connection conn = null;
  Statement  stmt = null;
  ResultSet  results = null; 
  
  try {
    ConnectionFactory cfty = ConnectionFactory.getFactory();
    
    conn = cfty.getConnection("InstallationDB");
    stmt = conn.createStatement();

    // Current transformer design voltages, with the column value as both id and name.
    String query = "select design_voltage from anladm.list_current_transf_d_voltage ";
    
    results = stmt.executeQuery(query);

    Vector statusList = new Vector();
    
    while(results.next()) {
      ListBoxBeanData statusType = new ListBoxBeanData();
      statusType.setId(results.getString(1));
      statusType.setName(results.getString(1));
      statusList.addElement(statusType);        
    }

    return statusList;      
  }
  catch (ConnectionFactoryException cfe) {
    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                              "Databas", this.getClass().getName() + ".getCurrentTransfDesignVoltageList()", "Anläggningsdatabasen", cfe);
  }
  
  catch (EJBException ejbe) {
    ApplicationException appe = ExceptionParser.parse(ejbe);
    throw appe;
  }
  
  catch(Exception ce) {
    throw new EJBException(ce);
  }
  
  finally { 
    DatabaseUtil.closeSocket(conn, stmt, results); 
  }

} // end of method 

  public Collection getCurrentTransfManufNormList() throws ApplicationException { 
  Connection conn = null;
  Statement  stmt = null;
  ResultSet  results = null; 
  
  try {
    ConnectionFactory cfty = ConnectionFactory.getFactory();
    conn = cfty.getConnection("InstallationDB");
    stmt = conn.createStatement();

    // Current transformer manufacturing norms, with the column value as both id and name.
    String query = "select manuf_norm from anladm.list_current_transf_manuf_norm ";

    results = stmt.executeQuery(query);

    Vector statusList = new Vector();
    
    while(results.next()) {
      ListBoxBeanData statusType = new ListBoxBeanData();
      statusType.setId(results.getString(1));
      statusType.setName(results.getString(1));
      statusList.addElement(statusType);        
    }

    return statusList;      
  }
  catch (ConnectionFactoryException cfe) {
    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                              "Databas", this.getClass().getName() + ".getCurrentTransfManufNormList()", "Anläggningsdatabasen", cfe);
  }
  
  catch (EJBException ejbe) {
    ApplicationException appe = ExceptionParser.parse(ejbe);
    throw appe;
  }
  
  catch(Exception ce) {
    throw new EJBException(ce);
  }
  
  finally { 
    DatabaseUtil.closeSocket(conn, stmt, results); 
  }

} // end of method 
  
  public Collection getCurrentTransfClassList() throws ApplicationException { 
  Connection conn = null;
  Statement  stmt = null;
  ResultSet  results = null; 
  
  try {
    ConnectionFactory cfty = ConnectionFactory.getFactory();
    
    conn = cfty.getConnection("InstallationDB");
    stmt = conn.createStatement();

    // Current transformer classes, with the column value as both id and name.
    String query = "select class from anladm.list_current_transf_class ";
    
    results = stmt.executeQuery(query);

    Vector statusList = new Vector();
    
    while(results.next()) {
      ListBoxBeanData statusType = new ListBoxBeanData();
      statusType.setId(results.getString(1));
      statusType.setName(results.getString(1));
      statusList.addElement(statusType);        
    }

    return statusList;      
  }
  catch (ConnectionFactoryException cfe) {
    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                              "Databas", this.getClass().getName() + ".getCurrentTransfClassList()", "Anläggningsdatabasen", cfe);
  }
  
  catch (EJBException ejbe) {
    ApplicationException appe = ExceptionParser.parse(ejbe);
    throw appe;
  }
  
  catch(Exception ce) {
    throw new EJBException(ce);
  }
  
  finally { 
    DatabaseUtil.closeSocket(conn, stmt, results); 
  }

} // end of method 

  public Collection getCurrentTransfShortCircuitCurrentList() throws ApplicationException { 
  Connection conn = null;
  Statement  stmt = null;
  ResultSet  results = null; 
  
  try {
    ConnectionFactory cfty = ConnectionFactory.getFactory();
    
    conn = cfty.getConnection("InstallationDB");
    stmt = conn.createStatement();

    // Current transformer short-circuit currents, with the column value as both id and name.
    String query = "select short_circuit_current from anladm.list_current_transf_sc_current ";
    
    results = stmt.executeQuery(query);

    Vector statusList = new Vector();
    
    while(results.next()) {
      ListBoxBeanData statusType = new ListBoxBeanData();
      statusType.setId(results.getString(1));
      statusType.setName(results.getString(1));
      statusList.addElement(statusType);        
    }

    return statusList;      
  }
  catch (ConnectionFactoryException cfe) {
    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                              "Databas", this.getClass().getName() + ".getCurrentTransfShortCircuitCurrentList()", "Anläggningsdatabasen", cfe);
  }
  
  catch (EJBException ejbe) {
    ApplicationException appe = ExceptionParser.parse(ejbe);
    throw appe;
  }
  
  catch(Exception ce) {
    throw new EJBException(ce);
  }
  
  finally { 
    DatabaseUtil.closeSocket(conn, stmt, results); 
  }

} // end of method 

  public Collection getCurrentTransfPrimaryCurrentList() throws ApplicationException { 
  Connection conn = null;
  Statement  stmt = null;
  ResultSet  results = null; 
  
  try {
    ConnectionFactory cfty = ConnectionFactory.getFactory();
    
    conn = cfty.getConnection("InstallationDB");
    stmt = conn.createStatement();

    // Current transformer primary currents, with the column value as both id and name.
    String query = "select primary_current from anladm.list_current_transf_p_current ";
    
    results = stmt.executeQuery(query);

    Vector statusList = new Vector();
    
    while(results.next()) {
      ListBoxBeanData statusType = new ListBoxBeanData();
      statusType.setId(results.getString(1));
      statusType.setName(results.getString(1));
      statusList.addElement(statusType);        
    }

    return statusList;      
  }
  catch (ConnectionFactoryException cfe) {
    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                              "Databas", this.getClass().getName() + ".getCurrentTransfPrimaryCurrentList()", "Anläggningsdatabasen", cfe);
  }
  
  catch (EJBException ejbe) {
    ApplicationException appe = ExceptionParser.parse(ejbe);
    throw appe;
  }
  
  catch(Exception ce) {
    throw new EJBException(ce);
  }
  
  finally { 
    DatabaseUtil.closeSocket(conn, stmt, results); 
  }

} // end of method 

  public Collection getCurrentTransfSecondaryCurrentList() throws ApplicationException { 
  Connection conn = null;
  Statement  stmt = null;
  ResultSet  results = null; 
  
  try {
    ConnectionFactory cfty = ConnectionFactory.getFactory();
    
    conn = cfty.getConnection("InstallationDB");
    stmt = conn.createStatement();

    // Current transformer secondary currents, with the column value as both id and name.
    String query = "select secondary_current from anladm.list_current_transf_s_current ";
    
    results = stmt.executeQuery(query);

    Vector statusList = new Vector();
    
    while(results.next()) {
      ListBoxBeanData statusType = new ListBoxBeanData();
      statusType.setId(results.getString(1));
      statusType.setName(results.getString(1));
      statusList.addElement(statusType);        
    }

    return statusList;      
  }
  catch (ConnectionFactoryException cfe) {
    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                              "Databas", this.getClass().getName() + ".getCurrentTransfSecondaryCurrentList()", "Anläggningsdatabasen", cfe);
  }
  
  catch (EJBException ejbe) {
    ApplicationException appe = ExceptionParser.parse(ejbe);
    throw appe;
  }
  
  catch(Exception ce) {
    throw new EJBException(ce);
  }
  
  finally { 
    DatabaseUtil.closeSocket(conn, stmt, results); 
  }

} // end of method 


  /**
   * Method getInstallationReadingIntervalList.
   *
   * @return Collection
   * @throws ApplicationException
   */
  public Collection getInstallationReadingIntervalList() throws ApplicationException {
    Connection conn = null;
    Statement stmt = null;
    ResultSet results = null;
    try {
      // Connect to database
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();
      // The id holds the reading interval code and the name holds its description; the description
      // field is left unset.
      String query = "select reading_interval,reading_interval_desc " +
          "from anladm.list_inst_reading_interval ";
      results = stmt.executeQuery(query);
      Vector statusList = new Vector();
      while (results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(2));
        statusList.addElement(statusType);
      }
      return statusList;
    } catch (ConnectionFactoryException cfe) {
      ClientException ce;
      ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databas", this.getClass().getName() + ".getInstallationReadingIntervalListb()",
          "Anläggningsdatabasen", cfe);
      throw ce;
        }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      DatabaseUtil.closeSocket(conn, stmt, results);
    }
  }

  /**
   * @return Collection with ListBoxBeanData
   * @throws ApplicationException en del ett applikationsfel inträffat
   */
  public Collection getMeterManufMeterSortList() throws ApplicationException {
    Connection conn = null;
    Statement stmt = null;
    ResultSet results = null;
    try {
      // Connect to database
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();
      // The id holds the meter sort code and the name holds its description text.
      String query = "select meter_sort, meter_sort_desc from anladm.list_meter_manuf_sort ";
      results = stmt.executeQuery(query);
      Vector statusList = new Vector();
      while (results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(2));
        statusList.addElement(statusType);
      }
      return statusList;
    } catch (ConnectionFactoryException cfe) {
      ClientException ce;
      ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databas", this.getClass().getName() + ".getMeterManufMeterSortList()",
          "Anläggningsdatabasen", cfe);
      throw ce;
        }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      DatabaseUtil.closeSocket(conn, stmt, results);
    }
  }

  /**
   * Method getTerminalInputEnergyTypeList.
   *
   * @return Collection
   * @throws ApplicationException
   */
  public Collection getTerminalInputEnergyTypeList() throws ApplicationException {
    Connection conn = null;
    Statement stmt = null;
    ResultSet results = null;
    try {
      // Connect to database
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();
      // Terminal input energy types, with the column value as both id and name.
      String query = "select energy_type from anladm.list_terminal_input_e_type ";

      results = stmt.executeQuery(query);
      Vector statusList = new Vector();
      while (results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);
      }
      return statusList;
    } catch (ConnectionFactoryException cfe) {
      ClientException ce;
      ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databas", this.getClass().getName() + ".getTerminalInputEnergyTypeList()",
          "Anläggningsdatabasen", cfe);
      throw ce;
        }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      DatabaseUtil.closeSocket(conn, stmt, results);
    }
  }

  /**
   * Method getTerminalInputInputFunctionList.
   *
   * @return Collection
   * @throws ApplicationException
   */
  public Collection getTerminalInputInputFunctionList() throws ApplicationException {
    Connection conn = null;
    Statement stmt = null;
    ResultSet results = null;
    try {
      // Connect to database
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();
      // Terminal input functions, with the column value as both id and name.
      String query = "select input_function from anladm.list_terminal_input_function ";

      results = stmt.executeQuery(query);
      Vector statusList = new Vector();
      while (results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);
      }
      return statusList;
    } catch (ConnectionFactoryException cfe) {
      ClientException ce;
      ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databas", this.getClass().getName() + ".getTerminalInputInputFunctionList()",
          "Anläggningsdatabasen", cfe);
      throw ce;
        }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      DatabaseUtil.closeSocket(conn, stmt, results);
    }
  }

  /**
   * @return Collection with ListBoxBeanData
   * @throws ApplicationException en del ett applikationsfel inträffat
   */
  public Collection getTerminalPhoneSubscrOwnerList() throws ApplicationException {
    Connection conn = null;
    Statement stmt = null;
    ResultSet results = null;
    try {
      // Connect to database
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();
      // The id holds the phone subscription owner id and the name holds the owner name.
      String query = "select phone_subscr_owner_id, owner_name from anladm.list_terminal_phone_s_owner ";

      results = stmt.executeQuery(query);
      Vector statusList = new Vector();
      while (results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(2));
        statusList.addElement(statusType);
      }
      return statusList;
    } catch (ConnectionFactoryException cfe) {
      ClientException ce;
      ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databas", this.getClass().getName() + ".getTerminalPhoneSubscrOwnerList()",
          "Anläggningsdatabasen", cfe);
      throw ce;
        }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      DatabaseUtil.closeSocket(conn, stmt, results);
    }
  }

  /**
   * @return Collection with ListBoxBeanData
   * @throws ApplicationException en del ett applikationsfel inträffat
   */
  public Collection getMeterManufTypeList() throws ApplicationException {
    Connection conn = null;
    Statement stmt = null;
    ResultSet results = null;
    try {
      // Connect to database
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();
      // DISTINCT collapses repeated type names from the manufacturer table, so each type name
      // appears once, as both id and name.
      String query = "select distinct type_name from anladm.info_meter_manuf ";

      results = stmt.executeQuery(query);
      Vector statusList = new Vector();
      while (results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);
      }
      return statusList;
    } catch (ConnectionFactoryException cfe) {
      ClientException ce;
      ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databas", this.getClass().getName() + ".getMeterManufTypeList()",
          "Anläggningsdatabasen", cfe);
      throw ce;
        }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      DatabaseUtil.closeSocket(conn, stmt, results);
    }
  }

  /**
   * @return Collection with ListBoxBeanData
   * @throws ApplicationException en del ett applikationsfel inträffat
   */
  public Collection getMeterManufCodeList() throws ApplicationException {
    Connection conn = null;
    Statement stmt = null;
    ResultSet results = null;
    try {
      // Connect to database
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();
      // The id holds the manufacturer code and the name holds the manufacturer name.
      String query = "select manuf_code, manuf_name from anladm.info_meter_manuf_code ";

      results = stmt.executeQuery(query);
      Vector statusList = new Vector();
      while (results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(2));
        statusList.addElement(statusType);
      }
      return statusList;
    } catch (ConnectionFactoryException cfe) {
      ClientException ce;
      ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databas", this.getClass().getName() + ".getMeterManufCodeList()",
          "Anläggningsdatabasen", cfe);
      throw ce;
        }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      DatabaseUtil.closeSocket(conn, stmt, results);
    }
  }

  /**
   * @return Collection
   */
  public Collection getInstallerTypeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstallationDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstallationDAO();

      // Installer types are built by the search DAO. Any failure is logged at debug level and
      // wrapped in EJBException.
      return dao.getInstallerTypeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }


  /**
   * @return Collection
   */
  public Collection getInstallationConcAreaList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstallationDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstallationDAO();

      // Concession areas from the search DAO, with the same logging and wrapping.
      return dao.getInstallationConcAreaList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }


  /**
   * @return Collection
   */
  public Collection getInstallationReadingAreaList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstallationDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstallationDAO();

      // Reading areas from the search DAO, on a connection closed in finally.
      return dao.getInstallationReadingAreaList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getInstallationNetworkConcAreaList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstallationDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstallationDAO();

      return dao.getInstallationConcAreaList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getPhaseNoList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstallationDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstallationDAO();

      // Phase numbers from the search DAO.
      return dao.getPhaseNoList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getVoltageTransfManufCodeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      // Equipment lists from here on come from OracleSearchInstEquipmentDAO instead of the
      // installation search DAO.
      return dao.getVoltageTransfManufCodeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getCurrentTransfManufCodeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      // Current transformer manufacturer codes from the equipment DAO.
      return dao.getCurrentTransfManufCodeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getClockManufCodeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      // Clock manufacturer codes from the equipment DAO.
      return dao.getClockManufCodeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getTerminalManufCodeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      // Terminal manufacturer codes from the equipment DAO.
      return dao.getTerminalManufCodeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getCurrentTransfLabelLoadList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      // Current transformer label loads from the equipment DAO.
      return dao.getCurrentTransfLabelLoadList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getCategoryCodeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleSearchInstallationDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstallationDAO();

      // Category codes come from the installation search DAO, not the equipment DAO.
      return dao.getCategoryCodeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getMeterTypeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      // Meter types from the equipment DAO.
      return dao.getMeterTypeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   * @throws ApplicationException
   */
  public Collection getAntennaList()
      throws ApplicationException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstallationDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstallationDAO();
      // Antenna list. Failures are wrapped without the debug logging the neighbouring lists do.
      return dao.getAntennaList(conn);
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      DatabaseUtil.closeSocket(conn);
    }
  }


  /**
   * @return Collection
   */
  public Collection getCountersCounterCodeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      // Counter codes from the equipment DAO.
      return dao.getCountersCounterCodeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }


  /**
   * @return Collection
   */
  public Collection getCountersEnergyTypeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      // Counter energy types from the equipment DAO.
      return dao.getCountersEnergyTypeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }


  /**
   * @return Collection
   */
  public Collection getCountersMeasureUnitList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      // Counter measure units from the equipment DAO.
      return dao.getCountersMeasureUnitList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection<CountersBeanData> getCountersList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleCountersDAO dao = new OracleCountersDAO();

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      // Returns every counter as a CountersBeanData loaded by OracleCountersDAO, rather than a
      // ListBoxBeanData list.
      return dao.loadAllCounters(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }


    public Collection getMeasurmentCollectorList() {

        ConnectionFactory connFty = null;
        Connection conn = null;
        SearchInstallationDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // Measurement collectors from the search DAO.
            return dao.getMeasurmentCollectorList(conn);

        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public Collection getInstMeasDebitConstantList() {

        ConnectionFactory connFty = null;
        Connection conn = null;
        SearchInstallationDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // Debit constants for inst measurands from the search DAO.
            return dao.getInstMeasDebitConstantList(conn);

        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public Collection getConcAreaList(String network) {

        ConnectionFactory connFty = null;
        Connection conn = null;
        SearchInstallationDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // Concession areas restricted to the given network by the DAO.
            return dao.getConcAreaList(network, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public Collection getAmmStatusList() {

        ConnectionFactory connFty = null;
        Connection conn = null;
        SearchInstallationDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // AMM status list. Failures are wrapped in EJBException without logging.
            return dao.getAmmStatusList(conn);

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public String getAmmStatusDesc(Integer Status) {

        ConnectionFactory connFty = null;
        Connection conn = null;
        SearchInstallationDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            dao = new OracleSearchInstallationDAO();

            // Returns the description text that the DAO holds for the given AMM status number.
            return dao.getAmmStatusDesc(Status, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public Collection getInstallationDistrictList() {

        ConnectionFactory connFty = null;
        Connection conn = null;
        SearchInstallationDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // Installation districts from the search DAO.
            return dao.getInstallationDistrictList(conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public Collection getMeterProviderList() {

        ConnectionFactory connFty = null;
        Connection conn = null;
        SearchInstallationDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // Meter providers from the search DAO.
            return dao.getMeterProviderList(conn);

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public Collection getInstallationWorkDistrictList() {

        ConnectionFactory connFty = null;
        Connection conn = null;
        SearchInstallationDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // Work districts from the search DAO.
            return dao.getInstallationWorkDistrictList(conn);

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public Collection getNetworkConcessionAreaList() {

        ConnectionFactory connFty = null;
        Connection conn = null;
        SearchInstallationDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // Network concession areas from the search DAO.
            return dao.getNetworkConcessionAreaList(conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public Collection getOperationCentralList() {

        ConnectionFactory connFty = null;
        Connection conn = null;
        SearchInstallationDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // Operation centrals from the search DAO.
            return dao.getOperationCentralList(conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public Collection getFuseTypeList() {

        ConnectionFactory connFty = null;
        Connection conn = null;
        SearchInstallationDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // Fuse types from the search DAO.
            return dao.getFuseTypeList(conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public Collection getInstCategoryLevelList() {

        ConnectionFactory connFty = null;
        Connection conn = null;
        SearchInstallationDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // Installation category levels from the search DAO.
            return dao.getInstCategoryLevelList(conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public String importServisFromMapSystem() throws ApplicationException {

        ConnectionFactory connFty = null;
        Connection conn_warehouse = null;
        Connection conn_inst = null;
        OracleServisDAO dao = null;

        ServisBeanData servisData = new ServisBeanData();

        ServisLocalHome servisHome = null;
        ServisLocal servis = null;
        EJBHomeFactory hFact = null;

        int updated = 0;
        int inserted = 0;
        int removed = 0;
        int errorsize = 0;

        String message = "";

        try {
            connFty = ConnectionFactory.getFactory();
            // Hämtar anslutning mot datawarehouse
            conn_warehouse = connFty.getConnection("DataWarehouseDB");
            // Hämtar anslutning mot anläggningssystemet
            conn_inst = connFty.getConnection("InstallationDB");
            dao = new OracleServisDAO();

            Vector servisVec = new Vector();

            // The highest DML sequence already stored in the installation database is the starting
            // point: only newer rows are fetched from the data warehouse, so a rerun does not
            // fetch the same rows again.
            String maxDmlSeq = dao.getMaxDmlSeq(conn_inst);

            // Hämta alla poster med dml_operation senare än maxDmlSeq
            servisVec = dao.gisImport(maxDmlSeq, conn_warehouse);

            // A null or empty fetch leaves the message as "", which is then returned.
            if (servisVec != null) {
                if (servisVec.size() > 0) {
                    for (int i = 0; i < servisVec.size(); i++) {
                        try {
                            servisData = (ServisBeanData) servisVec.elementAt(i);

                            // The home is looked up again for each row. A lookup failure is not an
                            // ObjectNotFoundException, so it leaves the loop and ends the import.
                            hFact = EJBHomeFactory.getFactory();
                            servisHome = (ServisLocalHome) hFact.lookUpLocalHome(ServisLocalHome.class,
                                    "java:comp/env/ejb/ServisBeanLocal");

                            servis = servisHome.findByPrimaryKey(
                                    new ServisPK(servisData.getSServisNo(), servisData.getSGisServerId()));

                            // A row marked "D" is not deleted. The stored servis is reloaded,
                            // given servis type "4" and validation "N", saved, and counted as
                            // removed.
                            if (servisData.getSDmlOperation() != null && servisData.getSDmlOperation().equals("D")) {
                                servisData = servis.getData();
                                servisData.setSServisType("4");
                                servisData.setValidation("N"); // Plockar bort valideringen
                                servis.setData(servisData);

                                removed++;
                            } else {
                                // Any other operation overwrites the stored servis with the
                                // warehouse data, marked as not created by Focus, and is counted
                                // as updated.
                                servisData.setSCreatedByFocus("N");
                                servisData.setValidation("N"); // Plockar bort valideringen

                                servis.setData(servisData);
                                updated++;
                            }
                        } catch (ObjectNotFoundException onfe) {
                            // A servis that does not exist yet is created from the warehouse row
                            // and counted as inserted. A "D" row for an unknown servis is created
                            // as well.
                            servisData.setSCreatedByFocus("N");
                            servisData.setValidation("N"); // Plockar bort valideringen
                            servis = servisHome.create(servisData);
                            inserted++;
                        }
                    }

                    // Example: 10 fetched rows with 3 new, 6 updated and 1 removed give counts 10,
                    // 3, 6 and 1 in the summary text.
                    message = "Antal hämtade poster: " + servisVec.size() + ". Antal nya poster: " + inserted
                            + ". Antal uppdaterade poster: " + updated + ". Antal borttagna poster: " + removed + ".";
                }
            }
        } catch (ConnectionFactoryException cfe) {
            message = "Fel i körning av post med servisnr: " + servisData.getSServisNo()
                    + " och gis server id: " + servisData.getSGisServerId();
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databas",
                    this.getClass().getName() + ".importServisFromMapSystem()", "Anläggningsdatabasen", cfe);
        } catch (HomeFactoryException hfe) {
            message = "Fel i körning av post med servisnr: " + servisData.getSServisNo()
                    + " och gis server id: " + servisData.getSGisServerId();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
                    this.getClass().getName() + ".importServisFromMapSystem()", "KSS", hfe);
        } catch (Exception ce) {
            message = "Fel i körning av post med servisnr: " + servisData.getSServisNo()
                    + " och gis server id: " + servisData.getSGisServerId();
            throw new EJBException(ce);
        } finally {
            // Koppla ner.
            DatabaseUtil.closeSocket(conn_warehouse);
            DatabaseUtil.closeSocket(conn_inst);
        }
        return message;
    }

    public MeterReadingVO getLatestInstMeasurandInfo(MeterReadingVO mrvo) throws Exception {

        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleSearchInstallationDAO cdao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            cdao = new OracleSearchInstallationDAO();
            cdao.setApplication("FOCUS");
            // This DAO gets the fixed user "appuser" and application "FOCUS" instead of the caller
            // principal, and it fills mrvo in place.
            cdao.setUser("appuser");
            cdao.searchLatestInstMeasurandInfo(mrvo, conn);

        } catch (ApplicationException ex) {
            throw new ApplicationException(ex.toString());
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
        return mrvo;
    }

    /**
     * Check if pplot, pmunicipality, pcounty, pblock and pparish all have values.
     *
     * @param data the property data to check
     * @return true if all of these fields have values
     */
    private boolean validatePropertyData(PropertyBeanData data) {

        try {
            // All five fields must be non-blank. Example: a complete address with an empty parish
            // fails, and updateOrCreateProperty then treats the property data as incomplete.
            if (StringUtil.isBlank(data.getPPlot()) || StringUtil.isBlank(data.getPMunicipality())
                    || StringUtil.isBlank(data.getPCounty()) || StringUtil.isBlank(data.getPBlock())
                    || StringUtil.isBlank(data.getPParish())) {
                return false;
            }
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
        return true;
    }

    public InstallationBeanData getDistrictByInstallation(InstallationBeanData instData) throws ApplicationException {

        Connection conn = null;
        InstallationLocalHome cHome = null;
        InstallationLocal cBean = null;
        InstallationParishLocalHome scbHome = null;
        InstallationParishLocal scbBean = null;
        EJBHomeFactory hFact = null;
        InstallationParishBeanData instParishData = null;
        try {
            hFact = EJBHomeFactory.getFactory();
            cHome = (InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class,
                    "java:comp/env/ejb/InstallationBeanLocal");
            scbHome = (InstallationParishLocalHome) hFact.lookUpLocalHome(InstallationParishLocalHome.class,
                    "java:comp/env/ejb/InstallationParishBeanLocal");
            try {
                // The installation is reloaded from the entity, so the district is computed from
                // stored data. An unknown installation returns the input unchanged.
                cBean = cHome
                        .findByPrimaryKey(new InstallationPK(instData.getIInstallationId(), instData.getINetwork()));
                instData = cBean.getData();
            } catch (ObjectNotFoundException oe) {
                // Om anläggningen inte finns gör inget.
                return instData;
            }

            // Om objektet finns kollar om distriktsinfo finns på anläggningen
            if (instData.getICounty() == null || instData.getICounty().equals("")
                    || instData.getIMunicipality() == null || instData.getIMunicipality().equals("")
                    || instData.getIParish() == null || instData.getIParish().equals("")) {
                // Gör inget om ingen distriktsinfo.
            } else {
                try {
                    // County and municipality are trimmed for the parish key, while parish is used
                    // as given. A missing parish row gives an empty bean, so no district is set.
                    scbBean = scbHome.findByPrimaryKey(
                            new InstallationParishPK(instData.getICounty().trim(), instData.getIMunicipality().trim(),
                                    instData.getIParish()));
                    instParishData = scbBean.getData();

                } catch (ObjectNotFoundException oe) {
                    instParishData = new InstallationParishBeanData();
                }
                if (instParishData.getIpDistrict() == null || instParishData.getIpDistrict().equals("")) {
                    // Kan inte sätta distrikt
                } else {
                    // The district is copied only when the parish row has a non-empty one;
                    // otherwise the installation's district stays as loaded.
                    instData.setIDistrict(instParishData.getIpDistrict());
                }
            }
            return instData;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public Collection getAvailableTariff(String fuseClassId, String startDate, String fuse, String concessionArea,
                                         String numOfCounters, String functionId, boolean temporaryInstallation) {

        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleTariffDAO dao = null;
        Collection tariffList = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            ProductServiceLocal pService = ((ProductServiceHomeLocal) hFact.lookUpLocalHome(
                    ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();

            // All the filter arguments are passed through to the product service, with true added
            // as its last argument.
            tariffList = pService.getAvailableProducts(fuseClassId, startDate, fuse, concessionArea, numOfCounters,
                    functionId, temporaryInstallation, true);

        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
        return tariffList;
    }

    public Collection getInstallationGridPriceAreaList() {

        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleSearchInstallationDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            return dao.getInstallationGridPriceAreaList(conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public Collection getMeterPlacementList() {

        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleSearchInstallationDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            return dao.getMeterPlacementList(conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public Collection checkNoOfInstallationOnServis(InstallationBeanData instData) {

        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleSearchInstallationDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // Runs the general installation search; updateOrCreateAllInstallation calls it with a
            // template that holds only a servis number.
            return dao.searchInstallations(instData, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public GridPriceAreaBeanData getGridPriceAreaForInstallation(String installationId, String network, String date)
            throws ObjectNotFoundException {

        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleSearchInstallationDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            GridPriceAreaBeanData gridPriceAreaForInstallation;
            try {
                // The grid price area is first sought for the given date. If none is found, a
                // second attempt uses today's date, and a miss there too becomes
                // ObjectNotFoundException.
                gridPriceAreaForInstallation = dao.getGridPriceAreaForInstallation(installationId, network, date, conn);
            } catch (DataNotFoundException e) {
                // Nu kolla mot aktuellt datum.
                return dao.getGridPriceAreaForInstallation(installationId, network, KSSUtil.getCurrentDateAsString(),
                        conn);

            }

            return gridPriceAreaForInstallation;
        } catch (DataNotFoundException e) {
            throw new ObjectNotFoundException("Kunde inte hitta nätprisområde för anläggning: " + installationId);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public String getGridPriceAreaForConcession(String concessionAreaId, String date) throws ObjectNotFoundException {

        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleSearchInstallationDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            String gridPriceAreaForConcession;
            try {
                // Same two-step lookup as for installations: first the given date, then today.
                gridPriceAreaForConcession = dao.getGridPriceAreaForConcession(concessionAreaId, date, conn);
            } catch (DataNotFoundException e) {
                // Nu kolla mot aktuellt datum.
                return dao.getGridPriceAreaForConcession(concessionAreaId, KSSUtil.getCurrentDateAsString(), conn);
            }

            return gridPriceAreaForConcession;
        } catch (DataNotFoundException e) {
            throw new ObjectNotFoundException("Kunde inte hitta nätprisområde för koncession: " + concessionAreaId);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    public ProductBeanData getProduct(String productId)
            throws HomeFactoryException, CreateException, ObjectNotFoundException, ApplicationException {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();

        ProductServiceHomeLocal pHome = (ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class,
                "java:comp/env/ejb/ProductServiceBeanLocal");

        // A new product service is created on every call. Lookup and create failures keep their
        // own exception types instead of being wrapped.
        return pHome.create().getProduct(productId);
    }
    
    @SuppressWarnings({ "unchecked" })
    public Collection searchInstallationById(InstallationBeanData obj)
    throws ApplicationException
    {
        Connection conn_cus = null;
        Connection conn_inst = null;
        Vector instCustVec = null;
        InstallationBeanData instData = null;
        CompositeInstCustomerVO instcustVO = null;
    
        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            // The customer DAO comes from a named factory and names its own customer database. The
            // search reads from both connections and asks for active rows only.
            BaseSearchInstCustDAO ccdao = (BaseSearchInstCustDAO)FocusDAOFactory.getInstance("SEARCH_INST_CUST_DAO_FACTORY").getDAO();
            conn_cus = connFty.getConnection(ccdao.getCustomerDBName());
            conn_inst = connFty.getConnection("InstallationDB");
        	instCustVec = (Vector) ccdao.searchInstallationCustomer(obj,"active", conn_inst, conn_cus);
            return instCustVec;
        } catch(ConnectionFactoryException cfe)
        {
            throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
            ,"Databasfel",getClass().getName()+".searchInstallationById()","Anläggningsdatabasen",cfe);
        } catch (Exception ce) {
            throw new EJBException(ce); 
        } finally{    
            DatabaseUtil.closeSocket(conn_cus);
            DatabaseUtil.closeSocket(conn_inst);
        }
    }
    
    /*************************************************************
     * Get Connection from ConnectionFactory for given database. *
     *************************************************************/
    private Connection getConnection(String database) throws ClientException
    {
        try
        {
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            // Wraps a connection failure in a ClientException that names the database. Callers
            // close the returned connection themselves.
            return connFact.getConnection(database);
        } catch (ConnectionFactoryException hfe)
        {
            throw new ClientException("Systemet kunde inte komma en koppling mot databasen "+database+"."
            ,"Applikationsfel",getClass().getName()+".getConnection()","Kss",hfe);    
        }
    }
    
    public String searchInstallationIdByEanCode(InstallationBeanData idata)
    throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleSearchInstallationDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // Returns the installation id the DAO finds for the EAN code in the template.
            return dao.searchInstallationIdByEanCode(idata, conn);
        } catch(ConnectionFactoryException cfe)
        {
            throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
            ,"Databasfel",getClass().getName()+".searchInstallationIdByEanCode()","Anläggningsdatabasen",cfe);
        } catch (Exception ce) {
            throw new EJBException(ce); 
        } finally {    
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Update installation type and sub type in an installation
     * 
     */ 
    public CompositeSimpleInstallationVO saveInstallationType(CompositeSimpleInstallationVO inData) throws ApplicationException{
    	
    	Connection conn = null;
    	try{
    		//get connecton
    		conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

    		// The installation is reloaded by primary key first, so the type is saved against the
    		// stored id. Any failure becomes a ClientException with generic texts.
    		inData.setInst(getInstallation(inData.getInst()));
    		//saving installationType and installationSubType
    		InstallationTypeDAO itDao = new OracleInstallationTypeDAO();
    		InstallationTypeData itData = itDao.saveInstallationType(inData.getInstType(),inData.getInst().getIInstallationId(), conn);
    		inData.setInstType(itData);
    		
    		return inData;
    	}catch(Exception e){
    		throw new ClientException("unknown Excpetion", "", "",getClass().getName(), e);
    	}
    	finally
    	{
    		DatabaseUtil.closeSocket(conn);
    	}
    }
    
    /**
     * Fetches data for an installation and its installation type
     * 
     * @param iBeanData
     */
    public CompositeSimpleInstallationVO changeInstallationType(InstallationBeanData iBeanData) throws ApplicationException
    {
    	Connection conn = null;
    	try
    	{
    		CompositeSimpleInstallationVO data = new CompositeSimpleInstallationVO();
    		// An id or an old id is required. With neither, or with no matching active
    		// installation, an empty VO is returned.
    		if(!StringUtil.isBlank(iBeanData.getIInstallationId()) || !StringUtil.isBlank(iBeanData.getIInstallationIdOld()) ) {
    			Collection col = searchInstallationById(iBeanData);
    			// Only the first search hit is used, and its installation supplies both the id and
    			// the network for the type lookup.
    			if(col.size() > 0){
		    		CompositeInstCustomerVO instVO = (CompositeInstCustomerVO)col.iterator().next();	    		
		   			data.setInst(instVO.getInstallationBeanData());
		   			
		    		//get connection
		   			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
		    		//search for installation type and installation subtype 
		    		InstallationTypeDAO itDao = new OracleInstallationTypeDAO();
		    		InstallationTypeData itData = itDao.getInstallationType(instVO.getInstallationBeanData().getIInstallationId(), instVO.getInstallationBeanData().getINetwork(), conn);
		    		data.setInstType(itData);
    			}
    		}
    		return data;
    	}catch(Exception e){
    		throw new ClientException("unknown Excpetion", "", "",getClass().getName(), e);
    	}
    	finally
    	{
    		DatabaseUtil.closeSocket(conn);
    	}
    }
    
    public void updateInstallationAMMStatus(String installationId, String newStatus) 
    throws ApplicationException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            OracleInstallationDAO dao = new OracleInstallationDAO();
            // Writes the new AMM status directly through the DAO, keyed on installation id alone,
            // without going through the entity.
            dao.updateInstallationAMMStatus(installationId, newStatus, conn);
        } catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        } catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce)
        {
            throw new EJBException(ce);
        } finally{    
            DatabaseUtil.closeSocket(conn);
        }
    }

    public boolean isHouryMeasuredOnDate(String installationId, String date)throws ApplicationException{
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			HistoryServiceHomeLocal hiHome = (HistoryServiceHomeLocal)hFact.lookUpLocalHome(HistoryServiceHomeLocal.class,
					"java:comp/env/ejb/HistoryServiceBeanLocal");
			// A new history service is created for each call. getInstallation by id alone requires
			// the id to be unique across networks.
			HistoryServiceLocal historyService = hiHome.create();

			//Get installation data.
			InstallationBeanData inst = getInstallation(installationId);
		
			//Look up calculation and measure method history for the installation.
			CompositeCalcMeasureHistoryVO compCalcMeasureHistVO = historyService.getCalcMeasuremethodHistory(inst.getIInstallationId(), inst.getINetwork());
			// Each history entry is an InstCalcMethodBeanData with a start date, an end date and
			// the two method codes.
			Collection historyList = compCalcMeasureHistVO.getHistoryList();
			
			if(!historyList.isEmpty()){
				Iterator itMeasurand = historyList.iterator();
				InstCalcMethodBeanData icmbd;
				while(itMeasurand.hasNext()){
					icmbd = (InstCalcMethodBeanData)itMeasurand.next();
					//If measurement date is within the history interval.
					if(XDINUtil.isDateWithinDateInterval(date,icmbd.getIcmStartDate(),icmbd.getIcmEndDate())){
						// The date counts as hourly-measured when it falls inside an entry's
						// interval and that entry has calculation method Z32 or measure method
						// Z02. With no matching entry, false is returned.
						if(StringUtil.equals(icmbd.getIcmCalculationMethod(),"Z32") || StringUtil.equals(icmbd.getIcmMeasureMethod(),"Z02")){
							return true;
						}//if	
					}//if
				}//while
			}//if

			return false;
		}catch (HomeFactoryException hfe)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+": "+hfe.getMessage());
			throw new EJBException(hfe);    
		}catch (CreateException ejbe)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+": "+ejbe.getMessage());
			throw new EJBException(ejbe);   
		}
		catch(Exception ex){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+": "+ex.getMessage());
			throw new EJBException(ex);   
		}
	}

    /**
     * Checks if the specified delivery site has a CAB contract on the specified date
     * 
     */
    public boolean isCABInstallationOnDate(String installationId, String network, String date)throws ApplicationException{
    	boolean isCABInstallation=false;
    	try{
    		EJBHomeFactory hfty=EJBHomeFactory.getFactory();
    		ContractServiceLocal contractService=((ContractServiceHomeLocal)hfty.lookUpLocalHome(
    									ContractServiceHomeLocal.class,
    									"java:comp/env/ejb/ContractServiceBeanLocal")).create();
    		BaseLogHandler.debug(getClass().getName(),"isCABInstallationOnDate","Checking if delivery site "+installationId +" is a CAB delivery site on date "+date);
    		// The contract valid on the given date decides the answer. Any failure, including a
    		// missing contract, becomes a ClientException.
    		ContractVO cvo=contractService.getContractByDate(installationId, network, date);
    		
    		//true only if contract is a CAB service
    		ProductServiceLocal pService = ((ProductServiceHomeLocal)hfty.lookUpLocalHome(
    		ProductServiceHomeLocal.class,
    		"java:comp/env/ejb/ProductServiceBeanLocal")).create();
    		
    		// A product with debit system id "2" marks the installation as a CAB installation on
    		// that date; any other value gives false.
    		String debitSystem = pService.getProduct(cvo.getProductId()).getPrDebitSystemId();
    		if("2".equals(debitSystem))
    			isCABInstallation = true;
    		
    		return isCABInstallation;
    		}catch (Exception e){
	    		throw new ClientException("Unable to check if delivery site is a CAB delivery site.", "", "",getClass().getName(), e);
    		}
    			
	}

	public Collection getAvailableServicesForInstallation(InstallationBeanData instData) throws ApplicationException 
	{
		// The command is built with the session context and given the installation id only.
		// execute returns the command object that carries the result.
		GetAvailableAmmServicesForInstallationCommand command = (GetAvailableAmmServicesForInstallationCommand)CommandUtil.getCommand(GetAvailableAmmServicesForInstallationCommand.class, objCtxt);
		command.setInstallationId(instData.getIInstallationId());
		command = (GetAvailableAmmServicesForInstallationCommand)command.execute();
		Collection services = command.getAvailableServices();
		return services;
	}
	
	public Collection getActiveAmmServicesForInstallation(InstallationBeanData instData) throws ApplicationException
	{
		GetAmmServicesForInstallationCommand ammServicesCommand = (GetAmmServicesForInstallationCommand)CommandUtil.getCommand(GetAmmServicesForInstallationCommand.class, objCtxt);
		ammServicesCommand.setInstallationId(instData.getIInstallationId());
		// With setGetNoneActive(false) the command leaves out services that are not active.
		ammServicesCommand.setGetNoneActive(false);
		ammServicesCommand = (GetAmmServicesForInstallationCommand)ammServicesCommand.execute();
		Collection activeServices = ammServicesCommand.getServices();
		return activeServices;
	}
	
	/**
	 * Finds the correct concession area_id using a specified network id as reference.
	 * 
	 */
	@SuppressWarnings({ "unchecked" })
	public String findConcessionArea(String networkId) throws ApplicationException {
		SearchInstallationDAO dao = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		
	    try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
	        dao = new OracleSearchInstallationDAO();
	        // The concession area id for the network is resolved by the DAO. Failures are logged
	        // and wrapped.
	        return dao.findConcessionArea(networkId, conn);		
	  	}catch (Exception ce)
	  	{
	  		BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+"findConcessionArea(): "+ce.getMessage());
	  		throw new EJBException(ce);
	  	} finally
		{
			DatabaseUtil.closeSocket(conn);
		}  		
	}
	
	/**
	 * Find tariff valid at specified date.
	 * 
	 */
	@SuppressWarnings({ "unchecked" })
	public String findTariffByDate(String installationId, java.sql.Date refDate) throws ApplicationException {
		SearchInstallationDAO dao = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		
	    try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
	        dao = new OracleSearchInstallationDAO();
	        // Returns the tariff the DAO finds as valid on the reference date for the installation
	        // id.
	        return dao.findTariffByDate(installationId, refDate, conn);		
	  	}catch (Exception ce) {
	  		BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+"findProductByDate(): "+ce.getMessage());
	  		throw new EJBException(ce);
	  	} finally {
			DatabaseUtil.closeSocket(conn);
		}  		
	}
	
	/**
	 * Find fuse size valid at specified date.
	 * 
	 */
	@SuppressWarnings({ "unchecked" })
	public String findFuseSizeByDate(String installationId, java.sql.Date refDate) throws ApplicationException {
		SearchInstallationDAO dao = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		
	    try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
	        dao = new OracleSearchInstallationDAO();
	        // Returns the fuse size valid on the reference date.
	        return dao.findFuseSizeByDate(installationId, refDate, conn);		
	  	}catch (Exception ce) {
	  		BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+"findFuseSizeByDate(): "+ce.getMessage());
	  		throw new EJBException(ce);
	  	} finally {
			DatabaseUtil.closeSocket(conn);
		}  		
	}

	/**
	 * Find settlement type valid at specified date.
	 * 
	 */
	@SuppressWarnings({ "unchecked" })
	public String findSettlementTypeByDate(String installationId, java.sql.Date refDate) throws ApplicationException {
		SearchInstallationDAO dao = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		
	    try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
	        dao = new OracleSearchInstallationDAO();
	        // Returns the settlement type valid on the reference date.
	        return dao.findSettlementTypeByDate(installationId, refDate, conn);		
	  	}catch (Exception ce) {
	  		BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+"findSettlementTypeByDate(): "+ce.getMessage());
	  		throw new EJBException(ce);
	  	} finally {
			DatabaseUtil.closeSocket(conn);
		}  		
	}

	/**
	 * Find customer status valid at specified date.
	 * 
	 */
	@SuppressWarnings({ "unchecked" })
	public String findCustStatusByDate(String installationId, java.sql.Date refDate) throws ApplicationException {
		SearchInstallationDAO dao = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		
	    try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
	        dao = new OracleSearchInstallationDAO();
	        // Returns the customer status valid on the reference date.
	        return dao.findCustStatusByDate(installationId, refDate, conn);		
	  	}catch (Exception ce) {
	  		BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+"findCustStatusByDate(): "+ce.getMessage());
	  		throw new EJBException(ce);
	  	} finally {
			DatabaseUtil.closeSocket(conn);
		}  		
	}

	/**
	 * Create new instService.
	 * 
	 */
	@SuppressWarnings({ "unchecked" })
	public void createInstService(InstallationBeanData objAddMe) throws ApplicationException {
		OracleInstallationDAO dao = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		
	    try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleInstallationDAO();
			// Writes the new inst service row through the installation DAO on a connection closed
			// in finally.
			dao.createInstService(objAddMe, conn);		
	  	}catch (Exception ce) {
	  		BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+"createInstService(): "+ce.getMessage());
	  		throw new EJBException(ce);
	  	} finally {
			DatabaseUtil.closeSocket(conn);
		}  		
	}

	/**
	 * Find valid service installations for a customer.
	 * 
	 */
	@SuppressWarnings({ "unchecked" })
	public Collection findInstallationsForServiceCustomer(String customerId) throws ApplicationException {
		OracleInstallationDAO dao = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		
	    try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleInstallationDAO();
			// The DAO selects the service installations of the customer. Any failure, including a
			// connection failure, becomes an EJBException.
			return dao.findInstallationsForServiceCustomer(customerId, conn);		
	  	}catch (Exception ce) {
	  		BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+"findInstallationsForServiceCustomer(): "+ce.getMessage());
	  		throw new EJBException(ce);
	  	} finally {
			DatabaseUtil.closeSocket(conn);
		}  		
	}

	/**
	 * Get a list of all the production types
	 */
	@SuppressWarnings({ "unchecked" })
	public Collection getProductionTypeList(){
		Connection conn = null;
		try{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			InstallationTypeDAO dao = new OracleInstallationTypeDAO();
			// Production types from the installation type DAO.
			Collection col = dao.getProductionTypeList(conn);
			return col;
		}catch (Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce); 
		}
		finally{    
			DatabaseUtil.closeSocket(conn);
		}
	}
	
	/**
	 * Get a list of all the production sub types
	 */
	@SuppressWarnings({ "unchecked" })
	public Collection getProductionSubTypeList(){
		Connection conn = null;
		try{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			InstallationTypeDAO dao = new OracleInstallationTypeDAO();
			// Production sub types from the installation type DAO.
			Collection col = dao.getProductionSubTypeList(conn);
			return col;
		}catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce); 
		}
		finally
		{    
			DatabaseUtil.closeSocket(conn);
		}
	}

	@SuppressWarnings({ "unchecked" })
	public Collection getInstallationSubTypeListFull(){
		Connection conn = null;
		try{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			InstallationTypeDAO dao = new OracleInstallationTypeDAO();
			// Full list of installation sub types from the installation type DAO.
			Collection col = dao.getInstallationSubTypeListFull(conn);
			return col;
		}catch (Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce); 
		} finally{    
			DatabaseUtil.closeSocket(conn);
		}

	}

	public String generateDeliverySiteId()
			throws ApplicationException {
		// The installation id is generated by the InstallationService from ServiceContainer;
		// updateOrCreateAllInstallation calls this for a new installation with a blank id.
		InstallationService installationService = ServiceContainer.get(InstallationService.class);
		return installationService.generateInstallationId();
	}

	@SuppressWarnings({ "unchecked" })
	public InstallationBeanData createInstallationWithSetId(InstallationBeanData installationDataToAdd)
	        throws ApplicationException {
	    Connection conn = null;
	    try {
	        String installationId = installationDataToAdd.getIInstallationId();
	        // Split an 18 digit EAN id into its country, industry, company and installation parts
	        if ((installationId != null) && (installationId.length() == 18)) {
	            // Example: id "123456789012345678" gives installation part "012345678", company
	            // code "789", industry code "3456" and country code "12". Ids of any other length
	            // leave the EAN fields untouched.
	            installationDataToAdd.setIEanInstallationId(installationId.substring(installationId.length() - 9));
	            installationDataToAdd.setIEanCompanyCode(installationId.substring(installationId.length() - 12, installationId.length() - 9));
	            installationDataToAdd.setIEanIndustryCode(installationId.substring(installationId.length() - 16, installationId.length() - 12));
	            installationDataToAdd.setIEanCountryCode(installationId.substring(installationId.length() - 18, installationId.length() - 16));
	        }
	        ConnectionFactory connFty = ConnectionFactory.getFactory();
	        conn = connFty.getConnection("InstallationDB");
	        OracleInstallationDAO dao = new OracleInstallationDAO();
	        InstallationBeanData installation = dao.createInstallationWithSetId(installationDataToAdd, conn);
	        // The created row is reloaded on the same connection, so the returned bean includes
	        // columns filled by the database.
	        dao.loadInstallation(installation, conn);
	        return installation;
	    }
	    catch (Exception ce) {
	    	BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+": "+ce.getMessage());
	    	throw new EJBException(ce);
	    }
	    finally {
	        DatabaseUtil.closeSocket(conn);
	    }
	}

	private VerificationDAO getVerificationDAO()
	{
		// The verification DAO is fetched through ServiceLocator on each call, not cached.
		VerificationDAO verificationDAO = ServiceLocator.getLocalService( VerificationDAO.class );
		return verificationDAO;
	}
}
