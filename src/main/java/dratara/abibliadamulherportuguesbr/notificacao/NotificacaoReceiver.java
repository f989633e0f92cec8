package dratara.abibliadamulherportuguesbr.notificacao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Decides on each broadcast whether today's devotional notification has already been sent.
 */
public class NotificacaoReceiver extends BroadcastReceiver {

    private SharedPreferences mSharedPrefs;

    private String TAG = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(
                context.getApplicationContext());

        Log.e(TAG, "Carregando notificacao");
        /**
         * Primeiro passo e pegar as informacoes de ultima atualizacao que são salvas nas preferencias
         * essas preferencias sao salvas a cada notificacao
         */
        int mes = mSharedPrefs.getInt("mes_ultima_notificacao", 0);
        int dia = mSharedPrefs.getInt("dia_ultima_notificacao", 0);
        Log.i(TAG, "Mes da Notificacao: " + mes);
        Log.i(TAG, "Dia da Notificacao: " + dia);

        //Pegando a data atual
        GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
        int mes_atualizar = gc.get(Calendar.MONTH) + 1; // pois janeiro comeca com zero
        int dia_atualizar = gc.get(Calendar.DAY_OF_MONTH);
        Log.i(TAG, "Mês atual Notificacao: " + mes_atualizar);
        Log.i(TAG, "Dia da atualizado Notificacao: " + dia_atualizar);

        //Dispara se a ultima notificacao foi em outro mes ou em dia anterior do mesmo mes
        if (mes != 0 && (mes != mes_atualizar || dia_atualizar > dia)) {

            Log.i(TAG, "Disparando notificação do devocional");
            NotificacaoIntentService.enqueueWork(context, new Intent(context, NotificacaoIntentService.class));
        }
        //Se for a primeira vez entra pois mes e dia foram criado zerados
        if (mes == 0 && dia == 0) {
            NotificacaoIntentService.enqueueWork(context, new Intent(context, NotificacaoIntentService.class));
        }
    }
}
