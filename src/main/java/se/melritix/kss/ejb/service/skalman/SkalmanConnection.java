/*
 * Sends a string to a host and port over a new TCP socket on each call, through one lazily created
 * shared instance. Any failure while connecting, writing or closing is logged through
 * BaseLogHandler and never reaches the caller.
 */
package se.melritix.kss.ejb.service.skalman;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import se.melritix.kss.logging.BaseLogHandler;

public class SkalmanConnection {

	protected static SkalmanConnection sc = null;
	
	private SkalmanConnection() {
		InitSkalmanConnection();
	}

	/**
	 * The instance is created on first call and then reused; send keeps no state between calls.
	 */
	public static SkalmanConnection getInstance() {
		if (sc == null) {
			sc = new SkalmanConnection();
		}
		return sc;
	}

	private void InitSkalmanConnection() {
	}
	public void send(String hostname, int sendPortnumber, String paramValue) {

		Socket clientSocket = null;
		OutputStream out = null;
		InputStream in = null;
		
		try {
			clientSocket = new Socket(hostname, sendPortnumber);
			out = clientSocket.getOutputStream();
			in = clientSocket.getInputStream();

			// getBytes uses the platform default charset, and no reply is read from the input
			// stream before closing.
			out.write(paramValue.getBytes());
			out.flush();
			
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.skalman.SkalmanConnection",true,"Exception in SkalmanConnection.send: " + e.toString());
		} finally{
			try{
				out.close();
				in.close();
				clientSocket.close();
			}catch (Exception e1) {
				BaseLogHandler.debug("se.melritix.kss.ejb.service.skalman.SkalmanConnection",true,"Exception in Finally in SkalmanConnection.send: " + e1.toString());
			}
		}
	}		
	
}
