package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.identificacao;

/**
 * Mutable holder for three Strings: seriePrestacao, tipoRecolhimento and motCancelamento. Each has
 * a plain getter and setter with no validation or link between them, and each stays null until it
 * is set.
 */
public class Gn11 {
   private String seriePrestacao;
   private String tipoRecolhimento;
   private String motCancelamento;

   public String getSeriePrestacao() {
      return this.seriePrestacao;
   }

   public void setSeriePrestacao(String seriePrestacao) {
      this.seriePrestacao = seriePrestacao;
   }

   public String getTipoRecolhimento() {
      return this.tipoRecolhimento;
   }

   public void setTipoRecolhimento(String tipoRecolhimento) {
      this.tipoRecolhimento = tipoRecolhimento;
   }

   public String getMotCancelamento() {
      return this.motCancelamento;
   }

   public void setMotCancelamento(String motCancelamento) {
      this.motCancelamento = motCancelamento;
   }
}
