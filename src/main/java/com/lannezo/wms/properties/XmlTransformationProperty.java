/*
 * Holds three XML-processing settings read from a configuration property node: the class names of
 * a document builder factory and a transformer factory, and a flag for stripping a byte order mark
 * from input. reload fills the fields from child properties of the same names, and getInfoString
 * renders them for logs or display.
 */
package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

/**
 * Handles specific settings necessary for supporting multiple XML parsers and XSLT libraries,
 * for use at various environments.
 */
public class XmlTransformationProperty extends PropertyNode {

  private boolean removeByteOrderMarkFromInputSource;
  private String documentBuilderFactoryImplClassName;
  private String transformerFactoryImplClassName;

  public boolean isRemoveByteOrderMarkFromInputSource() {
    return removeByteOrderMarkFromInputSource;
  }

  /**
   * Only the flag has a setter; the two class names change only through reload.
   */
  public void setRemoveByteOrderMarkFromInputSource( boolean removeByteOrderMarkFromInputSource ) {
    this.removeByteOrderMarkFromInputSource = removeByteOrderMarkFromInputSource;
  }

  public String getDocumentBuilderFactoryImplClassName() {
    return documentBuilderFactoryImplClassName;
  }

  public String getTransformerFactoryImplClassName() {
    return transformerFactoryImplClassName;
  }

  @Override
  public void reload() throws ApplicationException {
    // Until reload runs, both class names are null and the flag is false, the Java field defaults.
    documentBuilderFactoryImplClassName = getProperty("documentBuilderFactoryImplClassName").getStringValue();
    transformerFactoryImplClassName = getProperty("transformerFactoryImplClassName").getStringValue();
    removeByteOrderMarkFromInputSource = getProperty("removeByteOrderMarkFromInputSource").getBooleanValue();
  }

  @Override
  public String getInfoString() {
    // Yields three lines, e.g. " - transformerFactoryImplClassName = null" before any reload; the
    // last line has no trailing newline.
    String retur = new StringBuilder()
        .append( " - documentBuilderFactoryImplClassName = " ).append( documentBuilderFactoryImplClassName ).append("\n")
        .append( " - transformerFactoryImplClassName = " ).append( transformerFactoryImplClassName ).append("\n")
        .append( " - removeByteOrderMarkFromInputSource = " ).append( removeByteOrderMarkFromInputSource )
        .toString();
    return retur;
  }
}
