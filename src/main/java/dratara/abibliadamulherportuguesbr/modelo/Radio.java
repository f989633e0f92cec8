/*
 * Immutable trio of strings, set once by the constructor, with no accessors.
 */
package dratara.abibliadamulherportuguesbr.modelo;

/**
 * A streaming radio: its name, its category and its stream address.
 */
public class Radio {
    private String nome;
    private String categoria;
    private String url;

    public Radio(String nome, String categoria, String url) {
        this.nome = nome;
        this.categoria = categoria;
        this.url = url;
    }
}
