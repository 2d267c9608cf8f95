package com.lannezo.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * A logged-in FTP session for sending files to a remote server. The constructor connects and
 * logs in; call logout when done.
 */
public class FTPBean {

	/**
	 * One client per bean, connected from construction until logout.
	 */
	private FTPClient ftp = new FTPClient();

	/**
	 * Connects to host:port and logs in; with passiveMode the data connections are opened from
	 * this side (passive mode), which works through most firewalls.
	 */
	public FTPBean(String host, int port, String userName, String password, boolean passiveMode) throws FTPException {
		try {
			ftp.connect(host, port);
			// An open socket does not mean the server accepted; the greeting's reply code decides.
			// Each failure path closes the socket before throwing, so no connection is left open.
			if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
				disconnect();
				throw new FTPException("FTP server " + host + " refused the connection: " + ftp.getReplyString());
			}
			if (!ftp.login(userName, password)) {
				String reply = ftp.getReplyString();
				disconnect();
				throw new FTPException("Could not log in to FTP server " + host + " as " + userName + ": " + reply);
			}
			// Passive mode is a local setting made after login; it applies to the data connections
			// opened by later transfers.
			if (passiveMode) {
				ftp.enterLocalPassiveMode();
			}
		} catch (IOException e) {
			// disconnect does nothing when the connect itself failed, so it can be called here
			// whatever step threw.
			disconnect();
			throw new FTPException("Could not connect to FTP server " + host + ": " + e.getMessage());
		}
	}

	/**
	 * Changes the remote working directory, into which storeFile writes.
	 */
	public void setRemoteDirectory(String directory) throws FTPException {
		try {
			if (!ftp.changeWorkingDirectory(directory)) {
				throw new FTPException("Could not change to remote directory " + directory + ": " + ftp.getReplyString());
			}
		} catch (IOException e) {
			throw new FTPException("Could not change to remote directory " + directory + ": " + e.getMessage());
		}
	}

	/**
	 * Sends the local file to the remote directory under remoteFileName. fileType is the FTP
	 * transfer type (0 ASCII, 2 binary, as in org.apache.commons.net.ftp.FTP). Returns whether the
	 * server accepted the file.
	 */
	public boolean storeFile(String remoteFileName, String localFileName, int fileType) throws FTPException {
		InputStream in = null;
		try {
			// The type is set for every file, so one session can send ASCII and binary files in
			// turn.
			ftp.setFileType(fileType);
			in = new FileInputStream(localFileName);
			// A refused transfer gives false, not an exception, so the caller has to check the
			// result.
			return ftp.storeFile(remoteFileName, in);
		} catch (IOException e) {
			throw new FTPException("Could not send " + localFileName + " as " + remoteFileName + ": " + e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignore) {
				}
			}
		}
	}

	/**
	 * Logs out and closes the connection.
	 */
	public void logout() throws FTPException {
		try {
			ftp.logout();
		} catch (IOException e) {
			throw new FTPException("Could not log out from the FTP server: " + e.getMessage());
		} finally {
			// Runs even when logout throws, so the socket is always released.
			disconnect();
		}
	}

	private void disconnect() {
		// The guard makes repeated calls do nothing, which the constructor's failure paths and
		// logout rely on.
		if (ftp.isConnected()) {
			try {
				ftp.disconnect();
			} catch (IOException ignore) {
			}
		}
	}
}
