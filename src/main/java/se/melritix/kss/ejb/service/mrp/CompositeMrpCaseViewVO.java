/*
 * Carries one page of call-center case results: the case collection, the ScrollableViewParameters
 * describing the scroll window, and a list size held as text.
 */
package se.melritix.kss.ejb.service.mrp;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.ScrollableViewParameters;

import java.io.Serializable;
import java.util.Collection;

public class CompositeMrpCaseViewVO extends KSSSerializer implements Serializable 
{

	protected  Collection caseList = null;
    private ScrollableViewParameters listParameters = null;    
    
    /**
     * Starts as an empty string, not null, so reading it before setListSize yields "".
     */
    private String listSize = "";
    private String network = ""; 
	
	public CompositeMrpCaseViewVO()
	{
	}
	
	public Collection getCaseList() {
		return caseList;
	}

	public void setCaseList(Collection caseList) {
		this.caseList = caseList;
	}

	public ScrollableViewParameters getListParameters()
	{
        return listParameters;
    }

    public void setListParameters(ScrollableViewParameters p)
    {
        listParameters = p;
    }

	public String getListSize()
	{
		return listSize;
	}

	public void setListSize(String listSize)
	{
		this.listSize = listSize;
	}

}
