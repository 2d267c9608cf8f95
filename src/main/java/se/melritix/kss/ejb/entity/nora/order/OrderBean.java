/*
 * Persists one order through an OrderDAO as an entity bean with bean-managed persistence. Each
 * data callback follows the same steps. It builds an OracleOrderDAO, tags it with the caller
 * principal's name and a fixed application name, gets the named connection from ConnectionFactory,
 * delegates to one DAO call, and closes the connection in a finally block. Create and load push
 * DAO results into the fields through setDataInternal. Store and remove send the result of
 * getData() to the DAO. In this class those hooks are empty, and OrderBeanBMP overrides them. DAO,
 * connection and other failures reach the container as EJBException.
 */
package se.melritix.kss.ejb.entity.nora.order;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.nora.order.OracleOrderDAO;
import se.melritix.kss.ejb.dao.nora.order.OrderDAO;

public class OrderBean implements EntityBean {
    /**
     * Assigned by the container through setEntityContext and set to null in unsetEntityContext.
     * Every persistence method reads the caller principal from it, so they only work between those
     * two calls. A null context gives a NullPointerException, which is rethrown as EJBException.
     */
    public EntityContext objCtx;

    /**
     * The seven order attributes all start as empty strings rather than null, so a bean that was
     * never loaded still returns non-null values.
     */
    public String ordId = "";
    public String ordBorId = "";
    public String ordActive = "";
    public String ordDeliveryDate = "";
    public String ordCreated = "";
    public String ordCreatedUserId = "";
    public String ordCreatedApplicationId = "";              

    /**
     * Inserts the row first, then mirrors the data into the fields. The key is read from
     * data.getOrdId() after createOrder has run, so whatever id that call leaves in data becomes
     * the primary key.
     */
    public OrderPK ejbCreate(OrderBeanData data) throws CreateException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OrderDAO dao = null;

        OrderPK pk = null;

