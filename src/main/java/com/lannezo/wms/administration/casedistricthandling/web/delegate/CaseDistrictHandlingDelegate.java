/*
 * Wraps the remote case district handling service for web callers. init must run first: it
 * initialises the base delegate with the principal, looks up the service home and stores a created
 * service in the field, and every other method calls that field, so any of them used before a
 * successful init fails with a NullPointerException. Each business method forwards its arguments
 * unchanged and maps failures the same way: an EJBException becomes a ClientException carrying a
 * message, a title, the class and method name, "WMS" and the cause, while a RemoteException is
 * turned into the thrown ApplicationException by ExceptionParser.parse.
 */
package com.lannezo.wms.administration.casedistricthandling.web.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlingAdministrationComposite;
import com.lannezo.wms.administration.casedistricthandling.ejb.service.CaseDistrictHandlingService;
import com.lannezo.wms.administration.casedistricthandling.ejb.service.CaseDistrictHandlingServiceHome;
import com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Delegate class used when dealing with CaseDistrictHandlingGroup
 * data or services.
 * 
 */
public class CaseDistrictHandlingDelegate extends BaseDelegate {
   
    /** Service */
    CaseDistrictHandlingService service = null;

    /**
     * Initializes the case district handling delegate with authentication.
     * 
     * @param principal Authentication
     * 
     * @throws ClientException
     */
    public void init (FortumGenericPrincipal principal) throws ClientException {
        
        // Both the base initialisation and the lookup sit in one try, so a failure in either
        // leaves the service field unset.
        try {
            
            // The base delegate is initialised with the principal before the home is looked up
            // through the inherited lookUpHome.
            super.init (principal);
            // The cast assumes the object bound under this name is a
            // CaseDistrictHandlingServiceHome; any other object raises a ClassCastException, which
            // the generic catch below wraps.
            CaseDistrictHandlingServiceHome serviceHome = (CaseDistrictHandlingServiceHome) lookUpHome (CaseDistrictHandlingServiceHome.class,
                    "ejb/service/casedistricthandlinggrp/CaseDistrictHandlingService");
            // create() throws checked exceptions that are not ClientExceptions, so they end in the
            // second catch.
            service = serviceHome.create ();
        }
        catch (ClientException e) {
            
            // A ClientException is printed to standard out and rethrown unchanged, so callers see
            // its original message and type.
            e.printStackTrace (System.out);
            throw e;
        }
        catch (Exception e) {
            
            // Every other failure is printed and replaced by a new ClientException; only the
            // message text of the original is carried into it.
            e.printStackTrace (System.out);
            throw new ClientException ("Exception in CaseDistrictHandlingGroupDelegate, could not look up "
                    + "CaseDistrictHandlingGroupDelegateService: " + e.getMessage ());
        }
    }
    
    /**
     * Saves a CaseDistrictHandlingAdministrationComposite.
     * 
     * @param comp CaseDistrictHandlingAdministrationComposite to save
     * 
     * @throws ApplicationException
     */
    public void saveCaseDistrictHandlingAdministrationComposite (CaseDistrictHandlingAdministrationComposite comp) 
            throws ApplicationException {
        
        try {
            
            // The composite is passed to the remote service as given, with no checks in this
            // method.
            service.saveCaseDistrictHandlingAdministrationComposite (comp);
        }
        catch (EJBException ejbe) {
            
            // EJBException is unchecked and signals a container-level failure, so it is wrapped
            // here rather than declared.
            throw new ClientException ("An unexpected error occurred when a saveCaseDistrictHandlingAdministrationComposite was about to be saved!", "Unexpected Error", getClass ().getName ()
                    + "loadCaseDistrictHandlingAdministrationComposite()", "WMS", ejbe);
        }
        catch (RemoteException re) {
            
            // The parsed exception is thrown, so the caller receives an ApplicationException
            // instead of a RemoteException.
            throw ExceptionParser.parse (re);
        }    
    }
    
    /**
     * Loads a previously saved CaseDistrictHandlingAdministrationComposite
     * using the CaseTypeId and DistrictId.
     * 
     * @param caseTypeId CaseTypeId to look up on
     * @param districtId DistrictId to look up on
     * 
     * @return the loaded CaseDistrictHandlingAdministrationComposite data
     * @throws ApplicationException
     */
    public CaseDistrictHandlingAdministrationComposite loadCaseDistrictHandlingAdministrationComposite (String caseTypeId,
             String districtId) throws ApplicationException {
        
        try {
            // Both ids go to the service as strings, without validation in this method.
            return service.loadCaseDistrictHandlingAdministrationComposite(caseTypeId, districtId);
        }
        catch (EJBException ejbe) {
            
            // The two ids are quoted into the message, for example caseTypeId "3" and districtId
            // "12" give "... caseTypeId '3' and districtId '12' was made".
            throw new ClientException ("An unexpected error occurred when a search for the CaseDistrictHandlingGroup with caseTypeId '" + caseTypeId + "' and districtId '" 
                    + districtId + "' was made", "Unexpected Error", getClass ().getName ()
                    + "loadCaseDistrictHandlingAdministrationComposite()", "WMS", ejbe);
        }
        catch (RemoteException re) {
            
            throw ExceptionParser.parse (re);
        }
    }
    
    /**
     * Finds one or more CaseDistrictHandlingGrpData using the data object as input.
     * 
     * @param data the data to look up on
     * @return a List with found CaseDistrictHandlingGrpData's
     * 
     * @throws ApplicationException 
     */
    public List findCaseDistrictHandlingGroupByData (CaseDistrictHandlingGrpData data) 
            throws ApplicationException {
    	
        try {
            
            // The List is returned exactly as the service returns it, raw and untyped.
            return service.findCaseDistrictHandlingGroupsByData (data);
        }
        catch (EJBException ejbe) {
            
            throw new ClientException ("An unexpected error occurred when a search for CaseDistrictHandlingGroups was made", "Unexpected Error", getClass ().getName ()
                    + "findCaseDistrictHandlingGroupByData()", "WMS", ejbe);
        }
        catch (RemoteException re) {
            
            throw ExceptionParser.parse (re);
        }
    }
}
