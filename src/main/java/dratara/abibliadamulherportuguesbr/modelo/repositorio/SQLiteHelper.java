package dratara.abibliadamulherportuguesbr.modelo.repositorio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database that ships in the assets folder. No schema is built in code, so onCreate stays
 * empty and prepareDataBase must copy the file before any read.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    //Trocar para true se o banco deve ser criptografado
    public static final boolean CONFIGURACAO_BANCO_CRIPTOGRAFADO = false;

    private static final String DATABASE_NAME = "BancoCompleto.db3";
    private static final int DATABASE_VERSION = 1;
    private Context myContext;

    //Logando
    private String TAG = getClass().getSimpleName();

    //Instancia
    private static SQLiteHelper instance;

    private String myDir;
    private String myPath;

    /**
     * Construtor basico, de preferencia usar getInstance().
     */
    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        // copyDataBase writes into myDir and checkDataBase looks at myPath, so both must name the
        // same folder.
        this.myDir = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        this.myPath = context.getDatabasePath(DATABASE_NAME).getPath();
    }

    /**
     * Pega a instancia da classe helper independente da database
     * @param context Context application
     * @return Objeto SQLiteHelper
     */
    public static synchronized SQLiteHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the singleton never holds
            // on to an activity.
            instance = new SQLiteHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Delegates to the empty onCreate, so a version bump leaves the existing file untouched
        // and nothing is copied again.
        onCreate(db);
    }

    /**
     * Verifica se o banco ja foi criado e se nao chama o copyDataBase() que copiara o banco da pasta asset
     * <p>
     * Para copiar banco bastar trocar o nome DATABASE_NAME em constante
     * sugerido usar a extensao .db3
     */

    //cria o banco de dados local
    public void prepareDataBase() {
        Log.i(TAG, "Preparando para copiar banco de dados");

        // Only existence is tested. Any file at myPath counts as present, whatever its size, and
        // is then never copied over; so a copy that fails removes what it wrote.
        if (checkDataBase()) {
            Log.i(TAG, "Banco de dados já existe no local especificado");
        } else {
            Log.d(TAG, "Banco de dados não existe.");
            try {
                Log.i(TAG, "Iniciando copia do banco de dados");
                copyDataBase();
                Log.i(TAG, "finalizando copia do banco de dados");
            } catch (IOException ioe) {
                Log.e(TAG, ioe.getMessage());
                ioe.printStackTrace();
                new File(myPath).delete();
            }
        }
    }

    /**
     * Verifica se o database ja esta criado
     * <p>
     * @return boolean true se o database existe false se ele nao existe
     */
    private boolean checkDataBase() {
        Log.i(TAG, "Verificando se a banco ja foi copiado");
        boolean exists = false;
        try {
            File file = new File(myPath);
            exists = file.exists();
            Log.i(TAG, "Tamanho do banco de dados" + file.length());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return exists;
    }

    /**
     * Copia o banco de dados da pasta asset para pasta acessivel
     * <p>
     * @throws IOException
     */
    private void copyDataBase() throws IOException {
        String outFileName = myPath;

        File file = new File(outFileName);
        File dir = new File(myDir);
        // The parent folder has to exist before createNewFile and FileOutputStream can create the
        // file.
        dir.mkdirs();
        file.createNewFile();

        // FileOutputStream truncates an existing file, so the copy always starts from an empty
        // target.
        OutputStream myOutput = new FileOutputStream(outFileName);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(myOutput);

        InputStream myInput = myContext.getAssets().open( DATABASE_NAME);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(myInput);

        byte[] buffer = new byte[1024];
        int leitura;
        // read returns -1 at end of stream, which ends the loop. Each pass writes only the bytes
        // actually read, at most 1024.
        while((leitura = bufferedInputStream.read(buffer)) > 0){
            bufferedOutputStream.write(buffer, 0, leitura);
        }

        bufferedOutputStream.flush();
        bufferedOutputStream.close();
        myOutput.flush();
        myOutput.close();
        bufferedInputStream.close();
        myInput.close();
    }

    public String getMyPath() {
        return myPath;
    }

    /**
     * Changes only myPath, not myDir, so the new path should stay inside the same folder.
     */
    public void setMyPath(String myPath) {
        this.myPath = myPath;
    }
}
