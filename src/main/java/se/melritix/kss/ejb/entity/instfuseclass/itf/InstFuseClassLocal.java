/*
 * Declares the local client view of one InstFuseClass entity, matching the remote interface method
 * for method without RemoteException. Whole-record transfer goes through getData and setData with
 * InstFuseClassBeanData, and single fields through the per-field accessors. Two lookups return
 * primary keys by installation and network.
 */
package se.melritix.kss.ejb.entity.instfuseclass.itf;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * 
 * Local interface of InstFuseClass
 * 
 */
public interface InstFuseClassLocal extends javax.ejb.EJBLocalObject   {

		/**
		 * Declares ObjectNotFoundException next to its superclass FinderException, so callers can
		 * tell a missing record apart from other finder failures.
		 */
		public se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassPK ejbFindByAlternativeKey(String ifcInstallationId, String ifcNetwork, String ifcStartDate) throws FinderException, ObjectNotFoundException;

		public se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassPK ejbFindLatest(String ifcInstallationId, String ifcNetwork)  throws FinderException, ObjectNotFoundException;

		/**
		 * Persistent data get method
		 * 
		 */
		public se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData getData() ;
		
		/**
		 * Persistent data set method
		 * 
		 */
		public void setData(se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData data) ;
		
		/**
		 * These field accessors mirror those of InstFuseClassBeanData one to one, each reading or
		 * writing a single field.
		 */
		public String getIfcInstFuseClassId() ;

		public void setIfcInstFuseClassId(String ifcInstFuseClassId) ;					

		public String getIfcInstallationId() ;

		public void setIfcInstallationId(String ifcInstallationId) ;					

		public String getIfcNetwork() ;

		public void setIfcNetwork(String ifcNetwork) ;					

		public String getIfcStartDate() ;

		public void setIfcStartDate(String ifcStartDate) ;					

		public String getIfcEndDate() ;

		public void setIfcEndDate(String ifcEndDate) ;					

		public String getIfcFuseClassId() ;

		public void setIfcFuseClassId(String ifcFuseClassId) ;					

		public String getIfcValidFuseClass() ;

		public void setIfcValidFuseClass(String ifcValidFuseClass) ;					

}
