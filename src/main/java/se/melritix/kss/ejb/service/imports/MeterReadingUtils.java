/*
 * Helpers for imported meter readings: they build label prefixes for the HL/NL and LL registers,
 * compute consumption between two readings with counter rollover, and build or rewrite cases from
 * that data. Consumption flows from calculateConsumption into the negativity checks and into
 * updateConsumptionInCaseInformation. That method finds the old value in the case text through
 * getConsumptionFromCaseInformation and replaces it. setConsumptionAndUpdateCaseformation drives
 * that rewrite for each register that has both a new and an old reading. The two populate methods
 * copy one reading into a fresh composite case, and the class itself keeps no state.
 */
package se.melritix.kss.ejb.service.imports;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.logging.BaseLogHandler;

public final class MeterReadingUtils {

  /**
   * Private so that the class, whose other members are all static, is never instantiated.
   */
  private MeterReadingUtils() {
  }

  /**
   * Uses the chosen register's counter description when it is non-null and non-empty, else a fixed
   * HL/NL or LL label. The result always ends in " = " so a value can be appended; with HLNL true
   * and HL description "A", it is the prefix word followed by "A = ".
   */
  public static String getMeterReadingMessage(MeterReadingVO mrvo, boolean HLNL) {
    if (HLNL && mrvo.getCounterNoDescHL() != null && !mrvo.getCounterNoDescHL().equals("")) {
      return "M\u00e4tarst\u00e4llning " + mrvo.getCounterNoDescHL() + " = ";
    } else if (!HLNL && mrvo.getCounterNoDescLL() != null && !mrvo.getCounterNoDescLL().equals("")) {
      return "M\u00e4tarst\u00e4llning " + mrvo.getCounterNoDescLL() + " = ";
    } else if (HLNL) {
      return "M\u00e4tarst\u00e4llning HL/NL = ";
    } else {
      return "M\u00e4tarst\u00e4llning LL = ";
    }
  }

  /**
   * Makes the same choice as getMeterReadingMessage but with the consumption word. Its output is
   * the pattern that updateConsumptionInCaseInformation and getConsumptionFromCaseInformation
   * search for, so changing the text stops matches against case info written with the old text.
   */
  public static String getConsumptionMessage(MeterReadingVO mrvo, boolean HLNL) {
    if (HLNL && mrvo.getCounterNoDescHL() != null && !mrvo.getCounterNoDescHL().equals("")) {
      return "F\u00f6rbrukning " + mrvo.getCounterNoDescHL() + " = ";
    } else if (!HLNL && mrvo.getCounterNoDescLL() != null && !mrvo.getCounterNoDescLL().equals("")) {
      return "F\u00f6rbrukning " + mrvo.getCounterNoDescLL() + " = ";
    } else if (HLNL) {
      return "F\u00f6rbrukning HL/NL = ";
    } else {
      return "F\u00f6rbrukning LL = ";
    }
  }

  /**
   * Returns the consumption as a string, or "" when any of the four inputs fails to parse, null
   * included, since Integer.parseInt throws NumberFormatException for it. Integer.MIN_VALUE marks
   * that no result was computed.
   */
  public static String calculateRoundtripConsumption(String newReading, String oldReading, String capacity,
                                                    String constant) {
    int consumption = Integer.MIN_VALUE;
    try {
      int newMr = Integer.parseInt(newReading);
      int oldMr = Integer.parseInt(oldReading);
      int cap = Integer.parseInt(capacity);
      int con = Integer.parseInt(constant);
      consumption = (newMr - oldMr);
      // Rollover applies only when the new reading is below 80% of the old one, and a smaller drop
      // stays negative. Example: new 50, old 99980, capacity 5 gives 99999 + 50 - 99980 = 69.
      if (consumption < 0 && 0.8 * oldMr > newMr) {
        // Roundtrip calculation
        newMr = (int) Math.pow(10, cap) - 1 + newMr;
        consumption = (newMr - oldMr);
      }
      // The constant scales the result after rollover, so 69 with constant 10 gives 690.
      consumption *= con;
    } catch (NumberFormatException nfe) {
    }
    return consumption != Integer.MIN_VALUE ? String.valueOf(consumption) : "";
  }

