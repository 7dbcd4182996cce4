// Stand-in for the host program's ScriptWriter: each call appends its script line; toString gives the script so far.
package com.ur.polyscope.scriptwriter;

public class ScriptWriter {
    private final StringBuilder script = new StringBuilder();

    public void set_payload_mass(double mass) {
        script.append("set_payload_mass(").append(mass).append(")\n");
    }

    public void set_payload(double mass) {
        script.append("set_payload(").append(mass).append(")\n");
    }

    @Override
    public String toString() {
        return script.toString();
    }
}
