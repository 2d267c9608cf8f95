/*
 * Session bean facade for installation equipment. Current and voltage transformers, clocks and
 * meters are handed straight to storage services taken from ServiceContainer. Terminals, their
 * inputs and outputs are handled here through local entity homes from EJBHomeFactory and through
 * search DAOs on an "InstallationDB" connection. getTerminal assembles a CompositeTerminalVO from
 * installation, terminal, manufacturer, inputs with measurand and function counter data, and
 * outputs; updateOrCreateTerminal writes a composite back and then reloads it through getTerminal.
 * terminalChange, endTerminal and endTerminalInput build on that save and on the private upsert
 * helpers to end-date records and move terminal status between "Aktiv" and "Lager", while write
 * paths mark the container transaction rollback-only through sessionContext on failure.
 */
package se.melritix.kss.ejb.service.installation.equipment;

import com.norlelor.wms.core.service.additional.EquipmentStorageService;
import com.norlelor.wms.core.service.additional.MeterStorageService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstEquipmentDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodeBeanData;
import se.melritix.kss.ejb.entity.counters.CountersPK;
import se.melritix.kss.ejb.entity.counters.itf.CountersHomeLocal;
import se.melritix.kss.ejb.entity.counters.itf.CountersLocal;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterPK;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterLocal;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalPK;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalHomeLocal;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalLocal;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputPK;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputHomeLocal;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputLocal;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufPK;
import se.melritix.kss.ejb.entity.terminalmanuf.itf.TerminalManufHomeLocal;
import se.melritix.kss.ejb.entity.terminalmanuf.itf.TerminalManufLocal;
import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodeBeanData;
import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodePK;
import se.melritix.kss.ejb.entity.terminalmanufcode.itf.TerminalManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.terminalmanufcode.itf.TerminalManufCodeLocal;
import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputBeanData;
import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputPK;
import se.melritix.kss.ejb.entity.terminaloutput.itf.TerminalOutputHomeLocal;
import se.melritix.kss.ejb.entity.terminaloutput.itf.TerminalOutputLocal;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.measurand.MeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Keeps no per-call state beyond sessionContext and the creation limit, so each method obtains its
 * own services, homes and connections when it runs.
 */
public class EquipmentServicesBean implements SessionBean
{
	/**
	 * Stored by setSessionContext; write methods such as updateOrCreateTerminal call
	 * setRollbackOnly on it when they fail, so it must be set before they run.
	 */
	public SessionContext sessionContext;
	// Upper limit for how many terminals createMultiTerminal creates in one call.
	private int MAX_MULTIPLE_CREATE = 10000;

