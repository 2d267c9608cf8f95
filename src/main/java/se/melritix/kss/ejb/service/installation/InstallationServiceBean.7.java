package se.melritix.kss.ejb.service.installation;
import com.norlelor.wms.core.service.additional.EquipmentStorageService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.DatabaseUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.customer.AddressCountryCodeDAOFactory;
import se.melritix.kss.ejb.dao.customer.AddressCountryCodeDAOItf;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.logging.BaseLogHandler;

public class InstallationServiceBean implements SessionBean {
	
	
	/**
	* Gets the current transformer owner list from the info_current_transf_owner table and returns it in a collection (ListBoxBeanData).
	*
	* @exception  ApplicationException  Various exceptions <br>
	*                                   <br>
	*                                   ClientException <b>message:</b> Systemet kunde inte komma åt anläggningsdatabasen.<br>
	*                                   <b>reason:</b> Kunde inte lyckas koppla upp mot Anläggningsdatabasen för att slå upp info_current_transf_owner.<br>
	*                                   <br>
	*/
	public Collection getCurrentTransfOwnerList() throws ApplicationException {
		Connection	conn = null;
		Statement	stmt = null;
		ResultSet	results = null;
		 
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();

			// Every row is returned, with no filter. The order is whatever the database returns.
			String query = "select owner_id, owner_name from anladm.info_current_transf_owner ";
						
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
						
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				// The owner name is used as both name and description, so lists that show either
				// field display the same text.
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(2));
				statusType.setDescription(results.getString(2));
				statusList.addElement(statusType);	 
			}
			return (statusList);
	
		} catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", this.getClass().getName()+".getCurrentTransfOwnerList()", "Anläggningsdatabasen",cfe);

		} catch(EJBException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;

		} catch(Exception ce) {
			throw new EJBException(ce);

		} finally {
			// Closes the result set, statement and connection on every path, including when a
			// catch block throws.
			DatabaseUtil.closeSocket(conn, stmt, results);
	
		}
	}


	/**
	* Gets the transformer voltage status list from the equipment storage service.
	*
	* @exception  ApplicationException 
	*/
	public Collection getVoltageTransfStatusList() throws ApplicationException {
		// Unlike the other status lists, this one is not read from InstallationDB here but taken
		// from the EquipmentStorageService in the ServiceContainer.
		EquipmentStorageService equipmentStorageService = ServiceContainer.get(EquipmentStorageService.class);
		return equipmentStorageService.getVoltageTransfStatusList();
	}

	/**
	* Gets the current terminal status list from the list_terminal_status table
	* and returns it in a collection (ListBoxBeanData).
	*
	* @exception  ApplicationException  Various exceptions <br>
	*                                   <br>
	*                                   ClientException <b>message:</b> Systemet kunde inte komma åt anläggningsdatabasen.<br>
	*                                   <b>reason:</b> Kunde inte lyckas koppla upp mot Anläggningsdatabasen för att slå upp list_terminal_status.<br>
	*                                   <br>
	*/
	public Collection getTerminalStatusList() throws ApplicationException {	 
		Connection	conn = null;
		Statement	stmt = null;
		ResultSet	results = null;
		 
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			 
			String query = "SELECT status, status_desc FROM anladm.LIST_TERMINAL_STATUS";
						
			results = stmt.executeQuery(query);
			// 2 is only the starting capacity. The vector grows to hold every row, and an empty
			// table gives an empty vector.
			Vector statusList = new Vector(2);
						
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				// The status code is both id and name, as in the meter and clock lists.
				statusType.setName(results.getString(1));
				statusType.setDescription(results.getString(2));
				statusList.addElement(statusType);	 
			}
			return statusList;
	
		} catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", this.getClass().getName()+".getTerminalStatusList()", "Anläggningsdatabasen",cfe);
	
		} catch(EJBException e){
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		} catch(Exception ce) {
			throw new EJBException(ce);
	
		} finally {
			// Closes all three resources even if the query failed part way.
			DatabaseUtil.closeSocket(conn, stmt, results);
	
		}
	}


	/**
	* Gets the current meter status list from the db and returns it as a 
	* collection (ListBoxBeanData).
	*
	* @exception  ApplicationException  Various exceptions <br>
	*                                   <br>
	*                                   ClientException <b>message:</b> Systemet kunde inte komma åt anläggningsdatabasen.<br>
	*                                   <b>reason:</b> Kunde inte lyckas koppla upp mot Anläggningsdatabasen för att slå upp mätarstatus.<br>
	*                                   <br>
	*                                   EJBException <b>message:</b>Client or Server failure <br>
	*                                   <b>reason:</b> Anger att något allvarligt fel har uppstått i klient eller i server. <br>
	*/
	public Collection getMeterStatusList() throws ApplicationException {
	 
		Connection	conn = null;
		Statement	stmt = null;
		ResultSet	results = null;
		 
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			 
			// The language flag reaches the database function as the literal text 'true' or
			// 'false'. Boolean.valueOf turns anything other than "true" (ignoring case) into
			// false.
			String isUsingTranslatedTable = Boolean.valueOf(WMSConfig.getLanguageProperty().getIsUsingTranslatedTables()).toString();
			// The table function picks the status rows. Column 1 is the status code and column 2
			// its description.
			String query = "select * from table(anladm.get_meter_status('" + isUsingTranslatedTable + "'))";
						
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
						
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				// The status code serves as both id and name, and the description holds the
				// readable text.
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusType.setDescription(results.getString(2));
				statusList.addElement(statusType);	 
			}
			return(statusList);
	
		} catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", this.getClass().getName()+".getMeterStatusList()", "Anläggningsdatabasen",cfe);
	
		} catch(EJBException e){
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		
		} catch(Exception ce){
			throw new EJBException(ce);
	
		} finally {
			// Closes all three resources on every path.
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}

	/**
	* Gets the current clock status list from the list_clock_status table and 
	* returns it in a collection (ListBoxBeanData).
	*
	* @exception  ApplicationException  Various exceptions <br>
	*                                   <br>
	*                                   ClientException <b>message:</b> Systemet kunde inte komma åt anläggningsdatabasen.<br>
	*                                   <b>reason:</b> Kunde inte lyckas koppla upp mot Anläggningsdatabasen för att slå upp clockstatus.<br>
	*                                   <br>
	*/
	public Collection getClockStatusList() throws ApplicationException {
	 
		Connection	conn = null;
		Statement	stmt = null;
		ResultSet	results = null;
		 
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			 
			String query = "SELECT status, status_desc FROM anladm.LIST_CLOCK_STATUS";
						
			results = stmt.executeQuery(query);
			Vector statusList = new Vector(2);
						
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusType.setDescription(results.getString(2));
				statusList.addElement(statusType);	 
			}
			return statusList;
	
		} catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", this.getClass().getName()+".getClockStatusList()", "Anläggningsdatabasen",cfe);
	
		} catch(EJBException e){
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		
		} catch(Exception ce){
			throw new EJBException(ce);
	
		} finally {
			// Closes all three resources on every path.
			DatabaseUtil.closeSocket(conn, stmt, results);
	
		}
	 }

	/**
	* @exception javax.ejb.EJBException - Anger att något allvarligt fel har uppstått i klient eller i server.
	* @exception java.rmi.RemoteException 
	*/
	public void ejbActivate() throws EJBException, RemoteException {}
	
	/**
	* @exception javax.ejb.EJBException - Anger att något allvarligt fel har uppstått i klient eller i server.
	* @exception java.rmi.RemoteException 
	*/
	public void ejbPassivate() throws EJBException, RemoteException {}
	
	/**
	* @exception javax.ejb.EJBException - Anger att något allvarligt fel har uppstått i klient eller i server.
	* @exception java.rmi.RemoteException 
	*/
	public void ejbRemove() throws EJBException, RemoteException {}

	public SessionContext objCtxt;

	/**
	* @exception javax.ejb.EJBException - Anger att något allvarligt fel har uppstått i klient eller i server.
	* @exception java.rmi.RemoteException 
	*/
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		// The context is kept in a public field and is not used by the methods shown.
		objCtxt = sessionContext;
	}


	/**
	* läser in alla installationer till det sökta servis_nr, sedan för
	* varje installation dess instmeters och för dessa mätarna.
	* 
	* En vector med compositeinstmetervos returneras.
	*
	* @param obj InstallationBeanData som innehåller data där endast en
	*        servisnr är ifyllt, resten är blankt eller noll.
	* @exception ApplicationException with ClientException ordinarily.
	*      
	*/
	public Vector searchServisInstallation(InstallationBeanData obj) throws ApplicationException {
		EJBHomeFactory		hFact = null;
		Vector				retVect = new Vector();
		Vector				installations = null;
		Vector				instmeters = new Vector();
		Connection			conn = null;
		MeterLocalHome		mHome = null;
		MeterLocal			mBean = null;
		CompositeInstMeterVO		vo = null;
		InstMeterBeanData			imbd = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");

			hFact = EJBHomeFactory.getFactory();
			// The meter home is looked up before the search, so a lookup failure stops the call
			// before any installation is read and surfaces as a ClientException.
			mHome = (MeterLocalHome)hFact.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");

			/*  1. hämta alla installationer som tillhör sökt servisnummer. */
			installations = searchInstallations(obj);

			// One CompositeInstMeterVO is added per installation, even when the installation has
			// no instmeters.
			for (int i = 0; i < installations.size(); i++) {
				vo = new CompositeInstMeterVO();
				vo.setInstallationBeanData((InstallationBeanData)(installations.elementAt(i)));
				imbd = new InstMeterBeanData();
				// Instmeters are searched by installation id together with network, the same pair
				// that forms InstallationPK.
				imbd.setImInstallationId(vo.getInstallationBeanData().getIInstallationId());
				imbd.setImNetwork(vo.getInstallationBeanData().getINetwork()); 

				/* sedan installationens instmeters */
				instmeters = searchInstMeters(imbd);

				/*  sedan för dessa instmeters, hämta mätarna  */
				for (int j = 0; j < instmeters.size(); j++) {
					// The same vo is overwritten for each instmeter, so it ends up holding the
					// last instmeter. The meter data is the one from the last instmeter with a
					// meter number. For example, if the instmeters have meter numbers A, null and
					// B, the vo holds the third instmeter and meter B.
					vo.setInstMeterBeanData((InstMeterBeanData) (instmeters.elementAt(j)));
					
					// An instmeter without a meter number leaves the meter data unchanged, so the
					// vo can keep a meter found for an earlier instmeter.
					if (((InstMeterBeanData)(instmeters.elementAt(j))).getImMeterNo() != null) {
						// The meter is looked up by meter number. If no meter has that number, the
						// exception from findByPrimaryKey is wrapped in an EJBException by the
						// last catch.
						mBean = (MeterLocal)mHome.findByPrimaryKey(new MeterPK(((InstMeterBeanData)(instmeters.elementAt(j))).getImMeterNo()));
						vo.setMeterBeanData(mBean.getData());
					}
				}
				retVect.addElement(vo);
			}

		} catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", this.getClass().getName()+".searchServisInstallation()", "Anläggningsdatabasen",cfe);

		} catch (HomeFactoryException hfe) {
			// A failed home lookup becomes a ClientException with the general resource message
			// instead of the database one.
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName()+".searchServisInstallation()", "KSS", hfe);

		} catch(EJBException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;

		} catch(Exception ce) {
			throw new EJBException(ce);

		} finally {
			// Releases the connection whether the search succeeded or threw.
			DatabaseUtil.closeSocket(conn);
		}
		return retVect;
	}

	/**
	* läser in alla installationer till det sökta servis_nr.
	* 
	* @param obj InstallationBeanData som innehåller data där endast en
	*        servisnr är ifyllt, resten är blankt eller noll.
	* @exception ApplicationException with ClientException ordinarily.
	*      
	*/
	public Vector searchInstallations(InstallationBeanData obj) throws ApplicationException {
		Vector		installations = null;
		SearchInstallationDAO dao = new OracleSearchInstallationDAO();
		Connection	conn = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			
			// The DAO result is cast to Vector, so the DAO has to return a Vector or a
			// ClassCastException ends up wrapped in an EJBException.
			installations = (Vector)dao.searchInstallations(obj, conn);

		} catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", this.getClass().getName()+".searchInstallations()", "Anläggningsdatabasen",cfe);

		} catch(EJBException e){
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;

		} catch(Exception ce){
			throw new EJBException(ce);

		} finally {
			// The connection is owned by this method and is closed before the result is returned.
			DatabaseUtil.closeSocket(conn);

		}
		return installations;
	}

	/**
	* läser in alla instmeters som matchar sökdatat.
	* 
	* @param obj InstMeterBeanData med sökdatat.
	* @exception ApplicationException with ClientException ordinarily.
	*      
	*/
	public Vector searchInstMeters(InstMeterBeanData obj) throws ApplicationException {
		Vector		instmeters = null;
		SearchInstallationDAO dao = new OracleSearchInstallationDAO();
		Connection	conn = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			
			// The result is cast to Vector the same way as in searchInstallations.
			instmeters = (Vector)dao.searchInstMeters(obj, conn);

		} catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", this.getClass().getName()+".searchInstMeters()", "Anläggningsdatabasen",cfe);

		} catch(EJBException e){
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;

		} catch(Exception ce){
			throw new EJBException(ce);

		} finally {
			// The connection is owned by this method and closed on every path.
			DatabaseUtil.closeSocket(conn);

		}
		return instmeters;
	}

	/**
	* Sätter servisnumret på varje installation i vectorn.
	*/
	public void changeServis(Vector installations) throws ApplicationException {
		EJBHomeFactory		hFact = null;
		InstallationLocalHome	iHome = null;
		InstallationLocal			iBean = null;
	
		try {
			hFact = EJBHomeFactory.getFactory();
			iHome = (InstallationLocalHome)hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

			for (int i = 0; i < installations.size(); i++) {
				InstallationBeanData idata = (InstallationBeanData)installations.elementAt(i);
				// Installations are identified by installation id plus network. Every element must
				// be an InstallationBeanData or the cast fails.
				iBean = (InstallationLocal)iHome.findByPrimaryKey(new InstallationPK(idata.getIInstallationId(), idata.getINetwork()));
				// Only the servis number is copied to the stored installation. Other fields in the
				// vector element are ignored. An empty vector changes nothing.
				iBean.setIServisNo(idata.getIServisNo());
			}
	
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName()+".changeServis()", "KSS", hfe);

		} catch(EJBException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;

		} catch(Exception ce) {
			throw new EJBException(ce);

		}
	}


	/**
	 * Returnerar installationdata för cabinstallationsärendena
	 * @param data aktuellt ärende
	 */
	public CaseInstallationBeanData getCaseInstallationData(CaseBeanData data) throws ApplicationException{
		EJBHomeFactory		hFact = null;
		CaseInstallationLocalHome	iHome = null;
		CaseInstallationLocal			iBean = null;
		CaseInstallationBeanData	caseData = null;

		try {
			hFact = EJBHomeFactory.getFactory();
			iHome = (CaseInstallationLocalHome)hFact.lookUpLocalHome(CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal");
			
			try{
				// The case installation is keyed by the case id alone.
				iBean = (CaseInstallationLocal)iHome.findByPrimaryKey(new CaseInstallationPK(data.getCaseId()));
				caseData = iBean.getData();
			} catch (ObjectNotFoundException objex){
				caseData = new CaseInstallationBeanData();
			}

		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName()+".changeServis()", "KSS", hfe);

		} catch(EJBException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;

		} catch(Exception ce) {
			throw new EJBException(ce);

		}
		return caseData;
	}
	
	/**
	 * Changes the status of an installation, also updating it in CAB.
	 *
	 * @param updateThis updateInstallationStatus is used for updating the installation
	 */
	public InstallationBeanData updateInstallationStatus(InstallationBeanData updateThis) throws ApplicationException {
		// The one-argument form always updates CAB as well.
		return updateInstallationStatus(updateThis,true);
	}
	
	/**
	 * Changes the status of an installation.
	 * The status update itself is performed by updateInstallationStatus() of the bean.
	 *
	 * @param updateThis updateInstallationStatus is used for updating the installation
	 * @param updateInCAB whether the status is also updated in CAB
	 * @return the updated installation data
	 */
	public InstallationBeanData updateInstallationStatus(InstallationBeanData updateThis, boolean updateInCAB) throws ApplicationException {
		EJBHomeFactory hFact = null;
		InstallationLocalHome instHome = null;
		InstallationLocal instBean = null;

		try {
			hFact = EJBHomeFactory.getFactory();
			instHome = (InstallationLocalHome)hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

			instBean = (InstallationLocal)instHome.findByPrimaryKey(new InstallationPK(updateThis.getIInstallationId(), updateThis.getINetwork()));
			// Runs before the status update below, so it tests the stored status, not the new one.
			// The active date is taken from the new status date only when the stored active date
			// is an empty string (not null) and the stored status matches "Connecting" under
			// InstallationStatusLangComparator.
			if (instBean.getIActiveDate() != null && instBean.getIActiveDate().equals("") && instBean.getIStatus() != null && InstallationStatusLangComparator.compare(instBean.getIStatus(), "Connecting")) {
				instBean.setIActiveDate(updateThis.getIStatusDate());
			}
			// The bean performs the status change itself. updateInCAB decides whether the change
			// is also sent to CAB; the reason code and status date go along with it.
			instBean.updateInstallationStatus(updateThis.getIStatus(), updateThis.getIReasonCode(), updateThis.getIStatusDate(), updateInCAB);

			// Returns the bean's data after both the active date and the status are written, so
			// the caller sees the stored state.
			return instBean.getData();

		} catch (ObjectNotFoundException fouex){
			ApplicationException appdfe = ExceptionParser.parse(fouex);
			throw appdfe;

		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName()+".updateInstallationStatus()", "KSS", hfe);

		} catch(EJBException e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;

		} catch(Exception ce) {
			// Only the text of the cause is passed on, not the exception object.
			throw new EJBException(ce.toString());

		}
	}
	
	
	/**
	 * Returns a collection of country codes.
	 */		
	public Collection getCountryCodeList(){
		Connection conn = null;

		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			
			AddressCountryCodeDAOItf dao = 
					(AddressCountryCodeDAOItf) AddressCountryCodeDAOFactory
							  .getInstance("ADDRESS_COUNTRY_CODE_DAO_FACTORY").getDAO();
							  
			// The database name comes from the DAO, so country codes are read from the customer
			// database rather than InstallationDB.
			conn = connFty.getConnection(dao.getCustomerDBName());

			return dao.getCountryCodeList(conn);

		} catch(Exception ce){
			// Every failure, including a failed connection, is logged at debug level and then
			// rethrown as an EJBException. No ApplicationException is raised here.
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false, this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		} finally {
			// Closes the connection even if it was never opened or the DAO failed.
			DatabaseUtil.closeSocket(conn);
		}
	}

	/**
	*
	* @param data intervall för att skilja mellan ett urval av kommuner
	*/
	public Collection getMunicipalityList(String data){
		ConnectionFactory connFty = null;
		Connection	conn = null;
		OracleSearchInstallationDAO dao = null;

		try {
		 	connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstallationDAO();

			// The data string selects the range of municipalities and is passed to the DAO
			// unchanged.
			return dao.getMunicipalityList(data, conn);

		} catch(Exception ce){
			// Same handling as getCountryCodeList: log at debug level, then wrap in an
			// EJBException.
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false, this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

	public Collection getCountyList() {
		ConnectionFactory connFty = null;
		Connection	conn = null;
		OracleSearchInstallationDAO dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstallationDAO();

			return dao.getCountyList(conn);

		}catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false, this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

	public Collection getParishList(String county, String municipality) {
		ConnectionFactory connFty = null;
		Connection	conn = null;
		OracleSearchInstallationDAO dao = null;

		try{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstallationDAO();

			// County and municipality are passed to the DAO unchanged to narrow the parish list.
			return dao.getParishList(county, municipality, conn);

		}catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false, this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

	public Collection getThreadList() {
		ConnectionFactory connFty = null;
		Connection	conn = null;
		OracleSearchInstallationDAO dao = null;

		try	{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstallationDAO();

			return dao.getThreadList(conn);
		
		} catch(Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false, this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

	public Collection getScbList() {
		ConnectionFactory connFty = null;
		Connection	conn = null;
		OracleSearchInstallationDAO dao = null;

		try	{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstallationDAO();
			
			return dao.getScbList(conn);

		}catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false, this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

	public Collection getSniList() {
		ConnectionFactory connFty = null;
		Connection	conn = null;
		OracleSearchInstallationDAO dao = null;

		try	{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstallationDAO();
		
			return dao.getSniList(conn);

		}catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false, this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

}
