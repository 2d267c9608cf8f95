/*
 * Contract case that also holds its linked move-in contract case.
 */
package com.lannezo.wms.casehandling.data.cases;

public interface MoveoutCase extends ContractCase
{
	public ContractCase getMoveinCase();

	public void setMoveinCase(ContractCase moveinCase);
}
