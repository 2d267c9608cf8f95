package com.lannezo.wms.planrollout.util;

import com.lannezo.delegate.DelegateFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.amm.data.ammregion.AmmRegionData;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.planrollout.data.searchcriterias.BaseCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.SpecifySearchCriteriaData;
import com.lannezo.wms.planrollout.delegate.PlanRollOutServicesDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uk.ltd.getahead.dwr.WebContext;
import uk.ltd.getahead.dwr.WebContextFactory;

/**
 * Static lookups for the plan roll-out pages. Each method builds its own delegate, so no state is
 * shared between calls.
 */
public class PlanRollOutUtil {
    public PlanRollOutUtil()
    {

    }
	
 	/**
 	 *  Laddar de fördefinierade sökkriterierna med angivet id.
 	 *  
 	 */    
    public static PlanRolloutSearchCriteria viewSearchCriteria(String id) throws ApplicationException{
    	// WebContextFactory.get() gives the current request only inside a DWR-invoked call. This
    	// delegate is built from that request, unlike the other methods here, which init a
    	// delegate with a fixed principal.
    	WebContext ctx = WebContextFactory.get();
		PlanRollOutServicesDelegate	delegate =(PlanRollOutServicesDelegate)DelegateFactory.getInstance().getDelegate(PlanRollOutServicesDelegate.class,ctx.getHttpServletRequest());
		SpecifySearchCriteriaData data= new SpecifySearchCriteriaData();
		data.setPredefinedSearchCriteria(id);
		PlanRolloutSearchCriteria		criteria= delegate.loadSpecifiedSearchCriteria(data);
		return criteria;
    }

    /***************************************************************************************************
     * Method Name : clearNewSearchCriteriaForm() <br>
     * 
     * @return tomma sökkriterier
     */
    public static PlanRolloutSearchCriteria clearNewSearchCriteriaForm() {
 	// A fresh BaseCriteria is returned each time, so clearing the form never alters criteria held
 	// elsewhere.
 	return new BaseCriteria();
}
    
	/**
	 * Method getPostcodes:
	 * @param networks
	 * @return
	 * @throws ApplicationException
	 */
	public static Collection getPostcodes(Collection networks) throws ApplicationException
	{   
		PlanRollOutServicesDelegate	delegate = new PlanRollOutServicesDelegate();
		delegate.init(new FortumGenericPrincipal("",""));	                                                
		Collection	allPostcodes= delegate.findPostcodesForNetworks(networks);
		return allPostcodes;
	}
	
	/**
	 * Method getReadingAreas:
	 * @param networks
	 * @return
	 * @throws ApplicationException
	 */
	public static Collection getReadingAreas(Collection networks) throws ApplicationException
	{   
		PlanRollOutServicesDelegate	delegate = new PlanRollOutServicesDelegate();
		delegate.init(new FortumGenericPrincipal("",""));	                                                
		return delegate.findReadingAreasForNetworks(networks);		
	}
	
	
	
	/**
	 * Method getRegion() tar fram regionsnamnet
	 * @param regionId
	 * @return regionsnamnet
	 * @throws ApplicationException
	 */
	public static String getRegion(String regionId) throws ApplicationException
	{   
		// Hämtar delegaten
		PlanRollOutServicesDelegate	delegate = new PlanRollOutServicesDelegate();
		delegate.init(new FortumGenericPrincipal("",""));	                                                
		
		// Sätter regions-id som sökparameter.
		AmmRegionData amm_region = new AmmRegionData();
		amm_region.setRegionId(regionId);
		Collection regions = delegate.loadAmmRegions(amm_region);
		// Only the first match is used. If loadAmmRegions returns no rows, indexing [0] throws
		// ArrayIndexOutOfBoundsException instead of returning a name.
		amm_region = (AmmRegionData) regions.toArray()[0];
		

		return amm_region.getName();		
	}
	 
	
	
	/**
	 * Method checkIfSeachCriteriaIsUnique
	 * @param networks
	 * @param readingareas
	 * @param zipcodes
	 * @return int
	 * @throws ApplicationException
	 */
	public static int checkIfSeachCriteriaIsUnique(Collection networks, Collection readingareas, Collection zipcodes) throws ApplicationException
	{   
		int result = 0;
		
		// Hämtar delegaten
		PlanRollOutServicesDelegate delegate = new PlanRollOutServicesDelegate();
		delegate.init(new FortumGenericPrincipal("", ""));	                                                
		
		// The int is passed through unchanged; its meaning is set by the delegate.
		result = delegate.checkIfSearchCriteriaIsUnique(networks,readingareas,zipcodes);
		
		return result;
	}
	
	
	/**
	 * Hämtar MSA-områdena för en region, med ett inledande "Välj"-val.
	 * @param ammRegion
	 * @return
	 * @throws ApplicationException
	 */
	public static Collection getAmmAreas(String ammRegion) throws ApplicationException
	{
		// Hämtar delegaten
		PlanRollOutServicesDelegate delegate = new PlanRollOutServicesDelegate();
		delegate.init(new FortumGenericPrincipal("", ""));
		
		// The "Välj MSA Id..." entry is always first, and its value is the empty string that
		// getReadingAreasFromMsaId treats as "nothing selected".
		ListBoxBeanData		valj= new ListBoxBeanData("","Välj MSA Id...");
		Collection	listBoxCollection=new ArrayList();
		listBoxCollection.add(valj);
		
		Collection ammAreas = delegate.getMilestoneAreaByRegion(ammRegion);
		listBoxCollection.addAll(ammAreas);
		
		return listBoxCollection;
	}
	
	/**
	 * Method getReadingAreasFromMsaId:
	 * @param msaId
	 * @return
	 * @throws ApplicationException
	 */
	public static Collection getReadingAreasFromMsaId(String msaId) throws ApplicationException
	{
		Collection	listBoxCollection = new ArrayList();

		String readingArea = "";
		ListBoxBeanData option = new ListBoxBeanData("", "");
		
		// Only an empty id skips the lookup. A null id is not equal to "" and is passed on to the
		// delegate.
		if(!"".equals(msaId)){

			PlanRollOutServicesDelegate delegate = new PlanRollOutServicesDelegate();
			delegate.init(new FortumGenericPrincipal("", "ingen reading area"));
		
			CaseAmmInfoData searchData = new CaseAmmInfoData();
			searchData.setCaseAmmInfoId(msaId);
		
			// Hämtar avläsningsområdena för MSA-id:t som strängar
			Collection readingAreas = delegate.getReadingAreasByMSA(msaId);
			
			// Om inga avläsningsområden finns visas ett meddelande, annars blir varje område en rad i listboxen.
			if(readingAreas.isEmpty())
			{
				option = new ListBoxBeanData("", "Inga avläsningsområden");
				listBoxCollection.add(option);
			}
			else
			{
				for(Iterator it = readingAreas.iterator(); it.hasNext();)
				{
					// Each element is cast to String, so any other element type from the delegate
					// throws ClassCastException.
					readingArea = (String) it.next();
					// The area name serves as both value and label.
					option = new ListBoxBeanData(readingArea, readingArea);
					listBoxCollection.add(option);
				}
			}
		}
		
		// Om kollektionen fortfarande är tom, finns det ingenting att hämta
		if(listBoxCollection.isEmpty())
		{
			// Reached only when msaId was empty. The blank option from the start is added so the
			// list box always has at least one row.
			listBoxCollection.add(option);
		}
	    
		return listBoxCollection;
	}	
	

}
