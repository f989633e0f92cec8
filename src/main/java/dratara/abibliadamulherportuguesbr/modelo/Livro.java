/*
 * Book record with a mutable id and name; abbrev and testament are set only by the constructor.
 * The id is what Main stores as livro_selecionado and passes to the chapter lookup.
 */
package dratara.abibliadamulherportuguesbr.modelo;

/**
 * A book of the Bible; its id is its position in the book list, Gênesis being 0.
 */
public class Livro {
    private int id;
    private String name;
    private String abbrev;
    private String testament;

    public Livro() {
    }

    public Livro(int id, String name, String abbrev, String testament) {
        this.id = id;
        this.name = name;
        this.abbrev = abbrev;
        this.testament = testament;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
