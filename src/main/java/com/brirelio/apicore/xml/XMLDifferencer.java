/*
 * Compares two DOM element trees and reports each difference to an XMLDifferenceHandler as an
 * exception object rather than throwing it. Each constructor runs the whole comparison, so the
 * handler has every report once construction returns. compareElements walks both trees together.
 * normalizeNodes first matches attributes, then child elements, by buildNodeName. Unmatched nodes
 * become deletions from the first tree or additions to the second, and matched pairs are checked
 * for namespace, value or text and recursed into. Deletion paths are built from the first root and
 * all other paths from the second.
 */
package com.brirelio.apicore.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLDifferencer {
  public XMLDifferencer(Element element0, Element element1, XMLDifferenceHandler handler) {
    _element0 = element0;
    _element1 = element1;
    _handler = handler;

    compareElements(_element0, _element1);
  }

  public XMLDifferencer(Document document0, Document document1, XMLDifferenceHandler handler) {
    _element0 = document0.getDocumentElement();
    _element1 = document1.getDocumentElement();
    _handler = handler;

    compareElements(_element0, _element1);
  }

  /**
   * Any XMLParsingException from parsing either string leaves the constructor before the handler
   * receives anything.
   */
  public XMLDifferencer(String xml0, String xml1, XMLDifferenceHandler handler) throws XMLParsingException {
    Document doc0 = XMLHelper.parseXML(xml0);
    Document doc1 = XMLHelper.parseXML(xml1);
    Element element0 = doc0.getDocumentElement();
    Element element1 = doc1.getDocumentElement();

    _element0 = element0;
    _element1 = element1;
    _handler = handler;

    compareElements(_element0, _element1);
  }

  private void compareElements(Element element0, Element element1) {
    // Local names are compared ignoring case, but children get here only after an exact name match
    // in normalizeNodes, so ignoring case matters only for the two roots; on a mismatch each root
    // is reported once and nothing beneath them is visited.
    if (element0.getLocalName().compareToIgnoreCase(element1.getLocalName()) != 0) {
      reportDeletedNodes(element0);
      reportAddeddNodes(element1);
    } else {
      List added = new ArrayList();
      List deleted = new ArrayList();

      Attr a0, a1;

      // A null namespace counts as the empty string only for this test, so null against empty is
      // no difference; the report still carries the raw, possibly null, URIs.
      String uri0 = (element0.getNamespaceURI() == null) ? "" : element0.getNamespaceURI();
      String uri1 = (element1.getNamespaceURI() == null) ? "" : element1.getNamespaceURI();

      if (uri0.equals(uri1) == false) {
        _handler.handle(new XMLDifferenceURIException(buildNodePath(element1, _element1), element0.getNamespaceURI(),
            element1.getNamespaceURI()));
      }

      List attributes0 = getAttributes(element0);
      List attributes1 = getAttributes(element1);

      // normalizeNodes clears and refills added and deleted, and the same two lists are reused for
      // the child pass, so each report must run before the next normalizeNodes call.
      normalizeNodes(attributes0, attributes1, added, deleted);
      reportDeletedNodes(deleted);
      reportAddeddNodes(added);

      int j, count = attributes0.size();

      // After normalizeNodes both lists hold only matched entries and are equal in size, so j
      // stays in range for attributes1; a0 and a1 are paired by position, which lines up by name
      // only when both lists keep their surviving names in the same order.
      for (j = 0; j < count; j++) {
        a0 = (Attr) attributes0.get(j);
        a1 = (Attr) attributes1.get(j);

        compareAttributes(a0, a1);
      }

      List children0 = getChildElements(element0);
      List children1 = getChildElements(element1);

      normalizeNodes(children0, children1, added, deleted);
      reportDeletedNodes(deleted);
      reportAddeddNodes(added);

      count = children0.size();

      // Text is compared only when no matched child elements remain, which includes an element
      // whose children were all unmatched; otherwise text between children is ignored.
      if (count == 0) {
        String text0 = getElementText(element0);
        String text1 = getElementText(element1);

        if (text0.equals(text1) == false) {
          _handler.handle(new XMLDifferenceModificationException(buildNodePath(element1, _element1), text0, text1));
        }
      }

      for (j = 0; j < count; j++) {
        Element e0 = (Element) children0.get(j);
        Element e1 = (Element) children1.get(j);

        compareElements(e0, e1);
      }
    }
  }

  private List getAttributes(Element element) {
    List result;
    NamedNodeMap attributes;

    result = new ArrayList();

    attributes = element.getAttributes();

    for (int i = 0, count = attributes.getLength(); i < count; i++) {
      Attr a = (Attr) attributes.item(i);

      // namespace declarations are not compared as attributes
      if (a.getNamespaceURI() == null || a.getNamespaceURI().startsWith(XML_NAMESPACE_PREFIX) == false) {
        result.add(a);
      }
    }

    return result;
  }

  /**
   * Only element children are kept, in a fresh list that normalizeNodes may shrink without
   * touching the DOM.
   */
  private List getChildElements(Element element) {
    List result;
    NodeList nodes;

    result = new ArrayList();

    nodes = element.getChildNodes();

    for (int i = 0, count = nodes.getLength(); i < count; i++) {
      if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
        result.add(nodes.item(i));
      }
    }

    return result;
  }

  /**
   * Concatenates direct TEXT_NODE children only, so whitespace counts and a CDATA section node is
   * left out; for <a>x<b/>y</a> the result is xy.
   */
  private String getElementText(Element element) {
    NodeList nodes;
    StringBuffer buffer;

    buffer = new StringBuffer();
    nodes = element.getChildNodes();

    for (int i = 0, count = nodes.getLength(); i < count; i++) {
      if (nodes.item(i).getNodeType() == Node.TEXT_NODE) {
       buffer.append(nodes.item(i).getNodeValue());
      }
    }

    return buffer.toString();
  }

  /**
   * The two checks are independent, so one attribute pair can yield both a URI report and a value
   * report.
   */
  public void compareAttributes(Attr attribute0, Attr attribute1) {
    String uri0 = (attribute0.getNamespaceURI() == null) ? "" : attribute0.getNamespaceURI();
    String uri1 = (attribute1.getNamespaceURI() == null) ? "" : attribute1.getNamespaceURI();

    if (uri0.equals(uri1) == false) {
      _handler.handle(new XMLDifferenceURIException(buildNodePath(attribute1, _element1), attribute0.getNamespaceURI(),
          attribute1.getNamespaceURI()));
    }
    if (attribute0.getValue().equals(attribute1.getValue()) == false) {
      _handler.handle(new XMLDifferenceModificationException(buildNodePath(attribute1, _element1), attribute0
          .getValue(), attribute1.getValue()));
    }
  }

  // normalizeNodes compares 0- and 1-nodes to see which have been added/deleted
  private void normalizeNodes(List children0, List children1, List added, List deleted) {
    Iterator i;

    // added starts as all of children1 and deleted as all of children0; each children0 node that
    // finds a same-named entry in added removes that entry and leaves deleted. With item, item
    // against item, item, item, two matches leave one item in added and none in deleted.
    added.clear();
    added.addAll(children1);

    deleted.clear();
    deleted.addAll(children0);

    Node n;
    int position;

    // The sort is needed for the binary search; only the copy is sorted, so children1 keeps
    // document order.
    Collections.sort(added, byName);

    for (i = children0.iterator(); i.hasNext(); ) {
      n = (Node) i.next();
      position = Collections.binarySearch(added, n, byName);

      if (position >= 0) {
        deleted.remove(n);
        // Removing the found entry lets each name match at most as often as it occurs, so
        // duplicates pair off one to one.
        added.remove(position);
      }
    }

    // remember to remove the deleted and added nodes from the
    // lists, so that they aren't processed anymore.

    for (i = deleted.iterator(); i.hasNext(); ) {
      // Afterwards children0 and children1 hold only matched nodes and are equal in length.
      children0.remove(i.next());
    }

    for (i = added.iterator(); i.hasNext(); ) {
      children1.remove(i.next());
    }
  }

  // Report deleted and added child elements between 0 and 1 element.
  private void reportDeletedNodes(List deleted) {
    for (Iterator i = deleted.iterator(); i.hasNext(); ) {
      Node n = (Node) i.next();

      _handler.handle(new XMLDifferenceDeletionException(buildNodePath(n, _element0)));
    }
  }

  private void reportAddeddNodes(List added) {
    for (Iterator i = added.iterator(); i.hasNext(); ) {
      Node n = (Node) i.next();

      _handler.handle(new XMLDifferenceAdditionException(buildNodePath(n, _element1)));
    }
  }

  private void reportDeletedNodes(Node e0) {
    _handler.handle(new XMLDifferenceDeletionException(buildNodePath(e0, _element0)));
  }

  private void reportAddeddNodes(Node e1) {
    _handler.handle(new XMLDifferenceAdditionException(buildNodePath(e1, _element1)));
  }

  /**
   * Attributes give @ plus the qualified name, so a changed prefix leaves two attributes
   * unmatched; other node types such as the Document give an empty string.
   */
  public static String buildNodeName(Node n) {
    StringBuffer buffer;

    buffer = new StringBuffer();

    if (n.getNodeType() == Node.ATTRIBUTE_NODE) {
      Attr a = (Attr) n;

      buffer.append("@");
      buffer.append(a.getName());
    }

    if (n.getNodeType() == Node.ELEMENT_NODE) {
      Element e = (Element) n;

      buffer.append(e.getLocalName());

      // This makes <field name="a"/> and <field name="b"/> different names, field[@name='a'] and
      // field[@name='b'], reported as a deletion and an addition.
      if (e.hasAttribute("name")) {
        buffer.append("[@name='");
        buffer.append(e.getAttribute("name"));
        buffer.append("']");
      }
    }

    return buffer.toString();
  }

  public static String buildNodePath(Node n, Node root) {
    Node lastNode, nextNode;
    StringBuffer buffer;

    buffer = new StringBuffer();

    if (n != null) {
      // initialize the buffer...

      buffer.insert(0, buildNodeName(n));
    }

    lastNode = n;
    nextNode = lastNode.getParentNode();

    // Attributes have a null parent node...

    if (n.getNodeType() == Node.ATTRIBUTE_NODE) {
      nextNode = ((Attr) lastNode).getOwnerElement();
    }

    // process the rest of the nodes...

    while (nextNode != null && lastNode != root) {
      // If root is not an ancestor the loop climbs to the Document, whose empty name leaves a
      // leading slash.
      buffer.insert(0, "/");
      buffer.insert(0, buildNodeName(nextNode));

      lastNode = nextNode;
      nextNode = lastNode.getParentNode();
    }

    return buffer.toString();
  }

  /**
   * Gives 0 for root itself and 1 for its child; if root is never reached, every step to the top
   * is counted.
   */
  public static int getNodeDepth(Node n, Node root) {
    Node nextNode;
    int depth;

    nextNode = n;
    depth = 0;

    while (nextNode != null && nextNode != root) {
      depth++;

      nextNode = nextNode.getParentNode();
    }

    return depth;
  }

  private Element _element0 = null;
  private Element _element1 = null;

  private XMLDifferenceHandler _handler = null;

  /**
   * Uses case-sensitive String.compareTo on buildNodeName, so matching in normalizeNodes is exact.
   */
  Comparator byName = new Comparator() {
    public int compare(Object o0, Object o1) {
      Node n0 = (Node) o0;
      Node n1 = (Node) o1;

      return buildNodeName(n0).compareTo(buildNodeName(n1));
    }

    public boolean equals(Object o0, Object o1) {
      Node n0 = (Node) o0;
      Node n1 = (Node) o1;

      return buildNodeName(n0).equals(buildNodeName(n1));
    }
  };

  private static final String XML_NAMESPACE_PREFIX = "http://www.w3.org/2000/xmlns/";
}
