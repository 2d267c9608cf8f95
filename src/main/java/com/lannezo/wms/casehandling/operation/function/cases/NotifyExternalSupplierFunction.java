/*
 * Decides whether a disconnection or reconnection case should mail the delivering actor of the
 * case's installation, and if so sends the mail through the inherited flow and records the outcome
 * on timestamp 485. process looks up the installation's actors and checks the delivering actor,
 * the INSTALLATION_STATUS parameter and, for case type 186, the latest contract. It then stores
 * the delivering actor's email and the network actor's name in fields. The overridden mail hooks
 * read those fields, so they depend on process having set them. Subject and body are picked by
 * case type; the body adds address, customer, a timestamp date and a meter reading.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.command.instactor.GetInstActorInfoCommand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Date;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;

/**
 * NotifyExternalSupplierFunction This class takes care of the sending mails to the external
 * supplier in disconnection and reconnection
 */
public class NotifyExternalSupplierFunction extends ParameterNotifyByEmailFunction {

    /**
     * Platform line separator, read once when the class loads; every line break in the bodies and
     * in the installation address uses it, so the mail's line endings follow the server's
     * operating system.
     */
    public static String newline = System.getProperty("line.separator");

    /**
     * Actor record returned by the installation service in process. Its delivering-actor id
     * decides whether mail is allowed and which email is fetched, and its network-actor id
     * supplies actorName.
     */
    private InstActorBeanData iabd;

    /**
     * Email of the delivering actor, looked up under role "3" in process and returned by
     * getMailTo; when it is null or has no '@', process sends nothing and only records a comment.
     */
    private String actorEmailAddress;

    /**
     * Name of the network actor, looked up under role "1"; it appears in every subject and as both
     * the opening reference and the signature of every body.
     */
    private String actorName;

    private String customerName;

    /**
     * Contact number for the 183 and 186 bodies, taken from parameter PHONE_NO_1 on each process
     * call; a missing parameter becomes an empty string, so the text shows no number rather than
     * "null".
     */
    private String phoneNo1 = "";

    /**
     * Contact number for the 237 body, from parameter PHONE_NO_2, with the same empty-string
     * default as phoneNo1.
     */
    private String phoneNo2 = "";

