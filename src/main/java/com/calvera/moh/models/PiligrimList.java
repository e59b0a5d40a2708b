/*
 * Serializable holder that wraps one list of Piligrim objects, exposed through a plain getter and
 * setter.
 */
package com.calvera.moh.models;

import java.io.Serializable;
import java.util.List;

public class PiligrimList implements Serializable {

    List<Piligrim> piligrims;

    public List<Piligrim> getPiligrims() {
        return piligrims;
    }

    public void setPiligrims(List<Piligrim> piligrims) {
        this.piligrims = piligrims;
    }
}
