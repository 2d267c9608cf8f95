/*
 * Converts several text import formats into XML strings. Each parse method builds an anonymous
 * DefaultXMLPoducer whose startElement records the current element name, so that its characters
 * callback can rewrite the text of chosen fields. It then gets a converter for the file and that
 * producer and sets the record delimiter, either per-field delimiters or fixed column positions,
 * and the element names. Finally it calls generate and returns getXmlAsString. Any exception from
 * generate becomes a LogicException with a format-specific message. The private validators each
 * inspect only the first line of a file.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.convertion.FileConverter;
import se.melritix.kss.xml.convertion.ImportFileHandler;
import se.melritix.kss.xml.convertion.SemkoEventImportFileHandler;
import se.melritix.kss.xml.convertion.SemkoFileConverter;
import se.melritix.kss.xml.convertion.Sib2000FileConverter;

/**
 * Static-only holder of file-type codes and parse methods; the private constructor keeps it from
 * being instantiated.
 */
public final class ImportFormatHandler {
  private static String VALIDATE_FILEFORMAT_MSG = "Filformatet överenstämmer inte med filtypen";
  /**
   * Integer codes for import file types, spaced ten apart, except that 11 sits beside the Semko
   * code 10 for the Semko event variant; every code must stay distinct.
   */
  public static final int SEMKO_FILE_TYPE = 10;
  public static final int SEMKO_HANDELSE_FILE_TYPE = 11;
  public static final int SIB2000_FILE_TYPE = 20;

  public static final int SENEA_FILE_TYPE = 30;

  public static final int EPP1_FILE_TYPE = 40;
  public static final int EPP2_FILE_TYPE = 50;

  public static final int VOLYMER_FILE_TYPE = 60;

  public static final int PHONEREADING_FILE_TYPE = 80;

  public static final int REMOTE_READING_FILE_TYPE = 90;
  public static final int REMOTE_READING_TURTLE_FILE_TYPE = 100;

  public static final int POSTEN_SCARD_FILE_TYPE = 110;

  public static final int SENEA_FILE_TYPE_49 = 120;

  public static final int FORTUM_MR_CORRECTION_TYPE = 130;

  // constructor

  private ImportFormatHandler() {
  }

  /**
   * Reads a tab-separated file with CRLF line ends. Nine tab delimiters separate the ten named
   * columns, which are, in order, period, reading date, external id, three readings, three effect
   * values and a status code.
   */
  public static String parseElegansVolymes(File file) throws IOException, SAXException,
      LogicException {
    DefaultXMLPoducer producer = new DefaultXMLPoducer() {
      // Holds the last non-blank element name, so characters() knows which field its text belongs
      // to; blank local names leave the previous value in place.
      String tag = "";

      public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        if (!localName.trim().equals("")) {
          tag = localName;
        }
        super.startElement(namespaceURI, localName, qName, atts);
      }

      public void characters(char[] ch, int start, int length) {
        String c = String.valueOf(ch, start, length).trim();
        // parseLong is called only to check that the reading date is all digits; text such as
        // "2004-03-01" throws NumberFormatException, which surfaces from generate as the
        // LogicException below.
        if (tag.equals(ImportFileHandler.READING_DATE)) {
          Long.parseLong(c);
        } else if (tag.equals(ImportFileHandler.CONSUMPTION_PERIOD)) {
          // The period gets a day suffix, so "200403" becomes "20040301".
          c = c.concat("01");
        }

        // The trimmed, possibly rewritten text is forwarded instead of the original buffer slice,
        // so surrounding whitespace never reaches the XML.
        super.characters(c.toCharArray(), 0, c.length());
      }
    };

    FileConverter converter = (FileConverter) FileConverter.getFileToXMLConverter(file, producer);

    converter.setParameterMapping("RECORD_DELIM", "\r\n");
    converter.setParameterMapping("ELEMENT_DELIM", new String[]{"\t", "\t", "\t", "\t", "\t",
      "\t", "\t", "\t", "\t"});
    converter.setParameterMapping("RECORD_ELEMENT_NAMES", new String[]{ImportFileHandler.CONSUMPTION_PERIOD,
        ImportFileHandler.READING_DATE, ImportFileHandler.EXTERNAL_ID, ImportFileHandler.METERREADING_NL,
        ImportFileHandler.METERREADING_HL, ImportFileHandler.METERREADING_LL, "onehour_effekt",
        "hl_effekt", "reactiv_effekt", "status_code"});
    // The cause is not kept; callers see only the format message, whether the failure was a bad
    // delimiter count or a field rejected by the producer.
    try {
      converter.generate();
    } catch (Exception e) {
      throw new LogicException("Filformatet överrenstämmer ej med 'Elegans-volymer' filformat.");
    }