    /**
     * Does nothing at all when the case's installation id is null or empty; otherwise it runs the
     * eligibility checks, the two actor lookups, the send and the timestamp update, in that order.
     */
    @Override
    public void process(final BaseCaseData caseData, final TimestampData initiatedByTimestamp) throws ApplicationException {

        boolean okToSendMail;

        // A blank INSTALLATION_STATUS parameter makes the status check below pass for any
        // installation status.
        final String installationStatus = getParameter("INSTALLATION_STATUS");
        // Both phone fields are overwritten on every call, so numbers from an earlier case are
        // never reused for this one.
        phoneNo1 = getParameter("PHONE_NO_1") != null ? getParameter("PHONE_NO_1") : "";
        phoneNo2 = getParameter("PHONE_NO_2") != null ? getParameter("PHONE_NO_2") : "";

        if (caseData.getInstallationId() != null && !caseData.getInstallationId().equals("")) {

            // Probe holding only installation id and network; findActorByData returns the matching
            // actor record, which replaces the probe in the field.
            iabd = new InstActorBeanData();
            iabd.setIaInstallationId(caseData.getInstallationId());
            iabd.setIaNetwork(caseData.getNetwork());

            InstallationServiceLocal iService = getInstallationService();
            iabd = iService.findActorByData(iabd);

            // Mail sent if:
            // The delivering actor is not actor 40910
            // Installation status equals a choosen value or no installation status is choosen
            okToSendMail = false;

            // Delivering actor 40910 never gets mail, whatever the status or case type.
            if (!iabd.getIaActorIdDel().equals("40910")) {

                // Status check, e.g. with parameter "A": an installation with status "A" passes,
                // one with status "B" does not; a blank parameter lets both pass.
                if (caseData.getInstallationInfo().getIStatus().equals(installationStatus) || StringUtil.isBlank(installationStatus)) {

                    okToSendMail = true;

                    // If errand is of type reconnection, sending mail
                    // depends on if the contract on the installation
                    // is registered with customerId on the errand
                    if (caseData.getCaseTypeId().equals("186")) {

                        // For case type 186 the true set above is replaced by the contract
                        // comparison, so mail goes out only if the latest contract for the case's
                        // customer, installation and network has that same customer id.
                        final ContractServiceLocal productService = getContractService();

                        try {
                            final ContractVO contract = productService.getLatestContract(caseData.getCustomerId(), caseData
                                    .getInstallationId(), caseData.getNetwork());

                            // customerId on contract same as on errand
                            okToSendMail = contract.getCustomerId().equals(caseData.getCustomerId());
                        } catch (final ObjectNotFoundException e) {

                            // No contract found ends processing with an ApplicationException, so
                            // neither the mail nor the timestamp comment happens.
                            okToSendMail = false;

                            throw new ApplicationException("Contract not found for customer [" + caseData.getCustomerId() + "] and delivery site ["
                                    + caseData.getInstallationId() + "]");
                        }
                    }
                }
            }

            if (okToSendMail) {
                // First lookup: the delivering actor under role "3" gives the recipient address.
                // Each lookup takes a fresh command from CommandUtil and keeps the instance
                // returned by execute, which carries the result.
                GetInstActorInfoCommand getInstActorInfoCommand = (GetInstActorInfoCommand) CommandUtil.getCommand(GetInstActorInfoCommand.class);
                getInstActorInfoCommand = getInstActorInfoCommand.setInstActorID(iabd.getIaActorIdDel());
                getInstActorInfoCommand = getInstActorInfoCommand.setInstActorRoleID("3");
                getInstActorInfoCommand = (GetInstActorInfoCommand) getInstActorInfoCommand.execute();

                actorEmailAddress = getInstActorInfoCommand.getIstActorEmailAddress();

                getInstActorInfoCommand = (GetInstActorInfoCommand) CommandUtil.getCommand(GetInstActorInfoCommand.class);
                // Second lookup targets the network actor under role "1", not the delivering
                // actor, so actorName can differ from the recipient's own name.
                getInstActorInfoCommand = getInstActorInfoCommand.setInstActorID(iabd.getIaActorIdNet());
                getInstActorInfoCommand = getInstActorInfoCommand.setInstActorRoleID("1");
                getInstActorInfoCommand = (GetInstActorInfoCommand) getInstActorInfoCommand.execute();

                actorName = getInstActorInfoCommand.getIstActorName();

                // Timestamp 485 is read before sending so its comment can record the outcome; if
                // the case lacks it, the mail is still sent but nothing is recorded.
                final TimestampData tsData = caseData.getLatestTimestamp("485");
                String tsComment;
                // An address without '@' counts as missing, e.g. a blank address: no mail is sent
                // and the comment asks for the supplier register to be updated.
                if (actorEmailAddress == null || actorEmailAddress.indexOf('@') == -1) {
                    tsComment = Lang.getText("Email could not be sent automatically, "
                        + "since email adress to the supplier is missing, please update the register for suppliers.");
                } else {
                    tsComment = Lang.getText("E-mail automatically sent to external supplier");
                    // Sending happens only on this branch, after actorEmailAddress and actorName
                    // are set, because getMailTo, getSubject and getBody read those fields.
                    super.process(caseData, initiatedByTimestamp);
                }

                // Set timestamp if exist and not already set
                if (tsData != null && !caseData.checkLatestTimestampSet("485")) {
                    tsData.setComment(Lang.getText(tsComment));
                    // The timestamp is set on the case first, then the whole case is written back
                    // with updateOrCreateCase.
                    getCaseService().setTimestamp(caseData, tsData);
                    getCaseService().updateOrCreateCase(caseData);
                }
            }
        }
    }

    /**
     * Sender is parameter 0 and CC is parameter 1 here, unlike ParameterNotifyByEmailFunction
     * where parameter 0 is the recipient and 3 the CC; the recipient comes from the actor lookup
     * instead.
     */
    @Override
    protected String getMailFromAddress(final BaseCaseData caseData) throws ApplicationException {
        return getParameter(0);
    }

    /**
     * Returns whatever process last stored, so it gives the right address only after process has
     * run for the current case.
     */
    @Override
    protected String getMailTo(final BaseCaseData caseData) throws ApplicationException {
        return actorEmailAddress;
    }

