/*
 * Mutable bean with one field per column of a verses row, filled through setters. Only chapter is
 * read back, through getChapter: Main stores it as the selected chapter and loads that chapter's
 * verses with it.
 */
package dratara.abibliadamulherportuguesbr.modelo;

import java.io.Serializable;

/**
 * One chapter of a book, taken from a row of that chapter in the "verses" table.
 */
public class Capitulo implements Serializable {
    private int id;
    private String version;
    private int testament;
    private int book;
    private int chapter;
    private int verse;
    private String text;

    public void setId(int id) {
        this.id = id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTestament(int testament) {
        this.testament = testament;
    }

    public void setBook(int book) {
        this.book = book;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setVerse(int verse) {
        this.verse = verse;
    }

    public void setText(String text) {
        this.text = text;
    }
}
