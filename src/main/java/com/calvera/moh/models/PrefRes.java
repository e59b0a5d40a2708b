/*
 * Serializable wrapper around a list of SlotPrefModel entries; the setter stores the caller's list
 * reference unchanged.
 */
package com.calvera.moh.models;

import java.io.Serializable;
import java.util.List;

public class PrefRes implements Serializable{
    List<SlotPrefModel> list;

    public List<SlotPrefModel> getList() {
        return list;
    }

    public void setList(List<SlotPrefModel> list) {
        this.list = list;
    }
}
