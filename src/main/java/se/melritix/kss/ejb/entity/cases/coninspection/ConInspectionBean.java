/*
 * Stores one inspection record per case id, with the lifecycle callbacks moving its string fields
 * between the bean and the database. Each callback opens a pooled connection named ArendeDB, hands
 * either the bean itself, a ConInspectionBeanData holder or the primary key to an
 * OracleConInspectionDAO, and closes the connection in a finally block. ejbCreate and ejbStore
 * give the DAO the bean, ejbLoad gives it a holder to fill, ejbRemove deletes by key and
 * ejbFindByPrimaryKey asks it to confirm a key. setEntityContext must run before ejbLoad, ejbStore
 * or ejbRemove, because they read the primary key from the stored context. Connection-factory
 * failures become ClientException text inside an EJBException, and most other failures are also
 * rethrown as EJBException.
 */
package se.melritix.kss.ejb.entity.cases.coninspection;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;
import java.util.TreeSet;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.cases.coninspection.ConInspectionDAO;
import se.melritix.kss.ejb.dao.cases.coninspection.OracleConInspectionDAO;

public class ConInspectionBean implements EntityBean {

    /**
     * Set by setEntityContext and cleared by unsetEntityContext. The load, store and remove
     * callbacks call getPrimaryKey on it inside their try blocks, so a call while it is null ends
     * in an EJBException wrapping the NullPointerException.
     */
    public EntityContext objCtx ;

	/**
	 * Every field starts as an empty string, so a getter returns "" rather than null until a load
	 * or a setter replaces it. ejbCreate and ejbStore pass the bean itself to the DAO, so these
	 * fields are the values it is given.
	 */
	public String inspected="" ;
	public String unInspected="" ;
	public String unApproved="" ;
	public String placedMeter="" ;
	public String sealedMeter="" ;
	public String collectedMeter="" ;
	public String securityControl="" ;
	public String reservedMeterJob="" ;
	public String inspectedServis="" ;
	public String postInspection="" ;
	public String note="" ;
	public String inspectionDate="" ;
	public String newConInspection="" ;
	public String inspectionResp="" ;
	public String reminder="" ;
	public String lastDeliveryDate="" ;
	public String recordDelivered="" ;
	public String caseId="" ;
	public String sealBreak="" ;
	public String sealWatch="" ;
	public String installationAddress="" ;


    /**
     * Fills the bean from the holder and inserts it through the DAO. The key returned is the one
     * the caller passed in, not one read back from the database. Constraint, connection-factory
     * and DAO failures all surface as EJBException, never as the declared CreateException.
     */
    public ConInspectionPK ejbCreate(
    	ConInspectionBeanData data,
    	ConInspectionPK key)
    	throws CreateException {

        Connection conn = null ;
        ConnectionFactory connFty = null ;
        ConInspectionPK objKey = null ;
        
        
        ConInspectionDAO ccdao = new OracleConInspectionDAO() ;

        try {

    		// setDataInternal is overridden in ConInspectionBeanBMP, so for that class this call
    		// copies the holder fields without storing them. That copy leaves caseId out, which is
    		// why caseId is set on the next line.
    		setDataInternal(data) ;
			setCaseId(data.getCaseId()) ;

            connFty = ConnectionFactory.getFactory() ;
            conn = connFty.getConnection("ArendeDB") ;
            // Must come after both assignments above: the DAO receives this bean, so its fields
            // have to be filled before the insert.
            ccdao.createConInspection(this, conn) ;

            return key ;
        }
        
        catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        }
                  
