/*
 * Stands in for a queue endpoint by exchanging messages as files. sendMessage writes each message
 * as a UTF-8 XML file into an outgoing directory for the endpoint, while receiveMessage polls an
 * incoming directory and returns the content of one settled, unlocked file per call, or null. Both
 * directories are built from the WMSConfig share roots plus config.getEndpointName(), so a
 * configuration must be given through the constructor or setConfig before either call. When
 * config.doLog() is true, traffic is passed to the inherited logger tagged "IN" or "OUT".
 */
package com.lannezo.wms.tests.integration;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointFileConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.endpoint.EndpointHandler;
import com.lannezo.wms.integration.messagehandler.endpoint.mq.dequeue.DequeueHandler;
import com.lannezo.wms.integration.messagehandler.endpoint.mq.enqueue.EnqueueHandler;
import com.lannezo.wms.properties.WMSConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FileMockEndpoint extends EndpointHandler implements DequeueHandler, EnqueueHandler {		
	
	private EndpointFileConfiguration config = null;
	private boolean debug = false;
	public FileMockEndpoint(){
		
	}
	public FileMockEndpoint(EndpointFileConfiguration config){
		this.config = config;	
		
	}
	/**
	 * Returns null when no file in the incoming directory qualifies; callers poll again later.
	 */
	public Message receiveMessage() throws Exception {
		String sMessage = checkForFile();
		if(sMessage != null){
			Message message = new Message(sMessage);
			if(config.doLog()){
				// On the incoming side the Message returned by the logger replaces the original.
				message = getLogger().log(config, "IN", message);	
			}
			return message;
		}
		return null;
	}
	public void setConfig(EndpointFileConfiguration config) {
		this.config = config;		
	}
	public void sendMessage(Message message) throws ApplicationException {
		FileWriter fw = null;
		FileOutputStream fos = null;		
		try {
			// With an out share of "/out" and endpoint "A", this is "/out/A/".
			String path = WMSConfig.getMessageHandlingProperty().getFileShareOut() + "/" + config.getEndpointName()+"/";
			File outPutDir = new File(path);
			if(!outPutDir.exists()) {
				outPutDir.mkdirs();
			}

			try {
				String fileName = "";
				// The name has one-second resolution; when the name is already taken a numeric
				// suffix is added so that no earlier file is overwritten.
				if(message.getMessageId() != null) {
					fileName = config.getFileName() + "_" + message.getMessageId() + "_" + XDINUtil.getCurrentDateAsPattern("yyMMddHHmmss") + ".xml";
				} else { 
					fileName = config.getFileName() + "_" + XDINUtil.getCurrentDateAsPattern("yyMMddHHmmss") + ".xml";
				}											
				File outPutFile = new File(outPutDir, fileName);
				// createNewFile creates the file only if it does not already exist and reports the
				// outcome, so the loop tries "name_1.xml", "name_2.xml" and so on; substring drops
				// the four-character ".xml" before the suffix is added.
				for (int n = 1; !outPutFile.createNewFile(); n++) {
					outPutFile = new File(outPutDir, fileName.substring(0, fileName.length() - 4) + "_" + n + ".xml");
				}
				fos = new FileOutputStream(outPutFile);
				fos.write(message.getMessageAsString().getBytes("UTF-8"));
				fos.flush();
				if(config.doLog()){
					try {
						getLogger().log(config, "OUT", message);
					} catch (Exception ejbe) {
						// The file is already written at this point, so a logging failure reaches
						// the caller as a ClientException even though the message was delivered.
						throw new ClientException(ejbe);
					}
				}
			} catch (IOException e) {
				// Failures while creating or writing the file are rethrown as ClientException.
				throw new ClientException(e);
			} 
		} finally {			
			if (fw != null)
				try {
					fw.close();
				} catch (Exception e) {
				}
			if (fos != null)
				try {
					// Close errors are ignored so that they cannot hide an exception thrown above.
					fos.close();
				} catch (Exception e) {
				}
		}
	}
	/**
	 * Picks the first readable, unlocked, settled file and returns its content; the file is moved
	 * to the backup folder when backup is on, otherwise deleted.
	 */
	private String checkForFile() throws Exception{
		String path = WMSConfig.getMessageHandlingProperty().getFileShareIn() + "/" + config.getEndpointName()+"/";
		// The backup folder lies inside the incoming folder, and the isDirectory check below keeps
		// it out of the scan.
		String pathBackup = WMSConfig.getMessageHandlingProperty().getFileShareIn() + "/" + config.getEndpointName() + "/" + "backup" + "/";
		File fileShareDir = new File(path);
		if(!fileShareDir.exists()){
			fileShareDir.mkdirs();
		}
		// listFiles returns null when the path cannot be listed, and it returns files in no
		// guaranteed order, so "first" means first in this listing.
		File[] files = fileShareDir.listFiles();
		String messageString = null;
		if(files != null){
			for(int i=0; i < files.length; i++){
				File fileToHandle = files[i];
				if(!fileToHandle.isDirectory() && fileToHandle.isFile()) {
					if(fileToHandle.canRead()){
						FileInputStream fs = null;
						try{ 
							fs = new FileInputStream(fileToHandle);		    							
							FileChannel fc = fs.getChannel();
							// skip files that are still locked by another process
							FileLock flock = fc.tryLock(0L, Long.MAX_VALUE, true);   						
							if(flock == null){
								continue;
							}
							// The lock is only a probe and is released at once; it is not held
							// while the file is read.
							flock.release();
						}catch(Exception e){
							if(debug){e.printStackTrace();}
							continue;
						}finally{
							// This close also runs on the continue paths above, so no stream is
							// left open for skipped files.
							if(fs != null){fs.close();}
						}        			
						// skip files modified within the last five seconds
						if(fileToHandle.lastModified() + 5000 > System.currentTimeMillis()){
							continue;
						}
						// Decoded as UTF-8, the encoding sendMessage writes.
						messageString = new String(StringUtil.getBytesFromFile(fileToHandle), "UTF-8");
						if(WMSConfig.getMessageHandlingProperty().isBackupIncomingFiles()){
							File backupDir = new File(pathBackup);
							if(!backupDir.exists()) {                            		
								// mkdir suffices because the parent incoming folder was created
								// above.
								backupDir.mkdir();
							}                            	
							// The timestamp prefix keeps repeated names apart inside the backup
							// folder.
							fileToHandle.renameTo(new File(backupDir, XDINUtil.getCurrentDateAsPattern("yyMMddHHmmss") + "_" + fileToHandle.getName()));
						} else {
							fileToHandle.delete();
						}
						// At most one file is consumed per call; the rest wait for later polls.
						return messageString;       						
					}
				}   				
			}
		}
		return messageString;
	}
}
