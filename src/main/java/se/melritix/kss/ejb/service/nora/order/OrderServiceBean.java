/*
 * Saves, loads, searches and prints orders by coordinating several entity homes with a search DAO.
 * saveOrder resolves the borrower id, upserts the order through updateOrCreateOrder, and then
 * upserts each attached order key through updateOrCreateOrderKey. loadOrder goes the other way: it
 * reads the order and then each order key together with its customer key. searchOrder and
 * getOrdersForPrinter open their own "NoraDB" connection for the DAO and close it in a finally
 * block. Every entity access starts from a home looked up by a java:comp/env name, and failures
 * are mapped to ApplicationException or EJBException in the same few ways throughout.
 */
package se.melritix.kss.ejb.service.nora.order;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.nora.search.OracleSearchOrderDAO;
import se.melritix.kss.ejb.dao.nora.search.SearchOrderDAO;
import se.melritix.kss.ejb.entity.contact.itf.ContactHome;
import se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressHome;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocalHome;
import se.melritix.kss.ejb.entity.contactrelation.itf.ContactRelationHome;
import se.melritix.kss.ejb.entity.nora.borrower.BorrowerBeanData;
import se.melritix.kss.ejb.entity.nora.borrower.itf.BorrowerHomeLocal;
import se.melritix.kss.ejb.entity.nora.borrower.itf.BorrowerLocal;
import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyPK;
import se.melritix.kss.ejb.entity.nora.customerkey.itf.CustomerKeyHomeLocal;
import se.melritix.kss.ejb.entity.nora.customerkey.itf.CustomerKeyLocal;
import se.melritix.kss.ejb.entity.nora.order.OrderBeanData;
import se.melritix.kss.ejb.entity.nora.order.OrderPK;
import se.melritix.kss.ejb.entity.nora.order.itf.OrderHomeLocal;
import se.melritix.kss.ejb.entity.nora.order.itf.OrderLocal;
import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyBeanData;
import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyPK;
import se.melritix.kss.ejb.entity.nora.orderkey.itf.OrderKeyHomeLocal;
import se.melritix.kss.ejb.entity.nora.orderkey.itf.OrderKeyLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OrderServiceBean implements javax.ejb.SessionBean {
    /**
     * Session context handed in by the container through setSessionContext.
     */
    private SessionContext objCtxt;
    
    /**
    * This method updates or creates a order record.
    */
    private OrderBeanData updateOrCreateOrder(OrderBeanData data) throws ApplicationException, DataNotFoundException {
        // create local variables
        OrderHomeLocal ordHome = null;
        OrderLocal ordBean = null;
        
        // do the work
        try {
            // get order home
            ordHome = getOrderHome();
            // The primary-key lookup decides between update and create: a finder that throws
            // ObjectNotFoundException means there is no row yet, so the inner catch creates one.
            try {
                ordBean = ordHome.findByPrimaryKey(new OrderPK(data.getOrdId()));
                // Bean data equality is compared first, so an unchanged order does not get its
                // values written back through setData.
                if (!ordBean.getData().equals(data)) {
                    ordBean.setData(data);
                }
            }
            catch (ObjectNotFoundException oe) {
                // create order
                ordBean = ordHome.create(data);
            }
            // Returns the argument object itself, not data re-read from the bean, so the caller
            // keeps the exact instance it passed in.
            return data;
        }
        catch (javax.ejb.EJBException ejbe) {
            // Container or entity failures arrive as EJBException and are converted by
            // ExceptionParser into an ApplicationException, which callers can declare and handle.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            // Any other exception is wrapped in an EJBException and passed on to the container.
            throw new javax.ejb.EJBException(ce);
        }
    }      
    
    /**
    * This method updates or creates a order_key record.
    */
    private OrderKeyBeanData updateOrCreateOrderKey(OrderKeyBeanData data) throws ApplicationException, DataNotFoundException {
        // create local variables
        OrderKeyHomeLocal orkHome = null;
        OrderKeyLocal orkBean = null;
        
        // do the work
        try {
            // get order key home
            orkHome = getOrderKeyHome();
            // Same upsert pattern as updateOrCreateOrder. A row is identified by the pair of order
            // id and customer key id, so the same customer key can appear on different orders.
            try {
                orkBean = orkHome.findByPrimaryKey(new OrderKeyPK(data.getOrdId(), data.getCkeId()));
                // Skips the write when the stored order key data already equals the incoming data.
                if (!orkBean.getData().equals(data)) {
                    orkBean.setData(data);
                }
            }
            catch (ObjectNotFoundException oe) {
                // create order key
                orkBean = orkHome.create(data);
            }
            // Hands back the caller's own object, unchanged by the lookup.
            return data;
        }
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
    }        

    /**
    * This method saves a requisition, i.e. adds data to a requisition entity and child entities.
    */
    public OrderVO saveOrder(OrderVO data) throws ApplicationException, DataNotFoundException {
        // create local variables
        Iterator keyIter = null;
        OrderKeyVO orkVO = null;
        OrderBeanData ordData = null;
        OrderKeyBeanData orkData = null;
        BorrowerBeanData borData = null;        
        
        // do the work
        try {
            // The borrower id comes from one of two sources. A non-empty orgNo wins and is
            // resolved through a borrower lookup; otherwise the id already on the VO's
            // BorrowerBeanData is used. OrderVO starts orgNo as "", so a VO that never had it set
            // takes the else branch.
            if (!data.getOrgNo().equals(""))
            {
                // getBorrowerByOrgNo throws a LogicException when no borrower matches, so the
                // order is not written in that case.
                borData = getBorrowerByOrgNo(data.getOrgNo());
                data.getOrderBeanData().setOrdBorId(borData.getBorId());
            }
            else
            {
                // Takes the id as-is from the carried borrower data; no lookup checks that the
                // borrower exists.
                data.getOrderBeanData().setOrdBorId(data.getBorrowerBeanData().getBorId());
            }
            // create or update order
            ordData = updateOrCreateOrder(data.getOrderBeanData());
            // updateOrCreateOrder returns the same object it received, so this stores the same
            // reference again, and ordData.getOrdId() below is the id the caller supplied.
            data.setOrderBeanData(ordData);
            
            // create or update order keys for the order
            keyIter = data.getOrderKeys().iterator();
            // Each element is expected to be an OrderKeyVO; an empty collection saves only the
            // order.
            while (keyIter.hasNext()) {
                orkVO = (OrderKeyVO) keyIter.next();
                orkData = orkVO.getOrderKeyBeanData();
                // Stamps the order's id on every key before its upsert so the composite key
                // (ordId, ckeId) points at this order. Keys missing from the collection are not
                // removed here; deleteOrderKey handles removal separately.
                orkData.setOrdId(ordData.getOrdId());
                updateOrCreateOrderKey(orkData);
            }
            // Returns the same VO that was passed in, now carrying the borrower id and the stamped
            // keys.
            return data;
        }
        catch (javax.ejb.EJBException ejbe) {
            // EJB failures from any step are mapped to an ApplicationException; anything else
            // leaves as an EJBException.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
    }

    /**
     * Reads one order by primary key and turns a missing row into a DataNotFoundException carrying
     * the finder's message.
     */
    private OrderBeanData getOrder(String ordId) throws ApplicationException, DataNotFoundException {
        // create local variables
        OrderHomeLocal ordHome = null;
        OrderLocal ordBean = null;
        
        // do the work
        try {
            ordHome = getOrderHome();
            ordBean = ordHome.findByPrimaryKey(new OrderPK(ordId));
            
            return ordBean.getData();
        } catch (ObjectNotFoundException oe) {
            throw new DataNotFoundException(oe.getMessage());
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
    }
    
    /**
    * This method loads a certain requisition, ie collect a requisition object
    * from the entity and the child entities.
    */
    public OrderVO loadOrder(String ordId) throws ApplicationException, DataNotFoundException {
        // Create local variables
        OrderVO ordVO = null;
        
        // do the work
        try {
            // Starts from a fresh VO, so the borrower data, orgNo, arcId and ckeNumber in the
            // result are the defaults from OrderVO, not loaded values.
            ordVO = new OrderVO();
            
            // The order is read first, so an unknown id fails before any order keys are queried.
            ordVO.setOrderBeanData(getOrder(ordId));
            // The keys are fetched by order id rather than through the order bean.
            ordVO.setOrderKeys(loadOrderKeys(ordId));
            
            return ordVO;
        }
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
    }
    
    /**
     * Builds one OrderKeyVO per order key row, pairing the key data with its customer key record.
     * If the order has no keys, the result is an empty Vector.
     */
    private Collection loadOrderKeys(String ordId) throws ApplicationException, DataNotFoundException
    {
        // create local vairables
        OrderKeyVO orkVO = null;
        OrderKeyBeanData orkData = null;
        OrderKeyHomeLocal orkHome = null;
        OrderKeyLocal orkBean = null;
        CustomerKeyBeanData ckeData = null;
        Iterator keyIter = null;
        Collection keys = null;
        
        // do the work
        try {
            keys = new Vector<>();
            // get order keys
            orkHome = getOrderKeyHome();
            // Iteration order is whatever the findByOrdId finder returns.
            keyIter = orkHome.findByOrdId(ordId).iterator();
            
            while (keyIter.hasNext()) {
                orkBean = (OrderKeyLocal) keyIter.next();
                orkData = orkBean.getData();
                
                orkVO = new OrderKeyVO();
                orkVO.setOrderKeyBeanData(orkData);
                // Runs one customer-key lookup per order key. A missing customer key makes
                // getCustomerKey throw, which aborts the whole load instead of skipping that key.
                ckeData = getCustomerKey(orkData.getCkeId());
                orkVO.setCustomerKeyBeanData(ckeData);
                
                keys.add(orkVO);
            }
            return keys;
        } catch (ObjectNotFoundException oe) {
            throw new DataNotFoundException(oe.getMessage());
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
    }
    
    /**
     * Looks up one order key by its composite key, ordId plus ckeId; a missing pair becomes
     * DataNotFoundException.
     */
    public OrderKeyBeanData getOrderKey(String ordId, String ckeId) throws ApplicationException, DataNotFoundException {
        // create local variables
        OrderKeyHomeLocal orkHome = null;
        OrderKeyLocal orkBean = null;
        
        // do the work
        try {
            orkHome = getOrderKeyHome();
            orkBean = orkHome.findByPrimaryKey(new OrderKeyPK(ordId, ckeId));
            
            return orkBean.getData();
        } catch (ObjectNotFoundException oe) {
            throw new DataNotFoundException(oe.getMessage());
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
    }
 
    /**
     * Looks up a customer key by its id; a missing id becomes DataNotFoundException with the
     * finder's message.
     */
    public CustomerKeyBeanData getCustomerKey(String ckeId) throws ApplicationException, DataNotFoundException {
        // create local variables
        CustomerKeyHomeLocal ckeHome = null;
        CustomerKeyLocal ckeBean = null;
        
        // do the work
        try {
            ckeHome = getCustomerKeyHome();
            ckeBean = ckeHome.findByPrimaryKey(new CustomerKeyPK(ckeId));
            
            return ckeBean.getData();
        } catch (ObjectNotFoundException oe) {
            throw new DataNotFoundException(oe.getMessage());
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
    }
 
    /**
     * Finds a customer key by its key number rather than its id. A miss raises a LogicException
     * whose {0} placeholder is filled with the requested keyNumber.
     */
    public CustomerKeyBeanData getCustomerKeyByKeyNumber(String keyNumber) throws ApplicationException, DataNotFoundException {
        // create local variables
        CustomerKeyHomeLocal ckeHome = null;
        CustomerKeyLocal ckeBean = null;
        
        // do the work
        try {
            ckeHome = getCustomerKeyHome();
            ckeBean = ckeHome.findByKeyNumber(keyNumber);
            
            return ckeBean.getData();
        } catch (ObjectNotFoundException oe) {
            throw new LogicException("There is no key with number {0}.", new String[] {keyNumber});
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
    }
    
    /**
     * Resolves a borrower from an organisation number for saveOrder.
     */
    private BorrowerBeanData getBorrowerByOrgNo(String orgNo) throws ApplicationException {
        // Create and init local variables
        BorrowerHomeLocal bHome = null;
        BorrowerLocal bBean = null;
        
        // Do the work
        try {
            // The inner try maps only the finder's ObjectNotFoundException to a LogicException.
            // Before the lookup, the number passes through KSSUtil.getStringWhithoutMinusChar, and
            // the altered value is used both for the lookup and in the error message.
            try {
                // Get borrower
                orgNo = KSSUtil.getStringWhithoutMinusChar(orgNo);
                bHome = getBorrowerHome();
                bBean = bHome.findByOrgNo(orgNo);
            }
            catch (ObjectNotFoundException dnfe) {
                throw new LogicException("There is no borrower with with social security number {0}", orgNo);
            }
            // Return borrower
            return bBean.getData();
        }
        catch (ApplicationException ae) {
            // Application exceptions raised inside pass through unchanged instead of being caught
            // by the last handler and wrapped.
            throw ae;
        }
        catch (javax.ejb.EJBException ejbe) {
            // Parse exception and throw the appropriate exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            // EJB-level failures are translated to an ApplicationException.
            throw appe;
        }
        catch (Exception e) {
            // Unexpected error: wrap it in a ClientException and throw
            // a EJBException to the caller.
            ClientException cle = new ClientException(
                "An unexpected error occurred while borrowers were retrieved.",
                "Unexpected error",
                this.getClass().getName() + ".getBorrowerByOrgNo()",
                "Nora",
                e);
            // Only the ClientException's text goes into the EJBException; the original exception
            // object is not attached as its cause.
            throw new javax.ejb.EJBException(cle.toString());
        }
    }

    /**
    * Removes a single order key.
    */
    public void deleteOrderKey(OrderKeyBeanData data) throws ApplicationException {
        // create local variables
        OrderKeyHomeLocal orkHome = null;
        OrderKeyLocal orkBean = null;
        
        // do the work
        try {
            // Finds the row by the key's ordId and ckeId, so the caller's data must carry both
            // values.
            orkHome = getOrderKeyHome();
            orkBean = orkHome.findByPrimaryKey(new OrderKeyPK(data.getOrdId(), data.getCkeId()));
            
            // Removes the entity row. A pair that does not exist fails at the finder with
            // ObjectNotFoundException, which the last handler wraps in an EJBException.
            orkBean.remove();
        }
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
    }    
    
    /**
     * Creates directly without the existence check that updateOrCreateOrderKey performs, so the
     * outcome for an existing pair depends on the entity home's create.
     */
    public void createOrderKey(OrderKeyBeanData data) throws ApplicationException {
        // create local variables
        OrderKeyHomeLocal orkHome = null;
        
        // do the work
        try {
            orkHome = getOrderKeyHome();
            
            orkHome.create(data);
        }
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
    }     
    
    /**
     * Soft-deactivates an order by setting its active flag to "N"; the row and its order keys stay
     * in place.
     */
    public void deactivateOrder(String ordId) throws ApplicationException {
        // create local variables
        OrderHomeLocal ordHome = null;
        OrderLocal ordBean = null;
        
        // do the work
        try {
            ordHome = getOrderHome();
            ordBean = ordHome.findByPrimaryKey(new OrderPK(ordId));
            // getOrdersForPrinter calls this for each printed order when deactivation is
            // requested.
            ordBean.setOrdActive("N");
        }
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
    }    
    
    /**
     * Runs a criteria search through the Oracle search DAO over a connection this method opens and
     * owns.
     */
    public Collection searchOrder(SearchOrderVO data) throws ApplicationException {
        // Create local variables
        Connection conn = null;
        SearchOrderDAO dao = null;
        
        // Do the work
        try {
            // Get connection
            conn = getConnection("NoraDB");
            // Create data access object
            dao = new OracleSearchOrderDAO();
            
            // The DAO receives the open connection; the connection is closed only in the finally
            // block, after the result has been built.
            return dao.searchOrder(data, conn);
        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            ClientException cle = new ClientException(
                "An unexpected error occurred while requisition were searched.",
                "Unexpected error",
                this.getClass().getName() + ".searchOrder()",
                "Nora",
                e);
            throw new javax.ejb.EJBException(cle.toString());
        }
        finally{
            // The connection is closed on every path; a failure while closing is ignored so it
            // cannot hide the method's result or original exception.
            try{if (conn!=null) conn.close();}
            catch(Exception ignore) {/* Ignore */};
        }
    }  
 
    /**
     * Collects printable order reports for the given order ids and optionally deactivates each
     * order once its report has been assembled.
     */
    public Collection getOrdersForPrinter(Collection orderIdColl, boolean deactivateOrders) throws ApplicationException {
        // Create local variables
        Connection conn = null;
        SearchOrderDAO dao = null;
        OrderPrinterVO report = null;
        Collection reports = null;
        
        // Do the work
        try {
            // Get connection
            conn = getConnection("NoraDB");
            // Create data access object
            dao = new OracleSearchOrderDAO();
            
            // The DAO builds the report list; each entry is then enriched in place on the same
            // connection.
            reports = dao.getOrdersForPrinter(orderIdColl, conn);
            // Get phones for borrower
            Iterator reportIter = reports.iterator();
            // The communication home is looked up once and reused for every report.
            ContactCommunicationLocalHome communicationHome = getContactCommunicationHome();
            while (reportIter.hasNext()) {
                // Each element is expected to be an OrderPrinterVO.
                report = (OrderPrinterVO) reportIter.next();
                // Get order keys
                report.setOrderKey(dao.getOrderKeys(report.getOrdId(), conn));
                // The work phone is set first, and a successful mobile lookup then overwrites it.
                // If the work lookup fails, the mobile lookup is skipped because both calls share
                // one try block.
                try {
                    report.setPhone(communicationHome.findByDataAndGetFirst(report.getBorId(), "ARBETE").getCcCommunication());
                    report.setPhone(communicationHome.findByDataAndGetFirst(report.getBorId(), "MOBIL").getCcCommunication());
                }
                catch (FinderException fe) {
                    // A missing phone only logs an info message and does not stop the loop, so
                    // that report keeps whatever phone value it already had.
                    BaseLogHandler logger = BaseLogHandler.getInstance(OrderServiceBean.class);
                    logger.info("No phone number has been found for contact with id: " + report.getBorId());
                }
                // Inactivate order if this is requested
                if (deactivateOrders) {
                    // Goes through the order entity, not the DAO connection. An
                    // ApplicationException raised here is rethrown as-is by the handler below and
                    // ends the loop, leaving later orders unprocessed.
                    this.deactivateOrder(report.getOrdId());
                }
            }
            // Returns the DAO's own collection, with each report now enriched.
            return reports;
        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            ClientException cle = new ClientException(
                "An unexpected error occurred while requisition for printing was retrieved.",
                "Unexpected error",
                this.getClass().getName() + ".getOrdersForPrinter()",
                "Nora",
                e);
            throw new javax.ejb.EJBException(cle.toString());
        }
        finally{
            // Always releases the connection this method opened, and swallows any error raised
            // while closing it.
            try{if (conn!=null) conn.close();}
            catch(Exception ignore) {/* Ignore */};
        }
    }    
    
    /*********************************************************************************
    *                Datasource/jndi setup for Nora
    **********************************************************************************
    */    
    
    private CustomerKeyHomeLocal getCustomerKeyHome() throws ClientException {
        // Each home getter uses the same pattern: the EJBHomeFactory lookup is done by
        // java:comp/env name, and a HomeFactoryException becomes a ClientException with a fixed
        // user message and the method name as its origin.
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            CustomerKeyHomeLocal home = (CustomerKeyHomeLocal) hfty.lookUpLocalHome(
            CustomerKeyHomeLocal.class, "java:comp/env/ejb/CustomerKeyBeanLocal");
            return home;
        }
        catch (HomeFactoryException hfe) {
            throw new ClientException("The system could not access an important resource.",
            "Applikationsfel",
            this.getClass().getName() + ".getCustomerKeyHome()",
            "Nora",
            hfe);
        }
    }    
    
    /**
     * Local home for order entities, used by every order read and write in this class.
     */
    private OrderHomeLocal getOrderHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            OrderHomeLocal home = (OrderHomeLocal) hfty.lookUpLocalHome(
            OrderHomeLocal.class, "java:comp/env/ejb/OrderBeanLocal");
            return home;
        }
        catch (HomeFactoryException hfe) {
            throw new ClientException("The system could not access an important resource.",
            "Application error",
            this.getClass().getName() + ".getOrderHome()",
            "Nora",
            hfe);
        }
    }
    
    /**
     * Local home for order key entities, shared by the upsert, load, get, create and delete paths.
     */
    private OrderKeyHomeLocal getOrderKeyHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            OrderKeyHomeLocal home = (OrderKeyHomeLocal) hfty.lookUpLocalHome(
            OrderKeyHomeLocal.class, "java:comp/env/ejb/OrderKeyBeanLocal");
            return home;
        }
        catch (HomeFactoryException hfe) {
            throw new ClientException("The system could not access an important resource.",
            "Application error",
            this.getClass().getName() + ".getOrderKeyHome()",
            "Nora",
            hfe);
        }
    }  
    
    /**
     * Local home for borrower entities, used only by getBorrowerByOrgNo.
     */
    private BorrowerHomeLocal getBorrowerHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            BorrowerHomeLocal home = (BorrowerHomeLocal) hfty.lookUpLocalHome(
            BorrowerHomeLocal.class, "java:comp/env/ejb/BorrowerBeanLocal");
            return home;
        }
        catch (HomeFactoryException hfe) {
            throw new ClientException("The system could not access an important resource.",
            "Application error",
            this.getClass().getName() + ".getBorrowerHome()",
            "Nora",
            hfe);
        }
    }    
    
    /**
     * Unlike the local getters, this one resolves a remote home through lookUpHome.
     */
    private ContactHome getContactHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ContactHome home = (ContactHome) hfty.lookUpHome(
            ContactHome.class, "java:comp/env/ejb/ContactRef");
            return home;
        }
        catch (HomeFactoryException hfe) {
            throw new ClientException("The system could not access an important resource.",
            "Application error",
            this.getClass().getName() + ".getContactHome()",
            "Nora",
            hfe);
        }
    }
    
    /**
     * Remote home, resolved through lookUpHome.
     */
    private ContactRelationHome getContactRelationHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ContactRelationHome home = (ContactRelationHome) hfty.lookUpHome(
            ContactRelationHome.class, "java:comp/env/ejb/ContactRelationRef");
            return home;
        }
        catch (HomeFactoryException hfe) {
            throw new ClientException("The system could not access an important resource.",
            "Application error",
            this.getClass().getName() + ".getContactRelationHome()",
            "Nora",
            hfe);
        }
    }
    
    /**
     * Remote home, resolved through lookUpHome.
     */
    private ContactAddressHome getContactAddressHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ContactAddressHome home = (ContactAddressHome) hfty.lookUpHome(
            ContactAddressHome.class, "java:comp/env/ejb/ContactAddressRef");
            return home;
        }
        catch (HomeFactoryException hfe) {
            throw new ClientException("The system could not access an important resource.",
            "Application error",
            this.getClass().getName() + ".getContactAddressHome()",
            "Nora",
            hfe);
        }
    }    
    
    /**
     * Local home for contact communications, which getOrdersForPrinter uses to find phone numbers.
     */
    private ContactCommunicationLocalHome getContactCommunicationHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ContactCommunicationLocalHome home = (ContactCommunicationLocalHome) hfty.lookUpLocalHome(
            ContactCommunicationLocalHome.class, "java:comp/env/ejb/ContactCommunicationBeanLocal");
            return home;
        }
        catch (HomeFactoryException hfe) {
            throw new ClientException("The system could not access an important resource.",
            "Application error",
            this.getClass().getName() + ".getContactCommunicationHome()",
            "Nora",
            hfe);
        }
    }
    
    /**
     * Returns a new connection for the named datasource. The caller owns it and must close it, as
     * searchOrder and getOrdersForPrinter do in their finally blocks.
     */
    private java.sql.Connection getConnection(String database) throws ClientException {
        try {
            // Initialize the factory
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            // Set up a connection from the factory
            return connFact.getConnection(database);
        }
        catch (ConnectionFactoryException hfe) {
            throw new ClientException("The system could not get a connection to the database " + database + ".",
            "Application error",
            this.getClass().getName() + ".getConnection()",
            "Nora",
            hfe);
        }
    }    
    
    /**
     * The lifecycle callbacks are empty because the bean keeps no resources across calls besides
     * the session context.
     */
    public void ejbActivate() throws javax.ejb.EJBException, RemoteException {}
    public void ejbPassivate() throws javax.ejb.EJBException, RemoteException { }
    public void ejbRemove() throws javax.ejb.EJBException, RemoteException {}
    /**
     * Stores the container-supplied context in objCtxt.
     */
    public void setSessionContext(SessionContext sessionContext) throws javax.ejb.EJBException, RemoteException {
        objCtxt = sessionContext;
    }    
}
