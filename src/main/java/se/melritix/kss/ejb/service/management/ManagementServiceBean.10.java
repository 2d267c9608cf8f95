package se.melritix.kss.ejb.service.management;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;

import org.apache.commons.lang.StringUtils;
import se.melritix.kss.ejb.dao.management.ManagementDAO;
import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaPK;
import se.melritix.kss.ejb.entity.installationconcessionarea.itf.InstallationConcessionAreaLocal;
import se.melritix.kss.ejb.entity.installationconcessionarea.itf.InstallationConcessionAreaLocalHome;
import se.melritix.kss.ejb.entity.network.NetworkBeanData;
import se.melritix.kss.ejb.entity.network.NetworkPK;
import se.melritix.kss.ejb.entity.network.itf.NetworkLocal;
import se.melritix.kss.ejb.entity.network.itf.NetworkLocalHome;
import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodBeanData;
import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypeBeanData;
import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitBeanData;
import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesBeanData;
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativeBeanData;
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativePK;
import se.melritix.kss.ejb.entity.tariffalternative.itf.TariffAlternativeHomeLocal;
import se.melritix.kss.ejb.entity.tariffalternative.itf.TariffAlternativeLocal;
import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListBeanData;
import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListPK;
import se.melritix.kss.ejb.entity.tariffpricelist.itf.TariffPriceListLocal;
import se.melritix.kss.ejb.entity.tariffpricelist.itf.TariffPriceListLocalHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Session facade for managing networks, tariff price lists, tariff alternatives and concession
 * areas. Reads go through ManagementDAO, while writes and deletes go through local entity beans
 * looked up by JNDI name. Write methods translate failures into ClientException for lookup
 * problems, or into ApplicationException via ExceptionParser for EJBException; anything else is
 * logged and rethrown as EJBException.
 */
public class ManagementServiceBean implements SessionBean {

	public Collection getNetworkList(NetworkBeanData data) throws ApplicationException{
		ManagementDAO dao = null;
		// The DAO is fetched from SimpleContainer on every call rather than held in a field, so
		// the bean keeps no DAO state between calls.
		dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
		return dao.getNetworkList(data);
	}
		
