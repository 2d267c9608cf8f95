/*
 * Bean-managed persistence for one contact relation row in the installation database, keyed by
 * ContactRelationPK. Each lifecycle callback and finder follows the same steps: tag an
 * OracleContactRelationDAO with the caller's principal name and the application name, open the
 * connection named InstallationDB, run one DAO call, turn checked failures into EJBException (or
 * ObjectNotFoundException in finders), and close the connection in finally. The public String
 * fields hold the row's state. setData, setDataInternal and getData are empty hooks here, which
 * ContactRelationBeanBMP overrides with copying and dirty tracking.
 */
package se.melritix.kss.ejb.entity.contactrelation;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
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

import se.melritix.kss.ejb.dao.installation.OracleContactRelationDAO;

public class ContactRelationBean implements EntityBean {
    /**
     * Set by the container through setEntityContext, and every DAO call reads the caller principal
     * from it. If it is null, the NullPointerException ends up as an EJBException in the generic
     * catch of create, load, remove and store.
     */
    public EntityContext objCtx;
    /**
     * Fields start as empty strings, so getters return "" rather than null until create or load
     * sets them.
     */
    public String crelContactRelationId = "";       
    public String crelContactIdMain = "";  
    public String crelRoleIdMain = "";  
    public String crelContactIdRelated = "";  
    public String crelRoleIdRelated = "";  
    public String crelRelationTypeId = "";  
  /**
   * Inserts the row through the DAO first, then copies the id and the four contact and role ids
   * into the fields, then hands the whole holder to setDataInternal. The returned key is built
   * from the holder's id, so the holder must already carry it. crelRelationTypeId is taken over
   * only through setDataInternal, which does nothing in this class.
   */
  public ContactRelationPK ejbCreate(ContactRelationBeanData dataHolder) throws CreateException{
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleContactRelationDAO dao = new OracleContactRelationDAO();
    
        try{
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
              
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB"); 
            
            dao.createContactRelation(dataHolder, conn);
            setCrelContactRelationId(dataHolder.getCrelContactRelationId());
            setCrelContactIdMain(dataHolder.getCrelContactIdMain());
            setCrelRoleIdMain(dataHolder.getCrelRoleIdMain());
            setCrelContactIdRelated(dataHolder.getCrelContactIdRelated());
            setCrelRoleIdRelated(dataHolder.getCrelRoleIdRelated());
            
           // In the BMP subclass this applies the holder without calling ejbStore, so the row just
           // inserted is not written a second time and the bean starts with its dirty flag
           // cleared.
           setDataInternal(dataHolder);
            
            return new ContactRelationPK(dataHolder.getCrelContactRelationId());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbCreate()", "Anläggningsdatabas / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe){
            throw new EJBException(daoe.toString());
        } catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            // Close errors are swallowed so they cannot replace the result or the exception of the
            // try block.
            try {
                if (conn!=null) conn.close();
            } catch (Exception ignore) { }
        }
  }
  /**
   * Nothing happens after the insert, because ejbCreate has already set all state.
   */
  public void ejbPostCreate(ContactRelationBeanData dataHolder){
  }
    public void ejbActivate() throws EJBException {
    }
   /**
    * Reloads state for the key the container holds. The key's id goes into the field and into an
    * otherwise empty data object. That object is passed with an open connection to
    * loadContactRelation, and whatever it holds afterwards is applied through setDataInternal,
    * which in the subclass does not trigger a store.
    */
   public void ejbLoad() throws EJBException {
        ConnectionFactory connFty = null;  
        Connection conn = null;
        ContactRelationPK objKey = null;
        ContactRelationBeanData data = null;
        OracleContactRelationDAO dao = new OracleContactRelationDAO();
        
        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            data = new ContactRelationBeanData();
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB"); 
            // The cast requires the container's key to be a ContactRelationPK; any other type
            // surfaces as a ClassCastException wrapped by the generic catch.
            objKey = (ContactRelationPK) objCtx.getPrimaryKey();
            setCrelContactRelationId(objKey.getCrelContactRelationId());
            data.setCrelContactRelationId(objKey.getCrelContactRelationId());
            dao.loadContactRelation(data, conn);  
            setDataInternal(data);
            
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningdatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbLoad()", "Anläggningsdatabasen eller KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe){
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn!=null) conn.close();
            } catch (Exception ignore) { }
        }
    }
    public void ejbPassivate() throws EJBException {
    }
    /**
     * Deletes by id only. The data object passed to deleteContactRelation carries just the key
     * from the context, not the bean's current fields. Here a ConnectionFactoryException is
     * wrapped as the cause, whereas create, load and store send only a ClientException's text.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;                      
        ContactRelationPK objKey = null;
        OracleContactRelationDAO dao = new OracleContactRelationDAO();
        ContactRelationBeanData data = new ContactRelationBeanData();
        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB"); 
            objKey = (ContactRelationPK) objCtx.getPrimaryKey();
            data.setCrelContactRelationId(objKey.getCrelContactRelationId());
            dao.deleteContactRelation(data, conn);
        } catch (ConnectionFactoryException cfe){
            throw new EJBException(cfe);
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe){
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn!=null) conn.close();
            } catch (Exception e) { }
        }                                      
    }
    /**
     * Writes whatever getData() returns. In this class that is a new empty data object. The
     * subclass returns one built from the fields, and it calls this only after a setter has marked
     * the bean dirty.
     */
    public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;                      
        OracleContactRelationDAO dao = new OracleContactRelationDAO();
        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB"); 
                        
            dao.saveContactRelation(getData(), conn);
            
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningdatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbCreate()", "Anläggningdatabasen eller KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe){
            throw new EJBException(daoe.toString());
        } catch (ParameterException pe) {
            throw new EJBException(pe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn!=null) conn.close();
            } catch (Exception e) { }
        }
    }
    public void setEntityContext(EntityContext entityContext) throws EJBException {
        objCtx = entityContext;
    }
    public void unsetEntityContext() throws EJBException {
        objCtx = null;
    }
  /**
   * Checks existence only: the DAO is asked to find the row, and the key passed in is returned
   * unchanged if no exception comes back. DataNotFoundException and ParameterException become
   * ObjectNotFoundException, which the EJB model treats as a finder miss. DAO, connection and
   * constraint failures become EJBException.
   */
  public ContactRelationPK ejbFindByPrimaryKey(ContactRelationPK  aPK) throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;                      
        ContactRelationBeanData data = null;
        OracleContactRelationDAO dao = new OracleContactRelationDAO();
        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
                        
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB"); 
                        
            dao.findContactRelationByPK(aPK, conn);
            
            return aPK;
        } catch( DataNotFoundException dnfe ) { 
            throw new ObjectNotFoundException(dnfe.toString());    
        } catch (ParameterException pe) {
            throw new ObjectNotFoundException(pe.toString());
        } catch (DAOException daoe){
            throw new EJBException(daoe);
        } catch (ConnectionFactoryException cfe) {
            throw new EJBException(cfe);
        } catch (ConstraintException ce ){
            throw new EJBException(ce);
        } finally {
            try {
                if (conn!=null) conn.close();
            } catch (Exception e) { }
        }
  }
  /**
   * Looks up a relation by its main and related contact and role ids, leaving the relation id and
   * type unset in the query object. Unlike the by-key finder, it returns the key the DAO gives
   * back, not an argument, and it uses the same mapping of exceptions.
   */
  public ContactRelationPK ejbFindByData(String crelContactIdMain, String crelRoleIdMain, String crelContactIdRelated, String crelRoleIdRelated) throws FinderException {
        Connection conn = null;
        OracleContactRelationDAO dao = new OracleContactRelationDAO();
      ConnectionFactory connFty = null;                      
        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            
            ContactRelationBeanData data = new ContactRelationBeanData();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB"); 
            data.setCrelContactIdMain(crelContactIdMain);
            data.setCrelRoleIdMain(crelRoleIdMain);
            data.setCrelContactIdRelated(crelContactIdRelated);
            data.setCrelRoleIdRelated(crelRoleIdRelated);
                        
            ContactRelationPK key = null;
            key = dao.findContactRelationByData(data, conn);
            
            return key;
        } catch( DataNotFoundException dnfe ) { 
            throw new ObjectNotFoundException(dnfe.toString());    
        } catch (ParameterException pe) {
            throw new ObjectNotFoundException(pe.toString());
        } catch (DAOException daoe){
            throw new EJBException(daoe);
        } catch (ConnectionFactoryException cfe) {
            throw new EJBException(cfe);
        } catch (ConstraintException ce ){
            throw new EJBException(ce);
        } finally {
            try {
                if (conn!=null) conn.close();
            } catch (Exception e) { }
        }
  }
  // No-op here; the BMP subclass copies the data into the bean.
  public void setData(ContactRelationBeanData dataHolder){}
  // No-op here; the BMP subclass sets the data without storing it.
  protected void setDataInternal(ContactRelationBeanData dataHolder){}
  // Returns an empty data object here; the BMP subclass builds it from the bean.
  public ContactRelationBeanData getData(){
    return new ContactRelationBeanData();
  }
    /**
     * Get accessor for persistent attribute: crelContactIdMain
     */
    public String getCrelContactIdMain() {
        return crelContactIdMain;
    }
    
    /**
     * Set accessor for persistent attribute: crelContactIdMain
     */
    public void setCrelContactIdMain(String crelContactIdMain) {
        // When the instance is a ContactRelationBeanBMP, calls from ejbCreate and ejbLoad reach
        // the overriding setter instead, which also marks the bean dirty and clears its cached
        // data object.
        this.crelContactIdMain = crelContactIdMain;
    }        
    
    
    /**
     * Get accessor for persistent attribute: crelRoleIdMain
     */
    public String getCrelRoleIdMain() {
        return crelRoleIdMain;
    }
    
    /**
     * Set accessor for persistent attribute: crelRoleIdMain
     */
    public void setCrelRoleIdMain(String crelRoleIdMain) {
        this.crelRoleIdMain = crelRoleIdMain;
    }        
    
    
    /**
     * Get accessor for persistent attribute: crelContactIdRelated
     */
    public String getCrelContactIdRelated() {
        return crelContactIdRelated;
    }
    
    /**
     * Set accessor for persistent attribute: crelContactIdRelated
     */
    public void setCrelContactIdRelated(String crelContactIdRelated) {
        this.crelContactIdRelated = crelContactIdRelated;
    }        
    
    
    /**
     * Get accessor for persistent attribute: crelRoleIdRelated
     */
    public String getCrelRoleIdRelated() {
        return crelRoleIdRelated;
    }
    
    /**
     * Set accessor for persistent attribute: crelRoleIdRelated
     */
    public void setCrelRoleIdRelated(String crelRoleIdRelated) {
        this.crelRoleIdRelated = crelRoleIdRelated;
    }        
     
    
    /**
     * Get accessor for persistent attribute: crelRelationTypeId
     */
    public String getCrelRelationTypeId() {
        return crelRelationTypeId;
    }
    
    /**
     * Set accessor for persistent attribute: crelRelationTypeId
     */
    public void setCrelRelationTypeId(String crelRelationTypeId) {
        this.crelRelationTypeId = crelRelationTypeId;
    }        
    
    
    /**
     * Get accessor for persistent attribute: crelContactRelationId
     */
    public String getCrelContactRelationId() {
        return crelContactRelationId;
    }
    
    /**
     * Set accessor for persistent attribute: crelContactRelationId
     */
    public void setCrelContactRelationId(String crelContactRelationId) {
        this.crelContactRelationId = crelContactRelationId;
    }        
}
