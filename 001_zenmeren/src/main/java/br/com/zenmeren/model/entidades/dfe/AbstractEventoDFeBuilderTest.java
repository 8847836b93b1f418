/*
 * Holds constant fixture values that event builder tests inherit, so each subclass builds events
 * from the same status, dates, keys, documents and collections.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.model.entidades.nfe.CompartilhamentoEventoNFe;
import br.com.zenmeren.model.entidades.nfe.IteracaoEventoNFe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AbstractEventoDFeBuilderTest {

	protected static final Integer CSTAT = Integer.valueOf(135);
	/**
	 * Created once when the class loads, so every test sees the same instant rather than the time
	 * it runs.
	 */
	protected static final Date DATA = new Date();
	protected static final String DESCRICAO_EVENTO = "Carta de Correção";
	protected static final Long TIPO_EVENTO = Long.valueOf(110110);
	/**
	 * Concatenation yields "evento-1.xml".
	 */
	protected static final String NOME_ARQUIVO = "evento-" + 1 + ".xml";
	protected static final Integer STATUS_ARQUIVO = Integer.valueOf(50);
	protected static final String DOC_DEST = "01858434173";
	protected static final String CHAVE_ACESSO = "43160107385111000102555010476762391314477467";
	protected static final String MOTIVO = "Motivo da correcao";
	protected static final String ID_LOTE = "1";
	protected static final Long PROT_AUT = 1L;
	protected static final String PROT_REGISTRO = "123456789012345";
	/**
	 * final fixes only the references, not the contents. Both lists are shared by every subclass
	 * and test in the same JVM, so elements added by one test remain visible to the others.
	 */
	protected static final List<IteracaoEventoNFe> ITERACOES = new ArrayList<>();
	protected static final List<CompartilhamentoEventoNFe> COMPARTILHAMENTOS = new ArrayList<>();
	protected static final String DOC_AUTOR = "07385111000102";
	protected static final Integer SEQUENCIAL = 1;
	protected static final String EMAIL = "email@email.com";
	protected static final Integer UF_RECEPCAO = 53;
	protected static final Integer TIPO_AMBIENTE = 2;


}
