package se.melritix.kss.ejb.entity.cases.caseinterruption;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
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

import se.melritix.kss.ejb.dao.cases.caseinterruption.CaseInterruptionDAO;
import se.melritix.kss.ejb.dao.cases.caseinterruption.OracleCaseInterruptionDAO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * CaseInterruptionBean
 * <br><br><b>Description:</b><br>
 * Entity bean implementation for table CASE_INTERRUPTION
 * @see CaseInterruptionPK
 *
 */

public class CaseInterruptionBean implements EntityBean 
{
	/**
	 * Set by the container in setEntityContext and cleared in unsetEntityContext. Every
	 * persistence method reads the primary key from it, so none of them may run while it is null.
	 */
	public EntityContext objCtx;
	/**
	 * All fields start as empty strings, not null. CaseInterruptionBeanBMP copies them one by one
	 * in setData and getData, so a new field has to be added there as well as getting a getter and
	 * setter.
	 */
	public String caseId = "";	
	public String interruptionStartDate = "";
	public String interruptionStartTime = "";
	public String interruptionEndDate = "";
	public String interruptionEndTime = "";
	public String interruptionTime = "";
	public String paymentStateId = "";
	public String compensation = "";

	public String compensationInPercent = "";
	public String importId = "";
	public String replaces = "";
	public String concessionArea = "";
	public String exportedNet = "";	
	public String exportedAddress = "";
	public String exportedToCAB = "";
	public String customerLetterSent = "";
	public String exportedElegans = "";

	public String interruptionInfo = "";
	public String reasonId = "";
	public String originId = "";