    return converter.getXmlAsString();
  }

  /**
   * Reads fixed-position records separated by LF. The eight ELEMENT_INDEX positions pair in order
   * with the eight names, e.g. position 6 with the reading date and 18 with the installation id.
   */
  public static String parseSenea(File file) throws IOException, SAXException, LogicException {
    DefaultXMLPoducer producer = new DefaultXMLPoducer() {
      String tag = "";

      public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        if (!localName.trim().equals("")) {
          tag = localName;
        }
        super.startElement(namespaceURI, localName, qName, atts);
      }

      public void characters(char[] ch, int start, int length) {
        String c = String.valueOf(ch, start, length).trim();

        // Text is already trimmed at this point, so installation ids carry no padding spaces into
        // the XML.
        if (tag.equals(ImportFileHandler.INSTALLATION_ID)) {
          c = c.trim();
        }

        super.characters(c.toCharArray(), 0, c.length());
      }
    };

    FileConverter converter = (FileConverter) FileConverter.getFileToXMLConverter(file, producer);

    // Records end at a bare LF, so a CRLF file leaves a trailing carriage return on each record,
    // and the trim above removes it from the last field.
    converter.setParameterMapping("RECORD_DELIM", "\n");
    converter.setParameterMapping("ELEMENT_INDEX", new String[]{"6", "18", "28", "38", "48", "58",
      "68", "78"});
    converter.setParameterMapping("RECORD_ELEMENT_NAMES", new String[]{ImportFileHandler.READING_DATE,
        ImportFileHandler.INSTALLATION_ID, ImportFileHandler.METERREADING_HL, ImportFileHandler.METERREADING_LL,
        "entimmes", "flertimes", "reaktiv", ImportFileHandler.METERREADING_NL});

    try {
      converter.generate();
    } catch (Exception e) {
      throw new LogicException("Filformatet överrenstämmer ej med Senea filformat.");
    }

    return converter.getXmlAsString();
  }

  /**
   * A second Senea layout with five fixed positions starting at 15. The installation id comes
   * first here and the three readings follow in the order NL, LL, HL, unlike parseSenea.
   */
  public static String parseSeneaFileType49(File file) throws IOException, SAXException,
      LogicException {
    DefaultXMLPoducer producer = new DefaultXMLPoducer() {
      String tag = "";

      public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        if (!localName.trim().equals("")) {
          tag = localName;
        }
        super.startElement(namespaceURI, localName, qName, atts);
      }

      public void characters(char[] ch, int start, int length) {
        String c = String.valueOf(ch, start, length).trim();

        if (tag.equals(ImportFileHandler.INSTALLATION_ID)) {
          c = c.trim();
        }

        super.characters(c.toCharArray(), 0, c.length());
      }
    };

    FileConverter converter = (FileConverter) FileConverter.getFileToXMLConverter(file, producer);

    converter.setParameterMapping("RECORD_DELIM", "\n");
    // Each reading is 12 characters wide: 21, 33, 45, 57.
    converter.setParameterMapping("ELEMENT_INDEX", new String[]{"15", "21", "33", "45", "57"});
    converter.setParameterMapping("RECORD_ELEMENT_NAMES", new String[]{ImportFileHandler.INSTALLATION_ID,
        ImportFileHandler.READING_DATE, ImportFileHandler.METERREADING_NL, ImportFileHandler.METERREADING_LL, ImportFileHandler.METERREADING_HL});

    try {
      converter.generate();
    } catch (Exception e) {
      throw new LogicException("Filformatet överrenstämmer ej med Senea filformat.");
    }

    return converter.getXmlAsString();
  }

  /**
   * Uses the Sib2000-specific converter factory, which takes the OFFSET, NUM_OF_ROWS and
   * MARKED_ROWS parameters on top of the usual delimiters.
   */
  public static String parseSib2000(File file) throws IOException, SAXException,
      ApplicationException, LogicException {
    DefaultXMLPoducer producer = new DefaultXMLPoducer() {
      String tag = "";

      public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        if (!localName.trim().equals("")) {
          tag = localName;
        }
        super.startElement(namespaceURI, localName, qName, atts);
      }

      // Character data is forwarded exactly as received, whitespace included.
      public void characters(char[] ch, int start, int length) {
        String.valueOf(ch, start, length).trim();
        super.characters(ch, start, length);
      }
    };

    FileConverter converter = (FileConverter) Sib2000FileConverter.getFileToXMLConverter(file,
        producer);

    converter.setParameterMapping("OFFSET", "2");
    converter.setParameterMapping("NUM_OF_ROWS", "13");
    converter.setParameterMapping("RECORD_DELIM", "\r\n");

    // MARKED_ROWS is a raw list of row numbers held as strings, not ints.
    ArrayList rows = new ArrayList();
    rows.add("4");
    rows.add("13");
    rows.add("85");
    rows.add("89");
    rows.add("91");

    converter.setParameterMapping("MARKED_ROWS", rows);
    converter.setParameterMapping("ELEMENT_DELIM", new String[]{"\t"});
    // Six names for a single tab delimiter; METERREAADING appears twice, so two values come out
    // under the same element name.
    converter.setParameterMapping("RECORD_ELEMENT_NAMES", new String[]{ImportFileHandler.COUNTERNO,
        ImportFileHandler.INSTALLATION_ID, ImportFileHandler.INSTALLATION_NETWORK, ImportFileHandler.READING_DATE,
        ImportFileHandler.METERREAADING, ImportFileHandler.METERREAADING});

    try {
      converter.generate();
    } catch (Exception e) {
      throw new LogicException("Filformatet överrenstämmer ej med Sib2000 filformat.");
    }

    return converter.getXmlAsString();
  }

  /**
   * Semicolon-separated with CRLF records; four delimiters split the five names installation id,
   * HL reading, date, fileref and rownr.
   */
  public static String parsePosten(File file) throws IOException, SAXException, ApplicationException,
      LogicException {
    DefaultXMLPoducer producer = new DefaultXMLPoducer() {
      String tag = "";

      public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        if (!localName.trim().equals("")) {
          tag = localName;
        }
        super.startElement(namespaceURI, localName, qName, atts);
      }

      public void characters(char[] ch, int start, int length) {
        String.valueOf(ch, start, length).trim();
        super.characters(ch, start, length);
      }
    };

    FileConverter converter = (FileConverter) FileConverter.getFileToXMLConverter(file, producer);

    converter.setParameterMapping("RECORD_DELIM", "\r\n");
    converter.setParameterMapping("ELEMENT_DELIM", new String[]{";", ";", ";", ";"});
    converter.setParameterMapping("RECORD_ELEMENT_NAMES", new String[]{ImportFileHandler.INSTALLATION_ID,
        ImportFileHandler.METERREADING_HL, ImportFileHandler.READING_DATE, "fileref", "rownr"});

    try {
      converter.generate();
    } catch (Exception e) {
      throw new LogicException("Filformatet överrenstämmer ej med Postens filformat.");
    }

    return converter.getXmlAsString();
  }

  /**
   * Reads the S-card reply file: eight semicolon-separated fields per CRLF record, including a
   * meter number and a can_not_access_meter flag.
   */
  public static String parsePostenSCard(File file) throws IOException, SAXException,
      ApplicationException, LogicException {
    DefaultXMLPoducer producer = new DefaultXMLPoducer() {
      String tag = "";

      public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        if (!localName.trim().equals("")) {
          tag = localName;
        }
        super.startElement(namespaceURI, localName, qName, atts);
      }

      public void characters(char[] ch, int start, int length) {
        String c = String.valueOf(ch, start, length).trim();

        // A rownr field that still holds semicolons loses all of them, so "17;" becomes "17".
        if (tag.equals("rownr") && c.indexOf(";") > -1) {
          c = c.replaceAll(";", "");
          length--;
        }

        // ch is replaced by the cleaned text, which is forwarded whole from its first character.
        ch = c.toCharArray();
        super.characters(ch, 0, ch.length);
      }
    };

    FileConverter converter = (FileConverter) FileConverter.getFileToXMLConverter(file, producer);

    String[] fields = new String[]{ImportFileHandler.INSTALLATION_ID, ImportFileHandler.METER_NO, "can_not_access_meter", ImportFileHandler.METERREADING_HL,
   ImportFileHandler.METERREADING_LL, ImportFileHandler.READING_DATE,  "fileref", "rownr"};

    converter.setParameterMapping("RECORD_DELIM", "\r\n");
    // Seven delimiters for the eight names in fields; the last field takes the rest of the record,
    // which is why rownr can arrive with a stray semicolon.
    String[] delimiters = new String[]{";", ";", ";", ";", ";", ";", ";"};

    converter.setParameterMapping("ELEMENT_DELIM", delimiters);
    converter.setParameterMapping("RECORD_ELEMENT_NAMES", fields);

    try {
      converter.generate();
    } catch (Exception e) {
      throw new LogicException("Filformatet överensstämmer ej med Postens filformat för svar på S-kort.");
    }

    return converter.getXmlAsString();
  }

  /**
   * Comma-separated CRLF records with six fields: installation id, timestamp, counter number,
   * reading, reading type id and reason id.
   */
  public static String parseRemoteTurtle(File file) throws IOException, SAXException,
      ApplicationException, LogicException {
    DefaultXMLPoducer producer = new DefaultXMLPoducer() {
      String tag = "";

      public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        if (!localName.trim().equals("")) {
          tag = localName;
        }
        super.startElement(namespaceURI, localName, qName, atts);
      }

      public void characters(char[] ch, int start, int length) {
        String c = String.valueOf(ch, start, length).trim();

        if (tag.equals(ImportFileHandler.READING_DATE)) {
          try {
            // A timestamp such as "2004-03-15T10:20:30" is cut to "2004-03-15". If parsing fails,
            // the empty catch lets the trimmed text pass on unchanged.
            Date d = KSSUtil.formatStringToDateByPattern(c, "yyyy-MM-dd'T'HH:mm:ss");
            c = KSSUtil.getDateTimeAsStringWithPattern(d, "yyyy-MM-dd");
          } catch (Exception e) {
          }
        }

        super.characters(c.toCharArray(), 0, c.length());
      }
    };

    FileConverter converter = (FileConverter) FileConverter.getFileToXMLConverter(file, producer);

    converter.setParameterMapping("RECORD_DELIM", "\r\n");
    converter.setParameterMapping("ELEMENT_DELIM", new String[]{",", ",", ",", ",", ","});
    converter.setParameterMapping("RECORD_ELEMENT_NAMES", new String[]{ImportFileHandler.INSTALLATION_ID,
        ImportFileHandler.READING_DATE, ImportFileHandler.COUNTERNO, ImportFileHandler.METERREAADING, ImportFileHandler.ID_METERREADING_TYPE, ImportFileHandler.METERREASON_ID
});

    try {
      converter.generate();
    } catch (Exception e) {
      throw new LogicException("Filformatet överrenstämmer ej med Fjärravläst turtles filformat.");
    }

    return converter.getXmlAsString();
  }

  /**
   * Semicolon-separated CRLF records; five delimiters give six fields, the last named dummy. Dates
   * arrive day-first and readings may be marked with x.
   */
  public static String parsePhoneReadings(File file) throws IOException, SAXException,
      ApplicationException, LogicException {
    DefaultXMLPoducer producer = new DefaultXMLPoducer() {
      String tag = "";

      public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        if (!localName.trim().equals("")) {
          tag = localName;
        }
        super.startElement(namespaceURI, localName, qName, atts);
      }

      public void characters(char[] ch, int start, int length) {
        String c = String.valueOf(ch, start, length).trim();

        // An "x" or "X" in any of the three reading fields becomes empty text, so the element is
        // kept but has no value.
        if (tag.equals(ImportFileHandler.METERREADING_HL) || tag.equals(ImportFileHandler.METERREADING_NL) || tag.equals(ImportFileHandler.METERREADING_LL)) {
          if (c.toLowerCase().equals("x")) {
            c = "";
          }
        } else if (tag.equals(ImportFileHandler.READING_DATE)) {
          try {

            // "15-03-2004" is rewritten as "2004-03-15"; text that does not match dd-MM-yyyy is
            // forwarded trimmed but otherwise unchanged.
            Date d = KSSUtil.formatStringToDateByPattern(c, "dd-MM-yyyy");

            c = KSSUtil.getDateTimeAsStringWithPattern(d, "yyyy-MM-dd");

          } catch (Exception e) {
          }

        }

        super.characters(c.toCharArray(), 0, c.length());
      }
    };

    FileConverter converter = (FileConverter) FileConverter.getFileToXMLConverter(file, producer);

    converter.setParameterMapping("RECORD_DELIM", "\r\n");
    converter.setParameterMapping("ELEMENT_DELIM", new String[]{";", ";", ";", ";", ";"});
    converter.setParameterMapping("RECORD_ELEMENT_NAMES", new String[]{ImportFileHandler.INSTALLATION_ID,
        ImportFileHandler.RECORD_TYPE, ImportFileHandler.READING_DATE,  ImportFileHandler.METERREADING_LL,  ImportFileHandler.METERREADING_HL, "dummy"});

    try {
      converter.generate();
    } catch (Exception e) {
      throw new LogicException("Filformatet överrenstämmer ej med Talsvar filformat.");
    }

    return converter.getXmlAsString();
  }

  /**
   * Remote readings share the phone-reading layout, so this delegates with no changes of its own.
   */
  public static String parseRemoteReadingReadings(File file) throws IOException, SAXException,
      ApplicationException, LogicException {
    return parsePhoneReadings(file);
  }

  /**
   * Reads fixed-position Semko records that each carry three repeated utility groups of six
   * fields. A group whose utility value is "G" or empty is cut down in the XML to an empty utility
   * element.
   */
  public static String parseSemko(File file) throws IOException, SAXException, ApplicationException,
      LogicException {
    DefaultXMLPoducer semkoProducer = new DefaultXMLPoducer() {
      String tag = "";
      // skip is true while the fields of a dropped utility group are being read; skipTag is true
      // while the current element is the utility field itself.
      boolean skip = false;
      boolean skipTag = false;

      public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        if (!localName.trim().equals("")) {
          tag = localName;
          // Entering a utility or reading-date element clears skip, so suppression lasts from a
          // dropped utility to the next utility group or the date, whichever comes first.
          skipTag = localName.equals(ImportFileHandler.NYTTIGHET);
          if (skipTag || tag.equals(ImportFileHandler.READING_DATE)) {
            skip = false;
          }
        }

        // Start tags seen while skip is set are suppressed, so the dropped group's type, meter
        // number, id type, reading and force vanish entirely.
        if (!skip) {
          super.startElement(namespaceURI, localName, qName, atts);
        }
      }

      public void endElement(String uri, String localName, String qName) {
        // End tags are kept when not skipping, for the utility element itself, and for record, so
        // the utility and record elements stay balanced even when their text or children were
        // dropped.
        if (!skip || (skip && skipTag) || localName.equals("record")) {
          super.endElement(uri, localName, qName);
        }
        // Clearing skip at each record end keeps a dropped last group from hiding anything in the
        // next record.
        if (localName.equals("record"))
          skip = false;
      }

      public void characters(char[] ch, int start, int length) {
        String c = String.valueOf(ch, start, length).trim();

        // A utility of type "G" or without value skips its following elements
        if (skipTag) {
          // This runs before the emit check below, so the utility text "G" is itself dropped and
          // its element comes out empty. With three groups where the second is "G", groups one and
          // three appear in full and group two is an empty utility element.
          skip = c.equals("G") || c.equals("") ? true : false;
        }

        if (!skip) {
          if (tag.equals("meterreading") || tag.equals("record_length")) {
            try {
              // Numeric text is normalised through long, so "000123" becomes "123"; non-numeric or
              // empty text fails the parse and is forwarded trimmed.
              long l = Long.parseLong(new String(ch, start, length).trim());
              c = String.valueOf(l);
              super.characters(c.toCharArray(), 0, c.length());
            } catch (NumberFormatException e) {
              String s = new String(ch, start, length).trim();
              super.characters(s.toCharArray(), 0, s.length());
            }
            // Return here so the value is not written a second time by the shared call at the end.
            return;
          } else if (tag.equals(ImportFileHandler.ID_METERREADING_TYPE)) {
            // Only "A" maps to "S"; every other value, empty text included, becomes "A".
            if (c.equals("A"))
              c = "S";
            else
              c = "A";
          }

          super.characters(c.toCharArray(), 0, c.length());
        }
      }
    };

    SemkoFileConverter converter = (SemkoFileConverter) SemkoFileConverter.getFileToXMLConverter(
        file, semkoProducer);

    converter.setParameterMapping("RECORD_DELIM", "\n");

    // Twenty-five positions for the twenty-five names below. The three utility groups start at 29,
    // 57 and 85, each 28 characters long, and the reading date follows at 112.
    converter.setParameterMapping("ELEMENT_INDEX", new String[]{"2", "6", "28", "29", "33", "45", "46", "55", "56", "57", "61", "73", "74", "83", "84", "85", "89", "101", "102", "111", "112", "118", "119", "120", "129"});

    converter.setParameterMapping("RECORD_ELEMENT_NAMES", new String[]{ImportFileHandler.RECORD_TYPE,
        "record_length", ImportFileHandler.INSTALLATION_ID, ImportFileHandler.NYTTIGHET, ImportFileHandler.METERREADING_TYPE, ImportFileHandler.METER_NO, ImportFileHandler.ID_METERREADING_TYPE, ImportFileHandler.METERREAADING,
        ImportFileHandler.FORCE, ImportFileHandler.NYTTIGHET, ImportFileHandler.METERREADING_TYPE, ImportFileHandler.METER_NO, ImportFileHandler.ID_METERREADING_TYPE,
        ImportFileHandler.METERREAADING,ImportFileHandler.FORCE,ImportFileHandler.NYTTIGHET, ImportFileHandler.METERREADING_TYPE, ImportFileHandler.METER_NO, ImportFileHandler.ID_METERREADING_TYPE,
        ImportFileHandler.METERREAADING,ImportFileHandler.FORCE, ImportFileHandler.READING_DATE, "dummy", "s_card_delivered", "created_by_case_id"});

    try {
      converter.generate();
    } catch (Exception e) {
      throw new LogicException("Filformatet överrenstämmer ej med Semko filformat.");
    }

    return converter.getXmlAsString();
  }

  /**
   * Reads Semko event records: ten fixed positions covering record type, installation id, external
   * and internal case ids, event type and description, event date, signature and filler. The names
   * come from SemkoEventImportFileHandler rather than ImportFileHandler.
   */
  public static String parseSemkoEvents(File file) throws IOException, SAXException,
      ApplicationException, LogicException {
    DefaultXMLPoducer semkoProducer = new DefaultXMLPoducer() {
      String tag = "";
      boolean skip = false;
      boolean skipTag = false;

      public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        super.startElement(namespaceURI, localName, qName, atts);
      }

      public void endElement(String uri, String localName, String qName) {
        super.endElement(uri, localName, qName);
      }

      public void characters(char[] ch, int start, int length) {
        // Event text is trimmed before being forwarded; the callbacks above pass elements through
        // as they are.
        String c = String.valueOf(ch, start, length).trim();

        if (tag.equals(ImportFileHandler.READING_DATE)) {
          Long.parseLong(c);
        } else if (tag.equals(ImportFileHandler.CONSUMPTION_PERIOD)) {
          c = c.concat("01");
        }

        super.characters(c.toCharArray(), 0, c.length());
      }
    };

    SemkoFileConverter converter = (SemkoFileConverter) SemkoFileConverter.getFileToXMLConverter(
        file, semkoProducer);

    converter.setParameterMapping("RECORD_DELIM", "\n");

    // Ten positions pair with the ten names that follow; the description runs from 49 to 99, a
    // 50-character field.
    converter.setParameterMapping("ELEMENT_INDEX", new String[]{"2", "6", "28", "36", "45", "49", "99", "109", "121", "130"});

    converter.setParameterMapping("RECORD_ELEMENT_NAMES", new String[]{SemkoEventImportFileHandler.RECORD_TYPE,
        "record_length", SemkoEventImportFileHandler.INSTALLATION_ID, "external_case_id", "internal_case_id", "external_event_type", "external_event_desc",
        "event_date", "signature", "filler"});

    try {
      converter.generate();
    } catch (Exception e) {
      throw new LogicException("Filformatet överrenstämmer ej med Semko filformat.");
    }

    return converter.getXmlAsString();
  }

  /**
   * Fixed-position LF records with ten fields, named by string literals instead of
   * ImportFileHandler constants; the text is forwarded as received.
   */
  public static String parseViterra(File file) throws IOException, SAXException, LogicException {
    DefaultXMLPoducer viterraProducer = new DefaultXMLPoducer() {
      String tag = "";

      public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        if (!localName.trim().equals("")) {
          tag = localName;
        }
        super.startElement(namespaceURI, localName, qName, atts);
      }

      public void characters(char[] ch, int start, int length) {
        String.valueOf(ch, start, length).trim();
        super.characters(ch, start, length);
      }
    };

    FileConverter converter = (FileConverter) FileConverter.getFileToXMLConverter(file,
        viterraProducer);

    converter.setParameterMapping("RECORD_DELIM", "\n");

    // The last position, 100, is only two characters after 98, so reactive_effect is ten
    // characters wide.
    converter.setParameterMapping("ELEMENT_INDEX", new String[]{"6", "14", "38", "48", "58", "68", "78", "88", "98", "100"});

    converter.setParameterMapping("RECORD_ELEMENT_NAMES", new String[]{"consumption_date",
        "readdt", "installationid", "nl", "hl", "ll", "hour_effect", "max_effect", "reactive_effect", "status_code"});

    try {
      converter.generate();
    } catch (Exception e) {
      throw new LogicException("Filformatet överrenstämmer ej med Viterra filformat.");
    }

    return converter.getXmlAsString();
  }

  /**
   * Throws LogicException once the first line holds more than maxOccurance matches of element.
   * Each match cuts the line one character past its start, so overlapping matches count: "aaa"
   * holds "aa" twice. With maxOccurance 2, three matches decrement 2 to 1 to 0, and the third
   * throws.
   */
  private static void validateNrOfOccurences(File file, String element, int maxOccurance,
      String errorMessage) throws ApplicationException, LogicException {
    // File errors become ApplicationException, whose message names the file.
    String MSG = "Fel uppstod när importfil skulle läsas in. " + file;

    BufferedReader in = null;
    try {
      in = new BufferedReader(new FileReader(file));

      String line = in.readLine();

      int index = -1;
      while ((index = line.indexOf(element)) != -1) {
        line = line.substring(index + 1);

        if (maxOccurance == 0) {
          throw new LogicException(errorMessage);
        } else {
          maxOccurance--;
        }
      }
    } catch (FileNotFoundException e) {
      throw new ApplicationException(MSG);
    } catch (IOException e) {
      throw new ApplicationException(MSG);
    } finally {
      // Close failures are only logged, so they never hide the validation outcome or an earlier
      // exception.
      try {
        if (in != null) {
          in.close();
        }
      } catch (Exception e) {
        BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportFormatHandler", false,e);
      }
    }
  }

  /**
   * Checks that the first line begins with startWith; a null startWith skips the check, so only
   * the file's readability is tested.
   */
  private static void validateStartWith(File file, String startWith, String errorMessage)
      throws LogicException, ApplicationException {
    String MSG = "Fel uppstod när importfil skulle läsas in. " + file;

    BufferedReader in = null;
    try {
      in = new BufferedReader(new FileReader(file));
      String line = in.readLine();

      if (startWith != null && !line.startsWith(startWith)) {
        throw new LogicException(errorMessage);
      }
    } catch (FileNotFoundException e) {
      throw new ApplicationException(MSG);
    } catch (IOException e) {
      throw new ApplicationException(MSG);
    } finally {
      try {
        if (in != null) {
          in.close();
        }
      } catch (Exception e) {
        BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportFormatHandler", false,e);
      }
    }
  }

  /**
   * Checks the first line's length and prefix; -1 disables the length check and null disables the
   * prefix check. Length is tested first, and both failures give the same errorMessage.
   */
  private static void validateFixFormat(File file, int rowLength, String startWith,
      String errorMessage) throws LogicException, ApplicationException {
    String MSG = "Fel uppstod när importfil skulle läsas in. " + file;

    try {
      BufferedReader in = new BufferedReader(new FileReader(file));
      String line = in.readLine();

      if (rowLength != -1 && line.length() != rowLength) {
        throw new LogicException(errorMessage);
      } else if (startWith != null && !line.startsWith(startWith)) {
        throw new LogicException(errorMessage);
      }
    } catch (FileNotFoundException e) {
      throw new ApplicationException(MSG);
    } catch (IOException e) {
      throw new ApplicationException(MSG);
    }
  }

  /**
   * Runs the S-card parser on a fixed local path and logs the resulting XML at debug level.
   */
  public static void main(String[] args) {
    try {
      final String xml = parsePostenSCard(new File("C:\\posten\\import\\skortsvar.txt"));
      BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportFormatHandler", true,xml);
    } catch (IOException e) {
      BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportFormatHandler", false,e);
    } catch (SAXException e) {
      BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportFormatHandler", false,e);
    } catch (ApplicationException e) {
      BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportFormatHandler", false,e);
    }
  }
}
