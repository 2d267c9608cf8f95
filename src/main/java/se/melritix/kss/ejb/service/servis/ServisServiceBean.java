package se.melritix.kss.ejb.service.servis;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.servis.ServisPK;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocal;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocalHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Sessionsböna för att söka, hämta och uppdatera ServisData.
 */
public class ServisServiceBean implements SessionBean {
	/**
	 * Set by the container in setSessionContext; no method shown here reads it.
	 */
	public SessionContext objCtxt;

	/**
	 * Updates an existing ServisData entity with the given data.
	 * @param sdata the data to store
	 * @return the stored data
	 * @throws ApplicationException if no servis exists for the given key or an unexpected Exception appears
	 */
	public ServisBeanData updateOrCreateServis(ServisBeanData sdata) throws ApplicationException {

		// Despite the name, this only updates: a missing servis raises ParameterException instead
		// of creating one.
		EJBHomeFactory hFact = null;
		ServisLocalHome sHome = null;
		ServisLocal sBean = null;

		try {

			hFact = EJBHomeFactory.getFactory();
			sHome = (ServisLocalHome) hFact.lookUpLocalHome(ServisLocalHome.class, 
														"java:comp/env/ejb/ServisBeanLocal");
			try {
				//Loads the existing servis in order to store the in-data at DB
				sBean = sHome.findByPrimaryKey(new ServisPK(sdata.getSServisNo(),sdata.getSGisServerId()));			
				sBean.setData(sdata);
			} catch (javax.ejb.ObjectNotFoundException oe) {
				// ObjectNotFoundException must be caught here, before the outer FinderException
				// handler would wrap it as a system error.
				throw new ParameterException("Det finns ingen servis med detta servisnummer. Om du vill skapa en servis får du göra det i samband med ett anslutningsärende.");
			}

			// Reread after setData so the caller gets what the entity holds, not just its own
			// input.
			sdata = sBean.getData();
			return sdata;
		} catch (ConstraintException ce){

			// Rethrown unchanged so the constraint message reaches the caller instead of being
			// wrapped by the generic Exception handler.
			throw ce;
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (javax.ejb.FinderException fe) {
			throw new EJBException(fe);
		} catch (EJBException ejbe) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.servis.ServisServiceBean", true,"\n" + this.getClass().getName() + "caught EJBException: " + ejbe.getMessage());
			// Turns a container EJBException back into an ApplicationException for the client.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {

			BaseLogHandler.debug("se.melritix.kss.ejb.service.servis.ServisServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Searches ServisData; loads a single servis directly when both servis number and GIS server id are given.
	 * @param sdata the search criteria
	 * @return the found servis data
	 * @throws ApplicationException if an unexpected Exception appears
	 */
	public Collection searchServis(ServisBeanData sdata) throws ApplicationException {

		Connection conn = null;
		Vector servisVec = new Vector();		

		try {
			// Only when both key parts are non-empty is a direct key lookup possible; otherwise
			// fall back to a criteria search.
			if(sdata.getSServisNo() != null && !sdata.getSServisNo().equals("") && sdata.getSGisServerId() != null && !sdata.getSGisServerId().equals("")){
				// A missing servis yields an empty ServisBeanData, so the result then holds one
				// blank element rather than being empty.
				sdata = getServis(sdata);
				servisVec.add(sdata);
				return servisVec;
			}

			ConnectionFactory connFty = ConnectionFactory.getFactory();
			// The connection is opened only on the search path; on the direct path conn stays
			// null.
			conn = connFty.getConnection("InstallationDB");

			SearchInstallationDAO ccdao = new OracleSearchInstallationDAO();

			return ccdao.searchServis(sdata,conn);
		} catch (ConnectionFactoryException cfe) {

			throw new ClientException(
					"Systemet kunde inte komma åt Ärendedatabasen.",
					"Databasfel",
					this.getClass().getName() + ".searchServis()",
					"Ärendedatabasen",
					cfe);
		} catch (ConstraintException ce){
			throw ce;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.servis.ServisServiceBean", true,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		} finally {
			// conn is null on the direct path; the resulting NullPointerException is swallowed by
			// the empty catch.
			try {conn.close();} catch (Exception e) {}
		}
	}

	/**
	 * Loads a ServisData
	 * @param data the Searchbasis data
	 * @return the stored servisData
	 * @throws ApplicationException if an unexpected Exception appears
	 */
	public ServisBeanData getServis(ServisBeanData data) throws ApplicationException {

		EJBHomeFactory hFact = null;
		ServisLocalHome sHome = null;
		ServisLocal sBean = null;

		try {

			hFact = EJBHomeFactory.getFactory();
			try {
				sHome = (ServisLocalHome) hFact.lookUpLocalHome(ServisLocalHome.class, 
																"java:comp/env/ejb/ServisBeanLocal");
				// ObjectNotFoundException is a FinderException subtype, so catching it here keeps
				// it out of the generic handler below.
				sBean = sHome.findByPrimaryKey(new ServisPK(data.getSServisNo(),data.getSGisServerId()));
				return sBean.getData();
			} catch (javax.ejb.ObjectNotFoundException oe) {
				//No stored servis found, return an empty unsaved one
				ServisBeanData servisData = new ServisBeanData(); 
				// Callers cannot tell "not found" from a real result except by the blank fields.
				return servisData;
			}

		} catch (HomeFactoryException hfe) {
			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					this.getClass().getName() + ".newConCase()",
					"KSS",
					hfe);

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}  catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.servis.ServisServiceBean", true,ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.servis.ServisServiceBean", true,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}		

	/**
	 * 
	 * @throws java.rmi.RemoteException
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() throws java.rmi.RemoteException {
	}

	/**
	 * 
	 * @throws javax.ejb.EJBException
	 * @throws java.rmi.RemoteException
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
	}

	/**
	 * 
	 * @throws javax.ejb.EJBException
	 * @throws java.rmi.RemoteException
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
	}

	/**
	 * 
	 * @param sessionContext
	 * @throws javax.ejb.EJBException
	 * @throws java.rmi.RemoteException
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(javax.ejb.SessionContext sessionContext) throws javax.ejb.EJBException, java.rmi.RemoteException {
		objCtxt= sessionContext;
	}

}
