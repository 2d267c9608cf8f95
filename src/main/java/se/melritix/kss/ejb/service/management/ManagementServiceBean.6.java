package se.melritix.kss.ejb.service.management;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import java.util.Collection;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.management.ManagementDAO;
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
import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypeBeanData;
import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypePK;
import se.melritix.kss.ejb.entity.pricelistelementtype.itf.PriceListElementTypeHomeLocal;
import se.melritix.kss.ejb.entity.pricelistelementtype.itf.PriceListElementTypeLocal;
import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitBeanData;
import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitPK;
import se.melritix.kss.ejb.entity.pricelistelementunit.itf.PriceListElementUnitHomeLocal;
import se.melritix.kss.ejb.entity.pricelistelementunit.itf.PriceListElementUnitLocal;
import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesBeanData;
import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesPK;
import se.melritix.kss.ejb.entity.pricelistnames.itf.PriceListNamesHomeLocal;
import se.melritix.kss.ejb.entity.pricelistnames.itf.PriceListNamesLocal;
import se.melritix.kss.ejb.entity.voltage.VoltageBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Stateless-style facade over the price list entities. Each write method looks up a local home,
 * then finds the row by its trimmed key and either updates, creates or removes it. Failures are
 * turned into the ApplicationException family so callers see one kind of error.
 */