        try {
            connFty = ConnectionFactory.getFactory();
            dao = new OracleOrderDAO();
            // The caller's principal name and the application name are set on the DAO before any
            // DAO call, for that DAO to use.
            dao.setUser( objCtx.getCallerPrincipal().getName() );
            dao.setApplication( "Nora" );
            conn = connFty.getConnection( "NoraDB" );
            dao.createOrder( data, conn );
            // ordId is set explicitly because OrderBeanBMP.setData copies every attribute except
            // ordId.
            setOrdId(data.getOrdId());
            // Uses the internal variant so the newly inserted values are not written straight back
            // by ejbStore.
            setDataInternal( data );
            pk = new OrderPK(data.getOrdId());
            return pk;
        } catch( DAOException daoe ) {
            // Only the text of the DAOException is carried into the EJBException; the exception
            // itself is not attached as the cause.
            throw new EJBException( daoe.toString() );
        } catch( ConnectionFactoryException cfe ) {
            // A connection-factory failure is wrapped in a ClientException that carries
            // user-facing text, a category, this method's location and a system label. The
            // EJBException receives only that exception's toString().
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt databasen.",
                "Databasåtkomst",
                getClass().getName() + ".metod ejbCreate()",
                "Nyckelservicedatabasen / NORA",
                cfe );
            throw new EJBException( ce.toString() );
        } catch(Exception e) {
            // Any other failure, including a NullPointerException from a missing context, is
            // attached as the cause of the EJBException.
            throw new EJBException( e );
        } finally {
            // Close errors are ignored, so they can't replace the method's result or the exception
            // already being thrown.
            try {
                if ( conn != null ) {
                    conn.close();
                }
            } catch(Exception ignore) {};
        }
    }

    public void ejbPostCreate(OrderBeanData data) {
    }

    public void ejbActivate() throws EJBException {
    }

    /**
     * Loading starts from an empty data holder that carries only the primary key's ordId.
     * loadOrder fills in the rest, and setDataInternal copies the result into the fields without
     * triggering a store.
     */
    public void ejbLoad() throws EJBException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        OrderDAO dao = null;
        OrderPK objKey = null;
        OrderBeanData data = null;

        try {
            dao = new OracleOrderDAO();
            dao.setUser( objCtx.getCallerPrincipal().getName() );
            dao.setApplication( "Nora" );
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection( "NoraDB" );

            data = new OrderBeanData();

            // The container's primary key must be an OrderPK, or the cast fails and the error
            // surfaces as EJBException.
            objKey = (OrderPK)objCtx.getPrimaryKey();
            setOrdId( objKey.getOrdId() );
            data.setOrdId( objKey.getOrdId() );

            dao.loadOrder( data, conn );
            setDataInternal( data );

        } catch( DAOException daoe ) {
            throw new EJBException( daoe.toString() );
        } catch( ConnectionFactoryException cfe ) {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt databasen.",
                "Databasåtkomst",
                getClass().getName() + ".metod ejbLoad()",
                "Nyckelservicedatabasen / NORA",
                cfe );
            throw new EJBException( ce.toString() );
        } catch(Exception e) {
            throw new EJBException( e );
        } finally {
            try {
                if ( conn != null ) {
                    conn.close();
                }
            } catch(Exception ignore) {};
        }
    }

    public void ejbPassivate() throws EJBException {
    }

    /**
     * ordId is refreshed from the primary key before getData() is called. In OrderBeanBMP,
     * setOrdId also drops the cached snapshot, so the data passed to deleteOrder is rebuilt and
     * carries the current key.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        OrderDAO dao = null;
        OrderPK objKey = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection( "NoraDB" );
            dao = new OracleOrderDAO();
            dao.setUser( objCtx.getCallerPrincipal().getName() );
            dao.setApplication( "Nora" );
            objKey = (OrderPK)objCtx.getPrimaryKey();
            setOrdId( objKey.getOrdId() );
            dao.deleteOrder( getData(), conn );
        } catch( ConnectionFactoryException cfe ) {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt databasen.",
                "Databasåtkomst",
                getClass().getName() + ".ejbRemove()",
                "Nyckelservicedatabasen / NORA",
                cfe );
            throw new EJBException( ce.toString() );
        } catch( DAOException daoe ) {
            throw new EJBException( daoe.toString() );
        } catch(Exception e) {
            throw new EJBException( e );
        } finally {
            try {
                if ( conn != null ) {                            
                    conn.close();
                }
            } catch(Exception ignore) {};
        }
    }

    /**
     * Writes the current state through storeOrder. The key is refreshed from the context first, so
     * the snapshot from getData() always carries the container's ordId.
     */
    public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OrderDAO dao = null;
        OrderPK objKey = null;
        OrderBeanData data = null;

        try {
            dao = new OracleOrderDAO();
            dao.setUser( objCtx.getCallerPrincipal().getName() );
            dao.setApplication( "Nora" );
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection( "NoraDB" );

            objKey = (OrderPK)objCtx.getPrimaryKey();
            setOrdId( objKey.getOrdId() );

            dao.storeOrder( getData(), conn );

        } catch( DAOException daoe ) {
            throw new EJBException( daoe.toString() );
        } catch( ConnectionFactoryException cfe ) {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt databasen.",
                "Databasåtkomst",
                getClass().getName() + ".metod ejbStore()",
                "Nyckelservicedatabasen / NORA",
                cfe );
            throw new EJBException( ce.toString() );
        } catch(Exception e) {
            throw new EJBException( e );
        } finally {
            try {
                if ( conn != null ) {
                    conn.close();
                }
            } catch(Exception ignore) {};
        }
    }

    public void setEntityContext(EntityContext entityContext) throws EJBException {
        objCtx = entityContext;
    }

    public void unsetEntityContext() throws EJBException {
        objCtx = null;
    }

    /**
     * Confirms that the key exists and returns it unchanged. A DataNotFoundException from
     * findOrderByPK becomes ObjectNotFoundException, a FinderException the container reports to
     * the client as not found. That handler comes before the DAOException handler, so it is tried
     * first.
     */
    public OrderPK ejbFindByPrimaryKey(OrderPK key) throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OrderDAO dao = null;

        try {
            dao = new OracleOrderDAO();
            dao.setUser( objCtx.getCallerPrincipal().getName() );
            dao.setApplication( "Nora" );
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection( "NoraDB" );

            dao.findOrderByPK( key, conn );

        } catch( ConnectionFactoryException cfe ) {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt databasen.",
                "Databasåtkomst",
                getClass().getName() + ".ejbFindByPrimaryKey()",
                "Nyckelservicedatabasen",
                cfe );
            throw new EJBException( ce.toString() );
        } catch( DataNotFoundException dnfe ) {
            throw new ObjectNotFoundException( dnfe.toString() );
        } catch( DAOException daoe ) {
            throw new EJBException( daoe.toString() );            
        } catch( Exception e ) {
            throw new EJBException( e );
        } finally {
            try {
                if ( conn != null ) {
                    conn.close();
                }
            } catch( Exception e ) { };
        }
        return key;
    }
    
    /**
     * In this class these three hooks do no copying: setData ignores its argument, getData returns
     * a new empty holder and setDataInternal does nothing. OrderBeanBMP overrides all three.
     */
    public void setData(OrderBeanData dataHolder) {}
    
    public OrderBeanData getData() {return new OrderBeanData();}

    protected void setDataInternal(OrderBeanData dataHolder) {}
    public String getOrdId() { 
        return ordId;
    }
    /**
     * OrderBeanBMP overrides each setter to also mark the bean modified and drop its cached
     * snapshot.
     */
    public void setOrdId(String ordId) {
        this.ordId = ordId;
    }
    public String getOrdBorId() { 
        return ordBorId;
    }
    public void setOrdBorId(String ordBorId) {
        this.ordBorId = ordBorId;
    }
    public String getOrdActive() { 
        return ordActive;
    }
    public void setOrdActive(String ordActive) {
        this.ordActive = ordActive;
    }
    public String getOrdDeliveryDate() { 
        return ordDeliveryDate;
    }
    public void setOrdDeliveryDate(String ordDeliveryDate) {
        this.ordDeliveryDate = ordDeliveryDate;
    }
    public String getOrdCreated() { 
        return ordCreated;
    }
    public void setOrdCreated(String ordCreated) {
        this.ordCreated = ordCreated;
    }
    public String getOrdCreatedUserId() { 
        return ordCreatedUserId;
    }
    public void setOrdCreatedUserId(String ordCreatedUserId) {
        this.ordCreatedUserId = ordCreatedUserId;
    }
    public String getOrdCreatedApplicationId() { 
        return ordCreatedApplicationId;
    }
    public void setOrdCreatedApplicationId(String ordCreatedApplicationId) {
        this.ordCreatedApplicationId = ordCreatedApplicationId;
    }
}
