/*
 * Exposes the vehicle details of an NF-e 4.00 product item through IXmlProdutoVeicProdNFe, reading
 * and writing straight through to the wrapped XMLBeans VeicProd object, so every change lands in
 * the owning document. All values are kept as text in the XML. Several getters parse that text
 * into Integer, and their setters turn it back into a string. Enum-coded fields are converted with
 * the schema enum's forString on write, and the *Type getters map the stored code to a project
 * enum through fromCodigo.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.nfe.enums.ChassiRemarcadoVeiculo;
import br.com.zenmeren.dfeholder.nfe.enums.CondicaoVeiculo;
import br.com.zenmeren.dfeholder.nfe.enums.CorVeiculo;
import br.com.zenmeren.dfeholder.nfe.enums.RestricaoVeiculo;
import br.com.zenmeren.dfeholder.nfe.enums.TipoCombustivelVeiculo;
import br.com.zenmeren.dfeholder.nfe.enums.TipoOperacaoVeiculo;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoVeicProdNFe;
import br.inf.portalfiscal.nfe4_00.TNFe;

public class XmlProdutoVeicProdNFeV400 implements IXmlProdutoVeicProdNFe {

	/**
	 * This is the only state; every accessor dereferences it, so a null given to the constructor
	 * shows up as a NullPointerException on the first call.
	 */
	private TNFe.InfNFe.Det.Prod.VeicProd veicProd;

	/**
	 * Package-private, so only code in this package can create the wrapper.
	 */
	XmlProdutoVeicProdNFeV400(TNFe.InfNFe.Det.Prod.VeicProd veicProd) {
		this.veicProd = veicProd;
	}

	@Override
	public String getTipoOperacao() {
		// Returns the schema enum's text form, which is the code getTipoOperacaoType looks up.
		return veicProd.getTpOp().toString();
	}

	public void setTipoOperacao(String tipoOperacao) {
		// The value is converted to the schema enum for tpOp before it is stored, not written as
		// free text.
		veicProd.setTpOp(TNFe.InfNFe.Det.Prod.VeicProd.TpOp.Enum.forString(tipoOperacao));
	}
	
	public TipoOperacaoVeiculo getTipoOperacaoType() {
		// Uses the same text that getTipoOperacao returns, so both views read the same stored
		// code.
		return TipoOperacaoVeiculo.fromCodigo(getTipoOperacao());
	}

	@Override
	public String getChassi() {
		return veicProd.getChassi();
	}

	public void setChassi(String chassi) {
		veicProd.setChassi(chassi);
	}

	@Override
	public String getCodigoCor() {
		return veicProd.getCCor();
	}

	public void setCodigoCor(String codCor) {
		veicProd.setCCor(codCor);
	}

	@Override
	public String getDescricaoCor() {
		return veicProd.getXCor();
	}

	public void setDescricaoCor(String cor) {
		veicProd.setXCor(cor);
	}

	@Override
	public String getPotenciaMaxima() {
		return veicProd.getPot();
	}

	public void setPotenciaMaxima(String potenciaMaxima) {
		veicProd.setPot(potenciaMaxima);
	}

	@Override
	public String getCilindradas() {
		return veicProd.getCilin();
	}

	public void setCilindradas(String cilindradas) {
		veicProd.setCilin(cilindradas);
	}

	@Override
	public String getPesoLiquido() {
		return veicProd.getPesoL();
	}

	public void setPesoLiquido(String pesoLiquido) {
		veicProd.setPesoL(pesoLiquido);
	}

	@Override
	public String getPesoBruto() {
		return veicProd.getPesoB();
	}

	public void setPesoBruto(String pesoBruto) {
		veicProd.setPesoB(pesoBruto);
	}

	@Override
	public String getSerial() {
		return veicProd.getNSerie();
	}

	public void setStrial(String serial) {
		veicProd.setNSerie(serial);
	}

	@Override
	public Integer getTipoCombustivel() {
		// The fuel type is stored as text but returned as Integer: "16" gives 16, and text that is
		// not a plain decimal makes parseInt throw NumberFormatException.
		return Integer.parseInt(veicProd.getTpComb());
	}

	/**
	 * Unlike the getter, this takes the raw String, so the caller supplies the exact text written
	 * to the XML.
	 */
	public void setTipoCombustivel(String tipoCombustivel) {
		veicProd.setTpComb(tipoCombustivel);
	}
	
	public TipoCombustivelVeiculo getTipoCombustivelType() {
		// Goes through getTipoCombustivel, so a parse failure happens before fromCodigo is
		// reached.
		return TipoCombustivelVeiculo.fromCodigo(getTipoCombustivel());
	}

	@Override
	public String getNumeroMotor() {
		return veicProd.getNMotor();
	}

	public void setNumeroMotor(String numeroMotor) {
		veicProd.setNMotor(numeroMotor);
	}

	@Override
	public String getCapacidadeMaximaTracao() {
		return veicProd.getCMT();
	}

	public void setCapacidadeMaximaTracao(String capacidadeMaximaTracao) {
		veicProd.setCMT(capacidadeMaximaTracao);
	}

	@Override
	public String getDistanciaEixos() {
		return veicProd.getDist();
	}

	public void setDistanciaEixos(String distanciaEixos) {
		veicProd.setDist(distanciaEixos);
	}

	@Override
	public Integer getAnoModeloFabricacao() {
		// Year fields round-trip as text: setAnoModeloFabricacao(2020) stores "2020", and this
		// getter parses it back to 2020.
		return Integer.parseInt(veicProd.getAnoMod());
	}

	public void setAnoModeloFabricacao(Integer anoModeloFabricacao) {
		// Calling toString on a null Integer throws NullPointerException, so a value is required
		// here and in the other Integer setters below.
		veicProd.setAnoMod(anoModeloFabricacao.toString());
	}

	@Override
	public Integer getAnoFabricacao() {
		return Integer.parseInt(veicProd.getAnoFab());
	}

	public void setAnoFabricacao(Integer anoFabricacao) {
		veicProd.setAnoFab(anoFabricacao.toString());
	}

	@Override
	public String getTipoPintura() {
		return veicProd.getTpPint();
	}

	public void setTipoPintura(String tipoPintura) {
		veicProd.setTpPint(tipoPintura);
	}

	@Override
	public Integer getTipoVeiculo() {
		return Integer.parseInt(veicProd.getTpVeic());
	}

	public void setTipoVeiculo(Integer tipoVeiculo) {
		veicProd.setTpVeic(tipoVeiculo.toString());
	}

	@Override
	public Integer getEspecieVeiculo() {
		return Integer.parseInt(veicProd.getEspVeic());
	}

	public void setEspecieVeiculo(Integer especieVeiculo) {
		veicProd.setEspVeic(especieVeiculo.toString());
	}

	@Override
	public String getChassiRemarcado() {
		// VIN holds the remarked-chassis indicator as a schema enum, while the chassis itself is
		// in getChassi; this text is what getChassiRemarcadoType looks up.
		return veicProd.getVIN().toString();
	}

	public void setChassiRemarcado(String chassiRemarcado) {
		veicProd.setVIN(TNFe.InfNFe.Det.Prod.VeicProd.VIN.Enum.forString(chassiRemarcado));
	}
	
	public ChassiRemarcadoVeiculo getChassiRemarcadoType() {
		return ChassiRemarcadoVeiculo.fromCodigo(getChassiRemarcado());
	}

	@Override
	public String getCondicaoVeiculo() {
		return veicProd.getCondVeic().toString();
	}

	public void setCondicaoVeiculo(String condicaoVeiculo) {
		veicProd.setCondVeic(TNFe.InfNFe.Det.Prod.VeicProd.CondVeic.Enum.forString(condicaoVeiculo));
	}
	
	public CondicaoVeiculo getCondicaoVeiculoType() {
		return CondicaoVeiculo.fromCodigo(getCondicaoVeiculo());
	}

	@Override
	public Integer getCodigoMarcaModelo() {
		return Integer.parseInt(veicProd.getCMod());
	}

	public void setCodigoMarcaModelo(Integer codigoMarcaModelo) {
		veicProd.setCMod(codigoMarcaModelo.toString());
	}
	
	@Override
	public Integer getCodigoCorDenatran() {
		// Same text-to-Integer parse as the other numeric fields, and getCorVeiculoType depends on
		// it, so a non-numeric cCorDENATRAN makes that call fail as well.
		return Integer.parseInt(veicProd.getCCorDENATRAN());
	}
	
	public void setCodigoCorDenatran(Integer codigoCorDenatran) {
		veicProd.setCCorDENATRAN(codigoCorDenatran.toString());
	}
	
	public CorVeiculo getCorVeiculoType() {
		return CorVeiculo.fromCodigo(getCodigoCorDenatran());
	}

	@Override
	public Integer getQuantidadeMaximaPassageiros() {
		return Integer.parseInt(veicProd.getLota());
	}

	public void setQuantidadeMaximaPassageiros(Integer quantidadeMaximaPassageiros) {
		veicProd.setLota(quantidadeMaximaPassageiros.toString());
	}

	@Override
	public String getCodigoRestricao() {
		// Returns the schema enum's text, which is the input to getRestricaoVeiculoType.
		return veicProd.getTpRest().toString();
	}

	public void setCodigoRestricao(String codigoRestricao) {
		veicProd.setTpRest(TNFe.InfNFe.Det.Prod.VeicProd.TpRest.Enum.forString(codigoRestricao));
	}
	
	public RestricaoVeiculo getRestricaoVeiculoType() {
		return RestricaoVeiculo.fromCodigo(getCodigoRestricao());
	}

}
