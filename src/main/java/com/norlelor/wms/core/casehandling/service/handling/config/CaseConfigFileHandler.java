package com.norlelor.wms.core.casehandling.service.handling.config;

import com.norlelor.wms.core.casehandling.service.handling.config.defaultvalues.CaseConfigDefaultValueHandler;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.norlelor.wms.core.service.internal.dao.configuration.BaseXmlConfigDAO;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.norlelor.wms.core.util.file.FileHandlingUtil;
import com.norlelor.wms.core.util.file.xml.XMLtoClassReaderUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.io.File;
import java.math.BigInteger;

public class CaseConfigFileHandler {

    private static final WMSCoreLogger logger = WMSCoreLogger.getInstance(CaseConfigHandler.class);

    private static final String CURRENT_CONFIG_FILE_URL = WMSConfig.getServerProperty().getConfigFilePath() + WMSConfig.getServerProperty().getConfigFileName();
    private static final String DEPLOYED_CONFIG_FILE_URL = WMSConfig.getServerProperty().getDeployedConfigurationUrl();

    private static String filePath = WMSConfig.getServerProperty().getConfigFilePath();
    private static String fileName = WMSConfig.getServerProperty().getConfigFileName();
    private static String tempFilePath = "../tempConfig.xml";
    private static WMSCaseConfiguration currentConfiguration = null;

    private static final CaseConfigDefaultValueHandler defaultValueHandler = new CaseConfigDefaultValueHandler();
    private static final WMSConfigMarshaller wmsConfigMarshaller = new WMSConfigMarshaller();

    public static enum ConfigurationStatus {
        OK,
        UNDER_DEVELOPMENT
    }

    public void validateAndHandleConfigVersion() {
        WMSCaseConfiguration currentConfig = getCurrentConfig();
        // A missing or unreadable current file is replaced outright, with no version check.
        if (currentConfig == null) {
            // If the currentConfig file does not exists then it will be overriden by the newly deployed File.
            overWriteConfigWithDeployedFile();
            return;
        }
        // Startup is refused while the stored configuration is marked as anything other than OK,
        // such as UNDER_DEVELOPMENT after an unfinished save.
        if (!checkCurrentConfigStatus(currentConfig)) {
            throw new BusinessLogicException(
                    "Current configuration file is not handled, needs to be handled otherwise WMS application will not start");
        }
        WMSCaseConfiguration deployedConfig = getDeployedFileFromJar();
        int comparisonResult = compareVersions(deployedConfig, currentConfig);
        // Interpretation of compareVersions results: 0 equal, 2 current is a local update, 1
        // deployed is newer, anything else means deployed is older.
        if (comparisonResult == 0) {
            logger.info("Versions of configuration files are equal - current version: {0}, deployed version: {1}. No special handling is needed.",
                    currentConfig.getHeader().getVersion(),
                    deployedConfig.getHeader().getVersion());
        } else if (comparisonResult == 2) {
            logger.info(
                    "Current version is an update to deployed one - current version: {0}, deployed version: {1}. Handle this file with development team otherwise the changes might be lost after new deploy.",
                    currentConfig.getHeader().getVersion(),
                    deployedConfig.getHeader().getVersion());

        } else if (comparisonResult == 1) {
            logger.info(
                    "Deployed version is higher - deployed version: {0}, current version: {1}. Current file will be overwritten.",
                    deployedConfig.getHeader().getVersion(),
                    currentConfig.getHeader().getVersion());
            // The file on disk is replaced, but the cached currentConfiguration stays as it was
            // until clearCurrentConfig is called.
            overWriteConfigWithDeployedFile();
        } else {
            logger.error(
                    "Deployed version is lower than current configuration - deployed version: {0}, current version: {1} Application will be stopped!!!",
                    deployedConfig.getHeader().getVersion(),
                    currentConfig.getHeader().getVersion());
            throw new BusinessLogicException("Deployed version is lower than current configuration. Application will be stopped!!!");
        }
    }

    private boolean checkCurrentConfigStatus(WMSCaseConfiguration currentConfig) {
        return ConfigurationStatus.OK.name().equals(currentConfig.getHeader().getStatus());

    }

