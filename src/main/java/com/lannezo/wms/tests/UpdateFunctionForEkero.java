/*
 * Batch tool that reads a properties file, taken from the first argument or else properties.txt.
 * It then picks the installations to update: the single INSTALLATION_ID from the properties, or
 * every installation returned by a database query. For each installation it runs
 * handleInstallationUpdate through a remote case-handling service. The static properties field
 * must be loaded before getInstallationsToFix, getConnection or getCaseHandlingService read it,
 * and caseService must be set before any installation is handled. Each installation id goes to a
 * success file, or with its error message to an error file, under RESULT_FILE_PATH, and totals are
 * appended to both at the end.
 */
package com.lannezo.wms.tests;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class UpdateFunctionForEkero {

    /**
     * Shared remote service, set once in main and used by handleInstallationUpdate and
     * getRemoteMeterChangeCaseDate.
     */
    static CaseHandlingService caseService;

    /**
     * Null until main loads it; the database and service helpers read their settings from here.
     */
    static Properties properties = null;

    public static void main( String[] args ) {
        List installationsList = new ArrayList<String>();
        int installationCount = 0;
        int errorCount = 0;
        int okCount = 0;

        File propertiesFile = null;
        String propertiesFilePath = null;

        // A path given on the command line must exist, or the run stops before any result file is
        // created.
        if(args != null && args.length > 0) {
        	propertiesFilePath = args[0];
        	if(propertiesFilePath != null) {
        		propertiesFile = new File(propertiesFilePath);
        		if(!propertiesFile.exists()) {
        			System.out.println("The properties file doesn`t exist, aborting function.");
        			return;
        		}
        	}
        }

        // Relative path, resolved against the working directory; if that file is absent,
        // loadPropertiesFromFile returns empty properties without an error.
        if(propertiesFilePath == null) {
        	propertiesFilePath = "properties.txt";
        }

        try {

        	properties = loadProperties(propertiesFilePath);

	        // Create error log file
	        File errorFile = new File(properties.getProperty("RESULT_FILE_PATH") + "/errors.txt");
	        File succesfullUpdateFile = new File(properties.getProperty("RESULT_FILE_PATH") + "/succesfully_updated_installations.txt");
	        // Opening a FileWriter truncates an existing file, so each run replaces the previous
	        // results.
	        FileWriter errorWriter = new FileWriter(errorFile);
	        FileWriter okWriter = new FileWriter(succesfullUpdateFile);

	        // Get the list of installations to handle:
            if(properties.getProperty("INSTALLATION_ID") != null && !"".equals(properties.getProperty("INSTALLATION_ID"))) {
            	installationsList.add(properties.getProperty("INSTALLATION_ID"));
            } else {

		        // Database errors are only logged, so the list stays empty and the run goes on to
		        // write zero-count totals.
		        try {
		        	installationsList = getInstallationsToFix();
		        } catch (SQLException e) {
		            BaseLogHandler.error(UpdateFunctionForEkero.class, "Error while trying to load installation IDs from database. : " + e.getMessage());
		        } catch (ApplicationException e) {
		            BaseLogHandler.error(UpdateFunctionForEkero.class, "Error while trying to load installation IDs from database. : " + e.getMessage());
		        }
            }
            // Without the service no installation can be processed, so main returns here.
            try {
            	caseService  = getCaseHandlingService();
			} catch (Exception e1) {
				BaseLogHandler.error(UpdateFunctionForEkero.class, "Error while trying to get CaseHandlingService.  " + e1.getMessage());
				return;
			}
	        installationCount = installationsList.size();

            Iterator it = installationsList.iterator();
            while (it.hasNext()){
            	String installationId = (String)it.next();
	        	// handleInstallationUpdate wraps every failure in ApplicationException, so one
	        	// failing installation is written to the error file and the loop moves on.
	        	try {
	        		System.out.println("Processing installation " + installationId + "........");
	        		handleInstallationUpdate(installationId);
	        		okWriter.write(installationId + "\n");
	        		okCount++;
		        } catch (Exception e) {
		        	errorWriter.write(installationId + " Error: " + e.getMessage() + "\n");
		            errorCount++;
		        }
            }
            errorWriter.write("\nCompleted: total number of errors: " + errorCount);
            errorWriter.close();
            okWriter.write("\nCompleted, number of successfully updated installations: " + okCount + " , errors: " + errorCount);
            okWriter.close();
        } catch (IOException e) {
            BaseLogHandler.error(UpdateFunctionForEkero.class, "Error while loading the properties from file " + propertiesFilePath);
            return;
		}
    }

    /**
     * Handles the case update. Creates a main case and a sub case for the installation,
     * adds one new counter on the original meter with its consumption set to the combined
     * consumption of the two original counters, and sets timestamp 336 to the case date.
     *
     * @param installationId
     */
    public static void handleInstallationUpdate(String installationId) throws ApplicationException {


    	try {
    		// The casts require the factory to return these classes for types 222 and 223.
    		MainConnectionCase mainCase = (MainConnectionCase) CaseDataFactory.getInstance().getCaseData("222");
    		ConnectionCase subCase = (ConnectionCase) CaseDataFactory.getInstance().getCaseData("223");

    		// Create the main case (type 222)
            mainCase.setCaseTypeId("222");
            mainCase.setCaseReasonId("85");

            CaseServisInfoData csiData = new CaseServisInfoData();
            mainCase.setCaseServisInfo(csiData);

            // The main case is saved first so that it has a case id for the sub case to reference.
            mainCase = (MainConnectionCase) caseService.updateOrCreateCase(mainCase);

            // Create the sub case (type 223)
            subCase.setCaseTypeId("223");
            subCase.setInstallationId(installationId);
            subCase.setMainCaseId(mainCase.getCaseId());
            // The date is set after saving, from a search that uses the saved case's installation
            // and network. It is kept in memory and persisted by the final updateOrCreateCase
            // below.
            subCase = (ConnectionCase) caseService.updateOrCreateCase(subCase);
            subCase.setCaseDate(getRemoteMeterChangeCaseDate(subCase));

            //Create a collection for the sub case.
            Collection col = new ArrayList();
            col.add(subCase);

            //Filter to use to attach the subcases to the main case before save.
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetAll();
            // Sub cases are re-read from the service with an unrestricted filter and attached
            // before the main case is saved again.
            mainCase.setSubCases(caseService.getSubCases(mainCase.getCaseId(), filter));
            mainCase = (MainConnectionCase) caseService.updateOrCreateCase(mainCase);

            // This assignment compiles without a cast, so ConnectionCase is a subtype of
            // InstallationChangeCase.
            InstallationChangeCase instChangeData = subCase;

            // Put the remote meter changes
            CaseMeterInfoData origMeter = instChangeData.getCaseMeter("ORIGINAL");
            // The changed meter copies number, capacity, case id, information and sort from the
            // original meter, with function id "1".
            CaseMeterInfoData changedMeter = instChangeData.getCaseMeter("CHANGED", origMeter.getMeterno());
            changedMeter.setFunctionId("1");
            changedMeter.setMeterno(origMeter.getMeterno());
            changedMeter.setCapacity(origMeter.getCapacity());
            changedMeter.setCapacityDecimal(origMeter.getCapacityDecimal());
            changedMeter.setCaseId(origMeter.getCaseId());
            changedMeter.setMeterInformation(origMeter.getMeterInformation());
            changedMeter.setMeterSort(origMeter.getMeterSort());

            // Create the new counter on the original meter and fetch the two original counters
            CaseCounterInfoData newCounter = instChangeData.getCaseCounterForCaseMeter("NEW", origMeter.getMeterno(), "1");
            CaseCounterInfoData oldCounter1 = instChangeData.getCaseCounterForCaseMeter("ORIGINAL", origMeter.getMeterno(), "1");
            CaseCounterInfoData oldCounter2 = instChangeData.getCaseCounterForCaseMeter("ORIGINAL", origMeter.getMeterno(), "2");

            newCounter.setMeterNo(origMeter.getMeterno());
            newCounter.setCounternoDesc("Normallast Aktiv In");
            // Sums the two original consumptions, e.g. "1200" and "300" give 1500, and a blank
            // second counter counts as 0, giving 1200. The first value must parse as an int;
            // otherwise NumberFormatException is raised and wrapped below.
            int consumption = Integer.parseInt(oldCounter1.getConsumption()) + (StringUtil.isBlank(oldCounter2.getConsumption()) ? 0 : Integer.parseInt(oldCounter2.getConsumption()));
            newCounter.setConsumption(String.valueOf(consumption));
            newCounter.setFunctionId("1");
            newCounter.setConsumptionPatt("1");
            newCounter.setCounterCode("101");
            newCounter.setDebitConstant(oldCounter1.getDebitConstant());

            // Then create three meter readings: two for the original counters, one for the new counter
            CaseMeterReadingInfoData meterReadingCounter1 = instChangeData.getCaseMeterReadingForCounter(oldCounter1.getCaseCounterInfoId());
            // If the case has no reading for this counter yet, a fresh one is created and filled
            // below.
            if (meterReadingCounter1 == null){
                meterReadingCounter1 = new CaseMeterReadingInfoData();
            }

            CaseMeterReadingInfoData meterReadingCounter2 = instChangeData.getCaseMeterReadingForCounter(oldCounter2.getCaseCounterInfoId());
            if (meterReadingCounter2 == null){
                meterReadingCounter2 = new CaseMeterReadingInfoData();
            }

            //Get the latest meter reading
            MeterReadingVO mrVO = instChangeData.getLatestMeterReading();

            // The value is chosen by matching the counter's measurand id against the latest
            // reading's main or LL measurand id; if neither matches, the reading value is left
            // unchanged.
            if (oldCounter1.getMeasurandId().equals(mrVO.getMeasurandId())){
                meterReadingCounter1.setMeterReading(mrVO.getMeterReading());
            } else if (oldCounter1.getMeasurandId().equals(mrVO.getMeasurandIdLL())){
                meterReadingCounter1.setMeterReading(mrVO.getMeterReadingLL());
            }
            meterReadingCounter1.setCaseId(instChangeData.getCaseId());

            meterReadingCounter1.setMeterno(origMeter.getMeterno());
            meterReadingCounter1.setCounterno(oldCounter1.getCounterNo());
            meterReadingCounter1.setMeasurandId(oldCounter1.getMeasurandId());
            meterReadingCounter1.setCaseCounterInfoId(oldCounter1.getCaseCounterInfoId());
            // The reading is appended to the case's meter reading list before the single save
            // below.
            instChangeData.getCaseMeterReadingList().add(meterReadingCounter1);

            if (oldCounter2.getMeasurandId().equals(mrVO.getMeasurandId())){
                meterReadingCounter2.setMeterReading(mrVO.getMeterReading());
            } else if (oldCounter2.getMeasurandId().equals(mrVO.getMeasurandIdLL())){
                meterReadingCounter2.setMeterReading(mrVO.getMeterReadingLL());
            }
            meterReadingCounter2.setCaseId(instChangeData.getCaseId());
            meterReadingCounter2.setMeterno(origMeter.getMeterno());
            meterReadingCounter2.setCounterno(oldCounter2.getCounterNo());
            meterReadingCounter2.setMeasurandId(oldCounter2.getMeasurandId());
            meterReadingCounter2.setCaseCounterInfoId(oldCounter2.getCaseCounterInfoId());
            instChangeData.getCaseMeterReadingList().add(meterReadingCounter2);

            //Meterreading for the new counter
            CaseMeterReadingInfoData meterReadingNewCounter = new CaseMeterReadingInfoData();

            meterReadingNewCounter.setCaseId(instChangeData.getCaseId());
            meterReadingNewCounter.setCaseCounterInfoId("");
            meterReadingNewCounter.setMeterno(newCounter.getMeterNo());
            meterReadingNewCounter.setCounterno(newCounter.getCounterNo());
            meterReadingNewCounter.setMeterReading(meterReadingCounter1.getMeterReading());

            instChangeData.getCaseMeterReadingList().add(meterReadingNewCounter);

        	// One save sends the meters, counters, readings and case date together; the returned
        	// case is used for the timestamp.
        	instChangeData = (InstallationChangeCase) caseService.updateOrCreateCase(instChangeData);

            // Timestamp 336 is given the case date, converted from its string form, and a fixed
            // signature.
            TimestampData ts = instChangeData.getLatestTimestamp("336");
     		//Set the timestamp date to the case date
     		ts.setTimestampDate(XDINUtil.formatStringToDate(instChangeData.getCaseDate()));
     		ts.setTimestampSignature("WMSupdate");
     		caseService.setTimestamp(instChangeData, ts);

    	} catch (Exception e) {
    		throw new ApplicationException(e);
    	}

    }

    /**
     * Returns the distinct installation ids that have a measurand with function id other than 1 on
     * a meter with provider id 1. If getConnection returns null, prepareStatement throws, and that
     * exception is wrapped as ApplicationException.
     */
    private static List getInstallationsToFix() throws SQLException,
            ApplicationException {
        Connection con = null;
        List installationsList = new ArrayList();
        con = getConnection();
        PreparedStatement pst = null;
        ResultSet rset = null;
        try {
            pst = con
                    .prepareStatement(	"select distinct installation_id from anladm.info_inst_measurand iim "
                    					+ "join anladm.info_meter im on iim.METERNO = im.METERNO "
                    					+ "where iim.FUNCTION_ID !=1 and im.METER_PROVIDER_ID=1");
            rset = pst.executeQuery();
        } catch (Exception e) {
            BaseLogHandler.debug(UpdateFunctionForEkero.class.getSimpleName(),
                    "getInstallationList", e.getMessage());
            throw new ApplicationException(e);
        }
        try {
            while (rset.next()) {
                installationsList.add(rset.getString(1));
            }
        } catch (SQLException e) {
            // Read errors propagate unchanged, but the finally block still runs first.
            throw e;
        } finally {
            // Closes the result set, statement and connection in reverse order of creation; a
            // failure while closing replaces any pending exception with an ApplicationException.
            try {
                if (rset != null)
                    rset.close();
                if (pst != null)
                    pst.close();
                if (con != null)
                    con.close();
            } catch (Exception e) {
                throw new ApplicationException(e.getMessage());
            }
        }
        return installationsList;
    }

    /**
     * Builds the same naming environment as the single-case timestamp tool, except that the whole
     * provider URL comes from SERVICE_RMI_PORT and the factory receives the client principal and
     * credentials.
     */
    private static CaseHandlingService getCaseHandlingService() throws HomeFactoryException, CreateException, RemoteException {
        Hashtable env = new Hashtable();
        env.put("java.naming.factory.initial", "com.evermind.server.ApplicationClientInitialContextFactory");
        String providerUrl = properties.getProperty("SERVICE_RMI_PORT");
        env.put("java.naming.provider.url", providerUrl);
        BaseLogHandler.debug(CaseHandlingService.class.getName(), "getCaseHandlingService", providerUrl);
        env.put("java.naming.security.principal", "wms-client");
        env.put("java.naming.security.credentials", "CHANGE_ME");
        // Copying into system properties makes these settings JVM-wide for any later lookup.
        Properties p = System.getProperties();
        p.putAll(env);
        System.setProperties(p);

        BaseLogHandler.debug(CaseHandlingService.class.getName(), "getCaseHandlingService", "getting factory");
        EJBHomeFactory hFact = EJBHomeFactory.getFactory(
                "wms-client", "CHANGE_ME");
        BaseLogHandler.debug(CaseHandlingService.class.getName(), "getCaseHandlingService", "getting home");
        CaseHandlingServiceHome home = (CaseHandlingServiceHome) hFact
                .lookUpHome(CaseHandlingServiceHome.class,
                        "ejb/service/caseservice/CaseHandlingService");
        BaseLogHandler.debug(CaseHandlingService.class.getName(), "getCaseHandlingService", "create bean");
        return home.create();
    }



    /**
     * Loads the JDBC driver by class name and opens a connection from DB_URL, DB_USERNAME and
     * DB_PASSWORD. If any of these is missing or empty, it throws ApplicationException. If the
     * driver class is missing or connecting fails, it prints the stack trace and returns null.
     */
    private static Connection getConnection() throws ApplicationException {
        Connection conn = null;
        BaseLogHandler.debug(UpdateFunctionForEkero.class.getSimpleName(),
                "getConnection", "Getting connection to database.");
        try {
            Class.forName("oracle.jdbc.driver.OracleDriver");
            String dbUrl = properties.getProperty("DB_URL");
            String userName = properties.getProperty("DB_USERNAME");
            String password = properties.getProperty("DB_PASSWORD");

            if( dbUrl == null || "".equals(dbUrl) || password == null || "".equals(password) || userName == null || "".equals(userName)) {
            	throw new ApplicationException("Database properties not set correctly in properties.txt file");
            }

            BaseLogHandler.debug(UpdateFunctionForEkero.class.getSimpleName(),
                    "getConnection", "Creating driver..." + userName);
            conn = DriverManager.getConnection(dbUrl
                    , userName
                    , password
                    );
            BaseLogHandler.debug(UpdateFunctionForEkero.class.getSimpleName(),
                    "getConnection", "Driver created...");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return conn;
    }


    /**
     * Gets the remote meter change case date if one exists,
     * otherwise it returns the current date.
     *
     * @param caseData
     * @return remote meter change case date
     */
    private static String getRemoteMeterChangeCaseDate(BaseCaseData caseData) throws RemoteException, ApplicationException
    {
        // Searches for cases of type 157 with the same installation and network and status "1, 2".
        // It returns the date of the first result in the order searchCase gives, or the current
        // date as a string if none is found.
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setCaseTypeId(String.valueOf(157));
        caseFilter.setInstallationId(caseData.getInstallationId());
        caseFilter.setNetwork(caseData.getNetwork());
        caseFilter.setStatusId("1, 2");

        // Make the search
        Collection result = caseService.searchCase(caseFilter);
        Iterator it = result.iterator();
        if(it.hasNext())
        {
            BaseSearchCaseData caseSearch = (BaseSearchCaseData) it.next();
            return caseSearch.getCaseDate();
        }
        else
        {
            return XDINUtil.getCurrentDateAsString();
        }
    }

    /**
     * Rethrows a load failure as a new IOException that keeps only the message.
     */
    private static Properties loadProperties(String path) throws IOException {
    	Properties loadedProperties = new Properties();
    	try {
    		loadedProperties = loadPropertiesFromFile(path);
    	} catch (IOException e2) {
    		throw new IOException(e2.getMessage());
    	}
    	return loadedProperties;
    }

    private static Properties loadPropertiesFromFile(String path) throws IOException {

		File f = new File(path);
    	Properties properties = new Properties();

    	// A path that is missing or is not a regular file yields empty properties, so every later
    	// getProperty returns null.
    	if( f!= null && f.exists() && f.isFile() ) {
	    	properties.load(new FileInputStream(f));
    	}
    	return properties;
    }
}
