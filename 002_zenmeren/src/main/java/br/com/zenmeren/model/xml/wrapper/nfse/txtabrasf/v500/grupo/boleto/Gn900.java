/*
 * Carries 32 String fields, each with its own getter and setter that store and return the given
 * reference with no validation, trimming or parsing. Because every value is text, dates such as
 * dataVencimento and amounts such as valorDuplicata keep whatever format the caller supplied. No
 * setter reads or changes another field, so the setters may be called in any order and a field
 * never set stays null. The class overrides neither equals nor hashCode, so two instances holding
 * identical values still compare as different objects.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.boleto;

public class Gn900 {

    private String nomeBanco;
    private String codigoBanco;
    /**
     * Kept apart from codigoBarrasFormatado: setting one never derives or updates the other, so
     * the caller must keep the two consistent.
     */
    private String codigoBarras;
    /**
     * Filled only by its own setter; it is not produced from codigoBarras.
     */
    private String codigoBarrasFormatado;
    private String localPgto;
    /**
     * Plain text, so a date written as "31/12" or as "12-31" is stored the same way and neither is
     * checked or converted.
     */
    private String dataVencimento;
    private String cedente;
    private String agenciaCodigoCedente;
    private String numeroDocumento;
    private String especie;
    private String aceite;
    /**
     * Held as text like dataVencimento, and no ordering between the two dates is enforced here.
     */
    private String dataProcessamento;
    private String nossoNumero;
    private String cip;
    private String carteira;
    private String moeda;
    /**
     * Amounts are strings, so "10,50" and "10.50" are both accepted as given and no arithmetic or
     * rounding happens in this class.
     */
    private String valorDuplicata;
    private String cndRepresentante;
    private String cdCliente;
    private String nnfse;
    /**
     * The eight instrucao fields are separate fields rather than a list: there is no count or
     * iteration over them, and any line left unused stays null.
     */
    private String instrucao1;
    private String instrucao2;
    private String instrucao3;
    private String instrucao4;
    private String instrucao5;
    private String instrucao6;
    private String instrucao7;
    private String instrucao8;
    /**
     * The three sacado fields are independent strings; none is required and none is checked
     * against the others.
     */
    private String sacadoIdentificacao;
    private String sacadoEndereco;
    private String sacadoTelefone;
    /**
     * Stored as text like valorDuplicata; no subtraction from valorDuplicata is performed anywhere
     * in this class.
     */
    private String descontoAbatimento;

    /**
     * Each getter returns null until the matching setter has run.
     */
    public String getNomeBanco() {
        return this.nomeBanco;
    }

    public void setNomeBanco(final String nomeBanco) {
        this.nomeBanco = nomeBanco;
    }

    public String getCodigoBanco() {
        return this.codigoBanco;
    }

    public void setCodigoBanco(final String codigoBanco) {
        this.codigoBanco = codigoBanco;
    }

    public String getCodigoBarras() {
        return this.codigoBarras;
    }

    public void setCodigoBarras(final String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public String getCodigoBarrasFormatado() {
        return this.codigoBarrasFormatado;
    }

    public void setCodigoBarrasFormatado(final String codigoBarrasFormatado) {
        this.codigoBarrasFormatado = codigoBarrasFormatado;
    }

    public String getLocalPgto() {
        return this.localPgto;
    }

    public void setLocalPgto(final String localPgto) {
        this.localPgto = localPgto;
    }

    public String getDataVencimento() {
        return this.dataVencimento;
    }

    public void setDataVencimento(final String dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public String getCedente() {
        return this.cedente;
    }

    public void setCedente(final String cedente) {
        this.cedente = cedente;
    }

    public String getAgenciaCodigoCedente() {
        return this.agenciaCodigoCedente;
    }

    public void setAgenciaCodigoCedente(final String agenciaCodigoCedente) {
        this.agenciaCodigoCedente = agenciaCodigoCedente;
    }

    public String getNumeroDocumento() {
        return this.numeroDocumento;
    }

    public void setNumeroDocumento(final String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public String getEspecie() {
        return this.especie;
    }

    public void setEspecie(final String especie) {
        this.especie = especie;
    }

    public String getAceite() {
        return this.aceite;
    }

    public void setAceite(final String aceite) {
        this.aceite = aceite;
    }

    public String getDataProcessamento() {
        return this.dataProcessamento;
    }

    public void setDataProcessamento(final String dataProcessamento) {
        this.dataProcessamento = dataProcessamento;
    }

    public String getNossoNumero() {
        return this.nossoNumero;
    }

    public void setNossoNumero(final String nossoNumero) {
        this.nossoNumero = nossoNumero;
    }

    public String getCip() {
        return this.cip;
    }

    public void setCip(final String cip) {
        this.cip = cip;
    }

    public String getCarteira() {
        return this.carteira;
    }

    public void setCarteira(final String carteira) {
        this.carteira = carteira;
    }

    public String getMoeda() {
        return this.moeda;
    }

    public void setMoeda(final String moeda) {
        this.moeda = moeda;
    }

    public String getValorDuplicata() {
        return this.valorDuplicata;
    }

    public void setValorDuplicata(final String valorDuplicata) {
        this.valorDuplicata = valorDuplicata;
    }

    public String getCndRepresentante() {
        return this.cndRepresentante;
    }

    public void setCndRepresentante(final String cndRepresentante) {
        this.cndRepresentante = cndRepresentante;
    }

    public String getCdCliente() {
        return this.cdCliente;
    }

    public void setCdCliente(final String cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNnfse() {
        return this.nnfse;
    }

    public void setNnfse(final String nnfse) {
        this.nnfse = nnfse;
    }

    public String getInstrucao1() {
        return this.instrucao1;
    }

    public void setInstrucao1(final String instrucao1) {
        this.instrucao1 = instrucao1;
    }

    public String getInstrucao2() {
        return this.instrucao2;
    }

    public void setInstrucao2(final String instrucao2) {
        this.instrucao2 = instrucao2;
    }

    public String getInstrucao3() {
        return this.instrucao3;
    }

    public void setInstrucao3(final String instrucao3) {
        this.instrucao3 = instrucao3;
    }

    public String getInstrucao4() {
        return this.instrucao4;
    }

    public void setInstrucao4(final String instrucao4) {
        this.instrucao4 = instrucao4;
    }

    public String getInstrucao5() {
        return this.instrucao5;
    }

    public void setInstrucao5(final String instrucao5) {
        this.instrucao5 = instrucao5;
    }

    public String getInstrucao6() {
        return this.instrucao6;
    }

    public void setInstrucao6(final String instrucao6) {
        this.instrucao6 = instrucao6;
    }

    public String getInstrucao7() {
        return this.instrucao7;
    }

    public void setInstrucao7(final String instrucao7) {
        this.instrucao7 = instrucao7;
    }

    public String getInstrucao8() {
        return this.instrucao8;
    }

    public void setInstrucao8(final String instrucao8) {
        this.instrucao8 = instrucao8;
    }

    public String getSacadoIdentificacao() {
        return this.sacadoIdentificacao;
    }

    public void setSacadoIdentificacao(final String sacadoIdentificacao) {
        this.sacadoIdentificacao = sacadoIdentificacao;
    }

    public String getSacadoEndereco() {
        return this.sacadoEndereco;
    }

    public void setSacadoEndereco(final String sacadoEndereco) {
        this.sacadoEndereco = sacadoEndereco;
    }

    public String getSacadoTelefone() {
        return this.sacadoTelefone;
    }

    public void setSacadoTelefone(final String sacadoTelefone) {
        this.sacadoTelefone = sacadoTelefone;
    }

    public String getDescontoAbatimento() {
        return this.descontoAbatimento;
    }

    public void setDescontoAbatimento(final String descontoAbatimento) {
        this.descontoAbatimento = descontoAbatimento;
    }

}