    @Override
    protected String getMailToCC(final BaseCaseData caseData) throws ApplicationException {
        return getParameter(1);
    }

    /**
     * The case type id must parse as an integer or Integer.parseInt throws NumberFormatException;
     * types other than 183, 237 and 186 get a null subject, and 183 and 237 share one subject.
     */
    @Override
    protected String getSubject(final BaseCaseData caseData) throws ApplicationException {

        switch (Integer.parseInt(caseData.getCaseTypeId())) {
        case 183:
            return getSubjectForDisconnectionDueToDeptCollection(caseData);
        case 237:
            return getSubjectForDisconnectionDueToCreditControl(caseData);
        case 186:
            return getSubjectForReconnectionDueToDebtCollection(caseData);
        default:
            return null;
        }
    }

    /**
     * Same routing as getSubject. The 183 and 237 bodies have identical text apart from the phone
     * number (PHONE_NO_1 versus PHONE_NO_2); 186 uses PHONE_NO_1.
     */
    @Override
    protected String getBody(final BaseCaseData caseData, final TimestampData initiatedByTimestamp) throws ApplicationException {

        switch (Integer.parseInt(caseData.getCaseTypeId())) {
        case 183:
            return getBodyForDisconnectionDueToDebtCollection(caseData);
        case 237:
            return getBodyForDisconnectionDueToCreditControl(caseData);
        case 186:
            return getBodyForReconnectionDueToDebtCollection(caseData);
        default:
            return null;
        }
    }

    /**
     * Returns subject for disconnection due to debt mail.
     */
    private String getSubjectForDisconnectionDueToDeptCollection(final BaseCaseData caseData) {
        // Format is a fixed phrase, the network actor's name, then ", anl. " and the installation
        // id; e.g. actor name N and installation 123 give a subject ending in "N, anl. 123".
        final StringBuffer subject = new StringBuffer();
        subject.append("Frånkoppling av kund hos ").append(actorName);
        subject.append(", anl. ").append(caseData.getInstallationId());

        return subject.toString();
    }

    /**
     * Returns subject for disconnection due to credit control mail.
     */
    private String getSubjectForDisconnectionDueToCreditControl(final BaseCaseData caseData) {
        return getSubjectForDisconnectionDueToDeptCollection(caseData);
    }

    /**
     * Returns subject for reconnection due to debt mail.
     */
    private String getSubjectForReconnectionDueToDebtCollection(final BaseCaseData caseData) {
        // Same shape as the disconnection subject, with only the leading phrase changed.
        final StringBuffer subject = new StringBuffer();
        subject.append("Återinkoppling av kund hos ").append(actorName);
        subject.append(", anl. ").append(caseData.getInstallationId());

        return subject.toString();
    }

    /**
     * Returns subject for reconnection due to credit control mail.
     */
    private String getSubjectForReconnectionDueToCreditControl(final BaseCaseData caseData) {
        return getSubjectForReconnectionDueToDebtCollection(caseData);
    }

    /**
     * Returns body for disconnection due to debt.
     */
    private String getBodyForDisconnectionDueToDebtCollection(final BaseCaseData caseData) throws ApplicationException {
        // Layout: greeting, one sentence naming the network actor, blank line, the shared block
        // from appendCommonBodyText, blank line, contact line with PHONE_NO_1, blank line, then a
        // closing and the actor's name.
        final StringBuffer subject = new StringBuffer();
        subject.append("Hej!").append(newline);
        subject.append("Följande kund är nu frånkopplad inom ").append(actorName);
        // The fragment starts with "s" so it joins directly onto actorName as a possessive.
        subject.append("s nätområde på grund av bristande betalning/säkerhetsinbetalning.").append(newline).append(newline);
        appendCommonBodyText(subject, caseData);
        subject.append(newline).append(newline);
        subject.append("Vid ev. frågor kontakta kravgruppen på telefonnummer ");
        subject.append(phoneNo1);
        subject.append(newline).append(newline);
        subject.append("Med vänliga hälsningar").append(newline);
        subject.append(actorName);
        return subject.toString();
    }

