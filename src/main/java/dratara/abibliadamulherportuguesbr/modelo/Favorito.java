/*
 * Pairs a favourite's own id with the id of its verse; the no-argument constructor with setters
 * lets it be filled one field at a time.
 */
package dratara.abibliadamulherportuguesbr.modelo;

/**
 * A verse marked as favourite (table "favorito").
 */
public class Favorito {
    private int id;
    private int idVerses;

    public Favorito() {
    }

    public Favorito(int id, int idVerses) {
        this.id = id;
        this.idVerses = idVerses;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdVerses() {
        return idVerses;
    }

    public void setIdVerses(int idVerses) {
        this.idVerses = idVerses;
    }
}
