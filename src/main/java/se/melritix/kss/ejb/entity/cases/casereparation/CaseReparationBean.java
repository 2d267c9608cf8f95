package se.melritix.kss.ejb.entity.cases.casereparation;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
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

import se.melritix.kss.ejb.dao.cases.casereparation.OracleCaseReparationDAO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * <p><strong>CaseReparationBean</strong> Entity Bean med BMP för ärendetypen Reparation.</p>
 * 
 * 
 */
public class CaseReparationBean implements EntityBean
{
	/*============================================================
	 * Public Members - Kan anropas av alla
	 *============================================================*/
	/**
	 * Field objCtx
	 */
	public EntityContext objCtx;
    	
	/**
	 * Field caseId
	 */
	public String	caseId = "";
	
	
	/**
	 * Field insuranceCompany
	 */
	public String	insuranceCompany = "";
	
	
	/**
	 * Field insuranceNumber
	 */
	public String	insuranceNumber = "";
	
	
	/**
	 * Field accountNumber
	 */
	public String	accountNumber = "";
	
	
	/**
	 * Field damageDate
	 */
	public String damageDate = "";
	
	/**
	 * Field damageDescription
	 */
	public String	damageDescription = "";
	
	/**
	 * Field complementaryInformation
	 */
	public String	complementaryInformation = "";
	
	/**
	 * Field externalSystem
	 */
	public String	externalSystem = "";
	
	/**
	 * Field replyToCustomer
	 */
	public String	replyToCustomer = "";
	
	/**
	 * Field line
	 */
	public String	line = "";
	
	/**
	 * Field priority
	 */
	public String	priority = "";
	
	/**
	 * Field lsp
	 */
	public String	lsp = "";
	
	/**
	 * Field hsp
	 */
	public String	hsp = "";
	
	/**
	 * Field netStation
	 */
	public String	netStation = "";
	
	/**
	 * Field instGroup
	 */
	public String	instGroup = "";
	
	/**
	 * Field reminderInDays
	 */
	public String reminderInDays = "";
	
	
	/*************************************************************
	 * Construction/Destruction
	 *************************************************************/

	/**
	 * Constructor
	 *
	 */
	public CaseReparationBean()
	{
	}
	
