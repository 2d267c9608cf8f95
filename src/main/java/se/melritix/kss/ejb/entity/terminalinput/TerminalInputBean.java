/*
 * Bean-managed persistence for one terminal input row, identified by a TerminalInputPK made of
 * terminal id and input number. Each container callback opens its own "InstallationDB" connection
 * from the ConnectionFactory, builds a DAO given the caller's principal name and a fixed
 * application label, does one database operation and closes the connection in finally. Create and
 * load move data into the fields through setDataInternal, and store reads it back through getData;
 * both are empty stubs here, so field transfer happens only in a subclass that overrides them.
 * Failures reach the container as EJBException, except a missing row in the primary-key finder.
 */
package se.melritix.kss.ejb.entity.terminalinput;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OracleTerminalInputDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;

/**
 * Enterprise Java Bean that handles a Terminal_Input
 *
 */
public class TerminalInputBean implements EntityBean{
	/**
	 * Supplied by the container in setEntityContext and cleared in unsetEntityContext; every
	 * callback that reaches the database reads the caller principal or the primary key from it, so
	 * those callbacks need it set.
	 */
	public EntityContext objCtx;
	/**
	 * Fields start as empty strings rather than null; the key parts, tiTerminalId and tiInputNo,
	 * are assigned directly in ejbCreate and ejbLoad.
	 */
	public String tiTerminalId="";
	public String tiInputNo="";
	public String tiTypeOfSerie="";
	public String tiInstallationId="";
	public String tiNetwork="";
	public String tiImpulse="";
	public String tiOmsattning="";
	public String tiMeasurandId="";
	public String tiInputFunction="";
	public String tiStartDate="";
	public String tiEndDate="";

	/**
	 * Inserts the row first, then fills the instance and returns the key built from the holder's
	 * terminal id and input number; if the DAO call throws, no fields are set and the container
	 * gets an EJBException instead of a key.
	 */
	public TerminalInputPK ejbCreate(TerminalInputBeanData dataHolder) throws CreateException   {
		ConnectionFactory connFty = null;
		Connection conn = null;
		TerminalInputPK pk = null;
		try{
			OracleTerminalInputDAO teri = new OracleTerminalInputDAO();
			// The DAO is given the caller principal's name and a fixed application label before
			// any database work.
			teri.setUser(objCtx.getCallerPrincipal().getName());
			teri.setApplication("Focus");

			connFty = ConnectionFactory.getFactory();
			conn =connFty.getConnection("InstallationDB");
			teri.createTerminalInput(dataHolder,conn);

			// Fills the fields without a write-back, since the row was just inserted; in the BMP
			// subclass this also leaves the instance unmodified.
			setDataInternal(dataHolder);
		   
			// Key fields are set directly, not through setters, because the subclass's setData
			// does not copy them and its setters would mark the instance modified.
			tiInputNo = dataHolder.getTiInputNo();
			tiTerminalId = dataHolder.getTiTerminalId();
			pk = new TerminalInputPK(dataHolder.getTiTerminalId(), dataHolder.getTiInputNo());
		}catch(ConnectionFactoryException cfe){ 
			// A connection failure is described with a Swedish user message, an area label, the
			// failing method and the database name, and passed on as that object's toString() text
			// inside EJBException.
			ClientException ce= new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.","Databas\u00e5tkomst",this.getClass().getName()+".ejbCreate()","Anl\u00e4ggningsdatabasen",cfe);
			throw new EJBException(ce.toString());
		}catch(ConstraintException cone){
			throw new EJBException(cone.toString());
		}catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch(Exception e){
			throw new EJBException(e);
		}finally{
			// Close failures are swallowed so they never replace the exception already being
			// thrown or the key being returned.
			try{
				if(conn != null )
				conn.close();
			}catch(Exception ignore){}
		}
		return pk;
	}

	/**
	 * Nothing to do after creation; the instance is already filled in ejbCreate.
	 */
	public void ejbPostCreate(TerminalInputBeanData dataHolder) {
	}

	/**
	 * Finds TerminalInput by primary key.
	 * @param key TerminalInputPK
	 * @return TerminalInputPK
	 */
	public TerminalInputPK ejbFindByPrimaryKey(TerminalInputPK key) throws FinderException  {
		ConnectionFactory connFty = null;
		Connection conn = null;
		try{
			connFty = ConnectionFactory.getFactory();
			conn =connFty.getConnection("InstallationDB");
			OracleTerminalInputDAO teri = new OracleTerminalInputDAO();
			teri.setUser(objCtx.getCallerPrincipal().getName());
			teri.setApplication("Focus");
			// Serves as an existence check: if it returns normally the row is present, and the
			// same key is handed back to the container.
			teri.findTerminalInputByPK(key,conn);
			return key;
		}catch(ConnectionFactoryException cfe){ 
			ClientException ce= new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.","Databas\u00e5tkomst",this.getClass().getName()+".ejbFindByPrimaryKey()","Anl\u00e4ggningsdatabasen",cfe);
			throw new EJBException(ce.toString());
		}catch(DataNotFoundException dnfe){ 
			// A missing row becomes ObjectNotFoundException, a FinderException, so the caller of
			// findByPrimaryKey gets a not-found error rather than a system error.
			throw new ObjectNotFoundException(dnfe.toString());
		}catch(ConstraintException pe){ 
			throw new EJBException(pe.toString());
		}catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch(Exception e){
			throw new EJBException(e);
		}finally{
			try{
				if(conn != null )
				conn.close();
			}catch(Exception ignore){}
		}
	}
	
