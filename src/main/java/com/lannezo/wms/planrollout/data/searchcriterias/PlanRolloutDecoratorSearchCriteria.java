/*
 * Lets a criterion wrap another so criteria stack into a chain. Each descriptive getter returns
 * the decorator's own value when it is non-empty and otherwise asks the wrapped criterion, so a
 * chain reports the nearest non-empty value going inward. getId, getValue and getExecuted are not
 * overridden and return only the decorator's own fields.
 */
package com.lannezo.wms.planrollout.data.searchcriterias;

public abstract class PlanRolloutDecoratorSearchCriteria extends PlanRolloutSearchCriteria
{
	public PlanRolloutDecoratorSearchCriteria(){}
	/**
	 * ListSortManager.populateCriteria looks up a public constructor with this one parameter on
	 * each subclass it instantiates.
	 */
	public PlanRolloutDecoratorSearchCriteria(PlanRolloutSearchCriteria criteria){
		
		this.criteria=criteria;
	}
	
	/* (non-Javadoc)
	 * @see com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria#setCriteria(com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria)
	 */
	public void setCriteria(PlanRolloutSearchCriteria criteria){this.criteria=criteria;}
	/* (non-Javadoc)
	 * @see com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria#getCriteria()
	 */
	public PlanRolloutSearchCriteria getCriteria(){ return criteria;}
	/* (non-Javadoc)
	 * @see com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria#getName()
	 */
	public String getName()
	{
		
		// An empty own value counts as unset; a wrapped criterion must then be present, since the
		// no-argument constructor leaves it null.
		if(!name.equalsIgnoreCase("")){
			return name;
		}
					
		return criteria.getName();

	}
	/* (non-Javadoc)
	 * @see com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria#getCustomerFirstName()
	 */
	public String getCustomerFirstName(){
		if(!customerFirstName.equalsIgnoreCase("")){
			return customerFirstName;
		}
		return criteria.getCustomerFirstName();
	}
	/* (non-Javadoc)
	 * @see com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria#getCustomerLastNameOrCompanyName()
	 */
	public String getCustomerLastNameOrCompanyName(){
		if(!customerLastNameOrCompanyName.equalsIgnoreCase("")){
      return customerLastNameOrCompanyName;
		}
		return criteria.getCustomerLastNameOrCompanyName();
	}
	/* (non-Javadoc)
	 * @see com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria#getCaseTypeId()
	 */
	public String getCaseTypeId(){
		if(!caseTypeId.equalsIgnoreCase("")){
			return caseTypeId;
		}
		
		return criteria.getCaseTypeId();
	}
	/* (non-Javadoc)
	 * @see com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria#getCaseStatusId()
	 */
	public String getCaseStatusId(){
		if(!caseStatusId.equalsIgnoreCase("")){
			return caseStatusId;
		}
		return criteria.getCaseStatusId();
	}
	/* (non-Javadoc)
	 * @see com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria#getTargetListId()
	 */
	public String getTargetListId(){
		// Resolves to the id set on the nearest criterion that has one, for example "73" for the
		// exception chain ListSortManager builds.
		if(!targetListId.equalsIgnoreCase("")){
			return targetListId;
		}
		return criteria.getTargetListId();
	}


}
