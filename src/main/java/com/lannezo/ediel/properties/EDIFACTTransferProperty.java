/*
 * Holds the settings for moving EDIFACT files. The send side has a type, server, credentials,
 * three directories and a file suffix. The receive side has a type and three directories. Further
 * settings give the EDIFACT syntax, the syntax version and a directory for forwarding UTILTS
 * files. reload reads all fifteen from named string properties in one synchronized call. Three
 * setters let callers override the syntax, syntax version and forward directory until the next
 * reload replaces them. getInfoString lists every field with the password masked.
 */
package com.lannezo.ediel.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class EDIFACTTransferProperty extends PropertyNode{
	private String  sendType; 
	private String  sendServer;
	private String  sendUsername;
	private String  sendPassword;
	private String  sendDir;
	private String  sendTmpDir;
	private String  sendSaveDir;
	private String  sendFileSuffix;
	                            
	/**
	 * The receive group has no server or credential fields of its own; only a type and three
	 * directories are read for it.
	 */
	private String  receiveType;
	private String  receiveDir;
	private String  receiveErrorDir;
	private String  receiveSaveDir;
	
	private String  EDIFACTSyntax;
	private String  EDIFACTSyntaxVersion;
	
    private String  forwardUTILTSDir;

	
	/**
	 * Every field is read with getStringValue. If one call throws, the fields assigned before it
	 * keep their new values, while the later ones keep what they held.
	 */
	public synchronized void reload() throws ApplicationException {
		sendType 			= getProperty("sendType").getStringValue();
	    sendServer			= getProperty("sendServer").getStringValue();
	    sendUsername		= getProperty("sendUsername").getStringValue();
	    sendPassword		= getProperty("sendPassword").getStringValue();
	    sendDir 			= getProperty("sendDir").getStringValue();
	    sendTmpDir 			= getProperty("sendTmpDir").getStringValue();
	    sendSaveDir 		= getProperty("sendSaveDir").getStringValue();
	    sendFileSuffix 		= getProperty("sendFileSuffix").getStringValue();
	                       
	    receiveType 		= getProperty("receiveType").getStringValue();
	    receiveDir 			= getProperty("receiveDir").getStringValue();
	    receiveErrorDir 	= getProperty("receiveErrorDir").getStringValue();
	    receiveSaveDir 		= getProperty("receiveSaveDir").getStringValue();
	   
	    EDIFACTSyntax 		= getProperty("EDIFACTSyntax").getStringValue();
	    EDIFACTSyntaxVersion= getProperty("EDIFACTSyntaxVersion").getStringValue();
            	
	    forwardUTILTSDir    = getProperty("forwardUTILTSDir").getStringValue();
	}

	public String getSendType() {
		return sendType;
	}
	public String getSendServer() {
		return sendServer;
	}
	public String getSendUsername() {
		return sendUsername;
	}
	public String getSendPassword() {
		return sendPassword;
	}
	public String getSendDir() {
		return sendDir;
	}
	public String getSendTmpDir() {
		return sendTmpDir;
	}
	public String getSendSaveDir() {
		return sendSaveDir;
	}
	public String getSendFileSuffix() {
		return sendFileSuffix;
	}
	public String getReceiveType() {
		return receiveType;
	}
	public String getReceiveDir() {
		return receiveDir;
	}
	public String getReceiveErrorDir() {
		return receiveErrorDir;
	}
	public String getReceiveSaveDir() {
		return receiveSaveDir;
	}

	public String getEDIFACTSyntax() {
		return EDIFACTSyntax;
	}

	/**
	 * The override lasts only until reload runs again, because reload rereads EDIFACTSyntax from
	 * its property.
	 */
	public void setEDIFACTSyntax(String syntax) {
		EDIFACTSyntax = syntax;
	}

	public String getEDIFACTSyntaxVersion() {
		return EDIFACTSyntaxVersion;
	}

	/**
	 * As with setEDIFACTSyntax, the next reload replaces this value.
	 */
	public void setEDIFACTSyntaxVersion(String syntaxVersion) {
		EDIFACTSyntaxVersion = syntaxVersion;
	}

    public String getForwardUTILTSDir() {
        return forwardUTILTSDir;
    }
    
    /**
     * The parameter is named for a receive directory, but the value is stored as forwardUTILTSDir,
     * and the next reload replaces it too.
     */
    public void setForwardUTILTSDir(String receiveUTILTSDir) {
        this.forwardUTILTSDir = receiveUTILTSDir;
    }

	public String getInfoString() {
		StringBuilder info = new StringBuilder("\n[");
		info.append(getPropertyNodeId());
		info.append("](\n");
		// Fields print one per line as " * name: value", and sendTmpDir is listed before sendDir,
		// a different order from the one reload uses.
		info.append(" * sendType: ").append(sendType).append("\n");
		info.append(" * sendServer: ").append(sendServer).append("\n");
		// The username prints in clear. On the next line, a password that was never set prints as
		// "null" and not as the mask, so the output still shows whether one is configured.
		info.append(" * sendUsername: ").append(sendUsername).append("\n");
		// the password is masked so it never ends up in logs
		info.append(" * sendPassword: ").append(sendPassword == null ? null : "********").append("\n");
		info.append(" * sendTmpDir: ").append(sendTmpDir).append("\n");
		info.append(" * sendDir: ").append(sendDir).append("\n");
		info.append(" * sendSaveDir: ").append(sendSaveDir).append("\n");
		
		info.append(" * sendFileSuffix: ").append(sendFileSuffix).append("\n");
		info.append(" * receiveType: ").append(receiveType).append("\n");
		info.append(" * receiveDir: ").append(receiveDir).append("\n");
		info.append(" * receiveErrorDir: ").append(receiveErrorDir).append("\n");
		info.append(" * receiveSaveDir: ").append(receiveSaveDir).append("\n");
		
		info.append(" * EDIFACTSyntax: ").append(EDIFACTSyntax).append("\n");
		info.append(" * EDIFACTSyntaxVersion: ").append(EDIFACTSyntaxVersion).append("\n");
		
		info.append(" * forwardUTILTSDir: ").append(forwardUTILTSDir).append("\n");
		info.append(")");
		return info.toString();
	}

}
