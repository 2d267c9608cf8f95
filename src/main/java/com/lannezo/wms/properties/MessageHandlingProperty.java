package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

/**
 * Settings of the message handling: the prefix of generated message ids and the file shares
 * of the file endpoints.
 * Every value is read by reload() from the property with the same name as the field.
 */
public class MessageHandlingProperty extends PropertyNode {

    /**
     * Prefix of generated message ids, e.g. "WMS" gives "WMS_1234".
     */
    private String messageIdPrefix;

    /**
     * Folder incoming message files are read from.
     */
    private String fileShareIn;

    /**
     * Folder outgoing message files are written to.
     */
    private String fileShareOut;

    /**
     * Whether read files are moved to a backup folder.
     */
    private boolean backupIncomingFiles;


    /**
     * Reloads in field order. An ApplicationException from one read leaves the earlier fields
     * updated and the later ones unchanged.
     */
    @Override
    public synchronized void reload() throws ApplicationException {
        messageIdPrefix = getProperty("messageIdPrefix").getStringValue();
        fileShareIn = getProperty("fileShareIn").getStringValue();
        fileShareOut = getProperty("fileShareOut").getStringValue();
        // Only the on/off switch is set here; the backup folder is not part of this node.
        backupIncomingFiles = getProperty("backupIncomingFiles").getBooleanValue();
    }

    public String getMessageIdPrefix() {
        return messageIdPrefix;
    }

    public String getFileShareIn() {
        return fileShareIn;
    }

    public String getFileShareOut() {
        return fileShareOut;
    }

    public boolean isBackupIncomingFiles() {
        return backupIncomingFiles;
    }

}
