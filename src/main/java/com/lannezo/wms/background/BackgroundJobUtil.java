/*
 * Static helpers that obtain a BackgroundService bean through its EJB home and turn
 * BackgroundJobData into bytes and back with Java serialization.
 */
package com.lannezo.wms.background;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import se.melritix.kss.ejb.service.batchprocess.itf.BackgroundService;
import se.melritix.kss.ejb.service.batchprocess.itf.BackgroundServiceHome;

public abstract class BackgroundJobUtil {
	
	public static final String	BG_QUE_NAME			= "java:comp/resource/focusJMS/Queues/BackgroundQ";
		
	
	/**
	 * Builds an EJBHomeFactory for the given user, looks the home up through the static factory
	 * and creates a new bean on every call; BackgroundJobMonitor caches the result.
	 */
	public static BackgroundService getBackgroundService(String user) throws NamingException, HomeFactoryException, CreateException, RemoteException{
		EJBHomeFactory factory = new EJBHomeFactory(user, "****");
		BackgroundServiceHome home = (BackgroundServiceHome) EJBHomeFactory.getFactory().lookUpHome(BackgroundServiceHome.class, "ejb/service/batchprocess/BackgroundService");
		BackgroundService service = home.create();
		return service;
	}
	
	/**
	 * Writes the whole object graph of job into memory and returns the bytes; an IOException is
	 * printed to standard output and rethrown.
	 */
	public static byte[] serailizeJobData(BackgroundJobData job) throws IOException {
		ByteArrayOutputStream tmp =  new ByteArrayOutputStream();
		try {
			ObjectOutputStream out = new ObjectOutputStream(tmp);
			out.writeObject(job);
		} catch (IOException e) {
			e.printStackTrace(System.out);
			throw e;
		}
		byte[] data = tmp.toByteArray();
		return data;
	}
	
	/**
	 * Reads one object and casts it, so a stream holding another type fails with
	 * ClassCastException; read and class-loading failures are printed and rethrown.
	 */
	public static BackgroundJobData deSerailizeJobData(InputStream in) throws Exception {
		BackgroundJobData data = null;
		try {
			ObjectInputStream out = new ObjectInputStream(in);
			data =  (BackgroundJobData) out.readObject();
			return data; 
		} catch (IOException e) {
			e.printStackTrace(System.out);
			throw e;
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw e;
		}
	}	
}
