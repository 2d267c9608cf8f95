package se.melritix.kss.ejb.service.cases;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * The sender block of a case document: the company, its addresses, phone, fax, e-mail, web
 * address, registered seat and organisation number.
 */
public class CaseDocumentCompanyAddressVO extends KSSSerializer implements Serializable {

	/**
	 * Kept fixed so serialized sender blocks still read back across builds.
	 */
	static final long serialVersionUID = -3603366250482159707L;

	/**
	 * All fields start as "", so an unfilled field reads as empty text rather than null unless a
	 * setter stores null.
	 */
	protected String company = "";
	protected String visitAddress = "";
	protected String postAddress = "";
	protected String phone = "";
	protected String fax = "";
	protected String email = "";
	protected String url = "";
	protected String seating = "";
	/**
	 * Stored exactly as given; no format or check digit is enforced here.
	 */
	protected String orgNo = "";

	public CaseDocumentCompanyAddressVO() {
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getVisitAddress() {
		return visitAddress;
	}

	public void setVisitAddress(String visitAddress) {
		this.visitAddress = visitAddress;
	}

	public String getPostAddress() {
		return postAddress;
	}

	public void setPostAddress(String postAddress) {
		this.postAddress = postAddress;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSeating() {
		return seating;
	}

	public void setSeating(String seating) {
		this.seating = seating;
	}

	public String getOrgNo() {
		return orgNo;
	}

	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
	}
}