    /**
     * Compare versions
     *
     * @param deployedConfig
     * @param currentConfig
     * @return 0 - versions are equal, 1 deployed config version is higher of the one in current dir, 2 - current config version is an update to deployed one,
     *          negative - deployed version is lower
     */
    private int compareVersions(WMSCaseConfiguration deployedConfig, WMSCaseConfiguration currentConfig) {
        String currentVersion = currentConfig.getHeader().getVersion();
        String deployedVersion = deployedConfig.getHeader().getVersion();
        // Identical strings count as equal before any parsing, so two versions without '#' still
        // compare equal here.
        if (currentVersion.equals(deployedVersion)) {
            return 0;
        } else if (!parseBaseVersion(currentVersion).equals(parseBaseVersion(deployedVersion))) {
            // Base versions differ, so the sign of a plain string comparison decides: 1 when the
            // deployed base sorts higher, -1 when lower. Numeric components compare as numbers,
            // so "10" sorts above "9".
            return Integer.signum(compareBaseVersions(parseBaseVersion(deployedVersion), parseBaseVersion(currentVersion)));
        } else {
            // Base version is the same now compare build version numbers
            String currentBuildVersion = parseBuildVersion(currentVersion);
            String deployedBuildVersion = parseBuildVersion(deployedVersion);
            if (!parseBuildVersionNumber(currentBuildVersion).equals(parseBuildVersionNumber(deployedBuildVersion))) {
                // Returns Long.compareTo of the build numbers, which in practice gives 1 or -1.
                // For example, deployed build 120 against current 118 gives 1 and the deployed
                // file overwrites the current one.
                return parseBuildVersionNumber(deployedBuildVersion).compareTo(parseBuildVersionNumber(currentBuildVersion));
            } else {
                // build version numbers are equal and configurations are not equal - so one of them has a UTC time in the
                // timestamp
                if (currentBuildVersion.indexOf('_') != -1) {
                    return 2;
                }
                // build versions equal, base versions equal and the current build version has no UTC time in the timestamp
                return 0;
            }
        }
    }

    public WMSCaseConfiguration getDeployedFileFromJar() {
        return XMLtoClassReaderUtil.readResourceContentIntoClass(WMSCaseConfiguration.class, DEPLOYED_CONFIG_FILE_URL);
    }

    /**
     * Lazily reads the file once and caches it statically, with defaults filled in. Any failure,
     * including a failure in default population, is logged and reported as null, and nothing is
     * cached, so the next call tries again.
     */
    public WMSCaseConfiguration getCurrentConfig() {
        try {
            if (currentConfiguration != null) {
                return currentConfiguration;
            } else {
                logger.debug("Config read and stored to cache");
                currentConfiguration = XMLtoClassReaderUtil.readContentIntoClass(WMSCaseConfiguration.class, CURRENT_CONFIG_FILE_URL);
                currentConfiguration = defaultValueHandler.populateDefaultValues(currentConfiguration);
                return currentConfiguration;
            }
        } catch (Throwable e) {
            logger.info("Current config file not found or in illegal state, will be replaced with a deployed file.");
            logger.info("cause:" + e);
            return null;
        }
    }

    public void clearCurrentConfig() {
        currentConfiguration = null;
    }

    public void overWriteConfigWithDeployedFile() {
        logger.info("Overwriting current configuration file with the file from deployed jar");
        try {
            FileHandlingUtil.dropFileToPath(DEPLOYED_CONFIG_FILE_URL,
                    WMSConfig.getServerProperty().getConfigFileName(),
                    WMSConfig.getServerProperty().getConfigFilePath());
        } catch (Throwable e) {
            logger.error("Error while overwriting current config with deployed file" + e.getMessage());
            // Wrapped so that a failed overwrite stops the version handling instead of going on
            // with a stale file.
            throw new RuntimeException(e);
        }
        logger.info("Current configuration file successfully overwritten");
    }

    public BaseXmlConfigDAO getConfigDAO() {
        return new BaseXmlConfigDAO();
    }

    public String parseBaseVersion(String version) {
        if (!StringUtil.isBlank(version)) {
            // A version without '#' has no base part and gets an empty base. Two such versions
            // therefore reach the build comparison, where an empty build string fails to parse.
            if (version.indexOf('#') == -1) {
                return "";
            }
            return version.substring(0, version.indexOf('#'));
        } else {
            return "";
        }
    }

