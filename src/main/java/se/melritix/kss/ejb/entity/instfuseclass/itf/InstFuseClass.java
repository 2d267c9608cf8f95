/*
 * Declares the remote client view of one InstFuseClass entity, where every call can throw
 * RemoteException. Clients either move the whole record at once with getData and setData, passing
 * an InstFuseClassBeanData value, or read and write single fields through the per-field accessors.
 * Two lookup methods return a primary key for a record chosen by installation and network.
 */
package se.melritix.kss.ejb.entity.instfuseclass.itf;

import java.rmi.RemoteException;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * 
 * Remote interface of InstFuseClass
 * 
 */
public interface InstFuseClass extends javax.ejb.EJBObject   {

		/**
		 * Finds the key of the record with this installation, network and start date. It declares
		 * ObjectNotFoundException for the case where no such record exists.
		 */
		public se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassPK ejbFindByAlternativeKey(String ifcInstallationId, String ifcNetwork, String ifcStartDate) throws FinderException, ObjectNotFoundException, RemoteException;

		/**
		 * Takes only installation and network, leaving the choice among records with different
		 * start dates to the implementation.
		 */
		public se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassPK ejbFindLatest(String ifcInstallationId, String ifcNetwork)  throws FinderException, ObjectNotFoundException, RemoteException;

		/**
		 * Persistent data get method
		 * 
		 */
		public se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData getData() throws RemoteException;
		
		/**
		 * Persistent data set method
		 * 
		 */
		public void setData(se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData data) throws RemoteException;
		
		/**
		 * Each field accessor is a separate remote call, so reading several fields costs several
		 * round trips, whereas getData fetches them all in one.
		 */
		public String getIfcInstFuseClassId() throws RemoteException;

		public void setIfcInstFuseClassId(String ifcInstFuseClassId) throws RemoteException;					

		public String getIfcInstallationId() throws RemoteException;

		public void setIfcInstallationId(String ifcInstallationId) throws RemoteException;					

		public String getIfcNetwork() throws RemoteException;

		public void setIfcNetwork(String ifcNetwork) throws RemoteException;					

		public String getIfcStartDate() throws RemoteException;

		public void setIfcStartDate(String ifcStartDate) throws RemoteException;					

		public String getIfcEndDate() throws RemoteException;

		public void setIfcEndDate(String ifcEndDate) throws RemoteException;					

		public String getIfcFuseClassId() throws RemoteException;

		public void setIfcFuseClassId(String ifcFuseClassId) throws RemoteException;					

		public String getIfcValidFuseClass() throws RemoteException;

		public void setIfcValidFuseClass(String ifcValidFuseClass) throws RemoteException;					

}
