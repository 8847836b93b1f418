/*
 * Checks parsed delimited-text groups: one method confirms that a group carries every mandatory
 * field of a structure string, and the other that a list of repeated groups falls within a minimum
 * and maximum count. Each failure is raised as an XmlWrapperException carrying the description of
 * a rejection message built by MensagemBuilder.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Classe utilitária para a validação dos grupos do TXT.
 */
public class ConversorUtil {

	private ConversorUtil() {
	}

	/**
	 * Valida os campos do grupo.
	 * 
	 * @throws XmlWrapperException Quando houver campos obrigatórios(ou seja sem o sufixo '?') na estrutura que não tiverem sido 
	 * 				 informados
	 */
	public static void validarCamposObrigatorios(String[] campos, String estrutura, String separador) {
		// Token 0 of the structure is the group name and each later token names a field, with a
		// trailing '?' marking it optional; splitPreserveAllTokens keeps empty tokens, so
		// campos[i] is compared with the field named tags[i].
		final String[] tags = StringUtils.splitPreserveAllTokens(estrutura, separador);
		for(int i=1; i<tags.length; i++) {
			if(!tags[i].endsWith("?")) {
				// A mandatory field is missing when the array is too short to reach it or the
				// value is blank, so a whitespace-only value is rejected too; the error names the
				// field and the group, e.g. "CodigoMunicipio" in "GN110".
				if(campos.length<=i || StringUtils.isBlank(campos[i])) {
					Mensagem msg = MensagemBuilder.mensagemRejeicaoCampoGrupoObrigatorioNaoInformado(tags[i], tags[0]);
					throw new XmlWrapperException(msg.getDescricao());
				}
			}
		}
	}
	
	/**
	 * With min 1 and max 3, a null or empty list fails the first check, two items pass, and four
	 * fail the third check; a null or empty list with min 0 passes whatever the max.
	 */
	public static void validarOcorrenciaGrupo(int quantidadeMin, int quantidadeMax, String nomeGrupo, List<?> grupos) {
		if(CollectionUtils.isEmpty(grupos) && quantidadeMin > 0) {
			Mensagem msg = MensagemBuilder.mensagemRejeicaoFalhaSchemaOobj(MODELO_ME.NFSE, 
					String.format("Quantidade minima de ocorrencias do grupo '%s' é '%s' porem o grupo não foi preenchido.'", nomeGrupo, quantidadeMin));
			throw new XmlWrapperException(msg.getDescricao());
		}
		
		if(!CollectionUtils.isEmpty(grupos) && grupos.size()<quantidadeMin) {
			Mensagem msg = MensagemBuilder.mensagemRejeicaoFalhaSchemaOobj(MODELO_ME.NFSE, 
					String.format("Quantidade minima de ocorrencias do grupo '%s' é '%s' porem foi preenchido '%s'.", nomeGrupo, quantidadeMin, grupos.size()));
			throw new XmlWrapperException(msg.getDescricao());
		}
		
		if(!CollectionUtils.isEmpty(grupos) && grupos.size()>quantidadeMax) {
			Mensagem msg = MensagemBuilder.mensagemRejeicaoFalhaSchemaOobj(MODELO_ME.NFSE, 
					String.format("Quantidade maxima de ocorrencias do grupo '%s' é '%s' porem foi preenchido '%s'.", nomeGrupo, quantidadeMax, grupos.size()));
			throw new XmlWrapperException(msg.getDescricao());
		}
	}

}
