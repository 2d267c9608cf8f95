/*
 * Session bean that maintains four kinds of Nora administration records: attests, assigners,
 * production loan types and production key types. Create, update and delete go through
 * container-managed local entity homes looked up by JNDI name. Searches and the key-loan count use
 * Oracle DAOs on a fresh NoraDB connection that is closed in a finally block. The public methods
 * turn an EJBException into an ApplicationException via ExceptionParser and wrap other failures in
 * an EJBException. Production key types add bookkeeping: saving one recomputes its available key
 * count from current loans, and deleting one is refused while loans exist.
 */
package se.melritix.kss.ejb.service.nora.administration;

import com.norlelor.wms.core.util.DatabaseUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.nora.assigner.AssignerDAO;
import se.melritix.kss.ejb.dao.nora.assigner.OracleAssignerDAO;
import se.melritix.kss.ejb.dao.nora.attest.AttestDAO;
import se.melritix.kss.ejb.dao.nora.attest.OracleAttestDAO;
import se.melritix.kss.ejb.dao.nora.productionkeyloan.OracleProductionKeyLoanDAO;
import se.melritix.kss.ejb.dao.nora.productionkeyloan.ProductionKeyLoanDAO;
import se.melritix.kss.ejb.dao.nora.productionkeytype.OracleProductionKeyTypeDAO;
import se.melritix.kss.ejb.dao.nora.productionkeytype.ProductionKeyTypeDAO;
import se.melritix.kss.ejb.dao.nora.productionloantype.OracleProductionLoanTypeDAO;
import se.melritix.kss.ejb.dao.nora.productionloantype.ProductionLoanTypeDAO;
import se.melritix.kss.ejb.entity.nora.assigner.AssignerBeanData;
import se.melritix.kss.ejb.entity.nora.assigner.AssignerPK;
import se.melritix.kss.ejb.entity.nora.assigner.itf.AssignerHomeLocal;
import se.melritix.kss.ejb.entity.nora.assigner.itf.AssignerLocal;
import se.melritix.kss.ejb.entity.nora.attest.AttestBeanData;
import se.melritix.kss.ejb.entity.nora.attest.AttestPK;
import se.melritix.kss.ejb.entity.nora.attest.itf.AttestHomeLocal;
import se.melritix.kss.ejb.entity.nora.attest.itf.AttestLocal;
import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypePK;
import se.melritix.kss.ejb.entity.nora.productionkeytype.itf.ProductionKeyTypeHomeLocal;
import se.melritix.kss.ejb.entity.nora.productionkeytype.itf.ProductionKeyTypeLocal;
import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypePK;
import se.melritix.kss.ejb.entity.nora.productionloantype.itf.ProductionLoanTypeHomeLocal;
import se.melritix.kss.ejb.entity.nora.productionloantype.itf.ProductionLoanTypeLocal;

public class NoraAdministrationServiceBean implements SessionBean {
    /**
     * Container-supplied context, stored by setSessionContext.
     */
    private SessionContext objCtxt;

