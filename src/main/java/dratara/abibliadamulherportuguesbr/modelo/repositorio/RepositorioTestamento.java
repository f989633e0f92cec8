/*
 * Counts the rows of the "testament" table through the helper from SQLiteHelper.getInstance; the
 * class is package-private, so only this package can use it.
 */
package dratara.abibliadamulherportuguesbr.modelo.repositorio;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

class RepositorioTestamento {
    private SQLiteDatabase db;
    private SQLiteHelper sqLiteHelper;

    private static final String TABLE_NAME = "testament";
    private static final String TAG = "RepositorioTestamento";

    public RepositorioTestamento(Context context) {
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
     * Opens the writable handle, reads the single row COUNT(*) returns and closes the handle in
     * finally; 0 is returned when the query throws an SQLException.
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
}
