/*
 * Holds one mutable String, naturezaOperacaoExigibilidadeIss, read and written through a plain
 * getter and setter with no validation, so null or empty values pass through unchanged.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.dados;

public class Gn22 {
   private String naturezaOperacaoExigibilidadeIss;

   public String getNaturezaOperacaoExigibilidadeIss() {
      return this.naturezaOperacaoExigibilidadeIss;
   }

   public void setNaturezaOperacaoExigibilidadeIss(String naturezaOperacaoExigibilidadeIss) {
      this.naturezaOperacaoExigibilidadeIss = naturezaOperacaoExigibilidadeIss;
   }
}