  /**
   * Same arithmetic as calculateRoundtripConsumption, but a parse failure returns 0, which callers
   * cannot tell apart from a real zero consumption.
   */
  public static int calculateConsumption(String newReading, String oldReading, String capacity, String constant) {
    int consumption = 0;
    try {
      int newMr = Integer.parseInt(newReading);
      int oldMr = Integer.parseInt(oldReading);
      int cap = Integer.parseInt(capacity);
      int con = Integer.parseInt(constant);
      consumption = (newMr - oldMr);
      // Example without rollover: new 900, old 1000 gives -100, and 0.8 * 1000 = 800 is not above
      // 900, so -100 is kept and multiplied by the constant.
      if (consumption < 0 && 0.8 * oldMr > newMr) {
        // Roundtrip calculation
        newMr = (int) Math.pow(10, cap) - 1 + newMr;
        consumption = (newMr - oldMr);
      }
      consumption *= con;
    } catch (NumberFormatException nfe) {
    }
    return consumption;
  }

  /**
   * Takes the main reading, or the NL reading when the main one is empty, and compares it with the
   * single old reading. An unparsable value yields 0 and so false.
   */
  public static boolean isNegativConsumptionHL(MeterReadingVO rowData) {
    String mr = rowData.getMeterReading();
    mr = mr.equals("") ? rowData.getMeterReadingNL() : mr;
    int consumption = 0;
    consumption = calculateConsumption(mr, rowData.getOldMeterReading(), rowData.getCapacity(), rowData.getConstant
      ());
    return consumption < 0;
  }

  /**
   * Compares the LL reading with getOldMeterReadingLL.
   */
  public static boolean isNegativConsumptionLL(MeterReadingVO rowData) {
    // An input that does not parse makes calculateConsumption return 0, so this reports false
    // rather than throwing.
    String mr = rowData.getMeterReadingLL();
    int consumption = 0;
    consumption = calculateConsumption(mr, rowData.getOldMeterReadingLL(), rowData.getCapacity(), rowData.getConstant
      ());
    return consumption < 0;
  }

  /**
   * Returns the token right after the first occurrence of pattern, cut at the first newline, tab
   * or space, or null when the case info is null or lacks the pattern. Example: info "x\nP = 42
   * kWh" with pattern "P = " gives "42", and a space right after the pattern gives "".
   */
  public static String getConsumptionFromCaseInformation(String pattern, CaseBeanData data) {
    String consumption = null;
    String info = data.getCaseInfo();
    if (info != null && info.indexOf(pattern) != -1) {
      consumption = info.substring(info.indexOf(pattern) + pattern.length());

      consumption = consumption.substring(0, consumption.indexOf("\n") != -1 ?
        consumption.indexOf("\n") : consumption.length());

      consumption = consumption.substring(0, consumption.indexOf("\t") != -1 ?
        consumption.indexOf("\t") : consumption.length());

      consumption = consumption.substring(0, consumption.indexOf(" ") != -1 ?
        consumption.indexOf(" ") : consumption.length());

      return consumption.trim();
    }
    return consumption;
  }

  /**
   * Builds a new case with type id "131" and status "1". The case data comes from installation,
   * network, external system name, read time and signature, plus one meter-reading record for the
   * main register. An LL record is added only when the LL measurand id is non-blank, otherwise the
   * LL slot is null.
   */
  public static CompositeCaseVO populateUnreasonableMeterReadingCase(MeterReadingVO mrVO, String caseInformation) {
    CompositeCaseVO caseVO = new CompositeCaseVO();
    CaseBeanData cData = new CaseBeanData();
    cData.setCaseTypeId("131");
    cData.setIInstallationId(mrVO.getInstallationId());
    cData.setINetwork(mrVO.getNetwork());
    cData.setStatusId("1");
    cData.setUserName(mrVO.getExternalSystemName());
    cData.setCaseInfo(caseInformation);
    cData.setCaseDateTime(mrVO.getReadDateTime());
    cData.setExternalSignature(mrVO.getExternalReadBySign());
    caseVO.setCaseBeanData(cData);

    CaseMeterReadingBeanData cmrData = new CaseMeterReadingBeanData();
    cmrData.setCounterNo(mrVO.getCounterNo());
    cmrData.setCounterCode(mrVO.getSVKDesc());
    cmrData.setMeterReading(mrVO.getMeterReading());
    cmrData.setReadingType(mrVO.getIdReadingType());
    cmrData.setMeasurandId(mrVO.getMeasurandId());
    cmrData.setFunctionId(mrVO.getFunctionId());
    cmrData.setMeterNo(mrVO.getMeterNo());
    caseVO.setCaseMeterReadingBeanData(cmrData);

    CaseMeterReadingBeanData cmrDataLL = null;
    if (mrVO.getMeasurandIdLL() != null && !mrVO.getMeasurandIdLL().trim().equals("")) {
      cmrDataLL = new CaseMeterReadingBeanData();
      cmrDataLL.setCounterNo(mrVO.getCounterNoLL());
      cmrDataLL.setCounterCode(mrVO.getSVKDescLL());
      cmrDataLL.setMeterReading(mrVO.getMeterReadingLL());
      // Reading type, function id and meter number are shared with the main record; only counter,
      // code, reading and measurand come from LL fields.
      cmrDataLL.setReadingType(mrVO.getIdReadingType());
      cmrDataLL.setMeasurandId(mrVO.getMeasurandIdLL());
      cmrDataLL.setFunctionId(mrVO.getFunctionId());
      cmrDataLL.setMeterNo(mrVO.getMeterNo());
    }
    caseVO.setCaseMeterReadingBeanDataLL(cmrDataLL);

    return caseVO;
  }

