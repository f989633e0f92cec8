/*
 * Groups helpers that keep no state between calls: a network check, a yes/no dialog, drawing a
 * view into a bitmap, reading a raw resource as text, and formatting a calendar time. The network,
 * dialog and date helpers are static. The bitmap and raw-file readers need an instance even though
 * they use only their arguments.
 */
package dratara.abibliadamulherportuguesbr.Util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import dratara.abibliadamulherportuguesbr.R;

public class Utilitario {
    private static final String TAG = "Utilitario";
    public static final int APP_REQUEST_UPDATE_CODE = 1200;

    public static boolean checarConexaoInternet(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when the connectivity service exists and its active network is both available
        // and connected; having no active network gives false.
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * The buttons use the app's confirm and cancel strings. Either listener may be null, and that
     * button then just closes the dialog.
     */
    public static void mostrarPerguntaSimNao(Context context, final String titulo, final String texto, final DialogInterface.OnClickListener listenerPositivo, final DialogInterface.OnClickListener listenerNegativo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titulo);
        builder.setMessage(texto);
        builder.setPositiveButton(context.getString(R.string.dialogConfirm), listenerPositivo);
        builder.setNegativeButton(context.getString(R.string.dialogCancel), listenerNegativo);
        builder.show();
    }

    /**
     * The view must already be laid out, because a width or height of zero makes
     * Bitmap.createBitmap throw.
     */
    public Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Fills the background first, so transparent parts of the view show pDefaultColor instead of
     * staying transparent as in the overload above.
     */
    public Bitmap getBitmapFromView(View view, int pDefaultColor) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Fill the canvas with the default color
        canvas.drawColor(pDefaultColor);
        //Draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Joins lines with no separator, because readLine strips line breaks. For example, "SELECT 1"
     * and "FROM t" become "SELECT 1FROM t", so the script must carry its own spaces. On an
     * IOException the text read so far is returned.
     */
    public String leArquivoSQL(Context context, int idRaw) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(idRaw)));
        String conteudo = "";
        try {
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                conteudo = conteudo.concat(mLine);
            }
            reader.close();
            Log.i(TAG, "Arquivo SQL lido com sucesso");
        } catch (IOException e) {
            Log.d(TAG, e.getMessage());
            Log.i(TAG, "Erro ao ler script sql: " + e.getMessage());
        }
        return conteudo;
    }

    /**
     * Keeps one list entry per line, blank lines included. On an IOException the lines read before
     * the failure are returned.
     */
    public List<String> leArquivoSQLLista(Context context, int idRaw) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(idRaw)));
        List<String> conteudo = new ArrayList<>();
        try {
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                conteudo.add(mLine);
            }
            reader.close();
            Log.i(TAG, "Arquivo SQL lido com sucesso");
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, "Erro ao ler script " + context.getResources().getResourceEntryName(idRaw));
        }
        return conteudo;
    }

    /**
     * Builds "dd/MM/yyyy H:mm". Calendar.MONTH counts from 0, hence the +1, and the hour is left
     * unpadded. For example, day 5, month index 2, hour 9 and minute 7 give "05/03/…", then
     * "9:07".
     */
    public static String dataAtualCalendario(GregorianCalendar calendar) {
        int ano = calendar.get(Calendar.YEAR);
        int mes = calendar.get(Calendar.MONTH) + 1;
        int dia = calendar.get(Calendar.DAY_OF_MONTH);
        int hora = calendar.get(Calendar.HOUR_OF_DAY);
        int minuto = calendar.get(Calendar.MINUTE);
        return ColocaZeroData(dia) + "/" + ColocaZeroData(mes) + "/" + ano + " " + hora + ":" + ColocaZeroData(minuto);
    }

    /**
     * Adds a leading zero below 10, so 7 becomes "07" while 12 stays "12". A negative value also
     * passes the test, and -3 becomes "0-3".
     */
    public static String ColocaZeroData(int i) {
        String ret = String.valueOf(i);
        if (i < 10) {
            ret = "0" + i;
        }
        return ret;
    }

}
