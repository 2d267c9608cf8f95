package se.melritix.kss.ejb.service.management;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import java.sql.Connection;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.dao.installation.OracleTerminalManufDAO;
import se.melritix.kss.ejb.dao.management.ManagementDAO;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodePK;
import se.melritix.kss.ejb.entity.addresscountrycode.itf.AddressCountryCodeLocal;
import se.melritix.kss.ejb.entity.addresscountrycode.itf.AddressCountryCodeLocalHome;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodePK;
import se.melritix.kss.ejb.entity.addresspostcode.itf.AddressPostCodeLocal;
import se.melritix.kss.ejb.entity.addresspostcode.itf.AddressPostCodeLocalHome;
import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsPK;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsHomeLocal;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsLocal;
import se.melritix.kss.ejb.entity.instpostcode.InstPostCodePK;
import se.melritix.kss.ejb.entity.instpostcode.itf.InstPostCodeLocal;
import se.melritix.kss.ejb.entity.instpostcode.itf.InstPostCodeLocalHome;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufPK;
import se.melritix.kss.ejb.entity.terminalmanuf.itf.TerminalManufHomeLocal;
import se.melritix.kss.ejb.entity.terminalmanuf.itf.TerminalManufLocal;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufPK;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.itf.VoltageTransfManufHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.itf.VoltageTransfManufLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Stateless-style service facade for reference data: country codes, post codes, voltage
 * transformer manufacturers, terminal manufacturers and functions. Writes go through local entity
 * homes looked up per call. Reads go through ManagementDAO or, for terminal types, a direct
 * connection.
 */
public class ManagementServiceBean implements SessionBean {

