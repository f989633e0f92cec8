/*
 * Tests of the devotional feature: the devotional screen in Main, NotificacaoReceiver,
 * NotificacaoIntentService, the activity that the notification opens, and the daily alarm Main
 * sets. The receiver queues a job only when today has not yet been recorded in the
 * mes_ultima_notificacao and dia_ultima_notificacao preferences, and the service writes that
 * record when it posts the notification. The test database holds a devotional for every day, whose
 * texts end in its day and month, so expected texts are built from today's date.
 */
package dratara.abibliadamulherportuguesbr.notificacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Calendar;

import dratara.abibliadamulherportuguesbr.AppTestBase;
import dratara.abibliadamulherportuguesbr.Main;
import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.Splash;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.SQLiteHelper;

/** The devotional screen, the daily notification and the activity it opens. */
public class DevocionalTest extends AppTestBase {

    /**
     * Read once when the class loads and used by every test.
     */
    private static final Calendar HOJE = Calendar.getInstance();
    /**
     * For 5 March this gives "05/03"; Calendar.MONTH counts from 0, hence the +1.
     */
    private static final String DIA = String.format("%02d/%02d", HOJE.get(Calendar.DAY_OF_MONTH), HOJE.get(Calendar.MONTH) + 1);

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences preferencias() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    @Test
    public void telaMostraDevocionalDeHojeNasCoresDaNoite() {
        // The theme is stored before the screen opens, so the screen picks up "Noite" when it is
        // built.
        preferencias().edit().putString("tema", "Noite").apply();
        Main main = abreTela(R.id.menu_devocional);
        assertEquals("Mensagem do dia " + DIA, texto(main.getWindow().getDecorView(), R.id.txtMensagem));
        assertEquals("Reflexão do dia " + DIA, texto(main.getWindow().getDecorView(), R.id.txtReflexao));
        assertEquals("Oração do dia " + DIA, texto(main.getWindow().getDecorView(), R.id.txtOracao));
        assertEquals(main.getResources().getColor(R.color.google_dark_bg),
                ((ColorDrawable) main.findViewById(R.id.txtMensagem).getBackground()).getColor());
    }

    @Test
    public void voltarAoDevocionalLiberaAVozAnterior() {
        Main main = abreTela(R.id.menu_devocional);
        // The engine is captured before leaving, because coming back creates a new one.
        TextToSpeech voz = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(main).clickMenuItem(R.id.menu_livros);
        idle();
        // Popping back rebuilds the devotional screen, and by then the earlier voice must have
        // been shut down.
        main.getSupportFragmentManager().popBackStackImmediate();
        idle();
        assertTrue(shadowOf(voz).isShutdown());
    }

    @Test
    public void compartilharDevocionalAbreEscolha() {
        Main main = abreTela(R.id.menu_devocional);
        main.findViewById(R.id.fabCompartilharDevocional).performClick();
        Intent escolha = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        String texto = ((Intent) escolha.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(texto.contains("Mensagem do dia " + DIA));
    }

    private static int trabalhosPendentes() {
        // Pending jobs are counted through the JobScheduler service, which is where the receiver
        // queues its work.
        return ((JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size();
    }

    @Test
    public void receptorEnfileiraSoSeHojeNaoFoiEnviado() {
        // Fresh preferences hold no record of today, so the receiver queues one job.
        new NotificacaoReceiver().onReceive(app(), new Intent());
        assertEquals(1, trabalhosPendentes());

        ((JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancelAll();
        // The month is stored counting from 1, matching the +1 applied to Calendar.MONTH.
        preferencias().edit().putInt("mes_ultima_notificacao", HOJE.get(Calendar.MONTH) + 1)
                .putInt("dia_ultima_notificacao", HOJE.get(Calendar.DAY_OF_MONTH)).apply();
        new NotificacaoReceiver().onReceive(app(), new Intent());
        assertEquals(0, trabalhosPendentes());
    }

    @Test
    public void servicoPublicaNotificacaoQueAbreODevocional() {
        NotificacaoIntentService servico = Robolectric.buildService(NotificacaoIntentService.class).create().get();
        // onHandleWork is called directly, so the notification is posted before the next line
        // runs.
        servico.onHandleWork(new Intent());
        Notification notificacao = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // The notification's content intent targets ActivityDevocionalNotificacao.
        assertEquals(ActivityDevocionalNotificacao.class.getName(),
                shadowOf(notificacao.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue("Android 12 refuses a PendingIntent without a mutability flag", shadowOf(notificacao.contentIntent).isImmutable());
        // The service records today's day and month; this is the record that makes the receiver
        // skip a second run.
        assertEquals(HOJE.get(Calendar.MONTH) + 1, preferencias().getInt("mes_ultima_notificacao", 0));
        assertEquals(HOJE.get(Calendar.DAY_OF_MONTH), preferencias().getInt("dia_ultima_notificacao", 0));
    }

    @Test
    public void atividadeDaNotificacaoMostraHojeEAbreOApp() {
        ActivityDevocionalNotificacao atividade = Robolectric.buildActivity(ActivityDevocionalNotificacao.class).setup().get();
        assertEquals("Mensagem do dia " + DIA, texto(atividade.getWindow().getDecorView(), R.id.txtMensagem));
        atividade.findViewById(R.id.btnAbrirBiblia).performClick();
        assertEquals(Splash.class.getName(), shadowOf(atividade).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void atividadeDaNotificacaoSemDevocionalDeHojeNaoLe() {
        // Today's row is deleted, with month and day given unpadded, so the activity finds no
        // devotional.
        SQLiteHelper.getInstance(app()).getWritableDatabase().delete("devocional", "mes = ? AND dia = ?",
                new String[]{String.valueOf(HOJE.get(Calendar.MONTH) + 1), String.valueOf(HOJE.get(Calendar.DAY_OF_MONTH))});
        ActivityDevocionalNotificacao atividade = Robolectric.buildActivity(ActivityDevocionalNotificacao.class).setup().get();
        atividade.findViewById(R.id.fabOuvirDevocional).performClick();
        // Without a devotional, the listen button speaks nothing.
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void mainAgendaOAlarmeDiario() {
        // Opening Main alone schedules the alarm.
        abreMain();
        ShadowAlarmManager.ScheduledAlarm alarme = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarme.getIntervalMs());
        assertEquals(NotificacaoReceiver.class.getName(),
                shadowOf(alarme.operation).getSavedIntent().getComponent().getClassName());
        // Like the notification's intent, the alarm's PendingIntent is immutable.
        assertTrue(shadowOf(alarme.operation).isImmutable());
    }
}