    /**
     * Upsert keyed on attId. An existing row is overwritten only when its data differs from the
     * caller's, and after such a write the returned object is re-read from the entity so it
     * reflects what was stored. When nothing differs, the caller's own object comes back.
     */
    public AttestBeanData updateOrCreateAttest(AttestBeanData data)
    throws ApplicationException {
        AttestHomeLocal home = null;
        AttestLocal bean = null;

        try {
            home = getAttestHome();

            // The inner try catches only ObjectNotFoundException from the finder, turning a
            // missing key into a create; any other finder or setter failure falls through to the
            // outer handlers.
            try {
                bean = home.findByPrimaryKey(new AttestPK(
                            data.getAttId()));

                if (!bean.getData().equals(data)) {
                    bean.setData(data);
                    data = bean.getData();
                }
            } catch (ObjectNotFoundException oe) {
                bean = home.create(data);
                data = bean.getData();
            }

            return data;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Passes the given data as the search criteria to the attest DAO; the connection is opened per
     * call and released in the finally block whether the search returns or throws.
     */
    public Collection searchAttest(AttestBeanData data)
    throws ApplicationException {
        Connection conn = null;
        AttestDAO dao = null;

        try {
            conn = getConnection("NoraDB");
            dao = new OracleAttestDAO();

            return dao.searchAttest(data, conn);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            // Unexpected failures become a ClientException with a message, a title, the
            // class-and-method location and the "Nora" tag, but only its toString text goes into
            // the EJBException, so the original cause object is not attached.
            ClientException cle = new ClientException(
                    "An unexpected error occurred when trying to search for the attest.",
                    "Unexpected error",
                    (getClass().getName() + ".searchAttest()"), "Nora", e);
            throw new EJBException(cle.toString());
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Finds the attest by id and removes it. A missing id raises ObjectNotFoundException, which is
     * not an EJBException, so it ends up wrapped in an EJBException rather than returned as an
     * ApplicationException.
     */
    public void deleteAttest(String attId) throws ApplicationException {
        AttestHomeLocal home = null;
        AttestLocal bean = null;

        try {
            home = getAttestHome();
            bean = home.findByPrimaryKey(new AttestPK(attId));
            bean.remove();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Same find, compare, write-or-create flow as updateOrCreateAttest, keyed on asgId.
     */
    public AssignerBeanData updateOrCreateAssigner(AssignerBeanData data)
    throws ApplicationException {
        AssignerHomeLocal home = null;
        AssignerLocal bean = null;

        try {
            home = getAssignerHome();

            try {
                bean = home.findByPrimaryKey(new AssignerPK(
                            data.getAsgId()));

                if (!bean.getData().equals(data)) {
                    bean.setData(data);
                    data = bean.getData();
                }
            } catch (ObjectNotFoundException oe) {
                bean = home.create(data);
                data = bean.getData();
            }

            return data;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Same connection-per-call search as searchAttest, using the assigner DAO.
     */
    public Collection searchAssigner(AssignerBeanData data)
    throws ApplicationException {
        Connection conn = null;
        AssignerDAO dao = null;

        try {
            conn = getConnection("NoraDB");
            dao = new OracleAssignerDAO();

            return dao.searchAssigner(data, conn);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            ClientException cle = new ClientException(
                    "An unexpected error occurred when trying to search for the job initiator.",
                    "Unexpected error",
                    (getClass().getName() + ".searchAssigner()"), "Nora", e);
            throw new EJBException(cle.toString());
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Removes the assigner with the given id; an unknown id fails at the finder before anything is
     * removed.
     */
    public void deleteAssigner(String asgId) throws ApplicationException {
        AssignerHomeLocal home = null;
        AssignerLocal bean = null;

        try {
            home = getAssignerHome();
            bean = home.findByPrimaryKey(new AssignerPK(asgId));
            bean.remove();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Unlike the attest and assigner versions, the result is re-read from the entity after the
     * find even when nothing changed, so the caller receives the stored state rather than its own
     * object.
     */
    public ProductionLoanTypeBeanData updateOrCreateProductionLoanType(
        ProductionLoanTypeBeanData data)
    throws ApplicationException {
        ProductionLoanTypeHomeLocal home = null;
        ProductionLoanTypeLocal bean = null;

        try {
            home = getProductionLoanTypeHome();

            try {
                bean = home.findByPrimaryKey(new ProductionLoanTypePK(
                            data.getPltId()));

                if (!bean.getData().equals(data)) {
                    bean.setData(data);
                }

                data = bean.getData();
            } catch (ObjectNotFoundException oe) {
                bean = home.create(data);
                data = bean.getData();
            }

            return data;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Same connection-per-call search pattern, over production loan types.
     */
    public Collection searchProductionLoanType(ProductionLoanTypeBeanData data)
    throws ApplicationException {
        Connection conn = null;
        ProductionLoanTypeDAO dao = null;

        try {
            conn = getConnection("NoraDB");
            dao = new OracleProductionLoanTypeDAO();

            return dao.searchProductionLoanType(data, conn);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            ClientException cle = new ClientException(
                    "An unexpected error occurred when trying to search for the job initiator.",
                    "Unexpected error",
                    (getClass().getName() + ".searchProductionLoanType()"),
                    "Nora", e);
            throw new EJBException(cle.toString());
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Removes the production loan type with the given id, with the same error handling as the
     * other deletes.
     */
    public void deleteProductionLoanType(String pltId)
    throws ApplicationException {
        ProductionLoanTypeHomeLocal home = null;
        ProductionLoanTypeLocal bean = null;

        try {
            home = getProductionLoanTypeHome();
            bean = home.findByPrimaryKey(new ProductionLoanTypePK(
                        pltId));
            bean.remove();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Upsert for key types that also maintains availableKeyCount. On an update it becomes keyCount
     * minus the number of loans counted by the DAO, floored at zero. On a create it simply copies
     * keyCount.
     */
    public ProductionKeyTypeBeanData updateOrCreateProductionKeyType(
        ProductionKeyTypeBeanData data)
    throws ApplicationException {
        ProductionKeyTypeHomeLocal home = null;
        ProductionKeyTypeLocal bean = null;

        try {
            home = getProductionKeyTypeHome();

            try {
                bean = home.findByPrimaryKey(new ProductionKeyTypePK(
                            data.getPktId()));

                // The loan count is fetched on its own connection through
                // getProductionKeyLoansCount, with includeHistory false, before the comparison, so
                // it runs even when the data turns out unchanged.
                int loansCount = getProductionKeyLoansCount(data.getPktId(),
                        false);

                if (!bean.getData().equals(data)) {
                    if (data.getKeyCount() != null) {
                        // Example: keyCount 10 with 3 loans gives 7 available; keyCount 2 with 5
                        // loans gives -3, which the next check clamps to 0 so the available count
                        // never goes negative.
                        int newAvailableKeyCount = data.getKeyCount()
                            .intValue() - loansCount;

                        if (newAvailableKeyCount < 0) {
                            newAvailableKeyCount = 0;
                        }

                        data.setAvailableKeyCount(newAvailableKeyCount);
                    } else {
                        // With no key count there is nothing to subtract loans from, so the
                        // available count is set to the same null value.
                        data.setAvailableKeyCount(data.getKeyCount());
                    }

                    // After setData the caller's object, now carrying the recomputed availability,
                    // is what gets returned; it is not re-read from the entity as in the create
                    // branch.
                    bean.setData(data);
                }
            } catch (ObjectNotFoundException oe) {
                // A new key type gets its full key count as available, without any loan query.
                data.setAvailableKeyCount(data.getKeyCount());
                bean = home.create(data);
                data = bean.getData();
            }

            return data;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Counts loans for a production key type through the DAO on a dedicated NoraDB connection,
     * closed in finally; includeHistory is passed through unchanged, and callers in this class use
     * false when updating and true when deleting.
     */
    public int getProductionKeyLoansCount(String productionKeyTypeId,
        boolean includeHistory) throws ApplicationException {
        Connection conn = null;
        ProductionKeyLoanDAO dao = null;

        // Starts at 0 and is only replaced by the DAO result; every failure path throws instead of
        // returning it.
        int loansCount = 0;

        try {
            conn = getConnection("NoraDB");
            dao = new OracleProductionKeyLoanDAO();
            loansCount = dao.getProductionKeyLoansCount(productionKeyTypeId,
                    includeHistory, conn);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }

        return loansCount;
    }

    /**
     * Same connection-per-call search pattern, over production key types.
     */
    public Collection searchProductionKeyType(ProductionKeyTypeBeanData data)
    throws ApplicationException {
        Connection conn = null;
        ProductionKeyTypeDAO dao = null;

        try {
            conn = getConnection("NoraDB");
            dao = new OracleProductionKeyTypeDAO();

            return dao.searchProductionKeyType(data, conn);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            ClientException cle = new ClientException(
                    "An unexpected error occurred when trying to search for the job initiator.",
                    "Unexpected error",
                    (getClass().getName() + ".searchProductionKeyType()"),
                    "Nora", e);
            throw new EJBException(cle.toString());
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Deletes a key type only when the loan count for it is zero. Unlike the update path, the
     * count is taken with includeHistory true.
     */
    public void deleteProductionKeyType(String cktId)
    throws ApplicationException {
        ProductionKeyTypeHomeLocal home = null;
        ProductionKeyTypeLocal bean = null;

        Vector errorVect = new Vector();

        try {
            home = getProductionKeyTypeHome();
            // The finder runs first, so an unknown id fails with ObjectNotFoundException before
            // any loans are counted.
            bean = home.findByPrimaryKey(new ProductionKeyTypePK(
                        cktId));

            int count = getProductionKeyLoansCount(cktId, true);

            if (count > 0) {
                // The message is passed through Lang.getText before being collected into the
                // vector that LogicException carries.
                errorVect.add(Lang.getText(
                        "This key can't be removed since there are ongoing loans"));
            }

            // Throwing here, before bean.remove(), leaves the key type in place whenever loans
            // were found.
            if (errorVect.size() > 0) {
                throw new LogicException(errorVect);
            }

            bean.remove();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Looks up the attest local home through EJBHomeFactory under its java:comp/env name; a lookup
     * failure becomes a ClientException naming this method as its location. The three other home
     * getters follow the same pattern with their own JNDI names.
     */
    private AttestHomeLocal getAttestHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            AttestHomeLocal home = (AttestHomeLocal) hfty.lookUpLocalHome(AttestHomeLocal.class,
                    "java:comp/env/ejb/AttestBeanLocal");

            return home;
        } catch (HomeFactoryException hfe) {
            throw new ClientException(
                "The system was unable to access an important resource.",
                "Application error",
                (getClass().getName() + ".getAttestHome()"), "Nora", hfe);
        }
    }

    /**
     * Assigner counterpart of getAttestHome.
     */
    private AssignerHomeLocal getAssignerHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            AssignerHomeLocal home = (AssignerHomeLocal) hfty.lookUpLocalHome(AssignerHomeLocal.class,
                    "java:comp/env/ejb/AssignerBeanLocal");

            return home;
        } catch (HomeFactoryException hfe) {
            throw new ClientException(
                "The system was unable to access an important resource.",
                "Application error",
                (getClass().getName() + ".getAssignerHome()"), "Nora", hfe);
        }
    }

    /**
     * Production loan type counterpart of getAttestHome.
     */
    private ProductionLoanTypeHomeLocal getProductionLoanTypeHome()
    throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            ProductionLoanTypeHomeLocal home = (ProductionLoanTypeHomeLocal) hfty.lookUpLocalHome(ProductionLoanTypeHomeLocal.class,
                    "java:comp/env/ejb/ProductionLoanTypeBeanLocal");

            return home;
        } catch (HomeFactoryException hfe) {
            throw new ClientException(
                "The system was unable to access an important resource.",
                "Application error",
                (getClass().getName() + ".getProductionLoanTypeHome()"),
                "Nora", hfe);
        }
    }

    /**
     * Production key type counterpart of getAttestHome, used by both the update and delete of key
     * types.
     */
    private ProductionKeyTypeHomeLocal getProductionKeyTypeHome()
    throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            ProductionKeyTypeHomeLocal home = (ProductionKeyTypeHomeLocal) hfty.lookUpLocalHome(ProductionKeyTypeHomeLocal.class,
                    "java:comp/env/ejb/ProductionKeyTypeBeanLocal");

            return home;
        } catch (HomeFactoryException hfe) {
            throw new ClientException(
                "The system was unable to access an important resource.",
                "Application error",
                (getClass().getName() + ".getProductionKeyTypeHome()"),
                "Nora", hfe);
        }
    }

    /**
     * Obtains a connection for the named database from ConnectionFactory. Every caller here passes
     * "NoraDB" and releases the result through DatabaseUtil.closeSocket in its own finally block.
     */
    private Connection getConnection(String database) throws ClientException {
        try {
            ConnectionFactory connFact = ConnectionFactory.getFactory();

            return connFact.getConnection(database);
        } catch (ConnectionFactoryException hfe) {
            // The database name goes into the message so the failing data source is visible to the
            // caller.
            throw new ClientException(("The system could not get a connection to the database " +
                    database + "."), "Application error",
                (getClass().getName() + ".getConnection()"), "Nora", hfe);
        }
    }

    /////////////////////////
    // EJB Container setup //
    /////////////////////////
    public void ejbActivate() throws EJBException, java.rmi.RemoteException {
    }

    /**
     * Passivation and removal need no work because no connection or home is kept in fields; each
     * method acquires and releases them per call.
     */
    public void ejbPassivate() throws EJBException, java.rmi.RemoteException {
    }

    public void ejbRemove() throws EJBException, java.rmi.RemoteException {
    }

    public void setSessionContext(SessionContext sessionContext)
    throws EJBException, java.rmi.RemoteException {
        this.objCtxt = sessionContext;
    }
}
