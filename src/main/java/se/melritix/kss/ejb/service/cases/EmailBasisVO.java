package se.melritix.kss.ejb.service.cases;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * The text template of an e-mail of a given type: subject, body text (a Velocity template) and
 * footer.
 */
public class EmailBasisVO extends KSSSerializer implements Serializable {

	static final long serialVersionUID = 3663616572333315204L;

	protected String emailType = "";
	protected String subject = "";
	/**
	 * As a Velocity template, "$" and "#" in this text are template syntax. Literal ones must be
	 * escaped when the text is edited.
	 */
	protected String text = "";
	protected String footer = "";

	public EmailBasisVO() {
	}

	public String getEmailType() {
		return emailType;
	}

	public void setEmailType(String emailType) {
		this.emailType = emailType;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFooter() {
		return footer;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}
}
