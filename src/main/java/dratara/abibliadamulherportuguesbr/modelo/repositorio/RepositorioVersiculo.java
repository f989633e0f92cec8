/*
 * Reads and updates the verses table of a local SQLite Bible database, joining each verse with its
 * favorite flag, note and book name, and counting verses marked as read. Every public method
 * follows the same sequence: it calls openDataBase to put a writable handle into the shared db
 * field, runs one query or update, and closes db in its finally block. The handle is therefore
 * only usable within a single call. Most verse queries select the same fourteen columns in the
 * same order, so preencheVerse can build a Verso from any of them by position. The
 * previous-chapter and next-chapter lookups call themselves on neighbouring books when a chapter
 * is empty, and they save the chapter they land on in SharedPreferences.
 */
package dratara.abibliadamulherportuguesbr.modelo.repositorio;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import dratara.abibliadamulherportuguesbr.Util.Utilitario;
import dratara.abibliadamulherportuguesbr.modelo.Capitulo;
import dratara.abibliadamulherportuguesbr.modelo.Verso;

public class RepositorioVersiculo {


    /**
     * Interpolated into the SQL strings and passed to update. A few queries spell the table name
     * out instead, so renaming it means changing those too.
     */
    private static final String    TABLE_NAME    = "verses";
    private static final String   TAG = "RepositorioVersiculo";
    /**
     * Upper bound for the forward walk in encontraProximoCapitulo: once idLivro equals this value,
     * an empty result is returned as is instead of moving on to a later book.
     */
    private final int APOCALIPSE = 66;
    /**
     * Lower bound for the backward walk in encontraCapituloAnterior: an empty chapter of this book
     * ends the walk instead of moving to an earlier book.
     */
    private final int GENESIS = 0;
    private Utilitario utilitario = new Utilitario();
    private SQLiteHelper sqLiteHelper;
    /**
     * Shared handle that openDataBase replaces at the start of every public call and that is
     * closed in the same call's finally block. A reference kept after a call returns points to a
     * closed database.
     */
    private SQLiteDatabase db;


    /**
     * Takes the helper from SQLiteHelper.getInstance, so no database is opened here. Each query
     * opens its own connection later.
     */
    public RepositorioVersiculo(Context context) {
        sqLiteHelper = SQLiteHelper.getInstance(context);
    }

