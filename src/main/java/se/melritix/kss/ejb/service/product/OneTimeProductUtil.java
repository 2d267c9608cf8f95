/*
 * Copies the prices chosen in an HTTP form onto each product in the composite's array. A null
 * composite or a null array leaves everything unchanged.
 */
package se.melritix.kss.ejb.service.product;

import javax.servlet.http.HttpServletRequest;

public class OneTimeProductUtil {
	
	public static void updateCompositeCaseOneTimeProduct(CompositeCaseOneTimeProduct compVO, HttpServletRequest request) {
		if(compVO != null && compVO.getCaseOneTimeProducts() != null) {
			for(int i=0; i<compVO.getCaseOneTimeProducts().length; i++) {
				CaseOneTimeProductVO cotp = compVO.getCaseOneTimeProducts()[i];
				// The parameter name is otp_ plus the product code, for example otp_A1. A missing,
				// blank or -1 value yields null; any other value is stored untrimmed.
				String choosenPrice = request.getParameter("otp_" + cotp.getProductCode());
				if(choosenPrice == null || choosenPrice.trim().equals("") || choosenPrice.equals("-1")) {
					cotp.setChoosenPrice(null);
				} else {
					cotp.setChoosenPrice(choosenPrice);
				}
			}
		}
	}

}
