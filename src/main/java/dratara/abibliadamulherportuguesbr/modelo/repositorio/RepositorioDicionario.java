/*
 * Stores entries in the "dicionario" table and reads them back in full, by substring of the word,
 * or by id. Every public method puts a writable handle in the shared db field through openDataBase
 * and closes it in finally. Inserts and queries run inside a transaction that ends without being
 * marked successful when an SQLException is caught. Rows become Dicionario objects through
 * preencheDicionario(Cursor), and writes go through the ContentValues overload.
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
import dratara.abibliadamulherportuguesbr.modelo.Dicionario;

public class RepositorioDicionario {
    private SQLiteDatabase db;
    private SQLiteHelper sqLiteHelper;
    private static final String TABLE_NAME = "dicionario";
    private final String TAG = this.getClass().getSimpleName();
    private String path;
    private Utilitario utilitario = new Utilitario();

    public RepositorioDicionario(String path, Context context) {
        this.path = path;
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
     * Returns the new row id, or -1 when insert reports a failure; 0 comes back only if an
     * SQLException reaches the catch.
     */
    public long insereDicionario(Dicionario dicionario) {
        long retorno = 0;
        this.openDataBase();
        ContentValues valor = this.preencheDicionario(dicionario);
        db.beginTransaction();
        try {
            retorno = db.insert(TABLE_NAME, null, valor);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Erro ao inserir Dicionario: " + e.getMessage());
        } finally {
            db.endTransaction();
            db.close();
        }
        return retorno;
    }

    /**
     * Only PALAVRA and TEXTO are written, so the id comes from the table.
     */
    private ContentValues preencheDicionario(Dicionario dicionario) {
        ContentValues valores = new ContentValues();
        valores.put("PALAVRA", dicionario.getPalavra());
        valores.put("TEXTO", dicionario.getTexto());
        return valores;
    }

    /**
     * COUNT(*) gives one row, and its column 0 is the result; a logged SQLException leaves 0.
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

    public List<Dicionario> listDicionario() {
        List<Dicionario> listaDicionario = new ArrayList<>();
        String sql = "SELECT ID, PALAVRA,  TEXTO FROM " + TABLE_NAME;
        this.openDataBase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(sql, null);
            if (c.moveToFirst()) {
                do {
                    listaDicionario.add(preencheDicionario(c));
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
        return listaDicionario;
    }

    /**
     * Matches PALAVRA by substring; any % or _ in palavra still acts as a LIKE wildcard, and
     * SQLite's LIKE ignores case for ASCII letters by default. palavra must not be null: trim()
     * would throw a NullPointerException, which passes through after finally ends the transaction
     * and closes the database.
     */
    public List<Dicionario> listDicionarioByPalavra(String palavra) {
        List<Dicionario> listaDicionario = new ArrayList<>();
        String sql = "SELECT ID, PALAVRA,  TEXTO FROM " + TABLE_NAME + " where PALAVRA like ? ";
        String[] args = new String[]{"%" + palavra + "%"};
        this.openDataBase();
        db.beginTransaction();

        try {
            Cursor c;
            // Blank input binds "%%", which matches every non-null PALAVRA. The check trims, but
            // the bound term does not, so " fé " binds "% fé %" and matches only words with those
            // surrounding spaces.
            if (palavra.trim().equals("")) {
                String[] todos = new String[]{"%%"};
                c = db.rawQuery(sql, todos);
            } else
                c = db.rawQuery(sql, args);

            if (c.moveToFirst()) {
                do {
                    listaDicionario.add(preencheDicionario(c));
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
        return listaDicionario;
    }

    /**
     * Returns null when no id matches; the loop keeps the last row read.
     */
    public Dicionario getDicionarioByID(int _id) {
        Dicionario dicionario = null;
        String sql = "SELECT ID, PALAVRA, TEXTO FROM " + TABLE_NAME + " where dicionario.id = ?";
        this.openDataBase();
        db.beginTransaction();
        String[] args = new String[]{String.valueOf(_id)};
        try {
            Cursor c = db.rawQuery(sql, args);
            if (c.moveToFirst()) {
                do {
                    dicionario = preencheDicionario(c);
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
        return dicionario;
    }

    /**
     * Reads ID, PALAVRA and TEXTO by position, the order all three SELECTs use; the fourth
     * constructor argument is false for every row built here.
     */
    private Dicionario preencheDicionario(Cursor c) {
        return new Dicionario(c.getInt(0), c.getString(1), c.getString(2), false);
    }
}
