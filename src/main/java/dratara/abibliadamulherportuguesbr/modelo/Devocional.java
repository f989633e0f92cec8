/*
 * Plain mutable bean for one day's devotional: mes and dia identify the day, and mensagem,
 * reflexao and oracao hold its three texts. Every field has a getter and a setter, so it is filled
 * field by field rather than through a constructor.
 */
package dratara.abibliadamulherportuguesbr.modelo;

/**
 * The devotional of one day of the year (table "devocional").
 */
public class Devocional {
    private int mes;
    private int dia;
    private String mensagem;
    private String reflexao;
    private String oracao;

    public int getMes() {
        return mes;
    }

    public void setMes(int mes) {
        this.mes = mes;
    }

    public int getDia() {
        return dia;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getReflexao() {
        return reflexao;
    }

    public void setReflexao(String reflexao) {
        this.reflexao = reflexao;
    }

    public String getOracao() {
        return oracao;
    }

    public void setOracao(String oracao) {
        this.oracao = oracao;
    }
}
