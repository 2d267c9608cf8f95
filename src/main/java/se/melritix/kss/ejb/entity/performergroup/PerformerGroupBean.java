/*
 * Bean-managed persistence base for a performer-group entity keyed by performer unit, district and
 * case type. Each container callback (create, load, store, remove, find by key) opens a connection
 * named "ArendeDB" from ConnectionFactory, hands the database work to OraclePerformerGroupDAO and
 * closes the connection in a finally block. The key fields are set directly from the DAO result or
 * from the context's primary key, while the other fields go through setDataInternal, and ejbStore
 * writes whatever getData returns. Those hooks do nothing or return an empty object here, so the
 * subclass that overrides them decides what is actually copied and stored.
 */
package se.melritix.kss.ejb.entity.performergroup;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

import se.melritix.kss.ejb.dao.performer.OraclePerformerGroupDAO;

public class PerformerGroupBean implements EntityBean {

    public EntityContext                          objCtx; // set by the container
    /**
     * Key fields and the three other properties start as empty strings, not null, so a fresh
     * instance yields empty values from its getters.
     */
    public String                              performerUnitId            = "";
    public String                              districtId                 = "";
    public String                              caseTypeId                 = "";
    public String                              performerDeliveryMethodId  = "";
    public String                              resendOnUpdate             = "";
    public String                              directlyToPerformer        = "";

