package se.melritix.kss.ejb.service.installation.conmeasinstr;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Bean implementation class for Enterprise Bean: ConMeasInstrService
 */
public class ConMeasInstrServiceBean implements SessionBean {

	SessionContext sessionContext;
	private String executionDate;
	
	/**
	 * Works out whether a case needs a new fuse class for its installation and stores the result
	 * on the case installation. Returns true only when a class was stored.
	 */
	private boolean calculateFuseClass(CompositeCaseVO caseComposite, String forceRecalc) throws ApplicationException {

        CaseInstallationLocal ciLocal = null;
        CaseInstallationLocalHome ciHome = null;

        try {
            CaseBeanData caseData = caseComposite.getCaseBeanData();

            int caseTypeId = Integer.parseInt(caseData.getCaseTypeId());

            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            // Get current function id for installation from measurand
            String oldFunctionId = ((MeasurandServiceHomeLocal) hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,
                    "java:comp/env/ejb/MeasurandServiceBeanLocal")).create().getMeterFunctionForInstallation(
                                caseData.getIInstallationId(), caseData.getINetwork());

            // Try to get new function id from case, otherwise use current function id for installation
            String newFunctionId = getNewFunctionId(caseData.getCaseId());

            // An empty string counts as "no change", the same as null, so a blank fuse field on
            // the case never triggers a recalculation.
            boolean fuseChange = (caseComposite.getCaseInstallationBeanData() != null
                                && caseComposite.getCaseInstallationBeanData().getFuse() != null
                                && !caseComposite.getCaseInstallationBeanData().getFuse().equals(""));

            boolean phaseChange = (caseComposite.getCaseInstallationBeanData() != null
                                && caseComposite.getCaseInstallationBeanData().getPhaseNo() != null
                                && !caseComposite.getCaseInstallationBeanData().getPhaseNo().equals(""));
            
            // These case types always get a new fuse class and are checked for mandatory fuse and
            // phase values, even when the case changes neither.
            boolean newConnection = (caseTypeId == 13 || caseTypeId == 28 || caseTypeId == 17);

            InstallationBeanData iData = ((InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
                    "java:comp/env/ejb/InstallationBeanLocal")).findByPrimaryKey(new InstallationPK(
                    caseData.getIInstallationId(), caseData.getINetwork())).getData();

            // Check mandatory attributes if the case is a new connection or if either fuse size or number of phase has changed
            if (fuseChange || phaseChange || newConnection) {
                // A changed value on the case stands in for a missing value on the installation.
                // The exception is raised only when the installation lacks the value and the case
                // does not supply it.
                if ((iData.getIFuse() == null || iData.getIFuse().equals("")) && !fuseChange) {
                    throw new LogicException("S\u00e4kringsstorlek \u00e4r obligatoriskt");
                }
                if ((iData.getIPhaseNo() == null || iData.getIPhaseNo().equals("")) && !phaseChange) {
                    throw new LogicException("Fastal \u00e4r obligatoriskt");
                }
            }

            FuseClassServiceLocal fuseClassService = getFuseClassService();

            // Get fuse size, number of phases and function id
            String fuseSize = null;
            if(fuseChange) {
                fuseSize = caseComposite.getCaseInstallationBeanData().getFuse();
            }
            else {
                fuseSize = iData.getIFuse();
            }

            String phaseNo = null;
            if (phaseChange) {
                phaseNo = caseComposite.getCaseInstallationBeanData().getPhaseNo();
            }
            else {
                phaseNo = iData.getIPhaseNo();
            }

            // An empty new function id falls back to the installation's current one. Here
            // functionId may still end up null when both are missing.
            String functionId = newFunctionId;
            if (functionId == null || functionId.equals("")) {
                functionId = oldFunctionId;
            }

            String newFuseClassId = null;

            // If the case is a new connection or either the fuse size or fuse phase has changed or
            // the new function id is 27 while old function id is not or the other way around
            // we always calculate a new fuse class. Otherwise we check if the installations current
            // fuse class(the latest) is invalid. In that case we get the confirm from user
            // before calculating a new fuse class
            if (newConnection || fuseChange || phaseChange || ("27".equals(newFunctionId) && ! "27".equals(oldFunctionId))
            		|| (!"27".equals(newFunctionId) && "27".equals(oldFunctionId))) {

                newFuseClassId = fuseClassService.calculateNewFuseClassForInstallation(
                        caseData.getIInstallationId(), caseData.getINetwork(), executionDate,
                        fuseSize, phaseNo, functionId, null);
            }
            else {
                //Check if the installations current fuse class is invalid
                InstFuseClassBeanData instFuseClass = fuseClassService.getLatestInstFuseClass(caseData.getIInstallationId(),caseData.getINetwork());
                // The invalid-class branch only applies when the latest fuse class is flagged "N"
                // and a fuse, a phase count and a function id are all known. Without all of these
                // the class is left as it is and the method returns false.
                if (instFuseClass != null &&
                        "N".equals(instFuseClass.getIfcValidFuseClass()) &&
                        !iData.getIFuse().equals("") &&
                        !iData.getIPhaseNo().equals("") &&
                        functionId != null &&
                        !functionId.equals("")) {
                    //If forceRecalc is Y a new fuse class is calculated and set,
                    //if it is empty the user is asked for confirmation
                    if ("Y".equals(forceRecalc)) {
                        newFuseClassId = fuseClassService.calculateNewFuseClassForInstallation(
                                caseData.getIInstallationId(), caseData.getINetwork(), executionDate,
                                fuseSize, phaseNo, functionId, null);
                    } else if (forceRecalc == null || forceRecalc.equals("")) {
                        //Ask the user for confirmation
                        Vector errorVect = new Vector(1);
                        HashMap h = new HashMap();
                        h.put("confirmMsg", "Anl\u00e4ggingen har en ogiltig s\u00e4kringsklass, vill du beh\u00e5lla den ogiltiga s\u00e4kringsklassen eller r\u00e4kna om efter anl\u00e4ggningens s\u00e4kringsstorlek, fastal och funktion ?");
                        h.put("confirmCode", "C11");
                        errorVect.addElement(h);
                        throw new LogicException(errorVect);
                    }
                }

            }

            // Returning false means nothing was written. Returning true means the case
            // installation row now holds the new class, and caseComposite has been updated to
            // match.
            if (newFuseClassId == null) {
                // No new fuse class was associated with this case
                return false;
            }
            else {
                // Set the new fuseclass in the case installation data
                ciHome = (CaseInstallationLocalHome) hfty.lookUpLocalHome(CaseInstallationLocalHome.class,
                        "java:comp/env/ejb/CaseInstallationBeanLocal");

                // If caseInstallationBeanData exists set the new fuseClass in the object
                // and set the object in the database
                if (caseComposite.getCaseInstallationBeanData() != null) {
                    // The composite is updated in place before it is written, so the caller's
                    // object and the database row agree.
                    caseComposite.getCaseInstallationBeanData().setFuseClass(newFuseClassId);

                    ciLocal = ciHome.findByPrimaryKey(new CaseInstallationPK(caseData.getCaseId()));
                    ciLocal.setData(caseComposite.getCaseInstallationBeanData());
                }
                // If it doesn't exist, create a new beanData object for casInstallation
                // and set the newly calculated fuse class
                else {

                    // Only caseId and fuseClass are set, so every other field of the new case
                    // installation row keeps its default.
                    CaseInstallationBeanData cinstdata = new CaseInstallationBeanData();
                    cinstdata.setCaseId(caseData.getCaseId());
                    cinstdata.setFuseClass(newFuseClassId);

                    // The new data object is attached to the composite so that later steps see the
                    // row that was just created.
                    caseComposite.setCaseInstallationBeanData(cinstdata);

                    ciLocal = ciHome.create(cinstdata);
                }

                // A new fuse class was associated with this case
                return true;
            }
        }
        catch(ApplicationException e) {
            sessionContext.setRollbackOnly();
            throw e;
        }
        catch (HomeFactoryException e) {
            sessionContext.setRollbackOnly();
            throw new ClientException("Resursfel i ConMeasInstrServiceBean.calculateFuseClass", "", "", "", e);
        }
        catch (FinderException e) {
            sessionContext.setRollbackOnly();
            throw new ClientException("Resursfel i ConMeasInstrServiceBean.calculateFuseClass", "", "", "", e);
        }
        catch (CreateException e) {
            sessionContext.setRollbackOnly();
            throw new ClientException("Resursfel i ConMeasInstrServiceBean.calculateFuseClass", "", "", "", e);
        }
        catch(Exception e) {
            sessionContext.setRollbackOnly();
            throw new ClientException("Ohanterat fel i ConMeasInstrServiceBean.calculateFuseClass", "", "", "", e);
        }
	}

	/**
	 * Public entry point. It always asks for products including pomax.
	 */
	public Collection getAvailableProducts(String caseId, String phaseFromRequest, String fuseFromRequest, String apartmentExemptionFromRequest, String apartmentFuseExemptionFromRequest, boolean showAll) throws ApplicationException {
		return getAvailableProducts(caseId, phaseFromRequest, fuseFromRequest, apartmentExemptionFromRequest, apartmentFuseExemptionFromRequest, showAll, true);
	}

	private Collection getAvailableProducts(String caseId, String phaseFromRequest, String fuseFromRequest, String apartmentExemptionFromRequest, String apartmentFuseExemptionFromRequest, boolean showAll, boolean includePomax) throws ApplicationException {
		
		String installationId = null;
		String network = null;
		ProductServiceLocal pService = null;
		try { 
			// Get home interfaces
			
			EJBHomeFactory hfty			= EJBHomeFactory.getFactory();
			pService					= ((ProductServiceHomeLocal) hfty.lookUpLocalHome(	
			ProductServiceHomeLocal.class,			"java:comp/env/ejb/ProductServiceBeanLocal")).create();
			
			// Get information about case, installation
			CaseBeanData		caseData	= ((CaseServiceHomeLocal) hfty.lookUpLocalHome(CaseServiceHomeLocal.class,"java:comp/env/ejb/CaseServiceBeanLocal")).create().getCase(caseId);
			installationId = caseData.getIInstallationId();
			network = caseData.getINetwork();
			CaseInstallationBeanData ciData = ((CaseInstallationLocalHome) hfty.lookUpLocalHome(CaseInstallationLocalHome.class,"java:comp/env/ejb/CaseInstallationBeanLocal")).findByPrimaryKey(new CaseInstallationPK(caseId)).getData();
			InstallationBeanData	ibd	  		= ((InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,"java:comp/env/ejb/InstallationBeanLocal")).findByPrimaryKey(new InstallationPK(caseData.getIInstallationId(), caseData.getINetwork())).getData();

			// Get old and new function id for installation
			
			String oldFunctionId= ((MeasurandServiceHomeLocal) hfty.lookUpLocalHome(
					MeasurandServiceHomeLocal.class,
					"java:comp/env/ejb/MeasurandServiceBeanLocal")).create()
					.getMeterFunctionForInstallation(
							caseData.getIInstallationId(),
							caseData.getINetwork());
			
            String newFunctionId= getNewFunctionId(caseId);
			

			String numOfCounters = "";
			
			// Each value is taken from the request first, then from the case installation, and
			// then from the installation. The request and case values are used only if they are
			// non-empty; the installation value is used as it is, even when null.
			String phase			= getValue(phaseFromRequest, ciData.getPhaseNo(), ibd.getIPhaseNo());
			String fuse					= getValue(fuseFromRequest, ciData.getFuse(), ibd.getIFuse());
			String apartmentExemption 	= getValue(apartmentExemptionFromRequest, ciData.getApartmentExemption(), ibd.getIApartmentExemption());
			String apartmentFuseExemption = getValue(apartmentFuseExemptionFromRequest, ciData.getApartmentFuseExemption(), ibd.getIApartmentFuseExemption());
						
			String functionId = getValue(newFunctionId, oldFunctionId, null);
			// A failed counter lookup is ignored and numOfCounters stays empty. A count of zero or
			// less is also sent on as empty, not as "0".
			try {
			    int numOfCountersInt = getNumOfCounters(caseId,caseData.getIInstallationId(),caseData.getINetwork());
			    if (numOfCountersInt > 0) numOfCounters = String.valueOf(numOfCountersInt);
			} catch (Exception e) {}
			
			String calculatedFuseClass = null;
			// A failed fuse class calculation is ignored here. It leaves calculatedFuseClass null,
			// so the stored class is used instead. This calculation uses the case date, while
			// calculateFuseClass uses executionDate.
			try {
    			calculatedFuseClass = getFuseClassService().calculateNewFuseClassForInstallation(
            		ibd.getIInstallationId(),						ibd.getINetwork(),						caseData.getCaseDate(),						fuse,						phase,						functionId, null);
			} catch (Exception e) {}

			// Only the exact flag "Y" counts as true. Null, "N" or any other value gives false.
			boolean apartment = false;
			if ("Y".equals(ibd.getIApartment())) apartment = true;
			boolean apartmentExemptionBool = false;
			if ("Y".equals(apartmentExemption)) apartmentExemptionBool = true;
			boolean apartmentFuseExemptionBool = false;
			if ("Y".equals(apartmentFuseExemption)) apartmentFuseExemptionBool = true;
			boolean temporaryInstallation = false;
			if ("Y".equals(ibd.getITemporary())) temporaryInstallation = true;
			
			// The fallback order for the fuse class is the freshly calculated class, then the
			// class already stored on the case installation, then the installation's latest fuse
			// class. getValue evaluates all three arguments before choosing, so the latest-class
			// lookup runs even when a calculated class exists.
			String fuseClassId = getValue(calculatedFuseClass, ciData.getFuseClass(), getFuseClassService().getLatestInstFuseClass(caseData.getIInstallationId(),caseData.getINetwork()).getIfcFuseClassId());

			if (!showAll) {
			
			return pService.getAvailableProducts(
        		fuseClassId,
        		caseData.getCaseDate(),
        		fuse,
				ibd.getIConcessionArea(),
				numOfCounters, functionId, temporaryInstallation, apartment, apartmentExemptionBool, apartmentFuseExemptionBool, includePomax);
			} else {
				return pService.getAvailableProducts(ibd.getIInstallationId(), ibd.getINetwork(), includePomax, true);
			}
		} catch (ApplicationException e) {
			BaseLogHandler.debug(this.getClass().getName(), "getAvailableProducts", "Applikationsfel när Ajax för att hämta produkter kördes", e);
			try {
				return pService.getAvailableProducts(installationId, network, true, true);
			} catch (Exception eTemp) {
				return null;
			}
		} catch (Exception e) {
			BaseLogHandler.debug(this.getClass().getName(), "getAvailableProducts", "Resursfel när Ajax för att hämta produkter kördes", e);
			try {
				return pService.getAvailableProducts(installationId, network, true, true);
			} catch (Exception eTemp) {
				return null;
			}
		}
		
	}
	
	/**
	 * Returns the first of the values that is neither null nor empty, otherwise p3
	 */
	private String getValue(String p1, String p2, String p3) {
		if (p1 != null && !p1.equals("")) return p1;
		if (p2 != null && !p2.equals("")) return p2;
		return p3;
	}
	
	
	/**
	 * Method to lookup home interface for FuseClassService
	 * @return FuseClassServiceLocal
	 */
	private FuseClassServiceLocal getFuseClassService(){
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			return ((FuseClassServiceHomeLocal)hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class, "java:comp/env/ejb/FuseClassServiceBeanLocal")).create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}

    /**
     * Method that checks if one of the parameter typeId's exist as an open case.
     *
     * @param caseTypeIds the array with caseTypeId's
     * @return the first caseTypeId with an open case, or null
     */
    private String checkCaseExistence(CaseServiceLocal caseService, String[] caseTypeIds, String installationId, String network) throws ApplicationException {
    	for (int i = 0; i < caseTypeIds.length; i++) {
             CaseBeanData searchCB = new CaseBeanData();
             searchCB.setCaseTypeId(caseTypeIds[i]);
             searchCB.setIInstallationId(installationId);
             searchCB.setINetwork(network);
             // Status ids 1 and 2 are passed as one comma-separated filter string; these are the
             // statuses treated here as open.
             searchCB.setStatusId("1,2");

             Collection coll = caseService.searchCase(searchCB);
             if(coll != null && coll.size() > 0) {
                 // an open case of this type exists
                 return caseTypeIds[i];
             }
     	}
         return null;
    }
	
	
	
	public void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
	}

	public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
	}
	
	public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
	}
	
	/**
	 * The stored context is used for setRollbackOnly, so calculateFuseClass depends on the
	 * container having called this method first.
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		this.sessionContext = sessionContext;
	}
	
}