  /**
   * Identical to populateUnreasonableMeterReadingCase apart from case type id "144", so a change
   * to the field mapping in one copy must be repeated in the other.
   */
  public static CompositeCaseVO populateCalculatedUnreasonableMeterReadingCase(MeterReadingVO mrVO,
                                                                               String caseInformation) {
    CompositeCaseVO caseVO = new CompositeCaseVO();
    CaseBeanData cData = new CaseBeanData();
    cData.setCaseTypeId("144");
    cData.setIInstallationId(mrVO.getInstallationId());
    cData.setINetwork(mrVO.getNetwork());
    cData.setStatusId("1");
    cData.setUserName(mrVO.getExternalSystemName());
    cData.setCaseInfo(caseInformation);
    cData.setCaseDateTime(mrVO.getReadDateTime());
    cData.setExternalSignature(mrVO.getExternalReadBySign());
    caseVO.setCaseBeanData(cData);

    CaseMeterReadingBeanData cmrData = new CaseMeterReadingBeanData();
    cmrData.setCounterNo(mrVO.getCounterNo());
    cmrData.setCounterCode(mrVO.getSVKDesc());
    cmrData.setMeterReading(mrVO.getMeterReading());
    cmrData.setReadingType(mrVO.getIdReadingType());
    cmrData.setMeasurandId(mrVO.getMeasurandId());
    cmrData.setFunctionId(mrVO.getFunctionId());
    cmrData.setMeterNo(mrVO.getMeterNo());
    caseVO.setCaseMeterReadingBeanData(cmrData);

    CaseMeterReadingBeanData cmrDataLL = null;
    if (mrVO.getMeasurandIdLL() != null && !mrVO.getMeasurandIdLL().trim().equals("")) {
      cmrDataLL = new CaseMeterReadingBeanData();
      cmrDataLL.setCounterNo(mrVO.getCounterNoLL());
      cmrDataLL.setCounterCode(mrVO.getSVKDescLL());
      cmrDataLL.setMeterReading(mrVO.getMeterReadingLL());
      cmrDataLL.setReadingType(mrVO.getIdReadingType());
      cmrDataLL.setMeasurandId(mrVO.getMeasurandIdLL());
      cmrDataLL.setFunctionId(mrVO.getFunctionId());
      cmrDataLL.setMeterNo(mrVO.getMeterNo());
    }
    caseVO.setCaseMeterReadingBeanDataLL(cmrDataLL);

    return caseVO;
  }

  /**
   * Writes pattern followed by the freshly calculated consumption into the case info and returns
   * the same, mutated data object. An unparsable input writes 0.
   */
  public static CaseBeanData updateConsumptionInCaseInformation(String pattern, CaseBeanData data,
                                                                String newReading, String oldReading, String capacity,
                                                                String constant) {
    String consumption = getConsumptionFromCaseInformation(pattern, data);
    String info = data.getCaseInfo();
    String newInfo = data.getCaseInfo();
    String cons = "" + calculateConsumption(newReading, oldReading, capacity, constant);
    // When an old value is found, the text before the pattern and the text after the old value are
    // each trimmed and joined around a CRLF-delimited new line. Example: info "A P7 B" with
    // pattern "P" and a result of 9 yields "A\r\nP9\r\nB".
    if (info != null && consumption != null) {
      info = info.trim();
      newInfo = info.substring(0, info.indexOf(pattern)).trim();
      newInfo += "\r\n";
      newInfo += pattern;
      newInfo += cons;
      newInfo += "\r\n";
      newInfo += info.substring(info.indexOf(pattern) + pattern.length() + consumption.length()).trim();
    } else {
      info = info.trim();
      newInfo += "\r\n";
      newInfo += pattern;
      newInfo += cons;
      newInfo += "\r\n";
    }
    data.setCaseInfo(newInfo.trim());
    return data;
  }

