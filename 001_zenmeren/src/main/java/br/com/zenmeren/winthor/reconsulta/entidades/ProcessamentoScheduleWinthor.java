package br.com.zenmeren.winthor.reconsulta.entidades;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "gerenciador_schedule_winthor")
public class ProcessamentoScheduleWinthor {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "id_gerenc_schedule_winthor")
    private Long id;

    @Column(name = "ultima_data_hora_execucao")
    @Temporal(TemporalType.TIMESTAMP)
    private Date ultimaDataHoraProcessamento;


    /**
     * Retorna a data de ultimo processamento do Winthor.
     *
     * @return Data e hora de ultimo processamento
     */
    public Date getUltimaDataHoraProcessamento() {
        return ultimaDataHoraProcessamento;
    }

    /**
     * Atualiza a data de ultima execucao do processamento.
     *
     * @param ultimaDataHoraProcessamento Data e hora de ultimo processamento
     */
    public void setUltimaDataHoraProcessamento(Date ultimaDataHoraProcessamento) {
        this.ultimaDataHoraProcessamento = ultimaDataHoraProcessamento;
    }

    /**
     * Retorna o id gerado no banco.
     *
     * @return Identificador do processamento. Id da tabela
     */
    public Long getId() {
        return id;
    }
}
