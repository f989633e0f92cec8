/*
 * Carries one verses row plus state joined from other tables, and one flag that exists only for
 * the screen. The seven-argument constructor fills the row columns. The long constructor chains to
 * it and adds the favourite and note flags, the note's text, title and date, the book's name and
 * the read marker. Favourite, note, read and selection state are mutable, so a screen can update a
 * Verso in place after the user acts on it.
 */
package dratara.abibliadamulherportuguesbr.modelo;

import java.io.Serializable;

/**
 * One verse of the "verses" table, with its favourite, note and read state and whether it is
 * selected in the reading view.
 */
public class Verso implements Serializable {
    private int id;
    private String version;
    private int testament;
    private int book;
    private int chapter;
    private int verse;
    private String text;
    private boolean possuiFavorito;
    private boolean possuiAnotacao;
    private String textoAnotacao;
    private String nomeLivro;
    private String tituloAnotacao;
    private String dataAnotacao;
    /**
     * Read marker kept as a String; it defaults to "0" when the short constructor is used, and the
     * long constructor overwrites it with whatever it is given, null included.
     */
    private String lido = "0";
    /**
     * Not set by either constructor, so every verse starts unselected until the reading view marks
     * it.
     */
    private boolean selecionado;

    public Verso() {
    }

    public Verso(int id, String version, int testament, int book, int chapter, int verse, String text) {
        this.id = id;
        this.version = version;
        this.testament = testament;
        this.book = book;
        this.chapter = chapter;
        this.verse = verse;
        this.text = text;
    }

    public Verso(int id, String version, int testament, int book, int chapter, int verse, String text,
                 boolean possuiFavorito, boolean possuiAnotacao, String textoAnotacao, String nomeLivro,
                 String tituloAnotacao, String dataAnotacao, String lido) {
        this(id, version, testament, book, chapter, verse, text);
        this.possuiFavorito = possuiFavorito;
        this.possuiAnotacao = possuiAnotacao;
        this.textoAnotacao = textoAnotacao;
        this.nomeLivro = nomeLivro;
        this.tituloAnotacao = tituloAnotacao;
        this.dataAnotacao = dataAnotacao;
        this.lido = lido;
    }

    public int getId() {
        return id;
    }

    public int getBook() {
        return book;
    }

    public int getChapter() {
        return chapter;
    }

    public int getVerse() {
        return verse;
    }

    public String getText() {
        return text;
    }

    public void setPossuiFavorito(boolean possuiFavorito) {
        this.possuiFavorito = possuiFavorito;
    }

    public boolean isPossuiAnotacao() {
        return possuiAnotacao;
    }

    public void setPossuiAnotacao(boolean possuiAnotacao) {
        this.possuiAnotacao = possuiAnotacao;
    }

    public String getTextoAnotacao() {
        return textoAnotacao;
    }

    public String getNomeLivro() {
        return nomeLivro;
    }

    public String getTituloAnotacao() {
        return tituloAnotacao;
    }

    public String getLido() {
        return lido;
    }

    public void setLido(String lido) {
        this.lido = lido;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }
}