	/**
	 * Finds all TerminalInputs by TerminalId.
	 * @param terminalId String
	 * @return TerminalInputPKs
	 */
	public Collection ejbFindByTerminalId (String terminalId) throws FinderException  {
		ConnectionFactory connFty = null;
		Connection conn = null;
		try{
			connFty = ConnectionFactory.getFactory();
			conn =connFty.getConnection("InstallationDB");
			OracleTerminalInputDAO teri = new OracleTerminalInputDAO();
			SearchInstallationDAO instdao = new OracleSearchInstallationDAO();
			teri.setUser(objCtx.getCallerPrincipal().getName());
			teri.setApplication("Focus");
			// The search DAO supplies the collection of keys for all inputs of the terminal; the
			// container turns each key into a bean reference.
			return instdao.getTerminalInputByTerminalId(terminalId, conn);
		}catch(ConnectionFactoryException cfe){ 
			ClientException ce= new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.","Databas\u00e5tkomst",this.getClass().getName()+".ejbFindByPrimaryKey()","Anl\u00e4ggningsdatabasen",cfe);
			throw new EJBException(ce.toString());
		}catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch(Exception e){
			throw new EJBException(e);
		}finally{
			try{
				if(conn != null )
				conn.close();
			}catch(Exception ignore){}
		}
	}
	
	/**
	 * Finds all Valid TerminalInputs by TerminalId.
	 * @param terminalId String
	 * @return TerminalInputPKs
	 */
	public Collection ejbFindActiveByTerminalId (String terminalId) throws FinderException  {
		ConnectionFactory connFty = null;
		Connection conn = null;
		try{
			connFty = ConnectionFactory.getFactory();
			conn =connFty.getConnection("InstallationDB");
			OracleTerminalInputDAO teri = new OracleTerminalInputDAO();
			SearchInstallationDAO instdao = new OracleSearchInstallationDAO();
			teri.setUser(objCtx.getCallerPrincipal().getName());
			teri.setApplication("Focus");
			// Same as ejbFindByTerminalId but asks the search DAO for active inputs only; what
			// counts as active is decided there.
			return instdao.getActiveTerminalInputByTerminalId(terminalId, conn);
		}catch(ConnectionFactoryException cfe){ 
			ClientException ce= new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.","Databas\u00e5tkomst",this.getClass().getName()+".ejbFindActiveByTerminalId()","Anl\u00e4ggningsdatabasen",cfe);
			throw new EJBException(ce.toString());
		}catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch(Exception e){
			throw new EJBException(e);
		}finally{
			try{
				if(conn != null )
				conn.close();
			}catch(Exception ignore){}
		}
	}
	  
	
/**
 * Gets all data into instance.
 * @throws EJBException
 */
  public void ejbLoad() throws EJBException {
	Connection conn = null;
	ConnectionFactory connFty = null;
	TerminalInputPK key = null;
	TerminalInputBeanData data = null;
	try{
	  OracleTerminalInputDAO teri = new OracleTerminalInputDAO();
	  teri.setUser(objCtx.getCallerPrincipal().getName());
	  teri.setApplication("Focus");
	  data = new TerminalInputBeanData();
	  connFty = ConnectionFactory.getFactory();
	  conn =connFty.getConnection("InstallationDB");
	  // ejbLoad takes no arguments, so the key comes from the context; its two parts go into both
	  // the fields and the holder so the DAO knows which row to read.
	  key = (TerminalInputPK)objCtx.getPrimaryKey();
	  tiInputNo = key.getTiInputNo();
	  tiTerminalId = key.getTiTerminalId();
	  data.setTiTerminalId(key.getTiTerminalId());
	  data.setTiInputNo(key.getTiInputNo());
	  teri.loadTerminalInput(data,conn);
	  // Copies the loaded holder into the fields without triggering a write-back.
	  setDataInternal(data);
	}catch(ConnectionFactoryException cfe){ 
	  ClientException ce= new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.","Databas\u00e5tkomst",this.getClass().getName()+".ejbLoad()","Anl\u00e4ggningsdatabasen",cfe);
	  throw new EJBException(ce.toString());
	}catch(ConstraintException cone){
	  throw new EJBException(cone.toString());
	}catch(DAOException daoe){
	  throw new EJBException(daoe.toString());
	}catch(Exception e){
	  throw new EJBException(e);
	}finally{
	  try{
		if(conn != null )
		  conn.close();
	  }catch(Exception ignore){}
	}
  } 


/**
 * Store values in instance to database.
 * @throws EJBException
 */
  public void ejbStore() throws EJBException {
	Connection conn = null;
	ConnectionFactory connFty = null;
	TerminalInputPK key = null;
	TerminalInputBeanData data = null;
	try{
	  OracleTerminalInputDAO teri = new OracleTerminalInputDAO();
	  teri.setUser(objCtx.getCallerPrincipal().getName());
	  teri.setApplication("Focus");

	  connFty = ConnectionFactory.getFactory();
	  conn =connFty.getConnection("InstallationDB");

	  // The state to save comes from getData; in this class that is a new empty holder, so the
	  // saved values depend on a subclass overriding getData.
	  data = getData();
	  teri.saveTerminalInput(data,conn);
	}catch(ConnectionFactoryException cfe){ 
	  ClientException ce= new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.","Databas\u00e5tkomst",this.getClass().getName()+".ejbStore()","Anl\u00e4ggningsdatabasen",cfe);
	  throw new EJBException(ce.toString());
	}catch(ConstraintException cone){
	  throw new EJBException(cone.toString());
	}catch(DAOException daoe){
	  throw new EJBException(daoe.toString());
	}catch(Exception e){
	  throw new EJBException(e);
	}finally{
	  try{
		if(conn != null )
		  conn.close();
	  }catch(Exception ignore){}
	}
  } 


  
/**
 * Removal needs no database work here.
 * @throws RemoveException,EJBException
 */
  public void ejbRemove() throws RemoveException, EJBException {
  } 


