/*
 * Helpers for servlet pages: CSS class names for alternating list rows, two ways to stream content
 * into an HTTP response with content type, length and Content-disposition headers set, a
 * reversible escape of ?, = and & so a URL can travel as one parameter value, and rendering of a
 * name-to-values map as hidden form inputs. Every method is static and stateless, and the byte
 * copying goes through streamCopy.
 */
package se.melritix.kss.servlets.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class KSSServletUtil extends KSSUtil {
  private static final String WHITE = "listaWhite";
  private static final String GREY = "listaGrey";

  private static final String BLUE = "listaBlue";
  private static final String LigtBlue = "listaLightBlue";

  private static File CRYSTAL_WORK_DIR = null;

  // 2 timmar = 7200 sek.
  public static int MAX_INACTIVE_INTERVAL = 7200;

  /**
   * Even numbers get the white class and odd numbers the grey one. Row 3 gives 3 % 2 = 1 and so
   * listaGrey, and a negative odd row gives -1, which also lands on grey.
   */
  public static final String getListRowStyle(int lineNumber) {
    if ((lineNumber % 2) == 0)
      return WHITE;
    else
      return GREY;
  }

  public static final String getHighlightedListRowStyle(int lineNumber) {
    if ((lineNumber % 2) == 0)
      return LigtBlue;
    else
      return BLUE;
  }

  public static void streamCopyWithContentType(File generatedFile, HttpServletResponse response, byte[] bytes, boolean asAttachment, String fileName) throws IOException {

    URLConnection connection = null;

    OutputStream out = response.getOutputStream();
    InputStream in = null;

    try {
      // A file: URL connection lets the JDK guess the content type from the file name. When the
      // guess contains unknown, the extension checks below pick the type, and .rtf is served as
      // msword like .doc.
      connection = new URL("file", "", generatedFile.toString()).openConnection();
      String ct = connection.getContentType();
      if (ct.indexOf("unknown") != -1) {
        if (generatedFile.toString().toLowerCase().endsWith(".doc"))
          ct = "application/msword";
        if (generatedFile.toString().toLowerCase().endsWith(".pdf"))
          ct = "application/pdf";
        if (generatedFile.toString().toLowerCase().endsWith(".rtf"))
          ct = "application/msword";
        if (generatedFile.toString().toLowerCase().endsWith(".xls"))
          ct = "application/vnd.ms-excel";
      }

      if (fileName == null) {
        fileName = generatedFile.getName();
      }
      response.setContentType(ct + ";" + fileName);

      response.setContentLength(connection.getContentLength());
      in = connection.getInputStream();

      String content_disposition = (asAttachment) ? "attachment; filename=" + fileName
              : "inline; filename=" + fileName;
      response.setHeader("Content-disposition", content_disposition);

      streamCopy(new BufferedInputStream(in, 8192), out, new byte[8192]);
      out.flush();
    } catch (IOException e) {
      BaseLogHandler.error("se.melritix.kss.servlets.util.KSSServletUtil", false, e);
    } finally {

      if (out != null) {
        out.flush();
      }

      if (in != null) {
        in.close();
      }
    }
  }

  /**
   * This variant is for content already in memory: the caller supplies the content type, and the
   * length is the array length.
   */
  public static void streamCopyWithContentType(byte[] file, HttpServletResponse response, String contentType, String fileName, boolean asAttachment) throws IOException {
    OutputStream out = response.getOutputStream();

    try {

      response.setContentType(contentType + ";" + fileName);
      response.setContentLength(file.length);
      String content_disposition = (asAttachment) ? "attachment; filename=" + fileName
              : "inline; filename=" + fileName;
      response.setHeader("Content-disposition", content_disposition);

      streamCopy(new ByteArrayInputStream(file), out, new byte[8192]);
      out.flush();
    } catch (IOException e) {
      BaseLogHandler.error("se.melritix.kss.servlets.util.KSSServletUtil", false, e);
    } finally {

      if (out != null) {
        out.flush();
      }
    }
  }


  /**
   * Replaces ?, = and & with *q*, *e* and *a*, so a?b=c&d becomes a*q*b*e*c*a*d. decodeParameter
   * reverses this, and the round trip is exact only when the input holds none of these markers.
   */
  public static String encodeParameter(String s) {
    String r = StringUtils.replace(s, "?", "*q*");
    r = StringUtils.replace(r, "=", "*e*");
    r = StringUtils.replace(r, "&", "*a*");
    return r;
  }


  public static String decodeParameter(String s) {
    String r = StringUtils.replace(s, "*q*", "?");
    r = StringUtils.replace(r, "*e*", "=");
    r = StringUtils.replace(r, "*a*", "&");
    return r;
  }


  /**
   * Emits one hidden input per value, so a key with values [x, y] yields two inputs with the same
   * name. Names and values are HTML-escaped so a quote cannot end the attribute. Values must be
   * String arrays, as LastSearchParameters stores them, and the output order follows HashMap
   * iteration.
   */
  public static String paramsToHidden(HashMap parameters) {

    Collection col = parameters.keySet();

    String[] values = null;

    StringBuffer buff = new StringBuffer();

    for (Iterator iterator = col.iterator(); iterator.hasNext();) {
      String name = (String) iterator.next();

      values = (String[]) parameters.get(name);

      for (int i = 0; i < values.length; i++) {
        buff.append("<input type=\"hidden\" name=\"").append(StringEscapeUtils.escapeHtml(name))
                .append("\" value=\"").append(StringEscapeUtils.escapeHtml(values[i])).append("\">\n");
      }
    }

    return buff.toString();
  }


  /**
   * Logs a sample query string next to its encoded and decoded forms.
   */
  public static void main(String[] args) {

    String s = "case?method=dispatch&dispatchPage=searchCase&newSession=Y";
    BaseLogHandler.debug("se.melritix.kss.servlets.util.KSSServletUtil", true, "s = " + s);
    BaseLogHandler.debug("se.melritix.kss.servlets.util.KSSServletUtil", true, "encodeParameter(s) = " + encodeParameter(s));
    BaseLogHandler.debug("se.melritix.kss.servlets.util.KSSServletUtil", true, "encodeParameter(s) = " + decodeParameter(s));
  }
}
