/*
 * Forwards client requests about installation equipment to two remote EJB session services and
 * turns their failures into exceptions for the caller. The equipment covers current transformers,
 * voltage transformers, clocks, meters, terminals and their makes. init must run first: it
 * initialises the base delegate with the caller's principal, looks up both service homes and
 * creates the remote objects that the other methods share through two fields. Each other method
 * makes exactly one remote call, passes its argument on and returns the service's result as
 * received. Lookups and searches wrap both EJBException and RemoteException in a ClientException
 * with a fixed message, while methods that save, create, delete, change or end data hand a
 * RemoteException to ExceptionParser and throw the ApplicationException it builds.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeClockVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeTerminalVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentService;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHome;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * An instance is usable only after init has succeeded, because the business methods dereference
 * the two service fields. Calling any of them earlier dereferences a null field and fails with a
 * NullPointerException instead of a ClientException.
 */
public class InstEquipmentServicesDelegate extends BaseDelegate
{
	
	/**
	 * Remote equipment service created in init; every business method except
	 * updateOrCreateInstMeasurand calls through it.
	 */
	EquipmentService equipmentService;
	/**
	 * Remote installation service created in init; only updateOrCreateInstMeasurand calls through
	 * it.
	 */
	InstallationService installationService;

	/**
	 * Prepares the delegate for the given principal and must succeed before any other method is
	 * used. Calling it again looks up both homes anew and replaces both remote references with
	 * newly created ones.
	 */
	@Override
	public void init( FortumGenericPrincipal principal )  throws ClientException
	{
 		try
		{
			// Base initialisation runs before the lookups, so if it throws, no home is looked up
			// and both fields keep whatever they held before.
			super.init( principal );
			// The home is looked up under its JNDI name and cast to the home interface; if the
			// cast does not match, the resulting ClassCastException ends up in the generic catch
			// below.
			EquipmentServiceHome home = 	(EquipmentServiceHome) lookUpHome
													(
														EquipmentServiceHome.class,  
														"ejb/service/installation/equipment/EquipmentService"
													);
			// create() on the home yields the remote session object that later calls go through;
			// if the lookup or create fails, the installation service below is not set up either.
			equipmentService = home.create();
			InstallationServiceHome insthome = 	(InstallationServiceHome) lookUpHome
													(
														InstallationServiceHome.class,  
														"ejb/service/installation/InstallationService"
													);
			// Assigned last, so after a failure on this lookup equipmentService already holds the
			// new reference while installationService keeps its former value, which is null on a
			// first call.
			installationService = insthome.create();
		}
		catch (ClientException e)
		{
			// A ClientException is passed on unchanged, so it is neither logged nor wrapped a
			// second time by the catch below.
			throw e;
		}
		catch (Exception e) 
		{
			// Any other failure, such as a naming, creation, remote or cast error, is logged with
			// its stack trace first. The replacement ClientException is built from the message
			// text alone, without the cause.
			BaseLogHandler.error( InstEquipmentServicesDelegate.class.getName(), true, e );
			throw new ClientException( "Exception in EquipmentServicesDelegate, could not look up EquipmentServiceHome: " + e.getMessage() );
		}
	}
	
	
	/*=========== Strömtrafo fabrikat ================*/
	public Vector searchCurrentTransfManuf(CurrentTransfManufBeanData criteria) throws ApplicationException
	{
		// Searches current-transformer makes using the criteria bean; the Vector comes straight
		// from the service, so its element type and its content when nothing matches are decided
		// there.
		try
		{
			return equipmentService.searchCurrentTransfManuf( criteria);
		}
		catch (EJBException ejbe)
		{
			// EJBException is unchecked and signals a failure inside the bean. It becomes a
			// ClientException carrying a user message, a title, the class and method name, a
			// constant fourth argument and the original exception as cause.
			throw new ClientException("Ett oväntat fel uppstod när sökningen efter strömtrafokonstanter utfördes.", "Oväntat fel", getClass().getName() + ".searchCurrentTransfManuf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			// A RemoteException means the remote call itself failed. For lookups it is wrapped
			// like an EJBException, with a message about a communication error, rather than
			// parsed, so any server-side detail stays only in the cause.
			throw new ClientException("Ett datakommunikationsfel uppstod när sökningen efter strömtrafokonstanter utfördes.", "Oväntat fel", getClass().getName() + ".searchCurrentTransfManuf()", 
			"KSS", re);	
		}
	}
	

	/**
	 * Fetches a current-transformer make by handing the composite to the service. Because the call
	 * is remote, callers should use the returned composite, not expect the argument to be filled
	 * in.
	 */
	public CompositeCurrentTransfVO getCurrentTransfManuf(CompositeCurrentTransfVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.getCurrentTransfManuf( composite );
		}
		catch (EJBException ejbe)
		{
			// getClass().getName() gives the runtime class, so a subclass of this delegate would
			// appear under its own name in the error origin.
			throw new ClientException("Ett oväntat fel uppstod när strömtransformatorfabrikatet skulle hämtas.", "Oväntat fel", getClass().getName() + ".getCurrentTransfManuf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när strömtransformatorfabrikatet skulle hämtas.", "Oväntat fel", getClass().getName() + ".getCurrentTransfManuf()", 
			"KSS", re);	
		}
	}
	
