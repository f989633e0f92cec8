/*
 * Stores and reads verse notes in the "nota" table through the helper returned by
 * SQLiteHelper.getInstance. Every public method calls openDataBase to put a writable handle in the
 * shared db field, works on it, and closes it in a finally block. So db is valid only between
 * those two steps, and one instance should not run two calls at once. Writes run inside a
 * transaction that is marked successful only when no SQLException escapes; on a logged error the
 * method returns 0, an empty list or null.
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
import dratara.abibliadamulherportuguesbr.modelo.Anotacao;

public class RepositorioAnotacao {
    /**
     * Set by openDataBase at the start of each public method and closed at its end; if opening
     * fails, only a log entry is written and db keeps its previous value.
     */
    private SQLiteDatabase db;
    private SQLiteHelper sqLiteHelper;
    private static final String TABLE_NAME = "nota";
    private final String TAG = this.getClass().getSimpleName();
    private Utilitario utilitario = new Utilitario();

    public RepositorioAnotacao(Context context) {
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
     * Updates the row whose id equals anotacao.getId() and returns how many rows changed, so 0
     * means either no row had that id or an SQLException was logged.
     */
    public long atualizaAnotacao(Anotacao anotacao) {
        long retorno = 0;
        this.openDataBase();
        ContentValues valor = this.preencheAnotacao(anotacao);
        String _id = String.valueOf(anotacao.getId());
        String[] args = new String[]{_id};
        db.beginTransaction();
        try {
            retorno = db.update(TABLE_NAME, valor, "id = ?", args);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Erro ao inserir Anotação: " + e.getMessage());
        } finally {
            db.endTransaction();
            db.close();
        }
        return retorno;
    }

    /**
     * Returns the new row id from insert, which reports a failed insert as -1; 0 comes back only
     * if an SQLException reaches the catch.
     */
    public long insereAnotacao(Anotacao anotacao) {
        long retorno = 0;
        this.openDataBase();
        ContentValues valor = this.preencheAnotacao(anotacao);
        db.beginTransaction();
        try {
            retorno = db.insert(TABLE_NAME, null, valor);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Erro ao inserir Anotação: " + e.getMessage());
        } finally {
            db.endTransaction();
            db.close();
        }
        return retorno;
    }

    /**
     * Deletes by IDVERSO, not by id, so every note on that verse goes at once; the result is the
     * number of rows removed.
     */
    public long removeAnotacao(String _id) {
        long retorno = 0;
        this.openDataBase();
        String[] args = new String[]{_id};
        db.beginTransaction();
        try {
            retorno = db.delete(TABLE_NAME, "IDVERSO = ?", args);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Erro ao excluir Anotação: " + e.getMessage());
        } finally {
            db.endTransaction();
            db.close();
        }
        return retorno;
    }

    /**
     * The id column is left out, so inserts let the table assign it and updates never change it.
     */
    private ContentValues preencheAnotacao(Anotacao anotacao) {
        ContentValues valores = new ContentValues();
        valores.put("IDVERSO", anotacao.getIdVerso());
        valores.put("TITULO", anotacao.getTitulo());
        valores.put("DATA", anotacao.getData());
        valores.put("TEXTO", anotacao.getTexto());
        return valores;
    }

    /**
     * COUNT(*) yields exactly one row, so the count is read from column 0 of the first row; this
     * single read needs no transaction.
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
     * Reads every note but drops rows whose IDVERSO is 0; for example, rows with IDVERSO 12, 0 and
     * 40 give a list of two.
     */
    public List<Anotacao> listAnotacao() {
        List<Anotacao> listaAnotacao = new ArrayList<>();
        String sql = "SELECT ID, IDVERSO, TITULO, DATA, TEXTO FROM " + TABLE_NAME;
        this.openDataBase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(sql, null);
            if (c.moveToFirst()) {
                do {
                    Anotacao anotacao = preencheAnotacao(c);
                    if (anotacao.getIdVerso() != 0) {
                        listaAnotacao.add(anotacao);
                    }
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
        return listaAnotacao;
    }

    /**
     * Returns null when no note has this verse id; when several do, each pass of the loop
     * overwrites the result, so the last row read wins.
     */
    public Anotacao getAnotacaoByIDVerso(int idVerso) {
        Anotacao anotacao = null;
        String sql = "SELECT ID, IDVERSO, TITULO, DATA, TEXTO FROM " + TABLE_NAME + " where nota.idVerso = ?";
        this.openDataBase();
        db.beginTransaction();
        String[] args = new String[]{String.valueOf(idVerso)};
        try {
            Cursor c = db.rawQuery(sql, args);
            if (c.moveToFirst()) {
                do {
                    anotacao = preencheAnotacao(c);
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
        return anotacao;
    }

    /**
     * Reads columns by position, so it depends on both SELECTs listing ID, IDVERSO, TITULO, DATA,
     * TEXTO in that order.
     */
    private Anotacao preencheAnotacao(Cursor c) {
        // O construtor recebe o texto (coluna 4) antes da data (coluna 3)
        return new Anotacao(
                c.getInt(0), c.getInt(1), c.getString(2), c.getString(4), c.getString(3));
    }
}
