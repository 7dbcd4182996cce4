// Stand-in for the host program's PersistWriter: writes XML; toString gives what was written.
package com.ur.polyscope.persistence;

import java.io.StringWriter;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class PersistWriter {
    private final StringWriter out = new StringWriter();
    private final XMLStreamWriter xml;

    public PersistWriter() {
        try {
            xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out);
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    public void startNode(String name) {
        write(() -> xml.writeStartElement(name));
    }

    public void addAttribute(String name, String value) {
        write(() -> xml.writeAttribute(name, value));
    }

    public void endNode() {
        write(xml::writeEndElement);
    }

    @Override
    public String toString() {
        write(xml::flush);
        return out.toString();
    }

    private void write(XmlStep step) {
        try {
            step.run();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    private interface XmlStep {
        void run() throws XMLStreamException;
    }
}
