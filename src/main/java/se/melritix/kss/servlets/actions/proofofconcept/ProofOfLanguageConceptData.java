package se.melritix.kss.servlets.actions.proofofconcept;

import com.lannezo.lang.util.formatter.objects.Currency;
import com.lannezo.lang.util.formatter.objects.DateTime;
import com.lannezo.lang.util.formatter.objects.Percentage;

import java.io.Serializable;
import java.util.Date;

/**
 * The form values of the language proof of concept page as typed objects, filled from the
 * request by the language aware populate: text, choice, date, date with time, check box,
 * number, amount and percentage.
 */
public class ProofOfLanguageConceptData implements Serializable {

	static final long serialVersionUID = -4385249245938300203L;

	/**
	 * The object fields start as null, so a field that was left empty can be told apart from 0 or
	 * a blank value.
	 */
	protected String input;
	protected String select;
	/**
	 * The plain date is a java.util.Date, while the date with time uses the library's DateTime
	 * type.
	 */
	protected Date date;
	protected DateTime datetime;
	/**
	 * This is a primitive boolean, so an unchecked box and a box that never arrived both read
	 * false.
	 */
	protected boolean checkbox;
	/**
	 * This is a Double, not a double, so an empty number field can stay null instead of becoming
	 * 0.
	 */
	protected Double number;
	protected Currency currency;
	protected Percentage percentage;

	public ProofOfLanguageConceptData() {
	}

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public DateTime getDatetime() {
		return datetime;
	}

	public void setDatetime(DateTime datetime) {
		this.datetime = datetime;
	}

	public boolean isCheckbox() {
		return checkbox;
	}

	public void setCheckbox(boolean checkbox) {
		this.checkbox = checkbox;
	}

	public Double getNumber() {
		return number;
	}

	public void setNumber(Double number) {
		this.number = number;
	}

	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	public Percentage getPercentage() {
		return percentage;
	}

	public void setPercentage(Percentage percentage) {
		this.percentage = percentage;
	}
}