    /**
     * Return body for disconnection due to credit control.
     */
    private String getBodyForDisconnectionDueToCreditControl(final BaseCaseData caseData) throws ApplicationException {
        // Same text as the 183 body except that the contact line uses PHONE_NO_2.
        final StringBuffer subject = new StringBuffer();
        subject.append("Hej!").append(newline);
        subject.append("Följande kund är nu frånkopplad inom ").append(actorName);
        subject.append("s nätområde på grund av bristande betalning/säkerhetsinbetalning.").append(newline).append(newline);
        appendCommonBodyText(subject, caseData);
        subject.append(newline).append(newline);
        subject.append("Vid ev. frågor kontakta kravgruppen på telefonnummer ");
        subject.append(phoneNo2);
        subject.append(newline).append(newline);
        subject.append("Med vänliga hälsningar").append(newline);
        subject.append(actorName);
        return subject.toString();
    }

    /**
     * Returns body for reconnection due to debt.
     */
    private String getBodyForReconnectionDueToDebtCollection(final BaseCaseData caseData) throws ApplicationException {
        // Differs from the disconnection debt body only in the verb of the opening sentence; the
        // contact line uses PHONE_NO_1.
        final StringBuffer subject = new StringBuffer();
        subject.append("Hej!").append(newline);
        subject.append("Följande kund är nu återinkopplad inom ").append(actorName);
        subject.append("s nätområde på grund av bristande betalning/säkerhetsinbetalning.").append(newline).append(newline);
        appendCommonBodyText(subject, caseData);
        subject.append(newline).append(newline);
        subject.append("Vid ev. frågor kontakta kravgruppen på telefonnummer ");
        subject.append(phoneNo1);
        subject.append(newline).append(newline);
        subject.append("Med vänliga hälsningar").append(newline);
        subject.append(actorName);
        return subject.toString();
    }

    /**
     * Returns body for reconnection due to credit control.
     */
    private String getBodyForReconnectionDueToCreditControl(final BaseCaseData caseData) throws ApplicationException {
        // Same text as the reconnection debt body, but with PHONE_NO_2 in the contact line.
        final StringBuffer subject = new StringBuffer();
        subject.append("Hej!").append(newline);
        subject.append("Följande kund är nu återinkopplad inom ").append(actorName);
        subject.append("s nätområde på grund av bristande betalning/säkerhetsinbetalning.").append(newline).append(newline);
        appendCommonBodyText(subject, caseData);
        subject.append(newline).append(newline);
        subject.append("Vid ev. frågor kontakta kravgruppen på telefonnummer ");
        subject.append(phoneNo2);
        subject.append(newline).append(newline);
        subject.append("Med vänliga hälsningar").append(newline);
        subject.append(actorName);
        return subject.toString();
    }

    /**
     * Returns full adress of installation.
     */
    private String getFullDeliverySiteAddress(final BaseCaseData caseData) {

        // Two lines: street and number, plus an apartment label only when the apartment number is
        // not blank, then post code and post address; e.g. street S, number 4, apartment 1102
        // gives "S 4 lghnr. 1102".
        final StringBuffer adress = new StringBuffer();
        final InstallationBeanData ibd = caseData.getInstallationInfo();

        adress.append(ibd.getIStreet());
        adress.append(" ");
        adress.append(ibd.getIStreetNo());
        if (!StringUtil.isBlank(ibd.getIApartmentNo())) {
            adress.append(" lghnr. ");
            adress.append(ibd.getIApartmentNo());
        }
        adress.append(newline);
        adress.append(ibd.getIPostCode());
        adress.append(" ");
        adress.append(ibd.getIPostAddress());

        return adress.toString();
    }

