package se.melritix.kss.ejb.service.management;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;

import javax.ejb.SessionBean;
import se.melritix.kss.ejb.dao.installation.OracleProductCaseTypeDAO;
import se.melritix.kss.ejb.entity.pricelist.PriceListBeanData;
import se.melritix.kss.ejb.entity.pricelist.PriceListPK;
import se.melritix.kss.ejb.entity.pricelist.itf.PriceListLocal;
import se.melritix.kss.ejb.entity.pricelist.itf.PriceListLocalHome;
import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaPK;
import se.melritix.kss.ejb.entity.pricelistconcessionarea.itf.PriceListConcessionAreaHomeLocal;
import se.melritix.kss.ejb.entity.pricelistconcessionarea.itf.PriceListConcessionAreaLocal;
import se.melritix.kss.ejb.entity.pricelistelement.PriceListElementBeanData;
import se.melritix.kss.ejb.entity.pricelistelement.PriceListElementPK;
import se.melritix.kss.ejb.entity.pricelistelement.itf.PriceListElementHomeLocal;
import se.melritix.kss.ejb.entity.pricelistelement.itf.PriceListElementLocal;
import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodBeanData;
import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodPK;
import se.melritix.kss.ejb.entity.pricelistelementperiod.itf.PriceListElementPeriodHomeLocal;
import se.melritix.kss.ejb.entity.pricelistelementperiod.itf.PriceListElementPeriodLocal;
import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesBeanData;
import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesPK;
import se.melritix.kss.ejb.entity.pricelistnames.itf.PriceListNamesHomeLocal;
import se.melritix.kss.ejb.entity.pricelistnames.itf.PriceListNamesLocal;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.product.ProductPK;
import se.melritix.kss.ejb.entity.product.itf.ProductHomeLocal;
import se.melritix.kss.ejb.entity.product.itf.ProductLocal;
import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypePK;
import se.melritix.kss.ejb.entity.productcasetype.itf.ProductCaseTypeLocal;
import se.melritix.kss.ejb.entity.productcasetype.itf.ProductCaseTypeLocalHome;
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativeBeanData;
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativePK;
import se.melritix.kss.ejb.entity.tariffalternative.itf.TariffAlternativeHomeLocal;
import se.melritix.kss.ejb.entity.tariffalternative.itf.TariffAlternativeLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class ManagementServiceBean implements SessionBean {
    private String DEBIT_SYSTEM_ID = "2"; // CAB

    /**
	 * Finds the ProductCaseType bean with the given id
	 * and deletes it.
	 * 
	 * @param productCaseTypeId
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb.interface-method
	 */
	public void removeProductCaseType(String productCaseTypeId)
			throws com.lannezo.exception.ApplicationException {
		// Local exceptions from the lookup and removal are all turned into EJBException below
		// except the not-found case, which becomes a LogicException; note that the generic catch
		// also wraps that LogicException, so it reaches the caller inside an EJBException.
		try { // bak EjbExceptions
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ProductCaseTypeLocalHome home =
				(ProductCaseTypeLocalHome) hFact.lookUpLocalHome(
					ProductCaseTypeLocalHome.class,
					"java:comp/env/ejb/ProductCaseTypeBeanLocal");
			try {
				ProductCaseTypeLocal pctBean =
					home.findByPrimaryKey(new ProductCaseTypePK(productCaseTypeId));
				pctBean.remove();
			} catch (javax.ejb.ObjectNotFoundException e) {
				throw new com.lannezo.exception.LogicException(
					"Kan ej ta bort, posten existerar ej");
			}
		} catch (com.lannezo.ejb.util.HomeFactoryException hfe) {
			throw new com.lannezo.exception.ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".removeProductCaseType()",
				"KSS",
				hfe);
		} catch (Exception e) {
			throw new javax.ejb.EJBException(e);
		}
	}

	/**
	 * @param productId
	 * @throws com.lannezo.exception.ApplicationException
	 * @return Collection of ProductCaseType
	 * @ejb.interface-method
	 */
	public java.util.Collection viewProductCaseType(
		String productId)
		throws com.lannezo.exception.ApplicationException {
		// Kept outside the try so the finally block can close it; if the factory fails before
		// assignment, conn stays null and the close attempt throws, which the empty catch
		// swallows.
		java.sql.Connection conn = null;
		try { // bak EjbExceptions
			com.lannezo.util.ConnectionFactory connFty = com.lannezo.util.ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			OracleProductCaseTypeDAO dao = new OracleProductCaseTypeDAO();
			// The connection is closed in finally right after this returns, so the DAO must have
			// fully read its result set into the collection before returning.
			return dao.getProductCaseTypeByProductId(productId, conn);
		} catch (Exception e) {
			throw new javax.ejb.EJBException(e);
		} finally {
			try {
				// Close failures are ignored so they never mask the result or the original
				// exception.
				conn.close();
			} catch (Exception e) {
			}
		}
	} //viewProductCaseType

	/**
	 * Finds the AlternativeTariff bean and updates it unless not found 
	 * in which case it is created instead.
	 * 
	 * @param objAddMe
	 * @return TariffAlternativeBeanData
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb.interface-method
	 */
	public TariffAlternativeBeanData updateOrCreateAlternativeTariff(
		TariffAlternativeBeanData objAddMe)
		throws com.lannezo.exception.ApplicationException {
		TariffAlternativeHomeLocal tmHome = null;
		TariffAlternativeLocal tmBean = null;
		FormatDate formatDate = new FormatDate();

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tmHome =
				(TariffAlternativeHomeLocal) hFact.lookUpLocalHome(
					TariffAlternativeHomeLocal.class,
					"java:comp/env/ejb/TariffAlternativeBeanLocal");
			try {
				tmBean =
					tmHome.findByPrimaryKey(
						new TariffAlternativePK(
							objAddMe.getTaTariffId().trim(),
							objAddMe.getTaStartDate().trim()));
				// The end date is checked and reformatted before the start date because the start
				// date was already used, untrimmed-then-trimmed, to build the key; reformatting it
				// first would not change the lookup, but the entity receives the reformatted
				// strings via setData below. An empty string skips reformatting and is stored as
				// empty.
				if (!objAddMe.getTaEndDate().equals("")) {
					objAddMe.setTaEndDate(formatDate.formatDate(objAddMe.getTaEndDate()));
					
						// A null result from formatDate means the input could not be parsed;
						// ParameterException is an ApplicationException, so it passes through the
						// rethrow clause below unchanged rather than being wrapped as an
						// EJBException.
						if (objAddMe.getTaEndDate() == null)
							throw new ParameterException("Slutdatumet är felaktigt ifyllt.");

				} 
		
				if (!objAddMe.getTaStartDate().equals("")) {
					objAddMe.setTaStartDate(formatDate.formatDate(objAddMe.getTaStartDate()));
					if (objAddMe.getTaStartDate() == null)
						throw new ParameterException("Startdatumet är felaktigt ifyllt.");
				}
					
				
			
				// Only the update path reformats dates; the create path in the catch below stores
				// the dates exactly as given, so the same input can be stored in two different
				// formats depending on whether the row existed.
				tmBean.setData(objAddMe);
				return objAddMe;
			} catch (javax.ejb.ObjectNotFoundException oe) {
				// Reached only when no row matches the trimmed tariff id and start date; the
				// returned data comes from the new entity, not from the argument.
				tmBean = tmHome.create(objAddMe);
				return tmBean.getData();
			}
		} catch (com.lannezo.ejb.util.HomeFactoryException hfe) {
			throw new com.lannezo.exception.ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".updateOrCreateInstCustomerTariff()",
				"KSS",
				hfe);
		} catch (com.lannezo.exception.ApplicationException appe) {
			throw appe;
		} catch (javax.ejb.EJBException ejbe) {
			// EJBException from the container or entity is turned back into an
			// ApplicationException so callers see a checked error instead of a rolled-back system
			// exception.
			com.lannezo.exception.ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
		BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
			this.getClass().getName() + ": " + ce.getMessage());
		javax.ejb.EJBException appe = new javax.ejb.EJBException(ce);
		throw appe;
		}
	}

	/**
	 * Finds the Product bean 
	 * 
	 * @param objAddMe
	 * @return ProductBeanData
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb.interface-method
	 */
	public ProductBeanData getTariff(ProductBeanData objAddMe)
		throws com.lannezo.exception.ApplicationException {
		ProductHomeLocal tmHome = null;
		ProductLocal tmBean = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tmHome =
				(ProductHomeLocal) hFact.lookUpLocalHome(
					ProductHomeLocal.class,
					"java:comp/env/ejb/ProductBeanLocal");
			try {
				tmBean =
					tmHome.findByPrimaryKey(
						new ProductPK(objAddMe.getPrProductId().trim()));
				return tmBean.getData();
			} catch (javax.ejb.ObjectNotFoundException oe) {
				// A missing product yields an empty data object rather than an error, so callers
				// must test its fields to tell "not found" from a real product.
				return new ProductBeanData();
			}
		} catch (com.lannezo.ejb.util.HomeFactoryException hfe) {
			throw new com.lannezo.exception.ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".updateOrCreateInstCustomerTariff()",
				"KSS",
				hfe);
		} catch (javax.ejb.EJBException ejbe) {
			com.lannezo.exception.ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
		BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
			this.getClass().getName() + ": " + ce.getMessage());
		javax.ejb.EJBException appe = new javax.ejb.EJBException(ce);
		throw appe;
		}
	}

	/**
	 * Creates a Product
	 * 
	 * @param objAddMe  
	 * @return ProductBeanData
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb.interface-method
	 */
	public ProductBeanData newTariff(ProductBeanData objAddMe)
		throws com.lannezo.exception.ApplicationException {
		ProductHomeLocal tmHome = null;
		ProductLocal tmBean = null;
		FormatDate formatDate = new FormatDate();

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tmHome =
				(ProductHomeLocal) hFact.lookUpLocalHome(
					ProductHomeLocal.class,
					"java:comp/env/ejb/ProductBeanLocal");
			
				// The start date is optional here: an empty string is stored as empty, anything
				// else must parse or the create is refused.
				if (!objAddMe.getPrStartDate().equals("")) {
					objAddMe.setPrStartDate(formatDate.formatDate(objAddMe.getPrStartDate()));
					if (objAddMe.getPrStartDate() == null)
						throw new ParameterException("Startdatumet är felaktigt ifyllt.");
				}
				
				// Null and empty string are treated alike for both fields, so a blank form field
				// and an absent one fail the same way.
				boolean isTimeDivEmpty = objAddMe.getPrTimeDivisionId() == null || objAddMe.getPrTimeDivisionId().equals("");
				boolean isGroupIdEmpty = objAddMe.getPrGroupId() == null || objAddMe.getPrGroupId().equals("");
				
				// Both required-field rules apply only when the debit system id equals
				// DEBIT_SYSTEM_ID; any other value, including empty, skips them.
				// getPrDebitSystemId() must not be null, since equals is called on it directly.
				if (objAddMe.getPrDebitSystemId().equals(DEBIT_SYSTEM_ID)  && isTimeDivEmpty)
					throw new ParameterException("Timediv Code är obligatoriskt när Deb. system är satt till CAB.");
				
				if (objAddMe.getPrDebitSystemId().equals(DEBIT_SYSTEM_ID)  && isGroupIdEmpty)
					throw new ParameterException("Group Desc är obligatoriskt när Deb. system är satt till CAB.");


			// Validation runs before create so an invalid product never reaches the entity; a
			// duplicate key surfaces as CreateException and is wrapped below.
			tmBean = tmHome.create(objAddMe);
			return tmBean.getData();
		} catch (com.lannezo.ejb.util.HomeFactoryException hfe) {
			throw new com.lannezo.exception.ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".newInstCustomerTariff()",
				"KSS",
				hfe);
		} catch (javax.ejb.EJBException ejbe) {
			com.lannezo.exception.ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (javax.ejb.CreateException ejbe) {
				javax.ejb.EJBException appe = new javax.ejb.EJBException(ejbe);
				throw appe;
				
		} catch (java.lang.Exception ce) {
		BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
			this.getClass().getName() + ": " + ce.getMessage());
		javax.ejb.EJBException appe = new javax.ejb.EJBException(ce);
		throw appe;
		}
	}


	/**
	 * Deletes a Product
	 * 
	 * @param objAddMe
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb.interface-method
	 */
	public void deleteTariff(ProductBeanData objAddMe)
		throws com.lannezo.exception.ApplicationException {
		ProductHomeLocal tmHome = null;
		ProductLocal tmBean = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tmHome =
				(ProductHomeLocal) hFact.lookUpLocalHome(
					ProductHomeLocal.class,
					"java:comp/env/ejb/ProductBeanLocal");

				// All product ids are trimmed before lookup, so ids differing only in surrounding
				// whitespace address the same row.
				tmBean = tmHome.findByPrimaryKey(new ProductPK(objAddMe.getPrProductId().trim()));
				tmBean.remove();
		} 
		
		catch (javax.ejb.ObjectNotFoundException oe) {
			// do nothing
		} catch (com.lannezo.ejb.util.HomeFactoryException hfe) {
			throw new com.lannezo.exception.ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".deleteInstCustomerTariff()",
				"KSS",
				hfe);
		} catch (javax.ejb.EJBException ejbe) {
			com.lannezo.exception.ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
				this.getClass().getName() + ": " + ce.getMessage());
			javax.ejb.EJBException appe = new javax.ejb.EJBException(ce);
			throw appe;
			}
	}
	
	/**
	 * Deletes a PriceList
	 * 
	 * @param objAddMe
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb.interface-method
	 */
	public void deletePriceList(PriceListBeanData objAddMe)
		throws com.lannezo.exception.ApplicationException {
		PriceListLocalHome tmHome = null;
		PriceListLocal tmBean = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tmHome =
				(PriceListLocalHome) hFact.lookUpLocalHome(
					PriceListLocalHome.class,
					"java:comp/env/ejb/PriceListBeanLocal");

				// The ObjectNotFoundException from this lookup is the only way the "no such price
				// list" error is produced; a failure inside remove() goes through the generic or
				// EJBException handlers instead.
				tmBean = tmHome.findByPrimaryKey(new PriceListPK(objAddMe.getPlPriceListId().trim()));
				tmBean.remove();
		} 
		
		catch (javax.ejb.ObjectNotFoundException oe) {
			throw new ParameterException("Det finns ingen prislista med detta id.");
		} catch (com.lannezo.ejb.util.HomeFactoryException hfe) {
			throw new com.lannezo.exception.ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".deleteInstCustomerTariff()",
				"KSS",
				hfe);
		} catch (javax.ejb.EJBException ejbe) {
			com.lannezo.exception.ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
				this.getClass().getName() + ": " + ce.getMessage());
			javax.ejb.EJBException appe = new javax.ejb.EJBException(ce);
			throw appe;
			}
	}
	
	/**
	 * Deletes a PriceListElement
	 * 
	 * @param objAddMe
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb.interface-method
	 */
	public void deletePriceListElement(PriceListElementBeanData objAddMe)
		throws com.lannezo.exception.ApplicationException {
		PriceListElementHomeLocal tmHome = null;
		PriceListElementLocal tmBean = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tmHome =
				(PriceListElementHomeLocal) hFact.lookUpLocalHome(
					PriceListElementHomeLocal.class,
					"java:comp/env/ejb/PriceListElementBeanLocal");

			tmBean = tmHome.findByPrimaryKey(new PriceListElementPK(objAddMe.getPlePriceListElementId().trim()));
				tmBean.remove();
		} 
		
		catch (javax.ejb.ObjectNotFoundException oe) {
			throw new ParameterException("Det finns ingen prislista med detta id.");
		} catch (com.lannezo.ejb.util.HomeFactoryException hfe) {
			throw new com.lannezo.exception.ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".deletePriceListElement()",
				"KSS",
				hfe);
		} catch (javax.ejb.EJBException ejbe) {
			com.lannezo.exception.ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
				this.getClass().getName() + ": " + ce.getMessage());
			javax.ejb.EJBException appe = new javax.ejb.EJBException(ce);
			throw appe;
			}
	}
	
	/**
	 * Deletes a PriceListElementPeriod
	 * 
	 * @param objAddMe
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb.interface-method
	 */
	public void deletePriceListElementPeriod(PriceListElementPeriodBeanData objAddMe)
		throws com.lannezo.exception.ApplicationException {
		PriceListElementPeriodHomeLocal tmHome = null;
		PriceListElementPeriodLocal tmBean = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tmHome =
				(PriceListElementPeriodHomeLocal) hFact.lookUpLocalHome(
					PriceListElementPeriodHomeLocal.class,
					"java:comp/env/ejb/PriceListElementPeriodBeanLocal");

			tmBean = tmHome.findByPrimaryKey(new PriceListElementPeriodPK(objAddMe.getPlepPeriodId().trim()));
				tmBean.remove();
		} 
		
		catch (javax.ejb.ObjectNotFoundException oe) {
			throw new ParameterException("Det finns ingen prislista med detta id.");
		} catch (com.lannezo.ejb.util.HomeFactoryException hfe) {
			throw new com.lannezo.exception.ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".deletePriceListElementPeriod()",
				"KSS",
				hfe);
		} catch (javax.ejb.EJBException ejbe) {
			com.lannezo.exception.ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
				this.getClass().getName() + ": " + ce.getMessage());
			javax.ejb.EJBException appe = new javax.ejb.EJBException(ce);
			throw appe;
			}
	}
	
	/**
	 * Deletes a PriceListConcessionArea
	 * 
	 * @param objAddMe
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb.interface-method
	 */
	public void deletePriceListConcessionArea(PriceListConcessionAreaBeanData objAddMe)
		throws com.lannezo.exception.ApplicationException {
		PriceListConcessionAreaHomeLocal tmHome = null;
		PriceListConcessionAreaLocal tmBean = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tmHome =
				(PriceListConcessionAreaHomeLocal) hFact.lookUpLocalHome(
					PriceListConcessionAreaHomeLocal.class,
					"java:comp/env/ejb/PriceListConcessionAreaBeanLocal");

			// The concession-area key is composite: price list id, concession area and start date,
			// each trimmed; all three must match an existing row or the delete is refused.
			tmBean = tmHome.findByPrimaryKey(new PriceListConcessionAreaPK(objAddMe.getPlcaPriceListId().trim(), objAddMe.getPlcaConcessionArea().trim(), objAddMe.getPlcaStartDate().trim()));
				tmBean.remove();
		} 
		
		catch (javax.ejb.ObjectNotFoundException oe) {
			throw new ParameterException("Det finns ingen prislista med detta id.");
		} catch (com.lannezo.ejb.util.HomeFactoryException hfe) {
			throw new com.lannezo.exception.ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".deletePriceListConcessionArea()",
				"KSS",
				hfe);
		} catch (javax.ejb.EJBException ejbe) {
			com.lannezo.exception.ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
				this.getClass().getName() + ": " + ce.getMessage());
			javax.ejb.EJBException appe = new javax.ejb.EJBException(ce);
			throw appe;
			}
	}
	
	/**
	 * Deletes a PriceListNames
	 * 
	 * @param objAddMe
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb.interface-method
	 */
	public void deletePriceListNames(PriceListNamesBeanData objAddMe)
		throws com.lannezo.exception.ApplicationException {
		PriceListNamesHomeLocal tmHome = null;
		PriceListNamesLocal tmBean = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tmHome =
				(PriceListNamesHomeLocal) hFact.lookUpLocalHome(
					PriceListNamesHomeLocal.class,
					"java:comp/env/ejb/PriceListNamesBeanLocal");

				tmBean = tmHome.findByPrimaryKey(new PriceListNamesPK(objAddMe.getPlnPriceListNameId().trim()));
				tmBean.remove();
		} 
		
		catch (javax.ejb.ObjectNotFoundException oe) {
			throw new ParameterException("Det finns ingen prislista med detta id.");
		} catch (com.lannezo.ejb.util.HomeFactoryException hfe) {
			throw new com.lannezo.exception.ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".deletePriceListNames()",
				"KSS",
				hfe);
		} catch (javax.ejb.EJBException ejbe) {
			com.lannezo.exception.ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
				this.getClass().getName() + ": " + ce.getMessage());
			javax.ejb.EJBException appe = new javax.ejb.EJBException(ce);
			throw appe;
			}
	}
}
