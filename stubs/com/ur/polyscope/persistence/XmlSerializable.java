// Stand-in for the host program's XmlSerializable: a value saved as XML in an installation.
package com.ur.polyscope.persistence;

public interface XmlSerializable {
    void write(PersistWriter writer, String key);
}
