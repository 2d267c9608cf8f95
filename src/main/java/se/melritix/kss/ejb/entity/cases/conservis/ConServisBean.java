/*
 * Maps one row in the case database onto an entity bean whose fields are all strings keyed by a
 * case id. The container drives it: setEntityContext stores the context, ejbFindByPrimaryKey
 * confirms a key exists, and ejbCreate, ejbLoad and ejbStore each open the "ArendeDB" connection,
 * hand work to an OracleConServisDAO and close the connection in a finally block. The bean
 * instance is passed to the DAO on insert and update, so the DAO and the public fields share state
 * directly. Connection-factory failures are wrapped in a ClientException whose text becomes an
 * EJBException, and other failures are rethrown as EJBException.
 */
package se.melritix.kss.ejb.entity.cases.conservis;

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

import se.melritix.kss.ejb.dao.cases.conservis.ConServisDAO;
import se.melritix.kss.ejb.dao.cases.conservis.OracleConServisDAO;

public class ConServisBean implements EntityBean {
	/**
	 * Holds the container context between setEntityContext and unsetEntityContext; ejbLoad,
	 * ejbRemove and ejbStore read the primary key from it, so they must only run while it is set.
	 */
	public EntityContext objCtx;  
    //Case number
    public String caseId = "";
    /**
     * Every field starts as the empty string, so a getter returns "" rather than null until a
     * value is assigned.
     */
    public String orderNr = "";
    //Data fields
    public String servisNo = "";
    /**
     * Fields with a "new" prefix, such as newGisServerId and newServisNo, are held independently
     * of the unprefixed ones; nothing in this class copies between them.
     */
    public String gisServerId = "";
    public String replaceServis = "";
    public String initialCost = "";
    public String utlContractor = "";
	public String installationStarted = "";
	public String note = "";
    public String invoicePayed = "";
	public String vatId = "";
    public String servisResp = "";
    public String contractorId = "";
    /**
     * Costs and dates are stored as strings and are never parsed or checked here.
     */
    public String connectionCostWithVat = "";
    public String connectionCostWithoutVat = "";
    public String contractorCost = "";
    public String addingCost = "";
    public String connectionDate = "";
    public String newServisNo = "";
    public String newGisServerId = "";
    public String newStreet = "";
    public String newPostAddress = "";
    public String newTotalLength = "";
    public String newMaxSCC = "";
    public String newMaxSCCDate = "";
    public String newSCImp = "";
    public String newSCImpDate = "";
    public String newConnectionPoint = "";
    public String newConnectionCapacity = "";
    public String newServisType = "";
    public String newCableType = "";
    public String newFuse = "";
    public String newCableFuse = "";
    public String newNoOfCables = "";
    public String newDistrict = "";
    public String schemaNr = "";
    public String newCableArea = "";
    public String meterFuse = "";
    public String iMeterPlacement = "";
    public String iAddress = "";
    public String iPropertyNo = "";
    public String district = "";
    public String assembler = "";
    public String workDirector = "";
    public String technicalNo = "";
    public String customerCategory = "";
    public String voltageDate = "";
    public String reportedFinishDate = "";
    public String newGCC = "";
    public String newGCCDate = "";
    public String newGCImp = "";
    public String newGCImpDate = "";
    public String pGPlan = "";
    
/**
 * Returns the caller's key unchanged, so the key must already match the data being inserted; the
 * id in the key is not derived from the data.
 */
public ConServisPK ejbCreate(ConServisBeanData data, ConServisPK key)
    throws CreateException {
        // Starts null so the finally block closes the connection only if it was actually obtained.
        Connection conn=null; 
        ConnectionFactory connFty = null; 
        // A new DAO is built on each call; no DAO state carries over between container callbacks.
        ConServisDAO ccdao = new OracleConServisDAO();

        try {
			// The case id is copied from the data holder before the DAO call, because the DAO
			// receives this bean and reads the id from it.
			caseId = data.getCaseId();
            setDataInternal(data); 
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("ArendeDB");            
            // Passes the bean itself, not the data holder, so the DAO sees the field values as
            // they stand at this point.
            ccdao.newConServis(this, conn);
            return key; 
        } catch (ConstraintException ce) {
			// Only the message text is carried over here, so the original exception is not
			// attached as a cause.
			throw new EJBException(ce.toString());
        } catch (ConnectionFactoryException cfe) {
            // The Swedish message and location string are for the user-facing error; only their
            // toString output reaches the container.
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", 
                        "Databasåtkomst", this.getClass().getName()+".ejbCreate()",
                        "Ärendedatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
        } catch(DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch(Exception e) {
            // Any other failure is kept as the cause of the EJBException, unlike the branches
            // above, which keep only text.
            throw new EJBException(e);
        } finally {                                        
            // Close errors are swallowed so they cannot replace an exception already thrown from
            // the try block.
            try {
                // Return DB-connection  
                if (conn!=null)
                    conn.close(); 
            } catch (Exception ignore) {}            
        }    
    } 
   
    /**
     * 
     * @param key The primary key for the new record
     * @param data Data holder object for data 
     */
    public void ejbPostCreate(ConServisBeanData data, ConServisPK key) {
        //-TODO add implementation here
    } 
   
    public void ejbActivate() throws EJBException {
        //-TODO add implementation here
    }

    /*
     * Loads data from db and sets the fields.
     */
    public void ejbLoad() throws EJBException {  
        ConnectionFactory connFty = null; 
        ConServisPK objKey = null;
        Connection conn=null; 
        ConServisBeanData data = null;
        // The key comes from the container context rather than from a parameter, so this needs
        // objCtx set.
        ConServisDAO dao = new OracleConServisDAO();

        try {
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("ArendeDB");
            // If the context key is not a ConServisPK, the ClassCastException falls into the final
            // catch and becomes an EJBException.
            objKey = (ConServisPK)objCtx.getPrimaryKey();
            data = new ConServisBeanData();
            // Only the case id is seeded into the holder; the DAO fills the rest from the
            // database.
            data.setCaseId(objKey.getCaseId());
                         
            dao.getConServis(data, conn);
						  
            // The bean's case id is taken from the key, not from what the DAO left in the holder.
            caseId = objKey.getCaseId();
            setDataInternal(data); 
        } catch(ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", 
                        "Databasåtkomst", this.getClass().getName()+".ejbLoad()",
                        "Ärendedatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
        } catch(DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch(Exception e) {
            throw new EJBException(e);
        } finally {                                        
            try {
                // Return DB-connection  
                if (conn!=null)
                    conn.close(); 
            } catch (Exception ignore) {}            
        }                        
    } 
   
    public void ejbPassivate() throws EJBException {
        //-TODO add implementation here
    }

    /*
     * Opens and releases a DB connection; no record is deleted.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        // The connection is closed in finally even though the try block does nothing with it.
        Connection conn=null;
        ConnectionFactory connFty = null; 
        ConServisPK objKey = null;
        
        try {
            objKey = (ConServisPK)objCtx.getPrimaryKey();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
        } catch(ConnectionFactoryException cfe) {
            // Unlike the other callbacks, the factory exception is passed directly as the cause,
            // with no ClientException message.
            throw new EJBException(cfe);
        } finally {    
            try {
                // Return DB-connection   
                if (conn!=null)
                    conn.close(); 
            } catch (Exception e) {}            
        }                                                                                
    }

     /*
      * Updates db with values
      */
	public void ejbStore() throws EJBException {
        Connection conn=null; 
        ConnectionFactory connFty = null;
        ConServisPK objKey = null;
        ConServisDAO ccdao = new OracleConServisDAO();

        try{
            // The key is re-read on every store, so the stored case id always follows the
            // container's key.
            objKey = (ConServisPK)objCtx.getPrimaryKey();
			setCaseId(objKey.getCaseId()); // För att garantera att caseid sätts
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("ArendeDB");

			// The DAO reads the values to write from this bean's current fields.
			ccdao.updateConServis(this, conn);
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", 
                        "Databasåtkomst", this.getClass().getName()+".ejbStore()",
                        "Ärendedatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
        } catch(DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch(Exception e) {
            throw new EJBException(e);
        } finally {                                        
            try {
                // Return DB-connection  
                if (conn!=null)
                    conn.close(); 
            } catch (Exception e) {
            	// A close failure is rethrown here, unlike the other methods; if the try block
            	// already threw, this EJBException replaces that exception.
            	throw new EJBException(e);
            }            
        }                                   			
	}

	public void setEntityContext(EntityContext entityContext)
        throws EJBException {
		// Called by the container before any lifecycle method that reads the primary key.
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException {
		// After this, ejbLoad, ejbStore and ejbRemove would fail on a null context until a new one
		// is set.
		objCtx = null;
	}
    
    public ConServisPK ejbFindByPrimaryKey(ConServisPK key) throws FinderException {
        // Opens its own connection, closed in finally, as the other database callbacks do.
        Connection conn=null; 
        ConnectionFactory connFty = null; 
		ConServisBeanData data = null;
		ConServisDAO ccdao = new OracleConServisDAO();
        
        try{
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("ArendeDB");
			// The returned key is the DAO's result, which replaces the argument and is what the
			// method returns.
			key = ccdao.findConServisByPrimaryKey(key, conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", 
                        "Databasåtkomst", this.getClass().getName()+".ejbFindByPrimaryKey()",
                        "Ärendedatabasen / KSS", cfe);
			throw new EJBException(ce.toString());
		} catch (DataNotFoundException dnfe) {
            	// A missing row becomes ObjectNotFoundException, the FinderException subclass the
            	// container treats as "no such entity".
            	throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConstraintException ce) {
 			// A constraint failure during lookup is also reported as not found, using the message
 			// rather than the full toString text.
 			throw new ObjectNotFoundException(ce.getMessage());
		}catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            // Anything unexpected becomes an EJBException, not a FinderException, so callers see
            // it as a system error rather than a missed lookup.
            throw new EJBException(e);            
        } finally {                
            try {
                // Return DB-connection                              
                if (conn!=null)
                    conn.close(); 
            } catch (Exception e) {}            
        }      
        return key; 
    }
     
    public Collection ejbFindByCriteria()
        throws FinderException {
        //-TODO add implementation here
        return new TreeSet();
	}

	public void setData(ConServisBeanData dataHolder) {
		//-TODO add implementation here
	}
    
    protected void setDataInternal(ConServisBeanData dataHolder) {
    	//-TODO update attributes from dataholder object
    }
    
    public ConServisBeanData getData() {
		//-TODO add implementation here
        return new ConServisBeanData();
	}
    
    /**
     * The accessors below read and write the public fields directly, with no validation, trimming
     * or null checks, so a setter can store null over the "" default.
     */
    public String getServisNo()
    {
    	return this.servisNo;
    }

  public void setServisNo(String servisNo)
  {
    this.servisNo = servisNo;
  }

  public String getInitialCost()
  {
    return this.initialCost;
  }

  public void setInitialCost(String initialCost)
  {
    this.initialCost = initialCost;
  }

  public String getUtlContractor()
  {
    return this.utlContractor;
  }

  public void setUtlContractor(String utlContractor)
  {
    this.utlContractor = utlContractor;
  }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public String getInvoicePayed() {
        return invoicePayed;
    }

    public void setInvoicePayed(String invoicePayed) {
        this.invoicePayed = invoicePayed;
    }

    public String getServisResp() {
        return servisResp;
    }

    public void setServisResp(String servisResp) {
        this.servisResp = servisResp;
    }

  public String getReplaceServis()
  {
    return this.replaceServis;
  }

  public void setReplaceServis(String replaceServis)
  {
    this.replaceServis = replaceServis;
  }

  public String getVatId()
  {
    return this.vatId;
  }

  public void setVatId(String vatId)
  {
    this.vatId = vatId;
  }

  public String getContractorId() {
      return contractorId;
  }

  public void setContractorId(String contractorId) {
      this.contractorId = contractorId;
  }

  public String getAddingCost()
  {
    return this.addingCost;
  }

  public void setAddingCost(String addingCost)
  {
    this.addingCost = addingCost;
  }

  /**
   * The with-VAT and without-VAT costs are stored separately; neither is computed from the other
   * or from vatId.
   */
  public String getConnectionCostWithVat()
  {
    return this.connectionCostWithVat;
  }

  public void setConnectionCostWithVat(String connectionCostWithVat)
  {
    this.connectionCostWithVat = connectionCostWithVat;
  }

  public String getConnectionCostWithoutVat()
  {
    return this.connectionCostWithoutVat;
  }

  public void setConnectionCostWithoutVat(String connectionCostWithoutVat)
  {
    this.connectionCostWithoutVat = connectionCostWithoutVat;
  }

  public String getContractorCost()
  {
    return this.contractorCost;
  }

  public void setContractorCost(String contractorCost)
  {
    this.contractorCost = contractorCost;
  }

    public String getInstallationStarted() {
        return installationStarted;
    }

    public void setInstallationStarted(String installationStarted) {
        this.installationStarted = installationStarted;
    }

    public String getNewServisType() {
        return newServisType;
    }

    /**
     * The parameter is named newServis but the value goes into newServisType.
     */
    public void setNewServisType(String newServis) {
        this.newServisType = newServis;
    }

  public String getNewCableType()
  {
    return this.newCableType;
  }

  /**
   * The parameter is named newCable but the value goes into newCableType.
   */
  public void setNewCableType(String newCable)
  {
    this.newCableType = newCable;
  }

  public String getNewFuse()
  {
    return this.newFuse;
  }

  public void setNewFuse(String newFuse)
  {
    this.newFuse = newFuse;
  }

  public String getNewCableFuse()
  {
    return this.newCableFuse;
  }

  public void setNewCableFuse(String newCableFuse)
  {
    this.newCableFuse = newCableFuse;
  }

    /**
     * ejbCreate sets this from the data holder and ejbLoad and ejbStore from the primary key, so a
     * value set through setCaseId is overwritten at the next store.
     */
    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getConnectionDate() {
        return connectionDate;
    }

    public void setConnectionDate(String connectionDate) {
        this.connectionDate = connectionDate;
    }

    public String getOrderNr() {
        return orderNr;
    }

    public void setOrderNr(String orderNr) {
        this.orderNr = orderNr;
    }

  public String getNewServisNo()
  {
    return this.newServisNo;
  }

  public void setNewServisNo(String newServisNo)
  {
    this.newServisNo = newServisNo;
  }

  public String getNewStreet()
  {
    return this.newStreet;
  }

  public void setNewStreet(String newStreet)
  {
    this.newStreet = newStreet;
  }

  public String getNewPostAddress()
  {
    return this.newPostAddress;
  }

  public void setNewPostAddress(String newPostAddress)
  {
    this.newPostAddress = newPostAddress;
  }

  public String getNewTotalLength()
  {
    return this.newTotalLength;
  }

  public void setNewTotalLength(String newTotalLength)
  {
    this.newTotalLength = newTotalLength;
  }

  public String getNewMaxSCC()
  {
    return this.newMaxSCC;
  }

  public void setNewMaxSCC(String newMaxSCC)
  {
    this.newMaxSCC = newMaxSCC;
  }

  public String getNewMaxSCCDate()
  {
    return this.newMaxSCCDate;
  }

  public void setNewMaxSCCDate(String newMaxSCCDate)
  {
    this.newMaxSCCDate = newMaxSCCDate;
  }

  public String getNewSCImp()
  {
    return this.newSCImp;
  }

  public void setNewSCImp(String newSCImp)
  {
    this.newSCImp = newSCImp;
  }

  public String getNewSCImpDate()
  {
    return this.newSCImpDate;
  }

  public void setNewSCImpDate(String newSCImpDate)
  {
    this.newSCImpDate = newSCImpDate;
  }

  public String getNewConnectionPoint()
  {
    return this.newConnectionPoint;
  }

  public void setNewConnectionPoint(String newConnectionPoint)
  {
    this.newConnectionPoint = newConnectionPoint;
  }

  public String getNewConnectionCapacity()
  {
    return this.newConnectionCapacity;
  }

  public void setNewConnectionCapacity(String newConnectionCapacity)
  {
    this.newConnectionCapacity = newConnectionCapacity;
  }

  public String getMeterFuse()
  {
    return this.meterFuse;
  }

  public void setMeterFuse(String meterFuse)
  {
    this.meterFuse = meterFuse;
  }

  public String getIMeterPlacement()
  {
    return this.iMeterPlacement;
  }

  public void setIMeterPlacement(String iMeterPlacement)
  {
    this.iMeterPlacement = iMeterPlacement;
  }

  public String getIAddress()
  {
    return this.iAddress;
  }

  public void setIAddress(String iAddress)
  {
    this.iAddress = iAddress;
  }

  public String getIPropertyNo()
  {
    return this.iPropertyNo;
  }

  public void setIPropertyNo(String iPropertyNo)
  {
    this.iPropertyNo = iPropertyNo;
  }

  public String getNewNoOfCables()
  {
    return this.newNoOfCables;
  }

  public void setNewNoOfCables(String newNoOfCables)
  {
    this.newNoOfCables = newNoOfCables;
  }

  public String getNewDistrict()
  {
    return this.newDistrict;
  }

  /**
   * setNewDistrict writes only newDistrict; district has its own separate setter below.
   */
  public void setNewDistrict(String newDistrict) {
    this.newDistrict = newDistrict;
  }

  public String getDistrict() {
      return district;
  }

  public void setDistrict(String district) {
      this.district = district;
  }

  public String getGisServerId() {
      return gisServerId;
  }

  public void setGisServerId(String gisServerId) {
      this.gisServerId = gisServerId;
  }

  public String getNewGisServerId() {
      return newGisServerId;
  }

  public void setNewGisServerId(String newGisServerId) {
      this.newGisServerId = newGisServerId;
  }

  public String getAssembler() {
      return assembler;
  }

  public void setAssembler(String assembler) {
      this.assembler = assembler;
  }

   /**
    * The workDirector value passes through unchanged.
    */
   public String getWorkDirector() {
      return workDirector;
  }

  public void setWorkDirector(String workDirector) {
      this.workDirector = workDirector;
  }

  public String getTechnicalNo() {
      return technicalNo;
  }

  public void setTechnicalNo(String technicalNo) {
      this.technicalNo = technicalNo;
  }

  public String getCustomerCategory() {
      return customerCategory;
  }

  public void setCustomerCategory(String customerCategory) {
      this.customerCategory = customerCategory;
  }

  /**
   * schemaNr is a plain string like the other fields, with no format enforced.
   */
  public String getSchemaNr() {
      return schemaNr;
  }

  public void setSchemaNr(String schemaNr) {
      this.schemaNr = schemaNr;
  }

  public String getVoltageDate() {
      return voltageDate;
  }

  public void setVoltageDate(String voltageDate) {
      this.voltageDate = voltageDate;
  }

  public String getReportedFinishDate() {
      return reportedFinishDate;
  }

  public void setReportedFinishDate(String reportedFinishDate) {
      this.reportedFinishDate = reportedFinishDate;
  }

  public String getNewCableArea() {
      return newCableArea;
  }

  public void setNewCableArea(String newCableArea) {
      this.newCableArea = newCableArea;
  }

  public String getNewGCC() {
      return newGCC;
  }

  public void setNewGCC(String newGCC) {
      this.newGCC = newGCC;
  }

  public String getNewGCCDate() {
      return newGCCDate;
  }

  public void setNewGCCDate(String newGCCDate) {
      this.newGCCDate = newGCCDate;
  }

  public String getNewGCImp() {
      return newGCImp;
  }

  public void setNewGCImp(String newGCImp) {
      this.newGCImp = newGCImp;
  }

  public String getNewGCImpDate() {
      return newGCImpDate;
  }

  public void setNewGCImpDate(String newGCImpDate) {
      this.newGCImpDate = newGCImpDate;
  }

    public String getPGPlan() {
        return pGPlan;
    }

    /**
     * The parameter is named plan but the value goes into the pGPlan field.
     */
    public void setPGPlan(String plan) {
        pGPlan = plan;
    }
}
