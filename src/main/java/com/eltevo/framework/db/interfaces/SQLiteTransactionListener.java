package com.eltevo.framework.db.interfaces;

public interface SQLiteTransactionListener {
    /**
	 * Called immediately before the transaction begins.
	 */
	public void onBegin();

	/**
	 * Called immediately before commit.
	 */
	public void onCommit();

	/**
	 * Called if the transaction is about to be rolled back
	 */
	public void onRollback();
}
