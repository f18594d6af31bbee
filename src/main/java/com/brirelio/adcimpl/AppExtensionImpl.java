/*
 * Carries the application's appExtension XML block through load and save without interpreting it.
 * The block is kept as a deep copy under the root of a private DOM document, so it outlives the
 * document it was read from. fromXML imports the block from a parent element, toXML imports it
 * back into the output document, and setXML clears the previous copy first. Validation, references
 * and the EVS hooks do nothing for this object.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.AppExtension;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AppExtensionImpl extends ADCObjectImpl implements AppExtension
{

  /**
   * Private document that owns the stored copy; DOM nodes belong to one document, hence importNode
   * on the way in and on the way out.
   */
  private Document _holder;
  private static final String APPEXTENSION_HOLDER_ELEMENT_NAME = "main";


  public AppExtensionImpl(ApplicationImpl application, ADCObject parent)
  {
    super(application, parent);
    _holder = ADCXMLHelper.createNewXMLDocument(APPEXTENSION_HOLDER_ELEMENT_NAME);
  }
  
  /**
   * Gives a new application an empty appExtension child, so toXML has one to copy.
   */
  public void initialize()
  {
    ADCXMLHelper.createChildElement( _holder, _holder.getDocumentElement(), "appExtension" );
  }
  
  public void setXML(Element appExtensionElement) throws InvalidXMLException
  {
    try
    {
      Element holderElement = _holder.getDocumentElement();

      // The old copy is removed first because fromXML only appends, so this keeps a single
      // appExtension child; a missing old child is simply skipped.
      Element appExtensionElementOld = ADCXMLHelper.getChildElement(holderElement, "appExtension", true);
      if( appExtensionElementOld != null )
      {
        holderElement.removeChild(appExtensionElementOld);
      }
    }
    catch( DOMException e )
    {
      throw new ADCSystemException(e.getMessage(), e);
    }    
    fromXML(appExtensionElement);
  }
  
  public boolean validate() throws InvalidApplicationException
  {
    return true;
  }

  public void toXML(Document doc, Element ele) 
  {
    Element docEle = _holder.getDocumentElement();
    Element appExtensionElementOld;
    try
    {
      appExtensionElementOld = ADCXMLHelper.getChildElement(docEle, "appExtension", false);
      // A deep import copies the stored block into doc and leaves the held copy in place, so toXML
      // can be called repeatedly.
      Node appExtensionNew = doc.importNode(appExtensionElementOld, true); 
      ele.appendChild(appExtensionNew);
    }
    catch ( InvalidXMLException e )
    {
      // Rethrown as ADCSystemException because toXML declares no checked exceptions.
      throw new ADCSystemException(e.getMessage());
    }
  }
   
  public void fromXML(Element appExtensionElement) throws InvalidXMLException 
  {
    // Expects the parent element, such as the application element, and looks up its appExtension
    // child.
    Element appEx = ADCXMLHelper.getChildElement(appExtensionElement, "appExtension", false);
    try
    {
      Node nuAppEx = _holder.importNode(appEx, true);
      Element docEle = _holder.getDocumentElement();
      docEle.appendChild(nuAppEx);
    }
    catch( DOMException e )
    {
      throw new ADCSystemException(e.getMessage(), e);
    }
  }
    
  public com.brirelio.adc.ADCObject[] getReferences(boolean includeMe) 
  {
    return null;
  }
  
  public void addToEVS()
  {
  }
  
  public void removeFromEVS()
  {
  }

}
