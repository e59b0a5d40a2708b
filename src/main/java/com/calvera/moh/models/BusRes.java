/*
 * Wraps a list of BusModel entries; the list stays null until setList runs.
 */
package com.calvera.moh.models;

import java.util.List;

public class BusRes {
    List<BusModel> list;

    public List<BusModel> getList() {
        return list;
    }

    public void setList(List<BusModel> list) {
        this.list = list;
    }
}
