package se.melritix.support.ejb;

import java.io.Serializable;

/**
 * Composite value object for a Support with the document stored separate
 * @see SupportDocumentVO
 * @see Support
 */

public class SupportCompositeVO implements Serializable
{
    /**
     * Holds the case data and its document as two separate value objects, so they can be passed
     * and replaced independently.
     */
    private SupportBeanData caseBean;
    private SupportDocumentVO documentVO;

   /**
    * No-arg constructor.
    */
    public SupportCompositeVO() {

		// The no-arg form fills both parts with default instances, so toString works on a new
		// object. The two-argument constructor and the setters accept null, and toString then
		// throws NullPointerException.
		caseBean = new SupportBeanData();
		documentVO = new SupportDocumentVO();

    }

    public SupportCompositeVO(SupportBeanData caseBean, SupportDocumentVO documentVO) {
        this.caseBean = caseBean;
        this.documentVO = documentVO;
    }

    /**
    * Utility for quick print of the state of this instance.
    *
    * @return human-readable format of this object's state.
    */
    public String toString() {
        // Only the two ids are printed, not the full state of either part.
        StringBuffer sb = new StringBuffer(30);
        sb.append("[SupportCompositeVo-> [supportId=");
        sb.append(caseBean.getSupportId());
        sb.append("] [documentId=");
        sb.append(documentVO.getDocumentId());
        sb.append("]]");

        return sb.toString();
    }


	/**
	* Getters and setters
	*/
	public SupportBeanData getCaseBean() {
		return caseBean;
	}

	public void setCaseBean(SupportBeanData caseBean) {
		this.caseBean = caseBean;
	}

	public SupportDocumentVO getDocumentVO() {
		return documentVO;
	}

	public void setDocumentVO(SupportDocumentVO documentVO) {
		this.documentVO = documentVO;
	}

}