public class ManagementServiceBean
	implements SessionBean {
	/**
	 * Holds the session context. Only deletePriceListElementUnit uses it, to mark the transaction
	 * for rollback.
	 */
	public SessionContext objCtxt;
    
    public void deletePriceListElementUnit(PriceListElementUnitBeanData objAddMe) throws ApplicationException {
	   PriceListElementUnitHomeLocal tmHome = null;
	   PriceListElementUnitLocal tmBean = null;
       EJBHomeFactory hFact = null;
       try {
       	   hFact = EJBHomeFactory.getFactory();
           tmHome = (PriceListElementUnitHomeLocal)hFact.lookUpLocalHome(PriceListElementUnitHomeLocal.class, "java:comp/env/ejb/PriceListElementUnitBeanLocal");
           // The key is trimmed, so ids with surrounding spaces resolve to the same row.
           tmBean = tmHome.findByPrimaryKey(new PriceListElementUnitPK(objAddMe.getPleuUnitId().trim()));
		   tmBean.remove();
       } catch(javax.ejb.ObjectNotFoundException oe) {
           throw new ParameterException("Det finns ingen prislista med detta id.");
       } catch (HomeFactoryException hfe) {
           throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
               "Applikationsfel", this.getClass().getName() + ".deletePriceListElementUnit()", "KSS", hfe);
       } catch (javax.ejb.EJBException ejbe) {
           // Marks the container transaction for rollback before the exception is translated, so a
           // failed remove leaves nothing half done.
           objCtxt.setRollbackOnly();
           ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
           throw appe;
       } catch (Exception ce) {
           BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
               this.getClass().getName() + ": " + ce.getMessage());
           throw new EJBException(ce);
       }
    }
    
    public void deletePriceListElementType(PriceListElementTypeBeanData objAddMe) throws ApplicationException {
	   PriceListElementTypeHomeLocal tmHome = null;
	   PriceListElementTypeLocal tmBean = null;
       EJBHomeFactory hFact = null;
       try {
       	   hFact = EJBHomeFactory.getFactory();
           tmHome = (PriceListElementTypeHomeLocal)hFact.lookUpLocalHome(PriceListElementTypeHomeLocal.class, "java:comp/env/ejb/PriceListElementTypeBeanLocal");
           // Same lookup and remove as the unit delete. An EJBException here is translated without
           // marking the transaction for rollback.
           tmBean = tmHome.findByPrimaryKey(new PriceListElementTypePK(objAddMe.getPletElementTypeId().trim()));
		   tmBean.remove();
       } catch(javax.ejb.ObjectNotFoundException oe) {
           throw new ParameterException("Det finns ingen prislista med detta id.");
       } catch (HomeFactoryException hfe) {
           throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
               "Applikationsfel", this.getClass().getName() + ".deletePriceListElementType()", "KSS", hfe);
       } catch (javax.ejb.EJBException ejbe) {
           ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
           throw appe;
       } catch (Exception ce) {
           BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
               this.getClass().getName() + ": " + ce.getMessage());
           throw new EJBException(ce);
       }
    }
    
    /**
     * Upserts a price list. If the trimmed id is found, the row is updated with the given data. If
     * not, a new row is created. Dates are checked and reformatted only on the update path. On
     * create they go to the entity as given.
     */
    public PriceListBeanData updateOrCreatePriceList(PriceListBeanData objAddMe) throws ApplicationException {
	   	PriceListLocalHome tmHome = null;
	   	PriceListLocal tmBean = null;
	   	FormatDate formatDate = new FormatDate();
	   	EJBHomeFactory hFact = null;
       	try {
        	hFact = EJBHomeFactory.getFactory();
           	tmHome = (PriceListLocalHome)hFact.lookUpLocalHome(PriceListLocalHome.class, "java:comp/env/ejb/PriceListBeanLocal");
           try {
                // ObjectNotFoundException from this lookup is the signal to create instead of
                // update. Any other failure falls through to the outer catches.
                tmBean = tmHome.findByPrimaryKey(new PriceListPK(objAddMe.getPlPriceListId().trim()));
                
                // An empty date is left untouched and is not validated. A null date would throw
                // here and leave as an EJBException, not as a ParameterException.
                if (!objAddMe.getPlStartDate().equals("")) {
                    objAddMe.setPlStartDate(formatDate.formatDate(objAddMe.getPlStartDate()));
                    // formatDate returns null for input it cannot parse. That null is written into
                    // objAddMe before the check, so the caller's object is already changed when
                    // the exception is thrown.
                    if (objAddMe.getPlStartDate() == null) {
                        throw new ParameterException("Startdatumet är felaktigt ifyllt.");                    }
                }
                
                if (!objAddMe.getPlEndDate().equals("")) {
                    objAddMe.setPlEndDate(formatDate.formatDate(objAddMe.getPlEndDate()));
                    if (objAddMe.getPlEndDate() == null) {
                        throw new ParameterException("Slutdatumet är felaktigt ifyllt.");                    }
                }
                
                // The update path returns the caller's own object with the reformatted dates. It
                // does not return a fresh read from the entity.
                tmBean.setData(objAddMe);
                return objAddMe;
        	} catch(javax.ejb.ObjectNotFoundException oe) {
       			// The create path returns whatever the entity holds after creation, which may
       			// differ from objAddMe. A failure from create is not caught here and goes to the
       			// outer catches.
       			tmBean = tmHome.create(objAddMe);
           		return tmBean.getData();
        	}
		} catch (HomeFactoryException hfe) {
       		throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName() + ".updateOrCreateInstCustomerTariff()", "KSS", hfe);
		} catch (ApplicationException appe) {
        	throw appe;
       	} catch (javax.ejb.EJBException ejbe) {
           ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
           throw appe;
       } catch (Exception ce) {
           BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
               this.getClass().getName() + ": " + ce.getMessage());
           throw new EJBException(ce);
       }
    }
    
    /**
     * Upserts a price list element with the same rules as updateOrCreatePriceList. The start and
     * end dates are validated and reformatted only when the element already exists.
     */
    public PriceListElementBeanData updateOrCreatePriceListElement(PriceListElementBeanData objAddMe) throws ApplicationException {
	   PriceListElementHomeLocal tmHome = null;
	   PriceListElementLocal tmBean = null;
	   FormatDate formatDate = new FormatDate();
       EJBHomeFactory hFact = null;
       try {
       	   hFact = EJBHomeFactory.getFactory();
           tmHome = (PriceListElementHomeLocal)hFact.lookUpLocalHome(PriceListElementHomeLocal.class, "java:comp/env/ejb/PriceListElementBeanLocal");
           try {
                tmBean = tmHome.findByPrimaryKey(new PriceListElementPK(objAddMe.getPlePriceListElementId().trim()));
                
                // An empty string means no date. It skips formatting and validation.
                if (!objAddMe.getPleStartDate().equals("")) {
                    objAddMe.setPleStartDate(formatDate.formatDate(objAddMe.getPleStartDate()));
                    if (objAddMe.getPleStartDate() == null) {
                        throw new ParameterException("Startdatumet är felaktigt ifyllt.");
                    }
                }
                
                if (!objAddMe.getPleEndDate().equals("")) {
                    objAddMe.setPleEndDate(formatDate.formatDate(objAddMe.getPleEndDate()));
                    if (objAddMe.getPleEndDate() == null) {
                        throw new ParameterException("Slutdatumet är felaktigt ifyllt.");
                    }
                }
                
                // Returns the input object, not entity data, when an existing row is updated.
                tmBean.setData(objAddMe);
                return objAddMe;
        	} catch(javax.ejb.ObjectNotFoundException oe) {
       			tmBean = tmHome.create(objAddMe);
           		return tmBean.getData();
        	}
		} catch (HomeFactoryException hfe) {
       		throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName() + ".updateOrCreateInstCustomerTariff()", "KSS", hfe);
		} catch (ApplicationException appe) {
        	throw appe;
       	} catch (javax.ejb.EJBException ejbe) {
           ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
           throw appe;
       } catch (Exception ce) {
           BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
               this.getClass().getName() + ": " + ce.getMessage());
           throw new EJBException(ce);
       }
   }
   
    /**
     * Upserts a period by its trimmed id with no date handling. Update returns the input and
     * create returns the entity data.
     */
    public PriceListElementPeriodBeanData updateOrCreatePriceListElementPeriod(PriceListElementPeriodBeanData objAddMe) throws ApplicationException {
        PriceListElementPeriodHomeLocal tmHome = null;
        PriceListElementPeriodLocal tmBean = null;
        EJBHomeFactory hFact = null;
        try {
            hFact = EJBHomeFactory.getFactory();
            tmHome = (PriceListElementPeriodHomeLocal)hFact.lookUpLocalHome(PriceListElementPeriodHomeLocal.class, "java:comp/env/ejb/PriceListElementPeriodBeanLocal");
            try {
                tmBean = tmHome.findByPrimaryKey(new PriceListElementPeriodPK(objAddMe.getPlepPeriodId().trim()));
                tmBean.setData(objAddMe);
                return objAddMe;
            } catch(javax.ejb.ObjectNotFoundException oe) {
                tmBean = tmHome.create(objAddMe);
                return tmBean.getData();
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName() + ".updateOrCreatePriceListElementPeriod()", "KSS", hfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
                this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }
    
    /**
     * Upserts an element unit by its trimmed id. It is the counterpart of
     * deletePriceListElementUnit.
     */
    public PriceListElementUnitBeanData updateOrCreatePriceListElementUnit(PriceListElementUnitBeanData objAddMe) throws ApplicationException {
       PriceListElementUnitHomeLocal tmHome = null;
       PriceListElementUnitLocal tmBean = null;
       EJBHomeFactory hFact = null;
       try {
           hFact = EJBHomeFactory.getFactory();
           tmHome = (PriceListElementUnitHomeLocal)hFact.lookUpLocalHome(PriceListElementUnitHomeLocal.class, "java:comp/env/ejb/PriceListElementUnitBeanLocal");
           try {
               tmBean = tmHome.findByPrimaryKey(new PriceListElementUnitPK(objAddMe.getPleuUnitId().trim()));
               tmBean.setData(objAddMe);
               return objAddMe;
            } catch(javax.ejb.ObjectNotFoundException oe) {
                tmBean = tmHome.create(objAddMe);
                return tmBean.getData();
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName() + ".updateOrCreatePriceListElementUnit()", "KSS", hfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
                this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }
    
    /**
     * Upserts a price list name by its trimmed id.
     */
    public PriceListNamesBeanData updateOrCreatePriceListNames(PriceListNamesBeanData objAddMe) throws ApplicationException {
        PriceListNamesHomeLocal tmHome = null;
        PriceListNamesLocal tmBean = null;
        EJBHomeFactory hFact = null;
        try {
            hFact = EJBHomeFactory.getFactory();
            tmHome = (PriceListNamesHomeLocal)hFact.lookUpLocalHome(PriceListNamesHomeLocal.class, "java:comp/env/ejb/PriceListNamesBeanLocal");
            try {
                tmBean = tmHome.findByPrimaryKey(new PriceListNamesPK(objAddMe.getPlnPriceListNameId().trim()));
                tmBean.setData(objAddMe);
                return objAddMe;
            } catch(javax.ejb.ObjectNotFoundException oe) {
                tmBean = tmHome.create(objAddMe);
                return tmBean.getData();
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName() + ".updateOrCreatePriceListNames()", "KSS", hfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
                this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }
    
    /**
     * Upserts a concession area row. The row is identified by price list id, concession area and
     * start date together, each trimmed. Changing the start date therefore creates a new row
     * instead of updating the old one.
     */
    public PriceListConcessionAreaBeanData updateOrCreatePriceListConcessionArea(PriceListConcessionAreaBeanData objAddMe) throws ApplicationException {
       PriceListConcessionAreaHomeLocal tmHome = null;
       PriceListConcessionAreaLocal tmBean = null;
       EJBHomeFactory hFact = null;
       try {
           hFact = EJBHomeFactory.getFactory();
           tmHome = (PriceListConcessionAreaHomeLocal)hFact.lookUpLocalHome(PriceListConcessionAreaHomeLocal.class, "java:comp/env/ejb/PriceListConcessionAreaBeanLocal");
           try {
               // All three key parts must be non-null. A null in any of them throws from trim()
               // and surfaces as an EJBException.
               tmBean = tmHome.findByPrimaryKey(new PriceListConcessionAreaPK(objAddMe.getPlcaPriceListId().trim(), objAddMe.getPlcaConcessionArea().trim(), objAddMe.getPlcaStartDate().trim()));
               tmBean.setData(objAddMe);
               return objAddMe;
            } catch(javax.ejb.ObjectNotFoundException oe) {
                tmBean = tmHome.create(objAddMe);
                return tmBean.getData();
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName() + ".updateOrCreatePriceListConcessionArea()", "KSS", hfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
                this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }
    
    /**
     * Upserts an element type by its trimmed id.
     */
    public PriceListElementTypeBeanData updateOrCreatePriceListElementType(PriceListElementTypeBeanData objAddMe) throws ApplicationException {
	   PriceListElementTypeHomeLocal tmHome = null;
	   PriceListElementTypeLocal tmBean = null;
       EJBHomeFactory hFact = null;
       try {
       	   hFact = EJBHomeFactory.getFactory();
           tmHome = (PriceListElementTypeHomeLocal)hFact.lookUpLocalHome(PriceListElementTypeHomeLocal.class, "java:comp/env/ejb/PriceListElementTypeBeanLocal");
           try {
                tmBean = tmHome.findByPrimaryKey(new PriceListElementTypePK(objAddMe.getPletElementTypeId().trim()));
                tmBean.setData(objAddMe);
                return objAddMe;
        	} catch(javax.ejb.ObjectNotFoundException oe) {
       			tmBean = tmHome.create(objAddMe);
           		return tmBean.getData();
        	}
		} catch (HomeFactoryException hfe) {
       		throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName() + ".updateOrCreatePriceListElementType()", "KSS", hfe);
       	} catch (javax.ejb.EJBException ejbe) {
           ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
           throw appe;
       } catch (Exception ce) {
           BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
               this.getClass().getName() + ": " + ce.getMessage());
           throw new EJBException(ce);
       }
    }
    
    /**
     * Reads a price list by its trimmed id. A missing row is not an error. The caller gets an
     * empty PriceListBeanData and must check it for content.
     */
    public PriceListBeanData getPriceListBean(PriceListBeanData objAddMe) throws ApplicationException {
	   PriceListLocalHome tmHome = null;
	   PriceListLocal tmBean = null;
       EJBHomeFactory hFact = null;
       try {
       	   hFact = EJBHomeFactory.getFactory();
           tmHome = (PriceListLocalHome)hFact.lookUpLocalHome(PriceListLocalHome.class, "java:comp/env/ejb/PriceListBeanLocal");
           try {
                tmBean = tmHome.findByPrimaryKey(new PriceListPK(objAddMe.getPlPriceListId().trim()));
                return tmBean.getData();
        	} catch(javax.ejb.ObjectNotFoundException oe) {
       			// A new empty data object takes the place of an exception, so callers cannot tell
       			// "not found" apart from a row whose fields are empty.
       			return new PriceListBeanData();
        	}
		} catch (HomeFactoryException hfe) {
       		throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName() + ".updateOrCreatePriceListElementType()", "KSS", hfe);
       	} catch (javax.ejb.EJBException ejbe) {
           ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
           throw appe;
       } catch (Exception ce) {
           BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
               this.getClass().getName() + ": " + ce.getMessage());
           throw new EJBException(ce);
       }
    }

    /**
     * List queries go straight to the DAO and bypass the entity homes, so no lookup or exception
     * translation happens here.
     */
    public java.util.Collection getPriceList(PriceListBeanData data) throws ApplicationException {
		ManagementDAO dao = null;
		// The DAO is fetched per call from SimpleContainer and not kept in a field.
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceList(data);
    }

    public java.util.Collection getPriceListElement(PriceListElementBeanData data) throws ApplicationException {
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListElement(data);
    }

    /**
     * Voltage list query, with the filter passed on to the DAO unchanged.
     */
    public java.util.Collection getVoltageList(VoltageBeanData data) throws ApplicationException {
	    ManagementDAO dao = null;
	    dao = SimpleContainer.getObject(ManagementDAO.class);
	    return dao.getVoltageList(data);
    }

}
