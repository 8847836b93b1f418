/*
 * Checked exception that holds only a message, a cause, both or neither; each constructor passes
 * them straight to Exception.
 */
package br.com.zenmeren.exception;

public class PLNaoEncontradoException extends Exception {

	private static final long serialVersionUID = -2575872991206356761L;

	public PLNaoEncontradoException() {
	}

	public PLNaoEncontradoException(String msg, Throwable thr) {
		super(msg, thr);
	}

	public PLNaoEncontradoException(String msg) {
		super(msg);
	}

	public PLNaoEncontradoException(Throwable thr) {
		super(thr);
	}

}