    public AddressCountryCodeBeanData newAddressCountryCode(AddressCountryCodeBeanData objAddMe) throws ApplicationException {
        AddressCountryCodeLocalHome accHome = null;
        AddressCountryCodeLocal accBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            accHome = (AddressCountryCodeLocalHome) hFact.lookUpLocalHome(AddressCountryCodeLocalHome.class, "java:comp/env/ejb/AddressCountryCodeBeanLocal");
            accBean = accHome.create(objAddMe);
            return accBean.getData();
        } catch (HomeFactoryException hfe) {
            // Only the home lookup throws HomeFactoryException. It is reported as a client-facing
            // resource error instead of a system exception.
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".newAddressCountryCode()", "KSS", hfe);
        } catch (EJBException ejbe) {
            // Container-level failures are converted to the application's exception type. The bean
            // does not pass raw EJBExceptions out of this path.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (CreateException ejbe) {
            // This EJBException is thrown from a catch clause, so neither the EJBException nor the
            // Exception clause of this try handles it. A failed create reaches the caller as an
            // unparsed EJBException without the debug log line.
            throw new EJBException(ejbe);
        } catch (Exception ce) {
            // Anything not handled above is logged at debug level with only its message, then
            // rethrown as a system exception.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    public void deletePostCode(AddressPostCodeBeanData objAddMe) throws ApplicationException {
        AddressPostCodeLocalHome apcHome = null;
        AddressPostCodeLocal apcBean = null;
        InstPostCodeLocalHome ipcHome = null;
        InstPostCodeLocal ipcBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            // Both post code entries are removed independently; a missing one is skipped
            try {
                apcHome = (AddressPostCodeLocalHome) hFact.lookUpLocalHome(AddressPostCodeLocalHome.class, "java:comp/env/ejb/AddressPostCodeBeanLocal");
                // The key is the trimmed post code. A null post code throws NullPointerException,
                // which is not an ObjectNotFoundException, so it falls to the outer Exception
                // clause. Any failure other than not-found in this first block stops the method
                // before the InstPostCode row is touched.
                apcBean = apcHome.findByPrimaryKey(new AddressPostCodePK(objAddMe.getApcPostCode().trim()));
                apcBean.remove();
            } catch (ObjectNotFoundException oe) {
            }
            try {
                // Uses the same trimmed post code as the address entry. Both rows share one key,
                // and deleting one never depends on the other existing.
                ipcHome = (InstPostCodeLocalHome) hFact.lookUpLocalHome(InstPostCodeLocalHome.class, "java:comp/env/ejb/InstPostCodeBeanLocal");
                ipcBean = ipcHome.findByPrimaryKey(new InstPostCodePK(objAddMe.getApcPostCode().trim()));
                ipcBean.remove();
            } catch (ObjectNotFoundException oe) {
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deletePostCode()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    public void deleteCountryCode(AddressCountryCodeBeanData objAddMe) throws ApplicationException {
        AddressCountryCodeLocalHome accHome = null;
        AddressCountryCodeLocal accBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            accHome = (AddressCountryCodeLocalHome) hFact.lookUpLocalHome(AddressCountryCodeLocalHome.class, "java:comp/env/ejb/AddressCountryCodeBeanLocal");
            // The country code is trimmed before lookup. A null code fails with
            // NullPointerException and is logged and wrapped by the Exception clause.
            accBean = accHome.findByPrimaryKey(new AddressCountryCodePK(objAddMe.getAccCountryCode().trim()));
            accBean.remove();
        } catch (ObjectNotFoundException oe) {
            // An ObjectNotFoundException is an error here, unlike in the other delete methods. The
            // EJBException thrown inside this catch is not caught by the sibling EJBException
            // clause below, so the caller gets it raw, not turned into an ApplicationException by
            // ExceptionParser.
            throw new EJBException(oe);
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deleteCountryCode()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }


    public Collection getVoltageTransfManufList(VoltageTransfManufBeanData data) throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        // No exception translation here. Whatever the DAO throws reaches the caller as-is. The
        // same holds for the other list methods that delegate to ManagementDAO.
        return dao.getVoltageTransfManufList(data);
    }

    public VoltageTransfManufBeanData updateOrCreateVoltageTransfManuf(VoltageTransfManufBeanData objAddMe) throws ApplicationException {
        VoltageTransfManufHomeLocal tmHome = null;
        VoltageTransfManufLocal tmBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (VoltageTransfManufHomeLocal) hFact.lookUpLocalHome(VoltageTransfManufHomeLocal.class, "java:comp/env/ejb/VoltageTransfManufBeanLocal");
            try {
                // The id is trimmed before lookup, so " X" and "X" address the same row. A null id
                // throws NullPointerException, which ends up logged and wrapped by the Exception
                // clause.
                tmBean = tmHome.findByPrimaryKey(new VoltageTransfManufPK(objAddMe.getVtmManufId().trim()));
                tmBean.setData(objAddMe);
                // Returns the caller's object, not entity data read back. Values the entity
                // derives or normalises on setData are not reflected, unlike the create path,
                // which returns getData().
                return objAddMe;
            } catch (ObjectNotFoundException oe) {
                // Calling newVoltageTransfManuf from inside the outer try matters. An EJBException
                // it throws (including a wrapped CreateException) is then caught below and parsed.
                // Its ApplicationException is rethrown unchanged by the dedicated clause, instead
                // of being wrapped by the generic Exception clause.
                return newVoltageTransfManuf(objAddMe);
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateVoltageTransfManuf()", "KSS", hfe);
        } catch (ApplicationException appe) {
            throw appe;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    public VoltageTransfManufBeanData newVoltageTransfManuf(VoltageTransfManufBeanData objAddMe) throws ApplicationException {
        VoltageTransfManufHomeLocal tmHome = null;
        VoltageTransfManufLocal tmBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (VoltageTransfManufHomeLocal) hFact.lookUpLocalHome(VoltageTransfManufHomeLocal.class, "java:comp/env/ejb/VoltageTransfManufBeanLocal");
            // The returned value is read back from the new entity, so it reflects what create
            // stored rather than the input object.
            tmBean = tmHome.create(objAddMe);
            return tmBean.getData();
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".newVoltageTransfManuf()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    public void deleteVoltageTransfManuf(VoltageTransfManufBeanData objAddMe) throws ApplicationException {
        VoltageTransfManufHomeLocal tmHome = null;
        VoltageTransfManufLocal tmBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (VoltageTransfManufHomeLocal) hFact.lookUpLocalHome(VoltageTransfManufHomeLocal.class, "java:comp/env/ejb/VoltageTransfManufBeanLocal");
            tmBean = tmHome.findByPrimaryKey(new VoltageTransfManufPK(objAddMe.getVtmManufId().trim()));
            tmBean.remove();
        } catch (ObjectNotFoundException oe) {
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deleteVoltageTransfManuf()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }


    public Collection getTerminalManufList(TerminalManufBeanData data) throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getTerminalManufList(data);
    }

    public TerminalManufBeanData getTerminalManufTypeByCodeAndName(TerminalManufBeanData tmbd) throws ApplicationException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleTerminalManufDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            // Uses its own connection from the "InstallationDB" pool instead of the entity homes.
            // The DAO receives the connection and must not close it; this method owns it.
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleTerminalManufDAO();
            // Only ConnectionFactoryException is translated. Exceptions from the DAO call
            // propagate unchanged, and the connection is still closed by the finally block.
            return dao.getTerminalManufTypeByCodeAndName(tmbd, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt DATBASNAMNET.", "Databasfel", getClass().getName() + ".METODNAMNET()", "DATBASNAMNET", cfe);
        } finally {// Always make sure the connection is returned to the pool
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    public TerminalManufBeanData updateOrCreateTerminalManuf(TerminalManufBeanData objAddMe) throws ApplicationException {
        TerminalManufHomeLocal tmHome = null;
        TerminalManufLocal tmBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (TerminalManufHomeLocal) hFact.lookUpLocalHome(TerminalManufHomeLocal.class, "java:comp/env/ejb/TerminalManufBeanLocal");
            try {
                tmBean = tmHome.findByPrimaryKey(new TerminalManufPK(objAddMe.getTmManufId().trim()));
                tmBean.setData(objAddMe);
                // As in the voltage transformer variant, the update path echoes the input object
                // while the create path returns the stored data.
                return objAddMe;
            } catch (ObjectNotFoundException oe) {
                // Falls back to creation when no row has this id. Errors from newTerminalManuf
                // pass through the ApplicationException and EJBException clauses of this method,
                // so a CreateException reaches the caller parsed, not as a bare EJBException.
                return newTerminalManuf(objAddMe);
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateTerminalManuf()", "KSS", hfe);
        } catch (ApplicationException appe) {
            throw appe;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    public TerminalManufBeanData newTerminalManuf(TerminalManufBeanData objAddMe) throws ApplicationException {
        TerminalManufHomeLocal tmHome = null;
        TerminalManufLocal tmBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (TerminalManufHomeLocal) hFact.lookUpLocalHome(TerminalManufHomeLocal.class, "java:comp/env/ejb/TerminalManufBeanLocal");
            // Same pattern as the other create methods: the data comes from the entity after
            // create, and CreateException escapes as a bare EJBException.
            tmBean = tmHome.create(objAddMe);
            return tmBean.getData();
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".newTerminalManuf()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    public void deleteTerminalManuf(TerminalManufBeanData objAddMe) throws ApplicationException {
        TerminalManufHomeLocal tmHome = null;
        TerminalManufLocal tmBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (TerminalManufHomeLocal) hFact.lookUpLocalHome(TerminalManufHomeLocal.class, "java:comp/env/ejb/TerminalManufBeanLocal");
            tmBean = tmHome.findByPrimaryKey(new TerminalManufPK(objAddMe.getTmManufId().trim()));
            tmBean.remove();
        } catch (ObjectNotFoundException oe) {
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deleteTerminalManuf()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    public Collection getFunctionsList() throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        // Returns the DAO result directly, with no copying or filtering in this bean.
        return dao.getFunctionsList();
    }

    public Collection getFunctionsListBoxList() throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        // A separate DAO query from getFunctionsList, meant for list-box use; the two results need
        // not match.
        return dao.getFunctionsListBoxList();
    }

    public Collection getClockFunctionsList() throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getClockFunctionsList();
    }

    public Collection getTrafoMRFunctionsList() throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getTrafoMRFunctionsList();
    }

    public FunctionsBeanData newFunctions(FunctionsBeanData objAddMe) throws ApplicationException {
        FunctionsHomeLocal funcHome = null;
        FunctionsLocal funcBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            funcHome = (FunctionsHomeLocal) hFact.lookUpLocalHome(FunctionsHomeLocal.class, "java:comp/env/ejb/FunctionsBeanLocal");
            // Creation is delegated entirely to the entity home. Duplicate or invalid data
            // surfaces as CreateException, which is wrapped in an unparsed EJBException as in the
            // other create methods.
            funcBean = funcHome.create(objAddMe);
            return funcBean.getData();
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".newFunctions()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    public FunctionsBeanData updateOrCreateFunctions(FunctionsBeanData objAddMe) throws ApplicationException {
        FunctionsHomeLocal funcHome = null;
        FunctionsLocal funcBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            funcHome = (FunctionsHomeLocal) hFact.lookUpLocalHome(FunctionsHomeLocal.class, "java:comp/env/ejb/FunctionsBeanLocal");

            // A null or exactly empty id means "new". An id of only spaces is not caught here. It
            // is trimmed to "" for the key lookup and only reaches creation if that lookup finds
            // nothing.
            if (objAddMe.getFFunctionId() == null || objAddMe.getFFunctionId().equals("")) {
                return newFunctions(objAddMe);
            } else {
                try {

                        funcBean = funcHome.findByPrimaryKey(new FunctionsPK(objAddMe.getFFunctionId().trim()));
                        funcBean.setData(objAddMe);
                        // The input object is returned as-is after the update; only the create
                        // path returns data read back from the entity.
                        return objAddMe;

                } catch (ObjectNotFoundException oe) {
                    // Also creates when a non-empty id has no matching row. The new row is created
                    // from objAddMe as given, so the id it ends up with depends on
                    // FunctionsBean.create.
                    return newFunctions(objAddMe);
                }
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateFunctions()", "KSS", hfe);
        } catch (ApplicationException appe) {
            throw appe;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }



}
