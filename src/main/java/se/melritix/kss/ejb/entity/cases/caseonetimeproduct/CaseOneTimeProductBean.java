/*
 * Entity bean for a one-time product row attached to a case, identified by case id plus sequence
 * number. Each lifecycle callback and finder follows one path: build an
 * OracleCaseOneTimeProductDAO, give it the caller principal's name and an application name, take a
 * connection named ArendeDB, delegate, then close the connection in finally. Checked DAO and
 * connection errors become EJBException, except not-found in finders, which becomes
 * ObjectNotFoundException. setData, setDataInternal and getData do nothing useful here;
 * CaseOneTimeProductBeanBMP overrides them to fill fields and build the holder the DAO receives.
 */
package se.melritix.kss.ejb.entity.cases.caseonetimeproduct;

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

import se.melritix.kss.ejb.dao.cases.caseonetimeproduct.OracleCaseOneTimeProductDAO;

/**
 * 
 * EntityBean implementation of the CaseOneTimeProduct.
 * <p><b>INFORMATION</b>
 * <p>
 * <pre>
 *  E JAVADOC TAGS:
 *
 *  @ejb:interface remote-class="se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct"  
 *  @ejb:interface local-class="se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProductLocal"  
 *  @ejb:home remote-class="se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProductHome"  
 *  @ejb:home local-class="se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProductLocalHome"  
 *  
 *  @ejb:pk class="se.melritix.kss.ejb.entity.cases.caseonetimeproduct.CaseOneTimeProductPK"  
 *
 *  @ejb:bean
 *      name="CaseOneTimeProduct"
 *      type="CMP"
 *      view-type="both"
 *      jndi-name="ejb/entity/cases/caseonetimeproduct/CaseOneTimeProduct"
 *      local-jndi-name="ejb/entity/cases/caseonetimeproduct/CaseOneTimeProductLocal"
 *      
 *  @ejb:attr-table-access table-name="cases.case_one_time_product"
 *  
 *  @ejb:transaction type="Supports"  
 *  
 *  @ejb:security-identity run-as="internal"
 *  @ejb:permission role-name="internal"
 *  @ejb:dao attr-table-name="cases.case_one_time_product" bean-class="se.melritix.kss.ejb.dao.cases.caseonetimeproduct.OracleCaseOneTimeProductDAO" type="Dynamic" connection="ArendeDB"
 *  @ejb:env-entry name="UserExitClass" type="java.lang.String" value="se.melritix.kss.ejb.entity.cases.caseonetimeproduct.CaseOneTimeProductUEBean"
 *   
 *
 *  @ejb:finder signature="java.util.Collection findByCaseId(java.lang.String caseId)" 
 *  @ejb:finder unchecked="true" signature = "se.melritix.kss.ejb.entity.cases.caseonetimeproduct.CaseOneTimeProductPK ejbFindByCaseIdAndProduct(java.lang.String caseId, java.lang.String productcode)" where = "ALL"  
 * </pre>
 * </p>
 * @ejb.permission role-name="internal"
 */
public class CaseOneTimeProductBean implements EntityBean {

	/**
	 * Set by the container in setEntityContext and cleared in unsetEntityContext. Every DAO call
	 * reads the caller principal from it, so no callback or finder can run while it is null.
	 */
	public EntityContext objCtx;
	
	/**
	 * All state fields start as empty strings, so getters return "" rather than null on an
	 * instance that has not been created or loaded yet.
	 */
	public String caseId = "";
	public String seqNo = "";
	public String productCode = "";
	public String installationId = "";
	public String network = "";
	public String customerId = "";
	public String price = "";
	public String sentToInvoice = "";
	public String disabled = "";

	/**
	 * Persistency on store and load is handled by DAO:s.
	 *      
	 **/
	public CaseOneTimeProductBean() {
	}