  /**
   * Connections are opened and closed within each call, so activation and passivation have nothing
   * to release or reacquire here.
   */
  public void ejbActivate() {
  }

  public void ejbPassivate() {
  }


	public void setEntityContext(EntityContext entityContext) {
		objCtx = entityContext;
	}

	public void unsetEntityContext() {
		objCtx = null;
	}

  /**
  * Sets all values into instance; implemented by subclasses.
  * @param TerminalInputBeanData
  */
  	public void setData(TerminalInputBeanData dataHolder) {
  	}

  /**
   * Gets all Data as a TerminalInputBeanData object.
   */
  	public TerminalInputBeanData getData() {
  		// Returns an empty holder, not the field values.
  		return new TerminalInputBeanData();
  	}

  /**
   * Sets all data into the instance without storing it; implemented by subclasses.
   * @param  TerminalInputBeanData
   */
  	protected void setDataInternal(TerminalInputBeanData dataHolder) {
  	}



	/**
	 * Plain accessors over the public fields; the BMP subclass overrides the setters to track
	 * changes.
	 */
	public String getTiTerminalId() {
		return tiTerminalId;
	}
	public void setTiTerminalId(String tiTerminalId){
		this.tiTerminalId = tiTerminalId;
	}
	public String getTiInputNo() {
		return tiInputNo;
	}
	public void setTiInputNo(String tiInputNo){
		this.tiInputNo = tiInputNo;
	}
	public String getTiTypeOfSerie() {
		return tiTypeOfSerie;
	}
	public void setTiTypeOfSerie(String tiTypeOfSerie){
		this.tiTypeOfSerie = tiTypeOfSerie;
	}
	public String getTiInstallationId() {
		return tiInstallationId;
	}
	public void setTiInstallationId(String tiInstallationId){
		this.tiInstallationId = tiInstallationId;
	}
	public String getTiNetwork() {
		return tiNetwork;
	}
	public void setTiNetwork(String tiNetwork){
		this.tiNetwork = tiNetwork;
	}
	public String getTiImpulse() {
		return tiImpulse;
	}
	public void setTiImpulse(String tiImpulse){
		this.tiImpulse = tiImpulse;
	}
	public String getTiOmsattning() {
		return tiOmsattning;
	}
	public void setTiOmsattning(String tiOmsattning){
		this.tiOmsattning = tiOmsattning;
	}
	public String getTiMeasurandId() {
		return tiMeasurandId;
	}
	public void setTiMeasurandId(String tiMeasurandId){
		this.tiMeasurandId = tiMeasurandId;
	}
	public String getTiInputFunction() {
		return tiInputFunction;
	}
	public void setTiInputFunction(String tiInputFunction){
		this.tiInputFunction = tiInputFunction;
	}
	public String getTiStartDate() {
		return tiStartDate;
	}
	public void setTiStartDate(String tiStartDate){
		this.tiStartDate = tiStartDate;
	}
	public String getTiEndDate() {
		return tiEndDate;
	}
	public void setTiEndDate(String tiEndDate){
		this.tiEndDate = tiEndDate;
	}
}
