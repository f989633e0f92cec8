/*
 * Keeps favorite verses in the "favorito" table, one row per stored verse id. Each public method
 * opens the writable handle into the shared db field and, except for the count, works inside a
 * transaction. It closes the handle in finally, and on a logged SQLException it returns 0, an
 * empty list or null. Rows map to Favorito as (ID, IDVERSO), and writes carry only IDVERSO.
 */
package dratara.abibliadamulherportuguesbr.modelo.repositorio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import dratara.abibliadamulherportuguesbr.Util.Utilitario;
import dratara.abibliadamulherportuguesbr.modelo.Favorito;

public class RepositorioFavorito {
    private SQLiteDatabase db;
    private SQLiteHelper sqLiteHelper;
    private static final String TABLE_NAME = "favorito";
    private final String TAG = this.getClass().getSimpleName();
    private Utilitario utilitario = new Utilitario();

    public RepositorioFavorito(Context context) {
        this.sqLiteHelper = SQLiteHelper.getInstance(context);
    }

    private void openDataBase() {
        try {
            db = sqLiteHelper.getWritableDatabase();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns the new row id, or -1 when insert fails. Nothing here checks for an existing
     * favorite of the same verse, so whether a second row is stored depends on the table's own
     * constraints.
     */
    public long insereFavorito(Favorito favorito) {
        long retorno = 0;
        this.openDataBase();
        ContentValues valor = this.preencheFavorito(favorito);
        db.beginTransaction();
        try {
            retorno = db.insert(TABLE_NAME, null, valor);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Erro ao inserir Favorito: " + e.getMessage());
        } finally {
            db.endTransaction();
            db.close();
        }
        return retorno;
    }

    /**
     * The argument is matched against IDVERSO, not ID, so removing verse "42" deletes every
     * favorite row for it and returns that count.
     */
    public long removeFavorito(String _id) {
        long retorno = 0;
        this.openDataBase();
        String[] args = new String[]{_id};
        db.beginTransaction();
        try {
            retorno = db.delete(TABLE_NAME, "IDVERSO = ?", args);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Erro ao excluir Favorito: " + e.getMessage());
        } finally {
            db.endTransaction();
            db.close();
        }
        return retorno;
    }

    /**
     * ID is not written, leaving its value to the table.
     */
    private ContentValues preencheFavorito(Favorito favorito) {
        ContentValues valores = new ContentValues();
        valores.put("IDVERSO", favorito.getIdVerses());
        return valores;
    }

    /**
     * The count is column 0 of the one row COUNT(*) returns; 0 remains if the query throws.
     */
    public int quantidadeRegistros() {
        int quantidadeRegistros = 0;
        this.openDataBase();
        try {
            Cursor c = db.rawQuery("SELECT COUNT(*) as QUANTIDADE_REGISTROS FROM " + TABLE_NAME, null);
            if (c.moveToFirst()) {
                quantidadeRegistros = c.getInt(0);
            }
            c.close();
        } catch (SQLException e) {
            Log.e(TAG, "quantidadeRegistros: " + e.getMessage());
        } finally {
            db.close();
        }
        return quantidadeRegistros;
    }

    /**
     * Returns every row, in whatever order SQLite yields them, or an empty list when the table is
     * empty or the query fails.
     */
    public List<Favorito> listFavorito() {
        List<Favorito> listaFavorito = new ArrayList<>();
        String sql = "SELECT ID, IDVERSO FROM " + TABLE_NAME;
        this.openDataBase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(sql, null);
            if (c.moveToFirst()) {
                do {
                    listaFavorito.add(preencheFavorito(c));
                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        } finally {
            db.endTransaction();
            db.close();
        }
        return listaFavorito;
    }

    /**
     * Despite the parameter name, _id is compared with IDVERSO; the result is null when no row
     * matches and the last row read when several do.
     */
    public Favorito getFavoritoByIDVerso(int _id) {
        Favorito favorito = null;
        String sql = "SELECT ID, IDVERSO FROM " + TABLE_NAME + " where favorito.IDVERSO = ?";
        this.openDataBase();
        db.beginTransaction();
        String[] args = new String[]{String.valueOf(_id)};
        try {
            Cursor c = db.rawQuery(sql, args);
            if (c.moveToFirst()) {
                do {
                    favorito = preencheFavorito(c);
                } while (c.moveToNext());
            }
            db.setTransactionSuccessful();
            c.close();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        } finally {
            db.endTransaction();
            db.close();
        }
        return favorito;
    }

    /**
     * Column 0 is ID and column 1 is IDVERSO, the order both SELECTs use.
     */
    private Favorito preencheFavorito(Cursor c) {
        return new Favorito(c.getInt(0), c.getInt(1));
    }
}