	/*************************************************************
	 * Methods
	 *************************************************************/
	/**
	 * Method ejbCreate
	 *
	 * @param cidata
	 *
	 * @throws CreateException
	 *
	 */
	public CaseReparationPK ejbCreate(CaseReparationBeanData cidata)  throws CreateException
	{		
		Connection				conn = null;		
		ConnectionFactory		connFty;
		OracleCaseReparationDAO	dao;
		
		try{
			//Settings
			connFty = ConnectionFactory.getFactory();
			
			// Every lifecycle method builds its own DAO tagged with the caller's principal name
			// and the application "Focus". objCtx must already be set by setEntityContext at this
			// point.
			dao = new OracleCaseReparationDAO();
			dao.setUser( objCtx.getCallerPrincipal().getName() );			
	        dao.setApplication("Focus");				
	        
	        //Färdigställ anslutningen
	        conn = connFty.getConnection("ArendeDB");
	        
	        //Spara ändringarna i databasen
	        dao.createCaseReparation(cidata, conn);	        
	        
	        // Skicka de eventuellt förändrade attributen till PKn
            this.caseId = cidata.getCaseId();
            setDataInternal(cidata);
            CaseReparationPK pk = new CaseReparationPK(cidata.getCaseId());
			return pk;
		}
		catch (ConnectionFactoryException cfe)
		{
			// Connection failures and DAO or constraint failures are all rethrown as EJBException
			// carrying only the text of the original error. They are not declared as
			// CreateException.
			ClientException ce = new ClientException( "Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.", "Databas\u00e5tkomst", this.getClass().getName()+".ejbCreate()", "\u00c4rendesdatabasen", cfe);
			throw new EJBException(ce.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (ConstraintException pe)
		{
			throw new EJBException(pe.toString());
		}
		finally
        {
        	// The connection is always closed here, whether the method succeeds or fails, and any
        	// error raised while closing is ignored so that it cannot hide the outcome.
        	try{if(conn != null) conn.close();}catch(Exception e){}
        } 
	}

	/**
	 * Method ejbPostCreate
	 *
	 * @param data
	 * 
	 */
	public void ejbPostCreate(CaseReparationBeanData data)
	{
		
	}

	/**
	 * Method ejbActivate
	 *
	 * @throws EJBException
	 *
	 */
	public void ejbActivate() throws EJBException
	{
	}

	/**
	 * Method ejbLoad
	 * 
	 * Ladda ärendet från databasen
	 * 
	 * @throws EJBException
	 *
	 */
	public void ejbLoad() throws EJBException
	{
		ConnectionFactory		connFty = null;
		Connection 				conn = null;	
		OracleCaseReparationDAO	dao = new OracleCaseReparationDAO();
		CaseReparationPK     	objKey = null;
		CaseReparationBeanData	data = null;
		
		try{
	        //Skapa dao
			dao.setUser( objCtx.getCallerPrincipal().getName());
	        dao.setApplication("Focus");
			
	        //Skapa databasanslutning
	        connFty = ConnectionFactory.getFactory();	        
	        conn = connFty.getConnection("ArendeDB");		        
	        
	        //Erhåll PK
	        objKey = (CaseReparationPK)objCtx.getPrimaryKey();

            //Skapa Dataholder ifylld med aktuella attribut
	        data = new CaseReparationBeanData();
	        // The case id comes from the container's primary key and must be set on the data
	        // holder before loading, because the DAO selects the record by it.
	        this.setCaseId(objKey.getCaseId());
	        data.setCaseId(objKey.getCaseId());
	        
			//Ladda data och sätt attributen
			dao.loadCaseReparation(data, conn);
			this.setDataInternal(data);		
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException( "Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.", "Databas\u00e5tkomst", this.getClass().getName()+".ejbLoad()", "\u00c4rendesdatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());    
		}		
		catch (Exception e)
        {
            throw new EJBException(e);
        }
		finally
        {
        	try{if(conn != null) conn.close();}catch(Exception e){}
        }           
	}

	/**
	 * Method ejbPassivate
	 *
	 * @throws EJBException
	 *
	 */
	public void ejbPassivate() throws EJBException
	{
	}

	/**
	 * Method ejbRemove
	 *
	 * @throws RemoveException
	 * @throws EJBException
	 *
	 */
	public void ejbRemove() throws RemoveException, EJBException
	{
		Connection 	conn = null;
		ConnectionFactory connFty = null;
		OracleCaseReparationDAO dao = new OracleCaseReparationDAO();		
		
		try
		{
			dao.setUser( objCtx.getCallerPrincipal().getName() );			
	        dao.setApplication("Focus");				
	        
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			// The row to delete is identified from the data returned by getData().
			dao.deleteCaseReparation(this.getData(), conn);
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException( "Systemet kunde inte komma \u00e5t \u00e4rendedatabasen.", "Databas\u00e5tkomst", this.getClass().getName()+".ejbRemove()", "\u00c4rendedatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		}
		catch (DAOException daoe)
		{
			BaseLogHandler.error( "se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationBean",false,daoe );
			objCtx.setRollbackOnly();
			throw new EJBException(daoe.toString());
		}
        catch (ConstraintException cone)
        {
        	throw new EJBException(cone.toString());
        }
		catch(Exception e)
		{
			throw new EJBException(e.toString());
		}
		finally
        {
        	try{if(conn != null) conn.close();}catch(Exception e){}
        }
	}

	/**
	 * Method ejbStore
	 * 
	 * Sparar förändringar i ärendet till databasen
	 * 
	 * @throws EJBException
	 *
	 */
	public void ejbStore() throws EJBException 
	{
        Connection				conn = null;
		ConnectionFactory 		connFty = null;
		OracleCaseReparationDAO dao = new OracleCaseReparationDAO();		
		
		try
		{
			dao.setUser( objCtx.getCallerPrincipal().getName() );			
	        dao.setApplication("Focus");
	        
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao.storeCaseReparation(this.getData(), conn);
			// After the update, the bean reloads itself so its fields reflect what the database
			// now holds. This opens a second connection while the first one is still open.
			this.ejbLoad();
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException( "Systemet kunde inte komma \u00e5t \u00e4rendedatabasen.", "Databas\u00e5tkomst", this.getClass().getName()+".ejbStore()", "\u00c4rendedatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		}
		catch (DAOException daoe)
		{
			// A DAO failure marks the transaction rollback-only so the container cannot commit a
			// partial store.
			BaseLogHandler.error( "se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationBean",false,daoe );
			objCtx.setRollbackOnly();
			throw new EJBException(daoe.toString());
		}
        catch (ConstraintException cone)
        {
        	throw new EJBException(cone.toString());
        }
		catch(Exception e)
		{
			throw new EJBException(e.toString());
		}        
		finally
        {
        	try{if(conn != null) conn.close();}catch(Exception e){}
        }  
	}

	/**
	 * Method setEntityContext
	 *
	 * @param entityContext
	 * 
	 * @throws EJBException
	 *
	 */
	public void setEntityContext(EntityContext entityContext) throws EJBException
	{
		objCtx = entityContext;
	}

	/**
	 * Method unsetEntityContext
	 * 
	 *
	 * @throws EJBException
	 *
	 */
	public void unsetEntityContext() throws EJBException
	{
		objCtx = null;
	}

	/**
	 * Method ejbFindByPrimaryKey
	 *
	 * @param key
	 * 
	 * @return CaseReparationPK
	 * 
	 * @throws FinderException
	 *
	 */
	public CaseReparationPK ejbFindByPrimaryKey(CaseReparationPK key) throws FinderException
	{
		Connection				conn = null;
		ConnectionFactory		connFty = null;
		CaseReparationBeanData		data = null;
		OracleCaseReparationDAO dao	= new OracleCaseReparationDAO();
		
		try
		{
			dao.setUser( objCtx.getCallerPrincipal().getName() );			
	        dao.setApplication("Focus");
			data = new CaseReparationBeanData();
			connFty = ConnectionFactory.getFactory();
	        conn = connFty.getConnection("ArendeDB");		        
	        data.setCaseId(key.getCaseId());
	        // This only checks that the record exists. The key passed in is returned unchanged
	        // when the check succeeds.
	        dao.findCaseReparationByPrimaryKey(key, conn);
	        return key;
		}
		catch (DataNotFoundException dnfe)
		{
			throw new ObjectNotFoundException(dnfe.toString());
		}
        catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t \u00e4rendedatabasen.", "Databas\u00e5tkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "\u00c4rendedatabasen", cfe);
            throw new EJBException(ce.toString());
        }
        catch (ConstraintException ce)
		{
			throw new ObjectNotFoundException(ce.toString());
		}
        catch (DAOException de)
		{
			throw new ObjectNotFoundException(de.toString());
		}
        finally
        {
        	try{if(conn != null) conn.close();}catch(Exception e){}
        } 
	}
	
	/**
	 * Method setData
	 *
	 * @param dataHolder
	 * 
	 */
	public void setData(CaseReparationBeanData dataHolder)
	{
	}
	
	/**
	 * Method setDataInternal
	 *
	 * @param dataHolder
	 * 
	 */
	protected void setDataInternal(CaseReparationBeanData dataHolder)
	{
	}
	
	/**
	 * Method getData
	 *
	 * @return CaseReparationBeanData
	 * 
	 */
	public CaseReparationBeanData getData()
	{
		return new CaseReparationBeanData();
	}

	/**
	 * Gets the objCtx field of the instance
	 *
	 * @return EntityContext
	 */
	public EntityContext getObjCtx() {
		return objCtx;
	}

	/**
	 * Set the objCtx field for the instance.
	 *
	 * @param objCtx  the value to be stored in the field
	 */
	public void setObjCtx(EntityContext objCtx) {
		this.objCtx = objCtx;
	}

	/**
	 * Gets the caseId field of the instance
	 *
	 * @return String
	 */
	public String getCaseId() {
		return caseId;
	}

	/**
	 * Set the caseId field for the instance.
	 *
	 * @param caseId  the value to be stored in the field
	 */
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	/**
	 * Gets the insuranceCompany field of the instance
	 *
	 * @return String
	 */
	public String getInsuranceCompany() {
		return insuranceCompany;
	}

	/**
	 * Set the insuranceCompany field for the instance.
	 *
	 * @param insuranceCompany  the value to be stored in the field
	 */
	public void setInsuranceCompany(String insuranceCompany) {
		this.insuranceCompany = insuranceCompany;
	}

	/**
	 * Gets the insuranceNumber field of the instance
	 *
	 * @return String
	 */
	public String getInsuranceNumber() {
		return insuranceNumber;
	}

	/**
	 * Set the insuranceNumber field for the instance.
	 *
	 * @param insuranceNumber  the value to be stored in the field
	 */
	public void setInsuranceNumber(String insuranceNumber) {
		this.insuranceNumber = insuranceNumber;
	}

	/**
	 * Gets the accountNumber field of the instance
	 *
	 * @return String
	 */
	public String getAccountNumber() {
		return accountNumber;
	}

	/**
	 * Set the accountNumber field for the instance.
	 *
	 * @param accountNumber  the value to be stored in the field
	 */
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * Gets the damageDate field of the instance
	 *
	 * @return String
	 */
	public String getDamageDate() {
		return damageDate;
	}

	/**
	 * Set the damageDate field for the instance.
	 *
	 * @param damageDate  the value to be stored in the field
	 */
	public void setDamageDate(String damageDate) {
		this.damageDate = damageDate;
	}

	/**
	 * Gets the damageDescription field of the instance
	 *
	 * @return String
	 */
	public String getDamageDescription() {
		return damageDescription;
	}

	/**
	 * Set the damageDescription field for the instance.
	 *
	 * @param damageDescription  the value to be stored in the field
	 */
	public void setDamageDescription(String damageDescription) {
		this.damageDescription = damageDescription;
	}

	/**
	 * Gets the complementaryInformation field of the instance
	 *
	 * @return String
	 */
	public String getComplementaryInformation() {
		return complementaryInformation;
	}

	/**
	 * Set the complementaryInformation field for the instance.
	 *
	 * @param complementaryInformation  the value to be stored in the field
	 */
	public void setComplementaryInformation(String complementaryInformation) {
		this.complementaryInformation = complementaryInformation;
	}

	/**
	 * Gets the externalSystem field of the instance
	 *
	 * @return String
	 */
	public String getExternalSystem() {
		return externalSystem;
	}

	/**
	 * Set the externalSystem field for the instance.
	 *
	 * @param externalSystem  the value to be stored in the field
	 */
	public void setExternalSystem(String externalSystem) {
		this.externalSystem = externalSystem;
	}

	/**
	 * Gets the replyToCustomer field of the instance
	 *
	 * @return String
	 */
	public String getReplyToCustomer() {
		return replyToCustomer;
	}

	/**
	 * Set the replyToCustomer field for the instance.
	 *
	 * @param replyToCustomer  the value to be stored in the field
	 */
	public void setReplyToCustomer(String replyToCustomer) {
		this.replyToCustomer = replyToCustomer;
	}

	/**
	 * Gets the line field of the instance
	 *
	 * @return String
	 */
	public String getLine() {
		return line;
	}

	/**
	 * Set the line field for the instance.
	 *
	 * @param line  the value to be stored in the field
	 */
	public void setLine(String line) {
		this.line = line;
	}

	/**
	 * Gets the priority field of the instance
	 *
	 * @return String
	 */
	public String getPriority() {
		return priority;
	}

	/**
	 * Set the priority field for the instance.
	 *
	 * @param priority  the value to be stored in the field
	 */
	public void setPriority(String priority) {
		this.priority = priority;
	}

	/**
	 * Gets the lsp field of the instance
	 *
	 * @return String
	 */
	public String getLsp() {
		return lsp;
	}

	/**
	 * Set the lsp field for the instance.
	 *
	 * @param lsp  the value to be stored in the field
	 */
	public void setLsp(String lsp) {
		this.lsp = lsp;
	}

	/**
	 * Gets the hsp field of the instance
	 *
	 * @return String
	 */
	public String getHsp() {
		return hsp;
	}

	/**
	 * Set the hsp field for the instance.
	 *
	 * @param hsp  the value to be stored in the field
	 */
	public void setHsp(String hsp) {
		this.hsp = hsp;
	}

	/**
	 * Gets the netStation field of the instance
	 *
	 * @return String
	 */
	public String getNetStation() {
		return netStation;
	}

	/**
	 * Set the netStation field for the instance.
	 *
	 * @param netStation  the value to be stored in the field
	 */
	public void setNetStation(String netStation) {
		this.netStation = netStation;
	}

	/**
	 * Gets the instGroup field of the instance
	 *
	 * @return String
	 */
	public String getInstGroup() {
		return instGroup;
	}

	/**
	 * Set the instGroup field for the instance.
	 *
	 * @param instGroup  the value to be stored in the field
	 */
	public void setInstGroup(String instGroup) {
		this.instGroup = instGroup;
	}

	/**
	 * Gets the reminderInDays field of the instance
	 *
	 * @return String
	 */
	public String getReminderInDays() {
		return reminderInDays;
	}

	/**
	 * Set the reminderInDays field for the instance.
	 *
	 * @param reminderInDays  the value to be stored in the field
	 */
	public void setReminderInDays(String reminderInDays) {
		this.reminderInDays = reminderInDays;
	}
}