    private static int compareBaseVersions(String first, String second) {
        String[] a = first.split("\\.", -1);
        String[] b = second.split("\\.", -1);
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            int result = a[i].matches("\\d+") && b[i].matches("\\d+")
                    ? new BigInteger(a[i]).compareTo(new BigInteger(b[i]))
                    : a[i].compareTo(b[i]);
            if (result != 0) {
                return result;
            }
        }
        return a.length != b.length ? Integer.compare(a.length, b.length) : first.compareTo(second);
    }

    public String parseBuildVersion(String version) {
        if (!StringUtil.isBlank(version)) {
            if (version.indexOf('#') == -1) {
                return "";
            }
            // Everything after the first '#', so "2.1#118_<utc>" gives "118_<utc>".
            return version.substring(version.indexOf('#') + 1, version.length());
        } else {
            return "";
        }
    }

    public Long parseBuildVersionNumber(String buildVersion) {
        try {
            Long result = null;
            if (buildVersion.indexOf('_') == -1) {
                result = Long.parseLong(buildVersion);
            } else {
                // here we have a UTC timestamp avaiable after the build number - so have to chop it off
                result = Long.parseLong(buildVersion.substring(0, buildVersion.indexOf('_')));
            }
            return result;
        } catch (NumberFormatException e) {
            // This unexpanded build placeholder parses to Long.MAX_VALUE, so that side always
            // compares as the newest build number. Any other unparsable value stops processing
            // with a BusinessLogicException.
            if ("${env.SVN_VER}".equals(buildVersion)) {
                logger.info("Developer sync");
                return Long.MAX_VALUE;
            } else {
                logger.error("Unable to parse build version number - build version = \"{0}\"", buildVersion);
                throw new BusinessLogicException("Unable to parse build version number - build version = \"" + buildVersion + "\"");
            }
        }
    }

    /**
     * Used for saving current configuration - don't forget to clear cache
     *
     * @param config config which will be serialized to xml file on server
     * @param clearConfigStatus
     */
    public void saveWMSConfigToXML(WMSCaseConfiguration config, boolean clearConfigStatus) {
        // Saving with clearConfigStatus false marks the file UNDER_DEVELOPMENT. The next startup
        // then fails in validateAndHandleConfigVersion until it is saved again with true.
        if (!clearConfigStatus) {
            config.getHeader().setStatus(ConfigurationStatus.UNDER_DEVELOPMENT.name());
        } else {
            config.getHeader().setStatus(ConfigurationStatus.OK.name());
        }
        // Defaults are stripped before writing, so only non-default values end up in the XML. The
        // cache is not refreshed here.
        wmsConfigMarshaller.marshall(defaultValueHandler.removeDefaultValues(config), filePath + fileName);
    }

    /**
     * Used for saving current configuration - don't forget to clear cache. Will use current WMS Xml configuration and copy its content to WMS configuration Object.
     *
     * @param clearConfigStatus
     */
    public void saveWMSConfigToXML(boolean clearConfigStatus) {
        WMSCaseConfiguration currentConfig = CaseConfigHandler.getConfigFileHandler().getConfigDAO().getCurrentConfig();
        saveWMSConfigToXML(currentConfig, clearConfigStatus);
    }

    /**
     * Saves updated configuration to temporary XML.
     *
     * @param config
     */
    public void saveUpdatedConfigToTempXML(WMSCaseConfiguration config) {
        // The temp path is relative to the working directory of the process, not to the config
        // directory.
        wmsConfigMarshaller.marshall(defaultValueHandler.removeDefaultValues(config), tempFilePath);
    }

    /**
     *
     * @return temporary XML File.
     */
    public File getTempXml() {
        return new File(tempFilePath);
    }

    public void removeTempXml() {
        File file = new File(tempFilePath);
        // The result of delete is ignored, so a missing or locked temp file fails silently.
        file.delete();
    }

    /**
     * Retrieve base version of current configuration
     *
     * @return base version, or an empty string if there is no current configuration
     */
    public String getCurrentBaseVersion() {
        // getCurrentConfig may read the file twice if the first read fails. A null from the second
        // call is not guarded.
        if (getCurrentConfig() != null) {
            return parseBaseVersion(getCurrentConfig().getHeader().getVersion());
        } else {
            return "";
        }
    }

}