    /**
     * Inserts the row through the DAO and takes the key from the object the DAO returns, not from
     * the argument, so any values the DAO fills in reach both the fields and the returned key.
     * Example: if the DAO returns unit U1, district D2 and case type C3, the fields hold those
     * values and the key is PerformerGroupPK(U1, D2, C3).
     */
    public PerformerGroupPK ejbCreate ( PerformerGroupBeanData dataHolder )
            throws javax.ejb.CreateException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OraclePerformerGroupDAO dao = new OraclePerformerGroupDAO();
        try {
            connFty = ConnectionFactory.getFactory();
            // A ConnectionFactoryException from getting the factory or the connection becomes a
            // ClientException with a user-facing message, and then an EJBException carrying only
            // its text.
            conn = connFty.getConnection( "ArendeDB" );
            dataHolder = dao.createPerformerGroup( dataHolder, conn );
            // Key fields are assigned directly and never pass through setDataInternal, which in
            // the subclass copies only the non-key properties.
            performerUnitId = dataHolder.getPerformerUnitId();
            districtId = dataHolder.getDistrictId();
            caseTypeId = dataHolder.getCaseTypeId();
            // Uses the internal variant so the subclass copies values without storing the row that
            // was just inserted.
            setDataInternal( dataHolder );
            return new PerformerGroupPK( dataHolder.getPerformerUnitId(), dataHolder.getDistrictId(),
                                         dataHolder.getCaseTypeId() );
        } catch ( ApplicationException ae ) {
            // Only the toString text of the cause is kept, so this EJBException has no chained
            // cause; the generic catch below wraps the exception object itself instead.
            throw new javax.ejb.EJBException( ae.toString() );
        } catch ( ConnectionFactoryException cfe ) {
            ClientException ce = new ClientException( "Systemet kunde inte komma åt Ärendedatabasen.",
                                                      "Databasåtkomst", this.getClass().getName() + ".ejbCreate()",
                                                      "Ärendedatabasen", cfe );
            throw new javax.ejb.EJBException( ce.toString() );
        } catch ( Exception e ) {
            throw new javax.ejb.EJBException( e );
        } finally {
            // Close failures are swallowed so they cannot replace the result or the exception
            // already leaving the method.
            try {
                if ( conn != null ) {
                    conn.close();
                }
            } catch ( Exception ignore ) {
            }
        }
    }

    /**
     * Nothing to do after the insert; the key was already returned by ejbCreate.
     */
    public void ejbPostCreate ( PerformerGroupBeanData dataHolder )
            throws javax.ejb.CreateException {}

    public void ejbLoad () throws javax.ejb.EJBException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        PerformerGroupPK objKey = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection( "ArendeDB" );
            // The key comes from the context stored by setEntityContext, so this needs that call
            // to have happened first.
            objKey = (PerformerGroupPK) objCtx.getPrimaryKey();
            OraclePerformerGroupDAO dao = new OraclePerformerGroupDAO();
            PerformerGroupBeanData dataHolder = dao.findPerformerGroupByPK( objKey, conn );
            // Key fields are taken from the primary key rather than from the loaded data; the DAO
            // result supplies only what setDataInternal copies.
            performerUnitId = objKey.getPerformerUnitId();
            districtId = objKey.getDistrictId();
            caseTypeId = objKey.getCaseTypeId();
            setDataInternal( dataHolder );
        } catch ( ApplicationException ae ) {
            throw new javax.ejb.EJBException( ae.toString() );
        } catch ( ConnectionFactoryException cfe ) {
            ClientException ce = new ClientException( "Systemet kunde inte komma åt Ärendedatabasen.",
                                                      "Databasåtkomst", this.getClass().getName() + ".ejbLoad()",
                                                      "Ärendedatabasen", cfe );
            throw new javax.ejb.EJBException( ce.toString() );
        } catch ( Exception e ) {
            throw new javax.ejb.EJBException( e );
        } finally {
            try {
                if ( conn != null ) {
                    conn.close();
                }
            } catch ( Exception ignore ) {
            }
        }
    }

    public void ejbStore () throws javax.ejb.EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection( "ArendeDB" );
            OraclePerformerGroupDAO dao = new OraclePerformerGroupDAO();
            // The getData call is dispatched to a subclass override if there is one; with this
            // class's own getData it would write an empty PerformerGroupBeanData.
            dao.storePerformerGroup( getData(), conn );
        } catch ( ConnectionFactoryException cfe ) {
            ClientException ce = new ClientException( "Systemet kunde inte komma åt ärendedatabasen.",
                                                      "Databasåtkomst", this.getClass().getName() + ".ejbStore()",
                                                      "Ärendedatabasen", cfe );
            throw new javax.ejb.EJBException( ce.toString() );
        } catch ( ApplicationException ae ) {
            throw new javax.ejb.EJBException( ae.toString() );
        } catch ( Exception e ) {
            // Unlike ejbCreate and ejbLoad, unexpected exceptions here are reduced to their
            // toString text.
            throw new javax.ejb.EJBException( e.toString() );
        } finally {
            try {
                if ( conn != null ) {
                    conn.close();
                }
            } catch ( Exception ignore ) {
            }
        }
    }

    public void ejbRemove () throws javax.ejb.RemoveException, javax.ejb.EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection( "ArendeDB" );
            // Deletion uses the key held in the context, not the field values, so changing the key
            // fields through setters does not change which row is removed.
            PerformerGroupPK objKey = (PerformerGroupPK) objCtx.getPrimaryKey();
            OraclePerformerGroupDAO dao = new OraclePerformerGroupDAO();
            dao.deletePerformerGroup( objKey, conn );
        } catch ( ConnectionFactoryException cfe ) {
            ClientException ce = new ClientException( "Systemet kunde inte komma åt ärendedatabasen.",
                                                      "Databasåtkomst", this.getClass().getName() + ".ejbRemove()",
                                                      "Ärendedatabasen", cfe );
            throw new javax.ejb.EJBException( ce.toString() );
        } catch ( ApplicationException ae ) {
            throw new javax.ejb.EJBException( ae.toString() );
        } catch ( Exception e ) {
            throw new javax.ejb.EJBException( e.toString() );
        } finally {
            try {
                if ( conn != null ) {
                    conn.close();
                }
            } catch ( Exception ignore ) {
            }
        }
    }

    /**
     * Runs the DAO lookup only to confirm the row exists; the loaded data is discarded and the
     * caller's key is returned, and ejbLoad later reads the row again.
     */
    public PerformerGroupPK ejbFindByPrimaryKey ( PerformerGroupPK key )
            throws javax.ejb.FinderException {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection( "ArendeDB" );
            OraclePerformerGroupDAO dao = new OraclePerformerGroupDAO();
            dao.findPerformerGroupByPK( key, conn );
            return key;
        } catch ( DataNotFoundException dnfe ) {
            // A missing row becomes ObjectNotFoundException, the FinderException subtype for a
            // single-object finder; other DAO failures become EJBException.
            throw new javax.ejb.ObjectNotFoundException( dnfe.getMessage() );
        } catch ( ApplicationException daoex ) {
            throw new javax.ejb.EJBException( daoex.toString() );
        } catch ( ConnectionFactoryException cfe ) {
            ClientException ce = new ClientException( "Systemet kunde inte komma åt ärendedatabasen.",
                                                      "Databasåtkomst", this.getClass().getName() + ".ejbRemove()",
                                                      "Ärendedatabasen", cfe );
            throw new javax.ejb.EJBException( ce.toString() );
        } finally {
            try {
                if ( conn != null ) {
                    conn.close();
                }
            } catch ( Exception e ) {
            }

        }
    }

    /**
     * Plain accessors with no change tracking; the subclass overrides each setter to mark the bean
     * changed and drop its cached snapshot.
     */
    public java.lang.String getPerformerUnitId () {
        return this.performerUnitId;
    }

    public void setPerformerUnitId( java.lang.String performerUnitId ) {
        this.performerUnitId = performerUnitId;
    }

    public java.lang.String getDistrictId () {
        return this.districtId;
    }

    public void setDistrictId( java.lang.String districtId ) {
        this.districtId = districtId;
    }

    public java.lang.String getCaseTypeId () {
        return this.caseTypeId;
    }

    public void setCaseTypeId( java.lang.String caseTypeId ) {
        this.caseTypeId = caseTypeId;
    }

    public java.lang.String getDirectlyToPerformer () {
        return this.directlyToPerformer;
    }

    public void setDirectlyToPerformer( java.lang.String directlyToPerformer ) {
        this.directlyToPerformer = directlyToPerformer;
    }

    public java.lang.String getPerformerDeliveryMethodId () {
        return this.performerDeliveryMethodId;
    }

    public void setPerformerDeliveryMethodId( java.lang.String performerDeliveryMethodId ) {
        this.performerDeliveryMethodId = performerDeliveryMethodId;
    }

    public java.lang.String getResendOnUpdate () {
        return this.resendOnUpdate;
    }

    public void setResendOnUpdate( java.lang.String resendOnUpdate ) {
        this.resendOnUpdate = resendOnUpdate;
    }

    /**
     * Sets the fields of this bean from the given
     * <code>PerformerGroupBeanData</code>. Does nothing here; the BMP
     * subclass implements it.
     *
     * @param dataHolder
     *            <code>PerformerGroupBeanData</code> to copy from.
     */
    public void setData( PerformerGroupBeanData dataHolder ) {}

    /**
     * Sets the fields of this bean from the given
     * <code>PerformerGroupBeanData</code> without storing them.
     * This is used for own initialisation.
     * 
     * @param dataHolder
     *            <code>PerformerGroupBeanData</code> to copy from.
     */
    protected void setDataInternal( PerformerGroupBeanData dataHolder ) {}

    /**
     * Returns an empty <code>PerformerGroupBeanData</code>; the BMP subclass
     * returns one with the values of the bean.
     *
     * @return A <code>PerformerGroupBeanData</code> object.
     */
    public PerformerGroupBeanData getData () {
        return new PerformerGroupBeanData();
    }

    /* ---------- Inherited interface from EntityBean    ------ */

    public void ejbActivate () throws javax.ejb.EJBException, java.rmi.RemoteException {
    }

    /**
     * Activation and passivation hold nothing here, since every callback opens and closes its own
     * connection.
     */
    public void ejbPassivate () throws javax.ejb.EJBException, java.rmi.RemoteException {
    }

    public void setEntityContext ( javax.ejb.EntityContext ctx ) throws javax.ejb.EJBException {
        // Kept for ejbLoad and ejbRemove, which read the primary key from it; unsetEntityContext
        // clears it.
        objCtx = ctx;
    }

    public void unsetEntityContext () throws javax.ejb.EJBException {
        objCtx = null;
    }
}
