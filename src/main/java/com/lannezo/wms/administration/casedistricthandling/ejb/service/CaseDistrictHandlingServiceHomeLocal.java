/*
 * Local home for the service: create returns the local business view, and the two constants give
 * its JNDI name and its component environment reference name.
 */
package com.lannezo.wms.administration.casedistricthandling.ejb.service;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CaseDistrictHandlingServiceHomeLocal extends EJBLocalHome {

   final static String JNDI_NAME = "ejb/service/CaseDistrictHandlingGroup/CaseDistrictHandlingServiceLocal";
   final static String COMP_NAME = "java:comp/env/ejb/CaseDistrictHandlingServiceBeanLocal";

 /**
   * @ejb.create-method
   */
    public CaseDistrictHandlingServiceLocal create() throws CreateException;

}
