/*
 * Wraps a LifeTimeCoreSchemas._TpSpecData record that describes a data source as a source name
 * plus a list of file names, each stored as an XsString that is filled through fromString and read
 * back through getValue. Files are appended to the record's file list and read by index, toString
 * joins them after the source, and validate requires at least one file.
 */
package com.brirelio.adc.runutils;

import com.brirelio.adc.runutils.exceptions.IllegalConfigurationException;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas;

/**
 * This class contains methods to retrieve information specifying a data source.
 **/
public class DataSpec {
  /**
   * When built from an existing record, this holds that same record, so changes made through this
   * object show up in it.
   */
  protected LifeTimeCoreSchemas._TpSpecData _data;

  public DataSpec(String name) {
    _data = new LifeTimeCoreSchemas._TpSpecData();
    this.setSource(name);
  }

  protected DataSpec(LifeTimeCoreSchemas._TpSpecData data) {
    _data = data;
  }

  public String getSource() {
    return _data.getSource().getValue();
  }

  public void setSource(String name) {
    LifeTimeCoreSchemas.XsString tmp
        = new LifeTimeCoreSchemas.XsString();
    tmp.fromString(name);
    _data.setSource(tmp);
    return;
  }

  /** Retrieve the number of files. */
  public int numFiles() {
    return _data.getFileList().size();
  }

  /** Retrieve a file name. */
  public String getFile(int inx) {
    // inx counts from zero, in the order in which addFile appended the files.
    return ((LifeTimeCoreSchemas._File) _data.getFileList().get(inx))
        .getName().getValue();
  }

  /** Add a file. */
  public void addFile(String file) {
    LifeTimeCoreSchemas.XsString tmp
        = new LifeTimeCoreSchemas.XsString();
    tmp.fromString(file);
    LifeTimeCoreSchemas._File fileObj = new LifeTimeCoreSchemas._File();
    fileObj.setName(tmp);
    _data.getFileList().add(fileObj);
    return;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("Source: ");
    sb.append(getSource());
    for (int inx = 0; inx < numFiles(); inx++) {
      sb.append(" File: ");
      sb.append(getFile(inx));
    }
    return sb.toString();
  }

  /**
   * sourceName only names the configuration in the thrown exception, while the message uses this
   * record's own source.
   */
  public void validate(String sourceName)
      throws IllegalConfigurationException {
    // a data source needs at least one file
    if (numFiles() == 0) {
      throw new IllegalConfigurationException(
          sourceName, "No files for data source " + getSource());
    }
    return;
  }
}
