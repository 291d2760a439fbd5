package com.cyvirel.baseframework.uploadlog.entities;

/**
 * One name/value pair of an event: n is the attribute name, v its value.
 */
public class Attribute {
    private String n;
    private String v;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    @Override
    public String toString() {
        // For logging only. Null values print as null inside the quotes.
        return "Attribute{" +
                "n='" + n + '\'' +
                ", v='" + v + '\'' +
                '}';
    }
}
