/*
 * Session bean that searches installation parish records and sets or clears the district on
 * installation parish entities. searchInstallationParish hands the criteria to a ManagementDAO
 * taken from SimpleContainer. The save and remove methods look up the installation parish local
 * home, then walk the vector in order. For each element they find the entity by a key built from
 * its county, municipality and parish, and write data back to it. In both methods an EJBException
 * becomes an ApplicationException, and any other exception is wrapped in an EJBException.
 */
package se.melritix.kss.ejb.service.districtparish;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.management.ManagementDAO;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishPK;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocal;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocalHome;

public class DistrictParishServiceBean implements SessionBean {

	/**
	 * Set by setSessionContext; no other method in this class reads it.
	 */
	public SessionContext objCtxt;
	
	public DistrictParishServiceBean() {
		super();
	}

	/**
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate()  throws RemoteException{
	}

	/**
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
	}

	/**
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException, RemoteException {
	}

	/**
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(SessionContext ctxt) throws EJBException, RemoteException {
		this.objCtxt = ctxt;
	}

	/**
	 * Search installation parish
	 *
	 * @param			instParishData the search criteria
	 * @return			installation parishes found
	 * @exception	com.lannezo.exception.ApplicationException 	if a business method error ocurred
	 */
	public Collection searchInstallationParish(InstallationParishBeanData instParishData) throws ApplicationException{
		ManagementDAO dao = null;
		// A DAO is fetched on every call, so the bean keeps no DAO state between calls.
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.searchInstallationParish(instParishData);
	}
	
	/**
	 * Save district to installation parish.
	 *
	 * @param			districtParishVec vector of InstallationParishBeanData
	 * @exception	com.lannezo.exception.ApplicationException 	if a business method error ocurred
	 */
	public void saveDistrictToInstallationParish(Vector districtParishVec) throws ApplicationException
	  {
		  InstallationParishLocalHome instHome = null;
		  InstallationParishLocal instBean = null;
		  InstallationParishBeanData instParishData = new InstallationParishBeanData();
		  EJBHomeFactory hFact = null;
		  
		  
		  try {
		      hFact = EJBHomeFactory.getFactory();
		      // The local home is looked up again on each call. A failed lookup that is not an
		      // EJBException reaches the generic catch and is rethrown as an EJBException.
		      instHome = (InstallationParishLocalHome)hFact.lookUpLocalHome(InstallationParishLocalHome.class, "java:comp/env/ejb/InstallationParishBeanLocal");

				  // A null or empty vector changes nothing, but the home lookup above has already
				  // run.
				  if(districtParishVec != null && districtParishVec.size() > 0)
				  {
					  for(int i = 0; i < districtParishVec.size(); i++)
				  	{
					  	instParishData = (InstallationParishBeanData)districtParishVec.elementAt(i);
							// County and municipality are trimmed and parish is passed as is. A
							// null county or municipality throws NullPointerException, and a
							// non-InstallationParishBeanData element throws ClassCastException. A
							// finder failure is also checked. All of these end up wrapped in
							// EJBException.
							instBean=instHome.findByPrimaryKey(new InstallationParishPK(instParishData.getIpCounty().trim(),
							instParishData.getIpMunicipality().trim(),
					  	instParishData.getIpParish()));
							// The caller's whole data object is handed to the entity, so the
							// caller must fill in every field it wants kept, not just the
							// district.
							instBean.setData(instParishData);
					  }
				  }
		  }catch (EJBException ejbe){
	            // Turns a container EJBException into the business exception that callers of this
	            // method expect.
	            ApplicationException appe = ExceptionParser.parse(ejbe);
	            throw appe;
		  }catch (Exception ce){
		          throw new EJBException(ce);
		  }

	  }


	/**
	 * remove district from installation parish. 
	 *
	 * @param			districtParishVec vector of InstallationParishBeanData
	 * @exception	com.lannezo.exception.ApplicationException 	if a business method error ocurred
	 */
	public void removeDistrictFromInstallationParish(Vector districtParishVec) throws ApplicationException
	  {
		  InstallationParishLocalHome instHome = null;
		  InstallationParishLocal instBean = null;
		  InstallationParishBeanData instParishData = new InstallationParishBeanData();
		  EJBHomeFactory hFact = null;
		  
		  
		  try {
		      hFact = EJBHomeFactory.getFactory();
		      instHome = (InstallationParishLocalHome)hFact.lookUpLocalHome(InstallationParishLocalHome.class, "java:comp/env/ejb/InstallationParishBeanLocal");

				if(districtParishVec != null && districtParishVec.size() > 0)
				{
					for(int i = 0; i < districtParishVec.size(); i++)
					{
					  	instParishData = (InstallationParishBeanData)districtParishVec.elementAt(i);
						instBean=instHome.findByPrimaryKey(new InstallationParishPK(instParishData.getIpCounty().trim(),
						instParishData.getIpMunicipality().trim(),
						instParishData.getIpParish()));
					// The entity's own current data is reused, so the caller's object only
					// supplies the key and its other fields are ignored.
					instParishData=instBean.getData();
					// An empty string, not null, marks the district as removed.
					instParishData.setIpDistrict("");
					instBean.setData(instParishData);
						}
				} 
		  }catch (EJBException ejbe){
	            ApplicationException appe = ExceptionParser.parse(ejbe);
	            throw appe;
		  }catch (Exception ce){
		          throw new EJBException(ce);
		  }

	  }

}