        catch (ConnectionFactoryException cfe) {
        
            // Wraps the factory failure with a message and the name of the failing method. Only
            // its toString text is passed on, because EJBException(String) carries no cause
            // object.
            ClientException ce = new ClientException(
            "Systemet kunde inte komma åt ärendedatabasen.", "Databaståkomst",
                this.getClass().getName() + ".ejbCreate()", "Ärendedatabasen / KSS",
                cfe);
            throw new EJBException(ce.toString());
        }
        catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch (Exception e) {
             throw new EJBException(e) ;
        }
        finally {
            // return the connection to the pool
            try {
                // Closing here returns the pooled connection on every path, including the ones
                // that throw. A close failure is swallowed so it cannot replace the result or
                // exception already under way.
                if(conn != null) conn.close() ;
            }
            catch (Exception ignore) {
            }
        }
    }

    public void ejbPostCreate(
    	ConInspectionBeanData data,
    	ConInspectionPK key) {
    }

    public void ejbActivate() throws EJBException {
    }

    /**
     * Reloads the bean for the key held in the entity context. A fresh holder is seeded with the
     * case id, filled by the DAO and then copied into the bean.
     */
    public void ejbLoad() throws EJBException {

        Connection conn = null ;
        ConnectionFactory connFty = null ;
        ConInspectionPK objKey = null ;
        ConInspectionDAO ccdao = new OracleConInspectionDAO() ;
        try {

            connFty = ConnectionFactory.getFactory() ;
            conn = connFty.getConnection("ArendeDB") ;
            objKey = (ConInspectionPK) objCtx.getPrimaryKey() ;
            ConInspectionBeanData cidata = new ConInspectionBeanData() ;
            cidata.setCaseId(objKey.getCaseId()) ;
            ccdao.loadConInspection(cidata, conn) ;

		    // Assigned to the field directly rather than through setCaseId, so the subclass setter
		    // does not mark the instance dirty. The holder copy that follows does not touch
		    // caseId.
		    caseId = objKey.getCaseId() ;
            setDataInternal(cidata) ;
        }
        catch(ConnectionFactoryException cfe) {

            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt ÄrendeDatabas.", "Databaståkomst",
                this.getClass().getName() + ".ejbLoad()",
                "ÄrendeDatabas / KSS", cfe);
            throw new EJBException(ce.toString());
        }
        catch(DAOException daoe) {
            throw new EJBException(daoe.toString());
        } 
        catch (Exception e) {
              throw new EJBException(e) ;
        }
        finally {
            // return the connection to the pool
            try {
                if(conn != null) conn.close() ;
            }
            catch (Exception ignore) {
            }
        }
    }

    public void ejbPassivate() throws EJBException {
    }

    /**
     * Deletes the row for the context's primary key. A DAOException has no branch of its own here,
     * so it falls into the generic catch and becomes the EJBException's cause instead of being
     * flattened to its text.
     */
    public void ejbRemove() throws RemoveException, EJBException {

        Connection conn = null ;
        ConnectionFactory connFty = null ;
        ConInspectionPK objKey = null ;
        ConInspectionDAO ccdao = new OracleConInspectionDAO() ;

        try {

            objKey = (ConInspectionPK) objCtx.getPrimaryKey() ;
            connFty = ConnectionFactory.getFactory() ;
            conn = connFty.getConnection("ArendeDB") ;
            ccdao.deleteConInspection(objKey, conn) ;
        }
        catch(ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
            "Systemet kunde inte komma åt ÄrendeDatabas.", "Databaståkomst",
                this.getClass().getName() + ".ejbRemove()",
                "ÄrendeDatabas / KSS", cfe);
            throw new EJBException(ce.toString());
        }
        catch (Exception e) {
            throw new EJBException(e) ;
        }
        finally {
            // return the connection to the pool
            try {
                if(conn != null) conn.close() ;
            }
            catch (Exception ignore) {
            }
        }
    }

    /**
     * Writes the bean's current fields through the DAO on every call. ConInspectionBeanBMP calls
     * this only while its dirty flag is set.
     */
    public void ejbStore() throws EJBException {

        Connection conn = null ;
        ConnectionFactory connFty = null ;
        ConInspectionPK objKey = null ;
        ConInspectionDAO ccdao = new OracleConInspectionDAO() ;

        try {

            objKey = (ConInspectionPK) objCtx.getPrimaryKey() ;
            connFty = ConnectionFactory.getFactory() ;
            conn = connFty.getConnection("ArendeDB") ;
            ccdao.storeConInspection(this, conn) ;
        }
        catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        }
        catch(ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                                "Systemet kunde inte komma åt ÄrendeDatabas.", "Databaståkomst",
                this.getClass().getName() + ".ejbStore()",
                "ÄrendeDatabas / KSS", cfe);
            throw new EJBException(ce.toString());
        }
        catch(DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch (Exception e) {
             throw new EJBException(e) ;
        }
        finally {
            try {
                //Return the connection to the pool
                if(conn != null) conn.close() ;
            }
            catch (Exception ignore) {
            }
        }
    }
    public void setEntityContext(EntityContext entityContext) throws EJBException {
        objCtx = entityContext ;
    }

    public void unsetEntityContext() throws EJBException {
        objCtx = null ;
    }

    /**
     * Returns whatever key the DAO returns for the one given. A missing row or a constraint
     * failure becomes ObjectNotFoundException, the FinderException subtype that reports that no
     * entity matches, while other failures become EJBException.
     */
    public ConInspectionPK ejbFindByPrimaryKey(ConInspectionPK key)
            throws FinderException {

            Connection conn = null ;
        ConnectionFactory connFty = null ;
        ConInspectionBeanData data = null ;
        ConInspectionDAO ccdao = new OracleConInspectionDAO() ;
        try {

            connFty = ConnectionFactory.getFactory() ;
                        conn = connFty.getConnection("ArendeDB") ;
                        key = ccdao.findConInspectionByPrimaryKey(key, conn) ;

            return key ;
        }

        catch(ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
            "Systemet kunde inte komma åt Ärendedatabasen.", "Databaståkomst",
                this.getClass().getName() + ".ejbFindByPrimaryKey()",
                                "Ärendedatabasen / KSS", cfe);
                        throw new EJBException(ce.toString());
        }

                catch(DataNotFoundException dnfe) {
                        throw new ObjectNotFoundException(dnfe.toString());
                }
                
                catch (ConstraintException ce) {
                	throw new ObjectNotFoundException(ce.getMessage());
                }

                catch(DAOException daoe) {
                        throw new EJBException(daoe.toString());
                }

                catch (Exception e) {
                        throw new EJBException(e);
                }
                finally {
                        // return the connection to the pool
                        try {
                                if(conn != null) conn.close() ;
                        }
                        catch (Exception e) {
                        }
                }
    }

    public Collection ejbFindByCriteria()
    throws FinderException {
        TreeSet ts = new TreeSet() ;
        return ts ;
    }

    public void setData(ConInspectionBeanData dataHolder) {
    }

  protected void setDataInternal(ConInspectionBeanData dataHolder) {
  }

    public ConInspectionBeanData getData() {
        ConInspectionBeanData data = new ConInspectionBeanData() ;
        return data ;
    }

    /**
     * Plain accessors with no checks, so null is accepted and stored. ConInspectionBeanBMP
     * overrides every setter here to also track changes.
     */
    public java.lang.String getInspected() {
        return inspected;
    }

    public void setInspected(java.lang.String inspected) {
        this.inspected = inspected;
    }

    public java.lang.String getUnInspected() {
        return unInspected;
    }

    public void setUnInspected(java.lang.String unInspected) {
        this.unInspected = unInspected;
    }

    public java.lang.String getUnApproved() {
        return unApproved;
    }

    public void setUnApproved(java.lang.String unApproved) {
        this.unApproved = unApproved;
    }

    public java.lang.String getPlacedMeter() {
        return placedMeter;
    }

    public void setPlacedMeter(java.lang.String placedMeter) {
        this.placedMeter = placedMeter;
    }

    public java.lang.String getCollectedMeter() {
        return collectedMeter;
    }

    public void setCollectedMeter(java.lang.String collectedMeter) {
        this.collectedMeter = collectedMeter;
    }

    public java.lang.String getSecurityControl() {
        return securityControl;
    }

    public void setSecurityControl(java.lang.String securityControl) {
        this.securityControl = securityControl;
    }

    public java.lang.String getReservedMeterJob() {
        return reservedMeterJob;
    }

    public void setReservedMeterJob(java.lang.String reservedMeterJob) {
        this.reservedMeterJob = reservedMeterJob;
    }

    public java.lang.String getInspectedServis() {
        return inspectedServis;
    }

    public void setInspectedServis(java.lang.String inspectedServis) {
        this.inspectedServis = inspectedServis;
    }

    public java.lang.String getPostInspection() {
        return postInspection;
    }

    public void setPostInspection(java.lang.String postInspection) {
        this.postInspection = postInspection;
    }

    public java.lang.String getNote() {
        return note;
    }

    public void setNote(java.lang.String note) {
        this.note = note;
    }

    public java.lang.String getInspectionDate() {
        return inspectionDate;
    }

    public void setInspectionDate(java.lang.String inspectionDate) {
        this.inspectionDate = inspectionDate;
    }

    public java.lang.String getNewConInspection() {
        return newConInspection;
    }

    public void setNewConInspection(java.lang.String newConInspection) {
        this.newConInspection = newConInspection;
    }

    public java.lang.String getInspectionResp() {
        return inspectionResp;
    }

    public void setInspectionResp(java.lang.String inspectionResp) {
        this.inspectionResp = inspectionResp;
    }

    public java.lang.String getReminder() {
        return reminder;
    }

    public void setReminder(java.lang.String reminder) {
        this.reminder = reminder;
    }

    public java.lang.String getLastDeliveryDate() {
        return lastDeliveryDate;
    }

    public void setLastDeliveryDate(java.lang.String lastDeliveryDate) {
        this.lastDeliveryDate = lastDeliveryDate;
    }

    public java.lang.String getRecordDelivered() {
        return recordDelivered;
    }

    public void setRecordDelivered(java.lang.String recordDelivered) {
        this.recordDelivered = recordDelivered;
    }

    /**
     * caseId is filled from the holder in ejbCreate and from the primary key in ejbLoad.
     */
    public java.lang.String getCaseId() {
        return caseId;
    }

    public void setCaseId(java.lang.String caseId) {
        this.caseId = caseId;
    }

    public java.lang.String getSealedMeter() {
        return sealedMeter;
    }

    public void setSealedMeter(java.lang.String sealedMeter) {
        this.sealedMeter = sealedMeter;
    }

	public String getSealBreak() {
		return sealBreak;
	}

	public void setSealBreak(String string) {
		sealBreak = string;
	}

	public String getSealWatch() { 
		return sealWatch;
	}

	public void setSealWatch(String string) {
		sealWatch = string;
	}

	public String getInstallationAddress() {
		return installationAddress;
	}

	/**
	 * Like every setter in this class, it stores the value as given. Only the subclass override
	 * records that it changed.
	 */
	public void setInstallationAddress(String string) {
		installationAddress = string;
	}

}
