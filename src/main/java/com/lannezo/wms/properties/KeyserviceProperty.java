/*
 * Holds settings for two FTP file exchanges, each with on/off flags, server, port, user name,
 * password, and local and remote directories. It also holds two numeric limits kept as text and a
 * list of concession areas. reload() reads all twenty-four keys into fields and the getters return
 * them unchanged. There are no setters, so reload is the only way values change, and before it
 * runs every string is null and every flag false.
 */
package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class KeyserviceProperty extends PropertyNode {

    /**
     * The first exchange has two flags, read from separate keys, so the to and from directions can
     * be configured independently.
     */
    private boolean ftpToSemkoIsActive;
    private boolean ftpFromSemkoIsActive;
    private String semkoFTPServer;
    /**
     * Ports are stored as strings, and parsing them into numbers is left to the caller.
     */
    private String semkoFTPPort;
    private String semkoFTPUsername;
    private String semkoFTPPassword;
    private String semkoInDir;
    private String semkoBackupDir;
    private String semkoOutDir;
    private String semkoErrorDir;
    private String semkoRemoteInDir;
    private String semkoRemoteBackupDir;
    private String semkoRemoteOutDir;

    /**
     * The second exchange has a single flag and no error, remote backup or remote outgoing
     * directories, unlike the first.
     */
    private boolean ftpToActarisIsActive;
    private String actarisFTPServer;
    private String actarisFTPPort;
    private String actarisFTPUsername;
    private String actarisFTPPassword;
    private String actarisBackupDir;
    private String actarisOutDir;
    private String actarisRemoteInDir;
    /**
     * Both limits are kept as raw text, so a non-numeric value shows up only where a caller parses
     * it.
     */
    private String numOfMonthBeforeDeactivateOrder;
    private String numOfErrorReportExportDaysToActaris;
    private String[] noraConcessionAreas;

    public boolean ftpToSemkoIsActive() {
        return ftpToSemkoIsActive;
    }

    public boolean ftpFromSemkoIsActive() {
        return ftpFromSemkoIsActive;
    }

    /**
     * Getter names do not always mirror field names. This one returns the server field, and the
     * Incomming and Outgoing getters return the In and Out directory fields.
     */
    public String getSemkoFTPServerName() {
        return semkoFTPServer;
    }

    public String getSemkoFTPPort() {
        return semkoFTPPort;
    }

    public String getSemkoFTPUsername() {
        return semkoFTPUsername;
    }

    public String getSemkoFTPPassword() {
        return semkoFTPPassword;
    }

    public String getSemkoIncommingDir() {
        return semkoInDir;
    }

    public String getSemkoBackupDir() {
        return semkoBackupDir;
    }

    public String getSemkoOutgoingDir() {
        return semkoOutDir;
    }

    public String getSemkoErrorDir() {
        return semkoErrorDir;
    }

    public String getSemkoRemoteIncommingDir() {
        return semkoRemoteInDir;
    }

    public String getSemkoRemoteBackupDir() {
        return semkoRemoteBackupDir;
    }

    public String getSemkoRemoteOutgoingDir() {
        return semkoRemoteOutDir;
    }

    public boolean ftpToActarisIsActive() {
        return ftpToActarisIsActive;
    }

    public String getActarisFTPServer() {
        return actarisFTPServer;
    }

    public String getActarisFTPPort() {
        return actarisFTPPort;
    }

    public String getActarisFTPUsername() {
        return actarisFTPUsername;
    }

    public String getActarisFTPPassword() {
        return actarisFTPPassword;
    }

    public String getActarisBackupDir() {
        return actarisBackupDir;
    }

    public String getActarisOutgoingDir() {
        return actarisOutDir;
    }

    public String getActarisRemoteIncommingDir() {
        return actarisRemoteInDir;
    }

    public String getNumOfMonthBeforeDeactivateOrder() {
        return numOfMonthBeforeDeactivateOrder;
    }
    
    public String getNumOfErrorReportExportDaysToActaris(){
        return numOfErrorReportExportDaysToActaris;
    }

    /**
     * Returns the array reference held in the field; this getter makes no copy.
     */
    public String[] getNoraConcessionAreas() {
        return noraConcessionAreas;
    }
    
    @Override
    public void reload() throws ApplicationException {
        semkoInDir = getProperty("semkoInDir").getStringValue();
        semkoBackupDir = getProperty("semkoBackupDir").getStringValue();
        semkoOutDir = getProperty("semkoOutDir").getStringValue();
        semkoErrorDir = getProperty("semkoErrorDir").getStringValue();
        semkoRemoteInDir = getProperty("semkoRemoteInDir").getStringValue();
        semkoRemoteBackupDir = getProperty("semkoRemoteBackupDir").getStringValue();
        semkoRemoteOutDir = getProperty("semkoRemoteOutDir").getStringValue();
        ftpToSemkoIsActive = getProperty("ftpToSemkoIsActive").getBooleanValue();
        ftpFromSemkoIsActive = getProperty("ftpFromSemkoIsActive").getBooleanValue();
        semkoFTPServer = getProperty("semkoFTPServer").getStringValue();
        semkoFTPPort = getProperty("semkoFTPPort").getStringValue();
        semkoFTPUsername = getProperty("semkoFTPUsername").getStringValue();
        semkoFTPPassword = getProperty("semkoFTPPassword").getStringValue();
        
        ftpToActarisIsActive = getProperty("ftpToActarisIsActive").getBooleanValue();
        actarisFTPServer = getProperty("actarisFTPServer").getStringValue();
        actarisFTPPort = getProperty("actarisFTPPort").getStringValue();
        actarisFTPUsername = getProperty("actarisFTPUsername").getStringValue();
        actarisFTPPassword = getProperty("actarisFTPPassword").getStringValue();
        actarisBackupDir = getProperty("actarisBackupDir").getStringValue();
        actarisOutDir = getProperty("actarisOutDir").getStringValue();
        actarisRemoteInDir = getProperty("actarisRemoteInDir").getStringValue();
        numOfMonthBeforeDeactivateOrder = getProperty("numOfMonthBeforeDeactivateOrder").getStringValue();
        numOfErrorReportExportDaysToActaris = getProperty("numOfErrorReportExportDaysToActaris").getStringValue();
        noraConcessionAreas = getProperty("noraConcessionAreas").getStringValues();
    }
}