    /**
     * Opens the writable database through the helper and logs whether it is open and its path. An
     * SQLException is caught and logged here, so callers go straight on to use db.
     */
    private void openDataBase() {
        try {
            this.db = sqLiteHelper.getWritableDatabase();
            Log.i(TAG, "Banco aberto:" + db.isOpen());
            Log.i(TAG, "Caminho do Banco: " + db.getPath());
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Loads one row per verse number for a book and chapter, with no version filter. Because of
     * "group by verse", rows sharing a verse number across versions collapse into one, and SQLite
     * takes the other columns from any row of that group. Results come back in ascending verse
     * order. Only the seven base columns are read, so the favorite and note fields of each Verso
     * are not set here.
     */
    public List<Verso> encontraVersoByLivroIdCapituloId(int idLivro, int idCapitulo) {
        final List<Verso> retorno = new ArrayList<>();
        this.openDataBase();
        String[] whereArgs = new String[]{String.valueOf(idLivro), String.valueOf(idCapitulo)};
        try {
            Cursor cursor = db.rawQuery("SELECT id, version, testament, book, chapter, verse, text " +
                    "FROM " + TABLE_NAME + " WHERE " + TABLE_NAME + ".book = ? and chapter = ? " +
                    "group by verse order by verse asc", whereArgs);
            if (cursor.moveToFirst()) {
                do {
                    final int id = cursor.getInt(0);
                    final String version = cursor.getString(1);
                    final int testament = cursor.getInt(2);
                    final int book = cursor.getInt(3);
                    final int chapter = cursor.getInt(4);
                    final int verse = cursor.getInt(5);
                    final String text = cursor.getString(6);
                    retorno.add(new Verso(id, version, testament, book, chapter, verse, text));
                } while (cursor.moveToNext());
            }
            // The cursor is closed only when no exception is thrown, while the finally block
            // closes the database in every case.
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "Erro ao encontraVersoByCapituloId: " + idLivro + "  mensagem de erro: " + e.getMessage());
        } finally {
            db.close();
        }
        return retorno;
    }

    /**
     * Atualiza o texto de um versiculo pelo id
     */
    public int atualizaTextoVersiculosComProblema(String idVerso, String textoProblema) {
        this.openDataBase();
        ContentValues values = new ContentValues();
        values.put("text", textoProblema);
        String whereClause = "id = ?";
        String[] whereArgs = new String[]{idVerso};
        int linhasAfetadas = 0;
        try {
            this.db.beginTransaction();
            linhasAfetadas = this.db.update(TABLE_NAME, values, whereClause, whereArgs);
            this.db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.db.endTransaction();
            this.db.close();
        }
        return linhasAfetadas;
    }


    /**
     * Returns one Capitulo per chapter of the book, because "group by chapter" keeps a single row
     * per chapter number, ordered by id. The version is matched with LIKE and no wildcards are
     * added, so it matches the whole value, ASCII-case-insensitively, unless versao itself
     * contains % or _. The verse and text fields hold whichever row SQLite picked for each group.
     */
    public List<Capitulo> encontraCapitulosLivroByLivroID(int idLivro, String versao) {
        final List<Capitulo> retorno = new ArrayList<>();
        this.openDataBase();
        String[] whereArgs = new String[]{String.valueOf(idLivro), versao};
        try {
            Cursor cursor = db.rawQuery("SELECT id, version, testament, book, chapter, verse, text FROM " + TABLE_NAME +
                    " WHERE " + TABLE_NAME + ".book = " + " ? " + " and verses.version like ? group by chapter order by " +
                    "id", whereArgs);
            if (cursor.moveToFirst()) {
                do {
                    Capitulo capitulo = new Capitulo();
                    capitulo.setId(cursor.getInt(0));
                    capitulo.setVersion(cursor.getString(1));
                    capitulo.setTestament(cursor.getInt(2));
                    capitulo.setBook(cursor.getInt(3));
                    capitulo.setChapter(cursor.getInt(4));
                    capitulo.setVerse(cursor.getInt(5));
                    capitulo.setText(cursor.getString(6));
                    retorno.add(capitulo);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "Erro ao encontraCapitulosLivro Livro Id: " + idLivro + "  mensagem de erro: " + e.getMessage());
        } finally {
            db.close();
        }
        return retorno;
    }

    /**
     * Loads a chapter with favorite, note and book-name data. If the chapter exists, it is saved
     * as the selected book and chapter. If it is empty, the method steps back one book at a time
     * to that book's last chapter until it finds verses or reaches GENESIS. For example, book 5,
     * chapter 0 returns no rows, so the method looks up book 4's highest chapter, say 34, stores 4
     * and 34, and returns the verses of 4:34.
     */
    public List<Verso> encontraCapituloAnterior(int idLivro, int idCapitulo, String version, SharedPreferences sharedPreferences) {
        final List<Verso> retorno = new ArrayList<>();
        this.openDataBase();
        String[] whereArgs = new String[]{String.valueOf(idLivro), String.valueOf(idCapitulo), version};
        try {
            // Column order here must stay the same as in preencheVerse, which reads by index:
            // favorito id at 7, note id at 8, note text at 9, book name at 10, then note title,
            // note date and lido. The inner join on books drops any verse whose book has no books
            // row.
            Cursor cursor = db.rawQuery("SELECT " +
                    "v.ID, " +
                    "v.VERSION, " +
                    "v.TESTAMENT, " +
                    "v.BOOK, " +
                    "v.CHAPTER, " +
                    "v.VERSE, " +
                    "v.TEXT, " +
                    "f.idVerso as favorito, " +
                    "n.idVerso as nota, " +
                    "n.texto, " +
                    "b.name, " +
                    "n.titulo, " +
                    "n.data, " +
                    "v.lido " +
                    "FROM " + TABLE_NAME +" v left join favorito f " +
                    "on f.idVerso=v.id left join nota n on n.idVerso = v.id join books b " +
                    "on b.id=v.book " +
                    "WHERE book = ? and chapter = ? and version = ?", whereArgs);

            if (cursor.moveToFirst()) {
                do {
                    retorno.add(preencheVerse(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "Erro ao "+
                    "encontraProximoCapitulo Livro: " + idLivro + "  Capitulo: " + idCapitulo
                    + " Versão: " + version + " mensagem de erro: " + e.getMessage());
        } finally {
            db.close();
        }

        // Preferences are written only after the database has been closed, so the recursive call
        // below can reopen it without conflict.
        if (retorno.size() > 0) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("livro_selecionado", idLivro);
            editor.putInt("capitulo_selecionado", idCapitulo);
            editor.apply();
            Log.i(TAG, "Livro Pesquisado:" + idLivro );
            Log.i(TAG, "Capitulo Pesquisado:" + idCapitulo);
        }

        /**
         * Aqui ocorre a recursividade
         */
        if(retorno.isEmpty() && idLivro != this.GENESIS){
            // The earlier book's final chapter is found by a separate query that opens and closes
            // the database itself. The stored values are then overwritten by the recursive call
            // once it finds verses.
            int livro = idLivro -1;
            int capitulo = this.encontraUltimoCapituloLivro(String.valueOf(livro));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("livro_selecionado", livro);
            editor.putInt("capitulo_selecionado", capitulo);
            editor.apply();
            // The recursive call returns the full list for the earlier chapter, so retorno, which
            // was empty here, becomes exactly that list.
            retorno.addAll(this.encontraCapituloAnterior(livro,capitulo,version,sharedPreferences));
        }

        return retorno;
    }

    /**
     * Mirror of encontraCapituloAnterior going forward: an empty chapter moves to chapter 1 of the
     * next book until verses are found or idLivro equals APOCALIPSE. For example, book 3, chapter
     * 51 returns no rows, so the method recurses with book 4, chapter 1 and returns those verses,
     * and book 4 and chapter 1 end up saved.
     */
    public List<Verso> encontraProximoCapitulo(int idLivro, int idCapitulo, String version, SharedPreferences sharedPreferences) {
        final List<Verso> retorno = new ArrayList<>();
        this.openDataBase();
        String[] whereArgs = new String[]{String.valueOf(idLivro), String.valueOf(idCapitulo), version};
        try {
            // The aliases differ from the other queries, with the book name aliased as nota, but
            // preencheVerse reads by position. What matters is that note id, note text and book
            // name stay at indexes 8, 9 and 10.
            Cursor cursor = db.rawQuery(
                    "SELECT " +
                    "v.ID, v.VERSION, v.TESTAMENT, v.BOOK, v.CHAPTER, " +
                    "v.VERSE, v.TEXT, " +
                    "f.idVerso as favorito," +
                    " n.idVerso, n.texto, b.name as nota, n.titulo, n.data," +
                    " v.lido FROM " + TABLE_NAME +" v left join favorito f on f.idVerso=v.id left join nota n on " +
                            "n.idVerso = v.id join books b on b.id = v.book " +
                            " WHERE book = ? and chapter = ? and version = ?", whereArgs);
            if (cursor.moveToFirst()) {
                do {
                    retorno.add(preencheVerse(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "Erro ao "+
                    "encontraProximoCapitulo Livro: " + idLivro + "  Capitulo: " + idCapitulo
                    + " Versão: " + version + " mensagem de erro: " + e.getMessage());
        } finally {
            db.close();
        }

        if (retorno.size() > 0) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("livro_selecionado", idLivro);
                editor.putInt("capitulo_selecionado", idCapitulo);
                editor.apply();
            Log.i(TAG, "Livro Pesquisado:" + idLivro );
            Log.i(TAG, "Capitulo Pesquisado:" + idCapitulo);
        }

        /**
         * Aqui ocorre a recursividade
         */
        if(retorno.isEmpty() && idLivro != this.APOCALIPSE){
            // Before recursing, the current idLivro is saved with chapter 1. The nested call
            // overwrites this with livro once that book returns verses, so the first write is the
            // one left only when every later book is empty.
            int livro = idLivro+1;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("livro_selecionado", idLivro);
            editor.putInt("capitulo_selecionado", 1);
            editor.apply();
            retorno.addAll(this.encontraProximoCapitulo(livro,1,version,sharedPreferences));
        }

        return retorno;
    }

    /**
     * Looks up a single verse by primary key with its favorite and note data. If there is no
     * match, it returns the Verso from the no-argument constructor rather than null.
     */
    public Verso encontraVersoByID(int id) {
        this.openDataBase();
        String[] whereArgs = new String[]{String.valueOf(id)};
        Verso verse = new Verso();

        try {

            Cursor cursor = db.rawQuery(
                    "SELECT v.ID, " +
                            "v.VERSION, " +
                            "v.TESTAMENT, " +
                            "v.BOOK, " +
                            "v.CHAPTER, " +
                            "v.VERSE, " +
                            "v.TEXT, " +
                            "f.idVerso as favorito, " +
                            "n.idVerso as nota, " +
                            "n.texto, " +
                            "b.name, " +
                            "n.titulo, " +
                            "n.data," +
                            " v.lido " +
                            "FROM " + TABLE_NAME +" v left join favorito f on f.idVerso=v.id left join nota n on n.idVerso = v.id join books b on " +
                            "b.id = v.book where v.id = ?"
                    , whereArgs);
            // Each row overwrites verse, so the last row wins. More than one row can only come
            // from the joins, for example a verse with two note rows.
            if (cursor.moveToFirst()) {
                do {
                    verse = preencheVerse(cursor);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "Erro ao encontraVersoById mensagem de erro: " + e.getMessage());
        } finally {
            db.close();
        }
        return verse;
    }

    /**
     * Substring search: texto is wrapped as %texto% for LIKE, which SQLite compares
     * case-insensitively for ASCII letters only. The version must match exactly. Verses with no
     * books row are dropped by the inner join.
     */
    public List<Verso> encontraVersosByTextoVersao(String texto, String version) {
        final List<Verso> retorno = new ArrayList<>();
        this.openDataBase();
        String[] whereArgs = new String[]{"%" + texto + "%", version};
        try {
            Cursor cursor = db.rawQuery(
                    "SELECT " +
                            "v.ID, " +
                            "v.VERSION, " +
                            "v.TESTAMENT, " +
                            "v.BOOK, " +
                            "v.CHAPTER, " +
                            "v.VERSE, " +
                            "v.TEXT, " +
                            "f.idVerso as favorito, " +
                            "n.idVerso as nota, " +
                            "n.texto, " +
                            "b.name, " +
                            "n.titulo, " +
                            "n.data, " +
                            "v.lido FROM " + TABLE_NAME + " v " +
                            "left join favorito f on f.idVerso=v.id " +
                            "left join nota n on n.idVerso = v.id " +
                            "join books b on b.id =v.book " +
                            "where v.TEXT like ? and v.version = ?"
                    , whereArgs);
            if (cursor.moveToFirst()) {
                do {
                    retorno.add(preencheVerse(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "Erro ao encontraVersoById mensagem de erro: " + e.getMessage());
        } finally {
            db.close();
        }
        return retorno;
    }

    /**
     * Text search narrowed by optional book and chapter. An idLivro of "-1" means any book and an
     * idCapitulo of "0" means any chapter; otherwise an equality filter is appended. Both sides
     * are passed through UPPER, so matching ignores case on characters that UPPER converts. For
     * example, "amor", "V", "-1" and "3" give the arguments [%amor%, V, 3] and the suffix " and
     * v.CHAPTER = ?".
     */
    public List<Verso> encontraVersosByTextoVersaoLivroCapitulo(String texto, String version, String idLivro, String idCapitulo) {
        final List<Verso> retorno = new ArrayList<>();
        this.openDataBase();
        // Arguments are appended in the same order as the placeholders: text, version, book, then
        // chapter. Any new filter has to be added to both in matching order.
        final List<String> whereArgs = new ArrayList<>();
        whereArgs.add("%" + texto + "%");
        whereArgs.add(version);

        String whereLivro = "";
        if (idLivro.equals("-1")) {
            whereLivro = "";
        } else {
            whereLivro = " and v.BOOK = ?";
            whereArgs.add(idLivro);
        }

        // Starts from the book filter so that a chapter filter, when present, is added after it. A
        // chapter can also be filtered without a book when idLivro is "-1".
        String whereCapitulo = whereLivro;
        if (!idCapitulo.equals("0")) {
            whereCapitulo = whereLivro + " and v.CHAPTER = ?";
            whereArgs.add(idCapitulo);
        }

        final String consulta = "SELECT v.ID, v.VERSION, v.TESTAMENT, v.BOOK, v.CHAPTER, " +
                "v.VERSE, v.TEXT, " +
                "f.idVerso as favorito," +
                " n.idVerso as nota, n.texto, b.name, n.titulo, n.data," +
                " v.lido FROM " + TABLE_NAME + " v left join favorito f on f.idVerso=v.id left join nota n on " +
                "n.idVerso = v.id join books b on b.id =v.book " +
                "where UPPER(v.TEXT) like UPPER(?) and v.version = ? " + whereCapitulo;

        try {
            Cursor cursor = db.rawQuery(consulta, whereArgs.toArray(new String[0]));
            if (cursor.moveToFirst()) {
                do {
                    retorno.add(preencheVerse(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "Erro ao encontraVersoById mensagem de erro: " + e.getMessage());
        } catch (IllegalStateException e) {
            Log.e(TAG, "Erro ao encontraVersoById mensagem de erro: " + e.getMessage());
        } finally {
            db.close();
        }
        return retorno;
    }

    /**
     * Consulta versos pelo específico livro, capitulo e versão selecionados
     */
    public List<Verso> encontraVersosPeloLivroIDCapituloIDVersao(int book, int chapter, String version) {
        // Same joined query as encontraProximoCapitulo, but with no preference writes and no
        // recursion: an empty chapter simply returns an empty list.
        final List<Verso> retorno = new ArrayList<>();
        this.openDataBase();
        String[] whereArgs = new String[]{String.valueOf(book), String.valueOf(chapter), version};
        try {
            Cursor cursor = db.rawQuery("SELECT " +
                            "v.ID, " +
                            "v.VERSION, " +
                            "v.TESTAMENT, " +
                            "v.BOOK, " +
                            "v.CHAPTER, " +
                            "v.VERSE, " +
                            "v.TEXT, " +
                            "f.idVerso as favorito, " +
                            "n.idVerso as nota, " +
                            "n.texto, " +
                            "b.name, " +
                            "n.titulo, " +
                            "n.data, " +
                            "v.lido " +
                            "FROM " + TABLE_NAME +" v left join favorito f on f.idVerso=v.id left join nota n on " +
                            "n.idVerso = v.id join books b on " +
                            "b.id=v.book " +
                            " WHERE book = ? and chapter = ? and version = ?"
                    , whereArgs);
            if (cursor.moveToFirst()) {
                do {
                    retorno.add(preencheVerse(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "Erro ao " +
                    "encontraVersosByLivroCapitulo Livro: " + book + "  Capitulo: " + chapter +
                    " mensagem de erro: " + e.getMessage());
        } finally {
            db.close();
        }
        return retorno;
    }

    /**
     * Builds a full Verso from the cursor's current row by column position, so every query that
     * calls it must select the fourteen columns in this order. The favorite and note flags are
     * true when the left-joined idVerso is not null, meaning a matching favorito or nota row
     * exists. The note fields are null when there is no note.
     */
    private Verso preencheVerse(Cursor cursor) {
        final int id = cursor.getInt(0);
        final String version = cursor.getString(1);
        final int testament = cursor.getInt(2);
        final int book = cursor.getInt(3);
        final int chapter = cursor.getInt(4);
        final int verse = cursor.getInt(5);
        final String text = cursor.getString(6);
        final boolean favorito = cursor.getString(7) != null;
        final boolean nota = cursor.getString(8) != null;
        final String textoNota = cursor.getString(9);
        final String nameLivro = cursor.getString(10);
        final String titleNota = cursor.getString(11);
        final String dataNota = cursor.getString(12);
        // lido is read as a string, while atualizaVersosLidos writes the integer 1 and the by-id
        // updates write whatever string the caller passes.
        final String lido = cursor.getString(13);
        return new Verso(id,
                version,
                testament,
                book,
                chapter,
                verse,
                text,
                favorito,
                nota,
                textoNota,
                nameLivro,
                titleNota,
                dataNota,lido);
    }

    /**
     * Returns the highest chapter number of a book. The CAST makes the comparison numeric, so
     * chapter 10 beats 9 even if chapters are stored as text. Used only by
     * encontraCapituloAnterior when it steps back a book. The method opens and closes db itself,
     * so it must not be called while another query on db is still running.
     */
    private int encontraUltimoCapituloLivro(String idLivro) {
        this.openDataBase();
        int retorno = 0;
        String[] whereArgs = new String[]{idLivro};
        try {
            Cursor cursor = db.rawQuery("SELECT MAX(CAST(chapter as integer)) as ULTIMO_CAPITULO FROM verses " +
                    "where book = ?", whereArgs);
            if (cursor.moveToFirst()) {
                // MAX always yields one row. Any failure leaves retorno at 0.
                retorno = cursor.getInt(0);
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "quantidadeRegistros: " + e.getMessage());
        } finally {
            db.close();
        }
        return retorno;
    }

    /**
     * The inner join on favorito limits the results to favorited verses. They are sorted by
     * favorito id, highest first, and a verse with several favorito rows appears once per row.
     * There is no version filter.
     */
    public List<Verso> encontraVersosFavoritos() {
        final List<Verso> retorno = new ArrayList<>();
        this.openDataBase();
        try {
            Cursor cursor = db.rawQuery("SELECT " +
                    "v.ID, " +
                    "v.VERSION, " +
                    "v.TESTAMENT, " +
                    "v.BOOK, " +
                    "v.CHAPTER, " +
                    "v.VERSE, " +
                    "v.TEXT, " +
                    "f.idVerso as favorito, " +
                    "n.idVerso as nota, " +
                    "n.texto, " +
                    "b.name, " +
                    "n.titulo, " +
                    "n.data," +
                    " v.lido " +
                    "FROM " + TABLE_NAME +" v inner join favorito f " +
                            "on f.idVerso=v.id left join nota n on n.idVerso = v.id " +
                            "join books b on b.id=v.book " +
                            "order by f.id desc"
                    , null);
            if (cursor.moveToFirst()) {
                do {
                    retorno.add(preencheVerse(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "quantidadeRegistros: " + e.getMessage());
        } finally {
            db.close();
        }
        return retorno;
    }

    /**
     * Favorites filtered by version, with optional filters. An empty termo adds no text condition.
     * An idLivro of "-1" means any book. An idCapitulo of "0" or "-1" means any chapter. The
     * arguments list always starts with version because "v.version = ?" is the first placeholder,
     * and the optional text, book and chapter arguments follow in that order.
     */
    public List<Verso> encontraVersosFavoritosByTermoVersaoLivroCapitulo(String termo, String version, String idLivro, String idCapitulo) {
        final List<Verso> retorno = new ArrayList<>();
        this.openDataBase();

        // A blank space rather than an empty string keeps the following SQL fragments separated
        // when no text filter is used.
        String whereTermo = " ";
        final List<String> whereArgs = new ArrayList<>();
        whereArgs.add(version);
        if(!termo.equals("")){
            whereArgs.add("%"+termo+"%");
            // Unlike encontraVersosByTextoVersaoLivroCapitulo, plain LIKE is used without UPPER,
            // so case is ignored only for ASCII letters.
            whereTermo = " and v.text like ? ";
        }

        String whereLivro = "";
        if (idLivro.equals("-1")) {
            whereLivro = "";
        } else {
            whereLivro = " and v.BOOK = ?";
            whereArgs.add(idLivro);
        }

        String whereCapitulo = whereLivro;
        if (!idCapitulo.equals("0") && !idCapitulo.equals("-1")) {
            whereCapitulo = whereLivro + " and v.CHAPTER = ?";
            whereArgs.add(idCapitulo);
        }


        try {
            Cursor cursor = db.rawQuery("SELECT " +
                            "v.ID, " +
                            "v.VERSION, " +
                            "v.TESTAMENT, " +
                            "v.BOOK, " +
                            "v.CHAPTER, " +
                            "v.VERSE, " +
                            "v.TEXT, " +
                            "f.idVerso as favorito, " +
                            "n.idVerso as nota, " +
                            "n.texto, " +
                            "b.name, " +
                            "n.titulo, " +
                            "n.data, " +
                            "v.lido FROM " + TABLE_NAME +" v inner join favorito f " +
                            "on f.idVerso=v.id left join nota n on n.idVerso = v.id join books b " +
                            "on b.id=v.book " +
                            "where  v.version = ? "+ whereTermo + whereCapitulo +" order by f.id desc"
                    , whereArgs.toArray(new String[0]));
            if (cursor.moveToFirst()) {
                do {
                    retorno.add(preencheVerse(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "quantidadeRegistros: " + e.getMessage());
        } finally {
            db.close();
        }
        return retorno;
    }


    /**
     * Same filters as the favorites search, but the inner join is on nota, so only annotated
     * verses are returned, with the favorite flag left-joined.
     */
    public List<Verso> encontraVersosAnotacaoByTermoVersaoLivroCapitulo(String termo, String version, String idLivro, String idCapitulo) {
        final List<Verso> retorno = new ArrayList<>();
        this.openDataBase();

        String whereTermo = " ";
        final List<String> whereArgs = new ArrayList<>();
        whereArgs.add(version);
        if(!termo.equals("")){
            whereArgs.add("%"+termo+"%");
            whereTermo = " and v.text like ? ";
        }

        String whereLivro = "";
        if (idLivro.equals("-1")) {
            whereLivro = "";
        } else {
            whereLivro = " and v.BOOK = ?";
            whereArgs.add(idLivro);
        }

        String whereCapitulo = whereLivro;
        if (!idCapitulo.equals("0") && !idCapitulo.equals("-1")) {
            whereCapitulo = whereLivro + " and v.CHAPTER = ?";
            whereArgs.add(idCapitulo);
        }


        try {
            // Sorting by f.id descending puts favorited notes first. Verses without a favorite
            // have a NULL f.id, which SQLite sorts as smallest, so they come last.
            Cursor cursor = db.rawQuery("SELECT " +
                            "v.ID, " +
                            "v.VERSION, " +
                            "v.TESTAMENT, " +
                            "v.BOOK, " +
                            "v.CHAPTER, " +
                            "v.VERSE, " +
                            "v.TEXT, " +
                            "f.idVerso as favorito, " +
                            "n.idVerso as nota, " +
                            "n.texto, " +
                            "b.name, " +
                            "n.titulo, " +
                            "n.data," +
                            " v.lido " +
                            "FROM " + TABLE_NAME +" v left join favorito f on f.idVerso=v.id join nota n " +
                            "on n.idVerso = v.id join books b on b.id=v.book where  v.version = ? "+ whereTermo + whereCapitulo
                            +" order by f.id desc"
                    , whereArgs.toArray(new String[0]));
            if (cursor.moveToFirst()) {
                do {
                    retorno.add(preencheVerse(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "quantidadeRegistros: " + e.getMessage());
        } finally {
            db.close();
        }
        return retorno;
    }

    /**
     * Marks every verse of one book, chapter and version as read by setting lido to 1. The update
     * runs in a transaction and returns the number of rows changed. If update throws,
     * setTransactionSuccessful is skipped, so endTransaction rolls back and 0 is returned.
     */
    public int atualizaVersosLidos(int book, int chapter, String version) {
        this.openDataBase();
        ContentValues values = new ContentValues();
        values.put("lido", 1);
        String whereClause = "book = ? and chapter = ? and version = ?";
        String[] whereArgs = new String[]{String.valueOf(book),String.valueOf(chapter),version};
        int linhasAfetadas = 0;
        try {
            this.db.beginTransaction();
            linhasAfetadas = this.db.update(TABLE_NAME, values, whereClause, whereArgs);
            this.db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.db.endTransaction();
            this.db.close();
        }
        return linhasAfetadas;
    }

    /**
     * The value passed as idVerso is matched against the verse id column.
     */
    public int atualizaVersosLidosByVersoId(String idVerso, String lido) {
        this.openDataBase();
        ContentValues values = new ContentValues();
        values.put("lido", lido);
        String whereClause = "id = ?";
        String[] whereArgs = new String[]{idVerso};
        int linhasAfetadas = 0;
        try {
            this.db.beginTransaction();
            linhasAfetadas = this.db.update(TABLE_NAME, values, whereClause, whereArgs);
            this.db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.db.endTransaction();
            this.db.close();
        }
        return linhasAfetadas;

    }

    /**
     * This does the same update as atualizaVersosLidosByVersoId: idVerso is matched against id.
     */
    public int updateVersiculo(String idVerso, String lido) {
        // Same statement, transaction and return value as atualizaVersosLidosByVersoId.
        this.openDataBase();
        ContentValues values = new ContentValues();
        values.put("lido", lido);
        String whereClause = "id = ?";
        String[] whereArgs = new String[]{idVerso};
        int linhasAfetadas = 0;
        try {
            this.db.beginTransaction();
            linhasAfetadas = this.db.update(TABLE_NAME, values, whereClause, whereArgs);
            this.db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.db.endTransaction();
            this.db.close();
        }
        return linhasAfetadas;

    }

    /**
     * Counts the verses of a book whose version contains the given text and whose lido differs
     * from the given value. For example, lido "0" counts the verses marked with any other value.
     * Rows where lido is NULL are never counted, because NULL != x is not true in SQL.
     */
    public int totalVersiculosLidoByLivroVersao(String book, String version, String lido) {
        this.openDataBase();
        int retorno = 0;
        String[] whereArgs = null;
        try {
            // The version is wrapped in % so that any version containing the text matches, unlike
            // the exact match used in the chapter queries.
            whereArgs = new String[]{book, "%"+version+"%", lido};
            Cursor cursor = db.rawQuery("select COUNT(*) from " +TABLE_NAME + " where "+
                    "book= ? and version like ? and lido != ?",whereArgs);
            if (cursor.moveToFirst()) {
               retorno = cursor.getInt(0);
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "quantidadeRegistros: " + e.getMessage());
        } finally {
            db.close();
        }
        return retorno;
    }

    /**
     * Counts every verse of a book whose version contains the given text, regardless of read
     * state. Only book and version reach the query.
     */
    public int totalVersiculoByLivroVersao(String book, String version, String lido) {
        this.openDataBase();
        int retorno = 0;
        String[] whereArgs = null;
        try {
            whereArgs = new String[]{book, "%"+version+"%"};
            Cursor cursor = db.rawQuery("select COUNT(*) from " +TABLE_NAME + " where "+
                    "book= ? and version like ?",whereArgs);
            if (cursor.moveToFirst()) {
                retorno = cursor.getInt(0);
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "quantidadeRegistros: " + e.getMessage());
        } finally {
            db.close();
        }
        return retorno;
    }

    /**
     * Counts every row in the verses table across all books and versions, and returns 0 if the
     * query fails.
     */
    public int quantidadeRegistros() {
        this.openDataBase();
        int retorno = 0;
        try {
            Cursor cursor = db.rawQuery("SELECT COUNT(*) as QUANTIDADE_REGISTROS FROM verses", null);
            if (cursor.moveToFirst()) {
                retorno = cursor.getInt(0);
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "quantidadeRegistros: " + e.getMessage());
        } finally {
            db.close();
        }
        return retorno;
    }

}