	/**
	 * Creation callback method.
	 *
	 * @return      CaseOneTimeProductPK
	 * @ejb:create-method
	 * @ejb:permission role-name="internal"
	 */
	public CaseOneTimeProductPK ejbCreate(CaseOneTimeProductBeanData data)
	throws CreateException {
		// The row is inserted through the DAO before any bean field is set, so a failed insert
		// leaves the instance untouched and the container gets an exception instead of a key.
		Connection conn = null;
		try {	
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			OracleCaseOneTimeProductDAO dao = new OracleCaseOneTimeProductDAO();
			// The container calls setEntityContext before any create, so objCtx is available here
			// to supply the principal name passed to the DAO.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// The connection name matches the connection attribute of the @ejb:dao tag above, and
			// every method in this class uses the same name.
			conn = connFty.getConnection("ArendeDB");
			dao.create(data, conn);
			// Key fields are copied directly. In CaseOneTimeProductBeanBMP, setDataInternal then
			// fills the remaining fields without triggering a store, since the row was just
			// written.
			this.caseId = data.getCaseId();
			this.seqNo = data.getSeqNo();
			setDataInternal(data);
			// This key is what the container binds to the instance and later returns from
			// objCtx.getPrimaryKey() in ejbLoad.
			CaseOneTimeProductPK pk = new CaseOneTimeProductPK(data.getCaseId(), data.getSeqNo());
			return (pk);
		} catch (ConnectionFactoryException cfe) {
			// Only the text of the wrapped exception reaches EJBException, so the original
			// exception is not chained as a cause.
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbCreate()", "Ärendesdatabasen", cfe);
			throw new EJBException(ce.toString());
	} catch (DAOException daoe) {
		throw new EJBException(daoe.toString());
	} catch (ConstraintException pe) {
		throw new EJBException(pe.toString());
	} finally {
		// Closing runs on success and failure alike. A failure to close is swallowed so it cannot
		// replace the value or exception already on its way out.
		try {
			if (conn != null) {
				conn.close();	
			}
		} catch (Exception ignore) {}				
	}
	}
	/**
	 * Nothing to do once ejbCreate has inserted the row and returned the key.
	 */
	public void ejbPostCreate(CaseOneTimeProductBeanData data) {
	}
	/**
	 * Activation callback method.
	 *
	 * @ejb:permission role-name="internal"
	 */
	public void ejbActivate() throws EJBException {
	}
	/**
	 * Load callback method.
	 *
	 * @throws              EJBException on SQL errors
	 * @ejb:permission role-name="internal"
	 */
	public void ejbLoad() throws EJBException {
		// Rebuilds the bean's state from the database for the key the container has bound to this
		// instance.
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleCaseOneTimeProductDAO dao = new OracleCaseOneTimeProductDAO();
		CaseOneTimeProductPK objKey = null; 	
		CaseOneTimeProductBeanData data = null;
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			// The cast holds because the container always supplies the key type that ejbCreate and
			// the finders return.
			objKey = (CaseOneTimeProductPK)objCtx.getPrimaryKey();
			data = new CaseOneTimeProductBeanData();
			// The key fields come from the container's key, not from the DAO result. The holder is
			// seeded with the same key and passed to dao.load, and setDataInternal then copies the
			// holder into the bean.
			setCaseId(objKey.getCaseId());
			setSeqNo(objKey.getSeqNo());
			data.setCaseId(objKey.getCaseId());
			data.setSeqNo(objKey.getSeqNo());

			dao.load(data, conn);
			setDataInternal(data);
		} catch (com.lannezo.util.ConnectionFactoryException cfe) {
				ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbLoad()", "Ärendesdatabasen eller KSS", cfe);
				throw new EJBException(ce.toString());	
		} catch (DAOException daoe) {
				throw new EJBException(daoe.toString());
		} catch (Exception e) {
				// Unlike the DAO branches, any other exception is wrapped as the cause, so its
				// stack trace is kept.
				throw new EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();	
				}
			} catch (Exception ignore) {}				
		}
	}
	/**
	 * Passivate callback method.
	 *
	 * @ejb:permission role-name="internal"
	 */
	public void ejbPassivate() throws EJBException {}
	/**
	 * Remove callback method.
	 * @throws              RemoveException on remove errors
	 * @ejb:permission role-name="internal"
	 */
	public void ejbRemove() throws RemoveException, EJBException {
		// Deletes the row described by getData(). That holder is empty in this class; in
		// CaseOneTimeProductBeanBMP it is built from the current fields, including the key.
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleCaseOneTimeProductDAO dao = new OracleCaseOneTimeProductDAO();
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			// The holder is built before the delete, so it reflects the field values at the moment
			// of removal.
			dao.delete(getData(), conn);
		} catch (ConnectionFactoryException cfe) {
				ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbRemove()", "Ärendedatabasen eller KSS", cfe);
				throw new EJBException(ce.toString());	
		} catch (DAOException daoe) {
				throw new EJBException(daoe.toString());
		} catch (ConstraintException cone) {
				throw new EJBException(cone.toString());
		} 	catch (Exception e) {
			throw new EJBException(e.toString());
		} finally {
			try {
				if (conn != null) {
					conn.close();	
				}
			} catch (Exception ignore) {}				
		}
	}
	/**
	 * Store callback method.
	 *
	 * @throws              EJBException on SQL errors
	 * @ejb:permission role-name="internal"
	 */
	public void ejbStore() throws EJBException {
		// Writes the current state through the DAO, then reloads it.
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleCaseOneTimeProductDAO dao = new OracleCaseOneTimeProductDAO();
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao.store(getData(), conn);
			// Re-reads the row right after storing, so the fields match what the database holds.
			// ejbLoad opens a second connection of its own while this one is still open. On a
			// CaseOneTimeProductBeanBMP instance the call dispatches to its override, which also
			// clears the dirty flag and the cached holder.
			this.ejbLoad();
		} catch (ConnectionFactoryException cfe) {
				ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbStore()", "Ärendedatabasen eller KSS", cfe);
				throw new EJBException(ce.toString());	
		} catch (DAOException daoe) {
				throw new EJBException(daoe.toString());
		} catch (ConstraintException cone) {
				throw new EJBException(cone.toString());
		} catch (Exception e) {
			throw new EJBException(e.toString());
		} finally {
			try {
				if (conn != null) {
					conn.close();	
				}
			} catch (Exception ignore) {}				
		}
	}
	/**
	 * @ejb:permission role-name="internal"
	 */
	public void setEntityContext(EntityContext entityContext) throws EJBException {
		objCtx = entityContext;
	}
	/**
	 * @ejb:permission role-name="internal"
	 */
	public void unsetEntityContext() throws EJBException {
		objCtx = null;
	}
	
	/**
	 * @ejb:permission role-name="internal"
	 * @ejb:finder signature="se.melritix.kss.ejb.entity.cases.caseonetimeproduct.CaseOneTimeProductPK ejbFindByPrimaryKey(se.melritix.kss.ejb.entity.cases.caseonetimeproduct.CaseOneTimeProductPK)" 
	 */
	public CaseOneTimeProductPK ejbFindByPrimaryKey(
		CaseOneTimeProductPK key)
		throws FinderException {
		// Returns the given key unchanged once dao.findByPrimaryKey completes without throwing;
		// the outcome depends only on whether the DAO throws.
		Connection conn = null;
		ConnectionFactory connFty = null;
		CaseOneTimeProductBeanData data = null;
		CaseOneTimeProductPK pk = null;
		OracleCaseOneTimeProductDAO dao = new OracleCaseOneTimeProductDAO();
		
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			data = new CaseOneTimeProductBeanData();
			connFty = ConnectionFactory.getFactory();
			// The connection is taken before the lookup. A ConnectionFactoryException therefore
			// maps to EJBException, not to a finder failure.
			conn = connFty.getConnection("ArendeDB");
			data.setCaseId(key.getCaseId());
			data.setSeqNo(key.getSeqNo());
			dao.findByPrimaryKey(key, conn);
			return key;
		} catch (DataNotFoundException dnfe) {
				// A missing row becomes ObjectNotFoundException, a FinderException subclass, so
				// the client sees a not-found finder failure rather than a system error. Java
				// requires this catch to stay above the catch of Exception.
				throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
				ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbFindByPrimaryKey()", "Ärendedatabasen", cfe);
				throw new EJBException(ce.toString());
		} catch (ConstraintException pe) { 
				throw new EJBException(pe.toString());				
		} catch (DAOException daoe) {
				throw new EJBException(daoe.toString());
		} catch (Exception e) {
				throw new EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();	
				}
			} catch (Exception ignore) {}				
		}
	}		
	
	/**
	 * @ejb:permission role-name="internal"
	 * @ejb:finder signature="se.melritix.kss.ejb.entity.cases.caseonetimeproduct.CaseOneTimeProductPK ejbFindByCaseIdAndProduct(java.lang.String,java.lang.String)" 
	 */
	public CaseOneTimeProductPK ejbFindByCaseIdAndProduct(
		String caseId, String productCode)
		throws FinderException {
		// Finds one row by case id and product code. Unlike ejbFindByPrimaryKey, the key returned
		// is whatever the DAO produces, not an argument echoed back.
		Connection conn = null;
		ConnectionFactory connFty = null;
		CaseOneTimeProductBeanData data = null;
		CaseOneTimeProductPK pk = null;
		OracleCaseOneTimeProductDAO dao = new OracleCaseOneTimeProductDAO();
		
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			data = new CaseOneTimeProductBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			return dao.findByCaseIdAndProduct(caseId, productCode, conn);
		} catch (DataNotFoundException dnfe) {
				throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
				ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbFindByPrimaryKey()", "Ärendedatabasen", cfe);
				throw new EJBException(ce.toString());
		} catch (ConstraintException pe) { 
				throw new EJBException(pe.toString());				
		} catch (DAOException daoe) {
				throw new EJBException(daoe.toString());
		} catch (Exception e) {
				throw new EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();	
				}
			} catch (Exception ignore) {}				
		}
	}			
	/**
	 * @ejb:permission role-name="internal"
	 * @ejb:finder signature="java.util.Collection ejbFindByCaseId(java.lang.String)" 
	 */
	public Collection ejbFindByCaseId(String caseId) 
		throws FinderException {
		
			// Returns every row for one case through the DAO.
			Connection conn = null;
			ConnectionFactory connFty = null;
			OracleCaseOneTimeProductDAO dao = new OracleCaseOneTimeProductDAO(); 
			try {
				dao.setUser(objCtx.getCallerPrincipal().getName());
				dao.setApplication("Focus");
				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("ArendeDB");
				// The DAO result is returned as is. For a bean-managed entity, the container
				// expects primary keys in this collection and maps each one to an entity
				// reference.
				return(dao.findByCaseId(caseId, conn));
			} catch (DataNotFoundException dnfe) {
				// A DataNotFoundException from the DAO surfaces as ObjectNotFoundException here
				// too, so the caller gets a finder failure instead of a collection.
				throw new ObjectNotFoundException(dnfe.toString());
			} catch (ConnectionFactoryException cfe) {
					ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbFindByCaseId()", "Ärendedatabasen", cfe);
					throw new EJBException(ce.toString());				
            } catch (ConstraintException pe) {
                throw new EJBException(pe.toString());												
			} catch (DAOException daoe) {
					throw new EJBException(daoe.toString());
			} catch (Exception e) {
				throw new EJBException(e);
			} finally {
				try {
					if (conn != null) {
						conn.close();	
					}
				} catch (Exception ignore) {}				
			}			
	}		
	/**
	 * @ejb:permission role-name="internal"
	 */
	public void setData(CaseOneTimeProductBeanData dataHolder) {
	}
	
	/**
	 * Helper method for setting the bean's fields from a data holder
	 * without storing them.
	 */
	protected void setDataInternal(CaseOneTimeProductBeanData dataHolder) {
	}

	/**
	 * @ejb:permission role-name="internal"
	 */
	public CaseOneTimeProductBeanData getData() {
		// Returns a fresh, empty holder on each call. ejbStore and ejbRemove pass this result to
		// the DAO; the CaseOneTimeProductBeanBMP override builds it from the fields instead.
		return new CaseOneTimeProductBeanData();
	}

	/**
	 * Same reference the lifecycle methods use. Replacing it through setObjCtx changes which
	 * principal name is handed to the DAO.
	 */
	public EntityContext getObjCtx() {
		return objCtx;
	}

	public void setObjCtx(EntityContext context) {
		objCtx = context;
	}

	
	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#getCaseId()
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public String getCaseId() {
		return caseId;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#setCaseId(java.lang.String)
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public void setCaseId(String caseId) {
		// Changes only the field, not the key the container bound. The next ejbLoad overwrites it
		// from objCtx.getPrimaryKey().
		this.caseId = caseId;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#getSeqNo()
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public String getSeqNo() {
		return seqNo;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#setSeqNo(java.lang.String)
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public void setSeqNo(String seqNo) {
		// Like setCaseId, this value is replaced from the container's key on the next ejbLoad.
		this.seqNo = seqNo;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#getProductCode()
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public String getProductCode() {
		return productCode;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#setProductCode(java.lang.String)
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#getInstallationId()
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public String getInstallationId() {
		return installationId;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#setInstallationId(java.lang.String)
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#getNetwork()
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public String getNetwork() {
		return network;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#setNetwork(java.lang.String)
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public void setNetwork(String network) {
		this.network = network;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#getCustomerId()
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public String getCustomerId() {
		return customerId;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#setCustomerId(java.lang.String)
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#getPrice()
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#setPrice(java.lang.String)
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#getSentToInvoice()
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public String getSentToInvoice() {
		return sentToInvoice;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#setSentToInvoice(java.lang.String)
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public void setSentToInvoice(String sentToInvoice) {
		this.sentToInvoice = sentToInvoice;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#getDisabled()
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public String getDisabled() {
		return disabled;
	}

	/**
	 * @see se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct#setDisabled(java.lang.String)
	 * @ejb:interface-method
	 * @ejb:permission role-name="internal"
	 */
	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

}