	/**
	 * Upsert keyed on the trimmed network name. An existing entity is overwritten and the caller's
	 * own object is returned; a new entity returns its data as read back from the bean after
	 * create.
	 */
	public NetworkBeanData updateOrCreateNetwork(NetworkBeanData objAddMe) throws ApplicationException{
		NetworkLocalHome scbHome = null;
		NetworkLocal scbBean = null;
		
		try{
			try{	
				//validation of network
				if (objAddMe.getNwNetwork() != null && !objAddMe.getNwNetwork().equals("")){
					boolean flag = (boolean) StringUtils.isAlpha(objAddMe.getNwNetwork());
					if (!flag){
						throw new ParameterException(
						"Nätområde får endast innehålla bokstäver.");
					}
				}
				
				EJBHomeFactory hFact = EJBHomeFactory.getFactory();
				scbHome = (NetworkLocalHome) hFact.lookUpLocalHome(
						NetworkLocalHome.class,
						"java:comp/env/ejb/NetworkBeanLocal");
		
				// The key is trimmed, so " N1" and "N1" address the same network. The alphabetic
				// check above runs on the untrimmed value, so surrounding spaces already fail it.
				NetworkPK key = new NetworkPK(objAddMe.getNwNetwork().trim());
		
				// try to find the network with the given key, i.e. update existing
				scbBean = (NetworkLocal) scbHome.findByPrimaryKey(key);
				scbBean.setData(objAddMe);
				return objAddMe;
			} catch(FinderException fe){
				// if not existing network, create a new one
				scbBean = (NetworkLocal) scbHome.create(objAddMe);
				return scbBean.getData();
			}
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel", this.getClass().getName()
							+ ".updateOrCreateMeterManuf()", "KSS", hfe);
		} catch (CreateException ejbe) {
			// Rethrown as EJBException from a catch clause, so the EJBException handler below does
			// not see it.
			throw new EJBException(ejbe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	} 
	
	/**
	 * Deletes the network whose trimmed name matches. A missing network surfaces as a
	 * ClientException, with the parsed ObjectNotFoundException as its cause.
	 */
	public void deleteNetwork(NetworkBeanData objRemoveMe) throws ApplicationException {
		NetworkLocalHome scbHome = null;
		NetworkLocal scbBean = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			scbHome = (NetworkLocalHome) hFact.lookUpLocalHome(
					NetworkLocalHome.class,
					"java:comp/env/ejb/NetworkBeanLocal");
			NetworkPK key = new NetworkPK(
					objRemoveMe.getNwNetwork().trim());
			scbBean = (NetworkLocal) scbHome.findByPrimaryKey(key);
			scbBean.remove();
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel", this.getClass().getName()
							+ ".deleteMeterManuf()", "KSS", hfe);
		} catch (ObjectNotFoundException oe) {
			ApplicationException dnfe = ExceptionParser.parse(oe);
			throw new ClientException("Det gick inte att ta bort Funktionen.",
					"Applikationsfel", this.getClass().getName()
							+ ".deleteMeterManuf()", "KSS", dnfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}	
	
	public Collection getPriceList() throws ApplicationException{
		ManagementDAO dao = null;
		dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceList();
	}
	
	public Collection getPriceListFixedChargeType() throws ApplicationException{
		ManagementDAO dao = null;
		dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListFixedChargeType();
	}
	
	public Collection getPriceListCounters() throws ApplicationException{
		ManagementDAO dao = null;
		dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListCounters();
	}
	
	public Collection getPriceListElementPeriod() throws ApplicationException{
		ManagementDAO dao = null;
		dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListElementPeriod();
	}
	
	public Collection getPriceListElementPeriod(PriceListElementPeriodBeanData data) throws ApplicationException{
		ManagementDAO dao = null;
		dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListElementPeriod(data);
	}	

	public Collection getPriceListConcessionArea(PriceListConcessionAreaBeanData data) throws ApplicationException{
		ManagementDAO dao = null;
		dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListConcessionArea(data);
	}
	
	public Collection getPriceListElementUnit() throws ApplicationException{
		ManagementDAO dao = null;
		dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListElementUnit();
	}
	
	public Collection getPriceListElementUnit(PriceListElementUnitBeanData data) throws ApplicationException{
		ManagementDAO dao = null;
		dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListElementUnit(data);
	}
	
	public Collection getPriceListElementType() throws ApplicationException{
		ManagementDAO dao = null;
		dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListElementType();
	}
	
	public Collection getPriceListElementType(PriceListElementTypeBeanData data) throws ApplicationException{
		ManagementDAO dao = null;
		dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListElementType(data);
	}
	
	public Collection getPriceListParentType() throws ApplicationException{
		ManagementDAO dao = null;
		dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListParentType();
	}
	
	public Collection getPriceListNames() throws ApplicationException{
		ManagementDAO dao = null;
		dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListNames();
	}
	
	public Collection getPriceListNames(PriceListNamesBeanData data) throws ApplicationException{
		ManagementDAO dao = null;
		dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListNames(data);
	}

	/**
	 * Same upsert pattern as updateOrCreateNetwork, keyed on the trimmed tariff price list id. The
	 * return value is the caller's object on update and the bean's data on create.
	 */
	public TariffPriceListBeanData updateOrCreateTariffPriceList(TariffPriceListBeanData objAddMe) throws ApplicationException{
		TariffPriceListLocalHome scbHome = null;
		TariffPriceListLocal scbBean = null;
		
		try{
			try{			
				EJBHomeFactory hFact = EJBHomeFactory.getFactory();
				scbHome = (TariffPriceListLocalHome) hFact.lookUpLocalHome(
						TariffPriceListLocalHome.class,
						"java:comp/env/ejb/TariffPriceListBeanLocal");
		
				TariffPriceListPK key = new TariffPriceListPK(objAddMe.getTplTariffPriceListId().trim());
		
				// try to find the price list with the given key, i.e. update existing
				scbBean = (TariffPriceListLocal) scbHome.findByPrimaryKey(key);
				scbBean.setData(objAddMe);
				return objAddMe;
			} catch(FinderException fe){
				// if not existing price list, create a new one
				scbBean = (TariffPriceListLocal) scbHome.create(objAddMe);
				return scbBean.getData();
			}
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel", this.getClass().getName()
							+ ".updateOrCreateMeterManuf()", "KSS", hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}		
	
	/**
	 * End current price list and create a new one.
	 * 
	 * @param oldTariffPriceData
	 * @param newTariffPriceData
	 * @return the data of the created price list
	 * @throws ApplicationException 
	 */
	public TariffPriceListBeanData endAndCreateTariffPriceList(TariffPriceListBeanData oldTariffPriceData, TariffPriceListBeanData newTariffPriceData) throws ApplicationException{
		// Updates the old price list first, then creates the new one, in that order. If create
		// fails, the old list's changes are kept unless the container rolls back the transaction.
		TariffPriceListLocalHome scbHome = null;
		TariffPriceListLocal scbBean = null;
		TariffPriceListPK key = null;
		
		try{			
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			// try to update current price list
			try{
				scbHome = (TariffPriceListLocalHome) hFact.lookUpLocalHome(
						TariffPriceListLocalHome.class,
						"java:comp/env/ejb/TariffPriceListBeanLocal");
		
				// The old price list is located by its trimmed tariff price list id.
				key = new TariffPriceListPK(oldTariffPriceData.getTplTariffPriceListId().trim());
		
				// try to find the price list with the given key, i.e. update existing
				scbBean = (TariffPriceListLocal) scbHome.findByPrimaryKey(key);
				scbBean.setData(oldTariffPriceData);
			} catch(ObjectNotFoundException fe){
				// no current price list, go on and create the new one
			}
			// create a new price list
			scbHome = (TariffPriceListLocalHome) hFact.lookUpLocalHome(
					TariffPriceListLocalHome.class,
					"java:comp/env/ejb/TariffPriceListBeanLocal");
			// The new price list is created unconditionally. A duplicate key shows up as a
			// CreateException and is wrapped as EJBException.
			scbBean = (TariffPriceListLocal) scbHome.create(newTariffPriceData);
			return scbBean.getData();
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel", this.getClass().getName()
							+ ".updateOrCreateMeterManuf()", "KSS", hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}		
	}
	
	/**
	 * End current tariff alternative and create a new one.
	 * 
	 * @param oldTariffPriceData
	 * @param newTariffPriceData
	 * @return the data of the created tariff alternative
	 * @throws ApplicationException 
	 */
	public TariffAlternativeBeanData endAndCreateTariffAlternative(TariffAlternativeBeanData oldTariffPriceData, TariffAlternativeBeanData newTariffPriceData) throws ApplicationException{
		// Same end-then-create order as endAndCreateTariffPriceList, applied to tariff
		// alternatives.
		TariffAlternativeHomeLocal scbHome = null;
		TariffAlternativeLocal scbBean = null;
		TariffAlternativePK key = null;
		
		try{			
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			// try to update current tariff alternative
			try{
				scbHome = (TariffAlternativeHomeLocal) hFact.lookUpLocalHome(
						TariffAlternativeHomeLocal.class,
						"java:comp/env/ejb/TariffAlternativeBeanLocal");
		
				// The key is composite: trimmed tariff id plus trimmed start date as a string. A
				// different date format for the same day therefore finds no match and lands in the
				// ObjectNotFoundException branch.
				key = new TariffAlternativePK(oldTariffPriceData.getTaTariffId().trim(), oldTariffPriceData.getTaStartDate().trim());
		
				// try to find the tariff alternative with the given key, i.e. update existing
				scbBean = (TariffAlternativeLocal) scbHome.findByPrimaryKey(key);
				scbBean.setData(oldTariffPriceData);
			} catch(ObjectNotFoundException fe){
				// no current tariff alternative, go on and create the new one
			}
			// create a new tariff alternative
			scbHome = (TariffAlternativeHomeLocal) hFact.lookUpLocalHome(
					TariffAlternativeHomeLocal.class,
					"java:comp/env/ejb/TariffAlternativeBeanLocal");
			// The new alternative must not collide with an existing tariff id and start date pair,
			// or create fails with CreateException.
			scbBean = (TariffAlternativeLocal) scbHome.create(newTariffPriceData);
			return scbBean.getData();
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel", this.getClass().getName()
							+ ".updateOrCreateMeterManuf()", "KSS", hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}		
	}

	/**
	 * Deletes by trimmed id. ObjectNotFoundException is reported to the client as a
	 * ClientException, and other failures go through the usual translation.
	 */
	public void deleteTariffPriceList(TariffPriceListBeanData objRemoveMe) throws ApplicationException {
		TariffPriceListLocalHome scbHome = null;
		TariffPriceListLocal scbBean = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			scbHome = (TariffPriceListLocalHome) hFact.lookUpLocalHome(
					TariffPriceListLocalHome.class,
					"java:comp/env/ejb/TariffPriceListBeanLocal");
			TariffPriceListPK key = new TariffPriceListPK(
					objRemoveMe.getTplPriceListId().trim());
			scbBean = (TariffPriceListLocal) scbHome.findByPrimaryKey(key);
			scbBean.remove();
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel", this.getClass().getName()
							+ ".deleteMeterManuf()", "KSS", hfe);
		} catch (ObjectNotFoundException oe) {
			ApplicationException dnfe = ExceptionParser.parse(oe);
			throw new ClientException("Det gick inte att ta bort Funktionen.",
					"Applikationsfel", this.getClass().getName()
							+ ".deleteMeterManuf()", "KSS", dnfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}	
	
	public Collection getInstallationConcessionAreaList(InstallationConcessionAreaBeanData data) throws ApplicationException{
		ManagementDAO dao = null;
		dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
		return dao.getInstallationConcessionAreaList(data);
	}
	
	/**
	 * Upsert for installation concession areas, with numeric validation of the area number before
	 * the lookup.
	 */
	public InstallationConcessionAreaBeanData updateOrCreateInstallationConcessionArea(InstallationConcessionAreaBeanData objAddMe) throws ApplicationException{
		InstallationConcessionAreaLocalHome scbHome = null;
		InstallationConcessionAreaLocal scbBean = null;
		
		try{
			try{			
				EJBHomeFactory hFact = EJBHomeFactory.getFactory();
				scbHome = (InstallationConcessionAreaLocalHome) hFact.lookUpLocalHome(
						InstallationConcessionAreaLocalHome.class,
						"java:comp/env/ejb/InstallationConcessionAreaBeanLocal");
				
				//validate that the concession area number is numeric
				try {
					// Only checks that the trimmed value parses as an int. "-5" and "+5" pass,
					// while "" and values outside the int range such as "3000000000" fail. The
					// parsed number is discarded.
					Integer.parseInt(objAddMe.getIcaConcessionArea().trim());
				} catch (NumberFormatException nex) {
					throw new ParameterException(
							"Konc.områdesnr måste vara ett numeriskt värde.");
				}
		
				// The key is the trimmed string, not the parsed number, so "007" and "7" are
				// different concession areas.
				InstallationConcessionAreaPK key = new InstallationConcessionAreaPK(objAddMe.getIcaConcessionArea().trim());
		
				// try to find the concession area with the given key, i.e. update existing
				scbBean = (InstallationConcessionAreaLocal) scbHome.findByPrimaryKey(key);
				scbBean.setData(objAddMe);
				return objAddMe;
			} catch(FinderException fe){
				// if not existing concession area, create a new one
				scbBean = (InstallationConcessionAreaLocal) scbHome.create(objAddMe);
				return scbBean.getData();
			}
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel", this.getClass().getName()
							+ ".updateOrCreateMeterManuf()", "KSS", hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	} 
	
	/**
	 * Deletes the concession area with the trimmed area number. The number is not validated here,
	 * so any string reaches findByPrimaryKey.
	 */
	public void deleteInstallationConcessionArea(InstallationConcessionAreaBeanData objRemoveMe) throws ApplicationException {
		InstallationConcessionAreaLocalHome scbHome = null;
		InstallationConcessionAreaLocal scbBean = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			scbHome = (InstallationConcessionAreaLocalHome) hFact.lookUpLocalHome(InstallationConcessionAreaLocalHome.class, "java:comp/env/ejb/InstallationConcessionAreaBeanLocal");
			InstallationConcessionAreaPK key = new InstallationConcessionAreaPK(objRemoveMe.getIcaConcessionArea().trim());
			scbBean = (InstallationConcessionAreaLocal) scbHome.findByPrimaryKey(key);
			scbBean.remove();
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".deleteMeterManuf()", "KSS", hfe);
		} catch (ObjectNotFoundException oe) {
			ApplicationException dnfe = ExceptionParser.parse(oe);
			throw new ClientException("Det gick inte att ta bort Funktionen.", "Applikationsfel", this.getClass().getName() + ".deleteMeterManuf()", "KSS", dnfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}	
	
	
	/**
	 * Read-only listing filtered by the given data; filter semantics are defined by ManagementDAO.
	 */
	public Collection getNetworkConcessionAreaList(NetworkConcessionAreaBeanData data) throws ApplicationException{
		ManagementDAO dao = null;
		dao = (ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
		return dao.getNetworkConcessionAreaList(data);
	}	
	
			
}
