/*
 * Serves list, create-or-update and delete operations for a large set of reference tables: fuses,
 * districts, manufacturers and their codes, post and country codes, tariffs and price lists,
 * geographic codes, networks, concession areas and more. Most list reads ask a ManagementDAO from
 * SimpleContainer. A few use FocusDAOFactory, MeasurandDAO, HourlyMeasurandDAO or a JDBC
 * connection opened for one call and closed in a finally block. Most writes find an entity by a
 * trimmed primary key, then either copy the caller's data into it or create a new one when the
 * finder reports no match. The only instance state is the session context and a debit system id
 * constant. The container must call setSessionContext before any method that reads the caller
 * principal or marks the transaction for rollback.
 */
package se.melritix.kss.ejb.service.management;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.management.ManagementDAO;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodePK;
import se.melritix.kss.ejb.entity.addresscountrycode.itf.AddressCountryCodeLocal;
import se.melritix.kss.ejb.entity.addresscountrycode.itf.AddressCountryCodeLocalHome;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.itf.AddressPostCodeLocal;
import se.melritix.kss.ejb.entity.addresspostcode.itf.AddressPostCodeLocalHome;
import se.melritix.kss.ejb.entity.district.DistrictBeanData;
import se.melritix.kss.ejb.entity.district.DistrictPK;
import se.melritix.kss.ejb.entity.district.itf.DistrictLocal;
import se.melritix.kss.ejb.entity.district.itf.DistrictLocalHome;
import se.melritix.kss.ejb.entity.fuse.FuseBeanData;
import se.melritix.kss.ejb.entity.fuse.FusePK;
import se.melritix.kss.ejb.entity.fuse.itf.FuseLocal;
import se.melritix.kss.ejb.entity.fuse.itf.FuseLocalHome;
import se.melritix.kss.ejb.entity.instpostcode.InstPostCodeBeanData;
import se.melritix.kss.ejb.entity.instpostcode.InstPostCodePK;
import se.melritix.kss.ejb.entity.instpostcode.itf.InstPostCodeLocal;
import se.melritix.kss.ejb.entity.instpostcode.itf.InstPostCodeLocalHome;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufPK;
import se.melritix.kss.ejb.entity.metermanuf.itf.MeterManufHomeLocal;
import se.melritix.kss.ejb.entity.metermanuf.itf.MeterManufLocal;
import se.melritix.kss.logging.BaseLogHandler;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import java.sql.Connection;
import se.melritix.kss.ejb.dao.installation.OracleTerminalManufDAO;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodePK;
import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsPK;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsHomeLocal;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsLocal;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufPK;
import se.melritix.kss.ejb.entity.terminalmanuf.itf.TerminalManufHomeLocal;
import se.melritix.kss.ejb.entity.terminalmanuf.itf.TerminalManufLocal;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufPK;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.itf.VoltageTransfManufHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.itf.VoltageTransfManufLocal;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufPK;
import se.melritix.kss.ejb.entity.clockmanuf.itf.ClockManufHomeLocal;
import se.melritix.kss.ejb.entity.clockmanuf.itf.ClockManufLocal;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.counters.CountersPK;
import se.melritix.kss.ejb.entity.counters.itf.CountersHomeLocal;
import se.melritix.kss.ejb.entity.counters.itf.CountersLocal;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufPK;
import se.melritix.kss.ejb.entity.currenttransfmanuf.itf.CurrentTransfManufHomeLocal;
import se.melritix.kss.ejb.entity.currenttransfmanuf.itf.CurrentTransfManufLocal;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterPK;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterLocal;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattPK;
import se.melritix.kss.ejb.entity.consmptpatt.itf.ConsmptPattHomeLocal;
import se.melritix.kss.ejb.entity.consmptpatt.itf.ConsmptPattLocal;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.product.ProductPK;
import se.melritix.kss.ejb.entity.product.itf.ProductHomeLocal;
import se.melritix.kss.ejb.entity.product.itf.ProductLocal;
import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypeBeanData;
import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypePK;
import se.melritix.kss.ejb.entity.productcasetype.itf.ProductCaseTypeLocal;
import se.melritix.kss.ejb.entity.productcasetype.itf.ProductCaseTypeLocalHome;
import se.melritix.kss.ejb.entity.productvalidation.ProductValidationBeanData;
import se.melritix.kss.ejb.entity.productvalidation.ProductValidationPK;
import se.melritix.kss.ejb.entity.productvalidation.itf.ProductValidationLocal;
import se.melritix.kss.ejb.entity.productvalidation.itf.ProductValidationLocalHome;
import se.melritix.kss.ejb.entity.sender.SenderBeanData;
import se.melritix.kss.ejb.entity.sender.SenderPK;
import se.melritix.kss.ejb.entity.sender.itf.SenderHomeLocal;
import se.melritix.kss.ejb.entity.sender.itf.SenderLocal;
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativeBeanData;
import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListBeanData;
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
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativePK;
import se.melritix.kss.ejb.entity.tariffalternative.itf.TariffAlternativeHomeLocal;
import se.melritix.kss.ejb.entity.tariffalternative.itf.TariffAlternativeLocal;
import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypeBeanData;
import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypePK;
import se.melritix.kss.ejb.entity.pricelistelementtype.itf.PriceListElementTypeHomeLocal;
import se.melritix.kss.ejb.entity.pricelistelementtype.itf.PriceListElementTypeLocal;
import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitBeanData;
import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitPK;
import se.melritix.kss.ejb.entity.pricelistelementunit.itf.PriceListElementUnitHomeLocal;
import se.melritix.kss.ejb.entity.pricelistelementunit.itf.PriceListElementUnitLocal;
import se.melritix.kss.ejb.entity.voltage.VoltageBeanData;
import com.lannezo.exception.ConstraintException;
import se.melritix.kss.ejb.dao.installation.OraclePropertyDataDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodeBeanData;
import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodBeanData;
import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodPK;
import se.melritix.kss.ejb.entity.installationreadingmethod.itf.InstallationReadingMethodHomeLocal;
import se.melritix.kss.ejb.entity.installationreadingmethod.itf.InstallationReadingMethodLocal;
import se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData;
import se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodePK;
import se.melritix.kss.ejb.entity.installationscbcode.itf.InstallationScbCodeLocal;
import se.melritix.kss.ejb.entity.installationscbcode.itf.InstallationScbCodeLocalHome;
import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialBeanData;
import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialPK;
import se.melritix.kss.ejb.entity.propertydataspecial.itf.PropertyDataSpecialLocal;
import se.melritix.kss.ejb.entity.propertydataspecial.itf.PropertyDataSpecialLocalHome;
import se.melritix.kss.ejb.entity.voltage.VoltagePK;
import se.melritix.kss.ejb.entity.voltage.itf.VoltageHomeLocal;
import se.melritix.kss.ejb.entity.voltage.itf.VoltageLocal;
import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodePK;
import se.melritix.kss.ejb.entity.installationcategorycode.itf.InstallationCategoryCodeLocal;
import se.melritix.kss.ejb.entity.installationcategorycode.itf.InstallationCategoryCodeLocalHome;
import se.melritix.kss.ejb.entity.installationcounty.InstallationCountyBeanData;
import se.melritix.kss.ejb.entity.installationcounty.InstallationCountyPK;
import se.melritix.kss.ejb.entity.installationcounty.itf.InstallationCountyLocal;
import se.melritix.kss.ejb.entity.installationcounty.itf.InstallationCountyLocalHome;
import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityBeanData;
import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityPK;
import se.melritix.kss.ejb.entity.installationmunicipality.itf.InstallationMunicipalityLocal;
import se.melritix.kss.ejb.entity.installationmunicipality.itf.InstallationMunicipalityLocalHome;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishPK;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocal;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocalHome;
import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityBeanData;
import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityPK;
import se.melritix.kss.ejb.entity.metercapacity.itf.MeterCapacityLocal;
import se.melritix.kss.ejb.entity.metercapacity.itf.MeterCapacityLocalHome;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodeBeanData;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodePK;
import se.melritix.kss.ejb.entity.clockmanufcode.itf.ClockManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.clockmanufcode.itf.ClockManufCodeLocal;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodePK;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.itf.CurrentTransfManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.itf.CurrentTransfManufCodeLocal;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodePK;
import se.melritix.kss.ejb.entity.metermanufcode.itf.MeterManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.metermanufcode.itf.MeterManufCodeLocal;
import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodeBeanData;
import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodePK;
import se.melritix.kss.ejb.entity.terminalmanufcode.itf.TerminalManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.terminalmanufcode.itf.TerminalManufCodeLocal;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodePK;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.itf.VoltageTransfManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.itf.VoltageTransfManufCodeLocal;
import org.apache.commons.lang.StringUtils;
import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaPK;
import se.melritix.kss.ejb.entity.installationconcessionarea.itf.InstallationConcessionAreaLocal;
import se.melritix.kss.ejb.entity.installationconcessionarea.itf.InstallationConcessionAreaLocalHome;
import se.melritix.kss.ejb.entity.network.NetworkBeanData;
import se.melritix.kss.ejb.entity.network.NetworkPK;
import se.melritix.kss.ejb.entity.network.itf.NetworkLocal;
import se.melritix.kss.ejb.entity.network.itf.NetworkLocalHome;
import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListPK;
import se.melritix.kss.ejb.entity.tariffpricelist.itf.TariffPriceListLocal;
import se.melritix.kss.ejb.entity.tariffpricelist.itf.TariffPriceListLocalHome;
import java.util.Vector;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.measurand.HourlyMeasurandDAO;
import se.melritix.kss.ejb.dao.performer.OraclePerformerUnitDAO;
import se.melritix.kss.ejb.entity.document.DocumentVO;
import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorBeanData;
import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorPK;
import se.melritix.kss.ejb.entity.measurmentcollector.itf.MeasurmentCollectorLocal;
import se.melritix.kss.ejb.entity.measurmentcollector.itf.MeasurmentCollectorLocalHome;
import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaPK;
import se.melritix.kss.ejb.entity.networkconcessionarea.itf.NetworkConcessionAreaLocal;
import se.melritix.kss.ejb.entity.networkconcessionarea.itf.NetworkConcessionAreaLocalHome;
import se.melritix.kss.ejb.entity.performerunit.PerformerUnitBeanData;
import se.melritix.kss.ejb.entity.performerunit.PerformerUnitPK;
import se.melritix.kss.ejb.entity.performerunit.itf.PerformerUnitLocal;
import se.melritix.kss.ejb.entity.performerunit.itf.PerformerUnitLocalHome;
import se.melritix.kss.util.KSSUtil;


/**
 * Stateless facade for the management tables (fuses, districts, meter manufacturers, post codes,
 * country codes). Writes go through local entity beans; list reads go through ManagementDAO.
 * Checked failures reach the caller as ApplicationException, and anything unexpected is wrapped in
 * EJBException.
 *
 * Stateless-style service facade for reference data: country codes, post codes, voltage
 * transformer manufacturers, terminal manufacturers and functions. Writes go through local entity
 * homes looked up per call. Reads go through ManagementDAO or, for terminal types, a direct
 * connection.
 *
 * Session bean for the management screens. Each call looks up the entity's local home again, so no
 * home reference is kept between calls. Failures reach the caller either as an
 * ApplicationException (including ClientException) or as an EJBException.
 *
 * Stateless facade over the management entity beans and DAOs. Every entity method looks up its
 * local home per call and maps failures the same way: lookup failure becomes a ClientException, an
 * EJBException is parsed into an ApplicationException, and anything else is logged and rethrown
 * wrapped in an EJBException.
 *
 * Stateless-style facade over the price list entities. Each write method looks up a local home,
 * then finds the row by its trimmed key and either updates, creates or removes it. Failures are
 * turned into the ApplicationException family so callers see one kind of error.
 *
 * Stateless-style management facade over the voltage, reading-method, special-address and SCB-code
 * entity beans, plus DAO-backed list queries. Each write method looks up the local home by JNDI
 * name on every call instead of caching it.
 *
 * Session facade for managing networks, tariff price lists, tariff alternatives and concession
 * areas. Reads go through ManagementDAO, while writes and deletes go through local entity beans
 * looked up by JNDI name. Write methods translate failures into ClientException for lookup
 * problems, or into ApplicationException via ExceptionParser for EJBException; anything else is
 * logged and rethrown as EJBException.
 */
public class ManagementServiceBean implements SessionBean{
	/**
	 * Set once by setSessionContext and never reassigned afterwards. verifyBlockPlot and
	 * getAvailableNetReportTariffs read the caller principal name from it to stamp their DAOs, and
	 * deletePriceListElementUnit uses it to mark the transaction rollback-only. If a business
	 * method that needs it ran before the container supplied a context, the dereference would
	 * throw a NullPointerException.
	 */
	public SessionContext objCtxt;

    /**
     * Read only by newTariff. A product whose debit system id equals this value must carry both a
     * time division id and a group id, or creation is refused with a ParameterException.
     */
    private String DEBIT_SYSTEM_ID = "2"; // CAB
    
    /**
     * The bean holds no pooled connection or cached home between calls. Activation, passivation
     * and removal therefore have nothing to reopen or release, and the lifecycle callbacks are
     * left empty.
     */
    public void ejbActivate() throws RemoteException {
    }
    
    public void ejbPassivate() throws EJBException, RemoteException {
    }
    
    public void ejbRemove() throws EJBException, RemoteException {

    }

    /**
     * The container calls this once per instance before any business method runs. Storing the
     * context here is the only way later methods can reach the caller principal or the rollback
     * flag.
     */
    public void setSessionContext(SessionContext sessionContext)
    	throws EJBException, RemoteException {
    	objCtxt = sessionContext;
    }    

