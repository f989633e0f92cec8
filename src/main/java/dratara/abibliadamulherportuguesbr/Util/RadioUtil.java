/*
 * Builds the fixed list of gospel web radio stations as Radio objects. Each is made from a station
 * name, the shared label "RÁDIOS GOSPEL" and a stream URL. preparaRadioList makes a new list on
 * every call, appends the stations in source order and returns it, so callers see them in exactly
 * that order.
 */
package dratara.abibliadamulherportuguesbr.Util;

import java.util.ArrayList;
import java.util.List;

import dratara.abibliadamulherportuguesbr.modelo.Radio;

public class RadioUtil {

    /**
     * Replaced on each preparaRadioList call, so a list returned earlier is not altered by a later
     * call, and the instance keeps only the newest one.
     */
    private List<Radio> list;

    /**
     * Returns 24 entries. No URL is validated or contacted here; each is passed to Radio exactly
     * as written.
     */
    public List<Radio> preparaRadioList() {
        list = new ArrayList<>();

        // One local variable is reassigned for every station, but each Radio is added to the list
        // before the next assignment, so none is lost.
        Radio radio = new Radio("Rádio Perfeito Louvor", "RÁDIOS GOSPEL", "http://www.perfeitolouvor.com.br:8004/;stream.mp3");
        list.add(radio);

        radio = new Radio("Novo Som Gospel", "RÁDIOS GOSPEL", "http://stm2.srvstm.com:16426/stream");
        list.add(radio);

        radio = new Radio("Web Rádio Universo Da Fé", "RÁDIOS GOSPEL", "http://sv10.hdradios.net:6846/stream");
        list.add(radio);

        radio = new Radio("Web Rádio Shalon Senador Canedo", "RÁDIOS GOSPEL", "http://stm1.srvstm.com:9022/;");
        list.add(radio);

        radio = new Radio("Rádio Pregando a Palavra", "RÁDIOS GOSPEL", "https://player.xcast.com.br/proxy/12448");
        list.add(radio);

        radio = new Radio("Rádio Cordeiro de Deus", "RÁDIOS GOSPEL", "http://paineldj5.com.br:20520/live");
        list.add(radio);

        radio = new Radio("Rádio Melodia FM 97.5", "RÁDIOS GOSPEL", "http://radio.server6.com.br:9998/stream/");
        list.add(radio);

        radio = new Radio("Bola Rádio Worship", "RÁDIOS GOSPEL", "http://srv.meupainel.info:8000/stream");
        list.add(radio);

        // The query part stays percent-encoded as written; nothing here decodes it.
        radio = new Radio("Rádio Sol Nascente", "RÁDIOS GOSPEL", "http://centova3.fm5.com.br:5631/stream%3Ftype%3D.mp3");
        list.add(radio);

        radio = new Radio("Radio Gospel Life", "RÁDIOS GOSPEL", "https://s15.maxcast.com.br:8296/live");
        list.add(radio);

        radio = new Radio("Glória FM Web Rádio", "RÁDIOS GOSPEL", "http://server02.ouvir.radio.br:8070/stream");
        list.add(radio);

        radio = new Radio("Rádio Sinai Web Gospel", "RÁDIOS GOSPEL", "http://autodj2.fm5.com.br:8208/");
        list.add(radio);

        radio = new Radio("Rádio Gospel Campinas", "RÁDIOS GOSPEL", "http://centova.nardele.com.br:4343/;");
        list.add(radio);

        radio = new Radio("Rádio Gospel Cidade", "RÁDIOS GOSPEL", "http://centova.nardele.com.br:4132/;");
        list.add(radio);

        // Uses the same stream URL as the Glória FM entry above; only the name differs.
        radio = new Radio("Rádio Adoração Music", "RÁDIOS GOSPEL", "http://server02.ouvir.radio.br:8070/stream");
        list.add(radio);

        radio = new Radio("Rádio Melodia Gospel FM", "RÁDIOS GOSPEL", "http://radio.pangeiaservice.com:9980/;");
        list.add(radio);

        // Same name and URL as the second entry. Nothing removes duplicates, so this station
        // appears twice in the returned list.
        radio = new Radio("Novo Som Gospel", "RÁDIOS GOSPEL", "http://stm2.srvstm.com:16426/stream");
        list.add(radio);

        radio = new Radio("Rádio Caná da Galiléia", "RÁDIOS GOSPEL", "https://servidor28.brlogic.com:8336/live");
        list.add(radio);

        radio = new Radio("Rádio Semeando o Amor", "RÁDIOS GOSPEL", "http://sv11.hdradios.net:7618/;");
        list.add(radio);

        radio = new Radio("Rádio Web Água Viva de Juazeiro", "RÁDIOS GOSPEL", "http://suaradio1.dyndns.ws:13548/stream");
        list.add(radio);

        radio = new Radio("Rádio Trombetas", "RÁDIOS GOSPEL", "http://streamaudio.grupoumbrella.com.br:10059/;");
        list.add(radio);

        radio = new Radio("Rádio Maranata - 103.9 FM", "RÁDIOS GOSPEL", "http://cast3.hoost.com.br:9143/stream");
        list.add(radio);

        radio = new Radio("Super Rádio Deus é Amor 1210 AM", "RÁDIOS GOSPEL", "http://15373.live.streamtheworld.com:3690/PR_RADIOONLINE_SC");
        list.add(radio);

        radio = new Radio("Portal Web Gospel", "RÁDIOS GOSPEL", "http://centova2.euroti.com.br:8131/stream");
        list.add(radio);

        return list;
    }
}
