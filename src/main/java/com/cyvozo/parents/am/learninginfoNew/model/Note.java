/*
 * Wraps a single note string. The package-private field starts null.
 */
package com.cyvozo.parents.am.learninginfoNew.model;

public class Note {
    String strNote;

    public String getStrNote() {
        return strNote;
    }

    public void setStrNote(String strNote) {
        this.strNote = strNote;
    }
}
