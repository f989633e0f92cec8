/*
 * The word and its text are fixed at construction; only visivel can change afterwards, through
 * setVisivel, so a list can toggle one entry's text without rebuilding the entry.
 */
package dratara.abibliadamulherportuguesbr.modelo;

/**
 * A dictionary word and its text; visivel tells whether the list shows the text.
 */
public class Dicionario {
    private int id;
    private String palavra;
    private String texto;
    private boolean visivel;

    public Dicionario(int id, String palavra, String texto, boolean visivel) {
        this.id = id;
        this.palavra = palavra;
        this.texto = texto;
        this.visivel = visivel;
    }

    public String getPalavra() {
        return palavra;
    }

    public String getTexto() {
        return texto;
    }

    public boolean isVisivel() {
        return visivel;
    }

    public void setVisivel(boolean visivel) {
        this.visivel = visivel;
    }
}
