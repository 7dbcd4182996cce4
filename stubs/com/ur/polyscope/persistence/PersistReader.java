// Stand-in for the host program's PersistReader: reads the attributes of one XML element.
package com.ur.polyscope.persistence;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class PersistReader {
    private final Element element;

    public PersistReader(String xml) {
        try {
            element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalArgumentException("Not readable XML: " + xml, e);
        }
    }

    /**
     * Null when the element has no such attribute.
     */
    public String getStringAttribute(String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }
}
