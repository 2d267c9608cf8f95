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

public class InstallationServiceBean implements SessionBean
{
    public SessionContext objCtxt;

    /**
     * Each getter below looks up the local home and creates a new session reference on every call;
     * lookup or create failures surface as EJBException.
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
     * Creates the installation entity and returns its data as read back from the entity after
     * creation, not the object passed in.
     */
    public InstallationBeanData addNewInstallation(InstallationBeanData installationDataToAdd) throws ApplicationException
    {
        InstallationLocalHome cHome = null;
        InstallationLocal cBean = null;
        try
        {
            EJBHomeFactory homeFty = (EJBHomeFactory) EJBHomeFactory.getFactory();

            cHome = (InstallationLocalHome)homeFty.lookUpLocalHome(InstallationLocalHome.class,
                                                           "java:comp/env/ejb/InstallationBeanLocal");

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
            // Container exceptions are converted into the matching ApplicationException so callers
            // get one exception type for business errors.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        { throw new EJBException(ce); }
    }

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
            instBean = ((InstallationLocalHome)instHome)
                    .findByPrimaryKey(new InstallationPK(installationId, network));

            AmmAvailableServiceDAO ammAvailableServiceDAO = getAmmAvailableServiceDAO();
            conn = getConnection("InstallationDB");
            // The installation's data is read before any removal, so the service lookup and the
            // debug message below still have the ids after the entity is gone.
            final InstallationBeanData installationBeanData = instBean.getData();
            Collection allActiveServices = getAvailableServicesForInstallation(installationBeanData);
            // Every available service of the installation is removed on the shared connection
            // before the calculation method and the installation itself, so no service row is left
            // pointing at a removed installation.
            for (Iterator it = allActiveServices.iterator(); it.hasNext(); )
            {
                AmmAvailableServiceData service = (AmmAvailableServiceData) it.next();
                ammAvailableServiceDAO.removeAmmAvailableService(service, conn);
            }

            // Remove the calculation method of the installation, if there is one
            InstCalcMethodBeanData instCalcMethodBeanData = new InstCalcMethodBeanData();
            instCalcMethodBeanData.setIcmInstallationId(instBean.getIInstallationId());
            instCalcMethodBeanData.setIcmNetwork(instBean.getINetwork());
            hFact = (EJBHomeFactory) EJBHomeFactory.getFactory();
            InstCalcMethodLocalHome iHome = (InstCalcMethodLocalHome) hFact.lookUpLocalHome(InstCalcMethodLocalHome.class , "java:comp/env/ejb/InstCalcMethodBeanLocal");
            // An installation may have no calculation method; a FinderException here is logged and
            // removal goes on, while other failures abort the whole removal.
            try
            {
                InstCalcMethodLocal instCalcMethodLocal = iHome.findByData(instCalcMethodBeanData);
                instCalcMethodLocal.remove();
            }
            catch (FinderException e)
            {
                BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, "No inst_calc_method found when removing delivery site " + installationBeanData.getIInstallationId());
            }

            // The installation entity is removed last, only after its dependent services and
            // calculation method are gone.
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
            // Runs on every path, including failures during lookup, so the connection opened above
            // is never left open; conn may still be null if the failure came first.
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Each call builds a new DAO tagged with the calling user's principal name and the application
     * name "Focus", which it receives with every change it makes.
     */
    private AmmAvailableServiceDAO getAmmAvailableServiceDAO()
    {
        AmmAvailableServiceDAO ammAvailableServiceDAO = new OracleAmmAvailableServiceDAO();
        // Requires a caller principal in the session context; the bean must be running inside a
        // client call when this is used.
        ammAvailableServiceDAO.setUser(objCtxt.getCallerPrincipal().getName());
        ammAvailableServiceDAO.setApplication("Focus");
        return ammAvailableServiceDAO;
    }

    public InstallationBeanData updateOrCreateInstallation(InstallationBeanData objAddMe) throws ApplicationException
    {
        // Uses the excluded update case id already carried in the data, so both overloads end up
        // storing the same value.
        return updateOrCreateInstallation(objAddMe, objAddMe.getIExcludedUpdateCaseId());
    }

    public InstallationBeanData updateOrCreateInstallation(InstallationBeanData objAddMe, String excludeUpdateCaseId) throws ApplicationException
    {
        EJBHomeFactory hFact = null;
        InstallationLocalHome cHome = null;
        InstallationLocal cBean = null;

        // The property is updated or created before the installation lookup, and a failure there
        // is not caught by the handlers below.
        updateOrCreateProperty(objAddMe);

        try
        {
            hFact = (EJBHomeFactory)EJBHomeFactory.getFactory();

            cHome = (InstallationLocalHome) hFact.lookUpLocalHome(
                InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

            try
            {
                // Look for an existing installation.
                cBean = ((InstallationLocalHome)cHome)
                    .findByPrimaryKey(new InstallationPK(objAddMe.getIInstallationId(), objAddMe.getINetwork()));
                // The excluded case id is set on the data before setData so the entity receives it
                // as part of this update, overriding whatever the caller put in objAddMe.
                objAddMe.setIExcludedUpdateCaseId(excludeUpdateCaseId);
                cBean.setData(objAddMe);
                // Return the new data from cBean
                return cBean.getData();
            }
            catch (ObjectNotFoundException oe)
            {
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
            // Only this method marks the transaction for rollback on an EJBException, so a partial
            // update of the entity or property is not committed.
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        { throw new EJBException(ce); }
    }

    public Vector getAllInstallation(InstallationBeanData objAddMe) throws ApplicationException
    {
        CompositeInstallationVO compvo = new CompositeInstallationVO();
        Vector instvec = new Vector();
        Vector compvec = new Vector();

        try
        {
            // A non-empty network identifies exactly one installation by primary key; without it
            // every installation with the id is looked up.
            if(objAddMe.getINetwork() != null && !objAddMe.getINetwork().equals(""))
            {
                objAddMe = getInstallation (objAddMe);
                instvec.add(objAddMe);
            }
            else
            {
                instvec = getInstallationByInstallationId(objAddMe);
            }

            // The element type of the result depends on the count: one match gives a vector with
            // one CompositeInstallationVO, zero or several matches give InstallationBeanData
            // objects, and no match gives an empty vector.
            if (instvec!=null && instvec.size() == 1)
            {
                objAddMe = (InstallationBeanData)instvec.elementAt(0);
                compvo = getCompositeInstallationVO(objAddMe);
                compvec.add(compvo);
                return (Vector)compvec;
            }
            return (Vector)instvec;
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
     * Opens its own connection for the history search and always closes it, whatever the outcome.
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
            refinst = (Collection)(instHome).findByIInstallationId(idata.getIInstallationId());
            // Zero matches leave the vector empty rather than raising an error; one or more
            // matches each add their data in finder order.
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

            return (Vector)instvec;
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
            // Looks up installations by their old installation id; the result shape is the same as
            // in getInstallationByInstallationId.
            refinst = (Collection)(instHome).findByIInstallationIdOld(idata.getIInstallationIdOld());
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

            return (Vector)instvec;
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
}
