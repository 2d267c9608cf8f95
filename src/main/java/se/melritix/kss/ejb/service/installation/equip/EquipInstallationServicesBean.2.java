package se.melritix.kss.ejb.service.installation.equip;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clock.ClockPK;
import se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal;
import se.melritix.kss.ejb.entity.clock.itf.ClockLocal;
import se.melritix.kss.ejb.entity.counters.CountersPK;
import se.melritix.kss.ejb.entity.counters.itf.CountersHomeLocal;
import se.melritix.kss.ejb.entity.counters.itf.CountersLocal;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterLocal;
import se.melritix.kss.ejb.entity.functions.FunctionsPK;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsHomeLocal;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsLocal;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockHomeLocal;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockLocal;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfLocal;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfLocal;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Session facade for equipment installation.
 */
public class EquipInstallationServicesBean implements SessionBean {
	
	SessionContext sessionContext;

	/**
	 * Fetches the data of a clock.
	 * 
	 * @return ClockBeanData
	 * @param clockId
	 *            String
	 */
	public ClockBeanData getClockData(String clockId)
			throws ApplicationException {
		final String METHOD_NAME = ".getClockData()";
		try {
			// Look up the ClockHome&Local
			ClockHomeLocal clockHome = getClockHome();

			// Setup the primary key
			ClockPK key = new ClockPK(clockId);

			// A missing clock becomes a ParameterException carrying the requested id, so the
			// caller sees an input error rather than a system error.
			ClockLocal clock = clockHome.findByPrimaryKey(key);
			return clock.getData();
		} catch (ObjectNotFoundException oe) {
			Vector v = new Vector(1);
			v
					.add("Det gick inte att hitta n\u00ef\u00bf\u00bdgot ur med det angivna numret ("
							+ clockId + ").");
			throw new ParameterException(v);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			// Container exceptions are mapped by ExceptionParser to an ApplicationException so
			// callers handle a single checked type.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr ett urs information skulle h\u00ef\u00bf\u00bdmtas.", "Ov\u00ef\u00bf\u00bdntat fel",
					getClass().getName() + METHOD_NAME, "KSS", e);
		}
	}// getClockData()

	/**
	 * Fetches the link between an installation and a clock.
	 * 
	 * @return InstClockBeanData
	 * @param installationId
	 *            String
	 * @param network
	 *            String
	 * @param startDate
	 *            String
	 */
	public InstClockBeanData getInstClockData(String installationId,
			String network, String startDate) throws ApplicationException,
			ObjectNotFoundException {
		final String METHOD_NAME = ".getInstClockData()";
		try {
			// Look up the InstClockHomeLocal
			InstClockHomeLocal home = getInstClockHome();

			// Build the search data from the installation information
			InstClockBeanData data = new InstClockBeanData();
			// The lookup uses installation, network and start date together. All three must match
			// a stored link.
			data.setIclInstallationId(installationId);
			data.setIclNetwork(network);
			data.setIclStartDate(startDate);

			// Look for the installation clock link in the database
			InstClockLocal clock = home.findByData(data);

			// Return the current data that is available
			return clock.getData();
		} catch (ObjectNotFoundException oe) {
			// Unlike getClockData, a missing link is rethrown as ObjectNotFoundException, so
			// callers must handle absence themselves.
			throw oe;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr kopplingen ur-anl\u00ef\u00bf\u00bdggnings information skulle h\u00ef\u00bf\u00bdmtas."
					, "Ov\u00ef\u00bf\u00bdntat fel", getClass().getName() + METHOD_NAME, "KSS", e);
		}
	}// getInstClockData()

	/**
	 * Fetches the counters of a function, keyed by counter number.
	 * 
	 * @return Hashtable
	 * @param functionId
	 *            String
	 */
	public Hashtable getFunctionCounters(String functionId)
			throws ApplicationException {
		final String METHOD_NAME = ".getFunctionCounters()";

		// Variable declaration
		Collection counterBeans = null;
		Hashtable retHash = new Hashtable();

		try {
			try {
				/*
				 * Get all of the counters that are assigned to the function
				 * ID.
				 */
				FunctionCounterHomeLocal fcHome = getFunctionCounterHome();
				counterBeans = fcHome.findByFunctionId(functionId);
			} catch (ObjectNotFoundException oe) {
			}

			// counterBeans is still null here if findByFunctionId threw ObjectNotFoundException,
			// so a function with no counters fails on this line instead of returning an empty
			// table. The NullPointerException then surfaces through the generic catch as a
			// ClientException.
			Iterator beanIter = counterBeans.iterator();

			while (beanIter.hasNext()) {

				// Create the function counter vo
				FunctionCounterVO fcvo = new FunctionCounterVO();

				// Get the current counter bean.
				FunctionCounterLocal fcLocal = (FunctionCounterLocal) beanIter
						.next();

				// Store the current data for the counter.
				fcvo.setFunctionCounterBean(fcLocal.getData());

				// A missing function row is tolerated: the VO is still stored, with only the
				// function counter bean filled in.
				try {
					FunctionsHomeLocal fHome = getFunctionHome();
					FunctionsLocal fLocal = fHome.findByPrimaryKey(
							new FunctionsPK(fcvo.getFunctionCounterBean()
									.getFcFunctionId()));
					fcvo.setFunctionsBean(fLocal.getData());
				} catch (ObjectNotFoundException oe) {
				}

				// A missing counter row is tolerated in the same way, so callers must allow a null
				// counters bean on the VO.
				try {
					CountersHomeLocal cHome = getCountersHome();
					CountersLocal cLocal = cHome.findByPrimaryKey(new CountersPK(fcLocal.getFcCounterId()));
					fcvo.setCountersBean(cLocal.getData());
				} catch (ObjectNotFoundException oe) {
				}

				// Put the current data into the return hashtable.
				retHash.put(fcvo.getFunctionCounterBean().getFcCounterNo(),
						fcvo);
			}
			return retHash;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr upps\u00ef\u00bf\u00bdttningen med funktionsr\u00ef\u00bf\u00bdkneverk f\u00ef\u00bf\u00bdr den aktuella funktionen skulle h\u00ef\u00bf\u00bdmtas."
					, "Ov\u00ef\u00bf\u00bdntat fel", getClass().getName() + METHOD_NAME, "KSS", e);
		}
	}// getFunctionCounters()

	/**
	 * Fetches the stored link between a meter counter and a measurand.
	 * 
	 * @param data
	 *            InstMeasurandBeanData
	 */
	public InstMeasurandBeanData getInstMeasurandData(InstMeasurandBeanData data)
			throws ApplicationException, DataNotFoundException {
		try {
			// Lookup our InstMeasurandHomeLocal
			InstMeasurandHomeLocal imHome = getInstMeasurandHome();

			// Create an InstMeasurandPK
			InstMeasurandPK key = new InstMeasurandPK();
			// Every field of the primary key is copied from the search bean. A null in any of them
			// reaches findByPrimaryKey as it stands.
			key.setImdInstallationId(data
					.getImdInstallationId());
			key.setImdNetwork(data.getImdNetwork());
			key.setImdMeterStartDate(data.getImdMeterStartDate());
			key.setImdMeterNo(data.getImdMeterNo());
			key.setImdFunctionId(data.getImdFunctionId());
			key.setImdCounterNo(data.getImdCounterNo());

			//Get the InstMeasurandLocal
			InstMeasurandLocal instMeasBean = imHome.findByPrimaryKey(key);

			//Return the data
			return instMeasBean.getData();
		} catch (ObjectNotFoundException oe) {
			// The ObjectNotFoundException is turned into DataNotFoundException so callers can
			// treat a missing link as an expected outcome. getFunctionCounterAndMeasurand depends
			// on this to fall back to the search bean.
			throw new DataNotFoundException(oe.getMessage());
		} catch (ApplicationException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			// Unlike the other getters, unexpected errors here are wrapped in EJBException rather
			// than ClientException. A caller inside this bean sees it through its own EJBException
			// branch and ExceptionParser.
			throw new EJBException(ce.toString());
		}
	}// getInstMeasurandData()

	/**
	 * Searches the links between measurands and installations.
	 * 
	 * @param imdata
	 *            InstMeasurandBeanData
	 */
	private Collection searchInstMeasurand(InstMeasurandBeanData imdata)
			throws ApplicationException {
		final String METHOD_NAME = ".searchInstMeasurand()";
		Connection conn = null;

		try {
			ConnectionFactory connFact = ConnectionFactory.getFactory();
			// Each search opens its own connection from the named pool and releases it in the
			// finally block below.
			conn = connFact.getConnection("InstallationDB");

			OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();

			return dao.searchInstMeasurand(imdata, conn);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			ClientException cle = new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr kopplingar m\u00ef\u00bf\u00bdtpunkt-anl\u00ef\u00bf\u00bdggning skulle h\u00ef\u00bf\u00bdmtas.",
					"Ov\u00ef\u00bf\u00bdntat fel", getClass().getName() + METHOD_NAME, "KSS", e);
			// The ClientException is built only for its text and is rethrown as an EJBException
			// carrying that string, so the cause is not chained.
			throw new EJBException(cle.toString());
		} finally {
			// The connection is closed whether or not the search failed. Close errors are dropped
			// so they cannot mask the result or the original exception.
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
			}
		}

	}// searchInstMeasurand()

	/**
	 * Fills the composite with the function counters of a function and the
	 * measurands linked to them.
	 * 
	 * @return CompositeEquipmentVO
	 * @param comp
	 *            CompositeEquipmentVO
	 * @param functionId
	 *            String
	 */
	public CompositeEquipmentVO getFunctionCounterAndMeasurand(
			CompositeEquipmentVO comp, String functionId)
			throws ApplicationException {
		final String METHOD_NAME = ".getFunctionCounterAndMeasurand()";
		try {
			// Get the hashtable information for the function and
			// the counter number used.
			Hashtable functionCounters = getFunctionCounters(functionId);

			// Store the function table in the comp
			comp.setFunctionCounterHash(functionCounters);

			// Create inst measurand hash table
			Hashtable instMeasTable = new Hashtable(functionCounters.size());

			// Create measurand hash table
			Hashtable measurandTable = new Hashtable(functionCounters.size());

			// Get the measurand for the current Inst meter bean
			Enumeration fcEnum = functionCounters.elements();

			while (fcEnum.hasMoreElements()) {
				// Get the next function counter vo
				FunctionCounterVO fcvo = (FunctionCounterVO) fcEnum
						.nextElement();

				// Get the current counter number
				String counterId = fcvo.getFunctionCounterBean().getFcCounterNo();

				// Create the data bean that we will use for the search
				InstMeasurandBeanData instMeasurandData = new InstMeasurandBeanData();
				// The composite must already carry the inst meter bean and the meter composite
				// before this call, or these chained getters fail. The key fields mirror those
				// used by getInstMeasurandData to build its primary key.
				instMeasurandData.setImdInstallationId(comp
						.getInstMeterBean().getImInstallationId());
				instMeasurandData.setImdNetwork(comp.getInstMeterBean()
						.getImNetwork());
				instMeasurandData.setImdMeterStartDate(comp
						.getInstMeterBean().getImStartDate());
				instMeasurandData.setImdMeterNo(comp.getMeterComposite()
						.getMeterBeanData().getMMeterNo());
				instMeasurandData.setImdFunctionId(functionId);
				instMeasurandData.setImdCounterNo(counterId);

				// Try to get the instmeasurand data from the database
				try {
					// On success the search bean is replaced by the stored row. On
					// DataNotFoundException the assignment never happens, so the search bean,
					// holding only the key fields, is what goes into the table and what the
					// measurand id below is read from.
					instMeasurandData = getInstMeasurandData(instMeasurandData);

					/*
					 * Store the instmeasurand for use later in the gui. This
					 * will be used as a base when the installer will attach a
					 * measurand to the current function. The instmeasurand
					 * needs to remain in the hashtable if it have been found or
					 * not.
					 */
					instMeasTable.put(counterId, instMeasurandData);
				} catch (DataNotFoundException dnfe) {
					/*
					 * Put the current instmeasurand data bean into the hash
					 * table. The empty bean is used in the pop-up in the gui
					 * and is used when the user wishes to add a measurand to
					 * the counter.
					 */
					instMeasTable.put(counterId, instMeasurandData);
				}

				// Get the measurand id
				String measurandId = instMeasurandData.getImdMeasurandId();

				// Declare the temporary measurand vo
				EquipMeasurandVO measurand = new EquipMeasurandVO();

				// Only look up the measurand when an id is set
				if (!(measurandId == null) && !measurandId.equals("")) {
					// Try to get the measurand
					try {
						measurand = getMeasurand(measurandId);
					} catch (DataNotFoundException dnf) {
						/*
						 * This exception can be thrown but we're going to throw
						 * it away since it is unimportant. The reason for this
						 * is that when a new measurand is created the gui needs
						 * the empty bean present in the hashtable, just the id
						 * is present.
						 */
					}

					// Set the export measurand statistics
					measurand.setExportMeasurand(getMeasurandServiceHome()
							.getLatestExportMeasurand(measurandId, true));
				}

				// Store the measurand and its id in the hash table
				// If the measurand can't be found then the empty bean is saved
				// and needs to remain.
				measurandTable.put(counterId, measurand);

				// Put the hashtables into the composite
				comp.setInstMeasurandTable(instMeasTable);
				comp.setMeasurandTable(measurandTable);
			}

			// Return the composite
			return comp;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr kopplingskonfigurationen skulle h\u00ef\u00bf\u00bdmtas."
					, "Ov\u00ef\u00bf\u00bdntat fel", getClass().getName() + METHOD_NAME, "KSS", e);
		}
	}// getFunctionCounterAndMeasurand()

	/**
	 * Fetches the equipment configuration of every meter installed at the
	 * installations of a clock.
	 * 
	 * @param clockId
	 *            String
	 * @return Collection
	 */
	public Collection getMetersByClockId(String clockId)
			throws ApplicationException {
		// The name recorded in the error source is that of a different method, and the error text
		// below describes a function change, not a meter lookup.
		final String METHOD_NAME = ".saveClockFunctionChange()";
		// Variable declaration
		InstallationLocalHome iHome = null;
		InstallationLocal iLocal = null;
		ClockBeanData cdata = new ClockBeanData();
		Vector retVect = new Vector(1);

		try {
			// Set the clock id in the bean data
			cdata.setClClockId(clockId);

			// Lookup our installation home
			iHome = getInstallationHome();

			// Get the installations for a certain clock
			Collection coll = getInstallationsByClockId(cdata);

			/*
			 * loop over the collection and get a localinterface and use that
			 * interface to store all the installations displayed.
			 */
			Iterator iter = coll.iterator();

			while (iter.hasNext()) {
				// Get the installationlocal from the home
				iLocal = iHome.findByPrimaryKey((InstallationPK) iter.next());

				// Get the installation beandata from the local interface
				InstallationBeanData iData = iLocal.getData();

				// Get the meterbeandata objects
				Vector instMeterVect = getInstMeterBeans(iData);

				// One composite is produced per installed meter, so an installation without meters
				// adds nothing to the result.
				for (int i = 0; i < instMeterVect.size(); i++) {
					CompositeEquipmentVO comp = new CompositeEquipmentVO();

					// Get the current instmeterbeandata
					InstMeterBeanData instMeterData = (InstMeterBeanData) instMeterVect
							.elementAt(i);

					// Set the instmeterbean and its installation in the composite
					comp.setInstMeterBean(instMeterData);
					comp
							.setInstallationId(instMeterData
									.getImInstallationId());
					comp.setNetwork(instMeterData.getImNetwork());

					// Get the rest of data
					comp = getEquipmentConfiguration(comp);

					// Add the current object to the return vector
					retVect.addElement(comp);
				}
			}
			return retVect;
		} catch (ApplicationException ae) {
			// Both failure paths mark the container transaction for rollback before rethrowing.
			// Other getters in this bean do not do this.
			sessionContext.setRollbackOnly();
			throw ae;
		} catch (Exception e) {
			sessionContext.setRollbackOnly();
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr funktionsbyte skulle genomf\u00ef\u00bf\u00bdras."
					, "Ov\u00ef\u00bf\u00bdntat fel", getClass().getName() + METHOD_NAME, "KSS", e);
		}
	}// getMetersByClockId()

	/**
	 * Fetches the current transformers connected to a meter today.
	 * 
	 * @return java.util.Vector
	 * @param meterNo
	 *            String
	 */
	private Vector getCurrentTransformers(String meterNo) throws ApplicationException {
		final String METHOD_NAME = "getCurrentTransformers()";

		Collection meterTransf = null;
		Vector currentTransf = null;
		CurrentTransfLocal local = null;
		CompositeCurrentTransfVO cctvo = null;
		MeterCurrentTransfLocal mctbd = null;

		try {
			// Look up our local interface for the CurrentTransf entity bean
			CurrentTransfHomeLocal cthome = getCurrentTransfHome();

			// Look up our local interface for the
			// MeterCurrentTransf entity bean
			MeterCurrentTransfHomeLocal home = getMeterCurrentTransfHome();

			try {
				// Only links valid on today's date are returned, using the date string from
				// KSSUtil.
				meterTransf = home.findByMeterNoAndDate(meterNo, KSSUtil.getCurrentDateAsString());
			} catch (ObjectNotFoundException objexp) {
				// It is possible that a meter does not have a current
				// transformer connected to it so this should not be
				// treated as an error.
				// meterTransf is assigned null as per def in the beginning
				// of this method.
			}

			currentTransf = new Vector();
			// A meter without current transformers yields an empty vector, never null.
			if (meterTransf != null) {
				// Interate through the meterTransf and get the current
				// transformers for them
				Iterator meterTransfIter = meterTransf.iterator();
				while (meterTransfIter.hasNext()) {
					cctvo = new CompositeCurrentTransfVO();
					// Get the current transformer for the meter
					mctbd = (MeterCurrentTransfLocal) meterTransfIter.next();
					// Add the data to the composite
					cctvo.setMeterCurrentTransfBeanData(mctbd.getData());

					// Get the data
					local = cthome.findByPrimaryKey(new CurrentTransfPK(mctbd.getMctCurrentTransfId()));
					// Add the data to the composite
					cctvo.setCurrentTransfBeanData(local.getData());

					// Add the data to the return vector
					currentTransf.add(cctvo);
				}
			}
			return currentTransf;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr en listan \u00ef\u00bf\u00bdver anl\u00ef\u00bf\u00bdggningens str\u00ef\u00bf\u00bdmtrafon skulle h\u00ef\u00bf\u00bdmtas."
					, "Ov\u00ef\u00bf\u00bdntat fel", getClass().getName() + "."  + METHOD_NAME,
					"KSS", e);
		}
	}// getCurrentTransformers()

	/**
	 * Fetches the voltage transformers connected to a meter today.
	 * 
	 * @return java.util.Vector
	 * @param meterNo
	 *            String
	 */
	private Vector getVoltageTransformers(String meterNo) throws ApplicationException {
		final String METHOD_NAME = "getVoltageTransformers()";

		Collection meterTransf = null;
		Vector voltageTransf = null;
		VoltageTransfLocal local = null;
		CompositeVoltageTransfVO cvtvo = null;
		MeterVoltageTransfLocal mvtbd = null;
		try {

			// Look up our local interface for the VoltageTransf entity bean
			VoltageTransfHomeLocal cthome = getVoltageTransfHome();

			// Look up our local interface for the
			// MeterVoltageTransf entity bean
			MeterVoltageTransfHomeLocal home = getMeterVoltageTransfHome();

			try {
				// Only links valid on today's date are returned, as for current transformers.
				meterTransf = home.findByMeterNoAndDate(meterNo, KSSUtil.getCurrentDateAsString());
			} catch (ObjectNotFoundException objexp) {
				// It is possible that a meter does not have a voltage
				// transformer connected to it so this should not be
				// treated as an error.
				// meterTransf is assigned null as per def in the beginning
				// of this method.
			}

			voltageTransf = new Vector();
			// A meter without voltage transformers yields an empty vector, never null.
			if (meterTransf != null) {
				// Interate through the meterTransf and get the voltage
				// transformers for them
				Iterator meterTransfIter = meterTransf.iterator();
				while (meterTransfIter.hasNext()) {
					cvtvo = new CompositeVoltageTransfVO();
					// Get the voltage transformer for the meter
					mvtbd = (MeterVoltageTransfLocal) meterTransfIter.next();
					// Add the data to the composite
					cvtvo.setMeterVoltageTransfBeanData(mvtbd.getData());

					// Get the data
					local = cthome.findByPrimaryKey(new VoltageTransfPK(mvtbd.getMvtVoltageTransfId()));
					// Add the data to the composite
					cvtvo.setVoltageTransfBeanData(local.getData());

					// Add the data to the return vector
					voltageTransf.add(cvtvo);
				}
			}
			return voltageTransf;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr en listan \u00ef\u00bf\u00bdver anl\u00ef\u00bf\u00bdggningens sp\u00ef\u00bf\u00bdnningstrafon skulle h\u00ef\u00bf\u00bdmtas."
					, "Ov\u00ef\u00bf\u00bdntat fel", getClass().getName() + "."  + METHOD_NAME,
					"KSS", e);
		}
	}// getVoltageTransformers()

	/**
	 * Fetches the data of a current transformer.
	 */
	public CurrentTransfBeanData getCTransfData(String ctCurrentTransfId)
			throws ApplicationException {
		final String METHOD_NAME = "getCTransfData()";
		try {
			// Look up the CurrentTransfHomeLocal
			CurrentTransfHomeLocal ctHome = getCurrentTransfHome();

			// Setup the primary key
			CurrentTransfPK key = new CurrentTransfPK(ctCurrentTransfId);

			// A missing transformer becomes a ParameterException with the requested id, in the
			// same way as getClockData.
			CurrentTransfLocal ctLocal = ctHome.findByPrimaryKey(key);
			return ctLocal.getData();
		} catch (ObjectNotFoundException oe) {
			Vector v = new Vector(1);
			v
					.add("Det gick inte att hitta n\u00ef\u00bf\u00bdgot str\u00ef\u00bf\u00bdmtrafo med det angivna str\u00ef\u00bf\u00bdmtrafonumret ("
							+ ctCurrentTransfId + ").");
			throw new ParameterException(v);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr ett str\u00ef\u00bf\u00bdmtrafos information skulle h\u00ef\u00bf\u00bdmtas.",
					"Ov\u00ef\u00bf\u00bdntat fel", getClass().getName() + "." + METHOD_NAME, "KSS",
					e);
		}
	}//getCTransfData()
	
}
