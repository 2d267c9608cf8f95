/*
 * Session bean that manages access groups. Loading, storing or creating, and removing go through
 * the AcsGroup local entity home, looked up by JNDI name via EJBHomeFactory. Searching bypasses
 * the entity and uses OracleAcsGroupDAO on the "ArendeDB" connection. A group's service rights
 * travel as a collection set on the entity with setGroupRight. Errors are mapped by type:
 * EJBException is parsed into an ApplicationException, a missing group becomes a LogicException,
 * and most other failures are wrapped in EJBException.
 */
package se.melritix.kss.ejb.service.acsadmin.acsgroup;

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
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.acsadmin.OracleAcsGroupDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupPK;
import se.melritix.kss.ejb.entity.acsadmin.acsgroup.itf.AcsGroupLocal;
import se.melritix.kss.ejb.entity.acsadmin.acsgroup.itf.AcsGroupLocalHome;

public class AcsGroupServicesBean implements SessionBean {
	
	/**
	 * The session context is used only in searchAcsGroup, to pass the caller's name to the DAO.
	 */
	private SessionContext	objCtx;
	

	/**
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() throws EJBException, RemoteException{
	}
	
	/**
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() throws EJBException, RemoteException{
	}
	
	/**
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException, RemoteException{
	}

	/**
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		objCtx = sessionContext;
	}

	public AcsGroupBeanData loadAcsGroup(AcsGroupBeanData obj) throws ApplicationException {
		EJBHomeFactory hFact		= null;
		AcsGroupLocalHome cHome		= null;
		AcsGroupLocal cBean			= null;
		AcsGroupBeanData gBean 		= null;

		try{
			hFact	= EJBHomeFactory.getFactory();
			// The name must match the local EJB reference declared for this bean, or the lookup
			// fails with HomeFactoryException.
			cHome 	= (AcsGroupLocalHome) hFact.lookUpLocalHome(AcsGroupLocalHome.class,"java:comp/env/ejb/AcsGroupBeanLocal");
			// The primary key is built from the group id alone; other fields of obj are ignored
			// when loading.
			cBean 	= cHome.findByPrimaryKey(new AcsGroupPK(obj.getGroupId()));	
												
			// Find all services this group has rights to 
			gBean = cBean.getData();
			// The rights list is attached to the returned data, so the caller gets the group and
			// its rights in one object.
			gBean.setGroupRightList(cBean.getGroupRight());

			return gBean;
		}
			catch (javax.ejb.ObjectNotFoundException ce){	
			// ObjectNotFoundException is caught before EJBException so a missing group becomes a
			// LogicException naming the id.
			throw new LogicException("Det gick inte att hitta gruppen med gruppid '" + obj.getGroupId() +"'");
		}
 			catch (HomeFactoryException hfe){
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".loadAcsGroup()", "KSS", hfe);
		}
		catch (EJBException ejbe){
			// ExceptionParser turns the container exception into an ApplicationException for the
			// caller.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce){
			throw new EJBException(ce);
		}
	
	}

	/**
	 * Tries to locate the group in DB. If not found, create new. 
	 * Also updates the AcsGroupRight table with info of selected services  
	 * @param objAddMe			AcsGroupBeanData which information is to be added to DB
	 * @param selectedservices	the services the group gets rights to
	 * @return			AcsGroupBeanData containig information about the object stored.
	 * @throws ApplicationException
	 */
	public AcsGroupBeanData storeOrCreateAcsGroup(AcsGroupBeanData objAddMe, Collection selectedservices) throws ApplicationException {
		EJBHomeFactory hFact			= null;
		AcsGroupLocalHome cHome  		= null;
		AcsGroupLocal cBean 			= null;
			

		try{
			hFact	= EJBHomeFactory.getFactory();

			cHome 		= (AcsGroupLocalHome) hFact.lookUpLocalHome(AcsGroupLocalHome.class,"java:comp/env/ejb/AcsGroupBeanLocal");
			try{
				// Update path: data is written first, then the rights, and the returned data is
				// read back from the entity.
				cBean 		= cHome.findByPrimaryKey(new AcsGroupPK(objAddMe.getGroupId()));
				cBean.setData(objAddMe);
				cBean.setGroupRight(selectedservices);						
				return (cBean.getData());
			}
				catch  (ObjectNotFoundException oe){
					// Create path: create takes only the group data, so the rights are set on the
					// new entity afterwards.
					cBean =  cHome.create(objAddMe);
					cBean.setGroupRight(selectedservices);
					return (cBean.getData());
			}
		}
			catch (HomeFactoryException hfe){
			// Unlike loadAcsGroup, a lookup failure here is wrapped in EJBException rather than
			// turned into a ClientException.
			throw new EJBException(hfe);
		}
		catch (EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce){
			throw new EJBException(ce);
		}
	}
	
	public void removeAcsGroup(AcsGroupBeanData objRemoveMe) throws ApplicationException {
		EJBHomeFactory hFact			= null;
		AcsGroupLocalHome cHome  		= null;
		AcsGroupLocal cBean 			= null;
					
			try{
				hFact	= EJBHomeFactory.getFactory();
				cHome 		= (AcsGroupLocalHome) hFact.lookUpLocalHome(AcsGroupLocalHome.class,"java:comp/env/ejb/AcsGroupBeanLocal");

				cBean 	= cHome.findByPrimaryKey(new AcsGroupPK(objRemoveMe.getGroupId()));
				// The rights are replaced with an empty collection before the entity itself is
				// removed.
				cBean.setGroupRight(new Vector());							
				cBean.remove();
			
		}		
		catch  (ObjectNotFoundException oe){
			// A group that cannot be found is reported as already removed.
			throw new LogicException("Gruppen är redan borttagen.");
		}
		catch (HomeFactoryException hfe){
			throw new EJBException(hfe);
		}
		catch (EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce){
			throw new EJBException(ce);
		}
	}
	
	public Collection searchAcsGroup(AcsGroupBeanData obj) throws ApplicationException {
		ConnectionFactory connFty				= null;
		Connection conn							= null;
		OracleAcsGroupDAO dao	= null;
		
		try{
			connFty	= ConnectionFactory.getFactory();
			conn 	= connFty.getConnection("ArendeDB");

			dao	 	= new OracleAcsGroupDAO();
			
			// The DAO receives the caller principal's name before the search runs.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			return dao.searchAcsGroup(obj, conn);
		}
			catch(ConnectionFactoryException cfe){
			// A failure to get the connection becomes a ClientException that names the database.
			throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".searchAcsGroup()", "Ärendedatabasen", cfe);
		}
		catch (Exception ce){
			throw new EJBException(ce);
		}
		finally{
			try{
				// The connection is closed whether the search returned or threw; errors from close
				// are ignored.
				if(conn!=null)conn.close();}catch(Exception e){}
		}
	}

	
}
