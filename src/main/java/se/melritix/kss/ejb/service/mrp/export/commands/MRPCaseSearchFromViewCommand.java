/*
 * Searches cases in a table or view whose name is given at construction. The name is appended as
 * it stands after the base query's "from". The two-argument constructor also turns on filtering
 * from the criteria.
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;

public class MRPCaseSearchFromViewCommand extends MRPCaseSearchCommand 
{
	protected String viewName = "";

	public MRPCaseSearchFromViewCommand(String viewName)
	{
		this.viewName = viewName;
	}

	public MRPCaseSearchFromViewCommand(String viewName, ExportMeterReadingVO criteria)
	{
		this.setCriteria(criteria);
		this.setPopulateFromCriteria(true);
		this.viewName = viewName;
	}

	/**
	 * Nazov tabulku/pohladu kde sa vykona vyhladavanie s prislusnymi spojeniami
	 * 
	 * @return
	 */
	protected StringBuffer getFromSQL()
	{
		return new StringBuffer(viewName);
	}		
}
