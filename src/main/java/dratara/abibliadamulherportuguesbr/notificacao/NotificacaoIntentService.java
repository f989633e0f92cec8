package dratara.abibliadamulherportuguesbr.notificacao;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.GregorianCalendar;

import dratara.abibliadamulherportuguesbr.R;

/**
 * Runs on the JobIntentService worker thread. It posts the daily devotional notification and
 * records the date it was sent.
 */
public class NotificacaoIntentService extends JobIntentService {

    //Identificador unico para o Job
    private static final int JOB_ID = 2;
    private static final int NOTIFICATION_ID = 3;

    private SharedPreferences mSharedPrefs;

    //Logando
    private final String TAG = getClass().getSimpleName();

    /*
     * metodo estatico que vai auxiliar na criacao da instancia NotificatonIntent
     * devemos passar no contexto
     */
    public static void enqueueWork(Context context, Intent work) {
        // JobIntentService requires the same job id on every enqueue for this class.
        enqueueWork(context, NotificacaoIntentService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        //cria a intencao de abrir a classe de interesse quando
        //o usuario clicar na notificacao
        Intent intentAbrirDevocional = new Intent(this, ActivityDevocionalNotificacao.class);
        intentAbrirDevocional.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A fixed request code plus FLAG_UPDATE_CURRENT means repeated posts reuse one
        // PendingIntent instead of creating new ones. Android 12 requires a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                NotificacaoIntentService.this,
                2,
                intentAbrirDevocional,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        showSmallNotification(
                R.mipmap.ic_launcher_round,
                "Leitura Devocional",
                "Devocional diário",
                null, pendingIntent);
    }

    /**
     * @param icone iconeGrande Icone que vai aparecer grande no lado esquerdo da notificacao
     * @param titulo Titulo para notificação
     * @param texto Texto da notificacao
     * @param devocionalTextoLeitura Texto de leitura do devocional (nao utilizado)
     */
    private void showSmallNotification(int icone, String titulo, String texto,
                                       String devocionalTextoLeitura, PendingIntent pendingIntent) {
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(
                NotificacaoIntentService.this.getApplicationContext());
        //data atual
        GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        inboxStyle.addLine(texto);

         // Channels exist only from API 26. Creating an existing channel again keeps the user's
         // settings, so calling this on every post is harmless.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "BIBLIAEDEVOCIONAL";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Notification", NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableLights(true);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Set the intent that will fire when the user taps the notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                getApplicationContext(), "BIBLIAEDEVOCIONAL")
                .setVibrate(new long[]{0, 100})
                .setPriority(Notification.PRIORITY_MAX)
                .setLights(Color.BLUE, 3000, 3000)
                .setAutoCancel(true)
                .setContentTitle(titulo)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(inboxStyle)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), icone))
                .setContentText(texto);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId("BIBLIAEDEVOCIONAL");
        }

        gc.setTimeInMillis(System.currentTimeMillis());

        SharedPreferences.Editor editor = mSharedPrefs.edit();
        // NotificacaoReceiver reads these values to skip a second notification on the same day.
        // Example: 18 April stores mes 4 and dia 18.
        int mes = gc.get(Calendar.MONTH) + 1; //pois janeiro comeca com zero na API do android
        int dia = gc.get(Calendar.DAY_OF_MONTH);
        editor.putInt("mes_ultima_notificacao", mes);
        editor.putInt("dia_ultima_notificacao", dia);
        // apply writes asynchronously. The values are visible in memory at once but reach disk
        // later.
        editor.apply();

        //Dispara a notificao
        String NOTIFICATION_CHANNEL_ID = "BIBLIAEDEVOCIONAL";
        // The tag plus id 1 identify the notification, so a new post replaces the previous one
        // instead of stacking.
        notificationManager.notify(
                NOTIFICATION_CHANNEL_ID,
                1,
                notificationBuilder.build());
        Log.i(TAG, "Notificacao enviada");
    }


}
