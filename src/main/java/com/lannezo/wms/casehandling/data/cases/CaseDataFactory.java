/*
 * Chooses and creates the case data implementation for a case type id, through one lazily created
 * shared factory. getCaseData tests the id against fixed lists and CaseUtil lookups in order,
 * builds the class of the first branch that matches, stores the id on it and returns it. The int
 * overload converts the id to a String first. getCaseSearchCaseData builds search data with no
 * dispatch on the type.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.wms.casehandling.util.CaseUtil;

/**
 * Factory that creates the case data implementation matching a case type.
 */
public class CaseDataFactory  {
	
	private CaseDataFactory() {
		// empty
	}
	
	private static CaseDataFactory instance = null;
	  
	/**
	 * Double-checked creation: the outer test skips the lock once the instance exists, and the
	 * inner test under the class lock stops two threads that both saw null from each creating one.
	 */
	public static CaseDataFactory getInstance() {
		if (instance == null) {
			synchronized (CaseDataFactory.class) {
	      	if (instance == null) {
	        	instance = new CaseDataFactory();
	      	}
			}
	  }
	  return instance;
	}
  
	
  /**
   * String.valueOf turns 241 into "241", so both overloads take the same path.
   */
  public BaseCaseData getCaseData(int caseTypeId) {
	  return getCaseData(String.valueOf(caseTypeId));
  }
  public BaseCaseData getCaseData(String caseTypeId) {
	  // Null becomes "", which matches no literal id and falls through to the CaseUtil checks.
	  if(caseTypeId==null)
		  caseTypeId="";
	  BaseCaseData impl;
    
	// The first matching branch wins, so reordering branches or moving an id between lists changes
	// the class built; "216", for example, reaches AMMServiceCaseImpl before any group lookup.
	if (caseTypeId.equals(String.valueOf(156))||
	          caseTypeId.equals(String.valueOf(241))) {
		impl =	new AmmBatchCaseImpl();
	  } else if (caseTypeId.equals(String.valueOf(157)) ||
		caseTypeId.equals(String.valueOf(178)) ||
		caseTypeId.equals(String.valueOf(197)) ||
		caseTypeId.equals(String.valueOf(198)) ||
		caseTypeId.equals(String.valueOf(412)) ||
		caseTypeId.equals(String.valueOf(199)) ||
		caseTypeId.equals(String.valueOf(200)) ||
		caseTypeId.equals(String.valueOf(414)) ||
		caseTypeId.equals(String.valueOf(405)) ||
		caseTypeId.equals(String.valueOf(201)) ||
		caseTypeId.equals(String.valueOf(202)) ||
		caseTypeId.equals(String.valueOf(212)) ||
		caseTypeId.equals(String.valueOf(205)) ||
		caseTypeId.equals(String.valueOf(473)) ||
		caseTypeId.equals(String.valueOf(346)) ||
		caseTypeId.equals(String.valueOf(347)) ||
		caseTypeId.equals(String.valueOf(446)) ||
		caseTypeId.equals(String.valueOf(242)) ||
		caseTypeId.equals(String.valueOf(401)) ||
		caseTypeId.equals(String.valueOf(426)) || 
		caseTypeId.equals(String.valueOf(408))) {

			impl = new BaseInstallationChangeCaseImpl();  	  	
	  		
   } else if (caseTypeId.equals(String.valueOf(216))) {
	   	impl = new AMMServiceCaseImpl();
   } else if (CaseUtil.getCaseTypeGroupId(caseTypeId) != null &&
  	           CaseUtil.getCaseTypeGroupId(caseTypeId).equals(String.valueOf(3))) {
		   	  // Reached only when CaseUtil reports group "3". Listed ids get the
		   	  // installation-change variant, and other group "3" ids get CustomerContactCaseImpl.
		   	  // An id such as "147" outside group "3" skips this branch and is tested further
		   	  // down.
		   	  if (caseTypeId.equals(String.valueOf(147)) ||
					  caseTypeId.equals(String.valueOf(112)) ||
					  caseTypeId.equals(String.valueOf(139)) ||
					  caseTypeId.equals(String.valueOf(227)) ||
					  caseTypeId.equals(String.valueOf(118)) ||
					  caseTypeId.equals(String.valueOf(204)) ||
					  caseTypeId.equals(String.valueOf(127)) ||
					  caseTypeId.equals(String.valueOf(196)) ||
					  caseTypeId.equals(String.valueOf(232)) ||
					  caseTypeId.equals(String.valueOf(444)) ||
					  caseTypeId.equals(String.valueOf(445)) ||
					  caseTypeId.equals(String.valueOf(239)) ||
					  caseTypeId.equals(String.valueOf(406))) {
			   impl	= new CustomerContactInstallationChangeCaseImpl();
		   }
		   else {
			   impl = new CustomerContactCaseImpl();
		   }
	   
   } else if (caseTypeId.equals(String.valueOf(160))||
		   caseTypeId.equals(String.valueOf(174))||
		   caseTypeId.equals(String.valueOf(168))||
		   caseTypeId.equals(String.valueOf(162))||
		   caseTypeId.equals(String.valueOf(209))||
		   caseTypeId.equals(String.valueOf(166))||
		   caseTypeId.equals(String.valueOf(172))||
		   caseTypeId.equals(String.valueOf(180))||
		   caseTypeId.equals(String.valueOf(170))||
		   caseTypeId.equals(String.valueOf(223))||
		   caseTypeId.equals(String.valueOf(471))||
		   caseTypeId.equals(String.valueOf(10001))) {
     
		impl = new ConnectionCaseImpl();
	  	
   } else if (caseTypeId.equals(String.valueOf(159))||
		   caseTypeId.equals(String.valueOf(167))||
		   caseTypeId.equals(String.valueOf(208))||
		   caseTypeId.equals(String.valueOf(165))||
		   caseTypeId.equals(String.valueOf(171))||
		   caseTypeId.equals(String.valueOf(173))||
		   caseTypeId.equals(String.valueOf(179))||
		   caseTypeId.equals(String.valueOf(169))||
		   caseTypeId.equals(String.valueOf(163))||
		   caseTypeId.equals(String.valueOf(164))||
		   caseTypeId.equals(String.valueOf(222))||
		   caseTypeId.equals(String.valueOf(428))||
		   caseTypeId.equals(String.valueOf(240))||
		   caseTypeId.equals(String.valueOf(470))  || 
		   caseTypeId.equals(String.valueOf(10000))) {
      	impl = new MainConnectionCaseImpl();    	
   } else if (caseTypeId.equals(String.valueOf(161))) {
	   	impl = new DismantleMainCaseImpl();
   } else  if (caseTypeId.equals(String.valueOf(181)) ||
        		caseTypeId.equals(String.valueOf(182)) || 
        		caseTypeId.equals(String.valueOf(189)) ||
        		caseTypeId.equals(String.valueOf(463)) ||
        		caseTypeId.equals(String.valueOf(183)) ||
        		caseTypeId.equals(String.valueOf(237)) ||
        		caseTypeId.equals(String.valueOf(185)) ||
        		caseTypeId.equals(String.valueOf(184))	) {
        	impl	= new BaseContractCaseImpl();
   } else if ((caseTypeId.equals(String.valueOf(186)) ||
   		caseTypeId.equals(String.valueOf(187)) ||
        		caseTypeId.equals(String.valueOf(188)) ||
        		caseTypeId.equals(String.valueOf(399)))) {
        	
		impl = new ActivationInstallationChangesCaseImpl();
	  	
   }else if (CaseUtil.getWorkorderGroupByCaseType(caseTypeId).equals(String.valueOf(152))) {
	   	// The workorder group test above runs only after all earlier lists missed, so an id in
	   	// group "152" ends here even if it also appears in a later list.
	   	impl= new ServisWorkorderCaseImpl();
   }else if (caseTypeId.equals(String.valueOf(213))) {
	      	impl = new DeprecatedMeterReadingCaseImpl(); 
   }else if (caseTypeId.equals(String.valueOf(215)) || 
   		caseTypeId.equals(String.valueOf(217)) ||
   		caseTypeId.equals(String.valueOf(218)) ||
   		caseTypeId.equals(String.valueOf(339)) ||
   		caseTypeId.equals(String.valueOf(400)) ||
   		caseTypeId.equals(String.valueOf(312)) ||
   		caseTypeId.equals(String.valueOf(313))) {
   	impl = new MeterReadingCaseImpl();
   }else if (CaseUtil.isCaseHandling5CaseType(caseTypeId)){
		// Same class as the first list, chosen here by CaseUtil rather than by a fixed id.
		impl = new BaseInstallationChangeCaseImpl();  	  	  	  	
   }else{
    // Fallback when nothing matched, such as a null id whose CaseUtil checks also miss.
    impl = new BaseCaseDataImpl();	
	 }
    // Every branch sets impl, and the id stored is the String form after the null-to-empty step.
    impl.setCaseTypeId(caseTypeId);
    return impl; 
  }
  
  	/**
   * Hämtar en casedata som stödjer sökkriterier för en sökningstyp.
   */
  public BaseSearchCaseData getCaseSearchCaseData(String searchType) {
  	// Each call returns new search data whose case type id is the search type, whatever its value.
  	BaseSearchCaseData impl = new BaseSearchCaseDataImpl();
  	impl.setCaseTypeId(searchType);
    
    return impl;
  }
}
