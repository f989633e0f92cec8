/*
 * Looks up rows in the "books" table and builds Livro objects whose display name depends on the
 * requested version. Each public method opens the writable handle into the db field, queries
 * without a transaction and closes the handle in a finally block.
 */
package dratara.abibliadamulherportuguesbr.modelo.repositorio;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import dratara.abibliadamulherportuguesbr.Util.Utilitario;
import dratara.abibliadamulherportuguesbr.modelo.Livro;

public class RepositorioBooks {
    private SQLiteDatabase db;
    private SQLiteHelper sqLiteHelper;

    private static final String TABLE_NAME = "books";
    private final String TAG = this.getClass().getSimpleName();
    private Utilitario utilitario = new Utilitario();

    /**
     * Read and written only through getContext and setContext; the queries reach the database
     * through sqLiteHelper, not this field.
     */
    private Context context;

    public RepositorioBooks(Context context) {
        this.context = context;
        this.sqLiteHelper = SQLiteHelper.getInstance(context);
    }

    private void openDataBase() {
        try {
            db = sqLiteHelper.getWritableDatabase();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * COUNT(*) always returns one row, so the count is read from column 0; an SQLException is
     * logged and leaves the result at 0.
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
     * idLivro is matched against books.id. Returns null when no row matches, and the last row when
     * several do.
     */
    public Livro getBookByID(int idLivro, String versao) {
        Livro book = null;
        // The column order here fixes the indices preencheBook reads: 0 ID, 1 NAME, 2 NAMEENG, 3
        // ABBREV, 4 TESTAMENT.
        String sql = "SELECT ID, NAME, NAMEENG, ABBREV, TESTAMENT FROM " + TABLE_NAME + " where books.id = ? ";
        this.openDataBase();
        String[] args = new String[]{String.valueOf(idLivro)};
        try {
                Cursor c = db.rawQuery(sql, args);
                if (c.moveToFirst()) {
                    do {
                        book = preencheBook(c, versao);
                    } while (c.moveToNext());
                }
                if (!c.isClosed()) {
                    c.close();
                }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        } finally {
            db.close();
        }
        return book;
    }

    /**
     * versao must not be null, since equals is called on it; "kj" selects NAMEENG, and any other
     * value, for example "pt", selects NAME.
     */
    private Livro preencheBook(Cursor c, String versao) {
        int idLivro = c.getInt(0);
        String name;
        String abbrev;
        String pt_name, kj_name;
        pt_name = c.getString(1);
        kj_name = c.getString(2);
        // A versão "kj" usa o nome em inglês
        name = versao.equals("kj") ? kj_name : pt_name;
        abbrev = c.getString(3);
        String testament = c.getString(4);

        return new Livro(idLivro, name, abbrev, testament);
    }
}
