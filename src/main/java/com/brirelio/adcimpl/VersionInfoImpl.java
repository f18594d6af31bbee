/*
 * Holds the version and the software version of an application as two VersionImpl objects.
 * Validation, XML writing and XML reading are each passed on to both objects in the same order,
 * version first. Each object sits under its own child element, named version and softwareVersion.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.Version;
import com.brirelio.adc.VersionInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class VersionInfoImpl extends ADCObjectImpl implements VersionInfo {
    private VersionImpl _version = null;
    private VersionImpl _softwareVersion = null;

    public VersionInfoImpl(ApplicationImpl app, ADCObject parent) {
        super(app, parent);
        // Both versions are created here with fixed default numbers, and nothing else in this
        // class reassigns the fields, so the getters never return null.
        _version = new VersionImpl(app, parent, true, 1,0,0);
        _softwareVersion = new VersionImpl(app, parent, true, 1,3, 44127);
    }

    public Version getSoftwareVersion() {
        return _softwareVersion;
    }

    public Version getVersion() {
        return _version;
    }

    public boolean validate() throws InvalidApplicationException {
        // Single & rather than && makes the second validate call run even when the first returns
        // false.
        return  _version.validate() &
                _softwareVersion.validate();
    }

    public void toXML(Document xmlDoc, Element xml) {
        Element vElement = ADCXMLHelper.createChildElement(xmlDoc,
                xml, "version");
        _version.toXML(xmlDoc, vElement);

        Element sElement = ADCXMLHelper.createChildElement(xmlDoc,
                xml, "softwareVersion");
        _softwareVersion.toXML(xmlDoc, sElement);
    }

    public void fromXML(Element xml) throws InvalidXMLException, InvalidApplicationException {
        // Looks up the same child element names that toXML writes, so the output of toXML can be
        // read back by this method.
        Element vElement = ADCXMLHelper.getChildElement(
                xml, "version", false);
        _version.fromXML(vElement);

        Element sElement = ADCXMLHelper.getChildElement(
                xml, "softwareVersion", false);
        _softwareVersion.fromXML(sElement);
    }

  public void addToEVS() {
  }

  public void removeFromEVS() {
  }

  /**
   * @return array will always be null
   */
  public ADCObject[] getReferences(boolean fromDependencyTracker) {
        return null;
    }


}
