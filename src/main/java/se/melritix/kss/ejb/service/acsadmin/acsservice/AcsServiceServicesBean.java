/*
 * Stateless session bean that stores, removes and searches ACS service records. Store and remove
 * go through the AcsService entity's local home, found by its component name, and match records on
 * the service id. Search skips the entity and runs OracleAcsServiceDAO on a connection named
 * "ArendeDB", tagged with the caller's principal name. An EJBException from the entity layer is
 * turned into an ApplicationException by ExceptionParser, while lookup failures and other
 * exceptions are wrapped in EJBException.
 */
package se.melritix.kss.ejb.service.acsadmin.acsservice;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.acsadmin.OracleAcsServiceDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServiceBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServicePK;
import se.melritix.kss.ejb.entity.acsadmin.acsservice.itf.AcsServiceLocal;
import se.melritix.kss.ejb.entity.acsadmin.acsservice.itf.AcsServiceLocalHome;

/**
* @ejb:bean name="AcsServiceServices"
*          display-name="AcsService Services"
*          description="AcsService Services Stateless Session Bean"
*          type="Stateless"
*          view-type="both"
*          local-jndi-name = "ejb/service/acsadmin/acsservice/AcsServiceServicesLocal"
*          jndi-name = "ejb/service/acsadmin/acsservice/AcsServiceServices"
*/
public class AcsServiceServicesBean implements SessionBean{

	/**
	 * The container sets this through setSessionContext before any business method runs;
	 * searchAcsService reads the caller principal from it.
	 */
	private SessionContext objCtx;
	
	/**
	 * The bean holds no resources between calls, so activation, passivation and removal have
	 * nothing to do.
	 */
	public void ejbActivate() throws EJBException, RemoteException {
	}
	public void ejbPassivate() throws EJBException, RemoteException {
	}
	public void ejbRemove() throws EJBException, RemoteException {
	}
	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
		this.objCtx = ctx;
	}
	
	/**
	 * @param objAddMe
	 * @return the stored or created service data
	 * @throws ApplicationException
	 * @ejb:interface-method view-type = "both"
	 * @ejb:transaction type="Required"
	 */
	public AcsServiceBeanData storeOrCreateAcsService(AcsServiceBeanData objAddMe) 
		throws ApplicationException {
			EJBHomeFactory hFact = null;
			AcsServiceLocalHome cHome = null;
			AcsServiceLocal cBean = null;
			try{
				hFact = EJBHomeFactory.getFactory();
				cHome = (AcsServiceLocalHome)
				hFact.lookUpLocalHome(AcsServiceLocalHome.class,
						  "java:comp/env/ejb/AcsServiceBeanLocal");
				try {
					// If a record with this service id exists, its data is overwritten with
					// objAddMe, so a repeated call with the same id updates that record instead of
					// adding a second one.
					cBean = cHome.findByPrimaryKey(new AcsServicePK(objAddMe.getServiceId()));
					cBean.setData(objAddMe);
					return(cBean.getData());
				}catch(ObjectNotFoundException oe){
					// Not stored yet, so create it
					cBean = cHome.create(objAddMe);
					// Reached only when findByPrimaryKey threw ObjectNotFoundException; the new
					// entity is built from objAddMe and its data is returned.
					return(cBean.getData());
				}
			}catch (HomeFactoryException hfe){
				throw new EJBException(hfe);
			}catch (EJBException ejbe){
				// EJBException is a RuntimeException, so this catch must stay ahead of catch
				// (Exception), or the parser would be bypassed and callers would get a system
				// exception.
				ApplicationException appe = ExceptionParser.parse(ejbe); 
				throw appe;
			}catch (Exception ce){
				// Any other exception, such as a failure in create, becomes an EJBException, a
				// system exception on which the container rolls back the Required transaction.
				throw new EJBException(ce);
			}
		}

	/**
	 * @param objRemoveMe
	 * @throws ApplicationException
	 * @ejb:interface-method view-type = "both"
	 * @ejb:transaction type="Required"
	 */
	public void removeAcsService(AcsServiceBeanData objRemoveMe) 
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		AcsServiceLocalHome cHome = null;
		AcsServiceLocal cBean = null;
		try{
			hFact = EJBHomeFactory.getFactory();
			cHome =
		 (AcsServiceLocalHome)
		hFact.lookUpLocalHome(AcsServiceLocalHome.class,
					  "java:comp/env/ejb/AcsServiceBeanLocal");
			cBean = cHome.findByPrimaryKey(new AcsServicePK(objRemoveMe.getServiceId()));
			cBean.remove();
		}catch(ObjectNotFoundException oe){
			// A missing record means it is already removed (the message says so), and this is
			// reported to the caller instead of succeeding silently.
			throw new LogicException("Tjänsten är redan borttagen.");
		}catch (HomeFactoryException hfe){
			throw new EJBException(hfe);
		}catch (EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe;
		}catch (Exception ce){
			throw new EJBException(ce);
		}
	}

	/**
	 * @param obj
	 * @return the matching services
	 * @throws ApplicationException
	 * @ejb:interface-method view-type = "both"
	 * @ejb:transaction type="Required"
	 */
	public Collection searchAcsService(AcsServiceBeanData obj) 
		throws ApplicationException {
			ConnectionFactory connFty = null;
			Connection conn = null;
			OracleAcsServiceDAO dao = null;
			try{
				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("ArendeDB");
				dao = new OracleAcsServiceDAO();
				// The DAO is given the caller's principal name before the search, taken from the
				// session context.
				dao.setUser(objCtx.getCallerPrincipal().getName());
				return( dao.searchAcsService(obj, conn) );
			}catch (ConnectionFactoryException cfe){
				// A failure to obtain the connection is reported as a ClientException with a
				// user-facing message naming the case database, not as a system exception.
				throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
							  "Databas", 
							  this.getClass().getName()+".searchAcsService()",
							  "Ärendedatabasen",
							  cfe);
			}catch (Exception ce){
				throw new EJBException(ce);
			}finally{
				// The finally block closes the connection on every path, including after the
				// return; errors from close are ignored so they cannot replace the result or the
				// original exception.
				try{
					if(conn != null)conn.close();				
				}catch (Exception e2){}
			}
		}
}