	/*=========== Strömtrafo ================*/
	public Vector searchCurrentTransf(CurrentTransfBeanData criteria) throws ApplicationException
	{
		// Searches installed current transformers with the criteria bean; both failure types are
		// wrapped in a ClientException, as for the make search.
		try
		{
			return equipmentService.searchCurrentTransf( criteria);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när sökningen efter strömtransformatorer utfördes.", "Oväntat fel", getClass().getName() + ".searchCurrentTransfManuf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när sökningen efter strömtransformatorer utfördes.", "Oväntat fel", getClass().getName() + ".searchCurrentTransfManuf()", 
			"KSS", re);	
		}
	}
	
	/**
	 * Loads one current transformer; which fields of the composite select it is decided by the
	 * service, and the service's composite is returned.
	 */
	public CompositeCurrentTransfVO getCurrentTransf( CompositeCurrentTransfVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.getCurrentTransf( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när strömtransformatorn skulle hämtas.", "Oväntat fel", getClass().getName() + ".getCurrentTransf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när strömtransformatorn skulle hämtas.", "Oväntat fel", getClass().getName() + ".getCurrentTransf()", 
			"KSS", re);	
		}
	}
	
	/**
	 * Saves a current transformer through updateOrCreateCurrentTransf. Whether that is an update
	 * or a creation is decided by the service, since the delegate passes the composite on
	 * unchanged and returns whatever comes back.
	 */
	public CompositeCurrentTransfVO saveCurrentTransf(CompositeCurrentTransfVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.updateOrCreateCurrentTransf( composite );
		}
		catch (EJBException ejbe)
		{
			// Logs a debug marker without the exception itself; the cause travels inside the
			// ClientException thrown next. Only this method and saveMeter log here.
			BaseLogHandler.debug( InstEquipmentServicesDelegate.class.getName(), true,
				"EJBException in delegate saveCurrentTransf" );
			throw new ClientException("Ett oväntat fel uppstod när strömtransformatorn skulle sparas.", "Oväntat fel", getClass().getName() + ".saveCurrentTransf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			// For writes a RemoteException is given to ExceptionParser, which builds the
			// ApplicationException thrown to the caller. Errors reported by the service during a
			// save can therefore reach the caller as such, not as a generic communication failure.
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
	
	/**
	 * Removes the current transformer described by the composite. Nothing is returned, so success
	 * is signalled only by the absence of an exception.
	 */
	public void deleteCurrentTransf(CompositeCurrentTransfVO composite) throws ApplicationException
	{
		try
		{
			equipmentService.deleteCurrentTransf( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när strömtransformatorn skulle tas bort.", "Oväntat fel", getClass().getName() + ".deleteCurrentTransf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			// Parsed as in the save methods, so a refusal reported by the service reaches the
			// caller through the parsed exception.
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
	/*=========== Spänningstrafo fabrikat ================*/
	public Vector searchVoltageTransfManuf(VoltageTransfManufBeanData criteria) throws ApplicationException
	{
		// Voltage-transformer make search; failures are wrapped, not parsed, like every other
		// search in this class.
		try
		{
			return equipmentService.searchVoltageTransfManuf( criteria);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när sökningen efter spänningstransformatorfabrikat utfördes.", "Oväntat fel", getClass().getName() + ".searchCurrentTransfManuf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när sökningen efter spänningstransformatorfabrikat utfördes.", "Oväntat fel", getClass().getName() + ".searchCurrentTransfManuf()", 
			"KSS", re);	
		}
	}

	/**
	 * Fetches a voltage-transformer make; the composite returned by the service replaces the one
	 * passed in for the caller.
	 */
	public CompositeVoltageTransfVO getVoltageTransfManuf(CompositeVoltageTransfVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.getVoltageTransfManuf( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när spänningstransformatorfabrikatet skulle hämtas.", "Oväntat fel", getClass().getName() + ".getVoltageTransfManuf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när spänningstransformatorfabrikatet skulle hämtas.", "Oväntat fel", getClass().getName() + ".getVoltageTransfManuf()", 
			"KSS", re);	
		}
	}
	/*=========== Spänningstrafo  ================*/
	public Vector searchVoltageTransf(VoltageTransfBeanData criteria) throws ApplicationException
	{
		// Searches installed voltage transformers; the result Vector is returned exactly as the
		// service built it.
		try
		{
			return equipmentService.searchVoltageTransf( criteria);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när sökningen efter spänningstransformatorer utfördes.", "Oväntat fel", getClass().getName() + ".searchVoltageTransf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när sökningen efter spänningstransformatorer utfördes.", "Oväntat fel", getClass().getName() + ".searchVoltageTransf()", 
			"KSS", re);	
		}
	}
	

	/**
	 * Loads one voltage transformer selected by the composite; the service decides which of its
	 * fields identify the transformer.
	 */
	public CompositeVoltageTransfVO getVoltageTransf( CompositeVoltageTransfVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.getVoltageTransf( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när spänningstransformatorn skulle hämtas.", "Oväntat fel", getClass().getName() + ".getVoltageTransf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när spänningstransformatorn skulle hämtas.", "Oväntat fel", getClass().getName() + ".getVoltageTransf()", 
			"KSS", re);	
		}
	}
	
	/**
	 * Saves through updateOrCreateVoltageTransf. Unlike the current-transformer save, no debug
	 * line is written before an EJBException is wrapped.
	 */
	public CompositeVoltageTransfVO saveVoltageTransf(CompositeVoltageTransfVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.updateOrCreateVoltageTransf( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när spänningstransformatorn skulle sparas.", "Oväntat fel", getClass().getName() + ".updateOrCreateVoltageTransf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
	
	/**
	 * Deletes the voltage transformer described by the composite; a RemoteException is parsed
	 * rather than wrapped, as for the other deletions.
	 */
	public void deleteVoltageTransf(CompositeVoltageTransfVO composite) throws ApplicationException
	{
		try
		{
			equipmentService.deleteVoltageTransf( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när spänningstransformatorn skulle tas bort.", "Oväntat fel", getClass().getName() + ".deleteVoltageTransf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
	
	/*=========== Ur fabrikat ================*/
	public Vector searchClockManuf(ClockManufBeanData criteria) throws ApplicationException
	{
		// Clock make search; both failure types are wrapped into a ClientException.
		try
		{
			return equipmentService.searchClockManuf( criteria);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när sökningen efter ur fabrikatr utfördes.", "Oväntat fel", getClass().getName() + ".searchClockManuf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när sökningen efter ur fabrikat utfördes.", "Oväntat fel", getClass().getName() + ".searchClockManuf()", 
			"KSS", re);	
		}
	}
	
	/**
	 * Fetches a clock make; the composite the service sends back is the result.
	 */
	public CompositeClockVO getClockManuf(CompositeClockVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.getClockManuf( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när urfabrikatet skulle hämtas.", "Oväntat fel", getClass().getName() + ".getClockManuf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när urabrikatet skulle hämtas.", "Oväntat fel", getClass().getName() + ".getClockManuf()", 
			"KSS", re);	
		}
	}
	/*=========== Ur  ================*/
	
	public Vector searchClock(ClockBeanData criteria) throws ApplicationException
	{
		// Searches clocks using the criteria bean; the Vector comes from the service unchanged.
		try
		{
			return equipmentService.searchClock( criteria);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när sökningen efter ur utfördes.", "Oväntat fel", getClass().getName() + ".searchClock()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när sökningen efter ur utfördes.", "Oväntat fel", getClass().getName() + ".searchClock()", 
			"KSS", re);	
		}
	}
	

	/**
	 * Loads one clock selected by the composite, with failures wrapped as for other lookups.
	 */
	public CompositeClockVO getClock( CompositeClockVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.getClock( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när ur skulle hämtas.", "Oväntat fel", getClass().getName() + ".getClock()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när ur skulle hämtas.", "Oväntat fel", getClass().getName() + ".getClock()", 
			"KSS", re);	
		}
	}
	
	/**
	 * Creates several clocks in one remote call. How many are created, and from which fields of
	 * the composite, is left to the service, which also produces the returned composite.
	 */
	public CompositeClockVO createMultiClocks(CompositeClockVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.createMultiClocks( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när flera ur skulle sparas.", "Oväntat fel", getClass().getName() + ".saveClock()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			// A failure is parsed as for single saves. Whether clocks created before the failure
			// are kept depends on the service.
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
	
	/**
	 * Creates several meters through the service's createMultiMeter; the composite goes in and the
	 * service's composite comes back.
	 */
	public CompositeMeterVO createMultiMeters(CompositeMeterVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.createMultiMeter( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när flera mätare skulle sparas.", "Oväntat fel", getClass().getName() + ".createMultiMeters()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
	
	/**
	 * Creates several voltage transformers in a single call; EJB failures are wrapped, remote
	 * failures parsed.
	 */
	public CompositeVoltageTransfVO createMultiVoltageTransf(CompositeVoltageTransfVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.createMultiVoltageTransf( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när flera spänningstransformatorer skulle sparas.", "Oväntat fel", getClass().getName() + ".createMultiVoltageTransf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
	
	/**
	 * Creates several current transformers in a single call. As with the other multi-create
	 * methods, the service decides how the composite expands into transformers.
	 */
	public CompositeCurrentTransfVO createMultiCurrentTransf(CompositeCurrentTransfVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.createMultiCurrentTransf( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när flera strömtrafon skulle sparas.", "Oväntat fel", getClass().getName() + ".saveClock()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
	
	/**
	 * Saves a clock through updateOrCreateClock, which decides between update and creation.
	 */
	public CompositeClockVO saveClock(CompositeClockVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.updateOrCreateClock( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när ur skulle sparas.", "Oväntat fel", getClass().getName() + ".saveClock()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
	
	/**
	 * Deletes the clock described by the composite; success is signalled only by the absence of an
	 * exception.
	 */
	public void deleteClock(CompositeClockVO composite) throws ApplicationException
	{
		try
		{
			equipmentService.deleteClock( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när ur skulle tas bort.", "Oväntat fel", getClass().getName() + ".deleteClock()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
	
	/*=========== Elmätarfabrikat ================*/
	public Vector searchMeterManuf(MeterManufBeanData criteria) throws ApplicationException
	{
		// Meter make search; the result Vector is returned as the service built it.
		try
		{
			return equipmentService.searchMeterManuf( criteria);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när sökningen efter elmätarfabrikat utfördes.", "Oväntat fel", getClass().getName() + ".searchMeterManuf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när sökningen efter elmätarfabrikat utfördes.", "Oväntat fel", getClass().getName() + ".searchMeterManuf()", 
			"KSS", re);	
		}
	}
	
	/**
	 * Fetches a meter make; the service's composite is returned to the caller.
	 */
	public CompositeMeterVO getMeterManuf(CompositeMeterVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.getMeterManuf( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när elmätarfabrikatet skulle hämtas.", "Oväntat fel", getClass().getName() + ".getMeterManuf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när elmätarfabrikatet skulle hämtas.", "Oväntat fel", getClass().getName() + ".getMeterManuf()", 
			"KSS", re);	
		}
	}
	/*=========== Elmätare  ================*/
	
	public Vector searchMeter(MeterBeanData criteria) throws ApplicationException
	{
		// Searches meters with the criteria bean; both failure types are wrapped, not parsed.
		try
		{
			return equipmentService.searchMeter( criteria);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när sökningen efter elmätare utfördes.", "Oväntat fel", getClass().getName() + ".searchMeter()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när sökningen efter elmätare utfördes.", "Oväntat fel", getClass().getName() + ".searchMeter()", 
			"KSS", re);	
		}
	}
	

	/**
	 * Loads one meter selected by the composite, wrapping failures like the other lookups.
	 */
	public CompositeMeterVO getMeter( CompositeMeterVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.getMeter( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när elmätaren skulle hämtas.", "Oväntat fel", getClass().getName() + ".getMeter()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när elmätaren skulle hämtas.", "Oväntat fel", getClass().getName() + ".getMeter()", 
			"KSS", re);	
		}
	}
	
	/**
	 * Saves a meter through updateOrCreateMeter, which decides between update and creation.
	 */
	public CompositeMeterVO saveMeter(CompositeMeterVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.updateOrCreateMeter( composite );
		}
		catch (EJBException ejbe)
		{
			// Debug marker as in saveCurrentTransf; the exception itself is not logged here, only
			// passed as cause.
			BaseLogHandler.debug( InstEquipmentServicesDelegate.class.getName(), true,
				"EJBException in delegate saveMeter" );
			throw new ClientException("Ett oväntat fel uppstod när elmätaren skulle sparas.", "Oväntat fel", getClass().getName() + ".saveMeter()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
	
	/**
	 * Deletes the meter described by the composite; a RemoteException is parsed so that
	 * service-side reasons reach the caller.
	 */
	public void deleteMeter(CompositeMeterVO composite) throws ApplicationException
	{
		try
		{
			equipmentService.deleteMeter( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när elmätaren skulle tas bort.", "Oväntat fel", getClass().getName() + ".deleteMeter()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}

	/**
	 * Loads one terminal selected by the composite and returns the service's composite.
	 */
	public CompositeTerminalVO getTerminal(CompositeTerminalVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.getTerminal( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när terminal skulle hämtas.", "Oväntat fel", getClass().getName() + ".getTerminal()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när terminal skulle hämtas.", "Oväntat fel", getClass().getName() + ".getTerminal()", 
			"KSS", re);	
		}
	}
	
	/**
	 * Searches terminals with the terminal bean as criteria; the service decides how its fields
	 * filter the result.
	 */
	public Vector searchTerminal(TerminalBeanData tb) throws ApplicationException
	{
		try
		{
			return equipmentService.searchTerminal( tb );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när terminaler skulle hämtas.", "Oväntat fel", getClass().getName() + ".searchTerminal()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när terminaler skulle hämtas.", "Oväntat fel", getClass().getName() + ".searchTerminal()", 
			"KSS", re);	
		}
	}
	
	/**
	 * Searches terminal makes; failures are wrapped like those of the other searches.
	 */
	public Vector searchTerminalManuf(TerminalManufBeanData tmb) throws ApplicationException
	{
		try
		{
			return equipmentService.searchTerminalManuf( tmb );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när terminalfabrikat skulle hämtas.", "Oväntat fel", getClass().getName() + ".searchTerminalManuf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när terminalfabrikat skulle hämtas.", "Oväntat fel", getClass().getName() + ".searchTerminalManuf()", 
			"KSS", re);	
		}
	}
	
	/**
	 * Saves a terminal through updateOrCreateTerminal, which decides whether to update or create.
	 */
	public CompositeTerminalVO saveTerminal(CompositeTerminalVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.updateOrCreateTerminal( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när terminal skulle sparas.", "Oväntat fel", getClass().getName() + ".saveTerminal()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
	
	/**
	 * Creates several terminals in one remote call, with the service expanding the composite into
	 * terminals.
	 */
	public CompositeTerminalVO createMultiTerminal(CompositeTerminalVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.createMultiTerminal( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när flera terminaler skulle sparas.", "Oväntat fel", getClass().getName() + ".createMultiTerminal()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}

	/**
	 * Returns a plain TerminalManufBeanData, not a composite: the bean passed in selects the make
	 * and the service's bean is returned.
	 */
	public TerminalManufBeanData getTerminalManuf( TerminalManufBeanData data ) throws ApplicationException
	{
		try
		{
			return equipmentService.getTerminalManuf( data );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när terminalfabrikatet skulle hämtas.", "Oväntat fel", getClass().getName() + ".getTerminalManuf()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när terminalfabrikatet skulle hämtas.", "Oväntat fel", getClass().getName() + ".getTerminalManuf()", 
			"KSS", re);	
		}
	}
	
	/**
	 * Calls addInstallationToTerminal on the service. It is handled as a write: a RemoteException
	 * is parsed rather than wrapped.
	 */
	public CompositeTerminalVO addInstallationToTerminal(CompositeTerminalVO composite) throws ApplicationException
	{
		try
		{
			return equipmentService.addInstallationToTerminal( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när anläggningsinfo för Input skulle hämtas.", "Oväntat fel", getClass().getName() + ".addInstallationToTerminal()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
	
	/**
	 * Goes to installationService rather than equipmentService, so it depends on the second lookup
	 * in init having succeeded. The service decides whether the measurand is updated or created.
	 */
	public InstMeasurandBeanData updateOrCreateInstMeasurand( InstMeasurandBeanData data ) throws ApplicationException
	{
		try
		{
			return installationService.updateOrCreateInstMeasurand( data );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när anläggningsinfo för Input skulle hämtas.", "Oväntat fel", getClass().getName() + ".updateOrCreateInstMeasurand()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
	
	/**
	 * Takes a single terminal input bean but returns the terminal composite the service builds for
	 * it, so the caller receives terminal data rather than just the ended input.
	 */
	public CompositeTerminalVO endTerminalInput( TerminalInputBeanData data ) throws ApplicationException
	{
		try
		{
			return equipmentService.endTerminalInput( data );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när en terminalingång skulle avslutas.", "Oväntat fel", getClass().getName() + ".endTerminalInput()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
	
	/**
	 * Fetches a terminal change case by its id string. How a null or unknown id is treated is up
	 * to the service; failures are wrapped like other lookups.
	 */
	public CompositeCaseVO getTerminalChangeCase( String caseId ) throws ApplicationException
	{
		try
		{
			return equipmentService.getTerminalChangeCase( caseId );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när ett terminalbytesärende skulle hämtas.", "Oväntat fel", getClass().getName() + ".getTerminalChangeCase()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod när ett terminalbytesärende skulle hämtas.", "Oväntat fel", getClass().getName() + ".getTerminalChangeCase()", 
			"KSS", re);	
		}
	}
	
	/**
	 * Passes the current terminal composite and the id of the replacing terminal to the service's
	 * terminalChange, in that order, and returns nothing.
	 */
	public void changeTerminal(CompositeTerminalVO composite, String newTerminalId) throws ApplicationException
	{
		try
		{
			equipmentService.terminalChange( composite, newTerminalId );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när ett terminalbyte skulle utföras.", "Oväntat fel", getClass().getName() + ".changeTerminal()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
	
	/**
	 * Ends the terminal described by the composite. Like the other state-changing calls, a
	 * RemoteException is parsed into the ApplicationException thrown to the caller.
	 */
	public void endTerminal ( CompositeTerminalVO composite ) throws ApplicationException
	{
		try
		{
			equipmentService.endTerminal( composite );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett oväntat fel uppstod när en terminal skulle raderas.", "Oväntat fel", getClass().getName() + ".endTerminal()", 
			"KSS", ejbe);	
		}

		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse( re );
			throw appe;
		}
	}
}
