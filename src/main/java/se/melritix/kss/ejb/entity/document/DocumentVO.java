package se.melritix.kss.ejb.entity.document;

import java.io.Serializable;

/**
 * A document stored in the database: its id, the stored bytes with their length, the mime type,
 * the name it is shown and downloaded under, and where it is kept ("Database" for documents in a
 * FILESTORE table). The String fields start as "" because the DAOs compare them with "" before
 * binding them as NULL.
 */
public class DocumentVO implements Serializable {

  /**
   * Kept fixed so serialized documents still read back across builds.
   */
  static final long serialVersionUID = -6082730719436618390L;

  protected String documentId = "";
  protected String contentType = "";
  protected String linkName = "";
  protected String storage = "";
  protected int fileSize = 0;
  /**
   * Unlike the String fields this starts as null, so a new object has no bytes at all and a
   * fileSize of 0; check for null before reading the length.
   */
  protected byte[] document = null;

  public DocumentVO() {
  }

  public String getDocumentId() {
    return documentId;
  }

  public void setDocumentId(String documentId) {
    this.documentId = documentId;
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public String getLinkName() {
    return linkName;
  }

  public void setLinkName(String linkName) {
    this.linkName = linkName;
  }

  public String getStorage() {
    return storage;
  }

  public void setStorage(String storage) {
    this.storage = storage;
  }

  /**
   * The number of bytes in the document; the DAOs pass it as the stream length when they store
   * the bytes, so it must match getDocument().length.
   */
  public int getFileSize() {
    return fileSize;
  }

  public void setFileSize(int fileSize) {
    this.fileSize = fileSize;
  }

  public byte[] getDocument() {
    return document;
  }

  /**
   * Does not update fileSize. Set both together so the length passed when storing matches the byte
   * count.
   */
  public void setDocument(byte[] document) {
    this.document = document;
  }
}
