/*
 * Wraps an in-memory byte array, with a file name and MIME type, as an activation DataSource that
 * mail code can read as an attachment.
 */
package com.lannezo.util.mail;

import com.lannezo.logging.Logger;

import java.io.ByteArrayInputStream;

import javax.activation.DataSource;

public class AttachmentBean implements DataSource, java.io.Serializable
{
	public static final String APPLICATION_EXCEL = "application/x-excel";
	
 private static final Logger log = Logger.getInstance(AttachmentBean.class);
  String mimeType = null;
  String name = null;
  byte[] bArrContent = null;

  public AttachmentBean(byte[] content, String filename, String mimeType)
  {
    this.mimeType = mimeType;
    this.name = filename;
    this.bArrContent = content;
  }

  public String getContentType()
  {
    return mimeType;
  }

  public java.io.InputStream getInputStream()
  {
    try
    {
      // Each call builds a new stream that starts at the first byte, so the content can be read
      // more than once.
      ByteArrayInputStream contentStream = new ByteArrayInputStream(bArrContent);
      return contentStream;
    }
    catch (Exception e)
    {
      // A null content array makes the stream constructor throw; that is logged and an empty
      // stream is returned instead.
      log.error("getInputStream", e);
      return new ByteArrayInputStream(new byte[0]);
    }
  }

  public java.lang.String getName()
  {
    return name;
  }

  public java.io.OutputStream getOutputStream()
  {
    return null;
  }

}