    /**
     * Appends common body text to the subject string buffer.
     */
    private void appendCommonBodyText(final StringBuffer subject, final BaseCaseData caseData) throws ApplicationException {
        // Appends installation id, address, customer name and a date line, each followed by a
        // blank line, then the meter reading with no trailing break, since each caller adds its
        // own.
        subject.append("Anläggningsnummer: ").append(caseData.getInstallationId()).append(newline).append(newline);
        subject.append("Anläggningsadress: ").append(getFullDeliverySiteAddress(caseData)).append(newline).append(newline);

        subject.append("Kundnamn: ");
        final CustomerBeanData customerBD = caseData.getCustomerInfo();
        // Without a customer record a fixed fallback text replaces the name, so the body can still
        // be built.
        if (customerBD != null) {

            subject.append(caseData.getCustomerInfo().getCFirstName()).append(" ").append(caseData.getCustomerInfo().getCLastName()).append(newline)
                    .append(newline);
        } else {
            subject.append("kunde inte hämtas").append(newline).append(newline);
        }

        // Label by case type: 183, 237, 185 and 184 get the disconnection-date label, while 186,
        // 187 and 188 get the reconnection-date label; any other type gets no label, but its date
        // is still appended.
        if (caseData.getCaseTypeId().equals(String.valueOf(183))
                || caseData.getCaseTypeId().equals(String.valueOf(237))
                || caseData.getCaseTypeId().equals(String.valueOf(185))
                || caseData.getCaseTypeId().equals(String.valueOf(184))) {
            subject.append("Frånkopplingsdatum: ");
        } else if (caseData.getCaseTypeId().equals(String.valueOf(186))
                || caseData.getCaseTypeId().equals(String.valueOf(187))
                || caseData.getCaseTypeId().equals(String.valueOf(188))) {
            subject.append("Återinkopplingsdatum: ");
        }

        // The date comes from the latest timestamp whose id depends on the case type; unmapped
        // types fall back to "111", the same id as 183 and 237. E.g. 186 reads timestamp 495,
        // while 185 reads 111.
        String timestampId = getTimestampIdByCaseTypeId(caseData.getCaseTypeId());
        if (StringUtil.isBlank(timestampId)) {
            timestampId = "111";
        }
        final TimestampData tsData = caseData.getLatestTimestamp(timestampId);
        Date tsDate = null;
        if (tsData != null) {
            tsDate = tsData.getTimestampDate();
        }

        // A missing timestamp or date leaves the value empty; a formatting exception prints a
        // fixed error text instead of aborting the mail.
        if (tsDate != null) {
            try {
                subject.append(XDINUtil.formatDate(tsDate));
            } catch (final Exception e) {
                subject.append("felaktigt datumformat");
            }
        }
        subject.append(newline).append(newline);

        subject.append("Mätarställning: ");
        // The meter reading is looked up for the installation, its network and the same date used
        // above; that date is null when no timestamp was found.
        final MeterReadingVO disconnectionMeterReading = new MeterReadingVO();
        disconnectionMeterReading.setInstallationId(caseData.getInstallationId());
        disconnectionMeterReading.setNetwork(caseData.getInstallationInfo().getINetwork());
        // An exception while setting the date only adds an error text; the lookup below still runs
        // with the probe as it stands.
        try {
            disconnectionMeterReading.setReadDateTime(tsDate);
        } catch (Exception e) {

            subject.append("felaktigt datumformat");
        }

        // Prints the main reading and, when non-empty, the second reading after a comma, e.g. 1200
        // and 300 give "1200, 300"; a null result prints a fixed not-read text.
        final MeterReadingVO meterReadingVO = getMeterReadingService().getMeterReadingsByInstallationAndDate(disconnectionMeterReading);
        String meterReading;
        if (meterReadingVO != null) {
            meterReading = meterReadingVO.getMeterReading();
            if (meterReading != null && !meterReading.equals("")) {
                subject.append(meterReading);
            }
            meterReading = meterReadingVO.getMeterReadingLL();
            if (meterReading != null && !meterReading.equals("")) {
                subject.append(", ").append(meterReading);
            }
        } else {
            subject.append("kunde inte avläsas");
        }
    }

    /**
     * Maps case types 183, 6 and 237 to timestamp "111", and 186 and 16 to "495"; blank or any
     * other type gives null, which the caller replaces with "111".
     */
    private String getTimestampIdByCaseTypeId(final String case_type_id) {
        if (!StringUtil.isBlank(case_type_id)
                && (case_type_id.equals(String.valueOf(183))
                        || case_type_id.equals(String.valueOf(6)) || case_type_id
                        .equals(String.valueOf(237)))) {
            return "111";
        } else if (!StringUtil.isBlank(case_type_id)
                && (case_type_id.equals(String.valueOf(186)) || case_type_id.equals(String
                        .valueOf(16)))) {
            return "495";
        }
        return null;
    }
}
