package se.melritix.kss.ejb.service.installation;

import com.norlelor.wms.core.util.DatabaseUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.dao.installation.OracleServisDAO;
import se.melritix.kss.ejb.dao.installation.OracleTariffDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.gridpricearea.GridPriceAreaBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishPK;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocal;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocalHome;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.servis.ServisPK;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocal;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocalHome;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class InstallationServiceBean implements SessionBean {

    /**
     * Every list and lookup method below follows one pattern. A connection to "InstallationDB" is
     * opened per call, one DAO query runs, and the connection is closed in finally even on
     * failure. Any exception is wrapped in an EJBException, so callers get no checked exceptions.
     */
    public Collection getMeasurmentCollectorList() {

        ConnectionFactory connFty = null;
        Connection conn = null;
        SearchInstallationDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            return dao.getMeasurmentCollectorList(conn);

        } catch (Exception ce) {
            // Only a few of these methods log before wrapping the exception. The log entry holds
            // just the message, and the full cause travels inside the EJBException.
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
            return dao.getAmmStatusList(conn);

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Looks up the description for a single AMM status code. The code is passed to the DAO as
     * given, including null.
     */
    public String getAmmStatusDesc(Integer Status) {

        ConnectionFactory connFty = null;
        Connection conn = null;
        SearchInstallationDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            dao = new OracleSearchInstallationDAO();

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
            return dao.getInstCategoryLevelList(conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Pulls servis rows from the data warehouse and applies them to the Servis entities in the
     * installation system, one row at a time. It returns a summary of fetched, new, updated and
     * removed counts. The message stays empty when the warehouse returns null or no rows.
     */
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

            // The highest DML sequence already stored in the installation database is the
            // watermark. Only warehouse rows after it are fetched, so a rerun does not reapply
            // rows that were already imported.
            String maxDmlSeq = dao.getMaxDmlSeq(conn_inst);

            // Hämta alla poster med dml_operation senare än maxDmlSeq
            servisVec = dao.gisImport(maxDmlSeq, conn_warehouse);

            if (servisVec != null) {
                if (servisVec.size() > 0) {
                    // Each row has its own try, so a missing entity only affects that row. Any
                    // other exception leaves the loop and ends the whole import, and rows handled
                    // before it keep their changes.
                    for (int i = 0; i < servisVec.size(); i++) {
                        try {
                            // This assignment must come before the lookup. The
                            // ObjectNotFoundException handler creates the entity from servisData,
                            // so it has to hold the current warehouse row at that point.
                            servisData = (ServisBeanData) servisVec.elementAt(i);

                            hFact = EJBHomeFactory.getFactory();
                            servisHome = (ServisLocalHome) hFact.lookUpLocalHome(ServisLocalHome.class,
                                    "java:comp/env/ejb/ServisBeanLocal");

                            servis = servisHome.findByPrimaryKey(
                                    new ServisPK(servisData.getSServisNo(), servisData.getSGisServerId()));

                            // A "D" operation is a removal. The stored entity is kept and marked
                            // with servis type "4" rather than deleted. Its stored data is loaded
                            // first, so only the type and the validation flag change.
                            if (servisData.getSDmlOperation() != null && servisData.getSDmlOperation().equals("D")) {
                                servisData = servis.getData();
                                servisData.setSServisType("4");
                                servisData.setValidation("N"); // Plockar bort valideringen
                                servis.setData(servisData);

                                removed++;
                            } else {
                                servisData.setSCreatedByFocus("N");
                                servisData.setValidation("N"); // Plockar bort valideringen

                                servis.setData(servisData);
                                updated++;
                            }
                        } catch (ObjectNotFoundException onfe) {
                            servisData.setSCreatedByFocus("N");
                            servisData.setValidation("N"); // Plockar bort valideringen
                            servis = servisHome.create(servisData);
                            inserted++;
                        }
                    }

                    // For example, 10 fetched rows split into 3 new, 6 updated and 1 removed. The
                    // three counts always add up to the fetched count when the loop finishes.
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

    /**
     * Fills the given MeterReadingVO in place through the DAO and returns the same instance. The
     * search runs with application "FOCUS" and user "appuser".
     */
    public MeterReadingVO getLatestInstMeasurandInfo(MeterReadingVO mrvo) throws Exception {

        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleSearchInstallationDAO cdao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            cdao = new OracleSearchInstallationDAO();
            cdao.setApplication("FOCUS");
            cdao.setUser("appuser");
            cdao.searchLatestInstMeasurandInfo(mrvo, conn);

        } catch (ApplicationException ex) {
            // An ApplicationException is rethrown as a new ApplicationException built from the
            // original's toString. Any other failure is logged and wrapped in an EJBException.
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

    /**
     * Fills in the district of an installation from its parish record. If the installation is not
     * stored, the input object is returned unchanged. Otherwise the stored data is returned, with
     * its district replaced only when the parish record gives a non-empty one.
     */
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
                cBean = cHome
                        .findByPrimaryKey(new InstallationPK(instData.getIInstallationId(), instData.getINetwork()));
                // From here on, instData is the stored entity data, not the caller's object.
                // Fields the caller set but that are not stored are not carried into the result.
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
                    // County and municipality are trimmed for the key, and the parish is used as
                    // stored.
                    scbBean = scbHome.findByPrimaryKey(
                            new InstallationParishPK(instData.getICounty().trim(), instData.getIMunicipality().trim(),
                                    instData.getIParish()));
                    instParishData = scbBean.getData();

                } catch (ObjectNotFoundException oe) {
                    // An empty data object has no district, so a missing parish record leaves the
                    // stored district untouched.
                    instParishData = new InstallationParishBeanData();
                }
                if (instParishData.getIpDistrict() == null || instParishData.getIpDistrict().equals("")) {
                    // Kan inte sätta distrikt
                } else {
                    instData.setIDistrict(instParishData.getIpDistrict());
                }
            }
            return instData;
        } catch (EJBException ejbe) {
            // EJB failures from the entity layer are converted by ExceptionParser into an
            // ApplicationException for the caller. Everything else is wrapped in an EJBException.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Delegates to the product service and returns its result. The extra final argument is always
     * true from this method. No connection is opened here, so there is no finally block.
     */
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

    /**
     * Returns the installations matching instData as found by the DAO search. Callers use the size
     * of the result as the count on the servis.
     */
    public Collection checkNoOfInstallationOnServis(InstallationBeanData instData) {

        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleSearchInstallationDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            return dao.searchInstallations(instData, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * The lookup is first made for the given date. If no grid price area exists for that date, it
     * is retried with today's date.
     */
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
                // A DataNotFoundException from this first call is caught by the inner handler and
                // triggers the retry. Only a miss on the current-date retry reaches the outer
                // handler.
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

    /**
     * Same date fallback as getGridPriceAreaForInstallation. The lookup is made for the given date
     * first, then for today, and ObjectNotFoundException is thrown only when both give no match.
     */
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

    /**
     * Unlike the other methods, lookup, create and not-found failures are not wrapped here. They
     * propagate to the caller as the declared checked exceptions.
     */
    public ProductBeanData getProduct(String productId)
            throws HomeFactoryException, CreateException, ObjectNotFoundException, ApplicationException {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();

        ProductServiceHomeLocal pHome = (ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class,
                "java:comp/env/ejb/ProductServiceBeanLocal");

        return pHome.create().getProduct(productId);
    }
}
