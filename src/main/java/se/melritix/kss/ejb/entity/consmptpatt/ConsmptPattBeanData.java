package se.melritix.kss.ejb.entity.consmptpatt;

import java.io.Serializable;

/**
 * The bean data class for the ConsmptPatt entity bean: a consumption pattern (MATVADM) with its
 * name and the share of the annual consumption for each of the twelve months. Values are kept
 * as Strings; an empty month is stored as null.
 */
public class ConsmptPattBeanData implements Serializable {

	/**
	 * Kept fixed so instances serialized by one build still deserialize in another; change it only
	 * when the serialized form is meant to become incompatible.
	 */
	static final long serialVersionUID = -2101229951341669755L;

	/**
	 * Every field starts as "" rather than null, but the setters accept null and the class comment
	 * says an empty month is stored as null, so readers must treat both "" and null as empty.
	 */
	protected String idConsmptPatt = "";
	protected String name = "";
	/**
	 * One field per month, each a share of the annual consumption kept as text. Nothing here
	 * parses the values or checks that the twelve shares add up.
	 */
	protected String month1 = "";
	protected String month2 = "";
	protected String month3 = "";
	protected String month4 = "";
	protected String month5 = "";
	protected String month6 = "";
	protected String month7 = "";
	protected String month8 = "";
	protected String month9 = "";
	protected String month10 = "";
	protected String month11 = "";
	protected String month12 = "";

	public ConsmptPattBeanData() {
	}

	public String getIdConsmptPatt() {
		return idConsmptPatt;
	}

	public void setIdConsmptPatt(String idConsmptPatt) {
		this.idConsmptPatt = idConsmptPatt;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMonth1() {
		return month1;
	}

	public void setMonth1(String month1) {
		this.month1 = month1;
	}

	public String getMonth2() {
		return month2;
	}

	public void setMonth2(String month2) {
		this.month2 = month2;
	}

	public String getMonth3() {
		return month3;
	}

	public void setMonth3(String month3) {
		this.month3 = month3;
	}

	public String getMonth4() {
		return month4;
	}

	public void setMonth4(String month4) {
		this.month4 = month4;
	}

	public String getMonth5() {
		return month5;
	}

	public void setMonth5(String month5) {
		this.month5 = month5;
	}

	public String getMonth6() {
		return month6;
	}

	public void setMonth6(String month6) {
		this.month6 = month6;
	}

	public String getMonth7() {
		return month7;
	}

	public void setMonth7(String month7) {
		this.month7 = month7;
	}

	public String getMonth8() {
		return month8;
	}

	public void setMonth8(String month8) {
		this.month8 = month8;
	}

	public String getMonth9() {
		return month9;
	}

	public void setMonth9(String month9) {
		this.month9 = month9;
	}

	public String getMonth10() {
		return month10;
	}

	public void setMonth10(String month10) {
		this.month10 = month10;
	}

	public String getMonth11() {
		return month11;
	}

	public void setMonth11(String month11) {
		this.month11 = month11;
	}

	public String getMonth12() {
		return month12;
	}

	public void setMonth12(String month12) {
		this.month12 = month12;
	}
}
