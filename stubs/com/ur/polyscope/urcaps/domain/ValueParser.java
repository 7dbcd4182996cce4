// Stand-in for the host program's ValueParser: reads one kind of saved value back from an installation.
package com.ur.polyscope.urcaps.domain;

import com.ur.polyscope.persistence.PersistReader;

public interface ValueParser<T> {
    boolean canRead(String nodeName);

    String readKey(PersistReader reader);

    T readValue(PersistReader reader);
}