	/**
	 * Like the other delegating methods up to deleteMeter, fetches the storage service from
	 * ServiceContainer on each call and returns its result unchanged; exceptions from the service
	 * pass through as thrown.
	 */
	public Vector searchCurrentTransfManuf(CurrentTransfManufBeanData criteria) 
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.searchCurrentTransfManuf(criteria);
	}

	public CompositeCurrentTransfVO getCurrentTransfManuf(
		CompositeCurrentTransfVO composite)
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
			return equipmentStorageService.getCurrentTransfManuf(composite);
	}


	public CurrentTransfManufCodeBeanData getCurrentTransfManufCode(
		CurrentTransfManufCodeBeanData data)
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.getCurrentTransfManufCode(data);
	}


	public Vector searchCurrentTransf(CurrentTransfBeanData criteria) 
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.searchCurrentTransf(criteria);
	}

	public CompositeCurrentTransfVO getCurrentTransf(CompositeCurrentTransfVO composite) 
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.getCurrentTransf(composite);
	}


	/**
	 * A single call both updates an existing current transformer and creates a missing one; the
	 * storage service decides which case applies and returns the resulting composite.
	 */
	public CompositeCurrentTransfVO updateOrCreateCurrentTransf(
		CompositeCurrentTransfVO composite)
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.updateOrCreateCurrentTransf(composite);
	}

	public void deleteCurrentTransf(CompositeCurrentTransfVO composite) 
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		equipmentStorageService.deleteCurrentTransf(composite);
	}

	/**
	 * The voltage transformer operations below follow the same pattern as the current transformer
	 * ones above, each forwarding one to one to EquipmentStorageService.
	 */
	public Vector searchVoltageTransfManuf(VoltageTransfManufBeanData criteria) 
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.searchVoltageTransfManuf(criteria);
	}

	public CompositeVoltageTransfVO getVoltageTransfManuf(
			CompositeVoltageTransfVO composite)
			throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService =
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.getVoltageTransfManuf(composite);
	}


	public VoltageTransfManufCodeBeanData getVoltageTransfManufCode(
		VoltageTransfManufCodeBeanData data)
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.getVoltageTransfManufCode(data);
	}


	public Vector searchVoltageTransf(VoltageTransfBeanData criteria) 
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.searchVoltageTransf(criteria);
	}

	public CompositeVoltageTransfVO getVoltageTransf(CompositeVoltageTransfVO composite) 
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.getVoltageTransf(composite);
	}


	public CompositeVoltageTransfVO updateOrCreateVoltageTransf(
		CompositeVoltageTransfVO composite)
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.updateOrCreateVoltageTransf(composite);
	}


	public void deleteVoltageTransf(CompositeVoltageTransfVO composite) 
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		equipmentStorageService.deleteVoltageTransf(composite);
	}

	/**
	 * Clock manufacturer search goes to EquipmentStorageService, while the meter manufacturer
	 * search right after it goes to MeterStorageService.
	 */
	public Vector searchClockManuf(ClockManufBeanData criteria) 
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.searchClockManuf(criteria);
	}

	/**
	 * Served by MeterStorageService, unlike the clock methods around it; the meter methods further
	 * down use the same service.
	 */
	public Vector searchMeterManuf(MeterManufBeanData criteria) 
	throws ApplicationException
{
	MeterStorageService meterStorageService = 
		ServiceContainer.get(MeterStorageService.class);
	return meterStorageService.searchMeterManuf(criteria);
}

	public CompositeClockVO getClockManuf(
		CompositeClockVO composite)
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.getClockManuf(composite);
	}


	public ClockManufCodeBeanData getClockManufCode(
		ClockManufCodeBeanData data)
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.getClockManufCode(data);
	}


	public Vector searchClock(ClockBeanData criteria) 
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.searchClock(criteria);
	}

	public CompositeClockVO getClock(CompositeClockVO composite) 
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.getClock(composite);
	}

	/**
	 * Bulk creation of clocks and both transformer kinds takes place inside
	 * EquipmentStorageService; in this class only terminals are bulk-created locally, by
	 * createMultiTerminal.
	 */
	public CompositeClockVO createMultiClocks(CompositeClockVO composite)
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.createMultiClocks(composite);
	}

	public CompositeCurrentTransfVO createMultiCurrentTransf(CompositeCurrentTransfVO composite)
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.createMultiCurrentTransf(composite);
	}

	public CompositeVoltageTransfVO createMultiVoltageTransf(CompositeVoltageTransfVO composite)
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.createMultiVoltageTransf(composite);
	}

	/**
	 * Bulk meter creation is passed to MeterStorageService with the composite as given, and the
	 * service's returned composite is handed back.
	 */
	public CompositeMeterVO createMultiMeter(CompositeMeterVO composite)
		throws ApplicationException
	{
		MeterStorageService meterStorageService = 
			ServiceContainer.get(MeterStorageService.class);
		return meterStorageService.createMultiMeter(composite);
	}

	public CompositeClockVO updateOrCreateClock(CompositeClockVO composite)
			throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.updateOrCreateClock(composite);
	}

	public void deleteClock(CompositeClockVO composite) 
		throws ApplicationException
	{
		EquipmentStorageService equipmentStorageService = 
			ServiceContainer.get(EquipmentStorageService.class);
		equipmentStorageService.deleteClock(composite);
	}


	public CompositeMeterVO getMeterManuf(CompositeMeterVO composite)
		throws ApplicationException
	{
		MeterStorageService meterStorageService = 
			ServiceContainer.get(MeterStorageService.class);
			// getMeterManuf and getMeter are the only delegating methods here that catch a checked
			// CreateException from the meter service; it is replaced by an ApplicationException
			// built with no arguments, so the original exception is not attached.
			try
			{
				return meterStorageService.getMeterManuf(composite);
			} 
			catch (CreateException ce)
			{
				throw new ApplicationException();
			}
	}

	public MeterManufCodeBeanData getMeterManufCode(MeterManufCodeBeanData data)
		throws ApplicationException
	{
		MeterStorageService meterStorageService = 
			ServiceContainer.get(MeterStorageService.class);
		return meterStorageService.getMeterManufCode(data);
	}


	/**
	 * Returns the meter service's table for a whole function; getFunctionCounter further down
	 * resolves a single function and counter pair through entity homes instead.
	 */
	public Hashtable getFunctionCounters(String functionId)
		throws ApplicationException
	{
		MeterStorageService meterStorageService = 
			ServiceContainer.get(MeterStorageService.class);
		return meterStorageService.getFunctionCounters(functionId);
	}

	public Vector searchMeter(MeterBeanData criteria) 
		throws ApplicationException
	{
		MeterStorageService meterStorageService = 
			ServiceContainer.get(MeterStorageService.class);
		return meterStorageService.searchMeter(criteria);
	}

	public CompositeMeterVO getMeter(CompositeMeterVO composite) 
		throws ApplicationException
	{
		MeterStorageService meterStorageService = 
			ServiceContainer.get(MeterStorageService.class);
		try
		{
			return meterStorageService.getMeter(composite);
		} 
		catch (CreateException ce)
		{
			throw new ApplicationException();
		}
	}


	public CompositeMeterVO updateOrCreateMeter(CompositeMeterVO composite)
		throws ApplicationException
	{
		MeterStorageService meterStorageService = 
			ServiceContainer.get(MeterStorageService.class);
		return meterStorageService.updateOrCreateMeter(composite);
	}

	public void deleteMeter(CompositeMeterVO composite) 
		throws ApplicationException
	{
		MeterStorageService meterStorageService = 
			ServiceContainer.get(MeterStorageService.class);
		meterStorageService.deleteMeter(composite);
	}

	/**
	 * Loads one terminal manufacturer by its id through the local entity home and returns the
	 * entity's data; getTerminal uses it to fill the composite's manufacturer part.
	 */
	public TerminalManufBeanData getTerminalManuf(TerminalManufBeanData data)
		throws ApplicationException
	{
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			TerminalManufHomeLocal tmLocalHome = (TerminalManufHomeLocal) 
				hfty.lookUpLocalHome(TerminalManufHomeLocal.class, 
									 "java:comp/env/ejb/TerminalManufBeanLocal");
			// Only the manufacturer id of the passed bean is read; its other fields are ignored
			// and the returned bean is the stored record.
			TerminalManufLocal tmLocal = tmLocalHome.findByPrimaryKey(
				new TerminalManufPK(data.getTmManufId()));
			return tmLocal.getData();
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".getTerminalManuf()", 
				"KSS", hfe);
		}
		catch (ObjectNotFoundException oe)
		{
			// ObjectNotFoundException is a FinderException subclass, so only this not-found case
			// becomes a ParameterException with one message; other checked failures fall to the
			// generic catch and are wrapped in an EJBException.
			Vector v = new Vector(1);
			v.add("Det finns inget terminalfabrikat med den angivna registreringskoden.");
			throw new ParameterException(v);
		}
		catch (EJBException ejbe)
		{
			// Container and entity failures arrive as EJBException and ExceptionParser maps them
			// to the matching ApplicationException subtype before rethrowing.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}


	/**
	 * Same lookup pattern as getTerminalManuf, but keyed by the manufacturer code, which
	 * getTerminal takes from the manufacturer record it has just loaded.
	 */
	public TerminalManufCodeBeanData getTerminalManufCode(TerminalManufCodeBeanData data)
		throws ApplicationException
	{
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			TerminalManufCodeHomeLocal tmcLocalHome = (TerminalManufCodeHomeLocal) 
				hfty.lookUpLocalHome(TerminalManufCodeHomeLocal.class, 
									 "java:comp/env/ejb/TerminalManufCodeBeanLocal");
			TerminalManufCodeLocal tmcLocal = tmcLocalHome.findByPrimaryKey(
				new TerminalManufCodePK(data.getTmcManufCode()));
			return tmcLocal.getData();
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".getTerminalManufCode()", 
				"KSS", hfe);
		}
		catch (ObjectNotFoundException oe)
		{
			Vector v = new Vector(1);
			v.add("Det finns inget terminalfabrikatsnamn med den angivna registreringskoden.");
			throw new ParameterException(v);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}

	/**
	 * Opens a new "InstallationDB" connection for each call and hands it to the search DAO; the
	 * finally block closes it on success and failure alike and drops any SQLException from close,
	 * so a close failure does not replace the search result or the original error.
	 */
	public Vector searchTerminal(TerminalBeanData criteria) 
		throws ApplicationException
	{
		Connection conn = null;

		try
		{
			ConnectionFactory fty = ConnectionFactory.getFactory();
			conn = fty.getConnection("InstallationDB");
			SearchInstEquipmentDAO dao = new OracleSearchInstEquipmentDAO();
			return dao.searchTerminal(criteria, conn);
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.", 
				"Applikationsfel", 
				this.getClass().getName() + ".searchTerminal()", 
				"KSS / Anläggningsdatabasen", 
				cfe);
		}
		finally
		{
			try
			{
				if (conn != null)
				conn.close();
			} 
			catch (SQLException ignore){}
		}
	}

	/**
	 * Same connection handling as searchTerminal, running the manufacturer search of the same DAO
	 * instead.
	 */
	public Vector searchTerminalManuf(TerminalManufBeanData criteria) 
		throws ApplicationException
	{
		Connection conn = null;

		try
		{
			ConnectionFactory fty = ConnectionFactory.getFactory();
			conn = fty.getConnection("InstallationDB");
			SearchInstEquipmentDAO dao = new OracleSearchInstEquipmentDAO();
			return dao.searchTerminalManuf(criteria, conn);
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.", 
				"Applikationsfel", 
				this.getClass().getName() + ".searchTerminalManuf()", 
				"KSS / Anläggningsdatabasen", 
				cfe);
		}
		finally
		{
			try
			{
				if (conn != null)
				conn.close();
			} 
			catch (SQLException ignore){}
		}
	}

	/**
	 * Builds the full terminal view: finds the case's installation to learn the terminal id, loads
	 * the terminal, its manufacturer and manufacturer code, each input with its measurand,
	 * function counter and installation, and the outputs. Entity lookups go through local homes
	 * and the input and output lists through the search DAO on one connection, closed in finally.
	 */
	public CompositeTerminalVO getTerminal(CompositeTerminalVO composite) 
		throws ApplicationException
	{
		Connection conn = null;
		Vector inputVect = new Vector();
		SearchInstEquipmentDAO dao = new OracleSearchInstEquipmentDAO();
		TerminalInputBeanData tibd = new TerminalInputBeanData();
		String manufId = "";
		TerminalLocal tLocal;
		TerminalHomeLocal tHome = null;
		InstallationLocalHome iHome = null;
		InstallationLocal iLocal = null; 
		// Stays true unless the installation finder fails; a missing installation is not an error
		// here, it only means the terminal id already in the composite is used.
		boolean instfound = true;

		try 
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			try
			{
				iHome = (InstallationLocalHome) 
					hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
				iLocal = iHome.findByPrimaryKey((new InstallationPK(
					composite.getCaseBeanData().getIInstallationId(), 
					composite.getCaseBeanData().getINetwork())));
			}
			catch (FinderException fe){instfound = false;}
			// When the case's installation exists, its terminal id overrides whatever id the
			// caller put in the composite; for example a composite holding T1 whose installation
			// points to T2 loads T2.
			if (instfound) composite.getTerminalBeanData().setTTerminalId(iLocal.getITerminalId());

			try
			{
				tHome = (TerminalHomeLocal) 
					hfty.lookUpLocalHome(TerminalHomeLocal.class, "java:comp/env/ejb/TerminalBeanLocal");
				tLocal = tHome.findByPrimaryKey(new TerminalPK(composite.
					getTerminalBeanData().getTTerminalId()));
			} 
			catch (FinderException fe)
			{
				// A missing terminal ends the read with a ParameterException carrying one message,
				// before any database connection is opened.
				Vector v = new Vector(1);
				v.add("Ingen terminal hittades.");
				throw new ParameterException(v);
			}

			// The connection is taken only after the terminal is known to exist, so the not-found
			// path above holds no connection to close.
			ConnectionFactory fty = ConnectionFactory.getFactory();
			conn = fty.getConnection("InstallationDB");
			// Replaces the caller's terminal data with the stored record, so terminal fields set
			// by the caller are not kept in the result.
			composite.setTerminalBeanData(tLocal.getData());

			if (composite.getTerminalBeanData().getTManufId() != null) 
				manufId=composite.getTerminalBeanData().getTManufId();

			// manufId starts as an empty string, so a null manufacturer id on the terminal skips
			// both manufacturer lookups; the code record is then fetched with the code taken from
			// the manufacturer record, not from the terminal.
			if (!(manufId == null || manufId.equals("")))
			{
				TerminalManufBeanData manufData = new TerminalManufBeanData();
				manufData.setTmManufId(manufId);
				manufData = this.getTerminalManuf(manufData);
				composite.setTerminalManufBeanData(manufData);

				TerminalManufCodeBeanData manufCodeData = new TerminalManufCodeBeanData();
				manufCodeData.setTmcManufCode(composite.getTerminalManufBeanData().getTmManufCode());

				manufCodeData = this.getTerminalManufCode(manufCodeData);
				composite.setTerminalManufCodeBeanData(manufCodeData);
			}
			tibd.setTiTerminalId(composite.getTerminalBeanData().getTTerminalId());
			// The DAO selects inputs by the terminal id set on tibd; each row becomes one
			// CompositeInputVO in the order returned.
			Vector inputs = dao.searchTerminalInputs(tibd, conn);

			for (int i = 0; i < inputs.size(); i++)
			{
				TerminalInputBeanData tiBean = (TerminalInputBeanData)inputs.elementAt(i);
				CompositeInputVO inputVO = new CompositeInputVO();
				inputVO.setTerminalInputBeanData(tiBean);

				// Inputs without a measurand id keep only their input data and installation; for
				// the others, the inst-measurand row found by measurand id supplies the function
				// id and counter number passed to getFunctionCounter.
				if (tiBean.getTiMeasurandId() != null && !tiBean.getTiMeasurandId().equals(""))
				{
					inputVO.setInstMeasurandBeanData(dao.getInstMeasurandByMeasurandId(
						tiBean.getTiMeasurandId(), conn));
					inputVO.setFunctionCounterVO(getFunctionCounter(
						inputVO.getInstMeasurandBeanData().getImdFunctionId(),
						inputVO.getInstMeasurandBeanData().getImdCounterNo()));
					inputVO.setMeasurandVO(getMeasurand(tiBean.getTiMeasurandId()));
				}
				// Each input must point to an existing installation; unlike the first lookup
				// above, a miss here aborts the whole read with a LogicException naming the
				// installation and network.
				try
				{
					iLocal = iHome.findByPrimaryKey(new InstallationPK(tiBean.getTiInstallationId(),tiBean.getTiNetwork()));
					inputVO.setInstallationBeanData(iLocal.getData());
				}
				catch (ObjectNotFoundException oe)
				{
					throw new LogicException("Anläggning(" + tiBean.getTiInstallationId() + "," + tiBean.getTiNetwork() + ") som finns kopplat till en ingång saknas.");
				}
				
				inputVect.addElement(inputVO);
			}
			// The input list is replaced with the freshly read one, but the outputs below are
			// appended to the list the composite already holds, so outputs passed in by the caller
			// stay in front of the stored ones.
			composite.setTerminalInputs(inputVect);

			TerminalOutputBeanData tobd = new TerminalOutputBeanData();
			tobd.setToTerminalId(composite.getTerminalBeanData().getTTerminalId());
			composite.getTerminalOutputs().addAll(dao.searchTerminalOutputs(tobd, conn));

			return composite;
		}
		catch(HomeFactoryException hfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".getTerminal()", 
				"KSS", hfe);
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.", 
				"Applikationsfel", 
				this.getClass().getName() + ".getTerminal()", 
				"KSS / Anläggningsdatabasen", 
				cfe);
		}
		catch (ApplicationException ae)
		{
			// Caught before the generic Exception handler so ParameterException and LogicException
			// raised above keep their type instead of being wrapped in an EJBException.
			throw ae;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			// Runs on every exit path; a failure while closing is dropped so it cannot hide the
			// exception or result being returned.
			try
			{
				if (conn != null)
				conn.close();
			} 
			catch (SQLException ignore){}
		}
	}

	/**
	 * Saves a terminal composite: upserts the terminal, each input and each complete output,
	 * repoints each input's installation to the terminal, raises the status to "Aktiv" when
	 * anything is still open, then returns a fresh read through getTerminal. Failures mark the
	 * transaction rollback-only.
	 */
	public CompositeTerminalVO updateOrCreateTerminal(CompositeTerminalVO composite)
		throws ApplicationException
	{
		boolean isActive = false;
		try 
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			TerminalHomeLocal tHomeLocal = (TerminalHomeLocal) hfty.lookUpLocalHome(
				TerminalHomeLocal.class, "java:comp/env/ejb/TerminalBeanLocal");
			TerminalLocal tLocal;
			// Upsert by terminal id: an existing terminal is overwritten with the composite's
			// data, a missing one is created and the id and status assigned by the entity are
			// copied back so the inputs and the final reload use them.
			try
			{
				String key = composite.getTerminalBeanData().getTTerminalId();
				tLocal = tHomeLocal.findByPrimaryKey(new TerminalPK(key));
				tLocal.setData(composite.getTerminalBeanData());
			}
			catch (FinderException fe)
			{
				tLocal = tHomeLocal.create(composite.getTerminalBeanData());
				composite.getTerminalBeanData().setTTerminalId(tLocal.getTTerminalId());
				composite.getTerminalBeanData().setTStatus(tLocal.getTStatus());
			}

			// Each input is saved and its installation then gets the input's terminal id through
			// updateInstallationWithTerminalId; an input with an empty end date marks the terminal
			// as active.
			for (int i = 0; i < composite.getTerminalInputs().size(); i++)
			{
				CompositeInputVO tiVO = (CompositeInputVO) composite.getTerminalInputs().elementAt(i);
				if (tiVO.getTerminalInputBeanData().getTiEndDate().equals(""))
					isActive = true;

				updateOrCreateTerminalInput(tiVO.getTerminalInputBeanData());
				InstallationBeanData ibd = new InstallationBeanData();
				ibd.setIInstallationId(tiVO.getTerminalInputBeanData().getTiInstallationId());
				ibd.setINetwork(tiVO.getTerminalInputBeanData().getTiNetwork());
				ibd.setITerminalId(tiVO.getTerminalInputBeanData().getTiTerminalId());
				updateInstallationWithTerminalId(ibd);
			}
			// Outputs lacking an output number, start date or output code are skipped entirely:
			// they are neither saved nor counted toward the active status.
			for (int i = 0; i < composite.getTerminalOutputs().size(); i++)
			{
				TerminalOutputBeanData tobd = (TerminalOutputBeanData) composite.getTerminalOutputs().elementAt(i);
				if (!tobd.getToOutputNo().equals("") && !tobd.getToStartDate().equals("")
					&& !tobd.getToOutputCode().equals(""))
				{
					if (tobd.getToEndDate().equals(""))
						isActive = true;

					updateOrCreateTerminalOutput(tobd);
				}
			}
			// Status only ever moves to "Aktiv" here; a terminal with no open input or output
			// keeps its current status, so terminalChange and endTerminal set "Lager" themselves.
			if (isActive && !tLocal.getTStatus().equals("Aktiv"))
			{
				tLocal.setTStatus("Aktiv");
			}
			// Reloads through getTerminal with a new composite carrying only the terminal id, so
			// the caller receives the stored state with inputs and outputs read back from the
			// database.
			CompositeTerminalVO newComposite = new CompositeTerminalVO();
			newComposite.getTerminalBeanData().setTTerminalId(composite.getTerminalBeanData().getTTerminalId());
			return this.getTerminal(newComposite);
		}
		catch (HomeFactoryException hfe)
		{
			sessionContext.setRollbackOnly();
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".updateOrCreateTerminal()", 
				"KSS", hfe);
		}
		catch (CreateException ejbe)
		{
			// The EJBException thrown here leaves the method directly, because the EJBException
			// catch below covers only the try block; it is therefore not passed through
			// ExceptionParser.
			sessionContext.setRollbackOnly();
			throw new EJBException(ejbe);
		}
		catch (ApplicationException ae)
		{
			sessionContext.setRollbackOnly();
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.equipment.EquipmentServicesBean", true, "ApplicationException in EquipmentServiceBean.updateOrCreateTerminal " + ae.getClass().getName());
			throw ae;
		}
		catch (EJBException ejbe)
		{
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
	}

	/**
	 * Replaces the terminal in the composite by newTerminalId: the old terminal, its inputs and
	 * outputs are end-dated today and saved, the old terminal is set to "Lager", the replacement's
	 * stored data is started today as "Aktiv", the inputs and outputs are moved to the new id and
	 * saved again, and the case time stamp is written. Any failure rolls the whole change back.
	 */
	public CompositeTerminalVO terminalChange(CompositeTerminalVO composite, String newTerminalId)
		throws ApplicationException
	{
		try 
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			TerminalHomeLocal tHomeLocal = (TerminalHomeLocal) hfty.lookUpLocalHome(
				TerminalHomeLocal.class, "java:comp/env/ejb/TerminalBeanLocal");

			composite.getTerminalBeanData().setTEndDate(KSSUtil.getCurrentDateAsString());

			for (int i = 0; i < composite.getTerminalInputs().size(); i++)
			{
				CompositeInputVO inputVO = (CompositeInputVO) composite.getTerminalInputs().elementAt(i);
				inputVO.getTerminalInputBeanData().setTiEndDate(KSSUtil.getCurrentDateAsString());
			}
			for (int i = 0; i < composite.getTerminalOutputs().size(); i++)
			{
				TerminalOutputBeanData tobd = (TerminalOutputBeanData) composite.getTerminalOutputs().elementAt(i);
				tobd.setToEndDate(KSSUtil.getCurrentDateAsString());
			}
			// Every input and output now has an end date, so this save cannot switch the old
			// terminal to "Aktiv"; the saved inputs still repoint their installations to the old
			// id until the second save below.
			this.updateOrCreateTerminal(composite);

			// Set present terminal status to "Lager"
			TerminalLocal tLocal = tHomeLocal.findByPrimaryKey(new TerminalPK(
				composite.getTerminalBeanData().getTTerminalId()));
			tLocal.setTEndDate(KSSUtil.getCurrentDateAsString());
			tLocal.setTStatus("Lager");

			// Look up the replacement terminal and make it active
			try
			{
				TerminalLocal tLocalNew = tHomeLocal.findByPrimaryKey(new TerminalPK(newTerminalId));
				// The composite's terminal data becomes the replacement's stored record, so only
				// the dates and status set next carry over; a missing replacement aborts with a
				// LogicException and rollback.
				composite.setTerminalBeanData(tLocalNew.getData());
				composite.getTerminalBeanData().setTStartDate(KSSUtil.getCurrentDateAsString());
				composite.getTerminalBeanData().setTEndDate("");
				composite.getTerminalBeanData().setTStatus("Aktiv");
			}
			catch (FinderException fe)
			{
				throw new LogicException("Det finns ingen terminal med terminalnr " + newTerminalId);
			}
			composite.getTerminalBeanData().setTTerminalId(newTerminalId);

			// Inputs and outputs keep their numbers, so on the next save the upsert helpers look
			// them up under the new terminal id and create them where that terminal has none with
			// those numbers.
			for (int i = 0; i < composite.getTerminalInputs().size(); i++)
			{
				CompositeInputVO inputVO = (CompositeInputVO) composite.getTerminalInputs().elementAt(i);
				inputVO.getTerminalInputBeanData().setTiTerminalId(newTerminalId);
				inputVO.getTerminalInputBeanData().setTiStartDate(KSSUtil.getCurrentDateAsString());
				inputVO.getTerminalInputBeanData().setTiEndDate("");
			}
			for (int i = 0; i < composite.getTerminalOutputs().size(); i++)
			{
				TerminalOutputBeanData tobd = (TerminalOutputBeanData) composite.getTerminalOutputs().elementAt(i);
				tobd.setToTerminalId(newTerminalId);
				tobd.setToStartDate(KSSUtil.getCurrentDateAsString());
				tobd.setToEndDate("");
			}
			// The second save also points each input's installation at the new terminal; its
			// returned composite is not used, and the method returns the composite as built here.
			this.updateOrCreateTerminal(composite);

			// Written only after both saves succeeded; the case id and case type id come from the
			// composite's case data.
			this.updateCaseTimeStamp(composite.getCaseBeanData());

			return composite;
		}
		catch (ApplicationException ae)
		{
			sessionContext.setRollbackOnly();
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.equipment.EquipmentServicesBean", true, "ApplicationException in EquipmentServiceBean.terminalChange " + ae.getClass().getName());
			throw ae;
		}
		catch (HomeFactoryException hfe)
		{
			sessionContext.setRollbackOnly();
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".terminalChange()", 
				"KSS", hfe);
		}
		catch (EJBException ejbe)
		{
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception e)
		{
			// Other checked exceptions, such as a FinderException when the old terminal is no
			// longer found, roll back and are reported as a ClientException.
			sessionContext.setRollbackOnly();
			throw new ClientException(
				"Ett oväntat fel uppstod när terminaländring skulle utföras.", 
				"Oväntat fel", 
				this.getClass().getName() + ".terminalChange()", 
				"KSS", e);
		}

	}


	/**
	 * Saves one terminal input as given, usually carrying an end date, sets the terminal to
	 * "Lager" when it has no active inputs left, and returns the terminal reloaded through
	 * getTerminal.
	 */
	public CompositeTerminalVO endTerminalInput(TerminalInputBeanData tibd)
		throws ApplicationException
	{
		try 
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			TerminalInputHomeLocal tiHomeLocal = (TerminalInputHomeLocal) hfty.lookUpLocalHome(
				TerminalInputHomeLocal.class, "java:comp/env/ejb/TerminalInputBeanLocal");
			TerminalInputLocal tiLocal = tiHomeLocal.findByPrimaryKey(new TerminalInputPK(
				tibd.getTiTerminalId(), tibd.getTiInputNo()));
			// The input is updated before the active-input query so that the query runs after the
			// change; reversed, the input being ended would still count.
			tiLocal.setData(tibd);

			Collection inputs = tiHomeLocal.findActiveByTerminalId(tibd.getTiTerminalId());
			// Only inputs are counted; open outputs do not keep the terminal out of "Lager" here.
			if (inputs.size() == 0)
			{
				TerminalHomeLocal tHomeLocal = (TerminalHomeLocal) hfty.lookUpLocalHome(
					TerminalHomeLocal.class, "java:comp/env/ejb/TerminalBeanLocal");
				TerminalLocal tLocal = tHomeLocal.findByPrimaryKey(new TerminalPK(
					tibd.getTiTerminalId()));
				tLocal.setTStatus("Lager");
			}

			CompositeTerminalVO composite = new CompositeTerminalVO();
			composite.getTerminalBeanData().setTTerminalId(tibd.getTiTerminalId());
			return this.getTerminal(composite);
		}
		catch (HomeFactoryException hfe)
		{
			sessionContext.setRollbackOnly();
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".endTerminalInput()", 
				"KSS", hfe);
		}
		catch (EJBException ejbe)
		{
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception e)
		{
			sessionContext.setRollbackOnly();
			throw new ClientException(
				"Ett oväntat fel uppstod när terminalingång skulle avslutas.", 
				"Oväntat fel", 
				this.getClass().getName() + ".endTerminalInput()", 
				"KSS", e);
		}
	}

	/**
	 * Takes a terminal out of use: refuses when it is linked to more than one installation, sets
	 * the stored terminal to "Lager" and end-dates every input and output in the composite with
	 * today's date.
	 */
	public void endTerminal(CompositeTerminalVO composite)
		throws ApplicationException
	{
		try 
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			TerminalHomeLocal tHomeLocal = (TerminalHomeLocal) hfty.lookUpLocalHome(
				TerminalHomeLocal.class, "java:comp/env/ejb/TerminalBeanLocal");

			// Refuse to end the terminal while it is connected to more than one installation.
			Collection coll = this.getInstallationsByTerminalId(
				composite.getTerminalBeanData().getTTerminalId());
			// Zero or one linked installation is allowed; with two or more the call fails before
			// anything is written.
			if (coll.size() > 1)
				throw new LogicException("Terminalen kan ej tas bort. " +
					"Terminalen är kopplad mot " + coll.size() + " aktiva anläggningar");

			TerminalLocal tLocal = tHomeLocal.findByPrimaryKey(new TerminalPK(
				composite.getTerminalBeanData().getTTerminalId()));
			// Set before the loops, so a failing input or output save below still undoes it
			// through setRollbackOnly in the catch blocks.
			tLocal.setTStatus("Lager");

			// Each input and output gets today's end date whatever it held before; the data
			// written is the caller's copy, not a fresh read from the database.
			for (int i = 0; i < composite.getTerminalInputs().size(); i++)
			{
				CompositeInputVO tiVO = (CompositeInputVO) composite.getTerminalInputs().elementAt(i);
				TerminalInputBeanData tibd = tiVO.getTerminalInputBeanData();
				tibd.setTiEndDate(KSSUtil.getCurrentDateAsString());
				this.updateOrCreateTerminalInput(tibd);
			}
			for (int i = 0; i < composite.getTerminalOutputs().size(); i++)
			{
				TerminalOutputBeanData tobd = (TerminalOutputBeanData) composite.getTerminalOutputs().elementAt(i);
				tobd.setToEndDate(KSSUtil.getCurrentDateAsString());
				this.updateOrCreateTerminalOutput(tobd);
			}
		}
		catch (HomeFactoryException hfe)
		{
			sessionContext.setRollbackOnly();
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".endTerminalInput()", 
				"KSS", hfe);
		}
		catch (ApplicationException ae)
		{
			sessionContext.setRollbackOnly();
			throw ae;
		}
		catch (EJBException ejbe)
		{
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception e)
		{
			sessionContext.setRollbackOnly();
			throw new ClientException(
				"Ett oväntat fel uppstod när terminalingång skulle avslutas.", 
				"Oväntat fel", 
				this.getClass().getName() + ".endTerminalInput()", 
				"KSS", e);
		}
	}


	/**
	 * Upsert keyed by terminal id and input number: an existing input is overwritten with tibd, a
	 * missing one is created from it. Used by updateOrCreateTerminal and endTerminal.
	 */
	private void updateOrCreateTerminalInput(TerminalInputBeanData tibd) throws ApplicationException
	{
		try 
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			TerminalInputHomeLocal tiHomeLocal = (TerminalInputHomeLocal) hfty.lookUpLocalHome(
				TerminalInputHomeLocal.class, "java:comp/env/ejb/TerminalInputBeanLocal");
			TerminalInputLocal tiLocal;
			try
			{
				tiLocal = tiHomeLocal.findByPrimaryKey(new TerminalInputPK(
					tibd.getTiTerminalId(), tibd.getTiInputNo()));
				tiLocal.setData(tibd);
			}
			catch (FinderException fe)
			{
				tiLocal = tiHomeLocal.create(tibd);
			}
		}
		catch (HomeFactoryException hfe)
		{
			sessionContext.setRollbackOnly();
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".updateOrCreateTerminalInput()", 
				"KSS", hfe);
		}
		catch (CreateException ejbe)
		{
			// As in updateOrCreateTerminal, this EJBException escapes directly rather than through
			// the EJBException catch below.
			sessionContext.setRollbackOnly();
			throw new EJBException(ejbe);
		}
		catch (EJBException ejbe)
		{
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
	}



	/**
	 * Upsert keyed by terminal id and output number, with the same error handling as
	 * updateOrCreateTerminalInput; callers decide beforehand which outputs are complete enough to
	 * save.
	 */
	private void updateOrCreateTerminalOutput(TerminalOutputBeanData tobd) throws ApplicationException
	{
		try 
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			TerminalOutputHomeLocal toHomeLocal = (TerminalOutputHomeLocal) hfty.lookUpLocalHome(
				TerminalOutputHomeLocal.class, "java:comp/env/ejb/TerminalOutputBeanLocal");
			TerminalOutputLocal toLocal;
			try
			{
				toLocal = toHomeLocal.findByPrimaryKey(new TerminalOutputPK(
					tobd.getToTerminalId(), tobd.getToOutputNo()));
				toLocal.setData(tobd);
			}
			catch (FinderException fe)
			{
				toLocal = toHomeLocal.create(tobd);
			}
		}
		catch (HomeFactoryException hfe)
		{
			sessionContext.setRollbackOnly();
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".updateOrCreateTerminalOutput()", 
				"KSS", hfe);
		}
		catch (CreateException ejbe)
		{
			sessionContext.setRollbackOnly();
			throw new EJBException(ejbe);
		}
		catch (EJBException ejbe)
		{
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
	}


	/**
	 * Sets an installation's terminal id; the installation is found by the id and network in ibd.
	 */
	public void updateInstallationWithTerminalId(InstallationBeanData ibd)
		throws ApplicationException
	{
		try 
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstallationLocalHome iHomeLocal = (InstallationLocalHome) hfty.lookUpLocalHome(
				InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
			InstallationLocal iLocal;
			iLocal = iHomeLocal.findByPrimaryKey(new InstallationPK(ibd.getIInstallationId(),
																	ibd.getINetwork()));
			// Only the terminal id from ibd is copied; the installation's other stored fields are
			// kept, so callers can pass a bean holding just id, network and terminal id, as
			// updateOrCreateTerminal does.
			InstallationBeanData iBean = iLocal.getData();
			iBean.setITerminalId(ibd.getITerminalId());
			iLocal.setData(iBean);

		}
		catch (HomeFactoryException hfe)
		{
			sessionContext.setRollbackOnly();
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".updateInstallation()", 
				"KSS", hfe);
		}
		catch (FinderException fe)
		{
			// A missing installation rolls back and becomes an EJBException; inside
			// updateOrCreateTerminal that exception reaches its EJBException catch and is mapped
			// by ExceptionParser.
			sessionContext.setRollbackOnly();
			throw new EJBException(fe);
		}
		catch (EJBException ejbe)
		{
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
	}

	/**
	 * Overwrites an existing inst-measurand row with imbd; no row is created, so a missing one
	 * rolls back and is rethrown as an EJBException.
	 */
	public void updateInstMeasurand(InstMeasurandBeanData imbd)
		throws ApplicationException
	{
		try 
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstMeasurandHomeLocal imHomeLocal = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(
				InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
			// The key has seven parts; each must match the stored row exactly, including meter
			// start date and start date, or the finder fails.
			InstMeasurandPK pk = new InstMeasurandPK( imbd.getImdInstallationId(), 
				imbd.getImdNetwork(),
				imbd.getImdMeterStartDate(),
				imbd.getImdMeterNo(),
				imbd.getImdFunctionId(), 
				imbd.getImdCounterNo(), 
				imbd.getImdStartDate());
			InstMeasurandLocal imLocal = imHomeLocal.findByPrimaryKey(pk);
			imLocal.setData(imbd);
		}
		catch (HomeFactoryException hfe)
		{
			sessionContext.setRollbackOnly();
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".updateInstMeasurand()", 
				"KSS", hfe);
		}
		catch (FinderException fe)
		{
			sessionContext.setRollbackOnly();
			throw new EJBException(fe);
		}
		catch (EJBException ejbe)
		{
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
	}

	/**
	 * Converts a channel's measurand to hourly measuring by building an EquipMeasurandVO from the
	 * inst-measurand, the channel's external ids and sign convention, and the measurand's stored
	 * constant and capacity, then passing it to the measurand DAO. Failures roll back.
	 */
	public void updateMeasurandToHourly(CompositeChannelVO ccvo)
		throws ApplicationException
	{
		EquipMeasurandVO emvo = null;
		InstMeasurandBeanData imbd = null; 
		HashMap constantAndCapacity = null;

		try
		{
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			imbd = ccvo.getInstMeasurandBeanData();
			// The DAO returns the stored constant and capacity in a map read with the keys
			// "constant" and "capacity"; a missing key puts null on the VO.
			constantAndCapacity = dao.getMeasurandConstantAndCapacity(imbd.getImdMeasurandId());

			emvo = new EquipMeasurandVO();
			emvo.setMeasurandId(imbd.getImdMeasurandId());
			emvo.setInstallationId(imbd.getImdInstallationId());
			emvo.setNetwork(imbd.getImdNetwork());
			// Fixed method codes written for each hourly conversion; the channel's single sign
			// convention value is used for both the in and the out side.
			emvo.setMeasureMethod("Z02");
			emvo.setCalculationMethod("Z32");
			emvo.setConvIdIn(ccvo.getExternalIdIn());
			emvo.setConvIdOut(ccvo.getExternalIdOut());
			emvo.setSignConvIn(ccvo.getMeasurandSignConv());
			emvo.setSignConvOut(ccvo.getMeasurandSignConv());
			emvo.setConstant((String) constantAndCapacity.get("constant"));
			emvo.setCapacity((String) constantAndCapacity.get("capacity"));
			emvo.setIdUtility(ccvo.getIdUtility());

			dao.updateMeasurandToHourly(emvo);
		}
		catch (ApplicationException ae)
		{
			sessionContext.setRollbackOnly();
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.equipment.EquipmentServicesBean", true, "ApplicationException in EquipmentServiceBean.updateMeasurandToHourly " + ae.getClass().getName());
			throw ae;
		}
		catch (EJBException ejbe)
		{
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
	}

	/**
	 * Unlike most lookups in this class, a missing terminal is rethrown as FinderException, so the
	 * caller must handle that case itself.
	 */
	public TerminalLocal findTerminal(CompositeTerminalVO composite) 
		throws ApplicationException, FinderException
	{
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			TerminalHomeLocal tHomeLocal = (TerminalHomeLocal) hfty.lookUpLocalHome(
				TerminalHomeLocal.class, "java:comp/env/ejb/TerminalBeanLocal");
			String key = composite.getTerminalBeanData().getTTerminalId();
			return tHomeLocal.findByPrimaryKey(new TerminalPK(key));
		}
		catch (FinderException ae)
		{
			throw ae;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".findTerminal()", 
				"KSS", hfe);
		}
	}


	/**
	 * Creates a run of terminals from a start terminal id, a start factory id and a count: the
	 * numeric tail of both ids is incremented once per terminal, existing ids are reported instead
	 * of overwritten, and all problems are thrown together as a ParameterException.
	 */
	public CompositeTerminalVO createMultiTerminal(CompositeTerminalVO composite)
		throws ApplicationException
	{
		Vector v = new Vector();
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			TerminalHomeLocal tHomeLocal = (TerminalHomeLocal) hfty.lookUpLocalHome(
				TerminalHomeLocal.class, "java:comp/env/ejb/TerminalBeanLocal");

			String prefix = "";
			int tempStartNo = 0;
			int factoryIdTmp = 0;
			int start = 0;
			int factoryId = 0;
			String terminalNoStart = composite.getTerminalBeanData().getTTerminalId();
			int strLentgh = terminalNoStart.length();
			// Finds the first position whose remaining text is a positive integer without leading
			// zero or leading letter; for "TRM0120" the tails "TRM0120", "RM0120" and "M0120"
			// start with letters, "0120" starts with zero, and "120" parses, giving prefix "TRM0"
			// and start 119.
			for (int i=0; i < strLentgh; i++)
			{
				try
				{
					// Skipping tails that start with "0" leaves zeros inside the prefix, so
					// "TRM0120" keeps its width; a string like "12A" fails at each position and
					// leaves tempStartNo at 0.
					if (terminalNoStart.substring(i).startsWith("0") 
						|| isLetter(terminalNoStart.substring(i)))
					throw new NumberFormatException("");
					// A tail above Integer.MAX_VALUE throws NumberFormatException and the loop
					// moves to the next, shorter tail; for "99999999999" the first parsed tail is
					// "999999999" with prefix "99".
					tempStartNo = Integer.parseInt(terminalNoStart.substring(i));
				}
				catch (NumberFormatException mfe)
				{
					continue;
				}
				// One below the first number because the creation loop increments before use, so
				// the first terminal gets exactly the given number.
				start = tempStartNo - 1;
				prefix = terminalNoStart.substring(0, i);
				break;
			}
			// tempStartNo stays 0 when no numeric tail was found; a negative tail such as "-5" is
			// rejected too.
			if (tempStartNo <= 0)
				v.add("Egendomsnumret måste innehålla ett heltal större än 0.\\n"
						 + "Det får inte heller innehålla bokstäver efter sifferdelen.\\n"
						 + "Egendomsnumret " + "\\'" + terminalNoStart + "\\'"
						 + " är därför inte gilgigt.");

			String factoryIdStart = composite.getTerminalBeanData().getTFactoryId();
			String factoryPrefix = "";
			strLentgh = factoryIdStart.length();
			// Factory ids are split by the same rules; "F0500" gives prefix "F0" and factoryId
			// 499, so the first terminal gets "F0500".
			for (int i=0; i < strLentgh; i++)
			{
				try
				{
					if (factoryIdStart.substring(i).startsWith("0") 
						|| isLetter(factoryIdStart.substring(i)))
					throw new NumberFormatException("");
					factoryIdTmp = Integer.parseInt(factoryIdStart.substring(i));
				}
				catch (NumberFormatException mfe)
				{
					continue;
				}
				factoryId = factoryIdTmp - 1;
				factoryPrefix = factoryIdStart.substring(0, i);
				break;
			}
			// Same rule as the terminal id: a missing tail leaves factoryIdTmp at 0 and is reported.
			if (factoryIdTmp <= 0)
				v.add("Fabriksnumret måste innehålla ett heltal större än 0.\\n"
						 + "Det får inte heller innehålla bokstäver efter sifferdelen.\\n"
						 + "Fabriksnumret " + "\\'" + factoryIdStart + "\\'"
						 + " är därför inte gilgigt.");
			int numberofMeters = 0;
			try
			{
				// A count of zero or less passes validation but makes the loop below run zero
				// times, so nothing is created and the composite returns unchanged.
				numberofMeters = Integer.parseInt(composite.getMultipleEntries());
				if (numberofMeters > MAX_MULTIPLE_CREATE)
					v.add("Det går bara att massindatera högst " + MAX_MULTIPLE_CREATE + " terminaler åt gången.");
			}
			catch (NumberFormatException e){
				v.add("Fältet massindatera måste vara ett tal!\\n" + 
						 "Talet anger hur många terminaler som skall massindateras.");
			}
			// Messages from the terminal id, factory id and count checks are collected first and
			// thrown together, before anything is created.
			if (v.size() > 0)
				throw new ParameterException(v);
			// With start 119 and a count of 3 the loop runs for 120, 121 and 122, giving
			// "TRM0120", "TRM0121" and "TRM0122" with factory ids "F0500" to "F0502".
			int meterNoEnd = start + numberofMeters;
			while (start < meterNoEnd)
			{
				start++;
				factoryId++;
				composite.getTerminalBeanData().setTTerminalId(prefix + String.valueOf(start));
				// The factory id is rebuilt by concatenating prefix and number, so the prefix's
				// own zeros are kept while the number has none.
				composite.getTerminalBeanData().setTFactoryId(String.valueOf(factoryPrefix + factoryId));
				String key = composite.getTerminalBeanData().getTTerminalId();
				TerminalLocal tLocal;
				try
				{
					// An id that already exists is reported and skipped, and creation continues
					// with the next number; after the loop, any such message turns into a
					// ParameterException instead of the composite.
					tLocal = tHomeLocal.findByPrimaryKey(new TerminalPK(key));
					v.add("Finns redan en terminal med egendomsnr: " + key + "!");
				}
				catch (FinderException fe)
				{
					// The same composite terminal bean serves as template for each create, so
					// every new terminal shares its other fields; the returned composite holds the
					// last generated ids.
					tLocal = tHomeLocal.create(composite.getTerminalBeanData());
					composite.getTerminalBeanData().setTTerminalId(tLocal.getTTerminalId());
				}
			}
			if (v.size() > 0)
				throw new ParameterException(v);
			else
				return composite;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".createMultiTerminal()", 
				"KSS", hfe);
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
	}

	/**
	 * Appends one new input to the composite for each inst-measurand of the given installation,
	 * filled with measurand, function counter and installation data; nothing is stored here, the
	 * inputs are written when the composite is saved with updateOrCreateTerminal.
	 */
	public CompositeTerminalVO addInstallationToTerminal(CompositeTerminalVO composite)
		throws ApplicationException
	{
		try
		{
			InstMeasurandHomeLocal imdHome = getInstMeasurandHome();
			InstallationLocalHome iHome = getInstallationHome();

			// Rejects a network without an installation id; an installation id given without a
			// network is passed on to the finder unchanged.
			if (composite.getInstallationId().equals("") && 
				composite.getNetwork() != null && !(composite.getNetwork()).equals(""))
				throw new ParameterException("Tillägg av anläggning till terminal med enbart nätområde angivet är ej tillåtet!");

			Collection coll = imdHome.findByInstallation(
				composite.getInstallationId(), 
				composite.getNetwork());
			// An empty result means the installation has no inst-measurands, reported as missing
			// or inactive with installation and network in the message.
			if (coll.size() == 0)
				throw new LogicException("Anläggning " +  
					composite.getInstallationId() + "," +
					composite.getNetwork() + 
					" finns ej eller är ej aktiv");
			
			Iterator imdEnum = coll.iterator();
			while (imdEnum.hasNext())
			{
				CompositeInputVO inputVO = new CompositeInputVO();
				InstMeasurandLocal imLocal = 
					(InstMeasurandLocal) imdEnum.next();
				InstMeasurandBeanData imdBean = imLocal.getData();
				inputVO.setMeasurandVO(getMeasurand(imdBean.getImdMeasurandId()));
				inputVO.setFunctionCounterVO(getFunctionCounter(
					imdBean.getImdFunctionId(), imdBean.getImdCounterNo()));
				inputVO.setInstMeasurandBeanData(imdBean);
				InstallationLocal iLocal = iHome.findByPrimaryKey(
					new InstallationPK(
						imdBean.getImdInstallationId(),imdBean.getImdNetwork()));
				inputVO.setInstallationBeanData(iLocal.getData());

				// Only installation, network, impulse value and terminal id are set on the new
				// input; the remaining input fields stay as a new bean leaves them.
				TerminalInputBeanData tiBean = new TerminalInputBeanData();
				tiBean.setTiInstallationId(imdBean.getImdInstallationId());
				tiBean.setTiNetwork(imdBean.getImdNetwork());
				tiBean.setTiImpulse(imdBean.getImdImpulseValue());
				tiBean.setTiTerminalId(composite.getTerminalBeanData().getTTerminalId());
				inputVO.setTerminalInputBeanData(tiBean);
				composite.getTerminalInputs().addElement(inputVO);
			}

			return composite;
		}
		catch (ApplicationException ae)
		{
			throw ae;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}

	/**
	 * Looks up a measurand by id through the MeasurandDAO from SimpleContainer; application errors
	 * pass through and anything else becomes a ClientException wrapping the cause.
	 */
	public MeasurandVO getMeasurand(String measurandId)
		throws ApplicationException
	{
		MeasurandVO vo = new MeasurandVO();
		try
		{
			vo.setMeasurandId(measurandId);
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			return dao.getMeasurand(vo);
		}
		catch (ApplicationException ae)
		{
			throw ae;
		}
		catch (Exception e)
		{
			throw new ClientException(e);
		}
	}

	/**
	 * Same lookup as getMeasurand but with an EquipMeasurandVO, so the DAO's overload for that
	 * type fills the equipment fields.
	 */
	public EquipMeasurandVO getEquipMeasurand(String measurandId)
		throws ApplicationException
	{
		EquipMeasurandVO vo = new EquipMeasurandVO();
		try
		{
			vo.setMeasurandId(measurandId);
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			return dao.getMeasurand(vo);
		}
		catch (ApplicationException ae)
		{
			throw ae;
		}
		catch (Exception e)
		{
			throw new ClientException(
				"Ett oväntat fel uppstod när en mätpunkts data skulle hämtas.", 
				"Oväntat fel", 
				this.getClass().getName() + ".getMeasurand()", 
				"KSS", e);
		}
	}

	/**
	 * Passes the measurand id, date and composite to the DAO and returns the composite the DAO
	 * gives back, which may be a different object from civo.
	 */
	public CompositeInstallationVO getMaxPower(String measurandId, String measurandDate, CompositeInstallationVO civo)
			throws ApplicationException
	{
		try
		{
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			civo = dao.getMaxPower(measurandId, measurandDate, civo);
			return civo;
		}
		catch (ApplicationException ae)
		{
			throw ae;
		}
		catch (Exception e)
		{
			throw new ClientException(
				"Ett oväntat fel uppstod när en mätpunkts data skulle hämtas.", 
				"Oväntat fel", 
				this.getClass().getName() + ".getMeasurand()", 
				"KSS", e);
		}
	}

	/**
	 * Loads a case and its case-installation link by the same case id into a new CompositeCaseVO;
	 * a missing case or missing link is reported as a LogicException with its own message.
	 */
	public CompositeCaseVO getTerminalChangeCase(String caseId)
		throws ApplicationException
	{
		CompositeCaseVO caseVO = new CompositeCaseVO();
		try 
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CaseLocalHome cHomeLocal = (CaseLocalHome) hfty.lookUpLocalHome(
				CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
			try
			{
				CaseLocal cLocal = cHomeLocal.findByPrimaryKey(new CasePK(caseId));
				caseVO.setCaseBeanData(cLocal.getData());
			}
			catch (FinderException fe)
			{
				throw new LogicException("Inget ärende hittades");
			}
			try
			{
				CaseInstallationLocalHome ciHomeLocal =
					(CaseInstallationLocalHome) hfty.lookUpLocalHome(
						CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal");
				CaseInstallationLocal ciLocal =
					ciHomeLocal.findByPrimaryKey(new CaseInstallationPK(caseId));
				caseVO.setCaseInstallationBeanData(ciLocal.getData());
			}
			catch (FinderException fe)
			{
				throw new LogicException("Ingen koppling mellan ärende(" + caseId + ") - anläggning hittades");
			}
		}
		catch(HomeFactoryException hfe)
		{
			sessionContext.setRollbackOnly();
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".updateOrCreateTerminalInput()", 
				"KSS", hfe);
		}
		catch (ApplicationException ae)
		{
			throw ae;
		}
		catch (EJBException ejbe)
		{
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		return caseVO;
	}

	/**
	 * Creates a case service session and records a time stamp for the case with code "61", source
	 * "Focus" and today's date; terminalChange calls it after its second save.
	 */
	private void updateCaseTimeStamp(CaseBeanData caseData)
		   throws ApplicationException
	{
		try
		{
			CaseServiceHomeLocal caseHome = getCaseServiceHome();
			CaseServiceLocal caseService = caseHome.create();

			TimeStampBeanData tsdata = new TimeStampBeanData();
			tsdata.setCaseId(caseData.getCaseId());
			tsdata.setCaseTypeId(caseData.getCaseTypeId());
			caseService.setTimeStampValue("61", "Focus",
				KSSUtil.getCurrentDateAsString(), tsdata);
		}
		catch (ApplicationException ae)
		{
			throw ae;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			// Anything else, such as a CreateException from the case service home, is wrapped in
			// an EJBException holding only the exception's toString text, not the exception
			// itself.
			throw new EJBException(ce.toString());
		}

	}

	/**
	 * Marks a case as closed by setting status id "3" and name "Avslutat", saving the case through
	 * the case service and recording time stamp code "25" for today.
	 */
	public void closeTerminalChange(CaseBeanData cdata)
		 throws ApplicationException
   {
		 try 
		 {
			 CaseServiceHomeLocal caseServiceHome = getCaseServiceHome();
			 CaseServiceLocal caseService = caseServiceHome.create();
			 cdata.setStatusId("3");
			 cdata.setStatusName("Avslutat");
			 caseService.updateOrCreateCase(cdata);
			 TimeStampBeanData tsbd = new TimeStampBeanData();
			 tsbd.setCaseId(cdata.getCaseId());
			 tsbd.setCaseTypeId(cdata.getCaseTypeId());
			 caseService.setTimeStampValue("25", "Focus", KSSUtil.getCurrentDateAsString(), tsbd);
		 }
		 catch (EJBException ejbe)
		 {
			 ApplicationException appe = ExceptionParser.parse(ejbe);
			 throw appe;
		 }
		 catch (ConstraintException ce)
		 {
			 // A ConstraintException from the case save is logged, marks the transaction
			 // rollback-only and is rethrown unchanged.
			 BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.equipment.EquipmentServicesBean", true, "ConstraintException " + ce.getClass().getName());
			 sessionContext.setRollbackOnly();
			 throw ce;
		 }
		 catch (Exception ce)
		 {
			 // Anything other than EJBException and ConstraintException is logged with its message
			 // and wrapped in an EJBException.
			 BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.equipment.EquipmentServicesBean", false, this.getClass().getName() + ": " + ce.getMessage());
			 throw new EJBException(ce);
		 }
   }


	/**
	 * Fills a FunctionCounterVO with the function counter for the function id and counter number
	 * and with the counter it refers to; either record missing leaves that part unset instead of
	 * failing.
	 */
	public FunctionCounterVO getFunctionCounter(String functionId, String counterNo) 
		throws ApplicationException
	{
		FunctionCounterLocal fcLocal = null;
		FunctionCounterVO fcvo = new FunctionCounterVO();
		try
		{
			try 
			{
				FunctionCounterHomeLocal fcHome = this.getFunctionCounterHome();
				fcLocal = 
					fcHome.findByPrimaryKey(new FunctionCounterPK(
						functionId, 
						counterNo));
				fcvo.setFunctionCounterBean(fcLocal.getData());
			}
			catch (ObjectNotFoundException oe){}
			try
			{
				CountersHomeLocal cHome = this.getCountersHome();
				CountersLocal cLocal;
				if (fcLocal != null) 
				{
					// The counter is found by the counter id stored on the function counter, not
					// by the counterNo argument.
					cLocal = cHome.findByPrimaryKey(
						new CountersPK(fcLocal.getFcCounterId()));
					fcvo.setCountersBean(cLocal.getData());
				}
			}
			catch (ObjectNotFoundException oe){}
	
			return fcvo;
		}
		catch (ApplicationException ae)
		{
			throw ae;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception e)
		{
			throw new ClientException(
				"Ett oväntat fel uppstod när uppsättningen med funktionsräkneverk för den aktuella funktionen skulle hämtas.", 
				"Oväntat fel", 
				this.getClass().getName() + ".getFunctionCounters()", 
				"KSS", e);
		}
	}


	/**
	 * Reads a measurand through the measurand service, replaces only its constant and writes the
	 * whole VO back with updateOrCreateMeasurand.
	 */
	private void updateMeasureMeterConstant(String measurandId, String measureMeterConstant)
		throws ApplicationException
	{
		try
		{
			MeasurandServiceLocal msb = this.getMeasurandServiceHome();
			EquipMeasurandVO emvo = msb.getMeasurand(measurandId);
			emvo.setConstant(measureMeterConstant);
			msb.updateOrCreateMeasurand(emvo);

		}
		catch (ApplicationException ae)
		{
			throw ae;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce.toString());
		}
	}

	/**
	 * Returns the installations the search DAO links to the terminal id, on a connection closed in
	 * finally; endTerminal uses the collection's size to block ending a shared terminal.
	 */
	public Collection getInstallationsByTerminalId(String terminalId) throws ApplicationException
	{
		Connection conn = null;
		try
		{
			ConnectionFactory connFact = ConnectionFactory.getFactory();
			conn = connFact.getConnection("InstallationDB");

			SearchInstallationDAO dao = new OracleSearchInstallationDAO();
			return dao.getInstallationsByTerminalId(terminalId, conn);
		}
		catch (ApplicationException ae)
		{
			throw ae;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception e)
		{
			ClientException cle = new ClientException(
				"Ett oväntat fel uppstod när anläggningar kopplade till terminal skulle hämtas.", 
				"Oväntat fel", 
				this.getClass().getName() + ".getInstallationsByTerminalId()", 
				"KSS", e);
			// Unexpected failures are described by a ClientException whose toString text becomes
			// the message of an EJBException; the ClientException object itself is not thrown.
			throw new EJBException(cle.toString());
		}
		finally
		{
			try
			{
				if (conn != null)
					conn.close();
			}
			catch (Exception ignore){}
		}
	}

// Home and service lookups

	private MeasurandServiceLocal getMeasurandServiceHome()
		throws ClientException
	{
		// Returns a session object created from the measurand service home rather than the home
		// itself; a CreateException becomes an EJBException.
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			MeasurandServiceHomeLocal serviceHome = (MeasurandServiceHomeLocal) 
				hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, 
									 "java:comp/env/ejb/MeasurandServiceBeanLocal");
			return serviceHome.create();
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".getMeasurandServiceHome()", 
				"KSS", hfe);
		}
		catch (CreateException ejbe)
		{
			throw new EJBException(ejbe);
		}
	}

	private CaseServiceHomeLocal getCaseServiceHome()
		throws ClientException
	{
		try
		{
			// Returns the home only; callers such as updateCaseTimeStamp and closeTerminalChange
			// create the session themselves.
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CaseServiceHomeLocal caseServiceHome = (CaseServiceHomeLocal) hfty.
				lookUpLocalHome(CaseServiceHomeLocal.class,
								"java:comp/env/ejb/CaseServiceBeanLocal");
			return caseServiceHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".getCaseServiceHome()", 
				"KSS", hfe);
		}
	}

	private InstMeasurandHomeLocal getInstMeasurandHome()
		throws ClientException
	{
		try
		{
			// Used by addInstallationToTerminal together with getInstallationHome below; each call
			// goes through EJBHomeFactory again.
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstMeasurandHomeLocal imeasHome = (InstMeasurandHomeLocal) 
				hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, 
									 "java:comp/env/ejb/InstMeasurandBeanLocal");
			return imeasHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".getInstMeasurandHome()", 
				"KSS", hfe);
		}
	}

	private InstallationLocalHome getInstallationHome()
		throws ClientException
	{
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstallationLocalHome instHome = (InstallationLocalHome) 
				hfty.lookUpLocalHome(InstallationLocalHome.class, 
									 "java:comp/env/ejb/InstallationBeanLocal");
			return instHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".getInstallationHome()", 
				"KSS", hfe);
		}
	}

	private FunctionCounterHomeLocal getFunctionCounterHome()
	throws ClientException
	{
	try
	{
	// Home used by getFunctionCounter to find function counters by function id and counter number.
	EJBHomeFactory hfty = EJBHomeFactory.getFactory();
	FunctionCounterHomeLocal fcHome = (FunctionCounterHomeLocal) hfty.lookUpLocalHome(
	FunctionCounterHomeLocal.class,
		"java:comp/env/ejb/FunctionCounterBeanLocal");
		return fcHome;
	}
	catch (HomeFactoryException hfe)
	{
		throw new ClientException(
			"Systemet kunde inte komma åt en viktig resurs.", 
			"Applikationsfel", 
			this.getClass().getName() + ".getFunctionCounterHome()", 
			"KSS", hfe);
	}
}

	private CountersHomeLocal getCountersHome()
	throws ClientException
	{
	try
	{
	// Home used by getFunctionCounter to read the counter a function counter refers to.
	EJBHomeFactory hfty = EJBHomeFactory.getFactory();
	CountersHomeLocal cHome = (CountersHomeLocal) hfty.lookUpLocalHome(
	CountersHomeLocal.class,
		"java:comp/env/ejb/CountersBeanLocal");
		return cHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".getCountersHome()", 
				"KSS", hfe);
		}
	}

	/**
	 * Used by createMultiTerminal to reject numeric tails that start with a letter; only the first
	 * character is examined.
	 */
	public static boolean isLetter(String letter)
	{
		boolean isLetter=false;
		// Null and empty input return false; otherwise the first character is upper-cased, so
		// isLetter("b12") is true and isLetter("12b") is false.
		if (! (letter == null || letter.equals("")))
			switch(letter.toUpperCase().charAt(0)) 
			{
				case 'A' : isLetter = true; break;
				case 'B' : isLetter = true; break;
				case 'C' : isLetter = true; break;
				case 'D' : isLetter = true; break;
				case 'E' : isLetter = true; break;
				case 'F' : isLetter = true; break;
				case 'G' : isLetter = true; break;
				case 'H' : isLetter = true; break;
				case 'I' : isLetter = true; break;
				case 'J' : isLetter = true; break;
				case 'K' : isLetter = true; break;
				case 'L' : isLetter = true; break;
				case 'M' : isLetter = true; break;
				case 'N' : isLetter = true; break;
				case 'O' : isLetter = true; break;
				case 'P' : isLetter = true; break;
				case 'Q' : isLetter = true; break;
				case 'R' : isLetter = true; break;
				case 'S' : isLetter = true; break;
				case 'T' : isLetter = true; break;
				case 'U' : isLetter = true; break;
				case 'V' : isLetter = true; break;
				case 'X' : isLetter = true; break;
				case 'Y' : isLetter = true; break;
				case 'Z' : isLetter = true; break;
			}
		return isLetter;
	}


// Standard ejb methods

	public void ejbActivate() throws EJBException,RemoteException{}
	public void ejbPassivate() throws EJBException,RemoteException{}
	public void ejbRemove() throws EJBException,RemoteException{}
	/**
	 * The container calls this before business methods; the context kept here is what the write
	 * paths use for setRollbackOnly.
	 */
	public void setSessionContext(SessionContext sessionContext) 
		throws EJBException,RemoteException
	{
		this.sessionContext = sessionContext;
	}
}