    /**
     * Upsert keyed on the trimmed fuse id. When the finder locates the row, the caller's data is
     * copied in and the entity's own view is read back. When the finder reports
     * ObjectNotFoundException, the work is handed to newFuse, which looks the home up again and
     * creates the row. A null fuse id makes trim throw a NullPointerException, which the last
     * handler logs and wraps in an EJBException.
     */
    public FuseBeanData updateOrCreateFuse(FuseBeanData objAddMe)
    throws ApplicationException {
    	    	
    	FuseLocalHome fHome = null;
    	FuseLocal fBean= null;		
    	    	    	
    	try {
 		  
    		/* Look up Home Interface by JNDI lookup */
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
    		// The local home is looked up on every call and never cached, so each call pays the
    		// lookup cost. A lookup failure surfaces as HomeFactoryException and becomes a
    		// ClientException carrying the generic resource-access message.
    		fHome = (FuseLocalHome) hFact.lookUpLocalHome(FuseLocalHome.class,"java:comp/env/ejb/FuseBeanLocal");
    		// Only ObjectNotFoundException selects the create path here. Any other FinderException
    		// from the finder falls through to the final handler and leaves as a logged
    		// EJBException.
    		try {
    			/* Find fuse */
    			fBean = fHome.findByPrimaryKey(new FusePK(objAddMe.getFuFuse().trim()));
    			/* call business methods */
    			fBean.setData(objAddMe);
    			// Returning getData rather than objAddMe gives the caller the entity's state as
    			// read back after setData, not the object the caller passed in.
    			return fBean.getData();
    		} catch (ObjectNotFoundException oe) {
    			/* Not in db, create fuse */
    			return newFuse(objAddMe);
    		}    	    		    		
    	}catch (HomeFactoryException hfe) {
    		throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
    		this.getClass().getName() + ".updateFuse()", "KSS", hfe);
    	}catch (ApplicationException appe) {
    		throw appe;
    	}catch (EJBException ejbe) {
    		// An EJBException raised in this try, including the one newFuse throws when it wraps a
    		// CreateException, is converted by ExceptionParser into an ApplicationException before
    		// it leaves the method.
    		ApplicationException appe = ExceptionParser.parse(ejbe);
    		throw appe;
    	} catch (Exception ce) {
            // Anything not handled above is logged at debug level with the class name and message,
            // then wrapped in an EJBException, so an unexpected checked exception never leaves the
            // method undeclared.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
    					                     this.getClass().getName() + ": " + ce.getMessage());
    	   throw new EJBException(ce);
    	}         	
    }
    
    /**
     * Same find-or-create flow as updateOrCreateFuse, but the create is done in place through
     * fHome.create instead of delegating to a separate new method. Both branches return the
     * entity's data read back after the write.
     */
    public DistrictBeanData updateOrCreateDistrict(DistrictBeanData objAddMe)
    throws ApplicationException {
    	    	
    	DistrictLocalHome fHome = null;
    	DistrictLocal fBean= null;		
    	    	    	
    	try {
 		  
    		/* Look up Home Interface by JNDI lookup */
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
    		// The district home is looked up per call, and the lookup must succeed before either
    		// branch can run. A failure becomes a ClientException naming updateOrCreateDistrict as
    		// its origin.
    		fHome = (DistrictLocalHome) hFact.lookUpLocalHome(DistrictLocalHome.class,"java:comp/env/ejb/DistrictBeanLocal");
    		try {
    			/* Find district */
    			fBean = fHome.findByPrimaryKey(new DistrictPK(objAddMe.getDistrictId().trim()));
    			/* call business methods */
    			fBean.setData(objAddMe);
    			return fBean.getData();
    		} catch (ObjectNotFoundException oe) {
    			/* Not in db, create district */
    			fBean = fHome.create(objAddMe);
    			return fBean.getData();
    		}    	    		    		
    	}catch (HomeFactoryException hfe) {
    		throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
    		this.getClass().getName() + ".updateOrCreateDistrict()", "KSS", hfe);
    	}catch (EJBException ejbe) {
    		// EJBException from the finder, setData, getData or create is converted to an
    		// ApplicationException. This method has no separate ApplicationException handler
    		// because nothing it calls is written to throw one on purpose.
    		ApplicationException appe = ExceptionParser.parse(ejbe);
    		throw appe;
    	} catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
    					                     this.getClass().getName() + ": " + ce.getMessage());
    	   throw new EJBException(ce);
    	}         	
    }    
    
    /**
     * Creates a fuse row from the caller's data and returns the entity's view of it.
     * updateOrCreateFuse calls it when no row matches the trimmed id, and clients may also call it
     * directly to insert without a prior lookup.
     */
    public FuseBeanData newFuse(FuseBeanData objAddMe)
    throws ApplicationException {
    	    	    	
    	FuseLocalHome fHome = null;
    	FuseLocal fBean= null;		
    	    	    	
    	try {
 		  
    		/* Look up Home Interface by JNDI lookup */
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
    		fHome = (FuseLocalHome) hFact.lookUpLocalHome(FuseLocalHome.class,"java:comp/env/ejb/FuseBeanLocal");
    			// The key is taken from objAddMe as given, without the trim the update path
    			// applies before its finder call.
    			fBean = fHome.create(objAddMe);
    			return fBean.getData();    	    		    		
    	}catch (HomeFactoryException hfe) {
    		throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
    		this.getClass().getName() + ".newFuse()", "KSS", hfe);
    	}catch (EJBException ejbe) {
    		ApplicationException appe = ExceptionParser.parse(ejbe);
    		throw appe;
    	}catch (CreateException ejbe) {
    		throw new EJBException(ejbe);
    	} catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
    					                     this.getClass().getName() + ": " + ce.getMessage());
    	   throw new EJBException(ce);
    	}         	
    }
    
	/**
	 * A plain delegation with no try. ApplicationException or any runtime exception from the DAO
	 * reaches the caller exactly as the DAO threw it.
	 */
	public Collection getFuseList(FuseBeanData data)
		throws ApplicationException {

		ManagementDAO dao = null;
			
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getFuseList(data);
	}

	/**
	 * Returns the district rows the DAO selects for the given filter object. SimpleContainer
	 * supplies the ManagementDAO instance on each call.
	 */
	public Collection getDistrictList(DistrictBeanData data)
		throws ApplicationException {

		ManagementDAO dao = null;

		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getDistrictList(data);
	}
	
    /**
     * Returns the DAO's fuse table as a Hashtable, passed through without conversion or copying.
     */
    public Hashtable getFuseHash()
		throws ApplicationException {
			
		ManagementDAO dao = null;
		
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getFuseHash();	
	}
	    
    /**
     * Removes the fuse whose trimmed id matches. A missing row is not ignored here: the
     * ObjectNotFoundException is wrapped in an EJBException, and because that is thrown from a
     * catch clause it reaches the caller unparsed.
     */
    public void deleteFuse(FuseBeanData objAddMe)
    throws ApplicationException {
    	FuseLocalHome tmHome = null;
    	FuseLocal tmBean= null;	    	
    	try {
    		/* Look up Home Interface by JNDI lookup */
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
    		tmHome = (FuseLocalHome) hFact.lookUpLocalHome(FuseLocalHome.class,"java:comp/env/ejb/FuseBeanLocal"); 
    		/* Find fuse */
    		tmBean = tmHome.findByPrimaryKey(new FusePK(objAddMe.getFuFuse().trim()));
    		/* call business methods */
    		tmBean.remove();
    	}catch(ObjectNotFoundException oe){  
    		throw new EJBException(oe);
    	}catch (HomeFactoryException hfe) {
    		throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
    		this.getClass().getName() + ".deleteFuse()", "KSS", hfe);
    	}catch (EJBException ejbe) {
    		ApplicationException appe = ExceptionParser.parse(ejbe);
    		throw appe;
    	}catch (Exception ce) {
    	   throw new EJBException(ce);
    	}      	 
	}
	
	/**
	 * Filter-based read of meter manufacturers, delegated to the DAO without a try. Exceptions
	 * pass through as the DAO raised them.
	 */
	public Collection getMeterManufList(MeterManufBeanData data)
		throws ApplicationException {

		ManagementDAO dao = null;
			
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getMeterManufList(data);
	}

    /**
     * Inserts a meter manufacturer and returns the entity's data. The final handler does not log
     * before wrapping, so unexpected failures leave no debug line.
     */
    public MeterManufBeanData newMeterManuf(MeterManufBeanData objAddMe)
		throws ApplicationException {

		/* Initiiera home/local-interfaces */
		MeterManufHomeLocal meterMfHome = null;
		MeterManufLocal meterMfBean = null;
		 
		try {
			/* Look up Home Interface by JNDI lookup */
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			meterMfHome = (MeterManufHomeLocal) hFact.lookUpLocalHome(MeterManufHomeLocal.class,"java:comp/env/ejb/MeterManufBeanLocal"); 
			/* call business methods */
			meterMfBean = meterMfHome.create(objAddMe);

			return meterMfBean.getData();

		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".newMeterManuf()",
				"KSS",
				hfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}
		
	/**
	 * Upsert keyed on the trimmed manufacturer id. It differs from the fuse upsert in two ways:
	 * any FinderException, not only ObjectNotFoundException, leads to creation, and the update
	 * branch returns the caller's object rather than re-reading the entity.
	 */
	public MeterManufBeanData updateOrCreateMeterManuf(MeterManufBeanData objAddMe)
		throws ApplicationException {

		/* Initiiera home/local-interfaces */
		MeterManufHomeLocal meterMfHome = null;
		MeterManufLocal meterMfBean = null;

		try {

			/* Look up Home Interface by JNDI lookup */
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			meterMfHome =
				(MeterManufHomeLocal) hFact.lookUpLocalHome(
					MeterManufHomeLocal.class,
					"java:comp/env/ejb/MeterManufBeanLocal");

			try {
				/* Find meterMf*/
				MeterManufPK key =
					new MeterManufPK(objAddMe.getMmManufId().trim());
				// A finder failure of any FinderException subtype, for example a lookup error the
				// finder reports that way, sends the call to the create branch below.
				meterMfBean = meterMfHome.findByPrimaryKey(key);

				/* call business methods */
				meterMfBean.setData(objAddMe);
				// The update branch hands back objAddMe itself. Anything the entity changes during
				// setData is not reflected in the result.
				return objAddMe;

			} catch (FinderException fe) {

				// The create runs inside the inner catch, which lies inside the outer try. A
				// CreateException from it is therefore caught by the outer CreateException
				// handler.
				meterMfBean = meterMfHome.create(objAddMe);
				return meterMfBean.getData();

			}

		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".updateOrCreateMeterManuf()",
				"KSS",
				hfe);
		} catch (CreateException ejbe) {
			// Converts the CreateException into an EJBException. Because it is thrown from a catch
			// clause, the EJBException handler just below does not see it, and it leaves unparsed.
			throw new EJBException(ejbe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
       BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
    																						this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

    /**
     * Deletes the meter manufacturer with the trimmed id. A missing row is reported to the caller
     * as a ClientException, not silently ignored.
     */
    public void deleteMeterManuf(MeterManufBeanData objRemoveMe)
		throws ApplicationException {

		/* Initiiera home/local-interfaces */
		MeterManufHomeLocal meterMfHome = null;
		MeterManufLocal meterMfBean = null;
	
		try {
			
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			meterMfHome = (MeterManufHomeLocal) hFact.lookUpLocalHome(MeterManufHomeLocal.class,"java:comp/env/ejb/MeterManufBeanLocal");

			/* Find meterMf*/
			MeterManufPK key =
				new MeterManufPK(objRemoveMe.getMmManufId().trim());
			meterMfBean = meterMfHome.findByPrimaryKey(key);

			/* Call business methods */
			meterMfBean.remove();

		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".deleteMeterManuf()",
				"KSS",
				hfe);
		} catch (ObjectNotFoundException oe) {
			// The ObjectNotFoundException is first passed through ExceptionParser. The resulting
			// ApplicationException becomes the cause of the ClientException, so the caller sees
			// the removal-failure message with the parsed cause attached.
			ApplicationException dnfe = ExceptionParser.parse(oe);
			throw new ClientException("Det gick inte att ta bort Funktionen.",
				"Applikationsfel",
				this.getClass().getName() + ".deleteMeterManuf()",
				"KSS",
				dnfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
       BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
    																						this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}

}
	
	/**
	 * Gets its ManagementDAO from FocusDAOFactory under the key MANAGEMENT_DAO_FACTORY rather than
	 * from SimpleContainer as most list reads do. Exceptions from either call propagate unchanged.
	 */
	public Collection getAddressPostCodeList(AddressPostCodeBeanData data)
		throws ApplicationException {

		ManagementDAO dao = null;
 
		dao = (ManagementDAO) FocusDAOFactory.getInstance("MANAGEMENT_DAO_FACTORY").getDAO();
		return dao.getAddressPostCodeList(data);
	}
	
    /**
     * Stores the post code as an installation post code, updating it if it
     * already exists and creating it otherwise.
     */
    public AddressPostCodeBeanData updateOrCreateAddressPostCode(AddressPostCodeBeanData objAddMe) throws ApplicationException{
		
		// Writes only the InstPostCode entity: the AddressPostCode entity is never read or changed
		// here, whatever path is taken.
		InstPostCodeLocalHome ipcHome = null;
		InstPostCodeLocal ipcBean = null;
		InstPostCodeBeanData instPostCodeBean = null;
		
		try{
			// Look up Home Interface by JNDI lookup
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ipcHome = (InstPostCodeLocalHome) hFact.lookUpLocalHome(InstPostCodeLocalHome.class,"java:comp/env/ejb/InstPostCodeBeanLocal");
			       
			// Check if pk exists
			try{
			
				// The InstPostCode data is built before the finder call so that the update and
				// create branches store the same trimmed post code and post address. A null post
				// address makes trim throw, which ends in a logged EJBException.
				instPostCodeBean = new InstPostCodeBeanData();
				instPostCodeBean.setIpcPostCode(objAddMe.getApcPostCode().trim());
				instPostCodeBean.setIpcPostAddress(objAddMe.getApcPostAddress().trim());
				// The key uses the same trimmed post code as the data object, so a caller value of
				// "11122 " is looked up and stored as "11122".
				ipcBean = ipcHome.findByPrimaryKey(new InstPostCodePK(objAddMe.getApcPostCode().trim()));
				// call business methods
				ipcBean.setData(instPostCodeBean);
			}catch(ObjectNotFoundException onf){
			    // newInstPostCode returns nothing, so the created row is not read back. Its
			    // exceptions reach the outer handlers because the call sits inside the outer try.
			    newInstPostCode(instPostCodeBean); 
			}
			// Both branches return the caller's AddressPostCodeBeanData unchanged. The trimmed
			// values written to the database are not copied back into it.
			return objAddMe;
		 }catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
			this.getClass().getName() + ".updateOrCreateAddressPostCode()", "KSS", hfe);
		}catch (ApplicationException appe) {
			throw appe;
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
       BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
    																						this.getClass().getName() + ": " + ce.getMessage());
		 throw new EJBException(ce);
		 }    	    
	}
	
   /**
    * Creates an AddressPostCode entity from the caller's data and returns the entity's view. Note
    * that this writes a different entity from updateOrCreateAddressPostCode, which writes
    * InstPostCode.
    */
   public AddressPostCodeBeanData newAddressPostCode(AddressPostCodeBeanData objAddMe)
     throws ApplicationException{
		
		AddressPostCodeLocalHome apcHome = null;
		AddressPostCodeLocal apcBean = null;
		
		try{
						
			// Look up Home Interface by JNDI lookup
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			apcHome = (AddressPostCodeLocalHome) hFact.lookUpLocalHome(AddressPostCodeLocalHome.class,"java:comp/env/ejb/AddressPostCodeBeanLocal");
		  apcBean = apcHome.create(objAddMe);
		  return apcBean.getData();
			
		 }catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
			this.getClass().getName() + ".newAddressPostCode()", "KSS", hfe);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch (CreateException ejbe) {
		  throw new EJBException(ejbe);  
		} catch (Exception ce) {
		 BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
    																						this.getClass().getName() + ": " + ce.getMessage());
		 throw new EJBException(ce);
		 }    	    
	} 
	
   /**
    * Creates an InstPostCode row and discards the local reference the create returns. Failures
    * follow the same mapping as the other new methods: lookup failure to ClientException,
    * EJBException parsed, CreateException wrapped, anything else logged and wrapped.
    */
   public void newInstPostCode(InstPostCodeBeanData objAddMe)
     throws ApplicationException{
		
		InstPostCodeLocalHome ipcHome = null;
			
		try{
						
			// Look up Home Interface by JNDI lookup
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ipcHome = (InstPostCodeLocalHome) hFact.lookUpLocalHome(InstPostCodeLocalHome.class,"java:comp/env/ejb/InstPostCodeBeanLocal");
			ipcHome.create(objAddMe);

		 }catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
			this.getClass().getName() + ".newInstPostCode()", "KSS", hfe);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch (CreateException ejbe) {
		  throw new EJBException(ejbe);  
		} catch (Exception ce) {
		 BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
    																						this.getClass().getName() + ": " + ce.getMessage());
		 throw new EJBException(ce);
		 }    	    
	} 
	
	/**
	 * Unlike the other list reads, every Exception raised while getting or using the DAO is
	 * wrapped in an EJBException, so the caller never receives an ApplicationException from this
	 * method.
	 */
	public Collection getCountryCodeList(AddressCountryCodeBeanData data)
		throws ApplicationException {
		       
		try {
			 
			ManagementDAO dao = null;
			dao = (ManagementDAO) FocusDAOFactory.getInstance("MANAGEMENT_DAO_FACTORY").getDAO();
			return dao.getCountryCodeList(data);
			
		}catch (Exception e) {
			 throw new EJBException(e);
		} 
	}
	
	/**
	 * Upsert keyed on the trimmed country code. On a hit the caller's data is copied into the
	 * entity and the caller's object is returned. On ObjectNotFoundException,
	 * newAddressCountryCode creates the row and its read-back data is returned.
	 */
	public AddressCountryCodeBeanData updateOrCreateAddressCountryCode(AddressCountryCodeBeanData objAddMe) throws ApplicationException{
		
		AddressCountryCodeLocalHome accHome = null;
		AddressCountryCodeLocal accBean = null;
		
		try{
			// Look up Home Interface by JNDI lookup
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			accHome = (AddressCountryCodeLocalHome) hFact.lookUpLocalHome(AddressCountryCodeLocalHome.class,"java:comp/env/ejb/AddressCountryCodeBeanLocal");
			// Check if pk exists
			try{
				accBean = accHome.findByPrimaryKey(new AddressCountryCodePK(objAddMe.getAccCountryCode().trim()));
				// call business methods
				accBean.setData(objAddMe);
				return objAddMe;
			}catch(ObjectNotFoundException onf){
				// The delegate looks the home up again. Its exceptions land in the outer handlers
				// of this method, where ApplicationException passes untouched and EJBException is
				// parsed.
				return newAddressCountryCode(objAddMe);   
			}
		 }catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
			this.getClass().getName() + ".updateOrCreateAddressCountryCode()", "KSS", hfe);
		}catch (ApplicationException appe) {
			throw appe;
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
		BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
																						  this.getClass().getName() + ": " + ce.getMessage());
		throw new EJBException(ce);
		 }    	    	
	}


    /**
     * Inserts a country code and returns the entity's view of the new row. The home is looked up
     * afresh for each call.
     */
    public AddressCountryCodeBeanData newAddressCountryCode(AddressCountryCodeBeanData objAddMe) throws ApplicationException {
        AddressCountryCodeLocalHome accHome = null;
        AddressCountryCodeLocal accBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            accHome = (AddressCountryCodeLocalHome) hFact.lookUpLocalHome(AddressCountryCodeLocalHome.class, "java:comp/env/ejb/AddressCountryCodeBeanLocal");
            accBean = accHome.create(objAddMe);
            return accBean.getData();
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".newAddressCountryCode()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Removes both the AddressPostCode and the InstPostCode entries for one trimmed post code. The
     * order is fixed: the address entry first, then the installation entry.
     */
    public void deletePostCode(AddressPostCodeBeanData objAddMe) throws ApplicationException {
        AddressPostCodeLocalHome apcHome = null;
        AddressPostCodeLocal apcBean = null;
        InstPostCodeLocalHome ipcHome = null;
        InstPostCodeLocal ipcBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            // Both post code entries are removed independently; a missing one is skipped
            try {
                apcHome = (AddressPostCodeLocalHome) hFact.lookUpLocalHome(AddressPostCodeLocalHome.class, "java:comp/env/ejb/AddressPostCodeBeanLocal");
                apcBean = apcHome.findByPrimaryKey(new AddressPostCodePK(objAddMe.getApcPostCode().trim()));
                apcBean.remove();
            } catch (ObjectNotFoundException oe) {
            }
            try {
                // The second home is looked up even when the first entry was missing. A
                // HomeFactoryException here escapes to the outer handler after the address entry
                // may already have been removed.
                ipcHome = (InstPostCodeLocalHome) hFact.lookUpLocalHome(InstPostCodeLocalHome.class, "java:comp/env/ejb/InstPostCodeBeanLocal");
                ipcBean = ipcHome.findByPrimaryKey(new InstPostCodePK(objAddMe.getApcPostCode().trim()));
                ipcBean.remove();
            } catch (ObjectNotFoundException oe) {
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deletePostCode()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Deletes the country code with the trimmed key. A missing row is wrapped in an EJBException
     * thrown from a catch clause, so it reaches the caller unparsed rather than as an
     * ApplicationException.
     */
    public void deleteCountryCode(AddressCountryCodeBeanData objAddMe) throws ApplicationException {
        AddressCountryCodeLocalHome accHome = null;
        AddressCountryCodeLocal accBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            accHome = (AddressCountryCodeLocalHome) hFact.lookUpLocalHome(AddressCountryCodeLocalHome.class, "java:comp/env/ejb/AddressCountryCodeBeanLocal");
            accBean = accHome.findByPrimaryKey(new AddressCountryCodePK(objAddMe.getAccCountryCode().trim()));
            accBean.remove();
        } catch (ObjectNotFoundException oe) {
            throw new EJBException(oe);
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deleteCountryCode()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }


    /**
     * Reads voltage transformer manufacturers for the given filter straight from the DAO, with no
     * exception mapping.
     */
    public Collection getVoltageTransfManufList(VoltageTransfManufBeanData data) throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getVoltageTransfManufList(data);
    }

    /**
     * Upsert keyed on the trimmed manufacturer id. On a hit, setData copies the caller's data and
     * the caller's object is returned. Otherwise newVoltageTransfManuf creates the row, and the
     * created entity's data is returned.
     */
    public VoltageTransfManufBeanData updateOrCreateVoltageTransfManuf(VoltageTransfManufBeanData objAddMe) throws ApplicationException {
        VoltageTransfManufHomeLocal tmHome = null;
        VoltageTransfManufLocal tmBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (VoltageTransfManufHomeLocal) hFact.lookUpLocalHome(VoltageTransfManufHomeLocal.class, "java:comp/env/ejb/VoltageTransfManufBeanLocal");
            try {
                tmBean = tmHome.findByPrimaryKey(new VoltageTransfManufPK(objAddMe.getVtmManufId().trim()));
                tmBean.setData(objAddMe);
                return objAddMe;
            } catch (ObjectNotFoundException oe) {
                return newVoltageTransfManuf(objAddMe);
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateVoltageTransfManuf()", "KSS", hfe);
        } catch (ApplicationException appe) {
            throw appe;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Creates a voltage transformer manufacturer row from the caller's data and returns what the
     * entity reports after creation.
     */
    public VoltageTransfManufBeanData newVoltageTransfManuf(VoltageTransfManufBeanData objAddMe) throws ApplicationException {
        VoltageTransfManufHomeLocal tmHome = null;
        VoltageTransfManufLocal tmBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (VoltageTransfManufHomeLocal) hFact.lookUpLocalHome(VoltageTransfManufHomeLocal.class, "java:comp/env/ejb/VoltageTransfManufBeanLocal");
            tmBean = tmHome.create(objAddMe);
            return tmBean.getData();
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".newVoltageTransfManuf()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Deleting a manufacturer that does not exist is accepted. The empty ObjectNotFoundException
     * handler makes a second delete of the same id finish normally.
     */
    public void deleteVoltageTransfManuf(VoltageTransfManufBeanData objAddMe) throws ApplicationException {
        VoltageTransfManufHomeLocal tmHome = null;
        VoltageTransfManufLocal tmBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (VoltageTransfManufHomeLocal) hFact.lookUpLocalHome(VoltageTransfManufHomeLocal.class, "java:comp/env/ejb/VoltageTransfManufBeanLocal");
            tmBean = tmHome.findByPrimaryKey(new VoltageTransfManufPK(objAddMe.getVtmManufId().trim()));
            tmBean.remove();
        } catch (ObjectNotFoundException oe) {
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deleteVoltageTransfManuf()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }


    /**
     * Reads terminal manufacturers for the given filter from the DAO without any exception
     * mapping.
     */
    public Collection getTerminalManufList(TerminalManufBeanData data) throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getTerminalManufList(data);
    }

    /**
     * Reads one terminal manufacturer type through a fresh OracleTerminalManufDAO on a connection
     * named InstallationDB. Only ConnectionFactoryException is translated. An ApplicationException
     * or runtime exception from the DAO propagates as thrown, and the finally block still closes
     * the connection.
     */
    public TerminalManufBeanData getTerminalManufTypeByCodeAndName(TerminalManufBeanData tmbd) throws ApplicationException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleTerminalManufDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleTerminalManufDAO();
            return dao.getTerminalManufTypeByCodeAndName(tmbd, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt DATBASNAMNET.", "Databasfel", getClass().getName() + ".METODNAMNET()", "DATBASNAMNET", cfe);
        } finally {// Always make sure the connection is returned to the pool
            try {
                // The null check matters when getConnection itself failed: conn is then still
                // null, and the close is skipped instead of throwing inside finally.
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Upsert keyed on the trimmed terminal manufacturer id. An update returns the caller's object;
     * a create goes through newTerminalManuf and returns the entity's view of the new row.
     */
    public TerminalManufBeanData updateOrCreateTerminalManuf(TerminalManufBeanData objAddMe) throws ApplicationException {
        TerminalManufHomeLocal tmHome = null;
        TerminalManufLocal tmBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (TerminalManufHomeLocal) hFact.lookUpLocalHome(TerminalManufHomeLocal.class, "java:comp/env/ejb/TerminalManufBeanLocal");
            try {
                tmBean = tmHome.findByPrimaryKey(new TerminalManufPK(objAddMe.getTmManufId().trim()));
                tmBean.setData(objAddMe);
                return objAddMe;
            } catch (ObjectNotFoundException oe) {
                return newTerminalManuf(objAddMe);
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateTerminalManuf()", "KSS", hfe);
        } catch (ApplicationException appe) {
            throw appe;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Creates a terminal manufacturer row and returns the data the entity reports. A
     * CreateException leaves as an unparsed EJBException because it is wrapped inside a catch
     * clause.
     */
    public TerminalManufBeanData newTerminalManuf(TerminalManufBeanData objAddMe) throws ApplicationException {
        TerminalManufHomeLocal tmHome = null;
        TerminalManufLocal tmBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (TerminalManufHomeLocal) hFact.lookUpLocalHome(TerminalManufHomeLocal.class, "java:comp/env/ejb/TerminalManufBeanLocal");
            tmBean = tmHome.create(objAddMe);
            return tmBean.getData();
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".newTerminalManuf()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * A missing terminal manufacturer is ignored, so deleting an id twice ends without error.
     * Lookup and entity failures are mapped as in the other delete methods.
     */
    public void deleteTerminalManuf(TerminalManufBeanData objAddMe) throws ApplicationException {
        TerminalManufHomeLocal tmHome = null;
        TerminalManufLocal tmBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (TerminalManufHomeLocal) hFact.lookUpLocalHome(TerminalManufHomeLocal.class, "java:comp/env/ejb/TerminalManufBeanLocal");
            tmBean = tmHome.findByPrimaryKey(new TerminalManufPK(objAddMe.getTmManufId().trim()));
            tmBean.remove();
        } catch (ObjectNotFoundException oe) {
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deleteTerminalManuf()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Full function list with no filter argument, fetched from the DAO as is.
     */
    public Collection getFunctionsList() throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getFunctionsList();
    }

    /**
     * DAO variant of the function list, returned as given for the caller's list box.
     */
    public Collection getFunctionsListBoxList() throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getFunctionsListBoxList();
    }

    /**
     * Returns the DAO's clock function list. No parameter narrows the query on this side.
     */
    public Collection getClockFunctionsList() throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getClockFunctionsList();
    }

    /**
     * Returns the DAO's TrafoMR function list unchanged.
     */
    public Collection getTrafoMRFunctionsList() throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getTrafoMRFunctionsList();
    }

    /**
     * Creates a function row and returns the entity's data. updateOrCreateFunctions calls it for
     * both the no-id case and the not-found case.
     */
    public FunctionsBeanData newFunctions(FunctionsBeanData objAddMe) throws ApplicationException {
        FunctionsHomeLocal funcHome = null;
        FunctionsLocal funcBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            funcHome = (FunctionsHomeLocal) hFact.lookUpLocalHome(FunctionsHomeLocal.class, "java:comp/env/ejb/FunctionsBeanLocal");
            funcBean = funcHome.create(objAddMe);
            return funcBean.getData();
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".newFunctions()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Picks the create path without touching the finder when the id is null or exactly empty.
     * Otherwise it finds by the trimmed id and updates, falling back to create when nothing
     * matches.
     */
    public FunctionsBeanData updateOrCreateFunctions(FunctionsBeanData objAddMe) throws ApplicationException {
        FunctionsHomeLocal funcHome = null;
        FunctionsLocal funcBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            funcHome = (FunctionsHomeLocal) hFact.lookUpLocalHome(FunctionsHomeLocal.class, "java:comp/env/ejb/FunctionsBeanLocal");

            // The emptiness test is done on the untrimmed id. For example, " " is not equal to "",
            // so it goes to the finder with key "", and reaches newFunctions only if that lookup
            // reports no match.
            if (objAddMe.getFFunctionId() == null || objAddMe.getFFunctionId().equals("")) {
                return newFunctions(objAddMe);
            } else {
                try {

                        funcBean = funcHome.findByPrimaryKey(new FunctionsPK(objAddMe.getFFunctionId().trim()));
                        funcBean.setData(objAddMe);
                        // The update branch returns the caller's object, not a fresh read from the
                        // entity.
                        return objAddMe;

                } catch (ObjectNotFoundException oe) {
                    return newFunctions(objAddMe);
                }
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateFunctions()", "KSS", hfe);
        } catch (ApplicationException appe) {
            throw appe;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

	
    /**
     * Ta bort en funktion.
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    public void deleteFunctions(FunctionsBeanData objRemoveMe) throws com.lannezo.exception.ApplicationException {
    	// Unlike the voltage and terminal deletes, a missing function is an error here: the
    	// ObjectNotFoundException becomes a ClientException with the not-found message and the
    	// original exception as cause.
    	FunctionsHomeLocal funcHome = null;
    	FunctionsLocal funcBean = null;
    	
    	try {
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		funcHome = (FunctionsHomeLocal)hFact.lookUpLocalHome(FunctionsHomeLocal.class, "java:comp/env/ejb/FunctionsBeanLocal");
    		
    		// Hitta entiteten -- kan kasta ett ObjectNotFoundException - ärvt från FinderException
    		funcBean = funcHome.findByPrimaryKey(new FunctionsPK(objRemoveMe.getFFunctionId().trim()));
    		
    		// Om det lyckades så radera den
    		funcBean.remove();
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   		"Applikationsfel",
														this.getClass().getName() + ".deleteFunctions()",
		                                                "KSS",
														hfe);
    	}
    	catch(javax.ejb.ObjectNotFoundException oe) 
    	{
		  // Hittade inte objektet
		  throw new com.lannezo.exception.ClientException("Det gick inte att hitta Funktionen.",
				  									   "Applikationsfel",
				  									   this.getClass().getName() + ".deleteFunctions()",
		  		                                       "KSS",
				  									   oe);    		
    	}
        catch(EJBException ejbe)
        {
          // Parsar undantaget och letar efter ett ApplicationException
          ApplicationException ae = ExceptionParser.parse(ejbe);
          
          throw ae;
        }
    	
        catch(Exception ce) {
          BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                               false,
                               this.getClass().getName() + ": " + ce.getMessage());
          throw new EJBException(ce);
        }
    	        
       return;
    }
    
    /**
     * Uppdatera eller skapa en mätarkod
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         

    public CountersBeanData updateOrCreateCounters(CountersBeanData objAddMe) throws com.lannezo.exception.ApplicationException {
    	// After either the update or the create branch, countersBean points to a live entity. That
    	// lets both paths share one read-back at the end.
    	CountersHomeLocal countersHome = null;
    	CountersLocal countersBean = null;
    	
    	try 
    	{
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		countersHome = (CountersHomeLocal)hFact.lookUpLocalHome(CountersHomeLocal.class, "java:comp/env/ejb/CountersBeanLocal");
    		
    		// Hitta entiteten -- kan kasta ett ObjectNotFoundException - ärvt från FinderException
    		try {
              // Om det går att leta reda på så uppdatera
    		  countersBean = countersHome.findByPrimaryKey(new CountersPK(objAddMe.getCouCounterId().trim()));
    		  // setData runs only when the finder succeeded. The catch below replaces countersBean
    		  // with a newly created entity for the not-found case.
    		  countersBean.setData(objAddMe);
    		}
    		catch(javax.ejb.ObjectNotFoundException onfe) 
    		{
    		  // Inget objekt funnet, skapa upp ett nytt objekt
          countersBean = countersHome.create(objAddMe);
    		}
    		    		
    		// Both branches return the entity's own data, unlike upserts that return objAddMe. The
    		// caller sees what was actually stored.
    		return countersBean.getData();
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   "Applikationsfel",
														this.getClass().getName() + ".updateOrCreateCounters()",
		                                                "KSS",
														hfe);
    	}
    	
        catch(EJBException ejbe)
        {
          // Parsar undantaget och letar efter ett ApplicationException
          ApplicationException ae = ExceptionParser.parse(ejbe);
          
          throw ae;
        }
    	
        catch(Exception ce) {
          BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                               false,
                               this.getClass().getName() + ": " + ce.getMessage());
          throw new EJBException(ce);
        }
    	    
    }

    /**
     * Ta bort en mätarkod
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    public void deleteCounters(CountersBeanData objRemoveMe) throws com.lannezo.exception.ApplicationException {    	    	
    	// Deletes a counter by trimmed id. A missing id becomes a ClientException; no silent
    	// success.
    	CountersHomeLocal countersHome = null;
    	CountersLocal countersBean = null;
    	
    	try {
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		countersHome = (CountersHomeLocal)hFact.lookUpLocalHome(CountersHomeLocal.class, "java:comp/env/ejb/CountersBeanLocal");
    		
    		// Hitta entiteten -- kan kasta ett ObjectNotFoundException - ärvt från FinderException
    		countersBean = countersHome.findByPrimaryKey(new CountersPK(objRemoveMe.getCouCounterId().trim()));
    		
    		// Om det lyckades så radera den
    		countersBean.remove();
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   		"Applikationsfel",
														this.getClass().getName() + ".deleteCounters()",
		                                                "KSS",
														hfe);
    	}
    	catch(javax.ejb.ObjectNotFoundException oe) 
    	{
		  // Hittade inte objektet
		  throw new com.lannezo.exception.ClientException("Det gick inte att hitta Funktionen.",
				  									   "Applikationsfel",
				  									   this.getClass().getName() + ".deleteCounters()",
		  		                                       "KSS",
				  									   oe);    		
    	}
        catch(EJBException ejbe)
        {
          // Parsar undantaget och letar efter ett ApplicationException
          ApplicationException ae = ExceptionParser.parse(ejbe);
          
          throw ae;
        }
        catch(Exception ce) 
        {
          BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                               false,
                               this.getClass().getName() + ": " + ce.getMessage());
          throw new EJBException(ce);
        }
    }

   /**
     * Hämta en lista på mätarfunktionerna.
     *  
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    public Collection getFunctionCounterList() throws com.lannezo.exception.ApplicationException {    	
    	// No-argument form: the DAO decides the whole result. The overload taking a function
    	// string narrows the list.
    	ManagementDAO dao = null;

    	// Hämta en referens till DAO:n
    	dao = SimpleContainer.getObject(ManagementDAO.class);
    		    			
    	// Hämta listan från DAO:n
    	return dao.getFunctionCounterList();
    }

   /**
     * Hämta en lista på mätarkoderna.
     *  
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    public Collection getCounterList() throws com.lannezo.exception.ApplicationException {    	
    	// Returns every counter the DAO reports, with no filter parameter.
    	ManagementDAO dao = null;

    	// Hämta en referens till DAO:n
    	dao = SimpleContainer.getObject(ManagementDAO.class);
    		    			
    	// Hämta listan från DAO:n
    	return dao.getCounterList();
    }
    
   /**
     * Hämta en lista på mätarfunktionerna för en given funktion.
     *  
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    public Collection getFunctionCounterList(String function) throws com.lannezo.exception.ApplicationException {    	
    	// The function string is handed to the DAO untrimmed and unchecked. A null or empty value
    	// is interpreted by the DAO alone.
    	ManagementDAO dao = null;
    	
    	// Hämta en referens till DAO:n
    	dao = SimpleContainer.getObject(ManagementDAO.class);
    		    			
    	// Hämta listan från DAO:n
    	return dao.getFunctionCounterList(function);
    }
    
    /**
     * Skapa en mätarfunktion
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         

    public FunctionCounterBeanData newFunctionCounter(FunctionCounterBeanData objAddMe) throws com.lannezo.exception.ApplicationException {
    	// Creates a function-counter link and returns the entity's view. The caller is expected to
    	// supply both key parts, function id and counter number.
    	FunctionCounterHomeLocal funcHome = null;
    	FunctionCounterLocal funcBean = null;
    	
    	try 
    	{
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		funcHome = (FunctionCounterHomeLocal)hFact.lookUpLocalHome(FunctionCounterHomeLocal.class, "java:comp/env/ejb/FunctionCounterBeanLocal");
    		    		
    		// Skapa ett objekt
    		funcBean = funcHome.create(objAddMe);
    		    		
    		return funcBean.getData();
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   "Applikationsfel",
														this.getClass().getName() + ".newFunctionCounter()",
		                                                "KSS",
														hfe);
    	}
    	
      catch(EJBException ejbe)
      {
        // Parsar undantaget och letar efter ett ApplicationException
        ApplicationException ae = ExceptionParser.parse(ejbe);
        
        throw ae;
      }
    	
      catch(javax.ejb.CreateException ejbe) 
      {
    	  // Skapandet av objektet misslyckades
    	  throw new EJBException(ejbe); 
      }
      catch(Exception ce) {
        BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                             false,
                             this.getClass().getName() + ": " + ce.getMessage());
        throw new EJBException(ce);
      }
    	
    }
    
    /**
     * Uppdatera eller skapa en mätarfunktion
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    
    public FunctionCounterBeanData updateOrCreateFunctionCounter(FunctionCounterBeanData objAddMe) throws com.lannezo.exception.ApplicationException {
    	// Upsert on a two-part key. Both parts are trimmed, and a null in either makes trim throw,
    	// which the final handler logs and wraps.
    	FunctionCounterHomeLocal funcHome = null;
    	FunctionCounterLocal funcBean = null;
    	
    	try 
    	{
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		funcHome = (FunctionCounterHomeLocal)hFact.lookUpLocalHome(FunctionCounterHomeLocal.class, "java:comp/env/ejb/FunctionCounterBeanLocal");
    		
    		try {
                // Om det går att leta reda på så uppdatera
    			FunctionCounterPK key = new FunctionCounterPK(objAddMe.getFcFunctionId().trim(), objAddMe.getFcCounterNo().trim());
    			funcBean = funcHome.findByPrimaryKey(key);
      		  	funcBean.setData(objAddMe);
      		  	// On update the caller's object is returned unchanged, so database-side values are
      		  	// not reflected.
      		  	return(objAddMe);
    		}
    		catch(javax.ejb.ObjectNotFoundException onfe) 
    		{
  		  		// Inget objekt funnet, skapa upp ett nytt objekt
    			return newFunctionCounter(objAddMe);
    		}
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   "Applikationsfel",
														this.getClass().getName() + ".updateOrCreateFunctionCounter()",
		                                                "KSS",
														hfe);
    	}
    	catch(ApplicationException hfe) {
    		// ApplicationException från newFunctionCounter ska slussas igenom
    		throw hfe;
    	}
    	
          catch(EJBException ejbe)
          {
            // Parsar undantaget och letar efter ett ApplicationException
            ApplicationException ae = ExceptionParser.parse(ejbe);
            
            throw ae;
          }
          catch(Exception ce) 
          {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                                 false,
                                 this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
          }
    	
    	    
    }
    
    /**
     * Ta bort en mätarfunktion
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    public void deleteFunctionCounter(FunctionCounterBeanData objRemoveMe) throws com.lannezo.exception.ApplicationException {    	    	
    	// Removes the function-counter row identified by both trimmed key parts. A missing row
    	// becomes a ClientException with the removal-failure message.
    	FunctionCounterHomeLocal funcHome = null;
    	FunctionCounterLocal funcBean = null;
    	
    	try {
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		funcHome = (FunctionCounterHomeLocal)hFact.lookUpLocalHome(FunctionCounterHomeLocal.class, "java:comp/env/ejb/FunctionCounterBeanLocal");
    		
    		// Hitta entiteten -- kan kasta ett ObjectNotFoundException - ärvt från FinderException
    		FunctionCounterPK key = new FunctionCounterPK(objRemoveMe.getFcFunctionId().trim(), objRemoveMe.getFcCounterNo().trim());
    		funcBean = funcHome.findByPrimaryKey(key);
    		
    		// Om det lyckades så radera den
    		funcBean.remove();
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   		"Applikationsfel",
														this.getClass().getName() + ".deleteFunctionCounter()",
		                                                "KSS",
														hfe);
    	}
    	catch(javax.ejb.ObjectNotFoundException oe) 
    	{
		  // Hittade inte objektet
		  throw new com.lannezo.exception.ClientException("Det gick inte att ta bort Funktionen.",
				  									   "Applikationsfel",
				  									   this.getClass().getName() + ".deleteFunctionCounter()",
		  		                                       "KSS",
				  									   oe);    		
    	}
        catch(EJBException ejbe)
        {
          // Parsar undantaget och letar efter ett ApplicationException
          ApplicationException ae = ExceptionParser.parse(ejbe);
          
          throw ae;
        }
        catch(Exception ce) 
        {
          BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                               false,
                               this.getClass().getName() + ": " + ce.getMessage());
          throw new EJBException(ce);
        }
    }

    /**
    * Hämta en lista på klockfabrikanter. 
    * 
    * @exception com.lannezo.exception.ApplicationException
    *                Kastas när något fel uppstår. 
    */         
   public Collection getClockManufList(ClockManufBeanData data) throws com.lannezo.exception.ApplicationException {    	    
   	// Clock manufacturers matching the filter, straight from the DAO.
   	ManagementDAO dao = null;

   	// Hämta en referens till DAO:n
   	dao = SimpleContainer.getObject(ManagementDAO.class);
   		    			
   	// Hämta listan från DAO:n
   	return dao.getClockManufList(data);
   }
   
     /**
     * Skapa en klockfabrikant
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         

    public ClockManufBeanData newClockManuf(ClockManufBeanData objAddMe) throws com.lannezo.exception.ApplicationException {
    	// Creates a clock manufacturer row and returns the entity's data. CreateException is
    	// wrapped in a catch clause, so it leaves as an unparsed EJBException.
    	ClockManufHomeLocal clockMfHome = null;
    	ClockManufLocal clockMfBean = null;
    	
    	try 
    	{
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		clockMfHome = (ClockManufHomeLocal)hFact.lookUpLocalHome(ClockManufHomeLocal.class, "java:comp/env/ejb/ClockManufBeanLocal");
    		    		
    		// Skapa ett objekt
    		clockMfBean = clockMfHome.create(objAddMe);
    		    		
    		return clockMfBean.getData();
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   "Applikationsfel",
														this.getClass().getName() + ".newClockManuf()",
		                                                "KSS",
														hfe);
    	}
    	
      catch(EJBException ejbe)
      {
        // Parsar undantaget och letar efter ett ApplicationException
        ApplicationException ae = ExceptionParser.parse(ejbe);
        
        throw ae;
      }
    	
      catch(javax.ejb.CreateException ejbe) 
      {
    	  // Skapandet av objektet misslyckades
    	  throw new EJBException(ejbe); 
      }
      catch(Exception ce) {
        BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                             false,
                             this.getClass().getName() + ": " + ce.getMessage());
        throw new EJBException(ce);
      }
    	
    }
    
    /**
     * Uppdatera eller skapa en klockfabrikant 
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    
    public ClockManufBeanData updateOrCreateClockManuf(ClockManufBeanData objAddMe) throws com.lannezo.exception.ApplicationException {
    	// Upsert keyed on the trimmed clock manufacturer id. Create is delegated to newClockManuf,
    	// whose ApplicationException is passed through by its own handler below.
    	ClockManufHomeLocal clockMfHome = null;
    	ClockManufLocal clockMfBean = null;
    	
    	try 
    	{
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		clockMfHome = (ClockManufHomeLocal)hFact.lookUpLocalHome(ClockManufHomeLocal.class, "java:comp/env/ejb/ClockManufBeanLocal");
    		
    		try { 
                // Om det går att leta reda på så uppdatera
    			ClockManufPK key = new ClockManufPK(objAddMe.getCmManufId().trim());
        		// Any ObjectNotFoundException from this finder selects the create branch. Other
        		// finder failures fall to the final handler.
        		clockMfBean = clockMfHome.findByPrimaryKey(key);
      		  	clockMfBean.setData(objAddMe);
      		  	return(objAddMe);
    		}
    		catch(javax.ejb.ObjectNotFoundException onfe) 
    		{
	  		// Inget objekt funnet, skapa upp ett nytt objekt
    			return newClockManuf(objAddMe);
    		}
    		    		
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   "Applikationsfel",
														this.getClass().getName() + ".updateOrCreateClockManuf()",
		                                                "KSS",
														hfe);
    	}
    	catch(ApplicationException hfe) {
    		// ApplicationException från newClockManuf ska slussas igenom
    		throw hfe;
    	}
    	
          catch(EJBException ejbe)
          {
            // Parsar undantaget och letar efter ett ApplicationException
            ApplicationException ae = ExceptionParser.parse(ejbe);
            
            throw ae;
          }
          catch(Exception ce) 
          {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                                 false,
                                 this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
          }
    }
    
    /**
     * Ta bort en klockfabrikant
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    public void deleteClockManuf(ClockManufBeanData objRemoveMe) throws com.lannezo.exception.ApplicationException {    	    	
    	// Deletes the clock manufacturer with the trimmed id and reports a missing row to the
    	// caller as a ClientException.
    	ClockManufHomeLocal clockMfHome = null;
    	ClockManufLocal clockMfBean = null;
    	
    	try {
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		clockMfHome = (ClockManufHomeLocal)hFact.lookUpLocalHome(ClockManufHomeLocal.class, "java:comp/env/ejb/ClockManufBeanLocal");
    		
    		// Hitta entiteten -- kan kasta ett ObjectNotFoundException - ärvt från FinderException
    		ClockManufPK key = new ClockManufPK(objRemoveMe.getCmManufId().trim());
    		clockMfBean = clockMfHome.findByPrimaryKey(key);
    		
    		// Om det lyckades så radera den
    		clockMfBean.remove();
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   		"Applikationsfel",
														this.getClass().getName() + ".deleteClockManuf()",
		                                                "KSS",
														hfe);
    	}
    	catch(javax.ejb.ObjectNotFoundException oe) 
    	{
		  // Hittade inte objektet
		  throw new com.lannezo.exception.ClientException("Det gick inte att ta bort Funktionen.",
				  									   "Applikationsfel",
				  									   this.getClass().getName() + ".deleteClockManuf()",
		  		                                       "KSS",
				  									   oe);    		
    	}
        catch(EJBException ejbe)
        {
          // Parsar undantaget och letar efter ett ApplicationException
          ApplicationException ae = ExceptionParser.parse(ejbe);
          
          throw ae;
        }
        catch(Exception ce) 
        {
          BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                               false,
                               this.getClass().getName() + ": " + ce.getMessage());
          throw new EJBException(ce);
        }
    }

    /**
     * Hämta en lista på strömtransformatorfabrikanter. 
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    public Collection getCurrentTransfManufList(CurrentTransfManufBeanData data) throws com.lannezo.exception.ApplicationException {    	    
      // Current transformer manufacturers for the filter, returned as the DAO gives them.
      ManagementDAO dao = null;

      // Hämta en referens till DAO:n
      dao = SimpleContainer.getObject(ManagementDAO.class);
   		    			
      // Hämta listan från DAO:n
      return dao.getCurrentTransfManufList(data);
   }
    
  /**
   * Skapa en ny strömtransformatortillverkare
   * 
   * @exception com.lannezo.exception.ApplicationException
   *                Kastas när något fel uppstår. 
   */         

  public CurrentTransfManufBeanData newCurrentTransfManuf(CurrentTransfManufBeanData objAddMe) throws com.lannezo.exception.ApplicationException {
    	// Creates a current transformer manufacturer and returns the entity's view of it.
    	CurrentTransfManufHomeLocal curTransMfHome = null;
    	CurrentTransfManufLocal curTransMfBean = null;
    	
    	try 
    	{
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		curTransMfHome = (CurrentTransfManufHomeLocal)hFact.lookUpLocalHome(CurrentTransfManufHomeLocal.class, "java:comp/env/ejb/CurrentTransfManufBeanLocal");
    		    		
    		// Skapa ett objekt
    		curTransMfBean = curTransMfHome.create(objAddMe);
    		    		
    		return curTransMfBean.getData();
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   "Applikationsfel",
														this.getClass().getName() + ".newCurrentTransfManuf()",
		                                                "KSS",
														hfe);
    	}
    	
      catch(EJBException ejbe)
      {
        // Parsar undantaget och letar efter ett ApplicationException
        ApplicationException ae = ExceptionParser.parse(ejbe);
        
        throw ae;
      }
    	
      catch(javax.ejb.CreateException ejbe) 
      {
    	  // Skapandet av objektet misslyckades
    	  throw new EJBException(ejbe); 
      }
      catch(Exception ce) {
        BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                             false,
                             this.getClass().getName() + ": " + ce.getMessage());
        throw new EJBException(ce);
      }
    	
    }
    
  /**
   * Uppdatera eller skapa en strömtransformatortillverkare
   * 
   * @exception com.lannezo.exception.ApplicationException
   *                Kastas när något fel uppstår. 
   */         
  
  public CurrentTransfManufBeanData updateOrCreateCurrentTransfManuf(CurrentTransfManufBeanData objAddMe) throws com.lannezo.exception.ApplicationException {
  	// Upsert with two routes into create: an empty id, and a trimmed id the finder cannot match.
  	// Only the second route involves a database lookup.
  	CurrentTransfManufHomeLocal curTransMfHome = null;
  	CurrentTransfManufLocal curTransMfBean = null;
  	
  	try 
  	{
  		// Hämta en referens till en hemfabrik
  		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
  		
  		// Titta upp objektets hem-interface. 
  		curTransMfHome = (CurrentTransfManufHomeLocal)hFact.lookUpLocalHome(CurrentTransfManufHomeLocal.class, "java:comp/env/ejb/CurrentTransfManufBeanLocal");
  		
  		// Utan id skapas alltid ett nytt objekt
  		if (objAddMe.getCtmManufId().equals(""))
  			return newCurrentTransfManuf(objAddMe);
  		
  		try {
             // Om det går att leta reda på så uppdatera
  			CurrentTransfManufPK key = new CurrentTransfManufPK(objAddMe.getCtmManufId().trim());
      		// The update branch keeps the caller's object as the result, so no read-back from the
      		// entity happens.
      		curTransMfBean = curTransMfHome.findByPrimaryKey(key);
    		  curTransMfBean.setData(objAddMe);
    		  return(objAddMe);
  		}
  		catch(javax.ejb.ObjectNotFoundException onfe) 
  		{
      		// Inget objekt funnet, skapa upp ett nytt objekt
  			return newCurrentTransfManuf(objAddMe);
  		}
  		    		
  	}
  	catch(HomeFactoryException hfe) {
  		// Kunde inte hämta HOME-interfacet 
  		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   "Applikationsfel",
														this.getClass().getName() + ".updateOrCreateCurrentTransfManuf()",
		                                                "KSS",
														hfe);
  	}
  	
       	catch(ApplicationException hfe) {
    		// ApplicationException från newCurrentTransfManuf ska slussas igenom
    		throw hfe;
       	}

       	catch(EJBException ejbe)
    	{
    		// Parsar undantaget och letar efter ett ApplicationException
    		ApplicationException ae = ExceptionParser.parse(ejbe);
         
    		throw ae;
    	}
       	catch(Exception ce) {
        	throw new EJBException(ce);
       	}
  }

    /**
     * Deletes by trimmed id. A missing row yields a ClientException with its own
     * transformer-specific message, which is thrown from a catch clause and so reaches the caller
     * directly.
     */
    public void deleteCurrentTransfManuf(CurrentTransfManufBeanData objRemoveMe)
        throws ApplicationException
    {
        CurrentTransfManufHomeLocal curTransMfHome = null;
        CurrentTransfManufLocal curTransMfBean = null;

        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            curTransMfHome = (CurrentTransfManufHomeLocal)hFact.lookUpLocalHome(CurrentTransfManufHomeLocal.class,
                    "java:comp/env/ejb/CurrentTransfManufBeanLocal");
            CurrentTransfManufPK key = new CurrentTransfManufPK(
                    objRemoveMe.getCtmManufId().trim());
            curTransMfBean = curTransMfHome.findByPrimaryKey(key);
            curTransMfBean.remove();
            return;

        }
        catch (HomeFactoryException hfe)
        {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".deleteCurrentTransfManuf()",
                    "KSS", hfe);
        }
        catch (ObjectNotFoundException oe)
        {
            throw new ClientException(
                    "Det gick inte att ta bort strömtranformatorfabrikatet.",
                    "Applikationsfel",
                    this.getClass().getName() + ".deleteCurrentTransfManuf()",
                    "KSS", oe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
        	BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " +
                    ce.getMessage());
            throw new EJBException(ce);
        }
    }
   
    /**
     * Reads senders for the filter through MeasurandDAO rather than ManagementDAO. No exception
     * mapping is applied.
     */
    public java.util.Collection getSenderList(SenderBeanData data)
    	throws ApplicationException
    {
        MeasurandDAO dao = null;
        dao = SimpleContainer
                .getObject(MeasurandDAO.class);
        return dao.getSenderList(data);
    }
    
    /**
     * Creates or updates a timaktor with primary key equal to objAddMe.getIdSender()
     * If timaktor exists then set/update the timaktor otherwise call newSender to create a new one.  
     **/
    public SenderBeanData updateOrCreateSender(SenderBeanData objAddMe)
    	throws ApplicationException
    {
		// The home lookup comes first, then validation, then the find-or-create. So a failed
		// lookup is reported even for an invalid id.
		SenderHomeLocal tmHome = null;
		SenderLocal tmBean = null;

        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (SenderHomeLocal)hFact.lookUpLocalHome(SenderHomeLocal.class, 
                        "java:comp/env/ejb/SenderBeanLocal");
    		try{
    			// The id must parse as an int exactly as given. For example, "12" passes, while "
    			// 12", "12a" and "3000000000" (beyond the int range) all fail, as does null,
    			// because parseInt rejects it too.
    			Integer.parseInt(objAddMe.getIdSender());
    		}catch(NumberFormatException nex){
    			throw new ParameterException("Timaktörns id måste vara ett numeriskt värde.");
    		}
    		try{
	            // Once parseInt has accepted the value, it contains no surrounding spaces, so the
	            // trim here never changes the key.
	            tmBean = tmHome.findByPrimaryKey(new SenderPK(objAddMe.getIdSender().trim()));
	            
	            tmBean.setData(objAddMe);
	            // The update branch reads the entity back, so the returned data reflects what
	            // setData stored.
	            objAddMe = tmBean.getData();
    		}catch(ObjectNotFoundException oe){
	        	// newSender returns the caller's object rather than the entity's view. On the
	        	// create path the result is therefore the input data.
	        	objAddMe = newSender(objAddMe);
    		}
                
            return objAddMe;
        }
        catch (HomeFactoryException hfe)
        {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".updateOrCreateSender()", "KSS",
                    hfe);
        }
        catch (ApplicationException appe)
        {
            throw appe;
        }
        catch (EJBException ejbe)
        {
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
        	BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " +
                    ce.getMessage());
            throw new EJBException(ce);
        }    	
    }        
    
    /**
     * Creates a sender row and discards the entity reference. The caller's object is returned as
     * it was passed in.
     */
    public SenderBeanData newSender(SenderBeanData objAddMe)
    		throws ApplicationException
    {
        SenderHomeLocal tmHome = null;

        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (SenderHomeLocal)hFact.lookUpLocalHome(SenderHomeLocal.class, 
                    "java:comp/env/ejb/SenderBeanLocal");
            
            tmHome.create(objAddMe);
            
            return objAddMe;
        }
        catch (HomeFactoryException hfe)
        {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".newSender()", "KSS", hfe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (javax.ejb.CreateException ejbe)
        {
            throw new javax.ejb.EJBException(ejbe);
        }
        catch (Exception ce)
        {
        	BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " +
                    ce.getMessage());
            throw new EJBException(ce);
        }
    	
    }
    
    /**
     * A missing sender is treated as already deleted. Only lookup failures, entity errors and
     * unexpected exceptions are reported.
     */
    public void deleteSender(SenderBeanData objAddMe)
			  throws ApplicationException
	{
			  SenderHomeLocal tmHome = null;
			  SenderLocal tmBean = null;
			
			  try
			  {
			      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			      tmHome = (SenderHomeLocal)hFact.lookUpLocalHome(SenderHomeLocal.class, 
			              "java:comp/env/ejb/SenderBeanLocal");
			  
					  tmBean = tmHome.findByPrimaryKey(
					          new SenderPK(objAddMe.getIdSender().trim()));
					  tmBean.remove();
			
			  }
			  catch (javax.ejb.ObjectNotFoundException oe)
			  {
			      //NOP
			  }
			  catch (HomeFactoryException hfe)
			  {
			      throw new ClientException(
			              "Systemet kunde inte komma åt en viktig resurs.",
			              "Applikationsfel",
			              this.getClass().getName() + ".deleteSender()", "KSS",
			              hfe);
			  }
			  catch (EJBException ejbe)
			  {
			      ApplicationException appe = ExceptionParser.parse(ejbe);
			      throw appe;
			  }
			  catch (Exception ce)
			  {
			      BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
			              false, this.getClass().getName() + ": " +
			              ce.getMessage());
			      throw new EJBException(ce);
			  }
	}         
    
    /**
     * Consumption patterns for the filter, read through MeasurandDAO with no exception mapping.
     */
    public java.util.Collection getConsmptPattList(ConsmptPattBeanData data)
    		throws ApplicationException
    {
        MeasurandDAO dao = null;
        dao = SimpleContainer.getObject(MeasurandDAO.class);
        return dao.getConsmptPattList(data);
    }
    
    public ConsmptPattBeanData updateOrCreateConsmptPatt(ConsmptPattBeanData objAddMe)
        throws ApplicationException
    {
    	ConsmptPattHomeLocal tmHome = null;
		ConsmptPattLocal tmBean = null;
		try{
            // The month fields are rewritten by searchReplaceString before any lookup. Both the
            // update and the create branch therefore store the rewritten values, and the caller's
            // object is changed in place.
            objAddMe = searchReplaceString(objAddMe);
			
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (ConsmptPattHomeLocal)hFact.lookUpLocalHome(ConsmptPattHomeLocal.class, 
                    "java:comp/env/ejb/ConsmptPattBeanLocal");
            try{
	            // Key is the trimmed consumption pattern id. A null id ends in a logged
	            // EJBException from the final handler.
	            tmBean = tmHome.findByPrimaryKey(new 
						ConsmptPattPK(objAddMe.getIdConsmptPatt().trim()));
	            tmBean.setData(objAddMe);
	            return objAddMe;
            }catch(ObjectNotFoundException oe){
            	return newConsmptPatt(objAddMe);
            }        
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".updateOrCreateConsmptPatt()", 
					"KSS",hfe);
		}
		catch (ApplicationException appe)
		{
			throw appe;
		}
        catch (javax.ejb.EJBException ejbe)
        {
        	ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
        }        
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " +
					ce.getMessage());
			throw new EJBException(ce);
		}
    }        
    
    /**
     * Creates a consumption pattern from the data as given, without calling searchReplaceString.
     * Callers that need the month fields rewritten go through updateOrCreateConsmptPatt.
     */
    public ConsmptPattBeanData newConsmptPatt(ConsmptPattBeanData objAddMe)
		throws ApplicationException
	{
		ConsmptPattHomeLocal tmHome = null;
		ConsmptPattLocal tmBean = null;
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (ConsmptPattHomeLocal)hFact.lookUpLocalHome(ConsmptPattHomeLocal.class, 
                        "java:comp/env/ejb/ConsmptPattBeanLocal");
			tmBean = tmHome.create(objAddMe);
            
            return tmBean.getData();
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".newConsmptPatt()", 
					"KSS",hfe);
		}
        catch (javax.ejb.EJBException ejbe)
        {
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
		catch (javax.ejb.CreateException ejbe)
		{
			throw new javax.ejb.EJBException(ejbe);
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " +
					ce.getMessage());
			throw new EJBException(ce);
		}
	}
	
	/**
	 * A missing consumption pattern is silently accepted, so the delete can be repeated without
	 * error.
	 */
	public void deleteConsmptPatt(ConsmptPattBeanData objAddMe)
		throws ApplicationException
	{
		ConsmptPattHomeLocal tmHome = null;
		ConsmptPattLocal tmBean = null;
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (ConsmptPattHomeLocal)hFact.lookUpLocalHome(ConsmptPattHomeLocal.class, 
                        "java:comp/env/ejb/ConsmptPattBeanLocal");
			tmBean = tmHome.findByPrimaryKey(new ConsmptPattPK(objAddMe.getIdConsmptPatt().trim()));
			tmBean.remove();
		}
		catch (javax.ejb.ObjectNotFoundException oe)
		{
            //NOP
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".deleteConsmptPatt()", 
					"KSS",hfe);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " +
					ce.getMessage());
			throw new EJBException(ce);
		}
		
	}
	
	/**
	 * Normalises a non-empty start date in place on the caller's object before querying. A date
	 * that FormatDate cannot handle stops the call with a ParameterException before the DAO is
	 * reached.
	 */
	public java.util.Collection getInstCustomerTariffList (ProductBeanData data)
        throws ApplicationException
    {
        java.util.Collection ret = null;
        ManagementDAO dao = null;
        FormatDate formatDate = new FormatDate();
        
        // Both null and "" skip normalisation, and the filter goes to the DAO with the start date
        // unchanged.
        if (!(data.getPrStartDate() == null || data.getPrStartDate().equals("")))
        {
            // The normalised value overwrites the caller's field, so the caller's object holds the
            // formatted date after the call. The null check that follows relies on formatDate
            // returning null for input it cannot format.
            data.setPrStartDate(formatDate.formatDate(data.getPrStartDate()));
        	 if (data.getPrStartDate() == null)
           	 {
            	throw new ParameterException("Startdatumet är felaktigt ifyllt.");
           	 }
        }
        
    	dao = SimpleContainer.getObject(ManagementDAO.class);
    	ret = dao.getInstCustomerTariffList(data);
        
    	return ret;
    }     
    
    /**
     * No-argument tariff list, returned exactly as the DAO builds it.
     */
    public java.util.Collection getTariffList()
		throws ApplicationException
	{
		ManagementDAO dao = null; 
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getTariffList();
	}  
	
	/**
	 * Same DAO query family as getTariffList(), narrowed by the given product data.
	 */
	public java.util.Collection getTariffList(ProductBeanData tariffData)
		throws ApplicationException
	{
		ManagementDAO dao = null; 
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getTariffList(tariffData);
	}      

	/**
	 * Returns the single active tariff price list the DAO selects for the given data, or whatever
	 * the DAO yields when none is active.
	 */
	public TariffPriceListBeanData getActiveTariffPriceList (TariffPriceListBeanData tariffPriceListData)
		throws ApplicationException
	{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getActiveTariffPriceList(tariffPriceListData);
	}

	/**
	 * Looks up the active tariff alternative through the DAO. The argument is passed through as
	 * the query criteria.
	 */
	public TariffAlternativeBeanData getActiveTariffAlternative (TariffAlternativeBeanData tariffPriceListData)
		throws ApplicationException
	{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getActiveTariffAlternative(tariffPriceListData);		
	}
	
    /**
     * Upsert of a product keyed on its trimmed product id. The two branches validate differently:
     * the update path normalises only the start date, while the create path goes through
     * newTariff, which also enforces the debit system rules.
     */
    public ProductBeanData updateOrCreateTariff(ProductBeanData objAddMe)
        throws ApplicationException
    {
		ProductHomeLocal tmHome = null;
		ProductLocal tmBean = null;
		FormatDate formatDate = new FormatDate();

        
		try
		{
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (ProductHomeLocal)hFact.lookUpLocalHome(ProductHomeLocal.class, 
                    "java:comp/env/ejb/ProductBeanLocal");
            try{
	            // Date normalisation happens only after the finder has succeeded. So an
	            // unparseable date on an existing product is reported here, and on a new product
	            // it is reported by newTariff.
	            tmBean = tmHome.findByPrimaryKey(new ProductPK(objAddMe.getPrProductId().trim()));
                
                //Normalise the start date; a null result means it could not be parsed
                if (!objAddMe.getPrStartDate().equals("")){
                	objAddMe.setPrStartDate(formatDate.formatDate(objAddMe.getPrStartDate()));
                    if (objAddMe.getPrStartDate() == null){
                        throw new ParameterException("Startdatumet är felaktigt ifyllt.");
                    }
                }
	            
	            tmBean.setData(objAddMe);
	            // The update branch returns the entity's data read back after setData, not the
	            // caller's object.
	            return tmBean.getData();
			}catch(ObjectNotFoundException oe){
				return newTariff(objAddMe);
			}
        }
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".updateOrCreateInstCustomerTariff()", 
					"KSS",hfe);
		}
		catch (ApplicationException appe)
		{
			throw appe;
		}
        catch (javax.ejb.EJBException ejbe)
        {
        	ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
        }
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " +
					ce.getMessage());
			throw new EJBException(ce);
		}
    }

    /**
     * Upsert of a product validation keyed on the id exactly as given, with no trim.
     * CreateException is turned into a ClientException, and every other failure, including
     * EJBException, is wrapped by the final handler.
     */
    public ProductValidationBeanData updateOrCreateProductValidation(ProductValidationBeanData pvData) throws ApplicationException {

        try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ProductValidationLocalHome pvHome = (ProductValidationLocalHome)hFact.lookUpLocalHome(ProductValidationLocalHome.class, 
			        "java:comp/env/ejb/ProductValidationBeanLocal");

            try {
            	// The exemption flag is forced to "N" on the caller's object before the lookup. So
            	// both the update and the create branch store "N", whatever the caller supplied.
            	pvData.setPvApartmentFuseExemption("N");
                ProductValidationLocal pvBean = pvHome.findByPrimaryKey(new ProductValidationPK(pvData.getPvProductValidationId()));
                pvBean.setData(pvData);
                return pvBean.getData();
            }
            catch (ObjectNotFoundException e) {
                // Creation runs in the inner catch. A CreateException from it reaches the outer
                // CreateException handler and becomes a ClientException with the generic resource
                // message.
                ProductValidationLocal pvBean = pvHome.create(pvData);
                return pvBean.getData();
            }
        }
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".updateOrCreateProductValidation()", 
					"KSS",hfe);
		}
		catch (CreateException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".updateOrCreateProductValidation()", 
					"KSS",hfe);
		}        
        catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Removes one product validation by the untrimmed id. A missing row is reported as a
     * LogicException.
     */
    public void removeProductValidation(String productValidationId) throws ApplicationException {
        try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ProductValidationLocalHome pvHome = (ProductValidationLocalHome)hFact.lookUpLocalHome(ProductValidationLocalHome.class, 
			        "java:comp/env/ejb/ProductValidationBeanLocal");

            try {
                ProductValidationLocal pvBean = pvHome.findByPrimaryKey(new ProductValidationPK(productValidationId));
                pvBean.remove();
            }
            catch (ObjectNotFoundException e) {
                // Thrown from an inner catch that lies inside the outer try, this LogicException
                // is seen by the outer handlers. The dedicated LogicException handler below
                // returns it unchanged.
                throw new LogicException("Kan ej ta bort, posten existerar ej");
            }
        }
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".updateOrCreateProductValidation()", 
					"KSS",hfe);
		}        
		catch (LogicException le)
		{
			throw le;
		}
        catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Upsert of a product case type keyed on the untrimmed id. It returns the entity's data on
     * both paths, and maps CreateException to ClientException.
     */
    public ProductCaseTypeBeanData updateOrCreateProductCaseType(ProductCaseTypeBeanData data) throws ApplicationException {
        try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ProductCaseTypeLocalHome home = (ProductCaseTypeLocalHome)hFact.lookUpLocalHome(ProductCaseTypeLocalHome.class, 
			        "java:comp/env/ejb/ProductCaseTypeBeanLocal");

            try {
                ProductCaseTypeLocal pctBean = home.findByPrimaryKey(new ProductCaseTypePK(data.getPctProductCaseTypeId()));
                pctBean.setData(data);
                return pctBean.getData();
            }
            catch (ObjectNotFoundException e) {
                // The created entity is read back, so the returned data is the stored version
                // rather than the input.
                ProductCaseTypeLocal pctBean = home.create(data);
                return pctBean.getData();
            }
        }
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".updateOrCreateProductCaseType()", 
					"KSS",hfe);
		}        
		catch (CreateException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".updateOrCreateProductCaseType()", 
					"KSS",hfe);
		}        
        catch (Exception e) {
            throw new EJBException(e);
        }
    }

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
		try { // bak EjbExceptions
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ProductCaseTypeLocalHome home =
				(ProductCaseTypeLocalHome) hFact.lookUpLocalHome(
					ProductCaseTypeLocalHome.class,
					"java:comp/env/ejb/ProductCaseTypeBeanLocal");
			try {
				// The id is used exactly as passed. Ids with surrounding spaces do not match a
				// stored row unless the stored key has the same spaces.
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
		// Opens an InstallationDB connection for one query through a new OracleProductCaseTypeDAO.
		// Every failure is wrapped in an EJBException, and the connection is closed in finally.
		java.sql.Connection conn = null;
		try { // bak EjbExceptions
			com.lannezo.util.ConnectionFactory connFty = com.lannezo.util.ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			OracleProductCaseTypeDAO dao = new OracleProductCaseTypeDAO();
			return dao.getProductCaseTypeByProductId(productId, conn);
		} catch (Exception e) {
			throw new javax.ejb.EJBException(e);
		} finally {
			// Any exception from close is discarded, including the NullPointerException raised
			// when getConnection failed and conn is still null.
			try {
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
		// Upsert of a tariff alternative on the composite key of trimmed tariff id and trimmed
		// start date as the caller sent them. Dates are normalised only after a row is found.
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
				// The finder sees the raw start date. So a row stored under a normalised date is
				// matched only when the caller sends the date in that same stored form.
				tmBean =
					tmHome.findByPrimaryKey(
						new TariffAlternativePK(
							objAddMe.getTaTariffId().trim(),
							objAddMe.getTaStartDate().trim()));
				// An empty end date is left empty. A non-empty one is normalised in place, and a
				// null result aborts with a ParameterException before anything is written.
				if (!objAddMe.getTaEndDate().equals("")) {
					objAddMe.setTaEndDate(formatDate.formatDate(objAddMe.getTaEndDate()));
					
						if (objAddMe.getTaEndDate() == null)
							throw new ParameterException("Slutdatumet är felaktigt ifyllt.");

				} 
		
				// The start date is normalised after the lookup, so the updated entity receives
				// the formatted value even though the finder used the raw one.
				if (!objAddMe.getTaStartDate().equals("")) {
					objAddMe.setTaStartDate(formatDate.formatDate(objAddMe.getTaStartDate()));
					if (objAddMe.getTaStartDate() == null)
						throw new ParameterException("Startdatumet är felaktigt ifyllt.");
				}
					
				
			
				tmBean.setData(objAddMe);
				// The caller's object, now holding the normalised dates, is returned. The entity
				// is not re-read.
				return objAddMe;
			} catch (javax.ejb.ObjectNotFoundException oe) {
				// The create branch passes objAddMe with its dates as given; this path does no
				// normalisation.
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
		// Read-only lookup of a product by trimmed id. A missing product yields a new, empty
		// ProductBeanData instead of an exception, so callers must check the returned fields to
		// detect absence.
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
				// Returns a blank object rather than null, so callers can read its fields without
				// a null check.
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
		// Inserts a product after three checks done in order: start date normalisation, then the
		// time division rule, then the group id rule. The first check that fails stops the call.
		ProductHomeLocal tmHome = null;
		ProductLocal tmBean = null;
		FormatDate formatDate = new FormatDate();

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tmHome =
				(ProductHomeLocal) hFact.lookUpLocalHome(
					ProductHomeLocal.class,
					"java:comp/env/ejb/ProductBeanLocal");
			
				// Only a non-empty start date is formatted. A null start date makes equals throw a
				// NullPointerException, which the final handler logs and wraps.
				if (!objAddMe.getPrStartDate().equals("")) {
					objAddMe.setPrStartDate(formatDate.formatDate(objAddMe.getPrStartDate()));
					if (objAddMe.getPrStartDate() == null)
						throw new ParameterException("Startdatumet är felaktigt ifyllt.");
				}
				
				// Null and "" both count as empty for these two flags. A value of " " counts as
				// present.
				boolean isTimeDivEmpty = objAddMe.getPrTimeDivisionId() == null || objAddMe.getPrTimeDivisionId().equals("");
				boolean isGroupIdEmpty = objAddMe.getPrGroupId() == null || objAddMe.getPrGroupId().equals("");
				
				// Example: debit system "2" with time division "" fails here first, even when the
				// group id is also missing. With time division set and group id empty, the next
				// check fails instead. Any other debit system skips both rules.
				if (objAddMe.getPrDebitSystemId().equals(DEBIT_SYSTEM_ID)  && isTimeDivEmpty)
					throw new ParameterException("Timediv Code är obligatoriskt när Deb. system är satt till CAB.");
				
				if (objAddMe.getPrDebitSystemId().equals(DEBIT_SYSTEM_ID)  && isGroupIdEmpty)
					throw new ParameterException("Group Desc är obligatoriskt när Deb. system är satt till CAB.");


			// Creation uses the caller's object, whose start date may have just been normalised.
			// The entity's data is returned.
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
		// Deletes the product with the trimmed id and treats a missing product as nothing to do.
		ProductHomeLocal tmHome = null;
		ProductLocal tmBean = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tmHome =
				(ProductHomeLocal) hFact.lookUpLocalHome(
					ProductHomeLocal.class,
					"java:comp/env/ejb/ProductBeanLocal");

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
		// Deletes the price list with the trimmed id. A missing row raises a ParameterException
		// from a catch clause, which no sibling handler intercepts, so the caller receives it as
		// thrown.
		PriceListLocalHome tmHome = null;
		PriceListLocal tmBean = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tmHome =
				(PriceListLocalHome) hFact.lookUpLocalHome(
					PriceListLocalHome.class,
					"java:comp/env/ejb/PriceListBeanLocal");

				// A NullPointerException from trim on a null id is not a finder failure, so it
				// takes the final handler and is logged and wrapped.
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
		// Deletes one price list element by trimmed id. Not-found is a ParameterException reaching
		// the caller directly.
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
		// Removes the price list element period with the trimmed period id. An absent period is
		// reported as a ParameterException.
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
		// The key has three trimmed parts: price list id, concession area and start date. For
		// example, ("P1 ", "7", " 2020-01-01") becomes ("P1", "7", "2020-01-01"), and all three
		// must match a stored row.
		PriceListConcessionAreaHomeLocal tmHome = null;
		PriceListConcessionAreaLocal tmBean = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tmHome =
				(PriceListConcessionAreaHomeLocal) hFact.lookUpLocalHome(
					PriceListConcessionAreaHomeLocal.class,
					"java:comp/env/ejb/PriceListConcessionAreaBeanLocal");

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
		// Deletes a price list name by trimmed id. A missing name gives a ParameterException
		// rather than silent success.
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
    
    /**
     * Deletes a price list element unit by trimmed id. It is the only method in this bean that
     * marks the transaction rollback-only, and it does so when an EJBException occurs.
     */
    public void deletePriceListElementUnit(PriceListElementUnitBeanData objAddMe) throws ApplicationException {
	   PriceListElementUnitHomeLocal tmHome = null;
	   PriceListElementUnitLocal tmBean = null;
       EJBHomeFactory hFact = null;
       try {
       	   hFact = EJBHomeFactory.getFactory();
           tmHome = (PriceListElementUnitHomeLocal)hFact.lookUpLocalHome(PriceListElementUnitHomeLocal.class, "java:comp/env/ejb/PriceListElementUnitBeanLocal");
           tmBean = tmHome.findByPrimaryKey(new PriceListElementUnitPK(objAddMe.getPleuUnitId().trim()));
		   tmBean.remove();
       } catch(javax.ejb.ObjectNotFoundException oe) {
           throw new ParameterException("Det finns ingen prislista med detta id.");
       } catch (HomeFactoryException hfe) {
           throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
               "Applikationsfel", this.getClass().getName() + ".deletePriceListElementUnit()", "KSS", hfe);
       } catch (javax.ejb.EJBException ejbe) {
           // The rollback flag is set before parsing, so the container's transaction is doomed
           // even though the caller receives an ApplicationException rather than a system
           // exception. This relies on objCtxt having been set by setSessionContext.
           objCtxt.setRollbackOnly();
           ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
           throw appe;
       } catch (Exception ce) {
           BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,
               this.getClass().getName() + ": " + ce.getMessage());
           throw new EJBException(ce);
       }
    }
    
    /**
     * Deletes a price list element type by trimmed id. A missing type raises a ParameterException
     * straight to the caller.
     */
    public void deletePriceListElementType(PriceListElementTypeBeanData objAddMe) throws ApplicationException {
	   PriceListElementTypeHomeLocal tmHome = null;
	   PriceListElementTypeLocal tmBean = null;
       EJBHomeFactory hFact = null;
       try {
       	   hFact = EJBHomeFactory.getFactory();
           tmHome = (PriceListElementTypeHomeLocal)hFact.lookUpLocalHome(PriceListElementTypeHomeLocal.class, "java:comp/env/ejb/PriceListElementTypeBeanLocal");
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
     * Upsert of a price list keyed on the trimmed id. As in the tariff alternative upsert, start
     * and end dates are normalised only on the update branch, after the finder succeeds.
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
                tmBean = tmHome.findByPrimaryKey(new PriceListPK(objAddMe.getPlPriceListId().trim()));
                
                // Each date is formatted independently. An empty value stays empty, and a value
                // formatDate cannot handle stops the update before setData with a
                // ParameterException naming the start or end date.
                if (!objAddMe.getPlStartDate().equals("")) {
                    objAddMe.setPlStartDate(formatDate.formatDate(objAddMe.getPlStartDate()));
                    if (objAddMe.getPlStartDate() == null) {
                        throw new ParameterException("Startdatumet är felaktigt ifyllt.");                    }
                }
                
                if (!objAddMe.getPlEndDate().equals("")) {
                    objAddMe.setPlEndDate(formatDate.formatDate(objAddMe.getPlEndDate()));
                    if (objAddMe.getPlEndDate() == null) {
                        throw new ParameterException("Slutdatumet är felaktigt ifyllt.");                    }
                }
                
                tmBean.setData(objAddMe);
                // The update result is the caller's object with its dates normalised in place.
                return objAddMe;
        	} catch(javax.ejb.ObjectNotFoundException oe) {
       			// New price lists are created from the data as given, without the date formatting
       			// the update branch applies.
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
     * Same shape as updateOrCreatePriceList for price list elements: trimmed-id lookup, start and
     * end date normalisation on update only, raw data on create.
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
                
                // A start date formatDate cannot handle aborts before setData, so the stored
                // element is left unchanged.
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
     * Plain upsert of a price list element period by trimmed period id. It has no date handling
     * and no separate ApplicationException handler, because nothing in the try throws one on
     * purpose.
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
     * Upsert of a price list element unit keyed on the trimmed unit id. The update returns the
     * caller's object, and the create returns the entity's data.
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
     * Upsert of a price list name keyed on the trimmed id. Both entity branches run inside the
     * outer try, so a CreateException ends in the logged, wrapped final handler.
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
     * Upsert on the three-part concession area key: price list id, concession area and start date,
     * all trimmed. The start date is used as given, without normalisation.
     */
    public PriceListConcessionAreaBeanData updateOrCreatePriceListConcessionArea(PriceListConcessionAreaBeanData objAddMe) throws ApplicationException {
       PriceListConcessionAreaHomeLocal tmHome = null;
       PriceListConcessionAreaLocal tmBean = null;
       EJBHomeFactory hFact = null;
       try {
           hFact = EJBHomeFactory.getFactory();
           tmHome = (PriceListConcessionAreaHomeLocal)hFact.lookUpLocalHome(PriceListConcessionAreaHomeLocal.class, "java:comp/env/ejb/PriceListConcessionAreaBeanLocal");
           try {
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
     * Upsert of a price list element type by trimmed id, following the same find, setData, or
     * create sequence as the other price list tables.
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
     * Read of one price list by trimmed id. A missing list yields an empty PriceListBeanData
     * rather than an exception.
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
     * Price lists matching the filter object, fetched from the DAO without any exception mapping.
     */
    public java.util.Collection getPriceList(PriceListBeanData data) throws ApplicationException {
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceList(data);
    }

    /**
     * Returns the DAO's price list elements for the given filter. Exceptions are not translated.
     */
    public java.util.Collection getPriceListElement(PriceListElementBeanData data) throws ApplicationException {
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListElement(data);
    }

    /**
     * Voltage levels for the filter, returned exactly as the DAO gives them.
     */
    public java.util.Collection getVoltageList(VoltageBeanData data) throws ApplicationException {
	    ManagementDAO dao = null;
	    dao = SimpleContainer.getObject(ManagementDAO.class);
	    return dao.getVoltageList(data);
    }

    /**
     * Upsert of a voltage keyed on the trimmed voltage value. Create is delegated to newVoltage,
     * and its ApplicationException passes through the dedicated handler.
     */
    public VoltageBeanData updateOrCreateVoltage(VoltageBeanData objAddMe) throws ApplicationException{
        VoltageHomeLocal tmHome = null;
        VoltageLocal tmBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            tmHome = (VoltageHomeLocal) hFact.lookUpLocalHome(VoltageHomeLocal.class,"java:comp/env/ejb/VoltageBeanLocal");

            try{
                tmBean = tmHome.findByPrimaryKey( new VoltagePK(objAddMe.getVVoltage().trim()));
                tmBean.setData(objAddMe);
                return objAddMe;

            }catch(ObjectNotFoundException oe){
                return newVoltage(objAddMe);
            }

        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".updateOrCreateVoltage()","KSS", hfe);

        }catch(ApplicationException appe){
            throw appe;

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        }catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);

        }
    }



    /**
     * Creates a voltage row and returns the entity's data. A CreateException is wrapped in a catch
     * clause and so leaves unparsed.
     */
    public VoltageBeanData newVoltage(VoltageBeanData objAddMe) throws ApplicationException{
        VoltageHomeLocal tmHome = null;
        VoltageLocal tmBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            tmHome = (VoltageHomeLocal) hFact.lookUpLocalHome(VoltageHomeLocal.class,"java:comp/env/ejb/VoltageBeanLocal");
            tmBean = tmHome.create(objAddMe);
            return tmBean.getData();

        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".newVoltage()","KSS", hfe);

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch(CreateException ejbe){
            throw new EJBException(ejbe);

        } catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    /**
     * Deletes a voltage by trimmed value. An unknown voltage is accepted silently, so repeated
     * deletes do not fail.
     */
    public void deleteVoltage(VoltageBeanData objAddMe) throws ApplicationException{

        VoltageHomeLocal tmHome = null;
        VoltageLocal tmBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            tmHome = (VoltageHomeLocal) hFact.lookUpLocalHome(VoltageHomeLocal.class,"java:comp/env/ejb/VoltageBeanLocal");


            tmBean = tmHome.findByPrimaryKey( new VoltagePK(objAddMe.getVVoltage().trim()));
            tmBean.remove();

        }catch(javax.ejb.ObjectNotFoundException oe){
            // nothing to delete

        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".deleteVoltage()","KSS", hfe);

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        }catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    /**
     * Installation reading methods for the filter, from the DAO.
     */
    public Collection getInstallationReadingMethodList(InstallationReadingMethodBeanData data) throws ApplicationException{
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getInstallationReadingMethodList(data);
    }



    /**
     * Returns all reading methods, with no filter argument.
     */
    public Collection getReadingMethodList() throws ApplicationException{
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getReadingMethodList();
    }



    /**
     * Upsert of an installation reading method. The home lookup comes first, then a numeric check,
     * then the find-or-create.
     */
    public InstallationReadingMethodBeanData updateOrCreateInstallationReadingMethod(InstallationReadingMethodBeanData objAddMe) throws ApplicationException{
        InstallationReadingMethodHomeLocal tmHome = null;
        InstallationReadingMethodLocal tmBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            tmHome = (InstallationReadingMethodHomeLocal) hFact.lookUpLocalHome(InstallationReadingMethodHomeLocal.class,"java:comp/env/ejb/InstallationReadingMethodBeanLocal");

            try{
                // The raw value must parse as an int. For example, "4" is accepted, while " 4",
                // "4.0" and null are rejected with a ParameterException before any entity is
                // touched.
                Integer.parseInt(objAddMe.getIrmReadingMethod());
            }catch(NumberFormatException nex){
                throw new ParameterException("Avläsningssätt måste vara ett numeriskt värde.");
            }

            try{
                tmBean = tmHome.findByPrimaryKey( new InstallationReadingMethodPK(objAddMe.getIrmReadingMethod().trim()));
                tmBean.setData(objAddMe);
                return objAddMe;
            }catch(ObjectNotFoundException oe){
                // newInstallationReadingMethod looks the home up again. Its ApplicationException
                // is kept intact by the handler below.
                return newInstallationReadingMethod(objAddMe);
            }

        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".updateOrCreateInstallationReadingMethod()","KSS", hfe);

        }catch(ApplicationException appe){
            throw appe;

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        }catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    /**
     * Creates a reading method row from the caller's data and returns the entity's view of it.
     */
    public InstallationReadingMethodBeanData newInstallationReadingMethod(InstallationReadingMethodBeanData objAddMe) throws ApplicationException{
        InstallationReadingMethodHomeLocal tmHome = null;
        InstallationReadingMethodLocal tmBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            tmHome = (InstallationReadingMethodHomeLocal) hFact.lookUpLocalHome(InstallationReadingMethodHomeLocal.class,"java:comp/env/ejb/InstallationReadingMethodBeanLocal");
            tmBean = tmHome.create(objAddMe);
            return tmBean.getData();

        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".newInstallationReadingMethod()","KSS", hfe);

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch(CreateException ejbe){
            throw new EJBException(ejbe);

        } catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    /**
     * Deleting a reading method that does not exist finishes quietly. Only lookup and entity
     * errors are reported.
     */
    public void deleteInstallationReadingMethod(InstallationReadingMethodBeanData objAddMe) throws ApplicationException{

        InstallationReadingMethodHomeLocal tmHome = null;
        InstallationReadingMethodLocal tmBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            tmHome = (InstallationReadingMethodHomeLocal) hFact.lookUpLocalHome(InstallationReadingMethodHomeLocal.class,"java:comp/env/ejb/InstallationReadingMethodBeanLocal");

            tmBean = tmHome.findByPrimaryKey( new InstallationReadingMethodPK(objAddMe.getIrmReadingMethod().trim()));
            tmBean.remove();

        }catch(javax.ejb.ObjectNotFoundException oe){
            // nothing to delete

        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".deletegetIrmReadingMethod()","KSS", hfe);

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        }catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    /**
     * Special addresses matching the filter, from the DAO.
     */
    public Collection getSpecialAddressList(PropertyDataSpecialBeanData data) throws ApplicationException{
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getSpecialAddressList(data);
    }



    /**
     * Upsert of a special address by trimmed id. Of the ApplicationException family, only
     * ConstraintException has its own pass-through handler here. Any other exception not listed
     * falls to the final logged, wrapping handler.
     */
    public PropertyDataSpecialBeanData updateOrCreateSpecialAddress(PropertyDataSpecialBeanData objAddMe) throws ApplicationException{
        PropertyDataSpecialLocalHome tmHome = null;
        PropertyDataSpecialLocal tmBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            tmHome = (PropertyDataSpecialLocalHome) hFact.lookUpLocalHome(PropertyDataSpecialLocalHome.class,"java:comp/env/ejb/PropertyDataSpecialBeanLocal");

            try{
                tmBean = tmHome.findByPrimaryKey( new PropertyDataSpecialPK(objAddMe.getPdsPropertySpecialId().trim()));
                tmBean.setData(objAddMe);
                return objAddMe;
            }catch(ObjectNotFoundException oe){
                // The delegate repeats the home lookup. Its failures land in this method's outer
                // handlers.
                return newSpecialAddress(objAddMe);
            }


        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".updateOrCreateSpecialAddress()","KSS", hfe);

        }catch(ConstraintException appe){
            throw appe;

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        }catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    /**
     * Inserts a special address and returns what the entity reports after creation.
     */
    public PropertyDataSpecialBeanData newSpecialAddress(PropertyDataSpecialBeanData objAddMe) throws ApplicationException{
        PropertyDataSpecialLocalHome tmHome = null;
        PropertyDataSpecialLocal tmBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            tmHome = (PropertyDataSpecialLocalHome) hFact.lookUpLocalHome(PropertyDataSpecialLocalHome.class,"java:comp/env/ejb/PropertyDataSpecialBeanLocal");
            tmBean = tmHome.create(objAddMe);
            return tmBean.getData();

        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".newSpecialAddress()","KSS", hfe);

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch(CreateException ejbe){
            throw new EJBException(ejbe);

        } catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    /**
     * Checks that the block and plot of a special address are consistent by copying its fields
     * into an InstallationBeanData and passing that to the property data DAO. On success the input
     * is returned unchanged, so the outcome is signalled only by whether an exception is thrown.
     */
    public PropertyDataSpecialBeanData verifyBlockPlot(PropertyDataSpecialBeanData pds) throws ApplicationException{
        ConnectionFactory connFty = null;
        Connection conn = null;
        OraclePropertyDataDAO dao = null;

        // Eleven address and property fields are copied one by one. Fields not copied here keep
        // whatever defaults InstallationBeanData starts with.
        InstallationBeanData idata = new InstallationBeanData();

        try{

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");


            idata.setINetwork(pds.getPdsNetwork());
            idata.setIStreet(pds.getPdsStreet());
            idata.setIStreetNo(pds.getPdsStreetNo());

            idata.setIBlock(pds.getPdsBlock());
            idata.setICounty(pds.getPdsCounty());
            idata.setILetter(pds.getPdsLetter());
            idata.setIMunicipality(pds.getPdsMunicipality());
            idata.setIParish(pds.getPdsParish());
            idata.setIPlot(pds.getPdsPlot());

            idata.setIPostAddress(pds.getPdsPostAddress());
            idata.setIPostCode(pds.getPdsPostCode());


            dao = new OraclePropertyDataDAO();
            // Stamps the DAO with the caller principal's name and the fixed application name
            // "Focus" before the check runs. This is why objCtxt must have been set by
            // setSessionContext.
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.checkBlockPlot(idata,conn);

            return pds;

        }catch(ConstraintException ce){
            throw ce;

        }catch(com.lannezo.util.ConnectionFactoryException cfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.","Applikationsfel",this.getClass().getName()+".searchProperty()","Anläggningsdatabasen", cfe);

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        }catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);

        } finally{
            // Closes the per-call connection. The null test covers a failed getConnection, and any
            // exception from close is discarded.
            try{
                if ( conn != null )
                    conn.close();
            }catch(Exception e){}

        }
    }



    /**
     * Installation SCB codes for the filter, straight from the DAO.
     */
    public Collection getInstallationScbList(InstallationScbCodeBeanData data) throws ApplicationException{
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getInstallationScbList(data);
    }



    /**
     * Upsert keyed on the trimmed SCB code. Any FinderException leads to creation, and the update
     * branch returns the caller's object.
     */
    public InstallationScbCodeBeanData updateOrCreateInstallationScbCode(InstallationScbCodeBeanData objAddMe) throws ApplicationException{

        InstallationScbCodeLocalHome scbHome = null;
        InstallationScbCodeLocal scbBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            scbHome = (InstallationScbCodeLocalHome) hFact.lookUpLocalHome(InstallationScbCodeLocalHome.class,"java:comp/env/ejb/InstallationScbCodeBeanLocal");

            try{
                InstallationScbCodePK key = new InstallationScbCodePK(objAddMe.getIscbScbCode().trim());
                scbBean = scbHome.findByPrimaryKey(key );

                scbBean.setData(objAddMe);
                return objAddMe;

            } catch(javax.ejb.FinderException fe){
                scbBean = scbHome.create(objAddMe);
                return scbBean.getData();
            }

        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".updateOrCreateMeterManuf()","KSS", hfe);

        } catch(CreateException ejbe){
            throw new EJBException(ejbe);

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    /**
     * Deletes the SCB code with the trimmed key. A missing code is parsed and wrapped in a
     * ClientException carrying the removal-failure message.
     */
    public void deleteInstallationScbCode(InstallationScbCodeBeanData objRemoveMe) throws ApplicationException{

        InstallationScbCodeLocalHome scbHome = null;
        InstallationScbCodeLocal scbBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            scbHome = (InstallationScbCodeLocalHome) hFact.lookUpLocalHome(InstallationScbCodeLocalHome.class,"java:comp/env/ejb/InstallationScbCodeBeanLocal");

            InstallationScbCodePK key = new InstallationScbCodePK(objRemoveMe.getIscbScbCode().trim());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();


        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".deleteMeterManuf()","KSS", hfe);

        } catch(javax.ejb.ObjectNotFoundException oe){
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.","Applikationsfel",this.getClass().getName()+".deleteMeterManuf()","KSS", dnfe);

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        }catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    ////////////////////////////////////////////////////////////////////////////
    // InstallationCategoryCode
    ////////////////////////////////////////////////////////////////////////////


    public Collection getInstallationCategoryCodeList(InstallationCategoryCodeBeanData data) throws ApplicationException{
        // Returns installation category codes for the given filter, as the DAO supplies them.
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getInstallationCategoryCodeList(data);
    }


    /**
     * Upsert keyed on the trimmed category code. The home lookup sits inside the inner try, but a
     * HomeFactoryException is not a FinderException, so it still reaches the outer lookup handler.
     */
    public InstallationCategoryCodeBeanData updateOrCreateInstallationCategoryCode(InstallationCategoryCodeBeanData objAddMe) throws ApplicationException {
        InstallationCategoryCodeLocalHome scbHome = null;
        InstallationCategoryCodeLocal scbBean = null;
        try {
            try {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();

                scbHome = (InstallationCategoryCodeLocalHome) hFact.lookUpLocalHome(InstallationCategoryCodeLocalHome.class, "java:comp/env/ejb/InstallationCategoryCodeBeanLocal");
                InstallationCategoryCodePK key = new InstallationCategoryCodePK(objAddMe.getIccCategoryCode().trim());
                scbBean = scbHome.findByPrimaryKey(key);
                scbBean.setData(objAddMe);

                return objAddMe;
            } catch (FinderException fe) {
                // scbHome is guaranteed to be set here, because the finder could only have thrown
                // after the lookup succeeded.
                scbBean = scbHome.create(objAddMe);
                return scbBean.getData();
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateMeterManuf()", "KSS", hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }

    }

    /**
     * Deletes a category code by trimmed key. A missing code becomes a ClientException whose cause
     * is the parsed ObjectNotFoundException.
     */
    public void deleteInstallationCategoryCode(InstallationCategoryCodeBeanData objRemoveMe) throws ApplicationException {
        InstallationCategoryCodeLocalHome scbHome = null;
        InstallationCategoryCodeLocal scbBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (InstallationCategoryCodeLocalHome) hFact.lookUpLocalHome(InstallationCategoryCodeLocalHome.class, "java:comp/env/ejb/InstallationCategoryCodeBeanLocal");
            InstallationCategoryCodePK key = new InstallationCategoryCodePK(objRemoveMe.getIccCategoryCode().trim());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
            return;

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", hfe);
        } catch (ObjectNotFoundException oe) {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", dnfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }
    }

    /**
     * Meter capacities for the filter, from the DAO.
     */
    public Collection getMeterCapacityList(MeterCapacityBeanData data) throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getMeterCapacityList(data) ;
    }

    /**
     * Create-only despite its name: a match on the two-part key of trimmed capacity and trimmed
     * capacity decimal is rejected with a ParameterException, and only a FinderException leads to
     * creation.
     */
    public MeterCapacityBeanData updateOrCreateMeterCapacity(MeterCapacityBeanData objAddMe) throws ApplicationException {
        MeterCapacityLocalHome scbHome = null;
        MeterCapacityLocal scbBean = null;
        try {
            try {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();

                scbHome = (MeterCapacityLocalHome) hFact.lookUpLocalHome(MeterCapacityLocalHome.class, "java:comp/env/ejb/MeterCapacityBeanLocal");
                MeterCapacityPK key = new MeterCapacityPK(objAddMe.getMcCapacity().trim(), objAddMe.getMcCapacityDecimal().trim());
                scbBean = scbHome.findByPrimaryKey(key);
                // Example: with a row ("10", "5") stored, submitting capacity "10 " and decimal
                // "5" finds it and fails with the message quoting the untrimmed input values.
                // Submitting ("10", "6") creates a new row.
                throw new ParameterException("Det finns redan en post med kapacitet: "+ objAddMe.getMcCapacity()+ " och kapacitet-decimal: "+objAddMe.getMcCapacityDecimal()  );
            } catch (FinderException fe) {
                scbBean = scbHome.create(objAddMe);
                return scbBean.getData();
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateMeterManuf()", "KSS", hfe);
        } catch(ConstraintException ce) {
            throw ce;
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }

    }

    /**
     * Deletes the meter capacity on the trimmed two-part key and reports a missing row as a
     * ClientException.
     */
    public void deleteMeterCapacity(MeterCapacityBeanData objRemoveMe) throws ApplicationException {
        MeterCapacityLocalHome scbHome = null;
        MeterCapacityLocal scbBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (MeterCapacityLocalHome) hFact.lookUpLocalHome(MeterCapacityLocalHome.class, "java:comp/env/ejb/MeterCapacityBeanLocal");
            MeterCapacityPK key = new MeterCapacityPK(objRemoveMe.getMcCapacity().trim(),objRemoveMe.getMcCapacityDecimal().trim());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
            return;

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", hfe);
        } catch (ObjectNotFoundException oe) {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", dnfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }
    }

    /**
     * Installation counties for the filter, returned as the DAO provides them.
     */
    public Collection getInstallationCountyList(InstallationCountyBeanData data) throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getInstallationCountyList(data) ;
    }

    /**
     * Upsert of a county keyed on the trimmed county code, which must be numeric. Validation runs
     * after the home lookup and before the finder.
     */
    public InstallationCountyBeanData updateOrCreateInstallationCounty(InstallationCountyBeanData objAddMe) throws ApplicationException {
        InstallationCountyLocalHome scbHome = null;
        InstallationCountyLocal scbBean = null;
        try {
            try {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();

                scbHome = (InstallationCountyLocalHome) hFact.lookUpLocalHome(InstallationCountyLocalHome.class, "java:comp/env/ejb/InstallationCountyBeanLocal");

                // County code must be numeric
                try {
                    // The numeric check uses the trimmed value, but only as a test. For example, "
                    // 07 " parses as 7 and is accepted, yet the key stays the string "07", so the
                    // leading zero is kept.
                    Integer.parseInt(objAddMe.getIcoCounty().trim());
                } catch (java.lang.NumberFormatException nex) {
                    throw new ParameterException("Länskod måste vara ett numeriskt värde.");

                }

                InstallationCountyPK key = new InstallationCountyPK(objAddMe.getIcoCounty().trim());
                scbBean = scbHome.findByPrimaryKey(key);
                scbBean.setData(objAddMe);

                return objAddMe;
            } catch (FinderException fe) {
                // Reached on any FinderException from the finder. A ParameterException from the
                // numeric check is not a FinderException and leaves through the outer handlers
                // instead.
                scbBean = scbHome.create(objAddMe);
                return scbBean.getData();
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateMeterManuf()", "KSS", hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }

    }

    /**
     * Deletes the county with the trimmed code. Here a missing county becomes a ClientException,
     * and no numeric check is made.
     */
    public void deleteInstallationCounty(InstallationCountyBeanData objRemoveMe) throws ApplicationException {
        InstallationCountyLocalHome scbHome = null;
        InstallationCountyLocal scbBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (InstallationCountyLocalHome) hFact.lookUpLocalHome(InstallationCountyLocalHome.class, "java:comp/env/ejb/InstallationCountyBeanLocal");
            InstallationCountyPK key = new InstallationCountyPK(objRemoveMe.getIcoCounty().trim());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
            return;

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", hfe);
        } catch (ObjectNotFoundException oe) {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", dnfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }
    }

    /**
     * Municipalities for the filter, from the DAO.
     */
    public Collection getInstallationMunicipalityList(InstallationMunicipalityBeanData data) throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getInstallationMunicipalityList(data) ;
    }

    /**
     * Upsert on the two-part key of trimmed county and trimmed municipality. The update branch
     * returns the caller's object, and the create branch returns the entity's data.
     */
    public InstallationMunicipalityBeanData updateOrCreateInstallationMunicipality(InstallationMunicipalityBeanData objAddMe) throws ApplicationException {
        InstallationMunicipalityLocalHome scbHome = null;
        InstallationMunicipalityLocal scbBean = null;
        try {
            try {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();

                scbHome = (InstallationMunicipalityLocalHome) hFact.lookUpLocalHome(InstallationMunicipalityLocalHome.class, "java:comp/env/ejb/InstallationMunicipalityBeanLocal");
                InstallationMunicipalityPK key = new InstallationMunicipalityPK(objAddMe.getImuCounty().trim(),objAddMe.getImuMunicipality().trim());
                scbBean = scbHome.findByPrimaryKey(key);
                scbBean.setData(objAddMe);
                return objAddMe;
            } catch (FinderException fe) {
                scbBean = scbHome.create(objAddMe);
                return scbBean.getData();
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateMeterManuf()", "KSS", hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }

    }

    /**
     * Deletes a municipality on the county and municipality key. A missing row becomes a
     * ClientException.
     */
    public void deleteInstallationMunicipality(InstallationMunicipalityBeanData objRemoveMe) throws ApplicationException {
        InstallationMunicipalityLocalHome scbHome = null;
        InstallationMunicipalityLocal scbBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (InstallationMunicipalityLocalHome) hFact.lookUpLocalHome(InstallationMunicipalityLocalHome.class, "java:comp/env/ejb/InstallationMunicipalityBeanLocal");
            // Only the county part is trimmed when the delete key is built. The municipality is
            // used exactly as the caller sent it.
            InstallationMunicipalityPK key = new InstallationMunicipalityPK(objRemoveMe.getImuCounty().trim(),objRemoveMe.getImuMunicipality());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
            return;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", hfe);
        } catch (ObjectNotFoundException oe) {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", dnfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }
    }

    /**
     * Parishes for the filter, returned from the DAO.
     */
    public Collection getInstallationParishList(InstallationParishBeanData data) throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getInstallationParishList(data) ;
    }

    /**
     * Upsert on a three-part key. County and municipality are trimmed, while the parish is used as
     * given, both here and in deleteInstallationParish.
     */
    public InstallationParishBeanData updateOrCreateInstallationParish(InstallationParishBeanData objAddMe) throws ApplicationException {
        InstallationParishLocalHome scbHome = null;
        InstallationParishLocal scbBean = null;
        try {
            try {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();

                scbHome = (InstallationParishLocalHome) hFact.lookUpLocalHome(InstallationParishLocalHome.class, "java:comp/env/ejb/InstallationParishBeanLocal");
                InstallationParishPK key = new InstallationParishPK(objAddMe.getIpCounty().trim(),objAddMe.getIpMunicipality().trim(), objAddMe.getIpParish());
                scbBean = scbHome.findByPrimaryKey(key);
                scbBean.setData(objAddMe);
                return objAddMe;
            } catch (FinderException fe) {
                scbBean = scbHome.create(objAddMe);
                return scbBean.getData();
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateMeterManuf()", "KSS", hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }

    }

    /**
     * Deletes the parish identified by trimmed county, trimmed municipality and raw parish. A
     * missing parish is reported as a ClientException.
     */
    public void deleteInstallationParish(InstallationParishBeanData objRemoveMe) throws ApplicationException {
        InstallationParishLocalHome scbHome = null;
        InstallationParishLocal scbBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (InstallationParishLocalHome) hFact.lookUpLocalHome(InstallationParishLocalHome.class, "java:comp/env/ejb/InstallationParishBeanLocal");
            InstallationParishPK key = new InstallationParishPK(objRemoveMe.getIpCounty().trim(),objRemoveMe.getIpMunicipality().trim(),objRemoveMe.getIpParish());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
            return;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", hfe);
        } catch (ObjectNotFoundException oe) {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", dnfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }
    }

    // List, create-or-update and delete operations for the manufacturer codes of meters,
    // current transformers, voltage transformers, terminals and clocks.
    public Collection getMeterManufCodeList(MeterManufCodeBeanData data)
            throws ApplicationException
    {
        // Meter manufacturer codes for the filter, from the DAO.
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getMeterManufCodeList(data);
    }
	
	/**
	 * Upsert keyed on the trimmed manufacturer code. A FinderException of any kind leads to
	 * creation, and the update branch returns the caller's object.
	 */
	public MeterManufCodeBeanData updateOrCreateMeterManufCode(MeterManufCodeBeanData objAddMe)
            throws ApplicationException
    {
        MeterManufCodeHomeLocal scbHome = null;
        MeterManufCodeLocal scbBean = null;
        try
        {
            try
            {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                scbHome = (MeterManufCodeHomeLocal) hFact
                        .lookUpLocalHome(MeterManufCodeHomeLocal.class,
                                "java:comp/env/ejb/MeterManufCodeBeanLocal");
                MeterManufCodePK key = new MeterManufCodePK(objAddMe
                        .getMmcManufCode().trim());
                scbBean = scbHome.findByPrimaryKey(key);
                scbBean.setData(objAddMe);
                return objAddMe;
            }
            catch (javax.ejb.FinderException fe)
            {
                scbBean = scbHome.create(objAddMe);
                return scbBean.getData();
            }
        }
        catch (HomeFactoryException hfe)
        {
            // super.getClass() returns the same runtime class as this.getClass(), because getClass
            // is final. So the origin string names this bean class.
            throw new com.lannezo.exception.ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".updateOrCreateMeterManuf()", "KSS", hfe);
        }
        catch (javax.ejb.CreateException ejbe)
        {
            throw new javax.ejb.EJBException(ejbe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Deletes the meter manufacturer code with the trimmed key. A missing code becomes a
	 * ClientException wrapping the parsed not-found exception.
	 */
	public void deleteMeterManufCode(MeterManufCodeBeanData objRemoveMe)
            throws ApplicationException
    {
        MeterManufCodeHomeLocal scbHome = null;
        MeterManufCodeLocal scbBean = null;
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (MeterManufCodeHomeLocal) hFact
                    .lookUpLocalHome(MeterManufCodeHomeLocal.class,
                            "java:comp/env/ejb/MeterManufCodeBeanLocal");
            MeterManufCodePK key = new MeterManufCodePK(objRemoveMe
                    .getMmcManufCode().trim());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
        }
        catch (HomeFactoryException hfe)
        {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", hfe);
        }
        catch (ObjectNotFoundException oe)
        {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", dnfe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Current transformer manufacturer codes for the filter, from the DAO.
	 */
	public Collection getCurrentTransfManufCodeList(
            CurrentTransfManufCodeBeanData data) throws ApplicationException
    {
        ManagementDAO dao = null;
        dao = SimpleContainer
                .getObject(ManagementDAO.class);

        return dao.getCurrentTransfManufCodeList(data);
    }
	
	/**
	 * Upsert of a current transformer manufacturer code by trimmed code. A CreateException from
	 * the create branch reaches the outer handler and leaves as an unparsed EJBException.
	 */
	public CurrentTransfManufCodeBeanData updateOrCreateCurrentTransfManufCode(
            CurrentTransfManufCodeBeanData objAddMe) throws ApplicationException
    {
        CurrentTransfManufCodeHomeLocal scbHome = null;
        CurrentTransfManufCodeLocal scbBean = null;
        try
        {
            try
            {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                scbHome = (CurrentTransfManufCodeHomeLocal) hFact
                        .lookUpLocalHome(CurrentTransfManufCodeHomeLocal.class,
                                "java:comp/env/ejb/CurrentTransfManufCodeBeanLocal");
                CurrentTransfManufCodePK key = new CurrentTransfManufCodePK(
                        objAddMe.getCtmcManufCode().trim());
                scbBean = scbHome
                        .findByPrimaryKey(key);
                scbBean.setData(objAddMe);
                return objAddMe;
            }
            catch (javax.ejb.FinderException fe)
            {
                scbBean = scbHome
                        .create(objAddMe);
                return scbBean.getData();
            }
        }
        catch (HomeFactoryException hfe)
        {
            throw new com.lannezo.exception.ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".updateOrCreateMeterManuf()", "KSS", hfe);
        }
        catch (javax.ejb.CreateException ejbe)
        {
            throw new javax.ejb.EJBException(ejbe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Removes a current transformer manufacturer code by trimmed key. The not-found case is mapped
	 * to a ClientException.
	 */
	public void deleteCurrentTransfManufCode(
            CurrentTransfManufCodeBeanData objRemoveMe)
            throws ApplicationException
    {
        CurrentTransfManufCodeHomeLocal scbHome = null;
        CurrentTransfManufCodeLocal scbBean = null;
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (CurrentTransfManufCodeHomeLocal) hFact
                    .lookUpLocalHome(CurrentTransfManufCodeHomeLocal.class,
                            "java:comp/env/ejb/CurrentTransfManufCodeBeanLocal");
            CurrentTransfManufCodePK key = new CurrentTransfManufCodePK(
                    objRemoveMe.getCtmcManufCode().trim());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
        }
        catch (HomeFactoryException hfe)
        {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", hfe);
        }
        catch (ObjectNotFoundException oe)
        {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", dnfe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Voltage transformer manufacturer codes for the filter, returned as the DAO gives them.
	 */
	public Collection getVoltageTransfManufCodeList(
            VoltageTransfManufCodeBeanData data) throws ApplicationException
    {
        ManagementDAO dao = null;
        dao = SimpleContainer
                .getObject(ManagementDAO.class);

        return dao.getVoltageTransfManufCodeList(data);
    }
	
	/**
	 * Upsert of a voltage transformer manufacturer code keyed on the trimmed code, following the
	 * find, setData, or create sequence.
	 */
	public VoltageTransfManufCodeBeanData updateOrCreateVoltageTransfManufCode(
            VoltageTransfManufCodeBeanData objAddMe)
            throws ApplicationException
    {
        VoltageTransfManufCodeHomeLocal scbHome = null;
        VoltageTransfManufCodeLocal scbBean = null;
        try
        {
            try
            {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                scbHome = (VoltageTransfManufCodeHomeLocal) hFact
                        .lookUpLocalHome(VoltageTransfManufCodeHomeLocal.class,
                                "java:comp/env/ejb/VoltageTransfManufCodeBeanLocal");
                VoltageTransfManufCodePK key = new VoltageTransfManufCodePK(
                        objAddMe.getVtmcManufCode().trim());
                scbBean = scbHome
                        .findByPrimaryKey(key);
                scbBean.setData(objAddMe);
                return objAddMe;
            }
            catch (javax.ejb.FinderException fe)
            {
                scbBean = scbHome.create(objAddMe);
                return scbBean.getData();
            }
        }
        catch (HomeFactoryException hfe)
        {
            throw new com.lannezo.exception.ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".updateOrCreateMeterManuf()", "KSS", hfe);
        }
        catch (javax.ejb.CreateException ejbe)
        {
            throw new javax.ejb.EJBException(ejbe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Deletes a voltage transformer manufacturer code. A missing code becomes a ClientException
	 * rather than a silent success.
	 */
	public void deleteVoltageTransfManufCode(VoltageTransfManufCodeBeanData objRemoveMe)
            throws ApplicationException
    {
        VoltageTransfManufCodeHomeLocal scbHome = null;
        VoltageTransfManufCodeLocal scbBean = null;
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (VoltageTransfManufCodeHomeLocal) hFact
                    .lookUpLocalHome(VoltageTransfManufCodeHomeLocal.class,
                            "java:comp/env/ejb/VoltageTransfManufCodeBeanLocal");
            VoltageTransfManufCodePK key = new VoltageTransfManufCodePK(objRemoveMe
                    .getVtmcManufCode().trim());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
        }
        catch (HomeFactoryException hfe)
        {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", hfe);
        }
        catch (ObjectNotFoundException oe)
        {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", dnfe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Terminal manufacturer codes for the filter, from the DAO.
	 */
	public Collection getTerminalManufCodeList(TerminalManufCodeBeanData data)
            throws ApplicationException
    {
        ManagementDAO dao = null;
        dao = SimpleContainer
                .getObject(ManagementDAO.class);

        return dao.getTerminalManufCodeList(data);
    }
	
	/**
	 * Upsert of a terminal manufacturer code on the trimmed code. On update the caller's object is
	 * the result.
	 */
	public TerminalManufCodeBeanData updateOrCreateTerminalManufCode(
            TerminalManufCodeBeanData objAddMe) throws ApplicationException
    {
        TerminalManufCodeHomeLocal scbHome = null;
        TerminalManufCodeLocal scbBean = null;
        try
        {
            try
            {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                scbHome = (TerminalManufCodeHomeLocal) hFact
                        .lookUpLocalHome(TerminalManufCodeHomeLocal.class,
                                "java:comp/env/ejb/TerminalManufCodeBeanLocal");
                TerminalManufCodePK key = new TerminalManufCodePK(objAddMe
                        .getTmcManufCode().trim());
                scbBean = scbHome
                        .findByPrimaryKey(key);
                scbBean.setData(objAddMe);
                return objAddMe;
            }
            catch (javax.ejb.FinderException fe)
            {
                scbBean = scbHome.create(objAddMe);
                return scbBean.getData();
            }
        }
        catch (HomeFactoryException hfe)
        {
            throw new com.lannezo.exception.ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".updateOrCreateMeterManuf()", "KSS", hfe);
        }
        catch (javax.ejb.CreateException ejbe)
        {
            throw new javax.ejb.EJBException(ejbe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Deletes the terminal manufacturer code with the trimmed key and reports a missing row as a
	 * ClientException.
	 */
	public void deleteTerminalManufCode(TerminalManufCodeBeanData objRemoveMe)
            throws ApplicationException
    {
        TerminalManufCodeHomeLocal scbHome = null;
        TerminalManufCodeLocal scbBean = null;
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (TerminalManufCodeHomeLocal) hFact
                    .lookUpLocalHome(TerminalManufCodeHomeLocal.class,
                            "java:comp/env/ejb/TerminalManufCodeBeanLocal");
            TerminalManufCodePK key = new TerminalManufCodePK(objRemoveMe
                    .getTmcManufCode().trim());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
        }
        catch (HomeFactoryException hfe)
        {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", hfe);
        }
        catch (ObjectNotFoundException oe)
        {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", dnfe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Clock manufacturer codes for the filter, straight from the DAO.
	 */
	public Collection getClockManufCodeList(ClockManufCodeBeanData data)
            throws ApplicationException
    {
        ManagementDAO dao = null;
        dao = SimpleContainer
                .getObject(ManagementDAO.class);

        return dao.getClockManufCodeList(data);
    }
	
	/**
	 * Upsert of a clock manufacturer code by trimmed code. A FinderException of any subtype
	 * selects creation.
	 */
	public ClockManufCodeBeanData updateOrCreateClockManufCode(
            ClockManufCodeBeanData objAddMe) throws ApplicationException
    {
        ClockManufCodeHomeLocal scbHome = null;
        ClockManufCodeLocal scbBean = null;
        try
        {
            try
            {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                scbHome = (ClockManufCodeHomeLocal) hFact.lookUpLocalHome(
                        ClockManufCodeHomeLocal.class,
                        "java:comp/env/ejb/ClockManufCodeBeanLocal");
                ClockManufCodePK key = new ClockManufCodePK(objAddMe
                        .getCmcManufCode().trim());
                scbBean = scbHome.findByPrimaryKey(key);
                scbBean.setData(objAddMe);
                return objAddMe;
            }
            catch (javax.ejb.FinderException fe)
            {
                scbBean = scbHome.create(objAddMe);
                return scbBean.getData();
            }
        }
        catch (HomeFactoryException hfe)
        {
            throw new com.lannezo.exception.ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".updateOrCreateMeterManuf()", "KSS", hfe);
        }
        catch (javax.ejb.CreateException ejbe)
        {
            throw new javax.ejb.EJBException(ejbe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }
	
	/**
	 * Removes a clock manufacturer code and turns a missing row into a ClientException with the
	 * parsed cause.
	 */
	public void deleteClockManufCode(ClockManufCodeBeanData objRemoveMe)
            throws ApplicationException
    {
        ClockManufCodeHomeLocal scbHome = null;
        ClockManufCodeLocal scbBean = null;
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (ClockManufCodeHomeLocal) hFact.lookUpLocalHome(
                    ClockManufCodeHomeLocal.class,
                    "java:comp/env/ejb/ClockManufCodeBeanLocal");
            ClockManufCodePK key = new ClockManufCodePK(objRemoveMe
                    .getCmcManufCode().trim());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
        }
        catch (HomeFactoryException hfe)
        {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", hfe);
        }
        catch (ObjectNotFoundException oe)
        {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.",
                    "Applikationsfel", super.getClass().getName()
                            + ".deleteMeterManuf()", "KSS", dnfe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                    false, super.getClass().getName() + ": "
                    + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }
    }


	/**
	 * Networks for the filter, from the DAO.
	 */
	public Collection getNetworkList(NetworkBeanData data) throws ApplicationException{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getNetworkList(data);
	}
		
	/**
	 * Upsert of a network keyed on its trimmed name. Before the home is even looked up, a
	 * non-empty name must consist of letters only.
	 */
	public NetworkBeanData updateOrCreateNetwork(NetworkBeanData objAddMe) throws ApplicationException{
		NetworkLocalHome scbHome = null;
		NetworkLocal scbBean = null;
		
		try{
			try{	
				//validation of network
				if (objAddMe.getNwNetwork() != null && !objAddMe.getNwNetwork().equals("")){
					// isAlpha tests the untrimmed value. For example, "ABC" passes, while "AB1",
					// "AB C" and " ABC" are rejected, even though the key below would trim the
					// leading space.
					boolean flag = StringUtils.isAlpha(objAddMe.getNwNetwork());
					if (!flag){
						throw new ParameterException(
						"Nätområde får endast innehålla bokstäver.");
					}
				}
				
				EJBHomeFactory hFact = EJBHomeFactory.getFactory();
				scbHome = (NetworkLocalHome) hFact.lookUpLocalHome(
						NetworkLocalHome.class,
						"java:comp/env/ejb/NetworkBeanLocal");
		
				// A null name skips validation, and then trim throws a NullPointerException, which
				// the final handler logs and wraps. An empty name reaches the finder with key "".
				NetworkPK key = new NetworkPK(objAddMe.getNwNetwork().trim());
		
				// try to find the network with the given key, i.e. update existing
				scbBean = scbHome.findByPrimaryKey(key);
				scbBean.setData(objAddMe);
				return objAddMe;
			} catch(FinderException fe){
				// if not existing network, create a new one
				scbBean = scbHome.create(objAddMe);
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
	 * Deletes the network with the trimmed name and reports a missing one as a ClientException.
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
			scbBean = scbHome.findByPrimaryKey(key);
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
	
	/**
	 * Unfiltered price list read. It differs from getPriceList(PriceListBeanData), which passes
	 * filter data to the DAO.
	 */
	public Collection getPriceList() throws ApplicationException{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceList();
	}
	
	/**
	 * Fixed charge types for price lists, as the DAO supplies them.
	 */
	public Collection getPriceListFixedChargeType() throws ApplicationException{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListFixedChargeType();
	}
	
	/**
	 * Returns the counters the DAO associates with price lists.
	 */
	public Collection getPriceListCounters() throws ApplicationException{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListCounters();
	}
	
	/**
	 * All price list element periods, with no filter argument.
	 */
	public Collection getPriceListElementPeriod() throws ApplicationException{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListElementPeriod();
	}
	
	/**
	 * Filtered variant of the period list. The filter object is handed to the DAO unchanged.
	 */
	public Collection getPriceListElementPeriod(PriceListElementPeriodBeanData data) throws ApplicationException{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListElementPeriod(data);
	}	

	/**
	 * Concession area rows of price lists matching the given data.
	 */
	public Collection getPriceListConcessionArea(PriceListConcessionAreaBeanData data) throws ApplicationException{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListConcessionArea(data);
	}
	
	/**
	 * All price list element units from the DAO.
	 */
	public Collection getPriceListElementUnit() throws ApplicationException{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListElementUnit();
	}
	
	/**
	 * Price list element units narrowed by the given data.
	 */
	public Collection getPriceListElementUnit(PriceListElementUnitBeanData data) throws ApplicationException{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListElementUnit(data);
	}
	
	/**
	 * All price list element types, unfiltered.
	 */
	public Collection getPriceListElementType() throws ApplicationException{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListElementType();
	}
	
	/**
	 * Price list element types narrowed by the given filter.
	 */
	public Collection getPriceListElementType(PriceListElementTypeBeanData data) throws ApplicationException{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListElementType(data);
	}
	
	/**
	 * Parent types used by price lists, as returned by the DAO.
	 */
	public Collection getPriceListParentType() throws ApplicationException{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListParentType();
	}
	
	/**
	 * All price list names, with no filter argument.
	 */
	public Collection getPriceListNames() throws ApplicationException{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListNames();
	}
	
	/**
	 * Price list names narrowed by the given data.
	 */
	public Collection getPriceListNames(PriceListNamesBeanData data) throws ApplicationException{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getPriceListNames(data);
	}

	/**
	 * Upsert of a tariff price list keyed on the trimmed id. Any FinderException leads to
	 * creation, and the update branch returns the caller's object.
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
				scbBean = scbHome.findByPrimaryKey(key);
				scbBean.setData(objAddMe);
				return objAddMe;
			} catch(FinderException fe){
				// if not existing price list, create a new one
				scbBean = scbHome.create(objAddMe);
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
		// Two writes in a fixed order. First the old price list, if it exists, is overwritten with
		// oldTariffPriceData. Then a new row is always created from newTariffPriceData. Only the
		// new row's data is returned.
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
		
				// The old row is located by its trimmed id. Whatever the caller put into
				// oldTariffPriceData, for example an end date, replaces the stored values through
				// setData.
				key = new TariffPriceListPK(oldTariffPriceData.getTplTariffPriceListId().trim());
		
				// try to find the price list with the given key, i.e. update existing
				scbBean = scbHome.findByPrimaryKey(key);
				scbBean.setData(oldTariffPriceData);
			} catch(ObjectNotFoundException fe){
				// no current price list, go on and create the new one
			}
			// create a new price list
			scbHome = (TariffPriceListLocalHome) hFact.lookUpLocalHome(
					TariffPriceListLocalHome.class,
					"java:comp/env/ejb/TariffPriceListBeanLocal");
			// The home was looked up again just above, so creation works even when the first
			// lookup sat inside the inner try. A CreateException here comes after the old row was
			// already updated in this call.
			scbBean = scbHome.create(newTariffPriceData);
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
		// Tariff alternative counterpart of endAndCreateTariffPriceList. It updates the old
		// alternative on the trimmed (tariff id, start date) key if present, then always creates
		// the new one.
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
		
				// Both key parts are trimmed and used as the caller sent them. No date
				// normalisation is done in this method, unlike updateOrCreateAlternativeTariff.
				key = new TariffAlternativePK(oldTariffPriceData.getTaTariffId().trim(), oldTariffPriceData.getTaStartDate().trim());
		
				// try to find the tariff alternative with the given key, i.e. update existing
				scbBean = scbHome.findByPrimaryKey(key);
				scbBean.setData(oldTariffPriceData);
			} catch(ObjectNotFoundException fe){
				// no current tariff alternative, go on and create the new one
			}
			// create a new tariff alternative
			scbHome = (TariffAlternativeHomeLocal) hFact.lookUpLocalHome(
					TariffAlternativeHomeLocal.class,
					"java:comp/env/ejb/TariffAlternativeBeanLocal");
			// The new alternative is created from newTariffPriceData, and its read-back data is
			// the result.
			scbBean = scbHome.create(newTariffPriceData);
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
	 * Deletes a tariff price list by trimmed id. A missing row is parsed and wrapped in a
	 * ClientException with the removal-failure message.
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
					objRemoveMe.getTplTariffPriceListId().trim());
			scbBean = scbHome.findByPrimaryKey(key);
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
	
	/**
	 * Installation concession areas for the filter, from the DAO.
	 */
	public Collection getInstallationConcessionAreaList(InstallationConcessionAreaBeanData data) throws ApplicationException{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getInstallationConcessionAreaList(data);
	}
	
	/**
	 * Upsert of a concession area keyed on its trimmed number, which must parse as an int before
	 * the finder runs.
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
					// Example: " 12 " trims to "12", which parses, and "12" becomes the key. "12a"
					// or null is rejected with a ParameterException, and null throws
					// NumberFormatException only after trim has already thrown.
					Integer.parseInt(objAddMe.getIcaConcessionArea().trim());
				} catch (NumberFormatException nex) {
					throw new ParameterException(
							"Konc.områdesnr måste vara ett numeriskt värde.");
				}
		
				InstallationConcessionAreaPK key = new InstallationConcessionAreaPK(objAddMe.getIcaConcessionArea().trim());
		
				// try to find the concession area with the given key, i.e. update existing
				scbBean = scbHome.findByPrimaryKey(key);
				scbBean.setData(objAddMe);
				return objAddMe;
			} catch(FinderException fe){
				// if not existing concession area, create a new one
				scbBean = scbHome.create(objAddMe);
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
	 * Deletes a concession area by trimmed number. A missing area becomes a ClientException, and
	 * the value is not checked for being numeric.
	 */
	public void deleteInstallationConcessionArea(InstallationConcessionAreaBeanData objRemoveMe) throws ApplicationException {
		InstallationConcessionAreaLocalHome scbHome = null;
		InstallationConcessionAreaLocal scbBean = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			scbHome = (InstallationConcessionAreaLocalHome) hFact.lookUpLocalHome(InstallationConcessionAreaLocalHome.class, "java:comp/env/ejb/InstallationConcessionAreaBeanLocal");
			InstallationConcessionAreaPK key = new InstallationConcessionAreaPK(objRemoveMe.getIcaConcessionArea().trim());
			scbBean = scbHome.findByPrimaryKey(key);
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
	 * Network concession area rows matching the filter.
	 */
	public Collection getNetworkConcessionAreaList(NetworkConcessionAreaBeanData data) throws ApplicationException{
		ManagementDAO dao = null;
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getNetworkConcessionAreaList(data);
	}	

	/**
	 * The chosen group ids are passed to the DAO as given. The DAO's result is returned as a
	 * Vector, not a Collection.
	 */
	public Vector getProductGroups(String[] choosenProductGroups) throws ApplicationException {
        ManagementDAO dao = null;
        dao =SimpleContainer.getObject(ManagementDAO.class);
        return dao.getProductGroupList(choosenProductGroups);
    }

	/**
	 * Grid price areas from the DAO, returned as a Vector.
	 */
	public Vector getGridPriceAreaList() throws ApplicationException {
        ManagementDAO dao = null;
        dao =SimpleContainer.getObject(ManagementDAO.class);
        return dao.getGridPriceAreaList();
    }

	/**
	 * Upsert on the two-part key of trimmed network name and trimmed concession area. The network
	 * name must be letters only when present, using the same isAlpha rule as
	 * updateOrCreateNetwork.
	 */
	public NetworkConcessionAreaBeanData updateOrCreateNetworkConcessionArea(NetworkConcessionAreaBeanData objAddMe) throws ApplicationException
	{
		NetworkConcessionAreaLocalHome scbHome = null;
		NetworkConcessionAreaLocal scbBean = null;
		try
		{
			try
			{
				// The network name may only contain letters
				if (objAddMe.getNcaNetwork() != null && !objAddMe.getNcaNetwork().equals(""))
				{
					// The check runs on the raw name. A name with a trailing space fails it, even
					// though the key would be trimmed.
					boolean flag = StringUtils.isAlpha(objAddMe.getNcaNetwork());
					if (!flag)
					{
						throw new ParameterException("Nätområde får endast innehålla bokstäver.");
					}
				}
			    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                scbHome = (NetworkConcessionAreaLocalHome) hFact.lookUpLocalHome(NetworkConcessionAreaLocalHome.class,"java:comp/env/ejb/NetworkConcessionAreaBeanLocal");

			    // A null concession area makes trim throw a NullPointerException, which ends as a
			    // logged EJBException.
			    NetworkConcessionAreaPK key = new NetworkConcessionAreaPK(objAddMe.getNcaNetwork().trim(), objAddMe.getNcaConcessionArea().trim());

				scbBean = scbHome.findByPrimaryKey(key);

				scbBean.setData(objAddMe);
				return objAddMe;
			}
			catch (FinderException fe)
			{
				scbBean = scbHome.create(objAddMe);

				return scbBean.getData();
			}
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+ ".updateOrCreateMeterManuf()" , "KSS", hfe);
		}
		catch (CreateException ejbe)
		{
			throw new EJBException(ejbe);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Deletes the network concession area on both trimmed key parts and reports a missing one as a
	 * ClientException.
	 */
	public void deleteNetworkConcessionArea(NetworkConcessionAreaBeanData objRemoveMe) throws ApplicationException
	{
		NetworkConcessionAreaLocalHome scbHome = null;
		NetworkConcessionAreaLocal scbBean = null;
		try
		{
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (NetworkConcessionAreaLocalHome) hFact.lookUpLocalHome(NetworkConcessionAreaLocalHome.class,"java:comp/env/ejb/NetworkConcessionAreaBeanLocal");

			NetworkConcessionAreaPK key = new NetworkConcessionAreaPK(objRemoveMe.getNcaNetwork().trim(), objRemoveMe.getNcaConcessionArea().trim());

			scbBean = scbHome.findByPrimaryKey(key);
			scbBean.remove();
			return;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+ ".deleteMeterManuf()" , "KSS", hfe);
		}
		catch (ObjectNotFoundException oe) {
			ApplicationException dnfe = ExceptionParser.parse(oe);
			throw new ClientException("Det gick inte att ta bort Funktionen.","Applikationsfel",this.getClass().getName()+ ".deleteMeterManuf()" , "KSS", dnfe);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Measurement collectors for the filter, from the DAO.
	 */
	public Collection getMeasurmentCollectorList(MeasurmentCollectorBeanData data) throws ApplicationException {
        ManagementDAO dao = null;
        dao =SimpleContainer.getObject(ManagementDAO.class);
        return dao.getMeasurmentCollectorList(data);
    }


	/**
	 * Upsert of a measurement collector keyed on the trimmed id. A finder failure of any
	 * FinderException subtype leads to creation.
	 */
	public MeasurmentCollectorBeanData updateOrCreateMeasurmentCollector(MeasurmentCollectorBeanData objAddMe) throws ApplicationException
	{
		MeasurmentCollectorLocalHome scbHome = null;
		MeasurmentCollectorLocal scbBean = null;
		try
		{
			try
			{
			    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                scbHome = (MeasurmentCollectorLocalHome) hFact.lookUpLocalHome(MeasurmentCollectorLocalHome.class,"java:comp/env/ejb/MeasurmentCollectorBeanLocal");

			    MeasurmentCollectorPK key = new MeasurmentCollectorPK(objAddMe.getMcoMeasurmentCollectorId().trim());

				scbBean = scbHome.findByPrimaryKey(key);


				scbBean.setData(objAddMe);
				return objAddMe;
			}
			catch (javax.ejb.FinderException fe)
			{
				scbBean = scbHome.create(objAddMe);

				return scbBean.getData();
			}
		}
		catch (HomeFactoryException hfe)
		{

			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+ ".updateOrCreateMeterManuf()" , "KSS", hfe);
		}
		catch (javax.ejb.CreateException ejbe)
		{
			throw new javax.ejb.EJBException(ejbe);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}
	}


	/**
	 * Removes the measurement collector with the trimmed id. A missing collector becomes a
	 * ClientException.
	 */
	public void deleteMeasurmentCollector(MeasurmentCollectorBeanData objRemoveMe) throws ApplicationException
	{
		MeasurmentCollectorLocalHome scbHome = null;
		MeasurmentCollectorLocal scbBean = null;
		try
		{
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (MeasurmentCollectorLocalHome) hFact.lookUpLocalHome(MeasurmentCollectorLocalHome.class,"java:comp/env/ejb/MeasurmentCollectorBeanLocal");

			MeasurmentCollectorPK key = new MeasurmentCollectorPK(objRemoveMe.getMcoMeasurmentCollectorId().trim());

			scbBean = scbHome.findByPrimaryKey(key);
			scbBean.remove();
			return;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+ ".deleteMeterManuf()" , "KSS", hfe);
		}
		catch (javax.ejb.ObjectNotFoundException oe) {
			ApplicationException dnfe = ExceptionParser.parse(oe);
			throw new ClientException("Det gick inte att ta bort Funktionen.","Applikationsfel",this.getClass().getName()+ ".deleteMeterManuf()" , "KSS", dnfe);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}

	}

	/**
	 * Reads performer units over a connection named ArendeDB, through a new
	 * OraclePerformerUnitDAO. Only ConnectionFactoryException is translated, and the connection is
	 * closed in finally whether the read succeeds or not.
	 */
	public Collection getPerformerUnitList(PerformerUnitBeanData data) throws ApplicationException {
	    Connection conn = null;
		ConnectionFactory connFty = null;
         try
         {
         	connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			OraclePerformerUnitDAO dao = new OraclePerformerUnitDAO();
			return dao.getPerformerUnitList(data, conn);
        }
        catch(ConnectionFactoryException cfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt Ärendedatabasen.",
				"Databasfel",
				this.getClass().getName() + ".getPerformerUnitList()",
				"Ärendedatabasen",
				cfe);
		}
		finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch(Exception ignore) {}
		}




	}

	/**
	 * Unlike most upserts, the choice between create and update is made from the id alone. An
	 * empty id creates a row. A non-empty id must already exist, or the FinderException becomes a
	 * ParameterException with the finder's message, and no row is created.
	 */
	public PerformerUnitBeanData updateOrCreatePerformerUnit(PerformerUnitBeanData objAddMe) throws ApplicationException {
		PerformerUnitLocalHome punitHome = null;
		PerformerUnitLocal punitLocal = null;
		try
		{
		    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// The JNDI name here ends in PerformerUnitBean rather than the BeanLocal suffix used
			// by the other lookups. It must match the reference name the deployment declares for
			// this bean.
			punitHome = (PerformerUnitLocalHome) hFact.lookUpLocalHome(PerformerUnitLocalHome.class,"java:comp/env/ejb/PerformerUnitBean");

           // The emptiness test uses the raw id. For example, " " is not empty, so it goes to the
           // finder with key "". A null id throws a NullPointerException, which is wrapped without
           // logging.
           if (!objAddMe.getPerformerUnitId().equalsIgnoreCase("")) {
               PerformerUnitPK key = new PerformerUnitPK(objAddMe.getPerformerUnitId().trim());
               punitLocal =
                       punitHome.
                                        findByPrimaryKey(key);

               punitLocal.setData(objAddMe);
               return objAddMe;
           }
           else
           {
               punitLocal = punitHome.create(objAddMe);
               return punitLocal.getData();
           }
		}
		catch (HomeFactoryException hfe)  {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+ ".updateOrCreatePerformerUnit()" , "KSS", hfe);
		}
		catch (FinderException fe) {
		    // Any FinderException, including the not-found case, is reported as a
		    // ParameterException carrying the finder's message text.
		    throw new ParameterException(fe.getMessage());
        }
		catch (javax.ejb.CreateException ejbe) {
			throw new javax.ejb.EJBException(ejbe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
						throw new javax.ejb.EJBException(ce);
		}

	}





	/**
	 * Deletes a performer unit by trimmed id. Finder failures become a ParameterException, and the
	 * final handler wraps without logging.
	 */
	public void deletePerformerUnit(PerformerUnitBeanData objRemoveMe) throws ApplicationException {
		PerformerUnitLocalHome punitHome = null;
		PerformerUnitLocal punitLocal = null;
		try
		{
		    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        	punitHome =(PerformerUnitLocalHome) hFact.lookUpLocalHome(PerformerUnitLocalHome.class,"java:comp/env/ejb/PerformerUnitBean");

			PerformerUnitPK key = new PerformerUnitPK(objRemoveMe.getPerformerUnitId().trim());

			punitLocal = punitHome.findByPrimaryKey(key);
			punitLocal.remove();
			return;
		}
		catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+ ".updateOrCreatePerformerUnit()" , "KSS", hfe);
		}
		catch (FinderException fe) {
		    throw new ParameterException(fe.getMessage());
        }
        catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
						throw new javax.ejb.EJBException(ce);
		}

	}

    /**
     * Stores a help document through CaseDAO on an ArendeDB connection. An existing id means
     * update, and no id means insert. Either write happens only when the file size is positive,
     * and the document id is returned afterwards.
     */
    public String saveHelpDocument(DocumentVO documentVO) throws ApplicationException {

        CaseDAO dao = null;
        String documentId = null;
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao =
                    (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").
                            getDAO();

            // Example: id "7" with size 0 writes nothing and returns "7". Id "" with size 512
            // inserts and returns the id newHelpDocument produced. Id "" with size 0 writes
            // nothing and returns "".
            if (documentVO.getDocumentId() != null &&
                    !documentVO.getDocumentId().equals("")) {
                if (documentVO.getFileSize() > 0)
                   dao.updateHelpDocument(documentVO, conn);
            }
            else if (documentVO.getFileSize() > 0)
                //If new uploaded file new ID generated
                documentVO.setDocumentId(dao.newHelpDocument(documentVO, conn));
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendeabasen.",
                                      "Databas",
                                      this.getClass().getName() +
                                      ".updateOrCreateTimeStampDocument()",
                                      "Ärendedatabasen",
                                      cfe);
        } catch (ConstraintException ce) {
            throw ce;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {}
        }

        // Reached only when no exception escaped. The id comes from documentVO, which
        // newHelpDocument's result updates on the insert path.
        return documentVO.getDocumentId();
    }

    /**
     * Asks CaseDAO for the current help document id on a per-call ArendeDB connection, closed in
     * finally.
     */
    public String getHelpDocumentId() throws ApplicationException {

        CaseDAO dao = null;
        String documentId = null;
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao =
                    (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").
                            getDAO();

            return dao.getHelpDocumentId(conn);
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendeabasen.",
                                      "Databas",
                                      this.getClass().getName() +
                                      ".updateOrCreateTimeStampDocument()",
                                      "Ärendedatabasen",
                                      cfe);
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {}
        }
    }
    // --Helpmenu code ends---

       public Collection getAvailableNetReportTariffs()  throws ApplicationException  {
           // Lists the tariffs available for the net report through an HourlyMeasurandDAO from
           // SimpleContainer, on an InstallationDB connection. ApplicationException passes
           // through, and other failures are wrapped.
           Connection anlConn = null;

           try {

               ConnectionFactory connFty = ConnectionFactory.getFactory();
               anlConn = connFty.getConnection("InstallationDB");


               HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
               // The DAO is stamped with the caller principal's name and the application name
               // "Focus" before the query. This requires the session context to have been set.
               dao.setUser(objCtxt.getCallerPrincipal().getName());
               dao.setApplication("Focus");
               return dao.getAvailableNetReportTariffs(anlConn);

           } catch (ConnectionFactoryException cfe) {
               throw new ClientException("Systemet kunde inte komma åt anläggningsDB.",
                                         "Databas",
                                         this.getClass().getName() +
                                         ".getAvailableNetReportTariffs()",
                                         "AnläggningsDB",
                                         cfe);
           } catch (ApplicationException daoe) {
               throw daoe;
           } catch (Exception ce) {
               throw new javax.ejb.EJBException(ce);
           } finally {
               try {
                   // If getConnection failed, anlConn is null and the NullPointerException from
                   // close is swallowed by the empty handler. In every case the finally block ends
                   // quietly.
                   anlConn.close();
               } catch (Exception e) {}
           }
       }


    /**
     * Rewrites all twelve month fields of the given object in place, calling KSSUtil.replaceStr on
     * each with "," and "." and the flag true. It returns the same object it received, so callers
     * may use either reference. Any exception is logged and wrapped in an EJBException.
     */
    public ConsmptPattBeanData searchReplaceString(ConsmptPattBeanData objData ) {
     KSSUtil kssUtil = new KSSUtil();

    try {
        // Each month is read, passed through replaceStr and written back in turn. A failure on one
        // month stops the sequence, leaving the earlier months already rewritten.
        objData.setMonth1(kssUtil.replaceStr(objData.getMonth1(), ",",".",true));
        objData.setMonth2(kssUtil.replaceStr(objData.getMonth2(), ",",".",true));
        objData.setMonth3(kssUtil.replaceStr(objData.getMonth3(), ",",".",true));
        objData.setMonth4(kssUtil.replaceStr(objData.getMonth4(), ",",".",true));
        objData.setMonth5(kssUtil.replaceStr(objData.getMonth5(), ",",".",true));
        objData.setMonth6(kssUtil.replaceStr(objData.getMonth6(), ",",".",true));
        objData.setMonth7(kssUtil.replaceStr(objData.getMonth7(), ",",".",true));
        objData.setMonth8(kssUtil.replaceStr(objData.getMonth8(), ",",".",true));
        objData.setMonth9(kssUtil.replaceStr(objData.getMonth9(), ",",".",true));
        objData.setMonth10(kssUtil.replaceStr(objData.getMonth10(), ",",".",true));
        objData.setMonth11(kssUtil.replaceStr(objData.getMonth11(), ",",".",true));
        objData.setMonth12(kssUtil.replaceStr(objData.getMonth12(), ",",".",true));
            return objData;
        } // try close

    catch (Exception ce)
    {
        BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
        throw new javax.ejb.EJBException(ce);
    }

    } // Method close

	/**
	 * Import types as the DAO reports them, with no filter and no exception mapping.
	 */
	public Collection getImportTypeList() throws ApplicationException {
        ManagementDAO dao = null;
        dao =SimpleContainer.getObject(ManagementDAO.class);
        return dao.getImportTypeList();
    }
}
