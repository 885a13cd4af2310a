/*
 * Stand-in for ksoap2 (org.ksoap2.serialization): a property of a reply that holds only text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String text;

    public SoapPrimitive(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
