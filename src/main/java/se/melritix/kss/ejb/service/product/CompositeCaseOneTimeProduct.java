/*
 * Bundles a case with its one-time products, which it holds twice: as an array and in cotpMap
 * keyed by product code. The two are set independently, so getProduct and setChoosenPrice see only
 * the entries put into the map, never the array.
 */
package se.melritix.kss.ejb.service.product;

import java.io.Serializable;
import java.util.HashMap;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;

public class CompositeCaseOneTimeProduct implements Serializable {

	private CaseBeanData caseData;
	private CaseOneTimeProductVO[] caseOneTimeProducts;
	private HashMap cotpMap = new HashMap();

	public CaseOneTimeProductVO[] getCaseOneTimeProducts() {
		return caseOneTimeProducts;
	}

	public void setCaseOneTimeProducts(CaseOneTimeProductVO[] caseOneTimeProducts) {
		this.caseOneTimeProducts = caseOneTimeProducts;
	}

	public CaseBeanData getCaseData() {
		return caseData;
	}

	public void setCaseData(CaseBeanData caseData) {
		this.caseData = caseData;
	}

	public HashMap getCotpMap() {
		return cotpMap;
	}

	public void setCotpMap(HashMap cotpMap) {
		this.cotpMap = cotpMap;
	}

	public CaseOneTimeProductVO getProduct(String productCode) {
		return (CaseOneTimeProductVO)cotpMap.get(productCode);
	}


    public void setChoosenPrice(String productCode, String price) {
        // "-1" means no price chosen and is stored as null. For example, setChoosenPrice("X",
        // "-1") clears X's price, and a code not in the map is silently ignored.
        if(price != null && price.equals("-1")) {
            price = null;
        }
        CaseOneTimeProductVO cotp = (CaseOneTimeProductVO)cotpMap.get(productCode);
        if(cotp != null) {
            cotp.setChoosenPrice(price);
        }

    }

}