	public String reasonInfoOther = "";

/**
 * Method called by the container during creation. The given value object
 * is written to the database and the new primary key is returned.
 * @return pk se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionPK
 * @param data se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionBeanData
 * @exception javax.ejb.CreateException
 */
public CaseInterruptionPK ejbCreate(CaseInterruptionBeanData data) throws CreateException
{
	CaseInterruptionPK pk = null;
	Connection 	conn = null;

	try {
		//Connect
		ConnectionFactory connFty = com.lannezo.util.ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		
		//Create in database
		CaseInterruptionDAO dao = new OracleCaseInterruptionDAO();
		// The key returned by the DAO, not any case id already in data, becomes the identity of
		// the new bean.
		pk = dao.newCaseInterruption(data, conn);
	
		//refresh bean
		caseId = pk.getCaseId();
		data.setCaseId(pk.getCaseId());
		// In CaseInterruptionBeanBMP this copies the fields without calling ejbStore and marks the
		// bean clean, so the row just inserted is not written a second time.
		setDataInternal (data);
	}
	catch (ConnectionFactoryException cfe) {
		ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.","Databasåtkomst",this.getClass().getName()+".ejbCreate()","Ärendedatabasen eller KSS",cfe);
		// The EJBException carries only the toString() text of the exception, not the exception
		// itself as a cause.
		throw new EJBException(ce.toString());
	}
	catch (ConstraintException cone) {
		throw new EJBException(cone.toString());
	}
	catch (DAOException daoe) {
		throw new EJBException(daoe.toString());
	}
	finally
	{
		// Errors from close() are dropped so they cannot replace the key being returned or an
		// exception already on its way out.
		try { if (conn != null) conn.close(); } catch (Exception e) {}
	}
	return pk;
}

/**
 * Method called by the container after creation.
 * This method is implementation-specific and left blank for our use.
 *
 * @param objAddMe se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionBeanData
 */
public void ejbPostCreate(CaseInterruptionBeanData objAddMe)
{
}
/**
 * This method is called by the container in order to assign resources to this
 * bean. This method is implementation-specific. This method can either be left
 * blank completely or used to initialize resources that persist in memory until
 * the instance is passivated by the container.
 */
public void ejbActivate() throws EJBException
{
	//Don't need...
}
/**
 * Method called by the container on load.
 * Here, the bean is refreshed from the persistent (database) copy.
 *
 * @exception javax.ejb.EJBException
 */
public void ejbLoad() throws EJBException
{
	Connection				conn = null;
	ConnectionFactory		connFty = null;
	CaseInterruptionPK	objKey = null;
	try {
		connFty = com.lannezo.util.ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
					
		// The container has tied the key to the context before it calls ejbLoad, so the row to
		// read is taken from there.
		objKey = (CaseInterruptionPK) objCtx.getPrimaryKey();

		CaseInterruptionDAO dao = new OracleCaseInterruptionDAO();
		CaseInterruptionBeanData findData = new CaseInterruptionBeanData();
		
		findData.setCaseId(objKey.getCaseId());
		// The return value is not used. findData carries the case id to look up, and the loaded
		// values are read back from it.
		dao.getCaseInterruption(findData, conn);
		// setData leaves the case id untouched, so it is set from the key here.
		caseId = objKey.getCaseId();
		setDataInternal (findData);
	}

	catch (ConnectionFactoryException cfe) {
		ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.","Databasåtkomst",this.getClass().getName()+".ejbLoad()","Ärendedatabasen",cfe);
		throw new EJBException(ce.toString());
	}
	catch (DAOException daoe) {
		throw new EJBException(daoe.toString());
	}
	finally
	{
		try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	}
}
/**
 * This method is called by the container when the instance is being passivated.
 * This method is implementation-specific. This method might be left blank or
 * used to free any resource that have been allocated by this bean instance
 * in the ejbActivate() method.
 */
public void ejbPassivate() throws EJBException
{
	//Don't need...
}
/**
 * Method called by the container during removal of the bean.
 * Here, the persistent (database) copy of the bean is deleted.
 *
 * @exception javax.ejb.RemoveException, javax.ejb.EJBException
 */
public void ejbRemove() throws RemoveException, EJBException
{
	Connection				conn = null;
	ConnectionFactory		connFty = null;
	CaseInterruptionDAO 	dao = new OracleCaseInterruptionDAO();
	CaseInterruptionPK	objKey = null;
	
	try {
		//Connect
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");

		// The row is deleted by key. The fields are then reset from a fresh
		// CaseInterruptionBeanData without a store, while caseId keeps the removed key.
		objKey = (CaseInterruptionPK)objCtx.getPrimaryKey();

		//remove from database
		dao.deleteCaseInterruption(objKey, conn);

		//refresh bean
		setDataInternal (new CaseInterruptionBeanData());	
	}
	catch (ConnectionFactoryException cfe) {
		ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.","Databasåtkomst",this.getClass().getName()+".ejbRemove()","Ärendedatabasen eller KSS",cfe);
		throw new EJBException(ce.toString());
	}
	catch (DAOException daoe) {
		// Only DAO failures are logged before they are rethrown.
		BaseLogHandler.error("se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionBean",false,daoe);
		throw new EJBException(daoe.toString());
	}
	catch (Exception e) {
		// Any other exception, checked or runtime, also leaves as an EJBException.
		throw new EJBException(e.toString());
	}	
	finally {
		try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	}
}
/**
 * Method called by the container during update of the persistent (database) copy
 * of the bean. The current values of the bean are handed to
 * CaseInterruptionDAO.updateCaseInterruption().
 *
 * @exception java.rmi.RemoteException, javax.ejb.EJBException
 */
public void ejbStore() throws EJBException, RemoteException 
{
	Connection 				conn = null;
	ConnectionFactory		connFty = null;
	CaseInterruptionPK	objKey = null;
	
	try {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
	
		// caseId is overwritten from the context key before the DAO gets the bean, so the DAO
		// always sees the key's case id, whatever setCaseId wrote.
		objKey = (CaseInterruptionPK) objCtx.getPrimaryKey();
		
		//refresh entity bean
		caseId = objKey.getCaseId();
		
		//send modified bean info to data access object
		CaseInterruptionDAO dao = new OracleCaseInterruptionDAO();
		// The bean itself is handed over, so the values used are the fields as they stand at this
		// point.
		dao.updateCaseInterruption(this, conn);
	}
	catch (ConnectionFactoryException cfe) {
		ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.","Databasåtkomst",this.getClass().getName()+".ejbStore()","Ärendedatabasen eller KSS", cfe);
		throw new EJBException(ce.toString());
	}
	catch (ConstraintException ce) {
		throw new EJBException(ce.toString());
	}
	catch (DAOException daoe) {
		throw new EJBException(daoe.toString());
	}
	finally {
		try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	}
}
/**
 * sets the entity context
 * 
 * @param entityContext javax.ejb.EntityContext
 */
public void setEntityContext(EntityContext entityContext) throws EJBException
{
	objCtx = entityContext;
}
/**
 * unsets the entity context
 */
public void unsetEntityContext() throws EJBException
{
	objCtx = null;
}
/**
 * Method called by the container during findByPrimaryKey(). It verifies that the
 * given key exist in the persistent (database) copy of the bean.
 *
 * @exception javax.ejb.FinderException
 */
public CaseInterruptionPK ejbFindByPrimaryKey(CaseInterruptionPK key) throws FinderException
{
	Connection			conn = null;
	ConnectionFactory	connFty = null;

	try {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");

		CaseInterruptionDAO dao = new OracleCaseInterruptionDAO();
		// The key returned by the DAO replaces the one passed in and is what the finder returns.
		key = dao.findCaseInterruptionByPrimaryKey(key, conn);
	}

	catch (ConnectionFactoryException cfe) {
		ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.","Databasåtkomst",this.getClass().getName()+".ejbFindByPrimaryKey()","Ärendedatabasen eller KSS",cfe);
		throw new EJBException(ce.toString());
	}
	catch (DataNotFoundException dnfe) {
		// A missing row becomes ObjectNotFoundException, the FinderException subclass for an
		// unknown key, rather than a system exception.
		throw new ObjectNotFoundException(dnfe.toString());
	}
	catch (ConstraintException ce) {
		throw new EJBException(ce.toString());
	}
	catch (DAOException daoe) {
		throw new EJBException(daoe.toString());
	}
	finally {
		try { if (conn != null) conn.close(); } catch (Exception e) {}
	}
	return key;
}
/**
 * Finder for several elements in the table; always returns an empty collection.
 * @return java.util.Collection
 * @exception javax.ejb.FinderException
 */
public Collection ejbFindByCriteria() throws FinderException 
{
	return new TreeSet();
}
/**
 * Get the case id.
 * @return java.lang.String The case id to get
 */
public String getCaseId()
{
	return caseId;
}
/**
 * Set the case id.
 * @param caseId The case id to set
 */
public void setCaseId(String caseId)
{
	this.caseId = caseId;
}
/**
 * Get the interruption start date.
 * @return java.lang.String The interruption start date to get
 */
public String getInterruptionStartDate()
{
	return interruptionStartDate;
}
/**
 * Set interruption start date.
 * @param interruptionStartDate The interruption start date to set
 */
public void setInterruptionStartDate(String interruptionStartDate)
{
	this.interruptionStartDate = interruptionStartDate;
}
/**
 * Get the interruption start time.
 * @return java.lang.String The interruption start time to get
 */
public String getInterruptionStartTime()
{
	return interruptionStartTime;
}
/**
 * Set interruption start time.
 * @param interruptionStartTime The new interruption start time to set
 */
public void setInterruptionStartTime(String interruptionStartTime)
{
	this.interruptionStartTime = interruptionStartTime;
}
/**
 * Get the interruption end date.
 * @return java.lang.String The interruption end date to get
 */
public String getInterruptionEndDate()
{
	return interruptionEndDate;
}
/**
 * Set interruption end date.
 * @param interruptionEndDate The new interruption end date to set
 */
public void setInterruptionEndDate(String interruptionEndDate)
{
	this.interruptionEndDate = interruptionEndDate;
}
/**
 * Get the interruption end time.
 * @return java.lang.String The interruption end time to get
 */
public String getInterruptionEndTime()
{
	return interruptionEndTime;
}
/**
 * Set interruption end time.
 * @param interruptionEndTime interruption end time to set
 */
public void setInterruptionEndTime(String interruptionEndTime)
{
	this.interruptionEndTime = interruptionEndTime;
}
/**
 * Get the interruption time.
 * @return java.lang.String The interruption time to get
 */
public String getInterruptionTime()
{
	return interruptionTime;
}
/**
 * Set interruption time.
 * @param interruptionTime interruption time to set
 */
public void setInterruptionTime(String interruptionTime)
{
	this.interruptionTime = interruptionTime;
}
/**
 * Get the payment state id.
 * @return java.lang.String The payment state id to get
 */
public String getPaymentStateId()
{
	return paymentStateId;
}
/**
 * Set payment state id.
 * @param paymentStateId payment state id to set
 */
public void setPaymentStateId(String paymentStateId)
{
	this.paymentStateId = paymentStateId;
}
/**
 * Get the compensation.
 * @return java.lang.String The compensation to get
 */
public String getCompensation()
{
	return compensation;
}
/**
 * Set compensation.
 * @param compensation to set
 */
public void setCompensation(String compensation)
{
	this.compensation = compensation;
}
/**
 * Set all data at the same time.
 */
public void setData(CaseInterruptionBeanData dataHolder)
{
}
/**
 * Set all data at the same time.
 */
protected void setDataInternal(CaseInterruptionBeanData dataHolder)
{
}
/**
 * Return all data in a bundle.
 * @return A CaseInterruptionBeanData object with all data
 */
public CaseInterruptionBeanData getData() {
	// The base class always returns a fresh object without this bean's values.
	// CaseInterruptionBeanBMP overrides this to return the real snapshot.
	return new CaseInterruptionBeanData();
}
/**
 * Get the compensationInPercent.
 * @return java.lang.String The compensationInPercent to get
 */
public String getCompensationInPercent()
{
	return compensationInPercent;
}
/**
 * Set compensationInPercent.
 * @param compensationInPercent to set
 */
public void setCompensationInPercent(String compensationInPercent)
{
	this.compensationInPercent = compensationInPercent;
}
/**
 * Get the importId.
 * @return java.lang.String The importId to get
 */
public String getImportId()
{
	return importId;
}
/**
 * Set importId.
 * @param importId to set
 */
public void setImportId(String importId)
{
	this.importId = importId;
}
/**
 * Get replaces.
 * @return java.lang.String The replaces to get
 */
public String getReplaces()
{
	return replaces;
}

/**
 * Set replaces.
 * @param replaces to set
 */
public void setReplaces(String replaces)
{
	this.replaces = replaces;
}

public String getConcessionArea()
{
	return concessionArea;
}

public void setConcessionArea(String concessionArea)
{
	this.concessionArea = concessionArea;
}

public String getExportedNet()
{
	return exportedNet;
}

public void setExportedNet(String exportedNet)
{
	this.exportedNet = exportedNet;
}

public String getExportedAddress()
{
	return exportedAddress;
}

public void setExportedAddress(String exportedAddress)
{
	this.exportedAddress = exportedAddress;
}

public String getExportedElegans()
{
	return exportedElegans;
}

public void setExportedElegans(String exportedElegans)
{
	this.exportedElegans = exportedElegans;
}

public String getExportedToCAB()
{
	return exportedToCAB;
}

public void setExportedToCAB(String exportedToCAB)
{
	this.exportedToCAB = exportedToCAB;
}

public String getCustomerLetterSent()
{
	return customerLetterSent;
}

public void setCustomerLetterSent(String customerLetterSent)
{
	this.customerLetterSent = customerLetterSent;
}

/**
 * Get the interruptionInfo.
 * @return java.lang.String The interruptionInfo to get
 */
public String getInterruptionInfo()
{
	return interruptionInfo;
}

/**
 * Set interruptionInfo.
 * @param interruptionInfo to set
 */
public void setInterruptionInfo(String interruptionInfo)
{
	this.interruptionInfo = interruptionInfo;
}

/**
 * Get the reasonId.
 * @return java.lang.String The reasonId to get
 */
public String getReasonId()
{
	return reasonId;
}

/**
 * Set reasonId.
 * @param reasonId to set
 */
public void setReasonId(String reasonId)
{
	this.reasonId = reasonId;
}

/**
 * Get the originId.
 * @return java.lang.String The originId to get
 */
public String getOriginId()
{
	return originId;
}

/**
 * Set originId.
 * @param originId to set
 */
public void setOriginId(String originId)
{
	this.originId = originId;
}

/**
 * Get the reasonInfoOther.
 * @return java.lang.String The reasonInfoOther to get
 */
public String getReasonInfoOther()
{
	return reasonInfoOther;
}

/**
 * Set reasonInfoOther.
 * @param reasonInfoOther to set
 */
public void setReasonInfoOther(String reasonInfoOther)
{
	this.reasonInfoOther = reasonInfoOther;
}

}