  /**
   * Needs both the latest and the previous reading, and takes capacity and constant from the
   * previous one. Registers run HL, then NL, then LL, each only when both readings are non-empty.
   * HL and NL share the HL label and setConsumption, so when both run, the NL values replace the
   * HL ones. The case data is set on readVO even when nothing was rewritten.
   */
  public static void setConsumptionAndUpdateCaseformation(CompositeReadingCaseVO readVO, CaseBeanData cdata) {
    MeterReadingVO latest = readVO.getMvo();
    MeterReadingVO old = readVO.getMvoOld();
    if (latest != null && old != null) {
      if (!latest.getMeterReading().equals("") && !old.getMeterReading().equals("")) {
        // The update mutates and returns the same object, so reassigning cdata keeps working on
        // one instance.
        cdata = MeterReadingUtils.updateConsumptionInCaseInformation(
          MeterReadingUtils.getConsumptionMessage(latest, true), cdata, latest.getMeterReading(), old
          .getMeterReading(), old.getCapacity(), old.getConstant());
        // Uses the same inputs as the rewrite above, so the stored consumption matches the value
        // written into the case text.
        String consumption = "" + MeterReadingUtils.calculateConsumption(latest.getMeterReading(), old
          .getMeterReading(), old.getCapacity(), old.getConstant());
        latest.setConsumption(consumption);
      }
      if (!latest.getMeterReadingNL().equals("") && !old.getMeterReadingNL().equals("")) {
        cdata = MeterReadingUtils.updateConsumptionInCaseInformation(
          MeterReadingUtils.getConsumptionMessage(latest, true), cdata, latest.getMeterReadingNL(), old
          .getMeterReadingNL(), old.getCapacity(), old.getConstant());
        String consumption = "" + MeterReadingUtils.calculateConsumption(latest.getMeterReadingNL(), old
          .getMeterReadingNL(), old.getCapacity(), old.getConstant());
        latest.setConsumption(consumption);
      }
      if (!latest.getMeterReadingLL().equals("") && !old.getMeterReadingLL().equals("")) {
        cdata = MeterReadingUtils.updateConsumptionInCaseInformation(
          MeterReadingUtils.getConsumptionMessage(latest, false), cdata, latest.getMeterReadingLL(), old
          .getMeterReadingLL(), old.getCapacity(), old.getConstant());
        String consumption = "" + MeterReadingUtils.calculateConsumption(latest.getMeterReadingLL(), old
          .getMeterReadingLL(), old.getCapacity(), old.getConstant());
        latest.setConsumptionLL(consumption);
      }
    }
    readVO.setCaseData(cdata);
  }

  /**
   * Manual check that logs the case info before and after two rounds of updates. With constant set
   * to "", every parse fails, so each inserted consumption is 0, and the second round finds the
   * labels written by the first and rewrites them in place.
   */
  public static void main(String[] args) {
    CaseBeanData data = new CaseBeanData();
    MeterReadingVO r = new MeterReadingVO();
    r.setMeterReading("123123");
    r.setMeterReadingLL("11100");
    r.setOldMeterReadingLL("11111");
    r.setOldMeterReading("1");
    r.setCapacity("5");
    r.setConstant("");

    data.setCaseInfo("asdasda asd asdas asda");
    BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.MeterReadingUtils", true,
      "data.getCaseInfo() = " + data.getCaseInfo());
    data = updateConsumptionInCaseInformation(getConsumptionMessage(r, false), data, r.getMeterReadingLL(), r
      .getOldMeterReadingLL(), r.getCapacity(), r.getConstant());
    data = updateConsumptionInCaseInformation(getConsumptionMessage(r, true), data, r.getMeterReading(), r
      .getOldMeterReading(), r.getCapacity(), r.getConstant());
    BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.MeterReadingUtils", true, data.getCaseInfo());
    r.setMeterReading("333333");
    r.setMeterReadingLL("959595");
    data = updateConsumptionInCaseInformation(getConsumptionMessage(r, false), data, r.getMeterReadingLL(), r
      .getOldMeterReadingLL(), r.getCapacity(), r.getConstant());
    data = updateConsumptionInCaseInformation(getConsumptionMessage(r, true), data, r.getMeterReading(), r
      .getOldMeterReading(), r.getCapacity(), r.getConstant());
    BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.MeterReadingUtils", true, data.getCaseInfo());
  }

}
