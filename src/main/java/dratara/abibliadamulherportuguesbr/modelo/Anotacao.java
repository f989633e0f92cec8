/*
 * Immutable record of one note: its own id, the id of the verse it belongs to, a title, the text
 * and a date string. All are fixed at construction and read through getters, and toString prints
 * all five.
 */
package dratara.abibliadamulherportuguesbr.modelo;

/**
 * A note written on one verse (table "nota").
 */
public class Anotacao {
    private int id;
    /**
     * AnotacaoTest shows a note with idVerso 1 appearing on the first verse row of Gênesis 1.
     */
    private int idVerso;
    private String titulo;
    private String texto;
    private String data;

    public Anotacao(int id, int idVerso, String titulo, String texto, String data) {
        this.id = id;
        this.idVerso = idVerso;
        this.titulo = titulo;
        this.texto = texto;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public int getIdVerso() {
        return idVerso;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTexto() {
        return texto;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Anotacao{id=" + id + ", idVerso=" + idVerso + ", titulo='" + titulo + "', texto='" + texto
                + "', data='" + data + "'}";
    }
}
