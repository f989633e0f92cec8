/*
 * Reads daily devotional entries from the "devocional" table by day and month, optionally narrowed
 * by version. Each lookup opens the writable handle into the shared db field and runs one
 * parameterised SELECT inside a transaction. It maps only the first matching row, then ends the
 * transaction and closes the handle in finally. Errors are logged and turn into a null result.
 */
package dratara.abibliadamulherportuguesbr.modelo.repositorio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import dratara.abibliadamulherportuguesbr.Util.Utilitario;
import dratara.abibliadamulherportuguesbr.modelo.Devocional;

public class RepositorioDevocional {
    private SQLiteDatabase db;
    private SQLiteHelper sqLiteHelper;

    private final String TABLE_NAME = "devocional";
    private final String TAG = this.getClass().getSimpleName();
    private Utilitario utilitario = new Utilitario();

    public RepositorioDevocional(Context context) {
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
     * Maps the five content fields to their column names for a ContentValues write; no id or
     * version column is set.
     */
    private ContentValues preencheDevocional(Devocional devocional) {
        ContentValues valores = new ContentValues();
        valores.put("MES", devocional.getMes());
        valores.put("DIA", devocional.getDia());
        valores.put("MENSAGEM", devocional.getMensagem());
        valores.put("REFLEXAO", devocional.getReflexao());
        valores.put("ORACAO", devocional.getOracao());
        return valores;
    }

    // Colunas esperadas: MES, DIA, MENSAGEM, REFLEXAO, ORACAO
    private Devocional preencheDevocional(Cursor c) {
        Devocional devocional = new Devocional();
        devocional.setDia(c.getInt(1));
        devocional.setMes(c.getInt(0));
        devocional.setMensagem(c.getString(2));
        devocional.setReflexao(c.getString(3));
        devocional.setOracao(c.getString(4));
        return devocional;
    }

    /**
     * The single row COUNT(*) produces is read at column 0; if the query throws, the logged error
     * leaves 0.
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
     * The arguments bind in the order dia, mes to DIA = ? AND MES = ?, so swapping them looks up a
     * different date. Only the first matching row is mapped, and null comes back when none
     * matches.
     */
    public Devocional encontraDevocionalByDiaMes(String dia, String mes) {
        Devocional devocional = null;
        String[] args = new String[]{dia, mes};
        this.openDataBase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery("SELECT MES, DIA, MENSAGEM, REFLEXAO, ORACAO FROM " + TABLE_NAME + " WHERE DIA = ? AND MES = ?"
                    , args);
            if (cursor.moveToFirst()) {
                devocional = preencheDevocional(cursor);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "SQLException: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException" + e.getMessage());
        } finally {
            db.endTransaction();
            db.close();
        }
        return devocional;
    }

    /**
     * Same lookup as the two-argument form with VERSAO = ? added; versao is bound third, so a date
     * stored only under another version returns null.
     */
    public Devocional encontraDevocionalByDiaMes(String dia, String mes, String versao) {
        Devocional devocional = null;
        String[] args = new String[]{dia, mes, versao};
        this.openDataBase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery("SELECT MES, DIA, MENSAGEM, REFLEXAO, ORACAO FROM " + TABLE_NAME + " WHERE DIA = ? AND MES = ? AND VERSAO = ? "
                    , args);
            if (cursor.moveToFirst()) {
                devocional = preencheDevocional(cursor);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "SQLException: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException" + e.getMessage());
        } finally {
            db.endTransaction();
            db.close();
        }
        return devocional;
    }
}
